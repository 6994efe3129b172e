/*
 * Shows the user's upcoming lessons. Every onResume reloads them from getUpcomingAppointments,
 * refills the shared lessons list in place, and switches between the list and an empty-state
 * message with a button. That button opens a language-specific help page in WebViewActivity.
 * Tapping a lesson opens ContractdetailsActivity with the lesson's id.
 */
package com.garvira.talkeer.presentation.view.activity.timetab;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.garvira.framework.api.MemberInteractor;
import com.garvira.framework.api.SingletonCache;
import com.garvira.framework.model.Result;
import com.garvira.framework.util.PrefStore;
import com.garvira.framework.util.RxTask;
import com.garvira.framework.util.StringUtil;
import com.garvira.talkeer.R;
import com.garvira.talkeer.presentation.view.activity.TalkeerBaseActivity;
import com.garvira.talkeer.presentation.view.activity.misc.WebViewActivity;
import com.garvira.talkeer.presentation.view.adapter.ClassScheduleAdapter;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import rx.Subscriber;

public class MyClassActivity extends TalkeerBaseActivity {
  /**
   * The adapter is built once on this same list object, so loads clear and refill it in place and
   * never replace it.
   */
  List<JSONObject> lessons = new ArrayList<>();
  ListView listView;
  ClassScheduleAdapter adapter;

  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_my_class);
    setTitle(R.string.Allmyupcominglessonss);
    listView = (ListView) findViewById(R.id.mycalllistvew);
    adapter = new ClassScheduleAdapter(MyClassActivity.this, lessons);
    findViewById(R.id.wmakeanappointment).setOnClickListener(new View.OnClickListener() {

      @Override
      public void onClick(View v) {
        Intent intent = new Intent(MyClassActivity.this, WebViewActivity.class);
        // The stored language picks the help page: any usable code other than "zh" gets the
        // English page, while "zh" or an empty value gets the Chinese one.
        String language = PrefStore.open(null).get2("language", "").toString();
        String path = "";
        if (StringUtil.isUsableString(language) && !language.equals("zh")) {

          path = "https://www.app.example/static/help/idx_reserve.en.html";
        } else {

          path = "https://www.app.example/static/help/idx_reserve.html";
        }
        intent.putExtra("url", path);
        startActivity(intent);
      }
    });
    listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
      @Override
      public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        JSONObject json = lessons.get(position);
        Intent intent = new Intent(MyClassActivity.this, ContractdetailsActivity.class);
        try {
          // If the lesson has no "id", the error is only printed and the details screen still
          // opens, without the extra.
          intent.putExtra("id", json.getString("id"));
        } catch (JSONException e) {
          e.printStackTrace();
        }
        startActivity(intent);
      }
    });
  }

  @Override
  public void onPause() {
    super.onPause();
    MobclickAgent.onPageEnd("MyClassActivity");// 保证 onPageEnd 在onPause 之前调用,
    MobclickAgent.onPause(this);
  }

  @Override
  public void onResume() {
    super.onResume();
    MobclickAgent.onPageStart("MyClassActivity");// 保证 onPageStart 在onResume 之前调用
    MobclickAgent.onResume(this);

    new RxTask<String>() {

      @Override
      public void work(Subscriber<? super String> subscriber) throws Throwable {
        // This runs on every resume, so coming back from a lesson's details reloads the list.
        Result result = SingletonCache.getInstance(MemberInteractor.class).getUpcomingAppointments();
        subscriber.onNext(result.success ? result.data.toString() : null);
      }

      @Override
      public void onResult(String jsonString) {
        // A failed request leaves the previous lessons and view visibility as they were.
        if (jsonString == null) {
          return;
        }
        try {
          JSONArray array = new JSONArray(jsonString);
          // The list is cleared only after the array has parsed, so malformed JSON keeps the old
          // lessons.
          lessons.clear();
          for (int i = 0; i < array.length(); i++) {
            lessons.add(array.getJSONObject(i));
          }
          if (lessons.size() == 0) {
            listView.setVisibility(View.GONE);
            findViewById(R.id.Youdonthaveanappointment).setVisibility(View.VISIBLE);
            findViewById(R.id.wmakeanappointment).setVisibility(View.VISIBLE);

          } else {
            listView.setVisibility(View.VISIBLE);
            findViewById(R.id.Youdonthaveanappointment).setVisibility(View.GONE);
            findViewById(R.id.wmakeanappointment).setVisibility(View.GONE);
          }
          // Setting the adapter again after each load makes the list rebind to the refilled data.
          listView.setAdapter(adapter);
        } catch (JSONException e) {
          e.printStackTrace();
        }
      }
    }.execute();
  }
}
