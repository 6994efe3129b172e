/*
 * Holds a group's per-member settings: a notification toggle, a quit button and a share entry. The
 * toggle's starting state comes from GroupDataActivity.groupExtra. Each tap sends the new flag to
 * the server through saveNotifyFlag and mirrors it in MainActivity.peerFlags, keyed by group id.
 * The quit button is shown only when GroupInfoFragment.isGroupOwner is false at the time this view
 * is built, and quitting removes the group from peerFlags.
 */
package com.garvira.talkeer.presentation.view.activity.Chat.groupinfo;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.garvira.framework.api.MemberInteractor;
import com.garvira.framework.api.SingletonCache;
import com.garvira.framework.util.Constants;
import com.garvira.framework.util.RxTask;
import com.garvira.talkeer.R;
import com.garvira.talkeer.presentation.view.activity.Chat.GroupDataActivity;
import com.garvira.talkeer.presentation.view.activity.MainActivity;
import com.garvira.talkeer.presentation.view.base.BaseBindingFragment;
import com.garvira.talkeer.presentation.view.widget.SlideButton;
import com.garvira.talkeer.presentation.view.widget.StateListener;
import com.garvira.talkeer.util.ToastUtils;

import org.json.JSONException;

import rx.Subscriber;

public final class GroupSettingsFragment extends BaseBindingFragment {


    SlideButton toggleButton;
    /**
     * True means the notify flag is "1". Each toggle tap sends the opposite flag and then flips
     * this value.
     */
    boolean enabled = true;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.group_set_layout, container, false);
        this.toggleButton = view.findViewById(R.id.sidebutton);
        // groupExtra must be non-null here. A value of "1" starts the toggle on; anything else
        // starts it off.
        enabled = GroupDataActivity.groupExtra.equals("1");
        if (enabled) {
            this.toggleButton.setImageViewAdmi(!true);
            this.toggleButton.setBackgroundResource(R.drawable.set_chebox_on);
        } else {
            this.toggleButton.setImageViewAdmi(!false);
            this.toggleButton.setBackgroundResource(R.drawable.set_chebox_off);
        }
        // Read once, when the view is built. If the info load has not finished yet, this sees the
        // earlier value, which is false at first.
        if (GroupInfoFragment.isGroupOwner) {
            view.findViewById(R.id.regisrerd_check_code).setVisibility(View.GONE);
        } else {
            view.findViewById(R.id.regisrerd_check_code).setVisibility(View.VISIBLE);
        }
        view.findViewById(R.id.regisrerd_check_code).setOnClickListener(new View.OnClickListener() {

            @Override
            public final void onClick(View clicked) {
                new RxTask<String>() {

                    @Override
                    public final void work(Subscriber<? super String> subscriber) throws Throwable {
                        // quitGroup's return value is ignored, so onResult does not depend on what
                        // the server answered.
                        SingletonCache.getInstance(MemberInteractor.class).quitGroup(GroupDataActivity.groupId);
                        subscriber.onNext(null);
                    }

                    @Override
                    public final void onResult(String result) {
                        // Finishes the current screen and reopens GroupDataActivity with the id,
                        // avatar and name. It then drops the group's entry from peerFlags and
                        // shows a confirmation toast.
                        getActivity().finish();
                        Intent intent = new Intent(getActivity(), GroupDataActivity.class);
                        intent.putExtra("id", GroupDataActivity.groupId);
                        intent.putExtra("avatar", GroupDataActivity.groupAvatar);
                        intent.putExtra("name", GroupDataActivity.groupName);
                        getActivity().startActivity(intent);
                        if (MainActivity.peerFlags != null) {
                            MainActivity.peerFlags.remove(GroupDataActivity.groupId);
                        }
                        ToastUtils.showToastFromResource(R.string.quitthechatroomok);
                    }
                }.execute();
            }
        });

        view.findViewById(R.id.linear_layout_shar).setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View v) {
                shareContent(GroupDataActivity.groupId, GroupDataActivity.groupName, GroupDataActivity.groupInfo, GroupDataActivity.groupAvatar, Constants.FeedType.group.name());
            }
        });//分享此群

        this.toggleButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View v) {
                // Turning off sends "0" and then stores "0" in peerFlags; turning on stores "1"
                // first and then sends it. In both branches setImageViewAdmi receives the state
                // from before the flip.
                if (enabled) {
                    toggleButton.setImageViewAdmi(enabled);
                    saveNotifyFlag("0");
                    if (MainActivity.peerFlags != null) {
                        try {
                            MainActivity.peerFlags.put(GroupDataActivity.groupId, "0");
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                    toggleButton.setBackgroundResource(R.drawable.set_chebox_off);
                    enabled = false;
                    return;
                } else {
                    if (MainActivity.peerFlags != null) {
                        try {
                            MainActivity.peerFlags.put(GroupDataActivity.groupId, "1");
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                    saveNotifyFlag("1");
                    toggleButton.setImageViewAdmi(enabled);
                    toggleButton.setBackgroundResource(R.drawable.set_chebox_on);
                    enabled = true;
                }
            }
        });
        // SlideButton reports its own state changes here. True selects the off background and
        // false the on background.
        this.toggleButton.stateListener = new StateListener() {
            @Override
            public final void onChanged(boolean state) {
                if (state == true) {
                    toggleButton.setBackgroundResource(R.drawable.set_chebox_off);
                } else {
                    toggleButton.setBackgroundResource(R.drawable.set_chebox_on);
                }
            }
        };
        return view;
    }

    /**
     * Passes the flag to sendGroupTip for the current group, then posts empty message 10001 to
     * Constants.handler whatever the call returned.
     */
    public final void saveNotifyFlag(final String flag) {
        new RxTask<String>() {
            @Override
            public final void work(Subscriber<? super String> subscriber) throws Throwable {
                SingletonCache.getInstance(MemberInteractor.class).sendGroupTip(GroupDataActivity.groupId, flag);
                subscriber.onNext(null);
            }

            @Override
            public final void onResult(String result) {
                Constants.handler.sendEmptyMessage(10001);
            }
        }.execute();
    }

    @Override
    public final void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
    }

}
