/*
 * Fetches a member's section counts and writes them into the tab labels of the teacher profile
 * screen that TeacherInfoPresenter holds. work asks MemberInteractor for the counts and emits the
 * Result unchanged. onResult parses the Result data as a JSON object. It resets the activity's
 * titles list to one entry and labels each section as its localized name followed by the count in
 * parentheses. It then refreshes the pager adapter. When chattingRoomCount is positive, it also
 * starts a second RxTask that fetches the joined groups and sets the presenter's static
 * remainingCount and loadedCount, so those statics change only on that path and only after both
 * requests return.
 */
package com.garvira.talkeer.presentation.audit;

import com.garvira.framework.api.MemberInteractor;
import com.garvira.framework.api.SingletonCache;
import com.garvira.framework.model.Result;
import com.garvira.framework.util.RxTask;
import com.garvira.talkeer.R;
import com.garvira.talkeer.util.LogUtil;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import rx.Subscriber;

/**
 * One-shot task bound to one presenter and one member id; TeacherInfoPresenter.getCountInfo builds
 * a new instance on every call.
 */
public final class TeacherCountTask extends RxTask {
    final TeacherInfoPresenter presenter;
    final String userId;
    public TeacherCountTask(TeacherInfoPresenter presenter, String userId) {
        this.presenter = presenter;
        this.userId = userId;
    }
    @Override
    public final void work(Subscriber subscriber) throws Throwable {
        // The Result is passed on as is; success and parsing are both handled in onResult.
        subscriber.onNext(SingletonCache.getInstance(MemberInteractor.class).getUserInfoCount(userId));
    }
    @Override
    public final void onResult(Object object) {
        // work only ever emits a Result, so this cast matches what the subscriber received.
        Result result = (Result)object;
        // On failure nothing is touched, so every label keeps its previous text.
        if (result.success){
            LogUtil.logError("__Getnumber________", result.data.toString());
            JSONObject jsonObject = null;

            try {
                jsonObject = new JSONObject(result.data.toString());
                // Clearing before adding keeps titles at exactly one entry however many times the
                // counts are reloaded; notifyDataSetChanged further down makes the pager pick up
                // the rebuilt list.
                presenter.teacherActivity.titles.clear();
                presenter.teacherActivity.titles.add(presenter.teacherActivity.getString(R.string.Introductiontothe));
                // getInt throws JSONException when a key is missing or not numeric, which skips
                // every later label, the chat room lookup and the pager refresh, while labels
                // already set stay updated.
                int  teachingVideoCount = jsonObject.getInt("teachingVideoCount");
                // A count of 3 gives "name(3)"; zero or any negative value is shown as "(0)", so a
                // negative count never reaches the screen.
                if (teachingVideoCount>0){
                    presenter.teacherActivity.getBinding().teachingVideoLabel.setText(presenter.teacherActivity.getString(R.string.TeachingViddfdfdfeo)+"("+teachingVideoCount+")");
                }else {
                    presenter.teacherActivity.getBinding().teachingVideoLabel.setText(presenter.teacherActivity.getString(R.string.TeachingViddfdfdfeo)+"(0)");
                }
                int  dynamicCount = jsonObject.getInt("dynamicCount");
                if (dynamicCount>0){
                    presenter.teacherActivity.getBinding().postsLabel.setText(presenter.teacherActivity.getString(R.string.POSTS)+"("+dynamicCount+")");
                }else {
                    presenter.teacherActivity.getBinding().postsLabel.setText(presenter.teacherActivity.getString(R.string.POSTS)+"(0)");
                }
                int  friendCount = jsonObject.getInt("friendCount");
                if (friendCount>0){
                    presenter.teacherActivity.getBinding().friendsLabel.setText(presenter.teacherActivity.getString(R.string.friends)+"("+friendCount+")");
                }else {
                    presenter.teacherActivity.getBinding().friendsLabel.setText(presenter.teacherActivity.getString(R.string.friends)+"(0)");
                }

                int  wholikeCount = jsonObject.getInt("wholikeCount");
                if (wholikeCount>0){
                    presenter.teacherActivity.getBinding().followersLabel.setText(presenter.teacherActivity.getString(R.string.FOLLOWERS)+"("+wholikeCount+")");
                }else {
                    presenter.teacherActivity.getBinding().followersLabel.setText(presenter.teacherActivity.getString(R.string.FOLLOWERS)+"(0)");
                }


                int  galleryCount = jsonObject.getInt("galleryCount");
                if (galleryCount>0){
                    presenter.teacherActivity.getBinding().photoAlbumLabel.setText(presenter.teacherActivity.getString(R.string.Photoalbum)+"("+galleryCount+")");
                }else {
                    presenter.teacherActivity.getBinding().photoAlbumLabel.setText(presenter.teacherActivity.getString(R.string.Photoalbum)+"(0)");
                }

                // Declared final because the anonymous task below reads it later, when the joined
                // groups arrive.
                final int  chattingRoomCount = jsonObject.getInt("chattingRoomCount");
                if (chattingRoomCount>0){
                    presenter.teacherActivity.getBinding().chatroomLabel.setText(presenter.teacherActivity.getString(R.string.Thechatroom)+"("+chattingRoomCount+")");
                }else {
                    presenter.teacherActivity.getBinding().chatroomLabel.setText(presenter.teacherActivity.getString(R.string.Thechatroom)+"(0)");
                }

                // The joined-groups request runs only when at least one chat room is counted;
                // otherwise remainingCount and loadedCount keep whatever values they had, since
                // they are static.
                if (chattingRoomCount>0) {
                    new RxTask() {

                        @Override
                        public final void work(Subscriber subscriber) throws Throwable {
                            Result result = SingletonCache.getInstance(MemberInteractor.class).getMyJoinedGroups();
                            // A failed request is mapped to null so onResult can return without
                            // touching the counters.
                            subscriber.onNext(result.success ? result.data.toString() : null);
                        }

                        @Override
                        public final void onResult(Object object) {
                            String myGroups = (String) object;
                            // the request failed, nothing to count
                            if (myGroups == null) {
                                return;
                            }
                            try {
                                JSONArray jsonArray = new JSONArray(myGroups);
                                int loadCount = jsonArray.length();
                                // Example: 5 chat rooms and 2 joined groups give remainingCount 3
                                // and loadedCount 2; with 5 rooms and 7 groups remainingCount
                                // becomes -2, as nothing clamps it.
                                TeacherInfoPresenter.remainingCount = chattingRoomCount - loadCount;
                                TeacherInfoPresenter.loadedCount = loadCount;
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        }
                    }.execute();
                }


                // Read after the chat room task has been started, so a missing likeCount still
                // leaves that task running and able to set the counters.
                int  likeCount = jsonObject.getInt("likeCount");
                if (likeCount>0){
                    presenter.teacherActivity.getBinding().followLabel.setText(presenter.teacherActivity.getString(R.string.Focuson)+"("+likeCount+")");
                }else {
                    presenter.teacherActivity.getBinding().followLabel.setText(presenter.teacherActivity.getString(R.string.Focuson)+"(0)");
                }

                // Lets the pager see the single-entry titles list rebuilt above.
                presenter.teacherActivity.pagerAdapter.notifyDataSetChanged();
                presenter.teacherActivity.getBinding().collapseToolbar.setTitleEnabled(false);



            } catch (JSONException e) {
                // Parse errors are only printed; there is no retry and no fallback text.
                e.printStackTrace();
            }
        }
    }
}
