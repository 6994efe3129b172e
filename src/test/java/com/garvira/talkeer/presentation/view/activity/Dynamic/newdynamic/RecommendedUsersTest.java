package com.garvira.talkeer.presentation.view.activity.Dynamic.newdynamic;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ListView;

import com.garvira.framework.api.MemberInteractor;
import com.garvira.framework.api.SingletonCache;
import com.garvira.talkeer.AppTest;
import com.garvira.talkeer.Members;
import com.garvira.talkeer.R;
import com.garvira.talkeer.Ui;
import com.garvira.talkeer.presentation.view.activity.User.IntroductionActivity;
import com.garvira.talkeer.presentation.view.activity.User.SocialActivity;
import com.garvira.talkeer.presentation.view.activity.User.UserHomeActivity;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/** The members the app suggests, from the strip on the members tab to the whole list, following one and removing one. */
@Config(qualifiers = "h1000dp")
public class RecommendedUsersTest extends AppTest {

    @Test
    public void followsASuggestedMemberFromTheMembersTab() throws Exception {
        Members.register("zora" + System.nanoTime() + "@mail.example", "zora1234", "Zora"); // a new member, her mother tongue English
        SingletonCache.getInstance(MemberInteractor.class).updateProfile("nativeLang", "13"); // who makes it Spanish, as her profile does
        Members.register("rita" + System.nanoTime() + "@mail.example", "rita1234", "Rita");
        RuntimeEnvironment.setQualifiers("h470dp"); // the member list shows rows on a phone-sized screen
        SocialActivity social = launch(SocialActivity.class, new Intent());
        UserHomeActivity members = (UserHomeActivity) social.getCurrentActivity();
        RecyclerView rows = members.getBinding().recyclerView;
        await(() -> rows.getChildCount() > 0 && screenText(rows.getChildAt(0)).contains("Dora"));
        String strip = screenText(rows.getChildAt(0));
        assertTrue(strip, strip.contains("Zora\n" + members.getString(R.string.Nativess) + "\nSpanish\n"));
        Ui.touch(Ui.withText(rows.getChildAt(0), members.getString(R.string.action_recommended)));
        Intent all = started(members);
        assertEquals(RecommendedChatActivity.class.getName(), all.getComponent().getClassName());

        RuntimeEnvironment.setQualifiers("h1000dp");
        RecommendedChatActivity suggested = launch(RecommendedChatActivity.class, all);
        await(() -> row(suggested, "Dora") != null);
        assertNull(row(suggested, "Rita"));
        assertTrue(screenText(row(suggested, "Dora")).contains("English"));
        row(suggested, "Dora").findViewById(R.id.Following).performClick();
        await(() -> Members.ask("/member/suggested/page.json").contains("\"isFollow\":1")); // the follow has reached the server
        RecommendedChatActivity again = launch(RecommendedChatActivity.class, all);
        await(() -> row(again, "Dora") != null && screenText(row(again, "Dora")).contains(again.getString(R.string.Following)));

        Ui.withText(row(again, "Carla"), again.getString(R.string.action_remove)).performClick(); // not suggested to her again
        await(() -> row(again, "Carla") == null);

        ListView list = again.findViewById(R.id.recommend_list);
        list.performItemClick(row(again, "Dora"), list.getPositionForView(row(again, "Dora")), 0);
        Intent profile = started(again);
        assertEquals(IntroductionActivity.class.getName(), profile.getComponent().getClassName());
        assertEquals("m0000000000000004", profile.getStringExtra("id"));
    }

    @Test
    public void joinsASuggestedChatRoomAndRemovesAnother() throws Exception {
        Members.register("tom" + System.nanoTime() + "@mail.example", "tom12345", "Tom");
        SingletonCache.getInstance(MemberInteractor.class).createGroup("Chess Club", "We play chess.", "group/chess.png", "11");
        Members.register("rosa" + System.nanoTime() + "@mail.example", "rosa1234", "Rosa");
        RecommendedChatActivity rooms = launch(RecommendedChatActivity.class, new Intent().putExtra("type", "group")); // all the rooms the feed suggests
        await(() -> row(rooms, "English Corner") != null && row(rooms, "Chess Club") != null);
        Ui.withText(row(rooms, "English Corner"), rooms.getString(R.string.Jointhegroup)).performClick();
        await(() -> row(rooms, "English Corner") == null); // suggested no more to one in it
        assertTrue(Members.ask("/tencent_im/group/joined.json").contains("English Corner"));
        Ui.withText(row(rooms, "Chess Club"), rooms.getString(R.string.action_remove)).performClick();
        await(() -> row(rooms, "Chess Club") == null);
    }

    @Test
    public void removingAMemberPastTheFirstPageListsEachSuggestionOnce() throws Exception {
        for (int i = 0; i < 21; i++) // more than a page of suggestions
            Members.register("many" + i + "x" + System.nanoTime() + "@mail.example", "many1234", "Many" + i);
        Members.register("vera" + System.nanoTime() + "@mail.example", "vera1234", "Vera");
        RecommendedChatActivity suggested = launch(RecommendedChatActivity.class, new Intent().putExtra("type", "user"));
        await(() -> row(suggested, "Dora") != null);
        row(suggested, "Nobody"); // scrolled to the end, which brings the next page
        await(() -> quiet() && suggested.items.size() > 20);
        Ui.withText(row(suggested, "Many3"), suggested.getString(R.string.action_remove)).performClick();
        await(() -> quiet() && row(suggested, "Many3") == null);
        java.util.Set<String> ids = new java.util.HashSet<>();
        for (org.json.JSONObject item : suggested.items)
            assertTrue(item.toString(), ids.add(item.getString("id")));
    }

    /** The row of the suggestions showing the name, scrolled into view, or null. */
    static View row(RecommendedChatActivity screen, String name) {
        ListView list = screen.findViewById(R.id.recommend_list);
        for (int i = 0; list.getAdapter() != null && i < list.getCount(); i++) {
            list.setSelection(i);
            await(() -> true);
            for (int c = 0; c < list.getChildCount(); c++)
                if (screenText(list.getChildAt(c)).contains(name + "\n"))
                    return list.getChildAt(c);
        }
        return null;
    }
}
