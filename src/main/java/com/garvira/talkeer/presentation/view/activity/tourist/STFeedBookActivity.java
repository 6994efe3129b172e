/*
 * Screen with two tabs: a contact-details tab, shown first, and a feedback form. The form collects
 * a content text, an optional phone text and an optional item chosen through showRegionPicker. The
 * chosen item's key goes into attachmentUrl and its label into stateText. Sending runs
 * MemberInteractor.submitSuggestion inside an RxTask; on success the inputs are cleared and a
 * dialog finishes the activity. The back key and the title back button both go through
 * confirmExit, which asks before discarding typed input and finishes the activity only through
 * exitHandler's 99998 message.
 */
package com.garvira.talkeer.presentation.view.activity.tourist;

import android.app.AlertDialog;
import android.content.ClipboardManager;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.widget.EditText;
import android.widget.TextView;

import com.garvira.framework.api.MemberInteractor;
import com.garvira.framework.api.SingletonCache;
import com.garvira.framework.model.Result;
import com.garvira.framework.util.ParamMap;
import com.garvira.framework.util.RxTask;
import com.garvira.framework.util.StringUtil;
import com.garvira.talkeer.R;
import com.garvira.talkeer.presentation.model.ItemDto;
import com.garvira.talkeer.presentation.view.activity.TalkeerBaseActivity;
import com.garvira.talkeer.presentation.view.activity.misc.WebViewActivity;
import com.garvira.talkeer.util.ToastUtils;
import com.umeng.analytics.MobclickAgent;

import rx.Subscriber;

public class STFeedBookActivity extends TalkeerBaseActivity {

    EditText feedbackContentEdit;
    EditText contactPhonesEdit;
    TextView stateText;
    /**
     * Holds the key of the item picked in the region picker, not text typed by the user. It starts
     * empty and is reset to empty after a successful send, so it is submitted as an empty string
     * when nothing was picked.
     */
    String attachmentUrl = "";

    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.activity_stfeed_book);
        setTitle(R.string.feedback);

        feedbackContentEdit = (EditText) findViewById(R.id.edit_feed);
        contactPhonesEdit = (EditText) findViewById(R.id.edit_feed_phones);

        stateText = (TextView) findViewById(R.id.edit_feed_state);
        stateText.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                // The callback reads the chosen ItemDto from the ParamMap under "data", so the
                // picker must store it there before calling reset. Key and label are written
                // together so attachmentUrl and stateText stay in step.
                showRegionPicker(true, new ParamMap() {
                    @Override
                    public void reset() {
                        ItemDto item = (ItemDto) get("data");
                        attachmentUrl = item.key;
                        stateText.setText(item.value);
                    }
                });
            }
        });
        ((TextView) findViewById(R.id.title_layout_save)).setText(R.string.sends);
        ((TextView) findViewById(R.id.title_layout_save)).setTextColor(getResources().getColor(R.color.startblue_bg));
        ((TextView) findViewById(R.id.title_layout_save)).setBackgroundResource(R.drawable.btn_send_green_bg);
        // Sending requires only the content text to pass StringUtil.isUsableString; the phone text
        // and the picked item may be empty. If the content fails the check, a toast is shown and
        // nothing is sent.
        findViewById(R.id.asdfsdfdene).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (StringUtil.isUsableString(feedbackContentEdit.getText().toString())) {
                    new RxTask<Result>() {
                        @Override
                        public void work(Subscriber<? super Result> subscriber) throws Throwable {
                            // The three inputs are read inside work, when the task runs, not when
                            // the button is clicked.
                            subscriber.onNext(SingletonCache.getInstance(MemberInteractor.class).submitSuggestion(feedbackContentEdit.getText().toString(), contactPhonesEdit.getText().toString(), attachmentUrl));
                        }

                        @Override
                        public void onResult(Result result) {
                            final STFeedBookActivity activity = STFeedBookActivity.this;
                            // All inputs and attachmentUrl are cleared before the dialog opens, so
                            // a later confirmExit would find nothing unsaved and finish without
                            // asking.
                            if (result.success) {
                                feedbackContentEdit.setText("");
                                contactPhonesEdit.setText("");
                                stateText.setText("");
                                attachmentUrl = "";
                                String stronger = getString(R.string.submitsuccess) + " ! \n\n" + getString(R.string.ThanksforthefeedbackWewillprocessassoonaspossible);
                                final AlertDialog dialog = new AlertDialog.Builder(activity).create();
                                // Touches outside the dialog are ignored, so it stays open until
                                // its button or the back key closes it.
                                dialog.setCanceledOnTouchOutside(false);
                                dialog.show();
                                Window window = dialog.getWindow();
                                window.setContentView(R.layout.alertdialog_activity);
                                ((TextView) window.findViewById(R.id.alerdialg_text)).setText(stronger);
                                // The cancel button is hidden here, leaving one relabelled button
                                // that dismisses the dialog and also finishes the activity.
                                window.findViewById(R.id.quxiaos).setVisibility(View.GONE);
                                ((TextView) window.findViewById(R.id.queren)).setText(R.string.good);
                                window.findViewById(R.id.queren).setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        dialog.dismiss();
                                        activity.finish();
                                    }
                                });
                            }
                        }
                    }.execute();
                } else {
                    ToastUtils.showLongToastFromResource(R.string.Thecontentcannotbeempty);
                }

            }
        });

        // The title back button and the hardware back key share confirmExit, so both apply the
        // same unsaved-input check.
        findViewById(R.id.title_btn_backs).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                confirmExit();
            }
        });

        findViewById(R.id.feedbacks).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ((TextView) findViewById(R.id.feedbacks)).setTextColor(getResources().getColor(R.color.startblue_bg));
                ((TextView) findViewById(R.id.Contactus)).setTextColor(getResources().getColor(R.color.text_color_huise));
                // This switches to the feedback tab, the mirror of showContactTab.
                findViewById(R.id.feedbacks_view).setVisibility(View.VISIBLE);
                // The two *_view indicators swap between VISIBLE and INVISIBLE and keep their
                // layout space. The feedbacks_lear and leaer_chat areas swap between VISIBLE and
                // GONE and collapse when hidden.
                findViewById(R.id.Contactus_view).setVisibility(View.INVISIBLE);
                findViewById(R.id.feedbacks_lear).setVisibility(View.VISIBLE);
                findViewById(R.id.leaer_chat).setVisibility(View.GONE);
            }
        });
        findViewById(R.id.Contactus).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                showContactTab();
            }
        });


        // Each copy icon puts a fixed text on the clipboard through the plain-text
        // ClipboardManager.setText and confirms with a toast.
        findViewById(R.id.img_copy1).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ClipboardManager cmb = (ClipboardManager) getSystemService(CLIPBOARD_SERVICE);
                cmb.setText("sample-wechat-id");
                ToastUtils.showLongToastFromResource(R.string.Copysuccess);
            }
        });
        findViewById(R.id.img_copy2).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ClipboardManager cmb = (ClipboardManager) getSystemService(CLIPBOARD_SERVICE);
                cmb.setText("100000001");
                ToastUtils.showLongToastFromResource(R.string.Copysuccess);
            }
        });
        findViewById(R.id.img_copy3).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ClipboardManager cmb = (ClipboardManager) getSystemService(CLIPBOARD_SERVICE);
                cmb.setText("info@company.example");
                ToastUtils.showLongToastFromResource(R.string.Copysuccess);
            }
        });

        findViewById(R.id.WeChatID).setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View view) {
                ClipboardManager cmb = (ClipboardManager) getSystemService(CLIPBOARD_SERVICE);
                cmb.setText("sample-wechat-id");
                ToastUtils.showLongToastFromResource(R.string.Copysuccess);
                // Returning false reports the long click as not consumed by this listener.
                return false;
            }
        });

        findViewById(R.id.QQID).setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View view) {
                ClipboardManager cmb = (ClipboardManager) getSystemService(CLIPBOARD_SERVICE);
                cmb.setText("100000001");
                ToastUtils.showLongToastFromResource(R.string.Copysuccess);
                return false;
            }
        });
        findViewById(R.id.eeemail).setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View view) {
                ClipboardManager cmb = (ClipboardManager) getSystemService(CLIPBOARD_SERVICE);
                cmb.setText("user@mail.example");
                ToastUtils.showLongToastFromResource(R.string.Copysuccess);
                return false;
            }
        });

        // A second trigger for the same picker, using the same callback as the stateText listener,
        // so either view fills attachmentUrl and stateText.
        findViewById(R.id.fsdfewfsview).setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                showRegionPicker(true, new ParamMap() {
                    @Override
                    public void reset() {
                        ItemDto item = (ItemDto) get("data");
                        attachmentUrl = item.key;
                        stateText.setText(item.value);
                    }
                });
            }
        });


        // The contact tab is the one shown first each time the activity is created.
        showContactTab();
    }

    /**
     * Hides title_layout_save, highlights the Contactus label and greys the feedbacks label, then
     * shows the contact area. It also rebinds the WeChatIDFace click listener on every call; each
     * call replaces the previous listener.
     */
    final void showContactTab() {
        findViewById(R.id.title_layout_save).setVisibility(View.GONE);
        ((TextView) findViewById(R.id.feedbacks)).setTextColor(getResources().getColor(R.color.text_color_huise));
        ((TextView) findViewById(R.id.Contactus)).setTextColor(getResources().getColor(R.color.startblue_bg));
        findViewById(R.id.feedbacks_view).setVisibility(View.INVISIBLE);
        findViewById(R.id.Contactus_view).setVisibility(View.VISIBLE);
        findViewById(R.id.feedbacks_lear).setVisibility(View.GONE);
        findViewById(R.id.leaer_chat).setVisibility(View.VISIBLE);


        findViewById(R.id.WeChatIDFace).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The "url" extra is passed to WebViewActivity exactly as written, without a
                // scheme.
                startActivity(new Intent(STFeedBookActivity.this, WebViewActivity.class).putExtra("url", "facebook.com/examplepage/"));
            }
        });
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The back key is routed to confirmExit. The method returns false for every key, back
        // included, so it reports the event as not handled.
        if (keyCode == KeyEvent.KEYCODE_BACK) {

            confirmExit();
        }
        return false;
    }


    // 99998 is sent when the user confirms discarding the unsaved input
    Handler exitHandler = new Handler() {
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 99998:
                    STFeedBookActivity.this.finish();
                    break;
            }
        }
    };

    final void confirmExit() {
        // The three texts are joined, so any one non-empty field triggers the prompt. For example,
        // content "", phone "123" and state "" give "123", which opens the dialog. With all three
        // empty the joined string is "" and the activity finishes at once.
        String edit = feedbackContentEdit.getText().toString() + contactPhonesEdit.getText().toString() + stateText.getText().toString();
        if (StringUtil.isUsableString(edit)) {
            showConfirmDialog3(getString(R.string.Contentwithoutsavingwhethertogiveup), exitHandler);
        } else {
            finish();
        }
    }

    /**
     * The cancel button sends 99994, which exitHandler has no case for, so cancelling only
     * dismisses the dialog and leaves the screen open. The confirm button, relabelled to the
     * give-up text, sends 99998, which finishes the activity. Both buttons dismiss the dialog
     * before sending.
     */
    private void showConfirmDialog3(String content, final Handler msg) {
        final AlertDialog dialog = new AlertDialog.Builder(this).create();
        dialog.setCanceledOnTouchOutside(false);
        dialog.show();
        Window window = dialog.getWindow();
        window.setContentView(R.layout.alertdialog_activity);
        ((TextView) window.findViewById(R.id.alerdialg_text)).setText(content);
        window.findViewById(R.id.quxiaos).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                msg.sendEmptyMessage(99994);
            }
        });
        ((TextView) window.findViewById(R.id.queren)).setText(R.string.Togiveup);
        window.findViewById(R.id.queren).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                msg.sendEmptyMessage(99998);
            }
        });
    }

    //友盟
    public void onResume() {
        super.onResume();
        // Page start and end use the same name string in onResume and onPause, so the analytics
        // agent can pair the two calls for this screen.
        MobclickAgent.onPageStart("STFeedBookActivity");
        MobclickAgent.onResume(this);
    }

    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("STFeedBookActivity");
        MobclickAgent.onPause(this);
    }
}
