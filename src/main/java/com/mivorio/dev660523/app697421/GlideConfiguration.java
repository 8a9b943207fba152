/*
 * Makes Glide prefer full-colour ARGB_8888 bitmaps when decoding, and registers no components
 * beyond Glide's defaults.
 */
package com.mivorio.dev660523.app697421;

import android.content.Context;

import com.bumptech.glide.Glide;
import com.bumptech.glide.GlideBuilder;
import com.bumptech.glide.load.DecodeFormat;

public class GlideConfiguration implements com.bumptech.glide.module.GlideModule {
  @Override
  public final void applyOptions(Context context, GlideBuilder builder) {
    builder.setDecodeFormat(DecodeFormat.PREFER_ARGB_8888);
  }

  @Override
  public final void registerComponents(Context context, Glide glide) {
    // Nothing to register: the default components serve
  }
}
