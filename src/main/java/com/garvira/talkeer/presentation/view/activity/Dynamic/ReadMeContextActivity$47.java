package com.garvira.talkeer.presentation.view.activity.Dynamic;

import android.app.AlertDialog;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.garvira.talkeer.R;
import com.garvira.talkeer.presentation.view.activity.misc.DynamicReportActivity;

final class ReadMeContextActivity$47 implements View.OnClickListener {
    final ReadMeContextActivity this$0;
    final AlertDialog val$dialog;

    ReadMeContextActivity$47(ReadMeContextActivity paramReadMeContextActivity, AlertDialog paramAlertDialog) {
        this.this$0 = paramReadMeContextActivity;
        this.val$dialog = paramAlertDialog;
    }

    /**
     * Reports the post itself. toId is the post's memberId, firstId the static readId, and text
     * the displayed content. The other ids and media URLs are sent empty. A missing memberId
     * throws.
     */
    @Override
    public final void onClick(View paramView) {
        Intent localIntent = new Intent(this.this$0, DynamicReportActivity.class);
        localIntent.putExtra("toId", this.this$0.post.get("memberId").toString());
        localIntent.putExtra("auditObjectType", "30");
        localIntent.putExtra("firstId", ReadMeContextActivity.readMeId);
        localIntent.putExtra("secondId", "");
        localIntent.putExtra("thirdId", "");
        localIntent.putExtra("text", ((TextView) this.this$0.findViewById(R.id.read_me_context_text)).getText().toString());
        localIntent.putExtra("imgUrl", "");
        localIntent.putExtra("audioUrl", "");
        this.this$0.startActivity(localIntent);
        this.val$dialog.dismiss();
    }
}
