package com.garvira.talkeer.presentation.view.activity.My;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.v4.content.FileProvider;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;

import com.garvira.talkeer.AppTest;
import com.garvira.talkeer.Members;
import com.garvira.talkeer.R;
import com.garvira.talkeer.Ui;
import com.garvira.talkeer.presentation.view.activity.Dynamic.newdynamic.NewHomeActivity;
import com.garvira.talkeer.util.CommonUtils;
import com.garvira.talkeer.util.UserInfo;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.util.HashMap;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.util.ReflectionHelpers;

/** Job 16: the member writes to customer service from the menu of the own profile. */
public class CustomerServiceChatTest extends AppTest {

    @Test
    public void writesToCustomerServiceFromTheProfileMenu() throws Exception {
        assertTrue(Members.logsIn("anna@mail.example", "anna1234"));
        launch(NewHomeActivity.class, new Intent());
        await(() -> UserInfo.getInstance().avatar != null);
        MycontextActivity profile = launch(MycontextActivity.class, new Intent());
        await(() -> CommonUtils.isUsableString(MycontextActivity.customerId));

        Ui.described(profile.getWindow().getDecorView(), profile.getString(R.string.action_more)).performClick();
        Ui.popup().findViewById(R.id.more_essay).performClick();
        Intent open = started(profile);
        assertEquals(CustomerIMActivity.class.getName(), open.getComponent().getClassName());

        CustomerIMActivity chat = launch(CustomerIMActivity.class, open);
        chat.getBinding().messageInput.setText("My lesson did not start");
        Ui.tap(chat, R.string.action_send);
        ListView list = chat.getBinding().listView;
        await(() -> screenText(list).contains("My lesson did not start"));
        assertEquals("", chat.getBinding().messageInput.getText().toString());
    }

    @Test
    public void sendsAPhotoTakenWithTheCamera() throws Exception {
        assertTrue(Members.logsIn("carla@mail.example", "carla123"));
        launch(NewHomeActivity.class, new Intent());
        await(() -> UserInfo.getInstance().avatar != null);
        Shadows.shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        CustomerIMActivity chat = launch(CustomerIMActivity.class, new Intent());
        await(() -> CommonUtils.isUsableString(chat.conversationId));

        // The provider keeps the folders it serves from the first test's device; this test's are others.
        ReflectionHelpers.setStaticField(FileProvider.class, "sCache", new HashMap<>());
        Ui.described(chat.getWindow().getDecorView(), chat.getString(R.string.action_camera)).performClick();
        Intent camera = started(chat);
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.getAction());
        Uri shot = camera.getParcelableExtra(MediaStore.EXTRA_OUTPUT); // under the provider's root "external"
        try (OutputStream out = new FileOutputStream(new File(Environment.getExternalStorageDirectory(), shot.getPath().substring(9)))) {
            Bitmap.createBitmap(40, 40, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        Shadows.shadowOf(chat).receiveResult(camera, Activity.RESULT_OK, null);
        ListView list = chat.getBinding().listView;
        await(() -> list.getChildCount() > 0 && list.getChildAt(list.getChildCount() - 1).findViewById(R.id.custonmer_right_img).isShown());
        await(() -> ((ImageView) list.getChildAt(list.getChildCount() - 1).findViewById(R.id.custonmer_right_img)).getDrawable() != null); // the photo itself, from the chat host
    }
}
