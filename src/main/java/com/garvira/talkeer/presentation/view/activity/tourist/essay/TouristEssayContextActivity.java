/*
 * Shows a single essay to a guest user, using the id passed in the launching intent: its text,
 * author, images and counters, plus a pageable list of revision cards below it. onCreate wires the
 * views and starts both loads. Each load fetches from MemberInteractor on a background RxTask and
 * applies the result in onResult. A finished detail load always ends by reloading the cards,
 * unless it returned no data. Most taps only open LoginActivity; sharing, copying, translating and
 * the comment box do more. The static fields expose the last loaded essay's content and counts to
 * code outside this instance.
 */
package com.garvira.talkeer.presentation.view.activity.tourist.essay;

import android.app.AlertDialog;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.EditText;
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
import com.garvira.talkeer.R;
import com.garvira.talkeer.presentation.view.activity.Chat.ChatHomeActivity;
import com.garvira.talkeer.presentation.view.activity.Dynamic.NewCorrectingActivity;
import com.garvira.talkeer.presentation.view.activity.TalkeerBaseActivity;
import com.garvira.talkeer.presentation.view.activity.misc.LoginActivity;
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
 * Most tap targets route to LoginActivity instead of acting. Posting a comment, sharing and the
 * long-press copy or translate menu are the only paths that do real work.
 */
public class TouristEssayContextActivity extends TalkeerBaseActivity implements View.OnClickListener {
    /**
     * These statics are rewritten on every successful detail load, so they always hold the most
     * recently viewed essay, not one per activity instance.
     */
    public static String essayContent = "";
    public static String essayComments = "";
    public static String essayRevisers = "";
    /**
     * onResume treats false as a one-shot refresh request. It flips the flag back to true and
     * reloads both the detail and the cards once.
     */
    public static boolean needsReload = true;
    public static String essaySubject = "";
    String avatar;
    String avatarUrl;
    JSONArray images = null;
    /**
     * Each map is one revision card built in loadComments, keyed by field name. The same list
     * object is handed to the adapter, so it must be mutated in place and never replaced.
     */
    List<HashMap<String, Object>> dataList = new ArrayList<HashMap<String, Object>>();
    MyListView commentListView;
    EssayListAdapter2 adapter;
    /**
     * Sent as the page number on the next card request, then overwritten with the page number the
     * server echoes back. Value 1 means the list is rebuilt from scratch rather than appended.
     */
    int pageNo = 1;
    int loadOffset = 0;
    int pageSize = 10;
    /**
     * Filled with the essay author's "mid" from the detail response; empty until the detail has
     * loaded.
     */
    String memberId = "";
    LinearLayout imagesLayout;
    JSONObject essayDetail = null;
    boolean detailLoaded = true;
    String essayId = "";
    ImageView firstImage;
    ImageView secondImage;
    ImageView thirdImage;
    ImageView fourthImage;
    ImageView fifthImage;
    ImageView sixthImage;
    EditText inputEditText;
    String likers;

    /**
     * Leaving the screen restores NewCorrectingActivity.isActive to true, undoing the false set
     * after a comment is posted.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        NewCorrectingActivity.isActive = true;
    }

    /**
     * Ends the analytics page session opened in onResume; the two calls must stay paired.
     */
    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("TouristEssayContextActivity");
        MobclickAgent.onPause(this);
    }

    /**
     * Reads the essay id before anything else because the adapter, both loaders and the row clicks
     * all depend on it.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_essay_context);
        setTitle(R.string.Essaymarking);
        essayId = getIntent().getStringExtra("id");
        inputEditText = (EditText) findViewById(R.id.dynamic_edit_text);
        findViewById(R.id.title_layout_image_view).setOnClickListener(this);
        findViewById(R.id.essay_iwantograde_comments).setOnClickListener(this);
        findViewById(R.id.dynamic_sends).setOnClickListener(this);
        findViewById(R.id.essay_iwantograde_correcting).setOnClickListener(this);
        findViewById(R.id.read_me_context_item_icon).setOnClickListener(this);
        findViewById(R.id.read_me_context_item_name).setOnClickListener(this);
        findViewById(R.id.dinamic_layout_shar).setOnClickListener(this);
        findViewById(R.id.dinamic_praise_shar).setOnClickListener(this);
        findViewById(R.id.huati_icon_layout).setOnClickListener(this);
        // The adapter receives the essay id as mainId so its rows know which essay they belong to.
        adapter = new EssayListAdapter2(this, dataList);
        adapter.mainId = essayId;
        loadComments();
        // Giving the adapter this handler lets list rows request the translation dialog (12321) or
        // the copy/translate menu (23324324) without a reference to the activity.
        adapter.handler = messageHandler;
        commentListView = (MyListView) findViewById(R.id.logdmore_lerview);
        commentListView.setAdapter(adapter);
        firstImage = (ImageView) findViewById(R.id.dinamic_layout_image);
        secondImage = (ImageView) findViewById(R.id.dinamic_layout_image_one);
        thirdImage = (ImageView) findViewById(R.id.dinamic_layout_image_two);
        fourthImage = (ImageView) findViewById(R.id.dinamic_layout_image_three);
        fifthImage = (ImageView) findViewById(R.id.dinamic_layout_image_for);
        sixthImage = (ImageView) findViewById(R.id.dinamic_layout_image_five);
        imagesLayout = (LinearLayout) findViewById(R.id.dinamic_layout_images);
        // Opening a row passes that card's "id" together with the essay id as "mainid". For
        // example, card 57 of essay 9 starts the details screen with id=57 and mainid=9.
        commentListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                HashMap<String, Object> map = dataList.get(position);
                Intent intent = new Intent(TouristEssayContextActivity.this, TouristEssaymarkingdetailsActivity.class);
                intent.putExtra("id", map.get("id").toString());
                intent.putExtra("mainid", essayId);
                startActivity(intent);
            }
        });
        // The progress indicator is dismissed in loadDetail's onResult, on both the empty-result
        // path and the JSON error path.
        showProgress(getString(R.string.load_more_text));
        loadDetail();
    }

    /**
     * Starts the analytics page session matching onPause.
     */
    @Override
    public void onResume() {
        super.onResume();
        MobclickAgent.onPageStart("TouristEssayContextActivity");
        MobclickAgent.onResume(this);
        // Resetting the flag before reloading means a single false value produces exactly one
        // refresh, however many times the screen resumes afterward.
        if (!needsReload) {
            needsReload = true;
            loadDetail();
            loadComments();
        }
        // When ChatHomeActivity.firstLoad is set, this screen closes itself on every resume.
        if (ChatHomeActivity.firstLoad) {
            finish();
        }
    }

    /**
     * If the comment input panel (dynamic_detaileds) is open, Back closes it and brings back the
     * two action buttons it replaced. Otherwise Back finishes the activity.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if ((findViewById(R.id.dynamic_detaileds).getVisibility() == View.VISIBLE)) {
                findViewById(R.id.essay_iwantograde_comments).setVisibility(View.VISIBLE);
                findViewById(R.id.essay_iwantograde_correcting).setVisibility(View.VISIBLE);
                findViewById(R.id.dynamic_detaileds).setVisibility(View.GONE);
            } else {
                finish();
            }
        }
        return false;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // The topic icon, author avatar and author name all lead to LoginActivity.
            case R.id.huati_icon_layout:
                startActivity(new Intent(TouristEssayContextActivity.this, LoginActivity.class));
                break;
            case R.id.read_me_context_item_icon:
                startActivity(new Intent(TouristEssayContextActivity.this, LoginActivity.class));
                break;
            case R.id.read_me_context_item_name:
                startActivity(new Intent(TouristEssayContextActivity.this, LoginActivity.class));
                break;
            // Nothing is shared until loadDetail has parsed essayDetail. avatarUrl is the author's
            // avatar URL built during that load.
            case R.id.dinamic_layout_shar:
                if (essayDetail == null) {
                    break;
                }
                try {
                    shareContentWithImage(essayId,essayDetail.getString("subject").toString(), essayDetail.getString("content").toString(), avatarUrl, Constants.FeedType.article.name());
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                break;
            // Same share as dinamic_layout_shar, wired to a second view.
            case R.id.dinamic_praise_shar:
                if (essayDetail == null) {
                    break;
                }
                try {
                    shareContentWithImage(essayId,essayDetail.getString("subject").toString(), essayDetail.getString("content").toString(), avatarUrl, Constants.FeedType.article.name());
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                break;
            // Posts the typed text as a revision of type "comment" on this essay, then refreshes
            // both the cards and the detail counters.
            case R.id.dynamic_sends:
                // The button stays disabled until the request returns or the input proves empty,
                // so a second tap cannot submit the same text twice.
                findViewById(R.id.dynamic_sends).setEnabled(false);
                final String inputText = inputEditText.getText().toString();
                // With non-empty text the input panel closes right away, restoring the two action
                // buttons, before the network call starts.
                if (CommonUtils.isNotEmpty(inputText)) {
                    findViewById(R.id.essay_iwantograde_comments).setVisibility(View.VISIBLE);
                    findViewById(R.id.essay_iwantograde_correcting).setVisibility(View.VISIBLE);
                    findViewById(R.id.dynamic_detaileds).setVisibility(View.GONE);
                    KeyboardUtil.hideSoftKeyboard(inputEditText);
                    new RxTask(){
                        @Override
                        public void work(Subscriber subscriber) throws Throwable {
                            SingletonCache.getInstance(MemberInteractor.class).createArticleRevisionWithType(essayId,inputText,"comment");
                            subscriber.onNext("");
                        }

                        // pageNo is reset to 1 before reloading, so loadComments clears the list
                        // and the new comment appears in a fresh first page rather than being
                        // appended. isActive is set false here; loadComments sets it back to true
                        // once more than four cards are shown.
                        @Override
                        public void onResult(Object response) {
                            findViewById(R.id.dynamic_sends).setEnabled(true);
                            pageNo = 1;
                            NewCorrectingActivity.isActive = false;
                            loadComments();
                            loadDetail();
                            KeyboardUtil.hideSoftKeyboard(inputEditText);
                        }
                    }.execute();
                    // The field is cleared right after the task is started. The text already
                    // captured in inputText is what gets sent.
                    inputEditText.setText("");
                } else {
                    // Empty input re-enables the button at once and only shows a toast; no request
                    // is made.
                    findViewById(R.id.dynamic_sends).setEnabled(true);
                    ToastUtils.showToast(R.string.Contentcannotbeempty);
                }
                KeyboardUtil.hideSoftKeyboard(inputEditText);
                break;
            // Both action buttons lead to LoginActivity.
            case R.id.essay_iwantograde_comments:
                startActivity(new Intent(TouristEssayContextActivity.this, LoginActivity.class));
                break;
            case R.id.essay_iwantograde_correcting:
                startActivity(new Intent(TouristEssayContextActivity.this, LoginActivity.class));
                break;
        }
    }

    /**
     * Fetches the guest view of the essay and fills the header, body, counters, author and up to
     * six images. Ends by calling loadComments, so every successful detail refresh also refreshes
     * the cards.
     */
    public final void loadDetail() {
        new RxTask() {
            @Override
            public void work(Subscriber subscriber) throws Throwable {
                Result result = SingletonCache.getInstance(MemberInteractor.class).getGuestArticleDetail(essayId);
                // A failed call passes null, which onResult treats the same as empty data.
                subscriber.onNext(result.success ? result.data.toString():null);
            }

            @Override
            public void onResult(Object response) {
                String result = (String) response;
                dismissProgress();
                // Empty or null data swaps the content view (activity_tpis_view) for the
                // placeholder (activity_tpis) and returns before loadComments runs.
                if (!CommonUtils.isNotEmpty(result)) {
                    findViewById(R.id.activity_tpis).setVisibility(View.VISIBLE);
                    findViewById(R.id.activity_tpis_view).setVisibility(View.GONE);
                    return;
                }
                try {
                    detailLoaded = true;
                    essayDetail = new JSONObject(result);
                    ((TextView) findViewById(R.id.essay_item_text_head)).setText(getString(R.string.Essaymarking) + "-->" + essayDetail.getString("langName"));
                    essayComments = essayDetail.getString("comments");
                    essayRevisers = essayDetail.getString("revisers");
                    // The header reads as the marking title, "-->", then the language name. The
                    // statics capture comment, reviser and subject values for use outside this
                    // instance.
                    essaySubject = essayDetail.getString("subject");
                    ((TextView) findViewById(R.id.essay_context_title)).setText(essaySubject);
                    ((TextView) findViewById(R.id.read_me_context_item_name)).setText(essayDetail.getString("nickname"));
                    // A count of "0" is shown as blank rather than as a zero; any other value is
                    // shown as is. The reviser and comment counters below follow the same rule.
                    String sharesize = essayDetail.getString("shareCount").toString();
                    if (sharesize != null) {
                        if (!sharesize.equals("0")) {
                            ((TextView) findViewById(R.id.essay_contxt_share_count)).setText(sharesize);
                        } else {
                            ((TextView) findViewById(R.id.essay_contxt_share_count)).setText("");
                        }
                    }
                    essayContent = essayDetail.getString("content");


                    ((TextView) findViewById(R.id.assay_contextssa)).setText(essayDetail.getString("content"));

                    // The translate action combines the on-screen title and body, separated by a
                    // newline. For example, title "Trip" and body "We went" become "Trip\nWe
                    // went".
                    findViewById(R.id.translationss_qa).setVisibility(View.VISIBLE);
                    findViewById(R.id.translationss_qa).setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {

                            showCopyTranslationDialog(((TextView) findViewById(R.id.essay_context_title)).getText().toString() + "\n" + ((TextView) findViewById(R.id.assay_contextssa)).getText().toString());
                        }
                    });
                    // A long press on the body opens the copy/translate menu with the raw
                    // "content" field, not the on-screen text.
                    findViewById(R.id.assay_contextssa).setOnLongClickListener(new View.OnLongClickListener() {
                        @Override
                        public boolean onLongClick(View v) {

                            try {
                                showContextMenu(essayDetail.getString("content"));
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }

                            return false;
                        }
                    });
                    ((TextView) findViewById(R.id.essay_context_time)).setText(CommonUtils.formatTime(essayDetail.getString("createTime")));
                    // Liking the essay only opens LoginActivity for a guest.
                    findViewById(R.id.dinamic_praise).setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            startActivity(new Intent(TouristEssayContextActivity.this, LoginActivity.class));
                        }
                    });
                    Log.e("__likers_______________", likers + "____________");
                    // Unlike the other counters, a "0" here leaves praise_count untouched instead
                    // of blanking it.
                    likers = essayDetail.getString("likers");
                    if (!likers.equals("0")) {
                        ((TextView) findViewById(R.id.praise_count)).setText(likers + "");
                    }

                    // The reviser count feeds dinmic_layout_comments, while the comment count
                    // feeds essay_context_commes.
                    String CommentSize = essayDetail.getString("revisers").toString();

                    if (CommentSize != null) {
                        if (!CommentSize.equals("0")) {
                            ((TextView) findViewById(R.id.dinmic_layout_comments)).setText(CommentSize);
                        } else {
                            ((TextView) findViewById(R.id.dinmic_layout_comments)).setText("");
                        }
                    }
                    String PingLunSize = essayDetail.getString("comments").toString();

                    if (PingLunSize != null) {
                        if (!PingLunSize.equals("0")) {
                            ((TextView) findViewById(R.id.essay_context_commes)).setText(PingLunSize);
                        } else {
                            ((TextView) findViewById(R.id.essay_context_commes)).setText("");
                        }
                    }
                    avatar = essayDetail.getString("avatar").toString();
                    Integer.valueOf(85);
                    Integer.valueOf(85);
                    Integer.valueOf(98);
                    // The built URL is kept in avatarUrl for sharing. An empty URL falls back to
                    // the chan_icons drawable for display.
                    String imageUrl = MediaFiles.buildImageUrl(avatar);
                    avatarUrl = imageUrl;
                    if (CommonUtils.isNotEmpty(imageUrl)) {
                        Glide.with(TouristEssayContextActivity.this).load(imageUrl).into((ImageView) findViewById(R.id.read_me_context_item_icon));
                    } else {
                        Glide.with(TouristEssayContextActivity.this).load(R.drawable.chan_icons).into((ImageView) findViewById(R.id.read_me_context_item_icon));
                    }
                    // The delete control is made visible for every essay, but tapping it only
                    // opens LoginActivity.
                    memberId = essayDetail.getString("mid");
                    findViewById(R.id.essay_context_delete).setVisibility(View.VISIBLE);
                    findViewById(R.id.essay_context_delete).setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            startActivity(new Intent(TouristEssayContextActivity.this, LoginActivity.class));
                        }
                    });
                    // The "images" value is read as its JSON text, so an empty array "[]" (2
                    // characters) skips the image block. Something like ["a.jpg"] passes the
                    // check.
                    if (essayDetail.getString("images").toString().length() > 3) {
                        try {
                            images = essayDetail.getJSONArray("images");
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        // All six slots are hidden first, so slots with no matching entry stay
                        // invisible when an essay has fewer images than a previous one.
                        firstImage.setVisibility(View.INVISIBLE);
                        secondImage.setVisibility(View.INVISIBLE);
                        thirdImage.setVisibility(View.INVISIBLE);
                        fourthImage.setVisibility(View.INVISIBLE);
                        fifthImage.setVisibility(View.INVISIBLE);
                        sixthImage.setVisibility(View.INVISIBLE);
                        if (images.length() > 0) {
                            for (int i = 0; i < images.length(); i++) {
                                try {
                                    String image = images.getString(i);
                                    // Strips a stray leading "[" or trailing "]" from an entry.
                                    // For example, "[a.jpg" becomes "a.jpg".
                                    if (image.startsWith("[")) {
                                        image = image.substring(1, image.length());
                                    }
                                    if (image.endsWith("]")) {
                                        image = image.substring(0, image.length() - 1);
                                    }
                                    // Entries past index 5 are iterated but never displayed; only
                                    // the six fixed ImageViews exist.
                                    if (i == 0) {
                                        LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) firstImage.getLayoutParams();
                                        // The first image gets half the screen height, e.g. 960 px
                                        // on a 1920 px tall screen.
                                        lp.height = ScreenUtils.getScreenHeight() / 2;
                                        firstImage.setLayoutParams(lp);
                                        Integer.valueOf(ScreenUtils.getScreenHeight() / 2);
                                        Integer.valueOf(ScreenUtils.getScreenHeight() / 2);
                                        Integer.valueOf(70);
                                        String fImageUrl = MediaFiles.buildImageUrl(image);
                                        LogUtil.logError("__load__load___1___", fImageUrl + "_________" + ScreenUtils.getScreenWidth() + "______" + ScreenUtils.getScreenHeight() / 2);
                                        firstImage.setVisibility(View.VISIBLE);
                                        if (CommonUtils.isNotEmpty(fImageUrl)) {
                                            Glide.with(TouristEssayContextActivity.this).load(fImageUrl).into(firstImage);
                                        } else {
                                            Glide.with(TouristEssayContextActivity.this).load(R.drawable.incon_bg).into(firstImage);
                                        }
                                        // With exactly one image the secondary row (imagesLayout)
                                        // is hidden, leaving just the large first image.
                                        if (images.length() == 1) {
                                            imagesLayout.setVisibility(View.GONE);
                                        }
                                    }
                                    // The second image makes the secondary row visible. Unlike the
                                    // first slot, a secondary slot with an empty URL shows no
                                    // fallback drawable.
                                    if (i == 1) {
                                        imagesLayout.setVisibility(View.VISIBLE);
                                        Integer.valueOf(100);
                                        Integer.valueOf(100);
                                        Integer.valueOf(100);
                                        String sImageUrl = MediaFiles.buildImageUrl(image);
                                        secondImage.setVisibility(View.VISIBLE);
                                        if (CommonUtils.isNotEmpty(sImageUrl)) {
                                            Glide.with(TouristEssayContextActivity.this).load(sImageUrl).into(secondImage);
                                        }
                                    }
                                    if (i == 2) {
                                        thirdImage.setVisibility(View.VISIBLE);
                                        Integer.valueOf(100);
                                        Integer.valueOf(100);
                                        Integer.valueOf(100);
                                        String sImageUrl = MediaFiles.buildImageUrl(image);
                                        if (CommonUtils.isNotEmpty(sImageUrl)) {
                                            Glide.with(TouristEssayContextActivity.this).load(sImageUrl).into(thirdImage);
                                        }
                                    }
                                    if (i == 3) {
                                        fourthImage.setVisibility(View.VISIBLE);
                                        Integer.valueOf(100);
                                        Integer.valueOf(100);
                                        Integer.valueOf(100);
                                        String sImageUrl = MediaFiles.buildImageUrl(image);
                                        if (CommonUtils.isNotEmpty(sImageUrl)) {
                                            Glide.with(TouristEssayContextActivity.this).load(sImageUrl).into(fourthImage);
                                        }
                                    }
                                    if (i == 4) {
                                        fifthImage.setVisibility(View.VISIBLE);
                                        Integer.valueOf(100);
                                        Integer.valueOf(100);
                                        Integer.valueOf(100);
                                        String sImageUrl = MediaFiles.buildImageUrl(image);
                                        if (CommonUtils.isNotEmpty(sImageUrl)) {
                                            Glide.with(TouristEssayContextActivity.this).load(sImageUrl).into(fifthImage);
                                        }
                                    }
                                    if (i == 5) {
                                        sixthImage.setVisibility(View.VISIBLE);
                                        Integer.valueOf(100);
                                        Integer.valueOf(100);
                                        Integer.valueOf(100);
                                        String sImageUrl = MediaFiles.buildImageUrl(image);
                                        if (CommonUtils.isNotEmpty(sImageUrl)) {
                                            Glide.with(TouristEssayContextActivity.this).load(sImageUrl).into(sixthImage);
                                        }
                                    }
                                } catch (JSONException e) {
                                    e.printStackTrace();
                                }
                            }
                        } else {
                            // An array that is non-empty as text but has zero parsed entries hides
                            // the image area the same way as no images at all.
                            imagesLayout.setVisibility(View.GONE);
                            firstImage.setVisibility(View.GONE);
                        }
                    } else {
                        imagesLayout.setVisibility(View.GONE);
                        firstImage.setVisibility(View.GONE);
                    }
                } catch (JSONException e) {
                    // A JSON error stops filling the screen at the failing field; views set before
                    // it keep their new values, and the card reload below still runs.
                    dismissProgress();
                }
                loadComments();
            }
        }.execute();
    }

    /**
     * Opens the long-press menu for the given text, offering translate and copy. The layout's
     * delete entry is hidden and its report entry is relabelled as copy.
     */
    public final void showContextMenu(final String content) {
        // The custom layout is set after show(), so it replaces the content the dialog built for
        // itself instead of being overwritten by it.
        final AlertDialog dialog = new AlertDialog.Builder(this).create();
        dialog.setCanceledOnTouchOutside(true);
        dialog.show();
        Window window = dialog.getWindow();
        window.setContentView(R.layout.dynamic_dialog_activity);
        window.findViewById(R.id.translationss).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Translate goes through messageHandler with code 12321 instead of calling
                // showCopyTranslationDialog directly.
                Message message = messageHandler.obtainMessage();
                message.what = 12321;
                message.obj = content;
                messageHandler.sendMessage(message);
                dialog.dismiss();
            }
        });
        ((TextView) window.findViewById(R.id.delete_report)).setText(R.string.copy);
        // Hiding both the delete entry and its separator leaves only translate and copy visible.
        window.findViewById(R.id.delete).setVisibility(View.GONE);
        window.findViewById(R.id.delete_view).setVisibility(View.GONE);
        window.findViewById(R.id.delete_report).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Copies the exact text given to this method to the system clipboard, then closes
                // the menu and confirms with a toast.
                ClipboardManager cm = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
                cm.setText(content);
                dialog.dismiss();
                ToastUtils.showToast(R.string.Copysuccess);
                dialog.dismiss();
            }
        });
    }

    /**
     * Fetches one page of revision cards (pageSize 10) for the current pageNo. It replaces the
     * list when the server reports page 1 and appends otherwise. Called from onCreate, onResume,
     * after a comment is posted and at the end of every successful detail load.
     */
    public final void loadComments() {
        new RxTask() {
            @Override
            public void work(Subscriber subscriber) throws Throwable {
                Result result = SingletonCache.getInstance(MemberInteractor.class).getGuestArticleReviseCard(pageNo, pageSize, essayId);
                subscriber.onNext(result.success ? result.data.toString() : null);
            }

            @Override
            public void onResult(Object response) {
                String result = (String) response;
                // A failed request leaves the list and pageNo unchanged.
                if (result == null) {
                    return;
                }
                try {
                    JSONObject jsonObject = new JSONObject(result);
                    // pageNo follows the server's reported page, not the requested one, and this
                    // value decides between clearing and appending.
                    pageNo = Integer.parseInt(jsonObject.getInt("pageNo") + "");
                    // Clearing on page 1 keeps repeated reloads, such as onCreate followed by
                    // loadDetail, from showing duplicate cards.
                    if (pageNo == 1) dataList.clear();
                    JSONArray datas = jsonObject.getJSONArray("datas");
                    for (int i = 0; i < datas.length(); i++) {
                        JSONObject ledgerObject = datas.getJSONObject(i);
                        Log.e("____List_hm__", ledgerObject.toString());
                        // Each card is copied field by field into a map. A card missing any of
                        // these fields throws and stops the loop at that card.
                        HashMap hm = new HashMap();
                        hm.put("content", ledgerObject.getString("content"));
                        hm.put("id", ledgerObject.getString("id"));
                        hm.put("createTime", ledgerObject.getString("createTime") + "");
                        hm.put("memberId", ledgerObject.getString("memberId"));
                        hm.put("likers", ledgerObject.getString("likers"));
                        hm.put("type", ledgerObject.getString("type"));
                        hm.put("nickname", ledgerObject.getString("nickname"));
                        hm.put("liked", ledgerObject.getBoolean("liked"));
                        hm.put("recentComments", ledgerObject.getString("recentComments"));
                        hm.put("memberId", ledgerObject.getString("memberId") + "");
                        hm.put("aid", ledgerObject.getString("aid") + "");
                        hm.put("avatar", ledgerObject.getString("avatar") + "");
                        hm.put("comments", ledgerObject.getString("comments") + "");
                        dataList.add(hm);
                    }
                    adapter.notifyDataSetChanged();
                    // More than four cards (five or more) sets NewCorrectingActivity.isActive back
                    // to true if it was false.
                    if (dataList.size()>4&&!NewCorrectingActivity.isActive) {
                        NewCorrectingActivity.isActive = true;
                    }
                } catch (JSONException jsonException) {
                    // Cards added before a JSON error are still pushed to the adapter, so a partly
                    // parsed page stays visible.
                    adapter.notifyDataSetChanged();
                }
            }
        }.execute();
    }

    /**
     * Created as a field while the activity is constructed, so messages are handled on the thread
     * that built the activity. The adapter and showContextMenu post to it.
     */
    Handler messageHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // Code 12321 opens the translation dialog. Code 23324324 opens the copy/translate menu
            // for the text in msg.obj.
            switch (msg.what) {
                case 12321:
                    showCopyTranslationDialog(msg.obj.toString());
                    break;
                case 23324324:  //弹出菜单
                    showContextMenu(msg.obj.toString());
                    break;
            }
        }
    };
}
