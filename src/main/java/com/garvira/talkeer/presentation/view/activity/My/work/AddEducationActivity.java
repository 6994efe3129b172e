/*
 * Lets the user add one education entry: a school or training-entity name, a yes/no option and a
 * description, on the add-work layout with relabelled texts. Tapping the title bar's save view
 * validates both fields, then runs addEduExp through an RxTask. On success a second RxTask fetches
 * the profile, copies its educationExperiences array into the "user_info" PrefStore and finishes
 * the activity. The yes/no image pair writes selectedOption, which is read at submit time, and
 * descriptionWatcher keeps the length counter in step with the description field. Leaving through
 * the title back button or the back key goes through confirmLeave, which asks before discarding
 * typed text.
 */
package com.garvira.talkeer.presentation.view.activity.My.work;

import android.app.Activity;
import android.app.AlertDialog;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.garvira.framework.api.MemberInteractor;
import com.garvira.framework.api.SingletonCache;
import com.garvira.framework.model.Result;
import com.garvira.talkeer.util.CommonUtils;
import com.garvira.framework.util.PrefStore;
import com.garvira.framework.util.RxTask;
import com.garvira.talkeer.R;
import com.garvira.talkeer.presentation.view.activity.TalkeerBaseActivity;
import com.garvira.talkeer.util.ToastUtils;
import com.umeng.analytics.MobclickAgent;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import rx.Subscriber;

public class AddEducationActivity extends TalkeerBaseActivity {

    EditText schoolNameEdit, descriptionEdit;
    ImageView yesCheckBox, noCheckBox;
    TextView countView;
    /**
     * Either "0" or "1". Only the two image views' click listeners set it, and it is sent to
     * addEduExp as its second argument. It stays "0" until the yes image is tapped.
     */
    String selectedOption = "0";
    /**
     * Set to 1 when a request starts and back to 0 only when addEduExp reports failure. Once an
     * add succeeds, later taps still pass validation but send no second request.
     */
    int submitting = 0;
    /**
     * Blocks repeated taps while a submit is being checked or sent. It and the save view's enabled
     * state are reset together on every early return and when the addEduExp result arrives.
     */
    boolean submitEnabled = true;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Shares the add-work layout; the title and the two labels below are replaced with
        // education wording.
        setContentView(R.layout.activity_add_work);
        setTitle(R.string.Addoneeducationexperience);
        ((TextView) findViewById(R.id.Alreadyleft)).setText(R.string.Alreadyfinished);
        ((TextView) findViewById(R.id.Briefinfo)).setText(R.string.Briefinfo);
        findViewById(R.id.title_layout_save).setVisibility(View.VISIBLE);
        ((TextView) findViewById(R.id.title_layout_save)).setText(R.string.submit);
        findViewById(R.id.title_btn_backs).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                confirmLeave();
            }
        });
        // Captured so the nested profile task can call finish() from inside its own anonymous
        // class.
        final Activity activity = this;
        findViewById(R.id.title_layout_save).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!submitEnabled) {
                    return;
                }
                submitEnabled = false;
                findViewById(R.id.title_layout_save).setEnabled(false);
                // Checks run in this order: blank name, name over 100 characters, blank
                // description, description over 400 characters. The first failure restores the
                // button and shows one error dialog. For example, a 101-character name fails the
                // second check and the description is never read.
                final String name = schoolNameEdit.getText().toString();
                if (!CommonUtils.isUsableString(name)) {
                    submitEnabled = true;
                    findViewById(R.id.title_layout_save).setEnabled(true);
                    showErrorDialog(getString(R.string.Nameofofschoolortrainingentitycannotbeblank));
                    return;
                }
                if (name.length() > 100) {
                    submitEnabled = true;
                    findViewById(R.id.title_layout_save).setEnabled(true);
                    showErrorDialog(getString(R.string.NameofschoolortrainingentitycancontainMaxcharactors));
                    return;
                }
                final String description = descriptionEdit.getText().toString();
                if (!CommonUtils.isUsableString(description)) {
                    submitEnabled = true;
                    findViewById(R.id.title_layout_save).setEnabled(true);
                    showErrorDialog(getString(R.string.Theunctiondescriptioncannotbezero));
                    return;
                }
                if (description.length() > 400) {
                    submitEnabled = true;
                    findViewById(R.id.title_layout_save).setEnabled(true);
                    showErrorDialog(getString(R.string.BriefinfocancontainMax400charactors));
                    return;
                }
                // Copied into a final local, so the value sent is the one selected at the moment
                // of the tap.
                final String stillWorking = selectedOption;
                if (submitting == 0) {
                    submitting = 1;
                    new RxTask() {
                        @Override
                        public void work(Subscriber subscriber) throws Throwable {
                            // The addEduExp result is handed to onResult through onNext.
                            Result result = SingletonCache.getInstance(MemberInteractor.class).addEduExp(name, stillWorking, description);
                            subscriber.onNext(result);
                        }

                        @Override
                        public void onResult(Object object) {
                            Result result = (Result) object;
                            // The button is re-enabled on both success and failure; only the
                            // submitting flag decides whether another request can go out.
                            submitEnabled = true;
                            findViewById(R.id.title_layout_save).setEnabled(true);
                            if (result.success) {
                                ToastUtils.showLongToastFromResource(R.string.Addsuccess);
                                // Reload the profile so the cached education list includes the new entry
                                new RxTask() {
                                    @Override
                                    public void work(Subscriber subscriber) throws Throwable {
                                        Result result = SingletonCache.getInstance(MemberInteractor.class).getProfile();
                                        // Emits the profile data as a string, or null when the
                                        // call fails. A null makes onResult return early, so the
                                        // activity stays open.
                                        subscriber.onNext(result.success ? result.data.toString() : null);
                                    }

                                    @Override
                                    public void onResult(Object object) {
                                        String string = (String) object;
                                        if (!CommonUtils.isUsableString(string)) {
                                            return;
                                        }
                                        JSONObject resultObject;
                                        try {
                                            resultObject = new JSONObject(string);
                                        } catch (JSONException e) {
                                            return;
                                        }
                                        try {
                                            // finish() is reached only if the profile parses and
                                            // holds this key. Otherwise the new entry is saved on
                                            // the server but the cached list is not updated and
                                            // the screen remains.
                                            JSONArray array = resultObject.getJSONArray("educationExperiences");
                                            PrefStore prefStore = PrefStore.open("user_info");
                                            prefStore.put("educationExperiences", array.toString());
                                            activity.finish();
                                        } catch (JSONException e) {
                                            e.printStackTrace();
                                        }
                                    }
                                }.execute();
                                return;
                            } else {
                                // On failure the server's message is toasted and submitting is
                                // cleared, so the same form can be sent again.
                                ToastUtils.showLongToast(result.data.toString());
                                submitting = 0;
                            }
                        }
                    }.execute();
                }
            }
        });
        descriptionEdit = (EditText) findViewById(R.id.edit_acc_work);
        schoolNameEdit = (EditText) findViewById(R.id.edit_title);
        schoolNameEdit.setHint(R.string.nameschooltrainingentity);
        descriptionEdit.addTextChangedListener(descriptionWatcher);
        countView = (TextView) findViewById(R.id.id_text_count_view);
        yesCheckBox = (ImageView) findViewById(R.id.chan_che_on);
        noCheckBox = (ImageView) findViewById(R.id.cha_chek_off);
        yesCheckBox.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Yes stores "1" and swaps the two drawables between the views, so the pair shows
                // one selection. The no listener mirrors this with "0".
                selectedOption = "1";
                yesCheckBox.setImageResource(R.drawable.cha_chek_off);
                noCheckBox.setImageResource(R.drawable.chan_che_on);
            }
        });
        noCheckBox.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                selectedOption = "0";
                yesCheckBox.setImageResource(R.drawable.chan_che_on);
                noCheckBox.setImageResource(R.drawable.cha_chek_off);
            }
        });
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            confirmLeave();
        }
        return false;
    }

    public void confirmLeave() {
        // Both fields are concatenated, so text in either one triggers the unsaved-changes dialog.
        // The activity finishes at once only when the combined string is not usable.
        if (CommonUtils.isUsableString(schoolNameEdit.getText().toString() + descriptionEdit.getText().toString())) {
            showExitDialog(getString(R.string.Changesnotsavedyet));
        } else {
            finish();
        }
    }

    /**
     * Only drives the counter. The sequence kept by onTextChanged is the field's whole current
     * content, and afterTextChanged shows its length over 400.
     */
    TextWatcher descriptionWatcher = new TextWatcher() {
        private CharSequence text;
        private int selectionStart;
        private int selectionEnd;

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count,
                                      int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before,
                                  int count) {
            text = s;
        }

        @Override
        public void afterTextChanged(Editable s) {
            selectionStart = descriptionEdit.getSelectionStart();
            selectionEnd = descriptionEdit.getSelectionEnd();
            // Up to 400 characters the counter stays grey; from 401 it turns red, e.g. "401/400",
            // the same limit the submit check rejects.
            if (text.length() < 401) {
                countView.setText(text.length() + "/400");
                countView.setTextColor(getResources().getColor(
                        R.color.text_color_huise));
            } else {
                countView.setText(text.length() + "/400");
                countView.setTextColor(getResources()
                        .getColor(R.color.red));
            }
        }
    };

    @Override
    public void onResume() {
        // Umeng page tracking records the page start and session resume before super.onResume.
        // onPause ends them after super.onPause.
        MobclickAgent.onPageStart("AddEducationActivity");
        MobclickAgent.onResume(this);
        super.onResume();
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("AddEducationActivity");
        MobclickAgent.onPause(this);
    }

    /**
     * Two-button dialog. The confirm view, relabelled Writehere, finishes the activity and drops
     * the input, while quxiaos only dismisses and keeps the form. Touches outside are ignored, so
     * one of the two must be chosen.
     */
    private void showExitDialog(String meseage) {
        final AlertDialog dialog = new AlertDialog.Builder(this, R.style.newdialgsss).create();
        dialog.setCanceledOnTouchOutside(false);
        dialog.show();
        Window window = dialog.getWindow();
        // The custom layout is set on the window after show(), replacing the dialog's default
        // content.
        window.setContentView(R.layout.alertdialog_activity);
        TextView alerdialg_text = (TextView) window.findViewById(R.id.alerdialg_text);
        alerdialg_text.setText(meseage);
        TextView queren = (TextView) window.findViewById(R.id.queren);
        queren.setText(R.string.Writehere);
        window.findViewById(R.id.quxiaos).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        window.findViewById(R.id.queren).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
                dialog.dismiss();
            }
        });
    }

    /**
     * Single-button variant used for validation errors: quxiaos is hidden, and the confirm view,
     * relabelled Knowthe, only dismisses.
     */
    public void showErrorDialog(String text) {
        final AlertDialog dialog = new AlertDialog.Builder(this, R.style.newdialgsss).create();
        dialog.setCanceledOnTouchOutside(false);
        dialog.show();
        Window window = dialog.getWindow();
        window.setContentView(R.layout.alertdialog_activity);
        TextView alerdialg_text = (TextView) window.findViewById(R.id.alerdialg_text);
        alerdialg_text.setText(text);
        TextView queren = (TextView) window.findViewById(R.id.queren);
        queren.setText(R.string.Knowthe);
        window.findViewById(R.id.quxiaos).setVisibility(View.GONE);
        window.findViewById(R.id.queren).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
    }
}
