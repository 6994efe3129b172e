/*
 * Runs a group chat screen: it collects typed text with @-mention spans, voice recordings, photos
 * and picked pictures and hands them to the GroupMessagePresenter, and it merges messages
 * announced by broadcasts into the MessageAdapter list in id order. Incoming messages are fetched
 * in an RxTask, then passed to insertMessageSorted and addPictureToList, while unreadCount and
 * extraButton track messages that arrive while the list is scrolled up. The public static
 * pictureList, needReload and needRefresh are shared by every instance, and onResume uses the two
 * flags to decide whether to reload. The panel under the input holds either the voice or the
 * emotion fragment, and resetPanels clears both button states. onCreate finishes this activity and
 * launches ChatActivity before it binds the layout and sets up the listeners.
 */
package com.garvira.talkeer.presentation.view.activity.Chat;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.Intent;
import android.databinding.DataBindingUtil;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.Html;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.TextView;

import com.garvira.framework.util.Constants;
import com.garvira.framework.util.ParamMap;
import com.garvira.framework.util.RxTask;
import com.garvira.framework.util.StorageUtils;
import com.garvira.framework.util.StringUtil;
import com.garvira.talkeer.R;
import com.garvira.talkeer.binding.GroupChatBinding;
import com.garvira.talkeer.im.activity.ChatActivity;
import com.garvira.talkeer.voip.CallSession;
import com.garvira.talkeer.presentation.chat.member.ClearGroupMessagesTask;
import com.garvira.talkeer.presentation.chat.member.GroupMessagePresenter;
import com.garvira.talkeer.presentation.chat.member.JoinCheckTask;
import com.garvira.talkeer.presentation.view.activity.TalkeerBaseActivity;
import com.garvira.talkeer.presentation.view.activity.misc.ChatReportActivity;
import com.garvira.talkeer.presentation.view.activity.misc.ScreenShotActivity;
import com.garvira.talkeer.presentation.view.adapter.MessageAdapter;
import com.garvira.talkeer.presentation.view.base.EmotionFragment;
import com.garvira.talkeer.presentation.view.base.VoiceRecordFragment;
import com.garvira.talkeer.util.CommonUtils;
import com.garvira.talkeer.util.CountLoader;
import com.garvira.framework.util.UniqueIds;
import com.garvira.talkeer.util.KeyboardUtil;
import com.garvira.talkeer.util.MentionSpan;
import com.garvira.talkeer.util.ToastUtils;
import com.tencent.imsdk.TIMConversationType;
import com.umeng.analytics.MobclickAgent;

import java.io.File;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

import rx.Subscriber;

public class GrpMsgActivity extends TalkeerBaseActivity<GroupMessagePresenter, GroupChatBinding> implements MessageAdapter.MessageListener{

    /**
     * Picture messages seen by this screen. Each entry holds "uri" (the content JSON's "url"), an
     * empty "likeCount" and the message "id". The list is cleared in onCreate and in onDestroy.
     */
    public static List<HashMap<String, Object>> pictureList = new ArrayList<HashMap<String, Object>>();
    /**
     * When true, the next onResume loads messages and runs ClearGroupMessagesTask once, then sets
     * it to false. It is reset to true on destroy.
     */
    public static boolean needReload = true;
    /**
     * When false, the next onResume loads messages again and sets it back to true.
     */
    public static boolean needRefresh = true;

    String chatId;
    String name;
    String avatar;
    String groupId;
    /**
     * Set from the "ytx_url" key of the 994343 handler message and passed to ChatReportActivity.
     */
    public String ytxUrl = "";

    public MessageAdapter adapter;
    private EmotionFragment emotionFragment;
    private VoiceRecordFragment voiceFragment;

    /**
     * Handles messages on the main thread. For 98934, msg.obj's text goes to
     * showCopyTranslationDialog. For 994343, msg.obj is parsed as JSON with the keys ytx_url,
     * name, avater and mid, and the report flow starts. If parsing fails, the fields keep whatever
     * values they already had and the report flow still runs.
     */
    public Handler handler = new Handler() {
        @Override
        public final void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 98934:
                    showCopyTranslationDialog(msg.obj.toString());
                    break;
                case 994343: {
                    try {
                        JSONObject obj = new JSONObject(msg.obj.toString());
                        ytxUrl = obj.getString("ytx_url");
                        name = obj.getString("name");
                        avatar = obj.getString("avater");
                        groupId = obj.getString("mid");
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    // On Lollipop and later, ScreenShotActivity runs first with request code 22,
                    // and onActivityResult opens the report afterwards. Older versions open
                    // ChatReportActivity directly with the same extras.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                        startActivityForResult(
                                new Intent(GrpMsgActivity.this, ScreenShotActivity.class), 22);
                    } else {
                        Intent intent = new Intent(GrpMsgActivity.this,
                                ChatReportActivity.class);
                        intent.putExtra("name", name);
                        intent.putExtra("avatar", avatar);
                        intent.putExtra("id", groupId);
                        intent.putExtra("jt_url", M2mMsgActivity.jtUrl);
                        intent.putExtra("ytx_url", ytxUrl);
                        intent.putExtra("chat_type", "grp");
                        startActivity(intent);
                    }
                }
                break;
            }
        }
    };
    /**
     * When usable, every occurrence of this text is stripped from the input after a mention span
     * is removed.
     */
    public String atPrefix = "";

    /**
     * Saved by GrpMsgScrollListener when scrolling stops, and passed to scrollTo when a message
     * arrives while the user is scrolled up.
     */
    int firstVisiblePosition = 0;
    /**
     * Messages received since the user was last at the bottom of the list. extraButton shows this
     * number.
     */
    int unreadCount = 0;

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request 22 opens the report whatever resultCode is, so the report screen opens even when
        // the screenshot step is cancelled.
        if (requestCode == 22) {
            Intent intent = new Intent(GrpMsgActivity.this,
                    ChatReportActivity.class);
            intent.putExtra("name", name);
            intent.putExtra("avatar", avatar);
            intent.putExtra("id", groupId);
            intent.putExtra("jt_url", M2mMsgActivity.jtUrl);
            intent.putExtra("ytx_url", ytxUrl);
            intent.putExtra("chat_type", "grp");
            startActivity(intent);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        chatId = getIntent().getStringExtra("id");
        pictureList.clear();

        // chatId comes from the "id" extra. The presenter is built before finish() and before the
        // binding, because setPresenter and later handlers read it.
        viewModel = new GroupMessagePresenter(this, chatId);
        // The activity is closed at once and the conversation is handed to ChatActivity as a group
        // conversation. The rest of onCreate still runs, so the binding and the listeners are set
        // up as usual.
        finish();
        ChatActivity.launch(this, chatId, TIMConversationType.Group);

        // The binding has to exist before any getBinding() call below.
        binding = DataBindingUtil.setContentView(this, R.layout.activity_grp_msg);
        getBinding().setPresenter(getViewModel());

        needReload = true;
        findViewById(R.id.title_layout_image_view).setVisibility(View.VISIBLE);
        ((ImageView)findViewById(R.id.title_layout_image_view)).setImageResource(R.drawable.group_icons);
        findViewById(R.id.title_layout_image_view).setOnClickListener(new View.OnClickListener() {
            @Override public void onClick(View view) {
                Intent intent = new Intent(GrpMsgActivity.this,GroupDataActivity.class);
                intent.putExtra("id", chatId);
                intent.putExtra("name", getViewModel().groupName);
                intent.putExtra("avatar", getViewModel().groupIntro);
                startActivity(intent);
            }
        });

        emotionFragment = new EmotionFragment();
        voiceFragment = new VoiceRecordFragment();

        // A recording that is missing or no larger than 1024 bytes is not sent. Instead, a dialog
        // shows the microphone-permission message. A larger file is sent with its duration, and
        // the sent-message sound plays.
        voiceFragment.recordFinishListener = new VoiceRecordFragment.RecordFinishListener() {
            @Override
            public void onRecordFinished(File file, long duration) {
                if (file.exists() && file.length()>1024){
                    getViewModel().sendVoiceMessage(file, duration);
                    playAudio("file:///android_asset/sound/sent_message.mp3");
                }else{
                    final String toastText = getString(R.string.ThemicrophonenosoundpleaseopenTalkeerrecordinginthemobilephoneapplicationauthorizationmanagementauthority);
                    AlertDialog messageDialog = new AlertDialog.Builder(GrpMsgActivity.this).create();
                    // Touches outside the dialog don't dismiss it. The cancel button is hidden
                    // below, so the confirm button is the visible way to close it.
                    messageDialog.setCanceledOnTouchOutside(false);
                    messageDialog.show();
                    Window window = messageDialog.getWindow();
                    window.setContentView(com.garvira.talkeer.R.layout.alertdialog_activity);
                    ((TextView)window.findViewById(R.id.alerdialg_text)).setText(toastText);

                    final AlertDialog finalMessageDialog = messageDialog;
                    window.findViewById(R.id.quxiaos).setVisibility(View.GONE);
                    window.findViewById(R.id.quxiaos).setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            finalMessageDialog.dismiss();
                        }
                    });


                    final AlertDialog finalMessageDialog1 = messageDialog;
                    window.findViewById(R.id.queren).setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            finalMessageDialog1.dismiss();

                        }
                    });
                }
            }
        };

        // Send starts disabled. afterTextChanged enables it whenever the input holds at least one
        // character, even if that is only whitespace. sendClick still ignores input that isn't
        // usable.
        getBinding().sendButton.setEnabled(false);
        getBinding().sendButton.setTextColor(getResources().getColor(R.color.yellow_off));

        getBinding().messageInput.addTextChangedListener(new TextWatcher() {

            @Override
            public void afterTextChanged(Editable s) {
                if (s.length()>0){
                    getBinding().sendButton.setEnabled(true);
                    getBinding().sendButton.setTextColor(getResources().getColor(R.color.yellow_on));
                }else{
                    getBinding().sendButton.setEnabled(false);
                    getBinding().sendButton.setTextColor(getResources().getColor(R.color.yellow_off));
                }
            }
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                // count == 0 means a pure insertion. Typing inside one mention breaks it, so if
                // the same MentionSpan covers the characters on both sides of the caret, that span
                // is removed. For example, with a span over "@Bob" at 0..4, an insertion at 2
                // finds the span in both [1,2] and [2,3] and removes it. Inserts at the very start
                // or end of the text, or with after <= 0, return early.
                if (count == 0) {
                    if (after <= 0 || start == 0 || start == s.length()) {
                        return;
                    }
                    MentionSpan[] spans1 = getBinding().messageInput.getText().getSpans(start - 1, start, MentionSpan.class);
                    MentionSpan[] spans2 = getBinding().messageInput.getText()
                            .getSpans(start, start + 1, MentionSpan.class);
                    for (MentionSpan span1 : spans1)
                        for (MentionSpan span2 : spans2)
                            if (span1.equals(span2))
                                getBinding().messageInput.getText().removeSpan(span1);

                } else if (count > 0) {
                    // Characters are being deleted or replaced. Every MentionSpan touching that
                    // range loses its span, but its text stays. If atPrefix is set, a removal also
                    // schedules the prefix to be stripped.
                    MentionSpan[] spans = getBinding().messageInput.getText().getSpans(start, start + count, MentionSpan.class);
                    for (MentionSpan span : spans) {
                        getBinding().messageInput.getText().removeSpan(span);
                        if (StringUtil.isUsableString(atPrefix)) {
                            // Replaced once the pending edit is done, as the text must not change under it.
                            getBinding().messageInput.post(new Runnable() {
                                @Override
                                public void run() {
                                    // replace removes every occurrence of atPrefix. setText with a
                                    // plain String also drops any remaining spans, and the caret
                                    // is then moved to the end.
                                    String newString = getBinding().messageInput.getText().toString().replace(atPrefix, "");
                                    getBinding().messageInput.setText(newString);
                                    getBinding().messageInput.setSelection(newString.length());
                                }
                            });
                        }
                    }
                }
            }

            @Override public void onTextChanged(CharSequence s, int start, int before, int count) {

            }
        });

        // A touch on the input closes the voice or emotion panel but keeps the keyboard. Returning
        // false lets the EditText still handle the touch.
        getBinding().messageInput.setOnTouchListener(new View.OnTouchListener() {
            @Override public boolean onTouch(View v, MotionEvent event) {
                resetPanels(false, true);
                return false;
            }
        });

    }

    /**
     * Jumps to the last message, then hides the unread button and zeroes the counter.
     */
    public void oncBon(View view) {
        getBinding().extraButton.setVisibility(View.GONE);
        unreadCount = 0;
        getBinding().messageList.setSelection(getBinding().messageList.getCount() - 1);
    }

    /**
     * Only "picture" messages are added. If the content JSON can't be parsed, the map still gets
     * "id" and is added, but without "uri" or "likeCount".
     */
    public static void addPictureToList(MessageAdapter.Message2 msg) {
        if(msg.type.equals("picture")) {
            HashMap<String, Object> pictruesMap = new HashMap<String, Object>();
            try {
                JSONObject json = new JSONObject(msg.content.toString());
                pictruesMap.put("uri", json.getString("url"));
                pictruesMap.put("likeCount", "");
            } catch (JSONException e) {
            }
            pictruesMap.put("id", msg.id);
            pictureList.add(pictruesMap);
        }
    }

    @Override public void onDestroy() {
        super.onDestroy();
        // Clears the shared list and resets both flags to true, so the next screen reloads its
        // messages.
        pictureList.clear();
        if (adapter!=null){
            adapter.stopAudio();
        }
        needReload = true;
        needRefresh = true;
    }

    public void sendClick(View view) {
        // Input that is empty or not usable is ignored.
        boolean inputNotNull = StringUtil.isUsableString(getBinding().messageInput.getText().toString());
        if(!inputNotNull) return;

        // Every MentionSpan in the input contributes its id, in the order getSpans returns them.
        MentionSpan[] mentionSpans = getBinding().messageInput.getText().getSpans(0, getBinding().messageInput.length(), MentionSpan.class);
        List<String> mentionUserIds = new ArrayList<String>();
        for(MentionSpan span: mentionSpans) {
            mentionUserIds.add(span.id);
        }

        // The spanned input is turned into HTML and stripped by CommonUtils.stripHtml. Then the
        // first opening <p...> tag, and the first closing </p...> tag with an optional newline,
        // are removed.
        String content = CommonUtils.stripHtml(Html.toHtml(getBinding().messageInput.getText()))
                .replaceFirst("<p.*?>", "")
                .replaceFirst("</p.*?>\n?", "");
        int max_text_length=2000;
        // Only text shorter than 2000 characters is sent. A message of exactly 2000 characters
        // shows the too-long toast and stays in the input. The input is cleared before
        // sendTextMessage is called.
        if(content.length()<max_text_length){
            getBinding().messageInput.setText(null);
            getViewModel().sendTextMessage(content, mentionUserIds);

        }else{
            ToastUtils.showLongToastFromResource(R.string.Themessagewastoolongtosend);

        }

    }

    /**
     * resetPanels deselects both buttons and hides the keyboard, without removing the panel. If
     * this button was not selected, the voice fragment replaces the panel's content. Otherwise,
     * the panel is hidden. The button's own state then flips.
     */
    public void voiceClick(View view) {
        boolean selected = view.isSelected();
        resetPanels(true, false);
        if(!selected) {
            getBinding().panel.setVisibility(View.VISIBLE);
            getSupportFragmentManager().beginTransaction().replace(R.id.panel, voiceFragment).commit();
        } else {
            getBinding().panel.setVisibility(View.GONE);
        }
        view.setSelected(!selected);
    }

    /**
     * Works like voiceClick but with the emotion fragment, so the two panels replace each other in
     * the same container.
     */
    public void emotionClick(View view) {
        boolean selected = view.isSelected();
        resetPanels(true, false);
        if(!selected) {
            getBinding().panel.setVisibility(View.VISIBLE);
            getSupportFragmentManager().beginTransaction().replace(R.id.panel, emotionFragment).commit();
        } else {
            getBinding().panel.setVisibility(View.GONE);
        }
        view.setSelected(!selected);
    }

    public void pictureClick(View view) {
        super.requestPermissions(false, 6);
    }

    public void cameraClick(View view) {

        // The photo goes to a new uuid-named .jpg under the external "/media/image" directory.
        // When reset() is called on the ParamMap, it reads "dest" and sends that one path as an
        // image message.
        super.takePhoto(new ParamMap() {
            @Override public void reset() {
                File dest = (File) get("dest");
                getViewModel().sendImageMessages(Arrays.asList(dest.getAbsolutePath()));
            }
        }, new File(StorageUtils.getExternalDir("/media/image"), UniqueIds.generateUuid() + ".jpg"));
    }

    /**
     * Both toggle buttons are always deselected. hideKeyboard hides the soft keyboard. removePanel
     * removes whatever fragment the panel holds and hides the panel.
     */
    public final void resetPanels(boolean hideKeyboard, boolean removePanel) {
        getBinding().voiceButton.setSelected(false);
        getBinding().emotionButton.setSelected(false);
        if(hideKeyboard) KeyboardUtil.hideKeyboard(getBinding().messageInput);
        if(removePanel) {
            android.support.v4.app.Fragment fragment = getSupportFragmentManager().findFragmentById(R.id.panel);
            if(fragment != null) {
                getSupportFragmentManager().beginTransaction().remove(fragment).commit();
            }
            getBinding().panel.setVisibility(View.GONE);
        }
    }

    public void textClick(View view) {
        resetPanels(false, true);
    }

    @Override public void onPause() {
        MobclickAgent.onPageEnd("GrpMsgActivity");
        MobclickAgent.onPause(this);
        // onResume sets this to the group id, and pausing clears it to null.
        CallSession.currentConversationId = null;
        super.onPause();
    }

    @Override public void onResume() {
        MobclickAgent.onPageStart("GrpMsgActivity");
        MobclickAgent.onResume(this);
        CallSession.currentConversationId = getViewModel().groupId;
        // If needReload is true and needRefresh is false in the same resume, loadMessages runs
        // twice.
        if (needReload) {
            getViewModel().loadMessages();
            new ClearGroupMessagesTask(getViewModel()).execute();
            needReload = false;
        }
        if (!needRefresh) {
            getViewModel().loadMessages();
            needReload = false;
            needRefresh = true;
        }
        CountLoader.load();
        // While ChatHomeActivity.firstLoad is true, every resume finishes this activity.
        if (ChatHomeActivity.firstLoad) {
            finish();
        }
        super.onResume();
    }

    @Override public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back first closes a visible panel and the keyboard, and consumes the key. Otherwise, the
        // default back handling runs.
        if (keyCode == KeyEvent.KEYCODE_BACK && getBinding().panel.getVisibility() == View.VISIBLE) {
            resetPanels(true, true);
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Keeps adapter.messages ascending by id. An empty list, or an id above the last one, is
     * appended directly. Otherwise the list is scanned from the end for the first id <= msg.id. An
     * equal id is replaced only when the new updateTime is later. A smaller id gets the new
     * message inserted after it, so ids [3,5,8] plus 6 become [3,5,6,8]. A message older than
     * every listed one is not added, and nothing happens while adapter is null.
     */
    public final void insertMessageSorted(MessageAdapter.Message2 msg) {
        if(this.adapter == null) return;

        MessageAdapter messageAdapter = this.adapter;
        if (messageAdapter.messages.size() == 0 || msg.id > messageAdapter.messages.get(messageAdapter.messages.size() - 1).id) {
            messageAdapter.messages.add(msg);
            messageAdapter.notifyDataSetChanged();
            return;
        }
        int i;
        for (i = messageAdapter.messages.size() - 1; i >= 0; i--) {
            int currentId = messageAdapter.messages.get(i).id;
            if (msg.id >= currentId) {
                if (msg.id == currentId) {
                    if (messageAdapter.messages.get(i).updateTime.getTime() < msg.updateTime.getTime()) {
                        messageAdapter.messages.set(i, msg);
                        messageAdapter.notifyDataSetChanged();
                    }
                } else {
                    messageAdapter.messages.add(i + 1, msg);
                    messageAdapter.notifyDataSetChanged();
                }
                return;
            }
        }
    }

    @Override public final void handleBroadcast(String intentAction, Serializable data) {
        // Only group-category broadcasts whose id matches the presenter's groupId are handled.
        // unreadCount is raised before the message is fetched.
        if (Constants.EventType.receiveMsg.name().equals(intentAction)) {
            HashMap param = (HashMap)data;
            String category = (String) param.get("category");
            if(Constants.GroupType.group.name().equals(category)) {
                final String id = (String) param.get("id");
                if(getViewModel().groupId.equals(id)) {
                    unreadCount++;
                    Integer msgId = (Integer) param.get("msgId");
                    new RxTask<Void>() {

                        @Override public void work(Subscriber<? super Void> subscriber2) throws Throwable {
                            // work() fetches the message by msgId and runs JoinCheckTask.
                            // onSuccess then inserts the fetched message and updates the unread
                            // display.
                            MessageAdapter.Message2 msg = getViewModel().fetchMessageItem((Integer) getParam("msgId"));
                            new JoinCheckTask(getViewModel()).execute();
                            setParam("msg", msg);
                        }

                        @Override public void onSuccess() {
                            GrpMsgActivity.this.insertMessageSorted((MessageAdapter.Message2) getParam("msg"));

                            if (unreadCount > 0) {
                                final GrpMsgActivity activity = GrpMsgActivity.this;
                                // This is the number of rows below the last visible one. With 20
                                // rows and the last visible at 19, size is 1, so the user counts
                                // as at the bottom: the counter resets and the button hides. With
                                // the last visible at 15, size is 5, so the button shows the
                                // count.
                                int size = getBinding().messageList.getCount() - getBinding().messageList.getLastVisiblePosition();
                                if (!(size > 2)) {
                                    unreadCount = 0;
                                    getBinding().extraButton.setVisibility(View.GONE);
                                } else {
                                    // After 650 ms a background thread sends message 11. This
                                    // handler, created on the calling thread, then calls scrollTo
                                    // with firstVisiblePosition as the y offset.
                                    @SuppressLint("HandlerLeak") Handler handler = new Handler() {
                                        @Override
                                        public void handleMessage(Message msg) {
                                            if (msg.what == 11 && activity.adapter.getCount() > 0) {
                                                getBinding().messageList.scrollTo(0, activity.firstVisiblePosition);
                                            }
                                        }
                                    };
                                    new Thread() {
                                        @Override
                                        public void run() {
                                            try {
                                                Thread.sleep(650L);
                                                handler.sendEmptyMessage(11);
                                            } catch (InterruptedException e) {
                                                e.printStackTrace();
                                            }
                                        }
                                    }.start();
                                    getBinding().extraButton.setVisibility(View.VISIBLE);
                                }
                                getBinding().extraButton.setText("" + unreadCount);
                            }else{
                                unreadCount = 0;
                                getBinding().extraButton.setVisibility(View.GONE);
                            }
                            // Pictures are recorded after insertion, in arrival order.
                            addPictureToList((MessageAdapter.Message2) getParam("msg"));
                        }

                    }.setParam("msgId", msgId).execute();
                }
            }
        } else if(Constants.EventType.msgTransferResult.name().equals(intentAction)) {
            HashMap param = (HashMap)data;
            String category = (String) param.get("category");
            if(Constants.GroupType.group.name().equals(category)) {
                final String id = (String) param.get("id");
                if(getViewModel().groupId.equals(id)) {
                    Integer msgId = (Integer) param.get("msgId");
                    new RxTask<Void>() {

                        @Override public void work(Subscriber<? super Void> subscriber2) throws Throwable {
                        MessageAdapter.Message2 msg = getViewModel().fetchMessageItem((Integer) getParam("msgId"));
                            setParam("msg", msg);
                        }

                        @Override public void onSuccess() {
                            GrpMsgActivity.this.insertMessageSorted((MessageAdapter.Message2) getParam("msg"));
                            addPictureToList((MessageAdapter.Message2) getParam("msg"));
                        }

                    }.setParam("msgId", msgId).execute();
                }
            }

        }else {
            super.handleBroadcast(intentAction, data);
        }
    }

    /**
     * After 650 ms a background thread sends message 11 to a Handler bound to the calling thread's
     * Looper. That Handler then selects the last row if the adapter has any items. adapter must be
     * non-null when the message arrives.
     */
    public final void scrollToLastMessage(){
        @SuppressLint("HandlerLeak") Handler handler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                if (msg.what == 11 && adapter.getCount() > 0) {
                    getBinding().messageList.setSelection(adapter.getCount()-1);
                }
            }
        };
        new Thread() {
            @Override
            public void run() {
                try {
                    Thread.sleep(650L);
                    handler.sendEmptyMessage(11);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
            }
        }.start();
    }

    @Override public final void onResult(String intentAction, Map param) {
        if("picture".equals(intentAction)) {
            ArrayList<String> files = (ArrayList<String>) param.get("files");
            // Each existing file is sent by its own sendImageMessages call with a one-item list.
            // Paths that don't exist are skipped.
            for (String filePath : files) {
                if (new File(filePath).exists()) {
                    List<String> needSend = new ArrayList<>();
                    needSend.add(filePath);
                    getViewModel().sendImageMessages(needSend);
                    needSend.clear();
                }
            }
        } else {
            super.onResult(intentAction, param);
        }
    }
}
