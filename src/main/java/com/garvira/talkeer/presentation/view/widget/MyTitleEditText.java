package com.garvira.talkeer.presentation.view.widget;

import android.content.Context;
import android.text.InputFilter;
import android.text.Spanned;
import android.util.AttributeSet;

import com.garvira.framework.ui.widget.MyEditText;

/**
 * Edit field for a title: line breaks typed or pasted into it are left out, so the title stays
 * one line.
 */
public class MyTitleEditText extends MyEditText {

    public MyTitleEditText(Context context) {
        super(context);
        init();
    }

    public MyTitleEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    private void init() {
        setFilters(new InputFilter[]{new InputFilter() {
            @Override
            public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
                for (int i = start; i < end; i++) {
                    if (source.charAt(i) == '\n') {
                        return source.subSequence(start, end).toString().replace("\n", "");
                    }
                }
                return null;
            }
        }});
    }
}
