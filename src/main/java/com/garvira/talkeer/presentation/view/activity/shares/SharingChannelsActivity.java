/*
 * Lets the user share one item into an existing IM conversation, their timeline, a chosen friend
 * or a chosen chat room; the item is named by the "id" and "type" intent extras. onCreate starts a
 * presenter load task picked by type, and later steps read the share data from the presenter's
 * shareJson. Tapping a conversation row opens a preview dialog, and its confirm button posts
 * message 994999 with the row position to messageHandler. The handler sends the share and any
 * typed note to a group peer directly, or to a member peer only after a block-relation lookup
 * returns 0, then opens that chat. onResume rebuilds the conversation list each time, and the
 * static keepOpen flag lets showDialog close this screen on its next resume.
 */
package com.garvira.talkeer.presentation.view.activity.shares;

import android.app.AlertDialog;
import android.content.Intent;
import android.content.res.ColorStateList;
import android.databinding.DataBindingUtil;
import android.graphics.Typeface;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.StyleSpan;
import android.text.style.TextAppearanceSpan;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.garvira.framework.api.MemberInteractor;
import com.garvira.framework.api.SingletonCache;
import com.garvira.framework.model.Result;
import com.garvira.talkeer.util.CommonUtils;
import com.garvira.framework.util.Constants;
import com.garvira.framework.util.MediaFiles;
import com.garvira.framework.util.RxTask;
import com.garvira.talkeer.R;
import com.garvira.talkeer.binding.SharingBinding;
import com.garvira.talkeer.im.adapter.ConversationAdapter;
import com.garvira.talkeer.im.conversation.BaseItem;
import com.garvira.talkeer.im.conversation.ConversationItem;
import com.garvira.talkeer.im.manager.ConnectionManager;
import com.garvira.talkeer.presentation.sharing.SharePresenter;
import com.garvira.talkeer.presentation.sharing.LoadChatListTask;
import com.garvira.talkeer.presentation.sharing.LoadDefaultChannelsTask;
import com.garvira.talkeer.presentation.sharing.LoadDynamicShareTask;
import com.garvira.talkeer.presentation.sharing.LoadGroupShareTask;
import com.garvira.talkeer.presentation.sharing.LoadMemberShareTask;
import com.garvira.talkeer.presentation.sharing.SendToGroupTask;
import com.garvira.talkeer.presentation.sharing.SendToGroupWithTextTask;
import com.garvira.talkeer.presentation.sharing.SendToMemberTask;
import com.garvira.talkeer.presentation.sharing.SendToMemberWithTextTask;
import com.garvira.talkeer.presentation.view.activity.Chat.ChatHomeActivity;
import com.garvira.talkeer.presentation.view.activity.Chat.GrpMsgActivity;
import com.garvira.talkeer.presentation.view.activity.Chat.M2mMsgActivity;
import com.garvira.talkeer.presentation.view.activity.MainActivity;
import com.garvira.talkeer.presentation.view.activity.TalkeerBaseActivity;
import com.garvira.talkeer.presentation.view.activity.top.BlockDialogActivity;
import com.garvira.talkeer.util.KeyboardUtil;
import com.tencent.imsdk.TIMConversation;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

import rx.Subscriber;

/**
 * Screen listing share targets; the presenter type holds shareJson and the flags hasTeaching and
 * hasFollowing that gate the friend and chat-room buttons.
 */
public class SharingChannelsActivity extends TalkeerBaseActivity<SharePresenter,SharingBinding>{

    /**
     * Static, so it is shared by every instance of this screen: showDialog sets it to false, and
     * any instance then calls finish() in onResume.
     */
    public static boolean keepOpen = true;

    /**
     * The same list object is handed to the adapter in onCreate and refilled in place by onResume,
     * so the adapter always reads the current rows; messageHandler indexes it with the tapped row
     * position.
     */
    private List<BaseItem> conversations = new LinkedList<BaseItem>();
    /**
     * Static title taken from the "titile" intent extra; in the matchinvite preview it is the
     * prefix of the heading, and only its characters are colored and bolded.
     */
    public static String shareTitle = "";
    private ConversationAdapter conversationAdapter;
    /**
     * One Boolean per row position, replaced in place at selectedPosition after a block lookup:
     * true when a block relation exists and false when it is 0.
     */
    public List blockStates = new ArrayList();
    String contentId = "";
    String shareType = "";
    /**
     * Note typed in the preview dialog; the confirm button stores it before posting 994999, and
     * the send callbacks read it only after the share itself has been sent.
     */
    String extraText = "";
    /**
     * Starts at -1, which makes both block-state updates skip, since they require 0 <=
     * selectedPosition < blockStates.size().
     */
    int selectedPosition = -1;
    /**
     * Created during construction on the main thread, so its messages, and the UI work in them,
     * run on the main looper. Codes: 7 scrolls to the top, 9876 stops adapter auto-refresh, and
     * 994999 sends the share to the conversation at msg.arg1.
     */
    public Handler messageHandler = new Handler() {
        @Override
        public final void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 7:
                    // fullScroll animates toward the top, and scrollTo(0, 0) then sets the
                    // position at once.
                    getBinding().sharingScroll.fullScroll(ScrollView.FOCUS_UP);
                    getBinding().sharingScroll.scrollTo(0, 0);
                    break;
                case 9876:
                    // Posted from onResume's delay thread about 3 seconds after each resume, which
                    // ends the adapter's auto-refresh window that onResume opened.
                    conversationAdapter.autoRefresh = false;
                    break;
                case 994999:
                    // arg1 is the list position from onItemClick, so this relies on conversations
                    // still holding the same rows as when the dialog opened.
                    final String peer = ((ConversationItem) conversations.get(msg.arg1)).conversation.getPeer();
                    if (peer.startsWith("G#")) {

                        // A "G#" peer is sent to only when its id is exactly 21 characters long;
                        // any other "G#" id falls through, and nothing is sent.
                        if (peer.length() == 21) {
                            // Order for groups: send the share JSON first; when that finishes,
                            // send the note if there is one; only then open the group chat with
                            // the peer in the "id" extra.
                            new SendToGroupTask(getViewModel(),peer,getViewModel().shareJson,new com.garvira.talkeer.notification.Callback(){
                                @Override
                                public void onDone() {
                                    // A note that is not a usable string skips the second send,
                                    // and the chat opens as soon as the share is sent.
                                    if(CommonUtils.isUsableString(extraText)){
                                        new SendToGroupWithTextTask(getViewModel(),peer,extraText,new com.garvira.talkeer.notification.Callback(){
                                            @Override
                                            public void onDone() {
                                                Intent intent = new Intent(SharingChannelsActivity.this, GrpMsgActivity.class);
                                                intent.putExtra("id", peer);
                                                startActivity(intent);
                                            }
                                        }).execute();
                                    } else {
                                        Intent intent = new Intent(SharingChannelsActivity.this, GrpMsgActivity.class);
                                        intent.putExtra("id", peer);
                                        startActivity(intent);
                                    }

                                }
                            }).execute();
                        }
                    } else {
                        // check block state
                        final SharingChannelsActivity activity = SharingChannelsActivity.this;
                        // Created here on the main thread, so jumpHandler runs on the main looper
                        // even though the block lookup below finishes through RxTask's onResult.
                        final Handler handler = new Handler() {
                            @Override
                            public void handleMessage(Message msg) {
                                super.handleMessage(msg);
                                // 98787 is the only code this inner handler acts on, and it is
                                // posted only when blockRelation is 0.
                                if (msg.what == 98787) {
                                    jumpHandler();
                                }
                            }

                            // Same order as the group path, but with member tasks, and
                            // M2mMsgActivity receives the peer as "memberId".
                            private void jumpHandler() {
                                new SendToMemberTask(getViewModel(),peer,getViewModel().shareJson,new com.garvira.talkeer.notification.Callback(){
                                    @Override
                                    public void onDone() {
                                        if(CommonUtils.isUsableString(extraText)){
                                            new SendToMemberWithTextTask(getViewModel(),peer,extraText,new com.garvira.talkeer.notification.Callback(){
                                                @Override
                                                public void onDone() {
                                                    Intent intent = new Intent(SharingChannelsActivity.this, M2mMsgActivity.class);
                                                    intent.putExtra("memberId", peer);
                                                    startActivity(intent);
                                                }
                                            }).execute();
                                        }else{
                                            Intent intent = new Intent(SharingChannelsActivity.this, M2mMsgActivity.class);
                                            intent.putExtra("memberId", peer);
                                            startActivity(intent);
                                        }
                                    }
                                }).execute();
                            }
                        };
                        // Before anything is sent to a member, the member interactor is asked for
                        // the block relation between the user and this peer; the send happens only
                        // after the answer comes back.
                        new RxTask<String>() {
                            @Override
                            public void onResult(String result) {
                                // A failed lookup arrives as null from work(), so nothing is sent
                                // and no dialog appears.
                                if (result == null) {
                                    return;
                                }
                                try {
                                    // A missing or non-integer "blockRelation" throws
                                    // JSONException, which is caught below, so nothing is sent.
                                    int blockRelation = new JSONObject(result).getInt("blockRelation");
                                    if (blockRelation == 0) {
                                        handler.sendEmptyMessage(98787);
                                        if (selectedPosition >= 0 && selectedPosition < blockStates.size()) {
                                            blockStates.remove(selectedPosition);
                                            blockStates.add(selectedPosition, false);
                                        }
                                    } else {
                                        // Any nonzero relation opens BlockDialogActivity instead
                                        // of sending; the relation goes as the "type" string extra
                                        // and the peer as "id".
                                        startActivity(new Intent(activity, BlockDialogActivity.class).putExtra("type", String.valueOf(blockRelation)).putExtra("id", peer));
                                        if (selectedPosition >= 0 && selectedPosition < blockStates.size()) {
                                            // remove followed by add at the same index replaces
                                            // the entry, so the list length stays the same.
                                            blockStates.remove(selectedPosition);
                                            blockStates.add(selectedPosition, true);
                                        }
                                    }
                                } catch (JSONException e) {
                                    e.printStackTrace();
                                }
                            }

                            @Override
                            public void work(Subscriber<? super String> subscriber) throws Throwable {
                                Result result = SingletonCache.getInstance(MemberInteractor.class).getBlockRelation(peer);
                                // The result data is turned into a string only on success;
                                // otherwise null goes to onResult, which then stops.
                                subscriber.onNext(result.success ? result.data.toString() : null);
                            }
                        }.execute();
                    }
                    break;

            }
        }
    };


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The presenter is built before the binding so that setViewModel below and the load tasks
        // all get the same instance.
        viewModel = new SharePresenter(this);
        binding = DataBindingUtil.setContentView(this, R.layout.activity_sharing_channels);
        getBinding().setViewModel(getViewModel());


        contentId = getIntent().getStringExtra("id");
        shareType = getIntent().getStringExtra("type");
        // The extra key is spelled "titile", and a sender must use that exact key.
        shareTitle = getIntent().getStringExtra("titile");

        SharePresenter presenter = getViewModel();
        // Shows a progress indicator before the load task starts, through the activity reference
        // the presenter holds.
        presenter.activity.showProgress(presenter.activity.getString(R.string.load_more_text));
        // member and group have their own load tasks; every other type uses the dynamic task,
        // whose constructor takes shareType before contentId, the reverse of the other two.
        if (shareType.equals(Constants.FeedType.member.name())) {
            new LoadMemberShareTask(presenter, contentId, shareType).execute();
        } else if (shareType.equals(Constants.FeedType.group.name())) {
            new LoadGroupShareTask(presenter, contentId, shareType).execute();
        } else {
            new LoadDynamicShareTask(presenter, shareType, contentId).execute();
        }

        setTitle(R.string.Sharesto);


        conversationAdapter = new ConversationAdapter(this, conversations);
        // Tapping a row is handled by the list's item listener below rather than by the adapter,
        // and unread badges are hidden on this screen.
        conversationAdapter.clickable = false;
        conversationAdapter.showUnreadBadge = false;
        // Timeline, friend and chat-room targets each get shareJson as "str_context" together with
        // the same id and type extras.
        findViewById(R.id.ytimeline).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(SharingChannelsActivity.this,MyTimelineActivity.class);
                intent.putExtra("str_context",getViewModel().shareJson);
                intent.putExtra("id", contentId);
                intent.putExtra("type", shareType);
                startActivity(intent);
            }
        });
        findViewById(R.id.hooseafriend).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // With hasTeaching false, the button shows the find-users dialog (findUser true)
                // instead of opening the friend picker.
                if (getViewModel().hasTeaching) {
                    Intent cintent = new Intent(SharingChannelsActivity.this,ChoosefriendActivity.class);
                    cintent.putExtra("str_context",getViewModel().shareJson);
                    cintent.putExtra("id", contentId);
                    cintent.putExtra("type", shareType);
                    startActivity(cintent);
                } else {
                    showDialog(true, getString(R.string.Nofriendsfindusers));
                }
            }
        });
        findViewById(R.id.hooseachatroom).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // With hasFollowing false, the button shows the chat-room dialog (findUser false)
                // instead of opening the chat-room picker.
                if (getViewModel().hasFollowing) {
                    Intent intent = new Intent(SharingChannelsActivity.this,ChooseChatroomActivity.class);
                    intent.putExtra("str_context",getViewModel().shareJson);
                    intent.putExtra("id",contentId);
                    intent.putExtra("type", shareType);
                    startActivity(intent);
                } else {
                    showDialog(false, getString(R.string.Youhavenocnotyetjoinedanychatrooms));
                }
            }
        });


        getBinding().sharingListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, final int position, long id) {
                // The target name is read from the tapped row's name view and shown after the
                // "Shareafewto" text in the dialog header.
                String sharetitile = ((TextView) view.findViewById(R.id.name)).getText().toString();
                final SharingChannelsActivity activity = SharingChannelsActivity.this;
                activity.stopFloatWindow();
                final AlertDialog dialog = new AlertDialog.Builder(activity, R.style.newdialgsss).create();
                dialog.setCanceledOnTouchOutside(false);
                dialog.show();
                Window window = dialog.getWindow();
                // Clearing both flags lets the dialog window take focus and the soft keyboard, so
                // the EditText in the custom layout can be typed into.
                window.clearFlags(WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE | WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM);
                window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE);
                // The layout is set after show(), because AlertDialog fills its window when it is
                // first shown and would otherwise replace this content.
                window.setContentView(R.layout.sharingc_channel_dialog_layout);

                final EditText editText = (EditText) window.findViewById(R.id.edit_dialog);
                TextView sharChannle = (TextView) window.findViewById(R.id.shar_to);
                sharChannle.setText(activity.getString(R.string.Shareafewto) + " " + sharetitile);

                try {
                    // Parsed once for the readAloud and matchinvite texts, which read the
                    // top-level "content".
                    JSONObject reqJson = new JSONObject(getViewModel().shareJson);
                    JSONObject s = null;

                    // For these seven types the whole shareJson is the preview object.
                    if (shareType.equals(Constants.FeedType.dynamic.name())) {
                        s = new JSONObject(getViewModel().shareJson);
                    } else if (shareType.equals(Constants.FeedType.group.name())) {
                        s = new JSONObject(getViewModel().shareJson);
                    } else if (shareType.equals(Constants.FeedType.member.name())) {
                        s = new JSONObject(getViewModel().shareJson);
                    } else if (shareType.equals(Constants.FeedType.readAloud.name())) {
                        s = new JSONObject(getViewModel().shareJson);
                    } else if (shareType.equals(Constants.FeedType.matchinvite.name())) {
                        s = new JSONObject(getViewModel().shareJson);
                    } else if (shareType.equals(Constants.FeedType.languageshow.name())) {
                        s = new JSONObject(getViewModel().shareJson);
                    } else if (shareType.equals(Constants.FeedType.teachingVideo.name())) {
                        s = new JSONObject(getViewModel().shareJson);
                    } else {
                        // Every other type, for example fmr, article, qa or traslation, reads the
                        // first element of a "datas" array; a missing array throws, and the catch
                        // below skips the rest of the preview.
                        s = reqJson.getJSONArray("datas").getJSONObject(0);
                    }
                    //shareimg icon
                    String img = "";
                    TextView text_contetc = (TextView) window.findViewById(R.id.sharing_channel_text);


                    if (s.has("avatar")) {
                        img = MediaFiles.resolveImageUrl(s.getString("avatar"));
                    }

                    // When both keys are present, "faceUrl" wins because it is read second.
                    if (s.has("faceUrl")) {
                        img = MediaFiles.resolveImageUrl(s.getString("faceUrl"));
                    }
                    if (shareType.equals(Constants.FeedType.languageshow.name())) {

                        // languageshow takes its picture from the nested video object instead, and
                        // its loaded value still passes the usable-string check below.
                        img = MediaFiles.resolveImageUrl(s.getJSONObject("video").getString("avatar"));
                        Glide.with(activity).load(img).into(((ImageView) window.findViewById(R.id.sharing_img_icon)));

                    }
                    // No load is made when no image key was found, and the icon keeps its layout
                    // default.
                    if (CommonUtils.isUsableString(img)) {
                        Glide.with(activity).load(img).into(((ImageView) window.findViewById(R.id.sharing_img_icon)));
                    }


                    if (shareType.equals(Constants.FeedType.fmr.name())) {
                        text_contetc.setText(s.getString("text"));

                    } else if (shareType.equals(Constants.FeedType.dynamic.name())) {
                        text_contetc.setText(s.getString("text"));
                    } else if (shareType.equals(Constants.FeedType.article.name())) {
                        text_contetc.setText(s.getString("content"));
                    } else if (shareType.equals(Constants.FeedType.qa.name())) {
                        text_contetc.setText(s.getString("content"));
                    } else if (shareType.equals(Constants.FeedType.traslation.name())) {
                        text_contetc.setText(s.getString("content"));
                    } else if (shareType.equals(Constants.FeedType.teachingVideo.name())) {
                        text_contetc.setText(s.getString("subject"));
                    } else if (shareType.equals(Constants.FeedType.member.name())) {
                        // getString throws when "desc" is absent, and the catch then skips the
                        // rest of the preview; an unusable desc leaves the text view as it was.
                        if (CommonUtils.isUsableString(s.getString("desc"))) {
                            text_contetc.setText(s.getString("desc"));
                        }
                    } else if (shareType.equals(Constants.FeedType.group.name())) {
                        text_contetc.setText(s.getString("introduction"));
                        // Only group and matchinvite make the heading view visible; it shows the
                        // group name in color 0xff343434 and bold.
                        window.findViewById(R.id.sharing_channel_title).setVisibility(View.VISIBLE);
                        String conversationTitle = s.getString("name");

                        SpannableStringBuilder s_title = new SpannableStringBuilder(conversationTitle);
                        ColorStateList colorStateList = ColorStateList.valueOf(0xff343434);
                        StyleSpan styleSpan = new StyleSpan(Typeface.BOLD);
                        // The color span is SPAN_EXCLUSIVE_INCLUSIVE and the bold span is
                        // SPAN_INCLUSIVE_EXCLUSIVE, and both cover the whole name.
                        s_title.setSpan(new TextAppearanceSpan(null, 0, 0, colorStateList, null), 0, conversationTitle.length(), Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
                        s_title.setSpan(styleSpan, 0, conversationTitle.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
                        ((TextView) window.findViewById(R.id.sharing_channel_title)).setText(s_title);
                    } else if (shareType.equals(Constants.FeedType.readAloud.name())) {
                        text_contetc.setText(reqJson.getString("content"));
                    } else if (shareType.equals(Constants.FeedType.matchinvite.name())) {
                        text_contetc.setText(reqJson.getString("content"));
                        window.findViewById(R.id.sharing_channel_title).setVisibility(View.VISIBLE);
                        // The heading is shareTitle plus the contest phrase, but the spans stop at
                        // shareTitle.length(); for shareTitle "Abc" only characters 0 to 3 are
                        // colored and bold.
                        String conversationTitle = shareTitle + " " + activity.getString(R.string.participatesinaReadAloudContest);
                        SpannableStringBuilder s_title = new SpannableStringBuilder(conversationTitle);
                        ColorStateList colorStateList = ColorStateList.valueOf(0xff343434);
                        StyleSpan styleSpan = new StyleSpan(Typeface.BOLD);
                        s_title.setSpan(new TextAppearanceSpan(null, 0, 0, colorStateList, null), 0, shareTitle.length(), Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
                        s_title.setSpan(styleSpan, 0, shareTitle.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
                        ((TextView) window.findViewById(R.id.sharing_channel_title)).setText(s_title);
                    } else if (shareType.equals(Constants.FeedType.languageshow.name())) {
                        // For languageshow the bolded contest subject goes into the body text
                        // view, and this branch does not make the heading view visible.
                        String title = s.getJSONObject("contest").getString("subject");
                        SpannableStringBuilder s_title = new SpannableStringBuilder(title);
                        ColorStateList colorStateList = ColorStateList.valueOf(0xff343434);
                        StyleSpan styleSpan = new StyleSpan(Typeface.BOLD);
                        s_title.setSpan(new TextAppearanceSpan(null, 0, 0, colorStateList, null), 0, title.length(), Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
                        s_title.setSpan(styleSpan, 0, title.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
                        text_contetc.setText(s_title);
                    }


                } catch (JSONException e) {
                    // A JSON error only skips the rest of the preview; the buttons below are still
                    // wired because they sit after the try block.
                    e.printStackTrace();
                }

                window.findViewById(R.id.quxiaos).setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        // The keyboard is hidden before dismissing, while the EditText is still
                        // attached.
                        KeyboardUtil.hideSoftInput(editText);
                        dialog.dismiss();
                    }
                });


                window.findViewById(R.id.queren).setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {

                        KeyboardUtil.hideSoftInput(editText);
                        dialog.dismiss();
                        final Message message = new Message();
                        message.what = 994999;
                        message.arg1 = position;
                        // The note is stored in the field before the message is posted, because
                        // the send callbacks read extraText later rather than getting it passed
                        // in.
                        extraText = editText.getText().toString();

                        // Sending goes through messageHandler, so the tapped position arrives as
                        // arg1 and the group or member branch is chosen there.
                        messageHandler.sendMessage(message);
                    }
                });

                // Requests the keyboard for the note field as soon as the dialog is built.
                KeyboardUtil.showSoftInput(editText);
            }
        });

        // Both loads start only after all listeners are wired.
        new LoadDefaultChannelsTask(getViewModel()).execute();
        new LoadChatListTask(getViewModel()).execute();

    }



    /**
     * Explains that there are no friends or no chat rooms and offers to jump there: findUser picks
     * the button label and which home tab MainActivity opens.
     */
    public final void showDialog(boolean findUser, String title) {
        AlertDialog dialog = new AlertDialog.Builder(SharingChannelsActivity.this).create();
        dialog.setCanceledOnTouchOutside(false);
        dialog.show();
        Window window = dialog.getWindow();
        window.setContentView(R.layout.alertdialog_activity);
        TextView alertTitle = (TextView) window.findViewById(R.id.alerdialg_text);
        alertTitle.setText(title);
        final AlertDialog myDialog = dialog;

        ((TextView) window.findViewById(R.id.quxiaos)).setText(R.string.Knowthe);
        window.findViewById(R.id.quxiaos).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                myDialog.dismiss();
            }
        });

        // The confirm button is restyled yellow with white text here instead of using the layout's
        // look.
        window.findViewById(R.id.queren).setBackgroundResource(R.drawable.yellow_btn_bg);
        ((TextView) window.findViewById(R.id.queren)).setTextColor(getResources().getColor(R.color.white));

        if (findUser) {
            ((TextView) window.findViewById(R.id.queren)).setText(R.string.Findoutuser);
        } else {
            ((TextView) window.findViewById(R.id.queren)).setText(R.string.selectThechatroom);
        }
        window.findViewById(R.id.queren).setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

                // Order: mark the chat home for a first load, set the static keepOpen to false so
                // any other instance of this screen finishes on resume, finish this one, then open
                // MainActivity.
                ChatHomeActivity.firstLoad = true;
                keepOpen = false;
                finish();
                Intent intent;
                if (findUser) {
                    intent = new Intent(SharingChannelsActivity.this,MainActivity.class);
                    // FLAG_ACTIVITY_CLEAR_TOP brings back an existing MainActivity and closes the
                    // activities above it, and "starttype" names the tab to show.
                    intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
                            .putExtra("starttype", Constants.ActivityName.UserHomeActivity.name());
                    startActivity(intent);
                } else {
                    intent = new Intent(SharingChannelsActivity.this,MainActivity.class);
                    intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
                            .putExtra("starttype", Constants.ActivityName.ChatHomeActivity.name());
                    startActivity(intent);
                }

                // Dismissed last, after finish() and startActivity have already been called from
                // this click.
                myDialog.dismiss();
            }
        });
    }

    @Override
    public void onResume() {
        super.onResume();

        // finish() does not return early, so the list rebuild below still runs during this call.
        if (!keepOpen) {
            finish();
        }
        // Auto-refresh is turned on for each resume, and the delayed 9876 message below turns it
        // off about 3 seconds later.
        conversationAdapter.autoRefresh = true;

        List<TIMConversation> conversationList;
        List<BaseItem> conversationItems = new LinkedList<BaseItem>();
        conversationList = ConnectionManager.getInstance().getConversations();
        for (TIMConversation conversation : conversationList) {
            conversationItems.add(new ConversationItem(conversation));
        }
        // The shared list is cleared and refilled in place, so the adapter made in onCreate sees
        // the new rows.
        conversations.clear();
        for (TIMConversation conversation : conversationList) {

            // Only one-to-one (C2C) and group conversations can be share targets; any other
            // conversation type is left out.
            switch (conversation.getType()) {
                case C2C:
                case Group:
                    conversations.add(new ConversationItem(conversation));
                    break;
                default:
                    break;
            }
        }
        // Setting the same adapter again makes the list redraw from the refilled conversations.
        getBinding().sharingListView.setAdapter(conversationAdapter);
        new Thread() {
            @Override
            public void run() {
                super.run();
                try {
                    // Runs off the main thread, and the 9876 message carries the change back to
                    // the main looper; if the thread is interrupted during the sleep, no message
                    // is sent and auto-refresh stays on.
                    sleep(3000);
                    messageHandler.sendEmptyMessage(9876);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
            }
        }.start();

    }


}
