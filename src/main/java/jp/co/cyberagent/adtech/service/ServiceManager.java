/*
 * A one-method callback interface nested in an otherwise empty class.
 */
package jp.co.cyberagent.adtech.service;

/**
 * Holds the listener that ServiceEX.update notifies.
 */
public class ServiceManager {

  public static interface ServiceListener {

    public abstract void onServiceUpdate();
  }
}
