/*
 * Loads one contest's detail for a guest and fills the detail screen with it. work requests the
 * detail by id through MemberInteractor and emits the data as a JSON string, or null when the call
 * fails. onResult parses that string, stores the object in presenter.detail and writes text,
 * images and visibility into the activity's binding and into views looked up by id. The contest
 * fields are filled first, and whether the end time still lies ahead chooses between the
 * remaining-time view and the closed view with up to ten winner avatars. The optional
 * memberPractice entry follows, and its vote button sends the guest to login.
 */
package com.garvira.talkeer.presentation.presenter.touristmatch;

import android.content.res.ColorStateList;
import android.content.Intent;
import android.graphics.Typeface;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.StyleSpan;
import android.text.style.TextAppearanceSpan;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.garvira.framework.api.MemberInteractor;
import com.garvira.framework.api.SingletonCache;
import com.garvira.framework.model.Result;
import com.garvira.framework.util.MediaFiles;
import com.garvira.framework.util.RxTask;
import com.garvira.framework.util.StringUtil;
import com.garvira.talkeer.R;
import com.garvira.talkeer.presentation.view.activity.match.MatchDetailContextActivity;
import com.garvira.talkeer.presentation.view.activity.misc.LoginActivity;
import com.garvira.talkeer.util.NetworkUtil;
import com.garvira.talkeer.util.TimeFormatter;
import com.garvira.talkeer.util.ToastUtils;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import rx.Subscriber;

public final class MatchDetailTask extends RxTask {
    /**
     * Contest id passed to the detail request in work; it is fixed at construction.
     */
    final String detailId;
    /**
     * Owner of the detail field and of the activity whose views are filled; onResult overwrites
     * presenter.detail with each response.
     */
    final TouristMatchDetailPresenter presenter;


    public MatchDetailTask(TouristMatchDetailPresenter presenter, final String detailId) {
        this.presenter = presenter;
        this.detailId = detailId;
    }

    @Override
    public final void onResult(Object o) {
        String json = (String) o;
        // Null means the request failed, and the screen is left as it was.
        if (json == null) {
            return;
        }
        try {
            // The detail is stored on the presenter before any view is touched, so it is kept even
            // when a later key is missing and filling stops.
            presenter.detail = new JSONObject(json);
            presenter.activity.getBinding().contentText.setText(presenter.detail.getString("content"));
            presenter.activity.getBinding().languageText.setText(presenter.detail.getString("langName"));
            presenter.activity.getBinding().nicknameText.setText(presenter.detail.getString("nickname"));
            // The avatar field is turned into a loadable URL by MediaFiles, and Glide loads it
            // into the view asynchronously.
            String avatarUrl = MediaFiles.buildImageUrl(presenter.detail.getString("avatar"));
            Glide.with(presenter.activity).load(avatarUrl).into(presenter.activity.getBinding().avatarImage);
            presenter.activity.getBinding().createTimeText.setText(StringUtil.formatFullDateTime(presenter.detail.getString("createTime")));

            // The end time is normalised by formatFullDateTime and then turned into a
            // remaining-time string. A string that StringUtil.isUsableString rejects sends the
            // code to the closed-contest branch.
            String tim = com.garvira.framework.util.DateUtil.formatTimeUntilDate(StringUtil.formatFullDateTime(presenter.detail.getString("endTime")));
            if(StringUtil.isUsableString(tim)){
                presenter.activity.getBinding().remainingTimeText.setText(presenter.activity.getString(R.string.Timeremaining)+tim);
                presenter.activity.getBinding().winnersLayout.setVisibility(View.GONE);
            }else{
                // Closed contest: the status and remaining-time texts switch to the closed
                // messages and the ongoing section is hidden.
                presenter.activity.getBinding().statusText.setText(presenter.activity.getString(R.string.Contestclosed));
                presenter.activity.getBinding().remainingTimeText.setText(presenter.activity.getString(R.string.Thegameisover));
                presenter.activity.getBinding().winnersLayout.setVisibility(View.VISIBLE);
                presenter.activity.getBinding().ongoingLayout.setVisibility(View.GONE);

                JSONArray winners = presenter.detail.getJSONArray("winners");
                int length = winners.length();
                // winnersLayout was made visible just above; this check hides it again when the
                // winners array is empty, so an ended contest with no winners shows no winners
                // row.
                if (length > 0) {
                    presenter.activity.getBinding().winnersLayout.setVisibility(View.VISIBLE);
                } else {
                    presenter.activity.getBinding().winnersLayout.setVisibility(View.GONE);
                }

                // Only ten icon views exist, so the count is capped; e.g. 13 winners show the
                // first 10.
                if (length > 10) {
                    length = 10;
                }

                // Fixed order of the ten slots: winner i is drawn into icons[i].
                ImageView[] icons = {presenter.activity.getBinding().winnerIcon1, presenter.activity.getBinding().winnerIcon2, presenter.activity.getBinding().winnerIcon3, presenter.activity.getBinding().winnerIcon4, presenter.activity.getBinding().winnerIcon5, presenter.activity.getBinding().winnerIcon6, presenter.activity.getBinding().winnerIcon7, presenter.activity.getBinding().winnerIcon8, presenter.activity.getBinding().winnerIcon9, presenter.activity.getBinding().winnerIcon10};
                // winners
                for (int i = 0; i < 10; i++) {
                    // All ten slots are reset to INVISIBLE before filling, so slots beyond the
                    // current count don't keep images from an earlier fill, and INVISIBLE keeps
                    // their space in the row.
                    icons[i].setVisibility(View.INVISIBLE);
                }
                for (int i = 0; i < length; i++) {
                    icons[i].setVisibility(View.VISIBLE);
                    JSONObject winItem = winners.getJSONObject(i);
                    String iconUrl = MediaFiles.buildImageUrl(winItem.getString("avatar"));
                    Glide.with(presenter.activity).load(iconUrl).into(icons[i]);
                }
            }

            // likers
            String likers = presenter.detail.getString("likers").toString();
            // A likers count is shown only when it is positive; e.g. "3" shows 3, while "0" or
            // text rejected by isUsableString leaves the field empty.
            if(StringUtil.isUsableString(likers)){
                int lik = Integer.parseInt(likers);
                if (lik > 0) {
                    presenter.activity.getBinding().likersText.setText(String.valueOf(lik));
                } else {
                    presenter.activity.getBinding().likersText.setText("");
                }
            }else{
                presenter.activity.getBinding().likersText.setText("");
            }

            // practice count
            String practice = presenter.detail.getString("practiceAmount").toString();
            // Same rule as likers: a positive practice count is shown, and zero or unusable text
            // leaves the field empty.
            if(StringUtil.isUsableString(practice)){
                int l = Integer.parseInt(practice);

                if (l > 0) {
                    presenter.activity.getBinding().practiceCountText.setText(String.valueOf(l));
                } else {
                    presenter.activity.getBinding().practiceCountText.setText("");
                }
            }else{
                presenter.activity.getBinding().practiceCountText.setText("");
            }
            String shareCount = presenter.detail.getString("shareCount").toString();
            if (shareCount != null) {
                // shareCount is compared as text, not as a number: only the exact string "0"
                // blanks the field, and any other value is shown as received.
                if (!shareCount.equals("0")) {
                    presenter.activity.getBinding().shareCountText.setText(shareCount);
                } else {
                    presenter.activity.getBinding().shareCountText.setText("");
                }

            }

            // Member practice is parsed in its own try block, so a missing or malformed
            // memberPractice leaves the contest fields above already filled and the entry's views
            // hidden, as a guest's request never carries one.
            try {
                final JSONObject jsonObject = presenter.detail.getJSONObject("memberPractice");
                String avatarUrlss = MediaFiles.buildImageUrl(jsonObject.getString("avatar"));

                // The practice entry's views are found with findViewById rather than through the
                // binding, and they are set to VISIBLE only at the end of this block.
                ImageView memberAvatar = (ImageView) presenter.activity.findViewById(R.id.dinammic_layout_icon);

                Glide.with(presenter.activity).load(avatarUrlss).into(memberAvatar);
                // The same avatar is drawn both into the practice entry and into the binding's
                // practiceAvatarImage.
                Glide.with(presenter.activity).load(avatarUrlss).into(presenter.activity.getBinding().practiceAvatarImage);
                TextView memberName = (TextView) presenter.activity.findViewById(R.id.fends_item_namess);
                memberName.setText(jsonObject.getString("nickname"));

                // The nickname is prefixed to the localized participation text. Both spans cover
                // exactly the nickname's length, so only the name is bold and coloured; e.g. a
                // nickname of three characters styles characters 0 to 3, and the suffix keeps the
                // view's own style.
                String pre = jsonObject.getString("nickname")+presenter.activity.getString(R.string.participatesinthiscontest);
                SpannableStringBuilder builder = new SpannableStringBuilder(pre);
                StyleSpan bss = new StyleSpan(Typeface.BOLD);
                builder.setSpan(
                        new TextAppearanceSpan(null, 0, 0, ColorStateList.valueOf(0xFF343434),
                                null), 0,jsonObject.getString("nickname").length(),
                        Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
                builder.setSpan(bss, 0, jsonObject.getString("nickname").length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
                presenter.activity.getBinding().participationText.setText(builder);

                // memberId is a static field of TouristMatchDetailPresenter, so this value is
                // shared by every instance of it.
                TouristMatchDetailPresenter.memberId = jsonObject.getString("memberId");
                boolean finished = jsonObject.getBoolean("voted");
                Button vote = (Button) presenter.activity.findViewById(R.id.dinamic_praise);
                TextView vote_count = (TextView) presenter.activity.findViewById(R.id.praise_count);

                //time
                TextView time = (TextView) presenter.activity.findViewById(R.id.dinamic_layout_time);
                // Here createTime is read as text and parsed to a long before TimeFormatter
                // formats it as a relative time.
                time.setText(TimeFormatter.formatRelativeTime(Long.parseLong(jsonObject.getString("createTime").toString())));

                // comments
                TextView comm_text = (TextView) presenter.activity.findViewById(R.id.dinmic_layout_pigai);
                TextView voidov_time = (TextView) presenter.activity.findViewById(R.id.dinamic_layout_voidov);
                voidov_time.setText(jsonObject.getString("second") + "\u201c");
                // matched_linew is hidden whenever the practice entry's fields are being filled.
                presenter.activity.findViewById(R.id.matched_linew).setVisibility(View.GONE);
                // lastComment is first tested as text; only usable text leads to reading it as an
                // object and filling the comment preview, otherwise the preview is hidden.
                if(StringUtil.isUsableString(jsonObject.getString("lastComment").toString())){
                    JSONObject last_comment = jsonObject.getJSONObject("lastComment");
                    presenter.activity.findViewById(R.id.new_dynamic_comments_views).setVisibility(View.VISIBLE);
                    String avatarUrls = MediaFiles.buildImageUrl(last_comment.getString("avatar"));

                    ImageView commentAvatar = (ImageView) presenter.activity.findViewById(R.id.newdynamic_user_icons);
                    Glide.with(presenter.activity).load(avatarUrls).into(commentAvatar);
                    TextView commentName = (TextView) presenter.activity.findViewById(R.id.newdynamic_user_name);
                    commentName.setText(last_comment.getString("nickname"));
                    TextView commentText = (TextView) presenter.activity.findViewById(R.id.new_dynamic_comments_textconte);
                    commentText.setText(last_comment.getString("comment"));
                }else{
                    presenter.activity.findViewById(R.id.new_dynamic_comments_views).setVisibility(View.GONE);
                }

                // voted chooses the button drawable: vote_off when true, vote_on otherwise.
                if (finished) {
                    vote.setBackgroundResource(R.drawable.vote_off);
                } else {
                    vote.setBackgroundResource(R.drawable.vote_on);
                }

                // For a guest, tapping vote never casts a vote; it only opens the login screen.
                vote.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent intent = new Intent(presenter.activity, LoginActivity.class);
                        presenter.activity.startActivity(intent);}
                });

                // votes drives both the count text and up to ten voter avatars, while an empty
                // array hides the voter row and sets the count to a single space.
                JSONArray votes = jsonObject.getJSONArray("votes");
                if (votes.length() > 0) {
                    vote_count.setText("" + votes.length());
                    presenter.activity.findViewById(R.id.match_item_liear_view).setVisibility(View.VISIBLE);
                    ImageView[] icons = {
                            (ImageView) presenter.activity.findViewById(R.id.imge_1),
                            (ImageView) presenter.activity.findViewById(R.id.imge_2),
                            (ImageView) presenter.activity.findViewById(R.id.imge_3),
                            (ImageView) presenter.activity.findViewById(R.id.imge_4),
                            (ImageView) presenter.activity.findViewById(R.id.imge_5),
                            (ImageView) presenter.activity.findViewById(R.id.imge_6),
                            (ImageView) presenter.activity.findViewById(R.id.imge_7),
                            (ImageView) presenter.activity.findViewById(R.id.imge_8),
                            (ImageView) presenter.activity.findViewById(R.id.imge_9),
                            (ImageView) presenter.activity.findViewById(R.id.imge_10)};
                    //handle voters
                    for (int i = 0; i < 10; i++) {
                        // Same reset-then-fill pattern as the winners: all ten slots are hidden,
                        // then the first min(votes.length(), 10) are shown; e.g. 4 votes show
                        // slots 0 to 3.
                        icons[i].setVisibility(View.INVISIBLE);
                    }
                    for (int i = 0; i < votes.length() && i < 10; i++) {
                        icons[i].setVisibility(View.VISIBLE);
                        JSONObject voteItem = votes.getJSONObject(i);
                        String voterUrl = MediaFiles.buildImageUrl(voteItem.getString("avatar"));
                        Glide.with(presenter.activity).load(voterUrl).into(icons[i]);
                    }

                } else {
                    presenter.activity.findViewById(R.id.match_item_liear_view).setVisibility(View.GONE);
                    vote_count.setText(" ");
                }

                String comn = jsonObject.getString("comments").toString();
                // Comment count follows the same rule as likers: it is shown only when positive,
                // and is otherwise empty.
                if(StringUtil.isUsableString(comn)){
                    int comments = Integer.parseInt(comn);
                    if (comments > 0) {
                        comm_text.setText(String.valueOf(comments));
                    } else {
                        comm_text.setText("");
                    }
                }else{
                    comm_text.setText("");
                }

                // Tapping the duration view plays the practice recording: with a network it builds
                // a JSON payload of id, type MATCHLIST and a download URL made from record, and
                // passes it as a string to startFloatWindow.
                presenter.activity.findViewById(R.id.dinamic_layout_voidov).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        if (NetworkUtil.isNetworkAvailable()) {
                            String url = null;
                            try {
                                url = jsonObject.getString("record");
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                            JSONObject object = new JSONObject();
                            try {
                                // practiceId is a static field of MatchDetailContextActivity and
                                // is set before the payload goes out. If a put fails midway, the
                                // payload is sent with only the keys added so far.
                                MatchDetailContextActivity.practiceId = jsonObject.getString("id").toString();
                                object.put("id", jsonObject.getString("id").toString());
                                object.put("type", "MATCHLIST");
                                object.put("url", MediaFiles.toDownloadUrl(url));
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                            presenter.activity.startFloatWindow(object.toString());

                        } else {
                            // Offline, nothing is started; only a long toast is shown.
                            ToastUtils.showLongToast(presenter.activity.getString(R.string.tip_network_offline));
                        }

                    }
                });
                // The seven practice-entry views are made visible only after every field above has
                // been filled, so an exception earlier in the block leaves their visibility as it
                // was.
                for (int id : new int[] {R.id.dinammic_layout_icon, R.id.fends_item_namess, R.id.dinamic_praise, R.id.praise_count, R.id.dinamic_layout_time, R.id.dinmic_layout_pigai, R.id.dinamic_layout_voidov})
                    presenter.activity.findViewById(id).setVisibility(View.VISIBLE);
            } catch (JSONException e) {
                // Catches only failures within memberPractice; the contest fields filled above
                // keep their values.
                e.printStackTrace();
            }
        } catch (JSONException e) {
            // A failure among the contest fields stops filling here: views set before the failing
            // key keep their new values, and memberPractice is never reached.
            e.printStackTrace();
        }
    }

    @Override
    public final void work(Subscriber subscriber) throws Throwable {
        // Success emits the data's string form and failure emits null, which onResult ignores.
        MemberInteractor ins = SingletonCache.getInstance(MemberInteractor.class);
        Result result = ins.getGuestContestDetail(detailId);
        subscriber.onNext(result.success ? result.data.toString() : null);
    }
}
