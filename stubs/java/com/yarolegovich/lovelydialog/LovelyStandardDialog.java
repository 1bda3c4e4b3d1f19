// Stand-in for LovelyDialog's LovelyStandardDialog (the library is not served here): an
// android.app.AlertDialog with a coloured top (icon and title), a message and positive/negative
// buttons; a button runs its View.OnClickListener (given the button) and then the dialog closes.
package com.yarolegovich.lovelydialog;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.Button;

/**
 * Each create() call builds a fresh AlertDialog and replaces the kept dialog. The header goes in
 * as the custom title, and the message and buttons are AlertDialog's own. Button text is coloured
 * from the show listener, because getButton gives null until the dialog is shown. A button passes
 * its View.OnClickListener the tapped Button, looked up through the dialog that AlertDialog hands
 * back.
 */
public class LovelyStandardDialog {
    private final Context context;
    private int topColor = LovelyHeader.DEFAULT_TOP_COLOR;
    private int buttonsColor = LovelyHeader.DEFAULT_BUTTON_COLOR;
    private CharSequence title;
    private CharSequence message;
    private Drawable icon;
    private CharSequence positiveText;
    private View.OnClickListener positiveListener;
    private CharSequence negativeText;
    private View.OnClickListener negativeListener;
    private AlertDialog dialog;

    public LovelyStandardDialog(Context context) {
        this.context = context;
    }

    public LovelyStandardDialog setTopColorRes(int colorRes) {
        topColor = context.getResources().getColor(colorRes, context.getTheme());
        return this;
    }

    public LovelyStandardDialog setButtonsColorRes(int colorRes) {
        buttonsColor = context.getResources().getColor(colorRes, context.getTheme());
        return this;
    }

    public LovelyStandardDialog setTitle(CharSequence title) {
        this.title = title;
        return this;
    }

    public LovelyStandardDialog setMessage(CharSequence message) {
        this.message = message;
        return this;
    }

    public LovelyStandardDialog setIcon(Drawable icon) {
        this.icon = icon;
        return this;
    }

    public LovelyStandardDialog setPositiveButton(String text, View.OnClickListener listener) {
        positiveText = text;
        positiveListener = listener;
        return this;
    }

    public LovelyStandardDialog setNegativeButton(String text, View.OnClickListener listener) {
        negativeText = text;
        negativeListener = listener;
        return this;
    }

    /** Builds the AlertDialog (without showing it). */
    public AlertDialog create() {
        AlertDialog.Builder builder = new AlertDialog.Builder(context)
                .setCustomTitle(LovelyHeader.create(context, topColor, icon, title))
                .setMessage(message);
        if (positiveText != null) {
            builder.setPositiveButton(positiveText, relay(positiveListener));
        }
        if (negativeText != null) {
            builder.setNegativeButton(negativeText, relay(negativeListener));
        }
        dialog = builder.create();
        if (title != null) {
            dialog.setTitle(title); // kept for readers of the dialog's title; the custom top shows it
        }
        dialog.setOnShowListener(new DialogInterface.OnShowListener() {
            @Override
            public void onShow(DialogInterface d) {
                colourButton(dialog.getButton(DialogInterface.BUTTON_POSITIVE));
                colourButton(dialog.getButton(DialogInterface.BUTTON_NEGATIVE));
            }
        });
        return dialog;
    }

    public AlertDialog show() {
        AlertDialog shown = create();
        shown.show();
        return shown;
    }

    private void colourButton(Button button) {
        if (button != null) {
            button.setTextColor(buttonsColor);
        }
    }

    /** Calls the View.OnClickListener with the tapped button; AlertDialog then dismisses itself. */
    private static DialogInterface.OnClickListener relay(final View.OnClickListener listener) {
        return new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface d, int which) {
                if (listener != null) {
                    listener.onClick(((AlertDialog) d).getButton(which));
                }
            }
        };
    }
}
