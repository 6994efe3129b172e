/*
 * Shows a paged, pull-to-refresh list of questions, with a strip of hot questions on top and an
 * optional filter by language. loadQuestions sends pageNo, category and lanId to
 * MemberInteractor.getQuestionList in a background RxTask, turns each returned item into a HashMap
 * and appends it to questionList, which the QuestionAdapter renders from the same list object.
 * Swipe refresh, the "Doubleclick" broadcast, onResume (when needsReload is false) and filter
 * changes reset pageNo to 1, which clears the list; load-more increments pageNo instead. Rows post
 * messages to handler, which either changes the filter and reloads or passes save, hide and delete
 * to RowMenuMessages with questionList. lanId and lanName are static, so every instance shares one
 * filter.
 */
package com.garvira.talkeer.presentation.view.activity.Dynamic.question;

import android.content.Intent;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.TextAppearanceSpan;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.ScaleAnimation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.garvira.framework.api.MemberInteractor;
import com.garvira.framework.api.SingletonCache;
import com.garvira.framework.model.Result;
import com.garvira.talkeer.util.CommonUtils;
import com.garvira.framework.util.Constants;
import com.garvira.framework.util.MediaFiles;
import com.garvira.framework.util.PrefStore;
import com.garvira.framework.util.RxTask;
import com.garvira.framework.util.ScreenUtils;
import com.garvira.talkeer.R;
import com.garvira.talkeer.presentation.view.adapter.QuestionAdapter;
import com.garvira.talkeer.presentation.view.activity.Dynamic.QueryConditionsActivity;
import com.garvira.talkeer.presentation.view.activity.misc.LoginActivity;
import com.garvira.talkeer.presentation.view.activity.Dynamic.RowMenuMessages;
import com.garvira.talkeer.presentation.view.base.BaseBindingFragment;
import com.garvira.talkeer.presentation.view.widget.LoadMoreRecyclerView;
import com.garvira.talkeer.util.ToastUtils;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import rx.Subscriber;

public final class QuestionFragment extends BaseBindingFragment {
    /**
     * Inverted flag: onResume() reloads page 1 only when this is false, then sets it back to true. Code
     * that wants a reload on return must set it to false.
     */
    public static boolean needsReload = true;
    /**
     * Current language filter, shared by all instances; lanId is sent as the last argument of
     * getQuestionList, and an empty pair means no filter.
     */
    public static String lanId = "", lanName = "";
    TextView emptyTextView, lanNameView, conditionView;
    LinearLayout emptyLayout, selectQuestionLayout;
    LoadMoreRecyclerView recyclerView;
    SwipeRefreshLayout swipeRefreshLayout;
    /**
     * pageNo is the page to request, set to 1 for a fresh load and incremented for load-more, then
     * replaced by the "pageNo" of each successful reply; category keeps its default 0 in this
     * class, so "0" is always sent.
     */
    int category, pageNo;
    QuestionAdapter adapter;
    /**
     * The adapter and RowMenuMessages get this same list object, so additions and removals here
     * show in the rows once the adapter is notified.
     */
    List<HashMap<String, Object>> questionList = new ArrayList<>();
    ImageView avatarView;
    boolean hasLoaded;
    /**
     * Takes what a row posts: 3434 the text its translate button shows the translate choices for,
     * 21234 the language of its tag ({"names","ids"}) to filter by and 56534 the clearing of that
     * filter, 97545665 and 973534 the saving and unsaving of the question ({"id","type","index"}),
     * 412545 its hiding (arg1 its position, obj its id) and 99999 the deleting of one's own (obj
     * its id).
     */
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            // Filter cases reset pageNo to 1 before loading so the reply replaces the list instead
            // of appending to it.
            switch (msg.what) {
                case 3434:
                    showTranslationDialog(false, msg.obj.toString());
                    break;
                case 56534:
                    conditionView.setText(R.string.notfiltered);
                    lanNameView.setText("");
                    pageNo = 1;
                    lanId = "";
                    lanName = "";
                    loadQuestions();
                    break;
                case 21234:
                    pageNo = 1;
                    // "ids" is read before "names", so a reply missing "names" still sets lanId
                    // but not lanName; if "ids" is missing the filter stays as it was, and the
                    // reload below runs either way.
                    try {
                        JSONObject jsonObject = new JSONObject(msg.obj.toString());
                        lanId = jsonObject.getString("ids");
                        lanName = jsonObject.getString("names");
                        // The labels change only for a usable name; otherwise they keep whatever
                        // they showed before.
                        if (CommonUtils.isUsableString(lanName)) {
                            conditionView.setText(R.string.learns);
                            lanNameView.setText(lanName);
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    loadQuestions();
                    break;
                case 97545665:
                case 973534:
                    RowMenuMessages.saveOrUnsave(msg, questionList);
                    break;
                case 412545:
                    RowMenuMessages.hide(getContext(), msg, Constants.FeedType.qa.name(), questionList, recyclerView);
                    break;
                case 99999:
                    final String id = msg.obj.toString();
                    // The first lambda runs the server delete of the question, and the last
                    // reports whether the list is currently on page 1.
                    RowMenuMessages.delete(id, () -> SingletonCache.getInteractor(MemberInteractor.class).deleteQa(id), questionList, recyclerView, () -> pageNo == 1);
                    break;
            }
        }
    };

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Set before super.onCreate; the field is not read elsewhere in this class.
        hasLoaded = false;
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup viewGroup, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.activity_question, viewGroup, false);
        recyclerView = (LoadMoreRecyclerView) rootView.findViewById(R.id.recycler_v);
        swipeRefreshLayout = (SwipeRefreshLayout) rootView.findViewById(R.id.swiprefresh_layout);
        emptyTextView = (TextView) rootView.findViewById(R.id.nopostschsear);
        emptyLayout = (LinearLayout) rootView.findViewById(R.id.dynamic_shar_item_titless);
        selectQuestionLayout = (LinearLayout) rootView.findViewById(R.id.select_question);
        swipeRefreshLayout.setColorSchemeResources(R.color.yellow_off, R.color.yellow_on, R.color.yellow_off, R.color.yellow_on);
        adapter = new QuestionAdapter(getActivity(), questionList);
        // Rows post their button events to this fragment's handler.
        adapter.handler = handler;
        // Starts as the raw stored avatar value; it is replaced below by the built image URL when
        // that value is usable.
        adapter.bannerUrl = PrefStore.open("user_info").get2("avatar", "").toString();
        lanNameView = (TextView) rootView.findViewById(R.id.chat_home_key);
        conditionView = (TextView) rootView.findViewById(R.id.tiaojian);
        avatarView = (ImageView) rootView.findViewById(R.id.essay_item_icon);
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        recyclerView.setAdapter(adapter);
        recyclerView.setLoadMoreListener(new LoadMoreRecyclerView.OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                // Incremented before the request, so page n+1 is asked for; the reply's pageNo
                // then overwrites it.
                pageNo++;
                loadQuestions();
            }
        });

        rootView.findViewById(R.id.dynaimic_shat_item_view).setBackgroundResource(R.drawable.remote_recording_transition);
        AnimationDrawable remoteDrawable = (AnimationDrawable) rootView.findViewById(R.id.dynaimic_shat_item_view).getBackground();
        remoteDrawable.start();

        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // The spinner is hidden at once rather than when the reload finishes.
                swipeRefreshLayout.setRefreshing(false);
                pageNo = 1;
                loadQuestions();
            }
        });
        rootView.findViewById(R.id.new_dynamic_S).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(getActivity(), SendQuestionActivity.class));
            }
        });
        rootView.findViewById(R.id.select_question).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getActivity(), QueryConditionsActivity.class);
                // Tells the conditions screen that it filters questions.
                intent.putExtra("type", Constants.ShareType.qa.name());
                startActivity(intent);
            }
        });
        // Shows the new-question button when scrolling up and hides it when scrolling down
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                // Reads the fragment's own list view rather than the callback argument; both refer
                // to the same view here.
                LinearLayoutManager layoutManager = (LinearLayoutManager) QuestionFragment.this.recyclerView.getLayoutManager();
                View topView = layoutManager.findViewByPosition(layoutManager.findFirstVisibleItemPosition());
                // The button is toggled only when the first visible row is not flush with the top
                // edge; dy < 0 (scrolling up, e.g. dy = -12) scales it in from 0 to 1 about its
                // centre over 100 ms if it is hidden, while any dy >= 0, including 0, scales it
                // out if it is shown.
                if (topView != null && topView.getTop() != 0) {
                    if (dy < 0) {
                        if (rootView.findViewById(R.id.new_dynamic_S).getVisibility() == View.GONE) {
                            ScaleAnimation scaleAnimation = new ScaleAnimation(0, 1, 0, 1, Animation.RELATIVE_TO_SELF, 0.5F, Animation.RELATIVE_TO_SELF, 0.5F);
                            scaleAnimation.setDuration(100);
                            rootView.findViewById(R.id.new_dynamic_S).startAnimation(scaleAnimation);
                            rootView.findViewById(R.id.new_dynamic_S).setVisibility(View.VISIBLE);
                        }
                    } else if (rootView.findViewById(R.id.new_dynamic_S).getVisibility() == View.VISIBLE) {
                        ScaleAnimation scaleAnimation = new ScaleAnimation(1, 0, 1, 0, Animation.RELATIVE_TO_SELF, 0.5F, Animation.RELATIVE_TO_SELF, 0.5F);
                        scaleAnimation.setDuration(100);
                        rootView.findViewById(R.id.new_dynamic_S).startAnimation(scaleAnimation);
                        rootView.findViewById(R.id.new_dynamic_S).setVisibility(View.GONE);
                    }
                }
                super.onScrolled(recyclerView, dx, dy);
            }
        });
        // Fetches the hot questions once per view creation with the arguments "1", "10" and ""; a
        // failed Result posts null and leaves adapter.hotItems untouched.
        new RxTask<String>() {
            @Override
            public void work(Subscriber<? super String> subscriber) throws Throwable {
                SingletonCache.getInteractor(MemberInteractor.class);
                Result result = MemberInteractor.getHotQuestionList("1", "10", "");
                subscriber.onNext(result.success ? result.data.toString() : null);
            }

            @Override
            public void onResult(String result) {
                if (result == null) {
                    return;
                }
                try {
                    JSONObject root = new JSONObject(result);
                    // Each entry of "datas" is kept as its raw JSONObject; a missing "datas" key
                    // or a bad entry is only logged, and no hot items are set.
                    JSONArray jsonArray = root.getJSONArray("datas");
                    List<JSONObject> items = new ArrayList<>();
                    for (int i = 0; i < jsonArray.length(); i++) {
                        JSONObject jsonObject = jsonArray.getJSONObject(i);
                        items.add(jsonObject);
                    }
                    adapter.hotItems = items;
                    // The adapter is set again so the list rebinds with the new hot items.
                    recyclerView.setAdapter(adapter);
                    adapter.notifyDataSetChanged();
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }.execute();
        String avator = PrefStore.open("user_info").get2("avatar", "").toString();
        if (CommonUtils.isUsableString(avator)) {
            Integer width = Integer.valueOf(85), height = Integer.valueOf(85), size = Integer.valueOf(98);
            String url = MediaFiles.buildImageUrl(avator);
            Glide.with(getActivity()).load(url).into(avatarView);
            adapter.bannerUrl = url;
            adapter.notifyDataSetChanged();
        }
        // On first creation pageNo is still 0 here, so this request sends "0"; the server's pageNo
        // in the reply then decides whether the list is cleared.
        loadQuestions();
        lanNameView.setText(lanName);
        return rootView;
    }

    @Override
    public void onResume() {
        super.onResume();
        // A false flag means a reload was requested; it is set back to true so the next resume
        // does not reload again.
        if (!needsReload){
            pageNo = 1;
            lanNameView.setText(lanName);
            loadQuestions();
            needsReload = true;
        }
        // The condition label follows the language label's text, so it reads "learns" exactly when
        // a language name is shown.
        if (lanNameView.getText().toString().length() > 0) {
            conditionView.setText(R.string.learns);
        } else {
            conditionView.setText(R.string.notfiltered);
        }
    }

    @Override
    public void handleBroadcast(String action, final Serializable payload) {
        super.handleBroadcast(action, payload);
        // Only the "Doubleclick" action is handled: the list jumps to the top and page 1 is
        // reloaded.
        if (action.equals("Doubleclick")) {
            recyclerView.scrollToPosition(0);
            pageNo = 1;
            loadQuestions();
        }
    }

    /**
     * Requests one page on a background task using the current pageNo, category and lanId, then in
     * onResult either rebuilds or extends questionList, or handles the failure. Overlapping calls
     * each apply their own reply to the shared list.
     */
    private void loadQuestions() {
        new RxTask<Result>() {
            @Override
            public void work(Subscriber<? super Result> subscriber) throws Throwable {
                SingletonCache.getInteractor(MemberInteractor.class);
                subscriber.onNext(MemberInteractor.getQuestionList(pageNo + "", category + "", "", lanId));
            }

            @Override
            public void onResult(Result result) {
                if (result.success) {
                    try {
                        JSONObject jsonObject = new JSONObject(result.data.toString());
                        Log.e("_____86_____", jsonObject.toString());
                        // The server's page number replaces the local one; when it is 1 the list
                        // is emptied before this page's items are added, so a refresh never
                        // duplicates rows.
                        pageNo = jsonObject.getInt("pageNo");
                        if (pageNo == 1) {
                            questionList.clear();
                        }
                        // The adapter is told about the clear before items are appended, so it
                        // does not keep rows that are no longer in the list.
                        adapter.notifyDataSetChanged();
                        JSONArray jsonArray = jsonObject.getJSONArray("datas");
                        // Keys read with getString, getInt or getBoolean must be present. A
                        // missing one throws and stops the page at that item, and the items
                        // already added stay in the list; the catch notifies the adapter of them.
                        for (int i = 0; i < jsonArray.length(); i++) {
                            JSONObject item = jsonArray.getJSONObject(i);
                            HashMap<String, Object> itemInfo = new HashMap<>();
                            itemInfo.put("id", item.getString("id"));
                            itemInfo.put("content", item.getString("content"));
                            itemInfo.put("createTime", item.getString("createTime"));
                            itemInfo.put("lastComment", item.getString("lastComment"));
                            itemInfo.put("likers", item.getInt("likers"));
                            itemInfo.put("answers", item.getInt("answers"));
                            if (item.has("shareCount")) {
                                itemInfo.put("shareCount", item.getString("shareCount"));
                            }
                            // Short values are treated as an empty list
                            if (item.getString("langNames").toString().length() > 5) {
                                itemInfo.put("langNames", item.getJSONArray("langNames"));
                            } else {
                                itemInfo.put("langNames", "[]");
                            }
                            itemInfo.put("nickname", "" + item.getString("nickname"));
                            itemInfo.put("subject", "" + item.getString("subject"));
                            itemInfo.put("liked", item.getBoolean("liked"));
                            // Same rule as for "langNames": short text is stored as the String
                            // "[]", longer text as a JSONArray.
                            if (item.getString("images").toString().length() > 5) {
                                itemInfo.put("images", item.getJSONArray("images"));
                            } else {
                                itemInfo.put("images", "[]");
                            }
                            itemInfo.put("langIds", "" + item.getString("langIds"));
                            itemInfo.put("mid", "" + item.getString("mid"));
                            itemInfo.put("avatar", "" + item.getString("avatar"));
                            // Items without "isFavorite" default to false, so the key is always
                            // present for the row code.
                            if (item.has("isFavorite")) {
                                itemInfo.put("isFavorite", item.getBoolean("isFavorite"));
                            } else {
                                itemInfo.put("isFavorite", false);
                            }
                            questionList.add(itemInfo);
                        }
                        // On a fresh first page the adapter is set again, which rebinds the list
                        // from its top.
                        if (pageNo == 1) {
                            recyclerView.setAdapter(adapter);
                        }
                        adapter.notifyDataSetChanged();

                        // Load-more is re-enabled after every reply that succeeds, and also when
                        // parsing fails, but not when the Result reports failure.
                        recyclerView.setLoadMoreEnabled(true);
                        if (questionList.size() > 0) {
                            emptyLayout.setVisibility(View.GONE);
                        } else {
                            emptyLayout.setVisibility(View.VISIBLE);
                            if (CommonUtils.isUsableString(lanName)) {
                                // Highlight size is one eighteenth of the screen width; a
                                // 1080-pixel-wide screen gives 60.
                                int textSize = ScreenUtils.getScreenWidth() / 18;
                                ColorStateList colorStateList = ColorStateList.valueOf(Color.parseColor("#3A7AB3"));
                                String newString = getString(R.string.Iwanttobethefirstmembertopublish) + " " + lanName + " " + getString(R.string.postonlearning);
                                SpannableStringBuilder style = new SpannableStringBuilder(newString);
                                if (CommonUtils.isUsableString(newString)) {
                                    // Highlights the language name in front of the second text part
                                    style.setSpan(new TextAppearanceSpan(null, Typeface.NORMAL, textSize, colorStateList, null), newString.indexOf(getString(R.string.postonlearning)) - lanName.length() - 2
                                            , newString.indexOf(getString(R.string.postonlearning)), Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
                                }
                                emptyTextView.setText(style);
                                emptyTextView.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        // With a filter active, tapping the text opens the
                                        // composer with that language's name and id already
                                        // chosen.
                                        startActivity(new Intent(getActivity(), SendQuestionActivity.class).putExtra("lan_name", lanName)
                                                .putExtra("lan_id", lanId));
                                    }
                                });
                            }
                            // Tapping elsewhere in the empty area opens the composer with no
                            // language passed.
                            emptyLayout.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    startActivity(new Intent(getActivity(), SendQuestionActivity.class));
                                }
                            });
                        }
                    } catch (JSONException e) {
                        // A missing key or a wrong type stops the page at the failing item; the
                        // items added before it stay and are shown.
                        recyclerView.setLoadMoreEnabled(true);
                        adapter.notifyDataSetChanged();
                    }
                } else {
                    // On failure the Result's data is shown as a toast, and any of the four listed
                    // message codes opens the login screen.
                    ToastUtils.showLongToast(result.data.toString());
                    if (result.message.toString().equals("0000001")
                            || result.message.toString().equals("0000002")
                            || result.message.toString().equals("0000003")
                            || result.message.toString().equals("0000004")) {
                        startActivity(new Intent(getContext(), LoginActivity.class));
                    }
                }
            }
        }.execute();
    }
}
