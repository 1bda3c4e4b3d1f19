/*
 * A string ArrayAdapter that uses the platform's simple spinner layouts for the closed item and
 * for the drop-down rows.
 */
package jp.nt.xarmy.view.adapter;

import android.content.Context;
import android.widget.ArrayAdapter;

/**
 * ツールバーのスピナーアダプタ. The selected view is a TextView, so callers may recolour it.
 */
public class SpinnerAdapter extends ArrayAdapter<String> {

    public SpinnerAdapter(Context context, String[] titles) {
        super(context, android.R.layout.simple_spinner_item, titles);
        setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
    }
}
