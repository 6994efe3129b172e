/*
 * Loads a paged list of popular posts from MemberInteractor.getEliteFmread inside an RxTask and
 * shows them through ReadMeAdapter4. Each JSON post becomes a HashMap row in dataList, the list
 * the adapter is built with. The pageNo field is shared by load-more, pull-to-refresh, the
 * language filter result and the response handler, and the page number the server echoes back
 * replaces it. A language filter chosen in QueryHotActivity comes back through onActivityResult
 * and reloads from page 1. When no rows are shown, a tappable prompt to publish a post appears
 * instead.
 */
package com.garvira.talkeer.presentation.view.activity.hot;

import android.content.Intent;
import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.content.res.ColorStateList;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.TextAppearanceSpan;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.garvira.framework.api.MemberInteractor;
import com.garvira.framework.api.SingletonCache;
import com.garvira.framework.model.Result;
import com.garvira.framework.util.Constants;
import com.garvira.talkeer.util.CommonUtils;
import com.garvira.framework.util.MediaFiles;
import com.garvira.framework.util.PrefStore;
import com.garvira.framework.util.RxTask;
import com.garvira.framework.util.ScreenUtils;
import com.garvira.talkeer.R;
import com.garvira.talkeer.presentation.view.activity.Dynamic.SendReadActivity;
import com.garvira.talkeer.presentation.view.activity.Dynamic.question.SendQuestionActivity;
import com.garvira.talkeer.presentation.view.activity.TalkeerBaseActivity;
import com.garvira.talkeer.presentation.view.activity.misc.LoginActivity;
import com.garvira.talkeer.presentation.view.adapter.ReadMeAdapter4;
import com.garvira.talkeer.presentation.view.widget.LoadMoreRecyclerView;
import com.garvira.talkeer.util.ToastUtils;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import rx.Subscriber;

public class HotFrmActivity extends TalkeerBaseActivity {

    LoadMoreRecyclerView recyclerView;
    SwipeRefreshLayout refreshLayout;

    ImageView essayItemIcon;
    TextView chatHomeKeyText;
    TextView noPostsText;//暂无帖子提示语
    TextView conditionText;//查询条件属性

    LinearLayout selectQuestionLayout;
    LinearLayout dynamicShareTitleLayout;

    ReadMeAdapter4 adapter;
    String languageName ="";
    /**
     * Page to request next: starts at 1, is raised by load-more, reset to 1 by refresh and by a
     * filter change, and overwritten by the pageNo the server returns.
     */
    int pageNo = 1;
    int pageSize = 10;
    /**
     * Both stay empty until QueryHotActivity returns a filter. languageId is passed unchanged to
     * each request, and languageName decides whether the empty-list prompt gets the
     * language-specific text.
     */
    String languageId ="";
    /**
     * Never reassigned, so loadPage keeps editing the same list the adapter was built with. Each
     * row is keyed by the JSON field names copied in loadPage.
     */
    List<HashMap<String, Object>> dataList = new ArrayList<>();
    /**
     * A no-argument Handler binds to the looper of the thread that constructs the activity, so
     * messages the adapter sends through adapter.handler are handled on that thread.
     */
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // Other codes are ignored. Both listed codes call toString on msg.obj, so the sender
            // must attach a non-null object.
            switch (msg.what) {
                case 2454://体验百度翻译
                    showCopyTranslationDialog(msg.obj.toString());
                    break;
                case 98989899://打开悬浮窗播放音频
                    startFloatWindow(msg.obj.toString());
                    break;
            }
        }
    };

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_hot_frm);
        setTitle(R.string.ThemostpopularPronunciationspostsTop);
        TextView tv = (TextView) findViewById(R.id.title_text);
        tv.setGravity(Gravity.LEFT | Gravity.CENTER_VERTICAL);
        tv.setSelected(true);

        adapter = new ReadMeAdapter4(dataList, this);
        recyclerView = (LoadMoreRecyclerView) findViewById(R.id.recycler_v);
        refreshLayout = (SwipeRefreshLayout) findViewById(R.id.swiprefresh_layout);
        noPostsText = (TextView) findViewById(R.id.nopostschsear);
        dynamicShareTitleLayout = (LinearLayout) findViewById(R.id.dynamic_shar_item_titless);
        selectQuestionLayout = (LinearLayout) findViewById(R.id.select_question);
        refreshLayout.setColorSchemeResources(R.color.yellow_off, R.color.yellow_on, R.color.yellow_off, R.color.yellow_on);
        chatHomeKeyText = (TextView) findViewById(R.id.chat_home_key);
        conditionText = (TextView) findViewById(R.id.tiaojian);
        essayItemIcon = (ImageView) findViewById(R.id.essay_item_icon);

        recyclerView.setLayoutManager(new LinearLayoutManager(this));

        recyclerView.setAdapter(adapter);
        // Lets the adapter's rows send the message codes that handleMessage dispatches.
        adapter.handler = handler;
        // The stored avatar path is expanded to a full URL, shown in the header icon and handed to
        // the adapter as headerUrl.
        String avatar = PrefStore.open("user_info").get2("avatar", "").toString();
        Integer width = 85;
        Integer height = 85;
        Integer radius = 98;
        String url = MediaFiles.buildImageUrl(avatar);

        Glide.with(this).load(url).into(essayItemIcon);
        adapter.headerUrl = url;
        // The page is incremented before loading so the request asks for the next page. If that
        // request fails, onResult steps pageNo back.
        recyclerView.setLoadMoreListener(new LoadMoreRecyclerView.OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                pageNo = pageNo +1;
                loadPage();
                recyclerView.setLoadMoreEnabled(true);
            }
        });
        View view1 = findViewById(R.id.dynaimic_shat_item_view);
        view1.setBackgroundResource(R.drawable.remote_recording_transition);
        AnimationDrawable background = (AnimationDrawable) view1.getBackground();
        background.start();

        refreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // The spinner is cleared as soon as loadPage returns, not when onResult runs.
                pageNo = 1;
                loadPage();
                refreshLayout.setRefreshing(false);
            }
        });

        findViewById(R.id.new_dynamic_S).setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                startActivity(new Intent(HotFrmActivity.this, SendReadActivity.class));
            }
        });

        // Sends the current filter so QueryHotActivity can show it. The reply is handled in
        // onActivityResult, which checks only the result code, not request code 887.
        findViewById(R.id.select_question).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(HotFrmActivity.this, QueryHotActivity.class);
                intent.putExtra("type", Constants.ShareType.fmr.name());
                intent.putExtra("lan_name",languageName);
                intent.putExtra("lan_id",languageId);
                startActivityForResult(intent, 887);
            }
        });

        // The first load uses pageNo 1 and an empty languageId.
        loadPage();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only result code 199 applies a new filter. Any other result, including a cancel, leaves
        // the filter and the list unchanged.
        if (resultCode == 199) {
            languageName =  data.getStringExtra("lan_name");
            languageId =  data.getStringExtra("lan_id");
            // A usable name shows the "learns" label with the language. Otherwise the labels show
            // that no filter is set.
            if (CommonUtils.isUsableString(languageName)){
                conditionText.setText(R.string.learns);
                chatHomeKeyText.setText(languageName);
            }else {
                conditionText.setText(R.string.notfiltered);
                chatHomeKeyText.setText("");
            }
            // A new filter always restarts from the first page, so old rows are cleared when the
            // response arrives.
            pageNo = 1;
            loadPage();
        }
    }

    /**
     * Page end and page start are paired with onResume so the analytics can measure time on this
     * screen.
     */
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("HotFrmActivity"); // 统计页面
        MobclickAgent.onPause(this);
    }

    public void onResume() {
        super.onResume();
        MobclickAgent.onPageStart("HotFrmActivity"); // 统计页面
        MobclickAgent.onResume(this);
    }

    /**
     * Requests page pageNo for languageId in work(), then onResult parses the Result into rows,
     * updates the paging state and toggles the empty-list prompt.
     */
    void loadPage() {
        new RxTask() {
            @Override
            public void onResult(Object data) {
                Result result = (Result) data;
                if (result.success) {
                    try {
                        JSONObject object = new JSONObject(result.data.toString());
                        Log.e("_____86_____", object.toString());
                        // Later load-more calls continue from the page the server actually
                        // returned, not from the local guess.
                        pageNo = object.getInt("pageNo");
                        // Page 1 replaces the rows and other pages append. Notifying right after
                        // the clear stops the view from keeping positions of rows that no longer
                        // exist while the new ones are parsed.
                        if (pageNo == 1)
                            dataList.clear();
                        adapter.notifyDataSetChanged();
                        JSONArray array = object.getJSONArray("datas");
                        // Fields other than shareCount and isFavorite are read with get*, which
                        // throws JSONException if one is missing. That ends the loop with earlier
                        // rows already added. shareCount defaults to "" and isFavorite to false.
                        for (int i = 0; i < array.length(); i++) {
                            HashMap<String, Object> dao = new HashMap<>();
                            JSONObject o = array.getJSONObject(i);
                            dao.put("createTime", o.getString("createTime"));
                            dao.put("lastComment", o.getString("lastComment"));
                            dao.put("likers", o.getInt("likers"));
                            dao.put("text", o.getString("text"));
                            dao.put("second", o.getInt("second"));
                            dao.put("nickname", o.getString("nickname"));
                            dao.put("subject", o.getString("subject"));
                            dao.put("liked", o.getBoolean("liked"));
                            dao.put("avatar", o.getString("avatar"));
                            dao.put("id", o.getString("id"));
                            dao.put("record", o.getString("record"));
                            dao.put("recordCount", o.getString("recordCount"));
                            dao.put("followers", o.getInt("followers"));
                            dao.put("langName", o.getString("langName"));
                            if (o.has("shareCount"))
                                dao.put("shareCount", o.getString("shareCount"));
                            else
                                dao.put("shareCount", "");
                            if (o.has("isFavorite"))
                                dao.put("isFavorite", o.getBoolean("isFavorite"));
                            else
                                dao.put("isFavorite", false);
                            dao.put("images", o.getJSONArray("images"));
                            dao.put("langId", o.getString("langId"));
                            dao.put("memberId",o.getString("memberId"));
                            dataList.add(dao);
                        }
                        // On page 1 the adapter is attached again, so the list is rebuilt from the
                        // new rows.
                        if (pageNo == 1)
                            recyclerView.setAdapter(adapter);
                        adapter.notifyDataSetChanged();
                        recyclerView.setLoadMoreEnabled(true);
                        // The prompt layout is shown only when no rows exist, such as a first page
                        // with no posts for the chosen language.
                        if (dataList.size() > 0) {
                            dynamicShareTitleLayout.setVisibility(View.GONE);
                        } else {
                            dynamicShareTitleLayout.setVisibility(View.VISIBLE);
                            if (CommonUtils.isUsableString(languageName)) {
                                int pixels = ScreenUtils.getScreenWidth();

                                // For example, a 1080 px wide screen gives a span text size of 60.
                                int textSize = pixels / 18;
                                ColorStateList textColor = ColorStateList.valueOf(0xff3A7AB3);
                                String str = getString(R.string.Iwanttobethefirstmembertopublish) + " " + languageName + " " + getString(R.string.postonlearning);
                                SpannableStringBuilder style = new SpannableStringBuilder(str);          // 设置不同字体颜色
                                if (CommonUtils.isUsableString(str)) {
                                    // The span covers the language name and the space on each side
                                    // of it. With a 12-character first string, a space, "French"
                                    // and a space, the second string starts at index 20, so the
                                    // span runs from 20-6-2=12 up to 20.
                                    style.setSpan(new TextAppearanceSpan(null, 0, textSize, textColor, null), str.indexOf(getString(R.string.postonlearning)) - languageName.length() - 2, str.indexOf(getString(R.string.postonlearning)), Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
                                }
                                noPostsText.setText(style);

                                // Tapping the prompt opens SendQuestionActivity with the current
                                // language preset. The layout listener below opens it with no
                                // extras.
                                noPostsText.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        startActivity(new Intent(HotFrmActivity.this, SendQuestionActivity.class).putExtra("lan_name", languageName).putExtra("lan_id", languageId));
                                    }
                                });
                            }
                            // Set again on every empty result. Each call replaces the previous
                            // listener.
                            dynamicShareTitleLayout.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    startActivity(new Intent(HotFrmActivity.this, SendQuestionActivity.class));
                                }
                            });
                        }
                    } catch (JSONException e) {
                        // On a parse failure the load-more indicator is stopped and the list shows
                        // whatever was added.
                        recyclerView.setLoadMoreEnabled(true);
                        adapter.notifyDataSetChanged();
                    }
                } else {
                    // Undoes the load-more increment so the next attempt asks for the same page
                    // again. Page 1 is never stepped below 1.
                    if (pageNo > 1)
                        pageNo = pageNo - 1;
                    ToastUtils.showLongToast("" + result.data.toString());
                    // After the toast, these four message codes also open the login screen. Any
                    // other failure only shows the toast.
                    if (result.message.toString().equals("0000001") || result.message.toString().equals("0000002") || result.message.toString().equals("0000003") || result.message.toString().equals("0000004")) {
                        startActivity(new Intent(HotFrmActivity.this, LoginActivity.class));
                    }
                }
            }

            @Override
            public void work(Subscriber subscriber) throws Throwable {
                // pageNo, pageSize and languageId are read when work runs, and the numbers are
                // sent as strings.
                subscriber.onNext(SingletonCache.getInstance(MemberInteractor.class).getEliteFmread(pageNo + "", pageSize + "", languageId));
            }
        }.execute();
    }
}
