/*
 * Full-screen form for cancelling an appointment (intent extra "id") with a written reason
 * addressed to the other party. Its wording depends on whether the current member is the sender.
 * Confirm checks the IM login and requires a reason of at least 5 characters. It then calls
 * cancelAppointment, fetches the appointment record, and sends that record and the reason text to
 * userId as notifications. Afterwards it clears the static active flag, marks the timetable for
 * reload and finishes; ChatConventionActivity reads active on resume and reacts to the cleared
 * flag.
 */
package com.garvira.talkeer.presentation.view.activity.timetab;

import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.TextView;

import com.garvira.framework.api.MemberInteractor;
import com.garvira.framework.api.SingletonCache;
import com.garvira.framework.model.Result;
import com.garvira.framework.util.RxTask;
import com.garvira.framework.util.StringUtil;
import com.garvira.talkeer.Application;
import com.garvira.talkeer.R;
import com.garvira.talkeer.notification.NotificationSender;
import com.garvira.talkeer.presentation.view.activity.TranslationActivity;
import com.garvira.talkeer.util.ToastUtils;
import com.tencent.imsdk.TIMManager;
import com.umeng.analytics.MobclickAgent;

import rx.Subscriber;

public class CancellationActivity extends TranslationActivity {
	/**
	 * Used both for the cancel request and to fetch the appointment record afterwards.
	 */
	String id; // appointments id ;
	String userName;
	/**
	 * Other party's id; both notifications go to this id.
	 */
	String userId;
	/**
	 * Static and shared with ChatConventionActivity: cleared after a successful cancel, and set
	 * back to true by that screen when it reacts on resume.
	 */
	public static boolean active=true;
	String reason = "";
	/**
	 * Compared with the current member id to choose the title and button wording.
	 */
	String senderId="";
	EditText cancelEdit;
	@Override
	protected void onResume() {
		super.onResume();
		MobclickAgent.onPageStart("CancellationActivity");
		MobclickAgent.onResume(this);
	}
	@Override
	protected void onPause() {
		super.onPause();
		MobclickAgent.onPageEnd("CancellationActivity");
		MobclickAgent.onPause(this);
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Window features must be requested before setContentView, so this order must be kept.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
		setContentView(R.layout.activity_cancellation);
		userName = getIntent().getStringExtra("user_name");
		userId = getIntent().getStringExtra("user_id");
		id = getIntent().getStringExtra("id");
		senderId = getIntent().getStringExtra("sid");
		cancelEdit = (EditText) findViewById(R.id.cancel_edite);
		// The wording depends on whether the current user is the sender (senderId). For a sender,
		// status "4" gets the cancel-lessons text and any other status gets the
		// withdraw-invitation text. A receiver always gets the cancel-lesson text.
		if (senderId.equals(Application.instance2.getMemberId())) {
			// The "status" extra is read only when the current member is the sender.
			if (getIntent().getStringExtra("status").equals("4")) {
				((TextView) findViewById(R.id.cancell_title)).setText(getString(R.string.Pleasetell)+" "+userName+" "+ getString(R.string.whyyoucancelthelessons));	
				((TextView)findViewById(R.id.cancel)).setText(R.string.Togiveup);
				((TextView)findViewById(R.id.accept)).setText(R.string.confirm);
			}else{
				((TextView) findViewById(R.id.cancell_title)).setText(getString(R.string.Pleasetell)+" "+userName+" "+ getString(R.string.whyyouwithdrawtheinvitation));
			}
			
		}else{
			((TextView) findViewById(R.id.cancell_title)).setText(getString(R.string.Pleasetell)+" "+userName+" "+ getString(R.string.whyyoucancelthelesson));	
			((TextView)findViewById(R.id.cancel)).setText(R.string.Togiveup);
			((TextView)findViewById(R.id.accept)).setText(R.string.confirm);
		}
		
		((TextView)findViewById(R.id.cancell_to)).setText(getString(R.string.tos)+" "+userName);
		findViewById(R.id.cross29).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});     
		findViewById(R.id.cancel).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		findViewById(R.id.accept).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The request goes ahead only when the IM login user string is usable.
				if (!StringUtil.isUsableString(TIMManager.getInstance().getLoginUser().toString())) {
					return;
				}
				reason = cancelEdit.getText().toString();			
				if (StringUtil.isUsableString(reason)) {
					// Example: "late" (4 characters) shows the length dialog; "sick." (5) goes
					// through.
					if (reason.length()>=5) {
						// Final copies let the tasks capture the id and the reason as they were at
						// the click.
						final CancellationActivity activity = CancellationActivity.this;
						final String id1 = id;
						final String reason1 =  reason;
						new RxTask<Result>(){
							@Override
							public void work(Subscriber subscriber) throws Throwable {
								Result result = SingletonCache.getInstance(MemberInteractor.class).cancelAppointment(id1, reason1);
								subscriber.onNext(result);
							}

							@Override
							public void onResult(Result result1) {
								Result result2 = result1;
								if (result2.success) {
									final String userId1 = activity.userId;
									new RxTask<String>() {								
										@Override
										public void onResult(String result) {
											String message = result;										
											try {
												// Each send has its own try block, so a failure in
												// one is only logged and the reason text and finish
												// still happen.
												if (message != null) SingletonCache.getInstance(NotificationSender.class).sendC2cConvention(userId1, message);
											} catch (Exception e) {
												e.printStackTrace();
											}
		                            	    // Reads the reason field, which was set at the click
		                            	    // and is non-empty by then.
		                            	    if (StringUtil.isUsableString(reason)) {
		                            	    	try {
		                            	    		SingletonCache.getInstance(NotificationSender.class).sendC2cText(userId1, reason);
												} catch (Exception e) {
													e.printStackTrace();
												}
		                                	}
		                            	    // Clearing active makes ChatConventionActivity leave
		                            	    // on its next resume; setting isFirstLoad makes the
		                            	    // timetable reload.
		                            	    active = false;
		                            	    MyTimeTableActivity.isFirstLoad = true;		                            	   
		                                    activity.finish();                                   
										}

										@Override
										public void work(Subscriber offlineNotifications) throws Throwable {	
											Result result = SingletonCache.getInstance(MemberInteractor.class).getAppointment(id1);
											String message = null;
											if (result.success) {
									            message = result.data.toString();
											}
											offlineNotifications.onNext(message);										
									   }
									}.execute();						
								}else{
									// On failure the server message is toasted and the form stays
									// open for another try.
									ToastUtils.showLongToast(result2.data.toString());
								}	
							}
							
						}.execute();
					}else{
						showMessage(getString(R.string.Atleast5charactersupto1000characterss));
					}
				}else{
					// Reached when the reason is empty or not usable.
					showMessage(getString(R.string.Thecomplaintshouldnotbeemptyss));				
				}			
			}
		});
		
	}
	
	
	// shows a message in a dialog with a single confirm button
		public void showMessage (String message){
			
			// The dialog is shown before its window content is replaced so the custom layout goes
			// into a live window; touching outside does not close it.
			final android.app.AlertDialog alertDialog=new android.app.AlertDialog.Builder(this).create();
			alertDialog.setCanceledOnTouchOutside(false);
			alertDialog.show();
			Window dialogWindow=alertDialog.getWindow();
			dialogWindow.setContentView(R.layout.alertdialog_activity);
			((TextView)dialogWindow.findViewById(R.id.alerdialg_text)).setText(message);
			
			// Hides the cancel button so the confirm button, which only dismisses, is the way out.
			dialogWindow.findViewById(R.id.quxiaos).setVisibility(View.GONE);	
			((TextView)dialogWindow.findViewById(R.id.queren)).setText(R.string.Knowthe);
			((TextView)dialogWindow.findViewById(R.id.queren)).setTextColor(getResources().getColor(R.color.text_color));
			dialogWindow.findViewById(R.id.queren).setOnClickListener(new View.OnClickListener() {
						
				public void onClick(View v) {			
					alertDialog.dismiss();
						
					}
			});
		}
	
}
