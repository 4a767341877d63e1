// Stand-in for the Presage SDK: makes the controllers that show ads.
package io.presage.ads;

import android.content.Context;

import io.presage.utils.request.RequestQueue;

public class AdControllerFactory {

    private static final AdControllerFactory instance = new AdControllerFactory(null, 0);

    private final String type;
    private final int flags;

    private AdControllerFactory(String type, int flags) {
        this.type = type;
        this.flags = flags;
    }

    public static AdControllerFactory getInstance() {
        return instance;
    }

    public AdControllerFactory forType(String type) {
        return new AdControllerFactory(type, flags);
    }

    public AdControllerFactory withFlag(int flag) {
        return new AdControllerFactory(type, flags | flag);
    }

    public NewAdController create(Context context, RequestQueue queue, NewAd ad,
                                  NewAd.FormatDescriptor format) {
        return new NewAdController(context, ad);
    }
}
