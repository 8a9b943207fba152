/*
 * Hides a view when an animation ends. The view is held through a WeakReference, so the listener
 * does not keep it alive, and a view that has been collected is skipped.
 */
package com.mivorio.dev660523.app697421;

import android.view.View;
import android.view.animation.Animation;

import java.lang.ref.WeakReference;

final class VisibilityEndListener implements Animation.AnimationListener {
    final WeakReference<View> viewRef;
    /**
     * Always GONE here, so the hidden view also gives up its layout space.
     */
    final int hiddenVisibility;


    public VisibilityEndListener(View v) {
        this.viewRef = new WeakReference<>(v);
        this.hiddenVisibility = View.GONE;
    }


    @Override
    public void onAnimationStart(Animation animation) {
        // No-op
    }


    @Override
    public void onAnimationRepeat(Animation animation) {
        // No-op
    }


    @Override
    public void onAnimationEnd(Animation animation) {
        final View v = this.viewRef.get();
        if (v != null)
            v.setVisibility(this.hiddenVisibility);
    }
}
