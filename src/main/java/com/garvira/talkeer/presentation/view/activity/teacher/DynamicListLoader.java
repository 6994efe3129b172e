/*
 * Fetches the first page of posts for the current member and shows them in the fragment's post
 * list. work calls the member interactor and emits the response data as JSON text, or null when
 * the request fails. onResult takes that text and turns each element of "datas" into a HashMap
 * keyed by field name. It then builds a new DynamicAdapter over the maps, using the fragment's
 * messageHandler. Every map is read by that adapter, so a key renamed here must also be renamed
 * there.
 */
package com.garvira.talkeer.presentation.view.activity.teacher;

import android.support.v7.widget.LinearLayoutManager;

import com.garvira.framework.api.MemberInteractor;
import com.garvira.framework.api.SingletonCache;
import com.garvira.framework.model.Result;
import com.garvira.framework.util.RxTask;
import com.garvira.framework.util.StringUtil;
import com.garvira.talkeer.Application;
import com.garvira.talkeer.presentation.view.adapter.DynamicAdapter;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import rx.Subscriber;

final class DynamicListLoader extends RxTask {
    final TeacherHomeFragment fragment;

    DynamicListLoader(TeacherHomeFragment fragment) {
        this.fragment = fragment;
    }

    /**
     * A null input means the request failed; returning leaves any earlier adapter and its rows on
     * screen.
     */
    @Override
    public final void onResult(Object o) {
        String jsonStr = (String) o;
        if (jsonStr == null) {
            return;
        }
        // One try covers the whole loop, and getString and getBoolean throw when a key is absent.
        // A single post without, say, "nickname" therefore ends the method silently: no adapter is
        // built and no post of this page is shown.
        try {
            JSONObject js = new JSONObject(jsonStr);
            // Values are mostly Strings, but "isFavorite" and "liked" hold Booleans, and "images"
            // holds either a JSONArray or the String "[]".
            List<HashMap<String, Object>> results = new ArrayList<>();
            JSONArray jy = js.getJSONArray("datas");
            for (int i = 0; i < jy.length(); i++) {
                JSONObject c = jy.getJSONObject(i);
                HashMap<String, Object> item = new HashMap<>();
                item.put("createTime", c.getString("createTime"));//创建时间
                item.put("lastComment", c.getString("lastComment"));//最后一条评论内容
                item.put("dynamictype", c.getString("dynamictype"));//动态类型
                // Counter fields ("second", "likeCount", "answers", "followers", "revisers",
                // "commentCount", "trans", "audioSecond", "comments") must exist in the JSON. When
                // StringUtil.isUsableString rejects the value, "0" is stored so the adapter always
                // gets a string.
                if (StringUtil.isUsableString(c.getString("second"))) {
                    item.put("second", c.getString("second"));//音频时长（秒）
                } else {
                    item.put("second", "0");
                }
                if (StringUtil.isUsableString(c.getString("likeCount"))) {
                    item.put("likeCount", c.getString("likeCount"));//喜欢数
                } else {
                    item.put("likeCount", "0");
                }

                item.put("subject", c.getString("subject"));//动态标题
                if (StringUtil.isUsableString(c.getString("answers"))) {
                    item.put("answers", c.getString("answers"));//回答数
                } else {
                    item.put("answers", "0");
                }

                // The keys read with a bare getString here must be present; only keys guarded by
                // has() further down may be missing.
                item.put("langIds", "" + c.getString("langIds"));//发布动态所选择的学习语言ID，多个逗号隔开
                item.put("sLangId", "" + c.getString("sLangId"));
                item.put("id", "" + c.getString("id"));
                if (StringUtil.isUsableString(c.getString("followers"))) {
                    item.put("followers", c.getString("followers"));//关注数
                } else {
                    item.put("followers", "0");
                }
                item.put("browseCount", "" + c.getString("browseCount"));//浏览次数
                if (StringUtil.isUsableString(c.getString("revisers"))) {
                    item.put("revisers", c.getString("revisers"));//校对数
                } else {
                    item.put("revisers", "0");
                }
                // Optional keys follow two patterns. "shareCount" and "practiceAmount" fall back
                // to an empty string, while "endTime", "videoCover", "videoUri", "videoImage",
                // "period", "likeShip" and "recordCount" are simply left out of the map when
                // absent.
                if (c.has("shareCount")) {
                    item.put("shareCount", c.getString("shareCount"));//分享数
                } else {
                    item.put("shareCount", "");//分享数
                }
                item.put("text", c.getString("text"));//发帖描述
                item.put("audio", c.getString("audio"));//音频URI

                if (c.has("endTime")) {
                    item.put("endTime", c.getString("endTime"));
                }

                item.put("memberId", c.getString("memberId"));//userID
                if (c.has("practiceAmount")) {
                    item.put("practiceAmount", c.getString("practiceAmount"));//视频练习次数
                } else {
                    item.put("practiceAmount", "");//视频练习次数
                }

                if (c.has("videoCover")) {
                    item.put("videoCover", c.getString("videoCover"));//视频封面
                }
                if (c.has("subject")) {
                    item.put("subject", c.getString("subject"));
                }
                if (c.has("videoUri")) {
                    item.put("videoUri", c.getString("videoUri"));//视频url
                }
                if (c.has("videoImage")) {
                    item.put("videoImage", c.getString("videoImage"));//视频封面路径
                }
                if (c.has("period")) {
                    item.put("period", c.getString("period"));//视频时长
                }
                if (c.has("likeShip")) {
                    item.put("likeShip", c.getString("likeShip"));
                }
                // getBoolean also accepts the strings "true" and "false", but any other value
                // throws and aborts the list.
                item.put("isFavorite", c.getBoolean("isFavorite"));//是否收藏
                item.put("nickname", c.getString("nickname"));//用户昵称
                item.put("liked", c.getBoolean("liked"));
                if (c.has("recordCount")) {
                    item.put("recordCount", c.getString("recordCount"));//录音次数
                }
                item.put("browsed", "" + c.getString("browsed"));
                item.put("tLangName", "" + c.getString("tLangName"));//目标语言
                if (StringUtil.isUsableString(c.getString("commentCount"))) {
                    item.put("commentCount", c.getString("commentCount"));//评论数
                } else {
                    item.put("commentCount", "0");//评论数
                }
                item.put("avatar", c.getString("avatar"));//用户头像
                item.put("content", c.getString("content"));//内容
                item.put("record", "" + c.getString("record"));//音频URI

                if (StringUtil.isUsableString(c.getString("trans"))) {
                    item.put("trans", c.getString("trans"));//翻译文本
                } else {
                    item.put("trans", "0");//翻译文本
                }

                if (StringUtil.isUsableString(c.getString("audioSecond"))) {
                    item.put("audioSecond", c.getString("audioSecond"));//音频时长（秒）
                } else {
                    item.put("audioSecond", "0");//音频时长（秒）
                }
                item.put("langNames", c.getString("langNames"));//发布动态所选择的学习语言名字
                item.put("langName", c.getString("langName"));
                item.put("sLangName", c.getString("sLangName"));
                item.put("langId", c.getString("langId"));
                item.put("tLangId", c.getString("tLangId"));//目标语言ID
                item.put("memberId", c.getString("memberId"));//userid
                if (StringUtil.isUsableString(c.getString("comments"))) {
                    item.put("comments", c.getString("comments"));//评论数
                } else {
                    item.put("comments", "0");//评论数
                }

                // getString on an array gives its JSON text, and that text's length decides the
                // case. The empty array "[]" has 2 characters and becomes the String "[]";
                // ["a.jpg"] has 9 and is stored as the JSONArray itself.
                if (c.getString("images").toString().length() > 5) {

                    item.put("images", c.getJSONArray("images"));//图片URI
                } else {
                    item.put("images", "[]");//图片URI
                }

                results.add(item);
            }
            // Each load creates a new adapter and layout manager and replaces the old ones, so the
            // list shows only this page.
            DynamicAdapter adapter = new DynamicAdapter(fragment.getContext(), results, fragment.messageHandler);
            fragment.postRecyclerView.setLayoutManager(new LinearLayoutManager(fragment.getContext()));
            fragment.postRecyclerView.setAdapter(adapter);
            adapter.notifyDataSetChanged();

        } catch (JSONException e) {
        }
    }

    @Override
    public final void work(Subscriber observer) throws Throwable {
        // Asks for the current member's posts with the fixed arguments "1" and "1".
        Result<JSONObject> result = SingletonCache.getInstance(MemberInteractor.class).getAllDynamicPage(Application.instance2.getMemberId(), "1", "1");
        // Failures become null, which onResult ignores.
        String resultStr = result.success ? result.data.toString() : null;
        observer.onNext(resultStr);
    }
}
