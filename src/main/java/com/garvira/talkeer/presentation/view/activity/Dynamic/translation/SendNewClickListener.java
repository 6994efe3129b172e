/*
 * Opens the translation composer with no language extras, starting it from the fragment reached
 * through its PostListSubscriber; it is attached to the empty-state layout.
 */
package com.garvira.talkeer.presentation.view.activity.Dynamic.translation;

import android.content.Intent;
import android.view.View;

final class SendNewClickListener implements View.OnClickListener {

    private final PostListSubscriber parent;

    SendNewClickListener(PostListSubscriber parent) {
        this.parent = parent;
    }

    @Override
    public void onClick(View v) {
        parent.fragment.startActivity(new Intent(parent.fragment.getContext(), SendTandlation_Activity.class));
    }
}
