package com.mivorio.dev660523.app697421;

import com.bumptech.glide.load.b.l;
import com.bumptech.glide.load.f;

import java.io.IOException;
import java.io.ObjectOutputStream;
import java.io.OutputStream;

public class SerializedPaletteEncoder implements f<android.support.v7.d.b> {

    /**
     * Returns false on IOException, possibly after part of the data has been written.
     */
    private static boolean writeSerialized(l<android.support.v7.d.b> resource, OutputStream os) {
        SerializablePalette palette = new SerializablePalette(resource.a());
        try {
            ObjectOutputStream oos = new ObjectOutputStream(os);
            oos.writeObject(palette);
            // Flushing pushes the object data into os. The stream is not closed, because that
            // would also close os.
            oos.flush();
            return true;
        } catch (IOException e) {
            return false;
        }
    }

    @Override
    public final String a() {
        return SerializedPaletteEncoder.class.getSimpleName();
    }

    @Override
    public final boolean a(l<android.support.v7.d.b> resource, OutputStream file) {
        return writeSerialized(resource, file);
    }
}
