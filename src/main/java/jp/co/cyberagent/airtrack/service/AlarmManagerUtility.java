/*
 * Schedules and cancels repeating wake-up alarms that either start a given Service or send a
 * broadcast to a given receiver class. Each schedule method builds an explicit Intent for the
 * class and wraps it in a PendingIntent with request code -1 and FLAG_UPDATE_CURRENT, then
 * registers it with AlarmManager. Each cancel method rebuilds an equal Intent so that AlarmManager
 * can match and remove the same PendingIntent.
 */
package jp.co.cyberagent.airtrack.service;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.SystemClock;

public class AlarmManagerUtility {

	/***** Service *****/

	public static void scheduleService(final Context context, final int minutes, final Class<?> cls) {
		// Converts minutes to milliseconds, so 3 minutes gives 180,000 ms.
		long     interval      = minutes * 1000 * 60;
		Intent   intent        = new Intent(context, cls);
		// Intent matching for PendingIntents ignores extras, so cancelService still finds this
		// alarm even though it adds no extra.
		intent.putExtra(context.getPackageName() + "_" + cls.toString(), cls.toString());

		PendingIntent pendingIntent = PendingIntent.getService(context, -1, intent, PendingIntent.FLAG_UPDATE_CURRENT);
		AlarmManager  am            = (AlarmManager)context.getSystemService(Context.ALARM_SERVICE);

		// The first trigger is now on the elapsed-realtime clock, which keeps counting during
		// sleep and wakes the device; the system may shift later repeats to batch them with other
		// alarms.
		am.setInexactRepeating(AlarmManager.ELAPSED_REALTIME_WAKEUP, SystemClock.elapsedRealtime(), interval, pendingIntent);
	}

	public static void cancelService(final Context context, final Class<?> cls) {
		Intent intent = new Intent(context, cls);

		PendingIntent pendingIntent = PendingIntent.getService(context, -1, intent, PendingIntent.FLAG_UPDATE_CURRENT);
		AlarmManager  am            = (AlarmManager)context.getSystemService(Context.ALARM_SERVICE);

		am.cancel(pendingIntent);
	}

	/***** Broadcast *****/

	public static void scheduleBroadcast(final Context context, final int minutes, final Class<?> cls) {
		long     interval      = minutes * 1000 * 60;
		Intent   intent        = new Intent(context, cls);
		intent.putExtra(context.getPackageName() + "_" + cls.toString(), cls.toString());

		PendingIntent pendingIntent = PendingIntent.getBroadcast(context, -1, intent, PendingIntent.FLAG_UPDATE_CURRENT);
		AlarmManager  am            = (AlarmManager)context.getSystemService(Context.ALARM_SERVICE);

		am.setInexactRepeating(AlarmManager.ELAPSED_REALTIME_WAKEUP, SystemClock.elapsedRealtime(), interval, pendingIntent);
	}

	public static void cancelBroadcast(final Context context, final Class<?> cls) {
		Intent intent = new Intent(context, cls);

		PendingIntent pendingIntent = PendingIntent.getBroadcast(context, -1, intent, PendingIntent.FLAG_UPDATE_CURRENT);
		AlarmManager  am            = (AlarmManager)context.getSystemService(Context.ALARM_SERVICE);

		am.cancel(pendingIntent);
	}
}
