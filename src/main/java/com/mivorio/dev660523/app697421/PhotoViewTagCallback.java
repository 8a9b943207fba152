/*
 * Sets a loaded image on a PhotoView only if the view still carries the tag the load was made for,
 * compared ignoring case. The view is held through a SoftReference, so a pending load does not
 * keep it alive, and a collected view is skipped.
 */
package com.mivorio.dev660523.app697421;

import android.graphics.drawable.BitmapDrawable;

import com.github.chrisbanes.photoview.PhotoView;

import java.lang.ref.SoftReference;

public final class PhotoViewTagCallback implements ImageCache.ImageLoadCallback {
    private final SoftReference<PhotoView> viewRef;
    private final String expectedTag;


    public PhotoViewTagCallback(PhotoView iv, String tag) {
        this.viewRef = new SoftReference<>(iv);
        this.expectedTag = tag;
    }

    @Override
    public void onImageLoaded(BitmapDrawable drawable) {
        final PhotoView iv = this.viewRef.get();
        if (iv != null) {
            final Object tag = iv.getTag();
            if (tag != null && tag instanceof String) {
                String realTag = (String)tag;
                if (realTag == null || realTag.equalsIgnoreCase(this.expectedTag)) {
                    iv.setImageDrawable(drawable);
                    // Clearing the tag means any later callback for this view and the same tag
                    // finds no String tag and does nothing.
                    iv.setTag(null);
                }
            }
        }
    }

}
