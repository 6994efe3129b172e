/*
 * Binds a list of read-me entries, each a HashMap of server fields, into rows showing author,
 * time, text, like and comment counts, an optional voice clip and the latest comment. Row taps
 * open a comment screen, chosen by whether Application.instance2 has a usable member id. The like
 * button updates the row and the backing map at once, then starts PraiseTask or CancelPraiseTask.
 * Long presses, delete taps and voice taps are not handled here but turned into Messages for the
 * public handler, which the owner must assign along with mainId before any row is touched.
 */
package com.garvira.talkeer.presentation.view.adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Handler;
import android.os.Message;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.garvira.talkeer.util.CommonUtils;
import com.garvira.framework.util.MediaFiles;
import com.garvira.talkeer.Application;
import com.garvira.talkeer.R;
import com.garvira.talkeer.presentation.view.activity.Dynamic.ReadMeComments;
import com.garvira.talkeer.presentation.view.activity.misc.LoginActivity;
import com.garvira.talkeer.presentation.view.activity.tourist.frm.TourisReadMeComments;
import com.garvira.talkeer.util.audio.AudioPlayer;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public final class ReadMeAdapter2 extends BaseAdapter {

    /**
     * Grows by one entry on each getView call, in call order rather than by position, so rebinding
     * a recycled row appends again. Each value is the row's measured height at the end of binding.
     */
    public List<Integer> heights = new ArrayList<>();
    Context context;
    /**
     * Each map must hold the keys read in getView, with liked as a Boolean and totalLikers,
     * totalComments and second as Integer. A missing key or null value throws when its row is
     * bound. The like handler writes back into these same maps.
     */
    List<HashMap<String, Object>> items;
    /**
     * Forwarded as the "mainid" extra to whichever comment screen a row tap opens.
     */
    public String mainId;
    /**
     * Receives the 865, 865442 and 98989899 messages built by row listeners. It is used without a
     * null check, so it must be set before any row is tapped.
     */
    public Handler handler;
    /**
     * Player owned by this adapter; rows only stop it, when it reports playing, before opening a
     * comment screen.
     */
    private AudioPlayer helper;
    public ReadMeAdapter2(Context context, List<HashMap<String, Object>> items) {
        this.context = context;
        this.items = items;
        this.helper = new AudioPlayer();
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
        // Ids are just positions, so they do not stay with an entry when the list changes.
        return position;
    }

    @Override
    public View getView(final int position, View view, ViewGroup viewGroup) {
        // Reuses the recycled row when one is given, so each widget below is rebound for the new
        // item.
        if (view == null) {
            view = LayoutInflater.from(context).inflate(R.layout.read_me_context_adpter_item, null);
        }
        view.findViewById(R.id.personal_center_image).setTag(position);
        final HashMap<String, Object> item = items.get(position);
        ((TextView) view.findViewById(R.id.read_me_context_item_name)).setText(item.get("nickname").toString());
        ((TextView) view.findViewById(R.id.read_me_context_item_time)).
                setText(CommonUtils.formatFullDateTime(item.get("createTime").toString()));

        RelativeLayout voiceLayout = view.findViewById(R.id.relayoutvie_layout);
        RelativeLayout pingfen = view.findViewById(R.id.read_me_conext_adpter_pingfen_layout);


        // 加载图片
        String avatarUrl = MediaFiles.buildImageUrl(item.get("avatar").toString());
        // Falls back to the bundled chan_icons drawable when buildImageUrl gives no usable string.
        if (CommonUtils.isUsableString(avatarUrl)) {
            Glide.with(context).load(avatarUrl)
                    .into((ImageView) view.findViewById(R.id.read_me_context_item_icon));
        } else {
            Glide.with(context).load(R.drawable.chan_icons)
                    .into((ImageView) view.findViewById(R.id.read_me_context_item_icon));
        }

        final TextView praisecount = view.findViewById(R.id.praise_count);
        TextView dinmic_layout_comments = view.findViewById(R.id.dinmic_layout_comments);
        final Button dinamic_praise = view.findViewById(R.id.dinamic_praise);
        // Chooses the like button's look from the stored liked flag; the cast throws if the key is
        // missing.
        if ((Boolean) item.get("liked")) {
            dinamic_praise.setBackgroundResource(R.drawable.praise_on);
        } else {
            dinamic_praise.setBackgroundResource(R.drawable.btn_praise_bg);
        }

        int praiseCount = (int) item.get("totalLikers");
        // A count of 0 leaves the label empty rather than showing "0"; the comment count below
        // follows the same rule.
        if (praiseCount > 0) {
            praisecount.setText(String.valueOf(praiseCount));
            praisecount.setTag(position);
        } else {
            praisecount.setText("");
        }
        int commentscount = (int) item.get("totalComments");
        if (commentscount > 0) {
            dinmic_layout_comments.setText(String.valueOf(commentscount));
            dinmic_layout_comments.setTag(position);
        } else {
            dinmic_layout_comments.setText("");
        }

        // Optimistic toggle: the button, label and backing map change immediately, while the task
        // is started and its outcome is not read back here. Guests without a usable member id are
        // sent to LoginActivity instead.
        dinamic_praise.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (CommonUtils.isUsableString(Application.instance2.getMemberId())) {
                    if ((Boolean) item.get("liked")) {
                        new CancelPraiseTask(ReadMeAdapter2.this, item.get("id").toString()).execute();
                        dinamic_praise.setBackgroundResource(R.drawable.btn_praise_bg);
                        // Example: totalLikers 1 with liked true becomes 0 and false, and the
                        // label is cleared instead of showing 0.
                        int likers = (int) item.get("totalLikers") - 1;
                        if (likers > 0) {
                            praisecount.setText(String.valueOf(likers));
                        } else {
                            praisecount.setText("");
                        }
                        // Writing the new state into the map keeps it when this row is rebound
                        // after scrolling.
                        item.put("totalLikers", likers);
                        item.put("liked", false);
                    } else {
                        CommonUtils.showTip(view);
                        new PraiseTask(ReadMeAdapter2.this, item.get("id").toString()).execute();
                        dinamic_praise.setBackgroundResource(R.drawable.praise_on);
                        // Example: 4 likers becomes 5, shown as "5", and liked is stored as true.
                        int likers = (int) item.get("totalLikers") + 1;
                        if (likers > 0) {
                            praisecount.setText(String.valueOf(likers));
                        } else {
                            praisecount.setText("");
                        }
                        item.put("liked", true);
                        item.put("totalLikers", likers);
                    }
                } else {
                    Intent intent = new Intent(context, LoginActivity.class);
                    context.startActivity(intent);
                }
            }
        });


        // The summary view is hidden when the summary is not a usable string.
        if (CommonUtils.isUsableString
                (item.get("summary").toString())) {
            view.findViewById(R.id.read_me_text_item_context)
                    .setVisibility(View.VISIBLE);
            ((TextView) view.findViewById(R.id.read_me_text_item_context))
                    .setText(item.get("summary").toString());
        } else {
            view.findViewById(R.id.read_me_text_item_context)
                    .setVisibility(View.GONE);
        }


        // Tapping the summary opens ReadMeComments for members or TourisReadMeComments for guests,
        // both given this entry's id and the adapter's mainId.
        view.findViewById(R.id.read_me_text_item_context).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (CommonUtils.isUsableString(Application.instance2.getMemberId())) {
                    context.startActivity(new Intent(context, ReadMeComments.class).putExtra("id", item.get("id").toString()).putExtra("mainid", mainId));
                } else {
                    context.startActivity(new Intent(context, TourisReadMeComments.class).putExtra("id", item.get("id").toString()).putExtra("mainid", mainId));
                }

            }
        });

        // Kept invisible on every bind; INVISIBLE still reserves the control's space in the
        // layout.
        view.findViewById(R.id.me_context_item_delete).setVisibility(View.INVISIBLE);
        // Members post what 865 with the whole item map as obj and the position as arg1; guests
        // post what 865442 with only the summary text. Returning false leaves the long press
        // unconsumed, so the view's normal click handling may still run.
        view.findViewById(R.id.read_me_text_item_context).setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View view) {
                if (CommonUtils.isUsableString(Application.instance2.getMemberId())) {
                    Message message = new Message();
                    message.what = 865;
                    message.obj = item;
                    message.arg1 = position;
                    handler.sendMessage(message);
                } else {
                    Message message = new Message();
                    message.what = 865442;
                    message.obj = item.get("summary").toString();
                    handler.sendMessage(message);
                }

                return false;
            }
        });
        // Posts the same 865 message as a member's long press, with the item map as obj and the
        // position as arg1.
        view.findViewById(R.id.me_context_item_delete).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Message message = new Message();
                message.what = 865;
                message.obj = item;
                message.arg1 = position;
                handler.sendMessage(message);
            }
        });
        // A positive value shows the voice layout with the value formatted by formatElapsedTime;
        // zero or less hides it.
        int second = (int) item.get("second");
        if (second > 0) {
            voiceLayout.setVisibility(View.VISIBLE);
            ((TextView) view.findViewById(R.id.dinamic_layout_voidov)).
                    setText(CommonUtils.formatElapsedTime(String.valueOf(second)));

            voiceLayout.setOnClickListener(new View.OnClickListener()

            {
                @Override
                public void onClick(View v) {
                    // Hand the voice reply to the handler for playback
                    String url = item.get("voice").toString();
                    // The message comes from the handler, so it targets that handler. obj is a
                    // JSON string with id, type READMEREPLY and the download URL, and what is
                    // 98989899. If a put throws, the trace is printed and the partly filled object
                    // is still sent.
                    Message message = handler.obtainMessage();
                    JSONObject jsonObject = new JSONObject();
                    try {
                        jsonObject.put("id", item.get("id").toString());
                        jsonObject.put("type", "READMEREPLY");
                        jsonObject.put("url", MediaFiles.toDownloadUrl(url));

                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    message.obj = jsonObject.toString();

                    message.what = 98989899;
                    handler.sendMessage(message);
                }
            });

        } else {
            voiceLayout.setVisibility(View.GONE);
        }
        // The rating layout is hidden for every row.
        pingfen.setVisibility(View.GONE);


        // Stops the adapter's player if it is playing before leaving for a comment screen; the
        // member or guest choice matches the summary tap.
        view.findViewById(R.id.read_me_context_layout).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // 打开这个的详情
                if (helper.playing) {
                    helper.stop();
                }
                if (CommonUtils.isUsableString(Application.instance2.getMemberId())) {
                    context.startActivity(new Intent(context, ReadMeComments.class).putExtra("id", item.get("id").toString()).putExtra("mainid", mainId));
                } else {
                    context.startActivity(new Intent(context, TourisReadMeComments.class).putExtra("id", item.get("id").toString()).putExtra("mainid", mainId));
                }
            }
        });


        // Same behaviour as the row-level tap above, attached to the comment control.
        view.findViewById(R.id.read_me_context_adpter_comm).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // 打开这个的详情
                if (helper.playing) {
                    helper.stop();
                }
                if (CommonUtils.isUsableString(Application.instance2.getMemberId())) {
                    context.startActivity(new Intent(context, ReadMeComments.class).putExtra("id", item.get("id").toString()).putExtra("mainid", mainId));
                } else {
                    context.startActivity(new Intent(context, TourisReadMeComments.class).putExtra("id", item.get("id").toString()).putExtra("mainid", mainId));
                }
            }
        });
        // Each tap builds a fresh full-screen PopupWindow and shows it centred over the tapped
        // button; its resend and delete entries only dismiss it.
        view.findViewById(R.id.btn_shar).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // 转发的弹出
                LayoutInflater layoutInflater
                        = (LayoutInflater) context.getSystemService(context.LAYOUT_INFLATER_SERVICE);
                View popupView = layoutInflater.inflate(R.layout.read_me_comments_popwindwo, null);
                popupView.setFocusable(true);
                final PopupWindow popupWindow = new PopupWindow(popupView, ViewGroup.LayoutParams.MATCH_PARENT,
                        ViewGroup.LayoutParams.MATCH_PARENT);
                popupWindow.setBackgroundDrawable(new ColorDrawable(0xb0000000));
                /*转发*/
                popupView.findViewById(R.id.m2mmsg_pop_resend).setOnClickListener(new PopupResendListener(ReadMeAdapter2.this, popupWindow));
                /*删除*/
                popupView.findViewById(R.id.m2mmsg_pop_delete).setOnClickListener(new PopupDeleteListener(ReadMeAdapter2.this, popupWindow));
                popupWindow.setFocusable(true);
                popupWindow.showAtLocation(view, Gravity.CENTER, 0, 0);
            }
        });


        // Hidden up front and made visible only after the last comment's JSON parses. A
        // JSONException from parsing, or from a missing nickname, createTime, comment or avatar,
        // prints the trace and hides the block again, even if some fields were already filled.
        view.findViewById(R.id.read_me_context_adpter_layout_one).setVisibility(View.GONE);
        if (item.get("lastSecComment").toString() != null) {
            try {
                // The stored value must be present and non-null for toString, and its text must be
                // a JSON object.
                final JSONObject jsonObject1 = new JSONObject(item.get("lastSecComment").toString());
                view.findViewById(R.id.read_me_context_adpter_layout_one).setVisibility(View.VISIBLE);
                ((TextView) view.findViewById(R.id.read_me_context_adpter_layout_one_name)).
                        setText(jsonObject1.getString("nickname").toString());
                ((TextView) view.findViewById(R.id.read_me_context_adpter_layout_one_time)).
                        setText(CommonUtils.formatFullDateTime(jsonObject1.getString("createTime").toString()));
                ((TextView) view.findViewById(R.id.read_me_context_adpter_layout_one_context)).
                        setText(jsonObject1.getString("comment").toString());

                // Falls back to chan_icons when the commenter's avatar gives no usable URL, the
                // same as the author avatar.
                String commentAvatarUrl = MediaFiles.buildImageUrl(jsonObject1.getString("avatar").toString());
                if (CommonUtils.isUsableString(commentAvatarUrl)) {
                    Glide.with(context).load(commentAvatarUrl)
                            .into((ImageView) view.findViewById(R.id.read_me_context_adpter_layout_one_icon));
                } else {
                    Glide.with(context).load(R.drawable.chan_icons)
                            .into((ImageView) view.findViewById(R.id.read_me_context_adpter_layout_one_icon));
                }
            } catch (JSONException e) {
                e.printStackTrace();
                view.findViewById(R.id.read_me_context_adpter_layout_one).setVisibility(View.GONE);
            }
        } else {
            view.findViewById(R.id.read_me_context_adpter_layout_one).setVisibility(View.GONE);
        }
        // Records the measured height after binding; see heights.
        heights.add(view.getMeasuredHeight());
        return view;
    }
}
