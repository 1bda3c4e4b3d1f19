/*
 * Binds the fragment's views from its inflated layout and wires two click handlers, then clears
 * the same fields on unbind. bind looks up each required id in source, casts it into the matching
 * field on target, and for location and cardView attaches a debouncing listener that calls the
 * fragment's handler. unbind sets all seven fields to null so the fragment holds no views once
 * they are gone.
 */
package jp.nt.xarmy.fragment.map;

import android.view.View;

import jp.nt.xarmy.R;

public class MapContentShowFragment$$ViewBinder<T extends jp.nt.xarmy.fragment.map.MapContentShowFragment> implements butterknife.ButterKnife.ViewBinder<T> {

  @Override
  public void bind(final butterknife.ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails with the quoted description in its message if the id is missing from
    // the layout, so every id bound here must exist in the inflated view.
    view = finder.findRequiredView(source, R.id.thumbnail, "field 'thumbnail'");
    target.thumbnail = finder.castView(view, R.id.thumbnail, "field 'thumbnail'");
    view = finder.findRequiredView(source, R.id.location, "field 'location' and method 'onClickLocation'");
    target.location = finder.castView(view, R.id.location, "field 'location'");
    view.setOnClickListener(
      new butterknife.internal.DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onClickLocation();
        }
      });
    view = finder.findRequiredView(source, R.id.extra_info, "field 'extraInfo'");
    target.extraInfo = finder.castView(view, R.id.extra_info, "field 'extraInfo'");
    view = finder.findRequiredView(source, R.id.attraction_name, "field 'attractionName'");
    target.attractionName = finder.castView(view, R.id.attraction_name, "field 'attractionName'");
    // The updatetime id is bound to the field named place; the names differ, and this mapping must
    // stay in step with the field's @Bind annotation.
    view = finder.findRequiredView(source, R.id.updatetime, "field 'place'");
    target.place = finder.castView(view, R.id.updatetime, "field 'place'");
    view = finder.findRequiredView(source, R.id.tag_group, "field 'tagGroup'");
    target.tagGroup = finder.castView(view, R.id.tag_group, "field 'tagGroup'");
    view = finder.findRequiredView(source, R.id.cardView, "field 'cardView' and method 'onClick'");
    target.cardView = finder.castView(view, R.id.cardView, "field 'cardView'");
    view.setOnClickListener(
      new butterknife.internal.DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onClick();
        }
      });
  }

  @Override
  public void unbind(T target) {
    target.thumbnail = null;
    target.location = null;
    target.extraInfo = null;
    target.attractionName = null;
    target.place = null;
    target.tagGroup = null;
    target.cardView = null;
  }
}
