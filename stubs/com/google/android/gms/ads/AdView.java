// Stand-in for the Google Mobile Ads SDK: an empty banner view; loads answer no fill.
package com.google.android.gms.ads;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

public class AdView extends View {

    private final String adUnitId;

    public AdView(Context context) {
        super(context);
        adUnitId = null;
    }

    public AdView(Context context, AttributeSet attrs) {
        super(context, attrs);
        adUnitId = readAdUnitId(context, attrs);
    }

    public String getAdUnitId() {
        return adUnitId;
    }

    /**
     * Nothing is ever filled and no listener can be set, so a load has nothing to report.
     */
    public void loadAd(AdRequest request) {
    }

    /**
     * Reads the layout's adUnitId attribute (any namespace), resolving a string resource.
     */
    private static String readAdUnitId(Context context, AttributeSet attrs) {
        if (attrs == null) return null;
        for (int i = 0; i < attrs.getAttributeCount(); i++) {
            if ("adUnitId".equals(attrs.getAttributeName(i))) {
                int resId = attrs.getAttributeResourceValue(i, 0);
                return resId != 0 ? context.getString(resId) : attrs.getAttributeValue(i);
            }
        }
        return null;
    }
}
