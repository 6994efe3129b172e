package com.garvira.framework.api;

import com.garvira.framework.model.Result;

/**
 * Likes on the translated answers shown in a translation's detail. They are the same calls as
 * MemberInteractor's likeTranslation and unlikeTranslation.
 */
public final class XiangQingInteractor implements SingletonCache.Singleton {

    public static Result setLiked(String id) throws Exception {
        return MemberInteractor.likeTranslation(id);
    }

    public static Result setUnlike(String id) throws Exception {
        return MemberInteractor.unlikeTranslation(id);
    }
}
