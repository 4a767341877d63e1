/*
 * Walks the start flow. After Consts.SPLASH_1_SCREEN_TIME of looper time, the first splash must
 * open SplashScreen2Activity and finish. On the second screen, the start button must be enabled
 * within one second, and one click must lead to MainActivity. The firebase.database.file property
 * is cleared in finally, so later tests read the normal database even if an assertion fails.
 */
package lastapp.guideforyoutubego.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;

import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import lastapp.guideforyoutubego.Consts;
import lastapp.guideforyoutubego.R;

@RunWith(RobolectricTestRunner.class)
public class StartFlowTest {

    @Test
    public void splashThenStartButtonLeadToMain() {
        // An unreadable database makes loadMoreApp give up, so no store lookups leave the test.
        System.setProperty("firebase.database.file", "missing.json");
        try {
            SplashScreenActivity splash = Robolectric.buildActivity(SplashScreenActivity.class).setup().get();
            ShadowLooper.idleMainLooper(Consts.SPLASH_1_SCREEN_TIME, TimeUnit.MILLISECONDS);
            Intent next = shadowOf(splash).getNextStartedActivity();
            assertEquals(SplashScreen2Activity.class.getName(), next.getComponent().getClassName());
            assertTrue(splash.isFinishing());

            SplashScreen2Activity second = Robolectric.buildActivity(SplashScreen2Activity.class, next).setup().get();
            // One second of looper time covers the start button's enable delay.
            ShadowLooper.idleMainLooper(1000, TimeUnit.MILLISECONDS);
            View start = second.findViewById(R.id.start);
            assertTrue(start.isEnabled());
            start.performClick();
            // Idling lets the ad chain run to its completion listener, which starts MainActivity.
            ShadowLooper.idleMainLooper();
            next = shadowOf(second).getNextStartedActivity();
            assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        } finally {
            System.clearProperty("firebase.database.file");
        }
    }
}
