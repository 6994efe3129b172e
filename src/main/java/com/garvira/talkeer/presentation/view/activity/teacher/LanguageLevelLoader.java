/*
 * Fetches the languages the member speaks and rebuilds the fragment's educationFlow with one
 * inflated row per language. work emits the interactor's array as JSON text, or null on failure.
 * onResult parses that text, then sets each row's name text and picks a level icon for it.
 */
package com.garvira.talkeer.presentation.view.activity.teacher;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.garvira.framework.api.MemberInteractor;
import com.garvira.framework.api.SingletonCache;
import com.garvira.framework.model.Result;
import com.garvira.framework.util.RxTask;
import com.garvira.framework.util.StringUtil;
import com.garvira.talkeer.R;
import com.garvira.talkeer.util.LogUtil;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import rx.Subscriber;

final class LanguageLevelLoader extends RxTask {
    final TeacherHomeFragment fragment;

    LanguageLevelLoader(TeacherHomeFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onResult(Object o) {
        String resultStr = (String) o;
        // Null or rejected input skips the rebuild, so any existing rows stay.
        if (StringUtil.isUsableString(resultStr)) {
            try {
                JSONArray ja = new JSONArray(resultStr);
                // The flow is cleared only after the text has parsed as an array. A bad element
                // later in the loop stops it, and the rows added before that point stay.
                fragment.educationFlow.removeAllViews();
                for (int i = 0; i < ja.length(); i++) {
                    View v = LayoutInflater.from(fragment.getContext()).inflate(R.layout.new_home_wojiang_layout, null);
                    JSONObject jo = ja.getJSONObject(i);
                    ((TextView) v.findViewById(R.id.wojiangnae)).setText(jo.getString("langName"));
                    String level = null;
                    // The first entry always gets the muyudengji3 icon, and its "level" is never
                    // read.
                    if (i == 0) {
                        ((ImageView) v.findViewById(R.id.muyudengji3)).setImageResource(R.drawable.muyudengji3);
                    } else {
                        // Other entries must have "level". The values "1", "2" and "3" pick
                        // dengji1 to dengji3; any other value keeps the layout's default image.
                        level = jo.getString("level");

                        if (level.equals("1")) {
                            ((ImageView) v.findViewById(R.id.muyudengji3)).setImageResource(R.drawable.dengji1);
                        } else if (level.equals("2")) {
                            ((ImageView) v.findViewById(R.id.muyudengji3)).setImageResource(R.drawable.dengji2);
                        } else if (level.equals("3")) {
                            ((ImageView) v.findViewById(R.id.muyudengji3)).setImageResource(R.drawable.dengji3);
                        }
                    }
                    fragment.educationFlow.addView(v);
                }
            } catch (JSONException e1) {
                e1.printStackTrace();
            }
        }

        // Logged on every call, including a null result.
        LogUtil.logError("______onNextonNext_____", "________________" + resultStr);

    }

    @Override
    public final void work(Subscriber observer) throws Throwable {
        Result<JSONArray> result = SingletonCache.getInstance(MemberInteractor.class).querySpeakLangs();
        String resultStr = result.success ? result.data.toString() : null;
        observer.onNext(resultStr);
    }
}
