/*
 * Loads the translation card for the activity's dynamicId and fills that screen with it. work asks
 * MemberInteractor for the page and emits the response data as a String, or null on failure.
 * onResult parses that JSON and uses each entry of "datas" to set three things: the source text,
 * the "translate into" prompt, and up to six images. On every path it first focuses the input and
 * then dismisses the activity's progress indicator.
 */
package com.garvira.talkeer.presentation.view.activity.Dynamic.translation;

import android.view.View;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.garvira.framework.api.MemberInteractor;
import com.garvira.framework.api.SingletonCache;
import com.garvira.framework.model.Result;
import com.garvira.framework.util.MediaFiles;
import com.garvira.framework.util.RxTask;
import com.garvira.framework.util.ScreenUtils;
import com.garvira.framework.util.StringUtil;
import com.garvira.talkeer.R;
import com.garvira.talkeer.util.KeyboardUtil;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import rx.Subscriber;

final class TranslationLoadTask extends RxTask {

    final UpdateTanslationActivity activity;

    TranslationLoadTask(UpdateTanslationActivity updateTanslationActivity) {
        activity = updateTanslationActivity;
    }

    @Override
    public final void work(Subscriber subscriber) throws Throwable {
        SingletonCache.getInstance(MemberInteractor.class);
        // Passes the activity's dynamicId with fixed arguments 1, 1 and two empty strings;
        // dynamicId must already be set by onCreate before execute.
        Result result = MemberInteractor.getTranslationCardPage(1, 1, activity.dynamicId, "", "");
        // A failed result becomes null, which onResult treats as nothing to show.
        String data = result.success ? result.data.toString() : null;
        subscriber.onNext(data);
    }

    @Override
    public final void onResult(Object o) {
        String data = (String) o;
        // Keyboard and focus are set up before the null check, so the user can type even when
        // loading failed.
        KeyboardUtil.showKeyboard(activity.translationInput);
        activity.translationInput.setFocusable(true);
        activity.translationInput.setFocusableInTouchMode(true);
        activity.translationInput.requestFocus();
        if (data == null) {
            activity.dismissProgress();
            return;
        }
        try {
            JSONObject jsonObject = new JSONObject(data);
            JSONArray jsonArray = jsonObject.getJSONArray("datas");
            // Every entry writes into the same views, so with several entries the last one's text,
            // language and images are what remain.
            for (int i = 0; i < jsonArray.length(); i++) {
                JSONObject jsonObjects = jsonArray.getJSONObject(i);
                // getString throws when the key is absent; the outer catch then only dismisses
                // progress, leaving whatever was already filled in.
                String s = jsonObjects.getString("content");
                if (StringUtil.isUsableString(s)) {
                    TextView content = (TextView) activity.findViewById(R.id.update_tanslations);
                    content.setText(s);
                }
                String tLangName = jsonObjects.getString("tLangName").toString();
                TextView commentPosition = (TextView) activity.findViewById(R.id.update_tanslations_tpis);
                // For a tLangName of "French", the tip reads as the localized prompt, a space,
                // then "French".
                commentPosition.setText(activity.getString(R.string.Pleasetranslateinto) + " " + tLangName);
                String images = jsonObjects.getString("images");
                // Reads "images" as a string first to skip short values; an empty array "[]" has
                // length 2 and is skipped. A longer value that is not an array makes getJSONArray
                // throw into the outer catch.
                if (images.length() > 5) {
                    JSONArray imageArray = jsonObjects.getJSONArray("images");
                    if (imageArray != null) {
                        for (int j = 0; j < imageArray.length(); j++) {
                            String url = null;
                            // An unreadable element leaves url null, which is still handed to
                            // buildImageUrl.
                            try {
                                url = imageArray.getString(j);
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                            Integer width = ScreenUtils.getScreenWidth();
                            Integer heigth = ScreenUtils.getScreenHeight();
                            Integer sample = 100;
                            url = MediaFiles.buildImageUrl(url);
                            // Index j picks one of the six image slots; indexes above 5 are
                            // ignored. A slot is made visible even when its URL is unusable, so it
                            // shows whatever it already held.
                            if (j == 0) {
                                if (StringUtil.isUsableString(url)) {
                                    Glide.with(activity).load(url).into(activity.imageOne);
                                }
                                activity.imageOne.setVisibility(View.VISIBLE);
                            } else if (j == 1) {
                                if (StringUtil.isUsableString(url)) {
                                    Glide.with(activity).load(url).into(activity.imageTwo);
                                }
                                activity.imageTwo.setVisibility(View.VISIBLE);
                            } else if (j == 2) {
                                if (StringUtil.isUsableString(url)) {
                                    Glide.with(activity).load(url).into(activity.imageThree);
                                }
                                activity.imageThree.setVisibility(View.VISIBLE);
                            } else if (j == 3) {
                                if (StringUtil.isUsableString(url)) {
                                    Glide.with(activity).load(url).into(activity.imageFour);
                                }
                                activity.imageFour.setVisibility(View.VISIBLE);
                            } else if (j == 4) {
                                if (StringUtil.isUsableString(url)) {
                                    Glide.with(activity).load(url).into(activity.imageFive);
                                }
                                activity.imageFive.setVisibility(View.VISIBLE);
                            } else if (j == 5) {
                                if (StringUtil.isUsableString(url)) {
                                    Glide.with(activity).load(url).into(activity.imageSex);
                                }
                                activity.imageSex.setVisibility(View.VISIBLE);
                            }
                        }
                    }
                }
            }
            // Progress is dismissed here after a full parse and in the catch after a partial one.
            activity.dismissProgress();
        } catch (JSONException e) {
            activity.dismissProgress();
        }
    }
}
