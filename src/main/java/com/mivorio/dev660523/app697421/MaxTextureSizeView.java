/*
 * Probes the hardware canvas for its bitmap size limits. On its first draw on API 14 or later,
 * with hardware acceleration on, it stores the maximum bitmap width and height in TextureLimits.
 * It then removes itself from its parent and stops drawing, so it acts as a one-shot probe placed
 * inside a layout.
 */
package com.mivorio.dev660523.app697421;

import android.content.Context;
import android.graphics.Canvas;
import android.os.Build;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

/**
 * This view exists to extract max texture size from Canvas.
 */
public class MaxTextureSizeView extends View {

    public MaxTextureSizeView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setWillNotDraw(false);
    }

    public MaxTextureSizeView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        setWillNotDraw(false);
    }

    @Override
    public void onDraw(Canvas c) {
        super.onDraw(c);
        if ((Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH) && c.isHardwareAccelerated())
        {
            TextureLimits.maxWidth = c.getMaximumBitmapWidth();
            TextureLimits.maxHeight = c.getMaximumBitmapHeight();
        }
        ((ViewGroup)this.getParent()).removeView(this);
        setWillNotDraw(true);
    }

}
