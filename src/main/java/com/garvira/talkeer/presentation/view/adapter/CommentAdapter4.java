/*
 * Binds a list of comment maps to list rows, reading the keys "nickname", "content", "avatar",
 * "memberId", "createTime" and "id" from each map. Taps and long presses either start activities
 * directly or post Message objects to the public handler, which the owner has to assign before any
 * row is long-pressed, because every message goes through it. A long press on the comment text
 * opens an action dialog whose buttons are served by CopyContentListener, DeleteDialogListener and
 * ReportClickListener. Those listeners read this adapter's context, handler, firstId and secondId
 * fields.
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

/**
 * List adapter for comment rows; each call to getView rebinds every view and listener, so a
 * recycled row never keeps callbacks from the comment it showed before.
 */
public final class CommentAdapter4 extends BaseAdapter {

    Context context;
    /**
     * The list passed to the constructor is kept by reference, so changes the owner makes to it
     * show up at the next getCount or getView.
     */
    List<HashMap<String, Object>> items;
    public String firstId;
    /**
     * Starts as an empty string rather than null, so the report and delete flows always pass a
     * String even if the owner never sets it.
     */
    public String secondId="";
    public Handler handler;
    /**
     * One height is appended on every getView call, including rebinds of recycled rows, so entries
     * do not map one-to-one to positions once the list scrolls.
     */
    public List<Integer> itemHeights = new ArrayList<Integer>();

    public CommentAdapter4 (Context context, List<HashMap<String, Object>> items) {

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
        // The position doubles as the id, so ids are not stable when items are inserted or
        // removed.
        return position;
    }
    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        // Inflates only when no recycled view is offered; otherwise the old row is reused and all
        // its content is overwritten below.
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.read_me_context_commtens_adpter_item, null);
        }
        // Captured as final so each listener created below refers to this row's map, not whatever
        // the view shows later.
        final HashMap item = items.get(position);

        ((TextView) convertView.findViewById(R.id.read_me_commtens_adpter_item_name)).setText(item.get("nickname").toString());
        ((TextView) convertView.findViewById(R.id.read_me_commtens_adpter_item_context)).setText(item.get("content").toString());
        String path = item.get("avatar").toString();
        Integer w = 85;
        Integer h = 85;
        Integer quality = 98;
        String url = MediaFiles.buildImageUrl(path);
        // Falls back to the bundled chan_icons drawable when the built avatar URL is not usable,
        // so a recycled ImageView never keeps another user's picture.
        if (StringUtil.isUsableString(url)) {
            Glide.with(context).load(url)
                    .into(((ImageView) convertView
                            .findViewById(R.id.read_me_commtens_adpter_item_icon)));
        } else {
            Glide.with(context).load(R.drawable.chan_icons)
                    .into((ImageView) convertView
                            .findViewById(R.id.read_me_commtens_adpter_item_icon));
        }
        // Long-pressing the avatar and long-pressing the name both post the same message (what
        // 989777) carrying the nickname.
        convertView.findViewById(R.id.read_me_commtens_adpter_item_icon).setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                Message message=new Message();
                message.obj=item.get("nickname").toString();
                message.what=989777;
                handler.sendMessage(message);
                // Returning true consumes the long press, so the click listener set further down
                // does not also fire.
                return true;
            }
        });
        convertView.findViewById(R.id.read_me_commtens_adpter_item_name).setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                Message message=new Message();
                message.obj=item.get("nickname").toString();
                message.what=989777;
                handler.sendMessage(message);
                return true;
            }
        });
        convertView.findViewById(R.id.read_me_commtens_adpter_item_icon).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A usable member id counts as signed in; otherwise both tap handlers send the
                // user to LoginActivity instead.
                if (StringUtil.isUsableString(Application.instance2.getMemberId())) {
                    Intent i = new Intent(context, ImageActivity.class);
                    // The avatar value is passed as stored in the map, not the URL built by
                    // MediaFiles above.
                    i.putExtra("key", "2");
                    i.putExtra("url", item.get("avatar").toString());
                    context.startActivity(i);
                } else {
                    context.startActivity(new Intent(context, LoginActivity.class));
                }
            }
        });
        ((TextView) convertView.findViewById(R.id.read_me_commtens_adpter_item_name)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (StringUtil.isUsableString(Application.instance2.getMemberId())) {
                    Intent i = new Intent(context, IntroductionActivity.class);
                    i.putExtra("id", item.get("memberId").toString());
                    i.putExtra("avatar", item.get("avatar").toString());
                    i.putExtra("nickname", item.get("nickname").toString());
                    context.startActivity(i);
                } else {
                    context.startActivity(new Intent(context, LoginActivity.class));
                }
            }
        });
        ((TextView) convertView.findViewById(R.id.read_me_commtens_adpter_item_time))
                .setText(StringUtil.formatFullDateTime(item.get("createTime").toString()));

        // Signed-in users get the copy, delete and report dialog; signed-out users instead get a
        // message (what 12334) carrying the comment text.
        convertView.findViewById(R.id.read_me_commtens_adpter_item_context).setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                if (StringUtil.isUsableString(Application.instance2.getMemberId())) {
                    final AlertDialog dialogs = new AlertDialog.Builder(context).create();
                    dialogs.setCanceledOnTouchOutside(true);
                    // show() comes before getWindow().setContentView so the custom layout replaces
                    // the dialog's content once its window has been set up.
                    dialogs.show();
                    Window window = dialogs.getWindow();
                    window.setContentView(R.layout.dynamic_dialog_activity);
                    window.findViewById(R.id.translationss).setOnClickListener(new CopyContentListener(CommentAdapter4.this, item, dialogs));
                    // The delete button and its divider are hidden unless the comment's memberId
                    // equals the signed-in member id, so only the author sees delete.
                    if(!item.get("memberId").toString().equals(Application.instance2.getMemberId())) {
                        window.findViewById(R.id.delete).setVisibility(View.GONE);
                        window.findViewById(R.id.delete_view).setVisibility(View.GONE);
                    }
                    // The delete listener is attached even when the button is hidden; a GONE view
                    // receives no taps, so it has no effect there.
                    window.findViewById(R.id.delete).setOnClickListener(new DeleteDialogListener(CommentAdapter4.this, item, position, dialogs));
                    window.findViewById(R.id.delete_report).setOnClickListener(new ReportClickListener(CommentAdapter4.this, item, dialogs));
                } else {
                    Message message = new Message();
                    message.obj = item.get("content").toString();
                    message.what = 12334;
                    handler.sendMessage(message);
                }

                // Returning false leaves the long press unconsumed, so the view's own long-click
                // handling can still run after the dialog opens.
                return false;
            }
        });
        itemHeights.add(convertView.getMeasuredHeight());
        return convertView;
    }
}
