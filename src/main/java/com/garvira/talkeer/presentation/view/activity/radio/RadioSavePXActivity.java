/*
 * Loads the user's favorite stations, lets them be dragged into a new order through
 * DragSwipeCallback on the adapter, and sends the ids in list order when save is tapped. Loading
 * runs in an RxTask whose work fetches page "1" with size "1000000" and whose onResult parses
 * "datas" into items, the list the adapter wraps. The save button is hidden with no items and
 * shown with more than one.
 */
package com.garvira.talkeer.presentation.view.activity.radio;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.helper.ItemTouchHelper;
import android.util.Log;
import android.view.View;
import android.widget.TextView;

import com.garvira.framework.api.MemberInteractor;
import com.garvira.framework.api.SingletonCache;
import com.garvira.framework.model.Result;
import com.garvira.framework.util.RxTask;
import com.garvira.talkeer.R;
import com.garvira.talkeer.presentation.view.activity.TalkeerBaseActivity;
import com.garvira.talkeer.presentation.view.adapter.RadioListAdapter3;
import com.garvira.talkeer.util.DragSwipeCallback;
import com.garvira.talkeer.util.ToastUtils;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import rx.Subscriber;

// 电台收藏重新排序
public class RadioSavePXActivity extends TalkeerBaseActivity {
  RecyclerView recyclerView;
  /**
   * Shared with listAdapter; the save handler reads the station order from this list.
   */
  List<JSONObject> items = new ArrayList<>();
  RadioListAdapter3 listAdapter;
  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_radio_save_px);
    setTitle(R.string.Reorder);
    listAdapter=new RadioListAdapter3(this,items);
    recyclerView= (RecyclerView) findViewById(R.id.recycler_v);
    recyclerView.setLayoutManager(new LinearLayoutManager(this));
    // The touch helper is attached before any data arrives; the adapter itself is set in the load
    // task's onResult.
    DragSwipeCallback mSwipeCallback = new DragSwipeCallback(listAdapter);
    ItemTouchHelper mItemTouchHelper = new ItemTouchHelper(mSwipeCallback);
    mItemTouchHelper.attachToRecyclerView(recyclerView);
    ((TextView)this.findViewById(R.id.title_layout_save)).setText(R.string.save);
    this.findViewById(R.id.title_layout_save).setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        // Ids are collected in current list order; an item without "id" is skipped with a stack
        // trace, so the sent list can be shorter than items.
        List<String> radioIds=new ArrayList<String>();
        for (int i=0;i<items.size();i++){
          try {
            radioIds.add(items.get(i).getString("id"));
          } catch (JSONException e) {
            e.printStackTrace();
          }
        }
        // With no ids, no request is sent.
        if (radioIds.size()>0){
          new RxTask<String>() {
            @Override
            public void work(Subscriber<? super String> subscriber) throws Throwable {
              SingletonCache.getInstance(MemberInteractor.class);
              MemberInteractor.modifyRadioCollection(radioIds);
              // The empty string only triggers onResult's success toast; if modifyRadioCollection
              // throws, onNext is never reached.
              subscriber.onNext("");
            }

            @Override
            public void onResult(String result) {
              ToastUtils.showLongToastFromResource(R.string.Modifythesuccess);
            }
          }.execute();
        }
      }
    });
    new RxTask<String>() {
      @Override
      public void onResult(String result) {
        String str =result;
        // null means the request did not succeed, and the list is left as it was.
        if (str == null) {
          return;
        }
        try {
          JSONObject jsonObject = new JSONObject(str);
          // Cleared before refilling so a reload does not append duplicates.
          items.clear();
          JSONArray jsonArray =jsonObject.getJSONArray("datas");
          for (int i=0;i<jsonArray.length();i++){
            items.add(jsonArray.getJSONObject(i));
          }
          if (items.size()==0){
            findViewById(R.id.radio_vate_tips).setVisibility(View.VISIBLE);
            recyclerView.setVisibility(View.GONE);
            findViewById(R.id.title_layout_save).setVisibility(View.GONE);
          }else {
            findViewById(R.id.radio_vate_tips).setVisibility(View.GONE);
            // With exactly one item the save button keeps whatever visibility it had before, since
            // one station cannot be reordered.
            if (items.size()>1){
              findViewById(R.id.title_layout_save).setVisibility(View.VISIBLE);
            }
            recyclerView.setVisibility(View.VISIBLE);
          }
          recyclerView.setAdapter(listAdapter);
        } catch (JSONException e) {
          e.printStackTrace();
        }
        Log.e("__________onNext____","_______"+str);
      }
      @Override
      public void work(Subscriber<? super String> subscriberx) throws Throwable {
        SingletonCache.getInstance(MemberInteractor.class);
        Result result = MemberInteractor.getRadioCollectionCards("1","1000000");
        // Emits the data as a string on success and null otherwise; onResult handles both.
        subscriberx.onNext(result.success ? result.data.toString() : null);
      }
    }.execute();
  }

  @Override
  public void onResume() {
    super.onResume();
    MobclickAgent.onPageStart("RadioSavePXActivity");
    MobclickAgent.onResume(this);

  }

  @Override
  public void onPause() {
    super.onPause();
    MobclickAgent.onPageEnd("RadioSavePXActivity");
    MobclickAgent.onPause(this);
  }
}
