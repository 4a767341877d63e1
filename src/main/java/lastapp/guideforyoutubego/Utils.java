/*
 * Static helpers for the UI and the "more apps" list. loadMoreApp reads the Firebase "moreapps"
 * node once, and for each entry search fetches its store page through Retrofit, scrapes name,
 * image, author, link, rating and price with Jsoup, and appends the result to the shared
 * Consts.moreapps list. The remaining helpers hide the keyboard, format ISO 8601 durations, open
 * MoreAppsActivity from a button and apply a locale.
 */
package lastapp.guideforyoutubego;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.support.design.widget.FloatingActionButton;
import android.support.v4.app.FragmentActivity;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.ValueEventListener;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Locale;

import lastapp.guideforyoutubego.activities.MoreAppsActivity;
import lastapp.guideforyoutubego.ads.Prefs;
import lastapp.guideforyoutubego.moreapps.GooglePlayElement;
import lastapp.guideforyoutubego.moreapps.GooglePlayServiceApi;
import lastapp.guideforyoutubego.moreapps.ServiceGenerator;

import okhttp3.ResponseBody;

import org.jsoup.Jsoup;
import org.jsoup.nodes.Document;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class Utils {
    private static String TAG = "Utils";

    /**
     * The keyboard is hidden through the window token of the given view, with no hide flags.
     */
    public static void hideKeyboard(FragmentActivity c, View view) {
        InputMethodManager imm =
                (InputMethodManager) c.getSystemService(Activity.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
    }

    /**
     * Turns a duration such as PT1H2M30S into 01:02:30: each of H, M and S found cuts its number
     * off the front, pads a single digit with a leading zero and appends a colon.
     */
    public static String iso8601TimeToString(String time) {

        String ret = "";

        // Drops the two leading characters, such as PT in PT4M5S.
        String s = time.substring(2);

        String[] indexs = {"H", "M", "S"};

        for (int i = 0; i < indexs.length; i++) {

            int index = s.indexOf(indexs[i]);

            if (index != -1) {
                String val = s.substring(0, index);

                // drop the parsed part and its unit letter
                s = s.substring(index + 1);

                // prepare digit two format
                val = (val.length() == 1 ? "0" : "") + val + ":";
                ret += val;
            } else {
                // A missing hour adds nothing, so durations under an hour print as MM:SS, while a
                // missing minute or second adds 00: PT4M5S gives 04:05 and PT1H5S gives 01:00:05.
                if (i > 0) {
                    ret += "00:";
                }
            }
        }

        // remove trailing colon
        if (ret.length() > 0) {
            ret = ret.substring(0, ret.length() - 1);
        }

        return ret;

    }

    public static void loadMoreApp() {
        Log.i(TAG, "loadMoreApp() :");

        // A load starts only while the shared list is empty; once any entry has arrived, later
        // calls do nothing.
        if (Consts.moreapps.size() <= 0) {

            DatabaseReference moreappsRef = FirebaseDatabase.getInstance().getReference("moreapps");

            moreappsRef.addListenerForSingleValueEvent(new ValueEventListener() {
                @Override
                public void onDataChange(DataSnapshot dataSnapshot) {

                    // The shared list is replaced by a new empty one, and entries are appended
                    // later, one per finished search, in the order the responses arrive rather
                    // than the order of the snapshot.
                    Consts.moreapps = new ArrayList<GooglePlayElement>();

                    for (DataSnapshot app : dataSnapshot.getChildren()) {

                        GooglePlayElement value = app.getValue(GooglePlayElement.class);

                        Utils.search(value);

                    }
                }

                @Override
                public void onCancelled(DatabaseError databaseError) {
                }
            });
        }
    }

    /**
     * Requests the store page for the element's packageName; only a 200 response is parsed, and a
     * non-empty link stored in Firebase overrides the scraped link.
     */
    public static void search(final GooglePlayElement gpe) {
        Log.i(TAG, "loadMoreApp:search()");


        GooglePlayServiceApi mService =
                ServiceGenerator.getClient(GooglePlayServiceApi.class);

        Call<ResponseBody> callRequest = mService.app(gpe.packageName);

        callRequest.enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {

                if (response.code() == 200) {
                    try {
                        // The body bytes are decoded with the platform's default charset.
                        String reqBody = new String(response.body().bytes());

                        GooglePlayElement googlePlayElement = parseAppList(reqBody);

                        if (gpe.link != null && !gpe.link.equals("")) {
                            googlePlayElement.link = gpe.link;
                        }

                        Consts.moreapps.add(googlePlayElement);
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                } else {
                    Log.d(TAG, "errorbody: ");
                }
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                Log.d(TAG, "response body is null");
            }

        });
    }

    /**
     * Each value comes from the first match of a CSS selector, or empty text when nothing matches;
     * downloads is always empty, and a null or empty body returns null.
     */
    private static GooglePlayElement parseAppList(String httpBody) {

        if ((httpBody != null) && !httpBody.equals("")) {

            Document doc = Jsoup.parse(httpBody);

            String name = doc.select("div.id-app-title").eq(0).text();
            String image = doc.select("img.cover-image[itemprop=image]").eq(0).attr("src");
            String author = doc.select("span[itemprop=name]").eq(0).text();
            String link = doc.select("div.body-content > meta[itemprop=url]").attr("content");
            String rating = doc.select("meta[itemprop=ratingValue]").attr("content");
            String downloads = "";
            String price = doc.select("meta[itemprop=price]").attr("content");

            return new GooglePlayElement.Builder().name(name).author(author).link(link).
                    rating(rating).image(image).price(price).downloads(downloads).build();
        } else {
            return null;
        }
    }

    /**
     * Opens MoreAppsActivity with the button's content description as its title extra, so the
     * button must have a content description set.
     */
    public static void bindMoreAppButton(final Activity c, int fabId) {

        final FloatingActionButton fab = (FloatingActionButton) c.findViewById(fabId);
        fab.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(c, MoreAppsActivity.class);
                intent.putExtra("title", fab.getContentDescription().toString());
                c.startActivity(intent);
            }
        });
    }

    /**
     * Applies the language to this context's resources and saves it in Prefs, so MyApplication can
     * restore it on the next start.
     */
    public static void setLocaleOnly(Context c, String lang) {

        Locale myLocale = new Locale(lang);
        Resources res = c.getResources();
        DisplayMetrics dm = res.getDisplayMetrics();
        Configuration conf = res.getConfiguration();
        conf.setLocale(myLocale);
        res.updateConfiguration(conf, dm);

        Prefs.with(c).setDefaultLocale(lang);
    }
}
