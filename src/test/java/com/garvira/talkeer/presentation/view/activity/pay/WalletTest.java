package com.garvira.talkeer.presentation.view.activity.pay;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;

import com.garvira.framework.api.MemberInteractor;
import com.garvira.framework.api.SingletonCache;
import com.garvira.talkeer.AppTest;
import com.garvira.talkeer.R;
import com.garvira.talkeer.Ui;
import com.garvira.talkeer.wxapi.WXPayEntryActivity;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

/** Job 23: the wallet's balance, topping it up, withdrawing from it and its transactions. */
public class WalletTest extends AppTest {

    @Before
    public void logIn() throws Exception {
        assertTrue(SingletonCache.getInstance(MemberInteractor.class).login("anna@mail.example", "anna1234", "86").success);
    }

    @After
    public void unpaid() {
        WXAPIFactory.setPaidForTesting(false);
        WXPayEntryActivity.payResult = -99;
    }

    @Test
    public void showsTheBalanceWithTheFrozenMoney() {
        MyWalletActivity wallet = launch(MyWalletActivity.class, new Intent());
        await(() -> screenText(wallet.findViewById(R.id.Thetotalbalance)).contains("18.00"));
        assertTrue(screenText(wallet.findViewById(R.id.Includingthefrozenfunds)).contains("3.00"));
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
        topup.get().findViewById(R.id.topup_four).performClick();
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
}
