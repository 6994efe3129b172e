package com.garvira.talkeer.presentation.view.activity.My.list;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.widget.EditText;
import android.widget.TextView;

import com.garvira.talkeer.AppTest;
import com.garvira.talkeer.Members;
import com.garvira.talkeer.R;
import com.garvira.talkeer.Ui;
import com.garvira.talkeer.presentation.view.activity.My.MycontextActivity;
import com.garvira.talkeer.presentation.view.activity.My.Myfragment.PhotoEditingActivity;
import com.garvira.talkeer.presentation.view.activity.My.Myfragment.Set.PhotoActivity;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

/** Adding a photo to one's album and removing it, from the album of one's home. */
public class AlbumTest extends AppTest {

    /** Taps the grid's cell at the position. */
    private static void tapCell(MyXiangceActivity album, int position) {
        RecyclerView grid = album.findViewById(R.id.recycler_v);
        grid.measure(0, 0);
        grid.layout(0, 0, 1080, 1920);
        grid.findViewHolderForAdapterPosition(position).itemView.findViewById(R.id.chat_grid_imageview).performClick();
        await(() -> started(album) != null);
    }

    private static MyXiangceActivity album(int cells) {
        MyXiangceActivity album = launch(MyXiangceActivity.class, new Intent().putExtra("name", "Tess").putExtra("count", "0"));
        RecyclerView grid = album.findViewById(R.id.recycler_v);
        await(() -> grid.getAdapter().getItemCount() == cells);
        assertEquals("Tess" + album.getString(R.string.Thephotoalbum) + "(0)", ((TextView) album.findViewById(R.id.title_text)).getText().toString()); // the title bar names the album
        return album;
    }

    @Test
    public void addsAPhotoWithItsCaptionAndRemovesIt() throws Exception {
        Members.register("tess@mail.example", "tess1111", "Tess");
        File picked = new File(RuntimeEnvironment.getApplication().getCacheDir(), "harbour.jpg");
        try (FileOutputStream out = new FileOutputStream(picked)) {
            Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
        }

        MyXiangceActivity album = album(1);
        tapCell(album, 0);
        Intent picker = Ui.next(album);
        shadowOf(album).receiveResult(picker, Activity.RESULT_OK,
                new Intent().putStringArrayListExtra("select", new ArrayList<>(List.of(picked.getPath()))));
        PhotoEditingActivity editing = launch(PhotoEditingActivity.class, Ui.next(album));
        ((EditText) editing.findViewById(R.id.activity_photot_editext)).setText("The harbour at dusk");
        Ui.tap(editing, R.string.save);
        await(editing::isFinishing);
        assertTrue(Members.ask("/photo/page.json").contains("The harbour at dusk"));

        MycontextActivity profile = launch(MycontextActivity.class, null);
        TextView count = profile.findViewById(R.id.textxicanwtewvount);
        await(() -> count.getText().toString().equals(profile.getString(R.string.Photoalbum) + "(1)"));
        profile.getBinding().appBar.setExpanded(false, false); // the header swiped away
        shadowOf(Looper.getMainLooper()).idle();
        Ui.touch(count);
        Intent open = Ui.next(profile);
        assertEquals(MyXiangceActivity.class.getName(), open.getComponent().getClassName());
        MyXiangceActivity again = launch(MyXiangceActivity.class, open);
        await(() -> again.<RecyclerView>findViewById(R.id.recycler_v).getAdapter().getItemCount() == 2);
        tapCell(again, 1);
        settle(); // the album's own loads answer before the photo opens on the list they fill
        PhotoActivity photo = launch(PhotoActivity.class, Ui.next(again));
        assertFalse(photo.findViewById(R.id.phogoader_submit).isShown()); // the caption's Save waits for Edit
        photo.onDelete(null);
        Ui.tapInDialog("Confirm");
        await(photo::isFinishing);
        assertEquals(1, album(1).<RecyclerView>findViewById(R.id.recycler_v).getAdapter().getItemCount());
        Ui.tap(again, R.string.Back); // the title bar's Back closes the album
        assertTrue(again.isFinishing());
    }
}
