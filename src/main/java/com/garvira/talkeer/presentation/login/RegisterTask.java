/*
 * Submits a registration and turns the server's answer into navigation or a message. work sends
 * the values held on RegUserInfoPresenter plus the activity's cityCode to the member interactor
 * and emits the Result. onResult closes the progress indicator, unlocks the submit button and
 * branches on success and on result.message.
 */
package com.garvira.talkeer.presentation.login;

import android.app.AlertDialog;
import android.content.Intent;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import com.garvira.framework.api.MemberInteractor;
import com.garvira.framework.api.SingletonCache;
import com.garvira.framework.model.Result;
import com.garvira.framework.util.AppContext;
import com.garvira.talkeer.util.CommonUtils;
import com.garvira.framework.util.RxTask;
import com.garvira.talkeer.R;
import com.garvira.talkeer.presentation.view.activity.misc.LoginActivity;
import com.garvira.talkeer.presentation.view.activity.misc.RegUserInfoActivity;

import rx.Subscriber;

public final class RegisterTask extends RxTask {

  final RegUserInfoPresenter presenter;
  public RegisterTask(RegUserInfoPresenter presenter) {
    this.presenter = presenter;
  }

  @Override
  public void work(Subscriber subscriber) throws Throwable {
    // presenter.userInfo must be non-null here, because its key is read directly.
    Result result = SingletonCache.getInstance(MemberInteractor.class).register(
      presenter.phone, presenter.password, presenter.referrer, presenter.userInfo.key, presenter.nickname, presenter.activity.cityCode);
    subscriber.onNext(result);
  }

  @Override
  public void onResult(Object resultContent) {
    Result result = (Result) resultContent;
    presenter.activity.dismissProgress();
    // The submit flag and button are restored before branching, so every outcome leaves the form
    // able to submit again.
    presenter.activity.canSubmit=true;
    presenter.activity.getBinding().submitButton.setEnabled(true);
    if (result.success) {
      presenter.activity.backToMainActivity();
    } else {
      // For message 0001014 the time comes from result.token. If it formats to a usable string,
      // the same one-button dialog as LoginPresenter.showAlert is built here. Otherwise the raw
      // data is toasted.
      if(result.message.toString().equals("0001014")){
        String timestamp = CommonUtils.formatFullDateTime(result.token.toString());
        if(CommonUtils.isUsableString(timestamp)) {
          String msg = presenter.activity.getString(R.string.DuetoyourinappropriatebehaviorinTalkeeryouarenotallowedtoogintill) + " " + timestamp;
          AlertDialog alertDialog = new AlertDialog.Builder(presenter.activity, R.style.newdialgsss).create();
          alertDialog.setCanceledOnTouchOutside(false);
          alertDialog.show();
          Window window = alertDialog.getWindow();
          window.setContentView(R.layout.alertdialog_activity);
          TextView alerdialg_text = window.findViewById(R.id.alerdialg_text);
          alerdialg_text.setText(msg);
          window.findViewById(R.id.quxiaos).setVisibility(View.GONE);
          ((TextView) window.findViewById(R.id.queren)).setText(R.string.Knowthe);
          ((TextView) window.findViewById(R.id.queren)).setTextColor(presenter.activity.getResources().getColor(R.color.text_color));
          window.findViewById(R.id.queren).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
              alertDialog.dismiss();
            }
          });
        }else{
          RegUserInfoActivity.showToast(result.data.toString());
        }
      }else if(result.message.toString().equals("0000001") ||
          result.message.toString().equals("0000002")||
          result.message.toString().equals("0000003")||
          result.message.toString().equals("0000004")){
        // These four codes clear cached contacts and restart at LoginActivity with the task
        // cleared, so Back cannot return to the registration screen.
        AppContext.instance.clearContact();
        presenter.activity.startActivity(new Intent(presenter.activity,LoginActivity.class)
          .setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK));
      }else{
        // Any other message shows result.data as a toast.
        RegUserInfoActivity.showToast(result.data.toString());

      }

    }
  }
}
