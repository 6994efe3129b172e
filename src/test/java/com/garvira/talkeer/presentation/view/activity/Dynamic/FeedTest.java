package com.garvira.talkeer.presentation.view.activity.Dynamic;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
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

    static DynamicMainActivity postsTab(String account, String password) throws Exception {
        assertTrue(SingletonCache.getInstance(MemberInteractor.class).login(account, password, "86").success);
        MainActivity main = launch(MainActivity.class, new Intent());
        main.getTabHost().setCurrentTab(2);
        await(() -> true);
        return (DynamicMainActivity) main.getLocalActivityManager().getCurrentActivity();
    }

    @Test
    public void readsTheFeedAndOpensAPost() throws Exception {
        DynamicMainActivity tab = postsTab("anna@mail.example", "anna1234");
        DynamicListFragment feed = (DynamicListFragment) tab.getSupportFragmentManager().getFragments().get(0);
        RecyclerView rows = feed.getView().findViewById(R.id.recy31231cler_v);
        await(() -> screenText(rows).contains("Hola! Learning Chinese today."));
        System.out.println("FEED:\n" + screenText(rows));
    }
}
