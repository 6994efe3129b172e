/*
 * Shows the match material layout and reports page start and end, plus session resume and pause,
 * to Umeng analytics; it does nothing else.
 */
package com.garvira.talkeer.presentation.view.activity.match;

import android.os.Bundle;

import com.garvira.talkeer.R;
import com.garvira.talkeer.presentation.view.activity.TalkeerBaseActivity;
import com.umeng.analytics.MobclickAgent;

/**
 * Extends the base activity without type arguments, so it fixes no view model or binding type.
 */
public class MacthMaterialActivity extends TalkeerBaseActivity {
    @Override
    public void onPause()
    {
        super.onPause();
        MobclickAgent.onPageEnd("MacthMaterialActivity");
        MobclickAgent.onPause(this);
    }
    @Override
    public void onResume()
    {
        super.onResume();
        MobclickAgent.onPageStart("MacthMaterialActivity");
        MobclickAgent.onResume(this);
    }
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_macth_material);
    }
}
