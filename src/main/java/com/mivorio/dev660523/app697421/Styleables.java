package com.mivorio.dev660523.app697421;

/**
 * The app's own view attributes (res/values/attrs.xml), in the order each view reads them.
 */
final class Styleables {
    static final class Attrs {
        static final int[] AspectRatioImageView = {R.attr.adjust, R.attr.ratioView, R.attr.widthRatio, R.attr.heightRatio};
        static final int[] TintableImageView = {R.attr.tintColors};
        static final int[] SlidingPanel = {R.attr.slideDuration};
    }
}
