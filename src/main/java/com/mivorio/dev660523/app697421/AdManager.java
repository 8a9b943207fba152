package com.mivorio.dev660523.app697421;

import android.app.Activity;
import android.widget.LinearLayout;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;

/**
 * Hands the app's ad requests to its ad providers. The ad networks are a service that is not
 * rebuilt here: the providers that exist, NoOpAdProvider1 to NoOpAdProvider5, are the ones asked,
 * and none of them has an ad.
 */
final class AdManager {
    private static List<AdProvider> providers = Collections.emptyList();

    static void initialize() {
        providers = Arrays.<AdProvider>asList(new NoOpAdProvider1(), new NoOpAdProvider2(),
                new NoOpAdProvider3(), new NoOpAdProvider4(), new NoOpAdProvider5());
    }

    static void loadAd(Activity activity, LinearLayout layout) {
        showBanner(activity, layout);
    }

    static void loadBanner(Activity activity, LinearLayout layout, AdSettings.Placement placement) {
        showBanner(activity, layout);
    }

    /**
     * Asks each provider in turn until one shows an ad; the layout stays empty when none has one. An
     * activity with ads disabled is not asked for one.
     */
    static void showBanner(Activity activity, LinearLayout layout) {
        if (layout == null || (activity instanceof MivorioActivity && ((MivorioActivity) activity).isAdsDisabled())) {
            return;
        }
        layout.removeAllViews();
        int orientation = activity.getResources().getConfiguration().orientation;
        for (AdProvider provider : providers) {
            if (provider.hasAd() && provider.canShow(activity, layout) && provider.showAd(activity, layout, orientation)) {
                return;
            }
        }
    }

    static void onDashboardCreated() {
        // The ad service that counts dashboard views is not rebuilt
    }

    static void onInterstitialDone() {
        // The ad service that paces interstitials is not rebuilt
    }
}
