package com.garvira.talkeer.presentation.view.activity.My.Myfragment;

import static org.junit.Assert.assertFalse;

import android.support.v7.widget.RecyclerView;

import com.garvira.framework.api.MemberInteractor;
import com.garvira.talkeer.AppTest;
import com.garvira.talkeer.Members;
import com.garvira.talkeer.R;
import com.garvira.talkeer.Ui;
import com.garvira.talkeer.presentation.view.activity.My.MycontextActivity;

import org.junit.Test;

/** The posts one hid, opened from the profile's menu: each shows its text and can be shown again. */
public class HiddenPostsTest extends AppTest {

    @Test
    public void listsAHiddenPostAndUnhidesIt() throws Exception {
        Members.register("hal@mail.example", "hal11111", "Hal");
        MemberInteractor.hidePost("181", "dynamic");
        MycontextActivity profile = launch(MycontextActivity.class, null);
        profile.onMore(profile.findViewById(R.id.introdution_back));
        Ui.withText(Ui.popup(), profile.getString(R.string.Hiddenbyyou)).performClick();
        HiddenbyyouActivity hidden = launch(HiddenbyyouActivity.class, Ui.next(profile));
        RecyclerView rows = hidden.getBinding().recyclerView;
        await(() -> screenText(rows).contains("Hola! Learning Chinese today."));

        rows.getChildAt(0).findViewById(R.id.ore_icns_basck).performClick();
        Ui.popup().findViewById(R.id.more_essay).performClick();
        Ui.tapInDialog(hidden.getString(R.string.Unsave));
        await(() -> !screenText(rows).contains("Hola!"));
        assertFalse(Members.ask("/post/hidden/page.json").contains("Hola!"));
    }
}
