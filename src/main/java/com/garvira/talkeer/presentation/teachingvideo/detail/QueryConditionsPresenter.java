/*
 * Presenter for the query conditions screen. It only passes its activity to the base class and
 * keeps it in a public field.
 */
package com.garvira.talkeer.presentation.teachingvideo.detail;

import com.garvira.talkeer.presentation.base.ActivityPresenter;
import com.garvira.talkeer.presentation.view.activity.Dynamic.QueryConditionsActivity;

// 查询条件对应的类
public final class QueryConditionsPresenter extends ActivityPresenter {

    public QueryConditionsActivity activity;

    public QueryConditionsPresenter(QueryConditionsActivity activity) {
        super(activity);
        this.activity = activity;
    }

}
