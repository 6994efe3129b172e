/*
 * Lets the user pick language filters for a post list and hands them back to the caller. onCreate
 * reads the type and current filter values from the launching intent and sets the title by type.
 * For the traslation type it also reveals a second picker for the learning language. The pickers
 * update ids and labels, OnSelectResuts resets everything, and onSubmit turns the labels into
 * names and returns them with result code 199.
 */
package com.garvira.talkeer.presentation.view.activity.hot;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.garvira.talkeer.util.CommonUtils;
import com.garvira.framework.util.Constants;
import com.garvira.framework.util.ParamMap;
import com.garvira.talkeer.R;
import com.garvira.talkeer.presentation.model.ItemDto;
import com.garvira.talkeer.presentation.view.activity.TalkeerBaseActivity;
import com.umeng.analytics.MobclickAgent;

/**
 * 查询的条件
 */
public class QueryHotActivity extends TalkeerBaseActivity {
    TextView lanNameText;
    TextView learningText;
    String lanName = "";//选择的语言
    String lanId = "";
    String learning = "";//学习的语言
    String learningId = "";
    /**
     * Name of a Constants.ShareType value from the caller; it picks the title and whether learning
     * extras are read and returned.
     */
    String type = "";
    TextView targetLabel;
    TextView originalLabel;
    LinearLayout conditionsLayout;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_hot_conditions);
        type = getIntent().getStringExtra("type");
        lanName = getIntent().getStringExtra("lan_name");
        lanId = getIntent().getStringExtra("lan_id");
        lanNameText = (TextView) findViewById(R.id.nolimit);
        targetLabel = (TextView) findViewById(R.id.linerlayout_select);
        originalLabel = (TextView) findViewById(R.id.linerlayout_select_target);
        conditionsLayout = (LinearLayout) findViewById(R.id.linaer_layout);
        learningText = (TextView) findViewById(R.id.nolimit_target);
        if (CommonUtils.isUsableString(lanName)) {
            lanNameText.setText(lanName);
        }
        // Only the traslation type shows the second condition row and reads the learning extras;
        // fmr, article and qa only set a title.
        if (type.equals(Constants.ShareType.fmr.name())) {
            setTitle(R.string.Findthepracticevoice);
        } else if (type.equals(Constants.ShareType.article.name())) {
            setTitle(R.string.Correctsforwriting);
        } else if (type.equals(Constants.ShareType.traslation.name())) {
            conditionsLayout.setVisibility(View.VISIBLE);
            setTitle(R.string.Tofindtranslation);
            targetLabel.setText(R.string.targetlanguage);
            originalLabel.setText(R.string.originallanguage);
            learningId = getIntent().getStringExtra("learning_id");
            learning = getIntent().getStringExtra("learning");
            if (CommonUtils.isUsableString(learning)) {
                learningText.setText(learning);
            }
        } else if (type.equals(Constants.ShareType.qa.name())) {
            setTitle(R.string.Findthequestionandanswer);
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("QueryHotActivity");
        MobclickAgent.onPause(this);
    }

    @Override
    public void onResume() {
        super.onResume();
        MobclickAgent.onPageStart("QueryHotActivity");
        MobclickAgent.onResume(this);
    }

    /**
     * When reset() runs, the picked ItemDto is read from its "data" entry. Choosing the nolimit
     * entry shows that label but keeps the earlier lanId; onSubmit clears the id later by
     * comparing the label with the nolimit text.
     */
    public void Onselet(View view) {
        showLanguagePicker(true, new ParamMap() {
            @Override
            public void reset() {
                ItemDto itemDto = (ItemDto) get("data");
                if (!itemDto.value.equals(getString(R.string.nolimit))) {
                    lanId = itemDto.key;
                }
                lanNameText.setText(itemDto.value);
            }
        });
    }
    /**
     * Works like Onselet for the learning language, writing learningId and learningText.
     */
    public void Onselettarget(View view) {
        showLanguagePicker(true, new ParamMap() {
            @Override
            public void reset() {
                ItemDto itemDto = (ItemDto) get("data");
                if (!itemDto.value.equals(getString(R.string.nolimit))) {
                    learningId = itemDto.key;
                }
                learningText.setText(itemDto.value);
            }
        });
    }


    /**
     * Names come from the trimmed labels, not from the picker. A label reading "English" returns
     * learning "English" with the last picked learningId, while a label equal to the nolimit text
     * returns both as empty. Learning extras are added only for the traslation type, and lan_name
     * and lan_id are always added. HotTransActivity checks for code 199.
     */
    public void onSubmit(View view) {
        if (!learningText.getText().toString().equals(getString(R.string.nolimit))) {
            learning = learningText.getText().toString().trim();
        } else {
            learning = "";
            learningId = "";
        }

        if (!lanNameText.getText().toString().equals(getString(R.string.nolimit))){
            lanName = lanNameText.getText().toString().trim();
        } else {
            lanName = "";
            lanId = "";
        }

        Intent intent = new Intent();
        if (type.equals(Constants.ShareType.traslation.name())) {
            intent.putExtra("learning", learning);
            intent.putExtra("learning_id", learningId);
        }
        intent.putExtra("lan_name", lanName);
        intent.putExtra("lan_id", lanId);

        setResult(199, intent);
        finish();
    }
    /**
     * Clears all four values and resets both labels to the nolimit text; nothing is returned until
     * onSubmit.
     */
    public void OnSelectResuts(View view) {
        lanName = "";
        lanId = "";
        learning = "";
        learningId = "";
        learningText.setText(R.string.nolimit);
        lanNameText.setText(R.string.nolimit);
    }

}
