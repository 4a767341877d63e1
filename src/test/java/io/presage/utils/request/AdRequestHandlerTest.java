/*
 * Feeds JSON replies and failures into an AdRequestHandler. Because this test is the handler's
 * EventListener, it can check which result types are reported. It also checks that the
 * RequestQueue has no pending request afterwards. setUp gives Presage the application, empties
 * AdManager's request list and adds the handler to the queue, so each test starts with exactly one
 * pending request. The JSON is written with single quotes, which are turned into double quotes
 * before use.
 */
package io.presage.utils.request;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Build;
import android.os.Looper;

import io.presage.Presage;
import io.presage.managers.*;

import java.io.IOException;
import java.util.*;

import org.apache.http.client.HttpResponseException;
import org.junit.*;
import org.junit.runner.RunWith;
import org.robolectric.*;
import org.robolectric.util.ReflectionHelpers;

@RunWith(RobolectricTestRunner.class)
public class AdRequestHandlerTest implements EventListener {
    private final Application app = RuntimeEnvironment.getApplication();
    private final List<String> events = new ArrayList<>();
    private final RequestQueue queue = new RequestQueue();
    private final AdRequestHandler handler = new AdRequestHandler(app, this);
    /**
     * Holds the content of the last result that carried any. It stays null if no result did.
     */
    private Map<String, Object> content;

    @Override public void onEvent(AdResult result) {
        events.add(result.getType());
        if (result.getContent() != null) content = result.getContent();
    }

    @Before public void setUp() {
        Presage.getInstance().setContext(app);
        AdManager.getRequests().clear();
        queue.add(handler);
    }

    /**
     * Broadcasts the hide action for one ad id, then runs the main looper so the receiver handles
     * it before the next assertion.
     */
    private void hide(String id) {
        app.sendBroadcast(new Intent("io.presage.ad.HIDE").putExtra("id", id));
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test public void replyShowsAdAndRequestsOtherKeys() {
        handler.addExtra("k", "v");
        handler.onSuccess(("{'ad':{'id':'a1','campaign_id':'c1','advertiser':{'id':'adv1'},'format':{'type':"
                + "'multi_webviews','params':[{'name':'helper','value':'multi_webviews'},{'name':'is_video',"
                + "'value':false}]}},'config':{'a':1}}").replace('\'', '"'));
        // Idling the looper lets the work posted by onSuccess run, so both success and open are
        // recorded before the check.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(Arrays.asList("success", "open"), events);
        assertEquals("[ad, config]", content.keySet().toString());
        // The reply's config key becomes one AdFormatRequest. That request shares the reply map,
        // carries the extra added before the reply and reports to this listener.
        assertEquals(1, AdManager.getRequests().size());
        AdFormatRequest request = AdManager.getRequests().get(0);
        assertEquals("config", request.getType());
        assertSame(content, request.getParameters());
        assertEquals("v", request.getExtras().get(0).get("content"));
        assertSame(this, request.getListener());
        assertTrue(queue.getPending().isEmpty());
        assertTrue(Presage.getInstance().isReady());
        // A hide for a different id leaves the count at two. Only the shown ad's id, a1, adds
        // close.
        hide("other");
        assertEquals(2, events.size());
        hide("a1");
        assertEquals(Arrays.asList("success", "open", "close"), events);
    }

    @Test public void replyNotAnObjectFailsAndReleasesTheQueue() {
        handler.onSuccess("[1]");
        assertEquals(Arrays.asList("failure"), events);
        assertTrue(queue.getPending().isEmpty());
    }

    @Test public void videoAdWithoutAdvertiserBelowApi16FailsAndReleasesTheQueue() {
        int sdk = Build.VERSION.SDK_INT;
        // SDK_INT is forced to 15 and restored in finally, so later tests see the real level even
        // if onSuccess throws.
        ReflectionHelpers.setStaticField(Build.VERSION.class, "SDK_INT", 15);
        try {
            // A video ad without an advertiser block has to fail at this level. That failure must
            // also release the queue.
            handler.onSuccess("{'ad':{'id':'a2','format':{'type':'execute','params':[{'name':'is_video','value':true}]}}}"
                    .replace('\'', '"'));
        } finally {
            ReflectionHelpers.setStaticField(Build.VERSION.class, "SDK_INT", sdk);
        }
        assertEquals(Arrays.asList("failure"), events);
        assertTrue(queue.getPending().isEmpty());
    }

    /**
     * Covers each onFailure overload with status 404 or 500, with and without a body. The handler
     * is added back between calls, so every check starts with it pending. Four calls must give
     * exactly four failure events.
     */
    @Test public void everyFailureReleasesTheQueue() {
        handler.onFailure(new HttpResponseException(404, "x"), "x");
        assertTrue(queue.getPending().isEmpty());
        queue.add(handler);
        handler.onFailure(new HttpResponseException(404, "x"));
        assertTrue(queue.getPending().isEmpty());
        queue.add(handler);
        handler.onFailure(new IOException());
        assertTrue(queue.getPending().isEmpty());
        queue.add(handler);
        handler.onFailure(new HttpResponseException(500, "x"), "x");
        assertTrue(queue.getPending().isEmpty());
        assertEquals(Arrays.asList("failure", "failure", "failure", "failure"), events);
    }
}
