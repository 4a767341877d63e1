/*
 * Checks the rating dialogs and where they lead, the store and share links, Utils locale saving
 * and ISO 8601 duration text. The cached Prefs instance is cleared before and after each test, so
 * preferences built here do not leak into other tests.
 */
package lastapp.guideforyoutubego.ads;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.*;
import android.content.*;
import android.support.v7.app.AlertDialog;

import java.lang.reflect.Field;
import java.util.*;

import lastapp.guideforyoutubego.*;
import lastapp.guideforyoutubego.activities.MoreAppsActivity;

import org.junit.*;
import org.junit.runner.RunWith;
import org.robolectric.*;
import org.robolectric.shadows.*;

@RunWith(RobolectricTestRunner.class)
public class AdsHelperTest {
    private final Application app = RuntimeEnvironment.getApplication();

    @Before @After public void resetPrefs() throws Exception {
        Field f = Prefs.class.getDeclaredField("instance");
        f.setAccessible(true);
        f.set(null, null);
    }

    /**
     * Opens the rating dialog and clicks the given button on it. It then clicks the positive
     * button on the dialog that follows, idling after each click, and returns the activity that
     * was started.
     */
    private static Intent answer(Activity activity, int enjoy) {
        AdsHelper.showRating(activity);
        for (int button : new int[]{enjoy, DialogInterface.BUTTON_POSITIVE}) {
            ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(button).performClick();
            ShadowLooper.idleMainLooper();
        }
        return shadowOf(activity).getNextStartedActivity();
    }

    @Test public void ratingDialogsLeadToStoreOrFeedback() {
        Activity activity = Robolectric.buildActivity(MoreAppsActivity.class).setup().get();
        SharedPreferences prefs = app.getSharedPreferences("pref_file", Context.MODE_PRIVATE);
        // With a launch count of 3 no dialog appears, and 2 is used for the rest of the test.
        prefs.edit().putInt("launch_times", 3).commit();
        AdsHelper.showRating(activity);
        assertNull(ShadowDialog.getLatestDialog());
        prefs.edit().putInt("launch_times", 2).commit();

        // Enjoy-yes leads to the market details link for the app's package. Enjoy-no leads to a
        // chooser wrapping a feedback mail, whose subject is feedback_title followed by the app
        // name.
        Intent rate = answer(activity, DialogInterface.BUTTON_POSITIVE);
        assertEquals(Intent.ACTION_VIEW + "market://details?id=lastapp.guideforyoutubego", rate.getAction() + rate.getDataString());

        Intent chooser = answer(activity, DialogInterface.BUTTON_NEGATIVE);
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent mail = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertArrayEquals(new String[]{"feedback@example.com"}, mail.getStringArrayExtra(Intent.EXTRA_EMAIL));
        assertEquals(app.getString(R.string.feedback_title) + "Video Guide", mail.getStringExtra(Intent.EXTRA_SUBJECT));
    }

    @Test public void storeLinks() {
        final List<Intent> started = new ArrayList<>();
        // The wrapper throws ActivityNotFoundException for market links, so goToRatePage has to
        // fall back to the web store address. It records every other intent in order.
        Context context = new ContextWrapper(app) {
            @Override public void startActivity(Intent intent) {
                if ("market".equals(intent.getScheme())) throw new ActivityNotFoundException();
                started.add(intent);
            }
        };
        AdsHelper.goToRatePage(context);
        AdsHelper.shareApp(context, "Try it: ");
        String web = "https://play.google.com/store/apps/details?id=lastapp.guideforyoutubego";
        assertEquals(web, started.get(0).getDataString());
        Intent share = started.get(1).getParcelableExtra(Intent.EXTRA_INTENT);
        // The share intent sits inside a chooser, and its text is the given prefix followed by the
        // same web address.
        assertEquals("Try it: " + web, share.getStringExtra(Intent.EXTRA_TEXT));
    }

    @Test public void localeIsAppliedAndSaved() {
        Utils.setLocaleOnly(app, "de");
        assertEquals("de", Prefs.with(app).getDefaultLocale());
        // setLocaleOnly must both store the language in Prefs and change the application's
        // configuration.
        assertEquals(Locale.GERMAN, app.getResources().getConfiguration().getLocales().get(0));
    }

    @Test public void iso8601Durations() {
        // Each pair is an input and its expected text. Hours appear only when non-zero, and
        // minutes always take two digits. So PT45S becomes 00:45, and PT1H30S becomes 01:00:30.
        String[] cases = {"PT1H5M30S", "01:05:30", "PT4M3S", "04:03", "PT45S", "00:45", "PT1H30S", "01:00:30"};
        for (int i = 0; i < cases.length; i += 2) assertEquals(cases[i + 1], Utils.iso8601TimeToString(cases[i]));
    }
}
