package com.garvira.talkeer.presentation.view.activity.My.list;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import com.garvira.framework.api.MemberInteractor;
import com.garvira.framework.api.SingletonCache;
import com.garvira.talkeer.AppTest;
import com.garvira.talkeer.Application;
import com.garvira.talkeer.Members;
import com.garvira.talkeer.R;
import com.garvira.talkeer.Ui;
import com.garvira.talkeer.presentation.view.activity.My.MycontextActivity;
import com.garvira.talkeer.presentation.view.widget.SideBar;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

/** The followers and followed counts of one's profile, and the lists they open. */
public class FollowListsTest extends AppTest {

    /** Touches the profile's count once it reads count, and waits for the name in the list it opens. */
    private static void listFromProfile(int countText, String count, Class<? extends Activity> type, String name) {
        MycontextActivity profile = launch(MycontextActivity.class, null);
        TextView counted = profile.findViewById(countText);
        await(() -> counted.getText().toString().endsWith(count));
        profile.getBinding().appBar.setExpanded(false, false); // the header swiped away
        shadowOf(Looper.getMainLooper()).idle();
        Ui.touch(counted);
        Intent open = Ui.next(profile);
        assertEquals(type.getName(), open.getComponent().getClassName());
        Activity list = launch(type, open);
        await(() -> screenText(list.getWindow().getDecorView()).contains(name));
        assertTrue(((TextView) list.findViewById(R.id.title_text)).getText().toString().endsWith(count)); // the title bar names the list
        Ui.tap(list, R.string.Back);
        assertTrue(list.isFinishing());
    }

    @Test
    public void eachSeesTheOtherInTheListsTheProfileOpens() throws Exception {
        Members.register("ivo@mail.example", "ivo11111", "Ivo");
        String ivo = Application.instance2.getMemberId();
        Members.logOut();
        Members.register("jule@mail.example", "jule1111", "Jule");
        SingletonCache.getInstance(MemberInteractor.class).createLiker(ivo);
        listFromProfile(R.id.guanzhusdfersr, "(1)", GuanzhuActivity.class, "Ivo");

        Members.logsIn("ivo@mail.example", "ivo11111");
        Application.instance2.clearContact();
        listFromProfile(R.id.fadsfawefewfensi, "(1)", FfensiListActivity.class, "Jule");
    }

    /** Followers under one letter: the letter heads the first, and a line parts the next from it. */
    @Test
    public void partsTheFollowersUnderOneLetterByALine() throws Exception {
        Members.register("eeola@mail.example", "eeola111", "Ola");
        String ola = Application.instance2.getMemberId();
        for (String name : new String[] {"Eero", "Eeva"}) {
            Members.logOut();
            Members.register("ee" + name.toLowerCase() + "@mail.example", name.toLowerCase() + "1111", name);
            SingletonCache.getInstance(MemberInteractor.class).createLiker(ola);
        }
        Members.logsIn("eeola@mail.example", "eeola111");
        Application.instance2.clearContact();
        MycontextActivity profile = launch(MycontextActivity.class, null);
        TextView counted = profile.findViewById(R.id.fadsfawefewfensi);
        await(() -> counted.getText().toString().endsWith("(2)"));
        profile.getBinding().appBar.setExpanded(false, false);
        shadowOf(Looper.getMainLooper()).idle();
        Ui.touch(counted);
        Activity list = launch(FfensiListActivity.class, Ui.next(profile));
        await(() -> screenText(list.getWindow().getDecorView()).contains("Eeva"));
        View eero = row(list, "Eero"), eeva = row(list, "Eeva");
        View first = eero.findViewById(R.id.catalog).isShown() ? eero : eeva, next = first == eero ? eeva : eero;
        assertTrue(first.findViewById(R.id.catalog).isShown() && !next.findViewById(R.id.catalog).isShown()); // one letter heads both
        assertFalse(first.findViewById(R.id.home_user_item_b_line).isShown());
        assertTrue(next.findViewById(R.id.home_user_item_b_line).isShown());
    }

    /** The list's row that shows the name. */
    private static View row(Activity list, String name) {
        View row = Ui.withText(list.getWindow().getDecorView(), name);
        while (!(row.getParent() instanceof RecyclerView))
            row = (View) row.getParent();
        return row;
    }

    /** The letter bar touched as the followers list opens, before its answer comes, leaves the list as it is. */
    @Test
    public void takesATouchOfTheLetterBarBeforeTheListLoads() throws Exception {
        Members.register("lou@mail.example", "lou11111", "Lou");
        ActivityController<FfensiListActivity> opening = Robolectric.buildActivity(FfensiListActivity.class, new Intent()).create();
        SideBar letters = opening.get().findViewById(R.id.sidrbar);
        letters.layout(0, 0, 40, 540);
        long now = SystemClock.uptimeMillis();
        letters.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 20, 10, 0)); // A
        await(AppTest::quiet);
        opening.destroy();
    }
}
