/*
 * Opens the filter screen, QueryConditionsActivity, from the translation list when the filter view
 * is tapped.
 */
package com.garvira.talkeer.presentation.view.activity.Dynamic.translation;

import android.content.Intent;
import android.view.View;

import com.garvira.framework.util.Constants;
import com.garvira.talkeer.presentation.view.activity.Dynamic.QueryConditionsActivity;

final class FilterClickListener implements View.OnClickListener {
    private final TranslationFragment fragment;

    FilterClickListener(TranslationFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent(fragment.getContext(), QueryConditionsActivity.class);
        // The "type" extra carries the name string of the ShareType.traslation constant, not the
        // constant itself.
        intent.putExtra("type", Constants.ShareType.traslation.name());
        fragment.startActivity(intent);
    }
}
