/*
 * Lets a Palette go through Java serialization by storing its swatches and its targets'
 * parameters, then rebuilding it with Palette.Builder. Each target is written as a key built from
 * its settings and is looked up again in a static table. That table holds the six standard targets
 * and the eight PaletteFilters targets, so only those can be read back. writeObject and readObject
 * must keep the same field order.
 */
package com.mivorio.dev660523.app697421;

import android.support.v7.graphics.Palette;
import android.support.v7.graphics.Target;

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
     * Keys come from each target's settings, not its identity. Two targets with equal settings
     * share one key, the later put wins, and readObject returns that one.
     */
    private static final Map<String, Target> swatchKeys = new HashMap<>();

    static {
        swatchKeys.put(swatchKey(Target.VIBRANT), Target.VIBRANT);
        swatchKeys.put(swatchKey(Target.LIGHT_VIBRANT), Target.LIGHT_VIBRANT);
        swatchKeys.put(swatchKey(Target.DARK_VIBRANT), Target.DARK_VIBRANT);
        swatchKeys.put(swatchKey(Target.MUTED), Target.MUTED);
        swatchKeys.put(swatchKey(Target.DARK_MUTED), Target.DARK_MUTED);
        swatchKeys.put(swatchKey(Target.LIGHT_MUTED), Target.LIGHT_MUTED);
        swatchKeys.put(swatchKey(PaletteFilters.FIRST_TARGET), PaletteFilters.FIRST_TARGET);
        swatchKeys.put(swatchKey(PaletteFilters.SECOND_TARGET), PaletteFilters.SECOND_TARGET);
        swatchKeys.put(swatchKey(PaletteFilters.THIRD_TARGET), PaletteFilters.THIRD_TARGET);
        swatchKeys.put(swatchKey(PaletteFilters.FOURTH_TARGET), PaletteFilters.FOURTH_TARGET);
        swatchKeys.put(swatchKey(PaletteFilters.FIFTH_TARGET), PaletteFilters.FIFTH_TARGET);
        swatchKeys.put(swatchKey(PaletteFilters.SIXTH_TARGET), PaletteFilters.SIXTH_TARGET);
        swatchKeys.put(swatchKey(PaletteFilters.SEVENTH_TARGET), PaletteFilters.SEVENTH_TARGET);
        swatchKeys.put(swatchKey(PaletteFilters.EIGHTH_TARGET), PaletteFilters.EIGHTH_TARGET);
    }

    private static String swatchKey(Target target) {
        StringBuilder sb = new StringBuilder();
        // Joins the exclusive flag and every weight and bound with underscores in a fixed order.
        // Changing this order or format makes keys written earlier unknown to readObject.
        sb.append(target.isExclusive()).append("_")
                .append(target.getPopulationWeight()).append("_")
                .append(target.getLightnessWeight()).append("_")
                .append(target.getMinimumLightness()).append("_")
                .append(target.getTargetLightness()).append("_")
                .append(target.getMaximumLightness()).append("_")
                .append(target.getSaturationWeight()).append("_")
                .append(target.getMinimumSaturation()).append("_")
                .append(target.getTargetSaturation()).append("_")
                .append(target.getMaximumSaturation());
        return sb.toString();
    }

    /**
     * Palette is not Serializable, so writeObject writes its swatches (colour and population) and
     * the keys of its targets, and readObject rebuilds it from them. No serialVersionUID is
     * declared, so changing this class can make data written earlier unreadable.
     */
    transient Palette palette;

    public SerializablePalette(Palette inner) {
        this.palette = inner;
    }

    private void writeObject(ObjectOutputStream out) throws IOException {
        List<Palette.Swatch> swatches = palette.getSwatches();
        // The layout is the swatch count, then rgb and population for each swatch, then the target
        // count and one key per target.
        out.writeInt(swatches.size());
        for (Palette.Swatch swatch : swatches) {
            out.writeInt(swatch.getRgb());
            out.writeInt(swatch.getPopulation());
        }
        List<Target> targets = palette.getTargets();
        out.writeInt(targets.size());
        for (Target target : targets) {
            out.writeUTF(swatchKey(target));
        }
    }

    private void readObject(ObjectInputStream in) throws IOException {
        List<Palette.Swatch> swatches = new ArrayList<>();
        // A count of zero or less reads no entries. The two ints of each swatch must be read in
        // the order they were written.
        for (int i = in.readInt(); i > 0; --i) {
            swatches.add(new Palette.Swatch(in.readInt(), in.readInt()));
        }
        // Building from swatches skips colour extraction. clearTargets drops the builder's default
        // targets, so only the stored ones are matched.
        Palette.Builder builder = new Palette.Builder(swatches).clearTargets();
        for (int i = in.readInt(); i > 0; --i) {
            Target target = swatchKeys.get(in.readUTF());
            if (target == null) {
                // A key not found in swatchKeys cannot be mapped back to a Target, so the data is
                // rejected rather than rebuilt with fewer targets.
                throw new IOException("Unknown palette target");
            }
            builder.addTarget(target);
        }
        // generate() runs target matching again, so the swatch chosen for each target is
        // recomputed from the stored swatches rather than read back.
        palette = builder.generate();
    }
}
