package com.garvira.talkeer.presentation.sharing;

import android.content.Intent;

import com.garvira.framework.api.MemberInteractor;
import com.garvira.framework.api.SingletonCache;
import com.garvira.framework.model.Result;
import com.garvira.talkeer.util.CommonUtils;
import com.garvira.framework.util.RxTask;
import com.garvira.talkeer.R;
import com.garvira.talkeer.presentation.view.activity.teacher.EditIconsActivity;
import com.garvira.talkeer.util.LogUtil;

import org.json.JSONException;
import org.json.JSONObject;

import rx.Subscriber;

/**
 * Checks whether the teacher avatar may be changed. Only tag "2" acts; tag "1" and other tags do
 * nothing.
 */
public final class MyProfilePresenter$8 extends RxTask {

    final MyProfilePresenter presenter;
    final String tag;

    public MyProfilePresenter$8(final MyProfilePresenter presenter, final String tag) {
        this.presenter = presenter;
        this.tag = tag;
    }

    @Override
    public final void work(final Subscriber subscriber) throws Throwable {
        subscriber.onNext(SingletonCache.getInstance(MemberInteractor.class).getTeachersCfgLimit());
    }

    @Override
    public final void onResult(final Object obj) {
        final Result result = (Result) obj;
        if (result.success) {
            try {
                final JSONObject jsonObject = new JSONObject(result.data.toString());
                LogUtil.logError("________jsonA________", jsonObject.toString());
                if (!this.tag.equals("2")) {
                    if (this.tag.equals("1")) {}
                } else if (jsonObject.has("can_modify_avatar")) {
                    // "1" opens EditIconsActivity with the current iconUrl and the caller tag.
                    // "-1" shows a plain notice. Any other value shows the service dialog with
                    // both times.
                    if (jsonObject.getString("can_modify_avatar").equals("1")) {
                        this.presenter.activity.startActivity(new Intent(this.presenter.activity, EditIconsActivity.class).putExtra("url", this.presenter.activity.iconUrl).putExtra("tag", "MyTeacherContextActivity"));
                    } else if (jsonObject.getString("can_modify_avatar").equals("-1")) {
                        this.presenter.showInfoDialog(this.presenter.activity.getString(R.string.Clsubmittedsubmittedosed));
                    } else {
                        // The string resource needs two format placeholders: the current avatar
                        // time first, then the limit time. A missing time key throws and is caught
                        // below.
                        final String string = this.presenter.activity.getString(R.string.publishedpublishedpublsssished);
                        this.presenter.showServiceDialog(String.format(string, CommonUtils.formatFullDateTime(jsonObject.getString("current_avatar_create_time")), CommonUtils.formatFullDateTime(jsonObject.getString("limit_avatar_update_time"))));
                    }
                }
            } catch (JSONException ex) {
                ex.printStackTrace();
            }
        }
    }
}
