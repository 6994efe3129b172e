/*
 * Binds a list of comment maps to rows that show avatar, nickname, formatted time and text, and
 * wires each row's gestures. Rows read the keys nickname, createTime, comment, avatar and
 * memberId, and the helper listeners also read id. Each gesture branches on whether the current
 * member id passes isUsableString. With one, a long press on the text opens a translate, delete
 * and report menu run by three listener classes, taps open the author's profile, and long presses
 * on the avatar or name post the nickname. Without one, taps open login and a long press on the
 * text posts the comment. Results reach the host only through messageHandler.
 */
package com.garvira.talkeer.presentation.view.adapter;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.garvira.talkeer.util.CommonUtils;
import com.garvira.framework.util.MediaFiles;
import com.garvira.talkeer.Application;
import com.garvira.talkeer.R;
import com.garvira.talkeer.presentation.view.activity.User.IntroductionActivity;
import com.garvira.talkeer.presentation.view.activity.misc.LoginActivity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public final class CommentAdapter6 extends BaseAdapter {

    /**
     * Sent as the firstId extra when a comment is reported. It stays empty until the host assigns
     * it.
     */
    public String firstId = "";
    /**
     * Receives every message this adapter and its listeners post. Nothing here assigns it, so the
     * host must set it before any row is pressed or a delete completes.
     */
    public Handler messageHandler;
    /**
     * Sent as the secondId extra on report. It is null unless the host assigns it.
     */
    public String secondId;
    Context context;
    boolean enabled = true;
    /**
     * Holds the caller's own list, not a copy. getCount and getView read it directly, so changes
     * appear after notifyDataSetChanged.
     */
    List<HashMap<String, Object>> items;
    /**
     * Gains one entry on every getView call, including rebinds of recycled rows. Its size follows
     * the number of binds, not the number of positions.
     */
    public List<Integer> measuredHeights = new ArrayList<>();

    public CommentAdapter6(Context context, List<HashMap<String, Object>> items) {
        this.context = context;
        this.items = items;
    }

    @Override
    public final int getCount() {
        return items.size();
    }

    @Override
    public final Object getItem(int position) {
        return items.get(position);
    }

    @Override
    public final long getItemId(int position) {
        return position;
    }

    @Override
    public final View getView(final int position, View convertView, ViewGroup parent) {
        View view;
        if (convertView == null) {
            view = LayoutInflater.from(context).inflate(R.layout.read_me_context_commtens_adpter_item, null);
        } else {
            view = convertView;
        }
        // Each key read below must be present and non-null, because toString is called on the
        // value directly.
        final HashMap item = items.get(position);
        //昵称
        ((TextView) view.findViewById(R.id.read_me_commtens_adpter_item_name)).setText(item.get("nickname").toString());
        //时间
        ((TextView) view.findViewById(R.id.read_me_commtens_adpter_item_time)).setText(CommonUtils.formatMonthDayTime(item.get("createTime").toString()));
        //评论内容
        ((TextView) view.findViewById(R.id.read_me_commtens_adpter_item_context)).setText(item.get("comment").toString());
        view.findViewById(R.id.read_me_commtens_adpter_item_context).setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public final boolean onLongClick(View v) {
                // With a usable member id the long press opens a custom action dialog. Otherwise
                // the comment text is posted to the host with what code 212324.
                if (CommonUtils.isUsableString(Application.instance2.getMemberId())) {
                    AlertDialog dialog = new AlertDialog.Builder(context).create();
                    dialog.setCanceledOnTouchOutside(true);
                    // The custom layout is set only after show, so AlertDialog's own content setup
                    // does not replace it.
                    dialog.show();
                    Window window = dialog.getWindow();
                    window.setContentView(R.layout.dynamic_dialog_activity);
                    window.findViewById(R.id.translationss).setOnClickListener(new CommentTranslateListener(CommentAdapter6.this, item, dialog));
                    // Only the comment's author gets the delete option
                    if (!item.get("memberId").toString().equals(Application.instance2.getMemberId())) {
                        window.findViewById(R.id.delete).setVisibility(View.GONE);
                        window.findViewById(R.id.delete_view).setVisibility(View.GONE);
                    }
                    window.findViewById(R.id.delete).setOnClickListener(new CommentDeleteListener(CommentAdapter6.this, item, dialog));
                    window.findViewById(R.id.delete_report).setOnClickListener(new CommentReportListener(CommentAdapter6.this, item, dialog));
                } else {
                    Message message = new Message();
                    message.obj = item.get("comment").toString();
                    message.what = 212324;
                    messageHandler.sendMessage(message);
                }
                // Returning false leaves this long press unconsumed.
                return false;
            }
        });
        // The avatar path goes through MediaFiles.buildImageUrl. When the result fails
        // isUsableString, the bundled chan_icons drawable is loaded instead.
        String imageUrl = item.get("avatar").toString();
        Integer width = 85;
        Integer height = 85;
        Integer bitSize = 98;
        String url = MediaFiles.buildImageUrl(imageUrl);
        if (CommonUtils.isUsableString(url)) {
            Glide.with(context).load(url).into((ImageView) view.findViewById(R.id.read_me_commtens_adpter_item_icon));
        } else {
            Glide.with(context).load(R.drawable.chan_icons).into((ImageView) view.findViewById(R.id.read_me_commtens_adpter_item_icon));
        }
        //头像点击事件
        ((ImageView) view.findViewById(R.id.read_me_commtens_adpter_item_icon)).setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View v) {
                // Opens the profile with the comment author's memberId as the id extra. Without a
                // usable member id the tap opens login instead. The name tap below does the same.
                if (CommonUtils.isUsableString(Application.instance2.getMemberId())) {
                    Intent intent = new Intent(context, IntroductionActivity.class);
                    intent.putExtra("id", item.get("memberId").toString());
                    context.startActivity(intent);
                } else {
                    Intent intent = new Intent(context, LoginActivity.class);
                    context.startActivity(intent);
                }
            }
        });
        //名字点击事件
        ((TextView) view.findViewById(R.id.read_me_commtens_adpter_item_name)).setOnClickListener(new
                                                                                                           View.OnClickListener() {
                                                                                                               @Override
                                                                                                               public final void onClick(View v) {
                                                                                                                   String userId = Application.instance2.getMemberId();
                                                                                                                   if (CommonUtils.isUsableString(userId)) {
                                                                                                                       Intent intent = new Intent(context, IntroductionActivity.class);
                                                                                                                       intent.putExtra("id", item.get("memberId").toString());
                                                                                                                       context.startActivity(intent);
                                                                                                                   } else {
                                                                                                                       Intent intent = new Intent(context, LoginActivity.class);
                                                                                                                       context.startActivity(intent);
                                                                                                                   }
                                                                                                               }
                                                                                                           });
        //头像长按
        view.findViewById(R.id.read_me_commtens_adpter_item_icon).setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public final boolean onLongClick(View v) {
                // Posts the nickname with what code 989777 only when there is a usable member id.
                // It returns true in both cases, so the press is always consumed.
                String userId = Application.instance2.getMemberId();
                if (CommonUtils.isUsableString(userId)) {
                    Message message = new Message();
                    message.obj = item.get("nickname").toString();
                    message.what = 989777;
                    messageHandler.sendMessage(message);
                }
                return true;
            }
        });
        //名字长按
        view.findViewById(R.id.read_me_commtens_adpter_item_name).setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public final boolean onLongClick(View v) {
                // Behaves like the avatar long press above.
                String userId = Application.instance2.getMemberId();
                if (CommonUtils.isUsableString(userId)) {
                    Message message = new Message();
                    message.obj = item.get("nickname").toString();
                    message.what = 989777;
                    messageHandler.sendMessage(message);
                }
                return true;
            }
        });
        // A freshly inflated row has not been through a measure pass yet, so the value read here
        // is 0 for it.
        measuredHeights.add(view.getMeasuredHeight());
        return view;
    }
}
