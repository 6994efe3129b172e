/*
 * Shows one read-aloud item's detail (share, like and comment counts, like state) above a paged
 * list of replies, and lets the user like it, share it, open its practice list or add a reply.
 * onCreate wires the views and listeners, then calls loadDetail. Each time loadDetail returns, it
 * restarts loadComments from page 1, stores the item in currentDetail and decides hasReadme. The
 * like, share and submit handlers do nothing until currentDetail is set. pageNo, hasMore,
 * loadingMore and items are shared by the refresh, scroll, resume and load paths, and the adapter
 * reads items by reference.
 */
package com.garvira.talkeer.presentation.view.activity.Dynamic;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.widget.AbsListView;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import com.garvira.framework.api.MemberInteractor;
import com.garvira.framework.api.SingletonCache;
import com.garvira.framework.model.Result;
import com.garvira.framework.util.Constants;
import com.garvira.framework.util.MediaFiles;
import com.garvira.framework.util.RxTask;
import com.garvira.framework.util.StringUtil;
import com.garvira.talkeer.R;
import com.garvira.talkeer.presentation.view.adapter.ReadMeAdapter2;
import com.garvira.talkeer.util.CommonUtils;
import com.garvira.talkeer.util.LogUtil;
import com.garvira.talkeer.util.swipebacklayout.lib.SwipeBackLayout;
import com.garvira.talkeer.util.swipebacklayout.lib.activity.SwipeBackActivity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import rx.Subscriber;

/**
 * Every network call runs in an RxTask, whose onResult updates these fields and views. The fields
 * below hold the paging and detail state that those callbacks share.
 */
public class ReadmeContextDialogCommmdActivity extends SwipeBackActivity {
    /**
     * 评论列表
     */
    ListView commentList;
    /**
     * Pulling to refresh resets paging and reloads page 1 of the replies. The detail is not
     * reloaded.
     */
    SwipeRefreshLayout refreshLayout;
    /**
     * 适配器
     */
    ReadMeAdapter2 adapter;

    /**
     * Its background shows the "liked" flag of the loaded detail. Its click handler is attached
     * only once a detail has loaded, so before that a tap does nothing.
     */
    Button likeButton;
    /**
     * Holds the item id from the intent. Every server call and both share buttons use it.
     */
    String dynamicId = "";//getintent
    /**
     * Chooses where the submit button leads: the practice list when true, the reply creation
     * screen when false.
     */
    boolean hasReadme = false;

    /**
     * 当前页号
     */
    int pageNo = 1;
    /**
     * 页大小
     */
    int pageSize = 10;

    /**
     * 是否还有更多
     */
    boolean hasMore = true;

    /**
     * 是否正在加载下一页
     */
    boolean loadingMore = false;

    /**
     * 评论列表项
     */
    List<HashMap<String, Object>> items = new ArrayList<HashMap<String, Object>>();
    private SwipeBackLayout swipeBackLayout;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_readme_context_dialog_commmd);
        // getStringExtra returns null when the intent has no "id" extra, which replaces the empty
        // default.
        dynamicId = getIntent().getStringExtra("id");
        swipeBackLayout = swipeBackHelper.swipeBackLayout;
        swipeBackLayout.setEdgeTrackingEnabled(11);
        commentList = (ListView) this.findViewById(R.id.dlinat_list);
        // The adapter receives the same items list that loadComments fills, so clearing or
        // appending there changes what the list shows after notifyDataSetChanged.
        adapter = new ReadMeAdapter2(this, items);
        // Hands the adapter this activity's handler, so messages it sends with the code handled
        // below reach showFloatPlayer.
        adapter.handler = handler;
        commentList.setAdapter(adapter);
        likeButton = (Button) this.findViewById(R.id.dynaic_zan);


        refreshLayout = (SwipeRefreshLayout) this.findViewById(R.id.dialog_swfier);
        refreshLayout.setColorSchemeResources(R.color.yellow_off, R.color.yellow_on, R.color.yellow_off,
                R.color.yellow_on);
        refreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                hasMore = true;
                loadingMore = false;
                pageNo = 1;
                loadComments();
                // The spinner is stopped right away, because loadComments only starts an
                // asynchronous task and does not wait for its result.
                refreshLayout.setRefreshing(false);
            }
        });
        //读写
        findViewById(R.id.read_me_submit).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Ignores taps until loadDetail has stored a detail.
                if (currentDetail == null) {
                    return;
                }
                // Both branches pass the same six string extras. If a key is missing, the
                // JSONException skips the remaining puts, but the activity still starts with the
                // extras already set.
                if (hasReadme) {
                    //查看
                    Intent intent = new Intent(ReadmeContextDialogCommmdActivity.this, PronunciatioPnracticeListActivity.class);
                    try {
                        intent.putExtra("id", currentDetail.getString("id").toString());
                        intent.putExtra("langName", currentDetail.getString("langName").toString());
                        intent.putExtra("images", currentDetail.getString("images").toString());
                        intent.putExtra("second", currentDetail.getString("second").toString());
                        intent.putExtra("record", currentDetail.getString("record").toString());
                        intent.putExtra("text", currentDetail.getString("text").toString());
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }

                    startActivity(intent);
                    return;
                }
                Intent intent = new Intent(ReadmeContextDialogCommmdActivity.this, CreateReadMeComments.class);
                //发评论
                try {
                    intent.putExtra("id", currentDetail.getString("id").toString());
                    intent.putExtra("langName", currentDetail.getString("langName").toString());
                    intent.putExtra("images", currentDetail.getString("images").toString());
                    intent.putExtra("second", currentDetail.getString("second").toString());
                    intent.putExtra("record", currentDetail.getString("record").toString());
                    intent.putExtra("text", currentDetail.getString("text").toString());

                } catch (JSONException e) {
                    e.printStackTrace();
                }
                startActivity(intent);
            }
        });
        commentList.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView absListView, int i) {

            }

            @Override
            public void onScroll(AbsListView absListView, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                //滚动到底部
                // firstVisibleItem+visibleItemCount屏幕显示的条数已经接近
                // firstVisibleItem总共条数跟第一条一样
                if (firstVisibleItem + visibleItemCount == totalItemCount) {
                    // The end check alone passes whenever the last row is even partly visible. For
                    // example, first 5 + visible 5 == total 10 is true as soon as the tenth row
                    // appears. Comparing the last child's bottom with the list height requires
                    // that row to be fully scrolled in.
                    View lastVisibleItemView = commentList.getChildAt(commentList.getChildCount() - 1);
                    if (lastVisibleItemView != null && lastVisibleItemView.getBottom() == commentList.getHeight()) {//滚动到底部
                        // loadingMore stops repeated scroll events from requesting the same page
                        // twice; loadComments clears it in onDone. pageNo is raised before the
                        // call because loadComments reads it to choose the page.
                        if (hasMore && !loadingMore) {
                            loadingMore = true;
                            pageNo++;
                            //刷新数据
                            loadComments();
                        }
                    }
                }
            }
        });
        // Runs after all listeners are set. Its result also starts the first loadComments.
        loadDetail();

        View viewAttachmentBtn = this.findViewById(R.id.btn_viewcsdresr);
        viewAttachmentBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (currentDetail == null) {
                    return;
                }
                // If the detail has no "avatar", this stays null and is still passed to
                // buildImageUrl.
                String avatar  = null;
                try {
                    avatar  = currentDetail.getString("avatar").toString();
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                Integer.valueOf(200);
                Integer.valueOf(200);
                Integer.valueOf(98);
                String imageUrl = MediaFiles.buildImageUrl(avatar);
                try {
                    // Shares the item id, subject, text, the built image URL and the fmr feed type
                    // name. A missing "subject" or "text" cancels the share.
                    startShareActivity(dynamicId,  currentDetail.getString("subject").toString(),currentDetail.getString("text").toString(), imageUrl, Constants.FeedType.fmr.name());
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
        // Shares the same values as the other button, but here a missing "avatar" also cancels the
        // share, because every step sits in one try block.
        findViewById(R.id.shaer_viewcsdresr).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (currentDetail == null) {
                    return;
                }
                String avatar = null;
                try {
                    avatar = currentDetail.getString("avatar").toString();
                    Integer.valueOf(200);
                    Integer.valueOf(200);
                    Integer.valueOf(98);
                    String imageUrl = MediaFiles.buildImageUrl(avatar);
                    startShareActivity(dynamicId, currentDetail.getString("subject").toString(), currentDetail.getString("text").toString(), imageUrl, Constants.FeedType.fmr.name());
                } catch (JSONException e) {
                    e.printStackTrace();
                }

            }
        });

    }

    /**
     * Holds the last entry of "datas" from the latest successful detail load, and stays null until
     * then. The click handlers read it at click time, so they always see the newest detail.
     */
    JSONObject currentDetail;

    /**
     * Loads the item detail. The result resets paging and reloads replies, refreshes the counts
     * and the like button, and recomputes hasReadme.
     */
    public void loadDetail() {
        new RxTask() {

            @Override
            public void work(Subscriber subscriber) throws Throwable {
                SingletonCache.getInstance(MemberInteractor.class);
                subscriber.onNext(MemberInteractor.getFmreadDetail(dynamicId, ""));
            }

            @Override
            public void onResult(Object result) {
                Result reuslt = (Result) result;
                // Comments load whenever the detail call returns, even when the detail failed or
                // came back empty. They start again from the first page.
                hasMore = true;
                pageNo = 1;
                loadComments();
                if (reuslt.success) {
                    try {
                        // If "datas" holds several entries, each one overwrites currentDetail and
                        // the views, so the last entry is what remains shown.
                        JSONArray jsondatas = new JSONObject(reuslt.data.toString()).getJSONArray("datas");
                        if (jsondatas.length() > 0) {
                            for (int i = 0; i < jsondatas.length(); i++) {
                                JSONObject detailobje = jsondatas.getJSONObject(i);
                                currentDetail = detailobje;
                                ((TextView) findViewById(R.id.dynamic_detailed_sharecount)).setText(detailobje.getString("shareCount"));
                                ((TextView) findViewById(R.id.likeCount)).setText(detailobje.getString("likers"));
                                ((TextView) findViewById(R.id.commentCount)).setText(detailobje.getString("followers"));
                                // "second" is read as a string and parsed as an integer. A value
                                // above 0 marks that a reading already exists, as used below.
                                String isRec = detailobje.getString("second").toString();
                                int isrec = Integer.parseInt(isRec);
                                boolean iszan = detailobje.getBoolean("liked");
                                if (iszan) {
                                    likeButton.setBackgroundResource(R.drawable.praise_on);
                                } else {
                                    likeButton.setBackgroundResource(R.drawable.btn_praise_bg);
                                }
                                // A new listener replaces the previous one on each load. It
                                // rereads "liked" from currentDetail instead of using the flag
                                // captured here.
                                likeButton.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View view) {
                                        boolean iszan = false;
                                        try {
                                            iszan = currentDetail.getBoolean("liked");
                                        } catch (JSONException e) {
                                            e.printStackTrace();
                                        }
                                        // After liking or unliking, loadDetail runs again to
                                        // refresh the counts, the button background and the
                                        // replies.
                                        if (iszan) {
                                            new RxTask() {
                                                @Override
                                                public void work(Subscriber subscriber) throws Throwable {
                                                    SingletonCache.getInstance(MemberInteractor.class);
                                                    MemberInteractor.unlikeFmread(dynamicId);
                                                    subscriber.onNext("");
                                                }

                                                @Override
                                                public void onResult(Object result) {
                                                    ReadmeContextDialogCommmdActivity.this.loadDetail();
                                                }
                                            }.execute();
                                        } else {
                                            // The tip is shown only when liking, not when
                                            // unliking.
                                            CommonUtils.showTip(view);
                                            new RxTask() {
                                                @Override
                                                public void work(Subscriber subscriber) throws Throwable {
                                                    SingletonCache.getInstance(MemberInteractor.class);
                                                    MemberInteractor.likeFmread(dynamicId);
                                                    subscriber.onNext("");
                                                }

                                                @Override
                                                public void onResult(Object result) {
                                                    ReadmeContextDialogCommmdActivity.this.loadDetail();
                                                }
                                            }.execute();
                                        }
                                    }
                                });

                                // If "second" does not mark an existing reading, a second query
                                // checks the voice page for this item before hasReadme is settled.
                                // It uses the shared pageNo and pageSize.
                                if (isrec > 0) {
                                    hasReadme = true;
                                } else {
                                    hasReadme = false;
                                    //查询是否已有录音
                                    new RxTask() {
                                        @Override
                                        public void work(Subscriber subscriber) throws Throwable {
                                            SingletonCache.getInstance(MemberInteractor.class);
                                            subscriber.onNext(MemberInteractor.getVoiceParentPage(pageNo, pageSize, dynamicId));
                                        }

                                        @Override
                                        public void onResult(Object result) {
                                            Result reuslt = (Result) result;
                                            // Any entry in "datas" sets hasReadme to true. A
                                            // failed result or a parse error leaves it false from
                                            // the branch above.
                                            if (reuslt.success) {
                                                try {
                                                    JSONObject detailobject = new JSONObject(reuslt.data.toString());
                                                    JSONArray array = detailobject.getJSONArray("datas");
                                                    if (array.length() > 0) {
                                                        hasReadme = true;
                                                    } else {
                                                        hasReadme = false;
                                                    }
                                                } catch (JSONException e) {
                                                    e.printStackTrace();
                                                }
                                                LogUtil.logError("__Selectfmread______________", reuslt.data.toString());
                                            }
                                        }
                                    }.execute();
                                }
                            }

                        }
                    } catch (JSONException e) {
                    }
                }
            }
        }.execute();
    }

    /**
     * 处理器
     */
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // Only one message code is handled; all other codes are ignored.
            switch (msg.what) {
                // A message with this code must carry a path in obj. That path goes to showFloatPlayer.
                case 98989899:
                    String spath = msg.obj.toString();
                    showFloatPlayer(spath);
                    break;

                default:
                    break;
            }
        }

    };

    @Override
    public void onResume() {
        super.onResume();
        // The flag lives on another activity. It is cleared before reloading, so one set flag
        // causes one reload. loadDetail then reloads the replies from page 1.
        if (ReadMeContextActivity.needsReload) {
            ReadMeContextActivity.needsReload = false;
            hasMore = true;
            pageNo = 1;
            loadDetail();
        }
    }

    /**
     * 加载评论
     */

    public synchronized void loadComments() {
        new RxTask() {

            @Override
            public void work(Subscriber subscriber) throws Throwable {
                SingletonCache.getInstance(MemberInteractor.class);
                Result result = MemberInteractor.getFmFollowPage(dynamicId, pageNo, pageSize);
                // A failed call sends null, so onResult skips parsing and leaves the list
                // unchanged.
                subscriber.onNext(result.success ? result.data.toString() : null);
            }

            @Override
            public void onDone(boolean success) {
                // Clears the in-flight flag, so the scroll listener can request another page.
                loadingMore = false;
            }

            @Override
            public void onResult(Object result) {
                String json = (String) result;
                if (StringUtil.isUsableString(json)) {
                    try {
                        JSONObject ob = new JSONObject(json);
                        JSONArray jsonAttachments = ob.getJSONArray("datas");
                        // The page number from the server is adopted only when the page has
                        // entries. For example, if a request for page 3 comes back empty, pageNo
                        // stays 3 and hasMore becomes false below.
                        if (jsonAttachments.length() > 0) {
                            pageNo = ob.getInt("pageNo");
                        }
                        // A first-page result replaces the whole list, so a refresh or reload does
                        // not duplicate replies.
                        if (pageNo == 1) {
                            items.clear();
                        }
                        int size = jsonAttachments.length();
                        for (int i = 0; i < size; i++) {
                            JSONObject attachment = jsonAttachments.getJSONObject(i);
                            HashMap<String, Object> item = new HashMap<String, Object>();
                            // Every key is required. A missing key throws a JSONException, which
                            // stops this page partway. The rows already added stay and are shown
                            // by the notify in the catch.
                            item.put("summary", attachment.getString("summary"));
                            item.put("id", attachment.getString("id"));
                            item.put("totalLikers", attachment.getInt("totalLikers"));
                            item.put("createTime", attachment.getString("createTime"));
                            item.put("totalComments", attachment.getInt("totalComments"));
                            item.put("second", attachment.getInt("second"));
                            item.put("voice", attachment.getString("voice"));
                            item.put("nickname", attachment.getString("nickname"));
                            item.put("liked", attachment.getBoolean("liked"));
                            item.put("memberId", attachment.getString("memberId"));
                            item.put("avatar", attachment.getString("avatar"));
                            item.put("comments", attachment.getString("comments"));
                            item.put("lastSecComment", attachment.getString("lastSecComment"));
                            items.add(item);
                        }
                        // An empty page ends paging. Only a refresh, a detail reload or onResume
                        // sets hasMore back to true.
                        if (jsonAttachments.length() == 0) {
                            hasMore = false;
                        }
                        adapter.notifyDataSetChanged();
                    } catch (JSONException e) {
                        adapter.notifyDataSetChanged();
                    }
                }
            }
        }.execute();

    }

}
