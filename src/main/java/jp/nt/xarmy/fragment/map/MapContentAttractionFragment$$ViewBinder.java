/*
 * Binds the twelve view fields of a MapContentAttractionFragment and wires two tap handlers: the
 * card calls onClick and the location view calls onClickLocation. The location view is only given
 * a listener and is never stored in a field. Unbinding nulls the twelve fields and leaves the
 * listeners on the views.
 */
package jp.nt.xarmy.fragment.map;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import jp.nt.xarmy.R;

public class MapContentAttractionFragment$$ViewBinder<T extends MapContentAttractionFragment>
        implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.attraction_name, "field 'attractionName'");
        target.attractionName = finder.castView(view, R.id.attraction_name, "field 'attractionName'");
        view = finder.findRequiredView(source, R.id.fast_pass_image, "field 'fastPassImage'");
        target.fastPassImage = finder.castView(view, R.id.fast_pass_image, "field 'fastPassImage'");
        view = finder.findRequiredView(source, R.id.fast_pass_time, "field 'fastPassTime'");
        target.fastPassTime = finder.castView(view, R.id.fast_pass_time, "field 'fastPassTime'");
        view = finder.findRequiredView(source, R.id.fast_pass_layout, "field 'fastPassLayout'");
        target.fastPassLayout = finder.castView(view, R.id.fast_pass_layout, "field 'fastPassLayout'");
        view = finder.findRequiredView(source, R.id.run_time, "field 'runTime'");
        target.runTime = finder.castView(view, R.id.run_time, "field 'runTime'");
        view = finder.findRequiredView(source, R.id.linearLayout, "field 'linearLayout'");
        target.linearLayout = finder.castView(view, R.id.linearLayout, "field 'linearLayout'");
        view = finder.findRequiredView(source, R.id.status, "field 'status'");
        target.status = finder.castView(view, R.id.status, "field 'status'");
        view = finder.findRequiredView(source, R.id.wait_time, "field 'waitTime'");
        target.waitTime = finder.castView(view, R.id.wait_time, "field 'waitTime'");
        view = finder.findRequiredView(source, R.id.waittime_min, "field 'waittimeMin'");
        target.waittimeMin = finder.castView(view, R.id.waittime_min, "field 'waittimeMin'");
        view = finder.findRequiredView(source, R.id.wait_time_bg, "field 'waitTimeBg'");
        target.waitTimeBg = finder.castView(view, R.id.wait_time_bg, "field 'waitTimeBg'");
        view = finder.findRequiredView(source, R.id.info_bg, "field 'infoBg'");
        target.infoBg = finder.castView(view, R.id.info_bg, "field 'infoBg'");
        // The lookup message names both the field and the method, because this one view serves as
        // both.
        view = finder.findRequiredView(source, R.id.cardView, "field 'cardView' and method 'onClick'");
        target.cardView = finder.castView(view, R.id.cardView, "field 'cardView'");
        // The listener goes on the view just found, which is the card, before view is reassigned
        // below.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick();
            }
        });
        // The same local view is reused for the location id. Only its listener is set, with no
        // field assigned.
        view = finder.findRequiredView(source, R.id.location, "method 'onClickLocation'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClickLocation();
            }
        });
    }

    @Override
    public void unbind(T target) {
        // Only fields are cleared. The listeners go away along with the views they are attached
        // to.
        target.attractionName = null;
        target.fastPassImage = null;
        target.fastPassTime = null;
        target.fastPassLayout = null;
        target.runTime = null;
        target.linearLayout = null;
        target.status = null;
        target.waitTime = null;
        target.waittimeMin = null;
        target.waitTimeBg = null;
        target.infoBg = null;
        target.cardView = null;
    }
}
