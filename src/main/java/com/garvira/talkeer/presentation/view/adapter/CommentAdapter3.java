/*
 * Binds a list of comment maps to list rows showing the author's nickname, formatted time, text
 * and avatar, and wires taps and long presses on each row. A member id that passes isUsableString
 * marks a logged-in user and decides every action. Members get a copy/delete/report dialog, the
 * avatar viewer, profile links and nickname messages. Guests are sent to login, or have the
 * comment text sent to the handler. The owner must set handler, firstId and secondId before rows
 * are pressed, since these listeners and the delete task read them.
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
import com.garvira.framework.util.MediaFiles;
import com.garvira.framework.util.StringUtil;
import com.garvira.talkeer.Application;
import com.garvira.talkeer.R;
import com.garvira.talkeer.presentation.view.activity.User.IntroductionActivity;
import com.garvira.talkeer.presentation.view.activity.misc.ImageActivity;
import com.garvira.talkeer.presentation.view.activity.misc.LoginActivity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public final class CommentAdapter3 extends BaseAdapter {
    /**
     * Receives every message the rows raise, told apart by the codes 34343, 989777 and those sent
     * by the helper listeners. It is null here, so any long press before assignment fails.
     */
    public Handler handler;
    /**
     * Passed to the server delete call and sent to the report screen as secondId.
     */
    public String secondId;

    public String firstId;
    Context context;
    /**
     * Held by reference, so removals in ConfirmDeleteListener change the caller's list too. Each
     * map must hold "nickname", "createTime", "comment", "avatar", "memberId" and "id", since each
     * is read with toString.
     */
    List<HashMap<String, Object>> comments;
    boolean isEnabled = true;
    /**
     * Grows by one entry on every getView call, recycled rows included, so its size counts bind
     * calls, not rows.
     */
    public List<Integer> heights = new ArrayList<>();

    public CommentAdapter3(Context context, List<HashMap<String, Object>> list) {
        this.context = context;
        this.comments = list;
    }

    @Override
    public int getCount() {
        return comments.size();
    }

    @Override
    public Object getItem(int position) {
        return comments.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Inflated with no parent, so the item root's layout params are not applied. A recycled
        // view skips inflation and is fully rebound below.
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.read_me_context_commtens_adpter_item, null);

        }
        // Captured by the final listeners below, so each action works on the comment this row
        // showed when it was bound.
        final HashMap item = comments.get(position);


        ((TextView) convertView.findViewById(R.id.read_me_commtens_adpter_item_name)).setText(item.get("nickname").toString());
        ((TextView) convertView.findViewById(R.id.read_me_commtens_adpter_item_time)).setText(StringUtil.formatMonthDayTime(item.get("createTime").toString()));
        ((TextView) convertView.findViewById(R.id.read_me_commtens_adpter_item_context)).setText(item.get("comment").toString());


        convertView.findViewById(R.id.read_me_commtens_adpter_item_context).setOnLongClickListener(new View.OnLongClickListener() {


            @Override
            public boolean onLongClick(View view) {

                // Only a logged-in member gets the action dialog; the guest branch sends the raw
                // text instead.
                if (StringUtil.isUsableString(Application.instance2.getMemberId())) {
                    AlertDialog dialog = new AlertDialog.Builder(context).create();
                    dialog.setCanceledOnTouchOutside(true);
                    dialog.show();
                    Window window = dialog.getWindow();
                    window.setContentView(R.layout.dynamic_dialog_activity);
                    window.findViewById(R.id.translationss).setOnClickListener(new CopyCommentListener(CommentAdapter3.this, item, dialog));
                    // Only the author of the comment may delete it
                    if (!item.get("memberId").toString().equals(Application.instance2.getMemberId())) {
                        window.findViewById(R.id.delete).setVisibility(View.GONE);
                        window.findViewById(R.id.delete_view).setVisibility(View.GONE);
                    }
                    // The delete listener is attached even for others' comments; GONE keeps that
                    // button from being tapped.
                    window.findViewById(R.id.delete).setOnClickListener(new DeleteCommentListener(CommentAdapter3.this, item, dialog));
                    window.findViewById(R.id.delete_report).setOnClickListener(new ReportCommentListener(CommentAdapter3.this, item, dialog));
                } else {

                    // Guests get the comment text sent under code 34343 instead of a dialog.
                    Message msg = new Message();
                    msg.obj = item.get("comment").toString();
                    msg.what = 34343;
                    handler.sendMessage(msg);

                }
                // Returning false leaves the long press unconsumed, so the view can still run its
                // normal click on release.
                return false;
            }
        });


        String s = item.get("avatar").toString();

        Integer w1 = 85;
        Integer h1 = 85;
        Integer dpis = 98;
        // buildImageUrl turns the stored avatar value into a loadable URL. An unusable result
        // loads the bundled chan_icons drawable instead.
        String imageUrl = MediaFiles.buildImageUrl(s);
        if (StringUtil.isUsableString(imageUrl)) {
            Glide.with(context)
                    .load(imageUrl)

                    .into((ImageView) convertView.findViewById(R.id.read_me_commtens_adpter_item_icon));


        } else {
            Glide.with(context)
                    .load(R.drawable.chan_icons)

                    .into((ImageView) convertView.findViewById(R.id.read_me_commtens_adpter_item_icon));
        }
        ((ImageView) convertView.findViewById(R.id.read_me_commtens_adpter_item_icon)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Members open the avatar in ImageActivity with key "2"; guests are sent to
                // LoginActivity.
                if (StringUtil.isUsableString(Application.instance2.getMemberId())) {
                    Intent intent = new Intent(context, ImageActivity.class);
                    intent.putExtra("key", "2");
                    intent.putExtra("url", item.get("avatar").toString());
                    context.startActivity(intent);
                } else {
                    Intent intent = new Intent(context, LoginActivity.class);
                    context.startActivity(intent);
                }
            }
        });
        ((TextView) convertView.findViewById(R.id.read_me_commtens_adpter_item_name)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only members open the author's profile; a guest's tap does nothing.
                if (StringUtil.isUsableString(Application.instance2.getMemberId())) {

                    Intent intent = new Intent(context, IntroductionActivity.class);

                    intent.putExtra("id", item.get("memberId").toString());
                    context.startActivity(intent);
                }

            }
        });
        // A long press on the avatar sends the author's nickname under code 989777, as a long
        // press on the name does. Returning true consumes it, so no click follows.
        convertView.findViewById(R.id.read_me_commtens_adpter_item_icon).setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {

                if (StringUtil.isUsableString(Application.instance2.getMemberId())) {
                    Message msg = new Message();
                    msg.obj = item.get("nickname").toString();
                    msg.what = 989777;
                    handler.sendMessage(msg);
                }

                return true;
            }
        });

        convertView.findViewById(R.id.read_me_commtens_adpter_item_name).setOnLongClickListener(new View.OnLongClickListener() {


            @Override
            public boolean onLongClick(View view) {

                if (StringUtil.isUsableString(Application.instance2.getMemberId())) {

                    Message msg = new Message();
                    msg.obj = item.get("nickname").toString();
                    msg.what = 989777;
                    handler.sendMessage(msg);
                }

                return true;
            }
        });


        // getMeasuredHeight reports the last measure pass, so a freshly inflated view adds 0 and a
        // recycled one adds its previous height.
        heights.add(convertView.getMeasuredHeight());
        return convertView;
    }

}
