/*
 * Shows the details of one withdrawal record, which Withdrawal_List_Activity passes as a JSON
 * string in the "json" intent extra. onCreate logs the raw text, parses it and fills the id,
 * formatted amount, formatted creation time, channel label, status and an optional note. A missing
 * key throws JSONException, which is caught and printed. Any view after the failing key keeps its
 * layout default.
 */
package com.garvira.talkeer.presentation.view.activity.pay;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.garvira.talkeer.util.CommonUtils;
import com.garvira.talkeer.R;
import com.garvira.talkeer.presentation.view.activity.TalkeerBaseActivity;
import com.garvira.talkeer.util.LogUtil;
import com.umeng.analytics.MobclickAgent;

import org.json.JSONException;
import org.json.JSONObject;

public class WithdrawalDetailsActivity extends TalkeerBaseActivity {
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_withdrawal_details);
        setTitle(R.string.details);
        String json = getIntent().getStringExtra("json");
        try {
            LogUtil.logError("_____提现详情________________", json + "__________________json____________");
            JSONObject jSONObject = new JSONObject(json);
            ((TextView) findViewById(R.id.trading_id)).setText(jSONObject.getString("id"));
            ((TextView) findViewById(R.id.amount)).setText(CommonUtils.formatMoney(jSONObject.getString("amount")));
            ((TextView) findViewById(R.id.transation_time)).setText(CommonUtils.formatFullDateTime(jSONObject.getString("createTime")));
            String type = jSONObject.getString("type");
            String type2 = "";
            // Type codes map to labels as follows: "1" uses R.string.wechat, "2" uses
            // R.string.Paytreasure and "3" uses "Pay Pal". Any other code leaves the label empty.
            if (type.equals("1")) {
                type2 = getString(R.string.wechat) + " " + getString(R.string.withdrawal);
            } else if (type.equals("2")) {
                type2 = getString(R.string.Paytreasure) + " " + getString(R.string.withdrawal);
            } else if (type.equals("3")) {
                type2 = "Pay Pal " + getString(R.string.withdrawal);
            }
            ((TextView) findViewById(R.id.type)).setText(type2);
            // The type variable is reused here for the status code. "0" shows Inthereview, "1"
            // shows complete and "2" shows Hasrefusedto, while other codes leave afterAmount
            // unchanged.
            type = jSONObject.getString("status");
            if (type.equals("0")) {
                ((TextView) findViewById(R.id.afterAmount)).setText(getString(R.string.Inthereview));
            } else if (type.equals("1")) {
                ((TextView) findViewById(R.id.afterAmount)).setText(getString(R.string.complete));
            } else if (type.equals("2")) {
                ((TextView) findViewById(R.id.afterAmount)).setText(getString(R.string.Hasrefusedto));
            }
            String description = jSONObject.getString("description");
            // The note block is shown only for a usable description. The early return skips the
            // line below that hides it.
            if (CommonUtils.isUsableString(description)) {
                findViewById(R.id.note_layout).setVisibility(View.VISIBLE);
                ((TextView) findViewById(R.id.description_time)).setText(description);
                return;
            }
            findViewById(R.id.note_layout).setVisibility(View.GONE);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    public void onResume() {
        // Page start and resume are reported to the analytics agent and paired with onPageEnd and
        // onPause in onPause.
        super.onResume();
        MobclickAgent.onPageStart("WithdrawalDetailsActivity");
        MobclickAgent.onResume(this);
    }

    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("WithdrawalDetailsActivity");
        MobclickAgent.onPause(this);
    }
}
