/*
 * Opens the detail screen that matches a feed row's type, passing the row id as the id extra. Each
 * of the eight type strings maps to one activity; any other type starts nothing. For DYNAMIC and
 * FOLLOWMEREAD rows, the row's playback bar max and progress are also handed over, and that bar is
 * then reset to zero.
 */
package com.garvira.talkeer.presentation.view.adapter;

import android.content.Intent;
import android.view.View;

import com.garvira.talkeer.presentation.view.activity.Dynamic.DynamicDetailedActivity;
import com.garvira.talkeer.presentation.view.activity.Dynamic.NociteEssayContextActivity;
import com.garvira.talkeer.presentation.view.activity.Dynamic.ReadMeContextActivity;
import com.garvira.talkeer.presentation.view.activity.Dynamic.question.QuestionContextActivity;
import com.garvira.talkeer.presentation.view.activity.Dynamic.teachingVideo.TeacherVideoDetailActivity;
import com.garvira.talkeer.presentation.view.activity.Dynamic.translation.TranslationContextActivity;
import com.garvira.talkeer.presentation.view.activity.languageshow.LSDetailActivity;
import com.garvira.talkeer.presentation.view.activity.match.MatchDetailActivity;

import java.util.HashMap;

final class DynamicAdapterOpenDetailClick implements View.OnClickListener {
    final DynamicAdapter adapter;
    final HashMap map;
    final String type;
    final DynamicAdapter.ViewHolder holder;

    DynamicAdapterOpenDetailClick(DynamicAdapter adapter, HashMap map, String type, DynamicAdapter.ViewHolder holder) {
        this.adapter = adapter;
        this.map = map;
        this.type = type;
        this.holder = holder;
    }

    @Override
    public final void onClick(View v) {
        // id is read before the type check, so a row without an id entry throws even when its type
        // would start nothing.
        String id = this.map.get("id").toString();
        Intent intent;
        // Types are compared with equals on this.type, so a null type throws NullPointerException
        // at the first check.
        if (this.type.equals("ARTICLECORRECTION")) {
            intent = new Intent(this.adapter.context, NociteEssayContextActivity.class);
            intent.putExtra("id", id);
            this.adapter.context.startActivity(intent);
        } else if (this.type.equals("DYNAMIC")) {
            intent = new Intent(this.adapter.context, DynamicDetailedActivity.class);
            // Max and progress travel as strings: a bar at 37 of 120 sends "120" and "37". Both
            // are read before setProgress(0) below, so the intent carries the position the row had
            // reached.
            int max = this.holder.itemSeekBar.getMax();
            int progress = this.holder.itemSeekBar.getProgress();
            intent.putExtra("max", String.valueOf(max));
            intent.putExtra("progress", String.valueOf(progress));
            intent.putExtra("id", id);
            // Resetting after reading returns the row's bar to zero without losing the value
            // already put in the intent.
            this.holder.itemSeekBar.setProgress(0);
            this.adapter.context.startActivity(intent);
        } else if (this.type.equals("TRANSLATION")) {
            intent = new Intent(this.adapter.context, TranslationContextActivity.class);
            intent.putExtra("id", id);
            this.adapter.context.startActivity(intent);
        } else if (this.type.equals("FOLLOWMEREAD")) {
            intent = new Intent(this.adapter.context, ReadMeContextActivity.class);
            intent.putExtra("id", id);
            // FOLLOWMEREAD uses readSeekBar rather than itemSeekBar, in the same read-then-reset
            // order.
            int max = this.holder.readSeekBar.getMax();
            int progress = this.holder.readSeekBar.getProgress();
            intent.putExtra("max", String.valueOf(max));
            intent.putExtra("progress", String.valueOf(progress));
            this.holder.readSeekBar.setProgress(0);
            this.adapter.context.startActivity(intent);
        } else if (this.type.equals("QA")) {
            intent = new Intent(this.adapter.context, QuestionContextActivity.class);
            intent.putExtra("id", id);
            this.adapter.context.startActivity(intent);
        } else if (this.type.equals("LANGUAGE_SHOW")) {
            intent = new Intent(this.adapter.context, LSDetailActivity.class);
            intent.putExtra("id", id);
            this.adapter.context.startActivity(intent);
        } else if (this.type.equals("READALOUD")) {
            // READALOUD rows open MatchDetailActivity, not a screen named after their type.
            intent = new Intent(this.adapter.context, MatchDetailActivity.class);
            intent.putExtra("id", id);
            this.adapter.context.startActivity(intent);
        } else if (this.type.equals("TEACHING_VIDEO")) {
            intent = new Intent(this.adapter.context, TeacherVideoDetailActivity.class);
            intent.putExtra("id", id);
            this.adapter.context.startActivity(intent);
        }
    }
}
