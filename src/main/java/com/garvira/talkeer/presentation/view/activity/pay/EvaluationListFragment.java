/*
 * Shows one language's evaluations for a user as a paged list with pull-to-refresh. onCreateView
 * reads the language index and user id from the arguments, wires up the list and starts the first
 * load. Swipe refresh, scrolling to the end and a flagged onResume all lead to loadEvaluations,
 * which fetches the page at pageOffset and merges it into the shared evaluations list that
 * EvaluationAdapter renders. Refresh and onResume reset pageOffset to 0, load-more advances it
 * before the request, and a failed load-more steps it back. Tapping a row opens
 * CommentdetailsActivity, and a reply posted there makes onResume reload from the first page.
 */
package com.garvira.talkeer.presentation.view.activity.pay;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.garvira.framework.api.MemberInteractor;
import com.garvira.framework.api.SingletonCache;
import com.garvira.framework.model.Result;
import com.garvira.talkeer.util.CommonUtils;
import com.garvira.framework.util.MediaFiles;
import com.garvira.framework.util.RxTask;
import com.garvira.talkeer.R;
import com.garvira.talkeer.presentation.view.activity.pay.evaluation.CommentdetailsActivity;
import com.garvira.talkeer.presentation.view.activity.pay.evaluation.MyEvaluationActivity;
import com.garvira.talkeer.presentation.view.base.BaseBindingFragment;
import com.garvira.talkeer.presentation.view.widget.LoadMoreRecyclerView;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import rx.Subscriber;

public final class EvaluationListFragment extends BaseBindingFragment {

    SwipeRefreshLayout refreshLayout;
    LoadMoreRecyclerView recyclerView;
    EvaluationAdapter adapter;

    /**
     * Index into MyEvaluationActivity.languageInfos; that entry's langId is sent with every
     * request.
     */
    int langIndex = 0;
    /**
     * Row offset for the next request; it always moves in steps of 10, the same as pageSize.
     */
    int pageOffset = 0;
    String userId = "";
    int pageSize = 10;

    TextView emptyView;

    /**
     * Rows currently shown. Only loadEvaluations fills it, and the adapter reads it by position;
     * it is cleared only when a response for offset 0 arrives.
     */
    List<JSONObject> evaluations = new ArrayList<>();

    public EvaluationListFragment() {

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.language_fm_layout, container,
                false);
        // The "param" argument must parse as a decimal integer, since it picks the language entry.
        // Without arguments, langIndex stays 0 and userId stays empty.
        if (getArguments() != null) {
            String param = getArguments().getString("param");
            userId = getArguments().getString("userid");
            this.langIndex = Integer.parseInt(String.valueOf(param));
        }
        this.adapter = new EvaluationAdapter();

        emptyView = (TextView) rootView.findViewById(R.id.tipis);

        refreshLayout = (SwipeRefreshLayout) rootView.findViewById(R.id.swiprefresh_layout);
        recyclerView = (LoadMoreRecyclerView) rootView.findViewById(R.id.recycler_v);
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        recyclerView.setAdapter(adapter);
        recyclerView.setLoadMoreEnabled(true);
        recyclerView.setLoadMoreListener(new LoadMoreRecyclerView.OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                // Advanced before the call because loadEvaluations reads pageOffset when it is
                // called.
                pageOffset += 10;
                try {
                    loadEvaluations(userId, MyEvaluationActivity.languageInfos.get(langIndex).getString("langId").toString());
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
        refreshLayout.setColorSchemeResources(R.color.yellow_off, R.color.yellow_on,
                R.color.yellow_off, R.color.yellow_on);
        refreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                pageOffset = 0;
                try {
                    loadEvaluations(userId, MyEvaluationActivity.languageInfos.get(langIndex).getString("langId").toString());
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                // Cleared right after loadEvaluations has been called rather than from its
                // onResult, so the spinner stops without waiting for the response.
                refreshLayout.setRefreshing(false);
            }
        });
        // First load at offset 0. This catch is wider than the listeners' catches, so a failed
        // lookup of the language entry is also only logged.
        try {
            loadEvaluations(userId,MyEvaluationActivity.languageInfos.get(langIndex).getString("langId").toString());
        } catch (Exception e) {
            e.printStackTrace();
        }
        return rootView;
    }

    /**
     * Binds rows straight from evaluations by position, so any change to that list must be
     * followed by notifyDataSetChanged.
     */
    final class EvaluationAdapter extends RecyclerView.Adapter<EvaluationAdapter.EvaluationViewHolder> {

        @Override
        public void onBindViewHolder(EvaluationViewHolder viewHolder, int i) {
            final JSONObject object = evaluations.get(i);
            // A JSONException on any field stops binding at that point, and the remaining views
            // keep what the recycled holder last showed.
            try {
                viewHolder.nicknameText.setText(object.getString("sNickname"));
                viewHolder.timeText.setText(CommonUtils.formatFullDateTime(object.getString("createTime")));
                String stars = object.getString("stars");
                // The view named stars shows the "second" field as minutes and seconds; the star
                // value itself goes to the rating bar below.
                viewHolder.starsText.setText(CommonUtils.formatMinutesSeconds(Integer.parseInt(object.getString("second"))));
                // loadEvaluations adds only rows with a usable stars value, so this holds for
                // every row in the list.
                if (CommonUtils.isUsableString(stars)) {
                    viewHolder.ratingBar.setRating(Float.parseFloat(stars));
                    viewHolder.commentText.setText(object.getString("scomment"));
                }
                if (CommonUtils.isUsableString(object.getString("rcomment"))) {
                    viewHolder.replyLayout.setVisibility(View.VISIBLE);
                    String receiverAvatarUrl = MediaFiles.buildImageUrl(object.getString("rAvatar"));
                    if (CommonUtils.isUsableString(receiverAvatarUrl))
                        Glide.with(EvaluationListFragment.this.getContext()).load(receiverAvatarUrl).into(viewHolder.replyAvatarImage);
                    else
                        Glide.with(EvaluationListFragment.this.getContext()).load(R.drawable.chan_icons).into(viewHolder.replyAvatarImage);
                    viewHolder.replyText.setText(object.getString("rcomment"));
                } else {
                    // Hidden explicitly because a recycled holder may still show the previous
                    // row's reply.
                    viewHolder.replyLayout.setVisibility(View.GONE);
                }

                String senderAvatarUrl = MediaFiles.buildImageUrl(object.getString("sAvatar"));
                if(CommonUtils.isUsableString(senderAvatarUrl)){
                    Glide.with(EvaluationListFragment.this.getContext()).load(senderAvatarUrl).into(viewHolder.avatarImage);
                } else {
                    Glide.with(EvaluationListFragment.this.getContext()).load(R.drawable.chan_icons).into(viewHolder.avatarImage);
                }
                // A new listener is set on each bind so the click uses this row's object; its "id"
                // is what CommentdetailsActivity loads.
                viewHolder.transactionLayout.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        try {
                            EvaluationListFragment.this.getContext().startActivity(new Intent(EvaluationListFragment.this.getContext(), CommentdetailsActivity.class).putExtra("id", object.getString("id")));
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                });
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

        @Override
        public int getItemCount() {
            return evaluations.size();
        }

        @Override
        public EvaluationViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
            View itemLayoutView = LayoutInflater.from(viewGroup.getContext())
                    .inflate(R.layout.language_fm_list_item_layout, viewGroup, false);

            return new EvaluationViewHolder(itemLayoutView);
        }

        final class EvaluationViewHolder extends RecyclerView.ViewHolder {
            TextView nicknameText;
            TextView timeText;
            ImageView avatarImage;
            RatingBar ratingBar;
            TextView commentText;
            LinearLayout replyLayout;
            ImageView replyAvatarImage;
            TextView replyText;
            TextView starsText;
            LinearLayout transactionLayout;

            public EvaluationViewHolder(View itemView) {
                super(itemView);
                transactionLayout = (LinearLayout) itemView.findViewById(R.id.transation_linear);
                starsText = (TextView) itemView.findViewById(R.id.stars);
                nicknameText = (TextView) itemView.findViewById(R.id.sNickname);
                timeText = (TextView) itemView.findViewById(R.id.createTime);
                avatarImage = (ImageView) itemView.findViewById(R.id.sAvatar);
                ratingBar = (RatingBar) itemView.findViewById(R.id.ratingbar_Indicator);
                commentText = (TextView) itemView.findViewById(R.id.scomment);
                replyLayout = (LinearLayout) itemView.findViewById(R.id.rcomment_layout);
                replyAvatarImage = (ImageView) itemView.findViewById(R.id.rAvatar);
                replyText = (TextView) itemView.findViewById(R.id.rcomment);
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // CreateMmtCommentTask clears this flag after a reply, so coming back from the details
        // screen reloads page 0 once. Setting it back first stops later resumes from reloading.
        if (!CommentdetailsActivity.needsReload) {
            CommentdetailsActivity.needsReload = true;
            this.pageOffset = 0;
            try {
                loadEvaluations(userId,MyEvaluationActivity.languageInfos.get(langIndex).getString("langId").toString());
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Fetches one page at the current pageOffset for the given user and language. A failed result
     * steps a load-more offset back. A success re-enables load-more, merges the rows and toggles
     * the empty view.
     */
    public void loadEvaluations(final String userId, final String langId) {
        // Captured so the response is handled for the offset it requested, even if pageOffset
        // changes while the request runs.
        final int requestOffset = pageOffset;
        new RxTask() {
            @Override
            public void work(Subscriber subscriber) throws Throwable {
                // Offset and page size are passed to the interactor as strings.
                subscriber.onNext(SingletonCache.getInstance(MemberInteractor.class).listMmtTeach(requestOffset + "", pageSize + "", userId,langId));
            }

            @Override
            public void onResult(Object object) {
                Result result = (Result) object;
                if (result.success) {
                    recyclerView.setLoadMoreEnabled(true);
                    try {
                        JSONArray array = new JSONArray(result.data.toString());
                        // A first-page response replaces the list, and setting the adapter again
                        // drops the old rows' views. Responses for later pages append.
                        if (requestOffset == 0) {
                            evaluations.clear();
                            recyclerView.setAdapter(adapter);
                        }
                        for (int i = 0; i < array.length(); i++) {
                            // Rows whose stars string isn't usable are skipped, so a page of 10
                            // can add fewer rows.
                            if (CommonUtils.isUsableString(array.getJSONObject(i).getString("stars"))) {
                                evaluations.add(array.getJSONObject(i));
                            }
                        }
                        adapter.notifyDataSetChanged();
                        // With no rows, the whole list and its refresh layout are hidden and the
                        // empty text is shown.
                        if (evaluations.size() > 0) {
                            refreshLayout.setVisibility(View.VISIBLE);
                            emptyView.setVisibility(View.GONE);
                        } else {
                            refreshLayout.setVisibility(View.GONE);
                            emptyView.setVisibility(View.VISIBLE);
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                        // Rows added before the parse failure are still shown.
                        adapter.notifyDataSetChanged();
                    }
                } else if (requestOffset > 0 && pageOffset == requestOffset) {
                    pageOffset -= 10;
                }
            }
        }.execute();
    }
}
