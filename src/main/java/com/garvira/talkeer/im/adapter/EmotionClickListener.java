/*
 * Carries an emotion index from one listener to a second: EmotionClickReporter reads the index
 * from the EmotionClickListener it wraps. On each click it hands a map holding that index under
 * "index" to its callback, with the key "emotionClick", so the callback learns which emotion was
 * tapped.
 */
package com.garvira.talkeer.im.adapter;

import android.view.View;

import com.garvira.framework.util.ResponseCallback;

import java.util.HashMap;
import java.util.Map;

/**
 * Keeps an emotion index. Its own click does nothing; the index is package-visible for
 * EmotionClickReporter.
 */
public final class EmotionClickListener
        implements View.OnClickListener {
    String index;

    public EmotionClickListener(String index) {
        this.index = index;
    }

    @Override
    public void onClick(View view) {
    }

    static final class EmotionClickReporter
            implements View.OnClickListener
    {
        final EmotionClickListener clickListener;
        final ResponseCallback callback;

        EmotionClickReporter(EmotionClickListener clickListener, ResponseCallback callback) {
            this.clickListener = clickListener;
            this.callback = callback;
        }

        @Override
        public void onClick(View view)
        {
            // A new map is built on every click, so no map is shared between two clicks; the index
            // is read at click time, not when the reporter is created.
            Map map = new HashMap<>();
            map.put("index", this.clickListener.index);
            this.callback.onResult("emotionClick", map);
        }
    }
}
