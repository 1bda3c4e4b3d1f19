/*
 * Fills the holder's tagGroup field from the tag_group view found in the source, and unbind clears
 * it again.
 */
package jp.nt.xarmy.view.adapter.header;

import android.view.View;

import butterknife.ButterKnife;

import jp.nt.xarmy.R;

public class SearchHeaderHolder$$ViewBinder<T extends SearchHeaderHolder> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(ButterKnife.Finder finder, T target, Object source) {
    View view;
    // The description string names the field in the error ButterKnife raises when the view is
    // missing.
    view = finder.findRequiredView(source, R.id.tag_group, "field 'tagGroup'");
    target.tagGroup = finder.castView(view, R.id.tag_group, "field 'tagGroup'");
  }

  @Override public void unbind(T target) {
    target.tagGroup = null;
  }
}
