/*
 * Shows the public-invitation setup screen. It loads the member's profile through MemberInteractor
 * inside an RxTask and fills in the nickname, avatar, teaching and learning languages and the
 * current time. The time action inflates a full-screen popup of five day labels taken from
 * DateUtil.getDayLabels() in onCreate; choosing one opens SetMyTimeActivity with that label as the
 * "time" extra. The edit action opens EditInformationActivity. onResume and onPause pair Umeng
 * page-start and page-end calls, so the analytics page covers only the visible period.
 */
package com.garvira.talkeer.presentation.view.activity.timetab;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.garvira.framework.api.MemberInteractor;
import com.garvira.framework.api.SingletonCache;
import com.garvira.framework.model.Result;
import com.garvira.framework.util.DateUtil;
import com.garvira.framework.util.MediaFiles;
import com.garvira.framework.util.RxTask;
import com.garvira.framework.util.StringUtil;
import com.garvira.talkeer.R;
import com.garvira.talkeer.presentation.view.activity.TalkeerBaseActivity;
import com.garvira.talkeer.presentation.view.activity.My.Myfragment.EditInformationActivity;
import com.umeng.analytics.MobclickAgent;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import rx.Subscriber;

/**
 * z此页面是公开邀请，进行设置 时间 个人信息
 */
public class OpeninvitationActivity extends TalkeerBaseActivity implements View.OnClickListener {
    /**
     * Day labels are filled once in onCreate and read by index 0 to 4 in the popup, so the list
     * must hold at least five entries before the time action is tapped.
     */
    List<String>timeOptions;
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_openinvitation);
        setTitle(R.string.Openinvitationtostick);

        timeOptions = DateUtil.getDayLabels();
        findViewById(R.id.text_settimetab).setOnClickListener(this);
        findViewById(R.id.text_editInfo).setOnClickListener(this);

        new RxTask() {

            @Override
            public void work(Subscriber subscriber) throws Throwable {
                // The fetch runs in work(); onResult receives whatever value is passed to onNext.
                Result result = SingletonCache.getInstance(MemberInteractor.class).getProfile();
                // A failed request is reduced to an empty string, so the usability check in
                // onResult skips every view update instead of parsing error data.
                subscriber.onNext(result.success ? result.data.toString() : "");
            }

            @Override
            public void onResult(final Object o) {
                String s = (String)o;
                if (StringUtil.isUsableString(s)) {
                    // A missing key or malformed JSON jumps to the empty catch. Views set before
                    // the failing line keep their new values, and later ones, such as the time
                    // label, stay as laid out.
                    try {
                        JSONObject obj = new JSONObject(s);
                        TextView txtNickname = (TextView)findViewById(R.id.nickname);
                        txtNickname.setText(obj.getString("nickname"));

                        String imgUrl = MediaFiles.buildImageUrl(obj.getString("avatar"), (Integer)98);

                        // When no usable URL is produced, the bundled chan_icons drawable is
                        // loaded instead, so the avatar view still gets an image after a
                        // successful parse.
                        if (StringUtil.isUsableString(imgUrl)) {
                            Glide.with(OpeninvitationActivity.this).load(imgUrl).into((ImageView) findViewById(R.id.user_icons));
                        } else {
                            Glide.with(OpeninvitationActivity.this).load((Integer)R.drawable.chan_icons).into((ImageView) findViewById(R.id.user_icons));
                        }


                        JSONArray teachLangs = obj.getJSONArray("teachLangs");
                        JSONArray learnLangs = obj.getJSONArray("learnLangs");
                        TextView teachLangText = (TextView)findViewById(R.id.teachLangs);
                        TextView learnLangText = (TextView)findViewById(R.id.learnLangs);
                        // Both language lists go through joinStrings, so each shows its entries
                        // separated by single spaces.
                        teachLangText.setText(joinStrings(teachLangs));
                        learnLangText.setText(joinStrings(learnLangs));


                        // The invitation time shown is the device clock at the moment the profile
                        // arrives, formatted to minutes in the default locale and time zone; it is
                        // not read from the profile.
                        Date dates=new Date();
                        SimpleDateFormat sim = new SimpleDateFormat("yyyy-MM-dd HH:mm");
                        String str_Content_Time = sim.format(dates);
                        String str_time = "";
                        str_time = str_time + str_Content_Time;
                        TextView text = (TextView) findViewById(R.id.invitation_time);
                        text.setText(str_time);

                    }catch (JSONException e) {}
                }
            }





        }.execute();


    }


    @Override
    public void onResume() {
        super.onResume();
        MobclickAgent.onPageStart("OpeninvitationActivity");
        MobclickAgent.onResume(this);
    }


    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("OpeninvitationActivity");
        MobclickAgent.onPause(this);
    }


    /**
     * Concatenates each array element followed by one space: ["en", "ja"] gives "en ja " with a
     * trailing space, and an empty array gives "". An element that cannot be read as a string is
     * logged and skipped, so the remaining elements still appear.
     */
    public static String joinStrings(JSONArray arr) {
        String str = "";
        for (int i = 0; i < arr.length(); i ++) {
            try {
                str = str + arr.getString(i).toString() + " ";
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

        return str;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.text_settimetab:
                LayoutInflater inflater = (LayoutInflater) this.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                View layout = inflater.inflate(R.layout.choose_time_dialog_layout,null);
                // The two -1 sizes are MATCH_PARENT, so the popup covers the whole width and
                // height, and its root layout acts as a backdrop that can be tapped.
                final  PopupWindow   window =  new PopupWindow(layout, -1, -1);
                // Setting a background lets the focusable popup dismiss itself on the back key and
                // on outside touches.
                window.setBackgroundDrawable(new BitmapDrawable());

                Button onebuttton = (Button) layout.findViewById(R.id.set_check_one);
                Button twobuttton = (Button) layout.findViewById(R.id.set_check_two);
                Button thwobuttton = (Button) layout.findViewById(R.id.set_check_three);
                Button fourbuttton= (Button) layout.findViewById(R.id.set_check_four);
                Button febuttton = (Button) layout.findViewById(R.id.set_check_five);

                onebuttton.setText(timeOptions.get(0));
                twobuttton.setText(timeOptions.get(1));
                thwobuttton.setText(timeOptions.get(2));
                fourbuttton.setText(timeOptions.get(3));
                febuttton.setText(timeOptions.get(4));
                // Each label button sends its own label to SetMyTimeActivity, with index 0 to 4
                // matching buttons one to five, and then dismisses the popup; this activity stays
                // underneath.
                twobuttton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        startActivity(new Intent(OpeninvitationActivity.this, SetMyTimeActivity.class).putExtra("time", timeOptions.get(1)));
                        window.dismiss();
                    }
                });
                thwobuttton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        startActivity(new Intent(OpeninvitationActivity.this, SetMyTimeActivity.class).putExtra("time", timeOptions.get(2)));
                        window.dismiss();
                    }
                });
                fourbuttton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        startActivity(new Intent(OpeninvitationActivity.this, SetMyTimeActivity.class).putExtra("time", timeOptions.get(3)));
                        window.dismiss();
                    }
                });
                febuttton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        startActivity(new Intent(OpeninvitationActivity.this, SetMyTimeActivity.class).putExtra("time", timeOptions.get(4)));
                        window.dismiss();
                    }
                });
                onebuttton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        startActivity(new Intent(OpeninvitationActivity.this, SetMyTimeActivity.class).putExtra("time", timeOptions.get(0)));
                        window.dismiss();
                    }
                });
                // The close button and a tap on the backdrop both dismiss the popup without
                // choosing a time.
                layout.findViewById(R.id.set_check_codes).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        window.dismiss();

                    }
                });
                layout.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        window.dismiss();
                    }
                });
                // Focus is set before showing so that the popup receives key events such as back.
                window.setFocusable(true);
                // The popup is anchored below the title text and shifted upward by the negative y
                // offset.
                window.showAsDropDown(findViewById(R.id.title_text), 0, -170);

//                动画
                Animation mShowAction = new TranslateAnimation(
                        Animation.RELATIVE_TO_SELF, 0.0f, Animation.RELATIVE_TO_SELF, 0.0f,
                        Animation.RELATIVE_TO_SELF, 1.0f, Animation.RELATIVE_TO_SELF, 0.0f
                );
                // The content slides up from one full height below its final place over 200 ms,
                // and fill-after keeps it at the end position once the animation finishes.
                mShowAction.setDuration(200);
                mShowAction.setFillAfter(true);
                mShowAction.setFillEnabled(true);
                layout.startAnimation(mShowAction);

                break;
            case R.id.text_editInfo:
                startActivity(new Intent(OpeninvitationActivity.this, EditInformationActivity.class));
                break;
        }
    }

}
