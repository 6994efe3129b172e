package com.garvira.talkeer.presentation.view.activity.Dynamic;

import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.ScrollView;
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
import com.garvira.talkeer.Application;
import com.garvira.talkeer.R;
import com.garvira.talkeer.presentation.view.activity.MainActivity;
import com.garvira.talkeer.presentation.view.activity.TalkeerBaseActivity;
import com.garvira.talkeer.presentation.view.activity.Chat.ChatHomeActivity;
import com.garvira.talkeer.presentation.view.activity.My.Myfragment.Set.PhotoActivity;
import com.garvira.talkeer.presentation.view.activity.User.IntroductionActivity;
import com.garvira.talkeer.presentation.view.activity.misc.DynamicReportActivity;
import com.garvira.talkeer.presentation.view.activity.top.TopicActivity;
import com.garvira.talkeer.presentation.view.adapter.EssayListAdapter2;
import com.garvira.talkeer.presentation.view.widget.MyListView;
import com.garvira.talkeer.util.KeyboardUtil;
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
 * Detail screen for one essay: shows the article, its images and like and share counts, plus a
 * paged list of revisions and comments, and an owner or visitor menu. The list, the handler and
 * the popups all share this activity's fields, so network results always write back into the same
 * instance.
 */
public class NociteEssayContextActivity extends TalkeerBaseActivity implements View.OnClickListener{

    /**
     * These four are static, so their values outlive this instance and are shared with any other
     * copy of the screen. Each detail load overwrites them.
     */
    public static  String essayContent = "";
    public static  String commentCount = "";
    public static  String reviserCount = "";
    /**
     * When this is false, the next onResume sets it back to true and reloads both the article and
     * the revisions.
     */
    public static boolean upToDate = true;
    public static String essaySubject = "";
    /**
     * Mirrors the article's "postIsHide" flag. The popup menu reads it to choose between hide and
     * unhide, and a successful unhide sets it to false.
     */
    public  boolean isHidden = false;

    EssayListAdapter2 adapter;

    /**
     * Stays null until an article with a non-empty "images" array loads. The correcting screen is
     * then sent an empty string instead of the array.
     */
    JSONArray images = null;

    /**
     * Backs the adapter directly. Loads append to it in place or clear it, and then notify the
     * adapter; the list is never replaced.
     */
    List<HashMap<String, Object>> revisionList = new ArrayList<>();

    boolean liked;
    EditText editText;
    String likers;
    /**
     * Revision page to request. loadRevisions overwrites it with the "pageNo" the server echoes
     * back. The detail load can also move it so that it lands on a specific revision.
     */
    int pageNo = 1;
    /**
     * One past the list position of the revision being jumped to. Case 5 sums the row heights
     * below this index.
     */
    int scrollIndex = 0;
    /**
     * Ten rows per page. The page arithmetic in loadArticleDetail divides by 10 and must change
     * together with this value.
     */
    int pageSize = 10;
    String memberId = "";
    JSONObject article = null;
    boolean articleExists = true;
    String avatar;
    String avatarUrl;
    LinearLayout imagesLayout;
    ImageView firstImage;
    ImageView secondImage;
    ImageView thirdImage;
    ImageView fourthImage;
    ImageView fifthImage;
    ImageView sixthImage;
    MyListView listView;
    String reviseId = "";
    String type = "";
    /**
     * Filled from the detail result's code. While it is non-empty, every revision load searches
     * for reviseId and scrolls to it.
     */
    String reviseIndex = "";

    String articleId = "";

    /**
     * Handles codes posted by this class and by the adapter, which is handed this handler in
     * onCreate. Each case reads message.obj or arg1 in its own shape, so a sender must match the
     * case it targets.
     */
    Handler messageHandler = new Handler() {
        @Override
        public final void handleMessage(Message message) {
            super.handleMessage(message);
            switch (message.what) {
                // Scrolls the outer ScrollView to the chosen revision. Target Y is the header
                // layout height plus the heights of rows 0 to scrollIndex-1. For example, with
                // scrollIndex 3, row heights 100, 120 and 80, and a 400 px header, it scrolls to
                // 700.
                case 5:
                    List heights = NociteEssayContextActivity.this.adapter.itemHeights;
                    int totls_top = 0;
                    // Reads the heights of the first scrollIndex rows from the adapter, as far
                    // as itemHeights holds them.
                    for (int i = 0; i < NociteEssayContextActivity.this.scrollIndex && i < heights.size(); i++) {
                        totls_top += ((Integer) heights.get(i)).intValue();
                        Log.e("_______________fs____", "" + ((Integer) heights.get(i)));
                    }

                    LinearLayout linearLayouts = (LinearLayout) findViewById(R.id.activity_question_lilayout);
                    final int setTopY = linearLayouts.getHeight() + totls_top;
                    CommonUtils.animateScroll(setTopY, (ScrollView) findViewById(R.id.read_me_scrplview));
                    NociteEssayContextActivity.this.listView.setSelection(scrollIndex);

                    break;
                // Steps back one page and refetches it. On the first page it does nothing.
                case 78:
                    if (pageNo > 1) {
                        pageNo -= 1;
                        // The list is cleared before the request, so the rows stay empty until the
                        // earlier page arrives.
                        revisionList.clear();
                        adapter.notifyDataSetChanged();
                        Log.e("__List___", revisionList.size() + "");
                        loadRevisions();
                        return;
                    }
                    return;
                // message.obj carries a list position as text. That entry in revisionList gets the
                // translate, delete and report dialog.
                case 234324:
                    final HashMap map = NociteEssayContextActivity.this.revisionList.get(Integer.parseInt(message.obj.toString()));
                    final AlertDialog dialog = new AlertDialog.Builder(NociteEssayContextActivity.this, R.style.newdialgsss).create();
                    dialog.setCanceledOnTouchOutside(true);
                    dialog.show();
                    final Window window = dialog.getWindow();
                    window.setContentView(R.layout.dynamic_dialog_activity);
                    window.findViewById(R.id.translationss).setOnClickListener(new View.OnClickListener() {
                        public final void onClick(View static_add) {
                            String Content = map.get("content").toString();
                            // Translation only opens for non-empty content, but the dialog is
                            // dismissed either way.
                            if (CommonUtils.isUsableString(Content)) {
                                showCopyTranslationDialog(Content);
                            }
                            dialog.dismiss();
                        }
                    });
                    // Delete is offered only when the revision's memberId matches the signed-in
                    // user. For everyone else, both the button and its divider are hidden.
                    if (!map.get("memberId").toString().equals(Application.instance2.getMemberId())) {
                        window.findViewById(R.id.delete).setVisibility(View.GONE);
                        window.findViewById(R.id.delete_view).setVisibility(View.GONE);
                    }
                    window.findViewById(R.id.delete).setOnClickListener(new View.OnClickListener() {
                        public final void onClick(View view) {
                            String id = map.get("id").toString();
                            new RxTask(){

                                @Override
                                public void work(Subscriber subscriber) throws Throwable {
                                    SingletonCache.getInstance(MemberInteractor.class).deleteArticleRevision(id);
                                    subscriber.onNext(null);
                                }

                                @Override
                                public void onResult(Object result) {
                                    // Reset to page 1, so the server echoes pageNo 1 and
                                    // loadRevisions clears the list instead of appending to it.
                                    pageNo = 1;
                                    NociteEssayContextActivity.this.loadRevisions();
                                }
                            }.execute();
                            dialog.dismiss();
                        }
                    });
                    // Reports this revision. The article id goes in firstId, the revision id in
                    // secondId, and the type code "41" separates this from the whole-article
                    // report, which uses "40".
                    window.findViewById(R.id.delete_report).setOnClickListener(new View.OnClickListener() {

                        public final void onClick(View view) {
                            Intent intent = new Intent(NociteEssayContextActivity.this, DynamicReportActivity.class);
                            intent.putExtra("toId", map.get("memberId").toString());
                            intent.putExtra("auditObjectType", "41");
                            intent.putExtra("firstId", articleId);
                            intent.putExtra("secondId", map.get("id").toString());
                            intent.putExtra("thirdId", "");
                            intent.putExtra("text", map.get("content").toString());
                            intent.putExtra("imgUrl", "");
                            intent.putExtra("audioUrl", "");
                            NociteEssayContextActivity.this.startActivity(intent);
                            dialog.dismiss();
                        }
                    });
                    return;
                // Deletes the whole article. The screen closes once the server has deleted it; a
                // refused delete shows an error and keeps the screen.
                case 99999:
                    String id = NociteEssayContextActivity.this.articleId;
                    new RxTask(){

                        @Override
                        public void work(Subscriber subscriber) throws Throwable {
                            subscriber.onNext(SingletonCache.getInstance(MemberInteractor.class).deleteArticle(id).success ? "1" : null);
                        }

                        @Override
                        public void onResult(Object result) {
                            String str = (String) result;
                            if (str == null) {
                                ToastUtils.showLongToastFromResource(R.string.server_error_try_again);
                                return;
                            }
                            // Clears the feed's reload flag before leaving. This is the opposite
                            // of the hide path, which sets it to true.
                            EssayFeedFragment.needReload = false;
                            NociteEssayContextActivity.this.finish();
                            LogUtil.logError("___________", str);
                        }
                    }.execute();

                    return;
                // obj is the image map list and arg1 is the index to open first.
                case 454546546:
                    ArrayList<HashMap<String, Object>> imageList = (ArrayList) message.obj;
                    ArrayList<String> uris = new ArrayList<>();
                    for (HashMap<String, Object> image : imageList) {
                        uris.add(image.get("uri").toString());
                    }
                    previewImages(uris, message.arg1);
                    return;
                default:
                    break;
            }
        }
    };

    /**
     * Sets NewCorrectingActivity.isActive back to true when leaving. Posting a comment sets it to
     * false.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        NewCorrectingActivity.isActive = true;
    }

    /**
     * The analytics page name must be identical in onPageStart and onPageEnd so the two calls pair
     * up.
     */
    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("NociteEssayContextActivity");
        MobclickAgent.onPause(NociteEssayContextActivity.this);
    }

    /**
     * Reads the ids, wires the buttons, starts the first revision load, then shows progress and
     * loads the article. The article load also triggers another revision load once it has computed
     * the page to open.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_nocite_essay_context);
        setTitle(R.string.Essaymarking);

        // Ids come from the JSON in "extraMap" when it is present and non-empty. Otherwise they
        // come from the plain "id" and "aid" extras.
        String key_id = "";
        try{
            key_id = getIntent().getStringExtra("extraMap");
            Log.e("_______________key_id____",key_id);
        }catch (NullPointerException e){

        }
        // If the JSON lacks either key, the JSONException is swallowed. articleId may already be
        // set while reviseId stays "".
        if (CommonUtils.isUsableString(key_id)){
            try {
                JSONObject jsonObject = new JSONObject(key_id);
                articleId = jsonObject.getString("articleId");
                reviseId = jsonObject.getString("reviseId");
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }else{
            articleId = getIntent().getStringExtra("id");
            try{
                reviseId = getIntent().getStringExtra("aid");

            }catch (NullPointerException e){

            }
        }

        // "type" decides later whether the comment input opens right after loading. A value of
        // "createArtComment" opens it.
        try{
            type = getIntent().getStringExtra("type");

        }catch (NullPointerException e){

        }

        editText = ((EditText) findViewById(R.id.dynamic_edit_text));
        findViewById(R.id.title_layout_image_view).setOnClickListener(this);
        findViewById(R.id.essay_iwantograde_comments).setOnClickListener(this);
        findViewById(R.id.dynamic_sends).setOnClickListener(this);
        findViewById(R.id.essay_iwantograde_correcting).setOnClickListener(this);
        findViewById(R.id.read_me_context_item_icon).setOnClickListener(this);
        findViewById(R.id.read_me_context_item_name).setOnClickListener(this);
        findViewById(R.id.dinamic_layout_shar).setOnClickListener(this);
        findViewById(R.id.dinamic_praise_shar).setOnClickListener(this);
        findViewById(R.id.huati_icon_layout).setOnClickListener(this);
        // The adapter gets the same list object, so changes made to revisionList are what it
        // displays.
        adapter = new EssayListAdapter2( NociteEssayContextActivity.this, revisionList);
        adapter.mainId = articleId;
        loadRevisions();
        // loadRevisions only starts an RxTask, so the adapter's handler and the list view are
        // attached before its result is used.
        adapter.handler = messageHandler;
        listView = ((MyListView) findViewById(R.id.logdmore_lerview));
        listView.setAdapter(adapter);
        firstImage = findViewById(R.id.dinamic_layout_image);
        secondImage = findViewById(R.id.dinamic_layout_image_one);
        thirdImage = findViewById(R.id.dinamic_layout_image_two);
        fourthImage = findViewById(R.id.dinamic_layout_image_three);
        fifthImage = findViewById(R.id.dinamic_layout_image_for);
        sixthImage = findViewById(R.id.dinamic_layout_image_five);
        imagesLayout = findViewById(R.id.dinamic_layout_images);
        // The tapped position indexes revisionList directly. The list has no header rows, so
        // positions line up with entries.
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            public final void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
                HashMap<String ,Object> item =  NociteEssayContextActivity.this.revisionList.get(position);
                NociteEssayContextActivity.this.startActivity(new Intent(NociteEssayContextActivity.this, EssaymarkingdetailsActivity.class).putExtra("id", item.get("id").toString()).putExtra("mainid",articleId));
            }
        });
        // The progress shown here is dismissed in loadArticleDetail's result, on both the success
        // and the failure path.
        showProgress(getString(R.string.load_more_text));
        loadArticleDetail();
    }

    /**
     * Reloads only when another screen has flagged upToDate as false. The screen closes at once
     * while ChatHomeActivity.firstLoad is set.
     */
    @Override
    public void onResume() {
        super.onResume();
        MobclickAgent.onPageStart("NociteEssayContextActivity");
        MobclickAgent.onResume(NociteEssayContextActivity.this);
        if (!upToDate) {
            upToDate = true;
            pageNo = 1;
            loadArticleDetail();
            loadRevisions();
        }
        if (ChatHomeActivity.firstLoad) {
            finish();
        }
    }

    /**
     * Key code 4 is KEYCODE_BACK, and visibility 0 is View.VISIBLE. Back first closes the open
     * comment panel and restores the two action buttons. Only a second back finishes the screen.
     */
    @Override
    public boolean onKeyDown(int i, KeyEvent keyEvent) {
        if (i == 4) {
            if (findViewById(R.id.dynamic_detaileds).getVisibility() == View.VISIBLE) {
                findViewById(R.id.essay_iwantograde_comments).setVisibility(View.VISIBLE);
                findViewById(R.id.essay_iwantograde_correcting).setVisibility(View.VISIBLE);
                findViewById(R.id.dynamic_detaileds).setVisibility(View.GONE);
            } else {
                finish();
            }
        }
        // Returns false for every key, including back after it has been handled here.
        return false;
    }

    /**
     * Button dispatch for the screen. "types" marks the entry point; when it equals
     * "HiddenbyyouActivity", both the comment and the correcting actions are refused with a toast.
     */
    @Override
    public void onClick(View view) {
        String ss = "";
        try{

            ss = getIntent().getStringExtra("types");
        }catch (NullPointerException e){

        }
        switch (view.getId()) {
            // Both share buttons send the same article fields, and do nothing until the article
            // has loaded.
            case R.id.dinamic_layout_shar:

                if (article == null) {
                    break;
                }
                try {
                    shareContentWithImage(articleId,article.getString("subject").toString(),article.getString("content").toString(),avatarUrl,Constants.FeedType.article.name());
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                break;
            case R.id.dinamic_praise_shar:

                if (article == null) {
                    break;
                }
                try {
                    shareContentWithImage(articleId,article.getString("subject").toString(),article.getString("content").toString(),avatarUrl,Constants.FeedType.article.name());
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                break;
            case R.id.dynamic_sends:
                // Disabled until the post returns, so a double tap does not send the comment
                // twice. The empty-text branch turns it back on right away.
                findViewById(R.id.dynamic_sends).setEnabled(false);
                // The text is captured before the field is cleared below, so the background task
                // posts what the user typed.
                final String s = editText.getText().toString();
                if (CommonUtils.isUsableString(s)) {
                    findViewById(R.id.essay_iwantograde_comments).setVisibility(View.VISIBLE);
                    findViewById(R.id.essay_iwantograde_correcting).setVisibility(View.VISIBLE);
                    findViewById(R.id.dynamic_detaileds).setVisibility(View.GONE);
                    KeyboardUtil.hideKeyboard(editText);// 隐藏键盘
                    new RxTask(){

                        @Override
                        public void work(Subscriber subscriber) throws Throwable {
                            subscriber.onNext(SingletonCache.getInstance(MemberInteractor.class).createArticleRevisionWithType(articleId, s, "comment"));

                        }

                        @Override
                        public void onResult(Object result) {
                            findViewById(R.id.dynamic_sends).setEnabled(true);
                            // A comment the server refuses shows an error and goes back into the
                            // box, to be sent again.
                            if (!((Result) result).success) {
                                ToastUtils.showLongToastFromResource(R.string.server_error_try_again);
                                editText.setText(s);
                                return;
                            }
                            // Page 1 makes the reload replace the list, so the new comment appears
                            // from the top. The article is reloaded too, to refresh its counters.
                            pageNo = 1;
                            // Setting isActive to false here is undone in onDestroy, or once more
                            // than four revisions are loaded.
                            NewCorrectingActivity.isActive = false;
                            loadRevisions();
                            loadArticleDetail();
                            KeyboardUtil.hideKeyboard(editText);
                        }
                    }.execute();
                    // Cleared right away, without waiting for the server result; a refused
                    // comment is put back.
                    editText.setText("");
                } else {
                    findViewById(R.id.dynamic_sends).setEnabled(true);
                    ToastUtils.showLongToastFromResource(R.string.Contentcannotbeempty);
                }
                KeyboardUtil.hideKeyboard(editText); // 隐藏键盘
                break;
            // Opens the inline comment panel: the action buttons hide, the input shows and it
            // takes focus.
            case R.id.essay_iwantograde_comments:
                if (CommonUtils.isUsableString(ss)) {
                    if (ss.equals("HiddenbyyouActivity")) {
                        ToastUtils.showLongToast(getString(R.string.Cannotaddanswercorrectionbecauseithasbeenhidden));
                        return;
                    } else {
                        KeyboardUtil.showKeyboard(editText);
                        // 显示键盘
                        findViewById(R.id.essay_iwantograde_comments).setVisibility(View.GONE);
                        findViewById(R.id.essay_iwantograde_correcting).setVisibility(View.GONE);
                        findViewById(R.id.dynamic_detaileds).setVisibility(View.VISIBLE);
                        showInput();
                        return;
                    }
                } else {
                    KeyboardUtil.showKeyboard(editText);
                    // 显示键盘
                    findViewById(R.id.essay_iwantograde_comments).setVisibility(View.GONE);
                    findViewById(R.id.essay_iwantograde_correcting).setVisibility(View.GONE);
                    findViewById(R.id.dynamic_detaileds).setVisibility(View.VISIBLE);
                    showInput();
                    return;
                }
            // Opens NewCorrectingActivity with type "1", the article JSON, and either the images
            // array or "". A NullPointerException, for instance before the article has loaded,
            // ends the tap without opening anything.
            case R.id.essay_iwantograde_correcting:
                if (CommonUtils.isUsableString(ss)) {
                    if (ss.equals("HiddenbyyouActivity")) {
                        ToastUtils.showLongToast(getString(R.string.Cannotaddanswercorrectionbecauseithasbeenhidden));
                        return;

                    } else {
                        try {
                            if (images != null) {
                                startActivity(new Intent(this, NewCorrectingActivity.class).putExtra("type", "1").putExtra("id", articleId).putExtra("context", article.toString()).putExtra("images", images.toString()));
                            } else {
                                startActivity(new Intent(this, NewCorrectingActivity.class).putExtra("type", "1").putExtra("id", articleId).putExtra("context", article.toString()).putExtra("images", ""));
                            }
                        } catch (NullPointerException e) {

                        }
                    }
                    return;
                }
                try {
                    if (images != null) {
                        startActivity(new Intent(this, NewCorrectingActivity.class).putExtra("type", "1").putExtra("id", articleId).putExtra("context", article.toString()).putExtra("images", images.toString()));
                    } else {
                        startActivity(new Intent(this, NewCorrectingActivity.class).putExtra("type", "1").putExtra("id", articleId).putExtra("context", article.toString()).putExtra("images", ""));
                    }
                } catch (NullPointerException e) {

                }
                return;
            // Topic screen for this article. nickname and avatar are read from the loaded article;
            // without them only the id and type are sent.
            case R.id.huati_icon_layout:

                Intent intent = new Intent(NociteEssayContextActivity.this, TopicActivity.class);
                intent.putExtra("id",articleId);
                try {
                    intent.putExtra("nickname",article.getString("nickname").toString());
                    intent.putExtra("avatar",article.getString("avatar").toString());
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                intent.putExtra("type", Constants.ShareType.article.name());
                startActivity(intent);

                break;
            // Avatar and name both open the author's profile. The nickname is passed as "" and the
            // raw avatar path is passed on.
            case R.id.read_me_context_item_icon:
                startActivity(new Intent(this, IntroductionActivity.class).putExtra("id", memberId).putExtra("nickname", "").putExtra("avatar", avatar));
                break;
            case R.id.read_me_context_item_name:
                startActivity(new Intent(this, IntroductionActivity.class).putExtra("id", memberId).putExtra("nickname", "").putExtra("avatar", avatar));
                break;
            case R.id.title_layout_image_view:
                break;
        }
    }

    /**
     * Makes the field focusable in touch mode before requesting focus; otherwise the keyboard
     * would have no focused view to type into.
     */
    private void showInput() {
        KeyboardUtil.showKeyboard(editText);
        editText.setFocusable(true);
        editText.setFocusableInTouchMode(true);
        editText.requestFocus();
    }

    /**
     * Loads the article and fills the header, body, counters, avatar, menu and image grid.
     * Afterwards it picks the revision page to open from reviseIndex and reloads the revisions.
     */
    public final void loadArticleDetail() {

        new RxTask(){

            @Override
            public void work(Subscriber subscriber) throws Throwable {
                // reviseId goes along with the request. The response code is kept as reviseIndex
                // for the page and scroll logic below.
                Result result = SingletonCache.getInstance(MemberInteractor.class).getArticleDetail(articleId,reviseId);
                String res = null;
                if(result.success){
                    res = result.data.toString();
                    // Written on the worker thread and read later in onResult and loadRevisions.
                    // It is only set when the call succeeds.
                    reviseIndex = result.code;
                }
                subscriber.onNext(res);
            }

            @Override
            public void onResult(Object object) {
                String str = (String) object;
                final NociteEssayContextActivity activity = NociteEssayContextActivity.this;

                dismissProgress();
                // A null or empty response shows the empty tip and hides the content.
                if (!CommonUtils.isUsableString(str)) {
                    findViewById(R.id.activity_tpis).setVisibility(View.VISIBLE);
                    findViewById(R.id.activity_tpis_view).setVisibility(View.GONE);
                } else {
                    try {
                        // Only the first entry of "datas" is used. An empty array means the
                        // article is gone.
                        JSONArray jSONArray = new JSONObject(str).getJSONArray("datas");
                        if (jSONArray.length() > 0) {
                            articleExists = true;
                            article = jSONArray.getJSONObject(0);
                            // Header text is the label, a full-width colon, then the language
                            // name. For example, "Essay：English" gives indexOf 5. The first span
                            // covers 0 to 5 and the second covers 5 to 13, including the colon.
                            String headerText = getString(R.string.Essaymarking) + "：" + article.getString("langName");
                            SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder(headerText);
                            int indexOf = headerText.indexOf("：");
                            // A label with nothing before the colon, indexOf 0 or -1, leaves the
                            // header text unset.
                            if (indexOf > 0) {
                                // Tapping the label returns to MainActivity with CLEAR_TOP, so the
                                // existing main screen is reused.
                                spannableStringBuilder.setSpan(new ClickableSpan() {
                                    @Override
                                    public void onClick(View view) {
                                        activity.startActivity(new Intent(activity, MainActivity.class).setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP).putExtra("starttype", Constants.ActivityName.EssayContextActivity.name()));
                                    }

                                    @Override
                                    public void updateDrawState(TextPaint textPaint) {
                                        super.updateDrawState(textPaint);
                                        textPaint.setUnderlineText(false);
                                        textPaint.clearShadowLayer();
                                    }
                                }, 0, indexOf, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                                spannableStringBuilder.setSpan(new ForegroundColorSpan(Color.parseColor("#363636")), 0, indexOf, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

                                // Tapping the language stores its id and name in EssayFeedFragment
                                // before returning, so the feed opens on that language.
                                spannableStringBuilder.setSpan(new ClickableSpan() {
                                    @Override
                                    public void onClick(View view) {
                                        EssayFeedFragment.needReload = false;
                                        try {
                                            EssayFeedFragment.langId = article.get("langId").toString();
                                            EssayFeedFragment.langName = article.get("langName").toString();
                                        } catch (JSONException e) {
                                            e.printStackTrace();
                                        }
                                        activity.startActivity(new Intent(activity, MainActivity.class).setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP).putExtra("starttype", Constants.ActivityName.EssayContextActivity.name()));
                                    }

                                    @Override
                                    public void updateDrawState(TextPaint textPaint) {
                                        super.updateDrawState(textPaint);
                                        textPaint.setUnderlineText(false);
                                        textPaint.clearShadowLayer();
                                    }
                                }, indexOf, headerText.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                                spannableStringBuilder.setSpan(new ForegroundColorSpan(Color.parseColor("#363636")), indexOf, headerText.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                                ((TextView) activity.findViewById(R.id.essay_item_text_head)).setText(spannableStringBuilder);
                                ((TextView) activity.findViewById(R.id.essay_item_text_head)).setMovementMethod(LinkMovementMethod.getInstance());
                                /**
                                 * 去掉点击后的高亮背景色
                                 */
                                ((TextView) activity.findViewById(R.id.essay_item_text_head)).setHighlightColor(activity.getResources().getColor(android.R.color.transparent));
                                // The full-width colon searched for here has to match the one in
                                // headerText; an ASCII colon would not be found.
                                LogUtil.logError("_______beg_1beg_1beg_1______________", indexOf + "___________________________" + headerText + "__________" + spannableStringBuilder.toString());
                            }

                            // Both counts are also kept in the static fields so they survive this
                            // instance.
                            commentCount = article.getString("comments");
                            reviserCount = article.getString("revisers");
                            isHidden = article.getBoolean("postIsHide");
                            essaySubject = article.getString("subject");
                            ((TextView) activity.findViewById(R.id.essay_context_title)).setText(essaySubject);
                            ((TextView) activity.findViewById(R.id.read_me_context_item_name)).setText(article.getString("nickname"));
                            // A count of "0" shows as blank text rather than the digit.
                            String shareCount = article.getString("shareCount").toString();
                            if (shareCount != null) {
                                if (!shareCount.equals("0")) {
                                    ((TextView) activity.findViewById(R.id.essay_contxt_share_count)).setText(shareCount);
                                } else {
                                    ((TextView) activity.findViewById(R.id.essay_contxt_share_count)).setText("");
                                }
                            }
                            essayContent = article.getString("content");
                            ((TextView) activity.findViewById(R.id.assay_contextssa)).setText(article.getString("content"));
                            // Translates the title and body together, separated by a newline,
                            // using the text currently shown.
                            activity.findViewById(R.id.translationss_qa).setVisibility(View.VISIBLE);
                            activity.findViewById(R.id.translationss_qa).setOnClickListener(new View.OnClickListener() {
                                public final void onClick(View view) {
                                    showCopyTranslationDialog(((TextView) activity.findViewById(R.id.essay_context_title)).getText().toString() + "\n" + ((TextView) activity.findViewById(R.id.assay_contextssa)).getText().toString());
                                }
                            });
                            // Long press on the body offers translate and report. Delete and its
                            // divider are always hidden here, even for the author.
                            activity.findViewById(R.id.assay_contextssa).setOnLongClickListener(new View.OnLongClickListener() {
                                @Override
                                public boolean onLongClick(View view) {
                                    final AlertDialog dialog = new AlertDialog.Builder(activity, R.style.newdialgsss).create();
                                    dialog.setCanceledOnTouchOutside(true);
                                    dialog.show();
                                    final Window window = dialog.getWindow();
                                    window.setContentView(R.layout.dynamic_dialog_activity);
                                    window.findViewById(R.id.translationss).setOnClickListener(new View.OnClickListener() {
                                        public final void onClick(View static_add) {
                                            try {
                                                showCopyTranslationDialog(activity.article.getString("content").toString());
                                            } catch (JSONException e) {
                                                e.printStackTrace();
                                            }
                                            dialog.dismiss();
                                        }
                                    });
                                    window.findViewById(R.id.delete_report).setOnClickListener(new View.OnClickListener() {
                                        @Override
                                        public final void onClick(View view) {
                                            Intent intent = new Intent(activity, DynamicReportActivity.class);
                                            try {
                                                intent.putExtra("toId", activity.article.getString("mid").toString());
                                                // Article-level report: type code "40" with an empty
                                                // secondId. Compare "41" for a single revision.
                                                intent.putExtra("auditObjectType", "40");
                                                intent.putExtra("firstId", activity.articleId);
                                                intent.putExtra("secondId", "");
                                                intent.putExtra("thirdId", "");
                                                intent.putExtra("text", activity.article.getString("content").toString());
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

                            ((TextView) activity.findViewById(R.id.essay_context_time)).setText(CommonUtils.formatFullDateTime(article.getString("createTime")));
                            // The like icon is set from the server state. The tap handler below
                            // then flips liked, the icon and the counter locally, without waiting
                            // for updateLike.
                            liked = article.getBoolean("liked");
                            if (liked) {
                                ((Button) activity.findViewById(R.id.dinamic_praise)).setBackgroundResource(R.drawable.praise_on);
                            } else {
                                ((Button) activity.findViewById(R.id.dinamic_praise)).setBackgroundResource(R.drawable.btn_praise_bg);
                            }
                            activity.findViewById(R.id.dinamic_praise).setOnClickListener(new View.OnClickListener() {
                                @Override
                                public final void onClick(View view) {
                                    if (liked) {
                                        ((Button) activity.findViewById(R.id.dinamic_praise)).setBackgroundResource(R.drawable.btn_praise_bg);
                                        activity.updateLike(false,activity.articleId);
                                        // likers must hold a number when tapped. It is filled from
                                        // the article just below, after this listener is
                                        // registered.
                                        likers = String.valueOf(Integer.parseInt(likers) - 1);
                                        ((TextView) activity.findViewById(R.id.praise_count)).setText("" + likers);
                                        liked = false;
                                        return;
                                    } else {
                                        com.garvira.talkeer.util.CommonUtils.showTip(view);
                                        activity.updateLike(true,activity.articleId);
                                        ((Button) activity.findViewById(R.id.dinamic_praise)).setBackgroundResource(R.drawable.praise_on);
                                        likers = String.valueOf(Integer.parseInt(likers) + 1);
                                        ((TextView) activity.findViewById(R.id.praise_count)).setText("" + likers);
                                        liked = true;
                                        return;
                                    }
                                }
                            });
                            Log.e("__likers_______________", likers + "____________");
                            // "0" keeps whatever the praise counter already shows. Only non-zero
                            // values are written.
                            likers = article.getString("likers");
                            if (!likers.equals("0")) {
                                ((TextView) activity.findViewById(R.id.praise_count)).setText("" + likers);
                            }
                            // The revision count is shown in the comments counter view. As with
                            // the others, "0" shows as blank.
                            String revisersText = article.getString("revisers").toString();
                            if (revisersText != null) {
                                if (!revisersText.equals("0")) {
                                    ((TextView) activity.findViewById(R.id.dinmic_layout_comments)).setText(revisersText);
                                } else {
                                    ((TextView) activity.findViewById(R.id.dinmic_layout_comments)).setText("");
                                }
                            }

                            String comments = article.getString("comments").toString();
                            if (comments != null) {
                                if (!comments.equals("0")) {
                                    ((TextView) activity.findViewById(R.id.essay_context_commes)).setText(comments);
                                } else {
                                    ((TextView) activity.findViewById(R.id.essay_context_commes)).setText("");
                                }
                            }
                            // The raw avatar path is kept for the profile screen, and the built
                            // URL for sharing. An empty built URL falls back to the bundled icon.
                            activity.avatar = article.getString("avatar").toString();
                            String temp = avatar;
                            Integer icon_width = 85;
                            Integer icon_height = 85;
                            Integer icon_radius = 98;
                            String temps = MediaFiles.buildImageUrl(temp);
                            activity.avatarUrl = temps;
                            if (CommonUtils.isUsableString(temps)) {
                                Glide.with(activity).load(temps).into((ImageView) activity.findViewById(R.id.read_me_context_item_icon));

                            } else {
                                Glide.with(activity).load(Integer.valueOf(R.drawable.chan_icons)).into((ImageView) activity.findViewById(R.id.read_me_context_item_icon));
                            }

                            // The author's member id. The menu compares it with the signed-in user
                            // to decide whether delete is shown.
                            memberId = activity.article.getString("mid");
                            activity.findViewById(R.id.essay_context_delete).setVisibility(View.VISIBLE);
                            activity.findViewById(R.id.essay_context_delete).setOnClickListener(new View.OnClickListener() {
                                @Override
                                public final void onClick(View view) {
                                    ImageView anchor = (ImageView) activity.findViewById(R.id.essay_context_delete);
                                    String owner = activity.memberId;
                                    // The popup is inflated fresh on every tap. Its labels
                                    // therefore always reflect the current isHidden and isFavorite
                                    // values.
                                    View popupView = ((LayoutInflater) activity.getSystemService("layout_inflater")).inflate(R.layout.essayontextctivity_dialog_layout, null);
                                    // -2 is WRAP_CONTENT for both dimensions.
                                    final PopupWindow popupWindow = new PopupWindow(popupView, -2, -2);
                                    // A background drawable is set so the popup can be dismissed
                                    // by touching outside it.
                                    popupWindow.setBackgroundDrawable(new BitmapDrawable());
                                    popupView.findViewById(R.id.essayontextcivity_view_four).setVisibility(View.GONE);
                                    popupView.findViewById(R.id.more_essay_four_report).setVisibility(View.VISIBLE);
                                    popupView.findViewById(R.id.essayontextcivity_view_fousssr_report).setVisibility(View.VISIBLE);
                                    popupView.findViewById(R.id.more_essay_four_report).setOnClickListener(new View.OnClickListener() {
                                        @Override
                                        public final void onClick(View view) {
                                            Intent intent = new Intent(activity, DynamicReportActivity.class);
                                            intent.putExtra("toId", activity.memberId);
                                            intent.putExtra("auditObjectType", "40");
                                            intent.putExtra("firstId", activity.articleId);
                                            intent.putExtra("secondId", "");
                                            intent.putExtra("thirdId", "");
                                            intent.putExtra("text", "");
                                            intent.putExtra("imgUrl", "");
                                            intent.putExtra("audioUrl", "");
                                            activity.startActivity(intent);
                                            popupWindow.dismiss();
                                        }
                                    });
                                    // The label reads "Unhide" or "Hide this post" from the
                                    // current isHidden value.
                                    if (activity.isHidden) {
                                        ((TextView) popupView.findViewById(R.id.more_essay_four_hied)).setText(R.string.Unhide);
                                    } else {
                                        ((TextView) popupView.findViewById(R.id.more_essay_four_hied)).setText(R.string.Hidethispost);
                                    }
                                    popupView.findViewById(R.id.more_essay_four_hied).setVisibility(View.VISIBLE);
                                    popupView.findViewById(R.id.essayontextc_heid).setVisibility(View.VISIBLE);
                                    popupView.findViewById(R.id.more_essay_four_hied).setOnClickListener(new View.OnClickListener() {
                                        @Override
                                        public final void onClick(View view) {
                                            // Unhiding needs no confirmation. Hiding first asks
                                            // for confirmation, and on success closes the screen
                                            // and sets the feed to reload.
                                            if (activity.isHidden) {
                                                final String id = activity.articleId;
                                                new RxTask() {

                                                    @Override
                                                    public void work(Subscriber subscriber) throws Throwable {
                                                        SingletonCache.getInstance(MemberInteractor.class);
                                                        subscriber.onNext(MemberInteractor.unhidePost(id));
                                                    }

                                                    @Override
                                                    public void onResult(Object result) {
                                                        // On success only the flag changes, so the next menu
                                                        // shows "Hide" again.
                                                        if (((Result) result).success) {
                                                            activity.isHidden = false;
                                                            ToastUtils.showLongToastFromResource(R.string.deleteok);
                                                        }
                                                    }
                                                }.execute();
                                                popupWindow.dismiss();
                                            } else {
                                                String text = activity.getString(R.string.Suretohidethispost) + "\n\n"
                                                        + activity.getString(R.string.Bybeinghiddenthispostwillnotshowinyournewsfeed);
                                                final AlertDialog dialog = new AlertDialog.Builder(activity, R.style.newdialgsss).create();
                                                dialog.setCanceledOnTouchOutside(false);
                                                dialog.show();
                                                Window dialogWindow = dialog.getWindow();
                                                dialogWindow.setContentView(R.layout.alertdialog_activity);
                                                ((TextView) dialogWindow.findViewById(R.id.alerdialg_text)).setText(text);
                                                ((TextView) dialogWindow.findViewById(R.id.queren)).setText(R.string.Hide);
                                                dialogWindow.findViewById(R.id.quxiaos).setOnClickListener(new View.OnClickListener() {
                                                    @Override
                                                    public final void onClick(View view) {
                                                        dialog.dismiss();
                                                    }
                                                });
                                                // The dialog is dismissed before the request, so its
                                                // result is handled with no dialog on screen.
                                                dialogWindow.findViewById(R.id.queren).setOnClickListener(new View.OnClickListener() {
                                                    @Override
                                                    public final void onClick(View view) {
                                                        dialog.dismiss();
                                                        final String id = activity.articleId;
                                                        final String feedType = Constants.FeedType.article.name();
                                                        new RxTask() {

                                                            @Override
                                                            public void work(Subscriber subscriber) throws Throwable {
                                                                SingletonCache.getInstance(MemberInteractor.class);
                                                                subscriber.onNext(MemberInteractor.hidePost(id, feedType));
                                                            }

                                                            @Override
                                                            public void onResult(Object result) {
                                                                // Once the hide succeeds, the screen is finished and
                                                                // EssayFeedFragment is told to reload so the post
                                                                // drops out of the feed.
                                                                if (((Result) result).success) {
                                                                    activity.finish();
                                                                    EssayFeedFragment.needReload = true;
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
                                    popupView.findViewById(R.id.mycontext_set).setOnClickListener(new View.OnClickListener() {
                                        @Override
                                        public final void onClick(View view) {
                                            activity.startActivity(new Intent(activity, InvitefriendsActivity.class).putExtra("id", activity.articleId));
                                            popupWindow.dismiss();
                                        }
                                    });
                                    popupView.findViewById(R.id.mycontext_feedback).setOnClickListener(new View.OnClickListener() {
                                        @Override
                                        public final void onClick(View view) {
                                            activity.startActivity(new Intent(activity, Send_Essay_Activity.class));
                                            popupWindow.dismiss();
                                        }
                                    });
                                    // Finishes this screen first, then brings MainActivity forward
                                    // with CLEAR_TOP.
                                    popupView.findViewById(R.id.more_essay).setOnClickListener(new View.OnClickListener() {
                                        @Override
                                        public final void onClick(View view) {
                                            activity.finish();
                                            popupWindow.dismiss();
                                            activity.startActivity(new Intent(activity, MainActivity.class).setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP).putExtra("starttype", Constants.ActivityName.EssayContextActivity.name()));
                                        }
                                    });
                                    // The favorite label only changes when the article has an
                                    // "isFavorite" key. Without the key, the label from the layout
                                    // stays and a tap does nothing.
                                    try {
                                        if (activity.article.has("isFavorite")) {
                                            if (activity.article.getBoolean("isFavorite")) {
                                                ((TextView) popupView.findViewById(R.id.more_essay_foussssr)).setText(R.string.Unsave);
                                            } else {
                                                ((TextView) popupView.findViewById(R.id.more_essay_foussssr)).setText(R.string.collection);
                                            }
                                        }
                                    } catch (JSONException e) {
                                        e.printStackTrace();
                                    }
                                    // Removing a favorite needs confirmation; adding one does not.
                                    // On success the article JSON is updated in place, so the next
                                    // popup shows the new label.
                                    popupView.findViewById(R.id.more_essay_foussssr).setOnClickListener(new View.OnClickListener() {
                                        @Override
                                        public final void onClick(View view) {
                                            try {
                                                if (activity.article.has("isFavorite")) {
                                                    if (activity.article.getBoolean("isFavorite")) {
                                                        String text = activity.getString(R.string.Suretounsavethispost);
                                                        final AlertDialog dialog = new AlertDialog.Builder(activity, R.style.newdialgsss).create();
                                                        dialog.setCanceledOnTouchOutside(false);
                                                        dialog.show();
                                                        Window dialogWindow = dialog.getWindow();
                                                        dialogWindow.setContentView(R.layout.alertdialog_activity);
                                                        ((TextView) dialogWindow.findViewById(R.id.alerdialg_text)).setText(text);
                                                        dialogWindow.findViewById(R.id.quxiaos).setOnClickListener(new View.OnClickListener() {
                                                            @Override
                                                            public final void onClick(View view) {
                                                                dialog.dismiss();
                                                            }
                                                        });
                                                        dialogWindow.findViewById(R.id.queren).setOnClickListener(new View.OnClickListener() {
                                                            @Override
                                                            public final void onClick(View view) {
                                                                final String id = activity.articleId;
                                                                new RxTask() {

                                                                    @Override
                                                                    public void work(Subscriber subscriber) throws Throwable {
                                                                        SingletonCache.getInstance(MemberInteractor.class);
                                                                        subscriber.onNext(MemberInteractor.removeFavorite(id));
                                                                    }

                                                                    @Override
                                                                    public void onResult(Object result) {
                                                                        // isFavorite is only flipped after the server
                                                                        // confirms, so a failed call leaves the label
                                                                        // unchanged.
                                                                        if (((Result) result).success) {
                                                                            ToastUtils.showLongToastFromResource(R.string.Unsaved);
                                                                            try {
                                                                                activity.article.put("isFavorite", false);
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
                                                        final String id = activity.articleId;
                                                        final String feedType = Constants.FeedType.article.name();
                                                        new RxTask() {

                                                            @Override
                                                            public void work(Subscriber subscriber) throws Throwable {
                                                                SingletonCache.getInstance(MemberInteractor.class);
                                                                subscriber.onNext(MemberInteractor.addFavorite(id, feedType));
                                                            }

                                                            @Override
                                                            public void onResult(Object result) {
                                                                if (((Result) result).success) {
                                                                    ToastUtils.showLongToastFromResource(R.string.Saved);
                                                                    try {
                                                                        activity.article.put("isFavorite", true);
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
                                    // The delete entry and its divider are shown only when the
                                    // signed-in user is the author. The text is set regardless.
                                    popupView.findViewById(R.id.essayontextcivity_view_three).setVisibility(View.GONE);
                                    if (owner.equals(Application.instance2.getMemberId())) {
                                        popupView.findViewById(R.id.essayontextcivity_view_three).setVisibility(View.VISIBLE);
                                        popupView.findViewById(R.id.essayontextcivity_view_two).setVisibility(View.VISIBLE);
                                        popupView.findViewById(R.id.more_essay_three).setVisibility(View.VISIBLE);
                                    }
                                    ((TextView) popupView.findViewById(R.id.more_essay_three)).setText(R.string.delete);
                                    popupView.findViewById(R.id.more_essay_three).setOnClickListener(new View.OnClickListener() {
                                        @Override
                                        public final void onClick(View view) {
                                            // Confirmation is handled by showConfirmDialog with
                                            // this activity's handler.
                                            activity.showConfirmDialog(activity.getString(R.string.Suretodeletethispassage), activity.messageHandler);
                                            popupWindow.dismiss();
                                        }
                                    });
                                    // A focusable popup receives the back key and outside touches
                                    // itself.
                                    popupWindow.setFocusable(true);
                                    popupWindow.showAsDropDown(anchor);
                                }
                            });
                            // Requires the "images" text to be longer than 3 characters, so an
                            // empty array "[]" of length 2 skips the grid entirely.
                            if (activity.article.getString("images").toString().length() > 3) {
                                try {
                                    images = activity.article.getJSONArray("images");
                                } catch (JSONException e1) {
                                    e1.printStackTrace();
                                }
                                int i;
                                // All six slots are hidden first, so slots filled by an earlier
                                // load do not stay visible when there are fewer images now.
                                firstImage.setVisibility(View.INVISIBLE);
                                secondImage.setVisibility(View.INVISIBLE);
                                thirdImage.setVisibility(View.INVISIBLE);
                                fourthImage.setVisibility(View.INVISIBLE);
                                fifthImage.setVisibility(View.INVISIBLE);
                                sixthImage.setVisibility(View.INVISIBLE);
                                // Only indexes 0 to 5 have a slot. Any further images get no
                                // thumbnail, but they still reach the photo viewer through the
                                // full array given to bindImageClick.
                                if (images.length() > 0) {
                                    for (i = 0; i < images.length(); i++) {
                                        try {
                                            temp = images.getString(i);
                                            // Strips one leading "[" and one trailing "]" from
                                            // each entry before building the URL.
                                            if (temp.startsWith("[")) {
                                                temp = temp.substring(1, temp.length());
                                            }
                                            if (temp.endsWith("]")) {
                                                temp = temp.substring(0, temp.length() - 1);
                                            }
                                            // The first image is shown large, at half the screen
                                            // height. The row of smaller thumbnails is hidden when
                                            // it is the only image.
                                            if (i == 0) {
                                                LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) firstImage.getLayoutParams();
                                                // The layout params are assumed to be LinearLayout
                                                // params, so firstImage must sit directly inside a
                                                // LinearLayout.
                                                layoutParams.height = ScreenUtils.getScreenHeight() / 2;
                                                firstImage.setLayoutParams(layoutParams);
                                                icon_width = Integer.valueOf(ScreenUtils.getScreenHeight() / 2);
                                                icon_height = Integer.valueOf(ScreenUtils.getScreenHeight() / 2);
                                                icon_radius = 70;//Radius
                                                temps = MediaFiles.buildImageUrl(temp);
                                                LogUtil.logError("__load__load___1___", temps + "_________" + ScreenUtils.getScreenWidth() + "______" + ScreenUtils.getScreenHeight() / 2);
                                                firstImage.setVisibility(View.VISIBLE);
                                                if (CommonUtils.isUsableString(temps)) {
                                                    Glide.with(activity).load(temps).into(firstImage);
                                                } else {
                                                    Glide.with(activity).load(Integer.valueOf(R.drawable.incon_bg)).into(firstImage);
                                                }
                                                // Hides the row after the first image when there is
                                                // only one. With two or more, index 1 shows the row
                                                // again.
                                                if (images.length() == 1) {
                                                    imagesLayout.setVisibility(View.GONE);
                                                }
                                                // Each slot opens the viewer at its own index within
                                                // the same array.
                                                activity.bindImageClick(firstImage, 0, images);
                                            }
                                            if (i == 1) {
                                                imagesLayout.setVisibility(View.VISIBLE);
                                                icon_width = Integer.valueOf(100);
                                                icon_height = Integer.valueOf(100);
                                                icon_radius = 100;//Radius
                                                temps = MediaFiles.buildImageUrl(temp);
                                                activity.bindImageClick(secondImage, 1, images);
                                                secondImage.setVisibility(View.VISIBLE);
                                                if (CommonUtils.isUsableString(temps)) {
                                                    Glide.with(activity).load(temps).into(secondImage);
                                                }
                                            }
                                            if (i == 2) {
                                                activity.bindImageClick(thirdImage, 2, images);
                                                thirdImage.setVisibility(View.VISIBLE);
                                                icon_width = Integer.valueOf(100);
                                                icon_height = Integer.valueOf(100);
                                                icon_radius = 100;//Radius
                                                temps = MediaFiles.buildImageUrl(temp);
                                                if (CommonUtils.isUsableString(temps)) {
                                                    Glide.with(activity).load(temps).into(thirdImage);
                                                }
                                            }
                                            if (i == 3) {
                                                activity.bindImageClick(fourthImage, 3, images);
                                                fourthImage.setVisibility(View.VISIBLE);
                                                icon_width = Integer.valueOf(100);
                                                icon_height = Integer.valueOf(100);
                                                icon_radius = 100;//Radius
                                                temps = MediaFiles.buildImageUrl(temp);
                                                if (CommonUtils.isUsableString(temps)) {
                                                    Glide.with(activity).load(temps).into(fourthImage);
                                                }
                                            }
                                            if (i == 4) {
                                                activity.bindImageClick(fifthImage, 4, images);
                                                fifthImage.setVisibility(View.VISIBLE);
                                                icon_width = Integer.valueOf(100);
                                                icon_height = Integer.valueOf(100);
                                                icon_radius = 100;//Radius
                                                temps = MediaFiles.buildImageUrl(temp);
                                                if (CommonUtils.isUsableString(temps)) {
                                                    Glide.with(activity).load(temps).into(fifthImage);
                                                }
                                            }
                                            if (i == 5) {
                                                activity.bindImageClick(sixthImage, 5, images);
                                                sixthImage.setVisibility(View.VISIBLE);
                                                icon_width = Integer.valueOf(100);
                                                icon_height = Integer.valueOf(100);
                                                icon_radius = 100;//Radius
                                                temps = MediaFiles.buildImageUrl(temp);
                                                if (CommonUtils.isUsableString(temps)) {
                                                    Glide.with(activity).load(temps).into(sixthImage);
                                                }
                                            }
                                        } catch (JSONException e12) {
                                            e12.printStackTrace();
                                        }
                                    }
                                } else {
                                    // Reached when the string was longer than 3 but the array is
                                    // still empty.
                                    imagesLayout.setVisibility(View.GONE);
                                    firstImage.setVisibility(View.GONE);
                                }
                            } else {
                                imagesLayout.setVisibility(View.GONE);
                                firstImage.setVisibility(View.GONE);
                            }
                        } else {
                            // The article no longer exists, so the "not found" tips are shown and
                            // the content is hidden.
                            articleExists = false;
                            findViewById(R.id.essay_conetxt_tpis).setVisibility(View.VISIBLE);
                            findViewById(R.id.activity_tpis).setVisibility(View.VISIBLE);
                            findViewById(R.id.activity_tpis_view).setVisibility(View.GONE);
                        }
                    } catch (JSONException e) {
                        dismissProgress();
                    }

                    // A non-empty reviseIndex means the screen was opened on a specific revision.
                    // The page holding it is computed from the index, with 10 rows per page.
                    if (CommonUtils.isUsableString(reviseIndex)){
                        int type_number = 0;
                        int end_page = 0;
                        if (CommonUtils.isUsableString(reviseIndex)){
                            type_number = Integer.parseInt(reviseIndex);
                            // Above 10, the page is index/10 + 1 and the stored index drops by 10.
                            // For example, 23 gives page 3 and index 13, and 15 gives page 2 and
                            // index 5. An index of 10 or less stays on page 1.
                            if (type_number > 10){
                                end_page = (type_number/10)+1;
                                type_number = type_number - 10;
                                reviseIndex = (type_number + "");
                                // type is null when the screen was opened without a "type" extra.
                                if ("createArtComment".equals(type)){

                                }
                            }
                        }
                        if (end_page > 0){

                        }else{
                            end_page = 1;
                        }
                        // The page to request next. Unless the index was above 10, it is always at
                        // least 1.
                        pageNo = end_page;
                        // For a "createArtComment" entry, the comment panel opens already
                        // expanded.
                        if (CommonUtils.isUsableString(type)){
                            if (type.equals("createArtComment")){
                                findViewById(R.id.essay_iwantograde_comments).setVisibility(View.GONE);
                                findViewById(R.id.essay_iwantograde_correcting).setVisibility(View.GONE);
                                findViewById(R.id.dynamic_detaileds).setVisibility(View.VISIBLE);
                            }
                        }
                    }
                    // Runs on every non-empty detail result, so the revision list reloads after
                    // each detail load.
                    loadRevisions();
                }
            }
        }.execute();
    }

    /**
     * Sends like or unlike to the server. The result is ignored; the caller has already updated
     * the UI.
     */
    public final void updateLike(final boolean like_dislike, final String id) {
        new RxTask(){

            @Override
            public void work(Subscriber subscriber) throws Throwable {
                if (like_dislike){
                    SingletonCache.getInstance(MemberInteractor.class).likeArticle(id);
                }else{
                    SingletonCache.getInstance(MemberInteractor.class).unlikeArticle(id);

                }
                subscriber.onNext("1");

            }

            @Override
            public void onResult(Object result) {

            }
        }.execute();
    }

    /**
     * Fetches page pageNo. The echoed page number decides whether to replace the list or append to
     * it, and a pending reviseIndex triggers a scroll to reviseId.
     */
    public final void loadRevisions() {

        new RxTask(){

            @Override
            public void work(Subscriber subscriber) throws Throwable {
                // Reads pageNo on the worker thread. The caller must set it before starting the
                // task.
                Result result = SingletonCache.getInstance(MemberInteractor.class).getArticleReviseCard(pageNo,pageSize,articleId);
                String res = null;
                if(result.success){
                    res = result.data.toString();
                }

                subscriber.onNext(res);
            }

            @Override
            public void onResult(Object object) {
                String string = (String) object;
                // A failed call passes null here, which leaves the list unchanged.
                if (string == null) {
                    return;
                }
                try {
                    JSONObject items = new JSONObject(string);
                    // The server's page number replaces the local one, so later page moves start
                    // from what was actually returned.
                    pageNo = items.getInt("pageNo");
                    // Only page 1 clears the list. Any other page is appended after the existing
                    // rows.
                    if (pageNo == 1) {
                        revisionList.clear();
                    }
                    // Every field below is required. A single entry missing any of them aborts the
                    // rest of the page, and the catch notifies the adapter of the rows so far.
                    JSONArray datas = items.getJSONArray("datas");
                    for (int i = 0; i < datas.length(); i++) {
                        JSONObject item = datas.getJSONObject(i);
                        Log.e("____List_hm__", item.toString());
                        HashMap<String, Object> hashMap = new HashMap<>();
                        hashMap.put("content", item.getString("content"));
                        hashMap.put("id", item.getString("id"));
                        hashMap.put("createTime",  ""+item.getString("createTime"));
                        hashMap.put("memberId",  item.getString("memberId"));
                        hashMap.put("likers",  item.getString("likers"));
                        hashMap.put("type",  item.getString("type"));
                        hashMap.put("nickname",  item.getString("nickname"));
                        hashMap.put("liked", item.getBoolean("liked"));
                        hashMap.put("recentComments", item.getString("recentComments"));
                        hashMap.put("memberId", "" + item.getString("memberId"));
                        hashMap.put("aid", "" + item.getString("aid"));
                        hashMap.put("avatar", "" + item.getString("avatar"));
                        hashMap.put("comments", "" + item.getString("comments"));
                        revisionList.add(hashMap);
                    }
                    adapter.notifyDataSetChanged();
                    if (CommonUtils.isUsableString(reviseIndex)){
                        // Scans from the last row back to the first. The first match from the end
                        // wins when ids repeat.
                        int len = revisionList.size();
                        scrollIndex = 0;
                        boolean a = true;
                        // Search backwards for the requested revision and scroll to it once found
                        while(a && len > 0){
                            // Set before the comparison, so on a match it is the matched position
                            // plus one. If nothing matches, it ends at 1.
                            scrollIndex = len;
                            HashMap<String, Object> revision = revisionList.get(len-1);
                            if (revision.get("id").toString().equals(reviseId)){
                                a = false;
                                // Waits one second on a plain thread, then posts to the handler so
                                // the scroll runs on the main thread. The delay gives the list
                                // time to lay out the new rows before their heights are read.
                                new Thread(){

                                    @Override
                                    public void run() {
                                        try {
                                            Thread.sleep(1000);
                                            messageHandler.sendEmptyMessage(5);

                                        } catch (InterruptedException e) {
                                            e.printStackTrace();
                                        }
                                        super.run();
                                    }
                                }.start();
                            }
                            len--;
                        }
                    }

                    // More than four loaded revisions sets NewCorrectingActivity.isActive back to
                    // true.
                    if (revisionList.size() > 4 && !NewCorrectingActivity.isActive){
                        NewCorrectingActivity.isActive = true;
                    }
                } catch (JSONException e) {
                    adapter.notifyDataSetChanged();
                }
            }
        }.execute();

    }

    /**
     * Opens the photo viewer at index, sent as text, with the full image array. The article id, a
     * fixed tag and the author id are set on PhotoActivity's static fields just before starting
     * it.
     */
    public final void bindImageClick(final ImageView imageView, final int index, final JSONArray imageList) {
        imageView.setOnClickListener(new View.OnClickListener() {

            public final void onClick(View view) {
                Intent intent = new Intent(NociteEssayContextActivity.this, PhotoActivity.class);
                intent.putExtra("index", "" + index);
                intent.putExtra("tag", "dynamic_list");
                intent.putExtra("images", imageList.toString());
                // These static fields are shared by every PhotoActivity launch, so they must be
                // set right before startActivity.
                PhotoActivity.imagePath = articleId;
                PhotoActivity.imageUrl = "ARTICLECORRECTION";
                PhotoActivity.imageName = memberId;
                NociteEssayContextActivity.this.startActivity(intent);
            }
        });
    }
}
