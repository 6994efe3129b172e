/*
 * Wires the click handlers of one inflated layout to methods of MyTeacherContextActivity, taking
 * that activity from the bound TeacherInfoPresenter. Construction runs mapBindings over the root
 * view to fill a 68-slot array, casts slots into the inherited public fields and a set of private
 * ones, then calls invalidateAll so a first pass is pending. setViewModel and invalidateAll mark
 * dirty flags and request a rebind; executeBindings then snapshots and clears the flags and, if
 * bit 0x1 or 0x2 was set, points one cached listener per handler at the current activity and
 * attaches them to 23 views.
 */
package com.garvira.talkeer.binding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.design.widget.AppBarLayout;
import android.support.design.widget.CollapsingToolbarLayout;
import android.support.design.widget.CoordinatorLayout;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.Toolbar;
import android.util.SparseIntArray;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.garvira.talkeer.R;
import com.garvira.talkeer.presentation.audit.TeacherInfoPresenter;
import com.garvira.talkeer.presentation.view.activity.teacher.MyTeacherContextActivity;
import com.garvira.talkeer.presentation.view.widget.controller.player.IjkVideoView;

public final class MyTeacherContextBinding extends AbstractMyTeacherContextBinding {
  /**
   * The layout has no included sub-layouts with bindings of their own, so null is what mapBindings
   * receives for includes.
   */
  private static final ViewDataBinding.IncludedLayouts sIncludes = null;

  /**
   * Maps a view id to an array slot for views that carry no binding tag, and mapBindings stores
   * each such view at that slot. Slots 24 to 67 come from this table, while slots 0 to 23 hold the
   * tagged views, so the constructor's casts depend on both.
   */
  private static final SparseIntArray sViewsWithIds = new SparseIntArray();
  static {
    // Changing an entry moves a view to another slot, so the matching cast in the private
    // constructor must change with it. For example, R.id.FOLLOWERS goes to slot 61, which the
    // constructor casts to TextView and passes as followersLabel.
    sViewsWithIds.put(R.id.coordinatorLayout, 24);
    sViewsWithIds.put(R.id.introdu_appbarlayout, 25);
    sViewsWithIds.put(R.id.collapse_toolbar, 26);
    sViewsWithIds.put(R.id.toolbar, 27);
    sViewsWithIds.put(R.id.ijkvideoview, 28);
    sViewsWithIds.put(R.id.mycontext_seticon, 29);
    sViewsWithIds.put(R.id.teacher_name, 30);
    sViewsWithIds.put(R.id.Mothe_name, 31);
    sViewsWithIds.put(R.id.mothe_lan_name, 32);
    sViewsWithIds.put(R.id.teach, 33);
    sViewsWithIds.put(R.id.text_teach_lan, 34);
    sViewsWithIds.put(R.id.useread_dian, 35);
    sViewsWithIds.put(R.id.SSwithdrawal, 36);
    sViewsWithIds.put(R.id.Referusersandgetrewarded, 37);
    sViewsWithIds.put(R.id.coins, 38);
    sViewsWithIds.put(R.id.unread_count_bg_min, 39);
    sViewsWithIds.put(R.id.setPersonasEditdataInvitefriends_view, 40);
    sViewsWithIds.put(R.id.ssdk_oks_classic_wechat_gray, 41);
    sViewsWithIds.put(R.id.ssdk_oks_classic_facebook_gray, 42);
    sViewsWithIds.put(R.id.ssdk_oks_classic_qq_gray, 43);
    sViewsWithIds.put(R.id.ssdk_oks_classic_googleplus_gray, 44);
    sViewsWithIds.put(R.id.ssdk_oks_classic_sinaweibo_gray, 45);
    sViewsWithIds.put(R.id.ssdk_oks_classic_twitter_gray, 46);
    sViewsWithIds.put(R.id.tabs, 47);
    sViewsWithIds.put(R.id.Scroolserview, 48);
    sViewsWithIds.put(R.id.Introductiontothe, 49);
    sViewsWithIds.put(R.id.Introductiontotheview, 50);
    sViewsWithIds.put(R.id.TeachingVideo, 51);
    sViewsWithIds.put(R.id.TeachingVideoviewss, 52);
    sViewsWithIds.put(R.id.POSTS, 53);
    sViewsWithIds.put(R.id.POSTSviewrs, 54);
    sViewsWithIds.put(R.id.friends, 55);
    sViewsWithIds.put(R.id.friendssdsfsdfsd, 56);
    sViewsWithIds.put(R.id.Photoalbum, 57);
    sViewsWithIds.put(R.id.Photoalbumsdfsdf, 58);
    sViewsWithIds.put(R.id.Follow, 59);
    sViewsWithIds.put(R.id.Followfsdf, 60);
    sViewsWithIds.put(R.id.FOLLOWERS, 61);
    sViewsWithIds.put(R.id.FOLLOWERSwfsdf, 62);
    sViewsWithIds.put(R.id.chatroom, 63);
    sViewsWithIds.put(R.id.chatroomRSwfsdf, 64);
    sViewsWithIds.put(R.id.activity_mycontext_right, 65);
    sViewsWithIds.put(R.id.activity_mycontext_left, 66);
    sViewsWithIds.put(R.id.viewpager, 67);
  }

  /**
   * Listener cache: each field starts null, is created the first time executeBindings sees a
   * non-null activity, and is then reused on every later pass with only its activity field
   * reassigned.
   */
  private MoreDialogClickListener moreDialogListener;

  private ImageViewClickListener imageViewListener;

  private BackClickListener backListener;

  private Scroser1ClickListener scroser1Listener;

  private Scroser2ClickListener scroser2Listener;

  private Scroser3ClickListener scroser3Listener;

  private Scroser4ClickListener scroser4Listener;

  private Scroser5ClickListener scroser5Listener;

  private Scroser6ClickListener scroser6Listener;

  private Scroser7ClickListener scroser7Listener;

  private Scroser8ClickListener scroser8Listener;

  private MyCourseClickListener myCourseListener;

  private TimeTableClickListener timeTableListener;

  private MyWhatClickListener myWhatListener;

  private BindingClickListener bindingListener;

  private NewUserClickListener newUserListener;

  private InviterClickListener inviterListener;

  private EditInfoClickListener editInfoListener;

  private EditIconClickListener editIconListener;

  private EditVideoClickListener editVideoListener;

  private MyReferClickListener myReferListener;

  private EditTeachLangClickListener editTeachLangListener;

  // bit 0x1: view model changed, bit 0x2: full rebind requested
  private long dirtyFlags = -1;
  /**
   * Views from tagged slots that only this class needs; each has its tag cleared below and, except
   * rootLayout at slot 0, gets a listener in executeBindings.
   */
  private final RelativeLayout rootLayout;
  private final LinearLayout followersBlock;
  private final LinearLayout followBlock;
  private final LinearLayout introductionBlock;
  private final LinearLayout motherBlock;
  private final LinearLayout postsBlock;
  private final ImageView avatarImage;
  private final LinearLayout photoAlbumBlock;
  private final LinearLayout teachingVideoBlock;
  private final TextView topLabel;
  private final TextView bottomLabel;
  private final ImageView badgeImage;
  private final RelativeLayout headerLayout;
  private final TextView signLabel;
  private final RelativeLayout footerLayout;
  private final LinearLayout menuLayout;

  public MyTeacherContextBinding(DataBindingComponent bindingComponent, View root) {
    // mapBindings walks root and returns an array of length 68, one entry for each slot 0 to 67,
    // which the private constructor then unpacks.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 68, sIncludes, sViewsWithIds));
  }
  private MyTeacherContextBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // The casts pick slots in the exact parameter order of the parent constructor. For example,
    // the first three arguments are slots 61, 62 and 59, the table entries for FOLLOWERS,
    // FOLLOWERSwfsdf and Follow. A slot whose view has another class throws ClassCastException
    // here.
    super(bindingComponent, root, (TextView) bindings[61], (View) bindings[62], (TextView) bindings[59]
        , (View) bindings[60], (TextView) bindings[49], (View) bindings[50], (TextView) bindings[31]
        , (TextView) bindings[53], (View) bindings[54], (TextView) bindings[57], (View) bindings[58]
        , (TextView) bindings[37], (TextView) bindings[36], (HorizontalScrollView) bindings[48], (TextView) bindings[51]
        , (LinearLayout) bindings[15], (View) bindings[52], (ImageView) bindings[66], (ImageView) bindings[65]
        , (TextView) bindings[63], (View) bindings[64], (ImageView) bindings[38], (CollapsingToolbarLayout) bindings[26]
        , (CoordinatorLayout) bindings[24], (TextView) bindings[55], (View) bindings[56], (IjkVideoView) bindings[28]
        , (AppBarLayout) bindings[25], (TextView) bindings[32], (ImageView) bindings[29], (TextView) bindings[1]
        , (LinearLayout) bindings[12], (LinearLayout) bindings[13], (LinearLayout) bindings[10], (LinearLayout) bindings[11]
        , (View) bindings[40], (LinearLayout) bindings[9], (ImageView) bindings[42], (ImageView) bindings[44]
        , (ImageView) bindings[43], (ImageView) bindings[45], (ImageView) bindings[46], (ImageView) bindings[41]
        , (TabLayout) bindings[47], (TextView) bindings[33], (ImageView) bindings[5], (TextView) bindings[30]
        , (LinearLayout) bindings[34], (Toolbar) bindings[27], (ImageView) bindings[39], (ImageView) bindings[35]
        , (ViewPager) bindings[67]);
    // Every view at tagged slots 0 to 23 gets setTag(null), clearing the tag mapBindings used to
    // find it; views at slots 24 to 67 were found by id and keep their tags.
    this.rootContainer.setTag(null);
    this.rootLayout = (RelativeLayout) bindings[0];
    this.rootLayout.setTag(null);
    this.followersBlock = (LinearLayout) bindings[14];
    this.followersBlock.setTag(null);
    this.followBlock = (LinearLayout) bindings[16];
    this.followBlock.setTag(null);
    this.introductionBlock = (LinearLayout) bindings[17];
    this.introductionBlock.setTag(null);
    this.motherBlock = (LinearLayout) bindings[18];
    this.motherBlock.setTag(null);
    this.postsBlock = (LinearLayout) bindings[19];
    this.postsBlock.setTag(null);
    this.avatarImage = (ImageView) bindings[2];
    this.avatarImage.setTag(null);
    this.photoAlbumBlock = (LinearLayout) bindings[20];
    this.photoAlbumBlock.setTag(null);
    this.teachingVideoBlock = (LinearLayout) bindings[21];
    this.teachingVideoBlock.setTag(null);
    this.topLabel = (TextView) bindings[22];
    this.topLabel.setTag(null);
    this.bottomLabel = (TextView) bindings[23];
    this.bottomLabel.setTag(null);
    this.badgeImage = (ImageView) bindings[3];
    this.badgeImage.setTag(null);
    this.headerLayout = (RelativeLayout) bindings[4];
    this.headerLayout.setTag(null);
    this.signLabel = (TextView) bindings[6];
    this.signLabel.setTag(null);
    this.footerLayout = (RelativeLayout) bindings[7];
    this.footerLayout.setTag(null);
    this.menuLayout = (LinearLayout) bindings[8];
    this.menuLayout.setTag(null);
    this.editVideoLabel.setTag(null);
    this.bindingLayout.setTag(null);
    this.bindingHintLayout.setTag(null);
    this.newUserLayout.setTag(null);
    this.inviterLayout.setTag(null);
    this.myReferLayout.setTag(null);
    this.imageViewButton.setTag(null);
    // Stores this binding on the root view so the data binding library can look the binding up
    // from that view later.
    setRootTag(root);
    // Runs last, after every view field is assigned. It sets the full-rebind flag, so the next
    // pass through executeBindings() attaches every listener, even with no view model yet.
    invalidateAll();
  }

  /**
   * Overwrites the flags instead of OR-ing. A pending 0x1 is dropped, which changes nothing
   * because executeBindings() tests both bits together with mask 0x3.
   */
  @Override
  public final void invalidateAll() {
    synchronized(this) {
      dirtyFlags = 0x2L;
    }
    // Schedules a pass rather than running executeBindings at once, so several invalidations
    // before that pass are handled together.
    requestRebind();
  }

  /**
   * True while any flag is set. The initial value -1 has every bit set, so this reports pending
   * work even before invalidateAll() runs.
   */
  @Override
  public final boolean hasPendingBindings() {
    synchronized(this) {
      // Read under the same lock that executeBindings uses to clear the flags, so the check sees
      // the value from before or after a clear, never one in between.
      if (dirtyFlags != 0) {
        return true;
      }
    }
    return false;
  }

  @Override
  public final void setViewModel(TeacherInfoPresenter viewModel) {
    this.viewModel = viewModel;
    synchronized(this) {
      // OR keeps a pending 0x2 from invalidateAll, so a full rebind that is already queued still
      // runs.
      dirtyFlags |= 0x1L;
    }
    notifyPropertyChanged(33);
    // Listeners on the views change only on the scheduled pass, not inside this call.
    super.requestRebind();
  }

  @Override
  public final void executeBindings() {
    long dirtyFlags = 0;
    // Copies and resets the flags in one locked step. A setViewModel or invalidateAll arriving
    // during this pass therefore sets fresh bits and triggers another pass instead of being wiped.
    synchronized(this) {
      dirtyFlags = this.dirtyFlags;
      this.dirtyFlags = 0;
    }
    // Read once into a local so the whole pass works from one presenter, even if the field is
    // reassigned meanwhile.
    TeacherInfoPresenter viewModel = this.viewModel;
    // Every listener local starts null and stays null unless an activity is found, in which case
    // null is what gets attached.
    MyTeacherContextActivity activity2 = null;
    Scroser1ClickListener scroser1Click = null;
    MoreDialogClickListener moreDialogClick = null;
    ImageViewClickListener imageViewClick = null;
    BackClickListener backClick = null;
    Scroser2ClickListener scroser2Click = null;
    Scroser3ClickListener scroser3Click = null;
    Scroser4ClickListener scroser4Click = null;
    Scroser5ClickListener scroser5Click = null;
    Scroser6ClickListener scroser6Click = null;
    Scroser7ClickListener scroser7Click = null;
    Scroser8ClickListener scroser8Click = null;
    MyCourseClickListener myCourseClick = null;
    TimeTableClickListener timeTableClick = null;
    MyWhatClickListener myWhatClick = null;
    BindingClickListener bindingClick = null;
    NewUserClickListener newUserClick = null;
    InviterClickListener inviterClick = null;
    EditInfoClickListener editInfoClick = null;
    EditIconClickListener editIconClick = null;
    EditVideoClickListener editVideoClick = null;
    MyReferClickListener myReferClick = null;
    EditTeachLangClickListener editTeachLangClick = null;

    // Bit 0x1 (new presenter) or 0x2 (full rebind) triggers the work; with flags at 0 the method
    // does nothing. Trace: after the constructor the flags are 0x2, so the first pass enters here
    // even while viewModel is still null.
    if ((dirtyFlags & 0x3L) != 0) {

        // No presenter, or a presenter whose teacherActivity is null, leaves activity2 null. The
        // block below is then skipped, and the setOnClickListener(null) calls that follow detach
        // any listener attached earlier.
        if (viewModel != null) {
          // read viewModel.teacherActivity
          activity2 = viewModel.teacherActivity;
        }


        if (activity2 != null) {
          // reuse the cached listeners and point them at the current activity
          scroser1Click = (scroser1Listener == null) ? (scroser1Listener = new Scroser1ClickListener()) : scroser1Listener;
          scroser1Listener.activity = activity2;
        
          moreDialogClick = (moreDialogListener == null) ? (moreDialogListener = new MoreDialogClickListener()) : moreDialogListener;
          moreDialogListener.activity = activity2;
        
          imageViewClick = (imageViewListener == null) ? (imageViewListener = new ImageViewClickListener()) : imageViewListener;
          imageViewListener.activity = activity2;
        
          backClick = (backListener == null) ? (backListener = new BackClickListener()) : backListener;
          backListener.activity = activity2;
        
          scroser2Click = (scroser2Listener == null) ? (scroser2Listener = new Scroser2ClickListener()) : scroser2Listener;
          scroser2Listener.activity = activity2;
        
          scroser3Click = (scroser3Listener == null) ? (scroser3Listener = new Scroser3ClickListener()) : scroser3Listener;
          scroser3Listener.activity = activity2;
        
          scroser4Click = (scroser4Listener == null) ? (scroser4Listener = new Scroser4ClickListener()) : scroser4Listener;
          scroser4Listener.activity = activity2;
        
          scroser5Click = (scroser5Listener == null) ? (scroser5Listener = new Scroser5ClickListener()) : scroser5Listener;
          scroser5Listener.activity = activity2;
        
          scroser6Click = (scroser6Listener == null) ? (scroser6Listener = new Scroser6ClickListener()) : scroser6Listener;
          scroser6Listener.activity = activity2;
        
          scroser7Click = (scroser7Listener == null) ? (scroser7Listener = new Scroser7ClickListener()) : scroser7Listener;
          scroser7Listener.activity = activity2;
        
          scroser8Click = (scroser8Listener == null) ? (scroser8Listener = new Scroser8ClickListener()) : scroser8Listener;
          scroser8Listener.activity = activity2;
        
          myCourseClick = (myCourseListener == null) ? (myCourseListener = new MyCourseClickListener()) : myCourseListener;
          myCourseListener.activity = activity2;
        
          timeTableClick = (timeTableListener == null) ? (timeTableListener = new TimeTableClickListener()) : timeTableListener;
          timeTableListener.activity = activity2;
        
          myWhatClick = (myWhatListener == null) ? (myWhatListener = new MyWhatClickListener()) : myWhatListener;
          myWhatListener.activity = activity2;
        
          bindingClick = (bindingListener == null) ? (bindingListener = new BindingClickListener()) : bindingListener;
          bindingListener.activity = activity2;
        
          newUserClick = (newUserListener == null) ? (newUserListener = new NewUserClickListener()) : newUserListener;
          newUserListener.activity = activity2;
        
          inviterClick = (inviterListener == null) ? (inviterListener = new InviterClickListener()) : inviterListener;
          inviterListener.activity = activity2;
        
          editInfoClick = (editInfoListener == null) ? (editInfoListener = new EditInfoClickListener()) : editInfoListener;
          editInfoListener.activity = activity2;
        
          editIconClick = (editIconListener == null) ? (editIconListener = new EditIconClickListener()) : editIconListener;
          editIconListener.activity = activity2;
        
          editVideoClick = (editVideoListener == null) ? (editVideoListener = new EditVideoClickListener()) : editVideoListener;
          editVideoListener.activity = activity2;
        
          myReferClick = (myReferListener == null) ? (myReferListener = new MyReferClickListener()) : myReferListener;
          myReferListener.activity = activity2;
        
          editTeachLangClick = (editTeachLangListener == null) ? (editTeachLangListener = new EditTeachLangClickListener()) : editTeachLangListener;
          editTeachLangListener.activity = activity2;
        
        }
    }
    // Same condition as the block above; each view gets whatever its local holds, so in one pass
    // the listeners are either all set or all null.
    if ((dirtyFlags & 0x3L) != 0) {
      this.followersBlock.setOnClickListener(scroser1Click);
      this.followBlock.setOnClickListener(scroser3Click);
      this.introductionBlock.setOnClickListener(scroser4Click);
      this.motherBlock.setOnClickListener(scroser5Click);
      this.postsBlock.setOnClickListener(scroser6Click);
      this.avatarImage.setOnClickListener(moreDialogClick);
      this.photoAlbumBlock.setOnClickListener(scroser7Click);
      this.teachingVideoBlock.setOnClickListener(scroser8Click);
      this.topLabel.setOnClickListener(myCourseClick);
      this.bottomLabel.setOnClickListener(timeTableClick);
      this.badgeImage.setOnClickListener(backClick);
      this.headerLayout.setOnClickListener(editInfoClick);
      this.signLabel.setOnClickListener(editIconClick);
      this.footerLayout.setOnClickListener(editTeachLangClick);
      this.menuLayout.setOnClickListener(myWhatClick);
      this.editVideoLabel.setOnClickListener(editVideoClick);
      // One listener instance serves both bindingLayout and bindingHintLayout, so a click on
      // either reaches OnBinding.
      this.bindingLayout.setOnClickListener(bindingClick);
      this.bindingHintLayout.setOnClickListener(bindingClick);
      this.newUserLayout.setOnClickListener(newUserClick);
      this.inviterLayout.setOnClickListener(inviterClick);
      this.myReferLayout.setOnClickListener(myReferClick);
      this.imageViewButton.setOnClickListener(imageViewClick);
      // rootContainer, from slot 15, gets the Scroser2 handler; the other Scroser handlers go to
      // the private blocks from slots 14 and 16 to 21.
      this.rootContainer.setOnClickListener(scroser2Click);
    }
  }
  /**
   * Each listener class forwards onClick to one activity method. executeBindings() sets the activity before
   * attaching the listener to a view, so a click reaching a listener attached here always has a
   * non-null activity.
   */
  public static final class MoreDialogClickListener implements OnClickListener{
    /**
     * Package-private and written only by executeBindings; this listener is attached to
     * avatarImage, slot 2.
     */
    MyTeacherContextActivity activity;
    @Override
    public final void onClick(View view) {
      activity.OnMoreDialog(view);
    }
  }
  /**
   * Attached only to imageViewButton, slot 5 of the lookup array.
   */
  public static final class ImageViewClickListener implements OnClickListener{
    MyTeacherContextActivity activity;
    @Override
    public final void onClick(View view) {
      activity.OnImageView(view);
    }
  }
  /**
   * Attached to badgeImage, slot 3.
   */
  public static final class BackClickListener implements OnClickListener{
    MyTeacherContextActivity activity;
    @Override
    public final void onClick(View view) {
      activity.OnBack(view);
    }
  }
  /**
   * Attached to followersBlock, slot 14, not to the id-mapped followersLabel.
   */
  public static final class Scroser1ClickListener implements OnClickListener{
    MyTeacherContextActivity activity;
    @Override
    public final void onClick(View view) {
      activity.OnScroser1(view);
    }
  }
  /**
   * Attached to rootContainer, slot 15.
   */
  public static final class Scroser2ClickListener implements OnClickListener{
    MyTeacherContextActivity activity;
    @Override
    public final void onClick(View view) {
      activity.OnScroser2(view);
    }
  }
  /**
   * Attached to followBlock, slot 16.
   */
  public static final class Scroser3ClickListener implements OnClickListener{
    MyTeacherContextActivity activity;
    @Override
    public final void onClick(View view) {
      activity.OnScroser3(view);
    }
  }
  /**
   * Attached to introductionBlock, slot 17.
   */
  public static final class Scroser4ClickListener implements OnClickListener{
    MyTeacherContextActivity activity;
    @Override
    public final void onClick(View view) {
      activity.OnScroser4(view);
    }
  }
  /**
   * Attached to motherBlock, slot 18.
   */
  public static final class Scroser5ClickListener implements OnClickListener{
    MyTeacherContextActivity activity;
    @Override
    public final void onClick(View view) {
      activity.OnScroser5(view);
    }
  }
  /**
   * Attached to postsBlock, slot 19.
   */
  public static final class Scroser6ClickListener implements OnClickListener{
    MyTeacherContextActivity activity;
    @Override
    public final void onClick(View view) {
      activity.OnScroser6(view);
    }
  }
  /**
   * Attached to photoAlbumBlock, slot 20.
   */
  public static final class Scroser7ClickListener implements OnClickListener{
    MyTeacherContextActivity activity;
    @Override
    public final void onClick(View view) {
      activity.OnScroser7(view);
    }
  }
  /**
   * Attached to teachingVideoBlock, slot 21.
   */
  public static final class Scroser8ClickListener implements OnClickListener{
    MyTeacherContextActivity activity;
    @Override
    public final void onClick(View view) {
      activity.OnScroser8(view);
    }
  }
  /**
   * Attached to topLabel, slot 22.
   */
  public static final class MyCourseClickListener implements OnClickListener{
    MyTeacherContextActivity activity;
    @Override
    public final void onClick(View view) {
      activity.onMycourse(view);
    }
  }
  /**
   * Attached to bottomLabel, slot 23.
   */
  public static final class TimeTableClickListener implements OnClickListener{
    MyTeacherContextActivity activity;
    @Override
    public final void onClick(View view) {
      activity.onTimeTable(view);
    }
  }
  /**
   * Attached to menuLayout, slot 8.
   */
  public static final class MyWhatClickListener implements OnClickListener{
    MyTeacherContextActivity activity;
    @Override
    public final void onClick(View view) {
      activity.OnMyWhat(view);
    }
  }
  /**
   * The only listener shared by two views: bindingLayout and bindingHintLayout, slots 12 and 13.
   */
  public static final class BindingClickListener implements OnClickListener{
    MyTeacherContextActivity activity;
    @Override
    public final void onClick(View view) {
      activity.OnBinding(view);
    }
  }
  /**
   * Attached to newUserLayout, slot 10.
   */
  public static final class NewUserClickListener implements OnClickListener{
    MyTeacherContextActivity activity;
    @Override
    public final void onClick(View view) {
      activity.OnNewUser(view);
    }
  }
  /**
   * Attached to inviterLayout, slot 11.
   */
  public static final class InviterClickListener implements OnClickListener{
    MyTeacherContextActivity activity;
    @Override
    public final void onClick(View view) {
      activity.OnInviter(view);
    }
  }
  /**
   * Attached to headerLayout, slot 4.
   */
  public static final class EditInfoClickListener implements OnClickListener{
    MyTeacherContextActivity activity;
    @Override
    public final void onClick(View view) {
      activity.OnEditInfo(view);
    }
  }
  /**
   * Attached to signLabel, slot 6, not to editIconImage.
   */
  public static final class EditIconClickListener implements OnClickListener{
    MyTeacherContextActivity activity;
    @Override
    public final void onClick(View view) {
      activity.OnEditIcon(view);
    }
  }
  /**
   * Attached to editVideoLabel, slot 1.
   */
  public static final class EditVideoClickListener implements OnClickListener{
    MyTeacherContextActivity activity;
    @Override
    public final void onClick(View view) {
      activity.OnEditVideo(view);
    }
  }
  /**
   * Attached to myReferLayout, slot 9.
   */
  public static final class MyReferClickListener implements OnClickListener{
    MyTeacherContextActivity activity;
    @Override
    public final void onClick(View view) {
      activity.OnMyRefer(view);
    }
  }
  /**
   * Attached to footerLayout, slot 7. Together with the other listeners it covers every tagged
   * slot from 1 to 23.
   */
  public static final class EditTeachLangClickListener implements OnClickListener{
    MyTeacherContextActivity activity;
    @Override
    public final void onClick(View view) {
      activity.OnEditTeachlang(view);
    }
  }
}
