/*
 * Supplies comment rows to a list widget from string-keyed maps, each read for nickname,
 * createTime, comment, avatar and memberId. getView fills a row and wires its touches.
 * Long-pressing the text opens an action dialog whose copy, delete and report buttons go to
 * separate listener classes that get this adapter, the row's map and the dialog; without a usable
 * member id it posts the comment text to messageHandler instead. Tapping the avatar or name opens
 * image or profile screens, long-pressing them posts the nickname, and every getView call appends
 * a height to itemHeights.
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
import com.garvira.talkeer.presentation.view.activity.misc.ImageActivity;
import com.garvira.talkeer.presentation.view.activity.misc.LoginActivity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public final class CommentAdapter5 extends BaseAdapter {

    /**
     * Stored by reference, not copied, so the caller's later changes to the list show here once
     * the widget rebinds.
     */
    List<HashMap<String, Object>> items;

    /**
     * Used for inflating, Glide loads, dialogs and starting activities, and read directly by the
     * listener classes such as DeleteClickListener.
     */
    Context context;

    public String firstId;

    public String secondId;

    /**
     * Must be set before any long press, since sendMessage is called on it directly; what 34343
     * carries comment text and what 989777 carries a nickname.
     */
    public Handler messageHandler;

    boolean enabled = true;

    //列表高度
    public List<Integer> itemHeights = new ArrayList<>();

    public CommentAdapter5(Context context, List<HashMap<String, Object>> items) {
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
        // The position doubles as the id, so ids shift when rows are inserted or removed.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            // Inflated with a null parent, so the layout params of the XML root are not applied; a
            // recycled convertView skips this step.
            convertView = LayoutInflater.from(context).inflate(R.layout.read_me_context_commtens_adpter_item, null);
        }
        // Each key is read with toString, so a row whose map lacks nickname, createTime, comment,
        // avatar or memberId throws NullPointerException.
        HashMap item = items.get(position);
        ((TextView) convertView.findViewById(R.id.read_me_commtens_adpter_item_name)).setText(item.get("nickname").toString());
        ((TextView) convertView.findViewById(R.id.read_me_commtens_adpter_item_time)).setText(CommonUtils.formatMonthDayTime(item.get("createTime").toString()));
        ((TextView) convertView.findViewById(R.id.read_me_commtens_adpter_item_context)).setText(item.get("comment").toString());

        // Listeners are re-set on every bind, replacing those of a recycled row so they capture
        // this position's map.
        convertView.findViewById(R.id.read_me_commtens_adpter_item_context).setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                // A member id that CommonUtils.isUsableString accepts is what this adapter treats
                // as logged in.
                if (CommonUtils.isUsableString(Application.instance2.getMemberId())) {
                    AlertDialog dialog = new AlertDialog.Builder(context).create();
                    dialog.setCanceledOnTouchOutside(true);
                    // Shown before the window content is replaced, so the custom layout overrides
                    // the content AlertDialog installs when it is first shown.
                    dialog.show();
                    Window window = dialog.getWindow();
                    window.setContentView(R.layout.dynamic_dialog_activity);

                    window.findViewById(R.id.translationss).setOnClickListener(new CopyCommentListener5(CommentAdapter5.this, item, dialog));

                    // The delete button and its divider are hidden unless the comment's memberId
                    // matches the current member; the listener is still attached but unreachable
                    // while gone.
                    if (!item.get("memberId").toString().equals(Application.instance2.getMemberId())) {
                        window.findViewById(R.id.delete).setVisibility(View.GONE);
                        window.findViewById(R.id.delete_view).setVisibility(View.GONE);
                    }
                    window.findViewById(R.id.delete).setOnClickListener(new DeleteClickListener(CommentAdapter5.this, item, dialog));

                    window.findViewById(R.id.delete_report).setOnClickListener(new ReportClickListener5(CommentAdapter5.this, item, dialog));

                } else {

                    // Logged-out path: the comment text is handed to the host instead of showing
                    // the dialog.
                    Message message = new Message();
                    message.obj = item.get("comment").toString();
                    message.what = 34343;
                    messageHandler.sendMessage(message);
                }
                // Returning false leaves the long press unconsumed, unlike the avatar and name
                // handlers, which return true.
                return false;
            }
        });

        String icon_url = item.get("avatar").toString();
        Integer width = 85;
        Integer height = 85;
        Integer defHeight = 98;
        // The stored avatar value goes through MediaFiles.buildImageUrl; when the result fails
        // isUsableString, a bundled placeholder drawable is loaded instead.
        icon_url = MediaFiles.buildImageUrl(icon_url);
        if (CommonUtils.isUsableString(icon_url)) {
            Glide.with(context).load(icon_url).into((ImageView) convertView.findViewById(R.id.read_me_commtens_adpter_item_icon));
        } else {
            Glide.with(context).load(R.drawable.chan_icons).into((ImageView) convertView.findViewById(R.id.read_me_commtens_adpter_item_icon));
        }

        convertView.findViewById(R.id.read_me_commtens_adpter_item_icon).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (CommonUtils.isUsableString(Application.instance2.getMemberId())) {
                    Intent intent = new Intent(context, ImageActivity.class);
                    intent.putExtra("key", "2");
                    // The viewer receives the raw avatar value, not the URL built for Glide above.
                    intent.putExtra("url", item.get("avatar").toString());
                    context.startActivity(intent);
                } else {
                    // Without a member id, an avatar tap leads to login rather than the image.
                    Intent intent = new Intent(context, LoginActivity.class);
                    context.startActivity(intent);
                }

            }
        });
        ((TextView) convertView.findViewById(R.id.read_me_commtens_adpter_item_name)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Name taps do nothing when logged out; there is no login redirect here.
                if (CommonUtils.isUsableString(Application.instance2.getMemberId())) {
                    Intent intent = new Intent(context, IntroductionActivity.class);
                    intent.putExtra("id", item.get("memberId").toString());
                    context.startActivity(intent);
                }
            }
        });

        convertView.findViewById(R.id.read_me_commtens_adpter_item_icon).setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                if (CommonUtils.isUsableString(Application.instance2.getMemberId())) {
                    Message message = new Message();
                    message.obj = item.get("nickname").toString();
                    message.what = 989777;
                    messageHandler.sendMessage(message);
                }
                // Returning true consumes the long press, so the tap handler on the same view does
                // not fire when the finger lifts.
                return true;
            }
        });
        convertView.findViewById(R.id.read_me_commtens_adpter_item_name).setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                if (CommonUtils.isUsableString(Application.instance2.getMemberId())) {
                    Message message = new Message();
                    message.obj = item.get("nickname").toString();
                    message.what = 989777;
                    messageHandler.sendMessage(message);
                }

                return true;
            }
        });

        // One entry is appended per getView call, including rebinds of the same position, so the
        // list length tracks calls rather than rows; a freshly inflated view that has not been
        // laid out yet reports 0.
        itemHeights.add(convertView.getMeasuredHeight());
        return convertView;
    }

}
