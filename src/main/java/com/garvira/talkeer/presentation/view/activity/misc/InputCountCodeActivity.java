/*
 * Collects a country or region name and its dialing code from two text fields and sends them to
 * customer service as a prefilled chat message. The submit handler checks the name first and then
 * the code, and shows a one-button alert for the first missing value. Once both pass, it opens
 * CustomerIMActivity with the message and closes this screen.
 */
package com.garvira.talkeer.presentation.view.activity.misc;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.EditText;
import android.widget.TextView;

import com.garvira.framework.util.StringUtil;
import com.garvira.talkeer.R;
import com.garvira.talkeer.presentation.view.activity.My.MycontextActivity;
import com.garvira.talkeer.presentation.view.activity.My.CustomerIMActivity;
import com.garvira.talkeer.presentation.view.activity.TranslationActivity;
import com.garvira.talkeer.util.ToastUtils;

public class InputCountCodeActivity extends TranslationActivity {
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_input_count_code);
		// This view and the icon below only finish the activity, so closing the screen discards
		// whatever was typed.
		findViewById(R.id.cancelsdfsdf).setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				finish();
			}
		});
		findViewById(R.id.delectsdds_icos).setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				finish();
			}
		});
		findViewById(R.id.submitsdfdf).setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				EditText inputesr_code_1 = (EditText) findViewById(R.id.inputesr_code_1);
				EditText inputesr_code_2 = (EditText) findViewById(R.id.inputesr_code_2);
				String name= inputesr_code_1.getText().toString();
				String code = inputesr_code_2.getText().toString();
				// The name is checked before the code, so when both are blank only the name alert
				// appears.
				if (StringUtil.isUsableString(name)) {
					if (StringUtil.isUsableString(code)) {
						// The message is the localized prompt, a space, then the name and code
						// separated by " , "; for example, name Chad and code 235 give the prompt
						// followed by " Chad , 235".
						String rn = getString(R.string.Pleaseaddthisinfointhephonecodelist)+" "+name+" , "+code;
						// Forwarding needs the customer service id held by MycontextActivity.
						// Without it the user only gets a toast and this screen stays open.
						if (StringUtil.isUsableString(MycontextActivity.customerId)) {
							Intent i = new Intent(InputCountCodeActivity.this, CustomerIMActivity.class);
							// The chat screen receives two extras: the customer service member to
							// talk to and the prefilled text.
							i.putExtra("memberId", MycontextActivity.customerId);
							i.putExtra("coudes", rn);
							startActivity(i);
							finish();
						} else {
							ToastUtils.showToastFromResource(R.string.Thereisnoonlinecustomerservice);
						}

					} else {
						showAlert(getString(R.string.Pleasespecifythecode));
					}
				} else {
					showAlert(getString(R.string.Pleasespecifythenamecountryrea));
				}
			}
		});
	}
	/**
	 * Shows a modal message with one acknowledge button; the layout's cancel button is hidden and
	 * tapping outside does nothing.
	 */
	public final void showAlert(String message) {
		final android.app.AlertDialog dialog = new android.app.AlertDialog.Builder(InputCountCodeActivity.this, R.style.newdialgsss).create();
		dialog.setCanceledOnTouchOutside(false);
		dialog.show();
		Window window = dialog.getWindow();
		// The custom layout is set after show() so it replaces the dialog's default content and
		// the views below can be found in the window.
		dialog.getWindow().setContentView(R.layout.alertdialog_activity);
		{
			TextView content = ((TextView) window.findViewById(R.id.alerdialg_text));
			content.setText(message);
			window.findViewById(R.id.quxiaos).setVisibility(View.GONE);
			((TextView) window.findViewById(R.id.queren)).setText(R.string.Knowthe);
			((TextView) window.findViewById(R.id.queren)).setTextColor(getResources().getColor(R.color.text_color));
			window.findViewById(R.id.queren).setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					dialog.dismiss();

				}
			});
		}
	}
}
