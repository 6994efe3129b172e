/*
 * Opens Send_Essay_Activity from the fragment held by the given EssayListTask when the clicked
 * view is tapped; EssayListTask sets it on the feed's empty view.
 */
package com.garvira.talkeer.presentation.view.activity.Dynamic;

import android.content.Intent;
import android.view.View;

final class ComposeListener implements View.OnClickListener {
    final EssayListTask task;

    ComposeListener(final EssayListTask essayListTask) {
        task = essayListTask;
    }

    @Override
    public void onClick(View v) {
        task.fragment.startActivity(new Intent(task.fragment.getActivity(), Send_Essay_Activity.class));
    }
}
