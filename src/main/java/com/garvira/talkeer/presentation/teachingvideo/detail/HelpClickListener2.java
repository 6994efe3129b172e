package com.garvira.talkeer.presentation.teachingvideo.detail;

import android.content.Intent;
import android.view.View;
import android.widget.PopupWindow;

import com.garvira.framework.util.PrefStore;
import com.garvira.framework.util.StringUtil;
import com.garvira.talkeer.presentation.view.activity.misc.WebViewActivity;

/**
 * Opens the help page. Language "zh" or no stored language opens the base page, and any other
 * language opens the ".en" page. The popup closes afterwards.
 */
public final class HelpClickListener2
  implements View.OnClickListener
{
	public HelpClickListener2(NewHomePresenter2 presenter, PopupWindow popupWindow)
	{
    this.presenter = presenter;
    this.window = popupWindow;
	}
	
	final NewHomePresenter2 presenter;
    final PopupWindow window;

    @Override
    public final void onClick(View view)
    {
  	  String uiLanguage = PrefStore.open(null).get2("language", "").toString();
  	  if (StringUtil.isUsableString(uiLanguage)){
           if (uiLanguage.equals("zh")){
           	presenter.homeActivity.startActivity(new Intent(presenter.homeActivity, WebViewActivity.class).putExtra("url", "https://www.langapp.example/static/help/index.html"));
           }else{
           	presenter.homeActivity.startActivity(new Intent(presenter.homeActivity, WebViewActivity.class).putExtra("url", "https://www.langapp.example/static/help/index.en.html"));
           }
  	  }else{
        presenter.homeActivity.startActivity(new Intent(presenter.homeActivity, WebViewActivity.class).putExtra("url", "https://www.langapp.example/static/help/index.html"));
  	  }
       window.dismiss();
    }
}
