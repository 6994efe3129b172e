/*
 * Ties the settings layout to a SetPresenter, so that taps reach handler methods of the
 * SetActivity found in the presenter's activity field. The constructor unpacks a 16-slot array
 * from mapBindings, registers the included title layout as a child binding and marks everything
 * dirty. setPresenter() sets bit 0x1 and invalidateAll() sets 0x2, both under the instance lock,
 * and each requests a deferred rebind. executeBindings() takes and clears the bits, refreshes one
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
import android.widget.ScrollView;
import android.widget.TextView;

import com.garvira.talkeer.R;
import com.garvira.talkeer.presentation.settings.SetPresenter;
import com.garvira.talkeer.presentation.view.activity.My.Myfragment.Set.SetActivity;

/**
 * Binds the settings layout. Eight handlers on SetActivity, reached through the presenter's
 * activity field, are spread over nine views.
 */
public final class SetBinding extends SetBindingBase  {

    /**
     * Slots 0 to 9 are the tagged views, slot 10 is the title include and slots 11 to 15 are the
     * id-only views mapped below, so 16 slots in all. setIncludes(0, ...) places the include
     * inside the slot-0 root.
     */
    private static final ViewDataBinding.IncludedLayouts sIncludes = new ViewDataBinding.IncludedLayouts(16);
    /**
     * Id-to-slot map for views without binding tags. For example, set_system_lan lands in slot 13,
     * which becomes languageText.
     */
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();

    static {
        sIncludes.setIncludes(0, new String[] {"title_layout"}, new int[] {10}, new int[] {R.layout.title_layout});
        sViewsWithIds.put(R.id.set_layout, 11);
        sViewsWithIds.put(R.id.set_my_mobel, 12);
        sViewsWithIds.put(R.id.set_system_lan, 13);
        sViewsWithIds.put(R.id.img_set_icon, 14);
        sViewsWithIds.put(R.id.myset_version, 15);
    }

    // 0x1: presenter changed, 0x2: everything invalidated
    private long mDirtyFlags = -1L;
    private final TitleLayoutBinding mTitleLayout;
    /**
     * mRoot is slot 0 and mLinearLayout is slot 4. mLinearLayout is kept here because it only
     * needs the systemLan listener.
     */
    private final LinearLayout mRoot;
    private final LinearLayout mLinearLayout;

    public SetBinding(DataBindingComponent bindingComponent, View view) {
        this(bindingComponent, view, mapBindings(bindingComponent, view, 16, sIncludes, sViewsWithIds));
    }

    private SetBinding(DataBindingComponent bindingComponent, View view, Object[] bindings) {
        // The casts decide which slot feeds which base field: slot 9 becomes setPassword, slot 8
        // mySetPsd, slot 2 emailText and slot 1 setEmail. Slot numbers here must stay in step with
        // sIncludes and sViewsWithIds.
        super(bindingComponent, view, (ImageView) bindings[14], (TextView) bindings[15],
                (TextView) bindings[2], (LinearLayout) bindings[7],
                (LinearLayout) bindings[6], (LinearLayout) bindings[8], (TextView) bindings[9],
                (ScrollView) bindings[11], (LinearLayout) bindings[1], (LinearLayout) bindings[3],
                (TextView) bindings[12], (TextView) bindings[13], (LinearLayout) bindings[5]);
        mTitleLayout = (TitleLayoutBinding) bindings[10];
        // Registers the title binding as contained in this one, so its rebind requests go through
        // this binding.
        setContainedBinding(mTitleLayout);
        mRoot = (LinearLayout) bindings[0];
        mRoot.setTag(null);
        mLinearLayout = (LinearLayout) bindings[4];
        mLinearLayout.setTag(null);
        emailText.setTag(null);
        myAvout.setTag(null);
        myReviews.setTag(null);
        mySetPsd.setTag(null);
        setPassword.setTag(null);
        setEmail.setTag(null);
        setMyMobel.setTag(null);
        setUpdatevers.setTag(null);
        // Stores this binding as the root view's tag so it can be looked up from the view later.
        setRootTag(view);
        // Until this runs, the flags are all ones, so hasPendingBindings() reports pending work.
        invalidateAll();
    }

    @Override
    public final void invalidateAll() {
        synchronized (this) {
            // Assigned rather than ORed, because 0x2 alone already makes executeBindings() rebuild
            // every listener.
            mDirtyFlags = 0x2L;
        }
        // Invalidating the include too ensures the executeBindingsOn call at the end of the pass
        // refreshes the title.
        mTitleLayout.invalidateAll();
        requestRebind();
    }

    @Override
    public final boolean hasPendingBindings() {
        // This binding's own flags are checked first, under the lock; the include is asked only
        // when they are zero.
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
    public final void setPresenter(SetPresenter presenter) {
        // The field is set outside the lock and read into a local after executeBindings() takes
        // its snapshot. Example: after construction the flags are 0x2, this call makes them 0x3,
        // and the next pass binds all eight stubs.
        this.mPresenter = presenter;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        // Notifies property-change callbacks registered on this binding before the rebind is
        // requested.
        notifyPropertyChanged(41);
        super.requestRebind();
    }


    @Override
    public final void executeBindings() {
        long dirtyFlags = 0;
        // Reading and zeroing in one locked step means a setPresenter() during this pass sets 0x1
        // again and schedules another pass instead of being lost.
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }

        SetActivity activity54 = null;
        SetPresenter setPresenter = mPresenter;

        EmailClickListener activity54StratEmailAndroidViewViewOnClickListener = null;

        CommentClickListener activity54StratCommentAndroidViewViewOnClickListener = null;

        PhoneClickListener activity54StratphoneAndroidViewViewOnClickListener = null;

        UpdateVersionClickListener activity54StratupdatedversionAndroidViewViewOnClickListener = null;

        AboutClickListener activity54StrataboutAndroidViewViewOnClickListener = null;

        ExitClickListener activity54OnExitAndroidViewViewOnClickListener = null;

        PasswordClickListener activity54StratpasswordAndroidViewViewOnClickListener = null;

        SystemLanClickListener activity54systemLanAndroidViewViewOnClickListener = null;

        // True for 0x1 or 0x2. With neither bit set, no listener changes and only the title
        // include is rebound.
        if ((dirtyFlags & 0x3L) != 0) {



            // A null presenter or a null activity leaves all eight locals null, so the next block
            // clears the click listeners on all nine views.
            if (setPresenter != null) {
                // read mPresenter.activity
                activity54 = setPresenter.activity;
            }


            // Each stub is built once and reused; only value is rewritten, so a new activity is
            // picked up without new listener objects.
            if (activity54 != null) {
                // read activity54::stratEmail
                if (mEmailListener == null) {
                    mEmailListener = new EmailClickListener();
                }
                mEmailListener.value = activity54;
                activity54StratEmailAndroidViewViewOnClickListener = activity54 == null ? null : mEmailListener;
                // read activity54::stratComment
                if (mCommentListener == null) {
                    mCommentListener = new CommentClickListener();
                }
                mCommentListener.value = activity54;
                activity54StratCommentAndroidViewViewOnClickListener = activity54 == null ? null : mCommentListener;
                // read activity54::stratphone
                if (mPhoneListener == null) {
                    mPhoneListener = new PhoneClickListener();
                }
                mPhoneListener.value = activity54;
                activity54StratphoneAndroidViewViewOnClickListener = activity54 == null ? null : mPhoneListener;
                // read activity54::stratupdatedversion
                if (mUpdateListener == null) {
                    mUpdateListener = new UpdateVersionClickListener();
                }
                mUpdateListener.value = activity54;
                activity54StratupdatedversionAndroidViewViewOnClickListener = activity54 == null ? null : mUpdateListener;
                // read activity54::stratabout
                if (mAboutListener == null) {
                    mAboutListener = new AboutClickListener();
                }
                mAboutListener.value = activity54;
                activity54StrataboutAndroidViewViewOnClickListener = activity54 == null ? null : mAboutListener;
                // read activity54::onExit
                if (mExitListener == null) {
                    mExitListener = new ExitClickListener();
                }
                mExitListener.value = activity54;
                activity54OnExitAndroidViewViewOnClickListener = activity54 == null ? null : mExitListener;
                // read activity54::stratpassword
                if (mPasswordListener == null) {
                    mPasswordListener = new PasswordClickListener();
                }
                mPasswordListener.value = activity54;
                activity54StratpasswordAndroidViewViewOnClickListener = activity54 == null ? null : mPasswordListener;
                // read activity54::systemLan
                if (mSystemLanListener == null) {
                    mSystemLanListener = new SystemLanClickListener();
                }
                mSystemLanListener.value = activity54;
                activity54systemLanAndroidViewViewOnClickListener = activity54 == null ? null : mSystemLanListener;
            }

        }
        // This runs under the same condition as the block above, so all nine views are reassigned
        // together. Here the setPassword view receives the onExit stub and mySetPsd receives the
        // stratpassword stub.
        if ((dirtyFlags & 0x3L) != 0) {

            this.mLinearLayout.setOnClickListener(activity54systemLanAndroidViewViewOnClickListener);
            this.emailText.setOnClickListener(activity54StratEmailAndroidViewViewOnClickListener);
            this.myAvout.setOnClickListener(activity54StrataboutAndroidViewViewOnClickListener);
            this.mySetPsd.setOnClickListener(activity54StratpasswordAndroidViewViewOnClickListener);
            this.setPassword.setOnClickListener(activity54OnExitAndroidViewViewOnClickListener);
            this.setMyMobel.setOnClickListener(activity54StratphoneAndroidViewViewOnClickListener);
            this.setUpdatevers.setOnClickListener(activity54StratupdatedversionAndroidViewViewOnClickListener);
            this.myReviews.setOnClickListener(activity54StratCommentAndroidViewViewOnClickListener);
            // The same email stub instance also sits on emailText, so both rows call stratEmail.
            this.setEmail.setOnClickListener(activity54StratEmailAndroidViewViewOnClickListener);
        }
        // Runs on every pass, so the title layout's own pending work is executed even when none of
        // this binding's bits were set.
        executeBindingsOn(mTitleLayout);
    }
    // Listener Stub Implementations

    public static final class PhoneClickListener implements View.OnClickListener{
        /**
         * executeBindings() sets this field before the stub is attached. Each of the eight stubs
         * passes the tapped view to one SetActivity method.
         */
        SetActivity value;
        @Override
        public final void onClick(View view) {
            this.value.stratphone(view);
        }
    }

    public static final class ExitClickListener implements View.OnClickListener{
        SetActivity value;
        @Override
        public final void onClick(View view) {
            this.value.onExit(view);
        }
    }

    public static final class PasswordClickListener implements View.OnClickListener{
        SetActivity value;
        @Override
        public final void onClick(View view) {
            this.value.stratpassword(view);
        }
    }

    public static final class UpdateVersionClickListener implements View.OnClickListener{
        SetActivity value;
        @Override
        public final void onClick(View view) {
            this.value.stratupdatedversion(view);
        }
    }

    public static final class SystemLanClickListener implements View.OnClickListener{
        SetActivity value;
        @Override
        public final void onClick(View view) {
            this.value.systemLan(view);
        }
    }

    public static final class AboutClickListener implements View.OnClickListener{
        SetActivity value;
        @Override
        public final void onClick(View view) {
            this.value.stratabout(view);
        }
    }

    public static final class CommentClickListener implements View.OnClickListener{
        SetActivity value;
        @Override
        public final void onClick(View view) {
            this.value.stratComment(view);
        }
    }

    public static final class EmailClickListener implements View.OnClickListener{
        SetActivity value;
        @Override
        public final void onClick(View view) {
            this.value.stratEmail(view);
        }
    }

    /**
     * Created lazily and kept; this one instance serves both emailText and setEmail. A stub
     * detached because the activity became null still holds the last activity in value.
     */
    private EmailClickListener mEmailListener;

    private CommentClickListener mCommentListener;

    private PhoneClickListener mPhoneListener;

    private UpdateVersionClickListener mUpdateListener;

    private AboutClickListener mAboutListener;

    private ExitClickListener mExitListener;

    private PasswordClickListener mPasswordListener;

    private SystemLanClickListener mSystemLanListener;
}
