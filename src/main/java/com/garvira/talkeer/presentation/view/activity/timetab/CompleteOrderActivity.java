/*
 * Lets the user rate and comment on a finished session and submit that evaluation. The intent
 * supplies the other user's id, the order id, a nickname and a study type, and the study type
 * picks both the prompt wording and which submit call is made. For cooperative teaching, a
 * successful confirmCooperation shows the thank-you dialog. For any other type, confirmAppointment
 * runs first, then the appointment is fetched again and sent to the other user while the dialog is
 * shown. The dialog's confirm button is what closes the screen.
 */
package com.garvira.talkeer.presentation.view.activity.timetab;

import android.app.AlertDialog;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.EditText;
import android.widget.RatingBar;
import android.widget.TextView;

import com.garvira.framework.api.MemberInteractor;
import com.garvira.framework.api.SingletonCache;
import com.garvira.framework.model.Result;
import com.garvira.framework.util.RxTask;
import com.garvira.framework.util.StringUtil;
import com.garvira.talkeer.R;
import com.garvira.talkeer.notification.NotificationSender;
import com.garvira.talkeer.presentation.view.activity.TranslationActivity;
import com.garvira.talkeer.util.ToastUtils;
import com.tencent.imsdk.TIMManager;
import com.umeng.analytics.MobclickAgent;

import rx.Subscriber;

public class CompleteOrderActivity extends TranslationActivity {

  /**
   * These are filled from the intent in onCreate; getStringExtra returns null for an absent extra,
   * so the empty defaults do not survive a missing extra.
   */
  String userId = "", orderId = "", nickname = "", studyType = "";

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_complete_order);
    userId = getIntent().getStringExtra("user_id");
    orderId = getIntent().getStringExtra("id");
    nickname = getIntent().getStringExtra("sNickname");
    studyType = getIntent().getStringExtra("studyType");
    ((TextView) findViewById(R.id.user_name)).setText(getString(R.string.Whatdoyouthikofthetutoringof) + " " + nickname + " " + getString(R.string.Teachingevaluationssss));
    findViewById(R.id.cross29).setOnClickListener(new View.OnClickListener() {

      @Override
      public void onClick(View v) {
        finish();
      }
    });

    findViewById(R.id.ay_buttonsubmit).setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        // Submission goes ahead only when the IM SDK reports a usable login user string; otherwise
        // the tap does nothing and shows no message.
        if (StringUtil.isUsableString(TIMManager.getInstance().getLoginUser().toString())) {
          // The rating and text are read once at tap time and held as finals, so the background
          // work uses the values from the moment of the tap.
          final float rate = ((RatingBar) findViewById(R.id.ratingBar)).getRating();
          final String content = ((EditText) findViewById(R.id.chat_ends)).getText().toString();
          // The constant is written first, so a null studyType from a missing extra takes this
          // non-cooperative branch instead of throwing.
          if (!"COOPERATIVE_TEACHING".equals(studyType)) {

            final CompleteOrderActivity activity = CompleteOrderActivity.this;

            // These local copies shadow the fields so the nested tasks capture fixed values; the
            // score is the RatingBar float as text, e.g. 4.5f becomes "4.5".
            final String userId = CompleteOrderActivity.this.userId;
            final String orderId = CompleteOrderActivity.this.orderId;
            final String score = String.valueOf(rate);
            new RxTask<Result>() {

              @Override
              public void work(Subscriber<? super Result> subscriber) throws Throwable {
                subscriber.onNext(SingletonCache.getInstance(MemberInteractor.class).confirmAppointment(orderId, score, content));
              }

              @Override
              public void onResult(Result result) {
                if (result.success) {
                  // Once confirmation succeeds, the appointment is fetched again so its JSON can
                  // be sent to the other user. When that fetch fails, null is passed on and
                  // nothing is sent.
                  new RxTask<String>() {

                    @Override
                    public void work(Subscriber<? super String> subscriber) throws Throwable {
                      Result result = SingletonCache.getInstance(MemberInteractor.class).getAppointment(orderId);
                      subscriber.onNext(result.success ? result.data.toString() : null);
                    }

                    @Override
                    public void onResult(String jsonString) {

                      // The thank-you dialog appears even when the refetch failed; only the
                      // notification depends on having the JSON.
                      activity.showMessageDialog(getString(R.string.ThankyouverymuchYourfeedbackisveryimportantforTalkeercommunity));
                      try {
                        // A failed send is only printed, because the dialog is already up and the
                        // user is not told.
                        if (jsonString != null) SingletonCache.getInstance(NotificationSender.class).sendC2cConvention(userId, jsonString);
                      } catch (final Exception e) {
                        e.printStackTrace();
                      }
                    }
                  }.execute();
                } else {
                  // On failure, the result's data payload is shown as-is as the toast text.
                  ToastUtils.showLongToast(result.data.toString());
                }
              }
            }.execute();
          } else {
            final CompleteOrderActivity activity = CompleteOrderActivity.this;
            final String orderId = CompleteOrderActivity.this.orderId;
            new RxTask<Result>() {

              @Override
              public void work(Subscriber<? super Result> subscriber) throws Throwable {
                // Cooperative sessions use a separate confirm call and skip the refetch and
                // notification, ending at the dialog.
                subscriber.onNext(SingletonCache.getInstance(MemberInteractor.class).confirmCooperation(orderId, String.valueOf(rate), content));
              }

              @Override
              public void onResult(Result result) {
                if (result.success) {
                  activity.showMessageDialog(getString(R.string.ThankyouverymuchYourfeedbackisveryimportantforTalkeercommunity));
                } else {
                  ToastUtils.showLongToast(result.data.toString());
                }
              }
            }.execute();
          }
        }
      }
    });
    if ("COOPERATIVE_TEACHING".equals(studyType)) {
      ((TextView) findViewById(R.id.user_name)).setText(getString(R.string.Doyouthink) + " " + nickname + " " + getString(R.string.isagoodlearningpartner));
    }
  }

  /**
   * Shows a modal message with a single button. The custom layout goes onto the dialog's window
   * after show(). The divider and the cancel button are hidden, and touches outside the dialog do
   * not dismiss it.
   */
  public final void showMessageDialog(final String messageString) {
    final AlertDialog.Builder builder = new AlertDialog.Builder(this);
    final AlertDialog dialog = builder.create();
    dialog.setCanceledOnTouchOutside(false);
    dialog.show();
    final Window window = dialog.getWindow();
    window.setContentView(R.layout.alertdialog_activity);
    window.findViewById(R.id.alerdialog_line).setVisibility(View.GONE);
    ((TextView) window.findViewById(R.id.alerdialg_text)).setText(messageString);
    window.findViewById(R.id.quxiaos).setVisibility(View.GONE);
    window.findViewById(R.id.queren).setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        // Confirming clears the static active flag on CancellationActivity, finishes this screen
        // and dismisses the dialog, so the user leaves right after acknowledging.
        CancellationActivity.active = false;
        finish();
        dialog.dismiss();
      }
    });
    ((TextView) window.findViewById(R.id.queren)).setText(R.string.Knowthe);
    ((TextView) window.findViewById(R.id.queren)).setTextColor(getResources().getColor(R.color.text_color));
  }


  @Override
  protected void onPause() {
    super.onPause();
    MobclickAgent.onPageEnd("CompleteOrderActivity"); // 保证 onPageEnd 在onPause 之前调用,
    MobclickAgent.onPause(this);
  }

  @Override
  protected void onResume() {
    super.onResume();
    MobclickAgent.onPageStart("CompleteOrderActivity"); // 保证 onPageStart 在onResume 之前调用
    MobclickAgent.onResume(this);
  }
}
