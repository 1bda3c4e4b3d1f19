/*
 * ButterKnife binder that finds WebActivity's toolbar and web view by id, assigns them to the
 * fields, and clears them on unbind.
 */
package jp.nt.xarmy.activity;

import android.view.View;

import butterknife.ButterKnife;

import jp.nt.xarmy.R;

/**
 * Binds toolbar and web view of WebActivity.
 */
public class WebActivity$$ViewBinder<T extends jp.nt.xarmy.activity.WebActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails when the id is not in the layout, naming the quoted field in its
    // message.
    view = finder.findRequiredView(source, R.id.toolbar, "field 'toolBar'");
    target.toolBar = finder.castView(view, R.id.toolbar, "field 'toolBar'");
    view = finder.findRequiredView(source, R.id.web_view, "field 'webView'");
    target.webView = finder.castView(view, R.id.web_view, "field 'webView'");
  }

  @Override public void unbind(T target) {
    target.toolBar = null;
    target.webView = null;
  }
}
