/*
 * Plays the record's voice clip by handing startFloatWindow a JSON string with the follow id, a
 * fixed type and the download URL.
 */
package com.garvira.talkeer.presentation.view.activity.Dynamic;

import android.view.View;

import com.garvira.framework.util.MediaFiles;

import org.json.JSONException;
import org.json.JSONObject;

final class ReadMeCommentsVoiceListener implements View.OnClickListener {
    final ReadMeComments outer;

    ReadMeCommentsVoiceListener(ReadMeComments comments) {
        this.outer = comments;
    }

    @Override 
    public final void onClick(View view) {
        ReadMeComments comments = outer;
        // voice is the record's uri, as stored by ReadMeCommentsDetailTask.
        String obj = outer.detail.get("voice").toString();
        JSONObject jSONObject = new JSONObject();
        try {
            jSONObject.put("id", comments.followId);
            jSONObject.put("type", "FOLLOWMEREADGENDU");
            jSONObject.put("url", MediaFiles.toDownloadUrl(obj));
        }catch (JSONException e) {
            e.printStackTrace();
        }
        comments.startFloatWindow(jSONObject.toString());
    }
}
