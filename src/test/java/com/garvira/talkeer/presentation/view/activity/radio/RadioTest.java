package com.garvira.talkeer.presentation.view.activity.radio;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;

import com.garvira.framework.api.MemberInteractor;
import com.garvira.framework.api.SingletonCache;
import com.garvira.talkeer.AppTest;
import com.garvira.talkeer.R;
import com.garvira.talkeer.util.play.PlayManager;

import org.junit.Before;
import org.junit.Test;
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

        tabs.getTabHost().setCurrentTab(2);
        RadioListenedListActivity listened = (RadioListenedListActivity) tabs.getCurrentActivity();
        await(() -> screenText(listened.getBinding().recyclerView).contains("Daily English"));
        assertEquals(1, listened.getBinding().recyclerView.getAdapter().getItemCount());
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
