// Stand-in for the Google Mobile Ads SDK: loads answer no fill unless a test calls fillNextLoad().
package com.google.android.gms.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public class InterstitialAd {

    private static boolean fillNextLoad;
    private static InterstitialAd lastShown;

    private final Context context;
    private String adUnitId;
    private AdListener listener;
    private boolean loaded;
    private boolean showing;

    public InterstitialAd(Context context) {
        this.context = context;
    }

    /**
     * Test hook: the next loadAd() of any instance answers onAdLoaded instead of no fill.
     */
    public static void fillNextLoad() {
        fillNextLoad = true;
    }

    /**
     * Test hook: the instance most recently shown, or null.
     */
    public static InterstitialAd getLastShown() {
        return lastShown;
    }

    public void setAdUnitId(String adUnitId) {
        this.adUnitId = adUnitId;
    }

    public void setAdListener(AdListener listener) {
        this.listener = listener;
    }

    /**
     * The answer is posted to the main looper and goes to the listener set at that time, so a
     * listener set right after loadAd still hears it.
     */
    public void loadAd(AdRequest request) {
        final boolean fill = fillNextLoad;
        fillNextLoad = false;
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                loaded = fill;
                if (listener == null) return;
                if (fill) listener.onAdLoaded();
                else listener.onAdFailedToLoad(AdRequest.ERROR_CODE_NO_FILL);
            }
        });
    }

    public boolean isLoaded() {
        return loaded;
    }

    /**
     * Shows a loaded ad once; it stays showing until dismiss().
     */
    public void show() {
        if (!loaded) return;
        loaded = false;
        showing = true;
        lastShown = this;
    }

    /**
     * Test hook: closes a showing ad, which reports onAdClosed.
     */
    public void dismiss() {
        if (!showing) return;
        showing = false;
        if (listener != null) listener.onAdClosed();
    }
}
