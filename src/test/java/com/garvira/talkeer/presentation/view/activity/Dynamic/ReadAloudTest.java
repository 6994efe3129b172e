package com.garvira.talkeer.presentation.view.activity.Dynamic;

import static com.garvira.talkeer.presentation.view.activity.Dynamic.FeedTest.page;
import static com.garvira.talkeer.presentation.view.activity.Dynamic.FeedTest.postsTab;
import static com.garvira.talkeer.presentation.view.activity.Dynamic.FeedTest.row;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;

import com.garvira.talkeer.AppTest;
import com.garvira.talkeer.R;

import org.junit.Test;

/** Job 11: texts to read aloud and the members' readings of them, from the read-after-me page. */
public class ReadAloudTest extends AppTest {

    @Test
    public void opensAReadingAndItsRecordings() throws Exception {
        org.robolectric.shadows.ShadowLog.stream = System.out;
        DynamicMainActivity tab = postsTab("carla@mail.example", "carla123");
        RecyclerView rows = page(tab, 2).getView().findViewById(R.id.recycldasfadfder_v);
        await(() -> row(rows, "I get up at seven and drink tea.") != null);
        row(rows, "I get up at seven and drink tea.").findViewById(R.id.read_me_adpter_layout).performClick();
        Intent open = shadowOf(tab).getNextStartedActivity();
        assertEquals(ReadMeContextActivity.class.getName(), open.getComponent().getClassName());
        ReadMeContextActivity reading = launch(ReadMeContextActivity.class, open);
        await(() -> screenText(reading.getWindow().getDecorView()).contains("My morning"));
        try { await(() -> screenText(reading.findViewById(R.id.match_more_list)).contains("Ben")); } catch (AssertionError e) {
            System.out.println("DBG\n" + reading.matchList + screenText(reading.getWindow().getDecorView())); throw e; }
    }
}
