/*
 * Shows one question's detail with like, share and answer actions above a paged list of its
 * answers. loadQuestionDetail fetches the question in a background RxTask, fills the counters and
 * like state, and then chains loadAnswers, which fetches page pageNo and either replaces or
 * extends answerList, the list the adapter displays. The fields pageNo, hasMore and loading are
 * shared between the scroll listener and loadAnswers so that reaching the bottom requests one page
 * at a time. Like, unlike, pull-to-refresh and some resumes all go back through
 * loadQuestionDetail, which restarts paging at page 1.
 */
package com.garvira.talkeer.presentation.view.activity.Dynamic.question;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.widget.AbsListView;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import com.garvira.framework.api.MemberInteractor;
import com.garvira.framework.api.SingletonCache;
import com.garvira.framework.model.Result;
import com.garvira.framework.util.Constants;
import com.garvira.framework.util.RxTask;
import com.garvira.talkeer.R;
import com.garvira.talkeer.presentation.view.adapter.QuestionFeedAdapter;
import com.garvira.talkeer.util.LogUtil;
import com.garvira.talkeer.util.swipebacklayout.lib.SwipeBackLayout;
import com.garvira.talkeer.util.swipebacklayout.lib.activity.SwipeBackActivity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import rx.Subscriber;

public class QuestionDialogCommndActivity extends SwipeBackActivity {
    ListView listView;
    QuestionFeedAdapter adapter;
    TextView likeCountView;
    Button likeButton;
    SwipeRefreshLayout refreshLayout;
    /**
     * First element of the detail response's "datas" array; null until a detail load succeeds, and
     * both share handlers return early while it is null.
     */
    JSONObject questionInfo;
    private SwipeBackLayout swipeBackLayout;

    String questionId = "";
    /**
     * Mirrors the server's "liked" flag from the last detail load; the like button uses it to
     * choose between unlike and like.
     */
    boolean liked = false;
    String shareImage = "";
    /**
     * Cleared when a page comes back empty and set again by loadQuestionDetail.
     */
    boolean hasMore = true;
    /**
     * True while a page of answers is in flight, so scrolling asks for no further page.
     */
    boolean loading = false;
    /**
     * Rows shown by the adapter, which receives this same list in onCreate; each map holds fields
     * copied from one answer JSON object.
     */
    List<HashMap<String, Object>> answerList = new ArrayList<>();
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_question_dialog_commnd);
        this.questionId = getIntent().getStringExtra("id");

        swipeBackLayout = swipeBackHelper.swipeBackLayout;
        swipeBackLayout.setEdgeTrackingEnabled(11);
        this.adapter = new QuestionFeedAdapter(this,answerList);
        this.listView = (ListView) findViewById(R.id.dlinat_list);
        this.refreshLayout = (SwipeRefreshLayout) findViewById(R.id.dialog_swfier);
        refreshLayout.setColorSchemeResources(R.color.yellow_off, R.color.yellow_on,
                R.color.yellow_off, R.color.yellow_on);
        refreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public final void onRefresh() {
                loadQuestionDetail();
                // loadQuestionDetail only starts an async task, so the spinner is hidden right
                // away, before the new data arrives.
                refreshLayout.setRefreshing(false);

            }
        });
        this.likeCountView = (TextView) findViewById(R.id.likeCount);
        this.likeButton = (Button) findViewById(R.id.dynaic_zan);
        this.likeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View view) {
                // liked is not flipped locally; after the request the detail is reloaded so the
                // button background and count come from the server, and a second tap before that
                // reload repeats the same request.
                if (liked) {
                    final QuestionDialogCommndActivity activity = QuestionDialogCommndActivity.this;
                    final String targetQuestionId = questionId;
                    new RxTask() {

                        @Override
                        public final void work(Subscriber subscriber) throws Throwable {
                            SingletonCache.getInstance(MemberInteractor.class);
                            MemberInteractor.unlikeQa(targetQuestionId);
                            // The emitted value is not used; onResult only uses the emission to
                            // reload the detail.
                            subscriber.onNext("");

                        }

                        @Override
                        public final void onResult(Object response) {
                            activity.loadQuestionDetail();
                        }
                    }.execute();
                } else {
                    final QuestionDialogCommndActivity activity = QuestionDialogCommndActivity.this;
                    final String targetQuestionId = questionId;
                    new RxTask() {

                        @Override
                        public final void work(Subscriber subscriber) throws Throwable {
                            SingletonCache.getInstance(MemberInteractor.class);
                            MemberInteractor.likeQa(targetQuestionId);
                            subscriber.onNext("");

                        }

                        @Override
                        public final void onResult(Object response) {
                            activity.loadQuestionDetail();
                        }
                    }.execute();


                }
            }
        });
        // This view and the one below run the same handler, sharing the subject, content,
        // shareImage and the qa feed type.
        this.findViewById(R.id.shaer_viewcsdresr).setOnClickListener(new View.OnClickListener() {

            @Override
            public final void onClick(View view) {
                if (questionInfo == null) {
                    return;
                }
                try {
                    startShareActivity(questionId, questionInfo.getString("subject").toString(), questionInfo.getString("content").toString(), shareImage, Constants.FeedType.qa.name());
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
        this.findViewById(R.id.btn_viewcsdresr).setOnClickListener(new View.OnClickListener() {

            @Override
            public final void onClick(View view) {
                if (questionInfo == null) {
                    return;
                }
                try {
                    startShareActivity(questionId, questionInfo.getString("subject").toString(), questionInfo.getString("content").toString(), shareImage, Constants.FeedType.qa.name());
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });

        this.findViewById(R.id.read_me_submit).setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View view) {
                // Opens AnswerActivity for this question with empty "context" and "size" extras.
                startActivity(new Intent(QuestionDialogCommndActivity.this, AnswerActivity.class).putExtra("id", questionId).putExtra("context", "").putExtra("size", ""));

            }
        });
        this.listView.setOnScrollListener(new AbsListView.OnScrollListener() {

            @Override
            public final void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                // Paging fires only when the last item is on screen, e.g. first 5 + visible 5 ==
                // total 10, and its bottom edge sits exactly at the list's height, meaning the
                // list is scrolled fully down.
                if (firstVisibleItem + visibleItemCount == totalItemCount) {
                    View lastChild = listView.getChildAt(listView.getChildCount() - 1);
                    if (lastChild != null) {
                        if (lastChild.getBottom() == listView.getHeight()) {
                            if (hasMore && !loading) {
                                // pageNo is raised before loadAnswers so its work step requests
                                // the next page; the loading check keeps the many scroll callbacks
                                // from raising it again while that page is in flight.
                                pageNo++;
                                loadAnswers();
                            }
                        }
                    }
                }
            }


            @Override
            public final void onScrollStateChanged(AbsListView absListView, int i) {
            }
        });
        loadQuestionDetail();

    }

    @Override
    public void onResume() {
        super.onResume();
        // Reloads only while QuestionContextActivity's static flag is false, then sets it so later
        // resumes skip the reload until that flag is cleared again; on first start this can load
        // the detail a second time after onCreate.
        if (!QuestionContextActivity.pendingReload) {
            QuestionContextActivity.pendingReload = true;
            loadQuestionDetail();
        }
    }
    final void loadQuestionDetail() {
        LogUtil.logError("__________getTransLed_____", "520");
        // Resetting here makes the chained loadAnswers fetch page 1, which clears answerList and
        // reattaches the adapter.
        pageNo = 1;
        hasMore = true;

        new RxTask() {
            @Override
            public final void onResult(Object response) {
                Result result = (Result) response;
                // A failed request hides the title image view and shows the activity_tpis view
                // instead.
                if (!result.success) {
                    findViewById(R.id.title_layout_image_viewsssss).setVisibility(View.GONE);
                    findViewById(R.id.activity_tpis).setVisibility(View.VISIBLE);

                    return;
                }
                try {
                    JSONArray jsonArrays = new JSONObject(result.data.toString()).getJSONArray("datas");
                    // An empty array shows the same empty state; getJSONObject(0) then throws
                    // JSONException, caught below, so no counters or answers are updated.
                    if (jsonArrays.length() == 0) {
                        findViewById(R.id.title_layout_image_viewsssss).setVisibility(View.GONE);
                        findViewById(R.id.activity_tpis).setVisibility(View.VISIBLE);
                    }
                    questionInfo = jsonArrays.getJSONObject(0);
                    String shareCount = questionInfo.getString("shareCount").toString();
                    // A share count of "0" shows blank, as do likers and answers when not above 0.
                    if (shareCount != null) {
                        if (!shareCount.equals("0")) {
                            ((TextView) findViewById(R.id.dynamic_detailed_sharecount)).setText(shareCount);
                        } else {
                            ((TextView) findViewById(R.id.dynamic_detailed_sharecount)).setText("");
                        }
                    }


                    int likers = questionInfo.getInt("likers");
                    if (likers > 0) {
                        likeCountView.setText(String.valueOf(likers));
                    } else {
                        likeCountView.setText("");
                    }
                    int answers = questionInfo.getInt("answers");
                    if (answers > 0) {
                        ((TextView) findViewById(R.id.commentCount)).setText(String.valueOf(answers));
                    } else {
                        ((TextView) findViewById(R.id.commentCount)).setText("");
                    }
                    memberId = questionInfo.getString("mid");
                    liked = questionInfo.getBoolean("liked");
                    if (liked) {
                        likeButton.setBackgroundResource(R.drawable.praise_on);
                    } else {
                        likeButton.setBackgroundResource(R.drawable.btn_praise_bg);
                    }
                    LogUtil.logError("__________getTransLed_____", "790");
                    // Answers load only after the detail has parsed, so a failed detail leaves the
                    // list as it was.
                    loadAnswers();


                } catch (JSONException ignored) {

                }
            }

            @Override
            public final void work(Subscriber subscriber) throws Throwable {

                SingletonCache.getInstance(MemberInteractor.class);
                subscriber.onNext(MemberInteractor.getQaDetail(questionId, ""));

            }
        }.execute();
    }

    int pageNo = 1;

    private int pageSize = 10;

    String memberId = "";

    /**
     * Sets loading for the whole request, and onDone clears it when the task finishes;
     * synchronized guards only this start, not the background work.
     */
    public final synchronized void loadAnswers() {
        loading = true;
        new RxTask() {
            @Override
            public final void onDone(boolean success) {
                loading = false;
            }

            @Override
            public final void onResult(Object response) {
                String json = (String) response;
                // Null is what work emits when the request failed, so the list is left untouched.
                if (json == null) {
                    return;
                }
                try {
                    JSONObject jsonObject = new JSONObject(json);
                    JSONArray jsonArray = jsonObject.getJSONArray("datas");
                    // pageNo takes the server's "pageNo" only for a page whose JSON text is longer
                    // than 4 characters: "[]" (2 chars) and "[{}]" (4 chars) keep the local value.
                    if (jsonArray.length() > 0 && jsonArray.toString().length()>4) {
                        pageNo = jsonObject.getInt("pageNo");
                    }
                    // Page 1 clears the list so a refresh replaces the answers rather than
                    // appending a duplicate set.
                    if (pageNo == 1) {
                        answerList.clear();
                    }
                    LogUtil.logError("_________jsonArray________", jsonArray.length() + "_____________");
                    for (int i = 0; i < jsonArray.length(); i++) {
                        HashMap<String, Object> map = new HashMap<String, Object>();
                        // Each field is read strictly; a missing key throws, keeping rows already
                        // added from this page, and the catch still refreshes the adapter.
                        JSONObject item = jsonArray.getJSONObject(i);
                        map.put("content", item.getString("content"));
                        map.put("id", item.getString("id"));
                        map.put("createTime", item.getString("createTime"));
                        map.put("likers", item.getInt("likers"));
                        map.put("nickname", item.getString("nickname"));
                        map.put("liked", item.getBoolean("liked"));
                        map.put("lastSecComment", item.getString("lastSecComment"));
                        map.put("memberId", item.getString("memberId"));
                        map.put("qid", item.getString("qid"));
                        map.put("avatar", item.getString("avatar"));
                        map.put("comments", item.getInt("comments"));
                        answerList.add(map);
                    }
                    // An empty page stops further scroll loading until a reload from page 1 sets
                    // hasMore back to true.
                    if (jsonArray.length() == 0) {
                        hasMore = false;
                    }

                    LogUtil.logError("_________jsonArray________", answerList.size() + "_____________");

                    // The adapter is set again on every page-1 load; later pages only notify it of
                    // appended rows.
                    if (pageNo == 1) {
                        listView.setAdapter(adapter);
                    }
                    adapter.notifyDataSetChanged();

                } catch (JSONException ignored) {
                    adapter.notifyDataSetChanged();
                }
            }

            @Override
            public final void work(Subscriber subscriber) throws Throwable {

                SingletonCache.getInstance(MemberInteractor.class);
                Result result = MemberInteractor.getQaAnswerCardPage(pageNo, pageSize, questionId);
                // Emits the page's JSON text on success and null otherwise, which onResult treats
                // as no change.
                subscriber.onNext(result.success ? result.data.toString() : null);

            }
        }.execute();

    }


}
