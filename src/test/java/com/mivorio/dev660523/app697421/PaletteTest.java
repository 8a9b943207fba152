/*
 * Robolectric tests, with native graphics so bitmaps hold real pixels, of the palette pipeline.
 * PaletteStreamDecoder builds a Palette from a JPEG or reads back one that PaletteEncoder wrote.
 * PaletteTarget passes a loaded palette to its callback, and Glide's settings are checked against
 * the manifest. jpeg makes the test photos.
 */
package com.mivorio.dev660523.app697421;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.support.v7.graphics.Palette;
import android.support.v7.graphics.Target;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DecodeFormat;
import com.bumptech.glide.load.resource.SimpleResource;
import com.bumptech.glide.load.resource.bitmap.StreamBitmapDecoder;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.lang.reflect.Method;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class PaletteTest {
    private final Context context = RuntimeEnvironment.getApplication();
    private final PaletteStreamDecoder decoder = new PaletteStreamDecoder(new SerializedPaletteDecoder(), new StreamBitmapDecoder(context));

    /** A JPEG of the colours side by side. */
    private static byte[] jpeg(int... colours) {
        // Each colour gets a 40 by 40 square, so three colours give a 120 by 40 bitmap, compressed
        // at full JPEG quality.
        Bitmap bitmap = Bitmap.createBitmap(40 * colours.length, 40, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        Paint paint = new Paint();
        for (int i = 0; i < colours.length; i++) {
            paint.setColor(colours[i]);
            canvas.drawRect(40 * i, 0, 40 * i + 40, 40, paint);
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.JPEG, 100, out);
        return out.toByteArray();
    }

    private Palette decode(byte[] data) throws IOException {
        // 100 by 100 is the size passed to the decoder, and get() takes the Palette out of the
        // returned resource.
        return decoder.decode(new ByteArrayInputStream(data), 100, 100).get();
    }

    @Test
    public void paletteFromAJpegSurvivesTheEncodeDecodeRoundTrip() throws IOException {
        Palette palette = decode(jpeg(0xffC62828, 0xff2E7D32, 0xffBBDEFB));
        // A decoded palette carries all eight PaletteFilters targets, in order.
        assertEquals(8, palette.getTargets().size());
        assertSame(PaletteFilters.FIRST_TARGET, palette.getTargets().get(0));
        assertTrue(palette.getSwatches().size() >= 3);

        ByteArrayOutputStream out = new ByteArrayOutputStream();
        assertTrue(new PaletteEncoder(new SerializedPaletteEncoder()).encode(new SimpleResource<>(palette), out));
        // An encoded palette starts with the byte 0, while a JPEG starts with 0xFF. The same
        // decode call is then given this stream.
        assertEquals(0, out.toByteArray()[0]);
        Palette read = decode(out.toByteArray());
        // After the round trip, the swatches and the swatch chosen for every target must match the
        // original.
        assertEquals(palette.getSwatches(), read.getSwatches());
        int chosen = 0;
        for (Target target : palette.getTargets()) {
            assertEquals(palette.getSwatchForTarget(target), read.getSwatchForTarget(target));
            chosen += palette.getSwatchForTarget(target) != null ? 1 : 0;
        }
        assertTrue(chosen >= 3);
    }

    @Test
    public void aBlackPhotoIsBuiltAgainWithoutTheDefaultFilter() throws IOException {
        // Palette's default filter rejects near-black colours, so an all-black photo would give no
        // swatches. A non-empty result shows that the decoder built the palette again without that
        // filter.
        Palette palette = decode(jpeg(Color.BLACK));
        assertFalse(palette.getSwatches().isEmpty());
        assertEquals(8, palette.getTargets().size());
    }

    @Test
    public void aStreamThatIsNoSerializedPaletteCannotBeRead() {
        try {
            // These bytes start with 0 like an encoded palette, but they are not a readable
            // palette, so decode must throw.
            decode(new byte[]{0, 1, 2, 3});
            fail();
        } catch (IOException e) {
            assertEquals("Cannot read palette", e.getMessage());
        }
    }

    @Test
    public void paletteTargetAsksForTheOriginalSizeAndHandsThePaletteOn() throws IOException {
        Palette[] delivered = new Palette[1];
        PaletteTarget target = new PaletteTarget(p -> delivered[0] = p);
        int[] size = new int[2];
        // The size callback gets SIZE_ORIGINAL for both sides, so Glide loads the image at full
        // size.
        target.getSize((w, h) -> { size[0] = w; size[1] = h; });
        assertArrayEquals(new int[]{com.bumptech.glide.request.target.Target.SIZE_ORIGINAL, com.bumptech.glide.request.target.Target.SIZE_ORIGINAL}, size);
        Palette palette = decode(jpeg(0xff1565C0));
        target.onResourceReady(palette, null);
        assertSame(palette, delivered[0]);
    }

    @Test
    public void glideReadsTheConfigurationFromTheManifest() throws Exception {
        // getDecodeFormat is not public, so reflection reads it. PREFER_ARGB_8888 shows that the
        // configuration from the manifest was applied.
        Method decodeFormat = Glide.class.getDeclaredMethod("getDecodeFormat");
        decodeFormat.setAccessible(true);
        assertEquals(DecodeFormat.PREFER_ARGB_8888, decodeFormat.invoke(Glide.get(context)));
    }
}
