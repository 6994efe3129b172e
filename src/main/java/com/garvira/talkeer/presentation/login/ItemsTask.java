/*
 * Background task for RegisterPresenter: work asks MemberInteractor.checkEmailComplete for a JSON
 * array and passes on its data string, or null on failure. onResult then turns that string into
 * the presenter's items list.
 */
package com.garvira.talkeer.presentation.login;

import android.util.Log;

import com.garvira.framework.api.MemberInteractor;
import com.garvira.framework.api.SingletonCache;
import com.garvira.framework.model.Result;
import com.garvira.framework.util.RxTask;

import org.json.JSONArray;
import org.json.JSONException;

import rx.Subscriber;

public final class ItemsTask extends RxTask {

	final RegisterPresenter presenter;
	/*
	 * 传入RegisterPresenter类型的对象presenter.
	 */
	public ItemsTask(RegisterPresenter presenter) {
		this.presenter = presenter;
	}

	@Override
	public final void work(Subscriber subscriber) throws Throwable {
		SingletonCache.getInstance(MemberInteractor.class);
		Result result = MemberInteractor.checkEmailComplete();
		subscriber.onNext(result.success ? result.data.toString() : null);
		
	}


    /* checkEmailComplete(),返回给onResult()一个String data值
     */
	@Override
	public final void onResult(Object data){

		String str = (String) data;
		if (str == null) {
			return;
		}
		try {
			// If the constructor throws, items keeps its old entries; an error inside the loop
			// leaves it cleared and only partly refilled.
			JSONArray jSONArray = new JSONArray((String)data);
			presenter.items.clear();
			for (int j = 0; j < jSONArray.length(); j++){
				presenter.items.add(jSONArray.getString(j));
			}

			
		}catch (JSONException e){

				e.printStackTrace();

		}
		Log.e("____rs_______",str);

	}
}
