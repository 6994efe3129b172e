/*
 * Click listener that posts an empty message with code 44444444 to the adapter's handler, which
 * decides the action.
 */
package com.garvira.talkeer.presentation.view.adapter;

import android.view.View;

final class DynamicAdapter3TranslationPageClick implements android.view.View.OnClickListener {

    @Override
    public final void onClick(View view)
    {
        adapter.handler.sendEmptyMessage(44444444);
    }

    final DynamicAdapter3 adapter;

    DynamicAdapter3TranslationPageClick(DynamicAdapter3 outer)
    {
        adapter = outer;
    }
}
