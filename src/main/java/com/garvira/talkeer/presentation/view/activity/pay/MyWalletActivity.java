/*
 * Runs the wallet screen, which links to top-up, withdrawal, the transaction list, the withdrawal
 * orders and two help pages. It also offers a title-bar popup for reaching customer service.
 * onCreate wires the click targets and starts UsdRateLoadTask once. Each onResume starts
 * BalanceLoadTask to refill the balance views and reads flags from the "user_info" PrefStore to
 * show or hide two notification dots. Opening the transaction list or the withdrawal orders
 * overwrites those same flags, so the dots are hidden when the user comes back and onResume runs
 * again.
 */
package com.garvira.talkeer.presentation.view.activity.pay;

import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.garvira.talkeer.util.CommonUtils;
import com.garvira.framework.util.PrefStore;
import com.garvira.talkeer.R;
import com.garvira.talkeer.presentation.view.activity.My.CustomerIMActivity;
import com.garvira.talkeer.presentation.view.activity.My.MycontextActivity;
import com.garvira.talkeer.presentation.view.activity.TalkeerBaseActivity;
import com.garvira.talkeer.presentation.view.activity.misc.WebViewActivity;
import com.garvira.talkeer.util.ToastUtils;
import com.umeng.analytics.MobclickAgent;

public class MyWalletActivity extends TalkeerBaseActivity implements View.OnClickListener {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_wallet);
        setTitle(R.string.Mywallet);
        // These six views all go to onClick below, which chooses the target screen by view id.
        findViewById(R.id.yuaniswhatVariouscurrencies).setOnClickListener(this);
        findViewById(R.id.linsera_layout_Videointroduction).setOnClickListener(this);
        findViewById(R.id.linsera_layout_Videoi).setOnClickListener(this);
        findViewById(R.id.linsera_lay).setOnClickListener(this);
        findViewById(R.id.linsera_lay_rawalorder).setOnClickListener(this);
        findViewById(R.id.yuaniswhatVariouscurrenciesss).setOnClickListener(this);
        // The title-bar image is made visible and reused as the trigger for the popup menu.
        findViewById(R.id.title_layout_image_view).setVisibility(View.VISIBLE);
        ((ImageView) findViewById(R.id.title_layout_image_view)).setImageResource(R.drawable.addss);
        findViewById(R.id.title_layout_image_view).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showMoreMenu(v);
            }
        });

        // The USD rate is fetched once per creation, while the balance is reloaded on every
        // resume.
        new UsdRateLoadTask(this).execute();
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("MyWalletActivity");
        MobclickAgent.onPause(MyWalletActivity.this);

    }

    /**
     * Inflates a full-screen popup and configures it to show only the customer-service entry and
     * the logo. Tapping the entry opens a chat; tapping anywhere else on the layout closes the
     * popup.
     */
    public void showMoreMenu(View anchorView) {
        LayoutInflater inflater = (LayoutInflater) getSystemService(LAYOUT_INFLATER_SERVICE);
        View inflate = inflater.inflate(R.layout.home_dynamic_dialog_bg_layout, null);
        final PopupWindow popupWindow = new PopupWindow(inflate, WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT);
        // On older Android versions a focusable popup needs a non-null background to close on the
        // back key or an outside touch.
        popupWindow.setBackgroundDrawable(new BitmapDrawable());
        inflate.findViewById(R.id.mycontext_feedback_shacr).setVisibility(View.VISIBLE);
        inflate.findViewById(R.id.mycontext_feedback).setVisibility(View.GONE);
        inflate.findViewById(R.id.ckground_col_chatr).setVisibility(View.GONE);
        inflate.findViewById(R.id.home_dynamic).setVisibility(View.VISIBLE);
        ((ImageView) inflate.findViewById(R.id.home_dynamic)).setImageResource(R.drawable.logo);
        ((TextView) inflate.findViewById(R.id.mycontext_feedback_shacr)).setText("客服");
        ((TextView) inflate.findViewById(R.id.mycontext_serr)).setText(R.string.createchats);
        inflate.findViewById(R.id.mycontext_feedback_shacr).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The customer id comes from a static field in MycontextActivity. When it is empty
                // or unusable, a toast is shown instead of opening the chat, and the popup closes
                // in either case.
                if (CommonUtils.isUsableString(MycontextActivity.customerId)) {
                    Intent intent = new Intent(MyWalletActivity.this, CustomerIMActivity.class);
                    intent.putExtra("memberId", MycontextActivity.customerId);
                    startActivity(intent);
                } else {
                    ToastUtils.showToastFromResource(R.string.Thereisnoonlinecustomerservice);
                }
                popupWindow.dismiss();
            }
        });

        inflate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popupWindow.dismiss();
            }
        });

        popupWindow.setFocusable(true);
        // The popup drops 25 pixels below the anchor view.
        popupWindow.showAsDropDown(anchorView, 0, 25);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.linsera_layout_Videointroduction:
                Intent intent1introduce = new Intent(MyWalletActivity.this, TopupActivity.class);
                startActivity(intent1introduce);
                break;
            case R.id.linsera_layout_Videoi:
                Intent intent1 = new Intent(MyWalletActivity.this, WithdrawalActivity.class);
                startActivity(intent1);
                break;
            // Setting mant_show to "2" and clearing the change notification makes onResume hide
            // dian_rea when the user returns.
            case R.id.linsera_lay:
                Intent intent2 = new Intent(MyWalletActivity.this, TransactionListActivity.class);
                startActivity(intent2);
                PrefStore.open("user_info").put("mant_show", "2");
                PrefStore.open("user_info").put("memberWalletChangeNotification", "");
                break;
            // Clearing this flag makes onResume hide dian_ssrea when the user returns.
            case R.id.linsera_lay_rawalorder:
                Intent intent3 = new Intent(MyWalletActivity.this, Withdrawal_List_Activity.class);
                startActivity(intent3);
                PrefStore.open("user_info").put("memberWithdrawSuccessNotification", "");
                break;
            // Only a stored language other than "zh" selects the English variant of the help page.
            // An empty preference or "zh" gives the default page.
            case R.id.yuaniswhatVariouscurrencies:
                String language = PrefStore.open(null).get2("language", "").toString();
                if (CommonUtils.isUsableString(language)) {
                    if (language.equals("zh")) {
                        startActivity(new Intent(MyWalletActivity.this, WebViewActivity.class)
                                .putExtra("url", "https://www.payhelp.example/static/help/idx_rmb_exchagerate.html"));
                    } else {
                        startActivity(new Intent(MyWalletActivity.this, WebViewActivity.class)
                                .putExtra("url", "https://www.payhelp.example/static/help/idx_rmb_exchagerate.en.html"));
                    }
                } else {
                    startActivity(new Intent(MyWalletActivity.this, WebViewActivity.class)
                            .putExtra("url", "https://www.payhelp.example/static/help/idx_rmb_exchagerate.html"));
                }
                break;
            case R.id.yuaniswhatVariouscurrenciesss:
                // The same language rule chooses the frozen-funds help page.
                String lang = PrefStore.open(null).get2("language", "").toString();
                if (CommonUtils.isUsableString(lang)) {
                    if (lang.equals("zh")) {
                        startActivity(new Intent(MyWalletActivity.this, WebViewActivity.class)
                                .putExtra("url", "https://www.payhelp.example/static/help/idx_money_frozen.html"));
                    } else {
                        startActivity(new Intent(MyWalletActivity.this, WebViewActivity.class)
                                .putExtra("url", "https://www.payhelp.example/static/help/idx_money_frozen.en.html"));
                    }
                } else {
                    startActivity(new Intent(MyWalletActivity.this, WebViewActivity.class)
                            .putExtra("url", "https://www.payhelp.example/static/help/idx_money_frozen.html"));
                }
                break;
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reloading on every resume means balance changes made on the top-up or withdrawal screens
        // appear on return.
        new BalanceLoadTask(this).execute();
        MobclickAgent.onPageStart("MyWalletActivity");
        MobclickAgent.onResume(this);
        // The dot shows when mant_show is "1" or memberWalletChangeNotification is "1". For
        // example, mant_show "2" with a notification of "1" still shows it, and both flags empty
        // hide it.
        String messageNO = PrefStore.open("user_info").get2("mant_show", "").toString();
        boolean flag = true;
        if (CommonUtils.isUsableString(messageNO) && messageNO.equals("1")) {
            flag = false;
        }
        if (flag) {
            String messageName = PrefStore.open("user_info").get2("memberWalletChangeNotification", "").toString();
            if (CommonUtils.isUsableString(messageName) && messageName.equals("1")) {
                flag = false;
            } else {
                flag = true;
            }
        }

        if (flag) {
            findViewById(R.id.dian_rea).setVisibility(View.INVISIBLE);
        } else {
            findViewById(R.id.dian_rea).setVisibility(View.VISIBLE);
        }

        // This dot shows only when the flag is exactly "1"; an empty flag or any other value hides
        // it.
        String messageWithdrawSuccess = PrefStore.open("user_info").get2("memberWithdrawSuccessNotification", "").toString();
        if (CommonUtils.isUsableString(messageWithdrawSuccess)) {
            if (messageWithdrawSuccess.equals("1")) {
                findViewById(R.id.dian_ssrea).setVisibility(View.VISIBLE);
            } else {
                findViewById(R.id.dian_ssrea).setVisibility(View.INVISIBLE);
            }
        } else {
            findViewById(R.id.dian_ssrea).setVisibility(View.INVISIBLE);
        }

    }


}
