/*
 * Exercises the app's custom views and helpers one at a time on a plain Activity, building each
 * view from a Robolectric attribute set instead of layout XML. Most tests set up a view, trigger
 * one measure, draw, state change or callback, and read back the size, colour filter, visibility
 * or static limits that result. The column grid tests run under fixed screen qualifiers, so column
 * counts depend on the configured orientation and width. Two tests render through native graphics
 * to check real pixel colours and alpha.
 */
package com.mivorio.dev660523.app697421;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.ShapeDrawable;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.View;
import android.view.View.MeasureSpec;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.fakes.RoboMenuItem;

@RunWith(RobolectricTestRunner.class)
public class ViewsTest {
    /**
     * JUnit makes a new instance for each test, so each test gets its own Activity.
     */
    private final Activity activity = Robolectric.buildActivity(Activity.class).setup().get();

    /**
     * A ShapeDrawable with only an intrinsic size gives the image view a fixed 3:2 picture, here
     * 600x400.
     */
    private static Drawable sized(int width, int height) {
        ShapeDrawable drawable = new ShapeDrawable();
        drawable.setIntrinsicWidth(width);
        drawable.setIntrinsicHeight(height);
        return drawable;
    }

    /** Measures an AspectRatioImageView with the adjust flags, inside a fixed 600x600 ancestor when it caps. */
    private String measure(String adjust, String widthRatio, int widthSpec, int heightSpec) {
        AttributeSet attrs = Robolectric.buildAttributeSet().addAttribute(R.attr.adjust, adjust)
                .addAttribute(R.attr.ratioView, "@id/pager").addAttribute(R.attr.widthRatio, widthRatio).build();
        AspectRatioImageView view = new AspectRatioImageView(activity, attrs);
        view.setImageDrawable(sized(600, 400));
        FrameLayout ancestor = new FrameLayout(activity);
        ancestor.setId(R.id.pager);
        ancestor.addView(view);
        // Only these layout params give the ancestor its 600x600 size; it is never measured or
        // laid out itself.
        ancestor.setLayoutParams(new FrameLayout.LayoutParams(600, 600));
        view.measure(widthSpec, heightSpec);
        return view.getMeasuredWidth() + "x" + view.getMeasuredHeight();
    }

    @Test
    public void aspectRatioImageViewFollowsItsFlagsAndItsAncestorsCap() {
        int w300 = MeasureSpec.makeMeasureSpec(300, MeasureSpec.EXACTLY);
        int h200 = MeasureSpec.makeMeasureSpec(200, MeasureSpec.EXACTLY);
        int big = MeasureSpec.makeMeasureSpec(1000, MeasureSpec.AT_MOST);
        // With width fixed at 300, the height follows the picture: 300 * 400 / 600 = 200.
        assertEquals("300x200", measure("width", "1.0", w300, big));
        // With height fixed at 200, the width follows: 200 * 600 / 400 = 300.
        assertEquals("300x200", measure("height", "1.0", big, h200));
        assertEquals("300x200", measure("width|height", "1.0", w300, big));
        assertEquals("300x200", measure("width|height", "0.5", big, big));
        // An UNSPECIFIED height of 0 still yields the 200 the picture calls for.
        assertEquals("300x200", measure("width|height", "1.0", w300, MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED)));

        // No ancestor carries the ratio view's id: the walk stops at the window root
        AspectRatioImageView uncapped = new AspectRatioImageView(activity, Robolectric.buildAttributeSet()
                .addAttribute(R.attr.adjust, "width").addAttribute(R.attr.ratioView, "@id/pager").addAttribute(R.attr.widthRatio, "0.5").build());
        uncapped.setImageDrawable(sized(600, 400));
        activity.setContentView(uncapped);
        uncapped.measure(w300, big);
        // The 0.5 ratio has no effect here, so the fixed 300 width alone gives a height of 200.
        assertEquals(200, uncapped.getMeasuredHeight());
    }

    @Test
    public void tintableImageViewRecoloursOnAStateChange() {
        AttributeSet attrs = Robolectric.buildAttributeSet()
                .addAttribute(R.attr.tintColors, "@android:color/primary_text_light").build();
        TintableImageView view = new TintableImageView(activity, attrs);
        int enabled = activity.getColorStateList(android.R.color.primary_text_light).getColorForState(view.getDrawableState(), 0);
        // The filter applies the colour for the current state with SRC_IN.
        assertEquals(new PorterDuffColorFilter(enabled, PorterDuff.Mode.SRC_IN), view.getColorFilter());
        // Disabling changes the drawable state, and the view must pick the new colour without any
        // other call.
        view.setEnabled(false);
        int disabled = activity.getColorStateList(android.R.color.primary_text_light).getColorForState(view.getDrawableState(), 0);
        assertNotEquals(enabled, disabled);
        assertEquals(new PorterDuffColorFilter(disabled, PorterDuff.Mode.SRC_IN), view.getColorFilter());
    }

    @Test
    public void slidingPanelSlidesUpForItsDurationAndHidesGone() {
        // slideDuration sets the length of the slide animation in milliseconds.
        SlidingPanel panel = new SlidingPanel(activity, Robolectric.buildAttributeSet().addAttribute(R.attr.slideDuration, "500").build());
        panel.setVisibility(View.GONE);
        // Expanding with animation must make a GONE panel visible and start a 500 ms animation.
        panel.setExpanded(true, true);
        assertEquals(View.VISIBLE, panel.getVisibility());
        assertEquals(500, panel.getAnimation().getDuration());
        // The panel is aligned to its parent's bottom, so it slides up from the bottom edge.
        assertEquals(RelativeLayout.TRUE, ((RelativeLayout.LayoutParams) panel.getLayoutParams()).getRules()[RelativeLayout.ALIGN_PARENT_BOTTOM]);
        panel.setExpanded(false, true);
        assertEquals(View.GONE, panel.getVisibility());
    }

    @Test
    public void textureSizeViewsStoreTheHardwareCanvasLimits() {
        // This canvas reports hardware acceleration with limits of 4096x2048, which a plain
        // software Canvas would not.
        Canvas hardware = new Canvas() {
            @Override public boolean isHardwareAccelerated() { return true; }
            @Override public int getMaximumBitmapWidth() { return 4096; }
            @Override public int getMaximumBitmapHeight() { return 2048; }
        };
        FrameLayout parent = new FrameLayout(activity);
        MaxTextureSizeView view = new MaxTextureSizeView(activity, null);
        parent.addView(view);
        // One hardware draw stores the limits in the static fields of TextureLimits, and the view
        // removes itself from its parent.
        view.draw(hardware);
        assertEquals(4096, TextureLimits.maxWidth);
        assertEquals(2048, TextureLimits.maxHeight);
        assertEquals(0, parent.getChildCount());

        // TextureLimits keeps its values in statics, so they are reset before checking the layout.
        TextureLimits.maxWidth = 0;
        MaxTextureSizeLinearLayout layout = new MaxTextureSizeLinearLayout(activity, null);
        // A software canvas leaves the limits untouched.
        layout.draw(new Canvas());
        assertEquals(0, TextureLimits.maxWidth);
        layout.setWillNotDraw(false);
        layout.draw(hardware);
        assertEquals(4096, TextureLimits.maxWidth);
        // After recording the limits, the layout sets willNotDraw back to true.
        assertTrue(layout.willNotDraw());
    }

    @Test
    public void spacingItemDecorationPadsEachItemAndTheList() {
        RecyclerView recycler = new RecyclerView(activity);
        Rect offsets = new Rect();
        new SpacingItemDecoration(activity).getItemOffsets(offsets, new View(activity), recycler, new RecyclerView.State());
        // Spacing is 2 dp rounded to pixels; for example, at density 1.0 (int) (2 + 0.5) is 2.
        int spacing = (int) (2 * activity.getResources().getDisplayMetrics().density + 0.5);
        assertEquals(new Rect(spacing, spacing, spacing, spacing), offsets);
        assertEquals(spacing, recycler.getPaddingTop());
        // The decoration also pads the top of the list and turns off clip-to-padding so items
        // scroll through the padding.
        assertFalse(recycler.getClipToPadding());
    }

    private int columnsOnA1280WideList(Context context) {
        RecyclerView recycler = new RecyclerView(context);
        ColumnGridLayoutManager manager = new ColumnGridLayoutManager(context, 2);
        recycler.setLayoutManager(manager);
        // Called directly because the recycler is never attached to a window.
        manager.onAttachedToWindow(recycler);
        assertEquals(2, manager.getSpanCount());
        recycler.layout(0, 0, 1280, 300);
        // Dispatching global layout lets the manager recount its columns for the 1280 pixel width.
        recycler.getViewTreeObserver().dispatchOnGlobalLayout();
        // Attached again, it starts from its own columns, not from the count it last applied
        manager.onAttachedToWindow(recycler);
        return manager.getSpanCount();
    }

    @Test
    @Config(qualifiers = "w470dp-h320dp-land-mdpi")
    public void columnGridInLandscapeKeepsThePortraitColumnWidth() {
        // Portrait width 320 over 2 columns is 160; 1280 / 8 is 160
        assertEquals(8, columnsOnA1280WideList(activity));
    }

    @Test
    @Config(qualifiers = "w320dp-h470dp-port-mdpi")
    public void columnGridInPortraitKeepsItsColumns() {
        // In portrait the 1280 width does not change the 2 columns.
        assertEquals(2, columnsOnA1280WideList(activity));
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void gradientFadesFromClearToDarkAndIconsTakeTheirTint() {
        Drawable gradient = GradientDrawableCache.getGradientDrawable();
        // The gradient is cached, so both calls return the same drawable.
        assertSame(gradient, GradientDrawableCache.getGradientDrawable());
        Bitmap bitmap = Bitmap.createBitmap(4, 100, Bitmap.Config.ARGB_8888);
        gradient.setBounds(0, 0, 4, 100);
        gradient.draw(new Canvas(bitmap));
        // The top row is fully clear and the bottom row close to 229 alpha, allowing a margin of
        // 3.
        assertEquals(0, Color.alpha(bitmap.getPixel(2, 0)));
        assertEquals(229, Color.alpha(bitmap.getPixel(2, 99)), 3);

        RoboMenuItem item = new RoboMenuItem(R.id.share);
        ShapeDrawable icon = new ShapeDrawable();
        icon.getPaint().setColor(Color.WHITE);
        item.setIcon(icon);
        // A white icon tinted red must draw red pixels, so the tint replaces the icon's own
        // colour.
        MenuIconTinter.tintMenuIcon(item, Color.RED);
        Bitmap drawn = Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888);
        item.getIcon().setBounds(0, 0, 4, 4);
        item.getIcon().draw(new Canvas(drawn));
        assertEquals(Color.RED, drawn.getPixel(2, 2));
    }

    @Test
    public void visibilityEndListenerHidesItsViewWhenTheAnimationEnds() {
        View view = new View(activity);
        // The listener does not read the animation passed in, so null is enough to make it hide
        // the view.
        new VisibilityEndListener(view).onAnimationEnd(null);
        assertEquals(View.GONE, view.getVisibility());
    }
}
