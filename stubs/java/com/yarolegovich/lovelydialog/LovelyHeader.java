// Part of the LovelyDialog stand-in (the library is not served here): the coloured top of a dialog,
// with its icon and title, used as the AlertDialog's custom title.
package com.yarolegovich.lovelydialog;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

final class LovelyHeader {
    /** Blue grey, under white text. */
    static final int DEFAULT_TOP_COLOR = Color.rgb(0x45, 0x5A, 0x64);
    /** Dark teal, readable on the white dialog. */
    static final int DEFAULT_BUTTON_COLOR = Color.rgb(0x00, 0x69, 0x5C);

    private LovelyHeader() {
    }

    static View create(Context context, int topColor, Drawable icon, CharSequence title) {
        float density = context.getResources().getDisplayMetrics().density;
        int pad = (int) (16 * density);
        LinearLayout top = new LinearLayout(context);
        top.setOrientation(LinearLayout.VERTICAL);
        top.setGravity(Gravity.CENTER_HORIZONTAL);
        top.setBackgroundColor(topColor);
        top.setPadding(pad, pad, pad, pad);
        if (icon != null) {
            ImageView image = new ImageView(context);
            image.setImageDrawable(icon);
            int size = (int) (48 * density);
            top.addView(image, new LinearLayout.LayoutParams(size, size));
        }
        if (title != null) {
            TextView text = new TextView(context);
            text.setText(title);
            text.setTextColor(Color.WHITE);
            text.setTextSize(18);
            text.setTypeface(Typeface.DEFAULT_BOLD);
            text.setGravity(Gravity.CENTER_HORIZONTAL);
            text.setPadding(0, icon != null ? pad / 2 : 0, 0, 0);
            top.addView(text, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                    LinearLayout.LayoutParams.WRAP_CONTENT));
        }
        return top;
    }
}
