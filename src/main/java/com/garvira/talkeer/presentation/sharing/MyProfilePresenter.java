/*
 * Drives a profile screen: it loads the member's profile, counts and wallet over MemberInteractor
 * and writes them into the activity's bound views, fields and the "user_info" PrefStore. Each
 * network call follows one pattern: an RxTask whose work passes one value to subscriber.onNext,
 * which onResult then reads and applies to the screen. The small nested task classes hold the
 * presenter so their onResult can reach its activity and dialogs. Saving an avatar or cover calls
 * loadUserInfo again, so the profile fields are refreshed after every successful update.
 */
package com.garvira.talkeer.presentation.sharing;

import android.app.AlertDialog;
import android.content.Intent;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.garvira.framework.api.MemberInteractor;
import com.garvira.framework.api.SingletonCache;
import com.garvira.framework.model.Result;
import com.garvira.framework.util.AppUtils;
import com.garvira.talkeer.util.CommonUtils;
import com.garvira.framework.util.MediaFiles;
import com.garvira.framework.util.PrefStore;
import com.garvira.framework.util.RxTask;
import com.garvira.framework.util.ScreenUtils;
import com.garvira.talkeer.R;
import com.garvira.talkeer.binding.ProfileHeaderBinding;
import com.garvira.talkeer.presentation.base.ActivityPresenter;
import com.garvira.talkeer.presentation.view.activity.My.CustomerIMActivity;
import com.garvira.talkeer.presentation.view.activity.My.MycontextActivity;
import com.garvira.talkeer.presentation.view.activity.teacher.AuditTeacherActivity;
import com.garvira.talkeer.presentation.view.activity.teacher.EditIconsActivity;
import com.garvira.talkeer.presentation.view.activity.teacher.MyTeacherContextActivity;
import com.garvira.talkeer.util.AppRestarter;
import com.garvira.talkeer.util.LogUtil;
import com.garvira.talkeer.util.play.CollectServer;
import com.garvira.talkeer.util.play.PlayManager;
import com.garvira.talkeer.util.play.PlayService;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import rx.Subscriber;

/**
 * Holds a MycontextActivity reference and reads and writes its public fields (teachingState,
 * iconUrl, titles, pagerAdapter and others) directly, so this presenter and that activity must
 * change together.
 */
public final class MyProfilePresenter extends ActivityPresenter {
	public MycontextActivity activity;
	/**
	 * Static, so the value is shared by every instance; loadCounts' inner task sets it to the
	 * number of joined chat rooms, and only when chattingRoomCount is above zero.
	 */
	public static int loadedCount;
	/**
	 * Starts at -9 and is changed only through setPageState.
	 */
	public int pageState = -9;
	/**
	 * Static and shared like loadedCount; set to chattingRoomCount minus the joined-room count.
	 */
	public static int remainingCount;

	public MyProfilePresenter(MycontextActivity activity) {
		super(activity);
		this.activity = activity;
	}

	/**
	 * Returns the profile data as a string, or null when the call reports failure; exceptions from
	 * the interactor propagate to the caller, which here is loadUserInfo's work method.
	 */
	public static String getUserInfo() throws Exception {
		MemberInteractor profile = SingletonCache.getInstance(MemberInteractor.class);
		Result result = profile.getProfile();
		String profileJson = null;
		if (result.success) {
			profileJson = result.data.toString();
		}
		return profileJson;
	}

	/**
	 * Builds a two-button dialog on the shared alertdialog_activity layout: the left button only
	 * dismisses, and the right one opens customer chat. The dialog must be shown before
	 * getWindow().setContentView, or the custom content is not applied to a live window.
	 */
	public final void showServiceDialog(String content) {
		final AlertDialog dialog = new AlertDialog.Builder(activity, R.style.newdialgsss).create();
		dialog.setCanceledOnTouchOutside(false);
		dialog.show();
		Window window = dialog.getWindow();
		window.setContentView(R.layout.alertdialog_activity);
		((TextView) window.findViewById(R.id.alerdialg_text)).setText(content);
		((TextView) window.findViewById(R.id.alerdialg_text)).setGravity(Gravity.LEFT);
		((TextView) window.findViewById(R.id.quxiaos)).setText(R.string.Knowthe);
		window.findViewById(R.id.quxiaos).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dialog.dismiss();
			}
		});
		((TextView) window.findViewById(R.id.queren)).setText("客服");
		((TextView) window.findViewById(R.id.queren)).setTextColor(activity.getResources().getColor(R.color.white));
		((TextView) window.findViewById(R.id.queren)).setBackgroundResource(R.drawable.yellow_btn_bg);
		window.findViewById(R.id.queren).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The customer id comes from CustomerIdTask; until that task has stored a usable
				// string, the button only closes the dialog and opens no chat.
				if (com.garvira.talkeer.util.CommonUtils.isUsableString(MycontextActivity.customerId)) {
					Intent intent = new Intent(activity, CustomerIMActivity.class);
					intent.putExtra("memberId", MycontextActivity.customerId);
					activity.startActivity(intent);
				}
				dialog.dismiss();
			}
		});
	}

	/**
	 * Same layout as showServiceDialog, but with the left button hidden, so the only action is to
	 * acknowledge and close.
	 */
	public final void showInfoDialog(String content) {
		final AlertDialog dialog = new AlertDialog.Builder(activity, R.style.newdialgsss).create();
		dialog.setCanceledOnTouchOutside(false);
		dialog.show();
		Window window = dialog.getWindow();
		window.setContentView(R.layout.alertdialog_activity);
		((TextView) window.findViewById(R.id.alerdialg_text)).setText(content);
		((TextView) window.findViewById(R.id.quxiaos)).setVisibility(View.GONE);
		((TextView) window.findViewById(R.id.queren)).setText(R.string.Knowthe);
		window.findViewById(R.id.queren).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dialog.dismiss();
			}
		});
	}

	/**
	 * Fetches the customer-service member id (CustomerIdTask).
	 */
	public final void loadUserInfoTask() {
		new CustomerIdTask(this).execute();
	}

	/**
	 * Shows the wallet balance (WalletBalanceTask).
	 */
	public final void loadCountsTask() {
		new WalletBalanceTask(this).execute();
	}

	/**
	 * Opens the teacher application unless one is already sent (TeacherApplyCheckTask).
	 */
	public final void checkPhoneBindingTask() {
		new TeacherApplyCheckTask(this).execute();
	}

	/**
	 * Checks whether the teacher avatar may be changed (AvatarLimitCheckTask).
	 */
	public final void updateIconTask(String tag) {
		new AvatarLimitCheckTask(this, tag).execute();
	}

	/**
	 * Saves an uploaded avatar to the profile (SaveAvatarTask).
	 */
	public final void saveVideoCover(String url) {
		new SaveAvatarTask(this, url).execute();
	}

	/**
	 * Saves an uploaded cover to the profile (SaveCoverTask).
	 */
	public final void saveVideo(String url) {
		new SaveCoverTask(this, url).execute();
	}

	/**
	 * Stores the state and then asks the activity for permissions with the flag true and code 1.
	 */
	public final void setPageState(int state) {
		pageState = state;
		activity.requestPermissions(true, 1);
	}

	/**
	 * Fetches the profile through getUserInfo and, in onResult, copies its fields into the
	 * activity, the bound views and PrefStore; a null or unusable result leaves the screen
	 * untouched.
	 */
	public final void loadUserInfo() {
		new RxTask() {

			@Override
			public void onResult(Object data) {
				String profileJson = (String) data;
				// Both catch blocks only swallow JSONException, so any missing required key stops
				// the rest of the updates below it without an error shown to the user.
				if (CommonUtils.isUsableString(profileJson)) {
					try {
						final JSONObject jsonA = new JSONObject(profileJson);
						try {
							if (jsonA.has("teachingState")) {
								activity.teachingState = jsonA.getString("teachingState");
								PrefStore.open("user_info").put("teachingState", activity.teachingState);
								// Teaching state "2" replaces this screen with
								// MyTeacherContextActivity; overridePendingTransition(0, 0) makes
								// the swap happen with no animation.
								if (activity.teachingState.equals("2")) {
									activity.finish();
									activity.startActivity(new Intent(activity, MyTeacherContextActivity.class));
									activity.overridePendingTransition(0, 0);
								} else if (activity.teachingState.equals("3")) {
									JSONObject jsonObject = jsonA.getJSONObject("teachingQulification");
									LogUtil.logError("______teachingQulification______", jsonObject.toString());

									if (jsonObject.has("closeUntilTime")) {
										activity.displayName = jsonObject.getString("closeUntilTime");
									}

									activity.getBinding().followersText.setText(R.string.Reopeningteacherqualifications);
									activity.getBinding().tagContainer.setVisibility(View.VISIBLE);

								} else {
									activity.getBinding().tagContainer.setVisibility(View.GONE);
								}
							}
							// The full profile JSON is cached before the field reads that can
							// throw, so the cache stays current even if a later key is missing.
							PrefStore.open("user_info").put("user_info", jsonA.toString());
							// nickname, desc, avatar, learnLangs and cover are read with getString
							// and no has() check, so the profile must contain all of them for the
							// view updates to finish.
							activity.shareTitle = jsonA.getString("nickname");

							if (jsonA.has("favoritesCount")) {
								activity.unreadCount = jsonA.getInt("favoritesCount");
							}
							activity.shareContent = jsonA.getString("desc");
							PrefStore.open("user_info").put("nickname", activity.shareTitle);
							activity.getBinding().signatureText.setText(jsonA.getString("nickname"));
							activity.iconUrl = jsonA.getString("avatar");
							PrefStore.open("user_info").put("avatar", activity.iconUrl);
							if (jsonA.has("nativeLang")) {
								activity.getBinding().regionText.setText(jsonA.getString("nativeLang"));
							}

							// The quotes are removed, and then the first and last characters are
							// cut off: ["en","fr"] becomes [en,fr] and then en,fr. A value of one
							// character would leave an empty string, which the second
							// isUsableString check then skips.
							String language = jsonA.getString("learnLangs").replaceAll("\"", "");
							if (CommonUtils.isUsableString(language)) {

								language = language.substring(1, language.length());
								language = language.substring(0, language.length() - 1);
								if (CommonUtils.isUsableString(language)) {
									activity.getBinding().scoreText.setText(language);
								}
							}
							// When there is no usable avatar path or built URL, the default
							// chan_icons drawable is loaded so that an older image does not
							// remain.
							if (CommonUtils.isUsableString(activity.iconUrl)) {
								Integer.valueOf(98);
								String avatar = MediaFiles.buildImageUrl(activity.iconUrl);
								if (CommonUtils.isUsableString(avatar))
									Glide.with(activity).load(avatar).into(activity.getBinding().onlineAvatar);
								else
									Glide.with(activity).load(R.drawable.chan_icons).into(activity.getBinding().onlineAvatar);

							} else {
								Glide.with(activity).load(R.drawable.chan_icons).into(activity.getBinding().onlineAvatar);
							}
							// Unlike the avatar, an unusable cover loads no default, so the view
							// keeps whatever it showed before.
							activity.videoUrl = jsonA.getString("cover");
							if (CommonUtils.isUsableString(activity.videoUrl)) {
								Integer.valueOf(ScreenUtils.getScreenWidth());
								Integer.valueOf(80);
								String cover = MediaFiles.buildImageUrl(activity.videoUrl);
								if (CommonUtils.isUsableString(cover)) {
									Glide.with(activity).load(cover).into(activity.getBinding().genderIcon);

								}

							}
							// Only an onlineState of exactly "1" marks the user online; any other
							// value or a missing key shows offline.
							activity.getBinding().onlineAvatar.setIfmyonline_show(true);
							activity.getBinding().onlineAvatar.setIfshow_online(false);
							if (jsonA.has("onlineState")) {
								if (jsonA.getString("onlineState").equals("1")) {
									activity.getBinding().onlineAvatar.setIfmyonline(true);
								} else
									activity.getBinding().onlineAvatar.setIfmyonline(false);
							} else
								activity.getBinding().onlineAvatar.setIfmyonline(false);

						} catch (JSONException e) {
							e.printStackTrace();
						}
					} catch (JSONException e) {

					}

				}
			}

			@Override
			public void work(Subscriber subscriber) throws Throwable {
				subscriber.onNext(getUserInfo());
			}
		}.execute();
	}

	/**
	 * Reads the profile counters for userId and writes each as a label such as "POSTS(12)"; values
	 * of zero or below always print as (0).
	 */
	public final void loadCounts(String userId) {
		new RxTask() {
			@Override
			public void work(Subscriber subscriber) throws Throwable {
				MemberInteractor memberInteractor = SingletonCache.getInstance(MemberInteractor.class);
				subscriber.onNext(memberInteractor.getUserInfoCount(userId));
			}

			@Override
			public void onResult(Object data) {
				Result result = (Result) data;
				if (result.success) {
					LogUtil.logError("__Getnumber________", result.data.toString());
					int likeCount;
					try {
						JSONObject json = new JSONObject(result.data.toString());
						// The titles are reset to a single entry. If any count key below is
						// missing, the JSONException skips pagerAdapter.notifyDataSetChanged(), which leaves
						// only that entry.
						activity.titles.clear();
						activity.titles.add(activity.getString(R.string.Introductiontothe));

						// The teaching-video count is read only in teaching state "3", so
						// teachingVideoCount may be missing for other states without raising an
						// error.
						if (activity.teachingState.equals("3")) {
							int f = json.getInt("teachingVideoCount");
							if (f > 0) {
								activity.getBinding().tagLabel.setText(activity.getString(R.string.TeachingVideo) + "(" + f + ")");

							} else
								activity.getBinding().tagLabel.setText(activity.getString(R.string.TeachingVideo) + "(0)");


						}
						// The counter keys are read in a fixed order, and the first missing one
						// aborts every label after it.
						int f = json.getInt("dynamicCount");
						if (f > 0) {
							activity.getBinding().followingText.setText(activity.getString(R.string.POSTS) + "(" + f + ")");
						} else {
							activity.getBinding().followingText.setText(activity.getString(R.string.POSTS) + "(0)");
						}


						f = json.getInt("friendCount");
						if (f > 0) {
							activity.getBinding().collapsedTitle.setText(activity.getString(R.string.friends) + "(" + f + ")");
						} else {
							activity.getBinding().collapsedTitle.setText(activity.getString(R.string.friends) + "(0)");
						}
						f = json.getInt("wholikeCount");
						if (f > 0) {
							activity.getBinding().titleText.setText(activity.getString(R.string.FOLLOWERS) + "(" + f + ")");
						} else {
							activity.getBinding().titleText.setText(activity.getString(R.string.FOLLOWERS) + "(0)");
						}
						int publicCount = json.getInt("galleryCount");
						if (publicCount > 0) {
							activity.getBinding().postsText.setText(activity.getString(R.string.Photoalbum) + "(" + publicCount + ")");
						} else {
							activity.getBinding().postsText.setText(activity.getString(R.string.Photoalbum) + "(0)");
						}
						int chatRoomCount = json.getInt("chattingRoomCount");
						if (chatRoomCount > 0) {
							activity.getBinding().nicknameText.setText(activity.getString(R.string.Thechatroom) + "(" + chatRoomCount + ")");
						} else {
							activity.getBinding().nicknameText.setText(activity.getString(R.string.Thechatroom) + "(0)");
						}
						// A second request is made only when rooms exist. Its result arrives later
						// and does not delay the labels or the pager refresh below.
						if (chatRoomCount > 0) {
							new RxTask() {
								@Override
								public void work(Subscriber subscriber) throws Throwable {
									MemberInteractor memberInteractor = SingletonCache.getInstance(MemberInteractor.class);
									Result result = memberInteractor.getMyJoinedGroups();
									if (result.success) {
										subscriber.onNext(result.data.toString());
									} else {
										subscriber.onNext(null);
									}
								}

								@Override
								public void onResult(Object data) {
									String rooms = (String) data;
									if (rooms == null) {
										return;
									}
									try {
										// Split the chat room count into joined rooms and the rest
										JSONArray jsonArray1 = new JSONArray(rooms);
										int j = jsonArray1.length();
										// Example: a chattingRoomCount of 5 with 3 joined rooms
										// gives remainingCount 2 and loadedCount 3. A failed
										// request sends null and leaves both statics as they were.
										remainingCount = chatRoomCount - j;
										loadedCount = j;


									} catch (JSONException e) {
										e.printStackTrace();
									}
								}
							}.execute();
						}


						likeCount = json.getInt("likeCount");
						if (likeCount > 0) {
							activity.getBinding().subtitleText.setText(activity.getString(R.string.Focuson) + "(" + likeCount + ")");
						} else {
							activity.getBinding().subtitleText.setText(activity.getString(R.string.Focuson) + "(0)");
						}
						// This runs only after every key above has been read, so it confirms the
						// single reset title entry plus all the counts in one refresh.
						activity.pagerAdapter.notifyDataSetChanged();
						activity.getBinding().collapsingToolbar.setTitleEnabled(false);
					} catch (JSONException e) {
						e.printStackTrace();
					}
				}
			}
		}.execute();
	}

	/**
	 * Switches the app language. It notifies the server, stops any playback that is running,
	 * applies and saves the locale, and then restarts the app. The notification and the
	 * device-info submission run as tasks, so they are not waited for before the restart.
	 */
	public final void changeLanguage(final String language) {
		new RxTask() {

			@Override
			public void work(final Subscriber subscriber) throws Throwable {

				MemberInteractor interactor = SingletonCache.getInstance(MemberInteractor.class);
				interactor.notifyLanguageSwitch();
			}

			@Override
			public void onResult(Object v) {

			}
		}.execute();


		// Query conditions are reset before the restart, so the filters built for the old language
		// do not carry over.
		CommonUtils.resetQueryConditions();
		PlayService playService = PlayManager.Holder.getInstance().service;
		// The service is shut down only while it is playing, and CollectServer is stopped with it;
		// when nothing is playing, neither step runs.
		if (playService != null && playService.isPlaying()) {
			playService.shutdown();

			Intent intentTs = new Intent(activity, CollectServer.class);
			activity.stopService(intentTs);
		}
		// The locale is applied first, and then saved twice: to the server through saveLanguage
		// and to the default PrefStore under "language" for the next launch.
		String aa = AppUtils.setLanguage(language);

		Log.e("_____srrsrr____", aa);
		saveLanguage(language);
		PrefStore.open(null).put("language", language);
		// The restart is requested before the activity goes back to the main screen; both follow
		// the language change.
		AppRestarter.restart();
		activity.backToMainActivity();
	}

	/**
	 * Sends the chosen language with the device info. The task has no onResult override here, so
	 * the outcome is not checked.
	 */
	private void saveLanguage(final String language) {
		new RxTask<String>() {
			@Override
			public void work(Subscriber<? super String> subscriber) throws Throwable {
				MemberInteractor profile = SingletonCache.getInstance(MemberInteractor.class);
				profile.submitDeviceInfo(language);


			}
		}.execute();
	}

	/**
	 * Stores the customer-service member id in the static MycontextActivity.customerId, where
	 * showServiceDialog reads it.
	 */
	public static final class CustomerIdTask extends RxTask {

		final MyProfilePresenter presenter;

		public CustomerIdTask(final MyProfilePresenter presenter) {
			this.presenter = presenter;
		}

		@Override
		public final void onResult(Object obj) {
			// A failed call stores null, which disables the chat button in showServiceDialog.
			MycontextActivity.customerId = (String) obj;
		}

		@Override
		public final void work(Subscriber subscriber) throws Throwable {
			MemberInteractor profile = SingletonCache.getInstance(MemberInteractor.class);
			Result result = profile.getCustomerInfo();
			String customerId = null;
			if (result.success) {
				customerId = result.data.toString();
			}
			subscriber.onNext(customerId);

		}
	}

	/**
	 * Shows the total coin balance as the sum of the available and frozen amounts.
	 */
	public static final class WalletBalanceTask extends RxTask {

		final MyProfilePresenter presenter;

		public WalletBalanceTask(final MyProfilePresenter presenter) {
			this.presenter = presenter;
		}

		@Override
		public final void work(Subscriber subscriber) throws Throwable {
			MemberInteractor profile = SingletonCache.getInstance(MemberInteractor.class);
			Result result = profile.getWalletInfo();
			String walletJson = null;
			if (result.success) {
				walletJson = result.data.toString();
			}
			subscriber.onNext(walletJson);
		}

		@Override
		public final void onResult(Object data) {
			String walletJson = (String) data;
			if (CommonUtils.isUsableString(walletJson))
				try {
					JSONObject json = new JSONObject(walletJson);
					// Both fields must hold integer strings. Example: amount "120" and freeze "30"
					// give 150, which is then passed to formatMoney as the string "150".
					int totalCoinA = Integer.parseInt(json.getString("amount"));
					int frozenCoinA = Integer.parseInt(json.getString("freeze"));
					totalCoinA += frozenCoinA;
					presenter.activity.getBinding().likesText.setText(CommonUtils.formatMoney("" + totalCoinA));
				} catch (JSONException e) {
					e.printStackTrace();
				}
		}
	}

	/**
	 * Saves an already uploaded avatar path to the profile and then shows it.
	 */
	public static final class SaveAvatarTask extends RxTask {

		final MyProfilePresenter presenter;
		final String avatarUrl;

		public SaveAvatarTask(final MyProfilePresenter presenter, final String avatarUrl) {
			this.presenter = presenter;
			this.avatarUrl = avatarUrl;
		}

		@Override
		public final void work(final Subscriber subscriber) throws Throwable {
			// onResult shows and caches the avatar only if the update succeeded.
			subscriber.onNext(SingletonCache.getInstance(MemberInteractor.class).updateProfile("avatar", this.avatarUrl).success);
		}

		@Override
		public final void onResult(Object obj) {
			// Only a Boolean true continues; a false or any other value leaves the view and the
			// cache unchanged.
			if (!Boolean.TRUE.equals(obj)) {
				return;
			}
			// loadUserInfo also sets the avatar from the server copy, while the lines below show
			// the new path at once without waiting for that reload.
			this.presenter.loadUserInfo();
			Integer.valueOf(84);
			Integer.valueOf(84);
			Integer.valueOf(98);
			String avatar = MediaFiles.buildImageUrl(this.avatarUrl);
			Glide.with(this.presenter.activity).load(avatar).into(this.presenter.activity.getBinding().onlineAvatar);
			PrefStore.open("user_info").put("avatar", this.avatarUrl);
		}
	}

	/**
	 * Works like SaveAvatarTask but for the "cover" field, showing it in genderIcon and caching it
	 * under "cover".
	 */
	public static final class SaveCoverTask extends RxTask {

		final MyProfilePresenter presenter;
		final String coverUrl;

		public SaveCoverTask(final MyProfilePresenter presenter, final String coverUrl) {
			this.presenter = presenter;
			this.coverUrl = coverUrl;
		}

		@Override
		public final void work(final Subscriber subscriber) throws Throwable {
			// onResult shows and caches the cover only if the update succeeded.
			subscriber.onNext(SingletonCache.getInstance(MemberInteractor.class).updateProfile("cover", this.coverUrl).success);
		}

		@Override
		public final void onResult(Object obj) {
			if (!Boolean.TRUE.equals(obj)) {
				return;
			}
			this.presenter.loadUserInfo();
			Integer.valueOf(ScreenUtils.getScreenWidth());
			Integer.valueOf(260);
			Integer.valueOf(98);
			String cover = MediaFiles.buildImageUrl(this.coverUrl);
			Glide.with(this.presenter.activity).load(cover).into(this.presenter.activity.getBinding().genderIcon);
			PrefStore.open("user_info").put("cover", this.coverUrl);
		}
	}

	/**
	 * Asks the server whether a teaching application was already sent and either opens the
	 * application screen or explains why it can't.
	 */
	public static final class TeacherApplyCheckTask extends RxTask {

		final MyProfilePresenter presenter;

		public TeacherApplyCheckTask(final MyProfilePresenter presenter) {
			this.presenter = presenter;
		}

		@Override
		public final void onResult(final Object obj) {
			final Result result = (Result) obj;
			// A successful reply of "0" opens AuditTeacherActivity, and any other value shows the
			// already-submitted notice. A failed request also opens the application screen, so an
			// error never blocks applying.
			if (result.success) {
				if (result.data.toString().equals("0")) {
					this.presenter.activity.startActivity(new Intent(this.presenter.activity, AuditTeacherActivity.class));
				} else {
					this.presenter.showInfoDialog(this.presenter.activity.getString(R.string.Youalreadysubmittedapplicationpossible));
				}
				LogUtil.logError("______getMsggetMsg________", result.data.toString());
			} else {
				this.presenter.activity.startActivity(new Intent(this.presenter.activity, AuditTeacherActivity.class));
			}
		}

		@Override
		public final void work(final Subscriber subscriber) throws Throwable {
			subscriber.onNext(SingletonCache.getInstance(MemberInteractor.class).hasSentTeachingApply());
		}
	}

	/**
	 * Checks the server's teacher configuration before the avatar editor is opened.
	 */
	public static final class AvatarLimitCheckTask extends RxTask {

		final MyProfilePresenter presenter;
		final String tag;

		public AvatarLimitCheckTask(final MyProfilePresenter presenter, final String tag) {
			this.presenter = presenter;
			this.tag = tag;
		}

		@Override
		public final void work(final Subscriber subscriber) throws Throwable {
			subscriber.onNext(SingletonCache.getInstance(MemberInteractor.class).getTeachersCfgLimit());
		}

		@Override
		public final void onResult(final Object obj) {
			final Result result = (Result) obj;
			if (result.success) {
				try {
					final JSONObject jsonObject = new JSONObject(result.data.toString());
					LogUtil.logError("________jsonA________", jsonObject.toString());
					// Only tag "2" leads to any action; tag "1" and every other tag do nothing
					// after the log line.
					if (!this.tag.equals("2")) {
						if (this.tag.equals("1")) {}
					} else if (jsonObject.has("can_modify_avatar")) {
						// A can_modify_avatar of "1" opens the editor with the current iconUrl,
						// and "-1" shows an info dialog. Any other value shows the service dialog
						// with two dates, and a missing key does nothing.
						if (jsonObject.getString("can_modify_avatar").equals("1")) {
							this.presenter.activity.startActivity(new Intent(this.presenter.activity, EditIconsActivity.class).putExtra("url", this.presenter.activity.iconUrl).putExtra("tag", "MyTeacherContextActivity"));
						} else if (jsonObject.getString("can_modify_avatar").equals("-1")) {
							this.presenter.showInfoDialog(this.presenter.activity.getString(R.string.Clsubmittedsubmittedosed));
						} else {
							final String string = this.presenter.activity.getString(R.string.publishedpublishedpublsssished);
							// The format string takes two arguments: the current avatar's creation
							// time and the limit update time, both formatted with
							// formatFullDateTime, so a missing time key throws and no dialog is
							// shown.
							this.presenter.showServiceDialog(String.format(string, CommonUtils.formatFullDateTime(jsonObject.getString("current_avatar_create_time")), CommonUtils.formatFullDateTime(jsonObject.getString("limit_avatar_update_time"))));
						}
					}
				} catch (JSONException ex) {
					ex.printStackTrace();
				}
			}
		}
	}
}
