/*
 * Runs the chat panel of a voice or video call screen. onCreateView takes the hosting
 * VoIPCallActivity, builds a ChatPresenter2 from its callSessionId and binds a VideoListAdapter
 * over messageList. It also sets the buttons and CallStateHelper state by call type. Incoming m2m
 * messages from the same member, and history from loadMessages via ChatHistoryLoader, are appended
 * to messageList. Picture items also go into the static pictureList, which all instances share and
 * onCreateView clears. onDestroy tears down the call state, may open the evaluation screen and
 * sends endMmt for the lesson or price id.
 */
package com.garvira.talkeer.presentation.view.base;

import android.content.Intent;
import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;

import com.garvira.framework.api.MemberInteractor;
import com.garvira.framework.api.SingletonCache;
import com.garvira.framework.api.bean.ChatMessage;
import com.garvira.framework.ui.activity.HostActivity;
import com.garvira.framework.ui.fragment.GalleryFragment;
import com.garvira.framework.util.Constants;
import com.garvira.framework.util.ParamMap;
import com.garvira.framework.util.RxTask;
import com.garvira.framework.util.StringUtil;
import com.garvira.talkeer.R;
import com.garvira.talkeer.binding.VideoCallBinding;
import com.garvira.talkeer.notification.NotificationSender;
import com.garvira.talkeer.presentation.chat.ChatPresenter2;
import com.garvira.talkeer.presentation.view.adapter.VideoListAdapter;
import com.garvira.talkeer.presentation.view.adapter.VideoListAdapter.VideoItem;
import com.garvira.talkeer.presentation.view.activity.Chat.M2mMsgActivity;
import com.garvira.talkeer.presentation.view.activity.Chat.VoIPCallActivity;
import com.garvira.talkeer.presentation.view.activity.Chat.server.FloatWindowManager;
import com.garvira.talkeer.presentation.view.activity.Chat.server.FloatWindowService;
import com.garvira.talkeer.presentation.view.activity.pay.ChatEndEvaluationActivity;
import com.garvira.talkeer.im.activity.CallAcceptActivity;
import com.garvira.talkeer.voip.CallStateHelper;

import java.io.File;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

import rx.Subscriber;

public final class VoIPCallFragment extends BaseBindingFragment<ChatPresenter2, VideoCallBinding> {


    /**
     * Backing list of chatAdapter. Additions appear on screen only after notifyDataSetChanged is
     * called on the adapter.
     */
    List<VideoItem> messageList = new ArrayList<>();
    public boolean isTiming;
    public EmotionFragment callStateHelper;
    /**
     * Set true in onCreateView and false in onDestroy().
     */
    public static boolean callActive = false;
    /**
     * Static, so it outlives each fragment. addPicture appends one map per picture item, holding
     * id and, when the content parses, uri and likeCount.
     */
    public static List<HashMap<String, Object>> pictureList = new ArrayList<>();
    public VideoListAdapter chatAdapter;
    /**
     * Filled by LanguagePriceTask from the price record. onDestroy uses it when the lesson id is
     * not usable.
     */
    public String priceId;
    public int pendingCount;
    public Animation.AnimationListener animationListener;
    Handler handler;
    /**
     * VoIPCallTimerThread adds 1 once per minute while isTiming holds. onDestroy() asks for at least 3 before
     * it opens the evaluation screen.
     */
    int elapsedMinutes;
    public VoIPCallActivity callActivity;
    int secondsElapsed;

    @Override
    public final void handleBroadcast(String event, Serializable data) {
        // Only receiveMsg events of category m2m whose memberId matches the presenter's memberId
        // are handled. Every other broadcast is ignored.
        if (Constants.EventType.receiveMsg.name().equals(event)) {
            HashMap<String, Object> params = (HashMap<String, Object>) data;
            String category = (String) params.get("category");
            if(Constants.GroupType.m2m.name().equals(category)){
                String memberId = (String) params.get("memberId");
                if (getViewModel().memberId.equals(memberId)) {
                    Integer msgId = (Integer) params.get("msgId");
                    // The id travels through the task's params. work loads the stored ChatMessage
                    // and stores its VideoItem as msg. onSuccess then records any picture, appends
                    // the item, refreshes the adapter and scrolls to the end.
                    new RxTask<Void>() {
                        @Override
                        public void work(Subscriber<? super Void> subscriber) throws Throwable {
                            Integer id = (Integer) getParam("id");
                            ChatMessage msg = SingletonCache.getInstance(NotificationSender.class).getChatMessage(id);
                            setParam("msg", toChatMessage(msg));
                        }
                        @Override
                        public void onSuccess() {
                            VideoItem msg = (VideoItem) getParam("msg");
                            addPicture(msg);
                            messageList.add(msg);
                            chatAdapter.notifyDataSetChanged();
                            scrollToBottom();
                        }
                    }.setParam("id", msgId).execute();
                }
            }

        }
    }



    // scrolls the message list to its last item after a short delay
    public void scrollToBottom(){
        // A Handler built with no Looper argument binds to the calling thread's Looper, so this
        // method must run on a thread that has one, such as the main thread. It reacts only to the
        // what code 11.
        Handler handler = new Handler(){
            @Override
            public void handleMessage(Message msg) {
                switch (msg.what){
                    case 11:
                        // An empty list is skipped so setSelection is not given -1.
                        if(chatAdapter.getCount()>0) {
                            getBinding().messageList.setSelection(chatAdapter
                                    .getCount()-1);
                        }
                        break;
                }
            }
        };
        // Each call starts a new thread for the 650 ms wait. If that thread is interrupted, no
        // scroll is posted.
        Thread thread = new Thread(){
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
     * Copies the fields one to one with no conversion. A null msg throws NullPointerException at
     * the first access.
     */
    static VideoItem toChatMessage(ChatMessage msg) {
        VideoItem item = new VideoItem();
        item.itemId = msg.id;
        item.title = msg.mid;
        item.subtitle = msg.avatar;
        item.extra = msg.readState;
        item.createdAt = msg.time;
        item.author = msg.direction;
        item.content = msg.content;
        item.status = msg.status;
        item.type = msg.type;
        item.updatedAt = msg.updateTime;
        return item;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The fragment must be hosted by a VoIPCallActivity, or this cast throws
        // ClassCastException.
        callActivity = (VoIPCallActivity)getContext();
        this.viewModel = new ChatPresenter2(this, callActivity.callSessionId);
        this.binding = DataBindingUtil.inflate(inflater, R.layout.video, null, false);
        getBinding().setPresenter(getViewModel());
        callActive = true;
        // pictureList is static, so clearing it here drops the pictures collected during an
        // earlier call.
        pictureList.clear();
        chatAdapter = new VideoListAdapter(getContext(), messageList);
        getBinding().messageList.setAdapter(chatAdapter);
        callStateHelper = new EmotionFragment();
        // Video calls show hideVideoButton and answerButton and hide endCallButton. Audio calls do
        // the reverse and also show remoteSurface.
        if(callActivity.isVideoCall) {
            getBinding().hideVideoButton.setVisibility(View.VISIBLE);
            getBinding().answerButton.setVisibility(View.VISIBLE);
            getBinding().endCallButton.setVisibility(View.GONE);
        } else {
            getBinding().hideVideoButton.setVisibility(View.GONE);
            getBinding().answerButton.setVisibility(View.GONE);
            getBinding().endCallButton.setVisibility(View.VISIBLE);
            getBinding().remoteSurface.setVisibility(View.VISIBLE);
        }
        // Places the remote SurfaceView above other media surfaces in the window.
        getBinding().remoteSurface.setZOrderMediaOverlay(true);
        getBinding();
        getBinding();
        CallStateHelper.clearCallState();
        // For audio calls the remote user id is read from CallStateHelper right after
        // clearCallState. Video calls keep the activity's existing value.
        if(!callActivity.isVideoCall) {
            callActivity.remoteUserId = CallStateHelper.getRemoteUserId();
        }
        CallStateHelper.attachRenderers();
        CallStateHelper.setupAudio();
        // The controls start with mute off and speaker on.
        getBinding().muteButton.setSelected(false);
        getBinding().speakerButton.setSelected(true);
        getBinding().messageInput.clearFocus();
        return getBinding().getRoot();
    }


    /**
     * Loads every c2c message for the presenter's memberId with an Integer.MAX_VALUE limit. A
     * failure is logged and yields an empty list. The loop runs backwards, so stored messages [a,
     * b, c] come back as [c, b, a].
     */
    public final List<VideoItem> loadMessages() {
        List<ChatMessage> messages = new ArrayList<>();
        try {
            messages = SingletonCache.getInstance(NotificationSender.class).loadC2cMessages(getViewModel().memberId, null, Integer.MAX_VALUE, true);
        } catch (Exception e) {
            e.printStackTrace();
        }
        List<VideoItem> list = new ArrayList<>();
        for(int i = messages.size()-1; i>=0; i--){
            list.add(toChatMessage(messages.get(i)));
        }
        return list;
    }

    public final void openImagePicker() {
        // The callback's reset sends each chosen path in its own one-element list, so three paths
        // give three sendImages calls.
        callback = new ParamMap() {
            @Override
            public void reset() {
                List<String> paths = (List) get("paths");
                List<String> files = new ArrayList<>();
                // put the image files.
                for(String imgFile : paths) {
                    files.add(imgFile);
                    getViewModel().sendImages(files);
                    files.clear();
                }
            }
        };
        Bundle bundle = new Bundle();
        bundle.putBoolean("camera", true);
        // The gallery screen opens with the camera allowed and at most one image, under request
        // code 8192.
        bundle.putInt("max", 1);
        bundle.putString("fragmentFullName",  GalleryFragment.class.getName());
        Intent intent = new Intent(getActivity(), HostActivity.class);
        intent.putExtras(bundle);
        startActivityForResult(intent, 8192);
    }

    public final void closeView() {
        super.setUserVisibleHint(false);
    }

    @Override
    public final void onResult(String fKey, Map rKey) {
        // For a picture result, each path whose file exists is sent on its own and missing files
        // are skipped. Any other key goes to the base onResult.
        if ("picture".equals(fKey)) {
            // get the selected image files.
            List<String> files = (ArrayList) rKey.get("files");
            // put the image files.
            for(String imgFile : files) {
                File file = new File(imgFile);
                if(file.exists()) {
                    List<String> imgs = new ArrayList<>();
                    imgs.add(imgFile);
                    getViewModel().sendImages(imgs);
                    imgs.clear();
                }
            }
            return;
        }
        super.onResult(fKey, rKey);
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    public static void addPicture(VideoItem msg){
        // Only picture items are recorded. If the content is not valid JSON with a url, the
        // exception is swallowed and the map holds only id.
        if(msg.type.equals("picture")){
            HashMap<String, Object> map = new HashMap<>();
            try {
                JSONObject result=new JSONObject(msg.content.toString());

                map.put("uri",result.getString("url"));
                map.put("likeCount","");

            } catch (JSONException e) {
            }
            map.put("id",msg.itemId);
            pictureList.add(map);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Clearing isTiming stops the minute count. Then the static flag, the floating window and
        // its service are torn down.
        isTiming=false;
        callActive = false;
        FloatWindowManager.removeSmallWindow(getContext());
        Intent stopIntent = new Intent(getActivity(), FloatWindowService.class);
        getContext().stopService(stopIntent);
        // With VoIPCallTimerThread the count reaches 3 about 150 s after that thread starts: a 30 s
        // wait, then +1 at once and +1 every 60 s.
        if(elapsedMinutes >= 3 && StringUtil.isUsableString(CallAcceptActivity.languageId)) {
            Intent iEvaluation = new Intent(callActivity, ChatEndEvaluationActivity.class);
            iEvaluation.putExtra("user_name", getViewModel().nickname);
            iEvaluation.putExtra("user_id", getViewModel().memberId);
            iEvaluation.putExtra("id",CallAcceptActivity.languageId);
            startActivity(iEvaluation);
        }
        // endMmt uses the lesson id when it is usable, otherwise priceId. If neither is usable, no
        // request is made.
        if(StringUtil.isUsableString(CallAcceptActivity.languageId)) {
            loadPriceById(CallAcceptActivity.languageId);
        } else {
            if(StringUtil.isUsableString(priceId)) {
                loadPriceById(priceId);
            }
        }
        // This is set on every destroy, whatever the evaluation and endMmt steps did.
        M2mMsgActivity.needsRefresh = true;
    }

    /**
     * Sends endMmt for the id and ignores the response. The task is started and not kept, so
     * nothing waits for it.
     */
    private void loadPriceById(final String id)
    {
        new RxTask() {
            @Override
            public void work(Subscriber subscriber) throws Throwable {
                MemberInteractor api = SingletonCache.getInstance(MemberInteractor.class);
                subscriber.onNext(api.endMmt(id));
            }
            @Override
            public void onResult(Object priceBean) {

            }
        }.execute();
    }
}
