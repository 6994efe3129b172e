/*
 * Loads one contest's detail for a given member and fills the whole detail screen from it. work
 * emits the response string, or null on failure. onResult stores the parsed JSON in
 * presenter.detail, which the spans, the share and favourite handlers and the end dialog read
 * later. It then starts CommentListTask and, after the heading and winners section,
 * ContestJoinedTask. The memberPractice section is parsed in its own try, so a bad entry stops
 * only that part. A JSONException in the outer part skips everything after it, including
 * ContestJoinedTask and the like state. The listeners installed here hold this task and the
 * practice object captured at load time.
 */
package com.garvira.talkeer.presentation.d.a.match;

import android.content.res.ColorStateList;
import android.graphics.Color;
import android.graphics.Typeface;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.method.LinkMovementMethod;
import android.text.style.ForegroundColorSpan;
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
import com.garvira.framework.util.DateUtil;
import com.garvira.framework.util.MediaFiles;
import com.garvira.framework.util.RxTask;
import com.garvira.framework.util.StringUtil;
import com.garvira.talkeer.R;
import com.garvira.talkeer.util.TimeFormatter;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import rx.Subscriber;

final class DetailLoadTask extends RxTask<Object> {
    /**
     * The spans and click listeners created here reach the activity and the detail JSON through
     * this reference.
     */
    final ReadAloudDetailPresenter presenter;
    final String contestId;
    final String userId;
    DetailLoadTask(ReadAloudDetailPresenter presenter, String id, String member){
        this.presenter = presenter;
        this.contestId = id;
        this.userId = member;
    }

    @Override
    public void work(Subscriber<? super Object> subscriber) {
        // userId is passed as the second argument, so the returned detail, including the voted and
        // liked flags, belongs to that member.
        Result result = SingletonCache.getInstance(MemberInteractor.class).
                getContestDetail(contestId, userId);
        subscriber.onNext(result.success?result.data.toString():null);
    }

    @Override
    public void onResult(Object r) {
        String response = (String) r;
        // On a failed call the screen keeps its previous content and presenter.detail is not
        // replaced.
        if (response == null) {
            return;
        }
        try {
            // If the response does not parse, the constructor throws before the assignment, so
            // detail keeps its previous value. On success it is assigned first, so every listener
            // built below reads the new object.
            presenter.detail = new JSONObject(response);
            // The comment list is requested straight away. Its result only touches the subtitle
            // and bottom list, so it does not depend on the bindings that follow.
            new CommentListTask(presenter, "READALOUD", contestId).execute();
            presenter.matchDetailActivity.getBinding().countText.setText(presenter.detail.getString("content"));
            presenter.matchDetailActivity.getBinding().labelText.setText(presenter.detail.getString("langName"));
            presenter.matchDetailActivity.getBinding().totalText.setText(presenter.detail.getString("nickname"));
            String avatar = presenter.detail.getString("avatar");
            Integer.valueOf(75);
            Integer.valueOf(75);
            Integer.valueOf(98);
            Glide.with(presenter.matchDetailActivity).load(MediaFiles.buildImageUrl(avatar)).into(presenter.matchDetailActivity.getBinding().avatarImage);
            presenter.matchDetailActivity.getBinding().statusText.setText(StringUtil.formatFullDateTime(presenter.detail.getString("createTime")));
            // The heading is the localized title, a full-width colon and the language name, and
            // the spans are split at that colon. For example, title "Contest" and langName
            // "English" give "Contest：English". indexOf returns 7, so TitleSpan covers 0–7 and
            // LanguageSpan covers 7–15, including the colon. The LinkMovementMethod set below is
            // what makes these spans clickable, and the transparent highlight hides the press
            // colour.
            String strLable=presenter.matchDetailActivity.getString(R.string.ReadAloudContest)+"："+presenter.detail.getString("langName");
            SpannableStringBuilder ss = new SpannableStringBuilder(strLable);
            ss.setSpan(new TitleSpan(this), 0, strLable.indexOf("："), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            ss.setSpan(new ForegroundColorSpan(Color.parseColor("#363636")), 0, strLable.indexOf("："), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            ss.setSpan(new LanguageSpan(this), strLable.indexOf("："), strLable.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            ss.setSpan(new ForegroundColorSpan(Color.parseColor("#363636")), strLable.indexOf("："), strLable.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            ((TextView) presenter.matchDetailActivity.findViewById(R.id.mant_essay_item_text_head)).setText(ss);
            ((TextView) presenter.matchDetailActivity.findViewById(R.id.mant_essay_item_text_head)).setMovementMethod(LinkMovementMethod.getInstance());
            ((TextView) presenter.matchDetailActivity.findViewById(R.id.mant_essay_item_text_head)).setHighlightColor(
                    presenter.matchDetailActivity.getResources().getColor(android.R.color.transparent));
            // The end time is formatted and turned into a time-remaining string. The code treats a
            // non-usable result as the contest being over.
            String time = DateUtil.formatTimeUntilDate(StringUtil.formatFullDateTime(presenter.detail.getString("endTime")));
            if(StringUtil.isUsableString(time)){
                presenter.matchDetailActivity.getBinding().remarkText.setText(presenter.matchDetailActivity.getString(R.string.Timeremaining)+time);
                presenter.matchDetailActivity.getBinding().leftLayout.setVisibility(View.GONE);
                presenter.matchDetailActivity.getBinding().separatorView.setVisibility(View.GONE);
            }else{
                // The title text set here is what ContestJoinedTask and
                // ReadAloudDetailPresenter.submitVote compare against the Contestclosed string to
                // detect a closed contest. Changing this line or that resource changes those
                // checks.
                presenter.matchDetailActivity.getBinding().titleText.setText(presenter.matchDetailActivity.getString(R.string.Contestclosed));
                presenter.matchDetailActivity.getBinding().remarkText.setText(presenter.matchDetailActivity.getString(R.string.Thegameisover));
                presenter.matchDetailActivity.getBinding().leftLayout.setVisibility(View.VISIBLE);
                presenter.matchDetailActivity.getBinding().reportText.setVisibility(View.GONE);

                // If "winners" is missing, the JSONException goes to the outer catch, and the
                // like, count and practice sections below are skipped.
                JSONArray winners = presenter.detail.getJSONArray("winners");
                int a=winners.length();
                if(a>0){
                    presenter.matchDetailActivity.getBinding().leftLayout.setVisibility(View.VISIBLE);
                    presenter.matchDetailActivity.getBinding().separatorView.setVisibility(View.VISIBLE);
                }else{
                    presenter.matchDetailActivity.getBinding().leftLayout.setVisibility(View.GONE);
                }
                // Only ten avatar slots exist. For example, 13 winners show the first 10.
                if (a > 10) {
                    a = 10;
                }
                // iconImage1 is listed last, so winner 0 goes to iconImage2 and winner 9 goes to
                // iconImage1.
                ImageView[] imges = { presenter.matchDetailActivity.getBinding().iconImage2, presenter.matchDetailActivity.getBinding().iconImage3, presenter.matchDetailActivity.getBinding().iconImage4, presenter.matchDetailActivity.getBinding().iconImage5, presenter.matchDetailActivity.getBinding().iconImage6, presenter.matchDetailActivity.getBinding().iconImage7, presenter.matchDetailActivity.getBinding().iconImage8, presenter.matchDetailActivity.getBinding().iconImage9, presenter.matchDetailActivity.getBinding().iconImage10, presenter.matchDetailActivity.getBinding().iconImage1 };
                // All ten slots are hidden first, so avatars from an earlier load with more
                // winners do not stay. INVISIBLE keeps their layout space.
                for (int i2 = 0; i2 < 10; i2++)
                    imges[i2].setVisibility(View.INVISIBLE);
                for (int i3 = 0; i3 < a; i3++) {
                    imges[i3].setVisibility(View.VISIBLE);
                    String winnerAvatar = winners.getJSONObject(i3).getString("avatar");
                    Integer.valueOf(75);
                    Integer.valueOf(75);
                    Integer.valueOf(98);
                    Glide.with(presenter.matchDetailActivity).load(MediaFiles.buildImageUrl(winnerAvatar)).into(imges[i3]);
                }
            }
            // This starts after the open or closed branch, so titleText already holds the closed
            // label when ContestJoinedTask checks it.
            new ContestJoinedTask(presenter, contestId).execute();
            // The stored flag decides the like button's drawable here and is overwritten on every
            // reload.
            presenter.liked = presenter.detail.getBoolean("liked");
            if(presenter.liked) {
                presenter.matchDetailActivity.getBinding().actionButton2.setBackgroundResource(R.drawable.praise_on);
            } else {
                presenter.matchDetailActivity.getBinding().actionButton2.setBackgroundResource(R.drawable.btn_praise_bg);
            }

            // For example, a likers value of "3" shows "3", while "0" or an unusable string clears
            // the text.
            String s = presenter.detail.getString("likers").toString();
            if(StringUtil.isUsableString(s)){
                int likers = Integer.parseInt(s);
                if(likers > 0){
                    presenter.matchDetailActivity.getBinding().likersText.setText(String.valueOf(likers));
                }else{
                    presenter.matchDetailActivity.getBinding().likersText.setText("");
                }
            }else{
                presenter.matchDetailActivity.getBinding().likersText.setText("");
            }
            // The same rule applies to practiceAmount: only a positive number is shown in
            // priceText.
            String practiceAmount = presenter.detail.getString("practiceAmount").toString();
            if(StringUtil.isUsableString(practiceAmount)){
                int practiceAmounts = Integer.parseInt(practiceAmount);
                if(practiceAmounts > 0){
                    presenter.matchDetailActivity.getBinding().priceText.setText(String.valueOf(practiceAmounts));
                }else{
                    presenter.matchDetailActivity.getBinding().priceText.setText("");
                }
            }else{
                presenter.matchDetailActivity.getBinding().priceText.setText("");
            }
            String shareCount = presenter.detail.getString("shareCount").toString();
            if(shareCount!=null) {
                // Any shareCount other than "0" is shown exactly as received, and "0" clears the
                // field.
                if(!shareCount.equals("0")){
                    presenter.matchDetailActivity.getBinding().dateText.setText(shareCount);
                }else{
                    presenter.matchDetailActivity.getBinding().dateText.setText("");
                }
            }

            // Failures in the practice entry below are caught here, so the heading, winners and
            // counts already bound stay on screen.
            try {
                JSONObject item = presenter.detail.getJSONObject("memberPractice");
                // The listener keeps this practice object and opens its context screen by its
                // "id".
                presenter.matchDetailActivity.getBinding().listContainer.setOnClickListener(new OpenContextClickListener(this,item));
                String itemAvatar = item.getString("avatar");
                Integer.valueOf(75);
                Integer.valueOf(75);
                Integer.valueOf(98);
                String url= MediaFiles.buildImageUrl(itemAvatar);
                // The same avatar URL fills both the entry icon and photoImage.
                Glide.with(presenter.matchDetailActivity).load(url).into((ImageView) presenter.matchDetailActivity.findViewById(R.id.dinammic_layout_icon));
                Glide.with(presenter.matchDetailActivity).load(url).into(presenter.matchDetailActivity.getBinding().photoImage);
                ((TextView) presenter.matchDetailActivity.findViewById(R.id.fends_item_namess)).setText(item.getString("nickname"));
                // The nickname is followed by a localized suffix, and the bold and colour spans
                // cover only the nickname. For example, "Ann" gives spans over 0–3.
                String strLable1=item.getString("nickname")+presenter.matchDetailActivity.getString(R.string.participatesinthiscontest);
                SpannableStringBuilder ss1 = new SpannableStringBuilder(strLable1);
                ColorStateList redColors = ColorStateList.valueOf(Color.parseColor("#343434"));
                StyleSpan style1 = new StyleSpan(Typeface.BOLD);
                TextAppearanceSpan outSpan= new TextAppearanceSpan(null,0,0,redColors, null);
                ss1.setSpan(outSpan, 0, item.getString("nickname").length(), Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
                ss1.setSpan(style1, 0, item.getString("nickname").length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
                presenter.matchDetailActivity.getBinding().timeText.setText(ss1);

                // This writes the static field shared by all presenters. AddFavoriteTask,
                // RemoveFavoriteTask and toggleLike check it to pick which member id they reload
                // with.
                presenter.memberId = item.getString("memberId");
                boolean isvoted=item.getBoolean("voted");
                Button voteButton=(Button) presenter.matchDetailActivity.findViewById(R.id.dinamic_praise);
                TextView voteCountView=(TextView) presenter.matchDetailActivity.findViewById(R.id.praise_count);
                ((TextView) presenter.matchDetailActivity.findViewById(R.id.dinamic_layout_time)).setText(TimeFormatter.formatRelativeTime(Long.valueOf(Long.parseLong(item.getString("createTime").toString()))));

                TextView CommentCountView=(TextView) presenter.matchDetailActivity.findViewById(R.id.dinmic_layout_pigai);
                // A positive "second" value shows the formatted duration label. Zero or an
                // unusable value hides the label.
                String second = item.getString("second");
                if(StringUtil.isUsableString(second)){
                    int seconds = Integer.parseInt(second);
                    if(seconds > 0){
                        ((TextView)presenter.matchDetailActivity.findViewById(R.id.dinamic_layout_voidov)).setVisibility(View.VISIBLE);
                        ((TextView)presenter.matchDetailActivity.findViewById(R.id.dinamic_layout_voidov)).setText(""+StringUtil.formatElapsedTime(seconds+""));
                    }else{
                        ((TextView)presenter.matchDetailActivity.findViewById(R.id.dinamic_layout_voidov)).setVisibility(View.GONE);
                    }
                }else{
                    ((TextView)presenter.matchDetailActivity.findViewById(R.id.dinamic_layout_voidov)).setVisibility(View.GONE);
                }
                (presenter.matchDetailActivity.findViewById(R.id.matched_linew)).setVisibility(View.GONE);
                // An unusable "lastComment" hides the comment preview. If the key is missing, the
                // inner catch ends this section instead.
                if(StringUtil.isUsableString(item.getString("lastComment").toString())){
                    JSONObject lastComment = item.getJSONObject("lastComment");
                    (presenter.matchDetailActivity.findViewById(R.id.new_dynamic_comments_views)).setVisibility(View.VISIBLE);
                    String commentAvatar = lastComment.getString("avatar");
                    Integer.valueOf(75);
                    Integer.valueOf(75);
                    Integer.valueOf(98);
                    Glide.with(presenter.matchDetailActivity).load(MediaFiles.buildImageUrl(commentAvatar)).into((ImageView)presenter.matchDetailActivity.findViewById(R.id.newdynamic_user_icons));
                    ((TextView) presenter.matchDetailActivity.findViewById(R.id.newdynamic_user_name)).setText(lastComment.getString("nickname"));
                    ((TextView)(presenter.matchDetailActivity.findViewById(R.id.new_dynamic_comments_textconte))).setText(lastComment.getString("comment"));
                }else{
                    (presenter.matchDetailActivity.findViewById(R.id.new_dynamic_comments_views)).setVisibility(View.GONE);
                }

                // A voted entry gets the vote_off drawable and an unvoted one gets vote_on.
                if(isvoted){
                    voteButton.setBackgroundResource(R.drawable.vote_off);
                }else{
                    voteButton.setBackgroundResource(R.drawable.vote_on);
                }
                // The toggle listener keeps the item as loaded, and the reload that submitVote
                // triggers replaces it with a fresh one.
                voteButton.setOnClickListener(new VoteToggleClickListener(this,voteCountView,item));
                JSONArray votes = item.getJSONArray("votes");
                // With at least one vote, the count is shown and the voter strip opens the full
                // vote list. With none, the strip is hidden and the count becomes a single space.
                if(votes.length()>0){
                    voteCountView.setText(""+votes.length());
                    presenter.matchDetailActivity.findViewById(R.id.match_item_liear_view).setOnClickListener(new VoteListClickListener(this, item));
                    presenter.matchDetailActivity.findViewById(R.id.match_item_liear_view).setVisibility(View.VISIBLE);
                    ImageView[] images1= {(ImageView) presenter.matchDetailActivity.findViewById(R.id.imge_1),
                    (ImageView) presenter.matchDetailActivity.findViewById(R.id.imge_2), (ImageView) presenter.matchDetailActivity.findViewById(R.id.imge_3),
                    (ImageView) presenter.matchDetailActivity.findViewById(R.id.imge_4), (ImageView) presenter.matchDetailActivity.findViewById(R.id.imge_5),
                    (ImageView) presenter.matchDetailActivity.findViewById(R.id.imge_6), (ImageView) presenter.matchDetailActivity.findViewById(R.id.imge_7),
                    (ImageView) presenter.matchDetailActivity.findViewById(R.id.imge_8), (ImageView) presenter.matchDetailActivity.findViewById(R.id.imge_9),
                    (ImageView) presenter.matchDetailActivity.findViewById(R.id.imge_10)};
                    // All ten voter slots are reset first, so avatars from a previous load do not
                    // stay.
                    for(int k = 0;k<10;k++){
                        images1[k].setVisibility(View.INVISIBLE);
                    }
                    // only ten voter avatars fit
                    for(int k = 0;k<votes.length() && k<10;k++){
                        images1[k].setVisibility(View.VISIBLE);
                        String voterAvatar = votes.getJSONObject(k).getString("avatar");
                        Integer.valueOf(75);
                        Integer.valueOf(75);
                        Integer.valueOf(98);
                        Glide.with(presenter.matchDetailActivity).load(MediaFiles.buildImageUrl(voterAvatar)).into(images1[k]);
                    }
                }else{
                    presenter.matchDetailActivity.findViewById(R.id.match_item_liear_view).setVisibility(View.GONE);
                    voteCountView.setText(" ");
                }
                // As with likers, only a positive comment count is shown.
                String comments = item.getString("comments").toString();
                if(StringUtil.isUsableString(comments)){
                    int comments_count = Integer.parseInt(comments);
                    if(comments_count > 0){
                        CommentCountView.setText(String.valueOf(comments_count));
                    }else{
                        CommentCountView.setText("");
                    }
                }else{
                    CommentCountView.setText("");
                }
                (presenter.matchDetailActivity.findViewById(R.id.dinamic_layout_voidov)).setOnClickListener(new ShareItemClickListener(this,item));




            } catch (JSONException e) {
                // Only the practice section stops here. The heading, winners, like state and
                // counts set above stay.
                e.printStackTrace();
            }
        } catch (JSONException e) {
            // A failure in the outer part leaves any bindings made before it, and
            // ContestJoinedTask is not started if the failure came first.
            e.printStackTrace();
        }
    }
}
