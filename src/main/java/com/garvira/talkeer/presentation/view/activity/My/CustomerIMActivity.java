/*
 * Runs a customer-support chat screen: it binds a CustomerIMPresenter to the chat layout and takes
 * the conversation id from the cached user info on a background RxTask. Message loading, sending
 * and polling are left to the presenter. Text, gallery images and camera photos all go out through
 * the presenter's sendMessage and sendImages. Scrolling to the top of the idle list asks for older
 * messages, and an unread push notification reloads from page 1. The "server_im_message" entry of
 * the "user_info" preferences is cleared after each cache or push reload, and again on stop and
 * destroy.
 */
package com.garvira.talkeer.presentation.view.activity.My;

import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.widget.AbsListView;

import com.garvira.framework.api.MemberInteractor;
import com.garvira.framework.api.SingletonCache;
import com.garvira.framework.model.Result;
import com.garvira.talkeer.util.CommonUtils;
import com.garvira.framework.util.Constants;
import com.garvira.framework.util.ParamMap;
import com.garvira.framework.util.PrefStore;
import com.garvira.framework.util.RxTask;
import com.garvira.framework.util.StorageUtils;
import com.garvira.talkeer.Application;
import com.garvira.talkeer.R;
import com.garvira.talkeer.binding.ImChatLayoutBinding;
import com.garvira.talkeer.presentation.sharing.CustomerIMPresenter;
import com.garvira.talkeer.presentation.view.activity.TalkeerBaseActivity;
import com.garvira.talkeer.presentation.view.activity.Dynamic.newdynamic.NewdynamicActivity;
import com.garvira.framework.util.UniqueIds;
import com.umeng.analytics.MobclickAgent;

import java.io.File;
import java.io.Serializable;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import rx.Subscriber;

/**
 * 即时通讯聊天界面Activity
 */
public class CustomerIMActivity extends TalkeerBaseActivity<CustomerIMPresenter, ImChatLayoutBinding> {


    /**
     * Empty until the cached-user task finishes; sendClick, scroll paging and push reloads use
     * whatever value it holds at that moment, so anything sent earlier goes out with the empty id.
     */
    public String conversationId = "";

    //分页加载
    public int page = 1;
    public int pageSize = 20;

    String targetId = "";

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // 绑定视图Model
        viewModel = new CustomerIMPresenter(this);
        binding = DataBindingUtil.setContentView(this, R.layout.activity_customer_im);
        getBinding().setImChatModel(getViewModel());
        // 设置标题
        setTitleText("客服");

        // This activity's own conversationId is still empty here, so the message in the "coudes"
        // extra is sent to the member's own support conversation, whose id is the member id.
        try {
            // A missing extra gives null here, and the message is sent only when isUsableString
            // accepts the value.
            targetId = getIntent().getStringExtra("coudes");
            if(CommonUtils.isUsableString(targetId)){
                getViewModel().sendMessage(Application.instance2.getMemberId(),targetId,"0");

            }
        }catch (NullPointerException nu){}

        // 从缓存获取需要的数据
        new RxTask<String>() {

            @Override
            public void work(Subscriber<? super String> subscriber) throws Throwable {
                // 获取本地用户缓存
                Result result = SingletonCache.getInstance(MemberInteractor.class).getCachedUserInfo();
                // A failed cache read emits null, so onResult stores and loads with a null
                // conversation id.
                subscriber.onNext(result.success ? result.data.toString() : null);
            }

            @Override
            public void onResult(String conversationId) {
                CustomerIMActivity.this.conversationId = conversationId;
                Log.e("_______CustomerIMActivity______","_______________________" + CustomerIMActivity.this.conversationId);
                PrefStore.open("user_info").put("server_im_message","");

                // The first load runs in this callback rather than in onCreate, so it happens only
                // after the id has been set.
                getViewModel().loadMessages(conversationId);
            }
        }.execute();



        getBinding().listView.setOnScrollListener(new AbsListView.OnScrollListener() {
            private int firstVisibleItem ;

            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
                // 当不滚动时
                if (scrollState == SCROLL_STATE_IDLE) {
                    // 判断滚动到顶部
                    if (firstVisibleItem == 0) {
                        Log.d("_______onScroll_________", "##### 滚动到顶部 ######");
                        // onScroll records the first visible row; when scrolling settles with row
                        // 0 showing and the presenter reports more history, page is incremented
                        // and the same conversation is reloaded, though loadMessages itself
                        // receives only the id.
                        if (getViewModel().hasMore) {
                            page++;
                            getViewModel().loadMessages(conversationId);

                        }
                    }
                }

            }
            @Override
            public void onScroll(AbsListView view, int firstVisibleItem,
                                 int visibleItemCount, int totalItemCount) {
                this.firstVisibleItem = firstVisibleItem;
                if (firstVisibleItem == 0) {
                    View firstVisibleItemView = getBinding().listView.getChildAt(0);
                    if (firstVisibleItemView != null) {
                        firstVisibleItemView.getTop();
                    }
                }
            }
        });
    }

    /**
     * The field is cleared before sending; input that isUsableString rejects stays in place and
     * nothing is sent.
     */
    public void sendClick(View view) {
        String content = getBinding().messageInput.getText().toString();
        if (CommonUtils.isUsableString(content)) {
            getBinding().messageInput.setText("");
            getViewModel().sendMessage(conversationId, content, "0");
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("CustomerIMActivity");
        MobclickAgent.onPause(this);

    }

    @Override
    public void onResume() {
        super.onResume();
        MobclickAgent.onPageStart("CustomerIMActivity");
        MobclickAgent.onResume(this);
    }

    public void imageClick(View view) {
        // 调起图片选择器，多选、最大9张
        openImagePicker(true, 9);
    }

    @SuppressWarnings("unchecked")
    @Override
    public final void onResult(String type, Map data) {
        super.onResult(type, data);
        if ("picture".equals(type)) {
            // 获取到选择或拍照的照片文件列表
            List<String> filenameList = (List<String>) data.get("files");
            File[] files = new File[filenameList.size()];
            int size = filenameList.size();
            for (int i = 0; i < size; i++) {
                files[i] = new File(filenameList.get(i));
            }
            // 发送到服务器
            getViewModel().sendImages(files);
        }
    }

    public void photoClick(View view) {
        // The photo target is a new UUID-named .jpg under the external "/media/mediaAudio"
        // directory; when the ParamMap's reset runs, its "file" entry is sent as a single image.
        requestCamera(new ParamMap() {
                          @Override
                          public void reset() {
                              File f = (File) get("file");
                              getViewModel().sendImages(f);
                          }
                      }, new File(StorageUtils.getExternalDir("/media/mediaAudio"),
                UniqueIds.generateUuid() + ".jpg"));
    }

    @Override
    public final void handleBroadcast(String action, Serializable data) {
        super.handleBroadcast(action, data);
        // Only notification broadcasts whose "type" entry equals the unread push type cause a
        // reload.
        if (Constants.EventType.notification.name().equals(action)) {
            Map<String, Serializable> push = (HashMap<String, Serializable>) data;
            // 如果是新的服务器消息，那么重新获取数据
            if (push.get("type").toString().equals(Constants.PushType.unread.name())) {
                page = 1;
                getViewModel().loadMessages(conversationId);
                PrefStore.open("user_info").put("server_im_message","");
            }

        }

    }

    /**
     * Created while the activity is constructed, so this Handler is bound to the main thread's
     * Looper and handleMessage runs there.
     */
    public Handler handler = new Handler() {
        @Override
        public final void handleMessage(Message message) {
            super.handleMessage(message);

            // Only code 23324 is handled, and its obj is passed as text to showCopyTranslationDialog;
            // other codes are dropped.
            switch (message.what) {
                case 23324:
                    showCopyTranslationDialog(message.obj.toString());
                    break;
                default:
                    break;
            }
        }
    };

    @Override
    public void onStop() {
        PrefStore.open("user_info").put("server_im_message","");
        super.onStop();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The presenter's timer and pollTask are each cancelled and nulled, and the null checks
        // let either one be absent.
        CustomerIMPresenter p = getViewModel();
        if (p.timer != null) {
            p.timer.cancel();
            p.timer = null;
        }
        if (p.pollTask != null) {
            p.pollTask.cancel();
            p.pollTask = null;
        }
        PrefStore.open("user_info").put("server_im_message","");
    }
}
