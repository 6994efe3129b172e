/*
 * Click listener that does nothing, so a view using it takes taps without any visible action.
 */
package com.garvira.talkeer.presentation.view.adapter;

import android.view.View;

final  class EmptyClickListener implements View.OnClickListener {
    final DynamicAdapter3 adapter;

    EmptyClickListener(DynamicAdapter3 newdynamicAdpter) {
        this.adapter = newdynamicAdpter;
    }

    @Override
    public final void onClick(View view) {
    }
}
