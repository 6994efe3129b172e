/*
 * Shows the rating screen for one temporary lesson and lets the current member send a score, a
 * comment, complaint reasons and photos from up to five slots. onCreate fetches the lesson detail
 * in an RxTask and compares the sender id with the current member to decide which side the member
 * is on. It then either fills read-only views with a stored evaluation or opens the entry form.
 * Photo slots keep their state in the tags of the five delete icons: pickImage records the slot in
 * complaintSlot, onResult fills that slot and clearImage empties it. The submit handler copies the
 * checked reasons and tagged paths into reasonCodes and uploadPaths, uploads any photos, then
 * calls submitComment, which posts a sender or receiver score according to isSender and, on
 * success, finishes the activity from a confirmation dialog.
 */
package com.garvira.talkeer.presentation.view.activity.myilessons;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.view.Window;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.garvira.framework.api.MemberInteractor;
import com.garvira.framework.api.SingletonCache;
import com.garvira.framework.model.Result;
import com.garvira.framework.util.MediaFiles;
import com.garvira.framework.util.ParamMap;
import com.garvira.framework.util.RxTask;
import com.garvira.framework.util.StringUtil;
import com.garvira.talkeer.Application;
import com.garvira.talkeer.R;
import com.garvira.talkeer.presentation.view.activity.TalkeerBaseActivity;
import com.garvira.talkeer.presentation.view.activity.User.IntroductionActivity;
import com.garvira.talkeer.presentation.view.activity.misc.ImageActivity;
import com.garvira.talkeer.util.LogUtil;
import com.garvira.talkeer.util.ToastUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import rx.Subscriber;

/**
 * Implements View.OnClickListener so that one onClick method handles all ten photo views, the five
 * complat slots and the five img_delete icons, which onCreate registers with this activity as
 * their listener.
 */
public class CreateCommentsActivity extends TalkeerBaseActivity implements View.OnClickListener {
    /**
     * 用户输入评论文本框
     */
    EditText commentInput;

    /**
     * 评论字数计数
     */
    TextView commentCounter;

    /**
     * 态度反馈选项
     */
    CheckBox attitudeCheckBox;

    /**
     * 语言反馈选项
     */
    CheckBox languageCheckBox;

    /**
     * 网络反馈选项
     */
    CheckBox networkCheckBox;

    /**
     * 删除图标，tag 中保存已选图片路径
     */
    ImageView photoView1, photoView2, photoView3, photoView4, photoView5;

    // 当前课程标识
    String lessonId = "";

    /**
     * 当前点击上传预评价的位置
     */
    int complaintSlot = 0;

    /**
     * 判断身份
     */
    boolean isSender = true;

    /**
     * Paths of the photos to send with a sender evaluation. The submit handler refills it from the
     * five slot tags on each tap, in slot order. After the uploads it holds the returned URIs
     * instead. submitComment reads this field directly rather than taking it as an argument, so it
     * must be filled before that call.
     */
    List<String> uploadPaths = new ArrayList<>();

    /**
     * Reason codes gathered on each submit tap: "1", "2" and "3" for the attitude, language and
     * network checkboxes, in that order. Only the sender path of submitComment sends them.
     */
    List<String> reasonCodes = new ArrayList<>();

    /**
     * Lays out the screen, starts the lesson-detail fetch and registers the submit, photo-slot and
     * delete handlers. The checkboxes and photo views are assigned after the submit listener is
     * registered. This works because they are read only inside click handlers, and those run after
     * onCreate returns.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_create_comments);

        // The lesson id comes from the "id" extra. getStringExtra returns null when the extra is
        // missing, which replaces the "" default, and the detail fetch and submitComment both send
        // whatever value ends up here.
        lessonId = getIntent().getStringExtra("id");

        commentInput = (EditText) findViewById(R.id.input_text);
        commentCounter = (TextView) findViewById(R.id.aractersupto1000characterss);
        // work runs the detail request and hands its Result to onNext. onResult then receives that
        // object and builds the whole screen from it.
        new RxTask() {
            @Override
            public void work(Subscriber subscriber) throws Throwable {
                subscriber.onNext(
                        SingletonCache.getInstance(MemberInteractor.class).getTemporaryAppointmentDetail(lessonId));
            }

            @Override
            public void onResult(Object o) {
                // Only a successful Result is parsed, with its data read as JSON text through
                // toString(). On failure the same data text is shown as a long toast, and the
                // screen is left in its layout state.
                Result result = (Result) o;
                if (result.success) {
                    LogUtil.logError("____onNext_______", result.data.toString());
                    // Any getString or getJSONArray call on a missing key throws JSONException and
                    // jumps to the outer catch. Every step after the failing key is then skipped,
                    // including the avatar, the duration and the text watcher attached at the end.
                    try {
                        final JSONObject object_json = new JSONObject(result.data.toString());
                        ((TextView) findViewById(R.id.create_commesn_time))
                                .setText(StringUtil.formatFullDateTime(object_json.getString("createTime")));

                        // id, name and avatar are final so that the avatar click listener can
                        // capture id. Java's definite-assignment rule therefore forces every
                        // branch below to assign all three, and any new branch must do the same.
                        // date stays "" unless the study type is PAYMENT_TEACHING_TEMP.
                        final String id, name, avatar;
                        String date = "";
                        // The side is chosen by comparing sid with the current member id from
                        // Application.instance2. A match makes this member the sender, who rates
                        // the other party through the rid fields. Otherwise the member is the
                        // receiver, and the sid fields describe the other party.
                        if (object_json.getString("sid").equals(Application.instance2.getMemberId())) {
                            isSender = true;
                            id = object_json.getString("rid");
                            name = object_json.getString("ridName");
                            avatar = object_json.getString("ridAvatar");
                            // For PAYMENT_TEACHING_TEMP the subtitle is formatted from the
                            // Rayounks string with the receiver's name and the language name, and
                            // the prompt also names the receiver. Other study types leave date
                            // empty and use the fixed Whatdoyouthinkofthislesson prompt.
                            if (object_json.getString("studyType").equals("PAYMENT_TEACHING_TEMP")) {
                                date = String.format(getString(R.string.Rayounks), name,
                                        object_json.getString("languageName"));
                                ((TextView) findViewById(R.id.commentstext))
                                        .setText(String.format(getString(R.string.Rankyous), name));
                            } else {
                                ((TextView) findViewById(R.id.commentstext)).setText(R.string.Whatdoyouthinkofthislesson);
                            }
                            // A usable senderScore, as judged by StringUtil.isUsableString, means
                            // the sender has already rated. The input controls are then hidden,
                            // and the stored rating, comment, reasons and photos are shown
                            // read-only. Otherwise the else branch opens the editable form.
                            if (StringUtil.isUsableString(object_json.getString("senderScore"))) {
                                // 已评估 只读状态
                                findViewById(R.id.linaer_view).setVisibility(View.GONE);
                                findViewById(R.id.commentstext).setVisibility(View.GONE);
                                commentInput.setVisibility(View.GONE);
                                findViewById(R.id.aractersupto1000characterss).setVisibility(View.GONE);
                                findViewById(R.id.submit).setVisibility(View.GONE);

                                // The read-only indicator bar gets the stored score parsed as a
                                // float, so "4.5" shows as 4.5 stars. The editable bar
                                // ratingbar_Indicators is a separate view, and only that one is
                                // read on submit.
                                findViewById(R.id.ratingbar_Indicators_min).setVisibility(View.VISIBLE);
                                ((RatingBar) findViewById(R.id.ratingbar_Indicators_min)).setRating(
                                        Float.parseFloat(object_json.getString("senderScore")));
                                ((TextView) findViewById(R.id.text_commesn))
                                        .setText(object_json.getString("senderComment"));

                                try {
                                    // Each code in senderReasonTypeValues becomes one line of the
                                    // form "<ridName> <reason text>". Codes other than "1", "2"
                                    // and "3" add nothing. Only code "1" also gets a leading
                                    // newline, so ["1","3"] with name N yields "\nN
                                    // attitude-text\nN network-text\n".
                                    JSONArray jsonArray = object_json.getJSONArray("senderReasonTypeValues");
                                    String name_ = object_json.getString("ridName");
                                    String text_ = "";
                                    for (int i = 0; i < jsonArray.length(); i++) {
                                        if (jsonArray.getString(i).equals("1")) {
                                            text_ = text_ + "\n" + name_ + " " + getString(R.string.Attitudeisverypoor)
                                                    + "\n";
                                        } else {
                                            if (jsonArray.getString(i).equals("2")) {
                                                text_ = text_ + name_ + " " + getString(R.string.hadbadlanguageskills)
                                                        + "\n";
                                            } else {
                                                if (jsonArray.getString(i).equals("3")) {
                                                    text_ = text_ + name_ + " "
                                                            + getString(R.string.Thequalityofthenetworkispoor) + "\n";
                                                }
                                            }
                                        }
                                    }
                                    // The complaints view is shown only when at least one known
                                    // code produced text. An empty array, or one holding only
                                    // unknown codes, hides it.
                                    if (StringUtil.isUsableString(text_)) {
                                        findViewById(R.id.text_complaints).setVisibility(View.VISIBLE);
                                        ((TextView) findViewById(R.id.text_complaints)).setText(text_);
                                    } else {
                                        findViewById(R.id.text_complaints).setVisibility(View.GONE);
                                    }
                                    // Each senderImgs entry is turned into a URL by
                                    // MediaFiles.resolveImageUrl and shown in image_icon1 to
                                    // image_icon5 by its index, 0 to 4. Entries past the fifth are
                                    // resolved but have no view, so they are not shown. The
                                    // container create_comms_image_view becomes visible as soon as
                                    // one entry exists.
                                    JSONArray jsonArray2 = object_json.getJSONArray("senderImgs");
                                    for (int i = 0; i < jsonArray2.length(); i++) {
                                        String jsonArray22 = jsonArray2.getString(i);
                                        findViewById(R.id.create_comms_image_view).setVisibility(View.VISIBLE);
                                        final String data_ = MediaFiles.resolveImageUrl(jsonArray22);
                                        if (i == 0) {
                                            findViewById(R.id.image_icon1).setVisibility(View.VISIBLE);
                                            // Glide loads the URL into the slot. A click opens
                                            // ImageActivity with that URL under "image_src" and
                                            // with "key" set to "4". Each iteration declares its
                                            // own final data_, so each listener keeps the URL of
                                            // its own image.
                                            Glide.with(CreateCommentsActivity.this).load(data_)
                                                    .into((ImageView) findViewById(R.id.image_icon1));
                                            findViewById(R.id.image_icon1).setOnClickListener(new View.OnClickListener() {
                                                @Override
                                                public void onClick(View v) {
                                                    startActivity(new Intent(CreateCommentsActivity.this,
                                                            ImageActivity.class).putExtra("image_src", data_).putExtra(
                                                            "key", "4"));
                                                }
                                            });
                                        } else {
                                            // Indexes 1 to 4 repeat the same load-and-click setup
                                            // on the next icon view. The same chain appears in the
                                            // two other read-only branches below, so a change to
                                            // one slot has to be made in all fifteen places.
                                            if (i == 1) {
                                                findViewById(R.id.image_icon2).setVisibility(View.VISIBLE);
                                                Glide.with(CreateCommentsActivity.this).load(data_)
                                                        .into((ImageView) findViewById(R.id.image_icon2));
                                                findViewById(R.id.image_icon2).setOnClickListener(
                                                        new View.OnClickListener() {
                                                            @Override
                                                            public void onClick(View v) {
                                                                startActivity(new Intent(CreateCommentsActivity.this
                                                                        , ImageActivity.class).putExtra("image_src",
                                                                        data_)
                                                                        .putExtra("key", "4"));
                                                            }
                                                        });
                                            } else {
                                                if (i == 2) {
                                                    findViewById(R.id.image_icon3).setVisibility(View.VISIBLE);
                                                    Glide.with(CreateCommentsActivity.this).load(data_)
                                                            .into((ImageView) findViewById(R.id.image_icon3));
                                                    findViewById(R.id.image_icon3).setOnClickListener(
                                                            new View.OnClickListener() {
                                                                @Override
                                                                public void onClick(View v) {
                                                                    startActivity(new Intent(CreateCommentsActivity.this
                                                                            , ImageActivity.class).putExtra(
                                                                            "image_src", data_)
                                                                            .putExtra("key", "4"));
                                                                }
                                                            });
                                                } else {
                                                    if (i == 3) {
                                                        findViewById(R.id.image_icon4).setVisibility(View.VISIBLE);
                                                        Glide.with(CreateCommentsActivity.this).load(data_)
                                                                .into((ImageView) findViewById(R.id.image_icon4));
                                                        findViewById(R.id.image_icon4).setOnClickListener(
                                                                new View.OnClickListener() {
                                                                    @Override
                                                                    public void onClick(View v) {
                                                                        startActivity(new Intent(
                                                                                CreateCommentsActivity.this,
                                                                                ImageActivity.class).putExtra(
                                                                                "image_src", data_)
                                                                                .putExtra("key", "4"));
                                                                    }
                                                                });
                                                    } else {
                                                        if (i == 4) {
                                                            findViewById(R.id.image_icon5).setVisibility(View.VISIBLE);
                                                            Glide.with(CreateCommentsActivity.this).load(data_)
                                                                    .into((ImageView) findViewById(R.id.image_icon5));
                                                            findViewById(R.id.image_icon5).setOnClickListener(
                                                                    new View.OnClickListener() {
                                                                        @Override
                                                                        public void onClick(View v) {
                                                                            startActivity(new Intent(
                                                                                    CreateCommentsActivity.this,
                                                                                    ImageActivity.class).putExtra(
                                                                                    "image_src", data_)
                                                                                    .putExtra("key", "4"));
                                                                        }
                                                                    });
                                                        }
                                                    }
                                                }
                                            }
                                        }
                                    }
                                } catch (JSONException e) {
                                    // A malformed reasons or images array stops only this inner
                                    // block. The rating and comment set above stay visible, and
                                    // the outer setup continues with the avatar, the names and the
                                    // duration.
                                    e.printStackTrace();
                                }
                            } else {
                                // 没有评估
                                findViewById(R.id.show_itemsss_icon_view).setVisibility(View.GONE);
                                findViewById(R.id.creatt_viewss).setVisibility(View.GONE);
                                findViewById(R.id.ridName).setVisibility(View.GONE);
                                setTitle(R.string.evaluatisson);
                                findViewById(R.id.linaer_view).setVisibility(View.VISIBLE);
                                findViewById(R.id.commentstext).setVisibility(View.VISIBLE);
                                findViewById(R.id.Pleaseprovidephotoevidence).setVisibility(View.VISIBLE);
                                findViewById(R.id.create_comms_views).setVisibility(View.VISIBLE);
                                findViewById(R.id.cheta_vciewss).setVisibility(View.VISIBLE);
                                // The first two complaint labels set next are prefixed with the
                                // receiver's name, which matches how codes "1" and "2" are
                                // rendered in the read-only view. The network label carries no
                                // name.
                                commentInput.setVisibility(View.VISIBLE);
                                ((TextView) findViewById(R.id.complain_text0))
                                        .setText(object_json.getString("ridName") + " " + getString(R.string.Attitudeisverypoor));
                                ((TextView) findViewById(R.id.complain_text1))
                                        .setText(object_json.getString("ridName") + " " + getString(R.string.hadbadlanguageskills));
                                ((TextView) findViewById(R.id.complain_text2))
                                        .setText(getString(R.string.Thequalityofthenetworkispoor));
                                findViewById(R.id.submit).setVisibility(View.VISIBLE);
                                findViewById(R.id.ratingbar_Indicators_min).setVisibility(View.GONE);
                            }
                        } else {
                            // Receiver side: id and name come from the sid fields. avatar is
                            // assigned only after all the nested branches below, from sidAvatar,
                            // so those branches must not need it earlier.
                            isSender = false;
                            id = object_json.getString("sid");
                            name = object_json.getString("sidName");
                            // For PAYMENT_TEACHING_TEMP the receiver never gets an input form: the
                            // prompt, input, counter and submit button are hidden before the
                            // sender's score is checked.
                            if (object_json.getString("studyType").equals("PAYMENT_TEACHING_TEMP")) {
                                date = String.format(getString(R.string.YouRayounks), name,
                                        object_json.getString("languageName"));
                                findViewById(R.id.linaer_view).setVisibility(View.GONE);
                                findViewById(R.id.commentstext).setVisibility(View.GONE);
                                commentInput.setVisibility(View.GONE);
                                findViewById(R.id.aractersupto1000characterss).setVisibility(View.GONE);
                                findViewById(R.id.submit).setVisibility(View.GONE);
                                // When the sender has rated, the receiver sees the sender's score,
                                // comment, reasons and photos, built the same way as the sender's
                                // own read-only view, with the reasons labelled by ridName.
                                // Without a usable senderScore, the comment view shows the
                                // lockedreviewed text formatted with the sender's name.
                                if (StringUtil.isUsableString(object_json.getString("senderScore"))) {
                                    findViewById(R.id.ratingbar_Indicators_min).setVisibility(View.VISIBLE);
                                    ((RatingBar) findViewById(R.id.ratingbar_Indicators_min)).setRating(
                                            Float.parseFloat(object_json.getString("senderScore")));
                                    ((TextView) findViewById(R.id.text_commesn))
                                            .setText(object_json.getString("senderComment"));
                                    try {
                                        JSONArray jsonArray = object_json.getJSONArray("senderReasonTypeValues");
                                        String name_ = object_json.getString("ridName");
                                        String text_ = "";
                                        for (int i = 0; i < jsonArray.length(); i++) {
                                            if (jsonArray.getString(i).equals("1")) {
                                                text_ = text_ + "\n" + name_ + " " + getString(R
                                                        .string.Attitudeisverypoor) + "\n";
                                            } else {
                                                if (jsonArray.getString(i).equals("2")) {
                                                    text_ = text_ + name_ + " "
                                                            + getString(R.string.hadbadlanguageskills) + "\n";
                                                } else {
                                                    if (jsonArray.getString(i).equals("3")) {
                                                        text_ = text_ + name_ + " "
                                                                + getString(R.string.Thequalityofthenetworkispoor) +
                                                                "\n";
                                                    }
                                                }
                                            }
                                        }
                                        if (StringUtil.isUsableString(text_)) {
                                            findViewById(R.id.text_complaints).setVisibility(View.VISIBLE);
                                            ((TextView) findViewById(R.id.text_complaints)).setText(text_);
                                        } else {
                                            findViewById(R.id.text_complaints).setVisibility(View.GONE);
                                        }
                                        JSONArray jsonArray2 = object_json.getJSONArray("senderImgs");
                                        for (int i = 0; i < jsonArray2.length(); i++) {
                                            String jsonArray22 = jsonArray2.getString(i);
                                            findViewById(R.id.create_comms_image_view).setVisibility(View.VISIBLE);
                                            final String data_ = MediaFiles.resolveImageUrl(jsonArray22);
                                            if (i == 0) {
                                                findViewById(R.id.image_icon1).setVisibility(View.VISIBLE);
                                                Glide.with(CreateCommentsActivity.this).load(data_)
                                                        .into((ImageView) findViewById(R.id.image_icon1));
                                                findViewById(R.id.image_icon1).setOnClickListener(
                                                        new View.OnClickListener() {
                                                            @Override
                                                            public void onClick(View v) {
                                                                startActivity(new Intent(CreateCommentsActivity.this
                                                                        , ImageActivity.class).putExtra("image_src",
                                                                        data_)
                                                                        .putExtra("key", "4"));
                                                            }
                                                        });
                                            } else {
                                                if (i == 1) {
                                                    findViewById(R.id.image_icon2).setVisibility(View.VISIBLE);
                                                    Glide.with(CreateCommentsActivity.this).load(data_)
                                                            .into((ImageView) findViewById(R.id.image_icon2));
                                                    findViewById(R.id.image_icon2).setOnClickListener(
                                                            new View.OnClickListener() {
                                                                @Override
                                                                public void onClick(View v) {
                                                                    startActivity(new Intent(
                                                                            CreateCommentsActivity.this, ImageActivity
                                                                            .class).putExtra("image_src", data_).putExtra(
                                                                            "key", "4"));
                                                                }
                                                            });
                                                } else {
                                                    if (i == 2) {
                                                        findViewById(R.id.image_icon3).setVisibility(View.VISIBLE);
                                                        Glide.with(CreateCommentsActivity.this).load(data_)
                                                                .into((ImageView) findViewById(R.id.image_icon3));
                                                        findViewById(R.id.image_icon3).setOnClickListener(
                                                                new View.OnClickListener() {
                                                                    @Override
                                                                    public void onClick(View v) {
                                                                        startActivity(new Intent(
                                                                                CreateCommentsActivity.this,
                                                                                ImageActivity.class).putExtra(
                                                                                "image_src", data_).putExtra("key", "4")
                                                                        );
                                                                    }
                                                                });
                                                    } else {
                                                        if (i == 3) {
                                                            findViewById(R.id.image_icon4).setVisibility(View.VISIBLE);
                                                            Glide.with(CreateCommentsActivity.this).load(data_)
                                                                    .into((ImageView) findViewById(R.id.image_icon4));
                                                            findViewById(R.id.image_icon4).setOnClickListener(
                                                                    new View.OnClickListener() {
                                                                        @Override
                                                                        public void onClick(View v) {
                                                                            startActivity(new Intent(
                                                                                    CreateCommentsActivity.this,
                                                                                    ImageActivity.class).putExtra(
                                                                                    "image_src", data_).putExtra("key",
                                                                                    "4"));
                                                                        }
                                                                    });
                                                        } else {
                                                            if (i == 4) {
                                                                findViewById(R.id.image_icon5).setVisibility(View
                                                                        .VISIBLE);
                                                                Glide.with(CreateCommentsActivity.this).load(data_)
                                                                        .into((ImageView) findViewById(R.id.image_icon5));
                                                                findViewById(R.id.image_icon5).setOnClickListener(
                                                                        new View.OnClickListener() {
                                                                            @Override
                                                                            public void onClick(View v) {
                                                                                startActivity(new Intent(
                                                                                        CreateCommentsActivity.this,
                                                                                        ImageActivity.class).putExtra(
                                                                                        "image_src", data_).putExtra
                                                                                        ("key", "4"));
                                                                            }
                                                                        });
                                                            }
                                                        }
                                                    }
                                                }
                                            }
                                        }
                                    } catch (JSONException e) {
                                        e.printStackTrace();
                                    }
                                } else {
                                    ((TextView) findViewById(R.id.text_commesn)).
                                            setText(String.format(getString(R.string.lockedreviewed), name));
                                }
                            } else {
                                // Other study types depend on receiverScore. With both a usable
                                // receiverScore and a usable receiverComment, the receiver's own
                                // evaluation is shown read-only. With a usable score but no usable
                                // comment, neither inner branch runs and no visibility is changed
                                // here. With no usable score, the entry form is opened.
                                if (StringUtil.isUsableString(object_json.getString("receiverScore"))) {
                                    if (StringUtil.isUsableString(object_json.getString("receiverComment"))) {
                                        // 回评
                                        findViewById(R.id.linaer_view).setVisibility(View.GONE);
                                        findViewById(R.id.commentstext).setVisibility(View.GONE);
                                        commentInput.setVisibility(View.GONE);
                                        findViewById(R.id.aractersupto1000characterss).setVisibility(View.GONE);
                                        findViewById(R.id.submit).setVisibility(View.GONE);
                                        findViewById(R.id.ratingbar_Indicators_min).setVisibility(View.VISIBLE);
                                        ((RatingBar) findViewById(R.id.ratingbar_Indicators_min)).setRating(
                                                Float.parseFloat(object_json.getString("receiverScore")));
                                        ((TextView) findViewById(R.id.text_commesn))
                                                .setText(object_json.getString("receiverComment"));
                                        // In this read-only view the rating and comment are the
                                        // receiver's own, while the reason text and photos below
                                        // are read from the sender fields senderReasonTypeValues
                                        // and senderImgs and labelled with ridName.
                                        try {
                                            JSONArray jsonArray = object_json.getJSONArray("senderReasonTypeValues");
                                            String name_ = object_json.getString("ridName");
                                            String text_ = "";
                                            for (int i = 0; i < jsonArray.length(); i++) {
                                                if (jsonArray.getString(i).equals("1")) {
                                                    text_ = text_ + "\n" + name_ + " "
                                                            + getString(R.string.Attitudeisverypoor) + "\n";
                                                } else {
                                                    if (jsonArray.getString(i).equals("2")) {
                                                        text_ = text_ + name_ + " "
                                                                + getString(R.string.hadbadlanguageskills) + "\n";
                                                    } else {
                                                        if (jsonArray.getString(i).equals("3")) {
                                                            text_ = text_ + name_ + " " + getString(R.string
                                                                    .Thequalityofthenetworkispoor) + "\n";
                                                        }
                                                    }
                                                }
                                            }
                                            if (StringUtil.isUsableString(text_)) {
                                                findViewById(R.id.text_complaints).setVisibility(View.VISIBLE);
                                                ((TextView) findViewById(R.id.text_complaints)).setText(text_);
                                            } else {
                                                findViewById(R.id.text_complaints).setVisibility(View.GONE);
                                            }
                                            JSONArray jsonArray2 = object_json.getJSONArray("senderImgs");
                                            for (int i = 0; i < jsonArray2.length(); i++) {
                                                String jsonArray22 = jsonArray2.getString(i);
                                                findViewById(R.id.create_comms_image_view).setVisibility(View.VISIBLE);
                                                final String data_ = MediaFiles.resolveImageUrl(jsonArray22);
                                                if (i == 0) {
                                                    findViewById(R.id.image_icon1).setVisibility(View.VISIBLE);
                                                    Glide.with(CreateCommentsActivity.this).load(data_)
                                                            .into((ImageView) findViewById(R.id.image_icon1));
                                                    findViewById(R.id.image_icon1).setOnClickListener(
                                                            new View.OnClickListener() {
                                                                @Override
                                                                public void onClick(View v) {
                                                                    startActivity(new Intent(CreateCommentsActivity
                                                                                    .this, ImageActivity.class).putExtra
                                                                            ("image_src", data_).putExtra("key", "4"));
                                                                }
                                                            });
                                                } else {
                                                    if (i == 1) {
                                                        findViewById(R.id.image_icon2).setVisibility(View.VISIBLE);
                                                        Glide.with(CreateCommentsActivity.this).load(data_)
                                                                .into((ImageView) findViewById(R.id.image_icon2));
                                                        findViewById(R.id.image_icon2).setOnClickListener(
                                                                new View.OnClickListener() {
                                                                    @Override
                                                                    public void onClick(View v) {
                                                                        startActivity(new Intent(CreateCommentsActivity
                                                                                .this, ImageActivity.class).putExtra
                                                                                ("image_src", data_).putExtra("key",
                                                                                "4"));
                                                                    }
                                                                });
                                                    } else {
                                                        if (i == 2) {
                                                            findViewById(R.id.image_icon3).setVisibility(View.VISIBLE);
                                                            Glide.with(CreateCommentsActivity.this).load(data_)
                                                                    .into((ImageView) findViewById(R.id.image_icon3));
                                                            findViewById(R.id.image_icon3).setOnClickListener(
                                                                    new View.OnClickListener() {
                                                                        @Override
                                                                        public void onClick(View v) {
                                                                            startActivity(new Intent(
                                                                                    CreateCommentsActivity.this,
                                                                                    ImageActivity.class).putExtra(
                                                                                    "image_src", data_).putExtra("key",
                                                                                    "4"));
                                                                        }
                                                                    });
                                                        } else {
                                                            if (i == 3) {
                                                                findViewById(R.id.image_icon4).setVisibility(View
                                                                        .VISIBLE);
                                                                Glide.with(CreateCommentsActivity.this).load(data_)
                                                                        .into((ImageView) findViewById(R.id.image_icon4));
                                                                findViewById(R.id.image_icon4).setOnClickListener(
                                                                        new View.OnClickListener() {
                                                                            @Override
                                                                            public void onClick(View v) {
                                                                                startActivity(new Intent(
                                                                                        CreateCommentsActivity.this,
                                                                                        ImageActivity.class).putExtra
                                                                                        ("image_src", data_)
                                                                                        .putExtra("key", "4"));
                                                                            }
                                                                        });
                                                            } else {
                                                                if (i == 4) {
                                                                    findViewById(R.id.image_icon5).setVisibility(View
                                                                            .VISIBLE);
                                                                    Glide.with(CreateCommentsActivity.this).load(data_)
                                                                            .into((ImageView) findViewById(R.id
                                                                                    .image_icon5));
                                                                    findViewById(R.id.image_icon5).setOnClickListener
                                                                            (new View.OnClickListener() {
                                                                                @Override
                                                                                public void onClick(View v) {
                                                                                    startActivity(new Intent
                                                                                            (CreateCommentsActivity
                                                                                                    .this,
                                                                                                    ImageActivity
                                                                                                            .class)
                                                                                            .putExtra("image_src",
                                                                                                    data_)
                                                                                            .putExtra("key", "4"));
                                                                                }
                                                                            });
                                                                }
                                                            }
                                                        }
                                                    }
                                                }
                                            }
                                        } catch (JSONException e) {
                                            e.printStackTrace();
                                        }
                                    }
                                } else {
                                    // 评估
                                    findViewById(R.id.linaer_view).setVisibility(View.VISIBLE);
                                    findViewById(R.id.commentstext).setVisibility(View.VISIBLE);
                                    findViewById(R.id.aractersupto1000characterss).setVisibility(View.VISIBLE);
                                    findViewById(R.id.submit).setVisibility(View.VISIBLE);
                                    commentInput.setVisibility(View.VISIBLE);
                                    findViewById(R.id.ratingbar_Indicators_min).setVisibility(View.GONE);
                                }
                            }
                            avatar = object_json.getString("sidAvatar");
                        }

                        // The other party's avatar is loaded through resolveImageUrl. Tapping it
                        // opens IntroductionActivity with that party's member id under "id", which
                        // is why id had to be final.
                        Glide.with(CreateCommentsActivity.this).load(MediaFiles.resolveImageUrl(avatar)).into((ImageView)
                                findViewById(R.id.show_itemsss_icon));
                        findViewById(R.id.show_itemsss_icon).setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // 查看个人信息界面
                                Intent intent = new Intent(CreateCommentsActivity.this,
                                        IntroductionActivity.class);
                                intent.putExtra("id", id);
                                startActivity(intent);
                            }
                        });

                        ((TextView) findViewById(R.id.ridNames)).setText(name);
                        ((TextView) findViewById(R.id.ridName)).setText(date);
                        // end minus begin, both parsed as longs, is divided by 1000 with integer
                        // division and passed to formatClock as a string. For example, begin
                        // 1000000 and end 1900000 give 900000, which is passed as "900", while
                        // 1900999 would still give "900".
                        Long date_ = (Long.parseLong(object_json.getString("end"))) -
                                (Long.parseLong(object_json.getString("begin")));
                        ((TextView) findViewById(R.id.create_mi)).setText(StringUtil.formatClock("" + (date_ / 1000)));
                        // The counter watcher is attached only here, after a full successful
                        // parse. If the request fails or an earlier key is missing, typing does
                        // not update the counter.
                        commentInput.addTextChangedListener(commentWatcher);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                } else {
                    ToastUtils.showLongToast(result.data.toString());
                }
            }
        }.execute();

        // Rebuilds the reason codes and photo paths from the current controls and reads the
        // editable bar ratingbar_Indicators. It then either uploads the photos first or submits at
        // once. The comment text is captured at tap time, so edits made during an upload do not
        // change what is sent.
        findViewById(R.id.submit).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                final String content = commentInput.getText().toString();
                // Both lists are cleared first, so a second tap does not append a second copy of
                // the previous tap's codes and paths.
                reasonCodes.clear();
                uploadPaths.clear();
                if (attitudeCheckBox.isChecked()) {
                    reasonCodes.add("1");
                }
                if (languageCheckBox.isChecked()) {
                    reasonCodes.add("2");
                }
                if (networkCheckBox.isChecked()) {
                    reasonCodes.add("3");
                }
                // A slot counts as filled when its delete icon's tag holds a path. clearImage sets
                // the tag back to null, so removed photos are skipped. Paths are added in slot
                // order 1 to 5, and empty slots leave no gap; for example, slots 2 and 4 filled
                // give a list of two.
                if (photoView1.getTag() != null) {
                    uploadPaths.add(photoView1.getTag().toString());
                }
                if (photoView2.getTag() != null) {
                    uploadPaths.add(photoView2.getTag().toString());
                }
                if (photoView3.getTag() != null) {
                    uploadPaths.add(photoView3.getTag().toString());
                }
                if (photoView4.getTag() != null) {
                    uploadPaths.add(photoView4.getTag().toString());
                }
                if (photoView5.getTag() != null) {
                    uploadPaths.add(photoView5.getTag().toString());
                }
                // The score is sent as the float's string form, so 4.0 becomes "4.0" and 3.5
                // becomes "3.5".
                final float rating = ((RatingBar) findViewById(R.id.ratingbar_Indicators)).getRating();
                if (uploadPaths.size() > 0) {
                    showProgress(getString(R.string.Aretryingtouploadthevideo));
                    // wechats collects the URIs returned by the uploads. Its size is compared with
                    // uploadPaths to detect the moment the last upload has reported success.
                    final List<String> wechats = new ArrayList<>();
                    for (int i = 0; i < uploadPaths.size(); i++) {
                        // All uploads are started together in this loop, one per path, not one
                        // after another. Each reports back through reset() on its own ParamMap,
                        // which exposes "status" and "uri" through get.
                        MediaFiles.uploadGallery(uploadPaths.get(i), new ParamMap() {
                            @Override
                            public void reset() {
                                // Any status other than "complete" takes the failure branch below.
                                if (((String) get("status")).equals("complete")) {
                                    String msg = (String) get("uri");
                                    wechats.add(msg);
                                    // Submission waits until every picked photo has reported
                                    // "complete". Only then are the local paths swapped for the
                                    // returned URIs. The URIs are added in the order the uploads
                                    // finish, so they need not follow slot order. A failed upload
                                    // ends the waiting with a message instead, so submitComment is
                                    // not reached until all uploads have completed.
                                    if (uploadPaths.size() == wechats.size()) {
                                        dismissProgress();
                                        // The contents of the same list are replaced rather than a
                                        // new list being assigned, because submitComment reads the
                                        // uploadPaths field itself.
                                        uploadPaths.clear();
                                        for (int j = 0; j < wechats.size(); j++) {
                                            uploadPaths.add(wechats.get(j));
                                        }
                                        submitComment("" + rating, content, isSender);
                                    }
                                } else {
                                    // The failure path hides the progress and shows
                                    // server_error_try_again on the UI thread through
                                    // runOnUiThread. Each failed upload shows its own toast, and
                                    // the URIs of uploads that did succeed are not sent.
                                    runOnUiThread(new Runnable() {
                                        @Override
                                        public void run() {
                                            dismissProgress();
                                            ToastUtils.showLongToast(getString(R.string.server_error_try_again));
                                        }
                                    });
                                }
                            }
                        });
                    }
                } else {
                    submitComment("" + rating, content, isSender);
                }
            }
        });

        // These img_delete views serve as delete buttons and also as storage: each one's tag holds
        // the file path picked for its slot, or null when the slot is empty.
        photoView1 = (ImageView) findViewById(R.id.img_delete_1);
        photoView2 = (ImageView) findViewById(R.id.img_delete_2);
        photoView3 = (ImageView) findViewById(R.id.img_delete_3);
        photoView4 = (ImageView) findViewById(R.id.img_delete_4);
        photoView5 = (ImageView) findViewById(R.id.img_delete_5);
        photoView1.setOnClickListener(this);
        photoView2.setOnClickListener(this);
        photoView3.setOnClickListener(this);
        photoView4.setOnClickListener(this);
        photoView5.setOnClickListener(this);

        // The order of the checkboxes fixes the reason codes: chekbox_0 gives "1", chekbox_1 gives
        // "2" and chekbox_2 gives "3" in the submit handler.
        attitudeCheckBox = (CheckBox) findViewById(R.id.chekbox_0);
        languageCheckBox = (CheckBox) findViewById(R.id.chekbox_1);
        networkCheckBox = (CheckBox) findViewById(R.id.chekbox_2);
        // The five complat views are the photo slots themselves. Tapping one previews its photo if
        // the slot is filled, or starts picking one if it is empty.
        findViewById(R.id.complat_one).setOnClickListener(this);
        findViewById(R.id.complat_two).setOnClickListener(this);
        findViewById(R.id.complat_three).setOnClickListener(this);
        findViewById(R.id.complat_four).setOnClickListener(this);
        findViewById(R.id.complat_five).setOnClickListener(this);
    }

    /**
     * comment watcher
     */
    TextWatcher commentWatcher = new TextWatcher() {

        // Holds the latest content passed to onTextChanged, which Android calls before
        // afterTextChanged, so the counter below measures the current text.
        private CharSequence text;
        private int selectionStart;
        private int selectionEnd;

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            text = s;
        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        @Override
        public void afterTextChanged(Editable s) {
            selectionStart = commentInput.getSelectionStart();
            selectionEnd = commentInput.getSelectionEnd();
            // Lengths up to 500 are drawn grey and 501 or more red, both shown against "/500". So
            // 500 characters show "500/500" in grey and 501 show "501/500" in red. Nothing here
            // stops longer input from being typed or submitted.
            if (text.length() < 501) {
                commentCounter.setText(text.length() + "/500");
                commentCounter.setTextColor(getResources().getColor(R.color.text_color_huise));
            } else {
                commentCounter.setText(text.length() + "/500");
                commentCounter.setTextColor(getResources().getColor(R.color.red));
            }
        }
    };

    /**
     * 提交评估数据
     */
    public final void submitComment(final String score, final String comment, final boolean isAppraisee) {
        // Sends the evaluation in the background. When isAppraisee is true (callers pass
        // isSender), it posts uploadPaths, reasonCodes, score and comment through
        // submitSenderScoreTemporary. Otherwise it sends only score and comment through
        // submitReceiverScoreTemporary. Both lists are read when the task runs, so they must
        // already be filled.
        new RxTask() {
            @Override
            public void work(Subscriber subscriber) throws Throwable {
                subscriber.onNext(isAppraisee ? (SingletonCache.getInstance(MemberInteractor.class)
                        .submitSenderScoreTemporary(lessonId, uploadPaths, reasonCodes, score, comment)) :
                        SingletonCache.getInstance(MemberInteractor.class)
                                .submitReceiverScoreTemporary(lessonId, score, comment));
            }

            @Override
            public void onResult(Object o) {
                Result result = (Result) o;
                // On success a confirmation dialog shows the thanks message with a single Knowthe
                // button, and pressing it dismisses the dialog and finishes the activity. On
                // failure the Result data text is shown as a toast, and the screen stays open for
                // another try.
                if (result.success) {
                    final CreateCommentsActivity instance = CreateCommentsActivity.this;
                    String msg = CreateCommentsActivity.this.getString(R.string
                            .ThankyouverymuchYourfeedbackisveryimportantforTalkeercommunity);
                    AlertDialog.Builder mdialog = new AlertDialog.Builder(instance, R.style.newdialgsss);
                    final AlertDialog musicDialog = mdialog.create();
                    // Touching outside the dialog does not close it, so the button is the way the
                    // code reaches finish().
                    musicDialog.setCanceledOnTouchOutside(false);
                    musicDialog.show();
                    Window window = musicDialog.getWindow();
                    // The custom layout is installed on the window after show(), replacing the
                    // AlertDialog's own content. The cancel button quxiaos is hidden so that only
                    // one action remains.
                    window.setContentView(R.layout.alertdialog_activity);
                    ((TextView) window.findViewById(R.id.alerdialg_text)).setText(msg);
                    window.findViewById(R.id.quxiaos).setVisibility(View.GONE);
                    ((TextView) window.findViewById(R.id.queren)).setText(R.string.Knowthe);
                    window.findViewById(R.id.queren).setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            musicDialog.dismiss();
                            if (true) {
                                instance.finish();
                            }
                        }
                    });
                } else {
                    ToastUtils.showLongToast(result.data.toString());
                }
            }
        }.execute();
    }

    /**
     * The slots complat_one to complat_five call pickImage with numbers 1 to 5, while the delete
     * icons img_delete_1 to img_delete_5 call clearImage with indexes 0 to 4, so slot 1 pairs with
     * index 0. Any other id does nothing.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.complat_one:
                pickImage(1);
                break;
            case R.id.complat_two:
                pickImage(2);
                break;
            case R.id.complat_three:
                pickImage(3);
                break;
            case R.id.complat_four:
                pickImage(4);
                break;
            case R.id.complat_five:
                pickImage(5);
                break;
            case R.id.img_delete_1:
                clearImage(0);
                break;
            case R.id.img_delete_2:
                clearImage(1);
                break;
            case R.id.img_delete_3:
                clearImage(2);
                break;
            case R.id.img_delete_4:
                clearImage(3);
                break;
            case R.id.img_delete_5:
                clearImage(4);
                break;
        }
    }

    /**
     * Empties one slot: it restores the add_hones placeholder, hides the delete icon and nulls its
     * tag, so the submit handler and pickImage treat the slot as empty. Indexes outside 0 to 4 do
     * nothing, and complaintSlot is left as it was.
     */
    private void clearImage(int index) {
        if (index == 0) {
            ((ImageView) findViewById(R.id.complat_one)).setImageResource(R.drawable.add_hones);
            photoView1.setVisibility(View.GONE);
            photoView1.setTag(null);
        } else if (index == 1) {
            photoView2.setVisibility(View.GONE);
            photoView2.setTag(null);
            ((ImageView) findViewById(R.id.complat_two)).setImageResource(R.drawable.add_hones);
        } else if (index == 2) {
            photoView3.setTag(null);
            photoView3.setVisibility(View.GONE);
            ((ImageView) findViewById(R.id.complat_three)).setImageResource(R.drawable.add_hones);
        } else if (index == 3) {
            photoView4.setTag(null);
            photoView4.setVisibility(View.GONE);
            ((ImageView) findViewById(R.id.complat_four)).setImageResource(R.drawable.add_hones);
        } else if (index == 4) {
            photoView5.setTag(null);
            photoView5.setVisibility(View.GONE);
            ((ImageView) findViewById(R.id.complat_five)).setImageResource(R.drawable.add_hones);
        }
    }

    /**
     * Records the slot number first, because onResult gets the picked files without a slot and
     * places them by complaintSlot. A filled slot opens a preview. An empty one calls
     * requestPermissions(true, 1), the same call for all five slots. Numbers outside 1 to 5 change
     * only complaintSlot.
     */
    private void pickImage(int index) {
        complaintSlot = index;
        if (index == 1) {
            if (photoView1.getTag() != null) {
                previewImage(R.id.img_delete_1);
            } else {
                requestPermissions(true, 1);
            }
        } else if (index == 2) {
            if (photoView2.getTag() != null) {
                previewImage(R.id.img_delete_2);
            } else {
                requestPermissions(true, 1);
            }
        } else if (index == 3) {
            if (photoView3.getTag() != null) {
                previewImage(R.id.img_delete_3);
            } else {
                requestPermissions(true, 1);
            }
        } else if (index == 4) {
            if (photoView4.getTag() != null) {
                previewImage(R.id.img_delete_4);
            } else {
                requestPermissions(true, 1);
            }
        } else if (index == 5) {
            if (photoView5.getTag() != null) {
                previewImage(R.id.img_delete_5);
            } else {
                requestPermissions(true, 1);
            }
        }
    }

    /**
     * Opens ImageActivity for a local photo with "key" set to "1" and the path taken from the tag
     * of the view with the given id. Callers pass the delete-icon id only after checking that its
     * tag is non-null.
     */
    private void previewImage(int id) {
        Intent intent = new Intent(CreateCommentsActivity.this, ImageActivity.class);
        intent.putExtra("key", "1");
        intent.putExtra("image_src", findViewById(id).getTag().toString());
        startActivity(intent);
    }

    /**
     * Handles only the "picture" key and passes every other key to the base class. Each listed
     * file that exists on disk is put into the slot in complaintSlot. When several files arrive
     * they all go to that one slot, so the last existing one stays. A complaintSlot of 0 leaves
     * every slot unchanged.
     */
    @Override
    public final void onResult(String key, Map data) {
        if ("picture".equals(key)) {
            String path;
            for (String photo : (ArrayList<String>) data.get("files")) {
                File file = new File(photo);
                // Paths that no longer point to an existing file are skipped and do not touch any
                // slot.
                if (file.exists()) {
                    path = photo;
                    if (complaintSlot == 1) {
                        photoView1.setVisibility(View.VISIBLE);
                        photoView1.setTag(path);
                        // Glide draws the local file into the slot image, while the tag on the
                        // delete icon keeps the path string that the submit handler and
                        // previewImage read.
                        Glide.with(this).load(file).into((ImageView) findViewById(R.id.complat_one));
                    } else if (complaintSlot == 2) {
                        photoView2.setVisibility(View.VISIBLE);
                        photoView2.setTag(path);
                        Glide.with(this).load(file).into((ImageView) findViewById(R.id.complat_two));
                    } else if (complaintSlot == 3) {
                        photoView3.setVisibility(View.VISIBLE);
                        photoView3.setTag(path);
                        Glide.with(this).load(file).into((ImageView) findViewById(R.id.complat_three));
                    } else if (complaintSlot == 4) {
                        photoView4.setVisibility(View.VISIBLE);
                        photoView4.setTag(path);
                        Glide.with(this).load(file).into((ImageView) findViewById(R.id.complat_four));
                    } else if (complaintSlot == 5) {
                        photoView5.setVisibility(View.VISIBLE);
                        photoView5.setTag(path);
                        Glide.with(this).load(file).into((ImageView) findViewById(R.id.complat_five));
                    }
                }
            }
        } else {
            super.onResult(key, data);
        }
    }
}
