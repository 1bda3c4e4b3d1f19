// Stand-in for MaterialShowcaseView's MaterialShowcaseSequence (the library is not served here): after
// the config's delay, shows each item as an AlertDialog with its text and dismiss button, one after
// another. A sequence id is shown once: start() records it in SharedPreferences, and a later start()
// with the same id shows nothing.
package uk.co.deanwild.materialshowcaseview;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Looper;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

public class MaterialShowcaseSequence {
    private static final String PREFS_NAME = "material_showcaseview_prefs";

    private final Activity activity;
    private final String sequenceId;
    private final List<Item> items = new ArrayList<>();
    private ShowcaseConfig config;

    private static final class Item {
        final String content;
        final String dismissText;

        Item(String content, String dismissText) {
            this.content = content;
            this.dismissText = dismissText;
        }
    }

    public MaterialShowcaseSequence(Activity activity, String sequenceId) {
        this.activity = activity;
        this.sequenceId = sequenceId;
    }

    public void setConfig(ShowcaseConfig config) {
        this.config = config;
    }

    /**
     * The target is ignored here, while MaterialShowcaseView draws its showcase around that view.
     */
    public MaterialShowcaseSequence addSequenceItem(View target, String content, String dismissText) {
        items.add(new Item(content, dismissText));
        return this;
    }

    /** Whether this sequence id was already started (always false without an id). */
    public boolean hasFired() {
        return sequenceId != null && prefs().getBoolean(key(), false);
    }

    public void start() {
        if (hasFired() || items.isEmpty()) {
            return;
        }
        if (sequenceId != null) {
            prefs().edit().putBoolean(key(), true).apply();
        }
        long delay = config != null ? config.getDelay() : 0;
        new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
            @Override
            public void run() {
                showItem(0);
            }
        }, delay);
    }

    private void showItem(final int index) {
        if (index >= items.size() || activity.isFinishing() || activity.isDestroyed()) {
            return;
        }
        Item item = items.get(index);
        AlertDialog dialog = new AlertDialog.Builder(activity)
                .setMessage(item.content)
                .setPositiveButton(item.dismissText, null)
                .create();
        dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface d) {
                showItem(index + 1);
            }
        });
        dialog.show();
    }

    private SharedPreferences prefs() {
        return activity.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
    }

    private String key() {
        return "status_" + sequenceId;
    }
}
