/*
 * Opens the full comment list for the current post when the "view all comments" link is clicked,
 * passing the static ReadMeContextActivity.readMeId as "id"; it reaches the activity through the
 * comment-page task that created it.
 */
package com.garvira.talkeer.presentation.view.activity.Dynamic;

import android.content.Intent;
import android.view.View;

final class ReadMeContextActivityAllCommentsClick implements View.OnClickListener
{

    ReadMeContextActivityAllCommentsClick(ReadMeContextActivityCommentPageTask outer)
    {
        this.outer = outer;
    }

    @Override
    public final void onClick(View view)
    {
        Intent intent = new Intent(outer.activity, ReadmeContextDialogCommmdActivity.class);
        intent.putExtra("id", ReadMeContextActivity.readMeId);
        outer.activity.startActivity(intent);
    }

    final ReadMeContextActivityCommentPageTask outer;
}
