/*
 * Fetches one question's detail off the calling thread and fills the question screen from it.
 * work() emits the Result of getQaDetail, and onResult() reads the first entry of the "datas"
 * array into the activity's text views, counters, avatar, language label and image views. Parsed
 * JSON and several values are stored back on the activity's fields, and the image list is stored
 * in static fields of QuestionContextActivity. Click listeners and spans built here receive this
 * task rather than the activity. On failure, or on any JSONException, the title image layout is
 * hidden and the tip view is shown instead; otherwise the method ends by calling loadPage().
 */
package com.garvira.talkeer.presentation.view.activity.Dynamic.question;

import android.graphics.Color;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.method.LinkMovementMethod;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.garvira.framework.api.MemberInteractor;
import com.garvira.framework.api.SingletonCache;
import com.garvira.framework.model.Result;
import com.garvira.framework.util.MediaFiles;
import com.garvira.framework.util.RxTask;
import com.garvira.framework.util.ScreenUtils;
import com.garvira.framework.util.StringUtil;
import com.garvira.talkeer.R;
import com.garvira.talkeer.util.LogUtil;

import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import rx.Subscriber;

/**
 * Loads the question detail in work() and fills the question screen from it in onResult().
 */
final class QuestionContextActivityDetailTask extends RxTask {
    /**
     * Screen whose views and fields this task reads and writes; every listener and span created in
     * onResult() gets the task, not this reference.
     */
    final QuestionContextActivity activity;

    QuestionContextActivityDetailTask(QuestionContextActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    public final void work(Subscriber subscriber) throws Throwable {
        SingletonCache.getInstance(MemberInteractor.class);
        // Emits one Result for the current questionId and detailOption; onResult() receives it as an
        // Object.
        subscriber.onNext(MemberInteractor.getQaDetail(this.activity.questionId, this.activity.answerId));
    }

    /**
     * Receives the object emitted by work(), so the cast to Result holds as long as work() keeps
     * emitting only Result values.
     */
    @Override
    public final void onResult(Object obj) {
        Result result=(Result)obj;
        // Dismissed first so the progress indicator ends on every path, including the early return
        // and the catch block.
        this.activity.dismissProgress();
        // A failed request swaps the title image layout for the tip view and skips all parsing.
        if (!result.success) {
            this.activity.findViewById(R.id.title_layout_image_viewsssss).setVisibility(View.GONE);
            this.activity.findViewById(R.id.activity_tpis).setVisibility(View.VISIBLE);
            return;
        }
        try {
            // The whole response is kept on the activity as contextJson, and the detail entry is
            // stored separately as detailJson below.
            this.activity.contextJson = new JSONObject(result.data.toString());
            JSONArray jsonArray= this.activity.contextJson.getJSONArray("datas");
            // An empty array shows the tip view here without returning; the getJSONObject(0) call
            // that follows then throws, and the catch block runs the same view swap again.
            if (jsonArray.length() == 0) {
                this.activity.findViewById(R.id.title_layout_image_viewsssss).setVisibility(View.GONE);
                this.activity.findViewById(R.id.activity_tpis).setVisibility(View.VISIBLE);
            }
            this.activity.detailJson = jsonArray.getJSONObject(0);
            TextView subjectView= (TextView) this.activity.findViewById(R.id.read_me_daily);
            subjectView.setText(this.activity.detailJson.getString("subject"));
            TextView nicknameView= (TextView) this.activity.findViewById(R.id.read_me_context_name);
            nicknameView.setText(this.activity.detailJson.getString("nickname"));
            String shareCount= this.activity.detailJson.getString("shareCount").toString();
            // A share count of "0" is shown as blank text, and any other value is shown as it is,
            // so a zero count leaves no number on screen.
            if (shareCount != null) {
                if (shareCount.equals("0")) {
                    ((TextView) this.activity.findViewById(R.id.question_context_share_count)).setText("");
                } else {
                    ((TextView) this.activity.findViewById(R.id.question_context_share_count)).setText(shareCount);
                }
            }
            ((TextView) this.activity.findViewById(R.id.read_me_context_time)).setText(StringUtil.formatFullDateTime(this.activity.detailJson.getString("createTime")));
            ((TextView) this.activity.findViewById(R.id.read_me_context_text)).setText(this.activity.detailJson.getString("content"));
            this.activity.findViewById(R.id.translationss_qa).setVisibility(View.VISIBLE);
            // The translate button is made visible and wired on every successful load.
            this.activity.findViewById(R.id.translationss_qa).setOnClickListener(new QuestionContextActivityTitleTranslateListener(this));
            String avatar= this.activity.detailJson.getString("avatar").toString();
            // Missing "postIsHide" or any other required key throws JSONException, which ends the
            // whole fill-in, logs the error and shows the tip view.
            this.activity.hidden = this.activity.detailJson.getBoolean("postIsHide");
            Integer.valueOf(85);
            Integer.valueOf(85);
            Integer.valueOf(98);
            // When the avatar field yields no usable URL, the bundled chan_icons drawable is
            // loaded instead, so the icon view never stays empty.
            String buildImageUrl = MediaFiles.buildImageUrl(avatar);
            if (StringUtil.isUsableString(buildImageUrl)) {
                Glide.with(this.activity).load(buildImageUrl).into((ImageView) this.activity.findViewById(R.id.read_me_context_icon));
            } else {
                Glide.with(this.activity).load(Integer.valueOf(R.drawable.chan_icons)).into((ImageView) this.activity.findViewById(R.id.read_me_context_icon));
            }
            // Both the avatar and the nickname open their listener on tap.
            this.activity.findViewById(R.id.read_me_context_icon).setOnClickListener(new QuestionContextActivityAvatarListener(this));
            this.activity.findViewById(R.id.read_me_context_name).setOnClickListener(new QuestionContextActivityNicknameListener(this));
            String langNames= this.activity.detailJson.getString("langNames").toString();
            // A langNames value of four characters or fewer, such as "[]", shows only the plain
            // label text with no language list and no spans.
            if (langNames.length() <= 4) {
                this.activity.learningLabel.setText(this.activity.getString(R.string.questionandanswer));
            } else {
                String str = "";
                try {
                    // Only the first two language names are used. For example,
                    // ["English","French","German"] gives "English , French", while a parse error
                    // leaves str empty and the label still gets built.
                    JSONArray jSONArray = new JSONArray(langNames);
                    if (jSONArray.length() > 0) {
                        str = jSONArray.getString(0);
                    }
                    if (jSONArray.length() >= 2) {
                        str = str + " , " + jSONArray.getString(1);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                // The label is joined to the language list by a full-width colon. With a label
                // "Q&A" and str "English", str2 is "Q&A ： English", and indexOf returns 4.
                String str2 = this.activity.getString(R.string.questionandanswer) + " \uff1a " + str;
                SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder(str2);
                int indexOf=str2.indexOf("\uff1a");
                // The first pair of spans covers the text before the colon and the second pair
                // covers the colon to the end, so each part gets its own span object and the same
                // dark colour.
                spannableStringBuilder.setSpan(new QuestionContextActivityAllLanguagesSpan(this), 0, indexOf, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                spannableStringBuilder.setSpan(new ForegroundColorSpan(Color.parseColor("#363636")), 0, indexOf, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                spannableStringBuilder.setSpan(new QuestionContextActivityLanguageSpan(this), indexOf, str2.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                spannableStringBuilder.setSpan(new ForegroundColorSpan(Color.parseColor("#363636")), indexOf, str2.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                this.activity.learningLabel.setText(spannableStringBuilder);
                // LinkMovementMethod passes taps on clickable spans through to them, and the
                // transparent highlight keeps the tapped range from being tinted.
                this.activity.learningLabel.setMovementMethod(LinkMovementMethod.getInstance());
                this.activity.learningLabel.setHighlightColor(this.activity.getResources().getColor(android.R.color.transparent));
            }
            // Zero likes, like zero answers below, is shown as blank text rather than "0".
            int likers= this.activity.detailJson.getInt("likers");
            if (likers > 0) {
                this.activity.praiseCountText.setText(String.valueOf(likers));
            } else {
                this.activity.praiseCountText.setText("");
            }

            int answers= this.activity.detailJson.getInt("answers");
            if (answers > 0) {
                ((TextView) this.activity.findViewById(R.id.dinmic_layout_comments)).setText(String.valueOf(answers));
            } else {
                ((TextView) this.activity.findViewById(R.id.dinmic_layout_comments)).setText("");
            }
             // The "mid" value is stored in imageUrls; the images array is handled separately
             // below.
             this.activity.imageUrls = this.activity.detailJson.getString("mid");
            // The praise button's background reflects whether the current user has already liked
            // the question.
            if (this.activity.detailJson.getBoolean("liked")) {
                this.activity.praiseButton.setBackgroundResource(R.drawable.praise_on);
            } else {
                this.activity.praiseButton.setBackgroundResource(R.drawable.btn_praise_bg);
            }
            this.activity.praiseButton.setOnClickListener(new QuestionContextActivityPraiseListener(this));
            // The images value is read as a string first, and its length is checked before it is
            // parsed; an empty array "[]" is two characters, so it skips the whole image block.
            if (this.activity.detailJson.getString("images").length() > 5) {
                // The array and sharedDataList are static, so they are shared by every
                // QuestionContextActivity instance, and a later load overwrites them.
                QuestionContextActivity.sharedJsonArray= this.activity.detailJson.getJSONArray("images");
                if (QuestionContextActivity.sharedJsonArray.length() > 0) {
                    // Cleared before refilling so entries from an earlier load are not listed
                    // twice.
                    QuestionContextActivity.sharedDataList.clear();
                    for (int index= 0; index < QuestionContextActivity.sharedJsonArray.length(); index++) {
                        HashMap<String, Object> hashMap = new HashMap<>();
                        try {
                            String resultImage= QuestionContextActivity.sharedJsonArray.getString(index);
                            // Each image becomes a map with its raw "uri" and an empty
                            // "likeCount".
                            hashMap.put("uri", resultImage);
                            hashMap.put("likeCount", "");
                            QuestionContextActivity.sharedDataList.add(hashMap);
                            String resultImageUrl;
                            // The first image goes into the large content view, with its height
                            // set to half the screen height before loading.
                            if (index == 0) {
                                LinearLayout.LayoutParams layoutParams= (LinearLayout.LayoutParams) this.activity.contentImage.getLayoutParams();
                                layoutParams.height = ScreenUtils.getScreenHeight() / 2;
                                this.activity.contentImage.setLayoutParams(layoutParams);
                                Integer.valueOf(ScreenUtils.getScreenHeight() / 2);
                                Integer.valueOf(ScreenUtils.getScreenHeight());
                                Integer.valueOf(90);
                                resultImageUrl= MediaFiles.buildImageUrl(resultImage);
                                Glide.with(this.activity).load(resultImageUrl).into(this.activity.contentImage);
                                this.activity.contentImage.setVisibility(View.VISIBLE);
                            }
                            // Indexes 1 to 5 go into the five small image views, and index 1 also
                            // reveals their container; any image past index 5 is added only to
                            // sharedDataList.
                            if (index == 1) {
                                this.activity.findViewById(R.id.translationg_layouts).setVisibility(View.VISIBLE);
                                Integer.valueOf(100);
                                Integer.valueOf(100);
                                Integer.valueOf(100);
                                resultImageUrl= MediaFiles.buildImageUrl(resultImage);
                                this.activity.imageOne.setVisibility(View.VISIBLE);
                                Glide.with(this.activity).load(resultImageUrl).into(this.activity.imageOne);
                            }
                            if (index == 2) {
                                this.activity.imageTwo.setVisibility(View.VISIBLE);
                                Integer.valueOf(100);
                                Integer.valueOf(100);
                                Integer.valueOf(100);
                                resultImageUrl= MediaFiles.buildImageUrl(resultImage);
                                Glide.with(this.activity).load(resultImageUrl).into(this.activity.imageTwo);
                            }
                            if (index == 3) {
                                this.activity.imageThree.setVisibility(View.VISIBLE);
                                Integer.valueOf(100);
                                Integer.valueOf(100);
                                Integer.valueOf(100);
                                resultImageUrl= MediaFiles.buildImageUrl(resultImage);
                                Glide.with(this.activity).load(resultImageUrl).into(this.activity.imageThree);
                            }
                            if (index == 4) {
                                this.activity.imageFour.setVisibility(View.VISIBLE);
                                Integer.valueOf(100);
                                Integer.valueOf(100);
                                Integer.valueOf(100);
                                resultImageUrl= MediaFiles.buildImageUrl(resultImage);
                                Glide.with(this.activity).load(resultImageUrl).into(this.activity.imageFour);
                            }
                            if (index == 5) {
                                this.activity.imageFive.setVisibility(View.VISIBLE);
                                Integer.valueOf(100);
                                Integer.valueOf(100);
                                Integer.valueOf(100);
                                resultImageUrl= MediaFiles.buildImageUrl(resultImage);
                                Glide.with(this.activity).load(resultImageUrl).into(this.activity.imageFive);
                            }
                        } catch (JSONException e2) {
                            // A bad entry is logged and skipped, and the loop goes on with the
                            // next index.
                            e2.printStackTrace();
                        }
                    }
                } else {
                    // The large image view is hidden when the parsed images array has no entries.
                    this.activity.contentImage.setVisibility(View.GONE);
                }
            }
            try {
                // getStringExtra returns null when the intent has no "start_type" extra.
                this.activity.startType = this.activity.getIntent().getStringExtra("start_type");
            } catch (NullPointerException e3) {
            }
            // result.code carries the linked answer's index among the answers (from 0), which
            // drives paging in pages of 10.
            this.activity.totalCount = result.code.toString();
            if (StringUtil.isUsableString(this.activity.totalCount)) {
                int total = Integer.parseInt(this.activity.totalCount);
                // "More" appears only above index 10. pageCount = total / 10 + 1 is the page of 10
                // that holds the answer, so 25 gives 3 and 20 also gives 3. At 10 or less,
                // pageCount is left unchanged.
                if (total > 10) {
                    this.activity.findViewById(R.id.dynamic_detailed_more).setVisibility(View.VISIBLE);
                    this.activity.pageCount = (total / 10) + 1;
                }
            }
            LogUtil.logError("__________getTransLed_____", "790");
            // Called only after every field above is set, and never called if a JSONException ends
            // the fill-in earlier.
            this.activity.loadPage();

        } catch (JSONException e4) {
            // Any JSONException from a required key ends the fill-in at that point, so views set
            // before it keep their new values.
            e4.printStackTrace();
            this.activity.findViewById(R.id.title_layout_image_viewsssss).setVisibility(View.GONE);
            this.activity.findViewById(R.id.activity_tpis).setVisibility(View.VISIBLE);
        }
    }
}
