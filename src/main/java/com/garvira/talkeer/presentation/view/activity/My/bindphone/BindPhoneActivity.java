package com.garvira.talkeer.presentation.view.activity.My.bindphone;

import android.content.Intent;
import android.os.Bundle;
import android.text.InputType;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.garvira.framework.api.MemberInteractor;
import com.garvira.framework.api.SingletonCache;
import com.garvira.framework.model.Result;
import com.garvira.framework.util.RxTask;
import com.garvira.framework.util.StringUtil;
import com.garvira.talkeer.R;
import com.garvira.talkeer.presentation.view.activity.Dynamic.newdynamic.Test1Activity;
import com.garvira.talkeer.presentation.view.activity.MainActivity;
import com.garvira.talkeer.presentation.view.activity.TranslationActivity;
import com.garvira.talkeer.presentation.view.activity.misc.AreacodeActivity;
import com.garvira.talkeer.util.ToastUtils;

import org.json.JSONObject;

import rx.Subscriber;

/**
 * Binds a phone number to a third-party log-in whose account has none. "type" is "1" when the
 * account exists (its "id" and "token" come along) and "2" when it does not yet; "openId" and
 * "logintype" name the third-party account. The number is checked with the image code of
 * Test1Activity, then the code sent to it is validated for the openId, and the member is logged
 * in and taken to MainActivity.
 */
public class BindPhoneActivity extends TranslationActivity {

    EditText inputEdit;
    String type = "";
    String openId = "";
    String loginType = "";
    String phone = "";
    /**
     * Default country code until the cached list or AreacodeActivity supplies another one.
     */
    String cityCode = "86";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_bind2);
        type = getIntent().getStringExtra("type");
        openId = getIntent().getStringExtra("openId");
        loginType = getIntent().getStringExtra("logintype");

        inputEdit = (EditText) findViewById(R.id.edit_input);
        inputEdit.setHint(R.string.cellphonenumber);
        inputEdit.setInputType(InputType.TYPE_CLASS_PHONE);
        ((TextView) findViewById(R.id.text_title)).setText(R.string.Addcellphone);
        ((TextView) findViewById(R.id.text_tips)).setText(R.string.AnSMScontainingphone);
        // The country list loaded by the log-in screen gives the first code shown.
        if (AreacodeActivity.countryCodes.size() > 0) {
            try {
                cityCode = AreacodeActivity.countryCodes.get(0).getString("COUNTRY_CODE");
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        ((TextView) findViewById(R.id.city_code)).setText("( " + cityCode + " )");
        findViewById(R.id.linersr_view).setVisibility(View.VISIBLE);
        findViewById(R.id.linersr_view).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // AreacodeActivity answers with result code 19.
                startActivityForResult(new Intent(BindPhoneActivity.this, AreacodeActivity.class), 32);
            }
        });
        findViewById(R.id.nexttime).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                phone = inputEdit.getText().toString().trim();
                if (phone.isEmpty()) {
                    ToastUtils.showLongToastFromResource(R.string.cellphonenumber);
                    return;
                }
                // Test1Activity answers with result code 100 once its image code is right, which
                // sends the text message.
                Intent intent = new Intent(BindPhoneActivity.this, Test1Activity.class);
                intent.putExtra("phone", phone);
                intent.putExtra("city_code", cityCode);
                startActivityForResult(intent, 23);
            }
        });
    }

    /**
     * Second step, in the code layout: the code from the text message is validated for the openId.
     */
    private void showCodeStep() {
        setContentView(R.layout.activity_bind3);
        inputEdit = (EditText) findViewById(R.id.edit_input);
        inputEdit.setHint(R.string.theverificationcodeintheSMS);
        ((TextView) findViewById(R.id.text_title)).setText(R.string.ASMSisalreadysenttoyou);
        ((TextView) findViewById(R.id.text_title1)).setText("00" + cityCode + " - " + phone);
        findViewById(R.id.nexttime).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                final String code = inputEdit.getText().toString();
                if (StringUtil.isUsableString(code)) {
                    validate(code);
                }
            }
        });
    }

    private void validate(final String code) {
        new RxTask() {
            @Override
            public void work(Subscriber subscriber) throws Throwable {
                MemberInteractor interactor = SingletonCache.getInstance(MemberInteractor.class);
                Result result = interactor.validateThirdPhone(openId, phone, code);
                // An account made by the binding ("type" 2) is found again by its openId.
                if (result.success && !"1".equals(type)) {
                    result = interactor.checkThirdOpenId(openId, loginType);
                }
                subscriber.onNext(result);
            }

            @Override
            public void onResult(Object o) {
                Result result = (Result) o;
                if (!result.success) {
                    ToastUtils.showLongToast(String.valueOf(result.data));
                    return;
                }
                try {
                    String id = getIntent().getStringExtra("id");
                    String token = getIntent().getStringExtra("token");
                    if (!"1".equals(type)) {
                        JSONObject loginRes = new JSONObject(result.data.toString()).getJSONObject("vLoginRes");
                        id = loginRes.getString("id");
                        token = loginRes.getString("token");
                    }
                    SingletonCache.getInstance(MemberInteractor.class).saveLoginLocally(id, token);
                    startActivity(new Intent(BindPhoneActivity.this, MainActivity.class)
                            .setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK)
                            .putExtra("type", "LoginActivity"));
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }.execute();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == 100) {
            showCodeStep();
        } else if (resultCode == 19) {
            cityCode = data.getStringExtra("code");
            ((TextView) findViewById(R.id.city_code)).setText(data.getStringExtra("name") + "( " + cityCode + " )");
        }
    }
}
