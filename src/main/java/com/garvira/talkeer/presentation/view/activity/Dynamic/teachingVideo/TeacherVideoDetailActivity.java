/*
 * Shows the detail screen for one teaching video. onCreate creates the presenter, binds the
 * layout, reads the video id from the "id" intent extra and asks the presenter to load it. The
 * click handlers read keys from the presenter's videoData JSON (nickname, memberId, avatar,
 * likeShip, liked, isFavorites, subject, content). They use them to open related screens, or to
 * toggle follow, praise and favourite state through the presenter. A scroll listener releases
 * players that leave the screen, onPause pauses the VideoPlayerManager singleton's player, and the
 * static needsReload flag can force a reload on the next resume.
 */
package com.garvira.talkeer.presentation.view.activity.Dynamic.teachingVideo;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.databinding.DataBindingUtil;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.garvira.framework.util.Constants;
import com.garvira.framework.util.StringUtil;
import com.garvira.talkeer.R;
import com.garvira.talkeer.binding.VideoDetailBaseBinding;
import com.garvira.talkeer.presentation.teachingvideo.detail.FavoriteMenuClickListener;
import com.garvira.talkeer.presentation.teachingvideo.detail.SendCommentTask;
import com.garvira.talkeer.presentation.teachingvideo.detail.ShareClickListener;
import com.garvira.talkeer.presentation.teachingvideo.detail.TeacherVideoDetailPresenter;
import com.garvira.talkeer.presentation.view.activity.MainActivity;
import com.garvira.talkeer.presentation.view.activity.TalkeerBaseActivity;
import com.garvira.talkeer.presentation.view.activity.teacher.TeacherHomeActivity;
import com.garvira.talkeer.presentation.view.activity.timetab.UserTableActivity;
import com.garvira.talkeer.presentation.view.activity.top.TopicActivity;
import com.garvira.talkeer.presentation.view.widget.MyScrollView;
import com.garvira.talkeer.presentation.view.widget.controller.player.IjkVideoView;
import com.garvira.talkeer.presentation.view.widget.controller.player.VideoPlayerManager;
import com.garvira.talkeer.util.KeyboardUtil;

import org.json.JSONException;

public class TeacherVideoDetailActivity extends TalkeerBaseActivity<TeacherVideoDetailPresenter, VideoDetailBaseBinding> {
    /**
     * Static, so it can be set without a reference to this activity; false makes the next onResume
     * reload the detail once.
     */
    public static boolean needsReload = true;
    /**
     * Replaced in onCreate by the "id" extra and then reused for reloads, the comments screen and
     * sharing.
     */
    public String videoId = "";

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The presenter is created before the layout is bound, so setViewModel receives a non-null
        // view model.
        viewModel = new TeacherVideoDetailPresenter(this);
        binding = DataBindingUtil.setContentView(this, R.layout.activity_teacher_video_detail);
        getBinding().setViewModel(getViewModel());
        videoId = getIntent().getStringExtra("id");
        setTitle(R.string.TeachingVideo);
        getViewModel().loadDetail(videoId);
        getBinding().scrollView.setOnScrollListener(new MyScrollView.ScrollListener() {
            @Override
            public void onScrolled(int scrollY) {
                // release players that have scrolled out of view
                if (getViewModel().videoView != null) {
                    // The presenter's player is released and its reference nulled, so later
                    // scrolls skip it until the presenter holds a new one.
                    if (!IjkVideoView.isOnScreen(getViewModel().videoView)) {
                        getViewModel().videoView.release();
                        getViewModel().videoView = null;
                    }
                }
                // The binding's own player view is released but not dropped, since it belongs to
                // the inflated layout.
                if (!IjkVideoView.isOnScreen(getBinding().videoView)) {
                    getBinding().videoView.release();
                }
            }
        });
    }

    /**
     * Created during construction on the main thread, so it uses the main Looper and its cases can
     * touch views directly.
     */
    public Handler messageHandler = new Handler() {
        public final void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                // This code needs the text in msg.obj, which is passed on as a string.
                case 3254435:
                    showCopyTranslationDialog(msg.obj.toString());
                    break;
                case 555555:
                    // Marks the list fragment to reload on its next resume, then starts
                    // MainActivity with this activity's name as starttype; FLAG_ACTIVITY_CLEAR_TOP
                    // finishes activities above an existing MainActivity in the task.
                    TeachingVideoListFragment.needsRefresh = true;
                    startActivity(new Intent(TeacherVideoDetailActivity.this, MainActivity.class)
                            .putExtra("starttype", Constants.ActivityName.TeacherVideoDetailActivity.name())
                            .setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP));
                    break;
            }

        }

    };

    @Override
    public void onResume() {
        super.onResume();
        // The flag is reset to true before loading, so one false value causes exactly one reload.
        if (!needsReload) {
            needsReload = true;
            getViewModel().loadDetail(videoId);
        }


    }

    public void Submit(View v) {
        String s = getBinding().inputEditText.getText().toString();
        // Only text that StringUtil accepts as usable is sent, so an empty input does nothing.
        if (StringUtil.isUsableString(s)) {
            new SendCommentTask(getViewModel(), s).execute();
        }
    }

    public void OnFYoayue(View v) {
        Intent intent = new Intent(this, UserTableActivity.class);
        // If a key is missing, the JSONException is logged and the activity still starts, with
        // only the extras put before the failure.
        try {
            intent.putExtra("nickname", getViewModel().videoData.getString("nickname"));
            intent.putExtra("mid", getViewModel().videoData.getString("memberId"));
            intent.putExtra("avatar", getViewModel().videoData.getString("avatar"));
        } catch (JSONException e) {
            e.printStackTrace();
        }

        startActivity(intent);
    }

    public void OnFollow(View v) {
        try {
            // A likeShip of 0 sends the follow with true at once; any other value first asks for
            // confirmation and sends false only on confirm.
            if (getViewModel().videoData.getInt("likeShip") == 0) {
                getViewModel().toggleFollow(true);
            } else {

                String s = getString(R.string.Suretounfollow);
                AlertDialog dialog = new AlertDialog.Builder(this, R.style.newdialgsss).create();
                dialog.setCanceledOnTouchOutside(false);
                // The custom layout is set after show(), because AlertDialog installs its own
                // content when first shown and would replace an earlier one.
                dialog.show();
                Window window = dialog.getWindow();
                window.setContentView(R.layout.alertdialog_activity);
                ((TextView) window.findViewById(R.id.alerdialg_text)).setText(s);
                window.findViewById(R.id.quxiaos).setOnClickListener(new View.OnClickListener() {
                    public void onClick(View v) {
                        dialog.dismiss();
                    }
                });
                window.findViewById(R.id.queren).setOnClickListener(new View.OnClickListener() {
                    public void onClick(View v) {
                        getViewModel().toggleFollow(false);
                        // The secondary text is shown with its new background right away, without
                        // waiting for the presenter's result.
                        getBinding().secondaryText.setVisibility(View.VISIBLE);
                        getBinding().secondaryText.setBackgroundResource(R.drawable.yiuganzhusfs);
                        dialog.dismiss();
                    }
                });

            }
        } catch (JSONException e) {
            e.printStackTrace();
        }

    }

    public void onTopChat(View v) {
        Intent intent = new Intent(this, TopicActivity.class);
        // Unlike OnFYoayue, startActivity sits inside the try, so TopicActivity opens only if the
        // id, nickname and avatar keys all read.
        try {
            intent.putExtra("id", getViewModel().videoData.getString("id").toString());
            intent.putExtra("nickname", getViewModel().videoData.getString("nickname").toString());
            intent.putExtra("avatar", getViewModel().videoData.getString("avatar").toString());
            intent.putExtra("type", Constants.FeedType.teachingVideo.name());
            startActivity(intent);
        } catch (JSONException e) {
            e.printStackTrace();
        }

    }

    public void OnUsercenter(View v) {
        try {
            // Passes the author's memberId as "id"; a missing key opens nothing.
            startActivity(new Intent(this, TeacherHomeActivity.class).putExtra("id", getViewModel().videoData.getString("memberId")));
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Opens the share and favourite menu as a drop-down under the tapped view, once the video's
     * detail has loaded.
     */
    public void OnDelete(View v) {
        TeacherVideoDetailPresenter presenter = getViewModel();
        if (presenter.videoData == null) {
            return;
        }
        // Inflated with no parent, so the root's layout params are dropped and the popup's
        // WRAP_CONTENT sizes apply.
        View menuView = ((LayoutInflater) presenter.activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE))
                .inflate(R.layout.teachview_dialog_layout, null);
        PopupWindow popupWindow = new PopupWindow(menuView, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        // A non-null background, together with setFocusable(true), lets a touch outside dismiss
        // the popup on older Android releases.
        popupWindow.setBackgroundDrawable(new BitmapDrawable());
        menuView.findViewById(R.id.mycontext_set).setOnClickListener(new ShareClickListener(presenter));
        try {
            // The favourite item's label follows isFavorites; a missing key keeps the layout's
            // text, but the item still gets its listener.
            if (presenter.videoData.getBoolean("isFavorites")) {
                ((TextView) menuView.findViewById(R.id.mycontext_feedback)).setText(R.string.Unsave);
            } else {
                ((TextView) menuView.findViewById(R.id.mycontext_feedback)).setText(R.string.collection);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        menuView.findViewById(R.id.mycontext_feedback).setOnClickListener(new FavoriteMenuClickListener(presenter, popupWindow));
        popupWindow.setFocusable(true);
        popupWindow.showAsDropDown(v);
    }

    public void OnMoreComment(View v) {
        startActivity(new Intent(this, TeachViewDialogCommndActivity.class).putExtra("id", videoId));
    }

    public void onPraise(View v) {
        try {
            // Sends the opposite of the current liked value with the video's id: true sends false,
            // and false sends true.
            if (getViewModel().videoData.getBoolean("liked")) {
                getViewModel().togglePraise(getViewModel().videoData.getString("id"), false);
            } else {
                getViewModel().togglePraise(getViewModel().videoData.getString("id"), true);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }

    }

    public void onShares(View v) {
        // Returns early until videoData is present; otherwise it passes videoId, subject, content,
        // avatar and the teachingVideo feed type on.
        if (getViewModel().videoData == null) {
            return;
        }
        try {
            shareContentWithImage(videoId, getViewModel().videoData.getString("subject").toString(), getViewModel().videoData.getString("content").toString(), getViewModel().videoData.getString("avatar"), Constants.FeedType.teachingVideo.name());
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    public void Comments(View v) {
        // Only shows the keyboard on the input; the comment itself is sent by Submit.
        KeyboardUtil.showKeyboard(getBinding().inputEditText);
    }

    /*******Lifecycle***************************************************/
    @Override
    public void onPause() {
        super.onPause();
        // Stops playback of the shared player whenever the screen leaves the foreground.
        VideoPlayerManager.getInstance().pause();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }
}
