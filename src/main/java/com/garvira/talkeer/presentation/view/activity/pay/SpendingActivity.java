/*
 * Shows the details of one wallet transaction passed in as a JSON string in the "json" intent
 * extra. onCreate parses it once and fills the id, the balance after the transaction, the time and
 * the type label. Only the "mmt_out" type gets a label and an extra amount row. A JSON error stops
 * filling at the failing field and is only printed.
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

public class SpendingActivity extends TalkeerBaseActivity {
    /**
     * Holds the parsed transaction; it is set only in onCreate.
     */
    JSONObject transactionJson;
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_spending);
        setTitle(R.string.details);
        try {
            transactionJson = new JSONObject(getIntent().getStringExtra("json"));
            LogUtil.logError("__jsonObject_________",transactionJson.toString()+"______");
            ((TextView)findViewById(R.id.trading_id)).setText(transactionJson.getString("id"));
            // The balance shown is the available amount plus the frozen amount, both parsed as
            // integers; for example "1500" and "200" give 1700, which is then passed to
            // formatMoney. A non-numeric value throws NumberFormatException, which the
            // JSONException catch below does not handle.
            int afterAmount=Integer.parseInt(transactionJson.getString("afterAmount"))+Integer.parseInt(transactionJson.getString("afterFreeze"));
            ((TextView)findViewById(R.id.afterAmount)).setText(CommonUtils.formatMoney(String.valueOf(afterAmount)));
            ((TextView)findViewById(R.id.transation_time)).setText(CommonUtils.formatFullDateTime((transactionJson.getString("createTime"))));
            String typeStr=transactionJson.getString("type");
            // For any type other than "mmt_out", this stays empty, so the type field is cleared
            // and the amount layout keeps its layout-defined visibility.
            String typename="";
            if (typeStr.equals("mmt_out")){
                typename=getString(R.string.Teachingspending);
                findViewById(R.id.Actualincomea_layout).setVisibility(View.VISIBLE);
                ((TextView)findViewById(R.id.alincomeamou)).setText(R.string.Theactualamountpaid);

                // The "description" field holds a nested JSON object encoded as a string, so it is
                // parsed a second time, and it must contain "commision".
                JSONObject description=new JSONObject(transactionJson.getString("description"));
                int commision=Integer.parseInt(description.getString("commision"));
                int amount=Integer.parseInt(transactionJson.getString("amount"));
                ((TextView)findViewById(R.id.Actualincomea_commision)).setText(CommonUtils.formatMoney(transactionJson.getString("amount")));
            }
            ((TextView) findViewById(R.id.type)).setText(typename);
        } catch (JSONException e) {
            // Fields set before the failing lookup keep their values, and any after it keep their
            // layout defaults.
            e.printStackTrace();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        MobclickAgent.onPageStart("SpendingActivity");
        MobclickAgent.onResume(this);
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("SpendingActivity");
        MobclickAgent.onPause(this);
    }
}
