/*
 * Shows the result screen after a chat group is created, holding the new group's id from the "id"
 * extra. It offers two exits: invite friends or enter the chat room. Each button finishes this
 * screen before starting the next one, so going back from there skips it.
 */
package com.garvira.talkeer.presentation.view.activity.Chat;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.garvira.talkeer.R;
import com.garvira.talkeer.presentation.view.activity.TalkeerBaseActivity;
import com.umeng.analytics.MobclickAgent;

public class CreateEndActivity extends TalkeerBaseActivity {
    String chatId = "";

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_create_end);
        setTitle(R.string.createchats);

        // Null if the extra is absent. It is passed on unchanged as the "id" extra to either next
        // screen.
        chatId = getIntent().getStringExtra("id");

        findViewById(R.id.modify_reset_invitefriends).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
                startActivity(new Intent(CreateEndActivity.this, InvitationActivity.class).putExtra("id", chatId));
            }
        });
        findViewById(R.id.enterthechatroom).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
                startActivity(new Intent(CreateEndActivity.this, GrpMsgActivity.class).putExtra("id", chatId));
            }
        });
    }

    @Override
    public void onResume() {
        super.onResume();
        MobclickAgent.onPageStart("CreateEndActivity");
        MobclickAgent.onResume(this);
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("CreateEndActivity");
        MobclickAgent.onPause(this);
    }
}
