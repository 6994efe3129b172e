/*
 * Shows the activity_liven layout and nothing else; HotUserActivity opens it from the
 * question-mark image in its title bar.
 */
package com.garvira.talkeer.presentation.view.activity.hot;

import android.os.Bundle;

import com.garvira.talkeer.R;
import com.garvira.talkeer.presentation.view.activity.TalkeerBaseActivity;

public class LivenActivity extends TalkeerBaseActivity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_liven);
    }
}
