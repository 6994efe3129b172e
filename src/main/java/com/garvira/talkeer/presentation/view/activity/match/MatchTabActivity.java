/*
 * Serves as the read-aloud contest home screen. A TabHost shows two child activities, the
 * in-progress list and the closed list. Each tab indicator is inflated by createTabView, and
 * refreshTabs recolours every indicator on start and on each tab change so that only the current
 * one is highlighted. The title bar's image button opens a dropdown PopupWindow whose entries
 * start the rules screen or the contest-creation screen.
 */
package com.garvira.talkeer.presentation.view.activity.match;

import android.app.TabActivity;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TabHost;
import android.widget.TabWidget;
import android.widget.TextView;

import com.garvira.talkeer.R;

/***
 * 这里是赛事TAB头，也就是看赛事界面
 */
public class MatchTabActivity extends TabActivity {


    public TabHost tabHost;
    public TabWidget tabWidget;
    @Override
    protected void onCreate(Bundle savedInstanceState){
        super .onCreate(savedInstanceState);
        setContentView(R.layout.activity_match_tab);
        tabHost = getTabHost();
        // The tags "chatroom" and "ends" are what onTabChanged receives and passes to
        // setCurrentTabByTag.
        tabHost.addTab(tabHost.newTabSpec("chatroom").setIndicator(createTabView(R.string.Inprogress)).setContent(new Intent(this,MatchListActivity.class)));
        tabHost.addTab(tabHost.newTabSpec("ends").setIndicator(createTabView(R.string.Closed)).setContent(new Intent(this,EndMatchListActivity.class)));

        ((findViewById( R.id.title_layout_image_view))).setVisibility( View.VISIBLE);
        //隐藏返回按钮
        ((findViewById( R.id.title_btn_backs))).setVisibility( View.GONE);
        ((TextView)findViewById( R.id.title_text)).setText(R.string.ReadAloudContest);
        ((ImageView)(findViewById( R.id.title_layout_image_view))).setImageResource( R.drawable.my_more );
        ((findViewById( R.id.title_layout_image_view))).setOnClickListener( new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showMoreMenu(v);
            }
        } );

        // refreshTabs must run after both tabs are added, because it walks the TabWidget's
        // children by index.
        refreshTabs();
        //tab切换
        tabWidget = tabHost.getTabWidget();
        tabHost.setOnTabChangedListener(new TabHost.OnTabChangeListener() {
           @Override
           public void onTabChanged(String tabId){
               // The tab named by the listener is already current, so this call mainly guarantees
               // the state before the indicators are recoloured.
               tabHost.setCurrentTabByTag(tabId);
               refreshTabs();
               }
           });
    }

    /**
     * 刷新各个标签的选中状态
     */
    private void refreshTabs(){

        // Each indicator must come from createTabView, because tab_item_text and layout_tabe_views
        // are looked up in every child. The current index gets the blue text and background, and
        // every other tab gets grey text on a transparent background.
        int count = tabHost.getTabWidget().getChildCount();
        for (int i=0;i<count;i++){
            TextView tv = (TextView)tabHost.getTabWidget().getChildAt(i).findViewById( R.id.tab_item_text ); //得到每一个Tab的标签.
            View lay = tabHost.getTabWidget().getChildAt(i).findViewById(R.id.layout_tabe_views);
            if (tabHost.getCurrentTab() == i) {
                tv.setTextColor(getResources().getColorStateList(R.color.startblue_bg));
                lay.setBackgroundResource(R.color.startblue_bg);
            }else{
                tv.setTextColor(getResources().getColorStateList(R.color.text_color_huise));
                lay.setBackgroundResource(R.color.transparent);
            }
        }
    }


    // 弹出标题栏右侧的菜单
    public void showMoreMenu(View v)
    {
        LayoutInflater inflater = (LayoutInflater) this.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View view = inflater.inflate(R.layout.home_dynamic_dialog_bg_layout, null);
        // The popup is sized to its content. The non-null background drawable, together with
        // setFocusable below, lets taps outside the popup and the back key dismiss it.
        final PopupWindow popup = new PopupWindow(view, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        popup.setBackgroundDrawable(new BitmapDrawable());

        // The shared popup layout is reused here: the two shielding rows are hidden, and the two
        // contest entries and their background row are shown.
        view.findViewById(R.id.home_shielding).setVisibility(View.GONE);
        view.findViewById( R.id.mycontext_serr).setVisibility( View.VISIBLE);
        view.findViewById( R.id.mycontext_feedback_shacr).setVisibility( View.VISIBLE);
        view.findViewById( R.id.ckground_col_chatr ).setVisibility( View.VISIBLE );
        view.findViewById( R.id.home_dynamic_shielding ).setVisibility( View.GONE );
        ((TextView)view.findViewById( R.id.mycontext_feedback_shacr)).setText(R.string.RulesofReadAloudContest);
        ((TextView)view.findViewById( R.id.mycontext_serr)).setText(R.string.WinawardbysubmittingReadAloudtext);


        //打开赛事规则
        view.findViewById( R.id.mycontext_feedback_shacr ).setOnClickListener( new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                Intent intent = new Intent(MatchTabActivity.this,AloudContestActivity.class);
                startActivity(intent);
                popup.dismiss();}
            }
        );
        //发起赛事

        view.findViewById( R.id.mycontext_serr ).setOnClickListener( new View.OnClickListener()
            {
                    @Override
                    public void onClick(View v)
                    {
                        // Both this entry and the mycontext_feedback entry open SendMatchActivity
                        // and then close the popup.
                        Intent intent = new Intent(MatchTabActivity.this,SendMatchActivity.class);
                        startActivity(intent);
                        popup.dismiss();
                    }
            }
        );

        view.findViewById( R.id.mycontext_feedback ).setOnClickListener( new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(MatchTabActivity.this, SendMatchActivity.class);
                startActivity(intent);
                popup.dismiss();
            }
        } );

        // A tap on the popup's root, outside any entry, only closes it.
        view.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                popup.dismiss();
            }}
       );

        popup.setFocusable(true);

        // The popup hangs below the title button, shifted 26 pixels down.
        popup.showAsDropDown(v, 0, 26);

    }


    private View createTabView(int textResId){
        // The view is inflated without a parent, so its root layout parameters are not applied
        // until the TabWidget adds it.
        View v = LayoutInflater.from(this).inflate(R.layout.layout__tab_item,null);
        ((TextView)v.findViewById(R.id.tab_item_text)).setText(textResId);
        return v;
    }


}
