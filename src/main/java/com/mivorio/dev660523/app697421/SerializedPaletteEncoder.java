/*
 * Writes a Palette through Java serialization by wrapping it in SerializablePalette.
 * SerializedPaletteDecoder reads the result.
 */
package com.mivorio.dev660523.app697421;

import android.support.v7.graphics.Palette;

import com.bumptech.glide.load.engine.Resource;
import com.bumptech.glide.load.ResourceEncoder;

import java.io.IOException;
import java.io.ObjectOutputStream;
import java.io.OutputStream;

public class SerializedPaletteEncoder implements ResourceEncoder<Palette> {

    private static boolean writeSerialized(Resource<Palette> resource, OutputStream os) {
        SerializablePalette palette = new SerializablePalette(resource.get());
        try {
            ObjectOutputStream oos = new ObjectOutputStream(os);
            oos.writeObject(palette);
            // ObjectOutputStream buffers its data, so the flush pushes it into os. The stream is
            // not closed, which leaves os open for its owner.
            oos.flush();
            return true;
        } catch (IOException e) {
            // Write failures return false instead of propagating.
            return false;
        }
    }

    @Override
    public final String getId() {
        return SerializedPaletteEncoder.class.getSimpleName();
    }

    @Override
    public final boolean encode(Resource<Palette> resource, OutputStream file) {
        return writeSerialized(resource, file);
    }
}
