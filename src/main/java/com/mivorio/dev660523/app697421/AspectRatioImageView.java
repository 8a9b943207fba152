package com.mivorio.dev660523.app697421;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

/**
 * ImageView that sizes itself from its drawable's aspect ratio, optionally capped to a fraction of
 * a chosen ancestor's size.
 */
public class AspectRatioImageView extends ImageView
{
    private final boolean adjustWidth;
    private final boolean adjustHeight;
    private final int ratioViewId;
    private final double widthRatio;
    private final double heightRatio;

    public AspectRatioImageView(Context context, AttributeSet attrs)
    {
        this(context, attrs, 0);
    }

    public AspectRatioImageView(Context context, AttributeSet attrs, int defStyle)
    {
        super(context, attrs, defStyle);

        // Load XML attributes
        TypedArray a = context.obtainStyledAttributes(
            attrs, R.styleable.AspectRatioImageView, defStyle, 0);
        // adjust is a flag set: bit 0x1 adjusts width, bit 0x2 adjusts height, and 3 sets both and
        // keeps the aspect ratio.
        adjustWidth = (a.getInt(R.styleable.AspectRatioImageView_adjust, 0) & 0x1) == 1;
        adjustHeight = (a.getInt(R.styleable.AspectRatioImageView_adjust, 0) & 0x2) == 2;
        // -1 means no ancestor cap. Both ratios default to 1.0, which also turns the cap off.
        ratioViewId = a.getResourceId(R.styleable.AspectRatioImageView_ratioView, -1);
        widthRatio = a.getFloat(R.styleable.AspectRatioImageView_widthRatio, 1.0f);
        heightRatio = a.getFloat(R.styleable.AspectRatioImageView_heightRatio, 1.0f);
        a.recycle();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec)
    {
        int specModeW = MeasureSpec.getMode(widthMeasureSpec);
        int specModeH = MeasureSpec.getMode(heightMeasureSpec);
        int specSizeW = MeasureSpec.getSize(widthMeasureSpec);
        int specSizeH = MeasureSpec.getSize(heightMeasureSpec);
        int paddingW = 0, paddingH = 0;

        paddingW = getPaddingLeft() + getPaddingRight();
        paddingH = getPaddingTop() + getPaddingBottom();
        // Space left for content after padding. It can be negative when padding exceeds the spec
        // size.
        double w = MeasureSpec.getSize(widthMeasureSpec) - paddingW;
        double h = MeasureSpec.getSize(heightMeasureSpec) - paddingH;

        // Limit the available size to a fraction of the ancestor with the configured id
        if (ratioViewId != -1 && (widthRatio != 1.0 || heightRatio != 1.0)) {
            View parent = (View) getParent();

            while (parent != null) {
                if (parent.getId() == ratioViewId) {
                    ViewGroup.LayoutParams pLayoutParam = parent.getLayoutParams();
                    if (pLayoutParam != null) {
                        double wf, hf;
                        // Only a positive layout width is a fixed size. MATCH_PARENT and
                        // WRAP_CONTENT fall back to the last measured width, which is 0 if the
                        // ancestor has not been measured yet. For example, ratio 0.5, width 600
                        // and padding 20 give a cap of 280.
                        if (pLayoutParam.width > 0) {
                            // Fixed width
                            wf = widthRatio * (double) pLayoutParam.width - paddingW;
                        } else {
                            // Use the ancestor's measured width
                            wf = widthRatio * parent.getMeasuredWidth() - paddingW;
                        }

                        if (pLayoutParam.height > 0) {
                            // Fixed height
                            hf = heightRatio * (double) pLayoutParam.height - paddingH;
                        } else {
                            // Use the ancestor's measured height
                            hf = heightRatio * parent.getMeasuredHeight() - paddingH;
                        }

                        // A non-positive cap is ignored, and the cap can only shrink the available
                        // size, never grow it.
                        if (hf > 0 && h > hf) {
                            h = hf;
                        }
                        if (wf > 0 && w > wf) {
                            w = wf;
                        }
                    }
                    // Only the nearest ancestor with the id is used, even when it has no layout
                    // params.
                    break;
                }
                // The window root's parent is not a view, so the walk ends there
                parent = parent.getParent() instanceof View ? (View) parent.getParent() : null;
            }
        }

        Drawable d = getDrawable();

        if (d != null) {
            if (adjustWidth && adjustHeight) {
                // MAINTAIN ASPECT

                double iW = d.getIntrinsicWidth();
                double iH = d.getIntrinsicHeight();

                // Drawables without an intrinsic size report -1, and then the incoming specs are
                // passed through unchanged.
                if (iW > 0 && iH > 0) {
                    // Scale to fit both bounds. A 400x300 drawable in 200x200 gives factor
                    // min(0.5, 0.667) = 0.5, so the view is 200x150 plus padding; adding 0.5
                    // rounds to the nearest pixel. An UNSPECIFIED side sets no bound; with
                    // neither side bounded the drawable keeps its intrinsic size.
                    double factor = Math.min(specModeW == MeasureSpec.UNSPECIFIED ? Double.MAX_VALUE : Math.abs(w / iW),
                        specModeH == MeasureSpec.UNSPECIFIED ? Double.MAX_VALUE : Math.abs(h / iH));
                    if (factor == Double.MAX_VALUE) {
                        factor = 1.0;
                    }

                    widthMeasureSpec = MeasureSpec.makeMeasureSpec((int) (iW * factor + 0.5) + paddingW, MeasureSpec.EXACTLY);
                    heightMeasureSpec = MeasureSpec.makeMeasureSpec((int) (iH * factor + 0.5) + paddingH, MeasureSpec.EXACTLY);
                }
                super.onMeasure(widthMeasureSpec, heightMeasureSpec);
            } else if (adjustWidth) {
                // Derive the height from the available width

                double iW = d.getIntrinsicWidth();

                if (iW > 0) {
                    double iH = d.getIntrinsicHeight();

                    // The width spec is kept as is. With w=300 and a 600x400 drawable, the height
                    // is 200 plus padding.
                    heightMeasureSpec = MeasureSpec.makeMeasureSpec((int) ((w * iH / iW) + 0.5) + paddingH, MeasureSpec.EXACTLY);
                    super.onMeasure(widthMeasureSpec, heightMeasureSpec);
                } else {
                    super.onMeasure(widthMeasureSpec, heightMeasureSpec);
                }
            } else if (adjustHeight) {
                // Derive the width from the available height

                double iH = d.getIntrinsicHeight();

                if (iH > 0) {
                    double iW = d.getIntrinsicWidth();

                    // The height spec is kept as is. With h=200 and a 600x400 drawable, the width
                    // is 300 plus padding.
                    widthMeasureSpec = MeasureSpec.makeMeasureSpec((int) ((iW * h / iH) + 0.5) + paddingW, MeasureSpec.EXACTLY);
                    super.onMeasure(widthMeasureSpec, heightMeasureSpec);
                } else {
                    super.onMeasure(widthMeasureSpec, heightMeasureSpec);
                }
            } else {
                super.onMeasure(widthMeasureSpec, heightMeasureSpec);
            }
        } else {
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        }
    }
}
