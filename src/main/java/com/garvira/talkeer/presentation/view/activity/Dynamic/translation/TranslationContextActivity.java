/*
 * Shows one translation request post together with its answers and related posts. onCreate reads
 * the post id from the launch intent, wires the views and listeners, and shows a progress
 * indicator. onResume runs only while the static needReload flag is set. It fetches the post
 * detail in an RxTask, starts a second task for related feeds, fills in the header, author,
 * counters, like button and up to six images, and then calls loadTranslations for the first page
 * of answers. The Handler receives integer message codes from the adapters and dialogs, and
 * several static fields outlive each instance until onCreate or onDestroy resets them.
 */
package com.garvira.talkeer.presentation.view.activity.Dynamic.translation;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.ScrollView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.garvira.framework.api.MemberInteractor;
import com.garvira.framework.api.SingletonCache;
import com.garvira.framework.model.Result;
import com.garvira.framework.util.Constants;
import com.garvira.framework.util.MediaFiles;
import com.garvira.framework.util.RxTask;
import com.garvira.framework.util.ScreenUtils;
import com.garvira.framework.util.StringUtil;
import com.garvira.talkeer.Application;
import com.garvira.talkeer.R;
import com.garvira.talkeer.presentation.view.activity.Chat.ChatHomeActivity;
import com.garvira.talkeer.presentation.view.activity.MainActivity;
import com.garvira.talkeer.presentation.view.activity.My.Myfragment.Set.PhotoActivity;
import com.garvira.talkeer.presentation.view.activity.Dynamic.DynamicMainActivity;
import com.garvira.talkeer.presentation.view.activity.Dynamic.QueryConditionsActivity;
import com.garvira.talkeer.presentation.view.activity.TalkeerBaseActivity;
import com.garvira.talkeer.presentation.view.activity.misc.DynamicReportActivity;
import com.garvira.talkeer.presentation.view.activity.top.TopicActivity;
import com.garvira.talkeer.presentation.view.activity.User.IntroductionActivity;
import com.garvira.talkeer.presentation.view.adapter.CommentListAdapter;
import com.garvira.talkeer.presentation.view.adapter.TranslationAdapter2;
import com.garvira.talkeer.presentation.view.widget.MyListView;
import com.garvira.talkeer.presentation.view.widget.MyScrollView;
import com.garvira.talkeer.util.CommonUtils;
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

public class TranslationContextActivity extends TalkeerBaseActivity implements View.OnClickListener {

    /**
     * Static copy of the loaded post's "content" text. Each detail load in onResume overwrites it,
     * so it holds the text of whichever instance loaded last.
     */
    public static String content = "";
    /**
     * Static and reassigned in every onCreate, so a second instance replaces the id the first one
     * sees. onResume sets it back to this screen's own id. Code that must keep this screen's id
     * copies it into a final local first, as the delete message does.
     */
    public static String translationId = "";
    /**
     * Per-instance copy of the post id, taken at the end of onCreate. onResume writes it back into
     * the static field.
     */
    private String ownTranslationId = "";
    /**
     * Set from the loaded detail's "tLangName" on each load. Being static, it keeps the last
     * loaded post's target language.
     */
    public static String targetLangName = "";
    /**
     * Taken from the detail's "postIsHide" flag. The overflow menu uses it to choose between the
     * Hide and Unhide label and request, and a successful unhide sets it back to false.
     */
    public boolean hidden = false;
    ImageView mainImage;
    ImageView imageOne;
    ImageView imageTwo;
    ImageView imageThree;
    ImageView imageFour;
    ImageView imageFive;
    /**
     * Lists the answers in `translations` through CommentListAdapter. matchMoreList lists
     * `suggestions` through TranslationAdapter2.
     */
    MyListView translationList;
    CommentListAdapter translationAdapter;
    MyListView matchMoreList;
    TranslationAdapter2 suggestionAdapter;
    Button praiseButton;
    TextView praiseCount;
    /**
     * The last JSONObject in the detail response's "datas" array, or null until the first load
     * succeeds. The like toggle and the favourite toggle update it in place, so later taps read
     * the new state.
     */
    JSONObject detail;
    /**
     * Answer rows built by loadTranslations, at most six per response. Message 234324 and the
     * list's item click both index it by row position.
     */
    List<HashMap<String, Object>> translations = new ArrayList<>();
    List<HashMap<String, Object>> suggestions = new ArrayList<>();
    /**
     * Page requested from the server. Each response overwrites it with the server's own "pageNo",
     * and deleting an answer resets it to 1 before reloading.
     */
    int pageNo = 1;
    int pageSize = 10;
    /**
     * Member id ("mid") of the post's author. The overflow menu compares it with the current
     * member to decide whether to offer Delete.
     */
    String authorId = "";
    String sharedKey = "";
    /**
     * Second id from the launch intent ("translatedId" or "tid"). It is sent with translationId
     * when the detail is fetched.
     */
    String translatedId = "";
    /**
     * Receives result.code from a successful detail fetch, and message 5 clears it.
     */
    String translationTitle = "";
    /**
     * Number of answer row heights that message 5 adds up before it scrolls.
     */
    int commentCount = 0;
    /**
     * Static list of {"uri", "likeCount"} maps, one for every image of the post. It is cleared in
     * onCreate and again before each refill, so it never mixes the images of two posts.
     */
    public static List<HashMap<String, Object>> imageItems = new ArrayList<>();
    /**
     * Created without a Looper argument, so it runs on the thread that built the activity, which
     * is the main thread. It dispatches on msg.what. 3943 copies text, 5656 scrolls to the top,
     * 99999 deletes the post, 5 scrolls to an answer, and 234324 opens the action dialog for one
     * answer.
     */
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 3943: {
                    // msg.obj carries the text to offer in the copy dialog; toString() is called
                    // on it, so a null obj would throw here.
                    final String word = msg.obj.toString();
                    showCopyTranslationDialog(word);
                    break;
                }
                // loadTranslations sends this after the first page when it is called with anim
                // set, so the screen starts at the top after a fresh load.
                case 5656:
                    ScrollView scrollView = (ScrollView) findViewById(R.id.read_me_scrplview);
                    scrollView.scrollTo(0, 0);
                    break;
                // Deletes the whole post. When the task reports back, it clears
                // TranslationFragment.shouldRefresh and closes this screen.
                case 99999: {
                    final TranslationContextActivity activity = TranslationContextActivity.this;
                    final String translationId = TranslationContextActivity.translationId;
                    new RxTask() {
                        @Override
                        public void work(Subscriber subscriber) throws Throwable {
                            SingletonCache.getInstance(MemberInteractor.class).deleteTrans(translationId);
                            subscriber.onNext(null);
                        }

                        @Override
                        public void onResult(Object o) {
                            TranslationFragment.shouldRefresh = false;
                            activity.finish();
                        }
                    }.execute();
                    break;
                }
                // Scrolls down to answer number commentCount. It adds the first commentCount
                // measured row heights to the header layout's height. For example, heights 120 and
                // 80 with commentCount 2 and a 600 px header give a scroll target of 800.
                // measuredHeights must hold at least commentCount entries, or get(i) throws.
                case 5:
                    List<Integer> measuredHeights = translationAdapter.measuredHeights;
                    int count = 0;
                    for (int i = 0; i < commentCount; i++) {
                        count += measuredHeights.get(i);
                        LogUtil.logError("_______________fs____", "" + measuredHeights.get(i));
                    }
                    translationTitle = "";
                    LinearLayout layout = (LinearLayout) findViewById(R.id.activity_question_lilayout);
                    final ScrollView scrollView1 = (ScrollView) findViewById(R.id.read_me_scrplview);

                    StringUtil.animateScroll(count + layout.getHeight(), scrollView1);
                    // Also moves the list's own selection to that row. The ScrollView scroll above
                    // only moves the outer container.
                    translationList.setSelection(commentCount);

                    break;
                // msg.obj is the answer's row position as a string. parseInt throws on anything
                // that is not a number, and the position must be a valid index into translations.
                case 234324: {
                    final HashMap<String, Object> objectHashMap = translations.get(Integer.parseInt(msg.obj.toString()));

                    final TranslationContextActivity activity2 = TranslationContextActivity.this;

                    final AlertDialog dialog2 = new AlertDialog.Builder(activity2).create();
                    dialog2.setCanceledOnTouchOutside(true);
                    // show() is called before getWindow().setContentView, so the custom layout
                    // replaces the one the dialog installs when it is shown.
                    dialog2.show();

                    Window window = dialog2.getWindow();
                    window.setContentView(R.layout.dynamic_dialog_activity);

                    window.findViewById(R.id.translationss).setOnClickListener(new View.OnClickListener() {

                        @Override
                        public void onClick(View view) {
                            String word = objectHashMap.get("content").toString();
                            if (StringUtil.isUsableString(word)) {
                                showCopyTranslationDialog(word);
                            }
                            dialog2.dismiss();
                        }
                    });
                    // Delete and its divider stay visible only when the answer's "memberId" equals
                    // the current member. Otherwise both are hidden, although the delete listener
                    // below is still attached.
                    if (!objectHashMap.get("memberId").toString().equals(Application.instance2.getMemberId())) {
                        window.findViewById(R.id.delete).setVisibility(View.GONE);
                        window.findViewById(R.id.delete_view).setVisibility(View.GONE);
                    }
                    window.findViewById(R.id.delete).setOnClickListener(new View.OnClickListener() {

                        @Override
                        public void onClick(View view) {

                            // The answer id is read when the tap happens. After the delete
                            // returns, the list restarts at page 1 without the scroll animation,
                            // so loadTranslations clears and refills the rows.
                            final String id = objectHashMap.get("id").toString();
                            new RxTask() {
                                @Override
                                public void work(Subscriber subscriber) throws Throwable {
                                    SingletonCache.getInstance(MemberInteractor.class);
                                    MemberInteractor.deleteTranslation(id);
                                    subscriber.onNext(null);
                                }

                                @Override
                                public void onResult(Object o) {
                                    pageNo=1;
                                    loadTranslations(false);
                                }
                            }.execute();
                            dialog2.dismiss();
                        }
                    });
                    // Reports one answer. auditObjectType "36" is used with the post id as firstId
                    // and the answer id as secondId, while post reports elsewhere use "35" with an
                    // empty secondId.
                    window.findViewById(R.id.delete_report).setOnClickListener(new View.OnClickListener() {

                        @Override
                        public void onClick(View view) {
                            Intent intent = new Intent(activity2, DynamicReportActivity.class);
                            intent.putExtra("toId", objectHashMap.get("memberId").toString());
                            intent.putExtra("auditObjectType", "36");
                            // This reads the static translationId at the moment of the tap, and
                            // onResume has set it back to this screen's own id.
                            intent.putExtra("firstId", translationId);
                            intent.putExtra("secondId", objectHashMap.get("id").toString());
                            intent.putExtra("thirdId", "");
                            intent.putExtra("text", objectHashMap.get("content").toString());
                            intent.putExtra("imgUrl", "");
                            intent.putExtra("audioUrl", "");
                            activity2.startActivity(intent);
                            dialog2.dismiss();
                        }
                    });
                    break;
                }
            }
        }
    };
    /**
     * Static JSON array of the post's image URIs, taken from the detail. onDestroy sets it to
     * null.
     */
    public static JSONArray images;

    /**
     * onCreate and onDestroy set it to true. The first onResume clears it before loading, so later
     * resumes skip the fetch until the flag is set again.
     */
    public static boolean needReload = true;

    /**
     * This pairs with the MobclickAgent page start and resume calls in onResume, so analytics
     * measures each visible period of this screen.
     */
    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("TranslationContextActivity");
        MobclickAgent.onPause(this);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Sets needReload first, so a new instance always loads even if an earlier instance left
        // the static flag cleared.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_translation_context);
        needReload = true;
        String key = "";
        // getStringExtra returns null when "extraMap" is absent, and logging a null message can
        // throw NullPointerException. The empty catch keeps onCreate running in that case.
        try {
            key = getIntent().getStringExtra("extraMap");
            Log.e("_______________key_id____", key);
        } catch (NullPointerException e) {
        }
        // The screen accepts two launch shapes. One is a JSON "extraMap" with "translationId" and
        // "translatedId" keys, and the other is plain "id" and "tid" extras. If the JSON fails to
        // parse, the static translationId keeps whatever value it held before, and
        // ownTranslationId copies that value.
        if (StringUtil.isUsableString(key)) {
            try {
                JSONObject jsonObject = new JSONObject(key);
                translationId = jsonObject.getString("translationId");
                translatedId = jsonObject.getString("translatedId");
            } catch (JSONException e) {
                e.printStackTrace();
            }
        } else {
            translationId = getIntent().getStringExtra("id");
            try {
                translatedId = getIntent().getStringExtra("tid");
            } catch (NullPointerException e) {
            }
        }

        // This copy must come after both launch branches, so it captures the id that this instance
        // actually received.
        ownTranslationId = translationId;
        LogUtil.logError("_________onCreate_____", "_____________________" + translationId);
        setTitle(R.string.translations);

        praiseButton = (Button) findViewById(R.id.dinamic_praise);
        praiseCount = (TextView) findViewById(R.id.praise_count);

        // The list is static and may still hold another post's images, so it is emptied before
        // this post loads.
        imageItems.clear();
        matchMoreList = (MyListView) findViewById(R.id.match_more_list);
        // The suggestion adapter gets the Handler so its rows can post messages back to this
        // screen.
        suggestionAdapter = new TranslationAdapter2(suggestions, TranslationContextActivity.this);
        suggestionAdapter.messageHandler = handler;
        matchMoreList.setAdapter(suggestionAdapter);
        ImageView view = (ImageView) findViewById(R.id.title_layout_image_view);
        view.setImageResource(R.drawable.adds);

        findViewById(R.id.title_layout_image_view).setOnClickListener(this);
        // The submit control opens UpdateTanslationActivity for this post. The only exception is a
        // "types" extra equal to "HiddenbyyouActivity", which shows a toast instead. A missing or
        // different value takes the same path as a normal launch.
        findViewById(R.id.read_me_submit).setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                String types = "";
                try {
                    types = getIntent().getStringExtra("types");
                } catch (NullPointerException e) {

                }
                if (StringUtil.isUsableString(types)) {
                    if (types.equals("HiddenbyyouActivity")) {
                        ToastUtils.showLongToast(getString(R.string.Cannotaddtranslationbecauseithasbeenhidden));
                    } else {
                        startActivity(new Intent(TranslationContextActivity.this, UpdateTanslationActivity.class).putExtra("id", translationId));
                    }
                } else {
                    startActivity(new Intent(TranslationContextActivity.this, UpdateTanslationActivity.class).putExtra("id", translationId));
                }

            }
        });
        // mainId receives the post id as it stands during onCreate, and the Handler lets the
        // answer rows post messages such as 234324 back here.
        translationAdapter = new CommentListAdapter(this, translations);
        translationAdapter.mainId = translationId;
        translationAdapter.handler = handler;
        translationList = (MyListView) findViewById(R.id.dynamic_mylist_view);

        translationList.setAdapter(translationAdapter);
        // Opens the critique screen for the tapped answer, looked up by position. It passes the
        // answer's "id" and the static post id as "mainid".
        translationList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                HashMap<String, Object> transItem = translations.get(i);
                startActivity(new Intent(TranslationContextActivity.this, TranslationcriticismActivity.class)
                        .putExtra("id", transItem.get("id").toString()).putExtra("mainid", TranslationContextActivity.translationId));
            }
        });

        mainImage = (ImageView) findViewById(R.id.image_contezt);
        imageOne = (ImageView) findViewById(R.id.dinamic_layout_image_one);
        imageTwo = (ImageView) findViewById(R.id.dinamic_layout_image_two);
        imageThree = (ImageView) findViewById(R.id.dinamic_layout_image_three);
        imageFour = (ImageView) findViewById(R.id.dinamic_layout_image_for);
        imageFive = (ImageView) findViewById(R.id.dinamic_layout_image_five);
        findViewById(R.id.translationg_text).setOnClickListener(TranslationContextActivity.this);

        // The main image stays hidden until a load finds at least one image.
        mainImage.setVisibility(View.GONE);
        mainImage.setOnClickListener(this);
        imageOne.setOnClickListener(this);
        imageTwo.setOnClickListener(this);
        imageThree.setOnClickListener(this);
        imageFour.setOnClickListener(this);
        imageFive.setOnClickListener(this);
        // Both share controls call shareTranslation, which does nothing until detail has loaded.
        findViewById(R.id.trandstion_context_shar).setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                shareTranslation();
            }
        });

        findViewById(R.id.trandstion_context_shar_btn).setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                shareTranslation();
            }
        });
        // Opens the topic screen with the post id, the share type and the author's nickname and
        // avatar from detail. A missing key drops that extra and any after it, but the screen
        // still opens.
        findViewById(R.id.huati_icon_layout).setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                Intent intent = new Intent(TranslationContextActivity.this, TopicActivity.class);
                intent.putExtra("id", translationId);
                try {
                    intent.putExtra("nickname", detail.getString("nickname").toString());
                    intent.putExtra("avatar", detail.getString("avatar").toString());
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                intent.putExtra("type", Constants.ShareType.traslation.name());
                startActivity(intent);

            }
        });

        // Hides the pinned language header once the scroll offset passes the top of
        // MatchDeltailView, and shows it again above that point. For example, with the view at
        // y=900, scrolling to 950 hides it and scrolling back to 850 shows it.
        final View view2 = findViewById(R.id.MatchDeltailView);
        MyScrollView matchLayout = (MyScrollView) findViewById(R.id.read_me_scrplview);
        matchLayout.setOnScrollListener(new MyScrollView.ScrollListener() {
            @Override
            public void onScrolled(int y) {
                if (view2.getY() < y) {
                    findViewById(R.id.read_me_adpter_learnsfsfsfsing).setVisibility(View.GONE);
                } else {
                    findViewById(R.id.read_me_adpter_learnsfsfsfsing).setVisibility(View.VISIBLE);
                }

            }

        });
        // The progress indicator stays up until the detail result arrives. Every path in
        // onResume's result handler dismisses it.
        showProgress(getString(R.string.load_more_text));
    }

    /**
     * 設置分享Dialog
     */
    public final void shareTranslation() {
        // detail stays null until the load started in onResume finishes, and sharing before then
        // does nothing. A missing "avatar", "subject" or "content" key skips the share.
        JSONObject jsonObject = detail;
        if (jsonObject == null) {
            return;
        }

        try {
            String content = jsonObject.getString("avatar");
            Integer viewWidth = 200;
            Integer viewHeight = 200;
            Integer imgSize = 98;
            // The author's avatar becomes the share image. The share uses the static post id, the
            // "subject" as title and the "content" as text.
            String url = MediaFiles.buildImageUrl(content);

            shareContentWithImage(translationId, jsonObject.getString("subject").toString(),
                    jsonObject.getString("content").toString(), url,
                    Constants.FeedType.traslation.name());
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Restores the static id so this screen's requests, reports and shares use its own post
        // after another instance has overwritten the field.
        translationId = ownTranslationId;
        MobclickAgent.onPageStart("TranslationContextActivity");
        MobclickAgent.onResume(this);

        // Clearing the flag before the task starts means a second resume during loading does not
        // start a second fetch.
        if (needReload) {
            needReload = false;
            new RxTask() {
                @Override
                public void work(Subscriber subscriber) throws Throwable {
                    SingletonCache.getInstance(MemberInteractor.class);
                    // work performs the detail request and passes a string, or null on failure,
                    // through onNext to onResult, where the views are filled.
                    Result result = MemberInteractor.getTranslationDetail(translationId, translatedId);
                    String data;
                    if (result.success) {
                        data = result.data.toString();
                        translationTitle = result.code;
                    } else {
                        // A failed request is turned into null, which onResult handles the same
                        // way as an unusable string: it shows the empty tips view.
                        data = null;
                    }

                    subscriber.onNext(data);
                }

                @Override
                public void onResult(Object o) {
                    String translationData = (String) o;
                    // load suggested posts
                    new RxTask() {
                        @Override
                        public void work(Subscriber subscriber) throws Throwable {
                            SingletonCache.getInstance(MemberInteractor.class);
                            subscriber.onNext(MemberInteractor.getRelatedFeeds("TRANSLATION", translationId));
                        }

                        @Override
                        public void onResult(Object o) {
                            Result result = (Result) o;
                            if (result.success) {
                                try {
                                    JSONObject jsonObject = new JSONObject(result.data.toString());
                                    suggestions.clear();
                                    // Rebuilds the list from scratch. A JSONException midway keeps
                                    // the items added so far, skips the visibility update and
                                    // notifies the adapter of them.
                                    JSONArray datas = jsonObject.getJSONArray("datas");
                                    for (int i = 0; i < datas.length(); i++) {
                                        HashMap<String, Object> item = new HashMap<>();
                                        JSONObject temp = datas.getJSONObject(i);
                                        item.put("createTime", temp.getString("createTime"));
                                        // Server keys are renamed to the names the suggestion
                                        // adapter uses: "likeCount" becomes "likers" and
                                        // "memberId" becomes "mid". "isFavorite" defaults to false
                                        // when it is absent.
                                        item.put("likers", temp.getInt("likeCount"));
                                        item.put("lastComment", temp.getString("lastComment"));
                                        item.put("nickname", temp.getString("nickname"));
                                        item.put("subject", temp.getString("subject"));
                                        item.put("liked", temp.getBoolean("liked"));
                                        if (temp.has("shareCount")) {
                                            item.put("shareCount", temp.getString("shareCount"));
                                        }
                                        if (temp.has("isFavorite")) {
                                            item.put("isFavorite", temp.getBoolean("isFavorite"));
                                        } else {
                                            item.put("isFavorite", Boolean.FALSE);
                                        }
                                        item.put("tLangName", temp.getString("tLangName"));
                                        item.put("sLangId", temp.getString("sLangId"));
                                        item.put("avatar", temp.getString("avatar"));
                                        item.put("content", temp.getString("content"));
                                        item.put("id", temp.getString("id"));
                                        // A "trans" value that is not usable is stored as 0.
                                        // Otherwise getInt parses it, and a non-numeric value
                                        // would throw and end the loop.
                                        if (StringUtil.isUsableString(temp.getString("trans"))) {
                                            item.put("trans", temp.getInt("trans"));
                                        } else {
                                            item.put("trans", 0);
                                        }
                                        item.put("sLangName", temp.getString("sLangName"));
                                        // The raw string form decides the type: if it is longer
                                        // than 5 characters it is stored as a JSONArray, otherwise
                                        // as the literal string "[]". The adapter can therefore
                                        // receive either type under "images".
                                        if (temp.getString("images").toString().length() > 5) {
                                            item.put("images", temp.getJSONArray("images"));
                                        } else {
                                            item.put("images", "[]");
                                        }
                                        item.put("tLangId", temp.getString("tLangId"));
                                        item.put("mid", temp.getString("memberId"));
                                        suggestions.add(item);
                                    }
                                    // The Suggested Posts section is shown only when at least one
                                    // item was parsed.
                                    if (suggestions.size() == 0) {
                                        findViewById(R.id.SuggestedPostsssss).setVisibility(View.GONE);
                                    } else {
                                        findViewById(R.id.SuggestedPostsssss).setVisibility(View.VISIBLE);
                                    }
                                    suggestionAdapter.notifyDataSetChanged();
                                } catch (JSONException e) {
                                    suggestionAdapter.notifyDataSetChanged();
                                }
                            }
                        }
                    }.execute();
                    // Shows the empty tips view in place of the content and returns early, so
                    // loadTranslations is not called on this path.
                    if (!StringUtil.isUsableString(translationData)) {
                        findViewById(R.id.activity_tpis).setVisibility(View.VISIBLE);
                        findViewById(R.id.trandslation_layout).setVisibility(View.GONE);
                        dismissProgress();
                        return;
                    }
                    try {
                        JSONObject jsonObject = new JSONObject(translationData);
                        // The indicator is dismissed before parsing, so the JSONException path
                        // below only has to switch the views.
                        dismissProgress();

                        JSONArray datas = jsonObject.getJSONArray("datas");
                        // An empty array shows the tips view but falls through, so
                        // loadTranslations still runs at the end.
                        if (datas.length() == 0) {
                            findViewById(R.id.activity_tpis).setVisibility(View.VISIBLE);
                            findViewById(R.id.trandslation_layout).setVisibility(View.GONE);
                        }
                        // Each item overwrites detail and every view, so when there are several,
                        // the last item is what remains.
                        for (int i = 0; i < datas.length(); i++) {
                            JSONObject item = datas.getJSONObject(i);
                            detail = item;
                            targetLangName = item.getString("tLangName").toString();
                            // Builds "<translations>  <source>：<target>" with a full-width colon.
                            // For example, "Translations  English：French" gives endIndex 21, so
                            // the first span covers "Translations  English" and the second covers
                            // "：French".
                            final String tLangNames = item.getString("sLangName").toString() + "：" + item.getString("tLangName").toString();
                            final String tLangName = getString(R.string.translations) + "  " + tLangNames;
                            SpannableStringBuilder builder = new SpannableStringBuilder(tLangName);
                            // Tapping the title part clears the language filters on
                            // QueryConditionsActivity and TranslationFragment, then returns to
                            // MainActivity.
                            ClickableSpan colorSpan = new ClickableSpan() {
                                @Override
                                public void onClick(View widget) {
                                    QueryConditionsActivity.targetName = "";
                                    QueryConditionsActivity.targetId = "";
                                    TranslationFragment.targetLanguageId = "";
                                    TranslationFragment.targetLanguageName = "";
                                    TranslationFragment.shouldRefresh = false;
                                    // FLAG_ACTIVITY_CLEAR_TOP brings an existing MainActivity
                                    // forward and finishes the activities above it, this screen
                                    // included, and "starttype" names this screen as the caller.
                                    startActivity(new Intent(TranslationContextActivity.this, MainActivity.class).setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
                                            .putExtra("starttype", Constants.ActivityName.TranslationContextActivity.name()));

                                }

                                @Override
                                public void updateDrawState(TextPaint ds) {
                                    super.updateDrawState(ds);
                                    // Removing the underline and shadow makes the links look like
                                    // plain text, and the ForegroundColorSpan sets their colour.
                                    ds.setUnderlineText(false);
                                    ds.clearShadowLayer();
                                }
                            };
                            int endIndex = tLangName.indexOf("：");
                            builder.setSpan(colorSpan, 0, endIndex, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                            //设置文字的前景色
                            builder.setSpan(new ForegroundColorSpan(Color.parseColor("#363636")), 0, endIndex, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                            // Tapping the language pair sets the source filter to this post's
                            // source language and the target filter to its target language before
                            // returning to MainActivity. The values are read from detail at tap
                            // time.
                            ClickableSpan colorSpan2 = new ClickableSpan() {
                                @Override
                                public void onClick(View widget) {

                                    try {
                                        QueryConditionsActivity.targetName = detail.getString("sLangName").toString() ;
                                        QueryConditionsActivity.targetId = detail.getString("sLangId").toString();
                                        TranslationFragment.targetLanguageId = detail.getString("tLangId").toString();
                                        TranslationFragment.targetLanguageName = detail.getString("tLangName").toString();
                                        TranslationFragment.shouldRefresh = false;
                                    } catch (JSONException e) {
                                        e.printStackTrace();
                                    }

                                    startActivity(new Intent(TranslationContextActivity.this, MainActivity.class).setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
                                            .putExtra("starttype", Constants.ActivityName.TranslationContextActivity.name()));

                                }

                                @Override
                                public void updateDrawState(TextPaint ds) {
                                    super.updateDrawState(ds);
                                    ds.setUnderlineText(false);
                                    ds.clearShadowLayer();
                                }
                            };
                            builder.setSpan(colorSpan2, endIndex, tLangName.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                            //设置文字的前景色
                            builder.setSpan(new ForegroundColorSpan(Color.parseColor("#363636")), endIndex, tLangName.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                            ((TextView) findViewById(R.id.read_me_adpter_learnsfsfsfsing)).setText(builder);
                            ((TextView) findViewById(R.id.read_me_adpter_learnsfsfsfsing)).setMovementMethod(LinkMovementMethod.getInstance());
                            ((TextView) findViewById(R.id.read_me_adpter_learnsfsfsfsing)).setHighlightColor(getResources().getColor(android.R.color.transparent));
                            ((TextView) findViewById(R.id.read_me_daily)).setText(item.getString("subject"));
                            ((TextView) findViewById(R.id.read_me_context_name)).setText(item.getString("nickname"));
                            hidden = item.getBoolean("postIsHide");
                            String shareCount = item.getString("shareCount").toString();
                            // A share count of "0" shows a blank label, and any other value is
                            // shown as it is.
                            if (shareCount != null) {
                                if (!shareCount.equals("0")) {
                                    ((TextView) findViewById(R.id.reamdslation_share_count)).setText(shareCount);
                                } else {
                                    ((TextView) findViewById(R.id.reamdslation_share_count)).setText("");
                                }
                            }
                            String content2 = StringUtil.formatFullDateTime(item.getString("createTime"));
                            ((TextView) findViewById(R.id.read_me_context_time)).setText(content2);
                            // The static field is updated here, and a text that is not usable
                            // shows an empty string.
                            content = item.getString("content");
                            if (StringUtil.isUsableString(content)) {
                                ((TextView) findViewById(R.id.read_me_context_text)).setText(content);
                            } else {
                                ((TextView) findViewById(R.id.read_me_context_text)).setText("");
                            }
                            // Long-pressing the post text opens a dialog with Copy and Report and
                            // hides both delete views. Returning false leaves the long click
                            // unconsumed.
                            findViewById(R.id.read_me_context_text).setOnLongClickListener(new View.OnLongClickListener() {
                                @Override
                                public boolean onLongClick(View v) {
                                    final TranslationContextActivity activity = TranslationContextActivity.this;

                                    final AlertDialog dialog = new AlertDialog.Builder(activity).create();
                                    dialog.setCanceledOnTouchOutside(true);
                                    dialog.show();

                                    Window window = dialog.getWindow();
                                    window.setContentView(R.layout.dynamic_dialog_activity);

                                    window.findViewById(R.id.translationss).setOnClickListener(new View.OnClickListener() {

                                        @Override
                                        public void onClick(View view) {

                                            try {
                                                // This reads "content" from detail at tap time, not
                                                // from the TextView, so it copies the raw server
                                                // text.
                                                showCopyTranslationDialog(detail.getString("content").toString());
                                            } catch (JSONException e) {
                                                e.printStackTrace();
                                            }
                                            dialog.dismiss();
                                        }
                                    });

                                    window.findViewById(R.id.delete_report).setOnClickListener(new View.OnClickListener() {

                                        @Override
                                        public void onClick(View v) {
                                            Intent intent = new Intent(activity, DynamicReportActivity.class);
                                            try {
                                                // Post reports use auditObjectType "35" with an
                                                // empty secondId. This path sends the post content
                                                // as "text", while the report in the overflow menu
                                                // sends "".
                                                intent.putExtra("toId", detail.getString("mid").toString());
                                                intent.putExtra("auditObjectType", "35");
                                                intent.putExtra("firstId", translationId);
                                                intent.putExtra("secondId", "");
                                                intent.putExtra("thirdId", "");
                                                intent.putExtra("text", detail.getString("content").toString());
                                                intent.putExtra("imgUrl", "");
                                                intent.putExtra("audioUrl", "");

                                                activity.startActivity(intent);
                                            } catch (JSONException e) {
                                                e.printStackTrace();
                                            }

                                            dialog.dismiss();
                                        }
                                    });
                                    window.findViewById(R.id.delete_view).setVisibility(View.GONE);
                                    window.findViewById(R.id.delete).setVisibility(View.GONE);
                                    return false;
                                }
                            });

                            // Copy-all joins the subject and the body as currently displayed, with
                            // a newline between them.
                            findViewById(R.id.translationss_qa).setVisibility(View.VISIBLE);
                            findViewById(R.id.translationss_qa).setOnClickListener(new View.OnClickListener() {

                                @Override
                                public void onClick(View v) {
                                    String word = ((TextView) findViewById(R.id.read_me_daily)).getText().toString() + "\n" + ((TextView) findViewById(R.id.read_me_context_text)).getText().toString();

                                    showCopyTranslationDialog(word);
                                }
                            });

                            String resizeImageUrl = item.getString("avatar").toString();
                            Integer viewWidth = 85;
                            Integer viewHeight = 85;
                            Integer imgSize = 98;
                            resizeImageUrl = MediaFiles.buildImageUrl(resizeImageUrl);
                            // Falls back to the bundled chan_icons drawable when the built avatar
                            // URL is not usable.
                            if (StringUtil.isUsableString(resizeImageUrl)) {
                                Glide.with(TranslationContextActivity.this).load(resizeImageUrl).into((ImageView) findViewById(R.id.read_me_context_icon));

                            } else {
                                Glide.with(TranslationContextActivity.this).
                                        load(Integer.valueOf(R.drawable.chan_icons)).
                                        into((ImageView) findViewById(R.id.read_me_context_icon));
                            }
                            // The author's name and avatar both open IntroductionActivity with the
                            // "mid" read from detail at tap time.
                            findViewById(R.id.read_me_context_name).setOnClickListener(new View.OnClickListener() {

                                @Override
                                public void onClick(View v) {
                                    Intent intent = new Intent(TranslationContextActivity.this, IntroductionActivity.class);
                                    try {
                                        intent.putExtra("id", detail.getString("mid").toString());
                                    } catch (JSONException e) {
                                        e.printStackTrace();
                                    }
                                    startActivity(intent);
                                }
                            });

                            findViewById(R.id.read_me_context_icon).setOnClickListener(new View.OnClickListener() {

                                @Override
                                public void onClick(View v) {
                                    Intent intent = new Intent(TranslationContextActivity.this, IntroductionActivity.class);
                                    try {
                                        intent.putExtra("id", detail.getString("mid").toString());
                                    } catch (JSONException e) {
                                        e.printStackTrace();
                                    }
                                    startActivity(intent);
                                }
                            });
                            authorId = item.getString("mid").toString();
                            // Counts of zero or below show a blank label instead of a number. The
                            // answer count below follows the same rule.
                            int likers = item.getInt("likers");
                            if (likers > 0) {
                                praiseCount.setText(String.valueOf(likers));
                            } else {
                                praiseCount.setText("");
                            }
                            int comments = item.getInt("trans");
                            if (comments > 0) {
                                ((TextView) findViewById(R.id.dinmic_layout_comments)).setText(String.valueOf(comments));
                            } else {
                                ((TextView) findViewById(R.id.dinmic_layout_comments)).setText("");
                            }

                            boolean liked = item.getBoolean("liked");
                            if (liked) {
                                praiseButton.setBackgroundResource(R.drawable.praise_on);
                            } else {
                                praiseButton.setBackgroundResource(R.drawable.btn_praise_bg);
                            }
                            // The like toggle is optimistic. The button, the count and detail
                            // change at once, while the request's onResult does nothing. For
                            // example, with liked true and likers 3, a tap sends unlikeTrans,
                            // shows 2 and stores liked=false and likers=2 in detail.
                            praiseButton.setOnClickListener(new View.OnClickListener() {

                                @Override
                                public void onClick(View view) {
                                    try {
                                        // The state is read from detail on each tap and written
                                        // back afterwards, so successive taps alternate between
                                        // like and unlike.
                                        if (detail.getBoolean("liked")) {//『UnLike』
                                            final String id = detail.getString("id").toString();
                                            new RxTask() {
                                                @Override
                                                public void work(Subscriber subscriber) throws Throwable {
                                                    SingletonCache.getInstance(MemberInteractor.class);
                                                    MemberInteractor.unlikeTrans(id);
                                                    subscriber.onNext(null);
                                                }

                                                @Override
                                                public void onResult(Object o) {

                                                }
                                            }.execute();

                                            praiseButton.setBackgroundResource(R.drawable.btn_praise_bg);
                                            int likers = detail.getInt("likers");
                                            // When the decremented count reaches 0, the label
                                            // becomes blank instead of showing "0".
                                            int newLikers = likers - 1;
                                            if (newLikers > 0) {
                                                praiseCount.setText(String.valueOf(newLikers));
                                            } else {
                                                praiseCount.setText("");
                                            }

                                            detail.put("liked", false);
                                            detail.put("likers", newLikers);

                                        } else {//『like』
                                            // The tip animation plays only when liking, not when
                                            // unliking.
                                            CommonUtils.showTip(view);
                                            final String id = detail.getString("id").toString();
                                            new RxTask() {
                                                @Override
                                                public void work(Subscriber subscriber) throws Throwable {
                                                    SingletonCache.getInstance(MemberInteractor.class);
                                                    MemberInteractor.likeTrans(id);
                                                    subscriber.onNext(null);
                                                }

                                                @Override
                                                public void onResult(Object o) {

                                                }
                                            }.execute();

                                            praiseButton.setBackgroundResource(R.drawable.praise_on);
                                            int likers = detail.getInt("likers");
                                            int newLikers = likers + 1;
                                            if (newLikers > 0) {
                                                praiseCount.setText(String.valueOf(newLikers));
                                            } else {
                                                praiseCount.setText("");
                                            }

                                            detail.put("liked", true);
                                            detail.put("likers", newLikers);
                                        }
                                    } catch (JSONException e) {
                                        e.printStackTrace();
                                    }
                                }
                            });
                            // Uses the same length check as the suggestions: a string form of 5
                            // characters or fewer, such as "[]", means there are no images.
                            // Otherwise every URI goes into imageItems. Index 0 fills the main
                            // image, and indexes 1 to 5 fill the five thumbnails. Any further
                            // images are listed but get no view.
                            if (detail.getString("images").length() > 5) {
                                images = detail.getJSONArray("images");
                                if (images.length() > 0) {
                                    imageItems.clear();
                                    for (int j = 0; j < images.length(); j++) {
                                        HashMap<String, Object> map = new HashMap<>();
                                        try {
                                            String uri = images.getString(j);
                                            map.put("uri", uri);
                                            map.put("likeCount", "");
                                            imageItems.add(map);
                                            if (j == 0) {
                                                // The main image's height is set to half the screen
                                                // height before loading, so a tall image cannot
                                                // stretch the page.
                                                LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) mainImage.getLayoutParams();
                                                params.height = ScreenUtils.getScreenHeight() / 2;
                                                mainImage.setLayoutParams(params);
                                                viewWidth = ScreenUtils.getScreenHeight() / 2;
                                                viewHeight = ScreenUtils.getScreenHeight();
                                                imgSize = 90;
                                                resizeImageUrl = MediaFiles.buildImageUrl(uri);
                                                Glide.with(TranslationContextActivity.this).load(resizeImageUrl).into(mainImage);
                                                mainImage.setVisibility(View.VISIBLE);

                                            }

                                            if (j == 1) {
                                                // The thumbnail row appears only when there is a
                                                // second image, so a post with one image shows just
                                                // the main picture. With three images, the main
                                                // image, imageOne and imageTwo are shown.
                                                findViewById(R.id.translationg_layouts).setVisibility(View.VISIBLE);

                                                viewWidth = 100;
                                                viewHeight = 100;
                                                imgSize = 100;
                                                resizeImageUrl = MediaFiles.buildImageUrl(uri);
                                                imageOne.setVisibility(View.VISIBLE);
                                                if (StringUtil.isUsableString(resizeImageUrl))
                                                    Glide.with(TranslationContextActivity.this).load(resizeImageUrl).into(imageOne);
                                            }
                                            if (j == 2) {

                                                imageTwo.setVisibility(View.VISIBLE);
                                                viewWidth = 100;
                                                viewHeight = 100;
                                                imgSize = 100;
                                                resizeImageUrl = MediaFiles.buildImageUrl(uri);
                                                if (StringUtil.isUsableString(resizeImageUrl))
                                                    Glide.with(TranslationContextActivity.this).load(resizeImageUrl).into(imageTwo);
                                            }
                                            if (j == 3) {

                                                imageThree.setVisibility(View.VISIBLE);
                                                viewWidth = 100;
                                                viewHeight = 100;
                                                imgSize = 100;
                                                resizeImageUrl = MediaFiles.buildImageUrl(uri);
                                                if (StringUtil.isUsableString(resizeImageUrl))
                                                    Glide.with(TranslationContextActivity.this).load(resizeImageUrl).into(imageThree);
                                            }
                                            if (j == 4) {

                                                imageFour.setVisibility(View.VISIBLE);
                                                viewWidth = 100;
                                                viewHeight = 100;
                                                imgSize = 100;
                                                resizeImageUrl = MediaFiles.buildImageUrl(uri);
                                                if (StringUtil.isUsableString(resizeImageUrl))
                                                    Glide.with(TranslationContextActivity.this).load(resizeImageUrl).into(imageFour);
                                            }
                                            if (j == 5) {

                                                imageFive.setVisibility(View.VISIBLE);
                                                viewWidth = 100;
                                                viewHeight = 100;
                                                imgSize = 100;
                                                resizeImageUrl = MediaFiles.buildImageUrl(uri);
                                                if (StringUtil.isUsableString(resizeImageUrl))
                                                    Glide.with(TranslationContextActivity.this).load(resizeImageUrl).into(imageFive);
                                            }
                                        } catch (JSONException e) {
                                            e.printStackTrace();
                                        }

                                    }
                                } else {
                                    // A parsed array with no elements hides the main image.
                                    mainImage.setVisibility(View.GONE);
                                }
                            }

                        }
                    } catch (JSONException e) {
                        // Malformed detail JSON shows the tips view, and the code then continues
                        // to load the answers.
                        dismissProgress();
                        findViewById(R.id.activity_tpis).setVisibility(View.VISIBLE);
                        findViewById(R.id.trandslation_layout).setVisibility(View.GONE);
                    }
                    // The answers load with anim set, so the first page triggers message 5656 and
                    // the screen scrolls to the top.
                    loadTranslations(true);
                }
            }.execute();
        }
        // Checked on every resume. While ChatHomeActivity.firstLoad is true, this screen closes
        // itself immediately.
        if (ChatHomeActivity.firstLoad) {
            finish();
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // Viewer page numbers match the indexes in imageItems: 0 is the main image and 1 to 5
            // are the thumbnails.
            case R.id.image_contezt:
                openPhotoViewer(0);
                break;
            case R.id.translationg_text: {
                // The menu reads the post's detail, so it opens only once that has loaded.
                if (detail == null) {
                    break;
                }
                // The author id is captured when the menu opens and decides below whether Delete
                // is offered.
                final String id = authorId;
                LayoutInflater layoutInflater = (LayoutInflater)
                        getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                View popupView = layoutInflater.
                        inflate(R.layout.essayontextctivity_dialog_layout, null);
                final PopupWindow popupWindow = new PopupWindow(popupView,
                        ViewGroup.LayoutParams.WRAP_CONTENT,
                        ViewGroup.LayoutParams.WRAP_CONTENT);
                // A non-null background lets the popup close on a tap outside it.
                popupWindow.setBackgroundDrawable(new BitmapDrawable());
                // Both dividers start hidden. The author branch below shows view_three again
                // together with the delete row.
                popupView.findViewById(R.id.essayontextcivity_view_three).setVisibility(View.GONE);
                popupView.findViewById(R.id.essayontextcivity_view_four).setVisibility(View.GONE);

                ((TextView) popupView.findViewById(R.id.mycontext_set)).setText(R.string.Invitefriendstotranslate);
                ((TextView) popupView.findViewById(R.id.mycontext_feedback)).setText(R.string.Writethenewseekingtranslation);
                ((TextView) popupView.findViewById(R.id.more_essay)).setText(R.string.Toviewmorefortranslation);
                popupView.findViewById(R.id.mycontext_set).setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        startActivity(new Intent(TranslationContextActivity.this, InvitationTandlationActivity.class).putExtra("id", translationId));
                        popupWindow.dismiss();
                    }
                });

                //写新帖
                popupView.findViewById(R.id.mycontext_feedback).setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        // Opens the screen for writing a new request. It takes no extras, so it is
                        // not tied to this post.
                        startActivity(new Intent(TranslationContextActivity.this, SendTandlation_Activity.class));
                        popupWindow.dismiss();
                    }
                });
                //检举
                popupView.findViewById(R.id.more_essay_four_report).setVisibility(View.VISIBLE);
                popupView.findViewById(R.id.essayontextcivity_view_fousssr_report).setVisibility(View.VISIBLE);
                popupView.findViewById(R.id.more_essay_four_report).setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        Intent intent = new Intent(TranslationContextActivity.this, DynamicReportActivity.class);
                        try {
                            intent.putExtra("toId", detail.getString("mid").toString());
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        intent.putExtra("auditObjectType", "35");
                        intent.putExtra("firstId", translationId);
                        intent.putExtra("secondId", "");
                        intent.putExtra("thirdId", "");
                        intent.putExtra("text", "");
                        intent.putExtra("imgUrl", "");
                        intent.putExtra("audioUrl", "");

                        startActivity(intent);

                        popupWindow.dismiss();
                    }
                });
                // The label follows the hidden flag at the moment the menu opens.
                if (hidden) {
                    ((TextView) popupView.findViewById(R.id.more_essay_four_hied)).setText(R.string.Unhide);
                } else {
                    ((TextView) popupView.findViewById(R.id.more_essay_four_hied)).setText(R.string.Hidethispost);
                }
                popupView.findViewById(R.id.more_essay_four_hied).setVisibility(View.VISIBLE);
                popupView.findViewById(R.id.essayontextc_heid).setVisibility(View.VISIBLE);
                popupView.findViewById(R.id.more_essay_four_hied).setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        // Unhiding runs at once with no confirmation and clears `hidden` on
                        // success. Hiding first asks for confirmation, and on success it closes
                        // the screen and sets TranslationFragment.shouldRefresh.
                        if (hidden) {
                            final String id = translationId;
                            new RxTask() {
                                @Override
                                public void work(Subscriber subscriber) throws Throwable {
                                    SingletonCache.getInstance(MemberInteractor.class);
                                    subscriber.onNext(MemberInteractor.unhidePost(id));
                                }

                                @Override
                                public void onResult(Object o) {
                                    Result result = (Result) o;
                                    if (result.success) {
                                        hidden = false;
                                        ToastUtils.showLongToastFromResource(R.string.deleteok);
                                    }
                                }
                            }.execute();
                            popupWindow.dismiss();
                        } else {
                            String text = getString(R.string.Suretohidethispost) + "\n\n" +
                                    getString(R.string.Bybeinghiddenthispostwillnotshowinyournewsfeed);
                            final AlertDialog dialog = new AlertDialog.Builder(TranslationContextActivity.this).create();
                            // Tapping outside does not dismiss the dialog, so the user has to
                            // choose Cancel or Hide.
                            dialog.setCanceledOnTouchOutside(false);
                            dialog.show();

                            Window window = dialog.getWindow();
                            window.setContentView(R.layout.alertdialog_activity);
                            ((TextView) window.findViewById(R.id.alerdialg_text)).setText(text);
                            ((TextView) window.findViewById(R.id.queren)).setText(R.string.Hide);
                            window.findViewById(R.id.quxiaos).setOnClickListener(new View.OnClickListener() {

                                @Override
                                public void onClick(View view) {
                                    dialog.dismiss();
                                }
                            });
                            window.findViewById(R.id.queren).setOnClickListener(new View.OnClickListener() {

                                @Override
                                public void onClick(View view) {
                                    dialog.dismiss();
                                    final String id = translationId;
                                    final String type = Constants.FeedType.traslation.name();
                                    new RxTask() {
                                        @Override
                                        public void work(Subscriber subscriber) throws Throwable {
                                            SingletonCache.getInstance(MemberInteractor.class);
                                            subscriber.onNext(MemberInteractor.hidePost(id, type));
                                        }

                                        @Override
                                        public void onResult(Object o) {
                                            Result result = (Result) o;
                                            if (result.success) {
                                                finish();
                                                TranslationFragment.shouldRefresh = true;
                                            }
                                        }
                                    }.execute();
                                }
                            });
                            popupWindow.dismiss();
                        }
                        popupWindow.dismiss();
                    }
                });
                popupView.findViewById(R.id.more_essay).setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        // This relies on MainActivity.tabHost and DynamicMainActivity.viewPager
                        // already existing. It closes this screen, then switches to tab 2 and
                        // pager page 5.
                        finish();
                        MainActivity.tabHost.setCurrentTab(2);
                        DynamicMainActivity.viewPager.setCurrentItem(5);
                        popupWindow.dismiss();
                    }
                });
                try {
                    // The label is set only when detail has an "isFavorite" key. Without it, the
                    // layout's default text stays.
                    if (detail.has("isFavorite")) {
                        if (detail.getBoolean("isFavorite"))
                            ((TextView) popupView.findViewById(R.id.more_essay_foussssr)).setText(R.string.Unsave);
                        else
                            ((TextView) popupView.findViewById(R.id.more_essay_foussssr)).setText(R.string.collection);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                popupView.findViewById(R.id.more_essay_foussssr).setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        try {
                            // Without an "isFavorite" key, a tap only closes the popup. Saving
                            // runs directly, and unsaving asks for confirmation first. Unlike the
                            // like toggle, detail changes only after the server reports success.
                            if (detail.has("isFavorite")) {
                                if (!detail.getBoolean("isFavorite")) {
                                    final String id = translationId;
                                    final String type = Constants.FeedType.traslation.name();
                                    new RxTask() {
                                        @Override
                                        public void work(Subscriber subscriber) throws Throwable {
                                            SingletonCache.getInstance(MemberInteractor.class);
                                            Result result = MemberInteractor.saveFavorite(id, type);

                                            subscriber.onNext(result);
                                        }

                                        @Override
                                        public void onResult(Object o) {
                                            Result result = (Result) o;
                                            if (result.success) {
                                                ToastUtils.showLongToastFromResource(R.string.Saved);
                                                try {
                                                    detail.put("isFavorite", true);
                                                } catch (JSONException e) {
                                                    e.printStackTrace();
                                                }
                                            }
                                        }
                                    }.execute();
                                } else {
                                    String text = getString(R.string.Suretounsavethispost);
                                    final AlertDialog dialog = new AlertDialog.Builder(TranslationContextActivity.this).create();
                                    dialog.setCanceledOnTouchOutside(false);
                                    dialog.show();

                                    Window window = dialog.getWindow();
                                    window.setContentView(R.layout.alertdialog_activity);
                                    ((TextView) window.findViewById(R.id.alerdialg_text)).setText(text);
                                    // 添加按钮--取消
                                    window.findViewById(R.id.quxiaos).setOnClickListener(new View.OnClickListener() {

                                        @Override
                                        public void onClick(View view) {
                                            dialog.dismiss();
                                        }
                                    });
                                    // 添加按钮--确认
                                    window.findViewById(R.id.queren).setOnClickListener(new View.OnClickListener() {

                                        @Override
                                        public void onClick(View view) {
                                            final String id = translationId;
                                            new RxTask() {
                                                @Override
                                                public void work(Subscriber subscriber) throws Throwable {
                                                    SingletonCache.getInstance(MemberInteractor.class);
                                                    subscriber.onNext(MemberInteractor.cancelFavorite(id));
                                                }

                                                @Override
                                                public void onResult(Object o) {
                                                    Result result = (Result) o;
                                                    if (result.success) {
                                                        ToastUtils.showLongToastFromResource(R.string.Unsaved);
                                                        try {
                                                            detail.put("isFavorite", false);
                                                        } catch (JSONException e) {
                                                            e.printStackTrace();
                                                        }
                                                    }
                                                }
                                            }.execute();
                                            dialog.dismiss();
                                        }
                                    });
                                }
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        popupWindow.dismiss();
                    }
                });
                ((TextView) popupView.findViewById(R.id.more_essay_three)).setText(R.string.delete);
                // Only the author is offered Delete. showConfirmDialog receives the Handler, and
                // message 99999 carries out the deletion.
                if (id.equals(Application.instance2.getMemberId())) {
                    popupView.findViewById(R.id.essayontextcivity_view_two).setVisibility(View.VISIBLE);
                    popupView.findViewById(R.id.essayontextcivity_view_three).setVisibility(View.VISIBLE);
                    popupView.findViewById(R.id.more_essay_three).setVisibility(View.VISIBLE);
                    popupView.findViewById(R.id.more_essay_three).setOnClickListener(new View.OnClickListener() {

                        @Override
                        public void onClick(View v) {
                            showConfirmDialog(getString(R.string.Suretodelete), handler);
                            popupWindow.dismiss();
                        }
                    });
                }
                // Focusable lets the popup take key events such as back. It drops down below the
                // tapped control.
                popupWindow.setFocusable(true);
                popupWindow.showAsDropDown(v);

                break;
            }
            case R.id.dinamic_layout_image_one:
                openPhotoViewer(1);
                break;
            case R.id.dinamic_layout_image_two:
                openPhotoViewer(2);
                break;
            case R.id.dinamic_layout_image_three:
                openPhotoViewer(3);
                break;
            case R.id.dinamic_layout_image_for:
                openPhotoViewer(4);
                break;
            case R.id.dinamic_layout_image_five:
                openPhotoViewer(5);
                break;
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        images = null;
        needReload = true;
        UpdateTanslationActivity.shouldRefresh = true;
    }

    /**
     * PhotoActivity takes its data from static fields, not from extras. imagePath receives the
     * post id, imageUrl the type "TRANSLATION" and imageName the author's "mid". Only the page
     * index and a tag travel as extras, and the index is passed as a string.
     */
    private void openPhotoViewer(int page) {

        Intent intent = new Intent(TranslationContextActivity.this, PhotoActivity.class);
        intent.putExtra("index", String.valueOf(page));
        PhotoActivity.imagePath = translationId;
        PhotoActivity.imageUrl = "TRANSLATION";
        try {
            PhotoActivity.imageName = detail.getString("mid").toString();
        } catch (JSONException e) {
            e.printStackTrace();
        }
        intent.putExtra("tag", "TranslationContextActivity");
        startActivity(intent);
    }

    /**
     * Fetches one page of answers for the current post id. anim controls whether a first-page load
     * also notifies the adapter and scrolls to the top.
     */
    public final void loadTranslations(final boolean anim) {
        // The "more" control is hidden before a first-page request.
        if (pageNo == 1)
            findViewById(R.id.dynamic_detailed_more).setVisibility(View.GONE);
        new RxTask() {
            @Override
            public void work(Subscriber subscriber) throws Throwable {
                SingletonCache.getInstance(MemberInteractor.class);
                Result result = MemberInteractor.getTranslatedCardPage(pageNo, pageSize, translationId);
                // A failed request passes null, and onResult then returns early with the list and
                // views unchanged.
                String data = result.success ? result.data.toString() : null;
                subscriber.onNext(data);
            }

            @Override
            public void onResult(Object o) {
                String data = (String) o;
                if (data == null)
                    return;
                try {
                    JSONObject jsonObject = new JSONObject(data);
                    // The page number comes from the response, so the clear-or-append decision
                    // below follows the server's page, not the one requested.
                    pageNo = jsonObject.getInt("pageNo");

                    // Page 1 replaces the rows, and any later page appends to them.
                    if (pageNo == 1)
                        translations.clear();

                    JSONArray jsonArray = jsonObject.getJSONArray("datas");
                    int jLength = jsonArray.length();
                    // At most six rows are kept per response even though pageSize asks for 10. For
                    // example, 9 results give 6 rows, and the View All link below is shown.
                    if (jLength > 6) {
                        jLength = 6;
                    }
                    for (int i = 0; i < jLength; i++) {
                        HashMap<String, Object> item = new HashMap<>();
                        JSONObject temp = jsonArray.getJSONObject(i);
                        item.put("content", temp.getString("content"));
                        item.put("id", temp.getString("id"));
                        item.put("createTime", temp.getString("createTime"));
                        item.put("likers", temp.getInt("likers"));
                        item.put("nickname", temp.getString("nickname"));
                        item.put("liked", temp.getBoolean("liked"));
                        item.put("memberId", temp.getString("memberId"));
                        item.put("tid", temp.getString("tid"));
                        item.put("avatar", temp.getString("avatar"));
                        item.put("comments", temp.getInt("comments"));
                        item.put("lastSecComment", temp.getString("lastSecComment"));
                        translations.add(item);
                    }
                    if (pageNo == 1) {
                        // Setting the adapter again on page 1 makes the list rebuild all its rows.
                        translationList.setAdapter(translationAdapter);
                        if (anim) {
                            translationAdapter.notifyDataSetChanged();
                            handler.sendEmptyMessage(5656);
                        }
                    } else {
                        translationAdapter.notifyDataSetChanged();
                    }
                    // The empty and "more" decisions use the full response length, not the capped
                    // row count.
                    if (jsonArray.length() == 0) {
                        findViewById(R.id.match_deitail_commd_count).setVisibility(View.GONE);
                        findViewById(R.id.Noanswers).setVisibility(View.VISIBLE);
                    } else {
                        findViewById(R.id.Noanswers).setVisibility(View.GONE);
                        // More than six answers shows a link that opens the full list. It reads
                        // its total from detail's "trans", not from this response.
                        if (jsonArray.length() > 6) {
                            findViewById(R.id.match_deitail_commd_count).setVisibility(View.VISIBLE);
                            ((TextView) findViewById(R.id.match_deitail_commd_count)).setText(String.format(getString(R.string.Viewadynanswersaimitranslations), detail.getInt("trans") + ""));
                            findViewById(R.id.match_deitail_commd_count).setOnClickListener(new View.OnClickListener() {

                                @Override
                                public void onClick(View v) {
                                    Intent intent = new Intent(TranslationContextActivity.this, TranslatiDialogCommndActivity.class);
                                    intent.putExtra("id", translationId);
                                    startActivity(intent);
                                }
                            });
                        } else {
                            findViewById(R.id.match_deitail_commd_count).setVisibility(View.GONE);
                        }
                    }
                } catch (JSONException e) {
                    // On a parse error, the rows already added stay and the adapter is notified of
                    // them.
                    translationAdapter.notifyDataSetChanged();
                }
            }
        }.execute();
    }
}
