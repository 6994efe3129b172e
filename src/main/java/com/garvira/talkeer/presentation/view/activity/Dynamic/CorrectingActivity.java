/*
 * Shows an essay for correcting, taking its text, id and mode ("1" editable, "2" read-only) from
 * intent extras, and reads the original text and subject from static fields of
 * NociteEssayContextActivity. The title back button and the hardware back key run the same check:
 * in mode "1", non-blank edited text that differs from the original opens a confirm dialog,
 * otherwise the activity finishes. The dialog posts its choice to resultHandler, which closes the
 * activity only on confirm. Page and session tracking is started in onResume and ended in onPause,
 * and landscape orientation is forced on every resume.
 */
package com.garvira.talkeer.presentation.view.activity.Dynamic;

import android.app.AlertDialog;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.widget.EditText;
import android.widget.TextView;

import com.garvira.framework.util.StringUtil;
import com.garvira.talkeer.R;
import com.garvira.talkeer.presentation.view.activity.TalkeerBaseActivity;
import com.umeng.analytics.MobclickAgent;

public class CorrectingActivity extends TalkeerBaseActivity {
	EditText correctingEdit;
	String essayContext;
	String essayId;
	String correctingType="";
	TextView hiddenText;
	/**
	 * Only 99997 (confirm) finishes the activity; 99998 (cancel) matches no case, so the user
	 * stays on the screen with the edits kept.
	 */
	Handler resultHandler = new Handler(){
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			switch(msg.what){
			case 99997:
				finish();
			}
		}
		};
	
	
	@Override
	public void onPause() {
		super.onPause();
		MobclickAgent.onPageEnd("CorrectingActivity");
		MobclickAgent.onPause(this);
		
	}
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_correcting);
		
		
		essayContext=getIntent().getStringExtra("context");
		essayId=getIntent().getStringExtra("id");
		correctingType=getIntent().getStringExtra("type");
		correctingEdit=(EditText)findViewById(R.id.cirrectuing_edit);
		hiddenText=(TextView)findViewById(R.id.textView);
		hiddenText.setVisibility(View.GONE);
		// Both text views are filled only when the "context" extra is usable: the label gets the
		// shared original essay text, and the edit box gets the extra.
		if(StringUtil.isUsableString(essayContext)){
			
		((TextView)findViewById(R.id.correctiong_text)).setText(NociteEssayContextActivity.essayContent);
		
		correctingEdit.setText(essayContext);
		}
		// Mode "1" keeps the edit box editable and shows the save view. Mode "2" makes the box
		// unfocusable, hides save and fills the subject. Any other value leaves the layout as
		// inflated.
		if(correctingType.equals("1")){
			findViewById(R.id.title_layout_image_view).setVisibility(View.GONE);
		findViewById(R.id.title_layout_image_viewss).setVisibility(View.GONE);
			findViewById(R.id.corretings_save).setVisibility(View.VISIBLE);
			((TextView)findViewById(R.id.title_text)).setText(R.string.correcting);
			((TextView)findViewById(R.id.land_correcting)).setText(R.string.correcti);
			
		}else if(correctingType.equals("2")){
			findViewById(R.id.title_layout_image_view).setVisibility(View.GONE);
		findViewById(R.id.title_layout_image_viewss).setVisibility(View.GONE);
			findViewById(R.id.corretings_save).setVisibility(View.GONE);
			correctingEdit.setFocusable(false);
			((TextView)findViewById(R.id.correctiong_text_subject)).setText(NociteEssayContextActivity.essaySubject);
			((TextView)findViewById(R.id.title_text)).setText(R.string.correctin);
			((TextView)findViewById(R.id.land_correcting)).setText(R.string.correctin);
		}
		findViewById(R.id.title_btn_backs).setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				String spell=correctingEdit.getText().toString();
				if(StringUtil.isUsableString(spell)){
				// Edits are measured against the shared NociteEssayContextActivity.essayContent, not
				// the "context" extra. Only type "1" with changed text asks before closing.
				if(!spell.equals(NociteEssayContextActivity.essayContent)&&correctingType.equals("1")){		
					showConfirmDialog2(getString(R.string.Contentwithoutsavingwhethertogiveup), resultHandler);
				}else{
					CorrectingActivity.this.finish();
				}
				}else{
					CorrectingActivity.this.finish();
				}
				
			}
		});
		
		
		
	}
	
	@Override
	public void onResume() {
		MobclickAgent.onPageStart("CorrectingActivity");
		MobclickAgent.onResume(this);
		 // Checking first means the orientation is only requested when it is not already
		 // landscape.
		 if (getRequestedOrientation() != ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE) {
				setRequestedOrientation (ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
			}
		super.onResume();
	}
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Returns false for every key and never calls super, so no key is reported as handled
		// here.
		switch(keyCode){
		case KeyEvent.KEYCODE_BACK:
			// Same unsaved-edit check as the title back button: blank text, an unchanged essay or
			// mode "2" closes at once.
			String spell=correctingEdit.getText().toString();
			if(StringUtil.isUsableString(spell)){
				if(!spell.equals(NociteEssayContextActivity.essayContent)&&correctingType.equals("1")){		
					showConfirmDialog2(getString(R.string.Contentwithoutsavingwhethertogiveup), resultHandler);
				}else{
					CorrectingActivity.this.finish();
				}
				}else{
					CorrectingActivity.this.finish();
				}
			}
			
		return false;
	}
	/**
	 * 确认取消对话框.
	 * 
	 * @param message 对话框显示的文字
	 * @param resultHandler 取消时收到 99998, 确认时收到 99997
	 */
	public final void showConfirmDialog2(String message,final Handler resultHandler) {
		final AlertDialog dialog = new AlertDialog.Builder(this).create();
		// Touching outside does not close the dialog. Closing it with the back key posts no
		// message, so the activity stays open.
		dialog.setCanceledOnTouchOutside(false);
		dialog.show();
		Window window = dialog.getWindow();
		// The builder sets no message or buttons; the shown window's content is swapped for the
		// custom layout, whose two buttons are wired below.
		window.setContentView(R.layout.alertdialog_activity);
		TextView messages = (TextView) window.findViewById(R.id.alerdialg_text);
		messages.setText(message);
		window.findViewById(R.id.quxiaos).setOnClickListener(
			new View.OnClickListener() {

				@Override
				public void onClick(View v) {

					dialog.dismiss();	
					// Cancel dismisses first and then posts 99998, which this activity's handler
					// ignores.
					resultHandler.sendEmptyMessage(99998);
				}
			});
		window.findViewById(R.id.queren).setOnClickListener(new View.OnClickListener() {
					
			
			@Override
			public void onClick(View v) {
				dialog.dismiss();
				// Confirm posts 99997, and the handler then finishes the activity, dropping the
				// unsaved text.
				resultHandler.sendEmptyMessage(99997);
				
			}
		});
	}
}
