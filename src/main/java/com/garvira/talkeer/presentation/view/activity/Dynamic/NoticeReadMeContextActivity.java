/*
 * Shows one post fetched by id (its text, author, audio duration, like and reply counts, and up to
 * six images) and, below it, a paged list of replies, with menus to share, hide, save, delete,
 * report or translate. onCreate reads the ids from the intent and wires the buttons that need no
 * data. onResume restores the static state and, while loadPending is set, calls loadDetail.
 * loadDetail fills detail, binds the views, builds the adapter and then calls loadComments, which
 * pages replies into feedItems. The handler takes messages from the dialogs and the adapter, and
 * the screen shares static fields with ReadMeContextActivity and PhotoActivity, so several
 * instances can overwrite each other's values.
 */
package com.garvira.talkeer.presentation.view.activity.Dynamic;

import android.app.AlertDialog;
import android.content.Context;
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
import android.widget.ProgressBar;
import android.widget.ScrollView;
import android.widget.SeekBar;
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
import com.garvira.talkeer.presentation.view.activity.TalkeerBaseActivity;
import com.garvira.talkeer.presentation.view.adapter.ReadMeAdapter2;
import com.garvira.talkeer.presentation.view.activity.Chat.ChatHomeActivity;
import com.garvira.talkeer.presentation.view.activity.Dynamic.readme.InvitereadmeActivity;
import com.garvira.talkeer.presentation.view.activity.MainActivity;
import com.garvira.talkeer.presentation.view.activity.User.IntroductionActivity;
import com.garvira.talkeer.presentation.view.activity.My.Myfragment.Set.PhotoActivity;
import com.garvira.talkeer.presentation.view.activity.misc.DynamicReportActivity;
import com.garvira.talkeer.presentation.view.activity.misc.SortingActivity;
import com.garvira.talkeer.presentation.view.widget.MyListView;
import com.garvira.talkeer.util.audio.AudioPlayer;
import com.garvira.talkeer.util.LogUtil;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import rx.Subscriber;

public class NoticeReadMeContextActivity extends TalkeerBaseActivity implements View.OnClickListener {
    /**
     * Static, so the value outlives this activity. The menu handlers, the photo viewer fields, the
     * adapter and the next instance read it when the intent gives no new id. onResume sets it back
     * to this screen's own id.
     */
    public static String postId = "";
    /**
     * The id this instance opened with. onResume copies it back into the static postId, because
     * another instance may have replaced that value while this one was in the background.
     */
    private String ownPostId = "";
    /**
     * This screen's image list. It is installed as the shared ReadMeContextActivity.imageList in
     * onCreate and again in onResume, so the viewer indices from openPhoto point at this post's
     * images.
     */
    private List<HashMap<String, Object>> ownImageList = new ArrayList<>();
    /**
     * Static and set from the loaded post's langName in loadDetail; other screens can read the
     * value after this one has moved on.
     */
    public static String langName = "";
    /**
     * Static flag that lets onResume run loadDetail once. onCreate and onDestroy set it to true,
     * so when any instance is destroyed, the next resume of this screen loads the post again.
     */
    public static boolean loadPending = true;
    MyListView commentList;
    /**
     * detail is the map for the post, built in loadDetail, and stays null until the first
     * successful response; the share buttons check for that. dialogMap is the reply map that
     * message 865 carries, kept so the delete and report actions in that dialog can read its id
     * and memberId.
     */
    HashMap<String, Object> detail, dialogMap;
    Button praiseButton;
    /**
     * Taken from postIsHide in loadDetail and changed by the hide or unhide requests. showDialog
     * reads it to choose the menu label and which request to send.
     */
    public boolean postHidden = false;
    ProgressBar progressBar;
    /**
     * Reply page to ask for next. The server's pageNo overwrites it on each response, and
     * loadComments moves it forward after a full page.
     */
    int pageNo = 1;
    /**
     * Page size sent with each reply request. It is also the threshold that decides whether the
     * more button is shown.
     */
    int pageSize = 10;
    /**
     * True while a reply request is running; the more button ignores taps until onResult clears
     * it.
     */
    boolean commentsLoading = false;
    //豆综评论的适配器
    ReadMeAdapter2 adapter;
    /**
     * Backing list for ReadMeAdapter2. Replies are appended in loadComments, and the list is
     * cleared when a first page comes back or when a reply is deleted through message 99999.
     */
    List<HashMap<String, Object>> feedItems = new ArrayList<HashMap<String, Object>>();
    /**
     * Adapter position of the reply whose dialog is open. Message 865 sets it from arg1, and
     * message 99999 removes the item at that position.
     */
    int selectedPosition = 0;
    /**
     * When the intent carries a usable start_type, loadDetail opens the practice list screen once
     * and then blanks this field so later reloads do not open it again.
     */
    String startType;
    SeekBar seekBar;
    TextView praiseCountView, commentCountView;
    ImageView mainImage, imageOne, imageTwo, imageThree, imageFour, imageFive, payView;
    /**
     * maxProgress and progress come from the intent's max and progress extras. The seek bar is set
     * only when both are above 0, and a positive progress also starts the float window as soon as
     * the post loads.
     */
    int maxProgress = 0;
    int progress = 0;
    /**
     * Set to true when the post reports a positive second value and to false when the duration has
     * to be fetched through convertAudio.
     */
    boolean hasDuration = false;

    /**
     * Second id that is sent with getFmreadDetail. It comes from fmrFollowId in the JSON extra or
     * from the fid extra.
     */
    String followId = "";
    /**
     * Holds result.code from the detail response, parsed as the total reply count. Message 5
     * blanks it.
     */
    String totalCount = "";
    /**
     * Number of reply rows whose heights message 5 adds up before it scrolls.
     */
    int visibleCount = 0;
    /**
     * Player that is stopped in onPause, in onDestroy and by message 898, except while the photo
     * viewer is flagged visible.
     */
    private AudioPlayer audioPlayer;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_notice_read_me_context);

        String keyId = "";
        try {
            // getStringExtra returns null when extraMap is absent. Any NullPointerException from
            // the log call is swallowed below, and keyId keeps the value it got.
            keyId = getIntent().getStringExtra("extraMap");
            Log.e("_______________key_id____", keyId);
        } catch (NullPointerException e) {

        }
        // A usable extraMap is parsed as JSON for fmrId and fmrFollowId; otherwise the plain id
        // and fid extras are used. If a key is missing, getString throws, the stack trace is
        // printed, and the static postId keeps whatever an earlier screen left in it.
        if (StringUtil.isUsableString(keyId)) {

            try {
                JSONObject jsonObject = new JSONObject(keyId);
                postId = jsonObject.getString("fmrId");
                followId = jsonObject.getString("fmrFollowId");
            } catch (JSONException e) {
                e.printStackTrace();
            }

        } else {
            postId = getIntent().getStringExtra("id");
            try {
                followId = getIntent().getStringExtra("fid");
            } catch (NullPointerException e) {
            }
        }
        // Snapshot taken after both branches, so onResume can put this id back once another
        // instance has changed the static field.
        ownPostId = postId;
        try {
            // When max or progress is absent, calling toString on the null extra throws
            // NullPointerException, which is caught. Both values then stay 0, and startType is not
            // read either, because that line comes after the throw.
            maxProgress = Integer.parseInt(getIntent().getStringExtra("max").toString());
            progress = Integer.parseInt(getIntent().getStringExtra("progress").toString());
            startType = getIntent().getStringExtra("start_type");
        } catch (NullPointerException e) {

        }
        commentList = (MyListView) findViewById(R.id.dynamic_mylist_view);
        // Tapping a reply opens ReadMeComments with the reply's id and the post id as mainid. The
        // position indexes feedItems directly, which matches the adapter's order.
        commentList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                HashMap<String, Object> item = feedItems.get(position);
                Intent intent = new Intent(NoticeReadMeContextActivity.this, ReadMeComments.class);
                intent.putExtra("id", item.get("id").toString());
                intent.putExtra("mainid", postId);

                startActivity(intent);

            }
        });
        seekBar = (SeekBar) findViewById(R.id.read_me_context_seekbar);

        // Both values must be positive; a missing or zero progress leaves the seek bar at its
        // layout defaults.
        if (maxProgress > 0 && progress > 0) {
            seekBar.setMax(maxProgress);
            seekBar.setProgress(progress);
        }

        audioPlayer = new AudioPlayer();
        // The shared image list becomes this screen's own, which onResume puts back and
        // loadDetail fills.
        ReadMeContextActivity.imageList = ownImageList;
        ReadMeContextActivity.imageList.clear();


        // Both share buttons send the same payload: the post id, subject, text, an image URL built
        // from the author's avatar, and the fmr feed type. Nothing happens until loadDetail has
        // set detail.
        findViewById(R.id.readme_liear_layout_shar).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //分享动态
                if (detail == null) {
                    return;
                }

                Integer max_width = 200;
                Integer max_height = 200;
                Integer quality = 98;
                String imagUrl = MediaFiles.buildImageUrl(detail.get("avatar").toString());
                shareContentWithImage(postId, detail.get("subject").toString(), detail.get("text").toString(), imagUrl, Constants.FeedType.fmr.name());


            }
        });

        findViewById(R.id.btn_shar).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //分享动态
                if (detail == null) {
                    return;
                }
                Integer max_width = 200;
                Integer max_height = 200;
                Integer quality = 98;
                String imagUrl = MediaFiles.buildImageUrl(detail.get("avatar").toString());
                shareContentWithImage(postId, detail.get("subject").toString(), detail.get("text").toString(), imagUrl, Constants.FeedType.fmr.name());
            }
        });
        // Opens the sorting screen with the fmr share type; this screen does not read any result
        // from it.
        findViewById(R.id.read_me_orting).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                Intent openIntent = new Intent(NoticeReadMeContextActivity.this, SortingActivity.class);
                openIntent.putExtra("type", Constants.ShareType.fmr.name());
                startActivity(openIntent);
            }
        });
        // Marks the post as still to load, so the onResume that follows onCreate fetches it.
        loadPending = true;

        // A long press on the post text opens a small dialog with translate and report. Returning
        // false leaves the long click unconsumed.
        findViewById(R.id.read_me_context_text).setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                final AlertDialog alertDialog = new AlertDialog.Builder(NoticeReadMeContextActivity.this).create();
                alertDialog.setCanceledOnTouchOutside(true);
                alertDialog.show();
                Window window1 = alertDialog.getWindow();
                window1.setContentView(R.layout.dynamic_dialog_activity);
                // Translation is fed the post text from detail, so it relies on loadDetail having
                // filled the map.
                window1.findViewById(R.id.translationss).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        //翻译
                        showCopyTranslationDialog(detail.get("text").toString());
                        alertDialog.dismiss();

                    }
                });
                // Reports the post itself: toId is the author, auditObjectType is "30", firstId is
                // the post id, and every other field is blank. The reply report in message 865
                // differs in its type and second id.
                window1.findViewById(R.id.delete_report).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent intent = new Intent(NoticeReadMeContextActivity.this, DynamicReportActivity.class);
                        intent.putExtra("toId", detail.get("memberId").toString());
                        intent.putExtra("auditObjectType", "30");
                        intent.putExtra("firstId", postId);
                        intent.putExtra("secondId", "");
                        intent.putExtra("thirdId", "");
                        intent.putExtra("text", "");
                        intent.putExtra("imgUrl", "");
                        intent.putExtra("audioUrl", "");
                        startActivity(intent);
                        alertDialog.dismiss();

                    }
                });
                // The shared dialog layout also contains delete controls; they are hidden here, so
                // this dialog offers only translate and report.
                window1.findViewById(R.id.delete_view).setVisibility(View.GONE);
                window1.findViewById(R.id.delete).setVisibility(View.GONE);
                return false;
            }
        });
    }
    /**
     * Builds the overflow menu as a PopupWindow and drops it below clickview. It reads detail
     * directly, but the only caller is the read_me_context_more click, whose listener is set
     * inside loadDetail after detail exists. Each menu item dismisses the popup after it starts
     * its action.
     */
    public void showDialog(final View clickview) {
        LayoutInflater layoutInflater = (LayoutInflater) this.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View contentView = layoutInflater.inflate(R.layout.essayontextctivity_dialog_layout, null);
        final PopupWindow popupWindow = new PopupWindow(contentView, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        // A background drawable is set on the popup; together with setFocusable below, it gives
        // the window a background for the platform to draw.
        popupWindow.setBackgroundDrawable(new BitmapDrawable());
        contentView.findViewById(R.id.essayontextcivity_view_three).setVisibility(View.GONE);
        contentView.findViewById(R.id.essayontextcivity_view_four).setVisibility(View.GONE);
        ((TextView) contentView.findViewById(R.id.mycontext_set)).setText(R.string.Talkeershareittofriends);
        ((TextView) contentView.findViewById(R.id.mycontext_feedback)).setText(R.string.Writethenewpronunciationpractice);
        ((TextView) contentView.findViewById(R.id.more_essay)).setText(R.string.Toviewmorepronunciationpractice);
        contentView.findViewById(R.id.more_essay_four_report).setVisibility(View.VISIBLE);
        contentView.findViewById(R.id.essayontextcivity_view_fousssr_report).setVisibility(View.VISIBLE);
        contentView.findViewById(R.id.more_essay_four_report).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(NoticeReadMeContextActivity.this, DynamicReportActivity.class);
                intent.putExtra("toId", detail.get("memberId").toString());
                intent.putExtra("auditObjectType", "30");
                intent.putExtra("firstId", postId);
                intent.putExtra("secondId", "");
                intent.putExtra("thirdId", "");
                intent.putExtra("text", "");
                intent.putExtra("imgUrl", "");
                intent.putExtra("audioUrl", "");
                startActivity(intent);
                popupWindow.dismiss();
            }
        });
        // The label follows the current postHidden, so a hide or unhide that has finished shows up
        // the next time the menu opens.
        if (postHidden) {
            ((TextView) contentView.findViewById(R.id.more_essay_four_hied)).setText(R.string.Unhide);
        } else {
            ((TextView) contentView.findViewById(R.id.more_essay_four_hied)).setText(R.string.Hidethispost);
        }
        contentView.findViewById(R.id.more_essay_four_hied).setVisibility(View.VISIBLE);
        contentView.findViewById(R.id.essayontextc_heid).setVisibility(View.VISIBLE);
        contentView.findViewById(R.id.more_essay_four_hied).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                if (postHidden) {
                    // Unhide runs at once, with no confirmation, using the id captured here. On
                    // success only the flag changes; nothing on the screen is redrawn.
                    final String hiddenPostId = postId;
                    new RxTask<Result>() {
                        @Override
                        public void work(Subscriber<? super Result> s) {
                            MemberInteractor api = SingletonCache.getInstance(MemberInteractor.class);
                            s.onNext(api.unhidePost(hiddenPostId));
                        }

                        @Override
                        public void onResult(Result result) {
                            if (result.success) {
                                postHidden = false;
                            }
                        }
                    }.execute();
                    popupWindow.dismiss();
                } else {
                    // Hiding goes through a confirmation dialog whose text joins two strings with
                    // a blank line. The request is sent only from the confirm button.
                    String text = getString(R.string.Suretohidethispost) + "\n\n" + getString(R.string.Bybeinghiddenthispostwillnotshowinyournewsfeed);
                    final AlertDialog alertDialog = new AlertDialog.Builder(NoticeReadMeContextActivity.this).create();
                    alertDialog.setCanceledOnTouchOutside(false);
                    alertDialog.show();
                    Window window = alertDialog.getWindow();
                    window.setContentView(R.layout.alertdialog_activity);
                    ((TextView) window.findViewById(R.id.alerdialg_text)).setText(text);
                    ((TextView) window.findViewById(R.id.queren)).setText(R.string.Hide);
                    window.findViewById(R.id.quxiaos).setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            alertDialog.dismiss();

                        }
                    });
                    window.findViewById(R.id.queren).setOnClickListener(new View.OnClickListener() {

                        @Override
                        public void onClick(View v) {
                            alertDialog.dismiss();

                            new RxTask<Result>() {
                                @Override
                                public void work(Subscriber<? super Result> s) {
                                    MemberInteractor api = SingletonCache.getInstance(MemberInteractor.class);
                                    // Reads the static postId when the background work runs, not
                                    // when the dialog was built.
                                    s.onNext(api.hidePost(postId));
                                }

                                @Override
                                public void onResult(Result result) {
                                    if (result.success) {
                                        postHidden = true;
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
        contentView.findViewById(R.id.mycontext_set).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens the invite screen for this post id.
                startActivity(new Intent(NoticeReadMeContextActivity.this, InvitereadmeActivity.class).putExtra("id", postId));
                popupWindow.dismiss();
            }
        });
        contentView.findViewById(R.id.mycontext_feedback).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens the compose screen with no extras.
                startActivity(new Intent(NoticeReadMeContextActivity.this, SendReadActivity.class));
                popupWindow.dismiss();


            }
        });

        contentView.findViewById(R.id.more_essay).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Closes this screen, then uses the static references to switch the main tab host
                // to tab 2 and the dynamic pager to page 2.
                finish();
                MainActivity.tabHost.setCurrentTab(2);
                DynamicMainActivity.viewPager.setCurrentItem(2);
                popupWindow.dismiss();
            }
        });
        // The favorite state is captured when the menu is built. A save or unsave made from this
        // menu changes only detail, and the next menu built reads the new value.
        final boolean booleanValue = (Boolean) detail.get("isFavorite");
        if (booleanValue) {
            ((TextView) contentView.findViewById(R.id.more_essay_foussssr)).setText(R.string.Unsave);
        } else {
            ((TextView) contentView.findViewById(R.id.more_essay_foussssr)).setText(R.string.collection);
        }
        contentView.findViewById(R.id.more_essay_foussssr).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Unsaving asks for confirmation first, and saving is sent at once with the fmr
                // feed type. Either way, a successful result only flips isFavorite in detail.
                if (booleanValue) {
                    String text = getString(R.string.Suretounsavethispost);
                    final AlertDialog alertDialog = new AlertDialog.Builder(NoticeReadMeContextActivity.this).create();
                    alertDialog.setCanceledOnTouchOutside(false);
                    alertDialog.show();
                    Window window = alertDialog.getWindow();
                    window.setContentView(R.layout.alertdialog_activity);
                    ((TextView) window.findViewById(R.id.alerdialg_text)).setText(text);
                    window.findViewById(R.id.quxiaos).setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            alertDialog.dismiss();
                        }
                    });
                    window.findViewById(R.id.queren).setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            alertDialog.dismiss();
                            new RxTask<Result>() {
                                @Override
                                public void work(Subscriber<? super Result> s) {
                                    MemberInteractor api = SingletonCache.getInstance(MemberInteractor.class);
                                    s.onNext(api.removeFavorite(postId));
                                }

                                @Override
                                public void onResult(Result result) {
                                    if (result.success) {
                                        detail.put("isFavorite", false);
                                    }
                                }
                            }.execute();
                        }
                    });

                } else {
                    final String favoritePostId = postId;
                    final String fmsType = Constants.FeedType.fmr.name();
                    new RxTask<Result>() {
                        @Override
                        public void work(Subscriber<? super Result> s) {
                            MemberInteractor api = SingletonCache.getInstance(MemberInteractor.class);
                            s.onNext(api.addFavorite(favoritePostId, fmsType));
                        }

                        @Override
                        public void onResult(Result result) {
                            if (result.success) {
                                detail.put("isFavorite", true);
                            }
                        }
                    }.execute();
                }
                popupWindow.dismiss();
            }
        });
        // The delete entry appears only when the post's author id equals the current member's id.
        // It opens showDeletePostDialog, which sends message 99996 back to this activity's handler
        // to perform the delete.
        if (detail.get("memberId").toString().equals(Application.instance2.getMemberId())) {
            contentView.findViewById(R.id.essayontextcivity_view_three).setVisibility(View.VISIBLE);
            contentView.findViewById(R.id.essayontextcivity_view_two).setVisibility(View.VISIBLE);
            ((TextView) contentView.findViewById(R.id.more_essay_three)).setText(R.string.delete);
            contentView.findViewById(R.id.more_essay_three).setVisibility(View.VISIBLE);
            contentView.findViewById(R.id.more_essay_three).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    popupWindow.dismiss();
                    final String text = getString(R.string.Suretodelete);
                    showDeletePostDialog(text, handler);

                }
            });
        }
        // Focusable lets the popup take touches and the back key, so it can be dismissed, before
        // it is anchored below the tapped view.
        popupWindow.setFocusable(true);
        popupWindow.showAsDropDown(clickview);
    }

    /**
     * The parameter shadows the static postId, so the request uses the id passed in by onResume.
     * On failure, or when datas is empty, the content layout, the language label and the title's
     * save area are hidden, a tip view is shown, and the title is set to a fixed string. On
     * success the views are bound and loadComments(true) runs last.
     */
    public final void loadDetail(final String postId) {

        new RxTask<Result>() {
            @Override
            public void work(Subscriber<? super Result> s) {
                MemberInteractor api = SingletonCache.getInstance(MemberInteractor.class);
                s.onNext(api.getFmreadDetail(postId, followId));
            }

            @Override
            public void onResult(Result result) {
                // The progress indicator is dismissed before either outcome is handled.
                dismissProgress();
                if (!result.success) {
                    findViewById(R.id.read_me_context_layoutss).setVisibility(View.GONE);
                    findViewById(R.id.read_me_thips).setVisibility(View.VISIBLE);
                    findViewById(R.id.read_me_adpter_learning).setVisibility(View.GONE);
                    findViewById(R.id.title_layout_save).setVisibility(View.GONE);
                    setTitle(R.string.Pronunciation);
                    return;
                }
                try {
                    JSONObject resp = new JSONObject(result.data.toString());
                    // The server's page number replaces the local one, and a first page clears any
                    // replies still shown from an earlier load.
                    pageNo = resp.getInt("pageNo");
                    if (pageNo == 1) {
                        feedItems.clear();
                    }
                    // result.code is kept as the total reply count, which is parsed further down
                    // to decide paging.
                    totalCount = result.code;
                    JSONArray array = resp.getJSONArray("datas");
                    // Every entry in datas is parsed into a new map, but detail and postHidden are
                    // overwritten on each pass, so the last entry is the post that gets shown.
                    if (array.length() > 0) {

                        for (int i = 0; i < array.length(); i++) {
                            HashMap<String, Object> dat = new HashMap<String, Object>();
                            JSONObject jsonObject = array.getJSONObject(i);

                            dat.put("createTime", jsonObject.getString("createTime"));
                            dat.put("likers", jsonObject.getInt("likers"));    //likers
                            dat.put("text", jsonObject.getString("text"));
                            dat.put("second", jsonObject.getInt("second"));
                            dat.put("nickname", jsonObject.getString("nickname"));  //创建人
                            dat.put("subject", jsonObject.getString("subject"));


                            dat.put("liked", jsonObject.getBoolean("liked"));
                            dat.put("avatar", jsonObject.getString("avatar"));  //创建人用户头像
                            dat.put("id", jsonObject.getString("id"));  //每篇豆综的id
                            dat.put("record", jsonObject.getString("record"));

                            // shareCount and isFavorite are optional in the response and default
                            // to an empty string and false. Every other field goes through
                            // getString or getInt, which throw JSONException when the field is
                            // missing, and the outer catch handles that.
                            if (jsonObject.has("shareCount")) {
                                dat.put("shareCount", jsonObject.getString("shareCount"));
                            } else {
                                dat.put("shareCount", "");
                            }
                            if (jsonObject.has("isFavorite")) {
                                dat.put("isFavorite", jsonObject.getBoolean("isFavorite"));
                            } else {
                                dat.put("isFavorite", false);
                            }
                            dat.put("followers", jsonObject.getInt("followers"));

                            dat.put("langName", jsonObject.getString("langName"));
                            postHidden = jsonObject.getBoolean("postIsHide");
                            dat.put("images", jsonObject.getJSONArray("images"));
                            dat.put("langId", jsonObject.getString("langId"));
                            dat.put("memberId", jsonObject.getString("memberId"));
                            detail = dat;

                        }
                    } else {
                        findViewById(R.id.read_me_context_layoutss).setVisibility(View.GONE);
                        findViewById(R.id.read_me_thips).setVisibility(View.VISIBLE);
                        setTitle(R.string.Pronunciation);
                        findViewById(R.id.title_layout_save).setVisibility(View.GONE);
                        findViewById(R.id.read_me_adpter_learning).setVisibility(View.GONE);
                        return;
                    }
                    {
                        //header
                        langName = detail.get("langName").toString();

                        String practice = getString(R.string.Pronunciationpractice);
                        setTitleText(practice);
                        // The label is the practice string, a full-width colon and the language
                        // name. indexOf finds the first colon, so with "Practice" and "English"
                        // index0 is 8, and the two span pairs cover 0–8 and 8–16 of
                        // "Practice：English".
                        String contents = practice + "：" + langName;
                        SpannableStringBuilder builders = new SpannableStringBuilder(contents);
                        int index0 = contents.indexOf("：");
                        // Both clickable spans have empty onClick bodies and only turn off the
                        // underline. LinkMovementMethod and the transparent highlight set below
                        // let the label take touches without showing a link style.
                        builders.setSpan(new ClickableSpan() {

                            @Override
                            public void onClick(View widget) {

                            }

                            @Override
                            public void updateDrawState(TextPaint ds) {
                                ds.setUnderlineText(false);  //去掉下划线

                            }
                        }, 0, index0, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                        builders.setSpan(new ForegroundColorSpan(Color.parseColor("#363636")), 0, index0, Spannable
                                        .SPAN_EXCLUSIVE_EXCLUSIVE
                                // EXCLUSIVE：不包括端点

                        );
                        builders.setSpan(new ClickableSpan() {

                            @Override
                            public void onClick(View widget) {
                            }

                            @Override
                            public void updateDrawState(TextPaint ds) {
                                ds.setUnderlineText(false);  //去掉下划线


                            }
                        }, index0, contents.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                        builders.setSpan(new ForegroundColorSpan(Color.parseColor("#363636")), index0, contents.length(), Spannable
                                .SPAN_EXCLUSIVE_EXCLUSIVE);
                        ((TextView) findViewById(R.id.read_me_adpter_learning)).setText(builders);
                        ((TextView) findViewById(R.id.read_me_adpter_learning)).setMovementMethod(LinkMovementMethod.getInstance());
                        ((TextView) findViewById(R.id.read_me_adpter_learning)).setHighlightColor(getResources().getColor(android
                                .R.color.transparent));
                        progressBar = (ProgressBar) findViewById(R.id.read_me_adpter_progressbar);

                        payView = (ImageView) findViewById(R.id.read_me_context_pay);
                        // The pay icon opens the float window for the post's record URL. The same
                        // call runs at once when the intent carried a positive progress.
                        payView.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                sendFollowMessage(detail.get("record").toString());
                            }
                        });
                        if (progress > 0) {
                            sendFollowMessage(detail.get("record").toString());
                        }
                        praiseCountView = (TextView) findViewById(R.id.praise_count);
                        commentCountView = (TextView) findViewById(R.id.dinmic_layout_comments);
                        mainImage = (ImageView) findViewById(R.id.image_contezt);
                        imageOne = (ImageView) findViewById(R.id.dinamic_layout_image_one);
                        imageTwo = (ImageView) findViewById(R.id.dinamic_layout_image_two);
                        imageThree = (ImageView) findViewById(R.id.dinamic_layout_image_three);
                        imageFour = (ImageView) findViewById(R.id.dinamic_layout_image_for);
                        imageFive = (ImageView) findViewById(R.id.dinamic_layout_image_five);
                        // The six image views share the activity's onClick, which maps each view
                        // id to an index from 0 to 5 for openPhoto.
                        mainImage.setOnClickListener(NoticeReadMeContextActivity.this);
                        imageOne.setOnClickListener(NoticeReadMeContextActivity.this);
                        imageTwo.setOnClickListener(NoticeReadMeContextActivity.this);
                        imageThree.setOnClickListener(NoticeReadMeContextActivity.this);
                        imageFour.setOnClickListener(NoticeReadMeContextActivity.this);
                        imageFive.setOnClickListener(NoticeReadMeContextActivity.this);
                        // This is the only place the more button gets a listener, so showDialog
                        // cannot run before detail is set.
                        findViewById(R.id.read_me_context_more).setOnClickListener(NoticeReadMeContextActivity.this);

                        praiseButton = (Button) findViewById(R.id.dinamic_praise);
                        //查看个人档案
                        View.OnClickListener ca = new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                Intent pintent = new Intent(NoticeReadMeContextActivity.this, IntroductionActivity.class);
                                pintent.putExtra("id", detail.get("memberId").toString());
                                startActivity(pintent);

                            }
                        };
                        findViewById(R.id.read_me_context_icon).setOnClickListener(ca);
                        findViewById(R.id.read_me_context_name).setOnClickListener(ca);
                        ((TextView) findViewById(R.id.read_me_daily)).setText(detail.get("subject").toString());
                        ((TextView) findViewById(R.id.read_me_context_name)).setText(detail.get("nickname").toString());
                        ((TextView) findViewById(R.id.read_me_context_text)).setText(detail.get("text").toString());
                        findViewById(R.id.translationss_qa).setVisibility(View.VISIBLE);
                        findViewById(R.id.translationss_qa).setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                showCopyTranslationDialog(detail.get("text").toString());
                            }
                        });
                        // The share count is shown as received, except "0", which is shown as
                        // blank.
                        String shareCount = detail.get("shareCount").toString();
                        if (null != shareCount) {
                            if (!shareCount.equals("0")) {
                                ((TextView) findViewById(R.id.readme_text_share_count)).setText(shareCount);

                            } else {
                                ((TextView) findViewById(R.id.readme_text_share_count)).setText("");

                            }
                        }
                        ((TextView) findViewById(R.id.read_me_context_time)).setText(StringUtil.formatFullDateTime(detail.get("createTime").toString()));
                        // A positive second value is formatted into the duration label, and the
                        // record view is shown only if the record string is usable. A zero or
                        // negative value instead asks convertAudio for the duration and keeps the
                        // record view invisible.
                        int duration = Integer.parseInt(detail.get("second").toString());
                        if (duration > 0) {
                            ((TextView)
                                    findViewById(R.id.read_me_context_line)).setText(StringUtil.formatElapsedTime(String.valueOf(duration)));
                            hasDuration = true;
                            if (StringUtil.isUsableString(detail.get("record").toString())) {
                                findViewById(R.id.read_me_contestsivew).setVisibility(View.VISIBLE);
                            } else {
                                findViewById(R.id.read_me_contestsivew).setVisibility(View.INVISIBLE);

                            }
                        } else {
                            hasDuration = false;
                            // Captures the static id at this moment for the conversion request. On
                            // success the response's dura field is formatted into the same
                            // duration label; on failure the label is left as it was.
                            final String audioPostId = NoticeReadMeContextActivity.postId;
                            new RxTask<Result>() {
                                @Override
                                public void work(Subscriber<? super Result> s) {
                                    MemberInteractor api = SingletonCache.getInstance(MemberInteractor.class);
                                    s.onNext(api.convertAudio(audioPostId));
                                }

                                @Override
                                public void onResult(Result result) {
                                    if (result.success) {
                                        try {
                                            JSONObject resp = new JSONObject(result.data.toString());
                                            ((TextView) findViewById(R.id.read_me_context_line))
                                                    .setText(StringUtil.formatElapsedTime(resp.getString("dura")));

                                        } catch (JSONException ex) {
                                            ex.printStackTrace();
                                        }
                                    }
                                }
                            }.execute();
                            findViewById(R.id.read_me_contestsivew).setVisibility(View.INVISIBLE);
                        }
                        if ((boolean) detail.get("liked")) {
                            praiseButton.setBackgroundResource(R.drawable.praise_on);
                        } else {
                            praiseButton.setBackgroundResource(R.drawable.btn_praise_bg);
                        }

                        praiseButton.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                // The request word is the opposite of the current state. For
                                // example, with liked false and likers 3, "like" is sent and on
                                // success the button turns on, detail stores liked true and likers
                                // 4, and the count shows 4. Unliking from 1 gives 0, which is
                                // shown as blank.
                                final String liked = (boolean) detail.get("liked") ? "deslike" : "like";
                                new RxTask<Result>() {
                                    @Override
                                    public void work(Subscriber<? super Result> s) {
                                        MemberInteractor api = SingletonCache.getInstance(MemberInteractor.class);
                                        s.onNext(api.sendFmrPraise(NoticeReadMeContextActivity.postId, liked));
                                    }

                                    @Override
                                    public void onResult(Result result) {
                                        if (result.success) {
                                            boolean nowLiked = "like".equals(liked);
                                            praiseButton.setBackgroundResource(nowLiked ? R.drawable.praise_on : R.drawable.btn_praise_bg);
                                            detail.put("liked", nowLiked);
                                            int count = (Integer) detail.get("likers") + (nowLiked ? 1 : -1);
                                            praiseCountView.setText(count > 0 ? String.valueOf(count) : "");
                                            detail.put("likers", count);
                                        }
                                    }
                                }.execute();
                            }
                        });

                        // The like count and the reply count are both shown blank at zero, so an
                        // empty label means no likes or no replies.
                        int like = (Integer) detail.get("likers");
                        if (like > 0) {
                            praiseCountView.setText(String.valueOf(like));
                        } else {
                            praiseCountView.setText("");
                        }
                        int following = (Integer) detail.get("followers");
                        if (following > 0) {
                            commentCountView.setText(String.valueOf(following));
                        } else {
                            commentCountView.setText("");
                        }
                        int mw = 85;
                        int mh = 85;
                        int qw = 98;
                        String aurl = MediaFiles.buildImageUrl(detail.get("avatar").toString());
                        // Falls back to a bundled drawable when the built avatar URL is not
                        // usable.
                        if (StringUtil.isUsableString(aurl)) {
                            Glide.with(NoticeReadMeContextActivity.this).load(aurl).into((ImageView)
                                    findViewById(R.id.read_me_context_icon));
                        } else {
                            Glide.with(NoticeReadMeContextActivity.this).load(R.drawable.chan_icons).into((ImageView)
                                    findViewById(R.id.read_me_context_icon));
                        }

                        // The second image row stays hidden unless an image exists at index 1.
                        findViewById(R.id.read_me_layout).setVisibility(View.GONE);
                        JSONArray attachments = (JSONArray) detail.get("images");
                        if (attachments.length() > 0) {
                            // The shared list, normally ownImageList, is cleared and refilled in
                            // attachment order, so its positions line up with the 0–5 indices sent
                            // by openPhoto. Attachments past index 5 go into the list but get no
                            // view here.
                            ReadMeContextActivity.imageList.clear();
                            for (int i = 0; i < attachments.length(); i++) {
                                HashMap<String, Object> map = new HashMap<String, Object>();
                                try {
                                    String uri = attachments.getString(i);
                                    map.put("uri", uri);
                                    map.put("likeCount", "");
                                    ReadMeContextActivity.imageList.add(map);
                                    // The first image is the large one and gets half the screen
                                    // height; on a 1920 px tall screen that is 960 px. Indices 1
                                    // to 5 fill the smaller views in order.
                                    if (i == 0) {
                                        LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) mainImage.getLayoutParams();
                                        lp.height = (ScreenUtils.getScreenHeight()) / 2;
                                        mainImage.setLayoutParams(lp);
                                        mw = (ScreenUtils.getScreenHeight()) / 2;
                                        mh = ScreenUtils.getScreenHeight();
                                        qw = 90;
                                        String imageUrl = MediaFiles.buildImageUrl(uri);
                                        Glide.with(NoticeReadMeContextActivity.this).load(imageUrl).into(mainImage);
                                        mainImage.setVisibility(View.VISIBLE);
                                    }
                                    if (i == 1) {
                                        findViewById(R.id.read_me_layout).setVisibility(View.VISIBLE);
                                        mw = ScreenUtils.getScreenWidth();
                                        mh = ScreenUtils.getScreenHeight();
                                        qw = 100;
                                        String imageUrl = MediaFiles.buildImageUrl(uri);
                                        imageOne.setVisibility(View.VISIBLE);
                                        if (StringUtil.isUsableString(imageUrl)) {
                                            Glide.with(NoticeReadMeContextActivity.this).load(imageUrl).into(imageOne);
                                        }

                                    }
                                    if (i == 2) {
                                        imageTwo.setVisibility(View.VISIBLE);
                                        mw = ScreenUtils.getScreenWidth();
                                        mh = ScreenUtils.getScreenHeight();
                                        qw = 100;
                                        String imageUrl = MediaFiles.buildImageUrl(uri);
                                        if (StringUtil.isUsableString(imageUrl)) {
                                            Glide.with(NoticeReadMeContextActivity.this).load(imageUrl).into(imageTwo);
                                        }
                                    }
                                    if (i == 3) {
                                        imageThree.setVisibility(View.VISIBLE);
                                        mw = ScreenUtils.getScreenWidth();
                                        mh = ScreenUtils.getScreenHeight();
                                        qw = 100;
                                        String imageUrl = MediaFiles.buildImageUrl(uri);
                                        Glide.with(NoticeReadMeContextActivity.this).load(imageUrl).into(imageThree);
                                    }
                                    if (i == 4) {
                                        imageFour.setVisibility(View.VISIBLE);
                                        mw = ScreenUtils.getScreenWidth();
                                        mh = ScreenUtils.getScreenHeight();
                                        qw = 100;
                                        String imageUrl = MediaFiles.buildImageUrl(uri);
                                        if (StringUtil.isUsableString(imageUrl)) {
                                            Glide.with(NoticeReadMeContextActivity.this).load(imageUrl).into(imageFour);
                                        }

                                    }
                                    if (i == 5) {
                                        imageFive.setVisibility(View.VISIBLE);
                                        mw = ScreenUtils.getScreenWidth();
                                        mh = ScreenUtils.getScreenHeight();
                                        qw = 100;
                                        String imageUrl = MediaFiles.buildImageUrl(uri);
                                        if (StringUtil.isUsableString(imageUrl)) {
                                            Glide.with(NoticeReadMeContextActivity.this).load(imageUrl).into(imageFive);
                                        }
                                    }
                                } catch (JSONException e) {
                                    e.printStackTrace();
                                }
                            }
                        } else {
                            // A post with no images hides the large view, and the second row stays
                            // hidden from the earlier step.
                            mainImage.setVisibility(View.GONE);
                        }

                        // A new adapter is made on every load over the same feedItems list. It
                        // gets the static post id and this activity's handler, so it can send the
                        // messages handled below.
                        adapter = new ReadMeAdapter2(NoticeReadMeContextActivity.this, feedItems);
                        adapter.mainId = NoticeReadMeContextActivity.postId;
                        adapter.handler = handler;
                        commentList.setAdapter(adapter);
                        findViewById(R.id.read_me_submit).setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                startActivity(new Intent(NoticeReadMeContextActivity.this, CreateReadMeComments.class)
                                        .putExtra("id", postId));

                            }
                        });
                        ((ScrollView) findViewById(R.id.read_me_scrplview)).setOnTouchListener(new View.OnTouchListener() {
                            @Override
                            public boolean onTouch(View v, MotionEvent event) {
                                return false;
                            }
                        });

                        // One-shot jump to the practice list screen with the post's fields as
                        // extras. startType is blanked first, so a reload triggered by onResume
                        // does not open the screen again.
                        if (StringUtil.isUsableString(startType)) {
                            startType = "";
                            Intent intent = new Intent(NoticeReadMeContextActivity.this, PronunciatioPnracticeListActivity.class);
                            intent.putExtra("id", detail.get("id").toString());
                            intent.putExtra("langName", detail.get("langName").toString());
                            intent.putExtra("images", detail.get("images").toString());
                            intent.putExtra("second", detail.get("second").toString());
                            intent.putExtra("record", detail.get("record").toString());
                            intent.putExtra("text", detail.get("text").toString());
                            startActivity(intent);
                        }
                        // The topic icon opens the same practice list screen on demand, with the
                        // same extras built from detail.
                        findViewById(R.id.huati_icon_layout).setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                Intent intent = new Intent(NoticeReadMeContextActivity.this, PronunciatioPnracticeListActivity.class);
                                intent.putExtra("id", detail.get("id").toString());
                                intent.putExtra("langName", detail.get("langName").toString());
                                intent.putExtra("images", detail.get("images").toString());
                                intent.putExtra("second", detail.get("second").toString());
                                intent.putExtra("record", detail.get("record").toString());
                                intent.putExtra("text", detail.get("text").toString());
                                startActivity(intent);
                            }
                        });
                        // Loads another reply page, but ignores the tap while a request is still
                        // running.
                        findViewById(R.id.dynamic_detailed_more).setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                if (commentsLoading) {
                                    return;
                                }
                                loadComments(true);
                            }
                        });
                        dismissProgress();
                        // If the total is larger than a page, the more button is shown and pageNo
                        // is set to count / pageSize + 1 before the first reply request. For
                        // example, a code of 25 with pageSize 10 sets pageNo to 3.
                        if (StringUtil.isUsableString(totalCount)) {
                            int count = Integer.parseInt(totalCount);
                            if (count > pageSize) {
                                findViewById(R.id.dynamic_detailed_more).setVisibility(View.VISIBLE);
                                pageNo = (count / pageSize) + 1;
                            }
                        }
                        // Runs after the adapter exists; loadComments calls notifyDataSetChanged
                        // on it.
                        loadComments(true);
                    }


                } catch (JSONException ex) {
                    dismissProgress();
                }

            }
        }.execute();

    }

    @Override
    public void onResume() {
        super.onResume();
        MobclickAgent.onPageStart("NoticeReadMeContextActivity");
        MobclickAgent.onResume(this);
        // Puts back this instance's id and image list in the shared static fields before anything
        // reads them.
        postId = ownPostId;
        ReadMeContextActivity.imageList = ownImageList;
        // The flag is cleared before the call, so later resumes do not fetch again until onCreate
        // or some instance's onDestroy sets it to true.
        if (loadPending) {
            loadPending = false;
            loadDetail(postId);
        }
        // Closes this screen whenever the chat screen's static firstLoad is set.
        if (ChatHomeActivity.firstLoad) {
            finish();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("NoticeReadMeContextActivity");
        MobclickAgent.onPause(this);
        // openPhoto sets PhotoActivity.isVisible before it starts the viewer, so opening a photo
        // leaves the audio running while any other pause stops it.
        if (audioPlayer.playing && !PhotoActivity.isVisible) {
            audioPlayer.stop();
        }
    }

    //删除动态的确认弹框
    void showDeletePostDialog(final String text, final Handler handler) {
        final AlertDialog alertDialog = new AlertDialog.Builder(NoticeReadMeContextActivity.this).create();
        alertDialog.setCanceledOnTouchOutside(false);
        alertDialog.show();
        Window window = alertDialog.getWindow();
        window.setContentView(R.layout.alertdialog_activity);
        ((TextView) window.findViewById(R.id.alerdialg_text)).setText(text);
        window.findViewById(R.id.quxiaos).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                alertDialog.dismiss();
            }
        });
        window.findViewById(R.id.queren).setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                alertDialog.dismiss();
                handler.sendEmptyMessage(99996);
            }
        });

    }

    public final void sendFollowMessage(String
                                   record) {
        // Builds the float window payload from the static post id, a fixed type and a download URL
        // for the record. If a put fails, the partial object is still handed on.
        JSONObject jo = new JSONObject();
        try {
            jo.put("id", postId);
            jo.put("type", "FOLLOWMEREAD");
            jo.put("url", MediaFiles.toDownloadUrl(record));
        } catch (JSONException e) {
            e.printStackTrace();
        }
        startFloatWindow(jo.toString());
    }


    /**
     * Requests page pageNo of the replies for the static post id and appends them to feedItems. It
     * needs the adapter built in loadDetail, which is its only caller. commentsLoading covers the
     * whole request, and a failed result just clears the flag.
     */
    public final synchronized void loadComments(final boolean reLoad) {
        // The more button is hidden at the start of a first-page load and is shown again only if a
        // full page comes back.
        if (pageNo == 1) {
            findViewById(R.id.dynamic_detailed_more).setVisibility(View.GONE);
        }
        commentsLoading = true;
        new RxTask<Result>() {
            @Override
            public void work(Subscriber<? super Result> s) {
                MemberInteractor api = SingletonCache.getInstance(MemberInteractor.class);
                s.onNext(api.getFmreadFollows(postId, pageNo, pageSize));
            }

            @Override
            public void onResult(Result result) {
                commentsLoading = false;
                if (!result.success) {
                    return;
                }
                try {
                    JSONObject resp = new JSONObject(result.data.toString());
                    // The server's page number is stored, and only a reload that returns page 1
                    // clears the old replies; a later page is appended.
                    pageNo = resp.getInt("pageNo");
                    if (reLoad && pageNo == 1) {
                        feedItems.clear();
                    }
                    JSONArray array = resp.getJSONArray("datas");
                    for (int i = 0; i < array.length(); i++) {
                        HashMap<String, Object> dat = new HashMap<String, Object>();
                        JSONObject jsonObject = array.getJSONObject(i);
                        dat.put("avatar", jsonObject.getString("avatar"));
                        dat.put("nickname", jsonObject.getString("nickname"));
                        // Some response keys are renamed for the adapter: liker becomes
                        // totalLikers and record becomes voice. line holds the formatted duration
                        // next to the raw second value.
                        dat.put("totalLikers", jsonObject.getInt("liker"));
                        dat.put("totalComments", jsonObject.getInt("totalComments"));
                        dat.put("lastSecComment", jsonObject.getString("lastSecComment"));
                        dat.put("liked", jsonObject.getBoolean("liked"));
                        dat.put("voice", jsonObject.getString("record"));
                        dat.put("createTime", jsonObject.getString("createTime"));
                        dat.put("second", jsonObject.getInt("second"));
                        dat.put("line", StringUtil.formatElapsedTime(jsonObject.getString("second")));
                        dat.put("lang", jsonObject.getString("lang"));
                        dat.put("memberId", jsonObject.getString("memberId"));
                        dat.put("score", jsonObject.getString("score"));
                        dat.put("text", jsonObject.getString("text"));
                        dat.put("summary", jsonObject.optString("summary"));
                        dat.put("id", jsonObject.getString("id"));
                        feedItems.add(dat);
                    }
                    int count = array.length();
                    // A full page means more may follow. For example, 10 of 10 on page 1 moves
                    // pageNo to 2 and shows the more button, while 7 of 10 leaves pageNo
                    // unchanged.
                    if (count == pageSize) {
                        pageNo++;
                        findViewById(R.id.dynamic_detailed_more).setVisibility(View.VISIBLE);
                    }
                    adapter.notifyDataSetChanged();
                } catch (JSONException e) {
                    e.printStackTrace();
                    // The adapter is refreshed even after a parse error, so any rows added before
                    // the failure are drawn.
                    adapter.notifyDataSetChanged();
                }
            }

        }.execute();
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        // Marks the post for reloading, so the next screen that resumes fetches its data again.
        loadPending = true;
        if (audioPlayer != null && audioPlayer.playing && !PhotoActivity.isVisible) {
            audioPlayer.stop();
        }
        // Static flag that is set when this screen is destroyed, for the reply-compose screen to
        // read.
        CreateReadMeComments.isListRefreshNeeded = true;
    }

    /**
     * Dispatches messages from the dialogs and the adapter by what. Some cases read detail,
     * dialogMap or the adapter directly, so they expect loadDetail, or the 865 dialog, to have run
     * first.
     */
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                // Message 898 stops the audio if it is playing, with no check of the photo viewer.
                case 898:
                    if (audioPlayer.playing) {
                        audioPlayer.stop();
                    }
                    break;
                case 5:
                    // adapter.heights holds item heights. The scroll target is the header height
                    // plus the heights of the first visibleCount items. For example, a 800 px
                    // header with items of 120 and 150 and a visibleCount of 2 gives 1070.
                    // Only heights already recorded in the list are summed.
                    List<Integer> mun = adapter.heights;
                    if (mun.size() > 0) {
                        int s = 0;
                        for (int i = 0; i < visibleCount && i < mun.size(); i++) {
                            s += mun.get(i);
                            LogUtil.logError("_______________fs____", mun.get(i) + "");
                        }
                        // Blanks the stored total before scrolling to the header height plus the
                        // summed row heights, then selects that row in the list.
                        totalCount = "";
                        int height = ((LinearLayout) findViewById(R.id.activity_question_lilayout)).getHeight() + s;
                        StringUtil.animateScroll(height, ((ScrollView)
                                findViewById(R.id.read_me_scrplview)));
                        commentList.setSelection(visibleCount);

                    }
                    break;
                // Message 56562 scrolls the page back to the top.
                case 56562:
                    ((ScrollView) findViewById(R.id.read_me_scrplview)).scrollTo(0, 0);
                    break;
                // Message 865 carries a reply map in obj and its list position in arg1. Both are
                // stored so the delete and report buttons in this dialog can use them after the
                // message has been handled.
                case 865:
                    dialogMap = (HashMap<String, Object>) msg.obj;
                    selectedPosition = msg.arg1;
                    final AlertDialog alertDialog = new AlertDialog.Builder(NoticeReadMeContextActivity.this).create();
                    alertDialog.setCanceledOnTouchOutside(true);
                    alertDialog.show();
                    Window window1 = alertDialog.getWindow();
                    window1.setContentView(R.layout.dynamic_dialog_activity);
                    final String langus = dialogMap.get("summary").toString();
                    // With no usable summary the translate entry and two dividers are hidden;
                    // otherwise translate shows the summary text.
                    if (!StringUtil.isUsableString(langus)) {
                        window1.findViewById(R.id.translationss).setVisibility(View.GONE);
                        window1.findViewById(R.id.delete_view).setVisibility(View.GONE);
                        window1.findViewById(R.id.delete_report_viewws).setVisibility(View.GONE);
                    } else {
                        window1.findViewById(R.id.translationss).setVisibility(View.VISIBLE);
                    }
                    window1.findViewById(R.id.translationss).setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            //翻译
                            showCopyTranslationDialog(langus);
                            alertDialog.dismiss();

                        }
                    });
                    // Delete and its divider are hidden unless the reply's author is the current
                    // member.
                    if (!dialogMap.get("memberId").toString().equals(Application.instance2.getMemberId())) {
                        window1.findViewById(R.id.delete).setVisibility(View.GONE);
                        window1.findViewById(R.id.delete_view).setVisibility(View.GONE);
                    }
                    window1.findViewById(R.id.delete).setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // Delete goes through message 99999, which reads dialogMap and
                            // selectedPosition as this dialog set them.
                            handler.sendEmptyMessage(99999);
                            alertDialog.dismiss();
                        }
                    });

                    window1.findViewById(R.id.delete_report).setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            Intent intent = new Intent(NoticeReadMeContextActivity.this, DynamicReportActivity.class);
                            intent.putExtra("toId", dialogMap.get("memberId").toString());
                            // Reports a reply: auditObjectType is "40", firstId is the post id,
                            // and secondId is the reply id, unlike the post report, which uses
                            // "30" and leaves the second id blank.
                            intent.putExtra("auditObjectType", "40");
                            intent.putExtra("firstId", detail.get("id").toString());
                            intent.putExtra("secondId", dialogMap.get("id").toString());
                            intent.putExtra("thirdId", "");
                            intent.putExtra("text", "");
                            intent.putExtra("imgUrl", "");
                            intent.putExtra("audioUrl", "");
                            startActivity(intent);


                            alertDialog.dismiss();

                        }
                    });
                    break;
                // Deletes the post by the id in detail and closes the screen only when the server
                // reports success.
                case 99996: {
                    final String deletedId = detail.get("id").toString();
                    new RxTask<Result>() {
                        @Override
                        public void work(Subscriber<? super Result> s) {
                            MemberInteractor api = SingletonCache.getInstance(MemberInteractor.class);
                            s.onNext(api.deleteFmread(deletedId));
                        }

                        @Override
                        public void onResult(Result result) {
                            if (result.success) {
                                finish();
                            }
                        }
                    }.execute();
                    break;
                }
                // Deletes a reply. The request runs in the background with an empty result
                // handler, and the item at selectedPosition is removed from the list at once
                // without waiting for the outcome.
                case 99999: {
                    final String readId = detail.get("id").toString();
                    final String commentId = dialogMap.get("id").toString();
                    new RxTask<Result>() {
                        @Override
                        public void work(Subscriber<? super Result> s) {
                            MemberInteractor api = SingletonCache.getInstance(MemberInteractor.class);
                            s.onNext(api.deleteFmreadFollow(readId, commentId));
                        }

                        @Override
                        public void onResult(Result result) {
                        }
                    }.execute();
                    feedItems.remove(selectedPosition);
                    adapter.notifyDataSetChanged();
                    break;
                }
                // Message 98989899 opens the float window with the string form of msg.obj as its
                // payload.
                case 98989899:
                    startFloatWindow(msg.obj.toString());
                    break;
                default:
                    break;
            }
        }
    };

    @Override
    public void onClick
            (View
                     v) {

        // The more button opens the menu, and each image view maps to its position in the shared
        // image list. Any other view id does nothing.
        switch (v.getId()) {
            case R.id.read_me_context_more: {
                showDialog(v);
                break;
            }
            case R.id.image_contezt:
                openPhoto(0);
                break;
            case R.id.dinamic_layout_image_one:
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

    /**
     * Starts the photo viewer at the given index. The static fields on PhotoActivity are set
     * before the start, and isVisible is set to true so that onPause and onDestroy here leave the
     * audio playing.
     */
    private void openPhoto(int index) {
        Intent i = new Intent(NoticeReadMeContextActivity.this, PhotoActivity.class);
        i.putExtra("index", String.valueOf(index));
        PhotoActivity.imagePath = postId;
        PhotoActivity.imageUrl = "FOLLOWMEREAD";
        i.putExtra("tag", "ReadMeContextActivity");
        PhotoActivity.imageName = detail.get("memberId").toString();
        PhotoActivity.isVisible = true;
        startActivity(i);
    }
}
