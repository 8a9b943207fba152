package com.mivorio.dev660523.app697421;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;

/**
 * One source of ads that AdManager asks in turn.
 */
public abstract class AdProvider {
    protected abstract boolean hasAd();

    protected abstract boolean canShow(Activity activity, View view);

    public abstract boolean showAd(Activity activity, ViewGroup layout, int orientation);

    protected abstract int getAdType();
}
