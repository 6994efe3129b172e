/*
 * Toggles the like on the shown record. It updates detail, the button and the count at once, then
 * sends the like or unlike request without waiting for its outcome. Both paths set
 * ReadMeContextActivity's reload flag.
 */
package com.garvira.talkeer.presentation.view.activity.Dynamic;

import android.view.View;
import android.widget.TextView;

import com.garvira.talkeer.R;
import com.garvira.talkeer.util.CommonUtils;

final class ReadMeCommentsPraiseListener implements View.OnClickListener {
    final ReadMeComments outer;

    ReadMeCommentsPraiseListener(ReadMeComments comments) {
        this.outer = comments;
    }

    @Override 
    public final void onClick(View view) {
        // detail's liked must be a Boolean and totalLikers an Integer, as ReadMeCommentsDetailTask
        // stores them.
        if (((Boolean) outer.detail.get("liked")).booleanValue()) {
            outer.detail.put("liked", false);
            outer.praiseButton.setBackgroundResource(R.drawable.btn_praise_bg);
            ReadMeComments comments = outer;
            String id = outer.detail.get("id").toString();
            ReadMeContextActivity.needsReload = true;
            new ReadMeCommentsUnlikeTask(comments, id).execute();
            // Unlike: 3 likes become 2 and show "2"; 1 becomes 0 and shows blank.
            int intValue = ((Integer) outer.detail.get("totalLikers")).intValue() - 1;
            if (intValue > 0) {
                ((TextView) outer.findViewById(R.id.praise_count)).setText(String.valueOf(intValue));
            } else {
                ((TextView) outer.findViewById(R.id.praise_count)).setText("");
            }
            outer.detail.put("totalLikers", intValue);
            return;
        }
        // The tip is shown only when liking.
        CommonUtils.showTip(view);
        // Like: 0 becomes 1, so the count text is shown.
        int intValue2 = ((Integer) outer.detail.get("totalLikers")).intValue() + 1;
        if (intValue2 > 0) {
            ((TextView) outer.findViewById(R.id.praise_count)).setText(String.valueOf(intValue2));
        } else {
            ((TextView) outer.findViewById(R.id.praise_count)).setText("");
        }
        // Stored back so the next tap counts from the new value.
        outer.detail.put("totalLikers", intValue2);
        ReadMeComments comments = outer;
        String id = outer.detail.get("id").toString();
        ReadMeContextActivity.needsReload = true;
        new ReadMeCommentsLikeTask(comments, id).execute();
        outer.praiseButton.setBackgroundResource(R.drawable.praise_on);
        outer.detail.put("liked", Boolean.valueOf(true));
    }
}
