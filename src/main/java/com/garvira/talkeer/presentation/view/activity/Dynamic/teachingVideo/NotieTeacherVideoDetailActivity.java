/*
 * Shows one teaching video and its comments through TeachingVideoDetailPresenter and a data-bound
 * layout. onCreate loads the detail by video id and an optional comment id. It also releases
 * players that scroll off screen and loads the next comment page when a drag reaches the bottom.
 * The layout's click handlers call the public methods here, which pass follow, like, delete, share
 * and comment actions to the presenter. The handler takes numbered messages to return to the main
 * screen, show a copy dialog or scroll to a comment, and the static upToDate flag makes onResume
 * reload the detail.
 */
package com.garvira.talkeer.presentation.view.activity.Dynamic.teachingVideo;

import android.content.Intent;
import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.MotionEvent;
import android.view.View;

import com.garvira.framework.util.Constants;
import com.garvira.framework.util.StringUtil;
import com.garvira.talkeer.R;
import com.garvira.talkeer.binding.ActivityDetailBinding;
import com.garvira.talkeer.presentation.teachingvideo.detail.TeachingVideoDetailPresenter;
import com.garvira.talkeer.presentation.view.activity.MainActivity;
import com.garvira.talkeer.presentation.view.activity.TalkeerBaseActivity;
import com.garvira.talkeer.presentation.view.activity.teacher.TeacherHomeActivity;
import com.garvira.talkeer.presentation.view.widget.MyScrollView;
import com.garvira.talkeer.presentation.view.widget.controller.player.IjkVideoView;
import com.garvira.talkeer.presentation.view.widget.controller.player.VideoPlayerManager;
import com.garvira.talkeer.util.CommonUtils;
import com.garvira.talkeer.util.KeyboardUtil;
import com.garvira.talkeer.util.LogUtil;

import java.util.List;

import org.json.JSONException;

/**
 * [Teaching Video Details Page]教学视频详情页面
 */
public class NotieTeacherVideoDetailActivity extends TalkeerBaseActivity<TeachingVideoDetailPresenter, ActivityDetailBinding> {
    /**
     * 为false时在onResume中重新加载详情
     */
    public static boolean upToDate = true;
    /**
     * Id of the video shown, from the "id" extra. It is reused for reloads and for sharing.
     */
    public String videoId = "";
    /**
     * Comment id from the "mid" extra, passed to loadDetail. It is cleared once the scroll to that
     * comment is done.
     */
    public String midId = "";

    /**
     * Dispatches messages by their what code; any code not listed is ignored.
     */
    public Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 555555:
                    // Marks the video list for refresh, then brings MainActivity to the front with
                    // CLEAR_TOP, closing the activities above it. The "starttype" extra tells it
                    // which screen sent it.
                    TeachingVideoListFragment.needsRefresh = true;
                    startActivity(new Intent(NotieTeacherVideoDetailActivity.this, MainActivity.class).putExtra("starttype", Constants.ActivityName.TeacherVideoDetailActivity.name()).setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP));
                    break;
                case 3254435:
                    // msg.obj is converted to a string and shown in the copy/translation dialog.
                    showCopyTranslationDialog(msg.obj.toString());
                    break;
                case 54546:
                    // Scrolls to the comment at answerIndex, using the row heights the comment
                    // adapter has recorded.
                    List<Integer> itemHeights = getViewModel().commentAdapter.itemHeights;
                    int height = 0;
                    // The offset is the height of item 1 (only when answerIndex > 0), plus items
                    // 0..answerIndex-1, plus the header layout. Example: heights [100, 80, 60]
                    // with answerIndex 2 give 80 + 100 + 80 = 260. Only heights already recorded
                    // in itemHeights are summed.
                    if (getViewModel().answerIndex > 0) {
                        if (itemHeights.size() > 1) {
                            height += itemHeights.get(1);
                        }
                    }
                    for (int i = 0; i < getViewModel().answerIndex && i < itemHeights.size(); i++) {
                        height += itemHeights.get(i);
                    }
                    // Cleared so that a later reload from onResume passes an empty comment id
                    // instead of scrolling to this comment again.
                    midId="";
                    // The scroll target is the summed row heights plus the height of the header
                    // layout above the list.
                    StringUtil.animateScroll(height+getBinding().layout.getHeight()+CommonUtils.dpToPx(0), getBinding().scrollView);
                    // Also selects that row in the list itself.
                    getBinding().commentList.setSelection(getViewModel().answerIndex);
                    break;
                default:
                    break;
            }

        }

        ;
    };

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The presenter must exist before the binding receives it as its detail item.
        viewModel = new TeachingVideoDetailPresenter(this);
        binding = DataBindingUtil.setContentView(this, R.layout.activity_notie_teacher_video_detail);
        getBinding().setDetailItem(getViewModel());
        videoId = getIntent().getStringExtra("id");
        midId = getIntent().getStringExtra("mid");
        LogUtil.logError("____midmid______", midId);
        setTitle(R.string.TeachingVideo);
        // getStringExtra returns null when "mid" is absent, and that value goes to the presenter
        // as it is.
        getViewModel().loadDetail(videoId, midId);
        getBinding().scrollView.setOnScrollListener(new MyScrollView.ScrollListener() {
            @Override
            public void onScrolled(int y) {

                // A player that is not on screen is released on scroll. The presenter's reference is
                // nulled so the released player is not used again.
                if (getViewModel().videoView != null) {
                    if (!IjkVideoView.isOnScreen(getViewModel().videoView)) {
                        getViewModel().videoView.release();
                        getViewModel().videoView = null;
                    }
                }
                // The bound player is released as well, but it stays referenced because it is part
                // of the layout.
                if (!IjkVideoView.isOnScreen(getBinding().videoView)) {
                    getBinding().videoView.release();
                }
            }
        });
        // atBottom persists across touch events, so it remembers whether the previous move ended
        // at the bottom.
        getBinding().scrollView.setOnTouchListener(new View.OnTouchListener() {
            boolean atBottom;
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN:

                        break;
                    case MotionEvent.ACTION_CANCEL:
                    case MotionEvent.ACTION_UP:

                        break;
                    case MotionEvent.ACTION_MOVE:
                        // 变量scrollY表示滑动的距离
                        int scrollY = v.getScrollY();
                        // 变量height表示ScrollView的实际高度
                        int height = v.getHeight();
                        // 变量scrollViewMeasuredHeight表示ScrollView内容的实际高度
                        int scrollViewMeasuredHeight = getBinding().scrollView.getChildAt(0).getMeasuredHeight();
                        // 如果条件成立，则说明ScrollView滑动到了最顶端。
                        if (scrollY == 0) {
                            System.out.println("滑动到了顶端 view.getScrollY()=" + scrollY);
                        }
                        // 如果条件成立,则说明ScrollView滑动到了最底端。
                        if ((scrollY + height) == scrollViewMeasuredHeight && !atBottom) {
                            // This is reached when scrollY plus the view height equals the content
                            // height. The first such move event loads the next comment page, and
                            // later ones wait until the scroll leaves the bottom.
                            getViewModel().pageNo++;
                            getViewModel().loadComments("" + getViewModel().pageNo, "" + getViewModel().pageSize);
                        }
                        atBottom = (scrollY + height) == scrollViewMeasuredHeight;
                        break;
                    default:
                        break;
                }
                // Returning false leaves the event to the scroll view, so scrolling still works.
                return false;
            }
        });
    }

    @Override
    public void onResume() {
        super.onResume();
        // The flag is reset first, so each time it is cleared one reload follows.
        if (!upToDate) {
            upToDate = true;
            getViewModel().loadDetail(videoId, midId);
        }
    }

    /**
     * Input that fails StringUtil.isUsableString is ignored.
     */
    public void Submit(View view) {
        String content = getBinding().commentInput.getText().toString();
        if (StringUtil.isUsableString(content)) {
            getViewModel().submitComment(content);
        }
    }

    public void OnFollow(View view) {
        try{
            // Toggles the follow state based on likeShip. If the key is missing, the exception is
            // only logged and the state is left unchanged.
            if (getViewModel().detail.getInt("likeShip" )==0){
                getViewModel().setFollow(true);
            }else{
                getViewModel().setFollow(false);
            }
        }catch(JSONException e){
            e.printStackTrace();
        }
    }

    public void OnUsercenter(View turing) {
        try {
            // Opens the poster's home page, using the detail's memberId.
            startActivity(new Intent(NotieTeacherVideoDetailActivity.this, TeacherHomeActivity.class).putExtra("id", getViewModel().detail.getString("memberId")));
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
    public void OnDelete(View view) {
        getViewModel().onMenuClick(view);
    }

    public void onPraise(View view) {
        try {
            // Toggles the like based on the detail's current liked value. If the key is missing,
            // the exception is only logged.
            if(getViewModel().detail.getBoolean("liked")){
                getViewModel().setLiked(getViewModel().detail.getString("id"),false);
            }else {
                getViewModel().setLiked(getViewModel().detail.getString("id"),true);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }


    public void onShares(View view) {
        // The detail may not be loaded yet, and sharing needs its text and cover.
        if (getViewModel().detail == null) {
            return;
        }
        try {
            shareContentWithImage(videoId,getString(R.string.TeachingVideo), getViewModel().detail.getString("content").toString(),
                    getViewModel().detail.getString("videoCover"),Constants.FeedType.teachingVideo.name());
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    public void Comments(View view) {
        KeyboardUtil.showKeyboard(getBinding().commentInput);
    }

    @Override
    public void onPause() {
        super.onPause();
        // Pauses the shared player manager, so playback stops when the screen leaves the
        // foreground.
        VideoPlayerManager.getInstance().pause();
    }
}
