/*
 * Decodes a palette from a stream that holds either image data or a stored palette, and picks the
 * path by the first byte. A non-zero byte means a bitmap, which is decoded and analysed against
 * the eight PaletteFilters targets. A zero byte is PaletteEncoder's marker; it is skipped and the
 * rest goes to the wrapped palette decoder. The class is the reading side of PaletteEncoder.
 */
package com.mivorio.dev660523.app697421;

import android.graphics.Bitmap;
import android.support.v7.graphics.Palette;

import com.bumptech.glide.load.engine.Resource;
import com.bumptech.glide.load.ResourceDecoder;
import com.bumptech.glide.load.resource.SimpleResource;

import java.io.BufferedInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.Collections;

public class PaletteStreamDecoder implements ResourceDecoder<InputStream, Palette> {

    private final ResourceDecoder<InputStream, Palette> paletteDecoder;

    private final ResourceDecoder<InputStream, Bitmap> bitmapDecoder;

    public PaletteStreamDecoder(ResourceDecoder<InputStream, Palette> paletteDecoder,
                                ResourceDecoder<InputStream, Bitmap> bitmapDecoder) {
        this.paletteDecoder = paletteDecoder;
        this.bitmapDecoder = bitmapDecoder;
    }

    private Resource<Palette> decodeStream(InputStream source, int width, int height) throws IOException {
        // Peeking at the first byte needs mark/reset, so a stream without it is wrapped in a
        // BufferedInputStream.
        if (!source.markSupported()) {
            source = new BufferedInputStream(source);
        }

        Resource<Palette> result = null;
        if (source.markSupported()) {
            source.mark(1);
            // An empty stream reads -1. That also counts as non-zero, so it goes to the bitmap
            // decoder.
            final boolean hasBitmap = (source.read() != 0);
            source.reset();
            if (hasBitmap) {
                Resource<Bitmap> loaded = this.bitmapDecoder.decode(source, width, height);
                try {
                    Palette palette = new Palette.Builder(loaded.get()).clearTargets()
                            .addTarget(PaletteFilters.FIRST_TARGET).addTarget(PaletteFilters.SECOND_TARGET)
                            .addTarget(PaletteFilters.THIRD_TARGET).addTarget(PaletteFilters.FOURTH_TARGET)
                            .addTarget(PaletteFilters.FIFTH_TARGET).addTarget(PaletteFilters.SIXTH_TARGET)
                            .addTarget(PaletteFilters.SEVENTH_TARGET).addTarget(PaletteFilters.EIGHTH_TARGET).generate();
                    if (Collections.unmodifiableList(palette.getSwatches()).isEmpty()) {
                        // Nothing found: build again with the builder's list cleared
                        Palette.Builder builder = new Palette.Builder(loaded.get()).clearTargets()
                                .addTarget(PaletteFilters.FIRST_TARGET).addTarget(PaletteFilters.SECOND_TARGET)
                                .addTarget(PaletteFilters.THIRD_TARGET).addTarget(PaletteFilters.FOURTH_TARGET)
                                .addTarget(PaletteFilters.FIFTH_TARGET).addTarget(PaletteFilters.SIXTH_TARGET)
                                .addTarget(PaletteFilters.SEVENTH_TARGET).addTarget(PaletteFilters.EIGHTH_TARGET);
                        // clearFilters removes the builder's filters, including its default one,
                        // so colours that filter rejected can form swatches in this second pass.
                        builder.clearFilters();
                        palette = builder.generate();
                    }
                    result = new SimpleResource<>(palette);
                } finally {
                    // The bitmap is needed only to generate the palette. Its resource is released
                    // on every path, including when generation throws.
                    loaded.recycle();
                }
            } else {
                // This consumes the marker byte, so the palette decoder starts at the data that
                // follows it.
                if (source.read() != 0) {
                    throw new IOException("Cannot read palette magic.");
                }
                result = this.paletteDecoder.decode(source, width, height);
            }
        } else {
            throw new IllegalArgumentException("Cannot peek");
        }
        return result;
    }

    @Override
    public Resource<Palette> decode(InputStream source, int width, int height) throws IOException {
        return decodeStream(source, width, height);
    }

    @Override
    public String getId() {
        return PaletteStreamDecoder.class.getSimpleName();
    }
}
