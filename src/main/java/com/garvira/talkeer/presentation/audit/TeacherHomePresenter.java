/*
 * Loads and shows a member's home page and drives the actions on it: follow, unfollow, unfriend,
 * unblock and friend invitation. Every server call runs inside an RxTask. Its work step gets
 * MemberInteractor from SingletonCache and passes one value to the subscriber, and its onResult
 * step parses that value as JSON and writes it into the activity's data-binding views and public
 * fields. Actions that change a relationship end by running a read again (refreshRelation or
 * loadBlockRelation), so the buttons are redrawn from what the server reports rather than assumed.
 * ProfileLoadTask builds the tabs and branches on teachingState, and ProfileCountsTask then reuses
 * the teachingState and pagerAdapter that ProfileLoadTask assigned.
 */
package com.garvira.talkeer.presentation.audit;

import android.app.AlertDialog;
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
import com.garvira.talkeer.presentation.base.ActivityPresenter;
import com.garvira.talkeer.presentation.view.activity.languageshow.FullScreenActivity;
import com.garvira.talkeer.presentation.view.activity.languageshow.VideoController;
import com.garvira.talkeer.presentation.view.activity.languageshow.model.FeatureFlags;
import com.garvira.talkeer.presentation.view.activity.misc.ImageActivity;
import com.garvira.talkeer.presentation.view.activity.teacher.TeacherHomeActivity.PagerResetListener;
import com.garvira.talkeer.presentation.view.activity.teacher.TeacherHomeActivity;
import com.garvira.talkeer.presentation.view.activity.teacher.TeacherProfileFragment;
import com.garvira.talkeer.presentation.view.widget.controller.player.PlayerConfig;
import com.garvira.talkeer.util.LogUtil;
import com.garvira.talkeer.util.ToastUtils;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import rx.Subscriber;

/**
 * Presenter for TeacherHomeActivity. The nested listener and task classes are static and hold an
 * explicit presenter reference, so they reach the same activity through presenter.activity.
 */
public final class TeacherHomePresenter extends ActivityPresenter {
    /**
     * Kept as the concrete activity type so the presenter can reach its binding and its public
     * fields (memberId, tabTitles, pagerAdapter, shieldState, nickname, avatarUrl).
     */
    public TeacherHomeActivity activity;
    /**
     * Last follow state read by refreshRelation, from the "likeShip" key.
     */
    public boolean isFollowing;
    /**
     * Last friendship state read by refreshRelation, from the "friendShip" key.
     */
    public boolean isFriend;
    /**
     * True when refreshRelation saw a pending friend invitation ("isSendFriendInvitation"). It
     * takes priority over isFriend for the add-friend button text.
     */
    public boolean isInvitationSent;
    /**
     * Created once per presenter. ProfileLoadTask later fills it with the intro video's cover,
     * mute toggle and fullscreen handler, then attaches it to the binding's videoView.
     */
    VideoController videoController;
    /**
     * Starts empty, so before a profile loads the checks against "1" treat it as "not 1".
     * ProfileLoadTask fills it, and ProfileCountsTask reads it to decide whether the teaching
     * video count is needed.
     */
    public String teachingState = "";
    public String desc = "";
    public String avatar = "";
    /**
     * Only wires the activity and builds the video controller. No loading starts here, so callers
     * must invoke refreshRelation, loadBlockRelation or the load tasks themselves.
     */
    public TeacherHomePresenter(TeacherHomeActivity view) {
        super(view);
        this.activity = view;
        videoController = new VideoController(activity);

    }

    /**
     * Fetches the follow, friend and invitation flags for memberId and restyles both follow labels
     * and both add-friend labels to match. Every mutating action in this class calls it
     * afterwards.
     */
    public final void refreshRelation(final String memberId) {
        new RxTask() {

            @Override
            public final void work(Subscriber subscriber) throws Throwable {
                MemberInteractor interactor = SingletonCache.getInstance(MemberInteractor.class);
                Result result = interactor.getPersonalRelationship(memberId);
                // A failed request emits null, which onResult treats as "leave the UI as it is".
                subscriber.onNext(result.success ? result.data.toString() : null);
            }

            @Override
            public final void onResult(Object data) {
                String json = (String) data;
                // Returns before logging, so a failed fetch leaves no log entry.
                if (json == null) return;
                try {
                    JSONObject result = new JSONObject(json);
                    // getBoolean throws JSONException when a key is missing. In that case the
                    // flags and labels set before the failing key stay updated and the later ones
                    // keep their old values.
                    isFollowing = result.getBoolean("likeShip");
                    if (isFollowing) {
                        activity.getBinding().focusText1.setText(R.string.Following);
                        activity.getBinding().focusText2.setText(R.string.Following);
                        activity.getBinding().focusText1.setBackgroundResource(R.drawable.new_gresn_homes_bg);
                        activity.getBinding().focusText1.setTextColor(activity.getResources().getColor(R.color.text_color_huise));
                    } else {
                        activity.getBinding().focusText1.setText(R.string.Follow);
                        activity.getBinding().focusText2.setText(R.string.Follow);
                        activity.getBinding().focusText1.setBackgroundResource(R.drawable.new_bule_homes_bg);
                        activity.getBinding().focusText1.setTextColor(activity.getResources().getColor(R.color.yellow));
                    }

                    // Friend labels are set before the invitation check below on purpose, because
                    // a pending invitation must overwrite the "add buddy" text.
                    isFriend = result.getBoolean("friendShip");

                    if (isFriend) {
                        activity.getBinding().addFriendsText1.setText(R.string.deletebuddy);
                        activity.getBinding().addFriendsText2.setText(R.string.deletebuddy);
                        activity.getBinding().addFriendsText1.setBackgroundResource(R.drawable.new_gresn_homes_bg);
                        activity.getBinding().addFriendsText1.setTextColor(activity.getResources().getColor(R.color.text_color_huise));
                    } else {
                        activity.getBinding().addFriendsText1.setText(R.string.Addbuddy);
                        activity.getBinding().addFriendsText2.setText(R.string.Addbuddy);
                        activity.getBinding().addFriendsText1.setBackgroundResource(R.drawable.new_bule_homes_bg);
                        activity.getBinding().addFriendsText1.setTextColor(activity.getResources().getColor(R.color.yellow));
                    }

                    // A pending invitation changes only the text of both labels. The background
                    // and text colour stay as the friendship branch above set them.
                    isInvitationSent = result.getBoolean("isSendFriendInvitation");
                    if (isInvitationSent) {
                        activity.getBinding().addFriendsText1.setText(R.string.Requested);
                        activity.getBinding().addFriendsText2.setText(R.string.Requested);
                    }
                } catch (JSONException e) {

                }

                // Runs after a successful parse and also after a swallowed JSONException, whenever
                // the response was non-null.
                LogUtil.logError("__rs___", json);
            }

        }.execute();

    }

    /**
     * Sends a follow request and then re-reads the relationship. The result of createLiker is not
     * inspected, so the refresh happens whether or not the follow succeeded, and the labels show
     * whatever the server now reports.
     */
    public final void follow(final String memberId) {
        new RxTask() {

            @Override
            public final void work(Subscriber subscriber) throws Throwable {
                MemberInteractor model = SingletonCache.getInstance(MemberInteractor.class);

                model.createLiker(memberId);

                subscriber.onNext(null);
            }

            @Override
            public final void onResult(Object data) {

                // Unfollowing goes through UnfollowConfirmListener instead, and it ends with the
                // same refresh.
                refreshRelation(memberId);

            }
        }.execute();
    }

    /**
     * Reads the block relation for mid and stores its integer code in activity.shieldState for the
     * activity to use.
     */
    public final void loadBlockRelation(final String mid) {
        new RxTask() {

            @Override
            public final void work(Subscriber subscriber) throws Throwable {
                MemberInteractor model = SingletonCache.getInstance(MemberInteractor.class);
                Result result = model.getBlockRelation(mid);
                // Null signals a failed request; onResult then keeps the previous shieldState.
                subscriber.onNext(result.success ? result.data.toString() : null);
            }

            @Override
            public final void onResult(Object data) {
                if (data == null) return;
                try {
                    JSONObject result = new JSONObject((String) data);

                    // If "blockRelation" is missing or not an int, the exception is printed and
                    // shieldState keeps its previous value.
                    activity.shieldState = result.getInt("blockRelation");
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }

                .execute();
    }

    /**
     * Cancel button of the unfriend dialog. It only closes the dialog and makes no server call.
     */
    public static final class UnfriendCancelListener implements View.OnClickListener {
        final AlertDialog dialog;
        final TeacherHomePresenter presenter;
        public UnfriendCancelListener(TeacherHomePresenter presenter, AlertDialog dialog) {
            super();
            this.presenter = presenter;
            this.dialog = dialog;
        }
        public void onClick(View view) {
            dialog.dismiss();
        }
    }

    /**
     * Confirm button of the unfriend dialog. It removes the friendship of the member the activity
     * currently shows.
     */
    public static final class UnfriendConfirmListener
            implements View.OnClickListener {
        final AlertDialog dialog;
        final TeacherHomePresenter presenter;
        public UnfriendConfirmListener(TeacherHomePresenter presenter, AlertDialog dialog) {
            this.presenter = presenter;
            this.dialog = dialog;
        }
        public void onClick(View view) {
            // Read at click time, so it uses the activity's current memberId rather than a value
            // captured when the dialog was built.
            final String memberId = presenter.activity.memberId;
            RxTask async = new RxTask() {

                @Override
                public final void onResult(Object msg) {
                    presenter.refreshRelation(memberId);
                    // Set right after refreshRelation is started, so the label changes at once.
                    // The refresh later restyles both labels from server state.
                    presenter.activity.getBinding().addFriendsText1.setText(R.string.Addbuddy);
                    ToastUtils.showToastFromResource(R.string.fendsdeleteok);
                }

                @Override
                public final void work(Subscriber subscriber)
                        throws Throwable {
                    MemberInteractor model = SingletonCache.getInstance(MemberInteractor.class);
                    model.removeFriend(memberId);
                    subscriber.onNext(null);
                }
            };
            // The dialog is dismissed straight after starting the task, without waiting for
            // removeFriend to finish.
            async.execute();
            dialog.dismiss();
        }
    }

    /**
     * Cancel button of the unfollow dialog. It only closes the dialog.
     */
    public static final class UnfollowCancelListener implements View.OnClickListener {
        final AlertDialog dialog;
        final TeacherHomePresenter presenter;
        public UnfollowCancelListener(TeacherHomePresenter presenter, AlertDialog dialog) {
            super();
            this.presenter = presenter;
            this.dialog = dialog;
        }
        public void onClick(View view) {
            dialog.dismiss();
        }
    }

    /**
     * Confirm button of the unfollow dialog. It removes the follow on the activity's current
     * memberId and then redraws the relationship labels.
     */
    public static final class UnfollowConfirmListener
            implements View.OnClickListener {
        final AlertDialog dialog;
        final TeacherHomePresenter presenter;
        public UnfollowConfirmListener(TeacherHomePresenter presenter, AlertDialog dialog) {
            this.presenter = presenter;
            this.dialog = dialog;
        }

        public void onClick(View view) {
            final String memberId = presenter.activity.memberId;
            RxTask async = new RxTask() {

                @Override
                public final void onResult(Object data) {
                    // No toast here, unlike unfriend. The follow label changes only through
                    // refreshRelation.
                    presenter.refreshRelation(memberId);
                }

                @Override
                public final void work(Subscriber subscriber)
                        throws Throwable {
                    // The removeLiker result is ignored, and null is emitted so onResult still
                    // runs.
                    SingletonCache.getInstance(MemberInteractor.class).removeLiker(memberId);
                    subscriber.onNext(null);
                }
            };
            async.execute();
            dialog.dismiss();
        }
    }

    /**
     * Unblocks memberId and then re-reads the block relation so that activity.shieldState follows
     * the server.
     */
    public static final class UnblockTask
            extends RxTask {

        final String memberId;
        final TeacherHomePresenter presenter;
        public UnblockTask(TeacherHomePresenter presenter, String memberId) {
            super();
            this.presenter = presenter;
            this.memberId = memberId;
        }

        @Override
        public final void work(final Subscriber subscriber)
                throws Throwable {
            MemberInteractor model = SingletonCache.getInstance(MemberInteractor.class);
            model.unblockMember(memberId);
            // Emits an empty string rather than null so that onResult receives a value. The result
            // of unblockMember is not checked.
            subscriber.onNext("");
        }

        @Override
        public final void onResult(Object data) {
            // The success toast is shown unconditionally; loadBlockRelation then reports the
            // actual state through shieldState.
            ToastUtils.showLongToastFromResource(R.string.Unblockedsuccessfully);
            presenter.loadBlockRelation(memberId);
        }


    }

    /**
     * Sends a friend invitation. The UI changes only when the response carries an invitationId
     * longer than one character.
     */
    public static final class InviteFriendTask
            extends RxTask {
        final String memberId;
        final TeacherHomePresenter presenter;
        public InviteFriendTask(TeacherHomePresenter presenter, String memberId) {
            super();
            this.presenter = presenter;
            this.memberId = memberId;
        }

        @Override
        public final void onResult(Object msg) {
            try {
                // A failed request emits null; new JSONObject(null) then throws, and the general
                // Exception catch below swallows it, so nothing changes on screen.
                JSONObject result = new JSONObject((String) msg);
                String invitationId = result.getString("invitationId");
                // An empty or one-character id counts as no invitation: no refresh, no toast and
                // no label change.
                if (invitationId.length() > 1) {
                    presenter.refreshRelation(memberId);
                    ToastUtils.showToastFromResource(R.string.addsuccess);
                    // Set directly so the label reads "Requested" before the started
                    // refreshRelation returns. That refresh will set the same text when
                    // isSendFriendInvitation is true.
                    presenter.activity.getBinding().addFriendsText1.setText
                            (R.string.Requested);
                }
            } catch (JSONException e) {

            } catch (Exception ex) {

            }
        }

        @Override
        public final void work(Subscriber subscriber)
                throws Throwable {
            // Unlike ProfileLoadTask, this passes on only the data string, or null on failure,
            // instead of the whole Result.
            MemberInteractor model = SingletonCache.getInstance(MemberInteractor.class);
            Result result = model.inviteFriend(memberId);
            subscriber.onNext(result.success ? result.data.toString() : null);
        }
    }

    /**
     * Loads the member profile and builds the page. It sets up the tabs, starts ProfileCountsTask,
     * then shows either the teacher layout (teachingState "2") or the plain user header (every
     * other state).
     */
    public static final class ProfileLoadTask
            extends RxTask {

        final String memberId;
        final TeacherHomePresenter presenter;
        public ProfileLoadTask(TeacherHomePresenter presenter, String memberId) {
            super();
            this.presenter = presenter;
            this.memberId = memberId;
        }

        @Override
        public final void work(final Subscriber subscriber)
                throws Throwable {
            MemberInteractor baseModel = SingletonCache.getInstance(MemberInteractor.class);
            // The whole Result is emitted, so onResult checks success itself. This assumes
            // getMemberProfile never returns null, because onResult reads json.success without a
            // null check.
            subscriber.onNext(baseModel.getMemberProfile(memberId));
        }

        @Override
        public final void onResult(Object data) {
            Result json = (Result) data;
            if (json.success) {
                try {

                    JSONObject result = new JSONObject(json.data.toString());
                    // Without a "teachingState" key nothing at all is set up, including the tabs
                    // and the counts task.
                    if (result.has("teachingState")) {
                        presenter.teachingState = result.getString("teachingState");
                        final TeacherHomeActivity homeActivity = presenter.activity;
                        final String teachingState = presenter.teachingState;
                        // Started before the titles and adapter below are set. Its onResult reads
                        // the pagerAdapter and teachingState assigned here once its result
                        // arrives, and it clears tabTitles.
                        new ProfileCountsTask(homeActivity.getViewModel(), homeActivity.memberId).execute();
                        List fragments = new ArrayList<>();
                        homeActivity.getBinding().tabLayout.setTabMode(TabLayout.MODE_SCROLLABLE);
                        Bundle bundle = new Bundle();
                        bundle.putString("id", homeActivity.memberId);

                        TeacherProfileFragment profileFragment = new TeacherProfileFragment();
                        profileFragment.setArguments(bundle);
                        fragments.add(profileFragment);
                        homeActivity.tabTitles.add(homeActivity.getString(R.string.Introductiontothe));
                        // Titles are appended in display order. For example, state "2" gives six
                        // titles (intro, teaching video, posts, friends, album, chat room) and
                        // state "1" gives five, with no teaching video. tabTitles is not cleared
                        // first, so a second load appends another set.
                        if (!teachingState.equals("1")) {
                            homeActivity.tabTitles.add(homeActivity.getString(R.string.TeachingVideo));
                        }
                        homeActivity.tabTitles.add(homeActivity.getString(R.string.POSTS));
                        homeActivity.tabTitles.add(homeActivity.getString(R.string.friends));
                        homeActivity.tabTitles.add(homeActivity.getString(R.string.Photoalbum));
                        homeActivity.tabTitles.add(homeActivity.getString(R.string.Thechatroom));

                        // The adapter is a non-static inner class of the activity, so it is
                        // created through the activity instance.
                        homeActivity.pagerAdapter = homeActivity.new TabPagerAdapter(homeActivity.getSupportFragmentManager(), fragments);
                        homeActivity.getBinding().viewPager.setAdapter(homeActivity.pagerAdapter);
                        homeActivity.getBinding().tabLayout.setupWithViewPager(homeActivity.getBinding().viewPager);
                        homeActivity.getBinding().collapseToolbar.setTitleEnabled(false);
                        // Replaces any earlier page listener with one bound to this activity.
                        homeActivity.getBinding().viewPager.setOnPageChangeListener(new PagerResetListener(homeActivity));

                        // Only teachingState "2" gets the teacher layout with share button, intro
                        // video, prices and spoken languages. The else branch below covers every
                        // other value.
                        if (presenter.teachingState.equals("2")) {
                            presenter.activity.getBinding().userInfoLayout.setVisibility(View.VISIBLE);
                            presenter.activity.getBinding().shareText.setVisibility(View.VISIBLE);
                            presenter.activity.getBinding().teacherLayout.setVisibility(View.VISIBLE);
                            // getString throws when onlineState is missing, which aborts the rest
                            // of the setup through the outer catch.
                            if (result.getString("onlineState").equals("1")) {

                                presenter.activity.getBinding().avatarView2.setIfonline(true);

                            } else {

                                presenter.activity.getBinding().avatarView2.setIfonline(false);

                            }
                            presenter.desc = result.getString("desc");
                            presenter.activity.nickname = result.getString("nickname");
                            presenter.avatar = result.getString("avatar");
                            // sex is a code string: "0" and "1" map to localized labels below, and
                            // any other value is shown without a sex label.
                            String sex = result.getString("sex");
                            String birthday = result.getString("birthday");
                            String userinfo = String.valueOf(sex);
                            StringBuilder stringBuilder = new StringBuilder();
                            // Starts as the raw birthday and is replaced only when the birthday is
                            // usable. If it is not, a non-"0"/"1" sex shows this raw birthday
                            // text.
                            String ageText = birthday;
                            // For a usable birthday, ageText becomes a space, the years from
                            // getYearsSince, a space and the localized age word. Joined with " / "
                            // below, this gives a label of the form "<man> / " plus that text.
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
                            // userinfo starts as sex and only gains the age part when the birthday
                            // is usable, so this test mostly depends on the sex string.
                            if (StringUtil.isUsableString(userinfo)) {

                                String sb = ageText;
                                // Sex "0" uses the man label and "1" the female label, each
                                // followed by " / " and the age only when ageText is usable.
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
                                // Looked up with findViewById instead of through the binding. The
                                // branch below hides the same view when there is nothing to show.
                                TextView sexText = (TextView) presenter.activity.findViewById(R.id.new_tehat_sexnannv);
                                sexText.setText(sb);
                                sexText.setVisibility(View.VISIBLE);
                            } else {
                                TextView sexText = (TextView) presenter.activity.findViewById(R.id.new_tehat_sexnannv);
                                sexText.setVisibility(View.GONE);
                            }
                            // Filled only in the teacher branch; the else branch does not touch
                            // this view.
                            presenter.activity.getBinding().motherLanguageText.setText(result.getString("nativeLang"));
                            presenter.activity.avatarUrl = presenter.avatar;
                            String url = MediaFiles.resolveImageUrl(presenter.avatar);
                            Glide.with(presenter.activity).load(url).into(presenter.activity.getBinding().avatarView2);
                            presenter.activity.getBinding().teacherNameText.setText(presenter.activity.nickname);
                            // The video view caches, draws on a SurfaceView, loops and saves
                            // playback progress. The config is applied even when no intro video
                            // exists.
                            PlayerConfig playerConfig = new PlayerConfig.PlayerConfigBuilder()
                                    .enableCache()
                                    .usingSurfaceView().setLooping()
                                    .savingProgress().build();
                            presenter.activity.getBinding().videoView.setPlayerConfig(playerConfig);

                            // getJSONObject throws when "teachingQulification" is missing, which
                            // skips the price list, the language tags and the video.
                            JSONObject qulification = result.getJSONObject("teachingQulification");
                            final String selfIntroVideo = qulification.getString("selfIntroVideo");
                            JSONArray langPriceList = qulification.getJSONArray("teachLangs");
                            String langPriceText = "";
                            // Builds one line per taught language. The first line has no leading
                            // newline, so entries are separated by "\n" with no trailing newline.
                            for (int i = 0; i < langPriceList.length(); i++) {

                                JSONObject langPrice = langPriceList.getJSONObject(i);

                                // The price string goes through formatMoney, is divided by 30 and
                                // is formatted to at least one integer digit and exactly two
                                // decimals. For example, a parsed value of 90 gives "3.00" and 15
                                // gives "0.50".
                                double price = Double.parseDouble(StringUtil.formatMoney(langPrice.getString("price")));
                                //RMB
                                DecimalFormat df = new DecimalFormat("######0.00");

                                if (i > 0) {
                                    langPriceText = langPriceText + "\n" + langPrice.getString("langName") + " ￥" + df.format(price / 30) + " /" + presenter.activity.getString(R.string.minutsses);
                                } else {
                                    langPriceText = langPriceText + langPrice.getString("langName") + " ￥" + df.format(price / 30) + " /" + presenter.activity.getString(R.string.minutsses);
                                }

                            }
                            // The flow layout is emptied first so that a reload does not duplicate
                            // the language tags.
                            final JSONArray teachSpeakLangs = qulification.getJSONArray("teachSpeakLangList");
                            presenter.activity.getBinding().tagFlowLayout.removeAllViews();
                            for (int i = 0; i < teachSpeakLangs.length(); i++) {
                                JSONObject langObject = teachSpeakLangs.getJSONObject(i);
                                View view = LayoutInflater.from(presenter.activity).inflate(R.layout.new_home_wojiang_layout, null);
                                TextView text = (TextView) view.findViewById(R.id.wojiangnae);
                                text.setText(langObject.getString("langName"));
                                // The first spoken language always gets the muyudengji3 icon and
                                // its level is not read. Later entries map level "1", "2" and "3"
                                // to their icons, and any other level keeps the layout's default
                                // image.
                                if (i == 0) {
                                    ImageView imageView = (ImageView) view.findViewById(R.id.muyudengji3);
                                    imageView.setImageResource(R.drawable.muyudengji3);
                                } else {
                                    // getString throws when a later entry has no "level", which
                                    // stops the loop and skips the price text and video below.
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
                            // Without a usable selfIntroVideo, the player keeps its config but
                            // gets no URL and no controller.
                            if (StringUtil.isUsableString(selfIntroVideo)) {
                                presenter.activity.getBinding().videoView.setUrl(selfIntroVideo);
                                String videoCoverUrl = qulification.getString("videoCover");
                                Glide.with(presenter.activity).load(videoCoverUrl).into(presenter.videoController.getThumb());
                                presenter.videoController.setFullscreenVisibility(true);
                                // FeatureFlags.enabled is a flag kept outside this presenter and
                                // read here without an instance. When it is true the button starts
                                // unselected, matching the muted state the click handler sets.
                                presenter.videoController.setOnplayButtonSelect(!FeatureFlags.enabled);
                                // Toggles the shared mute flag and applies it to a playing video
                                presenter.videoController.setFullsetOncLiner(new View.OnClickListener() {

                                    @Override
                                    public void onClick(View v) {
                                        // Flipping the flag to true mutes, and flipping it back
                                        // unmutes. The video view is muted or unmuted only while
                                        // it is playing; otherwise just the flag and the button
                                        // change, and the flag carries over to later screens that
                                        // read it.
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
                                // Opens FullScreenActivity with the intro video URL and a fixed
                                // tag extra. It is captured as final so the handler uses the URL
                                // from this load.
                                presenter.videoController.setOnfullScreenButtonOncliner(new View.OnClickListener() {

                                    @Override
                                    public void onClick(View v) {
                                        presenter.activity.startActivity(new Intent(presenter.activity, FullScreenActivity.class)
                                                .putExtra("videoUri", selfIntroVideo)
                                                .putExtra("tag", "DynamicDetailedActivity"));
                                    }

                                });
                                // Attached last, after the thumbnail and both handlers are
                                // configured.
                                presenter.activity.getBinding().videoView.setVideoController(presenter.videoController);

                            }

                        } else {
                            // Non-teacher states: "3" keeps the user info block visible, and any
                            // other value hides it. Every non-"2" state shows the plain header
                            // with cover image and toolbar.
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
                            // A missing "cover" key throws here and skips the nickname, avatar and
                            // online state below.
                            final String cover = result.getString("cover");
                            if (StringUtil.isUsableString(cover)) {
                                String url = MediaFiles
                                        .resolveImageUrl(cover);
                                Glide.with(presenter.activity).load(url)
                                        .into(presenter.activity.getBinding().coverImage);
                                // The tap handler is attached only when a usable cover exists. It
                                // opens ImageActivity with key "2" and the cover URL resolved
                                // again at tap time.
                                presenter.activity.getBinding().coverImage.setOnClickListener(new View.OnClickListener() {

                                    @Override
                                    public void onClick(View v) {
                                        Intent intent = new Intent(presenter.activity, ImageActivity.class);
                                        intent.putExtra("key", "2");
                                        intent.putExtra("url", MediaFiles.resolveImageUrl(cover));
                                        presenter.activity.startActivity(intent);
                                    }
                                });
                            }
                            // Stored on the activity as well as shown, so the activity can reuse
                            // the nickname and avatarUrl in both branches.
                            presenter.activity.nickname = result.getString("nickname");
                            presenter.avatar = result.getString("avatar");
                            presenter.activity.avatarUrl = presenter.avatar;
                            presenter.activity.getBinding().nicknameText.setText(presenter.activity.nickname);
                            String url = MediaFiles.resolveImageUrl(presenter.avatar);
                            Glide.with(presenter.activity).load(url).into(presenter.activity.getBinding().avatarView1);
                            // avatarView1 is the plain header's avatar; the teacher branch marks
                            // avatarView2 instead.
                            if (result.getString("onlineState").equals("1")) {

                                presenter.activity.getBinding().avatarView1.setIfonline(true);

                            } else {

                                presenter.activity.getBinding().avatarView1.setIfonline(false);

                            }

                        }


                    }
                } catch (JSONException e) {

                    // Any JSON error aborts the rest of this onResult. Views already updated keep
                    // their new state, and the others stay as they were.
                    e.printStackTrace();
                }

            }
        }


    }

    /**
     * Fetches per-section item counts for a member and writes them into the tab label views. It
     * depends on the presenter it is given already having teachingState and its activity's
     * pagerAdapter set.
     */
    public static final class ProfileCountsTask
            extends RxTask {

        final String memberId;
        final TeacherHomePresenter presenter;
        public ProfileCountsTask(TeacherHomePresenter presenter, String memberId) {
            super();
            this.presenter = presenter;
            this.memberId = memberId;
        }

        // Rebuilds the tab titles and shows the item count on each tab label
        @Override
        public final void onResult(Object data) {
            // Like ProfileLoadTask, this expects a non-null Result from getUserInfoCount. A failed
            // Result leaves the labels and titles untouched.
            Result json = (Result) data;
            if (json.success) {
                LogUtil.logError("__Getnumber________", json.data.toString());
                try {
                    JSONObject result = new JSONObject(json.data.toString());
                    TeacherHomeActivity activity = presenter.activity;
                    // Clears the titles ProfileLoadTask appended and puts back only the
                    // introduction title. The counts are written to dedicated text views rather
                    // than added to tabTitles.
                    activity.tabTitles.clear();
                    activity.tabTitles.add(activity.getString(R.string.Introductiontothe));
                    // teachingVideoCount is read only when teachingState is not "1", so for state
                    // "1" the key may be absent without an error. An empty teachingState counts as
                    // "not 1".
                    if (!presenter.teachingState.equals("1")) {
                        int teachingVideoCount = result.getInt("teachingVideoCount");
                        // Counts above zero are shown in brackets. Zero and negative values both
                        // display "(0)", for example -2 shows "(0)" and 5 shows "(5)".
                        if (teachingVideoCount > 0) {
                            activity.getBinding().teachingVideoText.setText(activity.getString(R.string.TeachingViddfdfdfeo) + "(" + teachingVideoCount + ")");
                        } else {
                            activity.getBinding().teachingVideoText.setText(activity.getString(R.string.TeachingViddfdfdfeo) + "(0)");
                        }
                    }
                    int dynamicCount = result.getInt("dynamicCount");
                    if (dynamicCount > 0) {
                        activity.getBinding().postsText.setText(activity.getString(R.string.POSTS) + "(" + dynamicCount + ")");
                    } else {
                        activity.getBinding().postsText.setText(activity.getString(R.string.POSTS) + "(0)");
                    }
                    int friendCount = result.getInt("friendCount");
                    if (friendCount > 0) {
                        activity.getBinding().friendsText.setText(activity.getString(R.string.friends) + "(" + friendCount + ")");
                    } else {
                        activity.getBinding().friendsText.setText(activity.getString(R.string.friends) + "(0)");
                    }
                    int galleryCount = result.getInt("galleryCount");
                    if (galleryCount > 0) {
                        activity.getBinding().photoAlbumText.setText(activity.getString(R.string.Photoalbum) + "(" + galleryCount + ")");
                    } else {
                        activity.getBinding().photoAlbumText.setText(activity.getString(R.string.Photoalbum) + "(0)");
                    }
                    int chattingRoomCount = result.getInt("chattingRoomCount");
                    if (chattingRoomCount > 0) {
                        activity.getBinding().chatRoomText.setText(activity.getString(R.string.Thechatroom) + "(" + chattingRoomCount + ")");
                    } else {
                        activity.getBinding().chatRoomText.setText(activity.getString(R.string.Thechatroom) + "(0)");
                    }
                    // Sets the existing pagerAdapter on the pager again and relinks the tab layout
                    // so the tabs are rebuilt. This assumes ProfileLoadTask has already assigned
                    // pagerAdapter.
                    activity.getBinding().viewPager.setAdapter(activity.pagerAdapter);
                    activity.getBinding().tabLayout.setupWithViewPager(activity.getBinding().viewPager);
                    activity.getBinding().collapseToolbar.setTitleEnabled(false);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }

        @Override
        public final void work(Subscriber subscriber)
                throws Throwable {
            // Emits the raw Result; onResult checks success and parses the data itself.
            subscriber.onNext(SingletonCache.getInstance(MemberInteractor.class).getUserInfoCount(memberId));
        }
    }
}
