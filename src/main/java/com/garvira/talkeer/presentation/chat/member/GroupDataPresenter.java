/*
 * Loads group details for the group data screen. loadGroupInfo fetches the group named by the
 * static GroupDataActivity.groupId. With the result it sets the title, copies the name, voice tip,
 * introduction and avatar into static fields, updates the tabs by membership and loads the avatar
 * with Glide. Set groupId before calling it.
 */
package com.garvira.talkeer.presentation.chat.member;

import android.util.Log;

import com.bumptech.glide.Glide;
import com.garvira.framework.api.MemberInteractor;
import com.garvira.framework.api.SingletonCache;
import com.garvira.framework.model.Result;
import com.garvira.talkeer.util.CommonUtils;
import com.garvira.framework.util.MediaFiles;
import com.garvira.framework.util.RxTask;
import com.garvira.talkeer.R;
import com.garvira.talkeer.presentation.base.ActivityPresenter;
import com.garvira.talkeer.presentation.view.activity.Chat.GroupDataActivity;

import org.json.JSONException;
import org.json.JSONObject;

import rx.Subscriber;

public final class GroupDataPresenter extends ActivityPresenter {
    public GroupDataActivity groupDataActivity;

    public GroupDataPresenter(GroupDataActivity activity) {
        super(activity);
        this.groupDataActivity=activity;
    }

   public final void loadGroupInfo(){
    new RxTask<String>() {
      @Override
      public final void work(Subscriber<? super String> subscriber) throws Throwable {
        MemberInteractor memberInteractor = SingletonCache.getInstance(MemberInteractor.class);
        // The static id is read when work runs, not when loadGroupInfo is called.
        Result res = memberInteractor.getGroup(GroupDataActivity.groupId);
        subscriber.onNext(res.success ? res.data.toString() : null);
      }

      @Override
      public final void onResult(String content) {
        // A failed request emits null, so the screen keeps what it already showed.
        if (content == null) {
          return;
        }
        // Keys are read in order, so a missing one throws midway. For example, without "isJoin"
        // the title and static fields are already updated, but the tabs and avatar are not.
        try {
          JSONObject resultObject = new JSONObject(content);
          groupDataActivity.getBinding()
                  .groupTitles.setText(resultObject.getString("name"));
          GroupDataActivity.groupName = resultObject.getString("name");
          GroupDataActivity.groupExtra = resultObject.getString("tipsVoice");
          GroupDataActivity.groupInfo = resultObject.getString("introduction");
          GroupDataActivity.groupAvatar = resultObject.getString("faceUrl");
          boolean isJoined = resultObject.getBoolean("isJoin");
          groupDataActivity.updateTabs(isJoined);
          // An empty avatar field leaves the image view untouched; a value that builds no usable
          // URL shows the bundled chan_icons drawable instead.
          if (CommonUtils.isUsableString(GroupDataActivity.groupAvatar)) {
            String mUrl = MediaFiles.buildImageUrl(GroupDataActivity.groupAvatar);
            Log.e("___load_urlload_url__________",mUrl);
            if (CommonUtils.isUsableString(mUrl)) {
              Glide.with(groupDataActivity)
                      .load(mUrl)
                      .into(groupDataActivity.getBinding().avatarImage);
            } else{
              Glide.with(groupDataActivity)
                      .load(R.drawable.chan_icons)
                      .into(groupDataActivity.getBinding().avatarImage);
            }
          }
        } catch (JSONException e) {
          // malformed group data is ignored
        }
      }
    }.execute();
  }
}
