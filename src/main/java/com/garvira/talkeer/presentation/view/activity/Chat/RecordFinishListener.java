/*
 * Forwards the file and duration from the voice record fragment to M2mMsgActivity.onVoiceRecorded,
 * which sends the recording or warns about the microphone when the file is 1024 bytes or less.
 */
package com.garvira.talkeer.presentation.view.activity.Chat;

import com.garvira.talkeer.presentation.view.base.VoiceRecordFragment;

import java.io.File;

final class RecordFinishListener implements VoiceRecordFragment.RecordFinishListener {

    final M2mMsgActivity activity;

    RecordFinishListener(M2mMsgActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    public final void onRecordFinished(File file, long time) {
        M2mMsgActivity.onVoiceRecorded(this.activity, file, time);
    }
}
