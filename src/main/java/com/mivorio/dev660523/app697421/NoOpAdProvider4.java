/*
 * An AdProvider with no ad to offer. Every availability and show check returns false and the ad
 * type is 0, so callers never get anything to display.
 */
package com.mivorio.dev660523.app697421;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;

public final class NoOpAdProvider4 extends AdProvider {

    @Override
    protected final boolean hasAd() {
        return false;
    }


    @Override
    protected final boolean canShow(Activity activity, View view) {
        return false;
    }


    @Override
    public final boolean showAd(Activity activity, ViewGroup layout, int orientation) {
        return false;
    }


    @Override
    protected final int getAdType() {
        return 0;
    }
}
