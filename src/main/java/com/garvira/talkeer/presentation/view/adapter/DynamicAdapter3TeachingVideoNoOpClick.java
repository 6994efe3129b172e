/*
 * Click listener with an empty onClick; the adapter reference it stores is never read.
 */
package com.garvira.talkeer.presentation.view.adapter;

import android.view.View;

final class DynamicAdapter3TeachingVideoNoOpClick implements android.view.View.OnClickListener {

    @Override
    public final void onClick(View view)
    {
    }

    final DynamicAdapter3 adapter;

    DynamicAdapter3TeachingVideoNoOpClick(DynamicAdapter3 outer)
    {
        adapter = outer;
    }
}
