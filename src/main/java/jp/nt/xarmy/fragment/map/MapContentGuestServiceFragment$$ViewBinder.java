/*
 * Finds the required name and location views in the card's layout, stores the name view in the
 * fragment, and sends debounced clicks on the location view to onClickLocation.
 */
package jp.nt.xarmy.fragment.map;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import jp.nt.xarmy.R;

/**
 * Connects MapContentGuestServiceFragment's name field and location click to its layout.
 */
public class MapContentGuestServiceFragment$$ViewBinder<T extends MapContentGuestServiceFragment> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.name, "field 'name'");
    target.name = finder.castView(view, R.id.name, "field 'name'");
    // The location view is not kept as a field, so unbind has only the name to clear.
    view = finder.findRequiredView(source, R.id.location, "method 'onClickLocation'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View p0
      ) {
        target.onClickLocation();
      }
    });
  }

  @Override public void unbind(T target) {
    target.name = null;
  }
}
