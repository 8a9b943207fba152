package com.mivorio.dev660523.app697421;

import android.app.Activity;
import android.content.Intent;

final class WallpaperHelper {
    /**
     * True where some app takes an image through ACTION_ATTACH_DATA, the set-as chooser.
     */
    static boolean supportsSetAsChooser() {
        Intent attach = new Intent(Intent.ACTION_ATTACH_DATA);
        attach.setType("image/*");
        return !MivorioApplication.getAppContext().getPackageManager().queryIntentActivities(attach, 0).isEmpty();
    }

    /**
     * True where the system has a wallpaper picker.
     */
    static boolean isSupported() {
        return new Intent(Intent.ACTION_SET_WALLPAPER).resolveActivity(MivorioApplication.getAppContext().getPackageManager()) != null;
    }

    static void launch(Activity activity) {
        activity.startActivity(new Intent(Intent.ACTION_SET_WALLPAPER));
    }
}
