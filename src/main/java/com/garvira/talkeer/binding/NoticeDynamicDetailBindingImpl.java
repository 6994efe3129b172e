/*
 * Binds the clickable views of the notice detail screen to NoticeDynamicDetailedActivity, which it
 * reaches through the activity field of the NoticeDetailPresenter given to setItem(). The layout
 * includes a title layout, and this class owns its child binding: invalidateAll(),
 * hasPendingBindings() and executeBindings() each pass through to it. Eleven cached listener
 * objects each forward a click to one activity method. A pass with a dirty bit refreshes their
 * activity reference and attaches them, or clears every listener when no presenter or activity is
 * available.
 */
package com.garvira.talkeer.binding;

import android.databinding.ViewDataBinding;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.SeekBar;
import android.widget.TextView;

import com.garvira.framework.ui.widget.MyEditText;
import com.garvira.talkeer.R;
import com.garvira.talkeer.presentation.teachingvideo.detail.NoticeDetailPresenter;
import com.garvira.talkeer.presentation.view.activity.Dynamic.NoticeDynamicDetailedActivity;
import com.garvira.talkeer.presentation.view.widget.CircleImageView;
import com.garvira.talkeer.presentation.view.widget.MyListView;
import com.garvira.talkeer.presentation.view.widget.controller.player.IjkVideoView;

public final class NoticeDynamicDetailBindingImpl extends NoticeDynamicDetailBindingBase {
    /**
     * 42 slots in all, with the included title layout at slot 20.
     */
    private static final ViewDataBinding.IncludedLayouts sIncludes = new ViewDataBinding.IncludedLayouts(42);
    /**
     * Maps ids to slots 21 to 41. Slots 0 to 19 are the views whose tags the constructor clears,
     * and slot 20 is the include.
     */
    private static final SparseIntArray sViewsWithIds;
    /**
     * The listener caches are created on the first pass that finds an activity and reused
     * afterwards; only their activity field changes between passes.
     */
    private CommentsListener mCommentsListener;
    private ImageDownListener mImageDownListener;
    private PraiseButtonListener mPraiseButtonListener;
    private DeleteOnClickListener mDeleteOnClickListener;
    private PraiseClickListener mPraiseClickListener;
    private ImageClickListener mImageClickListener;
    private MoreListener mMoreListener;
    private SharesListener mSharesListener;
    private OnUsercenterListener mOnUsercenterListener;
    private OnPayListener mOnPayListener;
    private SubmitListener mSubmitListener;
    /**
     * All bits start set until the constructor's invalidateAll() call replaces them with 2. Bit 1 later marks
     * a new presenter.
     */
    private long mDirtyFlags = -1;
    /**
     * Child binding for the included title layout in slot 20. It is registered with
     * setContainedBinding() and is invalidated, checked and executed together with this binding.
     */
    private final TitleLayoutBinding titleLayout;
    /**
     * The base class has no field for this view; here it serves only as a second target for the
     * share listener.
     */
    private final LinearLayout shareLayout;

    /**
     * Each listener below holds a non-null activity whenever executeBindings() attaches it, because executeBindings() assigns
     * the activity only when it is not null.
     */
    public static final class SubmitListener implements View.OnClickListener {
        NoticeDynamicDetailedActivity activity;

        @Override
        public final void onClick(View view) {
            this.activity.Submit(view);
        }
    }

    /**
     * Attached only to payImage.
     */
    public static final class OnPayListener implements View.OnClickListener {
        NoticeDynamicDetailedActivity activity;

        @Override
        public final void onClick(View view) {
            this.activity.OnPay(view);
        }
    }

    /**
     * Attached only to nickname, so tapping the name calls OnUsercenter(), while the avatar goes
     * through ImageClickListener.
     */
    public static final class OnUsercenterListener implements View.OnClickListener {
        NoticeDynamicDetailedActivity activity;

        @Override
        public final void onClick(View view) {
            this.activity.OnUsercenter(view);
        }
    }

    public static final class SharesListener implements View.OnClickListener {
        NoticeDynamicDetailedActivity activity;

        @Override
        public final void onClick(View view) {
            this.activity.onShares(view);
        }
    }

    /**
     * Attached only to moreText.
     */
    public static final class MoreListener implements View.OnClickListener {
        NoticeDynamicDetailedActivity activity;

        @Override
        public final void onClick(View view) {
            this.activity.onMore(view);
        }
    }

    /**
     * Attached to avatar only; the content images use ImageDownListener instead.
     */
    public static final class ImageClickListener implements View.OnClickListener {
        NoticeDynamicDetailedActivity activity;

        @Override
        public final void onClick(View view) {
            this.activity.OnImageView(view);
        }
    }

    /**
     * Distinct from PraiseButtonListener: this one calls onPraise() from praiseText and countText,
     * while praiseButton calls Praise().
     */
    public static final class PraiseClickListener implements View.OnClickListener {
        NoticeDynamicDetailedActivity activity;

        @Override
        public final void onClick(View view) {
            this.activity.onPraise(view);
        }
    }

    /**
     * Attached only to deleteButton.
     */
    public static final class DeleteOnClickListener implements View.OnClickListener {
        NoticeDynamicDetailedActivity activity;

        @Override
        public final void onClick(View view) {
            this.activity.OnDelete(view);
        }
    }

    public static final class PraiseButtonListener implements View.OnClickListener {
        NoticeDynamicDetailedActivity activity;

        @Override
        public final void onClick(View view) {
            this.activity.Praise(view);
        }
    }

    /**
     * One instance serves imageView and imageOne to imageFive; the activity tells them apart by the view it receives.
     */
    public static final class ImageDownListener implements View.OnClickListener {
        NoticeDynamicDetailedActivity activity;

        @Override
        public final void onClick(View view) {
            this.activity.ImageDown(view);
        }
    }

    /**
     * Serves both commentButton and inputEdit, so a tap on the input field also calls Comments().
     */
    public static final class CommentsListener implements View.OnClickListener {
        NoticeDynamicDetailedActivity activity;

        @Override
        public final void onClick(View view) {
            this.activity.Comments(view);
        }
    }

    static {
        // Registers title_layout as an include under the view in slot 0, bound into slot 20 with
        // R.layout.title_layout.
        sIncludes.setIncludes(0, new String[]{"title_layout"}, new int[]{20}, new int[]{R.layout.title_layout});
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.dynamic_detaileds, 21);
        sViewsWithIds.put(R.id.activity_tpis, 22);
        sViewsWithIds.put(R.id.dynamin_scrollview, 23);
        sViewsWithIds.put(R.id.linear_layout_title_v, 24);
        sViewsWithIds.put(R.id.dynamic_detailed_time, 25);
        sViewsWithIds.put(R.id.dynamic_text, 26);
        sViewsWithIds.put(R.id.dynamic_detalied_two, 27);
        sViewsWithIds.put(R.id.relayoutvie_layout, 28);
        sViewsWithIds.put(R.id.dinamic_item_seekbar, 29);
        sViewsWithIds.put(R.id.dinamic_layout_voidov, 30);
        sViewsWithIds.put(R.id.huati_icon_layout, 31);
        sViewsWithIds.put(R.id.huati_icon_img, 32);
        sViewsWithIds.put(R.id.hataboutthis, 33);
        sViewsWithIds.put(R.id.translationss_qa, 34);
        sViewsWithIds.put(R.id.ijkview, 35);
        sViewsWithIds.put(R.id.dynamic_detalied_three, 36);
        sViewsWithIds.put(R.id.linaer_layouts, 37);
        sViewsWithIds.put(R.id.dynamic_linear_ivew_pl, 38);
        sViewsWithIds.put(R.id.dynamic_detailed_sharecount, 39);
        sViewsWithIds.put(R.id.commentCount, 40);
        sViewsWithIds.put(R.id.dynamic_mylist_view, 41);
    }

    public NoticeDynamicDetailBindingImpl(android.databinding.DataBindingComponent component, View view) {
        // mapBindings() fills 42 slots from the layout and resolves the include into a
        // TitleLayoutBinding.
        this(component, view, mapBindings(component, view, 42, sIncludes, sViewsWithIds));
    }

    /**
     * Slot positions must stay in step with sViewsWithIds, the include index and the base
     * constructor's parameter order. A mismatched cast throws ClassCastException during
     * construction.
     */
    private NoticeDynamicDetailBindingImpl(android.databinding.DataBindingComponent component, View view, Object[] bindings) {
        super(component, view, (CircleImageView) bindings[3], (TextView) bindings[22], (TextView) bindings[40], (SeekBar) bindings[29], (TextView) bindings[30], (Button) bindings[13], (Button) bindings[5], (Button) bindings[18], (LinearLayout) bindings[0], (TextView) bindings[19], (TextView) bindings[39], (TextView) bindings[25], (LinearLayout) bindings[21], (LinearLayout) bindings[36], (LinearLayout) bindings[27], (MyEditText) bindings[1], (ImageView) bindings[7], (LinearLayout) bindings[38], (MyListView) bindings[41], (Button) bindings[2], (TextView) bindings[26], (ScrollView) bindings[23], (TextView) bindings[4], (TextView) bindings[33], (ImageView) bindings[32], (LinearLayout) bindings[31], (IjkVideoView) bindings[35], (ImageView) bindings[12], (ImageView) bindings[11], (ImageView) bindings[8], (ImageView) bindings[10], (ImageView) bindings[9], (TextView) bindings[15], (LinearLayout) bindings[37], (LinearLayout) bindings[24], (ImageView) bindings[6], (LinearLayout) bindings[28], (TextView) bindings[34], (TextView) bindings[14], (Button) bindings[17]);
        this.avatar.setTag(null);
        this.praiseButton.setTag(null);
        this.deleteButton.setTag(null);
        this.commentButton.setTag(null);
        this.rootLayout.setTag(null);
        this.moreText.setTag(null);
        this.inputEdit.setTag(null);
        this.imageView.setTag(null);
        this.submitButton.setTag(null);
        this.nickname.setTag(null);
        this.imageFive.setTag(null);
        this.imageFour.setTag(null);
        this.imageOne.setTag(null);
        this.imageThree.setTag(null);
        this.imageTwo.setTag(null);
        this.praiseText.setTag(null);
        // The include arrives as a binding, not a view. It is cast to TitleLayoutBinding and
        // registered as a child.
        this.titleLayout = (TitleLayoutBinding) bindings[20];
        setContainedBinding(this.titleLayout);
        this.countText.setTag(null);
        // Slot 16 is held only in this class.
        this.shareLayout = (LinearLayout) bindings[16];
        this.shareLayout.setTag(null);
        this.shareButton.setTag(null);
        this.payImage.setTag(null);
        setRootTag(view);
        // Must run after titleLayout is assigned, because invalidateAll() also invalidates the
        // child binding and would otherwise dereference null.
        invalidateAll();
    }

    /**
     * Also invalidates the title layout, so a full refresh reaches the included views too.
     */
    @Override
    public final void invalidateAll() {
        synchronized (this) {
            this.mDirtyFlags = 2;
        }
        this.titleLayout.invalidateAll();
        requestRebind();
    }

    @Override
    public final boolean hasPendingBindings() {
        // Checks its own flags first and asks the child only when they are zero; either one
        // pending makes the answer true.
        synchronized (this) {
            if (this.mDirtyFlags != 0) {
                return true;
            }
        }
        if (this.titleLayout.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public final void setItem(NoticeDetailPresenter noticeDetailPresenter) {
        // The presenter is written before bit 1 is raised, so the pass that sees the bit also
        // reads the new value. Null is accepted.
        this.mItem = noticeDetailPresenter;
        synchronized (this) {
            this.mDirtyFlags |= 1;
        }
        notifyPropertyChanged(9);
        super.requestRebind();
    }

    @Override
    public final void executeBindings() {
        // Example: setItem(p) where p.activity is a gives flags 1. The pass takes 3 & 1 = 1, reads
        // a, points all eleven listeners at it and attaches them to their nineteen click targets.
        long dirtyFlags;
        CommentsListener commentsListener;
        ImageDownListener imageDownListener;
        PraiseButtonListener praiseButtonListener;
        DeleteOnClickListener deleteOnClickListener;
        PraiseClickListener praiseClickListener;
        ImageClickListener imageClickListener;
        MoreListener moreListener;
        SharesListener sharesListener;
        OnUsercenterListener onUsercenterListener;
        OnPayListener onPayListener;
        SubmitListener submitListener;
        // Read and clear happen under one lock, so a setItem() that lands mid-pass leaves bit 1
        // set for another pass.
        synchronized (this) {
            dirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0;
        }
        NoticeDetailPresenter noticeDetailPresenter = this.mItem;
        // Mask 3 covers bits 1 and 2. After invalidateAll() alone the flags are 2 and 3 & 2 = 2, so listeners
        // are recomputed even without a new presenter.
        long changedFlags = 3 & dirtyFlags;
        // Stays null when no bit is set, when no presenter is set, or when the presenter's
        // activity is null; all three cases lead to the null branch below.
        NoticeDynamicDetailedActivity noticeDynamicDetailedActivity = null;
        if (changedFlags != 0 && noticeDetailPresenter != null) {
            noticeDynamicDetailedActivity = noticeDetailPresenter.activity;
        }
        // With no activity every listener is null, so a pass with a dirty bit detaches all
        // nineteen click targets.
        if (noticeDynamicDetailedActivity == null) {
            submitListener = null;
            commentsListener = null;
            onPayListener = null;
            imageDownListener = null;
            praiseButtonListener = null;
            deleteOnClickListener = null;
            praiseClickListener = null;
            imageClickListener = null;
            moreListener = null;
            sharesListener = null;
            onUsercenterListener = null;
        } else {
            CommentsListener commentsListener2 = this.mCommentsListener;
            if (commentsListener2 == null) {
                commentsListener2 = new CommentsListener();
                this.mCommentsListener = commentsListener2;
            }
            commentsListener2.activity = noticeDynamicDetailedActivity;
            commentsListener = commentsListener2;
            ImageDownListener imageDownListener2 = this.mImageDownListener;
            if (imageDownListener2 == null) {
                imageDownListener2 = new ImageDownListener();
                this.mImageDownListener = imageDownListener2;
            }
            imageDownListener2.activity = noticeDynamicDetailedActivity;
            imageDownListener = imageDownListener2;
            PraiseButtonListener praiseButtonListener2 = this.mPraiseButtonListener;
            if (praiseButtonListener2 == null) {
                praiseButtonListener2 = new PraiseButtonListener();
                this.mPraiseButtonListener = praiseButtonListener2;
            }
            praiseButtonListener2.activity = noticeDynamicDetailedActivity;
            praiseButtonListener = praiseButtonListener2;
            DeleteOnClickListener deleteOnClickListener2 = this.mDeleteOnClickListener;
            if (deleteOnClickListener2 == null) {
                deleteOnClickListener2 = new DeleteOnClickListener();
                this.mDeleteOnClickListener = deleteOnClickListener2;
            }
            deleteOnClickListener2.activity = noticeDynamicDetailedActivity;
            deleteOnClickListener = deleteOnClickListener2;
            PraiseClickListener praiseClickListener2 = this.mPraiseClickListener;
            if (praiseClickListener2 == null) {
                praiseClickListener2 = new PraiseClickListener();
                this.mPraiseClickListener = praiseClickListener2;
            }
            praiseClickListener2.activity = noticeDynamicDetailedActivity;
            praiseClickListener = praiseClickListener2;
            ImageClickListener imageClickListener2 = this.mImageClickListener;
            if (imageClickListener2 == null) {
                imageClickListener2 = new ImageClickListener();
                this.mImageClickListener = imageClickListener2;
            }
            imageClickListener2.activity = noticeDynamicDetailedActivity;
            imageClickListener = imageClickListener2;
            MoreListener moreListener2 = this.mMoreListener;
            if (moreListener2 == null) {
                moreListener2 = new MoreListener();
                this.mMoreListener = moreListener2;
            }
            moreListener2.activity = noticeDynamicDetailedActivity;
            moreListener = moreListener2;
            SharesListener sharesListener2 = this.mSharesListener;
            if (sharesListener2 == null) {
                sharesListener2 = new SharesListener();
                this.mSharesListener = sharesListener2;
            }
            sharesListener2.activity = noticeDynamicDetailedActivity;
            sharesListener = sharesListener2;
            OnUsercenterListener onUsercenterListener2 = this.mOnUsercenterListener;
            if (onUsercenterListener2 == null) {
                onUsercenterListener2 = new OnUsercenterListener();
                this.mOnUsercenterListener = onUsercenterListener2;
            }
            onUsercenterListener2.activity = noticeDynamicDetailedActivity;
            onUsercenterListener = onUsercenterListener2;
            OnPayListener onPayListener2 = this.mOnPayListener;
            if (onPayListener2 == null) {
                onPayListener2 = new OnPayListener();
                this.mOnPayListener = onPayListener2;
            }
            onPayListener2.activity = noticeDynamicDetailedActivity;
            onPayListener = onPayListener2;
            SubmitListener submitListener2 = this.mSubmitListener;
            if (submitListener2 == null) {
                submitListener2 = new SubmitListener();
                this.mSubmitListener = submitListener2;
            }
            submitListener2.activity = noticeDynamicDetailedActivity;
            submitListener = submitListener2;
        }
        // On a pass with no dirty bit the views keep the listeners from the last dirty pass.
        if (changedFlags != 0) {
            this.avatar.setOnClickListener(imageClickListener);
            this.praiseButton.setOnClickListener(praiseButtonListener);
            this.deleteButton.setOnClickListener(deleteOnClickListener);
            this.commentButton.setOnClickListener(commentsListener);
            this.moreText.setOnClickListener(moreListener);
            this.inputEdit.setOnClickListener(commentsListener);
            this.imageView.setOnClickListener(imageDownListener);
            this.submitButton.setOnClickListener(submitListener);
            this.nickname.setOnClickListener(onUsercenterListener);
            this.imageFive.setOnClickListener(imageDownListener);
            this.imageFour.setOnClickListener(imageDownListener);
            this.imageOne.setOnClickListener(imageDownListener);
            this.imageThree.setOnClickListener(imageDownListener);
            this.imageTwo.setOnClickListener(imageDownListener);
            // praiseText and countText share one listener, as do shareLayout and
            // shareButton.
            this.praiseText.setOnClickListener(praiseClickListener);
            this.countText.setOnClickListener(praiseClickListener);
            this.shareLayout.setOnClickListener(sharesListener);
            this.shareButton.setOnClickListener(sharesListener);
            this.payImage.setOnClickListener(onPayListener);
        }
        // The title layout is passed to executeBindingsOn() on every pass, whatever the mask.
        executeBindingsOn(this.titleLayout);
    }
}
