/*
 * Loads one page of comments for a dynamic into the activity's itemList: page 1 replaces the list
 * and later pages append to it. Each comment becomes a map of its text fields. After the adapter
 * refresh, the task either finds the comment that CreateCommentTask just posted and schedules a
 * delayed scroll to it through ScrollDelayThread and the presenter's scrollHandler, or scrolls to
 * the top on page 1. Finally it opens the keyboard once if startType is set.
 */
package com.garvira.talkeer.presentation.teachingvideo.detail;

import android.util.Log;
import android.widget.ScrollView;

import com.garvira.framework.api.MemberInteractor;
import com.garvira.framework.api.SingletonCache;
import com.garvira.framework.model.Result;
import com.garvira.talkeer.util.CommonUtils;
import com.garvira.framework.util.RxTask;
import com.garvira.talkeer.util.KeyboardUtil;

import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import rx.Subscriber;

final class LoadCommentsTask extends RxTask {

    final NoticeDetailPresenter presenter;

    final String dynamicId, pageNo, pageSize;

    LoadCommentsTask(NoticeDetailPresenter presenter, String id, String pageNo, String pageSize) {
        this.presenter = presenter;
        dynamicId = id;

        this.pageNo = pageNo;
        this.pageSize = pageSize;
    }

    @Override
    public void work(Subscriber subscriber) throws Throwable {
        Result result = SingletonCache.getInstance(MemberInteractor.class).getDynamicCommentPage(dynamicId, pageNo, pageSize);
        // Emits the page JSON as text on success, otherwise null; null leaves the list untouched.
        subscriber.onNext(result.success ? result.data.toString() : null);
    }

    @Override
    public void onResult(Object data) {
        String json = (String) data;
        if (json == null) {
            return;
        }
        try {
            JSONObject object = new JSONObject(json);
//                      游标
            presenter.activity.page = object.getInt("pageNo");

            // Clearing before appending keeps a reload of page 1 from duplicating rows.
            if (presenter.activity.page == 1) {
                presenter.activity.itemList.clear();
            }

            JSONArray array = object.getJSONArray("datas");
            Log.e("_____pageNo_________", object.toString() + "___________________" + array.length());

            if (array.length() > 0) {

                presenter.activity.page = object.getInt("pageNo");
                if (presenter.activity.page == 1) {
                    presenter.activity.itemList.clear();
                }
            }
            for (int s = 0; s < array.length(); ++s) {
                JSONObject jo = array.getJSONObject(s);


//                        将评论动态的详情解析出来。用的key键
                HashMap<String, Object> map = new HashMap();

                // getString throws JSONException when a key is missing, which ends parsing with
                // the earlier rows kept.
                map.put("id", jo.getString("id"));
//                        用户的id
                map.put("memberId", jo.getString("memberId"));
//                动态的id
                map.put("dynamicId", jo.getString("dynamicId"));
//                        头像
                map.put("avatar", jo.getString("avatar"));
//                        昵称
                map.put("nickname", jo.getString("nickname"));
//                        内容
                map.put("content", jo.getString("content"));

//                时间
                map.put("createtime", jo.getString("createtime"));


//                        动态的评论
                presenter.activity.itemList.add(map);
            }


            int size = presenter.activity.itemList.size();
            int totalSize = object.getInt("totalSize");


//            适配器。
            presenter.activity.adapter.notifyDataSetChanged();


            // CommentIndex is set to "1" by CreateCommentTask and is not cleared here, so later
            // page loads search the page again.
            if (CommonUtils.isUsableString(presenter.activity.commentIndex)) {
                // Walks this page from its last row to its first, looking for the row whose id
                // equals commentId. lastIndex ends as the match's 1-based position within this
                // page; a match at array index 2 leaves lastIndex at 3. When no row matches, index
                // reaches 0 and getJSONObject(-1) throws JSONException, which the catch below
                // handles; an empty page does the same on the first pass.
                int index = array.length();

                boolean refresh = true;
                while (refresh) {
                    presenter.lastIndex = index;
                    JSONObject jo = array.getJSONObject(index - 1);
                    String commentId = jo.getString("id");
                    if (commentId.equals(presenter.activity.commentId)) {

//                            找到刚发表的评论，延时滚动到该位置
                        new ScrollDelayThread(LoadCommentsTask.this).start();
                        refresh = false;
                    }

                    --index;
                }
            } else {

                // With no pending comment, only page 1 jumps to the top; later pages keep the
                // current scroll position.
                if (presenter.activity.page == 1) {
                    Log.e("__pageNo________", "dynaminScrollview");

                    presenter.activity.getBinding().scrollView.fullScroll(ScrollView.FOCUS_UP);
                }
            }


//                    设置真正的辅助键盘的显示
            if (CommonUtils.isUsableString(presenter.activity.startType)) {
                presenter.activity.startType = "";
                KeyboardUtil.showKeyboard(presenter.activity.getBinding().inputEdit);
                presenter.activity.getBinding().inputEdit.setFocusable(true);
                presenter.activity.getBinding().inputEdit.setFocusableInTouchMode(true);
                presenter.activity.getBinding().inputEdit.requestFocus();
            }


        } catch (JSONException e) {
            // A failed parse still shows the rows read so far.
            presenter.activity.adapter.notifyDataSetChanged();
        }
    }
}
