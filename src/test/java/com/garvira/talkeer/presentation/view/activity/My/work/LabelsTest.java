package com.garvira.talkeer.presentation.view.activity.My.work;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.TextView;

import com.garvira.framework.api.MemberInteractor;
import com.garvira.framework.api.SingletonCache;
import com.garvira.talkeer.AppTest;
import com.garvira.talkeer.Members;
import com.garvira.talkeer.R;
import com.garvira.talkeer.Ui;
import com.garvira.talkeer.presentation.view.activity.Dynamic.FeedTest;
import com.garvira.talkeer.presentation.view.activity.User.ScreeningActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

/** Picking one of one's own topics as the label, and a learning language, that the member search filters by. */
public class LabelsTest extends AppTest {

    @Test
    public void picksOneOfOnesTopicsAsTheSearchLabel() throws Exception {
        Members.register("vic@mail.example", "vic11111", "Vic");
        assertTrue(SingletonCache.getInstance(MemberInteractor.class).addMemberTag(false, "272", "", "hobby").success);
        ScreeningActivity filters = launch(ScreeningActivity.class, null);
        filters.OnSelectLable(null);
        ShadowDialog.getLatestDialog().findViewById(R.id.quxiaos).performClick();
        Intent mine = Ui.next(filters);
        MylabelActivity labels = launch(MylabelActivity.class, mine);
        await(() -> Ui.withText(labels.getWindow().getDecorView(), "Hiking") != null);
        Ui.withText(labels.getWindow().getDecorView(), "Hiking").performClick();
        assertTrue(labels.isFinishing());

        shadowOf(filters).receiveResult(mine, shadowOf(labels).getResultCode(), shadowOf(labels).getResultIntent());
        TextView label = filters.findViewById(R.id.screeing_lable);
        assertEquals("Hiking", label.getText().toString());

        Ui.tap(filters, R.string.nolimit);
        FeedTest.pick("English");
        assertEquals("English", ((TextView) filters.findViewById(R.id.screening_learning_text)).getText().toString());
    }
}
