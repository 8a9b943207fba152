package com.mivorio.dev660523.app697421;

/**
 * The largest bitmap a hardware canvas can draw, as MaxTextureSizeView and
 * MaxTextureSizeLinearLayout read it; 0 until one of them has drawn.
 */
final class TextureLimits {
    static int maxWidth;
    static int maxHeight;
}
