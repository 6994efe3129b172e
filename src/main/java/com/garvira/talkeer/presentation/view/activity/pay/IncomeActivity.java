/*
 * Shows the details of one transaction passed as a JSON string in the "json" extra: id, amount,
 * balance after the transaction, time and type. Only the "mmt_in" type gets a type label, two
 * extra rows and a recomputed amount; any other type leaves the type label empty. A JSONException
 * at any step stops the remaining fields from being filled.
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

public class IncomeActivity extends TalkeerBaseActivity {
    JSONObject detailJson;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_income);
        setTitle(R.string.details);

        try {
            detailJson = new JSONObject(getIntent().getStringExtra("json"));
            LogUtil.logError("__jsonObject_________", detailJson.toString() + "______");

            ((TextView) findViewById(R.id.trading_id)).setText(detailJson.getString("id"));
            ((TextView) findViewById(R.id.amount)).setText(StringUtil.formatMoney(detailJson.getString("amount")));

            // The balance shown is afterAmount plus afterFreeze, added as integers; for example,
            // 500 and 200 give 700 before formatting.
            int afterAmountInt = Integer.parseInt(detailJson.getString("afterAmount")) + Integer.parseInt(detailJson.getString("afterFreeze"));
            ((TextView) findViewById(R.id.afterAmount)).setText(StringUtil.formatMoney(String.valueOf(afterAmountInt)));

            ((TextView) findViewById(R.id.transation_time)).setText(StringUtil.formatFullDateTime(detailJson.getString("createTime")));

            String type = detailJson.getString("type");

            String typeStr = "";

            // Only this type fills typeStr; for every other type the label at the end is set to an
            // empty string.
            if (type.equals("mmt_in")) {
                typeStr = getString(R.string.Teachingincome);

                findViewById(R.id.ommision_layout).setVisibility(View.VISIBLE);
                findViewById(R.id.Actualincomea_layout).setVisibility(View.VISIBLE);

                // The description field holds its own JSON string, which carries the commission.
                JSONObject jsonObject = new JSONObject(detailJson.getString("description"));
                ((TextView) findViewById(R.id.afterAmount_commision)).setText(StringUtil.formatMoney(jsonObject.getString("commision")));

                // The amount row is overwritten with amount plus commission, so 1200 and 300 show
                // 1500, while the actual-income row shows the stored 1200 with a leading "+ ".
                int realeamount = Integer.parseInt(jsonObject.getString("commision")) + Integer.parseInt(detailJson.getString("amount"));

                ((TextView) findViewById(R.id.amount)).setText(StringUtil.formatMoney(String.valueOf(realeamount)));

                ((TextView) findViewById(R.id.Actualincomea_commision)).setText("+ "+StringUtil.formatMoney(detailJson.getString("amount")));
            }

            ((TextView) findViewById(R.id.type)).setText(typeStr);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        MobclickAgent.onPageStart("IncomeActivity");
        MobclickAgent.onResume(this);
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("IncomeActivity");
        MobclickAgent.onPause(this);
    }
}
