/*
 * Receives the finished Palette from PaletteTarget once a load succeeds.
 */
package com.mivorio.dev660523.app697421;

import android.support.v7.graphics.Palette;

public interface PaletteCallback {
    void onPaletteReady(Palette palette);
}
