/*
 * Shows a single layout and finishes itself whenever it is paused, so leaving it in any way ends
 * it and it never stays in the back stack.
 */
package com.garvira.talkeer.presentation.view.activity.languageshow;

import android.app.Activity;
import android.os.Bundle;

import com.garvira.talkeer.R;

public class SecondaryActivity extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_secondary);
    }

    @Override
    protected void onPause() {
        finish();
        super.onPause();
    }
}
