/*
 * Opens another QuestionContextActivity for a tapped related post. The tapped position indexes
 * activity.commentList, and that entry's "id" string is passed as the "id" extra.
 */
package com.garvira.talkeer.presentation.view.activity.Dynamic.question;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import java.util.HashMap;

final class QuestionContextActivityRelatedItemListener implements AdapterView.OnItemClickListener {
    final QuestionContextActivityRelatedTask parent;

    QuestionContextActivityRelatedItemListener(QuestionContextActivityRelatedTask task) {
        this.parent = task;
    }

    @Override // android.widget.AdapterView.OnItemClickListener
    public final void onItemClick(AdapterView<?> adapterView, View view, int i, long j) {
        HashMap<String, Object> map = this.parent.activity.commentList.get(i);
        Intent intent = new Intent(this.parent.activity, QuestionContextActivity.class);
        // Each map QuestionContextActivityRelatedTask adds holds an "id" string, read there with
        // getString.
        intent.putExtra("id", map.get("id").toString());
        this.parent.activity.startActivity(intent);
    }
}
