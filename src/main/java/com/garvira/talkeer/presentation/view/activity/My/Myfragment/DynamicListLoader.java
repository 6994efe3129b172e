/*
 * Fetches one page of the member's dynamics on an RxTask. work() asks
 * MemberInteractor.getAllDynamicPage for the member id with the fragment's pageNo and pageSize as
 * strings, and emits the response data as a string, or null on failure. onResult takes pageNo and
 * the "datas" array from the response and turns each item into a HashMap under the keys the
 * adapter reads, with blank counters set to "0". The maps go onto fragment.dataList, which is
 * cleared first on page 1. The adapter is then notified and either the empty view or the list is
 * shown. DynamicFragment starts one after its profile result, on refresh and on load-more.
 */
package com.garvira.talkeer.presentation.view.activity.My.Myfragment;

import android.content.Intent;
import android.view.View;

import com.garvira.framework.api.MemberInteractor;
import com.garvira.framework.api.SingletonCache;
import com.garvira.framework.model.Result;
import com.garvira.framework.util.RxTask;
import com.garvira.framework.util.StringUtil;
import com.garvira.talkeer.Application;
import com.garvira.talkeer.util.LogUtil;

import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import rx.Subscriber;

/**
 * Loads one page of the member's dynamics into the fragment's list.
 */
final class DynamicListLoader extends RxTask{

    /**
     * work() reads pageNo and pageSize from this fragment. onResult writes its pageNo, dataList
     * and views directly.
     */
    final DynamicFragment fragment;

    /**
     * Each instance serves one request; the fragment builds it and calls execute() at once.
     */
    DynamicListLoader(DynamicFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onResult(Object o) {
        String content = (String) o;
        // Load-more is re-enabled before the null check, so this happens even when the request
        // failed.
        fragment.recyclerView.setLoadMoreEnabled(true);
        // A failed request leaves dataList, pageNo and the views as they were.
        if (content == null) {
            return;
        }
        JSONObject obj = null;
        try {
            obj = new JSONObject(content);
            // The server's page number replaces the fragment's, so the next load-more counts on
            // from the page that actually came back.
            fragment.pageNo = obj.getInt("pageNo");
            LogUtil.logError("____",content);
            // Page 1, from the first load or a refresh, replaces the list; any later page is
            // appended.
            if (fragment.pageNo == 1) {
                fragment.dataList.clear();
            }
            JSONArray datas = obj.getJSONArray("datas");
            // getString and getBoolean throw on a missing key. That abandons the rest of the page
            // and keeps the items already added; the catch notifies the adapter, but the
            // visibility update below is skipped.
            for (int i = 0; i < datas.length(); i++) {
                JSONObject item = datas.getJSONObject(i);
                HashMap map = new HashMap();
                map.put("createTime", item.getString("createTime"));
                map.put("lastComment", item.getString("lastComment"));
                map.put("dynamictype", item.getString("dynamictype"));
                // Counter fields use this pattern: the key must exist, and an empty value is
                // stored as "0" so the adapter gets a number string.
                if (StringUtil.isNotEmpty(item.getString("second"))) {
                    map.put("second", item.getString("second"));
                } else {
                    map.put("second", "0");
                }
                if (StringUtil.isNotEmpty(item.getString("likeCount"))) {
                    map.put("likeCount", item.getString("likeCount"));
                } else {
                    map.put("likeCount", "0");
                }
                map.put("subject", item.getString("subject"));
                if (StringUtil.isNotEmpty(item.getString("answers"))) {
                    map.put("answers", item.getString("answers"));
                } else {
                    map.put("answers", "0");
                }
                map.put("langIds", "" + item.getString("langIds"));
                map.put("sLangId", "" + item.getString("sLangId"));
                map.put("id", "" + item.getString("id"));
                if (StringUtil.isNotEmpty(item.getString("followers"))) {
                    map.put("followers", item.getString("followers"));
                } else {
                    map.put("followers", "0");
                }

                map.put("browseCount", "" + item.getString("browseCount"));
                if (StringUtil.isNotEmpty(item.getString("revisers"))) {
                    map.put("revisers", item.getString("revisers"));
                } else {
                    map.put("revisers", "0");
                }
                // shareCount and practiceAmount fall back to "" when the key is absent, unlike the
                // counters above that fall back to "0".
                if (item.has("shareCount")) {
                    map.put("shareCount", item.getString("shareCount"));
                } else {
                    map.put("shareCount", "");
                }
                map.put("text", item.getString("text"));
                map.put("audio", item.getString("audio"));

                // endTime and the optional video and like fields are copied only when present, so
                // the adapter finds no key at all for an absent one.
                if (item.has("endTime")) {
                    map.put("endTime", item.getString("endTime"));
                }
                map.put("memberId", item.getString("memberId"));
                if (item.has("practiceAmount")) {
                    map.put("practiceAmount", item.getString("practiceAmount"));
                } else {
                    map.put("practiceAmount", "");
                }
                if (item.has("videoCover")) {
                    map.put("videoCover", item.getString("videoCover"));
                }
                if (item.has("subject")) {
                    map.put("subject", item.getString("subject"));
                }
                if (item.has("videoUri")) {
                    map.put("videoUri",item.getString("videoUri"));
                }
                if (item.has("videoImage")) {
                    map.put("videoImage", item.getString("videoImage"));
                }
                if (item.has("period")) {
                    map.put("period",item.getString("period"));
                }
                if (item.has("likeShip")) {
                    map.put("likeShip", item.getString("likeShip"));
                }

                // isFavorite and liked are stored as Boolean objects, not strings; getBoolean
                // throws if either key is missing.
                map.put("isFavorite", item.getBoolean("isFavorite"));
                map.put("nickname", item.getString("nickname"));

                map.put("liked", item.getBoolean("liked"));
                if (item.has("recordCount")) {
                    map.put("recordCount", item.getString("recordCount"));
                }
                map.put("browsed", "" + item.getString("browsed"));
                map.put("tLangName", "" + item.getString("tLangName"));
                if (StringUtil.isNotEmpty(item.getString("commentCount"))) {
                    map.put("commentCount", item.getString("commentCount"));
                } else {
                    map.put("commentCount", "0");
                }
                map.put("avatar", item.getString("avatar"));
                map.put("content", item.getString("content"));
                map.put("record", "" + item.getString("record"));
                if (StringUtil.isNotEmpty(item.getString("trans"))) {
                    map.put("trans", item.getString("trans"));
                } else {
                    map.put("trans", "0");
                }
                if (StringUtil.isNotEmpty(item.getString("audioSecond"))) {
                    map.put("audioSecond", item.getString("audioSecond"));
                } else {
                    map.put("audioSecond", "0");
                }
                map.put("langNames", item.getString("langNames"));
                map.put("langName", item.getString("langName"));
                map.put("sLangName", item.getString("sLangName"));
                map.put("langId", item.getString("langId"));
                map.put("tLangId", item.getString("tLangId"));
                map.put("memberId", item.getString("memberId"));
                if (StringUtil.isNotEmpty(item.getString("comments"))) {
                    map.put("comments", item.getString("comments"));
                } else {
                    map.put("comments", "0");
                }


                // The raw text decides the type stored: more than 5 characters stores the
                // JSONArray, otherwise the String "[]"; an empty array "[]" has length 2 and
                // becomes the string.
                if(item.getString("images").toString().length()>5){
                    // getJSONArray throws if the longer text is not a JSON array, which ends the
                    // page in the catch below.
                    map.put("images", item.getJSONArray("images"));
                }else{
                    map.put("images", "[]");
                }
                fragment.dataList.add(map);
            }
            // Only page 1 sets the adapter again; later pages just notify it.
            if (fragment.pageNo == 1) {
                fragment.recyclerView.setAdapter(fragment.adapter);
            }
            fragment.adapter.notifyDataSetChanged();
            // The check covers the whole list after this page, not just the page's items.
            if(fragment.dataList.size() == 0)
            {
                fragment.emptyView.setVisibility(View.VISIBLE);
                // Tapping the empty view opens SendDynamicActivity; the listener is set again on
                // every empty result.
                fragment.emptyView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent sendDynamic = new Intent(fragment.getActivity(), SendDynamicActivity.class);
                        fragment.startActivity(sendDynamic);
                    }
                });
                fragment.recyclerView.setVisibility(View.GONE);
            }
            else
            {
                fragment.emptyView.setVisibility(View.GONE);
                fragment.recyclerView.setVisibility(View.VISIBLE);
            }

        } catch (JSONException e) {
            LogUtil.logError("____", e.toString());
            fragment.adapter.notifyDataSetChanged();
        }

    }

    @Override
    public void work(Subscriber subscriber) throws Throwable {

        // pageNo and pageSize are read when work() runs, so the value set by load-more or refresh
        // just before execute() is the one sent.
        Result result = SingletonCache.getInstance(MemberInteractor.class).getAllDynamicPage(Application.instance2.getMemberId(), ""+fragment.pageNo, ""+fragment.pageSize);
        String s = result.success ? result.data.toString() : null;
           subscriber.onNext(s);
    }
}
