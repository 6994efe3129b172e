/*
 * Fetches the member's referral count and sets which referral or invite layouts the fragment
 * shows. work emits the count JSON text, or null on failure. onResult reads "count" and picks
 * layouts from it together with the useInvite flag passed in by RecruitStatusLoader.
 */
package com.garvira.talkeer.presentation.view.activity.teacher;

import android.view.View;

import com.garvira.framework.api.MemberInteractor;
import com.garvira.framework.api.SingletonCache;
import com.garvira.framework.model.Result;
import com.garvira.framework.util.RxTask;
import com.garvira.framework.util.StringUtil;
import com.garvira.talkeer.R;

import org.json.JSONException;
import org.json.JSONObject;

import rx.Subscriber;

final class ReferCountLoader extends RxTask {
    final TeacherHomeFragment fragment;
    /**
     * Copied when the loader is built, so later changes to the fragment's flag do not affect this
     * run.
     */
    final boolean useInvite;

    ReferCountLoader(TeacherHomeFragment fragment, boolean useInvite) {
        this.fragment = fragment;
        this.useInvite = useInvite;
    }

    @Override
    public final void onResult(Object o) {
        String resultStr = (String) o;
        // Null or bad input leaves every referral layout unchanged.
        if (StringUtil.isUsableString(resultStr)) {
            try {
                JSONObject jo = new JSONObject(resultStr);
                // "count" must exist even though the useInvite branch never uses it; without it
                // the layouts are left unchanged.
                int count = jo.getInt("count");
                // With useInvite set, the coins icon, referral layout and new-users layout show
                // and the invite layout hides, whatever the count.
                if (useInvite) {
                    fragment.coinsIcon.setVisibility(View.VISIBLE);
                    fragment.referUserLayout.setVisibility(View.VISIBLE);
                    fragment.newUsersLayout.setVisibility(View.VISIBLE);
                    fragment.inviteFriendsLayout.setVisibility(View.GONE);

                } else {
                    // The invite layout is shown first and hidden again when there are referrals.
                    // For count 3, the reward text and its click handler are set and the referral
                    // layouts replace the invite layout. For count 0 the invite layout stays, with
                    // the coins icon shown and the referral layouts hidden.
                    fragment.inviteFriendsLayout.setVisibility(View.VISIBLE);
                    if (count > 0) {
                        fragment.referRewardText.setText(R.string.Referusers);
                        fragment.referRewardText.setOnClickListener(new InviteClickListener(this));
                        fragment.coinsIcon.setVisibility(View.GONE);
                        fragment.referUserLayout.setVisibility(View.VISIBLE);
                        fragment.newUsersLayout.setVisibility(View.VISIBLE);
                        fragment.inviteFriendsLayout.setVisibility(View.GONE);
                    } else {
                        fragment.coinsIcon.setVisibility(View.VISIBLE);
                        fragment.referUserLayout.setVisibility(View.GONE);
                        fragment.newUsersLayout.setVisibility(View.GONE);
                    }
                }

            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public final void work(Subscriber observer) throws Throwable {
        Result<JSONObject> result = SingletonCache.getInstance(MemberInteractor.class).getRecruitCount();
        String resultStr = result.success ? result.data.toString() : null;
        observer.onNext(resultStr);
    }
}
