package com.garvira.talkeer.presentation.view.activity.Chat;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.garvira.framework.ui.activity.HostActivity;
import com.garvira.framework.ui.fragment.GalleryFragment;
import com.garvira.framework.util.AppContext;
import com.garvira.talkeer.AppTest;
import com.garvira.talkeer.Members;
import com.garvira.talkeer.R;
import com.garvira.talkeer.im.activity.ChatActivity;
import com.garvira.talkeer.presentation.view.activity.Contact.MsgCategoryActivity;
import com.garvira.talkeer.presentation.view.activity.User.SocialActivity;
import com.tencent.imsdk.TIMConversationType;
import com.tencent.imsdk.TIMElem;
import com.tencent.imsdk.TIMImageElem;
import com.tencent.imsdk.TIMManager;
import com.tencent.imsdk.TIMMessage;
import com.tencent.imsdk.TIMSoundElem;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

/** Job: voice and picture messages in a one-to-one chat, from the chat screen's input bar. */
public class ChatMediaTest extends AppTest {

    static final String DORA = "m0000000000000004";
    String me;

    /** A new member opens the chat with Dora. */
    ChatActivity openChat(String name) throws Exception {
        Members.register("me" + System.nanoTime() + "@mail.example", "me123456", name);
        me = AppContext.instance.getMemberId();
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.RECORD_AUDIO,
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        return launch(ChatActivity.class, new Intent().putExtra("identify", DORA).putExtra("type", TIMConversationType.C2C));
    }

    /** The first element of the newest message Dora's phone holds from the sender. */
    TIMElem lastAtDora() {
        TIMManager.getInstance().login(DORA, "", null);
        TIMMessage last = TIMManager.getInstance().getConversation(TIMConversationType.C2C, me).getLastMsg();
        return last == null ? null : last.getElement(0);
    }

    static void touch(View view, int action) {
        view.dispatchTouchEvent(MotionEvent.obtain(SystemClock.uptimeMillis(), SystemClock.uptimeMillis(), action, 0, 0, 0));
    }

    @Test
    public void holdingTheRecordButtonSendsAVoiceMessage() throws Exception {
        ChatActivity chat = openChat("Voice");
        chat.findViewById(R.id.voice).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        View record = chat.findViewById(R.id.panel).findViewById(R.id.record);

        touch(record, MotionEvent.ACTION_DOWN);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(3300));
        // The device's recorder writes the clip where the app asked it to.
        Object timer = ReflectionHelpers.getField(chat.getSupportFragmentManager().findFragmentById(R.id.panel), "audioRecorder");
        File clip = ReflectionHelpers.getField(timer, "file");
        try (FileOutputStream out = new FileOutputStream(clip)) {
            out.write(new byte[4096]);
        }
        touch(record, MotionEvent.ACTION_UP);

        await(() -> screenText(chat.listView).contains("3\""));
        SocialActivity social = launch(SocialActivity.class, new Intent());
        social.getTabHost().setCurrentTabByTag("msg");
        View rows = ((MsgCategoryActivity) social.getCurrentActivity()).getBinding().swipeRecyclerView;
        await(() -> screenText(rows).contains("Dora"));
        assertTrue(screenText(rows).contains(chat.getString(R.string.summary_voice)));

        TIMElem sent = lastAtDora();
        assertTrue(String.valueOf(sent), sent instanceof TIMSoundElem);
        assertEquals(3, ((TIMSoundElem) sent).getDuration());
    }

    @Test
    public void aPressOfASecondOrLessSendsNothing() throws Exception {
        ChatActivity chat = openChat("Short");
        chat.findViewById(R.id.voice).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        View record = chat.findViewById(R.id.panel).findViewById(R.id.record);

        touch(record, MotionEvent.ACTION_DOWN);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(900));
        touch(record, MotionEvent.ACTION_UP);
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals(chat.getString(R.string.recrod_time_short), ShadowToast.getTextOfLatestToast());
        assertEquals(null, lastAtDora());
    }

    @Test
    public void aClipIsPreviewedAgainAfterTheChatWasLeft() throws Exception {
        // As on a device, a player used after its release throws.
        ShadowMediaPlayer.setCreateListener((player, shadow) -> shadow.setInvalidStateBehavior(ShadowMediaPlayer.InvalidStateBehavior.EMULATE));
        Members.register("h1voice@mail.example", "me123456", "Preview");
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.RECORD_AUDIO,
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        ActivityController<ChatActivity> screen = Robolectric.buildActivity(ChatActivity.class,
                new Intent().putExtra("identify", DORA).putExtra("type", TIMConversationType.C2C)).setup();
        ChatActivity chat = screen.get();
        chat.findViewById(R.id.voice).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        View panel = chat.findViewById(R.id.panel);
        View record = panel.findViewById(R.id.record);
        touch(record, MotionEvent.ACTION_DOWN);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2300));
        Object timer = ReflectionHelpers.getField(chat.getSupportFragmentManager().findFragmentById(R.id.panel), "audioRecorder");
        try (FileOutputStream out = new FileOutputStream((File) ReflectionHelpers.getField(timer, "file"))) {
            out.write(new byte[4096]);
        }
        // Released over the preview button: the clip is kept to be heard first.
        record.dispatchTouchEvent(MotionEvent.obtain(SystemClock.uptimeMillis(), SystemClock.uptimeMillis(), MotionEvent.ACTION_UP, -100, 0, 0));
        shadowOf(Looper.getMainLooper()).idle();
        panel.findViewById(R.id.start).performClick();
        panel.findViewById(R.id.stop).performClick();

        screen.pause().resume();
        panel.findViewById(R.id.start).performClick();
        assertTrue(panel.findViewById(R.id.stop).isShown());
        screen.pause().stop().destroy();
    }

    @Test
    public void aPictureFromTheGallerySendsAnImageMessage() throws Exception {
        ChatActivity chat = openChat("Image");
        File photo = new File(RuntimeEnvironment.getApplication().getCacheDir(), "tea.jpg");
        try (FileOutputStream out = new FileOutputStream(photo)) {
            Bitmap.createBitmap(60, 60, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
        }

        chat.findViewById(R.id.image).performClick();
        Intent gallery = started(chat);
        assertEquals(GalleryFragment.class.getName(), gallery.getStringExtra("fragmentFullName"));
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(android.Manifest.permission.WRITE_EXTERNAL_STORAGE);
        assertTrue(screenText(launch(HostActivity.class, gallery).getWindow().getDecorView()).contains(chat.getString(R.string.confirm))); // the gallery opens
        shadowOf(chat).receiveResult(gallery, Activity.RESULT_OK,
                new Intent().putStringArrayListExtra("select", new ArrayList<>(Arrays.asList(photo.getPath()))));

        await(() -> chat.listView.getChildCount() > 0);
        ViewGroup bubble = chat.listView.getChildAt(chat.listView.getChildCount() - 1).findViewById(R.id.message_lenaer_layout);
        assertTrue(bubble.isShown() && bubble.getChildAt(0) instanceof ImageView);
        await(() -> ((ImageView) bubble.getChildAt(0)).getDrawable() != null); // the picture itself shows in the bubble
        TIMElem sent = lastAtDora();
        assertTrue(String.valueOf(sent), sent instanceof TIMImageElem);
        assertTrue(new File(((TIMImageElem) sent).getImageList().get(0).getUrl()).length() > 0);
    }
}
