/*
 * Toggles the like on the opened comment. It reads the liked flag from the comment's JSON, starts
 * LikeCommentTask or UnlikeCommentTask, and updates the icon, the count view and the JSON at once,
 * without waiting for the server reply. The JSONObject is the one CommentsLoadTask drew the header
 * from, so the flag and count written back here decide what the next tap does.
 */
package com.garvira.talkeer.presentation.view.activity.languageshow.contestdetail;

import android.view.View;
import android.widget.TextView;

import com.garvira.talkeer.util.CommonUtils;
import com.garvira.talkeer.R;

import org.json.JSONException;
import org.json.JSONObject;

final class CommentLikeClickListener implements View.OnClickListener {
    final JSONObject commentJson;
    final TextView likeView;
    final TextView likeCountView;
    final CommentsLoadTask task;

    CommentLikeClickListener(CommentsLoadTask loadTask, JSONObject object, TextView textView, TextView textView2) {
        this.task = loadTask;
        this.commentJson = object;
        this.likeView = textView;
        this.likeCountView = textView2;
    }

    @Override
    public void onClick(View v) {
        // A missing or non-boolean liked field leaves this false, so the tap is treated as a like.
        boolean liked = false;
        try {
            liked = commentJson.getBoolean("liked");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        if (liked) {
            try {
                new UnlikeCommentTask(task.fragment, commentJson.getString("id")).execute();
                likeView.setBackgroundResource(R.drawable.btn_praise_bg);
                commentJson.put("liked", false);
                String str = commentJson.getString("likeCount");
                if (CommonUtils.isUsableString(str)) {
                    // Example: a likeCount of "5" shows 4 and is stored back as the number 4; an
                    // unusable count string leaves both the view and the JSON count as they were.
                    int count = Integer.parseInt(str) - 1;
                    likeCountView.setText(String.valueOf(count));
                    commentJson.put("likeCount", count);
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        } else {
            try {
                CommonUtils.showTip(v);
                new LikeCommentTask(task.fragment, commentJson.getString("id")).execute();
                likeView.setBackgroundResource(R.drawable.praise_on);
                commentJson.put("liked", true);
                String strs = commentJson.getString("likeCount");
                if (CommonUtils.isUsableString(strs)) {
                    // A count of "0" becomes "1" directly; any other count is parsed and
                    // incremented, e.g. "7" becomes 8.
                    if (strs.equals("0")) {
                        likeCountView.setText("1");
                        commentJson.put("likeCount", "1");
                    } else {
                        int countss = Integer.parseInt(strs) + 1;
                        likeCountView.setText(String.valueOf(countss));
                        commentJson.put("likeCount", countss);
                    }
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }
}
