/*
 * Writes a palette as a single zero byte followed by whatever the wrapped encoder writes.
 * PaletteStreamDecoder peeks at that first byte: zero marks a stored palette, and any other value
 * is treated as bitmap data.
 */
package com.mivorio.dev660523.app697421;

import android.support.v7.graphics.Palette;

import com.bumptech.glide.load.engine.Resource;
import com.bumptech.glide.load.ResourceEncoder;

import java.io.IOException;
import java.io.OutputStream;

public class PaletteEncoder implements ResourceEncoder<Palette> {
    private final ResourceEncoder<Palette> paletteEncoder;

    public PaletteEncoder(ResourceEncoder<Palette> paletteEncoder) {
        this.paletteEncoder = paletteEncoder;
    }

    private boolean encodePalette(Resource<Palette> resource, OutputStream os) {
        boolean result = false;
        try {
            os.write(0); // This is not a bitmap
            result = this.paletteEncoder.encode(resource, os);
        } catch (IOException e) {
            // An IOException, from writing the marker or from the delegate, is reported as false
            // instead of being thrown.
            result = false;
        }
        return result;
    }

    @Override
    public String getId() {
        return PaletteEncoder.class.getSimpleName();
    }

    @Override
    public boolean encode(Resource<Palette> data, OutputStream os) {
        return encodePalette(data, os);
    }
}
