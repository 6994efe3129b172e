/*
 * An Android screen that shows the user's schedule as a grid of half-hour rows by five day columns
 * and opens the menus and screens for booking and setting availability. The presenter is created
 * in onCreate and its loadTimetable runs on the first resume; setUpTimetable fills the day headers
 * and attaches TimeTableAdapter, whose rows read the same position from slots through slots5. Each
 * row's horizontal scroll view is added to scrollViews through registerScrollView, and scrollyTo
 * moves them together. bindSlotCell gives every cell a tag from "0" to "3", and that tag decides
 * what a tap opens. The static allLists and isFirstLoad, plus PromptActivity.defaultKey and
 * UserHomeActivity.pendingFilterReset, carry state between this screen and others.
 */
package com.garvira.talkeer.presentation.view.activity.timetab;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.databinding.DataBindingUtil;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.garvira.framework.util.DateUtil;
import com.garvira.framework.util.MediaFiles;
import com.garvira.framework.util.PrefStore;
import com.garvira.framework.util.StringUtil;
import com.garvira.talkeer.Application;
import com.garvira.talkeer.R;
import com.garvira.talkeer.binding.ListPageBinding;
import com.garvira.talkeer.presentation.booking.MyTimeTablePresenter;
import com.garvira.talkeer.presentation.view.activity.MainActivity;
import com.garvira.talkeer.presentation.view.activity.TalkeerBaseActivity;
import com.garvira.talkeer.presentation.view.activity.User.SocialActivity;
import com.garvira.talkeer.presentation.view.activity.User.UserHomeActivity;
import com.garvira.talkeer.presentation.view.activity.misc.WebViewActivity;
import com.garvira.talkeer.presentation.view.activity.publicinvitation.MyAllInvitaionActivity;
import com.garvira.talkeer.presentation.view.activity.publicinvitation.SendInvitaionActivity;
import com.garvira.talkeer.presentation.view.widget.MyNewHScrollView;
import com.umeng.analytics.MobclickAgent;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;

public class MyTimeTableActivity extends TalkeerBaseActivity<MyTimeTablePresenter, ListPageBinding> {
    /**
     * First day column; its size also sets the adapter's row count and its "begin" value gives
     * each row's time label. slots2 to slots5 are read at the same positions, so each must have at
     * least slots.size() entries.
     */
    public  List<HashMap<String, Object>> slots = new ArrayList<>();
    public  List<HashMap<String, Object>> slots2 = new ArrayList<>();
    public  List<HashMap<String, Object>> slots3 = new ArrayList<>();
    public  List<HashMap<String, Object>> slots4 = new ArrayList<>();
    public  List<HashMap<String, Object>> slots5 = new ArrayList<>();
    TimeTableAdapter adapter;
    public MyNewHScrollView mainScrollView;
    MyNewHScrollView topScrollView;
    /**
     * Header scroll view first, then one per inflated row, in the order they were registered;
     * registerScrollView copies the offset of the last entry onto each new one.
     */
    protected List<MyNewHScrollView> scrollViews = new ArrayList<MyNewHScrollView>();
    /**
     * Static, so it is shared across instances: onCreate appends the five day lists in column
     * order and onDestroy empties it.
     */
    public static  List<List<HashMap<String, Object>>> allLists = new ArrayList<>();
    /**
     * Index of the current half-hour of the day (0 to 47). Rows up to and including this index are
     * drawn as past in the first column.
     */
    int currentHalfHour=0;
    /**
     * Static so loadTimetable() runs only on the first resume. onDestroy sets it back to true for the next
     * instance.
     */
    public static boolean isFirstLoad = true;
    /**
     * Ends the analytics page started in onResume so each visit is timed from resume to pause.
     */
    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("MyTimeTableActivity");
        MobclickAgent.onPause(this);
    }
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.viewModel = new MyTimeTablePresenter(this);
        this.binding = DataBindingUtil.setContentView(this, R.layout.activity_my_time_table);
        this.getBinding().setListModel(this.getViewModel());
        setTitle(R.string.myschedule);
        // Appended in day order, so allLists index 0 is the first column and index 4 is the fifth.
        allLists.add(slots);
        allLists.add(slots2);
        allLists.add(slots3);
        allLists.add(slots4);
        allLists.add(slots5);
        this.findViewById(R.id.newtimetabnamic_S).setOnClickListener((v)-> {
            showPinpuWindeow(v);
        });
        this.findViewById(R.id.title_layout_image_view).setVisibility(View.VISIBLE);
        ((ImageView)this.findViewById(R.id.title_layout_image_view)).setImageResource(R.drawable.my_more);
        this.findViewById(R.id.title_layout_image_view).setOnClickListener((v)-> {
            showMoreMenu(v);
        });
        try {
            String tag = getIntent().getStringExtra("tag") ;
            // Only the "homes" tag hides this view. A missing, empty or different tag, or a
            // NullPointerException while reading it, all lead to showProgress instead.
            if (StringUtil.isUsableString(tag)){
                if (tag.equals("homes")){
                    this.findViewById(R.id.adferasfdsfsdf).setVisibility(View.GONE);
                }else {
                    showProgress(getString(R.string.load_more_text));
                }
            }else {
                showProgress(getString(R.string.load_more_text));
            }
        }catch (NullPointerException e){
            showProgress(getString(R.string.load_more_text));
        }
    }
    /**
     * Opens a full-screen popup with three choices: the time picker, or SendInvitaionActivity with
     * "tag" "0" or "1". It is anchored 400 pixels above the tapped view.
     */
    public void showPinpuWindeow(View view){
        LayoutInflater layoutInflater = (LayoutInflater)getSystemService(LAYOUT_INFLATER_SERVICE);
        View pView = layoutInflater.inflate(R.layout.dynamic_dialog_bg_layout,null);
        PopupWindow popupWindow = new PopupWindow(pView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        popupWindow.setBackgroundDrawable(new BitmapDrawable());
        // A focusable popup takes key events, so the back key closes it before it reaches the
        // activity.
        popupWindow.setFocusable(true);
        pView.findViewById(R.id.PublishAPublicInvitation).setOnClickListener((v)-> {
            popupWindow.dismiss();
            showChooseTimeDialog();
        });
        pView.findViewById(R.id.AllPublicInvitationIpublished).setOnClickListener((v)-> {
            startActivity(new Intent(MyTimeTableActivity.this, SendInvitaionActivity.class).putExtra("tag","0"));
            popupWindow.dismiss();
        });
        pView.findViewById(R.id.Allmyupcominglessons).setOnClickListener((v)-> {
            startActivity(new Intent(MyTimeTableActivity.this, SendInvitaionActivity.class).putExtra("tag","1"));
            popupWindow.dismiss();
        });
        popupWindow.showAsDropDown(view,0,-400);
    }

    /**
     * Opens the full-screen "more" menu. Some rows are switched on or off and relabelled before
     * the handlers are set, so the shared layout shows this screen's items.
     */
    public void showMoreMenu(View view){
        LayoutInflater layoutInflater = (LayoutInflater)getSystemService(LAYOUT_INFLATER_SERVICE);
        View pView = layoutInflater.inflate(R.layout.home_dynamic_dialog_bg_layout,null);
        PopupWindow popupWindow = new PopupWindow(pView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        popupWindow.setBackgroundDrawable(new BitmapDrawable());
        pView.findViewById(R.id.mycontext_feedback_shacr).setVisibility(View.VISIBLE);
        pView.findViewById(R.id.home_dynamic_shielding).setVisibility(View.VISIBLE);
        pView.findViewById(R.id.home_shielding).setVisibility(View.GONE);
        pView.findViewById(R.id.Allmyupcominglessons).setVisibility(View.VISIBLE);
        ( (TextView)pView.findViewById(R.id.mycontext_feedback)).setText(R.string.WhatScheduledTutoringLesson);
        ( (TextView)pView.findViewById(R.id.mycontext_feedback_shacr)).setText(R.string.Setmyavailability);
        //发布一个公开邀请
        pView.findViewById(R.id.PublishAPublicInvitation).setOnClickListener((v)-> {
            popupWindow.dismiss();
            startActivity(new Intent(MyTimeTableActivity.this,SendInvitaionActivity.class));
        });
        //我发布的所有公开邀请
        pView.findViewById(R.id.AllPublicInvitationIpublished).setOnClickListener((v)-> {
            popupWindow.dismiss();
            startActivity(new Intent(MyTimeTableActivity.this,MyAllInvitaionActivity.class));
        });
        pView.findViewById(R.id.mycontext_feedback_shacr).setOnClickListener((v)-> {
            popupWindow.dismiss();
            showChooseTimeDialog();
        });
        pView.findViewById(R.id.mycontext_feedback).setOnClickListener((v)-> {
            // The help page depends on the stored "language" value. "zh", empty or missing keeps
            // the first link; any other value, for example "en", switches to the English help
            // page.
            String language = PrefStore.open(null).getValue("language", "").toString();
            String lieb="https://baike.baidu.com/item/%E5%9C%A8%E7%BA%BF%E6%95%99%E8%82%B2/460304?fr=aladdin";
            if (StringUtil.isUsableString(language)){
                if (!language.equals("zh")){
                     lieb="https://www.help.example/static/help/idx_what_is_a_scheduled_tutoring_lesson.en.html";
                }
            }
            startActivity(new Intent(MyTimeTableActivity.this, WebViewActivity.class).
                    putExtra("url",lieb));
            popupWindow.dismiss();
        });
        //我安排的日程
        pView.findViewById(R.id.Allmyupcominglessons).setOnClickListener((v) -> {
            startActivity(new Intent(MyTimeTableActivity.this, MyClassActivity.class));
            popupWindow.dismiss();
        });
        // Taps on the full-screen background outside the items close the menu.
        pView.setOnClickListener(v -> {
            popupWindow.dismiss();
        });
        popupWindow.setFocusable(true);
        popupWindow.showAsDropDown(view,0,0);
    }

    /**
     * Runs the one-time load, then acts on the value PromptActivity.defaultKey left behind. Each
     * branch first resets that value to "0", so the jump happens only once. The check of
     * pendingFilterReset is separate and closes this screen whenever it is false, even after the
     * branches above.
     */
    @Override
    public void onResume() {
        super.onResume();
        MobclickAgent.onPageStart("MyTimeTableActivity");
        MobclickAgent.onResume(this);
        if (isFirstLoad) {
            isFirstLoad = false;
            getViewModel().loadTimetable();
        }
        if (PromptActivity.defaultKey.equals("1")){
            PromptActivity.defaultKey="0";
            // Key "1" switches the main tab host to tab 3 and the social tab host to tab 1, then
            // closes this screen.
            MainActivity.tabHost.setCurrentTab(3);
            SocialActivity.tabHost.setCurrentTab(1);
            finish();
        }else if (PromptActivity.defaultKey.equals("2")){
            PromptActivity.defaultKey="0";
            showChooseTimeDialog();
        }
        if (!UserHomeActivity.pendingFilterReset) {
            finish();
        }
    }


    @Override
    public void onDestroy() {
        // Resets the static state so the next instance loads again and starts allLists from empty
        // rather than after stale lists.
        super.onDestroy();
        isFirstLoad = true;
        allLists.clear();
    }
    /**
     * Forwards every touch on the overlay or the list to the header's scroll view inside
     * overlayView. It returns false, so the touched view still handles the event as usual.
     */
    final  class  TouchListener  implements  View.OnTouchListener{
        @Override
        public boolean onTouch(View v, MotionEvent event) {
            MyNewHScrollView scrollViews =((MyNewHScrollView) getBinding().overlayView.findViewById(R.id.horizontalScrollView1));
            scrollViews.onTouchEvent(event);
            return false;
        }
    }
    //同步滑动事件
    public final void  scrollyTo(int x,int y){
        // Scrolls every registered view except mainScrollView to (x, y), keeping the rows and the
        // header aligned.
        for (MyNewHScrollView scrollViewes : scrollViews) {
            // Compared by reference. If mainScrollView is null, no entry matches and every
            // registered view is scrolled.
            if (mainScrollView == scrollViewes){
                continue;
            }else{
                // smoothScrollTo animates toward (x, y) instead of jumping there.
                scrollViewes.smoothScrollTo(x,y);
            }
        }
    }
    //设置解析时间等
    List<String> dayLabels;
    /**
     * Sets up the timetable: computes currentHalfHour, fills the five day headers, registers the header scroll
     * view, wires touch forwarding and attaches the adapter.
     */
    public final void setUpTimetable(){
        Date curDate    =   new Date(System.currentTimeMillis());//获取当前时间
        String day = "";
        // "HH:mm" is the 24-hour form, so the hour is 0 to 23 and the half-hour index ends up
        // between 0 and 47.
        SimpleDateFormat formatter  =  new  SimpleDateFormat ("HH:mm");
        day  =  formatter.format(curDate);
        String month = day.split(":")[0] ;
        String db = day.split(":")[1] ;
        int mo = Integer.parseInt(month);
        int mo2 = Integer.parseInt(db);
        // currentHalfHour counts half-hours from the current "HH:mm". For 14:45 that is 14*2 = 28, plus 1
        // because minutes are 30 or more, giving 29.
        if (mo > 0){
            // For hour 0 this assignment is skipped and the field keeps its starting value 0, so
            // 00:40 on a new instance gives 0 + 1 = 1.
            currentHalfHour=mo*2;
        }
        if (mo2 >= 30){
            currentHalfHour=currentHalfHour+1;
        }
        TextView tv1= (TextView)findViewById(R.id.textView2);
        TextView tv2= (TextView)findViewById(R.id.textView3);
        TextView tv3= (TextView)findViewById(R.id.textView4);
        TextView tv4= (TextView)findViewById(R.id.textView5);
        TextView tv5= (TextView)findViewById(R.id.textView6);
        TextView[] AllView = {tv1,tv2,tv3,tv4,tv5};
        //星期
        dayLabels = DateUtil.getDayLabels();
        for (int i = 0; i < dayLabels.size(); i++) {
            AllView[i].setText(dayLabels.get(i));
        }
        // The header is registered before any row, so rows inflated later copy the header's scroll
        // offset in registerScrollView.
        topScrollView = (MyNewHScrollView)findViewById(R.id.horizontalScrollView1);
        scrollViews.add(topScrollView);//添加
        getBinding().overlayView.setFocusable(true);
        getBinding().overlayView.setClickable(true);
        getBinding().overlayView.setOnTouchListener(new TouchListener());
        // The overlay and the list both forward touches, so dragging either one reaches the header
        // scroll view.
        getBinding().listView.setOnTouchListener(new TouchListener());
        adapter = new TimeTableAdapter(this);
        getBinding().listView.setAdapter(adapter);
        // Starts on the first row and at the leftmost scroll position.
        getBinding().listView.setSelection(0);
        topScrollView.scrollTo(0, 0);
    }
    /**
     * Builds one row per entry of slots, with one cell for each of the five day lists at the same
     * position. It keeps every holder it creates in holders.
     */
    public final class TimeTableAdapter extends BaseAdapter {
        LayoutInflater inflater;
        int itemLayoutId = R.layout.time_table_layout;
        public List<TimeTableAdapter.ViewHolder> holders = new ArrayList<ViewHolder>();
        public TimeTableAdapter(Context context) {
            inflater = LayoutInflater.from(context);
        }

        public final int getCount() {
            return slots.size();
        }

        public final Object getItem(int i) {
            return slots.get(i);
        }

        public final long getItemId(int i) {
            return  i;
        }

        /**
         * A new row is inflated only when there is no view to recycle. Only then is its scroll
         * view registered and its holder created and stored as the tag, so a recycled row keeps
         * the scroll registration from its first inflation.
         */
        public final View getView(int position, View convertView, ViewGroup parent) {
            ViewHolder holder = null;
            if (convertView == null) {
                // Lock on the activity around inflation and registration, so creating the holder
                // and adding to scrollViews happen together.
                synchronized ( MyTimeTableActivity.this) {
                    convertView = inflater.inflate(itemLayoutId , null);
                    holder = new TimeTableAdapter. ViewHolder();
                    MyNewHScrollView hViews = (MyNewHScrollView) convertView.findViewById(R.id.horizontalScrollView1);
                    registerScrollView(hViews);
                    holder.cellOne = (LinearLayout)convertView.findViewById(R.id.linare_view_one);
                    holder.cellTwo =(LinearLayout) convertView.findViewById(R.id.linare_view_two );
                    holder.cellThree =(LinearLayout) convertView.findViewById(R.id.linare_view_three );
                    holder.cellFour =(LinearLayout) convertView.findViewById(R.id.linare_view_four );
                    holder.cellFive =(LinearLayout) convertView.findViewById(R.id.linare_view_five );
                    holder.scrollView = hViews;
                    holder.timeText = (TextView)convertView.findViewById(R.id.textView1);
                    holder.subText =(TextView) convertView.findViewById(R.id.textViews1s );
                    holder.dayText1 =(TextView) convertView.findViewById(R.id.textView2 );
                    holder.dayText2 =(TextView) convertView.findViewById(R.id.textView3 );
                    holder.dayText3 =(TextView) convertView.findViewById(R.id.textView4 );
                    holder.dayText4 =(TextView) convertView.findViewById(R.id.textView5 );
                    holder.dayText5 =(TextView) convertView.findViewById(R.id.textView6 );
                    holder.oneCount =(TextView) convertView.findViewById(R.id.timetable_one );
                    holder.twoCount =(TextView) convertView.findViewById(R.id.timetable_two );
                    holder.threeCount =(TextView) convertView.findViewById(R.id.timetable_three );
                    holder.fourCount =(TextView) convertView.findViewById(R.id.timetable_four );
                    holder.fiveCount =(TextView) convertView.findViewById(R.id.timetable_five );
                    holder.oneImg1 =(ImageView) convertView.findViewById(R.id.time_table_one_img_1 );
                    holder.oneImg2 =(ImageView) convertView.findViewById(R.id.time_table_one_img_2 );
                    holder.twoImg1 =(ImageView) convertView.findViewById(R.id.time_table_two_img_1 );
                    holder.twoImg2 =(ImageView) convertView.findViewById(R.id.time_table_two_img_2 );
                    holder.threeImg1 =(ImageView) convertView.findViewById(R.id.time_table_three_img_1 );
                    holder.threeImg2 =(ImageView) convertView.findViewById(R.id.time_table_three_img_2 );
                    holder.fourImg1 =(ImageView) convertView.findViewById(R.id.time_table_four_img_1 );
                    holder.fourImg2 =(ImageView) convertView.findViewById(R.id.time_table_four_img_2 );
                    holder.fiveImg1 =(ImageView) convertView.findViewById(R.id.time_table_five_img_1 );
                    holder.fiveImg2 =(ImageView) convertView.findViewById(R.id.time_table_five_img_2 );
                    convertView.setTag(holder);
                    holders.add(holder);
                }
            }
            else {
                holder = (ViewHolder)convertView.getTag();
            }
            // Recycled rows may carry visibility from an earlier position, so the day labels are
            // hidden and all five cells shown again before binding.
            holder.dayText1.setVisibility(View.GONE);
            holder.dayText2.setVisibility(View.GONE);
            holder.dayText3.setVisibility(View.GONE);
            holder.dayText4.setVisibility(View.GONE);
            holder.dayText5.setVisibility(View.GONE);
            holder.cellOne.setVisibility(View.VISIBLE);
            holder.cellTwo.setVisibility(View.VISIBLE);
            holder.cellThree.setVisibility(View.VISIBLE);
            holder.cellFour.setVisibility(View.VISIBLE);
            holder.cellFive.setVisibility(View.VISIBLE);
            HashMap<String, Object> item = slots.get(position);
            // The row's time label comes from the first column's "begin" value, so all five
            // columns share the time of the entry in slots.
            holder.timeText.setText(StringUtil.formatHourMinute(item.get("begin").toString()));
            int kg = slots.size();
            // Each column reads the same position from its own list, so the five lists must share
            // the same slot times.
            bindSlotCell(holder.cellOne, holder.oneImg1, holder.oneImg2, holder.oneCount, slots, position);
            bindSlotCell(holder.cellTwo, holder.twoImg1, holder.twoImg2, holder.twoCount, slots2, position);
            bindSlotCell(holder.cellThree, holder.threeImg1, holder.threeImg2, holder.threeCount, slots3, position);
            bindSlotCell(holder.cellFour, holder.fourImg1, holder.fourImg2, holder.fourCount, slots4, position);
            bindSlotCell(holder.cellFive, holder.fiveImg1, holder.fiveImg2, holder.fiveCount, slots5, position);
            // Rows up to and including currentHalfHour in the first day column are shown as past and tagged
            // "2", so a tap shows the expired message. This runs after bindSlotCell so it
            // overrides that cell's state.
            if (position <= currentHalfHour) {
                holder.oneCount.setVisibility(View.GONE);
                holder.cellOne.setBackgroundResource(R.color.white);
                holder.cellOne.setTag("2");
                holder.oneImg1.setVisibility(View.GONE);
                holder.oneImg2.setVisibility(View.GONE);
            }

            return convertView;
        }

        /**
         * Views of one row: a time label, five hidden day labels, the row's scroll view, and for
         * each day column a cell, two icons and a count label.
         */
        final class ViewHolder {
            TextView timeText;
            TextView subText;
            TextView dayText1;
            TextView dayText2;
            TextView dayText3;
            TextView dayText4;
            TextView dayText5;
            HorizontalScrollView scrollView;
            LinearLayout cellOne;//当前第一个Linearlayout
            LinearLayout cellTwo;
            LinearLayout cellThree;
            LinearLayout cellFour;
            LinearLayout cellFive;
            ImageView oneImg1;
            ImageView oneImg2;
            ImageView twoImg1;
            ImageView twoImg2;
            ImageView threeImg1;
            ImageView threeImg2;
            ImageView fourImg1;
            ImageView fourImg2;
            ImageView fiveImg1;
            ImageView fiveImg2;
            TextView oneCount;
            TextView twoCount;
            TextView threeCount;
            TextView fourCount;
            TextView fiveCount;

        }
    }

    //注册，将每个orientationHorizontalScrollView注册到这个List中
    public final void registerScrollView(MyNewHScrollView scrollView) {
        if (!scrollViews.isEmpty()) {
            int size = scrollViews.size();
            int scrollViewX = scrollViews.get(size - 1).getScrollX();
            if (scrollViewX != 0) {
                // 当getScrollX为0时，代表ScrollView的初始态
                getBinding().listView.post(() ->scrollView.scrollTo(scrollViewX, 0));
            }
        }
        scrollViews.add(scrollView);
        // The progress shown in onCreate is hidden as soon as the first row or the header
        // registers.
        dismissProgress();
    }
    //公用编辑方法
    public final void bindSlotCell(LinearLayout cellLayout, ImageView firstIcon, ImageView secondIcon, TextView countText, List<HashMap<String, Object>> slotsT, int position) {
        HashMap<String, Object> item = slotsT.get(position);
        firstIcon.setVisibility(View.GONE);
        secondIcon.setVisibility(View.GONE);
        countText.setVisibility(View.GONE);
        countText.setText("");
        cellLayout.setTag("0");
        if (item.get("status").toString().equals("0")) {//可用
            cellLayout.setBackgroundResource(R.color.greenshen);
            try {
                 // "appointments" holds a JSON array; an empty array leaves the green tag "0"
                 // state from above.
                 JSONArray jsonArray = new JSONArray(item.get("appointments").toString());
                if (jsonArray.length() > 0){
                    Log.e("_____beginbegin____________", StringUtil.formatFullDateTime(item.get("begin").toString()) + "_____________" + jsonArray.toString());
                    boolean isFirst = true;
                    int m = 0;
                    for (int p = 0; p < jsonArray.length(); p++) {
                        String sa = jsonArray.getJSONObject(p).getString("status");
                        // Pending entries (status "0") count toward m only until a status "4"
                        // entry is seen. After that, isFirst is false and later pending entries
                        // are ignored.
                        if (isFirst) {
                            if (sa.equals("0")) {
                                // A pending entry addressed to the current member (rid matches)
                                // shows the received icon in the second slot; any other pending
                                // entry shows the sent icon in the first slot.
                                if (jsonArray.getJSONObject(p).getString("rid").toString().equals(Application.userInfo.getMemberId())) {
                                    secondIcon.setImageResource(R.drawable.received_icon);
                                    secondIcon.setVisibility(View.VISIBLE);
                                    m = m + 1;
                                    countText.setVisibility(View.VISIBLE);
                                } else {
                                    firstIcon.setImageResource(R.drawable.sends_icon);
                                    firstIcon.setVisibility(View.VISIBLE);
                                    m = m + 1;
                                    countText.setVisibility(View.VISIBLE);
                                }
                            }
                        }
                        if (sa.equals("4")) {
                            // Shows the other party's avatar: if the current member is the
                            // receiver (rid), the sender's sAvatar is used, otherwise rAvatar.
                            String data = jsonArray.getJSONObject(p).getString("rid").toString().equals(Application.userInfo.getMemberId()) ?
                                    jsonArray.getJSONObject(p).getString("sAvatar").toString() :
                                    jsonArray.getJSONObject(p).getString("rAvatar").toString();
                            // The appointment id is stored under a separate tag key, so the click
                            // handler can read it after the main tag is set to "1".
                            cellLayout.setTag(R.string.about, jsonArray.getJSONObject(p).getString("id").toString());
                            Integer successCode = 100;
                            Integer failedCode = 100;
                            Integer pixuldystyle = 100;
                            String imgURL = MediaFiles.buildImageUrl(data);
                            // When the built URL fails isUsableString, a bundled drawable is
                            // loaded instead.
                            if (StringUtil.isUsableString(imgURL)) {
                                Glide.with(this).load(imgURL).into(firstIcon);
                            } else {
                                Glide.with(this).load(Integer.valueOf(R.drawable.chan_icons)).into(firstIcon);
                            }
                            firstIcon.setVisibility(View.VISIBLE);
                            firstIcon.setPadding(0, 7, 0, 7);
                            cellLayout.setBackgroundResource(R.color.white);
                            isFirst = false;
                        }
                    }
                    // Example: two pending entries, one to the member and one from the member,
                    // show both icons and count "2" with tag "0". If a status "4" entry also
                    // appears, the tag becomes "1" and the count text is cleared.
                    if (m > 0) {
                        countText.setText(String.valueOf(m));
                    }
                    if (isFirst) {
                        cellLayout.setBackgroundResource(R.color.greenshen);
                        cellLayout.setTag("0");
                    } else {
                        cellLayout.setTag("1");
                        cellLayout.setBackgroundResource(R.drawable.hot_bgs);
                        countText.setText("");
                    }
                }
            } catch (JSONException e4) {
                e4.printStackTrace();
            }
        } else {
            cellLayout.setTag("3");
            cellLayout.setBackgroundResource(R.color.red);
        }
        // The tag is read at tap time, so the "2" that getView sets after this call wins for past
        // rows. item is captured per bind, so a recycled cell opens its current slot.
        cellLayout.setOnClickListener(v -> {
            String str = v.getTag().toString();
            Log.e("_________________", str + "_________ v.getTag()____");
            if (str.equals("0")) {
                String stas = item.get("status").toString();
                Log.e("_________________", stas + "_________stas____");
                if (stas.equals("0") || stas.equals("4")) {
                    // Only a status "0" item reaches here, since tag "0" is set only in that
                    // branch. A non-empty count with an appointments string longer than 3
                    // characters opens the agreed list. A shorter string such as "[]" or an empty
                    // count opens PromptActivity with key "1".
                    if (countText.getText().toString().length() > 0) {
                        if (item.get("appointments").toString().length() > 3) {
                            startActivity(new Intent(this,AgreedListActivity.class).putExtra("appointments",item.get("appointments").toString()).
                                    putExtra("begin",item.get("begin").toString()).putExtra("end",item.get("end").toString()));
                        }else {
                            startActivity(new Intent(this, PromptActivity.class).putExtra("appointments", item.get("appointments").toString()).putExtra("begin", item.get("begin").toString()).putExtra("end", item.get("end").toString()).putExtra("key", "1"));
                        }
                    }else {
                        startActivity(new Intent(this, PromptActivity.class).putExtra("appointments", item.get("appointments").toString()).putExtra("begin", item.get("begin").toString()).putExtra("end", item.get("end").toString()).putExtra("key", "1"));
                    }
                }
            }
            else if (str.equals("1")) {//合同
                // Opens the contract using the appointment id stored under R.string.about when the
                // cell was bound.
                if (item.get("appointments").toString().length() > 3) {
                    startActivity(new Intent(this, ContractdetailsActivity.class).putExtra("id", v.getTag(R.string.about).toString()));
                }
            }
            else if (str.equals("2")){
                // Past slot: shows the expired message with key "2".
                showAlertDialog(getString(R.string.Thistimeunitalreadyexpired),"2");
            }else if (str.equals("3")){
                // Unavailable slot: key "3" lets the confirm button reopen the time picker.
                showAlertDialog(getString(R.string.Forthistimeunityouwillbenavailableasyouset),"3");
            }
        });
    }
    //公开邀请和安排合同dialog
    public void showDialog(View view){
        LayoutInflater layoutInflater = (LayoutInflater)getSystemService(LAYOUT_INFLATER_SERVICE);
        View pView = layoutInflater.inflate(R.layout.mycontext_dialog_layout,null);
        PopupWindow popupWindow = new PopupWindow(pView, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        popupWindow.setBackgroundDrawable(new BitmapDrawable());
        ( (TextView)pView.findViewById(R.id.mycontext_set)).setText(R.string.Setuptheschedule);
        ( (TextView)pView.findViewById(R.id.mycontext_feedback)).setText(R.string.Openinvitationtostick);
        pView.findViewById(R.id.mycontext_set).setOnClickListener((v)-> {
            showChooseTimeDialog();
            popupWindow.dismiss();
        });
        pView.findViewById(R.id.mycontext_feedback).setOnClickListener((v)-> {
            startActivity(new Intent(MyTimeTableActivity.this,OpeninvitationActivity.class));
            popupWindow.dismiss();
        });
        popupWindow.setFocusable(true);
        popupWindow.showAsDropDown(view,0,0);
    }
    //时间模块
    public final void showChooseTimeDialog(){
        LayoutInflater layoutInflater = (LayoutInflater)getSystemService(LAYOUT_INFLATER_SERVICE);
        View pView = layoutInflater.inflate(R.layout.choose_time_dialog_layout,null);
        PopupWindow popupWindow = new PopupWindow(pView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        popupWindow.setBackgroundDrawable(new BitmapDrawable());
        ((Button)pView.findViewById(R.id.set_check_one)).setText(dayLabels.get(0));
        ((Button)pView.findViewById(R.id.set_check_two)).setText(dayLabels.get(1));
        ((Button)pView.findViewById(R.id.set_check_three)).setText(dayLabels.get(2));
        ((Button)pView.findViewById(R.id.set_check_four)).setText(dayLabels.get(3));
        ((Button)pView.findViewById(R.id.set_check_five)).setText(dayLabels.get(4));
        pView.findViewById(R.id.set_check_one).setOnClickListener(v-> {
            startActivity(new Intent(MyTimeTableActivity.this, SetMyTimeActivity.class).
                    putExtra("time",dayLabels.get(0)).
                    putExtra("index","0"));
            popupWindow.dismiss();
        });
        pView.findViewById(R.id.set_check_two).setOnClickListener(v-> {
            startActivity(new Intent(MyTimeTableActivity.this, SetMyTimeActivity.class).
                    putExtra("time",dayLabels.get(1)).
                    putExtra("index","1"));
            popupWindow.dismiss();
        });
        pView.findViewById(R.id.set_check_three).setOnClickListener(v-> {
            startActivity(new Intent(MyTimeTableActivity.this, SetMyTimeActivity.class).
                    putExtra("time",dayLabels.get(2)).
                    putExtra("index","2"));
            popupWindow.dismiss();
        });
        pView.findViewById(R.id.set_check_four).setOnClickListener(v-> {
            startActivity(new Intent(MyTimeTableActivity.this, SetMyTimeActivity.class).
                    putExtra("time",dayLabels.get(3)).
                    putExtra("index","3"));
            popupWindow.dismiss();
        });
        pView.findViewById(R.id.set_check_five).setOnClickListener(v-> {
            startActivity(new Intent(MyTimeTableActivity.this, SetMyTimeActivity.class).
                    putExtra("time",dayLabels.get(4)).
                    putExtra("index","4"));
            popupWindow.dismiss();
        });
        pView.findViewById(R.id.set_check_codes).setOnClickListener(v -> {
            popupWindow.dismiss();
        });
        pView.setOnClickListener(v -> {
            popupWindow.dismiss();
        });
        popupWindow.setFocusable(true);
        popupWindow.showAsDropDown(getBinding().emptyLabel ,0,-70);
        // A TranslateAnimation that slides the content up from one full height below its place to
        // its final place over 200 ms. Fill-after keeps it at the end position.
        Animation rotate = new TranslateAnimation(
                TranslateAnimation.RELATIVE_TO_SELF, 0f,
                TranslateAnimation.RELATIVE_TO_SELF,0.0f ,
                TranslateAnimation.RELATIVE_TO_SELF, 1.0f,
                TranslateAnimation.RELATIVE_TO_SELF, 0.0f);
        rotate.setDuration(200);
        rotate.setFillAfter(true);//如果为true，图像将被设置为动画结束时的最终状态
        rotate.setFillEnabled(true);
        pView.startAnimation(rotate);
    }
    /**
     * Shows a message dialog that can't be cancelled by a touch outside and has only a confirm
     * button. Its label depends on key: "good" for "2", "View" for "3". Confirming with key "3"
     * reopens the time picker.
     */
    public final void showAlertDialog(String value, String key){
        // Built with the parent activity returned by getParent(), the activity this screen is
        // embedded in.
        final AlertDialog dialog = new AlertDialog.Builder(this.getParent()).create();
        dialog.setCanceledOnTouchOutside(false);
        dialog.show();
        Window window = dialog.getWindow();
        // The custom layout is applied after show(), once the dialog window exists, and replaces
        // the default content.
        window.setContentView(R.layout.alertdialog_activity);
        ((TextView)window.findViewById(R.id.alerdialg_text)).setText(value);
        window.findViewById(R.id.quxiaos).setVisibility(View.GONE);
        if (key.equals("2")){
            ((TextView)window.findViewById(R.id.queren)).setText(R.string.good);
        }else if (key.equals("3")){
            ((TextView)window.findViewById(R.id.queren)).setText(R.string.View);
        }
        window.findViewById(R.id.queren).setOnClickListener(v -> {
          dialog.dismiss();
          if (key.equals("3")){
              showChooseTimeDialog();
          }
        });
    }
}
