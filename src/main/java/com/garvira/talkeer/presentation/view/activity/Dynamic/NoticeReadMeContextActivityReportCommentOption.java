/*
 * Opens DynamicReportActivity to report one list item. The extras come from that item's map and
 * the activity's static postId, and the dialog is closed afterwards.
 */
package com.garvira.talkeer.presentation.view.activity.Dynamic;

import android.app.AlertDialog;
import android.content.Intent;
import android.view.View;

import com.garvira.talkeer.presentation.view.activity.misc.DynamicReportActivity;

import java.util.HashMap;

final class NoticeReadMeContextActivityReportCommentOption implements
		android.view.View.OnClickListener {

	NoticeReadMeContextActivityReportCommentOption(NoticeReadMeContextActivity activity, HashMap item, AlertDialog dialog) {
		this.activity = activity;
		this.item = item;
		this.dialog = dialog;
	}

	@Override
	public final void onClick(View view) {
		// item must hold "memberId", "id" and "summary", the keys that the comment page task
		// stores for each row.
		Intent intent = new Intent(activity, DynamicReportActivity.class);
		intent.putExtra("toId",
				item.get("memberId").toString());
		// Uses audit type "31", where the post-report listener uses "30". The item id goes in
		// secondId, while thirdId, imgUrl and audioUrl are sent empty.
		intent.putExtra("auditObjectType",
				"31");
		intent.putExtra("firstId", NoticeReadMeContextActivity.postId);
		intent.putExtra("secondId", item.get("id")
				.toString());
		intent.putExtra("thirdId", "");
		intent.putExtra("text", item.get("summary")
				.toString());
		intent.putExtra("imgUrl",
				"");
		intent.putExtra("audioUrl",
				"");
		activity.startActivity(intent);
		dialog.dismiss();
	}

	
	final NoticeReadMeContextActivity activity;
	final HashMap item;
	final AlertDialog dialog;

}
