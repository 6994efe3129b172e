package com.garvira.talkeer.presentation.teachingvideo.detail;

import android.content.Intent;
import android.view.View;
import android.widget.PopupWindow;

import com.garvira.framework.util.StringUtil;
import com.garvira.talkeer.R;
import com.garvira.talkeer.presentation.view.activity.My.CustomerIMActivity;
import com.garvira.talkeer.util.ToastUtils;

/**
 * Opens a chat with the customer id loaded by NewHomePresenter2. Until that request returns a
 * usable id, only a toast appears. The popup closes either way.
 */
public final class CustomerServiceClickListener2
  implements View.OnClickListener
{
  public CustomerServiceClickListener2(NewHomePresenter2 presenter, PopupWindow popupWindow)
  {
    this.presenter = presenter;
    this.window = popupWindow;
  }
  
    final NewHomePresenter2 presenter;
    final PopupWindow window;

    @Override
    public final void onClick(View view)
    {
      if (StringUtil.isUsableString(presenter.homeActivity.extraText))
      {
        Intent intent = new Intent(presenter.homeActivity, CustomerIMActivity.class);
        intent.putExtra("memberId", presenter.homeActivity.extraText);
        presenter.homeActivity.startActivity(intent);
      } else
      {
          ToastUtils.showToastFromResource(R.string.Thereisnoonlinecustomerservice);
      }
     window.dismiss();
    }
}
