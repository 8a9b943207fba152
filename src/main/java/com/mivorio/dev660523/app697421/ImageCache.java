package com.mivorio.dev660523.app697421;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.util.LruCache;

import java.io.IOException;
import java.io.InputStream;
import java.util.concurrent.Executor;
import java.util.concurrent.Executors;

/**
 * The app's image loader, one per process. It decodes assets off the main thread, keeps them in a
 * memory cache of an eighth of the heap, and calls back on the main thread.
 */
public final class ImageCache {
    public interface ImageLoadCallback {
        void onImageLoaded(BitmapDrawable drawable);
    }

    private static ImageCache instance;

    private final Context context;
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private final Executor decoder = Executors.newSingleThreadExecutor();
    private final LruCache<String, BitmapDrawable> cache = new LruCache<String, BitmapDrawable>((int) (Runtime.getRuntime().maxMemory() / 8)) {
        @Override
        protected int sizeOf(String key, BitmapDrawable value) {
            return value.getBitmap().getByteCount();
        }
    };

    private ImageCache(Context context) {
        this.context = context;
    }

    public static synchronized ImageCache getInstance(Context context) {
        if (instance == null) {
            instance = new ImageCache(context.getApplicationContext());
        }
        return instance;
    }

    /**
     * Returns the cached image at once when there is one. Otherwise returns null, and the callback
     * gets the image once it is decoded.
     */
    public BitmapDrawable load(final String assetPath, final ImageLoadCallback callback) {
        BitmapDrawable cached = cache.get(assetPath);
        if (cached == null) {
            decoder.execute(new Runnable() {
                @Override
                public void run() {
                    Bitmap bitmap = null;
                    try (InputStream in = context.getAssets().open(assetPath)) {
                        bitmap = BitmapFactory.decodeStream(in);
                    } catch (IOException e) {
                        Log.w("ImageCache", "Cannot read " + assetPath, e);
                    }
                    if (bitmap != null) {
                        final BitmapDrawable drawable = new BitmapDrawable(context.getResources(), bitmap);
                        cache.put(assetPath, drawable);
                        mainHandler.post(new Runnable() {
                            @Override
                            public void run() {
                                callback.onImageLoaded(drawable);
                            }
                        });
                    }
                }
            });
        }
        return cached;
    }
}
