/*
 * Connects the inflated edit-information layout to an EditInformationPresenter by installing click
 * listeners that call into the presenter's activity field. The constructor maps the view tree into
 * a 49-slot array, passes most slots to DynamicDetailedBindingBase, keeps a few extra views and
 * the included title binding, then marks everything dirty. setDetailedModel and invalidateAll set
 * bits in dirtyFlags and request a rebind. executeBindings later takes and clears those bits under
 * the lock, reuses or creates one listener per handler, points each at the current activity and
 * assigns them to the views. It then runs the title binding's own pass.
 */
package com.garvira.talkeer.binding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import com.garvira.talkeer.presentation.d.a.g.recording.EditInformationPresenter;
import com.garvira.talkeer.presentation.view.activity.My.Myfragment.EditInformationActivity;

import org.apmem.tools.layouts.FlowLayout;

/**
 * Binding for the edit-information screen. Every clickable row is routed to one handler on the
 * activity held by the presenter's activity field.
 */
public final class EditInformationBinding extends DynamicDetailedBindingBase {
	/**
	 * Describes included layouts across the 49 slots: slot 0, the root, includes title_layout,
	 * whose binding is placed in slot 26.
	 */
	private static final ViewDataBinding.IncludedLayouts sIncludes;
	/**
	 * Maps view ids to slots 27 through 48, so mapBindings can place those views in the array that
	 * the private constructor reads.
	 */
	private static final SparseIntArray sViewsWithIds;
	// bit 0: model changed, bit 1: full rebind requested
	private long dirtyFlags;
	/**
	 * The listener fields start null, are created on the first pass that sees a non-null activity,
	 * and are then kept for the binding's lifetime; later passes only rewrite their activity
	 * field.
	 */
	private AdddoneceClickListener adddoneceListener;
	private AddWorkClickListener addWorkListener;
	private AgeClickListener ageListener;
	private AudiojieshaoClickListener audiojieshaoListener;
	private DeletesecondClickListener deletesecondListener;
	private DescribeClickListener describeListener;
	private FromClickListener fromListener;
	private HobbyClickListener hobbyListener;
	/**
	 * These three views come from slots 0, 20 and 23 and are held here rather than in the base
	 * class; the last two get listeners in executeBindings.
	 */
	private final LinearLayout headerContainer;
	private final LinearLayout educatiionDeleteTv;
	private final LinearLayout stareEducatiButton;
	
	private LearningClickListener learningListener;
	private LocatedClickListener locatedListener;
	private ManClickListener manListener;
	private MothertongueClickListener mothertongueListener;
	private PaySenondClickListener paySenondListener;
	private ProfesDFDClickListener profesDFDListener;
	private ProfessClickListener professListener;
	private ProfessorsClickListener professorsListener;
	private StareEducatiClickListener stareEducatiListener;
	/**
	 * Binding of the included title layout from slot 26; its pending state counts in
	 * hasPendingBindings, and its pass runs at the end of executeBindings.
	 */
	private final TitleLayoutBinding titleBinding;
	
	private UserNameClickListener userNameListener;
	private StareWorkClickListener stareWorkListener;
	private WoManClickListener womanListener;
	
	static {
		// The count 49 must equal the size passed to mapBindings in the public constructor, and
		// every slot index used in this class must stay below it.
		sIncludes = new ViewDataBinding.IncludedLayouts(49);
		// The indexes 0 and 26 here must match the private constructor, which reads the title
		// binding from bindings[26].
		sIncludes.setIncludes(0, new String[] { "title_layout" }, new int[] { 26 },
				new int[] { com.garvira.talkeer.R.layout.title_layout });
		// Slots 27 to 48 are filled by id lookup, while slots below 27 hold the root, the include
		// at 26 and the views whose tags the constructor clears.
		sViewsWithIds = new SparseIntArray();
		sViewsWithIds.put(com.garvira.talkeer.R.id.edit_information_mother, 27);
		sViewsWithIds.put(com.garvira.talkeer.R.id.edite_img_jtr, 28);
		sViewsWithIds.put(com.garvira.talkeer.R.id.edit_professor, 29);
		sViewsWithIds.put(com.garvira.talkeer.R.id.edit_learning, 30);
		sViewsWithIds.put(com.garvira.talkeer.R.id.asfsdfsdfdsfd, 31);
		sViewsWithIds.put(com.garvira.talkeer.R.id.relativeLayout, 32);
		sViewsWithIds.put(com.garvira.talkeer.R.id.imageView2, 33);
		sViewsWithIds.put(com.garvira.talkeer.R.id.personalicenter_layout, 34);
		sViewsWithIds.put(com.garvira.talkeer.R.id.personal_seekber, 35);
		sViewsWithIds.put(com.garvira.talkeer.R.id.personal_center_imageview, 36);
		sViewsWithIds.put(com.garvira.talkeer.R.id.edit_username, 37);
		sViewsWithIds.put(com.garvira.talkeer.R.id.edit_information_birthday, 38);
		sViewsWithIds.put(com.garvira.talkeer.R.id.edit_for_countries, 39);
		sViewsWithIds.put(com.garvira.talkeer.R.id.edit_forms, 40);
		sViewsWithIds.put(com.garvira.talkeer.R.id.Professiontopicso, 41);
		sViewsWithIds.put(com.garvira.talkeer.R.id.occupation_count, 42);
		sViewsWithIds.put(com.garvira.talkeer.R.id.topicsofinterest, 43);
		sViewsWithIds.put(com.garvira.talkeer.R.id.hobby_count, 44);
		sViewsWithIds.put(com.garvira.talkeer.R.id.Workexperience, 45);
		sViewsWithIds.put(com.garvira.talkeer.R.id.Addoneeducationexperience, 46);
		sViewsWithIds.put(com.garvira.talkeer.R.id.Educationexperience, 47);
		sViewsWithIds.put(com.garvira.talkeer.R.id.Addonence, 48);
	}
	
	/**
	 * Builds the slot array once from the inflated view and hands it to the private constructor;
	 * the casts there depend on view being the root of this exact layout.
	 */
	public EditInformationBinding(DataBindingComponent bindingComponent, View view) {
		this(bindingComponent, view, mapBindings(bindingComponent, view, 49,
				sIncludes, sViewsWithIds));
	}
	
	private EditInformationBinding(DataBindingComponent bindingComponent, View view, Object[] bindings) {
		// The argument order must match the super constructor's parameters: many neighbours share
		// a type, such as TextView or LinearLayout, so a swapped pair would still compile and bind
		// the wrong view.
		super(bindingComponent, view, (TextView) bindings[46], (TextView) bindings[48], (TextView) bindings[47],
				(LinearLayout) bindings[6], (TextView) bindings[41], (LinearLayout) bindings[14], (TextView) bindings[45],
				(LinearLayout) bindings[22], (LinearLayout) bindings[25], (FlowLayout) bindings[31],
				(LinearLayout) bindings[11], (TextView) bindings[39], (LinearLayout) bindings[12],
				(TextView) bindings[40], (TextView) bindings[38], (LinearLayout) bindings[13],
				(TextView) bindings[27], (LinearLayout) bindings[3], (LinearLayout) bindings[18],
				(LinearLayout) bindings[4], (TextView) bindings[30], (TextView) bindings[29], (TextView) bindings[37],
				(TextView) bindings[2], (TextView) bindings[1], (ImageView) bindings[28],
				(TextView) bindings[19], (FlowLayout) bindings[15], (FlowLayout) bindings[24],
				(FlowLayout) bindings[17], (FlowLayout) bindings[21], (TextView) bindings[44],
				(LinearLayout) bindings[5], (ImageView) bindings[33], (RelativeLayout) bindings[7],
				(TextView) bindings[42], (TextView) bindings[8], (ImageView) bindings[36],
				(SeekBar) bindings[35], (ImageView) bindings[9], (LinearLayout) bindings[34],
				(RelativeLayout) bindings[32], (LinearLayout) bindings[10], (TextView) bindings[43],
				(LinearLayout) bindings[16]);
		
		// All bits are set so the binding starts dirty; the invalidateAll call at the end of the
		// constructor then replaces this value with 2.
		this.dirtyFlags = -1L;
		
		// Clearing these tags removes the layout tags that mapBindings read to place the views in
		// slots, so no view keeps a leftover tag.
		dynamicDetailedLayoutOne.setTag(null);
		lodeTtvLayout.setTag(null);
		addWorkButton.setTag(null);
		edutcationLayout.setTag(null);
		professorTabLayout.setTag(null);
		functionalLayout.setTag(null);
		fromButton.setTag(null);
		motherTongueButton.setTag(null);
		describeButton.setTag(null);
		professorsButton.setTag(null);
		womanButton.setTag(null);
		manButton.setTag(null);
		img1.setTag(null);
		dynamicDetailedFlowOne.setTag(null);
		dynamicDetailedFlowTwo.setTag(null);
		professorButton.setTag(null);
		dynamicDetailedFlowFour.setTag(null);
		workExperienceLayout.setTag(null);
		occupationLayout.setTag(null);
		
		// The field must be set before invalidateAll runs at the end of the constructor, because
		// invalidateAll calls titleBinding.invalidateAll().
		this.titleBinding = (TitleLayoutBinding) bindings[26];
		setContainedBinding(titleBinding);
		headerContainer = ((LinearLayout) bindings[0]);
		this.headerContainer.setTag(null);
		educatiionDeleteTv = ((LinearLayout) bindings[20]);
		educatiionDeleteTv.setTag(null);
		stareEducatiButton = ((LinearLayout) bindings[23]);
		stareEducatiButton.setTag(null);
		
		audioSecondsText.setTag(null);
		this.pencilCilck.setTag(null);
		lifeTagListnar.setTag(null);
		hobbyListnar.setTag(null);
		// setRootTag attaches this binding to the root view; invalidateAll comes last because it
		// uses titleBinding and schedules the first pass.
		setRootTag(view);
		invalidateAll();
	}
	
	@Override
	public final void invalidateAll() {
		// This assigns 2 instead of OR-ing it in, dropping a pending bit 0. That changes nothing,
		// because executeBindings() treats both bits alike.
		synchronized (this) {
			this.dirtyFlags = 2L;
		}
		// Invalidating the title binding as well makes a full rebind here also rebind the included
		// title layout.
		this.titleBinding.invalidateAll();
		// requestRebind schedules executeBindings for later instead of running it now, so several
		// invalidations before that pass collapse into one.
		requestRebind();
	}
	
	@Override
	public final boolean hasPendingBindings() {
		// dirtyFlags is read under the same lock its writers use; the title binding is checked
		// outside the lock because it keeps its own state.
		synchronized (this) {
			if (dirtyFlags != 0L) {
				return true;
			}
		}
		// Pending work in the title binding alone is enough to report true, even when dirtyFlags
		// is zero.
		if (this.titleBinding.hasPendingBindings()) {
			return true;
		}
		return false;
	}
	
	@Override
	public final void setDetailedModel(EditInformationPresenter model) {
		// The model is written before bit 0 is set under the lock. A pass in executeBindings() that takes this
		// bit under the same lock therefore also sees the new model.
		this.detailedModel = model;
		synchronized (this) {
			this.dirtyFlags |= 1L;
		}
		// Observers of this binding are told that the property numbered 35 changed; requestRebind
		// then schedules the pass that consumes bit 0.
		notifyPropertyChanged(35);
		super.requestRebind();
	}
	
	@Override
	public final void executeBindings() {
		long flag;
		synchronized (this) {
			// The bits are copied and cleared in one locked step, so a setter that runs during
			// this pass sets fresh bits and schedules another pass, and its change is not lost.
			flag = this.dirtyFlags;
			this.dirtyFlags = 0L;
		}
		
		// The model is read after the lock is released, so a pass can bind a model newer than the
		// bits it took; that model's bit then causes one more pass that binds the same listeners
		// again.
		EditInformationPresenter model = this.detailedModel;
		boolean modelActivity55 = false;
		
		// Only bits 0 and 1 are defined, so the mask keeps both; after construction flag is 2, 2 &
		// 3 is 2, and the full listener setup runs.
		long dirtyBits = flag & 3L;
		EditInformationActivity modelActivity55Event = null;
		MothertongueClickListener mAndroidViewViewOnClickListenerMo = null;
		DescribeClickListener mAndroidViewViewOnClickListenerDe = null;
		AdddoneceClickListener mAndroidViewViewOnClickListenerAd = null;
		ProfessorsClickListener mAndroidViewViewOnClickListenerPr = null;
		FromClickListener mAndroidViewViewOnClickListenerFr = null;
		WoManClickListener mAndroidViewViewOnClickListenerWo = null;
		AddWorkClickListener mAndroidViewViewOnClickListenerAd1 = null;
		ProfesDFDClickListener mAndroidViewViewOnClickListenerPr1 = null;
		ManClickListener mAndroidViewViewOnClickListenerMa = null;
		StareEducatiClickListener mAndroidViewViewOnClickListenerSt = null;
		HobbyClickListener mAndroidViewViewOnClickListenerHo = null;
		StareWorkClickListener mAndroidViewViewOnClickListenerSt1 = null;
		LearningClickListener mAndroidViewViewOnClickListenerLe = null;
		AudiojieshaoClickListener mAndroidViewViewOnClickListenerAu = null;
		PaySenondClickListener mAndroidViewViewOnClickListenerPa = null;
		ProfessClickListener mAndroidViewViewOnClickListenerPr2 = null;
		AgeClickListener mAndroidViewViewOnClickListenerAg = null;
		DeletesecondClickListener mAndroidViewViewOnClickListenerDe1 = null;
		UserNameClickListener mAndroidViewViewOnClickListenerUs = null;
		LocatedClickListener mAndroidViewViewOnClickListenerLo = null;
		// With a null model, or a model whose activity is null, every listener local below stays
		// null.
		if (dirtyBits != 0) {

			if (model != null) {
				// The activity field is the only part of the model read here; a null model leaves
				// the activity null.
				modelActivity55Event = model.activity;
			}
			
			// listeners are reused and only handed out while an activity is bound
			modelActivity55 = modelActivity55Event != null;
			if (modelActivity55) {
				// Every block below follows one pattern: reuse the field or create it, point it at
				// the current activity, and copy it into the local that is assigned to the views
				// further down.
				this.userNameListener = (this.userNameListener != null ? this.userNameListener
						: new UserNameClickListener());
				this.userNameListener.activity = modelActivity55Event;
				mAndroidViewViewOnClickListenerUs = this.userNameListener;
				
				this.adddoneceListener = (this.adddoneceListener != null ? this.adddoneceListener
						: new AdddoneceClickListener());
				this.adddoneceListener.activity = modelActivity55Event;
				mAndroidViewViewOnClickListenerAd = this.adddoneceListener;
				
				this.deletesecondListener = (this.deletesecondListener != null ? this.deletesecondListener
						: new DeletesecondClickListener());
				this.deletesecondListener.activity = modelActivity55Event;
				mAndroidViewViewOnClickListenerDe1 = this.deletesecondListener;
				
				// When a later pass brings a different activity, the same listener objects are
				// retargeted, so views that already hold them call the new activity even before
				// the assignments below run.
				this.fromListener = (this.fromListener != null ? this.fromListener : new FromClickListener());
				this.fromListener.activity = modelActivity55Event;
				mAndroidViewViewOnClickListenerFr = this.fromListener;
				
				this.womanListener = (this.womanListener != null ? this.womanListener : new WoManClickListener());
				this.womanListener.activity = modelActivity55Event;
				mAndroidViewViewOnClickListenerWo = this.womanListener;
				
				this.addWorkListener = (this.addWorkListener != null ? this.addWorkListener
						: new AddWorkClickListener());
				this.addWorkListener.activity = modelActivity55Event;
				mAndroidViewViewOnClickListenerAd1 = this.addWorkListener;
				
				this.profesDFDListener = (this.profesDFDListener != null ? this.profesDFDListener
						: new ProfesDFDClickListener());
				this.profesDFDListener.activity = modelActivity55Event;
				mAndroidViewViewOnClickListenerPr1 = this.profesDFDListener;
				
				this.paySenondListener = (this.paySenondListener != null ? this.paySenondListener
						: new PaySenondClickListener());
				this.paySenondListener.activity = modelActivity55Event;
				mAndroidViewViewOnClickListenerPa = this.paySenondListener;
				
				this.stareEducatiListener = (this.stareEducatiListener != null ? this.stareEducatiListener
						: new StareEducatiClickListener());
				this.stareEducatiListener.activity = modelActivity55Event;
				mAndroidViewViewOnClickListenerSt = this.stareEducatiListener;
				
				this.hobbyListener = (this.hobbyListener != null ? this.hobbyListener
						: new HobbyClickListener());
				this.hobbyListener.activity = modelActivity55Event;
				mAndroidViewViewOnClickListenerHo = this.hobbyListener;
				
				this.stareWorkListener = (this.stareWorkListener != null ? this.stareWorkListener
						: new StareWorkClickListener());
				this.stareWorkListener.activity = modelActivity55Event;
				mAndroidViewViewOnClickListenerSt1 = this.stareWorkListener;
				
				this.learningListener = (this.learningListener != null ? this.learningListener
								: new LearningClickListener());
				this.learningListener.activity = modelActivity55Event;
				mAndroidViewViewOnClickListenerLe = this.learningListener;
				
				this.audiojieshaoListener = (this.audiojieshaoListener != null ? this.audiojieshaoListener
						: new AudiojieshaoClickListener());
				this.audiojieshaoListener.activity = modelActivity55Event;
				mAndroidViewViewOnClickListenerAu = this.audiojieshaoListener;
				
				this.locatedListener = (this.locatedListener != null ? this.locatedListener
						: new LocatedClickListener());
				this.locatedListener.activity = modelActivity55Event;
				mAndroidViewViewOnClickListenerLo = this.locatedListener;
				
				this.professorsListener = (this.professorsListener != null ? this.professorsListener
						: new ProfessorsClickListener());
				this.professorsListener.activity = modelActivity55Event;
				mAndroidViewViewOnClickListenerPr = this.professorsListener;
				
				this.ageListener = (this.ageListener != null ? this.ageListener
						: new AgeClickListener());
				this.ageListener.activity = modelActivity55Event;
				mAndroidViewViewOnClickListenerAg = this.ageListener;
				
				this.manListener = (this.manListener != null ? this.manListener
						: new ManClickListener());
				this.manListener.activity = modelActivity55Event;
				mAndroidViewViewOnClickListenerMa = this.manListener;
				
				this.professListener = (this.professListener != null ? this.professListener
						: new ProfessClickListener());
				this.professListener.activity = modelActivity55Event;
				mAndroidViewViewOnClickListenerPr2 = this.professListener;
				
				this.describeListener = (this.describeListener != null ? this.describeListener
						: new DescribeClickListener());
				this.describeListener.activity = modelActivity55Event;
				mAndroidViewViewOnClickListenerDe = this.describeListener;
				
				this.mothertongueListener = (this.mothertongueListener != null ? this.mothertongueListener
								: new MothertongueClickListener());
				this.mothertongueListener.activity = modelActivity55Event;
				mAndroidViewViewOnClickListenerMo = this.mothertongueListener;
				
			}
		}
		// The assignments use the same condition as the setup, so when the activity is null every
		// view gets a null listener, and any listener it had before is replaced.
		if ((dirtyBits != 0)) {
			this.dynamicDetailedLayoutOne.setOnClickListener(mAndroidViewViewOnClickListenerPr1);
			this.lodeTtvLayout.setOnClickListener(mAndroidViewViewOnClickListenerPr2);
			this.addWorkButton.setOnClickListener(mAndroidViewViewOnClickListenerAd1);
			this.edutcationLayout.setOnClickListener(mAndroidViewViewOnClickListenerAd);
			this.professorTabLayout.setOnClickListener(mAndroidViewViewOnClickListenerAg);
			this.functionalLayout.setOnClickListener(mAndroidViewViewOnClickListenerLo);
			this.fromButton.setOnClickListener(mAndroidViewViewOnClickListenerFr);
			this.motherTongueButton.setOnClickListener(mAndroidViewViewOnClickListenerMo);
			this.describeButton.setOnClickListener(mAndroidViewViewOnClickListenerDe);
			this.professorsButton.setOnClickListener(mAndroidViewViewOnClickListenerPr);
			this.womanButton.setOnClickListener(mAndroidViewViewOnClickListenerWo);
			this.manButton.setOnClickListener(mAndroidViewViewOnClickListenerMa);
			// img1 and describeButton share the describe listener, so both reach the same handler.
			this.img1.setOnClickListener(mAndroidViewViewOnClickListenerDe);
			// dynamicDetailedFlowOne shares the profess listener with lodeTtvLayout.
			this.dynamicDetailedFlowOne.setOnClickListener(mAndroidViewViewOnClickListenerPr2);
			// dynamicDetailedFlowTwo and stareEducatiButton share one listener, and so do dynamicDetailedFlowFour and
			// educatiionDeleteTv, and professorButton and hobbyListnar.
			this.dynamicDetailedFlowTwo.setOnClickListener(mAndroidViewViewOnClickListenerSt);
			this.professorButton.setOnClickListener(mAndroidViewViewOnClickListenerHo);
			this.dynamicDetailedFlowFour.setOnClickListener(mAndroidViewViewOnClickListenerSt1);
			this.workExperienceLayout.setOnClickListener(mAndroidViewViewOnClickListenerLe);
			this.occupationLayout.setOnClickListener(mAndroidViewViewOnClickListenerAu);
			this.educatiionDeleteTv.setOnClickListener(mAndroidViewViewOnClickListenerSt1);
			this.stareEducatiButton.setOnClickListener(mAndroidViewViewOnClickListenerSt);
			// audioSecondsText, pencilCilck and lifeTagListnar are base-class views, and each
			// one's listener is used by no other view in this binding.
			this.audioSecondsText.setOnClickListener(mAndroidViewViewOnClickListenerPa);
			this.pencilCilck.setOnClickListener(mAndroidViewViewOnClickListenerDe1);
			this.lifeTagListnar.setOnClickListener(mAndroidViewViewOnClickListenerUs);
			this.hobbyListnar.setOnClickListener(mAndroidViewViewOnClickListenerHo);
		}
		// The title binding runs its own pass on every call, whether or not this pass found any
		// bits set.
		executeBindingsOn(this.titleBinding);
	}

	/**
	 * Every listener below follows one pattern: it forwards the click to a single activity method
	 * with no null check. executeBindings() sets the activity field to a non-null value before it hands a
	 * listener to any view.
	 */
	public static final class MothertongueClickListener implements android.view.View.OnClickListener
	{
		/**
		 * Package-private and written only by executeBindings; it keeps the last activity assigned
		 * until a later pass with a non-null activity changes it.
		 */
		EditInformationActivity activity;

		@Override
		public final void onClick(View view) {
			// The clicked view is passed through unchanged, so the handler receives whichever view
			// was clicked.
			this.activity.onMothertongue(view);
		}
	}

	/**
	 * Assigned to both describeButton and img1.
	 */
	public static final class DescribeClickListener implements android.view.View.OnClickListener
	{
		EditInformationActivity activity;

		@Override
		public final void onClick(View view) {
			// Because the view is passed on, onDescribe receives either describeButton or img1,
			// depending on which was clicked.
			this.activity.onDescribe(view);
		}
	}

	/**
	 * Assigned to both lodeTtvLayout and dynamicDetailedFlowOne.
	 */
	public static final class ProfessClickListener implements android.view.View.OnClickListener
	{
		EditInformationActivity activity;

		@Override
		public final void onClick(View view) {
			this.activity.onProfess(view);
		}
	}

	public static final class ManClickListener implements android.view.View.OnClickListener
	{
		EditInformationActivity activity;

		@Override
		public final void onClick(View view) {
			this.activity.onMan(view);
		}
	}

	/**
	 * Assigned only to professorTabLayout.
	 */
	public static final class AgeClickListener implements android.view.View.OnClickListener
	{
		EditInformationActivity activity;

		@Override
		public final void onClick(View view) {
			this.activity.onAge(view);
		}
	}

	public static final class ProfessorsClickListener implements android.view.View.OnClickListener
	{
		EditInformationActivity activity;

		@Override
		public final void onClick(View view) {
			this.activity.onProfessors(view);
		}
	}

	/**
	 * Assigned only to functionalLayout.
	 */
	public static final class LocatedClickListener implements android.view.View.OnClickListener
	{
		EditInformationActivity activity;

		@Override
		public final void onClick(View view) {
			this.activity.onLocated(view);
		}
	}

	/**
	 * Assigned only to occupationLayout.
	 */
	public static final class AudiojieshaoClickListener implements android.view.View.OnClickListener
	{
		EditInformationActivity activity;

		@Override
		public final void onClick(View view) {
			this.activity.onAudiojieshao(view);
		}
	}

	/**
	 * Assigned only to workExperienceLayout.
	 */
	public static final class LearningClickListener implements android.view.View.OnClickListener
	{
		EditInformationActivity activity;

		@Override
		public final void onClick(View view) {
			this.activity.onLearning(view);
		}
	}

	/**
	 * Assigned to both dynamicDetailedFlowFour and educatiionDeleteTv, so either view reaches
	 * onStareWork.
	 */
	public static final class StareWorkClickListener implements android.view.View.OnClickListener
	{
		EditInformationActivity activity;

		@Override
		public final void onClick(View view) {
			this.activity.onStareWork(view);
		}
	}

	/**
	 * Assigned to both professorButton and hobbyListnar, so either view reaches onHobby.
	 */
	public static final class HobbyClickListener implements android.view.View.OnClickListener
	{
		EditInformationActivity activity;

		@Override
		public final void onClick(View view) {
			this.activity.onHobby(view);
		}
	}

	/**
	 * Assigned to both dynamicDetailedFlowTwo and stareEducatiButton, so either view reaches
	 * onStareEducati.
	 */
	public static final class StareEducatiClickListener implements android.view.View.OnClickListener
	{
		EditInformationActivity activity;

		@Override
		public final void onClick(View view) {
			this.activity.onStareEducati(view);
		}
	}

	/**
	 * Assigned only to audioSecondsText.
	 */
	public static final class PaySenondClickListener implements android.view.View.OnClickListener
	{
		EditInformationActivity activity;

		@Override
		public final void onClick(View view) {
			this.activity.onPaySenond(view);
		}
	}

	/**
	 * Assigned only to dynamicDetailedLayoutOne.
	 */
	public static final class ProfesDFDClickListener implements android.view.View.OnClickListener
	{
		EditInformationActivity activity;

		@Override
		public final void onClick(View view) {
			this.activity.onProfesDFD(view);
		}
	}

	/**
	 * Assigned only to addWorkButton.
	 */
	public static final class AddWorkClickListener implements android.view.View.OnClickListener
	{
		EditInformationActivity activity;

		@Override
		public final void onClick(View view) {
			this.activity.onAddWork(view);
		}
	}

	public static final class WoManClickListener implements android.view.View.OnClickListener
	{
		EditInformationActivity activity;

		@Override
		public final void onClick(View view) {
			this.activity.onWoMan(view);
		}
	}

	public static final class FromClickListener implements android.view.View.OnClickListener
	{
		EditInformationActivity activity;

		@Override
		public final void onClick(View view) {
			this.activity.onFrom(view);
		}
	}

	/**
	 * Assigned only to pencilCilck.
	 */
	public static final class DeletesecondClickListener implements android.view.View.OnClickListener
	{
		EditInformationActivity activity;

		@Override
		public final void onClick(View view) {
			this.activity.onDeletesecond(view);
		}
	}

	/**
	 * Assigned only to edutcationLayout.
	 */
	public static final class AdddoneceClickListener implements android.view.View.OnClickListener
	{
		EditInformationActivity activity;

		@Override
		public final void onClick(View view) {
			this.activity.onAdddonece(view);
		}
	}

	/**
	 * Assigned only to lifeTagListnar.
	 */
	public static final class UserNameClickListener implements android.view.View.OnClickListener
	{
		EditInformationActivity activity;

		@Override
		public final void onClick(View view) {
			this.activity.onUserName(view);
		}
	}
}
