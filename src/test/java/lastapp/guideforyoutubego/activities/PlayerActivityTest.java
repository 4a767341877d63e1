/*
 * Starts PlayerActivity with a position extra. It checks that the player receives the video id at
 * that index of ygo_video_links and that an interstitial shows at start. It also checks that a
 * later pause shows a different interstitial, and how initialization failures are reported.
 */
package lastapp.guideforyoutubego.activities;

import static org.junit.Assert.*;

import android.content.Intent;

import com.facebook.ads.InterstitialAd;
import com.google.android.youtube.player.YouTubeInitializationResult;
import com.google.android.youtube.player.YouTubePlayerView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import lastapp.guideforyoutubego.R;

@RunWith(RobolectricTestRunner.class)
public class PlayerActivityTest {

    /**
     * Idles the main looper after setup, so work posted during start-up has run before any check.
     */
    private static PlayerActivity start(int position) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), PlayerActivity.class).putExtra("position", position);
        PlayerActivity activity = Robolectric.buildActivity(PlayerActivity.class, intent).setup().get();
        ShadowLooper.idleMainLooper();
        return activity;
    }

    private static YouTubePlayerView view(PlayerActivity activity) {
        return (YouTubePlayerView) activity.findViewById(R.id.youtube_view);
    }

    @Test
    public void playsTheVideoAtPosition() {
        PlayerActivity activity = start(2);
        assertEquals(activity.getResources().getStringArray(R.array.ygo_video_links)[2],
                view(activity).getPlayer().getVideoId());
    }

    @Test
    public void pauseShowsAdAndNextPauseUsesNewController() {
        InterstitialAd before = InterstitialAd.getLastShown();
        // Makes the next interstitial load succeed so one shows at start.
        InterstitialAd.fillNextLoad();
        PlayerActivity activity = start(0);
        InterstitialAd first = InterstitialAd.getLastShown();
        assertNotNull(first);
        // The test compares against the ad shown before it started, since getLastShown can carry
        // over from earlier tests.
        assertNotSame(before, first);

        // The next load is filled again before the first ad is dismissed. That way, the controller
        // built after this run completes has an ad ready for the pause.
        InterstitialAd.fillNextLoad();
        first.dismiss();
        ShadowLooper.idleMainLooper();
        view(activity).getPlayer().pause();
        ShadowLooper.idleMainLooper();
        assertNotNull(InterstitialAd.getLastShown());
        assertNotSame(first, InterstitialAd.getLastShown());
    }

    @Test
    public void initializationFailureShowsToastOrRecoveryDialog() {
        PlayerActivity activity = start(0);
        // INTERNAL_ERROR must produce a toast with error_player formatted with the result's name,
        // and no dialog.
        activity.onInitializationFailure(view(activity), YouTubeInitializationResult.INTERNAL_ERROR);
        assertEquals(activity.getString(R.string.error_player, "INTERNAL_ERROR"), ShadowToast.getTextOfLatestToast());
        assertNull(ShadowDialog.getLatestDialog());

        // SERVICE_MISSING must show a recovery dialog. The toast count stays at one, so no second
        // toast appears.
        activity.onInitializationFailure(view(activity), YouTubeInitializationResult.SERVICE_MISSING);
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        assertEquals(1, ShadowToast.shownToastCount());
    }
}
