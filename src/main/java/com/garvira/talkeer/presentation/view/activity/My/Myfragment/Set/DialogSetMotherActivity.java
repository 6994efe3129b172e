/*
 * Collects one line of text and submits it with submitLangShow. Cancel closes the screen. Submit
 * with usable text runs the call inside an RxTask; once it returns, the keyboard is hidden and a
 * one-button dialog appears whose button closes both the dialog and this activity.
 */
package com.garvira.talkeer.presentation.view.activity.My.Myfragment.Set;

import android.app.AlertDialog;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.EditText;
import android.widget.TextView;

import com.garvira.framework.api.MemberInteractor;
import com.garvira.framework.api.SingletonCache;
import com.garvira.talkeer.util.CommonUtils;
import com.garvira.framework.util.RxTask;
import com.garvira.talkeer.R;
import com.garvira.talkeer.presentation.view.activity.TranslationActivity;
import com.garvira.talkeer.util.KeyboardUtil;

import rx.Subscriber;

public class DialogSetMotherActivity extends TranslationActivity {
    /**
     * Kept as a field so the task callback can hide the keyboard from the same view.
     */
    EditText inputText;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_dialog_set_mother);

        inputText = (EditText) findViewById(R.id.text_lange);

        findViewById(R.id.cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                DialogSetMotherActivity.this.finish();
            }
        });

        findViewById(R.id.submit).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                final String text = inputText.getText().toString();
                // Text is not trimmed here, and input rejected by isUsableString is ignored
                // without any message.
                if (CommonUtils.isUsableString(text)) {

                    // A final local lets the nested anonymous classes reach the activity and its
                    // input field.
                    final DialogSetMotherActivity activity = DialogSetMotherActivity.this;
                    new RxTask() {

                        @Override
                        public void work(Subscriber subscriber) throws Throwable {

                            // onResult does not read this value, so the success dialog follows any
                            // call that completes and delivers it.
                            subscriber.onNext(SingletonCache.getInstance(MemberInteractor.class).submitLangShow(text));
                        }

                        @Override
                        public void onResult(Object resObj) {

                            KeyboardUtil.hideKeyboard(activity.inputText);

                            // Two strings are joined with " ! " and a blank line between them.
                            String message = getString(R.string.submitsuccess) + " ! \n\n" + getString(R.string.Practicingmaterial);
                            final AlertDialog dialog=new AlertDialog.Builder(activity).create();
                            dialog.setCanceledOnTouchOutside(false);//设置点击屏幕Dialog不消失
                            dialog.show();

                            Window window = dialog.getWindow();
                            window.setContentView(R.layout.alertdialog_activity);
                            TextView textView = (TextView) window.findViewById(R.id.alerdialg_text);
                            textView.setText(message);
                            window.findViewById(R.id.quxiaos).setVisibility(View.GONE);
                            ((TextView) window.findViewById(R.id.queren)).setText(R.string.Knowthe);
                            // The one button closes the activity and the dialog together, leaving
                            // no screen behind.
                            window.findViewById(R.id.queren).setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    activity.finish();
                                    dialog.dismiss();
                                }
                            });
                        }
                    }.execute();
                }

            }
        });
    }
}
