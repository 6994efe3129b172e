/*
 * Clickable span over the title's subject. ContestDetailFragment.initViews creates it with the
 * same video JSON used by the other title spans, and the extras are read from that JSON at click
 * time.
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
 * Clickable subject part of the title, including any "..." suffix. It passes the same extras as
 * ContestResultsSpan but starts the screen through the fragment's activity rather than through the fragment.
 */
final class ContestResultsLinkSpan extends ClickableSpan {
    final JSONObject videoJson;
    final ContestDetailFragment fragment;

    ContestResultsLinkSpan(ContestDetailFragment readMeCommentsFragment, JSONObject object) {
        this.fragment = readMeCommentsFragment;
        this.videoJson = object;
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent(fragment.getActivity(), LSResultsActivity.class);
        try {
            // A missing key stops the extras after it from being added, yet startActivity below
            // still runs, so the results screen can open with some extras absent.
            intent.putExtra("contestId", videoJson.getString("contestId").toString());
            intent.putExtra("period", videoJson.getString("period").toString());
            intent.putExtra("languageId", videoJson.getString("languageId").toString());
            intent.putExtra("languageName", videoJson.getString("languageName").toString());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        fragment.getActivity().startActivity(intent);
    }

    @Override
    public void updateDrawState(TextPaint ds) {
        super.updateDrawState(ds);
        // Turns off the underline that super.updateDrawState sets and clears any shadow layer on
        // the paint.
        ds.setUnderlineText(false);
        ds.clearShadowLayer();
    }
}
