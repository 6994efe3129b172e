package com.garvira.talkeer.push;

import static org.junit.Assert.assertEquals;

import android.content.Intent;

import com.alibaba.sdk.android.push.noonesdk.PushServiceFactory;
import com.garvira.framework.api.MemberInteractor;
import com.garvira.talkeer.AppTest;
import com.garvira.talkeer.Members;
import com.garvira.talkeer.Ui;
import com.garvira.talkeer.presentation.view.activity.MainActivity;
import com.garvira.talkeer.presentation.view.activity.misc.LoginActivity;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;

/** Job 30: after log-in the device's push id reaches the server. */
public class PushTest extends AppTest {

    @Test
    public void bindsTheDeviceAfterLogIn() throws Exception {
        Members.register("yara@mail.example", "yara1111", "Yara");
        Members.logOut();
        LoginActivity login = launch(LoginActivity.class, null);
        login.getBinding().accountEdit.setText("yara@mail.example");
        login.getBinding().passwordEdit.setText("yara1111");
        login.getBinding().loginButton.performClick();
        await(() -> started(login) != null);
        launch(MainActivity.class, Ui.next(login));

        String device = PushServiceFactory.getCloudPushService().getDeviceId();
        String member = MemberInteractor.getActiveLogin().uid;
        await(() -> Members.ask("/member/push/list.json").contains(device));
        JSONArray binds = new JSONObject(Members.ask("/member/push/list.json")).getJSONArray("datas");
        for (int i = 0; i < binds.length(); i++)
            if (device.equals(binds.getJSONObject(i).getString("deviceId")))
                assertEquals(member, binds.getJSONObject(i).getString("memberId"));
    }
}
