package com.garvira.talkeer.presentation.audit;

import com.garvira.framework.api.MemberInteractor;
import com.garvira.framework.api.SingletonCache;
import com.garvira.framework.model.Result;
import com.garvira.framework.util.RxTask;
import com.garvira.talkeer.R;
import com.garvira.talkeer.presentation.view.activity.teacher.TeacherHomeActivity;
import com.garvira.talkeer.util.LogUtil;

import org.json.JSONException;
import org.json.JSONObject;

import rx.Subscriber;

/**
 * Loads the profile counts for memberId and writes them into the five count labels, then
 * reattaches the pager to the tabs.
 */
public final class TeacherHomePresenter$3
        extends RxTask {

    final String memberId;
    final TeacherHomePresenter presenter;
    public TeacherHomePresenter$3(TeacherHomePresenter presenter, String memberId) {
        super();
        this.presenter = presenter;
        this.memberId = memberId;
    }

    // Rebuilds the tab titles and shows the item count on each tab label
    @Override
    public final void onResult(Object args0) {
        Result json = (Result) args0;
        if (json.success) {
            LogUtil.logError("__Getnumber________", json.data.toString());
            try {
                JSONObject result = new JSONObject(json.data.toString());
                TeacherHomeActivity activity = presenter.activity;
                // Starts again from the intro title alone, so repeated runs do not keep adding to
                // tabTitles.
                activity.tabTitles.clear();
                activity.tabTitles.add(activity.getString(R.string.Introductiontothe));
                // The teaching video count is read only when teachingState is not "1". The profile
                // task adds the teaching video tab in the same case.
                if (!presenter.teachingState.equals("1")) {
                    int teachingVideoCount = result.getInt("teachingVideoCount");
                    // A count of zero or below is shown as "(0)"; for example, 7 gives the label
                    // followed by "(7)".
                    if (teachingVideoCount > 0) {
                        activity.getBinding().teachingVideoText.setText(activity.getString(R.string.TeachingViddfdfdfeo) + "(" + teachingVideoCount + ")");
                    } else {
                        activity.getBinding().teachingVideoText.setText(activity.getString(R.string.TeachingViddfdfdfeo) + "(0)");
                    }
                }
                // getInt throws when a key is missing, and that skips every later count and the
                // pager reattachment.
                int dynamicCount = result.getInt("dynamicCount");
                if (dynamicCount > 0) {
                    activity.getBinding().postsText.setText(activity.getString(R.string.POSTS) + "(" + dynamicCount + ")");
                } else {
                    activity.getBinding().postsText.setText(activity.getString(R.string.POSTS) + "(0)");
                }
                int friendCount = result.getInt("friendCount");
                if (friendCount > 0) {
                    activity.getBinding().friendsText.setText(activity.getString(R.string.friends) + "(" + friendCount + ")");
                } else {
                    activity.getBinding().friendsText.setText(activity.getString(R.string.friends) + "(0)");
                }
                int galleryCount = result.getInt("galleryCount");
                if (galleryCount > 0) {
                    activity.getBinding().photoAlbumText.setText(activity.getString(R.string.Photoalbum) + "(" + galleryCount + ")");
                } else {
                    activity.getBinding().photoAlbumText.setText(activity.getString(R.string.Photoalbum) + "(0)");
                }
                int chattingRoomCount = result.getInt("chattingRoomCount");
                if (chattingRoomCount > 0) {
                    activity.getBinding().chatRoomText.setText(activity.getString(R.string.Thechatroom) + "(" + chattingRoomCount + ")");
                } else {
                    activity.getBinding().chatRoomText.setText(activity.getString(R.string.Thechatroom) + "(0)");
                }
                // Setting the adapter again and calling setupWithViewPager rebuilds the tabs from
                // the adapter.
                activity.getBinding().viewPager.setAdapter(activity.pagerAdapter);
                activity.getBinding().tabLayout.setupWithViewPager(activity.getBinding().viewPager);
                activity.getBinding().collapseToolbar.setTitleEnabled(false);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public final void work(Subscriber observableEmitter)
            throws Throwable {
        observableEmitter.onNext(SingletonCache.getInstance(MemberInteractor.class).getUserInfoCount(memberId));
    }
}
