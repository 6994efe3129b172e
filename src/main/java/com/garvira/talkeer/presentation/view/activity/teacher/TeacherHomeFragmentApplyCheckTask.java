/*
 * Asks the member service whether a teaching application was already sent, then either opens
 * AuditTeacherActivity or shows a notice dialog. work emits the raw Result through the subscriber,
 * and onResult reads its success flag and data to choose the screen.
 */
package com.garvira.talkeer.presentation.view.activity.teacher;

import android.content.Intent;

import com.garvira.framework.api.MemberInteractor;
import com.garvira.framework.api.SingletonCache;
import com.garvira.framework.model.Result;
import com.garvira.framework.util.RxTask;
import com.garvira.talkeer.R;
import com.garvira.talkeer.util.LogUtil;

import rx.Subscriber;

final class TeacherHomeFragmentApplyCheckTask extends RxTask
{
  final TeacherHomeFragment fragment;
  
  TeacherHomeFragmentApplyCheckTask(TeacherHomeFragment fragment)
  {
    this.fragment = fragment;
  }
  
  @Override
  public final void onResult(Object paramObject)
  {
    Result localResult = (Result)paramObject;
    if (localResult.success)
    {
      // A data value of "0" opens the audit screen; any other value, e.g. "1", shows the
      // Youalreadysubmittedapplicationpossible string in a notice dialog instead.
      if (localResult.data.toString().equals("0"))
      {
        this.fragment.startActivity(new Intent(this.fragment.getActivity(), AuditTeacherActivity.class));
      }
      else
      {
        String str = this.fragment.getActivity().getString(R.string.Youalreadysubmittedapplicationpossible);
        this.fragment.showNoticeDialog(str);
      }
      LogUtil.logError("______getMsggetMsg________", localResult.data.toString());
      return;
    }
    // A failed request also opens the audit screen, the same outcome as data "0".
    this.fragment.startActivity(new Intent(this.fragment.getActivity(), AuditTeacherActivity.class));
  }
  
  @Override
  public final void work(Subscriber paramSubscriber)
    throws Throwable
  {
    SingletonCache.getInstance(MemberInteractor.class);
    // The query is a static call; its Result reaches onResult unchanged.
    paramSubscriber.onNext(MemberInteractor.hasSentTeachingApply());
  }
}
