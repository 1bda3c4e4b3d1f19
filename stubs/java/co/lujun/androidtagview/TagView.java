// Stand-in for AndroidTagView's TagView (the library is not served here): one tag, a rounded text chip
// in a TagContainerLayout; its click and long click call the OnTagClickListener with its position and text.
package co.lujun.androidtagview;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.text.TextUtils;
import android.view.Gravity;
import android.widget.TextView;

public class TagView extends TextView {
    public interface OnTagClickListener {
        void onTagClick(int position, String text);

        void onTagLongClick(int position, String text);
    }

    /** Light grey chip, grey border, dark grey text. */
    private static final int FILL = Color.rgb(0xF2, 0xF2, 0xF2);
    private static final int BORDER = Color.rgb(0xBD, 0xBD, 0xBD);
    private static final int TEXT = Color.rgb(0x42, 0x42, 0x42);

    /**
     * Colours, text size and corner radius are fixed here, whereas the library's TagView takes
     * them from its container's settings.
     */
    public TagView(Context context, String text) {
        super(context);
        float density = context.getResources().getDisplayMetrics().density;
        setText(text);
        setTextColor(TEXT);
        setTextSize(13);
        setSingleLine(true);
        setEllipsize(TextUtils.TruncateAt.END);
        setGravity(Gravity.CENTER);
        int h = (int) (10 * density);
        int v = (int) (4 * density);
        setPadding(h, v, h, v);
        GradientDrawable chip = new GradientDrawable();
        chip.setColor(FILL);
        chip.setStroke(Math.max(1, (int) density), BORDER);
        chip.setCornerRadius(14 * density);
        setBackground(chip);
        setClickable(true);
        setLongClickable(true);
    }

}
