/*
 * Handles the second binding step, where the user enters a phone number or an email address,
 * chosen by the "type" extra. In phone mode it loads country codes into
 * AreacodeActivity.countryCodes and preselects the first entry. The user can pick another entry
 * through AreacodeActivity, which returns with result code 19. The number then goes to
 * Test1Activity, and a result code of 100 from there triggers validateThirdPhone. In email mode
 * the address is checked by EmailValidator and then by validateThirdEmail. Either path opens
 * Bind3Activity on success, and the screen finishes on resume once bindFinished is set.
 */
package com.garvira.talkeer.presentation.view.activity.My.bind;

import android.content.Intent;
import android.os.Bundle;
import android.text.InputType;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.garvira.framework.api.MemberInteractor;
import com.garvira.framework.api.SingletonCache;
import com.garvira.framework.model.Result;
import com.garvira.framework.util.EmailValidator;
import com.garvira.framework.util.PrefStore;
import com.garvira.framework.util.RxTask;
import com.garvira.framework.util.StringUtil;
import com.garvira.talkeer.R;
import com.garvira.talkeer.presentation.view.activity.Dynamic.newdynamic.Test1Activity;
import com.garvira.talkeer.presentation.view.activity.TranslationActivity;
import com.garvira.talkeer.presentation.view.activity.misc.AreacodeActivity;
import com.garvira.talkeer.util.MaskTransformation;
import com.garvira.talkeer.util.ToastUtils;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import rx.Subscriber;

public class Bind2Activity extends TranslationActivity {

    EditText  inputEdit;
    String type = "";
    /**
     * The country code defaults to "86" until the fetched list or the picker replaces it, and it
     * is sent with the phone number.
     */
    public String cityCode = "86";
    public String cityName = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_bind2);

        // Clearing the shared flag stops a finished earlier run from closing this new flow in
        // onResume.
        Bind1Activity.bindFinished = false;

        // Bind1Activity passes "phone" or "email"; any value other than "phone" takes the email
        // branch, here and in the click handler.
        type = getIntent().getStringExtra("type");
        inputEdit = (EditText) findViewById(R.id.edit_input);
        inputEdit.setTransformationMethod(new MaskTransformation());
        if(type.equals("phone")){
            //获取城市码返回国家和城市码
            new RxTask() {
                @Override
                public void onResult(Object o) {
                    String result = (String) o;
                    // work emits null when the request fails, which leaves the default code in
                    // place.
                    if (result == null) {
                        return;
                    }
                    try {
                        JSONArray jsonArray = new JSONArray(result);
                        // The shared static list is cleared before it is refilled, so repeated
                        // visits don't pile up duplicate entries for AreacodeActivity.
                        AreacodeActivity.countryCodes.clear();
                        for (int i = 0; i < jsonArray.length(); i++) {
                            JSONObject object = jsonArray.getJSONObject(i);
                            AreacodeActivity.countryCodes.add(object);
                        }
                        // With an empty list the defaults stay, so cityCode remains "86".
                        if (AreacodeActivity.countryCodes.isEmpty()) {
                            return;
                        }
                        JSONObject object = AreacodeActivity.countryCodes.get(0);
                        String language = PrefStore.open(null).get2("language", "").toString();
                        boolean chinese =false;
                        // An empty or unset language counts as Chinese, so "" or "zh" reads
                        // COUNTRY_CN, while for example "en" reads COUNTRY.
                        if (StringUtil.isUsableString(language)) {
                            if(language.equals("zh")){
                                chinese=true;
                            }
                        } else {
                            chinese =true;
                        }

                        if(chinese) {
                            cityName = object.getString("COUNTRY_CN");
                        }else {
                            cityName = object.getString("COUNTRY");
                        }
                        cityCode = object.getString("COUNTRY_CODE");
                        // The label changes only when a usable code was read, although cityName
                        // has already been overwritten by then.
                        if(StringUtil.isUsableString(cityCode)){
                            ((TextView)findViewById(R.id.city_code)).setText(cityName + "( " + cityCode + " )");
                        }
                    } catch (JSONException e) {
                    }
                }

                @Override
                public void work(Subscriber subscriber) throws Throwable {
                    Result result = SingletonCache.getInstance(MemberInteractor.class).getCountryCode();
                    subscriber.onNext(result.success ? result.data.toString() : null);
                }
            }.execute();
            ((TextView)findViewById(R.id.text_title)).setText(R.string.Addcellphone);
            inputEdit.setHint(R.string.cellphonenumber);
            findViewById(R.id.linersr_view).setVisibility(View.VISIBLE);
            inputEdit.setInputType(InputType.TYPE_CLASS_PHONE);
            ((TextView)findViewById(R.id.text_tips)).setText(R.string.AnSMScontainingphone);
            findViewById(R.id.linersr_view).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(Bind2Activity.this, AreacodeActivity.class);
                    // onActivityResult decides by result code, not by this request code 32; the
                    // picker replies with 19.
                    startActivityForResult(intent, 32);
                }
            });
        }else{
            ((TextView)findViewById(R.id.text_title)).setText(R.string.Addemailaddress);
            inputEdit.setHint(R.string.emailaaaaaaaddress);
            ((TextView)findViewById(R.id.text_tips)).setText("");
        }

        findViewById(R.id.nexttime).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The input is trimmed, so a field holding only spaces counts as empty in phone
                // mode.
                final String input = inputEdit.getText().toString().trim();
                if(type.equals("phone")) {
                    // An empty number only shows a toast, using the hint text as its message.
                    if(input.isEmpty()) {
                        ToastUtils.showLongToastFromResource(R.string.cellphonenumber);
                        return;
                    }
                    Intent intent = new Intent(Bind2Activity.this,Test1Activity.class);
                    intent.putExtra("phone",input);
                    intent.putExtra("city_code",cityCode);
                    // The number and country code go to Test1Activity; onActivityResult treats
                    // result code 100 as the signal to validate this number with the server.
                    startActivityForResult(intent, 23);
                }else{
                    // The trimmed text is never null, so this check reduces to a format check on
                    // the address.
                    if (input!=null&&!EmailValidator.isValid(input)) {
                        ToastUtils.showLongToastFromResource(R.string.emial_invalid);
                        return;
                    }
                    new RxTask() {
                        @Override
                        public void onResult(Object o) {
                            Result result = (Result) o;
                            if (result.success) {
                                Intent intent = new Intent(Bind2Activity.this, Bind3Activity.class);
                                intent.putExtra("type",type);
                                // The address is lowercased both for validateThirdEmail and for
                                // the extra, so Bind3Activity shows the exact string that was
                                // validated.
                                intent.putExtra("context", StringUtil.toLowerCaseString(input));
                                startActivity(intent);
                            } else {
                                ToastUtils.showLongToast(result.data.toString());
                            }
                        }

                        @Override
                        public void work(Subscriber subscriber) throws Throwable {
                            Result result = SingletonCache.getInstance(MemberInteractor.class).validateThirdEmail(StringUtil.toLowerCaseString(input));
                            subscriber.onNext(result);
                        }
                    }.execute();
                }
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The number is read from the field again here, so if it was edited after Test1Activity
        // returned, the edited value is validated and passed to Bind3Activity.
        if (resultCode==100){
            new RxTask() {
                @Override
                public void onResult(Object o) {
                    Result result = (Result) o;
                    if (result.success) {
                        Intent intent = new Intent(Bind2Activity.this, Bind3Activity.class);
                        intent.putExtra("type",type);
                        intent.putExtra("city_code", cityCode);
                        intent.putExtra("context", inputEdit.getText().toString().trim());
                        startActivity(intent);
                    } else {
                        ToastUtils.showLongToast(result.data.toString());
                    }
                }
                @Override
                public void work(Subscriber subscriber) throws Throwable {
                    Result result = SingletonCache.getInstance(MemberInteractor.class).validateThirdPhone(inputEdit.getText().toString().trim(),cityCode);
                    subscriber.onNext(result);
                }
            }.execute();
        }else if (resultCode==19){
            // Result code 19 comes with "name" and "code" extras; these replace the current
            // selection and relabel the country view.
            cityName = data.getStringExtra("name");
            cityCode =data.getStringExtra("code");
            ((TextView) findViewById(R.id.city_code)).setText(cityName + "( " + cityCode + " )");
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Once Bind4Activity has set the flag, this screen closes when it comes back to the front.
        if(Bind1Activity.bindFinished){
            finish();
        }
    }
}
