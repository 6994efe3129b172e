/*
 * Routes clicks on a detail screen's views to methods of a DynamicDetailedActivity and rebinds an
 * included title layout. The activity is read from the activity field of a DynamicDetailAdapter
 * model. The public constructor gathers 46 slots through mapBindings, passes most views to the
 * DetailLayoutBinding superclass and keeps four itself. setDetailModel and invalidateAll set bits
 * in mDirtyFlags and schedule a rebind. executeBindings then takes and clears those bits under the
 * same lock and, if bit 0 or 1 was set, retargets the twelve cached listeners and attaches them to
 * the views.
 */
package com.garvira.talkeer.binding;

import android.databinding.ViewDataBinding;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import com.garvira.framework.ui.widget.MyEditText;
import com.garvira.talkeer.R;
import com.garvira.talkeer.presentation.teachingvideo.detail.DynamicDetailAdapter;
import com.garvira.talkeer.presentation.view.activity.Dynamic.DynamicDetailedActivity;
import com.garvira.talkeer.presentation.view.widget.CircleImageView;
import com.garvira.talkeer.presentation.view.widget.MyListView;
import com.garvira.talkeer.presentation.view.widget.MyScrollView;
import com.garvira.talkeer.presentation.view.widget.controller.player.IjkVideoView;

public final class DynamicDetailedActivityBinding extends DetailLayoutBinding  {

    /**
     * Read only by mapBindings in the public constructor, which uses these two tables to fill the
     * bindings array.
     */
    private static final ViewDataBinding.IncludedLayouts BINDING_INCLUDES;
    private static final SparseIntArray VIEW_IDS;
    static {
        // 46 is the length of the bindings array and must equal the 46 passed to mapBindings:
        // slots 22–45 come from VIEW_IDS, slot 21 is the include, and slots 0–20 are views found
        // by their binding tags.
        BINDING_INCLUDES = new ViewDataBinding.IncludedLayouts(46);

        // The include sits inside the view at slot 0, and its TitleLayoutBinding is stored at slot
        // 21, which the constructor later reads as mboundView21.
        BINDING_INCLUDES.setIncludes(0, new String[] {"title_layout"},
                new int[] {21}, new int[] {R.layout.title_layout});
        // Views listed here are found by resource id rather than by tag, each at the slot paired
        // with its id.
        VIEW_IDS = new SparseIntArray();
        VIEW_IDS.put(R.id.dynamic_detaileds, 22);
        VIEW_IDS.put(R.id.activity_tpis, 23);
        VIEW_IDS.put(R.id.dynamin_scrollview, 24);
        VIEW_IDS.put(R.id.linear_layout_title_v, 25);
        VIEW_IDS.put(R.id.dynamic_detailed_time, 26);
        VIEW_IDS.put(R.id.dynamic_text, 27);
        VIEW_IDS.put(R.id.dynamic_detalied_two, 28);
        VIEW_IDS.put(R.id.relayoutvie_layout, 29);
        VIEW_IDS.put(R.id.dinamic_item_seekbar, 30);
        VIEW_IDS.put(R.id.dinamic_layout_voidov, 31);
        VIEW_IDS.put(R.id.huati_icon_layout, 32);
        VIEW_IDS.put(R.id.huati_icon_img, 33);
        VIEW_IDS.put(R.id.hataboutthis, 34);
        VIEW_IDS.put(R.id.translationss_qa, 35);
        VIEW_IDS.put(R.id.ijkview, 36);
        VIEW_IDS.put(R.id.dynamic_detalied_three, 37);
        VIEW_IDS.put(R.id.linaer_layouts, 38);
        VIEW_IDS.put(R.id.dynamic_linear_ivew_pl, 39);
        VIEW_IDS.put(R.id.dynamic_detailed_sharecount, 40);
        VIEW_IDS.put(R.id.commentCount, 41);
        VIEW_IDS.put(R.id.dynamic_mylist_view, 42);
        VIEW_IDS.put(R.id.Thereisnocomment, 43);
        VIEW_IDS.put(R.id.SuggestedPostsss, 44);
        VIEW_IDS.put(R.id.mylist_more_view, 45);
    }
    // views
    private final TextView mboundView14;
    /**
     * These views are read from slots 14, 16 and 17 and kept here rather than passed to the
     * superclass, because executeBindings attaches the like and share listeners to them.
     */
    private final LinearLayout mboundView16;
    private final Button mboundView17;

    /**
     * Each listener is created the first time executeBindings() finds a non-null activity. After that it is kept
     * and only given a new target.
     */
    private CommentsListener commentsListener;
    private ImageDownListener imageDownListener;
    private PraiseListener praiseListener;
    private MoreDynicListener moreDynicListener;
    private DeleteListener deleteListener;
    private LikeListener likeListener;
    private ImageViewListener imageViewListener;
    private MoreListener moreListener;
    private SharesListener sharesListener;
    private UserCenterListener userCenterListener;
    private PayListener payListener;
    private SubmitListener submitListener;


    // holder for activity references
    public static final class CommentsListener implements View.OnClickListener {
         /**
          * executeBindings() sets this field before the listener is attached to any view. A listener whose
          * activity is still null would throw on click.
          */
         DynamicDetailedActivity activity;
        @Override
        public final void onClick(View view) {
            // Both tertiaryButton and inputField get this listener, so a click on either reaches
            // Comments.
            activity.Comments(view);
        }
    }
    public static final class ImageDownListener implements View.OnClickListener {
         DynamicDetailedActivity activity;
        @Override
        public final void onClick(View view) {
            activity.ImageDown(view);
        }
    }public static final class PraiseListener implements View.OnClickListener {
         /**
          * Set on primaryButton and calls Praise, while LikeListener calls onPraise.
          */
         DynamicDetailedActivity activity;
        @Override
        public final void onClick(View view) {
            activity.Praise(view);
        }
    }public static final class MoreDynicListener implements View.OnClickListener {
         /**
          * Set on thirdText.
          */
         DynamicDetailedActivity activity;
        @Override
        public final void onClick(View view) {
            activity.onMoreDynic(view);
        }
    }public static final class DeleteListener implements View.OnClickListener {
         /**
          * Set on secondaryButton.
          */
         DynamicDetailedActivity activity;
        @Override
        public final void onClick(View view) {
            activity.OnDelete(view);
        }
    }public static final class LikeListener implements View.OnClickListener {
         /**
          * Set on twelfthText and mboundView14.
          */
         DynamicDetailedActivity activity;
        @Override
        public final void onClick(View view) {
            activity.onPraise(view);
        }
    }public static final class ImageViewListener implements View.OnClickListener {
         /**
          * Set on avatarImage.
          */
         DynamicDetailedActivity activity;
        @Override
        public final void onClick(View view) {
            activity.OnImageView(view);
        }
    }public static final class MoreListener implements View.OnClickListener {
         /**
          * Set on seventhText.
          */
         DynamicDetailedActivity activity;
        @Override
        public final void onClick(View view) {
            activity.onMore(view);
        }
    }public static final class SharesListener implements View.OnClickListener {
         /**
          * Set on mboundView16 and mboundView17, the layout and button this class keeps itself.
          */
         DynamicDetailedActivity activity;
        @Override
        public final void onClick(View view) {
            activity.onShares(view);
        }
    }public static final class UserCenterListener implements View.OnClickListener {
         /**
          * Set on tenthText.
          */
         DynamicDetailedActivity activity;
        @Override
        public final void onClick(View view) {
            activity.OnUsercenter(view);
        }
    }public static final class PayListener implements View.OnClickListener {
         /**
          * Set on iconImage.
          */
         DynamicDetailedActivity activity;
        @Override
        public final void onClick(View view) {
            activity.OnPay(view);
        }
    }

    public static final class SubmitListener implements View.OnClickListener {
         /**
          * Set on actionButton.
          */
         DynamicDetailedActivity activity;
        @Override
        public final void onClick(View view) {
            activity.Submit(view);
        }
    }


    /**
     * Slot 21 holds the included title layout. It must be assigned before invalidateAll() runs in the
     * constructor, because invalidateAll() calls into it.
     */
    private final TitleLayoutBinding mboundView21;


    // bit 0: model changed, bit 1: everything invalidated
    private long mDirtyFlags = -1;
    

    /**
     * This overwrites any pending bits with 0x2 rather than adding to them. 0x2 & 0x3 is still
     * non-zero, so the next executeBindings() rebinds every listener. The field starts at -1, so every bit is
     * set before the first pass.
     */
    @Override
    public final void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x2L;
        }
        // The included title binding is invalidated too, so its views are also rebound when
        // executeBindingsOn reaches it.
        mboundView21.invalidateAll();
        // This only schedules a pass, and views change when executeBindings runs.
        requestRebind();
    }

    /**
     * Returns true if this binding still has dirty bits or the title binding reports pending work.
     * Only the flag read needs this binding's lock.
     */
    @Override
    public final boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        if (mboundView21.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    /**
     * Stores the model and marks bit 0 dirty. Views keep their current listeners until the
     * scheduled executeBindings pass.
     */
    @Override
    public final void setDetailModel(DynamicDetailAdapter detailModel) {
        // The model is written before the bit is set under the lock, so a pass that takes the lock
        // afterwards and sees bit 0 also sees this model.
        this.model = detailModel;
        synchronized(this) {
            // The bit is set under the same lock executeBindings() uses to read and clear the flags. If executeBindings() is
            // mid-pass, the bit survives for the next pass.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(9);
        // Schedules a pass rather than binding at once, so several calls in a row can share one
        // executeBindings run.
        super.requestRebind();
    }

    @Override
    public final void executeBindings() {
        long dirtyFlags;
        // Copying and zeroing the flags happen in one locked step, so a bit set by setDetailModel
        // after this point stays for the next pass instead of being lost.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }

        // The model is read into a local once, so the whole pass works from one value even if
        // setDetailModel runs meanwhile.
        DynamicDetailAdapter detailModel = model;
        // Only bits 0 and 1 matter. With the initial flags of -1, -1 & 0x3 = 3. After
        // setDetailModel alone, 1 & 0x3 = 1. After invalidateAll(), 2 & 0x3 = 2.
        long modelDirty = dirtyFlags & 0x3L;
        // Every click variable starts null and stays null unless a non-null activity is found, and
        // null is then what the views receive.
        DynamicDetailedActivity detailModelActivity = null;
        CommentsListener commentsClick = null;
        ImageDownListener imageDownClick = null;
        PraiseListener praiseClick = null;
        MoreDynicListener moreDynicClick = null;
        DeleteListener deleteClick = null;
        LikeListener likeClick = null;
        ImageViewListener imageViewClick = null;
        MoreListener moreClick = null;
        SharesListener sharesClick = null;
        UserCenterListener userCenterClick = null;
        PayListener payClick = null;
        SubmitListener submitClick = null;
        // Example: if setDetailModel is given an adapter whose activity is null, flags are 1,
        // modelDirty is 1 and detailModelActivity stays null, so each view below gets
        // setOnClickListener(null) and loses its old listener.
        if (modelDirty != 0) {


                // A null model is accepted and leads to the same outcome as a model with a null
                // activity.
                if (detailModel != null) {
                    // read detailModel.activity
                    detailModelActivity = detailModel.activity;
                }


            if (detailModelActivity != null) {
                // listener objects are reused and only retargeted to the current activity
                if (commentsListener == null) {
                    commentsListener = new CommentsListener();
                }
                commentsListener.activity = detailModelActivity;
                commentsClick = detailModelActivity == null ? null : commentsListener;
                if (imageDownListener == null) {
                    imageDownListener = new ImageDownListener();
                }
                imageDownListener.activity = detailModelActivity;
                imageDownClick = detailModelActivity == null ? null : imageDownListener;
                if (praiseListener == null) {
                    praiseListener = new PraiseListener();
                }
                praiseListener.activity = detailModelActivity;
                praiseClick = detailModelActivity == null ? null : praiseListener;
                if (moreDynicListener == null) {
                    moreDynicListener = new MoreDynicListener();
                }
                moreDynicListener.activity = detailModelActivity;
                moreDynicClick = detailModelActivity == null ? null : moreDynicListener;
                if (deleteListener == null) {
                    deleteListener = new DeleteListener();
                }
                deleteListener.activity = detailModelActivity;
                deleteClick = detailModelActivity == null ? null : deleteListener;
                if (likeListener == null) {
                    likeListener = new LikeListener();
                }
                likeListener.activity = detailModelActivity;
                likeClick = detailModelActivity == null ? null : likeListener;
                if (imageViewListener == null) {
                    imageViewListener = new ImageViewListener();
                }
                imageViewListener.activity = detailModelActivity;
                imageViewClick = detailModelActivity == null ? null : imageViewListener;
                if (moreListener == null) {
                    moreListener = new MoreListener();
                }
                moreListener.activity = detailModelActivity;
                moreClick = detailModelActivity == null ? null : moreListener;
                if (sharesListener == null) {
                    sharesListener = new SharesListener();
                }
                sharesListener.activity = detailModelActivity;
                sharesClick = detailModelActivity == null ? null : sharesListener;
                if (userCenterListener == null) {
                    userCenterListener = new UserCenterListener();
                }
                userCenterListener.activity = detailModelActivity;
                userCenterClick = detailModelActivity == null ? null : userCenterListener;
                if (payListener == null) {
                    payListener = new PayListener();
                }
                payListener.activity = detailModelActivity;
                payClick = detailModelActivity == null ? null : payListener;
                if (submitListener == null) {
                    submitListener = new SubmitListener();
                }
                submitListener.activity = detailModelActivity;
                submitClick = detailModelActivity == null ? null : submitListener;
            }
        }
        // This block tests the dirty bits, not the activity, so it also runs with null listeners.
        // When modelDirty is 0, no view is touched and the old listeners stay.
        if (modelDirty != 0) {

            this.thirdText.setOnClickListener(moreDynicClick);
            this.avatarImage.setOnClickListener(imageViewClick);
            this.primaryButton.setOnClickListener(praiseClick);
            this.secondaryButton.setOnClickListener(deleteClick);
            this.tertiaryButton.setOnClickListener(commentsClick);
            this.seventhText.setOnClickListener(moreClick);
            this.inputField.setOnClickListener(commentsClick);
            this.logoImage.setOnClickListener(imageDownClick);
            this.actionButton.setOnClickListener(submitClick);
            this.tenthText.setOnClickListener(userCenterClick);
            // logoImage and sixthImage through tenthImage share one ImageDownListener instance, so
            // retargeting it moves all six views to the new activity at once.
            this.sixthImage.setOnClickListener(imageDownClick);
            this.seventhImage.setOnClickListener(imageDownClick);
            this.eighthImage.setOnClickListener(imageDownClick);
            this.ninthImage.setOnClickListener(imageDownClick);
            this.tenthImage.setOnClickListener(imageDownClick);
            this.twelfthText.setOnClickListener(likeClick);
            this.mboundView14.setOnClickListener(likeClick);
            this.mboundView16.setOnClickListener(sharesClick);
            this.mboundView17.setOnClickListener(sharesClick);
            this.iconImage.setOnClickListener(payClick);

        }
        // Runs the title binding's pass on every call, whatever modelDirty is, and that child
        // binding checks its own flags.
        executeBindingsOn(mboundView21);
    }

    /**
     * mapBindings walks root and fills a 46-element array, slot by slot, with tagged views, views
     * from VIEW_IDS and the title include's binding.
     */
    public DynamicDetailedActivityBinding(android.databinding.DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 46, BINDING_INCLUDES, VIEW_IDS));
    }
    /**
     * Each slot is cast to the type the layout must hold there, so a different view type at a slot
     * throws ClassCastException during construction. The argument order must match
     * DetailLayoutBinding's constructor. Slots 14, 16, 17 and 21 are left out of that call and
     * read below, so each of the 46 slots is used exactly once.
     */
    private DynamicDetailedActivityBinding(android.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root,
            (TextView) bindings[44],
            (TextView) bindings[43],
            (TextView) bindings[20],
            (CircleImageView) bindings[3],
            (TextView) bindings[23],
            (TextView) bindings[41],
            (SeekBar) bindings[30],
            (TextView) bindings[31],
            (Button) bindings[13],
            (Button) bindings[5],
            (Button) bindings[18],
            (LinearLayout) bindings[0],
            (TextView) bindings[19],
            (TextView) bindings[40],
            (TextView) bindings[26],
            (LinearLayout) bindings[22],
            (LinearLayout) bindings[37],
            (LinearLayout) bindings[28],
            (MyEditText) bindings[1],
            (ImageView) bindings[7],
            (LinearLayout) bindings[39],
            (MyListView) bindings[42],
            (Button) bindings[2],
            (TextView) bindings[27],
            (MyScrollView) bindings[24],
            (TextView) bindings[4],
            (TextView) bindings[34],
            (ImageView) bindings[33],
            (LinearLayout) bindings[32],
            (IjkVideoView) bindings[36],
            (ImageView) bindings[12],
            (ImageView) bindings[11],
            (ImageView) bindings[8],
            (ImageView) bindings[10],
            (ImageView) bindings[9],
            (TextView) bindings[15],
            (LinearLayout) bindings[38],
            (LinearLayout) bindings[25],
            (LinearLayout) bindings[45],
            (ImageView) bindings[6],
            (LinearLayout) bindings[29],
            (TextView) bindings[35]
            );
        // The binding tags that mapBindings used to find these views are cleared once the views
        // are held in fields.
        this.thirdText.setTag(null);
        this.avatarImage.setTag(null);
        this.primaryButton.setTag(null);
        this.secondaryButton.setTag(null);
        this.tertiaryButton.setTag(null);
        this.headerLayout.setTag(null);
        this.seventhText.setTag(null);
        this.inputField.setTag(null);
        this.logoImage.setTag(null);
        this.actionButton.setTag(null);
        this.tenthText.setTag(null);
        this.sixthImage.setTag(null);
        this.seventhImage.setTag(null);
        this.eighthImage.setTag(null);
        this.ninthImage.setTag(null);
        this.tenthImage.setTag(null);
        this.twelfthText.setTag(null);
        // setContainedBinding registers the title binding as a child of this one.
        this.mboundView21 = (TitleLayoutBinding) bindings[21];
        setContainedBinding(this.mboundView21);
        this.mboundView14 = (TextView) bindings[14];
        this.mboundView14.setTag(null);
        this.mboundView16 = (LinearLayout) bindings[16];
        this.mboundView16.setTag(null);
        this.mboundView17 = (Button) bindings[17];
        this.mboundView17.setTag(null);
        this.iconImage.setTag(null);
        // Stores this binding on the root view, so it can later be found from that view.
        setRootTag(root);
        // This must come last because invalidateAll() calls into mboundView21.
        invalidateAll();
    }

}
