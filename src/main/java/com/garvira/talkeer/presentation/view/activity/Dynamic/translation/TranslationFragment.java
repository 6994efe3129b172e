/*
 * Hosts the translation feed, a swipe-to-refresh, load-more list over the static posts list, plus
 * featured posts, a filter label and the user's avatar. Each reload goes through loadPosts after
 * pageNo is set: to 1 for refresh, filter changes and the Doubleclick broadcast, and to pageNo + 1
 * for load-more. The filter lives in static fields (source in QueryConditionsActivity, target
 * here) that PostListSubscriber reads, so they must be set before loadPosts. Rows report actions
 * through the handler.
 */
package com.garvira.talkeer.presentation.view.activity.Dynamic.translation;

import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.garvira.framework.api.MemberInteractor;
import com.garvira.framework.api.SingletonCache;
import com.garvira.talkeer.util.CommonUtils;
import com.garvira.framework.util.Constants;
import com.garvira.framework.util.MediaFiles;
import com.garvira.framework.util.PrefStore;
import com.garvira.talkeer.R;
import com.garvira.talkeer.presentation.view.adapter.TranslationAdapter;
import com.garvira.talkeer.presentation.view.activity.Dynamic.QueryConditionsActivity;
import com.garvira.talkeer.presentation.view.activity.Dynamic.RowMenuMessages;
import com.garvira.talkeer.presentation.view.base.BaseBindingFragment;
import com.garvira.talkeer.presentation.view.widget.LoadMoreRecyclerView;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public final class TranslationFragment extends BaseBindingFragment {

    /**
     * Static, so it outlives any one fragment instance; PostListSubscriber clears it on page 1 and
     * appends each later page, and the handler's row actions edit it in place.
     */
    public static List<HashMap<String, Object>> posts = new ArrayList<>();

    //target language id
    public static String targetLanguageId = "";
    //target language name
    public static String targetLanguageName = "";

    /**
     * Takes what a row posts: 3943 the text its translate button shows the translate choices for,
     * 21234 the languages of its tag ({"sLangId","sLangName","tLangId","tLangName"}) to filter by
     * and 56534 the clearing of that filter, 97545665 and 973534 the saving and unsaving of the
     * post ({"id","type","index"}), 412545 its hiding (arg1 its position, obj its id) and 99999
     * the deleting of one's own (obj its id).
     */
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 3943:
                    showTranslationDialog(false, msg.obj.toString());
                    break;
                case 56534:
                    // Clearing resets both halves of the filter to empty strings and reloads from
                    // page 1, so the next request carries no language ids.
                    filterLabel.setText(R.string.notfiltered);
                    pageNo = 1;
                    QueryConditionsActivity.targetId = "";
                    QueryConditionsActivity.targetName = "";
                    targetLanguageId = "";
                    targetLanguageName = "";
                    loadPosts();
                    break;
                case 21234:
                    // pageNo is reset before parsing, so a malformed tag still reloads page 1 with
                    // whatever filter fields were set before the failure.
                    pageNo = 1;
                    try {
                        // The source language is kept where the filter screen keeps it.
                        JSONObject jsonObject = new JSONObject(msg.obj.toString());
                        QueryConditionsActivity.targetId = jsonObject.getString("sLangId");
                        QueryConditionsActivity.targetName = jsonObject.getString("sLangName");
                        targetLanguageId = jsonObject.getString("tLangId");
                        targetLanguageName = jsonObject.getString("tLangName");
                        // The label shows source-->target, for example "English-->French".
                        filterLabel.setText(QueryConditionsActivity.targetName + "-->" + targetLanguageName);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    loadPosts();
                    break;
                case 97545665:
                case 973534:
                    // Both codes share one helper and pass it the whole message.
                    RowMenuMessages.saveOrUnsave(msg, posts);
                    break;
                case 412545:
                    RowMenuMessages.hide(getContext(), msg, Constants.FeedType.traslation.name(), posts, recyclerView);
                    break;
                case 99999:
                    // msg.obj is read now because Android recycles the Message after handleMessage
                    // returns, while the lambdas below may run later.
                    final String id = msg.obj.toString();
                    // The server delete is passed as a deferred action, together with a check of
                    // whether the list is on page 1.
                    RowMenuMessages.delete(id, () -> SingletonCache.getInstance(MemberInteractor.class).deleteTrans(id), posts, recyclerView, () -> pageNo == 1);
                    break;
            }
        }
    };

    /**
     * These views are package-visible so that the subscribers and listeners in this package can
     * update them; onCreateView assigns them.
     */
    TranslationAdapter adapter;
    SwipeRefreshLayout refreshLayout;
    LoadMoreRecyclerView recyclerView;
    LinearLayout shareTitleLayout;
    LinearLayout selectQuestionLayout;
    TextView emptyHintView;
    TextView filterLabel;
    ImageView avatarView;

    /**
     * pageNo is the page the next loadPosts requests; PostListSubscriber overwrites it with the
     * number echoed by the server.
     */
    public int pageNo;
    public int pageSize;
    /**
     * When false, the next onResume reloads from page 1, rebuilds the filter label and then sets
     * this back to true.
     */
    public static boolean shouldRefresh = true;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.activity_tanslation, container, false);
        adapter = new TranslationAdapter(posts, getActivity());
        emptyHintView = (TextView) root.findViewById(R.id.nopostschsear);
        // Rows post their actions to this handler, whose message codes are described above.
        adapter.handler = handler;
        avatarView = (ImageView) root.findViewById(R.id.essay_item_icon);
        filterLabel = (TextView) root.findViewById(R.id.chat_home_key);
        shareTitleLayout = (LinearLayout) root.findViewById(R.id.dynamic_shar_item_titless);
        refreshLayout = (SwipeRefreshLayout) root.findViewById(R.id.swiprefresh_layout);
        recyclerView = (LoadMoreRecyclerView) root.findViewById(R.id.recycler_v);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        recyclerView.setAdapter(adapter);
        // The avatar stored in the "user_info" preferences is used until UserInfoSubscriber
        // supplies a new url.
        adapter.userAvatarUrl = MediaFiles.resolveImageUrl(PrefStore.of("user_info").get("avatar", "").toString());

        recyclerView.setLoadMoreListener(new LoadMoreRecyclerView.OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                // Load-more advances pageNo before loading; PostListSubscriber re-enables
                // load-more once the page arrives or fails.
                pageNo++;
                loadPosts();
            }
        });
        selectQuestionLayout = (LinearLayout) root.findViewById(R.id.select_question);
        refreshLayout.setColorSchemeResources(R.color.yellow_off, R.color.yellow_on,
                R.color.yellow_off, R.color.yellow_on);
        refreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // The swipe spinner is stopped at once, and the list reloads from page 1.
                refreshLayout.setRefreshing(false);
                pageNo = 1;
                loadPosts();
            }
        });

        root.findViewById(R.id.new_dynamic_S).setOnClickListener(new AddPostClickListener(this));
        root.findViewById(R.id.select_question).setOnClickListener(new FilterClickListener(this));
        recyclerView.addOnScrollListener(new ScrollToggleListener(this, root));

        // Featured posts are requested here, separately from the first page loaded below.
        new RecentPostsSubscriber(this).execute();
        // The background is swapped for this drawable and started, and the cast requires that
        // resource to be an AnimationDrawable.
        root.findViewById(R.id.dynaimic_shat_item_view).setBackgroundResource(R.drawable.remote_recording_transition);
        ((AnimationDrawable) root.findViewById(R.id.dynaimic_shat_item_view).getBackground()).start();

        loadPosts();
        return root;
    }

    @Override
    public void handleBroadcast(String intentAction, Serializable serializable) {
        super.handleBroadcast(intentAction, serializable);
        // A "Doubleclick" broadcast scrolls to the top and reloads page 1; other actions are left
        // to the base class.
        if (intentAction.equals("Doubleclick")) {
            //返回头部
            recyclerView.scrollToPosition(0);
            pageNo = 1;
            loadPosts();
        }
    }

    @Override
    public void onResume() {
        super.onResume();

        if (!shouldRefresh) {
            pageNo = 1;
            loadPosts();
            String str = QueryConditionsActivity.targetName;
            String text;
            // Label cases: both names give "A-->B", only a source gives "A-->" plus the
            // do-not-specify text, only a target gives the reverse, and neither gives the
            // not-filtered text.
            if (CommonUtils.isUsableString(str)) {
                if (CommonUtils.isUsableString(targetLanguageName)) {
                    text = str + "-->" + targetLanguageName;
                } else {
                    text = str + "-->" + getString(R.string.Donotspecify);
                }
            } else {
                if (CommonUtils.isUsableString(targetLanguageName)) {
                    text = getString(R.string.Donotspecify) + "-->" + targetLanguageName;
                } else {
                    text = getString(R.string.notfiltered);
                }
            }
            filterLabel.setText(text);
            shouldRefresh = true;
        }

        // The profile is refreshed on every resume, whatever shouldRefresh is.
        new UserInfoSubscriber(this).execute();
    }

    /**
     * 加载分享列表
     */
    public void loadPosts() {
        // Each call starts a separate request for the current pageNo; nothing here waits for an
        // earlier request to finish.
        new PostListSubscriber(this).execute();
    }

}
