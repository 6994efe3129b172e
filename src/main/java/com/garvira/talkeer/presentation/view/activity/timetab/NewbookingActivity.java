package com.garvira.talkeer.presentation.view.activity.timetab;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.ActivityCompat;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ImageSpan;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.garvira.framework.api.MemberInteractor;
import com.garvira.framework.api.SingletonCache;
import com.garvira.framework.model.Result;
import com.garvira.talkeer.util.CommonUtils;
import com.garvira.framework.util.DateUtil;
import com.garvira.framework.util.MediaFiles;
import com.garvira.framework.util.RxTask;
import com.garvira.talkeer.Application;
import com.garvira.talkeer.R;
import com.garvira.talkeer.im.activity.NewCallActivity;
import com.garvira.talkeer.presentation.view.activity.TalkeerBaseActivity;
import com.garvira.talkeer.presentation.view.activity.User.IntroductionActivity;
import com.garvira.framework.util.ActivityHelper;
import com.garvira.talkeer.voip.CallStateHelper;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.Date;

import org.json.JSONException;
import org.json.JSONObject;

import rx.Subscriber;

public class NewbookingActivity extends TalkeerBaseActivity {
    String extraId = "";

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_newbooking);
        setTitle(R.string.ATutoringLesson);
        extraId = getIntent().getStringExtra("id");
        if (!CommonUtils.isUsableString(extraId)){
            String extraMap = getIntent().getStringExtra("extraMap");
            if(CommonUtils.isUsableString(extraMap)){
                try {
                    extraId = new JSONObject(extraMap).getString("id");
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }
        ((ImageView)findViewById(R.id.title_layout_image_view)).setImageResource(R.drawable.my_more);
        findViewById(R.id.title_layout_image_view).setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                showMoreMenu(v);
            }
        });
    }
    public void showMoreMenu(View v){
        LayoutInflater mLayoutInflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        @SuppressLint("InflateParams") View view = mLayoutInflater.inflate(R.layout.home_dynamic_dialog_bg_layout,null);
        final PopupWindow popupWindow = new PopupWindow(view,ViewGroup.LayoutParams.MATCH_PARENT,ViewGroup.LayoutParams.MATCH_PARENT);
        popupWindow.setBackgroundDrawable(new BitmapDrawable());
        view.findViewById(R.id.mycontext_feedback_shacr).setVisibility(View.VISIBLE);
        view.findViewById(R.id.mycontext_feedback).setVisibility(View.GONE);
        view.findViewById(R.id.ckground_col_chatr).setVisibility(View.GONE);
        view.findViewById(R.id.Allmyupcominglessons).setVisibility(View.GONE);
        ((TextView)view.findViewById(R.id.mycontext_feedback_shacr)).setText(R.string.Almyclasses);
        ((TextView)view.findViewById(R.id.mycontext_serr)).setText(R.string.createchats);
        view.findViewById(R.id.mycontext_feedback_shacr).setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                startActivity(new Intent(NewbookingActivity.this, MyClassActivity.class));
                popupWindow.dismiss();
            }
        });
        view.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                popupWindow.dismiss();
            }
        });
        popupWindow.setFocusable(true);
        popupWindow.showAsDropDown(v,0,0);
    }

    public final void loadBooking() {
        new RxTask<String>() {

            @Override
            public void onResult(String json) {
                if (json == null) {
                    return;
                }
                try {
                    JSONObject jsonObject = new JSONObject(json);
                    ((TextView) findViewById(R.id.begins)).setText(getString(R.string.frosm)+" "+
                            CommonUtils.formatLocalizedDate(jsonObject.getString("begin")));
                    ((TextView) findViewById(R.id.end)).setText(getString(R.string.reach)+" "+
                            CommonUtils.formatLocalizedDate(jsonObject.getString("end")));
                    ((TextView) findViewById(R.id.langName)).setText(jsonObject.getString("langName"));
                    if (CommonUtils.isUsableString(jsonObject.getString("remark"))){
                        findViewById(R.id.note).setVisibility(View.VISIBLE);
                        ((TextView)findViewById(R.id.remark)).setText(jsonObject.getString("remark"));
                    }else {
                        findViewById(R.id.note).setVisibility(View.GONE);
                    }
                    String begin = jsonObject.getString("begin");
                    Date date = new Date();
                    long timeToStart = Long.parseLong(begin) - date.getTime();
                    Log.e("____jsonObject_____", timeToStart+"");
                    String studyType = jsonObject.getString("studyType");
                    String sAvatar = "";
                    if (!jsonObject.getString("sid").toString().equals(Application.instance2.getMemberId())) {
                        ((TextView) findViewById(R.id.newbook_js_type)).setText(R.string.Yoututor);
                        peerId = jsonObject.getString("sid").toString();
                        ((TextView) findViewById(R.id.received_nickname)).setText(jsonObject.getString("sNickname").toString());
                        sAvatar = jsonObject.getString("sAvatar").toString();
                        String lang = String.format(getString(R.string.YournativelaPleasenguageissetas), jsonObject.getString("sNickname"));
                        setTipText((TextView) findViewById(R.id.text_tips1s), lang);
                        String closingTip = String.format(getString(R.string.ClosingAftertime),
                                CommonUtils.formatMoney(jsonObject.getString("fee")),
                                com.garvira.talkeer.util.CommonUtils.formatUsdNumber(CommonUtils.formatMoney(jsonObject.getString("fee"))));
                        setTipText((TextView) findViewById(R.id.text_tips2s), closingTip);
                    } else {
                        ((TextView) findViewById(R.id.newbook_js_type)).setText(R.string.Youlearn);
                        peerId = jsonObject.getString("rid").toString();
                        ((TextView) findViewById(R.id.received_nickname)).setText(jsonObject.getString("rNickname").toString());
                        sAvatar = jsonObject.getString("rAvatar").toString();
                        String lang = String.format(getString(R.string.YournativelaPleasenguageissetas), jsonObject.getString("rNickname"));
                        setTipText((TextView) findViewById(R.id.text_tips1s), lang);
                    }
                    if (studyType.equals("COOPERATIVE_TEACHING")){
                        findViewById(R.id.langName).setVisibility(View.GONE);
                        ((TextView) findViewById(R.id.newbook_js_type)).setText(getString(R.string.PracticeSss)+" "+jsonObject.getString("langName")
                                +" "+getString(R.string.together));
                        setTitle(R.string.APracticeTogetherLessonssss);
                        String peerNAme="";
                        if (jsonObject.getString("sid").equals(Application.instance2.getMemberId())){
                            peerNAme =jsonObject.getString("rNickname");
                        }else {
                            peerNAme =jsonObject.getString("sNickname");
                        }
                        String lang = String.format(getString(R.string.YournativelaPleasenguageissetas), peerNAme);
                        setTipText((TextView) findViewById(R.id.text_tips1s), lang);
                        findViewById(R.id.text_tips2s).setVisibility(View.GONE);
                    }


                    Integer.valueOf(100);
                    Integer.valueOf(100);
                    Integer.valueOf(100);
                    String sAvatarImageUrl = MediaFiles.buildImageUrl(sAvatar);
                    Glide.with(NewbookingActivity.this)
                            .load(sAvatarImageUrl)
                            .into(((ImageView) findViewById(R.id.received_iconss)));
                    findViewById(R.id.received_iconss).setOnClickListener(new View.OnClickListener() {

                        @Override
                        public void onClick(View v) {
                            startActivity(new Intent(NewbookingActivity.this, IntroductionActivity.class)
                                    .putExtra("id", peerId));
                        }
                    });
                    final String status = jsonObject.getString("status");
                    if (status.equals("4")) {
                        // Keeps posting the begin time to the handler until the countdown stops
                        new Thread() {
                            @Override
                            public void run() {
                                super.run();
                                try {
                                    while (running) {
                                        Thread.sleep(10);
                                        Message message = new Message();
                                        message.what = 4545;
                                        try {
                                            message.obj = jsonObject.getString("begin");
                                        } catch (JSONException e) {
                                            e.printStackTrace();
                                        }
                                        // 发送消息
                                        handler.sendMessage(message);
                                    }
                                } catch (InterruptedException e) {
                                    e.printStackTrace();
                                }
                            }
                        }.start();
                        if (timeToStart < 10*60*1000) {
                            findViewById(R.id.newbooking_view).setVisibility(View.VISIBLE);
                        } else {
                            findViewById(R.id.newbooking_view).setVisibility(View.GONE);
                        }
                    } else if (status.equals("15")) {
                        ((TextView) findViewById(R.id.newbookIng_dd_type)).setText(R.string.ItalreadystartedCallnow);
                        findViewById(R.id.Justamomentplease).setVisibility(View.INVISIBLE);
                        if (timeToStart < 10*60*1000) {
                            findViewById(R.id.newbooking_view).setVisibility(View.VISIBLE);
                        } else {
                            findViewById(R.id.newbooking_view).setVisibility(View.GONE);
                        }
                    } else {
                        int st = Integer.parseInt(status);
                        if (st >= 7) {
                            Intent intent = new Intent(NewbookingActivity.this, ContractdetailsActivity.class);
                            intent.putExtra("id", extraId);
                            startActivity(intent);
                            finish();
                        }
                    }

                    findViewById(R.id.newbook_video_call).setOnClickListener(new View.OnClickListener() {

                        @Override
                        public void onClick(View v) {
                            if (hasCameraPermission()) {
                                if (hasAudioPermission()) {
                                    startCall("2");
                                } else {
                                    String[] permissions = {android.Manifest.permission.RECORD_AUDIO};
                                    ActivityCompat.requestPermissions(NewbookingActivity.this, permissions, 198);
                                }
                            } else {
                                String[] permissions = {android.Manifest.permission.CAMERA};
                                ActivityCompat.requestPermissions(NewbookingActivity.this, permissions, 199);
                            }
                        }
                    });
                    findViewById(R.id.newbook_yy_call).setOnClickListener(new View.OnClickListener() {

                        @Override
                        public void onClick(View v) {
                            if (hasAudioPermission()) {
                                startCall("1");
                            } else {
                                String[] permissions = {android.Manifest.permission.RECORD_AUDIO};
                                ActivityCompat.requestPermissions(NewbookingActivity.this, permissions, 177);

                            }
                        }
                    });
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void work(Subscriber<? super String> subscriber) throws Throwable {
                Result result = SingletonCache.getInstance(MemberInteractor.class).getAppointment(extraId);
                subscriber.onNext(result.success ? result.data.toString() : null);
            }
        }.execute();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (grantResults.length == 0) return;
        int count = 0;
        for (int i = 0, len = permissions.length; i < len; i++) {
            String permission = permissions[i];
            Log.e("_________permissionspermissions_______122___________", requestCode +"_______________" +permission+"_____________"+grantResults[i]);
            count += grantResults[i];
        }
        if (count == PackageManager.PERMISSION_GRANTED) {
            if (requestCode == 199) {
                if (hasAudioPermission()){
                    startCall("2");
                }else {
                    String[] audioPermissions = {android.Manifest.permission.RECORD_AUDIO};
                    ActivityCompat.requestPermissions(NewbookingActivity.this, audioPermissions, 198);
                }
            } else if (requestCode == 198) {
                startCall("2");
            } else if (requestCode == 177) {
                startCall("1");
            }
        } else {
            Log.e("__________",permissions.length+"");
                if (requestCode == 199) {
                    showAlert(getString(R.string.UnabletoopenthecamerapleaseopenTalkeerrecordinginthemobilephoneapplicationauthorizationmanagementauthority));
                } else if (requestCode == 198) {
                    showAlert(getString(R.string.ThemicrophonenosoundpleaseopenTalkeerrecordinginthemobilephoneapplicationauthorizationmanagementauthority));
                } else if (requestCode == 177) {
                    showAlert(getString(R.string.ThemicrophonenosoundpleaseopenTalkeerrecordinginthemobilephoneapplicationauthorizationmanagementauthority));
                } else if (requestCode == 100) {
                    showAlert(getString(R.string.ThemicrophonenosoundpleaseopenTalkeerrecordinginthemobilephoneapplicationauthorizationmanagementauthority));
                } else if (requestCode == 1123) {
                    showAlert(getString(R.string.Sharemydsdsddsdspage));
                }else if (requestCode == 1125) {
                showAlert(getString(R.string.Sharemydsdsddsdspage));
            }else if (requestCode == 158) {
                showAlert(getString(R.string.ThemicrophonenosoundpleaseopenTalkeerrecordinginthemobilephoneapplicationauthorizationmanagementauthority));
            }
        }
    }
    private void showAlert(String tips) {
        final android.app.AlertDialog dialog = new android.app.AlertDialog.Builder(this).create();
        dialog.setCanceledOnTouchOutside(false);
        dialog.show();
        Window window = dialog.getWindow();
        window.setContentView(R.layout.alertdialog_activity);
        ((TextView) window.findViewById(R.id.alerdialg_text)).setText(tips);
        window.findViewById(R.id.quxiaos).setVisibility(View.GONE);
        ((TextView)window.findViewById(R.id.queren)).setText(R.string.Knowthe);
        ((TextView)window.findViewById(R.id.queren)).setTextColor(
                getResources().getColor(R.color.text_color));
        window.findViewById(R.id.queren).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                new ActivityHelper(NewbookingActivity.this).launch();
            }
        });
    }
    // Shows the countdown; once it has run out, stops the ticker and reloads the booking
    @SuppressLint("HandlerLeak")
    Handler handler = new Handler() {
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.what == 4545) {
                String time = DateUtil.formatCountdownClock(msg.obj.toString());
                if (CommonUtils.isUsableString(time)) {
                    ((TextView) findViewById(R.id.newbookIng_dd_type)).setText(time);
                } else {
                    ((TextView) findViewById(R.id.newbookIng_dd_type)).setText(R.string.ItalreadystartedCallnow);
                    findViewById(R.id.Justamomentplease).setVisibility(View.INVISIBLE);
                    running = false;
                    loadBooking();
                }

            }
        }
    };
    String peerId = "";


    public final void startCall(String type) {
        String autoplay = "";
        if (type.equals("2")) {
            autoplay = "1";
        } else {
            autoplay = "0";
        }
        String callID = Application.instance2.getMemberId() + "-" +
                peerId + "-" + autoplay +
                "-" + new Date().getTime() / 1000;

        Intent intent = new Intent(this, NewCallActivity.class);
        String conversationId = "";
        if (Application.instance2.getMemberId().equals(peerId)) {
            conversationId = peerId + "-" + Application.instance2.getMemberId();
        } else {
            conversationId = Application.instance2.getMemberId() + "-" + peerId;
        }

        getAppComponents().sendCallInvitation(peerId, conversationId, callID);
        intent.putExtra(CallStateHelper.EXTRA_IS_CALLER, true);
        intent.putExtra("", peerId);
        ArrayList<String> callList = new ArrayList<String>();
        callList.add(peerId);
        intent.putExtra("content", callID);
        intent.putExtra("CallNumbers", callList);
        intent.putExtra("price", "");
        intent.putExtra("langId", "");
        intent.putExtra("", "");
        intent.putExtra("tag", "NewbookingActivity");
        startActivity(intent);
    }

    public final void setTipText(TextView textview, String content) {
        String tip = " " + content + " ";
        SpannableString sp = new SpannableString(tip);
        int i = sp.length();
        Drawable drawable = android.support.v4.content.ContextCompat.getDrawable(this, R.drawable.translationtnew);
        drawable.setBounds(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
        ImageSpan span = new ImageSpan(drawable, ImageSpan.ALIGN_BASELINE);
        sp.setSpan(span, i - 1, i, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        Drawable drawableAva = android.support.v4.content.ContextCompat.getDrawable(this, R.drawable.yuandianssl);
        drawableAva.setBounds(0, 0, drawableAva.getIntrinsicWidth(), drawableAva.getIntrinsicHeight());
        ImageSpan avatar = new ImageSpan(drawableAva, ImageSpan.ALIGN_BASELINE);
        sp.setSpan(avatar, 0, 1, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        textview.setText(sp);
        textview.setVisibility(View.VISIBLE);
        textview.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                showCopyTranslationDialog(content);
            }
        });
    }

    boolean running = true;

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("NewbookingActivity");
        MobclickAgent.onPause(this);
    }
    @Override
    public void onDestroy() {
        super.onDestroy();
        running = false;
    }

    @Override
    public void onResume() {
        super.onResume();
        MobclickAgent.onPageStart("NewbookingActivity");
        MobclickAgent.onResume(this);
        loadBooking();
    }
}
