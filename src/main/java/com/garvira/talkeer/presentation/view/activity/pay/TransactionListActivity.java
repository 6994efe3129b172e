/*
 * Shows a paged list of wallet transactions fetched through MemberInteractor.getWalletDetailList,
 * with pull-to-refresh and load-more paging. onCreate wires both gestures to loadPage. loadPage
 * requests pageSize rows at the current offset in an RxTask; when the JSON array arrives it either
 * replaces the shared transactions list (offset 0) or extends it, then notifies the adapter.
 * TransactionAdapter reads that same list to bind each row, mapping the row's type field to a
 * label, an amount text and balance visibility, and it opens a detail screen on tap. The offset
 * field is the only paging state: load-more advances it by 10 and a failed later page rolls it
 * back.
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
import com.garvira.talkeer.util.LogUtil;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import rx.Subscriber;

public class TransactionListActivity extends TalkeerBaseActivity{
    TransactionAdapter adapter;
    LoadMoreRecyclerView recyclerView;
    SwipeRefreshLayout refreshLayout;
    /**
     * Index of the first row of the next page to request; 0 means the first page. Load-more adds
     * 10 and a failed later page subtracts 10 again, so after pages at 0, 10 and 20 have loaded it
     * holds 20.
     */
    int offset = 0;
    /**
     * Rows per request, sent as text to getWalletDetailList; the load-more step of 10 is written
     * separately and matches this value.
     */
    int pageSize = 10;
    /**
     * Rows shown by TransactionAdapter, in server order. loadPage is the only writer, clearing the
     * list for offset 0 and appending otherwise.
     */
    List<JSONObject> transactions = new ArrayList<>();
    @Override
    public void onCreate(Bundle savedInstance) {
        super.onCreate(savedInstance);
        setContentView(R.layout.activity_transaction_list);
        setTitle(R.string.Transactiondetails);
        adapter = new TransactionAdapter();
        refreshLayout = (SwipeRefreshLayout) findViewById(R.id.swiprefresh_layout);

        recyclerView = (LoadMoreRecyclerView) findViewById(R.id.recycler_v);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setAdapter(adapter);
        // Load-more is on from the start; loadPage calls setLoadMoreEnabled(true) again after each
        // result it handles without a JSON error.
        recyclerView.setLoadMoreEnabled(true);
        recyclerView.setLoadMoreListener(new LoadMoreRecyclerView.OnLoadMoreListener() {
            @Override
            public final void onLoadMore() {
                // Advances by one page before loading, e.g. from 0 to 10 for the second page;
                // loadPage undoes this if that page fails and offset has not moved since.
                offset += 10;
                loadPage();
            }
        });
        refreshLayout.setColorSchemeResources(R.color.yellow_off, R.color.yellow_on, R.color.yellow_off, R.color.yellow_on);
        refreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public final void onRefresh() {
                // Resetting to 0 makes loadPage's result replace the whole list rather than append
                // to it.
                offset = 0;
                loadPage();
                // The spinner is hidden as soon as the request is started, not when its result
                // arrives.
                refreshLayout.setRefreshing(false);
            }
        });
        // Initial load of the first page, with offset still 0.
        loadPage();
    }
    @Override
    public void onResume() {
        super.onResume();
        // The page name passed here matches the one in onPause, so the analytics library can pair
        // the start and end of this screen.
        MobclickAgent.onPageStart("TransactionListActivity");
        MobclickAgent.onResume(this);
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("TransactionListActivity");
        MobclickAgent.onPause(this);
    }

    /**
     * Loads one page of transactions at the current offset. Page 0 replaces
     * the rows and later pages are appended.
     */
    public final void loadPage() {
        // Copy of offset at request time. The result handler uses it to choose between replacing
        // and appending, and to decide on a rollback, even if offset changed while the request
        // ran.
        final int requestOffset = offset;
        new RxTask<String>(){
            @Override
            public void onResult(String result) {
                // A failed call arrives from work as null; anything that is not a usable string
                // goes to the else branch below.
                if (CommonUtils.isUsableString(result)) {
                    try {
                        // The text is the server's data array in string form, parsed again here; a
                        // parse failure lands in the catch and leaves the list unchanged.
                        JSONArray array = new JSONArray(result);
                        // first page replaces the current rows
                        if(requestOffset==0){
                            transactions.clear();
                            // Setting the same adapter again makes the RecyclerView drop the views
                            // bound to the old rows before the new page is added.
                            recyclerView. setAdapter(adapter);
                        }
                        // Rows are appended in array order after any rows already in the list.
                        for (int i = 0; i < array.length(); i++) {
                            JSONObject object = array.getJSONObject(i);
                            transactions.add(object);
                        }
                        // A full notifyDataSetChanged rebinds every visible row, which covers both
                        // the replace case and the append case.
                        adapter.notifyDataSetChanged();
                        recyclerView.setLoadMoreEnabled(true);
                    } catch (JSONException e) {
                        // On a parse error the list and offset stay as they were, and
                        // setLoadMoreEnabled is not called on this path.
                        e.printStackTrace();
                    }
                }else{
                    // Rolls back only when this was not the first page and no other load-more or
                    // refresh has changed offset since the request. For example, a failed request
                    // at 20 with offset still 20 sets offset to 10, so the next load-more asks for
                    // 20 again. A failed first page leaves offset at 0.
                    if (offset == requestOffset && requestOffset > 0) {
                        offset -= 10;
                    }
                    recyclerView.setLoadMoreEnabled(true);
                }
            }

            @Override
            public void work(final Subscriber s) throws Throwable {
                // The offset captured when the task was created is requested, so later changes to
                // offset do not shift this page.
                Result<JSONArray> result = SingletonCache.getInstance(MemberInteractor.class).getWalletDetailList(requestOffset+"",pageSize+"");
                // A response with success false is handed on as null, which onResult treats as a
                // failed page.
                s.onNext(result.success ? result.data.toString() : null);
            }
        }.execute();
    }


    /**
     * Binds rows straight from the activity's transactions list and keeps no data of its own, so
     * every change to that list must be followed by a notify call, as loadPage does.
     */
    final class TransactionAdapter extends RecyclerView.Adapter {

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(final ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.transaction_item_list_layout, parent, false);
            return new TransactionViewHolder(view);
        }

        @Override
        public int getItemCount() {
            return transactions.size();
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
            // onCreateViewHolder creates only TransactionViewHolder, so this cast holds for every
            // row.
            final TransactionViewHolder transactionViewHolder = (TransactionViewHolder) holder;
            final JSONObject object = transactions.get(position);
            try {
                transactionViewHolder.timeText.setText(CommonUtils.formatFullDateTime(object.getString("createTime").toString()));
                // money is the formatted amount field. Most branches below show it; the
                // withdraw_cach types use the freeze field instead, and the appointment, recruit
                // and language_show types format amount again themselves.
                final String money = CommonUtils.formatMoney(object.getString("amount").toString());
                final String type = object.getString("type").toString();
                // Recycled holders may still carry a hidden balance line or an old amount from an
                // earlier row, so both are reset before the type is matched.
                transactionViewHolder.balanceText.setVisibility(View.VISIBLE);
                transactionViewHolder.amountText.setText("");
                // For a type matched by no branch, the type label is set to this empty string and
                // the amount text is left empty.
                String typeStr = "";
                // Top-up and income types get a "+ " prefix and keep the balance line visible.
                if (type.equals("recharge")) {
                    transactionViewHolder.amountText.setText("+ " + money);
                    typeStr = getString(R.string.Platformtopup);
                    transactionViewHolder.balanceText.setVisibility(View.VISIBLE);
                } else if (type.equals("wx_recharge")) {
                    transactionViewHolder.amountText.setText("+ " + money);
                    typeStr = getString(R.string.WeChattopup);
                    transactionViewHolder.balanceText.setVisibility(View.VISIBLE);
                } else if (type.equals("ali_recharge")) {
                    transactionViewHolder.amountText.setText("+ " + money);
                    typeStr = getString(R.string.Paytreasuretoprepaidphone);
                    transactionViewHolder.balanceText.setVisibility(View.VISIBLE);
                }else if (type.equals("pp_recharge")) {
                    transactionViewHolder.amountText.setText("+ " + money);
                    typeStr = getString(R.string.ThePayPalprepaidphone);
                    transactionViewHolder.balanceText.setVisibility(View.VISIBLE);
                } else if (type.equals("wx_withdraw_cach_freeze")) {
                    if(money.startsWith("-")) {
                        transactionViewHolder.amountText.setText(" "+money.substring(1,money.length()));
                    }else{
                        transactionViewHolder.amountText.setText(" "+money);
                    }
                    transactionViewHolder.balanceText.setVisibility(View.INVISIBLE);
                    typeStr = getString(R.string.WeChatwithdrawalfreeze);
                } else if (type.equals("ali_withdraw_cach_freeze")) {
                    if(money.startsWith("-")) {
                        transactionViewHolder.amountText.setText(" "+money.substring(1,money.length()));
                    }else{
                        transactionViewHolder.amountText.setText(" "+money);
                    }
                    transactionViewHolder.balanceText.setVisibility(View.INVISIBLE);
                    typeStr = getString(R.string.Paytreasuretoshowfreeze);
                } else if (type.equals("pp_withdraw_cach_freeze")) {
                    if(money.startsWith("-")) {
                        transactionViewHolder.amountText.setText(" "+money.substring(1,money.length()));
                    }else{
                        transactionViewHolder.amountText.setText(" "+money);
                    }
                    transactionViewHolder.balanceText.setVisibility(View.INVISIBLE);
                    typeStr = getString(R.string.Paypalwithdrawalfreeze);
                }else if (type.equals("wx_withdraw_unfreeze")) {
                    if(money.startsWith("-")) {
                        transactionViewHolder.amountText.setText(" "+money.substring(1,money.length()));
                    }else{
                        transactionViewHolder.amountText.setText(" "+money);
                    }
                    transactionViewHolder.balanceText.setVisibility(View.INVISIBLE);
                    typeStr = getString(R.string.WeChatwithdrawalcancelthefreeze);
                }else if (type.equals("ali_withdraw_unfreeze")) {
                    if(money.startsWith("-")) {
                        transactionViewHolder.amountText.setText(" "+money.substring(1,money.length()));
                    }else{
                        transactionViewHolder.amountText.setText(" "+money);
                    }
                    transactionViewHolder.balanceText.setVisibility(View.INVISIBLE);
                    typeStr = getString(R.string.Paytreasuretowithdrawcancelthefreeze);
                }else if (type.equals("pp_withdraw_unfreeze")) {
                    if(money.startsWith("-")) {
                        transactionViewHolder.amountText.setText(" "+money.substring(1,money.length()));
                    }else{
                        transactionViewHolder.amountText.setText(" "+money);
                    }
                    transactionViewHolder.balanceText.setVisibility(View.INVISIBLE);
                    typeStr = getString(R.string.Paypalwithdrawalcancelthefreeze);
                } else if (type.equals("debit")) {
                    transactionViewHolder.amountText.setText(" " + money);
                    typeStr = getString(R.string.Platformdeductions);
                    transactionViewHolder.balanceText.setVisibility(View.VISIBLE);
                } else if(type.equals("wx_withdraw_cach")){
                    String money_1 = CommonUtils.formatMoney(object.getString("freeze").toString());
                    transactionViewHolder.amountText.setText(" " +money_1);
                    typeStr = getString(R.string.WeChatwithdrawal);
                    transactionViewHolder.balanceText.setVisibility(View.VISIBLE);
                }else if(type.equals("ali_withdraw_cach")){
                    String money_1 = CommonUtils.formatMoney(object.getString("freeze").toString());
                    transactionViewHolder.amountText.setText(" " +money_1);
                    typeStr = getString(R.string.Paytreasuretowithdraw);
                    transactionViewHolder.balanceText.setVisibility(View.VISIBLE);
                }else if(type.equals("pp_withdraw_cach")){
                    String money_1 = CommonUtils.formatMoney(object.getString("freeze").toString());
                    transactionViewHolder.amountText.setText(" " +money_1);
                    typeStr = getString(R.string.Paypalwithdrawal);
                    transactionViewHolder.balanceText.setVisibility(View.VISIBLE);
                } else if (type.equals("mmt_out")) {
                    transactionViewHolder.amountText.setText(" " + money);
                    typeStr = getString(R.string.Teachingspending);
                    transactionViewHolder.balanceText.setVisibility(View.VISIBLE);
                } else if (type.equals("mmt_in")) {
                    transactionViewHolder.amountText.setText("+ " + money);
                    typeStr = getString(R.string.Teachingincome);
                    transactionViewHolder.balanceText.setVisibility(View.VISIBLE);
                } else if (type.equals("material_adopt_recharge")) {
                    transactionViewHolder.amountText.setText("+ " + money);
                    typeStr = getString(R.string.Readingcontestfootagewasadopted);
                    transactionViewHolder.balanceText.setVisibility(View.VISIBLE);
                } else if (type.equals("contest_win_recharge")) {
                    transactionViewHolder.amountText.setText("+ " + money);
                    typeStr = getString(R.string.ReadAloudcontestwinnerward);
                    transactionViewHolder.balanceText.setVisibility(View.VISIBLE);
                }else if(type.equals("appointment_freeze")){
                    typeStr = getString(R.string.Moneyfronzenfortutoringlessoninvitationsent);
                    String money_1 = CommonUtils.formatMoney(object.getString("amount").toString());
                    transactionViewHolder.amountText.setText(" " +money_1);
                }else if(type.equals("appointment_back_unfreeze")){
                    typeStr = getString(R.string.Moneyunfrozenfortutoringlessoninvitationwithdrawn);
                    String money_1 = CommonUtils.formatMoney(object.getString("amount").toString());
                    transactionViewHolder.amountText.setText(" " +money_1);
                }else if(type.equals("appointment_reject_unfreeze")){
                    typeStr = getString(R.string.Moneyunfrozenfortutoringlessoninvitationdeaccept);
                    String money_1 = CommonUtils.formatMoney(object.getString("amount").toString());
                    transactionViewHolder.amountText.setText(" " +money_1);
                }else if(type.equals("appointment_expire_unfreeze")){
                    typeStr = getString(R.string.Moneyunfrozenfortutoringlessoninvitationexpired);
                    String money_1 = CommonUtils.formatMoney(object.getString("amount").toString());
                    transactionViewHolder.amountText.setText(" " +money_1);
                }else if(type.equals("appointment_source_cancess_unfreeze")){
                    typeStr = getString(R.string.Moneyunfrozenfortutoringlessoncancelled);
                    String money_1 = CommonUtils.formatMoney(object.getString("amount").toString());
                    transactionViewHolder.amountText.setText(" " +money_1);
                }else if(type.equals("appointment_receiver_cancess_unfreeze")){
                    typeStr = getString(R.string.Moneyunfrozenfortutoringlessoncancelled);
                    String money_1 = CommonUtils.formatMoney(object.getString("amount").toString());
                    transactionViewHolder.amountText.setText(" " +money_1);
                }else if(type.equals("appointment_auto_finish_unfreeze")){
                    typeStr = getString(R.string.Moneyunfrozenfortutoringlessonfinished);
                    String money_1 = CommonUtils.formatMoney(object.getString("amount").toString());
                    transactionViewHolder.amountText.setText(" " +money_1);
                }else if(type.equals("appointment_confirm_unfreeze")){
                    typeStr = getString(R.string.Moneyunfrozenfortutoringlessoncompletionconfirmed);
                    String money_1 = CommonUtils.formatMoney(object.getString("amount").toString());
                    transactionViewHolder.amountText.setText(" " +money_1);
                }else if(type.equals("appointment_complain_default_accept_unfreeze")){
                    typeStr = getString(R.string.Moneyunfrozenfortutoringlessoncancelled);
                    String money_1 = CommonUtils.formatMoney(object.getString("amount").toString());
                    transactionViewHolder.amountText.setText(" " +money_1);
                }else if(type.equals("appointment_complain_response_accept_unfreeze")){
                    typeStr = getString(R.string.Moneyunfrozenfortutoringlessonfinished);
                    String money_1 = CommonUtils.formatMoney(object.getString("amount").toString());
                    transactionViewHolder.amountText.setText(" " +money_1);
                }else if(type.equals("appointment_arbitration_unfreeze")) {
                    typeStr = getString(R.string.Moneyunfrozenfortutoringlessonfinished);
                    String money_1 = CommonUtils.formatMoney(object.getString("amount").toString());
                    transactionViewHolder.amountText.setText(" " + money_1);
                }else if(type.equals("recruit_mmt_in_bonus")) {
                    typeStr = getString(R.string.Reward);
                    String money_1 = CommonUtils.formatMoney(object.getString("amount").toString());
                    transactionViewHolder.amountText.setText(" " + money_1);
                }else if(type.equals("recruit_mmt_out_bonus")) {
                    typeStr = getString(R.string.Reward);
                    String money_1 = CommonUtils.formatMoney(object.getString("amount").toString());
                    transactionViewHolder.amountText.setText(" " + money_1);
                }else if(type.equals("language_show_contest_win_recharge")) {
                    typeStr = getString(R.string.ReadAloudcontestwinneraward);
                    String money_1 = CommonUtils.formatMoney(object.getString("amount").toString());
                    transactionViewHolder.amountText.setText(" " + money_1);
                }
                // The label is set for every row, so a type matched by no branch clears any label
                // left on a recycled holder.
                transactionViewHolder.typeText.setText(typeStr);
                // The total balance is the sum of the afterAmount and afterFreeze fields as
                // integers, e.g. 1200 and 300 give 1500, which is then formatted. Both fields must
                // hold integer text; otherwise parseInt throws NumberFormatException, which the
                // JSONException catch below does not cover.
                int afterAmount=Integer.parseInt(object.getString("afterAmount"))+Integer.parseInt(object.getString("afterFreeze"));
                LogUtil.logError("______________afterAmount__",afterAmount+"_____________");
                transactionViewHolder.balanceText.setText(getString(R.string.Thetotalbalance)+"："+CommonUtils.formatMoney(String.valueOf(afterAmount)));
                // Each bind sets a new listener, replacing the previous one, and it captures this
                // row's type and object.
                transactionViewHolder.itemLayout.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // mmt_in and mmt_out open their own screens and every other type opens the
                        // generic details screen. Each screen receives the whole row as a JSON
                        // string under the "json" extra.
                        if(type.equals("mmt_in")){
                            startActivity(new Intent(TransactionListActivity.this, IncomeActivity.class).putExtra("json",object.toString()));
                            return;
                        }else if(type.equals("mmt_out")){
                            startActivity(new Intent(TransactionListActivity.this, SpendingActivity.class).putExtra("json",object.toString()));
                            return;
                        }
                        startActivity(new Intent(TransactionListActivity.this, TransactiondetailsActivity.class).putExtra("json",object.toString()));
                    }
                });
            } catch (JSONException e) {
                // A missing key stops binding at that point. Views set before it keep their new
                // values, and the rest, including the click listener, keep what the holder had
                // from its previous row.
                e.printStackTrace();
            }
        }

        /**
         * Holds the five views of one row layout, looked up once when the holder is created so
         * that binding does not search the view tree again.
         */
        final class TransactionViewHolder extends RecyclerView.ViewHolder {

            TextView typeText;

            TextView timeText;

            TextView balanceText;

            TextView amountText;

            LinearLayout itemLayout;

            public TransactionViewHolder(View root) {
                super(root);
                // The view ids differ from the field names: topup is the type label, ebalanceof
                // the balance line, list_item_countss the amount and transation_linear the
                // clickable row.
                typeText = (TextView) root.findViewById(R.id.topup);
                timeText = (TextView) root.findViewById(R.id.list_item_time);
                balanceText = (TextView) root.findViewById(R.id.ebalanceof);
                amountText = (TextView) root.findViewById(R.id.list_item_countss);
                itemLayout = (LinearLayout) root.findViewById(R.id.transation_linear);
            }
        }
    }

}
