/*
 * Shows one comment in detail and the replies under it. On create, the activity reads the comment
 * id from the launching intent and calls loadComments, which fetches the detail on a background
 * RxTask and then binds the author, text, like state, counts and reply list. The reply list shares
 * one List with the adapter. The like button sends a like or unlike request for the loaded JSON
 * object and updates that object and the views at once. The send button posts a reply and then
 * calls loadComments again, which rebinds everything and re-registers both click listeners.
 */
package com.garvira.talkeer.presentation.view.activity.languageshow;

import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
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
import com.garvira.talkeer.presentation.view.adapter.CommentAdapter;
import com.garvira.talkeer.presentation.view.widget.MyListView;
import com.garvira.talkeer.util.KeyboardUtil;
import com.garvira.talkeer.util.ToastUtils;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import rx.Subscriber;

public class LanguageShowCommmessActivity extends TalkeerBaseActivity {
    MyListView commentListView;
    CommentAdapter commentAdapter;
    EditText inputEditText;
    /**
     * Replaced in onCreate by the "id" intent extra, which is null if the extra is missing.
     */
    String itemId="";
    /**
     * The adapter is built over this same list, so clearing and refilling it in loadComments
     * changes what the list view shows without making a new adapter.
     */
    List<JSONObject> comments = new ArrayList<>();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_language_show_commmess);
        itemId = getIntent().getStringExtra("id");
        commentListView = ((MyListView) findViewById(R.id.read_me_comments_listview));
        commentAdapter = new CommentAdapter(LanguageShowCommmessActivity.this, comments);
        inputEditText= (EditText) findViewById(R.id.dynamic_edit_text);
        // The views above must be looked up before this call, because the result callback uses
        // inputEditText and commentListView.
        loadComments(itemId);

    }

    /**
     * Calls getCommentDetail in work() and binds the result in onResult. Each call rebinds every
     * view and replaces the listeners registered by the previous call.
     */
    public final void loadComments(final String commentId) {
        new RxTask(){

            @Override
            public void onResult(Object obj) {
                Result result = (Result) obj;
                if (result.success) {
                    JSONObject dt = null;
                    try {
                        // result.data is turned into a string and parsed again. A JSONException
                        // here or in any later getString or getBoolean skips the rest of the
                        // binding, but hideKeyboard at the end still runs.
                        dt = new JSONObject(result.data.toString());
                        final JSONObject object = dt;
                        String icon = MediaFiles.resolveImageUrl(object.getString("avatar").toString());
                        // A blank avatar URL falls back to the bundled chan_icons drawable.
                        if (CommonUtils.isUsableString(icon)) {
                            Glide.with(LanguageShowCommmessActivity.this).load(icon).into((ImageView) findViewById(R.id.read_me_context_item_iconsdsds));
                        } else {
                            Glide.with(LanguageShowCommmessActivity.this).load(Integer.valueOf(R.drawable.chan_icons)).into((ImageView) findViewById(R.id.read_me_context_item_iconsdsds));
                        }
                        ((TextView) findViewById(R.id.read_me_comments_name)).setText(object.getString("nickname"));
                        ((TextView) findViewById(R.id.read_me_context_item_time)).setText(CommonUtils.formatFullDateTime(object.getString("createTime")));
                        ((TextView) findViewById(R.id.read_me_comments_text)).setText(object.getString("content"));
                        // Declared final so the like listener below can keep updating these same
                        // views after this callback returns.
                        final TextView praise = (TextView) findViewById(R.id.dinamic_praisesssss);
                        final TextView likeCount= (TextView) findViewById(R.id.praise_codsdsunt);
                        if (object.getBoolean("liked")){
                            praise.setBackgroundResource(R.drawable.praise_on);
                        }else {
                            praise.setBackgroundResource(R.drawable.dianzanaa);
                        }
                        praise.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // The like state is read from the JSON object on each click, not
                                // from the view. Each click's put("liked", ...) flips it, so
                                // clicks alternate between unlike and like.
                                boolean gitted = false;
                                try {
                                    gitted = object.getBoolean("liked");
                                } catch (JSONException e) {
                                    e.printStackTrace();
                                }
                                // In both branches the views and the object change as soon as the
                                // request starts, without waiting for its result. A failed result
                                // only shows a toast with result.data, and the change stays.
                                if (gitted) {
                                    try {
                                        final String id=object.getString("id");
                                        new RxTask(){

                                            @Override
                                            public void onResult(Object obj) {
                                                Result result = (Result) obj;
                                                if (!result.success) {
                                                    ToastUtils.showLongToast(result.data.toString());
                                                }
                                            }

                                            @Override
                                            public void work(Subscriber subscriber) throws Throwable {
                                                subscriber.onNext(SingletonCache.getInstance(MemberInteractor.class).unlikeVideoComment(id));

                                            }

                                        }.execute();
                                        // Unliking shows btn_praise_bg, not the dianzanaa drawable
                                        // used for an unliked comment on first load.
                                        praise.setBackgroundResource(R.drawable.btn_praise_bg);
                                        object.put("liked",false);
                                        String icon=object.getString("likeCount");
                                        if (CommonUtils.isUsableString(icon)) {
                                            // For example, a stored likeCount of "5" shows 4 and
                                            // stores the int 4. getString on the next click gives
                                            // "4" back, because org.json turns numbers into
                                            // strings.
                                            int a=Integer.parseInt(icon)-1;
                                            likeCount.setText(String.valueOf(a));
                                            object.put("likeCount",a);
                                        }

                                    } catch (JSONException e) {
                                        e.printStackTrace();
                                    }
                                } else {
                                    try {
                                        // Runs only on the like path, before the id is read.
                                        CommonUtils.showTip(v);
                                        final String id=object.getString("id");
                                        new RxTask(){
                                            @Override
                                            public void onResult(Object obj) {
                                                Result result = (Result) obj;
                                                if (!result.success) {
                                                    ToastUtils.showLongToast(result.data.toString());
                                                }
                                            }

                                            @Override
                                            public void work(Subscriber subscriber) throws Throwable {
                                                subscriber.onNext(SingletonCache.getInstance(MemberInteractor.class).likeVideoComment(id));

                                            }
                                        }.execute();
                                        praise.setBackgroundResource(R.drawable.praise_on);
                                        object.put("liked",true);
                                        String icon=object.getString("likeCount");
                                        if (CommonUtils.isUsableString(icon)){
                                            // "0" is handled apart and stored as the string "1".
                                            // Any other value is parsed and incremented, so "7"
                                            // becomes the int 8. A count that is not numeric
                                            // throws NumberFormatException, which the
                                            // JSONException catch does not handle.
                                            if (icon.equals("0")){
                                                likeCount.setText("1");
                                                object.put("likeCount","1");
                                            }else {
                                                int a=Integer.parseInt(icon)+1;
                                                likeCount.setText(String.valueOf(a));
                                                object.put("likeCount",a);
                                            }

                                        }

                                    } catch (JSONException e) {
                                        e.printStackTrace();
                                    }
                                }
                            }
                        });
                        ((TextView) findViewById(R.id.praise_codsdsunt)).setText(object.getString("likeCount"));
                        ((TextView) findViewById(R.id.dinmic_layout_comddsments)).setText(object.getString("commentCount"));
                        // commentId is the id passed to loadComments, not the "id" field inside
                        // the returned object.
                        findViewById(R.id.dynamic_sends).setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                final String msg = inputEditText.getText().toString();
                                // Nothing is sent when the input is not a usable string.
                                if (CommonUtils.isUsableString(msg)) {
                                    new RxTask(){
                                        @Override
                                        public void onResult(Object obj) {
                                            Result result = (Result) obj;
                                            if (result.success) {
                                                inputEditText.setText("");
                                                KeyboardUtil.hideKeyboard(inputEditText);
                                                // A successful reply clears the input and reloads
                                                // the whole detail. This brings in the new reply and
                                                // fresh counts, and re-creates both listeners.
                                                loadComments(commentId);
                                            } else {
                                                ToastUtils.showLongToast(result.data.toString());
                                            }
                                        }

                                        @Override
                                        public void work(Subscriber subscriber) throws Throwable {
                                            subscriber.onNext(SingletonCache.getInstance(MemberInteractor.class).createCommentReply(commentId, msg));
                                        }

                                    }.execute();
                                }
                            }
                        });
                        // The reply list is stored as a JSON string inside the detail object and
                        // parsed into its own array.
                        String commentsText=object.getString("comments");
                        if (CommonUtils.isUsableString(commentsText)) {
                            // This local array has the same name as the field, so the field is
                            // reached through LanguageShowCommmessActivity.this.
                            JSONArray comments = new JSONArray(commentsText);
                            // Clearing first keeps a reload from adding the replies twice.
                            LanguageShowCommmessActivity.this.comments.clear();
                            for (int i = 0; i < comments.length(); i++)
                                LanguageShowCommmessActivity.this.comments.add(comments.getJSONObject(i));
                            commentListView.setAdapter(commentAdapter);
                        } else {
                            // The list is not cleared here, so replies from an earlier load stay
                            // on screen.
                            commentListView.setAdapter(commentAdapter);
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }

                } else {
                    ToastUtils.showLongToast(result.data.toString());
                }
                // Runs on both success and failure, so the keyboard is hidden after every load,
                // including each reload that follows a reply.
                KeyboardUtil.hideKeyboard(inputEditText);
            }

            @Override
            public void work(rx.Subscriber subscriber) throws Throwable {
                // Whatever the interactor returns is sent to onResult, which casts it to Result
                // without checking the type.
                subscriber.onNext(SingletonCache.getInstance(MemberInteractor.class).getCommentDetail(commentId));
            }

        }.execute();
    }
}
