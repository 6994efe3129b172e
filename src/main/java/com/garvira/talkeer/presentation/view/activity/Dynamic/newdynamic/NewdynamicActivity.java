/*
 * Runs the home feed screen: a paged list of posts with video autoplay, a menu for creating new
 * posts, and badges driven by push broadcasts and by flags saved under the "user_info" PrefStore.
 * onCreate wires the adapter, the DynamicPresenter2 view model and the list listeners. Paging,
 * swipe refresh, the "Doubleclick" broadcast and onResume all call the presenter's loaders and set
 * pageNumber to fit. The adapter reports row actions as Message objects to the shared handler,
 * which switches on msg.what to call the presenter, open other screens or edit dataList. Static
 * lists and fields carry data across instances and screens, such as the popup's suggestion data
 * and the photoList handed to PhotoActivity.
 */
package com.garvira.talkeer.presentation.view.activity.Dynamic.newdynamic;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.databinding.DataBindingUtil;
import android.graphics.Rect;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.garvira.framework.api.MemberInteractor;
import com.garvira.framework.api.SingletonCache;
import com.garvira.framework.util.Constants;
import com.garvira.framework.util.MediaFiles;
import com.garvira.framework.util.PrefStore;
import com.garvira.talkeer.util.CommonUtils;
import com.garvira.framework.util.RxTask;
import com.garvira.talkeer.R;
import com.garvira.talkeer.binding.ActivityNewdynamicBinding;
import com.garvira.talkeer.presentation.teachingvideo.detail.DynamicPresenter2;
import com.garvira.talkeer.presentation.view.adapter.NewDynamicAdapter2;
import com.garvira.talkeer.presentation.view.activity.Dynamic.DynamicMainActivity;
import com.garvira.talkeer.presentation.view.activity.Dynamic.SendReadActivity;
import com.garvira.talkeer.presentation.view.activity.Dynamic.Send_Essay_Activity;
import com.garvira.talkeer.presentation.view.activity.Dynamic.question.SendQuestionActivity;
import com.garvira.talkeer.presentation.view.activity.Dynamic.teachingVideo.SendTeachingVideoActivity;
import com.garvira.talkeer.presentation.view.activity.Dynamic.translation.SendTandlation_Activity;
import com.garvira.talkeer.presentation.view.activity.MainActivity;
import com.garvira.talkeer.presentation.view.activity.TalkeerBaseActivity;
import com.garvira.talkeer.presentation.view.activity.My.MycontextActivity;
import com.garvira.talkeer.presentation.view.activity.My.Myfragment.SendDynamicActivity;
import com.garvira.talkeer.presentation.view.activity.My.Myfragment.Set.PhotoActivity;
import com.garvira.talkeer.presentation.view.activity.User.SocialActivity;
import com.garvira.talkeer.presentation.view.activity.languageshow.model.FeatureFlags;
import com.garvira.talkeer.presentation.view.activity.languageshow.LSlistActivity;
import com.garvira.talkeer.presentation.view.activity.match.MatchFramentActivity;
import com.garvira.talkeer.presentation.view.activity.misc.WebViewActivity;
import com.garvira.talkeer.presentation.view.activity.publicinvitation.SendInvitaionActivity;
import com.garvira.talkeer.presentation.view.activity.teacher.MyTeacherContextActivity;
import com.garvira.talkeer.presentation.view.activity.timetab.NewbookingActivity;
import com.garvira.talkeer.presentation.view.widget.LoadMoreRecyclerView;
import com.garvira.talkeer.presentation.view.widget.controller.player.IjkVideoView;
import com.garvira.talkeer.presentation.view.widget.controller.player.VideoPlayerManager;
import com.garvira.talkeer.util.LogUtil;
import com.garvira.talkeer.util.play.PlayManager;
import com.umeng.analytics.MobclickAgent;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import rx.Subscriber;

/**
 * The presenter and binding fields from the base class are assigned in onCreate, so getViewModel()
 * and getBinding() are only usable after that point.
 */
public class NewdynamicActivity extends TalkeerBaseActivity<DynamicPresenter2, ActivityNewdynamicBinding> {
    /**
     * Passed to the adapter by reference in onCreate, so row indices in handler messages are
     * positions in this list, and a removal here shows after notifyDataSetChanged.
     */
    public List<HashMap<String, Object>> dataList = new ArrayList<>();
    LinearLayoutManager layoutManager;
    public NewDynamicAdapter2 adapter;
    /**
     * Starts at 1. Load-more increments it before loadDynamicList, and refresh, "Doubleclick" and
     * onResume (when needRefresh is false) set it back to 1.
     */
    public int pageNumber = 1;
    public int pageSize = 10;
    /**
     * -88 marks "nothing saved yet". onPause records the first attached row's pixel top and
     * adapter position, and onResume scrolls back only when savedTop is not -88 and savedPosition
     * is 0 or more.
     */
    int savedTop = -88, savedPosition = -88;
    /**
     * The last video view found fully on screen when scrolling stopped. The 4545 message case
     * applies the mute flag to it.
     */
    IjkVideoView currentVideoView;
    public List<String> stringList = new ArrayList<>();
    /**
     * Static, so these lists are shared by every instance and stay reachable after the activity is
     * gone. showDialogss reads only index 0 of friendsList and groupsList, whose "members" and
     * "groups" values must be JSON array text. photoList is cleared and refilled before
     * PhotoActivity opens.
     */
    public static List<HashMap<String, Object>> friendsList = new ArrayList();
    public static List<HashMap<String, Object>> groupsList = new ArrayList();
    public static List<HashMap<String, Object>> photoList = new ArrayList();
    /**
     * When non-null, showDialogss shows a recommendation block that reads its "title", "summary"
     * and "link" strings.
     */
    public static JSONObject recommendItem;
    /**
     * Works as a one-shot request: when it is false, onResume reloads page 1 of the list and sets
     * it back to true.
     */
    public static boolean needRefresh = true;
    public static String pendingTag = "";
    /**
     * Member id of the customer service, loaded when the home screen opens.
     */
    public static String customerServiceId = "";

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LogUtil.logError("_________post4Rs___________________", "______NewdynamicActivity__________");

        // The adapter is built before the layout is inflated. handler is already non-null here
        // because instance field initializers run during construction, before onCreate.
        adapter = new NewDynamicAdapter2(NewdynamicActivity.this, dataList, handler);
        // The view model must exist before setDynamicItem receives it through getViewModel().
        viewModel = new DynamicPresenter2(this);
        binding = DataBindingUtil.setContentView(this, R.layout.activity_newdynamic);
        getBinding().setDynamicItem(getViewModel());

        layoutManager = new LinearLayoutManager(this);
        binding.recyclerV.setLayoutManager(layoutManager);

        // The adapter gets a view from this layout before it is attached to the list.
        adapter.anchorView = binding.newdynamicViews;
        binding.recyclerV.setAdapter(adapter);
        binding.recyclerV.setLoadMoreEnabled(true);
        binding.recyclerV.setLoadMoreListener(new LoadMoreRecyclerView.OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                // The page counter moves forward before the request, so the presenter's list load
                // runs for the next page; on the first load-more it goes from 1 to 2.
                pageNumber++;
                getViewModel().loadDynamicList();
            }
        });

        binding.swiprefreshLayout.setColorSchemeResources(R.color.yellow_off, R.color.yellow_on, R.color.yellow_off, R.color.yellow_on);
        binding.swiprefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // A pull-to-refresh reloads posts, radio status and the class reminder, then
                // resets paging to page 1. The spinner is turned off in the same callback rather
                // than when the data arrives.
                getViewModel().loadDynamicPosts();

                getViewModel().refreshRadioStatus();

                pageNumber = 1;
                getViewModel().refreshClassReminder();
                binding.swiprefreshLayout.setRefreshing(false);

            }
        });

        // onScrolled keeps the first and last visible adapter positions so that
        // onScrollStateChanged knows how many children to check. For example, first 3 and last 5
        // give visibleItemCount 3.
        binding.recyclerV.addOnScrollListener(new RecyclerView.OnScrollListener() {
            int firstVisibleItem;
            int lastVisibleItem ;
            int visibleItemCount;
            @Override
            public void onScrolled( RecyclerView view, int dx, int dy) {
                LinearLayoutManager manage = (LinearLayoutManager) binding.recyclerV.getLayoutManager();
                View topView = manage.findViewByPosition(manage.findFirstVisibleItemPosition());
                int top = topView != null ? topView.getTop() : 0;

                firstVisibleItem = layoutManager.findFirstVisibleItemPosition();
                lastVisibleItem =layoutManager.findLastVisibleItemPosition();
                visibleItemCount = lastVisibleItem - firstVisibleItem + 1;
                super.onScrolled(view, dx, dy);
          }

            @Override
            public void onScrollStateChanged(RecyclerView view, int newState) {
                super.onScrollStateChanged(view, newState);
                // Only once scrolling has stopped, the loop walks child indices 0 to
                // visibleItemCount-1 of the RecyclerView and looks in each row for a video view
                // with id ijkview.
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    for (int i=0; i < visibleItemCount; i++){
                        if (view == null || view.getChildAt(i) == null){
                            continue;
                        }

                        IjkVideoView videoView = (IjkVideoView) view.getChildAt(i).findViewById(R.id.ijkview);
                        if (videoView == null)
                            continue;
                        Rect r = new Rect();
                        // getLocalVisibleRect fills r with the part of the video that is on
                        // screen, in the view's own coordinates. A 400 px video that is fully
                        // shown gives r.top 0 and r.bottom 400.
                        boolean coordinate =videoView.getLocalVisibleRect(r);
                        int endPos = videoView.getHeight();
                        LogUtil.logError("_______autoPlayVideo________", r.top+"_______"+r.bottom+"__________________"+endPos+"_________"+coordinate+"_____"+lastVisibleItem+"__"+videoView.getTag(R.string.Aboutlearning).toString());
                        // Fully visible video: it becomes currentVideoView, starts unless its tag
                        // says "GONE", and scanning stops. If its top 200 px are clipped, r.top is
                        // 200, which is over 150, so it is released and the next row is checked. A
                        // clip of 1 to 150 px leaves the player as it is.
                        if(r.top == 0 && r.bottom == endPos){
                            currentVideoView = videoView;
                            // Each video view must carry a tag under R.string.Aboutlearning,
                            // because toString is called on it here and in the log line above.
                            if (!videoView.getTag(R.string.Aboutlearning).toString().equals("GONE"))
                                videoView.start();
                            break;
                        }else if (r.top > 150){
                            videoView.release();
                            continue;
                        }
                    }

                }
            }
        });

        // A row's player is released as soon as the row leaves the window, unless that player is
        // in full screen, so full-screen playback survives its row being detached.
        binding.recyclerV.addOnChildAttachStateChangeListener(new RecyclerView.OnChildAttachStateChangeListener() {
            @Override
            public void onChildViewDetachedFromWindow(View view) {
                IjkVideoView videoView = (IjkVideoView) view.findViewById(R.id.ijkview);
                if (videoView != null && !videoView.isFullScreen()) {
                    videoView.release();
                }
            }

            @Override
            public void onChildViewAttachedToWindow(View view) {
            }
        });

        // A "newestversion" pref equal to "1" shows profileImage. An empty value or any other
        // value hides it with INVISIBLE, which keeps its layout space.
        String version = PrefStore.open("user_info").get2("newestversion", "").toString();
        if (CommonUtils.isUsableString(version)){
            if (version.equals("1")) {
                binding.profileImage.setVisibility(View.VISIBLE);
            } else {
                binding.profileImage.setVisibility(View.INVISIBLE);
            }
       } else {
            binding.profileImage.setVisibility(View.INVISIBLE);
       }
    }

    /**
     * The base class handles every broadcast first. For the notification action, extra must be a
     * HashMap whose "type" is a non-null String, or the comparisons below throw.
     */
    @Override
    public void handleBroadcast(String action, Serializable extra) {
        super.handleBroadcast(action, extra);

        if(action.equals(Constants.EventType.notification.name())){
            HashMap data = (HashMap) extra;

            String type = (String) data.get("type");

            if(type.equals(Constants.GroupType.pub.name())){
                try{
                    // A ClassCastException, from an "id" that is not a String, is caught and
                    // ignored, and the type checks further down still run.
                    if(((String)data.get("id")).equals("KEY_RECOMMAND_TIP")){

                        new RxTask<String>() {
                            @Override
                            public void work(Subscriber<? super String> subscriber) throws Throwable {

                                try{
                                    // The recommend-tip state is turned into "0" when done and "1"
                                    // otherwise, and delivered to onResult.
                                    boolean done = SingletonCache.getInstance(MemberInteractor.class).isRecommendTipDone();
                                    if(done)
                                        subscriber.onNext("0");
                                    else
                                        subscriber.onNext("1");

                                }catch (Exception e){
                                    e.printStackTrace();
                                }
                            }

                            @Override
                            public void onResult(String r) {
                                if(r.equals("0")){
                                }
                            }
                        }.execute();
                    }
                }catch (ClassCastException e){
                }
            }



            // Each push type stores a "1" flag, reveals a badge, or both. onResume later reads
            // server_im_message, memberWithdrawSuccessNotification and
            // memberWalletChangeNotification to restore these badges. The stored "1" for unread
            // parses as a count above zero there.
            if (type.equals(Constants.PushType.contestRedPointNotification.name())) {
                PrefStore.open("user_info").put("contestRedPointNotification", "1");
            } else if (type.equals(Constants.PushType.unread.name())) {
                PrefStore.open("user_info").put("server_im_message", "1");
                getBinding().firstImage.setVisibility(View.VISIBLE);
            } else if (type.equals(Constants.PushType.appointmentReadyStartNotification.name())){
                getBinding().titleText.setVisibility(View.VISIBLE);
            } else if (type.equals(Constants.PushType.memberWithdrawSuccessNotification.name())) {
                PrefStore.open("user_info").put("memberWithdrawSuccessNotification", "1");
                getBinding().profileImage.setVisibility(View.VISIBLE);
            } else if (type.equals(Constants.PushType.memberWalletChangeNotification.name())) {
                PrefStore.open("user_info").put("memberWalletChangeNotification", "1");
                getBinding().profileImage.setVisibility(View.VISIBLE);
            }
        } else if (action.equals("Doubleclick")) {
            binding.recyclerV.scrollToPosition(0);
            getViewModel().loadDynamicPosts();
            pageNumber = 1;
            getViewModel().loadDynamicList();
            binding.swiprefreshLayout.setRefreshing(false);
        }
    }

    public void ShowDialog(View view) {

        showDialog(view);
    }

    public void OnRadio(View view) {
        getViewModel().showMoreMenu(view);
    }

    public void OnTotop(View view) {
        binding.recyclerV.scrollToPosition(0);
    }

    /**
     * Opens the booking screen only when an id was saved under appointmentReadyStartNotification.
     * If none was saved, the tap does nothing.
     */
    public void Newbooking (View view){

        String new_booking_id = PrefStore.open("user_info").get2("appointmentReadyStartNotification", "").toString();
        if (CommonUtils.isUsableString(new_booking_id)){
            startActivity(new Intent(this, NewbookingActivity.class).putExtra("id", new_booking_id));
        }
    }

    public void NewDynamic(View view){
        showDialog(binding.newdynamicViews);
    }

    /**
     * Clears the profile badge first. A teachingState of "2" opens the teacher screen; any other
     * value, including null or empty, opens the member screen, and the isUsableString check keeps
     * equals from running on null.
     */
    public void OnHelp(View view) {

        binding.profileImage.setVisibility(View.INVISIBLE);

        if (CommonUtils.isUsableString(getViewModel().teachingState)){
            if (getViewModel().teachingState.equals("2")) {
                startActivity(new Intent(this, MyTeacherContextActivity.class));
            } else {
                startActivity(new Intent(this, MycontextActivity.class));
            }
        } else {
            startActivity(new Intent(this, MycontextActivity.class));
        }

    }

    public void OnPrompt(View view) {
        getViewModel().showMoreMenu(view);
    }

    /**
     * Builds a full-screen popup of suggested chat rooms, learning partners and a recommendation,
     * filled from the static lists and recommendItem.
     */
    public void showDialogss(View view) {

        LayoutInflater layoutInflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);;
        View popView = layoutInflater.inflate(R.layout.new_dynamic_dialog_layout, null);
        int width =  ViewGroup.LayoutParams.MATCH_PARENT;
        int height = ViewGroup.LayoutParams.MATCH_PARENT;
        final PopupWindow popupWindow = new PopupWindow(popView, width, height);

        // These arrays offer three slots each, indexed by JSON array position, so the groups and
        // members arrays are expected to hold at most three entries.
        TextView[] chatNames = {
                (TextView) popView.findViewById(R.id.chat_name_one),
                (TextView) popView.findViewById(R.id.chat_name_two),
                (TextView) popView.findViewById(R.id.chat_name_three)
        };
        ImageView[] chatImages = {
                (ImageView) popView.findViewById(R.id.chat_icon_one),
                (ImageView) popView.findViewById(R.id.chat_icon_two),
                (ImageView) popView.findViewById(R.id.chat_icon_three),
        };

        TextView[] userNames = {
                (TextView) popView.findViewById(R.id.user_name_one),
                (TextView) popView.findViewById(R.id.user_name_two),
                (TextView) popView.findViewById(R.id.user_name_three)
        };
        ImageView[] userImages = {
                (ImageView) popView.findViewById(R.id.user_icon_one),
                (ImageView) popView.findViewById(R.id.user_icon_two),
                (ImageView) popView.findViewById(R.id.user_icon_three),
        };

        popupWindow.setBackgroundDrawable(new BitmapDrawable());
        // The activity window is dimmed while the popup is shown. Every dismiss path goes through
        // the listener, which restores full opacity.
        setWindowAlpha(0.3f);
        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                setWindowAlpha(1.0f);
            }
        });
        // A JSONException skips the rest of both list sections, while the recommendation block
        // below has its own try. A section becomes visible only inside its loop, so an empty JSON
        // array leaves it hidden without setting the placeholder text. The placeholder is used
        // only when the static list itself is empty.
        try {
            if (groupsList.size() > 0){
                JSONArray groups = new JSONArray(groupsList.get(0).get("groups").toString());
                for (int i =0; i < groups.length(); i++) {
                    popView.findViewById(R.id.interechat_chat).setVisibility(View.VISIBLE);
                    JSONObject group = groups.getJSONObject(i);
                    bindItem(group.getString("name").toString(), group.getString("avatar").toString(), chatNames[i], chatImages[i]);
                }
            } else {
                ((TextView)popView.findViewById(R.id.oumaybeinterestedinachatroom)).setText(R.string.Youcanreateachatroommodifyyourlanguageskills);
            }

            if (friendsList.size() > 0){
                JSONArray members = new JSONArray(friendsList.get(0).get("members").toString());
                for (int i = 0; i < members.length(); i++) {
                    popView.findViewById(R.id.intere_fends).setVisibility(View.VISIBLE);
                    JSONObject member = members.getJSONObject(i);
                    bindItem(member.getString("nickname").toString(),  member.getString("avatar").toString(), userNames[i], userImages[i]);
                }
            } else {
               ((TextView) popView.findViewById(R.id.oumaybeinterestedinlearningpartner)).setText(R.string.youcanmodifyyourlanguageskillsorsearchastudypartner);
            }

        } catch (JSONException e) {

        }

        if (recommendItem != null) {
            popView.findViewById(R.id.interes_noterd).setVisibility(View.VISIBLE);
            try {
                ((TextView)popView.findViewById(R.id.recommand_title)).setText(recommendItem.getString("title").toString());
                ((TextView)popView.findViewById(R.id.recommand_context)).setText(recommendItem.getString("summary").toString());
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

        popView.findViewById(R.id.interechat_chat).setOnClickListener( new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                startActivity(new Intent(NewdynamicActivity.this, InterestChatActivity.class));
                popupWindow.dismiss();
            }
        });

        popView.findViewById(R.id.intere_fends).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(NewdynamicActivity.this, InterestFendsActivity.class));
                popupWindow.dismiss();
            }
        });

        // If "link" or "title" is missing, the web screen is not launched, but the popup is still
        // dismissed.
        popView.findViewById(R.id.interes_noterd).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    startActivity(new Intent(NewdynamicActivity.this, WebViewActivity.class)
                            .putExtra("url", recommendItem.getString("link").toString())
                            .putExtra("title", recommendItem.getString("title").toString()));
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                popupWindow.dismiss();
            }
        });

        // Tapping anywhere on the popup's own background closes it.
        popView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popupWindow.dismiss();
            }
        });

        popupWindow.setFocusable(true);
        // The popup is placed below the given view, shifted down 10 px.
        popupWindow.showAsDropDown(view, 0, 10);


        // Slides the content up from one full height of its own below its place to its final spot
        // in 200 ms, and fillAfter keeps it at the end position.
        TranslateAnimation ta = new TranslateAnimation(Animation
                .RELATIVE_TO_SELF , 0 , Animation.RELATIVE_TO_SELF ,
                0, Animation.RELATIVE_TO_SELF, 1, Animation.RELATIVE_TO_SELF, 0);
        ta.setDuration(200);
        ta.setFillAfter(true);
        ta.setFillEnabled(true);
        popView.startAnimation(ta);

    }

    /**
     * Shows the name and loads the avatar from the URL built by MediaFiles.buildImageUrl. When
     * that URL is not usable, the chan_icons drawable is loaded instead.
     */
    private void bindItem(String name, String url, TextView textView, ImageView imageView){

        textView.setText(name);
        textView.setVisibility(View.VISIBLE);
        Integer width = 85;
        Integer height = 85;
        Integer r = 98;
        String fullUrl = MediaFiles.buildImageUrl(url);
        if (CommonUtils.isUsableString(fullUrl))
            Glide.with(this)
                    .load(fullUrl)
                    .into(imageView);
        else
            Glide.with(this)
                    .load(R.drawable.chan_icons)
                    .into(imageView);

        imageView.setVisibility(View.VISIBLE);
    }

    /**
     * Each resume refreshes the language show, class reminder, radio status, profile, push client
     * and point badge through the presenter. The list itself reloads only on a needRefresh
     * request.
     */
    @Override
    public void onResume() {
        super.onResume();
        MobclickAgent.onPageStart("NewdynamicActivity");
        getViewModel().loadLanguageShow();
        getViewModel().refreshClassReminder();
        getViewModel().refreshRadioStatus();
        MobclickAgent.onResume(this);
       if (!needRefresh){
           pageNumber = 1;
           getViewModel().loadDynamicList();
           needRefresh = true;
       }

        binding.relativeTop.setVisibility(View.VISIBLE);
        // profileImage is hidden first, then set again below from the saved flags.
        binding.profileImage.setVisibility(View.GONE);

        getViewModel().loadProfile();
        getViewModel().getPushClient();
        // The badge shows if any of mant_show, memberWithdrawSuccessNotification or
        // memberWalletChangeNotification equals "1"; later checks are skipped once one matches.
        // For example, with only the wallet flag set, mantShow turns false at the third check and
        // the badge becomes VISIBLE.
        String openr = PrefStore.open("user_info").get2("mant_show", "").toString();
        boolean mantShow = true;
        if (CommonUtils.isUsableString(openr) && openr.equals("1")) {
            mantShow = false;
        }

        if (mantShow) {
            openr = PrefStore.open("user_info").get2("memberWithdrawSuccessNotification", "").toString();
            if (CommonUtils.isUsableString(openr) && openr.equals("1")) {
                mantShow = false;
            }
        }

        // server_im_message must be numeric text, as it goes through Integer.parseInt. A count
        // above 0 shows firstImage, and "0", empty or a missing value hides it.
        String unReadMessage = PrefStore.open("user_info").get2("server_im_message", "").toString();
        if (CommonUtils.isUsableString(unReadMessage)) {
            if (Integer.parseInt(unReadMessage) > 0)
                binding.firstImage.setVisibility(View.VISIBLE);
            else
                binding.firstImage.setVisibility(View.GONE);
        } else {
            binding.firstImage.setVisibility(View.GONE);
        }

        if (mantShow) {
            openr = PrefStore.open("user_info").get2("memberWalletChangeNotification", "").toString();
            if (CommonUtils.isUsableString(openr) && openr.equals("1")) {
                mantShow = false;
            }
        }

        if (mantShow) {
            binding.profileImage.setVisibility(View.INVISIBLE);
        } else {
            binding.profileImage.setVisibility(View.VISIBLE);
        }

        // The radio icon changes only when the playback service exists. While playing it gets an
        // animated background that is started here; otherwise it gets the static icon.
        if (PlayManager.Holder.getInstance().service != null){
            if (PlayManager.Holder.getInstance().service.isPlaying()) {
                binding.radioIcons.setBackgroundResource(R.drawable.radio_play_img_whit_bg);
                AnimationDrawable animationDrawable = (AnimationDrawable) binding.radioIcons.getBackground();
                animationDrawable.start();
            } else {
                binding.radioIcons.setBackgroundResource(R.drawable.mored_home);
            }
        }

        getViewModel().loadPointBadge();

        // Restores the position saved in onPause. For example, a row at position 7 that was 40 px
        // above the top gives scrollToPositionWithOffset(7, -40). A NullPointerException here is
        // swallowed.
        try {

            if (savedTop != -88){
                LogUtil.logError("_________voidgetPositionAndOffset__________", savedTop+"__________________"+savedPosition);
                if (binding.recyclerV.getLayoutManager() != null) {
                    if (savedPosition >= 0) {
                        ((LinearLayoutManager) binding.recyclerV.getLayoutManager()).scrollToPositionWithOffset(savedPosition, savedTop);
                    }
                }
            }
        }catch (NullPointerException exception){
        }

    }

    @Override
    public void onStop() {
        super.onStop();
        LogUtil.logError("______________", "_______onStop_____");
    }

    /**
     * The no-argument Handler binds to the looper of the thread that builds the activity, which is
     * the main thread, so every case may touch views. Callers choose the action with msg.what and
     * pass arguments in obj, arg1 and arg2.
     */
    public Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 56541:
                    getViewModel().getTeacherOfLanguage(msg.obj.toString());
                    break;
                // obj must be JSON text with "id", "type" and "index" for saving, or "id" and
                // "index" for removing below. Malformed text is printed and ignored.
                case 97545665:
                    if (msg.obj != null) {
                        try {
                            JSONObject object = new JSONObject(msg.obj.toString());
                            getViewModel().doSaveFavorite(object.getString("id").toString(), object.getString("type").toString(), object.getString("index"));
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                    break;
                case 973534:
                    if (msg.obj != null) {
                        try {
                            JSONObject object = new JSONObject(msg.obj.toString());
                            getViewModel().doUnSaveFavorite(object.getString("id").toString(), object.getString("index"));
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                    break;
                case 3254435:
                    showCopyTranslationDialog(msg.obj.toString());
                    break;
                // Flips the global FeatureFlags.enabled value. Only when a video is playing is
                // that value applied as its mute state, and the rows are redrawn; for example,
                // false turns true and calls setMute(true).
                case 4545:

                    if (FeatureFlags.enabled){
                        FeatureFlags.enabled = false;
                    } else {
                        FeatureFlags.enabled = true;
                    }

                    if (currentVideoView != null && currentVideoView.isPlaying()){
                        currentVideoView.start();
                        currentVideoView.setMute(FeatureFlags.enabled);

                        adapter.notifyDataSetChanged();

                    }
                    break;
                // arg2 is the row index in dataList and arg1 is the photo to open first, passed as
                // a String extra. obj must be an ArrayList of image URIs, each wrapped into a map
                // with an empty "likeCount". PhotoActivity's static fields receive the row's "id",
                // "dynamictype" and "memberId" values before launch.
                case 454546546:
                    int index = msg.arg2;
                    Intent intent = new Intent(NewdynamicActivity.this, PhotoActivity.class);
                    ArrayList list = (ArrayList) msg.obj;
                    HashMap item = dataList.get(index);
                    PhotoActivity.imagePath = item.get("id").toString();

                    PhotoActivity.imageUrl = item.get("dynamictype").toString();
                    PhotoActivity.imageName = item.get("memberId").toString();

                    photoList.clear();
                    for (int i = 0; i < list.size(); i++){
                        HashMap map = new HashMap();
                        map.put("uri", list.get(i));
                        map.put("likeCount", "");
                        photoList.add(map);
                    }
                    intent.putExtra("tag", "NewdynamicActivity");
                    intent.putExtra("index", ""+msg.arg1);
                    startActivity(intent);
                    break;
                // This case and those down to 44444444 select tab 2 of MainActivity.tabHost, then
                // a page of DynamicMainActivity.viewPager: 1, 3, 2, 0, 4 or 5. Both static fields
                // must already be set.
                case 555555:
                    MainActivity.tabHost.setCurrentTab(2);
                    DynamicMainActivity.viewPager.setCurrentItem(1);
                    break;
                // If the top bar is hidden, it is animated back in and made visible. The list is
                // then moved to position 0 with offset 0.
                case 575757:
                    if(binding.relativeTop.getVisibility() == View.GONE){
                        Animation anim = AnimationUtils.loadAnimation(NewdynamicActivity.this, R.anim.anlarge_out);
                        anim.setDuration(350);
                        binding.relativeTop.startAnimation(anim);
                        binding.relativeTop.setVisibility(View.VISIBLE);
                        Animation anim2 = AnimationUtils.loadAnimation(NewdynamicActivity.this, R.anim.wat_anlarge_out);
                        anim2.setDuration(350);
                    }
                    ((LinearLayoutManager)binding.recyclerV.getLayoutManager()).scrollToPositionWithOffset(0,0);
                    binding.recyclerV.scrollToPosition(0);

                    break;
                case 1111111:
                    MainActivity.tabHost.setCurrentTab(2);
                    DynamicMainActivity.viewPager.setCurrentItem(3);

                    break;
                case 2222222:
                    MainActivity.tabHost.setCurrentTab(2);
                    DynamicMainActivity.viewPager.setCurrentItem(2);

                    break;
                case 33322333:
                    MainActivity.tabHost.setCurrentTab(2);
                    DynamicMainActivity.viewPager.setCurrentItem(0);

                    break;
                case 3333333:
                    MainActivity.tabHost.setCurrentTab(2);
                    DynamicMainActivity.viewPager.setCurrentItem(4);

                    break;
                case 44444444:
                    MainActivity.tabHost.setCurrentTab(2);
                    DynamicMainActivity.viewPager.setCurrentItem(5);

                    break;
                // Selects tab 3 of the main tabs and the first tab of SocialActivity.tabHost.
                case 321323:
                    MainActivity.tabHost.setCurrentTab(3);
                    SocialActivity.tabHost.setCurrentTab(0);

                    break;
                // obj becomes the float window's argument as a String, and the radio icon goes
                // back to its static image.
                case 98989899:
                    startFloatWindow(msg.obj.toString());
                    binding.radioIcons.setBackgroundResource(R.drawable.mored_home);
                    break;
                // Removes the row at arg1, attaches the adapter again and redraws, then scrolls to
                // the same index. A list shorter than arg1+1 throws.
                case 2323123:
                    dataList.remove(msg.arg1);

                    binding.recyclerV.setAdapter(adapter);

                    adapter.notifyDataSetChanged();
                    binding.recyclerV.scrollToPosition(msg.arg1);
                    break;
                // obj is the row position as an Integer. The row's "dynamictype" and "id" go to
                // the presenter's delete call, and the row stays in dataList here.
                case 98989898:
                    int position = (Integer) msg.obj;

                    HashMap map = dataList.get(position);
                    String kind = map.get("dynamictype").toString();

                    getViewModel().deleteDynamic(kind, map.get("id").toString(), position);
                    break;
            }
        }
    };


    public void showDialog(View view) {
        Dialog dialog;
        // show() comes before the window's content is replaced, because AlertDialog installs its
        // own content when shown; a layout set earlier would be overwritten.
        dialog = new AlertDialog.Builder(this, R.style.newdialgsss).create();
        dialog.show();
        Window window = dialog.getWindow();

        //设置自定义布局
        window.setContentView(R.layout.home_new_dynamic_dialog_layout);

        window.findViewById(R.id.mycontext_manan_view).setVisibility(View.VISIBLE);//约人

        window.findViewById(R.id.essayontextcivity_view_0).setVisibility(View.VISIBLE);//约人

        // teachingState must be non-null here, unlike in OnHelp. "1" shows one entry that runs the
        // presenter's teacher check. "2" shows an invitation entry with tag "2" and a
        // teaching-video entry, and any other value adds neither.
        if (getViewModel().teachingState.equals("1")) {
            window.findViewById(R.id.mycontext_languae_show2).setVisibility(View.VISIBLE);
            window.findViewById(R.id.essayont_languae_show2).setVisibility(View.VISIBLE);

            window.findViewById(R.id.mycontext_languae_show2).setOnClickListener(new View.OnClickListener() {

                public void onClick(View v) {

                    getViewModel().doTeachersOfLanguageCheck();

                    dialog.dismiss();
                }
            });
        } else {
            if (getViewModel().teachingState.equals("2")) {
                window.findViewById(R.id.mycontext_languae_show1).setVisibility(View.VISIBLE);
                window.findViewById(R.id.essayont_languae_show1).setVisibility(View.VISIBLE);

                window.findViewById(R.id.mycontext_languae_show1).setOnClickListener(new View.OnClickListener() {

                    public void onClick(View v) {
                        startActivity(new Intent(NewdynamicActivity.this, SendInvitaionActivity.class).putExtra("tag", "2"));
                        dialog.dismiss();
                    }
                });
                window.findViewById(R.id.mycontext_languae_show11).setVisibility(View.VISIBLE);
                window.findViewById(R.id.essayont_languae_show12).setVisibility(View.VISIBLE);

                window.findViewById(R.id.mycontext_languae_show11).setOnClickListener(new View.OnClickListener() {

                    public void onClick(View v) {
                        startActivity(new Intent(NewdynamicActivity.this, SendTeachingVideoActivity.class));
                        dialog.dismiss();
                    }
                });
            }
        }

         // These entries get their listeners for every teachingState. Each one starts its compose
         // screen and then dismisses the dialog.
         window.findViewById(R.id.mycontext_manan_view).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {//约人
                        startActivity(new Intent(NewdynamicActivity.this, SendInvitaionActivity.class));
                        dialog.dismiss();
                    }
                });


                window.findViewById(R.id.mycontext_set).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {//动态
                        startActivity(new Intent(NewdynamicActivity.this, SendDynamicActivity.class));
                        dialog.dismiss();
                    }
                });


                window.findViewById(R.id.mycontext_feedback).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {//提问
                        startActivity(new Intent(NewdynamicActivity.this, SendQuestionActivity.class));
                        dialog.dismiss();
                    }
                });

                window.findViewById(R.id.more_essay).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        startActivity(new Intent(NewdynamicActivity.this, SendTandlation_Activity.class));
                        dialog.dismiss();
                    }
                });

                window.findViewById(R.id.more_essay_three).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        startActivity(new Intent(NewdynamicActivity.this, Send_Essay_Activity.class));
                        dialog.dismiss();
                    }
                });

                window.findViewById(R.id.more_essay_four).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        startActivity(new Intent(NewdynamicActivity.this, SendReadActivity.class));
                        dialog.dismiss();
                    }
                });


        // The reading and language-show entries become visible only when the presenter's
        // showReadAloud and showLanguageShow flags are set, while their listeners below are
        // attached regardless.
        if (getViewModel().showReadAloud){
            window.findViewById(R.id.mycontext_reading_show).setVisibility(View.VISIBLE);
            window.findViewById(R.id.essayont_reading_show).setVisibility(View.VISIBLE);
        }

        if (getViewModel().showLanguageShow){
            window.findViewById(R.id.mycontext_languae_show).setVisibility(View.VISIBLE);
            window.findViewById(R.id.essayont_languae_show).setVisibility(View.VISIBLE);
        }


        //朗读
        window.findViewById(R.id.mycontext_reading_show).setOnClickListener(new View.OnClickListener() {

            public void onClick(View v) {
                startActivity(new Intent(NewdynamicActivity.this, MatchFramentActivity.class));
                dialog.dismiss();
            }
        });
        //语秀
        window.findViewById(R.id.mycontext_languae_show).setOnClickListener(new View.OnClickListener() {

            public void onClick(View v) {
                startActivity(new Intent(NewdynamicActivity.this, LSlistActivity.class));
                dialog.dismiss();
            }
        });

    }

    /**
     * Changes the alpha attribute of the whole activity window; 0.3 dims it behind the popup and
     * 1.0 restores it.
     */
    public final void setWindowAlpha(float alpha) {
        WindowManager.LayoutParams params = getWindow().getAttributes();
        params.alpha = alpha;
        getWindow().setAttributes(params);
    }

    /**
     * Stops the adapter helper's playback only when PhotoActivity.isVisible is false, then
     * releases the shared video player singleton and ends the analytics page.
     */
    @Override
    public void onPause() {
        super.onPause();

        if (!PhotoActivity.isVisible) {
            if (adapter.helper.playing) {
                adapter.helper.stop();
            }
        }

        VideoPlayerManager.getInstance().release();

        MobclickAgent.onPageEnd("NewdynamicActivity");
        MobclickAgent.onPause(this);

        // getChildAt(0) is the first attached row, which may be partly above the screen, so
        // savedTop can be negative, for example -40 with savedPosition 7.
        View topView = layoutManager.getChildAt(0); //获取可视的第一个view
        if(topView != null){
            savedTop = topView.getTop(); //获取与该view的top
            savedPosition = layoutManager.getPosition(topView); //得到该View的数组位置
            LogUtil.logError("_________voidgetPositionAndOffset__________", savedTop+"__________________"+savedPosition);
        }
    }

}
