/*
 * Supplies comment rows to a list widget from JSONObject items, each showing author, time,
 * content, avatar, like and reply counts, plus a preview of the latest reply parsed from
 * "lastSecComment". Each JSON read sits in its own try/catch, so a missing key prints a stack
 * trace and leaves those views unset or at a default instead of failing the row. Tapping the
 * content or the row opens TeachViewCommesActivity with the item id and mainId, and long-pressing
 * the content posts the JSONObject to messageHandler. The like button starts a like or unlike task
 * and writes the new state into the item, so rebinding shows it.
 */
package com.garvira.talkeer.presentation.view.adapter;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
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
import com.garvira.talkeer.presentation.view.activity.Dynamic.teachingVideo.TeachViewCommesActivity;
import com.garvira.talkeer.presentation.view.activity.User.IntroductionActivity;
import com.garvira.talkeer.presentation.view.activity.misc.LoginActivity;
import com.garvira.talkeer.util.LogUtil;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public final class JsonCommentAdapter extends BaseAdapter {

    /**
     * The like handler writes "liked" and "likers" back into these objects, so they hold the
     * current like state for later binds and taps.
     */
    List<JSONObject> items;

    Context context;

    /**
     * Sent as the "mainid" extra to the reply screen; it is null if the host never set it.
     */
    public String mainId;

    /**
     * Must be set before the content is long-pressed, since obtainMessage is called on it
     * directly.
     */
    public Handler messageHandler;

    /**
     * Receives one measured height per getView call.
     */
    public List<Integer> itemHeights = new ArrayList<>();

    public JsonCommentAdapter(Context context, List<JSONObject> items) {
        this.context = context;
        this.items = items;
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public Object getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Views are recycled, so each bind below resets every view it may change: the correcting
        // view, both counts, the like background and the reply preview.
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.ssayontext_layout, null);
        }
        final JSONObject item = items.get(position);
        //初始化视图
        convertView.findViewById(R.id.ssayontext_correcting).setVisibility(View.GONE);
        // One try covers all three fields, so a missing nickname also leaves the time and content
        // views unset.
        try {
            ((TextView) convertView.findViewById(R.id.read_me_context_item_name)).setText(item.getString("nickname").toString());
            ((TextView) convertView.findViewById(R.id.read_me_context_time)).setText(CommonUtils.formatFullDateTime(item.getString("createTime").toString()));
            ((TextView) convertView.findViewById(R.id.read_me_text_item_context)).setText(item.getString("content").toString());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        convertView.findViewById(R.id.me_context_item_delete);
        convertView.findViewById(R.id.read_me_text_item_context).setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {

                // obtainMessage takes a pooled Message already targeted at this handler, and it
                // carries the JSONObject itself, so the receiver sees later like changes.
                Message message = messageHandler.obtainMessage();
                message.what = 234324;
                message.obj = item;
                messageHandler.sendMessage(message);

                // Returning false leaves the long press unconsumed, so on release the click
                // listener set next can also run.
                return false;
            }
        });
        convertView.findViewById(R.id.read_me_text_item_context).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Logged in or not, the same reply screen opens with the item id, mainId and a
                // fixed tag.
                if (CommonUtils.isUsableString(Application.instance2.getMemberId())) {
                    try {
                        context.startActivity(new Intent(context, TeachViewCommesActivity.class)
                                .putExtra("id", item.getString("id").toString())
                                .putExtra("mainid", mainId)
                                .putExtra("tag", "TeacherVideoDetailActivity"));
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                } else {
                    try {
                        context.startActivity(new Intent(context, TeachViewCommesActivity.class)
                                .putExtra("id", item.getString("id").toString())
                                .putExtra("mainid", mainId)
                                .putExtra("tag", "TeacherVideoDetailActivity"));
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }

            }
        });
        // Stays null if "avatar" is missing, and is then still passed to buildImageUrl.
        String icon_url = null;
        try {
            icon_url = item.getString("avatar").toString();
        } catch (JSONException e) {
            e.printStackTrace();
        }
        Integer width = 85;
        Integer height = 85;
        Integer defHeight = 98;
        // When the built URL fails isUsableString, the bundled placeholder is loaded instead.
        icon_url = MediaFiles.buildImageUrl(icon_url);
        if (CommonUtils.isUsableString(icon_url)) {
            Glide.with(context).load(icon_url).into((ImageView) convertView.findViewById(R.id.read_me_context_item_icon));
        } else {
            Glide.with(context).load(R.drawable.chan_icons).into((ImageView) convertView.findViewById(R.id.read_me_context_item_icon));
        }

        convertView.findViewById(R.id.read_me_context_item_icon).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // There is no login check here; if "memberId" is missing, the profile screen
                // starts without an "id" extra.
                Intent intent = new Intent(context, IntroductionActivity.class);
                try {
                    intent.putExtra("id", item.getString("memberId").toString());
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                context.startActivity(intent);

            }
        });
        //点赞 更新View
        final TextView praiseCount = (TextView) convertView.findViewById(R.id.praise_count);
        final Button praiseButton = (Button) convertView.findViewById(R.id.dinamic_praise);
        // Defaults to 0 when "likers" is missing. For example, 3 shows "3" and tags the view with
        // the position, while 0 shows an empty string.
        int like = 0;
        try {
            like = item.getInt("likers");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        if (like > 0) {
            praiseCount.setText(String.valueOf(like));
            praiseCount.setTag(position);
        } else {
            praiseCount.setText("");
        }

        TextView info = (TextView) convertView.findViewById(R.id.dinmic_layout_comments);
        // Same rule as likes: 2 shows "2", while 0 or a missing key shows an empty string.
        int comments = 0;
        try {
            comments = item.getInt("comments");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        if (comments > 0) {
            info.setText(String.valueOf(comments));
            info.setTag(position);
        } else {
            info.setText("");
        }

        // A missing "liked" counts as not liked and picks the plain background.
        boolean isLiked = false;
        try {
            isLiked = item.getBoolean("liked");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        if (isLiked) {
            praiseButton.setBackgroundResource(R.drawable.praise_on);
        } else {
            praiseButton.setBackgroundResource(R.drawable.btn_praise_bg);
        }

        // Reads "liked" from the item at click time. Both "liked" and "likers" are written back.
        praiseButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Without a member id, a tap goes to login and leaves the item unchanged.
                if (CommonUtils.isUsableString(Application.instance2.getMemberId())) {
                    boolean isLiked = false;
                    try {
                        // Read at tap time rather than captured at bind time, so repeated taps
                        // alternate as each branch writes the flag back.
                        isLiked = item.getBoolean("liked");
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    if (isLiked) {
                        //取消点赞
                        try {
                            // The request is started and the button, count and item are updated
                            // right away, without reading anything back from the task.
                            new UnlikeVideoAnswerTask(JsonCommentAdapter.this, item.getString("id").toString()).execute();
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        praiseButton.setBackgroundResource(R.drawable.btn_praise_bg);
                        int likers = 0;
                        try {
                            likers = item.getInt("likers");
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        // For example, 1 becomes 0, which the check below shows as an empty
                        // string.
                        likers = likers - 1;
                        if (likers > 0) {
                            praiseCount.setText(String.valueOf(likers));
                        } else {
                            praiseCount.setText("");
                        }
                        try {
                            // Written back so the next tap and any rebind see the unliked state
                            // and the lowered count.
                            item.put("liked", false);
                            item.put("likers", likers);
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }

                    } else {

                        //点赞 +1
                        CommonUtils.showTip(v);
                        try {
                            // Same pattern as unliking: the task starts and the local state
                            // changes at once.
                            new LikeVideoAnswerTask(JsonCommentAdapter.this, item.getString("id").toString()).execute();
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        praiseButton.setBackgroundResource(R.drawable.praise_on);
                        int likers = 0;
                        try {
                            likers = item.getInt("likers");
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        // For example, 4 becomes 5; starting from a missing count gives 1.
                        likers = likers + 1;
                        if (likers > 0) {
                            praiseCount.setText(String.valueOf(likers));
                        } else {
                            praiseCount.setText("");
                        }
                        try {
                            // Written back so the next tap takes the unlike branch.
                            item.put("liked", true);
                            item.put("likers", likers);
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }

                    }
                } else {
                    context.startActivity(new Intent(context, LoginActivity.class));
                }
            }
        });

        //查看 二级评论

        convertView.findViewById(R.id.read_me_context_layout).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The whole row opens the same reply screen as a content tap, with identical
                // extras on both branches.
                if (CommonUtils.isUsableString(Application.instance2.getMemberId())) {
                    try {
                        context.startActivity(new Intent(context, TeachViewCommesActivity.class)
                                .putExtra("id", item.getString("id").toString())
                                .putExtra("mainid", mainId)
                                .putExtra("tag", "TeacherVideoDetailActivity"));
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                } else {
                    try {
                        context.startActivity(new Intent(context, TeachViewCommesActivity.class)
                                .putExtra("id", item.getString("id").toString())
                                .putExtra("mainid", mainId)
                                .putExtra("tag", "TeacherVideoDetailActivity"));
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }

            }
        });

        // Hidden first so a recycled row never keeps another item's reply preview.
        convertView.findViewById(R.id.read_me_context_adpter_layout_one).setVisibility(View.GONE);
        try {
            // getString throws when "lastSecComment" is absent, which drops to the outer catch
            // with the preview still hidden; a JSON null comes back as the text "null", which
            // fails to parse below.
            if (item.getString("lastSecComment").toString() != null) {

                try {
                    // Parsed from the value's string form, so it works whether the field holds a
                    // nested object or a string of JSON.
                    JSONObject sec = new JSONObject(item.get("lastSecComment").toString());
                    // Made visible before its fields are read, so a missing nickname, createTime,
                    // comment or avatar leaves it showing whatever the recycled views held.
                    convertView.findViewById(R.id.read_me_context_adpter_layout_one).setVisibility(View.VISIBLE);
                    ((TextView) convertView.findViewById(R.id.read_me_context_adpter_layout_one_name)).setText(sec.getString("nickname").toString());
                    ((TextView) convertView.findViewById(R.id.read_me_context_adpter_layout_one_time)).setText(CommonUtils.formatFullDateTime(sec.getString("createTime").toString()));
                    ((TextView) convertView.findViewById(R.id.read_me_context_adpter_layout_one_context)).setText(sec.getString("comment").toString());

                    String icon_url_ = sec.getString("avatar").toString();
                    width = 85;
                    height = 85;
                    defHeight = 98;
                    // The avatar follows the same build-then-placeholder rule as the main avatar.
                    icon_url_ = MediaFiles.buildImageUrl(icon_url_);
                    if (CommonUtils.isUsableString(icon_url_)) {
                        Glide.with(context).load(icon_url_).into((ImageView) convertView.findViewById(R.id.read_me_context_adpter_layout_one_icon));
                    } else {
                        Glide.with(context).load(R.drawable.chan_icons).into((ImageView) convertView.findViewById(R.id.read_me_context_adpter_layout_one_icon));
                    }

                } catch (JSONException e) {
                    e.printStackTrace();
                }

            } else {
                convertView.findViewById(R.id.read_me_context_adpter_layout_one).setVisibility(View.GONE);

            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // Logs the laid-out, minimum and measured heights for each position; before the first
        // layout these can read 0.
        LogUtil.logError("___getMeasuredHeight_______", convertView.getHeight() + "___" + convertView.getMinimumHeight() + "___" +
                convertView.getMeasuredHeight() + "___" + position);
        // Appended on every bind, so the list grows with scrolling rather than matching the number
        // of rows.
        itemHeights.add(convertView.getMeasuredHeight());
        return convertView;
    }
}
