/*
 * Shows the read-aloud contest rules screen: onCreate sets the layout and title, and onResume and
 * onPause report the page start and end to MobclickAgent, keyed by this class's simple name, along
 * with the session resume and pause.
 */
package com.garvira.talkeer.presentation.view.activity.match;

import android.os.Bundle;

import com.garvira.talkeer.R;
import com.garvira.talkeer.presentation.view.activity.TalkeerBaseActivity;
import com.umeng.analytics.MobclickAgent;

/**
 * 朗读比赛介绍
 */
public class AloudContestActivity extends TalkeerBaseActivity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_aloud_contest);
        setTitle(R.string.RulesofReadAloudContest);
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd(getClass().getSimpleName());
        MobclickAgent.onPause(this);
    }

    @Override
    public void onResume() {
        super.onResume();
        MobclickAgent.onPageStart(getClass().getSimpleName());
        MobclickAgent.onResume(this);
    }
}
