package com.garvira.talkeer.presentation.view.widget.controller.player;

import java.util.HashMap;
import java.util.Map;

/**
 * Keeps the one IjkVideoView that is playing, so that starting another player releases it, and
 * the saved positions of the videos played with savingProgress.
 */
public class VideoPlayerManager {

    private static VideoPlayerManager instance;

    private IjkVideoView currentPlayer;
    private final Map<String, Integer> progress = new HashMap<>();

    public static synchronized VideoPlayerManager getInstance() {
        if (instance == null) {
            instance = new VideoPlayerManager();
        }
        return instance;
    }

    /**
     * Releases the player that played before, unless it is the one starting now.
     */
    void setCurrentPlayer(IjkVideoView player) {
        if (currentPlayer != null && currentPlayer != player) {
            IjkVideoView previous = currentPlayer;
            currentPlayer = null;
            previous.release();
        }
        currentPlayer = player;
    }

    void clearCurrentPlayer(IjkVideoView player) {
        if (currentPlayer == player) {
            currentPlayer = null;
        }
    }

    void saveProgress(String url, int position) {
        progress.put(url, position);
    }

    int getSavedProgress(String url) {
        Integer position = progress.get(url);
        return position == null ? 0 : position;
    }

    /**
     * Pauses the current player, if any.
     */
    public void pause() {
        if (currentPlayer != null) {
            currentPlayer.pause();
        }
    }

    /**
     * Releases the current player, if any.
     */
    public void release() {
        if (currentPlayer != null) {
            IjkVideoView player = currentPlayer;
            currentPlayer = null;
            player.release();
        }
    }
}
