/*
 * Shows a paged feed of posts in a RecyclerView with pull-to-refresh, load-more, video auto-play
 * when scrolling stops, and a floating button that opens a bottom sheet of post types to create.
 * loadDynamics fetches the header list into adapter.topList and then calls isMiuiDevice, which
 * requests page pageNo and turns each JSON item into a HashMap appended to dataList, the same list
 * the adapter renders. The adapter was handed handler, whose switch on msg.what opens screens,
 * changes tabs, toggles mute, saves or unsaves posts and deletes rows. pageNo must be set before a
 * load starts, because the request reads it and the reply overwrites it.
 */
package com.garvira.talkeer.presentation.view.activity.match;

import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.Rect;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.animation.Animation;
import android.view.animation.ScaleAnimation;
import android.widget.TextView;

import com.garvira.framework.api.MemberInteractor;
import com.garvira.framework.api.SingletonCache;
import com.garvira.framework.model.Result;
import com.garvira.framework.util.AppContext;
import com.garvira.talkeer.util.CommonUtils;
import com.garvira.framework.util.RxTask;
import com.garvira.talkeer.Application;
import com.garvira.talkeer.R;
import com.garvira.talkeer.presentation.teachingvideo.detail.NewHomePresenter;
import com.garvira.talkeer.presentation.view.adapter.NewDynamicAdapter2;
import com.garvira.talkeer.presentation.view.activity.Dynamic.DynamicMainActivity;
import com.garvira.talkeer.presentation.view.activity.Dynamic.RowMenuMessages;
import com.garvira.talkeer.presentation.view.activity.Dynamic.newdynamic.NewdynamicActivity;
import com.garvira.talkeer.presentation.view.activity.MainActivity;
import com.garvira.talkeer.presentation.view.activity.My.Myfragment.SendDynamicActivity;
import com.garvira.talkeer.presentation.view.activity.My.Myfragment.Set.PhotoActivity;
import com.garvira.talkeer.presentation.view.activity.My.bind.Bind2Activity;
import com.garvira.talkeer.presentation.view.activity.User.SocialActivity;
import com.garvira.talkeer.presentation.view.activity.Dynamic.Send_Essay_Activity;
import com.garvira.talkeer.presentation.view.activity.Dynamic.SendReadActivity;
import com.garvira.talkeer.presentation.view.activity.Dynamic.question.SendQuestionActivity;
import com.garvira.talkeer.presentation.view.activity.Dynamic.teachingVideo.SendTeachingVideoActivity;
import com.garvira.talkeer.presentation.view.activity.Dynamic.translation.SendTandlation_Activity;
import com.garvira.talkeer.presentation.view.activity.languageshow.LSlistActivity;
import com.garvira.talkeer.presentation.view.activity.languageshow.model.FeatureFlags;
import com.garvira.talkeer.presentation.view.activity.misc.LoginActivity;
import com.garvira.talkeer.presentation.view.activity.publicinvitation.SendInvitaionActivity;
import com.garvira.talkeer.presentation.view.activity.teacher.AuditTeacherActivity;
import com.garvira.talkeer.presentation.view.base.BaseBindingFragment;
import com.garvira.talkeer.presentation.view.widget.LoadMoreRecyclerView;
import com.garvira.talkeer.presentation.view.widget.controller.player.IjkVideoView;
import com.garvira.talkeer.presentation.view.widget.controller.player.VideoPlayerManager;
import com.garvira.talkeer.util.LogUtil;
import com.garvira.talkeer.util.ToastUtils;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import rx.Subscriber;

/**
 * The view listeners and the RxTask result callbacks share this fragment's fields: the callbacks
 * write dataList, pageNo, showReadAloud and showLanguageShow, and the listeners read them when the
 * user acts later.
 */
public final class DynamicListFragment extends BaseBindingFragment {
    LoadMoreRecyclerView recyclerView;
    TextView newDynamicButton;
    SwipeRefreshLayout refreshLayout;
    LinearLayoutManager layoutManager;
    /**
     * Set by autoPlayVideo to the video it last found fully on screen. The mute case in handler
     * acts only on this view, and it stays null until a scroll first comes to rest on such a
     * video.
     */
    IjkVideoView videoView;
    View emptyView;
    public NewDynamicAdapter2 adapter;
    /**
     * Both flags start false and are set from the join-info reply requested at the end of
     * onCreateView. Until that reply arrives, the create sheet keeps the read-aloud and
     * language-show entries hidden.
     */
    public boolean showReadAloud = false;
    public boolean showLanguageShow = false;

    /**
     * 双击刷新
     *
     * @param msg
     * @param value
     */
    @Override
    public void handleBroadcast(String msg, Serializable value) {
        super.handleBroadcast(msg, value);
        // A "Doubleclick" broadcast reloads from the first page through loadDynamics, which
        // fetches the header list before the feed. The spinner is stopped at once, not when the
        // reply lands. Every other message only reaches the base class.
        if (msg.equals("Doubleclick")) {
            pageNo = 1;
            loadDynamics();
            refreshLayout.setRefreshing(false);
        }
    }

    /**
     * item数据
     */
    public List<HashMap<String, Object>> dataList = new ArrayList<>();

    /**
     * 初始化当前页和数量
     */
    public int pageNo = 1;
    /**
     * Sent as a string with each page request. The reply's pageNo replaces the pageNo field, but
     * no code in this class changes pageSize.
     */
    public int pageSize = 10;

    /**
     * Builds the list and wires its listeners before the first load starts, because the load
     * replies write into adapter and recyclerView. The create button and the join-info request are
     * set up last, and the inflated root is returned for the host to attach.
     */
    @Override
    public View onCreateView(final LayoutInflater inflater,
                             ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.new_dyminc_formemt_layout,
                container, false);
        refreshLayout = (SwipeRefreshLayout) rootView.findViewById(R.id.swiprefresh_layout);
        recyclerView = (LoadMoreRecyclerView) rootView.findViewById(R.id.recy31231cler_v);
        layoutManager = new LinearLayoutManager(getActivity());
        recyclerView.setLayoutManager(layoutManager);
        newDynamicButton = (TextView) rootView.findViewById(R.id.new_dynamic_Sasdasdasd);
        /**
         * 设置适配器
         */
        adapter = new NewDynamicAdapter2(getActivity(), dataList, handler);
        // The adapter was built over dataList itself and given handler. Later adds and removes on
        // dataList therefore appear after notifyDataSetChanged, and taps inside rows come back as
        // messages to handler.
        recyclerView.setAdapter(adapter);
        emptyView = rootView.findViewById(R.id.vierwsfsdf);
        adapter.anchorView = emptyView;
        recyclerView.setLoadMoreEnabled(true);
        recyclerView.setLoadMoreListener(new LoadMoreRecyclerView.OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                // Load-more asks only for the next feed page; the header list is not fetched
                // again. The increment is provisional, because the reply's pageNo replaces it. If
                // the server answers with a different page number, the counter follows the server.
                pageNo = pageNo + 1;
                isMiuiDevice();
            }
        });

        // The spinner cycles through these four colours while refreshing.
        refreshLayout.setColorSchemeResources(R.color.yellow_off, R.color.yellow_on, R.color.yellow_off, R.color.yellow_on);
        refreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Pull-to-refresh resets to page 1 before loadDynamics, because only a page-1
                // reply clears dataList. Without the reset, a refresh would append the next page
                // instead of replacing the list.
                pageNo = 1;
                loadDynamics();
                refreshLayout.setRefreshing(false);
            }
        });

        // lastVisible, visibleCount and firstVisible live in this listener instance, so their
        // values carry over from one scroll event to the next and into autoPlayVideo.
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            int lastVisible;
            int visibleCount;
            int firstVisible;

            /**
             * 滚动改变
             */
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                // The layout manager is read from the fragment's list. This listener is added only
                // to that list, so it is the same view as the callback parameter.
                final LinearLayoutManager linearLayoutManager = (LinearLayoutManager) DynamicListFragment.this.recyclerView.getLayoutManager();
                View firstView = linearLayoutManager.findViewByPosition(linearLayoutManager.findFirstVisibleItemPosition());

                // The button reacts only while the first visible row is partly scrolled, meaning
                // its top is not 0. Scrolling up (dy negative) grows the button from its centre in
                // 100 ms, and any other dy shrinks it away. The visibility checks stop repeated
                // scroll events from restarting the same animation.
                if (firstView != null && firstView.getTop() != 0) {
                    if (dy < 0) {
                        if (newDynamicButton.getVisibility() == View.GONE) {
                            /**
                             * 放大动画
                             */
                            ScaleAnimation scaleAnimation = new ScaleAnimation(0.0f, 1.0f, 0.0f, 1.0f,
                                    Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
                            scaleAnimation.setDuration(100);
                            newDynamicButton.startAnimation(scaleAnimation);
                            newDynamicButton.setVisibility(View.VISIBLE);
                        }
                    } else {
                        if (newDynamicButton.getVisibility() == View.VISIBLE && newDynamicButton.getVisibility() == View.VISIBLE) {
                            /**
                             * 缩小动画
                             */
                            ScaleAnimation scaleAnimation = new ScaleAnimation(1.0f, 0.0f, 1.0f, 0.0f,
                                    Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
                            scaleAnimation.setDuration(100);
                            newDynamicButton.startAnimation(scaleAnimation);
                            newDynamicButton.setVisibility(View.GONE);
                        }
                    }
                }
                if (firstView != null && firstView.getTop() != 0) {
                    firstVisible = DynamicListFragment.this.layoutManager.findFirstVisibleItemPosition();
                }
                // lastVisible is refreshed on every scroll event, but firstVisible only under the
                // same partly-scrolled condition as the button.
                lastVisible = DynamicListFragment.this.layoutManager.findLastVisibleItemPosition();
                // This is the number of children scanned by autoPlayVideo, e.g. last 7 and first 4
                // give 4. firstVisible keeps its previous value when the checked child's top is 0.
                visibleCount = lastVisible - firstVisible + 1;
                super.onScrolled(recyclerView, dx, dy);
            }

            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                // Auto-play runs only when scrolling comes to rest, not on each scrolled event, so
                // videos passed during a fling are never started.
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    /**
                     * 滑动停止
                     */
                    autoPlayVideo(recyclerView);
                }
            }

            private void autoPlayVideo(RecyclerView recyclerView) {
                // i counts the RecyclerView's attached children, not adapter positions, and
                // visibleCount from the last scroll event sets how many are checked. A child with
                // no ijkview video view is skipped.
                for (int i = 0; i < visibleCount; i++) {
                    if (recyclerView != null && recyclerView.getChildAt(i) != null) {
                        IjkVideoView videoView = (IjkVideoView) recyclerView.getChildAt(i).findViewById(R.id.ijkview);
                        if (videoView != null) {
                            /**
                             * 计算视图可见高度
                             */
                            Rect rect = new Rect();
                            // getLocalVisibleRect fills rect with the on-screen part of the video
                            // in the view's own coordinates. For a 400 px tall video fully shown,
                            // top is 0 and bottom is 400, so it is chosen. With its top 200 px
                            // scrolled off, top is 200, which is over 150, so it is paused. With
                            // its bottom clipped, top stays 0 and bottom is under 400, so neither
                            // branch runs and it is left alone.
                            boolean localVisibleRect = videoView.getLocalVisibleRect(rect);
                            int height = videoView.getHeight();
                            LogUtil.logError("_______autoPlayVideo________", rect.top + "_______" + rect.bottom + "__________________" + height + "_________" + localVisibleRect + "_____" + lastVisible + "__" + videoView.getTag(R.string.Aboutlearning).toString());
                            /**
                             * 开启播放
                             */
                            if (rect.top == 0 && rect.bottom == height) {
                                DynamicListFragment.this.videoView = videoView;
                                if (!videoView.getTag(R.string.Aboutlearning).toString().equals("GONE")) {
                                    videoView.togglePlay();
                                }
                                break;
                            } else if (rect.top > 150) {
                                videoView.pause();
                            }
                        }
                    }
                }
            }
        });

        recyclerView.addOnChildAttachStateChangeListener(new RecyclerView.OnChildAttachStateChangeListener() {
            @Override
            public void onChildViewAttachedToWindow(View view) {
            }

            @Override
            public void onChildViewDetachedFromWindow(View view) {
                IjkVideoView videoView = (IjkVideoView) view.findViewById(R.id.ijkview);
                // A video in full screen is left alone; in any other state it is paused.
                if (videoView != null && !videoView.isFullScreen()) {
                    videoView.pause();
                }
            }
        });
        // isMiuiDevice requests page 1 at once, and loadDynamics requests it again once the header
        // list returns. Each page-1 reply clears dataList before appending, so the second reply
        // replaces the first one's rows instead of doubling them.
        pageNo = 1;
        isMiuiDevice();
        loadDynamics();

        /**
         * 新建动态
         */
        newDynamicButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                /**
                 * 弹窗展示
                 */
                final AlertDialog alertDialog = new AlertDialog.Builder(getActivity(), R.style.newdialgsss).create();
                alertDialog.show();
                final Window window = alertDialog.getWindow();
                window.setContentView(R.layout.home_new_dynamic_dialog_layout);
                window.setGravity(Gravity.BOTTOM);
                window.setWindowAnimations(R.style.dialog_style);
                window.getDecorView().setPadding(0, 0, 0, 0);
                android.view.WindowManager.LayoutParams lp = window.getAttributes();
                lp.width = android.view.WindowManager.LayoutParams.MATCH_PARENT;
                lp.height = android.view.WindowManager.LayoutParams.WRAP_CONTENT;
                window.setAttributes(lp);
                /**
                 * 点击监听
                 */
                window.findViewById(R.id.mycontext_manan_view).setVisibility(View.VISIBLE);
                window.findViewById(R.id.essayontextcivity_view_0).setVisibility(View.VISIBLE);
                // teachingState "1" adds an entry that runs the phone-binding check and then asks
                // whether a teaching application was already sent. "2" adds a public-invitation
                // entry, started with tag "2", and a teaching-video entry. Any other value adds
                // neither.
                if (NewHomePresenter.teachingState.equals("1")) {
                    window.findViewById(R.id.mycontext_languae_show2).setVisibility(View.VISIBLE);
                    window.findViewById(R.id.essayont_languae_show2).setVisibility(View.VISIBLE);
                    window.findViewById(R.id.mycontext_languae_show2).setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            // The sheet closes first and the binding check runs asynchronously.
                            // Only message 100 continues the flow, so a 111 from the binding
                            // dialog's hide view, or leaving through its bind screen, ends it
                            // here.
                            alertDialog.dismiss();
                            showBindPhoneDialog(new Handler() {
                                @Override
                                public void handleMessage(Message msg) {
                                    super.handleMessage(msg);
                                    if (msg.what == 100) {
                                        new RxTask<Result>() {
                                            @Override
                                            public void work(Subscriber<? super Result> e) throws Throwable {
                                                e.onNext(SingletonCache.getInstance(MemberInteractor.class).hasSentTeachingApply());
                                            }

                                            @Override
                                            public void onResult(Result results) {
                                                /**
                                                 * 是否填写过了教学信息
                                                 */
                                                if (results.success){
                                                    // Reply data "0" opens the teacher application form.
                                                    // Any other value shows a notice that an application
                                                    // was already sent. A failed request also opens the
                                                    // form.
                                                    if (results.data.toString().equals("0")){
                                                        /**
                                                         * 没有填写教学信息
                                                         */
                                                        startActivity(new Intent(getActivity(), AuditTeacherActivity.class));
                                                    }else {
                                                        /**
                                                         * 填写过了 无法再填写了
                                                         */
                                                        final String alertMessage = getActivity().getString(R.string.Youalreadysubmittedapplicationpossible);
                                                        final AlertDialog alertDialogS = new AlertDialog.Builder(getActivity(), R.style.newdialgsss).create();
                                                        // Tapping outside does not close the notice, and its
                                                        // cancel view is hidden, so the relabelled confirm
                                                        // view is its only button and just dismisses it.
                                                        alertDialogS.setCanceledOnTouchOutside(false);
                                                        alertDialogS.show();
                                                        final Window window = alertDialogS.getWindow();
                                                        window.setContentView(R.layout.alertdialog_activity);
                                                        TextView alertDialog_text = (TextView) window.findViewById(R.id.alerdialg_text);
                                                        alertDialog_text.setText(alertMessage);
                                                        /**
                                                         * 隐藏取消按钮
                                                         */
                                                        ((TextView) window.findViewById(R.id.quxiaos)).setVisibility(View.GONE);
                                                        /**
                                                         * 确定
                                                         */
                                                        TextView ensure = (TextView) window.findViewById(R.id.queren);
                                                        ensure.setText(R.string.Knowthe);
                                                        window.findViewById(R.id.queren).setOnClickListener(new View.OnClickListener() {
                                                            @Override
                                                            public void onClick(View view) {
                                                                alertDialogS.dismiss();
                                                            }
                                                        });
                                                    }
                                                    LogUtil.logError("______getMsggetMsg________", results.data.toString());
                                                }else {
                                                    getActivity().startActivity(new Intent(getActivity(), AuditTeacherActivity.class));
                                                }
                                            }
                                        }.execute();
                                    }
                                }
                            });
                        }
                    });
                } else if (NewHomePresenter.teachingState.equals("2")) {
                    /**
                     * 公开邀请
                     */
                    window.findViewById(R.id.mycontext_languae_show1).setVisibility(View.VISIBLE);
                    window.findViewById(R.id.essayont_languae_show1).setVisibility(View.VISIBLE);
                    window.findViewById(R.id.mycontext_languae_show1).setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            /**
                             * 发布公开邀请
                             */
                            startActivity (new Intent(getActivity(), SendInvitaionActivity.class).putExtra("tag","2"));
                            alertDialog.dismiss();
                        }
                    });
                    /**
                     * 发视频
                     */
                    window.findViewById(R.id.mycontext_languae_show11).setVisibility(View.VISIBLE);
                    window.findViewById(R.id.essayont_languae_show12).setVisibility(View.VISIBLE);
                    window.findViewById(R.id.mycontext_languae_show11).setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            startActivity(new Intent(getActivity(), SendTeachingVideoActivity.class));
                            alertDialog.dismiss();
                        }
                    });
                }
                // Every entry below follows the same pattern: it starts its own screen and then
                // dismisses the sheet, whatever teachingState was.
                window.findViewById(R.id.mycontext_manan_view).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        /**
                         * 公开邀请
                         */
                        startActivity(new Intent(getActivity(), SendInvitaionActivity.class));
                        alertDialog.dismiss();
                    }
                });
                window.findViewById(R.id.mycontext_set).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        /**
                         * 动态
                         */
                        startActivity(new Intent(getActivity(), SendDynamicActivity.class));
                        alertDialog.dismiss();
                    }
                });
                window.findViewById(R.id.mycontext_feedback).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        startActivity(new Intent(getActivity(), SendQuestionActivity.class));
                        alertDialog.dismiss();
                    }
                });
                window.findViewById(R.id.more_essay).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        startActivity(new Intent(getActivity(), SendTandlation_Activity.class));
                        alertDialog.dismiss();
                    }
                });
                window.findViewById(R.id.more_essay_three).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        startActivity(new Intent(getActivity(), Send_Essay_Activity.class));
                        alertDialog.dismiss();
                    }
                });
                window.findViewById(R.id.more_essay_four).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        startActivity(new Intent(getActivity(), SendReadActivity.class));
                        alertDialog.dismiss();
                    }
                });
                /**
                 * 判断是否显示朗读和语言秀
                 */
                if (showReadAloud){
                    window.findViewById(R.id.mycontext_reading_show).setVisibility(View.VISIBLE);
                    window.findViewById(R.id.essayont_reading_show).setVisibility(View.VISIBLE);
                }
                if (showLanguageShow){
                    window.findViewById(R.id.mycontext_languae_show).setVisibility(View.VISIBLE);
                    window.findViewById(R.id.essayont_languae_show).setVisibility(View.VISIBLE);
                }
                window.findViewById(R.id.mycontext_reading_show).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        startActivity(new Intent(getActivity(), MatchFramentActivity.class));
                        alertDialog.dismiss();
                    }
                });
                window.findViewById(R.id.mycontext_languae_show).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        startActivity(new Intent(getActivity(), LSlistActivity.class));
                        alertDialog.dismiss();
                    }
                });
            }
        });

        // The join info is read once per view creation. A failed request passes null on, and the
        // JSON is parsed only when CommonUtils.isUsableString accepts the value.
        new RxTask<String>() {
            @Override
            public void work(Subscriber<? super String> e) throws Throwable {
                Result result = SingletonCache.getInstance(MemberInteractor.class).getLangShowJoinInfo();
                e.onNext(result.success ? result.data.toString() : null);
            }

            @Override
            public void onResult(String result) {
                if (CommonUtils.isUsableString(result)) {
                    try {
                        JSONObject jsonObject = new JSONObject(result);
                        // getBoolean throws when a key is missing or cannot be read as a boolean,
                        // and the catch below handles it. The fields are assigned in turn, so a
                        // reply with showReadAloud but without showLanguageShow still sets the
                        // first and leaves the second unchanged.
                        showReadAloud = jsonObject.getBoolean("showReadAloud");
                        showLanguageShow = jsonObject.getBoolean("showLanguageShow");
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
                LogUtil.logError("_______LangShowjoinInfo_______", result);
            }
        }.execute();

        return rootView;
    }

    /**
     * 绑定手机号对话框
     */
    public synchronized void showBindPhoneDialog(final Handler handler) {
        // Asks the server whether a phone number is bound and reports to the given handler: 100
        // means go on, and 111 means the dialog was closed with its hide view. 100 is sent when
        // the request fails, the reply cannot be parsed, the number is already bound, or binding
        // is not forced. Only a forced bind with forceBind "1" shows a dialog.
        new RxTask<Result>() {
            @Override
            public void work(Subscriber<? super Result> e) throws Throwable {

                e.onNext(SingletonCache.getInstance(MemberInteractor.class).getBindedMobileInfo());

            }

            @Override
            public void onResult(Result rs) {
                if (rs.success) {
                    try {
                        final JSONObject json = new JSONObject(rs.data.toString());
                        boolean isBinded = json.getBoolean("is_binded");
                        if (!isBinded) {
                            // getString throws when forceBind is missing, and the outer catch then
                            // sends 100, the same result as an unforced bind.
                            String force = json.getString("forceBind");
                            /**
                             * 弹出强制绑定
                             */
                            if (force.equals("1")) {
                                final AlertDialog alertDialog = new AlertDialog.Builder(getActivity(), R.style.newdialgsss).create();
                                alertDialog.setCanceledOnTouchOutside(false);
                                alertDialog.show();
                                Log.e("______ShowBingPhoneDialog______", json.toString());
                                final Window window = alertDialog.getWindow();
                                window.setContentView(R.layout.show_binphone_dialog);
                                // The tip texts and the skip button come from the reply's uiMsg
                                // object. If uiMsg or one of its keys is missing, the catch skips
                                // the rest of this block, so no skip button appears. The dialog
                                // stays open with the hide view and the confirm view still wired
                                // below.
                                try {
                                    JSONObject jsonObject1 = json.getJSONObject("uiMsg");
                                    ((TextView) window.findViewById(R.id.tips1)).setText(jsonObject1.getString("tips1"));
                                    ((TextView) window.findViewById(R.id.tips2)).setText(jsonObject1.getString("tips2"));
                                    ((TextView) window.findViewById(R.id.tips3)).setText(jsonObject1.getString("tips3"));
                                    ((TextView) window.findViewById(R.id.tips4)).setText(jsonObject1.getString("tips4"));
                                    if (json.has("allowSkip")) {
                                        // allowSkip "1" shows the cancel view labelled with
                                        // uiMsg's btnDoItLater. Tapping it sends 100 and closes
                                        // the dialog, so skipping continues the same way as being
                                        // bound. A missing allowSkip leaves the view as the layout
                                        // defines it.
                                        if (json.getString("allowSkip").equals("1")) {
                                            window.findViewById(R.id.quxiaos).setVisibility(View.VISIBLE);
                                            ((TextView) window.findViewById(R.id.quxiaos)).setText(jsonObject1.getString("btnDoItLater"));
                                            window.findViewById(R.id.quxiaos).setOnClickListener(new View.OnClickListener() {
                                                @Override
                                                public void onClick(View v) {
                                                    handler.sendEmptyMessage(100);
                                                    alertDialog.dismiss();
                                                }
                                            });
                                        }
                                    }
                                } catch (JSONException e) {
                                    e.printStackTrace();
                                }
                                window.findViewById(R.id.aleradiaolo_hied_view).setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View pView) {
                                        // 111 goes to the caller's handler, and the teacher
                                        // entry's handler ignores it, so closing here ends that
                                        // flow.
                                        handler.sendEmptyMessage(111);
                                        alertDialog.dismiss();
                                    }
                                });

                                // Confirm closes the dialog and opens Bind2Activity with type
                                // "phone" but sends no message, so whatever waits on the handler
                                // does not continue. The Intent is built from
                                // Application.instance, not from the fragment's activity.
                                TextView ensure = (TextView) window.findViewById(R.id.queren);
                                ensure.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        /**
                                         * 关闭弹框
                                         */
                                        alertDialog.dismiss();
                                        /**
                                         * 跳转绑定关联页面 绑定手机号
                                         */
                                        startActivity(new Intent(Application.instance, Bind2Activity.class).putExtra("type", "phone"));
                                    }
                                });

                            } else {
                                handler.sendEmptyMessage(100);
                            }

                        } else {
                            handler.sendEmptyMessage(100);
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                        handler.sendEmptyMessage(100);
                    }
                } else {
                    handler.sendEmptyMessage(100);
                }

            }
        }.execute();
    }

    /**
     * 分页加载动态列表
     */
    public void isMiuiDevice() {
        // Requests page pageNo of pageSize items, both sent as strings. On success, page 1 clears
        // dataList, and then every item of "datas" becomes a HashMap appended to it. Load-more is
        // re-enabled after a parsed page and after a JSON error. On failure the reply data is
        // shown as a toast.
        new RxTask<Result>() {
            @Override
            public void work(Subscriber<? super Result> e) throws Throwable {
                e.onNext(SingletonCache.getInstance(MemberInteractor.class).getMergedDynamicPage(pageNo + "", pageSize + ""));
            }

            @Override
            public void onResult(Result result1) {
                if (result1.success) {
                    try {
                        JSONObject jsonObject = new JSONObject(result1.data.toString());
                        // The reply's page number replaces the requested one, so the clear below
                        // depends on what the server returned. A request for page 3 answered as
                        // page 1 still empties the list.
                        pageNo = jsonObject.getInt("pageNo");
                        if (pageNo == 1) {
                            dataList.clear();
                            try {
                                jsonObject.getJSONArray("memberList");
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                            try {
                                jsonObject.getJSONArray("groupList");
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        }
                        adapter.notifyDataSetChanged();
                        JSONArray jsonArray = jsonObject.getJSONArray("datas");
                        for (int i = 0; i < jsonArray.length(); i++) {
                            // Keys read with getString and no has() check are required. getString
                            // throws on a missing key, the catch below ends the loop, and rows
                            // already appended from this page stay in dataList. Count fields fall
                            // back to "0" when CommonUtils.isUsableString rejects them.
                            // shareCount, videoUri and videoImage fall back to an empty string.
                            // likeShip, endTime, recordCount, period and videoCover are stored
                            // only when present.
                            JSONObject jsonObject1 = jsonArray.getJSONObject(i);
                            LogUtil.logError("______jsobjsobjsob__________", jsonObject1.toString());
                            HashMap<String, Object> objectHashMap = new HashMap<>();
                            objectHashMap.put("createTime", jsonObject1.getString("createTime"));
                            objectHashMap.put("lastComment", jsonObject1.getString("lastComment"));
                            objectHashMap.put("dynamictype", jsonObject1.getString("dynamictype"));
                            if (CommonUtils.isUsableString(jsonObject1.getString("second"))) {
                                objectHashMap.put("second", jsonObject1.getString("second"));
                            } else {
                                objectHashMap.put("second", "0");
                            }
                            if (CommonUtils.isUsableString(jsonObject1.getString("likeCount"))) {
                                objectHashMap.put("likeCount", jsonObject1.getString("likeCount"));
                            } else {
                                objectHashMap.put("likeCount", "0");
                            }
                            objectHashMap.put("subject", jsonObject1.getString("subject"));
                            if (CommonUtils.isUsableString(jsonObject1.getString("answers"))) {
                                objectHashMap.put("answers", jsonObject1.getString("answers"));
                            } else {
                                objectHashMap.put("answers", "0");
                            }
                            objectHashMap.put("langIds", jsonObject1.getString("langIds") + "");
                            objectHashMap.put("sLangId", jsonObject1.getString("sLangId") + "");
                            objectHashMap.put("id", jsonObject1.getString("id") + "");
                            if (CommonUtils.isUsableString(jsonObject1.getString("followers"))) {
                                objectHashMap.put("followers", jsonObject1.getString("followers"));
                            } else {
                                objectHashMap.put("followers", "0");
                            }
                            objectHashMap.put("browseCount", jsonObject1.getString("browseCount") + "");
                            if (CommonUtils.isUsableString(jsonObject1.getString("revisers"))) {
                                objectHashMap.put("revisers", jsonObject1.getString("revisers"));
                            } else {
                                objectHashMap.put("revisers", "0");
                            }
                            if (jsonObject1.has("shareCount")) {
                                objectHashMap.put("shareCount", jsonObject1.getString("shareCount"));
                            } else {
                                objectHashMap.put("shareCount", "");
                            }
                            objectHashMap.put("text", jsonObject1.getString("text"));
                            objectHashMap.put("audio", jsonObject1.getString("audio"));
                            // isFavorite, liked and memberIsTeacher are stored as Boolean values.
                            // Every other key holds a String, except images.
                            objectHashMap.put("isFavorite", jsonObject1.getBoolean("isFavorite"));
                            if (jsonObject1.has("likeShip")) {
                                objectHashMap.put("likeShip", jsonObject1.getString("likeShip"));
                            }
                            objectHashMap.put("nickname", jsonObject1.getString("nickname"));

                            if (jsonObject1.has("videoUri")) {
                                objectHashMap.put("videoUri", jsonObject1.getString("videoUri"));
                            } else {
                                objectHashMap.put("videoUri", "");
                            }
                            if (jsonObject1.has("videoImage")) {
                                objectHashMap.put("videoImage", jsonObject1.getString("videoImage"));
                            } else {
                                objectHashMap.put("videoImage", "");
                            }
                            if (jsonObject1.has("endTime")) {
                                objectHashMap.put("endTime", jsonObject1.getString("endTime"));
                            }

                            objectHashMap.put("liked", jsonObject1.getBoolean("liked"));
                            if (jsonObject1.has("recordCount")) {
                                objectHashMap.put("recordCount", jsonObject1.getString("recordCount"));
                            }
                            LogUtil.logError("____________practiceAmount__________", jsonObject1.optString("practiceAmount"));
                            if (jsonObject1.has("practiceAmount")) {
                                // practiceAmount falls back to "0" only when the key is absent. A
                                // present but empty value is stored as it is, unlike the count
                                // fields checked with isUsableString.
                                objectHashMap.put("practiceAmount", jsonObject1.getString("practiceAmount").toString());
                            } else {
                                objectHashMap.put("practiceAmount", "0");
                            }
                            if (jsonObject1.has("videoUri")) {
                                objectHashMap.put("videoUri", jsonObject1.getString("videoUri"));
                            }
                            if (jsonObject1.has("videoCover")) {
                                objectHashMap.put("videoCover", jsonObject1.getString("videoCover"));
                            }
                            /**
                             * 是否是老师
                             */
                            objectHashMap.put("memberIsTeacher", jsonObject1.getBoolean("memberIsTeacher"));
                            objectHashMap.put("browsed", jsonObject1.getString("browsed") + "");
                            objectHashMap.put("tLangName", jsonObject1.getString("tLangName") + "");
                            if (CommonUtils.isUsableString(jsonObject1.getString("commentCount"))) {
                                objectHashMap.put("commentCount", jsonObject1.getString("commentCount"));
                            } else {
                                objectHashMap.put("commentCount", "0");
                            }
                            objectHashMap.put("avatar", jsonObject1.getString("avatar"));
                            objectHashMap.put("content", jsonObject1.getString("content"));
                            objectHashMap.put("record", jsonObject1.getString("record") + "");
                            if (CommonUtils.isUsableString(jsonObject1.getString("trans"))) {
                                objectHashMap.put("trans", jsonObject1.getString("trans"));
                            } else {
                                objectHashMap.put("trans", "0");
                            }
                            if (CommonUtils.isUsableString(jsonObject1.getString("audioSecond"))) {
                                objectHashMap.put("audioSecond", jsonObject1.getString("audioSecond"));
                            } else {
                                objectHashMap.put("audioSecond", "0");
                            }
                            if (jsonObject1.has("period")) {
                                objectHashMap.put("period", jsonObject1.getString("period"));
                            }
                            objectHashMap.put("langNames", jsonObject1.getString("langNames"));
                            objectHashMap.put("langName", jsonObject1.getString("langName"));
                            objectHashMap.put("sLangName", jsonObject1.getString("sLangName"));
                            objectHashMap.put("langId", jsonObject1.getString("langId"));
                            objectHashMap.put("tLangId", jsonObject1.getString("tLangId"));
                            objectHashMap.put("memberId", jsonObject1.getString("memberId"));
                            if (CommonUtils.isUsableString(jsonObject1.getString("comments"))) {
                                objectHashMap.put("comments", jsonObject1.getString("comments"));
                            } else {
                                objectHashMap.put("comments", "0");
                            }
                            // images is kept as a JSONArray only when its text is longer than 5
                            // characters. An empty array "[]" has 2, so it is stored as the String
                            // "[]". Readers of a row may therefore find either a JSONArray or a
                            // String under this key.
                            if (jsonObject1.getString("images").toString().length() > 5) {
                                objectHashMap.put("images", jsonObject1.getJSONArray("images"));
                            } else {
                                objectHashMap.put("images", "[]");
                            }
                            dataList.add(objectHashMap);
                        }
                        // After a page-1 load the adapter is set again, and a new thread posts
                        // 575757 to handler. VideoPlayerManager is then released on the handler's
                        // looper thread, not on the new thread.
                        if (pageNo == 1) {
                            recyclerView.setAdapter(adapter);
                            new Thread() {
                                @Override
                                public void run() {
                                    super.run();
                                    handler.sendEmptyMessage(575757);
                                }
                            }.start();
                        }
                        // The adapter receives the total row count, not the page size. Ten items
                        // on page 1 give 10, and ten more on page 2 give 20.
                        adapter.setItemCount(dataList.size());
                        recyclerView.setLoadMoreEnabled(true);
                    } catch (JSONException e) {
                        recyclerView.setLoadMoreEnabled(true);
                    }
                } else {
                    // The reply data is shown as a toast. The message codes "0000001" to "0000004"
                    // also clear AppContext's contacts and open LoginActivity with NEW_TASK and
                    // CLEAR_TASK, which empties the task's back stack.
                    ToastUtils.showLongToast(result1.data.toString() + "");
                    /**
                     * token过期
                     */
                    if (result1.message.toString().equals("0000001") || result1.message.toString().equals("0000002")
                            || result1.message.toString().equals("0000003") || result1.message.toString().equals("0000004")) {
                        AppContext.instance.clearContact();
                        startActivity(new Intent(getActivity(), LoginActivity.class).setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK));
                    }
                }
            }
        }.execute();
    }

    @Override
    public void onPause() {
        super.onPause();
        // Releasing the shared player on pause stops playback when the fragment leaves the screen.
        // Nothing in this class restarts it on resume until a scroll comes to rest again.
        VideoPlayerManager.getInstance().release();
    }

    /**
     * 加载列表顶部数据，完成后加载动态列表
     */
    public void loadDynamics() {
        // Does not touch pageNo, so callers set it first, as the refresh paths do with 1. The
        // header list is stored as a JSONArray in adapter.topList, and a parse error keeps the
        // previous topList. isMiuiDevice runs whether or not the header request succeeded, so a
        // header failure does not block the feed.
        new RxTask<Result>() {
            @Override
            public void work(Subscriber<? super Result> e) throws Throwable {
                e.onNext(SingletonCache.getInstance(MemberInteractor.class).getDynamicTopList());
            }

            @Override
            public void onResult(Result result) {
                if (result.success) {
                    try {
                        JSONArray jsonArray = new JSONArray(result.data.toString());
                        adapter.topList = jsonArray;
                        adapter.notifyDataSetChanged();
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
                isMiuiDevice();
            }
        }.execute();
    }

    /**
     * Created with the no-argument constructor, so the Handler is bound to the Looper of the
     * thread that builds the fragment, and every case runs there. The adapter received this
     * handler, and this class itself sends 575757. What msg.obj, arg1 and arg2 hold differs by
     * case.
     */
    public Handler handler = new Handler() {

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                /**
                 * 静音切换
                 */
                case 4545:
                    // FeatureFlags.enabled flips on every such message, even with no video
                    // playing. Only a playing videoView is toggled, given the new value through
                    // setMute, and followed by a redraw of the list. For example, enabled true
                    // becomes false and setMute(false) is called.
                    if (FeatureFlags.enabled) {
                        FeatureFlags.enabled = false;
                        if (videoView != null && videoView.isPlaying()) {
                            videoView.togglePlay();
                            videoView.setMute(FeatureFlags.enabled);
                            adapter.notifyDataSetChanged();
                        }
                    } else {
                        FeatureFlags.enabled = true;
                        if (videoView != null && videoView.isPlaying()) {
                            videoView.togglePlay();
                            videoView.setMute(FeatureFlags.enabled);
                            adapter.notifyDataSetChanged();
                        }
                    }
                    break;
                /**
                 * 释放播放器
                 */
                case 575757:
                    VideoPlayerManager.getInstance().release();
                    break;

                // The viewPager cases 555555, 33322333, 3333333, 1111111 and 2222222 each select a
                // fixed page of the static DynamicMainActivity.viewPager. 1111111 and 2222222 both
                // select index 4. The pager must already exist when the message arrives.
                case 555555:
                    DynamicMainActivity.viewPager.setCurrentItem(3);
                    break;
                /**
                 * 点击图片
                 */
                case 454546546:
                    // msg.obj carries the image URLs, arg2 the row in dataList and arg1 the tapped
                    // image's position. The row's id, dynamictype and memberId go into
                    // PhotoActivity.imagePath, imageUrl and imageName.
                    // NewdynamicActivity.photoList is cleared and refilled with one map per URL,
                    // each with an empty likeCount. The position travels as a String extra.
                    Intent intent = new Intent(getActivity(), PhotoActivity.class);
                    ArrayList<String> arrayList = (ArrayList<String>) msg.obj;
                    HashMap<String, Object> objectHashMap1 = dataList.get(msg.arg2);
                    PhotoActivity.imagePath = objectHashMap1.get("id").toString();
                    PhotoActivity.imageUrl = objectHashMap1.get("dynamictype").toString();
                    PhotoActivity.imageName = objectHashMap1.get("memberId").toString();
                    NewdynamicActivity.photoList.clear();
                    for (int i = 0; i < arrayList.size(); i++) {
                        HashMap<String, Object> objectHashMap = new HashMap<>();
                        objectHashMap.put("uri", arrayList.get(i));
                        objectHashMap.put("likeCount", "");
                        NewdynamicActivity.photoList.add(objectHashMap);
                    }
                    intent.putExtra("tag", "NewdynamicActivity");
                    intent.putExtra("index", "" + msg.arg1);
                    startActivity(intent);
                    break;
                case 98989899:
                    startFloatWindow(msg.obj.toString());
                    break;
                case 33322333:
                    DynamicMainActivity.viewPager.setCurrentItem(1);
                    break;
                case 56541:
                    // The text of msg.obj is sent to markContestVisited as the id. The reply is
                    // ignored, and nothing in the list changes.
                    final String id = msg.obj.toString();
                    new RxTask<Result>() {
                        @Override
                        public void work(Subscriber<? super Result> e) throws Throwable {
                            e.onNext(SingletonCache.getInstance(MemberInteractor.class).markContestVisited(id));
                        }
                        @Override
                        public void onResult(Result result) {
                        }
                    }.execute();
                    break;

                /**
                 * 取消收藏
                 */
                case 973534:
                    // msg.obj must be JSON text holding id and index. Bad text or a missing key is
                    // caught, and then no request is made.
                    if (msg.obj != null) {
                        try {
                            JSONObject jsonObject2 = new JSONObject(msg.obj.toString());
                            final String cid = jsonObject2.getString("id").toString();
                            final String index = jsonObject2.getString("index");
                            new RxTask<Result>() {
                                @Override
                                public void work(Subscriber<? super Result> e) throws Throwable {
                                    e.onNext(SingletonCache.getInstance(MemberInteractor.class).removeFavorite(cid));
                                }

                                @Override
                                public void onResult(Result result) {
                                    if (result.success) {
                                        ToastUtils.showLongToastFromResource(R.string.Unsaved);
                                        // The row is found by the post's id, as the list may have
                                        // changed since the message was sent.
                                        RowMenuMessages.markFavorite(dataList, cid, false);
                                    }
                                }
                            }.execute();
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                    break;
                /**
                 * 收藏
                 */
                case 97545665:
                    // Works like the unsave case but also needs a type, which is passed to
                    // addFavorite with the id. On success the matching row's favourite state is
                    // set to true through RowMenuMessages.markFavorite.
                    if (msg.obj != null) {
                        try {
                            JSONObject jsonObject1 = new JSONObject(msg.obj.toString());
                            final String id1 = jsonObject1.getString("id").toString();
                            final String type1 = jsonObject1.getString("type").toString();
                            final String index1 = jsonObject1.getString("index");
                            new RxTask<Result>() {
                                @Override
                                public void work(Subscriber<? super Result> e) throws Throwable {
                                    e.onNext(SingletonCache.getInstance(MemberInteractor.class).addFavorite(id1, type1));
                                }

                                @Override
                                public void onResult(Result result) {
                                    if (result.success) {
                                        ToastUtils.showLongToastFromResource(R.string.Saved);
                                        RowMenuMessages.markFavorite(dataList, id1, true);
                                    }
                                }
                            }.execute();
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                    break;
                case 3333333:
                    DynamicMainActivity.viewPager.setCurrentItem(5);
                    break;

                case 321323:
                    // Both tab hosts are static fields: the main tab host moves to tab 3 and
                    // SocialActivity's to tab 0.
                    MainActivity.tabHost.setCurrentTab(3);
                    SocialActivity.tabHost.setCurrentTab(0);
                    break;
                // 44444444 is consumed without any action.
                case 44444444:
                    break;
                case 1111111:
                    DynamicMainActivity.viewPager.setCurrentItem(4);
                    break;
                case 2222222:
                    DynamicMainActivity.viewPager.setCurrentItem(4);
                    break;
                case 3254435:
                    // The text of msg.obj is passed to showTranslationDialog with false as its
                    // first argument.
                    String trans = msg.obj.toString();
                    showTranslationDialog(false, trans);
                    break;
                /**
                 * 删除
                 */
                case 98989898:
                    // msg.obj is a boxed Integer index into dataList. The row, its dynamictype and
                    // its id are read now, before the request, so the delete call uses the row as
                    // it was when tapped. After removal the list scrolls to the same index, or to
                    // the new last row. With 5 rows, deleting index 4 leaves 4, which equals the
                    // index, so it scrolls to 3. Deleting index 1 scrolls to 1, the row that moved
                    // up.
                    final int index1 = (int) msg.obj;
                    HashMap<String, Object> stringObjectHashMap = dataList.get(index1);
                    final String dinamicType = stringObjectHashMap.get("dynamictype").toString();
                    final String ids = stringObjectHashMap.get("id").toString();
                    new RxTask<String>() {
                        @Override
                        public void work(Subscriber<? super String> e) throws Throwable {
                            /**
                             * 删除文章
                             */
                            Result deleted = null;
                            if (dinamicType.equals("ARTICLECORRECTION")) {
                                deleted = SingletonCache.getInstance(MemberInteractor.class).deleteArticle(ids);
                            } else if (dinamicType.equals("DYNAMIC")) {
                                deleted = SingletonCache.getInstance(MemberInteractor.class).deleteDynamic(ids);
                            } else if (dinamicType.equals("TRANSLATION")) {
                                deleted = SingletonCache.getInstance(MemberInteractor.class).deleteTrans(ids);
                            } else if (dinamicType.equals("FOLLOWMEREAD")) {
                                deleted = SingletonCache.getInstance(MemberInteractor.class).deleteFmread(ids);
                            } else if (dinamicType.equals("QA")) {
                                deleted = SingletonCache.getInstance(MemberInteractor.class).deleteQa(ids);
                            }
                            // The row is removed only when the server deleted the post. A
                            // dynamictype outside the five listed issues no delete call and keeps
                            // its row.
                            e.onNext(deleted != null && deleted.success ? ids : null);
                        }

                        @Override
                        public void onResult(String result) {
                            /**
                             * 刷新
                             */
                            if (result == null) {
                                return;
                            }
                            // Removed as the row itself, since earlier deletions may have moved it.
                            dataList.remove(stringObjectHashMap);
                            recyclerView.setAdapter(adapter);
                            adapter.notifyDataSetChanged();
                            if (index1 != dataList.size()) {
                                recyclerView.scrollToPosition(index1);
                            } else {
                                recyclerView.scrollToPosition(index1 - 1);
                            }
                        }
                    }.execute();
                    break;
                case 2323123:
                    // Removes the row locally with no server call. remove(int) takes arg1 as an
                    // index, not as an object, and the list then scrolls to that index, where the
                    // following row now sits.
                    dataList.remove(msg.arg1);
                    recyclerView.setAdapter(adapter);
                    adapter.notifyDataSetChanged();
                    recyclerView.scrollToPosition(msg.arg1);
                    break;

                default:
                    break;
            }
        }
    };
}
