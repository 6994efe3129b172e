/*
 * Binds answer rows from field maps to recycled views: the author's avatar, name and time, the
 * content, the like and comment counts, and a preview of the latest reply. Tapping the content or
 * the row opens the comment screen, picking the member or tourist version by whether the current
 * member id is usable, and passes mainId. A long press on the content goes to handler instead. The
 * like button toggles right away: it starts a like or unlike task, updates the button and count,
 * and writes the new "likers" and "liked" values back into the shared map so later rebinds agree.
 */
package com.garvira.talkeer.presentation.view.adapter;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnLongClickListener;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.garvira.talkeer.util.CommonUtils;
import com.garvira.framework.util.MediaFiles;
import com.garvira.talkeer.Application;
import com.garvira.talkeer.R;
import com.garvira.talkeer.presentation.view.activity.Dynamic.question.QuestionCommentsActivity;
import com.garvira.talkeer.presentation.view.activity.User.IntroductionActivity;
import com.garvira.talkeer.presentation.view.activity.misc.LoginActivity;
import com.garvira.talkeer.presentation.view.activity.tourist.qa.TouriQuestionCommentsActivity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class QuestionFeedAdapter extends BaseAdapter {

    /**
     * 上下文 context
     */
    Context context;
    /**
     * feeds 数据源
     */
    List<HashMap<String, Object>> feedItems;
    /**
     * 单个道具的高度
     */
    public List<Integer> measuredHeights = new ArrayList<>();
    /**
     * 接收长按消息
     */
    public Handler handler;

    /**
     * Sent as the "mainid" extra to both comment screens, so the owner should set it before rows
     * are tapped.
     */
    public String mainId;
    /**
     * The question's attachments and text, set by the question screen with each load.
     */
    public JSONArray attJson;
    public String detailContext;

    /**
     * 构造器
     *
     * @param context
     * @param feedItems
     */
    public QuestionFeedAdapter(Context context, List<HashMap<String, Object>> feedItems) {
        // The list is kept by reference, and like clicks change its maps in place.
        this.context = context;
        this.feedItems = feedItems;
    }

    @Override
    public int getCount() {
        return this.feedItems.size();
    }

    @Override
    public Object getItem(int position) {
        return this.feedItems.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the id.
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup viewGroup) {
        if (convertView == null) {
            // A row is inflated only when none is recycled; each field below is set again so a
            // reused row shows nothing from its previous item.
            convertView = LayoutInflater.from(this.context).inflate(R.layout.ssayontext_layout, null);
        }

        // Text fields are read through toString, while "likers" and "comments" are cast to int and
        // "liked" to boolean, so each map must hold those keys with Integer and Boolean values or
        // binding throws.
        final HashMap feed = this.feedItems.get(position);

        // The correcting section is always hidden for rows from this adapter.
        convertView.findViewById(R.id.ssayontext_correcting).setVisibility(View.GONE);

        ((TextView) convertView.findViewById(R.id.read_me_context_item_name)).setText(feed.get("nickname").toString());
        ((TextView) convertView.findViewById(R.id.read_me_context_time)).setText(CommonUtils.formatFullDateTime(feed.get("createTime").toString()));
        ((TextView) convertView.findViewById(R.id.read_me_text_item_context)).setText(feed.get("content").toString());

        convertView.findViewById(R.id.me_context_item_delete);

        // Sends what = 234324 with the row position to the handler, which must be set first.
        // Returning true consumes the long press, so lifting the finger does not fire the
        // click listener below.
        convertView.findViewById(R.id.read_me_text_item_context).setOnLongClickListener(new OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                final Message message = handler.obtainMessage();
                message.what = 234324;
                message.obj = position;
                handler.sendMessage(message);
                return true;
            }
        });

        convertView.findViewById(R.id.read_me_text_item_context).setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View view) {
                // A usable member id picks QuestionCommentsActivity; otherwise the tourist screen
                // opens, and both receive the answer id and mainId.
                if (CommonUtils.isUsableString(Application.instance2.getMemberId())) {
                    QuestionFeedAdapter.this.context.startActivity(new Intent(QuestionFeedAdapter.this.context, QuestionCommentsActivity.class).putExtra("id", feed.get("id").toString()).putExtra("mainid", mainId));
                } else {
                    QuestionFeedAdapter.this.context.startActivity(new Intent(QuestionFeedAdapter.this.context, TouriQuestionCommentsActivity.class).putExtra("id", feed.get("id").toString()).putExtra("mainid", mainId));
                }
            }
        });

        String url_1 = null;
        url_1 = feed.get("avatar").toString();

        int WHERE_IDD = 85;
        int Task_W_D = 85;
        int quality = 98;

        String targetUrl = null;
        // When MediaFiles gives no usable URL, the chan_icons drawable is loaded instead, so a
        // recycled row never keeps another author's picture.
        targetUrl = MediaFiles.buildImageUrl(url_1);
        if (CommonUtils.isUsableString(targetUrl)) {
            Glide.with(this.context).load(targetUrl).into((ImageView) convertView.findViewById(R.id.read_me_context_item_icon));
        } else {
            Glide.with(this.context).load(R.drawable.chan_icons).into((ImageView) convertView.findViewById(R.id.read_me_context_item_icon));
        }

        convertView.findViewById(R.id.read_me_context_item_icon).setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                final Intent intent = new Intent(QuestionFeedAdapter.this.context, IntroductionActivity.class);
                // Opens the author's profile using the row's memberId.
                intent.putExtra("id", feed.get("memberId").toString());
                QuestionFeedAdapter.this.context.startActivity(intent);

            }
        });

        final TextView praiseCountView = (TextView) convertView.findViewById(R.id.praise_count);
        final Button praiseButton = (Button) convertView.findViewById(R.id.dinamic_praise);
        final int likers = (int) feed.get("likers");
        // A count of zero shows empty text instead of "0", and the tag is set to the position only
        // when the count is positive.
        if (likers > 0) {
            praiseCountView.setText(String.valueOf(likers));
            praiseCountView.setTag(position);
        } else {
            praiseCountView.setText("");
        }

        final TextView commentsView = (TextView) convertView.findViewById(R.id.dinmic_layout_comments);
        final int comments = (int) feed.get("comments");
        if (comments > 0) {
            commentsView.setText(String.valueOf(comments));
            commentsView.setTag(position);
        } else {
            commentsView.setText("");
        }

        // The button background reflects the bound liked state.
        final boolean liked = (boolean) feed.get("liked");
        if (liked) {
            praiseButton.setBackgroundResource(R.drawable.praise_on);
        } else {
            praiseButton.setBackgroundResource(R.drawable.btn_praise_bg);
        }

        praiseButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (CommonUtils.isUsableString(Application.instance2.getMemberId())) {
                    // The click reads "liked" from the map, not the bound value, so repeated taps
                    // alternate. With likers 3 and liked false, the first tap likes and shows 4,
                    // and a second tap unlikes and shows 3 again.
                    final boolean liked = (boolean) feed.get("liked");
                    if (liked) {
                        new UnlikeAnswerTask(QuestionFeedAdapter.this, feed.get("id").toString()).execute();
                        praiseButton.setBackgroundResource(R.drawable.btn_praise_bg);
                        final int likers = (int) feed.get("likers") - 1;
                        if (likers > 0) {
                            praiseCountView.setText(String.valueOf(likers));
                        } else {
                            praiseCountView.setText("");
                        }
                        feed.put("likers", likers);
                        feed.put("liked", false);
                    } else {
                        // The tip appears only when liking, not when unliking.
                        CommonUtils.showTip(v);
                        new LikeAnswerTask(QuestionFeedAdapter.this, feed.get("id").toString()).execute();
                        praiseButton.setBackgroundResource(R.drawable.praise_on);
                        final int likers = (int) feed.get("likers") + 1;
                        if (likers > 0) {
                            praiseCountView.setText(String.valueOf(likers));
                        } else {
                            praiseCountView.setText("");
                        }
                        feed.put("likers", likers);
                        feed.put("liked", true);
                    }
                } else {
                    // A visitor with no usable member id is sent to LoginActivity, and the count
                    // and state stay as they are.
                    QuestionFeedAdapter.this.context.startActivity(new Intent(context, LoginActivity.class));
                }
            }
        });

        convertView.findViewById(R.id.read_me_context_layout).setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View view) {
                if (CommonUtils.isUsableString(Application.instance2.getMemberId())) {
                    QuestionFeedAdapter.this.context.startActivity(new Intent(QuestionFeedAdapter.this.context, QuestionCommentsActivity.class).putExtra("id", feed.get("id").toString()).putExtra("mainid", mainId));
                } else {
                    QuestionFeedAdapter.this.context.startActivity(new Intent(QuestionFeedAdapter.this.context, TouriQuestionCommentsActivity.class).putExtra("id", feed.get("id").toString()).putExtra("mainid", mainId));
                }
            }
        });

        // The reply preview starts hidden and is shown only once the stored text parses as a JSON
        // object.
        convertView.findViewById(R.id.read_me_context_adpter_layout_one).setVisibility(View.GONE);

        if (feed.get("lastSecComment").toString() != null) {
            try {
                // If the stored text is not a JSON object, the exception is printed and the
                // preview stays hidden.
                final JSONObject lastSecComment = new JSONObject(feed.get("lastSecComment").toString());
                convertView.findViewById(R.id.read_me_context_adpter_layout_one).setVisibility(View.VISIBLE);
                ((TextView) convertView.findViewById(R.id.read_me_context_adpter_layout_one_name)).setText(lastSecComment.getString("nickname").toString());

                ((TextView) convertView.findViewById(R.id.read_me_context_adpter_layout_one_time)).setText(CommonUtils.formatFullDateTime(lastSecComment.getString("createTime").toString()));
                ((TextView) convertView.findViewById(R.id.read_me_context_adpter_layout_one_context)).setText(lastSecComment.getString("comment").toString());

                String avatar = lastSecComment.getString("avatar").toString();

                WHERE_IDD = 85;
                Task_W_D = 85;
                quality = 98;

                // Uses the same fallback as the author avatar: the chan_icons drawable when
                // MediaFiles gives no usable URL.
                targetUrl = MediaFiles.buildImageUrl(avatar);
                if (CommonUtils.isUsableString(targetUrl)) {
                    Glide.with(this.context).load(targetUrl).into((ImageView) convertView.findViewById(R.id.read_me_context_adpter_layout_one_icon));
                } else {
                    Glide.with(this.context).load(R.drawable.chan_icons).into((ImageView) convertView.findViewById(R.id.read_me_context_adpter_layout_one_icon));
                }

            } catch (JSONException e) {
                e.printStackTrace();
            }
        } else {
            convertView.findViewById(R.id.read_me_context_adpter_layout_one).setVisibility(View.GONE);
        }
        // A height is added on every bind, so the list holds one entry per getView call rather
        // than one per item; a freshly inflated row that has not been measured yet adds 0.
        this.measuredHeights.add(convertView.getMeasuredHeight());

        return convertView;
    }
}
