/*
 * Shows one question-and-answer post to a guest viewer and pages in its answers below it. onCreate
 * binds the views and listeners, shares questionList with a QuestionFeedAdapter and sets
 * needsReload to false. The first onResume after that fetches the question detail in an RxTask,
 * fills the header, language line, counts and images, and then calls loadAnswers. loadAnswers
 * fetches one page of answers into the shared list, and scrolling the ScrollView to its exact
 * bottom bumps pageNo and calls it again. A Handler, also handed to the adapter, turns messages
 * into a scroll, a translation dialog or a copy dialog, while praise, answer, avatar and nickname
 * taps open LoginActivity.
 */
package com.garvira.talkeer.presentation.view.activity.tourist.qa;

import android.app.AlertDialog;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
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
import com.garvira.framework.util.ScreenUtils;
import com.garvira.talkeer.R;
import com.garvira.talkeer.presentation.view.activity.TalkeerBaseActivity;
import com.garvira.talkeer.presentation.view.activity.Dynamic.question.AnswerActivity;
import com.garvira.talkeer.presentation.view.activity.misc.LoginActivity;
import com.garvira.talkeer.presentation.view.adapter.QuestionFeedAdapter;
import com.garvira.talkeer.presentation.view.widget.MyListView;
import com.garvira.talkeer.util.LogUtil;
import com.garvira.talkeer.util.ToastUtils;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import rx.Subscriber;

public class TouriQuestionContextActivity extends TalkeerBaseActivity implements View.OnClickListener {
    MyListView listView;
    ImageView contextImage,imageOne,imageTwo,imageThree,imageFour,imageFive;
    TextView learningText;
    /**
     * The raw image URL array from the detail response, set only when the "images" string is
     * longer than five characters.
     */
    public JSONArray images;
    TextView praiseCount;
    JSONObject detail;
    /**
     * One map per detail image, with the URL under "uri" and an empty "likeCount"; it is cleared
     * before each refill so a repeated detail load does not duplicate entries.
     */
    public List<HashMap<String, Object>> imageList = new ArrayList<>();
    /**
     * Acts as a one-shot gate: onCreate sets it false, and onResume loads the detail only while it
     * is false and then sets it true, so returning to this screen does not reload the question.
     * Nothing in this class sets it back to false.
     */
    public boolean needsReload = true;
    QuestionFeedAdapter adapter;
    List<HashMap<String, Object>> questionList = new ArrayList<>();
    /**
     * Page counter for answer requests. It starts at 1, the bottom-scroll listener increments it,
     * and loadAnswers may overwrite it with the page number the server echoes back.
     */
    int pageNo = 1;
    int pageSize = 10;
    Button praiseButton;
    String mid = "";
    /**
     * When true, the next answer page replaces the list instead of being appended, and the flag is
     * then cleared. No code in this class sets it.
     */
    boolean refresh = false;
    /**
     * Number of leading answer rows whose measured heights message 5 adds up before scrolling. It
     * stays 0 unless other code changes it.
     */
    int itemCount = 0;
    String questionId = "";
    String startType = "";
    /**
     * Runs on the thread that creates the activity, so dialogs and scrolls triggered from the
     * adapter or dialog buttons touch views on that thread. It is given to the adapter in
     * onCreate.
     */
    Handler handler = new Handler() {
        @Override
        public final void handleMessage(android.os.Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 5:
                    // Sums the heights of the first itemCount rows and adds the header layout's
                    // height to get a scroll target. For example, rows of 120, 80 and 100 with
                    // itemCount 3 and a 400-high header give 300 + 400 = 700. The list selection
                    // then moves to that row.
                    List<Integer> heightsList = adapter.measuredHeights;
                    int totalHeight = 0;
                    for (int i = 0; i < itemCount; i++) {
                        totalHeight += heightsList.get(i);
                    }
                    CommonUtils.animateScroll(totalHeight + ((LinearLayout)
                            findViewById(R.id.activity_question_lilayout)).getHeight(), (ScrollView)
                            findViewById(R.id.read_me_scrplview));
                    listView.setSelection(itemCount);
                    break;
                // Posted by the translate button in showTextDialog, with the text to translate in
                // msg.obj.
                case 12321:

                    showCopyTranslationDialog(msg.obj.toString());
                    break;
                case 234324:
                    // msg.obj carries a row index as a string, so it must parse as an int within
                    // questionList's range. The dialog then shows that answer's "content".
                    HashMap<String, Object> data1 = questionList.get(Integer.parseInt(msg.obj.toString()));
                    showTextDialog(data1.get("content").toString());
                    break;
            }
        }
    };


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before any findViewById call below, or every lookup returns null.
        setContentView(R.layout.activity_touri_question_context);
        setTitle(R.string.Aquiz);
        questionId = getIntent().getStringExtra("id");
        // Arms the one-time detail load in onResume; see needsReload.
        needsReload = false;
        findViewById(R.id.question_text_more).setOnClickListener(this);
        praiseButton = (Button) findViewById(R.id.dinamic_praise);
        // The adapter keeps a reference to questionList, so later adds and clears in loadAnswers
        // appear after notifyDataSetChanged without a new adapter.
        adapter = new QuestionFeedAdapter(TouriQuestionContextActivity.this, questionList);
        adapter.mainId = questionId;
        adapter.handler = handler;
        listView = (MyListView) findViewById(R.id.dynamic_mylist_view);
        listView.setAdapter(adapter);
        findViewById(R.id.read_me_submit).setOnClickListener(this);
        learningText = (TextView) findViewById(R.id.read_me_adpter_learning);
        contextImage = (ImageView) findViewById(R.id.image_contezt);
        imageOne = (ImageView) findViewById(R.id.dinamic_layout_image_one);
        imageTwo = (ImageView) findViewById(R.id.dinamic_layout_image_two);
        imageThree = (ImageView) findViewById(R.id.dinamic_layout_image_three);
        imageFour = (ImageView) findViewById(R.id.dinamic_layout_image_for);
        imageFive = (ImageView) findViewById(R.id.dinamic_layout_image_five);
        praiseCount = (TextView) findViewById(R.id.praise_count);
        // The large image stays hidden until the detail response supplies at least one image URL.
        contextImage.setVisibility(View.GONE);
        contextImage.setOnClickListener(this);
        imageOne.setOnClickListener(this);
        imageTwo.setOnClickListener(this);
        imageThree.setOnClickListener(this);
        imageFour.setOnClickListener(this);
        imageFive.setOnClickListener(this);
        //滑动到底部加载数据
        ScrollView readMeScrplview = (ScrollView) findViewById(R.id.read_me_scrplview);
        readMeScrplview.setOnTouchListener(new View.OnTouchListener() {
            // Remembers whether the previous move event already ended at the bottom. Without it,
            // every move event held at the bottom would request another page.
            boolean atBottom;
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {

                //居然还可以监听到触摸事件
                switch (motionEvent.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        break;
                    case MotionEvent.ACTION_MOVE:
                        int scrollY = view.getScrollY();
                        int height = view.getHeight();
                        ScrollView scrollView = (ScrollView) findViewById(R.id.read_me_scrplview);
                        int scrollViewMeasuredHeight = scrollView.getChildAt(0).getMeasuredHeight();
                        if (scrollY == 0) {
                            System.out.println("滑动到了顶端 view.getScrollY()=" + scrollY);
                        }
                        // The bottom is reached only when the viewport end equals the child's
                        // height exactly. For example, a child of 2000 with a viewport of 800
                        // matches at scrollY 1200. The first move event that lands there bumps
                        // pageNo and requests another page, and later ones wait until the scroll
                        // leaves the bottom.
                        if (scrollY + height == scrollViewMeasuredHeight && !atBottom) {
                               pageNo++;
                            loadAnswers();
                        }
                        atBottom = scrollY + height == scrollViewMeasuredHeight;
                        break;
                }
                // Returning false leaves the event to the ScrollView, so this listener only
                // watches and never blocks scrolling.
                return false;
            }
        });
            //问答分享
        findViewById(R.id.question_context_shat).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The share data comes from the detail response, so a tap before that request
                // succeeds does nothing.
                if (detail == null) {
                    return;
                }
                try {
                    // The poster's avatar is requested at 200 by 200 with a quality argument of 98
                    // and used as the share thumbnail, along with the subject and content.
                    String imgUrl = MediaFiles.buildImageUrl(detail.getString("avatar").toString(), 200, 200,  98);
                    shareContentWithImage(questionId, detail.getString("subject").toString(), detail.getString("content").toString(), imgUrl, Constants.FeedType.qa.name());
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
        // A second share control with the same behaviour as the one above.
        findViewById(R.id.question_context_shat_btn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (detail == null) {
                    return;
                }
                try {
                    String imgUrl = MediaFiles.buildImageUrl(detail.getString("avatar").toString(),200, 200, 98);
                    shareContentWithImage(questionId, detail.getString("subject").toString(), detail.getString("content").toString(), imgUrl, Constants.FeedType.qa.name());
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
        //长按复制翻译
        findViewById(R.id.read_me_context_text).setOnLongClickListener(new View.OnLongClickListener() {
            public boolean onLongClick(View v) {
                // Offers copy and translate for whatever the body text currently shows, which is
                // the detail "content" once loaded.
                TextView readMeContextText = (TextView) findViewById(R.id.read_me_context_text);
                showTextDialog(readMeContextText.getText().toString());
                // Returning false also passes the event on, so a normal click handler could still
                // run after the long press.
                return false;
            }
        });
        //item 点击
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long l) {
                // The position maps straight into questionList because the list view has no header
                // rows added in this class. The comments screen receives the answer id and the
                // question id.
                HashMap<String, Object> data = questionList.get(position);
                startActivity(new Intent(TouriQuestionContextActivity.this, TouriQuestionCommentsActivity.class)
                        .putExtra("id", data.get("id").toString()).putExtra("mainid", questionId));
            }
        });
        //touriwendaicon
        findViewById(R.id.huati_icon_layout).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
              // Guests cannot open the topic icon's target, so the tap sends them to login.
              startActivity(new Intent(TouriQuestionContextActivity.this, LoginActivity.class));
            }
        });
    }

    /**
     * Shows a small dialog over the given text with a translate action and a copy action, and
     * hides the delete controls that the shared layout also contains.
     */
    public final void showTextDialog(final String text) {
        final AlertDialog dialog = new AlertDialog.Builder(this).create();
        dialog.setCanceledOnTouchOutside(true);
        // The dialog is shown before its window content is replaced. This order is needed because
        // an AlertDialog builds its own layout on show, which would otherwise overwrite the custom
        // view.
        dialog.show();
        Window window = dialog.getWindow();
        window.setContentView(R.layout.dynamic_dialog_activity);
        window.findViewById(R.id.translationss).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Translation goes through the handler as message 12321 rather than being called
                // directly, so it runs on the handler's thread after the click.
                android.os.Message message = handler.obtainMessage();
                message.what = 12321;
                message.obj = text;
                handler.sendMessage(message);
                dialog.dismiss();
            }
        });
        ((TextView) window.findViewById(R.id.delete_report)).setText(R.string.copy);
        window.findViewById(R.id.delete_report).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Uses the older text-only ClipboardManager.setText call. The toast confirms the
                // copy after the dialog closes.
                ClipboardManager cmb = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
                cmb.setText(text);
                dialog.dismiss();
                ToastUtils.showLongToastFromResource(R.string.Copysuccess);
                dialog.dismiss();
            }
        });
        // Hides the delete row and its divider, since this reader cannot delete the text.
        window.findViewById(R.id.delete_view).setVisibility(View.GONE);
        window.findViewById(R.id.delete).setVisibility(View.GONE);
    }
    //下拉刷新方法
    public final void loadAnswers() {
        // Loads page pageNo of answers in the background and merges it into questionList on the
        // result. On the first page the "more" control is hidden before the request goes out.
        LogUtil.logError("__________getTransLed_____", "false");
        if (pageNo == 1) {
            findViewById(R.id.dynamic_detailed_more).setVisibility(View.GONE);
        }
        new RxTask() {
            // Always false, so the list never jumps to the top after a first-page load.
            final boolean scrollToTop = false;

            @Override
            public void work(Subscriber subscriber) throws Throwable {
                // The request reads pageNo when work runs, not when loadAnswers was called, so two
                // quick calls can both see the later value.
                Result result = SingletonCache.getInstance(MemberInteractor.class).getGuestQaAnswerCardPage(pageNo, pageSize, questionId);
                // A failed request passes null on, and onResult then leaves the list unchanged.
                String message = result.success ? result.data.toString() : null;
                subscriber.onNext(message);
            }

            @Override
            public void onResult(Object result) {
                if (result == null) {
                    return;
                }
                try {
                    JSONObject jsonObject = new JSONObject((String) result);
                    JSONArray jsonArray = jsonObject.getJSONArray("datas");
                    // A non-empty array serialises to more than "[]", so this adopts the server's
                    // page number only when rows came back. For example, if page 4 returns no
                    // rows, pageNo stays 4 locally and the next bottom scroll asks for page 5.
                    if (jsonArray.length() > 0 && jsonArray.toString().length() > 4) {
                        pageNo = jsonObject.getInt("pageNo");
                    }
                    // Page 1 replaces the list so a fresh detail load does not stack a second copy
                    // of the first answers.
                    if (pageNo == 1) {
                        questionList.clear();
                    }
                    if (refresh) {
                        questionList.clear();
                        refresh = false;
                    }
                    // Every listed key is required. A missing one throws JSONException, which ends
                    // this page's loop; the catch still notifies the adapter of the rows so far.
                    for (int i = 0; i < jsonArray.length(); i++) {
                        HashMap<String, Object> map = new HashMap<>();
                        JSONObject isOjects = jsonArray.getJSONObject(i);
                        map.put("content", isOjects.getString("content"));
                        map.put("id", isOjects.getString("id"));
                        map.put("createTime", isOjects.getString("createTime"));
                        map.put("likers", isOjects.getInt("likers"));
                        map.put("nickname", isOjects.getString("nickname"));
                        map.put("liked", isOjects.getBoolean("liked"));
                        map.put("lastSecComment", isOjects.getString("lastSecComment"));
                        map.put("memberId", isOjects.getString("memberId"));
                        map.put("qid", isOjects.getString("qid"));
                        map.put("avatar", isOjects.getString("avatar"));
                        map.put("comments", isOjects.getInt("comments"));
                        questionList.add(map);
                    }
                    // Setting the adapter again on page 1 makes the list rebuild its rows from
                    // scratch.
                    if (pageNo == 1) {
                        listView.setAdapter(adapter);
                        if (scrollToTop) {
                            ((ScrollView) findViewById(R.id.read_me_scrplview)).fullScroll(ScrollView.FOCUS_UP);
                        }
                    }
                    adapter.notifyDataSetChanged();
                    // Sets a static flag on AnswerActivity once more than four answers are loaded.
                    // For example, the first page of 10 sets it, while a page of 3 does not.
                    if (questionList.size()>4&& !AnswerActivity.isEditable){
                        AnswerActivity.isEditable = true;
                    }
                } catch (JSONException e) {
                    // Rows parsed before the failure are still shown.
                    adapter.notifyDataSetChanged();
                }
            }
        }.execute();
    }

    @Override
    public void onClick(View view) {
        // Both the "more" text and the answer button need an account, so each one sends a guest to
        // login.
        switch (view.getId()) {
            case R.id.question_text_more:
                startActivity(new Intent(this, LoginActivity.class));
                break;
            case R.id.read_me_submit://回答
                startActivity(new Intent(this, LoginActivity.class));
                break;
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // The page start and end calls must pair with onPageEnd and onPause in onPause so the
        // analytics library can time this screen.
        MobclickAgent.onPageStart("TouriQuestionContextActivity");
        MobclickAgent.onResume(this);
        if (!needsReload) {
            needsReload = true;
            // Resets paging so the loadAnswers call after the detail starts from the first page
            // and clears any old rows.
            pageNo = 1;
            LogUtil.logError("__________getTransLed_____", "520");
            new RxTask() {
                @Override
                public void work(Subscriber subscriber) throws Throwable {
                    // The whole Result is passed to onResult, which checks success itself.
                    Result result = SingletonCache.getInstance(MemberInteractor.class).getGuestQaDetail(questionId);
                    subscriber.onNext(result);
                }

                @Override
                public void onResult(Object t) {
                    Result result = (Result) t;
                    // On failure the title image area is hidden and a notice view is shown
                    // instead, and no answers are requested.
                    if (!result.success) {
                        findViewById(R.id.title_layout_image_viewsssss).setVisibility(View.GONE);
                        findViewById(R.id.activity_tpis).setVisibility(View.VISIBLE);
                        return;
                    }
                    //默认问题数据类
                    try {
                        // Any required key missing below throws JSONException. The outer catch
                        // then skips the rest of the header setup but still requests answers.
                        detail = new JSONObject(result.data.toString());
                        ((TextView) findViewById(R.id.read_me_daily)).setText(detail.getString("subject"));
                        TextView readMeContextName = (TextView) findViewById(R.id.read_me_context_name);
                        readMeContextName.setText(detail.getString("nickname"));
                        // A share count of "0" shows as blank rather than as zero, and any other
                        // value is shown as it is.
                        String shareCount = detail.getString("shareCount").toString();
                        if (shareCount != null) {
                            if (!shareCount.equals("0")) {
                                ((TextView) findViewById(R.id.question_context_share_count)).setText(shareCount);
                            } else {
                                ((TextView) findViewById(R.id.question_context_share_count)).setText("");
                            }
                        }
                        ((TextView) findViewById(R.id.read_me_context_time)).setText(CommonUtils.formatFullDateTime(detail.getString("createTime")));
                        ((TextView) findViewById(R.id.read_me_context_text)).setText(detail.getString("content"));
                        findViewById(R.id.translationss_qa).setVisibility(View.VISIBLE);
                        findViewById(R.id.translationss_qa).setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                // Translation covers the subject and the body together, joined by
                                // a newline.
                                String text = ((TextView) findViewById(R.id.read_me_daily)).getText().toString() + "\n" + ((TextView) findViewById(R.id.read_me_context_text)).getText().toString();
                                showCopyTranslationDialog(text);
                            }
                        });
                        // Avatar URL is built at 85 by 85 with a quality argument of 98, and the
                        // bundled icon is loaded instead when the helper's check rejects the
                        // result.
                        String imgUrl = MediaFiles.buildImageUrl(detail.getString("avatar").toString(), 85, 85,  98);
                        if (CommonUtils.isUsableString(imgUrl)) {
                            Glide.with(TouriQuestionContextActivity.this).load(imgUrl).into((ImageView) findViewById(R.id.read_me_context_icon));
                        } else {
                            Glide.with(TouriQuestionContextActivity.this).load(R.drawable.chan_icons).into((ImageView) findViewById(R.id.read_me_context_icon));
                        }

                        findViewById(R.id.read_me_context_icon).setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                startActivity(new Intent(TouriQuestionContextActivity.this, LoginActivity.class));
                            }
                        });
                        readMeContextName.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                startActivity(new Intent(TouriQuestionContextActivity.this, LoginActivity.class));
                            }
                        });
                        // langNames arrives as JSON text. Only text longer than four characters is
                        // parsed, and at most the first two names are used. For example,
                        // ["en","fr"] gives "en , fr" after the question and learning labels,
                        // while "[]" shows only the question label.
                        String Lang = detail.getString("langNames").toString();
                        String lang_Result = "";
                        if (Lang.length() > 4) {
                            try {
                                JSONArray jsonArray = new JSONArray(Lang);
                                if (jsonArray.length() > 0) {
                                    lang_Result = jsonArray.getString(0);
                                }
                                if (jsonArray.length() >= 2) {
                                    lang_Result = lang_Result + " , " + jsonArray.getString(1);
                                }
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                            learningText.setText(getString(R.string.questionandanswer) + " , " + getString(R.string.Aboutlearning) + " " + lang_Result);
                        } else {
                            learningText.setText(getString(R.string.questionandanswer));
                        }
                        //查看点赞数
                        int likers = detail.getInt("likers");
                        // Zero or negative counts show an empty label instead of a number, and the
                        // answer count below follows the same rule.
                        if (likers > 0) {
                            praiseCount.setText(String.valueOf(likers));
                        } else {
                            praiseCount.setText("");
                        }

                        int answers = detail.getInt("answers");
                        if (answers > 0) {
                            ((TextView) findViewById(R.id.dinmic_layout_comments)).setText(String.valueOf(answers));
                        } else {
                            ((TextView) findViewById(R.id.dinmic_layout_comments)).setText("");
                        }
                        // The mid is stored in a field here, and the liked flag picks which praise
                        // background to show. Tapping praise still leads to login.
                        mid = detail.getString("mid");
                        if (detail.getBoolean("liked")) {
                            praiseButton.setBackgroundResource(R.drawable.praise_on);
                        } else {
                            praiseButton.setBackgroundResource(R.drawable.btn_praise_bg);
                        }
                        praiseButton.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                startActivity(new Intent(TouriQuestionContextActivity.this, LoginActivity.class));
                            }
                        });
                        // Image text of five characters or fewer, such as "[]", is treated as no
                        // images, so the large image stays hidden.
                        if (detail.getString("images").length() <= 5) {
                        } else {
                            images = detail.getJSONArray("images");
                            if (images.length() > 0) {
                                // Index 0 fills the large image and indices 1 through 5 fill the
                                // five thumbnails. URLs past index 5 are kept in imageList but get
                                // no view here.
                                imageList.clear();
                                for (int i = 0; i < images.length(); i++) {
                                    HashMap<String, Object> list = new HashMap<String, Object>();
                                    try {
                                        String url = images.getString(i);
                                        list.put("uri", url);
                                        list.put("likeCount", "");
                                        imageList.add(list);
                                        if (i == 0) {
                                            // The large image's height is set to half the screen
                                            // height before loading. For example, a 1920 screen
                                            // height gives a 960 view, and the URL is built with
                                            // 960 and 1920 at quality 90.
                                            LinearLayout.LayoutParams linearParams = (LinearLayout.LayoutParams) contextImage.getLayoutParams();
                                            linearParams.height = ((ScreenUtils.getScreenHeight()) / 2);
                                            contextImage.setLayoutParams(linearParams); //使设置好的布局参数应用到控件
                                            String imgUrll = MediaFiles.buildImageUrl(url,ScreenUtils.getScreenHeight()/2, ScreenUtils.getScreenHeight(), 90);
                                            Glide.with(TouriQuestionContextActivity.this).load(imgUrll).into(contextImage);
                                            contextImage.setVisibility(View.VISIBLE);
                                        }
                                        if (i == 1) {
                                            // The thumbnail row becomes visible only when a second
                                            // image exists, and each thumbnail URL is built at 100
                                            // by 100.
                                            findViewById(R.id.translationg_layouts).setVisibility(View.VISIBLE);
                                            String imgUrl1 = MediaFiles.buildImageUrl(url, 100, 100, 100);
                                            imageOne.setVisibility(View.VISIBLE);
                                            Glide.with(TouriQuestionContextActivity.this).load(imgUrl1).into(imageOne);
                                        }
                                        if (i == 2) {
                                            String imgUrl2 = MediaFiles.buildImageUrl(url,  100, 100, 100);
                                            imageTwo.setVisibility(View.VISIBLE);
                                            Glide.with(TouriQuestionContextActivity.this).load(imgUrl2).into(imageTwo);
                                        }
                                        if (i == 3) {
                                            String imgUrl3 = MediaFiles.buildImageUrl(url,   100, 100, 100);
                                            imageThree.setVisibility(View.VISIBLE);
                                            Glide.with(TouriQuestionContextActivity.this).load(imgUrl3).into(imageThree);
                                        }
                                        if (i == 4) {
                                            String imgUrl4 = MediaFiles.buildImageUrl(url,100, 100, 100);
                                            imageFour.setVisibility(View.VISIBLE);
                                            Glide.with(TouriQuestionContextActivity.this).load(imgUrl4).into(imageFour);
                                        }
                                        // Index 5 is the sixth URL and goes to the fifth thumbnail
                                        // view.
                                        if (i == 5) {
                                            String imgUrl5 = MediaFiles.buildImageUrl(url, 100, 100, 100);
                                            imageFive.setVisibility(View.VISIBLE);
                                            Glide.with(TouriQuestionContextActivity.this).load(imgUrl5).into(imageFive);
                                        }
                                    } catch (JSONException e) {
                                        e.printStackTrace();
                                    }
                                }
                            } else {
                                contextImage.setVisibility(View.GONE);
                            }
                        }
                        try {
                            // The start type from the launching Intent is read into a field after
                            // the detail loads. A missing extra gives null, and the catch absorbs
                            // a NullPointerException here.
                            startType = getIntent().getStringExtra("start_type");
                        } catch (NullPointerException e) {
                        }
                        /*
                           请求回答列表
                         */
                        loadAnswers();
                    } catch (JSONException e) {
                        // Answers are still requested when the detail JSON could not be fully
                        // parsed, so the list can load even if the header is incomplete.
                        loadAnswers();
                    }
                }
            }.execute();
        }

    }

    @Override
    public void onPause() {
        super.onPause();
        // Closes the page timing opened in onResume, using the same page name so the analytics
        // library can pair the two calls.
        MobclickAgent.onPageEnd("TouriQuestionContextActivity");
        MobclickAgent.onPause(this);
    }

}
