/*
 * Handles the HTTP response of an ad request. On success it parses the JSON body, builds a NewAd
 * from its "ad" object and, for some format types, creates a controller and shows the ad on the
 * main thread. A broadcast receiver turns SHOW and HIDE broadcasts for that ad's id into "open"
 * and "close" events. Every other top-level key of the body goes to AdManager as an
 * AdFormatRequest carrying the parsed map, the collected extras and the listener. Each return path
 * calls onRequestFinished on the RequestQueue given to setListener, so setListener must be called
 * before a response arrives.
 */
package io.presage.utils.request;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;

import io.presage.Presage;
import io.presage.actions.ActionDispatcher;
import io.presage.actions.ActionRequest;
import io.presage.ads.AdControllerFactory;
import io.presage.ads.NewAd;
import io.presage.ads.NewAdController;
import io.presage.events.EventData;
import io.presage.formats.FormatException;
import io.presage.json.GsonProvider;
import io.presage.managers.AdFormatRequest;
import io.presage.managers.AdManager;
import io.presage.model.Parameter;
import io.presage.utils.MainThread;
import io.presage.utils.PermissionUtils;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.http.client.HttpResponseException;

import shared_presage.com.google.gson.Gson;
import shared_presage.com.google.gson.JsonArray;
import shared_presage.com.google.gson.JsonElement;
import shared_presage.com.google.gson.JsonObject;
import shared_presage.com.google.gson.JsonParser;
import shared_presage.com.loopj.android.http.AsyncHttpResponseHandler;
import shared_presage.org.apache.log4j.Logger;

/**
 * Serves as both the async HTTP response callback and the RequestSettings target, so one instance
 * is configured through the setters and then receives the response.
 */
public class AdRequestHandler extends AsyncHttpResponseHandler implements
        RequestSettings
{

    /**
     * The logger.
     */
    private static Logger logger = Logger.getLogger(AdRequestHandler.class);

    /**
     * The context.
     */
    Context context;

    /**
     * The listener.
     */
    EventListener listener;

    /**
     * Extras parameters.
     */
    private List<Map<String, String>> extras;

    /**
     * Request url.
     */
    private String requestUrl;

    /**
     * Request tag.
     */
    private String requestTag;

    /**
     * Helper for ad request.
     */
    private AdManager requestHelper;

    /**
     * Ref to requester.
     */
    private WeakReference<RequestQueue> callbackRef;

    private boolean enabled;

    /**
     * Constructor.
     * 
     * @param context the context.
     * @param listener the event listener.
     */
    public AdRequestHandler(
            final Context context,
            final EventListener listener) {
        this.context = context;
        this.listener = listener;
        // The list starts empty and grows only through addExtra; onSuccess hands it to each
        // AdFormatRequest it creates.
        this.extras = new ArrayList<Map<String, String>>();
        this.enabled = false;
    }

    /**
     * Each call appends a new two-entry map keyed type and content, and nothing checks earlier
     * entries: calling addExtra("a", "b") twice leaves two equal maps in the list.
     */
    @Override
    public final void addExtra(final String type, final String content) {
        final Map<String, String> extra = new HashMap<String, String>();
        extra.put("type", type);
        extra.put("content", content);
        extras.add(extra);
    }

    @Override
    public void onSuccess(final String content) {
        NewAd ad;
        JsonObject rootNode;
        try {
            // Runs of CR and LF are replaced by one space, so a multi-line body is logged on one
            // line.
            logger.debug(String.format("Receive %s",
                    content.replaceAll("[\r\n]+", " ")));
            // A parse error, or a root that is not a JSON object, ends here with a failure event.
            rootNode = (JsonObject) new JsonParser().parse(content);
        } catch (Exception e) {
            e.printStackTrace();
            if (listener != null) {
                listener.onEvent(AdResultFactory.create("failure", null));
            }
            callbackRef.get().onRequestFinished(this);
            return;
        }

        // Only a body with an "ad" key can produce an ad; otherwise ad stays null and every key
        // goes through the AdManager branch below.
        if (rootNode.has("ad")) {
            try {
                // Before deserializing, the "application" parameter's require_permissions value is
                // replaced with the list from PermissionUtils, so the NewAd sees that list instead
                // of the server's; any error here is printed and ignored, and deserialization
                // still runs.
                final JsonArray params = rootNode.getAsJsonObject("ad")
                        .getAsJsonArray("params");
                if (params != null) {
                    for (final JsonElement element : params) {
                        final JsonElement name = element.getAsJsonObject().get("name");
                        if (name.getAsString().equals("application")) {
                            final JsonObject value = element.getAsJsonObject()
                                    .get("value").getAsJsonObject();
                            value.remove("require_permissions");
                            value.add("require_permissions", new Gson()
                                    .toJsonTree(PermissionUtils.getInstance().getRequiredPermissions()));
                        }
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }

            ad = GsonProvider
                    .getGson(Presage.getInstance().getContext())
                    .fromJson(rootNode.getAsJsonObject("ad"), NewAd.class);

            final String adFormat = ad.getFormatDescriptor().getType();
            final String adLauncher = ad.getFormatDescriptor().getParameterValue(
                    "helper", String.class);
            // && binds tighter than ||, so the ad is kept for format multi_webviews or execute, or
            // for launch_activity only when its helper parameter is multi_webviews;
            // launch_activity with any other helper sets ad to null.
            boolean showAd =
                    "multi_webviews".equals(adFormat) || "execute"
                            .equals(adFormat) || "launch_activity".equals(
                            adFormat) && "multi_webviews".equals(
                            adLauncher);
            if (!showAd) {
                ad = null;
            }
        } else {
            ad = null;
        }

        Map<String, Object> map;

        try {
            // The body is parsed a second time, into a plain Map, to walk its top-level keys; if
            // that fails the queue is released without any event.
            map = new Gson().fromJson(content, Map.class);
        } catch (Exception e) {
            e.printStackTrace();
            callbackRef.get().onRequestFinished(this);
            return;
        }
        if (map != null) {
            for (final String key : map.keySet()) {
                // The "ad" key is handled here only when a displayable ad was built; when the ad
                // was dropped, its "ad" key falls to the else branch like any other key.
                if (ad != null && "ad".equals(key)) {
                    try {
                        // The "served" event with advertiser, campaign and ad ids is sent only
                        // when the ad has an advertiser.
                        if (ad.getAdvertiser() != null) {
                            final EventData data = new EventData();
                            data.put("type", "served");

                            final ActionRequest ar = ActionDispatcher.getInstance().createAction(
                                    context,
                                    callbackRef.get(),
                                    "send_event",
                                    "send_ad_event",
                                    data);

                            ar.setAdIds(ad.getAdvertiser().getId(),
                                    ad.getCampaignId(),
                                    ad.getId());
                            ar.execute();

                        }
                        final Parameter param = ad.getFormatDescriptor()
                                .getParameter("is_video");
                        // The ad is shown unless it is flagged is_video on a device below Jelly
                        // Bean; that case throws FormatException(2), which the catch below reports
                        // as a video error.
                        if (param == null || !param.getAsBoolean() || Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                            final NewAdController controller
                                    = AdControllerFactory
                                    .getInstance()
                                    .forType("format")
                                    .withFlag(1)
                                    .withFlag(16)
                                    .create(
                                            context,
                                            callbackRef.get(),
                                            ad,
                                            ad.getFormatDescriptor());
                            // A final copy of ad, so the anonymous receiver can read it.
                            final NewAd servedAd = ad;
                            BroadcastReceiver receiver = new BroadcastReceiver() {
                                @Override
                                public void onReceive(Context context, Intent intent) {
                                    String id = intent.getStringExtra("id");

                                    // Broadcasts are matched on their "id" extra against this ad's
                                    // id; those for other ads, or any broadcast when the ad has no
                                    // id, are ignored.
                                    if (servedAd.getId() != null && servedAd.getId().equals(id)) {
                                        String action = intent.getAction();

                                        if (action.equals("io.presage.ad.HIDE")) {
                                            if (listener != null) {
                                                listener.onEvent(AdResultFactory.create("close", null));
                                            }

                                            // After HIDE the receiver unregisters itself through
                                            // the handler's context; the empty catch absorbs the
                                            // exception thrown if it is no longer registered.
                                            try {
                                                AdRequestHandler.this.context.unregisterReceiver(this);
                                            } catch (Exception e) {
                                            }
                                        } else if (action.equals("io.presage.ad.SHOW")) {
                                            // SHOW only sends "open"; the receiver stays
                                            // registered until a matching HIDE.
                                            if (listener != null) {
                                                listener.onEvent(AdResultFactory.create("open", null));
                                            }
                                        }
                                    }
                                }
                            };

                            IntentFilter filter = new IntentFilter();
                            filter.addAction("io.presage.ad.HIDE");
                            filter.addAction("io.presage.ad.SHOW");

                            // The receiver is registered before showAd is posted to the main
                            // thread, so it is already listening when the ad is displayed.
                            context.registerReceiver(receiver, filter);

                            MainThread.post(new Runnable() {
                                @Override
                                public void run() {
                                    controller.showAd();
                                }
                            });
                        } else {
                            throw new FormatException(2);
                        }
                    } catch (final FormatException formatException) {
                        // The error event is tagged video and carries the exception message; the
                        // advertiser id is sent as null when the ad has no advertiser.
                        final EventData data = new EventData();
                        data.put("type", "error");
                        data.put("error_type", "video");
                        data.put("error_message", formatException.getMessage());

                        final ActionRequest ar = ActionDispatcher.getInstance().createAction(
                                context,
                                callbackRef.get(),
                                "send_event",
                                "send_ad_event",
                                data);
                        ar.setAdIds(ad.getAdvertiser() != null ? ad.getAdvertiser().getId() : null,
                                ad.getCampaignId(), ad.getId());
                        ar.setError("video", formatException.getMessage());
                        ar.execute();
                        // With a listener the method releases the queue and returns here, skipping
                        // the success event and onSDKReady; without one the loop continues.
                        if (listener != null) {
                            listener.onEvent(AdResultFactory.create("failure", null));
                            callbackRef.get().onRequestFinished(this);
                            return;
                        }
                    }
                } else {
                    // AdManager's instance is cached in requestHelper on first use, while the
                    // request itself comes from the static createRequest with the key passed as
                    // both arguments.
                    if (requestHelper == null) {
                        requestHelper = AdManager.getInstance();
                    }

                    final AdFormatRequest request = AdManager.createRequest(key, key);
                    // A null request skips the key; otherwise the request gets the whole parsed
                    // map, not just this key's value, together with the extras and the listener.
                    if (request != null) {
                        request.setParameters(map);
                        request.setExtras(extras);
                        request.setListener(listener);
                    }
                }
            }

            // The success event carries the full map and is sent once, after every key has been
            // handled.
            if (listener != null) {
                listener.onEvent(AdResultFactory.create("success", map));
            }
        }

        // onSDKReady is reached only on this path, not after a parse failure or after a video
        // error when a listener is set.
        callbackRef.get().onRequestFinished(this);
        Presage.getInstance().onSDKReady();
    }

    /**
     * The failure event is sent before the error is examined; anything but a 4xx
     * HttpResponseException, such as a 500 status or an IOException, is logged as a warning, and
     * every branch releases the queue.
     */
    @Override
    public void onFailure(
            final Throwable throwable,
            final String content) {
        if (listener != null) {
            listener.onEvent(AdResultFactory.create("failure", null));
        }

        if (throwable instanceof HttpResponseException) {
            final HttpResponseException exception = (HttpResponseException) throwable;

            // For 4xx responses the failure event is sent and the queue released; nothing is
            // logged.
            if (exception.getStatusCode() >= 400 && exception.getStatusCode() < 500) {
                callbackRef.get().onRequestFinished(this);
                return;
            } else {
                logFailure();
                callbackRef.get().onRequestFinished(this);
            }
        } else {
            logFailure();
            callbackRef.get().onRequestFinished(this);
        }
    }

    /**
     * Same handling as the two-argument overload, for callbacks without a body; the 4xx range is
     * 400 to 499 inclusive.
     */
    @Override
    public void onFailure(final Throwable throwable) {
        if (listener != null) {
            listener.onEvent(AdResultFactory.create("failure", null));
        }

        if (throwable instanceof HttpResponseException) {
            final HttpResponseException exception = (HttpResponseException) throwable;

            if (exception.getStatusCode() >= 400 && exception.getStatusCode() < 500) {
                callbackRef.get().onRequestFinished(this);
                return;
            } else {
                logFailure();
                callbackRef.get().onRequestFinished(this);
            }
        } else {
            logFailure();
            callbackRef.get().onRequestFinished(this);
        }
    }

    /**
     * Log failure.
     */
    private static void logFailure() {
        logger.warn("Request failed");
    }

    @Override
    public final void setRequestUrl(final String url) {
        this.requestUrl = url;
    }

    @Override
    public final void setRequestTag(final String tag) {
        this.requestTag = tag;
    }

    /**
     * Stores the queue that each finishing path notifies and that is passed to created actions and
     * controllers; it is held weakly, so this handler does not keep the queue alive.
     */
    @Override
    public final void setListener(final RequestQueue requester) {
        this.callbackRef = new WeakReference<RequestQueue>(requester);
    }

    @Override
    public final void setEnabled(final boolean enabled) {
        this.enabled = enabled;
    }
}
