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
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;

/** Job 26: the radio, its stations, playing one, and the saved and listened lists. */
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
        await(() -> all.radios.size() == 2 && all.getBinding().recyclerView.getChildCount() == 2);
        String list = screenText(all.getBinding().recyclerView);
        assertTrue(list, list.contains("Daily English") && list.contains("Radio Madrid"));

        all.getBinding().recyclerView.getChildAt(0).findViewById(R.id.liear_layout_view).performClick();
        await(() -> PlayManager.Holder.getInstance().service.isPlaying());
        assertEquals("Daily English", all.getBinding().thirdText.getText().toString());
        assertEquals(View.VISIBLE, all.getBinding().footerLayout.getVisibility());

        all.getBinding().firstImage.performClick();
        assertEquals(all.getString(R.string.Collectionofsuccess), ShadowToast.getTextOfLatestToast());

        tabs.getTabHost().setCurrentTab(1);
        RadioSavedActivity saved = (RadioSavedActivity) tabs.getCurrentActivity();
        await(() -> screenText(saved.getWindow().getDecorView()).contains("Daily English"));
        assertTrue(!screenText(saved.getWindow().getDecorView()).contains("Radio Madrid"));

        tabs.getTabHost().setCurrentTab(2);
        RadioListenedListActivity listened = (RadioListenedListActivity) tabs.getCurrentActivity();
        await(() -> screenText(listened.getWindow().getDecorView()).contains("Daily English"));
        assertTrue(!screenText(listened.getWindow().getDecorView()).contains("Radio Madrid"));
    }
}
