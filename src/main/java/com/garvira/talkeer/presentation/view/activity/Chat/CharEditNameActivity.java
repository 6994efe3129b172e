/*
 * Lets the user edit a chat room title, prefilled from the "name" extra, and returns the accepted
 * text by writing the static editedName before finishing. CreateChatsActivity reads that field in
 * onResume and clears it in onDestroy. Analytics page start and end are reported on resume and
 * pause.
 */
package com.garvira.talkeer.presentation.view.activity.Chat;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.garvira.framework.util.StringUtil;
import com.garvira.talkeer.R;
import com.garvira.talkeer.presentation.view.activity.TalkeerBaseActivity;
import com.garvira.talkeer.util.ToastUtils;
import com.umeng.analytics.MobclickAgent;

public class CharEditNameActivity extends TalkeerBaseActivity {

    EditText nameEdit;
    /**
     * Static, so it carries the result across instances. It stays set until another screen resets
     * it, so a later reader sees the last accepted name.
     */
    public static String editedName = "";

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_edit_name);
        nameEdit = (EditText) findViewById(R.id.edit_user_name_text);
        setTitle(R.string.editchatroomname);

        StringUtil.setHintWithSize(nameEdit, getString(R.string.maxdytes));
        Intent intent = getIntent();
        nameEdit.setText(intent.getStringExtra("name"));

        findViewById(R.id.username_pass_next).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String nameStr = nameEdit.getText().toString().trim();
                // Length is counted in chars after trimming, so 29 characters pass and 30 show the
                // limit toast. The name is kept only when StringUtil.containsForbiddenApp also
                // returns true. Otherwise the tip line shows the limit message and the screen
                // stays open.
                if (nameStr.length() < 30) {
                    if (StringUtil.containsForbiddenApp(nameStr)) {
                        ((TextView) findViewById(R.id.edit_name_tpis)).setText("");

                        editedName = nameStr;
                        finish();
                    } else {
                        ((TextView) findViewById(R.id.edit_name_tpis)).setText(R.string.maxdytes);

                    }
                } else {
                    ToastUtils.showToastFromResource(R.string.maxdytes);
                }
            }
        });
    }

    @Override
    public void onResume() {
        super.onResume();
        MobclickAgent.onPageStart("CharEditNameActivity");
        MobclickAgent.onResume(this);

    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("CharEditNameActivity");
        MobclickAgent.onPause(this);
    }
}
