/*
 * Sends the request that turns the teacher switch off. On success it hides the adapter header and
 * calls refreshList, which also reloads the switch state from the server. A failed request changes
 * nothing on screen.
 */
package com.garvira.talkeer.presentation.teachingvideo.detail;

import com.garvira.framework.api.MemberInteractor;
import com.garvira.framework.api.SingletonCache;
import com.garvira.framework.model.Result;
import com.garvira.framework.util.RxTask;

import rx.Subscriber;

final class SwitchOffLoader extends RxTask
{
	SwitchOffLoader(NewHomePresenter2 presenter)
	{
    this.presenter = presenter;
	}
	
  final NewHomePresenter2 presenter;

  @Override
  public final void onResult(Object object) 
  {
      Result res = (Result)object;
      if (res.success)
      {
    	  presenter.homeActivity.adapter.showHeader = false;
    	  presenter.refreshList();
      }
  }

  @Override
  public final void work(Subscriber subscriber)
  throws Throwable
  {
  	Result res = SingletonCache.getInstance(MemberInteractor.class).getTeachersSwitchOff();
    subscriber.onNext(res);
  }
}
