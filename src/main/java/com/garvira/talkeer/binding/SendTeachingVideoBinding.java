/*
 * Connects the teaching-video send layout to a TeachingVideoPresenter, so that taps on views reach
 * handler methods of the activity the presenter holds. The constructor unpacks views from a
 * 17-slot array filled by mapBindings, registers the included title layout as a child binding and
 * calls invalidateAll(). setPresenter() and invalidateAll() set bits in mDirtyFlags under the
 * instance lock and request a deferred rebind. executeBindings() later snapshots and clears those
 * bits, creates or reuses one listener stub per handler, attaches the stubs and then runs the
 * title layout's own bindings.
 */
package com.garvira.talkeer.binding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.garvira.talkeer.R;
import com.garvira.talkeer.presentation.contact.presenter.TeachingVideoPresenter;
import com.garvira.talkeer.presentation.view.activity.Dynamic.teachingVideo.SendTeachingVideoActivity;
import com.garvira.framework.ui.widget.MyEditText;

import org.apmem.tools.layouts.FlowLayout;

/**
 * Binds the teaching-video send layout. Seven views forward their clicks to the
 * SendTeachingVideoActivity held in the presenter's teachingVideoActivity field.
 */
public final class SendTeachingVideoBinding extends SendTeachingVideoBindingBase  {

    /**
     * Slots 0 to 7 are the views the layout tags for binding, slot 8 is the included title layout
     * and slots 9 to 16 are the id-only views mapped below, which is why both this array and
     * mapBindings use 17. setIncludes(0, ...) records that the include sits inside the view in
     * slot 0.
     */
    private static final ViewDataBinding.IncludedLayouts sIncludes = new ViewDataBinding.IncludedLayouts(17);
    /**
     * Maps a view id to its slot in the bindings array, so mapBindings can place views that carry
     * an id but no binding tag.
     */
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();

    static {
        sIncludes.setIncludes(0, new String[] {"title_layout"}, new int[] {8}, new int[] {R.layout.title_layout});
        sViewsWithIds.put(R.id.selct_lang_id, 9);
        sViewsWithIds.put(R.id.teactheTitle, 10);
        sViewsWithIds.put(R.id.imge_icon, 11);
        sViewsWithIds.put(R.id.text_name, 12);
        sViewsWithIds.put(R.id.img_over, 13);
        sViewsWithIds.put(R.id.sendteachingview, 14);
        sViewsWithIds.put(R.id.LinearLayout1, 15);
        sViewsWithIds.put(R.id.dynamic_video, 16);
    }

    // 0x1: presenter changed, 0x2: everything invalidated
    private long mDirtyFlags = -1L;
    /**
     * Child binding for the included title_layout; invalidateAll(), hasPendingBindings() and
     * executeBindings() here all forward to it.
     */
    private final TitleLayoutBinding mTitleLayout;
    /**
     * These views come from slots 1, 2, 4 and 7 and only need click listeners, so they are held
     * here rather than exposed on the base class.
     */
    private final LinearLayout mLinearLayout3;
    private final LinearLayout mLinearLayout4;
    private final ImageView mIconView;
    private final LinearLayout mLinearLayout5;

    /**
     * mapBindings walks the view tree once and returns the 17-slot array that the private
     * constructor unpacks by index.
     */
    public SendTeachingVideoBinding(DataBindingComponent bindingComponent, View view) {
        this(bindingComponent, view, mapBindings(bindingComponent, view, 17, sIncludes, sViewsWithIds));
    }

    private SendTeachingVideoBinding(DataBindingComponent bindingComponent, View view, Object[] bindings) {
        // The casts fix which slot feeds which base field. For example, slot 13 (img_over) becomes
        // videoCover and slot 11 (imge_icon) becomes videoDeleteView. Slot numbers here must stay
        // in step with sIncludes and sViewsWithIds.
        super(bindingComponent, view, (LinearLayout) bindings[15], (FlowLayout) bindings[5],
                (TextView) bindings[16], (ImageView) bindings[13], (ImageView) bindings[11], (RelativeLayout) bindings[3],
                (TextView) bindings[9], (MyEditText) bindings[6], (LinearLayout) bindings[0], (View) bindings[14],
                (EditText) bindings[10], (TextView) bindings[12]);
        // Clears the mapping tag the binding layout put on each view that gets a listener in executeBindings(),
        // so these views carry no tag afterwards.
        tagLayout.setTag(null);
        mTitleLayout = (TitleLayoutBinding) bindings[8];
        // Registers the title binding as contained in this one, so its rebind requests are routed
        // through this binding.
        setContainedBinding(mTitleLayout);
        mLinearLayout3 = (LinearLayout) bindings[1];
        mLinearLayout3.setTag(null);
        mLinearLayout4 = (LinearLayout) bindings[2];
        mLinearLayout4.setTag(null);
        mIconView = (ImageView) bindings[4];
        mIconView.setTag(null);
        mLinearLayout5 = (LinearLayout) bindings[7];
        mLinearLayout5.setTag(null);
        videoLayout.setTag(null);
        contentEdit.setTag(null);
        rootLayout.setTag(null);
        // Stores this binding as the root view's tag so it can be looked up from the view later.
        setRootTag(view);
        // Until this runs, the flags are all ones from the field initializer, so hasPendingBindings() already
        // reports pending work.
        invalidateAll();
    }

    @Override
    public final void invalidateAll() {
        synchronized (this) {
            // The flags are assigned, not ORed. Bit 0x2 alone forces a full rebind in executeBindings(), so a
            // pending 0x1 is covered.
            mDirtyFlags = 0x2L;
        }
        // Invalidating the include as well makes the executeBindingsOn call at the end of
        // executeBindings() refresh the title too.
        mTitleLayout.invalidateAll();
        // Schedules executeBindings() for later instead of calling it here, so several changes in
        // a row fold into one pass.
        requestRebind();
    }

    @Override
    public final boolean hasPendingBindings() {
        // This binding's own bits are checked first under the lock; the include is asked only when
        // they are zero.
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
    public final void setPresenter(TeachingVideoPresenter presenter) {
        // The field is written outside the lock, and executeBindings() reads it into a local after
        // taking its snapshot. Example: right after construction the flags are 0x2, so this call
        // leaves 0x3 and the next pass rebinds all listeners once.
        this.mPresenter = presenter;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        // Notifies property-change callbacks registered on this binding before the rebind is
        // requested.
        notifyPropertyChanged(46);
        super.requestRebind();
    }


    @Override
    public final void executeBindings() {
        long dirtyFlags = 0;
        // Reading and zeroing in one locked step means a setPresenter() that lands during this
        // pass sets 0x1 again and triggers another pass instead of being lost.
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }

        SendTeachingVideoActivity activity15 = null;
        TeachingVideoPresenter teachingVideoPresenter = mPresenter;

        ShowPopClickListener activity15ShowPopAndroidViewViewOnClickListener = null;

        InputContentClickListener activity15InputContextAndroidViewViewOnClickListener = null;

        AddClickListener activity15OnAddAndroidViewViewOnClickListener = null;

        SelectClickListener activity15OnselectAndroidViewViewOnClickListener = null;

        DeleteClickListener activity15OnDeleteAndroidViewViewOnClickListener = null;

        PlayClickListener activity15OnPlayAndroidViewViewOnClickListener = null;

        ViewImageClickListener activity15ViewImgdingAndroidViewViewOnClickListener = null;

        // The 0x3 mask is true for a new presenter (0x1) or a full invalidation (0x2). With
        // neither bit set, no listener is touched and only the title include is rebound.
        if ((dirtyFlags & 0x3L) != 0) {



            // A null presenter, or one whose teachingVideoActivity is null, leaves every listener
            // local null, so the block below removes all seven click listeners.
            if (teachingVideoPresenter != null) {
                // read mPresenter.teachingVideoActivity
                activity15 = teachingVideoPresenter.teachingVideoActivity;
            }


            // Each stub is created at most once and then reused; only its value is overwritten. A
            // different activity on a later pass is therefore picked up without new listener
            // objects.
            if (activity15 != null) {
                // read activity15::OnDelete
                if (mDeleteListener == null) {
                    mDeleteListener = new DeleteClickListener();
                }
                mDeleteListener.value = activity15;
                activity15OnDeleteAndroidViewViewOnClickListener = activity15 == null ? null : mDeleteListener;
                // read activity15::OnPlay
                if (mPlayListener == null) {
                    mPlayListener = new PlayClickListener();
                }
                mPlayListener.value = activity15;
                activity15OnPlayAndroidViewViewOnClickListener = activity15 == null ? null : mPlayListener;
                // read activity15::Onselect
                if (mSelectListener == null) {
                    mSelectListener = new SelectClickListener();
                }
                mSelectListener.value = activity15;
                activity15OnselectAndroidViewViewOnClickListener = activity15 == null ? null : mSelectListener;
                // read activity15::ShowPop
                if (mPopListener == null) {
                    mPopListener = new ShowPopClickListener();
                }
                mPopListener.value = activity15;
                activity15ShowPopAndroidViewViewOnClickListener = activity15 == null ? null : mPopListener;
                // read activity15::InputContext
                if (mContentListener == null) {
                    mContentListener = new InputContentClickListener();
                }
                mContentListener.value = activity15;
                activity15InputContextAndroidViewViewOnClickListener = activity15 == null ? null : mContentListener;
                // read activity15::ViewImgding
                if (mViewImageListener == null) {
                    mViewImageListener = new ViewImageClickListener();
                }
                mViewImageListener.value = activity15;
                activity15ViewImgdingAndroidViewViewOnClickListener = activity15 == null ? null : mViewImageListener;
                // read activity15::OnAdd
                if (mAddListener == null) {
                    mAddListener = new AddClickListener();
                }
                mAddListener.value = activity15;
                activity15OnAddAndroidViewViewOnClickListener = activity15 == null ? null : mAddListener;
            }

        }
        // This runs under the same condition as the block above, so on each rebinding pass all
        // seven views are reassigned together, to their stubs or to null.
        if ((dirtyFlags & 0x3L) != 0) {

            this.tagLayout.setOnClickListener(activity15OnAddAndroidViewViewOnClickListener);
            this.mLinearLayout3.setOnClickListener(activity15ShowPopAndroidViewViewOnClickListener);
            this.mLinearLayout4.setOnClickListener(activity15OnselectAndroidViewViewOnClickListener);
            this.mIconView.setOnClickListener(activity15OnDeleteAndroidViewViewOnClickListener);
            this.mLinearLayout5.setOnClickListener(activity15ViewImgdingAndroidViewViewOnClickListener);
            this.videoLayout.setOnClickListener(activity15OnPlayAndroidViewViewOnClickListener);
            this.contentEdit.setOnClickListener(activity15InputContextAndroidViewViewOnClickListener);
        }
        // This is outside the mask check, so the title include has its pending work executed on
        // every pass, even when no bit was set here.
        executeBindingsOn(mTitleLayout);
    }
    // Listener Stub Implementations

    public static final class PlayClickListener implements View.OnClickListener{
        /**
         * executeBindings() sets this field before the stub is attached to a view. Each of the
         * seven stubs forwards onClick, with the tapped view, to one activity method.
         */
        SendTeachingVideoActivity value;
        @Override
        public final void onClick(View view) {
            this.value.OnPlay(view);
        }
    }

    public static final class SelectClickListener implements View.OnClickListener{
        SendTeachingVideoActivity value;
        @Override
        public final void onClick(View view) {
            this.value.Onselect(view);
        }
    }

    public static final class DeleteClickListener implements View.OnClickListener{
        SendTeachingVideoActivity value;
        @Override
        public final void onClick(View view) {
            this.value.OnDelete(view);
        }
    }

    public static final class ShowPopClickListener implements View.OnClickListener{
        SendTeachingVideoActivity value;
        @Override
        public final void onClick(View view) {
            this.value.ShowPop(view);
        }
    }

    public static final class ViewImageClickListener implements View.OnClickListener{
        SendTeachingVideoActivity value;
        @Override
        public final void onClick(View view) {
            this.value.ViewImgding(view);
        }
    }

    public static final class AddClickListener implements View.OnClickListener{
        SendTeachingVideoActivity value;
        @Override
        public final void onClick(View view) {
            this.value.OnAdd(view);
        }
    }

    public static final class InputContentClickListener implements View.OnClickListener{
        SendTeachingVideoActivity value;
        @Override
        public final void onClick(View view) {
            this.value.InputContext(view);
        }
    }

    /**
     * Created lazily in executeBindings() and kept for the binding's lifetime. A stub detached
     * because the activity became null still holds the last activity in value.
     */
    private PlayClickListener mPlayListener;

    private SelectClickListener mSelectListener;

    private DeleteClickListener mDeleteListener;

    private ShowPopClickListener mPopListener;

    private ViewImageClickListener mViewImageListener;

    private AddClickListener mAddListener;

    private InputContentClickListener mContentListener;
}
