package com.mivorio.dev660523.app697421;

import android.content.Context;
import android.os.Build;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.ViewTreeObserver;

import java.lang.ref.WeakReference;

/**
 * In landscape, raises the column count so each column stays near the width it would have in
 * portrait.
 */
public class ColumnGridLayoutManager extends GridLayoutManager {
  protected int                        columns;
  /**
   * Weak so the manager does not keep a detached RecyclerView alive. It is cleared on detach.
   */
  protected WeakReference<RecyclerView> recyclerRef = new WeakReference<>(null);

  public ColumnGridLayoutManager(final Context context, final int spanCount) {
    super(context, spanCount);
  }

  /**
   * Computes the span count for the attached RecyclerView. If the view has not been laid out yet,
   * the computation is repeated after the next global layout.
   *
   * @param defColumns
   *     Default column count to base span count on
   *
   * @return Column count adjusted based on calculations
   */
  protected final int computeSpanCount(int defColumns) {
    final RecyclerView recycler = this.recyclerRef.get();
    if (recycler != null) {
      // Width 0 means the view is not laid out yet, so defColumns is returned now and the listener
      // recomputes later.
      if (recycler.getWidth() == 0) {
        recycler.getViewTreeObserver().addOnGlobalLayoutListener(new GlobalLayoutListener(recycler));
      } else {
        final Context context = recycler.getContext();
        final boolean landscape = ScreenUtils.isLandscape(context);
        if (landscape) {
          final int recyclerViewSize = recycler.getWidth();
          // defColumns must be positive or this division throws. Example: a portrait width of 720
          // with 2 columns gives a target of 360.
          final int targetWidth = ScreenUtils.getPortraitWidth(context) / defColumns;
          int columnCount = 0, lastDelta = Integer.MAX_VALUE, bestColumns = defColumns, bestDelta = Integer.MAX_VALUE;
          // Pick the column count whose width comes closest to the target width
          while (columnCount < 9) {
            // Tries defColumns up to defColumns+8 and stops once the delta starts rising. With
            // width 1280 and target 360: 2 columns give 640 (delta 280), 3 give 426 (66), 4 give
            // 320 (40), 5 give 256 (104, stop), so 4 is picked.
            int columnWidth = recyclerViewSize / (defColumns + columnCount);
            int delta = Math.abs(columnWidth - targetWidth);

            if (delta < bestDelta) {
              bestColumns = defColumns + columnCount;
              bestDelta = delta;
            } else if (delta > lastDelta) {
              break;
            }
            columnCount++;
            lastDelta = delta;
          }
          defColumns = bestColumns;
        }
      }
    }
    return defColumns;
  }

  @Override public void onAttachedToWindow(final RecyclerView view) {
    super.onAttachedToWindow(view);
    this.recyclerRef = new WeakReference<>(view);
    // The span count is recomputed from the base columns on every attach.
    super.setSpanCount(computeSpanCount(this.columns));
  }

  @Override public void onDetachedFromWindow(final RecyclerView view, final RecyclerView.Recycler recycler) {
    super.onDetachedFromWindow(view, recycler);
    this.recyclerRef = new WeakReference<>(null);
  }

  @Override public void setSpanCount(int spanCount) {
    super.setSpanCount(spanCount);
    // A count set from outside is the base that later recomputations use as defColumns; the
    // recomputed counts go to super, so they never become the base.
    this.columns = spanCount;
  }

  protected final class GlobalLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {
    private RecyclerView recyclerView;

    public GlobalLayoutListener(final RecyclerView recyclerView) {
      this.recyclerView = recyclerView;
    }

    @Override public final void onGlobalLayout() {
      // The listener removes itself first so it fires once. removeGlobalOnLayoutListener is the
      // pre-API-16 name of the same call.
      if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN) {
        this.recyclerView.getViewTreeObserver().removeGlobalOnLayoutListener(this);
      } else {
        this.recyclerView.getViewTreeObserver().removeOnGlobalLayoutListener(this);
      }
      ColumnGridLayoutManager.super.setSpanCount(computeSpanCount(ColumnGridLayoutManager.this.columns));
    }
  }
}
