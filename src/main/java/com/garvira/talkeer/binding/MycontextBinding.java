/*
 * Connects the profile screen layout to a MyProfilePresenter by attaching click listeners that
 * pass taps on to the presenter's MycontextActivity. The public constructor lets
 * ViewDataBinding.mapBindings collect 57 views into an array. It hands most of them to
 * ProfileHeaderBinding and keeps 14 for itself. setViewModel and invalidateAll set bits in
 * mDirtyFlags and request a rebind. executeBindings later reads and clears those bits under the
 * same lock, then rewires all 23 click targets in one pass. The 21 listener objects are created
 * lazily, cached in fields and reused across rebinds, and each holds only the activity it calls.
 */
package com.garvira.talkeer.binding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.design.widget.AppBarLayout;
import android.support.design.widget.CollapsingToolbarLayout;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.Toolbar;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.HorizontalScrollView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.garvira.talkeer.R;
import com.garvira.talkeer.presentation.sharing.MyProfilePresenter;
import com.garvira.talkeer.presentation.view.activity.My.MycontextActivity;
import com.garvira.talkeer.presentation.view.widget.CircleImageViewOnline;

public final class MycontextBinding extends ProfileHeaderBinding {
    /**
     * Null tells mapBindings that the layout has no included layouts to bind.
     */
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Maps the layout ids of views that carry no binding tag to their slot in the views array.
     * Slots 24 to 56 are filled this way; slots 0 to 23 are found through the views' binding tags.
     */
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    /**
     * Each listener field starts null and is created by executeBindings the first time a presenter
     * with an activity arrives. After that, only its activity field is replaced.
     */
    private ScrollOneClickListener scrollOneListener;
    private MycourseClickListener mycourseListener;
    private ProfessorClickListener professorListener;
    private ScrollEightClickListener scrollEightListener;
    private IconsClickListener iconsListener;
    private ScrollThreeClickListener scrollThreeListener;
    private ScrollTwoClickListener scrollTwoListener;
    private IconClickListener iconListener;
    private ScrollFiveClickListener scrollFiveListener;
    private VoerClickListener voerListener;
    private BackClickListener backListener;
    private ScrollFourClickListener scrollFourListener;
    private AddoverClickListener addoverListener;
    private ScrollSevenClickListener scrollSevenListener;
    private WalletClickListener walletListener;
    private TimeTableClickListener timeTableListener;
    private ScrollSixClickListener scrollSixListener;
    private MoreClickListener moreListener;
    private EditInformationClickListener editInformationListener;
    private LearningClickListener learningListener;
    private AuditTeacherClickListener auditTeacherListener;
    /**
     * Bit 1 marks a new view model and bit 2 a full refresh. Starting at -1 sets every bit, so the
     * first executeBindings() always wires the listeners.
     */
    private long mDirtyFlags = -1L;
    /**
     * These 14 views are held only by this class; the other bound views are inherited fields of
     * ProfileHeaderBinding.
     */
    private final RelativeLayout rootLayout;
    private final LinearLayout itemLayout1;
    private final LinearLayout itemLayout2;
    private final LinearLayout itemLayout3;
    private final LinearLayout itemLayout4;
    private final LinearLayout itemLayout5;
    private final LinearLayout itemLayout6;
    private final LinearLayout itemLayout7;
    private final TextView nativeLanguageText;
    private final TextView learnLanguageText;
    private final Button firstButton;
    private final Button secondButton;
    private final LinearLayout sectionLayout1;
    private final LinearLayout sectionLayout2;

    static {
        // Keys are resource ids and values are array indices. The largest index, 56, must stay
        // below the 57 slots allocated in the public constructor.
        sViewsWithIds.put(R.id.introdu_appbarlayout, 24);
        sViewsWithIds.put(R.id.collapse_toolbar, 25);
        sViewsWithIds.put(R.id.toolbar, 26);
        sViewsWithIds.put(R.id.mycontext_seticon, 27);
        sViewsWithIds.put(R.id.mycontext_username, 28);
        sViewsWithIds.put(R.id.my_context_Nativess, 29);
        sViewsWithIds.put(R.id.my_context_Nativess_lan, 30);
        sViewsWithIds.put(R.id.my_context_learns, 31);
        sViewsWithIds.put(R.id.my_context_learns_lan, 32);
        sViewsWithIds.put(R.id.useread_dian, 33);
        sViewsWithIds.put(R.id.SSwithdrawal, 34);
        sViewsWithIds.put(R.id.set_personas_qianbao, 35);
        sViewsWithIds.put(R.id.tabs, 36);
        sViewsWithIds.put(R.id.Scroolserview, 37);
        sViewsWithIds.put(R.id.Introductiontothe, 38);
        sViewsWithIds.put(R.id.Introductiontotheview, 39);
        sViewsWithIds.put(R.id.TeachingVideo, 40);
        sViewsWithIds.put(R.id.TeachingVideoviewss, 41);
        sViewsWithIds.put(R.id.POSTS, 42);
        sViewsWithIds.put(R.id.POSTSviewrs, 43);
        sViewsWithIds.put(R.id.friends, 44);
        sViewsWithIds.put(R.id.friendssdsfsdfsd, 45);
        sViewsWithIds.put(R.id.Photoalbum, 46);
        sViewsWithIds.put(R.id.Photoalbumsdfsdf, 47);
        sViewsWithIds.put(R.id.Follow, 48);
        sViewsWithIds.put(R.id.Followfsdf, 49);
        sViewsWithIds.put(R.id.FOLLOWERS, 50);
        sViewsWithIds.put(R.id.FOLLOWERSwfsdf, 51);
        sViewsWithIds.put(R.id.chatroom, 52);
        sViewsWithIds.put(R.id.chatroomRSwfsdf, 53);
        sViewsWithIds.put(R.id.activity_mycontext_right, 54);
        sViewsWithIds.put(R.id.activity_mycontext_left, 55);
        sViewsWithIds.put(R.id.viewpager, 56);
    }

    public MycontextBinding(DataBindingComponent bindingComponent, View view) {
        // 57 is the size of the views array, one slot per mapped view, indices 0 to 56.
        this(bindingComponent, view, mapBindings(bindingComponent, view, 57, sIncludes, sViewsWithIds));
    }

    private MycontextBinding(DataBindingComponent bindingComponent, View view, Object[] views) {
        // The argument order must match ProfileHeaderBinding's constructor parameters. Each cast
        // must match the view type at that index, or construction fails with ClassCastException.
        super(bindingComponent, view, (TextView) views[50], (View) views[51], (TextView) views[48], (View) views[49], (TextView) views[38], (View) views[39], (TextView) views[8], (TextView) views[42], (View) views[43], (TextView) views[46], (View) views[47], (TextView) views[34], (HorizontalScrollView) views[37], (TextView) views[40], (LinearLayout) views[15], (View) views[41], (ImageView) views[55], (ImageView) views[54], (TextView) views[52], (View) views[53], (CollapsingToolbarLayout) views[25], (TextView) views[44], (View) views[45], (AppBarLayout) views[24], (Button) views[2], (TextView) views[31], (TextView) views[32], (TextView) views[29], (TextView) views[30], (ImageView) views[1], (CircleImageViewOnline) views[5], (ImageButton) views[3], (ImageView) views[27], (TextView) views[28], (TextView) views[13], (LinearLayout) views[11], (LinearLayout) views[12], (LinearLayout) views[10], (LinearLayout) views[35], (TabLayout) views[36], (Toolbar) views[26], (ImageView) views[33], (ViewPager) views[56]);
        // Clears the binding markers that mapBindings used to find the 24 tagged views (indices 0
        // to 23): the root plus the 23 views that later get click listeners.
        this.followersText.setTag(null);
        this.tagContainer.setTag(null);
        this.followButton.setTag(null);
        this.rootLayout = (RelativeLayout) views[0];
        this.rootLayout.setTag(null);
        this.itemLayout1 = (LinearLayout) views[14];
        this.itemLayout1.setTag(null);
        this.itemLayout2 = (LinearLayout) views[16];
        this.itemLayout2.setTag(null);
        this.itemLayout3 = (LinearLayout) views[17];
        this.itemLayout3.setTag(null);
        this.itemLayout4 = (LinearLayout) views[18];
        this.itemLayout4.setTag(null);
        this.itemLayout5 = (LinearLayout) views[19];
        this.itemLayout5.setTag(null);
        this.itemLayout6 = (LinearLayout) views[20];
        this.itemLayout6.setTag(null);
        this.itemLayout7 = (LinearLayout) views[21];
        this.itemLayout7.setTag(null);
        this.nativeLanguageText = (TextView) views[22];
        this.nativeLanguageText.setTag(null);
        this.learnLanguageText = (TextView) views[23];
        this.learnLanguageText.setTag(null);
        this.firstButton = (Button) views[4];
        this.firstButton.setTag(null);
        this.secondButton = (Button) views[6];
        this.secondButton.setTag(null);
        this.sectionLayout1 = (LinearLayout) views[7];
        this.sectionLayout1.setTag(null);
        this.sectionLayout2 = (LinearLayout) views[9];
        this.sectionLayout2.setTag(null);
        this.genderIcon.setTag(null);
        this.onlineAvatar.setTag(null);
        this.moreButton.setTag(null);
        this.locationText.setTag(null);
        this.actionRow.setTag(null);
        this.infoRow.setTag(null);
        this.statsRow.setTag(null);
        // Stores this binding on the root view so it can later be looked up from that view.
        setRootTag(view);
        // Replaces the initial -1 with 2, so the first pass still does a full refresh even if no
        // presenter is ever set.
        invalidateAll();
    }

    /**
     * Replaces the flags with bit 2 instead of OR-ing it in. A pending bit 1 is lost, but executeBindings()
     * tests both bits with mask 3 and does the same work for either.
     */
    @Override
    public final void invalidateAll() {
        synchronized (this) {
            this.mDirtyFlags = 2;
        }
        // Schedules a later executeBindings pass instead of binding right away.
        requestRebind();
    }

    /**
     * True while any bit is set, including the initial -1 before the first executeBindings().
     */
    @Override
    public final boolean hasPendingBindings() {
        synchronized (this) {
            if (this.mDirtyFlags != 0) {
                return true;
            }
            return false;
        }
    }

    /**
     * The presenter may be null. executeBindings() then treats it as having no activity and removes every click
     * handler.
     */
    @Override
    public final void setViewModel(MyProfilePresenter viewModel) {
        // Assigned outside the lock. A presenter set while a pass is running takes effect on the
        // pass triggered by the bit and requestRebind below.
        this.viewModel = viewModel;
        synchronized (this) {
            // Bit 1 makes the next executeBindings() rebuild all listener wiring from this presenter.
            this.mDirtyFlags |= 1;
        }
        notifyPropertyChanged(14);
        // Called after the flag is set, so the scheduled pass is sure to see bit 1.
        super.requestRebind();
    }

    @Override
    public final void executeBindings() {
        long dirtyFlags;
        // Snapshot and clear under the lock, then bind outside it. A setViewModel that arrives
        // during the pass sets a fresh bit and schedules another pass instead of having its bit
        // wiped here.
        synchronized (this) {
            dirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0;
        }
        // Read once into a local so the whole pass uses one presenter even if viewModel is
        // reassigned meanwhile.
        MyProfilePresenter profile = this.viewModel;
        // Every local stays null unless a presenter with an activity is present. Those nulls are
        // then passed to setOnClickListener, which removes any earlier handlers.
        MycontextActivity activity = null;
        ScrollTwoClickListener scrollTwo = null;
        IconClickListener icon = null;
        ScrollFiveClickListener scrollFive = null;
        VoerClickListener voer = null;
        BackClickListener back = null;
        ScrollFourClickListener scrollFour = null;
        AddoverClickListener addover = null;
        ScrollSevenClickListener scrollSeven = null;
        WalletClickListener wallet = null;
        TimeTableClickListener timeTable = null;
        ScrollSixClickListener scrollSix = null;
        MoreClickListener more = null;
        EditInformationClickListener editInformation = null;
        LearningClickListener learning = null;
        AuditTeacherClickListener auditTeacher = null;
        ScrollOneClickListener scrollOne = null;
        MycourseClickListener mycourse = null;
        ProfessorClickListener professor = null;
        ScrollEightClickListener scrollEight = null;
        IconsClickListener icons = null;
        ScrollThreeClickListener scrollThree = null;

        // Example: after setViewModel(p) with p.activity set, the flags are 1 and 1 & 3 = 1, so
        // all 21 listeners are fetched or created and pointed at that activity. With no pending
        // bits, 0 & 3 = 0, both blocks are skipped and the views keep their current listeners.
        if ((dirtyFlags & 3) != 0) {
            if (profile != null) {
                // A presenter whose activity field is null is handled the same way as a null
                // presenter.
                activity = profile.activity;
            }
            // Listeners are reused and rebound to the current activity; they stay null without one
            if (activity != null) {
                if (this.scrollTwoListener == null) {
                    this.scrollTwoListener = new ScrollTwoClickListener();
                }
                scrollTwo = this.scrollTwoListener;
                scrollTwo.activity = activity;
                if (this.iconListener == null) {
                    this.iconListener = new IconClickListener();
                }
                icon = this.iconListener;
                icon.activity = activity;
                if (this.scrollFiveListener == null) {
                    this.scrollFiveListener = new ScrollFiveClickListener();
                }
                scrollFive = this.scrollFiveListener;
                scrollFive.activity = activity;
                if (this.voerListener == null) {
                    this.voerListener = new VoerClickListener();
                }
                voer = this.voerListener;
                voer.activity = activity;
                if (this.backListener == null) {
                    this.backListener = new BackClickListener();
                }
                back = this.backListener;
                back.activity = activity;
                if (this.scrollFourListener == null) {
                    this.scrollFourListener = new ScrollFourClickListener();
                }
                scrollFour = this.scrollFourListener;
                scrollFour.activity = activity;
                if (this.addoverListener == null) {
                    this.addoverListener = new AddoverClickListener();
                }
                addover = this.addoverListener;
                addover.activity = activity;
                if (this.scrollSevenListener == null) {
                    this.scrollSevenListener = new ScrollSevenClickListener();
                }
                scrollSeven = this.scrollSevenListener;
                scrollSeven.activity = activity;
                if (this.walletListener == null) {
                    this.walletListener = new WalletClickListener();
                }
                wallet = this.walletListener;
                wallet.activity = activity;
                if (this.timeTableListener == null) {
                    this.timeTableListener = new TimeTableClickListener();
                }
                timeTable = this.timeTableListener;
                timeTable.activity = activity;
                if (this.scrollSixListener == null) {
                    this.scrollSixListener = new ScrollSixClickListener();
                }
                scrollSix = this.scrollSixListener;
                scrollSix.activity = activity;
                if (this.moreListener == null) {
                    this.moreListener = new MoreClickListener();
                }
                more = this.moreListener;
                more.activity = activity;
                if (this.editInformationListener == null) {
                    this.editInformationListener = new EditInformationClickListener();
                }
                editInformation = this.editInformationListener;
                editInformation.activity = activity;
                if (this.learningListener == null) {
                    this.learningListener = new LearningClickListener();
                }
                learning = this.learningListener;
                learning.activity = activity;
                if (this.auditTeacherListener == null) {
                    this.auditTeacherListener = new AuditTeacherClickListener();
                }
                auditTeacher = this.auditTeacherListener;
                auditTeacher.activity = activity;
                if (this.scrollOneListener == null) {
                    this.scrollOneListener = new ScrollOneClickListener();
                }
                scrollOne = this.scrollOneListener;
                scrollOne.activity = activity;
                if (this.mycourseListener == null) {
                    this.mycourseListener = new MycourseClickListener();
                }
                mycourse = this.mycourseListener;
                mycourse.activity = activity;
                if (this.professorListener == null) {
                    this.professorListener = new ProfessorClickListener();
                }
                professor = this.professorListener;
                professor.activity = activity;
                if (this.scrollEightListener == null) {
                    this.scrollEightListener = new ScrollEightClickListener();
                }
                scrollEight = this.scrollEightListener;
                scrollEight.activity = activity;
                if (this.iconsListener == null) {
                    this.iconsListener = new IconsClickListener();
                }
                icons = this.iconsListener;
                icons.activity = activity;
                if (this.scrollThreeListener == null) {
                    this.scrollThreeListener = new ScrollThreeClickListener();
                }
                scrollThree = this.scrollThreeListener;
                scrollThree.activity = activity;
            }
        }
        // Same condition as the block above, so views are touched only right after the locals were
        // computed. All 23 assignments run together, never a subset.
        if ((dirtyFlags & 3) != 0) {
            this.followersText.setOnClickListener(auditTeacher);
            this.tagContainer.setOnClickListener(scrollTwo);
            this.followButton.setOnClickListener(back);
            this.itemLayout1.setOnClickListener(scrollOne);
            this.itemLayout2.setOnClickListener(scrollThree);
            this.itemLayout3.setOnClickListener(scrollFour);
            this.itemLayout4.setOnClickListener(scrollFive);
            this.itemLayout5.setOnClickListener(scrollSix);
            this.itemLayout6.setOnClickListener(scrollSeven);
            this.itemLayout7.setOnClickListener(scrollEight);
            this.nativeLanguageText.setOnClickListener(mycourse);
            // timeTable is also attached to infoRow below, so the two views share one listener
            // instance.
            this.learnLanguageText.setOnClickListener(timeTable);
            // addover is also attached to locationText below, so either view calls onAddover.
            this.firstButton.setOnClickListener(addover);
            this.secondButton.setOnClickListener(icon);
            this.sectionLayout1.setOnClickListener(editInformation);
            this.sectionLayout2.setOnClickListener(wallet);
            this.genderIcon.setOnClickListener(voer);
            this.onlineAvatar.setOnClickListener(icons);
            this.moreButton.setOnClickListener(more);
            this.locationText.setOnClickListener(addover);
            this.actionRow.setOnClickListener(learning);
            this.infoRow.setOnClickListener(timeTable);
            this.statsRow.setOnClickListener(professor);
        }
    }

    /**
     * This and the classes below each forward a click to one MycontextActivity method. activity is
     * set only in executeBindings(). It is non-null whenever the listener is attached, because executeBindings() hands a view
     * null instead of the listener when there is no activity.
     */
    public static final class IconsClickListener implements View.OnClickListener {
        /**
         * Attached only to onlineAvatar.
         */
        MycontextActivity activity;

        @Override
        public final void onClick(View v) {
            this.activity.onIcons(v);
        }
    }

    /**
     * Attached only to statsRow.
     */
    public static final class ProfessorClickListener implements View.OnClickListener {
        MycontextActivity activity;

        @Override
        public final void onClick(View v) {
            this.activity.onProfessor(v);
        }
    }

    /**
     * Attached only to sectionLayout1.
     */
    public static final class EditInformationClickListener implements View.OnClickListener {
        MycontextActivity activity;

        @Override
        public final void onClick(View v) {
            this.activity.setEditInformationActivity(v);
        }
    }

    /**
     * Attached only to nativeLanguageText.
     */
    public static final class MycourseClickListener implements View.OnClickListener {
        MycontextActivity activity;

        @Override
        public final void onClick(View v) {
            this.activity.onMycourse(v);
        }
    }

    /**
     * Attached only to followersText.
     */
    public static final class AuditTeacherClickListener implements View.OnClickListener {
        MycontextActivity activity;

        @Override
        public final void onClick(View v) {
            this.activity.setAuditTeacherActivity(v);
        }
    }

    /**
     * Attached only to actionRow.
     */
    public static final class LearningClickListener implements View.OnClickListener {
        MycontextActivity activity;

        @Override
        public final void onClick(View v) {
            this.activity.onLearning(v);
        }
    }

    /**
     * Attached to itemLayout1. Numbering diverges after this one: ScrollTwo goes to tagContainer,
     * and ScrollThree through ScrollEight go to itemLayout2 through itemLayout7.
     */
    public static final class ScrollOneClickListener implements View.OnClickListener {
        MycontextActivity activity;

        @Override
        public final void onClick(View v) {
            this.activity.OnScroser1(v);
        }
    }

    /**
     * Attached only to moreButton.
     */
    public static final class MoreClickListener implements View.OnClickListener {
        MycontextActivity activity;

        @Override
        public final void onClick(View v) {
            this.activity.onMore(v);
        }
    }

    /**
     * Attached only to itemLayout7.
     */
    public static final class ScrollEightClickListener implements View.OnClickListener {
        MycontextActivity activity;

        @Override
        public final void onClick(View v) {
            this.activity.OnScroser8(v);
        }
    }

    /**
     * Shared by learnLanguageText and infoRow.
     */
    public static final class TimeTableClickListener implements View.OnClickListener {
        MycontextActivity activity;

        @Override
        public final void onClick(View v) {
            // v is whichever of the two attached views was tapped, which is the only way
            // onTimeTable can tell them apart.
            this.activity.onTimeTable(v);
        }
    }

    /**
     * Attached only to itemLayout6.
     */
    public static final class ScrollSevenClickListener implements View.OnClickListener {
        MycontextActivity activity;

        @Override
        public final void onClick(View v) {
            this.activity.OnScroser7(v);
        }
    }

    /**
     * Attached only to itemLayout5.
     */
    public static final class ScrollSixClickListener implements View.OnClickListener {
        MycontextActivity activity;

        @Override
        public final void onClick(View v) {
            this.activity.OnScroser6(v);
        }
    }

    /**
     * Attached only to itemLayout4.
     */
    public static final class ScrollFiveClickListener implements View.OnClickListener {
        MycontextActivity activity;

        @Override
        public final void onClick(View v) {
            this.activity.OnScroser5(v);
        }
    }

    /**
     * Attached only to itemLayout3.
     */
    public static final class ScrollFourClickListener implements View.OnClickListener {
        MycontextActivity activity;

        @Override
        public final void onClick(View v) {
            this.activity.OnScroser4(v);
        }
    }

    /**
     * Attached only to itemLayout2.
     */
    public static final class ScrollThreeClickListener implements View.OnClickListener {
        MycontextActivity activity;

        @Override
        public final void onClick(View v) {
            this.activity.OnScroser3(v);
        }
    }

    /**
     * Attached only to tagContainer.
     */
    public static final class ScrollTwoClickListener implements View.OnClickListener {
        MycontextActivity activity;

        @Override
        public final void onClick(View v) {
            this.activity.OnScroser2(v);
        }
    }

    /**
     * Shared by firstButton and locationText.
     */
    public static final class AddoverClickListener implements View.OnClickListener {
        MycontextActivity activity;

        @Override
        public final void onClick(View v) {
            // v is whichever of the two attached views was tapped, so onAddover receives either
            // firstButton or locationText.
            this.activity.onAddover(v);
        }
    }

    /**
     * Attached only to genderIcon.
     */
    public static final class VoerClickListener implements View.OnClickListener {
        MycontextActivity activity;

        @Override
        public final void onClick(View v) {
            this.activity.onVoer(v);
        }
    }

    /**
     * Attached only to secondButton.
     */
    public static final class IconClickListener implements View.OnClickListener {
        MycontextActivity activity;

        @Override
        public final void onClick(View v) {
            this.activity.onIcon(v);
        }
    }

    /**
     * Attached only to followButton.
     */
    public static final class BackClickListener implements View.OnClickListener {
        MycontextActivity activity;

        @Override
        public final void onClick(View v) {
            this.activity.onBack(v);
        }
    }

    /**
     * Attached only to sectionLayout2.
     */
    public static final class WalletClickListener implements View.OnClickListener {
        MycontextActivity activity;

        @Override
        public final void onClick(View v) {
            this.activity.Wallet(v);
        }
    }
}
