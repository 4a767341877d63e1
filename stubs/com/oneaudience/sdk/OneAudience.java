// Stand-in for the OneAudience SDK: init only keeps what it is given.
package com.oneaudience.sdk;

import android.content.Context;

public class OneAudience {

    private static Context context;
    private static String apiKey;

    private OneAudience() {
    }

    public static void init(Context context, String apiKey) {
        OneAudience.context = context;
        OneAudience.apiKey = apiKey;
    }
}
