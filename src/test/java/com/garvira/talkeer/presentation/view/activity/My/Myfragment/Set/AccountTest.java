package com.garvira.talkeer.presentation.view.activity.My.Myfragment.Set;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.support.v7.widget.RecyclerView;
import android.widget.EditText;

import com.garvira.backend.BackendServer;
import com.garvira.talkeer.AppTest;
import com.garvira.talkeer.Members;
import com.garvira.talkeer.R;
import com.garvira.talkeer.Ui;
import com.garvira.talkeer.presentation.view.activity.Dynamic.FeedTest;
import com.garvira.talkeer.presentation.view.activity.Dynamic.newdynamic.Test1Activity;
import com.garvira.talkeer.presentation.view.activity.My.Myfragment.BindingActivity;
import com.garvira.talkeer.presentation.view.activity.My.bind.Bind2Activity;
import com.garvira.talkeer.presentation.view.activity.My.bind.Bind3Activity;
import com.garvira.talkeer.presentation.view.activity.My.bind.Bind4Activity;
import com.garvira.talkeer.presentation.view.activity.misc.AreacodeActivity;
import com.garvira.talkeer.presentation.view.widget.PhoneCode;

import org.junit.Test;

/** Changing the e-mail address and binding a phone number from the settings, with the codes sent. */
public class AccountTest extends AppTest {

    @Test
    public void changesTheEmailAddressWithThePasswordAndTheCodeSent() throws Exception {
        Members.register("jon@mail.example", "jon11111", "Jon");
        SetActivity settings = launch(SetActivity.class, null);
        settings.stratEmail(null);
        await(() -> started(settings) != null);
        Intent next = Ui.next(settings);
        assertEquals(ModifyEmailActivity.class.getName(), next.getComponent().getClassName());
        ModifyEmailActivity modify = launch(ModifyEmailActivity.class, next);

        modify.getBinding().emailEdit.setText("jon.new@mail.example");
        modify.getBinding().passwordEdit.setText("jon00000");
        modify.getBinding().getCodeButton.performClick();
        await(() -> Ui.dialogText().contains("Wrong password"));

        modify.getBinding().passwordEdit.setText("jon11111");
        modify.getBinding().getCodeButton.performClick();
        await(() -> BackendServer.codeFor("jon.new@mail.example") != null);
        modify.getBinding().codeEdit.setText(BackendServer.codeFor("jon.new@mail.example"));
        modify.getBinding().regButton.performClick();
        await(modify::isFinishing);
        assertEquals(modify.getString(R.string.Modifythesuccess), Ui.toast());
        assertTrue(Members.logsIn("jon.new@mail.example", "jon11111"));
        assertFalse(Members.logsIn("jon@mail.example", "jon11111"));
    }

    @Test
    public void bindsAPhoneNumberWithTheCaptchaAndTheCodeSent() throws Exception {
        Members.register("kim@mail.example", "kim11111", "Kim");
        SetActivity settings = launch(SetActivity.class, null);
        settings.stratphone(null);
        Bind2Activity number = launch(Bind2Activity.class, Ui.next(settings));
        assertTrue(screenText(number.getWindow().getDecorView()).startsWith(number.getString(R.string.Addcellphone) + "\n")); // the title comes first
        number.findViewById(R.id.linersr_view).performClick();
        Intent areas = Ui.next(number);
        AreacodeActivity country = launch(AreacodeActivity.class, areas);
        RecyclerView countries = Ui.find(country.getWindow().getDecorView(), RecyclerView.class);
        await(() -> FeedTest.row(countries, "Spain") != null);
        Ui.touch(FeedTest.row(countries, "Spain").findViewById(R.id.title)); // a tap on the country's name picks it
        await(country::isFinishing);
        shadowOf(number).receiveResult(areas, shadowOf(country).getResultCode(), shadowOf(country).getResultIntent());
        ((EditText) number.findViewById(R.id.edit_input)).setText("13900000011");
        number.findViewById(R.id.nexttime).performClick();
        Intent captchaIntent = Ui.next(number);
        Test1Activity captcha = launch(Test1Activity.class, captchaIntent);
        await(() -> BackendServer.codeFor("13900000011") != null);
        ((PhoneCode) captcha.findViewById(R.id.pc_1)).getEt_code().setText(BackendServer.codeFor("13900000011"));
        await(captcha::isFinishing);
        shadowOf(number).receiveResult(captchaIntent, shadowOf(captcha).getResultCode(), shadowOf(captcha).getResultIntent());
        await(() -> started(number) != null);

        Bind3Activity code = launch(Bind3Activity.class, Ui.next(number));
        ((EditText) code.findViewById(R.id.edit_input)).setText(BackendServer.codeFor("13900000011"));
        code.findViewById(R.id.nexttime).performClick();
        await(() -> started(code) != null);

        Bind4Activity password = launch(Bind4Activity.class, Ui.next(code));
        await(() -> password.findViewById(R.id.edit_input_two).getVisibility() != View.VISIBLE);
        ((EditText) password.findViewById(R.id.edit_input)).setText("kim11111");
        password.findViewById(R.id.nexttime).performClick();
        await(() -> Ui.dialogText().contains(password.getString(R.string.Addedsuccessfully)));
        assertTrue(Members.logsIn("13900000011", "kim11111"));
        SetActivity account = launch(SetActivity.class, null);
        await(() -> "0034 - 13900000011".contentEquals(account.getBinding().phoneText.getText()));
    }

    @Test
    public void bindAccountsNamesEachServiceWhoseSignInRefuses() throws Exception {
        Members.register("linus@mail.example", "linus111", "Linus");
        BindingActivity accounts = launch(BindingActivity.class, null);
        await(AppTest::quiet);
        int[] ids = {R.id.text_bd_qq, R.id.text_bd_wechat, R.id.text_bd_face, R.id.text_bd_goog, R.id.text_bd_twitter, R.id.text_bd_weibo};
        int[] names = {R.string.action_qq, R.string.action_wechat, R.string.action_facebook, R.string.action_google, R.string.action_twitter, R.string.action_weibo};
        for (int i = 0; i < ids.length; i++)
            assertEquals(accounts.getString(names[i]) + "\n" + accounts.getString(R.string.Bind) + "\n", screenText((View) accounts.findViewById(ids[i]).getParent()));
        accounts.findViewById(R.id.text_bd_qq).performClick();
        await(AppTest::quiet);
        assertEquals("QQ\n" + accounts.getString(R.string.Bind) + "\n", screenText((View) accounts.findViewById(R.id.text_bd_qq).getParent())); // refused: still to bind
        Ui.tap(accounts, R.string.Back);
        assertTrue(accounts.isFinishing()); // the title's Back closes the screen
    }
}
