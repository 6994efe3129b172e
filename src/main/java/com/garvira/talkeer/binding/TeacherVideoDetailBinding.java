/*
 * Binds a teaching video detail screen to a TeachingVideoDetailPresenter. The constructor maps
 * thirty view slots, passes twenty-six of them to ActivityDetailBinding, keeps three more views
 * itself and registers the included title bar as a child binding. setDetailItem and invalidateAll
 * set dirty bits and request a rebind. executeBindings then reads the presenter's detailActivity
 * and wires twelve views to seven cached click listeners, each of which forwards to one handler
 * method on that activity. Views that share a handler share one listener instance.
 */
package com.garvira.talkeer.binding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.garvira.framework.ui.widget.MyEditText;
import com.garvira.talkeer.R;
import com.garvira.talkeer.presentation.view.activity.Dynamic.teachingVideo.NotieTeacherVideoDetailActivity;
import com.garvira.talkeer.presentation.view.widget.CircleImageView;
import com.garvira.talkeer.presentation.view.widget.MyListView;
import com.garvira.talkeer.presentation.view.widget.MyScrollView;
import com.garvira.talkeer.presentation.view.widget.controller.player.IjkVideoView;
import com.garvira.talkeer.presentation.teachingvideo.detail.TeachingVideoDetailPresenter;

public final class TeacherVideoDetailBinding extends ActivityDetailBinding {

    private static final ViewDataBinding.IncludedLayouts INCLUDES;
    private static final SparseIntArray VIEWS_WITH_IDS = new SparseIntArray();
    /**
     * Each listener is created on the first bind that has an activity, and reused after that;
     * later binds only swap its activity field.
     */
    private DeleteListener deleteListener;
    private UserCenterListener userCenterListener;
    private CommentsListener commentsListener;
    private SubmitListener submitListener;
    private ShareListener shareListener;
    private PraiseListener praiseListener;
    private FollowListener followListener;
    /**
     * The constructor's call to invalidateAll replaces this with 0x2; bit 0x1 marks a new detail
     * item and bit 0x2 a full refresh.
     */
    private long mDirtyFlags = -1;
    private final TitleLayoutBinding titleLayout;
    private final LinearLayout shareLayout;
    private final Button shareButton;
    private final TextView praiseText;

    static {
        // There are thirty slots: slot 13 holds the included title bar, slots 14 to 29 are found
        // by view id, and slots 0 to 12 are filled from tagged views.
        INCLUDES = new ViewDataBinding.IncludedLayouts(30);
        // The include tagged title_layout inside the view at slot 0 is bound as a
        // TitleLayoutBinding into slot 13.
        INCLUDES.setIncludes(0,
                new String[]{"title_layout"},
                new int[]{13},
                new int[]{R.layout.title_layout});
        VIEWS_WITH_IDS.put(R.id.dynamic_detaileds, 14);
        VIEWS_WITH_IDS.put(R.id.activity_tpis, 15);
        VIEWS_WITH_IDS.put(R.id.dynamin_scrollview, 16);
        VIEWS_WITH_IDS.put(R.id.NoticeTeacherVidwoDetail, 17);
        VIEWS_WITH_IDS.put(R.id.teacherTitleText, 18);
        VIEWS_WITH_IDS.put(R.id.TeacherSubject, 19);
        VIEWS_WITH_IDS.put(R.id.linear_layout_title_v, 20);
        VIEWS_WITH_IDS.put(R.id.dynamic_detailed_time, 21);
        VIEWS_WITH_IDS.put(R.id.dynamic_text, 22);
        VIEWS_WITH_IDS.put(R.id.translationss_qa, 23);
        VIEWS_WITH_IDS.put(R.id.ijkview, 24);
        VIEWS_WITH_IDS.put(R.id.dynamic_linear_ivew_pl, 25);
        VIEWS_WITH_IDS.put(R.id.dynamic_detailed_sharecount, 26);
        VIEWS_WITH_IDS.put(R.id.commentCount, 27);
        VIEWS_WITH_IDS.put(R.id.dynamic_mylist_view, 28);
        VIEWS_WITH_IDS.put(R.id.Thereisnocomment, 29);
    }

    public TeacherVideoDetailBinding(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 30, INCLUDES, VIEWS_WITH_IDS));
    }

    private TeacherVideoDetailBinding(DataBindingComponent bindingComponent,
                                      View root,
                                      Object[] bindings) {
        // The arguments follow the superclass parameter order, marked 0 to 25 in the comments,
        // which differs from slot order. For example, parameter 0 is slot 17 and parameter 10 is
        // slot 0.
        super(bindingComponent, root,
                //0
                (LinearLayout) bindings[17],
                //1
                (TextView) bindings[6],
                //2
                (TextView) bindings[19],
                //3
                (TextView) bindings[29],
                //4
                (CircleImageView) bindings[4],
                //5
                (TextView) bindings[15],
                //6
                (TextView) bindings[27],
                //7
                (Button) bindings[7],
                //8
                (Button) bindings[3],
                //9
                (Button) bindings[12],
                //10
                (LinearLayout) bindings[0],
                //11
                (TextView) bindings[26],
                //12
                (TextView) bindings[21],
                //13
                (LinearLayout) bindings[14],
                //14
                (MyEditText) bindings[1],
                //15
                (LinearLayout) bindings[25],
                //16
                (MyListView) bindings[28],
                //17
                (Button) bindings[2],
                //18
                (TextView) bindings[22],
                //19
                (MyScrollView) bindings[16],
                //20
                (TextView) bindings[5],
                //21
                (IjkVideoView) bindings[24],
                //22
                (TextView) bindings[9],
                //23
                (LinearLayout) bindings[20],
                //24
                (TextView) bindings[18],
                //25
                (TextView) bindings[23]);
        // Ten superclass views here and three fields below make up the thirteen tag-mapped views,
        // slots 0 to 12; each has its tag cleared once mapBindings has placed it.
        this.followButton.setTag(null);
        this.avatarImage.setTag(null);
        this.likeButton.setTag(null);
        this.secondButton.setTag(null);
        this.thirdButton.setTag(null);
        this.actionLayout.setTag(null);
        this.commentInput.setTag(null);
        this.submitButton.setTag(null);
        this.nicknameText.setTag(null);
        this.durationText.setTag(null);
        this.titleLayout = (TitleLayoutBinding) bindings[13];
        // Registering the child routes the title bar's rebind requests through this binding, so
        // both update in one pass.
        setContainedBinding(this.titleLayout);
        // These three views belong only to this class; the superclass constructor receives no slot
        // 8, 10 or 11.
        this.shareLayout = (LinearLayout) bindings[10];
        this.shareLayout.setTag(null);
        this.shareButton = (Button) bindings[11];
        this.shareButton.setTag(null);
        this.praiseText = (TextView) bindings[8];
        this.praiseText.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public final void invalidateAll() {
        synchronized (this) {
            // The flags are assigned rather than ORed, so a pending detail item bit is absorbed
            // into the full refresh.
            this.mDirtyFlags = 0x2L;
        }
        // The refresh is passed on to the included title bar so it is redrawn as well.
        this.titleLayout.invalidateAll();
        requestRebind();
    }

    @Override
    public final boolean hasPendingBindings() {
        synchronized (this) {
            if (this.mDirtyFlags != 0) {
                return true;
            }
        }
        // A title bar with work outstanding also makes this binding report pending bindings.
        if (this.titleLayout.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public final void setDetailItem(TeachingVideoDetailPresenter item) {
        this.detailItem = item;
        synchronized (this) {
            // This is set under the lock because executeBindings reads and clears the flags under
            // the same lock.
            this.mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(34);
        super.requestRebind();
    }

    @Override
    public final void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            // Reading and clearing in one locked step means a bit set during this pass triggers a
            // later pass instead of being dropped.
            dirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0;
        }
        TeachingVideoDetailPresenter detailItem = this.detailItem;
        NotieTeacherVideoDetailActivity detailItemActivity = null;
        SubmitListener detailItemActivitySubmit = null;
        PraiseListener detailItemActivityOnPraise = null;
        ShareListener detailItemActivityOnShares = null;
        DeleteListener detailItemActivityOnDelete = null;
        UserCenterListener detailItemActivityOnUsercenter = null;
        CommentsListener detailItemActivityComments = null;
        FollowListener detailItemActivityOnFollow = null;

        // Example: flags of 0x1 after setDetailItem or 0x2 after invalidateAll both pass this
        // mask; 0 leaves every view's listener untouched.
        if ((dirtyFlags & 0x3L) != 0) {


            // A null detail item leaves detailItemActivity null, so every listener local below
            // stays null.
            if (detailItem != null) {
                // read detailItem.detailActivity
                detailItemActivity = detailItem.detailActivity;
            }


            // Inside this block the activity is non-null, so each local below ends up pointing at
            // its cached listener, with this activity stored in it.
            if (detailItemActivity != null) {
                // read detailItem.activity == null ? null : detailItem.activity.onPraise(v)
                if (praiseListener == null) {
                    praiseListener = new PraiseListener();
                }
                praiseListener.activity = detailItemActivity;

                detailItemActivityOnPraise = praiseListener;

                // read detailItem.activity == null ? null : detailItem.activity.onShares(v)
                if (detailItemActivity == null) {
                    detailItemActivityOnShares = null;
                }
                if (shareListener == null) {
                    shareListener = new ShareListener();
                }
                shareListener.activity = detailItemActivity;
                detailItemActivityOnShares = detailItemActivity == null ? null : shareListener;

                // read detailItem.activity == null ? null : detailItem.activity.OnDelete(v)
                if (detailItemActivity == null) {
                    detailItemActivityOnDelete = null;
                }
                if (deleteListener == null) {
                    deleteListener = new DeleteListener();
                }
                deleteListener.activity = detailItemActivity;
                detailItemActivityOnDelete = detailItemActivity == null ? null : deleteListener;

                // read detailItem.activity == null ? null : detailItem.activity.OnUsercenter(v)
                if (detailItemActivity == null) {
                    detailItemActivityOnUsercenter = null;
                }
                if (userCenterListener == null) {
                    userCenterListener = new UserCenterListener();
                }
                userCenterListener.activity = detailItemActivity;
                detailItemActivityOnUsercenter = detailItemActivity == null ? null : userCenterListener;

                // read detailItem.activity == null ? null : detailItem.activity.Comments(v)
                if (detailItemActivity == null) {
                    detailItemActivityComments = null;
                }
                if (commentsListener == null) {
                    commentsListener = new CommentsListener();
                }
                commentsListener.activity = detailItemActivity;
                detailItemActivityComments = detailItemActivity == null ? null : commentsListener;

                // read detailItem.activity == null ? null : detailItem.activity.OnFollow(v)
                if (detailItemActivity == null) {
                    detailItemActivityOnFollow = null;
                }
                if (followListener == null) {
                    followListener = new FollowListener();
                }
                followListener.activity = detailItemActivity;
                detailItemActivityOnFollow = detailItemActivity == null ? null : followListener;

                // read detailItem.activity == null ? null : detailItem.activity.Submit(v)
                if (detailItemActivity == null) {
                    detailItemActivitySubmit = null;
                }
                if (submitListener == null) {
                    submitListener = new SubmitListener();
                }
                submitListener.activity = detailItemActivity;


                detailItemActivitySubmit = detailItemActivity == null ? null : submitListener;

            }

        }
        // batch finished
        if ((dirtyFlags & 0x3L) != 0) {

            // Twelve views share seven listeners: praise goes to three views; share, user center
            // and comments go to two each; follow, delete and submit go to one each. With no
            // activity, all twelve views get null, which removes their handlers.
            this.followButton.setOnClickListener(detailItemActivityOnFollow);
            this.avatarImage.setOnClickListener(detailItemActivityOnUsercenter);
            this.likeButton.setOnClickListener(detailItemActivityOnPraise);
            this.secondButton.setOnClickListener(detailItemActivityOnDelete);
            this.thirdButton.setOnClickListener(detailItemActivityComments);
            this.commentInput.setOnClickListener(detailItemActivityComments);
            this.submitButton.setOnClickListener(detailItemActivitySubmit);
            this.nicknameText.setOnClickListener(detailItemActivityOnUsercenter);
            this.durationText.setOnClickListener(detailItemActivityOnPraise);
            this.shareLayout.setOnClickListener(detailItemActivityOnShares);
            this.shareButton.setOnClickListener(detailItemActivityOnShares);
            this.praiseText.setOnClickListener(detailItemActivityOnPraise);
        }
        // The title bar's pending bindings run last, in the same pass.
        executeBindingsOn(titleLayout);
    }


    /**
     * This listener is attached only while an activity is set, and forwards clicks to OnFollow on
     * the activity last assigned in executeBindings.
     */
    public static final class FollowListener implements View.OnClickListener {

        NotieTeacherVideoDetailActivity activity;

        @Override
        public void onClick(View v) {


            activity.OnFollow(v);

        }
    }


    /**
     * Used by both the avatar image and the nickname text, so either click reaches OnUsercenter.
     */
    public static final class UserCenterListener implements View.OnClickListener {
        NotieTeacherVideoDetailActivity activity;

        @Override
        public void onClick(View v) {

            activity.OnUsercenter(v);

        }
    }


    /**
     * Shared by thirdButton and commentInput; a click on either one calls Comments.
     */
    public static final class CommentsListener implements View.OnClickListener {
        NotieTeacherVideoDetailActivity activity;

        @Override
        public void onClick(View v) {

            activity.Comments(v);

        }
    }

    /**
     * Attached to secondButton and forwards its clicks to OnDelete.
     */
    public static final class DeleteListener implements View.OnClickListener {
        NotieTeacherVideoDetailActivity activity;

        @Override
        public void onClick(View v) {

            activity.OnDelete(v);

        }
    }

    /**
     * Attached to both shareLayout and shareButton, forwarding to onShares.
     */
    public static final class ShareListener implements View.OnClickListener {
        NotieTeacherVideoDetailActivity activity;

        @Override
        public void onClick(View v) {
            activity.onShares(v);

        }
    }

    /**
     * Attached to likeButton, durationText and praiseText, so all three call onPraise.
     */
    public static final class PraiseListener implements View.OnClickListener {
        NotieTeacherVideoDetailActivity activity;

        @Override
        public void onClick(View v) {

            activity.onPraise(v);

        }
    }

    /**
     * Attached only to submitButton, and forwards to Submit.
     */
    public static final class SubmitListener implements View.OnClickListener {
        NotieTeacherVideoDetailActivity activity;

        @Override
        public void onClick(View v) {
            activity.Submit(v);

        }
    }
}
