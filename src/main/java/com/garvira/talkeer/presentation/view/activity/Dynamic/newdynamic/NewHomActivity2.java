/*
 * Runs a home screen that lists tutors in a RecyclerView under a collapsing app bar, with
 * pull-to-refresh, a language filter and bottom dialogs that lead to posting screens. onCreate
 * wires the views to a NewHomePresenter2 view model, which loads the data. UI events come back
 * through messageHandler, which is also passed to the list adapter. Broadcasts write "1" flags
 * into the "user_info" PrefStore, and onResume reads those flags back to decide whether the badge
 * and red-point images show. The options in the dialogs depend on the presenter's static
 * teachingState and its showReadAloud and showLanguageShow flags.
 */
package com.garvira.talkeer.presentation.view.activity.Dynamic.newdynamic;

import android.app.AlertDialog;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Intent;
import android.databinding.DataBindingUtil;
import android.graphics.BitmapFactory;
import android.graphics.drawable.AnimationDrawable;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.design.widget.AppBarLayout;
import android.support.v4.app.NotificationCompat;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.ScaleAnimation;

import com.garvira.talkeer.util.CommonUtils;
import com.garvira.framework.util.Constants;
import com.garvira.framework.util.ParamMap;
import com.garvira.framework.util.PrefStore;
import com.garvira.talkeer.Application;
import com.garvira.talkeer.R;
import com.garvira.talkeer.binding.DynamicHomeBindingBase;
import com.garvira.talkeer.presentation.model.ItemDto;
import com.garvira.talkeer.presentation.teachingvideo.detail.NewHomePresenter2;
import com.garvira.talkeer.presentation.view.activity.Dynamic.SendReadActivity;
import com.garvira.talkeer.presentation.view.activity.Dynamic.Send_Essay_Activity;
import com.garvira.talkeer.presentation.view.activity.Dynamic.question.SendQuestionActivity;
import com.garvira.talkeer.presentation.view.activity.Dynamic.teachingVideo.SendTeachingVideoActivity;
import com.garvira.talkeer.presentation.view.activity.Dynamic.translation.SendTandlation_Activity;
import com.garvira.talkeer.presentation.view.activity.MainActivity;
import com.garvira.talkeer.presentation.view.activity.My.MySharInvitefriendsActivity;
import com.garvira.talkeer.presentation.view.activity.My.MycontextActivity;
import com.garvira.talkeer.presentation.view.activity.My.Myfragment.SendDynamicActivity;
import com.garvira.talkeer.presentation.view.activity.TalkeerBaseActivity;
import com.garvira.talkeer.presentation.view.activity.User.IntroductionActivity;
import com.garvira.talkeer.presentation.view.activity.languageshow.LSlistActivity;
import com.garvira.talkeer.presentation.view.activity.match.MatchFramentActivity;
import com.garvira.talkeer.presentation.view.activity.misc.WebViewActivity;
import com.garvira.talkeer.presentation.view.activity.publicinvitation.LessonsInvitationsTabActivity;
import com.garvira.talkeer.presentation.view.activity.publicinvitation.PublicinvitationTabActivity;
import com.garvira.talkeer.presentation.view.activity.publicinvitation.SendInvitaionActivity;
import com.garvira.talkeer.presentation.view.activity.teacher.MyTeacherContextActivity;
import com.garvira.talkeer.presentation.view.activity.teacher.TeacherHomeActivity;
import com.garvira.talkeer.presentation.view.activity.timetab.NewbookingActivity;
import com.garvira.talkeer.presentation.view.adapter.TeacherListAdapter;
import com.garvira.talkeer.util.LogUtil;
import com.garvira.talkeer.util.play.PlayManager;
import com.garvira.talkeer.util.play.PlayService;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The presenter and binding types given here are what getViewModel() and getBinding() return
 * throughout the class.
 */
public class NewHomActivity2 extends TalkeerBaseActivity<NewHomePresenter2, DynamicHomeBindingBase> {
    /**
     * Built once in onCreate; case 6834 of messageHandler sets its filterLang and asks it to
     * redraw.
     */
    public TeacherListAdapter adapter;
    /**
     * The same list instance is passed to the adapter constructor, and case 10 of messageHandler
     * reads a tapped row from it by position, so its order must match the adapter's positions.
     */
    public List<JSONObject> items = new ArrayList<>();
    /**
     * Empty until a language is picked; case 6834 sets tutorId from the item's key and tutorName
     * from its value, and does so only when the key is usable.
     */
    public String tutorId = "";
    public String tutorName = "";
    public String extraText = "";

    /**
     * Order matters: the presenter must exist before setPresenter receives it, and messageHandler,
     * a field initializer, is ready before this body runs, so the adapter gets a non-null handler.
     */
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        viewModel = new NewHomePresenter2(this);
        binding = DataBindingUtil.setContentView(this, R.layout.activity_new_hom2);
        getBinding().setPresenter(getViewModel());

        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        getBinding().recyclerView.setLayoutManager(linearLayoutManager);


        // Four entries, so the refresh spinner cycles yellow_off, yellow_on, yellow_off,
        // yellow_on.
        getBinding().refreshLayout.setColorSchemeResources(R.color.yellow_off, R.color.yellow_on, R.color.yellow_off, R.color.yellow_on);
        getBinding().refreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // The spinner is stopped right after the refresh is requested, so it never waits
                // for the reload to finish.
                getViewModel().refreshList();
                getBinding().refreshLayout.setRefreshing(false);
            }
        });
        getBinding().appBarLayout.addOnOffsetChangedListener(new AppBarLayout.OnOffsetChangedListener() {
            @Override
            public void onOffsetChanged(AppBarLayout appBarLayout, int verticalOffset) {
                // verticalOffset is 0 only when the app bar is fully expanded and negative once it
                // starts to collapse, so a pull-down refreshes only with the bar fully open and
                // otherwise just scrolls.
                if (verticalOffset >= 0) {
                    getBinding().refreshLayout.setEnabled(true);

                } else {
                    getBinding().refreshLayout.setEnabled(false);
                }
            }
        });


        // The handler lets the adapter send row events back here; case 10 expects msg.obj to be an
        // Integer position into items.
        adapter = new TeacherListAdapter(items, this, messageHandler);
        getBinding().recyclerView.setAdapter(adapter);
        // Called after the adapter is attached, so anything the presenter loads can be shown in
        // the list.
        getViewModel().getLanguages();

        getBinding().recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            int firstOffset;
            int secondOffset;
            int thirdOffset;
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                LinearLayoutManager linearLayoutManager = (LinearLayoutManager) getBinding().recyclerView.getLayoutManager();
                int position = linearLayoutManager.findFirstVisibleItemPosition();
                View firstView = linearLayoutManager.findViewByPosition(position);
                // There is no first view when no row is laid out, for example when items is empty,
                // so nothing is toggled.
                if (firstView == null) {
                    return;
                }
                int offset = firstView.getTop();
                // A top of exactly 0 means the first row sits flush with the list top; in that
                // case nothing is toggled and super is not called either.
                if (offset != 0) {
                    if (dy < 0) {
                        if (getBinding().secondaryTextView.getVisibility() == View.GONE) {
                            // Both axes scale from 0 to 1 around the view's own center (0.5 of its
                            // width and height).
                            ScaleAnimation scaleAnimation = new ScaleAnimation(0.0f, 1.0f, 0.0f, 1.0f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
                            scaleAnimation.setDuration(100);
                            getBinding().secondaryTextView.startAnimation(scaleAnimation);
                            getBinding().secondaryTextView.setVisibility(View.VISIBLE);
                        }
                    } else {
                        // Hiding needs rootLayout visible too; if rootLayout is hidden the
                        // secondary view stays as it is.
                        if ((getBinding().rootLayout.getVisibility() == View.VISIBLE) && (getBinding().secondaryTextView.getVisibility() == View.VISIBLE)) {
                            ScaleAnimation scaleAnimation = new ScaleAnimation(1.0f, 0.0f, 1.0f, 0.0f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
                            scaleAnimation.setDuration(100);
                            getBinding().secondaryTextView.startAnimation(scaleAnimation);
                            getBinding().secondaryTextView.setVisibility(View.GONE);
                        }
                    }
                    LogUtil.logError("____onScrolled__", dx + "__" + dy + "___" + firstOffset + "____" + secondOffset + "____" + thirdOffset);
                    super.onScrolled(recyclerView, dx, dy);
                }
            }
        });


        // The background image shows only when the stored value is exactly "1"; an empty value or
        // any other string makes it INVISIBLE, which keeps its space in the layout.
        String newestinterval = PrefStore.open("user_info").get2("newestversion", "").toString();
        if (CommonUtils.isUsableString(newestinterval)) {
            if (newestinterval.equals("1")) {
                getBinding().backgroundImage.setVisibility(View.VISIBLE);
            } else {
                getBinding().backgroundImage.setVisibility(View.INVISIBLE);
            }
        } else {
            getBinding().backgroundImage.setVisibility(View.INVISIBLE);
        }
    }

    public void onSelect(View view) {
        // opens the language picker
        messageHandler.sendEmptyMessage(6834);
    }

    @Override
    public final void handleBroadcast(String what, Serializable obj) {
        super.handleBroadcast(what, obj);
        if (what.equals(Constants.EventType.notification.name())) {
            // The payload is assumed to be a HashMap<String, String> with a "type" key.
            HashMap<String, String> data = (HashMap<String, String>) obj;
            String type = data.get("type");
            if (!type.equals(Constants.GroupType.pub.name())) {
                if (type.equals(Constants.PushType.contestRedPointNotification.name())) {
                    // Only the flag is stored here; no view changes until OnHelp sets it back to
                    // "0".
                    PrefStore.open("user_info").put("contestRedPointNotification", "1");
                } else if (type.equals(Constants.PushType.unread.name())) {
                    // onResume parses this "1" as 1, which is greater than 0, so the badge stays
                    // visible after the screen is resumed.
                    PrefStore.open("user_info").put("server_im_message", "1");
                    getBinding().badgeImage.setVisibility(View.VISIBLE);
                } else if (type.equals(Constants.PushType.appointmentReadyStartNotification.name())) {
                    // Shows the title view; Newbooking reads the appointment id from the
                    // appointmentReadyStartNotification preference key.
                    getBinding().titleTextView.setVisibility(View.VISIBLE);
                } else if (type.equals(Constants.PushType.memberWithdrawSuccessNotification.name())) {
                    PrefStore.open("user_info").put("memberWithdrawSuccessNotification", "1");
                    // onResume also counts this flag, so the red point survives a pause and resume
                    // until the flag is changed.
                    getBinding().backgroundImage.setVisibility(View.VISIBLE);
                }else if (type.equals(Constants.PushType.memberWalletChangeNotification.name())){
                    PrefStore.open("user_info").put("memberWalletChangeNotification", "1");
                    getBinding().backgroundImage.setVisibility(View.VISIBLE);
                }
            }
        } else if (what.equals("Doubleclick")) {
            // Expanding the bar also makes verticalOffset 0 again, which re-enables
            // pull-to-refresh.
            getBinding().appBarLayout.setExpanded(true, true);
            getBinding().recyclerView.scrollToPosition(0);
            getViewModel().refreshList();
            getViewModel().loadTutorList();
            getBinding().refreshLayout.setRefreshing(false);
        }
    }

    /**
     * Clears only the contest flag and hides the red point. If the withdraw or wallet flag is
     * still "1", the next onResume shows the red point again. A teachingState of "2" opens
     * MyTeacherContextActivity; any other value, or an unusable one, opens MycontextActivity.
     */
    public void OnHelp(View view) {
        PrefStore.open("user_info").put("contestRedPointNotification", "0");
        getBinding().backgroundImage.setVisibility(View.INVISIBLE);
        getViewModel();
        if (CommonUtils.isUsableString(NewHomePresenter2.teachingState)){
            getViewModel();
            if (NewHomePresenter2.teachingState.equals("2")){
                startActivity(new Intent(NewHomActivity2.this, MyTeacherContextActivity.class));
            }else {
                startActivity(new Intent(NewHomActivity2.this, MycontextActivity.class));
            }

        }else {
            startActivity(new Intent(NewHomActivity2.this, MycontextActivity.class));
        }

    }

    public void ShowDiasddss(View view) {
        startActivity(new Intent(this, MySharInvitefriendsActivity.class));
    }

    public void ShowDddiaadsds(View view) {
        // These statics are set before the tabs are switched, so the invitation tab is reached
        // with inviteType "all" and filterActive false; both static tabHost fields must be
        // non-null at this point.
        PublicinvitationTabActivity.inviteType = "all";
        PublicinvitationTabActivity.filterActive = false;
        MainActivity.tabHost.setCurrentTab(1);
        LessonsInvitationsTabActivity.tabHost.setCurrentTab(0);
    }

    public void Newbooking(View view) {
        // The stored appointmentReadyStartNotification value is passed as the "id" extra; when it
        // is empty or unusable the tap does nothing.
        String token = PrefStore.open("user_info").get2("appointmentReadyStartNotification", "").toString();
        if (CommonUtils.isUsableString(token)) {
            startActivity(new Intent(NewHomActivity2.this, NewbookingActivity.class).putExtra("id", token));
        }
    }

    /**
     * Created while the activity is constructed, so its messages are handled on that thread's
     * looper; a what code that no case matches is ignored.
     */
    Handler messageHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 78032:
                    // confirmation dialog for hiding content
                    getViewModel().showHideDialog();
                    break;
                case 6834:
                    // language picked: filter the tutor list by it
                    showLanguagePicker(false, new ParamMap() {
                        @Override
                        public void reset() {
                            // The picker's ParamMap must hold a non-null ItemDto under "data";
                            // when its key is not usable, the previous filter, tutor list and
                            // label stay unchanged.
                            ItemDto item = (ItemDto) this.get("data");
                            if (CommonUtils.isUsableString(item.key)) {
                                tutorId = item.key;
                                tutorName = item.value;
                                // The adapter filters by the display name (item.value), while
                                // tutorId keeps the key.
                                adapter.filterLang = tutorName;
                                adapter.notifyDataSetChanged();
                                getViewModel().loadTutorList();
                                // Produces the tutors string, then " : ", then the picked name,
                                // for example "Tutors : English" if that is the string's value.
                                getBinding().emptyTextView.setText(getString(R.string.tutors) + " : " + tutorName);

                            }
                        }
                    });


                    break;
                case 19876:
                    // Opens the dialog built by showDialNewssog; secondaryTextView is only passed
                    // as its view argument.
                    showDialNewssog(getBinding().secondaryTextView);
                    break;
                case 10:
                    // open the profile page of the tapped list item
                    int position = (int) msg.obj;
                    // msg.obj is unboxed to an int, so it must be an Integer that is a valid index
                    // into items at the moment the message is handled.
                    JSONObject itemlist = items.get(position);
                    try {

                        // A row whose id equals the signed-in member's id opens the member's own
                        // page: MyTeacherContextActivity when teachingState is "2", else
                        // MycontextActivity. Any other row opens TeacherHomeActivity for "2", else
                        // IntroductionActivity. Each route passes id, avatar and nickname.
                        String id = itemlist.getString("id").toString();
                        if (id.equals(Application.instance2.getMemberId())) {
                            String teachingState = itemlist.getString("teachingState").toString();
                            if (teachingState.equals("2")) {
                                Intent intent = new Intent(NewHomActivity2.this, MyTeacherContextActivity.class);
                                intent.putExtra("id", id);
                                intent.putExtra("avatar", items.get(position).getString("avatar").toString());
                                intent.putExtra("nickname", items.get(position).getString("nickname").toString());
                                startActivity(intent);
                            } else {
                                Intent intent = new Intent(NewHomActivity2.this, MycontextActivity.class);
                                intent.putExtra("id", id);
                                intent.putExtra("avatar", items.get(position).getString("avatar").toString());
                                intent.putExtra("nickname", items.get(position).getString("nickname").toString());
                                startActivity(intent);
                            }

                        } else {
                            String teachingState = itemlist.getString("teachingState").toString();
                            if (teachingState.equals("2")) {
                                Intent intent = new Intent(NewHomActivity2.this, TeacherHomeActivity.class);
                                intent.putExtra("id", id);
                                intent.putExtra("avatar", items.get(position).getString("avatar").toString());
                                intent.putExtra("nickname", items.get(position).getString("nickname").toString());
                                startActivity(intent);
                            } else {
                                Intent intent = new Intent(NewHomActivity2.this, IntroductionActivity.class);
                                intent.putExtra("id", id);
                                intent.putExtra("avatar", items.get(position).getString("avatar").toString());
                                intent.putExtra("nickname", items.get(position).getString("nickname").toString());
                                startActivity(intent);
                            }
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }


                    break;
                case 98989899:
                    // The string form of msg.obj is used as the URL for startFloatWindow.
                    String url = msg.obj.toString();
                    startFloatWindow(url);
                    break;

            }
        }
    };

    public void Onmores(View view) {
        getViewModel().Onmore(view);
    }

    public void ShowDialog(View view) {
        this.showDialog(view);
    }

    /**
     * Works only on API 26 and above, where channels exist; on older versions the tap does
     * nothing. The channel id passed to the builder must match the created channel, and reusing
     * notification id 1 replaces any earlier one.
     */
    public void ClickMe(View view) {
        String id = "007";
        String description = "James Bond";
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            int importance = NotificationManager.IMPORTANCE_HIGH;
            NotificationChannel mChannel = new NotificationChannel(id, description, importance);


            NotificationManager notifactionManager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
            // Creating a channel that already exists does not create a second one, so repeated
            // taps are fine.
            notifactionManager.createNotificationChannel(mChannel);

            NotificationCompat.Builder builder = new NotificationCompat.Builder(this,"007")
                    .setContentTitle("What is 5G ?")
                    .setContentText("But before we get to the smart phones, let's simply figure out what 5G is.")
                    .setWhen(System.currentTimeMillis())
                    .setSmallIcon(R.drawable.logo)
                    .setLargeIcon(BitmapFactory.decodeResource(getResources(),R.drawable.logo));
            builder.setAutoCancel(true);
            // setAutoCancel(true) removes the notification when the user taps it.
            notifactionManager.notify(1,  builder.build());
        }
    }

    /**
     * Builds a full-width dialog anchored to the bottom with entries for posting screens. Rows
     * that always show are set up first, then rows gated on teachingState, then rows gated on the
     * presenter flags. Every entry dismisses the dialog after starting its screen.
     */
    public void showDialog(View view) {

        AlertDialog dialog = new AlertDialog.Builder(this, R.style.newdialgsss).create();
        // The custom layout is set after show(), since AlertDialog installs its own content when
        // it is first shown and would otherwise replace this layout.
        dialog.show();
        Window window = dialog.getWindow();
        // 设置窗口的内容页面,自定义布局
        window.setContentView(R.layout.home_new_dynamic_dialog_layout);
        // 设置显示动画
        window.setWindowAnimations(R.style.dialog_style);
        window.setGravity(Gravity.BOTTOM);
        View view1 = window.getDecorView();
        // The decor view's padding is cleared so that the MATCH_PARENT width reaches both screen
        // edges.
        view1.setPadding(0, 0, 0, 0);
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        // 在底部,宽度撑满
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        // 设置窗口高度为包裹内容
        window.setAttributes(lp);

        window.findViewById(R.id.mycontext_manan_view).setVisibility(View.VISIBLE);
        window.findViewById(R.id.essayontextcivity_view_0).setVisibility(View.VISIBLE);

        // The afasdfsdfsdf view only closes the dialog.
        window.findViewById(R.id.afasdfsdfsdf).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
            }
        });
        getViewModel();
        // teachingState must be non-null here. "1" shows the show2 row, which leads to teacher
        // application. "2" shows the show1 and show11 rows for teacher posts. Any other value
        // shows neither set.
        if (NewHomePresenter2.teachingState.equals("1")){


            window.findViewById(R.id.mycontext_languae_show2).setVisibility(View.VISIBLE);
            window.findViewById(R.id.essayont_languae_show2).setVisibility(View.VISIBLE);
            window.findViewById(R.id.mycontext_languae_show2).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    dialog.dismiss();
                    // Continues to checkTeacherAudit only if checkPhoneBinding replies with what
                    // 100; any other reply ends the flow with the dialog already closed.
                    checkPhoneBinding(new Handler(){
                        @Override
                        public void handleMessage(Message msg) {
                            super.handleMessage(msg);
                            if (msg.what==100){
                                getViewModel().checkTeacherAudit();
                            }
                        }
                    });

                }
            });
        }else {
            getViewModel();
            if (NewHomePresenter2.teachingState.equals("2")){
                window.findViewById(R.id.mycontext_languae_show1).setVisibility(View.VISIBLE);
                window.findViewById(R.id.essayont_languae_show1).setVisibility(View.VISIBLE);
                window.findViewById(R.id.mycontext_languae_show1).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // The "tag" extra of "2" distinguishes this route from the untagged
                        // SendInvitaionActivity start on mycontext_manan_view.
                        startActivity(new Intent(NewHomActivity2.this, SendInvitaionActivity.class).putExtra("tag","2"));
                        dialog.dismiss();
                    }
                });

                window.findViewById(R.id.mycontext_languae_show11).setVisibility(View.VISIBLE);
                window.findViewById(R.id.essayont_languae_show12).setVisibility(View.VISIBLE);
                window.findViewById(R.id.mycontext_languae_show11).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        startActivity(new Intent(NewHomActivity2.this, SendTeachingVideoActivity.class));
                        dialog.dismiss();
                    }
                });
            }

        }


        window.findViewById(R.id.mycontext_manan_view).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                startActivity(new Intent(NewHomActivity2.this, SendInvitaionActivity.class));
                dialog.dismiss();
            }
        });
        window.findViewById(R.id.mycontext_set).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                startActivity(new Intent(NewHomActivity2.this, SendDynamicActivity.class));
                dialog.dismiss();
            }
        });
        window.findViewById(R.id.mycontext_feedback).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                startActivity(new Intent(NewHomActivity2.this, SendQuestionActivity.class));
                dialog.dismiss();
            }
        });
        window.findViewById(R.id.more_essay).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                startActivity(new Intent(NewHomActivity2.this, SendTandlation_Activity.class));
                dialog.dismiss();
            }
        });
        window.findViewById(R.id.more_essay_three).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                startActivity(new Intent(NewHomActivity2.this, Send_Essay_Activity.class));
                dialog.dismiss();
            }
        });
        window.findViewById(R.id.more_essay_four).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                startActivity(new Intent(NewHomActivity2.this, SendReadActivity.class));
                dialog.dismiss();
            }
        });
        // The flags are read when the dialog is built, so a value the presenter changes later
        // affects only the next dialog. Listeners for these rows are attached either way, but
        // hidden rows cannot be tapped.
        if (getViewModel().showReadAloud) {
            window.findViewById(R.id.mycontext_reading_show).setVisibility(View.VISIBLE);
            window.findViewById(R.id.essayont_reading_show).setVisibility(View.VISIBLE);
        }

        if (getViewModel().showLanguageShow) {
            window.findViewById(R.id.mycontext_languae_show).setVisibility(View.VISIBLE);
            window.findViewById(R.id.essayont_languae_show).setVisibility(View.VISIBLE);
        }

        window.findViewById(R.id.mycontext_reading_show).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                startActivity(new Intent(NewHomActivity2.this, MatchFramentActivity.class));
                dialog.dismiss();
            }
        });
        window.findViewById(R.id.mycontext_languae_show).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                startActivity(new Intent(NewHomActivity2.this, LSlistActivity.class));
                dialog.dismiss();
            }
        });
    }

    /**
     * Uses the same bottom, full-width window setup as showDialog with a teacher layout. It has
     * three actions: close, apply through checkTeacherAudit, and open an explanation page in
     * WebViewActivity.
     */
    public void showDialNewssog(View view) {

        AlertDialog dialog = new AlertDialog.Builder(this, R.style.newdialgsss).create();
        dialog.show();
        Window window = dialog.getWindow();
        // 设置窗口的内容页面,自定义布局
        window.setContentView(R.layout.home_teacher_dialog_layout);
        // 设置显示动画
        window.setWindowAnimations(R.style.dialog_style);
        window.setGravity(Gravity.BOTTOM);
        View view1 = window.getDecorView();
        view1.setPadding(0, 0, 0, 0);
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        // 在底部,宽度撑满
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        // 设置窗口高度为包裹内容
        window.setAttributes(lp);

        window.findViewById(R.id.afasdfsdfsdf).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
            }
        });
        window.findViewById(R.id.Applysdsasdsadsaffdnow).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                getViewModel().checkTeacherAudit();
                dialog.dismiss();
            }
        });
        window.findViewById(R.id.WhyteachonsdsdsdsdTalkeer).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                String result = "";
                // The language is read from PrefStore opened with null, not the "user_info" store
                // used elsewhere in this class.
                String language = PrefStore.open(null).get2("language", "").toString();
                // "zh" picks the default page, any other non-empty language picks the ".en" page,
                // and an empty or unusable value falls back to the default page.
                if (CommonUtils.isUsableString(language)) {
                    if (language.equals("zh")) {
                        result = "https://www.tutorsite.example/static/help/idx_why_teach_language.html";
                    } else {
                        result = "https://www.tutorsite.example/static/help/idx_why_teach_language.en.html";
                    }
                } else {
                    result = "https://www.tutorsite.example/static/help/idx_why_teach_language.html";
                }

                startActivity(new Intent(NewHomActivity2.this, WebViewActivity.class).putExtra("url", result));
                dialog.dismiss();
            }
        });

    }

    @Override
    public void onResume() {
        // Runs each time the screen returns to the front: it asks the presenter to reload, then
        // recomputes the badge and red point from stored flags, then updates the radio icon.
        super.onResume();
        getViewModel().loadUserInfo();
        getViewModel().getRadio();
        getViewModel().loadReadAloudConfig();
        String mant_show = PrefStore.open("user_info").get2("mant_show", "").toString();
        // mant stays true only while no pending flag equals "1". mant_show is checked first, then
        // memberWithdrawSuccessNotification, then memberWalletChangeNotification, and checking
        // stops at the first "1". With "", "0" and "1", mant goes true, true, false, so the red
        // point shows.
        boolean mant = !(CommonUtils.isUsableString(mant_show) && mant_show.equals("1"));
        if (mant) {
            String server_im_message = PrefStore.open("user_info").get2("memberWithdrawSuccessNotification", "").toString();
            mant = !(CommonUtils.isUsableString(server_im_message) && server_im_message.equals("1"));

        }
        String server_im_message = PrefStore.open("user_info").get2("server_im_message", "").toString();
        if (CommonUtils.isUsableString(server_im_message)) {
            // The stored value must be an integer string because Integer.parseInt is applied to
            // it; "1" shows the badge and "0" hides it with GONE.
            if (Integer.parseInt(server_im_message) > 0) {
                getBinding().badgeImage.setVisibility(View.VISIBLE);
            } else {
                getBinding().badgeImage.setVisibility(View.GONE);
            }
        } else {
            getBinding().badgeImage.setVisibility(View.GONE);
        }

        if (mant){
            String server_im_messag = PrefStore.open("user_info").get2("memberWalletChangeNotification", "").toString();
            mant = !(CommonUtils.isUsableString(server_im_messag) && server_im_messag.equals("1"));
        }

        // any pending flag shows the red point
        if (!mant) {
            getBinding().backgroundImage.setVisibility(View.VISIBLE);
        } else {
            // INVISIBLE, not GONE, so the red point keeps its layout space, as in onCreate and
            // OnHelp.
            getBinding().backgroundImage.setVisibility(View.INVISIBLE);
        }
        // The holder's service can be null when nothing has started playback, and then moreImage
        // keeps its current background.
        PlayService playService = PlayManager.Holder.getInstance().service;
        if (playService != null) {
            if (playService.isPlaying()) {
                getBinding().moreImage.setBackgroundResource(R.drawable.radio_play_img_whit_bg);
                // The cast requires radio_play_img_whit_bg to be an animation drawable; the
                // animation is started here on every resume while playback continues.
                AnimationDrawable animationDrawable = (AnimationDrawable) getBinding().moreImage.getBackground();
                animationDrawable.start();
            } else {
                getBinding().moreImage.setBackgroundResource(R.drawable.mored_home);
            }
        }
        // Called last, after the local flags have set the badge and red point.
        getViewModel().loadPointBadge();
    }


}
