/*
 * A Glide target that requests the source at its original size and passes the loaded Palette to a
 * PaletteCallback. Load-start and load-failure events go only to BaseTarget, so the callback hears
 * only about success.
 */
package com.mivorio.dev660523.app697421;

import android.graphics.drawable.Drawable;
import android.support.v7.graphics.Palette;

import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.BaseTarget;
import com.bumptech.glide.request.target.SizeReadyCallback;
import com.bumptech.glide.util.Util;

public final class PaletteTarget extends BaseTarget<Palette> {
    private final int width;
    private final int height;

    PaletteCallback callback;


    public PaletteTarget(PaletteCallback callback) {
        // Integer.MIN_VALUE is Glide's SIZE_ORIGINAL, which isValidDimensions accepts. getSize
        // therefore reports it rather than measuring a view.
        this(Integer.MIN_VALUE, Integer.MIN_VALUE);
        this.callback = callback;
    }

    private PaletteTarget(int width, int height) {
        this.width = width;
        this.height = height;
    }

    @Override
    public final void onLoadStarted(Drawable drawable) {
        super.onLoadStarted(drawable);
    }

    @Override
    public final void getSize(SizeReadyCallback sizeReadyCallback) {
        if (!Util.isValidDimensions(width, height)) {
            throw new IllegalArgumentException("Width and height must both be > 0 or Target#SIZE_ORIGINAL,"
                    + " but given width: " + width + " and height: " + height + ", either provide dimensions in the"
                    + " constructor or call override()");
        }
        sizeReadyCallback.onSizeReady(width, height);
    }

    @Override
    public final void onLoadFailed(Exception e, Drawable drawable) {
        super.onLoadFailed(e, drawable);
    }

    @Override
    public final void onResourceReady(Palette palette,
                        GlideAnimation<? super Palette> glideAnimation) {
        // When callback is null, the palette is dropped.
        if (this.callback != null)
            this.callback.onPaletteReady(palette);
    }
}
