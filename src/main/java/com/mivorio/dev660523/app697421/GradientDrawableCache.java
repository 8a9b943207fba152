/*
 * Builds a vertical fade drawable that is fully transparent at the top and reaches the base
 * colour's alpha at the bottom. It is kept in a static LruCache, so while it stays cached every
 * call returns the same Drawable instance. The colour stops are computed once, but the gradient
 * itself is rebuilt by the shader factory each time the drawable is resized.
 */
package com.mivorio.dev660523.app697421;

import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Shader;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.PaintDrawable;
import android.graphics.drawable.ShapeDrawable;
import android.graphics.drawable.shapes.RectShape;
import android.util.LruCache;

public final class GradientDrawableCache {
    /**
     * Holds up to 10 entries, since LruCache's default size counts one per drawable.
     */
    private static final LruCache<Integer, Drawable> drawableCache = new LruCache<>(10);

    public static Drawable getGradientDrawable() {
        // Cache key of this gradient
        Drawable result = drawableCache.get(-1526726204);
        if (result == null) {
            // Gives twelve colour stops. The max keeps at least two, so the divisor steps - 1
            // below is never zero.
            final int steps = Math.max(12, 2);
            final float start_x = 0;
            final float start_y = 0;
            final float end_x = 0;
            final float end_y = 1;
            final int[] colors = new int[steps];

            int base_color = 0xe5000000;
            int red = Color.red(base_color);
            int green = Color.green(base_color);
            int blue = Color.blue(base_color);
            int alpha = Color.alpha(base_color);
            for (int i = 0; i < steps; ++i) {
                // The cube keeps the upper part mostly clear. At i = 6, fraction = 6/11 ≈ 0.545
                // and its cube ≈ 0.162, so that stop gets about 16% of the base alpha. The clamp
                // holds the factor in 0..1.
                float fraction = ((float)i * 1.0f) / (steps - 1);
                float a_pow = (float)Math.pow(fraction, 3.0);
                float a_clamp = Math.max(0.0f, Math.min(1.0f, a_pow));
                colors[i] = Color.argb((int) (a_clamp * alpha), red, green, blue);
            }
            PaintDrawable d = new PaintDrawable();
            d.setShape(new RectShape());
            d.setShaderFactory(new ShapeDrawable.ShaderFactory() {
                   @Override
                   public Shader resize(int width, int height) {
                       // Coordinates scale with the current bounds, so the gradient runs from (0,
                       // 0) to (0, height), a straight top-to-bottom fade. Null positions spread
                       // the stops evenly, and CLAMP keeps the end colours beyond the ends.
                       return new LinearGradient(width * start_x, height * start_y, width * end_x, height * end_y, colors,
                               null, Shader.TileMode.CLAMP);
                   }
               });
            result = d;
            drawableCache.put(-1526726204, result);
        }
        return result;
    }
}
