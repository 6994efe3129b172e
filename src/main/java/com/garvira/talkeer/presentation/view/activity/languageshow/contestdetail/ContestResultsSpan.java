/*
 * Built by ContestDetailFragment.initViews over the period part of the title. The Intent is filled
 * from the shared video JSON only when tapped, so it uses that object's values at that moment.
 */
package com.garvira.talkeer.presentation.view.activity.languageshow.contestdetail;

import android.content.Intent;
import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.view.View;

import com.garvira.talkeer.presentation.view.activity.languageshow.LSResultsActivity;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Clickable period in the title. It opens LSResultsActivity with the video's contestId, period and
 * language. A missing key skips the remaining extras, but the screen still opens.
 */
final class ContestResultsSpan extends ClickableSpan {
    final JSONObject videoJson;
    final ContestDetailFragment fragment;

    ContestResultsSpan(ContestDetailFragment readMeCommentsFragment, JSONObject object) {
        this.fragment = readMeCommentsFragment;
        this.videoJson = object;
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent(fragment.getActivity(), LSResultsActivity.class);
        try {
            intent.putExtra("contestId", videoJson.getString("contestId"));
            intent.putExtra("period", videoJson.getString("period"));
            intent.putExtra("languageId", videoJson.getString("languageId"));
            intent.putExtra("languageName", videoJson.getString("languageName"));
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // Started through the fragment, so the fragment must still be attached when the span is
        // tapped.
        fragment.startActivity(intent);
    }

    @Override
    public void updateDrawState(TextPaint ds) {
        super.updateDrawState(ds);
        // Draws the period without underline or shadow layer.
        ds.setUnderlineText(false);
        ds.clearShadowLayer();
    }
}
