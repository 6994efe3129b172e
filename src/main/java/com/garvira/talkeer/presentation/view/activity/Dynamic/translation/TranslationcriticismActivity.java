/*
 * Shows one translated item for the ids given by the launching Intent: its author, text, like and
 * comment counts, its comment list and an input for new comments. onCreate reads the ids, wires
 * the input and the send button, then calls loadDetail and loadComments. Each of these runs an
 * RxTask whose work fetches from MemberInteractor and whose onResult fills the views. The Handler
 * takes messages from the comment adapter and dialogs to insert a mention, scroll to a comment,
 * reload, open the copy dialog or delete. The static translatedId is shared by every instance and
 * is put back in onResume.
 */
package com.garvira.talkeer.presentation.view.activity.Dynamic.translation;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.Html;
import android.text.Spanned;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.garvira.framework.api.MemberInteractor;
import com.garvira.framework.api.SingletonCache;
import com.garvira.framework.model.Result;
import com.garvira.framework.util.MediaFiles;
import com.garvira.framework.util.RxTask;
import com.garvira.framework.util.StringUtil;
import com.garvira.talkeer.Application;
import com.garvira.talkeer.R;
import com.garvira.talkeer.presentation.view.activity.TalkeerBaseActivity;
import com.garvira.talkeer.presentation.view.activity.User.IntroductionActivity;
import com.garvira.talkeer.presentation.view.activity.misc.DynamicReportActivity;
import com.garvira.talkeer.presentation.view.adapter.CommentAdapter6;
import com.garvira.talkeer.presentation.view.widget.MyListView;
import com.garvira.talkeer.util.CommonUtils;
import com.garvira.talkeer.util.KeyboardUtil;
import com.garvira.talkeer.util.MentionSpan;
import com.garvira.talkeer.util.ToastUtils;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import rx.Subscriber;

public class TranslationcriticismActivity extends TalkeerBaseActivity {
    /**
     * This field is static, so every instance shares it, and opening another instance overwrites
     * it. onResume sets it back to this screen's own id, which the delete case in the handler,
     * each TagHandler and CommentDeleteTask then read.
     */
    public static String translatedId = "";
    MyListView commentsListView;
    TextView praiseCountView;
    TextView commentCountView;
    EditText inputEditText;
    Button praiseButton;
    CommentAdapter6 adapter;
    /**
     * Id of the parent translation. It is passed to the inner existence check in loadDetail, the
     * links back to the parent, the report extras and the adapter's firstId.
     */
    String translationId = "";
    /**
     * This screen's own copy of translatedId, taken once in onCreate after the Intent is read, so
     * onResume can restore the shared static field.
     */
    private String ownTranslatedId = "";
    /**
     * Like state shown by praiseButton. Each detail load sets it from "liked", and each tap flips
     * it.
     */
    boolean praising = false;
    /**
     * The adapter holds this same list, so loadComments refills it in place instead of assigning a
     * new one.
     */
    List<HashMap<String, Object>> commentList = new ArrayList<>();

    String mentionText;
    /**
     * Comment id from the Intent. It goes to getTranslatedDetailByComment, and together with
     * translationId it decides whether the link to the parent is shown.
     */
    String commentId = "";
    /**
     * Set from result.code after each successful detail fetch. When usable, it is read as a row
     * index for the scroll in message 5.
     */
    String highlightPosition = "";
    /**
     * Receives messages whose what codes pick the action below. The adapter gets this handler as
     * messageHandler in onCreate, and the delete confirm dialog is given it too.
     */
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                // msg.obj holds the name to mention. It is wrapped in <at> markup so TagHandler
                // turns "@name" into a MentionSpan that carries the shared translatedId.
                case 989777:
                    KeyboardUtil.showKeyboard(inputEditText);
                    mentionText = "@" + msg.obj.toString();
                    inputEditText.setFocusable(true);
                    inputEditText.setFocusableInTouchMode(true);
                    inputEditText.requestFocus();
                    String textString = mentionText;
                    // For a name "Ann" the markup is "<at mid=''>@Ann</at>", which fromHtml turns
                    // into "@Ann" with a blue MentionSpan over its four characters.
                    String html = "<at mid=''>" + textString + "</at>";
                    TagHandler mTagHandler = new TagHandler(TranslationcriticismActivity.this);
                    mTagHandler.translatedId = translatedId;
                    mTagHandler.mention = textString;
                    Spanned spanned = Html.fromHtml(html, null, mTagHandler);
                    // Replaces the selected text, or inserts at the cursor when nothing is
                    // selected, then adds a space after the mention.
                    inputEditText.getText().replace(inputEditText.getSelectionStart(),
                            inputEditText.getSelectionEnd(), spanned).append(" ");
                    break;

                case 5: {
                    // 滚动到指定的评论
                    List<Integer> heightList = adapter.measuredHeights;
                    // Scroll target for the comment at highlightPosition: the summed heights of
                    // rows 0..pos-1 plus 10 plus the height of the header layout above the list.
                    int maxHeight = 0;
                    // For highlightPosition "2", pos is 3, so the loop adds the first three
                    // measured heights. This needs a numeric string and at least pos entries in
                    // measuredHeights.
                    int pos = Integer.parseInt(highlightPosition) + 1;

                    for (int i2 = 0; i2 < pos; i2++) {
                        maxHeight = maxHeight + heightList.get(i2);
                    }
                    StringUtil.animateScroll(maxHeight + 10 + ((LinearLayout) findViewById(R.id.activity_question_lilayout)).getHeight(), (ScrollView) findViewById(R.id.read_me_comments_view));

                    commentsListView.setSelection(pos);
                }
                break;

                // Reloads the detail for the shared translatedId.
                case 568755:
                    loadDetail(translatedId);
                    break;
                // msg.obj holds the text to offer in the copy dialog.
                case 21324:
                    String rootText = msg.obj.toString();
                    showCopyTranslationDialog(rootText);
                    break;
                // Deletes this translated item. On success it sets
                // TranslationContextActivity.needReload and closes this screen.
                case 99999:
                    final TranslationcriticismActivity activity=TranslationcriticismActivity.this;
                    // Takes the static id now into a local, so the task deletes that value even if
                    // another instance changes the static field before work runs.
                    final String translatedId=TranslationcriticismActivity.translatedId;
                    new RxTask() {
                        @Override
                        public void work(Subscriber subscriber) throws Throwable {
                            SingletonCache.get(MemberInteractor.class).deleteTranslation(translatedId);
                            subscriber.onNext(null);
                        }

                        @Override
                        public void onResult(Object result) {
                            TranslationContextActivity.needReload =true;
                            activity.finish();
                        }
                    }.execute();

                    break;

            }
        }
    };

    @Override
    public void onResume() {
        super.onResume();
        // Another instance opened on top may have overwritten the static id, so this screen's own
        // id is put back each time it returns.
        translatedId = ownTranslatedId;
        // Starts page tracking for this screen. onPause ends it under the same page name.
        MobclickAgent.onPageStart("TranslationcriticismActivity");
        MobclickAgent.onResume(this);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setContentView(R.layout.activity_translationcriticism);
        setTitle(R.string.details);

        // Two launch forms are read below: a JSON string in "extraMap", or separate "id", "cid"
        // and "mainid" extras.
        String keyid = "";
        try {
            // A missing extra leaves keyid null. The catch only swallows a NullPointerException
            // raised in this block.
            keyid = getIntent().getStringExtra("extraMap");
            Log.e("_______________key_id____", keyid);
        } catch (NullPointerException e) {
        }
        // For example, extraMap {"translatedId":"t1","commentId":"c1","translationId":"p1"} fills
        // all three ids. If a key is missing, getString throws: ids read before it are kept and
        // later ones keep their old values.
        if (StringUtil.isUsableString(keyid)) {
            JSONObject jsonObject = null;
            try {
                jsonObject = new JSONObject(keyid);
                translatedId = jsonObject.getString("translatedId");
                commentId = jsonObject.getString("commentId");
                translationId = jsonObject.getString("translationId");
            } catch (JSONException e) {
                e.printStackTrace();
            }
        } else {
            // With no "id" extra this sets the shared translatedId to null.
            translatedId = getIntent().getStringExtra("id");
            try {
                commentId = getIntent().getStringExtra("cid");
            } catch (NullPointerException e) {

            }
            try {
                translationId = getIntent().getStringExtra("mainid");
            } catch (NullPointerException e) {

            }
        }

        // Taken after both launch forms have run, so the snapshot holds whichever id was read.
        ownTranslatedId = translatedId;
        // The link to the parent translation is shown only when the screen was opened for a
        // comment and the parent id is known.
        if (StringUtil.isUsableString(commentId) && StringUtil.isUsableString(translationId)) {
            findViewById(R.id.text_start_home).setVisibility(View.VISIBLE);
            findViewById(R.id.text_start_home).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    startActivity(new Intent(TranslationcriticismActivity.this, TranslationContextActivity.class)
                            .putExtra("id", translationId));
                }
            });
        }


        inputEditText = (EditText) findViewById(R.id.dynamic_edit_text);
        adapter = new CommentAdapter6(this, commentList);
        // The adapter gets both ids and the Handler, so its rows can post the messages handled
        // above.
        adapter.firstId = translationId;
        adapter.secondId = translatedId;
        commentsListView = (MyListView) findViewById(R.id.read_me_comments_listview);

        commentsListView.setAdapter(adapter);
        adapter.messageHandler = handler;

        praiseCountView = (TextView) findViewById(R.id.praise_count);
        commentCountView = (TextView) findViewById(R.id.dinmic_layout_comments);
        praiseButton = (Button) findViewById(R.id.dinamic_praise);
        // Keeps mention spans whole. Typing strictly inside a mention, or deleting or replacing
        // any of its characters, removes its span, so an edited mention is left as plain text.
        inputEditText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                // count == 0 means pure insertion. For "@Ann" spanned 0..4, inserting at 2 finds
                // the same span at 1..2 and at 2..3 and removes it. Inserting at either end of the
                // whole text is skipped.
                if (count == 0) {
                    // 插入文字
                    if (after > 0 && start != 0 && start != s.length()) {
                        // 获取插入位置前一个字符上的span
                        MentionSpan left[] = inputEditText.getText().getSpans(
                                start - 1, start, MentionSpan.class);
                        // 获取插入位置当前字符上的span
                        MentionSpan right[] = inputEditText.getText().getSpans(
                                start, start + 1, MentionSpan.class);
                        // 如果插入位置左右两侧是同一个span，则移除该span
                        for (MentionSpan l : left)
                            for (MentionSpan r : right)
                                if (l.equals(r))
                                    inputEditText.getText().removeSpan(l);
                    }
                } else if (count > 0) {
                    // 被删除或替换的文字移除提及样式
                    for (MentionSpan span : inputEditText.getText().getSpans(start,
                            start + count, MentionSpan.class)) {
                        inputEditText.getText().removeSpan(span);
                    }
                }
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        findViewById(R.id.dynamic_sends).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The button is disabled first, so repeated taps do nothing until the request
                // returns or the input turns out to be empty.
                findViewById(R.id.dynamic_sends).setEnabled(false);
                // Taken before the input is cleared below, which happens right away rather than
                // after the request.
                final String contents = inputEditText.getText().toString();
                if (!(StringUtil.isUsableString(contents))) {
                    findViewById(R.id.dynamic_sends).setEnabled(true);
                    ToastUtils.showLongToast(getString(R.string.Saysomethings));
                    return;
                }
                // canSend allows only one comment request at a time. It is set back in onResult
                // together with the button.
                if (canSend) {
                    canSend = false;
                    new RxTask() {
                        @Override
                        public void work(Subscriber subscriber) throws Throwable {
                            SingletonCache.get(MemberInteractor.class).createTranslationComment(
                                    translatedId, contents);
                            subscriber.onNext(null);
                        }

                        @Override
                        public void onResult(Object result) {
                            // After a new comment, the parent list is marked for reload, and both
                            // the detail (for the comment count) and the list here are fetched
                            // again.
                            TranslationContextActivity.needReload =true;
                            canSend = true;
                            findViewById(R.id.dynamic_sends).setEnabled(true);
                            loadDetail(translatedId);
                            loadComments();
                        }
                    }.execute();

                }
                KeyboardUtil.hideKeyboard(inputEditText);
                inputEditText.setText("");
            }
        });

        // The progress shown here is dismissed in loadDetail's onResult.
        showProgress(getString(R.string.load_more_text));
        loadDetail(translatedId);
        loadComments();

    }

    /**
     * True when no comment request is running, as tracked in the send handler.
     */
    boolean canSend = true;

    @Override
    public void onPause() {
        super.onPause();
        KeyboardUtil.hideKeyboard(inputEditText);
        MobclickAgent.onPageEnd("TranslationcriticismActivity");
        MobclickAgent.onPause(this);
    }

    /**
     * The outer task fetches the detail for id and commentId. Its onResult first starts a second
     * task that checks whether the parent translation still has data, then fills the header from
     * the detail. Each call sets the listeners again and starts that check again.
     */
    public final void loadDetail(final String id) {
        new RxTask() {
            @Override
            public void onResult(Object result) {
                final String info = (String) result;
                // Called on every result, so the progress from onCreate closes on success and on
                // failure alike.
                dismissProgress();
                final JSONObject detail;
                final TranslationcriticismActivity activity=TranslationcriticismActivity.this;
                // Checks the parent translation. When it has no data, the tip view is shown and
                // the content is hidden, whatever the detail fetch returned.
                new RxTask() {
                    @Override
                    public void onResult(Object result) {
                        final String commentS=(String) result;
                        // A null string means the parent fetch failed. Here the button back to the
                        // parent stays hidden, unlike the missing-detail case below.
                        if (!StringUtil.isUsableString(commentS)) {
                            activity.findViewById(R.id.activity_tpis).setVisibility(View.VISIBLE);
                            activity.findViewById(R.id.activity_tpis_view).setVisibility(View.GONE);
                            activity.findViewById(R.id.text_start_homes).setVisibility(View.GONE);
                            return;
                        }
                        try {
                            JSONObject join = new JSONObject(commentS);
                            JSONArray callJSONArray = join.getJSONArray("datas");
                            if (callJSONArray.length() == 0){
                                activity.findViewById(R.id.activity_tpis).setVisibility(View.VISIBLE);
                                activity.findViewById(R.id.activity_tpis_view).setVisibility(View.GONE);
                                activity.findViewById(R.id.text_start_homes).setVisibility(View.GONE);
                            }
                        } catch (JSONException e) {
                        }
                    }

                    @Override
                    public void work(Subscriber subscriber) throws Throwable {
                        Result result = SingletonCache.get(MemberInteractor.class).
                                getTranslationDetail(translationId,"");
                        String s = null;
                        if (result.success) {
                            s = result.data.toString();
                        }
                        subscriber.onNext(s);
                    }
                }.execute();

                // A null info means the detail fetch failed, which leads to the else branch with
                // its button back to the parent.
                if (StringUtil.isUsableString(info)) {
                    try {
                        detail = new JSONObject(info);

                        ((TextView) findViewById(R.id.read_me_comments_name))
                                .setText(detail.getString("nickname").toString());

                        ((TextView) findViewById(R.id.read_me_context_item_time))
                                .setText(StringUtil.formatFullDateTime(detail
                                        .getString("createTime").toString()));

                        ((TextView) findViewById(R.id.read_me_comments_text))
                                .setText(detail.getString("content").toString());
                        // A long press on the text opens a dialog with copy, delete and report
                        // actions. Returning false leaves the long click unconsumed.
                        findViewById(R.id.read_me_comments_text).setOnLongClickListener(new View.OnLongClickListener() {
                            @Override
                            public boolean onLongClick(View v) {

                                final AlertDialog dialog = new AlertDialog.Builder(TranslationcriticismActivity.this).create();
                                dialog.setCanceledOnTouchOutside(true);
                                dialog.show();
                                Window window = dialog.getWindow();
                                window.setContentView(R.layout.dynamic_dialog_activity);
                                window.findViewById(R.id.translationss).setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        String rootStr = null;
                                        try {
                                            rootStr = detail.getString("content").toString();
                                        } catch (JSONException e) {
                                            e.printStackTrace();
                                        }
                                        if (StringUtil.isUsableString(rootStr)) {
                                            showCopyTranslationDialog(rootStr);
                                        }
                                        dialog.dismiss();
                                    }
                                });
                                //删除or举报
                                try {
                                    // Delete is hidden unless the item's author is the current
                                    // member. If "memberId" is missing, the exception leaves both
                                    // delete views visible.
                                    if (!(detail.getString("memberId").toString().equals(Application.instance2.getMemberId()))) {
                                        window.findViewById(R.id.delete).setVisibility(View.GONE);
                                        window.findViewById(R.id.delete_view).setVisibility(View.GONE);
                                    }
                                } catch (JSONException e) {
                                    e.printStackTrace();
                                }
                                window.findViewById(R.id.delete).setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        // The confirm dialog is given the Handler, whose case
                                        // 99999 runs the delete.
                                        showConfirmDialog(getString(R.string.Suretodeletethetranslation), handler);
                                        dialog.dismiss();
                                    }
                                });
                                window.findViewById(R.id.delete_report).setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        // The report screen gets the author's id, the object type
                                        // and both ids of this item. The other fields are sent
                                        // empty.
                                        Intent intent = new Intent(TranslationcriticismActivity.this, DynamicReportActivity.class);
                                        try {
                                            intent.putExtra("toId", detail.getString("memberId").toString());
                                            intent.putExtra("auditObjectType", "36");
                                            intent.putExtra("firstId", translationId);
                                            intent.putExtra("secondId", translatedId);
                                        } catch (JSONException e) {
                                            e.printStackTrace();
                                        }
                                        intent.putExtra("thirdId", "");
                                        intent.putExtra("text", "");
                                        intent.putExtra("imgUrl", "");
                                        intent.putExtra("audioUrl", "");
                                        startActivity(intent);
                                        dialog.dismiss();
                                    }
                                });
                                return false;
                            }
                        });
                        // The avatar field becomes a full image url. When that url is not usable,
                        // the bundled chan_icons image is shown instead.
                        String avatar = detail.getString("avatar").toString();
                        Integer AvatarHigh = 85;
                        Integer AvatarWidth = 85;
                        Integer size = 80 + 18;

                        String streamUrl = MediaFiles.buildImageUrl(avatar);

                        if (StringUtil.isUsableString(streamUrl)) {
                            Glide.with(TranslationcriticismActivity.this).load(streamUrl)
                            .into((ImageView) findViewById(R.id.read_me_context_item_icon));
                        } else {
                            Glide.with(TranslationcriticismActivity.this).load(R.drawable.chan_icons)
                            .into((ImageView) findViewById(R.id.read_me_context_item_icon));
                        }
                        //头像点击事件
                        findViewById(R.id.read_me_context_item_icon).setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                Intent intent = new Intent(TranslationcriticismActivity.this, IntroductionActivity.class);
                                try {
                                    intent.putExtra("id", detail.getString("memberId").toString());
                                } catch (JSONException e) {
                                    e.printStackTrace();
                                }
                                startActivity(intent);
                            }
                        });
                        // A count of zero or less is shown as empty text, not "0". The same holds
                        // for the comment count.
                        int praises = detail.getInt("likers");
                        if (praises > 0) {
                            praiseCountView.setText(String.valueOf(praises));
                        } else {
                            praiseCountView.setText("");
                        }
                        int comments = detail.getInt("comments");
                        if (comments > 0) {
                            commentCountView.setText(String.valueOf(comments));
                        } else {
                            commentCountView.setText("");
                        }

                        // Syncs the local like state with the server on every detail load, so taps
                        // always start from the last loaded state.
                        praising = detail.getBoolean("liked");
                        if (detail.getBoolean("liked")) {
                            praiseButton.setBackgroundResource(R.drawable.praise_on);
                        } else {
                            praiseButton.setBackgroundResource(R.drawable.btn_praise_bg);
                        }
                        // The like state comes from the praising field, set from "liked" when this
                        // detail was loaded and flipped on each tap. The button and count update
                        // right away, before the request finishes, from likers adjusted for
                        // "liked". For example, a like with likers 3 while not liked shows 4, and
                        // an unlike with likers 1 while liked shows empty.
                        // Each request ends with loadDetail reloading from the server.
                        praiseButton.setOnClickListener(new View.OnClickListener() {

                            @Override
                            public void onClick(View v) {
                                try {
                                    if (!(praising)) {
                                        CommonUtils.showTip(v);
                                        final TranslationcriticismActivity activity = TranslationcriticismActivity.this;
                                        // The like request and the reload after it use the
                                        // detail's own "id", not translatedId.
                                        final String id=detail.getString("id").toString();
                                        new RxTask() {
                                            @Override
                                            public void work(Subscriber subscriber) throws Throwable {
                                                SingletonCache.get(MemberInteractor.class).likeTranslation(id);
                                                subscriber.onNext(null);
                                            }

                                            @Override
                                            public void onResult(Object result) {
                                                TranslationContextActivity.needReload =true;
                                                activity.loadDetail(id);
                                            }
                                        }.execute();

                                        praiseButton.setBackgroundResource(R.drawable.praise_on);
                                        int praises = detail.getInt("likers") + (detail.getBoolean("liked") ? 0 : 1);
                                        if (praises > 0) {
                                            praiseCountView.setText(String.valueOf(praises));
                                        } else {
                                            praiseCountView.setText("");
                                        }
                                        praising = true;
                                    } else {
                                        final TranslationcriticismActivity activity = TranslationcriticismActivity.this;
                                        final String id=detail.getString("id").toString();

                                        new RxTask() {
                                            @Override
                                            public void work(Subscriber subscriber) throws Throwable {
                                                SingletonCache.get(MemberInteractor.class).
                                                        unlikeTranslation(id);
                                                subscriber.onNext(null);
                                            }

                                            @Override
                                            public void onResult(Object result) {
                                                TranslationContextActivity.needReload =true;
                                                activity.loadDetail(id);
                                            }
                                        }.execute();
                                        praiseButton.setBackgroundResource(R.drawable.btn_praise_bg);
                                        int praises = detail.getInt("likers") - (detail.getBoolean("liked") ? 1 : 0);
                                        if (praises > 0) {
                                            praiseCountView.setText(String.valueOf(praises));
                                        } else {
                                            praiseCountView.setText("");
                                        }
                                        praising = false;
                                    }

                                } catch (JSONException e) {
                                    e.printStackTrace();
                                }

                            }
                        });

                        // When the fetch gave a target row, message 5 is posted from a plain
                        // thread after 1.5 s. The scroll then reads measuredHeights as they stand
                        // at that moment. Every successful reload with a usable position schedules
                        // it again.
                        if (StringUtil.isUsableString(highlightPosition)) {
                            new Thread() {
                                public void run() {

                                    try {
                                        Thread.sleep(1500);
                                        handler.sendEmptyMessage(5);
                                    } catch (InterruptedException e) {
                                        e.printStackTrace();
                                    }

                                    // Thread has no Runnable here, so this call does nothing more.
                                    super.run();
                                }
                            }.start();

                        }

                    } catch (JSONException e) {
                        // A missing or mistyped key stops filling here, so views and listeners set
                        // before it stay and later ones are left as they were.
                        e.printStackTrace();
                        dismissProgress();
                    }
                } else {
                    // No detail: the tip is shown, and the button closes this screen and opens the
                    // parent translation instead.
                    findViewById(R.id.activity_tpis).setVisibility(View.VISIBLE);
                    findViewById(R.id.activity_tpis_view).setVisibility(View.GONE);
                    findViewById(R.id.text_start_homes).setVisibility(View.VISIBLE);
                    findViewById(R.id.text_start_homes).setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            finish();
                            startActivity(new Intent(TranslationcriticismActivity.this, TranslationContextActivity.class)
                                    .putExtra("id", translationId));
                        }
                    });
                }
            }

            @Override
            public void work(Subscriber subscriber) throws Throwable {
                String info = null;
                // id selects the translated item and commentId the comment inside it. Callers pass
                // either the shared translatedId or the detail's "id".
                Result result = SingletonCache.get(MemberInteractor.class).
                        getTranslatedDetailByComment(id, commentId);
                if (result.success) {
                    info = result.data.toString();
                    // The server's code field carries the row to scroll to. It is only updated
                    // when the fetch succeeds.
                    highlightPosition = result.code;
                }
                subscriber.onNext(info);
            }
        }.execute();
    }

    /**
     * Loads the comments of translatedId. commentList is cleared and refilled in place because the
     * adapter holds this same list. If any entry lacks one of the six keys, the JSONException
     * stops the loop: the list then shows only the entries read so far.
     */
    public final void loadComments() {
        new RxTask() {
            @Override
            public void onResult(Object result) {
                final String listString =(String) result;
                // A null string means the fetch failed. The list and adapter are then left as they
                // were.
                if (listString == null) {
                    return;
                }
                try {
                    // A string that is not a JSON array throws before the clear, so the old list
                    // stays on screen.
                    JSONArray jsonArray = new JSONArray(listString);
                    commentList.clear();
                    for (int i = 0; i < jsonArray.length(); i++) {
                        HashMap<String, Object> hashMap = new HashMap<>();
                        JSONObject jsonObject = jsonArray.getJSONObject(i);
                        hashMap.put("id",
                                jsonObject.getString("id"));
                        hashMap.put("createTime",
                                jsonObject.getString("createTime"));
                        hashMap.put("memberId",
                                jsonObject.getString("memberId"));
                        hashMap.put("comment",
                                jsonObject.getString("comment"));
                        hashMap.put("avatar",
                                jsonObject.getString("avatar"));
                        hashMap.put("nickname",
                                jsonObject.getString("nickname"));
                        commentList.add(hashMap);
                    }

                    adapter.notifyDataSetChanged();
                } catch (JSONException e) {
                    e.printStackTrace();
                    // Still notifies, so entries added before the failure and the cleared rows are
                    // shown.
                    adapter.notifyDataSetChanged();
                }
            }

            @Override
            public void work(Subscriber subscriber) throws Throwable {
                String listString = null;
                // Reads the shared static translatedId when work runs, not the value it had when
                // the call was made.
                Result result = SingletonCache.get(MemberInteractor.class).
                        getTranslationCommentCard(translatedId);
                if (result.success) {
                    listString = result.data.toString();
                }
                subscriber.onNext(listString);
            }
        }.execute();
    }
}
