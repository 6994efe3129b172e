/*
 * Fetches the member's upcoming appointments and decides whether the home screen's titleTextView
 * shows a lesson banner. It also records the first appointment's id in the "user_info" store under
 * "appointmentReadyStartNotification". work hands the reply's data string, or null on failure, to
 * onResult. onResult looks only at the first element's "begin" and "id". The banner is hidden and
 * the stored id emptied when there is no usable body, the array is empty, or the start is outside
 * the window.
 */
package com.garvira.talkeer.presentation.teachingvideo.detail;

import android.util.Log;
import android.view.View;

import com.garvira.framework.api.MemberInteractor;
import com.garvira.framework.api.SingletonCache;
import com.garvira.framework.model.Result;
import com.garvira.framework.util.PrefStore;
import com.garvira.framework.util.RxTask;
import com.garvira.framework.util.StringUtil;
import com.garvira.talkeer.R;

import java.util.Date;

import org.json.JSONArray;
import org.json.JSONException;

import rx.Subscriber;

public final class AppointmentReminderLoader extends RxTask
{
  public AppointmentReminderLoader(NewHomePresenter2 presenter)
  {
	  
    this.presenter = presenter;
    
  }
  
    /**
     * Owner whose homeActivity binding holds the titleTextView this task shows or hides.
     */
    final NewHomePresenter2 presenter;
    

    @Override
    public final void onResult(Object object) 
    {
        String body = (String)object;
    try
    {
  	  if (StringUtil.isUsableString(body))
          {
  		    JSONArray appointments = new JSONArray(body);
          if (appointments.length() > 0)
          {
            // Only the first listed appointment counts. "begin" must be a numeric string in epoch
            // milliseconds, since it is parsed with Long.parseLong and compared with
            // Date.getTime().
            String begin =  appointments.getJSONObject(0).getString("begin");
            Date date = new Date();
            // time is the number of milliseconds until the start. It is positive before the lesson
            // and negative once it has begun; for example, a start 10 minutes away gives 600000.
            long time = Long.parseLong(begin) - date.getTime();
            Log.e("____jsonObject_____", String.valueOf(time));
            // The reminder is shown shortly before the lesson starts and up to 30 minutes after
            if (time > 28200000L)
            {
                // The start is more than 28200000 ms (7 h 50 min) away, so there is no banner and
                // no stored id.
                presenter.homeActivity.getBinding().titleTextView.setVisibility(View.GONE);
      		    PrefStore.open("user_info").put("appointmentReadyStartNotification","");
            }
            else
            {
                if (time < 0)
                {
                    // The lesson started under 1800000 ms ago; for example, time = -600000 is ten
                    // minutes in, which shows the in-progress text and stores the id.
                    if (time > (long)(-1800000)){
                        presenter.homeActivity.getBinding().titleTextView.setText(R.string.ALessoninProgress);
                        presenter.homeActivity.getBinding().titleTextView.setVisibility(View.VISIBLE);
                  		    PrefStore.open("user_info").put("appointmentReadyStartNotification",appointments.getJSONObject(0).getString("id"));
                    }else{
                        // The lesson started 30 minutes or more ago, which is handled like having
                        // no appointment.
                        presenter.homeActivity.getBinding().titleTextView.setVisibility(View.GONE);
      		    PrefStore.open("user_info").put("appointmentReadyStartNotification","");
                    }
                } else
                {
                      // The range 0 to 28200000 inclusive, for example 600000, shows the
                      // about-to-begin text and stores the id so it can be read later.
                      presenter.homeActivity.getBinding().titleTextView.setText(R.string.Aclassisabouttobegin);
                      presenter.homeActivity.getBinding().titleTextView.setVisibility(View.VISIBLE);
                  PrefStore.open("user_info").put("appointmentReadyStartNotification",appointments.getJSONObject(0).getString("id"));
                }
            }
          } else
          {
    		    // The array is empty, so there is no appointment to announce.
    		    PrefStore.open("user_info").put("appointmentReadyStartNotification","");
              presenter.homeActivity.getBinding().titleTextView.setVisibility(View.GONE);
          }
        
            
          }
          else
          {
           // This branch also covers a failed request, whose null body reaches this point.
           PrefStore.open("user_info").put("appointmentReadyStartNotification","");
           presenter.homeActivity.getBinding().titleTextView.setVisibility(View.GONE);
          }
    } catch (JSONException e) {

        // A malformed body is only logged, and the banner and stored id keep their previous state.
        e.printStackTrace();
    }
    }

    @Override
    public final void work(Subscriber subscriber)
    throws Throwable
    {
    	// A failed request sends null instead of the data string.
    	Result res = SingletonCache.getInstance(MemberInteractor.class).getUpcomingAppointments();
      subscriber.onNext(res.success ? res.data.toString() : null);
    }
}
