/*
 * Holds park opening and closing times, park and parking notes and an update time, all as strings,
 * and fills them from the "result" object of a JSON response.
 */
package jp.nt.xarmy.entity;

import org.json.JSONException;
import org.json.JSONObject;

//パーク情報
public class ParkInfo {

    private String openTime;

    private String closeTime;

    private String parkInfo;

    private String parking;

    private String updateTime;

    public String getOpenTime() {
        return openTime;
    }

    public void setOpenTime(String openTime) {
        this.openTime = openTime;
    }

    public String getCloseTime() {
        return closeTime;
    }

    public void setCloseTime(String closeTime) {
        this.closeTime = closeTime;
    }

    public String getParkInfo() {
        return parkInfo;
    }

    public void setParkInfo(String parkInfo) {
        this.parkInfo = parkInfo;
    }

    public String getParking() {
        return parking;
    }

    public void setParking(String parking) {
        this.parking = parking;
    }

    public String getUpdateTime() {
        return updateTime;
    }

    public void setUpdateTime(String updateTime) {
        this.updateTime = updateTime;
    }

    @Override
    public String toString() {
        return "ParkInfoEntity{" +
                "openTime='" + openTime + '\'' +
                ", closeTime='" + closeTime + '\'' +
                ", parkInfo='" + parkInfo + '\'' +
                ", parking='" + parking + '\'' +
                ", reservation='" + updateTime + '\'' +
                '}';
    }


    /**
     * Reads opentime, closetime, parkinfo, parking and updatetime in that order. If a key is
     * missing, the remaining fields stay null, and the partly filled object is still returned,
     * never null.
     */
    public static ParkInfo jsonParse(JSONObject response) {
        ParkInfo parkInfo = new ParkInfo();

        try {
            // A missing "result" object leaves every field null.
            JSONObject result = response.getJSONObject("result");
            parkInfo.setOpenTime(result.getString("opentime"));
            parkInfo.setCloseTime(result.getString("closetime"));
            parkInfo.setParkInfo(result.getString("parkinfo"));

            parkInfo.setParking(result.getString("parking"));
            parkInfo.setUpdateTime(result.getString("updatetime"));
        } catch (JSONException e) {
            System.out.println("後でちゃんとやる");

        }
        return parkInfo;
    }


}
