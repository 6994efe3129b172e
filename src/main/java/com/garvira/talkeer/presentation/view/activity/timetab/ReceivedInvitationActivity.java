/*
 * Shows a received chat appointment built entirely from intent extras (rNickname, begin, end,
 * rAvatar, id, sid). It lets the user cancel, accept, or open the sender's avatar and
 * introduction. Accept calls MemberInteractor.acceptAppointment inside an RxTask, then either
 * toasts the server's message or parses the returned array. The static pending flag is cleared
 * when the user starts a cancellation or when an accept result holds at least one entry. onResume
 * checks CancellationActivity.active and closes this screen once that flag has been cleared.
 */
package com.garvira.talkeer.presentation.view.activity.timetab;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.garvira.framework.api.MemberInteractor;
import com.garvira.framework.api.SingletonCache;
import com.garvira.framework.model.Result;
import com.garvira.framework.util.MediaFiles;
import com.garvira.framework.util.RxTask;
import com.garvira.framework.util.StringUtil;
import com.garvira.talkeer.R;
import com.garvira.talkeer.presentation.view.activity.TalkeerBaseActivity;
import com.garvira.talkeer.presentation.view.activity.User.IntroductionActivity;
import com.garvira.talkeer.presentation.view.activity.misc.ImageActivity;
import com.garvira.talkeer.util.ToastUtils;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import rx.Subscriber;

public class ReceivedInvitationActivity extends TalkeerBaseActivity {
    /**
     * This flag is shared across instances and is read outside this class; it starts true, and the
     * code here only sets it to false, never back.
     */
    public static boolean pending = true;
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_received_invitation);
        setTitle(R.string.Chatappointment);

        TextView txtNickname =  (TextView)  findViewById(R.id.received_nickname);
        // Each extra read here is required, because toString() is called on the returned value
        // directly.
        txtNickname.setText(getIntent().getStringExtra("rNickname").toString());

        TextView begin = (TextView) findViewById(R.id.begins);
        begin.setText(StringUtil.formatFullDateTime(getIntent().getStringExtra("begin").toString()));


        TextView end = (TextView) findViewById(R.id.end);
        end.setText(StringUtil.formatFullDateTime(getIntent().getStringExtra("end").toString()));

        // The raw avatar value is kept in a final local so that the nickname click handler can
        // pass it on unchanged.
        final String avatar = getIntent().getStringExtra("rAvatar").toString();
        String imgUrl = MediaFiles.buildImageUrl(avatar, (Integer)100, (Integer)100, (Integer)100);
        // Without a usable URL, the bundled chan_icons drawable is shown instead.
        if (StringUtil.isUsableString(imgUrl)) {
            Glide.with(this).load(imgUrl).into((ImageView) findViewById(R.id.received_iconss));
        } else {
            Glide.with(this).load((Integer)R.drawable.chan_icons).into((ImageView) findViewById(R.id.received_iconss));
        }

        findViewById(R.id.cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Cancellation forwards the appointment id, the sender id from "sid" and the
                // nickname. pending is cleared as soon as that screen is started, not when the
                // cancellation finishes.
                Intent intent = new Intent(ReceivedInvitationActivity.this, CancellationActivity.class);
                intent.putExtra("id",getIntent().getStringExtra("id").toString());
                intent.putExtra("user_id", getIntent().getStringExtra("sid").toString());
                intent.putExtra("user_name",getIntent().getStringExtra("rNickname").toString());
                startActivity(intent);
                pending = false;

            }
        });
        findViewById(R.id.accept).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The id is read at click time and captured by the task for the acceptAppointment
                // call.
                final String id = getIntent().getStringExtra("id").toString();
                getIntent().getStringExtra("sid");
                new RxTask(){
                    @Override
                    public void work(Subscriber subscriber) throws Throwable {
                        subscriber.onNext(SingletonCache.getInstance(MemberInteractor.class).acceptAppointment(id));
                    }

                    @Override
                    public void onResult(Object o) {
                        Result result = (Result) o;
                        // On failure, result.data carries the text shown in the long toast.
                        if (!result.success) {
                            ToastUtils.showLongToast(result.data.toString());
                        } else {
                            try {
                            // A successful result must be a JSON array whose entries each have
                            // rLinkid and sLinkid strings. pending is cleared inside the loop, so
                            // an empty array leaves it true, and a JSONException stops the loop at
                            // the failing entry after logging.
                            JSONArray jsonArray = new JSONArray(result.data.toString());

                                for (int i = 0; i < jsonArray.length(); i++) {
                                    JSONObject jsonObject = jsonArray.getJSONObject(i);
                                        List<String> linkId;
                                        linkId = new ArrayList<>();
                                        linkId.add(jsonObject.getString("rLinkid"));
                                        linkId.add(jsonObject.getString("sLinkid"));
                                    pending =false;
                                }
                            } catch (JSONException e) {
                                e.printStackTrace();
                        }
                    }
                    }
                }.execute();
            }
        });


        // Tapping the nickname opens ImageActivity with key "2" and the raw avatar value from the
        // extra, not the built URL.
        findViewById(R.id.received_nickname).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(ReceivedInvitationActivity.this,ImageActivity.class);
                intent.putExtra("key","2");
                intent.putExtra("url",avatar);
                startActivity(intent);
            }
        });

        // Tapping the avatar opens IntroductionActivity for the sender id taken from "sid".
        findViewById(R.id.received_iconss).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(ReceivedInvitationActivity.this,IntroductionActivity.class);
                intent.putExtra("id",getIntent().getStringExtra("sid").toString());
                startActivity(intent);
            }
        });
    }


    @Override
    public void onResume() {
        super.onResume();
        MobclickAgent.onPageStart("ReceivedInvitationActivity");
        MobclickAgent.onResume(this);
        // onResume also runs on first start, so if active is already false this screen closes
        // immediately. Resetting it to true first keeps the next resume or instance from closing
        // as well.
        if (!CancellationActivity.active) {
            CancellationActivity.active = true;
            finish();
        }
    }

    @Override
    public void onPause() {
        super.onPause();

        MobclickAgent.onPageEnd("ReceivedInvitationActivity");
        MobclickAgent.onPause(this);

    }
}
