/*
 * Member profile screen: onCreate sets up the data-bound layout, toolbar and collapsing-header
 * title, resolves the member id from the launching intent, then starts TeacherHomeActivity with
 * that id and finishes. The other public methods take a View and open related screens with
 * nickname, memberId and avatarUrl as extras, follow, unfollow, befriend or unfriend through
 * IntroductionPresenter, or show a popup menu for report, share and block. BlockStatusTask and
 * UnblockTask share memberId and blockRelation with this class, and blockRelation decides which
 * block entry the menu shows.
 */
package com.garvira.talkeer.presentation.view.activity.User;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.databinding.DataBindingUtil;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.garvira.framework.util.Constants;
import com.garvira.framework.util.MediaFiles;
import com.garvira.framework.util.StringUtil;
import com.garvira.talkeer.R;
import com.garvira.talkeer.binding.ActivityIntroductionBinding;
import com.garvira.talkeer.presentation.presenter.teacher.IntroCancelListener;
import com.garvira.talkeer.presentation.presenter.teacher.IntroDeleteFriendListener;
import com.garvira.talkeer.presentation.presenter.teacher.IntroDismissListener;
import com.garvira.talkeer.presentation.presenter.activity.teacher.IntroUnfollowListener;
import com.garvira.talkeer.presentation.presenter.teacher.IntroductionPresenter;
import com.garvira.talkeer.presentation.presenter.teacher.InviteTask;
import com.garvira.talkeer.presentation.view.activity.Chat.M2mMsgActivity;
import com.garvira.talkeer.presentation.view.activity.Dynamic.newdynamic.a.AppBarStateChangeListener;
import com.garvira.talkeer.presentation.view.activity.TalkeerBaseActivity;
import com.garvira.talkeer.presentation.view.activity.misc.ImageActivity;
import com.garvira.talkeer.presentation.view.activity.misc.UserHomeReportActivity;
import com.garvira.talkeer.presentation.view.activity.pay.UserLearningActivity;
import com.garvira.talkeer.presentation.view.activity.pay.UserTablearActivity;
import com.garvira.talkeer.presentation.view.activity.teacher.TeacherHomeActivity;
import com.garvira.talkeer.presentation.view.activity.timetab.UserTableActivity;
import com.garvira.talkeer.presentation.view.activity.top.ShieldingActivity;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class IntroductionActivity extends TalkeerBaseActivity<IntroductionPresenter, ActivityIntroductionBinding> {

    /**
     * Id of the member being shown; BlockStatusTask and UnblockTask read it, and it goes into the
     * extras of the screens opened from here, except the chat, which uses targetMemberId.
     */
    public String memberId = "";

    /**
     * Written by BlockStatusTask; showMoreMenu treats exactly 1 as blocked and every other value,
     * including this initial 0, as not blocked.
     */
    public int blockRelation = 0;

    public List<String> tags = new ArrayList<>();

    /**
     * Member id used for follow, invite and chat, kept apart from memberId.
     */
    public String  targetMemberId = "";

    /**
     * Share text; when it is not a usable string at share time it is replaced by a default
     * message, which it then keeps for later shares.
     */
    String recommendText = "";

    private String nickname = "";
    private String avatarUrl = "";
    private String coverUrl = "";

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The presenter is created before binding so that setViewModel receives it.
        viewModel = new IntroductionPresenter(this);
        binding = DataBindingUtil.setContentView(this, R.layout.activity_introduction);
        getBinding().setViewModel(getViewModel());

        setSupportActionBar(getBinding().toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getBinding().toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View view) {
                onBackPressed();
            }
        });
        // The title starts empty and only shows once the header collapses, through the listener
        // below.
        getBinding().toolbar.setTitle("");


        getBinding().appBarLayout.addOnOffsetChangedListener(new AppBarStateChangeListener() {
            @Override
            public void onStateChanged(State state) {
                Log.e("STATE",state.name());
                // Only COLLAPSED and IDLE change the title: collapsing shows nickname, IDLE clears
                // it, and any other state keeps the current title.
                if(state.name().equals("COLLAPSED")){
                    getBinding().toolbar.setTitle(nickname);
                }else if(state.name().equals("IDLE")){
                    getBinding().toolbar.setTitle("");
                }
            }
        });




        Intent intent = getIntent();
        String extraMap = "";
        try {
            extraMap = intent.getStringExtra("extraMap");
        }
        catch (NullPointerException ignored) {
        }

        // A usable extraMap wins over the id extra; for example extraMap {"memberId":"42"} sets
        // memberId to 42. If it fails to parse or lacks memberId, the exception leaves memberId as
        // the empty string and the id extra is not consulted.
        if (StringUtil.isUsableString(extraMap)) {
            JSONObject jsonObject = null;
            try {
                jsonObject = new JSONObject(extraMap);
                this.memberId = jsonObject.getString("memberId");
            }
            catch (JSONException e) {
                e.printStackTrace();
            }
        }
        else {
            // getStringExtra returns null when there is no id extra, so memberId can be null from
            // here on.
            this.memberId = getIntent().getStringExtra("id");
        }

        // The resolved id is handed on as the id extra and this activity finishes, so it does not
        // stay in the back stack.
        startActivity(new Intent(this, TeacherHomeActivity.class).putExtra("id",memberId));
        finish();
    }

    @Override
    public void onResume() {
        super.onResume();
        // The same page name goes to onPageStart and onPageEnd so the two calls pair up as one
        // page view.
        MobclickAgent.onPageStart("IntroductionActivity");
        MobclickAgent.onResume(this);
    }
    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("IntroductionActivity");
        MobclickAgent.onPause(this);
    }

    public void OnCover(View view) {
        // Nothing opens while no cover URL is set.
        if (StringUtil.isUsableString(coverUrl)) {
            Intent intent = new Intent(this, ImageActivity.class);
            intent.putExtra("key", "2");
            intent.putExtra("url", coverUrl);
            intent.putExtra("id", memberId);
            intent.putExtra("type", "cover");
            startActivity(intent);
        }
    }

    public void OnJiaoshou(View view) {
        // OnJiaoshou, OnXuexi and OnTimeTable pass the same three extras and differ only in the
        // target activity.
        Intent intent = new Intent(this, UserTablearActivity.class);
        intent.putExtra("nickname", nickname);
        intent.putExtra("mid", memberId);
        intent.putExtra("avatar", avatarUrl);
        startActivity(intent);
    }

    public void OnXuexi(View view) {
        Intent intent = new Intent(this, UserLearningActivity.class);
        intent.putExtra("nickname", nickname);
        intent.putExtra("mid", memberId);
        intent.putExtra("avatar", avatarUrl);
        startActivity(intent);
    }

    public void OnTimeTable(View view) {
        Intent intent = new Intent(this, UserTableActivity.class);
        intent.putExtra("nickname", nickname);
        intent.putExtra("mid", memberId);
        intent.putExtra("avatar", avatarUrl);
        startActivity(intent);
    }

    public void OnMoreDialog(View view) {
        showMoreMenu(view);
    }

    public void onFocus(View view) {
        // Following needs no confirmation; only unfollowing goes through the dialog below.
        if (!getViewModel().isFollowing) {
            getViewModel().follow(targetMemberId);
        }
        else {
            // Ask for confirmation before unfollowing
            IntroductionPresenter presenter = getViewModel();
            String msg = getString(R.string.Suretounfollow);
            AlertDialog alertDialog=new AlertDialog.Builder(presenter.activity, R.style.newdialgsss).create();
            // Outside taps are ignored, so the dialog ends through its buttons or the back key.
            alertDialog.setCanceledOnTouchOutside(false);
            // show() runs before setContentView so the custom layout replaces the AlertDialog's
            // default content instead of being overwritten when the dialog builds it.
            alertDialog.show();
            Window window=alertDialog.getWindow();
            window.setContentView(R.layout.alertdialog_activity);
            TextView alerdialg_textx = window.findViewById(R.id.alerdialg_text);
            alerdialg_textx.setText(msg);
            // quxiaos gets the dismiss listener and queren the unfollow one; both are handed the
            // dialog along with the presenter.
            window.findViewById(R.id.quxiaos).setOnClickListener(new IntroDismissListener(presenter, alertDialog));
            window.findViewById(R.id.queren).setOnClickListener(new IntroUnfollowListener(presenter, alertDialog));
        }
    }

    public void OnImageView(View view) {
        // Unlike OnCover, this opens even when avatarUrl is empty.
        Intent intent = new Intent(this, ImageActivity.class);
        intent.putExtra("key", "2");
        intent.putExtra("url", avatarUrl);
        intent.putExtra("id", memberId);
        intent.putExtra("type", "avater");
        startActivity(intent);
    }

    public void onAddFends(View view) {
        // Branches are checked in order: an existing friend gets an unfriend confirmation, a
        // pending invitation gets a notice, and only otherwise is an invitation sent.
        if (getViewModel().isFriend) {
            // Ask for confirmation before removing the friend
            IntroductionPresenter presenter = getViewModel();
            String msg = getString(R.string.Suretounfriend);
            AlertDialog alertDialog=new AlertDialog.Builder(presenter.activity, R.style.newdialgsss).create();
            alertDialog.setCanceledOnTouchOutside(false);
            alertDialog.show();
            Window window=alertDialog.getWindow();
            window.setContentView(R.layout.alertdialog_activity);
            TextView alerdialg_textx = window.findViewById(R.id.alerdialg_text);
            alerdialg_textx.setText(msg);
            window.findViewById(R.id.quxiaos).setOnClickListener(new IntroCancelListener(presenter, alertDialog));
            window.findViewById(R.id.queren).setOnClickListener(new IntroDeleteFriendListener(presenter, alertDialog));
        }
        else if (getViewModel().isInvitationSent) {
            String msg = getString(R.string.Invitationalreadysend);
            AlertDialog alertDialog=new AlertDialog.Builder(this, R.style.newdialgsss).create();
            alertDialog.setCanceledOnTouchOutside(false);
            alertDialog.show();
            Window window=alertDialog.getWindow();
            window.setContentView(R.layout.alertdialog_activity);
            TextView alerdialg_textx = window.findViewById(R.id.alerdialg_text);
            alerdialg_textx.setText(msg);
            // The notice has a single button: cancel is hidden, and the confirm button is
            // relabelled and only dismisses.
            window.findViewById(R.id.quxiaos).setVisibility(View.GONE);
            TextView alertdialog_btn_ok = window.findViewById(R.id.queren);
            alertdialog_btn_ok.setText(R.string.Knowthe);

            alertdialog_btn_ok.setOnClickListener(new DismissDialogClickListener(this, alertDialog));
        }
        else {
            InviteTask inviteTask = new InviteTask(getViewModel(), targetMemberId);
            inviteTask.execute();

            // Also follows targetMemberId alongside sending the invitation.
            getViewModel().follow(targetMemberId);
        }
    }

    public void showMoreMenu(View view) {
        LayoutInflater inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View popupView = inflater.inflate(R.layout.home_dynamic_dialog_bg_layout, null);

        // The popup covers the whole window, so its root view acts as a backdrop that closes it
        // when tapped.
        final PopupWindow popupWindow = new PopupWindow(popupView,ViewGroup.LayoutParams.MATCH_PARENT,ViewGroup.LayoutParams.MATCH_PARENT);
        popupWindow.setBackgroundDrawable(new BitmapDrawable());

        // These visibility toggles pick which entries of the shared popup layout appear.
        popupView.findViewById(R.id.ckground_coljb).setVisibility(View.VISIBLE);
        popupView.findViewById(R.id.home_dynamic_shieldingjb).setVisibility(View.VISIBLE);
        popupView.findViewById(R.id.Allmyupcominglessons).setVisibility(View.GONE);

        popupView.findViewById(R.id.home_dynamic_shieldingjb).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(IntroductionActivity.this, UserHomeReportActivity.class);
                // Only the member id and nickname describe the report target; the other id and
                // media extras are sent empty.
                intent.putExtra("toId", memberId);
                intent.putExtra("auditObjectType", "42323");
                intent.putExtra("firstId", "");
                intent.putExtra("secondId", "");
                intent.putExtra("thirdId", "");
                intent.putExtra("text", nickname);
                intent.putExtra("imgUrl", "");
                intent.putExtra("audioUrl", "");

                startActivity(intent);
                popupWindow.dismiss();
            }
        });



        // Share
        popupView.findViewById(R.id.mycontext_feedback_shacr).setVisibility(View.VISIBLE);
        ((TextView)popupView.findViewById(R.id.mycontext_feedback_shacr)).setText(R.string.share);
        popupView.findViewById(R.id.home_dynamic).setVisibility(View.VISIBLE);
        ((TextView)popupView.findViewById(R.id.mycontext_feedback)).setText(R.string.shielding);
        popupView.findViewById(R.id.mycontext_feedback_shacr).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!StringUtil.isUsableString(recommendText)) {
                    recommendText = getString(R.string.ATalkeermemberrecommendedyou);
                }
                // With an avatar the share carries its full image URL built by MediaFiles;
                // otherwise a text-only share is used. Both tag the content with the enum name
                // member.
                if (StringUtil.isUsableString(avatarUrl)) {
                    String imageUrl = MediaFiles.buildImageUrl(avatarUrl);
                    shareContentWithImage(memberId, nickname, recommendText, imageUrl, Constants.FeedType.member.name());

                }
                else {
                    shareContent(memberId, nickname, recommendText, Constants.FeedType.member.name());
                }

                popupWindow.dismiss();
            }
        });

        // Shielding
        popupView.findViewById(R.id.home_dynamic_shielding).setVisibility(View.VISIBLE);
        // blockRelation is read when the menu is built, so a value that BlockStatusTask stores
        // later shows up the next time the menu opens.
        if (blockRelation == 1) {
            ((ImageView)popupView.findViewById(R.id.home_shielding)).setImageResource(R.drawable.shielding_false);
            ((TextView)popupView.findViewById(R.id.mycontext_feedback)).setText(R.string.unblock);
        }
        else {
            ((ImageView)popupView.findViewById(R.id.home_shielding)).setImageResource(R.drawable.shielding_trues);
            ((TextView)popupView.findViewById(R.id.mycontext_feedback)).setText(R.string.shielding);
        }
        popupView.findViewById(R.id.mycontext_feedback).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The branch is decided again at click time from the current blockRelation, so it
                // can differ from the label if the field changed while the popup was open.
                if (blockRelation == 1) {
                    (new UnblockTask(IntroductionActivity.this)).execute();
                }
                else {
                    startActivity(new Intent(IntroductionActivity.this, ShieldingActivity.class).putExtra("id", memberId));
                }

                popupWindow.dismiss();
            }
        });

        // Any tap on the full-screen root that no entry consumes closes the popup.
        popupView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popupWindow.dismiss();
            }
        });
        // Focusable lets the popup take key events, so the back key closes it, and it must be set
        // before showAsDropDown.
        popupWindow.setFocusable(true);
        // Anchored under the tapped view with a 26-pixel vertical offset.
        popupWindow.showAsDropDown(view, 0, 26);
    }

    public void onSendMessage(View view) {
        Intent intent = new Intent(this, M2mMsgActivity.class);
        // Chat uses targetMemberId, not memberId.
        intent.putExtra("memberId", targetMemberId);
        startActivity(intent);
    }
}
