/*
 * An ImageView that colours its image from a ColorStateList given by the tintColors attribute. The
 * colour is applied as a SRC_IN colour filter and refreshed whenever the drawable state changes.
 * Without that attribute, tintList stays null and no filter is set.
 */
package com.mivorio.dev660523.app697421;

import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.Resources;
import android.graphics.PorterDuff;
import android.support.v7.content.res.AppCompatResources;
import android.support.v7.widget.TintTypedArray;
import android.util.AttributeSet;
import android.widget.ImageView;

public class TintableImageView extends ImageView {

    private PorterDuff.Mode tintMode = PorterDuff.Mode.SRC_IN;
    private ColorStateList tintList;

    public TintableImageView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context, attrs, defStyle);
    }

    public TintableImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs, 0);
    }

    private void init(Context context, AttributeSet attrs, int defStyle) {
        // A NotFoundException is caught here, which leaves tintList unset, so no tint is applied.
        try {
            if (context != null) {
                final TintTypedArray a = TintTypedArray.obtainStyledAttributes(context, attrs,
                        R.styleable.TintableImageView, defStyle, 0);

                // A resource id is loaded through AppCompatResources, which can read colour state
                // list resources on older platforms. Otherwise the inline value is used, and that
                // may be null.
                final int resId = a.getResourceId(R.styleable.TintableImageView_tintColors, 0);
                if (resId != 0) {
                    tintList = AppCompatResources.getColorStateList(context, resId);
                } else {
                    tintList = a.getColorStateList(R.styleable.TintableImageView_tintColors);
                }
                a.recycle();

                applyTint();
            }
        } catch (Resources.NotFoundException nfe) {
            // Ignore
        }
    }

    @Override
    protected void drawableStateChanged() {
        super.drawableStateChanged();
        // drawableStateChanged can run from the superclass constructor before init, while tintList
        // is still null, and the null check covers that. Only a stateful list can change colour
        // between states.
        if (tintList != null && tintList.isStateful()) applyTint();
    }

    private void applyTint() {
        if (tintList != null) {
            // 0 is used when no state in the list matches. With SRC_IN that makes the image fully
            // transparent.
            int color = tintList.getColorForState(getDrawableState(), 0);
            setColorFilter(color, tintMode);
        }
    }
}
