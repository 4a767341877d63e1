// Stand-in for the OneSignal SDK: init only keeps the context it is given.
package com.onesignal;

import android.content.Context;

public class OneSignal {

    private static Context context;

    private OneSignal() {
    }

    public static Builder startInit(Context context) {
        return new Builder(context);
    }

    public static class Builder {
        private final Context context;

        private Builder(Context context) {
            this.context = context;
        }

        public void init() {
            OneSignal.context = context;
        }
    }
}
