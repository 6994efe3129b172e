package com.garvira.talkeer.presentation.view.activity.top;

import static com.garvira.talkeer.presentation.view.activity.Dynamic.FeedTest.openPost;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;

import com.garvira.framework.api.MemberInteractor;
import com.garvira.framework.api.SingletonCache;
import com.garvira.talkeer.AppTest;
import com.garvira.talkeer.R;
import com.garvira.talkeer.Ui;
import com.garvira.talkeer.presentation.view.activity.Dynamic.DynamicDetailedActivity;
import com.tencent.imsdk.TIMConversationType;
import com.tencent.imsdk.TIMManager;
import com.tencent.imsdk.TIMMessage;
import com.tencent.imsdk.TIMCustomElem;

import java.nio.charset.StandardCharsets;

import org.junit.Test;

/** Job 13: talking about a post with its author, from the post's "chat about this". */
public class TopicTest extends AppTest {

    @Test
    public void sendsThePostToItsAuthorInAChat() throws Exception {
        assertTrue(SingletonCache.getInstance(MemberInteractor.class).login("ben@mail.example", "ben12345", "1").success);
        DynamicDetailedActivity post = openPost("181");
        Ui.touch(Ui.withText(post.getWindow().getDecorView(), post.getString(R.string.action_topic)));
        Intent open = shadowOf(post).getNextStartedActivity();
        assertEquals(TopicActivity.class.getName(), open.getComponent().getClassName());
        TopicActivity topic = launch(TopicActivity.class, open);
        await(() -> topic.userId != null);
        assertEquals("m0000000000000003", topic.userId);

        topic.findViewById(R.id.activity_top_layout).performClick();
        await(() -> shadowOf(topic).peekNextStartedActivity() != null);
        assertEquals("m0000000000000003", shadowOf(topic).getNextStartedActivity().getStringExtra("memberId"));
        await(() -> lastCardTo("m0000000000000003").contains("Hola! Learning Chinese today."));
        assertTrue(lastCardTo("m0000000000000003").contains("\"NewTypeMessageType\":\"topic\""));
        Ui.tap(topic, R.string.Whocommentedsharedorlikedthispost);
        ThumbListActivity list = launch(ThumbListActivity.class, Ui.next(topic));
        await(() -> Ui.withText(list.getWindow().getDecorView(), "Anna") != null);
        ((View) Ui.withText(list.getWindow().getDecorView(), "Anna").getParent()).performClick();
        await(() -> shadowOf(list).peekNextStartedActivity() != null);
        assertEquals("m0000000000000001", Ui.next(list).getStringExtra("memberId"));
    }

    @Test
    public void namesTheTabsAfterTheirLists() {
        ThumbListActivity list = launch(ThumbListActivity.class, new Intent().putExtra("id", "181").putExtra("type", "dynamic"));
        assertEquals(list.getString(R.string.distributors), list.tabLayout.getTabAt(1).getText().toString()); // the shares
        assertEquals(list.getString(R.string.wholiked), list.tabLayout.getTabAt(2).getText().toString()); // the likes
    }

    /** The custom message sent last to the member, as text, or "". */
    static String lastCardTo(String member) {
        TIMMessage last = TIMManager.getInstance().getConversation(TIMConversationType.C2C, member).getLastMsg();
        return last != null && last.getElement(0) instanceof TIMCustomElem
                ? new String(((TIMCustomElem) last.getElement(0)).getData(), StandardCharsets.UTF_8) : "";
    }
}
