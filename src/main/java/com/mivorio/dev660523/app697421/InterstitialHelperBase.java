/*
 * Base for interstitial ad helpers that run a caller's action at a point chosen by getState:
 * before showing, after showing, when shown, or when hidden. show stores the action, and
 * subclasses report availability and call onShown and onHidden as the ad progresses.
 * runPendingAction clears the action after running it, so it runs at most once per show. The
 * static fields hold audio playback state shared with the nested receiver.
 */
package com.mivorio.dev660523.app697421;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public abstract class InterstitialHelperBase {

  static AudioServiceReceiver audioReceiver;
  static Context appContext;
  static AudioItem currentAudio;
  static boolean audioPaused;

  private Runnable pendingAction;
  boolean active = true;

  private void runPendingAction() {
    if (pendingAction != null) {
      pendingAction.run();
      pendingAction = null;
    }
  }

  protected abstract int getState();

  protected abstract boolean isLoaded();

  /**
   * With BEFORE_SHOW the action runs immediately. When no ad is available, or the timing is
   * AFTER_SHOW, the action runs here as well. The return value tells the caller whether an ad was
   * available.
   */
  public final boolean show(Runnable action) {
    this.pendingAction = action;
    if (getState() == ActionTiming.BEFORE_SHOW) {
      runPendingAction();
      AdManager.onInterstitialDone();
    }
    boolean result = isAvailable();
    if (!result || getState() == ActionTiming.AFTER_SHOW) {
      runPendingAction();
      AdManager.onInterstitialDone();
    }
    return result;
  }

  protected void onActivityShown(Activity activity) {
  }

  protected final void onHidden() {
    // An ON_SHOWN action that already ran in onShown is not repeated here, because
    // runPendingAction cleared it.
    if (getState() == ActionTiming.ON_HIDDEN || getState() == ActionTiming.ON_SHOWN) {
      runPendingAction();
    }
    AdManager.onInterstitialDone();
  }

  protected final void onShown() {
    if (getState() == ActionTiming.ON_SHOWN) {
      runPendingAction();
    }
    AdManager.onInterstitialDone();
  }

  protected abstract boolean isAvailable();

  protected abstract boolean isReadyToShow(Activity activity);

  public static class AudioServiceReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
      if (intent != null && "".equals(intent.getAction())) {
        String stateName = intent.getStringExtra("");
        AudioPlayback.State state = AudioPlayback.State.valueOf(stateName);
        switch (state) {
          case Paused: {
            if (audioPaused) {
              currentAudio = intent.getParcelableExtra("");
              audioPaused = false;
            }
            break;
          }
        }
      }
    }
  }
}
