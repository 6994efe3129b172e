/*
 * Shows the posts the user has hidden in a LoadMoreRecyclerView backed by FavoritesAdapter2 over
 * postList, with loading done by HiddenPostPresenter and its tasks. The adapter is given the
 * handler. One of its messages opens the detail screen for a row's post type, another starts
 * UnhidePostTask for a row, and a third shows a toast. pageNumber drives paging: resume and
 * pull-to-refresh reset it to 1 and call loadHiddenPosts, while load-more increments it and runs
 * LoadMoreHiddenPosts.
 */
package com.garvira.talkeer.presentation.view.activity.My.Myfragment;

import android.content.Intent;
import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;

import com.garvira.framework.util.Constants;
import com.garvira.talkeer.R;
import com.garvira.talkeer.presentation.view.activity.Dynamic.NociteEssayContextActivity;
import com.garvira.talkeer.binding.GroupListBinding;
import com.garvira.talkeer.presentation.d.a.g.collections.HiddenPostPresenter;
import com.garvira.talkeer.presentation.d.a.g.collections.LoadMoreHiddenPosts;
import com.garvira.talkeer.presentation.d.a.g.collections.UnhidePostTask;
import com.garvira.talkeer.presentation.view.activity.TalkeerBaseActivity;
import com.garvira.talkeer.presentation.view.adapter.FavoritesAdapter2;
import com.garvira.talkeer.presentation.view.activity.Dynamic.DynamicDetailedActivity;
import com.garvira.talkeer.presentation.view.activity.Dynamic.ReadMeContextActivity;
import com.garvira.talkeer.presentation.view.activity.Dynamic.question.QuestionContextActivity;
import com.garvira.talkeer.presentation.view.activity.Dynamic.translation.TranslationContextActivity;
import com.garvira.talkeer.presentation.view.widget.LoadMoreRecyclerView;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class HiddenbyyouActivity extends TalkeerBaseActivity<HiddenPostPresenter, GroupListBinding> {
    public FavoritesAdapter2 adapter;
    /**
     * Page counter that starts at 1; onLoadMore raises it before creating LoadMoreHiddenPosts, so
     * the first load-more after a reset finds 2 here.
     */
    public int pageNumber = 1;
    public int pageSize = 10;
    /**
     * Each entry is one row's JSON: the open path reads "postType" and "postInfo.id", and the
     * unhide path reads "postId".
     */
    public List<JSONObject> postList = new ArrayList<JSONObject>();

    /**
     * Built without a Looper on the thread that creates the activity, which is the main thread, so
     * messages are handled there and can start activities and read postList.
     */
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);

            if (msg.what == 324234) {
                // Open the detail screen matching the post type
                int position = Integer.parseInt(msg.obj.toString());
                JSONObject item = postList.get(position);

                try {
                    JSONObject postInfo = item.getJSONObject("postInfo");
                    String postType = item.getString("postType");

                    String postId = postInfo.getString("id");
                    // article, dynamic, fmr and qa come from Constants.FeedType names while
                    // translation is a literal, and any other type opens nothing. The dynamic
                    // screen gets no "types" extra; the others get "HiddenbyyouActivity".
                    if (postType.equals(Constants.FeedType.article.name())) {

                        Intent intent_essa = new Intent(HiddenbyyouActivity.this, NociteEssayContextActivity.class);
                        intent_essa.putExtra("id", postId);
                        intent_essa.putExtra("types", "HiddenbyyouActivity");
                        startActivity(intent_essa);

                    } else if (postType.equals(Constants.FeedType.dynamic.name())) {
                        startActivity(new Intent(HiddenbyyouActivity.this, DynamicDetailedActivity.class).putExtra("id", postId));
                    } else if (postType.equals("translation")) {
                        Intent intent = new Intent(HiddenbyyouActivity.this, TranslationContextActivity.class);
                        intent.putExtra("id", postId);
                        intent.putExtra("types", "HiddenbyyouActivity");
                        startActivity(intent);
                    } else if (postType.equals(Constants.FeedType.fmr.name())) {
                        Intent intent2 = new Intent(HiddenbyyouActivity.this, ReadMeContextActivity.class);
                        intent2.putExtra("id", postId);
                        intent2.putExtra("types", "HiddenbyyouActivity");
                        startActivity(intent2);
                    } else if (postType.equals(Constants.FeedType.qa.name())) {
                        Intent intent3 = new Intent(HiddenbyyouActivity.this, QuestionContextActivity.class);
                        intent3.putExtra("id", postId);
                        intent3.putExtra("types", "HiddenbyyouActivity");
                        startActivity(intent3);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }


            } else if (msg.what == 32432234) {

                // This message carries the index in arg1, while the open message carries it in
                // obj.
                int position = msg.arg1;
                JSONObject item = postList.get(position);
                try {
                    String postId = item.getString("postId").toString();

                    // The task receives the presenter, the post id and the row position.
                    new UnhidePostTask(getViewModel(), postId, position).execute();
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            } else if (msg.what == 98989899) {
                showToast(msg.obj.toString());
            }
        }
    };

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        viewModel = new HiddenPostPresenter(this);
        binding = DataBindingUtil.setContentView(this, R.layout.activity_hiddenbyyou);
        getBinding().setPresenter(getViewModel());

        setTitle(R.string.Hiddenbyyou);

        adapter = new FavoritesAdapter2(this, postList);
        getBinding().recyclerView.setLayoutManager(new LinearLayoutManager(this));
        getBinding().recyclerView.setAdapter(adapter);
        // The adapter receives the same handler whose messages are processed above.
        adapter.handler = handler;


        getBinding().recyclerView.setLoadMoreEnabled(true);
        getBinding().recyclerView.setLoadMoreListener(new LoadMoreRecyclerView.OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                pageNumber++;
                new LoadMoreHiddenPosts(getViewModel()).execute();
            }
        });
        getBinding().swipeRefresh.setColorSchemeResources(R.color.yellow_off, R.color.yellow_on, R.color.yellow_off, R.color.yellow_on);
        getBinding().swipeRefresh.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Refresh empties postList before reloading and resets pageNumber, so the next
                // load-more raises it to 2.
                pageNumber = 1;
                postList.clear();
                getViewModel().loadHiddenPosts();
            }
        });
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reloads on every resume, including the first after onCreate. Like refresh, this resets
        // pageNumber; the load replaces postList when it answers.
        pageNumber = 1;
        getViewModel().loadHiddenPosts();


        MobclickAgent.onPageStart("HiddenbyyouActivity"); //统计页面
        MobclickAgent.onResume(this);
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("HiddenbyyouActivity");
        MobclickAgent.onPause(this);
    }
}
