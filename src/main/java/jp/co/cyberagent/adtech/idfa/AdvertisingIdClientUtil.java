/*
 * Reads the device's advertising ID and limit-ad-tracking flag through Play services and caches
 * each value after its first successful read. Each getter tries up to five times, pausing 100 ms
 * after each failed try. Failures are not cached, so a later call tries again.
 */
package jp.co.cyberagent.adtech.idfa;

import com.google.android.gms.ads.identifier.AdvertisingIdClient;

import jp.co.cyberagent.adtech.Resource;
import jp.co.cyberagent.adtech.Util;

public class AdvertisingIdClientUtil {

  protected static boolean  limit_fetched = false;
  protected static boolean  limit         = false;

  protected static boolean  id_fetched    = false;
  protected static String   id            = null;

  public static boolean isLimitAdTrackingEnabled(){

    if(limit_fetched == false){

      // After five failed tries the method returns false, the field's default.
      for(int i = 0 ; i < 5 ; i++){

        AdvertisingIdClient.Info info = getAdvertisingIdInfo();

        if(info != null){

          limit         = info.isLimitAdTrackingEnabled();
          limit_fetched = true;

          break;
        }
        else{

          Util.sleep(100);
        }
      }
    }

    return limit;
  }

  public static String getAdvertisingId(){

    if(id_fetched == false){

      for(int i = 0 ; i < 5 ; i++){

        AdvertisingIdClient.Info info = getAdvertisingIdInfo();

        if(info != null){

          id            = info.getId();
          // A null ID from the info object is still cached as fetched.
          id_fetched    = true;

          break;
        }
        else{

          Util.sleep(100);
        }
      }
    }

    return id;
  }


  protected static AdvertisingIdClient.Info getAdvertisingIdInfo(){

    AdvertisingIdClient.Info advertisingInfo = null;

    try {

      // Any exception is printed and turned into null, which the callers treat as a failed try.
      advertisingInfo = AdvertisingIdClient.getAdvertisingIdInfo(Resource.getContext());
    }
    catch (Exception exception){

      exception.printStackTrace();
    }

    return advertisingInfo;
  }
}
