/*
 * Drives MainActivity and its helpers: which screen a row click opens, where the adapter places ad
 * rows, when the rating and userad dialogs appear, the banner in each tab and restoring the
 * selected tab. Before each test, resetPrefs clears the cached Prefs instance by reflection, so no
 * test reuses one built for an earlier application.
 */
package lastapp.guideforyoutubego.activities;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.lang.reflect.Field;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import lastapp.guideforyoutubego.R;
import lastapp.guideforyoutubego.adapters.RecyclerViewAdapter;
import lastapp.guideforyoutubego.ads.AdsHelper;
import lastapp.guideforyoutubego.ads.Prefs;
import lastapp.guideforyoutubego.fragments.TabFragment;
import lastapp.guideforyoutubego.model.Userad;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    @Before
    public void resetPrefs() throws Exception {
        Field f = Prefs.class.getDeclaredField("instance");
        f.setAccessible(true);
        f.set(null, null);
    }

    /**
     * Finds the TabFragment whose type argument matches and lays out its list. It then clicks the
     * row at the given adapter position and returns the activity that click started. It fails with
     * an AssertionError if no tab has that type.
     */
    private static Intent clickRow(MainActivity activity, int type, int adapterPosition) {
        for (Fragment f : activity.getSupportFragmentManager().getFragments()) {
            if (!(f instanceof TabFragment) || f.getArguments().getInt("type") != type) continue;
            RecyclerView list = (RecyclerView) f.getView().findViewById(R.id.recyclerView);
            // The list is measured at 480 by 4000 pixels and laid out so that the rows exist as
            // view holders. Without this pass, findViewHolderForAdapterPosition returns null.
            list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                    View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
            list.layout(0, 0, 480, 4000);
            list.findViewHolderForAdapterPosition(adapterPosition).itemView.performClick();
            return shadowOf(activity).getNextStartedActivity();
        }
        throw new AssertionError("no tab of type " + type);
    }

    @Test
    public void rowClickOpensItsScreenAndDetailShowsThatSection() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        ShadowLooper.idleMainLooper();
        // Adapter position 5 is guide item 4, one less because an ad row sits at position 3. In
        // the same way, video position 4 maps to item 3.
        Intent guide = clickRow(activity, RecyclerViewAdapter.LIST_TYPE_CONTENT, 5);
        assertEquals(DetailActivity.class.getName(), guide.getComponent().getClassName());
        assertEquals(4, guide.getIntExtra("position", -1));
        Intent video = clickRow(activity, RecyclerViewAdapter.LIST_TYPE_LINK, 4);
        assertEquals(PlayerActivity.class.getName(), video.getComponent().getClassName());
        assertEquals(3, video.getIntExtra("position", -1));

        // DetailActivity is built from the intent the click produced, so it must show entry 4 of
        // both the header and the content arrays.
        Activity detail = Robolectric.buildActivity(DetailActivity.class, guide).setup().get();
        assertEquals(detail.getResources().getStringArray(R.array.ygo_headers)[4],
                ((TextView) detail.findViewById(R.id.header)).getText().toString());
        assertEquals(detail.getResources().getStringArray(R.array.ygo_contents)[4],
                ((TextView) detail.findViewById(R.id.text)).getText().toString());
    }

    @Test
    public void adRowFollowsEveryThirdItem() {
        // Seven items give nine rows: one ad row after each full group of three, and none after
        // the trailing single item. Rows are classed against row 0, which is always a list item.
        RecyclerViewAdapter adapter = new RecyclerViewAdapter(null, 0, new String[7]);
        StringBuilder rows = new StringBuilder();
        for (int i = 0; i < adapter.getItemCount(); i++)
            rows.append(adapter.getItemViewType(i) == adapter.getItemViewType(0) ? 'L' : 'A');
        assertEquals("LLLALLLAL", rows.toString());
    }

    @Test
    public void ratingDialogOnlyAtListedLaunchCounts() {
        Activity activity = Robolectric.buildActivity(DetailActivity.class).setup().get();
        // The count is written straight into pref_file. A count of 3 must show no dialog, while 2
        // shows the enjoy dialog with apprate_enjoy_yes on its positive button.
        activity.getSharedPreferences("pref_file", 0).edit().putInt("launch_times", 3).commit();
        AdsHelper.showRating(activity);
        assertTrue(ShadowDialog.getShownDialogs().isEmpty());
        activity.getSharedPreferences("pref_file", 0).edit().putInt("launch_times", 2).commit();
        AdsHelper.showRating(activity);
        assertEquals(activity.getString(R.string.apprate_enjoy_yes),
                ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).getText());
    }

    @Test
    public void useradDialogFromDatabaseAndEachKind() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        ShadowLooper.idleMainLooper();
        // The first dialog comes from the userad entry in the database read during startup.
        AlertDialog fromDb = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals("Try Example Notes", ((TextView) fromDb.findViewById(R.id.alertTitle)).getText());

        // Userad's first two flags select the dialog. Both true gives a custom image dialog whose
        // positive view opens the link. True then false gives an AlertDialog showing the title and
        // message. A false first flag shows nothing, and neither does null.
        AdsHelper.showUseradDialog(activity, new Userad(true, true, "Y", "N", "T", "M", "http://u/1"));
        Dialog image = ShadowDialog.getLatestDialog();
        assertFalse(image instanceof AlertDialog);
        image.findViewById(R.id.positive).performClick();
        Intent open = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, open.getAction());
        assertEquals("http://u/1", open.getDataString());

        AdsHelper.showUseradDialog(activity, new Userad(true, false, "Y", "N", "T", "M", "http://u/2"));
        AlertDialog text = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals("T", ((TextView) text.findViewById(R.id.alertTitle)).getText());
        assertEquals("M", ((TextView) text.findViewById(android.R.id.message)).getText());
        text.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Idling lets the click's work finish before the started activity is read.
        ShadowLooper.idleMainLooper();
        assertEquals("http://u/2", shadowOf(activity).getNextStartedActivity().getDataString());

        AdsHelper.showUseradDialog(activity, new Userad(false, false, "Y", "N", "T", "M", "http://u/3"));
        AdsHelper.showUseradDialog(activity, null); // no userad node in the database
        // The latest dialog is still the text dialog, which shows that neither of the last two
        // calls opened one.
        assertSame(text, ShadowDialog.getLatestDialog());
    }

    @Test
    public void eachStartShowsOneBannerUnderEachList() {
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        // A stop and a restart must not add a second banner, so each banner_container keeps
        // exactly one child.
        controller.pause().stop().start().resume();
        for (Fragment f : controller.get().getSupportFragmentManager().getFragments())
            if (f instanceof TabFragment)
                assertEquals(1, ((ViewGroup) f.getView().findViewById(R.id.banner_container)).getChildCount());
    }

    @Test
    public void selectedTabIsRestored() {
        ActivityController<MainActivity> first = Robolectric.buildActivity(MainActivity.class).setup();
        ViewPager pager = (ViewPager) first.get().findViewById(R.id.pager);
        // With no tab saved, the pager starts at 0.
        assertEquals(0, pager.getCurrentItem());
        pager.setCurrentItem(1);
        // Pausing stores tab 1 in Prefs, and the second activity reads it in onCreate.
        first.pause();
        MainActivity second = Robolectric.buildActivity(MainActivity.class).setup().get();
        assertEquals(1, ((ViewPager) second.findViewById(R.id.pager)).getCurrentItem());
    }
}
