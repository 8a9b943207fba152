/*
 * Robolectric tests of the photo grid (Gallery112244), the photo viewer (Gallery112244_Content)
 * and ImageCache, using the three placeholder photos in the asset folder PHOTOS. ImageCache
 * decodes on a background thread, so the tests wait with StartAppTest.idleUntil before they check
 * an image. viewer builds a viewer opened at an index passed in the index_position extra, and page
 * returns the view of the viewer's current page.
 */
package com.mivorio.dev660523.app697421;

import static com.mivorio.dev660523.app697421.StartAppTest.idleUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class GalleryTest {
    static final String PHOTOS = "Gallery112244/gallery_697421_660523_112244/";

    static ActivityController<Gallery112244_Content> viewer(int index) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), Gallery112244_Content.class).putExtra("index_position", index);
        return Robolectric.buildActivity(Gallery112244_Content.class, intent).setup();
    }

    static View page(Gallery112244_Content viewer) {
        // Asking the adapter for the current position gives the page fragment it holds, whose view
        // is the page on screen.
        return ((PhotoViewerFragment) viewer.pagerAdapter.instantiateItem(viewer.pager, viewer.pager.getCurrentItem())).getView();
    }

    @Test
    public void gridBindsEachThumbnailWithItsPhotosBitmap() throws Exception {
        Gallery112244 grid = Robolectric.buildActivity(Gallery112244.class).setup().get();
        RecyclerView recycler = grid.findViewById(R.id.recycler);
        idleUntil(() -> StartAppTest.boundThumbnails(grid) == 3);
        // The expected colours are 0xRRGGBB values. Shifting right by 16 gives the red part and
        // masking with 0xff gives the blue part; for example 0x1565C0 gives red 0x15 = 21 and blue
        // 0xC0 = 192. Each is compared within 8 to allow for JPEG rounding.
        int[] colours = {0xC62828, 0x2E7D32, 0x1565C0};
        for (int i = 0; i < 3; i++) {
            ImageView thumbnail = recycler.getChildAt(i).findViewById(R.id.thumbnail);
            int pixel = ((BitmapDrawable) thumbnail.getDrawable()).getBitmap().getPixel(80, 80);
            assertEquals(colours[i] >> 16, Color.red(pixel), 8);
            assertEquals(colours[i] & 0xff, Color.blue(pixel), 8);
            // Each thumbnail cell is square.
            assertEquals(thumbnail.getLayoutParams().width, thumbnail.getLayoutParams().height);
        }
        assertEquals(0, grid.<android.view.ViewGroup>findViewById(R.id.contentAdLayout).getChildCount());
    }

    @Test
    public void imageCacheCallsBackLaterThenAnswersAtOnce() throws Exception {
        ImageCache cache = ImageCache.getInstance(RuntimeEnvironment.getApplication());
        List<BitmapDrawable> loaded = new ArrayList<>();
        String path = PHOTOS + "blue.jpg";
        BitmapDrawable first = cache.load(path, loaded::add);
        // ImageCache is one per process, so an earlier test may already have cached this photo.
        // The test waits for the callback only when load returns null.
        if (first == null) {
            idleUntil(() -> loaded.size() == 1);
            first = loaded.get(0);
        }
        assertEquals(640, first.getBitmap().getWidth());
        // Once cached, the photo comes back at once as the same object.
        assertSame(first, cache.load(path, loaded::add));
        // A missing asset makes load return null, and the callback never fires because the decode
        // fails with an IOException and posts nothing.
        assertNull(cache.load(PHOTOS + "missing.jpg", loaded::add));
    }

    @Test
    public void tappingACellOpensTheViewerAtThatPhoto() throws Exception {
        Gallery112244 grid = Robolectric.buildActivity(Gallery112244.class).setup().get();
        RecyclerView recycler = grid.findViewById(R.id.recycler);
        // Tapping the second cell should open the viewer at index 1.
        recycler.getChildAt(1).performClick();
        Intent started = shadowOf(grid).getNextStartedActivity();
        assertEquals(Gallery112244_Content.class.getName(), started.getComponent().getClassName());
        assertEquals(1, started.getIntExtra("index_position", -1));

        Gallery112244_Content viewer = Robolectric.buildActivity(Gallery112244_Content.class, started).setup().get();
        assertEquals(1, viewer.pager.getCurrentItem());
        View page = page(viewer);
        assertEquals("Green", ((TextView) page.findViewById(R.id.title)).getText().toString());
        assertEquals("A plain green placeholder photo.", ((TextView) page.findViewById(R.id.caption)).getText().toString());
        ImageView photo = page.findViewById(R.id.photo);
        // The photo arrives through the asynchronous callback, so its drawable is null until
        // decoding ends.
        idleUntil(() -> photo.getDrawable() != null);
        assertEquals(640, ((BitmapDrawable) photo.getDrawable()).getBitmap().getWidth());
    }

    @Test
    public void captionsToggleHidesThenShowsAndSurvivesRecreation() throws Exception {
        ActivityController<Gallery112244_Content> controller = viewer(0);
        Gallery112244_Content viewer = controller.get();
        View panel = page(viewer).findViewById(R.id.caption_panel);
        assertEquals(View.VISIBLE, panel.getVisibility());

        shadowOf(viewer).clickMenuItem(R.id.captions);
        // The visible page's panel slides, so the looper runs for a second before the test checks
        // that the panel is gone.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals(View.GONE, panel.getVisibility());
        // Page 2 was off screen when the captions were toggled, so it must come up with its panel
        // hidden too.
        viewer.pager.setCurrentItem(2, false);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(View.GONE, page(viewer).findViewById(R.id.caption_panel).getVisibility());

        // The hidden state has to survive recreation, and a second toggle then shows the panel
        // again.
        viewer = controller.recreate().get();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(View.GONE, page(viewer).findViewById(R.id.caption_panel).getVisibility());
        shadowOf(viewer).clickMenuItem(R.id.captions);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals(View.VISIBLE, page(viewer).findViewById(R.id.caption_panel).getVisibility());
    }
}
