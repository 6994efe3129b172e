/*
 * Sends a new avatar URL to the member profile service. When the update succeeds, it loads the
 * image into the fragment's avatar view with Glide and stores the URL under "avatar" in the
 * "user_info" preferences. work emits only the success flag, and onResult acts on it.
 */
package com.garvira.talkeer.presentation.view.activity.teacher;

import com.bumptech.glide.Glide;
import com.garvira.framework.api.MemberInteractor;
import com.garvira.framework.api.SingletonCache;
import com.garvira.framework.util.MediaFiles;
import com.garvira.framework.util.PrefStore;
import com.garvira.framework.util.RxTask;

import rx.Subscriber;

final class TeacherHomeFragmentAvatarUpdateTask extends RxTask
{
  final TeacherHomeFragment fragment;
  final String avatarUrl;
  
  TeacherHomeFragmentAvatarUpdateTask(TeacherHomeFragment fragment, String avatarUrl)
  {
    this.fragment = fragment;
    this.avatarUrl = avatarUrl;
  }
  
  @Override
  public final void work(Subscriber paramSubscriber)
    throws Throwable
  {
    // onResult shows and stores the avatar only if the update succeeded.
    paramSubscriber.onNext(SingletonCache.getInstance(MemberInteractor.class).updateProfile("avatar", this.avatarUrl).success);
  }
  
  @Override
  public final void onResult(Object paramObject)
  {
    // Boolean.TRUE.equals rejects both false and a null emission, so the view and preferences
    // change only after a successful update.
    if (!Boolean.TRUE.equals(paramObject)) {
      return;
    }
    String url = this.avatarUrl;
    Integer.valueOf(84);
    Integer.valueOf(84);
    Integer.valueOf(98);
    // Glide loads the URL built by MediaFiles.buildImageUrl, while the preference keeps the raw
    // avatarUrl exactly as sent.
    String str = MediaFiles.buildImageUrl(url);
    Glide.with(this.fragment.getActivity()).load(str).into(this.fragment.avatarImage);
    PrefStore.open("user_info").put("avatar", this.avatarUrl);
  }
}
