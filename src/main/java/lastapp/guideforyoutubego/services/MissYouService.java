/*
 * Reads the notific node from Firebase once each time the service starts, schedules its own
 * restart with AlarmManager, and may post a notification. onCreate registers the service as a
 * single-value listener and stops. Later, onDataChange or onCancelled sets the static delay and
 * calls setAlarm, which arms the service to run again after that delay. The same delay decides
 * whether the last launch stored in Prefs is old enough for sendNotification. Because each alarm
 * restarts the service, the cycle repeats as long as alarms fire.
 */
package lastapp.guideforyoutubego.services;

import android.app.AlarmManager;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Intent;
import android.os.IBinder;
import android.support.annotation.Nullable;
import android.support.v4.app.TaskStackBuilder;
import android.support.v7.app.NotificationCompat;

import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.ValueEventListener;

import lastapp.guideforyoutubego.R;
import lastapp.guideforyoutubego.activities.MainActivity;
import lastapp.guideforyoutubego.ads.Prefs;
import lastapp.guideforyoutubego.model.Notific;

public class MissYouService extends Service implements ValueEventListener {

    private static final String TAG = "MissYouService";

    /**
     * Static field that both branches of onDataChange set before the last-launch check reads it.
     */
    private static long delay;

    /**
     * The int product 1000*60*60 = 3,600,000 is multiplied by 24L to give 86,400,000 ms, so days =
     * 3 gives a delay of 259,200,000 ms.
     */
    private static Long MILLISECS_PER_DAY = 1000 * 60 * 60 * 24l;
    private static Long MILLISECS_PER_MINUTE = 1000 * 60l;
    public static final Class ACTIVITY_WILL_OPEN = MainActivity.class;
    public static final int NOTIF_ID = 13134;
    public static final int ALARM_ID = 131313;

    @Nullable @Override public IBinder onBind(Intent intent) {
        return null;
    }

    @Override public void onCreate() {
        super.onCreate();

        //let check from db
        DatabaseReference notificRef = FirebaseDatabase.getInstance().getReference("notific");
        // The answer arrives later; the alarm is armed there, once the delay is known.
        notificRef.addListenerForSingleValueEvent(this);
        stopSelf();
    }

    @Override public void onDataChange(DataSnapshot dataSnapshot) {
        Notific notific = dataSnapshot.getValue(Notific.class);

        // A missing node, or days of 0 or less, falls back to onCancelled's 8-hour delay, so every
        // onDataChange arms an alarm.
        if (notific != null && notific.days > 0) {
            delay = MILLISECS_PER_DAY * notific.days;
            setAlarm();
        }
        else
            onCancelled(null);


        if (notific != null && notific.enable) {

            long lastLaunchDate = Prefs.with(this).getLastLaunchDate();

            // A notification is sent only when the last launch is older than the delay. For
            // example, with days = 1 a launch 30 hours ago qualifies and one 10 hours ago does
            // not.
            if (lastLaunchDate < System.currentTimeMillis() - delay)
                sendNotification(notific.title, notific.content, notific.ticker);
        }
    }

    public void setAlarm() {
        Intent serviceIntent = new Intent(this, MissYouService.class);

        // The same request code with FLAG_CANCEL_CURRENT replaces any earlier pending intent, so a
        // new alarm supersedes the previous one instead of adding a second.
        PendingIntent pi = PendingIntent.getService(this, ALARM_ID, serviceIntent, PendingIntent.FLAG_CANCEL_CURRENT);
        AlarmManager am = (AlarmManager) getSystemService(ALARM_SERVICE);
        am.set(AlarmManager.RTC_WAKEUP, System.currentTimeMillis() + delay, pi);
    }

    public void sendNotification(String title, String text, String tickerText) {
        Intent resultIntent;
        resultIntent = new Intent(this, ACTIVITY_WILL_OPEN);

        // Adding MainActivity's declared parent stack means Back from the opened activity follows
        // that hierarchy.
        TaskStackBuilder stackBuilder = TaskStackBuilder.create(this);
        stackBuilder.addParentStack(ACTIVITY_WILL_OPEN);
        stackBuilder.addNextIntent(resultIntent);
        PendingIntent resultPendingIntent = stackBuilder.getPendingIntent(
                0,
                PendingIntent.FLAG_UPDATE_CURRENT
        );

        // build it with builder
        Notification noti = new NotificationCompat.Builder(this)
                .setContentTitle(title).setContentText(text).setTicker(tickerText)
                .setSmallIcon(R.drawable.logo)
                .setContentIntent(resultPendingIntent)
                .setAutoCancel(true)
                .build();

        // The fixed NOTIF_ID makes each new notification replace the one already shown.
        NotificationManager notificationManager =
                (NotificationManager) getSystemService(NOTIFICATION_SERVICE);

        // create notification
        notificationManager.notify(NOTIF_ID, noti);
    }

    /**
     * Also called from onDataChange with null when days is not positive or the node is missing.
     */
    @Override
    public void onCancelled(DatabaseError databaseError) {
        // 60,000 ms × 60 × 8 = 28,800,000 ms.
        delay = MILLISECS_PER_MINUTE * 60l * 8; // default 8 hours
        setAlarm();

    }

}
