/*
 * Shows the signed-in member's practice records as a paged list with pull-to-refresh and
 * scroll-to-load-more. The activity keeps one shared list of JSON records and a page offset.
 * loadPage fetches one page from the member API at the current offset and either replaces the list
 * (offset 0) or appends to it, then notifies the adapter. RecordAdapter binds each record to a row
 * whose tap opens a detail screen and whose long press shows a confirmation dialog. onResume
 * resets the offset and reloads, so the first page is fetched there rather than in onCreate.
 */
package com.garvira.talkeer.presentation.view.activity.pay.mylearning;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ImageView;
import android.widget.LinearLayout;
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
import com.garvira.talkeer.presentation.view.widget.LoadMoreRecyclerView;
import com.garvira.talkeer.util.LogUtil;
import com.garvira.talkeer.util.ToastUtils;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import rx.Subscriber;

public class PracticerecordsActivity extends TalkeerBaseActivity{

    SwipeRefreshLayout swipeRefreshLayout;
    LoadMoreRecyclerView recyclerView;
    /**
     * Reads from records directly, so records must only be changed together with a
     * notifyDataSetChanged call.
     */
    RecordAdapter adapter;

    int pageNumber = 0;
    /**
     * Offset of the most recently requested page; advances by pageSize on load-more and drops back
     * to 0 on refresh or resume.
     */
    int pageOffset = 0;
    int pageSize = 10;

    /**
     * Accumulated rows from every page loaded since the last offset-0 request, in server order.
     */
    List<JSONObject> records = new ArrayList<>();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_practicerecords);
        adapter = new RecordAdapter();
        swipeRefreshLayout = (SwipeRefreshLayout) findViewById(R.id.swiprefresh_layout);
        recyclerView = (LoadMoreRecyclerView) findViewById(R.id.recycler_v);

        LinearLayoutManager llm =new LinearLayoutManager(this);
        recyclerView.setLayoutManager(llm);
        recyclerView.setAdapter(adapter);
        recyclerView.setLoadMoreEnabled(true);
        recyclerView.setLoadMoreListener(new LoadMoreRecyclerView.OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                // The offset moves before the request so the next call asks for the following
                // page, e.g. 0 to 10 with pageSize 10. loadPage rolls it back if that page fails.
                pageOffset += pageSize;
                loadPage();
            }
        });

        swipeRefreshLayout.setColorSchemeResources(R.color.yellow_off, R.color.yellow_on, R.color.yellow_off, R.color.yellow_on);
        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                pageOffset = 0;
                loadPage();
                // loadPage only starts the request, so the spinner is cleared here before the
                // results arrive.
                PracticerecordsActivity.this.swipeRefreshLayout.setRefreshing(false);
            }
        });
    }


    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("PracticerecordsActivity");
        MobclickAgent.onPause(this);
    }

    @Override
    public void onResume() {
        super.onResume();
        MobclickAgent.onPageStart("PracticerecordsActivity");
        MobclickAgent.onResume(this);
        // Resuming, including on return from the detail screen, always reloads from the first
        // page, discarding earlier appended pages.
        pageOffset = 0;
        loadPage();
    }

    /**
     * Fetches the page at pageOffset and merges it into records. The offset is captured first so
     * that later refreshes or load-mores changing pageOffset don't alter which page this result is
     * treated as.
     */
    public final void loadPage(){
        final int requestOffset = pageOffset;
        new RxTask() {
            @Override
            public void work(Subscriber observer) throws Throwable {
                // Offset and size go to the API as strings; the result object is handed on to
                // onResult.
                observer.onNext(SingletonCache.getInstance(MemberInteractor.class).listLearnMmt(requestOffset + "", pageSize + "","",""));
            }

            @Override
            public void onResult(Object o) {
                Result result = (Result) o;
                // Re-enables load-more on every response, success or not, so scrolling can trigger
                // another page.
                recyclerView.setLoadMoreEnabled(true);
                if (result.success) {
                    JSONArray jsonArray = null;
                    try {
                        jsonArray = new JSONArray(result.data.toString());
                        // A first-page result replaces the list instead of appending, and the
                        // adapter is set again before refilling.
                        if (requestOffset == 0) {
                            records.clear();
                            recyclerView.setAdapter(adapter);
                        }
                        for (int i = 0; i < jsonArray.length(); i++) {
                            LogUtil.logError("_____jsonArray_________", jsonArray.getJSONObject(i).toString());
                            records.add(jsonArray.getJSONObject(i));
                        }
                        adapter.notifyDataSetChanged();
                    } catch (JSONException e) {
                        // A failed later page rolls the offset back so the next load-more retries
                        // it, e.g. offset 20 fails, returns to 10, next scroll asks for 20 again.
                        // If pageOffset has moved since (such as a refresh to 0), it is left
                        // alone.
                        if (requestOffset > 0 && pageOffset == requestOffset) pageOffset -= pageSize;
                        e.printStackTrace();
                    }
                } else {
                    if (requestOffset > 0 && pageOffset == requestOffset) pageOffset -= pageSize;
                    // On failure the result data carries the message shown to the user.
                    ToastUtils.showLongToast(result.data.toString());
                }
            }
        }.execute();
    }

    /**
     * Adapts the activity's records list to rows; it holds no data of its own.
     */
    final class RecordAdapter extends RecyclerView.Adapter {

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
            View v = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.racticerecords_list_item_layout, viewGroup, false);
            RecordViewHolder pvh = new RecordViewHolder(v);
            return pvh;
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int i) {
            final RecordViewHolder holder = (RecordViewHolder) viewHolder;
            final JSONObject object = records.get(i);
            // A missing key throws and skips the remaining fields, so a recycled row can keep
            // values from its previous record for those fields.
            try {
                holder.createTimeView.setText(CommonUtils.formatFullDateTime(object.getString("createTime")));
                holder.langNameView.setText(object.getString("langName"));
                holder.nicknameView.setText(object.getString("rNickname"));

                String avatar = object.getString("rAvatar");
                String imgussl = MediaFiles.buildImageUrl(avatar);
                // Falls back to a bundled drawable when no usable image URL can be built from the
                // avatar field.
                if (CommonUtils.isUsableString(imgussl)) {
                    Glide.with(PracticerecordsActivity.this).load(imgussl).into(holder.avatarView);
                } else {
                    Glide.with(PracticerecordsActivity.this).load(Integer.valueOf(R.drawable.chan_icons)).into(holder.avatarView);
                }

                // The stars label is hidden when the record's stars field is a usable string and
                // shown otherwise.
                if(CommonUtils.isUsableString(object.getString("stars"))){
                    holder.starsTextView.setVisibility(View.GONE);
                }else {
                    holder.starsTextView.setVisibility(View.VISIBLE);
                }
                String second = object.getString("second");
                // The second field is a count of seconds, formatted for display as minutes and
                // seconds.
                holder.starsView.setText(CommonUtils.formatMinutesSeconds(Integer.parseInt(second)));
            } catch (JSONException e) {
                e.printStackTrace();
            }

            holder.transactionLayout.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View view) {
                    String tips = getString(R.string.Sureyouwanttodeletethisrecord);
                    final AlertDialog dialog = new AlertDialog.Builder(PracticerecordsActivity.this).create();
                    dialog.setCanceledOnTouchOutside(false);
                    // The custom layout is set after show() because the dialog window's content is
                    // created when it is shown and would replace an earlier one.
                    dialog.show();
                    Window window = dialog.getWindow();
                    window.setContentView(R.layout.alertdialog_activity);

                    TextView tipsView = (TextView) window.findViewById(R.id.alerdialg_text);
                    tipsView.setText(tips);
                    View quxiao = window.findViewById(R.id.quxiaos);
                    View deleteView = window.findViewById(R.id.queren);

                    quxiao.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            dialog.dismiss();
                        }
                    });

                    // The confirm button only dismisses the dialog, the same as cancel.
                    deleteView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            dialog.dismiss();
                        }
                    });
                    // Returning true consumes the long press so the click listener does not also
                    // open the detail screen.
                    return true;
                }
            });

            holder.transactionLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    try {
                        // The detail screen receives the record's id under the key "id".
                        startActivity(new Intent(PracticerecordsActivity.this, PracticecommeDetensActivity.class).putExtra("id", object.getString("id")));
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            });

        }

        @Override
        public int getItemCount() {
            return records.size();
        }

        /**
         * Caches the row's child views once per inflated row so binding needs no repeated lookups.
         */
        final class RecordViewHolder extends RecyclerView.ViewHolder {
            TextView starsView;
            LinearLayout transactionLayout;
            TextView createTimeView;
            TextView langNameView;
            TextView nicknameView;
            ImageView avatarView;
            TextView starsTextView;

            public RecordViewHolder(View itemView) {
                super(itemView);
                starsView = (TextView) itemView.findViewById(R.id.stars);
                transactionLayout = (LinearLayout) itemView.findViewById(R.id.transation_linear);
                createTimeView = (TextView) itemView.findViewById(R.id.createTime);
                langNameView = (TextView) itemView.findViewById(R.id.langName);
                nicknameView = (TextView) itemView.findViewById(R.id.rNickname);
                avatarView = (ImageView) itemView.findViewById(R.id.rAvatar);
                starsTextView = (TextView) itemView.findViewById(R.id.stars_text);

            }
        }

    }
}
