package com.garvira.talkeer.presentation.view.activity.misc;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import com.garvira.backend.BackendServer;
import com.garvira.talkeer.AppTest;
import com.garvira.talkeer.Members;
import com.garvira.talkeer.R;
import com.garvira.talkeer.Ui;
import com.garvira.talkeer.presentation.view.activity.My.Myfragment.Set.ChangePasswordActivity;
import com.garvira.talkeer.presentation.view.activity.My.Myfragment.Set.SetActivity;

import org.junit.Test;

/** Recovering a forgotten password with the code sent, and changing it in the settings. */
public class PasswordTest extends AppTest {

    @Test
    public void recoversAForgottenPasswordWithTheCodeSent() throws Exception {
        Members.register("hana@mail.example", "hana1111", "Hana");
        Members.logOut();
        LoginActivity login = LoginTest.loginScreen();
        login.getBinding().forgetPwdLayout.performClick();
        ForgetPwdActivity forgot = launch(ForgetPwdActivity.class, Ui.next(login));
        assertFalse(forgot.getBinding().cityCodeText.isShown()); // e-mail first: the country code goes with a phone
        forgot.getBinding().accountInput.setText("hana@mail.example");
        forgot.getBinding().getCodeButton.performClick();
        await(() -> started(forgot) != null);

        ForgetPwdValidationActivity validation = launch(ForgetPwdValidationActivity.class, Ui.next(forgot));
        await(() -> validation.getBinding().resendButton.getText().toString().matches("\\d+s")); // counts down as "59s"
        validation.getBinding().validationCodeEdit.setText(BackendServer.codeFor("hana@mail.example"));
        validation.getBinding().nextButton.performClick();
        await(() -> started(validation) != null);

        ResetPwdActivity reset = launch(ResetPwdActivity.class, Ui.next(validation));
        assertTrue(reset.getBinding().newPasswordEdit.getTop() < reset.getBinding().oldPasswordEdit.getTop()
                && reset.getBinding().oldPasswordEdit.getTop() < reset.getBinding().resetPasswordOkBtn.getTop()); // the new password, its confirmation, then the button
        reset.getBinding().newPasswordEdit.setText("hana2222");
        reset.getBinding().oldPasswordEdit.setText("hana2223");
        reset.getBinding().resetPasswordOkBtn.performClick();
        assertEquals(reset.getString(R.string.hetwopasswordsdonotmatch), Ui.toast());
        reset.getBinding().oldPasswordEdit.setText("hana2222");
        reset.getBinding().resetPasswordOkBtn.performClick();
        await(() -> started(reset) != null);
        assertEquals(LoginActivity.class.getName(), Ui.next(reset).getComponent().getClassName());

        assertFalse(Members.logsIn("hana@mail.example", "hana1111"));
        assertTrue(Members.logsIn("hana@mail.example", "hana2222"));
    }

    @Test
    public void changesThePasswordGivenTheRightOldOne() throws Exception {
        Members.register("ivan@mail.example", "ivan1111", "Ivan");
        SetActivity settings = launch(SetActivity.class, null);
        settings.stratpassword(null);
        await(() -> started(settings) != null);
        Intent next = Ui.next(settings);
        assertEquals(ChangePasswordActivity.class.getName(), next.getComponent().getClassName());
        ChangePasswordActivity change = launch(ChangePasswordActivity.class, next);

        change.getBinding().tagEdit.setText("ivan0000");
        change.getBinding().nameEdit.setText("ivan2222");
        change.getBinding().contentEdit.setText("ivan2222");
        change.getBinding().submitButton.performClick();
        await(() -> Ui.dialogText().contains("Wrong password"));
        assertFalse(change.isFinishing());

        change.getBinding().tagEdit.setText("ivan1111");
        change.getBinding().submitButton.performClick();
        await(change::isFinishing);
        assertEquals(change.getString(R.string.Modifythesuccess), Ui.toast());
        assertTrue(Members.logsIn("ivan@mail.example", "ivan2222"));
    }
}
