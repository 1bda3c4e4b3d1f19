package jp.co.cyberagent.adtech;

import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * BroadcastReceiverをextendsする場合のポイントを生成しておく。
 * 
 * @note このクラスは、自動的にコンテキストを設定するように設計されていますので、extendsしていただく際は自動設定を前提として実装してください。
 */
public class BroadcastReceiverEX
    extends BroadcastReceiver
{
    /**
     * Subclasses must call super.onReceive so Resource gets a context. The context is set only on
     * the first receive and is not replaced here.
     */
    @Override
    public void onReceive(Context context, Intent intent)
    {
        if (Resource.hasContext() == false) {
            Resource.initialize(context);
        }
    }

    /**
     * 指定されたActivityを起動します。
     * 
     * @param context Context
     * @param action Class
     * @return boolean
     */
    public boolean startActivity(Context context, Class action)
    {
        Intent intent = new Intent(context, action);
        return startActivity(context, action, intent);
    }

    /**
     * 指定されたActivityをパラメータ付きで起動します。
     * 
     * @param context Context
     * @param action Class
     * @param params HashMapEX
     * @return boolean
     */
    public boolean startActivity(Context context, Class action, HashMapEX params)
    {
        Intent intent = new Intent(context, action);
        intent = IntentUtil.get(intent, params);
        return startActivity(context, action, intent);
    }

    /**
     * 指定されたIntentでActivityを起動します。
     * 
     * @param context Context
     * @param action Class
     * @param intent Intent
     * @return boolean
     */
    public boolean startActivity(Context context, Class action, Intent intent)
    {
        // Overrides any component already set on a caller-supplied intent, so action always
        // decides the target.
        intent.setClass(context, action);
        // Required because a receiver's context is not an Activity. Android rejects starting an
        // Activity from such a context without this flag.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

        // Request code 0 with FLAG_UPDATE_CURRENT makes matching intents share one PendingIntent,
        // and its extras are replaced by the latest ones.
        PendingIntent pendingIntent = PendingIntent.getActivity(context, 0, intent, PendingIntent.FLAG_UPDATE_CURRENT);
        try {
            pendingIntent.send();
        } catch (Exception e) {
            Logger.error(this, "startActivity", "failed to start activity.");
            return false;
        }

        return true;
    }
}
