/*
 * Asks the adapter's handler to play a reply's audio. When online, it builds a JSON payload with
 * the reply id, the type READMEREPLY and a download URL, and posts it as message code 98989899.
 * When offline, it only shows a long toast.
 */
package com.garvira.talkeer.presentation.view.adapter;

import android.os.Message;
import android.view.View;

import com.garvira.framework.util.MediaFiles;
import com.garvira.talkeer.R;
import com.garvira.talkeer.presentation.view.activity.Dynamic.ReadMeContextActivity;
import com.garvira.talkeer.util.NetworkUtil;
import com.garvira.talkeer.util.ToastUtils;

import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

final class DynamicAdapterReplyFloatPlayClick implements View.OnClickListener {
    final DynamicAdapter adapter;
    final HashMap map;
    final JSONObject json;
    final String url;

    DynamicAdapterReplyFloatPlayClick(DynamicAdapter adapter, HashMap map, JSONObject json, String url) {
        this.adapter = adapter;
        this.map = map;
        this.json = json;
        this.url = url;
    }

    @Override
    public final void onClick(View v) {
        if (NetworkUtil.isNetworkAvailable()) {
            Message msg = this.adapter.handler.obtainMessage();
            JSONObject repostJson = new JSONObject();
            try {
                // The row id is stored in the static ReadMeContextActivity.readMeId before the
                // payload is built, so it is shared state that outlives this click.
                ReadMeContextActivity.readMeId = this.map.get("id").toString();
                repostJson.put("id", this.json.getString("id").toString());
                repostJson.put("type", "READMEREPLY");
                repostJson.put("url", MediaFiles.toDownloadUrl(this.url));
            } catch (JSONException e) {
                e.printStackTrace();
            }
            msg.obj = repostJson.toString();
            msg.what = 98989899;
            this.adapter.handler.sendMessage(msg);
            return;
        }
        ToastUtils.showLongToast(this.adapter.context.getString(R.string.tip_network_offline));
    }
}
