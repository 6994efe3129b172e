/*
 * Clickable span over the title part of the contest heading. On click it opens
 * MatchFramentActivity with CLEAR_TOP and finishes the detail screen. Unlike LanguageSpan, it sets
 * no static fields on the target, so the target keeps whatever values those fields already hold.
 */
package com.garvira.talkeer.presentation.d.a.match;

import android.content.Intent;
import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.view.View;

import com.garvira.talkeer.presentation.view.activity.match.MatchFramentActivity;

final class TitleSpan extends ClickableSpan {
    private final DetailLoadTask task;
    TitleSpan(DetailLoadTask task){this.task = task;}

    @Override
    public void updateDrawState(TextPaint ds) {
        // Keeps the default span drawing but removes its underline and shadow.
        super.updateDrawState(ds);
        ds.setUnderlineText(false);
        ds.clearShadowLayer();
    }

    @Override
    public void onClick(View widget) {
        Intent intent= new Intent(task.presenter.matchDetailActivity, MatchFramentActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        task.presenter.matchDetailActivity.startActivity(intent);
        task.presenter.matchDetailActivity.finish();
    }
}
