/*
 * Shows a paged, pull-to-refresh list of popular essays that can be filtered by one language. Each
 * page is fetched through loadPage, and its result is appended to the shared essays list that
 * HotEssayAdapter renders. The fetch starts in onCreate, and runs again on scroll-to-end, on swipe
 * refresh and after a language is picked in QueryHotActivity. The fields pageNo, lanId and lanName
 * carry the paging and filter state between these calls. The server's reply decides whether the
 * list is replaced or extended.
 */
package com.garvira.talkeer.presentation.view.activity.hot;

import android.content.Intent;
import android.content.res.ColorStateList;
import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.TextAppearanceSpan;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.garvira.framework.api.MemberInteractor;
import com.garvira.framework.api.SingletonCache;
import com.garvira.framework.model.Result;
import com.garvira.talkeer.util.CommonUtils;
import com.garvira.framework.util.Constants;
import com.garvira.framework.util.MediaFiles;
import com.garvira.framework.util.PrefStore;
import com.garvira.framework.util.RxTask;
import com.garvira.framework.util.ScreenUtils;
import com.garvira.talkeer.R;
import com.garvira.talkeer.presentation.view.activity.Dynamic.Send_Essay_Activity;
import com.garvira.talkeer.presentation.view.activity.TalkeerBaseActivity;
import com.garvira.talkeer.presentation.view.activity.misc.LoginActivity;
import com.garvira.talkeer.presentation.view.adapter.HotEssayAdapter;
import com.garvira.talkeer.presentation.view.widget.LoadMoreRecyclerView;
import com.garvira.talkeer.util.LogUtil;
import com.garvira.talkeer.util.ToastUtils;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import rx.Subscriber;

public class HotEssayActivity extends TalkeerBaseActivity {

    LoadMoreRecyclerView recyclerView;
    SwipeRefreshLayout refreshLayout;
    LinearLayout selectQuestionLayout;
    TextView conditionText;
    TextView languageText;
    HotEssayAdapter adapter;
    ImageView icon;

    LinearLayout emptyLayout;
    TextView emptyText;

    /**
     * Page to request next. Load-more raises it before fetching, and a failed fetch lowers it
     * again. A successful reply overwrites it with the server's pageNo.
     */
    int pageNo = 1;
    int pageSize = 10;
    /**
     * lanName and lanId stay empty until a filter result arrives. lanId is sent to the server as
     * is, and a usable lanName switches the header and empty-state text to the filtered wording.
     */
    String lanName = "";
    String lanId = "";

    /**
     * The adapter is given this handler in onCreate. A message with what 32545 must carry an
     * object in obj, because its toString is shown in the copy/translation dialog.
     */
    Handler handler = new Handler() {

        @Override
        public void handleMessage(android.os.Message msg) {
            super.handleMessage(msg);
            if (msg.what == 32545) {
                showCopyTranslationDialog(msg.obj.toString());
            }

        }
    };

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_hot_essay);
        setTitle(R.string.ThemostpopularWritingspostsTop);
        TextView titleView = (TextView) findViewById(R.id.title_text);
        titleView.setGravity(Gravity.LEFT | Gravity.CENTER_VERTICAL);
        titleView.setSelected(true);
        // The adapter holds the same essays list that loadPage fills, so it sees changes only
        // after notifyDataSetChanged.
        adapter = new HotEssayAdapter(essays, this);
        recyclerView = (LoadMoreRecyclerView) findViewById(R.id.recycler_v);
        refreshLayout = (SwipeRefreshLayout) findViewById(R.id.swiprefresh_layout);
        emptyText = (TextView) findViewById(R.id.nopostschsear);
        emptyLayout = (LinearLayout) findViewById(R.id.dynamic_shar_item_titless);
        selectQuestionLayout = (LinearLayout) findViewById(R.id.select_question);
        refreshLayout.setColorSchemeResources(R.color.yellow_off, R.color.yellow_on, R.color.yellow_off, R.color.yellow_on);
        languageText = (TextView) findViewById(R.id.chat_home_key);
        conditionText = (TextView) findViewById(R.id.tiaojian);
        icon = (ImageView) findViewById(R.id.essay_item_icon);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setAdapter(adapter);
        adapter.handler = handler;
        // The stored avatar is turned into a full URL and used for the header icon. It is also
        // handed to the adapter, which can then use the same URL.
        String avatar = PrefStore.open("user_info")
                .get2("avatar", "").toString();
        Integer width = 85;
        Integer height = 85;
        Integer Topwidth = 98;
        String imageUrl = MediaFiles.buildImageUrl(avatar);
        Glide.with(this).load(imageUrl).into(icon);
        adapter.imageUrl = imageUrl;
        // Scrolling to the end asks for the following page. If that request fails, pageNo is
        // stepped back, so the next scroll asks for the same page again.
        recyclerView.setLoadMoreListener(new LoadMoreRecyclerView.OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                pageNo++;
                loadPage();
                recyclerView.setLoadMoreEnabled(true);
            }
        });
        findViewById(R.id.dynaimic_shat_item_view).setBackgroundResource(R.drawable.remote_recording_transition);
        ((AnimationDrawable) findViewById(R.id.dynaimic_shat_item_view).getBackground()).start();
        // The spinner is hidden as soon as the request starts, because loadPage returns before its
        // result arrives.
        refreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                pageNo = 1;
                loadPage();
                refreshLayout.setRefreshing(false);

            }
        });
        findViewById(R.id.Hotsssnew_dynamic_S).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(HotEssayActivity.this, Send_Essay_Activity.class);
                startActivity(intent);
            }
        });
        // The current filter is passed to the picker, so it can show what is already selected. Its
        // answer comes back through onActivityResult.
        findViewById(R.id.select_question).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent queryIntent = new Intent(HotEssayActivity.this, QueryHotActivity.class);
                queryIntent.putExtra("type", Constants.ShareType.article.name());
                queryIntent.putExtra("lan_name", lanName);
                queryIntent.putExtra("lan_id", lanId);
                startActivityForResult(queryIntent, 887);
            }
        });

        loadPage();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only result code 199 is handled here, and it is expected to carry lan_name and lan_id.
        // An empty name resets the header to the unfiltered text, and the list reloads from page 1
        // either way.
        if (resultCode == 199) {
            lanName = data.getStringExtra("lan_name");
            lanId = data.getStringExtra("lan_id");
            if (CommonUtils.isUsableString(lanName)) {
                conditionText.setText(R.string.learns);
                languageText.setText(lanName);
            } else {
                conditionText.setText(R.string.notfiltered);
                languageText.setText("");
            }
            pageNo = 1;
            loadPage();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // Page timing for analytics is paired here with onPageStart in onResume, under the same
        // page name.
        MobclickAgent.onPageEnd("HotEssayActivity");
        MobclickAgent.onPause(this);
    }

    @Override
    public void onResume() {
        super.onResume();
        MobclickAgent.onPageStart("HotEssayActivity");
        MobclickAgent.onResume(this);
    }

    /**
     * Each map is one essay, with string values except the booleans isFavorite and liked. The list
     * is cleared only when the server reports page 1.
     */
    List<HashMap<String, Object>> essays = new ArrayList<>();

    // loads the current page of popular essays
    public final void loadPage() {
        // work fetches one page of elite articles, with pageNo, pageSize and lanId sent as
        // strings, and emits the Result. onResult then updates the list and the views.
        new RxTask<Result>() {
            @Override
            public final void work(Subscriber<? super Result> subscriber) throws Throwable {
                Result result = SingletonCache.getInstance(MemberInteractor.class).getEliteArticles(pageNo + "", pageSize + "", lanId);
                subscriber.onNext(result);
            }

            @Override
            public final void onResult(Result result) {
                if (result.success) {
                    LogUtil.logError("____________", result.data.toString());
                    try {
                        JSONObject jsonObject = new JSONObject(result.data.toString());
                        // The server's page number wins over the local one. If it reports page 1,
                        // the list is rebuilt from scratch rather than appended to.
                        pageNo = jsonObject.getInt("pageNo");
                        if (pageNo == 1) {
                            essays.clear();
                        }
                        // Notifying right after the clear stops the view from pointing at rows
                        // that no longer exist while the new items are parsed.
                        adapter.notifyDataSetChanged();
                        JSONArray datas = jsonObject.getJSONArray("datas");
                        for (int i = 0; i < datas.length(); i++) {
                            JSONObject hotJson = datas.getJSONObject(i);
                            HashMap<String, Object> hotMap = new HashMap<>();
                            // Every getString or getBoolean here without a has check throws
                            // JSONException when its key is missing. Items parsed before that
                            // point stay in the list.
                            hotMap.put("id", hotJson.getString("id"));
                            hotMap.put("content", hotJson.getString("content"));
                            hotMap.put("createTime", hotJson.getString("createTime") + "");
                            hotMap.put("lastComment", hotJson.getString("lastComment"));
                            hotMap.put("revisers", hotJson.getString("revisers"));
                            hotMap.put("nickname", hotJson.getString("nickname"));
                            hotMap.put("images", hotJson.getString("images"));
                            hotMap.put("avatar", hotJson.getString("avatar"));
                            // shareCount is optional and left out of the map when absent.
                            // isFavorite falls back to false instead.
                            if (hotJson.has("shareCount")) {
                                hotMap.put("shareCount", hotJson.getString("shareCount"));
                            }
                            if (hotJson.has("isFavorite")) {
                                hotMap.put("isFavorite", hotJson.getBoolean("isFavorite"));
                            } else {
                                hotMap.put("isFavorite", false);
                            }
                            hotMap.put("liked", hotJson.getBoolean("liked"));
                            hotMap.put("likers", hotJson.getString("likers") + "");
                            hotMap.put("subject", hotJson.getString("subject") + "");
                            hotMap.put("langName", hotJson.getString("langName") + "");
                            hotMap.put("langId", hotJson.getString("langId") + "");
                            hotMap.put("mid", hotJson.getString("mid") + "");
                            hotMap.put("comments", hotJson.getString("comments") + "");
                            essays.add(hotMap);
                        }
                        // On page 1 the adapter is attached again, which also resets the list's
                        // scroll position.
                        if (pageNo == 1) {
                            recyclerView.setAdapter(adapter);
                        }
                        adapter.notifyDataSetChanged();
                        recyclerView.setLoadMoreEnabled(true);
                        // A non-empty list hides the empty view and returns early. Because of that
                        // early return, the empty layout's click listener below is set only when
                        // no essays exist.
                        if (essays.size() > 0) {
                            emptyLayout.setVisibility(View.GONE);
                            return;
                        } else {
                            emptyLayout.setVisibility(View.VISIBLE);
                            if (CommonUtils.isUsableString(lanName)) {
                                // The highlight size is one eighteenth of the screen width; on a
                                // 1080-pixel-wide screen it comes to 60.
                                int s = ScreenUtils.getScreenWidth() / 18;
                                ColorStateList redColors = ColorStateList.valueOf(0xff3a7ab3);
                                // The text is built as prefix, space, lanName, space, trailing
                                // text. The span starts two characters plus the name's length
                                // before the trailing text, so it covers " name ". With a
                                // 3-character prefix and lanName "Go", the trailing text starts at
                                // index 7, and the span runs from 3 to 7. This relies on indexOf
                                // finding the trailing text first.
                                String num = getString(R.string.Iwanttobethefirstmembertopublishwrite) + " " + lanName + " " + getString(R.string.postforlearnings);
                                SpannableStringBuilder style = new SpannableStringBuilder(num);
                                if (CommonUtils.isUsableString(num)) {
                                    // highlight the language name in front of the trailing text
                                    style.setSpan(new TextAppearanceSpan(null, android.graphics.Typeface.NORMAL, s, redColors, null), num.indexOf(getString(R.string.postforlearnings)) - lanName.length() - 2, num.indexOf(getString(R.string.postforlearnings)), Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
                                }
                                emptyText.setText(style);
                                // With a filter active, tapping the text opens the writing screen
                                // with the chosen language already passed along.
                                emptyText.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        startActivity(new Intent(HotEssayActivity.this, Send_Essay_Activity.class).putExtra("lan_name", lanName).putExtra("lan_id", lanId));
                                    }
                                });
                            }
                        }

                        // Tapping anywhere on the empty layout opens the writing screen without a
                        // preset language.
                        emptyLayout.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                startActivity(new Intent(HotEssayActivity.this, Send_Essay_Activity.class));
                            }
                        });

                    } catch (JSONException e) {
                        // On malformed JSON, load-more is switched back on and whatever was parsed
                        // so far is shown. The empty-state handling is skipped.
                        recyclerView.setLoadMoreEnabled(true);
                        adapter.notifyDataSetChanged();
                    }
                } else {
                    // A failed page 1 keeps pageNo at 1. Any later page is undone, so the next
                    // load-more retries it.
                    if (pageNo > 1) pageNo--;
                    ToastUtils.showLongToast(result.data.toString() + "");
                    // These four message codes send the user to LoginActivity after the toast. Any
                    // other failure only shows the toast.
                    if (result.message.toString().equals("0000001") || result.message.toString().equals
                            ("0000002") || result.message.toString().equals("0000003") || result.message.toString().equals("0000004")) {
                        Intent intent2 = new Intent(HotEssayActivity.this, LoginActivity.class);
                        startActivity(intent2);
                    }
                }
            }
        }.execute();
    }


}
