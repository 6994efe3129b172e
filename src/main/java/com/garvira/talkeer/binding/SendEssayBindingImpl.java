/*
 * Binds an EssayPresenter to its layout by turning the presenter's activity into click handlers on
 * four views. setEssay stores the presenter, sets bit 0x1 in mDirtyFlags and requests a rebind.
 * invalidateAll sets the flags to 0x2 and also invalidates the included title binding.
 * executeBindings takes and clears the flags under the object lock. If either bit was set, it
 * retargets three cached listener objects at the activity and attaches them, and it then runs the
 * included title's bindings.
 */
package com.garvira.talkeer.binding;

import android.view.View;

import com.garvira.talkeer.presentation.view.activity.Dynamic.Send_Essay_Activity;
import com.garvira.talkeer.presentation.teachingvideo.detail.EssayPresenter;

public final class SendEssayBindingImpl extends SendEssayBinding {

    private static final android.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // Sized 13 like the bindings array; setIncludes records that the view in slot 0 contains
        // one title_layout include, and that include's binding lands in slot 5.
        sIncludes = new android.databinding.ViewDataBinding.IncludedLayouts(13);
        sIncludes.setIncludes(0
            , new String[] {"title_layout"}
            , new int[] {5}
            , new int[] {com.garvira.talkeer.R.layout.title_layout});
        // These views are found by resource id and fill slots 6 through 12. Slots 0 to 4 are found
        // by layout tag, and slot 5 holds the include.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(com.garvira.talkeer.R.id.screening_learning, 6);
        sViewsWithIds.put(com.garvira.talkeer.R.id.imge_icon, 7);
        sViewsWithIds.put(com.garvira.talkeer.R.id.text_name, 8);
        sViewsWithIds.put(com.garvira.talkeer.R.id.send_essay_count, 9);
        sViewsWithIds.put(com.garvira.talkeer.R.id.send_dynamic_gridviews, 10);
        sViewsWithIds.put(com.garvira.talkeer.R.id.linear_layout, 11);
        sViewsWithIds.put(com.garvira.talkeer.R.id.photo_text_view, 12);
    }
    // views
    private final android.widget.LinearLayout rootLayout;
    /**
     * Slot 1; it receives the same chooase listener as essayLabel.
     */
    private final android.widget.LinearLayout sendLayout;
    /**
     * Child binding for the title_layout include; it is registered with setContainedBinding,
     * invalidated in invalidateAll and executed at the end of executeBindings.
     */
    private final com.garvira.talkeer.binding.TitleLayoutBinding includedTitle;
    // click listeners, created once and reused
    private ChooseClickListener mAddPhotoListener;
    private ThemeClickListener mThemeListener;
    private InputClickListener mInputListener;

    /**
     * mapBindings walks the root view and fills a 13-slot array, which the private constructor
     * casts into typed fields.
     */
    public SendEssayBindingImpl(android.databinding.DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 13, sIncludes, sViewsWithIds));
    }
    /**
     * The cast order must match SendEssayBinding's constructor: for example, slot 7 becomes
     * imageIcon, slot 2 essayLabel and slot 3 titleEdit.
     */
    private SendEssayBindingImpl(android.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root
            , (android.widget.ImageView) bindings[7]
            , (android.widget.LinearLayout) bindings[11]
            , (android.widget.TextView) bindings[12]
            , (android.widget.TextView) bindings[6]
            , (android.widget.TextView) bindings[2]
            , (com.garvira.talkeer.presentation.view.widget.MyGridView) bindings[10]
            , (com.garvira.framework.ui.widget.MyEditText) bindings[4]
            , (android.widget.TextView) bindings[9]
            , (com.garvira.talkeer.presentation.view.widget.MyTitleEditText) bindings[3]
            , (android.widget.TextView) bindings[8]
            );
        this.includedTitle = (com.garvira.talkeer.binding.TitleLayoutBinding) bindings[5];
        setContainedBinding(this.includedTitle);
        // Slots 0 to 4 were located through their layout tags, so each of these views has its tag
        // set to null once it is mapped.
        this.rootLayout = (android.widget.LinearLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.sendLayout = (android.widget.LinearLayout) bindings[1];
        this.sendLayout.setTag(null);
        this.essayLabel.setTag(null);
        this.contentEdit.setTag(null);
        this.titleEdit.setTag(null);
        // Stores this binding on the root view so it can be retrieved from that view later.
        setRootTag(root);
        // Leaves the flags at 0x2 and schedules the first pass, so the listeners are bound even if
        // setEssay is never called; in that case they are null.
        invalidateAll();
    }

    @Override
    public final void invalidateAll() {
        synchronized(this) {
                // Assigned rather than ORed, which absorbs any pending 0x1; 0x2 alone already
                // passes the 0x3 mask in executeBindings.
                mDirtyFlags = 0x2L;
        }
        // Without this call, the title include would keep its old bindings after a full
        // invalidation.
        includedTitle.invalidateAll();
        requestRebind();
    }

    @Override
    public final boolean hasPendingBindings() {
        synchronized(this) {
            // Read under the same lock the setters write under, so a flag set on another thread is
            // seen here.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        // Pending work in the title include counts too, because executeBindings runs it at the
        // end.
        if (includedTitle.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public final void setEssay(EssayPresenter essay) {
        // The field is written before the flag is set, so a pass that sees bit 0x1 also sees this
        // presenter.
        this.essay = essay;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        // Notifies observers of this binding, a BaseObservable, with the numeric id of the changed
        // property.
        notifyPropertyChanged(10);
        // This only schedules a pass; the views change when executeBindings runs.
        super.requestRebind();
    }

    @Override
    public final void executeBindings() {
        long dirtyFlags = 0;
        // Taking and zeroing the flags in one locked step means a setEssay call made during this
        // pass sets fresh bits for the next pass instead of being lost.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // Read once into a local, so the whole pass works with one presenter even if setEssay runs
        // meanwhile.
        EssayPresenter essay = this.essay;
        ChooseClickListener androidViewViewOnClickListenerActivityChooaseAndroidViewView = null;
        InputClickListener activityOnInput = null;
        ThemeClickListener androidViewViewOnClickListenerActivityInputThemeAndroidViewView = null;

        // The 0x3 mask covers both bits. After setEssay the flags are 0x1, and 0x1 & 0x3 = 1;
        // after invalidateAll they are 0x2, and 0x2 & 0x3 = 2. Both values rebind.
        if ((dirtyFlags & 0x3L) != 0) {
                Send_Essay_Activity activity = null;
                if (essay != null) {
                    // read essay.activity
                    activity = essay.activity;
                }

                // With no presenter, or a presenter whose activity is null, all three listener
                // locals stay null.
                if (activity != null) {
                    // read essay.activity::chooase
                    if (mAddPhotoListener == null) {
                        mAddPhotoListener = new ChooseClickListener();
                    }
                    // Retargeting the cached listener lets a new presenter change which activity
                    // is called without creating a new listener object.
                    mAddPhotoListener.value = activity;
                    androidViewViewOnClickListenerActivityChooaseAndroidViewView = mAddPhotoListener;
                    // read essay.activity::InputTheme
                    if (mThemeListener == null) {
                        mThemeListener = new ThemeClickListener();
                    }
                    mThemeListener.value = activity;
                    androidViewViewOnClickListenerActivityInputThemeAndroidViewView = mThemeListener;
                    // read essay.activity::onInput
                    if (mInputListener == null) {
                        mInputListener = new InputClickListener();
                    }
                    mInputListener.value = activity;
                    activityOnInput = mInputListener;
                }
        }
        // This is the same test as above, so every pass that computed listeners also applies them;
        // null locals replace the views' earlier click listeners with null.
        if ((dirtyFlags & 0x3L) != 0) {
            // sendLayout and essayLabel share the chooase listener; contentEdit gets onInput and
            // titleEdit gets InputTheme.
            this.sendLayout.setOnClickListener(androidViewViewOnClickListenerActivityChooaseAndroidViewView);
            this.essayLabel.setOnClickListener(androidViewViewOnClickListenerActivityChooaseAndroidViewView);
            this.contentEdit.setOnClickListener(activityOnInput);
            this.titleEdit.setOnClickListener(androidViewViewOnClickListenerActivityInputThemeAndroidViewView);
        }
        // Runs the title include's bindings after this binding's own, even when no flag was set.
        executeBindingsOn(includedTitle);
    }

    /**
     * Forwards a click to chooase on the activity held in value, which executeBindings assigns
     * before the listener is attached to any view.
     */
    public static final class ChooseClickListener implements android.view.View.OnClickListener {
        Send_Essay_Activity value;
        @Override
        public final void onClick(android.view.View arg0) {
            this.value.chooase(arg0);
        }
    }
    /**
     * Forwards a click to InputTheme; it is attached only to titleEdit.
     */
    public static final class ThemeClickListener implements android.view.View.OnClickListener {
        Send_Essay_Activity value;
        @Override
        public final void onClick(android.view.View arg0) {
            this.value.InputTheme(arg0);
        }
    }
    /**
     * Forwards a click to onInput; it is attached only to contentEdit.
     */
    public static final class InputClickListener implements android.view.View.OnClickListener {
        Send_Essay_Activity value;
        @Override
        public final void onClick(android.view.View arg0) {
            this.value.onInput(arg0);
        }
    }
    // dirty flag
    // 0x1: essay changed, 0x2: everything invalidated
    private long mDirtyFlags = 0xffffffffffffffffL;
}
