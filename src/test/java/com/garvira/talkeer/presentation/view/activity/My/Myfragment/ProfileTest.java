package com.garvira.talkeer.presentation.view.activity.My.Myfragment;

import static org.junit.Assert.assertEquals;

import android.widget.EditText;
import android.widget.TextView;

import com.garvira.framework.api.MemberInteractor;
import com.garvira.talkeer.AppTest;
import com.garvira.talkeer.Members;
import com.garvira.talkeer.R;
import com.garvira.talkeer.Ui;

import org.json.JSONObject;
import org.junit.Test;

/** Editing one's profile from the profile screen. */
public class ProfileTest extends AppTest {

    private static JSONObject profile() throws Exception {
        return new JSONObject(MemberInteractor.getProfile().data.toString());
    }

    @Test
    public void editsTheNameTheDetailsAndTheSex() throws Exception {
        Members.register("lea@mail.example", "lea11111", "Lea");
        EditInformationActivity screen = launch(EditInformationActivity.class, null);
        await(() -> "Lea".contentEquals(screen.getBinding().dynamicDetailedTextZ.getText()));

        screen.onUserName(null);
        EditNameActivity name = launch(EditNameActivity.class, Ui.next(screen));
        ((EditText) name.findViewById(R.id.edit_user_name_text)).setText("Lea on WeChat");
        name.findViewById(R.id.username_pass_next).performClick();
        assertEquals(name.getString(R.string.cannotusethename), ((TextView) name.findViewById(R.id.edit_name_tpis)).getText().toString());
        ((EditText) name.findViewById(R.id.edit_user_name_text)).setText("Leah");
        name.findViewById(R.id.username_pass_next).performClick();
        await(name::isFinishing);

        screen.onDescribe(null);
        EditPersonalinformationActivity details = launch(EditPersonalinformationActivity.class, Ui.next(screen));
        ((EditText) details.findViewById(R.id.edit_information)).setText("I teach piano.");
        details.findViewById(R.id.title_layout_save).performClick();
        await(details::isFinishing);

        screen.onWoMan(null);
        await(() -> true);
        EditInformationActivity again = launch(EditInformationActivity.class, null);
        await(() -> "Leah".contentEquals(again.getBinding().dynamicDetailedTextZ.getText()));
        assertEquals("I teach piano.", again.getBinding().dynamicDetailedTitle.getText().toString());
        assertEquals("1", profile().getString("sex"));
    }
}
