package com.garvira.talkeer.presentation.view.activity.My.work;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.support.v7.widget.RecyclerView;
import android.widget.EditText;
import android.widget.ListView;

import com.garvira.talkeer.AppTest;
import com.garvira.talkeer.Members;
import com.garvira.talkeer.R;
import com.garvira.talkeer.Ui;
import com.garvira.talkeer.presentation.view.activity.My.Myfragment.EditInformationActivity;

import org.junit.Test;

/** Hobby topics from the profile editing screen: adding a known one, proposing a new one, removing one. */
public class HobbiesTest extends AppTest {

    private static HobbyActivity hobbies(String shown) {
        HobbyActivity hobbies = launch(HobbyActivity.class, null);
        await(() -> screenText(hobbies.getWindow().getDecorView()).contains(shown));
        return hobbies;
    }

    /** Opens the add screen from the hobbies and types the text, once the matching topics show. */
    private static AddLableActivity typed(HobbyActivity hobbies, String text, String listed) {
        Ui.touch(hobbies.findViewById(R.id.title_layout_image_view)); // the title bar's add picture
        AddLableActivity add = launch(AddLableActivity.class, Ui.next(hobbies));
        ((EditText) add.findViewById(R.id.edit_input)).setText(text);
        ListView found = add.findViewById(R.id.list_views);
        await(() -> found.getAdapter() != null && screenText(found).contains(listed));
        return add;
    }

    @Test
    public void addsAKnownTopicProposesANewOneAndRemovesOne() throws Exception {
        Members.register("uma@mail.example", "uma11111", "Uma");
        EditInformationActivity profile = launch(EditInformationActivity.class, null);
        profile.onHobby(null);
        HobbyActivity hobbies = launch(HobbyActivity.class, Ui.next(profile));
        await(() -> screenText(hobbies.getWindow().getDecorView()).contains(hobbies.getString(R.string.Nohobbytopicslistedyet)));
        assertTrue(screenText(hobbies.getWindow().getDecorView()).contains(hobbies.getString(R.string.Hobbytopicsofinterest) + "\n")); // its own heading, not the profession page's

        AddLableActivity add = typed(hobbies, "Ches", "Chess");
        shadowOf((ListView) add.findViewById(R.id.list_views)).clickFirstItemContainingText("Chess");
        await(add::isFinishing);
        assertTrue(screenText(hobbies("\n1/100").getWindow().getDecorView()).contains("Chess"));

        AddLableActivity proposal = typed(hobbies, "Origami", "Origami");
        shadowOf((ListView) proposal.findViewById(R.id.list_views)).clickFirstItemContainingText("Origami");
        assertTrue(Ui.dialogText().contains(proposal.getString(R.string.Thistagnotinalkeerdatabase)));
        Ui.tapInDialog(proposal.getString(R.string.submit));
        await(() -> Ui.dialogText().contains(proposal.getString(R.string.Thanksforsubmittingthenewtopictag)));

        HobbyActivity both = hobbies("\n2/100");
        both.findViewById(R.id.title_layout_image_edits).performClick();
        EditorHobbyActivity editor = launch(EditorHobbyActivity.class, Ui.next(both));
        RecyclerView list = editor.findViewById(R.id.recycler_v);
        await(() -> list.getAdapter().getItemCount() == 2);
        list.measure(0, 0);
        list.layout(0, 0, 1080, 1920);
        list.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.register_delete).performClick();
        await(() -> Ui.dialogText().contains(editor.getString(R.string.Suretodelete)));
        Ui.tapInDialog("Confirm");
        await(() -> !Members.ask("/member/profile.json").contains("Chess"));
        String left = screenText(hobbies("\n1/100").getWindow().getDecorView());
        assertTrue(left, left.contains("Origami") && !left.contains("Chess"));
    }
}
