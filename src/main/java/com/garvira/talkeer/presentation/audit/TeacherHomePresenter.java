package com.garvira.talkeer.presentation.audit;

import android.app.AlertDialog;
import android.view.View;

import com.garvira.framework.api.MemberInteractor;
import com.garvira.framework.api.SingletonCache;
import com.garvira.framework.model.Result;
import com.garvira.framework.util.RxTask;
import com.garvira.talkeer.R;
import com.garvira.talkeer.presentation.base.ActivityPresenter;
import com.garvira.talkeer.presentation.view.activity.languageshow.VideoController;
import com.garvira.talkeer.presentation.view.activity.teacher.TeacherHomeActivity;
import com.garvira.talkeer.util.LogUtil;
import com.garvira.talkeer.util.ToastUtils;

import org.json.JSONException;
import org.json.JSONObject;

import rx.Subscriber;

/**
 * Presenter for the teacher home screen. It keeps the last relation flags and profile strings read
 * from the server so that click handlers can branch on them.
 */
public final class TeacherHomePresenter extends ActivityPresenter {
    public TeacherHomeActivity activity;
    public boolean isFollowing;
    public boolean isFriend;
    public boolean isInvitationSent;
    VideoController videoController;
    /**
     * This is empty until the profile load sets it. The profile and count tasks compare it with
     * "1", "2" and "3".
     */
    public String teachingState = "";
    public String desc = "";
    public String avatar = "";
    public TeacherHomePresenter(TeacherHomeActivity view) {
        super(view);
        this.activity = view;
        videoController = new VideoController(activity);

    }

    /**
     * Reloads the follow, friend and invitation state for memberId and restyles both copies of
     * each button. Each key is read in order, so a missing key throws and leaves the later flags
     * and labels as they were.
     */
    public final void refreshRelation(final String memberId) {
        new RxTask() {

            @Override
            public final void work(Subscriber subscriber) throws Throwable {
                MemberInteractor interactor = SingletonCache.getInstance(MemberInteractor.class);
                Result result = interactor.getPersonalRelationship(memberId);
                // The raw data text is passed on only when the call succeeded; otherwise onResult
                // receives null.
                subscriber.onNext(result.success ? result.data.toString() : null);
            }

            @Override
            public final void onResult(Object data) {
                String json = (String) data;
                if (json == null) return;
                try {
                    JSONObject result = new JSONObject(json);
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

                    // This runs after the friend labels so that a pending invitation replaces
                    // their text with Requested. The background and colour keep the friendship
                    // styling.
                    isInvitationSent = result.getBoolean("isSendFriendInvitation");
                    if (isInvitationSent) {
                        activity.getBinding().addFriendsText1.setText(R.string.Requested);
                        activity.getBinding().addFriendsText2.setText(R.string.Requested);
                    }
                } catch (JSONException e) {

                }

                // This is logged after the catch, so the raw text is logged even when parsing
                // stops partway.
                LogUtil.logError("__rs___", json);
            }

        }.execute();

    }

    /**
     * Follows memberId, then reloads the relation so the buttons show the server's state. The
     * result of createLiker is not checked.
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

                refreshRelation(memberId);

            }
        }.execute();
    }

    /**
     * Copies the server's blockRelation value into the activity's shieldState. On a parse error
     * shieldState is left unchanged.
     */
    public final void loadBlockRelation(final String mid) {
        new RxTask() {

            @Override
            public final void work(Subscriber subscriber) throws Throwable {
                MemberInteractor model = SingletonCache.getInstance(MemberInteractor.class);
                Result result = model.getBlockRelation(mid);
                subscriber.onNext(result.success ? result.data.toString() : null);
            }

            @Override
            public final void onResult(Object data) {
                if (data == null) return;
                try {
                    JSONObject result = new JSONObject((String) data);

                    activity.shieldState = result.getInt("blockRelation");
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }

                .execute();
    }

    /**
     * Click handler that only closes its dialog; no request is sent.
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
     * Confirm handler for removing memberId as a friend. The dialog closes right after the request
     * starts, without waiting for it.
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
        final String memberId = presenter.activity.memberId;
        RxTask async = new RxTask() {

            @Override
            public final void onResult(Object msg) {
            presenter.refreshRelation(memberId);
            // This label is set as soon as the removal returns. The refresh started just above
            // applies the server's labels when its own result arrives, so it can overwrite
            // this one.
            presenter.activity.getBinding().addFriendsText1.setText(R.string.Addbuddy);
            ToastUtils.showToastFromResource(R.string.fendsdeleteok);
            }

            @Override
            public final void work(Subscriber observableEmitter)
                throws Throwable {
            MemberInteractor model = SingletonCache.getInstance(MemberInteractor.class);
            model.removeFriend(memberId);
            observableEmitter.onNext(null);
            }
        };
        async.execute();
        dialog.dismiss();
        }
    }

    /**
     * Click handler that only closes its dialog; no request is sent.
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
     * Confirm handler that unfollows memberId and then reloads the relation. The dialog closes as soon
     * as the request starts, and the result of removeLiker is not checked.
     */
    public static final class UnfollowConfirmListener
        implements View.OnClickListener {
        final AlertDialog dialog;
        final TeacherHomePresenter presenter;
        public UnfollowConfirmListener(TeacherHomePresenter presenter, AlertDialog dialog) {
        this.presenter = presenter;
        this.dialog = dialog;
        }

        public void onClick(View view1) {
        final String memberId = presenter.activity.memberId;
        RxTask async = new RxTask() {

            @Override
            public final void onResult(Object Data) {
            presenter.refreshRelation(memberId);
            }

            @Override
            public final void work(Subscriber observableEmitter)
                throws Throwable {
            SingletonCache.getInstance(MemberInteractor.class).removeLiker(memberId);
            observableEmitter.onNext(null);
            }
        };
        async.execute();
        dialog.dismiss();
        }
    }

    /**
     * Unblocks memberId, shows a toast and reloads the block relation so that the activity's
     * shieldState follows the server. The toast does not depend on the result of unblockMember.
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
        public final void work(final Subscriber observableEmitter)
            throws Throwable {
        MemberInteractor model = SingletonCache.getInstance(MemberInteractor.class);
        model.unblockMember(memberId);
        observableEmitter.onNext("");
        }

        @Override
        public final void onResult(Object data) {
        ToastUtils.showLongToastFromResource(R.string.Unblockedsuccessfully);
        presenter.loadBlockRelation(memberId);
        }


    }

    /**
     * Sends a friend invitation to memberId and judges success by the invitationId in the reply.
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
            JSONObject result = new JSONObject((String) msg);
            String invitationId = result.getString("invitationId");
            // Only an id longer than one character counts as sent. A shorter id, a failed call or
            // any parse error gives no toast and no label change.
            if (invitationId.length() > 1) {
            presenter.refreshRelation(memberId);
            ToastUtils.showToastFromResource(R.string.addsuccess);
            // The label is set straight away. The relation refresh started above sets the same
            // text once the server reports the invitation.
            presenter.activity.getBinding().addFriendsText1.setText
                (R.string.Requested);
            }
        } catch (JSONException e) {

        } catch (Exception ex) {

        }
        }

        @Override
        public final void work(Subscriber observableEmitter)
            throws Throwable {
        MemberInteractor model = SingletonCache.getInstance(MemberInteractor.class);
        Result result = model.inviteFriend(memberId);
        observableEmitter.onNext(result.success ? result.data.toString() : null);
        }
    }
}
