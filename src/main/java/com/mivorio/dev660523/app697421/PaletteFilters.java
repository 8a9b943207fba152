/*
 * Builds the eight targets once, when the class loads, so every caller shares the same Target
 * objects and a palette's targets can be matched by identity, as PaletteTest does with
 * FIRST_TARGET.
 */
package com.mivorio.dev660523.app697421;

import android.support.v7.graphics.Target;

/**
 * Eight palette targets, one for each eighth of the lightness range, darkest first, at any
 * saturation.
 */
final class PaletteFilters {
    static final Target FIRST_TARGET = lightnessBand(0);
    static final Target SECOND_TARGET = lightnessBand(1);
    static final Target THIRD_TARGET = lightnessBand(2);
    static final Target FOURTH_TARGET = lightnessBand(3);
    static final Target FIFTH_TARGET = lightnessBand(4);
    static final Target SIXTH_TARGET = lightnessBand(5);
    static final Target SEVENTH_TARGET = lightnessBand(6);
    static final Target EIGHTH_TARGET = lightnessBand(7);

    /**
     * Bands run from 0 to 7; for band 3 the lightness range is 0.375 to 0.5, aiming at 0.4375, and
     * neighbouring bands share their edge, so 0.5 is both the top of band 3 and the bottom of band
     * 4.
     */
    private static Target lightnessBand(int band) {
        return new Target.Builder()
                .setMinimumLightness(band / 8f)
                .setTargetLightness((band + 0.5f) / 8f)
                .setMaximumLightness((band + 1) / 8f)
                .setMinimumSaturation(0f)
                .setTargetSaturation(0.5f)
                .setMaximumSaturation(1f)
                .build();
    }
}
