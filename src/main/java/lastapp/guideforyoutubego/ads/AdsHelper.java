/*
 * Static helpers for the app's ads and promotion. They load Google banner and native express ads
 * and Facebook native ads into given views, and they show a promotional dialog built from a userad
 * node read once from Firebase. They also run a rating flow that, at chosen launch counts, asks
 * whether the user enjoys the app and then leads to either a feedback email or the store page.
 * Links, store pages, feedback and sharing all leave the app through implicit intents.
 */
package lastapp.guideforyoutubego.ads;

import android.app.Activity;
import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.support.annotation.LayoutRes;
import android.support.annotation.NonNull;
import android.support.annotation.StringRes;
import android.support.v7.app.AlertDialog;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.LinearLayout;

import com.facebook.ads.AdError;
import com.facebook.ads.NativeAd;
import com.facebook.ads.NativeAdScrollView;
import com.facebook.ads.NativeAdView;
import com.facebook.ads.NativeAdsManager;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.NativeExpressAdView;
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.ValueEventListener;

import lastapp.guideforyoutubego.BuildConfig;
import lastapp.guideforyoutubego.Consts;
import lastapp.guideforyoutubego.R;
import lastapp.guideforyoutubego.model.Userad;

public class AdsHelper {

    public static final String TAG = "AdsHelper";

    /**
     * The click opens the URL stored in the string resource urlId, resolved at click time through
     * openLink.
     */
    public static void bindToneshubButton(final Activity activity, Button button, final int urlId, @StringRes int textId) {
        button.setText(activity.getString(textId));
        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openLink(activity, urlId);
            }
        });
    }

    public static void openLink(Context context, int urlId) {
        openLink(context, context.getString(urlId));
    }

    /**
     * The link is parsed into an ACTION_VIEW intent with no handler check, so a link that no app
     * can open makes startActivity throw ActivityNotFoundException to the caller.
     */
    public static void openLink(Context context, String link) {
        Intent browserIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(link));

        context.startActivity(browserIntent);
    }

    /**
     * Initializes MobileAds with the ad view's unit id, then requests an ad; the test device is
     * added only when the build config holds a non-empty id.
     */
    public static void loadBannerAd(Context context, AdView mAdView) {
        MobileAds.initialize(context, mAdView.getAdUnitId());
        AdRequest.Builder builder = new AdRequest.Builder();
        if (BuildConfig.BANNER_TEST_DEVICE_ID != null && !BuildConfig.BANNER_TEST_DEVICE_ID.equals(""))
            builder.addTestDevice(BuildConfig.BANNER_TEST_DEVICE_ID);
        AdRequest adRequest = builder.build();
        mAdView.loadAd(adRequest);
    }

    @NonNull
    public static View loadNativeAd(Context context, @LayoutRes int native_ad_item) {
        View view = LayoutInflater.from(context).inflate(native_ad_item, null);

        NativeExpressAdView nativeAd = (NativeExpressAdView) view;
        MobileAds.initialize(context, nativeAd.getAdUnitId());
        AdRequest.Builder builder = new AdRequest.Builder();
        if (BuildConfig.BANNER_TEST_DEVICE_ID != null && !BuildConfig.BANNER_TEST_DEVICE_ID.equals(""))
            builder.addTestDevice(BuildConfig.BANNER_TEST_DEVICE_ID);
        AdRequest adRequest = builder.build();
        nativeAd.loadAd(adRequest);
        return view;
    }

    /**
     * Requests up to 5 Facebook native ads for the placement in R.string.face_native and returns
     * the manager to the caller. itemView must contain a LinearLayout with id native_ad_container.
     */
    public static NativeAdsManager loadFacebookNativeAd(final View itemView) {
        final Context context = itemView.getContext();
        // A one-element array lets the anonymous listener replace the scroll view across
        // callbacks, since captured locals must be effectively final.
        final NativeAdScrollView[] scrollView = new NativeAdScrollView[1];

        final NativeAdsManager manager = new NativeAdsManager(context, context.getResources().getString(R.string.face_native), 5);
        manager.setListener(new NativeAdsManager.Listener() {
            @Override
            public void onAdsLoaded() {
                // Each new load first removes the previous scroll view, so repeated onAdsLoaded
                // calls keep one carousel instead of stacking them.
                if (scrollView[0] != null)
                    ((LinearLayout) itemView.findViewById(R.id.native_ad_container)).removeView(scrollView[0]);

                scrollView[0] = new NativeAdScrollView(context, manager, NativeAdView.Type.HEIGHT_300);
                ((LinearLayout) itemView.findViewById(R.id.native_ad_container)).addView(scrollView[0]);
            }

            @Override
            public void onAdError(AdError adError) {
            }
        });
        manager.loadAds(NativeAd.MediaCacheFlag.ALL);
        return manager;
    }

    /**
     * Reads the userad node once. A missing node gives a null Userad, which the overload treats as
     * nothing to show, and a cancelled read shows nothing.
     */
    public static void showUseradDialog(final Activity context) {
        DatabaseReference useradRef = FirebaseDatabase.getInstance().getReference("userad");
        useradRef.addListenerForSingleValueEvent(new ValueEventListener() {
            @Override
            public void onDataChange(DataSnapshot dataSnapshot) {
                Userad userad = dataSnapshot.getValue(Userad.class);
                AdsHelper.showUseradDialog(context, userad);
            }

            @Override
            public void onCancelled(DatabaseError databaseError) {
            }
        });
    }

    public static void showUseradDialog(final Activity context, final Userad userad) {
        // The image dialog is tried first. The plain AlertDialog appears only when images are
        // disabled or building the image dialog threw. Nothing is shown when enable is false or the
        // database has no userad node.
        if (userad != null && userad.enable && !showUseradImageDialog(context, userad)) {
            AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(context)
                    .setTitle(userad.title)
                    .setMessage(userad.message)
                    .setNegativeButton(userad.no, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                        }
                    })
                    .setPositiveButton(userad.yes, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            openLink(context, userad.url);
                        }
                    });

            AlertDialog alertDialog = alertDialogBuilder.create();
            alertDialog.show();
        }
    }

    /**
     * Returns true only when images are enabled and the dialog was shown. Any exception while
     * building it, such as a layout without the positive or negative button, returns false, so the
     * caller falls back to the text dialog.
     */
    private static boolean showUseradImageDialog(final Activity context, final Userad userad) {
        if (userad.imageEnabled) {
            try {
                final Dialog adDialog = new Dialog(context);
                // requestFeature must run before setContentView, since Android rejects feature
                // requests once content is added; the transparent background leaves only the
                // inflated layout visible.
                adDialog.getWindow().requestFeature(Window.FEATURE_NO_TITLE);
                adDialog.getWindow().setLayout(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                adDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                View inflate = context.getLayoutInflater().inflate(R.layout.popup_ad_layout, null);
                ImageButton positive = (ImageButton) inflate.findViewById(R.id.positive);
                ImageButton negative = (ImageButton) inflate.findViewById(R.id.negative);
                positive.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Opening the link leaves the dialog open; only the negative button
                        // dismisses it.
                        openLink(context, userad.url);
                    }
                });

                negative.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        adDialog.dismiss();
                    }
                });

                adDialog.setContentView(inflate);
                adDialog.show();
                return true;
            } catch (Exception e) {
            }
        }
        return false;
    }

    /**
     * Opens the enjoy dialog when the stored launch count equals an entry of
     * LAUNCH_NUM_FOR_RATING. For example, with entries 3 and 10 the dialog appears only when the
     * count is exactly 3 or 10, and an entry listed twice opens two dialogs.
     */
    public static void showRating(final Context context) {
        int launchTimes = Prefs.with(context).getLaunchTimes();
        for (int launch_num_for_rating : Consts.LAUNCH_NUM_FOR_RATING) {
            if (launch_num_for_rating == launchTimes) {
                openEnjoyingDialog(context);
            }
        }
    }

    /**
     * A no answer leads to the feedback dialog and a yes to the rating dialog; in both cases the
     * enjoy dialog closes, because AlertDialog buttons dismiss their dialog.
     */
    private static void openEnjoyingDialog(final Context context) {
        AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(context)
                .setTitle(R.string.apprate_enjoy_title)
                .setNegativeButton(R.string.apprate_enjoy_no, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        openFeedbackDialog(context);
                    }
                })
                .setPositiveButton(R.string.apprate_enjoy_yes, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        openRatingDialog(context);
                    }
                });

        AlertDialog alertDialog = alertDialogBuilder.create();
        alertDialog.show();
    }

    private static void openFeedbackDialog(final Context context) {
        AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(context)
                .setTitle(R.string.apprate_feedback_title)
                .setNegativeButton(R.string.apprate_feedback_no, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                })
                .setPositiveButton(R.string.apprate_feedback_yes, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        goToFeedbackPage(context);
                    }
                });

        AlertDialog alertDialog = alertDialogBuilder.create();
        alertDialog.show();
    }

    private static void openRatingDialog(final Context context) {
        AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(context)
                .setTitle(R.string.apprate_rate_title)
                .setNegativeButton(R.string.apprate_rate_no, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                })
                .setPositiveButton(R.string.apprate_rate_yes, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        goToRatePage(context);
                    }
                });

        AlertDialog alertDialog = alertDialogBuilder.create();
        alertDialog.show();
    }

    private static void goToFeedbackPage(Context context) {
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType("text/plain");
        // EXTRA_EMAIL expects an array of recipients
        intent.putExtra(Intent.EXTRA_EMAIL, new String[]{context.getString(R.string.feedback_mail)});
        // The subject is the feedback title followed directly by the app name, with no separator
        // added.
        intent.putExtra(Intent.EXTRA_SUBJECT, context.getString(R.string.feedback_title) + context.getString(R.string.app_name));

        // A chooser lets the user pick which mail or messaging app sends the feedback.
        context.startActivity(Intent.createChooser(intent, context.getString(R.string.feedback_chooser_title)));
    }

    public static void goToRatePage(Context context) {
        // The market scheme opens the store app directly on this package's page.
        Uri uri = Uri.parse("market://details?id=" + context.getPackageName());
        Intent goToMarket = new Intent(Intent.ACTION_VIEW, uri);
        // NO_HISTORY keeps the store page out of the back stack, and NEW_DOCUMENT with
        // MULTIPLE_TASK opens it in a task of its own.
        goToMarket.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY |
                Intent.FLAG_ACTIVITY_NEW_DOCUMENT |
                Intent.FLAG_ACTIVITY_MULTIPLE_TASK);
        try {
            context.startActivity(goToMarket);
        } catch (ActivityNotFoundException e) {
            // No market app installed: fall back to the web store page
            context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(AdsHelper.getShareLink(context))));
        }
    }

    @NonNull
    public static String getShareLink(Context context) {
        // The store base link string followed by the package name; goToRatePage uses it as its web
        // fallback and shareApp appends it to the message.
        return context.getString(R.string.play_store_base_link) + context.getPackageName();
    }

    public static void shareApp(Context context, String message) {
        try {
            // The message is followed directly by the link, so the caller supplies any separating
            // space; any exception while sharing is swallowed.
            String shareMessage = message + getShareLink(context);
            Intent i = new Intent(Intent.ACTION_SEND);
            i.setType("text/plain");
            i.putExtra(Intent.EXTRA_SUBJECT, context.getString(R.string.app_name));
            i.putExtra(Intent.EXTRA_TEXT, shareMessage);
            context.startActivity(Intent.createChooser(i, context.getString(R.string.share_app_chooser)));
        } catch (Exception e) {
        }
    }
}
