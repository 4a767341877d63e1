/*
 * Checks AdController's timing and ordering with one Audience Network and one AdMob interstitial.
 * Each builder gets a listener that counts completions. fillNextLoad makes a network's next load
 * succeed, and getLastShown reveals which ad is on screen. That value is always compared with the
 * one read before the test, because it can carry over between tests.
 */
package lastapp.guideforyoutubego.ads;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;
import android.widget.Button;

import com.facebook.ads.InterstitialAd;

import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
public class AdControllerTest {
    private final Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
    /**
     * Counts completion callbacks. Each test expects exactly one, and only after the last ad is
     * gone.
     */
    private int completed;

    private AdController.Builder builder() {
        return new AdController.Builder(activity).setOnComplateListener(new AdController.OnCompleteListener() {
            @Override
            public void onComplate() {
                completed++;
            }
        });
    }

    private static com.google.android.gms.ads.InterstitialAd admobShown() {
        return com.google.android.gms.ads.InterstitialAd.getLastShown();
    }

    private static void idle(long ms) {
        ShadowLooper.idleMainLooper(ms, TimeUnit.MILLISECONDS);
    }

    @Test
    public void loadedAdsWaitForDelayThenShowInOrderAndCompleteAfterLast() {
        Object fbBefore = InterstitialAd.getLastShown(), admobBefore = admobShown();
        InterstitialAd.fillNextLoad();
        AdController.Builder b = builder().withDelay(1000).addAdAudience("f");
        com.google.android.gms.ads.InterstitialAd.fillNextLoad();
        b.addAdmob("g").build().showAds();
        // Nothing shows until 1000 ms after showAds. Then the Audience Network ad shows first, the
        // AdMob ad follows only after it is dismissed, and the run completes after the second
        // dismissal.
        idle(999);
        assertSame(fbBefore, InterstitialAd.getLastShown());
        assertSame(admobBefore, admobShown());

        idle(1);
        assertNotSame(fbBefore, InterstitialAd.getLastShown());
        assertSame(admobBefore, admobShown());
        InterstitialAd.getLastShown().dismiss();
        assertNotSame(admobBefore, admobShown());
        assertEquals(0, completed);
        admobShown().dismiss();
        assertEquals(1, completed);
    }

    @Test
    public void triggerEnablesAfterDelayAndOneClickStartsTheShow() {
        Button button = new Button(activity);
        button.setId(View.generateViewId());
        activity.setContentView(button);
        Object fbBefore = InterstitialAd.getLastShown();
        InterstitialAd.fillNextLoad();
        // Only the Audience Network load was filled, so the button must stay disabled until the
        // 500 ms delay passes. The loaded ad must not show before the click.
        builder().withTriggered(button.getId(), 500).addAdAudience("f").addAdmob("g").build();
        idle(499);
        assertFalse(button.isEnabled());
        idle(1);
        assertTrue(button.isEnabled());
        assertSame(fbBefore, InterstitialAd.getLastShown()); // loaded, but waits for the click

        button.performClick();
        // The click disables the button again, so a second click cannot start another run.
        assertFalse(button.isEnabled());
        ShadowLooper.idleMainLooper();
        assertNotSame(fbBefore, InterstitialAd.getLastShown());
        assertEquals(0, completed);
        InterstitialAd.getLastShown().dismiss(); // the AdMob ad failed, so the run completes
        assertEquals(1, completed);
    }
}
