/*
 * Ties an AdController to the start button with one Audience Network unit and one AdMob unit. When
 * the chain completes, the listener opens NEXT_ACTIVITY and finishes this screen, so Back does not
 * return to it. onDestroy releases the controller.
 */
package lastapp.guideforyoutubego.activities;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

import lastapp.guideforyoutubego.R;
import lastapp.guideforyoutubego.ads.AdController;

/**
 * Second splash screen. Its start button triggers the interstitial chain, and MainActivity opens
 * when the chain completes.
 */
public class SplashScreen2Activity extends AppCompatActivity {
    public static final Class NEXT_ACTIVITY = MainActivity.class;

    AdController ad;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.splash_screen2);

        ad = new AdController.Builder(this)
                .withTriggered(R.id.start)
                .addAdAudience(getString(R.string.faceb_interstitial_2))
                .addAdmob(getString(R.string.admob_interstitial_2))
                .setOnComplateListener(new AdController.OnCompleteListener() {
                    @Override
                    public void onComplate() {
                        startActivity(new Intent(SplashScreen2Activity.this, NEXT_ACTIVITY));
                        finish();
                    }
                }).build();
    }

    @Override
    protected void onDestroy() {
        // ad stays null if onCreate stopped before the builder returned. The check keeps onDestroy
        // from throwing in that case.
        if (ad != null)
            ad.destroy();
        super.onDestroy();
    }
}
