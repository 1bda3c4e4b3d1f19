/*
 * Keeps the selected park as a string in Prefs under "SELECT_PARK" and derives a boolean, a 0/1
 * index and a map position from it. Writers either store a given string or translate index 0 or 1
 * into the park_tdl or park_tds resource string. Readers fall back to park_tdl when nothing is
 * stored.
 */
package jp.nt.xarmy.utility;

import android.content.Context;

import com.google.android.gms.maps.model.LatLng;
import com.pixplicity.easyprefs.library.Prefs;

import jp.nt.xarmy.R;

public class XArmyUtility {
    
    /**
     * True only when the stored value is exactly "1" (park_tdl, also the getPark default); "2" and
     * anything else give false.
     */
    public boolean isSelectLand(Context context) {
        String p = getPark(context);
        boolean isLand = false;
        if (p.equals("1")) {
            isLand = true;
        } else if (p.equals("2")) {
            isLand = false;
        }
        return isLand;
    }

    /**
     * Chooses between two fixed latitude/longitude points by isSelectLand; any stored value other
     * than "1" gets the second point.
     */
    public LatLng getLocation(Context context) {
        LatLng locationData;
        if (isSelectLand(context)) {
            locationData = new LatLng(35.632896, 139.880394);
        } else {
            locationData = new LatLng(35.626711, 139.885078);
        }
        return locationData;
    }

    /**
     * park_tdl gives 0 and park_tds gives 1; an unknown stored value also gives 0, so it cannot be
     * told apart from park_tdl.
     */
    public int convertSelect(Context context) {
        String p = getPark(context);
        int sel = 0;
        if (p.equals(context.getString(R.string.park_tdl))) {
            sel = 0;
        } else if (p.equals(context.getString(R.string.park_tds))) {
            sel = 1;
        }
        return sel;
    }

    public boolean equal(Context context,int pos) {
        int sel = convertSelect(context);
        return sel == pos;
    }

    public void setPark(String park) {
        Prefs.putString("SELECT_PARK", park);
    }

    public String getPark(Context context) {
        return Prefs.getString("SELECT_PARK", context.getString(R.string.park_tdl));
    }

    /**
     * Index 0 stores park_tdl and 1 stores park_tds; any other index leaves the stored value
     * unchanged.
     */
    public void setPark(Context context,int select) {
        if (select == 0) {
            Prefs.putString("SELECT_PARK", context.getString(R.string.park_tdl));
        } else if (select == 1) {
            Prefs.putString("SELECT_PARK", context.getString(R.string.park_tds));
        }
    }

    /**
     * select only picks the default used when nothing is stored; a stored value is returned
     * whatever select is, and a select other than 0 or 1 returns null.
     */
    public String getPark(Context context, int select) {
        String str = null;
        if (select == 0) {
            str = Prefs.getString("SELECT_PARK", context.getString(R.string.park_tdl));
        } else if (select == 1) {
            str = Prefs.getString("SELECT_PARK", context.getString(R.string.park_tds));
        }
        return str;
    }
}
