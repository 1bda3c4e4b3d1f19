/*
 * Fills and clears the word and tag fields of a SearchListAdapter row holder from views found by
 * id.
 */
package jp.nt.xarmy.view.adapter;

import android.view.View;

import butterknife.ButterKnife;

import jp.nt.xarmy.R;

public class SearchListAdapter$ViewHolder$$ViewBinder<T extends SearchListAdapter.ViewHolder> implements ButterKnife.ViewBinder<T> {
  /**
   * findRequiredView fails if the id is absent; castView turns each view into its field's type.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.word, "field 'word'");
    target.word = finder.castView(view, R.id.word, "field 'word'");
    view = finder.findRequiredView(source, R.id.tag, "field 'tag'");
    target.tag = finder.castView(view, R.id.tag, "field 'tag'");
  }

  @Override public void unbind(T target) {
    target.word = null;
    target.tag = null;
  }
}
