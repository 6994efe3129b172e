/*
 * Fetches one page of translation posts in the background and turns the JSON page into maps
 * appended to the fragment's static posts list. work() asks MemberInteractor for page
 * fragment.pageNo, filtered by the source id in QueryConditionsActivity.targetId and the target id
 * in TranslationFragment.targetLanguageId. onResult() handles a failed Result, or parses the page
 * and clears the list when the server reports page 1. When the list is still empty, it builds a
 * highlighted prompt whose tap opens the composer. The failure, success and parse-error paths all
 * stop the refresh spinner and re-enable load-more.
 */
package com.garvira.talkeer.presentation.view.activity.Dynamic.translation;

import android.content.Intent;
import android.content.res.ColorStateList;
import android.graphics.Typeface;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.TextAppearanceSpan;
import android.view.View;

import com.garvira.framework.api.MemberInteractor;
import com.garvira.framework.api.SingletonCache;
import com.garvira.framework.model.Result;
import com.garvira.talkeer.util.CommonUtils;
import com.garvira.framework.util.RxTask;
import com.garvira.framework.util.ScreenUtils;
import com.garvira.talkeer.R;
import com.garvira.talkeer.presentation.view.activity.Dynamic.QueryConditionsActivity;
import com.garvira.talkeer.presentation.view.activity.misc.LoginActivity;
import com.garvira.talkeer.util.ToastUtils;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import rx.Subscriber;

final class PostListSubscriber extends RxTask {
    /**
     * Package-visible so the click listeners created here can reach the fragment through this
     * subscriber.
     */
    final TranslationFragment fragment;


    PostListSubscriber(TranslationFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void work(Subscriber subscriber) throws Throwable {
        SingletonCache.get(MemberInteractor.class);
        // The page number is read when the task runs, so callers must set fragment.pageNo before
        // execute(); the third query argument is always an empty string.
        Result result = MemberInteractor.getTranslationCardPage(fragment.pageNo, fragment.pageSize, "", QueryConditionsActivity.targetId, TranslationFragment.targetLanguageId);
        // The whole Result is emitted whether or not it succeeded; onResult casts it back and
        // branches on result.success.
        subscriber.onNext(result);
    }

    @Override
    public void onResult(Object var) {
        Result result = (Result) var;
        if (!result.success) {
            ToastUtils.showLongToast("" + result.data.toString());
            // Only these four message codes send the user to the login screen; any other failure
            // just shows the toast.
            if (result.message.toString().equals("0000001") || result.message.toString().equals("0000002")
                    || result.message.toString().equals("0000003") || result.message.toString().equals("0000004")) {
                Intent saveintent = new Intent(fragment.getActivity(), LoginActivity.class);
                fragment.startActivity(saveintent);
            }
            // The spinner and load-more are reset before returning, so a failed page does not
            // leave the list stuck in a loading state.
            fragment.refreshLayout.setRefreshing(false);
            fragment.recyclerView.setLoadMoreEnabled(true);
            return;
        }

        try {
            JSONObject json = new JSONObject(result.data.toString());
            // The page number is taken from the response, not from the request, and page 1 empties
            // the shared list so a refresh replaces the posts instead of appending to them.
            fragment.pageNo = json.getInt("pageNo");
            if (fragment.pageNo == 1) TranslationFragment.posts.clear();
            JSONArray data = json.getJSONArray("datas");
            // A missing key makes getString/getInt throw and abandons the whole page. Posts are
            // added to the list only after the page has been read.
            ArrayList<HashMap<String, Object>> page = new ArrayList<>();
            for (int i = 0; i < data.length(); i++) {
                HashMap<String, Object> map = new HashMap<>();
                JSONObject obj = data.getJSONObject(i);
                //发表评论时间
                map.put("createTime", obj.getString("createTime"));
                //点赞人数
                map.put("likers", obj.getInt("likers"));
                //最后评论
                map.put("lastComment", obj.getString("lastComment"));
                //用户名
                map.put("nickname", obj.getString("nickname"));
                map.put("subject", obj.getString("subject"));
                //   当前用户是否赞
                map.put("liked", obj.getBoolean("liked"));
                // shareCount is optional and is stored as a string; when absent, the key is left
                // out of the map, unlike isFavorite, which defaults to false.
                if (obj.has("shareCount")) {
                    map.put("shareCount", obj.getString("shareCount"));
                    //   分享人数
                }
                if (obj.has("isFavorite")) {
                    map.put("isFavorite", obj.getBoolean("isFavorite"));
                    //   隐私是否收藏
                } else {
                    map.put("isFavorite", false);
                    //   隐私是否收藏
                }
                //   目标语言名
                map.put("tLangName", obj.getString("tLangName"));
                //   源语言id
                map.put("sLangId", obj.getString("sLangId"));
                //   头像
                map.put("avatar", obj.getString("avatar"));
                //   内容
                map.put("content", obj.getString("content"));
                //   内容id
                map.put("id", obj.getString("id"));
                //   翻译数
                map.put("trans", obj.getInt("trans"));
                //   源语言名
                map.put("sLangName", obj.getString("sLangName"));
                //   图片
                if (obj.getString("images").toString().length() > 5) {
                    // The images value counts as present only when its text is longer than 5
                    // characters: ["a.jpg"] (9 characters) is stored as a JSONArray, while [] (2
                    // characters) becomes the string "[]", so this key can hold either type.
                    map.put("images", obj.getJSONArray("images"));
                } else {
                    String str = "[]";
                    map.put("images", str);
                }
                //目标请求id
                map.put("tLangId", obj.getString("tLangId"));
                //用户id
                map.put("mid", obj.getString("mid"));


                page.add(map);
            }
            TranslationFragment.posts.addAll(page);
            // The adapter is re-attached only for page 1; later pages rely on the
            // notifyDataSetChanged call below.
            if (fragment.pageNo == 1) fragment.recyclerView.setAdapter(fragment.adapter);
            //判断是否有分享
            if (TranslationFragment.posts.size() > 0) {
                // Any post hides the empty-state layout; with none, the layout is shown and its
                // text depends on which filter names are set.
                fragment.shareTitleLayout.setVisibility(View.GONE);
            } else {
                fragment.shareTitleLayout.setVisibility(View.VISIBLE);
                String str_name = QueryConditionsActivity.targetName;
                // When the joined filter names are not usable, the hint text and its click
                // listener are left as they were.
                if (!CommonUtils.isUsableString(str_name + TranslationFragment.targetLanguageName)) { //全部不指定

                } else {
                    // 源名称 to 目标
                    int sizewidth_have = ScreenUtils.getScreenWidth() / 18;
                    int color = 0xff3A7AB3;
                    ColorStateList colors = ColorStateList.valueOf(color);
                    String first_name = null;
                    boolean isBoth = false;

                    // 源列表文本
                    if (CommonUtils.isUsableString(TranslationFragment.targetLanguageName)) {
                        first_name = TranslationFragment.targetLanguageName;
                        if (CommonUtils.isUsableString(str_name)) {
                            isBoth = true;
                        }
                    } else {
                        first_name = str_name;
                    }
                    if (!isBoth) {//只有源或者目标
                        String resultTitle = fragment.getString(R.string.Iwanttobethefirstmembertopublishwritre) + " " + first_name + " "
                                + fragment.getString(R.string.postforlearningst);
                        SpannableStringBuilder builder = new SpannableStringBuilder(resultTitle);

                        if (CommonUtils.isUsableString(resultTitle)) {
                            TextAppearanceSpan span = new TextAppearanceSpan(null, Typeface.NORMAL, sizewidth_have, colors, null);

                            // The text is prefix + " " + name + " " + suffix, so the start of this
                            // range lands exactly at the end of the prefix. With a 30-character
                            // prefix and "English", the suffix is at 39, giving a span of 30..39,
                            // which covers " English ".
                            builder.setSpan(span, resultTitle.indexOf(fragment.getString(R.string.postforlearningst)) - first_name.length() - 2, resultTitle.indexOf(fragment.getString(R.string.postforlearningst)),
                                    Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
                        }
                        fragment.emptyHintView.setText(builder);
                    } else {//有源和目标
                        //源名称 目标的文本
                        String resultTitle = fragment.getString(R.string.Iwanttobethefirstmembertopublishwritre) + " " + str_name + " "
                                + fragment.getString(R.string.or) + " " + first_name + " " + fragment.getString(R.string.postforlearningst);
                        SpannableStringBuilder builder = new SpannableStringBuilder(resultTitle);
                        // The search starts at the prefix length plus the source length plus 2,
                        // which is exactly where the or string is placed, so an "or" inside the
                        // prefix or source name is never matched.
                        int orIndex = resultTitle.indexOf(fragment.getString(R.string.or),
                                fragment.getString(R.string.Iwanttobethefirstmembertopublishwritre).length() + str_name.length() + 2);

                        if (CommonUtils.isUsableString(str_name)) {
                            TextAppearanceSpan span = new TextAppearanceSpan(null, Typeface.NORMAL, sizewidth_have, colors, null);
                            // This range runs from the space after the prefix to the or string:
                            // with a 30-character prefix and "Chinese", orIndex is 39 and the span
                            // is 30..39.
                            builder.setSpan(span, orIndex - str_name.length() - 2, orIndex,
                                    Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
                        }
                        if (CommonUtils.isUsableString(first_name)) {
                            TextAppearanceSpan span1 = new TextAppearanceSpan(null, Typeface.NORMAL, sizewidth_have, colors, null);
                            // The second span starts two characters past orIndex and ends where
                            // the suffix begins.
                            builder.setSpan(span1, orIndex + 2, resultTitle.indexOf(fragment.getString(R.string.postforlearningst)),
                                    Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
                        }
                        fragment.emptyHintView.setText(builder);
                    }
                    // The hint text opens the composer with the source name captured now; the
                    // other language values are read when it is tapped.
                    fragment.emptyHintView.setOnClickListener(new SendTranslationClickListener(this, str_name));
                }

                // The empty-state layout itself opens a composer with no language extras, whether
                // or not a filter is active.
                fragment.shareTitleLayout.setOnClickListener(new SendNewClickListener(this));
            }

            fragment.refreshLayout.setRefreshing(false);
            fragment.recyclerView.setLoadMoreEnabled(true);
            // The redraw runs only after the whole page has been appended.
            fragment.adapter.notifyDataSetChanged();

        } catch (JSONException e) {
            // On a parse error the refresh and load-more states are reset and the list is redrawn.
            // None of this page's posts are added.
            fragment.refreshLayout.setRefreshing(false);
            fragment.recyclerView.setLoadMoreEnabled(true);
            fragment.adapter.notifyDataSetChanged();
        }
    }
}
