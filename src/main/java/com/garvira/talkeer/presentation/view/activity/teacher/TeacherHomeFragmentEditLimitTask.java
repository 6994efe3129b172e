/*
 * Fetches the teacher configuration limits and, for edit type "2", decides whether the avatar
 * editor may open. work emits the raw Result, and onResult parses its data as JSON and reads
 * can_modify_avatar. A value of "1" opens EditIconsActivity with the fragment's current avatarUrl
 * and a fixed tag. A value of "-1" shows a notice dialog. Any other value shows a service dialog
 * built from the current avatar's creation time and the limit time.
 */
package com.garvira.talkeer.presentation.view.activity.teacher;

import android.content.Intent;

import com.garvira.framework.api.MemberInteractor;
import com.garvira.framework.api.SingletonCache;
import com.garvira.framework.model.Result;
import com.garvira.framework.util.RxTask;
import com.garvira.framework.util.StringUtil;
import com.garvira.talkeer.R;
import com.garvira.talkeer.util.LogUtil;

import org.json.JSONException;
import org.json.JSONObject;

import rx.Subscriber;

/**
 * Fetches the teacher config limits and acts on them for the edit type passed in type.
 */
final class TeacherHomeFragmentEditLimitTask extends RxTask
{
  final TeacherHomeFragment fragment;
  /**
   * Compared as a string in onResult; "2" is the value that reaches the avatar checks.
   */
  final String type;
  
  TeacherHomeFragmentEditLimitTask(TeacherHomeFragment fragment, String type)
  {
    this.fragment = fragment;
    this.type = type;
  }
  
  @Override
  public final void onResult(Object paramObject)
  {
    Result localResult = (Result)paramObject;
    // A failed Result shows nothing and opens nothing.
    if (localResult.success) {
      try
      {
        JSONObject localJSONObject = new JSONObject(localResult.data.toString());
        LogUtil.logError("________jsonA________", localJSONObject.toString());
        if (this.type.equals("2"))
        {
          // A response without can_modify_avatar falls through and returns without any dialog.
          if (localJSONObject.has("can_modify_avatar"))
          {
            if (localJSONObject.getString("can_modify_avatar").equals("1"))
            {
              this.fragment.startActivity(new Intent(this.fragment.getActivity(), EditIconsActivity.class).putExtra("url", this.fragment.avatarUrl).putExtra("tag", "MyTeacherContextActivity"));
              return;
            }
            if (localJSONObject.getString("can_modify_avatar").equals("-1"))
            {
              String str = this.fragment.getActivity().getString(R.string.Clsubmittedsubmittedosed);
              this.fragment.showNoticeDialog(str);
              return;
            }
            // Reached for any value other than "1" and "-1"; the resource string is used as a
            // format whose first argument is the creation time and whose second is the limit time.
            String str = this.fragment.getActivity().getString(R.string.publishedpublishedpublsssished);
            // getString throws JSONException when either time key is missing, which lands in the
            // catch below so no dialog appears.
            String createTime = StringUtil.formatFullDateTime(localJSONObject.getString("current_avatar_create_time"));
            String limitTime = StringUtil.formatFullDateTime(localJSONObject.getString("limit_avatar_update_time"));
            this.fragment.showServiceDialog(String.format(str, createTime, limitTime));
            return;
          }
        }
        else
        {
          this.type.equals("1");
        }
        return;
      }
      catch (JSONException localJSONException)
      {
        // Parse errors are printed and no screen or dialog is shown.
        localJSONException.printStackTrace();
        return;
      }
    }
  }
  
  @Override
  public final void work(Subscriber paramSubscriber)
    throws Throwable
  {
    SingletonCache.getInstance(MemberInteractor.class);
    // The limits come from a static call; the Result reaches onResult unchanged.
    paramSubscriber.onNext(MemberInteractor.getTeachersCfgLimit());
  }
}
