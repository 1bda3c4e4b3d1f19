/*
 * ButterKnife binder for MainActivity: bind finds the toolbar, tab layout, pager and spinner by id
 * in the source and assigns them to the activity's public fields, and unbind sets those fields
 * back to null.
 */
package jp.nt.xarmy.activity;

import android.view.View;

import butterknife.ButterKnife;

import jp.nt.xarmy.R;

public class MainActivity$$ViewBinder<T extends MainActivity> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(ButterKnife.Finder finder, T target, Object source) {
        // findRequiredView throws with the quoted field description when the id is missing from
        // the layout, so the field is never left null without an error.
        View view = finder.findRequiredView(source, R.id.tool_bar, "field 'toolBar'");
        target.toolBar = finder.castView(view, R.id.tool_bar, "field 'toolBar'");
        view = finder.findRequiredView(source, R.id.tabs, "field 'tabs'");
        target.tabs = finder.castView(view, R.id.tabs, "field 'tabs'");
        view = finder.findRequiredView(source, R.id.pager, "field 'pager'");
        target.pager = finder.castView(view, R.id.pager, "field 'pager'");
        view = finder.findRequiredView(source, R.id.spinner, "field 'titleSpinner'");
        target.titleSpinner = finder.castView(view, R.id.spinner, "field 'titleSpinner'");
    }

    @Override
    public void unbind(T target) {
        target.toolBar = null;
        target.tabs = null;
        target.pager = null;
        target.titleSpinner = null;
    }
}
