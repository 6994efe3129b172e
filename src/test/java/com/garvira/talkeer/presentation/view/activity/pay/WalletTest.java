package com.garvira.talkeer.presentation.view.activity.pay;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.widget.TextView;

import com.garvira.framework.api.MemberInteractor;
import com.garvira.framework.api.SingletonCache;
import com.garvira.talkeer.AppTest;
import com.garvira.talkeer.Members;
import com.garvira.talkeer.R;
import com.garvira.talkeer.Ui;
import com.garvira.talkeer.wxapi.WXPayEntryActivity;
import com.garvira.talkeer.wxapi.WxApiHolder;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

import java.lang.reflect.Field;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

/** Job 23: the wallet's balance, topping it up, withdrawing from it and its transactions. */
public class WalletTest extends AppTest {

    @Before
    public void logIn() throws Exception {
        // The channel to WeChat is made once a process, on its application; each test has its own.
        Field channel = WxApiHolder.class.getDeclaredField("instance");
        channel.setAccessible(true);
        channel.set(null, null);
        assertTrue(SingletonCache.getInstance(MemberInteractor.class).login("anna@mail.example", "anna1234", "86").success);
    }

    @After
    public void unpaid() {
        WXAPIFactory.setPaidForTesting(false);
        WXPayEntryActivity.payResult = -99;
    }

    @Test
    public void showsTheBalanceWithTheFrozenMoney() throws Exception {
        MyWalletActivity wallet = launch(MyWalletActivity.class, new Intent());
        await(() -> screenText(wallet.findViewById(R.id.Thetotalbalance)).contains("18.00"));
        assertTrue(screenText(wallet.findViewById(R.id.Includingthefrozenfunds)).contains("3.00"));
        assertTrue(screenText(wallet.findViewById(R.id.yuaniswhatVariouscurrenciesss)).contains(wallet.getString(R.string.action_frozen_funds))); // its help page's link
        Members.register("walt@mail.example", "walt1111", "Walt");
        MyWalletActivity empty = launch(MyWalletActivity.class, new Intent());
        await(() -> screenText(empty.findViewById(R.id.Thetotalbalance)).contains("0.00"));
    }

    /** WeChat answers a top-up it was sent to as cancelled: the app shows no success. */
    @Test
    public void aWeChatTopUpThatIsNotPaidShowsNoSuccess() {
        ActivityController<TopupActivity> topup = Robolectric.buildActivity(TopupActivity.class).setup();
        topup.get().findViewById(R.id.wechat).performClick();
        Application app = RuntimeEnvironment.getApplication();
        await(() -> shadowOf(app).peekNextStartedActivity() != null);
        Intent answer = shadowOf(app).getNextStartedActivity();
        assertEquals(WXPayEntryActivity.class.getName(), answer.getComponent().getClassName());
        Robolectric.buildActivity(WXPayEntryActivity.class, answer).setup();
        topup.pause().resume();
        assertEquals(-2, WXPayEntryActivity.payResult);
        assertNull(started(topup.get()));
    }

    @Test
    public void aPaidWeChatTopUpShowsTheAmount() {
        WXAPIFactory.setPaidForTesting(true);
        ActivityController<TopupActivity> topup = Robolectric.buildActivity(TopupActivity.class).setup();
        Ui.withText(topup.get().getWindow().getDecorView(), "100").performClick();
        topup.get().findViewById(R.id.wechat).performClick();
        Application app = RuntimeEnvironment.getApplication();
        await(() -> shadowOf(app).peekNextStartedActivity() != null);
        Robolectric.buildActivity(WXPayEntryActivity.class, shadowOf(app).getNextStartedActivity()).setup();
        topup.pause().resume();
        Intent next = started(topup.get());
        assertEquals(TopUpSuccessActivity.class.getName(), next.getComponent().getClassName());
        TopUpSuccessActivity success = launch(TopUpSuccessActivity.class, next);
        await(() -> screenText(success.getWindow().getDecorView()).contains("100.00"));
        assertTrue(screenText(success.getWindow().getDecorView()).contains(success.getString(R.string.Topupsuccess)));
    }

    /** Alipay answers "6001" (not paid): the app says so and stays on the top-up screen. */
    @Test
    public void anAlipayTopUpThatIsNotPaidSaysSo() {
        TopupActivity topup = launch(TopupActivity.class, new Intent());
        topup.findViewById(R.id.aytreasure).performClick();
        await(() -> Ui.toast().contains("not available"));
        assertNull(started(topup));
    }

    /** Withdrawal asks for at least 3 and at most the available balance, and an Alipay account; the amount in review is frozen. */
    @Test
    public void withdrawsToAlipayWithinTheBalance() throws Exception {
        assertTrue(Members.logsIn("dora@mail.example", "dora1234")); // whose wallet no other job reads
        MyWalletActivity wallet = launch(MyWalletActivity.class, new Intent());
        Ui.tap(wallet, R.string.withdrawal);
        ActivityController<WithdrawalActivity> withdrawal = Robolectric.buildActivity(WithdrawalActivity.class, shadowOf(wallet).getNextStartedActivity()).setup();
        TextView available = withdrawal.get().findViewById(R.id.text_countsss);
        await(() -> "15.00".contentEquals(available.getText()));
        assertTrue(screenText(withdrawal.get().getWindow().getDecorView()).contains(withdrawal.get().getString(R.string.action_available_balance) + "\n15.00\n"));
        withdrawal.get().findViewById(R.id.aytreasure).performClick();
        await(() -> started(withdrawal.get()) != null);
        TreasurePayActivity alipay = launch(TreasurePayActivity.class, shadowOf(wallet).getNextStartedActivity());
        assertEquals("15.00", alipay.maxAmount);
        String[][] refused = {{"2", "", R.string.Shal3notbelessthanyuan + ""},
                {"16", "", R.string.Withdrawalamountmustnotcookingpotbalance + ""},
                {"12", "", R.string.Pleaseenterthealipayaccount + ""}};
        for (String[] input : refused) {
            alipay.amountInput.setText(input[0]);
            alipay.alipayAccountInput.setText(input[1]);
            alipay.submitButton.performClick();
            assertTrue(Ui.dialogText(), Ui.dialogText().contains(alipay.getString(Integer.parseInt(input[2]))));
            ShadowDialog.getLatestDialog().dismiss();
        }
        alipay.alipayAccountInput.setText("dora@pay.example");
        alipay.alipayPayeeInput.setText("Dora");
        alipay.submitButton.performClick();
        await(alipay::isFinishing);
        assertEquals(alipay.getString(R.string.submitsuccess), Ui.toast());
        withdrawal.pause().resume();
        assertTrue(withdrawal.get().isFinishing());
        wallet.findViewById(R.id.linsera_lay_rawalorder).performClick();
        Withdrawal_List_Activity orders = launch(Withdrawal_List_Activity.class, started(wallet));
        await(() -> screenText(orders.getWindow().getDecorView()).contains("12.00"));
        assertTrue(screenText(orders.getWindow().getDecorView()).contains(orders.getString(R.string.Inthereview) + "\n12.00\n")); // in review, to her account
        assertTrue(screenText(orders.getWindow().getDecorView()).contains(": dora@pay.example\n"));
        MyWalletActivity after = launch(MyWalletActivity.class, new Intent());
        await(() -> screenText(after.findViewById(R.id.Includingthefrozenfunds)).contains(" 12.00 "));
        assertTrue(screenText(after.findViewById(R.id.Thetotalbalance)).contains(" 15.00 ")); // 3.00 free
    }

    @Test
    public void listsTheTransactions() {
        MyWalletActivity wallet = launch(MyWalletActivity.class, new Intent());
        wallet.findViewById(R.id.linsera_lay).performClick();
        TransactionListActivity list = launch(TransactionListActivity.class, started(wallet));
        await(() -> screenText(list.recyclerView).contains("+ 15.00"));
        assertTrue(screenText(list.recyclerView).contains(list.getString(R.string.WeChattopup)));
        assertTrue(screenText(list.recyclerView).contains("18.00"));
        assertEquals(screenText(list.recyclerView), screenText(list.findViewById(android.R.id.content))); // no word beside the rows
    }

    /** A channel tapped while no balance has come (its request failed) says there is nothing to withdraw. */
    @Test
    public void aChannelWithoutTheBalanceSaysThereIsNothingToWithdraw() throws Exception {
        Members.logOut();
        WithdrawalActivity withdrawal = launch(WithdrawalActivity.class, new Intent());
        await(AppTest::quiet);
        withdrawal.findViewById(R.id.wechat).performClick();
        assertTrue(Ui.dialogText(), Ui.dialogText().contains(withdrawal.getString(R.string.Thewithdrawalamount)));
    }
}
