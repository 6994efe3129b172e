/*
 * Loads the member's profile and spreads it across several places: the "user_info" store, the home
 * screen's avatar and empty-list label, the IM profile through TIMFriendshipManager,
 * NewHomePresenter2.teachingState and the UserInfo singleton. work passes the profile JSON string,
 * or null on failure, to onResult. onResult reads the fields in a fixed order, so values written
 * before a failure stay written. Every path ends by forwarding the string to RxTask's own
 * onResult.
 */
package com.garvira.talkeer.presentation.teachingvideo.detail;

import android.graphics.Color;
import com.bumptech.glide.Glide;
import com.garvira.framework.api.MemberInteractor;
import com.garvira.framework.api.SingletonCache;
import com.garvira.framework.model.Result;
import com.garvira.framework.util.MediaFiles;
import com.garvira.framework.util.PrefStore;
import com.garvira.framework.util.RxTask;
import com.garvira.framework.util.StringUtil;
import com.garvira.talkeer.R;
import com.garvira.talkeer.util.LogUtil;
import com.garvira.talkeer.util.UserInfo;
import com.tencent.imsdk.TIMFriendshipManager;

import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import rx.Subscriber;

public final class ProfileLoader extends RxTask
{

  public ProfileLoader(NewHomePresenter2 presenter)
  {
    this.presenter = presenter;
  }
  
    final NewHomePresenter2 presenter;

    @Override
    public final void onResult(Object object) 
    {
      String res = (String)object;
      if (StringUtil.isUsableString(res))
      {
        try
        {  
          JSONObject jsonObject = new JSONObject(res);

          // teachingState is optional; without it the presenter's current value, "1" at first, is
          // what gets stored.
          if(jsonObject.has("teachingState")){
        	  NewHomePresenter2.teachingState = jsonObject.getString("teachingState");
          }
          
          // Every getString below throws on a missing key. The exception is logged, and all
          // fields after the missing one go unstored.
          String avatar = jsonObject.getString("avatar");
        
          PrefStore.open("user_info").put("nickname",jsonObject.getString("nickname"));

          PrefStore.open("user_info").put("teachingState",NewHomePresenter2.teachingState);
          PrefStore.open("user_info").put("avatar",avatar);

          if (StringUtil.isUsableString(avatar))
          {
            Integer avatarCanvasWidth = 85;
            Integer avatarCanvasHeight = 85;
            Integer avatarImageWidth = 98;
            // The raw avatar string is what gets stored, while Glide loads the URL that
            // MediaFiles.buildImageUrl builds from it.
            String imageUrl = MediaFiles.buildImageUrl(avatar);
          
            Glide.with(this.presenter.homeActivity)
                          .load(imageUrl).into(presenter.homeActivity.getBinding().avatarImage);
            // Only a loaded avatar gets the white 2-pixel border; the default drawable is shown
            // without one.
            presenter.homeActivity.getBinding().avatarImage.setBorderColor(Color.WHITE);
            presenter.homeActivity.getBinding().avatarImage.setBorderWidth(2);
          }
          else
          {
            Glide.with(presenter.homeActivity).load(Integer.valueOf(R.drawable.chan_icons))
            .into(presenter.homeActivity.getBinding().avatarImage);
          
          }
          
          PrefStore.open("user_info").put("createTime",jsonObject.getString("createTime"));
          PrefStore.open("user_info").put("lastEvaluationTime",jsonObject.getString("lastEvaluationTime"));
          
          HashMap<String, Object> profile = new HashMap<String, Object>();
          profile.put("Tag_Profile_IM_Image", avatar);
          profile.put("Tag_Profile_IM_Nick", jsonObject.getString("nickname"));
          // Pushes the same avatar and nickname to the IM profile. ProfileUpdateCallback does
          // nothing with either outcome, so a failed update goes unnoticed.
          TIMFriendshipManager.getInstance().modifySelfProfile(profile, new ProfileUpdateCallback(this));
      
          String learnLangsId = jsonObject.getString("learnLangsId");

          if (StringUtil.isUsableString(learnLangsId))
          {
            // learnLangsId is first read as text. A length over 2 rules out an empty "[]" (length
            // 2); only then is it read as an array and the first id and name are taken.
            if (learnLangsId.length() > 2)
            {
            JSONArray array = jsonObject.getJSONArray("learnLangsId");
            
            // Only the first learning language is kept, with its name taken from index 0 of
            // learnLangs. That array must also be non-empty, or the exception ends parsing here.
            String id = array.getString(0);
            
            JSONArray array2 = jsonObject.getJSONArray("learnLangs");
            
            String nam = array2.getString(0);
                
            UserInfo.getInstance().learnLangId = id;
            UserInfo.getInstance().learnLang = nam;
            }
          }      
        
          // The label uses the activity's tutorName, the same text TutorListLoader puts there.
          presenter.homeActivity.getBinding().emptyTextView.setText(
        		  presenter.homeActivity.getString(R.string.tutors) + " : " + presenter.homeActivity.tutorName);
        
          // Read here but assigned to UserInfo only after the other fields.
          String id = jsonObject.getString("nativeLangId");
          String nam = jsonObject.getString("nativeLang");


          UserInfo.getInstance().atArea = jsonObject.getString("atArea");
          UserInfo.getInstance().fromArea = jsonObject.getString("fromArea");
          UserInfo.getInstance().sex = jsonObject.getString("sex");
          UserInfo.getInstance().cover = jsonObject.getString("cover");
          // UserInfo.avatar gets the raw avatar string, not the built URL.
          UserInfo.getInstance().avatar = jsonObject.getString("avatar");
          UserInfo.getInstance().nickname = jsonObject.getString("nickname");
          UserInfo.getInstance().id = jsonObject.getString("id");
          UserInfo.getInstance().age = jsonObject.getString("age");
          UserInfo.getInstance().birthday = jsonObject.getString("birthday");
          UserInfo.getInstance().desc = jsonObject.getString("desc");
          UserInfo.getInstance().video = jsonObject.getString("video");
          UserInfo.getInstance().second = jsonObject.getString("second");
          UserInfo.getInstance().audio = jsonObject.getString("audio");
          UserInfo.getInstance().nativeLangId = id;
          UserInfo.getInstance().nativeLang = nam;

          LogUtil.logError("__________nativeLang___________", id + "________________" + nam);

        }catch (JSONException e) {
          // Whatever was stored before the failure remains; nothing is rolled back.
          LogUtil.logError("ProfileLoader", "Profile parse failed: " + e.toString());
        }
      }
      // Reached for usable and unusable replies alike, including after a parse failure.
      super.onResult(res);
    }

    @Override
    public final void work(Subscriber subscriber)
    throws Throwable
    {
      Result res = SingletonCache.getInstance(MemberInteractor.class).getProfile();
      // A failed request sends null, and onResult then skips all parsing.
      subscriber.onNext(res.success ? res.data.toString() : null);
    }
}
