/*
 * Confirmation screen for blocking one user, whose id arrives in the launching intent's "id"
 * extra. The cancel view just closes the screen. The block view starts an RxTask: its work calls
 * blockUser on the cached MemberInteractor, and its onResult turns the returned Result into a
 * toast. onResume and onPause report the page start and end to MobclickAgent.
 */
package com.garvira.talkeer.presentation.view.activity.top;

import android.os.Bundle;
import android.view.View;

import com.garvira.framework.api.MemberInteractor;
import com.garvira.framework.api.SingletonCache;
import com.garvira.framework.model.Result;
import com.garvira.framework.util.RxTask;
import com.garvira.talkeer.R;
import com.garvira.talkeer.presentation.view.activity.TranslationActivity;
import com.garvira.talkeer.util.ToastUtils;
import com.umeng.analytics.MobclickAgent;

import rx.Subscriber;

/*屏蔽activity*/
public class ShieldingActivity extends TranslationActivity {

    String shieldedUserId="";

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_shielding);

        // Replaces the empty default. If the intent has no "id" extra, getStringExtra returns null
        // and blockUser receives that null.
        shieldedUserId = this.getIntent().getStringExtra("id");

        findViewById(R.id.ancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        findViewById(R.id.hielding).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                new RxTask() {

                    @Override
                    public void onResult(Object object) {
                        Result result = (Result) object;

                        // A successful result shows a success toast. A failed block shows the server's message.
                        if (result.success) {
                            ToastUtils.showLongToastFromResource(R.string.Blockedsuccessfully);
                        } else {
                            ToastUtils.showLongToast(result.data.toString());
                        }
                    }

                    @Override
                    public void work(Subscriber onNext) throws Throwable {
                        // The Result from blockUser is emitted unchanged. onResult casts it back
                        // to Result, so work must keep emitting that type.
                        onNext.onNext(SingletonCache.getInstance(MemberInteractor.class).blockUser(shieldedUserId));
                    }
                }.execute();

                // The screen closes right after the task starts, without waiting for onResult.
                finish();

            }
        });

    }

    @Override
    protected void onResume() {
        super.onResume();

        MobclickAgent.onPageStart("ShieldingActivity");
        MobclickAgent.onResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();

        MobclickAgent.onPageEnd("ShieldingActivity");
        MobclickAgent.onPause(this);
    }
}
