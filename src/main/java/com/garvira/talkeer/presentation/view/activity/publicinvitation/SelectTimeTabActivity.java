/*
 * Shows a five-day timetable as a scrolling list in which each row is one time slot and each of
 * the five columns is one day, and lets the user pick a slot. Choosing a free slot returns its
 * begin and end to the caller with result code 199. Tapping a pending slot with requests opens a
 * list screen, which can pass the same result back. onCreate registers the five day lists and
 * starts TimetableLoadTask. setUpTimetable then fills the header and attaches TimeTableAdapter,
 * whose getView calls bindSlot once per cell. Horizontal scrolling is shared: the header and every
 * inflated row register their scroll view in scrollViews, and scrollOthersTo moves all of them
 * except scrollSource.
 */
package com.garvira.talkeer.presentation.view.activity.publicinvitation;

import android.content.Context;
import android.content.Intent;
import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.BaseAdapter;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.garvira.framework.api.MemberInteractor;
import com.garvira.framework.api.SingletonCache;
import com.garvira.framework.util.DateUtil;
import com.garvira.framework.util.MediaFiles;
import com.garvira.framework.util.RxTask;
import com.garvira.framework.util.StringUtil;
import com.garvira.talkeer.Application;
import com.garvira.talkeer.R;
import com.garvira.talkeer.binding.ListViewBinding;
import com.garvira.talkeer.presentation.publicinvitation.SelectTimePresenter;
import com.garvira.talkeer.presentation.publicinvitation.SelectTimePresenter.TimetableLoadTask;
import com.garvira.talkeer.presentation.view.activity.TalkeerBaseActivity;
import com.garvira.talkeer.presentation.view.activity.timetab.AgreedListActivity;
import com.garvira.talkeer.presentation.view.activity.timetab.ContractdetailsActivity;
import com.garvira.talkeer.presentation.view.widget.MySelectNewHScrollView;
import com.umeng.analytics.MobclickAgent;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;

import rx.Subscriber;

public class SelectTimeTabActivity extends TalkeerBaseActivity<SelectTimePresenter,ListViewBinding> {

    /**
     * Header texts from DateUtil.getDayLabels; setUpTimetable writes them into exactly five header
     * views, so the list must not hold more than five entries.
     */
    List<String> dayLabels;
    /**
     * The five per-day slot lists in day order, registered in onCreate. Each list is indexed by
     * row, so entry i of every list must describe the same time slot.
     */
    public List<List<HashMap<String, Object>>> dayColumns = new ArrayList<List<HashMap<String, Object>>>();
    public List<HashMap<String, Object>> dayOneSlots = new ArrayList<HashMap<String, Object>>();
    public List<HashMap<String, Object>> dayTwoSlots = new ArrayList<HashMap<String, Object>>();
    public List<HashMap<String, Object>> dayThreeSlots = new ArrayList<HashMap<String, Object>>();
   
    /**
     * The header's horizontal scroll view, registered first in scrollViews by setUpTimetable.
     */
    MySelectNewHScrollView mainScrollView;
    /**
     * The scroll view that scrollOthersTo leaves alone, so the view being dragged is not also
     * smooth-scrolled back.
     */
    public MySelectNewHScrollView scrollSource;
    /**
     * Every horizontal scroll view whose offset is kept in step: the header first, then one per
     * row that the adapter inflates.
     */
    protected List<MySelectNewHScrollView> scrollViews = new ArrayList<MySelectNewHScrollView>();

    public List<HashMap<String, Object>> dayFourSlots = new ArrayList<HashMap<String, Object>>();
    public List<HashMap<String, Object>> dayFiveSlots = new ArrayList<HashMap<String, Object>>();
   
    /**
     * Index of the current half-hour slot, computed in setUpTimetable. Rows at or below it in the
     * first day column are blanked by getView.
     */
    int nowSlotIndex = 0;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        viewModel = new SelectTimePresenter(this);
        binding = DataBindingUtil.setContentView(this,R.layout.activity_select_time_tab);
        getBinding().setModel(getViewModel());
        // Cleared before the lists are added so the five days always sit at positions 0 to 4.
        dayColumns.clear();
        setTitle(R.string.Selecttimeunit);
        dayColumns.add(dayOneSlots);
        dayColumns.add(dayTwoSlots);
        dayColumns.add(dayThreeSlots);
        dayColumns.add(dayFourSlots);
        dayColumns.add(dayFiveSlots);
        // The loading dialog stays up until addScrollView first runs, which happens when the
        // adapter inflates its first row.
        showProgress(getString(R.string.load_more_text));

        SelectTimePresenter selectTimePresenter = getViewModel();
        // Loading runs as a task, so the slot lists are still empty when onCreate returns.
        new TimetableLoadTask(selectTimePresenter).execute();
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("SelectTimeTabActivity");
        MobclickAgent.onPause(this);
    }

    /**
     * Brings every registered scroll view to the same offset, skipping scrollSource. The header
     * therefore moves together with each row.
     */
    public final void scrollOthersTo(int x, int y) {
        for (MySelectNewHScrollView scrollView : scrollViews) {
            if (SelectTimeTabActivity.this.scrollSource != scrollView) {
                scrollView.smoothScrollTo(x, y);
            }
        }
    }

    /**
     * Builds the timetable: it sets the day headers, computes the current
     * slot and attaches the adapter. The slot lists should be filled before it runs, because the
     * adapter reads them on the first layout pass.
     */
    public final void setUpTimetable() {
        // Turns the current time into a half-hour slot index: hour times two, plus one from minute
        // 30 on. For example, 14:45 gives 14 * 2 + 1 = 29.
        Date day = new Date();
        SimpleDateFormat df = new SimpleDateFormat("HH:mm");
        String day2 = df.format(day);
        String timeText = day2 + "";
        String hourtTime = timeText.split(":")[0];
        String minuteTime = timeText.split(":")[1];
        int houtnum = Integer.parseInt(hourtTime);
        int minutenum = Integer.parseInt(minuteTime);
        // At hour 0 the multiplication is skipped and nowSlotIndex keeps its earlier value, which
        // is 0 on the first call. 00:40 then gives 1.
        if (houtnum > 0) {
            nowSlotIndex = houtnum * 2;
        }
        if (minutenum >= 30) {
            nowSlotIndex = nowSlotIndex + 1;
        }


        // These five header views are indexed by day position, matching the five slot columns in
        // each row.
        TextView[] dayLabelViews = new TextView[5];
        dayLabelViews[0] = (TextView) SelectTimeTabActivity.this.findViewById(R.id.textView2);
        dayLabelViews[1] = (TextView) SelectTimeTabActivity.this.findViewById(R.id.textView3);
        dayLabelViews[2] = (TextView) SelectTimeTabActivity.this.findViewById(R.id.textView4);
        dayLabelViews[3] = (TextView) SelectTimeTabActivity.this.findViewById(R.id.textView5);
        dayLabelViews[4] = (TextView) SelectTimeTabActivity.this.findViewById(R.id.textView6);
        dayLabels = DateUtil.getDayLabels();

        for (int i = 0; i < dayLabels.size(); i++) {
            dayLabelViews[i].setText(dayLabels.get(i));
        }

        // The header scroll view is added to scrollViews before the adapter exists, so rows
        // inflated later copy its offset through addScrollView.
        mainScrollView = (MySelectNewHScrollView) SelectTimeTabActivity.this.findViewById(R.id.horizontalScrollView1);
        scrollViews.add(mainScrollView);
        getBinding().head.setFocusable(true);
        getBinding().head.setClickable(true);
        (getBinding().head).setOnTouchListener(new ScrollTouchListener());
        (getBinding().listView).setOnTouchListener(new ScrollTouchListener());
        // Attaching the adapter triggers the first getView calls, which read all five day lists at
        // each row index.
        timeAdapter = new TimeTableAdapter(this);
        (getBinding().listView).setAdapter(timeAdapter);
        (getBinding().listView).setSelection(0);
        // Starts the header at the left edge. Rows inflated afterwards copy the last registered
        // offset, and that stays 0 until the user scrolls.
        mainScrollView.scrollTo(0, 0);
    }
    TimeTableAdapter timeAdapter;

    @Override
    public void onResume() {
        super.onResume();
        MobclickAgent.onPageStart("SelectTimeTabActivity");
        MobclickAgent.onResume(SelectTimeTabActivity.this);
    }

    /**
     * Forwards touches on the header and on the list to the header's scroll view, so a drag
     * anywhere moves the header horizontally.
     */
    final class ScrollTouchListener implements View.OnTouchListener {
        @Override
        public boolean onTouch(View v, MotionEvent event) {
            MySelectNewHScrollView headSrcrollView = (MySelectNewHScrollView) ((getBinding().head)
                    .findViewById(R.id.horizontalScrollView1));
            headSrcrollView.onTouchEvent(event);

            // Returning false leaves the event to the touched view as well, so the list still
            // scrolls vertically and rows still get clicks.
            return false;
        }
    }


    /**
     * One row per entry of dayOneSlots. Each row shows a time label and five day cells filled by
     * bindSlot.
     */
    public final class TimeTableAdapter extends BaseAdapter {
        /**
         * Caches the views of an inflated row so that a recycled convertView is rebound without
         * new lookups.
         */
        final class SlotViewHolder {

            HorizontalScrollView rowScroll;
            LinearLayout slotLayoutOne;
            LinearLayout slotLayoutTwo;
            LinearLayout slotLayoutThree;
            LinearLayout slotLayoutFour;
            LinearLayout slotLayoutFive;
            TextView dateLabel;
            TextView countLabel;
            TextView dayLabelTwo;
            TextView dayLabelThree;
            TextView dayLabelFour;
            TextView dayLabelFive;
            TextView dayLabelSix;
            TextView slotOneText;
            TextView slotTwoText;
            TextView slotThreeText;
            TextView slotFourText;
            TextView slotFiveText;

            ImageView slotOneIconA;
            ImageView slotOneIconB;
           
            ImageView slotTwoIconA;
            ImageView slotTwoIconB;

            ImageView slotThreeIconA;
            ImageView slotThreeIconB;

            ImageView slotFourIconA;
            ImageView slotFourIconB;

            ImageView slotFiveIconA;
            ImageView slotFiveIconB;
           
        }

        LayoutInflater inflater;
        int layoutRes = R.layout.select_time_table_layout;

        /**
         * Collects each holder as it is created. The list only grows, once per inflated row.
         */
        public List<SlotViewHolder> holders = new ArrayList<SlotViewHolder>();

        public TimeTableAdapter(Context context) {
            inflater = LayoutInflater.from(context);
        }

        @Override
        public int getCount() {
            // Row count comes from the first day only. getView indexes the other four lists with
            // the same position, so they need at least this many entries.
            return dayOneSlots.size();
        }

        @Override
        public Object getItem(int i) {
            return dayOneSlots.get(i);
        }

        @Override
        public long getItemId(int i) {
            return i;
        }

        @Override
        public View getView(final int i, View convertView, ViewGroup viewGroup) {
            SlotViewHolder holder;
            if (convertView == null) {
                // Inflation and scroll-view registration happen under the activity lock, so
                // scrollViews and holders are appended one row at a time.
                synchronized (SelectTimeTabActivity.this) {
                    convertView = inflater.inflate(layoutRes, null);
                    holder = new SlotViewHolder();
                    MySelectNewHScrollView currentScrollView = (MySelectNewHScrollView) convertView
                            .findViewById(R.id.horizontalScrollView1);
                    // The new row's scroll view is registered before it is returned, so it starts
                    // at the shared horizontal offset and follows later scrolls.
                    addScrollView(currentScrollView);
                    holder.slotLayoutOne = (LinearLayout) convertView.findViewById(R.id.linare_view_one);

                    holder.slotLayoutTwo = (LinearLayout) convertView.findViewById(R.id.linare_view_two);
                    holder.slotLayoutThree = (LinearLayout) convertView.findViewById(R.id.linare_view_three);

                    holder.slotLayoutFour = (LinearLayout) convertView.findViewById(R.id.linare_view_four);
                    holder.slotLayoutFive = (LinearLayout) convertView.findViewById(R.id.linare_view_five);

                    holder.rowScroll = currentScrollView;
                    holder.dateLabel = (TextView) convertView.findViewById(R.id.textView1);
                    holder.countLabel = (TextView) convertView.findViewById(R.id.textViews1s);

                    holder.dayLabelTwo = (TextView) convertView.findViewById(R.id.textView2);
                    holder.dayLabelThree = (TextView) convertView.findViewById(R.id.textView3);
                    holder.dayLabelFour = (TextView) convertView.findViewById(R.id.textView4);
                    holder.dayLabelFive = (TextView) convertView.findViewById(R.id.textView5);
                    holder.dayLabelSix = (TextView) convertView.findViewById(R.id.textView6);

                    holder.slotOneText = (TextView) convertView.findViewById(R.id.timetable_one);
                    holder.slotTwoText = (TextView) convertView.findViewById(R.id.timetable_two);
                    holder.slotThreeText = (TextView) convertView.findViewById(R.id.timetable_three);
                    holder.slotFourText = (TextView) convertView.findViewById(R.id.timetable_four);
                    holder.slotFiveText = (TextView) convertView.findViewById(R.id.timetable_five);

                    holder.slotOneIconA = (ImageView) convertView.findViewById(R.id.time_table_one_img_1);
                    holder.slotOneIconB = (ImageView) convertView.findViewById(R.id.time_table_one_img_2);
                   
                    holder.slotTwoIconA = (ImageView) convertView.findViewById(R.id.time_table_two_img_1);
                    holder.slotTwoIconB = (ImageView) convertView.findViewById(R.id.time_table_two_img_2);

                    holder.slotThreeIconA = (ImageView) convertView.findViewById(R.id.time_table_three_img_1);
                    holder.slotThreeIconB = (ImageView) convertView.findViewById(R.id.time_table_three_img_2);

                    holder.slotFourIconA = (ImageView) convertView.findViewById(R.id.time_table_four_img_1);
                    holder.slotFourIconB = (ImageView) convertView.findViewById(R.id.time_table_four_img_2);
                   
                    holder.slotFiveIconA = (ImageView) convertView.findViewById(R.id.time_table_five_img_1);
                    holder.slotFiveIconB = (ImageView) convertView.findViewById(R.id.time_table_five_img_2);
                   
                    convertView.setTag(holder);
                    holders.add(holder);
                }
            } else {
                holder = (SlotViewHolder) convertView.getTag();
            }

            // The row layout reuses the header's day-label ids. These copies are hidden so only
            // the header shows the day names.
            holder.dayLabelTwo.setVisibility(View.GONE);
            holder.dayLabelThree.setVisibility(View.GONE);
            holder.dayLabelFour.setVisibility(View.GONE);
            holder.dayLabelFive.setVisibility(View.GONE);
            holder.dayLabelSix.setVisibility(View.GONE);

            // A recycled row may carry settings from an earlier position, so all five cells are
            // made visible again before binding.
            holder.slotLayoutOne.setVisibility(View.VISIBLE);
            holder.slotLayoutTwo.setVisibility(View.VISIBLE);
            holder.slotLayoutThree.setVisibility(View.VISIBLE);
            holder.slotLayoutFour.setVisibility(View.VISIBLE);
            holder.slotLayoutFive.setVisibility(View.VISIBLE);

            // The row's time label comes from the first day's begin value, so the same row index
            // must mean the same time in every day list.
            HashMap<String, Object> everyDay = dayOneSlots.get(i);
            String begin = everyDay.get("begin").toString();
            holder.dateLabel.setText(StringUtil.formatHourMinute(begin));

            dayOneSlots.size();

            // bindSlot resets each cell's icons, count, tag and background, so a recycled row
            // shows nothing from its previous position.
            bindSlot(holder.slotLayoutOne, holder.slotOneIconA, holder.slotOneIconB, holder.slotOneText,
                    dayOneSlots, i);
            bindSlot(holder.slotLayoutTwo, holder.slotTwoIconA, holder.slotTwoIconB, holder.slotTwoText,
                    dayTwoSlots, i);
            bindSlot(holder.slotLayoutThree, holder.slotThreeIconA, holder.slotThreeIconB, holder.slotThreeText,
                    dayThreeSlots, i);
            bindSlot(holder.slotLayoutFour, holder.slotFourIconA, holder.slotFourIconB, holder.slotFourText,
                    dayFourSlots, i);

            bindSlot(holder.slotLayoutFive, holder.slotFiveIconA, holder.slotFiveIconB, holder.slotFiveText,
                    dayFiveSlots, i);

            // Runs after bindSlot on purpose, since bindSlot sets the first cell's tag and
            // visibility again. Slots up to the current one in the first column become white,
            // empty and tagged "2", a tag the click handler ignores.
            if (i <= nowSlotIndex) {
                holder.slotOneText.setVisibility(View.GONE);
                holder.slotLayoutOne.setBackgroundResource(R.color.white);
                holder.slotLayoutOne.setTag("2");
                holder.slotOneIconA.setVisibility(View.GONE);
                holder.slotOneIconB.setVisibility(View.GONE);
            }

            return convertView;
        }

    }
   
    /**
     * Renders one day cell from slotRow[i] and installs its click handler. The cell's tag records
     * its state for onClick: "0" free, "1" booked, "2" past (set by getView), "3" unavailable.
     */
    public final void bindSlot(final LinearLayout layout, final ImageView iconA, final ImageView iconB,
            final TextView countTextView, final List<HashMap<String, Object>> slotRow, final int i) {
        final HashMap<String, Object> slotMap = slotRow.get(i);
        // Reset first, because the branches below only switch elements on.
        iconA.setVisibility(View.GONE);
        iconB.setVisibility(View.GONE);
        countTextView.setVisibility(View.GONE);
        countTextView.setText("");
        layout.setTag("0");
        // Status "0" marks a free slot whose appointments get inspected. Any other status makes
        // the cell unavailable and red.
        String status = slotMap.get("status").toString();
        // free time
        if (status.equals("0")) {
            layout.setBackgroundResource(R.color.greenshen);
            try {
                // The appointments value is parsed as a JSON array text. An empty array leaves the
                // cell green with tag "0".
                JSONArray arrayAppMent = new JSONArray(slotMap.get("appointments").toString());
                if (arrayAppMent.length() > 0) {
                    int sendNum = 0;
                    // Stays true until a confirmed appointment (status "4") is found. After that,
                    // pending entries are no longer counted.
                    boolean appointAble = true;
                    for (int j = 0; j < arrayAppMent.length(); j++) {
                        String appointStatus = arrayAppMent.getJSONObject(j).getString("status");
                        // A pending appointment whose rid is the current member counts as received
                        // (icon B). Any other pending appointment counts as sent (icon A).
                        if (appointAble && appointStatus.equals("0")) {
                            if (arrayAppMent.getJSONObject(j).getString("rid").toString()
                                    .equals(Application.instance2.getMemberId())) {
                                iconB.setImageResource(R.drawable.received_icon);
                                iconB.setVisibility(View.VISIBLE);
                                sendNum++;
                                countTextView.setVisibility(View.VISIBLE);
                            } else {
                                // Clearing Glide on icon A stops an avatar load started for this
                                // recycled view from replacing the sent icon.
                                Glide.clear(iconA);
                                iconA.setPadding(0, 0, 0, 0);
                                iconA.setImageResource(R.drawable.sends_icon);
                                iconA.setVisibility(View.VISIBLE);
                                sendNum++;
                                countTextView.setVisibility(View.VISIBLE);
                            }
                        }
                        // A confirmed appointment shows the other party's avatar: sAvatar when the
                        // current member is the receiver, rAvatar otherwise.
                        if (appointStatus.equals("4")) {
                            String imgurl;
                            if (arrayAppMent.getJSONObject(j).getString("rid").toString()
                                    .equals(Application.instance2.getMemberId())) {
                                imgurl = arrayAppMent.getJSONObject(j).getString("sAvatar").toString();
                            } else {
                                imgurl = arrayAppMent.getJSONObject(j).getString("rAvatar").toString();
                            }
                            // Stores the appointment id under a second tag key; the booked branch
                            // of onClick reads it to open the details screen.
                            layout.setTag(R.string.about, arrayAppMent.getJSONObject(j).getString("id").toString());
                            int iconHeight = 100;
                            int iconWidth = 100;

                            Integer iconWidthInteger = iconWidth;
                            Integer iconHeightInteger = iconHeight;
                            Integer placeholderInteger = 100;
                            String imgurls = MediaFiles.buildImageUrl(imgurl);
                            // Falls back to a bundled drawable when the built URL is not usable.
                            if (StringUtil.isUsableString(imgurls)) {
                                Glide.with(SelectTimeTabActivity.this).load(imgurls).into(iconA);
                            } else {
                                Glide.with(SelectTimeTabActivity.this).load(R.drawable.chan_icons).into(iconA);
                            }
                            iconA.setVisibility(View.VISIBLE);
                            iconA.setPadding(0, 7, 0, 7);
                            layout.setBackgroundResource(R.color.white);
                            // The cell becomes booked. A later pending entry is skipped, but a
                            // later status "4" entry still overwrites the avatar and id.
                            appointAble = false;
                        }
                    }
                    // The count only covers pending entries seen before any confirmed one. For
                    // example, [pending, pending] shows "2".
                    if (sendNum > 0) {
                        countTextView.setText(String.valueOf(sendNum));
                    }
                    // With no confirmed appointment the cell stays free and green. Pending
                    // requests only add icons and a count.
                    if (appointAble) {
                        layout.setBackgroundResource(R.color.greenshen);
                        layout.setTag("0");
                        // free
                    }
                    // has contracts
                    else {
                        // A confirmed appointment turns the cell into a booked slot, and its count
                        // text is emptied. For example, [pending, confirmed] first counts 1, then
                        // ends with an empty count and tag "1".
                        layout.setTag("1");
                        layout.setBackgroundResource(R.drawable.hot_bgs);
                        countTextView.setText("");
                    }
                }
            } catch (JSONException e1) {
                // If parsing fails, the cell keeps whatever state was set before the exception,
                // with tag "0" unless a confirmed entry was already handled.
                e1.printStackTrace();
            }

        }
        // unavailable, can be reset
        else {
            // Any status other than "0" lands here, so a status "4" slot is shown as unavailable
            // too.
            layout.setTag("3");
            layout.setBackgroundResource(R.color.red);
        }

        // The listener captures this slot's map and count view. Its action is chosen by the view's
        // tag at click time, not at bind time.
        layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String layoutTag = v.getTag().toString();
                Log.e("_________________", layoutTag + "_________ v.getTag()____");
                // A free cell with pending requests opens the request list. A free cell without
                // them returns its time to the caller straight away.
                if (layoutTag.equals("0")) {
                    String stas = slotMap.get("status").toString();
                    Log.e("_________________", stas + "_________stas____");
                    if (stas.equals("0") || stas.equals("4")) {
                        // Non-empty count text means pending requests were counted in bindSlot.
                        if (countTextView.getText().toString().length() > 0) {
                            // Length over 3 excludes an empty array "[]", which has 2 characters.
                            if (slotMap.get("appointments").toString().length() > 3) {
                                Intent intent = new Intent(SelectTimeTabActivity.this, AgreedListActivity.class);
                                intent.putExtra("appointments", slotMap.get("appointments").toString());
                                intent.putExtra("begin", slotMap.get("begin").toString());
                                intent.putExtra("end", slotMap.get("end").toString());
                                intent.putExtra("activity", "SelectTimeTabActivity");
                                startActivityForResult(intent, 0);
                            } else {
                                // Result code 199 carries the chosen begin and end back to the
                                // activity that started this one.
                                Intent oneIntent = new Intent();
                                oneIntent.putExtra("begin", slotMap.get("begin").toString());
                                oneIntent.putExtra("end", slotMap.get("end").toString());
                                setResult(199, oneIntent);
                                finish();
                               
                            }

                        } else {
                            Intent oneIntent = new Intent();
                            oneIntent.putExtra("begin", slotMap.get("begin").toString());
                            oneIntent.putExtra("end", slotMap.get("end").toString());
                            setResult(199, oneIntent);
                            finish();
                          
                        }
                    }
                   
                } else if (layoutTag.equals("1")) {
                    // Opens the details screen with the appointment id that bindSlot stored under
                    // R.string.about.
                    if (slotMap.get("appointments").toString().length() > 3) {
                        startActivity(
                                new Intent(SelectTimeTabActivity.this, ContractdetailsActivity.class)
                                        .putExtra("id", v.getTag(R.string.about).toString()));
                    }
                } else if (layoutTag.equals("2")) {

                } else if (layoutTag.equals("3")) {
                    // Unavailable cells show a dialog that offers to make the slot available
                    // again.
                    alertFrom(SelectTimeTabActivity.this, getString(R.string.Forthisimeunityouwillunavailableasyouset),
                            slotMap.get("begin").toString(), slotMap.get("end").toString());
                }
            }
        });

    }


    /**
     * Builds the reset dialog for an unavailable slot. Confirming marks the slot free on the
     * server, then returns the slot's time to the caller.
     */
    private static void alertFrom(final SelectTimeTabActivity selectTimeTabActivity, String alertMent, final String starTime,
            final String endTime) {

        final android.app.AlertDialog myDialog = new android.app.AlertDialog.Builder(selectTimeTabActivity, R.style.newdialgsss).create();
        // The dialog can only be closed through its two buttons.
        myDialog.setCanceledOnTouchOutside(false);
        myDialog.show();
        Window window = myDialog.getWindow();
        // The custom layout is set after show(), so it replaces the dialog's default content
        // instead of being replaced by it.
        window.setContentView(R.layout.alertdialog_activity);

        TextView text = (TextView) window.findViewById(R.id.alerdialg_text);
        text.setText(alertMent);
        ((TextView) window.findViewById(R.id.quxiaos))
                .setTextColor(selectTimeTabActivity.getResources().getColor(R.color.text_color));
        ((TextView) window.findViewById(R.id.quxiaos)).setBackgroundResource(R.drawable.edit_text_bgs);

        View button = window.findViewById(R.id.quxiaos);
        // The cancel button only closes the dialog; the slot stays unavailable.
        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                myDialog.dismiss();
            }
        });

        ((TextView) window.findViewById(R.id.queren)).setText(R.string.Resetasvailable);

        ((TextView) window.findViewById(R.id.queren)).setBackgroundResource(R.drawable.yellow_btn_bg);
        ((TextView) window.findViewById(R.id.queren))
                .setTextColor(selectTimeTabActivity.getResources().getColor(R.color.white));
        View gomyDialog = window.findViewById(R.id.queren);
        gomyDialog.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // The update runs as a task. The slot's time goes back to the caller once the task
                // delivers its result.
                new RxTask<String>() {
                    @Override
                    public void work(Subscriber<? super String> subscriber) throws Throwable {
                        // Sends status "0", the same value bindSlot treats as a free slot.
                        SingletonCache.getInstance(MemberInteractor.class).updateAppointmentTimetable(starTime, endTime, "0");

                        subscriber.onNext("");
                    }

                    @Override
                    public void onResult(String s) {

                        // Returns the reset slot with the same result code 199 used for a direct
                        // choice.
                        Intent oneIntent = new Intent();
                        oneIntent.putExtra("begin", starTime);
                        oneIntent.putExtra("end", endTime);
                        selectTimeTabActivity.setResult(199, oneIntent);
                        selectTimeTabActivity.finish();
                    }

                }.execute();

                // The dialog closes right away without waiting for the update task.
                myDialog.dismiss();
            }
        });

    }

   
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        // A 199 result from the request list is forwarded to this activity's caller, so a time
        // chosen there ends both screens.
        if (resultCode == 199) {
            // Copies begin and end onto the same intent, whose extras already hold those values.
            intent.putExtra("begin", intent.getStringExtra("begin"));
            intent.putExtra("end", intent.getStringExtra("end"));
            setResult(199, intent);
            finish();
        }
    }
   

    /**
     * Registers a row's scroll view and aligns it with the offset of the most recently registered
     * view, so new rows match the header's position.
     */
    public final void addScrollView(final MySelectNewHScrollView currentScrollView) {
        if (!scrollViews.isEmpty()) {
            final int scrollX = scrollViews.get(scrollViews.size() - 1).getScrollX();
            // The scroll is posted to the list so it runs once the new row is laid out. Before
            // layout the view has no content width to scroll through.
            if (scrollX != 0) {
                (getBinding().listView).post(new Runnable() {
                    @Override
                    public void run() {
                        currentScrollView.scrollTo(scrollX, 0);
                    }
                });
            }
        }
        // Added after the offset is read, so the offset comes from an earlier view and not from
        // the new one.
        scrollViews.add(currentScrollView);
        // Runs on every inflated row. Only the first call hides the loading dialog shown in
        // onCreate.
        dismissProgress();
    }

}
