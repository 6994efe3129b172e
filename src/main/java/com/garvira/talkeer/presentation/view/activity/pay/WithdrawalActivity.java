/*
 * Withdrawal screen that shows the wallet balance and lets the user pick one of three payout
 * channels. onCreate wires the channel buttons, the amount watcher and a title-bar menu, then
 * starts UsdRateTask. Each onResume starts WalletBalanceTask, which fills the balance views and
 * maxAmount. A channel click goes ahead only if the available balance in text_countsss parses
 * above zero; it then calls checkPhoneBinding and opens that channel's screen with maxAmount as
 * the amount. The static shouldFinish flag lets other code make the screen close on its next
 * resume.
 */
package com.garvira.talkeer.presentation.view.activity.pay;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.view.Window;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.garvira.talkeer.util.CommonUtils;
import com.garvira.talkeer.R;
import com.garvira.talkeer.presentation.view.activity.My.MycontextActivity;
import com.garvira.talkeer.presentation.view.activity.My.CustomerIMActivity;
import com.garvira.talkeer.presentation.view.activity.TalkeerBaseActivity;
import com.garvira.talkeer.util.ToastUtils;
import com.umeng.analytics.MobclickAgent;

public class WithdrawalActivity extends TalkeerBaseActivity implements View.OnClickListener {
    EditText amountEdit;
    TextView amountView;
    /**
     * Holds the formatted available balance set by WalletBalanceTask. It stays empty until that
     * task's result arrives, so parsing it before then throws NumberFormatException.
     */
    String maxAmount = "";
    /**
     * Holds the channel code from the last click: "1" for aytreasure, "3" for wechat and "2" for
     * PayPal.
     */
    String payType = "1";
    // Marks the input red when it exceeds the available amount
    TextWatcher amountWatcher = new TextWatcher() {
        // Set in onTextChanged before afterTextChanged reads it. It is null until the first edit,
        // and the catch below absorbs the resulting NullPointerException.
        private CharSequence lastText;

        public final void afterTextChanged(Editable s) {
            try {
                // When the field is cleared, it keeps whatever colour the last check set.
                if (this.lastText.length() > 0) {
                    // Example: when maxAmount parses to 120, typing 150 turns the text red and
                    // typing 100 restores text_color. An empty maxAmount throws
                    // NumberFormatException, so the colour does not change.
                    if (Double.parseDouble(this.lastText.toString()) > Double.parseDouble(maxAmount)) {
                        amountEdit.setTextColor(getResources().getColor(R.color.red));
                        return;
                    }
                    amountEdit.setTextColor(getResources().getColor(R.color.text_color));
                }
            } catch (NullPointerException | NumberFormatException ignored) {
            }
        }

        public final void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        public final void onTextChanged(CharSequence s, int start, int before, int count) {
            this.lastText = s;
        }
    };

    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("WithdrawalActivity");
        MobclickAgent.onPause(this);
    }

    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_withdrawal);
        setTitle(R.string.withdrawal);
        this.amountEdit = (EditText) findViewById(R.id.edit_inputs);
        this.amountView = (TextView) findViewById(R.id.text_counts);
        findViewById(R.id.aytreasure).setOnClickListener(this);
        findViewById(R.id.wechat).setOnClickListener(this);
        findViewById(R.id.PayPal).setOnClickListener(this);
        // maxAmount is still empty at this point, so text_counts starts blank until
        // WalletBalanceTask writes the total into it.
        this.amountView.setText(this.maxAmount);
        this.amountEdit.addTextChangedListener(this.amountWatcher);

        findViewById(R.id.title_layout_image_view).setVisibility(View.VISIBLE);
        ((ImageView) findViewById(R.id.title_layout_image_view)).setImageResource(R.drawable.addss);
        findViewById(R.id.title_layout_image_view).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showMoreMenu(v);
            }
        });
        // The rate is fetched once per creation, while the balance is refreshed on every resume.
        new UsdRateTask(this).execute();
    }

    /**
     * Shows a full-screen popup below the anchor view with only the feedback entry visible.
     * Tapping that entry or the background dismisses the popup.
     */
    public void showMoreMenu(View view) {
        LayoutInflater mLayoutInflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View layouts = mLayoutInflater.inflate(R.layout.home_dynamic_dialog_bg_layout, null);
        final PopupWindow popupWindow = new PopupWindow(layouts, LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);

        popupWindow.setBackgroundDrawable(new BitmapDrawable());
        layouts.findViewById(R.id.mycontext_feedback_shacr).setVisibility(View.VISIBLE);
        layouts.findViewById(R.id.mycontext_feedback).setVisibility(View.GONE);
        layouts.findViewById(R.id.ckground_col_chatr).setVisibility(View.GONE);
        ((TextView) layouts.findViewById(R.id.mycontext_feedback_shacr)).setText(R.string.feedbacks);
        ((TextView) layouts.findViewById(R.id.mycontext_serr)).setText(R.string.createchats);
        layouts.findViewById(R.id.mycontext_feedback_shacr).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens a chat with the customer id held in MycontextActivity's static field, or
                // shows a toast when no usable id is set. The popup is dismissed in either case.
                if (CommonUtils.isUsableString(MycontextActivity.customerId)) {
                    Intent intentv = new Intent(WithdrawalActivity.this, CustomerIMActivity.class);
                    intentv.putExtra("memberId", MycontextActivity.customerId);
                    startActivity(intentv);
                } else {
                    ToastUtils.showToastFromResource(R.string.Thereisnoonlinecustomerservice);
                }
                popupWindow.dismiss();
            }
        });
        layouts.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popupWindow.dismiss();
            }
        });
        popupWindow.setFocusable(true);
        // The popup is anchored below the tapped title image, 25 pixels down.
        popupWindow.showAsDropDown(view, 0, 25);
    }

    public void onResume() {
        super.onResume();
        // The task starts on every resume, so the balance is current after the user returns from a
        // withdrawal screen.
        new WalletBalanceTask(this).execute();
        MobclickAgent.onPageStart("WithdrawalActivity");
        MobclickAgent.onResume(this);
        // The flag is reset before finishing, so one clear causes exactly one finish.
        if (!shouldFinish) {
            shouldFinish = true;
            this.finish();
        }
    }

    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.aytreasure:
                payType = "1";
                // text_countsss stays empty until the balance request has filled it, and
                // readAvailableBalance reads that as 0.
                if (readAvailableBalance() > 0) {
                    // checkPhoneBinding comes from TalkeerBaseActivity. This handler opens
                    // TreasurePayActivity only for message code 100 and does nothing for any other
                    // code.
                    checkPhoneBinding(new Handler() {
                        public void handleMessage(Message msg) {
                            super.handleMessage(msg);
                            if (msg.what == 100) {
                                Intent intent1 = new Intent(WithdrawalActivity.this, TreasurePayActivity.class);
                                // The amount sent is the full available balance in maxAmount, not
                                // the value typed in amountEdit.
                                intent1.putExtra("amount", "" + maxAmount);
                                startActivity(intent1);
                            }
                        }
                    });
                    return;
                } else {
                    // This branch runs when the shown balance is zero, negative, empty or not a
                    // number.
                    showMessageDialog(getString(R.string.Thewithdrawalamount));
                    return;
                }
            case R.id.wechat:
                payType = "3";
                if (readAvailableBalance() > 0) {
                    // Same flow as aytreasure, but code 100 opens WeChawithdrawalActivity.
                    checkPhoneBinding(new Handler() {
                        public void handleMessage(Message msg) {
                            super.handleMessage(msg);
                            if (msg.what == 100) {
                                Intent intent2 = new Intent(WithdrawalActivity.this, WeChawithdrawalActivity.class);
                                intent2.putExtra("amount", "" + maxAmount);
                                startActivity(intent2);
                            }
                        }
                    });
                    return;
                } else {
                    showMessageDialog(getString(R.string.Thewithdrawalamount));
                    return;
                }
            case R.id.PayPal:
                payType = "2";
                if (readAvailableBalance() > 0) {
                    // Same flow again, but code 100 opens PalPayActivity.
                    checkPhoneBinding(new Handler() {
                        public void handleMessage(Message msg) {
                            super.handleMessage(msg);
                            if (msg.what == 100) {
                                Intent intent1 = new Intent(WithdrawalActivity.this, PalPayActivity.class);
                                intent1.putExtra("amount", "" + maxAmount);
                                startActivity(intent1);
                            }
                        }
                    });
                    return;
                } else {
                    showMessageDialog(getString(R.string.Thewithdrawalamount));
                    return;
                }
            default:
                return;
        }
    }

    /**
     * Shows an alert with a single confirm button that dismisses it. The cancel button is hidden
     * and touching outside does not close the dialog.
     */
    private void showMessageDialog(String msg) {
        final AlertDialog dialog = new AlertDialog.Builder(this).create();
        dialog.setCanceledOnTouchOutside(false);
        dialog.show();
        Window window = dialog.getWindow();
        // The custom layout replaces the dialog window's content after show(), so the text views
        // are looked up on that window.
        window.setContentView(R.layout.alertdialog_activity);
        ((TextView) window.findViewById(R.id.alerdialg_text)).setText(msg);
        window.findViewById(R.id.quxiaos).setVisibility(View.GONE);
        ((TextView) window.findViewById(R.id.queren)).setText(R.string.Knowthe);
        window.findViewById(R.id.queren).setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
    }

    /**
     * Reads the available balance from text_countsss rather than from maxAmount. "120" gives
     * 120.0, and empty or unparseable text gives 0, which the click handlers treat as nothing to
     * withdraw.
     */
    private double readAvailableBalance() {
        String text = ((TextView) findViewById(R.id.text_countsss)).getText().toString();
        try {
            return Double.parseDouble(text);
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    // When cleared elsewhere, this screen closes on its next resume
    public static boolean shouldFinish = true;
}
