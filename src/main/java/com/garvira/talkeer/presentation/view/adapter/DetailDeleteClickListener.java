package com.garvira.talkeer.presentation.view.adapter;

import android.app.AlertDialog;
import android.view.View;

import com.garvira.talkeer.presentation.view.activity.Dynamic.DynamicDetailedActivity;

final class DetailDeleteClickListener implements View.OnClickListener {

    final DynamicDetailAdapter outer;

    private final AlertDialog dialog;
    private final String commentId;
    private final int position;

    DetailDeleteClickListener(DynamicDetailAdapter outer, AlertDialog dialog, String commentId, int position) {
        this.outer = outer;

        this.dialog = dialog;
        this.commentId = commentId;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        // The menu closes before the request starts. The dynamic id is read from
        // DynamicDetailedActivity's static field, so that screen must have set it.
        dialog.dismiss();

        new DeleteItemTask(outer, DynamicDetailedActivity.dynamicId, commentId, position).execute();
    }
}
