/*
 * Screen for an expired agreement with two exits, each finishing this screen first. One jumps the
 * main tab host to its tab 3 and the social tab host to its tab 1. The other opens the timetable
 * screen.
 */
package com.garvira.talkeer.presentation.view.activity.timetab;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.garvira.talkeer.R;
import com.garvira.talkeer.presentation.view.activity.MainActivity;
import com.garvira.talkeer.presentation.view.activity.TalkeerBaseActivity;
import com.garvira.talkeer.presentation.view.activity.User.SocialActivity;
import com.umeng.analytics.MobclickAgent;

public class ExpiredagreementActivity extends TalkeerBaseActivity {
  /**
   * A static flag shared across screens; it starts true, and only the first button here sets it to
   * false.
   */
  public static boolean redirectToSchedule = true;

  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_expiredagreement);
    findViewById(R.id.otherstomakeanappointment).setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        finish();
        // Tabs are chosen by position, and this relies on the static tab hosts of MainActivity and
        // SocialActivity having already been set up.
        MainActivity.tabHost.setCurrentTab(3);
        SocialActivity.tabHost.setCurrentTab(1);
        redirectToSchedule = false;
      }
    });
    findViewById(R.id.myschedule).setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        finish();
        Intent intent = new Intent(ExpiredagreementActivity.this, MyTimeTableActivity.class);
        startActivity(intent);
      }
    });
  }

  @Override
  public void onResume() {
    super.onResume();
    MobclickAgent.onPageStart("ExpiredagreementActivity");
    MobclickAgent.onResume(this);
  }

  @Override
  public void onPause() {
    super.onPause();
    MobclickAgent.onPageEnd("ExpiredagreementActivity");// 保证 onPageEnd 在onPause 之前调用,
    MobclickAgent.onPause(this);
  }
}
