package com.mivorio.dev660523.app697421;

/**
 * PaletteTarget passes each loaded palette here when a callback is set.
 */
public interface PaletteCallback {
    void onPaletteReady(android.support.v7.graphics.Palette palette);
}
