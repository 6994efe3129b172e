/*
 * Holds the state of the teaching-video detail screen and starts the work that fills it. videoData
 * is the detail JSON that VideoDetailLoadTask stores; many listeners and tasks in this package
 * read it, and the save and unsave tasks write isFavorites back into it. loadDetail starts that
 * load. toggleFollow and togglePraise send a change to MemberInteractor and then reload the whole
 * detail, so the buttons show the server's state.
 */
package com.garvira.talkeer.presentation.teachingvideo.detail;

import android.app.AlertDialog;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.Window;

import com.garvira.framework.api.MemberInteractor;
import com.garvira.framework.api.SingletonCache;
import com.garvira.framework.model.Result;
import com.garvira.framework.util.RxTask;
import com.garvira.talkeer.R;
import com.garvira.talkeer.presentation.base.ActivityPresenter;
import com.garvira.talkeer.presentation.view.activity.Dynamic.teachingVideo.TeacherVideoDetailActivity;
import com.garvira.talkeer.presentation.view.widget.controller.player.IjkVideoView;
import com.garvira.talkeer.presentation.view.widget.controller.player.PlayerConfig;

import org.json.JSONException;
import org.json.JSONObject;

import rx.Subscriber;

public final class TeacherVideoDetailPresenter extends ActivityPresenter {

  /**
   * Null until the first successful detail load; the follow, praise, comment and favorite code
   * reads it, so that code must run after the load.
   */
  public JSONObject videoData;
  /**
   * Set only by VideoStateListener.onPrepared from the binding's video view, so it stays null
   * until a video has been prepared.
   */
  public IjkVideoView videoView;
  public TeacherVideoDetailActivity activity;
  /**
   * Bound to the looper of the thread that built the presenter. A message with what 234324 carries
   * a comment JSON string in obj, and this handler turns it into a dialog with copy and report
   * actions and the delete entries hidden. Any other code is ignored.
   */
  Handler optionsHandler = new Handler() {
    @Override
    public void handleMessage(Message msg) {
      super.handleMessage(msg);
      switch (msg.what) {
        case 234324:
          try {
            JSONObject object = new JSONObject(msg.obj.toString());
            AlertDialog dialog = new AlertDialog.Builder(activity).create();
            dialog.setCanceledOnTouchOutside(true);
            dialog.show();
            Window window = dialog.getWindow();
            window.setContentView(R.layout.dynamic_dialog_activity);

            window.findViewById(R.id.translationss)
                    .setOnClickListener(new CopyContentListener(TeacherVideoDetailPresenter.this, object, dialog));

            window.findViewById(R.id.delete).setVisibility(View.GONE);
            window.findViewById(R.id.delete_view).setVisibility(View.GONE);

            window.findViewById(R.id.delete_report)
                    .setOnClickListener(new ReportDynamicListener(TeacherVideoDetailPresenter.this, object, dialog));
          } catch (JSONException e) {
            e.printStackTrace();
          }
          break;
      }
    }
  };
  /**
   * Built with caching enabled and applied to the video view on every detail load that has a video
   * URL.
   */
  PlayerConfig playerConfig;

  public TeacherVideoDetailPresenter(TeacherVideoDetailActivity activity) {
    super(activity);
    this.activity = activity;
    playerConfig = new PlayerConfig.PlayerConfigBuilder()
            .enableCache()
            .build();
  }

  public final void loadDetail(String videoId) {
    VideoDetailLoadTask task = new VideoDetailLoadTask(this, videoId);
    task.execute();
  }

  public final void toggleFollow(boolean follow) {
    RxTask task = new RxTask() {
      @Override
      public final void work(Subscriber subscriber) throws Throwable {
        // Uses the video author's memberId: follow true calls createLiker and false calls
        // removeLiker. onNext(null) follows either way, because onResult only reloads.
        if (follow) {
          SingletonCache.get(MemberInteractor.class).createLiker(videoData.getString("memberId"));
        } else {
          SingletonCache.get(MemberInteractor.class).removeLiker(videoData.getString("memberId"));
        }
        subscriber.onNext(null);
      }

      @Override
      public final void onResult(Object data) {
        try {
          loadDetail(videoData.getString("id"));
        } catch (JSONException e) {
          e.printStackTrace();
        }
      }
    };
    task.execute();
  }

  public final void togglePraise(final String videoId, final boolean praised) {
    RxTask task = new RxTask() {
      @Override
      public final void work(Subscriber subscriber) throws Throwable {
        Result result;
        // praised true likes the video and false unlikes it. onResult ignores the Result and
        // reloads the detail, which redraws the like button from the server's liked flag.
        if (praised) {
          result = SingletonCache.get(MemberInteractor.class).likeTeachingVideo(videoId);
        } else {
          result = SingletonCache.get(MemberInteractor.class).unlikeTeachingVideo(videoId);
        }
        subscriber.onNext(result);
      }

      @Override
      public final void onResult(Object data) {
        try {
          loadDetail(videoData.getString("id"));
        } catch (JSONException e) {
          e.printStackTrace();
        }
      }
    };
    task.execute();
  }
}
