/*
 * A panel pinned to the bottom of a RelativeLayout parent that slides up to show and down to hide.
 * setExpanded is the only entry point. It records the new state first, then sets layout and
 * visibility, then starts a translate animation whose duration comes from the slideDuration
 * attribute. When hiding with animation, the panel stays visible until hideListener sets it GONE
 * at the end.
 */
package com.mivorio.dev660523.app697421;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Rect;
import android.os.Parcel;
import android.os.Parcelable;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.AnimationUtils;
import android.view.animation.TranslateAnimation;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

/**
 * Goes at the bottom of the screen and slides up into view.
 */
public class SlidingPanel extends LinearLayout {

    /**
     * Duration in milliseconds for the whole animation set. The slideDuration attribute replaces it
     * when the layout sets one.
     */
    private int animationDuration = 300;

    private boolean expanded = false; // Is the panel visible?

    // Fade added to the animation when hiding
    private Animation fadeAnimation = null;

    public SlidingPanel(Context context, AttributeSet attrs) {
        super(context, attrs);
        // The typed array is recycled right after its single read. The default of 300 matches the
        // field's initial value.
        TypedArray ta = context.obtainStyledAttributes(attrs, R.styleable.SlidingPanel, 0, 0);
        animationDuration = ta.getInt(R.styleable.SlidingPanel_slideDuration, 300);
        ta.recycle();
        // Loaded once and reused for every animated hide.
        fadeAnimation = AnimationUtils.loadAnimation(context, R.anim.fade);
    }

    public final void setExpanded(boolean expand, boolean animate) {
        // Calling with the current state does nothing, whatever the animate flag is.
        if (expand != expanded) {
            Rect curVisible = new Rect();
            // getLocalVisibleRect returns false when no part of the panel is on screen, and hiding
            // then skips the animation.
            boolean isVisible = getLocalVisibleRect(curVisible);
            boolean hasAnimation = false;
            Animation show = null;
            // Passing true makes the children share one interpolator, so the
            // AccelerateInterpolator set below applies to all of them.
            AnimationSet animationSet = new AnimationSet(true);
            expanded = expand;
            if (expanded) {
                // Show panel
                RelativeLayout.LayoutParams toolbarParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT,
                        RelativeLayout.LayoutParams.WRAP_CONTENT);
                toolbarParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
                // These are RelativeLayout params, so the bottom alignment takes effect only
                // inside a RelativeLayout.
                setLayoutParams(toolbarParams);
                setVisibility(View.VISIBLE);
                if (animate) {
                    // Starts one panel height below its place and moves up into it. If the panel
                    // has not been laid out yet, getHeight() is 0 and no slide is visible.
                    show = new TranslateAnimation(0, 0, getHeight(), 0);
                    hasAnimation = true;
                }
            } else {
                // Hide panel
                if (animate && isVisible) {
                    show = new TranslateAnimation(0, 0, 0, getHeight());
                    show.setAnimationListener(hideListener);
                    hasAnimation = true;
                    // The fade is added only when hiding.
                    animationSet.addAnimation(fadeAnimation);
                } else {
                    // Without animation, or when the panel is already off screen, it goes at once.
                    setVisibility(View.GONE);
                }
            }
            if (animate && hasAnimation) {
                animationSet.addAnimation(show);
                // The set's duration replaces the durations of the animations it holds, including
                // the fade loaded from resources.
                animationSet.setDuration(animationDuration);
                animationSet.setInterpolator(new AccelerateInterpolator(1.0f));
                // Start the animation
                startAnimation(animationSet);
            }
        }
    }

    Animation.AnimationListener hideListener = new Animation.AnimationListener() {
        @Override
        public void onAnimationStart(Animation animation) {
        }

        @Override
        public void onAnimationRepeat(Animation animation) {
        }

        @Override
        public void onAnimationEnd(Animation transition) {
            // Runs after the slide-out, so the panel stays drawn while it moves.
            setVisibility(View.GONE);
        }
    };

    static class SavedState extends BaseSavedState {

        /**
         * One int kept beside the superclass state. The Parcel constructor and writeToParcel must
         * handle it in the same order, after the super state.
         */
        int savedValue;

        private SavedState(Parcel in) {
            super(in);
            savedValue = in.readInt();
        }

        @Override
        public void writeToParcel(Parcel out, int flags) {
            super.writeToParcel(out, flags);
            out.writeInt(savedValue);
        }

        /**
         * Parcelable needs this static CREATOR to rebuild instances from a Parcel.
         */
        public static final Parcelable.Creator<SavedState> CREATOR
                = new Parcelable.Creator<SavedState>() {
            @Override
            public SavedState createFromParcel(Parcel in) {
                return new SavedState(in);
            }

            @Override
            public SavedState[] newArray(int size) {
                return new SavedState[size];
            }
        };
    }

}
