/*
 * Backs a chat list as an ArrayAdapter over a LinkedList of ChatMessage, building each row in
 * getView. Each message renders itself into a reused ChatViewHolder, and the adapter then loads
 * avatars with Glide: the user's own avatar comes from stored preferences, group senders' avatars
 * come from their profiles, and other chats use avatarUrl. Older pages enter through
 * prependMessages and new messages through addMessage, which skips ids already shown.
 * Long-pressing a non-custom bubble opens a popup for copying, following links, web translation
 * and deletion. Most popup and avatar actions are passed to the owner as handler messages, so
 * handler must be set before any of them is used.
 */
package com.garvira.talkeer.im.adapter;

import android.annotation.SuppressLint;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.garvira.framework.util.MediaFiles;
import com.garvira.framework.util.PrefStore;
import com.garvira.framework.util.StringUtil;
import com.garvira.talkeer.Application;
import com.garvira.talkeer.R;
import com.garvira.talkeer.im.voice.ChatMessage;
import com.garvira.talkeer.presentation.view.activity.User.IntroductionActivity;
import com.garvira.talkeer.presentation.view.activity.misc.WebViewActivity;
import com.garvira.talkeer.presentation.view.widget.CircleImageView;
import com.garvira.talkeer.util.CommonUtils;
import com.garvira.talkeer.util.LogUtil;
import com.garvira.talkeer.util.ToastUtils;
import com.garvira.talkeer.util.linkify.LinkExtractor;
import com.tencent.imsdk.TIMConversationType;
import com.tencent.imsdk.TIMTextElem;
import com.tencent.imsdk.TIMUserProfile;
import com.tencent.imsdk.TIMValueCallBack;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

public final class MessageAdapter extends ArrayAdapter
        implements View.OnLongClickListener, View.OnClickListener {
    /**
     * Receives the codes 23324, 23221, 994343 and 4324 from popup and avatar actions; it is never
     * assigned here, so the owner must set it before a popup opens or an avatar is tapped.
     */
    public Handler handler;

    /**
     * Compared with the name of the Group conversation type; the default "" never matches, so a
     * chat is treated as one-to-one until this is set.
     */
    public String conversationType = "";
    /**
     * Avatar of the other member in a one-to-one chat; a value beginning with "http" is loaded
     * unchanged, and any other value is first passed through MediaFiles.buildImageUrl.
     */
    public String avatarUrl;

    /**
     * The list every count, item and row reads; prependMessages and addMessage are the only
     * methods here that add to it.
     */
    public LinkedList<ChatMessage> messages = new LinkedList();
    private final String tag = "ChatAdapter";
    private int layoutResId = R.layout.item_message;
    /**
     * Scratch state for getView, overwritten on every call, so it only describes the row most
     * recently bound.
     */
    private View currentView;
    private ChatViewHolder holder;

    @Override
    public Object getItem(int position) {
        // Returns the ChatMessage at position, so callers get the same object getView renders.
        return getMessage(position);
    }

    @Override
    public long getItemId(int position) {
        // The id is just the position, so prepending a page gives every existing message a new id.
        return position;
    }

    /**
     * The list passed here goes only to the ArrayAdapter superclass; getCount, getItem and getView
     * read the messages field instead, which starts empty.
     */
    public MessageAdapter(Context context, List<ChatMessage> messages) {
        super(context, R.layout.item_message, messages);
    }

    @Override
    public int getCount() {
        return this.messages.size();
    }

    public ChatMessage getMessage(int position) {
        return this.messages.get(position);
    }

    /**
     * Inserts the batch at the front in its own order, for example [C, D] plus batch [A, B] gives
     * [A, B, C, D]; a null batch still triggers a refresh.
     */
    public void prependMessages(List<ChatMessage> batch) {
        if (batch != null) {
            this.messages.addAll(0, batch);
        }
        notifyDataSetChanged();
    }


    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        // A recycled row already carries its holder as its tag, so the views are not looked up
        // again.
        if (convertView != null) {
            this.currentView = convertView;
            this.holder = ((ChatViewHolder) this.currentView.getTag());
        } else {

            this.currentView = LayoutInflater.from(getContext()).inflate(this.layoutResId, null);
            this.holder = new ChatViewHolder();
            this.holder.itemView = this.currentView;
            this.holder.leftMessage = ((RelativeLayout) this.currentView.findViewById(R.id.leftMessage));
            this.holder.messageLayout = ((LinearLayout) this.currentView.findViewById(R.id.message_layout));
            this.holder.messageLenaerLayout = ((LinearLayout) this.currentView.findViewById(R.id.message_lenaer_layout));
            this.holder.rightMessage = ((RelativeLayout) this.currentView.findViewById(R.id.rightMessage));
            this.holder.leftPanel = ((LinearLayout) this.currentView.findViewById(R.id.leftPanel));
            this.holder.rightPanel = ((LinearLayout) this.currentView.findViewById(R.id.rightPanel));
            this.holder.sendError = ((ImageView) this.currentView.findViewById(R.id.sendError));
            this.holder.sender = ((TextView) this.currentView.findViewById(R.id.sender));
            this.holder.systemMessage = ((TextView) this.currentView.findViewById(R.id.systemMessage));
            this.holder.rightAvatar = ((ImageView) this.currentView.findViewById(R.id.rightAvatar));
            this.holder.leftAvatar = ((ImageView) this.currentView.findViewById(R.id.leftAvatar));
            this.holder.topicItemView = this.currentView.findViewById(R.id.chat_topic_item_view_layout);
            this.holder.shareItemView = this.currentView.findViewById(R.id.chat_share_item_view_layout);
            this.holder.shareLeftItemView = this.currentView.findViewById(R.id.chat_share_item_view_left_layout);
            this.holder.reservationCard = this.currentView.findViewById(R.id.m2m_reservation_card);
            this.holder.commentsCard = this.currentView.findViewById(R.id.m2m_comments_card);
            // The five card views are hidden only when a row is first inflated; getView itself
            // does not reset them when a row is reused.
            this.holder.shareItemView.setVisibility(View.GONE);
            this.holder.topicItemView.setVisibility(View.GONE);
            this.holder.shareLeftItemView.setVisibility(View.GONE);
            this.holder.reservationCard.setVisibility(View.GONE);
            this.holder.commentsCard.setVisibility(View.GONE);
            // Storing the holder as the tag is what lets the recycled branch above recover it.
            this.currentView.setTag(this.holder);
        }
        // The sender name is hidden on every bind; only the group profile callback below shows it
        // again.
        this.holder.sender.setVisibility(View.GONE);
        Log.e("_______loadInitData______","_________8________");
        // Guards against a position past the end of messages, in which case the row is returned
        // unchanged.
        if (position < getCount()) {
            final ChatMessage chatMessage = getMessage(position);
            // The message fills the holder's views first; the avatar loading below only adds
            // images and listeners.
            chatMessage.render(this.holder, getContext());
            if (chatMessage.isSelf()) {

                // The own avatar is read from the "user_info" preferences on every bind,
                // defaulting to "" when none is stored.
                String selfAvatarUrl = PrefStore.open("user_info").get2("avatar", "").toString();

                Integer.valueOf(85);
                Integer.valueOf(85);
                Integer.valueOf(98);
                selfAvatarUrl = MediaFiles.buildImageUrl(selfAvatarUrl);
                Glide.with(getContext()).load(selfAvatarUrl).into(this.holder.rightAvatar);
                Glide.with(getContext()).load(selfAvatarUrl).into((CircleImageView) this.holder.shareItemView.findViewById(R.id.iv_avatar));
                Glide.with(getContext()).load(selfAvatarUrl).into((CircleImageView) this.holder.shareLeftItemView.findViewById(R.id.iv_avatar));
            } else if (conversationType.equals(TIMConversationType.Group.name().toString())) {

                Log.e("_______loadInitData______","_________9________");
                LogUtil.logError("____getPeergetPeer_____", chatMessage.getMessage().getSender());
                // Captured in a local variable because the holder field will point at another row
                // by the time the asynchronous profile callback runs.
                final ChatViewHolder rowHolder = this.holder;

                chatMessage.getMessage().getSenderProfile(new TIMValueCallBack<TIMUserProfile>() {
                    @Override
                    public void onSuccess(TIMUserProfile timUserProfile) {
                        LogUtil.logError("____getPeergetPeer_____", timUserProfile.getFaceUrl() + "_______" + timUserProfile.getNickName() + "_________" + timUserProfile.getIdentifier());
                        String facurl = timUserProfile.getFaceUrl();
                        // Face URLs already beginning with "http" are used as they are; any other
                        // value is resolved through MediaFiles first.
                        if (!facurl.startsWith("http")) {
                            facurl = MediaFiles.resolveImageUrl(timUserProfile.getFaceUrl());
                        }
                        rowHolder.sender.setVisibility(View.VISIBLE);
                        rowHolder.sender.setText(timUserProfile.getNickName());
                        Glide.with(getContext()).load(facurl).into(rowHolder.leftAvatar);
                        Glide.with(getContext()).load(facurl).into((CircleImageView) rowHolder.topicItemView.findViewById(R.id.iv_avatar));
                        Glide.with(getContext()).load(facurl).into((CircleImageView) rowHolder.shareItemView.findViewById(R.id.iv_avatar));
                        Glide.with(getContext()).load(facurl).into((CircleImageView) rowHolder.shareLeftItemView.findViewById(R.id.iv_avatar));

                        // The nickname is stored under R.string.about for onLongClick, and the
                        // sender id under R.string.Radioname for onClick; both listeners read
                        // these tags back.
                        rowHolder.leftAvatar.setOnLongClickListener(MessageAdapter.this);
                        rowHolder.leftAvatar.setTag(R.string.about,rowHolder.sender.getText().toString());
                        rowHolder.shareLeftItemView.findViewById(R.id.iv_avatar).setOnLongClickListener(MessageAdapter.this);
                        rowHolder.shareLeftItemView.findViewById(R.id.iv_avatar).setTag(R.string.about, rowHolder.sender.getText().toString());

                        rowHolder.leftAvatar.setOnClickListener(MessageAdapter.this);
                        rowHolder.leftAvatar.setTag(R.string.Radioname, chatMessage.getMessage().getSender());
                        rowHolder.shareLeftItemView.findViewById(R.id.iv_avatar).setOnClickListener(MessageAdapter.this);
                        rowHolder.shareLeftItemView.findViewById(R.id.iv_avatar).setTag(R.string.Radioname, chatMessage.getMessage().getSender());


                    }

                    // On failure nothing is drawn, so the sender name stays hidden from the reset
                    // above.
                    @Override
                    public void onError(int code, String desc) {

                    }
                });
            } else if (StringUtil.isUsableString(avatarUrl)) {
                if (avatarUrl.startsWith("http")) {

                    Glide.with(getContext()).load(avatarUrl).into(this.holder.leftAvatar);
                    Glide.with(getContext()).load(avatarUrl).into((CircleImageView) this.holder.shareItemView.findViewById(R.id.iv_avatar));
                    Glide.with(getContext()).load(avatarUrl).into((CircleImageView) this.holder.shareLeftItemView.findViewById(R.id.iv_avatar));
                } else {
                    String imageUrl = avatarUrl;

                    Integer.valueOf(85);
                    Integer.valueOf(85);
                    Integer.valueOf(98);
                    imageUrl = MediaFiles.buildImageUrl(imageUrl);
                    Glide.with(getContext()).load(imageUrl).into(this.holder.leftAvatar);
                    Glide.with(getContext()).load(imageUrl).into((CircleImageView) this.holder.shareItemView.findViewById(R.id.iv_avatar));
                    Glide.with(getContext()).load(imageUrl).into((CircleImageView) this.holder.shareLeftItemView.findViewById(R.id.iv_avatar));
                }
            }
            // The long-press checks element 0 of the message now at position, not the one bound
            // earlier, and skips the popup for "Custom" messages; it returns true either way, so
            // the long-press is always consumed.
            this.holder.leftMessage.setOnLongClickListener(new View.OnLongClickListener() {

                @Override
                public boolean onLongClick(View view) {
                    if (!MessageAdapter.this.messages.get(position).getMessage().getElement(0).getType().name().toString().equals("Custom")) {
                        MessageAdapter.this.showPopupMenu(view, chatMessage, position);
                    }
                    return true;
                }
            });


            // Same check and popup for the user's own bubble on the right side.
            this.holder.rightMessage.setOnLongClickListener(new View.OnLongClickListener() {

                @Override
                public boolean onLongClick(View view) {
                    if (!MessageAdapter.this.messages.get(position).getMessage().getElement(0).getType().name().toString().equals("Custom")) {
                        MessageAdapter.this.showPopupMenu(view, chatMessage, position);
                    }
                    return true;
                }
            });


        }
        return this.currentView;
    }




    /**
     * Appends to the end, unless a row already shows that message. A null message still triggers
     * a refresh.
     */
    public void addMessage(ChatMessage message) {
        if (message != null && !shows(message)) {
            this.messages.add(message);
        }
        notifyDataSetChanged();
    }

    /**
     * Whether a row already shows a message with this one's id (a sent message can be both in the
     * first page and handed on by its send callback).
     */
    public boolean shows(ChatMessage message) {
        for (ChatMessage row : this.messages) {
            // A row whose id is null never matches; the scan is linear, so every added message
            // costs one pass over the list.
            if (row.getMessage().getMsgId() != null && row.getMessage().getMsgId().equals(message.getMessage().getMsgId())) {
                return true;
            }
        }
        return false;
    }


    /**
     * Builds a new popup for every long-press; it offers copy, one entry per link found in the
     * text, three web translations, delete, and two actions that only signal the handler.
     */
    @SuppressLint("WrongConstant")
    public void showPopupMenu(View anchor, final ChatMessage chatMessage, final int position) {

        final View popupView = ((LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.m2mmsg_pop_layout, null);

        // The popup wraps its content.
        final PopupWindow popupWindow = new PopupWindow(popupView, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        popupWindow.setBackgroundDrawable(new BitmapDrawable());
        // Resend is always hidden, whatever the message state.
        popupView.findViewById(R.id.m2mmsg_pop_resend).setVisibility(View.GONE);
        LogUtil.logError("___getMessage________",chatMessage.getMessage().getElement(0).getType().toString());
        // Copy and the translation row are shown only when element 0 is a text element; for any
        // other type the copy row is hidden below.
        if ((chatMessage.getMessage().getElement(0).getType().toString()).equals("Text")){
            popupView.findViewById(R.id.m2mmsg_pop_copy).setVisibility(View.VISIBLE);
            popupView.findViewById(R.id.m2mmsg_pop_translationss_2).setVisibility(View.VISIBLE);
            // Each link found gets its own row: text with two links adds two "Jumpto" rows, and
            // each opens WebViewActivity with that link as "url".
            ArrayList<String> urlsi = LinkExtractor.extractLinks(((TIMTextElem) chatMessage.getMessage().getElement(0)).getText().toString());
            if (urlsi.size() > 0) {
                for (int i = 0; i < urlsi.size(); i++) {
                    final String s = urlsi.get(i);
                    final View itemView = LayoutInflater.from(getContext()).inflate(R.layout.chat_adpter_item_view_layout, null);
                    ((TextView)itemView.findViewById(R.id.m2mmsg_pop_copy)).setText(getContext().getString(R.string.Jumpto)+" "+s);
                    itemView.setOnClickListener(new View.OnClickListener() {
                        public void onClick(View view) {
                            popupWindow.dismiss();
                            getContext().startActivity(new Intent(getContext(), WebViewActivity.class).putExtra("url", s));
                        }
                    });
                    ((LinearLayout) popupView.findViewById(R.id.poplayoutvaersrser)).addView(itemView);

                }
            }
        }else {
            popupView.findViewById(R.id.m2mmsg_pop_copy).setVisibility(View.GONE);
        }
        // Copies the text of element 0 to the clipboard, shows a toast and closes the popup.
        popupView.findViewById(R.id.m2mmsg_pop_copy).setOnClickListener(new View.OnClickListener() {
            @SuppressLint("WrongConstant")
            public void onClick(View view) {

                ClipboardManager clipboard  = (ClipboardManager) getContext().getSystemService(getContext().CLIPBOARD_SERVICE);
                // 将文本内容放到系统剪贴板里。
                clipboard.setText(((TIMTextElem) chatMessage.getMessage().getElement(0)).getText().toString());
                ToastUtils.showLongToastFromResource(R.string.Copysuccess);
                popupWindow.dismiss();
            }
        });
        popupView.findViewById(R.id.m2mmsg_pop_translationss).setOnClickListener(new View.OnClickListener() {
            @SuppressLint("WrongConstant")
            public void onClick(View view) {
                // Sends the text to the owner as message code 23324 in obj; the translation itself
                // happens wherever the handler sends it.
                TIMTextElem timElem = (TIMTextElem)chatMessage.getMessage().getElement(0);
                Message message = handler.obtainMessage();
                message.obj = timElem.getText().toString();
                message.what = 23324;
                handler.sendMessage(message);
                popupWindow.dismiss();
            }
        });

        popupView.findViewById(R.id.goog_translationss).setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                popupWindow.dismiss();

                String name =  ((TIMTextElem) chatMessage.getMessage().getElement(0)).getText().toString();
                Uri uri = null;
                // Strips one leading and one trailing "null": "nullHi" becomes "Hi", and
                // "nullnull" becomes "null" and then "".
                if (name.startsWith("null")){
                    name = name.substring(4,name.length());
                }
                if (name.endsWith("null")){
                    name = name.substring(0,name.length()-4);
                }
                // The text is URL-encoded as UTF-8, which every Java platform supports, so the
                // catch is not reached in practice and uri is set before use below.
                try {
                    uri = Uri.parse("https://translate.google.cn/?hl=zh-CN&tab=TT#view=home&op=translate&sl=auto&tl=en&text="+ URLEncoder.encode(name, "UTF-8"));
                } catch (UnsupportedEncodingException e) {
                    e.printStackTrace();
                }

                Log.e("_______content_url________",uri.toString());
                // 创建一个 Intent 对象，并将目标 Activity 和要打开的 URL 存储在其中。
                Intent intent = new Intent(getContext(), WebViewActivity.class);
                // The built address goes through CommonUtils.stripHtml and is parsed again before
                // being passed as "url", with "ChatAdpter" as "tag".
                intent.putExtra("url", Uri.parse(CommonUtils.stripHtml(uri.toString())).toString());
                intent.putExtra("tag", "ChatAdpter");
                getContext().startActivity(intent);
            }
        });
        // Same clean-up and launch as the Google action, but with the Bing translator address and
        // the launch inside the try block.
        popupView.findViewById(R.id.by_translationss).setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                popupWindow.dismiss();

                String name =  ((TIMTextElem) chatMessage.getMessage().getElement(0)).getText().toString();
                Uri uri = null;
                if (name.startsWith("null")){
                    name = name.substring(4,name.length());
                }
                if (name.endsWith("null")){
                    name = name.substring(0,name.length()-4);
                }
                try {
                    uri = Uri.parse("https://www.bing.com/translator/?text="+ URLEncoder.encode(name, "UTF-8"));
                    Log.e("_______content_url________",uri.toString());
                    // 创建一个 Intent 对象，并将目标 Activity 和要打开的 URL 存储在其中。
                    Intent intent = new Intent(getContext(), WebViewActivity.class);
                    intent.putExtra("url", Uri.parse(CommonUtils.stripHtml(uri.toString())).toString());
                    intent.putExtra("tag", "ChatAdpter");
                    getContext().startActivity(intent);

                } catch (UnsupportedEncodingException e) {
                    e.printStackTrace();
                }


            }
        });


        // Same flow again with the Baidu translation address, where the encoded text is appended
        // after the address's fragment.
        popupView.findViewById(R.id.by_translations_baidu).setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                popupWindow.dismiss();

                String name =  ((TIMTextElem) chatMessage.getMessage().getElement(0)).getText().toString();
                Uri uri = null;
                if (name.startsWith("null")){
                    name = name.substring(4,name.length());
                }
                if (name.endsWith("null")){
                    name = name.substring(0,name.length()-4);
                }
                try {
                    uri = Uri.parse("https://fanyi.baidu.com/?aldtype=38319&tpltype=sigma#zh/en/"+ URLEncoder.encode(name, "UTF-8").toString());

                    // 创建一个 Intent 对象，并将目标 Activity 和要打开的 URL 存储在其中。
                    Intent intent = new Intent(getContext(), WebViewActivity.class);
                    intent.putExtra("url", Uri.parse(CommonUtils.stripHtml(uri.toString())).toString());
                    intent.putExtra("tag", "ChatAdpter");
                    getContext().startActivity(intent);

                } catch (UnsupportedEncodingException e) {
                    e.printStackTrace();
                }


            }
        });
        popupView.findViewById(R.id.m2mmsg_pop_delete).setOnClickListener(new View.OnClickListener() {

            public void onClick(View view) {

                // The message removes itself; this method does not touch the messages list, and
                // the handler gets the position in arg1 with code 23221 to update the list.
                chatMessage.remove();
                Message message = handler.obtainMessage();
                message.arg1 = position;
                message.what = 23221;
                handler.sendMessage(message);
                notifyDataSetChanged();
                popupWindow.dismiss();

            }
        });
        // Own messages hide the two extra actions; other messages show them only on API 21 and
        // above, so below that their layout visibility stands.
        if (chatMessage.isSelf()) {
            popupView.findViewById(R.id.m2mmsg_pop_translationss_5).setVisibility(View.GONE);
            popupView.findViewById(R.id.m2mmsg_pop_translationss_4).setVisibility(View.GONE);

        }else {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {  //判断系统版本
                popupView.findViewById(R.id.m2mmsg_pop_translationss_4).setVisibility(View.VISIBLE);
                popupView.findViewById(R.id.m2mmsg_pop_translationss_5).setVisibility(View.VISIBLE);
            }
        }
        // Signals code 994343 with the position in arg1; the adapter itself does nothing else for
        // this action.
        popupView.findViewById(R.id.m2mmsg_pop_translationss_5).setOnClickListener(new View.OnClickListener() {

            public void onClick(View view) {

                popupWindow.dismiss();
                Message message = handler.obtainMessage();
                message.arg1 = position;
                message.what = 994343;
                handler.sendMessage(message);
            }
        });
        // Focusable, so the popup takes focus while open. It is centred in the window of
        // anchor.
        popupWindow.setFocusable(true);
        popupWindow.showAtLocation(anchor, Gravity.CENTER, 0, 0);
    }




    /**
     * Attached only to group avatars, which carry the sender's nickname under R.string.about;
     * sends it to the owner as code 4324.
     */
    @Override
    public boolean onLongClick(View view) {
        String s = view.getTag(R.string.about).toString();
        Message message = this.handler.obtainMessage();
        message.what = 4324;
        message.obj = s;
        this.handler.sendMessage(message);
        return true;
    }

    /**
     * Opens the profile of the sender whose id is tagged under R.string.Radioname; a blank id does
     * nothing.
     */
    @Override
    public void onClick(View view) {
        String pram = view.getTag(R.string.Radioname).toString();
        if (StringUtil.isUsableString(pram)) {
            Intent intent = new Intent(Application.instance2, IntroductionActivity.class);
            intent.putExtra("id", pram);
            // The activity is started from the application context rather than an activity, which
            // Android allows only with FLAG_ACTIVITY_NEW_TASK.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            Application.instance2.startActivity(intent);

        }

    }

    /**
     * Holds the views looked up once when a row is inflated; ChatMessage.render and getView then
     * fill them on each bind.
     */
    public final class ChatViewHolder {
        public View itemView;
        public RelativeLayout leftMessage;
        public RelativeLayout rightMessage;
        public LinearLayout leftPanel;
        public LinearLayout rightPanel;
        public ImageView sendError;
        public TextView sender;
        public TextView systemMessage;
        public LinearLayout messageLayout;
        public LinearLayout messageLenaerLayout;
        public View topicItemView;
        public View shareItemView;
        public View shareLeftItemView;

        public ImageView leftAvatar;
        public ImageView rightAvatar;
        public View reservationCard;
        public View commentsCard;
    }
}
