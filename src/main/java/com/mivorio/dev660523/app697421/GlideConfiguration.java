package com.mivorio.dev660523.app697421;

import com.bumptech.glide.GlideBuilder;
import com.bumptech.glide.load.DecodeFormat;

/**
 * Decodes images as ARGB_8888: full colour and alpha at four bytes per pixel.
 */
public class GlideConfiguration implements com.bumptech.glide.d.a {
  @Override
  public final void a(GlideBuilder builder) {
    builder.g = DecodeFormat.PREFER_ARGB_8888;
  }
}
