package com.mivorio.dev660523.app697421;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.View;

/**
 * The viewer's pager. touchTarget is the view that took the current touch; the viewer drops it
 * when a page is selected.
 */
public class PhotoViewPager extends ViewPager {
    View touchTarget;

    public PhotoViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
