/*
 * Shows a full-screen notice about a time slot whose begin and end arrive as intent extras, in one
 * of two modes chosen by the "key" extra. Key "2" switches the texts to a busy message, hides the
 * chat button and restyles the timetable button; any other key keeps the layout's default texts.
 * Each button calls finish() before starting the next screen, so this prompt leaves the back stack
 * whichever way the user goes on.
 */
package com.garvira.talkeer.presentation.view.activity.timetab;

import android.content.Intent;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.garvira.framework.util.StringUtil;
import com.garvira.talkeer.R;
import com.garvira.talkeer.presentation.view.activity.TranslationActivity;
import com.garvira.talkeer.presentation.view.activity.publicinvitation.SendInvitaionActivity;
import com.umeng.analytics.MobclickAgent;

public class PromptActivity extends TranslationActivity {

    String key = "";
    String begin = "";
    String end = "";
    public static String defaultKey = "0";
    String appointments;

    @Override
    protected void onResume() {
        super.onResume();
        MobclickAgent.onPageStart("PromptActivity");
        MobclickAgent.onResume(this);
    }


    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("PromptActivity");
        MobclickAgent.onPause(this);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The title removal and fullscreen flags are applied before setContentView, because window
        // features must be requested before content is set.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(
                WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_prompt);
        // appointments, begin and end are kept in fields so the chat button can forward them
        // unchanged to AppointmentActivity.
        appointments=getIntent().getStringExtra("appointments");
        begin = getIntent().getStringExtra("begin");
        end = getIntent().getStringExtra("end");
        TextView tvbegin = (TextView) findViewById(R.id.begins);
        // Both times pass through StringUtil.formatFullDateTime and are prefixed by their
        // localized label and one space.
        tvbegin.setText(getString(R.string.frosm) + " " +StringUtil.formatFullDateTime(begin));
        TextView tvend = (TextView) findViewById(R.id.ends);
        tvend.setText(getString(R.string.reach) + " " + StringUtil.formatFullDateTime(end));
        // The caller must supply "key", because equals is called on it directly.
        key = getIntent().getStringExtra("key");
      if(key.equals("2")){
          ((TextView) findViewById(R.id.timeyousettofree)).setText(R.string.Thisperiodoftimeyousettonotime);
          ((TextView) findViewById(R.id.itingotherstoyouand)).setText(R.string.Othersareunabletochatinvitationyouand);
          ((TextView) findViewById(R.id.osendinvitationtoothers)).setText(R.string.Youalsocantsendinvitationtoothers);
          // INVISIBLE keeps the hidden button's space, so the rest of the layout does not shift in
          // busy mode.
          findViewById(R.id.speriodoftimetochat).setVisibility(View.INVISIBLE);
          ((TextView) findViewById(R.id.etmytimetable)).setBackgroundResource(R.drawable.yellow_btn_bg);
          ((TextView) findViewById(R.id.etmytimetable)).setTextColor(getResources().getColor(R.color.white));
          ((TextView) findViewById(R.id.etmytimetable)).setGravity(Gravity.CENTER);
          setTitle(R.string.busy);
      }


        findViewById(R.id.speriodoftimetochat).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
                Intent intent = new Intent(PromptActivity.this, AppointmentActivity.class);
                intent.putExtra("appointments",appointments);
                intent.putExtra("begin", begin);
                intent.putExtra("end", end);
                startActivity(intent);
            }
        });

        // In both modes this button opens SendInvitaionActivity without passing any extras.
        findViewById(R.id.etmytimetable).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
                startActivity(new Intent(PromptActivity.this, SendInvitaionActivity.class));

            }
        });

        // The dismiss image only closes the prompt and starts nothing.
        findViewById(R.id.prompt_img_dissmes).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
    }
}
