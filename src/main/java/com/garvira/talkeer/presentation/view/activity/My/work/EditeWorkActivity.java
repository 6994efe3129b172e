/*
 * Lets the user edit one work-experience entry that arrives through the launching intent (extras
 * "id", "companyName", "isLeave" and "mainResp") and submit it with
 * MemberInteractor.updateWorkExp. onCreate wires the views, fills them from the intent and sets
 * leaveFlag. After that, the two image toggles keep leaveFlag at "0" or "1", and a TextWatcher
 * shows the content length against 400. Submitting, or choosing save in the leave dialog, runs the
 * same title and content checks before calling saveWork, and a successful result closes the
 * screen. The hardware back key and the title bar back button both go through confirmLeave.
 */
package com.garvira.talkeer.presentation.view.activity.My.work;

import android.app.AlertDialog;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.garvira.framework.api.MemberInteractor;
import com.garvira.framework.api.SingletonCache;
import com.garvira.framework.model.Result;
import com.garvira.talkeer.util.CommonUtils;
import com.garvira.framework.util.RxTask;
import com.garvira.talkeer.R;
import com.garvira.talkeer.presentation.view.activity.TalkeerBaseActivity;
import com.garvira.talkeer.util.ToastUtils;
import com.umeng.analytics.MobclickAgent;

import rx.Subscriber;

public class EditeWorkActivity extends TalkeerBaseActivity{

    EditText workContentEdit;
    EditText titleEdit;

	TextView countView;
    ImageView checkOnView;
    ImageView checkOffView;
    /**
     * Sent as the leave argument of updateWorkExp. Only "0" or "1" are ever assigned: by onCreate
     * from the intent, and by the two toggle views.
     */
    String leaveFlag = "0";
    /**
     * Id of the entry being edited. It is taken from the intent extra "id" in onCreate and read
     * when saveWork's task runs.
     */
    String workId = "";

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.activity_add_work);
		setTitle(R.string.Edites);
		findViewById(R.id.title_layout_save).setVisibility(View.VISIBLE);
		((TextView) findViewById(R.id.title_layout_save)).setText(R.string.submit);
		// The checks run in order and stop at the first failure, each failure showing a dialog.
		// The title must pass isUsableString and be at most 100 characters (100 passes, 101
		// fails). The content must then pass isUsableString and be at most 400 characters.
		// saveWork is called only when all checks pass.
		findViewById(R.id.title_layout_save).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
                String title = titleEdit.getText().toString();
                if(CommonUtils.isUsableString(title)) {
                    if(title.length() < 101) {
                        String content = workContentEdit.getText().toString();
                        if(CommonUtils.isUsableString(content)) {
                            if(content.length() < 401) {
                                saveWork(title, leaveFlag, content);
                            }
                            else showMessageDialog(getString(R.string.MainresponsibilitiescontainMax400charactors));
                        }
                        else showMessageDialog(getString(R.string.MainresponsibilitiescontainMax400charactors));
                    }
                    else showMessageDialog(getString(R.string.NameofworkplacecontainsMaxcharactors));
                }
                else showMessageDialog(getString(R.string.Nameofworkplacecannotbeblank));
			}
		});

		// The title bar back button and the hardware back key both route through confirmLeave, so
		// either way of leaving offers the save/discard dialog when text is present.
		findViewById(R.id.title_btn_backs).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				confirmLeave();
			}
		});

        workContentEdit = (EditText)findViewById(R.id.edit_acc_work);
        titleEdit = (EditText) findViewById(R.id.edit_title);

        // The watcher writes to countView, which is looked up a few lines below. It fires only on
        // text changes, and the first change is the setText from the intent further down.
        workContentEdit.addTextChangedListener(countWatcher);

		countView = (TextView) findViewById(R.id.id_text_count_view);

        checkOnView = (ImageView) findViewById(R.id.chan_che_on);
        checkOffView = (ImageView) findViewById(R.id.cha_chek_off);
		// Tapping either image sets leaveFlag and swaps the two drawables between the views, so
		// the two views always show opposite images. The same two image pairs are used when
		// onCreate applies the intent's isLeave value.
		checkOnView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
                leaveFlag = "1";
                checkOnView.setImageResource(R.drawable.cha_chek_off);
                checkOffView.setImageResource(R.drawable.chan_che_on);
			}
		});
        checkOffView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                leaveFlag = "0";
                checkOnView.setImageResource(R.drawable.chan_che_on);
                checkOffView.setImageResource(R.drawable.cha_chek_off);
            }
        });

        workId = getIntent().getStringExtra("id");

        String title = getIntent().getStringExtra("companyName");
        titleEdit.setText(title);
        // Places the cursor after the prefilled title.
        titleEdit.setSelection(titleEdit.getText().length());

        String isLeave = getIntent().getStringExtra("isLeave");
        String content = getIntent().getStringExtra("mainResp");
        workContentEdit.setText(content);
        // Any isLeave value other than "0" is treated as "1".
        if(isLeave.equals("0")) {
            leaveFlag = "0";
            checkOnView.setImageResource(R.drawable.chan_che_on);
            checkOffView.setImageResource(R.drawable.cha_chek_off);
        }
        else {
            leaveFlag = "1";
            checkOnView.setImageResource(R.drawable.cha_chek_off);
            checkOffView.setImageResource(R.drawable.chan_che_on);
        }
	}

    /**
     * Sends the edited entry together with the workId read in onCreate. On success the activity
     * finishes; otherwise data.data is shown as a long toast and the screen stays open for another
     * attempt.
     */
    public void saveWork(final String title, final String leave, final String content) {
        new RxTask<Result>() {

            @Override
            public void onResult(Result data) {
                if(data.success) finish();
                else  ToastUtils.showLongToast(data.data.toString());
            }

            @Override
            public void work(Subscriber<? super Result> subscriber) throws Throwable {
                SingletonCache.getInstance(MemberInteractor.class);
                subscriber.onNext(MemberInteractor.updateWorkExp(workId, title, leave, content));
            }
        }.execute();
    }

    /**
     * 字数检测
     */
    TextWatcher countWatcher = new TextWatcher() {
        private CharSequence text;
        private int selectionStart;
        private int selectionEnd;

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count,
                                      int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            text = s;
        }

        // Shows the length captured in onTextChanged as "n/400", grey while n is at most 400 and
        // red above that. For example, 400 gives "400/400" in grey and 401 gives "401/400" in red.
        // Typing past 400 is not blocked here; the submit check rejects it.
        @Override
        public void afterTextChanged(Editable s) {
            /** 得到光标开始和结束位置 */
            selectionStart = workContentEdit.getSelectionStart();
            selectionEnd = workContentEdit.getSelectionEnd();
            if (text.length() < 401) {
                countView.setText(text.length() + "/400");
                countView.setTextColor(EditeWorkActivity.this.getResources().getColor(R.color.text_color_huise));
            } else {
                countView.setText(text.length() + "/400");
                countView.setTextColor(EditeWorkActivity.this.getResources().getColor(R.color.red));
            }
        }
    };

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back key presses go to confirmLeave. The method returns false for every key without
		// calling super.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			confirmLeave();
		}
		return false;
	}

	public final void confirmLeave() {
        // Title and content are joined, so the dialog appears when either field holds text that
        // passes isUsableString. Otherwise the activity closes at once.
        String text = titleEdit.getText().toString() + workContentEdit.getText().toString();
        if(CommonUtils.isUsableString(text)) showLeaveConfirmDialog(getString(R.string.Changesnotsavedyet));
        else finish();
	}

    private void showLeaveConfirmDialog(String text) {
        final AlertDialog dialog = new AlertDialog.Builder(this, R.style.newdialgsss).create();
        dialog.setCanceledOnTouchOutside(false);
        // The custom layout is set on the window after show(), replacing the content that
        // AlertDialog installs when shown. Both dialogs here follow that order.
        dialog.show();
        Window window = dialog.getWindow();
        window.setContentView(R.layout.alertdialog_activity);
        ((TextView)window.findViewById(R.id.alerdialg_text)).setText(text);
        ((TextView)window.findViewById(R.id.quxiaos)).setText(R.string.Togiveup);
        ((TextView)window.findViewById(R.id.queren)).setText(R.string.save);
        window.findViewById(R.id.quxiaos).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Discard closes the activity without saving.
                finish();
                dialog.dismiss();
            }
        });
        window.findViewById(R.id.queren).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Repeats the submit checks without their error dialogs. If any check fails,
                // nothing is saved, the dialog closes and the screen stays open. If all pass,
                // saveWork runs and finishes the activity on success.
                String title = titleEdit.getText().toString();
                if(CommonUtils.isUsableString(title)) {
                    if(title.length() < 101) {
                        String content = workContentEdit.getText().toString();
                        if(CommonUtils.isUsableString(content)) {
                            if(content.length() < 401) {
                                saveWork(title, leaveFlag, content);
                            }
                        }
                    }
                }
                dialog.dismiss();
            }
        });
    }

    public void showMessageDialog(String message) {
        final AlertDialog dialog = new AlertDialog.Builder(this, R.style.newdialgsss).create();
        dialog.setCanceledOnTouchOutside(false);
        dialog.show();
        Window window = dialog.getWindow();
        window.setContentView(R.layout.alertdialog_activity);
        ((TextView)window.findViewById(R.id.alerdialg_text)).setText(message);
        ((TextView)window.findViewById(R.id.queren)).setText(R.string.Knowthe);
        // Only the confirm button stays, relabelled with R.string.Knowthe, and it just closes the
        // dialog.
        window.findViewById(R.id.quxiaos).setVisibility(View.GONE);
        window.findViewById(R.id.queren).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
            }
        });
    }

    @Override
    public void onResume() {
        // Page and session tracking started here are paired with onPageEnd and onPause in onPause
        // under the same page name.
        MobclickAgent.onPageStart("EditeWorkActivity"); //统计页面
        MobclickAgent.onResume(this);          //统计时长
        super.onResume();
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("EditeWorkActivity");
        MobclickAgent.onPause(this);
    }
}
