/*
 * Tints a menu item's icon in place. A null item, or an item with no icon, is left unchanged.
 */
package com.mivorio.dev660523.app697421;

import android.graphics.drawable.Drawable;
import android.support.v4.graphics.drawable.DrawableCompat;
import android.view.MenuItem;

public final class MenuIconTinter {
    public static void tintMenuIcon(MenuItem item, int color) {
        if (item != null) {
            Drawable navIcon = item.getIcon();
            if (navIcon != null) {
                // mutate() gives the wrapped icon its own state, so the tint does not reach other
                // drawables loaded from the same resource.
                Drawable temp = DrawableCompat.wrap(navIcon);
                DrawableCompat.setTint(temp.mutate(), color);
                item.setIcon(temp);
            }
        }
    }
}
