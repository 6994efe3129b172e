/*
 * Screen that reads a "type" extra, shows it in a toast and closes when the submit button is
 * tapped. The radio group's selection is neither stored nor returned.
 */
package com.garvira.talkeer.presentation.view.activity.misc;

import android.os.Bundle;
import android.view.View;
import android.widget.RadioGroup;

import com.garvira.framework.util.Constants;
import com.garvira.talkeer.R;
import com.garvira.talkeer.presentation.view.activity.TranslationActivity;
import com.garvira.talkeer.util.ToastUtils;

public class SortingActivity extends TranslationActivity {

    String sortType = "";


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_sorting);
        sortType = getIntent().getStringExtra("type");
        ToastUtils.showLongToast(sortType);
        sortType.equals(Constants.FeedType.fmr.name());

        // Submit calls finish without setResult, so a caller that started this activity for a
        // result receives RESULT_CANCELED.
        findViewById(R.id.sorting_submit).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        ((RadioGroup) findViewById(R.id.sexs)).setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
            }
        });

    }


}
