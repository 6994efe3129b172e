/*
 * Shows one translation post with its subject, text, author, languages, images and like, share and
 * comment counts, and under it a paged list of translation rows that can be liked, copied,
 * reported, hidden, saved or deleted. onCreate reads the post id and an optional target row id
 * from the intent and wires the views. The next onResume fetches the detail once, fills the views
 * and then calls loadPage, which parses rows into the translations list that CommentListAdapter
 * renders. The Handler receives messages for scrolling to the top, jumping to the target row, a
 * row's action menu and deleting the post. Several fields are static and shared with other
 * screens: translationId, content, targetLangName, images and firstLoad, plus flags on
 * TranslationFragment, UpdateTanslationActivity and PhotoActivity.
 */
package com.garvira.talkeer.presentation.view.activity.Dynamic.translation;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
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
import com.garvira.talkeer.presentation.view.activity.Dynamic.DynamicMainActivity;
import com.garvira.talkeer.presentation.view.activity.Dynamic.QueryConditionsActivity;
import com.garvira.talkeer.presentation.view.activity.Chat.ChatHomeActivity;
import com.garvira.talkeer.presentation.view.activity.MainActivity;
import com.garvira.talkeer.presentation.view.activity.My.Myfragment.Set.PhotoActivity;
import com.garvira.talkeer.presentation.view.activity.TalkeerBaseActivity;
import com.garvira.talkeer.presentation.view.activity.User.IntroductionActivity;
import com.garvira.talkeer.presentation.view.activity.misc.DynamicReportActivity;
import com.garvira.talkeer.presentation.view.activity.top.TopicActivity;
import com.garvira.talkeer.presentation.view.adapter.CommentListAdapter;
import com.garvira.talkeer.presentation.view.widget.MyListView;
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

/**
 * One onClick serves the main image, the five thumbnails and the translationg_text menu button and
 * dispatches on the view id; the other controls get their own anonymous listeners in onCreate or
 * when the detail arrives.
 */
public class NoticeTranslationContextActivity extends TalkeerBaseActivity implements View.OnClickListener {
    /**
     * Mirrors the detail's postIsHide flag. The menu reads it to label the hide entry Unhide or
     * Hidethispost and to pick between unhideFeed and hidePost; a successful unhide sets it back
     * to false.
     */
    public boolean postHidden = false;

    /**
     * These fields are static, so they outlive this activity, and a second instance overwrites the
     * values of the first. content and targetLangName are refreshed on every detail load, and
     * onResume sets translationId back to this screen's own id.
     */
    public static String translationId = "",targetLangName="";
    /**
     * Holds the id this instance was opened with. Because translationId is static, another
     * instance can overwrite it, so onResume copies this value back before any request uses
     * translationId.
     */
    private String ownTranslationId = "";
    public static String content="";
    /**
     * Image array of the most recently loaded detail; it is assigned only when the detail's images
     * text is longer than 5 characters, and onDestroy sets it to null.
     */
    public static JSONArray images;
    /**
     * JSON object of the post; null until the detail response has been parsed. When "datas" holds
     * several entries the last one stays here. The like and favorite handlers write their new
     * state into it, so the next tap reads the toggled value.
     */
    JSONObject detail;
    ImageView mainImage, imageOne, imageTwo, imageThree, imageFour, imageFive;
    Button praiseButton;
    TextView praiseCount;
    CommentListAdapter adapter;
    /**
     * Rows shown by the adapter, one map per translation with the keys put in loadPage. The same
     * list object is handed to the adapter, so loadPage changes it in place and then notifies the
     * adapter.
     */
    List<HashMap<String, Object>> translations = new ArrayList<>();
    /**
     * pageNo is the page the next loadPage requests. It is raised by the bottom-scroll listener,
     * derived from code after the detail loads, and replaced by the pageNo the server returns.
     */
    int pageNo = 1;
    int pageSize = 10;

    /**
     * Member id ("mid") of the post's author, set when the detail loads; the menu compares it with
     * the current member to decide whether to offer delete.
     */
    String authorId = "";
    String extraText = "";
    /**
     * Id of the translation row to scroll to after loading. It comes from the intent
     * ("translatedId" in extraMap or "tid") and is cleared once the jump has run or when adding a
     * translation through a typed entry.
     */
    String translatedId = "";
    /**
     * Text of result.code from the detail request, parsed as an integer. While it is usable,
     * loadPage searches the rows for translatedId; it is cleared by the more button, the add
     * button and handler case 5.
     */
    String code = "";

    /**
     * Static, so it is shared by every instance. true means the next onResume fetches the detail;
     * onResume sets it false when the fetch starts, so returning to the screen later does not
     * fetch again until onCreate or onDestroy sets it true.
     */
    public static boolean firstLoad = true;

    @Override
    public void onPause() {
        super.onPause();

        MobclickAgent.onPageEnd("TranslationContextActivity");
        MobclickAgent.onPause(this);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Takes the post id from either a JSON string extra or plain extras, wires every static
        // control, and shows progress; the detail itself is fetched in onResume.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_notice_translation_context);

        // getStringExtra returns null when "extraMap" is absent, so extraMap can end up null; any
        // NullPointerException in the block is ignored and the null value sends the code to the
        // plain-extras branch below.
        String extraMap ="";

        try {
            extraMap = getIntent().getStringExtra("extraMap");
            Log.e("_______________key_id____",extraMap);
        }catch (NullPointerException e){

        }
        if (StringUtil.isUsableString(extraMap)){
              try {
                // The JSON form must hold "translationId" and "translatedId". getString throws on
                // a missing key, so a missing translationId leaves both fields at their earlier
                // values, and a missing translatedId leaves only that field unchanged.
                JSONObject jsonObject = new JSONObject(extraMap);
                translationId = jsonObject.getString("translationId");
                translatedId = jsonObject.getString("translatedId");
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        else{
            // Plain-extras form: "id" is the post and "tid" the row to jump to. getStringExtra
            // returns null for an absent key, so either field can become null here.
            translationId = getIntent().getStringExtra("id");

            try {
                translatedId =  getIntent().getStringExtra("tid");
            }catch (NullPointerException e){
            }
        }
        ownTranslationId = translationId;
        // Set here so that the onResume right after onCreate fetches the detail, even while
        // another instance of this screen is open.
        firstLoad = true;
        LogUtil.logError("_________onCreate_____","_____________________"+translationId);

        setTitle(R.string.translations);

        praiseButton = (Button) findViewById(R.id.dinamic_praise);
        praiseCount = (TextView) findViewById(R.id.praise_count);

        // Empties the image list shared with TranslationContextActivity so thumbnails of a
        // previously shown post are not kept before this post's detail refills it.
        TranslationContextActivity.imageItems.clear();

        ImageView view = (ImageView) findViewById(R.id.title_layout_image_view);
        view.setImageResource(R.drawable.adds);
        findViewById(R.id.title_layout_image_view).setOnClickListener(this);

        // Opens UpdateTanslationActivity for this post. When the intent carries a "types" extra,
        // translatedId and code are cleared first so the next list load does not jump to a row,
        // and the value "HiddenbyyouActivity" shows a toast instead of opening the editor.
        findViewById(R.id.read_me_submit).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                String types = "";
                try {
                    types = NoticeTranslationContextActivity.this.getIntent().getStringExtra("types");
                }catch (NullPointerException e){

                }
                if (StringUtil.isUsableString(types)){
                    translatedId = "";
                    code = "";
                    if (types.equals("HiddenbyyouActivity")){
                        ToastUtils.showLongToast(getString(R.string.Cannotaddtranslationbecauseithasbeenhidden));
                    }
                    else {
                        startActivity(new Intent(NoticeTranslationContextActivity.this, UpdateTanslationActivity.class).putExtra("id", translationId));
                    }
                }
                else {
                    startActivity(new Intent(NoticeTranslationContextActivity.this, UpdateTanslationActivity.class).putExtra("id", translationId));
                }
            }
        });
        // The adapter shares the translations list and receives this screen's handler, so it can
        // post the messages handled below; mainId ties its actions to this post's id as read at
        // creation.
        adapter = new CommentListAdapter(NoticeTranslationContextActivity.this,translations);
        adapter.mainId = translationId;
        adapter.handler = handler;
        listView = (MyListView) findViewById(R.id.dynamic_mylist_view);
        listView.setAdapter(adapter);
        // The clicked position indexes translations directly, so it opens the comment screen for
        // that row with its id and this post's id.
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> v, View arg1, int arg2, long arg3) {
                HashMap<String, Object> map = translations.get(arg2);
                startActivity(new Intent(NoticeTranslationContextActivity.this, TranslationcriticismActivity.class).putExtra("id", map.get("id").toString()).putExtra("mainid", translationId));
            }
        });
        mainImage = (ImageView) findViewById(R.id.image_contezt);
        imageOne = (ImageView) findViewById(R.id.dinamic_layout_image_one);
        imageTwo = (ImageView) findViewById(R.id.dinamic_layout_image_two);
        imageThree = (ImageView) findViewById(R.id.dinamic_layout_image_three);
        imageFour = (ImageView) findViewById(R.id.dinamic_layout_image_for);
        imageFive = (ImageView) findViewById(R.id.dinamic_layout_image_five);

        findViewById(R.id.translationg_text).setOnClickListener(this);

        // Hidden until the detail has at least one image; the first image then sets its height and
        // makes it visible.
        mainImage.setVisibility(View.GONE);
        mainImage.setOnClickListener(this);
        imageOne.setOnClickListener(this);
        imageTwo.setOnClickListener(this);
        imageThree.setOnClickListener(this);
        imageFour.setOnClickListener(this);
        imageFive.setOnClickListener(this);

        ((ScrollView) findViewById(R.id.read_me_scrplview)).setOnTouchListener(new View.OnTouchListener() {
            // Kept per listener, it records whether the previous move event already ended at the
            // bottom.
            boolean atBottom;
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                switch (motionEvent.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        break;
                    case MotionEvent.ACTION_MOVE:
                        View scrollViews = view;
                        //获得竖向滚动的偏移量  
                        int scrollY = scrollViews.getScrollY();
                        //获得视图的高度  
                        int height = scrollViews.getHeight();
                        // 这里ScrollView 只有一个孩子  
                        ScrollView cheildAt = (ScrollView) findViewById(R.id.read_me_scrplview);
                        View view2 = cheildAt.getChildAt(0);
                        int hei = view2.getMeasuredHeight();
                        if (scrollY == 0) {
                            System.out.println("滑动到了顶端 view.getScrollY()=" + scrollY);
                        }
                       int cr = scrollY +height;

                        LogUtil.logError("__________",cr+"__________________"+hei);
                        // Bottom is reached when the scroll offset plus the visible height equals
                        // the child's measured height. For example, 1400 + 600 == 2000 loads the
                        // next page, once until the scroll leaves the bottom. Returning false
                        // leaves normal scrolling to the ScrollView.
                        if (cr == hei && !atBottom) {
                            // pageNo is advanced before the request so the next page is asked for;
                            // loadPage then adopts the server's pageNo and appends because the
                            // page is not 1.
                            pageNo ++;
                            loadPage(false);
                        }
                        atBottom = cr == hei;
                        break;
                }
                return false;
            }
        });


        // Both share controls call shareTranslation, which does nothing until the detail has
        // loaded.
        findViewById(R.id.trandstion_context_shar).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                shareTranslation();
            }
        });

        findViewById(R.id.trandstion_context_shar_btn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                shareTranslation();
            }
        });

        // Opens TopicActivity with the post id, the author's nickname and avatar from the detail,
        // and the translation share type; a missing nickname or avatar stops the extras at that
        // point but the screen still opens.
        findViewById(R.id.huati_icon_layout).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent it = new Intent(NoticeTranslationContextActivity.this, TopicActivity.class);
                it.putExtra("id", translationId);
                try {


                    it.putExtra("nickname", detail.getString("nickname").toString());
                    it.putExtra("avatar", detail.getString("avatar").toString());
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                it.putExtra("type", Constants.ShareType.traslation.name());
                startActivity(it);
            }
        });
        findViewById(R.id.dynamic_detailed_more).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Derives the page to load from code. With code "35", 35 / 10 - 1 gives page 2;
                // with "15" it gives 0, which the check below raises to 1. With no usable code the
                // current pageNo is reused.
                if (StringUtil.isUsableString(code)){
                    int countCode = Integer.parseInt(code);
                    if (countCode > 10){
                        pageNo = countCode / 10 - 1;
                        countCode = countCode - 10;
                        code = countCode + "";
                    }
                }
                if (pageNo <= 0){
                    pageNo = 1;
                }
                // Clearing code makes the coming loadPage skip the search for translatedId and
                // scroll to the top instead.
                code = "";
                loadPage(false);
            }
        });
        // The progress indicator stays up until the detail request finishes in onResume, where
        // each path calls dismissProgress.
        showProgress(getString(R.string.load_more_text));
    }

    /**
     * Shares the post using its avatar as the image: the avatar path goes through
     * MediaFiles.buildImageUrl, and id, subject, content, that URL and the translation feed type
     * are passed to shareContentWithImage. Returns at once when the detail has not loaded; a JSON
     * error only logs.
     */
    public final void shareTranslation() {
        if (detail == null) {
            return;
        }
        try {
            String url =detail.getString("avatar");
            Integer w = 200;
            Integer h = 200;
            Integer quality = 98;
            String wxurl = MediaFiles.buildImageUrl(url);

            shareContentWithImage(translationId, detail.getString("subject").toString(), detail.getString("content").toString(), wxurl, Constants.FeedType.traslation.name());

        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
    @Override
    public void onResume() {
        // Restores this instance's id, fetches the detail only when firstLoad is set, and closes
        // the screen when ChatHomeActivity.firstLoad is true.
        super.onResume();

        MobclickAgent.onPageStart("TranslationContextActivity");
        MobclickAgent.onResume(this);
        translationId = ownTranslationId;
        if (firstLoad){
            firstLoad = false;
            new RxTask<String>() {
                @Override
                public void work(final Subscriber<? super String> e) throws Throwable {
                    // Emits the response data as text, or null when the request did not succeed;
                    // code is stored only on success, so a failed request leaves it unchanged.
                    String string = null;
                    SingletonCache.getInstance(MemberInteractor.class);
                    Result result = MemberInteractor.getTranslationDetail(translationId,NoticeTranslationContextActivity.this.translatedId);
                    if (result.success) {
                        string = result.data.toString();
                        NoticeTranslationContextActivity.this.code = result.code;
                    }
                    e.onNext(string);
                }

                @Override
                public void onResult(String response) {
                    // No usable response shows the activity_tpis view instead of the translation
                    // layout and returns early, so loadPage is not called on this path.
                    if (!StringUtil.isUsableString(response)) {
                        findViewById(R.id.activity_tpis).setVisibility(View.VISIBLE);
                        findViewById(R.id.trandslation_layout).setVisibility(View.GONE);
                        dismissProgress();
                        return;
                    }

                    try {
                        JSONObject jsonObject = new JSONObject(response);
                        JSONArray datas = jsonObject.getJSONArray("datas");
                        // An empty "datas" array shows the same empty view but falls through, so
                        // code is still read and loadPage(true) still runs.
                        if (datas.length() == 0) {
                            findViewById(R.id.activity_tpis).setVisibility(View.VISIBLE);
                            findViewById(R.id.trandslation_layout).setVisibility(View.GONE);
                        }
                        for (int i = 0; i < datas.length(); i++) {
                            // Each entry overwrites detail and refills every view, so with several
                            // entries the last one is what the screen shows and what later
                            // handlers read.
                            detail = datas.getJSONObject(i);
                            targetLangName = detail.getString("tLangName").toString();
                            // Builds "<translations label>  <source>：<target>" with a full-width
                            // colon. With label "Translations", source "English" and target
                            // "French" the text is "Translations  English：French": the colon sits
                            // at index 21 and the length is 28.
                            String a = detail.getString("sLangName").toString() + "："+detail.getString("tLangName").toString();
                            String b = getString(R.string.translations)+"  "+a;

                            SpannableStringBuilder builder = new SpannableStringBuilder(b);

                                    int int_f =  b.indexOf("：");
                                    // Clicking the part before the colon clears the language
                                    // filters on QueryConditionsActivity and TranslationFragment
                                    // and returns to MainActivity, clearing the activities above
                                    // it.
                                    ClickableSpan clickableSpan=new ClickableSpan() {  //直接是一个完成的匿名内部类
                                        public void onClick(View widget) {
                                            QueryConditionsActivity.targetName = "";
                                            QueryConditionsActivity.targetId = "";
                                            TranslationFragment.targetLanguageId = "";
                                            TranslationFragment.targetLanguageName = "";

                                            TranslationFragment.shouldRefresh = false;

                                            startActivity(new Intent(NoticeTranslationContextActivity.this, MainActivity.class).setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
                                                    .putExtra("starttype", Constants.ActivityName.TranslationContextActivity.name()));
                                        };
                                        public void updateDrawState(TextPaint ds) {
                                            super.updateDrawState(ds) ;
                                            ds.setUnderlineText(false) ;           //设置下划线
                                            ds.clearShadowLayer() ;
                                        };
                                    };

                            // Spans 0 to the colon index; in the example, characters 0 to 21 get
                            // this click handler and the dark text color.
                            builder.setSpan(clickableSpan,0,int_f,Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

                            builder.setSpan(new ForegroundColorSpan(Color.parseColor("#363636")),0,int_f,
                                    Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);


                            int int_ff =  b.length();
                                    // Clicking from the colon to the end sets the filters to this
                                    // post's source and target languages before returning to
                                    // MainActivity. It reads detail when clicked, so it uses
                                    // whatever detail holds at that moment.
                                    ClickableSpan clickableSpans=new ClickableSpan() {  //直接是一个完成的匿名内部类
                                        public void onClick(View widget) {

                                            try {
                                                QueryConditionsActivity.targetName = detail.getString("sLangName").toString();
                                                QueryConditionsActivity.targetId = detail.getString("sLangId").toString();
                                                TranslationFragment.targetLanguageId = detail.getString("tLangId").toString();
                                                TranslationFragment.targetLanguageName = detail.getString("tLangName").toString();
                                                TranslationFragment.shouldRefresh = false;
                                            } catch (JSONException e) {
                                                e.printStackTrace();
                                            }
                                            startActivity(new Intent(NoticeTranslationContextActivity.this, MainActivity.class).setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
                                                    .putExtra("starttype", Constants.ActivityName.TranslationContextActivity.name()));

                                        };
                                        public void updateDrawState(TextPaint ds) {
                                            super.updateDrawState(ds) ;
                                            ds.setUnderlineText(false) ;           //设置下划线
                                            ds.clearShadowLayer() ;
                                        };
                                    };

                            // Spans from the colon index to the end of the text; in the example,
                            // characters 21 to 28.
                            builder.setSpan(clickableSpans,int_f,int_ff,Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

                            builder.setSpan(new ForegroundColorSpan(Color.parseColor("#363636")),int_f,int_ff,
                                    Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);


                            ((TextView) findViewById(R.id.read_me_adpter_learning)).setText(builder);
                            ((TextView) findViewById(R.id.read_me_adpter_learning)).setMovementMethod(LinkMovementMethod.getInstance());
                           ((TextView) findViewById(R.id.read_me_adpter_learning)).setHighlightColor(getResources().getColor(android.R.color.transparent));

                            ((TextView) findViewById(R.id.read_me_daily)).setText(detail.getString("subject"));
                            ((TextView) findViewById(R.id.read_me_context_name)).setText(detail.getString("nickname"));
                            // getBoolean throws when postIsHide is missing, which sends the parse
                            // to the catch below and shows the empty view.
                            postHidden = detail.getBoolean("postIsHide");

                            // A share count of "0" is shown as blank text rather than a zero.
                            String shareCount = detail.getString("shareCount").toString();
                            if (shareCount != null){
                                if (!shareCount.equals("0")){
                                    ((TextView) findViewById(R.id.reamdslation_share_count)).setText(shareCount);
                                }
                                else {
                                    ((TextView) findViewById(R.id.reamdslation_share_count)).setText("");
                                }
                            }
                            ((TextView) findViewById(R.id.read_me_context_time)).setText(StringUtil.formatFullDateTime(detail.getString("createTime")));
                            // Stored in the static field, so other screens can read the text of
                            // the post shown last.
                            content = detail.getString("content");
                            if (StringUtil.isUsableString(content)) {
                                ((TextView) findViewById(R.id.read_me_context_text)).setText(content);
                            } else {
                                ((TextView) findViewById(R.id.read_me_context_text)).setText("");
                            }

                            // A long press opens a dialog with copy and report; its delete entries
                            // are hidden because this dialog is for the post, not a row. Returning
                            // false reports the long press as not consumed.
                            findViewById(R.id.read_me_context_text).setOnLongClickListener(new View.OnLongClickListener() {
                                @Override
                                public boolean onLongClick(View view) {

                                    final AlertDialog dialog = new AlertDialog.Builder(NoticeTranslationContextActivity.this).create();
                                    dialog.setCanceledOnTouchOutside(true);
                                    dialog.show();
                                    Window window = dialog.getWindow();
                                    window.setContentView(R.layout.dynamic_dialog_activity);
                                    window.findViewById(R.id.translationss).setOnClickListener(new View.OnClickListener() {
                                        @Override
                                        public void onClick(View view) {
                                            try {
                                                showCopyTranslationDialog(detail.getString("content").toString());
                                            } catch (JSONException e) {
                                                e.printStackTrace();
                                            }

                                            dialog.dismiss();
                                        }
                                    });


                                    window.findViewById(R.id.delete_report).setOnClickListener(new View.OnClickListener() {
                                        @Override
                                        public void onClick(View view) {
                                            Intent it = new Intent(NoticeTranslationContextActivity.this, DynamicReportActivity.class);
                                            try {
                                                it.putExtra("toId", detail.getString("mid").toString());
                                                // The post-level report passes type "35" and only
                                                // this post's id as firstId; the row-level report in
                                                // the handler uses "36" and adds the row id.
                                                it.putExtra("auditObjectType", "35");
                                                it.putExtra("firstId", translationId);
                                                it.putExtra("secondId", "");
                                                it.putExtra("thirdId", "");
                                                it.putExtra("text", detail.getString("content").toString());
                                                it.putExtra("imgUrl", "");
                                                it.putExtra("audioUrl", "");
                                                startActivity(it);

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
                            // Copies the subject and the text as currently shown, joined by a
                            // newline, rather than re-reading them from detail.
                            findViewById(R.id.translationss_qa).setVisibility(View.VISIBLE);
                            findViewById(R.id.translationss_qa).setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View view) {
                                    String suo = (((TextView) findViewById(R.id.read_me_daily)).getText().toString()
                                            + "\n"
                                            + ((TextView) findViewById(R.id.read_me_context_text)).getText().toString());

                                    showCopyTranslationDialog(suo);
                                }

                            });

                            // The avatar path goes through MediaFiles.buildImageUrl; when that
                            // yields no usable URL the bundled default icon is loaded instead.
                            String iconUrl = detail.getString("avatar").toString();
                            Integer iconW = 85;
                            Integer iconH = 85;
                            Integer iconQuality = 98;
                            String userIconurl = MediaFiles.buildImageUrl(iconUrl);

                            if (StringUtil.isUsableString(userIconurl)) {
                                Glide.with(NoticeTranslationContextActivity.this).load(userIconurl).into((ImageView)findViewById(R.id.read_me_context_icon));
                            } else {
                                Glide.with(NoticeTranslationContextActivity.this).load(R.drawable.chan_icons).into((ImageView)findViewById(R.id.read_me_context_icon));
                            }

                            findViewById(R.id.read_me_context_name).setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    Intent it = new Intent(NoticeTranslationContextActivity.this, IntroductionActivity.class);

                                    try {
                                        it.putExtra("id", detail.getString("mid").toString());
                                    } catch (JSONException e) {
                                        e.printStackTrace();
                                    }

                                    startActivity(it);
                                }
                            });
                            findViewById(R.id.read_me_context_icon).setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    Intent it = new Intent(NoticeTranslationContextActivity.this, IntroductionActivity.class);

                                    try {
                                        it.putExtra("id", detail.getString("mid").toString());
                                    } catch (JSONException e) {
                                        e.printStackTrace();
                                    }

                                    startActivity(it);
                                }
                            });
                            // Saved for the menu, which shows delete only when this equals the
                            // current member's id.
                            authorId = detail.getString("mid").toString();

                            // Like and translation counts of zero are shown as blank text.
                            int likers = detail.getInt("likers");
                            if (likers > 0) {
                                praiseCount.setText(String.valueOf(likers));
                            } else {
                                praiseCount.setText("");
                            }
                            int comments = detail.getInt("trans");
                            if (comments > 0){
                                ((TextView)findViewById(R.id.dinmic_layout_comments)).setText(String.valueOf(comments));
                            }
                            else {
                                ((TextView)findViewById(R.id.dinmic_layout_comments)).setText("");
                            }
                            if (detail.getBoolean("liked")) {
                                praiseButton.setBackgroundResource(R.drawable.praise_on);
                            } else {
                                praiseButton.setBackgroundResource(R.drawable.btn_praise_bg);
                            }
                            // Updates optimistically: the like or unlike request is sent and its
                            // result ignored, while the button, count and detail change at once.
                            // With likers 3 and liked true, a tap sends unlike, shows 2 and stores
                            // liked false; from 1 it shows blank text.
                            praiseButton.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    try {
                                        if (detail.getBoolean("liked")) {
                                            final String id = detail.getString("id").toString();
                                            new RxTask<Object>() {
                                                @Override
                                                public void work(Subscriber<? super Object> e) throws Throwable {
                                                    SingletonCache.getInstance(MemberInteractor.class);
                                                    MemberInteractor.unlikeTranslation(id);
                                                    e.onNext(null);
                                                }

                                                @Override
                                                public void onResult(Object response) {
                                                }
                                            }.execute();
                                            praiseButton.setBackgroundResource(R.drawable.btn_praise_bg);
                                            int likers = detail.getInt("likers") - 1;
                                            if (likers > 0) {
                                                praiseCount.setText(String.valueOf(likers));
                                            } else {
                                                praiseCount.setText("");
                                            }
                                            detail.put("liked", false);
                                            detail.put("likers", likers);
                                        } else {
                                            CommonUtils.showTip(v);
                                            final String id = detail.getString("id").toString();
                                            new RxTask<Object>() {
                                                @Override
                                                public void work(Subscriber<? super Object> e) throws Throwable {
                                                    SingletonCache.getInstance(MemberInteractor.class);
                                                    MemberInteractor.likeTranslation(id);
                                                    e.onNext(null);
                                                }

                                                @Override
                                                public void onResult(Object response) {
                                                }
                                            }.execute();
                                            praiseButton.setBackgroundResource(R.drawable.praise_on);
                                            int likers = detail.getInt("likers") + 1;
                                            if (likers > 0) {
                                                praiseCount.setText(String.valueOf(likers));
                                            } else {
                                                praiseCount.setText("");
                                            }
                                            detail.put("liked", true);
                                            detail.put("likers", likers);

                                        }
                                    } catch (JSONException e) {
                                        e.printStackTrace();
                                    }


                                }
                            });

                            // The images value is read as text first. An empty array "[]" is 2
                            // characters, so it skips this block and the main image stays hidden
                            // as set in onCreate.
                            if (detail.getString("images").length() > 5) {
                                 images = detail.getJSONArray("images");
                                if (images.length() > 0) {
                                    // Rebuilds the shared image list, one map per image with its
                                    // uri and an empty likeCount, so each image's position here
                                    // matches the index openPhoto passes.
                                    TranslationContextActivity.imageItems.clear();
                                    for (int ii = 0; ii < images.length(); ii++) {
                                        HashMap<String, Object> map = new HashMap<>();
                                        String imgstr = "";
                                        try {
                                            imgstr = images.getString(ii);
                                            map.put("uri", imgstr);
                                            map.put("likeCount", "");
                                            TranslationContextActivity.imageItems.add(map);
                                            // Image 0 fills the main view at half the screen
                                            // height; images 1 to 5 fill the five thumbnails, and
                                            // image 1 also reveals their row. Images past index 5
                                            // are listed but get no view.
                                            if (ii == 0) {
                                                LinearLayout.LayoutParams para = (LinearLayout.LayoutParams) mainImage.getLayoutParams();
                                                para.height  =ScreenUtils.getScreenHeight()/2;
                                                mainImage.setLayoutParams(para);

                                                int w = ScreenUtils.getScreenHeight()/2;
                                                int h = ScreenUtils.getScreenHeight();
                                                int quality = 90;
                                                String wxurl = MediaFiles.buildImageUrl(imgstr);

                                                Glide.with(NoticeTranslationContextActivity.this).load(wxurl).into(mainImage);
                                                mainImage.setVisibility(View.VISIBLE);
                                            }
                                            if (ii == 1) {
                                                findViewById(R.id.translationg_layouts).setVisibility(View.VISIBLE);
                                                int w = 100;
                                                int h = 100;
                                                int quality = 100;
                                                String wxurl = MediaFiles.buildImageUrl(imgstr);
                                                imageOne.setVisibility(View.VISIBLE);
                                                if (StringUtil.isUsableString(wxurl)) {
                                                    Glide.with(NoticeTranslationContextActivity.this).load(wxurl).into(imageOne);
                                                }
                                            }
                                            if (ii == 2) {
                                                imageTwo.setVisibility(View.VISIBLE);
                                                int w = 100;
                                                int h = 100;
                                                int quality = 100;
                                                String wxurl = MediaFiles.buildImageUrl(imgstr);
                                                if (StringUtil.isUsableString(wxurl)) {
                                                    Glide.with(NoticeTranslationContextActivity.this).load(wxurl).into(imageTwo);
                                                }
                                            }
                                            if (ii == 3) {
                                                imageThree.setVisibility(View.VISIBLE);
                                                int w = 100;
                                                int h = 100;
                                                int quality = 100;
                                                String wxurl = MediaFiles.buildImageUrl(imgstr);
                                                if (StringUtil.isUsableString(wxurl)) {
                                                    Glide.with(NoticeTranslationContextActivity.this).load(wxurl).into(imageThree);
                                                }
                                            }
                                            if (ii == 4) {
                                                imageFour.setVisibility(View.VISIBLE);
                                                int w = 100;
                                                int h = 100;
                                                int quality = 100;
                                                String wxurl = MediaFiles.buildImageUrl(imgstr);
                                                if (StringUtil.isUsableString(wxurl)) {
                                                    Glide.with(NoticeTranslationContextActivity.this).load(wxurl).into(imageFour);
                                                }
                                            }
                                            if (ii == 5) {
                                                imageFive.setVisibility(View.VISIBLE);
                                                int w = 100;
                                                int h = 100;
                                                int quality = 100;
                                                String wxurl = MediaFiles.buildImageUrl(imgstr);
                                                if (StringUtil.isUsableString(wxurl)) {
                                                    Glide.with(NoticeTranslationContextActivity.this).load(wxurl).into(imageFive);
                                                }
                                            }
                                        } catch (JSONException e) {
                                            e.printStackTrace();
                                        }
                                    }
                                } else {
                                    mainImage.setVisibility(View.GONE);
                                }
                            }
                        }
                        // A count above 10 shows the more button and jumps to a later page. With
                        // code "25", 25 / 10 + 1 gives page 3, which loadPage(true) then requests.
                        if (StringUtil.isUsableString(code)){
                            int countCode = Integer.parseInt(code);
                            if (countCode > 10){
                                findViewById(R.id.dynamic_detailed_more).setVisibility(View.VISIBLE);
                                pageNo = countCode / 10 + 1;
                            }
                        }
                        dismissProgress();
                    } catch (JSONException e) {
                        // A JSON error shows the empty view; unlike the early return above,
                        // loadPage(true) still runs afterwards.
                        dismissProgress();
                        findViewById(R.id.activity_tpis).setVisibility(View.VISIBLE);
                        findViewById(R.id.trandslation_layout).setVisibility(View.GONE);
                    }
                    // Starts the row list only after the detail step, so pageNo has already been
                    // derived from code.
                    loadPage(true);
                }
            }.execute();
        }
        // Checked on every resume, including the first one right after onCreate.
        if (ChatHomeActivity.firstLoad){
            finish();
        }
    }

    @Override
    public void onClick(final View v) {
        switch (v.getId()) {
            case R.id.image_contezt:
                openPhoto(0);

                break;
            case R.id.translationg_text:
                // The menu reads the post's detail, so it opens only once that has loaded.
                if (detail == null) {
                    break;
                }
                // Captured before the popup is built, so the delete check below uses the author
                // known at opening time.
                final String id = authorId;

                LayoutInflater layoutInflater = (LayoutInflater) getSystemService(LAYOUT_INFLATER_SERVICE);
                View pView = layoutInflater.inflate(R.layout.essayontextctivity_dialog_layout, null);
                final PopupWindow popupWindow = new PopupWindow(pView, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                // The popup gets a background drawable and, further down, focus, so it can be
                // dismissed by touching outside or pressing back.
                popupWindow.setBackgroundDrawable(new BitmapDrawable());

                // Reuses a generic menu layout: two dividers are hidden and three entries are
                // relabelled for inviting translators, writing a new request and viewing more
                // translations.
                pView.findViewById(R.id.essayontextcivity_view_three).setVisibility(View.GONE);
                pView.findViewById(R.id.essayontextcivity_view_four).setVisibility(View.GONE);
                ((TextView)pView.findViewById(R.id.mycontext_set)).setText(R.string.Invitefriendstotranslate);
                ((TextView)pView.findViewById(R.id.mycontext_feedback)).setText(R.string.Writethenewseekingtranslation);
                ((TextView)pView.findViewById(R.id.more_essay)).setText(R.string.Toviewmorefortranslation);
                pView.findViewById(R.id.mycontext_set).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        startActivity(new Intent(NoticeTranslationContextActivity.this, InvitationTandlationActivity.class)
                                .putExtra("id", translationId));

                        popupWindow.dismiss();
                    }
                });
                pView.findViewById(R.id.mycontext_feedback).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        startActivity(new Intent(NoticeTranslationContextActivity.this, SendTandlation_Activity.class));
                        popupWindow.dismiss();
                    }
                });

                pView.findViewById(R.id.more_essay_four_report).setVisibility(View.VISIBLE);
                pView.findViewById(R.id.essayontextcivity_view_fousssr_report).setVisibility(View.VISIBLE);
                // Reports the post with type "35" and empty text, unlike the long-press report,
                // which sends the post content.
                pView.findViewById(R.id.more_essay_four_report).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent it = new Intent(NoticeTranslationContextActivity.this, DynamicReportActivity.class);
                        try {
                            it.putExtra("toId", detail.getString("mid").toString());
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        it.putExtra("auditObjectType", "35");
                        it.putExtra("firstId", translationId);
                        it.putExtra("secondId", "");
                        it.putExtra("thirdId", "");
                        it.putExtra("text", "");
                        it.putExtra("imgUrl", "");
                        it.putExtra("audioUrl", "");
                        startActivity(it);
                        popupWindow.dismiss();
                    }
                });
                //添加隐藏文章
                if (postHidden == true) {
                    ((TextView) pView.findViewById(R.id.more_essay_four_hied)).setText(R.string.Unhide);
                } else {
                    ((TextView) pView.findViewById(R.id.more_essay_four_hied)).setText(R.string.Hidethispost);
                }
                pView.findViewById(R.id.more_essay_four_hied).setVisibility(View.VISIBLE);
                pView.findViewById(R.id.essayontextc_heid).setVisibility(View.VISIBLE);
                pView.findViewById(R.id.more_essay_four_hied).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Unhiding runs immediately and on success only clears postHidden with a
                        // toast. Hiding first asks for confirmation; on success the screen
                        // finishes and TranslationFragment.shouldRefresh is set.
                        if (postHidden == true) {
                            new RxTask<Result>(){
                                @Override
                                public void work(Subscriber<? super Result> e) throws Throwable {
                                    SingletonCache.getInstance(MemberInteractor.class);
                                    Result r = MemberInteractor.unhideFeed(translationId);
                                    e.onNext(r);
                                }

                                @Override
                                public void onResult(Result r) {
                                    if (r.success) {
                                        postHidden = false;
                                        ToastUtils.showLongToastFromResource(R.string.deleteok);
                                    }

                                }
                            }.execute();

                            popupWindow.dismiss();
                        } else {
                            String msg = getString(R.string.Suretohidethispost) + "\n\n" + getString(R.string.Bybeinghiddenthispostwillnotshowinyournewsfeed);
                            final AlertDialog dialog = new AlertDialog.Builder(NoticeTranslationContextActivity.this).create();
                            dialog.setCanceledOnTouchOutside(false);
                            dialog.show();
                            Window window = dialog.getWindow();
                            window.setContentView(R.layout.alertdialog_activity);
                            ((TextView) window.findViewById(R.id.alerdialg_text)).setText(msg);
                            ((TextView) window.findViewById(R.id.queren)).setText(R.string.Hide);
                            window.findViewById(R.id.quxiaos).setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    dialog.dismiss();
                                }
                            });

                            window.findViewById(R.id.queren).setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    dialog.dismiss();
                                    final String id = translationId;
                                    final String feedType = Constants.FeedType.traslation.name();

                                    new RxTask<Result>(){
                                        @Override
                                        public void work(Subscriber<? super Result> e) throws Throwable {
                                            SingletonCache.getInstance(MemberInteractor.class);
                                            Result r = MemberInteractor.hidePost(id, feedType);
                                            e.onNext(r);
                                        }

                                        @Override
                                        public void onResult(Result r) {
                                            if (r.success){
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

                // Closes this screen and switches the main tab host to tab 2 and the
                // DynamicMainActivity pager to page 5 through their static references.
                pView.findViewById(R.id.more_essay).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        finish();

                        MainActivity.tabHost.setCurrentTab(2);
                        DynamicMainActivity.viewPager.setCurrentItem(5);
                        popupWindow.dismiss();
                    }
                });
                // The favorite entry is relabelled only when detail carries "isFavorite";
                // otherwise it keeps the layout's default text.
                try {
                    if (detail.has("isFavorite")){
                        if (detail.getBoolean("isFavorite")){
                            ((TextView)pView.findViewById(R.id.more_essay_foussssr)).setText(R.string.Unsave);
                        }
                        else {
                            ((TextView)pView.findViewById(R.id.more_essay_foussssr)).setText(R.string.collection);
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                pView.findViewById(R.id.more_essay_foussssr).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                        //添加收藏动态
                        try {
                            // Without an "isFavorite" key a tap only dismisses the popup. Unsaving
                            // asks for confirmation first, while saving runs directly; both write
                            // the new state into detail only when the request succeeds.
                            if (detail.has("isFavorite")) {
                                if (detail.getBoolean("isFavorite")) {

                                    //删除收藏
                                    String msg = getString(R.string.Suretounsavethispost);
                                    final AlertDialog dialog = new AlertDialog.Builder(NoticeTranslationContextActivity.this).create();
                                    dialog.setCanceledOnTouchOutside(false);
                                    dialog.show();
                                    Window window = dialog.getWindow();
                                    window.setContentView(R.layout.alertdialog_activity);
                                    ((TextView) window.findViewById(R.id.alerdialg_text)).setText(msg);
                                    window.findViewById(R.id.quxiaos).setOnClickListener(new View.OnClickListener() {
                                        @Override
                                        public void onClick(View v) {
                                            dialog.dismiss();
                                        }
                                    });

                                    window.findViewById(R.id.queren).setOnClickListener(new View.OnClickListener() {
                                        @Override
                                        public void onClick(View v) {
                                            new RxTask<Result>() {
                                                @Override
                                                public void work(Subscriber<? super Result> e) throws Throwable {
                                                    SingletonCache.getInstance(MemberInteractor.class);
                                                    Result r = MemberInteractor.cancelFavorite(translationId);
                                                    e.onNext(r);
                                                }

                                                @Override
                                                public void onResult(Result r) {
                                                    if (r.success) {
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

                                } else {
                                    //添加收藏
                                    final String id = translationId;
                                    final String feedType = Constants.FeedType.traslation.name();
                                    new RxTask<Result>() {
                                        @Override
                                        public void work(Subscriber<? super Result> e) throws Throwable {
                                            SingletonCache.getInstance(MemberInteractor.class);
                                            Result r = MemberInteractor.saveFavorite(id, feedType);
                                            e.onNext(r);
                                        }

                                        @Override
                                        public void onResult(Result r) {
                                            if (r.success) {
                                                ToastUtils.showLongToastFromResource(R.string.Saved);

                                                try {
                                                    detail.put("isFavorite", true);
                                                } catch (JSONException e) {
                                                    e.printStackTrace();
                                                }
                                            }
                                        }
                                    }.execute();


                                }
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        popupWindow.dismiss();
                    }
                });
                //删除我的文章
                ((TextView) pView.findViewById(R.id.more_essay_three)).setText(R.string.delete);
                // Only the post's author sees delete. The handler is passed to the confirmation
                // dialog; its 99999 case deletes this post and closes the screen.
                if (id.equals(Application.instance2.getMemberId())) {
                    pView.findViewById(R.id.essayontextcivity_view_two).setVisibility(View.VISIBLE);
                    pView.findViewById(R.id.essayontextcivity_view_three).setVisibility(View.VISIBLE);
                    pView.findViewById(R.id.more_essay_three).setVisibility(View.VISIBLE);
                    pView.findViewById(R.id.more_essay_three).setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            showConfirmDialog(getString(R.string.Suretodelete), handler);
                            popupWindow.dismiss();
                        }
                    });
                }
                // Focus is set before showing so the popup takes key and touch input, and it
                // appears under the tapped view.
                popupWindow.setFocusable(true);
                popupWindow.showAsDropDown(v);
                break;
            case R.id.dinamic_layout_image_one:
                // Thumbnail positions match image indexes 1 to 5 in the shared image list, while
                // the main image is index 0.
                openPhoto(1);
                break;
            case R.id.dinamic_layout_image_two:
                openPhoto(2);
                break;
            case R.id.dinamic_layout_image_three:
                openPhoto(3);
                break;
            case R.id.dinamic_layout_image_for:
                openPhoto(4);
                break;
            case R.id.dinamic_layout_image_five:
                openPhoto(5);
                break;
        }
    }

    @Override
    public void onDestroy() {
        // Resets the static state for the next instance: images cleared, firstLoad set so the next
        // screen fetches its detail, and UpdateTanslationActivity told to refresh.
        super.onDestroy();

        images = null;
        firstLoad = true;
        UpdateTanslationActivity.shouldRefresh = true;
    }

    /**
     * Opens the photo viewer at the given image index, passed as text. The viewer's data is handed
     * over through PhotoActivity's static fields: this post's id, the label "TRANSLATION" and the
     * author's member id.
     */
    private void openPhoto(int index) {
        Intent intent = new Intent(this, PhotoActivity.class);
        intent.putExtra("index", String.valueOf(index));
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
    MyListView listView;
    /**
     * Receives messages from loadPage, the adapter and the delete confirmation; each case runs on
     * the thread this Handler is bound to.
     */
    Handler handler = new Handler(){

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what){
                // Sent by loadPage(true) after page 1 loads: scrolls the ScrollView back to its
                // top.
                case 5656:
                    ((ScrollView) findViewById(R.id.read_me_scrplview)).scrollTo(0,0);
                    break;
                // Scrolls to the target row found by loadPage. The header height plus the measured
                // heights of the rows before scrollIndex gives the offset; with a 900 px header
                // and rows of 120 and 80 before index 2, it animates to 1100.
                case 5:

                    List<Integer> cheHeights = adapter.measuredHeights;

                    int scroll = 0;
                    for (int i=0; i<scrollIndex; i++){
                        scroll += cheHeights.get(i);

                        LogUtil.logError("_______________fs____",cheHeights.get(i)+"");
                    }
                    // Cleared so later loads no longer jump back to this row.
                    code = "";
                    translatedId = "";
                    final int dd = ((LinearLayout) findViewById(R.id.activity_question_lilayout)).getHeight()+scroll;
                    StringUtil.animateScroll(dd,(ScrollView)findViewById(R.id.read_me_scrplview));
                    listView.setSelection(scrollIndex);

                    break;
                case  234324:
                    // msg.obj carries a row position as text. The dialog offers copy, delete and
                    // report for that row, and delete is hidden unless the row's memberId is the
                    // current member.
                    final HashMap<String, Object> map = translations.get(Integer.parseInt(msg.obj.toString()));
                    final Activity context = NoticeTranslationContextActivity.this;
                    final AlertDialog dialog = new AlertDialog.Builder(context).create();
                    dialog.setCanceledOnTouchOutside(true);
                    dialog.show();
                    Window window = dialog.getWindow();
                    window.setContentView(R.layout.dynamic_dialog_activity);
                    window.findViewById(R.id.translationss).setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            String suo = map.get("content").toString();
                            if (StringUtil.isUsableString(suo)){
                                showCopyTranslationDialog(suo);
                            }

                            dialog.dismiss();
                        }
                    });

                    if (!map.get("memberId").toString().equals(Application.instance2.getMemberId())){
                        window.findViewById(R.id.delete).setVisibility(View.GONE);
                        window.findViewById(R.id.delete_view).setVisibility(View.GONE);
                    }
                    window.findViewById(R.id.delete).setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            final String id = map.get("id").toString();
                            new RxTask<Object>(){
                                @Override
                                public void work(Subscriber<? super Object> e) throws Throwable {
                                    SingletonCache.getInstance(MemberInteractor.class);
                                    MemberInteractor.deleteTranslation(id);
                                    e.onNext(null);
                                }

                                @Override
                                public void onResult(Object response) {
                                    // The list reloads from page 1 once the delete call returns,
                                    // whether or not the request succeeded.
                                    pageNo = 1;
                                    loadPage(false);
                                }
                            }.execute();
                            dialog.dismiss();
                        }
                    });
                    window.findViewById(R.id.delete_report).setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {

                            Intent it = new Intent(NoticeTranslationContextActivity.this, DynamicReportActivity.class);
                            it.putExtra("toId",map.get("memberId").toString());
                            // Row-level report: type "36", with the post id as firstId and the row
                            // id as secondId.
                            it.putExtra("auditObjectType","36");
                            it.putExtra("firstId",translationId);
                            it.putExtra("secondId",map.get("id").toString());
                            it.putExtra("thirdId","");
                            it.putExtra("text",map.get("content").toString());
                            it.putExtra("imgUrl","");
                            it.putExtra("audioUrl","");

                            startActivity(it);
                            dialog.dismiss();
                        }
                    });
                    break;
                case  99999:
                    // Deletes this post through the instance returned by SingletonCache, then
                    // finishes whatever the outcome and leaves TranslationFragment.shouldRefresh
                    // false.
                    final NoticeTranslationContextActivity activitys = NoticeTranslationContextActivity.this;
                    final String idd = translationId;
                    new RxTask<Object>(){
                        @Override
                        public void work(Subscriber<? super Object> e) throws Throwable {
                            SingletonCache.getInstance(MemberInteractor.class).deleteTrans(idd);
                            e.onNext(null);
                        }

                        @Override
                        public void onResult(Object response) {
                            TranslationFragment.shouldRefresh = false;
                            activitys.finish();
                        }
                    }.execute();
                    break;
            }
        }
    };
    /**
     * Index of the row case 5 scrolls to; loadPage sets it while searching backwards for
     * translatedId.
     */
    int scrollIndex = 0;
    /**
     * Requests pageNo rows for the current post and merges them into translations. When
     * shou_huo_jiao is true and the page is 1, it also notifies the adapter and sends the
     * scroll-to-top message.
     */
    public final void loadPage(final boolean shou_huo_jiao) {
        // The more button is hidden whenever the first page is requested; the detail step shows it
        // again when code is above 10.
        if (pageNo ==1){
            findViewById(R.id.dynamic_detailed_more).setVisibility(View.GONE);
        }
        new RxTask<String>() {
            @Override
            public void work(final Subscriber<? super String> e) throws Throwable {

                String string = null;

                SingletonCache.getInstance(MemberInteractor.class);
                Result result = MemberInteractor.getTranslatedCardPage(pageNo,pageSize,translationId);
                if (result.success) {
                    string = result.data.toString();
                }
                e.onNext(string);
            }

            @Override
            public void onResult(final String response) {
                // A failed request emits null, and the list is then left as it was.
                if (response == null) {
                    return;
                }
                JSONObject jsonObject = null;
                try {
                    jsonObject = new JSONObject(response);
                    // The page number the server returns replaces the local one. Page 1 replaces
                    // the list and any other page appends to it. If parsing fails, the rows read
                    // before the bad entry are shown.
                    pageNo = jsonObject.getInt("pageNo");
                    if (pageNo == 1) {
                        translations.clear();
                    }
                    JSONArray businessResp = jsonObject.getJSONArray("datas");
                    for (int i = 0; i < businessResp.length(); i++) {
                        HashMap<String, Object> map = new HashMap<>();
                        JSONObject res = businessResp.getJSONObject(i);
                        map.put("content", res.getString("content"));
                        map.put("id", res.getString("id"));
                        map.put("createTime", res.getString("createTime"));
                        map.put("likers", res.getInt("likers"));
                        map.put("nickname", res.getString("nickname"));
                        map.put("liked", res.getBoolean("liked"));
                        map.put("memberId", res.getString("memberId"));
                        map.put("tid", res.getString("tid"));
                        map.put("avatar", res.getString("avatar"));
                        map.put("comments", res.getInt("comments"));
                        map.put("lastSecComment", res.getString("lastSecComment"));

                        translations.add(map);
                    }

                    if (pageNo == 1) {
                        // Page 1 sets the adapter on the list again after the list was cleared;
                        // later pages only notify it.
                        listView.setAdapter(adapter);
                        if (shou_huo_jiao){
                            adapter.notifyDataSetChanged();
                            handler.sendEmptyMessage(5656);
                        }
                    }
                    else {
                        adapter.notifyDataSetChanged();
                    }


                    // Walks the rows from the end. With 12 rows and translatedId at index 7,
                    // scrollIndex becomes 7 and case 5 is posted. When no row matches, the loop
                    // ends with scrollIndex 0 and no message is sent.
                    if (StringUtil.isUsableString(code)){
                        boolean searching = true;
                        int ty = translations.size();
                        // search backwards for the translation to scroll to
                        while (searching && ty > 0){
                            scrollIndex = ty - 1;
                            HashMap<String, Object> map1 = translations.get(ty-1);
                            if (map1.get("id").toString().equals(translatedId)){
                                searching = false;
                                // Waits 1500 ms before case 5 reads adapter.measuredHeights,
                                // giving the list time to lay out the new rows first.
                                new Thread() {
                                    @Override
                                    public void run() {
                                        try {
                                            Thread.sleep(1500);
                                            handler.sendEmptyMessage(5);

                                        } catch (InterruptedException e) {

                                            e.printStackTrace();
                                        }
                                        super.run();
                                    };
                                }.start();
                            }
                            ty --;
                        }
                    }
                    else {
                        // With no target row, each successful load animates the ScrollView to the
                        // top and selects the first row.
                        StringUtil.animateScroll(0,(ScrollView)findViewById(R.id.read_me_scrplview));
                        listView.setSelection(0);
                    }

                    // Once more than 4 rows are listed, UpdateTanslationActivity is flagged to
                    // refresh.
                    if (translations.size() > 4){
                       if (!UpdateTanslationActivity.shouldRefresh){
                           UpdateTanslationActivity.shouldRefresh = true;
                       }
                    }


                } catch (JSONException e) {
                    // A parse error still notifies the adapter, so any rows added before the bad
                    // entry appear.
                    adapter.notifyDataSetChanged();
                }


            }
        }.execute();
    }
}
