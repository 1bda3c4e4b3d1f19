/*
 * Connects a MapContentShopFragment to its layout. bind fills the name and tag container fields
 * and attaches debounced click handlers, routing location to onClickLocation and the card to
 * onClick. unbind nulls the two fields.
 */
package jp.nt.xarmy.fragment.map;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import jp.nt.xarmy.R;

public class MapContentShopFragment$$ViewBinder<T extends MapContentShopFragment> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // The shop name view goes into the field named restaurantName; the quoted text appears in the
    // error findRequiredView throws if the id is missing.
    view = finder.findRequiredView(source, R.id.shop_name, "field 'restaurantName'");
    target.restaurantName = finder.castView(view, R.id.shop_name, "field 'restaurantName'");
    view = finder.findRequiredView(source, R.id.tag_group, "field 'tagGroup'");
    target.tagGroup = finder.castView(view, R.id.tag_group, "field 'tagGroup'");
    view = finder.findRequiredView(source, R.id.location, "method 'onClickLocation'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View p0
      ) {
        target.onClickLocation();
      }
    });
    view = finder.findRequiredView(source, R.id.cardView, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View p0
      ) {
        target.onClick();
      }
    });
  }

  @Override public void unbind(T target) {
    target.restaurantName = null;
    target.tagGroup = null;
  }
}
