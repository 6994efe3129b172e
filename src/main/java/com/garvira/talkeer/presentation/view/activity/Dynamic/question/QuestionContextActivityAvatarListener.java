/*
 * Click listener that opens IntroductionActivity for the question's author, passing the detail
 * JSON's mid as the id extra.
 */
package com.garvira.talkeer.presentation.view.activity.Dynamic.question;

import android.content.Intent;
import android.view.View;

import com.garvira.talkeer.presentation.view.activity.User.IntroductionActivity;

import org.json.JSONException;

final class QuestionContextActivityAvatarListener
    implements android.view.View.OnClickListener
{

    /**
     * Detail task that gives access to the activity and its detailJson.
     */
    final QuestionContextActivityDetailTask parent;

    QuestionContextActivityAvatarListener(QuestionContextActivityDetailTask task)
    {
        parent = task;
    }

    @Override
    public final void onClick(View view)
    {
        Intent intent = new Intent(parent.activity, IntroductionActivity.class);
        // If mid is missing, the JSONException is only printed and the activity still starts,
        // without an id extra.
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
