/*
 * Holds a process-wide singleton, created when Holder is first loaded. Its public service field
 * lets other code, such as CollectServer's receiver, reach the running PlayService.
 */
package com.garvira.talkeer.util.play;

import android.app.Activity;

import java.util.ArrayList;
import java.util.List;

public final class PlayManager {
    public PlayService service;
    private final List<Activity> activities = new ArrayList<>();

    private PlayManager() {
    }

    public static final class Holder {
        private static PlayManager instance = new PlayManager();

        public static PlayManager getInstance() {
            return instance;
        }
    }

}
