/*
 * Shows a paged feed of essays in a load-more RecyclerView with swipe refresh, optionally filtered
 * by a language. Every reload goes through loadEssays(), which starts an EssayListTask that reads
 * pageNo, pageSize, searchKey and langId from this fragment and writes rows back into items, which
 * the EssayAdapter renders. Setting pageNo to 1 before loadEssays() makes a fresh list, while the
 * load-more listener increments it to append the next page. HotItemsTask fills the adapter's hot
 * items and UserInfoTask refreshes the avatar, and rows report user actions back through handler
 * messages.
 */
package com.garvira.talkeer.presentation.view.activity.Dynamic;

import android.content.Intent;
import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.ScaleAnimation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.garvira.framework.api.MemberInteractor;
import com.garvira.framework.api.SingletonCache;
import com.garvira.framework.ui.activity.BaseActivity;
import com.garvira.framework.util.Constants;
import com.garvira.framework.util.MediaFiles;
import com.garvira.framework.util.PrefStore;
import com.garvira.talkeer.R;
import com.garvira.talkeer.presentation.view.adapter.EssayAdapter;
import com.garvira.talkeer.presentation.view.base.BaseBindingFragment;
import com.garvira.talkeer.presentation.view.widget.LoadMoreRecyclerView;
import com.garvira.talkeer.util.CommonUtils;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public final class EssayFeedFragment extends BaseBindingFragment {

    /**
     * Static, so it outlives fragment instances. Setting it to false makes onResume() reload once; it
     * then sets it back to true.
     */
    public static boolean needReload = true;
    /**
     * Id of the filter language sent with every essay request; empty means no filter. Static, so
     * it is shared by all instances and read directly by LanguageComposeListener.
     */
    public static String langId = "";
    /**
     * Display name of the filter language; onResume() treats a length above 1 as filtered, and
     * EssayListTask puts it into the empty-feed hint.
     */
    public static String langName = "";
    SwipeRefreshLayout refreshLayout;
    LoadMoreRecyclerView recyclerView;
    LinearLayout emptyView;
    LinearLayout filterLayout;
    /**
     * EssayListTask fills items and then calls notifyDataSetChanged() on this adapter.
     */
    EssayAdapter adapter;
    /**
     * Takes what a row posts: 32545 the text its translate button shows the translate choices for,
     * 454546546 the urls of its images (obj) and the one tapped (arg1), 21234 the language of its
     * tag ({"names","ids"}) to filter by and 56534 the clearing of that filter, 97545665 and 973534
     * the saving and unsaving of the essay ({"id","type","index"}), 412545 its hiding (arg1 its
     * position, obj its id) and 99999 the deleting of one's own (obj its id).
     */
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 32545:
                    showTranslationDialog(false, msg.obj.toString());
                    break;
                case 454546546:
                    ((BaseActivity) getActivity()).previewImages((ArrayList<String>) msg.obj, msg.arg1);
                    break;
                case 56534:
                    // Clears the filter: both static fields go back to empty and page 1 is
                    // requested, so the task replaces the old rows.
                    filterHint.setText(R.string.notfiltered);
                    langText.setText("");
                    pageNo = 1;
                    langId = "";
                    langName = "";
                    loadEssays();
                    break;
                case 21234:
                    // Page 1 is set before parsing, so the reload replaces the list even if the
                    // JSON cannot be read; a failure after "ids" is read leaves langId updated but
                    // langName unchanged.
                    pageNo = 1;
                    try {
                        JSONObject jsonObject = new JSONObject(msg.obj.toString());
                        langId = jsonObject.getString("ids");
                        langName = jsonObject.getString("names");
                        // Labels change only for a usable name, while langId from the message is
                        // applied either way.
                        if (CommonUtils.isUsableString(langName)) {
                            filterHint.setText(R.string.learns);
                            langText.setText(langName);
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    loadEssays();
                    break;
                case 97545665:
                case 973534:
                    RowMenuMessages.saveOrUnsave(msg, items);
                    break;
                case 412545:
                    RowMenuMessages.hide(getContext(), msg, Constants.FeedType.article.name(), items, recyclerView);
                    break;
                case 99999:
                    final String id = msg.obj.toString();
                    // Deletion runs through the interactor inside the supplied callback; the last
                    // argument reports whether the feed is on its first page.
                    RowMenuMessages.delete(id, () -> SingletonCache.getInstance(MemberInteractor.class).deleteArticle(id), items, recyclerView, () -> pageNo == 1);
                    break;
            }
        }
    };
    /**
     * One map per essay with the keys EssayListTask writes; cleared when a response reports page
     * 1.
     */
    List<HashMap<String, Object>> items = new ArrayList<HashMap<String, Object>>();
    String searchKey;
    /**
     * Page to request next: set to 1 to restart, incremented by load-more, and overwritten with
     * the page number the server returns.
     */
    int pageNo;
    int pageSize;
    TextView langText, filterHint, emptyHint;
    ImageView avatarView;
    boolean loading;

    @Override
    public final void onCreate(final Bundle savedInstanceState) {
        loading = false;
        super.onCreate(savedInstanceState);
    }

    @Override
    public final View onCreateView(final LayoutInflater inflater, final ViewGroup container, final Bundle savedInstanceState) {
        final View root = inflater.inflate(R.layout.activity_essay_update, container, false);
        refreshLayout = (SwipeRefreshLayout) root.findViewById(R.id.swiprefresh_layoutsss);
        recyclerView = (LoadMoreRecyclerView) root.findViewById(R.id.recycler_vssss);
        emptyView = (LinearLayout) root.findViewById(R.id.dynamic_shar_item_titless);
        emptyHint = (TextView) root.findViewById(R.id.nopostschsear);
        avatarView = (ImageView) root.findViewById(R.id.essay_item_icon);
        adapter = new EssayAdapter(getActivity(), items);
        filterHint = (TextView) root.findViewById(R.id.tiaojian);
        // Handing the handler to the adapter is what routes row actions to handleMessage() above.
        adapter.handler = handler;
        recyclerView.setAdapter(adapter);

        // Rows start with the avatar saved in the "user_info" store until UserInfoTask supplies a
        // fresh url.
        adapter.avatar = MediaFiles.resolveImageUrl(PrefStore.open("user_info").get("avatar","").toString());

        langText = (TextView) root.findViewById(R.id.chat_home_key);
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        recyclerView.setLoadMoreEnabled(true);
        recyclerView.setLoadMoreListener(new LoadMoreRecyclerView.OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                // Incrementing pageNo keeps the current rows and filter, so the response is
                // appended rather than replacing the list.
                pageNo++;
                loadEssays();
            }
        });
        filterLayout = (LinearLayout) root.findViewById(R.id.select_question);
        refreshLayout.setColorSchemeResources(R.color.yellow_off, R.color.yellow_on, R.color.yellow_off, R.color.yellow_on);

        refreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {

            @Override
            public void onRefresh() {
                pageNo = 1;
                loadEssays();
                // The spinner is hidden right after the task starts, without waiting for its
                // response.
                refreshLayout.setRefreshing(false);
            }
        });

        root.findViewById(R.id.new_dynamic_S).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(final View v) {
                startActivity(new Intent(getActivity(), Send_Essay_Activity.class));
            }
        });

        root.findViewById(R.id.select_question).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(final View view) {
                // The "type" extra tells QueryConditionsActivity that the filter is for articles.
                final Intent intent = new Intent(getActivity(), QueryConditionsActivity.class);
                intent.putExtra("type", Constants.ShareType.article.name());

                startActivity(intent);
            }
        });

        // langName is static, so a filter chosen earlier is shown as soon as the view is built.
        langText.setText(langName);
        loadEssays();
        root.findViewById(R.id.dynaimic_shat_item_view).setBackgroundResource(R.drawable.remote_recording_transition);
        ((AnimationDrawable) root.findViewById(R.id.dynaimic_shat_item_view).getBackground()).start();
        // Hot items load independently of the paged feed.
        new HotItemsTask(this).execute();
        // Shows or hides the compose button depending on the scroll direction.
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                LinearLayoutManager linearLayoutManager = (LinearLayoutManager) EssayFeedFragment.this.recyclerView.getLayoutManager();
                View firstView = linearLayoutManager.findViewByPosition(linearLayoutManager.findFirstVisibleItemPosition());
                // Nothing changes while the first visible row sits exactly at the top. Otherwise
                // scrolling up (dy < 0, e.g. -12) scales the compose button in from its centre
                // over 100 ms, and scrolling down scales it out and hides it. Each case runs only
                // when the button is not already in the target state.
                if (firstView != null && firstView.getTop() != 0) {
                    if (dy < 0) {
                        if (root.findViewById(R.id.new_dynamic_S).getVisibility() == View.GONE) {
                            ScaleAnimation scaleAnimation = new ScaleAnimation(0f, 1.0f, 0f, 1.0f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
                            scaleAnimation.setDuration(100);
                            root.findViewById(R.id.new_dynamic_S).startAnimation(scaleAnimation);
                            root.findViewById(R.id.new_dynamic_S).setVisibility(View.VISIBLE);
                        }

                    } else {

                        if (root.findViewById(R.id.new_dynamic_S).getVisibility() == View.VISIBLE) {
                            ScaleAnimation scaleAnimation = new ScaleAnimation(1.0f, 0f, 1.0f, 0f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
                            scaleAnimation.setDuration(100);
                            root.findViewById(R.id.new_dynamic_S).startAnimation(scaleAnimation);
                            root.findViewById(R.id.new_dynamic_S).setVisibility(View.GONE);
                        }
                    }
                }

                super.onScrolled(recyclerView, dx, dy);
            }
        });
        return root;
    }

    @Override
    public final void handleBroadcast(String action, Serializable arg) {
        super.handleBroadcast(action, arg);
        // A "Doubleclick" broadcast jumps to the top and reloads page 1 with the current filter.
        if (action.equals("Doubleclick")) {
            recyclerView.scrollToPosition(0);
            pageNo = 1;
            loadEssays();
        }
    }

    @Override
    public final void onResume() {
        super.onResume();
        if (!needReload) {
            loadEssays();
            pageNo = 1;
            // Shows the current langName, since the filter fields are static and may have changed
            // while the fragment was paused.
            langText.setText(langName);
            needReload = true;
        }

        // This check uses length, while EssayListTask uses isUsableString() for the same field.
        if (langName.length() > 1) {
            filterHint.setText(R.string.learns);
        } else {
            filterHint.setText(R.string.notfiltered);
        }
        // The profile is fetched again on every onResume() call.
        new UserInfoTask(this).execute();
    }


    /**
     * The task reads pageNo and the filter fields from this fragment when its work() runs, not
     * when this method is called.
     */
    public final void loadEssays() {
        new EssayListTask(this).execute();

    }

}
