/*
 * Builds an IntroductionActivity intent from the detail task's activity data and starts it from
 * that same activity.
 */
package com.garvira.talkeer.presentation.view.activity.Dynamic.question;

import android.content.Intent;
import android.view.View;

import com.garvira.talkeer.presentation.view.activity.User.IntroductionActivity;

import org.json.JSONException;

/**
 * Does the same as QuestionContextActivityAvatarListener for another view. It opens the author profile from
 * mid.
 */
final class QuestionContextActivityNicknameListener
    implements android.view.View.OnClickListener
{

    /**
     * Detail task whose activity supplies detailJson and launches the intent.
     */
    final QuestionContextActivityDetailTask parent;

    QuestionContextActivityNicknameListener(QuestionContextActivityDetailTask task)
    {
        parent = task;
    }

    @Override
    public final void onClick(View view)
    {
        Intent intent = new Intent(parent.activity, IntroductionActivity.class);
        // A missing mid only prints the stack trace; IntroductionActivity still starts, without
        // the id extra.
        try
        {
            intent.putExtra("id", parent.activity.detailJson.getString("mid").toString());
        }
        catch (JSONException jsonexception)
        {
            jsonexception.printStackTrace();
        }
        parent.activity.startActivity(intent);
    }
}
