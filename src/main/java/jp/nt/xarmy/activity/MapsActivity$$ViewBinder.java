/*
 * Looks up the pager, toolbar and spinner views by id in the source and assigns them to
 * MapsActivity's fields. unbind nulls the same three fields.
 */
package jp.nt.xarmy.activity;

import android.view.View;

import butterknife.ButterKnife;

import jp.nt.xarmy.R;

public class MapsActivity$$ViewBinder<T extends jp.nt.xarmy.activity.MapsActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // Each field is filled in two steps: findRequiredView locates the view by id, and castView
    // converts it to the field's type. The quoted text names the field in any error.
    view = finder.findRequiredView(source, R.id.pager, "field 'pager'");
    target.pager = finder.castView(view, R.id.pager, "field 'pager'");
    view = finder.findRequiredView(source, R.id.toolbar, "field 'toolBar'");
    target.toolBar = finder.castView(view, R.id.toolbar, "field 'toolBar'");
    view = finder.findRequiredView(source, R.id.spinner, "field 'spinner'");
    target.spinner = finder.castView(view, R.id.spinner, "field 'spinner'");
  }

  @Override public void unbind(T target) {
    target.pager = null;
    target.toolBar = null;
    target.spinner = null;
  }
}
