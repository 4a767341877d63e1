/*
 * Sets up the application process. onCreate restores a saved locale, starts crash reporting,
 * analytics, push and audience SDKs, counts one more launch and starts MissYouService, while
 * attachBaseContext installs MultiDex first.
 */
package lastapp.guideforyoutubego;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.support.multidex.MultiDex;
import android.util.Log;

import com.crashlytics.android.Crashlytics;
import com.crashlytics.android.answers.Answers;
import com.flurry.android.FlurryAgent;
import com.flurry.android.FlurryAgentListener;
import com.oneaudience.sdk.OneAudience;
import com.onesignal.OneSignal;

import io.fabric.sdk.android.Fabric;

import lastapp.guideforyoutubego.ads.Prefs;
import lastapp.guideforyoutubego.services.MissYouService;

public class MyApplication extends Application  implements FlurryAgentListener {

    private static final String TAG = "MyApplication";

    @Override
    public void onCreate() {
        super.onCreate();

        String lang = Prefs.with(this).getDefaultLocale();
        // An empty saved locale means none was chosen and the system locale stays; setLocaleOnly
        // also writes the value back to Prefs.
        if (!lang.equals("")) Utils.setLocaleOnly(this, lang);

        Fabric.with(this, new Crashlytics());
        Fabric.with(this, new Answers());

        new FlurryAgent.Builder()
                .withLogEnabled(true)
                .withListener(this)
                .build(this, getString(R.string.flurry_api_key));

        OneSignal.startInit(this).init();
        OneAudience.init(this, getString(R.string.oneaudience_api_key));

        // call this to increase launch times count
        Prefs.with(this).increaseLaunchTimes();

        Log.i(TAG, "before start");
        startService(new Intent(this, MissYouService.class));
        Log.i(TAG, "after start");
    }

    @Override
    public void onSessionStarted() {

    }

    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        // Installing MultiDex in attachBaseContext, which runs before onCreate, makes classes from
        // secondary dex files loadable before the SDKs start.
        MultiDex.install(this);
    }
}
