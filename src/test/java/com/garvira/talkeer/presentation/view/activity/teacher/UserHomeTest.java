package com.garvira.talkeer.presentation.view.activity.teacher;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.graphics.Color;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.load.resource.bitmap.GlideBitmapDrawable;
import com.garvira.framework.api.MemberInteractor;
import com.garvira.framework.api.SingletonCache;
import com.garvira.talkeer.AppTest;
import com.garvira.talkeer.Members;
import com.garvira.talkeer.R;
import com.garvira.talkeer.Ui;
import com.garvira.talkeer.Application;
import com.garvira.talkeer.im.activity.ChatActivity;
import com.garvira.talkeer.push.PushTest;
import com.garvira.talkeer.presentation.view.activity.Chat.M2mMsgActivity;
import com.garvira.talkeer.presentation.view.activity.My.list.FfensiListActivity;
import com.garvira.talkeer.presentation.view.activity.My.list.GuanzhuActivity;
import com.garvira.talkeer.presentation.view.activity.My.list.UserXiangceActivity;
import com.garvira.talkeer.presentation.view.activity.My.Myfragment.Set.PhotoActivity;
import com.garvira.talkeer.presentation.view.activity.Contact.NoticeActivity;
import com.garvira.talkeer.presentation.view.activity.Dynamic.FeedTest;
import com.garvira.talkeer.presentation.view.activity.User.IntroductionActivity;
import com.garvira.talkeer.presentation.view.activity.User.ScreeningActivity;
import com.garvira.talkeer.presentation.view.activity.User.SocialActivity;
import com.garvira.talkeer.presentation.view.activity.User.UserHomeActivity;
import com.garvira.talkeer.presentation.view.activity.misc.UserHomeReportActivity;
import com.garvira.talkeer.presentation.view.activity.top.ShieldingActivity;
import com.garvira.talkeer.presentation.view.activity.top.ShieldingListActivity;
import com.garvira.talkeer.presentation.view.widget.pulload.PullLoadMoreRecyclerView;

import java.util.Arrays;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.annotation.GraphicsMode;

/** Another member's home: opened from the member list, following and unfollowing, the lists of fans and followed, blocking and reporting. */
public class UserHomeTest extends AppTest {

    @Test
    public void opensAMembersHomeAndChatFromTheMemberList() throws Exception {
        assertTrue(Members.logsIn("ben@mail.example", "ben12345")); // Ben has been online
        assertTrue(Members.logsIn("anna@mail.example", "anna1234"));
        SocialActivity social = launch(SocialActivity.class, new Intent());
        Ui.touch(Ui.withText(social.getWindow().getDecorView(), social.getString(R.string.filter))); // the members tab's filter: who teaches English
        ScreeningActivity filters = launch(ScreeningActivity.class, Ui.next(social));
        assertNotNull(Ui.withText(filters.getWindow().getDecorView(), filters.getString(R.string.Mothertongue))); // each field shows its word
        filters.findViewById(R.id.screening_professor_text).performClick();
        FeedTest.pick("English");
        filters.findViewById(R.id.screening_Mothertongues_text).performClick(); // and speaks it natively
        FeedTest.pick("English");
        filters.OnSelectSubmit(null);
        UserHomeActivity members = (UserHomeActivity) launch(SocialActivity.class, new Intent()).getCurrentActivity();
        RecyclerView rows = members.getBinding().recyclerView;
        await(() -> quiet() && rows.getChildCount() == 1 && screenText(rows.getChildAt(0)).contains("Ben"));
        String ben = screenText(rows.getChildAt(0));
        assertTrue(ben, ben.contains("Ben\n" + members.getString(R.string.man)) && ben.contains("United States") && !ben.contains("-- --") && !ben.contains(members.getString(R.string.Focuson)));
        Ui.touch(Ui.withText(rows.getChildAt(0), "Ben"));
        IntroductionActivity intro = launch(IntroductionActivity.class, Ui.next(members));
        filters.OnSelectResuts(null); // resets the filter, for the tests after too
        filters.OnSelectSubmit(null);
        RecyclerView all = ((UserHomeActivity) launch(SocialActivity.class, new Intent()).getCurrentActivity()).getBinding().recyclerView;
        await(() -> all.getAdapter().getItemCount() > 1);

        TeacherHomeActivity home = launch(TeacherHomeActivity.class, Ui.next(intro));
        await(() -> quiet() && screenText(home.getWindow().getDecorView()).contains("English ￥0.50 /") && screenText(home.getWindow().getDecorView()).contains(home.getString(R.string.Thechatroom) + "("));
        String shown = screenText(home.getWindow().getDecorView());
        assertTrue(shown, !shown.contains(home.getString(R.string.friends) + "(0)") && !shown.contains(home.getString(R.string.Thechatroom) + "(0)"));
        assertFalse(home.findViewById(R.id.guanzhutextvewe).isShown()); // a learner's follow row, not a teacher's
        assertTrue(home.getBinding().avatarView2.isShown() && !home.getBinding().avatarView1.isShown()); // his teacher header's photo, once
        assertEquals(shown, shown.indexOf("English teacher."), shown.lastIndexOf("English teacher.")); // his self-introduction, once
        Ui.tap(home, R.string.action_message);
        ChatActivity chat = launch(ChatActivity.class, Ui.next(launch(M2mMsgActivity.class, Ui.next(home))));
        await(() -> chat.getBinding().hintText.getText().toString().matches("\\d\\d:\\d\\d")); // when Ben was last online
        RecyclerView listed = ((UserHomeActivity) launch(SocialActivity.class, new Intent()).getCurrentActivity()).getBinding().recyclerView;
        await(() -> listed.getChildCount() > 1); // unfiltered, several member rows show below the bar
    }

    private static TeacherHomeActivity homeOfCarla() {
        TeacherHomeActivity home = launch(TeacherHomeActivity.class, new Intent().putExtra("id", "m0000000000000003"));
        await(() -> screenText(home.getWindow().getDecorView()).contains("Carla"));
        await(() -> home.getBinding().postsText.getText().toString().matches(".*\\([1-9]\\d*\\)")); // her posts, counted
        return home;
    }

    /** The list of members one follows, once it shows the one given. */
    private static String followingWith(String name) {
        GuanzhuActivity list = launch(GuanzhuActivity.class, null);
        await(() -> screenText(list.getWindow().getDecorView()).contains(name));
        return screenText(list.getWindow().getDecorView());
    }

    @Test
    public void followsAndUnfollowsFromTheUserHome() throws Exception {
        Members.register("mia@mail.example", "mia11111", "Mia");
        SingletonCache.getInstance(MemberInteractor.class).createLiker("m0000000000000002");
        TeacherHomeActivity home = homeOfCarla();
        await(() -> home.getString(R.string.Follow).contentEquals(home.getBinding().focusText1.getText()));
        String shown = screenText(home.getBinding().appBar); // a member's home: her header alone, one photo, one Follow, one Add buddy
        assertTrue(home.getBinding().avatarView1.isShown() && !home.getBinding().avatarView2.isShown());
        assertEquals(shown, 1, Arrays.stream(shown.split("\n")).filter(home.getString(R.string.Follow)::equals).count());
        assertEquals(shown, 1, Arrays.stream(shown.split("\n")).filter(home.getString(R.string.Addbuddy)::equals).count());
        RecyclerView posts = home.findViewById(R.id.tiezRecylitiezffserview);
        await(() -> posts.getChildCount() > 0);
        assertFalse(screenText(posts), Arrays.asList(screenText(posts).split("\n")).contains(home.getString(R.string.Follow))); // her posts' rows offer no Follow of their own
        home.onFocus(null);
        await(() -> home.getString(R.string.Following).contentEquals(home.getBinding().focusText1.getText()));
        assertTrue(followingWith("Ben").contains("Carla"));
        Members.logsIn("carla@mail.example", "carla123");
        Application.instance2.clearContact();
        FfensiListActivity fans = launch(FfensiListActivity.class, null);
        await(() -> screenText(fans.getWindow().getDecorView()).contains("Mia"));
        Members.logsIn("mia@mail.example", "mia11111");
        Application.instance2.clearContact();

        home.onFocus(null);
        assertTrue(Ui.dialogText().contains(home.getString(R.string.Suretounfollow)));
        Ui.tapInDialog("Confirm");
        await(() -> home.getString(R.string.Follow).contentEquals(home.getBinding().focusText1.getText()));
        assertFalse(followingWith("Ben").contains("Carla"));
    }

    @Test
    public void followsATeachingVideosAuthorFromItsRowAndTakesItBack() throws Exception {
        Members.register("ddnell@mail.example", "ddnell11", "Nell");
        TeacherHomeActivity home = homeOf("m0000000000000002", "Ben");
        RecyclerView posts = home.findViewById(R.id.tiezRecylitiezffserview);
        await(() -> Ui.withText(posts, home.getString(R.string.Follow)) != null); // his teaching video's row
        TextView follow = (TextView) Ui.withText(posts, home.getString(R.string.Follow));
        follow.performClick();
        await(AppTest::quiet);
        assertEquals(home.getString(R.string.Followed), follow.getText().toString());
        follow.performClick(); // again, before the row is drawn anew: takes the follow back
        await(AppTest::quiet);
        assertEquals(home.getString(R.string.Follow), follow.getText().toString());
        assertEquals(0, new JSONObject(Members.ask("/member/relationship.json", "memberId", "m0000000000000002")).getInt("isFollow"));
        posts.getAdapter().notifyDataSetChanged(); // drawn anew, the row still offers Follow
        await(() -> true);
        assertNotNull(Ui.withText(posts, home.getString(R.string.Follow)));
    }

    /** A self-introduction longer than five lines offers to unfold it. */
    @Test
    public void aLongIntroductionCanBeUnfolded() throws Exception {
        Members.register("lena@mail.example", "lena1111", "Lena");
        assertTrue(SingletonCache.getInstance(MemberInteractor.class).updateProfile("desc", "One\nTwo\nThree\nFour\nFive\nSix\nSeven").success);
        TeacherHomeActivity home = homeOf(Application.instance2.getMemberId(), "Seven");
        assertNotNull(Ui.withText(home.getWindow().getDecorView(), home.getString(R.string.unsdsdssdsdfold)));
    }

    /** The home of the member, once it shows her name. */
    private static TeacherHomeActivity homeOf(String id, String name) {
        TeacherHomeActivity home = launch(TeacherHomeActivity.class, new Intent().putExtra("id", id));
        await(() -> quiet() && screenText(home.getWindow().getDecorView()).contains(name));
        return home;
    }

    @Test
    public void asksForFriendshipWhichTheOtherAccepts() throws Exception {
        String ivy = "ivy" + System.nanoTime() + "@mail.example", kai = "kai" + System.nanoTime() + "@mail.example";
        Members.register(ivy, "ivy11111", "Ivy");
        String ivyId = Application.instance2.getMemberId();
        Members.logOut();
        PushTest.logInOnScreen(ivy, "ivy11111"); // Ivy's phone, which the pushes reach
        Members.register(kai, "kai11111", "Kai");
        homeOf(ivyId, "Ivy").onAddFends(null);
        for (long end = System.currentTimeMillis() + 15000; !Members.ask("/member/relationship.json", "memberId", ivyId).contains("\"isSendFriendInvitation\":true"); Thread.sleep(20))
            assertTrue("invitation sent", System.currentTimeMillis() < end); // her phone has not taken the push yet
        Members.logsIn(ivy, "ivy11111");
        await(AppTest::quiet); // the push reached her phone
        NoticeActivity notices = launch(NoticeActivity.class, new Intent());
        RecyclerView rows = notices.getBinding().recyclerView.recyclerView;
        await(() -> screenText(rows).contains("Kai"));

        Members.logsIn(kai, "kai11111"); // not friends until she accepts
        TeacherHomeActivity home = homeOf(ivyId, "Ivy");
        await(() -> home.getString(R.string.Requested).contentEquals(home.getBinding().addFriendsText1.getText()));
        Members.logsIn(ivy, "ivy11111");
        for (int i = 0; i < rows.getChildCount(); i++)
            if (screenText(rows.getChildAt(i)).contains("Kai"))
                rows.getChildAt(i).findViewById(R.id.notice_button_accept).performClick();
        await(() -> Members.ask("/friend/list.json").contains("Kai"));
        Members.logsIn(kai, "kai11111");
        TeacherHomeActivity again = homeOf(ivyId, "Ivy");
        await(() -> again.getString(R.string.deletebuddy).contentEquals(again.getBinding().addFriendsText1.getText()));
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE) // decodes her photo's pixels
    public void opensAnotherMembersAlbumFromHerHome() throws Exception {
        Members.logsIn("ben@mail.example", "ben12345");
        TeacherHomeActivity home = homeOf("m0000000000000001", "Anna");
        await(() -> screenText(home.findViewById(R.id.xiangcelisnerview)).contains(home.getString(R.string.Photoalbum) + "(1)"));
        home.findViewById(R.id.xiangcelisnerview).performClick();
        UserXiangceActivity album = launch(UserXiangceActivity.class, Ui.next(home));
        RecyclerView grid = album.findViewById(R.id.recycler_v);
        await(() -> quiet() && grid.getAdapter().getItemCount() == 1); // her photo, and the title
        assertTrue(screenText(album.getWindow().getDecorView()).startsWith("Anna's photo album(1)"));
        ImageView photo = grid.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.chat_grid_imageview);
        await(() -> photo.getDrawable() instanceof GlideBitmapDrawable); // photo/221.jpg from the picture host: one red
        int pixel = ((GlideBitmapDrawable) photo.getDrawable()).getBitmap().getPixel(0, 0);
        assertTrue(Integer.toHexString(pixel), Color.red(pixel) > 0xc0 && Color.green(pixel) < 0x30 && Color.blue(pixel) < 0x30);
    }

    /** Twenty-one photos: her album shows twenty, and the twenty-first once the user scrolls to its end. */
    @Test
    public void anAlbumLoadsItsNextPage() throws Exception {
        Members.register("xiaphotos@mail.example", "xia11111", "Xia");
        String xia = Application.instance2.getMemberId();
        for (int i = 0; i < 21; i++)
            assertTrue(SingletonCache.getInstance(MemberInteractor.class).addPhoto("photo/221.jpg", "Photo " + i, "0").success);
        Members.logsIn("ben@mail.example", "ben12345");
        TeacherHomeActivity home = homeOf(xia, "Xia");
        await(() -> screenText(home.findViewById(R.id.xiangcelisnerview)).contains(home.getString(R.string.Photoalbum) + "(21)"));
        home.findViewById(R.id.xiangcelisnerview).performClick();
        UserXiangceActivity album = launch(UserXiangceActivity.class, Ui.next(home));
        RecyclerView grid = album.findViewById(R.id.recycler_v);
        await(() -> quiet() && grid.getAdapter().getItemCount() == 20);
        grid.scrollBy(0, 100000);
        await(() -> quiet() && grid.getAdapter().getItemCount() == 21);
    }

    /** Anna's album, then another member's album opened over it: back on Anna's, her grid and her photo show. */
    @Test
    public void anAlbumKeepsItsPhotosWhenAnotherIsOpenedOverIt() throws Exception {
        Members.register("yaraphoto@mail.example", "yara1111", "Yara");
        String yara = Application.instance2.getMemberId();
        assertTrue(SingletonCache.getInstance(MemberInteractor.class).addPhoto("photo/221.jpg", "Yara's garden", "0").success);
        assertTrue(SingletonCache.getInstance(MemberInteractor.class).addPhoto("photo/221.jpg", "Yara's street", "0").success);
        UserXiangceActivity anna = launch(UserXiangceActivity.class, new Intent().putExtra("id", "m0000000000000001"));
        RecyclerView grid = anna.findViewById(R.id.recycler_v);
        await(() -> quiet() && grid.getAdapter().getItemCount() == 1);
        UserXiangceActivity other = launch(UserXiangceActivity.class, new Intent().putExtra("id", yara));
        await(() -> quiet() && other.<RecyclerView>findViewById(R.id.recycler_v).getAdapter().getItemCount() == 2);
        assertEquals(1, grid.getAdapter().getItemCount());
        grid.measure(0, 0);
        grid.layout(0, 0, 1080, 1920);
        grid.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.chat_grid_imageview).performClick();
        await(() -> started(anna) != null);
        PhotoActivity photo = launch(PhotoActivity.class, Ui.next(anna));
        await(AppTest::quiet);
        assertTrue(screenText(photo.getWindow().getDecorView()).contains("The Bund"));
    }

    @Test
    public void blocksAndReportsAUser() throws Exception {
        Members.register("noa@mail.example", "noa11111", "Noa");
        ShieldingListActivity none = launch(ShieldingListActivity.class, null); // Noa has blocked no one yet: the message, without the list's letters
        await(() -> screenText(none.getWindow().getDecorView()).contains(none.getString(R.string.Youhaventblockedanyoneelseyet)) && !none.findViewById(R.id.sidrbar).isShown());
        TeacherHomeActivity home = homeOfCarla();
        home.OnMoreDialog(home.getWindow().getDecorView());
        assertNull(Ui.withText(Ui.popup(), home.getString(R.string.PublishAPublicInvitation))); // her home's menu offers none of one's own timetable
        Ui.popup().findViewById(R.id.mycontext_feedback).performClick();
        ShieldingActivity block = launch(ShieldingActivity.class, Ui.next(home));
        block.findViewById(R.id.hielding).performClick();
        await(() -> Members.ask("/block/page.json").contains("Carla"));
        ShieldingListActivity blocked = launch(ShieldingListActivity.class, null);
        await(() -> screenText(blocked.getWindow().getDecorView()).contains("Carla"));

        home.OnMoreDialog(home.getWindow().getDecorView());
        Ui.popup().findViewById(R.id.home_dynamic_shieldingjb).performClick();
        UserHomeReportActivity report = launch(UserHomeReportActivity.class, Ui.next(home));
        report.findViewById(R.id.Thenextstep).performClick();
        assertEquals(report.getString(R.string.Pleaseselectwhatyoneedtoreport), Ui.toast());
        ((CheckBox) report.findViewById(R.id.che1)).setChecked(true);
        report.findViewById(R.id.Thenextstep).performClick();
        assertFalse(screenText(report.getWindow().getDecorView()).contains(report.getString(R.string.action_profile_photo)));
        report.findViewById(R.id.radio_button_one).performClick();
        report.findViewById(R.id.submit).performClick();
        assertEquals(View.VISIBLE, report.findViewById(R.id.linaer_layoutsss).getVisibility());
        assertTrue(screenText(report.findViewById(R.id.linaer_layoutsss)).startsWith(report.getString(R.string.Toreportsuccess) + "\n")); // the line above Close
        await(() -> Members.ask("/audit/page.json").contains("Carla"));
    }

    @Test
    public void reportsAUserForInfringingTheUsersRights() throws Exception {
        Members.register("ira@mail.example", "ira11111", "Ira");
        TeacherHomeActivity home = homeOfCarla();
        home.OnMoreDialog(home.getWindow().getDecorView());
        Ui.popup().findViewById(R.id.home_dynamic_shieldingjb).performClick();
        UserHomeReportActivity report = launch(UserHomeReportActivity.class, Ui.next(home));
        ((CheckBox) report.findViewById(R.id.che1)).setChecked(true);
        report.findViewById(R.id.Thenextstep).performClick();
        report.findViewById(R.id.radio_button_five).performClick();
        report.findViewById(R.id.submit).performClick();
        await(() -> Members.ask("/audit/page.json").contains("\"reasonType\":\"6\""));
    }

    /** Eleven blocked members: the list shows ten, and the eleventh once the user scrolls to its end; no more after that. */
    @Test
    public void theBlockListLoadsItsNextPage() throws Exception {
        String[] ids = new String[11];
        for (int i = 0; i < ids.length; i++) {
            Members.register("bbmel" + i + "@mail.example", "bbmel111", "Mel" + (char) ('A' + i));
            ids[i] = Application.instance2.getMemberId();
        }
        Members.register("bbnell@mail.example", "bbnell11", "Nell");
        for (String id : ids)
            assertTrue(SingletonCache.getInstance(MemberInteractor.class).blockUser(id).success);
        ShieldingListActivity blocked = launch(ShieldingListActivity.class, null);
        RecyclerView list = ((PullLoadMoreRecyclerView) blocked.findViewById(R.id.fragment_list_rv)).recyclerView;
        await(() -> list.getAdapter() != null && list.getAdapter().getItemCount() == 10);
        list.scrollBy(0, 100000);
        await(() -> list.getAdapter().getItemCount() == 11);
        list.scrollBy(0, 100000); // its end again: no page is left, and none comes twice
        await(AppTest::quiet);
        assertEquals(11, list.getAdapter().getItemCount());
    }
}
