/*
 * Runs a two-step report flow against another member. The first panel offers up to three
 * checkboxes for what to report, and the next-step button needs at least one checked before it
 * swaps to the second panel. On the second panel a radio choice sets a reason code and text and
 * reveals the submit button. Submitting sends one createAudit request per checked box, each on its
 * own background RxTask with its own audit object type. A profile fetch started in onCreate fills
 * desc and audio and hides the checkboxes whose content is empty; until that fetch succeeds, the
 * requests carry empty desc and audio.
 */
package com.garvira.talkeer.presentation.view.activity.misc;

import android.content.Context;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.garvira.framework.api.MemberInteractor;
import com.garvira.framework.api.SingletonCache;
import com.garvira.framework.model.Result;
import com.garvira.framework.util.RxTask;
import com.garvira.framework.util.StringUtil;
import com.garvira.talkeer.R;
import com.garvira.talkeer.presentation.view.activity.TranslationActivity;
import com.garvira.talkeer.util.KeyboardUtil;
import com.garvira.talkeer.util.ToastUtils;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

import rx.Subscriber;

public class UserHomeReportActivity extends TranslationActivity {

    /**
     * Free-text reason box, shown only after the radio_button_sends choice (code 10). If it is
     * visible at submit, its text replaces reason.
     */
    EditText editText;

    /**
     * Live character count against the 100-character guide; the watcher sets its text and colour.
     */
    TextView textCount;

    /**
     * Reason text and code sent with every audit. reasonType stays empty until a radio button is
     * picked.
     */
    String reason = "";
    String reasonType = "";

    /**
     * Target member id from the toId extra. It is also the key for the profile fetch.
     */
    String toUserId = "";

    /**
     * Copied from intent extras, which are null when the caller omits them because getStringExtra
     * returns null then. auditObjectType is read once in onCreate and is then overwritten with 3,
     * 4 or 5 for each checked box at submit.
     */
    String auditObjectType = "";
    String firstId = "";
    String secondId = "";
    String thirdId = "";
    String text = "";
    String imgUrl = "";
    /**
     * desc and audio are not intent extras. The profile fetch fills them, and until it succeeds
     * they stay empty strings. Box two sends desc as its text, and every request sends audio.
     */
    String desc = "";
    String audio = "";
    /**
     * The three report-target boxes. Each checked box yields a separate request at submit. Boxes
     * two and three are hidden when the profile has no usable desc or audio.
     */
    CheckBox checkBoxOne;

    CheckBox checkBoxTwo;
    CheckBox checkBoxThree;

    /**
     * Recolours the counter after every edit. currentText is set in onTextChanged, which runs
     * before afterTextChanged, so it already holds the new text.
     */
    TextWatcher textWatcher = new TextWatcher() {
        private CharSequence currentText;
        private int selectionStart;
        private int selectionEnd;

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            currentText = s;
        }

        @Override
        public void afterTextChanged(Editable s) {
            selectionStart = editText.getSelectionStart();
            selectionEnd = editText.getSelectionEnd();
            // Lengths up to 100 show grey and longer ones red. For example, 100 characters gives
            // 100/100 in grey, and 101 gives 101/100 in red.
            if (currentText.length() < 101) {
                textCount.setText(currentText.length() + "/100");
                textCount.setTextColor(getResources().getColor(R.color.text_color_huise));

            } else {
                textCount.setText(currentText.length() + "/100");
                textCount.setTextColor(getResources().getColor(R.color.red));
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_user_report);

        // Each extra may be null. text and imgUrl are forwarded unchanged in the requests.
        toUserId = getIntent().getStringExtra("toId");
        auditObjectType = getIntent().getStringExtra("auditObjectType");
        firstId = getIntent().getStringExtra("firstId");
        secondId = getIntent().getStringExtra("secondId");
        thirdId = getIntent().getStringExtra("thirdId");
        text = getIntent().getStringExtra("text");
        imgUrl = getIntent().getStringExtra("imgUrl");
        checkBoxOne = ((CheckBox) findViewById(R.id.che1));
        checkBoxTwo = ((CheckBox) findViewById(R.id.che2));
        checkBoxThree = ((CheckBox) findViewById(R.id.che3));
        editText = (EditText) findViewById(R.id.edite_text_bgs);
        textCount = (TextView) findViewById(R.id.text_count_);
        editText.addTextChangedListener(textWatcher);
        // Enter hides the soft keyboard and is consumed by returning true, so it never reaches the
        // EditText as a line break. Other keys pass through.
        editText.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View view, int keyCode, KeyEvent keyEvent) {
                if (keyCode == KeyEvent.KEYCODE_ENTER) {
                    InputMethodManager imm = (InputMethodManager) view.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
                    if (imm.isActive()) {
                        imm.hideSoftInputFromWindow(view.getApplicationWindowToken(), 0);
                    }
                    return true;
                }
                return false;
            }
        });

        if (auditObjectType.equals("42323")) {
        }

        // Any radio choice reveals the submit button. Codes follow the ids, not their names:
        // radio_button_sex sends 5 and radio_button_five sends 6.
        final RadioGroup radioGroup = ((RadioGroup) findViewById(R.id.sex));
        radioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                findViewById(R.id.submit).setVisibility(View.VISIBLE);
                if (checkedId == R.id.radio_button_one) {
                    reasonType = "1";
                    reason = getString(R.string.Letterofpornography);
                } else if (checkedId == R.id.radio_button_two) {
                    reasonType = "2";
                    reason = getString(R.string.Containtheracialdiscrimination);
                } else if (checkedId == R.id.radio_button_three) {
                    reasonType = "3";
                    reason = getString(R.string.Thecontentsincludeviolenceintimidationorsuicideattempts);
                } else if (checkedId == R.id.radio_button_four) {
                    reasonType = "4";
                    reason = getString(R.string.Containvulgaroffensivelanguageorinappropriatecontent);
                } else if (checkedId == R.id.radio_button_sex) {
                    reasonType = "5";
                    reason = getString(R.string.Describedrugsgunscontrolitemsboughtandsold);
                } else if (checkedId == R.id.radio_button_five) {
                    reasonType = "6";
                    reason = getString(R.string.Violationofmyintellectualpropertyrights);

                } else if (checkedId == R.id.radio_button_sends) {
                    // Code 10 sets no reason string here. The typed text becomes the reason at
                    // submit, because the input view is visible then. The radio group is swapped
                    // for the input view, and the keyboard is opened.
                    reasonType = "10";
                    findViewById(R.id.report_input_view).setVisibility(View.VISIBLE);
                    findViewById(R.id.radio_group_view).setVisibility(View.GONE);
                    ((TextView) findViewById(R.id.portreasons)).setText(R.string.Pleasegivedetails);
                    KeyboardUtil.showKeyboard(editText);
                }
            }
        });
        // Back is checked in this order: if the first panel is hidden, it returns to it.
        // Otherwise, if the text input is showing, it goes back to the radio group. Otherwise it
        // closes the activity.
        findViewById(R.id.returns).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (findViewById(R.id.lear_views_one).getVisibility() == View.GONE) {
                    findViewById(R.id.lear_views_one).setVisibility(View.VISIBLE);
                    findViewById(R.id.linear_view_two).setVisibility(View.GONE);
                } else if (findViewById(R.id.report_input_view).getVisibility() == View.VISIBLE) {
                    KeyboardUtil.hideKeyboard(editText);
                    findViewById(R.id.report_input_view).setVisibility(View.GONE);
                    findViewById(R.id.radio_group_view).setVisibility(View.VISIBLE);
                    ((TextView) findViewById(R.id.portreasons)).setText(R.string.Reportreasons);
                } else {
                    finish();
                }
            }
        });
        // Counts the checked boxes. With none checked it shows a toast and stays on the first
        // panel. With one box checked, f becomes 1 and the second panel is shown.
        findViewById(R.id.Thenextstep).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                boolean isOne = checkBoxOne.isChecked();
                boolean isTwo = checkBoxTwo.isChecked();
                boolean isThree = checkBoxThree.isChecked();
                int f = 0;
                if (isOne) {
                    f++;
                }
                if (isTwo) {
                    f++;
                }
                if (isThree) {
                    f++;
                }
                if (f > 0) {
                    findViewById(R.id.lear_views_one).setVisibility(View.GONE);
                    findViewById(R.id.linear_view_two).setVisibility(View.VISIBLE);
                } else {
                    ToastUtils.showLongToastFromResource(R.string.Pleaseselectwhatyoneedtoreport);
                }
            }
        });

        findViewById(R.id.submit).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The typed reason is read before the input view is hidden, because the visibility
                // check below depends on it. The form views are then replaced by the result view,
                // whose good button closes the screen.
                KeyboardUtil.hideKeyboard(editText);
                if (findViewById(R.id.report_input_view).getVisibility() == View.VISIBLE) {
                    reason = editText.getText().toString();
                }
                findViewById(R.id.radio_group_view).setVisibility(View.GONE);
                findViewById(R.id.buttont_view).setVisibility(View.GONE);
                findViewById(R.id.portreasons).setVisibility(View.GONE);
                findViewById(R.id.report_input_view).setVisibility(View.GONE);
                findViewById(R.id.radio_group_view).setVisibility(View.GONE);
                findViewById(R.id.linaer_layoutsss).setVisibility(View.VISIBLE);
                boolean isOne = checkBoxOne.isChecked();
                boolean isTwo = checkBoxTwo.isChecked();
                boolean isThree = checkBoxThree.isChecked();
                // Box one uses type 3 with the text extra. Field values are copied into final
                // locals so the anonymous task can capture them, which also fixes them at click
                // time. With boxes one and three checked, two createAudit calls go out, with types
                // 3 and 5.
                if (isOne) {
                    auditObjectType = "3";
                    final String toId = toUserId;
                    final String auditType = auditObjectType;
                    final String firstIdValue = firstId;
                    final String secondIdValue = secondId;
                    final String thirdIdValue = thirdId;
                    final String reasonTypeValue = reasonType;
                    final String reasonValue = reason;
                    final String textValue = text;
                    final String imgUrlValue = imgUrl;
                    final String audioValue = audio;
                    // An empty list is passed as the last argument. onResult ignores whatever the
                    // call returns.
                    final List list = new ArrayList();
                    new RxTask() {
                        @Override
                        public void onResult(Object obj) {
                        }

                        @Override
                        public void work(Subscriber subscriber) throws Throwable {
                            Log.e("__nickname__________", textValue);
                            subscriber.onNext(SingletonCache.getInstance(MemberInteractor.class).createAudit(toId, auditType, firstIdValue, secondIdValue, thirdIdValue, reasonTypeValue
                                    , reasonValue, textValue, imgUrlValue, audioValue, list));
                        }
                    }.execute();
                }
                // Box two uses type 4. It differs from the others only in sending desc from the
                // profile instead of the text extra.
                if (isTwo) {
                    auditObjectType = "4";
                    final String toId = toUserId;
                    final String auditType = auditObjectType;
                    final String firstIdValue = firstId;
                    final String secondIdValue = secondId;
                    final String thirdIdValue = thirdId;
                    final String reasonTypeValue = reasonType;
                    final String reasonValue = reason;
                    final String textValue = desc;
                    final String imgUrlValue = imgUrl;
                    final String audioValue = audio;
                    final List list = new ArrayList();
                    new RxTask() {
                        @Override
                        public void onResult(Object obj) {
                        }

                        @Override
                        public void work(Subscriber subscriber) throws Throwable {
                            Log.e("__nickname__________", textValue);
                            subscriber.onNext(SingletonCache.getInstance(MemberInteractor.class).createAudit(toId, auditType, firstIdValue, secondIdValue, thirdIdValue, reasonTypeValue
                                    , reasonValue, textValue, imgUrlValue, audioValue, list));
                        }
                    }.execute();
                }
                // Box three uses type 5 with the same payload as box one.
                if (isThree) {
                    auditObjectType = "5";
                    final String toId = toUserId;
                    final String auditType = auditObjectType;
                    final String firstIdValue = firstId;
                    final String secondIdValue = secondId;
                    final String thirdIdValue = thirdId;
                    final String reasonTypeValue = reasonType;
                    final String reasonValue = reason;
                    final String textValue = text;
                    final String imgUrlValue = imgUrl;
                    final String audioValue = audio;
                    final List list = new ArrayList();
                    new RxTask() {
                        @Override
                        public void onResult(Object obj) {
                        }

                        @Override
                        public void work(Subscriber subscriber) throws Throwable {
                            Log.e("__nickname__________", textValue);
                            subscriber.onNext(SingletonCache.getInstance(MemberInteractor.class).createAudit(toId, auditType, firstIdValue, secondIdValue, thirdIdValue, reasonTypeValue
                                    , reasonValue, textValue, imgUrlValue, audioValue, list));
                        }
                    }.execute();
                }
            }
        });
        // The good button on the result view closes the screen.
        findViewById(R.id.good).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        // This local copy shadows the field so the background task captures a final value. The
        // fetch passes the profile data as a JSON string to onResult, or null when the result is
        // not a success.
        final String toUserId = this.toUserId;
        new RxTask() {
            @Override
            public void onResult(Object obj) {
                // When the fetch fails, desc and audio stay empty and all checkboxes stay visible.
                if (obj == null) {
                    return;
                }
                String jsonObject = (String) obj;
                JSONObject jsonObject1 = null;
                try {
                    jsonObject1 = new JSONObject(jsonObject);
                    // getString throws when a key is missing. A missing desc key jumps to the
                    // catch before audio is read, so box three is left unchanged.
                    desc = jsonObject1.getString("desc");
                    // Without usable intro text, its view and box two are hidden, so that content
                    // cannot be selected for a report.
                    if (!StringUtil.isUsableString(desc)) {
                        findViewById(R.id.ntroducationtext).setVisibility(View.GONE);
                        checkBoxTwo.setVisibility(View.GONE);
                    }
                    audio = jsonObject1.getString("audio");
                    // The same applies to audio: without it, its view and box three are hidden.
                    if (!StringUtil.isUsableString(audio)) {

                        findViewById(R.id.troducationaud).setVisibility(View.GONE);
                        checkBoxThree.setVisibility(View.GONE);
                    }

                } catch (JSONException e) {
                    e.printStackTrace();
                }

            }

            @Override
            public void work(Subscriber subscriber) throws Throwable {
                Result result = SingletonCache.getInstance(MemberInteractor.class).getMemberProfile(toUserId);
                subscriber.onNext(result.success ? result.data.toString() : null);
            }
        }.execute();
    }

}
