/*
 * Binds a screening screen to a ScreeningPresenter and routes taps on twelve views to ten handler
 * methods of the presenter's ScreeningActivity. Construction maps the inflated view tree into 18
 * slots, passes thirteen of them to ScreeningBindingBase, keeps four row and text views privately,
 * and queues a full bind. setScreeningModel stores the presenter, sets dirty bit 1 and schedules a
 * rebind. executeBindings clears the flags, creates or reuses one forwarding listener per handler,
 * points each at the current activity and attaches them. OnFar and OnNearly are each wired to two
 * views, and the included title layout is kept in step throughout.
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
import com.garvira.talkeer.presentation.presenter.teacher.ScreeningPresenter;
import com.garvira.talkeer.presentation.view.activity.User.ScreeningActivity;

public final class ScreeningActivityBinding extends ScreeningBindingBase {
    /**
     * 18 is the size of the binding array and must match the count passed to mapBindings.
     */
    private static final ViewDataBinding.IncludedLayouts INCLUDES = new ViewDataBinding.IncludedLayouts(18);
    private static final SparseIntArray VIEWS_WITH_IDS;
    /**
     * Bit 1 is set by setScreeningModel and bit 2 by invalidateAll; executeBindings tests both
     * with mask 3.
     */
    private long mDirtyFlags;
    private final LinearLayout headerLayout;
    private final TextView headerText;
    private final LinearLayout footerLayout;
    private final TextView footerText;
    /**
     * Each listener field starts null and is created on the first pass that sees a non-null
     * activity. It is then reused, with only its activity field updated.
     */
    private MothertonguesClickListener mothertonguesListener;
    private ProfessorClickListener professorListener;
    private LearningClickListener learningListener;
    private NearlyClickListener nearlyListener;
    private CountriesClickListener countriesListener;
    private FarClickListener farListener;
    private SelectSubmitClickListener selectSubmitListener;
    private ResultsClickListener resultsListener;
    private FormhomeClickListener formhomeListener;
    private LableClickListener lableListener;
    private final TitleLayoutBinding titleLayout;

    /**
     * Forwards to OnSelectLable and is attached to footerLayout.
     */
    public static final class LableClickListener implements OnClickListener {
        ScreeningActivity activity;

        @Override
        public final void onClick(View view) {
            this.activity.OnSelectLable(view);
        }
    }

    /**
     * Forwards to OnSelectFormhome and is attached to resultsView.
     */
    public static final class FormhomeClickListener implements OnClickListener {
        ScreeningActivity activity;

        @Override
        public final void onClick(View view) {
            this.activity.OnSelectFormhome(view);
        }
    }

    /**
     * Forwards to OnSelectResuts and is attached to chooseButton.
     */
    public static final class ResultsClickListener implements OnClickListener {
        ScreeningActivity activity;

        @Override
        public final void onClick(View view) {
            this.activity.OnSelectResuts(view);
        }
    }

    /**
     * Forwards to OnSelectSubmit and is attached to nextButton.
     */
    public static final class SelectSubmitClickListener implements OnClickListener {
        ScreeningActivity activity;

        @Override
        public final void onClick(View view) {
            this.activity.OnSelectSubmit(view);
        }
    }

    /**
     * Forwards to OnFar; footerText and leftIcon share this one instance.
     */
    public static final class FarClickListener implements OnClickListener {
        ScreeningActivity activity;

        @Override
        public final void onClick(View view) {
            this.activity.OnFar(view);
        }
    }

    /**
     * Forwards to OnSelectCountries and is attached to countriesView.
     */
    public static final class CountriesClickListener implements OnClickListener {
        ScreeningActivity activity;

        @Override
        public final void onClick(View view) {
            this.activity.OnSelectCountries(view);
        }
    }

    /**
     * Forwards to OnNearly; headerText and rightIcon share this one instance.
     */
    public static final class NearlyClickListener implements OnClickListener {
        ScreeningActivity activity;

        @Override
        public final void onClick(View view) {
            this.activity.OnNearly(view);
        }
    }

    /**
     * Forwards to OnSelectLearning and is attached to nearlyView.
     */
    public static final class LearningClickListener implements OnClickListener {
        ScreeningActivity activity;

        @Override
        public final void onClick(View view) {
            this.activity.OnSelectLearning(view);
        }
    }

    /**
     * Forwards to OnSelectProfessor and is attached to cancelView.
     */
    public static final class ProfessorClickListener implements OnClickListener {
        ScreeningActivity activity;

        @Override
        public final void onClick(View view) {
            this.activity.OnSelectProfessor(view);
        }
    }

    /**
     * Forwards to OnSelectMothertongues and is attached to submitView.
     */
    public static final class MothertonguesClickListener implements OnClickListener {
        ScreeningActivity activity;

        @Override
        public final void onClick(View view) {
            this.activity.OnSelectMothertongues(view);
        }
    }

    static {
        // Slot 0, the root headerLayout, holds the title_layout include, and its binding is placed
        // in slot 13.
        INCLUDES.setIncludes(0, new String[]{"title_layout"}, new int[]{13}, new int[]{R.layout.title_layout});
        // Views located by id. In the base class, slot 14 becomes titleView, 15 lableTextView, 16
        // labelView and 17 homeDialogEdit.
        VIEWS_WITH_IDS = new SparseIntArray();
        VIEWS_WITH_IDS.put(R.id.textView7, 14);
        VIEWS_WITH_IDS.put(R.id.screening_learning, 15);
        VIEWS_WITH_IDS.put(R.id.screeing_lable, 16);
        VIEWS_WITH_IDS.put(R.id.home_dialog_edit, 17);
    }

    public ScreeningActivityBinding(DataBindingComponent bindingComponent, View root) {
        // mapBindings fills 18 slots: the title include takes 13, the id-mapped views take 14 to
        // 17, and the layout's tagged views fill 0 to 12.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 18, INCLUDES, VIEWS_WITH_IDS));
    }

    private ScreeningActivityBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slots given to the base, in order: 17 homeDialogEdit, 11 chooseButton, 16 labelView, 8
        // countriesView, 9 resultsView, 4 leftIcon, 2 rightIcon, 15 lableTextView, 5 nearlyView, 7
        // submitView, 6 cancelView, 12 nextButton, 14 titleView. A layout whose view types differ
        // fails here with ClassCastException.
        super(bindingComponent, root, (EditText) bindings[17], (Button) bindings[11], (TextView) bindings[16], (TextView) bindings[8], (TextView) bindings[9], (ImageView) bindings[4], (ImageView) bindings[2], (TextView) bindings[15], (TextView) bindings[5], (TextView) bindings[7], (TextView) bindings[6], (Button) bindings[12], (TextView) bindings[14]);
        // The -1 is replaced by 2 when invalidateAll runs at the end of the constructor.
        this.mDirtyFlags = -1;
        this.titleLayout = (TitleLayoutBinding) bindings[13];
        // Registers the title binding as a child so its rebinds are driven from this binding.
        setContainedBinding(this.titleLayout);
        this.headerLayout = (LinearLayout) bindings[0];
        // Each view in slots 0 to 12 has its binding tag cleared here and below; the id-mapped
        // views in 14 to 17 are left as they are.
        this.headerLayout.setTag(null);
        this.headerText = (TextView) bindings[1];
        this.headerText.setTag(null);
        this.footerLayout = (LinearLayout) bindings[10];
        this.footerLayout.setTag(null);
        this.footerText = (TextView) bindings[3];
        this.footerText.setTag(null);
        this.chooseButton.setTag(null);
        this.countriesView.setTag(null);
        this.resultsView.setTag(null);
        this.leftIcon.setTag(null);
        this.rightIcon.setTag(null);
        this.nearlyView.setTag(null);
        this.submitView.setTag(null);
        this.cancelView.setTag(null);
        this.nextButton.setTag(null);
        // Links the root view to this binding so the binding can be looked up from the view.
        setRootTag(root);
        // The first pass runs with a null model, so all twelve views start with no click listener.
        invalidateAll();
    }

    @Override
    public final void invalidateAll() {
        synchronized (this) {
            // Assigning 2 replaces a pending bit 1, which is harmless since executeBindings
            // handles both bits the same way.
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
    public final void setScreeningModel(ScreeningPresenter screeningModel) {
        // model lives in ScreeningBindingBase and is read once per executeBindings pass.
        this.model = screeningModel;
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
        MothertonguesClickListener mothertonguesClickListener = null;
        ProfessorClickListener professorClickListener = null;
        LearningClickListener learningClickListener = null;
        NearlyClickListener nearlyClickListener = null;
        CountriesClickListener countriesClickListener = null;
        FarClickListener farClickListener = null;
        SelectSubmitClickListener selectSubmitClickListener = null;
        ResultsClickListener resultsClickListener = null;
        FormhomeClickListener formhomeClickListener = null;
        LableClickListener lableClickListener = null;
        ScreeningPresenter screeningModel = this.model;
        // A null presenter or a null activity leaves all ten locals null, and the block below then
        // removes click listeners from all twelve views.
        if ((dirtyFlags & 3) != 0) {
            ScreeningActivity activity = null;
            if (screeningModel != null) {
                // The activity is captured at bind time. Reassigning it on the presenter has no
                // effect until setScreeningModel or invalidateAll causes another pass.
                activity = screeningModel.activity;
            }
            if (activity != null) {
                if (this.mothertonguesListener == null) {
                    this.mothertonguesListener = new MothertonguesClickListener();
                }
                // Reusing the instance keeps the same listener object attached across passes; only
                // its target activity changes.
                this.mothertonguesListener.activity = activity;
                mothertonguesClickListener = this.mothertonguesListener;
                if (activity == null) {
                    mothertonguesClickListener = null;
                }
                if (this.professorListener == null) {
                    this.professorListener = new ProfessorClickListener();
                }
                this.professorListener.activity = activity;
                professorClickListener = this.professorListener;
                if (activity == null) {
                    professorClickListener = null;
                }
                if (this.learningListener == null) {
                    this.learningListener = new LearningClickListener();
                }
                this.learningListener.activity = activity;
                learningClickListener = this.learningListener;
                if (activity == null) {
                    learningClickListener = null;
                }
                if (this.nearlyListener == null) {
                    this.nearlyListener = new NearlyClickListener();
                }
                this.nearlyListener.activity = activity;
                nearlyClickListener = this.nearlyListener;
                if (activity == null) {
                    nearlyClickListener = null;
                }
                if (this.countriesListener == null) {
                    this.countriesListener = new CountriesClickListener();
                }
                this.countriesListener.activity = activity;
                countriesClickListener = this.countriesListener;
                if (activity == null) {
                    countriesClickListener = null;
                }
                if (this.farListener == null) {
                    this.farListener = new FarClickListener();
                }
                this.farListener.activity = activity;
                farClickListener = this.farListener;
                if (activity == null) {
                    farClickListener = null;
                }
                if (this.selectSubmitListener == null) {
                    this.selectSubmitListener = new SelectSubmitClickListener();
                }
                this.selectSubmitListener.activity = activity;
                selectSubmitClickListener = this.selectSubmitListener;
                if (activity == null) {
                    selectSubmitClickListener = null;
                }
                if (this.resultsListener == null) {
                    this.resultsListener = new ResultsClickListener();
                }
                this.resultsListener.activity = activity;
                resultsClickListener = this.resultsListener;
                if (activity == null) {
                    resultsClickListener = null;
                }
                if (this.formhomeListener == null) {
                    this.formhomeListener = new FormhomeClickListener();
                }
                this.formhomeListener.activity = activity;
                formhomeClickListener = this.formhomeListener;
                if (activity == null) {
                    formhomeClickListener = null;
                }
                if (this.lableListener == null) {
                    this.lableListener = new LableClickListener();
                }
                this.lableListener.activity = activity;
                lableClickListener = this.lableListener;
                if (activity == null) {
                    lableClickListener = null;
                }
            }
        }
        // Example: setScreeningModel with a presenter holding activity A sets the flags to 1, and
        // 1 & 3 is non-zero. A tap on leftIcon or footerText then calls A.OnFar, and a tap on
        // headerText or rightIcon calls A.OnNearly.
        if ((dirtyFlags & 3) != 0) {
            this.headerText.setOnClickListener(nearlyClickListener);
            this.footerLayout.setOnClickListener(lableClickListener);
            this.footerText.setOnClickListener(farClickListener);
            this.chooseButton.setOnClickListener(resultsClickListener);
            this.countriesView.setOnClickListener(countriesClickListener);
            this.resultsView.setOnClickListener(formhomeClickListener);
            this.leftIcon.setOnClickListener(farClickListener);
            this.rightIcon.setOnClickListener(nearlyClickListener);
            this.nearlyView.setOnClickListener(learningClickListener);
            this.submitView.setOnClickListener(mothertonguesClickListener);
            this.cancelView.setOnClickListener(professorClickListener);
            this.nextButton.setOnClickListener(selectSubmitClickListener);
        }
        // The title layout's bindings run after this binding's own.
        executeBindingsOn(this.titleLayout);
    }
}
