/*
 * Shows a booked time slot using the intent extras nickname, avatar, id, begin, end and user_id,
 * which onCreate copies into fields. The click handlers set up in onCreate read those fields
 * later. The avatar opens an image view, the nickname opens the introduction for user_id, one
 * button closes the screen and another opens MyTimeTableActivity. Two help links open a web page
 * chosen by the stored language. onResume and onPause bracket the page for Umeng analytics under
 * the same page name.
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
import com.garvira.framework.util.PrefStore;
import com.garvira.talkeer.R;
import com.garvira.talkeer.presentation.view.activity.TalkeerBaseActivity;
import com.garvira.talkeer.presentation.view.activity.User.IntroductionActivity;
import com.garvira.talkeer.presentation.view.activity.misc.ImageActivity;
import com.garvira.talkeer.presentation.view.activity.misc.WebViewActivity;
import com.umeng.analytics.MobclickAgent;

public class ReserveSuccessActivit extends TalkeerBaseActivity {
    /**
     * Each field is filled once in onCreate from the launching intent. An extra that is missing
     * gives null from getStringExtra, and the click handlers pass that null on as it is.
     */
    String nickname;
    String avatar;
    String reserveId;
    String beginTime;
    String endTime;
    String userId;

    @Override
    public void onResume() {
        super.onResume();
        // This page name matches the one given to onPageEnd in onPause, so the analytics calls
        // pair the start and end of this screen.
        MobclickAgent.onPageStart("ReserveSuccessActivit");
        MobclickAgent.onResume(this);
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("ReserveSuccessActivit");
        MobclickAgent.onPause(this);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_reserve_success);

        nickname = this.getIntent().getStringExtra("nickname");
        avatar = this.getIntent().getStringExtra("avatar");
        reserveId = this.getIntent().getStringExtra("id");
        beginTime = this.getIntent().getStringExtra("begin");
        endTime = this.getIntent().getStringExtra("end");
        userId = this.getIntent().getStringExtra("user_id");

        TextView begin = (TextView)this.findViewById(R.id.begin);
        TextView end = (TextView)this.findViewById(R.id.end);

        TextView _nickname = (TextView) this.findViewById(R.id.text_nicknames);
        _nickname.setText(nickname);

        // begin and end arrive as raw strings and are formatted for display by
        // CommonUtils.formatLocalizedDate; the fields keep the raw values.
        begin.setText(CommonUtils.formatLocalizedDate(beginTime));
        end.setText(CommonUtils.formatLocalizedDate(endTime));

        ImageView _avatar = (ImageView) this.findViewById(R.id.reserve_icon);
        // The stored avatar path is turned into a full URL first. If that result is not a usable
        // string, the bundled chan_icons drawable is loaded instead.
        String img = MediaFiles.buildImageUrl(avatar);
        if (CommonUtils.isUsableString(img)) {
            Glide.with(ReserveSuccessActivit.this).load(img).into(_avatar);
        } else {
            Glide.with(ReserveSuccessActivit.this).load(R.drawable.chan_icons).into(_avatar);
        }
        this.findViewById(R.id.reserve_icon).setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                // The raw avatar path from the intent is sent with key "2", not the URL built
                // above.
                Intent intent=new Intent(ReserveSuccessActivit.this, ImageActivity.class);
                intent.putExtra("key", "2");
                intent.putExtra("url",avatar);
                startActivity(intent);

            }
        });
        this.findViewById(R.id.text_nicknames).setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                Intent intent=new Intent(ReserveSuccessActivit.this, IntroductionActivity.class);
                intent.putExtra("id", userId);
                startActivity(intent);
            }
        });
        // This button only calls finish(), so the user goes back to the activity beneath this one.
        this.findViewById(R.id.set_check_code).setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                finish();
            }
        });

        this.findViewById(R.id.set_check_codes).setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                // Opens the timetable as a new activity on top, and this screen stays in the back
                // stack.
                Intent intent=new Intent(ReserveSuccessActivit.this, MyTimeTableActivity.class);
                startActivity(intent);
            }
        });

        this.findViewById(R.id.Informtheversion).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The language preference picks the help page. "zh" gives the Chinese page, any
                // other non-empty value gives the page whose name ends in .en, and an empty or
                // unusable value falls back to the Chinese page. For example, "en" loads the .en
                // variant.
                PrefStore prefStore = PrefStore.open(null);
                String _language = prefStore.get("language", "").toString();
                if (CommonUtils.isUsableString(_language)) {
                    if (_language.equals("zh")) {
                        startActivity(new Intent(ReserveSuccessActivit.this, WebViewActivity.class).putExtra("url","https://www.chat-help.example/static/help/idx_not_recieve_email_from_app.html"));
                    } else {
                        startActivity(new Intent(ReserveSuccessActivit.this, WebViewActivity.class).putExtra("url","https://www.chat-help.example/static/help/idx_not_recieve_email_from_app.en.html"));
                    }
                }else{
                    startActivity(new Intent(ReserveSuccessActivit.this, WebViewActivity.class).putExtra("url","https://www.chat-help.example/static/help/idx_not_recieve_email_from_app.html"));
                }
            }
        });
        this.findViewById(R.id.Informtheversionsms).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // This uses the same language choice as the email help above, but for the page
                // about messages that were not received.
                PrefStore prefStore = PrefStore.open(null);
                String _language = prefStore.get("language", "").toString();
                if (CommonUtils.isUsableString(_language)) {
                    if (_language.equals("zh")) {
                        startActivity(new Intent(ReserveSuccessActivit.this, WebViewActivity.class).putExtra("url","https://www.chat-help.example/static/help/idx_not_recieve_msg_from_app.html"));

                    } else {
                        startActivity(new Intent(ReserveSuccessActivit.this, WebViewActivity.class).putExtra("url","https://www.chat-help.example/static/help/idx_not_recieve_msg_from_app.en.html"));
                    }
                }else{
                    startActivity(new Intent(ReserveSuccessActivit.this, WebViewActivity.class).putExtra("url","https://www.chat-help.example/static/help/idx_not_recieve_msg_from_app.html"));
                }
            }
        });
    }

}
