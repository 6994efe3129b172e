package com.garvira.talkeer.presentation.view.adapter;

import android.view.View;

final class DynamicAdapter3EssayPageClick implements android.view.View.OnClickListener {

    @Override
    public final void onClick(View view)
    {
        // Forwards the click as empty message 3333333 to the adapter's handler.
        adapter.handler.sendEmptyMessage(3333333);
    }

    final DynamicAdapter3 adapter;

    DynamicAdapter3EssayPageClick(DynamicAdapter3 outer)
    {
        adapter = outer;
    }
}
