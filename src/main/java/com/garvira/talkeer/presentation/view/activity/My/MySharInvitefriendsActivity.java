/*
 * Shows the invite-friends screen, and a tap on its invite button shares a fixed localized
 * invitation text together with the avatar value stored in preferences.
 */
package com.garvira.talkeer.presentation.view.activity.My;

import android.os.Bundle;
import android.view.View;

import com.garvira.talkeer.util.CommonUtils;
import com.garvira.framework.util.Constants;
import com.garvira.framework.util.PrefStore;
import com.garvira.talkeer.Application;
import com.garvira.talkeer.R;
import com.garvira.talkeer.presentation.view.activity.TalkeerBaseActivity;

public class MySharInvitefriendsActivity extends TalkeerBaseActivity {

    String shareText = "";

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_invitefriends2);
        setTitle(R.string.Invitefriends);
        shareText = getResources().getString(R.string.HiIamusingTalkeerappThisisagreatplacefolanguagelearningteaching);

        // Read once when the screen is created, with an empty-string default.
        final String avatar = PrefStore.open("user_info").getValue("avatar", "").toString();

        findViewById(R.id.Invitefriends).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // A usable member id selects the invitation feed type; without one, the generic
                // app type is shared instead.
                if(CommonUtils.isUsableString(Application.instance.getMemberId())){
                    shareContentWithImage("", "Talkeer - learn languages", shareText, avatar, Constants.FeedType.invitation.name());
                }else {
                    shareContentWithImage("", "Talkeer - learn languages", shareText, avatar, Constants.FeedType.app.name());
                }

            }
        });
    }
}
