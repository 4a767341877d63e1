// Stand-in for the Audience Network SDK: an empty banner view; loads answer no fill.
package com.facebook.ads;

import android.content.Context;
import android.view.View;

public class AdView extends View implements Ad {

    private final String placementId;
    private final AdSize adSize;
    private boolean destroyed;

    public AdView(Context context, String placementId, AdSize adSize) {
        super(context);
        this.placementId = placementId;
        this.adSize = adSize;
    }

    /**
     * Nothing is ever filled and no listener can be set, so a load has nothing to report.
     */
    public void loadAd() {
    }

    /**
     * A banner that never fills takes no height.
     */
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        setMeasuredDimension(getDefaultSize(0, widthMeasureSpec), 0);
    }

    public void destroy() {
        destroyed = true;
    }
}
