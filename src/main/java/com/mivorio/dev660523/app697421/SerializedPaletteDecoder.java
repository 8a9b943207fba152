/*
 * Reads a Palette that SerializedPaletteEncoder wrote with Java serialization. The requested width
 * and height are not used.
 */
package com.mivorio.dev660523.app697421;

import android.support.v7.graphics.Palette;

import com.bumptech.glide.load.engine.Resource;
import com.bumptech.glide.load.ResourceDecoder;
import com.bumptech.glide.load.resource.SimpleResource;

import java.io.IOException;
import java.io.InputStream;
import java.io.ObjectInputStream;

public class SerializedPaletteDecoder implements ResourceDecoder<InputStream, Palette> {

    private static Resource<Palette> readPalette(InputStream is) throws IOException {
        try {
            ObjectInputStream ois = new ObjectInputStream(is);
            SerializablePalette palette = (SerializablePalette)ois.readObject();
            return new SimpleResource<>(palette.palette);
        } catch (Exception e) {
            // Any failure, such as an unknown class, an object of another type or an unknown
            // target key, is rethrown as an IOException with the cause attached. That is the only
            // checked type decode declares.
            throw new IOException("Cannot read palette", e);
        }
    }

    @Override
    public final Resource<Palette> decode(InputStream source, int width, int height) throws IOException {
        return readPalette(source);
    }

    @Override
    public final String getId() {
        return SerializedPaletteDecoder.class.getSimpleName();
    }
}
