/*
 * Shows the call options a student has with one user, lets them pick a row and then places a voice
 * or video call. With ptype "1" it loads the wallet balance and the user's paid teaching
 * languages. With ptype "2" it loads free practice languages, and an empty result shows links to
 * set languages up. Both paths fill the shared priceItems list that priceAdapter renders. A call
 * click first passes canStartCall, which reads the appointment times loadAppointments filled, then
 * asks for the peer's online state; onPeerStateChanged answers by sending the invitation and
 * opening NewCallActivity.
 */
package com.garvira.talkeer.presentation.view.activity.pay;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.content.ContextCompat;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ImageSpan;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.garvira.framework.api.MemberInteractor;
import com.garvira.framework.api.SingletonCache;
import com.garvira.framework.model.Result;
import com.garvira.framework.ui.fragment.LocaleWrapper;
import com.garvira.talkeer.util.CommonUtils;
import com.garvira.framework.util.PrefStore;
import com.garvira.framework.util.RxTask;
import com.garvira.talkeer.Application;
import com.garvira.talkeer.R;
import com.garvira.talkeer.im.activity.NewCallActivity;
import com.garvira.talkeer.notification.NotificationSender;
import com.garvira.talkeer.presentation.teachingvideo.detail.DynamicPresenter2;
import com.garvira.talkeer.presentation.view.activity.Chat.VoIPCallActivity;
import com.garvira.talkeer.presentation.view.activity.Chat.server.FloatWindowManager;
import com.garvira.talkeer.presentation.view.activity.Chat.server.FloatWindowService;
import com.garvira.talkeer.presentation.view.activity.TranslationActivity;
import com.garvira.talkeer.presentation.view.activity.pay.mylearning.MylearningLanActivity;
import com.garvira.talkeer.presentation.view.activity.timetab.ContractdetailsActivity;
import com.garvira.talkeer.presentation.view.widget.MyListView;
import com.garvira.talkeer.util.LogUtil;
import com.garvira.talkeer.util.ToastUtils;
import com.garvira.talkeer.util.rtc.RtcEventHandler;
import com.garvira.talkeer.voip.CallStateHelper;
import com.umeng.analytics.MobclickAgent;

import io.agora.rtc.IRtcEngineEventHandler;
import io.agora.rtm.ErrorInfo;
import io.agora.rtm.LocalInvitation;
import io.agora.rtm.RemoteInvitation;

import java.text.DateFormat;
import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import rx.Subscriber;

/**
 * Of the RtcEventHandler callbacks, onPeerStateChanged is the only one that acts; every other one
 * below just logs.
 */
public class UserPriceListActivity extends TranslationActivity implements View.OnClickListener, RtcEventHandler {

    public static String lastCallChannel = "";
    public static String lastCallPeer = "";

    /**
     * Id of the user whose rows are listed; it is the call target, the peer sent as oppId, and the
     * id whose timetable fills the user-side appointment fields.
     */
    String userId = "";
    String userName = "";
    /**
     * "1" means video; any other value is treated as voice by the layout code and the invitation.
     */
    String callType = "";
    String hostId = "";
    List<HashMap<String, Object>> priceItems = new ArrayList<>();
    /**
     * Built in onPeerStateChanged as memberId-hostId-callType-epochSeconds, sent as the invitation
     * content and passed on to NewCallActivity.
     */
    String callContent = "";

    /**
     * Set by loadAppointments: the "my" pair comes from the caller's own timetable (empty host
     * id), the "user" pair from the viewed user's timetable.
     */
    String myAppointmentId;
    String userAppointmentId;
    /**
     * Written by canStartCall when both appointments are known, and sent as the "id" extra by the
     * dialog's reservation button.
     */
    String selectedAppointmentId;
    /**
     * Set only by startCall and forwarded as the "oppId" extra.
     */
    String peerId = "";

    /**
     * A professor row's raw price string, or "-1" when a free learning row starts the call;
     * forwarded as the "price" extra.
     */
    String callPrice;


    /**
     * Wallet amount string from getWalletInfo, loaded only on the ptype "1" path; it stays empty
     * if that request fails or lacks "amount".
     */
    String balance = "";
    /**
     * Both appointment times hold epoch milliseconds as strings, since they are parsed with
     * Long.parseLong and compared to System.currentTimeMillis(). A length of 2 or less means "not
     * found yet".
     */
    String userAppointmentTime = "";
    String myAppointmentTime = "";
    /**
     * Whole minutes until the chosen appointment, written by canStartCall; integer division
     * truncates toward zero, so 239 seconds gives 3.
     */
    public static long minutesLeft;
    /**
     * "1" lists paid teaching rows, "2" lists free practice rows; a missing or unusable extra
     * falls back to "2" in onCreate.
     */
    String priceType = "2";
    /**
     * Number of status "1" professor rows added to priceItems; getView also shows the row header
     * when the position equals this count.
     */
    int professorCount = 0;
    /**
     * Language id of the chosen professor row, set by startCall and forwarded as the "langId"
     * extra; free rows leave it unchanged.
     */
    String langId = "";

    @Override
    public void attachBaseContext(Context newBase) {
        // The saved "language" preference is read before the base context exists, so the screen
        // inflates with that language's resources.
        String lan = PrefStore.open(null).get2("language", "").toString();
        Locale locale;
        if (CommonUtils.isUsableString(lan)) {
            locale = new Locale(lan);
        } else {
            // No usable saved language falls back to "zh".
            locale = new Locale("zh");
            lan = "zh";
        }
        super.attachBaseContext(LocaleWrapper.wrap(newBase, lan));

    }


    @Override
    protected void onResume() {
        super.onResume();
        // Page name and session timing for analytics; the page name must match the one passed to
        // onPageEnd in onPause so the page visit is closed.
        MobclickAgent.onPageStart("UserPriceListActivity"); //统计页面
        MobclickAgent.onResume(this);          //统计时长
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("UserPriceListActivity");
        MobclickAgent.onPause(this);
    }

    MyListView priceListView;

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pairs with addEventHandler in onCreate, so call events stop reaching this screen once it
        // is destroyed.
        getAppConfig().removeEventHandler(this);
    }

    List<String> stringList = new ArrayList<>();
    List<JSONObject> jsonList = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_user_price_list);
        // Needed so the answer to queryPeerOnlineStatus, sent from startCall or a free row,
        // reaches onPeerStateChanged on this screen.
        getAppConfig().addEventHandler(this);
        userId = getIntent().getStringExtra("user_id");
        userName = getIntent().getStringExtra("user_name");
        callType = getIntent().getStringExtra("callType");
        hostId = getIntent().getStringExtra("mHostId");
        // Overwrites the mHostId extra, so the online query and the invitation always target the
        // listed user.
        hostId = userId;
        // May be null; it is normalized below before any equals call on it.
        priceType = getIntent().getStringExtra("ptype");

        // Two independent async loads: the empty host id reads the caller's own timetable into the
        // "my" fields, the second reads the listed user's into the "user" fields. canStartCall
        // sees only whichever has arrived by click time.
        loadAppointments("");
        loadAppointments(userId);

        findViewById(R.id.cross29).setOnClickListener(this);
        findViewById(R.id.cancel).setOnClickListener(this);
        findViewById(R.id.topup).setOnClickListener(this);


        if (!CommonUtils.isUsableString(priceType)) {
            priceType = "2";
        }
        // Paid path: the wallet request runs first, and its result starts the teaching-language
        // request, so rows are only requested after the wallet reply.
        if (priceType.equals("1")) {
            new RxTask() {

                @Override
                public void onResult(Object object) {
                    Result result = (Result) object;
                    // Copied into a local so the nested task's work method reads the id directly.
                    String userId = UserPriceListActivity.this.userId;
                    new RxTask() {

                        @Override
                        public void onResult(Object response) {
                            Result listResult = (Result) response;
                            if (listResult.success) {
                                try {
                                    // Any missing key makes getString throw. The catch then skips
                                    // the rest of the loop and the notifyDataSetChanged call,
                                    // though rows added before the bad entry stay in priceItems.
                                    JSONArray jsonArray = new JSONArray(listResult.data.toString());
                                    UserPriceListActivity.this.professorCount = 0;
                                    for (int i = 0; i < jsonArray.length(); i++) {
                                        HashMap<String, Object> mapdt = new HashMap<>();
                                        JSONObject jsonObject = jsonArray.getJSONObject(i);
                                        mapdt.put("type", "professor");
                                        mapdt.put("price", jsonObject.getString("price"));
                                        mapdt.put("status", jsonObject.getString("status"));
                                        mapdt.put("langName", jsonObject.getString("langName"));
                                        mapdt.put("id", jsonObject.getString("id"));
                                        mapdt.put("langId", jsonObject.getString("langId"));
                                        // Only entries with status "1" become rows, and each one
                                        // counted here moves the second header position in
                                        // getView.
                                        if (jsonObject.getString("status").equals("1")) {
                                            priceItems.add(mapdt);
                                            professorCount++;
                                        }
                                    }
                                    // The price tip is hidden only when the server returned no
                                    // entries; entries that were all filtered out by status leave
                                    // it visible over an empty list.
                                    if (jsonArray.length() == 0) {
                                        findViewById(R.id.user_price_tipes).setVisibility(View.GONE);
                                    }
                                    priceAdapter.notifyDataSetChanged();
                                } catch (JSONException e) {
                                    e.printStackTrace();
                                }
                            } else {
                                // On failure the response data text is shown to the user as a long
                                // toast.
                                ToastUtils.showLongToast(listResult.data.toString());
                            }

                        }

                        @Override
                        public void work(Subscriber subscriber) throws Throwable {
                            subscriber.onNext(SingletonCache.getInstance(MemberInteractor.class).listLangTeach(userId));
                        }
                    }.execute();


                    // The progress bar is hidden as soon as the wallet reply arrives, whether or
                    // not it succeeded.
                    findViewById(R.id.rogressBar).setVisibility(View.GONE);
                    if (result.success) {
                        JSONObject jsonObject = null;
                        try {
                            jsonObject = new JSONObject(result.data.toString());
                            balance = jsonObject.getString("amount");
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    } else {
                        ToastUtils.showLongToast(result.data.toString());
                    }
                }

                @Override
                public void work(Subscriber subscriber) throws Throwable {
                    subscriber.onNext(SingletonCache.getInstance(MemberInteractor.class).getWalletInfo());
                }
            }.execute();

        } else if (priceType.equals("2")) {
            // Local copy so the task's work method reads the id directly.
            String userId = this.userId;
            new RxTask() {

                @Override
                public void onResult(Object object) {
                    Result result = ((Result) object);
                    try {
                        // success is not checked; a reply whose data is not a JSON object lands in
                        // the catch and leaves the list empty, which then shows the empty-state
                        // links below.
                        JSONObject jsonObject = new JSONObject(result.data.toString());
                        JSONArray jsonArray = new JSONArray();
                        // The list is read from either of two reply shapes, nested under
                        // "menu1Data" or at the top level; with neither, the empty array adds no
                        // rows.
                        if (jsonObject.has("menu1Data")) {
                            JSONObject jsonObject1 = jsonObject.getJSONObject("menu1Data");
                            jsonArray = jsonObject1.getJSONArray("commonLearnLangList");
                        } else if (jsonObject.has("commonLearnLangList")) {
                            jsonArray = jsonObject.getJSONArray("commonLearnLangList");
                        }
                        for (int i = 0; i < jsonArray.length(); i++) {
                            JSONObject jsonObject1 = jsonArray.getJSONObject(i);
                            HashMap<String, Object> mapdt = new HashMap<>();
                            // Learning rows carry only type, langName and langId; getView's
                            // learning branch reads nothing else.
                            mapdt.put("type", "learning");
                            mapdt.put("langName", jsonObject1.getString("langName"));
                            mapdt.put("langId", jsonObject1.getString("langId"));
                            priceItems.add(mapdt);
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    findViewById(R.id.rogressBar).setVisibility(View.GONE);

                    // Empty state: show the hint, link to the learning-language and professor
                    // screens, and hide the cancel button and the price tip.
                    if (priceItems.size() == 0) {
                        findViewById(R.id.text_tpis).setVisibility(View.VISIBLE);
                        showTextTip(UserPriceListActivity.this, getString(R.string.title_activity_list_demosfdf));
                        findViewById(R.id.Ilearningalanguage).setOnClickListener(view -> startActivity(new Intent(UserPriceListActivity.this, MylearningLanActivity.class)));
                        findViewById(R.id.Myprofessorlanguage).setOnClickListener(view -> startActivity(new Intent(UserPriceListActivity.this, ProfessorTabActivity.class)));
                        findViewById(R.id.cancel).setVisibility(View.GONE);
                        findViewById(R.id.user_price_tipes).setVisibility(View.GONE);
                    } else {
                        findViewById(R.id.text_tpis).setVisibility(View.GONE);
                    }

                    priceAdapter.notifyDataSetChanged();
                    findViewById(R.id.rogressBar).setVisibility(View.GONE);
                }

                @Override
                public void work(Subscriber subscriber) throws Throwable {
                    subscriber.onNext(SingletonCache.getInstance(MemberInteractor.class).checkTeachingQualificationBeforeRequest(userId));
                }
            }.execute();
        }
        // Any callType other than "1" switches the header labels and icon to voice; the tip text
        // then differs by ptype and the small icon by call type.
        if (!callType.equals("1")) {
            ((TextView) findViewById(R.id.language)).setText(getString(R.string.voicecallschat));
            ((ImageView) findViewById(R.id.drawable_video)).setImageResource(R.drawable.audio_on);
            ((TextView) findViewById(R.id.call_type)).setText(getString(R.string.VidessosChat));
            if (priceType.equals("1")) {
                showTipText(R.string.EstimatImpromptuedprize, R.drawable.audio_onss_min);
            } else {
                showTipText(R.string.EstiEstimatedmatedprize, R.drawable.audio_onss_min);
            }
        } else {
            ((TextView) findViewById(R.id.call_type)).setText(getString(R.string.VideosChat));
            if (priceType.equals("1")) {
                showTipText(R.string.EstimatImpromptuedprize, R.drawable.video_on_min);
            } else {
                showTipText(R.string.EstiEstimatedmatedprize, R.drawable.video_on_min);
            }
        }

        priceListView = findViewById(R.id.user_price_list);
        priceListView.setAdapter(priceAdapter);

        // Opening this screen stops any floating voice playback, removes its window and stops the
        // service that keeps it.
        FloatWindowManager.stopVoicePlayback();
        FloatWindowManager.removeVoiceWindow(getApplicationContext());
        stopService(new Intent(UserPriceListActivity.this, FloatWindowService.class));

        // Refreshes the shared USD rate in DynamicPresenter2.usdRate; a failed reply leaves the
        // previous value in place.
        new RxTask() {

            @Override
            public void onResult(Object object) {
                Result result = (Result) object;
                if (result.success) {
                    try {
                        JSONObject json = new JSONObject(result.data.toString());
                        DynamicPresenter2.usdRate = Float.parseFloat(json.getString("USDRate"));
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            }

            @Override
            public void work(Subscriber subscriber) throws Throwable {
                subscriber.onNext(SingletonCache.getInstance(MemberInteractor.class).getUsdRate());
            }
        }.execute();
    }

    // Blocks the call when the nearest known appointment starts in less than 4 minutes
    private static boolean canStartCall(UserPriceListActivity context) {
        boolean canCall = true;
        // The length test stands for "loaded", because both times start as empty strings and are
        // only ever set to a millisecond string.
        if (context.userAppointmentTime.length() > 2) {
            if (context.myAppointmentTime.length() > 2) {
                Long time1 = Long.parseLong(context.myAppointmentTime);
                Long time2 = Long.parseLong(context.userAppointmentTime);
                Long time;
                // The earlier of the two starts wins and its id becomes selectedAppointmentId; on
                // equal times the listed user's appointment is taken.
                if (time1 - time2 < 0) {
                    context.selectedAppointmentId = context.myAppointmentId;
                    time = time1;
                } else {
                    context.selectedAppointmentId = context.userAppointmentId;
                    time = time2;
                }
                long now = System.currentTimeMillis();
                // Example: an appointment 5 min 30 s away gives 330000 / 60000 = 5 and the call is
                // allowed; 3 min 59 s away gives 3 and the dialog is shown. A time already past
                // gives a negative value and also blocks.
                minutesLeft = (time - now) / (1000 * 60);
                if (minutesLeft < 4) {
                    context.showAppointmentDialog(context.getString(R.string.Youhavealanguagepracticeomakeanappointmentwillbeginn));
                    canCall = false;
                }
                LogUtil.logError("____NewCallViewModel___", minutesLeft + "___2_____time_difference_\u7528\u6237\u6700\u8fd1\u7684\u4e00\u6b21\u9884\u7ea6\u65f6\u95f4___");
            } else {
                Long time2 = Long.parseLong(context.userAppointmentTime);
                long now = System.currentTimeMillis();
                minutesLeft = (time2 - now) / (1000 * 60);
                if (minutesLeft < 4) {
                    context.showAppointmentDialog(context.getString(R.string.Youhavealanguagepracticeomakeanappointmentwillbeginn));
                    canCall = false;
                }
                LogUtil.logError("____NewCallViewModel___", minutesLeft + "________time_difference_\u7528\u6237\u6700\u8fd1\u7684\u4e00\u6b21\u9884\u7ea6\u65f6\u95f4___");
            }
        } else {
            // With neither time loaded, canCall stays true and the call goes ahead.
            if (context.myAppointmentTime.length() > 2) {
                Long time1 = Long.parseLong(context.myAppointmentTime);
                long now = System.currentTimeMillis();
                minutesLeft = (time1 - now) / (1000 * 60);
                if (minutesLeft < 4) {
                    context.showAppointmentDialog(context.getString(R.string.Youhavealanguagepracticeomakeanappointmentwillbeginn));
                    canCall = false;
                }

                LogUtil.logError("____NewCallViewModel___", minutesLeft + "________time_difference_\u6211\u6700\u8fd1\u7684\u4e00\u6b21\u9884\u7ea6\u65f6\u95f4___");
            }
        }
        return canCall;
    }

    /**
     * Renders priceItems directly, so rows added by the onCreate tasks appear only after their
     * notifyDataSetChanged calls; the row position doubles as its id.
     */
    BaseAdapter priceAdapter = new BaseAdapter() {
        @Override
        public int getCount() {
            return priceItems.size();
        }

        @Override
        public Object getItem(int position) {
            return priceItems.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            View view = convertView;
            // Rows are recycled, so the branches below re-set the texts, visibility, icons and
            // listeners for the row being shown.
            if (view == null) {
                view = LayoutInflater.from(UserPriceListActivity.this).inflate(R.layout.user_price_list_item_layout, null);
            }
            ImageView imageView = view.findViewById(R.id.drawable_video);
            HashMap<String, Object> item = priceItems.get(position);
            // The "type" value set in onCreate picks the layout: "professor" rows are paid, all
            // others are free practice rows.
            if (item.get("type").toString().equals("professor")) {
                ((TextView) view.findViewById(R.id.professor)).setText(UserPriceListActivity.this.getString(R.string.please) + " " + userName + " " + getString(R.string.Toteachyouyou));
                ((TextView) view.findViewById(R.id.language)).setText(item.get("langName").toString());
                view.findViewById(R.id.nceisenoughtimetopractice).setVisibility(View.VISIBLE);
                view.findViewById(R.id.linear_layout).setVisibility(View.VISIBLE);
                // The price is normalized by formatMoney, then divided by 30. Since balance / mpl
                // is later shown as minutes, mpl acts as a cost per minute; for example 45.00
                // gives 1.50, shown as "1.50".
                double price = Double.parseDouble(CommonUtils.formatMoney(item.get("price").toString()));
                DecimalFormat df = new DecimalFormat("######0.00");
                double mpl = price / 30;
                ((TextView) view.findViewById(R.id.price)).setText(df.format(mpl) + "");
                view.findViewById(R.id.text_price_list).setVisibility(View.VISIBLE);

                ((TextView) view.findViewById(R.id.text_price_list)).setText(CommonUtils.formatUsdApprox(df.format(mpl) + ""));
                // Only status "1" rows are added in onCreate, so the disabled branch below is
                // reached only if that filter changes.
                String status = item.get("status").toString();
                // Parsed once per row and captured by the click listeners, so a listener uses the
                // balance known when the row was drawn.
                double balance2 = Double.parseDouble(CommonUtils.formatMoney(balance));
                if (status.equals("1")) {
                    if (callType.equals("1")) {
                        imageView.setImageResource(R.drawable.video_on);
                        imageView.setEnabled(true);
                        imageView.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                if (canStartCall(UserPriceListActivity.this)) {
                                    // The third argument is the whole number of minutes the
                                    // balance buys; for example 10.00 / 1.50 = 6.67 is passed as
                                    // 6.
                                    startCall(item.get("langId").toString().toString(), userId, (int) (balance2 / mpl), item.get("price").toString());
                                }
                            }
                        });
                    } else {
                        imageView.setImageResource(R.drawable.audio_onss);
                        imageView.setEnabled(true);
                        imageView.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                if (canStartCall(UserPriceListActivity.this)) {
                                    startCall(item.get("langId").toString().toString(), userId, (int) (balance2 / mpl), item.get("price").toString());
                                }

                            }
                        });
                    }
                } else {
                    if (callType.equals("1")) {
                        imageView.setImageResource(R.drawable.video_off);
                        imageView.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                // A disabled icon does not start a call; message 5454 opens the
                                // top-up dialog instead.
                                messageHandler.sendEmptyMessage(5454);
                            }
                        });
                    } else {
                        imageView.setImageResource(R.drawable.audio_off);
                        imageView.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                messageHandler.sendEmptyMessage(5454);
                            }
                        });
                    }
                }

                // The call stays enabled only when the balance buys more than 3 minutes. Balance
                // 4.00 at 1.50 gives 2.67, so the icon turns off and asks for a top-up; 6.00 gives
                // 4 and shows "4 minutes".
                if (balance2 > mpl) {
                    double timeBalance = balance2 / mpl;
                    if (timeBalance > 3) {
                        ((TextView) view.findViewById(R.id.nceisenoughtimetopractice)).setText(getString(R.string.Yourbalanceisenoughtimetopractice) + " " + (int) timeBalance + " " + getString(R.string.minutes));
                    } else {
                        ((TextView) view.findViewById(R.id.nceisenoughtimetopractice)).setText(getString(R.string.Yourbalanceisenoughtimetopractice) + " " + getString(R.string.Lessthanthreminutespleasetopup));
                        if (callType.equals("1")) {
                            imageView.setImageResource(R.drawable.video_off);
                            imageView.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View view) {
                                    messageHandler.sendEmptyMessage(5454);
                                }
                            });
                        } else {
                            imageView.setImageResource(R.drawable.audio_off);
                            imageView.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View view) {
                                    messageHandler.sendEmptyMessage(5454);
                                }
                            });
                        }

                    }
                } else {
                    ((TextView) view.findViewById(R.id.nceisenoughtimetopractice)).setText(getString(R.string.Yourbalanceisenoughtimetopractice) + " " + getString(R.string.Lessthanthreminutespleasetopup));
                    if (callType.equals("1")) {
                        imageView.setImageResource(R.drawable.video_off);
                        imageView.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                messageHandler.sendEmptyMessage(5454);
                            }
                        });
                    } else {
                        imageView.setImageResource(R.drawable.audio_off);
                        imageView.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                messageHandler.sendEmptyMessage(5454);
                            }
                        });
                    }
                }
                LogUtil.logError("_____________mpl______________",mpl + "_________________________________mpl________");

                // A zero or negative price hides the balance text. With mpl 0 the branch above
                // shows 2147483647 minutes, because (int) of an infinite double is
                // Integer.MAX_VALUE.
                if (mpl <= 0) {
                    view.findViewById(R.id.nceisenoughtimetopractice).setVisibility(View.GONE);
                } else {
                    view.findViewById(R.id.nceisenoughtimetopractice).setVisibility(View.VISIBLE);
                }

                // A free price always allows the call
                if (mpl <= 0) {
                    // This overrides whatever the balance checks above set. With mpl 0 the minutes
                    // argument is (int) Infinity, which is Integer.MAX_VALUE, or (int) NaN, which
                    // is 0, when the balance is also 0.
                    if (callType.equals("1")) {
                        imageView.setEnabled(true);
                        imageView.setImageResource(R.drawable.video_on);
                        imageView.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                if (canStartCall(UserPriceListActivity.this)) {
                                    startCall(item.get("langId").toString().toString(), userId, (int) (balance2 / mpl), item.get("price").toString());
                                }
                            }
                        });
                    } else {
                        imageView.setEnabled(true);
                        imageView.setImageResource(R.drawable.audio_on);
                        imageView.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                if (canStartCall(UserPriceListActivity.this)) {
                                    startCall(item.get("langId").toString().toString(), userId, (int) (balance2 / mpl), item.get("price").toString());
                                }
                            }
                        });
                    }
                }
            } else {
                // Free practice row: no price, balance or per-minute text, and the language name
                // gets a free-of-charge suffix.
                view.findViewById(R.id.text_price_list).setVisibility(View.GONE);
                ((TextView) view.findViewById(R.id.professor)).setText(UserPriceListActivity.this.getString(R.string.practicewith) + " " + userName + " " + getString(R.string.Practicetogether));
                view.findViewById(R.id.nceisenoughtimetopractice).setVisibility(View.GONE);
                ((TextView) view.findViewById(R.id.language)).setText(item.get("langName").toString() + "  " + getString(R.string.FreeofCharge));
                view.findViewById(R.id.linear_layout).setVisibility(View.GONE);
                if (callType.equals("1")) {
                    imageView.setEnabled(true);
                    imageView.setImageResource(R.drawable.video_on);
                    imageView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            // A free row skips canStartCall and startCall, so no appointment check
                            // is made and langId and peerId keep their earlier values; "-1" marks
                            // the call as free before the online query.
                            callPrice = "-1";
                            callPrice = "-1";
                            getAppModule().queryPeerOnlineStatus(hostId);
                        }
                    });
                } else {
                    imageView.setEnabled(true);
                    imageView.setImageResource(R.drawable.audio_onss);
                    imageView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            callPrice = "-1";
                            callPrice = "-1";
                            getAppModule().queryPeerOnlineStatus(hostId);
                        }
                    });
                }
            }
            // Section header only on the first professor row and the first learning row
            if (position == 0) {
                view.findViewById(R.id.professor).setVisibility(View.VISIBLE);
            } else if (position == professorCount) {
                view.findViewById(R.id.professor).setVisibility(View.VISIBLE);
            } else {
                view.findViewById(R.id.professor).setVisibility(View.GONE);
            }
            return view;
        }
    };


    private void showTipText(int res, int audio_on_min) {

        // Builds " " + clickHint + "   " + estimateText + " " and puts icons on two of its spaces.
        String imitation = getString(R.string.Byclicking);
        String id = "" + imitation + "   " + getString(res);
        SpannableString word = new SpannableString(" " + id + " ");

        int len = word.length();
        int audip = imitation.length();
        Drawable drawable3 = ContextCompat.getDrawable(this, audio_on_min);
        drawable3.setBounds(0, 0, drawable3.getIntrinsicWidth(), drawable3.getIntrinsicHeight());
        // audip + 2 is the middle of the three spaces after the hint. For a 5-character hint,
        // index 0 is the leading space, 1 to 5 the hint, 6 to 8 the spaces, so the call-type icon
        // replaces index 7.
        word.setSpan(new ImageSpan(drawable3, ImageSpan.ALIGN_BASELINE), audip + 2, audip + 3, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);


        Drawable drawable4 = ContextCompat.getDrawable(this, R.drawable.translationtnew);
        drawable4.setBounds(0, 3, drawable4.getIntrinsicWidth(), drawable4.getIntrinsicHeight());
        // The trailing space, at len - 1, becomes the translate icon; the top bound of 3 moves it
        // down slightly against the baseline.
        word.setSpan(new ImageSpan(drawable4, ImageSpan.ALIGN_BASELINE), len - 1, len, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);

        ((TextView) findViewById(R.id.user_price_tipes)).setText(word);
        // Tapping the tip opens the translation dialog with the plain text, without the padding
        // spaces that carry the icons.
        findViewById(R.id.user_price_tipes).setOnClickListener(view -> showTranslationDialog(id));

    }

    /**
     * Same trailing translate icon as showTipText, applied to the empty-state hint; it takes the
     * activity explicitly because it is static.
     */
    private static void showTextTip(UserPriceListActivity context, String id) {

        SpannableString word = new SpannableString(" " + id + " ");
        int len = word.length();
        Drawable drawable3 = ContextCompat.getDrawable(context, R.drawable.translationtnew);
        drawable3.setBounds(0, 0, drawable3.getIntrinsicWidth(), drawable3.getIntrinsicHeight());
        word.setSpan(new ImageSpan(drawable3, ImageSpan.ALIGN_BASELINE), len - 1, len, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        ((TextView) context.findViewById(R.id.text_tipess)).setText(word);
        context.findViewById(R.id.text_tipess).setOnClickListener(view -> context.showTranslationDialog(id));

    }

    /**
     * Created during construction on the main thread, so the no-argument Handler posts to the main
     * looper. 5454 opens the top-up dialog and 9999 closes the screen.
     */
    Handler messageHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 5454:
                    // Tapping outside does not dismiss it; the custom layout is set after show()
                    // because AlertDialog installs its own content when first shown.
                    final AlertDialog hDialog5 = new AlertDialog.Builder(UserPriceListActivity.this,R.style.newdialgsss).create();
                    hDialog5.setCanceledOnTouchOutside(false);
                    hDialog5.show();
                    Window widow = hDialog5.getWindow();
                    widow.setContentView(R.layout.alertdialog_activity);

                    ((TextView) widow.findViewById(R.id.alerdialg_text)).setText(getString(R.string.Youhavefreemoneytopracticeforlessthanminutes));
                    ((TextView) widow.findViewById(R.id.quxiaos)).setBackgroundResource(R.drawable.edit_text_bgs);
                    widow.findViewById(R.id.quxiaos).setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            hDialog5.dismiss();
                        }
                    });
                    ((TextView) widow.findViewById(R.id.queren)).setBackgroundResource(R.drawable.yellow_btn_bg);
                    ((TextView) widow.findViewById(R.id.queren)).setTextColor(getResources().getColor(R.color.white));
                    ((TextView) widow.findViewById(R.id.queren)).setText(R.string.AddMoney);
                    widow.findViewById(R.id.queren).setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            // Opens the top-up screen but leaves this one open, so the list is
                            // still there when the user returns.
                            startActivity(new Intent(UserPriceListActivity.this, TopupActivity.class));
                            hDialog5.dismiss();
                        }
                    });
                    break;
                case 9999:
                    finish();
                    break;
            }
        }
    };


    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.cross29:
                finish();
                break;
            case R.id.cancel:
                finish();
                break;
            case R.id.topup:
                // finish() only marks the activity for closing, so the top-up screen is still
                // started by the next line.
                finish();
                startActivity(new Intent(this, TopupActivity.class));
                break;

        }
    }

    /**
     * Stores the call details that onPeerStateChanged later puts into the call intent; the
     * onlineSeconds value is written to VoIPCallActivity.callStatus. The online query answers
     * through onPeerStateChanged, and no call is placed if the peer is reported offline.
     */
    public final void startCall(String link, String userId, int onlineSeconds, String price) {
        langId = link;
        peerId = userId;
        callPrice = price;
        VoIPCallActivity.callStatus = onlineSeconds;

        getAppModule().queryPeerOnlineStatus(hostId);
    }

    /**
     * An empty hostId loads the caller's own timetable into myAppointmentId and myAppointmentTime;
     * any other id fills the user fields.
     */
    private void loadAppointments(String hostId) {

        new RxTask<String>() {

            @Override
            public void onResult(String object) {
                // A failed request emits null from work, so nothing is stored and canStartCall
                // treats that side as not loaded.
                if (object == null) {
                    return;
                }
                try {
                    JSONObject jsonObject = new JSONObject(object);
                    JSONArray jsonArray = jsonObject.getJSONArray("timetableAppointments");
                    Date date = new Date();
                    DateFormat dateFormat = new SimpleDateFormat("HH:mm");
                    String format = dateFormat.format(date) + "";
                    String l = format.split(":")[0];
                    String j = format.split(":")[1];
                    // Example: at 14:45 the index is 14 * 2 + 1 = 29, so the loop skips the first
                    // 29 entries of timetableAppointments.
                    int i1 = Integer.parseInt(l);
                    int lk = Integer.parseInt(j);

                    // Start at the current half-hour slot of the day
                    int ml = 0;

                    if (i1 > 0) {
                        ml = i1 * 2;
                    }

                    if (lk >= 30) {
                        ml += 1;
                    }

                    for (int i = ml; i < jsonArray.length(); i++) {
                        JSONObject timetableAppointments = jsonArray.getJSONObject(i);
                        String begin = CommonUtils.formatFullDateTime(timetableAppointments.getString("begin"));
                        LogUtil.logError("_______", begin + "_______\u9884\u7ea6\u65f6\u95f4_______________________________");
                        // An "appointments" string of 10 characters or fewer is treated as holding
                        // no appointments and is skipped.
                        if (timetableAppointments.getString("appointments").length() > 10) {
                            if (CommonUtils.isUsableString(hostId)) {
                                // Once a time has been stored, later slots are not examined, so
                                // the first future slot with a status "3" entry is kept. Within
                                // that slot a later status "3" entry overwrites the id.
                                if (userAppointmentTime.length() < 2) {
                                    JSONArray appointments = new JSONArray(timetableAppointments.getString("appointments"));

                                    for (int j2 = 0; j2 < appointments.length(); j2++) {
                                        JSONObject appointment = appointments.getJSONObject(j2);
                                        if (appointment.getString("status").equals("3")) {
                                            // The slot's "begin" is the appointment time, and only
                                            // slots that start after now are stored.
                                            long appointmentTime = Long.parseLong(timetableAppointments.getString("begin"));
                                            long now = System.currentTimeMillis();
                                            if (appointmentTime > now) {
                                                userAppointmentId = appointment.getString("id");
                                                userAppointmentTime = timetableAppointments.getString("begin");
                                                LogUtil.logError("_____________\u7528\u6237\u7684\u9884\u7ea6\u65f6\u95f4_________________", userAppointmentTime + "_____________uer_begin_______________");

                                            }
                                        }
                                    }
                                }
                            } else {
                                if (myAppointmentTime.length() < 2) {
                                    JSONArray appointments = new JSONArray(timetableAppointments.getString("appointments"));

                                    for (int j2 = 0; j2 < appointments.length(); j2++) {
                                        JSONObject appointment = appointments.getJSONObject(j2);
                                        if (appointment.getString("status").equals("3")) {
                                            long appointmentTime = Long.parseLong(timetableAppointments.getString("begin"));
                                            long now = System.currentTimeMillis();
                                            if (appointmentTime > now) {
                                                myAppointmentId = appointment.getString("id");
                                                myAppointmentTime = timetableAppointments.getString("begin");

                                                LogUtil.logError("_____________\u7528\u6237\u7684\u9884\u7ea6\u65f6\u95f4________\u6211\u7684________", myAppointmentTime + "_____________my_begin_______________");
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void work(Subscriber subscriber) throws Throwable {

                // Only the data string is handed to onResult; failure is signalled by null.
                Result result = SingletonCache.getInstance(MemberInteractor.class).getAppointmentTimetable(hostId);
                if (result.success)
                    subscriber.onNext(result.data.toString());
                else
                    subscriber.onNext(null);
            }
        }.execute();
    }

    /**
     * A one-button dialog. Its button opens the contract details for selectedAppointmentId, then
     * closes this screen and the dialog.
     */
    private void showAppointmentDialog(String message) {
        final AlertDialog callDialog = new AlertDialog.Builder(this).create();
        callDialog.show();
        Window widow = callDialog.getWindow();
        widow.setContentView(R.layout.alertdialog_activity);

        ((TextView) widow.findViewById(R.id.alerdialg_text)).setText(message);
        widow.findViewById(R.id.quxiaos).setVisibility(View.GONE);
        widow.findViewById(R.id.queren).setBackgroundResource(R.drawable.yellow_btn_bg);
        ((TextView) widow.findViewById(R.id.queren)).setTextColor(getResources().getColor(R.color.white));
        ((TextView) widow.findViewById(R.id.queren)).setText(R.string.Checkthereservation);
        widow.findViewById(R.id.queren).setOnClickListener(view -> {
            startActivity(new Intent(UserPriceListActivity.this, ContractdetailsActivity.class)
                    .putExtra("id", selectedAppointmentId));
            finish();
            callDialog.dismiss();
        });
    }

    @Override
    public final void onLoginSuccess(String message) {
        Log.e("___________chatrtm____________", "____onLoginSuccess_____" + message + "____________");
    }

    @Override
    public final void onLoginFailed(String message, ErrorInfo errorInfo) {
        Log.e("___________chatrtm____________", "____onLoginFailed_____" + message + "____________" + errorInfo.getErrorDescription());
    }

    @Override
    public final void onPeerStateChanged(String person, boolean state) {
        LogUtil.logError("___________chatrtm____________", "______onPeerOnlineStatusQueried_______" + person + "____________" + state);
        // Only an online peer is called; when the peer is offline nothing happens and the screen
        // stays open.
        if (state) {
            long value = new Date().getTime() / 1000L;
            // The invitation content carries caller id, host id, call type and the current epoch
            // seconds; the second argument below, memberId-hostId, is sent with it.
            callContent = Application.instance2.getMemberId() + '-' + hostId + '-' + callType + '-' + value;
            getAppModule().sendCallInvitation(hostId, Application.instance2.getMemberId() + '-' + hostId, callContent);
            JSONObject obj = new JSONObject();
            try {
                // The push payload type follows the call type, and its date is in epoch
                // milliseconds, unlike the seconds in callContent.
                if (Integer.parseInt(callType) == 1) {
                    obj.put("type", "sendvideo");
                } else {
                    obj.put("type", "sendaudio");
                }

                obj.put("date", "" + new Date().getTime());
            } catch (JSONException e) {
                e.printStackTrace();
            }
            // The push to the listed user is sent as a fire-and-forget task with no result
            // handler.
            new RxTask<Void>() {
                @Override
                public void work(Subscriber<? super Void> subscriber) throws Throwable {
                    SingletonCache.getInstance(NotificationSender.class).sendC2cVideo(userId, obj.toString());
                }
            }.execute();
            // The call screen receives everything gathered by startCall, or by a free row's click,
            // plus the invitation content.
            Intent intent = new Intent(this, NewCallActivity.class);
            intent.putExtra(CallStateHelper.EXTRA_IS_CALLER, true);
            intent.putExtra("mHostId", hostId);
            intent.putExtra("callType", callType);
            intent.putExtra("price", callPrice);
            intent.putExtra("langId", langId);
            intent.putExtra("oppId", peerId);
            intent.putExtra("content", callContent);
            startActivity(intent);

            // Closes this screen so leaving the call screen does not return to the price list.
            finish();
        }
    }

    @Override
    public final void onLocalInvitationReceivedByPeer(LocalInvitation invitation) {
        // The invitation lifecycle callbacks from here on only log under the chatrtm tag; none
        // changes this screen's state.
        Log.e("___________chatrtm____________", "______onInvitationReceivedByPeer________" + invitation.getContent() + "____________");

    }

    @Override
    public final void onLocalInvitationAccepted(LocalInvitation invitation, String response) {
        Log.e("___________chatrtm____________", "______onLocalInvitationAccepted_________" + invitation.getContent() + "____________" + response);
    }

    @Override
    public final void onLocalInvitationRefused(LocalInvitation invitation, String response) {
        Log.e("___________chatrtm____________", "_________onLocalInvitationRefused_____________" + invitation.getContent() + "____________" + response);
    }

    @Override
    public final void onLocalInvitationCanceled(LocalInvitation invitation) {
        Log.e("___________chatrtm____________", "_________onLocalInvitationCanceled______________" + invitation.getContent());

    }

    @Override
    public final void onRemoteInvitationReceived(RemoteInvitation invitation) {
        Log.e("___________chatrtm____________", "__________onInvitationReceived______________" + invitation.getContent());

    }

    @Override
    public final void onRemoteInvitationRefused(RemoteInvitation invitation) {
        Log.e("___________chatrtm____________", "___________onInvitationRefused_____________" + invitation.getContent());

    }

    @Override
    public final void onFirstRemoteVideoDecoded(int uid, int width, int height, int elapsed) {
        // The media-engine callbacks from here to the end only log; none changes this screen's
        // state.
        Log.e("___________chatrtm____________", uid + "___________onFirstRemoteVideoDecoded_______________" + elapsed);

    }

    @Override
    public final void onJoinChannelSuccess(String channel, int uid, int elapsed) {
        Log.e("___________chatrtm____________", uid + "____________oonJoinChannelSuccess_________________" + channel);
    }

    @Override
    public final void onUserOffline(int uid, int reason) {
        Log.e("___________chatrtm____________", uid + "____________onUserOffline_________________" + reason);

    }

    @Override
    public final void onEvent(int type, Object... args) {
        Log.e("___________chatrtm____________", "_____________onExtraCallback__________________" + type);

    }

    @Override
    public final void onLastmileQuality(int err) {
        Log.e("___________chatrtm____________", "_____________onLastmileQuality__________________" + err);

    }

    @Override
    public final void onLastmileProbeResult(IRtcEngineEventHandler.LastmileProbeResult lastmileProbeResult) {
        Log.e("___________chatrtm____________", "_____________onLastmileProbeResult__________________" + lastmileProbeResult.toString());

    }
}
