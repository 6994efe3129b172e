/*
 * Screen for one evaluation's details. It reads the "id" extra and loads it through
 * CommentDetailsTask, and it reports page start and end to analytics in onResume and onPause.
 */
package com.garvira.talkeer.presentation.view.activity.pay.evaluation;

import android.os.Bundle;

import com.garvira.talkeer.R;
import com.garvira.talkeer.presentation.view.activity.TalkeerBaseActivity;
import com.umeng.analytics.MobclickAgent;

public class CommentdetailsActivity extends TalkeerBaseActivity {
    // Set to false after a reply is posted; the evaluation list then reloads once and resets it.
    public static boolean needsReload=true;
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_commentdetails);
        String id = getIntent().getStringExtra("id");
        loadDetails(id);
    }

    @Override
    public void onResume() {
        super.onResume();
        MobclickAgent.onPageStart("CommentdetailsActivity");
        MobclickAgent.onResume(this);
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("CommentdetailsActivity");
        MobclickAgent.onPause(this);
    }

    /**
     * CreateMmtCommentTask also calls this after a reply to refresh the screen; each call starts a
     * new request.
     */
    public void loadDetails(final String commentId) {
        new CommentDetailsTask(this, commentId).execute();
    }
}
