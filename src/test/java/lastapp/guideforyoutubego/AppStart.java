/*
 * Points Consts.BASE_URL_PLAY_STORE at a local PlayStoreServer and stops the server in finally,
 * even when a screen throws. Each screen is built from the intent the previous one started,
 * beginning with the package's launch intent. The main looper is advanced in small steps until
 * that screen starts another activity, pressing start whenever it is enabled. Each screen's
 * visible texts are printed as it is left, and a dialog still open at the end is printed last.
 */
package lastapp.guideforyoutubego;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import playstore.PlayStoreServer;

/**
 * The README's start command: runs the app as Android starts it (MyApplication, then the launcher
 * activity), presses the start button and prints each screen it reaches. Not part of the tests.
 */
@RunWith(RobolectricTestRunner.class)
public class AppStart {

    @Test
    public void start() throws Exception {
        Consts.BASE_URL_PLAY_STORE = PlayStoreServer.start();
        try {
            String pkg = RuntimeEnvironment.getApplication().getPackageName();
            Intent next = RuntimeEnvironment.getApplication().getPackageManager().getLaunchIntentForPackage(pkg);
            // The loop ends when a screen starts no activity within its steps.
            while (next != null) {
                Activity activity = Robolectric.buildActivity(
                        Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class), next).setup().get();
                // next is reset before the inner loop, so a screen that never starts anything ends
                // the walk.
                next = null;
                // Each step advances the looper 100 ms, so a screen gets at most 50 steps, or 5
                // seconds of looper time, to move on.
                for (int step = 0; step < 50 && next == null; step++) {
                    ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
                    View start = activity.findViewById(R.id.start);
                    // start is clicked only once it is enabled, because a triggered ad button
                    // stays disabled until its delay passes.
                    if (start != null && start.isEnabled()) start.performClick();
                    next = shadowOf(activity).getNextStartedActivity();
                }
                print(activity.getClass().getSimpleName(), activity.getWindow().getDecorView());
            }
            Dialog dialog = ShadowDialog.getLatestDialog();
            if (dialog != null && dialog.isShowing()) print("dialog", dialog.getWindow().getDecorView());
        } finally {
            PlayStoreServer.stop();
        }
    }

    private static void print(String screen, View root) {
        StringBuilder texts = new StringBuilder();
        collect(root, texts);
        System.out.println("== " + screen + texts);
    }

    private static void collect(View view, StringBuilder texts) {
        // Views that are not VISIBLE are skipped together with all their children, so only text
        // the user could see is printed.
        if (view.getVisibility() != View.VISIBLE) return;
        // Text views with empty text are left out, so blank labels add no lines.
        if (view instanceof TextView && ((TextView) view).getText().length() > 0)
            texts.append("\n   ").append(((TextView) view).getText());
        if (view instanceof ViewGroup)
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++)
                collect(((ViewGroup) view).getChildAt(i), texts);
    }
}
