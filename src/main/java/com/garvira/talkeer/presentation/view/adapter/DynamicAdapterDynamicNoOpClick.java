/*
 * Click listener whose onClick does nothing, so a view using it takes clicks without any action.
 */
package com.garvira.talkeer.presentation.view.adapter;

import android.view.View;

final class DynamicAdapterDynamicNoOpClick implements android.view.View.OnClickListener {
    final DynamicAdapter dynamicAdapter;

    DynamicAdapterDynamicNoOpClick(final DynamicAdapter dynamicAdapter1) {
        dynamicAdapter = dynamicAdapter1;
    }

    @Override
    public final void onClick(final View v) {
    }
}
