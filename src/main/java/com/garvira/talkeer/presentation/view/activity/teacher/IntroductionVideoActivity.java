/*
 * Starts a self-introduction video upload: a media picker is opened with 60 and 240 as the "min"
 * and "max" extras. Each usable path the picker returns is forwarded to PlayVideosActivity. That
 * screen's result codes are relayed back to this screen's caller: 32 becomes 45 with the "url",
 * and 322 becomes 425. At creation it also fetches the intro video change limit. durationText and
 * limitDaysText are read when the requirements dialog is built, so that dialog shows whatever
 * values they hold at click time.
 */
package com.garvira.talkeer.presentation.view.activity.teacher;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.garvira.framework.api.MemberInteractor;
import com.garvira.framework.api.SingletonCache;
import com.garvira.framework.model.Result;
import com.garvira.talkeer.util.CommonUtils;
import com.garvira.framework.util.RxTask;
import com.garvira.talkeer.R;
import com.garvira.talkeer.presentation.view.activity.TalkeerBaseActivity;
import com.garvira.talkeer.presentation.view.activity.languageshow.MediaListActivity;
import com.garvira.talkeer.presentation.view.activity.languageshow.model.MediaType;
import com.garvira.talkeer.util.LogUtil;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.List;

import rx.Subscriber;

public class IntroductionVideoActivity extends TalkeerBaseActivity {


    /**
     * Forwarded unchanged to PlayVideosActivity.
     */
    String tag = "";
    /**
     * Holds the last usable path returned by the picker.
     */
    String videoPath = "";
    String durationText="";
    /**
     * Starts as the bare "30" and is replaced with the formatted sentence only when the server
     * returns a usable limit.
     */
    String limitDaysText="30";

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_introduction_video);
        setTitle(R.string.Selfintroductionvideo);

        //上传视频按钮
        findViewById(R.id.Uploadmyvideo).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(IntroductionVideoActivity.this, MediaListActivity.class);
                intent.putExtra("tag", "IntroductionVideoActivity");
                intent.putExtra("max", "240");
                intent.putExtra("min", "60");
                intent.putExtra("type", MediaType.VIDEO);
                // Request code 56 is the only one onActivityResult matches by request code.
                startActivityForResult(intent, 56);
            }
        });
        try {
            tag = getIntent().getStringExtra("tag");
            // The "MyTeacherContextActivity" caller only changes the upload button's label.
            // Otherwise the behaviour is the same.
            if (CommonUtils.isUsableString(tag))
                if (tag.equals("MyTeacherContextActivity")) {
                    ((TextView) findViewById(R.id.Uploadmyvideo)).setText(R.string.Uploadmyvideos);
                }
        } catch (NullPointerException e) {

        }
        //Requsirementss
        findViewById(R.id.Requsirementss).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Built on each click, so it picks up limitDaysText if the background fetch has
                // finished by then. Every line ends with a newline.
                String str = getString(R.string.InhevideobrieflyintroduceyourselftoallTalkeerusers) + "\n";
                str += getString(R.string.Makethevideoinaplacequietwithoodlight)+ "\n";
                str += getString(R.string.Speakclearlyandconvincinglyshowyouaregoodlanguagetutor) + "\n";
                str += getString(R.string.Thespeakerinthevideomustbeyourself) + "\n";
                str += getString(R.string.Showyourfacetotheaudience) + "\n";
                str += durationText + "\n";
                str += getString(R.string.Uponapprovathisvideowillbeshowntoallalkeerusers) + "\n";
                str += limitDaysText + "\n";

                showCopyTranslationDialog(str);
            }
        });

        // "60" and "240" match the "min" and "max" extras passed to the picker.
        durationText = String.format(getString(R.string.Videotimelength30240seconds),"60","240");
        ((TextView)findViewById(R.id.Videotimelength30240seconds)).setText(durationText);

        //读取修改介绍视频的间隔限制
        new RxTask() {

            @Override
            public void onResult(Object o) {
                Result result = (Result) o;
                // The conversion matches the avatar screen. For example, "604800000" gives
                // 604800000 / 1000 / 60 / 60 / 24 = 7 whole days.
                long limit_days_of_modify_introvideo = 0;
                if (result.success) {
                    try {
                        JSONObject item = new JSONObject(result.data.toString());
                        if (item.has("limit_days_of_modify_introvideo")) {
                            String days = item.getString("limit_days_of_modify_introvideo");
                            if (CommonUtils.isUsableString(days)) {
                                Float i = Float.parseFloat(days);
                                limit_days_of_modify_introvideo = i.longValue();
                                // Overwrites the default, so a requirements dialog opened after
                                // this point shows the server's limit.
                                limitDaysText = String.format(getString(R.string.lopublishedpublishedgin), limit_days_of_modify_introvideo / 1000 / 60 / 60 / 24 + "");
                                ((TextView) findViewById(R.id.lopublishedpublishedgin)).setText(limitDaysText);
                            }
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            }

            @Override
            public void work(Subscriber subscriber) throws Throwable {
                // This is the same configuration call EditIconsActivity makes, read here for a
                // different key.
                Result result = SingletonCache.getInstance(MemberInteractor.class).getTeachersCfgLimit();
                subscriber.onNext(result);
            }
        }.execute();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The later branches test only resultCode, whatever request produced the result.
        if (requestCode == 56) {
            try {
                List<String> selectList = (List<String>) data.getSerializableExtra("selectedPaths");
                // Every usable path starts PlayVideosActivity with request code 13.
                for (int j = 0; j < selectList.size(); j++) {
                    String path = selectList.get(j);
                    if (CommonUtils.isUsableString(path)) {
                        videoPath = path;
                        Intent intent0 = new Intent(this, PlayVideosActivity.class);
                        intent0.putExtra("tag", tag);
                        intent0.putExtra("url", videoPath);
                        startActivityForResult(intent0, 13);
                        LogUtil.logError("_____sesrsesr___________", "_________________" + path);
                    }
                }
            } catch (NullPointerException e) {

            }

        } else if (resultCode == 32) {
            // Relays the "url" from PlayVideosActivity to this screen's caller under result code
            // 45.
            Intent intent = new Intent();
            intent.putExtra("url", data.getStringExtra("url"));
            setResult(45, intent);
            finish();
        } else if (resultCode == 322) {
            // Reports result code 425 to the caller with an empty intent and no extras.
            Intent intent = new Intent();
            setResult(425, intent);
            finish();
        }
    }

}
