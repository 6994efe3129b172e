/*
 * Binds a photo editing form, which includes a title bar, to a PhotoEditingPresenter. The
 * constructor maps six slots, passes four views to PhotoEditFormBinding, registers the title bar
 * binding as a child and requests a first bind. setModel or invalidateAll mark dirty bits.
 * executeBindings then sets the save button's click handler to a reused PhotoSubmitListener aimed
 * at the presenter's activity, or to null when there is none, and finally runs the title bar's
 * pending bindings.
 */
package com.garvira.talkeer.binding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.garvira.framework.ui.widget.MyEditText;
import com.garvira.talkeer.R;
import com.garvira.talkeer.presentation.view.activity.My.Myfragment.PhotoEditingActivity;
import com.garvira.talkeer.presentation.d.a.g.recording.PhotoEditingPresenter;

public final class PhotoEditingActivityBinding extends PhotoEditFormBinding {

    private static final ViewDataBinding.IncludedLayouts INCLUDES;
    private static final SparseIntArray VIEWS_WITH_IDS = new SparseIntArray();

    static {
        INCLUDES = new ViewDataBinding.IncludedLayouts(6);
        // The view in slot 0 contains an include tagged title_layout, and its binding is placed
        // into slot 2 as a TitleLayoutBinding.
        INCLUDES.setIncludes(0,
                new String[]{"title_layout"},
                new int[]{2},
                new int[]{R.layout.title_layout});
        // Slots 3 to 5 are found by view id; slots 0 and 1 come from tagged views.
        VIEWS_WITH_IDS.put(R.id.activity_photo_image_view, 3);
        VIEWS_WITH_IDS.put(R.id.activity_photot_editext, 4);
        VIEWS_WITH_IDS.put(R.id.chenboxs, 5);
    }

    private PhotoSubmitListener submitListener;
    private long mDirtyFlags = 0xFFFFFFFFFFFFFFFFL;
    private final TitleLayoutBinding titleLayout;
    private final LinearLayout formLayout;

    public PhotoEditingActivityBinding(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 6, INCLUDES, VIEWS_WITH_IDS));
    }

    private PhotoEditingActivityBinding(DataBindingComponent bindingComponent, View root,
                                        Object[] bindings) {
        super(bindingComponent, root, (ImageView) bindings[3],
                (MyEditText) bindings[4],
                (CheckBox) bindings[5],
                (Button) bindings[1]);
        this.titleLayout = (TitleLayoutBinding) bindings[2];
        // Registering the child routes the title bar's rebind requests through this binding.
        setContainedBinding(this.titleLayout);
        this.formLayout = (LinearLayout) bindings[0];
        // The two tag-mapped views have their tags cleared after mapping.
        this.formLayout.setTag(null);
        this.saveButton.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public final void invalidateAll() {
        synchronized (this) {
            // The flags are assigned rather than ORed, so a pending model bit is absorbed into the
            // full refresh, which rebinds everything anyway.
            this.mDirtyFlags = 0x2L;
        }
        // The title bar is invalidated too, so a full refresh also redraws the included layout.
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
        // Pending work in the title bar also counts as pending for this binding.
        if (this.titleLayout.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public final void setModel(PhotoEditingPresenter model) {
        this.model = model;
        synchronized (this) {
            this.mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(15);
        super.requestRebind();
    }

    @Override
    public final void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            // Reading and clearing the flags in one locked step means a setModel arriving during
            // this pass schedules another pass instead of being dropped.
            dirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0;
        }
        PhotoEditingPresenter model = this.model;
        PhotoEditingActivity photoEditingActivity = null;
        PhotoSubmitListener photoEditingActivityOnSubmit = null;
        // Bit 0x1 comes from setModel and bit 0x2 from invalidateAll; either one recomputes the
        // listener, for example flags of 0x1 after a presenter swap.
        if ((dirtyFlags & 0x3L) != 0) {


            if (model != null) {

                photoEditingActivity = model.activity;
            }


            if (photoEditingActivity != null) {

                if (this.submitListener == null) {
                    this.submitListener = new PhotoSubmitListener();
                }
                this.submitListener.activity = photoEditingActivity;
            }


            // Example: a model whose activity is null gives null here, which clears the save
            // button's handler.
            photoEditingActivityOnSubmit = photoEditingActivity == null ? null : this.submitListener;

        }

        if ((dirtyFlags & 0x3L) != 0) {

            this.saveButton.setOnClickListener(photoEditingActivityOnSubmit);
        }
        // This runs after this binding's own updates, so the title bar is brought up to date in
        // the same pass.
        executeBindingsOn(this.titleLayout);
    }

    /**
     * This listener is installed only while an activity is set; a click calls that activity's
     * onSubmit.
     */
    public static final class PhotoSubmitListener implements View.OnClickListener {
        PhotoEditingActivity activity;

        @Override
        public void onClick(View v) {
            activity.onSubmit(v);
        }
    }
}
