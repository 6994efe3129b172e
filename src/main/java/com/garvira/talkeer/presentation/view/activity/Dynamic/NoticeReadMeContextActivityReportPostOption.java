/*
 * Opens DynamicReportActivity for the post itself. The target member comes from activity.detail,
 * the text comes from the post text view at click time, and firstId comes from the static postId.
 */
package com.garvira.talkeer.presentation.view.activity.Dynamic;

import android.app.AlertDialog;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.garvira.talkeer.R;
import com.garvira.talkeer.presentation.view.activity.misc.DynamicReportActivity;

final class NoticeReadMeContextActivityReportPostOption implements
		android.view.View.OnClickListener {

	NoticeReadMeContextActivityReportPostOption(NoticeReadMeContextActivity activity, AlertDialog dialog) {
		this.activity = activity;
		this.dialog = dialog;
	}

	
	@Override
	public final void onClick(View view) {
		Intent intent = new Intent(activity, DynamicReportActivity.class);
		intent.putExtra("toId", activity.detail.get("memberId")
				.toString());
		// Audit type "30" is used, with no sub-item: secondId, thirdId, imgUrl and audioUrl all
		// stay empty.
		intent.putExtra("auditObjectType",
				"30");
		intent.putExtra("firstId", NoticeReadMeContextActivity.postId);
		intent.putExtra("secondId", "");
		intent.putExtra("thirdId", "");
		intent.putExtra("text",
				((TextView) activity.findViewById(R.id.read_me_context_text)).getText().toString());
		intent.putExtra("imgUrl", "");
		intent.putExtra("audioUrl", "");
		activity.startActivity(intent);
		dialog.dismiss();
	}

	final NoticeReadMeContextActivity activity;
	final AlertDialog dialog;

}
