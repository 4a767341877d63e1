// Stand-in for the Presage SDK: "shows" an ad by announcing it with the io.presage.ad.SHOW broadcast.
package io.presage.ads;

import android.content.Context;
import android.content.Intent;

public class NewAdController {

    private final Context context;
    private final NewAd ad;

    NewAdController(Context context, NewAd ad) {
        this.context = context;
        this.ad = ad;
    }

    /**
     * Sends the broadcast io.presage.ad.SHOW with the extra "id" = the ad's id.
     */
    public void showAd() {
        Intent intent = new Intent("io.presage.ad.SHOW");
        intent.putExtra("id", ad.getId());
        context.sendBroadcast(intent);
    }
}
