/*
 * Loads the recordings made against one follow-me-read post and lets the user pick one to base a
 * new comment on. onCreate copies the post details from the launching intent into fields. An
 * RxTask then fetches one page of replies, and onResult fills the shared items list: first the
 * parent post, if it has a positive duration and a usable voice uri, then every entry in datas.
 * Only after that is the adapter attached. PronunciationAdapter reads the same items list to draw
 * rows, plays a row's voice in a float window, and passes the chosen row plus the stored post
 * fields to CreateReadMeComments. If nothing is found, or the user taps the don't-need button, it
 * goes straight to CreateReadMeComments and finishes.
 */
package com.garvira.talkeer.presentation.view.activity.Dynamic;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.garvira.framework.api.MemberInteractor;
import com.garvira.framework.api.SingletonCache;
import com.garvira.framework.model.Result;
import com.garvira.framework.util.Constants;
import com.garvira.framework.util.MediaFiles;
import com.garvira.framework.util.RxTask;
import com.garvira.framework.util.StringUtil;
import com.garvira.talkeer.R;
import com.garvira.talkeer.presentation.view.activity.TalkeerBaseActivity;
import com.garvira.talkeer.presentation.view.activity.misc.SortingActivity;
import com.garvira.talkeer.util.LogUtil;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import rx.Subscriber;

/**
 * 选择follow me read粉丝读listActivity
 */
public class PronunciatioPnracticeListActivity extends TalkeerBaseActivity {


    ListView           listView;//评论列表
    PronunciationAdapter adapter;
    String recordId="";//主贴id
    String langName="";//语言
    String images="";//语种icon
    String seconds="";//follow me read 时长
    String record="";//follow me readurl
    String text ="";//follow me readtext
    int page = 1;
    /**
     * With page 1, this asks the server for every reply in a single page; nothing here requests
     * later pages.
     */
    int    pageSize    = Integer.MAX_VALUE;
    /**
     * Rows for the adapter, in order: the optional parent entry first, then the replies in server
     * order. getView reads id, second, voice, memberId and avatar from each row, so the parent
     * entry is built with those same keys.
     */
    List<JSONObject> items = new ArrayList<>();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pronunciatio_pnractice_list);
        // getStringExtra returns null for a missing extra, so in that case these replace the empty
        // defaults with null.
        recordId = getIntent().getStringExtra("id");
        langName= getIntent().getStringExtra("langName");
        images= getIntent().getStringExtra("images");
        seconds= getIntent().getStringExtra("second");
        record= getIntent().getStringExtra("record");
        text= getIntent().getStringExtra("text");
        setTitle(R.string.Selecttherecording);
        adapter =new PronunciationAdapter();
        listView = (ListView) findViewById(R.id.list_views);//listview
        ((ImageView) findViewById(R.id.title_layout_image_view)).setImageResource(R.drawable.sorting_whit);
        findViewById(R.id.title_layout_image_view).setOnClickListener(new View.OnClickListener() {//过滤排序
            @Override
            public void onClick(View v) {
                Intent intent =new Intent(PronunciatioPnracticeListActivity.this, SortingActivity.class);
                intent.putExtra("type", Constants.ShareType.fmr.name());
                startActivity(intent);
            }
        });
        // Skips choosing a recording: it forwards the post with second "0" and an empty record,
        // then finishes so that Back does not return to this list.
        findViewById(R.id.dontneed_btn).setOnClickListener(new View.OnClickListener() {//我不需要
            @Override
            public void onClick(View v) {
                Intent intent =new Intent(PronunciatioPnracticeListActivity.this, CreateReadMeComments.class);
                intent.putExtra("id",recordId);
                intent.putExtra("langName",langName);
                intent.putExtra("images",images);
                intent.putExtra("second","0");
                intent.putExtra("record","");
                intent.putExtra("text",text);
                startActivity(intent);
                finish();
            }
        });
        // work emits the Result of getVoiceParentPage for this post id, and onResult below turns
        // it into list rows.
        new RxTask() {

            @Override
            public void work(Subscriber s) throws Throwable {
                s.onNext(SingletonCache.getInstance(MemberInteractor.class).getVoiceParentPage(page, pageSize, recordId));
            }

            @Override
            public void onResult(Object object) {
                Result result = (Result) object;
                if (result.success) {
                    try {
                        JSONObject jsonObject = new JSONObject(result.data.toString());
                        // The parent's duration decides whether the parent itself is offered. A
                        // missing key anywhere in this chain throws JSONException, which skips
                        // both the adapter setup and the empty-list redirect.
                        int s = jsonObject.getJSONObject("parent").getJSONObject("record").getInt("second");
                        JSONObject parent = new JSONObject();
                        // Example: a parent record with second 12 and a non-empty uri becomes the
                        // first row, showing 12. With second 0 the parent is left out and only the
                        // datas rows appear.
                        if (s>0){

                        parent.put("id",""+jsonObject.getJSONObject("parent").getString("id"));
                        parent.put("second", String.valueOf(s));
                        parent.put("voice", jsonObject.getJSONObject("parent").getJSONObject("record").getString("uri"));
                            parent.put("memberId", jsonObject.getJSONObject("parentMember").getString("id"));
                            parent.put("avatar", jsonObject.getJSONObject("parentMember").getString("avatar"));//主贴拿过来展示
                            // The parent row is added only when its record uri is usable, so a
                            // timed parent with no audio is still left out.
                            if(StringUtil.isUsableString(jsonObject.getJSONObject("parent").getJSONObject("record").getString("uri"))) {//有录音再展示
                                items.add(parent);//主贴
                            }
                        }
                        JSONArray array = jsonObject.getJSONArray("datas");
                        for (int i = 0; i < array.length(); i++) {
                            items.add(array.getJSONObject(i));
                        }
                        // The adapter is attached only after items is fully built, so the first
                        // layout already sees every row.
                        listView.setAdapter(adapter);
                        // With no parent row and an empty datas array there is nothing to choose.
                        // It goes on with the parent duration s (sent as an int extra) and the
                        // record url taken from the launching intent.
                        if (items.size()==0){
                            Intent intent =new Intent(PronunciatioPnracticeListActivity.this, CreateReadMeComments.class);
                            intent.putExtra("id",recordId);
                            intent.putExtra("langName",langName);
                            intent.putExtra("images",images);
                            intent.putExtra("second",s);
                            intent.putExtra("record",record);
                            intent.putExtra("text",text);
                            startActivity(intent);
                            finish();
                        }
                                        } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    // Runs on every successful Result, whether or not the parse above succeeded.
                    LogUtil.logError("__Selectfmread______________", result.data.toString());
                }

            }
        }.execute();


    }


    /**
     * Holds no state of its own; count, items and rows all come from the outer items list.
     */
    final class PronunciationAdapter extends BaseAdapter {
        @Override
        public int getCount() {
            return items.size();
        }

        @Override
        public Object getItem(int position) {
            return items.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // Recycled rows are reused as they are. Both click handlers and the duration text are
            // set again below on every call, because setOnClickListener replaces the previous
            // handler.
            if (null == convertView) {
                convertView = LayoutInflater.from(PronunciatioPnracticeListActivity.this).inflate(R.layout.pronunciaptionracticeistlayout_item, null);
            }
            // Final so that both click handlers read the row that was bound at this position.
            final JSONObject item = items.get(position);
            try {
                String avatar = item.getString("avatar");
                Integer sz = 85;
                sz = 85;
                sz = 98;
                final String url = MediaFiles.buildImageUrl(avatar);
                if (StringUtil.isUsableString(url)) {
                    Glide.with(PronunciatioPnracticeListActivity.this).load(url).into((ImageView) convertView.findViewById(R.id.pronunciaption_imagview));
                }
                convertView.findViewById(R.id.img_paly_item).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Builds the float-window request from the row id, a fixed type and the
                        // voice path, which MediaFiles turns into a download url.
                        JSONObject param = new JSONObject();
                        try {
                            param.put("id", item.getString("id"));
                            param.put("type", "FOLLOWMEREADGENDU");
                            param.put("url", MediaFiles.toDownloadUrl(item.getString("voice")));
                            startFloatWindow(param.toString());
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                });
                convertView.findViewById(R.id.prounciaotion_go).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Carries the post fields plus the chosen row's duration, voice, member id
                        // and avatar. If a row key is missing, the remaining extras are skipped
                        // but the screen still opens.
                        Intent intent = new Intent(PronunciatioPnracticeListActivity.this, CreateReadMeComments.class);
                        intent.putExtra("id",recordId);
                        intent.putExtra("langName",langName);
                        intent.putExtra("images",images);
                        intent.putExtra("text",text);
                        try {
                            intent.putExtra("second",item.getString("second"));
                            intent.putExtra("record",item.getString("voice"));
                            intent.putExtra("memberId", item.getString("memberId"));//传评论人ID
                            intent.putExtra("avatar", item.getString("avatar"));//评论人图标
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        finish();
                        startActivity(intent);
                    }
                });
                ((TextView)convertView.findViewById(R.id.pronunciaption_second)).setText(item.getString("second")+"”");
            } catch (JSONException e) {
                e.printStackTrace();
            }
            return convertView;
        }

    }
}
