/*
 * Provides an abstract Android Service that subclasses complete with onStart and onStop, which run
 * from onCreate and onDestroy. Before onStart runs, it makes sure Resource holds a context, using
 * the service's base context if needed. Clients that bind receive a BinderEX through which they
 * reach this service object. update lets the service notify an attached context through its
 * onServiceUpdate method.
 */
package jp.co.cyberagent.adtech.service;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.Binder;
import android.os.IBinder;

import jp.co.cyberagent.adtech.ClassUtil;
import jp.co.cyberagent.adtech.Logger;
import jp.co.cyberagent.adtech.Resource;

public abstract class ServiceEX extends Service {

  protected Context context = null;

  public void setContext(Context context){

    this.context = context;
  }
  /**
   * Notifies only when the context set by setContext implements ServiceManager.ServiceListener,
   * calling its onServiceUpdate by name through ClassUtil. The result is always true.
   */
  public boolean update(){

    Logger.trace(this, "update", "update is called.");

    if(this.context != null){

      if(this.context instanceof ServiceManager.ServiceListener){

        ClassUtil.call(this.context, "onServiceUpdate");
      }
    }

    return true;
  }
  public void finish(){

    Logger.trace(this, "finish", "finish is called.");

    stopSelf();
  }

  @Override
  public void onCreate(){

    super.onCreate();

    if(Resource.hasContext() == false){

      Resource.initialize(getBaseContext());

      Logger.trace(this, "onCreate", "Resource does not have context.");
    }

    Logger.trace(this, "onCreate", "begin.");

    onStart();

    Logger.trace(this, "onCreate", "end.");
  }
  @Override
  public void onDestroy(){

    super.onDestroy();

    Logger.trace(this, "onDestroy", "begin.");

    onStop();

    Logger.trace(this, "onDestroy", "end.");
  }
  @Override
  public IBinder onBind(Intent intent) {

    Logger.trace(this, "onBind", "begin.");

    Logger.trace(this, "onBind", "service is now started.");

    Logger.trace(this, "onBind", "end.");

    // Each bind gets a fresh binder, but every one returns this same service instance.
    return new BinderEX();
  }
  @Override
  public void onRebind(Intent intent){

    Logger.trace(this, "onRebind", "begin.");

    Logger.trace(this, "onRebind", "service is already started.");

    Logger.trace(this, "onRebind", "end.");
  }
  @Override
  public boolean onUnbind(Intent intent){

    Logger.trace(this, "onUnbind", "begin.");

    Logger.trace(this, "onUnbind", "end");

    // Returning true makes the system call onRebind, not onBind, when clients bind again.
    return true;
  }

  public abstract void onStart();
  public abstract void onStop();

  public class BinderEX extends Binder{

    public ServiceEX getService(){

      return ServiceEX.this;
    }
  }

}
