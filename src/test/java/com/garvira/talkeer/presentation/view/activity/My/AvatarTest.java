package com.garvira.talkeer.presentation.view.activity.My;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.provider.MediaStore;
import android.support.v4.content.FileProvider;
import android.view.View;

import com.garvira.framework.api.MemberInteractor;
import com.garvira.talkeer.AppTest;
import com.garvira.talkeer.Members;
import com.garvira.talkeer.R;
import com.garvira.talkeer.Ui;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.util.ReflectionHelpers;

/** A member changes the profile photo from the own profile and its home page: pick, crop, upload. */
public class AvatarTest extends AppTest {

    private static void writeJpeg(File file) throws Exception {
        file.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            Bitmap.createBitmap(40, 40, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
    }

    /** Picks a photo in the gallery the screen opened, then crops it as the crop screen the app opened next would. */
    private static void pickAndCrop(Activity screen) throws Exception {
        Intent picker = Ui.next(screen);
        File picked = new File(RuntimeEnvironment.getApplication().getCacheDir(), "portrait.jpg");
        writeJpeg(picked);
        // The provider keeps the folders it serves from an earlier test's device; this test's are others.
        ReflectionHelpers.setStaticField(FileProvider.class, "sCache", new HashMap<>());
        shadowOf(screen).receiveResult(picker, Activity.RESULT_OK,
                new Intent().putStringArrayListExtra("select", new ArrayList<>(List.of(picked.getPath()))));
        Intent crop = Ui.next(screen);
        assertEquals("com.android.camera.action.CROP", crop.getAction());
        writeJpeg(new File(crop.<Uri>getParcelableExtra(MediaStore.EXTRA_OUTPUT).getPath()));
        shadowOf(screen).receiveResult(crop, Activity.RESULT_OK, null);
    }

    /** The avatar the server keeps for the member. */
    private static String avatar() {
        try {
            return new JSONObject(MemberInteractor.getProfile().data.toString()).optString("avatar");
        } catch (Exception e) {
            throw new AssertionError(e);
        }
    }

    @Test
    public void changesThePhotoFromTheProfile() throws Exception {
        Members.register("vera@mail.example", "vera1111", "Vera");
        MycontextActivity profile = launch(MycontextActivity.class, new Intent());
        await(() -> "1".equals(profile.teachingState) && profile.iconUrl != null);
        String before = profile.iconUrl;

        Ui.tap(profile, R.string.action_change_photo);
        pickAndCrop(profile);
        await(() -> profile.iconUrl != null && !profile.iconUrl.equals(before));
        assertTrue(profile.iconUrl, profile.iconUrl.length() > 0);
        assertEquals(profile.iconUrl, avatar());
    }

    @Test
    public void uploadsThePhotoFromTheHomePage() throws Exception {
        Members.register("wren@mail.example", "wren1111", "Wren");
        String before = avatar();
        MycontextActivity profile = launch(MycontextActivity.class, new Intent());
        View home = profile.getSupportFragmentManager().getFragments().get(0).getView();
        await(() -> screenText(home).contains("Wren"));

        Ui.withText(home, profile.getString(R.string.action_upload)).performClick();
        pickAndCrop(profile);
        await(() -> !before.equals(avatar()));
        assertTrue(avatar().length() > 0);
    }
}
