/*
 * Opens Send_Essay_Activity with the current filter language's static name and id as the extras
 * "lan_name" and "lan_id"; EssayListTask attaches it to the empty-feed hint.
 */
package com.garvira.talkeer.presentation.view.activity.Dynamic;

import android.content.Intent;
import android.view.View;

final class LanguageComposeListener implements View.OnClickListener {
    final EssayListTask task;

    LanguageComposeListener(final EssayListTask essayListTask) {
        task = essayListTask;
    }

    @Override
    public void onClick(View view) {
        task.fragment.startActivity(new Intent(task.fragment.getActivity(), Send_Essay_Activity.class).putExtra("lan_name", EssayFeedFragment.langName).putExtra("lan_id", EssayFeedFragment.langId));
    }
}
