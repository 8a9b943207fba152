package com.mivorio.dev660523.app697421;

import android.app.Activity;
import android.app.WallpaperManager;
import android.content.Intent;
import android.os.Build;

final class ShareIntents {
    /**
     * A chooser that shares the app itself: its name and package as text.
     */
    static Intent createShareIntent(Activity activity) {
        String name = activity.getApplicationInfo().loadLabel(activity.getPackageManager()).toString();
        Intent send = new Intent(Intent.ACTION_SEND);
        send.setType("text/plain");
        send.putExtra(Intent.EXTRA_SUBJECT, name);
        send.putExtra(Intent.EXTRA_TEXT, name + " " + activity.getPackageName());
        return Intent.createChooser(send, activity.getString(R.string.share_using));
    }

    /**
     * True where the system does not let this app set a wallpaper: the device has none, or a policy
     * forbids it.
     */
    static boolean isWallpaperDisabled() {
        WallpaperManager wallpaperManager = WallpaperManager.getInstance(MivorioApplication.getAppContext());
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.N
                && (!wallpaperManager.isWallpaperSupported() || !wallpaperManager.isSetWallpaperAllowed());
    }
}
