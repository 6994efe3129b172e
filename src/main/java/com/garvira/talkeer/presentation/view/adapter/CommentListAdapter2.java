/*
 * Binds a list of comment JSON objects to list rows, each showing the commenter's avatar, name,
 * formatted time, text, like and comment counts, and optionally one nested reply parsed from the
 * "lastSecComment" string. Tapping either avatar opens IntroductionActivity with that member's id.
 * Tapping the like icon flips "liked" and adjusts "likeCount" inside the shared JSONObject itself,
 * updates the row at once and starts a LikeRequestSubscriber or UnlikeRequestSubscriber for the
 * comment id. Because the list holds those same objects, later binds of the row read the changed
 * values.
 */
package com.garvira.talkeer.presentation.view.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.garvira.talkeer.util.CommonUtils;
import com.garvira.framework.util.MediaFiles;
import com.garvira.talkeer.R;
import com.garvira.talkeer.presentation.view.activity.User.IntroductionActivity;
import com.garvira.talkeer.util.LogUtil;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public final class CommentListAdapter2 extends BaseAdapter {
    /**
     * One height is appended per getView call, in call order, so rebinding a position adds another
     * entry; a view that has not been measured yet reports 0.
     */
    List<Integer> heights = new ArrayList<>();
    private Context context;
    /**
     * Held by reference, not copied: the like handler edits these objects in place and positions
     * index straight into this list.
     */
    private List<JSONObject> comments;

    public CommentListAdapter2(Context context, List<JSONObject> comments) {
        this.context = context;
        this.comments = comments;
    }

    @Override public final int getCount() {
        return comments.size();
    }

    @Override public final Object getItem(int position) {
        return comments.get(position);
    }

    @Override public final long getItemId(int position) {
        // The id is just the position, so it does not follow a comment if the list is reordered.
        return position;
    }

    @Override public final View getView(int position, View view, ViewGroup viewGroup) {

        View convertView = view;
        // A recycled row is reused as is, so every field and listener below must be set again on
        // each bind to avoid showing the previous comment's data.
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.ls_commtens_adpter_item, null);
        }
        final JSONObject comment = comments.get(position);

        try {
            // getString throws JSONException when "avatar" is absent, which jumps to the outer
            // catch and leaves every later field of this row unbound.
            String avatar = comment.getString("avatar").toString();
            int size = 85;
            int crop = 85;
            int radius = 98;
            String imageUrl = MediaFiles.buildImageUrl(avatar);

            // When no usable URL can be built from the avatar, the bundled default icon is loaded
            // instead.
            if (CommonUtils.isUsableString(imageUrl)) {
                Glide.with(context).load(imageUrl).into((ImageView) convertView.findViewById(R.id.read_me_context_item_icon));
            } else {
                Glide.with(context).load(Integer.valueOf(R.drawable.chan_icons)).into((ImageView) convertView.findViewById(R.id.read_me_context_item_icon));
            }
            // The listener is replaced on every bind, so a recycled row opens the member of the
            // comment it currently shows.
            convertView.findViewById(R.id.read_me_context_item_icon).setOnClickListener(new View.OnClickListener() {
                @Override public final void onClick(View view) {
                    try {
                        // memberId is read when the avatar is tapped, not at bind time, so a
                        // missing key only fails that click.
                        context.startActivity(new Intent(context, IntroductionActivity.class).putExtra("id", comment.getString("memberId")));
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            });

            LogUtil.logError("_________nicknamenickname____________", comment.getString("nickname") + "__________" + CommonUtils.formatFullDateTime(comment.getString("createTime")) + "______" + comment.getString("content"));

            ((TextView) convertView.findViewById(R.id.read_me_context_item_name)).setText(comment.getString("nickname"));
            ((TextView) convertView.findViewById(R.id.read_me_context_item_time)).setText(CommonUtils.formatFullDateTime(comment.getString("createTime")));
            ((TextView) convertView.findViewById(R.id.read_me_text_item_context)).setText(comment.getString("content"));

            // org.json's getBoolean accepts a boolean or the strings "true"/"false", so either
            // form from the server sets the initial icon.
            boolean liked = comment.getBoolean("liked");
            final TextView praiseIcon = (TextView) convertView.findViewById(R.id.dinamic_praise);
            final TextView praiseCount = (TextView) convertView.findViewById(R.id.praise_count);
            if (liked) {
                praiseIcon.setBackgroundResource(R.drawable.praise_on);
            } else {
                praiseIcon.setBackgroundResource(R.drawable.dianzanaa);
            }

            praiseIcon.setOnClickListener(new View.OnClickListener() {
                @Override public final void onClick(View view) {
                    // The flag is read again from the JSONObject at click time instead of using
                    // the bind-time value, because earlier clicks may have flipped it; if the read
                    // fails the click is handled as a like.
                    boolean liked = false;
                    try {
                        liked = comment.getBoolean("liked");
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    if (liked) {
                        try {
                            // The request runs in the background while the icon, flag and count
                            // change here immediately; the subscriber only shows a toast on
                            // failure and does not undo this local change.
                            new UnlikeRequestSubscriber(CommentListAdapter2.this, comment.getString("id")).execute();
                            praiseIcon.setBackgroundResource(R.drawable.btn_praise_bg);
                            comment.put("liked", false);
                            // getString returns the text form even after an int was stored, so a
                            // count of 5 is read as "5", written back as 4, and read as "4" on the
                            // next bind.
                            String count = comment.getString("likeCount");

                            if (CommonUtils.isUsableString(count)) {
                                int countC = Integer.parseInt(count);
                                countC = countC - 1;
                                praiseCount.setText(String.valueOf(countC));
                                comment.put("likeCount", countC);
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    } else {
                        try {
                            // The tip is shown only on the like path, before the request starts.
                            CommonUtils.showTip(view);
                            new LikeRequestSubscriber(CommentListAdapter2.this, comment.getString("id")).execute();
                            praiseIcon.setBackgroundResource(R.drawable.praise_on);
                            comment.put("liked", true);
                            String count = comment.getString("likeCount");

                            if (CommonUtils.isUsableString(count)) {
                                // A count of "0" is written back as the string "1" and the handler
                                // returns early; any other count, for example "7", is parsed,
                                // incremented and stored as the int 8.
                                if (count.equals("0")) {
                                    praiseCount.setText("1");
                                    comment.put("likeCount", "1");
                                    return;
                                }
                                int countC = Integer.parseInt(count);
                                countC = countC + 1;
                                praiseCount.setText(String.valueOf(countC));
                                comment.put("likeCount", countC);
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                }
            });

            // This shows whatever likeCount currently holds, including a value changed by an
            // earlier click on this row.
            praiseCount.setText(comment.getString("likeCount"));
            ((TextView) convertView.findViewById(R.id.dinmic_layout_comments)).setText(comment.getString("commentCount"));
            // The nested reply comes as a JSON string, not as an object; a missing key throws and
            // ends binding of the row here.
            String lastSecComment = comment.getString("lastSecComment");
            if (CommonUtils.isUsableString(lastSecComment)) {
                // Visibility is set in both branches because a recycled row may still have the
                // other state from its previous comment.
                convertView.findViewById(R.id.read_me_context_adpter_layout_one).setVisibility(View.VISIBLE);
                // A string that is not valid JSON throws JSONException and is handled by the outer
                // catch.
                final JSONObject jsonObject = new JSONObject(lastSecComment);
                String avatars = jsonObject.getString("avatar");
                int sizes = 85;
                int crops = 85;
                int radius2 = 98;
                String imageUrls = MediaFiles.buildImageUrl(avatars);
                if (CommonUtils.isUsableString(imageUrls)) {
                    Glide.with(context).load(imageUrls).into((ImageView) convertView.findViewById(R.id.read_me_context_adpter_layout_one_icon));
                } else {
                    Glide.with(context).load(Integer.valueOf(R.drawable.chan_icons)).into((ImageView) convertView.findViewById(R.id.read_me_context_adpter_layout_one_icon));
                }
                ((TextView) convertView.findViewById(R.id.read_me_context_adpter_layout_one_name)).setText(jsonObject.getString("nickname"));
                ((TextView) convertView.findViewById(R.id.read_me_context_adpter_layout_one_time)).setText(CommonUtils.formatFullDateTime(comment.getString("createTime")));
                ((TextView) convertView.findViewById(R.id.read_me_context_adpter_layout_one_context)).setText(jsonObject.getString("comment"));
                // jsonObject is final so this listener can read the reply author's memberId when
                // the icon is tapped.
                convertView.findViewById(R.id.read_me_context_adpter_layout_one_icon).setOnClickListener(new View.OnClickListener() {
                    @Override public final void onClick(View view) {
                        try {
                            context.startActivity(new Intent(context, IntroductionActivity.class).putExtra("id", jsonObject.getString("memberId")));
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                });

            } else {
                convertView.findViewById(R.id.read_me_context_adpter_layout_one).setVisibility(View.GONE);
            }

        } catch (JSONException e) {
            e.printStackTrace();
        }
        // This runs after the try block, so a height is recorded even when binding stopped early
        // on a JSONException.
        heights.add(convertView.getMeasuredHeight());
        return convertView;
    }
}
