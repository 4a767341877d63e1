// Stand-in for the Audience Network SDK: an empty view for a manager's native ads.
package com.facebook.ads;

import android.content.Context;
import android.view.View;

public class NativeAdScrollView extends View {

    private final NativeAdsManager manager;
    private final NativeAdView.Type type;

    public NativeAdScrollView(Context context, NativeAdsManager manager, NativeAdView.Type type) {
        super(context);
        this.manager = manager;
        this.type = type;
    }
}
