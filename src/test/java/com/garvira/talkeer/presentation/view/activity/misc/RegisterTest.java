package com.garvira.talkeer.presentation.view.activity.misc;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.EditText;

import com.garvira.backend.BackendServer;
import com.garvira.framework.api.MemberInteractor;
import com.garvira.framework.api.SingletonCache;
import com.garvira.framework.model.Result;
import com.garvira.talkeer.AppTest;
import com.garvira.talkeer.R;
import com.garvira.talkeer.Ui;
import com.garvira.talkeer.presentation.view.activity.MainActivity;
import com.garvira.talkeer.presentation.view.activity.WelcomeActivity;

import org.json.JSONObject;
import org.junit.Test;

/** Registering by e-mail with the code the server sends, from the welcome screen to the main tabs. */
public class RegisterTest extends AppTest {

    /** Asks for a code for the address and opens the screen it is typed into. */
    private static InputCodeActivity codeScreen(String email) {
        WelcomeActivity welcome = launch(WelcomeActivity.class, null);
        Ui.tap(welcome, R.string.action_sign_up);
        RegisteredActivity form = launch(RegisteredActivity.class, Ui.next(welcome));
        assertFalse(form.getBinding().codeEdit.isShown()); // the phone number belongs to the phone form
        assertFalse(form.getBinding().registeredEmall.isShown()); // one box for the address
        form.getBinding().phoneEdit.setText(email);
        form.getBinding().nextButton.performClick();
        await(() -> started(form) != null);
        Intent next = Ui.next(form);
        assertEquals(InputCodeActivity.class.getName(), next.getComponent().getClassName());
        return launch(InputCodeActivity.class, next);
    }

    private static void enterCode(InputCodeActivity screen, String code) {
        ((EditText) screen.findViewById(R.id.retroeve_password_text)).setText(code);
        screen.findViewById(R.id.retrieve_pass_next).performClick();
    }

    @Test
    public void registersWithTheCodeSentAndOpensTheMainTabs() throws Exception {
        InputCodeActivity codeScreen = codeScreen("fay@mail.example");
        enterCode(codeScreen, BackendServer.codeFor("fay@mail.example"));
        await(() -> started(codeScreen) != null);

        SetPaawordActivity passwordScreen = launch(SetPaawordActivity.class, Ui.next(codeScreen));
        passwordScreen.getBinding().passwordEdit.setText("fay20240");
        passwordScreen.getBinding().confirmButton.performClick();

        RegUserInfoActivity infoScreen = launch(RegUserInfoActivity.class, Ui.next(passwordScreen));
        infoScreen.getBinding().searchInput.setText("Fay");
        assertEquals(infoScreen.getString(R.string.action_select_language), infoScreen.getBinding().searchHint.getHint().toString());
        infoScreen.onLangClick(null);
        await(() -> !Ui.dialogText().isEmpty());
        Ui.pick("Spanish");
        assertEquals("Spanish", infoScreen.getBinding().searchHint.getText().toString());
        infoScreen.getBinding().submitButton.performClick();
        await(() -> started(infoScreen) != null);
        Intent tabs = Ui.next(infoScreen);
        assertEquals(MainActivity.class.getName(), tabs.getComponent().getClassName());
        MainActivity main = launch(MainActivity.class, tabs); // she learns no language yet: the home lists the tutors of all
        await(() -> screenText(main.getWindow().getDecorView()).contains("Ten years of teaching English to adults."));

        Result login = SingletonCache.getInstance(MemberInteractor.class).login("fay@mail.example", "fay20240", "");
        assertTrue(String.valueOf(login.data), login.success);
        assertEquals("Fay", new JSONObject(login.data.toString()).getString("nickname"));
        assertEquals("Spanish", new JSONObject(login.data.toString()).getString("nativeLang"));
    }

    @Test
    public void refusesAWrongCode() {
        InputCodeActivity codeScreen = codeScreen("gus@mail.example");
        String code = BackendServer.codeFor("gus@mail.example");
        enterCode(codeScreen, code.equals("0000") ? "0001" : "0000");
        await(() -> Ui.toast().equals(codeScreen.getString(R.string.tip_invalid_code)));
        assertNull(started(codeScreen));
    }
}
