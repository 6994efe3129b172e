package com.garvira.talkeer.presentation.view.activity.My;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.garvira.talkeer.AppTest;
import com.garvira.talkeer.Members;
import com.garvira.talkeer.R;
import com.garvira.talkeer.Ui;
import com.garvira.talkeer.presentation.view.activity.Dynamic.newdynamic.NewHomeActivity;
import com.garvira.talkeer.util.CommonUtils;
import com.garvira.talkeer.util.UserInfo;

import org.junit.Test;

/** Job 16: the member writes to customer service from the menu of the own profile. */
public class CustomerServiceChatTest extends AppTest {

    /** The visible view described by the text, under root. */
    static View described(View root, String text) {
        if (text.contentEquals(String.valueOf(root.getContentDescription())))
            return root;
        if (root instanceof ViewGroup)
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                View found = described(((ViewGroup) root).getChildAt(i), text);
                if (found != null)
                    return found;
            }
        return null;
    }

    @Test
    public void writesToCustomerServiceFromTheProfileMenu() throws Exception {
        assertTrue(Members.logsIn("anna@mail.example", "anna1234"));
        launch(NewHomeActivity.class, new Intent());
        await(() -> UserInfo.getInstance().avatar != null);
        MycontextActivity profile = launch(MycontextActivity.class, new Intent());
        await(() -> CommonUtils.isUsableString(MycontextActivity.customerId));

        described(profile.getWindow().getDecorView(), profile.getString(R.string.action_more)).performClick();
        Ui.popup().findViewById(R.id.more_essay).performClick();
        Intent open = started(profile);
        assertEquals(CustomerIMActivity.class.getName(), open.getComponent().getClassName());

        CustomerIMActivity chat = launch(CustomerIMActivity.class, open);
        chat.getBinding().messageInput.setText("My lesson did not start");
        Ui.tap(chat, R.string.action_send);
        ListView list = chat.getBinding().listView;
        await(() -> screenText(list).contains("My lesson did not start"));
        assertEquals("", chat.getBinding().messageInput.getText().toString());
    }
}
