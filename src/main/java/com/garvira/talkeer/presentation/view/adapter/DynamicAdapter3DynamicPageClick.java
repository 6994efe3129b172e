package com.garvira.talkeer.presentation.view.adapter;

import android.view.View;

final class DynamicAdapter3DynamicPageClick implements android.view.View.OnClickListener {

    @Override
    public final void onClick(View view)
    {
        // Forwards the click as empty message 2222222 to the adapter's handler.
        adapter.handler.sendEmptyMessage(2222222);
    }

    final DynamicAdapter3 adapter;

    DynamicAdapter3DynamicPageClick(DynamicAdapter3 outer)
    {
        adapter = outer;
    }
}
