package com.garvira.talkeer.presentation.view.activity.Dynamic;

import android.app.AlertDialog;
import android.content.Intent;
import android.view.View;

import com.garvira.framework.util.Constants;
import com.garvira.talkeer.presentation.view.activity.MainActivity;

public final class SendReadActivity$13 implements View.OnClickListener {
	final SendReadActivity this$0;
	final AlertDialog val$dialog;

	public SendReadActivity$13(SendReadActivity sendReadActivity, AlertDialog alertDialog) {
		this.this$0 = sendReadActivity;
		this.val$dialog = alertDialog;
	}

	@Override
	public final void onClick(View view) {
		val$dialog.dismiss();
		this$0.startActivity(new Intent(this$0, MainActivity.class).setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
				.putExtra("starttype", Constants.ActivityName.NewDynamicFrament.name()));
	}
}
