/*
 * Lets the user pick one of their joined group chats and share a piece of content into it.
 * onCreate starts a background query for the member's groups and turns the JSON reply into sorted,
 * letter-catalogued items for a sectioned adapter; if there are none, it shows a dialog that leads
 * to the chatroom tab instead. In parallel it parses the intent's share payload to fill a preview
 * header. The adapter reports a tapped row through the shared handler, which sends the invite and
 * any typed comment, then opens that group's message screen.
 */
package com.garvira.talkeer.presentation.view.activity.shares;

import android.app.AlertDialog;
import android.content.Intent;
import android.content.res.ColorStateList;
import android.graphics.Typeface;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.StyleSpan;
import android.text.style.TextAppearanceSpan;
import android.view.View;
import android.view.Window;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.garvira.framework.api.MemberInteractor;
import com.garvira.framework.api.SingletonCache;
import com.garvira.framework.singleton.InstanceCache;
import com.garvira.framework.util.RxTask;
import com.garvira.framework.util.MediaFiles;
import com.garvira.framework.util.StringUtil;
import com.garvira.framework.util.Constants;
import com.garvira.framework.model.Result;
import com.garvira.framework.ui.adapter.ShieldingItem;
import com.garvira.talkeer.Application;
import com.garvira.talkeer.R;
import com.garvira.talkeer.presentation.d.a.match.ReadAloudDetailPresenter;
import com.garvira.talkeer.presentation.share.ShareFriendPresenter;
import com.garvira.talkeer.presentation.share.ShareGroupPresenter;
import com.garvira.talkeer.presentation.view.adapter.SectionedRecyclerAdapter;
import com.garvira.talkeer.presentation.view.activity.Chat.ChatHomeActivity;
import com.garvira.talkeer.presentation.view.activity.Chat.GrpMsgActivity;
import com.garvira.talkeer.presentation.view.activity.MainActivity;
import com.garvira.talkeer.presentation.view.activity.TalkeerBaseActivity;
import com.garvira.talkeer.presentation.view.activity.User.SocialActivity;
import com.garvira.talkeer.presentation.view.widget.pulload.PullLoadMoreRecyclerView;
import com.garvira.talkeer.util.LetterIndexComparator;
import com.garvira.talkeer.util.PinyinHelper;
import com.garvira.talkeer.util.UserInfo;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import rx.Subscriber;

public class ChooseChatroomActivity extends TalkeerBaseActivity {
    SectionedRecyclerAdapter adapter;
    PullLoadMoreRecyclerView listView;
    LetterIndexComparator letterComparator;
    PinyinHelper pinyinConverter;
    /**
     * Built and sorted in onResult and handed to the adapter, so the positions the adapter reports
     * index this exact list; it stays null until the group query succeeds with at least one group.
     */
    List<ShieldingItem> chatrooms;
    /**
     * The object the preview header reads: either the whole payload or, for unlisted types, the
     * first element of its "datas" array.
     */
    JSONObject chatData;
    TextView nameView, contentView;
    ImageView iconView;
    /**
     * Replaced in onCreate by the "type" intent extra, which picks both the parsing rule and the
     * header layout.
     */
    String shareType = "";
    EditText inputEdit;

    /**
     * Intermediate rows holding avatar, id and nickname, cleared before each parse so a reply
     * never stacks onto an earlier one.
     */
    List<HashMap<String, Object>> chatroomMaps = new ArrayList<>();

    /**
     * Created with the no-argument constructor while the activity is being built, so messages are
     * handled on that thread's looper; the adapter is given this instance in onResult.
     */
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                // 适配器选中群聊时发送，obj 为列表位置
                case 98764:
                    // The position refers to the sorted list, so the id sent below belongs to the
                    // row the user tapped.
                    ShieldingItem chatroom = chatrooms.get((Integer) msg.obj);
                    //邀请对方加入群聊
                    try {
                        // The invite carries the whole share payload plus the inviter's name and
                        // id, taken from static fields of the two other screens.
                        JSONObject jsonObject = new JSONObject(contextJson);
                        jsonObject.put("invite_name", SharingChannelsActivity.shareTitle);
                        jsonObject.put("invite_id", ReadAloudDetailPresenter.memberId);

                        InstanceCache.get(ShareGroupPresenter.class).sendInviteRequest(chatroom.id, jsonObject.toString());

                    } catch (JSONException exception) {
                        exception.printStackTrace();
                    }
                    // inputEdit is assigned in onCreate, so by the time a row can be tapped the
                    // typed text is available; an empty box sends only the invite.
                    String inputText = inputEdit.getText().toString();
                    if (StringUtil.isNotEmpty(inputText)) {
                        //发送评论
                        InstanceCache.get(ShareGroupPresenter.class).sendMessageRequest(chatroom.id, inputText);
                    }

                    //加入群聊
                    Intent intent = new Intent(ChooseChatroomActivity.this, GrpMsgActivity.class);
                    intent.putExtra("id", chatroom.id);
                    startActivity(intent);
                    break;
            }
        }
    };

    /**
     * Raw share payload from the "str_context" intent extra; it is parsed again for each invite,
     * so later edits to chatData never reach the invite.
     */
    String contextJson;

    /**
     * Attached to the pull list; neither callback re-runs the group query in onCreate, so the
     * chatroom list is filled only once per activity.
     */
    final class PullRefreshListener implements PullLoadMoreRecyclerView.OnPullLoadMoreListener {

        @Override
        public void onRefresh() {
            // setPullLoadMoreCompleted is called right after the request is made and does not wait for the
            // friends to load.
            InstanceCache.get(ShareFriendPresenter.class).loadFriends(ChooseChatroomActivity.this);
            listView.setPullLoadMoreCompleted();
        }

        @Override
        public void onLoadMore() {
            // There is no paging here: load-more only stops the spinner.
            listView.setPullLoadMoreCompleted();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_choose_chatroom);
        listView = (PullLoadMoreRecyclerView) findViewById(R.id.fragment_list_rv);
        listView.setColorSchemeResources(R.color.yellow_off, R.color.yellow_on, R.color.yellow_off, R.color.yellow_on);
        listView.setLinearLayout();
        listView.setOnPullLoadMoreListener(new PullRefreshListener());
        pinyinConverter = PinyinHelper.getInstance();
        letterComparator = new LetterIndexComparator();

        new RxTask() {
            @Override
            public void work(Subscriber subscriber) throws Throwable {
                SingletonCache.getInstance(MemberInteractor.class);
                Result result = MemberInteractor.getPersonalGroup(Application.instance2.getMemberId());
                // A failed result passes null, which onResult treats as nothing to show after
                // stopping the spinner.
                subscriber.onNext(result.success ? result.data.toString() : null);
            }

            @Override
            public void onResult(Object result) {
                try {
                    listView.setPullLoadMoreCompleted();
                    if (result == null) {
                        return;
                    }
                    // Each element must have faceUrl, id and name; a missing key throws
                    // JSONException, which the empty catch below swallows, leaving no adapter set.
                    JSONArray jsonArray = new JSONArray((String) result);
                    Map<String, Object> map;
                    chatroomMaps.clear();
                    for (int i = 0; i < jsonArray.length(); i++) {
                        JSONObject jsonObject = jsonArray.getJSONObject(i);
                        map = new HashMap<>();
                        map.put("avatar", jsonObject.getString("faceUrl"));
                        map.put("id", jsonObject.getString("id"));
                        map.put("nickname", jsonObject.getString("name"));
                        chatroomMaps.add((HashMap<String, Object>) map);
                    }
                    // With zero groups the list stays empty and this dialog offers either
                    // dismissal or a jump to the chatroom section.
                    if (chatroomMaps.size() == 0) {// 如果群聊群为0

                        //提示
                        final TalkeerBaseActivity activity = ChooseChatroomActivity.this;
                        final String tips = getString(R.string.Youhavenocnotyetjoinedanychatrooms);
                        final AlertDialog dialog = new AlertDialog.Builder(activity,
                                R.style.newdialgsss).create();
                        dialog.setCanceledOnTouchOutside(false);
                        dialog.show();
                        Window window = dialog.getWindow();
                        window.setContentView(R.layout.alertdialog_activity);
                        TextView texttiele = (TextView) window
                                .findViewById(R.id.alerdialg_text);
                        texttiele.setText(tips);
                        ((TextView) window.findViewById(R.id.quxiaos))
                                .setText(R.string.Knowthe);
                        window.findViewById(R.id.quxiaos).setOnClickListener(
                                new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        dialog.dismiss();
                                    }
                                });
                        window.findViewById(R.id.queren).setBackgroundResource(
                                R.drawable.yellow_btn_bg);
                        ((TextView) window.findViewById(R.id.queren))
                                .setTextColor(activity.getResources().getColor(
                                        R.color.white));
                        ((TextView) window.findViewById(R.id.queren))
                                .setText(R.string.selectThechatroom);
                        window.findViewById(R.id.queren).setOnClickListener(
                                new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        // Sets the flags read by the chat home and sharing
                                        // screens, closes this chooser, then moves MainActivity's
                                        // and SocialActivity's tab hosts to fixed tabs before
                                        // dismissing the dialog.
                                        ChatHomeActivity.firstLoad = true;
                                        SharingChannelsActivity.keepOpen = false;
                                        activity.finish();
                                        MainActivity.tabHost
                                                .setCurrentTab(3);
                                        SocialActivity.tabHost
                                                .setCurrentTab(2);
                                        dialog.dismiss();
                                    }
                                });

                    } else {

                        List<ShieldingItem> newChatroom = new ArrayList<>();
                        ShieldingItem chatroom;

                        for (int i = 0; i < chatroomMaps.size(); i++) {
                            chatroom = new ShieldingItem();
                            HashMap<String, Object> friendinfo = chatroomMaps.get(i);
                            chatroom.name = friendinfo.get("nickname").toString();
                            // Appending "#" makes an empty pinyin yield "#", which falls to the
                            // "#" catalog; e.g. if the pinyin starts with "3" the check below
                            // fails and the item also goes under "#", while a pinyin starting with
                            // "m" gives "M".
                            String firstLetters = (pinyinConverter.toPinyin(friendinfo.get("nickname").toString()) + "#").substring(0, 1).toUpperCase();
                            if (firstLetters.matches("[A-Z]")) {
                                chatroom.catalog = firstLetters.toUpperCase();
                            } else {
                                chatroom.catalog = "#";
                            }
                            chatroom.avatar = friendinfo.get("avatar").toString();
                            chatroom.id = friendinfo.get("id").toString();
                            newChatroom.add(chatroom);
                        }
                        chatrooms = newChatroom;
                        // Sorting must happen before the adapter is built, because the adapter and
                        // the handler both use positions in this same list.
                        Collections.sort(chatrooms, letterComparator);
                        adapter = new SectionedRecyclerAdapter(ChooseChatroomActivity.this, chatrooms);
                        // Hands over the handler so a tapped row comes back as the selection
                        // message above; groupMode is switched on for this chooser.
                        adapter.handler = handler;
                        adapter.groupMode = true;
                        listView.setAdapter(adapter);
                    }
                } catch (JSONException ignored) {
                }
            }
        }.execute();

        try {
            findViewById(R.id.cancel).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    finish();
                }
            });

            inputEdit = (EditText) findViewById(R.id.mytimeline_edit);
            nameView = (TextView) findViewById(R.id.timeline_user_name);
            contentView = (TextView) findViewById(R.id.timeline_context);
            iconView = (ImageView) findViewById(R.id.time_lime_icon);
            // Both extras come from the launching screen, and contextJson is the same string the
            // handler later copies into each invite.
            shareType = getIntent().getStringExtra("type");
            contextJson = getIntent().getStringExtra("str_context");
            try {
                // The seven listed types treat the payload itself as the preview object; any other
                // type, for example fmr or article, expects a "datas" array and uses its first
                // element.
                if (shareType.equals(Constants.FeedType.dynamic.name())) {
                    chatData = new JSONObject(contextJson);
                } else if (shareType.equals(Constants.FeedType.group.name())) {
                    chatData = new JSONObject(contextJson);
                } else if (shareType.equals(Constants.FeedType.member.name())) {
                    chatData = new JSONObject(contextJson);
                } else if (shareType.equals(Constants.FeedType.readAloud.name())) {
                    chatData = new JSONObject(contextJson);
                } else if (shareType.equals(Constants.FeedType.matchinvite.name())) {
                    chatData = new JSONObject(contextJson);
                } else if (shareType.equals(Constants.FeedType.languageshow.name())) {
                    chatData = new JSONObject(contextJson);
                } else if (shareType.equals(Constants.FeedType.teachingVideo.name())) {
                    chatData = new JSONObject(contextJson);
                } else {
                    chatData = new JSONObject(contextJson).getJSONArray("datas").getJSONObject(0);
                }
            } catch (NullPointerException npe) {
            }

            String avatar = "";
            // Prefers "avatar" and falls back to "faceUrl"; with neither key the path stays empty
            // and the URL helper decides the result.
            if (chatData.has("avatar")) {
                avatar = chatData.getString("avatar");
            } else if (chatData.has("faceUrl")) {
                avatar = chatData.getString("faceUrl");
            }

            Integer targetCoin = 85;
            Integer targetSize = 85;
            Integer titleLength = 98;
            String avatarUrl = MediaFiles.getAvatarUrl(avatar);
            if (StringUtil.isNotEmpty(avatarUrl)) {
                Glide.with(this).load(avatarUrl).into(iconView);
            }
            // Loaded after the avatar into the same ImageView, so for language shows the video's
            // cover image is what remains shown.
            if (shareType.equals(Constants.FeedType.languageshow.name())) {
                String videoAvatarUrl = MediaFiles.getVideoImageUrl(chatData.getJSONObject("video").getString("avatar"));
                Glide.with(this).load(videoAvatarUrl).into(iconView);
            }
            // For fmr, dynamic, article, qa and traslation the title is a localized label plus the
            // current user's nickname, while the body comes from "text" or "content" depending on
            // the type.
            if (shareType.equals(Constants.FeedType.fmr.name())) {
                contentView.setText(chatData.getString("text"));
                nameView.setText(getString(R.string.fmrchatadpter) + " " + UserInfo.getInstance().nickname);
            } else if (shareType.equals(Constants.FeedType.dynamic.name())) {
                contentView.setText(chatData.getString("text"));
                nameView.setText(getString(R.string.dynamicchatadpter) + " " + UserInfo.getInstance().nickname);
            } else if (shareType.equals(Constants.FeedType.article.name())) {
                contentView.setText(chatData.getString("content"));
                nameView.setText(getString(R.string.articlechatadpter) + " " + UserInfo.getInstance().nickname);
            } else if (shareType.equals(Constants.FeedType.qa.name())) {
                contentView.setText(chatData.getString("content"));
                nameView.setText(getString(R.string.qachatadpter) + " " + UserInfo.getInstance().nickname);
            } else if (shareType.equals(Constants.FeedType.traslation.name())) {
                contentView.setText(chatData.getString("content"));
                nameView.setText(getString(R.string.traslationchatadpter) + " " + UserInfo.getInstance().nickname);
            } else if (shareType.equals(Constants.FeedType.member.name())) {
                // Member and group titles change only when the payload value is non-empty, so an
                // empty nickname or name leaves whatever the layout already shows.
                if (StringUtil.isNotEmpty(chatData.getString("nickname"))) {
                    nameView.setText(chatData.getString("nickname"));
                }
                if (StringUtil.isNotEmpty(chatData.getString("desc"))) {
                    contentView.setText(chatData.getString("desc"));
                }
            } else if (shareType.equals(Constants.FeedType.group.name())) {
                if (StringUtil.isNotEmpty(chatData.getString("name"))) {
                    nameView.setText(chatData.getString("name"));
                }
                contentView.setText(chatData.getString("introduction"));
            } else if (shareType.equals(Constants.FeedType.readAloud.name())) {
                nameView.setText(R.string.AReadAloudContest);
                contentView.setText(chatData.getString("content"));
            } else if (shareType.equals(Constants.FeedType.teachingVideo.name())) {
                nameView.setText(R.string.TeachingVideo);
                contentView.setText(chatData.getString("subject"));
            } else if (shareType.equals(Constants.FeedType.matchinvite.name())) {
                nameView.setText(R.string.AReadAloudContest);
                contentView.setText(chatData.getString("content"));
            } else if (shareType.equals(Constants.FeedType.languageshow.name())) {
                // The contest subject is shown with a fixed colour span and a bold span covering
                // its full length.
                String subject = chatData.getJSONObject("contest").getString("subject");
                SpannableStringBuilder builder = new SpannableStringBuilder(subject);
                ColorStateList colorStateList = ColorStateList.valueOf(0xff343434);
                StyleSpan styleSpan = new StyleSpan(Typeface.BOLD);
                builder.setSpan(
                        new TextAppearanceSpan(null, 0, 0, colorStateList, null), 0, subject.length(), Spanned.SPAN_EXCLUSIVE_INCLUSIVE);

                builder.setSpan(styleSpan, 0, subject.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
                contentView.setText(builder);
            }
        } catch (JSONException exception) {
            // Any missing JSON key stops the rest of the header setup at that point; the cancel
            // button and input box are already wired by then, so the chooser still works.
            exception.printStackTrace();
        }
    }
}
