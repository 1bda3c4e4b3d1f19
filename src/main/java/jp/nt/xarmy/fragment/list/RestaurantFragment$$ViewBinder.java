/*
 * Binds the four view fields of a RestaurantFragment from a layout source and routes taps on the
 * floating button to clickFab. Unbinding sets the same four fields back to null.
 */
package jp.nt.xarmy.fragment.list;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import jp.nt.xarmy.R;

public class RestaurantFragment$$ViewBinder<T extends RestaurantFragment> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // findRequiredView fails at bind time when an id is absent from the layout, so every
        // listed id must exist in the inflated layout.
        view = finder.findRequiredView(source, R.id.text_empty, "field 'textEmpty'");
        target.textEmpty = finder.castView(view, R.id.text_empty, "field 'textEmpty'");
        view = finder.findRequiredView(source, R.id.swipe_refresh, "field 'swipeRefresh'");
        target.swipeRefresh = finder.castView(view, R.id.swipe_refresh, "field 'swipeRefresh'");
        view = finder.findRequiredView(source, R.id.recycler_view, "field 'recyclerView'");
        target.recyclerView = finder.castView(view, R.id.recycler_view, "field 'recyclerView'");
        view = finder.findRequiredView(source, R.id.fab, "field 'fab' and method 'clickFab'");
        target.fab = finder.castView(view, R.id.fab, "field 'fab'");
        // The debouncing listener drops a repeat tap that arrives while a previous tap is still
        // being handled.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.clickFab();
            }
        });
    }

    @Override
    public void unbind(T target) {
        // The fragment's network callbacks test these fields for null, so clearing them is how a
        // late response learns that the views are gone.
        target.textEmpty = null;
        target.swipeRefresh = null;
        target.recyclerView = null;
        target.fab = null;
    }
}
