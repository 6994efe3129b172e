/*
 * Lists the languages the current user is learning and sends edits through a bind check. Each
 * onResume fetches the learning-language list, keeps the names in languages and stores them in the
 * "user_info" preferences under "learnLangs". It also switches between the list view and the
 * empty-state view and sets a fresh LanguageListAdapter. Tapping the languages text or the edit
 * button calls openLearningOrBind, which asks for the bind status and opens LearningActivity when
 * bound or Bind1Activity otherwise.
 */
package com.garvira.talkeer.presentation.view.activity.pay.mylearning;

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
import com.garvira.talkeer.util.CommonUtils;
import com.garvira.framework.util.PrefStore;
import com.garvira.framework.util.RxTask;
import com.garvira.talkeer.R;
import com.garvira.talkeer.presentation.view.activity.My.Myfragment.LearningActivity;
import com.garvira.talkeer.presentation.view.activity.My.bind.Bind1Activity;
import com.garvira.talkeer.presentation.view.activity.TalkeerBaseActivity;
import com.garvira.talkeer.presentation.view.widget.MyListView;
import com.garvira.talkeer.util.ToastUtils;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import rx.Subscriber;

public class LearninglanguageActivity extends TalkeerBaseActivity {


    MyListView learningList;
    LanguageListAdapter languageAdapter;
    TextView learningLangsText;

    /**
     * Names only, in the order of the server array; filled in onResume and read by
     * LanguageListAdapter for its count, items and row text.
     */
    List<String> languages = new ArrayList<>();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_learninglanguage);
        setTitle(R.string.Ilearningalanguage);
        learningList = (MyListView) findViewById(R.id.learning_lang_list);
        learningLangsText = (TextView) findViewById(R.id.learning_lans);
        learningLangsText.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
             openLearningOrBind();
            }
        });


        findViewById(R.id.Edites).setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
          openLearningOrBind();
            }
        });




    }

    /**
     * The reply must be a JSON object with a boolean "isBinded"; if that is missing, getBoolean
     * throws, the exception is printed and neither screen opens. A failed request shows
     * result.data in a long toast.
     */
    public void openLearningOrBind(){
        new RxTask() {
            @Override
            public void work(Subscriber s) throws Throwable {
                s.onNext(SingletonCache.getInstance(MemberInteractor.class).getBindStatus());
            }
            @Override
            public void onResult(Object objResult) {
                final Result result = (Result) objResult;
                if (result.success) {
                    try {
                        JSONObject obj = new JSONObject(result.data.toString());
                        if(obj.getBoolean("isBinded")){
                            Intent intent =new Intent(LearninglanguageActivity.this, LearningActivity.class);
                            startActivity(intent);
                        }else{
                            Intent intent =new Intent(LearninglanguageActivity.this, Bind1Activity.class);
                            startActivity(intent);

                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }

                } else {
                    ToastUtils.showLongToast(result.data.toString());
                }
            }
        }.execute();



    }
    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("LearninglanguageActivity");
        MobclickAgent.onPause(this);
    }



    @Override
    public void onResume() {
        super.onResume();
        new RxTask() {
            @Override
            public void work(Subscriber s) throws Throwable {
                Result result = SingletonCache.getInstance(MemberInteractor.class).listLangLearn("");

                // Failure becomes an empty string, so onResult always receives a String and never
                // the Result itself.
                s.onNext(result.success ? result.data.toString() : "");
            }

            @Override
            public void onResult(Object objResult) {
                String langStringJson = (String) objResult;
                // Parsing runs only if CommonUtils.isUsableString accepts the text; otherwise the
                // list, views and preference keep what the previous resume left.
                if (CommonUtils.isUsableString(langStringJson)) {
                    JSONArray langJsonArray = null;
                    try {
                        langJsonArray = new JSONArray(langStringJson);
                        // Cleared because onResume runs on every return to this screen; without it
                        // names would repeat.
                        languages.clear();
                        if (langJsonArray.length() > 0) {
                            for (int i = 0; i < langJsonArray.length(); i++) {
                                languages.add(langJsonArray.getJSONObject(i).getString("langName"));
                            }
                        }
                        if(languages.size() !=0){
                        // Stored as List.toString output: names English and French become
                        // "[English, French]", not JSON with quoted strings.
                        PrefStore.open("user_info").put("learnLangs", languages.toString());

                            findViewById(R.id.lieanrlaguae_view).setVisibility(View.VISIBLE);
                            findViewById(R.id.lenar_languaeg).setVisibility(View.GONE);
                        }else{
                            // An empty list stores "[]", the same text List.toString gives for no
                            // entries.
                            PrefStore.open("user_info").put("learnLangs","[]");

                         findViewById(R.id.lieanrlaguae_view).setVisibility(View.GONE);
                            findViewById(R.id.lenar_languaeg).setVisibility(View.VISIBLE);
                        }
                        // A new adapter is set after each successful parse so the list shows the
                        // refilled languages.
                        languageAdapter = new LanguageListAdapter();
                        learningList.setAdapter(languageAdapter);
                    } catch (JSONException e) {
                    }
                }
                // Passes the string on to RxTask's own onResult after the local handling.
                super.onResult(langStringJson);
            }
        }.execute();
        MobclickAgent.onPageStart("LearninglanguageActivity");
        MobclickAgent.onResume(this);
    }







    final class LanguageListAdapter extends BaseAdapter {


        @Override
        public int getCount() {
            return languages.size();
        }

        @Override
        public long getItemId(int position) {

            return position;
        }

        @Override
        public Object getItem(int position) {

            return languages.get(position);
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {

            // Rows are recycled: a view is inflated only when none is offered for reuse, and its
            // text is set each time so a reused row never shows an old name.
            if (convertView == null) {
                convertView = LayoutInflater.from(LearninglanguageActivity.this).inflate(R.layout.learning_item_list_layout, null);
            }
            ((TextView) convertView.findViewById(R.id.text_item)).setText(languages.get(position));


            return convertView;
        }
    }

}
