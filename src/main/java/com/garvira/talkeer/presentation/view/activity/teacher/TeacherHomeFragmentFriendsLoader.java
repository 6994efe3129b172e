/*
 * Loads the current member's friends and shows up to six of them in a three-column grid on
 * friendsRecyclerView. work emits the data as a string, or null on failure. onResult parses that
 * string as a bare JSON array, copies the leading entries and binds a new UserListAdapter.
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

final class TeacherHomeFragmentFriendsLoader extends RxTask
{
  final TeacherHomeFragment fragment;
  
  TeacherHomeFragmentFriendsLoader(TeacherHomeFragment fragment)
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
      // The data is parsed as a top-level array, not as an object with a list key, so an
      // object-shaped response throws and is ignored.
      JSONArray localJSONArray = new JSONArray(str);
      List list = new ArrayList();
      int i = localJSONArray.length();
      // show at most six entries
      if (localJSONArray.length() > 6) {
        i = 6;
      }
      // With 10 friends, i is 6 and entries 0 to 5 are logged and copied; with 2 friends, both
      // are.
      for (int k = 0; k < i; k++)
      {
        JSONObject localJSONObject = localJSONArray.getJSONObject(k);
        LogUtil.logError("_____onBindViewHolder___", localJSONObject.toString());
        list.add(localJSONObject);
      }
      this.fragment.friendsRecyclerView.setLayoutManager(new GridLayoutManager(this.fragment.getActivity(), 3));
      RecyclerView.Adapter adapter = new UserListAdapter(list, this.fragment.getActivity());
      this.fragment.friendsRecyclerView.setAdapter(adapter);
      LogUtil.logError("_____onBindViewHolder___", "" + list.size());
      adapter.notifyDataSetChanged();
      return;
    }
    catch (JSONException localJSONException)
    {
      // A parse error leaves the grid unchanged and is not logged.
      return;
    }
  }
  
  @Override
  public final void work(Subscriber paramSubscriber)
    throws Throwable
  {
    SingletonCache.getInstance(MemberInteractor.class);
    // No page size is passed here, so the six-entry limit exists only in onResult.
    Result localResult = MemberInteractor.getFriends(Application.instance.getMemberId());
    paramSubscriber.onNext(localResult.success ? localResult.data.toString() : null);
  }
}
