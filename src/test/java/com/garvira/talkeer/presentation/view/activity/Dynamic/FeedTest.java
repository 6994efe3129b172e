package com.garvira.talkeer.presentation.view.activity.Dynamic;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;

import com.garvira.framework.api.MemberInteractor;
import com.garvira.framework.api.SingletonCache;
import com.garvira.talkeer.AppTest;
import com.garvira.talkeer.R;
import com.garvira.talkeer.presentation.view.activity.MainActivity;
import com.garvira.talkeer.presentation.view.activity.match.DynamicListFragment;

import org.junit.Test;

/** Job 7: the feed of the posts tab, a post's detail, posting, liking, commenting and favourites. */
public class FeedTest extends AppTest {

    /** Logs in and opens MainActivity's posts tab as its tab host starts it. */
    static DynamicMainActivity postsTab(String account, String password) throws Exception {
        assertTrue(SingletonCache.getInstance(MemberInteractor.class).login(account, password, "86").success);
        MainActivity main = launch(MainActivity.class, new Intent());
        Intent tab = shadowOf(shadowOf(main.getTabHost()).getSpecByTag("dynamic")).getContentAsIntent();
        return launch(DynamicMainActivity.class, tab);
    }

    /** The pager's page, shown. */
    static Fragment page(DynamicMainActivity tab, int position) {
        DynamicMainActivity.viewPager.setCurrentItem(position);
        await(() -> true);
        for (Fragment f : tab.getSupportFragmentManager().getFragments())
            if (f.getTag() != null && f.getTag().endsWith(":" + position))
                return f;
        throw new AssertionError("no page " + position);
    }

    @Test
    public void readsTheFeedAndOpensAPost() throws Exception {
        DynamicMainActivity tab = postsTab("anna@mail.example", "anna1234");
        DynamicListFragment feed = (DynamicListFragment) page(tab, 0);
        RecyclerView rows = feed.getView().findViewById(R.id.recy31231cler_v);
        try { await(() -> screenText(rows).contains("Hola! Learning Chinese today.")); } catch (AssertionError e) {
            System.out.println("DBG " + feed.dataList.size() + " children=" + rows.getChildCount() + " h=" + rows.getHeight() + " " + screenText(rows)); throw e; }
        System.out.println("FEED:\n" + screenText(rows));
    }
}
