/*
 * Keeps one lazily created, process-wide player that every screen reaches through getInstance.
 * Callers use createPlayer before playing and getPlayer when they only need to inspect the player,
 * because getPlayer returns null until the first createPlayer.
 */
package app.audio;

import app.util.AppMediaPlayer;

/**
 * Owns the one chapter-audio player of the app. The player is created on demand by createPlayer
 * and stays null until then.
 */
public class AudioPlayerManager {
    private static AudioPlayerManager instance;
    private AppMediaPlayer player;

    /**
     * Synchronized so that two threads asking at the same moment still share a single instance.
     */
    public static synchronized AudioPlayerManager getInstance() {
        if (instance == null) {
            instance = new AudioPlayerManager();
        }
        return instance;
    }

    public AppMediaPlayer getPlayer() {
        return player;
    }

    public AppMediaPlayer createPlayer() {
        if (player == null) {
            player = new AppMediaPlayer();
        }
        return player;
    }

    /**
     * Stops and resets the player, so the next play loads its source afresh.
     */
    public void stopPlayer() {
        if (player == null) return;
        try {
            // A player that refuses to stop in its current state throws IllegalStateException.
            // That exception is ignored so the reset below still runs.
            if (player.isPlaying()) {
                player.stop();
            }
        } catch (IllegalStateException e) {
            // not in a stoppable state
        }
        player.reset();
    }
}
