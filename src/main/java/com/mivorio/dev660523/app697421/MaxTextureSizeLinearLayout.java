package com.mivorio.dev660523.app697421;

import android.content.Context;
import android.graphics.Canvas;
import android.os.Build;
import android.util.AttributeSet;
import android.widget.LinearLayout;

/**
 * This view exists to extract max texture size from Canvas.
 *
 * It does not matter that this view is LinearLayout
 * - it can extract max texture size from any view via Canvas.
 */
public class MaxTextureSizeLinearLayout extends LinearLayout {

    /**
     * ViewGroups skip onDraw by default. Enabling drawing lets onDraw read the limits.
     */
    public MaxTextureSizeLinearLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setWillNotDraw(false);
    }

    public MaxTextureSizeLinearLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        setWillNotDraw(false);
    }

    @Override
    public void onDraw(Canvas c) {
        super.onDraw(c);
        // Only a hardware canvas reports the GPU texture limits, and the getters need API 14. On a
        // software canvas the stored limits stay unchanged.
        if ((Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH) && c.isHardwareAccelerated())
        {
            TextureLimits.maxWidth = c.getMaximumBitmapWidth();
            TextureLimits.maxHeight = c.getMaximumBitmapHeight();
        }
        // Drawing is turned off again, so only the first draw pays for the check.
        setWillNotDraw(true);
    }

}
