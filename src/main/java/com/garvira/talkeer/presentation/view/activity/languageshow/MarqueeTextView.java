/*
 * A text view that always reports itself focused, so text set to marquee ellipsizing keeps
 * scrolling even while another view holds focus.
 */
package com.garvira.talkeer.presentation.view.activity.languageshow;

import android.content.Context;
import android.support.v7.widget.AppCompatTextView;
import android.util.AttributeSet;

public class MarqueeTextView extends AppCompatTextView {

    public MarqueeTextView(Context context) {
        super(context);
    }

    public MarqueeTextView(Context context, AttributeSet atts) {
        super(context, atts);
    }

    public MarqueeTextView(Context context, AttributeSet atts, int defStyle) {
        super(context, atts, defStyle);
    }

    @Override
    public boolean isFocused() {
        return (true);
    }

}
