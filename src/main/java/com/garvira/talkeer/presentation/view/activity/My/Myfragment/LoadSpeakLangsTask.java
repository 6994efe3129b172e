/*
 * Loads the languages the user speaks and draws them as tags in the activity's
 * dynamicDetailedFlowLayout. work() queries the cached MemberInteractor and emits the data as
 * text, or null when the call is not successful. onResult parses that text as a JSON array and
 * inflates one tag per entry. applyUserInfo starts it only when teachingState is 2.
 */
package com.garvira.talkeer.presentation.view.activity.My.Myfragment;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.garvira.framework.api.MemberInteractor;
import com.garvira.framework.api.SingletonCache;
import com.garvira.framework.model.Result;
import com.garvira.talkeer.util.CommonUtils;
import com.garvira.framework.util.RxTask;
import com.garvira.talkeer.R;
import com.garvira.talkeer.util.LogUtil;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import rx.Subscriber;

final class LoadSpeakLangsTask extends RxTask {
    final EditInformationActivity activity;

    LoadSpeakLangsTask(EditInformationActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResult(Object response) {
        String resp = (String) response;
        if (CommonUtils.isUsableString(resp)) {
            try {
                JSONArray array = new JSONArray(resp);
                // Cleared before adding, since each profile load can start this task again and
                // would otherwise stack duplicate tags.
                activity.getBinding().dynamicDetailedFlowLayout.removeAllViews();
                for (int j = 0; j < array.length(); j++) {
                    View flowlayout = LayoutInflater.from(activity).inflate(R.layout.new_home_wojiang_layout, null);
                    JSONObject jsonObj = array.getJSONObject(j);

                    TextView textView1 = (TextView) flowlayout.findViewById(R.id.wojiangnae);
                    textView1.setText(jsonObj.getString("langName"));
                    // The first entry always gets the muyudengji3 badge whatever its level. Later
                    // entries use level 1, 2 or 3 to pick dengji1 to dengji3, and any other level
                    // leaves the image untouched.
                    if (j == 0) {
                        ImageView sign = (ImageView) flowlayout.findViewById(R.id.muyudengji3);
                        sign.setImageResource(R.drawable.muyudengji3);
                    } else {
                        String num = jsonObj.getString("level");
                        if (num.equals("1")) {
                            ImageView sign = (ImageView) flowlayout.findViewById(R.id.muyudengji3);
                            sign.setImageResource(R.drawable.dengji1);
                        } else if (num.equals("2")) {
                            ImageView sign = (ImageView) flowlayout.findViewById(R.id.muyudengji3);
                            sign.setImageResource(R.drawable.dengji2);
                        } else if (num.equals("3")) {
                            ImageView sign = (ImageView) flowlayout.findViewById(R.id.muyudengji3);
                            sign.setImageResource(R.drawable.dengji3);
                        }
                    }

                    activity.getBinding().dynamicDetailedFlowLayout.addView(flowlayout);
                }

            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        // The raw response is logged whether or not it parsed, including null.
        LogUtil.logError("______onNextonNext_____", "________________" + resp);

    }

    @Override
    public void work(Subscriber subscriber) throws Throwable {

        Result result = SingletonCache.getInstance(MemberInteractor.class).querySpeakLangs();
        String data = result.success ? result.data.toString() : null;
        subscriber.onNext(data);

    }


}
