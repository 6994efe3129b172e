/*
 * Login screen for email or phone accounts, with third-party sign-in, guest browsing and a
 * Chinese/English switch. isEmailMode decides whether the account must pass email validation, and
 * countryCode, returned by AreacodeActivity in onActivityResult, is sent with every password
 * login. login() validates input and calls doLogin, which runs MemberInteractor.login in an RxTask
 * and either opens MainActivity in a fresh task or shows an alert built from the failed Result.
 * Typing '@' in the account field shows a filtered list of suffixes from the presenter's
 * loadedStrings.
 */
package com.garvira.talkeer.presentation.view.activity.misc;

import android.app.AlertDialog;
import android.content.Intent;
import android.databinding.DataBindingUtil;
import android.graphics.Typeface;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import cn.sharesdk.facebook.Facebook;
import cn.sharesdk.sina.weibo.SinaWeibo;
import cn.sharesdk.tencent.qq.QQ;
import cn.sharesdk.wechat.friends.Wechat;

import com.gyf.barlibrary.ImmersionBar;
import com.garvira.framework.api.MemberInteractor;
import com.garvira.framework.api.SingletonCache;
import com.garvira.framework.model.Result;
import com.garvira.framework.util.AppUtils;
import com.garvira.framework.util.EmailValidator;
import com.garvira.framework.util.PrefStore;
import com.garvira.framework.util.RxTask;
import com.garvira.framework.util.StringUtil;
import com.garvira.talkeer.Application;
import com.garvira.talkeer.R;
import com.garvira.talkeer.binding.LoginBinding;
import com.garvira.talkeer.presentation.login.LoginPresenter;
import com.garvira.talkeer.presentation.view.activity.MainActivity;
import com.garvira.talkeer.presentation.view.activity.TalkeerBaseActivity;
import com.garvira.talkeer.presentation.view.activity.tourist.STFeedBookActivity;
import com.garvira.talkeer.presentation.view.activity.tourist.TouristHomeListActivity;
import com.garvira.talkeer.util.CommonUtils;
import com.garvira.talkeer.util.MaskTransformation;
import com.garvira.talkeer.util.play.PlayManager;
import com.garvira.talkeer.util.play.PlayService;

import java.util.ArrayList;
import java.util.List;

import me.leolin.shortcutbadger.ShortcutBadger;

import rx.Subscriber;

public class LoginActivity extends TalkeerBaseActivity<LoginPresenter, LoginBinding> {
	/**
	 * Updated together with countryCode from the area code picker's result and used only for the
	 * displayed label.
	 */
	public String cityName = "";
	/**
	 * Defaults to 86 so a login without opening the picker still sends a code; login() rejects it
	 * only if the picker returned an empty or missing code.
	 */
	public String countryCode = "86";
	/**
	 * Holds the last submitted credentials so onRequestPermissionsResult can repeat the login with
	 * them.
	 */
	String account = "";
	String password = "";
	/**
	 * True on the email tab; on the phone tab the account is sent without email validation.
	 */
	boolean isEmailMode = true;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		ImmersionBar.with(this).init();
		viewModel = new LoginPresenter(this);
		binding = DataBindingUtil.setContentView(this, R.layout.login);
		getBinding().setViewModel(getViewModel());
		getBinding().accountEdit.setTypeface(Typeface.SANS_SERIF);
		getBinding().passwordEdit.setTypeface(Typeface.SANS_SERIF);
		setTitle(R.string.login);
		findViewById(R.id.title_layout_image_view).setVisibility(View.VISIBLE);
		((ImageView) findViewById(R.id.title_layout_image_view)).setImageResource(R.drawable.facebbok);
		findViewById(R.id.title_layout_image_view).setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				LoginActivity.this.onFeeck(v);
			}
		});
		// accountWatcher is an instance field, initialised before onCreate runs, so it is ready
		// here.
		getBinding().accountEdit.addTextChangedListener(accountWatcher);
		getViewModel().init();
		// A bottom edge that grows compared with the previous layout is treated as the keyboard
		// closing, and the suggestion list is then emptied and hidden. With keyboardThreshold at 0
		// any growth counts, while a first layout with oldBottom 0 is skipped.
		getBinding().rootLayout.addOnLayoutChangeListener(new View.OnLayoutChangeListener() {

			@Override
			public void onLayoutChange(View v, int left, int top, int right, int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom) {
				if (oldBottom != 0 && bottom != 0 && bottom - oldBottom > keyboardThreshold) {// 键盘收起
					List<String> s = new ArrayList<String>();
					ArrayAdapter<String> e = new ArrayAdapter<String>(getApplicationContext(), R.layout.registerd_item_layout, s);
					getBinding().emailSuggestionList.setAdapter(e);
					getBinding().emailSuggestionList.setVisibility(View.GONE);
				}
			}
		});
		// Clears the launcher badge count.
		ShortcutBadger.applyCount(Application.instance2, 0);
		// MaskTransformation changes how the account text is displayed, not the stored text.
		getBinding().accountEdit.setTransformationMethod(new MaskTransformation());

		findViewById(R.id.phone_registered).setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// Phone mode shows the area code selector and moves the tab highlight, the mirror
				// image of switchToEmailMode.
				isEmailMode = false;
				findViewById(R.id.login_select_view).setVisibility(View.VISIBLE);
				getBinding().accountEdit.setHint(R.string.ssdk_sms_input_phone_hint);

				getBinding().phoneTabText.setTextColor(getResources().getColor(R.color.yellow));
				getBinding().phoneTabIndicator.setVisibility(View.VISIBLE);
				getBinding().mailTabText.setTextColor(getResources().getColor(R.color.text_color));
				getBinding().mailTabIndicator.setVisibility(View.INVISIBLE);
			}
		});
		findViewById(R.id.mail__registered).setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				switchToEmailMode();
			}
		});
		// Email mode is the starting state each time the screen is created.
		switchToEmailMode();
	}

	public final void switchToEmailMode() {
		isEmailMode = true;
		findViewById(R.id.login_select_view).setVisibility(View.GONE);
		getBinding().accountEdit.setHint(R.string.emauinputilaaaaaaaddress);

		getBinding().phoneTabText.setTextColor(getResources().getColor(R.color.text_color));
		getBinding().phoneTabIndicator.setVisibility(View.INVISIBLE);
		getBinding().mailTabText.setTextColor(getResources().getColor(R.color.yellow));
		getBinding().mailTabIndicator.setVisibility(View.VISIBLE);
	}

	public void onSelectCode(View view) {
		// Uses request code 32; the picker's answer is handled as resultCode 19 in
		// onActivityResult.
		startActivityForResult((new Intent(this, AreacodeActivity.class)), 32);
	}

	@Override
	public void onResume() {
		super.onResume();
		// Marks this screen as current while it is in the foreground; onPause clears it.
		TalkeerBaseActivity.currentActivityName = "LoginActivity";
		// A stored user id triggers logoutStaleSession without the form being submitted.
		if (StringUtil.isUsableString(Application.instance2.getMemberId())) {
			getViewModel().logoutStaleSession();
		}
		// Each return to this screen also resets query conditions, stops the player service and
		// reloads third-party nicknames and guest status.
		CommonUtils.resetQueryConditions();
		PlayService iPlayService = PlayManager.Holder.getInstance().service;
		if (iPlayService != null) {
			// The running service is shut down through PlayManager first, then stopService stops
			// it at the system level.
			iPlayService.shutdown();
		}
		stopService(new Intent(this, PlayService.class));
		// Only "en" highlights the English button; any other non-empty stored value highlights
		// Chinese, and an empty value leaves both backgrounds unchanged.
		Object object = PrefStore.open(null).get2("language", "");
		if (StringUtil.isUsableString(object.toString())) {
			if (object.toString().equals("en")) {
				getBinding().chineseButton.setBackgroundResource(R.drawable.tm_img);
				getBinding().englishButton.setBackgroundResource(R.drawable.transparent_on);
			} else {
				getBinding().chineseButton.setBackgroundResource(R.drawable.transparent_on);
				getBinding().englishButton.setBackgroundResource(R.drawable.tm_img);
			}
		}
		getViewModel().loadThirdPartyNicknames();
		getViewModel().loadGuestStatus();
		supportInvalidateOptionsMenu();
		getSupportActionBar().hide();

	}

	@Override
	public void onPause() {
		super.onPause();
		TalkeerBaseActivity.currentActivityName = "";
	}

	public void onRegChinese(View view) {
		getBinding().chineseButton.setBackgroundResource(R.drawable.transparent_rounded_corners_on);
		getBinding().englishButton.setBackgroundResource(R.drawable.tm_img);
		changeLanguage("zh");
	}

	public void onRegEnglish(View view) {
		getBinding().chineseButton.setBackgroundResource(R.drawable.tm_img);
		getBinding().englishButton.setBackgroundResource(R.drawable.transparent_rounded_corners_on);
		changeLanguage("en");
	}

	/**
	 * Stores the language code returned by AppUtils.setLanguage and restarts this screen in a new,
	 * cleared task so its resources load in that language.
	 */
	private void changeLanguage(String language) {
		String newLa = AppUtils.setLanguage(language);
		PrefStore p = PrefStore.open(null);
		p.put("language", newLa);
		Intent i3d = new Intent(this, LoginActivity.class);
		LoginActivity.this.finish();
		i3d.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
		startActivity(i3d);
	}

	public void WechatLogin(View view) {
		getViewModel().loginWithThirdParty(Wechat.NAME);
	}

	public void FaceBookLogin(View view) {
		getViewModel().loginWithThirdParty(Facebook.NAME);
	}

	public void TwitterboLogin(View view) {
	}

	public void QQLogin(View view) {
		getViewModel().loginWithThirdParty(QQ.NAME);
	}

	public void GoogleLogin(View view) {
		TwitterboLogin(view);
	}

	public void SinaweiboLogin(View view) {
		getViewModel().loginWithThirdParty(SinaWeibo.NAME);
	}

	public void Tours(View view) {
		startActivity(new Intent(this, TouristHomeListActivity.class));
	}

	/**
	 * The account is trimmed and then passed through stripLeadingZeros, so a number typed with a
	 * leading 0 is sent without it; the password is taken as typed.
	 */
	public void login(View view) {
		account = getBinding().accountEdit.getText().toString().trim();
		account = StringUtil.stripLeadingZeros(account);
		password = getBinding().passwordEdit.getText().toString();
		if (!StringUtil.isUsableString(countryCode)) {
			getViewModel().showAlert(getString(R.string.Pleaseselectthetimezone));
			return;
		}
		// Phone numbers are not format-checked here; only email mode validates before sending.
		if (isEmailMode) {
			if (!EmailValidator.isValid(account)) {
				getViewModel().showAlert(getString(R.string.tip_invalid_account));
				return;
			}
		}
		doLogin(account, password);
	}

	private void doLogin(String account, String password) {
		// setParam stores the credentials under keys that work() reads back with getParam; the
		// country code is read from the activity through the presenter when work() runs.
		new RxTask() {

			@Override
			public void onResult(Object result) {
				Result r = (Result) result;
				// On failure the default alert text is r.data; two message values replace it with
				// a ban notice that ends in a formatted date.
				if (!r.success) {
					String w = r.data.toString();
					// For this message, the ban end comes from r.code.
					if (r.message.equals("ban_reason_login_show")) {
						String ssai = getString(R.string.DuetoyourinappropriatebehaviorinTalkeeryouarenotallowedtoogintill) + " " + StringUtil.formatFullDateTime(r.code);
						showAlert(ssai);
						return;
					} else if (r.message.toString().equals("0001014")) {
						String rasa = StringUtil.formatFullDateTime(r.token.toString());
						if (StringUtil.isUsableString(rasa)) {
							String ssai = getString(R.string.DuetoyourinappropriatebehaviorinTalkeeryouarenotallowedtoogintill) + " " + rasa;
							showAlert(ssai);
							return;
						}
					}
					getViewModel().showAlert(w);
					return;
				}
				// Success clears the task so Back does not return here; the type extra tells
				// MainActivity which screen opened it.
				startActivity((new Intent(LoginActivity.this, MainActivity.class)).setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK).putExtra("type",
						"LoginActivity"));
			}

			@Override
			public void work(Subscriber subscriber) throws Throwable {
				LoginPresenter loginViewModel = getViewModel();
				String account = (String) getParam("account");
				String pwd = (String) getParam("pwd");
				subscriber.onNext(SingletonCache.getInstance(MemberInteractor.class).login(account, pwd, loginViewModel.loginActivity.countryCode));
			}
		}.setParam("account", account).setParam("pwd", password).execute();
	}

	@Override
	public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
		super.onRequestPermissionsResult(requestCode, permissions, grantResults);
		// Empty results mean there is nothing to evaluate or retry.
		if (grantResults.length == 0) return;
		// Granted is 0 and denied is -1, so a stays 0 only if every permission except
		// READ_PHONE_STATE was granted. One denial gives -1 and the login is not retried.
		int a = 0;
		for (int i = 0; i < permissions.length; i++) {
			Log.e("_________permissionspermissions__________________", requestCode + "_______________" + permissions[i] + "_____________" + grantResults[i]);
			if (!(permissions[i].equals("android.permission.READ_PHONE_STATE"))) {
				a += grantResults[i];
			}

		}
		if (a == 0) {
			doLogin(account, password);
		}
	}

	/**
	 * One-button dialog: cancel is hidden, acknowledge dismisses it and outside taps are ignored.
	 * Ban notices use this dialog, while other failures go through the presenter's showAlert.
	 */
	public final void showAlert(String message) {
		final AlertDialog dialog = new AlertDialog.Builder(this, R.style.newdialgsss).create();
		dialog.setCanceledOnTouchOutside(false);
		dialog.show();
		Window window = dialog.getWindow();
		window.setContentView(R.layout.alertdialog_activity);
		((TextView) window.findViewById(R.id.alerdialg_text)).setText(message);
		window.findViewById(R.id.quxiaos).setVisibility(View.GONE);
		((TextView) window.findViewById(R.id.queren)).setText(R.string.Knowthe);
		((TextView) window.findViewById(R.id.queren)).setTextColor(getResources().getColor(R.color.text_color));
		window.findViewById(R.id.queren).setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				dialog.dismiss();
			}
		});
	}

	private int keyboardThreshold = 0;
	TextWatcher accountWatcher = new TextWatcher() {

		private CharSequence lastText;

		@Override
		public void onTextChanged(CharSequence s, int start, int before, int count) {
			lastText = s;
		}

		@Override
		public void beforeTextChanged(CharSequence s, int start, int count, int after) {
		}

		@Override
		public void afterTextChanged(Editable s) {
			// Everything after the first '@' is the typed domain part g. For "bob@gm", g is "gm",
			// and an entry like "@gmail.com" matches because it contains "@gm"; with nothing after
			// '@', every loaded entry is offered.
			String chatText = s.toString();
			int i = chatText.indexOf("@");
			if (i != -1) {
				getBinding().emailSuggestionList.setVisibility(View.VISIBLE);
				String g = chatText.substring(i + 1, chatText.length());
				Log.e("______csr_____", g + "_______________csr______" + getViewModel().loadedStrings.size());
				// A new list is built on each keystroke, and the click listener below captures
				// this exact list so clicked positions map to the entries shown.
				final List<String> matchingEntries = new ArrayList<String>();
				matchingEntries.clear();
				if (StringUtil.isUsableString(g)) {
					for (int a = 0; a < getViewModel().loadedStrings.size(); a++) {
						String entry = getViewModel().loadedStrings.get(a);
						int index = entry.indexOf("@" + g);
						if (index != -1) {
							matchingEntries.add(entry);
						}
					}
				} else {
					for (int a = 0; a < getViewModel().loadedStrings.size(); a++) {
						matchingEntries.add(getViewModel().loadedStrings.get(a));
					}
				}
				ArrayAdapter<String> e = new ArrayAdapter<String>(getApplicationContext(), R.layout.registerd_item_layout, matchingEntries);
				getBinding().emailSuggestionList.setVisibility(View.VISIBLE);
				getBinding().emailSuggestionList.setAdapter(e);
				getBinding().emailSuggestionList.setOnItemClickListener(new AdapterView.OnItemClickListener() {

					@Override
					public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
						String name = matchingEntries.get(position);
						String oldName = getBinding().accountEdit.getText().toString();
						int llk = oldName.indexOf("@");
						String oldName0 = oldName.substring(0, llk + 1);
						getBinding().accountEdit.setText(oldName0 + name.substring(1, name.length()));
						getBinding().accountEdit.setSelection(getBinding().accountEdit.getText().length());
						getBinding().emailSuggestionList.setVisibility(View.GONE);
					}
				});
				// The list is hidden again when no entry matches.
				if (matchingEntries.size() == 0) {
					getBinding().emailSuggestionList.setVisibility(View.GONE);
				}
			} else {
				getBinding().emailSuggestionList.setVisibility(View.GONE);
				return;
			}

		}
	};

	/**
	 * Empties and hides the suggestion list, the same as when the keyboard closes.
	 */
	public void onFishe(View Value) {
		List<String> s = new ArrayList<String>();
		ArrayAdapter<String> e = new ArrayAdapter<String>(getApplicationContext(), R.layout.registerd_item_layout, s);
		getBinding().emailSuggestionList.setAdapter(e);
		getBinding().emailSuggestionList.setVisibility(View.GONE);

	}

	public void gotoReg(View view) {
		startActivityWithFlag(RegisteredActivity.class, true);
	}

	public void onFeeck(View view) {
		startActivity(new Intent(this, STFeedBookActivity.class));

	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// For name China and code 86 the label reads "China( 0086 )".
		if (resultCode == 19) {// 城市列表的返回
			cityName = data.getStringExtra("name");
			countryCode = data.getStringExtra("code");
			((TextView) findViewById(R.id.city_code)).setText(cityName + "( 00" + countryCode + " )");
		}
	}

	public void forgetPwd(View view) {
		startActivityWithFlag(ForgetPwdActivity.class, true);

	}
}
