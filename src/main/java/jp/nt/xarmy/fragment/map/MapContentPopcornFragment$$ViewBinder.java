/*
 * Connects a MapContentPopcornFragment to its inflated layout. bind looks up the four text views
 * by id and casts each into the matching fragment field. It also gives the location view a
 * debounced click handler that calls onClickLocation, and unbind clears the four fields again.
 */
package jp.nt.xarmy.fragment.map;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import jp.nt.xarmy.R;

public class MapContentPopcornFragment$$ViewBinder<T extends MapContentPopcornFragment> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView throws if the id is absent from source, and the quoted text names the field
    // in that error.
    view = finder.findRequiredView(source, R.id.place, "field 'place'");
    target.place = finder.castView(view, R.id.place, "field 'place'");
    view = finder.findRequiredView(source, R.id.description, "field 'description'");
    target.description = finder.castView(view, R.id.description, "field 'description'");
    view = finder.findRequiredView(source, R.id.taste, "field 'taste'");
    target.taste = finder.castView(view, R.id.taste, "field 'taste'");
    view = finder.findRequiredView(source, R.id.bucket_name, "field 'bucketName'");
    target.bucketName = finder.castView(view, R.id.bucket_name, "field 'bucketName'");
    view = finder.findRequiredView(source, R.id.location, "method 'onClickLocation'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View p0
      ) {
        target.onClickLocation();
      }
    });
  }

  /**
   * Only the field references are dropped; the click listener stays on the location view and goes
   * away with that view tree.
   */
  @Override public void unbind(T target) {
    target.place = null;
    target.description = null;
    target.taste = null;
    target.bucketName = null;
  }
}
