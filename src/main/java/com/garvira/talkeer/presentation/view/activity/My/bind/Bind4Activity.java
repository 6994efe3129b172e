/*
 * Handles the final binding step, where the user sets or confirms a password. On creation it asks
 * getBindStatus whether the account is already bound. If "isBinded" is true, it switches to a
 * single field for the existing login password; otherwise it asks for a new password twice.
 * submitPassword sends the verification code and the password through updateThirdPhone or
 * updateThirdEmail. On success it sets Bind1Activity.bindFinished and shows a dialog whose button
 * closes this screen, so the earlier binding screens close as they resume.
 */
package com.garvira.talkeer.presentation.view.activity.My.bind;

import android.app.AlertDialog;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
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

import org.json.JSONException;
import org.json.JSONObject;

import rx.Subscriber;

public class Bind4Activity extends TranslationActivity {

    /**
     * Holds the verification code that Bind3Activity passed under "context"; submitPassword sends
     * it with the password.
     */
    String context = "";
    String type = "";
    String phone = "";
    /**
     * Defaults to true, so until the status reply arrives, or if it fails, the two-field
     * new-password check applies.
     */
    boolean settingNewPassword = true;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_bind4);
        type = getIntent().getStringExtra("type");
        context = getIntent().getStringExtra("context");
        phone = getIntent().getStringExtra("phone");

        new RxTask() {
            @Override
            public void onResult(Object o) {
                Result result = (Result) o;
                try {
                    // On failure the error text is shown and the new-password mode stays active.
                    if(result.success) {
                        JSONObject object = new JSONObject(result.data.toString());
                        boolean data = object.getBoolean("isBinded");
                        if (data) {
                            settingNewPassword = false;
                            ((TextView)findViewById(R.id.Setuppassword)).setText(R.string.Inputyouroginpassword);
                            findViewById(R.id.edit_input_two).setVisibility(View.GONE);
                        }
                    }else{
                        ToastUtils.showLongToast(result.data.toString());
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void work(Subscriber subscriber) throws Throwable {
                Result result = SingletonCache.getInstance(MemberInteractor.class).getBindStatus();
                subscriber.onNext(result);
            }
        }.execute();

        findViewById(R.id.nexttime).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Checks run in this order: an empty new password shows enterhepassword, then an
                // empty or mismatched confirmation shows tip_invalid_confirm_pwd, then a length of
                // 5 or less shows tip_set_pwd. For example, "abc12" is rejected and "abc123" is
                // submitted.
                if(settingNewPassword) {
                    String newPassword = ((EditText) findViewById(R.id.edit_input)).getText().toString();
                    String rePassword = ((EditText) findViewById(R.id.edit_input_two)).getText().toString();

                    if (StringUtil.isUsableString(newPassword)) {
                        if (StringUtil.isUsableString(rePassword)) {
                            if (newPassword.equals(rePassword)) {
                                if (rePassword.length() > 5) {
                                    submitPassword(newPassword);
                                } else {
                                    showAlertDialog(getString(R.string.tip_set_pwd));
                                }
                            } else {
                                showAlertDialog(getString(R.string.tip_invalid_confirm_pwd));
                            }
                        } else {
                            showAlertDialog(getString(R.string.tip_invalid_confirm_pwd));
                        }
                    } else {
                        showAlertDialog(getString(R.string.enterhepassword));
                    }
                }else {
                    // For an existing account only a non-empty check is made, and the server
                    // decides whether the password is right.
                    final String newPassword = ((EditText) findViewById(R.id.edit_input)).getText().toString();
                    if (StringUtil.isUsableString(newPassword)) {
                        submitPassword(newPassword);
                    } else {
                        ToastUtils.showLongToast(getString(R.string.tip_invalid_confirm_pwd));
                    }
                }
            }
        });
    }

    public void submitPassword(final String newPassword){
        new RxTask() {
            @Override
            public void onResult(Object o) {
                Result result = (Result) o;
                if (result.success) {
                    // The flag is set before the dialog, so Bind1, Bind2 and Bind3 finish in
                    // onResume once this screen closes.
                    Bind1Activity.bindFinished = true;
                    String message = getString(R.string.Addedsuccessfully);
                    final AlertDialog dialog = new AlertDialog.Builder(Bind4Activity.this, R.style.newdialgsss).create();
                    // Touches outside do not close the dialog, so the user must press the single
                    // button, which also finishes the activity.
                    dialog.setCanceledOnTouchOutside(false);
                    dialog.show();
                    Window window = dialog.getWindow();
                    window.setContentView(R.layout.alertdialog_activity);
                    ((TextView) window.findViewById(R.id.alerdialg_text)).setText(message);
                    ((TextView) window.findViewById(R.id.queren))
                            .setTextColor(Bind4Activity.this.getResources().getColor(R.color.text_color));
                    // The cancel button and its divider are hidden, which leaves one restyled
                    // confirm button.
                    window.findViewById(R.id.quxiaos).setVisibility(View.GONE);
                    window.findViewById(R.id.alerdialog_line).setVisibility(View.GONE);
                    ((TextView) window.findViewById(R.id.queren)).setBackgroundResource(R.drawable.yellow_btn_bg);
                    ((TextView) window.findViewById(R.id.queren))
                            .setTextColor(Bind4Activity.this.getResources().getColor(R.color.white));
                    ((TextView) window.findViewById(R.id.queren)).setText(R.string.Knowthe);
                    window.findViewById(R.id.queren).setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            dialog.dismiss();
                            Bind4Activity.this.finish();
                        }
                    });
                } else {
                    showAlertDialog(result.data.toString());
                }
            }

            @Override
            public void work(Subscriber subscriber) throws Throwable {
                MemberInteractor interactor ;
                Result result;
                // Only "phone" selects updateThirdPhone, and any other type uses updateThirdEmail;
                // both receive the verification code and the password.
                if (type.equals("phone")) {
                    interactor = SingletonCache.getInstance(MemberInteractor.class);
                    result = interactor.updateThirdPhone(context, newPassword);
                } else {
                    interactor = SingletonCache.getInstance(MemberInteractor.class);
                    result = interactor.updateThirdEmail(context, newPassword);
                }
                subscriber.onNext(result);
            }
        }.execute();
    }

}
