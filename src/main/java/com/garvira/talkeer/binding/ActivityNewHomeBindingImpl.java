/*
 * Implements the home layout binding. The constructor maps the view tree into a 24-slot array,
 * hands the slots to the base class by position, clears the binding tags and marks everything
 * dirty. setDynamic and invalidateAll set bits in mDirtyFlags and ask for a rebind.
 * executeBindings later takes and clears those bits under the object lock, reads the
 * NewHomeActivity from the presenter's homeActivity field and attaches reusable click listeners to
 * seven views. Each nested listener class holds the activity in value and forwards onClick, with
 * the clicked view, to one activity method.
 */
package com.garvira.talkeer.binding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.util.SparseIntArray;
import android.view.View;

import com.garvira.talkeer.R;
import com.garvira.talkeer.presentation.teachingvideo.detail.NewHomePresenter;
import com.garvira.talkeer.presentation.view.activity.Dynamic.newdynamic.NewHomeActivity;

public final class ActivityNewHomeBindingImpl extends ActivityNewHomeBinding  {

    /**
     * There are no included layouts, so mapBindings has no sub-bindings to create.
     */
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Maps view ids to slots in the bindings array for views found by id. Slots 0 to 7 are absent
     * because those views carry binding tags, which is how mapBindings places them.
     */
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    static {
        // Slot numbers must match the casts in the private constructor; for example, relative_top
        // goes to slot 8, which is cast to RelativeLayout and becomes topLayout.
        sViewsWithIds.put(R.id.relative_top, 8);
        sViewsWithIds.put(R.id.img_count_bg_min, 9);
        sViewsWithIds.put(R.id.newdynamic_title_view, 10);
        sViewsWithIds.put(R.id.radio_icons, 11);
        sViewsWithIds.put(R.id.newdynamiec_red, 12);
        sViewsWithIds.put(R.id.swiprefresh_layout, 13);
        sViewsWithIds.put(R.id.recycler_v, 14);
        sViewsWithIds.put(R.id.newhomelayout, 15);
        sViewsWithIds.put(R.id.liner_title_item, 16);
        sViewsWithIds.put(R.id.new_dynamic_view_horizontal_view, 17);
        sViewsWithIds.put(R.id.linear_new_dynamic_view, 18);
        sViewsWithIds.put(R.id.moregongkai, 19);
        sViewsWithIds.put(R.id.tutorsss, 20);
        sViewsWithIds.put(R.id.newdynamic_views, 21);
        sViewsWithIds.put(R.id.tutorsss1, 22);
        sViewsWithIds.put(R.id.adfvsdfview, 23);
    }
    // views
    private final android.support.design.widget.CoordinatorLayout mboundView0;
    /**
     * The slot 4 TextView has no base-class field; it is kept here so executeBindings can attach
     * the Referthem listener to it.
     */
    private final android.widget.TextView mboundView4;
    /**
     * Each listener field is created at most once, on the first bind that finds a non-null
     * activity, and is then reused with its value refreshed on every later bind.
     */
    private  DialogClickListener mAndriodNewtonTalkeerPresentationViewActivityDynamicNewdynamicNewHomeActivityShowDialogAndroidViewViewOnClickListener;
    private  SelectClickListener mAndriodNewtonTalkeerPresentationViewActivityDynamicNewdynamicNewHomeActivityOnSelectAndroidViewViewOnClickListener;
    private  ReferClickListener mAndriodNewtonTalkeerPresentationViewActivityDynamicNewdynamicNewHomeActivityReferthemAndroidViewViewOnClickListener;
    private  HelpClickListener mAndriodNewtonTalkeerPresentationViewActivityDynamicNewdynamicNewHomeActivityOnHelpAndroidViewViewOnClickListener;
    private  BookingClickListener mAndriodNewtonTalkeerPresentationViewActivityDynamicNewdynamicNewHomeActivityNewbookingAndroidViewViewOnClickListener;
    private  PromptClickListener mAndriodNewtonTalkeerPresentationViewActivityDynamicNewdynamicNewHomeActivityOnPromptAndroidViewViewOnClickListener;
    // bit 0: presenter changed, bit 1: full rebind requested
    private long mDirtyFlags = -1;
    /**
     * mapBindings walks root and fills a 24-element array, slots 0 to 23, with the views it finds
     * by tag or through sViewsWithIds.
     */
    public ActivityNewHomeBindingImpl(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 24, sIncludes, sViewsWithIds));
    }
    private ActivityNewHomeBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Each cast index must agree with sViewsWithIds or with the view tags; for example, slot 7
        // is the booking TextView and slot 1 the CircleImageView avatar. A type mismatch throws
        // ClassCastException during construction.
        super(bindingComponent, root
            , (android.widget.TextView) bindings[7]
            , (android.view.View) bindings[23]
            , (com.garvira.talkeer.presentation.view.widget.CircleImageView) bindings[1]
            , (android.widget.ImageView) bindings[9]
            , (android.widget.LinearLayout) bindings[3]
            , (android.widget.LinearLayout) bindings[5]
            , (android.widget.LinearLayout) bindings[18]
            , (android.widget.LinearLayout) bindings[16]
            , (android.widget.LinearLayout) bindings[19]
            , (android.widget.TextView) bindings[6]
            , (android.widget.HorizontalScrollView) bindings[17]
            , (android.widget.TextView) bindings[10]
            , (android.view.View) bindings[21]
            , (android.widget.ImageView) bindings[12]
            , (android.widget.ImageView) bindings[2]
            , (android.widget.LinearLayout) bindings[15]
            , (android.widget.ImageView) bindings[11]
            , (com.garvira.talkeer.presentation.view.widget.LoadMoreRecyclerView) bindings[14]
            , (android.widget.RelativeLayout) bindings[8]
            , (android.support.v4.widget.SwipeRefreshLayout) bindings[13]
            , (android.widget.TextView) bindings[20]
            , (android.widget.TextView) bindings[22]
            );
        // Resets the tag each bound view carried for mapBindings, now that the view is held in a
        // field.
        this.bookingText.setTag(null);
        this.avatarImage.setTag(null);
        this.linerMessageHome.setTag(null);
        this.linerPersonHome.setTag(null);
        // The root CoordinatorLayout occupies slot 0 and is kept only so its tag can be cleared.
        this.mboundView0 = (android.support.design.widget.CoordinatorLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView4 = (android.widget.TextView) bindings[4];
        this.mboundView4.setTag(null);
        this.countText.setTag(null);
        this.bgIcon.setTag(null);
        // Stores this binding on the root view so the library can later find the binding from that
        // view.
        setRootTag(root);
        // Runs last so the first executeBindings sees every field assigned. It replaces the
        // initial -1 with 0x2, which passes the 0x3 mask and attaches the listeners, or clears
        // them if no presenter is set yet.
        invalidateAll();
    }

    @Override
    public final void invalidateAll() {
        synchronized(this) {
                // This is an assignment, not an OR, so a pending presenter bit is dropped. That is
                // harmless because bit 1 alone already forces every listener to be recomputed.
                mDirtyFlags = 0x2L;
        }
        // Called outside the lock; the library defers executeBindings instead of running it
        // inline.
        requestRebind();
    }

    @Override
    public final boolean hasPendingBindings() {
        synchronized(this) {
            // Any set bit, including the initial -1, counts as pending until executeBindings
            // resets the flags to 0.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public final void setDynamic(NewHomePresenter Dynamic) {
        // The field is written before the flag is set, so a bind triggered by that flag reads the
        // new presenter.
        this.mDynamic = Dynamic;
        synchronized(this) {
            // The OR keeps any pending full-rebind bit; for example, flags of 0x2 become 0x3.
            mDirtyFlags |= 0x1L;
        }
        // Tells property-change observers that this variable changed before the rebind is
        // scheduled.
        notifyPropertyChanged(23);
        super.requestRebind();
    }

    @Override
    public final void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Copying and zeroing under the lock means a setDynamic that lands during this pass
            // sets a fresh bit and gets its own rebind instead of being lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // Read once into a local so the whole pass uses one presenter even if mDynamic is replaced
        // meanwhile.
        NewHomePresenter dynamic = mDynamic;
        // Locals start null. If the presenter or its homeActivity is null they stay null, and the
        // setOnClickListener calls below then clear the old listeners.
        com.garvira.talkeer.presentation.view.activity.Dynamic.newdynamic.NewHomeActivity dynamicActivity = null;
        android.view.View.OnClickListener dynamicActivityReferthemAndroidViewViewOnClickListener = null;
        android.view.View.OnClickListener dynamicActivityShowDialogAndroidViewViewOnClickListener = null;
        android.view.View.OnClickListener dynamicActivityOnHelpAndroidViewViewOnClickListener = null;
        android.view.View.OnClickListener dynamicActivityOnPromptAndroidViewViewOnClickListener = null;
        android.view.View.OnClickListener dynamicActivityNewbookingAndroidViewViewOnClickListener = null;
        android.view.View.OnClickListener dynamicActivityOnSelectAndroidViewViewOnClickListener = null;

        // Either bit triggers the work, for example 0x1 after setDynamic or 0x2 after
        // invalidateAll; a pass with neither bit leaves the views untouched.
        if ((dirtyFlags & 0x3L) != 0) {


                if (dynamic != null) {
                    // read Dynamic.homeActivity
                    dynamicActivity = dynamic.homeActivity;
                }


                // Every listener is built and pointed at the same activity; only the target method
                // differs.
                if (dynamicActivity != null) {
                    // read Dynamic.activity::Referthem
                    if (mAndriodNewtonTalkeerPresentationViewActivityDynamicNewdynamicNewHomeActivityReferthemAndroidViewViewOnClickListener == null) {
                        mAndriodNewtonTalkeerPresentationViewActivityDynamicNewdynamicNewHomeActivityReferthemAndroidViewViewOnClickListener = new ReferClickListener();
                    }
                    // Updating value on the existing listener also retargets the views that
                    // already hold this object.
                    mAndriodNewtonTalkeerPresentationViewActivityDynamicNewdynamicNewHomeActivityReferthemAndroidViewViewOnClickListener.value = dynamicActivity;
                    dynamicActivityReferthemAndroidViewViewOnClickListener = mAndriodNewtonTalkeerPresentationViewActivityDynamicNewdynamicNewHomeActivityReferthemAndroidViewViewOnClickListener;
                    // read Dynamic.activity::ShowDialog
                    if (mAndriodNewtonTalkeerPresentationViewActivityDynamicNewdynamicNewHomeActivityShowDialogAndroidViewViewOnClickListener == null) {
                        mAndriodNewtonTalkeerPresentationViewActivityDynamicNewdynamicNewHomeActivityShowDialogAndroidViewViewOnClickListener = new DialogClickListener();
                    }
                    mAndriodNewtonTalkeerPresentationViewActivityDynamicNewdynamicNewHomeActivityShowDialogAndroidViewViewOnClickListener.value = dynamicActivity;
                    dynamicActivityShowDialogAndroidViewViewOnClickListener = mAndriodNewtonTalkeerPresentationViewActivityDynamicNewdynamicNewHomeActivityShowDialogAndroidViewViewOnClickListener;
                    // read Dynamic.activity::OnHelp
                    if (mAndriodNewtonTalkeerPresentationViewActivityDynamicNewdynamicNewHomeActivityOnHelpAndroidViewViewOnClickListener == null) {
                        mAndriodNewtonTalkeerPresentationViewActivityDynamicNewdynamicNewHomeActivityOnHelpAndroidViewViewOnClickListener = new HelpClickListener();
                    }
                    mAndriodNewtonTalkeerPresentationViewActivityDynamicNewdynamicNewHomeActivityOnHelpAndroidViewViewOnClickListener.value = dynamicActivity;
                    dynamicActivityOnHelpAndroidViewViewOnClickListener = mAndriodNewtonTalkeerPresentationViewActivityDynamicNewdynamicNewHomeActivityOnHelpAndroidViewViewOnClickListener;
                    // read Dynamic.activity::OnPrompt
                    if (mAndriodNewtonTalkeerPresentationViewActivityDynamicNewdynamicNewHomeActivityOnPromptAndroidViewViewOnClickListener == null) {
                        mAndriodNewtonTalkeerPresentationViewActivityDynamicNewdynamicNewHomeActivityOnPromptAndroidViewViewOnClickListener = new PromptClickListener();
                    }
                    mAndriodNewtonTalkeerPresentationViewActivityDynamicNewdynamicNewHomeActivityOnPromptAndroidViewViewOnClickListener.value = dynamicActivity;
                    dynamicActivityOnPromptAndroidViewViewOnClickListener = mAndriodNewtonTalkeerPresentationViewActivityDynamicNewdynamicNewHomeActivityOnPromptAndroidViewViewOnClickListener;
                    // read Dynamic.activity::Newbooking
                    if (mAndriodNewtonTalkeerPresentationViewActivityDynamicNewdynamicNewHomeActivityNewbookingAndroidViewViewOnClickListener == null) {
                        mAndriodNewtonTalkeerPresentationViewActivityDynamicNewdynamicNewHomeActivityNewbookingAndroidViewViewOnClickListener = new BookingClickListener();
                    }
                    mAndriodNewtonTalkeerPresentationViewActivityDynamicNewdynamicNewHomeActivityNewbookingAndroidViewViewOnClickListener.value = dynamicActivity;
                    dynamicActivityNewbookingAndroidViewViewOnClickListener = mAndriodNewtonTalkeerPresentationViewActivityDynamicNewdynamicNewHomeActivityNewbookingAndroidViewViewOnClickListener;
                    // read Dynamic.activity::onSelect
                    if (mAndriodNewtonTalkeerPresentationViewActivityDynamicNewdynamicNewHomeActivityOnSelectAndroidViewViewOnClickListener == null) {
                        mAndriodNewtonTalkeerPresentationViewActivityDynamicNewdynamicNewHomeActivityOnSelectAndroidViewViewOnClickListener = new SelectClickListener();
                    }
                    mAndriodNewtonTalkeerPresentationViewActivityDynamicNewdynamicNewHomeActivityOnSelectAndroidViewViewOnClickListener.value = dynamicActivity;
                    dynamicActivityOnSelectAndroidViewViewOnClickListener = mAndriodNewtonTalkeerPresentationViewActivityDynamicNewdynamicNewHomeActivityOnSelectAndroidViewViewOnClickListener;
                }
        }
        // Uses the same mask so the views are touched exactly when the listeners were recomputed.
        if ((dirtyFlags & 0x3L) != 0) {

            this.bookingText.setOnClickListener(dynamicActivityNewbookingAndroidViewViewOnClickListener);
            this.avatarImage.setOnClickListener(dynamicActivityOnHelpAndroidViewViewOnClickListener);
            // Both layouts share one listener, so onSelect can tell them apart only through its
            // view argument.
            this.linerMessageHome.setOnClickListener(dynamicActivityOnSelectAndroidViewViewOnClickListener);
            this.linerPersonHome.setOnClickListener(dynamicActivityOnSelectAndroidViewViewOnClickListener);
            // The slot 4 TextView, which has no public field, calls Referthem.
            this.mboundView4.setOnClickListener(dynamicActivityReferthemAndroidViewViewOnClickListener);
            this.countText.setOnClickListener(dynamicActivityShowDialogAndroidViewViewOnClickListener);
            this.bgIcon.setOnClickListener(dynamicActivityOnPromptAndroidViewViewOnClickListener);
        }
    }
    /**
     * Forwards clicks to ShowDialog on countText. Like every listener here, value is
     * assigned in executeBindings before the listener is attached to a view.
     */
    public static final class DialogClickListener implements android.view.View.OnClickListener{
        NewHomeActivity value;
        @Override
        public final void onClick(android.view.View arg0) {
            // Calls the activity stored during the most recent bind, not necessarily the one the
            // presenter holds now.
            this.value.ShowDialog(arg0); 
        }
    }
    /**
     * Attached to both linerMessageHome and linerPersonHome; passes the clicked view to onSelect.
     */
    public static final class SelectClickListener implements android.view.View.OnClickListener{
        NewHomeActivity value;
        @Override
        public final void onClick(android.view.View arg0) {
            this.value.onSelect(arg0); 
        }
    }
    /**
     * Attached to the slot 4 TextView; forwards to Referthem.
     */
    public static final class ReferClickListener implements android.view.View.OnClickListener{
        NewHomeActivity value;
        @Override
        public final void onClick(android.view.View arg0) {
            this.value.Referthem(arg0); 
        }
    }
    /**
     * Forwards clicks from avatarImage to OnHelp.
     */
    public static final class HelpClickListener implements android.view.View.OnClickListener{
        NewHomeActivity value;
        @Override
        public final void onClick(android.view.View arg0) {
            this.value.OnHelp(arg0); 
        }
    }
    /**
     * Attached to bookingText; forwards to Newbooking.
     */
    public static final class BookingClickListener implements android.view.View.OnClickListener{
        NewHomeActivity value;
        @Override
        public final void onClick(android.view.View arg0) {
            this.value.Newbooking(arg0); 
        }
    }
    /**
     * Forwards clicks from bgIcon to OnPrompt.
     */
    public static final class PromptClickListener implements android.view.View.OnClickListener{
        NewHomeActivity value;
        @Override
        public final void onClick(android.view.View arg0) {
            this.value.OnPrompt(arg0); 
        }
    }
}
