/*
 * Fetches one page of essays for EssayFeedFragment and merges it into the fragment's items list.
 * work() requests the page using the fragment's pageNo, pageSize, searchKey and langId and passes
 * the interactor's Result on unchanged. onResult() parses the returned JSON, clears items when it
 * is page 1, turns each entry into a map, and updates the adapter and the empty view. On failure
 * it shows the returned data as a toast and sends certain message codes to LoginActivity.
 */
package com.garvira.talkeer.presentation.view.activity.Dynamic;

import android.content.Intent;
import android.content.res.ColorStateList;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.TextAppearanceSpan;
import android.view.View;

import com.garvira.framework.api.MemberInteractor;
import com.garvira.framework.api.SingletonCache;
import com.garvira.framework.model.Result;
import com.garvira.talkeer.util.CommonUtils;
import com.garvira.framework.util.RxTask;
import com.garvira.framework.util.ScreenUtils;
import com.garvira.talkeer.R;
import com.garvira.talkeer.presentation.view.activity.misc.LoginActivity;
import com.garvira.talkeer.util.LogUtil;
import com.garvira.talkeer.util.ToastUtils;

import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import rx.Subscriber;

final class EssayListTask extends RxTask {
    final EssayFeedFragment fragment;

    EssayListTask(final EssayFeedFragment essayFeedFragment) {
        fragment = essayFeedFragment;
    }

    @Override
    public void onResult(Object result) {
        Result rsp = (Result) result;

        if (rsp.success) {
            LogUtil.logError("____________", rsp.data.toString());
            try {
                JSONObject object = new JSONObject(rsp.data.toString());
                // The page number comes from the response, so the list is cleared only when the
                // server reports page 1.
                fragment.pageNo = object.getInt("pageNo");
                if (fragment.pageNo == 1) {
                    fragment.items.clear();
                }
                // Notifying right after clearing lets the adapter see the emptied list before new
                // rows are added.
                fragment.adapter.notifyDataSetChanged();
                JSONArray array = object.getJSONArray("datas");
                for (int i = 0; i < array.length(); i++) {
                    JSONObject item = array.getJSONObject(i);
                    // getString and getBoolean throw for a missing required key, which ends the
                    // loop; rows added before that point stay, and the catch block below updates
                    // the views.
                    HashMap<String, Object> datas = new HashMap<String, Object>();
                    datas.put("id", item.getString("id"));
                    datas.put("content", item.getString("content"));
                    datas.put("createTime", "" + item.getString("createTime"));
                    datas.put("lastComment", item.getString("lastComment"));
                    datas.put("revisers", item.getString("revisers"));
                    datas.put("nickname", item.getString("nickname"));
                    datas.put("images", item.getString("images"));
                    datas.put("avatar", item.getString("avatar"));
                    if (item.has("shareCount")) {
                        datas.put("shareCount", item.getString("shareCount"));
                    }

                    // isFavorite defaults to false when absent, while shareCount is simply left
                    // out of the map.
                    if (item.has("isFavorite")) {
                        datas.put("isFavorite", item.getBoolean("isFavorite"));
                    } else {
                        datas.put("isFavorite", false);
                    }
                    datas.put("liked", item.getBoolean("liked"));
                    datas.put("likers", "" + item.getString("likers"));
                    datas.put("subject", "" + item.getString("subject"));
                    datas.put("langName", "" + item.getString("langName"));
                    datas.put("langId", "" + item.getString("langId"));
                    datas.put("mid", "" + item.getString("mid"));
                    datas.put("comments", "" + item.getString("comments"));
                    fragment.items.add(datas);
                }

                // On page 1 the adapter is attached again, after the rows for the new list are in
                // place.
                if (fragment.pageNo == 1) {
                    fragment.recyclerView.setAdapter(fragment.adapter);
                }
                fragment.adapter.notifyDataSetChanged();

                fragment.recyclerView.setLoadMoreEnabled(true);
                // The empty view is shown only when no rows remain after the merge.
                if (fragment.items.size() > 0) {
                    fragment.emptyView.setVisibility(View.GONE);
                } else {
                    fragment.emptyView.setVisibility(View.VISIBLE);
                    // When a filter is active, the hint invites the user to write the first post
                    // in that language.
                    if (CommonUtils.isUsableString(fragment.langName)) {
                        // Font size is one eighteenth of the screen width, e.g. a width of 1080
                        // gives 60.
                        int fontSize = ScreenUtils.getScreenWidth() / 18;
                        int color = 0xff3a7ab3;
                        ColorStateList colorStateList = ColorStateList.valueOf(color);
                        String content = fragment.getString(R.string.Iwanttobethefirstmembertopublishwrite) + " " + fragment.langName + " " + fragment.getString(R.string.postforlearnings);
                        SpannableStringBuilder builder = new SpannableStringBuilder(content);
                        // Highlights the language name placed right before the trailing text.
                        if (CommonUtils.isUsableString(content)) {
                            // The content is A + " " + name + " " + B, so the index of B minus the
                            // name length minus 2 equals the length of A. For example, A with 10
                            // chars and "French" gives start 18 - 6 - 2 = 10 and end 18, styling "
                            // French ".
                            builder.setSpan(new TextAppearanceSpan(null, 0, fontSize, colorStateList, null),
                                    content.indexOf(fragment.getString(R.string.postforlearnings)) - fragment.langName.length() - 2, content.indexOf(fragment.getString(R.string.postforlearnings)),
                                    Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
                        }

                        fragment.emptyHint.setText(builder);
                        // Tapping the hint opens the editor with the filter language; tapping
                        // elsewhere on the empty view opens it without one.
                        fragment.emptyHint.setOnClickListener(new LanguageComposeListener(this));
                    }
                    fragment.emptyView.setOnClickListener(new ComposeListener(this));
                }
            } catch (JSONException e) {
                // A parse error still refreshes the adapter and the empty view with whatever rows
                // were added before it.
                fragment.adapter.notifyDataSetChanged();
                fragment.emptyView.setVisibility(fragment.items.size() > 0 ? View.GONE : View.VISIBLE);
                fragment.recyclerView.setLoadMoreEnabled(true);
            }
        } else {
            // On failure the data field carries the text to show, and the message field carries
            // the code checked below.
            ToastUtils.showLongToast(rsp.data.toString() + "");
            // These codes send the user back to the login screen.
            if (rsp.message.toString().equals("0000001") ||
                    rsp.message.toString().equals("0000002") ||
                    rsp.message.toString().equals("0000003") ||
                    rsp.message.toString().equals("0000004")) {
                fragment.startActivity(new Intent(fragment.getContext(), LoginActivity.class));
            }
        }
    }

    @Override
    public void work(Subscriber subscriber) throws Throwable {
        // Numbers are sent as strings, and the whole Result goes to onResult(), which casts it
        // back.
        Object o = SingletonCache.getInstance(MemberInteractor.class).getArticleCard(fragment.pageNo + "", fragment.pageSize + "", fragment.searchKey, fragment.langId);
        subscriber.onNext(o);
    }
}
