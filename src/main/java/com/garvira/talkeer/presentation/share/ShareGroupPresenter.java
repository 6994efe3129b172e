package com.garvira.talkeer.presentation.share;

import com.garvira.framework.singleton.InstanceCache;

/**
 * Empty singleton that the group share requests keep a reference to.
 */
public class ShareGroupPresenter extends  InstanceCache.Singleton {

}
