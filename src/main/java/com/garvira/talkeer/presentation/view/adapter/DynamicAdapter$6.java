package com.garvira.talkeer.presentation.view.adapter;

import android.view.View;

/**
 * The body is empty, so the click is taken and nothing happens.
 */
final class DynamicAdapter$6 implements android.view.View.OnClickListener {
    final DynamicAdapter dynamicAdapter;

    DynamicAdapter$6(final DynamicAdapter dynamicAdapter1) {
        dynamicAdapter = dynamicAdapter1;
    }

    @Override
    public final void onClick(final View v) {
    }
}
