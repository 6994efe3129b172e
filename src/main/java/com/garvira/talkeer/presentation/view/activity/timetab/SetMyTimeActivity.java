/*
 * Shows the time slots of one day, taken from MyTimeTableActivity.allLists and picked by the index
 * extra. For today it drops every slot up to and including the current half hour. TimeSlotAdapter
 * draws each slot map from its begin, end, status and appointments entries, and decides what a tap
 * does. A tap can toggle through the presenter's showContractDialog, open ContractdetailsActivity
 * for a slot with a status "4" appointment, or open AgreedListActivity for a slot with status "0"
 * appointments. On result code 1199, onActivityResult uses the presenter's selectedPosition and
 * selectedItem to write status "1" back into that slot and rebuild the adapter.
 */
package com.garvira.talkeer.presentation.view.activity.timetab;

import android.content.Intent;
import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.ToggleButton;

import com.bumptech.glide.Glide;
import com.garvira.talkeer.util.CommonUtils;
import com.garvira.framework.util.MediaFiles;
import com.garvira.talkeer.Application;
import com.garvira.talkeer.R;
import com.garvira.talkeer.binding.TranslationListBindingBase;
import com.garvira.talkeer.presentation.booking.SetMyTimePresenter;
import com.garvira.talkeer.presentation.view.activity.TalkeerBaseActivity;
import com.umeng.analytics.MobclickAgent;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Lists one day's half-hour slots from MyTimeTableActivity.allLists. Each row can be toggled
 * through the presenter's dialog, or opened to the appointments it holds.
 */
public class SetMyTimeActivity extends TalkeerBaseActivity<SetMyTimePresenter, TranslationListBindingBase> {
    /**
     * This is the day label from the intent. onCreate compares it with the Today string to decide
     * whether past slots are dropped.
     */
    String time;
    /**
     * It starts at 0 and only onCreate raises it, so times from 00:00 to 00:29 leave it at 0.
     */
    int slotIndex;
    /**
     * For today this is a new list holding only later slots. For other days it is the same list
     * object as the timetable row, so changes made in onActivityResult also reach
     * MyTimeTableActivity.allLists.
     */
    public List<HashMap<String, Object>> timeSlots = new ArrayList<>();
    /**
     * All rows share this field, and every getView call that meets a status "4" entry overwrites
     * it. That is why the click listener copies it into a local first.
     */
    String appointmentId = "";

    /**
     * The adapter keeps the list reference it is given rather than a copy. onActivityResult edits
     * that same list and then sets a new adapter.
     */
    final class TimeSlotAdapter extends BaseAdapter {
        List<HashMap<String, Object>> items;

        public TimeSlotAdapter(List<HashMap<String, Object>> items) {
            this.items = items;
        }

        @Override
        public final int getCount() {
            return this.items.size();
        }

        @Override
        public final Object getItem(int position) {
            return this.items.get(position);
        }

        @Override
        public final long getItemId(int position) {
            return position;
        }

        @Override
        public final View getView(final int position, View convertView, ViewGroup viewGroup) {
            // Rows are recycled, so the images, toggle, count text and background that the
            // branches below may change are reset or set again for every position.
            if (convertView == null) {
                convertView = LayoutInflater.from(SetMyTimeActivity.this).inflate(R.layout.set_my_time_lit_item_layout, null);
            }
            final ImageView imageView = (ImageView) convertView.findViewById(R.id.liner_layout_img_47_one);
            final ImageView imageView2 = (ImageView) convertView.findViewById(R.id.liner_layout_img_47_two);
            final TextView textView = (TextView) convertView.findViewById(R.id.setmytime_begin_time);
            final TextView textView2 = (TextView) convertView.findViewById(R.id.setmytime_end_time);
            final TextView textView3 = (TextView) convertView.findViewById(R.id.my_time_counts);
            final LinearLayout linearLayout2 = (LinearLayout) convertView.findViewById(R.id.linear_layout23__30);
            final ToggleButton toggleButton = (ToggleButton) convertView.findViewById(R.id.linear_my_toggle__23_30);
            imageView.setVisibility(View.GONE);
            imageView2.setVisibility(View.GONE);
            toggleButton.setVisibility(View.VISIBLE);
            textView3.setText("");
            // Each slot map must hold begin, end, status and appointments. A missing key makes
            // toString() throw.
            final HashMap hashMap = this.items.get(position);
            textView.setText(CommonUtils.formatHourMinute(hashMap.get("begin").toString()));
            textView2.setText(CommonUtils.formatHourMinute(hashMap.get("end").toString()));
            // Status "0" shows the toggle on over the greenshen background; any other value shows
            // it off on red.
            if (hashMap.get("status").toString().equals("0")) {
                toggleButton.setChecked(true);
                linearLayout2.setBackgroundResource(R.color.greenshen);
            } else {
                toggleButton.setChecked(false);
                linearLayout2.setBackgroundResource(R.color.red);
            }
            final String string = hashMap.get("appointments").toString();
            linearLayout2.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (!hashMap.get("status").toString().equals("0")) {
                        // The dialog is given the opposite of the current status: "0" for a slot
                        // that is not "0", and "1" for a slot that is "0". It also gets the
                        // position, row view and map.
                        getViewModel().showContractDialog(hashMap.get("begin").toString(), hashMap.get("end").toString(), "0", position, linearLayout2, hashMap);
                        return;
                    }
                    getViewModel().showContractDialog(hashMap.get("begin").toString(), hashMap.get("end").toString(), "1", position, linearLayout2, hashMap);
                }
            });
            // A text of length 2 or less, such as "[]", is not parsed, so the row keeps only the
            // toggle state set above.
            if (string.length() > 2) {
                try {
                    final JSONArray jsonArray = new JSONArray(string);
                    // bookedIndex ends as the index of the last status "4" entry, or -1 if there is none. pendingCount
                    // counts status "0" entries, and othersPendingCount counts those whose rid is not the current
                    // user.
                    int bookedIndex = -1;
                    int pendingCount = 0;
                    int othersPendingCount = 0;
                    for (int i = 0; i < jsonArray.length(); ++i) {
                        final JSONObject jsonObject = jsonArray.getJSONObject(i);
                        if (jsonObject.getString("status").equals("4")) {
                            bookedIndex = i;
                            appointmentId = jsonObject.getString("id");
                        }
                        else if (jsonObject.getString("status").equals("0")) {
                            ++pendingCount;
                            if (!jsonObject.getString("rid").toString().equals(Application.instance2.getMemberId())) {
                                ++othersPendingCount;
                            }
                        }
                    }
                    // A status "4" entry takes precedence over pending ones. The toggle is hidden,
                    // the row turns red, and a tap opens ContractdetailsActivity for the last such
                    // entry's id. This listener replaces the toggle listener.
                    if (bookedIndex >= 0) {
                        toggleButton.setVisibility(View.INVISIBLE);
                        linearLayout2.setBackgroundColor(getResources().getColor(R.color.red));
                        String avatarPath;
                        // If the current member is the entry's rid, sAvatar is shown; otherwise
                        // rAvatar is shown.
                        if (jsonArray.getJSONObject(bookedIndex).getString("rid").toString().equals(Application.instance2.getMemberId())) {
                            avatarPath = jsonArray.getJSONObject(bookedIndex).getString("sAvatar").toString();
                        }
                        else {
                            avatarPath = jsonArray.getJSONObject(bookedIndex).getString("rAvatar").toString();
                        }
                        final String imageUrl = MediaFiles.buildImageUrl(avatarPath);
                        if (CommonUtils.isUsableString(imageUrl)) {
                            Glide.with(SetMyTimeActivity.this).load(imageUrl).into(imageView);
                        }
                        imageView.setVisibility(View.VISIBLE);
                        // The id is copied now because later rows can overwrite appointmentId
                        // before this click happens.
                        final String contractId = appointmentId;
                        linearLayout2.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                final Intent intent = new Intent(SetMyTimeActivity.this, ContractdetailsActivity.class);
                                intent.putExtra("id", contractId);
                                startActivity(intent);
                            }
                        });
                    }
                    else if (pendingCount > 0) {
                        // With no status "4" entry but some pending ones, the count is shown. The
                        // icon is sends_icon if any pending rid differs from the member, otherwise
                        // received_icon. For example, two status "0" entries, one from the member
                        // and one from someone else, give a count of 2 with sends_icon. Both
                        // branches open AgreedListActivity with the raw appointments text and the
                        // slot times.
                        textView3.setText(String.valueOf(pendingCount));
                        if (othersPendingCount > 0) {
                            Glide.with(SetMyTimeActivity.this).load(R.drawable.sends_icon).into(imageView);
                            imageView.setVisibility(View.VISIBLE);
                            linearLayout2.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View view) {
                                    final Intent intent = new Intent(SetMyTimeActivity.this, AgreedListActivity.class);
                                    intent.putExtra("appointments", hashMap.get("appointments").toString());
                                    intent.putExtra("begin", hashMap.get("begin").toString());
                                    intent.putExtra("end", hashMap.get("end").toString());
                                    startActivity(intent);
                                }
                            });
                        }
                        else {
                            Glide.with(SetMyTimeActivity.this).load(R.drawable.received_icon).into(imageView);
                            imageView.setVisibility(View.VISIBLE);
                            linearLayout2.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View view) {
                                    final Intent intent = new Intent(SetMyTimeActivity.this, AgreedListActivity.class);
                                    intent.putExtra("appointments", hashMap.get("appointments").toString());
                                    intent.putExtra("begin", hashMap.get("begin").toString());
                                    intent.putExtra("end", hashMap.get("end").toString());
                                    startActivity(intent);
                                }
                            });
                        }
                    }
                }
                catch (JSONException ex) {
                    // A malformed appointments string leaves the row as it was set before parsing.
                    // A status "4" entry read before the bad one may already have changed
                    // appointmentId.
                    ex.printStackTrace();
                }
            }
            return convertView;
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        MobclickAgent.onPageStart("SetMyTimeActivity");
        MobclickAgent.onResume(this);
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("SetMyTimeActivity");
        MobclickAgent.onPause(this);
    }

    @Override
    public void onCreate(final Bundle bundle) {
        super.onCreate(bundle);
        this.viewModel = new SetMyTimePresenter(this);
        this.binding = DataBindingUtil.setContentView(this, R.layout.activity_set_my_time);
        this.getBinding().setViewModel(this.getViewModel());
        this.time = this.getIntent().getStringExtra("time");
        // The clock time is formatted as HH:mm and split back into numbers to count half-hour
        // slots. For example, 14:45 gives 14 * 2 = 28, plus 1 because the minute is 45, so
        // slotIndex is 29.
        final Date date = new Date();
        final String format = new SimpleDateFormat("HH:mm").format(date);
        final String[] split = (format + "").split(":");
        final String hourText = split[0];
        final String minuteText = split[1];
        final int hour = Integer.parseInt(hourText);
        final int minute = Integer.parseInt(minuteText);
        // index of the current half-hour slot of the day
        if (hour > 0) {
            this.slotIndex = hour * 2;
        }
        if (minute >= 30) {
            ++this.slotIndex;
        }
        // The "index" extra is required and must parse as an integer selecting the day's row in
        // allLists.
        final int myIndex = Integer.parseInt(this.getIntent().getStringExtra("index").toString());
        // Today copies only the slots after slotIndex into the new list; with slotIndex 29,
        // copying starts at row index 30.
        if (this.time.equals(this.getString(R.string.Today))) {
            for (int i = this.slotIndex + 1; i < MyTimeTableActivity.allLists.get(myIndex).size(); ++i) {
                this.timeSlots.add(MyTimeTableActivity.allLists.get(myIndex).get(i));
            }
        }
        else {
            this.timeSlots = MyTimeTableActivity.allLists.get(myIndex);
        }
        this.setTitle(R.string.setmytimetable);
        ((TextView)this.findViewById(R.id.set_my_time_day)).setText(this.time);
        // The adapter is handed timeSlots itself, which for days other than today is the allLists
        // row.
        this.getBinding().mListView.setAdapter(new TimeSlotAdapter(this.timeSlots));
    }

    @Override
    public void onActivityResult(final int requestCode, final int resultCode, final Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        // Only result code 1199 changes anything. The slot at selectedPosition is removed and
        // selectedItem, now with status "1", is put back at the same index, so the list keeps its
        // length and order. A fresh adapter then redraws the rows.
        if (resultCode == 1199) {
            this.timeSlots.remove(this.getViewModel().selectedPosition);
            this.getViewModel().selectedItem.put("status","1");
            this.timeSlots.add(this.getViewModel().selectedPosition, this.getViewModel().selectedItem);
            this.getBinding().mListView.setAdapter(new TimeSlotAdapter(this.timeSlots));
        }
    }
}
