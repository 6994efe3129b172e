/*
 * Shares a post or topic with a chosen conversation. onCreate reads the topic id, type, author
 * nickname and avatar from the intent and asks ImMessageSender to load the chat content. When
 * onResult receives "getData", it stores the topic text and author id and fills the conversation
 * list from ConnectionManager. Tapping a group row sends the topic text to that group at once.
 * Tapping a direct row, or the author header, first runs checkBlockRelation, which signals a
 * Handler with 98787 when neither user blocks the other. Only then is the message sent and the
 * chat screen opened. The topic fields are static and shared with whatever code reads them.
 */
package com.garvira.talkeer.presentation.view.activity.top;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.garvira.framework.api.MemberInteractor;
import com.garvira.framework.api.SingletonCache;
import com.garvira.framework.singleton.InstanceCache;
import com.garvira.framework.model.Result;
import com.garvira.framework.ui.activity.BaseActivity;
import com.garvira.framework.util.Constants;
import com.garvira.framework.util.MediaFiles;
import com.garvira.framework.util.RxTask;
import com.garvira.talkeer.Application;
import com.garvira.talkeer.R;
import com.garvira.talkeer.im.adapter.ConversationAdapter;
import com.garvira.talkeer.im.conversation.BaseItem;
import com.garvira.talkeer.im.conversation.ConversationItem;
import com.garvira.talkeer.im.manager.ConnectionManager;
import com.garvira.talkeer.presentation.presenter.GroupMessagePresenter;
import com.garvira.talkeer.presentation.im.ImMessageSender;
import com.garvira.talkeer.presentation.view.activity.Chat.GrpMsgActivity;
import com.garvira.talkeer.presentation.view.activity.Chat.M2mMsgActivity;
import com.garvira.talkeer.presentation.view.activity.shares.SharingChannelsActivity;
import com.garvira.talkeer.presentation.view.widget.MyListView;
import com.tencent.imsdk.TIMConversation;

import java.util.LinkedList;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

import rx.Subscriber;

public class TopicActivity extends BaseActivity {

    ImageView avatarView;
    TextView nameView;
    MyListView listView;
    private ConversationAdapter conversationAdapter;
    /**
     * Static, so each new TopicActivity, and each getData result, overwrites what earlier
     * instances stored.
     */
    public static String topicType = "";
    public static String topicId = "";
    public static String topicMessage = "";
    String userId;
    List<BaseItem> conversations = new LinkedList<>();
    String nickname = "";
    String avatar = "";

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_topic);

        // Absent extras come back as null. A null nickname leaves the name view empty.
        topicType = getIntent().getStringExtra("type");
        topicId = getIntent().getStringExtra("id");
        nickname = getIntent().getStringExtra("nickname");
        avatar = getIntent().getStringExtra("avatar");


        this.setTitle(R.string.chataboutthis);

        // Until onResult handles getData, userId is null and topicMessage still holds its earlier
        // static value.
        ImMessageSender imMessageSender = InstanceCache.getInstance(ImMessageSender.class);
        imMessageSender.loadChatContent(topicId, topicType, TopicActivity.this);

        this.avatarView = (ImageView) findViewById(R.id.top_avtar);
        Glide.with(this).load(MediaFiles.buildImageUrl(avatar)).into(avatarView);

        // The adapter shares the conversations list, which onResult clears and refills in place.
        this.conversationAdapter = new ConversationAdapter(this, conversations);
        // The list shows no unread badges, and its rows leave taps to the list's item listener.
        this.conversationAdapter.showUnreadBadge = false;
        this.conversationAdapter.clickable = false;

        this.nameView = (TextView) findViewById(R.id.top_name);
        this.listView = (MyListView) findViewById(R.id.sharing_listview);

        this.listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Positions index straight into conversations, which onResult fills only with
                // ConversationItem objects, so the cast holds.
                ConversationItem conversationItem = (ConversationItem) TopicActivity.this.conversations.get(position);
                final String peer = conversationItem.conversation.getPeer();
                // Only group peers exactly 21 characters long, "G#" plus 19 more, send a message
                // and open the group chat. A "G#" peer of any other length does nothing.
                if (peer.startsWith("G#")) {
                    if (peer.length() == 21) {
                        InstanceCache.getInstance(GroupMessagePresenter.class).sendGroupMessage(peer, topicMessage);
                        Intent groupMessageActivity = new Intent(TopicActivity.this, GrpMsgActivity.class);
                        groupMessageActivity.putExtra("id", peer);
                        startActivity(groupMessageActivity);
                    }
                } else {
                    // Direct peers go through the block check first. The message is sent and the
                    // chat opened only when the handler receives 98787.
                    checkBlockRelation(new Handler() {
                        @Override
                        public void handleMessage(Message msg) {
                            super.handleMessage(msg);
                            if (msg.what == 98787){
                                InstanceCache.getInstance(ImMessageSender.class).sendMessage(peer, topicMessage);
                                Intent M2mMsgActivity = new Intent(TopicActivity.this, M2mMsgActivity.class);
                                M2mMsgActivity.putExtra("memberId", peer);
                                TopicActivity.this.startActivity(M2mMsgActivity);
                            }
                        }
                    }, peer);
                }
            }
        });

        this.nameView.setText(this.nickname);

        // For readAloud posts the label changes and the click opens ThumbTakeListActivity. All
        // other types open ThumbListActivity.
        if (Constants.FeedType.readAloud.name().equals(topicType)) {
            ((TextView)findViewById(R.id.mmentedsharedorlikedthispost)).setText(R.string.Contestantsandwhocommentedsharedorliked);
        }
        findViewById(R.id.mmentedsharedorlikedthispost).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (Constants.FeedType.readAloud.name().equals(topicType)) {
                    Intent thumbListActivity = new Intent(TopicActivity.this, ThumbTakeListActivity.class);
                    thumbListActivity.putExtra("id", topicId);
                    thumbListActivity.putExtra("type", topicType);
                    startActivity(thumbListActivity);
                } else {
                    Intent thumbListActivity = new Intent(TopicActivity.this, ThumbListActivity.class);
                    thumbListActivity.putExtra("id", topicId);
                    thumbListActivity.putExtra("type", topicType);
                    startActivity(thumbListActivity);
                }
            }
        });
        findViewById(R.id.hooseafriend).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The topic text travels under the "context" key, next to the topic id.
                Intent selectContactActivity = new Intent(TopicActivity.this, SelectContactActivity.class);
                selectContactActivity.putExtra("id", topicId);
                selectContactActivity.putExtra("context", topicMessage);
                startActivity(selectContactActivity);
            }
        });
        findViewById(R.id.hooseachatroom).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent chooseroomActivity = new Intent(TopicActivity.this, ChooseroomActivity.class);
                chooseroomActivity.putExtra("id", topicId);
                chooseroomActivity.putExtra("context", topicMessage);
                startActivity(chooseroomActivity);
            }
        });
        findViewById(R.id.activity_top_layout).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Does nothing before getData has set userId, or when the author is the current
                // user.
                if(userId != null && !userId.equals(Application.currentUser.getMemberId())){
                    checkBlockRelation(new Handler() {
                        @Override
                        public void handleMessage(Message msg) {
                            super.handleMessage(msg);
                            if (msg.what == 98787){
                                InstanceCache.getInstance(ImMessageSender.class).sendMessage(userId, topicMessage);
                                Intent M2mMsgActivity = new Intent(TopicActivity.this, M2mMsgActivity.class);
                                M2mMsgActivity.putExtra("memberId", userId);
                                TopicActivity.this.startActivity(M2mMsgActivity);
                            }
                        }
                    }, userId);
                }

            }
        });
    }

    // signals the handler with 98787 when there is no block between the users, otherwise shows the block dialog
    public final void checkBlockRelation(Handler handler, String userId) {
        new RxTask<String>(){

            @Override
            public void work(Subscriber<? super String> subscriber) throws Throwable {
                // A call that does not succeed emits null instead of the JSON text.
                Result<JSONObject> result = SingletonCache.getInstance(MemberInteractor.class).getBlockRelation(userId);
                subscriber.onNext(result.success ? result.data.toString() : null);
            }

            @Override
            public void onResult(String s) {
                // A null result ends silently: the handler is never signalled, so the tap that
                // started the check has no effect.
                if (s == null) {
                    return;
                }
                try {
                    JSONObject jsonObject = new JSONObject(s);
                    Log.e("____________", jsonObject.toString()+"_______"+userId);
                    // A missing key throws JSONException, which is caught below, so nothing opens.
                    // Any value other than 0 opens BlockDialogActivity with that value as a string
                    // "type".
                    int blockRelation = jsonObject.getInt("blockRelation");
                    if (blockRelation == 0){
                        handler.sendEmptyMessage(98787);
                    } else {
                        startActivity(new Intent(TopicActivity.this, BlockDialogActivity.class)
                                .putExtra("type", String.valueOf(blockRelation))
                                .putExtra("id", userId));
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }

            }
        }.execute();
    }

    @Override
    public void onResume() {
        super.onResume();
        // keepOpen works as a one-shot flag: a false value closes this screen on resume and is
        // reset to true, so the next resume stays open.
        if (!SharingChannelsActivity.keepOpen) {
            this.finish();
            SharingChannelsActivity.keepOpen = true;
        }
    }

    @Override
    public void onResult(String target, Map Params) {
        if ("getData".equals(target)) {
            // toString on a missing "msg" or "user_id" entry throws NullPointerException.
            topicMessage = Params.get("msg").toString();
            userId = Params.get("user_id").toString();
            // When the author is the current member, the author header and its caption are hidden,
            // so there is no link to chat with oneself.
            if (userId.equals(Application.instance2.getMemberId())) {
                findViewById(R.id.activity_top_layout).setVisibility(View.GONE);
                findViewById(R.id.Theauthorofthispost).setVisibility(View.GONE);
            }
            LinkedList<TIMConversation> conversations = new LinkedList<>();
            ConnectionManager connectionManager = ConnectionManager.getInstance();
            // The empty list made above is discarded and replaced by the list ConnectionManager
            // returns.
            conversations = connectionManager.getConversations();
            for (Object conversation : conversations) {
            }
            // Rebuilds from scratch and keeps only C2C and Group conversations, minus the one
            // whose peer is the author. For example, with author "123" and conversations C2C
            // "123", Group "G#…" and a system one, only the group remains.
            this.conversations.clear();
            for (TIMConversation conversation : conversations) {
                switch (conversation.getType()) {
                    case C2C:
                    case Group:
                        if (!conversation.getPeer().equals(userId)) {
                            ConversationItem conversationItem = new ConversationItem(conversation);
                            this.conversations.add(conversationItem);
                        }
                        break;
                    default:
                        break;
                }
            }
            // The adapter is attached only after the list is filled, so the first layout already
            // shows every row.
            this.listView.setAdapter(conversationAdapter);
        } else if ("choosePrefix".equals(target)) {
            // not forwarded to the base activity
        } else {
            // Every other target goes to BaseActivity's handling.
            super.onResult(target, Params);
        }
    }
}
