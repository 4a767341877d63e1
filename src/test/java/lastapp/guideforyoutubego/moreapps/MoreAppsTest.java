/*
 * Robolectric tests that Utils.loadMoreApp fills the static Consts.moreapps list and that
 * MoreAppsActivity shows that list. Store pages come from a local server whose base URL goes into
 * Consts.BASE_URL_PLAY_STORE, and package entries come from a JSON database file. setUp and
 * tearDown reset that shared static state around each test. Loading answers arrive later, so every
 * test calls load before it reads the list.
 */
package lastapp.guideforyoutubego.moreapps;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.*;
import android.widget.RatingBar;
import android.widget.TextView;

import com.sun.net.httpserver.*;

import java.io.File;
import java.io.IOException;
import java.net.InetSocketAddress;
import java.nio.file.Files;
import java.util.*;

import lastapp.guideforyoutubego.*;
import lastapp.guideforyoutubego.activities.MoreAppsActivity;

import org.junit.*;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.*;
import org.robolectric.shadows.ShadowLooper;

import playstore.PlayStoreServer;

@RunWith(RobolectricTestRunner.class)
public class MoreAppsTest {
    /**
     * Gives each test a fresh JSON database file; the folder is deleted after the test.
     */
    @Rule public TemporaryFolder tmp = new TemporaryFolder();

    @Before public void setUp() {
        Consts.BASE_URL_PLAY_STORE = PlayStoreServer.start();
        // The list is static, so without clearing, apps from an earlier test would inflate the
        // counts below.
        Consts.moreapps.clear();
    }

    @After public void tearDown() {
        PlayStoreServer.stop();
        // Without this, a database file set by one test would feed the next test's reads.
        System.clearProperty("firebase.database.file");
    }

    /**
     * Starts the load, then polls: each step runs pending main-looper callbacks and sleeps 20 ms.
     * It stops once count apps are listed or steps run out, so load(3, 500) sleeps at most 500 ×
     * 20 ms = 10 s. It never fails by itself; the assertions after it do.
     */
    private static void load(int count, int steps) throws Exception {
        Utils.loadMoreApp();
        for (int i = 0; i < steps && Consts.moreapps.size() < count; i++) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(20);
        }
    }

    @Test public void loadsStorePagesAndListsThem() throws Exception {
        // No database property is set, so the entries come from the stub's default file
        // stubs/data/database.json.
        load(3, 500);
        Map<String, GooglePlayElement> apps = new HashMap<>();
        // Keyed by name because arrival order is not fixed; duplicate names would collapse, so the
        // size check also proves the three names differ.
        for (GooglePlayElement e : Consts.moreapps) apps.put(e.name, e);
        assertEquals(3, apps.size());
        GooglePlayElement weather = apps.get("Weather & Sky");
        assertEquals("Sample Studio 3.8 $1.99", weather.author + " " + weather.rating + " " + weather.price);
        assertEquals("https://store.example.com/apps/details?id=com.example.weather&ref=moreapps", weather.link);
        assertEquals("", apps.get("Example Notes").price);
        assertEquals("https://store.example.com/apps/details?id=com.example.notes", apps.get("Example Notes").link);

        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MoreAppsActivity.class).putExtra("title", "Apps");
        MoreAppsActivity activity = Robolectric.buildActivity(MoreAppsActivity.class, intent).setup().get();
        assertEquals("Apps", activity.getTitle().toString());
        RecyclerView list = (RecyclerView) ((ViewGroup) activity.findViewById(android.R.id.content)).getChildAt(0);
        // Robolectric does not lay out views by itself; measuring and laying out at 480 × 2000
        // makes the list bind rows, and that height fits all three.
        list.measure(0, 0);
        list.layout(0, 0, 480, 2000);
        assertEquals(3, list.getChildCount());
        for (int i = 0; i < 3; i++) {
            View row = list.getChildAt(i);
            GooglePlayElement e = apps.get(((TextView) row.findViewById(R.id.name)).getText().toString());
            // An empty price is shown as FREE, as for the notes app checked above.
            assertEquals(e.price.isEmpty() ? "FREE" : e.price, ((TextView) row.findViewById(R.id.price)).getText().toString());
            assertEquals(Float.parseFloat(e.rating), ((RatingBar) row.findViewById(R.id.rating)).getRating(), 0.01f);
            row.performClick();
            Intent opened = shadowOf(activity).getNextStartedActivity();
            // Action and URI are joined so one assertion checks that the click opened a VIEW
            // intent on that app's link.
            assertEquals(Intent.ACTION_VIEW + e.link, opened.getAction() + opened.getDataString());
        }
    }

    @Test public void pageWithoutItsElementsStillListsTheApp() throws Exception {
        // Port 0 lets the system pick a free port; every request gets a page without the elements
        // the parser looks for.
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", new HttpHandler() {
            @Override public void handle(HttpExchange exchange) throws IOException {
                byte[] page = "<html><body><p>New layout</p></body></html>".getBytes();
                exchange.sendResponseHeaders(200, page.length);
                exchange.getResponseBody().write(page);
                exchange.close();
            }
        });
        server.start();
        Consts.BASE_URL_PLAY_STORE = "http://127.0.0.1:" + server.getAddress().getPort() + "/";
        File db = tmp.newFile();
        Files.write(db.toPath(), "{\"moreapps\":[{\"packageName\":\"com.example.new\",\"link\":\"http://l/1\"}]}".getBytes());
        System.setProperty("firebase.database.file", db.getPath());
        try {
            load(1, 200);
        } finally {
            // Stopped in finally so the port is released even when load throws.
            server.stop(0);
        }
        assertEquals(1, Consts.moreapps.size());
        assertEquals("http://l/1", Consts.moreapps.get(0).link);
        RecyclerView list = (RecyclerView) ((ViewGroup) Robolectric.setupActivity(MoreAppsActivity.class)
                .findViewById(android.R.id.content)).getChildAt(0);
        list.measure(0, 0);
        list.layout(0, 0, 480, 2000);
        // With no rating on the page, the row's bar shows 0.
        assertEquals(0f, ((RatingBar) list.getChildAt(0).findViewById(R.id.rating)).getRating(), 0f);
    }

    @Test public void unknownAppAddsNothing() throws Exception {
        File db = tmp.newFile();
        Files.write(db.toPath(), "{\"moreapps\":[{\"packageName\":\"no.such\"},{\"packageName\":\"com.example.puzzle\"}]}".getBytes());
        System.setProperty("firebase.database.file", db.getPath());
        // Only one app can arrive, so this waits all 50 steps (about 1 s), giving the unknown
        // package time to add something if it would.
        load(2, 50);
        assertEquals(1, Consts.moreapps.size());
        assertEquals("Block Puzzle <Classic>", Consts.moreapps.get(0).name);
    }
}
