package com.mivorio.dev660523.app697421;

import com.bumptech.glide.load.b.l;
import com.bumptech.glide.load.e;
import com.bumptech.glide.load.resource.SimpleResource;

import java.io.IOException;
import java.io.InputStream;
import java.io.ObjectInputStream;

public class SerializedPaletteDecoder implements e<InputStream, android.support.v7.d.b> {

    /**
     * Expects exactly one SerializablePalette object. Any failure, including a wrong class or
     * corrupt data, is rethrown as IOException with its cause. Width and height are ignored.
     */
    private static l<android.support.v7.d.b> readPalette(InputStream is) throws IOException {
        try {
            ObjectInputStream ois = new ObjectInputStream(is);
            SerializablePalette palette = (SerializablePalette)ois.readObject();
            return new SimpleResource<>(palette.palette);
        } catch (Exception e) {
            throw new IOException("Cannot read palette", e);
        }
    }

    @Override
    public final l<android.support.v7.d.b> a(InputStream source, int width, int height) throws IOException {
        return readPalette(source);
    }

    @Override
    public final String a() {
        return SerializedPaletteDecoder.class.getSimpleName();
    }
}
