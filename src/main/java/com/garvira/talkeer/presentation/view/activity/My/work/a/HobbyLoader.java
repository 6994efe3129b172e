/*
 * Loads the member profile and turns its hobbyTopics array into clickable labels in
 * HobbyFragment.topicFlow. work fetches the profile and emits its data as a JSON string, or null
 * when the request fails. onResult casts that back to String, parses it and replaces the
 * fragment's labels with one TextView per topic, each wired to a HobbyTopicClickListener that
 * carries that topic object.
 */
package com.garvira.talkeer.presentation.view.activity.My.work.a;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.garvira.framework.api.MemberInteractor;
import com.garvira.framework.api.SingletonCache;
import com.garvira.framework.model.Result;
import com.garvira.framework.util.RxTask;
import com.garvira.framework.util.StringUtil;
import com.garvira.talkeer.R;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import rx.Subscriber;

final class HobbyLoader extends RxTask {

    final HobbyFragment fragment;

    HobbyLoader(HobbyFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onResult(Object data) {
        // A detached fragment returns null here, and inflating labels needs a Context, so the
        // result is dropped.
        if (fragment.getContext() == null) {
            return;
        }
        String json = (String)data;
        if (StringUtil.isUsableString(json)) {
            try {
                JSONObject jsonObject = new JSONObject(json);
                try {
                    final JSONArray jsonArray = jsonObject.getJSONArray("hobbyTopics");
                    // The old labels are cleared only after the array is found, so a profile
                    // without hobbyTopics, or one that fails to parse, leaves the current labels
                    // in place; clearing also keeps a repeated load from doubling them, while a
                    // topic without topicText stops the loop and keeps the labels added so far.
                    fragment.topicFlow.removeAllViews();
                    for (int i=0; i<jsonArray.length(); i++) {
                        JSONObject hobbyTopic = jsonArray.getJSONObject(i);

                        View interestView = LayoutInflater.from(fragment.getContext()).inflate(R.layout.text_view_layout, null);
                        TextView textView = (TextView)interestView.findViewById(R.id.text_view_layout_s);
                        textView.setText(hobbyTopic.getString("topicText"));
                        textView.setOnClickListener(new HobbyTopicClickListener(fragment, hobbyTopic));
                        fragment.topicFlow.addView(interestView);
                    }
                }
                catch (JSONException e) {
                    e.printStackTrace();
                }
            }
            catch (JSONException ignored) {
            }
        }
    }

    @Override
    public final void work(Subscriber subscriber) throws Throwable {
        SingletonCache.getInstance(MemberInteractor.class);
        Result r = MemberInteractor.getProfile();
        String json = null;
        if (r.success) {
            json = r.data.toString();
        }
        subscriber.onNext(json);
    }
}
