/*
 * Clickable span over the uploader's nickname in the contest title. A tap opens
 * IntroductionActivity with the video's memberId as the id extra.
 */
package com.garvira.talkeer.presentation.view.activity.languageshow.contestdetail;

import android.content.Intent;
import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.view.View;

import com.garvira.talkeer.presentation.view.activity.User.IntroductionActivity;

import org.json.JSONException;
import org.json.JSONObject;

//显示用户的详情
final class MemberProfileSpan extends ClickableSpan {
    final JSONObject videoJson;
    final ContestDetailFragment fragment;

    MemberProfileSpan(ContestDetailFragment readMeCommentsFragment, JSONObject object) {
        this.fragment = readMeCommentsFragment;
        this.videoJson = object;
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent(fragment.getActivity(), IntroductionActivity.class);
        try {
            // A missing memberId only prints the trace; the profile screen still opens, without an
            // id extra.
            intent.putExtra("id", videoJson.getString("memberId"));
        } catch (JSONException e) {
            e.printStackTrace();
        }
        fragment.startActivity(intent);
    }

    @Override
    public void updateDrawState(TextPaint ds) {
        super.updateDrawState(ds);
        // Drawn without underline or shadow layer, like the other title spans.
        ds.setUnderlineText(false);
        ds.clearShadowLayer();
    }
}
