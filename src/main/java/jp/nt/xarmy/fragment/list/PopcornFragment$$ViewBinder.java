/*
 * Connects a PopcornFragment to its inflated layout. bind looks up the empty text, the refresh
 * layout, the list and the floating button by id and assigns each to the fragment's field, then
 * sends button taps to clickFab. unbind sets those same four fields back to null. The fragment's
 * network callbacks test these nulls to know its view is gone.
 */
package jp.nt.xarmy.fragment.list;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import jp.nt.xarmy.R;

public class PopcornFragment$$ViewBinder<T extends PopcornFragment> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // Each view is required, so a layout without one of these ids makes ButterKnife throw; the
        // quoted text names the field in that error.
        view = finder.findRequiredView(source, R.id.text_empty, "field 'textEmpty'");
        target.textEmpty = finder.castView(view, R.id.text_empty, "field 'textEmpty'");
        view = finder.findRequiredView(source, R.id.swipe_refresh, "field 'swipeRefresh'");
        target.swipeRefresh = finder.castView(view, R.id.swipe_refresh, "field 'swipeRefresh'");
        view = finder.findRequiredView(source, R.id.recycler_view, "field 'recyclerView'");
        target.recyclerView = finder.castView(view, R.id.recycler_view, "field 'recyclerView'");
        view = finder.findRequiredView(source, R.id.fab, "field 'fab' and method 'clickFab'");
        target.fab = finder.castView(view, R.id.fab, "field 'fab'");
        // Taps pass through ButterKnife's debouncing listener, so rapid repeat taps are dropped
        // instead of each calling clickFab.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.clickFab();
            }
        });
    }

    @Override
    public void unbind(T target) {
        // These nulls are what the fragment's onSuccess and onFailed check before they touch any
        // view.
        target.textEmpty = null;
        target.swipeRefresh = null;
        target.recyclerView = null;
        target.fab = null;
    }
}
