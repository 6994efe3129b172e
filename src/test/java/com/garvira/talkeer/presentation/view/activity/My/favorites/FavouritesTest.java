package com.garvira.talkeer.presentation.view.activity.My.favorites;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;

import com.garvira.framework.api.MemberInteractor;
import com.garvira.talkeer.AppTest;
import com.garvira.talkeer.Members;
import com.garvira.talkeer.R;
import com.garvira.talkeer.Ui;
import com.garvira.talkeer.presentation.view.activity.Dynamic.DynamicDetailedActivity;
import com.garvira.talkeer.presentation.view.activity.My.MycontextActivity;

import org.junit.Test;

/** The saved posts, opened from the profile's menu, and a saved post opened from them. */
public class FavouritesTest extends AppTest {

    @Test
    public void opensASavedPostFromTheProfileMenu() throws Exception {
        Members.register("kai@mail.example", "kai11111", "Kai");
        MemberInteractor.addFavorite("181", "dynamic");
        MycontextActivity profile = launch(MycontextActivity.class, null);
        await(AppTest::quiet); // the profile is in, with how many posts she saved
        profile.onMore(profile.findViewById(R.id.introdution_back));
        Ui.withText(Ui.popup(), profile.getString(R.string.favorites) + " (1) ").performClick();
        FavoritesActivity saved = launch(FavoritesActivity.class, Ui.next(profile));
        RecyclerView rows = saved.getBinding().recyclerView;
        await(() -> screenText(rows).contains("Hola! Learning Chinese today."));

        rows.getChildAt(0).findViewById(R.id.linear_layout_view).performClick();
        await(() -> started(saved) != null);
        Intent open = Ui.next(saved);
        assertEquals(DynamicDetailedActivity.class.getName(), open.getComponent().getClassName());
        assertEquals("181", open.getStringExtra("id"));
    }
}
