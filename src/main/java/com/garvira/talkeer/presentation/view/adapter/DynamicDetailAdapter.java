/*
 * Binds a list of comment maps to list rows, each showing an avatar, a nickname, a formatted time
 * and HTML-rendered content. Taps on the avatar or the name open an image or profile screen when a
 * member id is present, and the login screen otherwise. A long press on the avatar or the name
 * posts the row's map to the public handler. A long press on the content opens a dialog whose
 * buttons are wired to the listener classes of this package. The handler must be assigned before
 * any of these long presses or a translate click, since it is used without a null check.
 */
package com.garvira.talkeer.presentation.view.adapter;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.text.method.LinkMovementMethod;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.BaseAdapter;
import android.widget.TextView;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.garvira.framework.util.MediaFiles;
import com.garvira.framework.util.StringUtil;
import com.garvira.talkeer.Application;
import com.garvira.talkeer.R;
import com.garvira.talkeer.presentation.view.activity.User.IntroductionActivity;
import com.garvira.talkeer.presentation.view.activity.misc.ImageActivity;
import com.garvira.talkeer.presentation.view.activity.misc.LoginActivity;
import com.garvira.talkeer.presentation.view.widget.CircleImageView;
import com.garvira.talkeer.presentation.view.widget.HtmlText;
import com.garvira.talkeer.util.LogUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public final class  DynamicDetailAdapter extends BaseAdapter {

    /**
     * One height is appended per getView call, including repeated binds of the same position. Its
     * size is therefore the number of binds, not the item count.
     */
    public List<Integer> measuredHeights = new ArrayList<>();
    /**
     * Used for inflation, image loading, dialogs and starting activities, and read by the
     * package's listeners through outer.context.
     */
    Context context;//上下文参数
    /**
     * Receives the long-press and translate messages. It is public so the owning screen can assign
     * it after construction.
     */
    public Handler handler;//消息传递对象，可通过此对象发送相应的参数

    /**
     * getView and its listeners call toString on avatar, nickname, createtime, content, memberId
     * and id, so a map missing any of these keys throws a NullPointerException when that value is
     * used.
     */
    List<HashMap<String, Object>> items;//列表内容

    /**
     * Keeps the caller's list reference itself. DeleteItemTask removes rows from this same list
     * and then calls notifyDataSetChanged.
     */
    public DynamicDetailAdapter(Context context, List<HashMap<String, Object>> items) {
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
        // The position doubles as the id, so ids shift when rows are removed.
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        View v;

        // A recycled row gets every view value and listener set again below, so no click behaviour
        // from its previous item survives.
        if (null == convertView) {
            v = LayoutInflater.from(context).inflate(R.layout.dynamicdetailed_layout, null);
        } else {
            v = convertView;
        }

        // The map is final so the anonymous listeners capture the item of this bind. A recycled
        // row gets new listeners with its new map.
        final HashMap item = items.get(position);
		/*
         *动态详细头像	
		 */
        final CircleImageView icon = (CircleImageView) v.findViewById(R.id.dinamicdetailed_icon);
        v.findViewById(R.id.dynamicdeta_delete);
        TextView time = (TextView) v.findViewById(R.id.dinamicdetailed_time);
        TextView nameS = (TextView) v.findViewById(R.id.dinamicdetailed_name);
        Integer width = 85, height = 85, size = 98;
        String avatar = item.get("avatar").toString();
        // buildImageUrl turns the avatar value into a URL. When the result is not a usable string,
        // the bundled default icon is loaded instead.
        String icon1X = MediaFiles.buildImageUrl(avatar);
        if (StringUtil.isUsableString(icon1X)) {
            Glide.with(context).load(icon1X).into(icon);
        } else {
            Glide.with(context).load(R.drawable.chan_icons).into(icon);
        }
        //头像点击事件
        icon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A usable member id counts as logged in. Without one, every tap on the avatar or
                // name goes to the login screen.
                if (StringUtil.isUsableString(Application.instance2.getMemberId())) {
                    Intent intent = new Intent(context, ImageActivity.class);
                    intent.putExtra("key", "2");
                    // The raw avatar value is passed, not the URL built for the thumbnail.
                    intent.putExtra("url", item.get("avatar").toString());
                    context.startActivity(intent);
                } else {
                    //跳转登录页面
                    Intent intentss = new Intent(context, LoginActivity.class);
                    context.startActivity(intentss);
                }


            }
        });

        //头像长点击事件
        icon.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                Message message = new Message();
                message.obj = item;
                // The whole row map travels as obj under code 989777. Returning true consumes the
                // press, so no click fires after it.
                message.what = 989777;
                handler.sendMessage(message);
                return true;
            }
        });

        //显示姓名
        nameS.setText(item.get("nickname").toString());

        //姓名监听事件
        nameS.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                //跳转至用户介绍页面
                if (StringUtil.isUsableString(Application.instance2.getMemberId())) {
                    Intent intent = new Intent(context, IntroductionActivity.class);
                    // The profile screen receives the comment author's memberId under the extra
                    // "id".
                    intent.putExtra("id", item.get("memberId").toString());
                    context.startActivity(intent);
                } else {
                    //跳转登录页面
                    Intent intentss = new Intent(context, LoginActivity.class);
                    context.startActivity(intentss);
                }


            }
        });

        //姓名长点击事件
        nameS.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {

                Message message = new Message();
                message.obj = item;
                message.what = 989777;
                handler.sendMessage(message);

                return true;
            }
        });

        //显示时间
        time.setText(StringUtil.formatMonthDayTime(item.get("createtime").toString()));
        //评论文本
        HtmlText strV = (HtmlText) v.findViewById(R.id.dinamicdetailed_context);
        strV.context = context;
        // LinkMovementMethod makes the link spans in the HTML content respond to taps.
        strV.setMovementMethod(LinkMovementMethod.getInstance());
        Log.e("_______sr____sr___sr___", item.get("content").toString());
        strV.setText(item.get("content").toString());
        strV.setOnHtmlTextClick(new HtmlText.OnHtmlTextClickListener() {
            @Override
            public void onClick(String text, String id, int type) {
                // Tapping a link only shows a short toast with the tapped text, its id and its
                // type.
                Toast.makeText(context, "name:" + text + "id:" + id + " type " + type, Toast.LENGTH_SHORT).show();
            }
        });

        //评论长点击事件
        strV.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                // Logged in: the dialog offers translate and report, and delete for the comment's
                // author. Logged out: the same layout is reused with the report button relabelled
                // as Copy.
                if (StringUtil.isUsableString(Application.instance2.getMemberId())) {
                    String text = item.get("content").toString();
                    // The comment id is read now and handed to the delete listener.
                    String commentId = item.get("id").toString();
                    // The dialog is shown first. The window then replaces its content with the
                    // custom layout, whose buttons are found through the window.
                    final AlertDialog dialog = new AlertDialog.Builder(context, R.style.newdialgsss).create();
                    dialog.setCanceledOnTouchOutside(true);
                    dialog.show();
                    final Window window = dialog.getWindow();
                    window.setContentView(R.layout.dynamic_dialog_activity);
                    window.findViewById(R.id.translationss).setOnClickListener(new TranslateClickListener(DynamicDetailAdapter.this, text, dialog));
                    //举报
                    final HashMap map = items.get(position);
                    window.findViewById(R.id.delete_report).setOnClickListener(new DetailReportClickListener(DynamicDetailAdapter.this, map, dialog));
                    //删除
                    if (map.get("memberId").toString().equals(Application.instance2.getMemberId())) {
                        window.findViewById(R.id.delete).setVisibility(View.VISIBLE);
                    } else {
                        window.findViewById(R.id.delete_view).setVisibility(View.GONE);
                        window.findViewById(R.id.delete).setVisibility(View.GONE);
                    }
                    // DeleteItemTask removes the comment's row, found by its id, once the server call returns.
                    window.findViewById(R.id.delete).setOnClickListener(new DetailDeleteClickListener(DynamicDetailAdapter.this, dialog, commentId, position));

                } else {
                    final String text = item.get("content").toString();
                    final AlertDialog dialog = new AlertDialog.Builder(context, R.style.newdialgsss).create();
                    dialog.setCanceledOnTouchOutside(true);
                    dialog.show();
                    Window window = dialog.getWindow();

                    window.setContentView(R.layout.dynamic_dialog_activity);
                    // Uses TranslateTextListener, which sends the same code and text as
                    // TranslateClickListener on the logged-in path.
                    window.findViewById(R.id.translationss).setOnClickListener(new TranslateTextListener(DynamicDetailAdapter.this, text, dialog));
                    //复制
                    TextView s = (TextView) window.findViewById(R.id.delete_report);
                    s.setText(R.string.copy);
                    // The relabelled report button copies the content instead of reporting it.
                    window.findViewById(R.id.delete_report).setOnClickListener(new CopyClickListener(DynamicDetailAdapter.this, text, dialog));
                    //隐藏删除
                    window.findViewById(R.id.delete_view).setVisibility(View.GONE);
                    window.findViewById(R.id.delete).setVisibility(View.GONE);
                }
                // Returning true consumes the long press, so it is not passed on after the
                // dialog opens.
                return true;
            }
        });
        LogUtil.logError("___getMeasuredHeight_______", v.getHeight() + "___" + v.getMinimumHeight() + "___" + v.getMeasuredHeight() + "___" + position);
        measuredHeights.add(v.getMeasuredHeight());

        //最终显示数据
        return v;
    }

}
