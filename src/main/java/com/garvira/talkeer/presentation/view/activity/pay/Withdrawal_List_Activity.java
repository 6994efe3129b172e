/*
 * Paged list of the user's withdrawal orders with pull-to-refresh and load-more. Every load goes
 * through loadPage, which captures the current offset, requests pageSize records from that offset
 * and applies the returned JSON array to the shared orders list that OrderAdapter renders. A
 * response for offset 0 replaces the list, and later pages are appended. Load-more advances offset
 * before its request, and rollBackOffset undoes that step when the page comes back empty or fails.
 * Tapping a row opens WithdrawalDetailsActivity with that row's JSON.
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
import android.widget.LinearLayout;
import android.widget.TextView;

import com.garvira.framework.api.MemberInteractor;
import com.garvira.framework.api.SingletonCache;
import com.garvira.framework.model.Result;
import com.garvira.talkeer.util.CommonUtils;
import com.garvira.framework.util.RxTask;
import com.garvira.talkeer.R;
import com.garvira.talkeer.presentation.view.activity.TalkeerBaseActivity;
import com.garvira.talkeer.presentation.view.widget.LoadMoreRecyclerView;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import rx.Subscriber;

public class Withdrawal_List_Activity extends TalkeerBaseActivity {
    OrderAdapter adapter;
    /**
     * Start index of the most recently requested page. It moves in steps of 10, which equals
     * pageSize's value here.
     */
    int offset = 0;
    /**
     * Rows in display order. The adapter reads this list directly, and each change is followed by
     * notifyDataSetChanged.
     */
    List<JSONObject> orders = new ArrayList();
    int pageSize = 10;
    SwipeRefreshLayout refreshLayout;
    LoadMoreRecyclerView recyclerView;

    final class OrderAdapter extends RecyclerView.Adapter {

        final class OrderViewHolder extends RecyclerView.ViewHolder {
            TextView accountView;
            TextView amountTextView;
            TextView statusView;
            TextView timeView;
            LinearLayout transactionLayout;

            public OrderViewHolder(View itemView) {
                super(itemView);
                this.statusView = (TextView) itemView.findViewById(R.id.topup);
                this.timeView = (TextView) itemView.findViewById(R.id.list_item_time);
                this.accountView = (TextView) itemView.findViewById(R.id.ebalanceof);
                this.amountTextView = (TextView) itemView.findViewById(R.id.list_item_countss);
                this.transactionLayout = (LinearLayout) itemView.findViewById(R.id.transation_linear);
            }
        }

        @Override
        public final void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
            OrderViewHolder orderViewHolder = (OrderViewHolder) viewHolder;
            // The row object is captured as final so that the click listener below opens the
            // details of the row bound here.
            final JSONObject object = orders.get(position);
            try {
                orderViewHolder.amountTextView.setText(CommonUtils.formatMoney(object.getString("amount").toString()));
                orderViewHolder.timeView.setText(CommonUtils.formatFullDateTime(object.getString("createTime")));
                String type = object.getString("type");
                String account = "";
                // The account comes from a second JSON object stored as a string under "tag". Type
                // "1" is labelled with R.string.wechat, "2" with R.string.Paytreasure and "3" with
                // "Pay Pal", and other types get an empty label.
                if (type.equals("1")) {
                    account = getString(R.string.wechat) + " : ";
                    account = account + new JSONObject(object.getString("tag")).getString("account");
                } else if (type.equals("2")) {
                    account = getString(R.string.Paytreasure) + " : ";
                    account = account + new JSONObject(object.getString("tag")).getString("account");
                } else if (type.equals("3")) {
                    account = "Pay Pal : " + new JSONObject(object.getString("tag")).getString("account");
                }
                orderViewHolder.accountView.setText(account);
                // Status "0" shows Inthereview, "1" shows complete and "2" shows Hasrefusedto.
                // Other codes leave the status view's text as it was.
                type = object.getString("status");
                if (type.equals("0")) {
                    orderViewHolder.statusView.setText(getString(R.string.Inthereview));
                } else if (type.equals("1")) {
                    orderViewHolder.statusView.setText(getString(R.string.complete));
                } else if (type.equals("2")) {
                    orderViewHolder.statusView.setText(getString(R.string.Hasrefusedto));
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
            // The listener is attached even when parsing above threw a JSONException.
            orderViewHolder.transactionLayout.setOnClickListener(new View.OnClickListener() {
                public void onClick(View v) {
                    startActivity(new Intent(Withdrawal_List_Activity.this, WithdrawalDetailsActivity.class).putExtra("json", object.toString()));
                }
            });
        }

        @Override
        public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return new OrderViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.withdrawal_item_list_layout, parent, false));
        }

        @Override
        public final int getItemCount() {
            return orders.size();
        }
    }

    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_withdrawal__list_);
        setTitle(R.string.Withdrawalorder);
        this.adapter = new OrderAdapter();
        this.refreshLayout = (SwipeRefreshLayout) findViewById(R.id.swiprefresh_layout);
        this.recyclerView = (LoadMoreRecyclerView) findViewById(R.id.recycler_v);
        this.recyclerView.setLayoutManager(new LinearLayoutManager(this));
        this.recyclerView.setAdapter(this.adapter);
        this.recyclerView.setLoadMoreEnabled(true);
        this.recyclerView.setLoadMoreListener(new LoadMoreRecyclerView.OnLoadMoreListener() {
            public final void onLoadMore() {
                // The offset is advanced before loading, and rollBackOffset steps it back if this
                // page returns empty.
                offset += 10;
                loadPage();
            }
        });
        this.refreshLayout.setColorSchemeResources(R.color.yellow_off, R.color.yellow_on, R.color.yellow_off, R.color.yellow_on);
        this.refreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            public final void onRefresh() {
                offset = 0;
                loadPage();
                // The spinner is hidden right away, before the reload's response arrives.
                refreshLayout.setRefreshing(false);
            }
        });
        loadPage();
    }

    public void onResume() {
        super.onResume();
        MobclickAgent.onPageStart("Withdrawal_List_Activity");
        MobclickAgent.onResume(this);
    }

    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("Withdrawal_List_Activity");
        MobclickAgent.onPause(this);
    }

    public final void loadPage() {
        final int requestOffset = offset;
        new RxTask() {
            @Override
            public final void onResult(Object result) {
                String result2 = (String) result;
                if (CommonUtils.isUsableString(result2)) {
                    try {
                        JSONArray array = new JSONArray(result2);
                        // The offset captured when the request was made decides how the response
                        // is applied, regardless of changes made while it was in flight.
                        if (requestOffset == 0) {
                            orders.clear();
                            recyclerView.setAdapter(adapter);
                        }
                        // Rows are appended after any existing ones, so a load-more page extends
                        // the list in server order.
                        for (int i = 0; i < array.length(); i++) {
                            orders.add(array.getJSONObject(i));
                        }
                        // An empty page means there is nothing more to load, so the offset returns
                        // to the last page that had rows. For example, a request at 20 that
                        // returns [] sets offset back to 10, and the next load-more asks for 20
                        // again.
                        if (array.length() == 0) {
                            rollBackOffset(requestOffset);
                        }
                        adapter.notifyDataSetChanged();
                        // Load-more is re-enabled after every response, including empty ones.
                        recyclerView.setLoadMoreEnabled(true);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                } else {
                    // A failed or empty response string is handled the same way as an empty page.
                    rollBackOffset(requestOffset);
                    recyclerView.setLoadMoreEnabled(true);
                }
            }

            @Override
            public final void work(Subscriber subscriber) throws Throwable {
                // Offset and page size are sent as strings. A failed result becomes null, which
                // sends onResult into the rollback branch.
                Result result = SingletonCache.getInstance(MemberInteractor.class).getMyWithdrawList("" + requestOffset, "" + pageSize);
                subscriber.onNext(result.success ? result.data.toString() : null);
            }
        }.execute();
    }

    /**
     * Steps offset back by 10 only for a load-more request whose offset is still current. If a
     * refresh resets offset to 0 while a request at 20 is in flight, offset stays 0.
     */
    private void rollBackOffset(int requestOffset) {
        if (requestOffset != 0 && offset == requestOffset) {
            offset -= 10;
        }
    }
}
