/*
 * Shows one read-aloud contest entry to a guest. onCreate starts two independent background tasks.
 * The first fetches the entry's detail and fills the header, vote count, comment count, voter
 * avatars and audio row. The second fetches the entry's comments into the comments list that the
 * adapter displays. The avatar, praise button, send button and a long press on the entry all open
 * the login screen instead of acting. The audio row builds a small JSON request and passes it to
 * startFloatWindow, inherited from the base activity.
 */
package com.garvira.talkeer.presentation.view.activity.tourist.match;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.garvira.framework.api.MemberInteractor;
import com.garvira.framework.api.SingletonCache;
import com.garvira.framework.model.Result;
import com.garvira.talkeer.util.CommonUtils;
import com.garvira.framework.util.DateUtil;
import com.garvira.framework.util.MediaFiles;
import com.garvira.framework.util.RxTask;
import com.garvira.talkeer.R;
import com.garvira.talkeer.presentation.view.activity.TalkeerBaseActivity;
import com.garvira.talkeer.presentation.view.activity.match.MatchDetailContextActivity;
import com.garvira.talkeer.presentation.view.activity.misc.LoginActivity;
import com.garvira.talkeer.presentation.view.adapter.CommentAdapter2;
import com.garvira.talkeer.presentation.view.widget.MyListView;
import com.garvira.talkeer.util.MentionSpan;
import com.garvira.talkeer.util.NetworkUtil;
import com.garvira.talkeer.util.TimeFormatter;
import com.garvira.talkeer.util.ToastUtils;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import rx.Subscriber;

public class TouriMatchDetailContextActivity extends TalkeerBaseActivity {

    MyListView listView;
    /**
     * The adapter is built on this exact list, so the comments task refills it in place rather
     * than replacing it.
     */
    List<JSONObject> comments = new ArrayList<>();
    TextView praiseCountView, commentCountView;

    CommentAdapter2 adapter;
    /**
     * Static, so it holds the id of whichever instance was created last. The comments task reads
     * it only when its work runs.
     */
    public static String matchId = "";
    /**
     * Assigned only after the detail request succeeds and parses; the audio row's click listener
     * reads it later.
     */
    JSONObject detail;

    ImageView avatarView;
    EditText commentEdit;
    Button praiseButton;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_match_detail_context);
        setTitle(R.string.ReadAloudContest);
        // Taken from the "id" extra of the launching intent; it is null when that extra is absent.
        matchId = getIntent().getStringExtra("id");
        adapter = new CommentAdapter2(this, comments);
        // Messages the adapter posts arrive at the handler declared below.
        adapter.handler = handler;
        avatarView = (ImageView) findViewById(R.id.personal_center_image);
        commentEdit = (EditText) findViewById(R.id.dynamic_edit_text);
        praiseCountView = (TextView) findViewById(R.id.praise_count);
        commentCountView = (TextView) findViewById(R.id.dinmic_layout_comments);
        praiseButton = (Button) findViewById(R.id.dinamic_praise);
        listView = (MyListView) findViewById(R.id.read_me_comments_listview);
        listView.setAdapter(adapter);
        // The local copy fixes the id at this moment for the detail request.
        final String id = matchId;
        new RxTask<String>() {
            @Override
            public void work(Subscriber<? super String> s) throws Throwable {
                Result result = SingletonCache.getInstance(MemberInteractor.class).getGuestPracticeDetail(id);
                // result.data is read only on success; otherwise null is passed to onResult.
                s.onNext(result.success ? result.data.toString() : null);
            }

            @Override
            public void onResult(String s) {

                if (CommonUtils.isUsableString(s)) {
                    try {
                        // Each getString or getJSONArray below throws JSONException on a missing
                        // key, which jumps to the catch at the end. Views after the failing key
                        // then keep their layout defaults.
                        detail = new JSONObject(s);
                        //姓名
                        ((TextView) findViewById(R.id.read_me_comments_name)).setText(detail.getString("nickname"));
                        //头像
                        String url = MediaFiles.buildImageUrl(detail.getString("avatar").toString());
                        // Stored in a field for later use; this activity does not read it again.
                        contestId = detail.getString("contestId");
                        Glide.with(TouriMatchDetailContextActivity.this).load(url).into((ImageView) findViewById(R.id.read_me_context_item_icon));
                        // A guest tapping the author's avatar is sent to login.
                        findViewById(R.id.read_me_context_item_icon).setOnClickListener(
                                new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        Intent intent = new Intent(TouriMatchDetailContextActivity.this, LoginActivity.class);
                                        startActivity(intent);
                                    }
                                }
                        );
                        //时间
                        ((TextView) findViewById(R.id.read_me_context_item_time)).setText(TimeFormatter.formatRelativeTime(Long.valueOf(Long.parseLong(detail.getString("createTime").toString()))));
                        //音长
                        String second = detail.getString("second");
                        // The duration row is shown only when "second" parses to a positive int.
                        // For example, "12" shows 12 followed by a quote mark, while "0" or an
                        // unusable string hides the row.
                        if (CommonUtils.isUsableString(second)) {
                            if (Integer.parseInt(second) > 0) {
                                findViewById(R.id.relayoutvie_layout).setVisibility(View.VISIBLE);
                                ((TextView) findViewById(R.id.dinamic_layout_voidov)).setText(detail.getString("second") + "“");
                            } else {
                                findViewById(R.id.relayoutvie_layout).setVisibility(View.GONE);
                            }
                        } else {
                            findViewById(R.id.relayoutvie_layout).setVisibility(View.GONE);
                        }
                        // contestEnded becomes true when the remaining-time text built from
                        // contestEndTime comes back unusable. Nothing here sets it back to false.
                        if (!CommonUtils.isUsableString(DateUtil.formatTimeUntilDate(CommonUtils.formatFullDateTime(detail.getString("contestEndTime"))))) {
                            contestEnded = true;
                        }
                        findViewById(R.id.match_lieanr_views).setOnLongClickListener(new View.OnLongClickListener() {
                            @Override
                            public boolean onLongClick(View v) {
                                Intent intent = new Intent(TouriMatchDetailContextActivity.this, LoginActivity.class);
                                startActivity(intent);
                                // Returning false leaves the long press unconsumed.
                                return false;
                            }
                        });
                        praiseButton.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                Intent intent = new Intent(TouriMatchDetailContextActivity.this, LoginActivity.class);
                                startActivity(intent);
                            }
                        });

                        // A positive vote amount is shown as its number, for example "3" shows 3.
                        // Zero or an unusable string leaves the count blank.
                        String praise = detail.getString("voteAmount").toString();
                        if (CommonUtils.isUsableString(praise)) {
                            int agreeInt = Integer.parseInt(praise);
                            if (agreeInt > 0) {
                                praiseCountView.setText(String.valueOf(agreeInt));
                            } else {
                                praiseCountView.setText("");
                            }
                        } else {
                            praiseCountView.setText("");
                        }
                        // The comment count is shown as received unless it is exactly "0", which
                        // shows blank.
                        String comment = detail.getString("comments").toString();
                        if (comment != null) {
                            if (!comment.equals("0")) {
                                commentCountView.setText(comment);
                            } else {
                                commentCountView.setText("");
                            }
                        }
                        JSONArray votes = detail.getJSONArray("votes");
                        //头像投票
                        if (votes.length() > 0) {
                            findViewById(R.id.layout_winners).setVisibility(View.VISIBLE);
                            // There are ten fixed avatar slots. Votes map to slots by index, so
                            // only the first ten entries are shown.
                            ImageView[] images = {
                                    (ImageView) findViewById(R.id.imge_11),
                                    (ImageView) findViewById(R.id.imge_22),
                                    (ImageView) findViewById(R.id.imge_33),
                                    (ImageView) findViewById(R.id.imge_44),
                                    (ImageView) findViewById(R.id.imge_55),
                                    (ImageView) findViewById(R.id.imge_66),
                                    (ImageView) findViewById(R.id.imge_77),
                                    (ImageView) findViewById(R.id.imge_88),
                                    (ImageView) findViewById(R.id.imge_99),
                                    (ImageView) findViewById(R.id.imge_100)
                            };
                            // Every slot is hidden first so the loop below reveals only as many as
                            // there are votes. For example, 3 votes show slots 0 to 2, and 7 to 9
                            // stay invisible. INVISIBLE keeps the slots' space in the row.
                            for (int i = 0; i < 10; i++) {
                                images[i].setVisibility(View.INVISIBLE);
                            }
                            for (int i = 0; i < Math.min(votes.length(), images.length); i++) {
                                images[i].setVisibility(View.VISIBLE);
                                String url1 = MediaFiles.buildImageUrl(votes.getJSONObject(i).getString("avatar"));
                                Glide.with(TouriMatchDetailContextActivity.this).load(url1).into(images[i]);
                            }
                        } else {
                            findViewById(R.id.layout_winners).setVisibility(View.GONE);
                        }
                        //点击添加音频浮窗
                        findViewById(R.id.relayoutvie_layout).setOnClickListener(
                                new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                         // The playback request is built only when the network is
                                         // reported available; otherwise a toast explains why
                                         // nothing plays.
                                         if (NetworkUtil.isNetworkAvailable()) {
                                    // The two try blocks are separate, so a missing "record"
                                    // leaves Audio null but still lets the id, type and url be
                                    // written.
                                    String Audio = null;
                                    try {
                                        Audio = detail.getString("record");
                                    } catch (JSONException e) {
                                        e.printStackTrace();
                                    }
                                    JSONObject paly = new JSONObject();
                                    try {
                                        // Sets the static practiceId on
                                        // MatchDetailContextActivity, so state shared with that
                                        // screen changes before playback starts.
                                        MatchDetailContextActivity.practiceId = detail.getString("id").toString();
                                        paly.put("id", detail.getString("id").toString());
                                        paly.put("type", "MATCHLIST");
                                        String playurl = MediaFiles.toDownloadUrl(Audio);
                                        paly.put("url", playurl);
                                    } catch (JSONException e) {
                                        e.printStackTrace();
                                    }
                                    // Receives a JSON string with id, type and url. If a put
                                    // failed, only the keys written before it are present.
                                    startFloatWindow(paly.toString());
                                } else {
                                    ToastUtils.showLongToast(getString(R.string.tip_network_offline));
                                }
                                    }
                                }
                        );
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            }
        }.execute();

        new RxTask<String>() {
            @Override
            public void work(Subscriber<? super String> s) throws Throwable {
                // Reads the static matchId at run time, not the copy taken for the detail task.
                Result result = SingletonCache.getInstance(MemberInteractor.class).getGuestPracticeCommentsCard(matchId);

                s.onNext(result.success ? result.data.toString() : null);
            }

            @Override
            public void onResult(String list) {
                if (CommonUtils.isUsableString(list)) {
                    try {
                        JSONArray array = new JSONArray(list);
                        // Cleared and refilled in place, so the adapter keeps its reference. A
                        // failed or unparsable response skips this and leaves the old comments
                        // showing.
                        comments.clear();
                        for (int i = 0; i < array.length(); i++) {
                            comments.add(array.getJSONObject(i));
                        }
                        // The adapter is attached again before notifyDataSetChanged.
                        listView.setAdapter(adapter);
                        adapter.notifyDataSetChanged();
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            }
        }.execute();
        // Sending a comment requires login, so the send button only opens the login screen.
        findViewById(R.id.dynamic_sends).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(TouriMatchDetailContextActivity.this, LoginActivity.class);
                startActivity(intent);
            }
        });

        // Keeps MentionSpans whole: any edit that lands inside or over a mention removes that
        // mention's span.
        commentEdit.addTextChangedListener(new TextWatcher() {

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                // count == 0 means pure insertion at start. The start checks ensure characters
                // exist on both sides of the cursor.
                if (count == 0) {
                    if (after > 0 && start != 0 && start != s.length()) {
                        MentionSpan[] spans = commentEdit.getText().getSpans(start - 1, start, MentionSpan.class);
                        MentionSpan[] currentSpans = commentEdit.getText().getSpans(start, start + 1, MentionSpan.class);

                        for (MentionSpan span : spans) {
                            for (MentionSpan currentSpan : currentSpans) {
                                // A span found on both the character before and the character
                                // after the cursor means text is being typed inside one mention.
                                // For example, with a span over "@Ann" at 0..4, inserting at 2
                                // finds it in both ranges and removes it.
                                if (span.equals(currentSpan)) {
                                    commentEdit.getText().removeSpan(span);
                                }
                            }
                        }
                    }
                } else if (count > 0) {
                    // Deleting or replacing count characters removes every MentionSpan that
                    // overlaps the affected range, even partly.
                    MentionSpan[] spans = commentEdit.getText().getSpans(start, start + count, MentionSpan.class);
                    for (MentionSpan span : spans) {
                        commentEdit.getText().removeSpan(span);
                    }
                }
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
    }
    /**
     * Both fields are written only by the detail task's onResult.
     */
    boolean contestEnded = false;
    String contestId = "";
    /**
     * Handles messages posted by the adapter. The switch has no cases, so each message gets only
     * the base handling.
     */
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {

            }
        }
    };

    @Override
    public void onPause() {
        super.onPause();
        // Page timing ends before the session pause is recorded, mirroring the start order in
        // onResume.
        MobclickAgent.onPageEnd("TouriMatchDetailContextActivity");
        MobclickAgent.onPause(this);
    }

    @Override
    public void onResume() {
        super.onResume();
        MobclickAgent.onPageStart("TouriMatchDetailContextActivity");
        MobclickAgent.onResume(this);
    }
}
