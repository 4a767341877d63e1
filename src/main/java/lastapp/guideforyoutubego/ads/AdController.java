/*
 * Shows interstitial ads from two networks one after another, then reports completion to a
 * listener. Builder fills in one AdController, and each add call creates an ad that starts loading
 * at once and is appended to the tail of a singly linked Chain whose head is kept in chain. Each
 * load, error or close callback restarts show() at the head, and each link forwards the call once
 * it is marked showed. As a result, ads appear in the order they were added and a failed one is
 * skipped. The shared continueToShow flag decides whether a load or an error may push the chain on
 * its own, while showAds() starts it explicitly after the configured delay.
 */
package lastapp.guideforyoutubego.ads;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.support.annotation.CallSuper;
import android.support.annotation.IdRes;
import android.util.Log;
import android.view.View;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.InterstitialAd;
import com.facebook.ads.InterstitialAdListener;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;

import lastapp.guideforyoutubego.BuildConfig;

public class AdController {

    public static final String TAG = "AdController";
    private static final boolean DEBUG = true;
    private Context ctx;
    /**
     * Delay before the ads are shown.
     */
    private long delay;
    private View trigger;
    /**
     * When true, an ad finishing loading or failing pushes the chain forward by itself;
     * withTriggered, noAutoShow and withDelay clear it, so nothing is shown before showAds() runs.
     */
    private boolean continueToShow = true;
    /**
     * Head of the linked list of ads; it stays null until the first add call, which build()
     * checks.
     */
    private Chain chain;

    /**
     * Set when the delayed showAds() task runs and cleared only when the last link completes.
     */
    private boolean isShowing = false;
    private OnCompleteListener onComplateListener;

    public OnCompleteListener getOnComplateListener() {
        return onComplateListener;
    }

    public View getTrigger() {
        return trigger;
    }

    public boolean isShowing() {
        return isShowing;
    }

    public void showAds() {
        if (DEBUG) Log.i(TAG, "showAds()");
        // new Handler() binds to the calling thread's Looper, so showAds() must be called from a
        // thread that has one, normally the main thread.
        Handler h = new Handler();
        h.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (DEBUG) Log.i(TAG, "showAds():run()");
                isShowing = true;
                // withDelay cleared continueToShow so that ads loading early would wait; once the
                // delay has passed it is turned back on, so an ad that loads later still shows.
                // With a trigger, the click handler has already set it.
                if (delay > 0 && trigger == null) continueToShow = true;
                chain.show();
            }
        }, delay);
    }

    public interface OnCompleteListener {
        void onComplate();
    }

    /**
     * Walks the whole chain; only AdAudience links release their ad, while Admob links just pass
     * the call on.
     */
    public void destroy() {
        chain.destroy();
    }

    /**
     * All methods mutate the same AdController, so calls are cumulative and a later flag change
     * overrides an earlier one.
     */
    public static final class Builder {
        private static final int BUTTON_ENABLE_DELAY = 1000;
        private AdController adController;

        public Builder(Context ctx) {
            adController = new AdController();
            adController.ctx = ctx;
        }

        public AdController build() {
            if (adController.chain == null)
                throw new IllegalArgumentException("Add at least 1 ad.");
            return adController;
        }

        /**
         * The context must be an Activity whose layout already contains triggerViewId, otherwise
         * the cast throws or the view is null. The view stays disabled for enableDelay ms, and a
         * click disables it again before showing, so one press starts the chain once.
         */
        public Builder withTriggered(@IdRes int triggerViewId, long enableDelay) {
            adController.continueToShow = false;
            final View view = ((Activity) adController.ctx).findViewById(triggerViewId);
            view.setEnabled(false);
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    adController.continueToShow = true;
                    view.setEnabled(false);
                    adController.showAds();
                }
            });
            Handler handler = new Handler();
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    view.setEnabled(true);
                }
            }, enableDelay);
            adController.trigger = view;
            return this;
        }

        public Builder withTriggered(@IdRes int triggerViewId) {
            return withTriggered(triggerViewId, BUTTON_ENABLE_DELAY);
        }

        public Builder noAutoShow() {
            adController.continueToShow = false;
            return this;
        }

        public Builder addAdmob(String adUnitId) {
            setNextChain(adController.new Admob(adController.ctx, adUnitId));
            return this;
        }

        public Builder addAdAudience(String adUnitId) {
            setNextChain(adController.new AdAudience(adController.ctx, adUnitId));
            return this;
        }

        /**
         * The first ad becomes the head; later ones are handed to the head, which forwards them
         * down to the tail, so the chain order matches the order of the add calls.
         */
        private void setNextChain(Chain nextChain) {
            if (adController.chain == null)
                adController.chain = nextChain;
            else adController.chain.setNextChain(nextChain);
        }

        public Builder setOnComplateListener(OnCompleteListener onComplateListener) {
            adController.onComplateListener = onComplateListener;
            return this;
        }

        /**
         * Also clears continueToShow; showAds() turns it back on after the delay when no trigger
         * is set.
         */
        public Builder withDelay(long delay) {
            adController.delay = delay;
            adController.continueToShow = false;
            return this;
        }
    }

    private class Admob extends Ads {
        private com.google.android.gms.ads.InterstitialAd ad;

        public Admob(Context ctx, String admobId) {
            ad = new com.google.android.gms.ads.InterstitialAd(ctx);
            ad.setAdUnitId(admobId);

            AdRequest.Builder builder = new AdRequest.Builder();
            // A test device is registered only when the build config supplies a non-empty id.
            if (BuildConfig.BANNER_TEST_DEVICE_ID != null && !BuildConfig.BANNER_TEST_DEVICE_ID.equals(""))
                builder.addTestDevice(BuildConfig.BANNER_TEST_DEVICE_ID);
            AdRequest adRequest = builder.build();
            ad.loadAd(adRequest);
            ad.setAdListener(new AdListener() {
                @Override
                public void onAdLoaded() {
                    loaded();
                }

                @Override
                public void onAdClosed() {
                    closed();
                }

                @Override
                public void onAdFailedToLoad(int errorCode) {
                    error();
                }
            });
        }

        @Override
        public void show() {
            super.show();
            if (DEBUG && !isShowed && ad != null && !ad.isLoaded())
                Log.i(TAG, getClass().getSimpleName() + " not loaded. Cannot show");
            // If this ad is not loaded yet, nothing happens here; its later loaded() callback
            // restarts the chain, but only while continueToShow is true.
            if (!isShowed)
                if (ad != null && ad.isLoaded()) {
                    ad.show();
                }
        }
    }

    private class AdAudience extends Ads implements InterstitialAdListener {
        private InterstitialAd ad;

        public AdAudience(Context ctx, String adAudienceId) {
            ad = new InterstitialAd(ctx, adAudienceId);
            ad.setAdListener(this);
            ad.loadAd();
        }


        @Override
        public void show() {
            super.show();
            if (DEBUG && !isShowed && ad != null && !ad.isAdLoaded())
                Log.i(TAG, getClass().getSimpleName() + " not loaded. Cannot show");
            if (!isShowed)
                if (ad != null && ad.isAdLoaded()) {
                    ad.show();
                }
        }

        @Override
        public void destroy() {
            ad.destroy();
            super.destroy();
        }

        @Override
        public void onInterstitialDisplayed(Ad ad) {
        }

        @Override
        public void onInterstitialDismissed(Ad ad) {
            closed();
        }

        @Override
        public void onError(Ad ad, AdError adError) {
            error();
        }

        @Override
        public void onAdLoaded(Ad ad) {
            loaded();
        }

        @Override
        public void onAdClicked(Ad ad) {

        }
    }

    /**
     * isShowed marks a link as finished, either closed by the user or failed to load; after that
     * the link only forwards show() calls.
     */
    private abstract class Ads implements Chain {
        private Chain n;
        boolean isShowed = false;

        @Override
        public void setNextChain(Chain nextChain) {
            if (n == null)
                n = nextChain;
            else n.setNextChain(nextChain);
        }

        /**
         * Example with Admob then AdAudience: after Admob closes, show() at the head finds Admob
         * showed and forwards the call, and AdAudience shows if it is loaded. After that closes,
         * the head forwards again, and the tail, showed and with no next link, fires the
         * completion listener.
         */
        @Override
        @CallSuper
        public void show() {
            if (isShowed && n == null) { // complete
                isShowing = false;
                if (onComplateListener != null)
                    onComplateListener.onComplate();
            } else if (isShowed)
                n.show();
        }

        @Override
        public void destroy() {
            if (n != null) n.destroy();
        }

        public void loaded() {
            if (DEBUG) Log.i(TAG, "loaded() : " + getClass().getSimpleName());
            if (continueToShow) chain.show();
        }

        /**
         * A failed load counts as finished so the chain can skip it; the skip happens now only if
         * continueToShow is true, otherwise on the next show() call.
         */
        public void error() {
            if (DEBUG) Log.i(TAG, "error() : " + getClass().getSimpleName());
            isShowed = true;
            if (continueToShow) chain.show();
        }

        /**
         * Unlike loaded and error, a close always advances the chain regardless of continueToShow,
         * so the next ad or the completion follows at once.
         */
        public void closed() {
            if (DEBUG) Log.i(TAG, "closed() : " + getClass().getSimpleName());
            isShowed = true;
            chain.show();
        }
    }

    public interface Chain {
        void show();

        void setNextChain(Chain n);

        void destroy();
    }
}
