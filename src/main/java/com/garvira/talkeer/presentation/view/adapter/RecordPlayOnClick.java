/*
 * On tap, when the network is available, builds a JSON payload with the comment's recordId, the
 * type "MATCHLIST" and the download URL of the record. It posts this as a string Message to the
 * adapter's handler. The same recordId is stored in MatchDetailContextActivity's static
 * practiceId. Offline, it only shows a network toast.
 */
package com.garvira.talkeer.presentation.view.adapter;

import android.os.Message;
import android.view.View;

import com.garvira.framework.util.MediaFiles;
import com.garvira.talkeer.R;
import com.garvira.talkeer.presentation.view.activity.match.MatchDetailContextActivity;
import com.garvira.talkeer.util.NetworkUtil;
import com.garvira.talkeer.util.ToastUtils;

import org.json.JSONException;
import org.json.JSONObject;

final class RecordPlayOnClick implements View.OnClickListener {
   private final MatchListAdapter4 adapter;
   private final JSONObject object;
   private final String recordUrl;

   RecordPlayOnClick(MatchListAdapter4 adapter, JSONObject object, String recordUrl) {
      this.adapter = adapter;
      this.object = object;
      this.recordUrl = recordUrl;
   }

   @Override
   public final void onClick(View view) {
      if(NetworkUtil.isNetworkAvailable()) {
         Message message = this.adapter.handler.obtainMessage();
         JSONObject payload = new JSONObject();

         try {
            // The static field is written before the message is sent, so whoever handles the
            // message can already read it.
            MatchDetailContextActivity.practiceId = this.object.getString("recordId").toString();
            payload.put("id", this.object.getString("recordId").toString());
            payload.put("type", "MATCHLIST");
            payload.put("url", MediaFiles.toDownloadUrl(this.recordUrl));
         } catch (JSONException e) {
            e.printStackTrace();
         }

         message.obj = payload.toString();
         message.what = 98989899;
         this.adapter.handler.sendMessage(message);
      } else {
         ToastUtils.showShortToast(this.adapter.context.getString(R.string.tip_network_offline));
      }

   }
}
