package com.garvira.talkeer.presentation.view.activity.myinvitations;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.garvira.framework.api.MemberInteractor;
import com.garvira.framework.api.SingletonCache;
import com.garvira.framework.model.Result;
import com.garvira.framework.util.RxTask;
import com.garvira.framework.util.StringUtil;
import com.garvira.talkeer.R;
import com.garvira.talkeer.notification.NotificationSender;
import com.garvira.talkeer.presentation.view.activity.TalkeerBaseActivity;
import com.garvira.talkeer.util.ToastUtils;
import com.umeng.analytics.MobclickAgent;

import rx.Subscriber;

/**
 * Dialog screen that confirms accepting a private lesson invitation. The extras are "ids" (the
 * appointment), "user_id" (the inviting member) and the lesson's "begin" and "end". Once the
 * server has accepted, the inviting member is sent the appointment as a convention message.
 */
public class MyinvationDialogActivity extends TalkeerBaseActivity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.alertdialog_activity);
        setFinishOnTouchOutside(false);
        final String id = getIntent().getStringExtra("ids");
        final String userId = getIntent().getStringExtra("user_id");
        ((TextView) findViewById(R.id.alerdialg_text)).setText(getString(R.string.frosm) + " "
                + StringUtil.formatFullDateTime(getIntent().getStringExtra("begin")) + "\n"
                + getString(R.string.reach) + " " + StringUtil.formatFullDateTime(getIntent().getStringExtra("end")));
        findViewById(R.id.quxiaos).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        findViewById(R.id.queren).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                new RxTask<Result>() {
                    @Override
                    public void work(Subscriber<? super Result> subscriber) throws Throwable {
                        subscriber.onNext(SingletonCache.getInstance(MemberInteractor.class).acceptAppointment(id));
                    }

                    @Override
                    public void onResult(Result result) {
                        if (!result.success) {
                            ToastUtils.showLongToast(String.valueOf(result.data));
                            return;
                        }
                        notifyInviter(id, userId);
                        finish();
                    }
                }.execute();
            }
        });
    }

    /**
     * Sends the accepted appointment to the inviting member. A failed fetch sends nothing.
     */
    private static void notifyInviter(final String id, final String userId) {
        new RxTask<String>() {
            @Override
            public void work(Subscriber<? super String> subscriber) throws Throwable {
                Result result = SingletonCache.getInstance(MemberInteractor.class).getAppointment(id);
                subscriber.onNext(result.success ? result.data.toString() : null);
            }

            @Override
            public void onResult(String data) {
                if (StringUtil.isUsableString(data)) {
                    try {
                        SingletonCache.getInstance(NotificationSender.class).sendC2cConvention(userId, data);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        }.execute();
    }

    @Override
    public void onResume() {
        super.onResume();
        MobclickAgent.onPageStart("MyinvationDialogActivity");
        MobclickAgent.onResume(this);
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("MyinvationDialogActivity");
        MobclickAgent.onPause(this);
    }
}
