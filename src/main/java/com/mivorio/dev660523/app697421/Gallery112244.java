/*
 * Shows a grid of bundled image assets and lets the user open one, share it or set it as
 * wallpaper. onCreate sizes square thumbnails from the display, builds a PhotoAdapter over a
 * string-array of file names and registers a receiver for wallpaper changes. A long press opens a
 * context menu whose item id is the adapter position. onContextItemSelected then either shares the
 * asset through a content URI or, once the storage permission is granted, copies it to the public
 * pictures folder, finds or adds its media-store row and offers it to a set-as chooser. When the
 * wallpaper is set straight from the asset stream instead, a pending flag lets the receiver
 * confirm success with a toast.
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
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore.Images.Media;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.ContextMenu;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Toast;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

public class Gallery112244 extends MivorioActivity {
    /**
     * Stays -1 until onCreate asks ActivityHelper for this screen's index; -1 marks a value not
     * yet set.
     */
    int activityIndex = -1;
    private int unusedIndex = -1;
    private boolean wallpaperSupported = !ShareIntents.isWallpaperDisabled();
    private boolean shareEnabled = true;
    /**
     * Request code carried from the context menu into the permission request;
     * onRequestPermissionsResult only resumes the wallpaper flow for code 2.
     */
    int pendingRequestCode;
    /**
     * Adapter position of the photo chosen for the wallpaper, kept so the flow can resume after
     * the permission dialog returns.
     */
    private int selectedPosition;
    /**
     * Set just before WallpaperManager.setStream and cleared if that throws IOException, so the
     * change receiver only announces success for a wallpaper set by this activity.
     */
    private boolean wallpaperSetPending = false;
    /**
     * Registered in onCreate and unregistered in onDestroy, so it is active for the activity's
     * whole life.
     */
    private final BroadcastReceiver wallpaperChangeReceiver = new Gallery112244.WallpaperChangeReceiver();
    /**
     * Side length in pixels of each square thumbnail; it is computed in onCreate before the
     * adapter exists, because ThumbnailHolder reads it for its layout params.
     */
    private int thumbnailSize = 0;
    private int columnCount = 0;
    /**
     * 1 selects a GridLayoutManager with spacing decoration; 0 or any other value falls back to a
     * single-column LinearLayoutManager.
     */
    private int layoutMode = 1;
    protected RecyclerView recyclerView;
    protected RecyclerView.LayoutManager layoutManager;
    PhotoAdapter adapter;
    /**
     * Static, so one helper serves every instance of this activity; checkSetup hands it the
     * current one.
     */
    private static MivorioActivity.SharedHelper sharedHelper = new MivorioActivity.SharedHelper();

    @Override
    protected final boolean isAdsDisabled() {
        return false;
    }

    @Override
    public final String[] getActivityClassNames() {
        return this.getResources().getStringArray(R.array.activity_000_classes);
    }

    @Override
    protected final String getActivityTitle() {
        return this.getString(R.string.Gallery112244_activity_title);
    }

    @Override
    protected final boolean checkSetup() {
        return sharedHelper.checkAccess(this, "none");
    }

    @Override
    protected final void setContentLayout() {
        this.setContentView(R.layout.photo_index_main);
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    /**
     * The item id is the adapter position set in onCreateContextMenu, and the group id picks the
     * action: 1 sets the wallpaper, 3 shares, and 2 does nothing. An id of -1 and any unknown
     * group go to the superclass.
     */
    @Override
    public boolean onContextItemSelected(MenuItem item) {
        boolean handled = true;
        int index = item.getItemId();
        switch(index) {
            case -1:
                handled = super.onContextItemSelected(item);
                break;
            default:
                switch(item.getGroupId()) {
                    case 1:
                        if(this.wallpaperSupported) {
                            // Request code 2 and the position are stored first because the
                            // permission result arrives later in onRequestPermissionsResult, which
                            // needs both to resume.
                            this.pendingRequestCode = 2;
                            this.selectedPosition = index;
                            // With the permission already held, the wallpaper flow runs at once.
                            // Otherwise a rationale dialog is shown when Android suggests one, and
                            // the system request is made directly when it does not.
                            if(ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED) {
                                this.setWallpaperFromPhoto(this.selectedPosition);
                            } else if(ActivityCompat.shouldShowRequestPermissionRationale(this, Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                                String rationale = this.getString(R.string.file_save_permission_request);
                                DialogInterface.OnClickListener clickListener = new DialogInterface.OnClickListener() {
                                    @Override
                                    public final void onClick(DialogInterface dialog, int which) {
                                        switch(which) {
                                            // Only the positive button asks for the permission;
                                            // any other button returns without asking.
                                            case DialogInterface.BUTTON_POSITIVE:
                                                // pendingRequestCode is read when the button is
                                                // pressed and is 2 here, matching the case in
                                                // onRequestPermissionsResult.
                                                ActivityCompat.requestPermissions(Gallery112244.this, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, pendingRequestCode);
                                            default:
                                                return;
                                        }
                                    }
                                };
                                (new AlertDialog.Builder(this)).setMessage(rationale).setPositiveButton(android.R.string.ok, clickListener).setNegativeButton(android.R.string.cancel, clickListener).create().show();
                            } else {
                                // The literal 2 is the same code stored in pendingRequestCode
                                // above.
                                ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, 2);
                            }
                        }
                        break;
                    case 2:
                        break;
                    case 3:
                        if(this.shareEnabled) {
                            Intent sharingIntent = null;
                            if(this.shareEnabled) {
                                sharingIntent = new Intent(Intent.ACTION_SEND);
                                sharingIntent.setType("image/jpeg");
                                String assetPath = this.getPhotoAssetPath(index);
                                // An empty path means the file-name array holds an empty entry at
                                // that position; then no intent is built and nothing starts.
                                if(!assetPath.isEmpty()) {
                                    sharingIntent.putExtra(Intent.EXTRA_STREAM, Uri.parse("content://com.mivorio.dev660523.app697421.provider.FileAssetProvider/" + assetPath));
                                    sharingIntent = Intent.createChooser(sharingIntent, this.getString(R.string.share_using));
                                } else {
                                    sharingIntent = null;
                                }
                            }

                            if(sharingIntent != null) {
                                this.startActivity(sharingIntent);
                            }
                        }
                        break;
                    default:
                        handled = super.onContextItemSelected(item);
                        break;
                }
        }

        return handled;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        IntentFilter filter = new IntentFilter(Intent.ACTION_WALLPAPER_CHANGED);
        this.registerReceiver(this.wallpaperChangeReceiver, filter);
        // Only looked up when no index was set before onCreate.
        if(this.activityIndex == -1) {
            this.activityIndex = ActivityHelper.currentActivityIndex(this);
        }

        this.setupActivityViews();
        this.recyclerView = this.findViewById(R.id.recycler);
        if(this.recyclerView != null) {
            Display display = ((WindowManager)this.getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay();
            // Start from a third of the shorter side, round the column count up so no partial
            // column remains, then shrink the size to fill the width. At width 1000 and height
            // 1920 this gives min(333, 640) = 333; 1000 / 333 = 3 but 1000 / 333.0 ≈ 3.003, so
            // there are 4 columns of 1000 / 4 = 250 px. At width 1080 the division is exact,
            // giving 3 columns of 360 px.
            this.thumbnailSize = Math.min(display.getWidth() / 3, display.getHeight() / 3);
            this.columnCount = display.getWidth() / this.thumbnailSize;
            if(this.columnCount < (double)display.getWidth() / this.thumbnailSize) {
                ++this.columnCount;
            }

            this.thumbnailSize = display.getWidth() / this.columnCount;
            // Tells RecyclerView that adapter changes never alter its own size, so it can skip
            // measuring itself again.
            this.recyclerView.setHasFixedSize(true);
            switch(this.layoutMode) {
                case 0:
                    this.layoutManager = new LinearLayoutManager(this);
                    break;
                case 1:
                    this.layoutManager = new GridLayoutManager(this, this.columnCount);
                    break;
                default:
                    this.layoutManager = new LinearLayoutManager(this);
            }

            this.recyclerView.setLayoutManager(this.layoutManager);
            // Created after thumbnailSize is final, since every holder sizes its image from it.
            this.adapter = new Gallery112244.PhotoAdapter(this);
            if(this.layoutMode == 1) {
                this.recyclerView.addItemDecoration(new SpacingItemDecoration(this));
            }

            this.recyclerView.setAdapter(this.adapter);
        }

        // The banner is set up whether or not the recycler view was found.
        AdManager.showBanner(this, this.findViewById(R.id.contentAdLayout));
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Pairs with registerReceiver in onCreate; a receiver left registered past onDestroy would
        // leak the activity.
        this.unregisterReceiver(this.wallpaperChangeReceiver);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        return super.onOptionsItemSelected(item);
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    /**
     * Takes one of two paths by API level. From Gingerbread on, or when WallpaperHelper offers a
     * set-as chooser, the asset is copied to external pictures, mapped to a media-store content
     * URI and offered through an ACTION_ATTACH_DATA chooser. On older releases it is streamed
     * straight into WallpaperManager. Nothing happens when wallpaper is unsupported or the asset
     * path is empty.
     */
    private void setWallpaperFromPhoto(int photoAssetIndex) {
        Uri contentUri = null;
        if(this.wallpaperSupported) {
            if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.GINGERBREAD || WallpaperHelper.supportsSetAsChooser()) {
                if(this.wallpaperSupported) {
                    String assetPath = this.getPhotoAssetPath(photoAssetIndex);
                    if(!assetPath.isEmpty()) {
                        Uri destUri = this.copyAssetToPictures(photoAssetIndex, this.wallpaperSupported);
                        File targetFile = new File(destUri.getPath());
                        String path = targetFile.getAbsolutePath();
                        // Looks up a media-store row whose DATA column equals the copied file's
                        // absolute path, so an already indexed file reuses its _ID instead of
                        // getting a second row.
                        Cursor cur = this.getContentResolver().query(Media.EXTERNAL_CONTENT_URI, new String[]{Media._ID}, Media.DATA + "=? ", new String[]{path}, null);
                        if(cur != null && cur.moveToFirst()) {
                            int imageId = cur.getInt(cur.getColumnIndex(Media._ID));
                            contentUri = Uri.withAppendedPath(Media.EXTERNAL_CONTENT_URI, String.valueOf(imageId));
                        } else if(targetFile.exists()) {
                            ContentValues values = new ContentValues();
                            values.put(Media.DATA, path);
                            contentUri = this.getContentResolver().insert(Media.EXTERNAL_CONTENT_URI, values);
                        }
                        // Closed in both branches once the id lookup or insert is done.
                        if(cur != null) {
                            cur.close();
                        }

                        // When neither the lookup nor the insert produced a URI, no chooser is
                        // shown.
                        if(contentUri != null) {
                            Intent intent = new Intent(Intent.ACTION_ATTACH_DATA);
                            intent.setDataAndType(contentUri, "image/*");
                            intent.putExtra("mimeType", "image/*");
                            intent = Intent.createChooser(intent, this.getString(R.string.set_as_chooser_title));
                            // The chooser starts in its own task
                            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

                            try {
                                this.startActivity(intent);
                            } catch (ActivityNotFoundException notFound) {
                                if(WallpaperHelper.isSupported()) {
                                    WallpaperHelper.launch(this);
                                } else {
                                    try {
                                        if(!assetPath.isEmpty()) {
                                            try (InputStream stream = this.getResources().getAssets().open(assetPath)) {
                                                // Set before setStream so the
                                                // ACTION_WALLPAPER_CHANGED broadcast it triggers
                                                // finds the flag true and shows the success toast.
                                                this.wallpaperSetPending = true;
                                                WallpaperManager.getInstance(this).setStream(stream);
                                            } catch (IOException ioException) {
                                                this.wallpaperSetPending = false;
                                                Toast.makeText(this, R.string.failed_to_set_wallpaper, Toast.LENGTH_LONG).show();
                                            }
                                        }
                                    } catch (NullPointerException ignored) {
                                        ;
                                    }
                                }
                            }
                        }
                    }
                }
            } else {
                // Set the wallpaper straight from the asset stream
                String assetPath = this.getPhotoAssetPath(photoAssetIndex);
                if(!assetPath.isEmpty()) {
                    try (InputStream stream = this.getResources().getAssets().open(assetPath)) {
                        this.wallpaperSetPending = true;
                        WallpaperManager.getInstance(this).setStream(stream);
                    } catch (IOException ioException) {
                        // Clearing the flag on failure keeps a later wallpaper change made
                        // elsewhere from showing a false success message.
                        this.wallpaperSetPending = false;
                        Toast.makeText(this, R.string.failed_to_set_wallpaper, Toast.LENGTH_LONG).show();
                    }
                }
            }
        }

    }

    private Uri copyAssetToPictures(int assetIndex, boolean forWallpaper) {
        Uri imageUri = null;
        String assetPath = this.getPhotoAssetPath(assetIndex);
        if(!assetPath.isEmpty()) {
            Uri assetUri = Uri.parse(assetPath);
            if(assetUri != null) {
                String fileName = assetUri.getLastPathSegment();
                String fileExtension = fileName.substring(fileName.lastIndexOf("."));
                if(forWallpaper) {
                    if(fileName != null && !"".equals(fileName)) {
                        fileExtension = fileName.substring(fileName.lastIndexOf("."));
                        fileName = "wallpaper";
                    } else {
                        fileExtension = ".jpg";
                        fileName = "wallpaper";
                    }
                } else if(fileName == null || "".equals(fileName)) {
                    fileName = "image";
                    fileExtension = ".jpg";
                }

                File publicPicturesFolder;
                // getExternalStoragePublicDirectory exists from Froyo on; older releases build the
                // same Pictures path by hand from the storage root.
                if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.FROYO) {
                    publicPicturesFolder = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), File.separator + "Phoenix Wallpaper");
                } else {
                    publicPicturesFolder = new File(Environment.getExternalStorageDirectory() + File.separator + "Pictures" + File.separator + "Phoenix Wallpaper");
                }

                // mkdirs creates the whole folder chain on first use.
                if(!publicPicturesFolder.exists()) {
                    publicPicturesFolder.mkdirs();
                }

                String imageFilePath = publicPicturesFolder.getAbsolutePath();
                if(imageFilePath != null) {
                    imageFilePath = uniqueFilePath(imageFilePath, fileName, fileExtension);
                }

                File imageFile = null;
                if(imageFilePath != null) {
                    imageUri = Uri.parse(imageFilePath);
                    if(imageUri != null) {
                        imageFile = new File(imageUri.getPath());
                    }
                }

                if(imageFile != null) {
                    try {
                        copyAssetToFile(this.getResources().getAssets().openFd(assetPath), imageFile);
                        // Asks the media scanner to index the new file so it can show up in
                        // gallery apps.
                        this.sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, imageUri));
                    } catch (IOException ioException) {
                        ioException.printStackTrace();
                        // No partial copy is left to be offered as the wallpaper
                        imageFile.delete();
                        Toast.makeText(this, R.string.failed_to_set_wallpaper, Toast.LENGTH_LONG).show();
                    }
                }
            }
        }

        return imageUri;
    }

    /**
     * Maps a position to the asset path. The position must lie within the photo-files array, and
     * an empty entry yields "", which every caller treats as no photo. Positions come from the
     * adapter, which lists the photo-index array, so the two arrays must line up entry by entry.
     */
    private String getPhotoAssetPath(int index) {
        String[] photoFiles = this.getResources().getStringArray(R.array.Gallery112244_photo_files);
        return !"".equals(photoFiles[index])?"Gallery112244/gallery_697421_660523_112244/" + photoFiles[index]:"";
    }

    // Appends a counter to the file name until no file with that name exists in the folder
    private static String uniqueFilePath(String folderPath, String baseFileName, String fileNameSuffix) {
        String fileName = baseFileName + fileNameSuffix;
        int index = 0;

        File file;
        // Given folder F, base "wallpaper" and suffix ".jpg", this tries wallpaper.jpg, then
        // wallpaper1.jpg, wallpaper2.jpg and so on, stopping at the first name not on disk.
        for(file = new File(folderPath, fileName); file.exists(); file = new File(folderPath, fileName)) {
            ++index;
            fileName = baseFileName + index + fileNameSuffix;
        }

        // Returns a URI string, not a plain path; callers parse it with Uri.parse to get the path
        // back.
        return "file://" + folderPath + File.separator + fileName;
    }

    /**
     * Streams the asset into the target file in 8192-byte chunks until read returns -1. The return
     * inside the loop still runs the finally block, which closes the input and then the output;
     * closing the buffered output flushes its last chunk. Any read, write or close IOException is
     * printed and rethrown to the caller, which then deletes the file.
     */
    private static void copyAssetToFile(AssetFileDescriptor assetFd, File targetFile) throws IOException {
        BufferedInputStream inputStream = null;
        BufferedOutputStream outputStream = null;

        try {
            byte[] buffer = new byte[8192];
            inputStream = new BufferedInputStream(assetFd.createInputStream());
            outputStream = new BufferedOutputStream(new FileOutputStream(targetFile));

            while(true) {
                int i = inputStream.read(buffer);
                if(i == -1) {
                    return;
                }

                outputStream.write(buffer, 0, i);
            }
        } catch (IOException copyException) {
            copyException.printStackTrace();
            throw copyException;
        } finally {
            try {
                if (inputStream != null) {
                    inputStream.close();
                }

                if (outputStream != null) {
                    outputStream.close();
                }
            } catch (IOException closeException) {
                closeException.printStackTrace();
                throw closeException;
            }

        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // Only code 2 resumes the wallpaper flow, and only when the first result is a grant. An
        // empty result array, which Android delivers when the request is interrupted, does
        // nothing. Other codes go to the superclass.
        switch(requestCode) {
            case 2:
                if(grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    this.setWallpaperFromPhoto(this.selectedPosition);
                }
                break;
            default:
                super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        }

    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onStart() {
        super.onStart();
    }

    @Override
    protected void onStop() {
        super.onStop();
    }

    /**
     * Serves thumbnails from the photo-index file-name array. The item count equals that array's
     * length, and each position also indexes the photo-files array used for sharing and wallpaper.
     */
    public final class PhotoAdapter extends RecyclerView.Adapter {
        private Context context;
        private final LayoutInflater inflater;
        private ImageCache imageLoader = null;
        int photoIndexArrayId;
        String[] photoFiles;
        Resources resources;

        public PhotoAdapter(Context context) {
            this.photoIndexArrayId = R.array.Gallery112244_photo_index_files;
            this.resources = Gallery112244.this.getResources();
            this.photoFiles = this.resources.getStringArray(this.photoIndexArrayId);
            this.context = context;
            this.inflater = LayoutInflater.from(context);
            this.imageLoader = ImageCache.getInstance(context);
        }

        @Override
        public final int getItemCount() {
            return this.photoFiles.length;
        }

        @Override
        public final void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            Gallery112244.PhotoAdapter.ThumbnailHolder viewHolder = (Gallery112244.PhotoAdapter.ThumbnailHolder)holder;
            if(viewHolder != null && viewHolder.thumbnail != null) {
                // Uses the same folder prefix as getPhotoAssetPath, but over the index array.
                String path = "Gallery112244/gallery_697421_660523_112244/" + this.photoFiles[position];
                TaggedImageCallback callback = new TaggedImageCallback(viewHolder.thumbnail, path);
                // The view is tagged with its path before loading. When the loader returns a
                // drawable at once, it is shown directly and the tag is cleared; otherwise the
                // callback receives the view and path for a later result.
                viewHolder.thumbnail.setTag(path);

                BitmapDrawable bd = this.imageLoader.load(path, callback);
                if(bd != null) {
                    viewHolder.thumbnail.setImageDrawable(bd);
                    viewHolder.thumbnail.setTag(null);
                }
            }

        }

        @Override
        public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            LayoutInflater inflater = LayoutInflater.from(parent.getContext());
            // attachToRoot is false because RecyclerView attaches the item view itself.
            View view = inflater.inflate(R.layout.index_grid_entry, parent, false);
            return new Gallery112244.PhotoAdapter.ThumbnailHolder(view);
        }


        public final class ThumbnailHolder extends RecyclerView.ViewHolder implements View.OnClickListener, View.OnCreateContextMenuListener {
            ImageView thumbnail = null;

            public ThumbnailHolder(View itemView) {
                super(itemView);
                itemView.setOnClickListener(this);
                // The context-menu listener is only installed when at least one menu action
                // exists, so with both off a long press opens no menu.
                if(Gallery112244.this.wallpaperSupported || Gallery112244.this.shareEnabled) {
                    itemView.setOnCreateContextMenuListener(this);
                }

                this.thumbnail = itemView.findViewById(R.id.thumbnail);
                if(this.thumbnail != null) {
                    // Each thumbnail is a thumbnailSize square, so columnCount of them span the
                    // display width.
                    this.thumbnail.setLayoutParams(new LinearLayout.LayoutParams(Gallery112244.this.thumbnailSize, Gallery112244.this.thumbnailSize));
                }

            }

            @Override
            public final void onClick(View v) {
                // getAdapterPosition returns RecyclerView.NO_POSITION (-1) while the adapter is
                // updating; the value is passed on unchanged.
                int position = this.getAdapterPosition();

                try {
                    // The detail activity is looked up by name at run time; if the class is absent
                    // the tap does nothing.
                    Class contentClass = Class.forName("com.mivorio.dev660523.app697421.Gallery112244_Content");
                    Intent intent = new Intent(Gallery112244.this, contentClass);
                    // An existing detail activity above this one is reused instead of stacked.
                    intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    // The detail screen receives the tapped position under the key
                    // "index_position".
                    intent.putExtra("index_position", position);
                    NavigationUtils.openActivity(Gallery112244.this, intent);
                } catch (ClassNotFoundException ignored) {
                    ;
                }

            }

            @Override
            public final void onCreateContextMenu(ContextMenu menu, View v, ContextMenu.ContextMenuInfo menuInfo) {
                int position = this.getAdapterPosition();
                menu.setHeaderTitle(R.string.photo_context_menu_title);
                if(Gallery112244.this.wallpaperSupported) {
                    // Groups 1 and 3 match the cases in onContextItemSelected, and using the
                    // position as the item id lets that method know which photo was chosen.
                    menu.add(1, position, 0, R.string.photo_context_menu_wallpaper);
                }

                if(Gallery112244.this.shareEnabled) {
                    menu.add(3, position, 0, R.string.photo_context_menu_share);
                }

            }
        }
    }

    /**
     * Shows the success toast only for a wallpaper change that follows a setStream call in this
     * activity, then clears the flag so later changes from other apps stay silent.
     */
    private final class WallpaperChangeReceiver extends BroadcastReceiver {
        private WallpaperChangeReceiver() {
        }

        @Override
        public final void onReceive(Context context, Intent intent) {
            if(Gallery112244.this.wallpaperSetPending) {
                Toast.makeText(context, R.string.wallpaper_set_successfully, Toast.LENGTH_LONG).show();
                Gallery112244.this.wallpaperSetPending = false;
            }

        }
    }
}
