package com.garvira.talkeer.presentation.view.activity.Dynamic.question;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import java.util.HashMap;

/**
 * Opens another QuestionContextActivity for the tapped related post, passing its id as the "id"
 * extra. i indexes commentList directly, so the list must match what the adapter shows.
 */
final class QuestionContextActivity$29$1 implements AdapterView.OnItemClickListener {
    final QuestionContextActivityRelatedTask this$1;

    QuestionContextActivity$29$1(QuestionContextActivityRelatedTask task) {
        this.this$1 = task;
    }

    @Override // android.widget.AdapterView.OnItemClickListener
    public final void onItemClick(AdapterView<?> adapterView, View view, int i, long j) {
        HashMap<String, Object> map = this.this$1.activity.commentList.get(i);
        Intent intent = new Intent(this.this$1.activity, QuestionContextActivity.class);
        intent.putExtra("id", map.get("id").toString());
        this.this$1.activity.startActivity(intent);
    }
}
