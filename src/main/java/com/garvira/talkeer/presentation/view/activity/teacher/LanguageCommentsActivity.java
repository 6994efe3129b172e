/*
 * Shows one teacher's rating, lesson count, reviews and complaints for a single language, fetched
 * by member and language ids taken from intent extras. loadComments runs the request inside an
 * RxTask; onResult parses the JSON, fills the summary views and refills the reviews and complaints
 * lists in place. Each list backs its own TeacherCommentAdapter, and both adapters share one
 * recycler view: the tabs swap which adapter is attached. The showingReviews flag ties the tab
 * clicks to reloads, so a refresh redraws whichever tab is selected.
 */
package com.garvira.talkeer.presentation.view.activity.teacher;

import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.view.View;
import android.widget.RatingBar;
import android.widget.TextView;

import com.garvira.framework.api.MemberInteractor;
import com.garvira.framework.api.SingletonCache;
import com.garvira.framework.model.Result;
import com.garvira.framework.util.RxTask;
import com.garvira.talkeer.R;
import com.garvira.talkeer.presentation.view.activity.TalkeerBaseActivity;
import com.garvira.talkeer.presentation.view.adapter.TeacherCommentAdapter;
import com.garvira.talkeer.presentation.view.widget.LoadMoreRecyclerView;
import com.garvira.talkeer.util.LogUtil;
import com.garvira.talkeer.util.ToastUtils;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import rx.Subscriber;

public class LanguageCommentsActivity extends TalkeerBaseActivity {


    SwipeRefreshLayout refreshLayout;
    LoadMoreRecyclerView recyclerView;
    TeacherCommentAdapter reviewsAdapter;
    TeacherCommentAdapter complaintsAdapter;
    /**
     * Rows of commentList from the last parsed response; loadComments clears and refills this same
     * list object, and reviewsAdapter was built with it.
     */
    List<JSONObject> reviews = new ArrayList<>();
    /**
     * Rows of complaintList, handled the same way and shown through complaintsAdapter.
     */
    List<JSONObject> complaints = new ArrayList<>();

    /**
     * memberId and langId are sent with every load; getStringExtra returns null for a missing
     * extra, so these empty defaults are replaced even then.
     */
    String memberId = "";
    String langId = "";
    /**
     * Selected tab, true for reviews. Tab clicks set it before redrawing, and loadComments reads
     * it after refilling so that a refresh keeps the tab the user had chosen.
     */
    boolean showingReviews = true;

    String langName = "";
    String nickname = "";


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_language_comments);


        memberId = getIntent().getStringExtra("memberId");
        langId = getIntent().getStringExtra("langId");
        langName = getIntent().getStringExtra("langName");
        nickname = getIntent().getStringExtra("nickname");

        LogUtil.logError("______langidlangid____", memberId + "_____________" + langId);

        setTitleText(nickname);

        ((TextView) findViewById(R.id.Tutoring)).setText(getString(R.string.Tutoring) + " " + langName);

        refreshLayout = (SwipeRefreshLayout) findViewById(R.id.swiprefresh_layout);
        recyclerView = (LoadMoreRecyclerView) findViewById(R.id.recycler_v);

        LinearLayoutManager llm = new LinearLayoutManager(this);
        recyclerView.setLayoutManager(llm);

        reviewsAdapter = new TeacherCommentAdapter(this, reviews);
        complaintsAdapter = new TeacherCommentAdapter(this, complaints);
        // The reviews adapter is attached first to match showingReviews starting as true.
        recyclerView.setAdapter(reviewsAdapter);

        recyclerView.setLoadMoreEnabled(true);

        recyclerView.setLoadMoreListener(new LoadMoreRecyclerView.OnLoadMoreListener() {
            @Override
            public void onLoadMore() {


            }
        });

        refreshLayout.setColorSchemeResources(R.color.yellow_off, R.color.yellow_on, R.color.yellow_off, R.color.yellow_on);
        // Pull-to-refresh reloads the summary and both lists from the server.
        refreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                loadComments();

                refreshLayout.setRefreshing(false);


            }
        });


        findViewById(R.id.Reviews).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showingReviews = true;
                showReviews();


            }


        });


        findViewById(R.id.Complaints).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showingReviews = false;
                showComplaints();


            }


        });


        // The only automatic load; onResume does not reload, so data is fetched again only by
        // pull-to-refresh.
        loadComments();


    }


    /**
     * Highlights the reviews tab, attaches its adapter and picks the list or the empty view by
     * size: with zero reviews the refresh layout is hidden and the Nocomplaints view shown, which
     * both tabs use as their empty view.
     */
    public final void showReviews() {
        highlightTab(R.id.Reviews_text, R.id.Reviews_view);

        recyclerView.setAdapter(reviewsAdapter);
        if (reviews.size() > 0) {
            refreshLayout.setVisibility(View.VISIBLE);

            findViewById(R.id.Nocomplaints).setVisibility(View.GONE);
        } else {
            refreshLayout.setVisibility(View.GONE);

            findViewById(R.id.Nocomplaints).setVisibility(View.VISIBLE);
        }

    }


    /**
     * Same steps as showReviews, applied to the complaints tab and list.
     */
    public final void showComplaints() {
        highlightTab(R.id.Complaints_text, R.id.Complaints_view);

        recyclerView.setAdapter(complaintsAdapter);
        if (complaints.size() > 0) {
            refreshLayout.setVisibility(View.VISIBLE);

            findViewById(R.id.Nocomplaints).setVisibility(View.GONE);
        } else {
            refreshLayout.setVisibility(View.GONE);

            findViewById(R.id.Nocomplaints).setVisibility(View.VISIBLE);
        }

    }


    @Override
    public void onResume() {
        super.onResume();


    }


    /**
     * Resets both tabs to grey text and a transparent underline, then colours the given pair
     * yellow, so exactly one tab ends highlighted whichever was highlighted before; selectedId1
     * must name a TextView.
     */
    private void highlightTab(int selectedId1, int selectedId2) {
        ((TextView) findViewById(R.id.Reviews_text)).setTextColor(getResources().getColor(R.color.text_color_huise));
        ((TextView) findViewById(R.id.Complaints_text)).setTextColor(getResources().getColor(R.color.text_color_huise));

        findViewById(R.id.Reviews_view).setBackgroundColor(getResources().getColor(R.color.transparent));
        findViewById(R.id.Complaints_view).setBackgroundColor(getResources().getColor(R.color.transparent));

        ((TextView) findViewById(selectedId1)).setTextColor(getResources().getColor(R.color.yellow));
        findViewById(selectedId2).setBackgroundColor(getResources().getColor(R.color.yellow));
    }


    public final void loadComments() {


        new RxTask() {

            @Override
            public void work(Subscriber subscriber) throws Throwable {
                // Emits the Result of the teacher-language request for this member and language;
                // onResult receives it as data.
                subscriber.onNext(SingletonCache.getInstance(MemberInteractor.class).getTeacherLanguageInfo(memberId, langId));
            }

            @Override
            public void onResult(Object data) {

                Result result = (Result) data;
                if (result.success) {
                    try {
                        // Any getString or getJSONArray on a missing key throws JSONException and
                        // jumps to the catch, leaving the update half done: a missing avgScore
                        // changes nothing, while a missing complaintList leaves reviews already
                        // refilled and complaints unchanged.
                        JSONObject jsonObject = new JSONObject(result.data.toString());


                        LogUtil.logError("_______jsonObjectjsonObject______", "_______________" + jsonObject.toString());

                        ((RatingBar) findViewById(R.id.ratingBar)).setRating(Float.parseFloat(jsonObject.getString("avgScore")));

                        ((TextView) findViewById(R.id.avgScore)).setText(jsonObject.getString("avgScore"));

                        ((TextView) findViewById(R.id.Lessonsss)).setText(getString(R.string.Lessonsss) + " " + jsonObject.getString("totalSize"));


                        JSONArray jsonArray = jsonObject.getJSONArray("commentList");
                        // Clearing first makes a refresh replace the rows instead of appending to
                        // them.
                        reviews.clear();
                        for (int i = 0; i < jsonArray.length(); i++) {
                            JSONObject object = jsonArray.getJSONObject(i);
                            reviews.add(object);

                        }


                        JSONArray jsonArray1 = jsonObject.getJSONArray("complaintList");

                        complaints.clear();
                        for (int i = 0; i < jsonArray1.length(); i++) {
                            JSONObject object = jsonArray1.getJSONObject(i);
                            complaints.add(object);

                        }

                        recyclerView.setAdapter(reviewsAdapter);

                        ((TextView) findViewById(R.id.Reviews_text)).setText(getString(R.string.Reviews) + " (" + jsonObject.getString("commentCount") + ")");
                        ((TextView) findViewById(R.id.Complaints_text)).setText(getString(R.string.Complaints) + " (" + jsonObject.getString("complaintCount") + ")");


                        // Redraws the tab kept in showingReviews, which attaches that tab's
                        // adapter and chooses its empty view from the new sizes.
                        if (showingReviews) {
                            showReviews();
                        } else {
                            showComplaints();
                        }


                    } catch (JSONException e) {
                        e.printStackTrace();
                    }

                } else {

                    // On failure, result.data supplies the toast text and the screen keeps its
                    // previous data.
                    ToastUtils.showLongToast(result.data.toString());


                }


            }
        }.execute();


    }
}
