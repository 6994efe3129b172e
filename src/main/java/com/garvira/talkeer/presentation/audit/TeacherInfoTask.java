/*
 * Loads the recruit status and the member's profile, then either fills the teacher profile header
 * and intro video player or leaves this screen, depending on teachingState. work makes both
 * requests in sequence. It sets presenter.loaded from the recruit status, then emits the profile
 * Result. onResult copies desc, nickname and avatar into the presenter and saves teachingState to
 * the "user_info" store. States "1" and "3" open MycontextActivity and finish this activity. State
 * "2" shows the avatar, name and native language and, when the intro video URL is usable, wires up
 * the video view and its controller. The static FeatureFlags.enabled ties the play toggle to the
 * mute state.
 */
package com.garvira.talkeer.presentation.audit;

import android.content.Intent;
import android.view.View;

import com.bumptech.glide.Glide;
import com.garvira.framework.api.MemberInteractor;
import com.garvira.framework.api.SingletonCache;
import com.garvira.framework.model.Result;
import com.garvira.framework.util.MediaFiles;
import com.garvira.framework.util.PrefStore;
import com.garvira.framework.util.RxTask;
import com.garvira.framework.util.StringUtil;
import com.garvira.talkeer.presentation.view.activity.My.MycontextActivity;
import com.garvira.talkeer.presentation.view.activity.languageshow.FullScreenActivity;
import com.garvira.talkeer.presentation.view.activity.languageshow.model.FeatureFlags;
import com.garvira.talkeer.presentation.view.widget.controller.listener.VideoListener;
import com.garvira.talkeer.presentation.view.widget.controller.player.PlayerConfig;
import com.garvira.talkeer.util.LogUtil;

import org.json.JSONException;
import org.json.JSONObject;

import rx.Subscriber;

/**
 * Single-use task holding only the presenter; every result ends up in its fields or in
 * teacherActivity's binding.
 */
public final class TeacherInfoTask extends RxTask {
    private final TeacherInfoPresenter presenter;
    public TeacherInfoTask(TeacherInfoPresenter presenter) {
        this.presenter = presenter;
    }
    @Override
    public final void work(Subscriber subscriber) throws Throwable {
        // While recruitment is on, the refer entry opens the invite tabs (see OnMyRefer).
        Result status = SingletonCache.getInstance(MemberInteractor.class).getRecruitStatus();
        // An exception from the recruit request or from parsing its data leaves work before the
        // profile request is made; a missing key gives "" and false, while {"recruitStatus":"on"}
        // gives true.
        presenter.loaded = status.success && new JSONObject(status.data.toString()).optString("recruitStatus").equals("on");
        // The profile Result is emitted unchanged and unwrapped in onResult.
        subscriber.onNext(SingletonCache.getInstance(MemberInteractor.class).getProfile());
    }
    @Override
    public final void onResult(Object object) {
        Result result = (Result)object;
        if (result.success){
            JSONObject jsonObject = null;
            try {
                jsonObject = new JSONObject(result.data.toString());
                LogUtil.logError("_______jsonObjectjsonObject__________", jsonObject.toString());
                // favoritesCount is optional; without it the presenter keeps its previous value.
                if (jsonObject.has("favoritesCount")) {
                    presenter.favoritesCount = jsonObject.getInt("favoritesCount");
                }
                // desc, nickname and avatar are required: getString throws JSONException for a
                // missing one, which skips the rest of onResult but keeps the fields already
                // assigned.
                presenter.description = jsonObject.getString("desc");
                presenter.nickname = jsonObject.getString("nickname");
                presenter.avatarUrl = jsonObject.getString("avatar");
                // Without teachingState only the presenter fields change; no view is updated and
                // the activity stays open.
                if (jsonObject.has("teachingState")){
                    String  teachingState = jsonObject.getString("teachingState");
                    // Saved as received and before branching, so the store holds the state even
                    // when this activity finishes below.
                    PrefStore.open("user_info").put("teachingState", teachingState);
                    // States "1" and "3" both redirect to MycontextActivity; return skips all
                    // header setup because the activity is finishing.
                    if (teachingState.equals("1")){
                        presenter.teacherActivity.startActivity(new Intent(presenter.teacherActivity, MycontextActivity.class));
                        presenter.teacherActivity.finish();
                        return;
                    }else  if (teachingState.equals("3")){
                        presenter.teacherActivity.startActivity(new Intent(presenter.teacherActivity, MycontextActivity.class));
                        presenter.teacherActivity.finish();
                        return;
                    }else if (teachingState.equals("2")){
                        // The raw avatar value goes through MediaFiles.resolveImageUrl before
                        // Glide loads it.
                        String url = MediaFiles.resolveImageUrl(presenter.avatarUrl);
                        Glide.with(presenter.teacherActivity).load(url).into(presenter.teacherActivity.getBinding().imageViewButton);
                        presenter.teacherActivity.getBinding().teacherNameLabel.setText(presenter.nickname);
                        presenter.teacherActivity.getBinding().motherLanguageLabel.setText(jsonObject.getString("nativeLang"));

                        PlayerConfig playerConfig = new PlayerConfig.PlayerConfigBuilder()
                                .build();
                        presenter.teacherActivity.getBinding().videoView.setPlayerConfig(playerConfig);
                        // teachingQulification and its selfIntroVideo are required in state "2";
                        // if either is missing, the name, language and avatar above are already
                        // set but the player is not.
                        JSONObject jsonTeachingQulification = jsonObject.getJSONObject("teachingQulification");
                        String final_selfIntroVideo = jsonTeachingQulification.getString("selfIntroVideo");
                        // With no usable URL, no URL, listeners or controller are set on the video
                        // view.
                        if (StringUtil.isUsableString(final_selfIntroVideo)){
                            presenter.teacherActivity.getBinding().videoView.setUrl(final_selfIntroVideo);
                            String videoCover = jsonTeachingQulification.getString("videoCover");
                            Glide.with(presenter.teacherActivity).load(videoCover).into(presenter.videoController.getThumb());
                            presenter.videoController.setFullscreenVisibility(true);
                            // The play button's selected state starts as the inverse of
                            // FeatureFlags.enabled.
                            presenter.videoController.setOnplayButtonSelect(!FeatureFlags.enabled);
                            // Each click flips FeatureFlags.enabled and the button selection
                            // together; a playing video is paused and muted when the flag becomes
                            // true, or paused and unmuted when it becomes false.
                            presenter.videoController.setFullsetOncLiner(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    // The flag is static, so its value outlives this screen and is
                                    // read again the next time the profile loads.
                                    if (!FeatureFlags.enabled){
                                        presenter.videoController.setOnplayButtonSelect(false);
                                        FeatureFlags.enabled = true;
                                        if (presenter.teacherActivity.getBinding().videoView !=null && presenter.teacherActivity.getBinding().videoView.isPlaying()){
                                            presenter.teacherActivity.getBinding().videoView.pause();
                                            presenter.teacherActivity.getBinding().videoView.setMute(true);
                                        }
                                    }else {
                                        presenter.videoController.setOnplayButtonSelect(true);
                                        FeatureFlags.enabled = false;
                                        if (presenter.teacherActivity.getBinding().videoView !=null && presenter.teacherActivity.getBinding().videoView.isPlaying()){
                                            presenter.teacherActivity.getBinding().videoView.pause();
                                            presenter.teacherActivity.getBinding().videoView.setMute(false);
                                        }

                                    }
                                }
                            });
                            presenter.videoController.setOnfullScreenButtonOncliner(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    // final_selfIntroVideo is captured by this listener, which is
                                    // why it stays effectively final.
                                    presenter.teacherActivity.startActivity(new Intent(presenter.teacherActivity, FullScreenActivity.class).putExtra("videoUri", final_selfIntroVideo).putExtra("tag", "DynamicDetailedActivity"));
                                }
                            });
                            presenter.teacherActivity.getBinding().videoView.setVideoListener(new VideoListener() {
                                @Override
                                public void onVideoStarted() {
                                    // The edit-video label is hidden when playback starts and
                                    // shown again on pause; completion and errors leave it as it
                                    // is.
                                    presenter.teacherActivity.getBinding().editVideoLabel.setVisibility(View.GONE);
                                    LogUtil.logError("______setVideoListener_______", "__________onVideoStarted__________播放了_____");
                                }

                                @Override
                                public void onVideoPaused() {
                                    presenter.teacherActivity.getBinding().editVideoLabel.setVisibility(View.VISIBLE);
                                    LogUtil.logError("______setVideoListener_______", "__________onVideoPaused______暂停了_________");
                                }

                                @Override
                                public void onComplete() {
                                    LogUtil.logError("______setVideoListener_______", "__________onComplete_______________");
                                }

                                @Override
                                public void onPrepared() {
                                    LogUtil.logError("______setVideoListener_______", "__________onPrepared_______________");
                                }

                                @Override
                                public void onError() {
                                    LogUtil.logError("______setVideoListener_______", "__________onError_______________");
                                }

                                @Override
                                public void onInfo(int what, int extra) {
                                    LogUtil.logError("______setVideoListener_______", what+ "__________onInfo_______________"+extra);
                                }
                            });
                            // The controller is attached last, after its thumbnail and click
                            // handlers are in place.
                            presenter.teacherActivity.getBinding().videoView.setVideoController(presenter.videoController);
                        }

                    }
                }

            } catch (JSONException e) {
                // JSON errors are only printed; fields assigned before the failing key keep their
                // new values.
                e.printStackTrace();
            }

        }
    }
}
