/*
 * Runs a sign-up screen with two panels that share one flag: whether registeredLayout is visible.
 * In the email panel, phoneEdit holds an address and emailWatcher suggests endings taken from the
 * presenter's items list. In the phone panel, codeEdit holds a number that is first sent with
 * countryCode to Test1Activity. Either path ends in registerAccount, which asks
 * MemberInteractor.sendValidCode for a code on an RxTask. It then shows an error, or a
 * blocked-device dialog, or opens InputCodeActivity. onResume picks the panel again from the
 * static InputCodeActivity.selectedAction.
 */
package com.garvira.talkeer.presentation.view.activity.misc;

import android.app.AlertDialog;
import android.content.Intent;
import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import cn.sharesdk.facebook.Facebook;
import cn.sharesdk.tencent.qq.QQ;
import cn.sharesdk.wechat.friends.Wechat;

import com.garvira.framework.api.MemberInteractor;
import com.garvira.framework.api.SingletonCache;
import com.garvira.framework.model.Result;
import com.garvira.framework.util.EmailValidator;
import com.garvira.framework.util.RxTask;
import com.garvira.framework.util.StringUtil;
import com.garvira.talkeer.R;
import com.garvira.talkeer.binding.RegisteredBindingBase;
import com.garvira.talkeer.presentation.login.RegisterPresenter;
import com.garvira.talkeer.presentation.view.activity.TalkeerBaseActivity;
import com.garvira.talkeer.presentation.view.activity.Dynamic.newdynamic.Test1Activity;
import com.garvira.talkeer.presentation.view.activity.tourist.STFeedBookActivity;
import com.garvira.talkeer.util.MaskTransformation;
import com.garvira.talkeer.util.ToastUtils;
import com.umeng.analytics.MobclickAgent;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import rx.Subscriber;

public class RegisteredActivity extends TalkeerBaseActivity<RegisterPresenter, RegisteredBindingBase> {
    /**
     * Stays "86" until onActivityResult gets result code 19 with a new code; it is sent as
     * city_code to Test1Activity and InputCodeActivity.
     */
    public String countryCode = "86";
    /**
     * Keeps the number last sent to Test1Activity, so that result code 100 can request a code for
     * that same number.
     */
    String phone = "";
    public String cityName = "";
    /**
     * With a threshold of 0, any nonzero change in countryCodeLayout's bottom edge counts as the
     * keyboard opening or closing.
     */
    private int keyboardThreshold = 0;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        viewModel = new RegisterPresenter(this);
        binding = DataBindingUtil.setContentView(this, R.layout.registered);
        getBinding().setRegisteredPresenter(getViewModel());
        currentActivityName = "RegisteredActivity";
        setTitle(R.string.registered);

        // The email panel is the starting state; showing it also attaches emailWatcher to
        // phoneEdit.
        showEmailPanel();

        getViewModel().initFBLogin();

        // The title bar's image slot becomes a button that opens STFeedBookActivity.
        findViewById(R.id.title_layout_image_view).setVisibility(View.VISIBLE);
        ImageView image = findViewById(R.id.title_layout_image_view);
        image.setImageResource(R.drawable.facebbok);
        findViewById(R.id.title_layout_image_view).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(RegisteredActivity.this, STFeedBookActivity.class));

            }
        });


        getBinding().countryCodeLayout.addOnLayoutChangeListener(new View.OnLayoutChangeListener() {
           @Override
           public void onLayoutChange(View v, int left, int top, int right, int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom) {

               // Both zero checks skip the first layout pass. For example, oldBottom 800 and
               // bottom 1200 gives 1200 - 800 = 400 > 0, so the keyboard is treated as closed and
               // the suggestion list gets an empty adapter.
               if(oldBottom != 0 && bottom != 0 && (oldBottom - bottom > keyboardThreshold)){
                   //软键盘已开启

               }else if(oldBottom != 0 && bottom != 0 && (bottom - oldBottom > keyboardThreshold )){
                   //软键盘已关闭
                   List<String> matches = new ArrayList<String>();
                   final ArrayAdapter<String> adapter = new ArrayAdapter<String>(getApplicationContext(),
                            R.layout.registerd_item_layout, matches);
                   getBinding().phoneListView.setAdapter(adapter);
               }
           }
       });

        // getText() still returns the real text under this transformation, so submitRegistration
        // reads the unmasked value.
        getBinding().phoneEdit.setTransformationMethod(new MaskTransformation());
    }




    /**
     * Each social button passes the ShareSDK platform name to the presenter's loginPlatform.
     */
    public void WechatLogin(View view) {
        getViewModel().loginPlatform(Wechat.NAME);
    }

    public void FaceBookLogin(View view) {
        getViewModel().loginPlatform(Facebook.NAME);
    }

    public void QQLogin(View view) {
        getViewModel().loginPlatform(QQ.NAME);
    }

    public void GoogleLogin(View view) {
       TwitterboLogin(view);
    }
    public void onSelectQU(View view) {
        // Only the result code is checked on return (19 in onActivityResult), not request code 32.
        Intent intent = new Intent(this,AreacodeActivity.class);
        startActivityForResult(intent,32);
    }

    @Override
    public void onPause() {
        super.onPause();
        this.currentActivityName = "";
        // These calls close the page and session that onResume opens with MobclickAgent.
        MobclickAgent.onPageEnd("RegisteredActivity");
        MobclickAgent.onPause(this);
    }

    public void onValidcodeClick(View view) {
    }

    /**
     * Rebuilds the suggestion list on every edit, but only when the text contains '@'.
     */
    TextWatcher emailWatcher = new TextWatcher() {
        private CharSequence lastText;
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            lastText = s;
        }

        @Override
        public void afterTextChanged(Editable edit) {
            String smth = edit.toString();
            // Only the first '@' is used. Everything after it is the fragment that the items are
            // matched against.
            int posoftheat = smth.indexOf("@");
            if (posoftheat != -1) {
                getBinding().phoneListView.setVisibility(View.VISIBLE);
                String csr = smth.substring(posoftheat + 1, smth.length());
                List<String> matches = new ArrayList<String>();
                matches.clear();
                // When the fragment is usable, an item is kept if it contains "@" plus the
                // fragment; for "ann@gm", the item "@gmail.com" matches. Otherwise every item is
                // offered.
                if(StringUtil.isUsableString(csr)){
                    for (int i = 0; i < getViewModel().items.size(); i++) {
                        String res = getViewModel().items.get(i);
                        Log.e("___________", csr +"_______________csr______");
                        if (res.indexOf("@" + csr) != -1) {
                            matches.add(res);
                        }
                    }
                }else{
                    for (int i = 0; i < getViewModel().items.size(); i++) {
                        matches.add(getViewModel().items.get(i));
                    }
                }
                Log.e("_____________",csr);
                final ArrayAdapter<String> adapter = new ArrayAdapter<String>(getApplicationContext(),
                        R.layout.registerd_item_layout, matches);
                getBinding().phoneListView.setVisibility(View.VISIBLE);
                getBinding().phoneListView.setAdapter(adapter);
                // The listener captures this keystroke's matches list, so position indexes the
                // same data the adapter shows.
                getBinding().phoneListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                        String selected = matches.get(position);
                        String froms = getBinding().phoneEdit.getText().toString();
                        getBinding().phoneEdit.setText( froms.substring(0, froms.indexOf("@") + 1) + selected.substring(1, selected.length()));
                        getBinding().phoneEdit.setSelection(getBinding().phoneEdit.getText().length());
                        // setText above runs this watcher again, which shows the list once more;
                        // hiding it here, after setText, is what leaves it closed.
                        getBinding().phoneListView.setVisibility(View.GONE);
                    }
                });
            } else {
                getBinding().phoneListView.setVisibility(View.GONE);
            }
        }
    };

    public void onPhonePanelClick(View view) {
        showPhonePanel();
    }

    /**
     * Makes registeredLayout visible, which is the flag that submitRegistration and
     * registerAccount read as the phone path.
     */
    private void showPhonePanel() {
        getBinding().phoneListView.setVisibility(View.GONE);
        getBinding().registeredLayout.setVisibility(View.VISIBLE);
        getBinding().mailLabel.setTextColor(getResources().getColor(R.color.yellow));
        getBinding().mailIcon.setVisibility(View.VISIBLE);
        getBinding().phoneEdit.setVisibility(View.GONE);

        getBinding().phoneLabel.setTextColor(getResources().getColor(R.color.text_color));
        getBinding().phoneIcon.setVisibility(View.INVISIBLE);
        findViewById(R.id.asdfasvirew).setVisibility(View.VISIBLE);
    }

    public void onEmailPanelClick(View view) {
        showEmailPanel();
    }

    private void showEmailPanel() {
        getBinding().phoneEdit.setVisibility(View.VISIBLE);
        getBinding().phoneEdit.addTextChangedListener(emailWatcher);


        getBinding().phoneLabel.setTextColor(getResources().getColor(R.color.yellow));
        getBinding().phoneIcon.setVisibility(View.VISIBLE);
        // Hiding registeredLayout switches submitRegistration and the RxTask to the email path.
        getBinding().registeredLayout.setVisibility(View.GONE);

        getBinding().mailLabel.setTextColor(getResources().getColor(R.color.text_color));
        getBinding().mailIcon.setVisibility(View.INVISIBLE);
        findViewById(R.id.asdfasvirew).setVisibility(View.GONE);
    }

    public void onNextClick(View view) {
        submitRegistration();
    }


    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // An empty result array means the request was cancelled, so nothing is submitted.
        if (grantResults.length == 0) return;
        // PERMISSION_GRANTED is 0 and a denial is negative. A zero sum means every result other
        // than READ_PHONE_STATE was granted, whatever that one's outcome.
        int sums = 0;
        for (int x = 0; x < permissions.length; x++) {
            Log.e("_________permissionspermissions__________________", requestCode + "_______________" + permissions[x] + "_____________" + grantResults[x]);
            if (permissions[x].equals("android.permission.READ_PHONE_STATE")) {
                continue;
            }
            // For example, CAMERA granted (0) and READ_PHONE_STATE denied (-1) gives a sum of 0
            // and submits; any other denial makes the sum negative.
            sums = sums + grantResults[x];
        }
        if (sums == 0) {
            submitRegistration();
        }
    }

   private void submitRegistration() {
        // Phone path: the number goes first to Test1Activity with request code 23. Only its result
        // code 100 leads to registerAccount. If countryCode is not usable, nothing happens.
        if (getBinding().registeredLayout.getVisibility() == View.VISIBLE) {
            String phoneNumber = getBinding().codeEdit.getText().toString().trim();
            if (StringUtil.isUsableString(countryCode)) {
                if (StringUtil.isUsableString(phoneNumber)) {
                    phone = phoneNumber;
                    Intent intent = new Intent(this, Test1Activity.class);
                    intent.putExtra("phone", phoneNumber);
                    intent.putExtra("city_code", countryCode);
                    startActivityForResult(intent, 23);

                } else {
                    ToastUtils.showLongToastFromResource(R.string.phone_invalid);
                }

            }
        } else {

            // Email path: the trimmed, lower-cased text is sent as the email, with a null phone
            // and an empty city code.
            registerAccount(null, StringUtil.toLowerCaseString(getBinding().phoneEdit.getText().toString().trim()), "");
        }
    }

    private void registerAccount(String registertype, String email, String city_code) {
        // The button stays disabled until an error message re-enables it in onResult, or onResume
        // runs.
        getBinding().validCodeButton.setEnabled(false);
        getBinding().validCodeButton.setBackgroundResource(R.drawable.gray_button_bg);

        new RxTask() {
            @Override
            public void work(Subscriber subscriber) throws Throwable {
                RegisterPresenter presenter = getViewModel();
                // These values come from the setParam chain at the end: "phone" is registertype
                // and "email" is email.
                String phoneParam = (String) getParam("phone");
                String emailParam = (String) getParam("email");
                int visibility = presenter.registeredActivity.getBinding().registeredLayout.getVisibility();
                String message = null;
                if (visibility == View.VISIBLE) {
                    if (phoneParam == null) {
                        message = presenter.activity.getString(R.string.mEnterthephonenumber);
                        subscriber.onNext(message);
                        return;
                    }
                } else if (emailParam != null && !EmailValidator.isValid(emailParam)) {
                    message = presenter.activity.getString(R.string.emial_invalid);
                    subscriber.onNext(message);
                    return;
                }
                Result result = SingletonCache.get(MemberInteractor.class).sendValidCode(phoneParam, emailParam, city_code);
                if (!result.success) {
                    // "0001014": this device is blocked from signing up until the returned time
                    if (result.code.toString().equals("0001014")) {
                        presenter.placeholder = result.data.toString();
                        message = "0001014";
                    } else {
                        message = result.message.toString();
                    }
                } else {
                    // On success these presenter fields carry the phone, the email and a null code
                    // over to onResult. They are overwritten on every success.
                    presenter.nickname = phoneParam;
                    presenter.avatar = emailParam;
                    presenter.openId = null;
                }
                subscriber.onNext(message);
            }

            @Override
            public void onResult(Object result) {
                String message = (String)result;
                // TextUtils.isEmpty is true for null, so the success branch runs exactly when work
                // sent no message.
                if (!TextUtils.isEmpty(message)) {

                    if(message.equals("0001014"))
                    {
                        // placeholder holds the blocked response's data. The dialog appears only
                        // if the formatted time is usable; otherwise the code is dropped without a
                        // message.
                        final String users = StringUtil.formatFullDateTime(getViewModel().placeholder);


                        if(StringUtil.isUsableString(users)){
                            final AlertDialog.Builder alertDlgBuilder = new AlertDialog.Builder(RegisteredActivity.this, R.style.newdialgsss);
                            final AlertDialog adWebbord = alertDlgBuilder.create();
                            // Only the confirm button can close the dialog: outside taps are
                            // ignored and the cancel button is hidden.
                            adWebbord.setCanceledOnTouchOutside(false);
                            adWebbord.show();
                            final Window window = adWebbord.getWindow();
                            // The content is replaced after show(), because showing an AlertDialog
                            // installs its own layout first.
                            window.setContentView(R.layout.alertdialog_activity);
                            ((TextView) window.findViewById(R.id.alerdialg_text)).setText(getString(R.string.ThisdeviceisnotallowedtobusedosigupatTalkeertill) + " " + users);
                            window.findViewById(R.id.quxiaos).setVisibility(View.GONE);
                            ((TextView) window.findViewById(R.id.queren)).setText(R.string.Knowthe);
                            ((TextView) window.findViewById(R.id.queren)).setTextColor(RegisteredActivity.this.getResources().getColor(R.color.text_color));
                            window.findViewById(R.id.queren).setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    adWebbord.dismiss();
                                }
                            });

                        }
                    }
                    else {
                        showToast(message);

                    }
                    getBinding().validCodeButton.setEnabled(true);
                    getBinding().validCodeButton.setBackgroundResource(R.drawable.yellow_btn_bg);
                } else {
                    // The phone field is checked before the email field. The code extra is always
                    // null here, because work sets openId to null on success.
                    Map<String, Serializable> params = new HashMap<>();

                    params.put("code",getViewModel().openId);
                    params.put("city_code",countryCode);
                    if(getViewModel().nickname != null)
                    {
                        params.put("phone",getViewModel().nickname);
                        startActivityWithParams(InputCodeActivity.class, params);
                    }else if(getViewModel().avatar != null)
                    {
                        params.put("email",getViewModel().avatar);
                        startActivityWithParams(InputCodeActivity.class, params);
                    }

                }

            }
        }.setParam("phone", registertype).setParam("email", email).execute();

    }


    public void onServiceClick(View view) {
        openWebPage("http://docs.example/ppolicy2.html");
    }

    public void onPrivayPolicyClick(View view) {
        openWebPage("http://docs.example/ppolicy2.html");
    }

    private void openWebPage(String url) {
        // The address reaches WebViewActivity as the "url" extra.
        Intent intent = new Intent(this, WebViewActivity.class);
        intent.putExtra("url", url);
        startActivity(intent);
    }

    public void TwitterboLogin(View view) {

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // For example, name "China" and code "86" set the label to "China( 86 )" and change the
        // city_code sent from then on.
        if (resultCode == 19) {
            cityName = data.getStringExtra("name");
            countryCode = data.getStringExtra("code");
            ((TextView) findViewById(R.id.city_code)).setText(cityName + "( " + countryCode + " )");
        } else if (resultCode == 100) {
            // Requests the code for the number saved in submitRegistration, with a null email, so
            // the email check in work is skipped.
            registerAccount(phone, null, countryCode);
        }
    }

    @Override
    public void onResume()
    {
        // The analytics page and session start before super.onResume, paired with the calls in
        // onPause.
        MobclickAgent.onPageStart("RegisteredActivity"); //统计页面
        MobclickAgent.onResume(this);          //统计时长
        super.onResume();

        // Values 1, 2 and 6 show the email panel, and 2 also clears it. Values 3, 4 and 5 show the
        // phone panel, and 5 clears the number. Any other value leaves the current panel.
        if (InputCodeActivity.selectedAction==1)
        {
           showEmailPanel();
        }else if(InputCodeActivity.selectedAction==2)
        {
            showEmailPanel();
            getBinding().phoneEdit.setText("");
        }else if(InputCodeActivity.selectedAction==3)
        {
            showPhonePanel();
        }else if(InputCodeActivity.selectedAction==4)
        {
            showPhonePanel();
        }else if(InputCodeActivity.selectedAction==5) {
            showPhonePanel();
            getBinding().codeEdit.setText("");
        }else if(InputCodeActivity.selectedAction==6) {
            showEmailPanel();
        }

        // Re-enabling here restores a button that registerAccount disabled before
        // InputCodeActivity opened.
        getBinding().validCodeButton.setEnabled(true);
        getBinding().validCodeButton.setBackgroundResource(R.drawable.yellow_btn_bg);

    }


}
