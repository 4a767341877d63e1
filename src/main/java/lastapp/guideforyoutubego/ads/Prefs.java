/*
 * Keeps the app's small persistent values in one private SharedPreferences file: install date,
 * launch count, last launch time, the selected tab and a chosen locale. with() hands out a single
 * lazily created instance bound to the application context. Every write goes through apply(),
 * which updates memory at once and writes to disk asynchronously.
 */
package lastapp.guideforyoutubego.ads;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.Date;

public class Prefs {

    private static final String PREF_FILE_NAME = "pref_file";
    private static final String PREF_KEY_INSTALL_DATE = "install_date";
    private static final String PREF_KEY_LAUNCH_TIMES = "launch_times";
    private static final String PREF_KEY_LAST_LAUNCH_DATE = "last_launch_date";

    private static final String SELECTED_TAB = "SelectedTab";
    private static Prefs instance;
    private final SharedPreferences sharedPreferences;
    private String DEFAULT_LOCALE = "default_locale";

    public Prefs(Context context) {
        // The application context is used so that the cached instance does not hold an Activity.
        sharedPreferences = context.getApplicationContext().getSharedPreferences(
                PREF_FILE_NAME, Context.MODE_PRIVATE);
    }

    /**
     * The first caller's context creates the instance, and contexts passed later are ignored.
     */
    public static Prefs with(Context context) {
        if (instance == null)
            instance = new Prefs(context);
        return instance;
    }

    /**
     * Resets only the install date and launch count; the last launch date, selected tab and locale
     * stay.
     */
    public void clearSharedPreferences() {
        sharedPreferences.edit()
                .remove(PREF_KEY_INSTALL_DATE)
                .remove(PREF_KEY_LAUNCH_TIMES)
                .apply();
    }

    public void setInstallDate() {
        sharedPreferences.edit().putLong(PREF_KEY_INSTALL_DATE, (new Date()).getTime()).apply();
    }

    public long getInstallDate() {
        return sharedPreferences.getLong(PREF_KEY_INSTALL_DATE, 0);
    }

    public long getLastLaunchDate() {
        return sharedPreferences.getLong(PREF_KEY_LAST_LAUNCH_DATE, 0);
    }

    /**
     * Reads the current count, then writes count plus one and the current time in one edit; for
     * example, 2 becomes 3, and getLaunchTimes sees the new value immediately.
     */
    public void increaseLaunchTimes() {
        int launchTimes = getLaunchTimes();
        sharedPreferences.edit()
                .putInt(PREF_KEY_LAUNCH_TIMES, ++launchTimes)
                .putLong(PREF_KEY_LAST_LAUNCH_DATE, (new Date()).getTime())
                .apply();
    }

    public int getLaunchTimes() {
        return sharedPreferences.getInt(PREF_KEY_LAUNCH_TIMES, 0);
    }

    /**
     * True until setInstallDate() has stored a time, since 0 is the default returned for a missing
     * key.
     */
    public boolean isFirstLaunch() {
        return sharedPreferences.getLong(PREF_KEY_INSTALL_DATE, 0) == 0;
    }

    public void setSelectedTab(int selectedTabPosition) {
        sharedPreferences.edit().putInt(SELECTED_TAB, selectedTabPosition).apply();
    }

    public int getSelectedTab() {
        return sharedPreferences.getInt(SELECTED_TAB, 0);
    }

    public void setDefaultLocale(String lang) {
        sharedPreferences.edit().putString(DEFAULT_LOCALE, lang).apply();
    }

    public String getDefaultLocale() {
        return sharedPreferences.getString(DEFAULT_LOCALE, "");
    }
}
