// Stand-in for the Google Mobile Ads SDK: initialization only keeps the id it is given.
package com.google.android.gms.ads;

import android.content.Context;

public class MobileAds {

    private static String applicationId;

    private MobileAds() {
    }

    public static void initialize(Context context, String applicationId) {
        MobileAds.applicationId = applicationId;
    }
}
