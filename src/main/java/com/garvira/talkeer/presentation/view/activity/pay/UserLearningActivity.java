/*
 * Lists the languages a member is learning, for the member whose "mid" and "nickname" come from
 * the intent. onCreate loads the list with listLangLearn through an RxTask. onResult parses a JSON
 * array of objects with a "langName" into the languages list, then binds LanguageAdapter to it. An
 * empty array, a failed call or bad JSON shows a tip text instead. Two buttons open a chat with
 * the member and the member's timetable.
 */
package com.garvira.talkeer.presentation.view.activity.pay;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.garvira.framework.api.MemberInteractor;
import com.garvira.framework.api.SingletonCache;
import com.garvira.framework.model.Result;
import com.garvira.framework.util.RxTask;
import com.garvira.talkeer.R;
import com.garvira.talkeer.presentation.view.activity.Chat.M2mMsgActivity;
import com.garvira.talkeer.presentation.view.activity.TalkeerBaseActivity;
import com.garvira.talkeer.presentation.view.activity.timetab.UserTableActivity;
import com.garvira.talkeer.presentation.view.widget.MyListView;
import com.umeng.analytics.MobclickAgent;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

import rx.Subscriber;

/**
 * 查看用户的学习语言
 */
public class UserLearningActivity extends TalkeerBaseActivity {

    MyListView languageListView;
    LanguageAdapter languageAdapter;

    String nickname = "";
    String memberId = "";
    /**
     * Filled once in onResult before the adapter is created; the adapter reads this list directly.
     */
    List<String> languages = new ArrayList<>();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_user_learning);

        languageListView = (MyListView) findViewById(R.id.my_proffessor_list);
        nickname = getIntent().getStringExtra("nickname");
        memberId = getIntent().getStringExtra("mid");
        // String concatenation turns a missing nickname extra into the text "null" in the title.
        setTitleText(nickname + " " + getString(R.string.Thestudyoflanguage));

        new RxTask() {
            @Override
            public void work(Subscriber subscriber) throws Throwable {
                Result result = SingletonCache.getInstance(MemberInteractor.class).listLangLearn(memberId);
                // null marks a failed call; onResult turns it into the same empty-state tip as an
                // empty array.
                String jsonData = null;
                if (result.success){
                    jsonData = result.data.toString();
                }
                subscriber.onNext(jsonData);
            }

            @Override
            public void onResult(Object obj) {
                String jsonData = (String) obj;
                try {
                    // Thrown only to reach the catch, which shows the tip.
                    if (jsonData == null) {
                        throw new JSONException("no data");
                    }
                    JSONArray jsonArray = new JSONArray(jsonData);
                    // e.g. [{"langName":"English"},{"langName":"French"}] adds two rows. An
                    // element without langName throws, so no adapter is set and the tip shows.
                    if (jsonArray.length() > 0) {
                        for (int i = 0; i < jsonArray.length(); i++) {
                            JSONObject jsonObject = jsonArray.getJSONObject(i);
                            languages.add(jsonObject.getString("langName"));
                        }
                    } else {
                        findViewById(R.id.user_learning_tpis).setVisibility(View.VISIBLE);
                        ((TextView) findViewById(R.id.user_learning_tpis)).setText(getString(R.string.Havenotchosentolearnalanguage));
                    }
                    // Also set for an empty array, giving zero rows under the tip.
                    languageAdapter = new LanguageAdapter();
                    languageListView.setAdapter(languageAdapter);
                } catch (JSONException e) {
                    findViewById(R.id.user_learning_tpis).setVisibility(View.VISIBLE);
                    ((TextView) findViewById(R.id.user_learning_tpis)).setText(getString(R.string.Havenotchosentolearnalanguage));
                }
            }
        }.execute();

        findViewById(R.id.chatsss).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The chat screen receives the member id under the key "memberId", not "mid".
                startActivity(new Intent(UserLearningActivity.this, M2mMsgActivity.class).putExtra("memberId", memberId));
            }
        });
        findViewById(R.id.me_table).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Reads the extras again at click time and forwards mid, avatar and nickname to
                // the timetable screen.
                String nickname = getIntent().getStringExtra("nickname");
                String avatar = getIntent().getStringExtra("avatar");
                startActivity(new Intent(UserLearningActivity.this, UserTableActivity.class).putExtra("mid", memberId).putExtra("avatar", avatar).putExtra("nickname", nickname));
            }
        });
    }

    @Override
    public void onResume() {
        super.onResume();
        MobclickAgent.onPageStart("UserLearningActivity");
        MobclickAgent.onResume(this);
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("UserLearningActivity");
        MobclickAgent.onPause(this);
    }

    /**
     * Adapter over the activity's languages list; each row is one language name.
     */
    final class LanguageAdapter extends BaseAdapter {

        @Override
        public final int getCount() {
            return languages.size();
        }

        @Override
        public final Object getItem(int position) {
            return languages.get(position);
        }

        @Override
        public final long getItemId(int position) {
            // Rows have no ids of their own, so the position is used.
            return position;
        }

        @Override
        public final View getView(final int position, View convertView, ViewGroup parent) {
            if (convertView == null) {
                // A new row is inflated only when none is handed back for reuse; reused rows just
                // get new text.
                convertView = LayoutInflater.from(UserLearningActivity.this).inflate(R.layout.learning_item_list_layout, null);
            }
            ((TextView) convertView.findViewById(R.id.text_item)).setText(languages.get(position));
            return convertView;
        }
    }
}
