package com.garvira.talkeer.presentation.view.activity.User;

import android.view.View;

import com.garvira.framework.api.MemberInteractor;
import com.garvira.framework.api.SingletonCache;
import com.garvira.framework.model.Result;
import com.garvira.framework.util.RxTask;
import com.garvira.talkeer.R;

import rx.Subscriber;

/**
 * A standalone task that turns the teacher switch off and then hides the apply button.
 */
public final class TeacherListActivity$10 extends RxTask {

   final TeacherListActivity activity;

   public TeacherListActivity$10(TeacherListActivity activity) {
      super();
      this.activity = activity;
   }

   /**
    * Any successful reply hides the button. The returned data is not checked.
    */
   public void onResult(Object object) {
      Result result = (Result)object;
      if(result.success) {
         this.activity.findViewById(R.id.Applytobeatutor_view).setVisibility(View.GONE);
      }

   }

   public void work(Subscriber subscriber) throws Throwable {
      MemberInteractor api = (MemberInteractor)SingletonCache.getInstance(MemberInteractor.class);
      subscriber.onNext(api.getTeachersSwitchOff());
   }
}
