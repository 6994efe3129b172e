package com.garvira.talkeer.presentation.view.activity.radio;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.os.SystemClock;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.garvira.framework.api.MemberInteractor;
import com.garvira.framework.api.SingletonCache;
import com.garvira.talkeer.AppTest;
import com.garvira.talkeer.Members;
import com.garvira.talkeer.R;
import com.garvira.talkeer.Ui;
import com.garvira.talkeer.presentation.view.adapter.RadioListAdapter3;
import com.garvira.talkeer.util.play.PlayManager;

import java.time.Duration;
import java.util.ArrayList;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;

/** Job 26: the radio, its stations, playing one, and the saved and listened lists. */
@Config(qualifiers = "h1000dp")
public class RadioTest extends AppTest {

    @Before
    public void logIn() throws Exception {
        assertTrue(SingletonCache.getInstance(MemberInteractor.class).login("anna@mail.example", "anna1234", "86").success);
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource("http://radio.example/241.mp3"), new ShadowMediaPlayer.MediaInfo(600000, 0));
    }

    @Test
    public void listenerPlaysAStationAndFindsItInSavedAndListened() {
        RadioTabActivity tabs = launch(RadioTabActivity.class, null);
        RadioListActivity all = (RadioListActivity) tabs.getCurrentActivity();
        await(() -> all.radios.size() == 2 && all.getBinding().recyclerView.getChildCount() > 0);
        assertTrue(screenText(all.getBinding().recyclerView).contains("Daily English"));
        assertFalse(all.getBinding().firstImage.isShown());

        all.getBinding().recyclerView.getChildAt(0).findViewById(R.id.liear_layout_view).performClick();
        await(() -> PlayManager.Holder.getInstance().service != null && PlayManager.Holder.getInstance().service.isPlaying());
        assertEquals("Daily English", all.getBinding().thirdText.getText().toString());
        assertEquals(View.VISIBLE, all.getBinding().footerLayout.getVisibility());

        all.getBinding().firstImage.performClick();
        assertEquals(all.getString(R.string.Collectionofsuccess), ShadowToast.getTextOfLatestToast());
        await(() -> backendLists(true) && backendLists(false));

        tabs.getTabHost().setCurrentTab(1);
        RadioSavedActivity saved = (RadioSavedActivity) tabs.getCurrentActivity();
        await(() -> screenText(saved.getBinding().recyclerView).contains("Daily English"));
        assertEquals(1, saved.getBinding().recyclerView.getAdapter().getItemCount());
        View playing = saved.findViewById(R.id.radio_play_view);
        assertEquals("Daily English", ((TextView) playing.findViewById(R.id.radio_name)).getText().toString()); // the playing station's name where the list screen shows it
        assertEquals(View.VISIBLE, playing.getVisibility());

        tabs.getTabHost().setCurrentTab(2);
        RadioListenedListActivity listened = (RadioListenedListActivity) tabs.getCurrentActivity();
        await(() -> screenText(listened.getBinding().recyclerView).contains("Daily English"));
        assertEquals(1, listened.getBinding().recyclerView.getAdapter().getItemCount());
    }

    @Test
    public void listenerReordersHerSavedStations() throws Exception {
        Members.register("radio" + System.nanoTime() + "@mail.example", "radio1234", "Eve"); // no station saved yet
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource("http://radio.example/242.mp3"), new ShadowMediaPlayer.MediaInfo(600000, 0));
        RadioTabActivity tabs = launch(RadioTabActivity.class, null);
        RadioListActivity all = (RadioListActivity) tabs.getCurrentActivity();
        await(() -> all.getBinding().recyclerView.getChildCount() > 1);
        for (int i = 0; i < 2; i++) { // each station played, then saved
            all.getBinding().recyclerView.getChildAt(i).findViewById(R.id.liear_layout_view).performClick();
            await(() -> all.getBinding().firstImage.isShown());
            all.getBinding().firstImage.performClick();
            await(() -> ShadowToast.getTextOfLatestToast() != null);
            ShadowToast.reset();
        }
        tabs.getTabHost().setCurrentTab(1);
        RadioSavedActivity saved = (RadioSavedActivity) tabs.getCurrentActivity();
        saved.findViewById(R.id.title_layout_image_view).performClick();
        RadioSavePXActivity reorder = launch(RadioSavePXActivity.class, Ui.next(saved));
        RecyclerView rows = reorder.findViewById(R.id.recycler_v);
        await(() -> rows.getChildCount() == 2);
        String last = screenText(rows.getChildAt(1)).split("\n")[0];
        ((RadioListAdapter3) rows.getAdapter()).onItemMove(rows.getChildViewHolder(rows.getChildAt(1)), rows.getChildViewHolder(rows.getChildAt(0))); // dragged to the top
        reorder.findViewById(R.id.title_layout_save).performClick();
        await(() -> ShadowToast.getTextOfLatestToast() != null);
        RadioSavedActivity again = launch(RadioSavedActivity.class, null);
        await(() -> again.getBinding().recyclerView.getChildCount() == 2);
        assertTrue(screenText(again.getBinding().recyclerView.getChildAt(0)).startsWith(last));
    }

    @Test
    public void listenerFiltersTheStationsByLanguageAndArea() {
        ActivityController<RadioListActivity> screen = Robolectric.buildActivity(RadioListActivity.class).setup();
        RadioListActivity all = screen.get();
        await(() -> all.radios.size() == 2);
        ArrayList<View> more = new ArrayList<>();
        all.getWindow().getDecorView().findViewsWithText(more, all.getString(R.string.action_more), View.FIND_VIEWS_WITH_CONTENT_DESCRIPTION);
        more.get(0).performClick();
        SelectRadioActivity filter = launch(SelectRadioActivity.class, Ui.next(all));
        assertTrue(screenText(filter.getWindow().getDecorView()).contains(filter.getString(R.string.Selectthelanguage) + "\n" + filter.getString(R.string.nolimit) + "\n"
                + filter.getString(R.string.Chooseanarea) + "\n" + filter.getString(R.string.nolimit) + "\n")); // each field under the words saying what it picks

        choose(filter, R.id.screening_professor_text, "Spanish");
        filter.findViewById(R.id.submits).performClick();
        screen.pause().resume();
        await(() -> all.radios.size() == 1);
        assertEquals("Radio Madrid", all.radios.get(0).optString("name"));
        choose(filter, R.id.screening_Mothertongues_text, "Spain");
        filter.findViewById(R.id.submits).performClick();
        screen.pause().resume();
        assertEquals("Spanish", all.getBinding().firstLabel.getText().toString());
        assertEquals("Spain", all.getBinding().secondLabel.getText().toString());
        screen.destroy();
    }

    @Test
    public void listenerSavesThePlayingStationAfterFilteringTheList() {
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource("http://radio.example/242.mp3"), new ShadowMediaPlayer.MediaInfo(600000, 0));
        ActivityController<RadioListActivity> screen = Robolectric.buildActivity(RadioListActivity.class).setup();
        RadioListActivity all = screen.get();
        await(() -> all.getBinding().recyclerView.getChildCount() > 1);
        all.getBinding().recyclerView.getChildAt(1).findViewById(R.id.liear_layout_view).performClick();
        await(() -> all.getBinding().firstImage.isShown());
        assertEquals("Radio Madrid", all.getBinding().thirdText.getText().toString());
        ArrayList<View> more = new ArrayList<>();
        all.getWindow().getDecorView().findViewsWithText(more, all.getString(R.string.action_more), View.FIND_VIEWS_WITH_CONTENT_DESCRIPTION);
        more.get(0).performClick();
        SelectRadioActivity filter = launch(SelectRadioActivity.class, Ui.next(all));
        choose(filter, R.id.screening_professor_text, "Spanish");
        filter.findViewById(R.id.submits).performClick();
        screen.pause().resume();
        await(() -> all.radios.size() == 1); // the playing station is now the list's first
        all.getBinding().firstImage.performClick(); // and she saves it
        assertEquals(all.getString(R.string.Collectionofsuccess), ShadowToast.getTextOfLatestToast());
        assertTrue(all.radios.get(0).optBoolean("isCollection"));
        screen.destroy();
    }

    @Test
    @Config(qualifiers = "h400dp")
    public void listenedListKeepsItsPlaceWhenAStationIsSaved() throws Exception {
        Members.register("radio" + System.nanoTime() + "@mail.example", "radio1234", "Fay"); // nothing listened to yet
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource("http://radio.example/242.mp3"), new ShadowMediaPlayer.MediaInfo(600000, 0));
        RadioListActivity all = launch(RadioListActivity.class, null);
        await(() -> all.getBinding().recyclerView.getChildCount() > 1);
        for (int i = 0; i < 2; i++) { // both stations listened to
            all.getBinding().recyclerView.getChildAt(i).findViewById(R.id.liear_layout_view).performClick();
            await(AppTest::quiet);
        }
        await(() -> backendListed("Daily English") && backendListed("Radio Madrid"));
        RadioListenedListActivity listened = launch(RadioListenedListActivity.class, null);
        RecyclerView rows = listened.getBinding().recyclerView;
        await(() -> quiet() && rows.getAdapter().getItemCount() > 1);
        drag(rows);
        int scrolled = rows.computeVerticalScrollOffset();
        assertTrue(scrolled > 0);
        rows.getChildAt(rows.getChildCount() - 1).findViewById(R.id.img_collect_icon).performClick(); // she saves the last station
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals(scrolled, rows.computeVerticalScrollOffset()); // the list stays where she had it
    }

    @Test
    @Config(qualifiers = "h400dp")
    public void savedListKeepsItsPlaceWhenAStationIsPlayed() throws Exception {
        Members.register("radio" + System.nanoTime() + "@mail.example", "radio1234", "Gus"); // nothing saved yet
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource("http://radio.example/242.mp3"), new ShadowMediaPlayer.MediaInfo(600000, 0));
        for (String id : new String[]{"241", "242"}) // both stations saved
            assertTrue(SingletonCache.getInstance(MemberInteractor.class).addRadioCollection(id).success);
        RadioSavedActivity saved = launch(RadioSavedActivity.class, null);
        RecyclerView rows = saved.getBinding().recyclerView;
        await(() -> quiet() && rows.getChildCount() > 1);
        rows.getChildAt(0).findViewById(R.id.liear_layout_view).performClick(); // she plays the first station
        await(() -> quiet() && saved.getBinding().loadingLayout.isShown());
        drag(rows);
        int scrolled = rows.computeVerticalScrollOffset();
        assertTrue(scrolled > 0);
        rows.getChildAt(rows.getChildCount() - 1).findViewById(R.id.liear_layout_view).performClick(); // and then the last
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals(scrolled, rows.computeVerticalScrollOffset()); // the list stays where she had it
    }

    /** Drags the list up by half its height, as a finger does. */
    private static void drag(View list) {
        long now = SystemClock.uptimeMillis();
        float x = list.getWidth() / 2f;
        int[] at = new int[2];
        list.getLocationInWindow(at);
        float from = at[1] + list.getHeight() - 5;
        View root = list.getRootView();
        root.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, from, 0));
        for (int i = 1; i <= 10; i++)
            root.dispatchTouchEvent(MotionEvent.obtain(now, now + i * 100, MotionEvent.ACTION_MOVE, x, from - i * list.getHeight() / 20f, 0));
        root.dispatchTouchEvent(MotionEvent.obtain(now, now + 1100, MotionEvent.ACTION_UP, x, from - list.getHeight() / 2f, 0));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
    }

    /** Whether the server has taken the station into the listened list yet. */
    private static boolean backendListed(String station) {
        try {
            return SingletonCache.getInstance(MemberInteractor.class).getRecentlyRadioCards("1", "10").data.toString().contains(station);
        } catch (Exception e) {
            throw new AssertionError(e);
        }
    }

    /** Picks the entry showing the name in the list the filter's field opens. */
    private static void choose(SelectRadioActivity filter, int field, String name) {
        filter.findViewById(field).performClick();
        SelectLanguageActivity list = launch(SelectLanguageActivity.class, Ui.next(filter));
        ListView rows = list.findViewById(R.id.listvoews);
        assertEquals(list.getString(field == R.id.screening_professor_text ? R.string.Selectthelanguage : R.string.Chooseanarea), ((TextView) list.findViewById(R.id.title_text)).getText().toString());
        await(() -> screenText(rows).contains(name + " ("));
        shadowOf(rows).clickFirstItemContainingText(name + " (");
        assertTrue(list.isFinishing());
    }

    /** Whether the server has taken the station into the saved (or the listened) list yet. */
    private static boolean backendLists(boolean saved) {
        try {
            return (saved ? MemberInteractor.getRadioCollectionCards("1", "10")
                    : SingletonCache.getInstance(MemberInteractor.class).getRecentlyRadioCards("1", "10")).data.toString().contains("Daily English");
        } catch (Exception e) {
            throw new AssertionError(e);
        }
    }
}
