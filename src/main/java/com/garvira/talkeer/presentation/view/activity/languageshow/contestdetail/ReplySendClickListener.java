/*
 * Send button of the single-comment view. It reads the fragment's reply box and, when the text is
 * usable, starts ReplyPostTask for the comment id and view held by the CommentsLoadTask.
 */
package com.garvira.talkeer.presentation.view.activity.languageshow.contestdetail;

import android.view.View;

import com.garvira.talkeer.util.CommonUtils;

final class ReplySendClickListener implements View.OnClickListener {
    final CommentsLoadTask task;

    ReplySendClickListener(CommentsLoadTask loadTask) {
        this.task = loadTask;
    }

    @Override
    public void onClick(View v) {
        String str = task.fragment.replyEdit.getText().toString();
        if (CommonUtils.isUsableString(str))
            new ReplyPostTask(task.fragment, task.commentId, str, task.rootView).execute();
    }
}
