/*
 * Click listener that posts an empty message with code 1111111 to the adapter's handler, which
 * decides what follows.
 */
package com.garvira.talkeer.presentation.view.adapter;

import android.view.View;

final class DynamicAdapter3QuestionPageClick implements android.view.View.OnClickListener {

    @Override
    public final void onClick(View view)
    {
        adapter.handler.sendEmptyMessage(1111111);
    }

    final DynamicAdapter3 adapter;

    DynamicAdapter3QuestionPageClick(DynamicAdapter3 outer)
    {
        adapter = outer;
    }
}
