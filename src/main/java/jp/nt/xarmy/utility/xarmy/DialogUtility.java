/*
 * Shows two dialogs about an external lottery app named by LOTTERY_PACKAGE. showLottery asks
 * whether to open that app, showing its icon when the package manager finds it. Its positive
 * button launches the app or, when no launch intent exists, falls through to showInstall.
 * showInstall only tells the user to download the app from Google Play and offers an OK button.
 */
package jp.nt.xarmy.utility.xarmy;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.drawable.Drawable;
import android.view.View;

import com.yarolegovich.lovelydialog.LovelyInfoDialog;
import com.yarolegovich.lovelydialog.LovelyStandardDialog;

import jp.nt.xarmy.R;

/*******************************************************
 * クラス名 	:DialogUtility.java
 * 概要    	:ダイアログに表示するアルゴリズムをまとめたクラス
 *******************************************************/
public class DialogUtility {

    /**
     * Used both for the icon lookup and for the launch intent, so both depend on this app being
     * installed.
     */
    public static final String LOTTERY_PACKAGE = "jp.tokyodisneyresort.lotshow";

    public void showLottery(final Context context) {
        // Looked up before the dialog is built; when it is null, setIcon is skipped below.
        Drawable targetIcon = getTargetIcon(context,LOTTERY_PACKAGE);
        final LovelyStandardDialog lovelyStandardDialog = new LovelyStandardDialog(context)
                .setTopColorRes(R.color.show_app_theme)
                .setButtonsColorRes(R.color.colorPrimary)
                .setTitle("アプリで抽選に参加しよう！")
                .setMessage("\nこのショーは抽選対象です、抽選アプリを開きますか？")
                .setPositiveButton("抽選アプリを開く", new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Null when the package is not installed or has no launch activity: the
                        // install dialog is offered instead.
                        Intent intent = context.getPackageManager().getLaunchIntentForPackage(LOTTERY_PACKAGE);
                        if (intent != null) {
                            context.startActivity(intent);
                        } else {
                            showInstall(context);
                        }
                    }
                })
                .setNegativeButton("抽選しない", new View.OnClickListener() {
                    // Declining takes no action.
                    @Override
                    public void onClick(View v) {
                    }
                });

        if (targetIcon != null) {
            lovelyStandardDialog.setIcon(targetIcon);
        }
        lovelyStandardDialog.show();
    }

    /**
     * Returns null instead of throwing when the package is not installed; the
     * NameNotFoundException is only printed.
     */
    private Drawable getTargetIcon(Context context, String packageName) {
        PackageManager pm = context.getPackageManager();
        Drawable d = null;
        try {
            d = pm.getApplicationIcon(packageName);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return d;
    }

    /**
     * Opens nothing itself; the message points to Google Play but the dialog carries no link or
     * intent.
     */
    public void showInstall(final Context context) {
        LovelyInfoDialog lovelyInfoDialog = new LovelyInfoDialog(context)
                .setTopColorRes(R.color.show_app_theme)
                .setNotShowAgainOptionEnabled(0)
                .setTitle("ショー抽選アプリをダウンロードしよう！")
                .setConfirmButtonText("OK")
                .setMessage("\nショー抽選アプリをインストールしているとその場で抽選出来ます！\nGooglePlayからダウンロードしてください");
        lovelyInfoDialog.show();
    }
}
