/*
 * Hosts three tabs, each running another activity, under a header with the member's avatar and two
 * action buttons. onCreate builds the tabs, loads the avatar and wires every click handler. The
 * tab-change listener records the selected tag in currentTabTag, which the two header buttons read
 * to decide what to open. updateTabColors marks the selected tab's label white after setup and
 * after each switch. It relies on each indicator built by createTabView containing tab_item_text.
 */
package com.garvira.talkeer.presentation.view.activity.User;

import android.app.ActionBar;
import android.app.TabActivity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TabHost;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.garvira.talkeer.util.CommonUtils;
import com.garvira.framework.util.MediaFiles;
import com.garvira.framework.util.PrefStore;
import com.garvira.talkeer.R;
import com.garvira.talkeer.presentation.view.activity.Chat.ChatHomeActivity;
import com.garvira.talkeer.presentation.view.activity.Chat.CreateChatsActivity;
import com.garvira.talkeer.presentation.view.activity.Chat.SelectChatActivity;
import com.garvira.talkeer.presentation.view.activity.Contact.MsgCategoryActivity;
import com.garvira.talkeer.presentation.view.activity.My.CustomerIMActivity;
import com.garvira.talkeer.presentation.view.activity.My.MySharInvitefriendsActivity;
import com.garvira.talkeer.presentation.view.activity.My.MycontextActivity;
import com.garvira.talkeer.presentation.view.activity.teacher.MyTeacherContextActivity;
import com.garvira.talkeer.presentation.view.widget.CircleImageView;
import com.garvira.talkeer.util.ToastUtils;

public class SocialActivity extends TabActivity {

    /**
     * Public and static, so each onCreate replaces the value seen by any code that reads
     * SocialActivity.tabHost.
     */
    public static TabHost tabHost;
    CircleImageView avatarView;
    /**
     * Starts as "user" because the first tab added is shown first and the change listener is
     * registered afterwards, so it does not fire for that initial tab.
     */
    String currentTabTag = "user";
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);


        // The layout must be set before getTabHost, because TabActivity looks up its TabHost in
        // the content view.
        setContentView(R.layout.activity_social);
        tabHost = getTabHost();
        // 创建选项卡
        tabHost.addTab(tabHost.newTabSpec("user")
                .setIndicator(createTabView(getString( R.string.Allsdsd)))
                .setContent(new Intent(SocialActivity.this, UserHomeActivity.class)));

        // 添加聊天室选项卡
        tabHost.addTab(tabHost.newTabSpec("dynamic")
                .setIndicator(createTabView( getString(R.string.ChatsdfsdfdRooms)))
                .setContent(new Intent(SocialActivity.this, ChatHomeActivity.class)));
        // The member's conversations
        tabHost.addTab(tabHost.newTabSpec("msg")
                .setIndicator(createTabView(getString(R.string.action_message)))
                .setContent(new Intent(SocialActivity.this, MsgCategoryActivity.class)));
        // 加载头像
        String newTeac =  PrefStore.open("user_info").get("avatar","" ).toString();

        avatarView = (CircleImageView)findViewById(R.id.scaliavavaet);
        Integer imageW = 85;
        Integer imageH = 85;
        Integer margin = 98;
        // The avatar value comes from the user_info store, defaulting to an empty string when
        // absent, and is turned into a loadable URL before Glide fetches it into the circular
        // view.
        String imagePath = MediaFiles.buildImageUrl(newTeac);
        Glide.with(this).load(imagePath).into(avatarView);
        avatarView.setBorderColor(Color.WHITE);
        avatarView.setBorderWidth(2);

        avatarView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String teachingState = PrefStore.open("user_info").get("teachingState","" ).toString();
                // Only a usable teachingState equal to "2" opens the teacher profile. Any other
                // value, for example "1", and a missing or unusable value both open
                // MycontextActivity.
                if(CommonUtils.isUsableString(teachingState)){
                    if (teachingState.equals("2")){
                        startActivity(new Intent(SocialActivity.this, MyTeacherContextActivity.class));

                    }else{
                        startActivity(new Intent(SocialActivity.this, MycontextActivity.class));

                    }

                }else{
                    startActivity(new Intent(SocialActivity.this, MycontextActivity.class));

                }

            }
        });
        // 更新选项卡颜色
        updateTabColors();
        // 添加选项卡切换监听器
        tabHost.setOnTabChangedListener(new TabHost.OnTabChangeListener() {
            @Override
            public void onTabChanged(String tabId) {
                // Kept in step with the host so the header buttons can branch on the visible tab
                // without querying the TabHost.
                currentTabTag = tabId;
                tabHost.setCurrentTabByTag(tabId);
                // 更新选项卡颜色
                updateTabColors();
            }
        });





        findViewById(R.id.bazarr_text_collection_user).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // The target depends on the visible tab: user opens ScreeningActivity and dynamic
                // opens SelectChatActivity. On the msg tab no branch matches, so the click does
                // nothing.
                if (currentTabTag.equals("user")){
                    startActivity(new Intent(SocialActivity.this,ScreeningActivity.class));
                }else if (currentTabTag.equals("dynamic")){
                    startActivity(new Intent(SocialActivity.this,SelectChatActivity.class));
                }else if (currentTabTag.equals("teacher")){

                    startActivity(new Intent(SocialActivity.this,ScreeningTeacherActivity.class));
                }
            }
        });
        findViewById(R.id.bazarr_text_collection).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {


                String language = PrefStore
                        .open(null)
                        .get("language", "")
                        .toString();

                
                if (CommonUtils.isUsableString(language)) {
                    language.equals("zh");
                }
                // The menu opens only for the teacher, user and dynamic tags. On the msg tab the
                // click has no effect.
                if (currentTabTag.equals("teacher")) {
                    
                    showServiceMenu(v);
                }else if (currentTabTag.equals("user")){
                    showServiceMenu(v);
                }else if (currentTabTag.equals("dynamic")){
                    showServiceMenu(v);
                }
            }
        });



    }
    /**
     * Builds a full-screen popup that shows two entries, invite friends and customer service, and
     * anchors it below the tapped view.
     */
    public void showServiceMenu(View v){
        // 加载布局
        LayoutInflater inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View popView = inflater.inflate(R.layout.home_dynamic_dialog_bg_layout, null);

        // 创建PopupWindow
        final PopupWindow popupWindow = new PopupWindow(popView, ActionBar.LayoutParams.MATCH_PARENT, ActionBar.LayoutParams.MATCH_PARENT);

        // 设置PopupWindow属性
        popupWindow.setBackgroundDrawable(new BitmapDrawable());
        // These entries are made visible and relabelled here, so the shared dialog layout can be
        // reused with different entries elsewhere.
        popView.findViewById(R.id.mycontext_feedback_shacr).setVisibility(View.VISIBLE);
        ((TextView)popView.findViewById(R.id.mycontext_feedback_shacr)).setText(R.string.Invitefriends);
        popView.findViewById(R.id.ckground_col_chatr).setVisibility(View.VISIBLE);
        popView.findViewById(R.id.mycontext_serr).setVisibility(View.VISIBLE);
        ((TextView)popView.findViewById(R.id.mycontext_serr)).setText("客服");

        popView.findViewById(R.id.mycontext_feedback_shacr).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(SocialActivity.this, MySharInvitefriendsActivity.class));
                // Each entry dismisses the popup after starting its target, so returning to this
                // screen does not show a stale menu.
                popupWindow.dismiss();
            }
        });
        final boolean isNewChat=false;
        popView.findViewById(R.id.mycontext_serr).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // isNewChat is fixed to false in this method, so the customer-service branch below
                // is the one that runs.
                if (isNewChat) {
                    startActivity(new Intent(SocialActivity.this, CreateChatsActivity.class));
                } else {
                    // The support contact comes from the static MycontextActivity.customerId. When
                    // that is not a usable string, a toast saying no online customer service is
                    // available is shown instead of opening the chat.
                    if (CommonUtils.isUsableString(MycontextActivity.customerId)) {
                        Intent intent = new Intent(SocialActivity.this, CustomerIMActivity.class);
                        // CustomerIMActivity receives the support contact under the "memberId"
                        // extra.
                        intent.putExtra("memberId", MycontextActivity.customerId);
                        startActivity(intent);
                    } else {
                        ToastUtils.showToastFromResource(R.string.Thereisnoonlinecustomerservice);
                    }
                }
                popupWindow.dismiss();
            }
        });
        // 设置点击悬浮外区域关闭悬浮窗口
        popView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popupWindow.dismiss();
            }
        });
        // Focusable lets the popup take key events such as Back while it is shown.
        popupWindow.setFocusable(true);


        // 显示PopupWindow

        popupWindow.showAsDropDown(v, 0, 26);

    }
    /**
     * Loops over every indicator in the tab widget. The selected tab's label turns white and all
     * others take text_color. Each child is assumed to hold a TextView with id tab_item_text.
     */
    private void updateTabColors() {
        int childCount = tabHost.getTabWidget().getChildCount();
        for (int i = 0; i < childCount; i++) {
            TextView tv = (TextView) tabHost.getTabWidget().getChildAt(i).findViewById(R.id.tab_item_text);
            if (tabHost.getCurrentTab() == i) {

                tv.setTextColor(getResources().getColorStateList(R.color.white));
            } else {
                tv.setTextColor(getResources().getColorStateList(R.color.text_color));
            }
        }
    }

    /**
     * Inflates one tab indicator with the shared background drawable and the given label. The
     * TextView id set here is the one updateTabColors looks up later.
     */
    private View createTabView(final String text) {
        View view = LayoutInflater.from(this).inflate(R.layout.driver_tab_item, null);
        ImageView detailIcon  = (ImageView) view.findViewById(R.id.tab_item_backgroud);

        detailIcon.setBackgroundResource(R.drawable.main_tab_bar_item_driver_tar);
        TextView tv = (TextView) view.findViewById(R.id.tab_item_text);
        tv.setText(text);
        return view;
    }

}
