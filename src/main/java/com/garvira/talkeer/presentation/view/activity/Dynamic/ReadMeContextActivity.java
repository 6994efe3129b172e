/*
 * Shows the detail screen of one read-along post and the members' recordings under it. onCreate
 * reads the post id from the launching intent and wires the static controls. onResume calls
 * loadDetail, which fetches the post, fills the header, text, audio controls, images and counters
 * from the shared post map, then pages the recording rows into items through loadComments. Each
 * user action (like, bookmark, hide, delete, translate, comment) runs a small RxTask subclass: its
 * work method calls MemberInteractor, and its onResult updates post and the views. The adapters
 * and dialogs talk back through handler by message code. Static readMeId, imageList and
 * needsReload are shared with other screens, so onResume restores this instance's own id and list
 * and reloads only when needsReload is set.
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
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnLongClickListener;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.ProgressBar;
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
import com.garvira.talkeer.presentation.view.activity.Chat.ChatHomeActivity;
import com.garvira.talkeer.presentation.view.activity.Dynamic.readme.InvitereadmeActivity;
import com.garvira.talkeer.presentation.view.activity.MainActivity;
import com.garvira.talkeer.presentation.view.activity.My.MycontextActivity;
import com.garvira.talkeer.presentation.view.activity.User.IntroductionActivity;
import com.garvira.talkeer.presentation.view.activity.My.Myfragment.Set.PhotoActivity;
import com.garvira.talkeer.presentation.view.activity.TalkeerBaseActivity;
import com.garvira.talkeer.presentation.view.activity.misc.DynamicReportActivity;
import com.garvira.talkeer.presentation.view.activity.misc.SortingActivity;
import com.garvira.talkeer.presentation.view.adapter.ReadMeAdapter2;
import com.garvira.talkeer.presentation.view.adapter.ReadMeAdapter3;
import com.garvira.talkeer.presentation.view.widget.MyListView;
import com.garvira.talkeer.presentation.view.widget.MyScrollView;
import com.garvira.talkeer.util.LogUtil;
import com.garvira.talkeer.util.audio.AudioPlayer;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import rx.Subscriber;

/**
 * Implements OnClickListener so that one onClick method serves the cover image, the five
 * thumbnails and the "more" button. loadDetail registers all of them once the post has been
 * parsed.
 */
public class ReadMeContextActivity extends TalkeerBaseActivity implements OnClickListener {
    /**
     * Static: opening a second detail screen replaces this value for the first one as well, until
     * onResume sets it back to this screen's own id.
     */
    public static String readMeId = "";
    /**
     * This instance's own copy of the post id, taken in onCreate once the intent has been parsed.
     * onResume writes it back into the static readMeId.
     */
    private String ownReadMeId = "";
    /**
     * Map of the post's fields, rebuilt by loadDetail from the last element of the response's
     * "datas" array. It stays null until the first successful load, which is why the share
     * listeners return early when it is null.
     */
    HashMap<String, Object> post;
    /**
     * Taken from the server's postIsHide flag and flipped by HideUserEssaysTask on success.
     * showDialog uses it to pick both the menu label and whether a confirmation comes first.
     */
    public boolean postHidden = false;
    /**
     * Rows backing matchAdapter, each with id, record, nickname, avatar and second.
     * GETMattchVoiceTask replaces them only when its response has at least one row.
     */
    public List<HashMap<String, Object>> matchList = new ArrayList<>();
    /**
     * Static, so other screens can read it. It is overwritten with the post's langName on every
     * successful detail load.
     */
    public static String langName = "";
    TextView praiseCountView, commentCountView;
    Button praiseButton;
    /**
     * Page cursor for comment requests. Both loadDetail and CommentListTask overwrite pageNo with
     * the server's pageNo, and the "more" button increments it before calling loadComments(false).
     */
    int pageNo = 1, pageSize = 10;
    /**
     * Rows backing commentAdapter. They are cleared when the detail response reports page 1,
     * appended by CommentListTask and AddFmrCommentTask, and removed one at a time by handler case
     * 99999.
     */
    List<HashMap<String, Object>> items = new ArrayList<>();
    ReadMeAdapter2 commentAdapter;
    ReadMeAdapter3 matchAdapter;
    MyListView commentListView, matchListView;
    ImageView coverImageView, payView;
    ImageView imageOne, imageTwo, imageThree, imageFour, imageFive;
    /**
     * Each row holds a "uri" file name and an empty "likeCount". loadDetail fills it in server
     * order, so row n matches the index that onClick passes to openPhoto.
     */
    public static List<HashMap<String, Object>> imageList = new ArrayList<>();
    /**
     * Backing list that survives other screens reassigning the static imageList; onCreate and
     * onResume point imageList back at it.
     */
    private List<HashMap<String, Object>> ownImageList = new ArrayList<>();
    /**
     * Read from the "start_type" extra. When it is usable, the first successful load opens the
     * practice list once and then clears it, so later reloads do not open it again.
     */
    String startType;
    SeekBar seekBar;
    ProgressBar progressBar;
    /**
     * Parsed from the "max" and "progress" extras. The seek bar is set only when both are
     * positive, and a positive progress also makes loadDetail call sendFollowMessage with the
     * post's recording.
     */
    int maxProgress = 0, progress = 0;
    /**
     * Set by loadDetail: true when the post has a positive "second" duration, false otherwise.
     */
    boolean hasRecord = false;
    /**
     * Static flag read by onResume. onCreate and onDestroy set it, so a fresh screen loads once
     * and an instance resumed after another one was destroyed reloads.
     */
    public static boolean needsReload = true;
    /**
     * Comes from fmrFollowId in the JSON extra or from the "fid" extra, and is passed with the
     * post id to getFmreadDetail. It becomes null when the "fid" extra is absent.
     */
    String followId = "";
    /**
     * Holds rootResult.code from the detail response. When it parses to more than 10, the more
     * button is shown and pageNo is moved past the pages already covered.
     */
    String totalPages = "";
    int unusedCounter = 0;
    /**
     * Comment row and list position chosen through handler case 865; case 99999 later deletes
     * exactly this row.
     */
    HashMap<String, Object> selectedItem;
    int selectedPosition = 0;
    private AudioPlayer audioPlayer;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The layout must be set before any findViewById call below.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_read_me_context);

        String keyId = "";
        // When the extra is absent, keyId becomes null and Log.e rejects the null message with a
        // NullPointerException. That exception is swallowed, so the plain "id" extras below are
        // used instead.
        try {
            keyId = getIntent().getStringExtra("extraMap");
            Log.e("_______________key_id____", keyId);
        } catch (NullPointerException ignored) {
        }

        // A usable extraMap is a JSON object carrying fmrId and fmrFollowId. If it fails to parse,
        // readMeId keeps whatever the static held before, such as another detail screen's id.
        if (StringUtil.isUsableString(keyId)) {
            try {
                JSONObject jsonObject = new JSONObject(keyId);
                readMeId = jsonObject.getString("fmrId");
                followId = jsonObject.getString("fmrFollowId");
            } catch (JSONException e) {
                e.printStackTrace();
            }
        } else {
            // A plain launch passes "id" and an optional "fid"; getStringExtra gives null for a
            // missing "fid".
            readMeId = getIntent().getStringExtra("id");

            try {
                followId = getIntent().getStringExtra("fid");
            } catch (NullPointerException ignored) {
            }
        }
        // The snapshot is taken only after both launch paths have run, so onResume can restore the
        // right id.
        ownReadMeId = readMeId;

        try {
            // A missing "max" makes toString throw a NullPointerException before "progress" and
            // "start_type" are read, so those stay at 0 and null.
            maxProgress = Integer.parseInt(getIntent().getStringExtra("max").toString());
            progress = Integer.parseInt(getIntent().getStringExtra("progress").toString());
            startType = getIntent().getStringExtra("start_type");
        } catch (NullPointerException ignored) {
        }

        commentListView = findViewById(R.id.dynamic_mylist_view);
        // Tapping a recording row opens ReadMeComments for that row's id, with the parent post id
        // as "mainid".
        commentListView.setOnItemClickListener((parent, view, position, id) -> {
            HashMap<String, Object> itemModel = items.get(position);
            Intent intent = new Intent(ReadMeContextActivity.this, ReadMeComments.class);
            intent.putExtra("id", itemModel.get("id").toString());
            intent.putExtra("mainid", readMeId);
            startActivity(intent);
        });

        seekBar = findViewById(R.id.read_me_context_seekbar);
        // Both values must be positive; for example, max 30 with progress 0 leaves the seek bar at
        // its layout defaults.
        if (maxProgress > 0) {
            if (progress > 0) {
                seekBar.setMax(maxProgress);
                seekBar.setProgress(progress);
            }
        }

        audioPlayer = new AudioPlayer();
        // The static list becomes this screen's own, which onResume puts back and loadDetail
        // fills.
        imageList = ownImageList;
        imageList.clear();

        matchListView = findViewById(R.id.match_more_list);
        // The adapter receives the shared handler so that its rows can post messages, such as the
        // stop-audio code 898, back to this screen.
        matchAdapter = new ReadMeAdapter3(this, matchList);
        matchAdapter.messageHandler = handler;
        matchListView.setAdapter(matchAdapter);
        // Shares the post's subject and text with an image URL built from the author's avatar file
        // name. The width, height and quality locals are not used in the URL.
        findViewById(R.id.readme_liear_layout_shar).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (post == null) {
                    return;
                }
                String profilePictureFileName = post.get("avatar").toString();
                Integer width = 200;
                Integer height = 200;
                Integer quality = 98;
                String shareImageUrl = MediaFiles.buildImageUrl(profilePictureFileName);
                shareContentWithImage(readMeId, post.get("subject").toString(), post.get("text").toString(), shareImageUrl, Constants.FeedType.fmr.name());
            }
        });

        // Second share button that performs the same action as the share layout above.
        findViewById(R.id.btn_shar).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (post == null) {
                    return;
                }
                String profilePictureFileName = post.get("avatar").toString();
                Integer width = 200;
                Integer height = 200;
                Integer quality = 98;
                String shareImageUrl = MediaFiles.buildImageUrl(profilePictureFileName);
                shareContentWithImage(readMeId, post.get("subject").toString(), post.get("text").toString(), shareImageUrl, Constants.FeedType.fmr.name());
            }
        });

        // Opens the sorting screen for the fmr share type. It does not depend on post, so it needs
        // no null check.
        findViewById(R.id.read_me_orting).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(ReadMeContextActivity.this, SortingActivity.class);
                intent.putExtra("type", Constants.ShareType.fmr.name());
                startActivity(intent);
            }
        });

        // Guarantees that the first onResume of this instance runs loadDetail.
        needsReload = true;

        View saveLayoutView = findViewById(R.id.read_me_context_text);
        // Long-pressing the post text opens a small dialog with the translate and report rows
        // only, because both delete rows are hidden. Returning false reports the long click as not
        // consumed.
        saveLayoutView.setOnLongClickListener(new OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                AlertDialog.Builder builder = new AlertDialog.Builder(ReadMeContextActivity.this);
                final AlertDialog dialog = builder.create();
                dialog.setCanceledOnTouchOutside(true);
                dialog.show();
                Window window = dialog.getWindow();
                window.setContentView(R.layout.dynamic_dialog_activity);
                View layout4 = window.findViewById(R.id.translationss);
                layout4.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dialog.dismiss();
                        // Sends the post text, not the visible view text, to the copy/translate
                        // dialog; the text view is filled only after post has been set.
                        showCopyTranslationDialog(post.get("text").toString());
                    }
                });
                View layout5 = window.findViewById(R.id.delete_report);
                layout5.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The report row here only closes the dialog.
                        dialog.dismiss();
                    }
                });
                View layout3 = window.findViewById(R.id.delete_view);
                layout3.setVisibility(View.GONE);
                View layout2 = window.findViewById(R.id.delete);
                layout2.setVisibility(View.GONE);
                return false;
            }
        });

        MyScrollView myScrollView = findViewById(R.id.read_me_scrplview);
        View matchDetailView = findViewById(R.id.MatchDeltailView);
        // Hides the language line once the top of the match detail view has scrolled above the
        // current scroll offset; for example, with getY 800 and scrollY 900 it is hidden, and with
        // scrollY 700 it shows again.
        myScrollView.setOnScrollListener(new MyScrollView.ScrollListener() {
            @Override
            public void onScrolled(int scrollY) {
                LogUtil.logError("__scrollYscrollY_______", matchDetailView.getY() + "__________" + scrollY);
                if (matchDetailView.getY() < scrollY) {
                    findViewById(R.id.read_me_adpter_learningsss).setVisibility(View.GONE);
                } else {
                    findViewById(R.id.read_me_adpter_learningsss).setVisibility(View.VISIBLE);
                }
            }
        });
    }

    /**
     * Builds the post's "more" popup menu each time it is opened and anchors it below v. It reads
     * post's memberId and isFavorite, which is why it is reached only through the more button,
     * whose listener loadDetail sets after post exists.
     */
    public void showDialog(View v) {
        View contentView = ((LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.essayontextctivity_dialog_layout, null);
        final PopupWindow popWnd = new PopupWindow(contentView, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);

        // A background drawable is set so that the focusable popup closes on outside touches and
        // the back key, including on older platform versions.
        popWnd.setBackgroundDrawable(new BitmapDrawable());
        contentView.findViewById(R.id.essayontextcivity_view_three).setVisibility(View.GONE);
        contentView.findViewById(R.id.essayontextcivity_view_four).setVisibility(View.GONE);

        TextView text1 = contentView.findViewById(R.id.mycontext_set);
        text1.setText(R.string.Talkeershareittofriends);
        TextView text2 = contentView.findViewById(R.id.mycontext_feedback);
        text2.setText(R.string.Writethenewpronunciationpractice);
        TextView text3 = contentView.findViewById(R.id.more_essay);
        text3.setText(R.string.Toviewmorepronunciationpractice);
        contentView.findViewById(R.id.more_essay_four_report).setVisibility(View.VISIBLE);
        contentView.findViewById(R.id.essayontextcivity_view_fousssr_report).setVisibility(View.VISIBLE);
        // Reports the whole post: the author is the target, a fixed audit type is sent, and the
        // post id is the only object id.
        contentView.findViewById(R.id.more_essay_four_report).setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                Intent intent = new Intent(ReadMeContextActivity.this, DynamicReportActivity.class);
                intent.putExtra("toId", post.get("memberId").toString());
                intent.putExtra("auditObjectType", "30");
                intent.putExtra("firstId", readMeId);
                intent.putExtra("secondId", "");
                intent.putExtra("thirdId", "");
                intent.putExtra("text", "");
                intent.putExtra("imgUrl", "");
                intent.putExtra("audioUrl", "");
                startActivity(intent);
                popWnd.dismiss();
            }
        });

        TextView text5 = contentView.findViewById(R.id.more_essay_four_hied);
        // The label follows the current hidden state, so the same row serves as both hide and
        // unhide.
        if (postHidden) {
            text5.setText(R.string.Unhide);
        } else {
            text5.setText(R.string.Hidethispost);
        }
        contentView.findViewById(R.id.more_essay_four_hied).setVisibility(View.VISIBLE);
        contentView.findViewById(R.id.essayontextc_heid).setVisibility(View.VISIBLE);
        contentView.findViewById(R.id.more_essay_four_hied).setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View view) {
                // Unhiding goes straight to the same hidePost request without a confirmation.
                // HideUserEssaysTask flips postHidden on success, so the next menu shows the other
                // label.
                if (postHidden) {

                    new HideUserEssaysTask(readMeId).execute();
                    popWnd.dismiss();
                } else {

                    // Hiding needs the user to confirm first, with a message that joins two string
                    // resources with a blank line between them.
                    String msg = getString(R.string.Suretohidethispost) + "\n\n" + getString(R.string.Bybeinghiddenthispostwillnotshowinyournewsfeed);

                    AlertDialog.Builder builder = new AlertDialog.Builder(ReadMeContextActivity.this);
                    final AlertDialog dialog = builder.create();
                    dialog.setCanceledOnTouchOutside(false);
                    dialog.show();

                    Window window = dialog.getWindow();
                    window.setContentView(R.layout.alertdialog_activity);
                    TextView text = (TextView) window.findViewById(R.id.alerdialg_text);
                    text.setText(msg);
                    TextView text1 = (TextView) window.findViewById(R.id.queren);

                    text1.setText(R.string.Hide);
                    View layout = window.findViewById(R.id.quxiaos);
                    layout.setOnClickListener(new OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            dialog.dismiss();
                        }
                    });

                    View layout1 = window.findViewById(R.id.queren);
                    layout1.setOnClickListener(new OnClickListener() {
                        @Override
                        public void onClick(View v) {

                            dialog.dismiss();
                            new HideUserEssaysTask(readMeId).execute();
                        }
                    });

                    popWnd.dismiss();
                }
                popWnd.dismiss();
            }
        });

        // Invites friends to this post by passing its id to InvitereadmeActivity.
        text1.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {

                startActivity(new Intent(ReadMeContextActivity.this, InvitereadmeActivity.class).putExtra("id", readMeId));
                popWnd.dismiss();
            }
        });
        text2.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {

                startActivity(new Intent(ReadMeContextActivity.this, SendReadActivity.class));
                popWnd.dismiss();
            }
        });
        // Closes this screen and switches the main tab host and the dynamic pager to index 2
        // through their static references.
        text3.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {

                ReadMeContextActivity.this.finish();
                MainActivity.tabHost.setCurrentTab(2);
                DynamicMainActivity.viewPager.setCurrentItem(2);
                popWnd.dismiss();
            }
        });

        TextView text6 = contentView.findViewById(R.id.more_essay_foussssr);
        // The value is captured when the menu is built. The click below uses this captured value,
        // while BookmarkFeedTask flips the map entry, so only the next menu shows the new state.
        // loadDetail always stores a Boolean here and defaults it to false.
        boolean isFavorite = (Boolean) post.get("isFavorite");
        if (isFavorite) {
            text6.setText(R.string.Unsave);
        } else {
            text6.setText(R.string.collection);
        }
        contentView.findViewById(R.id.more_essay_foussssr).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Removing a bookmark asks for confirmation, while adding one runs at once. Both
                // directions send the same saveFavorite request.
                if (isFavorite) {

                    String msg = getString(R.string.Suretounsavethispost);

                    AlertDialog.Builder builder = new AlertDialog.Builder(ReadMeContextActivity.this);
                    final AlertDialog dialog = builder.create();
                    dialog.setCanceledOnTouchOutside(false);
                    dialog.show();

                    Window window = dialog.getWindow();
                    window.setContentView(R.layout.alertdialog_activity);
                    TextView text = (TextView) window.findViewById(R.id.alerdialg_text);
                    text.setText(msg);

                    View layout = window.findViewById(R.id.quxiaos);
                    layout.setOnClickListener(new OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            dialog.dismiss();
                        }
                    });

                    View layout1 = window.findViewById(R.id.queren);
                    layout1.setOnClickListener(new OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            dialog.dismiss();
                            new BookmarkFeedTask(readMeId, Constants.FeedType.fmr.name()).execute();
                        }
                    });

                } else {

                    new BookmarkFeedTask(readMeId, Constants.FeedType.fmr.name()).execute();
                }
                popWnd.dismiss();
            }
        });

        // Only the author of the post gets the delete row and its separator.
        if (post.get("memberId").toString().equals(Application.instance2.getMemberId())) {

            contentView.findViewById(R.id.essayontextcivity_view_three).setVisibility(View.VISIBLE);
            contentView.findViewById(R.id.essayontextcivity_view_two).setVisibility(View.VISIBLE);
            TextView text7 = contentView.findViewById(R.id.more_essay_three);
            text7.setText(R.string.delete);
            contentView.findViewById(R.id.more_essay_three).setVisibility(View.VISIBLE);
            text7.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    popWnd.dismiss();
                    String msg = getString(R.string.Suretodelete);

                    AlertDialog.Builder builder = new AlertDialog.Builder(ReadMeContextActivity.this);
                    final AlertDialog dialog = builder.create();
                    dialog.setCanceledOnTouchOutside(false);
                    dialog.show();

                    Window window = dialog.getWindow();
                    window.setContentView(R.layout.alertdialog_activity);
                    TextView text = (TextView) window.findViewById(R.id.alerdialg_text);
                    text.setText(msg);

                    View layout = window.findViewById(R.id.quxiaos);
                    layout.setOnClickListener(new OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            dialog.dismiss();
                        }
                    });

                    View layout1 = window.findViewById(R.id.queren);
                    layout1.setOnClickListener(new OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            dialog.dismiss();
                            // Deleting is routed through handler case 99996, which starts
                            // DeleteFmrTask with the post's id.
                            Message deleteMessage = handler.obtainMessage(99996);
                            deleteMessage.sendToTarget();
                        }
                    });
                }
            });
        }

        // A focusable popup receives touches and the back key itself instead of passing them to
        // the activity.
        popWnd.setFocusable(true);
        popWnd.showAsDropDown(v);
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("ReadMeContextActivity");
        MobclickAgent.onPause(this);
        // Playback continues while PhotoActivity is showing, because openPhoto sets isVisible
        // before starting it. In every other case, leaving the screen stops the audio.
        if (audioPlayer.playing && !PhotoActivity.isVisible) {
            audioPlayer.stop();
        }
    }

    /**
     * Fetches the post through getFmreadDetail(fmrId, followId) and rebuilds the whole screen from
     * the response. Any missing key, except shareCount and isFavorite, throws a JSONException into
     * the outer catch, which only dismisses the progress and can leave the screen half filled.
     * Every listener set here reads post, so the listeners exist only after a successful load.
     */
    public final void loadDetail(String fmrId) {
        new RxTask() {
            @Override
            public void onResult(Object result) {
                Result rootResult = (Result) result;
                dismissProgress();

                // A failed request hides the content, the language line and the save title area,
                // and shows the tip view under the plain title instead.
                if (!rootResult.success) {
                    findViewById(R.id.read_me_context_layoutss).setVisibility(View.GONE);
                    findViewById(R.id.read_me_thips).setVisibility(View.VISIBLE);
                    findViewById(R.id.read_me_adpter_learningsss).setVisibility(View.GONE);
                    findViewById(R.id.title_layout_save).setVisibility(View.GONE);
                    setTitle(R.string.Pronunciation);
                    return;
                }

                try {
                    JSONObject json = new JSONObject(rootResult.data.toString());

                    pageNo = json.getInt("pageNo");
                    // Page 1 clears the existing rows so that a reload does not show duplicates.
                    if (pageNo == 1) {
                        items.clear();
                    }

                    totalPages = rootResult.code;

                    JSONArray array = json.getJSONArray("datas");
                    if (array.length() > 0) {

                        // Each element overwrites post and postHidden, so the last element of
                        // "datas" becomes the shown post.
                        for (int i = 0; i < array.length(); i++) {

                            HashMap<String, Object> itemModel = new HashMap<>();

                            JSONObject obj = array.getJSONObject(i);
                            itemModel.put("createTime", obj.getString("createTime"));
                            itemModel.put("likers", obj.getInt("likers"));
                            itemModel.put("text", obj.getString("text"));
                            itemModel.put("second", obj.getInt("second"));
                            itemModel.put("nickname", obj.getString("nickname"));
                            itemModel.put("subject", obj.getString("subject"));
                            itemModel.put("liked", obj.getBoolean("liked"));
                            itemModel.put("avatar", obj.getString("avatar"));
                            itemModel.put("id", obj.getString("id"));

                            itemModel.put("record", obj.getString("record"));
                            if (obj.has("shareCount")) {
                                itemModel.put("shareCount", obj.getString("shareCount"));
                            } else {
                                itemModel.put("shareCount", "");
                            }
                            if (obj.has("isFavorite")) {
                                itemModel.put("isFavorite", obj.getBoolean("isFavorite"));
                            } else {
                                itemModel.put("isFavorite", false);
                            }

                            itemModel.put("followers", obj.getInt("followers"));
                            itemModel.put("langName", obj.getString("langName"));
                            postHidden = obj.getBoolean("postIsHide");
                            itemModel.put("images", obj.getJSONArray("images"));
                            itemModel.put("langId", obj.getString("langId"));
                            itemModel.put("memberId", obj.getString("memberId"));
                            post = itemModel;
                        }
                    } else {
                        findViewById(R.id.read_me_context_layoutss).setVisibility(View.GONE);
                        findViewById(R.id.read_me_thips).setVisibility(View.VISIBLE);
                        setTitle(R.string.Pronunciation);
                        findViewById(R.id.title_layout_save).setVisibility(View.GONE);
                        findViewById(R.id.read_me_adpter_learningsss).setVisibility(View.GONE);
                        return;
                    }

                    // The language-match result is used only to show a toast on failure.
                    new GETLangMatchTask().execute();

                    langName = post.get("langName").toString();
                    String titleString = getString(R.string.Pronunciationpractice);
                    setTitleText(titleString);

                    // Builds "title：language" with a full-width colon. For a title "ABC" and the
                    // language "English", dd is 3, so the first spans cover [0,3) and the second
                    // cover [3,11), which includes the colon. Both halves get a no-op clickable
                    // span without underline and the same fixed color.
                    String s = titleString + "：" + langName;

                    SpannableStringBuilder style = new SpannableStringBuilder(s);
                    int dd = s.indexOf("：");
                    style.setSpan(new ClickableSpan() {
                        @Override
                        public void onClick(View widget) {
                        }

                        @Override
                        public void updateDrawState(TextPaint ds) {
                            ds.setUnderlineText(false);
                        }
                    }, 0, dd, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                    style.setSpan(new ForegroundColorSpan(Color.parseColor("#363636")), 0, dd, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

                    style.setSpan(new ClickableSpan() {
                        @Override
                        public void onClick(View widget) {
                        }

                        @Override
                        public void updateDrawState(TextPaint ds) {
                            ds.setUnderlineText(false);
                        }
                    }, dd, s.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                    style.setSpan(new ForegroundColorSpan(Color.parseColor("#363636")), dd, s.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

                    ((TextView) findViewById(R.id.read_me_adpter_learningsss)).setText(style);
                    ((TextView) findViewById(R.id.read_me_adpter_learningsss)).setMovementMethod(LinkMovementMethod.getInstance());
                    ((TextView) findViewById(R.id.read_me_adpter_learningsss)).setHighlightColor(getResources().getColor(android.R.color.transparent));

                    progressBar = findViewById(R.id.read_me_adpter_progressbar);
                    payView = findViewById(R.id.read_me_context_pay);
                    // The play view toggles playback of the post's recording: it stops the audio
                    // when it is playing and starts the record otherwise.
                    payView.setOnClickListener(new OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if (audioPlayer.playing) {
                                audioPlayer.stop();
                            } else {
                                audioPlayer.playUrl(post.get("record").toString(), false, null);
                            }
                        }
                    });

                    // A launch that carried a positive progress also hands the recording to the
                    // floating window through sendFollowMessage.
                    if (progress > 0) {
                        sendFollowMessage(post.get("record").toString());
                    }

                    praiseCountView = findViewById(R.id.praise_count);
                    commentCountView = findViewById(R.id.dinmic_layout_comments);
                    coverImageView = findViewById(R.id.image_contezt);

                    imageOne = findViewById(R.id.dinamic_layout_image_one);
                    imageTwo = findViewById(R.id.dinamic_layout_image_two);
                    imageThree = findViewById(R.id.dinamic_layout_image_three);
                    imageFour = findViewById(R.id.dinamic_layout_image_for);
                    imageFive = findViewById(R.id.dinamic_layout_image_five);

                    // The cover and the five thumbnails share onClick, which maps each view to its
                    // image index.
                    coverImageView.setOnClickListener(ReadMeContextActivity.this);
                    imageOne.setOnClickListener(ReadMeContextActivity.this);
                    imageTwo.setOnClickListener(ReadMeContextActivity.this);
                    imageThree.setOnClickListener(ReadMeContextActivity.this);
                    imageFour.setOnClickListener(ReadMeContextActivity.this);
                    imageFive.setOnClickListener(ReadMeContextActivity.this);

                    findViewById(R.id.read_me_context_more).setOnClickListener(ReadMeContextActivity.this);

                    praiseButton = findViewById(R.id.dinamic_praise);

                    // Tapping the avatar opens the user's own profile screen when the post is
                    // theirs, and the author's introduction otherwise.
                    findViewById(R.id.read_me_context_icon).setOnClickListener(new OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if (post.get("memberId").toString().equals(Application.instance2.getMemberId())) {
                                startActivity(new Intent(ReadMeContextActivity.this, MycontextActivity.class));
                            } else {
                                Intent intent = new Intent(ReadMeContextActivity.this, IntroductionActivity.class);
                                intent.putExtra("id", post.get("memberId").toString());
                                intent.putExtra("nickName", post.get("nickname").toString());
                                startActivity(intent);
                            }
                        }
                    });

                    findViewById(R.id.read_me_context_name).setOnClickListener(new OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if (post.get("memberId").toString().equals(Application.instance2.getMemberId())) {
                                startActivity(new Intent(ReadMeContextActivity.this, MycontextActivity.class));
                            } else {
                                Intent intent = new Intent(ReadMeContextActivity.this, IntroductionActivity.class);
                                intent.putExtra("id", post.get("memberId").toString());
                                intent.putExtra("nickName", post.get("nickname").toString());
                                startActivity(intent);
                            }
                        }
                    });

                    TextView subjectView = findViewById(R.id.read_me_daily);
                    subjectView.setText(post.get("subject").toString());
                    TextView nickNameView = findViewById(R.id.read_me_context_name);
                    nickNameView.setText(post.get("nickname").toString());
                    TextView textView = findViewById(R.id.read_me_context_text);
                    textView.setText(post.get("text").toString());
                    findViewById(R.id.translationss_qa).setVisibility(View.VISIBLE);
                    findViewById(R.id.translationss_qa).setOnClickListener(new OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            new TranslateTask().execute();
                        }
                    });
                    // A share count of "0" shows as blank. An absent count was stored as "", which
                    // is not "0", and is set as the text, so it also ends up blank.
                    String shareCount = post.get("shareCount").toString();
                    if (shareCount != null) {
                        if (!shareCount.equals("0")) {
                            TextView textView1 = findViewById(R.id.readme_text_share_count);
                            textView1.setText(shareCount);
                        } else {
                            TextView textView1 = findViewById(R.id.readme_text_share_count);
                            textView1.setText("");
                        }
                    }
                    TextView timeView = findViewById(R.id.read_me_context_time);
                    timeView.setText(StringUtil.formatFullDateTime(post.get("createTime").toString()));
                    // A positive duration shows the formatted length and keeps the audio row
                    // invisible but still in the layout when the record name is unusable. Without
                    // a duration, the row stays invisible and ReadMeContextActivityUserRecordsTask
                    // is started with this activity.
                    final int second = Integer.parseInt(post.get("second").toString());
                    if (second > 0) {
                        TextView lineView = findViewById(R.id.read_me_context_line);
                        lineView.setText(StringUtil.formatElapsedTime(String.valueOf(second)));
                        hasRecord = true;
                        if (StringUtil.isUsableString(post.get("record").toString())) {
                            findViewById(R.id.read_me_contestsivew).setVisibility(View.VISIBLE);
                        } else {
                            findViewById(R.id.read_me_contestsivew).setVisibility(View.INVISIBLE);
                        }
                    } else {
                        hasRecord = false;
                        new ReadMeContextActivityUserRecordsTask(ReadMeContextActivity.this).execute();
                        findViewById(R.id.read_me_contestsivew).setVisibility(View.INVISIBLE);
                    }

                    // The like button's background follows the server's liked flag; LikeFmrTask
                    // changes it later.
                    if ((Boolean) post.get("liked")) {
                        praiseButton.setBackgroundResource(R.drawable.praise_on);
                    } else {
                        praiseButton.setBackgroundResource(R.drawable.btn_praise_bg);
                    }

                    praiseButton.setOnClickListener(new OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            new LikeFmrTask().execute();
                        }
                    });

                    // Counts of zero or less show as blank, both here and for the comment count
                    // below.
                    int likers = (Integer) post.get("likers");
                    if (likers > 0) {
                        praiseCountView.setText(String.valueOf(likers));
                    } else {
                        praiseCountView.setText("");
                    }

                    int followers = (Integer) post.get("followers");
                    if (followers > 0) {
                        commentCountView.setText(String.valueOf(followers));
                    } else {
                        commentCountView.setText("");
                    }

                    // Loads the author's avatar with Glide, falling back to a bundled drawable
                    // when no usable URL can be built. The size and quality locals do not take
                    // part.
                    String profilePictureFileName = post.get("avatar").toString();
                    Integer width = 85;
                    Integer height = 85;
                    Integer quality = 98;
                    String profilePicUrl = MediaFiles.buildImageUrl(profilePictureFileName);
                    if (StringUtil.isUsableString(profilePicUrl)) {
                        Glide.with(ReadMeContextActivity.this).load(profilePicUrl).into((ImageView) findViewById(R.id.read_me_context_icon));
                    } else {
                        Glide.with(ReadMeContextActivity.this).load(Integer.valueOf(R.drawable.chan_icons)).into((ImageView) findViewById(R.id.read_me_context_icon));
                    }

                    // The thumbnail row stays hidden unless a second image exists; index 1 makes
                    // it visible.
                    findViewById(R.id.read_me_layout).setVisibility(View.GONE);

                    // Image 0 fills the cover at half the screen height, and images 1 to 5 go into
                    // the five thumbnails. For example, three images show the cover, imageOne and
                    // imageTwo. Images past index 5 are still added to imageList but get no view
                    // of their own.
                    JSONArray imageArray = (JSONArray) post.get("images");
                    if (imageArray.length() > 0) {
                        // The list is cleared only when the post has images; onCreate already
                        // emptied it for a post without images.
                        imageList.clear();
                        for (int i = 0; i < imageArray.length(); i++) {
                            HashMap<String, Object> itemModel = new HashMap<>();
                            String imageFileName;
                            try {
                                imageFileName = imageArray.getString(i);
                                itemModel.put("uri", imageFileName);
                                itemModel.put("likeCount", "");
                                imageList.add(itemModel);
                                if (i == 0) {
                                    LinearLayout.LayoutParams layoutParam = (LinearLayout.LayoutParams) coverImageView.getLayoutParams();
                                    layoutParam.height = ScreenUtils.getScreenHeight() / 2;

                                    coverImageView.setLayoutParams(layoutParam);
                                    width = ScreenUtils.getScreenHeight() / 2;
                                    height = ScreenUtils.getScreenHeight();
                                    quality = 90;
                                    String imageUrl = MediaFiles.buildImageUrl(imageFileName);
                                    Glide.with(ReadMeContextActivity.this).load(imageUrl).into(coverImageView);
                                    coverImageView.setVisibility(View.VISIBLE);
                                }
                                if (i == 1) {
                                    findViewById(R.id.read_me_layout).setVisibility(View.VISIBLE);
                                    width = ScreenUtils.getScreenWidth();
                                    height = ScreenUtils.getScreenHeight();
                                    quality = 100;
                                    String imageUrl = MediaFiles.buildImageUrl(imageFileName);
                                    imageOne.setVisibility(View.VISIBLE);
                                    if (StringUtil.isUsableString(imageUrl)) {
                                        Glide.with(ReadMeContextActivity.this).load(imageUrl).into(imageOne);
                                    }
                                }
                                if (i == 2) {
                                    imageTwo.setVisibility(View.VISIBLE);
                                    width = ScreenUtils.getScreenWidth();
                                    height = ScreenUtils.getScreenHeight();
                                    quality = 100;
                                    String imageUrl = MediaFiles.buildImageUrl(imageFileName);
                                    if (StringUtil.isUsableString(imageUrl)) {
                                        Glide.with(ReadMeContextActivity.this).load(imageUrl).into(imageTwo);
                                    }
                                }
                                if (i == 3) {
                                    imageThree.setVisibility(View.VISIBLE);
                                    width = ScreenUtils.getScreenWidth();
                                    height = ScreenUtils.getScreenHeight();
                                    quality = 100;
                                    String imageUrl = MediaFiles.buildImageUrl(imageFileName);
                                    Glide.with(ReadMeContextActivity.this).load(imageUrl).into(imageThree);
                                }
                                if (i == 4) {
                                    imageFour.setVisibility(View.VISIBLE);
                                    width = ScreenUtils.getScreenWidth();
                                    height = ScreenUtils.getScreenHeight();
                                    quality = 100;
                                    String imageUrl = MediaFiles.buildImageUrl(imageFileName);
                                    if (StringUtil.isUsableString(imageUrl)) {
                                        Glide.with(ReadMeContextActivity.this).load(imageUrl).into(imageFour);
                                    }
                                }
                                if (i == 5) {
                                    imageFive.setVisibility(View.VISIBLE);
                                    width = ScreenUtils.getScreenWidth();
                                    height = ScreenUtils.getScreenHeight();
                                    quality = 100;
                                    String imageUrl = MediaFiles.buildImageUrl(imageFileName);
                                    if (StringUtil.isUsableString(imageUrl)) {
                                        Glide.with(ReadMeContextActivity.this).load(imageUrl).into(imageFive);
                                    }
                                }
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        }
                    } else {
                        coverImageView.setVisibility(View.GONE);
                    }

                    // A new adapter is made on each load over the same items list. It gets the
                    // post id and the handler so that its rows can select or delete comments
                    // through messages 865 and 99999.
                    commentAdapter = new ReadMeAdapter2(ReadMeContextActivity.this, items);
                    commentAdapter.mainId = readMeId;
                    commentAdapter.handler = handler;
                    commentListView.setAdapter(commentAdapter);

                    findViewById(R.id.read_me_submit).setOnClickListener(new OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // The author of the post adds a comment right here, and an empty or
                            // blank entry only shows a toast. Everyone else is sent to
                            // ReadMeComments for this post.
                            if (post.get("memberId").toString().equals(Application.instance2.getMemberId())) {
                                EditText commentEdit = findViewById(R.id.read_me_submit);
                                String commentText = commentEdit.getText().toString().trim();
                                if (StringUtil.isUsableString(commentText)) {
                                    new AddFmrCommentTask().execute();
                                } else {
                                    showToastResource(R.string.Pleaseenteracomment);
                                }
                            } else {
                                Intent intent = new Intent(ReadMeContextActivity.this, ReadMeComments.class);
                                intent.putExtra("id", post.get("id").toString());
                                intent.putExtra("mainid", readMeId);
                                startActivity(intent);
                            }
                        }
                    });

                    // startType is cleared before the activity starts, so the practice list opens
                    // only on the first successful load of this screen.
                    if (StringUtil.isUsableString(startType)) {
                        startType = "";
                        Intent intent = new Intent(ReadMeContextActivity.this, PronunciatioPnracticeListActivity.class);
                        intent.putExtra("id", post.get("id").toString());
                        intent.putExtra("langName", post.get("langName").toString());
                        intent.putExtra("images", post.get("images").toString());
                        intent.putExtra("second", post.get("second").toString());
                        intent.putExtra("record", post.get("record").toString());
                        intent.putExtra("text", post.get("text").toString());
                        startActivity(intent);
                    }

                    // Opens the practice list with the post's id, language, images, duration,
                    // recording and text; these are the same extras the one-shot launch above
                    // passes.
                    findViewById(R.id.huati_icon_layout).setOnClickListener(new OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            Intent intent = new Intent(ReadMeContextActivity.this, PronunciatioPnracticeListActivity.class);
                            intent.putExtra("id", post.get("id").toString());
                            intent.putExtra("langName", post.get("langName").toString());
                            intent.putExtra("images", post.get("images").toString());
                            intent.putExtra("second", post.get("second").toString());
                            intent.putExtra("record", post.get("record").toString());
                            intent.putExtra("text", post.get("text").toString());
                            startActivity(intent);
                        }
                    });

                    // Loads the next page of recordings without resetting; CommentListTask then
                    // overwrites pageNo with the page the server reports.
                    findViewById(R.id.dynamic_detailed_more).setOnClickListener(new OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            pageNo++;
                            loadComments(false);
                        }
                    });

                    dismissProgress();

                    // A total above 10 shows the more button and sets pageNo to total / 10 + 1.
                    // For example, "25" gives 3, while "10" or less leaves the pageNo from the
                    // response. The first comment load then runs with needsReset true.
                    if (StringUtil.isUsableString(totalPages)) {
                        int total = Integer.parseInt(totalPages);
                        if (total > 10) {
                            findViewById(R.id.dynamic_detailed_more).setVisibility(View.VISIBLE);
                            pageNo = total / 10 + 1;
                        }
                    }

                    loadComments(true);
                } catch (JSONException e) {
                    dismissProgress();
                }
            }

            @Override
            public void work(Subscriber subscriber) throws Throwable {
                MemberInteractor memberInteractor = SingletonCache.getInstance(MemberInteractor.class);
                subscriber.onNext(memberInteractor.getFmreadDetail(fmrId, followId));
            }
        }.execute();
    }

    @Override
    public void onResume() {
        super.onResume();
        MobclickAgent.onPageStart("ReadMeContextActivity");
        MobclickAgent.onResume(this);
        // Another detail screen may have replaced the shared statics while this one was in the
        // background, so they are pointed back at this instance's values before any reload.
        readMeId = ownReadMeId;
        imageList = ownImageList;
        if (needsReload) {
            needsReload = false;
            loadDetail(readMeId);
        }
        // This screen closes itself whenever ChatHomeActivity's firstLoad flag is set.
        if (ChatHomeActivity.firstLoad) {
            finish();
        }
    }

    /**
     * Packs the post id, the fixed type "FOLLOWMEREAD" and the download URL of fileName into JSON
     * and passes the text to startFloatWindow. A JSONException is only printed, so the window
     * still receives whatever fields were already added.
     */
    public final void sendFollowMessage(String fileName) {
        JSONObject txtMsgObj = new JSONObject();

        try {
            txtMsgObj.put("id", readMeId);
            txtMsgObj.put("type", "FOLLOWMEREAD");
            String url = MediaFiles.toDownloadUrl(fileName);
            txtMsgObj.put("url", url);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        startFloatWindow(txtMsgObj.toString());
    }

    /**
     * On page 1 the "more" button is hidden before the request. The list holds the members'
     * recordings of the post, the rows ReadMeAdapter2 shows; needsReset marks the first load.
     */
    public final synchronized void loadComments(boolean needsReset) {
        if (pageNo == 1) {
            findViewById(R.id.dynamic_detailed_more).setVisibility(View.GONE);
        }
        new ReadMeContextActivityCommentPageTask(this, needsReset).execute();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Setting the flag makes the next detail screen that resumes reload its post.
        needsReload = true;
        if (audioPlayer != null) {
            // The audio keeps playing into the photo viewer for the same reason as in onPause.
            if (audioPlayer.playing && !PhotoActivity.isVisible) {
                audioPlayer.stop();
            }
        }

        // Asks CreateReadMeComments to refresh its list the next time it checks the flag.
        CreateReadMeComments.isListRefreshNeeded = true;
    }

    @Override
    public void onClick(View v) {
        // The cover maps to index 0 and the thumbnails to 1 through 5, which matches the order of
        // imageList rows built in loadDetail.
        switch (v.getId()) {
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
            case R.id.read_me_context_more:
                showDialog(v);
                break;
            default:
                break;
        }
    }

    /**
     * Starts PhotoActivity at the given index, passed as a string, after setting its static fields
     * to this post's id, the FOLLOWMEREAD tag and the author's member id. isVisible is set to true
     * before the start so that this screen's onPause keeps the audio playing.
     */
    private void openPhoto(int picCounter) {
        Intent intent = new Intent(this, PhotoActivity.class);
        intent.putExtra("index", String.valueOf(picCounter));
        PhotoActivity.imagePath = readMeId;
        PhotoActivity.imageUrl = "FOLLOWMEREAD";
        intent.putExtra("tag", "ReadMeContextActivity");
        PhotoActivity.imageName = post.get("memberId").toString();
        PhotoActivity.isVisible = true;
        startActivity(intent);
    }

    /**
     * Sends hidePost for the given post as the fmr feed type. On success it flips postHidden so
     * that showDialog offers the opposite action next time; on failure it toasts the server's
     * data.
     */
    private class HideUserEssaysTask extends RxTask {
        private String readmeId;

        HideUserEssaysTask(String readmeId) {
            this.readmeId = readmeId;
        }

        @Override
        public void onResult(Object result) {
            Result rootResult = (Result) result;
            dismissProgress();
            if (rootResult.success) {
                postHidden = !postHidden;
            } else {
                showToast(rootResult.data + "");
            }
        }

        @Override
        public void work(Subscriber subscriber) throws Throwable {
            MemberInteractor memberInteractor = SingletonCache.getInstance(MemberInteractor.class);
            subscriber.onNext(memberInteractor.hidePost(readmeId, Constants.FeedType.fmr.name()));
        }
    }

    /**
     * Sends saveFavorite for the feed id and type. On success it flips the post's isFavorite
     * entry, which the next showDialog reads for its label and confirmation.
     */
    private class BookmarkFeedTask extends RxTask {
        private String feedId;
        private String feedType;

        BookmarkFeedTask(String feedId, String feedType) {
            this.feedId = feedId;
            this.feedType = feedType;
        }

        @Override
        public void onResult(Object result) {
            Result rootResult = (Result) result;
            dismissProgress();
            if (rootResult.success) {
                boolean isFavorite = (Boolean) post.get("isFavorite");
                post.put("isFavorite", !isFavorite);
            } else {
                showToast(rootResult.data + "");
            }
        }

        @Override
        public void work(Subscriber subscriber) throws Throwable {
            MemberInteractor memberInteractor = SingletonCache.getInstance(MemberInteractor.class);
            subscriber.onNext(memberInteractor.saveFavorite(feedId, feedType));
        }
    }

    /**
     * Likes or unlikes the current post through likeFmread on the static readMeId. On success it
     * flips liked and adjusts likers by one, based on the value from before the flip; nothing
     * happens on failure.
     */
    private class LikeFmrTask extends RxTask {

         LikeFmrTask() {
        }

        @Override
        public void onResult(Object result) {
            Result rootResult = (Result) result;

            if (rootResult.success) {
                boolean liked = (Boolean) post.get("liked");
                post.put("liked", !liked);
                // Unliking lowers the count; for example, 1 becomes 0 and the count view turns
                // blank.
                if (liked) {

                    int likersCount = (Integer) post.get("likers") - 1;
                    post.put("likers", likersCount);

                    praiseButton.setBackgroundResource(R.drawable.btn_praise_bg);

                    if (likersCount > 0) {
                        praiseCountView.setText(String.valueOf(likersCount));
                    } else {
                        praiseCountView.setText("");
                    }
                } else {

                    // Liking raises the count; for example, 0 becomes 1, which is always shown
                    // because it is positive.
                    int likersCount = (Integer) post.get("likers") + 1;
                    post.put("likers", likersCount);

                    praiseButton.setBackgroundResource(R.drawable.praise_on);

                    praiseCountView.setText(String.valueOf(likersCount));
                }
            }
        }

        @Override
        public void work(Subscriber subscriber) throws Throwable {
            MemberInteractor repositoryInteractor = SingletonCache.getInstance(MemberInteractor.class);
            subscriber.onNext(repositoryInteractor.likeFmread(readMeId));
        }
    }

    /**
     * Posts the text of the input field as a comment on the post. On success it appends a local
     * row built from the user's own avatar and member id, with the server's returned data as the
     * row id, then clears the input and adds one to the comment count.
     */
    private class AddFmrCommentTask extends RxTask {
        @Override
        public void onResult(Object result) {
            Result rootResult  = (Result) result;
            if (rootResult.success) {
                HashMap<String, Object> itemModel = new HashMap<>();
                itemModel.put("avatar", Application.instance2.getAvatar());
                EditText commentText = findViewById(R.id.read_me_submit);
                // The text is read before the field is cleared, so the local row holds the comment
                // that was just sent.
                itemModel.put("text", commentText.getText().toString().trim());
                commentText.setText("");

                itemModel.put("nickName", "");
                itemModel.put("id", rootResult.data);
                itemModel.put("record", "");
                itemModel.put("createTime", "刚刚");
                itemModel.put("second", 0);
                itemModel.put("replyName", "");

                itemModel.put("liked", false);
                itemModel.put("likers", 0);
                itemModel.put("memberId", Application.instance2.getMemberId());
                items.add(itemModel);
                commentAdapter.notifyDataSetChanged();
                int followers = (Integer) post.get("followers") + 1;
                post.put("followers", followers);
                commentCountView.setText(String.valueOf(followers));
            }
        }

        @Override
        public void work(Subscriber subscriber) throws Throwable {
            EditText commentText = findViewById(R.id.read_me_submit);
            String replyId = "";
            MemberInteractor repositoryInteractor = SingletonCache.getInstance(MemberInteractor.class);
            // Sends the trimmed input with a fixed 0 and an empty reply id, so this is a top-level
            // comment rather than a reply.
            subscriber.onNext(repositoryInteractor.addFmreadComment(post.get("id").toString(), commentText.getText().toString().trim(), 0, replyId));
        }
    }

    /**
     * Fetches one page of recordings for the current post with the current pageNo and pageSize and
     * appends the rows to items without clearing them. needsReset only decides whether the
     * progress is dismissed here.
     */
    private class CommentListTask extends RxTask {
        private boolean needsReset;

        CommentListTask(boolean needsReset) {
            this.needsReset = needsReset;
        }

        @Override
        public void onResult(Object result) {
            Result rootResult  = (Result) result;

            if (!needsReset) {
                dismissProgress();
            }

            if (!rootResult.success) {
                return;
            }

            try {
                JSONObject json = new JSONObject(rootResult.data.toString());

                // The server's pageNo replaces the local cursor, so the next "more" click
                // continues from the page the server reports.
                pageNo = json.getInt("pageNo");

                JSONArray array = json.getJSONArray("datas");
                if (array.length() > 0) {
                    for (int i = 0; i < array.length(); i++) {
                        HashMap<String, Object> itemModel = new HashMap<>();
                        JSONObject obj = array.getJSONObject(i);
                        itemModel.put("avatar", obj.getString("avatar"));
                        itemModel.put("text", obj.getString("text"));
                        itemModel.put("nickName", obj.getString("nickname"));
                        itemModel.put("id", obj.getString("id"));
                        itemModel.put("record", obj.getString("record"));
                        itemModel.put("createTime", obj.getString("createTime"));
                        itemModel.put("second", obj.getInt("second"));
                        itemModel.put("replyName", obj.getString("replyName"));
                        itemModel.put("memberId", obj.getString("memberId"));
                        itemModel.put("liked", obj.getBoolean("liked"));
                        itemModel.put("likers", obj.getInt("likers"));
                        items.add(itemModel);
                    }
                }

                // Any JSONException is swallowed, and the rows that were already added in this
                // pass stay in items.
                commentAdapter.notifyDataSetChanged();


            } catch (JSONException e) {
            }
        }

        @Override
        public void work(Subscriber subscriber) throws Throwable {
            MemberInteractor repositoryInteractor = SingletonCache.getInstance(MemberInteractor.class);
            subscriber.onNext(repositoryInteractor.GETPGetfmrComments(post.get("id").toString(), 0, pageNo, pageSize));
        }
    }

    /**
     * Loads other members' recordings for the given post. It shows or hides the langContent text
     * and replaces matchList only when rows came back. The adapter is notified on both the parsed
     * path and the JSON-error path.
     */
    private class GETMattchVoiceTask extends RxTask {
        private String fmrId;

        GETMattchVoiceTask(String fmrId) {
            this.fmrId = fmrId;
        }

        @Override
        public void onResult(Object result) {
            Result rootResult = (Result) result;
            dismissProgress();
            if (rootResult.success) {
                try {
                    JSONObject json = new JSONObject(rootResult.data.toString());
                    TextView langContent = findViewById(R.id.text_userrrr_chart);
                    if (StringUtil.isUsableString(json.getString("langContent"))) {
                        langContent.setVisibility(View.VISIBLE);
                        langContent.setText(json.getString("langContent"));
                    } else {
                        langContent.setVisibility(View.GONE);
                    }
                    JSONArray array = json.getJSONArray("datas");
                    if (array.length() > 0) {
                        matchList.clear();
                        for (int i = 0; i < array.length(); i++) {
                            HashMap<String, Object> itemModel = new HashMap<>();
                            JSONObject obj = array.getJSONObject(i);
                            itemModel.put("id", obj.getString("id"));
                            itemModel.put("record", obj.getString("record"));
                            itemModel.put("nickname", obj.getString("nickname"));
                            itemModel.put("avatar", obj.getString("avatar"));
                            itemModel.put("second", obj.getInt("second"));
                            matchList.add(itemModel);
                        }
                    }
                    matchAdapter.notifyDataSetChanged();
                } catch (JSONException e) {
                    matchAdapter.notifyDataSetChanged();
                }
            }
        }

        @Override
        public void work(Subscriber subscriber) throws Throwable {
            MemberInteractor memberInteractor = SingletonCache.getInstance(MemberInteractor.class);
            subscriber.onNext(memberInteractor.getfmrUsersRecord(fmrId, 0));
        }

    }

    /**
     * Sends the current text of the post view to translateText. On success it reveals a
     * translation button that later posts the result to handler code 2454; on failure it toasts
     * the server's data.
     */
    private class TranslateTask extends RxTask {
        @Override
        public void onResult(Object result) {
            Result rootResult = (Result) result;
            dismissProgress();
            if (rootResult.success) {
                findViewById(R.id.translations_qa).setVisibility(View.VISIBLE);
                findViewById(R.id.translations_qa).setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Message msg = handler.obtainMessage(2454);
                        // The translation is captured from this task's result, so every press of
                        // the button shows the same text again.
                        msg.obj = (String) rootResult.data;
                        msg.sendToTarget();
                    }
                });
            } else {
                showToast(rootResult.data + "");
            }
        }

        @Override
        public void work(Subscriber subscriber) throws Throwable {
            TextView dateView = findViewById(R.id.read_me_context_text);
            MemberInteractor memberInteractor = SingletonCache.getInstance(MemberInteractor.class);
            subscriber.onNext(memberInteractor.translateText(dateView.getText().toString().trim()));
        }
    }

    /**
     * Deletes one comment of the post on the server and only shows a toast. The row has already
     * been removed from items by handler case 99999 before this request runs.
     */
    private class CommentDeleteTask extends RxTask {
        private String fmrId;
        private String commentId;

        CommentDeleteTask(String fmrId, String commentId) {
            this.fmrId = fmrId;
            this.commentId = commentId;
        }

        @Override
        public void onResult(Object result) {
            Result rootResult = (Result) result;
            if (rootResult.success) {
                showToastResource(R.string.Comments_Deleted);
            } else {
                showToast(rootResult.data + "");
            }
        }

        @Override
        public void work(Subscriber subscriber) throws Throwable {
            MemberInteractor repositoryInteractor = SingletonCache.getInstance(MemberInteractor.class);
            subscriber.onNext(repositoryInteractor.deleteFmFollowComment(fmrId, commentId));
        }
    }

    /**
     * Requests the language-match list with empty filters, page 1 and size 1000; the result is
     * used only to show a toast on failure.
     */
    private class GETLangMatchTask extends RxTask {
        @Override
        public void onResult(Object result) {
            Result rootResult = (Result) result;
            if (!rootResult.success) {
                showToast(rootResult.data + "");
            }
        }

        @Override
        public void work(Subscriber subscriber) throws Throwable {
            MemberInteractor repositoryInteractor = SingletonCache.getInstance(MemberInteractor.class);
            subscriber.onNext(repositoryInteractor.getLangToMatch("", "", 1, 1000));
        }
    }

    // Receives messages from the comment adapter and from this screen's dialogs
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            // The handler is a field initialized when the activity is constructed, so it already
            // exists when onCreate and loadDetail pass it to the adapters.
            switch (msg.what) {
                case 898:
                    if (audioPlayer.playing) {
                        audioPlayer.stop();
                    }
                    break;
                case 99999:
                    // Starts the server delete and removes the row from the list at once, without
                    // waiting for the result. It relies on case 865 having set selectedItem and
                    // selectedPosition first.
                    new CommentDeleteTask(post.get("id").toString(), selectedItem.get("id").toString()).execute();
                    items.remove(selectedPosition);
                    commentAdapter.notifyDataSetChanged();
                    break;
                case 99996:

                    new DeleteFmrTask(post.get("id").toString()).execute();
                    break;
                case 2454:
                    showCopyTranslationDialog(msg.obj.toString());
                    break;
                case 865:
                    // The adapter sends the tapped comment row as obj and its position as arg1;
                    // both are kept for a later delete and then the comment dialog opens.
                    selectedItem = (HashMap<String, Object>) msg.obj;
                    selectedPosition = msg.arg1;
                    dialogComment(selectedItem);
                    break;
                case 98989899:
                    startFloatWindow(msg.obj.toString());
                    break;
            }
        }
    };

    /**
     * Shows the options dialog for one comment row. A blank "summary" hides the translate row, the
     * delete separator and the report area. The delete row stays only for the user's own comments
     * and goes through handler case 99999. Report sends the comment's author, the post id and the
     * comment id.
     */
    private void dialogComment(HashMap<String, Object> itemModel) {

        AlertDialog.Builder builder = new AlertDialog.Builder(ReadMeContextActivity.this);
        final AlertDialog dialog = builder.create();
        dialog.setCanceledOnTouchOutside(true);
        dialog.show();

        Window window = dialog.getWindow();
        window.setContentView(R.layout.dynamic_dialog_activity);
        String text = itemModel.get("summary").toString();

        if (!StringUtil.isUsableString(text)) {
            View layout4 = window.findViewById(R.id.translationss);
            layout4.setVisibility(View.GONE);
            View layout3 = window.findViewById(R.id.delete_view);
            layout3.setVisibility(View.GONE);
            View layout5 = window.findViewById(R.id.delete_report_viewws);
            layout5.setVisibility(View.GONE);
        } else {
            View layout4 = window.findViewById(R.id.translationss);
            layout4.setVisibility(View.VISIBLE);
        }
        View layout4 = window.findViewById(R.id.translationss);
        layout4.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                // The summary is sent as obj with code 2454, the same path the post translation
                // uses, so the copy/translate dialog opens for it.
                Message msg = handler.obtainMessage(2454, text);
                msg.sendToTarget();
            }
        });
        if (!itemModel.get("memberId").toString().equals(Application.instance2.getMemberId())) {
            View layout2 = window.findViewById(R.id.delete);
            layout2.setVisibility(View.GONE);
            View viewee = window.findViewById(R.id.delete_view);
            viewee.setVisibility(View.GONE);
        }
        View layout2 = window.findViewById(R.id.delete);
        layout2.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {

                dialog.dismiss();
                Message msg = handler.obtainMessage(99999);
                msg.sendToTarget();
            }
        });
        View layout5 = window.findViewById(R.id.delete_report);
        layout5.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(ReadMeContextActivity.this, DynamicReportActivity.class);
                intent.putExtra("toId", itemModel.get("memberId").toString());
                intent.putExtra("auditObjectType", Constants.EssayAuditObjectType.comment.getValue());
                intent.putExtra("firstId", post.get("id").toString());
                intent.putExtra("secondId", itemModel.get("id").toString());
                intent.putExtra("thirdId", "");
                intent.putExtra("text", "");
                intent.putExtra("imgUrl", "");
                intent.putExtra("audioUrl", "");
                startActivity(intent);
                dialog.dismiss();
            }
        });
    }

    /**
     * Deletes the whole post through delFmreadEssay. On success it toasts and closes the screen;
     * on failure it toasts the server's data and stays open.
     */
    private class DeleteFmrTask extends RxTask {
        private String fmrId;

        DeleteFmrTask(String fmrId) {
            this.fmrId = fmrId;
        }

        @Override
        public void onResult(Object result) {
            Result rootResult = (Result) result;
            if (rootResult.success) {
                showToastResource(R.string.library_deleted_successfully);
                finish();
            } else {
                showToast(rootResult.data + "");
            }
        }

        @Override
        public void work(Subscriber subscriber) throws Throwable {
            MemberInteractor memberInteractor = SingletonCache.getInstance(MemberInteractor.class);
            subscriber.onNext(memberInteractor.delFmreadEssay(fmrId));
        }
    }
}
