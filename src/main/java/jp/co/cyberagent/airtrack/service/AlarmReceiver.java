/*
 * On each broadcast it receives, replaces the repeating alarm for LocationWakefulBroadcastReceiver
 * with a new one that fires every ALARM_WIFI_SEND_INTERVAL minutes.
 */
package jp.co.cyberagent.airtrack.service;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import jp.co.cyberagent.airtrack.logic.location.MidaVexConstants;
import jp.co.cyberagent.airtrack.receiver.LocationWakefulBroadcastReceiver;

public class AlarmReceiver extends BroadcastReceiver {
	@Override
	public void onReceive(Context context, Intent intent) {
		// Cancelling first removes the existing registration, so the new schedule counts its
		// interval from this moment.
		AlarmManagerUtility.cancelBroadcast(context, LocationWakefulBroadcastReceiver.class);
		AlarmManagerUtility.scheduleBroadcast(context, MidaVexConstants.ALARM_WIFI_SEND_INTERVAL, LocationWakefulBroadcastReceiver.class);
	}
}
