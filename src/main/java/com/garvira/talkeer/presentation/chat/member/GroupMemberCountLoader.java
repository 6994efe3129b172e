/*
 * Fetches the groups the current member has joined and stores how many there are in the static
 * GroupDataActivity.joinedGroupCount for that screen to read.
 */
package com.garvira.talkeer.presentation.chat.member;

import com.garvira.framework.api.MemberInteractor;
import com.garvira.framework.api.SingletonCache;
import com.garvira.framework.model.Result;
import com.garvira.talkeer.util.CommonUtils;
import com.garvira.framework.util.RxTask;
import com.garvira.talkeer.presentation.view.activity.Chat.GroupDataActivity;

import org.json.JSONArray;
import org.json.JSONException;

import rx.Subscriber;

public final class GroupMemberCountLoader extends RxTask<String> {
  final GroupDataPresenter presenter;

  public GroupMemberCountLoader(GroupDataPresenter presenter) {
    this.presenter = presenter;
  }

  @Override
  public final void work(Subscriber<? super String> subscriber) throws Throwable {
    MemberInteractor memberInteractor = SingletonCache.getInstance(MemberInteractor.class);
    Result res = memberInteractor.getMyJoinedGroups();
    subscriber.onNext(res.success ? res.data.toString() : null);
  }

  @Override
  public final void onResult(String content) {
    // A failed call emits null, and a reply that is not a JSON array is printed and skipped; in
    // both cases the previous count is kept.
    if (CommonUtils.isUsableString(content)) {
      try {
        JSONArray arrayObject = new JSONArray(content);
        // Example: a reply holding three group objects sets the count to 3.
        GroupDataActivity.joinedGroupCount = arrayObject.length();
      } catch (JSONException e) {
        e.printStackTrace();
      }
    }
  }
}
