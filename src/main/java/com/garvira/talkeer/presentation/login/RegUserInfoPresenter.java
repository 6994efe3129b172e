/*
 * Holds the registration form's values for RegisterTask, which reads phone, password, referrer,
 * nickname and userInfo.key. Each field starts null, and userInfo must be set before RegisterTask
 * runs.
 */
package com.garvira.talkeer.presentation.login;

import com.garvira.talkeer.presentation.model.ItemDto;
import com.garvira.talkeer.presentation.base.ActivityPresenter;
import com.garvira.talkeer.presentation.view.activity.misc.RegUserInfoActivity;

/**
 * Presenter for user registration.
 */
public final class RegUserInfoPresenter extends ActivityPresenter {

  public RegUserInfoActivity activity;

  public RegUserInfoPresenter(RegUserInfoActivity activity) {
    super(activity);
    this.activity = activity;
  }

  public ItemDto userInfo;
  public String  phone;
  public String password;
  public String nickname;
  public String referrer;
  public String avatar;
}
