/*
 * Starts the composer activity SendTandlation_Activity from the owning TranslationFragment
 * whenever the view this listener is attached to is clicked.
 */
package com.garvira.talkeer.presentation.view.activity.Dynamic.translation;

import android.content.Intent;
import android.view.View;

final class AddPostClickListener implements View.OnClickListener {
    private final TranslationFragment fragment;

    AddPostClickListener(TranslationFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        fragment.startActivity(new Intent(fragment.getContext(), SendTandlation_Activity.class));
    }
}
