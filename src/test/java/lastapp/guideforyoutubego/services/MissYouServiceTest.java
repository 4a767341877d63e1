/*
 * Robolectric tests of MissYouService: run stores a last-launch time, creates the service, runs
 * the main looper so the database answer arrives, then checks the next alarm. The notific node of
 * the JSON database decides whether a reminder is posted and how many days the next alarm waits. A
 * disabled node, a missing node or days of 0 gives no notification and an eight-hour alarm.
 */
package lastapp.guideforyoutubego.services;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.os.Looper;

import java.io.File;
import java.nio.file.Files;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.util.ReflectionHelpers;

import lastapp.guideforyoutubego.ads.Prefs;

@RunWith(RobolectricTestRunner.class)
public class MissYouServiceTest {
    private static final long HOUR = 3600 * 1000L, DAY = 24 * HOUR;

    private final Application app = RuntimeEnvironment.getApplication();
    private final NotificationManager nm = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);

    @Before
    public void setUp() {
        ReflectionHelpers.setStaticField(Prefs.class, "instance", null);
        ReflectionHelpers.setStaticField(MissYouService.class, "delay", 0L);
    }

    @After
    public void tearDown() {
        System.clearProperty("firebase.database.file");
    }

    /** Runs the service after a launch daysAgo; checks its alarm is armed and how far ahead. */
    private void run(long daysAgo, long alarmIn) {
        long now = System.currentTimeMillis();
        // commit writes synchronously, so the date is stored before the service is created.
        app.getSharedPreferences("pref_file", 0).edit().putLong("last_launch_date", now - daysAgo * DAY).commit();
        Robolectric.buildService(MissYouService.class).create();
        // Runs the posted database answer and the service's work that follows it.
        shadowOf(Looper.getMainLooper()).idle();
        long at = shadowOf((AlarmManager) app.getSystemService(Context.ALARM_SERVICE)).getNextScheduledAlarm().triggerAtTime;
        // The service reads its own clock after now was taken, so a minute of slack is allowed;
        // for run(4, 3 * DAY) the alarm must fall within 60,000 ms of now + 259,200,000.
        assertTrue(Math.abs(now + alarmIn - at) < 60000);
    }

    @Test
    public void remindsAfterDaysWithoutLaunchThenRearmsForDays() {
        run(4, 3 * DAY); // a first run in the process: the alarm waits for the node's 3 days
        assertEquals(1, shadowOf(nm).size());
        Notification n = shadowOf(nm).getAllNotifications().get(0);
        assertEquals("New video guides are waiting", n.extras.getCharSequence(Notification.EXTRA_TITLE).toString());
        assertEquals("Come back and watch the latest tips and tutorials.",
                n.extras.getCharSequence(Notification.EXTRA_TEXT).toString());
        assertEquals("New guides to watch", String.valueOf(n.tickerText));

        // Clears the first reminder so the count below reflects only the second run.
        nm.cancelAll();
        run(1, 3 * DAY); // a recent launch: no reminder; the node's 3 days set the next alarm
        assertEquals(0, shadowOf(nm).size());
    }

    @Test
    public void disabledOrMissingNodeSendsNothingAndNoDaysMeansEightHours() throws Exception {
        File db = File.createTempFile("notific", ".json");
        db.deleteOnExit();
        // enable false with days 0 checks both rules in one run: no notification and the
        // eight-hour default.
        Files.write(db.toPath(), "{\"notific\":{\"enable\":false,\"days\":0,\"title\":\"t\"}}".getBytes("UTF-8"));
        System.setProperty("firebase.database.file", db.getPath());
        run(4, 8 * HOUR);
        assertEquals(0, shadowOf(nm).size());
        // An empty root has no notific node at all, which must behave like the disabled one.
        Files.write(db.toPath(), "{}".getBytes("UTF-8"));
        run(4, 8 * HOUR);
        assertEquals(0, shadowOf(nm).size());
    }
}
