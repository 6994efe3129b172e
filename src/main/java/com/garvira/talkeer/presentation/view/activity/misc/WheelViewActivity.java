/*
 * Shows the wheel_view layout in a window without a title bar.
 */
package com.garvira.talkeer.presentation.view.activity.misc;

import android.os.Bundle;
import android.view.Window;

import com.garvira.talkeer.R;
import com.garvira.talkeer.presentation.view.activity.TalkeerBaseActivity;

public class WheelViewActivity extends TalkeerBaseActivity {
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // This call must come before setContentView, because requesting a window feature after the
        // content is set throws.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.wheel_view);
    }
}
