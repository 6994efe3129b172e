/*
 * Presenter for the dynamics list. Each method starts one task that calls the server and then
 * updates the activity's dynamics list and its adapter.
 */
package com.garvira.talkeer.presentation.teachingvideo.detail;

import com.garvira.talkeer.presentation.base.ActivityPresenter;
import com.garvira.talkeer.presentation.view.activity.Dynamic.DynamicActivity;

import java.util.HashMap;

public final class DynamicPresenter extends ActivityPresenter {
    public DynamicActivity activity;

    public DynamicPresenter(DynamicActivity activity) {
        super(activity);
        this.activity = activity;
    }

    /**
     * item is the row's map. The like and unlike tasks change it in place and put it back at
     * position.
     */
    public final void likePostOrArticle(String dynamicId, HashMap<String, Object> item, int position) {
        new LikeDynamicTask(this, dynamicId, item, position).execute();
    }

    public final void cancelLikePostOrArticle(String dynamicId, HashMap<String, Object> item, int position) {
        new UnlikeDynamicTask(this, dynamicId, item, position).execute();
    }

    /**
     * DeleteDynamicTask reads the row at position in its constructor, so position must be valid
     * when this is called.
     */
    public final void deletePost(String dynamicId, int position) {
        new DeleteDynamicTask(this, dynamicId, position).execute();
    }
}
