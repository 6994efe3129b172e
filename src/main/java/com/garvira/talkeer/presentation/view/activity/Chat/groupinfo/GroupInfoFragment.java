/*
 * Shows a group's language and introduction, plus an edit entry for the group owner.
 * onActivityCreated loads the group through MemberInteractor.getGroup in an RxTask and fills the
 * views that onCreateView found. The edit and share clicks read the group id, name, avatar and
 * info from GroupDataActivity's static fields. The load also stores ownership in the static
 * isGroupOwner, which GroupSettingsFragment reads when it builds its view.
 */
package com.garvira.talkeer.presentation.view.activity.Chat.groupinfo;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.garvira.framework.api.MemberInteractor;
import com.garvira.framework.api.SingletonCache;
import com.garvira.framework.model.Result;
import com.garvira.framework.util.Constants;
import com.garvira.framework.util.RxTask;
import com.garvira.framework.util.StringUtil;
import com.garvira.talkeer.Application;
import com.garvira.talkeer.R;
import com.garvira.talkeer.presentation.view.activity.Chat.CreateChatsActivity;
import com.garvira.talkeer.presentation.view.activity.Chat.GroupDataActivity;
import com.garvira.talkeer.presentation.view.base.BaseBindingFragment;

import org.json.JSONException;
import org.json.JSONObject;

import rx.Subscriber;

public final class GroupInfoFragment extends BaseBindingFragment {

    LinearLayout editLayout;
    TextView languageName;
    ImageView arrowIcon;
    TextView summary;
    /**
     * Shared across fragments. It is false until a group load in this class finishes, then true
     * only when the group's groupOwner equals the current member id.
     */
    public static boolean isGroupOwner = false;
    /**
     * Empty until the load stores the group's languageId, so an edit opened before that passes ""
     * as langId.
     */
    String languageId = "";

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.basicinformation_layout, container, false);

        this.editLayout = view.findViewById(R.id.basicinfor_edit);
        this.languageName = view.findViewById(R.id.basicinform_language_name);
        this.arrowIcon = view.findViewById(R.id.basicnformation_jiant);
        this.arrowIcon.setVisibility(View.GONE);
        this.summary = view.findViewById(R.id.basicinformations_summary);
        view.findViewById(R.id.basicinfor_edit).setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View v) {
                // Hands the editor the group's current values. The language and summary are taken
                // from the displayed text, not from the JSON.
                Intent intent = new Intent(getActivity(), CreateChatsActivity.class);
                intent.putExtra("id", GroupDataActivity.groupId);
                intent.putExtra("group_name", GroupDataActivity.groupName);
                intent.putExtra("group_icon", GroupDataActivity.groupAvatar);
                intent.putExtra("langName", languageName.getText().toString());
                intent.putExtra("summary", summary.getText().toString());
                intent.putExtra("langId", languageId);
                startActivity(intent);
            }
        });
        view.findViewById(R.id.linear_layout_shar).setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View v) {
                shareContent(GroupDataActivity.groupId, GroupDataActivity.groupName, GroupDataActivity.groupInfo, GroupDataActivity.groupAvatar, Constants.FeedType.group.name());
            }
        });
        return view;
    }

    @Override
    public final void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        new RxTask<String>() {

            @Override
            public final void work(Subscriber<? super String> subscriber) throws Throwable {
                // A failed result is emitted as null, so onResult returns before touching any
                // view.
                Result result = SingletonCache.getInstance(MemberInteractor.class).getGroup(GroupDataActivity.groupId);
                subscriber.onNext(result.success ? result.data.toString() : null);
            }

            @Override
            public final void onResult(String result) {
                if (result == null) {
                    return;
                }
                try {
                    JSONObject data = new JSONObject(result);
                    // getString throws JSONException when a key is missing; the empty catch then
                    // ends parsing, and every view after that key keeps its earlier state.
                    if (data.getString("groupOwner").equals(Application.instance2.getMemberId())) {
                        GroupInfoFragment.isGroupOwner = true;
                        // The edit row is only made visible here; for a non-owner it keeps
                        // whatever visibility the layout gives it.
                        editLayout.setVisibility(View.VISIBLE);
                    } else {
                        GroupInfoFragment.isGroupOwner = false;
                    }
                    languageName.setText(data.getString("langName"));
                    languageId = data.getString("languageId");
                    // When StringUtil does not find the introduction usable, the summary view is
                    // hidden rather than shown with blank text.
                    if (StringUtil.isUsableString(data.getString("introduction"))) {
                        summary.setText(data.getString("introduction"));
                        summary.setVisibility(View.VISIBLE);
                    } else {
                        summary.setVisibility(View.GONE);
                    }
                } catch (JSONException e) {

                }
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
