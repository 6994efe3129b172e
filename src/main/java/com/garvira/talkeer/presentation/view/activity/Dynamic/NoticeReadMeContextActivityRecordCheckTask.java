/*
 * Requests a page of entries tied to the given id, using the activity's current pageNo and
 * pageSize. It records on the activity whether any entries came back. work emits the whole Result,
 * so onResult decides from its success flag and its "datas" array.
 */
package com.garvira.talkeer.presentation.view.activity.Dynamic;

import com.garvira.framework.api.MemberInteractor;
import com.garvira.framework.api.SingletonCache;
import com.garvira.framework.model.Result;
import com.garvira.framework.util.RxTask;
import com.garvira.talkeer.util.LogUtil;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import rx.Subscriber;

final class NoticeReadMeContextActivityRecordCheckTask extends RxTask {

    @Override
	public final void onResult(Object obj) {
	    
	    Result result = (Result) obj;
		// An unsuccessful result leaves hasDuration as it was and logs nothing.
		if (result.success) {
		    try {
		    	
		    	JSONObject jsnObj = new JSONObject(result.data.toString());
				JSONArray list = jsnObj.getJSONArray("datas");
				// hasDuration becomes true exactly when "datas" has at least one element. A parse
				// error skips both assignments and keeps the old value.
				if(list.length()>0){
					activity.hasDuration = true;
				}else{
					activity.hasDuration = false;
				}
				
				
			} catch (JSONException e) {
				e.printStackTrace();
			}
			// This is logged on every successful result, even when parsing failed.
			LogUtil.logError("__Selectfmread______________",result.data.toString());
		}
		
	}
	
	
	
	
	NoticeReadMeContextActivityRecordCheckTask(NoticeReadMeContextActivity activity,String id) {
		
		this.activity = activity;
		this.id = id;
	}



	@Override
	public final void work(Subscriber subscriber) throws Throwable {
		SingletonCache.getInstance(MemberInteractor.class);
		Result result = MemberInteractor.getVoiceParentPage(activity.pageNo,
				activity.pageSize, id);
		subscriber.onNext(result);
		
	}

	final NoticeReadMeContextActivity activity;
	final String id;

}
