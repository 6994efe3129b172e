/*
 * Binds teacher review JSON objects into RecyclerView rows showing time, text, nickname, native
 * language, star rating, duration and avatar. onCreateViewHolder inflates each row, and
 * CommentViewHolder looks up its views once. onBindViewHolder then fills those views from the list
 * item at the given position. Tapping the avatar opens the member's profile screen with memberId
 * as the id extra.
 */
package com.garvira.talkeer.presentation.view.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RatingBar;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.garvira.framework.util.MediaFiles;
import com.garvira.framework.util.StringUtil;
import com.garvira.talkeer.R;
import com.garvira.talkeer.presentation.view.activity.User.IntroductionActivity;
import com.garvira.talkeer.presentation.view.widget.CircleImageViewOnline;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public final class TeacherCommentAdapter extends RecyclerView.Adapter<TeacherCommentAdapter.CommentViewHolder> {
    Context context;
    /**
     * Kept by reference, so the item count follows whatever the caller puts in the list.
     */
    List<JSONObject> comments;

    public TeacherCommentAdapter(Activity context, List<JSONObject> comments) {
        this.comments = comments;
        this.context = context;
    }

    @Override
    public int getItemCount() {
        return comments.size();
    }

    @Override
    public CommentViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        // Inflating with the parent and false gives the row correct layout params but leaves
        // attaching to the RecyclerView.
        View itemView = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.languagecomments_layout, viewGroup, false);
        return new CommentViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(CommentViewHolder commentViewHolder, int position) {
        final JSONObject object = comments.get(position);
        // A single try covers every field. Each key is checked first, so a missing key clears
        // only its own view and a recycled holder does not keep the previous item's values.
        try {
            // The time is formatted only when the key exists; otherwise the view is cleared.
            commentViewHolder.timeView.setText(object.has("time") ? StringUtil.formatFullDateTime(object.getString("time")) : "");
            commentViewHolder.contentView.setText(object.optString("content"));
            commentViewHolder.nameView.setText(object.optString("nickname"));
            commentViewHolder.nativeLanguageView.setText(object.optString("natLanName"));
            // Stars arrive as a string and are parsed. For example, "4" rates 4.0, and a missing
            // key rates 0.
            commentViewHolder.ratingBar.setRating(object.has("stars") ? Float.parseFloat(object.getString("stars")) : 0f);
            commentViewHolder.durationView.setText(object.has("duration") ? StringUtil.formatClock(object.getString("duration")) : "");
            // The null fallback keeps a missing avatar as null rather than an empty string, so no
            // URL is resolved and null is handed to Glide.
            String imgUrl = object.optString("avatar", null);
            String url = imgUrl != null ? MediaFiles.resolveImageUrl(imgUrl) : null;
            Glide.with(context)
                    .load(url)
                    .into(commentViewHolder.avatarView);
            // The listener is set again on each bind and captures this item's object, so a
            // recycled holder opens the current member's profile.
            commentViewHolder.avatarView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    try {
                        context.startActivity(new Intent(context, IntroductionActivity.class)
                                .putExtra("id", object.getString("memberId")));
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            });
            // Every row has its online indicator turned off.
            commentViewHolder.avatarView.setIfshow_online(false);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Caches the row's view lookups so binding does not search the layout again.
     */
    final class CommentViewHolder extends RecyclerView.ViewHolder {
        TextView timeView;
        TextView contentView;
        TextView nameView;
        TextView nativeLanguageView;
        TextView durationView;
        RatingBar ratingBar;
        CircleImageViewOnline avatarView;

        public CommentViewHolder(View itemView) {
            super(itemView);
            timeView = (TextView) itemView.findViewById(R.id.langueamenn_time);
            contentView = (TextView) itemView.findViewById(R.id.langersr_context);
            nameView = (TextView) itemView.findViewById(R.id.cheacher_user_name);
            nativeLanguageView = (TextView) itemView.findViewById(R.id.teacher_native_lan_name);
            durationView = (TextView) itemView.findViewById(R.id.langueamenn_leng);
            ratingBar = (RatingBar) itemView.findViewById(R.id.user_ratingBar);
            avatarView = (CircleImageViewOnline) itemView.findViewById(R.id.teacher_item_image);
        }
    }
}
