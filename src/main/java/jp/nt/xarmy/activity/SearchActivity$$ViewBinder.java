/*
 * ButterKnife binder that looks up each bound view of SearchActivity by id, casts it and assigns
 * it to the field, and clears those fields on unbind.
 */
package jp.nt.xarmy.activity;

import android.view.View;

import butterknife.ButterKnife;

import jp.nt.xarmy.R;

/**
 * Binds toolbar, search box and list of SearchActivity.
 */
public class SearchActivity$$ViewBinder<T extends jp.nt.xarmy.activity.SearchActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails when the id is not in the layout, naming the quoted field in its
    // message.
    view = finder.findRequiredView(source, R.id.toolbar, "field 'toolBar'");
    target.toolBar = finder.castView(view, R.id.toolbar, "field 'toolBar'");
    view = finder.findRequiredView(source, R.id.search_word, "field 'searchWord'");
    target.searchWord = finder.castView(view, R.id.search_word, "field 'searchWord'");
    view = finder.findRequiredView(source, R.id.list, "field 'list'");
    target.list = finder.castView(view, R.id.list, "field 'list'");
  }

  @Override public void unbind(T target) {
    // Clearing the fields drops the view references once the activity is unbound.
    target.toolBar = null;
    target.searchWord = null;
    target.list = null;
  }
}
