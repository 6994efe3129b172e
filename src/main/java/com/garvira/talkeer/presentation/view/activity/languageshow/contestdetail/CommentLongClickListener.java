/*
 * Handles a long press on the opened comment's text by opening the fragment's report dialog for
 * that comment. It passes the comment's memberId, the code "91", the contest id, the comment id,
 * an empty fifth argument and the comment's content.
 */
package com.garvira.talkeer.presentation.view.activity.languageshow.contestdetail;

import android.view.View;

import org.json.JSONException;
import org.json.JSONObject;

final class CommentLongClickListener implements View.OnLongClickListener {
    final JSONObject commentJson;
    final CommentsLoadTask task;

    CommentLongClickListener(CommentsLoadTask task, JSONObject jsonObject) {
        this.task = task;
        commentJson = jsonObject;
    }

    @Override
    public boolean onLongClick(View v) {
        try {
            task.fragment.showReportDialog(commentJson.getString("memberId"), "91", task.fragment.contestId, commentJson.getString("id"), "", commentJson.getString("content"));
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // Returning true consumes the long press, so no ordinary click follows it.
        return true;
    }
}
