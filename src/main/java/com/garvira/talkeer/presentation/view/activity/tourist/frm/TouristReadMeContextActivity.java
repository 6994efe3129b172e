/*
 * Shows one read-aloud post to a guest: its text, voice clip, images and a paged list of follow-up
 * recordings. Praise, comment, avatar, name and topic taps go to LoginActivity instead of acting.
 * onCreate reads the intent extras and wires the share buttons. The first onResume requests the
 * post detail, parses it into readMeData and fills the views, then calls loadComments(true), which
 * pages follow cards into commentList for ReadMeAdapter2. Scrolling to the bottom requests the
 * next page, and messageHandler, handed to the adapter, opens the copy, translation and
 * floating-player screens; readMeId, langName and imageList are static and shared by all
 * instances.
 */
package com.garvira.talkeer.presentation.view.activity.tourist.frm;

import android.app.AlertDialog;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.ScrollView;
import android.widget.SeekBar;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.garvira.framework.api.MemberInteractor;
import com.garvira.framework.api.SingletonCache;
import com.garvira.framework.model.Result;
import com.garvira.framework.util.Constants;
import com.garvira.talkeer.util.CommonUtils;
import com.garvira.framework.util.MediaFiles;
import com.garvira.framework.util.RxTask;
import com.garvira.framework.util.ScreenUtils;
import com.garvira.talkeer.R;
import com.garvira.talkeer.presentation.view.adapter.ReadMeAdapter2;
import com.garvira.talkeer.presentation.view.activity.Chat.ChatHomeActivity;
import com.garvira.talkeer.presentation.view.activity.Dynamic.CreateReadMeComments;
import com.garvira.talkeer.presentation.view.activity.My.Myfragment.Set.PhotoActivity;
import com.garvira.talkeer.presentation.view.activity.TalkeerBaseActivity;
import com.garvira.talkeer.presentation.view.activity.misc.LoginActivity;
import com.garvira.talkeer.presentation.view.widget.MyListView;
import com.garvira.talkeer.util.ToastUtils;
import com.garvira.talkeer.util.audio.AudioPlayer;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import rx.Subscriber;

public class TouristReadMeContextActivity extends TalkeerBaseActivity implements View.OnClickListener {
    /**
     * Static, so every instance shares it. onCreate and onResume set it from this instance's "id"
     * extra, and sendFollow and the adapter read it later.
     */
    public static String readMeId = "";
    /**
     * Language name of the loaded post, set from the detail response. Being static, it keeps the
     * last loaded post's value across instances and is shown in the header as the practice
     * language.
     */
    public static String langName = "";
    Button praiseButton;//点赞按钮
    TextView praiseCount;//点赞数量
    TextView commentCount;//评论数量
    ImageView imageOne, imageTwo, imageThree, imageFour, imageFive, contentImage, payImage;
    /**
     * Static list of {"uri", "likeCount"} maps for the post's images, cleared in onCreate and
     * refilled from the detail response. Every image URL is added, including those past the six
     * that have image views.
     */
    public static List<HashMap<String, Object>> imageList = new ArrayList<>();
    ProgressBar progressBar;//音频播放进度条
    MyListView listView;
    ReadMeAdapter2 adapter;
    /**
     * 1-based page of follow cards to request. The scroll listener bumps it, and loadComments
     * overwrites it with the page number the server returns for a non-empty page.
     */
    int pageNo = 1;//当前页码
    int pageSize = 10;//当前页 条数
    /**
     * The same list instance the adapter displays, so loadComments changes it in place and then
     * calls notifyDataSetChanged instead of building a new adapter.
     */
    List<HashMap<String, Object>> commentList = new ArrayList<>();
    /**
     * Parsed detail of the post. It stays null until the detail response has been read without a
     * missing key, and the share, follow and comment-loading code all read from it.
     */
    HashMap<String, Object> readMeData;
    private AudioPlayer voicePlayer;
    /**
     * Gate for the detail request in onResume, one per instance. It is false once the request
     * starts, so returning to a live instance does not reload.
     */
    boolean shouldLoad = true;
    // 语音结束时间进度
    SeekBar seekBar;
    int startCount = 0;
    // 最大的时间进度值
    int maxProgress = 0;
    // 当前播放时间长度
    int progress = 0, endCount = 0;
    String startType;

    /**
     * Built during construction of the activity, so it is bound to the main looper, and messages
     * posted by the adapter or the copy dialog run here on the UI thread.
     */
    Handler messageHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {

            // 12321 opens the translation dialog, 865442 the copy/translate menu and 98989899 the
            // floating window. Each needs a non-null obj whose string form is the payload, and
            // codes other than these three fall through with no effect.
            switch (msg.what) {
                case 12321:
                    showCopyTranslationDialog(msg.obj.toString());
                    break;
                case 865442: {//复制内容

                    showCopyDialog(msg.obj.toString());

                    break;
                }
                case 98989899: {
                    startFloatWindow(msg.obj.toString());
                    break;
                }
            }
        }
    };
    /**
     * Shows a small menu over the given text offering translate and copy. It reuses the
     * dynamic_dialog_activity layout, hiding its delete entries and relabelling its report entry
     * as copy.
     */
    public final void showCopyDialog(final String mes){
        AlertDialog alertDialog = new AlertDialog.Builder(this).create();
        alertDialog.setCanceledOnTouchOutside(true);
        alertDialog.show();
        // The custom layout is set on the window only after show(), so it replaces the alert's own
        // content rather than being replaced when the dialog is first created.
        Window window = alertDialog.getWindow();
        window.setContentView(R.layout.dynamic_dialog_activity);
        window.findViewById(R.id.translationss).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Translation goes through message 12321 on messageHandler, the same path the
                // adapter uses, instead of calling showCopyTranslationDialog directly.
                Message message = messageHandler.obtainMessage();
                message.what = 12321;
                message.obj = mes;
                messageHandler.sendMessage(message);
                alertDialog.dismiss();
            }
        });
        ((TextView)window.findViewById(R.id.delete_report)).setText(R.string.copy);
        window.findViewById(R.id.delete).setVisibility(View.GONE);
        window.findViewById(R.id.delete_view).setVisibility(View.GONE);

        window.findViewById(R.id.delete_report).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Puts the full text on the system clipboard, closes the menu and confirms with a
                // long toast.
                ClipboardManager cm = (ClipboardManager) getSystemService(
                        Context.CLIPBOARD_SERVICE);
                cm.setText(mes);
                alertDialog.dismiss();
                ToastUtils.showLongToastFromResource(R.string.Copysuccess);
                alertDialog.dismiss();

            }
        });
    }


    /**
     * Only reads extras and wires views that exist before any data arrives. Everything that
     * depends on the post is set up in onResume once the detail request returns.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_read_me_context);
        // The static id is written here and again on every resume, because another instance can
        // overwrite it in between.
        readMeId = getIntent().getStringExtra("id");

        // A missing "max" extra makes the chained toString throw, which also skips "progress" and
        // "start_type". Both numbers then stay 0 and startType stays null.
        try {
            maxProgress = Integer.parseInt(getIntent().getStringExtra("max").toString());
            progress = Integer.parseInt(getIntent().getStringExtra("progress").toString());
            startType = getIntent().getStringExtra("start_type");

        } catch (NullPointerException e) {

        }
        listView = (MyListView) findViewById(R.id.dynamic_mylist_view);
        // A row tap opens the comment screen for that follow card, passing the card's id and the
        // post id as "mainid". The position indexes commentList directly, so the list and the
        // adapter rows must stay in the same order.
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long l) {
                HashMap<String, Object> map = commentList.get(position);
                startActivity(new Intent(TouristReadMeContextActivity.this, TourisReadMeComments.class).putExtra("id", map.get("id").toString()).putExtra("mainid", readMeId));
            }
        });
        seekBar = (SeekBar) findViewById(R.id.read_me_context_seekbar);
        // Restores a saved playback position only when both values are positive. For example, max
        // 60 and progress 15 put the thumb a quarter of the way along; otherwise the bar keeps its
        // layout defaults.
        if (maxProgress > 0 && progress > 0) {
            seekBar.setMax(maxProgress);
            seekBar.setProgress(progress);
        }

        voicePlayer = new AudioPlayer();
        // Cleared so the static list does not carry another post's images into this screen while
        // the detail request is pending.
        imageList.clear();
        findViewById(R.id.readme_liear_layout_shar).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Needs readMeData, which is set only after the detail request in onResume has
                // parsed, and does nothing before then. The resized avatar URL serves as the share
                // image.
                if (readMeData == null) {
                    return;
                }
                String avatar = readMeData.get("avatar").toString();
                String netWorkAvatar = MediaFiles.buildResizedImageUrl(avatar);
                shareContentWithImage(readMeId,readMeData.get("subject").toString(), readMeData.get("text").toString(),
                        netWorkAvatar, Constants.FeedType.fmr.name());
            }
        });
        // Same share action as the layout above, triggered from the button, with the same null
        // guard on readMeData.
        findViewById(R.id.btn_shar).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (readMeData == null) {
                    return;
                }
                String avatar = readMeData.get("avatar").toString();
                String netWorkAvatar = MediaFiles.buildResizedImageUrl(avatar);
                shareContentWithImage(readMeId,readMeData.get("subject").toString(), readMeData.get("text").toString(), netWorkAvatar, Constants.FeedType.fmr.name());
            }
        });
    }

    /**
     * Ends the analytics page and session, then applies the playback stop rule below.
     */
    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("TouristReadMeContextActivity");
        MobclickAgent.onPause(this);

        // Stops the clip when leaving the screen, except while PhotoActivity reports itself
        // visible, so opening a photo from here does not cut the audio.
        if (voicePlayer.playing) {
            if (!PhotoActivity.isVisible) {
                voicePlayer.stop();
            }
        }
    }

    /**
     * Runs on every return to the screen. Analytics and the id refresh always happen, but the
     * detail request runs only once per instance because of shouldLoad.
     */
    @Override
    public void onResume() {
        super.onResume();
        MobclickAgent.onPageStart("TouristReadMeContextActivity");

        MobclickAgent.onResume(this);
        readMeId = getIntent().getStringExtra("id");
        if (shouldLoad) {
            shouldLoad = false;
            // Copied to a final local so the request uses this instance's id even if the static
            // changes before work runs.
            final String id = readMeId;
            new RxTask() {
                @Override
                public void work(Subscriber subscriber) throws Throwable {
                    // work passes the Result to onResult through subscriber.onNext.
                    Result result = SingletonCache.getInstance(MemberInteractor.class).getGuestFmrDetail(id);
                    subscriber.onNext(result);
                }

                @Override
                public void onResult(Object result) {
                    Result gi_resultds = (Result) result;
                    dismissProgress();
                    // On a failed request, the content, the learning header and the save layout
                    // are hidden, the notice view read_me_thips is shown, and the title falls back
                    // to Pronunciation.
                    if (!gi_resultds.success) {
                        findViewById(R.id.read_me_context_layoutss).setVisibility(View.GONE);
                        findViewById(R.id.read_me_thips).setVisibility(View.VISIBLE);
                        findViewById(R.id.read_me_adpter_learning).setVisibility(View.GONE);
                        findViewById(R.id.title_layout_save).setVisibility(View.GONE);
                        setTitle(R.string.Pronunciation);

                        return;
                    }
                    // Each getString, getInt and getJSONArray below throws JSONException on a
                    // missing key and jumps to the catch at the end. readMeData then stays null,
                    // so the screen stays unfilled and the share buttons do nothing.
                    try {
                        HashMap<String, Object> map = new HashMap<>();
                        JSONObject jsonObject = new JSONObject(gi_resultds.data.toString());
                        map.put("createTime", jsonObject.getString("createTime"));
                        map.put("likers", jsonObject.getInt("likers"));
                        map.put("text", jsonObject.getString("text"));
                        map.put("second", jsonObject.getInt("second"));
                        map.put("nickname", jsonObject.getString("nickname"));
                        map.put("subject", jsonObject.getString("subject"));
                        // A guest has no like or favorite state, so both flags are fixed to false
                        // rather than read from the response.
                        map.put("liked", false);
                        map.put("avatar", jsonObject.getString("avatar"));
                        map.put("id", jsonObject.getString("id"));
                        map.put("record", jsonObject.getString("record"));
                        // shareCount is the only optional key read here. When it is absent it
                        // becomes "", which the share counter later shows as an empty label.
                        if (jsonObject.has("shareCount")) {
                            map.put("shareCount", jsonObject.getString("shareCount"));

                        } else {
                            map.put("shareCount", "");

                        }
                        map.put("isFavorite", false);
                        map.put("followers", jsonObject.getInt("followers"));
                        map.put("langName", jsonObject.getString("langName"));
                        map.put("images", jsonObject.getJSONArray("images"));
                        map.put("langId", jsonObject.getString("langId"));
                        map.put("memberId", jsonObject.getString("memberId"));
                        // Published only after every required key has been read, so no half-filled
                        // map is ever visible to the click handlers.
                        readMeData = map;
                        langName = readMeData.get("langName").toString();
                        String title=getString(R.string.Pronunciationpractice);
                        setTitleText(title);
                        TextView read_me_adpter_learningTitle= (TextView) findViewById(R.id.read_me_adpter_learning);
                        // The header reads the practice title, then "->", then the language name.
                        read_me_adpter_learningTitle.setText(title+"->"+langName);

                        progressBar = (ProgressBar) findViewById(R.id.read_me_adpter_progressbar);
                        payImage = (ImageView) findViewById(R.id.read_me_context_pay);
                        payImage.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {

                                // Tapping the play icon opens the floating follow-read player for
                                // the post's recording.
                                sendFollow(readMeData.get("record").toString());

                            }
                        });
                        // When the screen was opened with a positive saved progress, the player
                        // starts right away without a tap.
                        if (progress > 0)
                            sendFollow(readMeData.get("record").toString());
                        praiseCount = (TextView) findViewById(R.id.praise_count);
                        commentCount = (TextView) findViewById(R.id.dinmic_layout_comments);
                        contentImage = (ImageView) findViewById(R.id.image_contezt);
                        imageOne = (ImageView) findViewById(R.id.dinamic_layout_image_one);
                        imageTwo = (ImageView) findViewById(R.id.dinamic_layout_image_two);
                        imageThree = (ImageView) findViewById(R.id.dinamic_layout_image_three);
                        imageFour = (ImageView) findViewById(R.id.dinamic_layout_image_for);
                        imageFive = (ImageView) findViewById(R.id.dinamic_layout_image_five);
                        // The content image, the five thumbnails and the "more" view all use this
                        // activity's onClick.
                        contentImage.setOnClickListener(TouristReadMeContextActivity.this);
                        imageOne.setOnClickListener(TouristReadMeContextActivity.this);
                        imageTwo.setOnClickListener(TouristReadMeContextActivity.this);
                        imageThree.setOnClickListener(TouristReadMeContextActivity.this);
                        imageFour.setOnClickListener(TouristReadMeContextActivity.this);
                        imageFive.setOnClickListener(TouristReadMeContextActivity.this);
                        findViewById(R.id.read_me_context_more).setOnClickListener(TouristReadMeContextActivity.this);

                        praiseButton = (Button) findViewById(R.id.dinamic_praise);
                        // Avatar and name taps go to LoginActivity, like praise, submit and topic
                        // below, since a guest cannot act on them.
                        findViewById(R.id.read_me_context_icon).setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                Intent intent = new Intent(TouristReadMeContextActivity.this, LoginActivity.class);
                                startActivity(intent);
                            }
                        });
                        findViewById(R.id.read_me_context_name).setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                Intent intent = new Intent(TouristReadMeContextActivity.this, LoginActivity.class);
                                startActivity(intent);
                            }
                        });
                        TextView read_me_daily= (TextView) findViewById(R.id.read_me_daily);
                        read_me_daily.setText(readMeData.get("subject").toString());
                        TextView read_me_context_name= (TextView) findViewById(R.id.read_me_context_name);
                        read_me_context_name.setText(readMeData.get("nickname").toString());
                        TextView read_me_context_text= (TextView) findViewById(R.id.read_me_context_text);
                        read_me_context_text.setText(readMeData.get("text").toString());
                        // A long press on the body offers copy and translate through
                        // showCopyDialog. Returning false leaves the long-click event unconsumed.
                        findViewById(R.id.read_me_context_text).setOnLongClickListener(new View.OnLongClickListener() {
                            @Override
                            public boolean onLongClick(View view) {
                                showCopyDialog(readMeData.get("text").toString());
                                return false;
                            }
                        });
                        findViewById(R.id.translationss_qa).setVisibility(View.VISIBLE);
                        findViewById(R.id.translationss_qa).setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                // Translation covers the subject and the body joined by a newline,
                                // read back from the text views rather than from readMeData.
                                String tras= ((TextView)findViewById(R.id.read_me_daily)).getText().toString()+"\n"+((TextView)findViewById(R.id.read_me_context_text)).getText().toString();
                                showCopyTranslationDialog(tras);
                            }
                        });
                        String shareConut= readMeData.get("shareCount").toString();
                        if (shareConut!=null){
                            // A count of "0" shows as an empty label; any other string is shown
                            // as-is.
                            if (!shareConut.equals("0")){
                                ((TextView)findViewById(R.id.readme_text_share_count)).setText(shareConut);
                            }
                            else {
                                ((TextView)findViewById(R.id.readme_text_share_count)).setText("");
                            }

                        }
                        TextView read_me_context_timr= (TextView) findViewById(R.id.read_me_context_time);
                        // createTime is passed through as a string for CommonUtils to format.
                        read_me_context_timr.setText(CommonUtils.formatFullDateTime(readMeData.get("createTime").toString()));
                        // second is the clip length. A positive length writes the label, for
                        // example 12 becomes 12“, and the voice view is shown only if the record
                        // URL is also usable. INVISIBLE rather than GONE keeps the view's space in
                        // the layout.
                        int sendon = Integer.parseInt(readMeData.get("second").toString());
                        if (Integer.parseInt(readMeData.get("second").toString()) > 0) {

                            TextView read_me_context_line = (TextView) findViewById(R.id.read_me_context_line);
                            read_me_context_line.setText(sendon + "“ ");
                            if (CommonUtils.isUsableString(readMeData.get("record").toString())) {
                                findViewById(R.id.read_me_contestsivew).setVisibility(View.VISIBLE);

                            } else {
                                findViewById(R.id.read_me_contestsivew).setVisibility(View.INVISIBLE);
                            }

                        } else {
                            findViewById(R.id.read_me_contestsivew).setVisibility(View.INVISIBLE);
                        }
                        praiseButton.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                Intent intent = new Intent(TouristReadMeContextActivity.this, LoginActivity.class);
                                startActivity(intent);
                            }
                        });
                        // The casts rely on getInt having stored Integer values above. Storing
                        // strings under these keys would make these lines throw
                        // ClassCastException.
                        int likes = (int) readMeData.get("likers");
                        // Zero counts show as empty labels rather than "0"; the comment count
                        // below follows the same rule.
                        if (likes > 0) {
                            praiseCount.setText(String.valueOf(likes));
                        } else {
                            praiseCount.setText("");
                        }
                        int comment = (int) readMeData.get("followers");
                        if (comment > 0) {
                            commentCount.setText(String.valueOf(comment));
                        } else {
                            commentCount.setText("");
                        }
                        String imgUrls = readMeData.get("avatar").toString();
                        String netWorkAvatar = MediaFiles.buildResizedImageUrl(imgUrls);
                        // Falls back to the bundled chan_icons drawable when the resized avatar
                        // URL is not usable.
                        if (CommonUtils.isUsableString(netWorkAvatar)) {
                            Glide.with(TouristReadMeContextActivity.this).load(netWorkAvatar).into((ImageView) findViewById(R.id.read_me_context_icon));
                        } else {
                            Glide.with(TouristReadMeContextActivity.this).load(R.drawable.chan_icons).into((ImageView) findViewById(R.id.read_me_context_icon));
                        }
                        // The thumbnail row starts hidden and reappears only when a second image
                        // exists.
                        findViewById(R.id.read_me_layout).setVisibility(View.GONE);
                        JSONArray jsonArray = (JSONArray) readMeData.get("images");

                        // Index 0 fills the large content image, sized to half the screen height,
                        // and indexes 1 to 5 fill the five thumbnails. For example, three URLs
                        // show the content image plus imageOne and imageTwo, and imageList holds
                        // three entries; URLs past index 5 are listed but get no view.
                        if (jsonArray.length() > 0) {
                            imageList.clear();
                            for (int j = 0; j < jsonArray.length(); j++) {
                                HashMap<String, Object> map2 = new HashMap<>();
                                try {
                                    String netUrl = jsonArray.getString(j);
                                    map2.put("uri", netUrl);
                                    map2.put("likeCount", "");
                                    imageList.add(map2);
                                    if (j == 0) {
                                        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) contentImage.getLayoutParams();
                                        params.height = ScreenUtils.getScreenHeight() / 2;
                                        contentImage.setLayoutParams(params);
                                        netWorkAvatar = MediaFiles.buildResizedImageUrl(netUrl);
                                        Glide.with(TouristReadMeContextActivity.this).load(netWorkAvatar).into(contentImage);
                                        contentImage.setVisibility(View.VISIBLE);
                                    }
                                    if (j == 1) {
                                        findViewById(R.id.read_me_layout).setVisibility(View.VISIBLE);
                                        imageOne.setVisibility(View.VISIBLE);
                                        netWorkAvatar = MediaFiles.buildResizedImageUrl(netUrl);
                                        if (CommonUtils.isUsableString(netWorkAvatar))
                                            Glide.with(TouristReadMeContextActivity.this).load(netWorkAvatar).into(imageOne);

                                    }
                                    if (j == 2) {
                                        imageTwo.setVisibility(View.VISIBLE);
                                        netWorkAvatar = MediaFiles.buildResizedImageUrl(netUrl);
                                        if (CommonUtils.isUsableString(netWorkAvatar))
                                            Glide.with(TouristReadMeContextActivity.this).load(netWorkAvatar).into(imageTwo);

                                    }
                                    if (j == 3) {
                                        imageThree.setVisibility(View.VISIBLE);
                                        netWorkAvatar = MediaFiles.buildResizedImageUrl(netUrl);
                                        Glide.with(TouristReadMeContextActivity.this).load(netWorkAvatar).into(imageThree);

                                    }
                                    if (j == 4) {
                                        imageFour.setVisibility(View.VISIBLE);
                                        netWorkAvatar = MediaFiles.buildResizedImageUrl(netUrl);
                                        if (CommonUtils.isUsableString(netWorkAvatar))
                                            Glide.with(TouristReadMeContextActivity.this).load(netWorkAvatar).into(imageFour);

                                    }
                                    if (j == 5) {
                                        imageFive.setVisibility(View.VISIBLE);
                                        netWorkAvatar = MediaFiles.buildResizedImageUrl(netUrl);
                                        if (CommonUtils.isUsableString(netWorkAvatar))
                                            Glide.with(TouristReadMeContextActivity.this).load(netWorkAvatar).into(imageFive);

                                    }

                                } catch (JSONException e) {
                                    e.printStackTrace();
                                }
                            }

                        } else {
                            // With no images, the large content image is removed from the layout.
                            contentImage.setVisibility(View.GONE);
                        }

                        // The adapter shares commentList and receives the post id and
                        // messageHandler, so its rows can post the copy, translation and
                        // float-window messages handled above.
                        adapter = new ReadMeAdapter2(TouristReadMeContextActivity.this, commentList);
                        adapter.mainId = readMeId;
                        adapter.handler = messageHandler;
                        listView.setAdapter(adapter);
                        findViewById(R.id.read_me_submit).setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {

                                    Intent intent = new Intent(TouristReadMeContextActivity.this, LoginActivity.class);
                                    startActivity(intent);

                            }
                        });
                        final ScrollView scrollView = (ScrollView) findViewById(R.id.read_me_scrplview);

                        // Returns false so the ScrollView still scrolls normally; the listener
                        // only watches move events. atBottom lives in the anonymous listener and
                        // persists across events.
                        scrollView.setOnTouchListener(new View.OnTouchListener() {
                            boolean atBottom;
                            @Override
                            public boolean onTouch(View v, MotionEvent event) {

                                switch (event.getAction()) {
                                    case MotionEvent.ACTION_DOWN:

                                        break;
                                    case MotionEvent.ACTION_MOVE:

                                        int scrollY = v.getScrollY();
                                        int height = v.getHeight();

                                        //ScrollView中的唯一子控件的高度，也就是内容视图的高度
                                        int offset = ((ScrollView) (findViewById(R.id.read_me_scrplview))).getChildAt(0).getMeasuredHeight();
                                        if (scrollY == 0) {
                                            System.out.println("滑动到了顶端" + " view.getScrollY()=" + scrollY);
                                        }
                                        // The first move event whose bottom edge exactly equals
                                        // the content height advances pageNo and requests the next
                                        // page; later ones wait until the scroll leaves the bottom.
                                        if (scrollY + height == offset && !atBottom) {

                                            pageNo++;
                                            loadComments(false);
                                        }
                                        // For example, with a view height of 1000 and content of
                                        // 2500, scrollY 1500 triggers the next page once. Further
                                        // moves at 1500 do not, and scrolling up resets atBottom.
                                        atBottom = scrollY + height == offset;

                                        break;

                                }
                                return false;
                            }
                        });
                        findViewById(R.id.huati_icon_layout).setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                Intent intent = new Intent(TouristReadMeContextActivity.this, LoginActivity.class);
                                startActivity(intent);
                            }
                        });
                        dismissProgress();
                        // The comment list is loaded only after readMeData is set, since
                        // loadComments reads the post id from it.
                        loadComments(true);
                    } catch (JSONException e) {
                        dismissProgress();
                    }
                }
            }.execute();
        }
        // Closes the screen on any resume while ChatHomeActivity.firstLoad is set. The detail
        // request above may already have started by then.
        if (ChatHomeActivity.firstLoad) {
            finish();
        }
    }

    /**
     * Wraps the post id, the FOLLOWMEREAD type and the full URL of the recording into JSON, then
     * passes the string to startFloatWindow, the same entry point that message 98989899 reaches. A
     * put failure is only logged, so the JSON passed on may be missing keys.
     */
    public final void sendFollow(String url) {
        JSONObject object = new JSONObject();
        try {
            // readMeId is the static field, so it holds whatever the most recent onCreate or
            // onResume of any instance wrote.
            object.put("id", readMeId);
            object.put("type", "FOLLOWMEREAD");
            object.put("url", MediaFiles.buildImageUrl(url));

        } catch (JSONException e) {
            e.printStackTrace();
        }
        startFloatWindow(object.toString());

    }

    /*
    * 获取朗读列表
    * */
    public final synchronized void loadComments(final boolean sendRefresh) {
        // Hides the "more" footer when starting again from page one.
        if (pageNo == 1) findViewById(R.id.dynamic_detailed_more).setVisibility(View.GONE);
        new RxTask() {
            @Override
            public void work(Subscriber subscriber) throws Throwable {
                Result gi_result = SingletonCache.getInstance(MemberInteractor.class).getGuestFmrFollowCard(readMeData.get("id").toString(), pageNo, pageSize);
                // A failed request becomes a null string, and onResult then skips it entirely.
                String jsonCard = gi_result.success ? gi_result.data.toString() : null;
                subscriber.onNext(jsonCard);
            }

            @Override
            public void onResult(Object objectData) {
                String result = (String) objectData;
                if (CommonUtils.isUsableString(result)) {
                    try {
                        JSONObject jsonObj = new JSONObject(result);
                        JSONArray jsonArray = jsonObj.getJSONArray("datas");
                        if (jsonArray.length() > 0) {
                            // The server's page number replaces the local one only when the page
                            // has cards. For example, if pageNo was raised to 3 and page 3 is
                            // empty, pageNo stays 3 and the next bottom reach asks for page 4.
                            pageNo = jsonObj.getInt("pageNo");
                        }
                        // A first page replaces the list, and later pages append to it.
                        if (pageNo == 1)
                            commentList.clear();
                        // A card missing any key throws and stops the loop. The cards already
                        // added are kept, but the adapter is not notified for that page.
                        for (int i = 0; i < jsonArray.length(); i++) {
                            JSONObject jsonObject = jsonArray.getJSONObject(i);
                            HashMap<String, Object> map = new HashMap<>();
                            map.put("summary", jsonObject.getString("summary"));
                            map.put("id", jsonObject.getString("id"));
                            map.put("totalLikers", jsonObject.getInt("totalLikers"));
                            map.put("createTime", jsonObject.getString("createTime"));
                            map.put("totalComments", jsonObject.getInt("totalComments"));
                            map.put("second", jsonObject.getInt("second"));
                            map.put("voice", jsonObject.getString("voice"));
                            map.put("nickname", jsonObject.getString("nickname"));
                            map.put("liked", jsonObject.getBoolean("liked"));
                            map.put("memberId", jsonObject.getString("memberId"));
                            map.put("avatar", jsonObject.getString("avatar"));
                            map.put("comments", jsonObject.getString("comments"));
                            map.put("lastSecComment", jsonObject.getString("lastSecComment"));
                            commentList.add(map);
                        }
                        if (pageNo == 1 && sendRefresh)
                            messageHandler.sendEmptyMessage(56562);
                        // The adapter exists by now, because the only calls come after onResume
                        // has created it.
                        adapter.notifyDataSetChanged();
                        // Once more than four cards are loaded,
                        // CreateReadMeComments.isListRefreshNeeded is raised.
                        if (commentList.size() > 4) {
                            if (!CreateReadMeComments.isListRefreshNeeded) {
                                CreateReadMeComments.isListRefreshNeeded = true;
                            }

                        }
                    } catch (JSONException e) {
                    }
                }
            }
        }.execute();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Same stop rule as onPause: playback continues while PhotoActivity is visible.
        if (voicePlayer != null && voicePlayer.playing) {
            if (!PhotoActivity.isVisible) {
                voicePlayer.stop();
            }
        }
        // Destroying this screen always raises CreateReadMeComments.isListRefreshNeeded, however
        // many cards were loaded.
        CreateReadMeComments.isListRefreshNeeded = true;

    }

    @Override
    public void onClick(View view) {
        // Of the views registered with this listener, only the "more" view acts, and it sends the
        // guest to login.
        if (view.getId() == R.id.read_me_context_more) {
            startActivity(new Intent(TouristReadMeContextActivity.this, LoginActivity.class));
        }
    }
}
