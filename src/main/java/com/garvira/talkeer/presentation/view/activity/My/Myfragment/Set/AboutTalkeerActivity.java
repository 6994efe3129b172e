/*
 * Shows a static about screen: the title bar back button closes it, two rows open a web page in
 * WebViewActivity, and a third row opens a customer-service chat. onCreate registers the activity
 * itself as the click listener of all four views, and onClick tells them apart by view ID.
 * onResume and onPause report the page to Umeng analytics.
 */
package com.garvira.talkeer.presentation.view.activity.My.Myfragment.Set;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.garvira.talkeer.util.CommonUtils;
import com.garvira.talkeer.R;
import com.garvira.talkeer.presentation.view.activity.My.CustomerIMActivity;
import com.garvira.talkeer.presentation.view.activity.My.MycontextActivity;
import com.garvira.talkeer.presentation.view.activity.TalkeerBaseActivity;
import com.garvira.talkeer.presentation.view.activity.misc.WebViewActivity;
import com.garvira.talkeer.util.ToastUtils;
import com.umeng.analytics.MobclickAgent;

public class AboutTalkeerActivity extends TalkeerBaseActivity implements View.OnClickListener {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_about_talkeer);

        ((TextView) findViewById(R.id.title_text)).setText(R.string.about);
        // Every clickable view shares this one listener, so each ID registered here needs a
        // matching case in onClick, or its taps do nothing.
        findViewById(R.id.title_btn_backs).setOnClickListener(this);

        findViewById(R.id.set_modify_thetermsofservicse).setOnClickListener(this);
        findViewById(R.id.set_modify_privacypolicy).setOnClickListener(this);
        findViewById(R.id.pass_reset_next).setOnClickListener(this);
    }


    @Override
    public void onResume() {
        super.onResume();
        MobclickAgent.onPageStart("AboutTalkeerActivity"); //统计页面
        MobclickAgent.onResume(this);

    }
    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("AboutTalkeerActivity"); // 保证 onPageEnd 在 onPause 之前调用
        MobclickAgent.onPause(this);

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.title_btn_backs:
                finish();
                break;
            case R.id.set_modify_privacypolicy:
                openWebPage("http://www.app.example/ppolicy2.html");
                break;
            case R.id.set_modify_thetermsofservicse:
                openWebPage("http://www.app.example/ppolicy2.html");
                break;
            case R.id.pass_reset_next:
                // The chat target is read from the static MycontextActivity.customerId at tap
                // time. If CommonUtils.isUsableString rejects it, a toast says no online customer
                // service is available and nothing opens.
                if (CommonUtils.isUsableString(MycontextActivity.customerId)) {

                    Intent it = new Intent(AboutTalkeerActivity.this, CustomerIMActivity.class);
                    it.putExtra("memberId", MycontextActivity.customerId);
                    startActivity(it);
                } else {
                    ToastUtils.showToastFromResource(R.string.Thereisnoonlinecustomerservice);


                }
                break;


        }
    }


    /**
     * Both document rows go through here, and the address travels to WebViewActivity as the "url"
     * extra.
     */
    private void openWebPage(String url) {
        Intent intent = new Intent(this, WebViewActivity.class);
        intent.putExtra("url", url);
        startActivity(intent);
    }

}
