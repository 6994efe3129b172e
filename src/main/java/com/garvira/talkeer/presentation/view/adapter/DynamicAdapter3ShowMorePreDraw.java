/*
 * Pre-draw hook that shows the show-more text and caps the content at seven lines once the content
 * has seven or more lines. Shorter content hides the link but keeps its space.
 */
package com.garvira.talkeer.presentation.view.adapter;

import android.view.View;
import android.view.ViewTreeObserver;

final class DynamicAdapter3ShowMorePreDraw implements ViewTreeObserver.OnPreDrawListener {

    @Override
    public final boolean onPreDraw()
    {
        if(holder.contentText.getLineCount() >= 7)
        {
            holder.showMoreText.setVisibility(View.VISIBLE);
            holder.contentText.setMaxLines(7);
        } else
        {
            holder.showMoreText.setVisibility(View.INVISIBLE);
        }
        // Returning true lets the current frame draw.
        return true;
    }

    final DynamicAdapter3 adapter;
    final DynamicAdapter3.ViewHolder holder;

    DynamicAdapter3ShowMorePreDraw(DynamicAdapter3 outer, DynamicAdapter3.ViewHolder viewholder)
    {
        adapter = outer;
        holder = viewholder;
    }
}
