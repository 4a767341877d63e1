// Stand-in for the Google Mobile Ads SDK: an empty native view; loads answer no fill.
package com.google.android.gms.ads;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

public class NativeExpressAdView extends View {

    private final String adUnitId;

    public NativeExpressAdView(Context context) {
        super(context);
        adUnitId = null;
    }

    public NativeExpressAdView(Context context, AttributeSet attrs) {
        super(context, attrs);
        adUnitId = AdView.readAdUnitId(context, attrs);
    }

    public String getAdUnitId() {
        return adUnitId;
    }

    /**
     * Nothing is ever filled and no listener can be set, so a load has nothing to report.
     */
    public void loadAd(AdRequest request) {
    }
}
