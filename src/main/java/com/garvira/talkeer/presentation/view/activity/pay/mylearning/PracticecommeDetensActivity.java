/*
 * Shows one record, fetched by the id in the starting intent, and lets the user rate it and
 * comment on the person in its rid field. onCreate reads the id and calls loadDetail, which fills
 * the views and registers the click listeners. If the record already has stars, they are shown
 * read-only with any rcomment reply; otherwise the rating and comment inputs are shown. The submit
 * listener posts the comment, then notifies teacherId using teacherId and teacherName, which the
 * same load filled in, and finally clears the input and reloads. Leaving with typed text asks for
 * confirmation first.
 */
package com.garvira.talkeer.presentation.view.activity.pay.mylearning;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.garvira.framework.api.MemberInteractor;
import com.garvira.framework.api.SingletonCache;
import com.garvira.framework.model.Result;
import com.garvira.talkeer.util.CommonUtils;
import com.garvira.framework.util.MediaFiles;
import com.garvira.framework.util.PrefStore;
import com.garvira.framework.util.RxTask;
import com.garvira.talkeer.Application;
import com.garvira.talkeer.R;
import com.garvira.talkeer.notification.NotificationSender;
import com.garvira.talkeer.presentation.view.activity.TalkeerBaseActivity;
import com.garvira.talkeer.presentation.view.activity.User.IntroductionActivity;
import com.garvira.talkeer.presentation.view.activity.misc.ImageActivity;
import com.garvira.talkeer.util.ToastUtils;
import com.umeng.analytics.MobclickAgent;

import org.json.JSONException;
import org.json.JSONObject;

import rx.Subscriber;

public class PracticecommeDetensActivity extends TalkeerBaseActivity {

    /**
     * Taken from the intent's "id" extra in onCreate, and null if that extra is absent. It is only
     * used for the first loadDetail call; later reloads use loadDetail's own argument.
     */
    String recordId = "";
    /**
     * Filled by each successful loadDetail from rid and rNickname. The submit path sends the
     * notification to teacherId and puts both values in its payload, so they must be set before
     * submit can run, which holds because the submit listener is registered after them.
     */
    String teacherId = "";
    String teacherName = "";
    EditText inputField;
    TextView  countView;

    @Override
    public void onResume() {
        super.onResume();
        // Page start here is paired with page end in onPause, so Umeng counts the time spent on
        // this screen.
        MobclickAgent.onPageStart("PracticecommeDetensActivity");
        MobclickAgent.onResume(this);
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("PracticecommeDetensActivity");
        MobclickAgent.onPause(this);
    }
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_practicecomme_detens);
        recordId = getIntent().getStringExtra("id");
        countView=(TextView)findViewById(R.id.aractersupto1000characterss);
        inputField=(EditText)findViewById(R.id.input_text);

        // Closes the screen without any confirmation, even if text has been typed.
        findViewById(R.id.Willcommentlater).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        loadDetail(recordId);
        findViewById(R.id.title_btn_backs).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Text that CommonUtils.isUsableString accepts leads to the confirm dialog, and
                // only that dialog's confirm button finishes the activity. Otherwise the screen
                // closes at once.
                if (CommonUtils.isUsableString(inputField.getText().toString())){
                    showConfirmDialog(getString(R.string.Contentwithoutsavingwhethertogiveup));
                }else {
                    finish();
                }
            }
        });
        // Attached after the views are found, so that countView and inputField are non-null when
        // the first edit arrives.
        inputField.addTextChangedListener(textWatcher);
    }

    /**
     * Keeps the counter in step with the input length. For example, 500 characters shows "500/500"
     * in the normal colour, and 501 shows "501/500" in red. The limit matches the submit check,
     * which refuses 501 or more.
     */
    TextWatcher textWatcher=new TextWatcher() {
        private CharSequence text;
        private int selectionStart;
        private int selectionEnd;


        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            // Stored here for afterTextChanged. Android calls onTextChanged before
            // afterTextChanged for the same edit, so text is set before it is read.
            text = s;
        }

        @Override
        public void afterTextChanged(Editable s) {
            selectionStart = inputField.getSelectionStart();
            selectionEnd = inputField.getSelectionEnd();
            if (text.length() < 501){
                countView.setText(text.length() + "/500");
                countView.setTextColor(PracticecommeDetensActivity.this.getResources().getColor(R.color.text_color_huise));
            } else {
                countView.setText(text.length() + "/500");
                countView.setTextColor(PracticecommeDetensActivity.this.getResources().getColor(R.color.red));
            }
        }
    };

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The back key follows the same rule as the title back button: typed text opens the
        // confirm dialog instead of leaving.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (CommonUtils.isUsableString(inputField.getText().toString())){
                showConfirmDialog(getString(R.string.Contentwithoutsavingwhethertogiveup));
            }else {
                finish();
            }

        }

        // Returns false for every key, back included, and never calls super.
        return false;
    }

    /**
     * Called from onCreate and again after a comment is saved. Each call re-sets the texts and
     * re-registers the click listeners, and each new listener replaces the earlier one on the same
     * view.
     */
    public final void loadDetail(String id) {
        new RxTask<Result>() {
            @Override
            public void work(Subscriber<? super Result> subscriber) throws Throwable {
                subscriber.onNext(SingletonCache.getInstance(MemberInteractor.class).getLangMmtDetail(id));
            }

            @Override
            public void onResult(Result result) {
                // On failure, result.data holds the message shown in the toast below.
                if (result.success) {
                    findViewById(R.id.liear_layouts).setVisibility(View.VISIBLE);
                    try {
                        // getString throws JSONException when a key is absent. One missing field
                        // therefore skips every later step in this block, including the submit
                        // listener.
                        JSONObject object = new JSONObject(result.data.toString());
                        ((TextView) findViewById(R.id.langName)).setText(object.getString("langName"));
                        setTitleText(object.getString("langName"));
                        ((TextView) findViewById(R.id.rNickname)).setText(object.getString("rNickname"));
                        findViewById(R.id.rNickname).setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                Intent intent = new Intent(PracticecommeDetensActivity.this, IntroductionActivity.class);
                                try {
                                    // The profile screen receives the record's rid under the "id"
                                    // extra.
                                    intent.putExtra("id", object.getString("rid"));
                                } catch (JSONException e) {
                                    e.printStackTrace();
                                }
                                startActivity(intent);
                            }
                        });
                        ((TextView) findViewById(R.id.createTime)).setText(CommonUtils.formatFullDateTime(object.getString("createTime")));
                        teacherId = object.getString("rid");
                        teacherName = object.getString("rNickname");
                        String rAvatar = object.getString("rAvatar");
                        Integer.valueOf(85);
                        Integer.valueOf(85);
                        Integer.valueOf(98);
                        // The avatar and its click are set only when the built URL is usable. The
                        // image screen gets the raw rAvatar value, not the built URL, along with
                        // key "2".
                        String avatarUrl = MediaFiles.buildImageUrl(rAvatar);
                        if (CommonUtils.isUsableString(avatarUrl)) {
                            Glide.with(PracticecommeDetensActivity.this).load(avatarUrl).into((ImageView) findViewById(R.id.rAvatar));
                            findViewById(R.id.rAvatar).setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    Intent intent = new Intent(PracticecommeDetensActivity.this, ImageActivity.class);
                                    intent.putExtra("key", "2");
                                    intent.putExtra("url", rAvatar);
                                    startActivity(intent);

                                }
                            });
                        }
                        // A record with a usable stars value is shown read-only, and the two input
                        // layouts are hidden. Without one, the inputs are shown and the display
                        // rating bar is hidden.
                        if (CommonUtils.isUsableString(object.getString("stars"))) {
                            findViewById(R.id.earLayout).setVisibility(View.VISIBLE);
                            ((TextView) findViewById(R.id.stars)).setText(object.getString("stars"));
                            ((TextView) findViewById(R.id.scomment)).setText(object.getString("scomment"));
                            // The stored rating appears both as text and on ratingbar_Indicator.
                            // Float.parseFloat needs stars to be numeric, and the surrounding
                            // catch handles only JSONException.
                            String sAvatar = object.getString("sAvatar");
                            Integer.valueOf(85);
                            Integer.valueOf(85);
                            Integer.valueOf(98);
                            String sAvatarUrl = MediaFiles.buildImageUrl(sAvatar);
                            if (CommonUtils.isUsableString(sAvatarUrl)) {
                                Glide.with(PracticecommeDetensActivity.this).load(sAvatarUrl).into((ImageView) findViewById(R.id.sAvatar));
                            }
                            ((RatingBar) findViewById(R.id.ratingbar_Indicator)).setRating(Float.parseFloat(object.getString("stars")));
                            findViewById(R.id.linaer_view).setVisibility(View.GONE);
                            findViewById(R.id.linaer_layou).setVisibility(View.GONE);
                            String rcomment = object.getString("rcomment");
                            // The reply row reuses the rAvatar URL built above for its image. It
                            // becomes visible only when rcomment is usable.
                            if (CommonUtils.isUsableString(rcomment)) {
                                Glide.with(PracticecommeDetensActivity.this).load(avatarUrl).into((ImageView) findViewById(R.id.rsAvatar));
                                ((TextView) findViewById(R.id.rcomment)).setText(rcomment);
                                findViewById(R.id.rcomment_layout).setVisibility(View.VISIBLE);
                            }
                        } else {
                            findViewById(R.id.linaer_view).setVisibility(View.VISIBLE);
                            // Only the display bar is hidden; the input bar ratingbar_Indicators
                            // stays reachable inside the shown layouts.
                            findViewById(R.id.ratingbar_Indicator).setVisibility(View.GONE);
                            findViewById(R.id.linaer_layou).setVisibility(View.VISIBLE);
                        }
                        findViewById(R.id.submit).setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                final String comment = inputField.getText().toString();
                                // Empty input gets a toast. Otherwise the same 500-character limit
                                // as the counter applies, and longer text opens a notice dialog
                                // instead of sending.
                                if (CommonUtils.isUsableString(comment)) {
                                    if (comment.length() < 501){
                                        // Reads the input bar ratingbar_Indicators, which is a
                                        // different view from the display bar ratingbar_Indicator
                                        // set during loading.
                                        float stars = ((RatingBar) findViewById(R.id.ratingbar_Indicators)).getRating();
                                        // String.valueOf keeps the float form, so 4 stars is sent
                                        // as "4.0" and 3.5 stars as "3.5".
                                        final String starstrue = String.valueOf(stars);
                                        new RxTask<Result>() {
                                            @Override
                                            public void work(Subscriber<? super Result> subscriber) throws Throwable {
                                                // id is the loadDetail argument, so the comment goes
                                                // to the record that was loaded and shown.
                                                subscriber.onNext(SingletonCache.getInstance(MemberInteractor.class).createMmtComment(id, starstrue, comment));
                                            }

                                            @Override
                                            public void onResult(Result result) {
                                                // The notification step starts only after the server
                                                // accepts the comment. A rejected comment only shows
                                                // the returned message.
                                                if (result.success) {
                                                    new RxTask<Void>() {
                                                        @Override
                                                        public void work(Subscriber<? super Void> subscriber) throws Throwable {
                                                            // The payload carries the record id, comment and
                                                            // stars, the current member's id and stored nickname
                                                            // as s_id and s_name, and teacherId and teacherName
                                                            // as t_id and t_name.
                                                            JSONObject jsonObject = new JSONObject();
                                                            jsonObject.put("id", id);
                                                            jsonObject.put("comment", comment);
                                                            jsonObject.put("s_id", Application.instance2.getMemberId());
                                                            jsonObject.put("s_name", PrefStore.open("user_info").get2("nickname", "").toString());
                                                            jsonObject.put("stars", starstrue);
                                                            jsonObject.put("t_id", teacherId);
                                                            jsonObject.put("t_name", teacherName);
                                                            // The notification is addressed to teacherId, and
                                                            // the same value also appears inside the payload as
                                                            // t_id.
                                                            SingletonCache.getInstance(NotificationSender.class).sendC2cComment(teacherId, jsonObject.toString());

                                                        }

                                                        @Override
                                                        public void onDone(boolean success) {
                                                            // The input is cleared before reloading, so the back
                                                            // key no longer asks for confirmation. The reload
                                                            // then shows the stored rating instead of the input
                                                            // area. Both run whether or not the teacher could be
                                                            // notified, as the comment is saved either way.
                                                            inputField.setText("");
                                                            loadDetail(id);
                                                        }
                                                    }.execute();
                                                } else {
                                                    // Nothing is cleared on rejection, so the typed text
                                                    // stays available for another attempt.
                                                    ToastUtils.showLongToast(result.data.toString());
                                                }
                                            }
                                        }.execute();
                                    } else{
                                        // The notice dialog has one button, so the user returns to
                                        // the input with the text intact.
                                        showNoticeDialog(PracticecommeDetensActivity.this,getString(R.string.Nomorethancharacters));
                                    }
                                } else {
                                    // Input that CommonUtils.isUsableString rejects never reaches
                                    // the server.
                                    ToastUtils.showLongToast(getString(R.string.Saysomethin));
                                }
                            }
                        });
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                } else {
                    ToastUtils.showLongToast(result.data.toString());
                }
            }
        }.execute();
    }

    // Single-button notice dialog that only dismisses itself.
    private static void showNoticeDialog(PracticecommeDetensActivity activity, String alerts) {
        // show() comes before setContentView, so the custom layout replaces the content the
        // AlertDialog installs when it is shown.
        final AlertDialog alertDialog = new AlertDialog.Builder(activity).create();
        alertDialog.setCanceledOnTouchOutside(false);
        alertDialog.show();
        Window window = alertDialog.getWindow();
        window.setContentView(R.layout.alertdialog_activity);
        ((TextView) window.findViewById(R.id.alerdialg_text)).setText(alerts);
        // With the cancel button hidden, queren and the back key are the only ways to close the
        // dialog, because only outside touches are disabled.
        window.findViewById(R.id.quxiaos).setVisibility(View.GONE);
        ((TextView) window.findViewById(R.id.queren)).setText(R.string.Knowthe);
        window.findViewById(R.id.queren).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                alertDialog.dismiss();
            }
        });
    }

    /**
     * Asks before discarding typed text. quxiaos only closes the dialog, while queren, relabelled,
     * closes it and finishes the activity. It is called from the title back button and the back
     * key.
     */
    public final void showConfirmDialog(String alerts) {
        final AlertDialog alertDialog = new AlertDialog.Builder(this).create();
        alertDialog.setCanceledOnTouchOutside(false);
        alertDialog.show();
        Window window = alertDialog.getWindow();
        window.setContentView(R.layout.alertdialog_activity);
        ((TextView) window.findViewById(R.id.alerdialg_text)).setText(alerts);
        window.findViewById(R.id.quxiaos).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                alertDialog.dismiss();
            }
        });
        ((TextView) window.findViewById(R.id.queren)).setText(R.string.Togiveup);
        window.findViewById(R.id.queren).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Dismissing before finish closes the dialog before the activity that owns it goes
                // away.
                alertDialog.dismiss();
                finish();
            }
        });
    }

}
