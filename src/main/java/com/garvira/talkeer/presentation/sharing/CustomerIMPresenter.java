package com.garvira.talkeer.presentation.sharing;

import android.util.Log;

import com.garvira.framework.api.MemberInteractor;
import com.garvira.framework.api.SingletonCache;
import com.garvira.framework.model.Result;
import com.garvira.framework.util.BitmapUtils;
import com.garvira.talkeer.util.CommonUtils;
import com.garvira.framework.util.RxTask;
import com.garvira.framework.util.StorageUtils;
import com.garvira.talkeer.presentation.base.ActivityPresenter;
import com.garvira.talkeer.presentation.view.activity.MainActivity;
import com.garvira.talkeer.presentation.view.activity.My.CustomerIMActivity;
import com.garvira.talkeer.presentation.view.adapter.ChatMessageAdapter2;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import rx.Subscriber;

public final class CustomerIMPresenter extends ActivityPresenter {

    List<JSONObject> messages = new ArrayList<>();
    public Timer timer = new Timer();
    public PollTask pollTask = new PollTask();
    public boolean hasMore = true; // flag: there exists more messages on server
    public CustomerIMActivity activity; // view for current presenter
    int unreadCount = 0;
    ChatMessageAdapter2 adapter;

    public CustomerIMPresenter(CustomerIMActivity activity) {
        super(activity);
        this.activity = activity;
        this.adapter = new ChatMessageAdapter2(this.activity, messages);
    }


    public final class PollTask extends TimerTask {

        @Override
        public void run() {
            final CustomerIMPresenter presenter = CustomerIMPresenter.this;
            final String conversationId = activity.conversationId;

            new RxTask<String>() {

                @Override
                public void work(Subscriber<? super String> sub) throws Throwable {
                    MemberInteractor memberInteractor = SingletonCache.getInstance(MemberInteractor.class);
                    Result result = memberInteractor.getUnreadChatNum(MainActivity.authHeader, conversationId);

                    sub.onNext(result.success ? result.data.toString() : null);
                }

                @Override
                public void onResult(String data) {
                    if (data == null) {
                        return;
                    }
                    try {
                        JSONObject jsonData = new JSONObject(data);
                        int unreadNum = Integer.parseInt(jsonData.getString("unread"));
                        if (unreadNum > 0) {
                            presenter.loadMessages(conversationId);
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            }.execute();
        }
    }

    /**
     * send a message
     *
     * @param conversationId
     * @param message
     * @param type
     */
    public final void sendMessage(final String conversationId, final String message,
                                  final String type) {
        new RxTask<String>() {

            @Override
            public void work(Subscriber<? super String> sub) throws Throwable {
                SingletonCache.getInstance(MemberInteractor.class).sendChatMessage(MainActivity.authHeader, conversationId, message, type);

                activity.page = 1;
                loadMessages(conversationId);
            }

        }.execute();
    }

    public final void sendImages(File... files) {
        for (File file : files) {
            try {
                String imageFile = StorageUtils.getExternalDir("/media/image") + "/"
                        + file.getName().toString();
                BitmapUtils.compressImage(file.getAbsolutePath(), imageFile);
                //拍照下来的图片方向保存
                BitmapUtils.readExifRotation(imageFile);
                String base64Image = CommonUtils.fileToBase64(imageFile);
                String imageType = imageFile.substring(imageFile.lastIndexOf(".") + 1, imageFile.length());
                sendImageMessage(imageType, base64Image);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    private void sendImageMessage(final String imageType, final String content) {
        new RxTask<String>() {

            @Override
            public void work(Subscriber<? super String> sub) throws Throwable {
                MemberInteractor memberInteractor = SingletonCache.getInstance(MemberInteractor.class);
                 Result result = memberInteractor.uploadImageBase64(
                        MainActivity.authHeader, imageType, content);
                sub.onNext(result.success ? result.data.toString() : null);
            }

            @Override
            public void onResult(String data) {
                if (data == null) {
                    return;
                }
                Log.e("___onNextonNextonNext______", data);

                try {
                    JSONObject json = new JSONObject(data);
                    String image = json.getString("url");
                    sendMessage(activity.conversationId, image, "1");
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }.execute();
    }

    /**
     * load messages from current page
     */
    public final void loadMessages(final String conversationId) {
        new RxTask<String>() {

            @Override
            public void work(Subscriber<? super String> sub) throws Throwable {
                MemberInteractor memberInteractor = SingletonCache.getInstance(MemberInteractor.class);
                Result result = memberInteractor.getChatMessages(MainActivity.authHeader, conversationId, activity.page, activity.pageSize);
                sub.onNext(result.success ? result.data.toString() : null);
            }

            @Override
            public void onResult(String data) {
                if (data == null) {
                    return;
                }
                JSONObject messageList;
                try {
                    messageList = new JSONObject(data);

                    JSONArray array = messageList.getJSONArray("data");
                    activity.page = messageList.getInt("pageNo");
                    if (activity.page == 1) {
                        messages.clear();
                    }
                    List<JSONObject> list = new ArrayList<>();
                    for (int i = 0; i < array.length(); i++) {
                        list.add(new JSONObject(array.get(i).toString()));
                    }

                    if (array.length() == 0) {
                        hasMore = false;
                    }
                    Collections.reverse(messages);
                    if (activity.page != 1) {
                        unreadCount += list.size();
                    } else {
                        unreadCount = 0;
                    }
                    for (int i = 0; i < list.size(); i++) {
                        messages.add(list.get(i));
                    }
                    Collections.reverse(messages);

                    if (activity.page == 1) {

                        activity.getBinding().listView.setAdapter(adapter);
                        adapter.handler = activity.handler;

                        activity.getBinding().listView.setSelection(messages.size() - 1);
                    } else {
                        adapter.notifyDataSetChanged();
                        activity.getBinding().listView.setSelection(messages.size() - unreadCount);
                    }

                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

        }.execute();
    }

}
