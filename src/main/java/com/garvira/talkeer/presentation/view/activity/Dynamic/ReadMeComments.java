/*
 * Shows one recorded follow-up with its poster, voice clip, like count and comment list, and lets
 * the user post comments with @mentions. onCreate takes followId, commentId and fmrId from a JSON
 * "extraMap" extra or from separate extras, then loadDetail runs ReadMeCommentsDetailTask, whose
 * result fills detail and calls showDetail; showDetail builds the adapter and only then calls
 * loadComments. The helper listener and task classes keep a reference to this activity and read or
 * write its package-private fields, chiefly detail, pageNo, commentList, commentPosition and
 * adapter. The handler, which is also handed to the adapter, does the UI work for the message
 * codes it receives.
 */
package com.garvira.talkeer.presentation.view.activity.Dynamic;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.Html;
import android.text.Spanned;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.garvira.framework.api.MemberInteractor;
import com.garvira.framework.api.SingletonCache;
import com.garvira.framework.model.Result;
import com.garvira.talkeer.util.CommonUtils;
import com.garvira.framework.util.MediaFiles;
import com.garvira.framework.util.RxTask;
import com.garvira.talkeer.R;
import com.garvira.talkeer.presentation.view.activity.TalkeerBaseActivity;
import com.garvira.talkeer.presentation.view.adapter.CommentAdapter4;
import com.garvira.talkeer.presentation.view.widget.MyListView;
import com.garvira.talkeer.util.LogUtil;
import com.garvira.talkeer.util.KeyboardUtil;
import com.garvira.talkeer.util.MentionSpan;
import com.garvira.talkeer.util.audio.AudioPlayer;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

import rx.Subscriber;

public class ReadMeComments extends TalkeerBaseActivity {
    /**
     * Created in onCreate and stopped in onDestroy, but only while it is playing.
     */
    private AudioPlayer voicePlayer;
    /**
     * Null until ReadMeCommentsDetailTask parses the record, and each reload replaces the whole
     * map. Listeners attached in showDetail read it without a check; the tips listener, attached
     * earlier in onCreate, checks for null.
     */
    HashMap<String, Object> detail;
    CommentAdapter4 adapter;
    MyListView listView;
    ImageView personalImage;
    EditText commentEdit;
    Button praiseButton;
    /**
     * Backing list shared with the adapter. ReadMeCommentsPageTask clears it when the page number
     * it gets back is 1, and appends each page it receives.
     */
    List<HashMap<String, Object>> commentList = new ArrayList<>();
    /**
     * 1-based. The paging touch listener increments it, ReadMeCommentsSendTask resets it to 1, and
     * ReadMeCommentsPageTask overwrites it with the server's pageNo.
     */
    int pageNo = 1;
    /**
     * The largest int, so the first request asks for every comment at once.
     */
    int pageSize = Integer.MAX_VALUE;
    /**
     * An '@' plus the name of the member being mentioned, set when message 989777 arrives.
     */
    String atName;
    String followId = "";
    String commentId = "";
    /**
     * Id of the parent record. The back links open it in ReadMeContextActivity, and it is passed
     * to the adapter and to the report screen.
     */
    String fmrId = "";
    /**
     * Row index of the comment to scroll to, taken from the record request's result code. Empty
     * means no scroll; handler case 5 parses it as an int.
     */
    String commentPosition = "";
    /**
     * Each case that uses message.obj calls toString on it, so those messages must carry a
     * non-null obj.
     */
    Handler handler = new Handler() {
        @Override 
        public final void handleMessage(Message message) {
            // str3 and str wrap the name in an <at> tag so that Html.fromHtml hands it to
            // ReadMeCommentsMentionTagHandler, which acts only on "at".
            String str = "</at>";
            String str3 = "<at mid=''>";
            super.handleMessage(message);
            switch (message.what) {
                // Opens the copy/translation dialog on the text in obj.
                case 21324:
                    showCopyTranslationDialog(message.obj.toString());
                    return;
                // Passes obj's text to startFloatWindow, the same call ReadMeCommentsVoiceListener
                // makes with its JSON string.
                case 98989899:
                    startFloatWindow(message.obj.toString());
                    return;
                // Inserts an @mention of the name in obj at the cursor, after showing the keyboard
                // and focusing the box.
                case 989777:
                    KeyboardUtil.showKeyboard(commentEdit);
                    commentEdit.getText();
                    atName = "@" + message.obj.toString();
                    commentEdit.setFocusable(true);
                    commentEdit.setFocusableInTouchMode(true);
                    commentEdit.requestFocus();
                    ReadMeComments readMeComments = ReadMeComments.this;
                    String str4 = atName;
                    // The tag handler stamps followId and the '@' name onto the MentionSpan it
                    // creates.
                    ReadMeCommentsMentionTagHandler tagHandler = new ReadMeCommentsMentionTagHandler(readMeComments);
                    tagHandler.followId = readMeComments.followId;
                    tagHandler.mentionName = str4;
                    // For the name Ann the markup is <at mid=''>@Ann</at>, which gives the Spanned
                    // "@Ann" with one MentionSpan over all four characters.
                    Spanned fromHtml = Html.fromHtml(str3 + str4 + str, null, tagHandler);
                    // With no selection both ends equal the cursor, so the replace below is a
                    // plain insert.
                    int selectionStart = readMeComments.commentEdit.getSelectionStart();
                    int selectionEnd = readMeComments.commentEdit.getSelectionEnd();
                    Editable editable = readMeComments.commentEdit.getText();
                    // Replaces any selected text. The space is inserted right after the mention.
                    editable.replace(selectionStart, selectionEnd, fromHtml).insert(selectionStart + fromHtml.length(), " ");
                    return;
                // Scrolls to the comment at commentPosition. The offset is both header heights
                // plus 120 plus the heights of the rows above that index; for example, position
                // "2" sums rows 0 and 1. Only heights already recorded in itemHeights are summed,
                // and commentPosition must parse as an int, or this throws.
                case 5:
                    List<Integer> list = adapter.itemHeights;
                    String str2 = commentPosition;
                    int intValue = Integer.parseInt(str2);
                    LogUtil.logError("_________1______fs____", "" + list.size());
                    int i2 = 0;
                    for (int i = 0; i < intValue && i < list.size(); i++) {
                        i2 += list.get(i).intValue();
                    }
                    CommonUtils.animateScroll(findViewById(R.id.activity_question_lilayout).getHeight() + 120 + findViewById(R.id.text_start_homes).getHeight() + i2, (ScrollView) findViewById(R.id.read_me_comments_view));
                    listView.setSelection(intValue);
                    return;
                default:
                    break;
            }
        }
    };

    /**
     * Starts analytics page tracking under this screen's name; onPause ends it with the same name.
     */
    @Override 
    public void onResume() {
        super.onResume();
        MobclickAgent.onPageStart("ReadMeComments");
        MobclickAgent.onResume(this);
    }

    /**
     * Reads the ids before loadDetail, because the detail request is built from followId and
     * commentId.
     */
    @Override 
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.activity_read_me_comments);
        // The title comes from a static field of ReadMeContextActivity, not from this screen's
        // data.
        setTitleText(ReadMeContextActivity.langName);
        voicePlayer = new AudioPlayer();
        // Stays "" if reading the extra throws.
        String stringExtra = "";
        try {
            stringExtra = getIntent().getStringExtra("extraMap");
        }catch (NullPointerException e) {}
        
        // Parses the three ids from extraMap. getString throws on the first missing key, so ids
        // read before it keep their new values and the later ones keep ""; for example, a missing
        // commentId leaves followId set and commentId and fmrId empty.
        if (CommonUtils.isUsableString(stringExtra)) {
            try {
                JSONObject JSONObject = new JSONObject(stringExtra);
                followId = JSONObject.getString("fmrFollowId");
                commentId = JSONObject.getString("commentId");
                fmrId = JSONObject.getString("fmrId");
            }catch (JSONException e) {
                e.printStackTrace();
            }
        } else {
            // getStringExtra returns null for an absent extra, so on this path these fields can be
            // null rather than "".
            followId = getIntent().getStringExtra("id");
            try{
                commentId = getIntent().getStringExtra("fid");
            }catch (NullPointerException e) {}
            try{
                fmrId = getIntent().getStringExtra("mainid");
            } catch (NullPointerException e) {}
            
        }
        // The link back to the parent record appears only when both commentId and fmrId are
        // usable.
        if (CommonUtils.isUsableString(commentId) && CommonUtils.isUsableString(fmrId)) {
            findViewById(R.id.text_start_home).setVisibility(View.VISIBLE);
            findViewById(R.id.text_start_home).setOnClickListener(new View.OnClickListener() {
                @Override
                public final void onClick(View view) {
                    startActivity(new Intent(ReadMeComments.this, ReadMeContextActivity.class).putExtra("id", fmrId));
                }
            });
        }
        try {
            // Any usable "type" extra shows the tips view. Clicking it opens the parent record by
            // detail's fmrId and closes this screen; before detail is loaded it does nothing.
            if (CommonUtils.isUsableString(getIntent().getStringExtra("type"))) {
                findViewById(R.id.read_me_commte_tips).setVisibility(View.VISIBLE);
                findViewById(R.id.read_me_commte_tips).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public final void onClick(View view) {
                        if (detail == null) {
                            return;
                        }
                        Intent intent = new Intent(ReadMeComments.this, ReadMeContextActivity.class);
                        intent.putExtra("id", detail.get("fmrId").toString());
                        startActivity(intent);
                        finish();
                    }
                });
            }
        } catch (NullPointerException message) {
        }
        // Starts the chain: the detail request, then showDetail, then the first comment page.
        loadDetail();
        personalImage = (ImageView) findViewById(R.id.personal_center_image);
        commentEdit = (EditText) findViewById(R.id.dynamic_edit_text);
        praiseButton = (Button) findViewById(R.id.dinamic_praise);
        // Keeps each mention whole. Once text is typed inside a mention, or any of its characters
        // are removed or replaced, its MentionSpan is dropped and its text stays as plain text.
        commentEdit.addTextChangedListener(new TextWatcher() {

            @Override
            public final void beforeTextChanged(CharSequence charSequence, int i, int i2, int i3) {
                // The arguments are start, count and after. A count of 0 is a pure insert;
                // inserting nothing, or inserting at either end of the text, is ignored.
                if (i2 == 0) {
                    if (i3 <= 0 || i == 0 || i == charSequence.length()) {
                        return;
                    }
                    // A span found both just before and just after the insert point encloses that
                    // point. With "@Ann" spanning 0 to 4 and a letter typed at 2, the same span
                    // covers 1–2 and 2–3, so it is removed.
                    MentionSpan[] mentionSpanArr = commentEdit.getText().getSpans(i - 1, i, MentionSpan.class);
                    MentionSpan[] mentionSpanArr2 = commentEdit.getText().getSpans(i, i + 1, MentionSpan.class);
                    for (MentionSpan mentionSpan : mentionSpanArr) {
                        for (MentionSpan mentionSpan2 : mentionSpanArr2) {
                            if (mentionSpan.equals(mentionSpan2)) {
                                commentEdit.getText().removeSpan(mentionSpan);
                            }
                        }
                    }
                } else if (i2 > 0) {
                    for (MentionSpan mentionSpan3 : commentEdit.getText().getSpans(i, i2 + i, MentionSpan.class)) {
                        commentEdit.getText().removeSpan(mentionSpan3);
                    }
                }
            }

            @Override
            public final void afterTextChanged(Editable editable) {
            }

            @Override
            public final void onTextChanged(CharSequence charSequence, int i, int i2, int i3) {
            }
        });
    }

    /**
     * Checks the parent record after the detail load failed; str is the record id and is sent with
     * commentId. A failed request or an empty "datas" array switches to the tips view and hides
     * the content and the back link. Non-empty data changes nothing.
     */
    public final void loadDynamicContent(String str) {
        new RxTask(){
            @Override
            public void onResult(Object message) {
                Result rst = (Result) message;
                dismissProgress();
                if (rst.success) {
                    try {
                        if (new JSONObject(rst.data.toString()).getJSONArray("datas").length() <= 0) {
                            setTitleText("");
                            findViewById(R.id.activity_tpis).setVisibility(View.VISIBLE);
                            findViewById(R.id.dynamic_detaileds).setVisibility(View.GONE);
                            findViewById(R.id.activity_tpis_view).setVisibility(View.GONE);
                            findViewById(R.id.text_start_homes).setVisibility(View.GONE);
                            return;
                        }
                        return;
                    } catch (JSONException message2) {
                        dismissProgress();
                        return;
                    }
                }
                findViewById(R.id.activity_tpis).setVisibility(View.VISIBLE);
                findViewById(R.id.activity_tpis_view).setVisibility(View.GONE);
                findViewById(R.id.dynamic_detaileds).setVisibility(View.GONE);
                setTitleText("");
                findViewById(R.id.text_start_homes).setVisibility(View.GONE);
            }

            @Override
            public void work(Subscriber message) throws Throwable {
                SingletonCache.getInstance(MemberInteractor.class);
                // Emits the whole Result, which onResult casts back.
                message.onNext(MemberInteractor.getFmreadDetail(str, commentId));
            }
        }.execute();
    }

    /**
     * Fetches page pageNo. detail must already be set, since the request uses its id.
     */
    public final void loadComments() {
        new ReadMeCommentsPageTask(this).execute();
    }

    /**
     * Hides the keyboard and ends the analytics page begun in onResume.
     */
    @Override
    public void onPause() {
        super.onPause();
        KeyboardUtil.hideKeyboard(this.commentEdit);
        MobclickAgent.onPageEnd("ReadMeComments");
        MobclickAgent.onPause(this);
    }

    public final void loadDetail() {
        new ReadMeCommentsDetailTask(this).execute();
    }

    /**
     * Stops the voice clip only when one is playing.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        if (voicePlayer.playing) {
            voicePlayer.stop();
        }
    }

    /**
     * Fills the header from detail, which must hold the keys ReadMeCommentsDetailTask puts there. "second"
     * and "totalLikers" must be Integer and "liked" a Boolean, or the casts throw. Comments load
     * last because their request needs detail's id.
     */
    static void showDetail(ReadMeComments comments) {
        ((TextView) comments.findViewById(R.id.read_me_comments_name)).setText(comments.detail.get("nickname").toString());
        ((TextView) comments.findViewById(R.id.read_me_context_item_time)).setText(CommonUtils.formatFullDateTime(comments.detail.get("createTime").toString()));
        ((TextView) comments.findViewById(R.id.read_me_comments_text)).setText(comments.detail.get("summary").toString());
        // The long-press menu is attached only when the summary is usable.
        if (CommonUtils.isUsableString(comments.detail.get("summary").toString())) {
            comments.findViewById(R.id.read_me_comments_text).setOnLongClickListener(new ReadMeCommentsTextMenuListener(comments));
        }
        String obj = comments.detail.get("totalComments").toString();
        // totalComments holds a count, so its text is "0" when there are no comments, and the view
        // then keeps its layout text; 3 comments show "3".
        if (CommonUtils.isUsableString(obj) && !obj.equals("0")) {
            ((TextView) comments.findViewById(R.id.dinmic_layout_comments)).setText(String.valueOf(obj));
        }
        RelativeLayout pingfen = (RelativeLayout) comments.findViewById(R.id.read_me_conext_adpter_pingfen);
        RelativeLayout lin = (RelativeLayout) comments.findViewById(R.id.relayoutvie_layout);
        String buildImageUrl = comments.detail.get("avatar").toString();
        Integer.valueOf(85);
        Integer.valueOf(85);
        Integer.valueOf(98);
        // Falls back to the bundled drawable when no usable URL is built from the avatar.
        String buildImageUrl2 = MediaFiles.buildImageUrl(buildImageUrl);
        if (CommonUtils.isUsableString(buildImageUrl2)) {
            Glide.with(comments).load(buildImageUrl2).into((ImageView) comments.findViewById(R.id.read_me_context_item_icon));
        } else {
            Glide.with(comments).load(Integer.valueOf(R.drawable.chan_icons)).into((ImageView) comments.findViewById(R.id.read_me_context_item_icon));
        }
        comments.findViewById(R.id.read_me_context_item_icon).setOnClickListener(new ReadMeCommentsAvatarListener(comments));
        comments.findViewById(R.id.read_me_comments_name).setOnClickListener(new ReadMeCommentsNicknameListener(comments));
        comments.findViewById(R.id.dynamic_sends).setOnClickListener(new ReadMeCommentsSendListener(comments));
        // A positive duration shows the voice row with the formatted length and makes it playable.
        // A duration of 0 hides both the rating and voice rows; because INVISIBLE is used, they
        // keep their space.
        int intValue = (Integer) comments.detail.get("second");
        if (intValue > 0) {
            lin.setVisibility(View.VISIBLE);
            ((TextView) comments.findViewById(R.id.dinamic_layout_voidov)).setText(CommonUtils.formatElapsedTime(String.valueOf(intValue)));
            lin.setOnClickListener(new ReadMeCommentsVoiceListener(comments));
        } else {
            pingfen.setVisibility(View.INVISIBLE);
            lin.setVisibility(View.INVISIBLE);
        }
        // A like count of zero shows as blank rather than "0".
        int intValue2 = (Integer) comments.detail.get("totalLikers");
        if (intValue2 > 0) {
            ((TextView) comments.findViewById(R.id.praise_count)).setText(String.valueOf(intValue2));
        } else {
            ((TextView) comments.findViewById(R.id.praise_count)).setText("");
        }
        // The adapter shows commentList directly, so later changes to that list appear after
        // notifyDataSetChanged. It also receives the handler and both record ids.
        comments.adapter = new CommentAdapter4(comments, comments.commentList);
        comments.adapter.handler = comments.handler;
        comments.adapter.secondId = comments.detail.get("id").toString();
        comments.adapter.firstId = comments.fmrId;
        comments.listView = (MyListView) comments.findViewById(R.id.read_me_comments_listview);
        comments.listView.setAdapter(comments.adapter);
        // The stored flag picks the praise background; ReadMeCommentsPraiseListener flips it on
        // each tap.
        if ((Boolean) comments.detail.get("liked")) {
            comments.praiseButton.setBackgroundResource(R.drawable.praise_on);
        }else {
            comments.praiseButton.setBackgroundResource(R.drawable.btn_praise_bg);
        }
        ((ScrollView) comments.findViewById(R.id.read_me_comments_view)).setOnTouchListener(new ReadMeCommentsPagingTouchListener(comments));
        comments.praiseButton.setOnClickListener(new ReadMeCommentsPraiseListener(comments));
        // Runs last because ReadMeCommentsPageTask needs the adapter and listView made above.
        comments.loadComments();
    }

}
