/*
 * Runs the chat screen for one peer or group: it builds the message list, the input bar and the
 * toolbar panels, and hands sends and history loads to ChatConversationPresenter. The presenter
 * answers through onResult, with "showMessages" for a page of older messages and "showMessage" for
 * a single new one, and these fill the shared MessageAdapter. The adapter is given the handler
 * below, so list actions arrive as numbered messages for delete, translate, mention, report and
 * screenshot. Toolbar taps check storage, audio or camera permission first, and each denied check
 * makes a request whose code onRequestPermissionsResult maps back to the action or to an
 * explanation dialog. A call first checks upcoming appointments and then the block status before
 * ProcessDialogActivity opens.
 */
package com.garvira.talkeer.im.activity;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.databinding.DataBindingUtil;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.Fragment;
import android.text.Editable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextWatcher;
import android.text.style.ImageSpan;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AbsListView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.garvira.framework.api.MemberInteractor;
import com.garvira.framework.api.SingletonCache;
import com.garvira.framework.model.Result;
import com.garvira.framework.util.AppContext;
import com.garvira.framework.util.BitmapUtils;
import com.garvira.framework.util.Constants;
import com.garvira.framework.util.ParamMap;
import com.garvira.framework.util.RxTask;
import com.garvira.framework.util.StorageUtils;
import com.garvira.framework.util.StringUtil;
import com.garvira.talkeer.R;
import com.garvira.talkeer.binding.ChatViewBinding;
import com.garvira.talkeer.im.adapter.MessageAdapter;
import com.garvira.talkeer.im.event.MessageNotifier;
import com.garvira.talkeer.im.fragment.RecordFragment;
import com.garvira.talkeer.im.voice.ChatMessage;
import com.garvira.talkeer.im.voice.FileMessage;
import com.garvira.talkeer.im.voice.NewTypeMessage;
import com.garvira.talkeer.im.voice.TextMessage;
import com.garvira.talkeer.im.voice.VoiceMessage;
import com.garvira.talkeer.presentation.chat.detail.ChatConversationPresenter;
import com.garvira.talkeer.presentation.view.activity.Chat.M2mMsgActivity;
import com.garvira.talkeer.presentation.view.activity.Dynamic.newdynamic.NewdynamicActivity;
import com.garvira.talkeer.presentation.view.activity.My.CustomerIMActivity;
import com.garvira.talkeer.presentation.view.activity.TalkeerBaseActivity;
import com.garvira.talkeer.presentation.view.activity.misc.ChatReportActivity;
import com.garvira.talkeer.presentation.view.activity.timetab.NewbookingActivity;
import com.garvira.talkeer.presentation.view.activity.timetab.UserTableActivity;
import com.garvira.talkeer.presentation.view.base.EmotionFragment;
import com.garvira.framework.util.ActivityHelper;
import com.garvira.framework.util.UniqueIds;
import com.garvira.talkeer.util.KeyboardUtil;
import com.garvira.talkeer.util.LogUtil;
import com.garvira.talkeer.util.emoji.MusicPlayer;
import com.tencent.imsdk.TIMConversationType;
import com.tencent.imsdk.TIMMessage;
import com.umeng.analytics.MobclickAgent;

import java.io.File;
import java.io.FileOutputStream;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;

import rx.Subscriber;

public class ChatActivity extends TalkeerBaseActivity<ChatConversationPresenter, ChatViewBinding> implements View.OnClickListener, RecordFragment.RecordCallback, EmotionFragment.OnEmotionClickListener {

    /**
     * Static, so every open chat shares it; onCreate and onResume set it from this activity's own
     * intent extra "type".
     */
    public static TIMConversationType conversationType;
    public static String peerAvatar = "";
    private ImageView videoButton;
    private ImageView audioButton;
    private ImageView emotionButton;
    private FrameLayout panel;
    private EmotionFragment emotionFragment;
    private RecordFragment voiceFragment;
    private String identify;
    public ListView listView;
    /**
     * Backs the MessageAdapter created in onCreate; the handler later points this field at the
     * adapter's own list before it edits by index.
     */
    public List<ChatMessage> messages = new ArrayList<ChatMessage>();

    private TextView nameView;
    private EditText inputText;
    Button sendButton;

    private ImageView voiceButton;
    private ImageView imageButton;
    private ImageView photoButton;
    public MessageAdapter messageAdapter;
    int lastVisiblePosition = 0;

    /**
     * Each of the three broadcast event types only starts a permission request; the codes 1125,
     * 198 and 1999 are handled in onRequestPermissionsResult.
     */
    @Override
    public void handleBroadcast(String action, Serializable data) {
        super.handleBroadcast(action, data);
        if (action.equals(Constants.EventType.adsfasdfsdfasfasdfdf.name())) {
            ActivityCompat.requestPermissions(this, new String[]{android.Manifest.permission.WRITE_EXTERNAL_STORAGE}, 1125);
        } else if (action.equals(Constants.EventType.meiyouluyinquanx.name())) {
            ActivityCompat.requestPermissions(this, new String[]{android.Manifest.permission.RECORD_AUDIO}, 198);
        } else if (action.equals(Constants.EventType.meiyoushexiangtouquanx.name())) {
            ActivityCompat.requestPermissions(this, new String[]{android.Manifest.permission.CAMERA}, 1999);
        }
    }

    /**
     * The "identify" and "type" extras set here are the ones onCreate and onResume read back, so
     * any other way of starting this screen must supply both.
     */
    public static void launch(Context context, String id, TIMConversationType type) {
        Intent intent = new Intent(context, ChatActivity.class);
        intent.putExtra("identify", id);
        intent.putExtra("type", type);
        context.startActivity(intent);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Both extras are needed: identify names the peer or group, and the conversation type
        // decides whether the group-only layout below applies.
        identify = getIntent().getStringExtra("identify");
        conversationType = (TIMConversationType) getIntent().getSerializableExtra("type");
        // The presenter is built before the binding so that setViewModel has a live presenter to
        // bind.
        viewModel = new ChatConversationPresenter(this, conversationType, identify);
        binding = DataBindingUtil.setContentView(this, R.layout.activity_chat);
        getBinding().setViewModel(getViewModel());
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);

        // The customer service id gets its own screen, which receives the id as "memberId".
        if (identify.equals(NewdynamicActivity.customerServiceId)) {
            startActivity(new Intent(this, CustomerIMActivity.class).putExtra("memberId", identify));
            finish();
        }
        nameView = (TextView) findViewById(R.id.name);
        listView = (ListView) findViewById(R.id.listView);
        panel = (FrameLayout) findViewById(R.id.panel);
        inputText = (EditText) findViewById(R.id.text);
        sendButton = (Button) findViewById(R.id.send);
        voiceButton = (ImageView) findViewById(R.id.voice);
        imageButton = (ImageView) findViewById(R.id.image);
        photoButton = (ImageView) findViewById(R.id.photo);
        videoButton = (ImageView) findViewById(R.id.video);
        audioButton = (ImageView) findViewById(R.id.audio);
        emotionButton = (ImageView) findViewById(R.id.emotion);


        sendButton.setOnClickListener(this);
        voiceButton.setOnClickListener(this);
        imageButton.setOnClickListener(this);
        photoButton.setOnClickListener(this);
        videoButton.setOnClickListener(this);
        audioButton.setOnClickListener(this);
        emotionButton.setOnClickListener(this);
        findViewById(R.id.voicesss).setOnClickListener(this);

        // Touching the input closes any open panel but keeps the keyboard, since the user is about
        // to type; returning false lets the EditText still handle the touch.
        inputText.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                resetPanels(false, true);
                return false;
            }
        });

        // Send is enabled only while the input holds at least one character, so an empty text
        // message cannot be sent from the button.
        inputText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (s != null && s.length() > 0) {
                    sendButton.setEnabled(true);
                } else {
                    sendButton.setEnabled(false);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
        // The adapter receives the conversation type by name and this activity's handler, which is
        // how list items send delete, translate, mention and report requests back here.
        this.messageAdapter = new MessageAdapter(this, messages);
        messageAdapter.conversationType = conversationType.name().toString();
        listView.setAdapter(this.messageAdapter);
        messageAdapter.handler = handler;
        // Touching the message list hides both the keyboard and any panel.
        listView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                resetPanels(true, true);
                return false;
            }
        });

        // Group chats hide the toolbar, input, panel and mic views, check that the group is still
        // valid, and fetch the group name in the background.
        if (conversationType.equals(TIMConversationType.Group)) {
            getBinding().toolbarLayout.setVisibility(View.GONE);
            getBinding().inputLayout.setVisibility(View.GONE);
            getBinding().panelLayout.setVisibility(View.GONE);
            getViewModel().checkPeerValid();
            new ChatConversationPresenter.GroupNameTask(getViewModel(), identify).execute(); // 获取群名称
            getBinding().micImage.setVisibility(View.GONE);
        }


        // Loads older history when the list comes to rest at the top, and clears the unread
        // indicator once the bottom row is fully in view.
        listView.setOnScrollListener(new AbsListView.OnScrollListener() {
            private int firstVisibleItem;

            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
                //判断是否滚动到顶部
                if (scrollState == SCROLL_STATE_TOUCH_SCROLL) {
                    lastVisiblePosition = view.getLastVisiblePosition();
                }
                // The oldest shown message is the anchor for the next page; on an empty adapter
                // the presenter is passed null.
                if (scrollState == SCROLL_STATE_IDLE && firstVisibleItem == 0) {
                    MessageAdapter adapter = (MessageAdapter) view.getAdapter();
                    ChatMessage lastMessage = null;
                    if (adapter.getCount() > 0) {
                        lastMessage = adapter.getMessage(0);
                    }
                    getViewModel().loadMessages(lastMessage);
                }
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem,
                                 int visibleItemCount, int totalItemCount) {
                this.firstVisibleItem = firstVisibleItem;
                // True when the last row is on screen; the last child's bottom must also equal the
                // list height, e.g. height 1200 and bottom 1200 give 0, so a partly shown row does
                // not reset the unread count.
                if (firstVisibleItem + visibleItemCount == totalItemCount) {
                    View currentView = listView.getChildAt(listView.getChildCount() - 1);
                    if (currentView != null) {
                        int currentPosition = listView.getHeight() - currentView.getBottom();
                        if (currentPosition == 0) {
                            getViewModel().unreadCount = 0;
                            getBinding().timeText.setVisibility(View.GONE);
                        }
                    }
                }

            }
        });

        // Registered here and removed in onDestroy, so the presenter gets message notifications
        // only while this activity exists.
        MessageNotifier.getInstance().addObserver(getViewModel());
    }


    /**
     * Turns the input button, mic, voice and photo controls on or off together.
     */
    public void setInputEnabled(boolean value) {
        getBinding().inputButton.setEnabled(value);
        getBinding().micImage.setEnabled(value);
        getBinding().voiceImage.setEnabled(value);
        getBinding().photoImage.setEnabled(value);
    }


    /**
     * Opens the peer's timetable with the current peer id, nickname and the static peerAvatar.
     */
    public void ShowDialog(View view) {
        startActivity(new Intent(this, UserTableActivity.class).putExtra("mid", identify).putExtra("nickname", getViewModel().peerNickname).putExtra("avatar", peerAvatar));
    }

    /**
     * Stops the shared MusicPlayer so playback does not carry on once the chat leaves the
     * foreground.
     */
    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("ChatActivity");
        MobclickAgent.onPause(this);
        MusicPlayer.getInstance().stop();
    }

    @Override
    public void onResume() {
        MobclickAgent.onPageStart("ChatActivity");
        MobclickAgent.onResume(this);

        NewCallActivity.isAlive = false;

        // A chat opened from this one has set the static peer fields to its own; back on top,
        // this chat sets them to its peer again.
        conversationType = (TIMConversationType) getIntent().getSerializableExtra("type");
        ChatConversationPresenter.peerId = identify;
        ChatConversationPresenter.peerNickname = getViewModel().peerName;
        // The avatar is read back from the adapter, which holds the peer avatar URL for this chat.
        peerAvatar = messageAdapter.avatarUrl;

        if (conversationType.equals(TIMConversationType.Group)) {
            getViewModel().checkPeerValid();
        }
        getViewModel().collectImageUrls();
        // super.onResume runs last, after the static peer fields have been restored.
        super.onResume();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        MessageNotifier.getInstance().deleteObserver(getViewModel());
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.send) {
            // The text keeps its ImageSpans because the Editable itself is passed in; the input is
            // cleared only if building and sending return normally, and a NumberFormatException is
            // swallowed, leaving the text in place.
            try {
                final ChatMessage message = new TextMessage(inputText.getText());
                getViewModel().sendMessage(message);
                inputText.setText(null);
            } catch (NumberFormatException e) {
            }
        } else if (v.getId() == R.id.emotion) {
            // Toggle: showPanel is the state before the tap. On the first tap it is false, so the
            // panel is kept and the button is selected; on the next tap it is true, so resetPanels
            // removes the panel and the button ends up unselected.
            boolean showPanel = v.isSelected();
            resetPanels(true, showPanel);
            v.setSelected(!showPanel);
            if (v.isSelected()) {
                // The fragment is created once and reused, and its listener is set to this
                // activity so chosen emotions reach onEmotionSelected.
                if (this.emotionFragment == null) {
                    this.emotionFragment = new EmotionFragment();
                    this.emotionFragment.listener = this;
                }
                panel.setVisibility(View.VISIBLE);
                getSupportFragmentManager().beginTransaction().replace(R.id.panel, this.emotionFragment).commit();
            }
        } else if (v.getId() == R.id.voice) {
            // Storage is checked before audio, so a recording needs both; the missing one is
            // requested with code 1123 or 158.
            if (hasStoragePermission()) {
                if (hasAudioPermission()) {
                    boolean showPanel = v.isSelected();
                    resetPanels(true, showPanel);
                    v.setSelected(!showPanel);
                    if (v.isSelected()) {
                        if (voiceFragment == null) {
                            voiceFragment = RecordFragment.newInstance(this);
                        }
                        panel.setVisibility(View.VISIBLE);
                        getSupportFragmentManager().beginTransaction().replace(R.id.panel, voiceFragment).commit();
                    }
                } else {
                    ActivityCompat.requestPermissions(this, new String[]{android.Manifest.permission.RECORD_AUDIO}, 158);
                }
            } else {
                ActivityCompat.requestPermissions(this, new String[]{android.Manifest.permission.WRITE_EXTERNAL_STORAGE}, 1123);
            }

        } else if (v.getId() == R.id.image) {
            resetPanels(true, true);
            // Opens the picker for up to 9 images; the chosen paths come back in onResult under
            // the action "picture".
            openImagePicker(true, 9, new String[0]);
        } else if (v.getId() == R.id.photo) {
            if (hasStoragePermission()) {
                if (hasCameraPermission()) {
                    resetPanels(true, true);
                    // When the ParamMap's reset is called, it reads the captured File under "file"
                    // and sends it through uploadFiles; the target is a new uuid-named .jpg in the
                    // external media directory.
                    requestCamera(new ParamMap() {
                        @Override
                        public void reset() {
                            uploadFiles((File) get("file"));
                        }
                    }, new File(StorageUtils.getExternalDir("/media/mediaAudio"),
                            UniqueIds.generateUuid() + ".jpg"));
                } else {
                    Log.e("______execute_____", "__木有摄像头这个权限");
                    ActivityCompat.requestPermissions(this, new String[]{android.Manifest.permission.CAMERA}, 889);
                }
            } else {
                ActivityCompat.requestPermissions(this, new String[]{android.Manifest.permission.WRITE_EXTERNAL_STORAGE}, 8879);
            }
        } else if (v.getId() == R.id.voicesss) {
            // Sends the current input text as a NewTypeMessage of the topic content type, without
            // clearing the input.
            NewTypeMessage newTypeMessage = new NewTypeMessage(Constants.ContentType.topic.name(), inputText.getText().toString());
            getViewModel().sendMessage(newTypeMessage);
        } else if (v.getId() == R.id.video) {
            // A video call needs audio and then camera permission; the codes 198 and 199 pick the
            // denial message, and a granted 199 starts the call.
            if (hasAudioPermission()) {
                if (hasCameraPermission()) {
                    Log.e("______execute_____", "__有摄像头这个权限");

                    final ArrayList<String> ids = new ArrayList<>();
                    ids.add(identify);
                    startCall("1", "video", ids);
                } else {
                    Log.e("______execute_____", "__木有摄像头这个权限");
                    ActivityCompat.requestPermissions(this, new String[]{android.Manifest.permission.CAMERA}, 199);
                }
            } else {
                ActivityCompat.requestPermissions(this, new String[]{android.Manifest.permission.RECORD_AUDIO}, 198);
            }
        } else if (v.getId() == R.id.audio) {
            if (hasAudioPermission()) {
                final ArrayList<String> ids = new ArrayList<>();
                ids.add(identify);
                // The first argument "0" or "1" is what later reaches ProcessDialogActivity as
                // callType; code 100 equals defaultRequestCode.
                startCall("0", "voice", ids);
            } else {
                ActivityCompat.requestPermissions(this, new String[]{android.Manifest.permission.RECORD_AUDIO}, 100);
            }
        }

    }


    /**
     * Inserts the emotion key as text with an ImageSpan over all of its characters, so the field
     * shows the picture while the Editable still holds the key.
     */
    @Override
    public void onEmotionSelected(String key) {

        SpannableString spannableString = new SpannableString(key);
        BitmapDrawable d = BitmapUtils.loadSecondaryAssetDrawable("emotion/" + key + ".png");

        // 表情图片尺寸为字号的1.3倍
        d.setBounds(0, 0, (int) (1.3 * inputText.getTextSize()), (int) (1.3 * inputText.getTextSize()));

        ImageSpan imageSpan = new ImageSpan(d);
        spannableString.setSpan(imageSpan, 0, key.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

        // Replacing the selection range puts the emotion at the cursor, or over any selected text.
        int start = inputText.getSelectionStart();
        int end = inputText.getSelectionEnd();
        inputText.getText().replace(start, end, spannableString);

    }

    @Override
    public void onAudioRecorded(File audio, long duration) {
        Log.e("___file__1___", audio.length() + "_______________" + audio.getAbsolutePath());
        Log.e("___file__2___", audio.length() + "_______________" + audio.getAbsolutePath());
        // Duration arrives in milliseconds and integer division truncates it to whole seconds,
        // e.g. 2750 ms becomes 2.
        VoiceMessage voiceMessage = new VoiceMessage((duration / 1000), audio.getAbsolutePath());
        getViewModel().sendMessage(voiceMessage);
    }

    /**
     * Always deselects every toolbar button. The keyboard is hidden and the panel fragment is
     * removed and the panel hidden only when the matching flag is set.
     */
    public void resetPanels(boolean hideKeyBoard, boolean hidePanel) {
        voiceButton.setSelected(false);
        imageButton.setSelected(false);
        photoButton.setSelected(false);
        videoButton.setSelected(false);
        audioButton.setSelected(false);
        emotionButton.setSelected(false);
        if (hideKeyBoard) {
            KeyboardUtil.hideKeyboard(inputText);
        }
        if (hidePanel) {
            Fragment fragment = getSupportFragmentManager().findFragmentById(R.id.panel);
            if (fragment != null) {
                getSupportFragmentManager().beginTransaction().remove(fragment).commit();
            }
            panel.setVisibility(View.GONE);
        }
    }

    /**
     * Equals the request code used by the audio-call button, so the grant branch can start a voice
     * call.
     */
    private final int defaultRequestCode = 100;

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // An empty result, which can happen when the request is interrupted, is ignored.
        if (grantResults.length == 0) return;

        // PERMISSION_GRANTED is 0 and PERMISSION_DENIED is -1, so the sum is 0 only when all are
        // granted; one grant and one denial give 0 + -1 = -1 and lead to the denial branch.
        int permissionCode = 0;
        for (int i = 0; i < permissions.length; i++) {
            Log.e("_________permissionspermissions_______122___________", requestCode + "_______________" + permissions[i] + "_____________" + grantResults[i]);

            permissionCode = permissionCode + grantResults[i];
        }

        if (permissionCode == 0) {
            //同意权限执行操作
            if (requestCode == defaultRequestCode) {
                final ArrayList<String> ids = new ArrayList<>();
                ids.add(identify);
                startCall("0", "voice", ids);
            }
            if (requestCode == 199) {
                final ArrayList<String> ids = new ArrayList<>();
                ids.add(identify);
                startCall("1", "video", ids);
            } else if (requestCode == 1999) {
                if (hasAudioPermission()) {
                    final ArrayList<String> ids = new ArrayList<>();
                    ids.add(identify);
                    startCall("1", "video", ids);
                } else {
                    ActivityCompat.requestPermissions(this, new String[]{android.Manifest.permission.RECORD_AUDIO}, 199);
                }

            } else if (requestCode == 889) {
                resetPanels(true, true);
                requestCamera(new ParamMap() {
                    @Override
                    public void reset() {
                        uploadFiles((File) get("file"));
                    }
                }, new File(StorageUtils.getExternalDir("/media/mediaAudio"),
                        UniqueIds.generateUuid() + ".jpg"));
            } else if (requestCode == 8879) {
                if (hasCameraPermission()) {
                    resetPanels(true, true);
                    requestCamera(new ParamMap() {
                        @Override
                        public void reset() {
                            uploadFiles((File) get("file"));
                        }
                    }, new File(StorageUtils.getExternalDir("/media/mediaAudio"),
                            UniqueIds.generateUuid() + ".jpg"));
                } else {
                    Log.e("______execute_____", "__木有摄像头这个权限");
                    ActivityCompat.requestPermissions(this, new String[]{android.Manifest.permission.CAMERA}, 889);
                }
            }
        } else {
            //拒绝权限执行操作

            Log.e("__________", permissions.length + "");

            // Each denied code picks one of three explanation strings: camera (199, 1999, 889),
            // microphone (197, 198, 100, 158) or the storage text (1123, 1125, 8879).
            if (requestCode == 199) {
                showPermissionDialog(getString(R.string.UnabletoopenthecamerapleaseopenTalkeerrecordinginthemobilephoneapplicationauthorizationmanagementauthority));
            } else if (requestCode == 197) {
                showPermissionDialog(getString(R.string.ThemicrophonenosoundpleaseopenTalkeerrecordinginthemobilephoneapplicationauthorizationmanagementauthority));
            } else if (requestCode == 198) {
                showPermissionDialog(getString(R.string.ThemicrophonenosoundpleaseopenTalkeerrecordinginthemobilephoneapplicationauthorizationmanagementauthority));
            } else if (requestCode == defaultRequestCode) {
                showPermissionDialog(getString(R.string.ThemicrophonenosoundpleaseopenTalkeerrecordinginthemobilephoneapplicationauthorizationmanagementauthority));
            } else if (requestCode == 1123) {
                showPermissionDialog(getString(R.string.Sharemydsdsddsdspage));
            } else if (requestCode == 1125) {
                showPermissionDialog(getString(R.string.Sharemydsdsddsdspage));
            } else if (requestCode == 158) {
                showPermissionDialog(getString(R.string.ThemicrophonenosoundpleaseopenTalkeerrecordinginthemobilephoneapplicationauthorizationmanagementauthority));
            } else if (requestCode == 1999) {
                showPermissionDialog(getString(R.string.UnabletoopenthecamerapleaseopenTalkeerrecordinginthemobilephoneapplicationauthorizationmanagementauthority));
            } else if (requestCode == 889) {
                showPermissionDialog(getString(R.string.UnabletoopenthecamerapleaseopenTalkeerrecordinginthemobilephoneapplicationauthorizationmanagementauthority));

            } else if (requestCode == 8879) {
                showPermissionDialog(getString(R.string.Sharemydsdsddsdspage));

            }

        }

    }

    /**
     * The dialog has no cancel button and cannot be dismissed by touching outside, so the confirm
     * button is the way out.
     */
    private void showPermissionDialog(String message) {
        AlertDialog alertDialog = new AlertDialog.Builder(this).create();
        alertDialog.setCanceledOnTouchOutside(false);
        alertDialog.show();

        Window window = alertDialog.getWindow();
        // The custom layout is set on the window after show(), because the AlertDialog fills its
        // window with its own content when it is shown.
        window.setContentView(R.layout.alertdialog_activity);
        TextView messageText = (TextView) window.findViewById(R.id.alerdialg_text);
        messageText.setText(message);
        window.findViewById(R.id.quxiaos).setVisibility(View.GONE);
        ((TextView) window.findViewById(R.id.queren)).setText(R.string.Knowthe);
        ((TextView) window.findViewById(R.id.queren)).setTextColor(getResources().getColor(R.color.text_color));
        // Confirm closes the dialog and calls ActivityHelper.open for this activity.
        window.findViewById(R.id.queren).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                alertDialog.dismiss();
                new ActivityHelper(ChatActivity.this).open();
            }
        });
    }

    /**
     * Holds the first argument of the latest startCall, "0" or "1", which onResult passes to
     * openCallDialog.
     */
    String callType = "";

    /**
     * Before a call, looks up upcoming appointments in the background; if the first one began
     * under half an hour ago, the booking page opens instead of the call dialog.
     */
    private void startCall(String video, String callType, ArrayList<String> ids) {

        this.callType = video;
        new RxTask<String>() {

            @Override
            public void work(Subscriber<? super String> subscriber) throws Throwable {
                // Emits the appointment data as a JSON string, or null when the request did not
                // succeed, which onResult treats as no data.
                Result result = SingletonCache.getInstance(MemberInteractor.class).getUpcomingAppointments();
                subscriber.onNext(result.success ? result.data.toString() : null);
            }

            @Override
            public void onResult(String result) {

                try {
                    // With no usable result nothing opens, not even the call dialog.
                    if (!StringUtil.isUsableString(result)) {
                        return;
                    }
                    JSONArray jsonArray = new JSONArray(result);
                    if (jsonArray.length() > 0) {

                        // "begin" is parsed as epoch milliseconds, and the gap is begin minus now,
                        // so a past start gives a negative gap.
                        long reLong = Long.parseLong(jsonArray.getJSONObject(0).getString("begin"));
                        Date date = new Date();
                        long yangShi = date.getTime();
                        long huaJianShi = reLong - yangShi;

                        Log.e("____jsonObject_____", String.valueOf(huaJianShi));

                        // A gap below 0 is also below 28200000, so this branch means the
                        // appointment has started. At 10 minutes past, the gap is -600000, above
                        // -1800000, so the booking page opens; at 40 minutes past, -2400000 leads
                        // to the call dialog.
                        if (huaJianShi <= 28200000L && huaJianShi < 0L) {
                            if (huaJianShi > -1000 * 60 * 30) {
                                // 预约已开始不到半小时
                                startActivity(new Intent(ChatActivity.this, NewbookingActivity.class).putExtra("id", jsonArray.getJSONObject(0).getString("id")));
                            } else {
                                openCallDialog(ChatActivity.this.callType);
                            }
                        } else {
                            openCallDialog(ChatActivity.this.callType);
                        }

                    } else {
                        openCallDialog(ChatActivity.this.callType);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();

                }
            }

        }.execute();
    }

    /**
     * Asks the presenter for the block status; only a reply with what equal to 98787 opens the
     * call screen, and any other value does nothing.
     */
    public void openCallDialog(String callType) {

        getViewModel().checkBlockStatus(new Handler() {
            @Override
            public void handleMessage(Message msg) {
                super.handleMessage(msg);

                switch (msg.what) {
                    // The call screen gets this member as host, the peer as user, the "0" or "1"
                    // call type, the peer nickname and this activity as the tag.
                    case 98787:
                        Intent dialogIntent = new Intent(ChatActivity.this, ProcessDialogActivity.class);
                        dialogIntent.putExtra("HostId", AppContext.instance.getMemberId());
                        dialogIntent.putExtra("user_id", identify);
                        dialogIntent.putExtra("callType", "" + callType);
                        dialogIntent.putExtra("user_name", getViewModel().peerNickname);
                        dialogIntent.putExtra("tag", "ChatActivity");
                        startActivity(dialogIntent);
                        break;

                    default:
                        break;
                }
            }
        });
    }

    @Override
    public void onResult(String action, Map params) {
        super.onResult(action, params);
        if ("picture".equals(action)) {
            // The picker returns path strings, which are turned into Files in the same order and
            // uploaded one by one.
            List<String> filePaths = (List<String>) params.get("files");
            File[] files = new File[filePaths.size()];
            int i = 0;
            for (String path : filePaths) {
                files[i++] = new File(path);
            }
            uploadFiles(files);
        } else if ("showMessages".equals(action)) {
            // A page of history from the presenter, loaded at the top of the list.
            loadInitData((List<ChatMessage>) params.get("messages"));
        } else if ("showMessage".equals(action)) {
            ChatMessage message = (ChatMessage) params.get("message");

            if (message == null) {
                LogUtil.logError("_______messages__111_", "__1______messages等於空____");
            }
            // A single new message is appended to the adapter, and the image URLs are collected
            // again so the new item is included.
            MessageAdapter adapter = (MessageAdapter) listView.getAdapter();
            adapter.addMessage(message);
            // 重新收集图片地址
            getViewModel().collectImageUrls();
        }
    }

    /**
     * Puts a page of history above the shown messages and restores the scroll position.
     */
    private void loadInitData(List<ChatMessage> messages) {

        Log.e("_______loadInitData______", "");

        LogUtil.logError("_______messages__111_", "__1___2222___messages等於空____");

        messages.removeIf(messageAdapter::shows); // one handed on before this page came is shown already

        // Each message's time label is decided against the next message in the page, and the last
        // one gets null. Inserting each one at index 0 reverses the page, e.g. a page c, b, a ends
        // up with a, b, c at the front.
        for (int i = 0; i < messages.size(); i++) {

            ChatMessage chatMessage = messages.get(i);

            if (i != (messages.size() - 1)) {
                TIMMessage oldTimMessage = messages.get(i + 1).getMessage();
                chatMessage.setHasTime(oldTimMessage);
                this.messages.add(0, chatMessage);
            } else {
                TIMMessage oldTimMessage = null;
                chatMessage.setHasTime(oldTimMessage);
                this.messages.add(0, chatMessage);
            }
        }


        Log.e("_______loadInitData______", "");

        // The adapter is also given the page itself, and notifyDataSetChanged redraws the list.
        MessageAdapter adapter = (MessageAdapter) listView.getAdapter();
        adapter.prependMessages(messages);
        messageAdapter.notifyDataSetChanged();

        // With 20 rows already shown and 10 loaded, the count 30 exceeds 10, so the selection
        // moves to index 10 and the old top row stays in place. A first load of 10 into an empty
        // list selects index 9, the newest row.
        if (messages.size() > 0) {
            if (listView.getCount() > messages.size()) {
                listView.setSelection(messages.size());
            } else {
                listView.setSelection(messages.size() - 1);
            }
        }
        // 重新收集图片地址
        getViewModel().collectImageUrls();
    }

    /**
     * Each file is compressed into this member's image directory and the compressed copy, not the
     * original, is sent as a FileMessage.
     */
    private void uploadFiles(File... files) {
        for (File file : files) {
            // The name comes from the current millisecond clock, so a new name is made for each
            // file as the loop runs.
            String name = String.valueOf(System.currentTimeMillis()) + ".jpg";
            String fileDir = (StorageUtils.MediaDirs.imageDir(AppContext.instance.getMemberId()) + "/" + name);

            BitmapUtils.compressImage(file.getAbsolutePath(), fileDir);

            FileMessage message = new FileMessage(fileDir);
            getViewModel().sendMessage(message);
        }
    }

    /**
     * Set by the screenshot case from the tapped message; the report case reads its conversation
     * type.
     */
    public ChatMessage currentMessage;
    /**
     * Receives list actions from the adapter, where msg.what picks the action and arg1 or obj
     * carries the row index or text.
     */
    public Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);

            // The field is pointed at the adapter's list first, so removing by index here changes
            // the rows shown on screen.
            messages = messageAdapter.messages;

            switch (msg.what) {
                case 23221:
                    // arg1 is the row index to delete, e.g. 3 removes the fourth row before the
                    // list is redrawn.
                    messages.remove(msg.arg1);
                    messageAdapter.notifyDataSetChanged();
                    break;
                // 翻译
                case 23324:
                    // msg.obj carries the text shown in the copy and translation dialog.
                    showCopyTranslationDialog(msg.obj.toString());

                    break;
                // 在输入框中@名字
                case 4324:
                    // Appends "@name " and moves the cursor to the end, so input "hi" with name N
                    // becomes "hi@N "; a name that is not usable is ignored.
                    String name = msg.obj.toString();
                    if (StringUtil.isUsableString(name)) {
                        String oldStr = getBinding().inputField.getText().toString();
                        getBinding().inputField.setText(oldStr + "@" + name + " ");
                        getBinding().inputField.setSelection(getBinding().inputField.getText().toString().length());
                    }
                    break;


                // 打开举报页面
                case 54515:
                    Intent intent = new Intent(ChatActivity.this, ChatReportActivity.class);
                    // A group message reports the group name and avatar, while any other reports
                    // the peer nickname and static avatar; both pass this chat's id.
                    if (currentMessage.getMessage().getConversation().getType().equals(TIMConversationType.Group)) {
                        intent.putExtra("name", getViewModel().groupName);
                        intent.putExtra("avatar", getViewModel().groupAvatar);
                        intent.putExtra("id", identify);
                        intent.putExtra("chat_type", "");
                    } else {
                        intent.putExtra("name", getViewModel().peerNickname);
                        intent.putExtra("avatar", peerAvatar);
                        intent.putExtra("id", identify);
                        intent.putExtra("chat_type", "");
                    }

                    // The screenshot path is read from the static M2mMsgActivity.jtUrl, which the
                    // screenshot case sets before posting this one.
                    intent.putExtra("jt_url", M2mMsgActivity.jtUrl);
                    intent.putExtra("", "");
                    startActivity(intent);
                    break;
                // 截屏后打开举报页面
                case 994343:
                    // Only on Lollipop and newer, the window is saved as a PNG image file and then
                    // the report page opens; arg1 picks the message being reported.
                    currentMessage = messages.get(msg.arg1);
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                        ChatConversationPresenter presenter = getViewModel();
                        Bitmap.createBitmap(presenter.activity.getWindow().getDecorView().getRootView().getWidth(),
                                presenter.activity.getWindow().getDecorView().getRootView().getHeight(),
                                Bitmap.Config.ARGB_8888);
                        View rootView = presenter.activity.getWindow().getDecorView().getRootView();
                        // The drawing cache of the root view is the captured image, and it is
                        // released on both the success and the failure path.
                        rootView.setDrawingCacheEnabled(true);
                        rootView.buildDrawingCache();
                        Bitmap drawingCache = rootView.getDrawingCache();
                        String path = StorageUtils.getExternalDir("/media/image").getAbsolutePath() + "/" + System.currentTimeMillis()
                                + "jt.jpg";
                        M2mMsgActivity.jtUrl = path;
                        LogUtil.logError("___jt_url_________", path);
                        File file = new File(path);
                        try {
                            if (!file.exists()) {
                                file.createNewFile();
                            }
                            FileOutputStream stream = new FileOutputStream(file);
                            drawingCache.compress(Bitmap.CompressFormat.PNG, 100, stream);
                            stream.flush();
                            stream.close();
                            rootView.destroyDrawingCache();
                            // Posting 54515 through the handler opens the report page only after
                            // the file is written and its path is stored.
                            presenter.chatActivity.handler.sendEmptyMessage(54515);
                        } catch (Exception e) {
                            // On any failure while writing, the cache is released and the error
                            // logged, and the report page does not open.
                            rootView.destroyDrawingCache();
                            Log.i("Show", e.toString());
                        }
                    }
                    break;
                default:
                    break;
            }
        }
    };


}
