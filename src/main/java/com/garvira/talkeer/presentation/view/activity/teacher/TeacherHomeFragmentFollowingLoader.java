/*
 * Loads the first page of liked members and shows them in a three-column grid on
 * followRecyclerView. work asks for page 1 with size 6 and emits the data as a string, or null on
 * failure. onResult parses the "datas" array and binds every entry through a new UserListAdapter.
 */
package com.garvira.talkeer.presentation.view.activity.teacher;

import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;

import com.garvira.framework.api.MemberInteractor;
import com.garvira.framework.api.SingletonCache;
import com.garvira.framework.model.Result;
import com.garvira.framework.util.RxTask;
import com.garvira.talkeer.presentation.view.adapter.UserListAdapter;
import com.garvira.talkeer.util.LogUtil;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import rx.Subscriber;

final class TeacherHomeFragmentFollowingLoader extends RxTask
{
  final TeacherHomeFragment fragment;
  
  TeacherHomeFragmentFollowingLoader(TeacherHomeFragment fragment)
  {
    this.fragment = fragment;
  }
  
  @Override
  public final void onResult(Object paramObject)
  {
    String str = (String)paramObject;
    // Null means the request failed, and the grid keeps its previous adapter.
    if (str == null) {
      return;
    }
    try
    {
      JSONArray localJSONArray = new JSONObject(str).getJSONArray("datas");
      LogUtil.logError("________GetGuanzhuData_____________", "" + localJSONArray.length());
      List list = new ArrayList();
      // No cap is applied here, unlike the followers and friends loaders, so the grid size depends
      // on how many entries the page returns.
      for (int i = 0; i < localJSONArray.length(); i++) {
        list.add(localJSONArray.getJSONObject(i));
      }
      LogUtil.logError("________GetGuanzhuData_____________", "" + list.size());
      this.fragment.followRecyclerView.setLayoutManager(new GridLayoutManager(this.fragment.getActivity(), 3));
      RecyclerView.Adapter adapter = new UserListAdapter(list, this.fragment.getActivity());
      this.fragment.followRecyclerView.setAdapter(adapter);
      adapter.notifyDataSetChanged();
      return;
    }
    catch (JSONException localJSONException)
    {
      // A parse error, such as a missing "datas" key, leaves the grid unchanged.
      return;
    }
  }
  
  @Override
  public final void work(Subscriber paramSubscriber)
    throws Throwable
  {
    SingletonCache.getInstance(MemberInteractor.class);
    // Page and size are ints here, and no member id is passed.
    Result localResult = MemberInteractor.getLikePage(1, 6);
    paramSubscriber.onNext(localResult.success ? localResult.data.toString() : null);
  }
}
