/*
 * Code-entry screen that shows the phone number or e-mail address from the intent, checks the
 * typed code with the server, and opens SetPaawordActivity with the code, the country code and the
 * phone or e-mail. Phone mode applies when the "email" extra is empty or missing; it hides two
 * rows and relabels the three links. Each link writes a number into the static selectedAction and
 * finishes, leaving that number for other code to read: e-mail mode uses 1 to 3 and phone mode 4
 * to 6.
 */
package com.garvira.talkeer.presentation.view.activity.misc;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.garvira.framework.api.MemberInteractor;
import com.garvira.framework.api.SingletonCache;
import com.garvira.framework.model.Result;
import com.garvira.framework.util.EmailValidator;
import com.garvira.framework.util.RxTask;
import com.garvira.talkeer.R;
import com.garvira.talkeer.presentation.view.activity.TalkeerBaseActivity;
import com.garvira.talkeer.presentation.view.activity.tourist.STFeedBookActivity;
import com.garvira.talkeer.util.CommonUtils;
import com.garvira.talkeer.util.ToastUtils;
import com.umeng.analytics.MobclickAgent;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;

import rx.Subscriber;

public class InputCodeActivity extends TalkeerBaseActivity {


    /**
     * Static, so the value outlives this activity. Nothing here resets it, and leaving the screen
     * any other way keeps the previous value.
     */
    public static int selectedAction;
    /**
     * Either may be null. On success, phone is passed on if it is non-null, otherwise email.
     */
    String phone, email;
    String code;
    String cityCode = "";

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_input_code);

        setTitle(R.string.title_forget_pwd_validation);

        phone = getIntent().getStringExtra("phone");
        email = getIntent().getStringExtra("email");
        cityCode = getIntent().getStringExtra("city_code");

        // The title-bar image is made visible here and opens STFeedBookActivity when tapped.
        findViewById(R.id.title_layout_image_view).setVisibility(View.VISIBLE);
        ((ImageView) findViewById(R.id.title_layout_image_view)).setImageResource(R.drawable.facebbok);
        findViewById(R.id.title_layout_image_view).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                startActivity(new Intent(InputCodeActivity.this,STFeedBookActivity.class));
            }
        });

        // Phone mode depends only on email being empty or missing; phone itself is not checked.
        // The number is shown as two spaces, 00, the country code, a dash and the number, for
        // example "  0044 - 7000".
        if (TextUtils.isEmpty(email)) {
            findViewById(R.id.llmailintothedustbin).setVisibility(View.GONE);
            findViewById(R.id.llmailintothedustbins).setVisibility(View.GONE);
            ((TextView) findViewById(R.id.input_text_view)).setText("  00" + cityCode + " - " + phone);

            ((TextView) findViewById(R.id.Notreceivedthemail)).setText(R.string.DidntreceiveSMS);
            ((TextView) findViewById(R.id.toobtainhver_code)).setText(R.string.Togetanewcaptchatextmessages);
            findViewById(R.id.toobtainhver_code).setVisibility(View.VISIBLE);

            ((TextView) findViewById(R.id.toobtainhver_changetheemail)).setText(R.string.Useanothermobilephonenumberregistered);
            findViewById(R.id.toobtainhver_changetheemail).setVisibility(View.VISIBLE);

            ((TextView) findViewById(R.id.toobtainhver_stration)).setText(R.string.Usedforregistration);
            findViewById(R.id.toobtainhver_stration).setVisibility(View.VISIBLE);

            findViewById(R.id.toobtainhver_code).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Phone mode uses 4, 5 and 6 for the three links, in the order they are set up
                    // here.
                    selectedAction = 4;
                    finish();
                }
            });
            findViewById(R.id.toobtainhver_changetheemail).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    selectedAction = 5;
                    finish();
                }
            });

            findViewById(R.id.toobtainhver_stration).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    selectedAction = 6;
                    finish();
                }
            });
        } else {
            ((TextView) findViewById(R.id.Notreceivedthemail)).setText(R.string.DidnreceiveemailsfromTalkeer);
            // Only in e-mail mode does this label get a listener. It opens a help page through
            // ACTION_VIEW after passing the URL string through CommonUtils.stripHtml.
            findViewById(R.id.Notreceivedthemail).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Intent intent = new Intent();
                    intent.setAction("android.intent.action.VIEW");
                    Uri content_url = Uri.parse("http://www.help.example/static/help/idx_not_receive_email.en.html");
                    intent.setData(Uri.parse(CommonUtils.stripHtml(content_url.toString())));
                    startActivity(intent);
                }
            });
            ((TextView) findViewById(R.id.input_text_view)).setText(email);

            // E-mail mode keeps the layout's own text and visibility for the three links and gives
            // them action codes 1, 2 and 3.
            findViewById(R.id.toobtainhver_code).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    selectedAction = 1;
                    finish();
                }
            });

            findViewById(R.id.toobtainhver_changetheemail).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    selectedAction = 2;
                    finish();
                }
            });

            findViewById(R.id.toobtainhver_stration).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    selectedAction = 3;
                    finish();
                }
            });
        }

        findViewById(R.id.retrieve_pass_next).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The code is read at click time and handed to the task through setParam.
                final String code = ((EditText) findViewById(R.id.retroeve_password_text)).getText().toString();

                new RxTask() {
                    @Override
                    public void work(Subscriber subscriber) throws Throwable {
                        boolean success = false;
                        String code = (String) getParam("code");
                        // Codes that fail EmailValidator count as invalid without a server call.
                        if (EmailValidator.isValid(code)) {
                            Result result = SingletonCache.getInstance(MemberInteractor.class).verifyValidCode(code);
                            if (result.success) {
                                // Saved on the activity so that onResult can put it in the
                                // parameters.
                                InputCodeActivity.this.code = code;
                                success = true;
                            }
                        }
                        // Always emits a non-null Boolean, which onResult casts and unboxes.
                        subscriber.onNext(success);
                    }

                    @Override
                    public void onResult(Object result) {
                        if (!(Boolean) result) {
                            ToastUtils.showLongToast(getString(R.string.tip_invalid_code));
                            return;
                        }

                        Map<String, Serializable> params = new HashMap<>();
                        params.put("code", InputCodeActivity.this.code);
                        params.put("city_code", cityCode);
                        // These are null checks, not the emptiness test used to pick the mode. A
                        // non-null phone wins even when email is also set, and with neither
                        // present nothing opens.
                        if (phone != null) {
                            params.put("phone", phone);
                            startActivityWithParams(SetPaawordActivity.class, params);
                        } else if (email != null) {
                            params.put("email", email);
                            startActivityWithParams(SetPaawordActivity.class, params);
                        }
                    }
                }.setParam("code", code)
                        .execute();
            }
        });

    }

    @Override
    public void onResume() {
        super.onResume();
        // Page start here pairs with the page end in onPause, so Umeng analytics records time on
        // this screen under the class name.
        MobclickAgent.onPageStart(InputCodeActivity.class.getSimpleName());
        MobclickAgent.onResume(this);

    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd(InputCodeActivity.class.getSimpleName());
        MobclickAgent.onPause(this);
    }


}
