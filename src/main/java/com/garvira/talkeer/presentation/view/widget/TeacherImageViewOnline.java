package com.garvira.talkeer.presentation.view.widget;

import android.content.Context;
import android.util.AttributeSet;

/**
 * A teacher's avatar: a CircleImageViewOnline that always has the teacher ring.
 */
public class TeacherImageViewOnline extends CircleImageViewOnline {

    public TeacherImageViewOnline(Context context) {
        this(context, null);
    }

    public TeacherImageViewOnline(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public TeacherImageViewOnline(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        setIfteacher(true);
    }
}
