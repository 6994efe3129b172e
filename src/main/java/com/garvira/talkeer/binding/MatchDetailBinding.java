/*
 * Binds the match detail layout (47 view slots plus an included title_layout) to a
 * ReadAloudDetailPresenter, routing clicks on thirteen views to ten handlers on the presenter's
 * MatchDetailActivity. Construction maps the slots, clears the binding tags on the clickable views
 * and calls invalidateAll; setViewModel raises the view-model flag. executeBindings takes and
 * clears the flags under a lock. When either masked bit is set, it creates each listener once,
 * points it at the activity and attaches it. When the presenter or activity is null, all thirteen
 * views lose their listeners. The included title is invalidated, checked and executed alongside.
 */
package com.garvira.talkeer.binding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.garvira.talkeer.R;
import com.garvira.talkeer.presentation.d.a.match.ReadAloudDetailPresenter;
import com.garvira.talkeer.presentation.view.activity.match.MatchDetailActivity;
import com.garvira.talkeer.presentation.view.widget.MyListView;
import com.garvira.talkeer.presentation.view.widget.MyScrollView;

public final class MatchDetailBinding extends ProfileBinding {

  private static final ViewDataBinding.IncludedLayouts sIncludes;
  private static final SparseIntArray sViewsWithIds;

  /**
   * The ten listener fields each hold one lazily created instance that is reused across rebinds;
   * only its activity reference changes.
   */
  private StartUserHomeClickListener startUserHomeListener;
  private ToTopClickListener toTopListener;
  private PraiseClickListener praiseListener;
  private MoreCommandClickListener moreCommandListener;
  /**
   * The root RelativeLayout from slot 0. It is kept here rather than passed to the superclass.
   */
  private final RelativeLayout mboundView0;
  private ShareClickListener shareListener;
  private WinnersClickListener winnersListener;
  private InviteClickListener inviteListener;
  private ShowClickListener showListener;
  private TakeClickListener takeListener;
  private UserHomeClickListener userHomeListener;
  // 0x2: view model changed, 0x4: full rebind requested
  private long mDirtyFlags = -1L;

  static {
    // Forty-seven slots: 0 is the root, 1 to 14 are views with no entry in the id table, 15 is the
    // included title_layout, and 16 to 46 come from the id table.
    sIncludes = new ViewDataBinding.IncludedLayouts(47);
    sIncludes.setIncludes(
        0,
        new String[] {"title_layout"},
        new int[] {15},
        new int[] {R.layout.title_layout});
    // Each entry maps a view id in the layout to its slot. mapBindings fills those slots with the
    // matching views.
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(R.id.dynamin_scrollview, 16);
    sViewsWithIds.put(R.id.linear_invite_view, 17);
    sViewsWithIds.put(R.id.imge_11, 18);
    sViewsWithIds.put(R.id.imge_22, 19);
    sViewsWithIds.put(R.id.imge_33, 20);
    sViewsWithIds.put(R.id.imge_44, 21);
    sViewsWithIds.put(R.id.imge_55, 22);
    sViewsWithIds.put(R.id.imge_66, 23);
    sViewsWithIds.put(R.id.imge_77, 24);
    sViewsWithIds.put(R.id.imge_88, 25);
    sViewsWithIds.put(R.id.imge_99, 26);
    sViewsWithIds.put(R.id.imge_100, 27);
    sViewsWithIds.put(R.id.layout_winner_view, 28);
    sViewsWithIds.put(R.id.activity_match_content, 29);
    sViewsWithIds.put(R.id.langName, 30);
    sViewsWithIds.put(R.id.createTime, 31);
    sViewsWithIds.put(R.id.endTime, 32);
    sViewsWithIds.put(R.id.dinamic_layout_Like, 33);
    sViewsWithIds.put(R.id.praise_countss, 34);
    sViewsWithIds.put(R.id.dinmic_layout_pigaiss, 35);
    sViewsWithIds.put(R.id.newdynamic_view_layout_view, 36);
    sViewsWithIds.put(R.id.tanslations_translationtranslation, 37);
    sViewsWithIds.put(R.id.dinmic_layout_comments, 38);
    sViewsWithIds.put(R.id.matcht_zj_view, 39);
    sViewsWithIds.put(R.id.updateFirst, 40);
    sViewsWithIds.put(R.id.match_listview, 41);
    sViewsWithIds.put(R.id.Noentryrecording, 42);
    sViewsWithIds.put(R.id.MatchDeltailView, 43);
    sViewsWithIds.put(R.id.SuggestedPostsssss, 44);
    sViewsWithIds.put(R.id.match_more_list, 45);
    sViewsWithIds.put(R.id.mant_essay_item_text_head, 46);
  }

  public MatchDetailBinding(DataBindingComponent bindingComponent, View root) {
    // mapBindings walks the root view once and returns the 47-slot array that the private
    // constructor reads.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 47, sIncludes, sViewsWithIds));
  }
  private MatchDetailBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // The slots are passed in the superclass parameter order, not in slot order. Moving an
    // argument would hand the wrong view to a named field.
    super(bindingComponent, root
        ,(TextView) bindings[14]
        ,(View) bindings[43]
        ,(TextView) bindings[42]
        ,(TextView) bindings[44]
        ,(LinearLayout) bindings[12]
        ,(TextView) bindings[29]
        ,(ImageView) bindings[4]
        ,(Button) bindings[8]
        ,(TextView) bindings[31]
        ,(LinearLayout) bindings[33]
        ,(Button) bindings[6]
        ,(TextView) bindings[38]
        ,(TextView) bindings[35]
        ,(MyScrollView) bindings[16]
        ,(TextView) bindings[32]
        ,(ImageView) bindings[27]
        ,(ImageView) bindings[18]
        ,(ImageView) bindings[19]
        ,(ImageView) bindings[20]
        ,(ImageView) bindings[21]
        ,(ImageView) bindings[22]
        ,(ImageView) bindings[23]
        ,(ImageView) bindings[24]
        ,(ImageView) bindings[25]
        ,(ImageView) bindings[26]
        ,(TextView) bindings[30]
        ,(View) bindings[28]
        ,(LinearLayout) bindings[3]
        ,(LinearLayout) bindings[17]
        ,(TextView) bindings[11]
        ,(TitleLayoutBinding) bindings[15]
        ,(TextView) bindings[46]
        ,(TextView) bindings[13]
        ,(MyListView) bindings[41]
        ,(MyListView) bindings[45]
        ,(LinearLayout) bindings[9]
        ,(View) bindings[39]
        ,(LinearLayout) bindings[7]
        ,(View) bindings[36]
        ,(TextView) bindings[5]
        ,(TextView) bindings[34]
        ,(TextView) bindings[37]
        ,(ImageView) bindings[1]
        ,(TextView) bindings[2]
        ,(TextView) bindings[40]
        ,(TextView) bindings[10]
        );
    // Each view that receives a click listener below has its binding tag cleared.
    this.titleText.setTag(null);
    this.headerLayout.setTag(null);
    this.avatarImage.setTag(null);
    this.actionButton1.setTag(null);
    this.actionButton2.setTag(null);
    this.leftLayout.setTag(null);
    this.detailText.setTag(null);
    this.noteText.setTag(null);
    this.listContainer.setTag(null);
    this.mboundView0 = (RelativeLayout) bindings[0];
    this.mboundView0.setTag(null);
    this.footerLayout.setTag(null);
    this.totalText.setTag(null);
    this.photoImage.setTag(null);
    this.timeText.setTag(null);
    this.reportText.setTag(null);
    setRootTag(root);
    // A full rebind is queued, so the first executeBindings sets all thirteen listeners, or clears
    // them if no view model has been set yet.
    invalidateAll();
  }

  @Override
  public final void invalidateAll() {
    synchronized(this) {
        // Overwrites the flags with 0x4, which still passes the 0x6 mask in executeBindings.
        mDirtyFlags = 0x4L;
    }
    // The title include is invalidated too, so it rebinds on the same pass.
    includedTitle.invalidateAll();
    requestRebind();
  }

  @Override
  public final boolean hasPendingBindings() {
    synchronized(this) {
        // Either a set flag here or pending work in the included title counts as pending.
        if (mDirtyFlags != 0) {
            return true;
        }
    }
    if (includedTitle.hasPendingBindings()) {
        return true;
    }
    return false;
  }

  @Override
  public final void setViewModel(ReadAloudDetailPresenter viewModel) {
    // mViewModel is the superclass field that executeBindings reads back.
    this.mViewModel = viewModel;
    synchronized(this) {
        mDirtyFlags |= 0x2L;
    }
    // Observers of the view-model property are notified before the rebind is queued.
    notifyPropertyChanged(45);
    super.requestRebind();
  }

  @Override
  public final void executeBindings() {
    long dirtyFlags;
    synchronized(this) {
        // Reading and zeroing the flags in one locked step means a setViewModel during the bind
        // raises a new flag and queues a new rebind instead of being dropped.
        dirtyFlags = mDirtyFlags;
        mDirtyFlags = 0;
    }
    ReadAloudDetailPresenter viewModel = mViewModel;
    // Example: after construction the flags are 0x4, and after setViewModel they are 0x6. Both 0x4
    // & 0x6 and 0x6 & 0x6 are nonzero, so the listeners are rewired in either case.
    long changed = dirtyFlags & 0x6L;
    // All ten start null. If this block finds no activity, every one of the thirteen views is set
    // to a null listener below.
    StartUserHomeClickListener startUserHome = null;
    ToTopClickListener toTop = null;
    PraiseClickListener praise = null;
    MoreCommandClickListener moreCommand = null;
    ShareClickListener share = null;
    WinnersClickListener winners = null;
    InviteClickListener invite = null;
    ShowClickListener show = null;
    TakeClickListener take = null;
    UserHomeClickListener userHome = null;

    if (changed != 0) {
        MatchDetailActivity activity = null;
        if (viewModel != null) {
            // The activity is the only value read from the presenter; all ten listeners target it.
            activity = viewModel.matchDetailActivity;
        }
        if (activity != null) {
            // Create-once-then-reuse, with only the activity reassigned. The same pattern repeats
            // for each of the nine listeners that follow.
            if (startUserHomeListener == null) {
                startUserHomeListener = new StartUserHomeClickListener();
            }
            startUserHome = startUserHomeListener;
            startUserHome.activity = activity;
            if (activity == null) {
                startUserHome = null;
            }
            if (toTopListener == null) {
                toTopListener = new ToTopClickListener();
            }
            toTop = toTopListener;
            toTop.activity = activity;
            if (activity == null) {
                toTop = null;
            }
            if (praiseListener == null) {
                praiseListener = new PraiseClickListener();
            }
            praise = praiseListener;
            praise.activity = activity;
            if (activity == null) {
                praise = null;
            }
            if (moreCommandListener == null) {
                moreCommandListener = new MoreCommandClickListener();
            }
            moreCommand = moreCommandListener;
            moreCommand.activity = activity;
            if (activity == null) {
                moreCommand = null;
            }
            if (shareListener == null) {
                shareListener = new ShareClickListener();
            }
            share = shareListener;
            share.activity = activity;
            if (activity == null) {
                share = null;
            }
            if (winnersListener == null) {
                winnersListener = new WinnersClickListener();
            }
            winners = winnersListener;
            winners.activity = activity;
            if (activity == null) {
                winners = null;
            }
            if (inviteListener == null) {
                inviteListener = new InviteClickListener();
            }
            invite = inviteListener;
            invite.activity = activity;
            if (activity == null) {
                invite = null;
            }
            if (showListener == null) {
                showListener = new ShowClickListener();
            }
            show = showListener;
            show.activity = activity;
            if (activity == null) {
                show = null;
            }
            if (takeListener == null) {
                takeListener = new TakeClickListener();
            }
            take = takeListener;
            take.activity = activity;
            if (activity == null) {
                take = null;
            }
            if (userHomeListener == null) {
                userHomeListener = new UserHomeClickListener();
            }
            userHome = userHomeListener;
            userHome.activity = activity;
            if (activity == null) {
                userHome = null;
            }
        }
    }
    // Some views share a listener. actionButton1 and footerLayout both go to OnShare. totalText,
    // photoImage and timeText all go to OnUserHome.
    if (changed != 0) {
        // The other views have one handler each: titleText goes to OnTake, headerLayout to
        // OnTotop, avatarImage to OnStartUserHome, actionButton2 to OnPraise, leftLayout to
        // OnWinners, detailText to OnShow, noteText to OnMoreCommmd and reportText to OnInvite.
        this.titleText.setOnClickListener(take);
        this.headerLayout.setOnClickListener(toTop);
        this.avatarImage.setOnClickListener(startUserHome);
        this.actionButton1.setOnClickListener(share);
        this.actionButton2.setOnClickListener(praise);
        this.leftLayout.setOnClickListener(winners);
        this.detailText.setOnClickListener(show);
        this.noteText.setOnClickListener(moreCommand);
        this.footerLayout.setOnClickListener(share);
        this.totalText.setOnClickListener(userHome);
        this.photoImage.setOnClickListener(userHome);
        this.timeText.setOnClickListener(userHome);
        this.reportText.setOnClickListener(invite);
    }
    // The included title binding runs its pending work after this binding's listeners are set.
    executeBindingsOn(includedTitle);
  }

  /**
   * Attached to avatarImage. Its activity is assigned in executeBindings before the listener is
   * attached to any view.
   */
  public static final class StartUserHomeClickListener implements View.OnClickListener{
    MatchDetailActivity activity;

    @Override
    public final void onClick(View view) {
      this.activity.OnStartUserHome(view);
    }
  }
  /**
   * Attached to actionButton2.
   */
  public static final class PraiseClickListener implements View.OnClickListener{
    MatchDetailActivity activity;

    @Override
    public final void onClick(View view) {
      this.activity.OnPraise(view);
    }
  }
  /**
   * Attached to leftLayout.
   */
  public static final class WinnersClickListener implements View.OnClickListener{
    MatchDetailActivity activity;

    @Override
    public final void onClick(View view) {
      this.activity.OnWinners(view);
    }
  }
  /**
   * The one instance is shared by actionButton1 and footerLayout.
   */
  public static final class ShareClickListener implements View.OnClickListener{
    MatchDetailActivity activity;

    @Override
    public final void onClick(View view) {
      this.activity.OnShare(view);
    }
  }
  /**
   * The one instance is shared by totalText, photoImage and timeText.
   */
  public static final class UserHomeClickListener implements View.OnClickListener{
    MatchDetailActivity activity;

    @Override
    public final void onClick(View view) {
      this.activity.OnUserHome(view);
    }
  }
  /**
   * Attached to headerLayout.
   */
  public static final class ToTopClickListener implements View.OnClickListener{
    MatchDetailActivity activity;

    @Override
    public final void onClick(View view) {
      this.activity.OnTotop(view);
    }
  }
  /**
   * Attached to detailText.
   */
  public static final class ShowClickListener implements View.OnClickListener{
    MatchDetailActivity activity;

    @Override
    public final void onClick(View view) {
      this.activity.OnShow(view);
    }
  }
  /**
   * Attached to reportText.
   */
  public static final class InviteClickListener implements View.OnClickListener{
    MatchDetailActivity activity;

    @Override
    public final void onClick(View view) {
      this.activity.OnInvite(view);
    }
  }
  /**
   * Attached to noteText.
   */
  public static final class MoreCommandClickListener implements View.OnClickListener{
    MatchDetailActivity activity;

    @Override
    public final void onClick(View view) {
      this.activity.OnMoreCommmd(view);
    }
  }
  /**
   * Attached to titleText.
   */
  public static final class TakeClickListener implements View.OnClickListener{
    MatchDetailActivity activity;

    @Override
    public final void onClick(View view) {
      this.activity.OnTake(view);
    }
  }
}
