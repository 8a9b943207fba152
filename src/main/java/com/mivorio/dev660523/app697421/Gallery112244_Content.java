/*
 * Shows the photos listed in the gallery string arrays as swipeable full-screen pages, and lets
 * the user toggle captions, share a photo, or set it as wallpaper. The pager adapter builds one
 * PhotoViewerFragment per entry from the parallel file, title and caption arrays, and keeps weak
 * references so a caption toggle can reach live pages. Caption state is saved in the instance
 * bundle under "CaptionState" and read back on recreation. Setting a wallpaper first goes through
 * the storage-permission request, then setWallpaper either streams the asset to WallpaperManager
 * or copies it to public storage and offers a "Set as" chooser. The wallpaper receiver is
 * registered in onCreate and unregistered in onDestroy.
 */
package com.mivorio.dev660523.app697421;

import android.Manifest;
import android.app.WallpaperManager;
import android.content.ActivityNotFoundException;
import android.content.BroadcastReceiver;
import android.content.ContentValues;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.content.res.AssetFileDescriptor;
import android.content.res.Resources;
import android.database.Cursor;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AlertDialog;
import android.util.TypedValue;
import android.view.ContextMenu;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.Toast;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.Map;

public class Gallery112244_Content extends MivorioActivity implements
		ViewPager.OnPageChangeListener {

  /**
   * A single static instance is shared by every instance of this activity; checkSetup hands its
   * access check to it.
   */
  private static SharedHelper helper = new SharedHelper();

	/**
	 * Both fields are created in onCreate, and the menu, page and permission callbacks use them
	 * without null checks, so onCreate must have run first.
	 */
	PhotoPagerAdapter pagerAdapter;
	PhotoViewPager pager;

  /**
   * Receives ACTION_WALLPAPER_CHANGED (registered in onCreate). It shows a toast only while this
   * activity has a set pending, then clears the flag so wallpaper changes made elsewhere stay
   * silent.
   */
  private final class WallpaperSetReceiver extends BroadcastReceiver {
    @Override
    public final void onReceive(Context context, Intent intent)
    {
      if (wallpaperSetPending) {
        Toast.makeText(context, R.string.wallpaper_set_successfully, Toast.LENGTH_LONG).show();
        wallpaperSetPending = false;
      }
    }
  }

  /**
   * Streams the asset into the output file through an 8 KiB buffer until read returns -1. Errors
   * are printed and rethrown so the caller can delete the partial file, and the streams are closed
   * in finally after success or failure.
   */
  private static void copyAssetToFile(AssetFileDescriptor assetFile, File output) throws IOException
  {
    final int BUFFER = 8192;
    InputStream is = null;
    OutputStream os = null;
    try {
      byte[] buffer = new byte[BUFFER];
      int size = 0;
      is = new BufferedInputStream(assetFile.createInputStream());
      os = new BufferedOutputStream(new FileOutputStream(output));
      while ((size = is.read(buffer)) != -1) {
        os.write(buffer, 0, size);
      }
    }
    catch (IOException ex) {
      ex.printStackTrace();
      throw ex;
    }
    finally {
      try {
        if (is != null) { is.close(); }
        if (os != null) { os.close(); }
      }
      catch (IOException ex)
      {
        ex.printStackTrace();
        throw ex;
      }
    }
  }

  /**
   * When true, onCreate opens the pager at the page given by the "index_position" intent extra.
   */
  private boolean restorePosition = true;

  /**
   * Read once when the activity is constructed, and checked by the context menu, the options menu
   * and setWallpaper.
   */
  private boolean wallpaperEnabled = !ShareIntents.isWallpaperDisabled();
  private boolean shareEnabled = true;
  private boolean captionsDefault = true;

  /**
   * Set just before WallpaperManager.setStream and cleared on failure or by WallpaperSetReceiver,
   * so the success toast appears only for sets started here.
   */
  private boolean wallpaperSetPending = false;
  /**
   * Holds 2, the same code that onRequestPermissionsResult matches and that the direct request
   * path passes.
   */
  private int storagePermissionRequestCode;

  private final BroadcastReceiver wallpaperReceiver = new WallpaperSetReceiver();

  /**
   * Starts from captionsDefault, then onCreate and onRestoreInstanceState overwrite it from the
   * saved bundle.
   */
  private boolean captionsVisible = captionsDefault;

  private ImageCache photoLoader = null;

  int currentIndex = -1;

  @Override
  protected final boolean isAdsDisabled() { return true; }

  private static String uniqueFileUrl(String path, String basename, String ext)
  {
    File f = new File(path, basename + ext);
    for (int i = 1; f.exists(); i++)
    {
      f = new File(path, basename + i + ext);
    }
    return "file://" + path + File.separator + f.getName();
  }

  private Uri prepareImageUri(int index, boolean copyFile)
  {
    Uri result = null;
    String photo = getPhotoPath(index);
    if (!photo.isEmpty())
    {
      Uri inputUri = Uri.parse(photo);
      if (inputUri != null)
      {
        String filename = inputUri.getLastPathSegment();
        // The extension runs from the last dot onward, e.g. "sunset.jpg" gives ".jpg".
        String ext = filename.substring(filename.lastIndexOf("."));
        String basename = filename;
        if (copyFile)
        {
          // In wallpaper mode the name is fixed, so repeated sets produce wallpaper.jpg,
          // wallpaper1.jpg and so on, instead of overwriting.
          basename = "wallpaper";
          if (filename != null && !"".equals(filename))
          {
            ext = filename.substring(filename.lastIndexOf("."));
          }
          else
          {
            ext = ".jpg";
          }
        }
        else
        {
          if (filename == null || "".equals(filename))
          { //use defaults
            basename = "image";
            ext = ".jpg";
          }
        }
        File copy = null;
        String pathString;
        File f;
        // getExternalStoragePublicDirectory exists from API 8. Older systems build the same
        // Pictures path by hand from the storage root.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.FROYO)
        {
          f = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), File.separator + "Phoenix Wallpaper");
        }
        else
        {
          f = new File(Environment.getExternalStorageDirectory() + File.separator + "Pictures" + File.separator + "Phoenix Wallpaper");
        }
        if (!f.exists())
        {
          f.mkdirs();
        }
        pathString = f.getAbsolutePath();
        if (pathString != null)
        {
          pathString = uniqueFileUrl(pathString, basename, ext);
        }
        if (pathString != null)
        {
          result = Uri.parse(pathString);
          if (result != null)
          {
            copy = new File(result.getPath());
          }
        }

        if (copy != null)
        {
          try
          {
            // openFd works only for assets stored uncompressed in the APK. Otherwise it throws,
            // and the copy is dropped with a failure toast.
            AssetFileDescriptor afd = getResources().getAssets().openFd(photo);
            copyAssetToFile(afd, copy);
            // Asks the media scanner to index the new file so that gallery apps and MediaStore can
            // see it.
            sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, result));
          }
          catch (IOException e)
          {
            e.printStackTrace();
            copy.delete();
            Toast.makeText(this, R.string.failed_to_set_wallpaper, Toast.LENGTH_LONG).show();
          }
        }
      }
    }
    return result;
  }

  /**
   * Applies caption visibility to the page at index, ignoring out-of-range indices such as
   * position+1 on the last page. instantiateItem goes through the adapter override below, so the
   * fragment's weak reference is refreshed as well.
   */
  private void updateFragment(int index, boolean showCaptions, boolean forceEvenIfVisible)
  {
    if (index >= 0 && index < pagerAdapter.getCount()) {
      PhotoViewerFragment frag = (PhotoViewerFragment) pagerAdapter.instantiateItem(pager, index);
      if (frag != null) {
        frag.setCaptionVisibility(showCaptions, forceEvenIfVisible);
      }
    }
  }

	/**
	 * The parameter is the newly selected page position. The pager's touchTarget is reset, and the
	 * current caption state is pushed to that page.
	 */
	@Override
	public final void onPageSelected(int state) {
		pager.touchTarget = null;
		updateFragment(state, captionsVisible, false);
	}

  @Override
  public final void onPageScrollStateChanged(int state)
  {
    //do nothing
  }

  /**
   * While dragging, the page at position and the one after it can both be on screen, so both
   * receive the current caption state.
   */
  @Override
  public final void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    updateFragment(position, captionsVisible, false);
    updateFragment(position+1, captionsVisible, false);
  }

  /**
   * The page count is the length of the photo files array. Titles and captions are read at the
   * same index, so those arrays must be at least as long. fragmentRefs maps each position to a
   * weak reference to its fragment, so caption toggling can reach live pages without keeping
   * destroyed ones in memory.
   */
  public final class PhotoPagerAdapter extends FragmentStatePagerAdapter {

		Map<Integer, WeakReference<Fragment>> fragmentRefs = new HashMap<Integer, WeakReference<Fragment>>();

		public PhotoPagerAdapter(FragmentManager fm) {
			super(fm);
		}

		@Override
		public final int getCount() {
			return getResources().getStringArray(R.array.Gallery112244_photo_files).length;
		}

		@Override
		public final Fragment getItem(int position) {
      PhotoViewerFragment resultFrag = null;
			Resources res = getResources();
			if (res != null) {
				String[] photos = res.getStringArray(R.array.Gallery112244_photo_files);
				String[] titles = res.getStringArray(R.array.Gallery112244_photo_titles);
				String[] captions = res.getStringArray(R.array.Gallery112244_photo_captions);
				if (photos != null && titles != null && captions != null) {
					// The asset path prefix matches the one in getPhotoPath. The current caption
					// state and the shared ImageCache are passed in, so a newly created page
					// starts consistent with the others.
					resultFrag = PhotoViewerFragment.newInstance("Gallery112244/gallery_697421_660523_112244/" + photos[position], titles[position], captions[position], captionsVisible, photoLoader);
				}
			}
			return resultFrag;
		}

    @Override
    public final Object instantiateItem(ViewGroup container, int position) {
      Object result = super.instantiateItem(container, position);
      if (result != null) {
        PhotoViewerFragment frag = (PhotoViewerFragment)result;
        // Any older reference for this position is cleared and replaced, so the map holds at most
        // one entry per position.
        WeakReference<Fragment> ref = fragmentRefs.get(position);
        if (ref != null) {
          ref.clear();
        }
        fragmentRefs.put(position, new WeakReference<Fragment>(frag));
      }
      return result;
    }

    @Override
		public final void destroyItem(ViewGroup container, int position, Object object) {
			super.destroyItem(container, position, object);
			// The entry stays in the map, but its referent is cleared, so the caption loop in
			// onOptionsItemSelected gets null and skips that position.
			WeakReference<Fragment> ref = fragmentRefs.get(position);
			if (ref != null) {
				ref.clear();
			}
		}
	}

	@Override
	public final String[] getActivityClassNames() {
		return getResources().getStringArray(R.array.activity_000_classes);
	}

  @Override
  protected final boolean checkSetup() {
    return helper.checkAccess(this, "none");
  }

	@Override
	protected final String getActivityTitle() {
		return getString(R.string.Gallery112244_activity_title);
	}

	@Override
	protected final void setContentLayout() {
		setContentView(R.layout.photo_main);
	}

	@Override
	public void onBackPressed()
  {
		super.onBackPressed();
	}

  /**
   * The group id decides the action in onContextItemSelected: 1 is wallpaper and 3 is share. Item
   * ids are all 0.
   */
  @Override
  public void onCreateContextMenu(ContextMenu menu, View caller, ContextMenu.ContextMenuInfo menuInfo)
  {
    super.onCreateContextMenu(menu, caller, menuInfo);
    menu.setHeaderTitle(R.string.photo_context_menu_title);
    if (wallpaperEnabled)
    {
      menu.add(1, 0, 0, R.string.photo_context_menu_wallpaper);
    }
    if (shareEnabled)
    {
      menu.add(3, 0, 0, R.string.photo_context_menu_share);
    }
  }

  private Intent createShareIntent(int currentIndex)
  {
    Intent result = null;
    Intent sendIntent = null;
    if (shareEnabled)
    {
      sendIntent = new Intent(Intent.ACTION_SEND);

      if (shareEnabled)
      {
        sendIntent.setType("image/jpeg");
        String photo = getPhotoPath(currentIndex);
        if (!photo.isEmpty())
        {
          Uri assetUri = Uri.parse("content://com.mivorio.dev660523.app697421.provider.FileAssetProvider/" + photo);
          sendIntent.putExtra(Intent.EXTRA_STREAM, assetUri);
        }
        else
        {
          sendIntent = null;
        }
      }
    }
    if (sendIntent != null)
    {
      result = Intent.createChooser(sendIntent, getString(R.string.share_using));
    }
    return result;
  }

  @Override
  public boolean onContextItemSelected(MenuItem item)
  {
    boolean result = true;
    // Menu actions apply to the pager's current page, whatever view opened the menu. Group 2 does
    // nothing, and unknown groups go to the superclass.
    final int index = pager.getCurrentItem();
    if (index != -1)
    {
      switch (item.getGroupId())
      {
        case 1:
          if (wallpaperEnabled)
          {
            // The wallpaper is not set here. requestStoragePermission sets it at once if
            // permission is already held, otherwise onRequestPermissionsResult sets it later.
            requestStoragePermission();
          }
          break;

        case 2:
          break;

        case 3:
          if (shareEnabled)
          {
            Intent shareIntent = createShareIntent(index);
            if (shareIntent != null)
            {
              startActivity(shareIntent);
            }
          }
          break;

        default:
          result = super.onContextItemSelected(item);
          break;
      }
    }
    else
    {
      result = super.onContextItemSelected(item);
    }
    return result;
  }

  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);

    // Views must be set up before findViewById below can locate the pager and ad layout.
    setupActivityViews();

    // Caption state is restored before the adapter exists, because getItem reads captionsVisible
    // when it creates each page.
    if (savedInstanceState != null)
    {
      captionsVisible = savedInstanceState.getBoolean("CaptionState", true);
    }
    else
    {
      captionsVisible = captionsDefault;
    }

    photoLoader = ImageCache.getInstance(this);

    // Registered here and unregistered in onDestroy, so the receiver lives exactly as long as the
    // activity.
    final IntentFilter intentFilter = new IntentFilter(Intent.ACTION_WALLPAPER_CHANGED);
    registerReceiver(wallpaperReceiver, intentFilter);

    pagerAdapter = new PhotoPagerAdapter(getSupportFragmentManager());
		pager = findViewById(R.id.pager);

    float pixels;

    // Converts 16dp of page gap to pixels, e.g. 32 on a screen with density 2.0. The cast
    // truncates any fraction.
    pixels = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 16, getResources().getDisplayMetrics());
    pager.setPageMargin((int)pixels);

    pager.setAdapter(pagerAdapter);
		pager.setOnPageChangeListener(this);

		// A missing extra leaves -1, which keeps the pager on its first page. A valid index is
		// applied without the scroll animation.
		int intentIndex = -1;
		if (restorePosition) {
			Bundle extras = getIntent().getExtras();
			if (extras != null) {
				intentIndex = extras.getInt("index_position", -1);
			}
			if (intentIndex != -1) {
				pager.setCurrentItem(intentIndex, false);
			}
		}
		
		LinearLayout adLayout = findViewById(R.id.contentAdLayout);
		AdManager.loadBanner(this, adLayout, AdSettings.Placement.CONTENT);

	}

  @Override
  public boolean onCreateOptionsMenu(Menu menu)
  {
    MenuInflater inflater = getMenuInflater();
    // The captions item is removed when captions are off by default, and the wallpaper item when
    // wallpaper is disabled. The share item is added in code with R.id.share so that
    // onOptionsItemSelected can match it, and it is pinned to the action bar with the share icon.
    inflater.inflate(R.menu.photo_viewer_options_menu, menu);

    if (menu != null)
    {
      if (!captionsDefault)
      {
        menu.removeItem(R.id.captions);
      }
      if (!wallpaperEnabled)
      {
        menu.removeItem(R.id.set_as_wallpaper);
      }
    }

    if (shareEnabled)
    {
      MenuItem shareItem = menu.add(Menu.NONE, R.id.share, Menu.NONE, R.string.options_menu_share);
      if (shareItem != null)
      {
        shareItem.setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);
      }
      if (shareItem != null)
      {
        shareItem.setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);
        shareItem.setIcon(R.drawable.ic_share_black_24dp);
      }
    }

    return super.onCreateOptionsMenu(menu);
  }

  @Override
  public void onDestroy() {
    super.onDestroy();
    unregisterReceiver(wallpaperReceiver);
  }

  /**
   * If storage write permission is already granted, this sets the current page as wallpaper at
   * once. Otherwise it requests the permission, first showing a rationale dialog when the system
   * asks for one. OK in that dialog issues the request; Cancel shares the listener but matches no
   * case, so it only dismisses. The grant arrives in onRequestPermissionsResult.
   */
  private void requestStoragePermission()
  {
    storagePermissionRequestCode = 2;
    if (ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE)
      != PackageManager.PERMISSION_GRANTED) {

      if (ActivityCompat.shouldShowRequestPermissionRationale(this, Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
        String message = getString(R.string.file_save_permission_request);

        DialogInterface.OnClickListener requestPermissionClickListener = new DialogInterface.OnClickListener() {
          @Override
          public final void onClick(DialogInterface dialog, int which) {
            switch (which) {
              case DialogInterface.BUTTON_POSITIVE:
                ActivityCompat.requestPermissions(Gallery112244_Content.this,
                  new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE},
                  Gallery112244_Content.this.storagePermissionRequestCode);
                break;
            }
          }
        };
        new AlertDialog.Builder(this)
          .setMessage(message).setPositiveButton(android.R.string.ok, requestPermissionClickListener)
          .setNegativeButton(android.R.string.cancel, requestPermissionClickListener).create().show();
      }
      else
      {
        ActivityCompat.requestPermissions(this,
          new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, 2);
      }
    }
    else
    {
      setWallpaper(pager.getCurrentItem());
    }
  }

  @Override
  public boolean onOptionsItemSelected(MenuItem item)
  { boolean result = true;
    // Handle item selection
    switch (item.getItemId()) {
      case R.id.captions:
        // The current page gets the new state with the force flag set; the other live pages get it
        // without. Pages whose weak reference is empty or cleared are skipped.
        captionsVisible = !captionsVisible;
        int index = this.pager.getCurrentItem();
        updateFragment(index, captionsVisible, true);

        for (int i = 0; i < pagerAdapter.getCount(); i++) {
          WeakReference<Fragment> fragmentRef = pagerAdapter.fragmentRefs.get(i);
          PhotoViewerFragment frag = (PhotoViewerFragment)((fragmentRef != null)? fragmentRef.get() : null);
          if (i != index && frag != null) {
            frag.setCaptionVisibility(captionsVisible, false);
          }
        }
        break;
      case R.id.set_as_wallpaper:
        requestStoragePermission();
        break;
      case R.id.share:
        Intent sendIntent = createShareIntent(this.pager.getCurrentItem());
        startActivity(sendIntent);
        break;
      default:
        result = super.onOptionsItemSelected(item);
        break;
    }
    return result;
  }

  /**
   * Maps an index to the asset path, e.g. entry "c.jpg" gives
   * "Gallery112244/gallery_697421_660523_112244/c.jpg". It returns an empty string for an
   * out-of-range index or an empty array entry, which callers check with isEmpty.
   */
  private String getPhotoPath(int currentIndex)
  {
    String result = "";
    String[] photos = getResources().getStringArray(R.array.Gallery112244_photo_files);
    if (currentIndex >= 0 && currentIndex < photos.length && !"".equals(photos[currentIndex]))
    {
      result = "Gallery112244/gallery_697421_660523_112244/" + photos[currentIndex];
    }
    return result;
  }

  /**
   * Has two paths. Before Gingerbread without chooser support, the asset is streamed straight to
   * WallpaperManager. Otherwise the asset is copied to public storage, matched or added in
   * MediaStore, and offered through an ACTION_ATTACH_DATA "Set as" chooser. If no app can take
   * that intent, it falls back to WallpaperHelper or to the direct stream.
   */
  private void setWallpaper(int currentIndex)
  {
    Uri resultUri = null;

    if (wallpaperEnabled)
    {
      if (Build.VERSION.SDK_INT < Build.VERSION_CODES.GINGERBREAD && !WallpaperHelper.supportsSetAsChooser())
      {
        String photo = getPhotoPath(currentIndex);
        if (!photo.isEmpty())
        {
          try (InputStream is = getResources().getAssets().open(photo))
          {
            // The flag is raised before setStream so that the WALLPAPER_CHANGED broadcast it
            // triggers finds it set and shows the success toast.
            wallpaperSetPending = true;
            WallpaperManager wm = WallpaperManager.getInstance(this);
            wm.setStream(is);
          }
          catch (IOException e)
          {
            wallpaperSetPending = false;
            Toast.makeText(this, R.string.failed_to_set_wallpaper, Toast.LENGTH_LONG).show();
          }
        }
      }
      else
      {
        if (wallpaperEnabled)
        {
          String photo = getPhotoPath(currentIndex);
          if (!photo.isEmpty())
          {
            Uri imageUri = prepareImageUri(currentIndex, wallpaperEnabled);
            File f = new File(imageUri.getPath());
            String path = f.getAbsolutePath();
            // Looks up the copied file by its absolute path in the DATA column. The media scan
            // requested during the copy runs asynchronously, so the row may not exist yet, in
            // which case the else branch inserts one.
            Cursor cursor = getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
              new String[]{MediaStore.Images.ImageColumns._ID}, MediaStore.Images.ImageColumns.DATA + "=? ",
              new String[]{path}, null);
            if (cursor != null && cursor.moveToFirst())
            {
              int imageId = cursor.getInt(cursor.getColumnIndex(MediaStore.MediaColumns._ID));
              // Builds the image's content URI from its row id, e.g. id 42 gives the external
              // images URI with "/42" appended.
              resultUri = Uri.withAppendedPath(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, String.valueOf(imageId));
            }
            else if (f.exists())
            {
              ContentValues values = new ContentValues();
              values.put(MediaStore.Images.Media.DATA, path);
              resultUri = getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
            }
            if (cursor != null)
            {
              cursor.close();
            }

            if (resultUri != null)
            {
              String mime="image/*";
              final Intent intent = new Intent(Intent.ACTION_ATTACH_DATA);
              intent.setDataAndType(resultUri, mime);
              intent.putExtra("mimeType", mime);

              Intent chooser = Intent.createChooser(intent, getString(R.string.set_as_chooser_title));
              chooser.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
              try
              {
                startActivity(chooser);
              }
              catch (ActivityNotFoundException ex)
              {
                if (WallpaperHelper.isSupported()) {
                  WallpaperHelper.launch(this);
                }
                else
                {
                  try
                  {
                    if (!photo.isEmpty())
                    {
                      try (InputStream is = getResources().getAssets().open(photo))
                      {
                        wallpaperSetPending = true;
                        WallpaperManager wm = WallpaperManager.getInstance(this);
                        wm.setStream(is);
                      }
                      catch (IOException e)
                      {
                        wallpaperSetPending = false;
                        Toast.makeText(this, R.string.failed_to_set_wallpaper, Toast.LENGTH_LONG).show();
                      }
                    }
                  }
                  catch (NullPointerException npe)
                  {
                  }
                }
              }
            }
          }
        }
      }
    }
  }

	@Override
	protected void onPause() {
		super.onPause();
	}

  @Override
  public void onRequestPermissionsResult(int requestCode, String permissions[], int[] grantResults)
  {
    // Only request code 2, from requestStoragePermission, is handled. A grant sets the page that
    // is current when the result arrives.
    switch (requestCode)
    {
      case 2:
      { // If request is cancelled, the result arrays are empty.
        if (grantResults.length > 0
          && grantResults[0] == PackageManager.PERMISSION_GRANTED)
        { // permission was granted
          setWallpaper(pager.getCurrentItem());
        }
      }
      break;
      default:
      {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
      }
    }
  }

  @Override
  protected void onRestoreInstanceState(Bundle savedInstanceState)
  {
    // Reads the same key as onCreate, defaulting to true when the key is missing.
    if (savedInstanceState != null) {
      captionsVisible = savedInstanceState.getBoolean("CaptionState", true);
    }
    super.onRestoreInstanceState(savedInstanceState);
  }

  @Override
	protected void onResume() {
		super.onResume();
	}

  @Override
  public void onSaveInstanceState(Bundle outState)
  {
    super.onSaveInstanceState(outState);
    if (outState != null) {
      // Stored under the key that onCreate and onRestoreInstanceState read back after recreation.
      outState.putBoolean("CaptionState", captionsVisible);
    }
  }

	@Override
	protected void onStart() {
		super.onStart();
	}

	@Override
	protected void onStop() {
		super.onStop();
	}

}
