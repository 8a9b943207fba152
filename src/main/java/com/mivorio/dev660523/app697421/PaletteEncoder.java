package com.mivorio.dev660523.app697421;

import com.bumptech.glide.load.b.l;
import com.bumptech.glide.load.f;

import java.io.IOException;
import java.io.OutputStream;

public class PaletteEncoder implements f<android.support.v7.d.b> {
    private final f<android.support.v7.d.b> paletteEncoder;

    public PaletteEncoder(f<android.support.v7.d.b> paletteEncoder) {
        this.paletteEncoder = paletteEncoder;
    }

    /**
     * Writes the 0 marker byte that PaletteStreamDecoder checks, then the inner encoding. An
     * IOException gives false. If the inner encoder returns false, the marker has already been
     * written.
     */
    private boolean encodePalette(l<android.support.v7.d.b> resource, OutputStream os) {
        boolean result = false;
        try {
            os.write(0); // This is not a bitmap
            result = this.paletteEncoder.a(resource, os);
        } catch (IOException e) {
            result = false;
        }
        return result;
    }

    @Override
    public String a() {
        return PaletteEncoder.class.getSimpleName();
    }

    @Override
    public boolean a(l<android.support.v7.d.b> data, OutputStream os) {
        return encodePalette(data, os);
    }
}
