package com.mivorio.dev660523.app697421;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;

final class SerializablePalette implements Serializable {
    /**
     * Static, so it is never serialized. It is filled once at class load and maps each target's
     * field string to that target.
     */
    private static final Map<String, android.support.v7.d.c> swatchKeys = new HashMap<>();

    static {
        swatchKeys.put(swatchKey(android.support.v7.d.c.b), android.support.v7.d.c.b);
        swatchKeys.put(swatchKey(android.support.v7.d.c.a), android.support.v7.d.c.a);
        swatchKeys.put(swatchKey(android.support.v7.d.c.c), android.support.v7.d.c.c);
        swatchKeys.put(swatchKey(android.support.v7.d.c.e), android.support.v7.d.c.e);
        swatchKeys.put(swatchKey(android.support.v7.d.c.f), android.support.v7.d.c.f);
        swatchKeys.put(swatchKey(android.support.v7.d.c.d), android.support.v7.d.c.d);
        swatchKeys.put(swatchKey(PaletteFilters.FIRST_TARGET), PaletteFilters.FIRST_TARGET);
        swatchKeys.put(swatchKey(PaletteFilters.SECOND_TARGET), PaletteFilters.SECOND_TARGET);
        swatchKeys.put(swatchKey(PaletteFilters.THIRD_TARGET), PaletteFilters.THIRD_TARGET);
        swatchKeys.put(swatchKey(PaletteFilters.FOURTH_TARGET), PaletteFilters.FOURTH_TARGET);
        swatchKeys.put(swatchKey(PaletteFilters.FIFTH_TARGET), PaletteFilters.FIFTH_TARGET);
        swatchKeys.put(swatchKey(PaletteFilters.SIXTH_TARGET), PaletteFilters.SIXTH_TARGET);
        swatchKeys.put(swatchKey(PaletteFilters.SEVENTH_TARGET), PaletteFilters.SEVENTH_TARGET);
        swatchKeys.put(swatchKey(PaletteFilters.EIGHTH_TARGET), PaletteFilters.EIGHTH_TARGET);
    }

    /**
     * Joins fixed fields in a fixed order with "_", so reordering them changes every key. Targets
     * with equal fields share a key, and the later put wins.
     */
    private static String swatchKey(android.support.v7.d.c swatch) {
        StringBuilder sb = new StringBuilder();
        sb.append(swatch.j).append("_")
                .append(swatch.i[2]).append("_")
                .append(swatch.i[1]).append("_")
                .append(swatch.h[0]).append("_")
                .append(swatch.h[1]).append("_")
                .append(swatch.h[2]).append("_")
                .append(swatch.i[0]).append("_")
                .append(swatch.g[0]).append("_")
                .append(swatch.g[1]).append("_")
                .append(swatch.g[2]);
        return sb.toString();
    }

    /**
     * Written by default serialization. No serialVersionUID is declared, so changing this class's
     * fields can make data written earlier unreadable.
     */
    android.support.v7.d.b palette;

    public SerializablePalette(android.support.v7.d.b inner) {
        this.palette = inner;
    }
}
