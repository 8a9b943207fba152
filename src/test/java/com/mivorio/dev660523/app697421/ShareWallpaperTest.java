/*
 * Drives the photo grid activity and the viewer activity through their long-press and options
 * menus, and checks the intents and files that share and set-as-wallpaper produce. Sharing must
 * wrap an ACTION_SEND for the photo's content URI in a chooser, and the content provider behind
 * that URI must answer queries, types and opens from the bundled assets. Setting a wallpaper
 * copies the asset into a public Pictures folder under a new name, sends a media-scan broadcast
 * and offers an ATTACH_DATA chooser. When storage permission is missing, a rationale dialog leads
 * to a request with code 2, and the result callback resumes the action for the photo first chosen.
 * Each test starts from a fresh grid built in startGrid.
 */
package com.mivorio.dev660523.app697421;

import static com.mivorio.dev660523.app697421.GalleryTest.PHOTOS;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.WallpaperManager;
import android.content.ComponentName;
import android.content.ContentResolver;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.content.res.AssetFileDescriptor;
import android.database.Cursor;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.provider.MediaStore;
import android.provider.OpenableColumns;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.PopupMenu;
import android.widget.TextView;

import com.android.internal.view.menu.ContextMenuBuilder;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.InputStream;
import java.nio.file.Files;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class ShareWallpaperTest {
    /**
     * Base of the provider URIs the app hands out; tests append the asset folder prefix PHOTOS and
     * a file name, as in PROVIDER + PHOTOS + "red.jpg".
     */
    static final String PROVIDER = "content://com.mivorio.dev660523.app697421.provider.FileAssetProvider/";
    /**
     * Tests grant or deny this permission on the application shadow, which decides whether the
     * wallpaper action runs at once or shows the rationale dialog first.
     */
    private static final String STORAGE = Manifest.permission.WRITE_EXTERNAL_STORAGE;
    private Gallery112244 grid;

    @Before
    public void startGrid() {
        // setup() runs the activity through create, start and resume, so the recycler has laid-out
        // children that can be long-pressed.
        grid = Robolectric.buildActivity(Gallery112244.class).setup().get();
    }

    /** Long-presses a view and returns the context menu it builds. */
    static ContextMenuBuilder longPress(View view) {
        // createContextMenu fills this builder, so its items and header can be read without
        // showing a real menu.
        ContextMenuBuilder menu = new ContextMenuBuilder(view.getContext());
        // A view with no context menu registered fails here rather than yielding an empty menu.
        assertTrue(view.isLongClickable());
        view.createContextMenu(menu);
        return menu;
    }

    /**
     * Maps group 1 to the first item of the cell's menu and any other group to the second. For
     * example, cellMenuItem(1, 3) long-presses the second cell and returns "Share", while
     * cellMenuItem(0, 1) returns "Set as wallpaper" for the first cell.
     */
    private MenuItem cellMenuItem(int position, int group) {
        RecyclerView recycler = grid.findViewById(R.id.recycler);
        ContextMenuBuilder menu = longPress(recycler.getChildAt(position));
        // The "Photo" header confirms the long press reached a grid cell's menu.
        assertEquals("Photo", menu.getHeaderTitle().toString());
        return menu.getItem(group == 1 ? 0 : 1);
    }

    /** Checks that the chooser shares the photo through the provider. */
    static void assertSharesPhoto(Intent chooser, String photo) {
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        assertEquals("Share using", chooser.getStringExtra(Intent.EXTRA_TITLE));
        // The chooser carries the real send intent as its EXTRA_INTENT.
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertEquals("image/jpeg", send.getType());
        // The stream must be the provider URI for this photo, so other apps read it through the
        // provider.
        assertEquals(Uri.parse(PROVIDER + PHOTOS + photo), send.getParcelableExtra(Intent.EXTRA_STREAM));
    }

    /**
     * Folder the wallpaper copies land in; assertSetAs reads copies from it and the last test
     * checks it for a file that must not exist.
     */
    private File wallpaperFolder() {
        return new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), "Phoenix Wallpaper");
    }

    /** The set-as chooser's image, checked to be the copy of the photo that the folder holds under the name. */
    private void assertSetAs(Activity activity, String photo, String fileName) throws Exception {
        // getNextStartedActivity removes the intent it returns, so successive calls check the
        // choosers in the order they were started.
        Intent chooser = shadowOf(activity).getNextStartedActivity();
        assertEquals("Set as", chooser.getStringExtra(Intent.EXTRA_TITLE));
        Intent attach = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_ATTACH_DATA, attach.getAction());
        // The attach data must point into the MediaStore external images table.
        assertTrue(attach.getData().toString().startsWith(MediaStore.Images.Media.EXTERNAL_CONTENT_URI.toString()));
        File copy = new File(wallpaperFolder(), fileName);
        try (InputStream asset = activity.getAssets().open(PHOTOS + photo)) {
            // Comparing every byte with the asset shows the copy is exact.
            assertArrayEquals(asset.readAllBytes(), Files.readAllBytes(copy.toPath()));
        }
        // reduce keeps the last scan broadcast, since earlier actions in the same test also sent
        // scans; get() fails the test if none was sent.
        Intent scan = shadowOf(RuntimeEnvironment.getApplication()).getBroadcastIntents().stream()
                .filter(i -> Intent.ACTION_MEDIA_SCANNER_SCAN_FILE.equals(i.getAction())).reduce((a, b) -> b).get();
        // The scan must name the copy just written.
        assertEquals(copy.getPath(), scan.getData().getPath());
    }

    @Test
    public void shareFromTheGridAndTheViewerOffersThePhotoThroughTheProvider() {
        // The second cell holds green.jpg; the first holds red.jpg and the third blue.jpg, as the
        // other tests expect.
        MenuItem share = cellMenuItem(1, 3);
        assertEquals("Share", share.getTitle().toString());
        grid.onContextItemSelected(share);
        assertSharesPhoto(shadowOf(grid).getNextStartedActivity(), "green.jpg");

        Gallery112244_Content viewer = GalleryTest.viewer(2).get();
        // The viewer opened at position 2 shows blue.jpg, so its menu share and its long-press
        // share both offer that photo.
        shadowOf(viewer).clickMenuItem(R.id.share);
        assertSharesPhoto(shadowOf(viewer).getNextStartedActivity(), "blue.jpg");
        ContextMenuBuilder menu = longPress(GalleryTest.page(viewer).findViewById(R.id.photo));
        // Item 1 of the photo's long-press menu is share; item 0 is set-as-wallpaper.
        viewer.onContextItemSelected(menu.getItem(1));
        assertSharesPhoto(shadowOf(viewer).getNextStartedActivity(), "blue.jpg");
    }

    @Test
    public void providerServesThePhotosToOtherApps() throws Exception {
        ContentResolver resolver = RuntimeEnvironment.getApplication().getContentResolver();
        Uri uri = Uri.parse(PROVIDER + PHOTOS + "red.jpg");
        byte[] bytes;
        try (InputStream asset = grid.getAssets().open(PHOTOS + "red.jpg")) {
            bytes = asset.readAllBytes();
        }
        try (Cursor cursor = resolver.query(uri, null, null, null, null)) {
            assertTrue(cursor.moveToFirst());
            assertEquals("red.jpg", cursor.getString(cursor.getColumnIndex(OpenableColumns.DISPLAY_NAME)));
            // The reported size must equal the asset's byte length.
            assertEquals(bytes.length, cursor.getLong(cursor.getColumnIndex(OpenableColumns.SIZE)));
            assertEquals("image/jpeg", cursor.getString(cursor.getColumnIndex(MediaStore.MediaColumns.MIME_TYPE)));
            // The DATA column holds the bare file name, not a path.
            assertEquals("red.jpg", cursor.getString(cursor.getColumnIndex(MediaStore.MediaColumns.DATA)));
        }
        assertEquals("image/jpeg", resolver.getType(uri));
        try (AssetFileDescriptor file = resolver.openAssetFileDescriptor(uri, "r");
             AssetFileDescriptor typed = resolver.openTypedAssetFileDescriptor(uri, "image/*", null)) {
            assertArrayEquals(bytes, file.createInputStream().readAllBytes());
            assertArrayEquals(bytes, typed.createInputStream().readAllBytes());
        }

        Uri missing = Uri.parse(PROVIDER + PHOTOS + "missing.jpg");
        try (Cursor cursor = resolver.query(missing, null, null, null, null)) {
            // For a missing asset the SIZE column is absent, so getColumnIndex gives -1, yet a row
            // with the display name is still returned.
            assertEquals(-1, cursor.getColumnIndex(OpenableColumns.SIZE));
            assertTrue(cursor.moveToFirst());
            assertEquals("missing.jpg", cursor.getString(cursor.getColumnIndex(OpenableColumns.DISPLAY_NAME)));
        }
        try {
            resolver.openAssetFileDescriptor(missing, "r");
            // Reached only if opening the missing asset does not throw.
            fail();
        } catch (FileNotFoundException e) {
            assertEquals("Unable to open " + missing, e.getMessage());
        }
    }

    @Test
    public void wallpaperCopiesThePhotoUnderANewNameEachTimeAndOffersIt() throws Exception {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(STORAGE);
        // Each set-as action writes a new name: wallpaper.jpg, then wallpaper1.jpg, wallpaper2.jpg
        // and wallpaper3.jpg, with grid and viewer numbering in the same folder.
        MenuItem wallpaper = cellMenuItem(0, 1);
        assertEquals("Set as wallpaper", wallpaper.getTitle().toString());
        grid.onContextItemSelected(wallpaper);
        assertSetAs(grid, "red.jpg", "wallpaper.jpg");
        grid.onContextItemSelected(cellMenuItem(1, 1));
        assertSetAs(grid, "green.jpg", "wallpaper1.jpg");

        Gallery112244_Content viewer = GalleryTest.viewer(2).get();
        shadowOf(viewer).clickMenuItem(R.id.set_as_wallpaper);
        assertSetAs(viewer, "blue.jpg", "wallpaper2.jpg");
        // Item 0 of the photo's long-press menu is set-as-wallpaper.
        viewer.onContextItemSelected(longPress(GalleryTest.page(viewer).findViewById(R.id.photo)).getItem(0));
        assertSetAs(viewer, "blue.jpg", "wallpaper3.jpg");
    }

    @Test
    public void permissionGrantedLaterFinishesForTheChosenPhotoAndDenialDoesNothing() throws Exception {
        // With a rationale wanted, choosing the wallpaper action shows the explanation dialog
        // instead of requesting at once.
        shadowOf(grid.getPackageManager()).setShouldShowRequestPermissionRationale(STORAGE, true);
        grid.onContextItemSelected(cellMenuItem(2, 1));
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals(grid.getString(R.string.file_save_permission_request),
                ((TextView) dialog.findViewById(android.R.id.message)).getText().toString());
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Idling runs the work the button click posts, which makes the permission request.
        shadowOf(Looper.getMainLooper()).idle();
        // Request code 2 is the code the test later passes back to onRequestPermissionsResult.
        assertEquals(2, shadowOf(grid).getLastRequestedPermission().requestCode);
        // The permission request shows up as a started activity with this action.
        assertEquals(PackageManager.ACTION_REQUEST_PERMISSIONS, shadowOf(grid).getNextStartedActivity().getAction());

        // A result of -1 (denied) must start nothing.
        grid.onRequestPermissionsResult(2, new String[]{STORAGE}, new int[]{-1});
        assertNull(shadowOf(grid).getNextStartedActivity());
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(STORAGE);
        grid.onRequestPermissionsResult(2, new String[]{STORAGE}, new int[]{0});
        // A grant later finishes the action for blue.jpg, the photo of the third cell chosen
        // before the dialog; it is the first copy in this test, so it is named wallpaper.jpg.
        assertSetAs(grid, "blue.jpg", "wallpaper.jpg");

        shadowOf(RuntimeEnvironment.getApplication()).denyPermissions(STORAGE);
        Gallery112244_Content viewer = GalleryTest.viewer(1).get();
        // The rationale setting made on the shared package manager still holds, so the viewer also
        // shows the dialog.
        shadowOf(viewer).clickMenuItem(R.id.set_as_wallpaper);
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(PackageManager.ACTION_REQUEST_PERMISSIONS, shadowOf(viewer).getNextStartedActivity().getAction());
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(STORAGE);
        viewer.onRequestPermissionsResult(2, new String[]{STORAGE}, new int[]{0});
        // The viewer at position 1 shows green.jpg; its copy takes the next free name,
        // wallpaper1.jpg.
        assertSetAs(viewer, "green.jpg", "wallpaper1.jpg");
    }

    @Test
    public void wallpaperActionsFollowWhatTheSystemAllows() throws Exception {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(STORAGE);
        // With checkActivities on, startActivity fails for intents that no registered activity
        // resolves.
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
        ComponentName picker = new ComponentName("wallpaper.picker", "wallpaper.picker.Picker");
        shadowOf(grid.getPackageManager()).addActivityIfNotPresent(picker);
        IntentFilter setWallpaper = new IntentFilter(Intent.ACTION_SET_WALLPAPER);
        setWallpaper.addCategory(Intent.CATEGORY_DEFAULT);
        // The picker is the only activity registered, and it takes ACTION_SET_WALLPAPER in the
        // default category.
        shadowOf(grid.getPackageManager()).addIntentFilterForActivity(picker, setWallpaper);
        grid.onContextItemSelected(cellMenuItem(0, 1));
        // With only the picker resolving, the wallpaper action ends in an ACTION_SET_WALLPAPER
        // intent.
        assertEquals(Intent.ACTION_SET_WALLPAPER, shadowOf(grid).getNextStartedActivity().getAction());

        shadowOf(WallpaperManager.getInstance(grid)).setIsWallpaperSupported(false);
        // This grid and the viewer below are created after wallpaper support is turned off.
        Gallery112244 noWallpaper = Robolectric.buildActivity(Gallery112244.class).setup().get();
        RecyclerView recycler = noWallpaper.findViewById(R.id.recycler);
        ContextMenuBuilder menu = longPress(recycler.getChildAt(0));
        // Only the share item, group 3, is left in the cell's menu.
        assertEquals(1, menu.size());
        assertEquals(3, menu.getItem(0).getGroupId());
        // An empty menu from a PopupMenu with no anchor gives onCreateOptionsMenu somewhere to add
        // its items.
        Menu options = new PopupMenu(noWallpaper, null).getMenu();
        GalleryTest.viewer(0).get().onCreateOptionsMenu(options);
        assertNull(options.findItem(R.id.set_as_wallpaper));
    }

    @Test
    public void withNoSetAsAppTheWallpaperIsSetDirectlyAndOnlyThatChangeIsToasted() throws Exception {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(STORAGE);
        // No activity is registered here, so no set-as app can take the image.
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
        // A wallpaper change the app did not make must not toast.
        grid.sendBroadcast(new Intent(Intent.ACTION_WALLPAPER_CHANGED));
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(ShadowToast.getLatestToast());

        grid.onContextItemSelected(cellMenuItem(0, 1));
        // Without a set-as app, the bitmap is set on WallpaperManager directly.
        assertNotNull(shadowOf(WallpaperManager.getInstance(grid)).getBitmap(WallpaperManager.FLAG_SYSTEM));
        grid.sendBroadcast(new Intent(Intent.ACTION_WALLPAPER_CHANGED));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("Wallpaper set", ShadowToast.getTextOfLatestToast());
        // No second copy is written on the direct path.
        assertFalse(new File(wallpaperFolder(), "wallpaper1.jpg").exists());
    }
}
