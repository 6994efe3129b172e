/*
 * Binds the query-conditions layout to its presenter, wiring four text views and two buttons to
 * click handlers on the presenter's activity and driving an included title layout. mapBindings
 * fills a 9-slot array: slot 7 becomes a nested TitleLayoutBinding, slot 8 is the view with id
 * linaer_layout, and the rest are the root and the tagged views. setViewModel sets dirty bit 0x1
 * and invalidateAll sets 0x2. executeBindings takes and clears those bits, rebuilds or clears four
 * reusable listeners, then runs the title layout's bindings. invalidateAll and hasPendingBindings
 * also reach into the title layout, so the pair behaves as one binding.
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
import com.garvira.talkeer.presentation.view.activity.Dynamic.QueryConditionsActivity;

public final class QueryConditionsBinding extends QueryConditionsBaseBinding {
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    private static final SparseIntArray sViewsWithIds;
    /**
     * Slot 0 root; the superclass already has a rootLayout field, which comes from slot 8.
     */
    private final LinearLayout rootLayout2;
    private final TitleLayoutBinding titleLayout;
    private long mDirtyFlags = -1L;
    private SubmitListener submitListener;
    private SelectResultsListener selectResultsListener;
    private SelectTargetListener selectTargetListener;
    private SelectListener selectListener;

    public QueryConditionsBinding(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 9, sIncludes, sViewsWithIds));
    }

    private QueryConditionsBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root
            , (LinearLayout) bindings[8]
            , (TextView) bindings[1]
            , (TextView) bindings[3]
            , (TextView) bindings[2]
            , (TextView) bindings[4]
            , (Button) bindings[5]
            , (Button) bindings[6]
        );
        this.titleText.setTag(null);
        this.subtitleText.setTag(null);
        // Slot 7 holds the included layout's binding object rather than a view.
        this.titleLayout = (TitleLayoutBinding) bindings[7];
        // Registers the title binding as contained in this one.
        setContainedBinding(this.titleLayout);
        this.rootLayout2 = (LinearLayout) bindings[0];
        this.rootLayout2.setTag(null);
        this.descriptionText.setTag(null);
        this.footerText.setTag(null);
        this.cancelButton.setTag(null);
        this.confirmButton.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    static {
        // Static initialisation runs at class load, before any constructor, so sIncludes and
        // sViewsWithIds are ready for mapBindings even though this block follows the constructors.
        sIncludes = new ViewDataBinding.IncludedLayouts(9);
        sViewsWithIds = new SparseIntArray();
        // Under the root (index 0) the layout includes title_layout, bound into slot 7 with layout
        // resource R.layout.title_layout.
        sIncludes.setIncludes(0, new String[]{"title_layout"}, new int[]{7}, new int[]{R.layout.title_layout});
        sViewsWithIds.put(R.id.linaer_layout, 8);
    }

    @Override
    public final void invalidateAll() {
        synchronized (this) {
            mDirtyFlags = 0x2L;
        }
        // Invalidates the included title binding too, so a full rebind also refreshes the title.
        titleLayout.invalidateAll();
        requestRebind();
    }

    @Override
    public final boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        // Pending work in the title binding counts as pending here, since executeBindings runs it.
        if (titleLayout.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public final void setViewModel(com.garvira.talkeer.presentation.teachingvideo.detail.QueryConditionsPresenter viewModel) {
        this.viewModel = viewModel;
        synchronized (this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(16);
        super.requestRebind();
    }

    @Override
    public final void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        com.garvira.talkeer.presentation.teachingvideo.detail.QueryConditionsPresenter viewModel = this.viewModel;
        QueryConditionsActivity activity = null;
        SubmitListener submitOnClick = null;
        SelectResultsListener selectResultsOnClick = null;
        SelectTargetListener selectTargetOnClick = null;
        SelectListener selectOnClick = null;

        // Either bit rebuilds the listeners; with no model or no activity all four locals stay
        // null, and the views below lose their handlers.
        if ((dirtyFlags & 0x3L) != 0) {
            if (viewModel != null) {
                activity = viewModel.activity;
            }
            if (activity != null) {
                if (submitListener == null) {
                    submitListener = new SubmitListener();
                }
                submitListener.value = activity;
                submitOnClick = activity == null ? null : submitListener;
                if (selectResultsListener == null) {
                    selectResultsListener = new SelectResultsListener();
                }
                selectResultsListener.value = activity;
                selectResultsOnClick = activity == null ? null : selectResultsListener;
                if (selectTargetListener == null) {
                    selectTargetListener = new SelectTargetListener();
                }
                selectTargetListener.value = activity;
                selectTargetOnClick = activity == null ? null : selectTargetListener;
                if (selectListener == null) {
                    selectListener = new SelectListener();
                }
                selectListener.value = activity;
                selectOnClick = activity == null ? null : selectListener;
            }
        }
        if ((dirtyFlags & 0x3L) != 0) {
            // Two views share each select listener: titleText and descriptionText call Onselet,
            // and subtitleText and footerText call Onselettarget. cancelButton calls
            // OnSelectResuts and confirmButton calls onSubmit.
            this.titleText.setOnClickListener(selectOnClick);
            this.subtitleText.setOnClickListener(selectTargetOnClick);
            this.descriptionText.setOnClickListener(selectOnClick);
            this.footerText.setOnClickListener(selectTargetOnClick);
            this.cancelButton.setOnClickListener(selectResultsOnClick);
            this.confirmButton.setOnClickListener(submitOnClick);
        }
        // The title layout binds after this layout's listeners, on every pass, including passes
        // with no dirty bits here.
        executeBindingsOn(titleLayout);
    }

    /**
     * Holds the activity set by executeBindings before attachment, and forwards confirmButton
     * clicks to onSubmit.
     */
    public static final class SubmitListener implements android.view.View.OnClickListener {
        QueryConditionsActivity value;

        @Override
        public final void onClick(android.view.View view) {
            this.value.onSubmit(view);
        }
    }

    public static final class SelectResultsListener implements android.view.View.OnClickListener {
        QueryConditionsActivity value;

        @Override
        public final void onClick(android.view.View view) {
            this.value.OnSelectResuts(view);
        }
    }

    public static final class SelectTargetListener implements android.view.View.OnClickListener {
        QueryConditionsActivity value;

        @Override
        public final void onClick(android.view.View view) {
            this.value.Onselettarget(view);
        }
    }

    public static final class SelectListener implements android.view.View.OnClickListener {
        QueryConditionsActivity value;

        @Override
        public final void onClick(android.view.View view) {
            this.value.Onselet(view);
        }
    }
}
