/*
 * Concrete binding for a teacher video detail screen that connects sixteen clickable views to ten
 * actions of TeacherVideoDetailActivity, reached through the activity field of
 * TeacherVideoDetailPresenter. Views come from mapBindings over a 37-slot array. Most of them go
 * to VideoDetailBaseBinding, while the included title layout binding and three title views are
 * kept here. setViewModel and invalidateAll set bits in mDirtyFlags and schedule a rebind;
 * executeBindings clears them under the lock, refreshes one reused listener per action, attaches
 * them, and then runs the title layout's own bindings.
 */
package com.garvira.talkeer.binding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.garvira.talkeer.R;
import com.garvira.talkeer.presentation.teachingvideo.detail.TeacherVideoDetailPresenter;
import com.garvira.talkeer.presentation.view.activity.Dynamic.teachingVideo.TeacherVideoDetailActivity;
import com.garvira.talkeer.presentation.view.widget.CircleImageView;

public final class TeacherVideoDetailBinding2 extends VideoDetailBaseBinding {

    /**
     * Both static fields are built in the static block at the end of the class. Java runs that
     * block during class initialization, before any constructor can read them.
     */
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    private static final SparseIntArray sViewsWithIds;

    /**
     * The initial -1 sets every bit, so a pass is pending from construction on. 0x1 marks a new
     * view model and 0x2 a full invalidation.
     */
    private long mDirtyFlags = -1L;

    /**
     * One listener per action, created on first use in executeBindings and reused afterwards; each
     * rebind only replaces the activity inside it.
     */
    private CommentListener mCommentListener;
    private ShareListener mShareListener;
    /**
     * Holds the TopChatListener instance, which serves both locationText and coverImage.
     */
    private TopChatListener mLocationListener;
    private SubmitListener mSubmitListener;
    private YoayueListener mYoayueListener;
    private PraiseListener mPraiseListener;
    private FollowListener mFollowListener;
    private UserCenterListener mUserCenterListener;
    private CommentMoreListener mMoreCommentListener;
    private DeleteListener mDeleteListener;
    /**
     * Child binding for the included title layout. sIncludes places it in slot 17, and this
     * binding invalidates, checks and executes it along with itself.
     */
    private final TitleLayoutBinding mTitleLayout;
    private final TextView mTitleText;
    private final LinearLayout mTitleBar;
    private final Button mTitleButton;


    public TeacherVideoDetailBinding2(DataBindingComponent bindingComponent, View root) {
        // 37 is the slot count, indices 0 to 36. Slot 17 holds the included layout, and slots 18
        // to 36 are found by id.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 37, sIncludes, sViewsWithIds));
    }

    private TeacherVideoDetailBinding2(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Arguments are positional. A wrong slot index or cast either throws ClassCastException
        // here or silently binds the wrong view to a base-class field.
        super(bindingComponent, root, (android.widget.TextView) bindings[16], (android.widget.TextView) bindings[6]
                , (android.widget.LinearLayout) bindings[25], (android.widget.TextView) bindings[7]
                , (android.widget.TextView) bindings[35], (android.widget.TextView) bindings[22], (android.view.View) bindings[34]
                , (android.widget.TextView) bindings[33], (CircleImageView) bindings[4], (android.widget.TextView) bindings[19]
                , (android.widget.TextView) bindings[31], (android.widget.Button) bindings[10], (android.widget.Button) bindings[3]
                , (android.widget.Button) bindings[15], (android.widget.LinearLayout) bindings[0]
                , (android.widget.TextView) bindings[30], (android.widget.TextView) bindings[24], (android.widget.LinearLayout) bindings[18]
                , (com.garvira.framework.ui.widget.MyEditText) bindings[1], (android.widget.LinearLayout) bindings[29], (com.garvira.talkeer.presentation.view.widget.MyListView) bindings[32], (com.garvira.talkeer.presentation.view.widget.MyListView) bindings[36], (android.widget.Button) bindings[2], (android.widget.TextView) bindings[26], (com.garvira.talkeer.presentation.view.widget.MyScrollView) bindings[20], (android.widget.TextView) bindings[5], (android.widget.TextView) bindings[9], (android.widget.ImageView) bindings[8], (com.garvira.talkeer.presentation.view.widget.controller.player.IjkVideoView) bindings[28], (android.widget.TextView) bindings[12], (android.widget.LinearLayout) bindings[23], (android.widget.TextView) bindings[21], (android.widget.TextView) bindings[27]);
        // Clears the binding tags that mapBindings used to find these views; views found by id are
        // not touched.
        this.primaryText.setTag(null);
        this.secondaryText.setTag(null);
        this.timeText.setTag(null);
        this.avatarImage.setTag(null);
        this.followButton.setTag(null);
        this.praiseButton.setTag(null);
        this.shareButton.setTag(null);
        this.actionLayout.setTag(null);
        this.inputEditText.setTag(null);
        this.sendButton.setTag(null);
        this.subjectText.setTag(null);
        this.locationText.setTag(null);
        this.coverImage.setTag(null);
        this.headlineText.setTag(null);

        this.mTitleLayout = (TitleLayoutBinding) bindings[17];
        // Makes this binding the container of the title layout binding, so rebind requests from
        // the child are routed through this one.
        setContainedBinding(this.mTitleLayout);
        this.mTitleText = (android.widget.TextView) bindings[11];
        this.mTitleText.setTag(null);
        this.mTitleBar = (android.widget.LinearLayout) bindings[13];
        this.mTitleBar.setTag(null);
        this.mTitleButton = (android.widget.Button) bindings[14];
        this.mTitleButton.setTag(null);
        setRootTag(root);

        // Schedules the first pass; no click listeners are attached until it runs.
        invalidateAll();

    }

    @Override
    public final void invalidateAll() {
        synchronized (this) {
            // Only 0x2 is needed, because executeBindings treats 0x1 and 0x2 alike.
            mDirtyFlags = 0x2L;
        }
        // The included layout is invalidated too; otherwise a full refresh would leave its views
        // on stale values.
        this.mTitleLayout.invalidateAll();

        requestRebind();
    }

    @Override
    public final boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        // Pending work in the title layout counts as well, because executeBindings runs it too.
        if (this.mTitleLayout.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public final void setViewModel(TeacherVideoDetailPresenter viewModel) {
        // Stored in the base-class field before the flag is set, so the scheduled pass reads the
        // new model.
        this.mViewModel = viewModel;
        synchronized (this) {
            mDirtyFlags |= 0x1L;
        }
        // Notifies property-change callbacks registered on this binding for id 34.
        notifyPropertyChanged(34);
        super.requestRebind();
    }

    @Override
    public final void executeBindings() {
        long dirtyFlags;
        synchronized (this) {
            // The snapshot is taken and the flags are cleared under the lock. A setViewModel
            // arriving mid-pass sets new bits and causes another pass instead of being lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0L;
        }
        TeacherVideoDetailPresenter viewModel = mViewModel;
        TeacherVideoDetailActivity activity = null;
        YoayueListener yoayueListener = null;
        SubmitListener submitListener = null;
        TopChatListener topChatListener = null;
        ShareListener shareListener = null;
        CommentListener commentListener = null;
        DeleteListener deleteListener = null;
        PraiseListener praiseListener = null;
        FollowListener followListener = null;
        UserCenterListener userCenterListener = null;
        CommentMoreListener moreCommentListener = null;
        // 0x1: view model changed, 0x2: everything invalidated
        if ((dirtyFlags & 0x3L) != 0) {

            // Example: after setViewModel with a model whose activity is non-null, the flags are
            // 0x1, the 0x3 mask matches, and all ten listeners point at that activity. With a null
            // model or a null activity, every local listener stays null.
            if (viewModel != null) {
                // read viewModel.activity
                activity = viewModel.activity;
            }
            // Listeners are handed out only here, after their activity is assigned, so an attached
            // listener never calls through a null activity.
            if (activity != null) {
                if (mYoayueListener == null) {
                    mYoayueListener = new YoayueListener();
                }
                mYoayueListener.activity = activity;
                yoayueListener = mYoayueListener;
                if (mSubmitListener == null) {
                    mSubmitListener = new SubmitListener();
                }
                mSubmitListener.activity = activity;
                submitListener = mSubmitListener;
                if (mLocationListener == null) {
                    mLocationListener = new TopChatListener();
                }
                mLocationListener.activity = activity;
                topChatListener = mLocationListener;
                if (mShareListener == null) {
                    mShareListener = new ShareListener();
                }
                mShareListener.activity = activity;
                shareListener = mShareListener;
                if (mCommentListener == null) {
                    mCommentListener = new CommentListener();
                }
                mCommentListener.activity = activity;
                commentListener = mCommentListener;
                if (mDeleteListener == null) {
                    mDeleteListener = new DeleteListener();
                }
                mDeleteListener.activity = activity;
                deleteListener = mDeleteListener;
                if (mPraiseListener == null) {
                    mPraiseListener = new PraiseListener();
                }
                mPraiseListener.activity = activity;
                praiseListener = mPraiseListener;
                if (mFollowListener == null) {
                    mFollowListener = new FollowListener();
                }
                mFollowListener.activity = activity;
                followListener = mFollowListener;
                if (mUserCenterListener == null) {
                    mUserCenterListener = new UserCenterListener();
                }
                mUserCenterListener.activity = activity;
                userCenterListener = mUserCenterListener;
                if (mMoreCommentListener == null) {
                    mMoreCommentListener = new CommentMoreListener();
                }
                mMoreCommentListener.activity = activity;
                moreCommentListener = mMoreCommentListener;
            }
        }
        // When there is no activity, this block passes null to each view, which removes earlier
        // handlers.
        if ((dirtyFlags & 0x3L) != 0) {

            // Several actions serve more than one view. commentListener goes to shareButton and
            // inputEditText, userCenterListener to avatarImage and subjectText, topChatListener to
            // locationText and coverImage, praiseListener to followButton, headlineText and
            // mTitleText, and shareListener to mTitleBar and mTitleButton.
            this.primaryText.setOnClickListener(moreCommentListener);
            this.secondaryText.setOnClickListener(followListener);
            this.timeText.setOnClickListener(yoayueListener);
            this.avatarImage.setOnClickListener(userCenterListener);
            this.followButton.setOnClickListener(praiseListener);
            this.praiseButton.setOnClickListener(deleteListener);
            this.shareButton.setOnClickListener(commentListener);
            this.inputEditText.setOnClickListener(commentListener);
            this.sendButton.setOnClickListener(submitListener);
            this.subjectText.setOnClickListener(userCenterListener);
            this.locationText.setOnClickListener(topChatListener);
            this.coverImage.setOnClickListener(topChatListener);
            this.headlineText.setOnClickListener(praiseListener);
            this.mTitleText.setOnClickListener(praiseListener);
            this.mTitleBar.setOnClickListener(shareListener);
            this.mTitleButton.setOnClickListener(shareListener);
        }
        // Runs any pending bindings of the included title layout after this binding's own, on
        // every pass whatever the flags were.
        executeBindingsOn(mTitleLayout);
    }
    // Listener Stub Implementations

    public static final class YoayueListener implements View.OnClickListener {
        /**
         * Set only by executeBindings; onClick forwards the clicked view to OnFYoayue on that
         * activity.
         */
        TeacherVideoDetailActivity activity;

        @Override
        public final void onClick(View arg0) {
            this.activity.OnFYoayue(arg0);
        }

    }

    public static final class SubmitListener implements View.OnClickListener {
        /**
         * Set before attachment; onClick forwards to Submit, which is reached from sendButton.
         */
        TeacherVideoDetailActivity activity;

        @Override
        public final void onClick(View arg0) {
            this.activity.Submit(arg0);
        }

    }

    public static final class TopChatListener implements View.OnClickListener {
        /**
         * Set before attachment; onClick forwards to onTopChat.
         */
        TeacherVideoDetailActivity activity;

        @Override
        public final void onClick(View arg0) {
            this.activity.onTopChat(arg0);
        }

    }

    public static final class ShareListener implements View.OnClickListener {
        /**
         * Set before attachment; onClick forwards to onShares, which is reached from the two title
         * views.
         */
        TeacherVideoDetailActivity activity;

        @Override
        public final void onClick(View arg0) {
            this.activity.onShares(arg0);
        }

    }

    public static final class CommentListener implements View.OnClickListener {
        /**
         * Set before attachment; onClick forwards to Comments.
         */
        TeacherVideoDetailActivity activity;

        @Override
        public final void onClick(View arg0) {
            this.activity.Comments(arg0);
        }

    }

    public static final class DeleteListener implements View.OnClickListener {
        /**
         * Set before attachment; onClick forwards to OnDelete, which is reached from praiseButton.
         */
        TeacherVideoDetailActivity activity;

        @Override
        public final void onClick(View arg0) {
            this.activity.OnDelete(arg0);
        }

    }

    public static final class PraiseListener implements View.OnClickListener {
        /**
         * Set before attachment; onClick forwards to onPraise.
         */
        TeacherVideoDetailActivity activity;

        @Override
        public final void onClick(View arg0) {
            this.activity.onPraise(arg0);
        }

    }

    public static final class FollowListener implements View.OnClickListener {
        /**
         * Set before attachment; onClick forwards to OnFollow, which is reached from
         * secondaryText.
         */
        TeacherVideoDetailActivity activity;

        @Override
        public final void onClick(View arg0) {
            this.activity.OnFollow(arg0);
        }

    }

    public static final class UserCenterListener implements View.OnClickListener {
        /**
         * Set before attachment; onClick forwards to OnUsercenter.
         */
        TeacherVideoDetailActivity activity;

        @Override
        public final void onClick(View arg0) {
            this.activity.OnUsercenter(arg0);
        }

    }

    public static final class CommentMoreListener implements View.OnClickListener {
        /**
         * Set before attachment; onClick forwards to OnMoreComment, which is reached from
         * primaryText.
         */
        TeacherVideoDetailActivity activity;

        @Override
        public final void onClick(View arg0) {
            this.activity.OnMoreComment(arg0);
        }

    }

    static {
        // The 37 slots match the size passed to mapBindings, and only slot 0, the root, holds an
        // include.
        sIncludes = new ViewDataBinding.IncludedLayouts(37);
        // Declares that the root contains the title_layout include and that its binding is stored
        // in slot 17 of the bindings array.
        sIncludes.setIncludes(0, new String[]{"title_layout"}, new int[]{17}, new int[]{R.layout.title_layout});
        // Ids map views without binding expressions into slots 18 to 36; each index must stay
        // below 37.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.dynamic_detaileds, 18);
        sViewsWithIds.put(R.id.activity_tpis, 19);
        sViewsWithIds.put(R.id.dynamin_scrollview, 20);
        sViewsWithIds.put(R.id.teacherTitleText, 21);
        sViewsWithIds.put(R.id.TeacherSubject, 22);
        sViewsWithIds.put(R.id.linear_layout_title_v, 23);
        sViewsWithIds.put(R.id.dynamic_detailed_time, 24);
        sViewsWithIds.put(R.id.OnFollowvv, 25);
        sViewsWithIds.put(R.id.dynamic_text, 26);
        sViewsWithIds.put(R.id.translationss_qa, 27);
        sViewsWithIds.put(R.id.ijkview, 28);
        sViewsWithIds.put(R.id.dynamic_linear_ivew_pl, 29);
        sViewsWithIds.put(R.id.dynamic_detailed_sharecount, 30);
        sViewsWithIds.put(R.id.commentCount, 31);
        sViewsWithIds.put(R.id.dynamic_mylist_view, 32);
        sViewsWithIds.put(R.id.Thereisnocomment, 33);
        sViewsWithIds.put(R.id.TeacherViewWhit, 34);
        sViewsWithIds.put(R.id.SuggestedPostsss, 35);
        sViewsWithIds.put(R.id.dynamic_mylist_view_more, 36);
    }
}
