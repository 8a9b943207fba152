package com.mivorio.dev660523.app697421;

import android.graphics.Bitmap;

import com.bumptech.glide.load.b.l;
import com.bumptech.glide.load.e;
import com.bumptech.glide.load.resource.SimpleResource;

import java.io.BufferedInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.Collections;

/**
 * Reads either bitmap image data or a stream written by PaletteEncoder, chosen by the first byte.
 */
public class PaletteStreamDecoder implements e<InputStream, android.support.v7.d.b> {

    private final e<InputStream, android.support.v7.d.b> paletteDecoder;

    private final e<InputStream, Bitmap> bitmapDecoder;

    public PaletteStreamDecoder(e<InputStream, android.support.v7.d.b> paletteDecoder,
                                e<InputStream, Bitmap> bitmapDecoder) {
        this.paletteDecoder = paletteDecoder;
        this.bitmapDecoder = bitmapDecoder;
    }

    private l<android.support.v7.d.b> decodeStream(InputStream source, int width, int height) throws IOException {
        // The peek below needs mark support, and the buffered wrapper provides it.
        if (!source.markSupported()) {
            source = new BufferedInputStream(source);
        }

        l<android.support.v7.d.b> result = null;
        if (source.markSupported()) {
            // Peeks one byte without consuming it, so the bitmap decoder still sees the whole
            // stream. A 0 marks a PaletteEncoder stream. Anything else, including -1 from an empty
            // stream, is taken as a bitmap.
            source.mark(1);
            final boolean hasBitmap = (source.read() != 0);
            source.reset();
            if (hasBitmap) {
                l<Bitmap> loaded = this.bitmapDecoder.a(source, width, height);
                try {
                    // Builds the palette from the decoded bitmap using all eight PaletteFilters
                    // targets.
                    android.support.v7.d.b palette = new android.support.v7.d.b.a(loaded.a()).a()
                            .a(PaletteFilters.FIRST_TARGET).a(PaletteFilters.SECOND_TARGET)
                            .a(PaletteFilters.THIRD_TARGET).a(PaletteFilters.FOURTH_TARGET)
                            .a(PaletteFilters.FIFTH_TARGET).a(PaletteFilters.SIXTH_TARGET)
                            .a(PaletteFilters.SEVENTH_TARGET).a(PaletteFilters.EIGHTH_TARGET).b();
                    if (Collections.unmodifiableList(palette.a).isEmpty()) {
                        // Nothing found: build again with the builder's list cleared
                        android.support.v7.d.b.a builder = new android.support.v7.d.b.a(loaded.a()).a()
                                .a(PaletteFilters.FIRST_TARGET).a(PaletteFilters.SECOND_TARGET)
                                .a(PaletteFilters.THIRD_TARGET).a(PaletteFilters.FOURTH_TARGET)
                                .a(PaletteFilters.FIFTH_TARGET).a(PaletteFilters.SIXTH_TARGET)
                                .a(PaletteFilters.SEVENTH_TARGET).a(PaletteFilters.EIGHTH_TARGET);
                        builder.a.clear();
                        // This second result is used even if it is still empty.
                        palette = builder.b();
                    }
                    result = new SimpleResource<>(palette);
                } finally {
                    // Runs whether or not building the palette throws.
                    loaded.c();
                }
            } else {
                // Consumes the 0 marker so the inner decoder starts at its own data.
                if (source.read() != 0) {
                    throw new IOException("Cannot read palette magic.");
                }
                l<android.support.v7.d.b> loaded = this.paletteDecoder.a(source, width, height);
                result = loaded;
            }
        } else {
            throw new IllegalArgumentException("Cannot peek");
        }
        return result;
    }

    @Override
    public l<android.support.v7.d.b> a(InputStream source, int width, int height) throws IOException {
        return decodeStream(source, width, height);
    }

    @Override
    public String a() {
        // The id is the simple class name, so renaming the class changes it.
        return PaletteStreamDecoder.class.getSimpleName();
    }
}
