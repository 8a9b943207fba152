/*
 * Static helpers for menu actions: returning to the launcher activity, showing an about dialog,
 * and starting a given intent. The two menu handlers return true once they have acted, so the
 * caller treats the item as handled. onHomeSelected returns false when the package has no launch
 * intent, which leaves that item unhandled.
 */
package com.mivorio.dev660523.app697421;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;

final class NavigationUtils {
    /**
     * Goes back to the launcher activity, closing those above it.
     */
    static boolean onHomeSelected(AppCompatActivity activity) {
        Intent home = activity.getPackageManager().getLaunchIntentForPackage(activity.getPackageName());
        // getLaunchIntentForPackage gives null when no activity in the package is declared as a
        // launcher entry.
        if (home == null) {
            return false;
        }
        // CLEAR_TOP closes the activities above the launcher activity in the task instead of
        // stacking another copy on top.
        home.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        activity.startActivity(home);
        return true;
    }

    /**
     * Shows a dialog naming the app and its version.
     */
    static boolean onAboutSelected(AppCompatActivity activity) {
        PackageManager packageManager = activity.getPackageManager();
        String version;
        try {
            version = packageManager.getPackageInfo(activity.getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            // An unknown package still gets its dialog, with an empty version filled into the
            // about_version text.
            version = "";
        }
        new AlertDialog.Builder(activity)
                .setTitle(activity.getApplicationInfo().loadLabel(packageManager))
                .setMessage(activity.getString(R.string.about_version, version))
                .setPositiveButton(android.R.string.ok, null)
                .show();
        return true;
    }

    static void openActivity(Activity activity, Intent intent) {
        activity.startActivity(intent);
    }
}
