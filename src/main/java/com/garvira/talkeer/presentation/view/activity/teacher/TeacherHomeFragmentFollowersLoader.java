/*
 * Loads the first page of followers for the current member and shows up to six of them in a
 * three-column grid on fansRecyclerView. work requests page "1" with size "6" and emits the data
 * as a string, or null when the request fails. onResult parses the "list" array, copies the
 * leading entries into a list and binds a new UserListAdapter to it.
 */
package com.garvira.talkeer.presentation.view.activity.teacher;

import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;

import com.garvira.framework.api.MemberInteractor;
import com.garvira.framework.api.SingletonCache;
import com.garvira.framework.model.Result;
import com.garvira.framework.util.RxTask;
import com.garvira.talkeer.Application;
import com.garvira.talkeer.presentation.view.adapter.UserListAdapter;
import com.garvira.talkeer.util.LogUtil;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import rx.Subscriber;

final class TeacherHomeFragmentFollowersLoader extends RxTask
{
  final TeacherHomeFragment fragment;
  
  TeacherHomeFragmentFollowersLoader(TeacherHomeFragment fragment)
  {
    this.fragment = fragment;
  }
  
  @Override
  public final void onResult(Object paramObject)
  {
    String str = (String)paramObject;
    // Null means the request failed, and the grid keeps whatever adapter it had.
    if (str == null) {
      return;
    }
    try
    {
      LogUtil.logError("________onNextonNext_____________", str);
      JSONArray localJSONArray = new JSONObject(str).getJSONArray("list");
      List list = new ArrayList();
      int i = localJSONArray.length();
      // show at most six entries
      if (i > 6) {
        i = 6;
      }
      LogUtil.logError("________getDatfensiaS_____________", "" + localJSONArray.length());
      // With 9 entries in the array, i is 6 and entries 0 to 5 are copied; with 4 entries, all
      // four are copied.
      for (int k = 0; k < i; k++) {
        list.add(localJSONArray.getJSONObject(k));
      }
      LogUtil.logError("________getDatfensiaS_____________", "" + list.size());
      // Three columns mean the six-entry maximum fills two rows.
      this.fragment.fansRecyclerView.setLayoutManager(new GridLayoutManager(this.fragment.getActivity(), 3));
      RecyclerView.Adapter adapter = new UserListAdapter(list, this.fragment.getActivity());
      this.fragment.fansRecyclerView.setAdapter(adapter);
      adapter.notifyDataSetChanged();
      return;
    }
    catch (JSONException localJSONException)
    {
      // Any parse error, including a missing "list" key, leaves the grid unchanged and is not
      // logged.
      return;
    }
  }
  
  @Override
  public final void work(Subscriber paramSubscriber)
    throws Throwable
  {
    SingletonCache.getInstance(MemberInteractor.class);
    // Page and size are passed as strings, and the member id comes from Application.instance.
    Result localResult = MemberInteractor.getFollowerPage("1", "6", Application.instance.getMemberId());
    paramSubscriber.onNext(localResult.success ? localResult.data.toString() : null);
  }
}
