/*
 * Screen for reporting a piece of content. onCreate copies the reported item's ids and content
 * from intent extras into package-visible fields, then wires up this package's listeners.
 * ReasonCheckedListener fills reportType and reason, BackClickListener steps back or closes, and
 * SubmitClickListener hands the fields to a ReportTask. The listeners read these fields and view
 * ids directly, so renaming either breaks the other classes.
 */
package com.garvira.talkeer.presentation.view.activity.misc;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.widget.EditText;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.garvira.talkeer.R;
import com.garvira.talkeer.presentation.view.activity.TranslationActivity;

public class DynamicReportActivity extends TranslationActivity {
    EditText inputEditText;
    TextView countView;

    /**
     * reason and reportType stay empty until a radio button is picked. The other fields are
     * overwritten in onCreate, and getStringExtra returns null for any extra the caller did not
     * supply.
     */
    String reason = "";
    String reportType = "";
    String toId = "";
    String auditObjectType = "";
    String firstId = "";
    String secondId = "";
    String thirdId = "";
    String text = "";
    String imgUrl = "";
    String audioUrl = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_report);
        toId = getIntent().getStringExtra("toId");
        auditObjectType = getIntent().getStringExtra("auditObjectType");
        firstId = getIntent().getStringExtra("firstId");
        secondId = getIntent().getStringExtra("secondId");
        thirdId = getIntent().getStringExtra("thirdId");
        text = getIntent().getStringExtra("text");
        imgUrl = getIntent().getStringExtra("imgUrl");
        audioUrl = getIntent().getStringExtra("audioUrl");
        inputEditText = (EditText) findViewById(R.id.edite_text_bgs);
        countView = (TextView) findViewById(R.id.text_count_);
        inputEditText.addTextChangedListener(textWatcher);
        RadioGroup radioGroup = (RadioGroup) findViewById(R.id.sex);
        inputEditText.setOnKeyListener(new HideKeyboardOnEnterListener(this));
        radioGroup.setOnCheckedChangeListener(new ReasonCheckedListener(this));
        findViewById(R.id.returns).setOnClickListener(new BackClickListener(this));
        findViewById(R.id.submit).setOnClickListener(new SubmitClickListener(this));
        findViewById(R.id.good).setOnClickListener(new CloseClickListener(this));
    }

    /**
     * Shows "length/100" under the input. Lengths up to 100 use the grey text colour and longer
     * ones use red; for example, 101 characters shows 101/100 in red.
     */
    TextWatcher textWatcher = new TextWatcher() {
        private CharSequence text;
        private int selectionStart, selectionEnd;

        @Override
        public final void afterTextChanged(Editable s) {
            selectionStart = inputEditText.getSelectionStart();
            selectionEnd = inputEditText.getSelectionEnd();
            if (text.length() < 101) {
                countView.setText(text.length() + "/" + 100);
                countView.setTextColor(getResources().getColor(R.color.text_color_huise));
            } else {
                countView.setText(text.length() + "/" + 100);
                countView.setTextColor(getResources().getColor(R.color.red));
            }
        }

        @Override
        public final void beforeTextChanged(CharSequence s, int start, int count,
                                            int after) {
            /* This space intentionally left blank */
        }

        @Override
        public final void onTextChanged(CharSequence s, int start, int before,
                                        int count) {
            // onTextChanged runs before afterTextChanged, so text holds the current contents when
            // the count is computed.
            text = s;

        }
    };

}
