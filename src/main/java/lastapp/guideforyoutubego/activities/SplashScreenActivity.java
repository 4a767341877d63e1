/*
 * Shows a fullscreen splash, starts loading the more-apps list and builds an AdController with the
 * splash delay and Facebook and AdMob interstitial placements. When the controller reports
 * completion, goOnNextScreen opens NEXT_ACTIVITY and finishes this activity; onDestroy destroys
 * the controller.
 */
package lastapp.guideforyoutubego.activities;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.Window;
import android.view.WindowManager;

import com.facebook.ads.AdSettings;

import lastapp.guideforyoutubego.Consts;
import lastapp.guideforyoutubego.R;
import lastapp.guideforyoutubego.Utils;
import lastapp.guideforyoutubego.ads.AdController;

public class SplashScreenActivity extends AppCompatActivity {
    public static final Class NEXT_ACTIVITY = SplashScreen2Activity.class;


    AdController ad;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(
                WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);

        setContentView(R.layout.splash_screen);
        Utils.loadMoreApp();
        if ("YOUR_TEST_DEVICE_HASH" != null && !"YOUR_TEST_DEVICE_HASH".equals("")) {
            AdSettings.addTestDevice("YOUR_TEST_DEVICE_HASH");
        }


        // showAds is called right after build, and this OnCompleteListener is the only path here
        // to the next screen.
        ad = new AdController.Builder(this)
                .withDelay(Consts.SPLASH_1_SCREEN_TIME)
                .addAdAudience(getString(R.string.faceb_interstitial_1))
                .addAdmob(getString(R.string.admob_interstitial_1))
                .setOnComplateListener(new AdController.OnCompleteListener() {
                    @Override
                    public void onComplate() {
                        goOnNextScreen();

                    }
                }).build();
        ad.showAds();

    }

    /**
     * finish removes the splash from the back stack, so Back from the next screen does not return
     * here.
     */
    private void goOnNextScreen() {
        Intent i = new Intent(this, NEXT_ACTIVITY);
        startActivity(i);
        finish();
    }

    @Override
    protected void onDestroy() {
        // Releases the controller when the splash closes, including after the finish in
        // goOnNextScreen.
        if (ad != null)
            ad.destroy();
        super.onDestroy();
    }
}
