/*
 * Robolectric tests of DashboardActivity and InterstitialHelperBase through two test subclasses.
 * Robolectric builds the activity itself, so Dashboard takes its class-name list, action bar state
 * and setup mode from static fields that each test sets before building. Interstitial runs an
 * action through show, then onShown, then onHidden, and reports after each step how many times the
 * action has run.
 */
package com.mivorio.dev660523.app697421;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.view.Menu;
import android.view.ViewGroup;
import android.widget.PopupMenu;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class DashboardTest {
    /** A dashboard screen as a subclass fills it in. */
    public static class Dashboard extends DashboardActivity {
        static boolean actionBarHidden;
        static String[] activities;
        static String setupMode = "none";

        /**
         * The layout and title are set before super.onCreate runs the access check, so the views
         * exist even when that check finishes the activity.
         */
        @Override public void onCreate(Bundle savedInstanceState) {
            setupActivityViews();
            super.onCreate(savedInstanceState);
        }
        @Override protected boolean isActionBarHidden() { return actionBarHidden; }
        @Override protected boolean isAdEnabled() { return true; }
        @Override protected boolean isAdsDisabled() { return false; }
        @Override public String[] getActivityClassNames() { return activities; }
        @Override protected String getActivityTitle() { return "Dashboard"; }
        /**
         * Only the mode "none" passes, so any other setupMode makes the built activity finish.
         */
        @Override protected boolean checkSetup() { return new SharedHelper().checkAccess(this, setupMode); }
        @Override protected void setContentLayout() { setContentView(R.layout.photo_index_main); }
    }

    /** Runs the action at one timing, counting how often it ran after each step. */
    static final class Interstitial extends InterstitialHelperBase {
        /**
         * One of the ActionTiming constants, saying at which step the base class runs the action.
         */
        final int state;
        final boolean available;
        int runs;

        Interstitial(int state, boolean available) {
            this.state = state;
            this.available = available;
        }
        @Override protected int getState() { return state; }
        @Override protected boolean isLoaded() { return available; }
        @Override protected boolean isAvailable() { return available; }
        @Override protected boolean isReadyToShow(Activity activity) { return available; }

        /**
         * The result has one digit per step: after show, after onShown, and after onHidden. For
         * ON_SHOWN with an ad available, the action waits for onShown, which gives "011".
         */
        String showThenShownThenHidden() {
            show(() -> runs++);
            String counts = "" + runs;
            onShown();
            counts += runs;
            onHidden();
            return counts + runs;
        }
    }

    @Test
    public void dashboardFindsItsPlaceSharesTheAppAndShowsAbout() {
        // The list names this class second and without its package, so the dashboard should find
        // itself at position 1.
        Dashboard.activities = new String[]{"Gallery112244", "DashboardTest$Dashboard"};
        Dashboard.actionBarHidden = false;
        Dashboard dashboard = Robolectric.buildActivity(Dashboard.class).setup().get();
        assertEquals(1, dashboard.navIndex);
        assertTrue(dashboard.getSupportActionBar().isShowing());
        // No ad provider has an ad, so the ad layout stays empty.
        assertEquals(0, dashboard.<ViewGroup>findViewById(R.id.contentAdLayout).getChildCount());

        // A PopupMenu gives a real Menu to inflate into without an action bar.
        Menu menu = new PopupMenu(dashboard, null).getMenu();
        dashboard.onCreateOptionsMenu(menu);
        assertEquals("About", menu.getItem(0).getTitle().toString());
        assertEquals("Share", menu.findItem(R.id.share).getTitle().toString());
        assertNotNull(menu.findItem(R.id.share).getIcon());

        shadowOf(dashboard).clickMenuItem(R.id.share);
        // Share starts a chooser wrapping a plain-text send intent whose text is the app label
        // followed by the package name.
        Intent chooser = shadowOf(dashboard).getNextStartedActivity();
        assertEquals("Share using", chooser.getStringExtra(Intent.EXTRA_TITLE));
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("text/plain", send.getType());
        assertEquals("Photo Gallery com.mivorio.dev660523.app697421", send.getStringExtra(Intent.EXTRA_TEXT));

        shadowOf(dashboard).clickMenuItem(R.id.about);
        AlertDialog about = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(about.isShowing());
        // The message is the about_version string filled with the package's versionName.
        assertEquals("Version 1.0", ((TextView) about.findViewById(android.R.id.message)).getText().toString());

        shadowOf(dashboard).clickMenuItem(android.R.id.home);
        // Home starts the package's launch activity, which is the grid, Gallery112244.
        assertEquals(Gallery112244.class.getName(), shadowOf(dashboard).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void navIndexStaysUnsetWhenAbsentOrBarHiddenAndAFailedCheckFinishes() {
        // The app's real activity list is used here; a navIndex of -1 means the test class is not
        // in it.
        Dashboard.activities = RuntimeEnvironment.getApplication().getResources().getStringArray(R.array.activity_000_classes);
        Dashboard.actionBarHidden = false;
        assertEquals(-1, Robolectric.buildActivity(Dashboard.class).setup().get().navIndex);
        Dashboard.activities = new String[]{"DashboardTest$Dashboard"};
        // With the action bar hidden, navIndex stays -1 even though the class is listed.
        Dashboard.actionBarHidden = true;
        Dashboard hidden = Robolectric.buildActivity(Dashboard.class).setup().get();
        assertFalse(hidden.getSupportActionBar().isShowing());
        assertEquals(-1, hidden.navIndex);
        assertFalse(hidden.isFinishing());
        Dashboard.setupMode = "licensed";
        assertTrue(Robolectric.buildActivity(Dashboard.class).setup().get().isFinishing());
        // Static fields outlive the test, so the mode is set back for the tests that follow.
        Dashboard.setupMode = "none";
    }

    @Test
    public void eachTimingRunsTheActionOnceAtItsMoment() {
        // BEFORE_SHOW and AFTER_SHOW both run the action inside show, and ON_HIDDEN waits for
        // onHidden. When no ad is available, the action runs at once during show whatever the
        // timing.
        assertEquals("111", new Interstitial(ActionTiming.BEFORE_SHOW, true).showThenShownThenHidden());
        assertEquals("111", new Interstitial(ActionTiming.AFTER_SHOW, true).showThenShownThenHidden());
        assertEquals("011", new Interstitial(ActionTiming.ON_SHOWN, true).showThenShownThenHidden());
        assertEquals("001", new Interstitial(ActionTiming.ON_HIDDEN, true).showThenShownThenHidden());
        assertEquals("111", new Interstitial(ActionTiming.ON_HIDDEN, false).showThenShownThenHidden());
    }
}
