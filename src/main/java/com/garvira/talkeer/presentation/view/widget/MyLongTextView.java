package com.garvira.talkeer.presentation.view.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

/**
 * Text view for a long text that shows a short form (the expand text) first; a MoreLessListener
 * switches between the short form and the whole text on each click.
 */
public class MyLongTextView extends TextView {

    private String expandText = "";
    private String originalText = "";
    private boolean expanded;

    public MyLongTextView(Context context) {
        super(context);
    }

    public MyLongTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public MyLongTextView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    /**
     * The short form, shown while the view is collapsed.
     */
    public void setExpandText(String text) {
        expandText = text;
        if (!expanded) {
            setText(text);
        }
    }

    /**
     * The whole text, shown while the view is expanded.
     */
    public void setOriginalText(String text) {
        originalText = text;
        if (expanded) {
            setText(text);
        }
    }

    public void toggle() {
        expanded = !expanded;
        setText(expanded ? originalText : expandText);
    }

    /**
     * Click listener that expands or collapses the MyLongTextView it is set on.
     */
    public static class MoreLessListener implements OnClickListener {

        public MoreLessListener(Context context) {
        }

        @Override
        public void onClick(View v) {
            if (v instanceof MyLongTextView) {
                ((MyLongTextView) v).toggle();
            }
        }
    }
}
