/*
 * Fetches one guest translation comment by id and fills the activity's header views with it. work
 * asks MemberInteractor for the detail and emits the response data as text, or null when the
 * result is not a success. onResult parses that text as a JSON object and writes the name, time,
 * text, avatar and counters into views it finds on the activity. It also installs the long-press
 * copy listener and the avatar click listener, both of which reach the activity through this
 * loader. It writes straight to praiseCountView and commentCountView, so those fields must already
 * be assigned when the result arrives.
 */
package com.garvira.talkeer.presentation.view.activity.tourist.trans;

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

import org.json.JSONException;
import org.json.JSONObject;

import rx.Subscriber;

final class CommentDetailLoader extends RxTask {
    final TouriTranslationcriticismActivity activity;
    final String commentId;

    CommentDetailLoader(TouriTranslationcriticismActivity activity, String commentId) {
        this.activity = activity;
        this.commentId = commentId;
    }

    @Override
    public final void work(Subscriber subscriber) throws Throwable {
        Result result = SingletonCache.getInstance(MemberInteractor.class).getGuestTranslatedDetail(this.commentId);
        subscriber.onNext(result.success ? result.data.toString() : null);
    }

    @Override
    public final void onResult(Object o) {
        String content = (String) o;
        // The progress shown by onCreate is dismissed before either branch runs, so an empty or
        // failed response also clears it.
        activity.dismissProgress();
        if (CommonUtils.isUsableString(content)) {
            try {
                // Each getString throws JSONException when its key is missing and control jumps to
                // the catch block. Any views already set above that point keep their new values.
                JSONObject detail = new JSONObject(content);
                ((TextView) activity.findViewById(R.id.read_me_comments_name)).setText(detail.getString("nickname").toString());
                ((TextView) activity.findViewById(R.id.read_me_context_item_time)).setText(CommonUtils.formatFullDateTime(detail.getString("createTime").toString()));
                ((TextView) activity.findViewById(R.id.read_me_comments_text)).setText(detail.getString("content").toString());
                // The listener keeps the parsed object and reads "content" again on every long
                // press.
                activity.findViewById(R.id.read_me_comments_text).setOnLongClickListener(new ContentLongClickListener(this, detail));
                String avatar = detail.getString("avatar").toString();
                String avatarUrl = MediaFiles
                        .buildImageUrl(avatar);
                // When buildImageUrl yields nothing usable, the bundled chan_icons drawable is
                // shown instead of a remote image.
                if (CommonUtils.isUsableString(avatarUrl)) {
                    Glide.with(activity).load(avatarUrl)
                            .into((ImageView) activity.findViewById(R.id.read_me_context_item_icon));
                } else {
                    Glide.with(activity)
                            .load(R.drawable.chan_icons)
                            .into((ImageView) activity.findViewById(R.id.read_me_context_item_icon));
                }
                activity.findViewById(R.id.read_me_context_item_icon).setOnClickListener(new ProfileClickListener(this));
                // A count of zero or less clears the label instead of showing "0": 3 likers shows
                // "3", and 0 shows empty text. getInt throws if the key is missing or the value is
                // not a number.
                int praises = detail.getInt("likers");
                if (praises > 0) {
                    activity.praiseCountView.setText(String.valueOf(praises));
                } else {
                    activity.praiseCountView.setText("");
                }
                int comments = detail.getInt("comments");
                if (comments > 0) {
                    activity.commentCountView.setText(String.valueOf(comments));
                } else {
                    (activity.commentCountView).setText("");
                }
            } catch (JSONException e) {
                e.printStackTrace();
                activity.dismissProgress();
            }
        } else {
            // Reached when CommonUtils.isUsableString rejects the content. It shows activity_tpis
            // and text_start_homes and hides activity_tpis_view.
            activity.findViewById(R.id.activity_tpis).setVisibility(View.VISIBLE);
            activity.findViewById(R.id.activity_tpis_view).setVisibility(View.GONE);
            activity.findViewById(R.id.text_start_homes).setVisibility(View.VISIBLE);
        }
    }
}
