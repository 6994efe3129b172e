/*
 * Clickable span over the language part of the contest heading built by DetailLoadTask. On click
 * it copies the contest's language id and name into MatchFramentActivity's static fields, sets
 * needsReload, opens that activity with CLEAR_TOP and finishes the detail screen.
 */
package com.garvira.talkeer.presentation.d.a.match;

import android.content.Intent;
import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.view.View;

import com.garvira.talkeer.presentation.view.activity.match.MatchFramentActivity;

import org.json.JSONException;

final class LanguageSpan extends ClickableSpan {
    private final DetailLoadTask task;
    LanguageSpan(DetailLoadTask task){this.task = task;}

    @Override
    public void updateDrawState(TextPaint ds) {
        // ClickableSpan's default drawing adds link colour and an underline. This turns the
        // underline off and clears any shadow, so the heading reads as plain text.
        super.updateDrawState(ds);
        ds.setUnderlineText(false);
        ds.clearShadowLayer();
    }

    @Override
    public void onClick(View widget) {
        Intent intent = new Intent(task.presenter.matchDetailActivity, MatchFramentActivity.class);
        try {
            // The statics are set before startActivity, so the target sees them when it starts. If
            // "language" is missing, none of the three is set, but the activity still opens.
            MatchFramentActivity.learningIds = task.presenter.detail.getString("language").toString();
            MatchFramentActivity.learningNames = task.presenter.detail.getString("langName").toString();
            MatchFramentActivity.needsReload = true;
        } catch (JSONException e) {
            e.printStackTrace();
        }
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        task.presenter.matchDetailActivity.startActivity(intent);
        task.presenter.matchDetailActivity.finish();
    }
}
