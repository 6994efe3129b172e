/*
 * Supplies the row views for a one-to-one chat list, turning each ChatMessage into a card whose
 * layout depends on its content type and on whether it was sent or received. getView branches on
 * messageType, reuses or inflates a card, binds the avatar, body and send-state indicators, and
 * then attaches long-press popups and click handlers. Those handlers call into the sender
 * presenter, post message codes to the owner's handler, or start detail activities. The public
 * sender, activity and handler fields must be set by the owner before rows are bound or tapped,
 * because the handlers use them without null checks. One AudioPlayer is shared by every voice row,
 * while each message keeps its own playing flag in playState, so a recycled row redraws the state
 * of the message it now shows.
 */
package com.garvira.talkeer.presentation.view.adapter;

import android.app.Activity;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.content.res.ColorStateList;
import android.graphics.Typeface;
import android.graphics.drawable.BitmapDrawable;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.Message;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.StyleSpan;
import android.text.style.TextAppearanceSpan;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.ProgressBar;
import android.widget.RatingBar;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.garvira.framework.api.SingletonCache;
import com.garvira.framework.util.AppUtils;
import com.garvira.talkeer.util.CommonUtils;
import com.garvira.talkeer.presentation.view.activity.Dynamic.NociteEssayContextActivity;
import com.garvira.framework.util.Constants;
import com.garvira.framework.util.DateUtil;
import com.garvira.framework.util.MediaFiles;
import com.garvira.framework.util.RxTask;
import com.garvira.framework.util.ScreenUtils;
import com.garvira.talkeer.Application;
import com.garvira.talkeer.R;
import com.garvira.talkeer.notification.NotificationSender;
import com.garvira.talkeer.presentation.chat.member.M2mChatPresenter;
import com.garvira.talkeer.presentation.view.activity.Chat.GroupDataActivity;
import com.garvira.talkeer.presentation.view.activity.Chat.M2mMsgActivity;
import com.garvira.talkeer.presentation.view.activity.Dynamic.DynamicDetailedActivity;
import com.garvira.talkeer.presentation.view.activity.Dynamic.ReadMeContextActivity;
import com.garvira.talkeer.presentation.view.activity.Dynamic.question.QuestionContextActivity;
import com.garvira.talkeer.presentation.view.activity.Dynamic.translation.TranslationContextActivity;
import com.garvira.talkeer.presentation.view.activity.My.Myfragment.Set.PhotoActivity;
import com.garvira.talkeer.presentation.view.activity.User.IntroductionActivity;
import com.garvira.talkeer.presentation.view.activity.match.MatchDetailActivity;
import com.garvira.talkeer.presentation.view.activity.pay.evaluation.CommentdetailsActivity;
import com.garvira.talkeer.presentation.view.activity.timetab.ContractdetailsActivity;
import com.garvira.talkeer.presentation.view.activity.timetab.ExpiredagreementActivity;
import com.garvira.talkeer.util.LogUtil;
import com.garvira.talkeer.util.audio.AudioPlayer;
import com.garvira.talkeer.util.audio.PlaybackListener;

import java.io.File;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

import rx.Subscriber;

/**
 * Adapter over a caller-owned message list. The owner assigns the public sender, activity and
 * handler fields after construction, since the constructor only takes the list and the listener.
 */
public final class ChatAdapter extends BaseAdapter {

    /**
     * Single player shared by all voice rows. Whichever row starts playback overwrites its
     * filePath, so at most one clip is tracked at a time.
     */
    AudioPlayer audioPlayer = new AudioPlayer();
    /**
     * Held by reference and not copied, so changes the owner makes to this list show up after it
     * calls notifyDataSetChanged. The list is public so the owner can also replace it outright.
     */
    public List<ChatMessage> messages;

    /**
     * Only checked for null in the voice click handler, where a null listener turns the tap into
     * nothing beyond hiding the unread dot.
     */
    ChatListener listener;

    public ChatAdapter(List<ChatMessage> messages, ChatListener listener) {
        // A null list becomes an empty ArrayList, so getCount returns 0 instead of throwing on an
        // adapter built before any history has loaded.
        if (messages == null) {
            messages = new ArrayList<>();
        }
        this.messages = messages;
        this.listener = listener;
    }

    /**
     * Stops the shared player only while it reports playing, so calling this when nothing plays
     * has no effect. The voice click handler calls it when a row whose message is already marked
     * playing is tapped again.
     */
    public final void stopAudio() {
        if (audioPlayer.playing) {
            audioPlayer.stop();
        }
    }


    @Override
    public int getCount() {
        return messages.size();
    }

    @Override
    public Object getItem(int position) {
        return messages.get(position);
    }


    /**
     * Unboxes the Integer id, so a message whose id is still null throws NullPointerException
     * here. Ids above Integer.MAX_VALUE cannot occur because the field is an Integer.
     */
    @Override
    public long getItemId(int position) {
        return messages.get(position).id.intValue();
    }

    /**
     * Two view types per content type, one for each direction. With N content types, types 0 to
     * N-1 are sent rows and N to 2N-1 are received rows. This must stay in step with
     * getItemViewType, or ListView will hand back a recycled view of the wrong layout.
     */
    @Override
    public int getViewTypeCount() {
        return Constants.ContentType.values().length * 2;
    }

    /**
     * Gives the ListView recycler one pool per content type and direction, which is why the text,
     * picture and voice branches can safely reuse any non-null convertView without checking its
     * layout. Example with N content types: a received message whose type has ordinal 2 gets 2 +
     * N, and the same type when sent gets 2.
     */
    @Override
    public int getItemViewType(int position) {
        ChatMessage msg = messages.get(position);
        // valueOf throws IllegalArgumentException when messageType is not the name of a
        // ContentType constant, so every message in the list must carry a known type.
        int i = Constants.ContentType.valueOf(msg.messageType).ordinal();
        // Only the exact name of Direction.recieve counts as received. Any other direction string,
        // including null, is treated as the sent side with no offset.
        if (Constants.Direction.recieve.name().equals(msg.direction)) {
            i = i + Constants.ContentType.values().length;
        }
        return i;
    }

    /**
     * The deprecated no-argument BitmapDrawable constructor and
     * android.content.ClipboardManager.setText are used below, which is what the suppression
     * covers. The shared code after the type branches calls findViewById on convertView, so it
     * relies on every messageType matching one of the branches and on every card layout containing
     * iv_avatar and createtiime.
     */
    @SuppressWarnings("deprecation")
    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        final ChatMessage msg = messages.get(position);
        if (msg.messageType.equals(Constants.ContentType.text.name())) {
            // A non-null convertView here always comes from a row of the same type and direction,
            // because getItemViewType separates them, so it already has the matching left or right
            // text layout.
            if (convertView == null) {
                if (Constants.Direction.send.name().equals(msg.direction)) {
                    // Inflated with a null parent, so layout parameters from the XML root are not
                    // applied and the ListView assigns its default row parameters.
                    convertView = LayoutInflater.from(Application.context).inflate(R.layout.m2m_text_right_card, null);
                }else{
                    convertView = LayoutInflater.from(Application.context).inflate(R.layout.m2m_text_left_card, null);
                }
            }
            AppUtils.loadImage(msg.avatar, (ImageView) convertView.findViewById(R.id.iv_avatar));
            final TextView messageText = (TextView) convertView.findViewById(R.id.tv_msg);
            messageText.setText(AppUtils.fromHtmlWithEmoji(msg.content, messageText.getTextSize()));
            // Each long press builds a new popup from m2mmsg_pop_layout. The items it shows depend
            // on direction, and every action captures this bind's msg and text.
            messageText.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View view) {
                    // Captures the rendered text rather than the raw msg.content, so copy,
                    // translate and resend work on what the user sees, with any HTML markup
                    // already converted.
                    final String text=messageText.getText().toString();
                    LayoutInflater layoutInflater
                            = (LayoutInflater) activity
                            .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                    View popupView= layoutInflater.inflate(R.layout.m2mmsg_pop_layout, null);
                    final PopupWindow popupWindow = new PopupWindow(
                            popupView,
                            LinearLayout.LayoutParams.WRAP_CONTENT,
                            LinearLayout.LayoutParams.WRAP_CONTENT);

                    // A non-null background is what lets a focusable PopupWindow be dismissed by
                    // touching outside it or pressing back on older platform versions.
                    popupWindow.setBackgroundDrawable(new BitmapDrawable());
                    // Received text cannot be resent, so the resend item and translationss_3 are
                    // hidden. Both are shown again for sent text, because the popup layout is
                    // freshly inflated on each press and carries no earlier visibility state.
                    if(msg.direction.equals("recieve")){
                        popupView.findViewById(R.id.m2mmsg_pop_resend).setVisibility(View.GONE);
                        popupView.findViewById(R.id.m2mmsg_pop_translationss_3).setVisibility(View.GONE);
                    }else{
                        popupView.findViewById(R.id.m2mmsg_pop_translationss_3).setVisibility(View.VISIBLE);
                        popupView.findViewById(R.id.m2mmsg_pop_resend).setVisibility(View.VISIBLE);
                    }
                    popupView.findViewById(R.id.m2mmsg_pop_translationss).setVisibility(View.VISIBLE);
                    popupView.findViewById(R.id.m2mmsg_pop_translationss_1).setVisibility(View.VISIBLE);
                    popupView.findViewById(R.id.m2mmsg_pop_translationss_2).setVisibility(View.VISIBLE);
                    // The translate item hands the captured text to the owner's handler under
                    // message code 98934. What happens next is decided by whoever created that
                    // handler.
                    popupView.findViewById(R.id.m2mmsg_pop_translationss).setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // obtainMessage takes a pooled Message already targeted at this
                            // handler, so sendMessage delivers it on that handler's thread.
                            Message message=handler.obtainMessage();
                            message.what=98934;
                            message.obj=text;
                            handler.sendMessage(message);
                            popupWindow.dismiss();
                        }
                    });
                    popupView.findViewById(R.id.m2mmsg_pop_copy).setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // Uses the older android.content clipboard service API with a plain
                            // string, then closes the popup.
                            ClipboardManager cm = (ClipboardManager)activity.getSystemService(Context.CLIPBOARD_SERVICE);
                            cm.setText(text);

                            popupWindow.dismiss();
                        }
                    });
                    // Resend passes the captured text to sender.sendText, so the presenter creates
                    // a new outgoing text message with it.
                    popupView.findViewById(R.id.m2mmsg_pop_resend).setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            sender.sendText(text);
                            popupWindow.dismiss();
                        }
                    });
                    // The delete item passes this message's id to sender.retryMessage and closes
                    // the popup.
                    popupView.findViewById(R.id.m2mmsg_pop_delete).setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            sender.retryMessage(msg.id);
                            popupWindow.dismiss();
                        }
                    });
                    popupView.findViewById(R.id.m2mmsg_pop_translationss_4).setVisibility(View.VISIBLE);
                    popupView.findViewById(R.id.m2mmsg_pop_translationss_5).setVisibility(View.VISIBLE);
                    // Posts message code 994343 with a JSON object carrying a ytx_url key. For
                    // text rows the value is an empty string, while the picture popup fills it
                    // with the thumbnail path.
                    popupView.findViewById(R.id.m2mmsg_pop_translationss_5).setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            popupWindow.dismiss();
                            JSONObject yoxOibj=new JSONObject();
                            Message message=handler.obtainMessage();
                            // JSONObject.put with a non-null name and a string value does not
                            // throw in practice, so the catch only logs, and on failure nothing is
                            // posted.
                            try {
                                yoxOibj.put("ytx_url","");
                                message.obj=yoxOibj;
                                message.what=994343;
                                handler.sendMessage(message);
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }

                        }
                    });
                    // Focusable so the popup receives the back key and outside touches. It is
                    // centred in the window that holds the long-pressed view, not anchored to the
                    // bubble.
                    popupWindow.setFocusable(true);
                    popupWindow.showAtLocation(view, Gravity.CENTER, 0, 0);
                    // Returns false, so the long press is not consumed, unlike the picture and
                    // voice handlers, which return true.
                    return false;
                }
            });
            // Text rows end with the progress bar hidden whatever the status, since both branches
            // set it to GONE.
            if (Constants.SendState.sending.name().equals(msg.status) || Constants.SendState.receiving.name().equals(msg.status)) {
                final ProgressBar progressBar = (ProgressBar) convertView.findViewById(R.id.pb_msg);
                progressBar.setVisibility(View.GONE);
            } else {
                ProgressBar progressBar = (ProgressBar) convertView.findViewById(R.id.pb_msg);
                progressBar.setVisibility(View.GONE);
            }
            // A failed send or receive shows the retry icon. The listener is set again on every
            // bind, because a recycled view would otherwise keep a listener bound to the message
            // it showed before.
            if (Constants.SendState.send_failure.name().equals(msg.status) || Constants.SendState.receive_failure.name().equals(msg.status)) {
                final ImageView failureView = (ImageView) convertView.findViewById(R.id.iv_failure);
                failureView.setVisibility(View.VISIBLE);
                failureView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // Calls retryMessage with the old id first, then sends the displayed text
                        // again as a fresh message, and finally hides the icon without waiting for
                        // the outcome.
                        sender.retryMessage(msg.id);
                        sender.sendText(messageText.getText().toString());
                        failureView.setVisibility(View.GONE);
                    }
                });

            } else {
                // Hiding in the else branch is required, since a recycled view may still show the
                // failure icon left from a previous message.
                convertView.findViewById(R.id.iv_failure).setVisibility(View.GONE);
            }
        } else if (msg.messageType.equals(Constants.ContentType.picture.name())) {
            // As with text, a reused convertView is already a picture card of the right direction.
            if (convertView == null) {
                if (Constants.Direction.send.name().equals(msg.direction)) {
                    convertView = LayoutInflater.from(Application.context).inflate(R.layout.m2m_pic_right_card, null);
                }else{
                    convertView = LayoutInflater.from(Application.context).inflate(R.layout.m2m_pic_left_card, null);
                }
            }

            AppUtils.loadImage(msg.avatar, (ImageView) convertView.findViewById(R.id.iv_avatar));

            final ImageView imageView = (ImageView) convertView.findViewById(R.id.iv_msg);
            // Glide loads whatever getThumb returns: an http URL unchanged, or a local path with a
            // file: prefix. When content has no thumb key, getThumb returns null.
            Glide.with(Application.context).load(msg.getThumb()).into(imageView);
            imageView.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View view) {
                    LayoutInflater layoutInflater
                            = (LayoutInflater) activity
                            .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                    View popupView= layoutInflater.inflate(R.layout.m2mmsg_pop_layout, null);
                    final PopupWindow popupWindow = new PopupWindow(
                            popupView,
                            LinearLayout.LayoutParams.WRAP_CONTENT,
                            LinearLayout.LayoutParams.WRAP_CONTENT);

                    popupWindow.setBackgroundDrawable(new BitmapDrawable());
                    // Resend starts hidden and becomes visible only for a sent picture whose
                    // status is a send or receive failure, so received pictures and successful
                    // sends never offer it.
                    popupView.findViewById(R.id.m2mmsg_pop_resend).setVisibility(View.GONE);
                    if(msg.direction.equals("recieve")){
                        popupView.findViewById(R.id.m2mmsg_pop_resend).setVisibility(View.GONE);

                    }else{
                        if(Constants.SendState.send_failure.name().equals(msg.status) || Constants.SendState.receive_failure.name().equals(msg.status)){
                            popupView.findViewById(R.id.m2mmsg_pop_resend).setVisibility(View.VISIBLE);

                        }
                    }
                    // Copy is hidden because a picture has no text to put on the clipboard.
                    popupView.findViewById(R.id.m2mmsg_pop_copy).setVisibility(View.GONE);
                    popupView.findViewById(R.id.m2mmsg_pop_resend).setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            List<String> images = new ArrayList<>();
                            final String filePath = msg.getThumb();
                            // getThumb adds a five-character file: prefix to local paths, and
                            // substring(5) strips it so sendImages gets a plain path. Example:
                            // file:/sdcard/a.jpg becomes /sdcard/a.jpg, while an http URL is
                            // passed through unchanged.
                            if (filePath.indexOf("file:") != -1) {
                                images.add(filePath.substring(5, filePath.length()));
                            } else {
                                images.add(filePath);
                            }
                            sender.sendImages(images);
                            popupWindow.dismiss();
                        }
                    });
                    popupView.findViewById(R.id.m2mmsg_pop_delete).setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            sender.retryMessage(msg.id);
                            popupWindow.dismiss();
                        }
                    });
                    popupView.findViewById(R.id.m2mmsg_pop_translationss_4).setVisibility(View.VISIBLE);
                    popupView.findViewById(R.id.m2mmsg_pop_translationss_5).setVisibility(View.VISIBLE);
                    // Same message code as the text popup, but ytx_url carries the thumbnail path
                    // or URL, so the handler receives the image location.
                    popupView.findViewById(R.id.m2mmsg_pop_translationss_5).setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            popupWindow.dismiss();
                                JSONObject yoxOibj=new JSONObject();
                                Message message=handler.obtainMessage();
                                try {
                                    yoxOibj.put("ytx_url",msg.getThumb());
                                    message.obj=yoxOibj;
                                    message.what=994343;
                                    handler.sendMessage(message);
                                } catch (JSONException e) {
                                    e.printStackTrace();
                                }
                        }
                    });
                    popupWindow.setFocusable(true);
                    popupWindow.showAtLocation(view, Gravity.CENTER, 0, 0);
                    // Returns true, so the long press is consumed and the image click that opens
                    // the viewer does not also fire.
                    return true;
                }
            });
            // Opens the full-screen viewer at this image's position within the static
            // M2mMsgActivity.imageMessages list, which holds one map per image message keyed by
            // id.
            imageView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    //跳转到展示图片界面
                    String tag = "M2mMsgActivity";
                    int index = 0;
                    boolean find = false;
                    // The find flag keeps the first match, and index stays 0 when there is no
                    // match. Example: stored ids 4, 9 and 12 with msg.id 9 gives index 1. equals
                    // compares the stored value with an Integer, so an id stored as the string 9
                    // would never match.
                    for (int i = 0; i < M2mMsgActivity.imageMessages.size(); i++) {
                        final HashMap map = M2mMsgActivity.imageMessages.get(i);
                        if (find == false && map.get("id").equals(msg.id)) {
                            index = i;
                            find = true;
                        }

                    }
                    Intent intent = new Intent(Application.context, PhotoActivity.class);
                    // The index is passed as a String extra, and the tag extra is the fixed string
                    // M2mMsgActivity.
                    intent.putExtra("index", String.valueOf(index));
                    intent.putExtra("tag", tag);
                    activity.startActivity(intent);
                }
            });
            // Pictures show the progress bar while the message is sending or receiving and hide it
            // otherwise. Both states are set explicitly because the view may be recycled.
            if (Constants.SendState.sending.name().equals(msg.status) || Constants.SendState.receiving.name().equals(msg.status)) {
                final ProgressBar progressBar = (ProgressBar) convertView.findViewById(R.id.pb_msg);
                progressBar.setVisibility(View.VISIBLE);
            }else{
                final ProgressBar progressBar = (ProgressBar) convertView.findViewById(R.id.pb_msg);
                progressBar.setVisibility(View.GONE);
            }
            // The failure icon re-sends the image first and only then calls retryMessage on the
            // old id, which is the reverse of the order used for text and voice.
            if (Constants.SendState.send_failure.name().equals(msg.status) || Constants.SendState.receive_failure.name().equals(msg.status)) {
                final ImageView failureView = (ImageView) convertView.findViewById(R.id.iv_failure);
                failureView.setVisibility(View.VISIBLE);
                failureView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        List<String> images = new ArrayList<>();
                        final String filePath = msg.getThumb();
                        if (filePath.indexOf("file:") != -1) {
                            images.add(filePath.substring(5, filePath.length()));
                        } else {
                            images.add(filePath);
                        }
                        sender.sendImages(images);
                        sender.retryMessage(msg.id);
                        failureView.setVisibility(View.GONE);
                    }
                });
            } else {
                convertView.findViewById(R.id.iv_failure).setVisibility(View.GONE);
            }
        } else if (msg.messageType.equals(Constants.ContentType.voice.name())) {
            // A reused convertView is a voice card of the same direction.
            if (convertView == null) {
                if (Constants.Direction.send.name().equals(msg.direction)) {
                    convertView = LayoutInflater.from(Application.context).inflate(R.layout.m2m_voice_right_card, null);
                }else{
                    convertView = LayoutInflater.from(Application.context).inflate(R.layout.m2m_voice_left_card, null);
                }
            }
            final ImageView voiceView=(ImageView)convertView.findViewById(R.id.voice_layout_views);
            // Fresh 60-second timer per bind, ticking every 500 ms to cycle the speaker icon
            // through three frames. Only listeners created in this bind hold it. The frame comes
            // from the whole seconds remaining modulo 3: at 59,500 ms left, 59 % 3 = 2 gives frame
            // 3, and at 58,900 ms, 58 % 3 = 1 gives frame 2, so each frame stays up for about two
            // ticks.
            final CountDownTimer timer=new CountDownTimer(60*1000,500) {
                @Override
                public void onTick(long millisUntilFinished) {
                    int seconds = (int) (millisUntilFinished / 1000)%3;
                    if(seconds==0){
                        // Direction is compared with the literal recieve, the same spelling as the
                        // Direction constant, to choose the received or sent frame set.
                        if (msg.direction.equals("recieve")) {
                            voiceView.setImageResource(R.drawable.voice_receive_1);
                        }else{
                            voiceView.setImageResource(R.drawable.voice_send_1);
                        }
                    }
                    if(seconds==1){
                        if (msg.direction.equals("recieve")) {
                            voiceView.setImageResource(R.drawable.voice_receive_2);
                        }else{
                            voiceView.setImageResource(R.drawable.voice_send_2);
                        }
                    }
                    if(seconds==2){
                        if (msg.direction.equals("recieve")) {
                            voiceView.setImageResource(R.drawable.voice_receive_3);
                        }else{
                            voiceView.setImageResource(R.drawable.voice_send_3);
                        }

                    }
                }
                // Rests the icon on frame 3. The click handler also calls this directly on
                // completion and on stop, to reset the icon before cancelling the timer.
                @Override
                public void onFinish() {
                    if (msg.direction.equals("recieve")) {
                        voiceView.setImageResource(R.drawable.voice_receive_3);
                    }else{
                        voiceView.setImageResource(R.drawable.voice_send_3);
                    }
                }
            };
            AppUtils.loadImage(msg.avatar, (ImageView) convertView.findViewById(R.id.iv_avatar));
            final TextView durationView = (TextView) convertView.findViewById(R.id.tv_time);
            final TextView unreadView = (TextView) convertView.findViewById(R.id.tv_round);
            // getSeconds returns null when content lacks a second key, and unboxing it into int
            // then throws NullPointerException, so voice content must include it.
            final int second = msg.getSeconds();
            // Shows the duration with a trailing double quote mark, for example 7 becomes 7".
            durationView.setText(String.valueOf(second) + "\"");

            // The unread dot follows readState on every bind, so a recycled row drops a dot left
            // from its previous message.
            if (Constants.ReadState.un_read.name().equals(msg.readState)) {
                unreadView.setVisibility(View.VISIBLE);
            } else {
                unreadView.setVisibility(View.GONE);
            }

            final TextView voiceContentView = (TextView) convertView.findViewById(R.id.tv_msg);
            voiceContentView.setOnLongClickListener(new View.OnLongClickListener() {

                @Override
                public boolean onLongClick(final View view) {

                    // content is parsed before the popup is built, so malformed voice JSON means
                    // no popup appears, yet the press is still consumed by the return value below.
                    try {
                        JSONObject jsObj=new JSONObject(msg.content);
                        LayoutInflater layoutInflater = (LayoutInflater) activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                        View popupView= layoutInflater.inflate(R.layout.m2mmsg_pop_layout, null);
                        final PopupWindow popupWindow = new PopupWindow(popupView,LinearLayout.LayoutParams.WRAP_CONTENT,LinearLayout.LayoutParams.WRAP_CONTENT);

                        popupWindow.setBackgroundDrawable(new BitmapDrawable());
                        popupView.findViewById(R.id.m2mmsg_pop_copy).setVisibility(View.GONE);
                        popupView.findViewById(R.id.m2mmsg_pop_resend).setVisibility(View.GONE);
                        if(msg.direction.equals("recieve")){
                            popupView.findViewById(R.id.m2mmsg_pop_resend).setVisibility(View.GONE);
                        }else{
                            if(Constants.SendState.send_failure.name().equals(msg.status) || Constants.SendState.receive_failure.name().equals(msg.status)){
                                popupView.findViewById(R.id.m2mmsg_pop_resend).setVisibility(View.VISIBLE);
                            }
                        }
                        // The resend listener reuses the JSON parsed at press time. When url or
                        // second is missing, getString or getInt throws, the empty catch swallows
                        // it, and the popup stays open.
                        popupView.findViewById(R.id.m2mmsg_pop_resend).setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                try {
                                    sender.sendVoice(new File(jsObj.getString("url")), jsObj.getInt("second"));
                                    popupWindow.dismiss();
                                } catch (JSONException e) {
                                }
                            }
                        });
                        popupView.findViewById(R.id.m2mmsg_pop_delete).setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                sender.retryMessage(msg.id);
                                popupWindow.dismiss();

                            }
                        });
                        popupWindow.setFocusable(true);
                        popupWindow.showAtLocation(view, Gravity.CENTER, 0, 0);
                    } catch (JSONException e) {
                    }
                    return true;
                }
            });

            // Selected state comes from this message's playState, so a recycled row shows the
            // playing look only for the message it now displays.
            voiceContentView.setSelected(msg.isPlaying());
            // The message is stored as the view's tag, and the click handler reads it back from
            // the view it was given rather than relying on the captured msg.
            voiceContentView.setTag(msg);
            voiceContentView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The unread dot is hidden at once, before the listener check, so it
                    // disappears even when no listener is set.
                    unreadView.setVisibility(View.GONE);
                    if (listener != null) {
                        ChatMessage player = (ChatMessage) view.getTag();

                        // readState is switched locally before the background write, so repeated
                        // taps persist the read mark only once. markMessageRead runs inside an
                        // RxTask through the NotificationSender singleton.
                        if (player.readState.equals(Constants.ReadState.un_read.name())) {
                            player.readState = Constants.ReadState.read.name();
                            new RxTask<Void>() {
                                @Override
                                public void work(Subscriber<? super Void> subscriber) throws Throwable {
                                    SingletonCache.getInstance(NotificationSender.class)
                                            .markMessageRead(player.id, Constants.ReadState.read);
                                }
                            }.execute();
                        }
                        // The current flag decides the branch, and the same value is inverted
                        // below and stored, so each tap alternates between the start path and the
                        // stop path.
                        Boolean flag = player.isPlaying();
                        if (!flag) {
                            String filePath = player.getUrl();

                                final CountDownTimer finalTimer = timer;
                                // 正在播放时先停止；若停止的是另一段语音，则重新开始播放当前语音
                                while (true) {
                                    LogUtil.logWarn("---player.getPaht()-", filePath);
                                    handler.sendEmptyMessage(9889898);
                                    if (audioPlayer.playing) {
                                        audioPlayer.stop();
                                        if (!audioPlayer.filePath.equals(filePath)) {
                                            continue;
                                        }
                                        break;
                                    }
                                    // The player records the file and gets a callback bound to
                                    // this row's timer and message. onPrepared starts the icon
                                    // animation and onCompletion resets it.
                                    audioPlayer.filePath = filePath;
                                    audioPlayer.setCallback(new PlaybackListener() {
                                        @Override
                                        public void onPrepared() {
                                            finalTimer.start();
                                        }

                                        @Override
                                        public void onCompletion() {
                                            // onFinish is called directly to set the resting
                                            // frame, then cancel stops any further ticks from the
                                            // running countdown.
                                            finalTimer.onFinish();
                                            finalTimer.cancel();
                                            // On completion only the stored playing flag is
                                            // cleared. The row's selected state changes only when
                                            // the view is bound again.
                                            JSONObject playState = (JSONObject) player.playState;
                                            if (playState != null) {
                                                try {
                                                    playState.put("playing", false);
                                                } catch (JSONException e) {
                                                    e.printStackTrace();
                                                }
                                            }
                                        }
                                    });
                                    break;
                                }

                        } else {
                            // Tapping a message already marked playing stops the shared player,
                            // whatever file it holds, and resets this row's animation.
                            stopAudio();
                            timer.onFinish();
                            timer.cancel();
                        }
                        // playState is created lazily on first use. Example: a first tap finds no
                        // state, so isPlaying is false and the start path runs, and playState then
                        // becomes {"playing":true}. A second tap takes the stop path and stores
                        // false.
                        flag = !flag;
                        try {
                            JSONObject playState = (JSONObject) player.playState;
                            if (playState == null) {
                                playState =   new JSONObject();
                                player.playState = playState;
                            }
                            playState.put("playing", flag);
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                }
            });
            // The bubble widens with the clip length at three spaces per second, capped at ten
            // seconds. A 4-second clip gets 12 spaces, a 25-second clip 30 spaces, and a duration
            // of 0 or less gives an empty string.
            StringBuilder sb = new StringBuilder();
            for (int i = 1; i <= second && i <= 10; i++) {
                sb.append("   ");
            }
            voiceContentView.setText(sb.toString());
            if (Constants.SendState.sending.name().equals(msg.status) || Constants.SendState.receiving.name().equals(msg.status)) {
                final ProgressBar progressBar = (ProgressBar) convertView.findViewById(R.id.pb_msg);
                progressBar.setVisibility(View.VISIBLE);
            } else {
                ProgressBar progressBar = (ProgressBar) convertView.findViewById(R.id.pb_msg);
                progressBar.setVisibility(View.GONE);
            }
            // The voice failure icon calls retryMessage on the old id and then re-sends the file
            // with its stored duration. When the JSON lacks url or second, the re-send is skipped
            // silently but the icon is still hidden.
            if (Constants.SendState.send_failure.name().equals(msg.status) || Constants.SendState.receive_failure.name().equals(msg.status)) {
                final ImageView failureView = (ImageView) convertView.findViewById(R.id.iv_failure);
                failureView.setVisibility(View.VISIBLE);
                failureView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        try {
                            sender.retryMessage(msg.id);
                            JSONObject jsonObject = new JSONObject(msg.content);
                            sender.sendVoice(new File(jsonObject.getString("url")), jsonObject.getInt("second"));
                        } catch (JSONException e) {
                        }
                        failureView.setVisibility(View.GONE);
                    }
                });
            } else {
                convertView.findViewById(R.id.iv_failure).setVisibility(View.GONE);
            }
        } else if (msg.messageType.equals(Constants.ContentType.convention.name())) {
            // Appointment cards ignore convertView and inflate a new layout on every bind, so none
            // of their state comes from a recycled view.
            convertView = LayoutInflater.from(Application.context).inflate(R.layout.m2m_reservation_card, null);
            if(msg.content!=null){
                // The same usable-string check runs twice on the same text, and only content that
                // passes it is parsed and bound.
                if(CommonUtils.isUsableString(msg.content.toString())) { //订约消息
                    String contentsss = msg.content.toString();
                    if (CommonUtils.isUsableString(contentsss)) {
                        try {
                            final JSONObject jsonObject = new JSONObject(contentsss);
                            TextView titles = (TextView) convertView.findViewById(R.id.reservations_titie);
                            TextView begin = (TextView) convertView.findViewById(R.id.reservation_begin);
                            // Begin and end each get a localized label prefix before the date
                            // formatted by CommonUtils.formatLocalizedDate.
                            begin.setText(activity.getString(R.string.frosm) + " " + CommonUtils.formatLocalizedDate(jsonObject.getString("begin")));

                            TextView end = (TextView) convertView.findViewById(R.id.reservation_end);
                            end.setText(activity.getString(R.string.reach) + " " + CommonUtils.formatLocalizedDate(jsonObject.getString("end")));
                            final String statuss = jsonObject.getString("status").toString();//订单状态
                            final boolean my = !jsonObject.getString("sid").toString().equals(Application.context.getMemberId());//发起者不是自己
                            String sNickname = jsonObject.getString("sNickname").toString();//获取昵称(我发的就是自己我方，不是就是对方通知)
                            String rNickname = jsonObject.getString("rNickname").toString();//获取昵称(我发的就是自己我方，不是就是对方通知)

                            // The title for statuses 0, 1 and 4 uses the my flag derived from sid,
                            // while statuses 2, 3 and 5 compare rid with the current member id
                            // instead. Example: status 3 with rid equal to the own id produces the
                            // text built from Youaccepted and sNickname. Any other status leaves
                            // the title as inflated.
                            String titlecontentsssss;

                            //订约的状态 0创建，1邀约者撤销，2被邀约者拒绝，3被邀约者同意，5约课取消
                            if (statuss.equals("0")) {//0创建
                                titlecontentsssss = my ? sNickname + " " + activity.getString(R.string.Sentyouachattomakeanappointment) :
                                        activity.getString(R.string.Doyoulike) + " " + rNickname + " "+activity.getString(R.string.Sendachattomakeanappointment);
                                titles.setText(titlecontentsssss);
                            } else if (statuss.equals("1")) {//1邀约者撤销
                                titlecontentsssss = my ? sNickname + " " + activity.getString(R.string.Withdrewchatwithoneofyourappointment) :
                                        activity.getString(R.string.Youwithdrewand) + " " + rNickname +activity.getString(R.string.Achattomakeanappointment);
                                titles.setText(titlecontentsssss);
                            } else if (statuss.equals("2")) {//2被邀约者拒绝
                                final String rid = jsonObject.getString("rid").toString();//查看rid是否是我的如果不是，rid就是对方拒绝了
                                titlecontentsssss = rid.equals(Application.context.getMemberId()) ? activity.getString(R.string.Yourefused)  + " " + sNickname + activity.getString(R.string.Achattomakeanappointment) : rNickname  +" "+ activity.getString(R.string.Refusedtochatwithoneofyourappointment);
                                titles.setText(titlecontentsssss);
                            } else if (statuss.equals("3")) {//3被邀约者同意
                                final String rid = jsonObject.getString("rid").toString();//查看rid是否是我的如果不是，rid就是对方同意了
                                titlecontentsssss = rid.equals(Application.context.getMemberId()) ? activity.getString(R.string.Youaccepted)  + " " + sNickname + activity.getString(R.string.Achattomakeanappointment) : rNickname + " " + activity.getString(R.string.Acceptedyourchatareservation) ;
                                titles.setText(titlecontentsssss);
                            } else if (statuss.equals("4")) {
                                titlecontentsssss = my ? sNickname + " " + activity.getString(R.string.Cancelledchatwithoneofyourappointment):activity.getString(R.string.Youcancelledand)+ " " + rNickname + activity.getString(R.string.Achattomakeanappointment) ;
                                titles.setText(titlecontentsssss);
                            } else if (statuss.equals("5")) {//5约课取消
                                final String rid = jsonObject.getString("rid").toString();//查看rid是否是我的如果不是，rid就是对方取消了
                                titlecontentsssss = rid.equals(Application.context.getMemberId()) ? activity.getString(R.string.Youcancelledand)  + " " + sNickname + activity.getString(R.string.Achattomakeanappointment) : rNickname + " " + activity.getString(R.string.Cancelledchatwithoneofyourappointment) ;
                                titles.setText(titlecontentsssss);
                            }

                            // The whole card is clickable. Statuses 0 and 3 open the contract
                            // details for the JSON id, and every other status opens the
                            // expired-agreement screen without extras.
                            convertView.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    if (statuss.equals("0") || statuss.equals("3")) {
                                        try {
                                            activity.startActivity(new Intent(activity, ContractdetailsActivity.class).putExtra("id", jsonObject.getString("id").toString()));
                                        } catch (JSONException e) {
                                            e.printStackTrace();
                                        }
                                    } else {
                                        activity.startActivity(new Intent(activity, ExpiredagreementActivity.class));
                                    }
                                }
                            });

                        } catch (JSONException e) {
                            e.printStackTrace();
                        }

                    }
                }

            }else {

              // Null content hides the freshly inflated card, though the ListView still reserves a
              // row position for it.
              convertView.setVisibility(View.GONE);
            }



        } else if (msg.messageType.equals(Constants.ContentType.comments.name())) { //评论课程
            // Comment cards always inflate a new layout. Unlike the other card types, content is
            // converted with toString without a null check, so content must be present here.
            convertView = LayoutInflater.from(Application.context).inflate(R.layout.m2m_comments_card, null);
            String comment = msg.content.toString();
            LogUtil.logError("______CommentsJS_______", comment);
            // The comment text goes into the view with id reservation_end, which this card layout
            // reuses for the comment body.
            if (CommonUtils.isUsableString(comment)) {
                try {
                    final JSONObject object = new JSONObject(comment);
                    //comment
                    TextView content = (TextView) convertView.findViewById(R.id.reservation_end);
                    content.setText(object.getString("comment"));
                    //stars
                    String starss = object.getString("stars");
                    // The rating, title and click are bound only when stars is a usable string.
                    // Float.parseFloat throws NumberFormatException on a non-numeric value, which
                    // the JSONException catch does not handle.
                    if (CommonUtils.isUsableString(starss)) {
                        String title;
                        convertView.findViewById(R.id.ratingBar).setVisibility(View.VISIBLE);
                        RatingBar bar = (RatingBar) convertView.findViewById(R.id.ratingBar);
                        bar.setRating(Float.parseFloat(starss));
                        String s_idd = object.getString("s_id");
                        // When s_id is the current member, the title names the teacher from
                        // t_name. Otherwise it names the reviewer from s_name.
                        if (s_idd.equals(Application.context.getMemberId())) {
                            title = activity.getString(R.string.Didyoureview)+ " " + object.getString("t_name") + " " +activity.getString(R.string.Alanguageteaching);
                        } else {
                            title = object.getString("s_name") + " " +activity.getString(R.string.Commentedyourlanguageteachinime) ;
                        }
                        TextView t_name = (TextView) convertView.findViewById(R.id.reservations_titie);
                        t_name.setText(title);
                        convertView.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                try {
                                    activity.startActivity(new Intent(activity, CommentdetailsActivity.class).putExtra("id", object.getString("id")));
                                } catch (JSONException e) {
                                    e.printStackTrace();
                                }
                            }
                        });
                    } else {
                        // Without stars, the rating bar is hidden and neither the title nor a
                        // click listener is set.
                        convertView.findViewById(R.id.ratingBar).setVisibility(View.GONE);
                    }

                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

        } else if (msg.messageType.equals(Constants.ContentType.topic.name())) {////////////话题
            // Topic rows always inflate a new layout. Non-null content that fails the
            // usable-string check leaves the card unbound but visible.
            convertView = LayoutInflater.from(Application.context).inflate(R.layout.chat_topic_item_view_layout, null);
            if(msg.content!=null){
                if(CommonUtils.isUsableString(msg.content.toString())) {
                    LogUtil.logError("_______话题_________",""+msg.content.toString());
                    bindTopic(convertView, msg);
                }
            }else {
                convertView.setVisibility(View.GONE);
            }

        } else if (msg.messageType.equals(Constants.ContentType.share.name())) { ///////////////////////分享
            // Share rows choose a layout by direction on every bind and never reuse convertView.
            // They are bound by the same bindTopic as topic rows, minus the topic header.
            if (Constants.Direction.send.name().equals(msg.direction)) {
                convertView = LayoutInflater.from(Application.context).inflate(R.layout.chat_share_item_view_layout, null);
            }else{
                convertView = LayoutInflater.from(Application.context).inflate(R.layout.chat_share_item_view_left_layout, null);
            }
            if(msg.content!=null){
                if(CommonUtils.isUsableString(msg.content.toString())){
                    LogUtil.logError("______分享________",msg.content.toString());
                    bindTopic(convertView, msg);
                }
            }else {
                convertView.setVisibility(View.GONE);
            }
        }
        // The previous message is read only to decide whether this row's timestamp is shown. The
        // first row has none, so its time is always visible.
        ChatMessage prevMessage = null;
        if (position > 0) {
            prevMessage = messages.get(position - 1);
        }
        // The avatar click reads the list again at click time using the captured position rather
        // than the bound msg. If the list has changed since binding, it opens whichever profile is
        // now at that index.
        convertView.findViewById(R.id.iv_avatar).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (position >= 0) {
                    ChatMessage msg = messages.get(position);
                    if (msg != null) {
                        Intent intent = new Intent(activity, IntroductionActivity.class);
                        intent.putExtra("id", msg.userId);
                        intent.putExtra("avatar", msg.avatar);
                        activity.startActivity(intent);
                    }
                }

            }
        });
        TextView time = (TextView) convertView.findViewById(R.id.createtiime);
        // Formats as month-day then hour:minute in 24-hour form. msg.time must be non-null here
        // and in the gap check below.
        time.setText(DateUtil.formatDate(msg.time, "MM-dd HH:mm"));


        // 180000 ms is three minutes. A message within three minutes of the one before it hides
        // its timestamp, so a 179,000 ms gap hides it and a gap of exactly 180,000 ms shows it.
        // The visibility is set explicitly in both branches because views are recycled.
        if (prevMessage != null && (msg.time.getTime() - prevMessage.time.getTime()) < 180000) {
            time.setVisibility(View.GONE);
        } else {
            time.setVisibility(View.VISIBLE);
        }

        return convertView;
    }

    /**
     * Presenter that every send, resend and retryMessage action calls. It must be assigned before
     * any popup or failure icon is used.
     */
    public M2mChatPresenter sender;

    /**
     * Used for system services, string resources and starting activities. It must be set before
     * binding appointment, comment, topic or share cards, which read strings from it during
     * getView.
     */
    public Activity activity;
    /**
     * Receives the integer codes the popups and voice clicks post: 98934 with text, 994343 with a
     * JSON object, and 9889898 as an empty message.
     */
    public Handler handler;

    /**
     * Parses the message JSON once, fills the optional topic header and the preview fields chosen
     * by type, and installs a click that opens the matching detail screen. A JSONException at any
     * step stops binding there and skips the click listener.
     */
    private void bindTopic(View convertView, final ChatMessage msg) {
        AppUtils.loadImage(msg.avatar, (ImageView) convertView.findViewById(R.id.iv_avatar));
        try {
            final JSONObject object = new JSONObject(msg.content.toString());
            // Integer division of the screen width gives the pixel text size for the highlighted
            // spans, so a 1080 px wide screen yields 49 px.
            int width = ScreenUtils.getScreenWidth() / 22;
            // A single fixed opaque colour is shared by every highlight span built below.
            ColorStateList colourStateList = ColorStateList.valueOf(0xff343434);
            // Only topic rows get the header line, in which the span covers just the username
            // part. Share rows leave that view as inflated.
            if (msg.messageType.equals(Constants.ContentType.topic.name())) {
                String username = object.getString("username") + " "+activity.getString(R.string.justproposedhetopicbelowfordiscussion);
                SpannableStringBuilder SpannableStringBuilders = new SpannableStringBuilder(username);
                TextAppearanceSpan textAppearanceSpans = new TextAppearanceSpan(null, 0, width, colourStateList, null);//设置TextAppearanceSpan
                SpannableStringBuilders.setSpan(textAppearanceSpans, 0, object.getString("username").length(), Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
                TextView ni = (TextView) convertView.findViewById(R.id.chat_user_names);
                ni.setText(SpannableStringBuilders);
            }

           // fmr, article, qa and traslation read their preview from the first element of datas,
           // while the other types read top-level keys. An unrecognised type leaves the preview as
           // inflated but still installs a click that does nothing.
           final String type = object.getString("type");
            if (type.equals(Constants.FeedType.dynamic.name())) {
                TextView context = (TextView) convertView.findViewById(R.id.chat_topic_iten_user_context);
                context.setText(object.getString("text"));
                String avatar = object.getString("avatar");
                Glide.with(Application.context).load(MediaFiles.buildImageUrl(avatar)).into((ImageView) convertView.findViewById(R.id.chat_topic_iten_user_icon));
                String nickname = activity.getString(R.string.dynamicchatadpter)+" "+ object.getString("nickname");
                SpannableStringBuilder builder = new SpannableStringBuilder(nickname);
                TextAppearanceSpan textAppearanceSpan = new TextAppearanceSpan(null, 0, width, colourStateList, null);//设置TextAppearanceSpan
                // The span starts at the prefix length and runs to the end, so it covers the
                // separating space and the nickname. Example: a prefix of length 6 and the
                // nickname Ann give a 10-character string whose span runs from 6 to 10.
                builder.setSpan(textAppearanceSpan, activity.getString(R.string.dynamicchatadpter).length(), nickname.length(), Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
                TextView nickName = (TextView) convertView.findViewById(R.id.chat_topic_iten_user_name);
                nickName.setText(builder);
            } else if (type.equals(Constants.FeedType.fmr.name())) {
                // getJSONObject(0) throws when datas is empty, which ends binding through the
                // outer catch.
                JSONObject content = object.getJSONArray("datas").getJSONObject(0);
                TextView context = (TextView) convertView.findViewById(R.id.chat_topic_iten_user_context);
                context.setText(content.getString("text"));
                String avatar = content.getString("avatar");
                Glide.with(Application.context).load(MediaFiles.buildImageUrl(avatar)).into((ImageView) convertView.findViewById(R.id.chat_topic_iten_user_icon));
                String nickname = activity.getString(R.string.fmrchatadpter)+" "+ content.getString("nickname");
                SpannableStringBuilder builder = new SpannableStringBuilder(nickname);
                TextAppearanceSpan textAppearanceSpan = new TextAppearanceSpan(null, 0, width, colourStateList, null);//设置TextAppearanceSpan
                builder.setSpan(textAppearanceSpan, activity.getString(R.string.fmrchatadpter).length(), nickname.length(), Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
                TextView nickName = (TextView) convertView.findViewById(R.id.chat_topic_iten_user_name);
                nickName.setText(builder);
            } else if (type.equals(Constants.FeedType.article.name())) {
                JSONObject content = object.getJSONArray("datas").getJSONObject(0);
                TextView context = (TextView) convertView.findViewById(R.id.chat_topic_iten_user_context);
                context.setText(content.getString("content"));
                String avatar = content.getString("avatar");
                Glide.with(Application.context).load(MediaFiles.buildImageUrl(avatar)).into((ImageView) convertView.findViewById(R.id.chat_topic_iten_user_icon));
                String nickname = activity.getString(R.string.articlechatadpter)+" "+ content.getString("nickname");
                SpannableStringBuilder builder = new SpannableStringBuilder(nickname);
                TextAppearanceSpan textAppearanceSpan = new TextAppearanceSpan(null, 0, width, colourStateList, null);//设置TextAppearanceSpan
                builder.setSpan(textAppearanceSpan, activity.getString(R.string.articlechatadpter).length(), nickname.length(), Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
                TextView nickName = (TextView) convertView.findViewById(R.id.chat_topic_iten_user_name);
                nickName.setText(builder);
            } else if (type.equals(Constants.FeedType.qa.name())) {
                JSONObject content = object.getJSONArray("datas").getJSONObject(0);
                TextView context = (TextView) convertView.findViewById(R.id.chat_topic_iten_user_context);
                context.setText(content.getString("content"));
                String avatar = content.getString("avatar");
                Glide.with(Application.context).load(MediaFiles.buildImageUrl(avatar)).into((ImageView) convertView.findViewById(R.id.chat_topic_iten_user_icon));
                String nickname = activity.getString(R.string.qachatadpter)+" "+ content.getString("nickname");
                SpannableStringBuilder builder = new SpannableStringBuilder(nickname);
                TextAppearanceSpan textAppearanceSpan = new TextAppearanceSpan(null, 0, width, colourStateList, null);//设置TextAppearanceSpan
                builder.setSpan(textAppearanceSpan, activity.getString(R.string.qachatadpter).length(), nickname.length(), Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
                TextView nickName = (TextView) convertView.findViewById(R.id.chat_topic_iten_user_name);
                nickName.setText(builder);
            } else if (type.equals(Constants.FeedType.traslation.name())) {
                JSONObject content = object.getJSONArray("datas").getJSONObject(0);
                TextView context = (TextView) convertView.findViewById(R.id.chat_topic_iten_user_context);
                context.setText(content.getString("content"));
                String avatar = content.getString("avatar");
                Glide.with(Application.context).load(MediaFiles.buildImageUrl(avatar)).into((ImageView) convertView.findViewById(R.id.chat_topic_iten_user_icon));
                String nickname = activity.getString(R.string.traslationchatadpter)+" "+ content.getString("nickname");
                SpannableStringBuilder builder = new SpannableStringBuilder(nickname);
                TextAppearanceSpan textAppearanceSpan = new TextAppearanceSpan(null, 0, width, colourStateList, null);//设置TextAppearanceSpan
                builder.setSpan(textAppearanceSpan, activity.getString(R.string.traslationchatadpter).length(), nickname.length(), Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
                TextView nickName = (TextView) convertView.findViewById(R.id.chat_topic_iten_user_name);
                nickName.setText(builder);
            } else if (type.equals(Constants.FeedType.group.name())) {
                TextView context = (TextView) convertView.findViewById(R.id.chat_topic_iten_user_context);
                context.setText(object.getString("summary"));
                String avatar = object.getString("avatar");
                Glide.with(Application.context).load(MediaFiles.buildImageUrl(avatar)).into((ImageView) convertView.findViewById(R.id.chat_topic_iten_user_icon));
                TextView nickName = (TextView) convertView.findViewById(R.id.chat_topic_iten_user_name);
                nickName.setText(object.getString("name"));
            } else if (type.equals(Constants.FeedType.member.name())) {
                // desc is optional. A blank value leaves the context text as inflated, while a
                // missing key throws and ends binding.
                if(CommonUtils.isUsableString(object.getString("desc"))){
                    TextView context = (TextView) convertView.findViewById(R.id.chat_topic_iten_user_context);
                    context.setText(object.getString("desc"));
                }
                String avatar = object.getString("avatar");
                Glide.with(Application.context).load(MediaFiles.buildImageUrl(avatar)).into((ImageView) convertView.findViewById(R.id.chat_topic_iten_user_icon));
                TextView nickName = (TextView) convertView.findViewById(R.id.chat_topic_iten_user_name);
                nickName.setText(object.getString("nickname"));
            } else if (type.equals(Constants.FeedType.readAloud.name())) {
                TextView context = (TextView) convertView.findViewById(R.id.chat_topic_iten_user_context);
                context.setText(object.getString("content"));
                String avatar = object.getString("avatar");
                Glide.with(Application.context).load(MediaFiles.buildImageUrl(avatar)).into((ImageView) convertView.findViewById(R.id.chat_topic_iten_user_icon));
                TextView nickName = (TextView) convertView.findViewById(R.id.chat_topic_iten_user_name);
                // Read-aloud rows show a fixed localized title with the langName value in
                // parentheses.
                nickName.setText(activity.getString(R.string.AReadAloudContest)+" (" + object.getString("langName") + ")");
            } else if (type.equals(Constants.FeedType.matchinvite.name())) {
                TextView context = (TextView) convertView.findViewById(R.id.chat_topic_iten_user_context);
                context.setText(object.getString("content"));
                String avatar = object.getString("avatar");
                Glide.with(Application.context).load(MediaFiles.buildImageUrl(avatar)).into((ImageView) convertView.findViewById(R.id.chat_topic_iten_user_icon));
                String nickname = object.getString("invite_name") + " " +activity.getString(R.string.participatesinaReadAloudContest);
                SpannableStringBuilder builder = new SpannableStringBuilder(nickname);
                StyleSpan boldSpan = new StyleSpan(Typeface.BOLD);
                // A text size of 0 leaves the view's own size in place, so only the colour and the
                // bold style apply to the invite_name part.
                TextAppearanceSpan textAppearanceSpan = new TextAppearanceSpan(null, 0, 0, colourStateList, null);//设置TextAppearanceSpan
                builder.setSpan(textAppearanceSpan, 0, object.getString("invite_name").length(), Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
                builder.setSpan(boldSpan, 0, object.getString("invite_name").length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
                TextView nickName = (TextView) convertView.findViewById(R.id.chat_topic_iten_user_name);
                nickName.setText(builder);
            }
            // The click parses datas again instead of reusing the bind-time values. Dynamic and
            // fmr detail screens also receive max and progress extras, both set to the string 0.
            convertView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    try {
                        if (type.equals(Constants.FeedType.dynamic.name())) {
                            Intent intent = new Intent(activity, DynamicDetailedActivity.class);
                            intent.putExtra("max", "0");
                            intent.putExtra("progress", "0");
                            intent.putExtra("id",  object.getString("id"));
                            activity.startActivity(intent);
                        } else if (type.equals(Constants.FeedType.fmr.name())) {
                            JSONObject content = object.getJSONArray("datas").getJSONObject(0);
                            Intent intent = new Intent(activity, ReadMeContextActivity.class);
                            intent.putExtra("id",content.getString("id"));
                            intent.putExtra("max", "0");
                            intent.putExtra("progress", "0");
                            activity.startActivity(intent);
                        } else if (type.equals(Constants.FeedType.article.name())) {
                            JSONObject content = object.getJSONArray("datas").getJSONObject(0);
                            Intent intent = new Intent(activity, NociteEssayContextActivity.class);
                            intent.putExtra("id", content.getString("id"));
                            activity.startActivity(intent);
                        } else if (type.equals(Constants.FeedType.qa.name())) {
                            JSONObject content = object.getJSONArray("datas").getJSONObject(0);
                            Intent intent = new Intent(activity, QuestionContextActivity.class);
                            intent.putExtra("id", content.getString("id"));
                            activity.startActivity(intent);
                        } else if (type.equals(Constants.FeedType.traslation.name())) {
                            JSONObject content = object.getJSONArray("datas").getJSONObject(0);
                            Intent intent = new Intent(activity, TranslationContextActivity.class);
                            intent.putExtra("id", content.getString("id"));
                            activity.startActivity(intent);
                        } else if (type.equals(Constants.FeedType.group.name())) {
                            Intent intent = new Intent(activity, GroupDataActivity.class);
                            intent.putExtra("id", object.getString("id"));
                            activity.startActivity(intent);
                        } else if (type.equals(Constants.FeedType.member.name())) {
                            Intent intent = new Intent(activity, IntroductionActivity.class);
                            intent.putExtra("id", object.getString("id"));
                            activity.startActivity(intent);
                        } else if (type.equals(Constants.FeedType.readAloud.name())) {
                            Intent intent = new Intent(activity, MatchDetailActivity.class);
                            intent.putExtra("id", object.getString("id"));
                            activity.startActivity(intent);
                        } else if (type.equals(Constants.FeedType.matchinvite.name())) {
                            Intent intent = new Intent(activity, MatchDetailActivity.class);
                            intent.putExtra("id", object.getString("id"));
                            // Match invitations pass invite_id as userid along with the match id.
                            intent.putExtra("userid", object.getString("invite_id"));
                            activity.startActivity(intent);
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            });
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Holder for one chat row. content is a JSON string for the picture and voice types, and each
     * getter parses it again on every call instead of caching the result.
     */
    public static final class ChatMessage {

        public Integer id;
        public String userId;
        public String avatar;
        public String status;
        public String readState;
        public String messageType;
        public String direction;
        public String content;
        public Date time;
        /**
         * Package-private and typed as Object, but isPlaying and the adapter cast it to
         * JSONObject, so any other type stored here throws ClassCastException.
         */
        Object playState;
        public Date endTime;

        /**
         * Returns an http URL unchanged and prefixes anything else with file:. Example:
         * /data/x.jpg becomes file:/data/x.jpg. When the JSON cannot be parsed or has no thumb
         * key, the exception is printed and null is returned.
         */
        public String getThumb() {
            String thumb = null;
            try {
                JSONObject jsonObject = new JSONObject(content);
                thumb = jsonObject.getString("thumb");
                if (!thumb.startsWith("http")) {
                    thumb = "file:" + thumb;
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
            return thumb;
        }

        /**
         * False when no state object exists yet or it has no playing key, so a message starts out
         * not playing.
         */
        public boolean isPlaying() {
            final JSONObject state = (JSONObject) playState;
            if (state == null) {
                return false;
            }
            return state.optBoolean("playing", false);
        }

        /**
         * Returns null rather than throwing when second is missing or not an int. Callers that
         * unbox the result must cope with that.
         */
        public Integer getSeconds() {
            Integer second = null;
            try {
                JSONObject jsonObject = new JSONObject(content);
                second = jsonObject.getInt("second");
            } catch (JSONException e) {
                e.printStackTrace();
            }
            return second;
        }

        /**
         * Path or URL of the voice file. It is null when content cannot be parsed or lacks url,
         * and the voice click passes that straight to the shared player as its filePath.
         */
        public String getUrl() {
            String url = null;
            try {
                JSONObject jsonObject = new JSONObject(content);
                url = jsonObject.getString("url");
            } catch (JSONException e) {
                e.printStackTrace();
            }
            return url;

        }

    }


    /**
     * Declares no methods. The adapter only tests the listener for null before handling a voice
     * tap.
     */
    public interface ChatListener {

    }


}
