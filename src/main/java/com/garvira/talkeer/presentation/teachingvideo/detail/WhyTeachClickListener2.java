package com.garvira.talkeer.presentation.teachingvideo.detail;

import android.content.Intent;
import android.view.View;
import android.widget.PopupWindow;

import com.garvira.framework.util.PrefStore;
import com.garvira.framework.util.StringUtil;
import com.garvira.talkeer.presentation.view.activity.misc.WebViewActivity;

/**
 * Same language choice as HelpClickListener: "zh" or no stored language opens the base page, and
 * anything else opens the ".en" page. The popup is dismissed after the activity starts.
 */
public final class WhyTeachClickListener2
  implements View.OnClickListener
{
	public WhyTeachClickListener2(NewHomePresenter2 presenter, PopupWindow popupWindow)
	{
    this.presenter = presenter;
    this.window = popupWindow;
	}
	
	final NewHomePresenter2 presenter;
    final PopupWindow window;

    @Override
    public final void onClick(View view)
    {
  	  Intent intent = new Intent(presenter.homeActivity, WebViewActivity.class);
  	  String uiLanguage = PrefStore.open(null).get2("language", "").toString();
  	  if (StringUtil.isUsableString(uiLanguage)){
           if (uiLanguage.equals("zh")){
              intent.putExtra("url", "https://www.langapp.example/static/help/idx_why_teach_language_on_langapp.html");
           }else{
              intent.putExtra("url", "https://www.langapp.example/static/help/idx_why_teach_language_on_langapp.en.html");
           }
  	  }else{
         intent.putExtra("url", "https://www.langapp.example/static/help/idx_why_teach_language_on_langapp.html");
  	  }

         presenter.homeActivity.startActivity(intent);
       
         this.window.dismiss();
    }
}
