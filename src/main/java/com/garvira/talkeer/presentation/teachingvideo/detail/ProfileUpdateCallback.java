/*
 * IM profile callback whose error and success handlers both do nothing. It keeps the ProfileLoader
 * that made the update.
 */
package com.garvira.talkeer.presentation.teachingvideo.detail;

import com.tencent.imsdk.TIMCallBack;

final class ProfileUpdateCallback
  implements TIMCallBack
{
	ProfileUpdateCallback(ProfileLoader loader)
	{
      this.loader = loader;
	}
	
  final ProfileLoader loader;
	
  @Override
  public final void onError(int code, String desc) {}
  
  @Override
  public final void onSuccess() {}
}
