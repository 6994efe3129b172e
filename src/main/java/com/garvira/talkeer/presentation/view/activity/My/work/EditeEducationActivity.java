package com.garvira.talkeer.presentation.view.activity.My.work;

import android.os.Bundle;
import android.widget.TextView;

import com.garvira.framework.api.MemberInteractor;
import com.garvira.framework.api.SingletonCache;
import com.garvira.framework.model.Result;
import com.garvira.framework.util.RxTask;
import com.garvira.talkeer.R;
import com.garvira.talkeer.util.ToastUtils;

import rx.Subscriber;

/**
 * Edits one education entry in the work-experience form. EducationListActivity sends the school
 * name, the finished flag and the brief info under the work keys "companyName", "isLeave" and
 * "mainResp"; the entry goes back through MemberInteractor.updateEduExp.
 */
public class EditeEducationActivity extends EditeWorkActivity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ((TextView) findViewById(R.id.Alreadyleft)).setText(R.string.Alreadyfinished);
        ((TextView) findViewById(R.id.Briefinfo)).setText(R.string.Briefinfo);
        titleEdit.setHint(R.string.nameschooltrainingentity);
    }

    @Override
    public void saveWork(final String name, final String studying, final String description) {
        new RxTask<Result>() {

            @Override
            public void onResult(Result data) {
                if (data.success) finish();
                else ToastUtils.showLongToast(data.data.toString());
            }

            @Override
            public void work(Subscriber<? super Result> subscriber) throws Throwable {
                subscriber.onNext(SingletonCache.getInstance(MemberInteractor.class).updateEduExp(workId, name, studying, description));
            }
        }.execute();
    }
}
