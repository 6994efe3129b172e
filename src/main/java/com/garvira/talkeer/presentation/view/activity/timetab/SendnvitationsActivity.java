/*
 * Shows a sent invitation: the partner's nickname and avatar, and full begin and end times, all
 * taken from intent extras. It lets the user cancel it through CancellationActivity. Cancelling
 * starts CancellationActivity with the invitation id, sid and nickname, and clears
 * ReceivedInvitationActivity.pending. The static flag CancellationActivity.active links the two
 * screens. Whenever this activity resumes with the flag false, it sets the flag back to true and
 * finishes, so any code that clears the flag closes this screen on its next resume.
 */
package com.garvira.talkeer.presentation.view.activity.timetab;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.garvira.talkeer.util.CommonUtils;
import com.garvira.framework.util.MediaFiles;
import com.garvira.talkeer.R;
import com.garvira.talkeer.presentation.view.activity.TalkeerBaseActivity;
import com.garvira.talkeer.presentation.view.activity.User.IntroductionActivity;
import com.garvira.talkeer.presentation.view.activity.misc.ImageActivity;
import com.umeng.analytics.MobclickAgent;

public class SendnvitationsActivity extends TalkeerBaseActivity {
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_sendnvitations);
        setTitle(R.string.Chatappointment);
        // rAvatar, rNickname, begin, end, id and sid are required. getStringExtra returns null for
        // a missing extra, and calling toString() on that null throws a NullPointerException.
        final String avatar = getIntent().getStringExtra("rAvatar").toString();
        ((TextView)findViewById(R.id.received_nickname)).setText(getIntent().getStringExtra("rNickname").toString());
        ((TextView)findViewById(R.id.begins)).setText(CommonUtils.formatFullDateTime(getIntent().getStringExtra("begin").toString()));
        ((TextView)findViewById(R.id.end)).setText(CommonUtils.formatFullDateTime(getIntent().getStringExtra("end").toString()));
        ImageView avatarImageView = (ImageView)findViewById(R.id.received_iconss);
        String url = MediaFiles.buildImageUrl(avatar);
        if (CommonUtils.isUsableString(url)){
            Glide.with(SendnvitationsActivity.this).load(url).into(avatarImageView);
        }else{
            Glide.with(SendnvitationsActivity.this).load(R.drawable.chan_icons).into(avatarImageView);
        }

        this.findViewById(R.id.set_check_code).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The cancellation screen gets the invitation id, sid passed on as user_id, and
                // the nickname as user_name, all read again from this activity's intent at click
                // time.
                Intent intent=new Intent(SendnvitationsActivity.this, CancellationActivity.class);
                intent.putExtra("id", getIntent().getStringExtra("id").toString());
                intent.putExtra("user_id", getIntent().getStringExtra("sid").toString());
                intent.putExtra("user_name", getIntent().getStringExtra("rNickname").toString());
                startActivity(intent);
                ReceivedInvitationActivity.pending = false;
            }
        });
        findViewById(R.id.received_nickname).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Here the nickname opens the avatar image and the avatar opens the profile for
                // sid, the reverse of the pairing in ReserveSuccessActivit.
                Intent intent=new Intent(SendnvitationsActivity.this, ImageActivity.class);
                intent.putExtra("key", "2");
                intent.putExtra("url",avatar);

                startActivity(intent);
            }
        });
        findViewById(R.id.received_iconss).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent=new Intent(SendnvitationsActivity.this, IntroductionActivity.class);
                intent.putExtra("id", getIntent().getStringExtra("sid").toString());
                startActivity(intent);
            }
        });
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("SendnvitationsActivity");
        MobclickAgent.onPause(this);
    }

    @Override
    public void onResume() {
        super.onResume();
        MobclickAgent.onPageStart("SendnvitationsActivity");
        MobclickAgent.onResume(this);
        // The check runs after the analytics calls, so the page start is still recorded before
        // finish() is called.
        if(!CancellationActivity.active) {
            CancellationActivity.active=true;
            finish();
        }
    }

}
