/*
 * Application class that installs MultiDex in attachBaseContext, before onCreate. In onCreate it
 * stores the Resources and application Context in static fields for code without a Context, such
 * as FileAssetProvider's error messages. It then creates the Settings, AdManager and Tracker
 * singletons up front.
 */
package com.mivorio.dev660523.app697421;

import android.content.Context;
import android.content.res.Resources;
import android.support.multidex.MultiDex;

import com.squareup.leakcanary.RefWatcher;

public class MivorioApplication extends AirBopApplication {
  private static       Resources       resources;
  private static       Context         appContext;
  private              RefWatcher refWatcher;

  public static Resources getAppResources() {
    return resources;
  }

  public static Context getAppContext() {
    return appContext;
  }

  @Override protected void attachBaseContext(Context base) {
    super.attachBaseContext(base);
    MultiDex.install(this);
  }

  @Override public void onCreate() {
    super.onCreate();

    refWatcher = RefWatcher.DISABLED;

    // The static getters return null until this line runs.
    resources = getResources();
    appContext = getApplicationContext();
    // Touch the singletons so they are created up front
    Settings settings = Settings.Holder.INSTANCE;
    AdManager.initialize();
    Tracker tracker = Tracker.Holder.INSTANCE;
  }
}
