// Stand-in for the Presage SDK: runs work on the main looper.
package io.presage.utils;

import android.os.Handler;
import android.os.Looper;

public class MainThread {

    private MainThread() {
    }

    public static void post(Runnable runnable) {
        new Handler(Looper.getMainLooper()).post(runnable);
    }
}
