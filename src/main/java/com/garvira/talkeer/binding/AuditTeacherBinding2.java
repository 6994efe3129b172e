/*
 * Wraps an inflated audit-teacher view tree. A static slot table lets mapBindings collect the
 * root, nine row layouts, one included title binding and seventeen views with ids into a 28-entry
 * array, which the constructors split between this class and its superclass. State flows through
 * dirtyFlags: invalidateAll and setPresenter set bits and schedule a rebind, and executeBindings
 * later takes and clears them under the object lock. A pass reads the presenter's activity, points
 * nine cached click listeners at it, attaches them to the rows and then runs the title binding's
 * own pass.
 */
package com.garvira.talkeer.binding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.garvira.talkeer.presentation.view.activity.teacher.AuditTeacherActivity;
import com.garvira.talkeer.presentation.view.widget.CircleImageView;
import com.garvira.talkeer.presentation.audit.AuditTeacherPresenter;

/**
 * Binds the audit-teacher layout. Nine clickable rows forward taps to AuditTeacherActivity
 * methods, and the included title layout is bound along with it. The only input is the presenter
 * passed to setPresenter. Its activity field decides whether the rows respond to clicks at all.
 */
public final class AuditTeacherBinding2 extends AuditTeacherBinding {
    /**
     * Tells mapBindings which slots hold included layouts. It is built once in the static block
     * and shared by every instance.
     */
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    /**
     * Maps view resource ids to array slots 11 to 27. Slots 0 to 10 are not listed here; they hold
     * the root, the nine rows and the title include.
     */
    private static final SparseIntArray sViewsWithIds;

    /**
     * Binding of the included title layout in slot 10. The invalidateAll, hasPendingBindings and
     * executeBindings methods of this class all reach it, which keeps it in step with this
     * binding.
     */
    private final TitleLayoutBinding titleBinding;

    private final LinearLayout rootLayout;

    /**
     * Rows in slots 1 to 9. Their listeners are not in field order: executeBindings gives row one
     * the MotherLan listener, row five the Icon listener and row nine the Work listener, so check
     * that mapping before reordering either list.
     */
    private final LinearLayout auditLayoutOne;

    private final LinearLayout auditLayoutTwo;

    private final LinearLayout auditLayoutThree;

    private final LinearLayout auditLayoutFour;

    private final LinearLayout auditLayoutFive;

    private final LinearLayout auditLayoutSix;

    private final LinearLayout auditLayoutSeven;

    private final LinearLayout auditLayoutEight;

    private final LinearLayout auditLayoutNine;

    /**
     * Listener cache. Each of the nine fields starts null and is created on the first pass that
     * sees a non-null activity. After that it is reused, and later passes rewrite only its
     * activity field.
     */
    private MotherLanClickListener mMotherLanListener;

    private FormLanClickListener mFormLanListener;

    private TouringClickListener mTouringListener;

    private WorkClickListener mWorkListener;

    private ShuomClickListener mShuomListener;

    private EducationClickListener mEducationListener;

    private VideoClickListener mVideoListener;

    private CertificatesClickListener mCertificatesListener;

    private IconClickListener mIconListener;

    // bit 0: view model changed, bit 1: everything invalidated
    private long dirtyFlags = -1L;

    static {
        // The 28 must equal the slot count passed to mapBindings in the constructor and must
        // exceed the highest slot read, 27.
        sIncludes = new ViewDataBinding.IncludedLayouts(28);
        // Declares that the root (index 0) contains one include, title_layout, whose binding is
        // stored in slot 10.
        sIncludes.setIncludes(0, new String[] { "title_layout" }, new int[] { 10 }, new int[] { com.garvira.talkeer.R.layout.title_layout });
        sViewsWithIds = new SparseIntArray();
        // Each slot number here must agree with the cast in the private constructor. For example,
        // mother_lan goes to slot 11, which reaches the superclass as a TextView; a mismatch can
        // fail with ClassCastException or hand the wrong view to a field.
        sViewsWithIds.put(com.garvira.talkeer.R.id.mother_lan, 11);
        sViewsWithIds.put(com.garvira.talkeer.R.id.mother_form, 12);
        sViewsWithIds.put(com.garvira.talkeer.R.id.mother_mshu, 13);
        sViewsWithIds.put(com.garvira.talkeer.R.id.auditRelativeView, 14);
        sViewsWithIds.put(com.garvira.talkeer.R.id.audit_imageview, 15);
        sViewsWithIds.put(com.garvira.talkeer.R.id.autid_user_icon, 16);
        sViewsWithIds.put(com.garvira.talkeer.R.id.teacher_lan, 17);
        sViewsWithIds.put(com.garvira.talkeer.R.id.zizhi_lan, 18);
        sViewsWithIds.put(com.garvira.talkeer.R.id.TeachingertificatesView1, 19);
        sViewsWithIds.put(com.garvira.talkeer.R.id.mother_mshuzizhi, 20);
        sViewsWithIds.put(com.garvira.talkeer.R.id.jioayu_lan, 21);
        sViewsWithIds.put(com.garvira.talkeer.R.id.TeachingertificatesView2, 22);
        sViewsWithIds.put(com.garvira.talkeer.R.id.mother_mshujiaoyu, 23);
        sViewsWithIds.put(com.garvira.talkeer.R.id.work_lan, 24);
        sViewsWithIds.put(com.garvira.talkeer.R.id.TeachingertificatesView3, 25);
        sViewsWithIds.put(com.garvira.talkeer.R.id.mother_mshuwork, 26);
        sViewsWithIds.put(com.garvira.talkeer.R.id.Submitsdsss, 27);
    }

    /**
     * mapBindings walks the given view tree and fills a 28-slot array that the private constructor
     * then unpacks.
     */
    public AuditTeacherBinding2(DataBindingComponent bindingComponent, View view) {
        this(bindingComponent, view, AuditTeacherBinding.mapBindings(bindingComponent, view, 28, sIncludes, sViewsWithIds));
    }

    /**
     * Arguments to super follow the superclass constructor's parameter order, not slot order, so
     * slot 27 comes first and slot 18 comes last. Adding a view means updating both the slot table
     * and this call.
     */
    private AuditTeacherBinding2(DataBindingComponent bindingComponent, View view, Object[] objArr) {
        super(bindingComponent, view, (TextView) objArr[27], (LinearLayout) objArr[19], (LinearLayout) objArr[22], (LinearLayout) objArr[25], (ImageView) objArr[15], (RelativeLayout) objArr[14], (CircleImageView) objArr[16], (TextView) objArr[21], (TextView) objArr[12], (TextView) objArr[11], (TextView) objArr[13], (TextView) objArr[23], (TextView) objArr[26], (TextView) objArr[20], (TextView) objArr[17], (TextView) objArr[24], (TextView) objArr[18]);
        // Taken from the include slot, and setContainedBinding registers it as a child binding of
        // this one.
        titleBinding = (TitleLayoutBinding) objArr[10];
        setContainedBinding(titleBinding);
        // Each setTag(null) on the root and the rows clears the view tag once mapBindings has
        // located the view, leaving the tag null for other code.
        rootLayout = (LinearLayout) objArr[0];
        rootLayout.setTag(null);
        auditLayoutOne = (LinearLayout) objArr[1];
        auditLayoutOne.setTag(null);
        auditLayoutTwo = (LinearLayout) objArr[2];
        auditLayoutTwo.setTag(null);
        auditLayoutThree = (LinearLayout) objArr[3];
        auditLayoutThree.setTag(null);
        auditLayoutFour = (LinearLayout) objArr[4];
        auditLayoutFour.setTag(null);
        auditLayoutFive = (LinearLayout) objArr[5];
        auditLayoutFive.setTag(null);
        auditLayoutSix = (LinearLayout) objArr[6];
        auditLayoutSix.setTag(null);
        auditLayoutSeven = (LinearLayout) objArr[7];
        auditLayoutSeven.setTag(null);
        auditLayoutEight = (LinearLayout) objArr[8];
        auditLayoutEight.setTag(null);
        auditLayoutNine = (LinearLayout) objArr[9];
        auditLayoutNine.setTag(null);
        // Records this binding on the root view.
        setRootTag(view);
        // Must stay last. invalidateAll calls titleBinding.invalidateAll, so running it before the
        // title field is assigned would throw NullPointerException. It also schedules the first
        // pass, which has no presenter yet and so attaches null to all nine rows.
        invalidateAll();
    }

    /**
     * Assigns 2 rather than OR-ing, so any pending bit 0 is replaced. Bit 1 alone already makes
     * the next pass rewire every row, because executeBindings tests the mask 3.
     */
    @Override
    public final void invalidateAll() {
        synchronized (this) {
            dirtyFlags = 2L;
        }
        titleBinding.invalidateAll();
        requestRebind();
    }

    /**
     * Reads its own flags under the lock and asks the title binding only after the lock is
     * released. Pending work in either one gives true.
     */
    @Override
    public final boolean hasPendingBindings() {
        synchronized (this) {
            if (this.dirtyFlags != 0) {
                return true;
            }
        }
        if (titleBinding.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    /**
     * The presenter field is written outside the lock, then bit 0 is OR-ed in so a pending full
     * invalidation survives: flags of 2 become 3. requestRebind only schedules the work, so the
     * rows keep their old listeners until executeBindings runs.
     */
    @Override
    public final void setPresenter(AuditTeacherPresenter viewModel) {
        this.viewModel = viewModel;
        synchronized (this) {
            this.dirtyFlags = (dirtyFlags | 1L);
        }
        notifyPropertyChanged(50);
        super.requestRebind();
    }

    /**
     * Reads and clears the flags under the lock. A setPresenter that arrives mid-pass therefore
     * sets a fresh bit and schedules another pass instead of being lost.
     */
    @Override
    public final void executeBindings() {
        long flags;
        synchronized (this) {
            flags = this.dirtyFlags;
            this.dirtyFlags = 0L;
        }
        // Copied to a local so the whole pass works with one presenter even if setPresenter
        // replaces the field meanwhile.
        AuditTeacherPresenter viewModel = this.viewModel;
        ShuomClickListener shuomListener = null;
        EducationClickListener educationListener = null;
        VideoClickListener videoListener = null;
        CertificatesClickListener certificatesListener = null;
        MotherLanClickListener motherLanListener = null;
        FormLanClickListener formLanListener = null;
        TouringClickListener touringListener = null;
        WorkClickListener workListener = null;
        IconClickListener iconListener = null;
        AuditTeacherActivity activity;
        // The activity is read only when a flag is set and a presenter exists. For example, a pass
        // with flags 0 leaves activity null and skips both the listener block and the row updates
        // below. Nothing here watches the presenter's activity field, so a later change to it
        // takes effect only after another setPresenter or invalidateAll.
        if ((flags & 3L) != 0 && viewModel != null)
        {
            activity = viewModel.activity;
        } else
        {
            activity = null;
        }
        // Runs only with a non-null activity; otherwise every listener local stays null.
        if (activity != null)
        {
            // All nine listeners follow the same pattern. On first use the listener is created and
            // cached; afterwards the cached object is reused and its activity re-pointed, so a row
            // keeps the same listener instance across passes.
            if (mIconListener == null)
            {
                mIconListener = new IconClickListener();
                IconClickListener newIconListener = mIconListener;
                newIconListener.activity = activity;
                if (activity == null)
                {
                    newIconListener = null;
                }
                iconListener = newIconListener;
            } else
            {
                IconClickListener cachedIconListener = mIconListener;
                cachedIconListener.activity = activity;
                if (activity == null)
                {
                    cachedIconListener = null;
                }
                iconListener = cachedIconListener;
            }
            if (mFormLanListener == null)
            {
                mFormLanListener = new FormLanClickListener();
                FormLanClickListener newFormLanListener = mFormLanListener;
                newFormLanListener.activity = activity;
                if (activity == null)
                {
                    newFormLanListener = null;
                }
                formLanListener = newFormLanListener;
            } else
            {
                FormLanClickListener cachedFormLanListener = mFormLanListener;
                cachedFormLanListener.activity = activity;
                if (activity == null)
                {
                    cachedFormLanListener = null;
                }
                formLanListener = cachedFormLanListener;
            }
            if (mTouringListener == null)
            {
                mTouringListener = new TouringClickListener();
                TouringClickListener newTouringListener = mTouringListener;
                newTouringListener.activity = activity;
                if (activity == null)
                {
                    newTouringListener = null;
                }
                touringListener = newTouringListener;
            } else
            {
                TouringClickListener cachedTouringListener = mTouringListener;
                cachedTouringListener.activity = activity;
                if (activity == null)
                {
                    cachedTouringListener = null;
                }
                touringListener = cachedTouringListener;
            }
            if (mWorkListener == null)
            {
                mWorkListener = new WorkClickListener();
                WorkClickListener newWorkListener = mWorkListener;
                newWorkListener.activity = activity;
                if (activity == null)
                {
                    newWorkListener = null;
                }
                workListener = newWorkListener;
            } else
            {
                WorkClickListener cachedWorkListener = mWorkListener;
                cachedWorkListener.activity = activity;
                if (activity == null)
                {
                    cachedWorkListener = null;
                }
                workListener = cachedWorkListener;
            }
            if (mShuomListener == null)
            {
                mShuomListener = new ShuomClickListener();
                ShuomClickListener newShuomListener = mShuomListener;
                newShuomListener.activity = activity;
                if (activity == null)
                {
                    newShuomListener = null;
                }
                shuomListener = newShuomListener;
            } else
            {
                ShuomClickListener cachedShuomListener = mShuomListener;
                cachedShuomListener.activity = activity;
                if (activity == null)
                {
                    cachedShuomListener = null;
                }
                shuomListener = cachedShuomListener;
            }
            if (mEducationListener == null)
            {
                mEducationListener = new EducationClickListener();
                EducationClickListener newEducationListener = mEducationListener;
                newEducationListener.activity = activity;
                if (activity == null)
                {
                    newEducationListener = null;
                }
                educationListener = newEducationListener;
            } else
            {
                EducationClickListener cachedEducationListener = mEducationListener;
                cachedEducationListener.activity = activity;
                if (activity == null)
                {
                    cachedEducationListener = null;
                }
                educationListener = cachedEducationListener;
            }
            if (mVideoListener == null)
            {
                mVideoListener = new VideoClickListener();
                VideoClickListener newVideoListener = mVideoListener;
                newVideoListener.activity = activity;
                if (activity == null)
                {
                    newVideoListener = null;
                }
                videoListener = newVideoListener;
            } else
            {
                VideoClickListener cachedVideoListener = mVideoListener;
                cachedVideoListener.activity = activity;
                if (activity == null)
                {
                    cachedVideoListener = null;
                }
                videoListener = cachedVideoListener;
            }
            if (mCertificatesListener == null)
            {
                mCertificatesListener = new CertificatesClickListener();
                CertificatesClickListener newCertificatesListener = mCertificatesListener;
                newCertificatesListener.activity = activity;
                if (activity == null)
                {
                    newCertificatesListener = null;
                }
                certificatesListener = newCertificatesListener;
            } else
            {
                CertificatesClickListener cachedCertificatesListener = mCertificatesListener;
                cachedCertificatesListener.activity = activity;
                if (activity == null)
                {
                    cachedCertificatesListener = null;
                }
                certificatesListener = cachedCertificatesListener;
            }
            if (mMotherLanListener == null)
            {
                mMotherLanListener = new MotherLanClickListener();
                MotherLanClickListener newMotherLanListener = mMotherLanListener;
                newMotherLanListener.activity = activity;
                if (activity == null)
                {
                    newMotherLanListener = null;
                }
                motherLanListener = newMotherLanListener;
            } else
            {
                MotherLanClickListener cachedMotherLanListener = mMotherLanListener;
                cachedMotherLanListener.activity = activity;
                if (activity == null)
                {
                    cachedMotherLanListener = null;
                }
                motherLanListener = cachedMotherLanListener;
            }
        }
        // When any flag is set, all nine rows are rewritten. For example, setPresenter with a
        // presenter whose activity is null gives flags 1 and a null activity, so every row
        // receives a null listener and taps on the rows no longer reach the activity.
        if ((flags & 3L) != 0)
        {
            auditLayoutOne.setOnClickListener(motherLanListener);
            auditLayoutTwo.setOnClickListener(formLanListener);
            auditLayoutThree.setOnClickListener(shuomListener);
            auditLayoutFour.setOnClickListener(videoListener);
            auditLayoutFive.setOnClickListener(iconListener);
            auditLayoutSix.setOnClickListener(touringListener);
            auditLayoutSeven.setOnClickListener(certificatesListener);
            auditLayoutEight.setOnClickListener(educationListener);
            auditLayoutNine.setOnClickListener(workListener);
        }
        // Called on every pass, whatever this binding's flags were, so the title binding gets its
        // chance to apply its own pending changes.
        executeBindingsOn(titleBinding);
    }

    /**
     * Attached to row five, it forwards the tapped view to OnSelectIcon. Its activity is assigned
     * before executeBindings attaches it to a row.
     */
    public static final class IconClickListener implements android.view.View.OnClickListener{
        AuditTeacherActivity activity;
        @Override
        public final void onClick(View view) {
            this.activity.OnSelectIcon(view);
        }
    }

    /**
     * Attached to row two; it forwards the tapped view to OnSelectFormLan.
     */
    public static final class FormLanClickListener implements android.view.View.OnClickListener{
        AuditTeacherActivity activity;
        @Override
        public final void onClick(View view) {
            this.activity.OnSelectFormLan(view);
        }
    }

    /**
     * Attached to row six; it forwards the tapped view to OnSelectTouring.
     */
    public static final class TouringClickListener implements android.view.View.OnClickListener{
        AuditTeacherActivity activity;
        @Override
        public final void onClick(View view) {
            this.activity.OnSelectTouring(view);
        }
    }

    /**
     * Attached to row seven; it forwards the tapped view to OnCertificates.
     */
    public static final class CertificatesClickListener implements android.view.View.OnClickListener{
        AuditTeacherActivity activity;
        @Override
        public final void onClick(View view) {
            this.activity.OnCertificates(view);
        }
    }

    /**
     * Attached to row nine; it forwards the tapped view to OnSelectWork.
     */
    public static final class WorkClickListener implements android.view.View.OnClickListener{
        AuditTeacherActivity activity;
        @Override
        public final void onClick(View view) {
            this.activity.OnSelectWork(view);
        }
    }

    /**
     * Attached to row eight; it forwards the tapped view to OnEducation.
     */
    public static final class EducationClickListener implements android.view.View.OnClickListener{
        AuditTeacherActivity activity;
        @Override
        public final void onClick(View view) {
            this.activity.OnEducation(view);
        }
    }

    /**
     * Attached to row four; it forwards the tapped view to OnSelectVideo.
     */
    public static final class VideoClickListener implements android.view.View.OnClickListener{
        AuditTeacherActivity activity;
        @Override
        public final void onClick(View view) {
            this.activity.OnSelectVideo(view);
        }
    }

    /**
     * Attached to row one; it forwards the tapped view to OnSelectMotherLan.
     */
    public static final class MotherLanClickListener implements android.view.View.OnClickListener{
        AuditTeacherActivity activity;
        @Override
        public final void onClick(View view) {
            this.activity.OnSelectMotherLan(view);
        }
    }

    /**
     * Attached to row three; it forwards the tapped view to OnSelectShuom.
     */
    public static final class ShuomClickListener implements android.view.View.OnClickListener{
        AuditTeacherActivity activity;
        @Override
        public final void onClick(View view) {
            this.activity.OnSelectShuom(view);
        }
    }
}
