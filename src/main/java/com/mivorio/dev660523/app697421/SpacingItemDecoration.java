/*
 * Spaces RecyclerView items evenly. Each item gets the same margin on all four sides, and the list
 * gets that same value as padding. The outer gaps therefore equal the double margin between
 * neighbouring items.
 */
package com.mivorio.dev660523.app697421;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.View;

public final class SpacingItemDecoration extends RecyclerView.ItemDecoration {
    private int spacing;

    public SpacingItemDecoration(Context context) {
        Resources resources = context.getResources();
        // Converts 2 dp to pixels, rounded to the nearest pixel: a density of 2.75 gives 5.5 + 0.5
        // = 6.
        spacing = (int) ((2) * resources.getDisplayMetrics().density + 0.5);
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        // The padding is set only when the left padding differs from spacing, so later calls skip
        // it.
        if (parent.getPaddingLeft() != spacing) {
            parent.setPadding(spacing, spacing, spacing, spacing);
            // With clipToPadding false, items scroll into the padding area instead of being cut
            // off at its edge.
            parent.setClipToPadding(false);
        }

        outRect.top = spacing;
        outRect.bottom = spacing;
        outRect.left = spacing;
        outRect.right = spacing;
    }
}
