// Stand-in for the Audience Network SDK: native ad loads answer no fill.
package com.facebook.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public class NativeAdsManager {

    private final Context context;
    private final String placementId;
    private final int numAdsRequested;
    private Listener listener;

    public NativeAdsManager(Context context, String placementId, int numAdsRequested) {
        this.context = context;
        this.placementId = placementId;
        this.numAdsRequested = numAdsRequested;
    }

    public void setListener(Listener listener) {
        this.listener = listener;
    }

    /**
     * Always reports no fill; the real SDK fetches ads and may report onAdsLoaded.
     */
    public void loadAds(NativeAd.MediaCacheFlag flag) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (listener != null) listener.onAdError(AdError.NO_FILL);
            }
        });
    }

    public interface Listener {
        void onAdsLoaded();

        void onAdError(AdError adError);
    }
}
