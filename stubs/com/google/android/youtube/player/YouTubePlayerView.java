// Stand-in for the YouTube Android Player API: an empty view whose player only keeps the video id.
package com.google.android.youtube.player;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.ViewGroup;

public class YouTubePlayerView extends ViewGroup implements YouTubePlayer.Provider {

    private Player player;

    public YouTubePlayerView(Context context) {
        super(context);
    }

    public YouTubePlayerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Reports success later on the main looper, always with wasRestored false.
     */
    @Override
    public void initialize(String developerKey, final YouTubePlayer.OnInitializedListener listener) {
        if (player == null) player = new Player();
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                listener.onInitializationSuccess(YouTubePlayerView.this, player, false);
            }
        });
    }

    /**
     * Test hook: the player made by initialize, or null before it.
     */
    public Player getPlayer() {
        return player;
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        for (int i = 0; i < getChildCount(); i++) {
            getChildAt(i).layout(0, 0, r - l, b - t);
        }
    }

    public static final class Player implements YouTubePlayer {
        private PlaybackEventListener playbackEventListener;
        private String videoId;
        private PlayerStyle playerStyle = PlayerStyle.DEFAULT;

        private Player() {
        }

        @Override
        public void setPlaybackEventListener(PlaybackEventListener listener) {
            this.playbackEventListener = listener;
        }

        @Override
        public void loadVideo(String videoId) {
            this.videoId = videoId;
        }

        /**
         * Reports onPaused to the playback listener right away.
         */
        @Override
        public void pause() {
            if (playbackEventListener != null) playbackEventListener.onPaused();
        }

        @Override
        public void setPlayerStyle(PlayerStyle style) {
            this.playerStyle = style;
        }

        /**
         * Test hook: the id given to the last loadVideo, or null.
         */
        public String getVideoId() {
            return videoId;
        }
    }
}
