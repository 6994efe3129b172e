package com.garvira.talkeer.presentation.audit;

import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.garvira.framework.api.MemberInteractor;
import com.garvira.framework.api.SingletonCache;
import com.garvira.framework.model.Result;
import com.garvira.framework.util.MediaFiles;
import com.garvira.framework.util.RxTask;
import com.garvira.framework.util.StringUtil;
import com.garvira.talkeer.R;
import com.garvira.talkeer.presentation.view.activity.languageshow.FullScreenActivity;
import com.garvira.talkeer.presentation.view.activity.languageshow.model.FeatureFlags;
import com.garvira.talkeer.presentation.view.activity.misc.ImageActivity;
import com.garvira.talkeer.presentation.view.activity.teacher.TeacherHomeActivity;
import com.garvira.talkeer.presentation.view.activity.teacher.TeacherHomeActivity.PagerResetListener;
import com.garvira.talkeer.presentation.view.activity.teacher.TeacherProfileFragment;
import com.garvira.talkeer.presentation.view.widget.controller.player.PlayerConfig;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import rx.Subscriber;

/**
 * Loads the profile of memberId and builds the home screen from it. It sets up the tab titles and
 * pager, then either the teacher layout (teachingState "2") or the plain user layout (any other
 * value).
 */
public final class TeacherHomePresenter$5
        extends RxTask {

    final String memberId;
    final TeacherHomePresenter presenter;
    public TeacherHomePresenter$5(TeacherHomePresenter presenter, String memberId) {
        super();
        this.presenter = presenter;
        this.memberId = memberId;
    }

    @Override
    public final void work(final Subscriber observableEmitter)
            throws Throwable {
        MemberInteractor baseModel = SingletonCache.getInstance(MemberInteractor.class);
        observableEmitter.onNext(baseModel.getMemberProfile(memberId));
    }

    @Override
    public final void onResult(Object args0) {
        Result json = (Result) args0;
        if (json.success) {
            try {

                JSONObject result = new JSONObject(json.data.toString());
                // Without a teachingState key, nothing on the screen is built.
                if (result.has("teachingState")) {
                    presenter.teachingState = result.getString("teachingState");
                    final TeacherHomeActivity studentHomeActivity = presenter.activity;
                    final String teachingState = presenter.teachingState;
                    // The count task starts before the tabs are built. It runs asynchronously and
                    // fills the count labels when its result arrives.
                    new TeacherHomePresenter$3(studentHomeActivity.getViewModel(), studentHomeActivity.memberId).execute();
                    List fragments = new ArrayList<>();
                    studentHomeActivity.getBinding().tabLayout.setTabMode(TabLayout.MODE_SCROLLABLE);
                    Bundle bundle0 = new Bundle();
                    // The member id is passed to the profile fragment under the key "id".
                    bundle0.putString("id", studentHomeActivity.memberId);

                    TeacherProfileFragment tutorIntroductionsFram1 = new TeacherProfileFragment();
                    tutorIntroductionsFram1.setArguments(bundle0);
                    fragments.add(tutorIntroductionsFram1);
                    // The order here is the tab order: intro, teaching video (left out when
                    // teachingState is "1"), posts, friends, album and chat room.
                    studentHomeActivity.tabTitles.add(studentHomeActivity.getString(R.string.Introductiontothe));
                    if (!teachingState.equals("1")) {
                        studentHomeActivity.tabTitles.add(studentHomeActivity.getString(R.string.TeachingVideo));
                    }
                    studentHomeActivity.tabTitles.add(studentHomeActivity.getString(R.string.POSTS));
                    studentHomeActivity.tabTitles.add(studentHomeActivity.getString(R.string.friends));
                    studentHomeActivity.tabTitles.add(studentHomeActivity.getString(R.string.Photoalbum));
                    studentHomeActivity.tabTitles.add(studentHomeActivity.getString(R.string.Thechatroom));

                    studentHomeActivity.pagerAdapter = studentHomeActivity.new TabPagerAdapter(studentHomeActivity.getSupportFragmentManager(), fragments);
                    studentHomeActivity.getBinding().viewPager.setAdapter(studentHomeActivity.pagerAdapter);
                    studentHomeActivity.getBinding().tabLayout.setupWithViewPager(studentHomeActivity.getBinding().viewPager);
                    studentHomeActivity.getBinding().collapseToolbar.setTitleEnabled(false);
                    studentHomeActivity.getBinding().viewPager.setOnPageChangeListener(new PagerResetListener(studentHomeActivity));

                    if (presenter.teachingState.equals("2")) {
                        presenter.activity.getBinding().userInfoLayout.setVisibility(View.VISIBLE);
                        presenter.activity.getBinding().shareText.setVisibility(View.VISIBLE);
                        presenter.activity.getBinding().teacherLayout.setVisibility(View.VISIBLE);
                        // Only "1" shows the avatar as online; any other value shows it offline.
                        if (result.getString("onlineState").equals("1")) {

                            presenter.activity.getBinding().avatarView2.setIfonline(true);

                        } else {

                            presenter.activity.getBinding().avatarView2.setIfonline(false);

                        }
                        // getString throws when a key is missing, and that skips the rest of this
                        // screen setup.
                        presenter.desc = result.getString("desc");
                        presenter.activity.nickname = result.getString("nickname");
                        presenter.avatar = result.getString("avatar");
                        String sex = result.getString("sex");
                        String birthday = result.getString("birthday");
                        String userinfo = String.valueOf(sex);
                        StringBuilder stringBuilder = new StringBuilder();
                        // ageText starts as the raw birthday and is replaced only when the
                        // birthday is usable. For example, an age of 30 gives " 30 " followed by
                        // the age string, with a leading space.
                        String ageText = birthday;
                        if (StringUtil.isUsableString(birthday)) {
                            stringBuilder.append(" ");
                            String time = StringUtil.formatDate(birthday);
                            String age = StringUtil.getYearsSince(time);
                            stringBuilder.append(age);
                            stringBuilder.append(" ");
                            stringBuilder.append(presenter.activity.getString(R.string.age));
                            ageText = stringBuilder.toString();
                            userinfo = sex + " " + ageText;
                        }
                        // When the birthday is unusable, userinfo is just sex, so the label is
                        // shown whenever sex is usable.
                        if (StringUtil.isUsableString(userinfo)) {

                            String sb = ageText;
                            // Sex "0" and "1" pick the man and female strings, joined to the age
                            // with " / ". Any other value shows ageText alone.
                            if (sex.equals("0")) {
                                if (StringUtil.isUsableString(ageText)) {
                                    sb = presenter.activity.getString(R.string.man) + " / " + ageText;
                                } else {
                                    sb = presenter.activity.getString(R.string.man);
                                }
                            } else if (sex.equals("1")) {
                                if (StringUtil.isUsableString(ageText)) {
                                    sb = presenter.activity.getString(R.string.female) + " / " + ageText;
                                } else {
                                    sb = presenter.activity.getString(R.string.female);
                                }
                            }
                            TextView sex2 = (TextView) presenter.activity.findViewById(R.id.new_tehat_sexnannv);
                            sex2.setText(sb);
                            sex2.setVisibility(View.VISIBLE);
                        } else {
                            TextView sex2 = (TextView) presenter.activity.findViewById(R.id.new_tehat_sexnannv);
                            sex2.setVisibility(View.GONE);
                        }
                        presenter.activity.getBinding().motherLanguageText.setText(result.getString("nativeLang"));
                        presenter.activity.avatarUrl = presenter.avatar;
                        String url = MediaFiles.resolveImageUrl(presenter.avatar);
                        Glide.with(presenter.activity).load(url).into(presenter.activity.getBinding().avatarView2);
                        presenter.activity.getBinding().teacherNameText.setText(presenter.activity.nickname);
                        PlayerConfig playerConfig = new PlayerConfig.PlayerConfigBuilder()
                                .enableCache()
                                .usingSurfaceView().setLooping()
                                .savingProgress().build();
                        presenter.activity.getBinding().videoView.setPlayerConfig(playerConfig);

                        // The qualification object and both of its arrays are required;
                        // getJSONObject and getJSONArray throw when they are missing.
                        JSONObject qulification = result.getJSONObject("teachingQulification");
                        final String selfIntroVideo = qulification.getString("selfIntroVideo");
                        JSONArray langPriceList = qulification.getJSONArray("teachLangs");
                        String langPriceText = "";
                        // Builds one line per taught language, joined with newlines and with no
                        // trailing newline.
                        for (int i = 0; i < langPriceList.length(); i++) {

                            JSONObject langPrice = langPriceList.getJSONObject(i);

                            double price = Double.parseDouble(StringUtil.formatMoney(langPrice.getString("price")));
                            //RMB
                            DecimalFormat df = new DecimalFormat("######0.00");

                            // The shown figure is the price divided by 30, always with two
                            // decimals and at least one integer digit. For example, 90 gives
                            // "3.00" and 10 gives "0.33".
                            if (i > 0) {
                                langPriceText = langPriceText + "\n" + langPrice.getString("langName") + " ￥" + df.format(price / 30) + " /" + presenter.activity.getString(R.string.minutsses);
                            } else {
                                langPriceText = langPriceText + langPrice.getString("langName") + " ￥" + df.format(price / 30) + " /" + presenter.activity.getString(R.string.minutsses);
                            }

                        }
                        final JSONArray teachSpeakLangs = qulification.getJSONArray("teachSpeakLangList");
                        // The tags are cleared first so that reloading the profile does not
                        // duplicate them.
                        presenter.activity.getBinding().tagFlowLayout.removeAllViews();
                        for (int i = 0; i < teachSpeakLangs.length(); i++) {
                            JSONObject langObject = teachSpeakLangs.getJSONObject(i);
                            View view = LayoutInflater.from(presenter.activity).inflate(R.layout.new_home_wojiang_layout, null);
                            TextView text = (TextView) view.findViewById(R.id.wojiangnae);
                            text.setText(langObject.getString("langName"));
                            // The first spoken language always gets the muyudengji3 icon, whatever
                            // its level. The others map levels "1" to "3" onto dengji1 to dengji3,
                            // and any other level keeps the layout's default image.
                            if (i == 0) {
                                ImageView imageView = (ImageView) view.findViewById(R.id.muyudengji3);
                                imageView.setImageResource(R.drawable.muyudengji3);
                            } else {
                                String level = langObject.getString("level");

                                if (level.equals("1")) {
                                    ImageView imageView = (ImageView) view.findViewById(R.id.muyudengji3);
                                    imageView.setImageResource(R.drawable.dengji1);
                                } else if (level.equals("2")) {
                                    ImageView imageView = (ImageView) view.findViewById(R.id.muyudengji3);
                                    imageView.setImageResource(R.drawable.dengji2);
                                } else if (level.equals("3")) {
                                    ImageView imageView = (ImageView) view.findViewById(R.id.muyudengji3);
                                    imageView.setImageResource(R.drawable.dengji3);
                                }
                            }
                            presenter.activity.getBinding().tagFlowLayout.addView(view);

                        }
                        presenter.activity.getBinding().teacherLanguageText2.setText(langPriceText);
                        // The player URL, cover and controls are set up only when there is a
                        // usable self-introduction video.
                        if (StringUtil.isUsableString(selfIntroVideo)) {
                            presenter.activity.getBinding().videoView.setUrl(selfIntroVideo);
                            String videoCoverUrl = qulification.getString("videoCover");
                            Glide.with(presenter.activity).load(videoCoverUrl).into(presenter.videoController.getThumb());
                            presenter.videoController.setFullscreenVisibility(true);
                            // The play button's selected state is the inverse of
                            // FeatureFlags.enabled, and the click handler below keeps it that way.
                            presenter.videoController.setOnplayButtonSelect(!FeatureFlags.enabled);
                            // Toggles the shared mute flag and applies it to a playing video
                            presenter.videoController.setFullsetOncLiner(new View.OnClickListener() {

                                @Override
                                public void onClick(View v) {
                                    // Both branches follow the same rule: the selected state is
                                    // the inverse of the new flag, and a playing video is muted
                                    // exactly when the flag is true.
                                    if (!FeatureFlags.enabled) {
                                        presenter.videoController.setOnplayButtonSelect(false);
                                        FeatureFlags.enabled = true;
                                        if (presenter.activity.getBinding().videoView != null && presenter.activity.getBinding().videoView.isPlaying()) {
                                            presenter.activity.getBinding().videoView.resume();
                                            presenter.activity.getBinding().videoView.setMute(true);
                                        }

                                    } else {
                                        presenter.videoController.setOnplayButtonSelect(true);
                                        FeatureFlags.enabled = false;
                                        if (presenter.activity.getBinding().videoView != null && presenter.activity.getBinding().videoView.isPlaying()) {
                                            presenter.activity.getBinding().videoView.resume();
                                            presenter.activity.getBinding().videoView.setMute(false);
                                        }
                                    }
                                }
                            });
                            // The full-screen view receives the same video address plus a fixed
                            // tag value.
                            presenter.videoController.setOnfullScreenButtonOncliner(new View.OnClickListener() {

                                @Override
                                public void onClick(View v) {
                                    presenter.activity.startActivity(new Intent(presenter.activity, FullScreenActivity.class)
                                            .putExtra("videoUri", selfIntroVideo)
                                            .putExtra("tag", "DynamicDetailedActivity"));
                                }

                            });
                            presenter.activity.getBinding().videoView.setVideoController(presenter.videoController);

                        }

                    } else {
                        // Among the non-teacher states, only "3" shows the user info layout. The
                        // share text and teacher layout are always hidden here.
                        if (presenter.teachingState.equals("3")) {
                            presenter.activity.getBinding().userInfoLayout.setVisibility(View.VISIBLE);
                        } else {
                            presenter.activity.getBinding().userInfoLayout.setVisibility(View.GONE);
                        }
                        presenter.activity.getBinding().shareText.setVisibility(View.GONE);
                        presenter.activity.getBinding().teacherLayout.setVisibility(View.GONE);
                        presenter.activity.getBinding().homeUserLayout.setVisibility(View.VISIBLE);
                        presenter.activity.getBinding().coverImage.setVisibility(View.VISIBLE);
                        presenter.activity.setSupportActionBar
                                (presenter.activity.getBinding().toolbar);
                        presenter.activity.getBinding().toolbar.setTitle("");
                        final String cover = result.getString("cover");
                        // The cover image and its click-through to the full image are set only
                        // when cover is usable; otherwise the cover view is left as it is.
                        if (StringUtil.isUsableString(cover)) {
                            String url = MediaFiles
                                    .resolveImageUrl(cover);
                            Glide.with(presenter.activity).load(url)
                                    .into(presenter.activity.getBinding().coverImage);
                            presenter.activity.getBinding().coverImage.setOnClickListener(new View.OnClickListener() {

                                @Override
                                public void onClick(View v) {
                                    Intent intent = new Intent(presenter.activity, ImageActivity.class);
                                    intent.putExtra("key", "2");
                                    // The URL is resolved again at click time from the captured
                                    // cover value.
                                    intent.putExtra("url", MediaFiles.resolveImageUrl(cover));
                                    presenter.activity.startActivity(intent);
                                }
                            });
                        }
                        // This uses the same avatar handling as the teacher branch, but into
                        // avatarView1 and nicknameText.
                        presenter.activity.nickname = result.getString("nickname");
                        presenter.avatar = result.getString("avatar");
                        presenter.activity.avatarUrl = presenter.avatar;
                        presenter.activity.getBinding().nicknameText.setText(presenter.activity.nickname);
                        String url = MediaFiles.resolveImageUrl(presenter.avatar);
                        Glide.with(presenter.activity).load(url).into(presenter.activity.getBinding().avatarView1);
                        if (result.getString("onlineState").equals("1")) {

                            presenter.activity.getBinding().avatarView1.setIfonline(true);

                        } else {

                            presenter.activity.getBinding().avatarView1.setIfonline(false);

                        }

                    }


                }
            } catch (JSONException e) {

                e.printStackTrace();
            }

        }
    }


}
