package com.garvira.talkeer.presentation.view.activity.Dynamic;

import android.view.View;

import com.garvira.framework.util.MediaFiles;

import org.json.JSONException;
import org.json.JSONObject;

final class ReadMeComments$3 implements View.OnClickListener {
    final ReadMeComments outer;

    ReadMeComments$3(ReadMeComments readMeComments) {
        this.outer = readMeComments;
    }

    /**
     * Plays the record's voice in the floating window. A JSONException is only logged, so the
     * payload may lack later keys such as url.
     */
    @Override 
    public final void onClick(View view) {
        ReadMeComments comments = outer;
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
