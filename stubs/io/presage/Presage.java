// Stand-in for the Presage SDK: never finds an ad to serve.
package io.presage;

import android.content.Context;

import io.presage.utils.IADHandler;
import io.presage.utils.MainThread;

public class Presage {

    private static final Presage instance = new Presage();

    private Context context;
    private boolean ready;

    private Presage() {
    }

    public static Presage getInstance() {
        return instance;
    }

    /**
     * Null until setContext is called.
     */
    public Context getContext() {
        return context;
    }

    public void setContext(Context context) {
        this.context = context;
    }

    public void onSDKReady() {
        ready = true;
    }

    public boolean isReady() {
        return ready;
    }

    /**
     * Answers onAdNotFound later on the main looper.
     */
    public void adToServe(String type, final IADHandler handler) {
        MainThread.post(new Runnable() {
            @Override
            public void run() {
                handler.onAdNotFound();
            }
        });
    }
}
