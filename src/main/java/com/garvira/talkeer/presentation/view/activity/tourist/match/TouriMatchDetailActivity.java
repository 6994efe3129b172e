/*
 * Shows one record, named by the "id" extra, above a list of JSON entries that loads page by page
 * in either of two sort orders. onResume starts MatchDetailTask and calls loadDetail for page 1.
 * After that, dragging the scroll view to its bottom loads the next page, and OnTotop flips the
 * sort and reloads. OnShare and OnInvite build a ShareActivity intent from the presenter's detail
 * JSON, and several buttons only open LoginActivity. Analytics page tracking starts in onResume
 * and ends in onPause.
 */
package com.garvira.talkeer.presentation.view.activity.tourist.match;

import android.content.Intent;
import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import com.garvira.framework.util.Constants;
import com.garvira.framework.util.MediaFiles;
import com.garvira.talkeer.R;
import com.garvira.talkeer.binding.MatchBaseBinding;
import com.garvira.talkeer.presentation.presenter.touristmatch.MatchDetailTask;
import com.garvira.talkeer.presentation.presenter.touristmatch.TouristMatchDetailPresenter;
import com.garvira.talkeer.presentation.view.activity.ShareActivity;
import com.garvira.talkeer.presentation.view.activity.TalkeerBaseActivity;
import com.garvira.talkeer.presentation.view.activity.Chat.ChatHomeActivity;
import com.garvira.talkeer.presentation.view.activity.misc.LoginActivity;
import com.garvira.talkeer.presentation.view.adapter.MatchListAdapter3;
import com.garvira.talkeer.presentation.view.widget.MyListView;
import com.garvira.talkeer.util.ToastUtils;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class TouriMatchDetailActivity extends TalkeerBaseActivity<TouristMatchDetailPresenter, MatchBaseBinding> {
    MyListView listView;
    public List<JSONObject> matchList = new ArrayList();
    public MatchListAdapter3 adapter;
    public int pageNo = 1;
    public int pageSize = 10;
    /**
     * Holds either "updateFirst" or "voteFirst"; OnTotop switches between the two, and loadDetail
     * receives the current value.
     */
    public String sortType = "updateFirst";
    /**
     * Static, so it is shared by every instance. Each onCreate and onResume set it from the "id"
     * extra, which is null when that extra is absent.
     */
    public static String matchId = "";

    /**
     * Only code 98989899 is handled: it starts a floating window with the text of msg.obj.
     */
    public Handler handler=new Handler(){
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what){
                case 98989899:
                    startFloatWindow(msg.obj.toString());
                    break;
            }
        }
    };

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        viewModel = new TouristMatchDetailPresenter(this);
        binding = DataBindingUtil.setContentView(this, R.layout.activity_touri_match_detail);
        getBinding().setPresenter(getViewModel());
        setTitle(R.string.ReadAloudContest);

        matchId = getIntent().getStringExtra("id");
        adapter=new MatchListAdapter3(this, matchList);
        listView = (MyListView) findViewById(R.id.match_listview);
        listView.setAdapter(adapter);
        adapter.handler = handler;

        getBinding().scrollView.setOnTouchListener(new View.OnTouchListener() {
            // Records whether the previous MOVE event ended at the bottom, so a page is requested
            // only on the move that first reaches the bottom. With a child 2000 tall, a view 800
            // tall and scrollY 1200, 1200+800 equals 2000 and one page loads; later moves with the
            // same values load nothing until the view leaves the bottom.
            boolean atBottom;
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        break;
                    case MotionEvent.ACTION_UP:
                        break;
                    case MotionEvent.ACTION_MOVE:
                        int scrollY = v.getScrollY();
                        int height = v.getHeight();
                        // The scroll view's single child gives the full content height.
                        int scrollViewMeasuredHeight = getBinding().scrollView.getChildAt(0).getMeasuredHeight();
                        if(scrollY == 0){
                            System.out.println("滑动到了顶端 view.getScrollY()="+scrollY);
                        }
                        // Reached the bottom: load the next page
                        if ((scrollY+height) == scrollViewMeasuredHeight && !atBottom) {
                            pageNo++;
                            getViewModel().loadDetail(sortType);
                        }
                        atBottom = (scrollY+height) == scrollViewMeasuredHeight;
                        break;
                }
                // Returning false leaves the scroll view to handle the touch itself, so scrolling
                // still works.
                return false;
            }
        });
    }

    /**
     * Reveals the full content and footer and hides the button; nothing here hides them again.
     */
    public void OnShow(View view){
        getBinding().contentText.setVisibility(View.VISIBLE);
        getBinding().detailFooter.setVisibility(View.VISIBLE);
        getBinding().showButton.setVisibility(View.GONE);
    }
    public void OnWinners(View view){
        startActivity(new Intent(this, LoginActivity.class));
    }
    public void OnStartUserHome(View view){
        startActivity(new Intent(this, LoginActivity.class));
    }
    /**
     * Does nothing until the presenter's detail has loaded. If "langName", "content" or "avatar"
     * is missing, the JSONException is printed and nothing is shared. The title is the contest
     * string followed by the language name in brackets.
     */
    public void OnShare(View view) {
        if (getViewModel().detail == null) {
            return;
        }
        try {
            shareContentWithImage(matchId, getString(R.string.AReadAloudContest)+"("+getViewModel().detail.getString("langName")+")", getViewModel().detail.getString("content").toString(), Constants.FeedType.readAloud.name(), MediaFiles.resolveImageUrl(getViewModel().detail.getString("avatar")));
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
    public void OnUserHome(View view){
        startActivity(new Intent(this, LoginActivity.class));
    }
    public void OnInvite(View view){
        if (getViewModel().detail == null) {
            return;
        }
        try {
            // The title comes from the text currently shown in fends_item_namess, and the feed
            // type is matchinvite rather than readAloud.
            shareContentWithImage(matchId, ((TextView) findViewById(R.id.fends_item_namess)).getText().toString(), getViewModel().detail.getString("content").toString(), Constants.FeedType.matchinvite.name(), MediaFiles.resolveImageUrl(getViewModel().detail.getString("avatar")));
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    public final void shareContentWithImage(String id, String title, String content, String type, String imageUrl) {
        Intent intent = new Intent(this, ShareActivity.class);
        intent.putExtra("id", id);
        intent.putExtra("title", title);
        // ShareActivity receives the content under the key "context".
        intent.putExtra("context", content);
        intent.putExtra("type", type);
        intent.putExtra("img_url", imageUrl);
        startActivity(intent);
    }

    public void OnPraise(View view){
        startActivity(new Intent(this, LoginActivity.class));
    }
    /**
     * Switches the sort order and its label, then reloads from page 1 so earlier pages in the old
     * order are not added onto.
     */
    public void OnTotop(View view){
        if(sortType.equals("updateFirst")){
            sortType = "voteFirst";
            getBinding().sortText.setText(R.string.Mostvotedfirst);
        }else{
            sortType = "updateFirst";
            getBinding().sortText.setText(R.string.Updatedfirst);
        }
        pageNo = 1;
        getViewModel().loadDetail(sortType);
    }
    public void OnTake(View view){
        startActivity(new Intent(this, LoginActivity.class));
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only result code 9 is handled; it shows the returned record line and path in a long
        // toast.
        if (resultCode == 9) {
            String record_path = data.getStringExtra("record_path");
            String record_line = data.getStringExtra("record_line");
            ToastUtils.showLongToast(record_line+"____________"+record_path);

        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // Uses the same page name as onPageStart in onResume, so each start is paired with an end.
        MobclickAgent.onPageEnd("MatchDetailActivity");
        MobclickAgent.onPause(this);
    }

    @Override
    public void onResume() {
        super.onResume();
        MobclickAgent.onPageStart("MatchDetailActivity");
        MobclickAgent.onResume(this);

        // Every resume fetches the detail again and resets the sort to updateFirst, with its label,
        // from page 1. A sort chosen earlier does not survive leaving the screen.
        matchId = getIntent().getStringExtra("id");
        new MatchDetailTask(getViewModel(),matchId).execute();
        sortType = "updateFirst";
        getBinding().sortText.setText(R.string.Updatedfirst);
        pageNo = 1;
        getViewModel().loadDetail(sortType);

        // When ChatHomeActivity.firstLoad is true, this screen finishes straight after starting
        // the loads above.
        if (ChatHomeActivity.firstLoad){
            finish();
        }
    }
}
