package com.garvira.talkeer.presentation.view.activity.Dynamic;

import android.app.AlertDialog;
import android.content.Intent;
import android.view.View;

import com.garvira.framework.util.Constants;
import com.garvira.talkeer.presentation.view.activity.ShareActivity;

public final class SendReadActivity$14 implements View.OnClickListener {
	final SendReadActivity this$0;
	final String val$id;
	final String val$title;
	final String val$contexts;
	final AlertDialog val$dialog;

	public SendReadActivity$14(SendReadActivity sendReadActivity, String id, String title, String contexts, AlertDialog alertDialog) {
		this.this$0 = sendReadActivity;
		this.val$id = id;
		this.val$title = title;
		this.val$contexts = contexts;
		this.val$dialog = alertDialog;
	}

	@Override
	public final void onClick(View view) {
		this$0.finish();
		Intent intent = new Intent(this$0, ShareActivity.class);
		intent.putExtra("id", val$id);
		intent.putExtra("type", Constants.FeedType.fmr.name());
		intent.putExtra("titile", val$title);
		intent.putExtra("contexts", val$contexts);
		intent.putExtra("img_url", "");
		intent.putExtra("inputtype", "SendQuestionActivity");
		this$0.startActivity(intent);
		val$dialog.dismiss();
	}
}
