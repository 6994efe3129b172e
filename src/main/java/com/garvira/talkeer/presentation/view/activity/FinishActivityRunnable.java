/*
 * Closes the given activity with RESULT_OK and a result Intent whose "result" extra is "finish",
 * so the screen that started it can recognise this exit in its onActivityResult.
 */
package com.garvira.talkeer.presentation.view.activity;

import android.app.Activity;
import android.content.Intent;

public final class FinishActivityRunnable implements Runnable {
    final TalkeerBaseActivity activity;

    public FinishActivityRunnable(TalkeerBaseActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void run() {
        Intent intent = new Intent();
        intent.putExtra("result", "finish");
        activity.setResult(Activity.RESULT_OK, intent);
        activity.finish();
    }
}
