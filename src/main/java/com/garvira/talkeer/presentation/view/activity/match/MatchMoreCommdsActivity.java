/*
 * Shows one read-aloud contest: its like, share, comment and like counts, whether it has closed,
 * and a list of entries under it. onCreate wires the views and calls loadDetail. loadDetail
 * fetches the contest JSON, starts a separate check of whether the member has joined, updates the
 * header, and then calls loadPage for page 1. Each like or unlike, whether on the contest or on an
 * entry, ends by calling loadDetail again, so the header and list always come from the server. The
 * adapter sends its row actions back through handler, and the scroll listener saves a position
 * that loadPage restores after a reload.
 */
package com.garvira.talkeer.presentation.view.activity.match;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.widget.AbsListView;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import com.garvira.framework.api.MemberInteractor;
import com.garvira.framework.api.SingletonCache;
import com.garvira.framework.model.Result;
import com.garvira.framework.ui.widget.MyEditText;
import com.garvira.framework.util.Constants;
import com.garvira.framework.util.DateUtil;
import com.garvira.framework.util.MediaFiles;
import com.garvira.framework.util.RxTask;
import com.garvira.framework.util.StringUtil;
import com.garvira.talkeer.R;
import com.garvira.talkeer.presentation.view.adapter.MatchDetailAdapter;
import com.garvira.talkeer.util.LogUtil;
import com.garvira.talkeer.util.swipebacklayout.lib.SwipeBackLayout;
import com.garvira.talkeer.util.swipebacklayout.lib.activity.SwipeBackActivity;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import rx.Subscriber;

public  class MatchMoreCommdsActivity extends SwipeBackActivity {

    /**
     * Built in onCreate over matchList. loadPage fills matchList directly and then calls
     * notifyDataSetChanged.
     */
    public MatchDetailAdapter adapter;
    /**
     * 用于设置右滑finsh
     */
    private SwipeBackLayout mSwipeBackLayout;

    /**
     * 信息列表
     */
    ListView listView;
    /**
     * 列表外层的下拉刷新控件
     */
    SwipeRefreshLayout refreshLayout;

    MyEditText editText;
    /**
     * 点赞图片
     */
    Button likeButton;
    /**
     * 赞的总数
     */
    TextView likeCountText;
    /**
     *我都要参加
     */
    TextView participateText;
    /**
     * 活动内容的json
     */
    JSONObject detailJson;
    /**
     * 更多页评论的发送
     */
    Button sendButton;
    /**
     * 是否已参加赛事
     */
    public boolean canJoin = true;
    /**
     * 页码
     */
    public int pageNo = 1;
    /**
     * Set false by loadPage when a page comes back with no entries, and reset to true by
     * pull-to-refresh. Nothing in this class reads it.
     */
    boolean hasMore = true;
    /**
     * 每页条数
     */
    public int pageSize = Integer.MAX_VALUE;
    /**
     * 排序方式
     */
    public String sortType = "updateFirst";
    /**
     * 列表停止滚动时第一个可见项的位置
     */
    int firstVisiblePosition = 0;
    /**
     * 偏移量
     */
    int topOffset = 0;

    /**
     * Shared by the adapter and loadPage. It is cleared only when the server answers with page 1.
     */
    public List<JSONObject> matchList = new ArrayList<>();

    /**
     * Read from the "id" intent extra in onCreate and used in every request this screen makes.
     */
    String matchId = "";
    /**
     * Set from the detail JSON's avatar through MediaFiles.resolveImageUrl each time loadDetail
     * parses a response.
     */
    String avatarUrl = "";
    /**
     * 列表横向滚动位置
     */
    int scrollX = 0;


    /**
     * Starts true, so a tap on the like button before the first detail load calls
     * toggleLike(matchId, false).
     */
    public boolean liked = true;

    @Override
    public void onCreate(Bundle savedInstanceState){
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_match_more_commds);
        /**
         * 用于设置右滑finsh
         */
        mSwipeBackLayout = swipeBackHelper.swipeBackLayout;
        // Gives the screen's SwipeBackLayout its edge setting, so it can be dismissed by swiping.
        mSwipeBackLayout.setEdgeTrackingEnabled(11);
        matchId=this.getIntent().getStringExtra("id");
        listView=(ListView)findViewById(R.id.dlinat_list);
        //评论
        adapter = new MatchDetailAdapter(MatchMoreCommdsActivity.this,matchList );
        //把赛事id传给适配器
        adapter.keyword = matchId;
        listView.setAdapter(adapter);
        //适配器通过此handler回传操作
        adapter.handler = this.handler;
        refreshLayout = ((SwipeRefreshLayout)findViewById(R.id.dialog_swfier));
        refreshLayout.setColorSchemeResources(R.color.yellow_off, R.color.yellow_on, R.color.yellow_off, R.color.yellow_on);
        /**
         * 下拉刷新时重新加载第一页
         */
        refreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener()
        {
            @Override
            public void onRefresh()
            {
                // Clearing the saved offset stops loadPage from scrolling back to the old position
                // after the refresh.
                firstVisiblePosition = 0;
                topOffset = 0;
                hasMore = true;
                pageNo = 1;
                loadPage(sortType);
                //刷新完成
               refreshLayout.setRefreshing(false);
            }
        });

        participateText = (TextView)findViewById(R.id.Iwannaparticipate);
        sendButton = (Button)findViewById(R.id.dynamic_sends);

        editText = (MyEditText)findViewById(R.id.dynamic_edit_text);
        likeCountText = (TextView)findViewById(R.id.likeCount);
        likeButton = (Button)findViewById(R.id.dynaic_zan);

        likeButton.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                /**
                 * 已赞则取消，未赞则点赞
                 */
                if (liked){
                    // liked always holds the value from the last loaded detail, so the tap sends
                    // the opposite state. toggleLike then reloads the detail to repaint the
                    // button.
                    toggleLike(matchId, false);
                }else{
                    toggleLike(matchId, true);
                }
            }
        });

        /*
        *赛事分享
        * */
        findViewById(R.id.shaer_viewcsdresr).setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v) {
                // Sharing does nothing until loadDetail has parsed a detail. The title is the
                // contest label followed by the language name in parentheses.
                if (detailJson == null) {
                    return;
                }
                try {
                    startShareActivity(matchId,getString(R.string.AReadAloudContest)+"("+detailJson.getString( "langName" )+")",detailJson.getString("content").toString(), Constants.FeedType.readAloud.name(),
                            MediaFiles.resolveImageUrl(detailJson.getString("avatar")));
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
        //点击参加赛事
        participateText.setOnClickListener(new View.OnClickListener()
        {
                                               @Override
                                               public void onClick(View paramAnonymousView) {
                                                   OnTake(paramAnonymousView);
                                               }
                                             }
        );
        listView.setOnScrollListener(new AbsListView.OnScrollListener()
        {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
                // 0 is AbsListView.SCROLL_STATE_IDLE. The position is saved only when scrolling
                // stops.
                if (scrollState == 0){

                    firstVisiblePosition = listView.getFirstVisiblePosition();
                    View firstView = listView.getChildAt(0);
                    // getTop of the first child is zero or negative when it is partly scrolled
                    // off. For example, item 5 shown 40px above the top is saved as 5 and -40 for
                    // loadPage to restore.
                    topOffset = firstView != null ? firstView.getTop() : 0;
                    scrollX= listView.getScrollX();
                    LogUtil.logError("_____onScrollStateChanged_______",scrollX+"____"+firstVisiblePosition+"________"+topOffset+"___"+listView.getScrollX()+"___"+listView.getScrollY()+"____"+listView.getRotationX()+"____"+listView.getRotationY());
                }
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount)
            {

            }
        });

        loadDetail();
    }
    /**
     * The closed check comes first and matches the button text that loadDetail sets. When canJoin
     * is false, the join screen opens with request code 56, once the detail has loaded. When it
     * is true, the already-joined notice is shown.
     */
    public void  OnTake(final View v){
        //如果是结束就提示赛事已经结束
        if(participateText.getText().toString().equals(getString(R.string.Contestclosed))){
            showAlert(true,"", getString(R.string.Contestclosed));
            return;
        }
        if (!canJoin){
            if (detailJson == null) {
                return;
            }
            try {
                this.startActivityForResult(new Intent(MatchMoreCommdsActivity.this, JoinMatchActivity.class)
                        .putExtra("context",detailJson.getString("content").toString())
                        .putExtra("id",matchId),56);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        else{
            showAlert(false,"", getString(R.string.Imsorryyouvebeenthegame));
        }
    }
    /**
     * 显示提示对话框
     */
    private void showAlert(boolean isResult,String tTitle, String Tips) {

        final AlertDialog dialog=new AlertDialog.Builder(this,R.style.newdialgsss).create();
        dialog.setCanceledOnTouchOutside(false);
        // The custom layout is put into the window after show(), so it replaces the dialog's
        // built-in content. Outside touches are ignored, and the only way out is the quxiaos
        // button.
        dialog.show();

        Window window = dialog.getWindow();
        //设置窗体内容
        window.setContentView(R.layout.match_detail_dialog);

        ((TextView)window.findViewById( R.id.alerdialg_title )).setText(tTitle);
        ((TextView)window.findViewById( R.id.alerdialg_title )).setTextColor(getResources().getColor(R.color.text_color));
        ((TextView)window.findViewById( R.id.alerdialg_title_content )).setText(Tips);
        ((TextView)window.findViewById( R.id.alerdialg_title_content )).setTextColor(getResources().getColor(R.color.text_color));
        if(isResult){
            ((TextView)window.findViewById( R.id.alerdialg_title_content )).setGravity(Gravity.CENTER);
        }
        window.findViewById( R.id.quxiaos ).setOnClickListener( new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        } );

    }
    /**
     * Called with like false when liked is true, and with like true otherwise. The background work
     * sends an empty string so that onResult fires and reloads the detail.
     */
    public final void toggleLike(final String id, final boolean like){
        new RxTask<String>()
        {
            @Override
            public void work(Subscriber<? super String> paramSubscriber) throws Throwable {
               if(like){
                   SingletonCache.getInstance(MemberInteractor.class).likeMatch(id);
               }else{
                   SingletonCache.getInstance(MemberInteractor.class).unlikeMatch(id);
               }
                  paramSubscriber.onNext("");
            }

            @Override
            public void onResult(String paramResult) {
                loadDetail();
            }
        }.execute();
    }
    /**
     * Called from onCreate, after any like or unlike, and after any entry like change. Every call
     * ends by reloading page 1 of the list.
     */
    public final void loadDetail(){
        new RxTask<String>()
        {
            @Override
            public void work(Subscriber<? super String> paramSubscriber) throws Throwable {
                Result result = SingletonCache.getInstance(MemberInteractor.class).getContestDetail(matchId,"");
                  // A failed request sends null. onResult still starts the join-status query and
                  // then stops before parsing.
                  paramSubscriber.onNext(result.success?result.data.toString():null);
            }

            @Override
            public void onResult(String paramResult) {
                final String id = matchId;
                /**
                 * 查询是否已参加赛事
                 */
                new RxTask<String>()
                {
                    @Override
                    public void work(Subscriber<? super String> paramSubscriber) throws Throwable {
                        SingletonCache.getInstance(MemberInteractor.class);
                        Result result = MemberInteractor.isContestJoined(id);
                          paramSubscriber.onNext(result.success?result.data.toString():null);
                    }

                    @Override
                    public void onResult(String paramResult) {
                        //判断是不是已经加入赛事
                        if(StringUtil.isUsableString(paramResult)){
                            // A "true" answer sets canJoin true. With that value, OnTake shows the
                            // already-joined notice instead of opening the join screen. Any other
                            // answer, or a failed request, sets canJoin false.
                            if(paramResult.equals("true")){
                                canJoin = true;
                            }else{
                                canJoin = false;
                            }
                        }else{
                            canJoin = false;
                        }
                    }
                }.execute();

                if (paramResult == null) {
                    return;
                }
                try {
                     detailJson = new JSONObject(paramResult);
                    liked = detailJson.getBoolean("liked");
                    String avatar = detailJson.getString("avatar").toString();
                    avatarUrl = MediaFiles.resolveImageUrl(avatar);
                    if(liked){
                        likeButton.setBackgroundResource(R.drawable.praise_on);
                    }else{
                        likeButton.setBackgroundResource(R.drawable.dianzanaa);
                    }
                    // A count of "0" clears the label rather than showing 0. The same rule applies
                    // to practiceAmount and likers below.
                    String scountr = detailJson.getString("shareCount");
                    if(StringUtil.isUsableString(scountr)){
                        if (scountr.equals("0")){
                            ((TextView)findViewById( R.id.dynamic_detailed_sharecount )).setText("");
                        }else{
                            ((TextView)findViewById( R.id.dynamic_detailed_sharecount )).setText(String.valueOf( scountr ));
                        }
                    }
                    String practiceAmount = detailJson.getString("practiceAmount");//评论个数
                    if(StringUtil.isUsableString(practiceAmount)){
                        if (practiceAmount.equals("0")){
                            ((TextView)findViewById( R.id.commentCount )).setText("");
                        }
                        else{
                            ((TextView)findViewById( R.id.commentCount)).setText(String.valueOf( practiceAmount ));
                        }
                    }
                    String likers = detailJson.getString("likers");
                    //显示点赞数
                    if(StringUtil.isUsableString(likers)){
                        if (likers.equals("0")){
                            likeCountText.setText("");
                        }
                        else{
                            likeCountText.setText(String.valueOf( likers ));
                        }
                    }
                    //赛事结束时提示赛事已结束
                    String endTime=detailJson.getString("endTime");
                    // If the formatted time left before endTime is not a usable string, the join
                    // label becomes the closed text. OnTake compares against that text to refuse
                    // joining.
                    String sctarname=	DateUtil.formatTimeUntilDate(StringUtil.formatFullDateTime(endTime));
                    if(!StringUtil.isUsableString(sctarname))
                    {   participateText.setText(getString(R.string.Contestclosed));
                    }
                    //加载参赛列表
                    pageNo=1;
                    loadPage(sortType);
                } catch (JSONException e) {
                     }

            }


        }.execute();

    }
    /**
     * 拉取赛事的朗读参赛列表
     */
    public final synchronized void loadPage(final String sort){
        // synchronized only covers queuing the task. The response handling runs later and is not
        // under the lock.
        new RxTask<String>(){

            @Override
            public void work(Subscriber<? super String> subscriber) throws Throwable {
                Result result = SingletonCache.getInstance(MemberInteractor.class).getReadAloudPracticeCards(""+pageNo,""+pageSize,matchId,sort);
                subscriber.onNext(result.success?result.data.toString():null);
            }

            @Override
            public void onResult(String paramResult) {
                String json = paramResult;
                if (json == null) {
                    return;
                }
                try {
                    JSONObject result = new JSONObject(json);
                    // pageNo is taken from the response, not from the request. Only a response
                    // that says page 1 clears the existing entries.
                    pageNo =  result.getInt("pageNo");
                    if (pageNo == 1){
                        matchList.clear();
                    }
                    adapter.notifyDataSetChanged();
                    JSONArray datas = result.getJSONArray("datas");
                    // An empty datas array leaves the list as it was, or empty after a page-1
                    // clear, and sets hasMore false.
                    if(datas.length()==0){
                        hasMore = false;
                    }
                    for(int i=0,len=datas.length();i<len;i++){
                        matchList.add(datas.getJSONObject(i));
                    }
                    if (pageNo == 1){
                        // Setting the adapter again on page 1 resets the ListView to the top. The
                        // saved position below then moves it back.
                        listView.setAdapter(adapter);
                    }
                    adapter.notifyDataSetChanged();
                    // A saved offset of exactly 0 skips the restore, so a list that stopped with a
                    // row flush at the top stays at the top after the reload.
                    if (topOffset!=0){
                        listView.setSelectionFromTop(firstVisiblePosition,topOffset);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }

            }
        }.execute();
    }
    /**
     * 对参赛作品点赞或取消点赞，完成后重新加载详情
     */
    public final void updateStatus(final String mid, final String contestpraticeId, final boolean cancel){
        // cancel true unlikes the entry and false likes it. The Result is ignored, and onResult
        // reloads the detail, which also rebuilds the list.
        new RxTask<Result>()
        {
            @Override
            public void work(Subscriber<? super Result> subscriber) throws Throwable {
                Result result = null;
                if(cancel){
                    result =  SingletonCache.getInstance( MemberInteractor.class).unlikeComment(mid,contestpraticeId);
                }else{
                    result =  SingletonCache.getInstance( MemberInteractor.class).likeComment(mid,contestpraticeId);
                }

                subscriber.onNext(result);
            }

            @Override
            public void onResult(Result paramResult) {
                loadDetail();
            }
        }.execute();
    }

    public Handler handler =new Handler()
    {
        @Override
        public void handleMessage(Message msg){
            super.handleMessage(msg);
            // The adapter chooses what via the action: 23 unlikes the entry whose id is in obj,
            // 23344 likes it, and 98989899 hands obj as a string to showFloatPlayer.
            switch(msg.what){
                case 23:
                    updateStatus(matchId,msg.obj.toString(),true);
                break;

                case 23344:
                    updateStatus(matchId,msg.obj.toString(),false);
                break;

                case 43524:
                    int position = msg.arg1;
                    Object data = matchList.get(position);
                    break;
                case 98989899:
                    showFloatPlayer(msg.obj.toString());
                    break;

            }
        }
    };
}
