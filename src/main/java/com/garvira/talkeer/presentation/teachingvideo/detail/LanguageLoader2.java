package com.garvira.talkeer.presentation.teachingvideo.detail;

import com.garvira.framework.api.MemberInteractor;
import com.garvira.framework.api.SingletonCache;
import com.garvira.framework.model.Result;
import com.garvira.framework.util.RxTask;
import com.garvira.framework.util.StringUtil;
import com.garvira.talkeer.R;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import rx.Subscriber;

/**
 * Picks the first learning language as the tutor language. An empty list or unparsable response
 * falls back to a fixed id and a default name. Either way, refreshList follows.
 */
public final class LanguageLoader2 extends RxTask
{

  public LanguageLoader2(NewHomePresenter2 presenter)
  {
    this.presenter = presenter;
  }
  
    final NewHomePresenter2 presenter;

    @Override
    public final void onResult(Object object) 
    {
        String paramAnonymousO = (String)object;
        
        // A failed request passes an empty string, which skips selection. tutorId and tutorName
        // keep their previous values, yet the list still refreshes.
        if (StringUtil.isUsableString(paramAnonymousO))
        {
            try
            {
            	JSONArray jsonArray = new JSONArray(paramAnonymousO);
              
            	if (jsonArray.length() > 0)
            	{
            		JSONObject jsonObject = jsonArray.getJSONObject(0);
            		presenter.homeActivity.tutorId = jsonObject.getString("langId");
            		presenter.homeActivity.tutorName = jsonObject.getString("langName");
            		presenter.langPending = false;
            		presenter.homeActivity.adapter.filterLang = presenter.homeActivity.tutorName;
            	}
            	else
            	{
            		presenter.homeActivity.tutorId = "NNj2dEnlXRF8ZqgZY0U";
            		presenter.homeActivity.tutorName = presenter.homeActivity.getString(R.string.unsdsdssdsdsdsdfold);
            		presenter.langPending = false;
            		presenter.homeActivity.adapter.filterLang = presenter.homeActivity.tutorName;
            	}
              }
              catch (JSONException localJSONException)
              {
            
                presenter.homeActivity.tutorId = "NNj2dEnlXRF8ZqgZY0U";
                presenter.homeActivity.tutorName = presenter.homeActivity.getString(R.string.unsdsdssdsdsdsdfold);
                presenter.langPending = false;
                presenter.homeActivity.adapter.filterLang = presenter.homeActivity.tutorName;

              }
            
          }
          
          presenter.refreshList();
          super.onResult(paramAnonymousO);
    }

    @Override
    public final void work(Subscriber subscriber)
    throws Throwable
    {
    	Result res = SingletonCache.getInstance(MemberInteractor.class).listLangLearn("");
    	subscriber.onNext(res.success ? res.data.toString() : "");
    		    
    }
}
