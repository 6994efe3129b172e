/*
 * Lets the user choose three language filters (learning, teaching and mother tongue) and hands the
 * choice back to the screen that opened it. onCreate seeds each id and label from intent extras.
 * It makes every label and its row open the language picker, and makes a reset button clear all
 * three. The picker callbacks and the reset always change an id field and its label together. The
 * submit handler then packs both into a JSON string, returns it with result code 5656 and
 * finishes.
 */
package com.garvira.talkeer.presentation.view.activity.hot.ranking;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.garvira.framework.util.ParamMap;
import com.garvira.framework.util.StringUtil;
import com.garvira.talkeer.R;
import com.garvira.talkeer.presentation.model.ItemDto;
import com.garvira.talkeer.presentation.view.activity.TalkeerBaseActivity;

import org.json.JSONException;
import org.json.JSONObject;

public class HotSelectUserActivity extends TalkeerBaseActivity implements View.OnClickListener {

    /**
     * The labels show the chosen names, and submit copies their text back out as the names, so
     * each label must stay in step with its id field below.
     */
    TextView learningText;
    TextView teachingText;
    TextView motherTongueText;
    /**
     * Ids of the current choices. A slot whose id StringUtil.isUsableString rejects is sent back
     * as an empty string, meaning no filter for that slot.
     */
    String learnId="";
    String teachId="";
    String motherTongueId="";
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_hot_select_user);
        setTitle(R.string.filtesr);
        learningText = (TextView) findViewById(R.id.screening_learning_text_hot_select);
        teachingText = (TextView) findViewById(R.id.screening_professor_texthot_select);
        motherTongueText = (TextView) findViewById(R.id.screening_Mothertongues_texthot_select);
        // getStringExtra gives null when the caller passed no such extra, as when the fragment has
        // no saved filter yet; the label then keeps its layout text.
        learnId=getIntent().getStringExtra("str_lanid_xue");
        if(StringUtil.isUsableString(learnId)){
            learningText.setText(getIntent().getStringExtra("str_lanid_xue_name"));
        }
        teachId=getIntent().getStringExtra("str_lanid_jiao");
        if(StringUtil.isUsableString(teachId)){
            teachingText.setText(getIntent().getStringExtra("str_lanid_jiao_name"));
        }
        motherTongueId=getIntent().getStringExtra("str_lanid_muyu");
        if(StringUtil.isUsableString(motherTongueId)){
            motherTongueText.setText(getIntent().getStringExtra("str_lanid_muyu_name"));
        }
        // Each slot can be opened from its label or from its row container; onClick sends both ids
        // of a pair to the same picker method.
        learningText.setOnClickListener(this);
        teachingText.setOnClickListener(this);
        motherTongueText.setOnClickListener(this);
        findViewById(R.id.screening_learning).setOnClickListener(this);
        findViewById(R.id.linaer_layout_touroe).setOnClickListener(this);
        findViewById(R.id.linaer_layout_tmyyu).setOnClickListener(this);
        findViewById(R.id.resuts).setOnClickListener(this);
        findViewById(R.id.submits).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // For each slot, a usable id is sent together with its label's current text as the
                // name; otherwise both are empty strings, so the result always carries all six
                // keys. Example: with only learning id 12 picked, the JSON holds 12, the learning
                // label text and four empty strings.
                JSONObject json=new JSONObject();
                Intent intent=new Intent();
                try {
                    if(StringUtil.isUsableString(learnId)){
                        json.put("str_lanid_xue",learnId);
                        json.put("str_lanid_xue_name",learningText.getText().toString());
                    }else{
                        json.put("str_lanid_xue","");
                        json.put("str_lanid_xue_name","");
                    }
                    if(StringUtil.isUsableString(teachId)){
                        json.put("str_lanid_jiao",teachId);
                        json.put("str_lanid_jiao_name",teachingText.getText().toString());
                    }else{
                        json.put("str_lanid_jiao","");
                        json.put("str_lanid_jiao_name","");
                    }
                    if(StringUtil.isUsableString(motherTongueId)){
                        json.put("str_lanid_muyu",motherTongueId);
                        json.put("str_lanid_muyu_name",motherTongueText.getText().toString());
                    }else {
                        json.put("str_lanid_muyu","");
                        json.put("str_lanid_muyu_name","");
                    }
                    intent.putExtra("json",json.toString());
                    // 5656 is the code the ranking fragments test in onActivityResult. If a put
                    // throws, no result is set and the screen stays open.
                    setResult(5656,intent);
                    finish();
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.screening_learning_text_hot_select:
                pickLearning();
                break;
            case R.id.screening_professor_texthot_select:
                pickTeaching();
                break;
            case R.id.screening_Mothertongues_texthot_select:
                pickMotherTongue();
                break;
            case R.id.screening_learning:
                pickLearning();
                break;
            case R.id.linaer_layout_touroe:
                pickTeaching();
                break;
            case R.id.linaer_layout_tmyyu:
                pickMotherTongue();
                break;
            // Reset empties every id, so submit will send empty strings, and shows the no-limit
            // text in all three labels.
            case R.id.resuts:
                learningText.setText(R.string.nolimit);
                teachingText.setText(R.string.nolimit);
                motherTongueText.setText(R.string.nolimit);
                learnId="";
                teachId="";
                motherTongueId="";
                break;
        }
    }

    /**
     * showLanguagePicker belongs to the base activity. This callback's reset() reads the "data"
     * entry as an ItemDto, shows its value in the label and keeps its key as the learning id.
     */
    private void pickLearning(){
        showLanguagePicker(true, new ParamMap() {
            @Override
            public void reset() {
                ItemDto dto= (ItemDto) get("data");
                learningText.setText(dto.value);
                learnId=dto.key;
            }
        });
    }
    /**
     * Same pattern as pickLearning, but it writes the teaching label and id.
     */
    private void pickTeaching() {
        showLanguagePicker(true, new ParamMap() {
            @Override
            public void reset() {
                ItemDto dto= (ItemDto) get("data");
                teachingText.setText(dto.value);
                teachId=dto.key;
            }
        });
    }
    /**
     * Same pattern again, for the mother-tongue label and id.
     */
    private void pickMotherTongue() {
        showLanguagePicker(true, new ParamMap() {
            @Override
            public void reset() {
                ItemDto dto= (ItemDto) get("data");
                motherTongueText.setText(dto.value);
                motherTongueId=dto.key;
            }
        });
    }
}
