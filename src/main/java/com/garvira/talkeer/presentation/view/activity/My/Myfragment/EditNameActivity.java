/*
 * Lets the user change their nickname. onCreate fills the input from the "nickname" entry of the
 * "user_info" PrefStore, and a TextWatcher strips leading spaces while the user types. The next
 * button checks the name in a fixed order: CommonUtils.containsForbiddenApp, then the 20-char
 * limit, then whether it is unchanged, then CommonUtils.isUsableString. A name that passes goes to
 * MemberInteractor.updateProfile through an RxTask. Only when that succeeds is the name stored in
 * PrefStore, sent to the Tencent IM profile and the screen closed.
 */
package com.garvira.talkeer.presentation.view.activity.My.Myfragment;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.garvira.framework.api.MemberInteractor;
import com.garvira.framework.api.SingletonCache;
import com.garvira.framework.model.Result;
import com.garvira.talkeer.util.CommonUtils;
import com.garvira.framework.util.PrefStore;
import com.garvira.framework.util.RxTask;
import com.garvira.talkeer.Application;
import com.garvira.talkeer.R;
import com.garvira.talkeer.presentation.view.activity.TalkeerBaseActivity;
import com.garvira.talkeer.util.ToastUtils;
import com.tencent.imsdk.TIMCallBack;
import com.tencent.imsdk.TIMFriendshipManager;
import com.umeng.analytics.MobclickAgent;

import java.util.HashMap;

import rx.Subscriber;

public class EditNameActivity extends TalkeerBaseActivity implements View.OnClickListener {

    EditText nameInput;
    String originalName = "";
    /**
     * onTextChanged records the current text and afterTextChanged then reads it; Android calls
     * them in that order for each edit.
     */
    TextWatcher nameWatcher = new TextWatcher() {

        private CharSequence text;
        private int selectionEnd;
        private int selectionStart;


        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            text = s;
        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void afterTextChanged(Editable s) {
            selectionStart = nameInput.getSelectionStart();
            selectionEnd = nameInput.getSelectionEnd();

            // Drop a leading space from the entered name
            String te = text.toString();
            if (CommonUtils.isUsableString(te.toString())) {
                // setText fires this watcher again, so each pass removes one space: "  Ann"
                // becomes " Ann" and then "Ann".
                if (te.startsWith(" "))
                    nameInput.setText(te.substring(1, te.length()));
            }

        }
    };


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_edit_name);
        ((TextView) findViewById(R.id.title_text)).setText(R.string.Edittheusername);
        nameInput = (EditText) findViewById(R.id.edit_user_name_text);
        CommonUtils.setHintWithSize(nameInput, getString(R.string.Pleaseenteryourname));
        nameInput.addTextChangedListener(nameWatcher);
        findViewById(R.id.title_btn_backs).setOnClickListener(this);
        findViewById(R.id.username_pass_next).setOnClickListener(this);
        // originalName is the baseline that onClick compares against to skip an unchanged update;
        // when the stored value is not usable the input is left to show the hint.
        originalName = PrefStore.open("user_info").get2("nickname","").toString();
        if (CommonUtils.isUsableString(originalName)) {
            nameInput.setText(originalName);
            nameInput.setSelection(originalName.length());
        }

    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.title_btn_backs:
                finish();
                break;
            case R.id.username_pass_next:
                final String name = nameInput.getText().toString();

                // A false result from CommonUtils.containsForbiddenApp rejects the name, and the
                // tip stays visible until a later attempt passes this check.
                if (!CommonUtils.containsForbiddenApp(name)) {
                    ((TextView) findViewById(R.id.edit_name_tpis)).setText(R.string.cannotusethename);
                    return;
                }

                ((TextView) findViewById(R.id.edit_name_tpis)).setText("");

                // Names of more than 20 UTF-16 chars are refused, so 20 is the longest accepted.
                if(name.length()>20){
                    ((TextView) findViewById(R.id.edit_name_tpis)).setText(R.string.Nomorethan20scharacters);
                    return;
                }


                // An unchanged name closes the screen with no network call; because this check
                // follows the length check, an over-long stored name still shows the length tip.
                if (originalName.equals(name)) {
                    finish();
                    return;
                }

                // A name that CommonUtils.isUsableString rejects gets no request and no message,
                // and the screen stays open.
                if (CommonUtils.isUsableString(name)) {
                    new RxTask() {
                        @Override
                        public void work(Subscriber subscriber) throws Throwable {
                            // work hands the Result of updateProfile to the subscriber; onResult
                            // receives that same object and casts it back.
                            subscriber.onNext(SingletonCache.getInstance(MemberInteractor.class).updateProfile("nickname", name));
                        }

                        @Override
                        public void onResult(Object o) {
                            Result result = (Result) o;
                            if (result.success) {
                                // getSecondCommentCard is called with the current member id as
                                // both arguments; any exception from it is printed and swallowed,
                                // so the local save and IM update below still run.
                                try {
                                    SingletonCache.getInstance(MemberInteractor.class).getSecondCommentCard(Application.instance.getMemberId(),Application.instance.getMemberId());
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                                // The name is saved locally only after the server reports success,
                                // so a failed update leaves the stored nickname, and the next
                                // onCreate, unchanged.
                                PrefStore.open("user_info").put("nickname", name);
                                HashMap<String, Object> hashMap = new HashMap<String, Object>();
                                hashMap.put("Tag_Profile_IM_Nick", name);
                                // The IM nickname update is not waited on: both callbacks are
                                // empty and finish runs at once, so an IM failure leaves no trace
                                // on this screen.
                                TIMFriendshipManager.getInstance().modifySelfProfile(hashMap, new TIMCallBack() {
                                    @Override
                                    public void onError(int i, String s) {
                                    }

                                    @Override
                                    public void onSuccess() {
                                    }
                                });
                                finish();
                            } else {
                                // On failure the server's result.data is shown as a toast and the
                                // screen stays open for another try.
                                ToastUtils.showLongToast(result.data.toString());
                            }


                        }
                    }.execute();

                }
                break;
        }
    }


    @Override
    public void onResume() {
        super.onResume();
        // These calls pair with onPageEnd and onPause in onPause to bracket the visible period of
        // this page for Umeng page statistics.
        MobclickAgent.onPageStart("EditNameActivity"); //统计页面
        MobclickAgent.onResume(this);
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("EditNameActivity");
        MobclickAgent.onPause(this);
    }
}
