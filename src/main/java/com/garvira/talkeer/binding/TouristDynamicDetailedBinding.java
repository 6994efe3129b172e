/*
 * Binds the detail screen of a dynamic post to its activity, with every clickable view forwarding
 * clicks to one method of the TouristDynamicDetailedActivity held by the current
 * DynamicCommentPresenter. The constructor resolves 41 view slots in one mapBindings pass, hands
 * most of them to the MatchFormBinding superclass, and starts with a full invalidation.
 * setViewModel marks the model bit and schedules a rebind. executeBindings then snapshots and
 * clears the flags under the object lock, points ten cached listener objects at the current
 * activity, attaches them to the views, and finally rebinds the included title layout.
 */
package com.garvira.talkeer.binding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.SeekBar;
import android.widget.TextView;

import com.garvira.framework.ui.widget.MyEditText;
import com.garvira.talkeer.R;
import com.garvira.talkeer.presentation.tourist.interaction.DynamicCommentPresenter;
import com.garvira.talkeer.presentation.view.activity.tourist.TouristDynamicDetailedActivity;
import com.garvira.talkeer.presentation.view.widget.MyListView;

public final class TouristDynamicDetailedBinding extends MatchFormBinding{


    /**
     * Slot 0, the root layout, includes title_layout into slot 19; slots 20 to 40 are found by
     * view ID, and slots 0 to 18 hold the remaining views.
     */
    private static final ViewDataBinding.IncludedLayouts includes = new ViewDataBinding.IncludedLayouts(41);
    private static final SparseIntArray viewsWithIds;
    static{
        includes.setIncludes(0, new String[]{"title_layout"}, new int[]{19},
                new int[]{R.layout.title_layout});
        viewsWithIds = new SparseIntArray();
        viewsWithIds.put(R.id.dynamic_detaileds, 20);
        viewsWithIds.put(R.id.dynamic_edit_text, 21);
        viewsWithIds.put(R.id.activity_tpis, 22);
        viewsWithIds.put(R.id.dynamin_scrollview, 23);
        viewsWithIds.put(R.id.linear_layout_title_v, 24);
        viewsWithIds.put(R.id.dynamic_detailed_time, 25);
        viewsWithIds.put(R.id.dynamic_text, 26);
        viewsWithIds.put(R.id.dynamic_detalied_two, 27);
        viewsWithIds.put(R.id.relayoutvie_layout, 28);
        viewsWithIds.put(R.id.dinamic_item_seekbar, 29);
        viewsWithIds.put(R.id.dinamic_layout_voidov, 30);
        viewsWithIds.put(R.id.huati_icon_img, 31);
        viewsWithIds.put(R.id.hataboutthis, 32);
        viewsWithIds.put(R.id.translationss_qa, 33);
        viewsWithIds.put(R.id.dynamic_detalied_three, 34);
        viewsWithIds.put(R.id.linaer_layouts, 35);
        viewsWithIds.put(R.id.dynamic_linear_ivew_pl, 36);
        viewsWithIds.put(R.id.dynamic_detailed_sharecount, 37);
        viewsWithIds.put(R.id.dynamic_detaile_comments, 38);
        viewsWithIds.put(R.id.commentCount, 39);
        viewsWithIds.put(R.id.dynamic_mylist_view, 40);
    }
    /**
     * Each listener object is created on the first rebind that finds an activity and is then
     * reused, with only its activity field replaced on later rebinds.
     */
    private ImageDownListener imageDownListener;
    private DeleteListener deleteListener;
    private PraiseListener praiseListener;
    private ImageViewListener imageViewListener;
    private MoreListener moreListener;
    private PopListener popListener;
    private ShareListener shareListener;
    private UserCenterListener userCenterListener;
    private PayListener payListener;
    private SubmitListener submitListener;
    // bit 0: model changed, bit 1: everything invalidated
    private long mDirtyFlags = -1L;
    private final TitleLayoutBinding titleLayout;
    private final TextView praiseLabel;
    private final LinearLayout shareLayout;
    private final Button shareButton;
    /**
     * Public entry point: mapBindings walks the inflated tree once and fills an array of 41 slots,
     * which the private constructor then distributes.
     */
    public TouristDynamicDetailedBinding(DataBindingComponent component, View v){
        this(component,v,
                mapBindings(component, v, 41,includes,viewsWithIds));
    }
    private TouristDynamicDetailedBinding(DataBindingComponent component, View v, Object[]bindings){
        super(component, v, (ImageView)bindings[2],(TextView)bindings[22],(TextView)bindings[39],(SeekBar)bindings[29],(TextView)bindings[30],
                (Button)bindings[13],(Button)bindings[4],(Button)bindings[38],(LinearLayout)bindings[0],(TextView)bindings[18],
                (TextView)bindings[37],(TextView)bindings[25],(LinearLayout)bindings[20],(LinearLayout)bindings[34],
                (LinearLayout)bindings[27],(MyEditText)bindings[21],(ImageView)bindings[7],(LinearLayout)bindings[36],
                (MyListView)bindings[40],(Button)bindings[1],(TextView)bindings[26],(ScrollView)bindings[23],(TextView)bindings[3],
                (TextView)bindings[32],(ImageView)bindings[31],(LinearLayout)bindings[6],(ImageView)bindings[12],(ImageView)bindings[11],
                (ImageView)bindings[8],(ImageView)bindings[10],(ImageView)bindings[9],(TextView)bindings[15],(LinearLayout)bindings[35],
                (LinearLayout)bindings[24],(ImageView)bindings[5],(LinearLayout)bindings[28],(TextView)bindings[33]);
        // Tags on these views are cleared once mapBindings has located them.
        avatarImage.setTag(null);
        firstButton.setTag(null);
        secondButton.setTag(null);
        buttonRow.setTag(null);
        labelText.setTag(null);
        clearImage.setTag(null);
        submitButton.setTag(null);
        footerText.setTag(null);
        iconRow.setTag(null);
        iconTwo.setTag(null);
        iconThree.setTag(null);
        iconFour.setTag(null);
        iconFive.setTag(null);
        iconSix.setTag(null);
        timeText.setTag(null);
        titleLayout = (TitleLayoutBinding)bindings[19];
        // Registers the title layout as a child of this binding; it is still invalidated and
        // rebound explicitly through invalidateAll and executeBindingsOn.
        setContainedBinding(titleLayout);
        praiseLabel = (TextView)bindings[14];
        praiseLabel.setTag(null);
        shareLayout = (LinearLayout)bindings[16];
        shareLayout.setTag(null);
        shareButton = (Button)bindings[17];
        shareButton.setTag(null);
        lastIcon.setTag(null);
        setRootTag(v);
        // Flags become 2, so the first executeBindings runs the listener pass even before any
        // model is set; with no model every listener is attached as null.
        invalidateAll();
    }

    @Override
    public void invalidateAll(){
        synchronized (this){
            // Assignment drops a pending model bit, but bit 1 alone already satisfies the 3 mask
            // in executeBindings, so the full listener pass still runs.
            this.mDirtyFlags = 2;
        }
        // The included title layout is invalidated too, so its own views are rebound on the next
        // pass.
        this.titleLayout.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings(){
        synchronized (this) {
            // Pending while either dirty bit is set or the included title layout still has work.
            if(this.mDirtyFlags != 0){
                return true;
            }
        }
        if(this.titleLayout.hasPendingBindings()){
            return true;
        }
        return false;
    }

    @Override
    public void setViewModel(DynamicCommentPresenter model){
        this.viewModel = model;
        synchronized (this){
            // OR keeps a pending full invalidation: flags 2 become 3, and executeBindings still
            // takes the listener branch because 3 & 3 is nonzero.
            mDirtyFlags |= 1;
        }
        // Observers are told of the property change before the rebind is scheduled; the new model
        // takes effect only when executeBindings next runs.
        notifyPropertyChanged(9);
        super.requestRebind();
    }

    @Override
    public void executeBindings(){
        long dirtyFlags;
        // Copying and zeroing the flags in one locked step means a setViewModel arriving during
        // this pass sets a fresh bit and schedules another pass.
        synchronized (this){
            dirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0;
        }
        DynamicCommentPresenter model = this.viewModel;
        // Every listener local starts null and stays null unless an activity is found, so a
        // missing model or activity detaches all click handlers below.
        ImageDownListener activityImageDownListener = null;
        DeleteListener activityDeleteListener = null;
        PraiseListener activityPraiseListener = null;
        ImageViewListener activityImageViewListener = null;
        MoreListener activityMoreListener = null;
        PopListener activityPopListener = null;
        ShareListener activityShareListener = null;
        UserCenterListener activityUserCenterListener = null;
        PayListener activityPayListener = null;
        SubmitListener activitySubmitListener = null;
        // Bit 0 (model set) or bit 1 (full invalidation) rebuilds the listener set: flags 1 give 1
        // & 3 = 1 and take this branch, while flags 0 skip straight to the title layout.
        if((dirtyFlags & 3) != 0){
            // The activity comes from the presenter's activity field; a null presenter and a null
            // activity are handled alike.
            TouristDynamicDetailedActivity activity = model != null ? model.activity : null;
            if(activity != null){
                if(imageDownListener == null){
                    imageDownListener = new ImageDownListener();
                }
                // The cached listener is re-pointed at the current activity, so clicks after this
                // pass reach that activity.
                imageDownListener.activity = activity;
                activityImageDownListener = imageDownListener;
                if(deleteListener == null){
                    deleteListener = new DeleteListener();
                }
                deleteListener.activity = activity;
                activityDeleteListener = deleteListener;
                if(praiseListener == null){
                    praiseListener = new PraiseListener();
                }
                praiseListener.activity = activity;
                activityPraiseListener = praiseListener;
                if(imageViewListener == null){
                    imageViewListener = new ImageViewListener();
                }
                imageViewListener.activity = activity;
                activityImageViewListener = imageViewListener;
                if(moreListener == null){
                    moreListener = new MoreListener();
                }
                moreListener.activity = activity;
                activityMoreListener = moreListener;
                if(popListener == null){
                    popListener = new PopListener();
                }
                popListener.activity = activity;
                activityPopListener = popListener;
                if(shareListener == null){
                    shareListener = new ShareListener();
                }
                shareListener.activity = activity;
                activityShareListener = shareListener;
                if(userCenterListener == null){
                    userCenterListener = new UserCenterListener();
                }
                userCenterListener.activity = activity;
                activityUserCenterListener = userCenterListener;
                if(payListener == null){
                    payListener = new PayListener();
                }
                payListener.activity = activity;
                activityPayListener = payListener;
                if(submitListener == null){
                    submitListener = new SubmitListener();
                }
                submitListener.activity = activity;
                activitySubmitListener = submitListener;
            }
        }
        // Runs under the same condition as the block above, so the views receive either all ten
        // fresh listeners or, with no activity, null for each.
        if((dirtyFlags & 3) != 0){
            avatarImage.setOnClickListener(activityImageViewListener);
            firstButton.setOnClickListener(activityPraiseListener);
            secondButton.setOnClickListener(activityDeleteListener);
            labelText.setOnClickListener(activityMoreListener);
            // clearImage and the five image views share one listener. onClick receives the
            // clicked view, so the activity can tell them apart.
            clearImage.setOnClickListener(activityImageDownListener);
            submitButton.setOnClickListener(activitySubmitListener);
            footerText.setOnClickListener(activityUserCenterListener);
            iconRow.setOnClickListener(activityPopListener);
            iconTwo.setOnClickListener(activityImageDownListener);
            iconThree.setOnClickListener(activityImageDownListener);
            iconFour.setOnClickListener(activityImageDownListener);
            iconFive.setOnClickListener(activityImageDownListener);
            iconSix.setOnClickListener(activityImageDownListener);
            // firstButton, timeText and praiseLabel all route to onPraise. shareLayout and
            // shareButton both route to onShares.
            timeText.setOnClickListener(activityPraiseListener);
            praiseLabel.setOnClickListener(activityPraiseListener);
            shareLayout.setOnClickListener(activityShareListener);
            shareButton.setOnClickListener(activityShareListener);
            lastIcon.setOnClickListener(activityPayListener);
        }
        // The included title layout is rebound on every pass, even when no flag of this binding
        // was set.
        executeBindingsOn(titleLayout);
    }

    /**
     * Attached only to submitButton; its activity field is assigned in executeBindings before the
     * listener reaches any view, so a click always finds it set.
     */
    public static final class SubmitListener implements View.OnClickListener{
        TouristDynamicDetailedActivity activity;

        @Override
        public void onClick(View v) {
            activity.Submit(v);
        }
    }

    /**
     * Attached only to lastIcon, the last view wired in executeBindings.
     */
    public static final class PayListener implements View.OnClickListener{
        TouristDynamicDetailedActivity activity;

        @Override
        public void onClick(View v) {
            activity.OnPay(v);
        }
    }

    /**
     * Attached only to footerText.
     */
    public static final class UserCenterListener implements View.OnClickListener{
        TouristDynamicDetailedActivity activity;

        @Override
        public void onClick(View v) {
            activity.OnUsercenter(v);
        }
    }

    public static final class ShareListener implements View.OnClickListener{
        TouristDynamicDetailedActivity activity;

        @Override
        public void onClick(View v) {
            activity.onShares(v);
        }
    }

    /**
     * Attached only to iconRow, while the other icon views use ImageDownListener.
     */
    public static final class PopListener implements View.OnClickListener{
        TouristDynamicDetailedActivity activity;

        @Override
        public void onClick(View v) {
            activity.OnPop(v);
        }
    }

    /**
     * Attached only to labelText; TouristHomeListBinding and UserHomeBinding define their own
     * classes of the same name bound to other activities.
     */
    public static final class MoreListener implements View.OnClickListener{
        TouristDynamicDetailedActivity activity;

        @Override
        public void onClick(View v) {
            activity.onMore(v);
        }
    }

    /**
     * Attached only to avatarImage.
     */
    public static final class ImageViewListener implements View.OnClickListener{
        TouristDynamicDetailedActivity activity;

        @Override
        public void onClick(View v) {
            activity.OnImageView(v);
        }
    }

    public static final class PraiseListener implements View.OnClickListener{
        TouristDynamicDetailedActivity activity;

        @Override
        public void onClick(View v) {
            activity.onPraise(v);
        }
    }

    /**
     * Attached only to secondButton.
     */
    public static final class DeleteListener implements View.OnClickListener{
        TouristDynamicDetailedActivity activity;

        @Override
        public void onClick(View v) {
            activity.OnDelete(v);
        }
    }

    public static final class ImageDownListener implements View.OnClickListener{
        TouristDynamicDetailedActivity activity;

        @Override
        public void onClick(View v) {
            activity.ImageDown(v);
        }
    }
}
