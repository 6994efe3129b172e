/*
 * Opens the translation composer with the active filter's languages filled in, for the empty-state
 * hint shown when a filtered list has no posts.
 */
package com.garvira.talkeer.presentation.view.activity.Dynamic.translation;

import android.content.Intent;
import android.view.View;

import com.garvira.talkeer.presentation.view.activity.Dynamic.QueryConditionsActivity;

final class SendTranslationClickListener implements View.OnClickListener {

    private final PostListSubscriber parent;
    private final String sourceLanguageName;

    SendTranslationClickListener(PostListSubscriber parent, String sourceLanguageName) {
        this.parent = parent;
        this.sourceLanguageName = sourceLanguageName;
    }

    @Override
    public void onClick(View v) {
        // The target name and id and the source id are read from the static fields at tap time;
        // only the source name was captured when the listener was built.
        parent.fragment.startActivity(new Intent(parent.fragment.getContext(), SendTandlation_Activity.class)
                .putExtra("lan_name", TranslationFragment.targetLanguageName)
                .putExtra("lan_id", TranslationFragment.targetLanguageId)
                .putExtra("yuan_lan_name", sourceLanguageName)
                .putExtra("yuan_lan_id", QueryConditionsActivity.targetId));
    }
}
