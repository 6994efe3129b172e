/*
 * Lists translation posts page by page and lets the user filter them by language. loadPage fetches
 * one page through MemberInteractor.getEliteTranslations, using pageNo, pageSize and the two
 * language ids held in fields. It then parses the JSON reply into maps in posts, the list the
 * DynamicTranslationAdapter was built from. Pull-to-refresh and a returned filter both reset
 * pageNo to 1 before loading, which makes onResult clear posts; load-more asks for the next page.
 * QueryHotActivity edits the filter and hands it back through onActivityResult, and an empty page
 * shows a prompt that opens the translation composer.
 */
package com.garvira.talkeer.presentation.view.activity.hot;

import android.annotation.SuppressLint;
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
import com.garvira.framework.util.RxTask;
import com.garvira.framework.util.ScreenUtils;
import com.garvira.framework.util.PrefStore;
import com.garvira.talkeer.R;
import com.garvira.talkeer.presentation.view.activity.Dynamic.QueryConditionsActivity;
import com.garvira.talkeer.presentation.view.activity.Dynamic.translation.SendTandlation_Activity;
import com.garvira.talkeer.presentation.view.activity.TalkeerBaseActivity;
import com.garvira.talkeer.presentation.view.activity.misc.LoginActivity;
import com.garvira.talkeer.presentation.view.adapter.DynamicTranslationAdapter;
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

/**
 * 多语言翻译 热贴
 */
public class HotTransActivity extends TalkeerBaseActivity {
    LoadMoreRecyclerView recyclerView;
    SwipeRefreshLayout swipeRefreshLayout;
    DynamicTranslationAdapter adapter;
    /**
     * Filter language returned by QueryHotActivity under the lan_name and lan_id extras; both stay
     * empty when unset, and lanId is sent as the last argument of getEliteTranslations.
     */
    String lanName = "";//选择的语言
    String lanId = "";
    /**
     * Page the next loadPage requests; onResult overwrites it with the pageNo the server echoes
     * back, so after a reply it holds the last page received.
     */
    int pageNo = 1;
    int pageSize = 10;
    LinearLayout emptyLayout;
    LinearLayout selectQuestionLayout;
    TextView emptyText;
    ImageView avatarImage;
    TextView chatHomeKeyView;
    /**
     * Second filter language, from the learning and learning_id extras; learningId is passed to
     * the server just before lanId.
     */
    String learning = "";//学习的语言
    String learningId = "";
    TextView conditionsText;

    /**
     * Receives messages that the adapter posts through the handler field set in onCreate. The two
     * listed what values route msg.obj, as text, to showCopyTranslationDialog or startFloatWindow,
     * and any other value is ignored.
     */
    @SuppressLint("HandlerLeak")
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 3943:
                    // msg.obj must not be null here, since toString is called on it.
                    showCopyTranslationDialog(msg.obj.toString());
                    break;
                case 98989899:
                    startFloatWindow(msg.obj.toString());
                    break;
                default:
                    break;
            }
        }
    };
    /**
     * Rows given to the adapter's constructor; loadPage fills it with one map per post and then
     * calls notifyDataSetChanged.
     */
    List<HashMap<String, Object>> posts = new ArrayList<>();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_hot_frm);
        setTitle(R.string.ThemostpopularTranslationspostsTop);
        TextView titleLayout=(TextView)findViewById(R.id.title_text);
        titleLayout.setGravity(Gravity.LEFT|Gravity.CENTER_VERTICAL);
        titleLayout.setSelected(true);
        adapter = new DynamicTranslationAdapter(posts, this);
        recyclerView = (LoadMoreRecyclerView) findViewById(R.id.recycler_v);
        swipeRefreshLayout = (SwipeRefreshLayout) findViewById(R.id.swiprefresh_layout);
        emptyText = (TextView) findViewById(R.id.nopostschsear);
        emptyLayout = (LinearLayout) findViewById(R.id.dynamic_shar_item_titless);
        selectQuestionLayout = (LinearLayout) findViewById(R.id.select_question);
        swipeRefreshLayout.setColorSchemeResources(R.color.yellow_off, R.color.yellow_on, R.color.yellow_off, R.color.yellow_on);
        chatHomeKeyView = (TextView) findViewById(R.id.chat_home_key);
        conditionsText = (TextView) findViewById(R.id.tiaojian);
        avatarImage = (ImageView) findViewById(R.id.essay_item_icon);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setAdapter(adapter);
        // The adapter posts its messages to this activity's handler.
        adapter.handler = handler;
        // The avatar stored in the user_info preferences is turned into an image URL, loaded into
        // the header image and also given to the adapter as avatarUrl.
        PrefStore sharedPreference = PrefStore.open("user_info");
        String avatar = sharedPreference.get2("avatar", "").toString();
        Integer width  = 85;
        Integer height = 85;
        Integer thumbWidth = 98;
        final String imgUrl = MediaFiles.buildImageUrl(avatar);
        Glide.with(this).load(imgUrl).into(avatarImage);
        adapter.avatarUrl = imgUrl;
        recyclerView.setLoadMoreListener(new LoadMoreRecyclerView.OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                // Advance for the request, since loadPage reads pageNo when it is
                // called, then step back so a failed load requests this page again.
                pageNo++;
                loadPage();
                pageNo--;
                // Load-more is switched back on at once, before the reply arrives; onResult
                // enables it again after a successful or failed parse.
                recyclerView.setLoadMoreEnabled(true);
            }
        });
        // The cast to AnimationDrawable relies on this background resource being an animation
        // list; the animation starts once here.
        findViewById(R.id.dynaimic_shat_item_view).setBackgroundResource(R.drawable.remote_recording_transition);
        AnimationDrawable anim = (AnimationDrawable)findViewById(R.id.dynaimic_shat_item_view).getBackground();
        anim.start();
        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Refresh restarts at page 1 so onResult clears posts before adding rows; the
                // spinner is hidden at once rather than when the reply arrives.
                pageNo = 1;
                loadPage();
                swipeRefreshLayout.setRefreshing(false);
            }
        });


        findViewById(R.id.new_dynamic_S).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                startActivity(new Intent(HotTransActivity.this, SendTandlation_Activity.class));
            }
        });

        // Opens the filter screen with the four current filter values and the traslation type; its
        // answer comes back to onActivityResult with result code 199.
        findViewById(R.id.select_question).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(HotTransActivity.this, QueryHotActivity.class);
                intent.putExtra("type", Constants.ShareType.traslation.name());
                intent.putExtra("lan_name", lanName);
                intent.putExtra("lan_id", lanId);
                intent.putExtra("learning_id", learningId);
                intent.putExtra("learning", learning);
                startActivityForResult(intent, 887);
            }
        });

        // The first load asks for page 1 with empty filters.
        loadPage();
    }

    /**
     * Only result code 199, which QueryHotActivity sets on submit, is handled, and requestCode is
     * not checked. The label reads learning-->lanName, with the Donotspecify text for a side whose
     * id is not usable. With only learningId usable and learning "English", it shows "English-->"
     * followed by that text. When the joined ids fail the check, it shows notfiltered. Either way
     * the list reloads from page 1.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == 199) {
            lanName = data.getStringExtra("lan_name");
            lanId = data.getStringExtra("lan_id");
            learningId = data.getStringExtra("learning_id");
            learning = data.getStringExtra("learning");
            if (CommonUtils.isUsableString(lanId + learningId)) {
                String text = "";
                if (CommonUtils.isUsableString(learningId)) {
                    text += learning + "-->";
                } else {
                    text += getString(R.string.Donotspecify) + "-->";
                }
                if (CommonUtils.isUsableString(lanId)) {
                    text += lanName;
                } else {
                    text += getString(R.string.Donotspecify);
                }
                conditionsText.setText(text);
            } else {
                conditionsText.setText(R.string.notfiltered);
            }
            pageNo=1;
            loadPage();
        }
    }

    /**
     * The analytics page named after this class ends here and starts again in onResume, so each
     * time the screen is visible is counted.
     */
    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("HotTransActivity");
        MobclickAgent.onPause(this);
    }

    @Override
    public void onResume() {
        super.onResume();
        MobclickAgent.onPageStart("HotTransActivity");
        MobclickAgent.onResume(this);
    }

    /**
     * 加载当前页的翻译热帖
     */
    public final void loadPage() {
        // pageNo is read now; learningId and lanId are read when work() runs.
        final int requestPageNo = pageNo;
        // work() makes the request and emits its Result through subscriber.onNext; onResult
        // receives it and does all parsing and view updates.
        new RxTask() {
            @Override
            public void work(Subscriber subscriber) throws Throwable {
                // Page number and size are sent as decimal strings, for example "2" and "10".
                Result result = SingletonCache.getInstance(MemberInteractor.class).getEliteTranslations(requestPageNo + "", pageSize + "", learningId, lanId);
                subscriber.onNext(result);
            }

            @SuppressLint("SetTextI18n")
            @Override
            public void onResult(Object value) {
                Result result = (Result) value;
                // On success, result.data holds the JSON page text with its pageNo and datas
                // fields.
                if (result.success) {
                    try {
                        JSONObject object = new JSONObject(result.data.toString());
                        // A reply for page 1 clears posts first, so a refresh replaces the rows
                        // while later pages append to them.
                        pageNo = object.getInt("pageNo");
                        if (pageNo == 1) {
                            posts.clear();
                        }
                        JSONArray jsonArray = object.getJSONArray("datas");
                        // Every key read with getString, getInt or getBoolean is required. A
                        // missing one throws JSONException, which ends the loop and leaves rows
                        // added so far in posts.
                        for (int position = 0; position < jsonArray.length(); position++) {
                            HashMap<String, Object> hashMap = new HashMap<>();
                            JSONObject object1 = jsonArray.getJSONObject(position);
                            hashMap.put("createTime", object1.getString("createTime"));
                            hashMap.put("likers", object1.getInt("likers"));
                            hashMap.put("lastComment", object1.getString("lastComment"));
                            hashMap.put("nickname", object1.getString("nickname"));
                            hashMap.put("subject", object1.getString("subject"));
                            hashMap.put("liked", object1.getBoolean("liked"));
                            // shareCount is stored only when present, so a map may lack that key;
                            // isFavorite instead defaults to false.
                            if(object1.has("shareCount"))
                            {
                                hashMap.put("shareCount", object1.getString("shareCount"));
                            }
                            if (object1.has("isFavorite")) {
                                hashMap.put("isFavorite", object1.getBoolean("isFavorite"));
                            } else {
                                hashMap.put("isFavorite", false);
                            }
                            hashMap.put("tLangName", object1.getString("tLangName"));
                            hashMap.put("sLangId", object1.getString("sLangId"));
                            hashMap.put("avatar", object1.getString("avatar"));
                            hashMap.put("content", object1.getString("content"));
                            hashMap.put("id", object1.getString("id"));
                            hashMap.put("trans", object1.getInt("trans"));
                            hashMap.put("sLangName", object1.getString("sLangName"));
                            // images is read as text first. Only text longer than five characters
                            // is stored as a JSONArray, and anything shorter, such as "[]", is
                            // stored as the string "[]", so this key holds one of two types.
                            if (object1.getString("images").toString().length() > 5) {
                                hashMap.put("images", object1.getJSONArray("images"));
                            } else {
                                hashMap.put("images", "[]");
                            }
                            hashMap.put("tLangId", object1.getString("tLangId"));
                            hashMap.put("mid", object1.getString("mid"));
                            posts.add(hashMap);
                        }
                        // Re-attaching the adapter on page 1 makes the RecyclerView drop its
                        // current item views and bind again from the new rows.
                        if (pageNo == 1) {
                            recyclerView.setAdapter(adapter);
                        }
                        if (posts.size() > 0) {
                            emptyLayout.setVisibility(View.GONE);
                        } else {
                            emptyLayout.setVisibility(View.VISIBLE);
                            // targetName is a static field of QueryConditionsActivity, read at the
                            // moment the reply is handled.
                            String targetLanguage = QueryConditionsActivity.targetName;
                            String allLanguage = targetLanguage + learning;
                            if (CommonUtils.isUsableString(allLanguage)) {
                                // Highlighted names use a text size of one eighteenth of the
                                // screen width, e.g. 60 px on a 1080 px wide screen.
                                int tSize = ScreenUtils.getScreenWidth() / 18;
                                ColorStateList cl = ColorStateList.valueOf(0xFF3A7AB3);
                                String language = "";
                                // type becomes true only when both learning and the target name
                                // are usable, which picks the two-language sentence. Otherwise one
                                // name is shown: learning if usable, else the target.
                                boolean type = false;
                                if (CommonUtils.isUsableString(learning)) {
                                    language = learning;
                                    if (CommonUtils.isUsableString(targetLanguage)) {
                                        type = true;
                                    }
                                } else {
                                    language = targetLanguage;
                                }
                                if (!type) {
                                    String text = getString(R.string.Iwanttobethefirstmembertopublishwritre) + " "
                                            + language + " " + getString(R.string.postforlearningst);
                                    SpannableStringBuilder ssb = new SpannableStringBuilder(text);
                                    if (CommonUtils.isUsableString(text)) {
                                        // The span starts two characters before the language name
                                        // and ends where the suffix begins, covering space, name
                                        // and space. With prefix "P", name "en" and suffix "S",
                                        // the text is "P en S", indexOf gives 5 and the span runs
                                        // from 1 to 5.
                                        ssb.setSpan(new TextAppearanceSpan(null, Typeface.NORMAL, tSize, cl, null), text.indexOf(getString(R.string.postforlearningst)) - language.length() - 2, text.indexOf(getString(R.string.postforlearningst)), Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
                                    }
                                    emptyText.setText(ssb);
                                } else {
                                    String text = getString(R.string.Iwanttobethefirstmembertopublishwritre) + " "
                                            + targetLanguage + " " + getString(R.string.or) + " "
                                            + language + " " + getString(R.string.postforlearningst);
                                    SpannableStringBuilder ssb = new SpannableStringBuilder(text);
                                    if (CommonUtils.isUsableString(targetLanguage)) {
                                        // The range is measured from the prefix length. It
                                        // runs from the end of the prefix up to the
                                        // connective and covers the target name and its two
                                        // spaces.
                                        ssb.setSpan(new TextAppearanceSpan(null, Typeface.NORMAL, tSize, cl, null), getString(R.string.Iwanttobethefirstmembertopublishwritre).length(), getString(R.string.Iwanttobethefirstmembertopublishwritre).length() + targetLanguage.length() + 2, Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
                                    }
                                    if (CommonUtils.isUsableString(language)) {
                                        // The range is measured from the end of the text. It
                                        // runs up to the suffix and covers the learning name and
                                        // its two spaces.
                                        ssb.setSpan(new TextAppearanceSpan(null, Typeface.NORMAL, tSize, cl, null), text.length() - getString(R.string.postforlearningst).length() - language.length() - 2, text.length() - getString(R.string.postforlearningst).length(), Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
                                    }
                                    emptyText.setText(ssb);
                                }
                                // The prompt opens the composer with the learning pair as lan_name
                                // and lan_id, and with the target name and lanId as the yuan_
                                // extras.
                                final String finalTargetLanguage = targetLanguage;
                                emptyText.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View view) {
                                        startActivity(new Intent(HotTransActivity.this, SendTandlation_Activity.class)
                                                .putExtra("lan_name", learning)
                                                .putExtra("lan_id", learningId)
                                                .putExtra("yuan_lan_name",finalTargetLanguage)
                                                .putExtra("yuan_lan_id", lanId));
                                    }
                                });
                            }
                            // A click on the empty layout itself opens the composer with no
                            // extras.
                            emptyLayout.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View view) {
                                    startActivity(new Intent(HotTransActivity.this, SendTandlation_Activity.class));
                                }
                            });
                        }
                        // Reached only after a successful parse. The JSON error path resets the
                        // load-more flag and notifies the adapter.
                        swipeRefreshLayout.setRefreshing(false);
                        recyclerView.setLoadMoreEnabled(true);
                        adapter.notifyDataSetChanged();
                    } catch (JSONException e) {
                        recyclerView.setLoadMoreEnabled(true);
                        adapter.notifyDataSetChanged();
                    }

                } else {
                    // On failure result.data is shown as a long toast, and if result.message
                    // equals one of the four listed codes the login screen opens as well.
                    ToastUtils.showLongToast("" + result.data.toString());
                    if (result.message.toString().equals("0000001") || result.message.toString().equals("0000002") || result.message.toString().equals("0000003") || result.message.toString().equals("0000004")) {
                        startActivity(new Intent(HotTransActivity.this, LoginActivity.class));
                    }
                }

            }
        }.execute();
    }

}
