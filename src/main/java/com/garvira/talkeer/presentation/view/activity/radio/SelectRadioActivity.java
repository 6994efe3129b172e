/*
 * Filter screen for stations, covering language, area and a keyword. All three are kept in public
 * static fields so other screens can read them. Language and area are chosen in
 * SelectLanguageActivity, which writes the statics and finishes. onResume then shows the choice
 * and turns the "-1" no-limit id back into empty strings. Submit stores the keyword, sets
 * submitted and finishes, while reset clears every filter field and label.
 */
package com.garvira.talkeer.presentation.view.activity.radio;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.garvira.framework.util.StringUtil;
import com.garvira.talkeer.R;
import com.garvira.talkeer.presentation.view.activity.TalkeerBaseActivity;
import com.umeng.analytics.MobclickAgent;

public class SelectRadioActivity extends TalkeerBaseActivity implements View.OnClickListener {
    public static String selectedLanguageId = "";
    public static String selectedLanguageName = "";
    public static String keyword = "";
    public static String selectedAreaId = "";
    public static String selectedAreaName = "";
    /**
     * Set true on submit. Nothing in this class sets it back to false.
     */
    public static boolean submitted = false;

    TextView languageText;
    TextView areaText;
    EditText keywordEdit;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_select_radio);
        languageText = (TextView) findViewById(R.id.screening_professor_text);
        areaText = (TextView) findViewById(R.id.screening_Mothertongues_text);
        keywordEdit = (EditText) findViewById(R.id.screeing_lable);

        findViewById(R.id.submits).setOnClickListener(this);
        findViewById(R.id.resuts).setOnClickListener(this);
        languageText.setOnClickListener(this);
        areaText.setOnClickListener(this);
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("SelectRadioActivity");
        MobclickAgent.onPause(this);
    }

    @Override
    public void onResume() {
        super.onResume();
        MobclickAgent.onPageStart("SelectRadioActivity");
        MobclickAgent.onResume(this);

        // Runs on every return, including after SelectLanguageActivity closes. For example,
        // picking no limit arrives as id "-1", shows the no-limit label and empties both fields so
        // no language filter applies.
        if (StringUtil.isUsableString(selectedLanguageId)) {
            if(selectedLanguageId.equals("-1")){
                languageText.setText(R.string.nolimit);
                selectedLanguageId = "";
                selectedLanguageName = "";
            } else {
                languageText.setText(selectedLanguageName);
            }
        }
        if (StringUtil.isUsableString(selectedAreaId)) {
            if(selectedAreaId.equals("-1")){
                areaText.setText(R.string.nolimit);
                selectedAreaId = "";
                selectedAreaName = "";
            } else {
                areaText.setText(selectedAreaName);
            }
        }
        // A blank keyword leaves whatever the edit box already holds.
        if (StringUtil.isUsableString(keyword)) {
            keywordEdit.setText(keyword);
        }
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.submits) {
            // The typed keyword is stored only here, so text left by pressing back is not kept.
            keyword = keywordEdit.getText().toString();
            submitted = true;
            finish();
        } else if (id == R.id.screening_professor_text) {
            startActivity(new Intent(this, SelectLanguageActivity.class).putExtra("type", "lan"));
        } else if (id == R.id.screening_Mothertongues_text) {
            startActivity(new Intent(this, SelectLanguageActivity.class).putExtra("type", "area"));
        } else if (id == R.id.resuts) {
            // Clears all filters in the statics and on screen, but leaves submitted and the screen
            // open.
            selectedLanguageId = "";
            selectedLanguageName = "";
            selectedAreaName = "";
            selectedAreaId = "";
            keyword = "";
            languageText.setText(R.string.nolimit);
            areaText.setText(R.string.nolimit);
            keywordEdit.setText("");
        }
    }

}
