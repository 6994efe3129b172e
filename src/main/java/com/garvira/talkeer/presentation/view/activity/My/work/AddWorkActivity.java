package com.garvira.talkeer.presentation.view.activity.My.work;

import android.os.Bundle;

import com.garvira.framework.api.MemberInteractor;
import com.garvira.framework.api.SingletonCache;
import com.garvira.framework.model.Result;
import com.garvira.framework.util.RxTask;
import com.garvira.talkeer.R;
import com.garvira.talkeer.util.ToastUtils;

import rx.Subscriber;

/**
 * Adds one work-experience entry. It is the edit form started empty, as an entry not yet left,
 * and sends the entry through MemberInteractor.addWorkExp.
 */
public class AddWorkActivity extends EditeWorkActivity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        getIntent().putExtra("isLeave", "0");
        super.onCreate(savedInstanceState);
        setTitle(R.string.add);
    }

    @Override
    public void saveWork(final String title, final String leave, final String content) {
        new RxTask<Result>() {

            @Override
            public void onResult(Result data) {
                if (data.success) finish();
                else ToastUtils.showLongToast(data.data.toString());
            }

            @Override
            public void work(Subscriber<? super Result> subscriber) throws Throwable {
                subscriber.onNext(SingletonCache.getInstance(MemberInteractor.class).addWorkExp(title, leave, content));
            }
        }.execute();
    }
}
