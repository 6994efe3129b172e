/*
 * Binds the introduction screen's clickable views to handlers on the activity that the
 * IntroductionPresenter exposes. The constructor locates views with mapBindings, hands them to the
 * base class and requests a first pass. setViewModel and invalidateAll set bits in mDirtyFlags and
 * ask for a rebind. executeBindings then takes and clears those bits under the object lock, reads
 * viewModel.activity and attaches one small listener object per clickable view. Each listener
 * stores the activity and forwards onClick to one of its methods, and the same listener instances
 * are re-pointed at the newest activity on later passes.
 */
package com.garvira.talkeer.binding;

import android.databinding.ViewDataBinding;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.garvira.talkeer.R;
import com.garvira.talkeer.presentation.presenter.teacher.IntroductionPresenter;

public final class ActivityIntroductionBindingImpl extends ActivityIntroductionBinding {

    /**
     * This layout has no included layouts, so mapBindings receives null for them.
     */
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Maps view ids to slots in the bindings array; slots 11 to 22 are found by these ids, while
     * slots 0 to 10 that the constructor also reads are not listed here.
     */
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    static {
        sViewsWithIds.put(R.id.coordinatorLayout, 11);
        sViewsWithIds.put(R.id.introdu_appbarlayout, 12);
        sViewsWithIds.put(R.id.collapse_toolbar, 13);
        sViewsWithIds.put(R.id.toolbar, 14);
        sViewsWithIds.put(R.id.text_nickname, 15);
        sViewsWithIds.put(R.id.jiaoxueyuyan, 16);
        sViewsWithIds.put(R.id.xuexiyuyan, 17);
        sViewsWithIds.put(R.id.shijianbiao, 18);
        sViewsWithIds.put(R.id.tabs, 19);
        sViewsWithIds.put(R.id.activity_mycontext_right, 20);
        sViewsWithIds.put(R.id.activity_mycontext_left, 21);
        sViewsWithIds.put(R.id.viewpager, 22);
    }
    // views
    private final RelativeLayout mainLayout;
    /**
     * These three views exist only in this subclass and get their click listeners in
     * executeBindings; mainLayout just above is kept but gets no listener.
     */
    private final TextView descriptionText;
    private final ImageView backgroundImage;
    private final TextView tipText;
    // listeners
    private JiaoshouClickListener jiaoshouListener;
    /**
     * Each holder starts null, is created on the first pass that sees a non-null activity, and is
     * reused on every later pass.
     */
    private XuexiClickListener xuexiListener;
    private FocusClickListener focusListener;
    private ImageClickListener imageListener;
    private SendMessageClickListener sendMessageListener;
    private AddFriendsClickListener addFriendsListener;
    private MoreDialogClickListener moreDialogListener;
    private CoverClickListener coverListener;
    private TimeTableClickListener timeTableListener;

    /**
     * mapBindings fills an array of 23 slots, indices 0 to 22; 22 is the highest index in
     * sViewsWithIds (viewpager). The array then goes to the private constructor.
     */
    public ActivityIntroductionBindingImpl(android.databinding.DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 23, sIncludes, sViewsWithIds));
    }
    /**
     * Each slot is cast to its view type and passed in the base constructor's parameter order. For
     * example, bindings[21], the view with id activity_mycontext_left, becomes the first view
     * argument. If the layout holds a different view type in a slot, construction throws
     * ClassCastException.
     */
    private ActivityIntroductionBindingImpl(android.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, (android.widget.ImageView) bindings[21] /* activity_mycontext_left */
            , (android.widget.ImageView) bindings[20] /* activity_mycontext_right */
            , (android.support.design.widget.CollapsingToolbarLayout) bindings[13] /* collapse_toolbar */
            , (android.support.design.widget.CoordinatorLayout) bindings[11] /* coordinatorLayout */
            , (android.support.design.widget.AppBarLayout) bindings[12] /* introdu_appbarlayout */
            , (android.widget.TextView) bindings[4] /* focusText */
            , (android.widget.TextView) bindings[5] /* addFriendsText */
            , (android.widget.ImageView) bindings[16] /* jiaoxueyuyan */
            , (android.widget.ImageView) bindings[1] /* coverImage */
            , (com.garvira.talkeer.presentation.view.widget.CircleImageViewOnline) bindings[3] /* avatarImage */
            , (android.widget.LinearLayout) bindings[7] /* xuexiLayout */
            , (android.widget.LinearLayout) bindings[8] /* timeTableLayout */
            , (android.widget.LinearLayout) bindings[6] /* jiaoshouLayout */
            , (android.widget.ImageView) bindings[18] /* shijianbiao */
            , (android.support.design.widget.TabLayout) bindings[19] /* tabs */
            , (android.widget.TextView) bindings[15] /* text_nickname */
            , (android.support.v7.widget.Toolbar) bindings[14] /* toolbar */
            , (android.support.v4.view.ViewPager) bindings[22] /* viewpager */
            , (android.widget.ImageView) bindings[17] /* xuexiyuyan */
            );
        // Every view that later gets a listener, plus mainLayout, has its tag reset to null once
        // it is held in a field.
        this.focusText.setTag(null);
        this.addFriendsText.setTag(null);
        this.mainLayout = (android.widget.RelativeLayout) bindings[0];
        this.mainLayout.setTag(null);
        this.descriptionText = (android.widget.TextView) bindings[10];
        this.descriptionText.setTag(null);
        this.backgroundImage = (android.widget.ImageView) bindings[2];
        this.backgroundImage.setTag(null);
        this.tipText = (android.widget.TextView) bindings[9];
        this.tipText.setTag(null);
        this.coverImage.setTag(null);
        this.avatarImage.setTag(null);
        this.xuexiLayout.setTag(null);
        this.timeTableLayout.setTag(null);
        this.jiaoshouLayout.setTag(null);
        // invalidateAll() comes last so that the first pass it requests sees every field assigned above.
        setRootTag(root);
        invalidateAll();
    }

    /**
     * Overwrites the flags with 0x2 instead of OR-ing into them. A pending 0x1 from setViewModel
     * is therefore dropped, but nothing is lost, because executeBindings tests both bits together
     * with the mask 0x3 and does the same work for either.
     */
    @Override
    public final void invalidateAll() {
        // The lock keeps this write from interleaving with setViewModel and with the
        // read-and-clear in executeBindings.
        synchronized(this) {
                mDirtyFlags = 0x2L;
        }
        // requestRebind schedules executeBindings through ViewDataBinding rather than running the
        // pass in this call.
        requestRebind();
    }

    @Override
    public final boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public final void setViewModel(IntroductionPresenter viewModel) {
        this.viewModel = viewModel;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(6);
        super.requestRebind();
    }

    @Override
    public final void executeBindings() {
        // The flags are copied and cleared together under the lock. A setViewModel call that
        // arrives during this pass sets a fresh bit and triggers another pass instead of being
        // swallowed.
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        android.view.View.OnClickListener viewModelActivityTimeTableAndroidViewViewOnClickListener = null;
        // The presenter field is read once, so the whole pass works with one presenter even if
        // setViewModel replaces it meanwhile.
        com.garvira.talkeer.presentation.presenter.teacher.IntroductionPresenter viewModel = this.viewModel;
        com.garvira.talkeer.presentation.view.activity.User.IntroductionActivity viewModelActivity = null;
        android.view.View.OnClickListener viewModelActivityJiaoshouAndroidViewViewOnClickListener = null;
        android.view.View.OnClickListener viewModelActivityImageAndroidViewViewOnClickListener = null;
        android.view.View.OnClickListener viewModelActivityFocusAndroidViewViewOnClickListener = null;
        android.view.View.OnClickListener viewModelActivityAddFriendsAndroidViewViewOnClickListener = null;
        android.view.View.OnClickListener viewModelActivitySendMessageAndroidViewViewOnClickListener = null;
        android.view.View.OnClickListener viewModelActivityXuexiAndroidViewViewOnClickListener = null;
        android.view.View.OnClickListener viewModelActivityCoverAndroidViewViewOnClickListener = null;
        android.view.View.OnClickListener viewModelActivityMoreDialogAndroidViewViewOnClickListener = null;

        // Either bit triggers the lookup: 0x1 for a new model, 0x2 from invalidateAll().
        if ((dirtyFlags & 0x3L) != 0) {



                // A null presenter leaves viewModelActivity null, and the listener setup below is
                // then skipped.
                if (viewModel != null) {
                    // read viewModel.activity
                    viewModelActivity = viewModel.activity;
                }


                // Each holder is created on first use, otherwise reused, and re-pointed at the
                // current activity. setValue returns the holder itself here because the activity
                // was just checked for null.
                if (viewModelActivity != null) {
                    // read viewModel.activity::OnJiaoshou
                    viewModelActivityJiaoshouAndroidViewViewOnClickListener = (((jiaoshouListener == null) ? (jiaoshouListener = new JiaoshouClickListener()) : jiaoshouListener).setValue(viewModelActivity));
                    // read viewModel.activity::OnImageView
                    viewModelActivityImageAndroidViewViewOnClickListener = (((imageListener == null) ? (imageListener = new ImageClickListener()) : imageListener).setValue(viewModelActivity));
                    // read viewModel.activity::onFocus
                    viewModelActivityFocusAndroidViewViewOnClickListener = (((focusListener == null) ? (focusListener = new FocusClickListener()) : focusListener).setValue(viewModelActivity));
                    // read viewModel.activity::onAddFends
                    viewModelActivityAddFriendsAndroidViewViewOnClickListener = (((addFriendsListener == null) ? (addFriendsListener = new AddFriendsClickListener()) : addFriendsListener).setValue(viewModelActivity));
                    // read viewModel.activity::onSendMessage
                    viewModelActivitySendMessageAndroidViewViewOnClickListener = (((sendMessageListener == null) ? (sendMessageListener = new SendMessageClickListener()) : sendMessageListener).setValue(viewModelActivity));
                    // read viewModel.activity::OnXuexi
                    viewModelActivityXuexiAndroidViewViewOnClickListener = (((xuexiListener == null) ? (xuexiListener = new XuexiClickListener()) : xuexiListener).setValue(viewModelActivity));
                    // read viewModel.activity::OnCover
                    viewModelActivityCoverAndroidViewViewOnClickListener = (((coverListener == null) ? (coverListener = new CoverClickListener()) : coverListener).setValue(viewModelActivity));
                    // read viewModel.activity::OnMoreDialog
                    viewModelActivityMoreDialogAndroidViewViewOnClickListener = (((moreDialogListener == null) ? (moreDialogListener = new MoreDialogClickListener()) : moreDialogListener).setValue(viewModelActivity));
                    // The same time-table holder is attached to two views below, tipText and
                    // timeTableLayout.
                    viewModelActivityTimeTableAndroidViewViewOnClickListener = (((timeTableListener == null) ? (timeTableListener = new TimeTableClickListener()) : timeTableListener).setValue(viewModelActivity));
                }
        }
        // batch finished
        if ((dirtyFlags & 0x3L) != 0) {

            // Every view is reassigned on each pass. Trace for setViewModel(null): dirtyFlags is
            // 0x1, viewModel and viewModelActivity stay null, all nine locals stay null, and each
            // setOnClickListener below receives null, which removes the view's click handler.
            this.focusText.setOnClickListener(viewModelActivityFocusAndroidViewViewOnClickListener);
            this.addFriendsText.setOnClickListener(viewModelActivityAddFriendsAndroidViewViewOnClickListener);
            // descriptionText calls onSendMessage and backgroundImage calls OnMoreDialog on the
            // activity.
            this.descriptionText.setOnClickListener(viewModelActivitySendMessageAndroidViewViewOnClickListener);
            this.backgroundImage.setOnClickListener(viewModelActivityMoreDialogAndroidViewViewOnClickListener);
            this.tipText.setOnClickListener(viewModelActivityTimeTableAndroidViewViewOnClickListener);
            this.coverImage.setOnClickListener(viewModelActivityCoverAndroidViewViewOnClickListener);
            this.avatarImage.setOnClickListener(viewModelActivityImageAndroidViewViewOnClickListener);
            this.xuexiLayout.setOnClickListener(viewModelActivityXuexiAndroidViewViewOnClickListener);
            // This is the same holder as tipText, so both views call OnTimeTable.
            this.timeTableLayout.setOnClickListener(viewModelActivityTimeTableAndroidViewViewOnClickListener);
            this.jiaoshouLayout.setOnClickListener(viewModelActivityJiaoshouAndroidViewViewOnClickListener);
        }
    }
    /**
     * Forwards clicks to OnJiaoshou. setValue returns null for a null activity, so a caller gets
     * nothing to attach, and onClick calls the stored activity directly, assuming setValue stored
     * a non-null one.
     */
    public static final class JiaoshouClickListener implements android.view.View.OnClickListener {
        private com.garvira.talkeer.presentation.view.activity.User.IntroductionActivity value;
        public JiaoshouClickListener setValue(com.garvira.talkeer.presentation.view.activity.User.IntroductionActivity value) {
            this.value = value;
            // Returning the holder lets executeBindings create, re-point and fetch the listener in
            // one expression.
            return value == null ? null : this;
        }
        @Override
        public void onClick(android.view.View arg0) {
            this.value.OnJiaoshou(arg0); 
        }
    }
    /**
     * Forwards clicks on xuexiLayout to OnXuexi; it follows the same setValue rule as
     * JiaoshouClickListener.
     */
    public static final class XuexiClickListener implements android.view.View.OnClickListener {
        private com.garvira.talkeer.presentation.view.activity.User.IntroductionActivity value;
        public XuexiClickListener setValue(com.garvira.talkeer.presentation.view.activity.User.IntroductionActivity value) {
            this.value = value;
            return value == null ? null : this;
        }
        @Override
        public void onClick(android.view.View arg0) {
            this.value.OnXuexi(arg0); 
        }
    }
    /**
     * Forwards clicks on focusText to onFocus on the stored activity.
     */
    public static final class FocusClickListener implements android.view.View.OnClickListener {
        private com.garvira.talkeer.presentation.view.activity.User.IntroductionActivity value;
        public FocusClickListener setValue(com.garvira.talkeer.presentation.view.activity.User.IntroductionActivity value) {
            this.value = value;
            return value == null ? null : this;
        }
        @Override
        public void onClick(android.view.View arg0) {
            this.value.onFocus(arg0); 
        }
    }
    /**
     * Forwards clicks to OnTimeTable; one instance serves both tipText and timeTableLayout.
     */
    public static final class TimeTableClickListener implements android.view.View.OnClickListener {
        private com.garvira.talkeer.presentation.view.activity.User.IntroductionActivity value;
        public TimeTableClickListener setValue(com.garvira.talkeer.presentation.view.activity.User.IntroductionActivity value) {
            this.value = value;
            return value == null ? null : this;
        }
        @Override
        public void onClick(android.view.View arg0) {
            this.value.OnTimeTable(arg0); 
        }
    }
    /**
     * Forwards clicks on backgroundImage to OnMoreDialog.
     */
    public static final class MoreDialogClickListener implements android.view.View.OnClickListener {
        private com.garvira.talkeer.presentation.view.activity.User.IntroductionActivity value;
        public MoreDialogClickListener setValue(com.garvira.talkeer.presentation.view.activity.User.IntroductionActivity value) {
            this.value = value;
            return value == null ? null : this;
        }
        @Override
        public void onClick(android.view.View arg0) {
            this.value.OnMoreDialog(arg0); 
        }
    }
    /**
     * Forwards clicks on descriptionText to onSendMessage.
     */
    public static final class SendMessageClickListener implements android.view.View.OnClickListener {
        private com.garvira.talkeer.presentation.view.activity.User.IntroductionActivity value;
        public SendMessageClickListener setValue(com.garvira.talkeer.presentation.view.activity.User.IntroductionActivity value) {
            this.value = value;
            return value == null ? null : this;
        }
        @Override
        public void onClick(android.view.View arg0) {
            this.value.onSendMessage(arg0); 
        }
    }
    /**
     * Forwards clicks on addFriendsText to onAddFends, the method name as the activity declares
     * it.
     */
    public static final class AddFriendsClickListener implements android.view.View.OnClickListener {
        private com.garvira.talkeer.presentation.view.activity.User.IntroductionActivity value;
        public AddFriendsClickListener setValue(com.garvira.talkeer.presentation.view.activity.User.IntroductionActivity value) {
            this.value = value;
            return value == null ? null : this;
        }
        @Override
        public void onClick(android.view.View arg0) {
            this.value.onAddFends(arg0); 
        }
    }
    /**
     * Forwards clicks on avatarImage to OnImageView.
     */
    public static final class ImageClickListener implements android.view.View.OnClickListener {
        private com.garvira.talkeer.presentation.view.activity.User.IntroductionActivity value;
        public ImageClickListener setValue(com.garvira.talkeer.presentation.view.activity.User.IntroductionActivity value) {
            this.value = value;
            return value == null ? null : this;
        }
        @Override
        public void onClick(android.view.View arg0) {
            this.value.OnImageView(arg0); 
        }
    }
    /**
     * Forwards clicks on coverImage to OnCover.
     */
    public static final class CoverClickListener implements android.view.View.OnClickListener {
        private com.garvira.talkeer.presentation.view.activity.User.IntroductionActivity value;
        public CoverClickListener setValue(com.garvira.talkeer.presentation.view.activity.User.IntroductionActivity value) {
            this.value = value;
            return value == null ? null : this;
        }
        @Override
        public void onClick(android.view.View arg0) {
            this.value.OnCover(arg0); 
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
