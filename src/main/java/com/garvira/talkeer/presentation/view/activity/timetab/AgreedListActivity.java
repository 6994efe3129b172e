package com.garvira.talkeer.presentation.view.activity.timetab;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.garvira.framework.util.MediaFiles;
import com.garvira.framework.util.StringUtil;
import com.garvira.talkeer.Application;
import com.garvira.talkeer.R;
import com.garvira.talkeer.presentation.view.activity.TalkeerBaseActivity;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Lists the lesson requests waiting on one time unit. The begin, end and appointments (a JSON
 * array) values arrive as intent extras. A tap on a request opens its details. When the "activity"
 * extra is "SelectTimeTabActivity", the time unit itself can also be chosen: it goes back to the
 * caller with result 199 and its begin and end.
 */
public class AgreedListActivity extends TalkeerBaseActivity {
    List<JSONObject> appointments = new ArrayList<>();
    String begin = "";
    String end = "";

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_agreed_list);
        setTitle(R.string.Lessons);
        begin = getIntent().getStringExtra("begin");
        end = getIntent().getStringExtra("end");
        ((TextView) findViewById(R.id.agreed_time)).setText(getString(R.string.frosm) + " " + StringUtil.formatFullDateTime(begin)
                + "\n" + getString(R.string.reach) + " " + StringUtil.formatFullDateTime(end));
        try {
            JSONArray array = new JSONArray(getIntent().getStringExtra("appointments"));
            for (int i = 0; i < array.length(); i++) {
                appointments.add(array.getJSONObject(i));
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        ListView listView = (ListView) findViewById(R.id.agreed_list);
        listView.setAdapter(new AppointmentAdapter());
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                startActivity(new Intent(AgreedListActivity.this, ContractdetailsActivity.class)
                        .putExtra("id", appointments.get(position).optString("id")));
            }
        });
        View select = findViewById(R.id.agreed_select);
        if ("SelectTimeTabActivity".equals(getIntent().getStringExtra("activity"))) {
            select.setVisibility(View.VISIBLE);
            select.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    setResult(199, new Intent().putExtra("begin", begin).putExtra("end", end));
                    finish();
                }
            });
        } else {
            select.setVisibility(View.GONE);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        MobclickAgent.onPageStart("AgreedListActivity");
        MobclickAgent.onResume(this);
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("AgreedListActivity");
        MobclickAgent.onPause(this);
    }

    /**
     * One row per request, showing the other party and whether the request was sent or received.
     */
    final class AppointmentAdapter extends BaseAdapter {
        @Override
        public int getCount() {
            return appointments.size();
        }

        @Override
        public Object getItem(int position) {
            return appointments.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            View v = convertView;
            if (v == null) {
                v = LayoutInflater.from(AgreedListActivity.this).inflate(R.layout.agreed_list_item_layout, null);
            }
            JSONObject item = appointments.get(position);
            // The viewer sent the request when they are its sid; the row then shows the receiver.
            boolean sent = item.optString("sid").equals(Application.instance2.getMemberId());
            String avatar = item.optString(sent ? "rAvatar" : "sAvatar");
            ((TextView) v.findViewById(R.id.agreed_item_name)).setText(item.optString(sent ? "rNickname" : "sNickname"));
            String url = MediaFiles.buildImageUrl(avatar);
            if (StringUtil.isUsableString(url)) {
                Glide.with(AgreedListActivity.this).load(url).into((ImageView) v.findViewById(R.id.agreed_item_avatar));
            } else {
                Glide.with(AgreedListActivity.this).load((String) null).into((ImageView) v.findViewById(R.id.agreed_item_avatar));
            }
            ((ImageView) v.findViewById(R.id.agreed_item_type)).setImageResource(sent ? R.drawable.sends_icon : R.drawable.received_icon);
            return v;
        }
    }
}
