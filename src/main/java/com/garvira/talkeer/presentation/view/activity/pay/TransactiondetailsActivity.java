/*
 * Shows the details of one wallet transaction, passed in as JSON text under the intent extra
 * "json". onCreate parses it once and fills the id, amount, balance-after and time views. It then
 * picks a label from the "type" field through a chain of exact string comparisons. Some types also
 * show a note row, hide terAmount, or show commission rows and replace the amount shown. A
 * JSONException stops filling at the failing field and is only printed, so later views keep their
 * layout defaults. onResume and onPause report page start and end to Umeng analytics.
 */
package com.garvira.talkeer.presentation.view.activity.pay;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.garvira.framework.util.StringUtil;
import com.garvira.talkeer.R;
import com.garvira.talkeer.presentation.view.activity.TalkeerBaseActivity;
import com.garvira.talkeer.util.LogUtil;
import com.umeng.analytics.MobclickAgent;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 交易详情
 */
public class TransactiondetailsActivity extends TalkeerBaseActivity {

    /**
     * Parsed transaction record; set and read only inside onCreate.
     */
    JSONObject transactionJson;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_transactiondetails);
        setTitle(R.string.details);
        try {
            // The extra must be a JSON object's text; invalid JSON throws JSONException here, so
            // no view below is filled.
            transactionJson = new JSONObject(getIntent().getStringExtra("json"));
            LogUtil.logError("__jsonObject_________", transactionJson.toString() + "______");
            ((TextView) findViewById(R.id.trading_id)).setText(transactionJson.getString("id"));
            ((TextView) findViewById(R.id.amount)).setText(StringUtil.formatMoney(transactionJson.getString("amount")));
            // The balance shown is afterAmount plus afterFreeze, so frozen money counts as part of
            // it; e.g. "1000" and "250" give "1250" before formatMoney. Both fields must be
            // whole-number strings for Integer.parseInt.
            String afterAmount = String.valueOf(Integer.parseInt(transactionJson.getString("afterAmount")) + Integer.parseInt(transactionJson.getString("afterFreeze")));
            ((TextView) findViewById(R.id.afterAmount)).setText(StringUtil.formatMoney(afterAmount));
            ((TextView) findViewById(R.id.transation_time)).setText(StringUtil.formatFullDateTime(transactionJson.getString("createTime")));
            // Stays empty for a type none of the branches knows, so the type view then shows blank
            // text.
            String typeStr = "";
            // Every branch below compares this value exactly and case-sensitively; only the first
            // match runs.
            String type = transactionJson.getString("type");
            if (type.equals("recharge")) {
                typeStr = getString(R.string.Platformtopup);//平台充值
            } else if (type.equals("wx_recharge")) {
                typeStr = getString(R.string.WeChattopup);//微信充值
            } else if (type.equals("ali_recharge")) {
                typeStr = getString(R.string.Paytreasuretoprepaidphone);//支付宝充值
            } else if (type.equals("pp_recharge")) {
                typeStr = getString(R.string.ThePayPalprepaidphone);//PayPal充值
            } else if (type.equals("wx_withdraw_cach_freeze")) {
//                微信提现冻结
                typeStr = getString(R.string.WeChatwithdrawalfreeze);
                // Freeze entries hide terAmount and show the note row; the note text is only set
                // when the nested description's type is "3", otherwise the layout's default note
                // stays.
                findViewById(R.id.terAmount).setVisibility(View.GONE);
                findViewById(R.id.note_layout).setVisibility(View.VISIBLE);
                // description is itself JSON text inside the record, so it is parsed again; a
                // missing "type" in it throws and skips the label as well.
                JSONObject descrip = new JSONObject(transactionJson.getString("description"));
                if (descrip.getString("type").equals("3")) {
                    ((TextView) findViewById(R.id.transation_note)).setText(R.string.Paytreasuretowithdraw);
                }
                // Freeze amounts can carry a leading minus; one "-" is dropped so "-500" shows as
                // "500", overwriting the amount set above.
                String amount = transactionJson.getString("amount");
                if (amount.startsWith("-")) {
                    amount = amount.substring(1, amount.length());
                }
                ((TextView) findViewById(R.id.amount)).setText(StringUtil.formatMoney(amount));

            } else if (type.equals("ali_withdraw_cach_freeze")) {
//                支付宝提现冻结
                typeStr = getString(R.string.Paytreasuretoshowfreeze);
                findViewById(R.id.note_layout).setVisibility(View.VISIBLE);
                findViewById(R.id.terAmount).setVisibility(View.GONE);
                JSONObject descrip = new JSONObject(transactionJson.getString("description"));
                // Same steps as the previous branch, but the note is only set when the description
                // type is "1".
                if (descrip.getString("type").equals("1")) {
                    ((TextView) findViewById(R.id.transation_note)).setText(R.string.Paytreasuretowithdraw);
                }
                String amount = transactionJson.getString("amount");
                if (amount.startsWith("-")) {
                    amount = amount.substring(1, amount.length());
                }
                ((TextView) findViewById(R.id.amount)).setText(StringUtil.formatMoney(amount));
            } else if (type.equals("pp_withdraw_cach_freeze")) {
//                PayPal体现冻结
                typeStr = getString(R.string.Paypalwithdrawalfreeze);
                findViewById(R.id.note_layout).setVisibility(View.VISIBLE);
                findViewById(R.id.terAmount).setVisibility(View.GONE);
                JSONObject descrip = new JSONObject(transactionJson.getString("description"));
                // Same again, with the note set only for description type "2" and using the PayPal
                // withdrawal text.
                if (descrip.getString("type").equals("2")) {
                    ((TextView) findViewById(R.id.transation_note)).setText(R.string.Paypalwithdrawal);
                }
                String amount = transactionJson.getString("amount");
                if (amount.startsWith("-")) {
                    amount = amount.substring(1, amount.length());
                }
                ((TextView) findViewById(R.id.amount)).setText(StringUtil.formatMoney(amount));
            } else if (type.equals("wx_withdraw_unfreeze")) {
//                微信取消提现冻结
                typeStr = getString(R.string.WeChatwithdrawalcancelthefreeze);
            } else if (type.equals("ali_withdraw_unfreeze")) {
//                支付宝取消提现冻结
                typeStr = getString(R.string.Paytreasuretowithdrawcancelthefreeze);
            } else if (type.equals("pp_withdraw_unfreeze")) {
//                PayPal取消提现冻结
                typeStr = getString(R.string.Paypalwithdrawalcancelthefreeze);
            } else if (type.equals("debit")) {
//                扣款
                typeStr = getString(R.string.Platformdeductions);
            } else if (type.equals("wx_withdraw_cach")) {
//                微信提现成功
                typeStr = getString(R.string.WeChatwithdrawal);
                ((TextView) findViewById(R.id.amount)).setText(StringUtil.formatMoney(transactionJson.getString("freeze")));
            } else if (type.equals("contest_win_recharge")) {
                typeStr = getString(R.string.ReadAloudcontestwinnerward);
            } else if (type.equals("ali_withdraw_cach")) {
                // The wx, ali and pp completed-withdrawal branches all replace the amount shown
                // with the record's "freeze" field instead of "amount".
                typeStr = getString(R.string.Paytreasuretowithdraw);
                ((TextView) findViewById(R.id.amount)).setText(StringUtil.formatMoney(transactionJson.getString("freeze")));
            } else if (type.equals("pp_withdraw_cach")) {
                typeStr = getString(R.string.Paypalwithdrawal);
                ((TextView) findViewById(R.id.amount)).setText(StringUtil.formatMoney(transactionJson.getString("freeze")));
            } else if (type.equals("material_adopt_recharge")) {
//                录像视频被采纳
                typeStr = getString(R.string.Readingcontestfootagewasadopted);
            } else if (type.equals("appointment_freeze")) {
//                预约上课邀请发送成功
                typeStr = getString(R.string.Moneyfronzenfortutoringlessoninvitationsent);
            } else if (type.equals("appointment_back_unfreeze")) {
//                预约上课邀请被撤回
                typeStr = getString(R.string.Moneyunfrozenfortutoringlessoninvitationwithdrawn);
            } else if (type.equals("appointment_reject_unfreeze")) {
//                预约上课邀请被拒绝
                typeStr = getString(R.string.Moneyunfrozenfortutoringlessoninvitationdeaccept);
            } else if (type.equals("appointment_source_cancess_unfreeze")) {
//                取消预约
                typeStr = getString(R.string.Moneyunfrozenfortutoringlessoncancelled);
            } else if (type.equals("appointment_receiver_cancess_unfreeze")) {
//                取消预约
                typeStr = getString(R.string.Moneyunfrozenfortutoringlessoncancelled);
            } else if (type.equals("appointment_auto_finish_unfreeze")) {
//                预约自动确认完成
                typeStr = getString(R.string.Moneyunfrozenfortutoringlessonfinished);
            } else if (type.equals("appointment_confirm_unfreeze")) {
//                预约确认完成
                typeStr = getString(R.string.Moneyunfrozenfortutoringlessoncompletionconfirmed);
            } else if (type.equals("appointment_complain_default_accept_unfreeze")) {
                // Complaint and arbitration outcomes reuse the labels of a cancelled or finished
                // lesson rather than having texts of their own.
                typeStr = getString(R.string.Moneyunfrozenfortutoringlessoncancelled);
            } else if (type.equals("appointment_complain_response_accept_unfreeze")) {
                typeStr = getString(R.string.Moneyunfrozenfortutoringlessonfinished);
            } else if (type.equals("appointment_arbitration_unfreeze")) {
                typeStr = getString(R.string.Moneyunfrozenfortutoringlessonfinished);
            } else if (type.equals("recruit_mmt_in_bonus")) {
                typeStr = getString(R.string.Reward);
                // Both bonus types show the note row with a fixed text; only the note differs
                // between them.
                findViewById(R.id.note_layout).setVisibility(View.VISIBLE);
                ((TextView) findViewById(R.id.transation_note)).setText(R.string.fromearningfneofmynewusers);
            } else if (type.equals("recruit_mmt_out_bonus")) {
                typeStr = getString(R.string.Reward);
                findViewById(R.id.note_layout).setVisibility(View.VISIBLE);
                ((TextView) findViewById(R.id.transation_note)).setText(R.string.frompurchaseofneofmynewusers);
            } else if (type.equals("language_show_contest_win_recharge")) {
//                语言秀比赛奖励
                typeStr = getString(R.string.ReadAloudcontestwinneraward);
            } else if (type.equals("mmt_out")) {
//                花费
                typeStr = getString(R.string.Teachingspending);
                // Spending shows the commission and actual-amount rows and relabels the latter as
                // the amount paid.
                findViewById(R.id.ommision_layout).setVisibility(View.VISIBLE);
                findViewById(R.id.Actualincomea_layout).setVisibility(View.VISIBLE);
                ((TextView) findViewById(R.id.alincomeamou)).setText(R.string.Theactualamountpaid);
                JSONObject descrip = new JSONObject(transactionJson.getString("description"));
                ((TextView) findViewById(R.id.afterAmount_commision)).setText(StringUtil.formatMoney(descrip.getString("commision")));
                // The amount view shows the total, commission plus amount; e.g. commision "200"
                // and amount "1800" show "2000", while the actual row shows "1800". afterAmount is
                // reused, and the balance view already set above does not change.
                afterAmount = String.valueOf(Integer.parseInt(descrip.getString("commision")) + Integer.parseInt(transactionJson.getString("amount")));
                ((TextView) findViewById(R.id.amount)).setText(StringUtil.formatMoney(afterAmount));
                ((TextView) findViewById(R.id.Actualincomea_commision)).setText(StringUtil.formatMoney(transactionJson.getString("amount")));
            } else if (type.equals("mmt_in")) {
//                收入
                typeStr = getString(R.string.Teachingincome);
                // Income uses the same rows and sums as spending, but keeps the layout's own label
                // for the actual-amount row.
                findViewById(R.id.ommision_layout).setVisibility(View.VISIBLE);
                findViewById(R.id.Actualincomea_layout).setVisibility(View.VISIBLE);
                JSONObject descrip = new JSONObject(transactionJson.getString("description"));
                ((TextView) findViewById(R.id.afterAmount_commision)).setText(StringUtil.formatMoney(descrip.getString("commision")));
                afterAmount = String.valueOf(Integer.parseInt(descrip.getString("commision")) + Integer.parseInt(transactionJson.getString("amount")));
                ((TextView) findViewById(R.id.amount)).setText(StringUtil.formatMoney(afterAmount));
                ((TextView) findViewById(R.id.Actualincomea_commision)).setText(StringUtil.formatMoney(transactionJson.getString("amount")));
            }
            ((TextView) findViewById(R.id.type)).setText(typeStr);
        } catch (JSONException e) {
            // Only printed; the screen keeps whatever was filled before the failing field.
            e.printStackTrace();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // The page name must match the one given to onPageEnd in onPause so Umeng can pair the two
        // calls.
        MobclickAgent.onPageStart("TransactiondetailsActivity");
        MobclickAgent.onResume(this);
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("TransactiondetailsActivity");
        MobclickAgent.onPause(this);
    }
}
