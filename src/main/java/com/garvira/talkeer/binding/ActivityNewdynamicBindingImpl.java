/*
 * Implements the dynamic-feed layout binding with the same cycle as the home binding. The
 * constructor maps 14 view slots, passes twelve of them to the base class by position, keeps the
 * root and a RelativeLayout locally, clears the binding tags and marks everything dirty.
 * setDynamicItem and invalidateAll set flag bits and request a rebind. executeBindings takes those
 * bits under the lock, reads a NewdynamicActivity from the presenter's activity field and attaches
 * five reusable listeners to five views, each forwarding the clicked view to one activity method.
 */
package com.garvira.talkeer.binding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.util.SparseIntArray;
import android.view.View;

import com.garvira.talkeer.R;
import com.garvira.talkeer.presentation.teachingvideo.detail.DynamicPresenter2;
import com.garvira.talkeer.presentation.view.activity.Dynamic.newdynamic.NewdynamicActivity;

public final class ActivityNewdynamicBindingImpl extends ActivityNewdynamicBinding  {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Slots 6 to 13 are found by id, while slots 0 to 5 are bound views located by tag. For
     * example, imageView4 maps to slot 10, which is cast to CircleImageView and stored as imgHead.
     */
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    static {
        sViewsWithIds.put(R.id.swiprefresh_layout, 6);
        sViewsWithIds.put(R.id.recycler_v, 7);
        sViewsWithIds.put(R.id.newdynamic_views, 8);
        sViewsWithIds.put(R.id.relative_top, 9);
        sViewsWithIds.put(R.id.imageView4, 10);
        sViewsWithIds.put(R.id.img_count_bg_min, 11);
        sViewsWithIds.put(R.id.newdynamiec_red, 12);
        sViewsWithIds.put(R.id.new_dynamic_S1, 13);
    }
    // views
    private final android.support.design.widget.CoordinatorLayout mboundView0;
    /**
     * The slot 1 RelativeLayout has no base-class field; it receives the OnHelp listener.
     */
    private final android.widget.RelativeLayout mboundView1;
    /**
     * Listener fields are created on the first bind with a non-null activity and reused
     * afterwards, with only their value updated.
     */
    private  HelpClickListener mAndriodNewtonTalkeerPresentationViewActivityDynamicNewdynamicNewdynamicActivityOnHelpAndroidViewViewOnClickListener;
    private  ToTopClickListener mAndriodNewtonTalkeerPresentationViewActivityDynamicNewdynamicNewdynamicActivityOnTotopAndroidViewViewOnClickListener;
    private  PromptClickListener mAndriodNewtonTalkeerPresentationViewActivityDynamicNewdynamicNewdynamicActivityOnPromptAndroidViewViewOnClickListener;
    private  BookingClickListener mAndriodNewtonTalkeerPresentationViewActivityDynamicNewdynamicNewdynamicActivityNewbookingAndroidViewViewOnClickListener;
    private  RadioClickListener mAndriodNewtonTalkeerPresentationViewActivityDynamicNewdynamicNewdynamicActivityOnRadioAndroidViewViewOnClickListener;
    // bit 0: presenter changed, bit 1: full rebind requested
    private long mDirtyFlags = -1;
    public ActivityNewdynamicBindingImpl(DataBindingComponent bindingComponent, View root) {
        // Uses 14 slots, indices 0 to 13, so the highest id slot in sViewsWithIds, 13, still fits.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 14, sIncludes, sViewsWithIds));
    }
    private ActivityNewdynamicBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Cast indices must agree with the slot map; for example, slot 13 is the
        // FloatingActionButton and slot 5 the returntotop TextView.
        super(bindingComponent, root
            , (android.widget.TextView) bindings[5]
            , (com.garvira.talkeer.presentation.view.widget.CircleImageView) bindings[10]
            , (android.widget.ImageView) bindings[11]
            , (android.support.design.widget.FloatingActionButton) bindings[13]
            , (android.widget.TextView) bindings[2]
            , (android.view.View) bindings[8]
            , (android.widget.ImageView) bindings[12]
            , (android.widget.ImageView) bindings[4]
            , (android.widget.ImageView) bindings[3]
            , (com.garvira.talkeer.presentation.view.widget.LoadMoreRecyclerView) bindings[7]
            , (android.widget.LinearLayout) bindings[9]
            , (android.support.v4.widget.SwipeRefreshLayout) bindings[6]
            );
        // Clears the binding tags on the views that get listeners, and on the root, once each is
        // held in a field.
        this.returntotop.setTag(null);
        this.mboundView0 = (android.support.design.widget.CoordinatorLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView1 = (android.widget.RelativeLayout) bindings[1];
        this.mboundView1.setTag(null);
        this.titleText.setTag(null);
        this.newhomeBg.setTag(null);
        this.radioIcons.setTag(null);
        setRootTag(root);
        // Runs after every field is set and turns the initial -1 into 0x2, so the first pass
        // attaches or clears all five listeners.
        invalidateAll();
    }

    @Override
    public final void invalidateAll() {
        synchronized(this) {
                // Overwrites any pending bits with 0x2, since bit 1 alone already forces a full
                // pass.
                mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public final boolean hasPendingBindings() {
        synchronized(this) {
            // The initial -1 and any bit set later count as pending until executeBindings zeroes
            // the flags.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public final void setDynamicItem(DynamicPresenter2 DynamicItem) {
        // The field is written before the flag, so the rebind that flag triggers reads the new
        // presenter.
        this.mDynamicItem = DynamicItem;
        synchronized(this) {
            // The OR keeps a pending full-rebind bit; for example, 0x2 becomes 0x3.
            mDirtyFlags |= 0x1L;
        }
        // Tells property-change observers that this variable changed, then schedules the rebind.
        notifyPropertyChanged(23);
        super.requestRebind();
    }

    @Override
    public final void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Taking and clearing the bits under the lock lets a setter that runs mid-pass
            // schedule its own rebind.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // Read once so the whole pass works with a single presenter.
        DynamicPresenter2 dynamicItem = mDynamicItem;
        // If the presenter or its activity is null, these locals stay null and the views below
        // lose their click listeners.
        com.garvira.talkeer.presentation.view.activity.Dynamic.newdynamic.NewdynamicActivity dynamicItemActivity = null;
        android.view.View.OnClickListener dynamicItemActivityOnHelpAndroidViewViewOnClickListener = null;
        android.view.View.OnClickListener dynamicItemActivityOnTotopAndroidViewViewOnClickListener = null;
        android.view.View.OnClickListener dynamicItemActivityOnPromptAndroidViewViewOnClickListener = null;
        android.view.View.OnClickListener dynamicItemActivityNewbookingAndroidViewViewOnClickListener = null;
        android.view.View.OnClickListener dynamicItemActivityOnRadioAndroidViewViewOnClickListener = null;

        // Passes for either the presenter bit or the full-rebind bit.
        if ((dirtyFlags & 0x3L) != 0) {


                if (dynamicItem != null) {
                    // read DynamicItem.activity
                    dynamicItemActivity = dynamicItem.activity;
                }


                // All five listeners target the same activity and differ only in the method they
                // call.
                if (dynamicItemActivity != null) {
                    // read DynamicItem.activity::OnHelp
                    if (mAndriodNewtonTalkeerPresentationViewActivityDynamicNewdynamicNewdynamicActivityOnHelpAndroidViewViewOnClickListener == null) {
                        mAndriodNewtonTalkeerPresentationViewActivityDynamicNewdynamicNewdynamicActivityOnHelpAndroidViewViewOnClickListener = new HelpClickListener();
                    }
                    // Changing value on an existing listener retargets the views already holding
                    // it.
                    mAndriodNewtonTalkeerPresentationViewActivityDynamicNewdynamicNewdynamicActivityOnHelpAndroidViewViewOnClickListener.value = dynamicItemActivity;
                    dynamicItemActivityOnHelpAndroidViewViewOnClickListener = mAndriodNewtonTalkeerPresentationViewActivityDynamicNewdynamicNewdynamicActivityOnHelpAndroidViewViewOnClickListener;
                    // read DynamicItem.activity::OnTotop
                    if (mAndriodNewtonTalkeerPresentationViewActivityDynamicNewdynamicNewdynamicActivityOnTotopAndroidViewViewOnClickListener == null) {
                        mAndriodNewtonTalkeerPresentationViewActivityDynamicNewdynamicNewdynamicActivityOnTotopAndroidViewViewOnClickListener = new ToTopClickListener();
                    }
                    mAndriodNewtonTalkeerPresentationViewActivityDynamicNewdynamicNewdynamicActivityOnTotopAndroidViewViewOnClickListener.value = dynamicItemActivity;
                    dynamicItemActivityOnTotopAndroidViewViewOnClickListener = mAndriodNewtonTalkeerPresentationViewActivityDynamicNewdynamicNewdynamicActivityOnTotopAndroidViewViewOnClickListener;
                    // read DynamicItem.activity::OnPrompt
                    if (mAndriodNewtonTalkeerPresentationViewActivityDynamicNewdynamicNewdynamicActivityOnPromptAndroidViewViewOnClickListener == null) {
                        mAndriodNewtonTalkeerPresentationViewActivityDynamicNewdynamicNewdynamicActivityOnPromptAndroidViewViewOnClickListener = new PromptClickListener();
                    }
                    mAndriodNewtonTalkeerPresentationViewActivityDynamicNewdynamicNewdynamicActivityOnPromptAndroidViewViewOnClickListener.value = dynamicItemActivity;
                    dynamicItemActivityOnPromptAndroidViewViewOnClickListener = mAndriodNewtonTalkeerPresentationViewActivityDynamicNewdynamicNewdynamicActivityOnPromptAndroidViewViewOnClickListener;
                    // read DynamicItem.activity::Newbooking
                    if (mAndriodNewtonTalkeerPresentationViewActivityDynamicNewdynamicNewdynamicActivityNewbookingAndroidViewViewOnClickListener == null) {
                        mAndriodNewtonTalkeerPresentationViewActivityDynamicNewdynamicNewdynamicActivityNewbookingAndroidViewViewOnClickListener = new BookingClickListener();
                    }
                    mAndriodNewtonTalkeerPresentationViewActivityDynamicNewdynamicNewdynamicActivityNewbookingAndroidViewViewOnClickListener.value = dynamicItemActivity;
                    dynamicItemActivityNewbookingAndroidViewViewOnClickListener = mAndriodNewtonTalkeerPresentationViewActivityDynamicNewdynamicNewdynamicActivityNewbookingAndroidViewViewOnClickListener;
                    // read DynamicItem.activity::OnRadio
                    if (mAndriodNewtonTalkeerPresentationViewActivityDynamicNewdynamicNewdynamicActivityOnRadioAndroidViewViewOnClickListener == null) {
                        mAndriodNewtonTalkeerPresentationViewActivityDynamicNewdynamicNewdynamicActivityOnRadioAndroidViewViewOnClickListener = new RadioClickListener();
                    }
                    mAndriodNewtonTalkeerPresentationViewActivityDynamicNewdynamicNewdynamicActivityOnRadioAndroidViewViewOnClickListener.value = dynamicItemActivity;
                    dynamicItemActivityOnRadioAndroidViewViewOnClickListener = mAndriodNewtonTalkeerPresentationViewActivityDynamicNewdynamicNewdynamicActivityOnRadioAndroidViewViewOnClickListener;
                }
        }
        // Uses the same mask as the block above, so the views change only when the listeners were
        // recomputed.
        if ((dirtyFlags & 0x3L) != 0) {

            this.titleText.setOnClickListener(dynamicItemActivityOnTotopAndroidViewViewOnClickListener);
            // The method each view calls is fixed here: returntotop calls Newbooking and titleText
            // calls OnTotop.
            this.returntotop.setOnClickListener(dynamicItemActivityNewbookingAndroidViewViewOnClickListener);
            this.radioIcons.setOnClickListener(dynamicItemActivityOnRadioAndroidViewViewOnClickListener);
            this.newhomeBg.setOnClickListener(dynamicItemActivityOnPromptAndroidViewViewOnClickListener);
            this.mboundView1.setOnClickListener(dynamicItemActivityOnHelpAndroidViewViewOnClickListener);
        }
    }
    /**
     * Attached to titleText; forwards to OnTotop.
     */
    public static final class ToTopClickListener implements android.view.View.OnClickListener{
        NewdynamicActivity value;
        @Override
        public final void onClick(android.view.View arg0) {
            this.value.OnTotop(arg0); 
        }
    }
    /**
     * Attached to radioIcons; forwards to OnRadio.
     */
    public static final class RadioClickListener implements android.view.View.OnClickListener{
        NewdynamicActivity value;
        @Override
        public final void onClick(android.view.View arg0) {
            this.value.OnRadio(arg0); 
        }
    }
    /**
     * Attached to the slot 1 RelativeLayout; forwards to OnHelp.
     */
    public static final class HelpClickListener implements android.view.View.OnClickListener{
        NewdynamicActivity value;
        @Override
        public final void onClick(android.view.View arg0) {
            this.value.OnHelp(arg0); 
        }
    }
    /**
     * Attached to returntotop; forwards to Newbooking.
     */
    public static final class BookingClickListener implements android.view.View.OnClickListener{
        NewdynamicActivity value;
        @Override
        public final void onClick(android.view.View arg0) {
            this.value.Newbooking(arg0); 
        }
    }
    /**
     * Attached to newhomeBg; forwards to OnPrompt.
     */
    public static final class PromptClickListener implements android.view.View.OnClickListener{
        NewdynamicActivity value;
        @Override
        public final void onClick(android.view.View arg0) {
            this.value.OnPrompt(arg0); 
        }
    }
}
