/*
 * Lets the user choose a language filter for teaching videos and hands it to
 * TeachingVideoListFragment through that class's static fields. The picker, a clear button and a
 * submit button edit only local copies of the code and name. Submit alone writes them back and
 * sets needsRefresh, so the list reloads when it resumes.
 */
package com.garvira.talkeer.presentation.view.activity.Dynamic.teachingVideo;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.garvira.framework.util.ParamMap;
import com.garvira.framework.util.StringUtil;
import com.garvira.talkeer.R;
import com.garvira.talkeer.presentation.model.ItemDto;
import com.garvira.talkeer.presentation.view.activity.TalkeerBaseActivity;

public class TeacherViewLanguageActivity extends TalkeerBaseActivity {
    String languageCode = "";
    String languageName = "";

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_teacher_view_language);
        findViewById(R.id.Teachinglanguage).setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                showLanguagePicker(true, new ParamMap() {
                    @Override
                    public void reset() {
                        // The picker hands back an ItemDto under "data": its key becomes the code,
                        // and its value becomes both the name and the label.
                        ItemDto itemDto = (ItemDto) get("data");
                        ((TextView) findViewById(R.id.screening_professor_text)).setText(itemDto.value);
                        languageCode = itemDto.key;
                        languageName = itemDto.value;
                    }
                });
            }
        });

        findViewById(R.id.resuts).setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                // Clearing empties both values and shows nolimit; nothing reaches the list until
                // submit.
                languageCode = "";
                languageName = "";
                ((TextView) findViewById(R.id.screening_professor_text)).setText(R.string.nolimit);
            }
        });

        findViewById(R.id.submits).setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                // Backing out without submit leaves the fragment's filter unchanged.
                TeachingVideoListFragment.languageCode = languageCode;
                TeachingVideoListFragment.languageName = languageName;
                TeachingVideoListFragment.needsRefresh = true;
                finish();
            }
        });
        // Starts from the fragment's current filter, so reopening the screen shows the saved
        // choice.
        if (StringUtil.isUsableString(TeachingVideoListFragment.languageCode)) {
            languageCode = TeachingVideoListFragment.languageCode;
            languageName = TeachingVideoListFragment.languageName;
            ((TextView) findViewById(R.id.screening_professor_text)).setText(languageName);
        }
    }
}
