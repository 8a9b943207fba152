/*
 * Launches the grid activity from the package's launch intent and waits until every thumbnail
 * shows a bitmap, since decoding runs off the main thread and only shows up once the main looper
 * runs. The decor view is then drawn into an ARGB_8888 bitmap, written as PNG, and the screen is
 * summed up on standard output before the application class, title and thumbnail count are
 * asserted.
 */
package com.mivorio.dev660523.app697421;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;

import java.io.File;
import java.io.FileOutputStream;
import java.util.function.BooleanSupplier;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

/**
 * Starts the app as Android does, from the package's launch intent, prints what the screen shows
 * and saves it as target/screen.png.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartAppTest {
    /** Idles the main looper until the condition holds, while ImageCache decodes off it. */
    static void idleUntil(BooleanSupplier condition) throws InterruptedException {
        // At most 500 rounds of a 10 ms sleep, about 5 seconds; if the condition never holds it
        // returns quietly and the caller's later assertion fails instead.
        for (int i = 0; i < 500 && !condition.getAsBoolean(); i++) {
            // Sleeping gives the background decoder time, and idling then runs the results it
            // posted to the main looper.
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    /** Thumbnails in the grid that show a real bitmap. */
    static int boundThumbnails(Activity activity) {
        RecyclerView recycler = activity.findViewById(R.id.recycler);
        int bound = 0;
        // Only children the recycler currently holds are counted.
        for (int i = 0; i < recycler.getChildCount(); i++) {
            ImageView thumbnail = recycler.getChildAt(i).findViewById(R.id.thumbnail);
            // A thumbnail with no drawable has not been bound yet.
            if (thumbnail.getDrawable() != null) {
                bound++;
            }
        }
        return bound;
    }

    @Test
    public void launchIntentShowsTheGridOfBundledPhotos() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        Intent launch = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        Activity activity = Robolectric.buildActivity(Gallery112244.class, launch).setup().get();
        idleUntil(() -> boundThumbnails(activity) == 3);

        View screen = activity.getWindow().getDecorView();
        // The bitmap takes the decor view's laid-out size; createBitmap throws if either side is
        // zero.
        Bitmap picture = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888);
        screen.draw(new Canvas(picture));
        // The target directory must already exist, or FileOutputStream throws
        // FileNotFoundException.
        try (FileOutputStream out = new FileOutputStream(new File("target", "screen.png"))) {
            picture.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Screen: " + activity.getClass().getSimpleName() + ", title \"" + activity.getTitle()
                + "\", " + boundThumbnails(activity) + " thumbnails bound, saved as target/screen.png");
        assertEquals(MivorioApplication.class, activity.getApplication().getClass());
        assertEquals("Photos", activity.getTitle().toString());
        assertEquals(3, boundThumbnails(activity));
    }
}
