// Stand-in for the YouTube Android Player API: the player and its callbacks.
package com.google.android.youtube.player;

public interface YouTubePlayer {

    void setPlaybackEventListener(PlaybackEventListener listener);

    void loadVideo(String videoId);

    void pause();

    void setPlayerStyle(PlayerStyle style);

    interface Provider {
        void initialize(String developerKey, OnInitializedListener listener);
    }

    interface OnInitializedListener {
        void onInitializationSuccess(Provider provider, YouTubePlayer player, boolean wasRestored);

        void onInitializationFailure(Provider provider, YouTubeInitializationResult errorReason);
    }

    interface PlaybackEventListener {
        void onPlaying();

        void onPaused();

        void onStopped();

        void onBuffering(boolean isBuffering);

        void onSeekTo(int newPositionMillis);
    }

    /**
     * Only DEFAULT here; the real enum also has MINIMAL and CHROMELESS.
     */
    enum PlayerStyle {
        DEFAULT
    }
}
