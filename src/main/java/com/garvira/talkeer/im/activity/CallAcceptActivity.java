/*
 * Shows the incoming-call screen and hands an accepted call to NewCallActivity. onCreate reads the
 * peer id, call id and call type from the intent and checks microphone and camera permission for
 * the call type. It then stops any running PlayService and starts two RxTasks: one fills in the
 * caller's nickname and avatar, and one shows the caller's chosen language and its per-minute
 * price. It also starts a looping ringtone from assets. Reject simply closes the screen, and
 * accept forwards the ids, type and raw price. The ringtone is released only in onDestroy.
 */
package com.garvira.talkeer.im.activity;

import android.app.AlertDialog;
import android.content.Intent;
import android.content.res.AssetFileDescriptor;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.gyf.barlibrary.ImmersionBar;
import com.garvira.framework.api.MemberInteractor;
import com.garvira.framework.api.SingletonCache;
import com.garvira.framework.model.Result;
import com.garvira.framework.ui.activity.BaseActivity;
import com.garvira.talkeer.util.CommonUtils;
import com.garvira.framework.util.MediaFiles;
import com.garvira.framework.util.RxTask;
import com.garvira.talkeer.R;
import com.garvira.talkeer.presentation.view.widget.CircleImageView;
import com.garvira.talkeer.util.LogUtil;
import com.garvira.talkeer.util.emoji.MusicPlayer;
import com.garvira.talkeer.util.play.PlayManager;
import com.garvira.talkeer.util.play.PlayService;
import com.umeng.analytics.MobclickAgent;

import org.json.JSONException;
import org.json.JSONObject;

import java.text.DecimalFormat;

public class CallAcceptActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Set to the language record's "id" only when the caller's language info has a langId other
     * than "-1". Being static, it keeps the last value set by any instance and is never cleared
     * here.
     */
    public static String languageId = "";

    private String hostId;//当前通话的对象的id
    /**
     * 1 selects the voice label and a microphone check, and 2 selects the video label with
     * microphone and camera checks. Any other value keeps the layout's label and skips both
     * checks.
     */
    private int   callType;
    /**
     * Raw price string from the language info, passed unchanged to NewCallActivity. It stays "0"
     * when the caller has no language or the lookup fails.
     */
    String    price = "0";

    int   callId = 0;

    /**
     * Built from the caller's avatar field. Being static, it outlives this activity.
     */
    public static String  avatarUrl = "";
    /**
     * Created in onCreate and released in onDestroy. It is null whenever creation failed or after
     * release.
     */
    MediaPlayer           ringtonePlayer;
    @Override
    public void onCreate(Bundle bundle)
    {
        super.onCreate(bundle);
        // Lets an incoming call wake the screen, show over the lock screen and keep the display on
        // while ringing.
        this.getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON |
                WindowManager.LayoutParams.FLAG_TURN_SCREEN_ON |
                WindowManager.LayoutParams.FLAG_DISMISS_KEYGUARD);
        ImmersionBar.with(this).init();//全透明状态栏
        setContentView(R.layout.activity_call_accept);
        Intent intent=this.getIntent();
        hostId=intent.getStringExtra("HostId");
        callId = intent.getIntExtra("CallId", 0);
        callType = intent.getIntExtra("CallType", 0);
        if (callType == 1){
            final TextView voicecallschat=(TextView)findViewById(R.id.voicecallschat);
            voicecallschat.setText(R.string.voicecallschat);

            if (!CommonUtils.hasAudioPermission()){
                showPermissionDialog(getString(R.string.ThemicrophonenosoundpleaseopenTalkeerrecordinginthemobilephoneapplicationauthorizationmanagementauthority));
            }

        }else if (callType == 2)
        {
            final TextView voicecallschat=(TextView)findViewById(R.id.voicecallschat);
            voicecallschat.setText(R.string.Videocallchat);
            // The camera is checked only when the microphone is granted, so at most one permission
            // dialog appears.
            if (!CommonUtils.hasAudioPermission()){
                showPermissionDialog(getString(R.string.ThemicrophonenosoundpleaseopenTalkeerrecordinginthemobilephoneapplicationauthorizationmanagementauthority));
            }else if (!CommonUtils.hasCameraPermission()){
                showPermissionDialog(getString(R.string.UnabletoopenthecamerapleaseopenTalkeerrecordinginthemobilephoneapplicationauthorizationmanagementauthority));
            }
        }

        findViewById(R.id.reject).setOnClickListener(this);
        findViewById(R.id.accept).setOnClickListener(this);

        // Shuts down any active playback service so its audio does not play over the ringtone.
        PlayService s = PlayManager.Holder.getInstance().service;
        if (s!=null) {
            s.shutdown();
        }
        new RxTask<String>() {

            @Override
            public void work(rx.Subscriber<? super String> subscriber) throws Throwable {
                Result result = SingletonCache
                        .getInstance(MemberInteractor.class).getMemberProfile(hostId);
                // A failed lookup sends null, so onResult returns early and the nickname and
                // avatar keep their layout defaults.
                String data = result.success ? result.data.toString() : null;
                subscriber.onNext(data);
            }

            @Override
            public void onResult(String data) {
                if (data == null) {
                    return;
                }
                try {
                    JSONObject jsonObject=new JSONObject(data);
                    // getString throws JSONException when a key is missing. The exception is
                    // caught below, leaving any views not yet set unchanged.
                    String nickName=jsonObject.getString("nickname");
                    ((TextView)findViewById(R.id.nickname)).setText(nickName);
                    String avatarImage = jsonObject.getString("avatar");
                    if (CommonUtils.isUsableString(avatarImage)) {
                        Integer.valueOf(98);
                        avatarUrl = MediaFiles.buildImageUrl(avatarImage);
                        LogUtil.logError("___load_url___________", avatarUrl + "___");
                        Glide.with(CallAcceptActivity.this)
                                .load(avatarUrl)
                                .into((CircleImageView)findViewById(R.id.avatar));
                    }
                } catch (JSONException e) {
                }
            }

        }.execute();


        //来电铃声
        try {
            AssetFileDescriptor assetFileDescriptor= this.getAssets().openFd("phonering.mp3");
            ringtonePlayer=new MediaPlayer();
            ringtonePlayer.setDataSource(assetFileDescriptor.getFileDescriptor(),assetFileDescriptor.getStartOffset(),assetFileDescriptor.getLength());
            // MediaPlayer has already taken the descriptor in setDataSource, so the asset
            // descriptor can be closed right away.
            assetFileDescriptor.close();
            ringtonePlayer.setLooping(true); // 循环播放
            // prepare() is synchronous. Any failure while opening or starting is caught below, and
            // the screen then works without a ringtone.
            ringtonePlayer.prepare();
            ringtonePlayer.start();
        } catch (Exception  e) {
            e.printStackTrace();
        }

        // 有指定语言就显示出来
        new RxTask<Result>() {
            @Override
            public void work(rx.Subscriber<? super Result> subscriber) throws Throwable {
                subscriber.onNext(SingletonCache.getInstance(MemberInteractor.class).getLangMmtInfo(hostId + ""));
            }

            @Override
            public void onResult(Result data) {
                // The language block is hidden when the call fails, the payload is empty, or the
                // JSON is malformed. When langId is "-1", the block keeps whatever visibility the
                // layout gives it.
                if (data.success) {
                    if (!CommonUtils.isUsableString(data.data.toString())) {
                        findViewById(R.id.uldyoupleaseshow).setVisibility(View.GONE);
                        return;
                    }
                    JSONObject jsonObject;
                    try {
                        jsonObject = new JSONObject(data.data.toString());
                        if (!jsonObject.getString("langId").equals("-1")) {//-1代表没有使用语言
                            languageId = jsonObject.getString("id");
                            findViewById(R.id.uldyoupleaseshow).setVisibility(View.VISIBLE);
                            ((TextView) findViewById(R.id.dyoupleaseshow)).setText(getString(R.string.Wouldyoupleaseshow) + " " + jsonObject.getString("langName"));
                            price = jsonObject.get("price").toString();
                            // The shown price is the stored price divided by 30, with two
                            // decimals. For example, a parsed price of 45 displays as 1.50.
                            double price1 = Double.parseDouble(CommonUtils.formatMoney(jsonObject.get("price").toString()));
                            DecimalFormat decimalFormat = new DecimalFormat("######0.00");
                            ((TextView) findViewById(R.id.dyoupleaseshow_price)).setText(getString(R.string.price) + " " + decimalFormat.format(price1 / 30) + " " + getString(R.string.Yuanyuanminute));
                        }
                        // Skips the GONE below on both the shown-language path and the "-1" path.
                        return;
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }

                }
                findViewById(R.id.uldyoupleaseshow).setVisibility(View.GONE);
            }
        }.execute();

    }

    /**
     * Builds a dialog from a custom layout, so it must be shown before setContentView on its
     * window can find the views. Both buttons close this activity, because a call cannot go on
     * without the permission.
     */
    private void  showPermissionDialog(String title){
        // 使用AlertDialog.Builder 创建弹出框，注意必须使用Activity作为Context
        final AlertDialog dialog = new AlertDialog.Builder(CallAcceptActivity.this).create();
        dialog.setCanceledOnTouchOutside(false);
        dialog.show();
        Window window = dialog.getWindow();
        window.setContentView(R.layout.alertdialog_activity);
        TextView textView = (TextView) window.findViewById(R.id.alerdialg_text);
        textView.setText(title);
        window.findViewById(R.id.quxiaos).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
                CallAcceptActivity.this.finish();
            }
        });

        ((TextView) window.findViewById(R.id.queren)).setText(R.string.good);
        window.findViewById(R.id.queren).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Finishes first and then opens the app's settings page so the user can grant the
                // permission.
                CallAcceptActivity.this.finish();
                CommonUtils.openAppSettings(CallAcceptActivity.this);
                dialog.dismiss();
            }
        });
    }

    @Override
    public void onDestroy(){
        super.onDestroy();
        // Setting the field to null after release makes a later second call do nothing.
        if (ringtonePlayer!=null) {
        	ringtonePlayer.stop();
        	ringtonePlayer.release();
        	ringtonePlayer = null;
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.reject://拒绝
                this.finish();
                break;
            case R.id.accept://接听
                // finish() only schedules closing, so the intent below is still built and started.
                this.finish();
                Intent intent=new Intent();
                intent.setClass(this,NewCallActivity.class);
                intent.putExtra("HostId",hostId);
                intent.putExtra("price",price);
                intent.putExtra("CallId",callId);
                // The call type is sent as a String under "callType", unlike the int extra
                // "CallType" read in onCreate.
                intent.putExtra("callType", callType + "");
                startActivity(intent);
                break;

        }
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("CallAcceptActivity");
        MobclickAgent.onPause(this);
        // Only the shared MusicPlayer is stopped here. The ringtone keeps playing until onDestroy.
        MusicPlayer.getInstance().stop();
    }

    @Override
    public void onResume() {
        MobclickAgent.onPageStart("CallAcceptActivity"); //统计页面，
        MobclickAgent.onResume(this);
        super.onResume();
    }

}
