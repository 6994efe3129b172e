/*
 * Loads one comment with its replies and switches the fragment into single-comment view. It
 * fetches the detail with getCommentDetail, hides the list's hint and input bars, shows the reply
 * bar, and fills the header with avatar, name, time, text, like state and counts. The avatar,
 * text, like icon and send button get listener objects that each hold this task, so they can reach
 * its fragment, commentId and rootView. Replies replace fragment.commentsList and are shown
 * through commentsAdapter. When the fragment has a secondCommentId, ReplyPositionTask is then
 * started.
 */
package com.garvira.talkeer.presentation.view.activity.languageshow.contestdetail;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.garvira.framework.api.MemberInteractor;
import com.garvira.framework.api.SingletonCache;
import com.garvira.framework.model.Result;
import com.garvira.talkeer.util.CommonUtils;
import com.garvira.framework.util.MediaFiles;
import com.garvira.framework.util.RxTask;
import com.garvira.talkeer.R;
import com.garvira.talkeer.util.KeyboardUtil;
import com.garvira.talkeer.util.ToastUtils;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import rx.Subscriber;

final class CommentsLoadTask extends RxTask {
    /**
     * Id of the comment being shown; ReplySendClickListener posts replies against it.
     */
    final String commentId;
    final View rootView;
    final ContestDetailFragment fragment;

    CommentsLoadTask(ContestDetailFragment readMeCommentsFragment, String str, View view) {
        this.fragment = readMeCommentsFragment;
        this.commentId = str;
        this.rootView = view;
    }

    @Override
    public void onResult(Object result) {
        Result r = (Result) result;
        // The keyboard is hidden both before and after the update, including when the request
        // failed.
        KeyboardUtil.hideKeyboard(fragment.replyEdit);

        if (r.success) {
            rootView.findViewById(R.id.relaviete_view).setVisibility(View.GONE);
            rootView.findViewById(R.id.commen_frame_bottn_view).setVisibility(View.GONE);
            rootView.findViewById(R.id.commen_frame_bott).setVisibility(View.VISIBLE);
            try {
                // One parsed object backs every listener built below, so a like toggle edits the
                // same JSON the header was drawn from.
                JSONObject jsonObject = new JSONObject(r.data.toString());
                // 对比赛评论布局中的对象赋值
                String head = MediaFiles.resolveImageUrl(jsonObject.getString("avatar").toString());
                // An unusable avatar URL falls back to the bundled chan_icons drawable.
                if (CommonUtils.isUsableString(head)) {
                    Glide.with(fragment.getActivity())
                            .load(head)
                            .into(((ImageView) rootView.findViewById(R.id.read_me_context_item_iconsdsds)));
                } else {
                    Glide.with(fragment.getActivity())
                            .load(Integer.valueOf(R.drawable.chan_icons))
                            .into(((ImageView) rootView.findViewById(R.id.read_me_context_item_iconsdsds)));
                }
                rootView.findViewById(R.id.read_me_context_item_iconsdsds).setOnClickListener(new AvatarClickListener(this, jsonObject));
                ((TextView) rootView.findViewById(R.id.read_me_comments_name)).setText(jsonObject.getString("nickname"));
                ((TextView) rootView.findViewById(R.id.read_me_context_item_time)).setText(CommonUtils.formatFullDateTime(jsonObject.getString("createTime")));
                ((TextView) rootView.findViewById(R.id.read_me_comments_text)).setText(jsonObject.getString("content"));
                ((TextView) rootView.findViewById(R.id.read_me_comments_text)).setOnLongClickListener(new CommentLongClickListener(this, jsonObject));
                final TextView dianzan = (TextView) rootView.findViewById(R.id.dinamic_praisesssss);
                final TextView text = (TextView) rootView.findViewById(R.id.praise_codsdsunt);
                // A missing liked flag throws here and stops the rest of the header, the replies
                // and the send button from being set up.
                if (jsonObject.getBoolean("liked")) {
                    dianzan.setBackgroundResource(R.drawable.praise_on);
                } else {
                    dianzan.setBackgroundResource(R.drawable.dianzanaa);
                }
                dianzan.setOnClickListener(new CommentLikeClickListener(this, jsonObject, dianzan, text));
                ((TextView) rootView.findViewById(R.id.praise_codsdsunt)).setText(jsonObject.getString("likeCount"));
                ((TextView) rootView.findViewById(R.id.dinmic_layout_comddsments)).setText(jsonObject.getString("commentCount"));

                rootView.findViewById(R.id.dynamic_sends).setOnClickListener(new ReplySendClickListener(this));
                String comments = jsonObject.getString("comments");
                // The reply list is cleared first, so replies of a previously opened comment never
                // remain. An unusable comments string leaves it empty, but the adapter is still
                // set, which shows an empty list.
                fragment.commentsList.clear();
                if (CommonUtils.isUsableString(comments)) {
                    JSONArray array = new JSONArray(comments);
                    for (int i = 0; i < array.length(); i++) {
                        fragment.commentsList.add(array.getJSONObject(i));
                    }
                    fragment.commentsListView.setAdapter(fragment.commentsAdapter);
                } else {
                    fragment.commentsListView.setAdapter(fragment.commentsAdapter);
                }
                // Runs after each successful load while secondCommentId is usable.
                if (CommonUtils.isUsableString(fragment.secondCommentId))
                    new ReplyPositionTask(fragment).execute();
            } catch (JSONException e) {
                e.printStackTrace();
            }
        } else {
            ToastUtils.showLongToast(r.data.toString());
        }
        KeyboardUtil.hideKeyboard(fragment.replyEdit);
    }

    @Override
    public void work(Subscriber subscriber) throws Throwable {
        subscriber.onNext(SingletonCache.getInstance(MemberInteractor.class).getCommentDetail(commentId));
    }
}
