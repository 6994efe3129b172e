/*
 * Hosts a two-tab profile of another member: a language-teaching tab and an evaluation tab, each
 * loaded as a child activity. The member id, nickname and avatar come in as extras and are passed
 * on to both tabs and to the introduction screen. If the id belongs to the signed-in member, it
 * opens ProfessorTabActivity instead. Tab labels are custom views, and refreshTabStyles recolours
 * them after setup and on every tab change.
 */
package com.garvira.talkeer.presentation.view.activity.pay;

import android.app.TabActivity;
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
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.garvira.talkeer.util.CommonUtils;
import com.garvira.talkeer.Application;
import com.garvira.talkeer.R;
import com.garvira.talkeer.presentation.view.activity.User.IntroductionActivity;
import com.garvira.talkeer.presentation.view.activity.pay.evaluation.MyEvaluationActivity;
import com.garvira.talkeer.util.LogUtil;
import com.umeng.analytics.MobclickAgent;

@SuppressWarnings("deprecation")
public class UserTablearActivity extends TabActivity
{
    TabHost tabHost;
    String userId = "";
    String nickname = "";
    String avatar = "";

    @Override
    protected void onResume()
    {
        super.onResume();
        MobclickAgent.onPageStart("UserTablearActivity");
        MobclickAgent.onResume(this);
    }

    @Override
    protected void onPause()
    {
        super.onPause();
        MobclickAgent.onPageEnd("UserTablearActivity");
        MobclickAgent.onPause(this);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_user_tablear);
        userId = getIntent().getStringExtra("mid");
        nickname = getIntent().getStringExtra("nickname");
        avatar = getIntent().getStringExtra("avatar");
        // Logs the avatar URL under a fixed tag at error level.
        LogUtil.logError("_______avataravatar_____________", avatar);
        // Without a usable avatar string, the bundled default drawable is loaded into the same
        // ImageView.
        if (CommonUtils.isUsableString(avatar))
        {
            Glide.with(this).load(avatar)
                    .into(((ImageView) findViewById(R.id.user_icons)));
        } else
        {
            Glide.with(this).load(R.drawable.chan_icons)
                    .into(((ImageView) findViewById(R.id.user_icons)));
        }

        // finish() only schedules closing, so the rest of onCreate still runs and builds the tabs
        // before this activity goes away.
        if (userId.equals(Application.instance2.getMemberId()))
        {
            Intent intent = new Intent(UserTablearActivity.this, ProfessorTabActivity.class);
            finish();
            startActivity(intent);
        }
        findViewById(R.id.user_icons).setOnClickListener(view -> {
            Intent intent = new Intent(UserTablearActivity.this, IntroductionActivity.class);
            intent.putExtra("id", userId);
            intent.putExtra("avatar", avatar);
            intent.putExtra("nickname", nickname);
            startActivity(intent);
        });

        this.tabHost = getTabHost();
        // Each tab's content intent carries the same three extras. UserProfessorActivity reads
        // "userid" from it, and the tag is the localized title string.
        TabHost.TabSpec tab1 = tabHost.newTabSpec(getString(R.string.Teachthelanguage)).setIndicator(createTabIndicator(R.string.Teachthelanguage)).setContent(new Intent(this, UserProfessorActivity.class).putExtra("userid", userId).putExtra("nickname", nickname).putExtra("avatar", avatar));
        tabHost.addTab(tab1);
        TabHost.TabSpec tab2 = tabHost.newTabSpec(getString(R.string.evaluation)).setIndicator(createTabIndicator(R.string.evaluation)).setContent(new Intent(this, MyEvaluationActivity.class).putExtra("userid", userId).putExtra("nickname", nickname).putExtra("avatar", avatar));
        tabHost.addTab(tab2);


        ((TextView) findViewById(R.id.text_titile_lable)).setText(nickname);
        // The listener selects the tab by its tag and then recolours all indicators, so exactly
        // one label shows the highlight colour.
        tabHost.setOnTabChangedListener(tabId -> {
            tabHost.setCurrentTabByTag(tabId);
            refreshTabStyles();
        });

        findViewById(R.id.tn_back).setOnClickListener(view -> finish());
        // Runs once after setup so the initially selected first tab is highlighted before any
        // change event.
        refreshTabStyles();
    }

    /**
     * Builds an indicator from professor_tab_layout. It is inflated with a null parent, so the
     * TabWidget supplies the layout params when it adds the view.
     */
    private View createTabIndicator(int resId)
    {
        View view = LayoutInflater.from(this).inflate(R.layout.professor_tab_layout, null);
        ImageView img = (ImageView) view.findViewById(R.id.professot_img);
        img.setBackgroundResource(R.drawable.professor_user_under_bg);
        TextView textView = view.findViewById(R.id.text_aboutsss);
        textView.setText(resId);
        textView.getPaint().setFakeBoldText(true);
        return view;
    }

    private void refreshTabStyles()
    {
        // Walks every indicator in the TabWidget. Each label is rewrapped in a NORMAL style span,
        // and only the index equal to getCurrentTab() gets startblue_bg; all the others get
        // text_color.
        int sum = tabHost.getTabWidget().getChildCount();
        for (int j = 0; j < sum; j++)
        {
            TextView view = (TextView) tabHost.getTabWidget().getChildAt(j).findViewById(R.id.text_aboutsss);
            SpannableString spannableString = new SpannableString(view.getText().toString());
            StyleSpan styleSpan = new StyleSpan(Typeface.NORMAL);
            spannableString.setSpan(styleSpan, 0, view.getText().toString().length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            view.setText(spannableString);
            if (tabHost.getCurrentTab() == j)
            {
                view.setTextColor(getResources().getColorStateList(R.color.startblue_bg));
            } else
            {
                view.setTextColor(getResources().getColorStateList(R.color.text_color));
            }
        }

    }
}
