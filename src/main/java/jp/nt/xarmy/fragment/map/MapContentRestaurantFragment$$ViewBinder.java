/*
 * Connects a MapContentRestaurantFragment to its layout. bind fills the reservation badge, name
 * and tag container fields from the source view. It attaches debounced click handlers so the
 * location view calls onClickLocation and the card view calls onClick, and unbind nulls the three
 * fields.
 */
package jp.nt.xarmy.fragment.map;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import jp.nt.xarmy.R;

public class MapContentRestaurantFragment$$ViewBinder<T extends MapContentRestaurantFragment> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.reserve_status_back, "field 'reserveStatusBack'");
    target.reserveStatusBack = finder.castView(view, R.id.reserve_status_back, "field 'reserveStatusBack'");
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
    // Both click targets must exist in the layout, because findRequiredView throws when an id is
    // missing.
    view = finder.findRequiredView(source, R.id.cardView, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View p0
      ) {
        target.onClick();
      }
    });
  }

  /**
   * Listeners stay on the views; only the fragment's references into the destroyed view tree are
   * cleared.
   */
  @Override public void unbind(T target) {
    target.reserveStatusBack = null;
    target.restaurantName = null;
    target.tagGroup = null;
  }
}
