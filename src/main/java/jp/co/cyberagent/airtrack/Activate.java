/*
 * Runs two server checks, each of which first reads the advertising ID asynchronously and only
 * then starts the matching request task with the resulting entity. activeCheck drives the
 * activation request and bssIdPermitCheck drives the BSSID permit request. Each hands the caller's
 * callback to its task.
 */
package jp.co.cyberagent.airtrack;

import android.content.Context;

import jp.co.cyberagent.airtrack.connect.async.GetActivateAsync;
import jp.co.cyberagent.airtrack.connect.async.GetBssIdPermitAsync;
import jp.co.cyberagent.airtrack.utility.adid.AdIdEntity;
import jp.co.cyberagent.airtrack.utility.adid.AndroidAdvertisingID;

/**
 * <pre>
 * 	Activateクラス
 * </pre>
 */
public class Activate
{
    public interface ActivateCallback
    {
        void onSuccess();
    }
    
    public static void activeCheck(final Context context, final boolean isAlways, final ActivateCallback callBack)
    {
        // The request task is created only inside this callback, so it starts only after the
        // advertising ID lookup reports success with an entity.
        AndroidAdvertisingID.AdIdCallback androidAdvertisingInfoCallback = new AndroidAdvertisingID.AdIdCallback()
        {
            
            @Override
            public void onSuccess(AdIdEntity entity)
            {
                new GetActivateAsync(context, isAlways, callBack, entity).execute();
            }
        };
        
        new AndroidAdvertisingID(context, androidAdvertisingInfoCallback).execute();
    }
    
    
    public interface GetBssIdPermitAsyncCallback
    {
        void onSuccess();
        
        void onDisallow();
    }
    
    public static void bssIdPermitCheck(final Context context, final GetBssIdPermitAsyncCallback callBack)
    {
        AndroidAdvertisingID.AdIdCallback androidAdvertisingInfoCallback = new AndroidAdvertisingID.AdIdCallback()
        {
            
            @Override
            public void onSuccess(AdIdEntity entity)
            {
                new GetBssIdPermitAsync(context, callBack, entity).execute();
            }
        };
        
        new AndroidAdvertisingID(context, androidAdvertisingInfoCallback).execute();
    }
    
}
