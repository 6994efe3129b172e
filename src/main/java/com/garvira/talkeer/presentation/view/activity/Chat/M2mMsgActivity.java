/*
 * Runs a one-to-one chat screen bound to an M2mChatPresenter for the member id given in the
 * intent. setHistory installs a loaded page, and received or transferred messages arrive in
 * handleBroadcast, where appendMessage merges them in id order. Send, voice, picture, camera and
 * call actions first go through the presenter's checkBlockRelation and act only when its handler
 * receives code 98787. The static imageMessages list gathers picture entries from the messages
 * shown. The static needsRefresh and reloadPending flags decide in onResume whether the
 * conversation is loaded again. The emotion and voice panels share one container that
 * resetInputPanels clears.
 */
package com.garvira.talkeer.presentation.view.activity.Chat;

import android.app.AlertDialog;
import android.content.Intent;
import android.databinding.DataBindingUtil;
import android.graphics.drawable.BitmapDrawable;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Html;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.AbsListView;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.garvira.framework.util.Constants;
import com.garvira.framework.util.MediaFiles;
import com.garvira.framework.util.ParamMap;
import com.garvira.framework.util.RxTask;
import com.garvira.framework.util.StorageUtils;
import com.garvira.framework.util.StringUtil;
import com.garvira.talkeer.R;
import com.garvira.talkeer.binding.M2mMsgBinding;
import com.garvira.talkeer.im.activity.ChatActivity;
import com.garvira.talkeer.presentation.chat.member.DeleteConversationTask;
import com.garvira.talkeer.presentation.chat.member.IntroductionClickListener;
import com.garvira.talkeer.presentation.chat.member.LearningClickListener;
import com.garvira.talkeer.presentation.chat.member.M2mChatPresenter;
import com.garvira.talkeer.presentation.chat.member.RecommendClickListener;
import com.garvira.talkeer.presentation.chat.member.ShieldClickListener;
import com.garvira.talkeer.presentation.chat.member.TablearClickListener;
import com.garvira.talkeer.presentation.chat.member.TimetableClickListener;
import com.garvira.talkeer.presentation.view.activity.Dynamic.newdynamic.NewdynamicActivity;
import com.garvira.talkeer.presentation.view.activity.TalkeerBaseActivity;
import com.garvira.talkeer.presentation.view.activity.User.IntroductionActivity;
import com.garvira.talkeer.presentation.view.activity.misc.ChatReportActivity;
import com.garvira.talkeer.presentation.view.activity.misc.ScreenShotActivity;
import com.garvira.talkeer.presentation.view.activity.timetab.ExpiredagreementActivity;
import com.garvira.talkeer.presentation.view.adapter.ChatAdapter;
import com.garvira.talkeer.presentation.view.base.EmotionFragment;
import com.garvira.talkeer.presentation.view.base.VoiceRecordFragment;
import com.garvira.talkeer.util.CommonUtils;
import com.garvira.talkeer.util.CountLoader;
import com.garvira.framework.util.UniqueIds;
import com.garvira.talkeer.util.KeyboardUtil;
import com.garvira.talkeer.util.ToastUtils;
import com.garvira.talkeer.voip.CallSession;
import com.garvira.talkeer.voip.CallStateHelper;
import com.tencent.imsdk.TIMConversationType;
import com.umeng.analytics.MobclickAgent;

import me.everything.android.ui.overscroll.VerticalOverScrollBounceEffectDecorator;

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

public class M2mMsgActivity extends TalkeerBaseActivity<M2mChatPresenter, M2mMsgBinding> implements ChatAdapter.ChatListener {

    
    private VoiceRecordFragment recordPanel;
    private EmotionFragment emotionPanel;
    public ChatAdapter adapter;

    /**
     * Shared by all instances. collectPicture fills it with one map per picture message (uri,
     * likeCount, id) in the order messages are collected. onCreate and onDestroy clear it.
     */
    public static List<HashMap<String, Object>> imageMessages = new ArrayList<>();

    /**
     * Filled from the "ytx_url" key of a 994343 handler message and sent as an extra with both
     * chat report intents.
     */
    public String ytxUrl = "";

    /**
     * onResume loads the conversation when needsRefresh is true or reloadPending is false, then
     * sets needsRefresh false and reloadPending true. onStop, onCreate and each received message
     * set needsRefresh again.
     */
    public static boolean reloadPending = true;
    public static boolean needsRefresh = true;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The list is static, so entries from an earlier chat screen are dropped first.
        imageMessages.clear();

        Intent intent = getIntent();
        String memberId = intent.getStringExtra("memberId");
        // The presenter must exist before the binding is set, because setViewModel reads it
        // through getViewModel.
        viewModel = new M2mChatPresenter(M2mMsgActivity.this, memberId);
        binding = DataBindingUtil.setContentView(this, R.layout.activity_m2m_msg);
        getBinding().setViewModel(getViewModel());

        // Opens ChatActivity for the same member as a C2C conversation. finish() only marks this
        // activity to close, so the setup below still runs.
        ChatActivity.launch(M2mMsgActivity.this, memberId, TIMConversationType.C2C);
        finish();


        findViewById(R.id.title_layout_image_view).setVisibility(View.VISIBLE);
        ((ImageView) findViewById(R.id.title_layout_image_view)).setImageResource(R.drawable.my_more);
        // There is no "more" menu when the open chat's member equals NewdynamicActivity.customerServiceId.
        if (memberId.equals(NewdynamicActivity.customerServiceId)) {
            findViewById(R.id.title_layout_image_view).setVisibility(View.GONE);
        }
        findViewById(R.id.title_layout_image_view).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                M2mChatPresenter presenter = getViewModel();
                // Inflates the menu through the presenter's activity. The -2 sizes are
                // WRAP_CONTENT for width and height.
                View content = ((LayoutInflater) presenter.activity.getSystemService("layout_inflater"))
                        .inflate(R.layout.m2m_pupwindou_dialog_layout, null);
                PopupWindow window = new PopupWindow(content, -2, -2);
                window.setBackgroundDrawable(new BitmapDrawable());
                String avatar = presenter.avatar;
                Integer.valueOf(85);
                Integer.valueOf(85);
                Integer.valueOf(98);
                String avatarUrl = MediaFiles.getAvatarUrl(avatar);
                // Falls back to the bundled chan_icons drawable when MediaFiles.getAvatarUrl gives
                // no usable string.
                if (StringUtil.isUsableString(avatarUrl)) {
                    Glide.with(presenter.activity).load(avatarUrl)
                            .into((ImageView) content.findViewById(R.id.image_iconss));
                } else {
                    Glide.with(presenter.activity).load(Integer.valueOf(R.drawable.chan_icons))
                            .into((ImageView) content.findViewById(R.id.image_iconss));
                }
                // Each menu row gets a listener that holds the presenter and the popup window.
                content.findViewById(R.id.Profilepage).setOnClickListener(new IntroductionClickListener(presenter, window));
                content.findViewById(R.id.Tutoringlanguages).setOnClickListener(new TablearClickListener(presenter, window));
                content.findViewById(R.id.Learninglanguages).setOnClickListener(new LearningClickListener(presenter, window));
                content.findViewById(R.id.Timetable).setOnClickListener(new TimetableClickListener(presenter, window));
                content.findViewById(R.id.Timetablefive).setOnClickListener(new RecommendClickListener(presenter, window));
                // A blockRelation of 1 shows the shielding_false icon and the unblock label. Any
                // other value shows the shielding option. The same ShieldClickListener serves
                // both.
                if (presenter.blockRelation == 1) {
                    ((ImageView) content.findViewById(R.id.m2m_pupwindow_dialog_img))
                            .setImageResource(R.drawable.shielding_false);
                    ((TextView) content.findViewById(R.id.Timetablefive1)).setText(R.string.unblock);
                } else {
                    ((ImageView) content.findViewById(R.id.m2m_pupwindow_dialog_img))
                            .setImageResource(R.drawable.shielding_trues);
                    ((TextView) content.findViewById(R.id.Timetablefive1)).setText(R.string.shielding);
                }
                content.findViewById(R.id.Timetablefive1).setOnClickListener(new ShieldClickListener(presenter, window));
                // Focusable so the popup takes input focus; it opens below the tapped title icon
                // with no offset.
                window.setFocusable(true);
                window.showAsDropDown(v, 0, 0);
            }
        });


        // Makes the next onResume load the conversation.
        needsRefresh = true;

        emotionPanel = new EmotionFragment();
        recordPanel = new VoiceRecordFragment();
        // Finished recordings reach onVoiceRecorded through this listener.
        recordPanel.recordFinishListener = new RecordFinishListener(M2mMsgActivity.this);

        // Send starts disabled; InputTextWatcher enables it once the input holds text.
        getBinding().sendText.setEnabled(false);
        getBinding().sendText.setTextColor(getResources().getColor(R.color.yellow_off));
        getBinding().textInput.addTextChangedListener(new InputTextWatcher(M2mMsgActivity.this));
        getBinding().textInput.setOnTouchListener(new InputTouchListener(M2mMsgActivity.this));

    }


    public void sendClick(View view) {
        // Unusable input returns before any block check is made.
        if (!StringUtil.isUsableString(getBinding().textInput.getText().toString())) {
            return;
        }

        // All work happens in the handler and only for message code 98787. Any other code leaves
        // the input untouched.
        getViewModel().checkBlockRelation(new Handler() {
            @Override
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
                if (msg.what == 98787) {
                    // Converts the input's styled text to HTML and passes it through
                    // CommonUtils.stripHtml. It then removes the first remaining opening p tag,
                    // and the first closing p tag with one following newline.
                    String content = CommonUtils.stripHtml(Html.toHtml(getBinding().textInput.getText()))
                            .replaceFirst("<p.*?>", "")
                            .replaceFirst("</p.*?>\n?", "");
                    // Text of 2000 characters or more stays in the field and shows a toast.
                    // Shorter text clears the field before sendText.
                    if (content.length() < 2000) {
                        getBinding().textInput.setText(null);
                        getViewModel().sendText(content);
                    } else {
                        ToastUtils.showLongToastFromResource(R.string.Themessagewastoolongtosend);
                    }
                }
            }
        });
    }

    public void voiceClick(final View view) {
        getViewModel().checkBlockRelation(new Handler() {
            @Override
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
                if (msg.what == 98787) {
                    // The selected state is read before resetInputPanels clears the audio and
                    // emotion buttons, so the earlier state decides whether the panel opens or
                    // closes.
                    boolean active = view.isSelected();
                    // Hides the keyboard but keeps the panel fragment; replace() below swaps it
                    // for the record panel.
                    resetInputPanels(true, false);

                    if (!active) {
                        getBinding().panelLayout.setVisibility(View.VISIBLE);
                        getSupportFragmentManager().beginTransaction().replace(R.id.panel, recordPanel).commit();
                    } else {
                        getBinding().panelLayout.setVisibility(View.GONE);
                    }
                    view.setSelected(!active);
                }
            }
        });

    }

    public void emotionClick(View view) {
        // Unlike the voice, picture, camera and call actions, this toggle runs without the block
        // check.
        boolean active = view.isSelected();
        resetInputPanels(true, false);

        if (!active) {
            getBinding().panelLayout.setVisibility(View.VISIBLE);
            // The emotion fragment replaces whatever fragment sits in the shared panel container.
            getSupportFragmentManager().beginTransaction().replace(R.id.panel, emotionPanel).commit();
        } else {
            getBinding().panelLayout.setVisibility(View.GONE);
        }
        view.setSelected(!active);
    }

    public void pictureClick(View view) {
        getViewModel().checkBlockRelation(new Handler() {
            @Override
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
                if (msg.what == 98787) {
                    requestPermissions(false, 6);
                }
            }
        });

    }

    public void cameraClick(View view) {
        getViewModel().checkBlockRelation(new Handler() {
            @Override
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
                if (msg.what == 98787) {
                    // The reset callback reads the "dest" entry as the photo file and sends its
                    // path as a one-item list. The destination is a new UUID-named .jpg under the
                    // external /media/image directory.
                    takePhoto(new ParamMap() {
                        @Override
                        public final void reset() {
                            File dest = (File) get("dest");
                            getViewModel().sendImages(Arrays.asList(dest.getAbsolutePath()));
                        }
                    }, new File(StorageUtils.getExternalDir("/media/image"), UniqueIds.generateUuid() + ".jpg"));
                }
            }
        });

    }

    public void videoClick(View view) {
        getViewModel().checkBlockRelation(new Handler() {
            @Override
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
                if (msg.what == 98787) {
                    // A call starts only when displayName is set, yet it is placed with memberId
                    // and nickname.
                    if (getViewModel().displayName != null) {
                        getViewModel();
                        CallStateHelper.startVideoCall(M2mMsgActivity.this, getViewModel().memberId, getViewModel().nickname);
                    }

                }
            }
        });
    }

    public void audioClick(View view) {
        getViewModel().checkBlockRelation(new Handler() {
            @Override
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
                if (msg.what == 98787) {
                    // Same condition as videoClick: displayName gates the call, and memberId and
                    // nickname are passed on.
                    if (getViewModel().displayName != null) {
                        getViewModel();
                        CallStateHelper.startAudioCall(M2mMsgActivity.this, getViewModel().memberId, getViewModel().nickname);
                    }
                }
            }
        });
    }


    /**
     * Clears the selected state of the audio and emotion buttons. keyboard hides the soft
     * keyboard; panel removes the fragment in the panel container and hides it. The panel toggles
     * pass (true, false), a touch on the input passes (false, true), and the back key passes
     * (true, true).
     */
    public final void resetInputPanels(boolean keyboard, boolean panel) {
        // 设置其他面板按钮未选中状态
        getBinding().audioButton.setSelected(false);
        getBinding().emotionButton.setSelected(false);

        if (keyboard) {
            KeyboardUtil.hideKeyboard(getBinding().textInput);
        }

        if (panel) {
            android.support.v4.app.Fragment f = getSupportFragmentManager().findFragmentById(R.id.panel);
            if (f != null)
                getSupportFragmentManager().beginTransaction().remove(f).commit();
            getBinding().panelLayout.setVisibility(View.GONE);
        }
    }

    public void onPause() {
        MobclickAgent.onPageEnd("M2mMsgActivity");
        MobclickAgent.onPause(this);
        // Clears the current conversation id while this chat is not in front; onResume sets it
        // back to memberId.
        CallSession.currentConversationId = null;


        super.onPause();

    }

    public void onStop() {
        super.onStop();

        // Makes the next onResume load the conversation again.
        needsRefresh = true;
    }


    public void onResume() {
        MobclickAgent.onPageStart("M2mMsgActivity");
        MobclickAgent.onResume(this);

        getViewModel().loadBlockRelation();

        CallSession.currentConversationId = getViewModel().memberId;

        // When needsRefresh is true, the load here sets reloadPending true, so the second block is
        // skipped in the same pass and at most one load runs.
        if (needsRefresh) {
            getViewModel().loadConversation();
            needsRefresh = false;
            reloadPending = true;
        }

        if (!reloadPending) {
            getViewModel().loadConversation();
            needsRefresh = false;
            reloadPending = true;
        }

        // When ExpiredagreementActivity.redirectToSchedule is false, the flag is set back to true,
        // a refresh is marked for the next resume, and this screen finishes.
        if (!ExpiredagreementActivity.redirectToSchedule) {
            needsRefresh = true;
            ExpiredagreementActivity.redirectToSchedule = true;
            finish();
        }


        CountLoader.load();

        // The screen also finishes whenever ChatHomeActivity.firstLoad is set.
        if (ChatHomeActivity.firstLoad) {
            finish();
        }

        super.onResume();
    }


    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back first closes an open input panel and the keyboard and consumes the key. With no
        // panel visible, the key goes to the default handling.
        if (keyCode == KeyEvent.KEYCODE_BACK && getBinding().panelLayout.getVisibility() == View.VISIBLE) {
            resetInputPanels(true, true);
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }


    /**
     * Hides the unread badge, resets the unread count and jumps to the last row.
     */
    public void oncBon(View view) {
        getBinding().bonButton.setVisibility(View.GONE);
        unreadCount = 0;

        getBinding().listView.setSelection(getBinding().listView.getCount() - 1);
    }

    /**
     * Handles two event types, and only for m2m messages of this chat's member. receiveMsg fetches
     * the new message off the main thread, appends it and updates the unread badge.
     * msgTransferResult fetches a message and merges it in place. Other events go to the base
     * class.
     */
    @Override
    public final void handleBroadcast(final String event, Serializable param) {
        if (Constants.EventType.receiveMsg.name().equals(event)) {
            HashMap<String, Object> map = (HashMap<String, Object>) param;
            String category = (String) map.get("category");
            if (Constants.GroupType.m2m.name().equals(category)) {
                String memberId = (String) map.get("memberId");
                // Broadcasts for another member return before the counter is touched.
                if (!getViewModel().memberId.equals(memberId)) {
                    return;
                }

                // The counter goes up only after the category and member filters above.
                unreadCount++;

                Integer id = (Integer) map.get("msgId");
                new RxTask<Void>() {
                    @Override
                    public final void work(Subscriber<? super Void> subscriber) throws Throwable {
                        // Fetches the message by id, and in the same background work starts a
                        // DeleteConversationTask for the presenter.
                        ChatAdapter.ChatMessage message = getViewModel().fetchChatItem((Integer) getParam("id"));
                        M2mChatPresenter presenter = getViewModel();
                        new DeleteConversationTask(presenter).execute();

                        setParam("msg", message);
                    }

                    @Override
                    public final void onSuccess() {
                        ChatAdapter.ChatMessage message = (ChatAdapter.ChatMessage) getParam("msg");

                        appendMessage(message);
                        // Marks the conversation for reload on the next onResume.
                        needsRefresh = true;

                        // unreadCount was raised before the task, so this branch runs unless
                        // oncBon reset it meanwhile. With more than two rows past the last visible
                        // one (count 50, last visible 40), transcript mode is turned off, the list
                        // is scrolled to scrollY and the badge shows the count. Otherwise the
                        // count resets and the badge hides.
                        if (unreadCount > 0) {
                            if (getBinding().listView.getCount() - getBinding().listView.getLastVisiblePosition() > 2) {
                                getBinding().listView.setTranscriptMode(AbsListView.TRANSCRIPT_MODE_DISABLED);
                                getBinding().listView.scrollTo(0, scrollY);

                                getBinding().bonButton.setVisibility(View.VISIBLE);
                            } else {
                                unreadCount = 0;

                                getBinding().listView.setTranscriptMode(AbsListView.TRANSCRIPT_MODE_NORMAL);
                                getBinding().bonButton.setVisibility(View.GONE);
                            }

                            // Set in both branches, so a hidden badge is left holding 0.
                            getBinding().bonButton.setText("" + unreadCount);
                        } else {
                            getBinding().listView.setTranscriptMode(AbsListView.TRANSCRIPT_MODE_NORMAL);

                            unreadCount = 0;
                            getBinding().bonButton.setVisibility(View.GONE);
                        }


                        // Each received picture joins imageMessages after it has been appended.
                        collectPicture(message);
                    }
                }.setParam("id", id).execute();
            }
        } else if (Constants.EventType.msgTransferResult.name().equals(event)) {
            HashMap<String, Object> map = (HashMap<String, Object>) param;
            String category = (String) map.get("category");
            if (Constants.GroupType.m2m.name().equals(category)) {
                // This event matches on oppId rather than memberId. Through appendMessage, a
                // message whose id is already shown replaces the old row only when its endTime is
                // later.
                String oppId = (String) map.get("oppId");
                if (!getViewModel().memberId.equals(oppId)) {
                    return;
                }

                Integer id = (Integer) map.get("msgId");
                new RxTask<Void>() {
                    @Override
                    public final void work(Subscriber<? super Void> subscriber) throws Throwable {
                        ChatAdapter.ChatMessage message = getViewModel().fetchChatItem((Integer) getParam("id"));
                        setParam("msg", message);
                    }

                    @Override
                    public final void onSuccess() {
                        ChatAdapter.ChatMessage message = (ChatAdapter.ChatMessage) getParam("msg");
                        appendMessage(message);

                        collectPicture(message);

                    }
                }.setParam("id", id).execute();
            }
        } else {
            super.handleBroadcast(event, param);
        }
    }


    @Override
    public final void onResult(final String event, Map param) {
        // For "picture" results, param must carry a "files" list. Each path that still exists is
        // sent on its own as a one-item list, and missing files are skipped without notice.
        if ("picture".equals(event)) {
            ArrayList<String> paths = (ArrayList<String>) param.get("files");
            for (String path : paths) {
                File file = new File(path);
                if (file.exists()) {
                    List<String> paths2 = new ArrayList<String>();
                    paths2.add(path);
                    getViewModel().sendImages(paths2);
                    paths2.clear();
                }
            }
        } else {
            super.onResult(event, param);
        }
    }

    /**
     * Adds an entry for picture messages only: the "url" field of the JSON content as uri, an
     * empty likeCount and the message id. When the content is not valid JSON or lacks url, the
     * entry is still added with only the id.
     */
    public static void collectPicture(ChatAdapter.ChatMessage message) {
        if (message.messageType.equals("picture")) {
            HashMap<String, Object> map = new HashMap<>();
            try {
                JSONObject object = new JSONObject(message.content.toString());
                map.put("uri", object.getString("url"));
                map.put("likeCount", "");
            } catch (JSONException e) {

            }
            map.put("id", message.id);
            imageMessages.add(map);
        }

    }

    /**
     * Shows a loaded page in a new adapter, with the scroll and load-more listeners, and scrolls
     * to the last row.
     */
    public final void setHistory(List<ChatAdapter.ChatMessage> messages) {
        // Replaces any earlier adapter, so from now on appendMessage and HistoryLoader work on
        // this list.
        adapter = new ChatAdapter(messages, this);
        getBinding().listView.setAdapter(adapter);
        getBinding().listView.setOnScrollListener(new ListScrollListener(this));
        // Each call adds a new HistoryLoader with its own loadState.
        new VerticalOverScrollBounceEffectDecorator(new HistoryLoader(this, getBinding().listView));
        scrollToLastMessage();
    }

    /**
     * Keeps adapter.messages in ascending id order. A message newer than the last row goes at the
     * end. Otherwise the list is scanned from the end for the first id not above it. An equal id
     * is replaced only when the new endTime is later, and a smaller id gets the message inserted
     * right after it. With ids 3, 5, 9, a new id 7 stops at 5 and is inserted at index 2, giving
     * 3, 5, 7, 9. A message older than every row is not added.
     */
    public final void appendMessage(ChatAdapter.ChatMessage message) {
        // Messages that arrive before setHistory has created an adapter are dropped.
        if (adapter == null) {
            return;
        }

        if ((adapter.messages.size() == 0) || message.id > adapter.messages.get(adapter.messages.size() - 1).id) {
            adapter.messages.add(message);
            adapter.notifyDataSetChanged();
        } else {
            for (int i = adapter.messages.size() - 1; i >= 0; i--) {
                int id = adapter.messages.get(i).id;
                if (message.id >= id) {
                    if (message.id == id) {
                        if (adapter.messages.get(i).endTime.getTime() < message.endTime.getTime()) {
                            adapter.messages.set(i, message);
                            adapter.notifyDataSetChanged();
                        }
                    } else {
                        adapter.messages.add(i + 1, message);
                        adapter.notifyDataSetChanged();
                    }
                    break;
                }
            }
        }
    }



    /**
     * Scrolls to the last row 650 ms later. The handler runs on the looper
     * of the thread that calls it.
     */
    public final void scrollToLastMessage() {
        final Handler handler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                if (msg.what == 11) {
                    // The adapter is read when the message is delivered, so a page installed
                    // during the wait is the one scrolled.
                    if (adapter != null && adapter.getCount() > 0) {
                        getBinding().listView.setSelection(adapter.getCount() - 1);
                    }
                }
            }
        };

        // The wait runs on a separate thread so the calling thread is not blocked. Only message
        // code 11 makes the handler act.
        Thread thread = new Thread() {
            @Override
            public void run() {
                try {
                    Thread.sleep(650);
                    handler.sendEmptyMessage(11);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
            }
        };
        thread.start();
    }


    /**
     * Opens the member's profile with the presenter's memberId, nickname and avatar as extras.
     */
    public void oncUserHome(View v) {
        startActivity(new Intent(this, IntroductionActivity.class)

                .putExtra("id", getViewModel().memberId)
                .putExtra("nickname", getViewModel().nickname)
                .putExtra("avatar", getViewModel().avatar));
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        // Stops any audio the adapter plays, empties the shared picture list and sets the
        // presenter's polling flag to false.
        if (adapter != null) {
            adapter.stopAudio();
        }

        imageMessages.clear();

        getViewModel().polling = false;

    }

    /**
     * A missing file, or one of 1024 bytes or less, gets the warning dialog. Otherwise the list
     * scrolls, the voice is sent with its duration and the sent sound plays.
     */
    static void onVoiceRecorded(M2mMsgActivity activity, File file, long time) {
        // 文件过小视为麦克风无声
        if (file.exists() && file.length() > 1024) {
            activity.scrollToLastMessage();
            activity.getViewModel().sendVoice(file, time);
            activity.playAudio("file:///android_asset/sound/sent_message.mp3");
        } else {
            String message = activity.getString(R.string.ThemicrophonenosoundpleaseopenTalkeerrecordinginthemobilephoneapplicationauthorizationmanagementauthority);
            AlertDialog alertDialog = new AlertDialog.Builder(activity)
                    .create();
            alertDialog.setCanceledOnTouchOutside(false);
            alertDialog.show();
            // setContentView is called after show(), and the quxiaos view is hidden, so only the
            // queren view's listener closes the dialog.
            Window window = alertDialog.getWindow();
            window.setContentView(R.layout.alertdialog_activity);
            ((TextView) window.findViewById(R.id.alerdialg_text)).setText(message);
            window.findViewById(R.id.quxiaos).setVisibility(View.GONE);
            window.findViewById(R.id.quxiaos).setOnClickListener(new CancelDialogListener(activity, alertDialog));
            window.findViewById(R.id.queren).setOnClickListener(new ConfirmDialogListener(activity, alertDialog));
        }
    }

    /**
     * scrollY is the target of scrollTo when a message arrives while older rows are being read.
     */
    int scrollY = 0;
    /**
     * Counts messages received while the list is scrolled up; bonButton shows it, and oncBon or a
     * message arriving near the end of the list resets it.
     */
    int unreadCount = 0;

    public int firstVisiblePosition = 0;
    public int firstVisibleTop = 0;

    /**
     * Static, and sent as the jt_url extra of both chat report intents.
     */
    public static String jtUrl = "";

    /**
     * Created with the activity, so it runs on the main looper. Code 98934 shows the copy and
     * translation dialog with the text of msg.obj. Code 994343 reads ytx_url and starts the report
     * flow. Code 9889898 releases the float window.
     */
    public Handler messageHandler = new Handler() {
        public final void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 98934: {
                    M2mMsgActivity.this.showCopyTranslationDialog(msg.obj.toString());
                    break;
                }
                case 994343: {

                    try {
                        JSONObject json = new JSONObject(msg.obj.toString());
                        // When the JSON lacks ytx_url, the earlier ytxUrl is kept and the report
                        // flow still starts.
                        ytxUrl = json.getString("ytx_url");
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }


                    // From Lollipop on, a screenshot step comes first and onActivityResult opens
                    // the report for request 22. Older versions open the report directly with the
                    // same extras.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                        startActivityForResult(new Intent(M2mMsgActivity.this, ScreenShotActivity.class), 22);

                    } else {
                        Intent intent = new Intent(M2mMsgActivity.this, ChatReportActivity.class);
                        intent.putExtra("name", getViewModel().nickname);
                        intent.putExtra("avatar", getViewModel().avatar);
                        intent.putExtra("id", getViewModel().memberId);
                        intent.putExtra("jt_url", jtUrl);
                        intent.putExtra("ytx_url", ytxUrl);
                        intent.putExtra("chat_type", "m2m");
                        startActivity(intent);
                    }


                    break;
                }


                case 9889898: {
                    M2mMsgActivity.releaseFloatWindow();
                    break;
                }

                default:
                    break;
            }
        }
    };

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The report opens for request 22 whatever the result code, so a cancelled screenshot
        // still leads to it.
        if (requestCode == 22) {
            Intent intent = new Intent(M2mMsgActivity.this, ChatReportActivity.class);
            intent.putExtra("name", getViewModel().nickname);
            intent.putExtra("avatar", getViewModel().avatar);
            intent.putExtra("id", getViewModel().memberId);
            intent.putExtra("jt_url", jtUrl);
            intent.putExtra("ytx_url", ytxUrl);
            intent.putExtra("chat_type", "m2m");
            startActivity(intent);
        }
    }
}
