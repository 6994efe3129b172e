/*
 * Binds the match detail layout to a TouristMatchDetailPresenter by turning the presenter's
 * activity into click handlers on the screen's views. The constructor resolves 40 view slots
 * through mapBindings, passes most of them to the base binding, and schedules a first bind.
 * setPresenter and invalidateAll set bits in mDirtyFlags and request a rebind. executeBindings
 * takes and clears those bits under the lock, creates or retargets one reusable listener per
 * action when an activity is available, attaches them, and then runs the included title layout's
 * own bindings.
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
import android.widget.TextView;

import com.garvira.talkeer.presentation.presenter.touristmatch.TouristMatchDetailPresenter;
import com.garvira.talkeer.presentation.view.activity.tourist.match.TouriMatchDetailActivity;
import com.garvira.talkeer.presentation.view.widget.MyListView;

public final class TouriMatchDetailBinding extends MatchBaseBinding {

    /**
     * Declares the one included layout, title_layout, in slot 14 under root slot 0; mapBindings
     * uses it to create the nested TitleLayoutBinding.
     */
    private static final ViewDataBinding.IncludedLayouts includes;
    /**
     * Maps layout ids to array slots 15 through 39 so mapBindings can find those views by id
     * rather than by binding tag.
     */
    private static final SparseIntArray sViewsWithIds;
    private final LinearLayout rootLayout;
    /**
     * Nested binding for the title bar; invalidateAll and hasPendingBindings forward to it, and
     * executeBindings runs it at the end of each pass.
     */
    private final TitleLayoutBinding includedLayout;
    /**
     * Listeners are created lazily on the first bind that has an activity and are reused after
     * that; later binds only update their activity field.
     */
    private StartUserHomeListener startUserHomeListener;
    private ToTopListener toTopListener;
    private PraiseListener praiseListener;
    private ShareListener shareListener;
    private WinnersListener winnersListener;
    private InviteListener inviteListener;
    private ShowListener showListener;
    private TakeListener takeListener;
    private UserHomeListener userHomeListener;
    // bit 0: presenter changed, bit 1: full rebind requested
    private long mDirtyFlags;

    static  {
        // Forty slots: index 0 is the root, 14 is the include, 15 to 39 are the id-mapped views
        // below, and the rest are the remaining bound views.
        includes = new ViewDataBinding.IncludedLayouts(40);
        includes.setIncludes(0, new String[] {"title_layout"}, new int[] {14}, new int[] {com.garvira.talkeer.R.layout.title_layout});
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(com.garvira.talkeer.R.id.dynamin_scrollview, 15);
        sViewsWithIds.put(com.garvira.talkeer.R.id.linear_invite_view, 16);
        sViewsWithIds.put(com.garvira.talkeer.R.id.activity_match_content, 17);
        sViewsWithIds.put(com.garvira.talkeer.R.id.langName, 18);
        sViewsWithIds.put(com.garvira.talkeer.R.id.createTime, 19);
        sViewsWithIds.put(com.garvira.talkeer.R.id.endTime, 20);
        sViewsWithIds.put(com.garvira.talkeer.R.id.imge_11, 21);
        sViewsWithIds.put(com.garvira.talkeer.R.id.imge_22, 22);
        sViewsWithIds.put(com.garvira.talkeer.R.id.imge_33, 23);
        sViewsWithIds.put(com.garvira.talkeer.R.id.imge_44, 24);
        sViewsWithIds.put(com.garvira.talkeer.R.id.imge_55, 25);
        sViewsWithIds.put(com.garvira.talkeer.R.id.imge_66, 26);
        sViewsWithIds.put(com.garvira.talkeer.R.id.imge_77, 27);
        sViewsWithIds.put(com.garvira.talkeer.R.id.imge_88, 28);
        sViewsWithIds.put(com.garvira.talkeer.R.id.imge_99, 29);
        sViewsWithIds.put(com.garvira.talkeer.R.id.imge_100, 30);
        sViewsWithIds.put(com.garvira.talkeer.R.id.dinamic_layout_Like, 31);
        sViewsWithIds.put(com.garvira.talkeer.R.id.praise_countss, 32);
        sViewsWithIds.put(com.garvira.talkeer.R.id.dinmic_layout_pigaiss, 33);
        sViewsWithIds.put(com.garvira.talkeer.R.id.newdynamic_view_layout_view, 34);
        sViewsWithIds.put(com.garvira.talkeer.R.id.tanslations_translationtranslation, 35);
        sViewsWithIds.put(com.garvira.talkeer.R.id.dinmic_layout_comments, 36);
        sViewsWithIds.put(com.garvira.talkeer.R.id.matcht_zj_view, 37);
        sViewsWithIds.put(com.garvira.talkeer.R.id.updateFirst, 38);
        sViewsWithIds.put(com.garvira.talkeer.R.id.match_listview, 39);
    }

    public TouriMatchDetailBinding(DataBindingComponent bindingComponent, View view) {
        // mapBindings walks the view tree once and fills a 40-element array laid out as includes
        // and sViewsWithIds describe; the private constructor then casts each slot.
        this(bindingComponent, view, mapBindings(bindingComponent, view, 40, includes, sViewsWithIds));
    }

    private TouriMatchDetailBinding(DataBindingComponent bindingComponent, View view, Object[] objects) {
        // Slots are cast in the order of the base constructor's parameters, not in index order. A
        // slot whose view type differs from its cast throws ClassCastException at inflation.
        super(bindingComponent, view, (TextView)objects[13], (LinearLayout)objects[12], (TextView)objects[17], (ImageView)objects[3], (Button)objects[8], (TextView)objects[19], (LinearLayout)objects[31], (Button)objects[6], (TextView)objects[36], (TextView)objects[33], (ScrollView)objects[15], (TextView)objects[20], (ImageView)objects[30], (ImageView)objects[21], (ImageView)objects[22], (ImageView)objects[23], (ImageView)objects[24], (ImageView)objects[25], (ImageView)objects[26], (ImageView)objects[27], (ImageView)objects[28], (ImageView)objects[29], (TextView)objects[18], (LinearLayout)objects[5], (LinearLayout)objects[16], (TextView)objects[11], (MyListView)objects[39], (LinearLayout)objects[9], (View)objects[37], (LinearLayout)objects[7], (View)objects[34], (TextView)objects[4], (TextView)objects[32], (TextView)objects[35], (ImageView)objects[1], (TextView)objects[2], (TextView)objects[38], (TextView)objects[10]);
        // invalidateAll below immediately replaces this all-bits value, leaving only the
        // full-rebind bit.
        this.mDirtyFlags = -1L;
        // Clearing the tags removes the markers mapBindings used to find these views, so the tags
        // no longer hold binding data.
        this.statusText.setTag((Object)null);
        this.addInvite.setTag((Object)null);
        this.practiceAvatarImage.setTag((Object)null);
        this.authenticationStatus.setTag((Object)null);
        this.cityName.setTag((Object)null);
        this.winnersLayout.setTag((Object)null);
        this.showButton.setTag((Object)null);
        this.ongoingLayout.setTag((Object)null);
        this.includedLayout = (TitleLayoutBinding)objects[14];
        // Links the title bar binding to this one as its container; executeBindings later runs it
        // through executeBindingsOn.
        this.setContainedBinding(this.includedLayout);
        this.rootLayout = (LinearLayout)objects[0];
        this.rootLayout.setTag((Object)null);
        this.title.setTag((Object)null);
        this.titleText36.setTag((Object)null);
        this.avatarImage.setTag((Object)null);
        this.nicknameText.setTag((Object)null);
        this.participationText.setTag((Object)null);
        // Stores this binding on the root view so it can be looked up from that view later.
        this.setRootTag(view);
        // Schedules the first bind. With no presenter set yet, that pass sets each click listener
        // to null.
        this.invalidateAll();
    }

    @Override
    public final void invalidateAll() {
        synchronized (this)  {
            // This assigns rather than ORs. Bit 1 alone already passes the mask-3 test in
            // executeBindings, so dropping a pending bit 0 loses nothing.
            this.mDirtyFlags = 2L;
        }
        // The title bar is invalidated as well, so a full rebind also refreshes it.
        this.includedLayout.invalidateAll();
        this.requestRebind();
    }

    @Override
    public final boolean hasPendingBindings() {
        synchronized (this)  {
            // Own flags are read under the same lock the setters use. The nested binding is asked
            // separately, outside the lock.
            if (this.mDirtyFlags != 0L) {
                return true;
            }
        }
        if (this.includedLayout.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public final void setPresenter(TouristMatchDetailPresenter Presenter) {
        // The presenter is stored before the dirty bit is set under the lock, so the pass that
        // sees bit 0 also sees the new presenter.
        this.presenter = Presenter;
        synchronized (this)  {
            // Example: flags of 0 become 1, then 1 & 3 = 1 in executeBindings, so the listeners
            // are retargeted to the new presenter's activity.
            this.mDirtyFlags |= 1L;
        }
        this.notifyPropertyChanged(45);
        super.requestRebind();
    }

    @Override
    public final void executeBindings() {
        long dirtyFlags;
        synchronized (this)  {
            // Snapshot and reset happen under the lock, so a setter that runs during this pass
            // marks a fresh dirty bit and triggers another pass instead of being lost.
            dirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0L;
        }
        TouriMatchDetailActivity activity = null;
        TouristMatchDetailPresenter Presenter = this.presenter;
        StartUserHomeListener startUserHomeClick = null;
        ToTopListener toTopClick = null;
        PraiseListener praiseClick = null;
        ShareListener shareClick = null;
        WinnersListener winnersClick = null;
        InviteListener inviteClick = null;
        ShowListener showClick = null;
        TakeListener takeClick = null;
        UserHomeListener userHomeClick = null;
        // Either bit, presenter changed or full rebind, triggers the listener update. Example:
        // flags of 2 give 2 & 3 = 2, which is nonzero.
        long l2 = dirtyFlags & 3L;
        if (l2 != 0L) {
            // A null presenter, or a presenter whose activity is null, leaves every click local
            // null, so the views below lose their listeners.
            if (Presenter != null) {
                activity = Presenter.activity;
            }
            if (activity != null) {
                // Each listener is built once and then only retargeted, so repeated binds allocate
                // nothing and the views keep the same listener objects.
                if (this.startUserHomeListener == null) {
                    this.startUserHomeListener = new StartUserHomeListener();
                }
                this.startUserHomeListener.activity = activity;
                if (this.toTopListener == null) {
                    this.toTopListener = new ToTopListener();
                }
                this.toTopListener.activity = activity;
                if (this.praiseListener == null) {
                    this.praiseListener = new PraiseListener();
                }
                this.praiseListener.activity = activity;
                if (this.shareListener == null) {
                    this.shareListener = new ShareListener();
                }
                this.shareListener.activity = activity;
                if (this.winnersListener == null) {
                    this.winnersListener = new WinnersListener();
                }
                this.winnersListener.activity = activity;
                if (this.inviteListener == null) {
                    this.inviteListener = new InviteListener();
                }
                this.inviteListener.activity = activity;
                if (this.showListener == null) {
                    this.showListener = new ShowListener();
                }
                this.showListener.activity = activity;
                if (this.takeListener == null) {
                    this.takeListener = new TakeListener();
                }
                this.takeListener.activity = activity;
                if (this.userHomeListener == null) {
                    this.userHomeListener = new UserHomeListener();
                }
                this.userHomeListener.activity = activity;
                startUserHomeClick = this.startUserHomeListener;
                toTopClick = this.toTopListener;
                praiseClick = this.praiseListener;
                shareClick = this.shareListener;
                winnersClick = this.winnersListener;
                inviteClick = this.inviteListener;
                showClick = this.showListener;
                takeClick = this.takeListener;
                userHomeClick = this.userHomeListener;
            }
        }
        if (l2 != 0L) {
            // shareClick serves both authenticationStatus and title, and userHomeClick serves
            // titleText36, avatarImage and nicknameText, so each of those groups reaches the same
            // activity method.
            this.statusText.setOnClickListener(takeClick);
            this.addInvite.setOnClickListener(toTopClick);
            this.practiceAvatarImage.setOnClickListener(startUserHomeClick);
            this.authenticationStatus.setOnClickListener(shareClick);
            this.cityName.setOnClickListener(praiseClick);
            this.winnersLayout.setOnClickListener(winnersClick);
            this.showButton.setOnClickListener(showClick);
            this.title.setOnClickListener(shareClick);
            this.titleText36.setOnClickListener(userHomeClick);
            this.avatarImage.setOnClickListener(userHomeClick);
            this.nicknameText.setOnClickListener(userHomeClick);
            this.participationText.setOnClickListener(inviteClick);
        }
        // Runs the title bar's pending bindings on every pass, even when l2 is zero, because it
        // tracks its own dirty state.
        executeBindingsOn(this.includedLayout);
    }

    /**
     * Calls OnUserHome on the activity. The activity is assigned in executeBindings before the
     * listener is attached, so it is non-null whenever this binding has the listener on a view.
     */
    public static final class UserHomeListener implements View.OnClickListener {
        TouriMatchDetailActivity activity;

        public final void onClick(View view) {
            this.activity.OnUserHome(view);
        }
    }

    /**
     * Follows the same forwarding pattern as the other listener classes; statusText uses this one
     * to reach OnTake.
     */
    public static final class TakeListener implements View.OnClickListener {
        TouriMatchDetailActivity activity;

        public final void onClick(View view) {
            this.activity.OnTake(view);
        }
    }

    public static final class ShowListener implements View.OnClickListener {
        TouriMatchDetailActivity activity;

        public final void onClick(View view) {
            this.activity.OnShow(view);
        }
    }

    public static final class InviteListener implements View.OnClickListener {
        TouriMatchDetailActivity activity;

        public final void onClick(View view) {
            this.activity.OnInvite(view);
        }
    }

    public static final class WinnersListener implements View.OnClickListener {
        TouriMatchDetailActivity activity;

        public final void onClick(View view) {
            this.activity.OnWinners(view);
        }
    }

    /**
     * Attached to both authenticationStatus and title, so a click on either view calls OnShare.
     */
    public static final class ShareListener implements View.OnClickListener {
        TouriMatchDetailActivity activity;

        public final void onClick(View view) {
            this.activity.OnShare(view);
        }
    }

    public static final class PraiseListener implements View.OnClickListener {
        TouriMatchDetailActivity activity;

        public final void onClick(View view) {
            this.activity.OnPraise(view);
        }
    }

    /**
     * Attached to addInvite, so tapping that view calls OnTotop.
     */
    public static final class ToTopListener implements View.OnClickListener {
        TouriMatchDetailActivity activity;

        public final void onClick(View view) {
            this.activity.OnTotop(view);
        }
    }

    /**
     * Attached only to practiceAvatarImage, unlike UserHomeListener, which serves three views.
     */
    public static final class StartUserHomeListener implements View.OnClickListener {
        TouriMatchDetailActivity activity;

        public final void onClick(View view) {
            this.activity.OnStartUserHome(view);
        }
    }

}
