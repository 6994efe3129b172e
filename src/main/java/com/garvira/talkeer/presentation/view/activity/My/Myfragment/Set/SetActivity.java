/*
 * Settings screen that shows the current language, the app version, the account's email and phone,
 * and a dot when a newer version is known. onResume fetches the account settings through
 * MemberInteractor in an RxTask; work emits the result and onResult fills the text fields.
 * Switching language picks from a bottom sheet, tells the server, stores the choice, then restarts
 * the app. The email and password rows look up the bind status first and open either the edit
 * screen or the bind screen.
 */
package com.garvira.talkeer.presentation.view.activity.My.Myfragment.Set;

import android.content.Intent;
import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.view.View;
import android.widget.ScrollView;

import com.garvira.framework.api.MemberInteractor;
import com.garvira.framework.api.SingletonCache;
import com.garvira.framework.model.Result;
import com.garvira.framework.util.AppUtils;
import com.garvira.framework.util.ParamMap;
import com.garvira.framework.util.PrefStore;
import com.garvira.framework.util.RxTask;
import com.garvira.framework.util.StringUtil;
import com.garvira.talkeer.R;
import com.garvira.talkeer.binding.SetBindingBase;
import com.garvira.talkeer.chatroom.info.RoomText;
import com.garvira.talkeer.presentation.settings.SetPresenter;
import com.garvira.talkeer.presentation.view.activity.TalkeerBaseActivity;
import com.garvira.talkeer.presentation.view.activity.My.bind.Bind1Activity;
import com.garvira.talkeer.presentation.view.activity.My.bind.Bind2Activity;
import com.garvira.talkeer.presentation.view.activity.misc.AppCommentActivity;
import com.garvira.talkeer.presentation.view.widget.BottomPickerDialog;
import com.garvira.talkeer.util.ActivityLauncher;
import com.garvira.talkeer.util.AppRestarter;
import com.garvira.talkeer.util.CommonUtils;
import com.garvira.talkeer.util.ToastUtils;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

import me.everything.android.ui.overscroll.VerticalOverScrollBounceEffectDecorator;
import me.everything.android.ui.overscroll.adapters.ScrollViewOverScrollDecorAdapter;

import org.json.JSONException;
import org.json.JSONObject;

import rx.Subscriber;

public class SetActivity extends TalkeerBaseActivity<SetPresenter, SetBindingBase> {

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		viewModel = new SetPresenter(this);

		binding = DataBindingUtil.setContentView(this, R.layout.activity_set);
		getBinding().setPresenter(getViewModel());
		
		// A stored "zh" shows the Chinese label and any other usable value shows English. When
		// nothing is stored, the Chinese label is shown.
		String lan = PrefStore.open(null).get2("language", "").toString();
		if (StringUtil.isUsableString(lan)) {
			String lans;
			if (lan.equals("zh")) {
				lans = getString(R.string.zh);
			} else {
				lans = getString(R.string.en);
			}
			getBinding().languageText.setText(lans);
		} else {
			getBinding().languageText.setText(R.string.zh);
		}
		ScrollView sv_set = getBinding().scrollView;
		// Wraps the scroll view so it bounces when pulled past its vertical ends.
		new VerticalOverScrollBounceEffectDecorator(new ScrollViewOverScrollDecorAdapter(sv_set));
		setTitle(R.string.set);
		getBinding().versionText.setText(""+AppUtils.getVersionNameSafe());
	}


	@Override
	public void onResume() {
		super.onResume();
        new RxTask(){

            @Override
            public void onResult(Object data) {
                try {
                    // The value is null when the request failed, and then no field changes.
                    String result = (String) data;
                    if (StringUtil.isUsableString(result)) {
                        JSONObject user = new JSONObject(result);
                        // getString throws when the key is missing. A missing "email" then skips
                        // the phone as well, because the catch below discards the whole update.
                        String email = user.getString("email");//邮箱
                        if (StringUtil.isUsableString(email)) getBinding().emailText.setText(email);

                        String phone = user.getString("phone");
                        if (StringUtil.isUsableString(phone)) {
                            if(user.has("countryCode")){
                                // With countryCode "44" and phone "7000", the text becomes "0044 -
                                // 7000".
                                phone="00"+user.getString("countryCode")+" - "+phone;
                            }
                            getBinding().phoneText.setText(phone);

                        }
                    }
                }catch (JSONException ex) {
                      // failed to parse, just discard.
                }
            }

            @Override
            public void work(Subscriber s) throws Throwable {
                Result result = SingletonCache.getInstance(MemberInteractor.class).getSettings();

                s.onNext(result.success ? result.data.toString() : null);
            }
        }.execute();



		// "newestversion" is read from preferences. If it is empty the dot keeps its current
		// visibility.
		String desc = PrefStore.open(null).get2("newestversion", "").toString();
		if (StringUtil.isUsableString(desc)) {
			String version_Code = ""+AppUtils.getVersionNameSafe();
			int new_versionCode = StringUtil.parseVersionNumber(desc);
			int Code = StringUtil.parseVersionNumber(version_Code);

			// The dot shows only when the parsed installed version is lower than the parsed newest
			// one; equal or higher hides it.
			if (Code<new_versionCode) {
				getBinding().newVersionDot.setVisibility(View.VISIBLE);
			} else {
				getBinding().newVersionDot.setVisibility(View.INVISIBLE);
			}
		}
        
        MobclickAgent.onPageStart("SetActivity");
        MobclickAgent.onResume(this);
	}
	@Override
	public void onPause() {
		super.onPause();

		MobclickAgent.onPageEnd("SetActivity");
		MobclickAgent.onPause(this);
	}


	public void onExit(View v) {
		getViewModel().logout();
	}
	
	public void systemLan(View v) {
		// The Chinese option comes first and English second. The picker shows each option's
		// summary through the formatter below.
		List items = new ArrayList<>();
		RoomText text2 = new RoomText();
		text2.name = "zh";
		text2.summary = getString(R.string.zh);
		RoomText text1 = new RoomText();
		text1.name = "en";
		text1.summary = getString(R.string.en);
		items.add(text2);
		items.add(text1);
		
		BottomPickerDialog.Builder builder = new BottomPickerDialog.Builder(this).setItems(items, new BottomPickerDialog.Builder.Formatter() {

			@Override
			public String format(Object item) {
				return ((RoomText)item).summary;
			}
		});
		// The picker calls reset with the chosen RoomText under "data". The steps run in this
		// order: tell the server, clear the query conditions, update the label, apply and store
		// the language, then restart.
		builder.tag = new ParamMap(){

			@Override
			public void reset() {
                new RxTask(){

                    @Override
                    public void onResult(Object data) {

                    }

                    @Override
                    public void work(Subscriber s) throws Throwable {
                        SingletonCache.getInstance(MemberInteractor.class).notifyLanguageSwitch();
                    }
                }.execute();
                CommonUtils.resetQueryConditions();

				RoomText text = (RoomText)get("data");
				getBinding().languageText.setText(text.summary);

				// setLanguage returns the language name that is sent with the device info and
				// saved under "language".
				String newName = AppUtils.setLanguage(text.name);
				new RxTask<String>() {
					@Override
					public void work(Subscriber<? super String> observer) throws Throwable {
						SingletonCache.getInstance(MemberInteractor.class).submitDeviceInfo(newName);
					}
				}.execute();
				// The choice is stored before the restart, so the restarted app reads the new
				// language.
				PrefStore.open(null).put("language", newName);

				AppRestarter.restart();
				backToMainActivity();
			}
			
		};
		builder.build().show();
	}


	public void stratEmail(View v) {
		new RxTask() {
			@Override
			public void onResult(Object data) {
				Result json2 = (Result) data;
				// When the request fails, the response data is shown as a toast. When it succeeds,
				// "isBinded" selects the screen: a bound email opens the edit screen, otherwise
				// the email bind flow opens.
				if (json2.success) {
					try {
						JSONObject json = new JSONObject(json2.data.toString());
						boolean emailIsBinded = json.getBoolean("isBinded");
						if (emailIsBinded) {
							SetActivity.this.startActivity(new Intent(SetActivity.this, ModifyEmailActivity.class));
						} else {
							SetActivity.this.startActivity(new Intent(SetActivity.this, Bind2Activity.class).putExtra("type", "email"));
						}
					} catch (JSONException e) {
						e.printStackTrace();
					}
				}else{
					ToastUtils.showLongToast(json2.data.toString());
				}
			}

			@Override
			public void work(Subscriber s) throws Throwable {
				Result json2 = SingletonCache.getInstance(MemberInteractor.class).getBindStatus();
				s.onNext(json2);
			}
		}.execute();
	}


	public void stratphone(View v) {
		// The phone row skips the bind-status check and always opens the bind screen with type
		// "phone".
		startActivity(new Intent(this, Bind2Activity.class).putExtra("type", "phone"));
	}

	public void stratabout(View v) {
		ActivityLauncher.launchActivity(this, AboutTalkeerActivity.class, null, false);
	}
	
	public void stratComment(View v) {
		startActivity(new Intent(this, AppCommentActivity.class));
	}

	public void stratupdatedversion(View v) {
		ActivityLauncher.launchActivity(this, UpdatedVersionActivity.class, null, false);
	}
	

	public void stratpassword(View v) {

		new RxTask() {
			@Override
			public void onResult(Object data) {
				Result json2 = (Result) data;
				// The same bind-status call as the email row decides here. When bound, the
				// password change screen opens; otherwise Bind1Activity opens first.
				if (json2.success) {
					try {
						JSONObject json = new JSONObject(json2.data.toString());
						boolean phoneIsBinded = json.getBoolean("isBinded");
						if (phoneIsBinded) {
							ActivityLauncher.launchActivity(SetActivity.this, ChangePasswordActivity.class, null, false);
						} else {
							SetActivity.this.startActivity(new Intent(SetActivity.this, Bind1Activity.class));
						}
					} catch (JSONException e) {
						e.printStackTrace();
					}
				}else{
					ToastUtils.showLongToast(json2.data.toString());
				}
			}

			@Override
			public void work(Subscriber s) throws Throwable {
				Result json2 = SingletonCache.getInstance(MemberInteractor.class).getBindStatus();
				s.onNext(json2);
			}
		}.execute();
	}
}
