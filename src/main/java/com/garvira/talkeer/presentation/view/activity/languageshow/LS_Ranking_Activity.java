/*
 * Lists the ranking of one Language Show period and links each entry to its video detail. Ranking
 * data either arrives as a JSON array string in the json extra, along with title, end time,
 * statistics time, period and button status, or is fetched from getVideoPageByStatus with the
 * ended status, after which only rank and the contest endTime are taken. showRanking parses the
 * array into items, chooses prize or participation mode from btnStatus, fills the header texts and
 * sets the click handlers. RankingAdapter renders items and reads isPrizeMode, which showRanking
 * sets before attaching it.
 */
package com.garvira.talkeer.presentation.view.activity.languageshow;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.garvira.framework.api.MemberInteractor;
import com.garvira.framework.api.SingletonCache;
import com.garvira.framework.model.Result;
import com.garvira.talkeer.util.CommonUtils;
import com.garvira.framework.util.MediaFiles;
import com.garvira.framework.util.RxTask;
import com.garvira.talkeer.Application;
import com.garvira.talkeer.R;
import com.garvira.talkeer.presentation.view.activity.TalkeerBaseActivity;
import com.garvira.talkeer.presentation.view.widget.MyListView;
import com.garvira.talkeer.util.LogUtil;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import rx.Subscriber;

/**
 * 说明：比赛排名
 *
 */
public class LS_Ranking_Activity extends TalkeerBaseActivity {
    MyListView listView;
    String languageName = "";
    String json = "";
    /**
     * Rows shown by RankingAdapter, appended in showRanking; an item's index equals its list
     * position, which the item click handler relies on.
     */
    List<JSONObject> items = new ArrayList<>();
    /**
     * true selects prize wording, false expected-bonus wording; decided in showRanking.
     */
    boolean isPrizeMode = true;
    String endTime = "";
    /**
     * Status value sent to the server in the fetch path.
     */
    String endStatus = "end";
    String lastStatisticTime = "";
    String period = "";
    /**
     * Stays empty in the fetch path, which makes showRanking choose prize mode.
     */
    String btnStatus = "";

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_ls__ranking_);
        json = getIntent().getStringExtra("json");
        // With a usable json extra no request is made, and every header value comes from the
        // Intent.
        if (CommonUtils.isUsableString(json)) {
            /** 已传入排名数据 */
            languageName = getIntent().getStringExtra("languageName");
            setTitleText(languageName + " Language Show");
            endTime = getIntent().getStringExtra("endTime");
            lastStatisticTime = getIntent().getStringExtra("lastStatisticTime");
            period = getIntent().getStringExtra("period");
            btnStatus = getIntent().getStringExtra("btnStatus");
            showRanking();
        } else {
            /** 未传入排名数据，从接口获取 */

            final String languageId = getIntent().getStringExtra("languageId");
            period = getIntent().getStringExtra("period");
            languageName = getIntent().getStringExtra("languageName");
            setTitleText(languageName + " Language Show");
            // Requests page 1 with 2 entries of ended videos for this language and period.
            new RxTask() {
                @Override
                public void work(Subscriber s) throws Throwable {

                    s.onNext(SingletonCache.getInstance(MemberInteractor.class).getVideoPageByStatus(endStatus, languageId, period, "1", "2"));
                }

                @Override
                public void onResult(Object o) {
                    Result result = (Result) o;
                    if (result.success) {

                        try {
                            JSONObject jsonObject = new JSONObject(result.data.toString());
                            // rank and endTime are optional; when absent, json and endTime keep
                            // what the Intent gave and showRanking still runs.
                            if (jsonObject.has("rank")) {
                                json = jsonObject.getString("rank");
                            }
                            if (jsonObject.has("contest")) {
                                if (jsonObject.getJSONObject("contest").has("endTime")) {
                                    endTime = jsonObject.getJSONObject("contest").getString("endTime");
                                }
                            }
                            // Called only on success; a failed result leaves the list without an
                            // adapter.
                            showRanking();
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                }
            }.execute();
        }
    }

    public final void showRanking() {
        try {
            // A malformed array is only printed; rows parsed before the error stay in items.
            JSONArray jsonArray = new JSONArray(json);
            for (int i = 0; i < jsonArray.length(); i++) {
                JSONObject item = jsonArray.getJSONObject(i);
                items.add(item);
            }

        } catch (JSONException e) {
            e.printStackTrace();
        }
        // Prize mode unless a usable btnStatus other than ALREADY_CLOSED was passed; for example
        // PARTICIPATE gives participation mode, and an empty or missing status gives prize mode.
        if (CommonUtils.isUsableString(btnStatus) && !btnStatus.equals("ALREADY_CLOSED")) {  // 未关闭
            isPrizeMode = false;
        } else {// 已关闭或无状态
            isPrizeMode = true;
        }
        listView = (MyListView) findViewById(R.id.my_listview);
        listView.setAdapter(new RankingAdapter());
        if (isPrizeMode) {    //  获奖模式
            ((TextView) findViewById(R.id.elikestheirvideoshavewhentheco)).setText(R.string.Thelikestheirvideoshavewhenthecontestisclosed);
            // period is the only format argument of the winners title.
            String s = String.format(getString(R.string.Winnersof), period);
            ((TextView) findViewById(R.id.text_reanking_title)).setText(s);

            if (CommonUtils.isUsableString(endTime)) {
                String xx = String.format(getString(R.string.abocontestcontescontextut), CommonUtils.formatFullDateTime(endTime));
                ((TextView) findViewById(R.id.thiscontestwill)).setText(xx);

            }
        } else {    // 参赛模式
            String s = String.format(getString(R.string.Youraaaaaaageissetas), period);
            if (CommonUtils.isUsableString(endTime)) {
                String xx = String.format(getString(R.string.abocontestcontestut), CommonUtils.formatFullDateTime(endTime));
                // When a last statistics time is known, the statement starts with that time before
                // the end-time text.
                if (CommonUtils.isUsableString(lastStatisticTime)) {
                    xx = getString(R.string.thiscontestwill) + " " + CommonUtils.formatFullDateTime(lastStatisticTime) + " " + xx;
                }
                ((TextView) findViewById(R.id.thiscontestwill)).setText(xx);

            }
            ((TextView) findViewById(R.id.text_reanking_title)).setText(s);
            ((TextView) findViewById(R.id.elikestheirvideoshavewhentheco)).setText(R.string.Allparticipantshave);
        }
        // 跳转到详情页面

        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // A missing videoId leaves the extra unset but still opens the detail screen.
                JSONObject item = items.get(position);
                Intent intent = new Intent(LS_Ranking_Activity.this, LSDetailActivity.class);
                try {
                    intent.putExtra("id", item.getString("videoId"));
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                startActivity(intent);
            }
        });
        // In participation mode the extra button appears when an entry's memeberId matches the
        // current member; with several matches, the listener set last wins, so the last match's
        // videoId is used.
        if (!isPrizeMode) {
            for (int i = 0; i < items.size(); i++) {
                final JSONObject item = items.get(i);
                try {
                    // An item without the memeberId key throws and is skipped by the catch below.
                    if (item.getString("memeberId").equals(Application.instance2.getMemberId())) {
                        findViewById(R.id.MoreLikesMoreMoney).setVisibility(View.VISIBLE);
                        findViewById(R.id.MoreLikesMoreMoney).setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                Intent intent = new Intent(LS_Ranking_Activity.this, LSDetailActivity.class);
                                try {
                                    intent.putExtra("id", item.getString("videoId"));
                                    intent.putExtra("tag", "LSLikesCountWindow");
                                } catch (JSONException e) {
                                    e.printStackTrace();
                                }

                                startActivity(intent);
                            }
                        });
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * Adapter over items that reads isPrizeMode on each bind, so rows follow the mode chosen in
     * showRanking.
     */
    final class RankingAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            return items.size();
        }

        @Override
        public Object getItem(int i) {
            return items.get(i);
        }

        @Override
        public long getItemId(int i) {
            return i;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // Reuses recycled row views and inflates only when none is given.
            if (convertView == null) {
                convertView = LayoutInflater.from(LS_Ranking_Activity.this).inflate(R.layout.lsranking_item_layout, null);
            }
            JSONObject item = items.get(position);
            LogUtil.logError("__________listlist________", item.toString() + "______________________");
            try {
                // An unusable rank blanks the index so a recycled row does not keep a previous
                // number.
                if (CommonUtils.isUsableString(item.getString("rank"))) {
                    ((TextView) convertView.findViewById(R.id.text_index)).setText(item.getString("rank").toString());
                } else {
                    ((TextView) convertView.findViewById(R.id.text_index)).setText("");
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
            try {
                // The avatar path is resolved to a URL by MediaFiles and loaded into the row's
                // image by Glide.
                String imgStr = MediaFiles.resolveImageUrl(item.getString("avatar").toString());
                Glide.with(LS_Ranking_Activity.this).load(imgStr).into(((ImageView) convertView.findViewById(R.id.img_icons_ranking)));
                ((TextView) convertView.findViewById(R.id.ranking_name)).setText(item.getString("nickname"));
                ((TextView) convertView.findViewById(R.id.ranking_name_praise_count)).setText(item.getString("likeCount"));
                String price = item.getString("money") ;
                if (isPrizeMode) {
                    ((TextView) convertView.findViewById(R.id.ranking_name_jj)).setText(R.string.Prize);
                } else {
                    ((TextView) convertView.findViewById(R.id.ranking_name_jj)).setText(R.string.Expectbonuses);
                }

                // The prize label and amount show only for a usable money value; otherwise both
                // are hidden.
                if (CommonUtils.isUsableString(price)) {
                    convertView.findViewById(R.id.ranking_name_jj).setVisibility(View.VISIBLE);
                    convertView.findViewById(R.id.ranking_name_money).setVisibility(View.VISIBLE);
                    String price1 = item.getString("money");
                    // A server value of ".00" is shown as "0.00", while the USD approximation is
                    // computed from the raw money string.
                    if (price1.equals(".00")) {
                        price1 = "0.00";
                    }
                    ((TextView) convertView.findViewById(R.id.ranking_name_money)).setText(price1 + " " + getString(R.string.RMB) + " " + CommonUtils.formatUsdApprox(item.getString("money")));
                } else {
                    convertView.findViewById(R.id.ranking_name_jj).setVisibility(View.GONE);
                    convertView.findViewById(R.id.ranking_name_money).setVisibility(View.GONE);
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
            return convertView;
        }
    }
}
