// Stand-in for LovelyDialog's LovelyInfoDialog (the library is not served here): an
// android.app.AlertDialog with a coloured top, a message and one confirm button. With
// setNotShowAgainOptionEnabled(id) it has a "don't show again" check box (id android.R.id.checkbox);
// once it is ticked and confirmed, show() for that id shows nothing any more (kept in SharedPreferences).
package com.yarolegovich.lovelydialog;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.widget.CheckBox;
import android.widget.FrameLayout;

public class LovelyInfoDialog {
    private static final String PREFS_NAME = "lovely_info_dialog_not_show_again";
    private static final int NO_ID = -1;

    private final Context context;
    private int topColor = LovelyHeader.DEFAULT_TOP_COLOR;
    private CharSequence title;
    private CharSequence message;
    private CharSequence confirmText = "OK";
    private int notShowAgainId = NO_ID;
    private AlertDialog dialog;

    public LovelyInfoDialog(Context context) {
        this.context = context;
    }

    public LovelyInfoDialog setTopColorRes(int colorRes) {
        topColor = context.getResources().getColor(colorRes, context.getTheme());
        return this;
    }

    /** Adds the "don't show again" check box, remembered under this id. */
    public LovelyInfoDialog setNotShowAgainOptionEnabled(int dialogId) {
        notShowAgainId = dialogId;
        return this;
    }

    public LovelyInfoDialog setTitle(CharSequence title) {
        this.title = title;
        return this;
    }

    public LovelyInfoDialog setMessage(CharSequence message) {
        this.message = message;
        return this;
    }

    public LovelyInfoDialog setConfirmButtonText(String text) {
        confirmText = text;
        return this;
    }

    /** Builds the AlertDialog (without showing it). */
    public AlertDialog create() {
        AlertDialog.Builder builder = new AlertDialog.Builder(context)
                .setCustomTitle(LovelyHeader.create(context, topColor, null, title))
                .setMessage(message);
        final CheckBox notShowAgain;
        if (notShowAgainId != NO_ID) {
            notShowAgain = new CheckBox(context);
            notShowAgain.setId(android.R.id.checkbox);
            notShowAgain.setText("今後表示しない");
            FrameLayout box = new FrameLayout(context);
            int pad = (int) (16 * context.getResources().getDisplayMetrics().density);
            box.setPadding(pad, pad / 2, pad, 0);
            box.addView(notShowAgain);
            builder.setView(box);
        } else {
            notShowAgain = null;
        }
        builder.setPositiveButton(confirmText, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface d, int which) {
                if (notShowAgain != null && notShowAgain.isChecked()) {
                    prefs().edit().putBoolean(key(), true).apply();
                }
            }
        });
        dialog = builder.create();
        if (title != null) {
            dialog.setTitle(title); // kept for readers of the dialog's title; the custom top shows it
        }
        dialog.setOnShowListener(new DialogInterface.OnShowListener() {
            @Override
            public void onShow(DialogInterface d) {
                if (dialog.getButton(DialogInterface.BUTTON_POSITIVE) != null) {
                    dialog.getButton(DialogInterface.BUTTON_POSITIVE).setTextColor(LovelyHeader.DEFAULT_BUTTON_COLOR);
                }
            }
        });
        return dialog;
    }

    /** Shows the dialog, unless "don't show again" was confirmed for its id (then it is only built). */
    public AlertDialog show() {
        AlertDialog built = create();
        if (notShowAgainId == NO_ID || !prefs().getBoolean(key(), false)) {
            built.show();
        }
        return built;
    }

    private SharedPreferences prefs() {
        return context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
    }

    private String key() {
        return "id_" + notShowAgainId;
    }
}
