// Stand-in for the Audience Network SDK: loads answer no fill unless a test calls fillNextLoad().
package com.facebook.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public class InterstitialAd implements Ad {

    private static boolean fillNextLoad;
    private static InterstitialAd lastShown;

    private final Context context;
    private final String placementId;
    private InterstitialAdListener listener;
    private boolean loaded;
    private boolean showing;
    private boolean destroyed;

    public InterstitialAd(Context context, String placementId) {
        this.context = context;
        this.placementId = placementId;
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

    public void setAdListener(InterstitialAdListener listener) {
        this.listener = listener;
    }

    /**
     * The answer is posted to the main looper and goes to the listener set at that time.
     */
    public void loadAd() {
        final boolean fill = fillNextLoad;
        fillNextLoad = false;
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (destroyed) return;
                loaded = fill;
                if (listener == null) return;
                if (fill) listener.onAdLoaded(InterstitialAd.this);
                else listener.onError(InterstitialAd.this, AdError.NO_FILL);
            }
        });
    }

    public boolean isAdLoaded() {
        return loaded;
    }

    /**
     * Shows a loaded ad once: it reports displayed and stays showing until dismiss().
     */
    public void show() {
        if (!loaded || destroyed) return;
        loaded = false;
        showing = true;
        lastShown = this;
        if (listener != null) listener.onInterstitialDisplayed(this);
    }

    /**
     * Test hook: closes a showing ad, which reports onInterstitialDismissed.
     */
    public void dismiss() {
        if (!showing) return;
        showing = false;
        if (listener != null) listener.onInterstitialDismissed(this);
    }

    public void destroy() {
        destroyed = true;
        loaded = false;
    }
}
