package com.mivorio.dev660523.app697421;

import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

final class SerializablePalette implements Serializable {
    /**
     * Static, so it is never serialized. It is filled once at class load and maps each target's
     * field string to that target.
     */
    private static final Map<String, android.support.v7.graphics.Target> swatchKeys = new HashMap<>();

    static {
        swatchKeys.put(swatchKey(android.support.v7.graphics.Target.VIBRANT), android.support.v7.graphics.Target.VIBRANT);
        swatchKeys.put(swatchKey(android.support.v7.graphics.Target.LIGHT_VIBRANT), android.support.v7.graphics.Target.LIGHT_VIBRANT);
        swatchKeys.put(swatchKey(android.support.v7.graphics.Target.DARK_VIBRANT), android.support.v7.graphics.Target.DARK_VIBRANT);
        swatchKeys.put(swatchKey(android.support.v7.graphics.Target.MUTED), android.support.v7.graphics.Target.MUTED);
        swatchKeys.put(swatchKey(android.support.v7.graphics.Target.DARK_MUTED), android.support.v7.graphics.Target.DARK_MUTED);
        swatchKeys.put(swatchKey(android.support.v7.graphics.Target.LIGHT_MUTED), android.support.v7.graphics.Target.LIGHT_MUTED);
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
    private static String swatchKey(android.support.v7.graphics.Target swatch) {
        StringBuilder sb = new StringBuilder();
        sb.append(swatch.isExclusive()).append("_")
                .append(swatch.getPopulationWeight()).append("_")
                .append(swatch.getLightnessWeight()).append("_")
                .append(swatch.getMinimumLightness()).append("_")
                .append(swatch.getTargetLightness()).append("_")
                .append(swatch.getMaximumLightness()).append("_")
                .append(swatch.getSaturationWeight()).append("_")
                .append(swatch.getMinimumSaturation()).append("_")
                .append(swatch.getTargetSaturation()).append("_")
                .append(swatch.getMaximumSaturation());
        return sb.toString();
    }

    /**
     * Palette is not Serializable, so writeObject writes its swatches (colour and population) and
     * the keys of its targets, and readObject rebuilds it from them. No serialVersionUID is
     * declared, so changing this class can make data written earlier unreadable.
     */
    transient android.support.v7.graphics.Palette palette;

    public SerializablePalette(android.support.v7.graphics.Palette inner) {
        this.palette = inner;
    }

    private void writeObject(ObjectOutputStream out) throws IOException {
        List<android.support.v7.graphics.Palette.Swatch> swatches = palette.getSwatches();
        out.writeInt(swatches.size());
        for (android.support.v7.graphics.Palette.Swatch swatch : swatches) {
            out.writeInt(swatch.getRgb());
            out.writeInt(swatch.getPopulation());
        }
        List<android.support.v7.graphics.Target> targets = palette.getTargets();
        out.writeInt(targets.size());
        for (android.support.v7.graphics.Target target : targets) {
            out.writeUTF(swatchKey(target));
        }
    }

    private void readObject(ObjectInputStream in) throws IOException {
        List<android.support.v7.graphics.Palette.Swatch> swatches = new ArrayList<>();
        for (int i = in.readInt(); i > 0; --i) {
            swatches.add(new android.support.v7.graphics.Palette.Swatch(in.readInt(), in.readInt()));
        }
        android.support.v7.graphics.Palette.Builder builder = new android.support.v7.graphics.Palette.Builder(swatches).clearTargets();
        for (int i = in.readInt(); i > 0; --i) {
            android.support.v7.graphics.Target target = swatchKeys.get(in.readUTF());
            if (target == null) {
                throw new IOException("Unknown palette target");
            }
            builder.addTarget(target);
        }
        palette = builder.generate();
    }
}
