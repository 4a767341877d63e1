/*
 * Plays one video from the ygo_video_links array in a fullscreen YouTube player and ties
 * interstitial ads to playback. onCreate builds an AdController, which is shown each time playback
 * pauses and is rebuilt through its completion listener, and then starts player initialization.
 * When initialization succeeds, the activity registers itself for playback events and cues the
 * video picked by the intent's position. A user-recoverable failure opens an error dialog whose
 * result retries initialization. When playback stops, removeFromYoutubePlayer hides two views
 * inside the player, each found by a path of child indexes.
 */
package lastapp.guideforyoutubego.activities;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.Toast;

import com.google.android.youtube.player.YouTubeBaseActivity;
import com.google.android.youtube.player.YouTubeInitializationResult;
import com.google.android.youtube.player.YouTubePlayer;
import com.google.android.youtube.player.YouTubePlayerView;

import io.presage.Presage;
import io.presage.utils.IADHandler;

import lastapp.guideforyoutubego.Consts;
import lastapp.guideforyoutubego.R;
import lastapp.guideforyoutubego.ads.AdController;

public class PlayerActivity extends YouTubeBaseActivity implements YouTubePlayer.OnInitializedListener, YouTubePlayer.PlaybackEventListener {
    private String TAG = "PlayerActivity";
    String id;
    /**
     * Request code for the recovery dialog; onActivityResult matches it to retry initialization.
     */
    private static final int RECOVERY_DIALOG_REQUEST = 1;
    private YouTubePlayerView youTubeView;
    /**
     * Paths of child indexes into the player's view tree, used by removeFromYoutubePlayer; the
     * view at the end of each path is hidden.
     */
    int[] youtubeLogo = {0, 0, 4, 0, 0, 3, 0, 1};
    int[] adWord = {0, 0, 5, 0, 1};
    private AdController ad;
    private AdController.OnCompleteListener onComplateListener;


    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        Log.i(TAG, "onCreate() saved/ad" + (savedInstanceState == null) + "/" + (ad == null));
        // The listener is created before loadAd runs because loadAd passes it to the builder; in
        // the reverse order the first controller would get null. Each completed ad builds a new
        // controller, so the next pause can show an ad again.
        onComplateListener = new AdController.OnCompleteListener() {
            @Override
            public void onComplate() {
                Log.i(TAG, "showing complated2");
                loadAd();

            }
        };
        if (savedInstanceState == null || ad == null) {

            loadAd();

        }
        this.requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(
                WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.player);
        youTubeView = (YouTubePlayerView) findViewById(R.id.youtube_view);
        // Initialization reports back through onInitializationSuccess or onInitializationFailure
        // on this activity.
        youTubeView.initialize(Consts.YOUTUBE_API_KEY, this);
        int pos = getIntent().getIntExtra("position", -1);
        // position comes from HeaderViewHolder as an index into ygo_video_links and must be in
        // range for this lookup.
        id = getResources().getStringArray(R.array.ygo_video_links)[pos];

    }

    /**
     * Replaces ad with a new controller built with noAutoShow and a Facebook audience placement;
     * onPaused shows it through showAds.
     */
    private void loadAd() {
        Log.i(TAG, "loading again");
        ad = new AdController.Builder(this)
                .noAutoShow()
                .addAdAudience(getString(R.string.faceb_interstitial_3))
                .setOnComplateListener(onComplateListener)
                .build();
    }


    @Override
    protected void onResume() {

        Log.i(TAG, "onResume()");
        super.onResume();
        // Asks Presage for an interstitial on every resume; each callback only logs the outcome.
        Presage.getInstance().adToServe("interstitial", new IADHandler() {

            @Override
            public void onAdNotFound() {
                Log.i("PRESAGE", "ad not found");

            }

            @Override
            public void onAdFound() {
                Log.i("PRESAGE", "ad found");
            }

            @Override
            public void onAdClosed() {
                Log.i("PRESAGE", "ad closed");
            }

            @Override
            public void onAdError(int code) {
                Log.i("PRESAGE", String.format("error with code %d", code));
            }

            @Override
            public void onAdDisplayed() {
                Log.i("PRESAGE", "ad displayed");
            }
        });


    }


    @Override
    public void onInitializationFailure(YouTubePlayer.Provider provider,
                                        YouTubeInitializationResult errorReason) {
        Log.e(TAG, "onInitializationFailure(): " + errorReason.toString());

        // For a recoverable error the player's own dialog is shown, and its result comes back to
        // onActivityResult under RECOVERY_DIALOG_REQUEST; any other error shows a long toast with
        // the error text formatted into error_player.
        if (errorReason.isUserRecoverableError()) {
            errorReason.getErrorDialog(this, RECOVERY_DIALOG_REQUEST).show();
        } else {
            String errorMessage = getString(R.string.error_player, errorReason.toString());
            Toast.makeText(this, errorMessage, Toast.LENGTH_LONG).show();
        }
    }

    @Override
    public void onInitializationSuccess(YouTubePlayer.Provider provider,
                                        YouTubePlayer player, boolean restored) {
        Log.i(TAG, "onInitializationSuccess()");
        // Registering here routes pause and stop events to onPaused and onStopped, which drive the
        // ad and the view hiding.
        player.setPlaybackEventListener(this);

        // A restored player keeps its earlier video and state, so only a fresh player loads id,
        // pauses it and sets the default style.
        if (!restored) {
            Log.i(TAG, "onInitializationSuccess() 2");
            player.loadVideo(id);
            player.pause();
            player.setPlayerStyle(YouTubePlayer.PlayerStyle.DEFAULT);
        }


    }

    /**
     * Each path is handled in its own try, so a failure on the adWord path still lets the
     * youtubeLogo path run.
     */
    private void makePlayerSimple() {
        try {
            removeFromYoutubePlayer(youTubeView, adWord);
        } catch (Exception e) {
            Log.e(TAG, "adword silme hatas\u0131");
        }

        try {
            removeFromYoutubePlayer(youTubeView, youtubeLogo);
        } catch (Exception e) {
            Log.e(TAG, "logo silme hatas\u0131");
        }


    }

    @Override
    public void onPlaying() {
        Log.i(TAG, "onPlaying()");

    }

    @Override
    public void onPaused() {
        Log.i(TAG, "onPaused() adNull:" + (ad == null));
        // The completion listener replaces ad after each show, so every pause uses the current
        // controller.
        if (ad != null)
            ad.showAds();


    }

    @Override
    public void onStopped() {
        Log.i(TAG, "onStopped()");
        makePlayerSimple();
    }

    @Override
    public void onBuffering(boolean b) {
        Log.i(TAG, "onBuffering()");
    }

    @Override
    public void onSeekTo(int i) {
        Log.i(TAG, "onSeekTo()");
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode,
                                    Intent data) {
        if (requestCode == RECOVERY_DIALOG_REQUEST) {
            // Retry initialization if user performed a recovery action
            youTubeView.initialize(Consts.YOUTUBE_API_KEY, this);
        }
    }

    /**
     * Walks depths one child index at a time from youtubePlayer and sets only the view at the last
     * index to GONE. With adWord {0, 0, 5, 0, 1}, it takes child 0, then that view's child 0, then
     * child 5, then child 0, and child 1 of that view is hidden. When a child can't be cast to
     * ViewGroup, the catch takes it as an ImageView from the same parent; an exception inside the
     * catch leaves the method, and makePlayerSimple catches it.
     */
    public void removeFromYoutubePlayer(ViewGroup youtubePlayer, int... depths) {
        for (int i = 0; i < depths.length; i++) {
            try {
                youtubePlayer = (ViewGroup) youtubePlayer.getChildAt(depths[i]);
                if (i == depths.length - 1) {
                    youtubePlayer.setVisibility(View.GONE);// this view is the one to be hidden
                }
            } catch (Exception e) {
                ImageView childAt = (ImageView) youtubePlayer.getChildAt(depths[i]);
                if (i == depths.length - 1) {
                    childAt.setVisibility(View.GONE);// this view is the one to be hidden
                }

            }
        }
    }
}
