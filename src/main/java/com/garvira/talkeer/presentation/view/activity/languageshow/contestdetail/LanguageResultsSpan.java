/*
 * Clickable span over the language label in the contest title. A tap opens LSResultsActivity with
 * the video's language and with contestId and period set to empty strings, unlike the period and
 * subject spans, which pass the video's own values.
 */
package com.garvira.talkeer.presentation.view.activity.languageshow.contestdetail;

import android.content.Intent;
import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.view.View;

import com.garvira.talkeer.presentation.view.activity.languageshow.LSResultsActivity;

import org.json.JSONException;
import org.json.JSONObject;

final class LanguageResultsSpan extends ClickableSpan {
    final JSONObject videoJson;
    final ContestDetailFragment fragment;

    LanguageResultsSpan(ContestDetailFragment readMeCommentsFragment, JSONObject object) {
        this.fragment = readMeCommentsFragment;
        this.videoJson = object;
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent(fragment.getActivity(), LSResultsActivity.class);
        try {
            intent.putExtra("languageId", videoJson.getString("languageId"));
            intent.putExtra("languageName", videoJson.getString("languageName"));
            // If languageId or languageName is missing, the exception skips these empty extras as
            // well, though the activity still starts.
            intent.putExtra("contestId", "");
            intent.putExtra("period", "");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        fragment.startActivity(intent);
    }

    @Override
    public void updateDrawState(TextPaint ds) {
        super.updateDrawState(ds);
        ds.setUnderlineText(false);
        ds.clearShadowLayer();
    }
}
