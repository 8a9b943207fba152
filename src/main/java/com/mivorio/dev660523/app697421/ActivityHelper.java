/*
 * Finds where the current activity sits in the activity_000_classes string array, and sends the
 * home and about menu items to NavigationUtils. Both methods are static and keep no state.
 */
package com.mivorio.dev660523.app697421;

import android.content.Context;
import android.support.v7.app.AppCompatActivity;
import android.view.MenuItem;

final class ActivityHelper {
    static int currentActivityIndex(Context context) {
        String[] class_names = context.getResources().getStringArray(R.array.activity_000_classes);
        String this_class = context.getClass().getName();
        String prefix = context.getPackageName() + ".";
        int i = -1;
        int n = class_names.length;
        for (int j = 0; j < n; ++j) {
            // Entries are names relative to the package name. With package p, an entry "Foo" at
            // index 2 matches a context of class p.Foo and gives 2. If nothing matches, i stays
            // -1.
            if (this_class.equals(prefix + class_names[j])) {
                i = j;
                break;
            }
        }
        return i;
    }


    static boolean handleOptionsItem(AppCompatActivity activity, MenuItem item) {
        // Stays false for any other item id, so the caller can pass that item on to the default
        // handling.
        boolean handled = false;
        switch (item.getItemId()) {
            case android.R.id.home: {
                handled = NavigationUtils.onHomeSelected(activity);
                break;
            }
            case R.id.about: {
                handled = NavigationUtils.onAboutSelected(activity);
                break;
            }
        }
        return handled;
    }
}
