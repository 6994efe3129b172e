/*
 * Shows one question and its answers. It reads the question id, and optionally a linked answer id,
 * from the launching intent, loads the question detail on first resume, and then pages the answers
 * into a list inside a scroll view. loadQuestionDetail fills the header from the first row of the
 * response and then calls loadPage. loadPage uses loadingAnswers to stop overlapping requests and
 * either replaces or appends answerList. pageNo, totalCount, answerId and scrollToPosition are
 * shared by the detail load, the paging, the more control and the scroll listener. messageHandler,
 * which is also handed to the adapter, scrolls to the linked answer and runs the per-answer and
 * question-delete actions, while popup menus and dialogs call MemberInteractor through RxTask for
 * share, report, hide, save, like and delete.
 */
package com.garvira.talkeer.presentation.view.activity.Dynamic.question;

import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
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
import com.garvira.talkeer.Application;
import com.garvira.talkeer.R;
import com.garvira.talkeer.presentation.view.activity.Chat.ChatHomeActivity;
import com.garvira.talkeer.presentation.view.activity.Dynamic.DynamicMainActivity;
import com.garvira.talkeer.presentation.view.activity.Dynamic.translation.TranslationFragment;
import com.garvira.talkeer.presentation.view.activity.MainActivity;
import com.garvira.talkeer.presentation.view.activity.My.Myfragment.Set.PhotoActivity;
import com.garvira.talkeer.presentation.view.activity.TalkeerBaseActivity;
import com.garvira.talkeer.presentation.view.activity.User.IntroductionActivity;
import com.garvira.talkeer.presentation.view.activity.misc.DynamicReportActivity;
import com.garvira.talkeer.presentation.view.activity.top.TopicActivity;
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

public class NoticeQuestionContextActivity extends TalkeerBaseActivity implements View.OnClickListener {
    /**
     * Static and public, so it is shared by every instance and can be set from other classes.
     * onCreate sets it false so that the first onResume loads the detail. onResume sets it back to
     * true, so the detail reloads on a later resume only if something has set it false again in
     * between.
     */
    public static boolean shouldRefresh = true;
    /**
     * Mirrors the question's postIsHide field after each detail load and decides whether the menu
     * entry hides or unhides. A successful unhide clears it locally without a reload.
     */
    public boolean postHidden = false;
    /**
     * Rows of the answer list, one map per answer with the keys copied in loadPage. The adapter is
     * built over this same list object, so it is only cleared or appended in place and then
     * followed by notifyDataSetChanged.
     */
    List<HashMap<String, Object>> answerList = new ArrayList<>();
    QuestionFeedAdapter answerAdapter;
    ImageView contentImage, imageOne, imageTwo, imageThree, imageFour, imageFive;
    /**
     * First object of the detail response's datas array, or null until loadQuestionDetail
     * succeeds. Handlers read it at tap time, and the like and favorite actions write liked,
     * likers and isFavorite back into it, so later taps see the updated state.
     */
    JSONObject questionDetail;
    /**
     * Whole detail response, kept so the answer button can pass it to AnswerActivity as a string.
     */
    JSONObject responseJson;
    TextView languageText, praiseCountText;
    Button praiseButton;
    MyListView answerListView;
    /**
     * questionId and answerId come from the launching intent, authorId is filled from the detail's
     * mid field, and totalCount holds result.code of the detail response and is counted down by
     * the more control. answerId both goes into the detail request and names the answer the list
     * scrolls to.
     */
    String questionId = "", authorId = "", startType = "", answerId = "",
            totalCount = "";
    /**
     * pageNo is the next answer page to request, starting at 1. The scroll listener, the more
     * control, the detail load and the server's reply all change it. pageSize is the row count
     * asked for per page. scrollToPosition is set by the answer search in loadPage and read by
     * message 5.
     */
    int pageNo = 1, pageSize = 20, scrollToPosition = 0;
    /**
     * loadingAnswers is true while a page request is pending and makes loadPage return early.
     * resetAnswers is set by the more control and makes the next page replace answerList instead
     * of being appended.
     */
    boolean loadingAnswers = false, resetAnswers = false;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_notice_question_context);
        setTitle(R.string.Aquiz);
        // Two launch forms are read: a JSON string in extraMap holding qaId and answerId, or plain
        // id and qid extras. Any NullPointerException while reading or logging the extra is
        // caught, and if extraMap is then not usable, the else branch is taken.
        String extraMap = "";
        try {
            extraMap = getIntent().getStringExtra("extraMap");
            Log.e("_______________key_id____", extraMap);
        } catch (NullPointerException e) {
        }
        if (CommonUtils.isUsableString(extraMap)) {
            try {
                JSONObject jsonObject = new JSONObject(extraMap);
                // getString throws when a key is missing. A JSON without answerId therefore still
                // sets questionId, and answerId keeps its initial value.
                questionId = jsonObject.getString("qaId");
                answerId = jsonObject.getString("answerId");

            } catch (JSONException e) {
                e.printStackTrace();
            }
        } else {
            // In this form the linked answer id comes from the qid extra.
            questionId = getIntent().getStringExtra("id");
            try {
                answerId = getIntent().getStringExtra("qid");
            } catch (NullPointerException e) {

            }
        }
        // Setting the static flag false here is what makes onResume run the first
        // loadQuestionDetail. The detail is not requested from onCreate itself.
        shouldRefresh = false;
        findViewById(R.id.question_text_more).setOnClickListener(this);
        praiseButton = (Button) findViewById(R.id.dinamic_praise);

        // The adapter shares answerList and is given the question id and messageHandler, through
        // which it can post messages to this activity.
        answerAdapter = new QuestionFeedAdapter(this, answerList);
        answerAdapter.mainId = questionId;
        answerAdapter.handler = messageHandler;
        answerListView = (MyListView) findViewById(R.id.dynamic_mylist_view);
        answerListView.setAdapter(answerAdapter);

        findViewById(R.id.read_me_submit).setOnClickListener(this);

        languageText = (TextView) findViewById(R.id.read_me_adpter_learning);
        contentImage = (ImageView) findViewById(R.id.image_contezt);
        imageOne = (ImageView) findViewById(R.id.dinamic_layout_image_one);
        imageTwo = (ImageView) findViewById(R.id.dinamic_layout_image_two);
        imageThree = (ImageView) findViewById(R.id.dinamic_layout_image_three);
        imageFour = (ImageView) findViewById(R.id.dinamic_layout_image_for);
        imageFive = (ImageView) findViewById(R.id.dinamic_layout_image_five);

        praiseCountText = (TextView) findViewById(R.id.praise_count);
        contentImage.setVisibility(View.GONE);
        contentImage.setOnClickListener(this);
        imageOne.setOnClickListener(this);
        imageTwo.setOnClickListener(this);
        imageThree.setOnClickListener(this);
        imageFour.setOnClickListener(this);
        imageFive.setOnClickListener(this);

        ((ScrollView) findViewById(R.id.read_me_scrplview)).setOnTouchListener(new View.OnTouchListener() {
            boolean atBottom;
            @Override
            public boolean onTouch(View v, MotionEvent event) {

                switch (event.getAction()) {
                    //滑动处理
                    case MotionEvent.ACTION_MOVE:
                        //获取到距离顶部的距离
                        int scrollY = v.getScrollY();
                        int height = v.getHeight();
                        // A ScrollView holds a single child, so that child's measured height is
                        // the full content height. It is compared with the visible bottom, which
                        // is scrollY plus the view's own height.
                        int scrollViewMeasuredHeight = ((ScrollView) findViewById(R.id.read_me_scrplview)).getChildAt(0).getMeasuredHeight();
                        if (scrollY == 0) {
                            System.out.println("滑动到了顶端 view.getScrollY()=" + scrollY);
                        }
                        LogUtil.logError("________scrollYscrollY______", scrollY + "_____" + height + "_________" + scrollViewMeasuredHeight);

                        // This fires when the visible bottom comes within 15 px of the content's
                        // end. Example: scrollY 1400 plus height 1000 reaches 2400, which passes
                        // for content 2410 px tall (threshold 2395). ACTION_MOVE repeats while the
                        // finger moves, so only the first event that gets there loads, until the
                        // scroll leaves the bottom.
                        if ((scrollY + height) >= scrollViewMeasuredHeight - 15 && !atBottom) {
                            pageNo++;
                            loadPage();
                        }
                        atBottom = (scrollY + height) >= scrollViewMeasuredHeight - 15;
                        break;
                    default:
                        break;
                }
                // Returning false leaves the touch unconsumed, so the ScrollView still scrolls
                // normally. The listener only watches the move events.
                return false;
            }
        });

        // Once the detail is loaded, the author's avatar is turned into an image URL and shared
        // along with the question's subject and content under the qa feed type. While
        // questionDetail is still null, the tap is ignored.
        findViewById(R.id.question_context_shat).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                if (questionDetail == null) {
                    return;
                }
                try {
                    String str = questionDetail.getString("avatar").toString();
                    Integer height = 200;
                    Integer width = 200;
                    Integer quality = 98;
                    String questionImage = MediaFiles.buildImageUrl(str);
                    shareContentWithImage(questionId, questionDetail.getString("subject").toString(), questionDetail.getString("content").toString(), questionImage, Constants.FeedType.qa.name());

                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
        // Same action as the share control above, bound to the second share view.
        findViewById(R.id.question_context_shat_btn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                if (questionDetail == null) {
                    return;
                }
                try {
                    String str = questionDetail.getString("avatar").toString();
                    Integer height = 200;
                    Integer width = 200;
                    Integer quality = 98;
                    String questionImage = MediaFiles.buildImageUrl(str);
                    shareContentWithImage(questionId, questionDetail.getString("subject").toString(), questionDetail.getString("content").toString(), questionImage, Constants.FeedType.qa.name());

                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
        // Long-pressing the question text opens a dialog with translate and report actions. The
        // delete entry and delete_view are hidden here, while the answer dialog in messageHandler
        // keeps them for the viewer's own answers.
        findViewById(R.id.read_me_context_text).setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View view) {
                final NoticeQuestionContextActivity activity = NoticeQuestionContextActivity.this;
                final AlertDialog alterDialog = new AlertDialog.Builder(activity).create();
                alterDialog.setCanceledOnTouchOutside(true);
                alterDialog.show();
                Window window = alterDialog.getWindow();
                window.setContentView(R.layout.dynamic_dialog_activity);
                window.findViewById(R.id.translationss).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        try {
                            if (questionDetail != null) {
                                // Translation uses the question's content taken from
                                // questionDetail, not the on-screen text.
                                showCopyTranslationDialog(questionDetail.getString("content").toString());
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }

                        alterDialog.dismiss();
                    }
                });
                window.findViewById(R.id.delete_report).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        Intent postReportIntent = new Intent(activity, DynamicReportActivity.class);

                        try {
                            postReportIntent.putExtra("toId", questionDetail.getString("mid").toString());
                            // Question reports carry auditObjectType 25 with the question as
                            // firstId. Answer reports in messageHandler use 26 and add the answer
                            // id as secondId.
                            postReportIntent.putExtra("auditObjectType", "25");
                            postReportIntent.putExtra("firstId", questionId);
                            postReportIntent.putExtra("secondId", "");
                            postReportIntent.putExtra("thirdId", "");
                            postReportIntent.putExtra("text", questionDetail.getString("content").toString());
                            postReportIntent.putExtra("imgUrl", "");
                            postReportIntent.putExtra("audioUrl", "");
                            startActivity(postReportIntent);
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }

                        alterDialog.dismiss();
                    }
                });
                window.findViewById(R.id.delete_view).setVisibility(View.GONE);
                window.findViewById(R.id.delete).setVisibility(View.GONE);
                // Returning false leaves the long click unconsumed, so the view's own long-click
                // handling can still run after the dialog opens.
                return false;
            }

        });
        // Each tap steps back one block of 10 and shows only that page. With totalCount 35, the
        // first tap asks for page 2 (35 / 10 - 1) and leaves 25. The next tap asks for page 1 and
        // leaves 15. The next computes 0, clamped to 1, and leaves 5. Once the count is 10 or
        // less, pageNo keeps its current value.
        findViewById(R.id.dynamic_detailed_more).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (CommonUtils.isUsableString(totalCount)) {
                    int count = Integer.parseInt(totalCount);
                    if (count > 10) {
                        pageNo = count / 10 - 1;
                        totalCount = (count - 10) + "";
                    }
                } else {
                    pageNo = 1;
                }
                if (pageNo <= 0) {
                    pageNo = 1;
                }
                // resetAnswers makes loadPage clear answerList before adding the fetched rows.
                // loadPage also hides this control when pageNo is 1.
                resetAnswers = true;
                loadPage();

            }
        });
        // The position indexes answerList directly. The comments screen receives the answer's id
        // and the question's id.
        answerListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                HashMap<String, Object> hashMap = answerList.get(i);
                startActivity(new Intent(NoticeQuestionContextActivity.this, QuestionCommentsActivity.class)
                        .putExtra("id", hashMap.get("id").toString())
                        .putExtra("mainid", questionId));
            }
        });
        // The nickname and avatar extras come from questionDetail. A JSONException skips them, but
        // the topic screen still opens with the id and the qa type.
        findViewById(R.id.huati_icon_layout).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent    topicIntent = new Intent(NoticeQuestionContextActivity.this, TopicActivity.class);
                topicIntent.putExtra("id", questionId);
                try {
                    topicIntent.putExtra("nickname", questionDetail.getString("nickname").toString());
                    topicIntent.putExtra("avatar", questionDetail.getString("avatar").toString());
                } catch (JSONException e) {
                    e.printStackTrace();
                }

                topicIntent.putExtra("type", Constants.ShareType.qa.name());
                startActivity(topicIntent);
            }
        });

    }

    @Override
    public void onResume() {
        super.onResume();
        MobclickAgent.onPageStart("NoticeQuestionContextActivity");
        MobclickAgent.onResume(this);
        // Paging is reset to the first page before the detail reloads, and the detail's result
        // then calls loadPage.
        if (!shouldRefresh) {
            shouldRefresh = true;
            pageNo = 1;
            loadQuestionDetail();
        }
        // ChatHomeActivity.firstLoad is checked on every resume. When it is true this screen
        // closes, even right after starting a load.
        if (ChatHomeActivity.firstLoad) {
            finish();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("NoticeQuestionContextActivity");
        MobclickAgent.onPause(this);
    }

    @Override
    public void onClick(View view) {
        // contentImage is index 0 and the five thumbnails are 1 to 5. These match the positions in
        // the detail's images array that loadQuestionDetail put into each view.
        switch (view.getId()) {
            case R.id.dinamic_layout_image_one:
                openPhoto(1);
                break;
            case R.id.dinamic_layout_image_two:
                openPhoto(2);
                break;
            case R.id.dinamic_layout_image_three:
                openPhoto(3);
                break;
            case R.id.dinamic_layout_image_for:
                openPhoto(4);
                break;
            case R.id.dinamic_layout_image_five:
                openPhoto(5);
                break;
            case R.id.image_contezt:
                openPhoto(0);
                break;
            case R.id.question_text_more:
                // The author id is copied when the menu opens, so the owner check uses the author
                // known at that moment. authorId is set only by a detail load.
                String authorIds = authorId;
                View contentView2 = ((LayoutInflater) getSystemService(LAYOUT_INFLATER_SERVICE)).inflate(R.layout.essayontextctivity_dialog_layout, null);
                final PopupWindow popupWindow2 = new PopupWindow(contentView2, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                // A non-null background lets the popup close on an outside touch or the back key
                // on platform versions that need one for that.
                popupWindow2.setBackgroundDrawable(new BitmapDrawable());

                // The three and four views are hidden first. The three view is shown again below
                // only for the question's author.
                contentView2.findViewById(R.id.essayontextcivity_view_three).setVisibility(View.GONE);
                contentView2.findViewById(R.id.essayontextcivity_view_four).setVisibility(View.GONE);
                ((TextView) contentView2.findViewById(R.id.mycontext_set)).setText(R.string.Invitefriendstoanswer);
                ((TextView) contentView2.findViewById(R.id.mycontext_feedback)).setText(R.string.Ialsohaveaquestionthatneedtosolve);
                ((TextView) contentView2.findViewById(R.id.more_essay)).setText(R.string.Toviewmorequestionandanswer);
                ((TextView) contentView2.findViewById(R.id.more_essay_three)).setText(R.string.delete);

                // Only when the viewer's member id equals the question's mid does the menu offer
                // delete, which opens a confirm dialog bound to messageHandler.
                if (authorIds.equals(Application.currentUser.getMemberId())) {
                    contentView2.findViewById(R.id.essayontextcivity_view_three).setVisibility(View.VISIBLE);
                    contentView2.findViewById(R.id.essayontextcivity_view_two).setVisibility(View.VISIBLE);
                    contentView2.findViewById(R.id.more_essay_three).setVisibility(View.VISIBLE);

                    contentView2.findViewById(R.id.more_essay_three).setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            popupWindow2.dismiss();
                            showConfirmDialog(getString(R.string.Suretodelete), messageHandler);
                        }
                    });
                }

                contentView2.findViewById(R.id.mycontext_set).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        startActivity(new Intent(NoticeQuestionContextActivity.this, InvitedanswerActivity.class)
                                .putExtra("id", questionId));
                        popupWindow2.dismiss();
                    }
                });

                // The report entry is shown to every viewer. It does nothing until questionDetail
                // is loaded, because the report needs the author's mid and the content.
                contentView2.findViewById(R.id.essayontextcivity_view_fousssr_report).setVisibility(View.VISIBLE);
                contentView2.findViewById(R.id.more_essay_four_report).setVisibility(View.VISIBLE);
                contentView2.findViewById(R.id.more_essay_four_report).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent postReportIntent2 = new Intent(NoticeQuestionContextActivity.this, DynamicReportActivity.class);
                        if (questionDetail == null) {
                            return;
                        }
                        try {
                            postReportIntent2.putExtra("toId", questionDetail.getString("mid").toString());
                            postReportIntent2.putExtra("auditObjectType", "25");
                            postReportIntent2.putExtra("firstId", questionId);
                            postReportIntent2.putExtra("secondId", "");
                            postReportIntent2.putExtra("thirdId", "");
                            postReportIntent2.putExtra("text", questionDetail.getString("content").toString());
                            postReportIntent2.putExtra("imgUrl", "");
                            postReportIntent2.putExtra("audioUrl", "");
                            startActivity(postReportIntent2);
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }

                        popupWindow2.dismiss();
                    }
                });
                // The label follows postHidden as it stands when the menu opens.
                if (postHidden) {
                    ((TextView) contentView2.findViewById(R.id.more_essay_four_hied)).setText(R.string.Unhide);
                } else {
                    ((TextView) contentView2.findViewById(R.id.more_essay_four_hied)).setText(R.string.Hidethispost);

                }
                contentView2.findViewById(R.id.more_essay_four_hied).setVisibility(View.VISIBLE);
                contentView2.findViewById(R.id.essayontextc_heid).setVisibility(View.VISIBLE);

                contentView2.findViewById(R.id.more_essay_four_hied).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // Unhiding runs at once with no confirmation. On success only the local
                        // flag and a toast change, and the screen stays open.
                        if (postHidden) {
                            RxTask<Result> rxTask = new RxTask<Result>() {
                                @Override
                                public void work(Subscriber<? super Result> subscriber) throws Throwable {
                                    Result result = SingletonCache.getInstance(MemberInteractor.class).unhidePost(questionId);
                                    subscriber.onNext(result);

                                }

                                @Override
                                public void onResult(Result result) {
                                    if (result.success) {
                                        postHidden = false;
                                        ToastUtils.showLongToastFromResource(R.string.deleteok);

                                    }
                                }
                            };
                            rxTask.execute();
                            popupWindow2.dismiss();
                        } else {
                            // Hiding first asks for confirmation in a dialog that does not close
                            // on outside touches. On success this screen closes and
                            // TranslationFragment is flagged to refresh. On failure nothing
                            // changes.
                            String posth = NoticeQuestionContextActivity.this.getString(R.string.Suretohidethispost) + "\n\n" +
                                    NoticeQuestionContextActivity.this.getString(R.string.Bybeinghiddenthispostwillnotshowinyournewsfeed);
                            final AlertDialog alterDialog2 = new AlertDialog.Builder(NoticeQuestionContextActivity.this).create();
                            alterDialog2.setCanceledOnTouchOutside(false);
                            alterDialog2.show();
                            Window window2 = alterDialog2.getWindow();
                            window2.setContentView(R.layout.alertdialog_activity);
                            ((TextView) window2.findViewById(R.id.alerdialg_text)).setText(posth);
                            ((TextView) window2.findViewById(R.id.queren)).setText(R.string.Hide);
                            window2.findViewById(R.id.quxiaos).setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View view) {
                                    alterDialog2.dismiss();
                                }
                            });
                            window2.findViewById(R.id.queren).setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View view) {
                                    alterDialog2.dismiss();
                                    final String postId = questionId;
                                    final String postType = Constants.FeedType.qa.name();
                                    RxTask<Result> rxTask = new RxTask<Result>() {


                                        @Override
                                        public void work(Subscriber<? super Result> subscriber) throws Throwable {
                                            Result result = SingletonCache.getInstance(MemberInteractor.class).hidePost(postId, postType);
                                            subscriber.onNext(result);
                                        }

                                        @Override
                                        public void onResult(Result result) {

                                            if (result.success) {
                                                finish();
                                                TranslationFragment.shouldRefresh = true;
                                            }
                                        }
                                    };
                                    rxTask.execute();
                                }

                            });

                            popupWindow2.dismiss();
                        }
                    }
                });
                // Opens the new-question screen and closes this one.
                contentView2.findViewById(R.id.mycontext_feedback).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        startActivity(new Intent(NoticeQuestionContextActivity.this, SendQuestionActivity.class));
                        finish();
                        popupWindow2.dismiss();
                    }
                });
                contentView2.findViewById(R.id.more_essay).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Closes this screen, then switches tab 2 and pager page 3 through the
                        // static MainActivity.tabHost and DynamicMainActivity.viewPager
                        // references.
                        finish();
                        MainActivity.tabHost.setCurrentTab(2);
                        DynamicMainActivity.viewPager.setCurrentItem(3);
                        popupWindow2.dismiss();
                    }
                });
                ((TextView) contentView2.findViewById(R.id.more_essay_foussssr)).setText(R.string.collection);
                // Until loadQuestionDetail has filled questionDetail, the label keeps the default
                // text. It then follows the cached isFavorite, which the save and
                // unsave results below update, so reopening the menu shows the current state
                // without a reload.
                if (questionDetail != null && questionDetail.has("isFavorite")) {
                    try {
                        if (questionDetail.getBoolean("isFavorite")) {
                            ((TextView) contentView2.findViewById(R.id.more_essay_foussssr)).setText(R.string.Unsave);
                        } else {
                            ((TextView) contentView2.findViewById(R.id.more_essay_foussssr)).setText(R.string.collection);
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
                contentView2.findViewById(R.id.more_essay_foussssr).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Without a loaded isFavorite key, a tap only closes the menu.
                        if (questionDetail != null && questionDetail.has("isFavorite")) {
                            try {
                                if (questionDetail.getBoolean("isFavorite")) {
                                    // Unsaving goes through a confirm dialog, whereas saving in
                                    // the else branch starts at once. If either request fails, the
                                    // cached isFavorite is left unchanged.
                                    String postc = getString(R.string.Suretounsavethispost);
                                    final AlertDialog alterDialog = new AlertDialog.Builder(NoticeQuestionContextActivity.this).create();
                                    alterDialog.setCanceledOnTouchOutside(false);
                                    alterDialog.show();
                                    Window window = alterDialog.getWindow();
                                    window.setContentView(R.layout.alertdialog_activity);
                                    ((TextView) window.findViewById(R.id.alerdialg_text)).setText(postc);
                                    window.findViewById(R.id.quxiaos).setOnClickListener(new View.OnClickListener() {
                                        @Override
                                        public void onClick(View view) {
                                            alterDialog.dismiss();
                                        }
                                    });
                                    window.findViewById(R.id.queren).setOnClickListener(new View.OnClickListener() {
                                        @Override
                                        public void onClick(View view) {
                                            final String postId = questionId;
                                            RxTask<Result> rxTask = new RxTask<Result>() {


                                                @Override
                                                public void work(Subscriber<? super Result> subscriber) throws Throwable {
                                                    Result result = SingletonCache.getInstance(MemberInteractor.class).cancelFavorite(postId);
                                                    subscriber.onNext(result);
                                                }

                                                @Override
                                                public void onResult(Result result) {

                                                    if (result.success) {
                                                        ToastUtils.showLongToastFromResource(R.string.Unsaved);
                                                        try {
                                                            questionDetail.put("isFavorite", false);
                                                        } catch (JSONException e) {
                                                            e.printStackTrace();
                                                        }
                                                    }
                                                }
                                            };
                                            rxTask.execute();
                                            alterDialog.dismiss();
                                        }

                                    });
                                } else {
                                    final String postId = questionId;
                                    final String postType = Constants.FeedType.qa.name();
                                    RxTask<Result> rxTask = new RxTask<Result>() {


                                        @Override
                                        public void work(Subscriber<? super Result> subscriber) throws Throwable {
                                            Result result = SingletonCache.getInstance(MemberInteractor.class).saveFavorite(postId, postType);
                                            subscriber.onNext(result);
                                        }

                                        @Override
                                        public void onResult(Result result) {

                                            if (result.success) {
                                                ToastUtils.showLongToastFromResource(R.string.Saved);
                                                try {
                                                    questionDetail.put("isFavorite", true);
                                                } catch (JSONException e) {
                                                    e.printStackTrace();
                                                }
                                            }
                                        }
                                    };
                                    rxTask.execute();
                                }
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        }
                        popupWindow2.dismiss();
                    }
                });
                // Making the popup focusable before showing it lets it take key and touch focus,
                // so the back key or an outside touch can close it. It is anchored below the
                // tapped menu view.
                popupWindow2.setFocusable(true);
                popupWindow2.showAsDropDown(view);
                break;
            case R.id.read_me_submit:
                if (responseJson == null) {
                    break;
                }
                String types = "";
                try {
                    types = getIntent().getStringExtra("types");
                } catch (NullPointerException e) {

                }
                // A "types" extra of "HiddenbyyouActivity" blocks answering. Any other value, or
                // none, opens AnswerActivity with the loaded response JSON. That JSON exists only
                // after loadQuestionDetail has received a successful response; before that the
                // tap does nothing.
                if (CommonUtils.isUsableString(types)) {
                    if (types.equals("HiddenbyyouActivity")) {
                        ToastUtils.showLongToast(getString(R.string.Cannotaddanswerbecauseithasbeenhidden));
                    } else {
                        // Clearing answerId means later detail reloads ask without a linked
                        // answer, and the answer search in loadPage no longer finds a target. The
                        // answer screen receives the whole detail response and the current row
                        // count.
                        answerId = "";
                        startActivity(new Intent(NoticeQuestionContextActivity.this, AnswerActivity.class)
                                .putExtra("id", questionId)
                                .putExtra("context", responseJson.toString())
                                .putExtra("size", answerList.size()));
                    }
                } else {
                    answerId = "";
                    startActivity(new Intent(NoticeQuestionContextActivity.this, AnswerActivity.class)
                            .putExtra("id", questionId)
                            .putExtra("context", responseJson.toString())
                            .putExtra("size", answerList.size()));
                }
                break;
        }
    }

    /**
     * Photo details reach PhotoActivity through its static fields, which are set just before
     * startActivity. The index goes as a string extra and the tag names the calling screen.
     */
    private void openPhoto(int index) {
        Intent intent = new Intent(NoticeQuestionContextActivity.this, PhotoActivity.class);
        intent.putExtra("index", String.valueOf(index));
        intent.putExtra("tag", "QuestionContextActivity");
        PhotoActivity.imageName = authorId;
        PhotoActivity.imagePath = questionId;
        PhotoActivity.imageUrl = "QA";
        startActivity(intent);
    }


    /**
     * work asks MemberInteractor for the detail by questionId and answerId. onResult shows an
     * empty state on failure. Otherwise it fills the header, wires its click handlers, sets pageNo
     * from result.code and ends by calling loadPage. A JSONException at any step is swallowed by
     * the outer catch, so later steps, loadPage among them, do not run for that response.
     */
    final void loadQuestionDetail() {
        LogUtil.logError("__________getTransLed_____", "520");
        RxTask<Result> rxTask = new RxTask<Result>() {

            @Override
            public void work(Subscriber<? super Result> subscriber) throws Throwable {
                Result result = SingletonCache.getInstance(MemberInteractor.class).getQaDetail(questionId, answerId);
                subscriber.onNext(result);
            }

            @Override
            public void onResult(Result result) {
                // On failure the title image view is hidden, activity_tpis is shown, and no
                // answers are requested.
                if (!result.success) {
                    findViewById(R.id.title_layout_image_viewsssss).setVisibility(View.GONE);
                    findViewById(R.id.activity_tpis).setVisibility(View.VISIBLE);
                    return;
                }
                try {
                    responseJson = new JSONObject(result.data.toString());
                    JSONArray datas = responseJson.getJSONArray("datas");
                    // An empty datas array shows the same empty-state views. getJSONObject(0) then
                    // throws, and the outer catch ends the update.
                    if (datas.length() == 0) {
                        findViewById(R.id.title_layout_image_viewsssss).setVisibility(View.GONE);
                        findViewById(R.id.activity_tpis).setVisibility(View.VISIBLE);
                    }
                    questionDetail = datas.getJSONObject(0);
                    ((TextView) findViewById(R.id.read_me_daily)).setText(questionDetail.getString("subject"));
                    ((TextView) findViewById(R.id.read_me_context_name)).setText(questionDetail.getString("nickname"));
                    // A share count of "0" leaves the label blank. Any other value is shown
                    // exactly as the server sent it.
                    String shareCount = questionDetail.getString("shareCount").toString();
                    if (shareCount != null) {
                        if (!shareCount.equals("0")) {
                            ((TextView) findViewById(R.id.question_context_share_count)).setText(shareCount);
                        } else {
                            ((TextView) findViewById(R.id.question_context_share_count)).setText("");
                        }
                    }
                    ((TextView) findViewById(R.id.read_me_context_time)).setText(CommonUtils.formatFullDateTime(questionDetail.getString("createTime")));
                    ((TextView) findViewById(R.id.read_me_context_text)).setText(questionDetail.getString("content"));
                    findViewById(R.id.translationss_qa).setVisibility(View.VISIBLE);
                    findViewById(R.id.translationss_qa).setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            // Unlike the long-press dialog, this translates the subject and
                            // content together, joined by a newline and read from the on-screen
                            // TextViews at tap time.
                            showCopyTranslationDialog(((TextView) findViewById(R.id.read_me_daily)).getText().toString() + "\n" + ((TextView) findViewById(R.id.read_me_context_text)).getText().toString());
                        }
                    });
                    String image = questionDetail.getString("avatar").toString();
                    // postHidden is refreshed from the server on every detail load, which
                    // overrides any local change made by the unhide action.
                    postHidden = questionDetail.getBoolean("postIsHide");
                    Integer height = 85;
                    Integer width = 85;
                    Integer quality = 98;
                    String questionImage = MediaFiles.buildImageUrl(image);

                    // When no usable URL is built from the avatar, the bundled chan_icons drawable
                    // is loaded instead.
                    if (CommonUtils.isUsableString(questionImage)) {
                        Glide.with(NoticeQuestionContextActivity.this).load(questionImage).into(((ImageView) findViewById(R.id.read_me_context_icon)));
                    } else {
                        Glide.with(NoticeQuestionContextActivity.this).load(R.drawable.chan_icons).into(((ImageView) findViewById(R.id.read_me_context_icon)));
                    }
                    // The avatar and the name both open the author's profile by mid, which is read
                    // from the current questionDetail at tap time.
                    findViewById(R.id.read_me_context_icon).setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            Intent intent = new Intent(NoticeQuestionContextActivity.this, IntroductionActivity.class);
                            try {
                                intent.putExtra("id", questionDetail.getString("mid").toString());
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                            startActivity(intent);
                        }
                    });
                    findViewById(R.id.read_me_context_name).setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            Intent intent = new Intent(NoticeQuestionContextActivity.this, IntroductionActivity.class);
                            try {
                                intent.putExtra("id", questionDetail.getString("mid").toString());
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                            startActivity(intent);
                        }
                    });
                    // langNames is read with getString, which returns the JSON text of an array,
                    // so it is parsed again below. Text of 4 characters or fewer, such as an empty
                    // array "[]", shows only the plain label.
                    String langNames = questionDetail.getString("langNames").toString();
                    if (langNames.length() > 4) {
                        String str = "";
                        try {
                            JSONArray jsonArray = new JSONArray(langNames);
                            // At most two names are shown. An array such as
                            // ["English","French","German"] gives "English , French", and later
                            // items are dropped.
                            if (jsonArray.length() > 0) {
                                str = jsonArray.getString(0);
                            }
                            if (jsonArray.length() >= 2) {
                                str = str + " , " + jsonArray.getString(1);
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        String question = NoticeQuestionContextActivity.this.getString(R.string.questionandanswer)+" ： " + str;
                        SpannableStringBuilder builder = new SpannableStringBuilder(question);
                        // indexOf finds the first full-width colon, which is the one added above
                        // unless the label text itself contains one. The colon splits the text
                        // into a label range and a language range.
                        int start = question.indexOf("：");
                        // The label range clears QuestionFragment's language filter and returns to
                        // MainActivity with CLEAR_TOP, which closes activities above it in the
                        // task. Both spans set needsReload to false.
                        ClickableSpan span1 = new ClickableSpan() {
                            @Override
                            public void onClick(View widget) {
                                QuestionFragment.lanId = "";
                                QuestionFragment.lanName = "";
                                QuestionFragment.needsReload = false;
                                startActivity(new Intent(NoticeQuestionContextActivity.this, MainActivity.class).setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
                                        .putExtra("starttype", Constants.ActivityName.QuestionContextActivity.name()));
                            }

                            @Override
                            public void updateDrawState(TextPaint ds) {
                                super.updateDrawState(ds);
                                ds.setUnderlineText(false); //去除超链接的下划线
                                ds.clearShadowLayer();//去除文字阴影
                            }

                        };
                        builder.setSpan(span1, 0, start, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                        ForegroundColorSpan span2 = new ForegroundColorSpan(Color.parseColor("#363636"));
                        builder.setSpan(span2, 0, start, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

                        // The language range sets the filter to the first language id and name,
                        // then returns to MainActivity the same way.
                        ClickableSpan span11 = new ClickableSpan() {
                            @Override
                            public void onClick(View widget) {
                                try {
                                    QuestionFragment.lanId = questionDetail.getJSONArray("langIds").getString(0);
                                    QuestionFragment.lanName = questionDetail.getJSONArray("langNames").getString(0);
                                } catch (JSONException e) {
                                    e.printStackTrace();
                                }
                                QuestionFragment.needsReload = false;
                                startActivity(new Intent(NoticeQuestionContextActivity.this, MainActivity.class).setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
                                        .putExtra("starttype", Constants.ActivityName.QuestionContextActivity.name()));
                            }

                            @Override
                            public void updateDrawState(TextPaint ds) {
                                super.updateDrawState(ds);
                                ds.setUnderlineText(false); //去除超链接的下划线
                                ds.clearShadowLayer();//去除文字阴影
                            }

                        };
                        builder.setSpan(span11, start, question.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                        ForegroundColorSpan span22 = new ForegroundColorSpan(Color.parseColor("#363636"));
                        builder.setSpan(span22, start, question.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

                        languageText.setText(builder);
                        // LinkMovementMethod routes taps to the ClickableSpans, and the
                        // transparent highlight keeps a tapped range from being tinted.
                        languageText.setMovementMethod(LinkMovementMethod.getInstance());
                        languageText.setHighlightColor(NoticeQuestionContextActivity.this.getResources().getColor(android.R.color.transparent));
                    } else {
                        languageText.setText(NoticeQuestionContextActivity.this.getString(R.string.questionandanswer));
                    }
                    // Zero likes or zero answers leave their counters blank instead of showing 0.
                    int count = questionDetail.getInt("likers");
                    if (count > 0) {
                        praiseCountText.setText(String.valueOf(count));
                    } else {
                        praiseCountText.setText("");
                    }
                    int comments = questionDetail.getInt("answers");
                    if (comments > 0) {
                        ((TextView) findViewById(R.id.dinmic_layout_comments)).setText(String.valueOf(comments));
                    } else {
                        ((TextView) findViewById(R.id.dinmic_layout_comments)).setText("");
                    }

                    // authorId is set here, after the header fields, and the menu's owner check
                    // depends on it.
                    authorId = questionDetail.getString("mid");
                    if (questionDetail.getBoolean("liked")) {
                        praiseButton.setBackgroundResource(R.drawable.praise_on);
                    } else {
                        praiseButton.setBackgroundResource(R.drawable.btn_praise_bg);
                    }
                    // Likes update optimistically. The request is started, and the button, the
                    // counter and the cached liked and likers change at once without waiting for a
                    // result. With likers 3 and liked true, a tap unlikes and shows 2, and
                    // unliking from 1 gives 0 and a blank counter. Because the cache is updated,
                    // the next tap goes the other way.
                    praiseButton.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            try {
                                if (questionDetail.getBoolean("liked")) {
                                    final String id = questionDetail.getString("id").toString();
                                    RxTask<String> rxTask = new RxTask<String>() {


                                        @Override
                                        public void work(Subscriber<? super String> subscriber) throws Throwable {
                                            SingletonCache.getInstance(MemberInteractor.class).unlikeQa(id);
                                        }
                                    };
                                    rxTask.execute();
                                    praiseButton.setBackgroundResource(R.drawable.btn_praise_bg);
                                    int count = questionDetail.getInt("likers") - 1;
                                    if (count > 0) {
                                        praiseCountText.setText(String.valueOf(count));
                                    } else {
                                        praiseCountText.setText("");
                                    }
                                    questionDetail.put("liked", false);
                                    questionDetail.put("likers", count);
                                } else {
                                    CommonUtils.showTip(v);
                                    final String id = questionDetail.getString("id").toString();
                                    RxTask<String> rxTask = new RxTask<String>() {


                                        @Override
                                        public void work(Subscriber<? super String> subscriber) throws Throwable {
                                            SingletonCache.getInstance(MemberInteractor.class).likeQa(id);
                                        }
                                    };
                                    rxTask.execute();
                                    praiseButton.setBackgroundResource(R.drawable.praise_on);
                                    int count = questionDetail.getInt("likers") + 1;
                                    if (count > 0) {
                                        praiseCountText.setText(String.valueOf(count));
                                    } else {
                                        praiseCountText.setText("");
                                    }
                                    questionDetail.put("liked", true);
                                    questionDetail.put("likers", count);
                                }

                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        }
                    });

                    // images is first checked by the length of its text, so an empty array "[]"
                    // skips this block and the image views keep their previous state. The URLs are
                    // copied into QuestionContextActivity's static sharedDataList, which is
                    // cleared first, each with an empty likeCount.
                    if (questionDetail.getString("images").length() > 5) {
                        JSONArray images = questionDetail.getJSONArray("images");
                        if (images.length() > 0) {
                            QuestionContextActivity.sharedDataList.clear();
                            for (int i = 0; i < images.length(); i++) {
                                HashMap<String, Object> hashMap = new HashMap<String, Object>();
                                try {
                                    String imageUrls = images.getString(i);
                                    hashMap.put("uri", imageUrls);
                                    hashMap.put("likeCount","");
                                    QuestionContextActivity.sharedDataList.add(hashMap);
                                    // The first image goes into the large view at half the screen
                                    // height. Indexes 1 to 5 fill the five thumbnails, and index 1
                                    // also shows their row container. Images past index 5 are only
                                    // added to sharedDataList.
                                    if (i == 0) {
                                        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) contentImage.getLayoutParams();
                                        layoutParams.height = ScreenUtils.getScreenHeight() / 2;
                                        contentImage.setLayoutParams(layoutParams);

                                        Integer width2 = ScreenUtils.getScreenHeight() / 2;
                                        Integer height2 = ScreenUtils.getScreenHeight();
                                        Integer quality2 = 90;
                                        String imageUrl = MediaFiles.buildImageUrl(imageUrls);
                                        Glide.with(NoticeQuestionContextActivity.this).load(imageUrl).into(contentImage);
                                        contentImage.setVisibility(View.VISIBLE);
                                    }
                                    if (i == 1) {
                                        findViewById(R.id.translationg_layouts).setVisibility(View.VISIBLE);
                                        Integer width2 = 100;
                                        Integer height2 = 100;
                                        Integer quality2 = 100;
                                        String imageUrl = MediaFiles.buildImageUrl(imageUrls);
                                        imageOne.setVisibility(View.VISIBLE);
                                        Glide.with(NoticeQuestionContextActivity.this).load(imageUrl).into(imageOne);
                                    }
                                    if (i == 2) {
                                        imageTwo.setVisibility(View.VISIBLE);
                                        Integer width2 = 100;
                                        Integer height2 = 100;
                                        Integer quality2 = 100;
                                        String imageUrl = MediaFiles.buildImageUrl(imageUrls);
                                        Glide.with(NoticeQuestionContextActivity.this).load(imageUrl).into(imageTwo);
                                    }
                                    if (i == 3) {
                                        imageThree.setVisibility(View.VISIBLE);
                                        Integer width2 = 100;
                                        Integer height2 = 100;
                                        Integer quality2 = 100;
                                        String imageUrl = MediaFiles.buildImageUrl(imageUrls);
                                        Glide.with(NoticeQuestionContextActivity.this).load(imageUrl).into(imageThree);
                                    }
                                    if (i == 4) {
                                        imageFour.setVisibility(View.VISIBLE);
                                        Integer width2 = 100;
                                        Integer height2 = 100;
                                        Integer quality2 = 100;
                                        String imageUrl = MediaFiles.buildImageUrl(imageUrls);
                                        Glide.with(NoticeQuestionContextActivity.this).load(imageUrl).into(imageFour);
                                    }
                                    if (i == 5) {
                                        imageFive.setVisibility(View.VISIBLE);
                                        Integer width2 = 100;
                                        Integer height2 = 100;
                                        Integer quality2 = 100;
                                        String imageUrl = MediaFiles.buildImageUrl(imageUrls);
                                        Glide.with(NoticeQuestionContextActivity.this).load(imageUrl).into(imageFive);
                                    }
                                } catch (JSONException e) {
                                    e.printStackTrace();
                                }
                            }
                        } else {
                            contentImage.setVisibility(View.GONE);
                        }
                    }
                    try {
                        startType = getIntent().getStringExtra("start_type");
                    } catch (NullPointerException e) {

                    }
                    // result.code carries the linked answer's index among the answers (from 0).
                    // Above 10, the "more" control is shown and loading starts from the page of
                    // pageSize rows that holds it, total / pageSize + 1, so 35 gives page 2.
                    // pageNo is set before loadPage runs, so the control stays visible
                    // for any page but 1.
                    totalCount = result.code.toString();
                    if (CommonUtils.isUsableString(totalCount)) {
                        int total = Integer.parseInt(totalCount);
                        if (total > 10) {
                            findViewById(R.id.dynamic_detailed_more).setVisibility(View.VISIBLE);
                            pageNo = (total / pageSize) + 1;
                        }
                    }
                    LogUtil.logError("__________getTransLed_____", "790");

                    loadPage();
                } catch (JSONException e) {
                }
            }
        };
        rxTask.execute();
    }

    /**
     * Fetches page pageNo of pageSize answers for questionId and merges it into answerList. The
     * synchronized modifier and loadingAnswers stop a second call from starting a request while
     * one is pending. Such calls simply return, so a bottom-of-scroll event during a load is
     * dropped even though the scroll listener has already incremented pageNo.
     */
    public final synchronized void loadPage() {
        // The more control is hidden whenever page 1 is about to be requested, even when a load is
        // already in progress and no new request starts.
        if (pageNo == 1) {
            findViewById(R.id.dynamic_detailed_more).setVisibility(View.GONE);
        }
        if (!loadingAnswers) {
            LogUtil.logError("__________getTransLed_____", "false");


            loadingAnswers = true;
            final boolean scrollToTop = false;
            RxTask<String> rxTask = new RxTask<String>() {

                @Override
                public void work(Subscriber<? super String> subscriber) throws Throwable {
                    Result result = SingletonCache.getInstance(MemberInteractor.class).getQaAnswerCardPage(pageNo, pageSize, questionId);
                    // A failed result is passed on as null, which onResult treats as the failure
                    // signal.
                    subscriber.onNext(result.success ? result.data.toString() : null);
                }

                @Override
                public void onResult(String result) {
                    // On failure only the guard is reset, and answerList and pageNo stay as they
                    // were.
                    if (result == null) {
                        loadingAnswers = false;
                        return;
                    }
                    try {
                        JSONObject jsonObject = new JSONObject(result);
                        JSONArray jsonArray = jsonObject.getJSONArray("datas");
                        // The server's pageNo replaces the local one only when rows came back, so
                        // an empty page leaves the requested number in place.
                        if (jsonArray.length() > 0 && jsonArray.toString().length() > 4) {
                            pageNo = jsonObject.getInt("pageNo");
                        }
                        // A first page replaces the list and other pages append to it.
                        // resetAnswers forces a replace for whatever page the more control asked
                        // for.
                        if (pageNo == 1) {
                            answerList.clear();
                        }
                        if (resetAnswers) {
                            answerList.clear();
                            resetAnswers = false;
                        }
                        LogUtil.logError("_________jsonArray________", jsonArray.length() + "_____________");
                        for (int i = 0; i < jsonArray.length(); i++) {
                            HashMap<String, Object> hashMap = new HashMap<String, Object>();
                            JSONObject detailJSONObjects = jsonArray.getJSONObject(i);
                            // getString and getInt throw on a missing key. The rest of the page
                            // then goes to the catch below, and rows added before it stay in
                            // answerList.
                            hashMap.put("content", detailJSONObjects.getString("content"));
                            hashMap.put("id", detailJSONObjects.getString("id"));
                            hashMap.put("createTime", detailJSONObjects.getString("createTime"));
                            hashMap.put("likers", detailJSONObjects.getInt("likers"));
                            hashMap.put("nickname", detailJSONObjects.getString("nickname"));
                            hashMap.put("liked", detailJSONObjects.getBoolean("liked"));
                            hashMap.put("lastSecComment", detailJSONObjects.getString("lastSecComment"));
                            hashMap.put("memberId", detailJSONObjects.getString("memberId"));
                            hashMap.put("qid", detailJSONObjects.getString("qid"));
                            hashMap.put("avatar", detailJSONObjects.getString("avatar"));
                            hashMap.put("comments", detailJSONObjects.getInt("comments"));

                            answerList.add(hashMap);
                        }
                        LogUtil.logError("_________jsonArray________", answerList.size() + "_____________");

                        // Setting the same adapter again on page 1 makes the list rebuild its rows
                        // from the top.
                        if (pageNo == 1) {
                            answerListView.setAdapter(answerAdapter);
                            if (scrollToTop) {
                                ((ScrollView) findViewById(R.id.read_me_scrplview)).fullScroll(ScrollView.FOCUS_UP);
                            }
                        }
                        // loadingAnswers is cleared here, after the page has been parsed into
                        // answerList, above when the request failed, or in the catch below when a
                        // row fails to parse. The adapter is notified
                        // before the answer search below starts. Until this point, every call to
                        // loadPage returns without starting another request.
                        loadingAnswers = false;
                        answerAdapter.notifyDataSetChanged();
                        // When totalCount is set, this walks the page just loaded from its last
                        // row backwards, looking for the answer named by answerId, and stops at
                        // the first row when it is not there. scrollToPosition ends one past the
                        // matching row's index. For example, a match at index 2 leaves it at 3, so
                        // message 5 sums the heights of rows 0 to 2 and includes the target row's
                        // own height. The index counts within this page's jsonArray, not within
                        // answerList.
                        if (CommonUtils.isUsableString(totalCount)) {
                            boolean aa = true;
                            int length = jsonArray.length();
                            while (aa && length > 0) {
                                scrollToPosition = length;
                                if (jsonArray.getJSONObject(length - 1).getString("id").equals(answerId)) {
                                    aa = false;
                                    // The helper thread waits 1500 ms and then sends message 5 to
                                    // messageHandler. The handler was created as a field on the
                                    // main thread, so the scroll itself runs there and touches the
                                    // views from that thread.
                                    new Thread() {
                                        @Override
                                        public void run() {
                                            try {
                                                Thread.sleep(1500);
                                                messageHandler.sendEmptyMessage(5);
                                            } catch (InterruptedException e) {
                                                e.printStackTrace();
                                            }
                                            super.run();
                                        }
                                    }.start();
                                }
                                length = length - 1;
                            }
                        } else {
                            // Without a totalCount, the page scrolls back to the top and the first
                            // row is selected after every page load, appended pages included.
                            CommonUtils.animateScroll(0, (ScrollView) findViewById(R.id.read_me_scrplview));
                            answerListView.setSelection(0);
                        }
                        // More than four rows sets AnswerActivity.isEditable to true, and
                        // onDestroy does the same.
                        if (answerList.size() > 4) {
                            if (!AnswerActivity.isEditable) {
                                AnswerActivity.isEditable = true;
                            }
                        }

                    } catch (JSONException e) {
                        // A row that fails to parse still releases the guard and redraws with the
                        // rows added so far.
                        loadingAnswers = false;
                        answerAdapter.notifyDataSetChanged();
                    }
                }
            };
            rxTask.execute();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        AnswerActivity.isEditable = true;
    }


    /**
     * Handed to the adapter and to showConfirmDialog, and sent message 5 by loadPage's helper
     * thread. Each case reads the activity's current fields when the message arrives.
     */
    Handler messageHandler = new Handler() {

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                // The target y is the height of activity_question_lilayout plus the summed heights
                // of the rows before scrollToPosition, taken from the adapter's measuredHeights
                // when the message arrives. With a 600 px header, rows of 200, 180 and 220, and
                // scrollToPosition 3, the scroll goes to 1200.
                case 5:
                    List<Integer> measuredHeights = answerAdapter.measuredHeights;
                    int k = 0;
                    for (int i = 0; i < scrollToPosition; i++) {
                        k = k + measuredHeights.get(i);
                    }
                    CommonUtils.animateScroll(((LinearLayout) findViewById(R.id.activity_question_lilayout)).getHeight() + k, (ScrollView) findViewById(R.id.read_me_scrplview));
                    answerListView.setSelection(scrollToPosition);
                    break;
                // msg.obj is read as a decimal index into answerList, and the dialog acts on that
                // row's map.
                case 234324:
                    final HashMap<String, Object> hashMap = answerList.get(Integer.parseInt(msg.obj.toString()));
                    NoticeQuestionContextActivity activity = NoticeQuestionContextActivity.this;
                    final AlertDialog alterDialog = new AlertDialog.Builder(activity).create();
                    alterDialog.setCanceledOnTouchOutside(true);
                    alterDialog.show();
                    Window window = alterDialog.getWindow();
                    window.setContentView(R.layout.dynamic_dialog_activity);
                    window.findViewById(R.id.translationss).setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            String str = hashMap.get("content").toString();
                            if (CommonUtils.isUsableString(str)) {
                                showCopyTranslationDialog(str);
                            }
                            alterDialog.dismiss();
                        }
                    });

                    // Delete and delete_view stay visible only when the answer's memberId equals
                    // the current user's member id.
                    if (!hashMap.get("memberId").toString().equals(Application.currentUser.getMemberId())) {
                        window.findViewById(R.id.delete).setVisibility(View.GONE);
                        window.findViewById(R.id.delete_view).setVisibility(View.GONE);
                    }

                    // After deleteQaAnswer returns, onResult resets to page 1 and reloads the
                    // whole detail, which in turn reloads the answers.
                    window.findViewById(R.id.delete).setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            final String qid = hashMap.get("id").toString();
                            RxTask<String> rxTask = new RxTask<String>() {

                                @Override
                                public void work(Subscriber<? super String> subscriber) throws Throwable {
                                    SingletonCache.getInstance(MemberInteractor.class).deleteQaAnswer(qid);
                                    subscriber.onNext("");
                                }

                                @Override
                                public void onResult(String s) {
                                    pageNo = 1;
                                    loadQuestionDetail();
                                }
                            };
                            rxTask.execute();
                            alterDialog.dismiss();
                        }
                    });

                    // Reports the answer's author, with the question id as firstId and the answer
                    // id as secondId.
                    window.findViewById(R.id.delete_report).setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            Intent postReportIntent1 = new Intent(NoticeQuestionContextActivity.this, DynamicReportActivity.class);
                            postReportIntent1.putExtra("toId", hashMap.get("memberId").toString());
                            postReportIntent1.putExtra("auditObjectType", "26");
                            postReportIntent1.putExtra("firstId", questionId);
                            postReportIntent1.putExtra("secondId", hashMap.get("id").toString());
                            postReportIntent1.putExtra("thirdId", "");
                            postReportIntent1.putExtra("text", hashMap.get("content").toString());
                            postReportIntent1.putExtra("imgUrl", "");
                            postReportIntent1.putExtra("audioUrl", "");
                            startActivity(postReportIntent1);
                            alterDialog.dismiss();
                        }
                    });
                    break;
                // Deletes the whole question with deleteQa. onResult then closes this screen
                // without checking any outcome, since the task only ever passes an empty string.
                case 99999:
                    final NoticeQuestionContextActivity activitys = NoticeQuestionContextActivity.this;
                    final String id = questionId;
                    RxTask<String> rxTask = new RxTask<String>() {

                        @Override
                        public void work(Subscriber<? super String> subscriber) throws Throwable {
                            SingletonCache.getInstance(MemberInteractor.class).deleteQa(id);
                            subscriber.onNext("");
                        }

                        @Override
                        public void onResult(String s) {
                            activitys.finish();
                            QuestionFragment.needsReload = false;
                        }
                    };
                    rxTask.execute();
                    break;
            }
        }
    };
}
