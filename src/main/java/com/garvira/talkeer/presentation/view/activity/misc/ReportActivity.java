/*
 * Lets the user report something by picking a reason from a radio list or by typing details, which
 * are counted against 100 characters. The "type" extra decides what submit does. For
 * "ChatReportActivity", the reason text and type id go back to the caller with result code 199.
 * For any other type, the form is replaced by a confirmation layout whose "good" button finishes
 * the screen. The back button first leaves the text input for the radio list, and only closes the
 * screen when the list is already showing.
 */
package com.garvira.talkeer.presentation.view.activity.misc;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.garvira.framework.util.StringUtil;
import com.garvira.talkeer.R;
import com.garvira.talkeer.presentation.view.activity.TranslationActivity;
import com.garvira.talkeer.util.KeyboardUtil;

public class ReportActivity extends TranslationActivity {
    String reportId = "";
    /**
     * Holds the chosen option's localized label; on the chat path, typed text replaces it if the
     * input view is showing.
     */
    String reasonText = "";
    String reportType = "";
    /**
     * Holds "1" to "6" for the fixed reasons, or "10" for free text.
     */
    String reportTypeId = "";
    String contextText = "";
    EditText reasonInput;
    TextView countView;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_report);
        reportId= getIntent().getStringExtra("id");
        reportType= getIntent().getStringExtra("type");

        reasonInput = (EditText) findViewById(R.id.edite_text_bgs);
        countView = (TextView)findViewById(R.id.text_count_);
        reasonInput.addTextChangedListener(textWatcher);
        reasonInput.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                // Enter is consumed and only hides the keyboard, so these key events never add a
                // line break to the reason.
                if (keyCode == KeyEvent.KEYCODE_ENTER) {//如果回车键按下

                    InputMethodManager imm = (InputMethodManager) v.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
                    if(imm.isActive()){
                        imm.hideSoftInputFromWindow(v.getApplicationWindowToken() , 0);
                    }
                    return true;
                }else{
                    return false;
                }

            }
        });

        // For chat reports, the "context" extra pre-fills the input so the user can edit it.
        if(reportType.equals("ChatReportActivity")){
            try{
                contextText = getIntent().getStringExtra("context");
                if(StringUtil.isUsableString(contextText))
                {
                    reasonInput.setText(contextText);
                }
            }catch (NullPointerException e){

            }
        }

        ((RadioGroup)findViewById(R.id.sex)).setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                // Submit appears only once some option has been chosen.
                findViewById(R.id.submit).setVisibility(View.VISIBLE);
                if (checkedId == R.id.radio_button_one) {
                    reportTypeId = "1";
                    reasonText = getString( R.string.Letterofpornography);
                }else if (checkedId == R.id.radio_button_two) {
                    reportTypeId = "2";
                    reasonText = getString( R.string.Containtheracialdiscrimination);
                }else if (checkedId == R.id.radio_button_three) {
                    reportTypeId = "3";
                    reasonText = getString( R.string.Thecontentsincludeviolenceintimidationorsuicideattempts);
                }else if (checkedId == R.id.radio_button_four) {
                    reportTypeId = "4";
                    reasonText = getString( R.string.Containvulgaroffensivelanguageorinappropriatecontent);
                }else if (checkedId == R.id.radio_button_sex) {
                    // Codes follow the button ids, not their word order: radio_button_sex gives
                    // "5" and radio_button_five gives "6".
                    reportTypeId = "5";
                    reasonText = getString( R.string.Describedrugsgunscontrolitemsboughtandsold);
                }else if (checkedId == R.id.radio_button_five) {
                    reportTypeId = "6";
                    reasonText = getString( R.string.Violationofmyintellectualpropertyrights);
                }else if (checkedId == R.id.radio_button_sends) {
                    // reasonText is not set here; on the chat path it is read from the input when
                    // submit is pressed.
                    reportTypeId = "10";
                    findViewById(R.id.report_input_view).setVisibility(View.VISIBLE);
                    findViewById(R.id.radio_group_view).setVisibility(View.GONE);
                    ((TextView) findViewById(R.id.portreasons)).setText(R.string.Pleasegivedetails);
                    KeyboardUtil.showSoftInput(reasonInput);
                    reasonInput.setSelection(reasonInput.getText().length());
                }

            }
        });
        findViewById(R.id.returns).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Back first returns from the free-text view to the radio list; only a second
                // press closes the screen.
                if(findViewById(R.id.report_input_view).getVisibility() == View.VISIBLE)
                {
                    KeyboardUtil.hideSoftInput(reasonInput);
                    findViewById(R.id.report_input_view).setVisibility(View.GONE);
                    findViewById(R.id.radio_group_view).setVisibility(View.VISIBLE);
                    ((TextView) findViewById(R.id.portreasons)).setText(R.string.Reportreasons);
                }else{
                    finish();
                }
            }
        });

        findViewById(R.id.submit).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                KeyboardUtil.hideSoftInput(reasonInput);
                // Chat path: the reason text and type id go back as extras "context" and "type_id"
                // with result code 199.
                if(reportType.equals("ChatReportActivity")) {
                    if(findViewById(R.id.report_input_view).getVisibility() == View.VISIBLE)
                    {
                        reasonText=reasonInput.getText().toString();
                    }
                    Intent intent = new Intent();
                    intent.putExtra("context", reasonText);
                    intent.putExtra("type_id", reportTypeId);
                    setResult(199, intent);
                    finish();
                }else{
                    // Other types hide every form part and show the linaer_layoutsss confirmation.
                    findViewById(R.id.radio_group_view).setVisibility(View.GONE);
                    findViewById(R.id.buttont_view).setVisibility(View.GONE);
                    findViewById(R.id.portreasons).setVisibility(View.GONE);
                    findViewById(R.id.report_input_view).setVisibility(View.GONE);
                    findViewById(R.id.radio_group_view).setVisibility(View.GONE);
                    findViewById(R.id.linaer_layoutsss).setVisibility(View.VISIBLE);
                }
            }
        });
        findViewById(R.id.good).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

    }

    /**
     * Updates the counter after each edit, for example "42/100" in grey, or "101/100" in red once
     * past 100; it does not cut the text short.
     */
    TextWatcher textWatcher = new TextWatcher() {
        private CharSequence lastText;

        private int selectionStart;
        private  int selectionEnd;

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            lastText = s;
        }

        @Override
        public void afterTextChanged(Editable s) {
            selectionStart = reasonInput.getSelectionStart();
            selectionEnd = reasonInput.getSelectionEnd();
            if( lastText.length() < 101 ) {
                countView.setText(lastText.length() +"/100");
                countView.setTextColor(getResources().getColor(R.color.text_color_huise));
            } else {

                countView.setText( lastText.length() +"/100");
                countView.setTextColor(getResources().getColor(R.color.red));
            }
        }
    };

}
