/*
 * Sets the app locale for this screen, then sends the user straight on to LearninglanguageActivity
 * and finishes itself. Its tab setup still runs on the finishing instance. That setup is a TabHost
 * with two tabs hosting LearninglanguageActivity and PracticerecordsActivity, built from custom
 * indicator views, with the selected title coloured by updateTabTextStyles.
 */
package com.garvira.talkeer.presentation.view.activity.pay.mylearning;

import android.app.TabActivity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.StyleSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TabHost;
import android.widget.TabWidget;
import android.widget.TextView;

import com.garvira.framework.ui.fragment.LocaleWrapper;
import com.garvira.talkeer.util.CommonUtils;
import com.garvira.framework.util.PrefStore;
import com.garvira.talkeer.R;
import com.garvira.talkeer.presentation.view.activity.My.Myfragment.LearningActivity;
import com.umeng.analytics.MobclickAgent;

import java.util.Locale;

public class MylearningLanActivity extends TabActivity {

    TabHost tabHost;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_mylearning_lan);
        tabHost = getTabHost();

        // finish() only marks this activity to close; the code below still runs before it is
        // destroyed.
        startActivity(new Intent(MylearningLanActivity.this, LearninglanguageActivity.class));
        finish();
        ((TextView) findViewById(R.id.text_titile_lable)).setText(R.string.Ilearningalanguage);
        tabHost.addTab(tabHost.newTabSpec(getString(R.string.Ilearningalanguage)).setIndicator(createTabView(R.string.Ilearningalanguage)).setContent(new Intent(this, LearninglanguageActivity.class)));
        tabHost.addTab(tabHost.newTabSpec(getString(R.string.Practicerecords)).setIndicator(createTabView(R.string.Practicerecords)).setContent(new Intent(this, PracticerecordsActivity.class)));

        findViewById(R.id.Edites).setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                startActivity(new Intent(MylearningLanActivity.this, LearningActivity.class));
            }
        });
        // Hidden straight after its listener is set; a GONE view receives no taps.
        findViewById(R.id.Edites).setVisibility(View.GONE);
        findViewById(R.id.tn_back).setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                finish();
            }
        });
        updateTabTextStyles();
    }

    @Override
    protected void attachBaseContext(Context newBase) {
        // Reads the "language" preference as text; a value that isUsableString rejects falls back
        // to "zh". The base context is wrapped for that language before super.attachBaseContext,
        // so strings loaded later in onCreate come from it.
        String language = PrefStore.open(null).get2("language", "").toString();
        Locale locale = null;
        if (CommonUtils.isUsableString(language)) {
            locale = new Locale(language);
        } else {
            language = "zh";
            locale = new Locale("zh");
        }
        Context context = LocaleWrapper.wrap(newBase, language);
        super.attachBaseContext(context);
    }


    @Override
    protected void onResume() {
        super.onResume();
        MobclickAgent.onPageStart("MylearningLanActivity");
        MobclickAgent.onResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("MylearningLanActivity");
        MobclickAgent.onPause(this);
    }

    /**
     * Builds one tab indicator: inflates professor_tab_layout, sets the underline background on
     * its image and writes the title from the given string resource id. updateTabTextStyles later
     * finds that title by the same text_aboutsss id.
     */
    private View createTabView(int tabHostTitleString) {
        View view = LayoutInflater.from(this).inflate(R.layout.professor_tab_layout, null);
        ImageView imgView = (ImageView) view.findViewById(R.id.professot_img);
        imgView.setBackgroundResource(R.drawable.professor_user_under_bg);
        TextView tabHostTitle_text = (TextView) view.findViewById(R.id.text_aboutsss);
        tabHostTitle_text.setText(tabHostTitleString);
        return view;
    }

    /**
     * Runs only at the end of onCreate, so the colours match the tab that is current then, the
     * first tab once tabs are added. The current tab's title gets startblue_bg, the others
     * text_color.
     */
    private void updateTabTextStyles() {
        //为每个tab标题设置普通字体样式，并将当前选中的tab标题设为高亮颜色
        TabWidget tw = tabHost.getTabWidget();
        // Child i of the TabWidget is the indicator of tab i, which the getCurrentTab comparison
        // relies on.
        for (int i = 0; i < tw.getChildCount(); i++) {
            View view = tw.getChildAt(i);
            final TextView tabHostTitle_text = (TextView) view.findViewById(R.id.text_aboutsss);
            SpannableString spannableString = new SpannableString(tabHostTitle_text.getText().toString());
            StyleSpan styleSpan = new StyleSpan(Typeface.NORMAL);
            spannableString.setSpan(styleSpan, 0, tabHostTitle_text.getText().toString().length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            tabHostTitle_text.setText(spannableString);
            if (tabHost.getCurrentTab() == i) {
                tabHostTitle_text.setTextColor(getResources().getColorStateList(R.color.startblue_bg));
            } else {
                tabHostTitle_text.setTextColor(getResources().getColorStateList(R.color.text_color));
            }
        }
    }


}
