/*
 * Click listener that, when the network is available, builds a small JSON payload for a reply's
 * audio and posts it as a string to the adapter's handler with code 98989899; offline it only
 * shows a toast. It also stores the item's id in a static field on ReadMeContextActivity, which
 * that screen shares.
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

final class DynamicAdapter3ReplyFloatPlayClick implements android.view.View.OnClickListener {

    @Override
    public final void onClick(View view)
    {
        if(NetworkUtil.isNetworkAvailable())
        {
            Message message = adapter.handler.obtainMessage();
            JSONObject jsonobject = new JSONObject();
            try
            {
                ReadMeContextActivity.readMeId = item.get("id").toString();
                // The payload id comes from json, not item; if it is missing, getString throws
                // JSONException, the later puts are skipped and the message still goes out with
                // fewer fields.
                jsonobject.put("id", json.getString("id").toString());
                jsonobject.put("type", "READMEREPLY");
                jsonobject.put("url", MediaFiles.toDownloadUrl(url));
            }
            catch(JSONException jsonexception)
            {
                jsonexception.printStackTrace();
            }
            message.obj = jsonobject.toString();
            message.what = 98989899;
            adapter.handler.sendMessage(message);
        } else
        {
            ToastUtils.showShortToast(adapter.activity.getString(R.string.tip_network_offline));
        }
    }

    final DynamicAdapter3 adapter;
    final HashMap item;
    final JSONObject json;
    final String url;

    DynamicAdapter3ReplyFloatPlayClick(DynamicAdapter3 outer, HashMap hashmap, JSONObject jsonobject, String s)
    {
        adapter = outer;
        item = hashmap;
        json = jsonobject;
        url = s;
    }
}
