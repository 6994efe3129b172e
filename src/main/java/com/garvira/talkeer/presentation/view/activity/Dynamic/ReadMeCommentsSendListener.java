package com.garvira.talkeer.presentation.view.activity.Dynamic;

import android.view.View;

import com.garvira.talkeer.util.CommonUtils;
import com.garvira.talkeer.R;
import com.garvira.talkeer.util.ToastUtils;

final class ReadMeCommentsSendListener implements View.OnClickListener {
    final ReadMeComments outer;

    ReadMeCommentsSendListener(ReadMeComments comments) {
        this.outer = comments;
    }

    @Override 
    public final void onClick(View view) {
        // Disabled first so repeated taps cannot send twice. It is enabled again below on empty
        // input, or in ReadMeCommentsSendTask after sending.
        outer.findViewById(R.id.dynamic_sends).setEnabled(false);
        String obj = outer.commentEdit.getText().toString().trim();
        if (CommonUtils.isUsableString(obj)) {
            ReadMeComments comments = outer;
            new ReadMeCommentsSendTask(comments, obj).execute();
            return;
        }
        ToastUtils.showToastFromResource(R.string.Contentcannotbeempty);
        outer.findViewById(R.id.dynamic_sends).setEnabled(true);
    }
}
