package com.garvira.talkeer.presentation.view.activity.Contact;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.garvira.talkeer.AppTest;
import com.garvira.talkeer.Application;
import com.garvira.talkeer.Members;
import com.garvira.talkeer.R;
import com.garvira.talkeer.Ui;
import com.garvira.talkeer.presentation.view.activity.User.SocialActivity;
import com.tencent.imsdk.TIMConversationType;
import com.tencent.imsdk.TIMManager;
import com.tencent.imsdk.TIMMessage;
import com.tencent.imsdk.TIMTextElem;

import org.junit.Test;

/** The unread count of a conversation on the social screen's message tab, and marking it read. */
public class MessageCategoriesTest extends AppTest {

    @Test
    public void showsTheUnreadCountUntilMarkedRead() throws Exception {
        Members.register("max@mail.example", "max11111", "Max");
        String max = Application.instance2.getMemberId();
        TIMManager.getInstance().login(NoticeTest.DORA, "", null);
        for (String text : new String[] {"Hi Max", "Lunch at noon?"}) {
            TIMMessage message = new TIMMessage();
            TIMTextElem elem = new TIMTextElem();
            elem.setText(text);
            message.addElement(elem);
            TIMManager.getInstance().getConversation(TIMConversationType.C2C, max).sendMessage(message, null);
        }
        Members.logsIn("max@mail.example", "max11111");

        SocialActivity social = launch(SocialActivity.class, new Intent());
        social.getTabHost().setCurrentTabByTag("msg");
        MsgCategoryActivity list = (MsgCategoryActivity) social.getCurrentActivity();
        RecyclerView rows = list.getBinding().swipeRecyclerView;
        await(() -> screenText(rows).contains("Dora"));
        assertEquals("2", ((TextView) rows.getChildAt(0).findViewById(R.id.num)).getText().toString());

        Ui.withText(rows.getChildAt(0), list.getString(R.string.set_read)).performClick();
        await(() -> rows.getChildAt(0).findViewById(R.id.num).getVisibility() != View.VISIBLE);
    }
}
