/*
 * Calls MyApplication.onCreate directly and checks its effects in pref_file. The launch count must
 * rise by exactly one, and last_launch_date must be no earlier than the call. The locale saved as
 * "de" must become the first resource locale, and MissYouService must be started.
 */
package lastapp.guideforyoutubego;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.SharedPreferences;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.util.ReflectionHelpers;

import lastapp.guideforyoutubego.ads.Prefs;
import lastapp.guideforyoutubego.services.MissYouService;

@RunWith(RobolectricTestRunner.class)
public class MyApplicationTest {

    // Prefs keeps the first application it saw, so each side of the test starts it afresh.
    @Before
    @After
    public void resetPrefs() {
        ReflectionHelpers.setStaticField(Prefs.class, "instance", null);
    }

    @Test
    public void startCountsLaunchAppliesSavedLocaleAndStartsReminder() {
        Application app = RuntimeEnvironment.getApplication();
        SharedPreferences prefs = app.getSharedPreferences("pref_file", 0);
        Prefs.with(app).setDefaultLocale("de");
        // The count is read before onCreate, so the check holds whatever count earlier runs left
        // behind.
        int launches = prefs.getInt("launch_times", 0);
        // This time is taken before the call, so a stored date of at least this value shows that
        // onCreate wrote it.
        long before = System.currentTimeMillis();

        ((MyApplication) app).onCreate();

        assertEquals(launches + 1, prefs.getInt("launch_times", 0));
        assertTrue(prefs.getLong("last_launch_date", 0) >= before);
        assertEquals("de", app.getResources().getConfiguration().getLocales().get(0).getLanguage());
        assertEquals(MissYouService.class.getName(),
                shadowOf(app).getNextStartedService().getComponent().getClassName());
    }
}
