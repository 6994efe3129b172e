/*
 * Handles taps on the practice entry's duration label set up by DetailLoadTask. With a network
 * connection, it builds a JSON payload of the entry id, type "MATCHLIST" and a download URL for
 * the recording. It also stores the id in MatchDetailContextActivity.practiceId and passes the
 * payload to the activity's startFloatWindow. Offline, it only shows a toast.
 */
package com.garvira.talkeer.presentation.d.a.match;

import android.view.View;

import com.garvira.framework.util.MediaFiles;
import com.garvira.talkeer.R;
import com.garvira.talkeer.presentation.view.activity.match.MatchDetailContextActivity;
import com.garvira.talkeer.util.NetworkUtil;
import com.garvira.talkeer.util.ToastUtils;

import org.json.JSONException;
import org.json.JSONObject;

final class ShareItemClickListener implements View.OnClickListener{
    private final DetailLoadTask task;
    private final JSONObject item;

    ShareItemClickListener(DetailLoadTask task,JSONObject item){
        this.task = task;
        this.item = item;
    }

    @Override
    public void onClick(View v) {
        if(NetworkUtil.isNetworkAvailable()){
            // record stays null if the entry has no "record" key.
            String record = null;
            try {
                record = item.getString("record");
            } catch (JSONException e) {
                e.printStackTrace();
            }
            JSONObject memData = new JSONObject();
            // If "id" is missing, nothing is put and the float window starts with an empty object.
            // If "id" is present, the id and type are put before the URL is built.
            try {
                MatchDetailContextActivity.practiceId = item.getString("id").toString();
                memData.put("id", item.getString("id").toString());
                memData.put("type", "MATCHLIST");
                memData.put("url", MediaFiles.toDownloadUrl(record));
            } catch (JSONException e) {
                e.printStackTrace();
            }
            task.presenter.matchDetailActivity.startFloatWindow(memData.toString());
        }else{
            ToastUtils.showLongToast(task.presenter.matchDetailActivity.getString(R.string.tip_network_offline));
        }
    }
}
