/*
 * Flips the current member's vote on a practice entry through ReadAloudDetailPresenter.submitVote:
 * an entry already voted is unvoted, and any other entry is voted. The voted flag comes from the
 * item captured at load time. submitVote's reload rebuilds the listener with fresh data. On a
 * closed contest, submitVote shows a dialog instead and nothing is sent.
 */
package com.garvira.talkeer.presentation.d.a.match;

import android.view.View;
import android.widget.TextView;

import com.garvira.framework.util.StringUtil;
import com.garvira.talkeer.presentation.view.activity.match.MatchDetailActivity;

import org.json.JSONException;
import org.json.JSONObject;

final class VoteToggleClickListener implements View.OnClickListener{
    private final DetailLoadTask task;
    private final TextView countView;
    private final JSONObject item;

    VoteToggleClickListener(DetailLoadTask task, TextView countView, JSONObject item){
        this.task = task;
        this.countView = countView;
        this.item = item;
    }

    @Override
    public void onClick(View v) {
        try {
            // The count is read and written back unchanged, or as a single space when it is zero
            // or unusable. For example, "4" stays "4" and "" becomes " ". The updated number
            // appears once the detail reload redraws the view.
            String count = countView.getText().toString();
            int count_out = 0;
            if(StringUtil.isUsableString(count)){
                count_out = Integer.parseInt(count);
            }
            if(item.getBoolean("voted")){
                task.presenter.submitVote(MatchDetailActivity.contestId,
                        item.getString("id").toString(), false);
            }else{
                task.presenter.submitVote(MatchDetailActivity.contestId, item.getString("id").toString(), true);
            }
            if(count_out > 0){
                countView.setText(String.valueOf(count_out));
            }else{
                countView.setText(" ");
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
