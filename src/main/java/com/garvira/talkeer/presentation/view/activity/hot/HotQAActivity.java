/*
 * Shows a paged list of popular question posts, optionally narrowed to a language picked in
 * QueryHotActivity. onCreate binds the views, registers the refresh, load-more, filter and compose
 * listeners, and starts the first loadPage. loadPage runs the request in an RxTask and turns each
 * JSON entry into a HashMap appended to the items list that the adapter also holds; a response
 * reporting page 1 clears that list first. pageNo is the shared state: refresh and a new filter
 * reset it to 1, load-more increments it, and a failed load above page 1 decrements it. Failures
 * show a toast, and some result codes open LoginActivity.
 */
package com.garvira.talkeer.presentation.view.activity.hot;

import android.content.Intent;
import android.content.res.ColorStateList;
import android.graphics.Typeface;
import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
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
import com.garvira.framework.util.MediaFiles;
import com.garvira.framework.util.PrefStore;
import com.garvira.framework.util.RxTask;
import com.garvira.framework.util.ScreenUtils;
import com.garvira.framework.util.StringUtil;
import com.garvira.talkeer.R;
import com.garvira.talkeer.presentation.view.activity.Dynamic.question.SendQuestionActivity;
import com.garvira.talkeer.presentation.view.activity.TalkeerBaseActivity;
import com.garvira.talkeer.presentation.view.activity.misc.LoginActivity;
import com.garvira.talkeer.presentation.view.adapter.QuestionAdapter2;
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

public class HotQAActivity extends TalkeerBaseActivity {
    LoadMoreRecyclerView recyclerView;
    QuestionAdapter2 adapter;
    List<HashMap<String, Object>> items;
    /**
     * One-based page index sent with each request. After a successful parse it is replaced by the
     * page number the server reports.
     */
    int pageNo = 1;
    /**
     * Page size requested on every call; it never changes.
     */
    int pageSize = 10;
    SwipeRefreshLayout swipeRefreshLayout;
    TextView emptyText, languageText, filterText;
    ImageView avatarView;
    LinearLayout emptyLayout, selectQuestionLayout;
    /**
     * Language filter returned by QueryHotActivity. Both fields start empty and langId is sent
     * as-is with every request; both are also passed to QueryHotActivity and to
     * SendQuestionActivity.
     */
    String langName = "";
    String langId = "";

    /**
     * The no-argument Handler binds to the looper of the thread that constructs the activity.
     */
    Handler handler = new Handler() {

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // Only messages with what 3434 are handled: their obj text goes to the translation dialog. The
            // adapter receives this handler in onCreate.
            if (msg.what == 3434) {
                showCopyTranslationDialog(msg.obj.toString());
            }

        }
    };

    public HotQAActivity() {
        // The list is created before onCreate so that the adapter and the loader share the same
        // instance. The adapter shows whatever loadPage adds to or clears from it.
        items = new ArrayList<HashMap<String, Object>>();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_hot_qa);
        setTitle(R.string.ThemostpopularpostsTop);
        TextView title = (TextView) findViewById(R.id.title_text);
        title.setGravity(Gravity.LEFT | Gravity.CENTER_VERTICAL);
        title.setSelected(true);
        adapter = new QuestionAdapter2(items, this);
        recyclerView = (LoadMoreRecyclerView) findViewById(R.id.recycler_v);
        swipeRefreshLayout = (SwipeRefreshLayout) findViewById(R.id.swiprefresh_layout);
        emptyText = (TextView) findViewById(R.id.nopostschsear);
        emptyLayout = (LinearLayout) findViewById(R.id.dynamic_shar_item_titless);
        selectQuestionLayout = (LinearLayout) findViewById(R.id.select_question);
        swipeRefreshLayout.setColorSchemeResources(R.color.yellow_off, R.color.yellow_on, R.color.yellow_off, R.color.yellow_on);
        languageText = (TextView) findViewById(R.id.chat_home_key);
        filterText = (TextView) findViewById(R.id.tiaojian);
        avatarView = (ImageView) findViewById(R.id.essay_item_icon);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setAdapter(adapter);
        adapter.handler = handler;
        // Avatar path read from the "user_info" store, defaulting to empty, and turned into a full
        // URL. The same URL is loaded into the header image and given to the adapter.
        String avatar = PrefStore.of("user_info").get("avatar", "").toString();
        Integer w = 85, h = 85;
        h = 98;
        String url = MediaFiles.buildImageUrl(avatar);
        Glide.with(this).load(url).into(avatarView);
        adapter.iconUrl = url;

        // pageNo is raised before loadPage so the request asks for the next page.
        // setLoadMoreEnabled(true) runs straight after the request is scheduled, not when it
        // finishes; onResult calls it again later.
        recyclerView.setLoadMoreListener(new LoadMoreRecyclerView.OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                pageNo++;
                loadPage();
                HotQAActivity.this.recyclerView.setLoadMoreEnabled(true);


            }
        });
        // The cast below needs getBackground to return an AnimationDrawable, which rests on the
        // drawable resource set here.
        findViewById(R.id.dynaimic_shat_item_view).setBackgroundResource(R.drawable.remote_recording_transition);

        ((AnimationDrawable) findViewById(R.id.dynaimic_shat_item_view).getBackground()).start();
        // Refresh restarts at page 1 and hides the spinner at once rather than when data arrives.
        // The old rows stay until a response reporting page 1 clears the list.
        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                pageNo = 1;
                loadPage();
                swipeRefreshLayout.setRefreshing(false);
            }
        });
        findViewById(R.id.new_dynamic_S).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(HotQAActivity.this, SendQuestionActivity.class));
            }
        });
        findViewById(R.id.select_question).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(HotQAActivity.this, QueryHotActivity.class);
                intent.putExtra("type", Constants.ShareType.qa.name());
                intent.putExtra("lan_name", langName);
                intent.putExtra("lan_id", langId);
                // The request code is not checked on return; onActivityResult reacts only to
                // result code 199.
                startActivityForResult(intent, 887);
            }
        });
        loadPage();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The new language is shown, and the list is reloaded from page 1 so it is replaced rather
        // than appended to. A usable name shows the "learns" label with the name; otherwise the
        // "not filtered" label shows and the name is cleared.
        if (resultCode == 199) {

            langName = data.getStringExtra("lan_name");
            langId = data.getStringExtra("lan_id");
            if (StringUtil.isUsableString(langName)) {
                filterText.setText(R.string.learns);
                languageText.setText(langName);
            } else {
                filterText.setText(R.string.notfiltered);
                languageText.setText("");
            }
            pageNo = 1;
            loadPage();

        }
    }

    /**
     * Page tracking for analytics is paired: onPageEnd here matches onPageStart in onResume under
     * the same page name.
     */
    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("HotQAActivity");
        MobclickAgent.onPause(this);
    }

    @Override
    public void onResume() {
        super.onResume();
        MobclickAgent.onPageStart("HotQAActivity");
        MobclickAgent.onResume(this);

    }

    /**
     * work fetches one page using the current pageNo, pageSize and langId and emits the result.
     * onResult parses it into items, refreshes the adapter and toggles the empty view. pageNo is
     * read when work runs, so it reflects any change made before execute.
     */
    void loadPage() {
        new RxTask() {


            @Override
            public void onResult(Object data) {
                Result result = (Result) data;
                if (result.success) {
                    try {
                        JSONObject jo = new JSONObject(result.data.toString());
                        Log.e("_____86_____", jo.toString());

                        // Trusting the server's page number keeps pageNo in step with what was
                        // actually returned. Example: after a pull-to-refresh the response reports
                        // 1, so the list is cleared and then holds only the 10 fresh rows.
                        pageNo = jo.getInt("pageNo");
                        if (pageNo == 1) {
                            items.clear();
                        }
                        adapter.notifyDataSetChanged();
                        JSONArray jsonArray = jo.getJSONArray("datas");
                        for (int i = 0; i < jsonArray.length(); i++) {
                            JSONObject jobj = jsonArray.getJSONObject(i);
                            HashMap<String, Object> item = new HashMap<>();
                            item.put("id", jobj.getString("id"));
                            item.put("content", jobj.getString("content"));
                            item.put("createTime", jobj.getString("createTime"));
                            item.put("lastComment", jobj.getString("lastComment"));
                            item.put("likers", jobj.getInt("likers"));
                            item.put("answers", jobj.getInt("answers"));
                            // shareCount is optional; when it is absent the key is left out of the
                            // map entirely.
                            if (jobj.has("shareCount")) {
                                item.put("shareCount", jobj.getString("shareCount"));
                            }
                            // A string longer than 5 characters is taken to hold a non-empty array
                            // and is stored as a JSONArray; anything shorter, such as "[]" of
                            // length 2, is stored as the String "[]". The adapter can therefore
                            // receive either type under this key, and under images below.
                            if (jobj.getString("langNames").toString().length() > 5) {
                                item.put("langNames", jobj.getJSONArray("langNames"));
                            } else {
                                item.put("langNames", "[]");
                            }
                            // Prefixing with an empty string stores these values as Strings.
                            item.put("nickname", "" + jobj.getString("nickname"));
                            item.put("subject", "" + jobj.getString("subject"));
                            item.put("liked", jobj.getBoolean("liked"));
                            if (jobj.getString("images").toString().length() > 5) {
                                item.put("images", jobj.getJSONArray("images"));
                            } else {
                                item.put("images", "[]");
                            }
                            item.put("langIds", "" + jobj.getString("langIds"));
                            item.put("mid", "" + jobj.getString("mid"));
                            item.put("avatar", "" + jobj.getString("avatar"));
                            // isFavorite defaults to false when the server omits it.
                            if (jobj.has("isFavorite")) {
                                item.put("isFavorite", jobj.getBoolean("isFavorite"));
                            } else {
                                item.put("isFavorite", false);
                            }
                            items.add(item);
                        }
                        // On page 1 the adapter is attached again, after the list has been
                        // rebuilt.
                        if (pageNo == 1) {

                            recyclerView.setAdapter(adapter);
                        }
                        adapter.notifyDataSetChanged();
                        HotQAActivity.this.recyclerView.setLoadMoreEnabled(true);
                        // With rows present, the empty view is hidden and the method returns
                        // early, so the emptyLayout click listener below is set only while the
                        // list is empty.
                        if (items.size() > 0) {
                            emptyLayout.setVisibility(View.GONE);
                            return;
                        } else {
                            emptyLayout.setVisibility(View.VISIBLE);
                            if (StringUtil.isUsableString(langName)) {
                                // The highlight size is one eighteenth of the screen width, for
                                // example 60 on a screen 1080 wide.
                                int size = ScreenUtils.getScreenWidth() / 18;
                                ColorStateList colorStateList = ColorStateList.valueOf(0xff3a7ab3);
                                String text = getString(R.string.Iwanttobethefirstmembertopublish) + " " + langName + " " + getString(R.string.postonlearning);
                                SpannableStringBuilder style = new SpannableStringBuilder(text);

                                if (StringUtil.isUsableString(text)) {
                                    // The text is A + " " + langName + " " + B. indexOf(B) minus
                                    // the name length minus 2 gives the index of the space before
                                    // the name. Example: A of 10 characters and "English" give a
                                    // start of 10 and an end of 19, so " English " is styled.
                                    style.setSpan(new TextAppearanceSpan(null, Typeface.NORMAL, size, colorStateList, null), text.indexOf(getString(R.string.postonlearning)) - langName.length() - 2, text.indexOf(getString(R.string.postonlearning)),
                                            Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
                                }
                                emptyText.setText(style);
                                // With a filter active, tapping the prompt opens the composer
                                // preset to that language.
                                emptyText.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        startActivity(new Intent(HotQAActivity.this, SendQuestionActivity.class).putExtra("lan_name", langName).putExtra("lan_id", langId));
                                    }
                                });
                            }
                        }
                        // Tapping the empty view itself opens the composer with no language
                        // extras.
                        emptyLayout.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                startActivity(new Intent(HotQAActivity.this, SendQuestionActivity.class));
                            }
                        });
                    } catch (JSONException e) {
                        // Even on a parse error the load-more state is still finished. Any items
                        // added before the failing entry stay in the list and are shown.
                        HotQAActivity.this.recyclerView.setLoadMoreEnabled(true);
                        adapter.notifyDataSetChanged();
                        // Rolling back lets the next load-more request the same page again; page 1
                        // is never lowered.
                        if (pageNo > 1) pageNo--;
                    }
                } else {
                    if (pageNo > 1) pageNo--;
                    // The toast shows result.data as text.
                    ToastUtils.showLongToast("" + result.data.toString());
                    // These four message codes open LoginActivity after the toast.
                    if (result.message.toString().equals("0000001")
                            || result.message.toString().equals("0000002")
                            || result.message.toString().equals("0000003")
                            || result.message.toString().equals("0000004")) {
                        startActivity(new Intent(HotQAActivity.this,
                                LoginActivity.class));
                    }
                }
            }

            @Override
            public void work(Subscriber subscriber) throws Throwable {
                // pageNo and pageSize are sent as strings. The result is emitted unchanged to
                // onResult, which casts it to Result.
                subscriber.onNext(SingletonCache.getInstance(MemberInteractor.class).getEliteQa(pageNo + "", pageSize + "", langId));

            }
        }.execute();

    }
}
