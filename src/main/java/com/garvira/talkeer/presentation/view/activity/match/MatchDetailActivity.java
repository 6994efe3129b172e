/*
 * Shows one contest's detail and its comment list, and routes layout clicks, a title-bar popup
 * menu and messages from the list adapter to a ReadAloudDetailPresenter, which loads and updates
 * the data. onCreate takes the contest id from either the "extraMap" JSON extra or the plain "id"
 * extra and builds the adapter over the shared items list. It also gives the adapter the handler,
 * so rows can post requests back here. Each onResume puts this screen's own id back into the
 * static contestId, reloads the detail and comments, and resets the sort order. OnShare, OnInvite
 * and the popup menu do nothing while presenter.detail is null.
 */
package com.garvira.talkeer.presentation.view.activity.match;

import android.app.AlertDialog;
import android.content.Intent;
import android.databinding.DataBindingUtil;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.garvira.framework.util.Constants;
import com.garvira.framework.util.MediaFiles;
import com.garvira.framework.util.StringUtil;
import com.garvira.talkeer.Application;
import com.garvira.talkeer.R;
import com.garvira.talkeer.binding.ProfileBinding;
import com.garvira.talkeer.presentation.d.a.match.ReadAloudDetailPresenter;
import com.garvira.talkeer.presentation.d.a.match.ShareOptionClickListener;
import com.garvira.talkeer.presentation.d.a.match.AloudContestClickListener;
import com.garvira.talkeer.presentation.d.a.match.GoMatchClickListener;
import com.garvira.talkeer.presentation.d.a.match.SendMatchClickListener;
import com.garvira.talkeer.presentation.d.a.match.FavoriteToggleClickListener;
import com.garvira.talkeer.presentation.d.a.match.DismissClickListener;
import com.garvira.talkeer.presentation.d.a.match.ReportClickListener;
import com.garvira.talkeer.presentation.view.adapter.MatchDetailAdapter;
import com.garvira.talkeer.presentation.view.activity.Chat.ChatHomeActivity;
import com.garvira.talkeer.presentation.view.activity.My.MycontextActivity;
import com.garvira.talkeer.presentation.view.activity.ShareActivity;
import com.garvira.talkeer.presentation.view.activity.TalkeerBaseActivity;
import com.garvira.talkeer.presentation.view.activity.User.IntroductionActivity;
import com.garvira.talkeer.presentation.view.widget.MyListView;
import com.garvira.talkeer.presentation.view.widget.MyScrollView;
import com.garvira.talkeer.util.CommonUtils;
import com.garvira.talkeer.util.ToastUtils;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class MatchDetailActivity extends TalkeerBaseActivity<ReadAloudDetailPresenter, ProfileBinding> {
    /**
     * Static, so every instance shares it. Each screen puts its own id back when it resumes.
     */
    public static String contestId="";
    /**
     * This screen's own copy of the id, taken in onCreate, so that onResume can restore the shared
     * static after another instance has overwritten it.
     */
    private String screenContestId = "";
    public static String extraValue="";
    public MatchDetailAdapter adapter;
    /**
     * Shared with the adapter by reference; the handler indexes it with message.arg1, so adapter
     * positions must match positions in this list.
     */
    public List<JSONObject> items = new ArrayList<JSONObject>();
    MyListView listView;
    /**
     * Set back to 1 whenever OnTotop switches the sort order.
     */
    public int page = 1;
    public int pageSize = 10;
    /**
     * Alternates between "updateFirst" and "voteFirst" and is passed as-is to loadComments.
     */
    public String sortOrder = "updateFirst";
    /**
     * When the "userid" extra is usable, onCreate switches the layout and onResume passes this to
     * loadDetail in place of the app's member id.
     */
    public String userId = "";
    // Receives vote, like and report requests from the list adapter
    public Handler handler = new Handler() {
        @Override
        public final void handleMessage(Message message) {
            super.handleMessage(message);
            int what = message.what;
            if (what != 23) {
                if (what != 6546) {
                    if (what != 23344) {
                        if (what != 43524) {
                            if (what != 65463) {
                                if (what == 98989899) {
                                    startFloatWindow(message.obj.toString());
                                }
                            } else {
                                getViewModel().syncLike(message.obj.toString(), false);
                            }
                        } else {
                            // arg1 is a position in items; a position outside the list throws
                            // IndexOutOfBoundsException.
                            int position = message.arg1;
                            JSONObject item = items.get(position);
                            ReadAloudDetailPresenter presenter = getViewModel();
                            final AlertDialog dialog = new AlertDialog.Builder(presenter.activity, R.style.newdialgsss).create();
                            dialog.setCanceledOnTouchOutside(true);
                            dialog.show();
                            Window window = dialog.getWindow();
                            // The dialog is shown before its content is set, because AlertDialog
                            // installs its own layout when first shown and would replace an
                            // earlier one.
                            window.setContentView(R.layout.dynamic_dialog_activity);

                            // Every option in the shared dialog layout is hidden except
                            // delete_report, which is the only one given a listener.
                            window.findViewById(R.id.translationss).setVisibility(View.GONE);
                            window.findViewById(R.id.delete_report_viewws).setVisibility(View.GONE);
                            window.findViewById(R.id.delete_report).setOnClickListener(new ReportClickListener(presenter, item, dialog));
                            window.findViewById(R.id.delete_view_copy).setVisibility(View.GONE);
                            window.findViewById(R.id.delete_copy).setVisibility(View.GONE);
                            window.findViewById(R.id.delete_view).setVisibility(View.GONE);
                            window.findViewById(R.id.delete_view_copy).setVisibility(View.GONE);
                            window.findViewById(R.id.delete).setVisibility(View.GONE);
                        }
                    } else {
                        getViewModel().submitVote(contestId, message.obj.toString(), false);
                    }
                } else {
                    getViewModel().syncLike(message.obj.toString(), true);
                }
            } else {
                getViewModel().submitVote(contestId, message.obj.toString(), true);
            }
        }
    };

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        // The presenter is created before the binding so that setViewModel receives a non-null
        // object.
        this.viewModel = new ReadAloudDetailPresenter(this);
        this.binding = DataBindingUtil.setContentView(this, R.layout.activity_match_detail);
        getBinding().setViewModel(getViewModel());
        setTitle(R.string.ReadAloudContest);
        String extraMap = "";
        try {
            // getStringExtra returns null when the extra is absent; isUsableString then sends
            // control to the "id" branch.
            extraMap = getIntent().getStringExtra("extraMap");
        } catch (NullPointerException ignored) {
        }
        if (StringUtil.isUsableString(extraMap)) {
            try {
                // If the JSON lacks "contestId" or fails to parse, the exception is only printed
                // and contestId keeps whatever value the static already held.
                contestId = new JSONObject(extraMap).getString("contestId");
            } catch (JSONException e) {
                e.printStackTrace();
            }
        } else {
            contestId = getIntent().getStringExtra("id");
        }
        // Snapshot taken after both branches, so it matches whichever source the id came from.
        screenContestId = contestId;
        try {
            userId = getIntent().getStringExtra("userid");
            // In user mode the right layout and detail text are shown, and the header and top list
            // are hidden; OnShow undoes the last three changes.
            if (StringUtil.isUsableString(userId)) {
                getBinding().rightLayout.setVisibility(View.VISIBLE);
                getBinding().headerLayout.setVisibility(View.GONE);
                getBinding().topListView.setVisibility(View.GONE);
                getBinding().detailText.setVisibility(View.VISIBLE);
            }
        } catch (NullPointerException ignored) {
        }
        this.adapter = new MatchDetailAdapter(this, this.items);
        this.listView = (MyListView) findViewById(R.id.match_listview);
        this.listView.setAdapter(this.adapter);
        // The adapter posts its row actions to this handler, so it must be set before rows are
        // clicked.
        this.adapter.handler = this.handler;
        findViewById(R.id.title_layout_image_view).setVisibility(View.VISIBLE);
        ((ImageView) findViewById(R.id.title_layout_image_view)).setImageResource(R.drawable.my_more);

        findViewById(R.id.title_layout_image_view).setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View view) {
                ReadAloudDetailPresenter presenter = getViewModel();
                // The menu reads the contest's detail, so it opens only once that has loaded.
                if (presenter.detail == null) {
                    return;
                }
                View contentView = ((LayoutInflater) presenter.activity.getSystemService(LAYOUT_INFLATER_SERVICE)).inflate(R.layout.match_dialog_bg_layout, null);
                // -2 is the WRAP_CONTENT value, so the popup sizes itself to the inflated layout.
                PopupWindow popupWindow = new PopupWindow(contentView, -2, -2);
                // A non-null background, together with setFocusable below, lets a touch outside
                // the popup dismiss it.
                popupWindow.setBackgroundDrawable(new BitmapDrawable());
                contentView.findViewById(R.id.mycontext_feedback_shacr).setOnClickListener(new ShareOptionClickListener(presenter, popupWindow));
                contentView.findViewById(R.id.mycontext_feedback).setOnClickListener(new AloudContestClickListener(presenter, popupWindow));
                contentView.findViewById(R.id.mycontextMorecontests).setOnClickListener(new GoMatchClickListener(presenter, popupWindow));
                contentView.findViewById(R.id.mycontext_serr).setOnClickListener(new SendMatchClickListener(presenter, popupWindow));
                // If "isFavorite" is missing, the default true keeps the label at Unsave.
                boolean isFavorite = true;
                try {
                    isFavorite = presenter.detail.getBoolean("isFavorite");
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                if (isFavorite) {
                    ((TextView) contentView.findViewById(R.id.mycontext_feedbackjb)).setText(R.string.Unsave);
                } else {
                    ((TextView) contentView.findViewById(R.id.mycontext_feedbackjb)).setText(R.string.collection);
                }
                contentView.findViewById(R.id.mycontext_feedbackjb).setOnClickListener(new FavoriteToggleClickListener(presenter, popupWindow));
                contentView.setOnClickListener(new DismissClickListener(presenter, popupWindow));
                popupWindow.setFocusable(true);
                // Drops the popup below the title icon, shifted 26 pixels down.
                popupWindow.showAsDropDown(view, 0, 26);
            }
        });
        // Hide the info bar once the divider has scrolled past
        getBinding().contentScroll.setOnScrollListener(new MyScrollView.ScrollListener() {
            @Override
            public final void onScrolled(int scrollY) {
                // Compares the divider's top within its parent with the scroll offset. With the
                // divider at 300, a scrollY of 320 hides the info text, while a scrollY of 300
                // keeps it visible.
                if (getBinding().divider.getY() < ((float) scrollY)) {
                    getBinding().infoText.setVisibility(View.INVISIBLE);
                } else {
                    getBinding().infoText.setVisibility(View.VISIBLE);
                }
            }
        });
    }

    /**
     * rightLayout is left visible, so after this call both it and the header show.
     */
    public void OnShow(View view) {
        getBinding().headerLayout.setVisibility(View.VISIBLE);
        getBinding().topListView.setVisibility(View.VISIBLE);
        getBinding().detailText.setVisibility(View.GONE);
    }

    public void OnWinners(View view) {
        try {
            // The winners array is passed as a JSON string; if the key is missing the exception is
            // only printed and nothing opens.
            startActivity(new Intent(this, MatchWinnersListActivity.class).putExtra("winners", getViewModel().detail.getJSONArray("winners").toString()));
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    public void OnStartUserHome(View view) {
        try {
            // The profile opens only when the contest's memberId differs from
            // MycontextActivity.customerId, so tapping one's own contest does nothing.
            if (!getViewModel().detail.getString("memberId").toString().equals(MycontextActivity.customerId)) {
                Intent intent = new Intent(this, IntroductionActivity.class);
                intent.putExtra("id", getViewModel().detail.getString("memberId").toString());
                startActivity(intent);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    public void OnShare(View view) {
        if (getViewModel().detail == null) {
            return;
        }
        try {
            // The title is the AReadAloudContest string followed by the language in parentheses;
            // with langName "English" it ends in "(English)". The image URL comes from
            // resolveImageUrl applied to "avatar".
            shareContentWithImage(contestId, getString(R.string.AReadAloudContest) + "(" + getViewModel().detail.getString("langName") + ")", getViewModel().detail.getString("content").toString(), Constants.FeedType.readAloud.name(), MediaFiles.resolveImageUrl(getViewModel().detail.getString("avatar")));
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Follows the same path as OnStartUserHome.
     */
    public void OnUserHome(View view) {
        try {
            if (!getViewModel().detail.getString("memberId").toString().equals(MycontextActivity.customerId)) {
                Intent intent = new Intent(this, IntroductionActivity.class);
                intent.putExtra("id", getViewModel().detail.getString("memberId").toString());
                startActivity(intent);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    public void OnMoreCommmd(View view) {
        // Only the static contestId is passed on.
        startActivity(new Intent(this, MatchMoreCommdsActivity.class).putExtra("id", contestId));
    }

    public void OnInvite(View view) {
        if (getViewModel().detail == null) {
            return;
        }
        try {
            // Unlike OnShare, the title is read from the name view's current text and the type is
            // matchinvite.
            shareContentWithImage(contestId, ((TextView) findViewById(R.id.fends_item_namess)).getText().toString(), getViewModel().detail.getString("content").toString(), Constants.FeedType.matchinvite.name(), MediaFiles.resolveImageUrl(getViewModel().detail.getString("avatar")));
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    public final void shareContentWithImage(String id, String title, String content, String type, String imageUrl) {
        Intent intent = new Intent(this, ShareActivity.class);
        intent.putExtra("id", id);
        intent.putExtra("title", title);
        intent.putExtra("context", content);
        intent.putExtra("type", type);
        intent.putExtra("img_url", imageUrl);
        startActivity(intent);
    }

    public void OnPraise(View view) {
        // The closed state is detected by comparing the shown title text with the Contestclosed
        // string, so it depends on the presenter having set that text.
        if (getBinding().titleText.getText().toString().equals(getString(R.string.Contestclosed))) {
            getViewModel().showEndDialog();
        } else if (getViewModel().liked) {
            // When unliking, the flag is cleared here before the request; when liking, the flag is
            // left to the presenter and a tip animates on the tapped view.
            getViewModel().liked = false;
            getViewModel().toggleLike(contestId, false);
        } else {
            getViewModel().toggleLike(contestId, true);
            CommonUtils.showTip(view);
        }
    }

    public void OnTotop(View view) {
        if (sortOrder.equals("updateFirst")) {
            sortOrder = "voteFirst";
            getBinding().replyText.setText(R.string.Mostvotedfirst);
        } else {
            sortOrder = "updateFirst";
            getBinding().replyText.setText(R.string.Updatedfirst);
        }
        // Paging restarts so the new order is loaded from the first page.
        page = 1;
        getViewModel().loadComments(sortOrder);
    }

    public void OnTake(View view) {
        if (getBinding().titleText.getText().toString().equals(getString(R.string.Contestclosed))) {
            getViewModel().showEndDialog();
        } else if (!getViewModel().canShare) {
            // Joining is offered only while canShare is false; the comment count text goes along
            // as "context".
            startActivityForResult(new Intent(this, JoinMatchActivity.class).putExtra("context", getBinding().countText.getText().toString()).putExtra("id", contestId), 56);
        } else {
            getViewModel().showTipDialog(false, "", getString(R.string.Imsorryyouvebeenthegame));
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        // Only resultCode 9 is handled, whatever the request code; the toast joins record_line and
        // record_path with a run of underscores.
        if (resultCode == 9) {
            String stringExtra = intent.getStringExtra("record_path");
            ToastUtils.showLongToast(intent.getStringExtra("record_line") + "____________" + stringExtra);
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // Closes the analytics page and session that onResume opens, so the two calls stay paired.
        MobclickAgent.onPageEnd("MatchDetailActivity");
        MobclickAgent.onPause(this);
    }

    @Override
    public void onResume() {
        super.onResume();
        MobclickAgent.onPageStart("MatchDetailActivity");
        MobclickAgent.onResume(this);
        // Restores this screen's id before loading, since another instance may have changed the
        // shared static.
        contestId = screenContestId;
        if (StringUtil.isUsableString(userId)) {
            getViewModel().loadDetail(contestId, userId);
        } else {
            getViewModel().loadDetail(contestId, Application.instance.getMemberId());
        }
        // The sort order and its label return to updateFirst on each resume.
        sortOrder = "updateFirst";
        getBinding().replyText.setText(R.string.Updatedfirst);
        getViewModel().loadComments(sortOrder);
        // When ChatHomeActivity.firstLoad is true, the screen closes right after its loads have
        // been started.
        if (ChatHomeActivity.firstLoad) {
            finish();
        }
    }
}
