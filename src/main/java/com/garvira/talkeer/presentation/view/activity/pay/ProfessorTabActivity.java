/*
 * Shows a two-tab professor screen with a header avatar, a back button and a title that follows
 * the selected tab. onCreate loads the avatar, adds one tab hosting MyProfessorActivity and one
 * hosting MyEvaluationActivity, and wires the listeners. Each tab's tag is its localized label, so
 * the tab-change listener can copy the tag straight into the title. updateTabStyles recolors the
 * tab labels, both once at creation and again on every tab change. attachBaseContext applies the
 * stored language before any resources are read, and onResume/onPause report page start and end to
 * analytics.
 */
package com.garvira.talkeer.presentation.view.activity.pay;

import android.app.TabActivity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.StyleSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TabHost;
import android.widget.TabWidget;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.garvira.framework.ui.fragment.LocaleWrapper;
import com.garvira.talkeer.util.CommonUtils;
import com.garvira.framework.util.MediaFiles;
import com.garvira.framework.util.PrefStore;
import com.garvira.talkeer.Application;
import com.garvira.talkeer.R;
import com.garvira.talkeer.presentation.view.activity.My.MycontextActivity;
import com.garvira.talkeer.presentation.view.activity.pay.evaluation.MyEvaluationActivity;
import com.umeng.analytics.MobclickAgent;

import java.util.Locale;

public class ProfessorTabActivity extends TabActivity {
    TabHost tabHost;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.professor_tab_main);
        tabHost = getTabHost();

        String avatar = PrefStore.open("user_info").getValue("avatar", "").toString();
        Integer Idss = Integer.valueOf(85);
        Integer schepresnts = Integer.valueOf(85);
        Integer presnteds = Integer.valueOf(98);
        // The stored avatar value is turned into a full image URL; if that result is not usable
        // per CommonUtils.isUsableString, a bundled drawable is shown instead.
        String activity = MediaFiles.buildImageUrl(avatar);
        if (CommonUtils.isUsableString(activity)) {
            Glide.with(this).load(activity).into((ImageView) findViewById(R.id.user_icons));
        } else {
            Glide.with(this).load(Integer.valueOf(R.drawable.chan_icons)).into((ImageView) findViewById(R.id.user_icons));
        }
        findViewById(R.id.user_icons).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(ProfessorTabActivity.this, MycontextActivity.class);
                // Opens the profile screen for the signed-in member, taking the id from
                // Application.currentUser.
                intent.putExtra("id", Application.currentUser.getMemberId());
                startActivity(intent);
            }
        });
        // The tag and the indicator label come from the same string resource, which is what lets
        // onTabChanged show the tag as the page title.
        tabHost.addTab(tabHost.newTabSpec(this.getString(R.string.Myprofessorlanguage)).setIndicator(createTabIndicator(R.string.Myprofessorlanguage)).setContent(new Intent(this, MyProfessorActivity.class)));
        tabHost.addTab(tabHost.newTabSpec(this.getString(R.string.evaluation)).setIndicator(createTabIndicator(R.string.evaluation)).setContent(new Intent(this, MyEvaluationActivity.class).putExtra("userid","")));
        tabHost.setOnTabChangedListener(new TabHost.OnTabChangeListener() {
            @Override
            public void onTabChanged(String tabId) {
                ((TextView) findViewById(R.id.text_titile_lable)).setText(tabId);
                tabHost.setCurrentTabByTag(tabId);
                // Without this call, the label colors would stay as they were set for the tab
                // selected at creation.
                updateTabStyles();
            }
        });

        findViewById(R.id.tn_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ProfessorTabActivity.this.finish();
            }
        });
        // Gives the initially selected tab, index 0, its highlighted color before any tab change
        // has happened.
        updateTabStyles();
    }

    @Override
    protected void attachBaseContext(Context newBase) {
        // This runs before onCreate, so every resource lookup in this activity already uses the
        // wrapped locale; an unusable stored code falls back to "zh".
        String language = PrefStore.open(null).getValue("language", "").toString();
        Locale myLocale = null;
        if (CommonUtils.isUsableString(language)) {
            myLocale = new Locale(language);
        } else {
            language = "zh";
            myLocale = new Locale(language);
        }
        super.attachBaseContext(LocaleWrapper.wrapContext(newBase, language));
    }

    /**
     * Builds the custom indicator view for one tab; updateTabStyles later finds the label again
     * through the same text_aboutsss id.
     */
    private View createTabIndicator(int resourceid) {
        View view = LayoutInflater.from(this).inflate(R.layout.professor_tab_layout, null);
        ImageView img = (ImageView) view.findViewById(R.id.professot_img);
        img.setBackgroundResource(R.drawable.professor_user_under_bg);
        TextView text = (TextView) view.findViewById(R.id.text_aboutsss);
        text.setText(resourceid);
        return view;
    }

    @Override
    protected void onResume() {
        super.onResume();
        MobclickAgent.onPageStart("ProfessorTabActivity");
        MobclickAgent.onResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("ProfessorTabActivity");
        MobclickAgent.onPause(this);
    }

    /**
     * Walks every indicator in the tab widget and resets its label to a NORMAL style span over the
     * whole text. It then colors the label by index: with two tabs and tab 1 current, child 1 gets
     * startblue_bg and child 0 gets text_color.
     */
    private void updateTabStyles() {
        final int tabCount = tabHost.getTabWidget().getChildCount();
        for (int i = 0; i < tabCount; i++) {
            final TabWidget tabWidget = tabHost.getTabWidget();
            final View child = tabWidget.getChildAt(i);
            final TextView mTextView = (TextView) child.findViewById(R.id.text_aboutsss);

            // Rewrapping the current text in a fresh span replaces any earlier styling, so each
            // pass starts from plain text.
            SpannableString personalSs = new SpannableString(mTextView.getText().toString());
            StyleSpan msp = new StyleSpan(android.graphics.Typeface.NORMAL);
            personalSs.setSpan(msp, 0, mTextView.getText().toString().length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            mTextView.setText(personalSs);
            final boolean isSelected = tabHost.getCurrentTab() == i;
            if (isSelected) {
                mTextView.setTextColor(getResources().getColorStateList(R.color.startblue_bg));
            } else {
                mTextView.setTextColor(getResources().getColorStateList(R.color.text_color));
            }
        }
    }

}
