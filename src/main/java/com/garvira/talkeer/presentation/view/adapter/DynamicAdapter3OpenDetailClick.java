/*
 * Click listener that opens the detail screen matching the item's type string, passing the item's
 * id as an extra for every known type. The DYNAMIC and FOLLOWMEREAD branches also pass the current
 * max and progress of a seek bar in the holder as strings, then reset that bar to zero. An
 * unrecognised type returns without starting anything.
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

final class DynamicAdapter3OpenDetailClick implements android.view.View.OnClickListener {

    @Override
    public final void onClick(View view)
    {
        // The id is read before any type check, so an item without an id throws even for a type
        // that has no screen.
        String id = item.get("id").toString();
        if(type.equals("ARTICLECORRECTION"))
        {
            Intent intent = new Intent(adapter.activity, NociteEssayContextActivity.class);
            intent.putExtra("id", id);
            adapter.activity.startActivity(intent);
            return;
        }
        if(type.equals("DYNAMIC"))
        {
            Intent intent = new Intent(adapter.activity, DynamicDetailedActivity.class);
            // Both numbers travel as strings, for example max 60000 and progress 1500 become
            // "60000" and "1500".
            int max = holder.itemSeekBar.getMax();
            int progress = holder.itemSeekBar.getProgress();
            intent.putExtra("max", String.valueOf(max));
            intent.putExtra("progress", String.valueOf(progress));
            intent.putExtra("id", id);
            // The bar is reset only after its values are copied into the intent; reading them
            // after the reset would always send progress 0.
            holder.itemSeekBar.setProgress(0);
            adapter.activity.startActivity(intent);
            return;
        }
        if(type.equals("TRANSLATION"))
        {
            Intent intent = new Intent(adapter.activity, TranslationContextActivity.class);
            intent.putExtra("id", id);
            adapter.activity.startActivity(intent);
            return;
        }
        if(type.equals("FOLLOWMEREAD"))
        {
            Intent intent = new Intent(adapter.activity, ReadMeContextActivity.class);
            intent.putExtra("id", id);
            // Same handoff as the DYNAMIC branch, but read from readSeekBar.
            int max = holder.readSeekBar.getMax();
            int progress = holder.readSeekBar.getProgress();
            intent.putExtra("max", String.valueOf(max));
            intent.putExtra("progress", String.valueOf(progress));
            holder.readSeekBar.setProgress(0);
            adapter.activity.startActivity(intent);
            return;
        }
        if(type.equals("QA"))
        {
            Intent intent = new Intent(adapter.activity, QuestionContextActivity.class);
            intent.putExtra("id", id);
            adapter.activity.startActivity(intent);
            return;
        }
        if(type.equals("LANGUAGE_SHOW"))
        {
            Intent intent = new Intent(adapter.activity, LSDetailActivity.class);
            intent.putExtra("id", id);
            adapter.activity.startActivity(intent);
            return;
        }
        if(type.equals("READALOUD"))
        {
            Intent intent = new Intent(adapter.activity, MatchDetailActivity.class);
            intent.putExtra("id", id);
            adapter.activity.startActivity(intent);
            return;
        }
        if(type.equals("TEACHING_VIDEO"))
        {
            Intent intent = new Intent(adapter.activity, TeacherVideoDetailActivity.class);
            intent.putExtra("id", id);
            adapter.activity.startActivity(intent);
            return;
        } else
        {
            // Any other type, including an empty string, ends here with no screen opened.
            return;
        }
    }

    final DynamicAdapter3 adapter;
    final DynamicAdapter3.ViewHolder holder;
    final HashMap item;
    final String type;

    /**
     * The holder is read only by the two seek-bar branches; the others use just the item and the
     * type.
     */
    DynamicAdapter3OpenDetailClick(DynamicAdapter3 outer, HashMap hashmap, String s, DynamicAdapter3.ViewHolder viewholder)
    {
        adapter = outer;
        item = hashmap;
        type = s;
        holder = viewholder;
    }
}
