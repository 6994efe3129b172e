/*
 * Binds a teacher screening layout to a ScreeningTeacherPresenter and routes taps on six views to
 * six handler methods of the presenter's ScreeningTeacherActivity. The constructor maps the view
 * tree into 13 slots, gives eight to ScreeningTeacherBindingBase, keeps four row layouts
 * privately, and queues a full bind. setTeacherModel stores the presenter, sets dirty bit 1 and
 * schedules a rebind. executeBindings clears the flags, creates or reuses one forwarding listener
 * per handler aimed at the current activity, and attaches them. The included title layout follows
 * this binding's invalidation, pending checks and execution.
 */
package com.garvira.talkeer.binding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.util.SparseIntArray;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.garvira.talkeer.R;
import com.garvira.talkeer.presentation.presenter.teacher.ScreeningTeacherPresenter;
import com.garvira.talkeer.presentation.view.activity.User.ScreeningTeacherActivity;

public final class ScreeningTeacherBinding extends ScreeningTeacherBindingBase {
    private static final ViewDataBinding.IncludedLayouts INCLUDES = new ViewDataBinding.IncludedLayouts(13);
    private static final SparseIntArray VIEWS_WITH_IDS;
    /**
     * Bit 1 is set by setTeacherModel and bit 2 by invalidateAll; executeBindings tests both with
     * mask 3.
     */
    private long mDirtyFlags;
    /**
     * Slot 0, the root view holding the title include; its tag is cleared but it never gets a
     * click listener.
     */
    private final LinearLayout nativeRowLayout;
    private final LinearLayout lableRowLayout;
    private final LinearLayout checkRowLayout;
    private final LinearLayout submitRowLayout;
    /**
     * Listener fields start null and are created on the first pass with a non-null activity. They
     * are then reused, with only their activity updated.
     */
    private ResoutClickListener resoutListener;
    private NativeClickListener nativeListener;
    private LableClickListener lableListener;
    private CheckClickListener checkListener;
    private NolimitClickListener nolimitListener;
    private final TitleLayoutBinding titleLayout;
    private SubmitClickListener submitListener;

    /**
     * Forwards to OnSubmit and is attached to submitButton.
     */
    public static final class SubmitClickListener implements OnClickListener {
        ScreeningTeacherActivity activity;

        @Override
        public final void onClick(View view) {
            this.activity.OnSubmit(view);
        }
    }

    /**
     * Forwards to OnResout and is attached to resetButton.
     */
    public static final class ResoutClickListener implements OnClickListener {
        ScreeningTeacherActivity activity;

        @Override
        public final void onClick(View view) {
            this.activity.OnResout(view);
        }
    }

    /**
     * Forwards to OnNolimit and is attached to lableRowLayout.
     */
    public static final class NolimitClickListener implements OnClickListener {
        ScreeningTeacherActivity activity;

        @Override
        public final void onClick(View view) {
            this.activity.OnNolimit(view);
        }
    }

    /**
     * Forwards to OnCheck and is attached to nativeLayout.
     */
    public static final class CheckClickListener implements OnClickListener {
        ScreeningTeacherActivity activity;

        @Override
        public final void onClick(View view) {
            this.activity.OnCheck(view);
        }
    }

    /**
     * Forwards to OnSelectLable and is attached to submitRowLayout.
     */
    public static final class LableClickListener implements OnClickListener {
        ScreeningTeacherActivity activity;

        @Override
        public final void onClick(View view) {
            this.activity.OnSelectLable(view);
        }
    }

    /**
     * Forwards to OnNative and is attached to checkRowLayout.
     */
    public static final class NativeClickListener implements OnClickListener {
        ScreeningTeacherActivity activity;

        @Override
        public final void onClick(View view) {
            this.activity.OnNative(view);
        }
    }

    static {
        // Slot 0 holds the title_layout include, and its binding is placed in slot 7.
        INCLUDES.setIncludes(0, new String[]{"title_layout"}, new int[]{7}, new int[]{R.layout.title_layout});
        // Id-mapped slots as used by the constructor: 8 becomes lableText, 9 mothertonguesText, 10
        // checkIcon, 11 professorText and 12 homeDialogEdit.
        VIEWS_WITH_IDS = new SparseIntArray();
        VIEWS_WITH_IDS.put(R.id.screening_professor_text, 8);
        VIEWS_WITH_IDS.put(R.id.screening_Mothertongues_text, 9);
        VIEWS_WITH_IDS.put(R.id.ha_chek_off, 10);
        VIEWS_WITH_IDS.put(R.id.screeing_lable, 11);
        VIEWS_WITH_IDS.put(R.id.home_dialog_edit, 12);
    }

    public ScreeningTeacherBinding(DataBindingComponent bindingComponent, View root) {
        // mapBindings fills 13 slots: tagged views 0 to 6, the title include 7, and the id-mapped
        // views 8 to 12.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 13, INCLUDES, VIEWS_WITH_IDS));
    }

    private ScreeningTeacherBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slots given to the base, in order: 3 nativeLayout, 10 checkIcon, 12 homeDialogEdit, 5
        // resetButton, 11 professorText, 9 mothertonguesText, 8 lableText, 6 submitButton. Any
        // type mismatch in the layout fails here with ClassCastException.
        super(bindingComponent, root, (LinearLayout) bindings[3], (ImageView) bindings[10], (EditText) bindings[12], (Button) bindings[5], (TextView) bindings[11], (TextView) bindings[9], (TextView) bindings[8], (Button) bindings[6]);
        // The -1 is replaced by 2 when invalidateAll runs at the end of the constructor.
        this.mDirtyFlags = -1;
        // Each view in slots 0 to 6 has its binding tag cleared here and below; the id-mapped
        // views in 8 to 12 are left as they are.
        this.nativeLayout.setTag(null);
        this.titleLayout = (TitleLayoutBinding) bindings[7];
        setContainedBinding(this.titleLayout);
        this.nativeRowLayout = (LinearLayout) bindings[0];
        this.nativeRowLayout.setTag(null);
        this.lableRowLayout = (LinearLayout) bindings[1];
        this.lableRowLayout.setTag(null);
        this.checkRowLayout = (LinearLayout) bindings[2];
        this.checkRowLayout.setTag(null);
        this.submitRowLayout = (LinearLayout) bindings[4];
        this.submitRowLayout.setTag(null);
        this.resetButton.setTag(null);
        this.submitButton.setTag(null);
        // Links the root view to this binding so the binding can be looked up from the view.
        setRootTag(root);
        // The first pass runs with a null model, so all six views start with no click listener.
        invalidateAll();
    }

    @Override
    public final void invalidateAll() {
        synchronized (this) {
            // Assigning 2 replaces a pending bit 1, which is harmless since both bits are handled
            // the same way.
            this.mDirtyFlags = 2;
        }
        // Keeps the included title layout in step; its bindings run at the end of executeBindings.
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
        // Pending work in the title layout counts as pending here too.
        if (this.titleLayout.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public final void setTeacherModel(ScreeningTeacherPresenter teacherModel) {
        // model lives in ScreeningTeacherBindingBase and is read once per executeBindings pass.
        this.model = teacherModel;
        synchronized (this) {
            // Same lock as the snapshot in executeBindings. A call arriving after the snapshot
            // sets the bit again and schedules another pass.
            this.mDirtyFlags |= 1;
        }
        // Notifies observers of property id 2 before the rebind is scheduled.
        notifyPropertyChanged(2);
        super.requestRebind();
    }

    @Override
    public final void executeBindings() {
        long dirtyFlags;
        synchronized (this) {
            dirtyFlags = this.mDirtyFlags;
            // Read and reset in one locked step so a change made during this pass is not lost.
            this.mDirtyFlags = 0;
        }
        NativeClickListener nativeClickListener = null;
        ScreeningTeacherPresenter teacherModel = this.model;
        SubmitClickListener submitClickListener = null;
        LableClickListener lableClickListener = null;
        CheckClickListener checkClickListener = null;
        NolimitClickListener nolimitClickListener = null;
        ResoutClickListener resoutClickListener = null;
        // A null presenter or a null activity leaves all six locals null, and the block below then
        // removes the listeners from all six views.
        if ((dirtyFlags & 3) != 0) {
            ScreeningTeacherActivity activity = null;
            if (teacherModel != null) {
                // The activity is captured at bind time. A later change to the presenter's
                // activity takes effect only after setTeacherModel or invalidateAll causes another
                // pass.
                activity = teacherModel.activity;
            }
            if (activity != null) {
                if (this.nativeListener == null) {
                    this.nativeListener = new NativeClickListener();
                }
                this.nativeListener.activity = activity;
                nativeClickListener = this.nativeListener;
                if (activity == null) {
                    nativeClickListener = null;
                }
                if (this.lableListener == null) {
                    this.lableListener = new LableClickListener();
                }
                this.lableListener.activity = activity;
                lableClickListener = this.lableListener;
                if (activity == null) {
                    lableClickListener = null;
                }
                if (this.checkListener == null) {
                    this.checkListener = new CheckClickListener();
                }
                this.checkListener.activity = activity;
                checkClickListener = this.checkListener;
                if (activity == null) {
                    checkClickListener = null;
                }
                if (this.nolimitListener == null) {
                    this.nolimitListener = new NolimitClickListener();
                }
                this.nolimitListener.activity = activity;
                nolimitClickListener = this.nolimitListener;
                if (activity == null) {
                    nolimitClickListener = null;
                }
                if (this.resoutListener == null) {
                    this.resoutListener = new ResoutClickListener();
                }
                this.resoutListener.activity = activity;
                resoutClickListener = this.resoutListener;
                if (activity == null) {
                    resoutClickListener = null;
                }
                if (this.submitListener == null) {
                    this.submitListener = new SubmitClickListener();
                }
                this.submitListener.activity = activity;
                submitClickListener = this.submitListener;
                if (activity == null) {
                    submitClickListener = null;
                }
            }
        }
        // Example: setTeacherModel with a presenter holding activity A sets the flags to 1, and 1
        // & 3 is non-zero. A tap on checkRowLayout then calls A.OnNative, and a tap on
        // nativeLayout calls A.OnCheck.
        if ((dirtyFlags & 3) != 0) {
            this.nativeLayout.setOnClickListener(checkClickListener);
            this.lableRowLayout.setOnClickListener(nolimitClickListener);
            this.checkRowLayout.setOnClickListener(nativeClickListener);
            this.submitRowLayout.setOnClickListener(lableClickListener);
            this.resetButton.setOnClickListener(resoutClickListener);
            this.submitButton.setOnClickListener(submitClickListener);
        }
        // The title layout's bindings run after this binding's own.
        executeBindingsOn(this.titleLayout);
    }
}
