/*
 * Handles the third binding step: it shows where a verification code was sent and sends the code
 * the user enters to the server. For phone it calls matchThirdPhone, and for email it calls
 * matchThirdEmail. On success it opens Bind4Activity with the code under "context" and the phone
 * number or address under "phone". The screen finishes on resume once bindFinished is set.
 */
package com.garvira.talkeer.presentation.view.activity.My.bind;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.garvira.framework.api.MemberInteractor;
import com.garvira.framework.api.SingletonCache;
import com.garvira.framework.model.Result;
import com.garvira.framework.util.RxTask;
import com.garvira.framework.util.StringUtil;
import com.garvira.talkeer.R;
import com.garvira.talkeer.presentation.view.activity.TranslationActivity;
import com.garvira.talkeer.util.ToastUtils;

import rx.Subscriber;

public class Bind3Activity extends TranslationActivity {

    EditText  inputEdit;
    String type = "";
    String context = "";
    /**
     * Bind2Activity sets "city_code" only on the phone path, so for email getStringExtra returns
     * null here and the value is not used.
     */
    String cityCode = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_bind3);

        type = getIntent().getStringExtra("type");
        inputEdit = (EditText) findViewById(R.id.edit_input);
        cityCode = getIntent().getStringExtra("city_code");
        context = getIntent().getStringExtra("context");
        // In phone mode the destination is shown as "00", the country code and the number; for
        // example code "86" and number "12345" display as "0086 - 12345".
        if(type.equals("phone")){
            ((TextView)findViewById(R.id.text_title)).setText(R.string.ASMSisalreadysenttoyou);
            inputEdit.setHint(R.string.theverificationcodeintheSMS);
            ((TextView)findViewById(R.id.text_title1)).setText("00"+cityCode +" - "+context);
        }else{
            ((TextView)findViewById(R.id.text_title)).setText(R.string.Aemailisalreadysenttoyou);
            inputEdit.setHint(R.string.theverificationcodeintheemail);
            ((TextView)findViewById(R.id.text_title1)).setText(context);
        }

        findViewById(R.id.nexttime).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(type.equals("phone")) {
                    // The code is not trimmed, and an unusable value does nothing and shows no
                    // message.
                    final String code = inputEdit.getText().toString();
                    if(StringUtil.isUsableString(code)) {
                        new RxTask() {
                            @Override
                            public void onResult(Object o) {
                                Result result = (Result) o;
                                if (result.success) {
                                    Intent intent = new Intent(Bind3Activity.this, Bind4Activity.class);
                                    intent.putExtra("type",type);
                                    // "context" now carries the verification code rather than the
                                    // contact, and the number moves to the "phone" extra for
                                    // Bind4Activity.
                                    intent.putExtra("context", code);
                                    intent.putExtra("city_code", cityCode);
                                    intent.putExtra("phone", context);
                                    startActivity(intent);
                                } else {
                                    ToastUtils.showLongToast(result.data.toString());
                                }
                            }

                            @Override
                            public void work(Subscriber subscriber) throws Throwable {
                                Result result = SingletonCache.getInstance(MemberInteractor.class).matchThirdPhone(code);
                                subscriber.onNext(result);
                            }
                        }.execute();
                    }
                }else{
                    final String code = inputEdit.getText().toString();
                    if(StringUtil.isUsableString(code)) {
                        new RxTask() {
                            @Override
                            public void onResult(Object o) {
                                Result result = (Result) o;
                                if (result.success) {
                                    Intent intent = new Intent(Bind3Activity.this, Bind4Activity.class);
                                    intent.putExtra("type",type);
                                    // The email path sends the address under "phone" as well, and
                                    // it omits "city_code".
                                    intent.putExtra("context", code);
                                    intent.putExtra("phone", context);
                                    startActivity(intent);
                                } else {
                                    ToastUtils.showLongToast(result.data.toString());
                                }
                            }

                            @Override
                            public void work(Subscriber subscriber) throws Throwable {
                                Result result = SingletonCache.getInstance(MemberInteractor.class).matchThirdEmail(code);
                                subscriber.onNext(result);
                            }
                        }.execute();
                    }
                }
            }
        });
    }
    @Override
    protected void onResume() {
        super.onResume();
        // Once Bind4Activity has set the shared flag, this screen closes when the user comes back
        // to it.
        if(Bind1Activity.bindFinished){
            finish();
        }
    }
}
