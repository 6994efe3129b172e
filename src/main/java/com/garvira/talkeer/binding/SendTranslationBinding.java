/*
 * Wires the translation send layout to a TranslationPresenter, so that taps on four views reach
 * handlers of the SendTandlation_Activity held in the presenter's activity field. The constructor
 * unpacks a 12-slot array from mapBindings, makes the included title layout a child binding and
 * invalidates everything. setEssayEdit() stores the presenter and sets bit 0x1, and
 * invalidateAll() sets 0x2. executeBindings() snapshots and clears the bits, refreshes one
 * reusable listener stub per handler when either bit is set, attaches the stubs and then runs the
 * title layout's bindings.
 */
package com.garvira.talkeer.binding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.garvira.talkeer.R;
import com.garvira.talkeer.presentation.teachingvideo.detail.TranslationPresenter;
import com.garvira.talkeer.presentation.view.activity.Dynamic.translation.SendTandlation_Activity;
import com.garvira.framework.ui.widget.MyEditText;
import com.garvira.talkeer.presentation.view.widget.MyGridView;
import com.garvira.talkeer.presentation.view.widget.MyTitleEditText;

public final class SendTranslationBinding extends SendDynamicBinding3 {

    /**
     * Slot 0 is the root, and slots 1 to 4 hold the two TextViews and two edit fields cast in the
     * constructor. Slot 5 is the title include and slots 6 to 11 are the id-only views below, for
     * 12 in all.
     */
    private static final ViewDataBinding.IncludedLayouts sIncludes = new ViewDataBinding.IncludedLayouts(12);
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();

    static {
        sIncludes.setIncludes(0, new String[] {"title_layout"}, new int[] {5}, new int[] {R.layout.title_layout});
        sViewsWithIds.put(R.id.liner_layout, 6);
        sViewsWithIds.put(R.id.imge_icon, 7);
        sViewsWithIds.put(R.id.text_name, 8);
        sViewsWithIds.put(R.id.send_dynamic_gridview, 9);
        sViewsWithIds.put(R.id.linear_layout, 10);
        sViewsWithIds.put(R.id.photo_sends, 11);
    }

    // 0x1: view model changed, 0x2: everything invalidated
    private long mDirtyFlags = -1L;
    /**
     * Child binding for the included title_layout; invalidation, pending checks and execution are
     * all forwarded to it.
     */
    private final TitleLayoutBinding mTitleLayout;
    private final LinearLayout mRoot;

    public SendTranslationBinding(DataBindingComponent bindingComponent, View view) {
        this(bindingComponent, view, mapBindings(bindingComponent, view, 12, sIncludes, sViewsWithIds));
    }

    /**
     * Slot 9 is cast to MyGridView and slot 3 to MyTitleEditText, so a layout change that swaps
     * those view types fails here with a ClassCastException.
     */
    private SendTranslationBinding(DataBindingComponent bindingComponent, View view, Object[] bindings) {
        super(bindingComponent, view, (ImageView) bindings[7],
                (LinearLayout) bindings[10], (LinearLayout) bindings[6], (TextView) bindings[11], (TextView) bindings[1],
                (TextView) bindings[2], (MyGridView) bindings[9], (MyTitleEditText) bindings[3],
                (MyEditText) bindings[4], (TextView) bindings[8]);
        mTitleLayout = (TitleLayoutBinding) bindings[5];
        setContainedBinding(mTitleLayout);
        mRoot = (LinearLayout) bindings[0];
        // Removes the tag mapBindings read to place each view. The four named fields below are the
        // views that later get click listeners.
        mRoot.setTag(null);
        screeningLearningText.setTag(null);
        essayLabel.setTag(null);
        titleEdit.setTag(null);
        contentEdit.setTag(null);
        setRootTag(view);
        // Until this runs, the flags are all ones, so hasPendingBindings() already reports pending work.
        invalidateAll();
    }

    @Override
    public final void invalidateAll() {
        synchronized (this) {
            // Assigned, not ORed, because bit 0x2 alone already makes executeBindings() rebuild
            // all four listeners, so a pending 0x1 need not be kept.
            mDirtyFlags = 0x2L;
        }
        mTitleLayout.invalidateAll();
        requestRebind();
    }

    @Override
    public final boolean hasPendingBindings() {
        // This binding's own bits are checked first under the lock; the title include is consulted
        // only when they are zero.
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        if (mTitleLayout.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public final void setEssayEdit(TranslationPresenter essayEdit) {
        // Only the flag update is locked. executeBindings() reads essayEdit into a local after its
        // snapshot, so the latest presenter set before that read is the one bound.
        this.essayEdit = essayEdit;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        // Notifies property-change callbacks registered on this binding before requesting the
        // rebind.
        notifyPropertyChanged(8);
        super.requestRebind();
    }


    @Override
    public final void executeBindings() {
        long dirtyFlags = 0;
        // Taking and zeroing the bits in one locked step means a setEssayEdit() during this pass
        // sets 0x1 again and schedules another pass.
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }

        SendTandlation_Activity activity28 = null;
        TranslationPresenter translationPresenter = essayEdit;

        InputClickListener activity28InputAndroidViewViewOnClickListener = null;

        InputThemeClickListener activity28InputThemeAndroidViewViewOnClickListener = null;

        SelectTargetLanguageClickListener activity28SelecttargetlanguageAndroidViewViewOnClickListener = null;

        SelectLanguageClickListener activity28SelectLanguageAndroidViewViewOnClickListener = null;


        // Either 0x1 or 0x2 enters this block; with flags at 0 only the include is rebound.
        // Example: construction leaves 0x2, setEssayEdit makes it 0x3, and one pass binds all four
        // listeners.
        if ((dirtyFlags & 0x3L) != 0) {



            // A null presenter, or a null activity, leaves all four listeners null, which
            // detaches clicks below.
            if (translationPresenter != null) {
                // read essayEdit.activity
                activity28 = translationPresenter.activity;
            }



            // Each stub is made at most once and reused; only value changes, so a presenter
            // holding a different activity is picked up on the next pass.
            if (activity28 != null) {
                // read activity28::onInput
                if (mInputListener == null) {
                    mInputListener = new InputClickListener();
                }
                mInputListener.value = activity28;
                activity28InputAndroidViewViewOnClickListener = activity28 == null ? null : mInputListener;
                // read activity28::InputTheme
                if (mInputThemeListener == null) {
                    mInputThemeListener = new InputThemeClickListener();
                }
                mInputThemeListener.value = activity28;
                activity28InputThemeAndroidViewViewOnClickListener = activity28 == null ? null : mInputThemeListener;
                // read activity28::Selecttargetlanguage
                if (mSelectTargetLanguageListener == null) {
                    mSelectTargetLanguageListener = new SelectTargetLanguageClickListener();
                }
                mSelectTargetLanguageListener.value = activity28;
                activity28SelecttargetlanguageAndroidViewViewOnClickListener = activity28 == null ? null : mSelectTargetLanguageListener;
                // read activity28::SelectLanguage
                if (mSelectLanguageListener == null) {
                    mSelectLanguageListener = new SelectLanguageClickListener();
                }
                mSelectLanguageListener.value = activity28;
                activity28SelectLanguageAndroidViewViewOnClickListener = activity28 == null ? null : mSelectLanguageListener;
            }

        }
        // This runs under the same condition as above, so all four views are reassigned together,
        // to the stubs or to null.
        if ((dirtyFlags & 0x3L) != 0) {

            this.screeningLearningText.setOnClickListener(activity28SelectLanguageAndroidViewViewOnClickListener);
            this.essayLabel.setOnClickListener(activity28SelecttargetlanguageAndroidViewViewOnClickListener);
            this.titleEdit.setOnClickListener(activity28InputThemeAndroidViewViewOnClickListener);
            this.contentEdit.setOnClickListener(activity28InputAndroidViewViewOnClickListener);
        }
        // Runs on every pass, even with no bits set here, so the title layout's own pending work
        // is not skipped.
        executeBindingsOn(mTitleLayout);
    }
    // Listener Stub Implementations

    public static final class InputClickListener implements View.OnClickListener{
        /**
         * executeBindings() fills this field before the stub is attached. Each stub forwards the
         * tapped view to one activity method.
         */
        SendTandlation_Activity value;
        @Override
        public final void onClick(View view) {
            this.value.onInput(view);
        }
    }

    public static final class InputThemeClickListener implements View.OnClickListener{
        SendTandlation_Activity value;
        @Override
        public final void onClick(View view) {
            this.value.InputTheme(view);
        }
    }

    public static final class SelectLanguageClickListener implements View.OnClickListener{
        SendTandlation_Activity value;
        @Override
        public final void onClick(View view) {
            this.value.SelectLanguage(view);
        }
    }

    public static final class SelectTargetLanguageClickListener implements View.OnClickListener{
        SendTandlation_Activity value;
        @Override
        public final void onClick(View view) {
            this.value.Selecttargetlanguage(view);
        }
    }

    /**
     * Created lazily and kept. When the activity later becomes null, the stub is detached but
     * still holds the previous activity in value.
     */
    private InputClickListener mInputListener;

    private SelectLanguageClickListener mSelectLanguageListener;

    private InputThemeClickListener mInputThemeListener;

    private SelectTargetLanguageClickListener mSelectTargetLanguageListener;
}
