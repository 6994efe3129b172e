package com.garvira.talkeer.presentation.view.activity.Dynamic;

import android.app.AlertDialog;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.garvira.talkeer.R;
import com.garvira.talkeer.presentation.view.activity.misc.DynamicReportActivity;

final class ReadMeContextActivityReportPostOption implements View.OnClickListener {
    final ReadMeContextActivity activity;
    final AlertDialog dialog;

    ReadMeContextActivityReportPostOption(ReadMeContextActivity activity, AlertDialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    /**
     * Reports the post itself. toId is the post's memberId, firstId the static readMeId, and text
     * the displayed content. The other ids and media URLs are sent empty. A missing memberId
     * throws.
     */
    @Override
    public final void onClick(View paramView) {
        Intent localIntent = new Intent(this.activity, DynamicReportActivity.class);
        localIntent.putExtra("toId", this.activity.post.get("memberId").toString());
        localIntent.putExtra("auditObjectType", "30");
        localIntent.putExtra("firstId", ReadMeContextActivity.readMeId);
        localIntent.putExtra("secondId", "");
        localIntent.putExtra("thirdId", "");
        localIntent.putExtra("text", ((TextView) this.activity.findViewById(R.id.read_me_context_text)).getText().toString());
        localIntent.putExtra("imgUrl", "");
        localIntent.putExtra("audioUrl", "");
        this.activity.startActivity(localIntent);
        this.dialog.dismiss();
    }
}
