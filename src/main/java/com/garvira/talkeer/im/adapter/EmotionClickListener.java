package com.garvira.talkeer.im.adapter;

import android.view.View;

/**
 * Keeps an emotion index. Its own click does nothing; the index is package-visible for
 * EmotionClickListener$1.
 */
public final class EmotionClickListener
        implements View.OnClickListener {
    String index;

    public EmotionClickListener(String paramString) {
        this.index = paramString;
    }

    @Override
    public void onClick(View paramView) {
    }
}
