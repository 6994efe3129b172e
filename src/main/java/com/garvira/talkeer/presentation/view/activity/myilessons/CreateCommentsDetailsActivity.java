package com.garvira.talkeer.presentation.view.activity.myilessons;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.garvira.framework.api.MemberInteractor;
import com.garvira.framework.api.SingletonCache;
import com.garvira.framework.model.Result;
import com.garvira.talkeer.util.CommonUtils;
import com.garvira.framework.util.MediaFiles;
import com.garvira.framework.util.RxTask;
import com.garvira.talkeer.R;
import com.garvira.talkeer.presentation.view.activity.TalkeerBaseActivity;
import com.garvira.talkeer.util.LogUtil;
import com.garvira.talkeer.util.ToastUtils;

import org.json.JSONException;
import org.json.JSONObject;

import rx.Subscriber;

/**
 * Shows an appointment's lesson details before commenting. If the appointment already has a sender
 * score, it goes straight to CreateCommentsActivity.
 */
public class CreateCommentsDetailsActivity extends TalkeerBaseActivity {

    String itemId="";
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_create_comments_details);
        // The "id" extra names the appointment. It is forwarded unchanged to
        // CreateCommentsActivity.
        itemId= getIntent().getStringExtra("id");
        findViewById(R.id.evaluation).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent i = new Intent(CreateCommentsDetailsActivity.this, CreateCommentsActivity.class);
                i.putExtra("id", itemId);
                startActivity(i);
            }
        });
    }

    @Override
    public void onResume() {
        super.onResume();
        // This runs on every resume, so coming back here after rating triggers the redirect below.
        new RxTask() {
            @Override
            public void work(Subscriber subscriber) throws Throwable {

                Result result = SingletonCache.getInstance(MemberInteractor.class).getTemporaryAppointmentDetail(itemId);
                subscriber.onNext(result);
            }

            @Override
            public void onResult(Object data) {
                Result result = (Result) data;
                if (result.success) {
                    LogUtil.logError("____onNext_______", result.data.toString());
                    try {
                        final JSONObject jObj = new JSONObject(result.data.toString());
                     // A missing sender score reads as empty, so the details below are still shown.
                     String senderScores=jObj.optString("senderScore");
                        //如果返回了评分,证明已经评论了,就会跳到创建课程评论页
                      if(CommonUtils.isUsableString(senderScores)){
                          Intent i = new Intent(CreateCommentsDetailsActivity.this, CreateCommentsActivity.class);
                          i.putExtra("id", itemId);
                          startActivity(i);
                          // finish() keeps this page off the back stack once a score exists.
                          finish();
                          return;
                      }
                        String avatar = jObj.getString("ridAvatar");
                        Glide.with(CreateCommentsDetailsActivity.this).load(MediaFiles.resolveImageUrl(avatar)).into((ImageView) findViewById(R.id.show_itemsss_icon));
                         String ridnames= jObj.getString("ridName");
                        ((TextView) findViewById(R.id.ridNames)).setText(ridnames);
                        String languageName = jObj.getString("languageName");
                        ((TextView) findViewById(R.id.languageName)).setText(languageName);
                        String begin = jObj.getString("begin");
                        String  from1=getString(R.string.frosm);
                        String  to1=getString(R.string.reach);
                        String  beginls= CommonUtils.formatLocalizedDate(begin);
                        String end = jObj.getString("end");
                        String  endls= CommonUtils.formatLocalizedDate(end);
                        // The time text spans two lines: the "from" label and start date, then the
                        // "to" label and end date.
                        String  fromto=from1+" "+beginls+"\n"+to1+" "+endls;
                        ((TextView) findViewById(R.id.coneatecomm_dateile_time)).setText(fromto);
                    } catch (JSONException e) {
                        e.printStackTrace();
                        ToastUtils.showLongToast(getString(R.string.server_error_try_again));
                    }
                } else {
                    // On failure, result.data is shown as the toast text.
                    ToastUtils.showLongToast(result.data.toString());
                }
            }
        }.execute();

    }
}
