/*
 * Shows one language-show contest entry: the video's like, share and comment counts, the contest's
 * period, language, subject, requirements and rules, and an action button whose label and click
 * depend on a status string. onCreateView parses the video JSON, contest JSON and status from the
 * fragment arguments, and bindView fills the views and attaches the listeners. A like or unlike
 * tap runs a background RxTask. On success, loadVideoDetail refetches the detail, replaces
 * contest, video and btnStatus, rebinds the same root view, and passes the counts to a hosting
 * LSDetailActivity. Dialog helpers show entry-status messages and the choices for a contest that
 * has ended.
 */
package com.garvira.talkeer.presentation.view.activity.languageshow.contestdetail;

import static com.garvira.framework.util.StringUtil.formatFullDateTime;
import static com.garvira.framework.util.StringUtil.isUsableString;

import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ImageSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.garvira.framework.api.MemberInteractor;
import com.garvira.framework.api.SingletonCache;
import com.garvira.framework.model.Result;
import com.garvira.framework.util.Constants;
import com.garvira.framework.util.MediaFiles;
import com.garvira.framework.util.RxTask;
import com.garvira.talkeer.R;
import com.garvira.talkeer.presentation.view.activity.languageshow.LSCompetitionActivity;
import com.garvira.talkeer.presentation.view.activity.languageshow.LSDetailActivity;
import com.garvira.talkeer.presentation.view.activity.languageshow.LSResultsActivity;
import com.garvira.talkeer.presentation.view.activity.languageshow.LS_Ranking_Activity;
import com.garvira.talkeer.presentation.view.activity.languageshow.LanguageShowTabActivity;
import com.garvira.framework.util.ScreenUtils;
import com.garvira.talkeer.presentation.view.activity.languageshow.view.LikeRankPopup;
import com.garvira.talkeer.presentation.view.base.BaseBindingFragment;
import com.garvira.talkeer.util.CommonUtils;
import com.garvira.talkeer.util.LogUtil;
import com.garvira.talkeer.util.ToastUtils;

import java.util.Date;
import java.util.TimeZone;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import rx.Subscriber;

public final class LanguageShowDetailFragment extends BaseBindingFragment {
  /**
   * Contest JSON, first parsed from the "json" argument and replaced by the "contest" object after
   * each successful refetch.
   */
  JSONObject contest;
  /**
   * Id of the shown video. It is sent to the like, unlike and detail calls and compared with the
   * own entry's id to pick the button label.
   */
  String videoId = "";
  public View rootView;
  /**
   * bindView and the button click handle PARTICIPATE, MY_VIDEO, ALREADY_CLOSED and MY_PROMOTE. Any
   * other value leaves the button as inflated, and a tap on it does nothing.
   */
  String btnStatus = "";
  /**
   * JSON of the user's own entry. It is read only when btnStatus is MY_VIDEO, and its "status" and
   * "id" decide the button's label and click.
   */
  String myVideoJson = "";
  /**
   * Statistics popup, built again on every bindView.
   */
  LikeRankPopup likeRankPopup;
  /**
   * Video JSON from the "json_video" argument or from the refetch. bindView reads its liked flag,
   * counts, platform list, ids and language fields.
   */
  public JSONObject video;
  
  public LanguageShowDetailFragment() {
  }
  
  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container,
      Bundle savedInstanceState) {
    View view = inflater.inflate(R.layout.rules_framen_layout, container, false);
    
    // Each JSON argument is parsed only when it is a usable string. A parse error is printed and
    // leaves that field as it was.
    Bundle args = getArguments();
    if (args != null) {
      videoId = getArguments().getString("id");
      myVideoJson = args.getString("myVideo");
      String jsonVideo = args.getString("json_video");
      LogUtil.logError("________jsonjson_____", jsonVideo);
      if (isUsableString(jsonVideo)) {
        try {
          video = new JSONObject(jsonVideo);
        } catch (JSONException e) {
          e.printStackTrace();
        }
      }
      String jsonContest = args.getString("json");
      if (isUsableString(jsonContest)) {
        try {
          contest = new JSONObject(jsonContest);
        } catch (JSONException e) {
          e.printStackTrace();
        }
      }
      btnStatus = args.getString("btnStatus");
      LogUtil.logError("________jsonjson_____", jsonVideo + "_____" + jsonContest + "_____" + btnStatus);
    }
    
    // Kept so that the like callbacks and loadVideoDetail can rebind this same view tree later.
    rootView = view;
    bindView(rootView);
    
    return view;
  }
  
  /**
   * Fills every view from video, contest and btnStatus and attaches all listeners. It runs once on
   * creation and again after each refetch, so every step overwrites its views; the platform row
   * clears its children before refilling. Each JSON block has its own try, so a missing key skips
   * only the rest of that block.
   */
  private void bindView(View rootView) {
    LogUtil.logError("______init_____", video.toString());
    try {
      // The liked flag picks which of the two thumb icons is shown.
      boolean liked = video.getBoolean("liked");
      if (liked) {
        ((ImageView) (rootView.findViewById(R.id.rules_praaise)))
            .setImageResource(R.drawable.praise_on);
      } else {
        ((ImageView) (rootView.findViewById(R.id.rules_praaise)))
            .setImageResource(R.drawable.dianzanaa);
      }
      // Counts are read as strings. A count that is not usable leaves the text the view already
      // had.
      if (isUsableString(video.getString("likeCount"))) {
        ((TextView) (rootView.findViewById(R.id.text_preaise_count)))
            .setText(video.getString("likeCount"));
      }
      if (isUsableString(video.getString("shareCount"))) {
        ((TextView) (rootView.findViewById(R.id.text_share_count)))
            .setText(video.getString("shareCount"));
      }
      if (isUsableString(video.getString("commentCount"))) {
        ((TextView) (rootView.findViewById(R.id.text_comment_count)))
            .setText(video.getString("commentCount"));
      }
    } catch (JSONException e) {
      e.printStackTrace();
    }
    rootView.findViewById(R.id.rules_praaise).setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        // While the host activity's lastMessage is "end", a tap only shows a closed-contest notice
        // with a single acknowledge button and sends no request.
        if (LSDetailActivity.lastMessage.equals("end")) {
          final AlertDialog message = new AlertDialog.Builder(getActivity(), R.style.newdialgsss).create();
          message.setCanceledOnTouchOutside(false);
          message.show();
          Window window = message.getWindow();
          window.setContentView(R.layout.alertdialog_activity);
          TextView text = (TextView) window.findViewById(R.id.alerdialg_text);
          String priase = getActivity().getString(R.string.Thiscontestalreadyclosed);
          text.setText(priase);
          (window.findViewById(R.id.quxiaos)).setVisibility(View.GONE);
          TextView btn_u = ((TextView) window.findViewById(R.id.queren));
          btn_u.setText(R.string.Knowthe);
          btn_u.setTextColor(getActivity().getResources().getColor(R.color.text_color));
          window.findViewById(R.id.queren).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
              message.dismiss();
            }
          });
          return;
        }
        // The current liked flag picks the call: unlike when liked, like otherwise. The icon and
        // counts are not changed here; they refresh through loadVideoDetail once the server
        // reports success. On failure, the result data is shown as a toast.
        try {
          if (video.getBoolean("liked")) {
            new RxTask() {
              @Override
              public void work(final Subscriber subscriber) throws Throwable {
                SingletonCache.getInstance(MemberInteractor.class);
                Result r = MemberInteractor.unlikeLangShowVideo(videoId);
                subscriber.onNext(r);
              }
              
              @Override
              public void onResult(Object obj) {
                Result result = (Result) obj;
                if (result.success) {
                  loadVideoDetail(rootView);
                } else {
                  ToastUtils.showLongToast(result.data.toString());
                }
              }
            }.execute();
          } else {
            new RxTask() {
              @Override
              public void work(final Subscriber subscriber) throws Throwable {
                SingletonCache.getInstance(MemberInteractor.class);
                Result r = MemberInteractor.likeLangShowVideo(videoId);
                subscriber.onNext(r);
              }
              
              @Override
              public void onResult(Object obj) {
                Result result = (Result) obj;
                if (result.success) {
                  loadVideoDetail(rootView);
                } else {
                  ToastUtils.showLongToast(result.data.toString());
                }
              }
            }.execute();
            // The tip appears only on the like path, right after the request starts and before its
            // result arrives.
            CommonUtils.showTip(v);
          }
        } catch (JSONException e) {
          e.printStackTrace();
        }
      }
    });
    // The popup spans the full screen width and three quarters of the height. For example, a 1080
    // by 1920 screen gives 1080 by 1440.
    likeRankPopup = new LikeRankPopup(getActivity(), ScreenUtils.getScreenWidth(),
        ScreenUtils.getScreenHeight() * 3 / 4);
    
    rootView.findViewById(R.id.more_icns_bule).setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        // Shows the like statistics for the current video and contest, anchored at the action
        // button.
        likeRankPopup.showStatistics(rootView.findViewById(R.id.wannabethefirs), video, contest);
      }
    });
    
    try {
      TextView peri = (TextView) (rootView.findViewById(R.id.periods));
      // The label joins the "di" string, the period and the "qi" string with single spaces.
      peri.setText(getString(R.string.di) + " " + contest.getString("period") + " " + getString(R.string.qi));
      // Opens the results screen for this period. Language and period come from video, and the
      // contest id comes from contest. A missing key is printed, and the screen still opens with
      // the extras set so far.
      rootView.findViewById(R.id.periods).setOnClickListener(new View.OnClickListener() {
        
        @Override
        public void onClick(View v) {
          Intent intent = new Intent(getActivity(), LSResultsActivity.class);
          try {
            LogUtil.logError("______________", "__________1_____");
            
            intent.putExtra("languageId", video.getString("languageId"));
            intent.putExtra("languageName", video.getString("languageName"));
            intent.putExtra("contestId", contest.getString("id"));
            intent.putExtra("period", video.getString("period"));
          } catch (JSONException e) {
            e.printStackTrace();
          }
          getActivity().startActivity(intent);
        }
      });
      
      TextView language = (TextView) (rootView.findViewById(R.id.text_lans));
      language.setText(contest.getString("languageName") + " Language Show");
      // Opens the same results screen, but with an empty contest id and period.
      rootView.findViewById(R.id.text_lans).setOnClickListener(new View.OnClickListener() {
        
        @Override
        public void onClick(View v) {
          Intent intent = new Intent(getActivity(), LSResultsActivity.class);
          try {
            LogUtil.logError("______________", "__________1_____");
            
            intent.putExtra("languageId", video.getString("languageId"));
            intent.putExtra("languageName", video.getString("languageName"));
            intent.putExtra("contestId", "");
            intent.putExtra("period", "");
          } catch (JSONException e) {
            e.printStackTrace();
          }
          getActivity().startActivity(intent);
        }
      });
      
      TextView contestTopic = (TextView) (rootView.findViewById(R.id.subjecttext));
      contestTopic.setText(contest.getString("subject"));
      // Replaces the plain text just set with the padded version that ends in an icon, and makes a
      // tap open the translation dialog.
      setTranslatableText(R.id.subjecttext, contest.getString("subject"), rootView);
      
      TextView contestDesc = (TextView) (rootView.findViewById(R.id.Requirementstext));
      contestDesc.setText(contest.getString("requirements"));
      setTranslatableText(R.id.Requirementstext, contest.getString("requirements"), rootView);
      
      // For example, minDuration 15 and maxDuration 60 pass "15 ~  60" into the format string.
      setBulletText(R.id.text_others1, String
              .format(getString(R.string.videolengthseconds),
                      contest.getString("minDuration") + " ~  " + contest.getString("maxDuration")),
          rootView);
      setBulletText(R.id.text_others2, String
              .format(getString(R.string.Prizeintotality), contest.getString("bonus"),
                      contest.getString("bonusUSD")),
          rootView);
      
      // Uses the short name of the device zone as it is now, daylight or standard.
      String tz = TimeZone.getDefault().getDisplayName(TimeZone.getDefault().inDaylightTime(new Date()), TimeZone.SHORT);
      setBulletText(R.id.text_others5, String
          .format(getString(R.string.Closingtime), formatFullDateTime(contest.getString("endTime")), tz),
          rootView);
      setBulletText(R.id.text_others6, String
              .format(getString(R.string.IfyournativelanguageisEnglishyouarenoteligible),
                      contest.getString("languageName")),
          rootView);
      // The eligibility line is filled but then hidden.
      rootView.findViewById(R.id.text_others6).setVisibility(View.GONE);
    } catch (JSONException e) {
      e.printStackTrace();
    }
    // These four fixed rule lines sit outside the try, so they appear even when a contest key is
    // missing.
    setBulletText(R.id.text_others3, getString(R.string.Talkeercontestantsvideosvarioussocialmedia),
        rootView);
    setBulletText(R.id.text_others4, getString(R.string.Thewinnersaredecidedclosed), rootView);
    setBulletText(R.id.text_others7, getString(R.string.Thecontestantinthevideomustbeyourself), rootView);
    setBulletText(R.id.text_others8, getString(R.string.Showyourfaceinthevideo), rootView);
    
    if (btnStatus.equals("PARTICIPATE")) {
      ((TextView) rootView.findViewById(R.id.wannabethefirs)).setText(R.string.Participate);
    } else if (btnStatus.equals("MY_VIDEO")) {
      try {
        JSONObject myJson = new JSONObject(myVideoJson);
        String status = myJson.getString("status");
        
        // When the own entry is END_RANK or STILL_RUNNING, the label depends on whether this page
        // shows that entry. If it does, END_RANK shows the closed label and STILL_RUNNING hides
        // the button. Any other id, or any other status, shows the my-video label.
        if (status.equals("END_RANK")) {
          if (myJson.getString("id").equals(videoId)) {
            ((TextView) rootView.findViewById(R.id.wannabethefirs)).setText(R.string.alreadyclosed);
            
          } else {
            ((TextView) rootView.findViewById(R.id.wannabethefirs)).setText(R.string.myvideo);
          }
        } else if (status.equals("STILL_RUNNING")) {
          if (myJson.getString("id").equals(videoId)) {
            ((TextView) rootView.findViewById(R.id.wannabethefirs)).setVisibility(View.GONE);
          } else {
            ((TextView) rootView.findViewById(R.id.wannabethefirs)).setText(R.string.myvideo);
          }
        } else {
          ((TextView) rootView.findViewById(R.id.wannabethefirs)).setText(R.string.myvideo);
        }
        
      } catch (JSONException e) {
        e.printStackTrace();
      }
    } else if (btnStatus.equals("ALREADY_CLOSED")) {
      ((TextView) rootView.findViewById(R.id.wannabethefirs)).setText(R.string.alreadyclosed);
    } else if (btnStatus.equals("MY_PROMOTE")) {
      ((TextView) rootView.findViewById(R.id.wannabethefirs)).setVisibility(View.GONE);
    }
    
    rootView.findViewById(R.id.wannabethefirs).setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        // PARTICIPATE opens the competition screen. It starts only if the contest id, period,
        // language id and language name all read without error.
        if (btnStatus.equals("PARTICIPATE")) {
          Intent intent = new Intent(getActivity(), LSCompetitionActivity.class);
          try {
            intent.putExtra("contestId", contest.getString("id"));
            intent.putExtra("period", contest.getString("period"));
            intent.putExtra("languageId", contest.getString("languageId"));
            intent.putExtra("languageName", contest.getString("languageName"));
            
            startActivity(intent);
          } catch (JSONException e) {
            e.printStackTrace();
          }
        } else if (btnStatus.equals("MY_VIDEO")) {
          // MY_VIDEO needs usable own-entry JSON. PENDING, DISAPPROVED, BEING_TRANSCODE and
          // TRANSCODE_FAIL each show a message dialog, and only the two failure states offer a new
          // entry.
          if (isUsableString(myVideoJson)) {
            try {
              JSONObject myJson = new JSONObject(myVideoJson);
              String status = myJson.getString("status");
              
              if (status.equals("PENDING")) {
                String message = getString(R.string.Entrsubmittedisubmittedes);
                showResultDialog(message, status);
                
              } else if (status.equals("DISAPPROVED")) {
                String message = getString(R.string.Thevideoyousubmittedisdisapproved) + "\n\n" + getString(
                    R.string.Youcansubmitanewvideo);
                showResultDialog(message, status);
                
              } else if (status.equals("BEING_TRANSCODE")) {
                String message = getString(R.string.Thevideoyousubmittedisbeingtranscoded) + "\n\n" + getString(
                    R.string.Thanksforyourpatience);
                showResultDialog(message, status);
                
              } else if (status.equals("TRANSCODE_FAIL")) {
                String message = getString(R.string.Thetranscodingofyourvideofailed) + "\n\n" + getString(
                    R.string.Pleasesubmitanewvideo);
                showResultDialog(message, status);
                
              } else if (status.equals("END_RANK")) {
                // Own video already shown here: offer the ranking dialog instead of reopening it
                if (myJson.getString("id").equals(videoId)) {
                  showContestEndedDialog();
                  return;
                }
                Intent intent = new Intent(getActivity(), LSDetailActivity.class);
                intent.putExtra("id", myJson.getString("id"));
                startActivity(intent);
              } else if (status.equals("STILL_RUNNING")) {
                // On the user's own running entry, the statistics popup opens anchored at the
                // bottom view. A different id opens that entry's detail page instead.
                if (myJson.getString("id").equals(videoId)) {
                  likeRankPopup.showStatistics(rootView.findViewById(R.id.commen_frame_bottn_view),
                      video, contest);
                } else {
                  Intent intent = new Intent(getActivity(), LSDetailActivity.class);
                  intent.putExtra("id", myJson.getString("id"));
                  startActivity(intent);
                }
              } else {
                // Any status not listed above opens the own entry's detail page.
                Intent intent = new Intent(getActivity(), LSDetailActivity.class);
                intent.putExtra("id", myJson.getString("id"));
                startActivity(intent);
              }
            } catch (JSONException e) {
              e.printStackTrace();
            }
          }
        } else if (btnStatus.equals("ALREADY_CLOSED")) {
          // ALREADY_CLOSED offers the ranking and contest-list choices. MY_PROMOTE, whose button
          // is hidden, has no click branch.
          showContestEndedDialog();
        }
      }
    });
    
    // Both share views call shareContent with the video id, the subject, an empty string, the
    // avatar and the languageshow feed type.
    rootView.findViewById(R.id.shar_icon_layout_view)
        .setOnClickListener(new View.OnClickListener() {
          @Override
          public void onClick(View v) {
            try {
              shareContent(video.getString("id").toString(), video.getString("subject"), "",
                  video.getString("avatar"), Constants.FeedType.languageshow.name());
            } catch (JSONException e) {
              e.printStackTrace();
            }
          }
        });
    rootView.findViewById(R.id.shar_icon_layout_img)
        .setOnClickListener(new View.OnClickListener() {
          @Override
          public void onClick(View v) {
            try {
              shareContent(video.getString("id").toString(), video.getString("subject"), "",
                  video.getString("avatar"), Constants.FeedType.languageshow.name());
            } catch (JSONException e) {
              e.printStackTrace();
            }
          }
        });
    
    try {
      // One item is inflated per platform, showing its icon loaded through Glide from the resolved
      // URL and its like count. An empty array hides the row. A missing "platform" key skips the
      // block and leaves the row's visibility unchanged.
      JSONArray shareJsonArray = video.getJSONArray("platform");
      if (shareJsonArray.length() > 0) {
        rootView.findViewById(R.id.comm_frame_linear_view).setVisibility(View.VISIBLE);
        
        LinearLayout li = ((LinearLayout) (rootView.findViewById(R.id.comm_frame_linear)));
        li.removeAllViews();
        for (int i = 0; i < shareJsonArray.length(); i++) {
          View bottomView = LayoutInflater.from(getActivity()).inflate(R.layout.linear_view_add_layout, null);
          JSONObject x = shareJsonArray.getJSONObject(i);
          String iconss = MediaFiles.resolveImageUrl(x.getString("platformIcon"));
          Glide.with(getActivity()).load(iconss).into(((ImageView) (bottomView.findViewById(R.id.linear_view_iconss))));
          ((TextView) (bottomView.findViewById(R.id.linear_view_namess)))
              .setText(x.getString("likeCount"));
          li.addView(bottomView);
        }
      } else {
        rootView.findViewById(R.id.comm_frame_linear_view).setVisibility(View.GONE);
        
      }
    } catch (JSONException e) {
      e.printStackTrace();
    }
  }
  
  /**
   * Offers three choices, and each one dismisses the dialog first. The title opens the ranking
   * screen for the video's language and period, the content opens the contest tab screen, and
   * cancel only closes.
   */
  public void showContestEndedDialog() {
    final AlertDialog message = new AlertDialog.Builder(getContext(), R.style.newdialgsss).create();
    // The dialog is shown before its window gets the custom layout, and the window then supplies
    // the views that receive the listeners.
    message.show();
    Window window = message.getWindow();
    window.setContentView(R.layout.match_detail_end_dialog);
    window.findViewById(R.id.alerdialg_title).setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View view) {
        message.dismiss();
        try {
          getContext().startActivity(new Intent(getContext(), LS_Ranking_Activity.class)
              .putExtra("languageId", video.getString("languageId"))
              .putExtra("period", video.getString("period"))
              .putExtra("languageName", video.getString("languageName")));
        } catch (JSONException e) {
          e.printStackTrace();
        }
      }
    });
    window.findViewById(R.id.alerdialg_title_content).setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View view) {
        message.dismiss();
        Intent intent = new Intent(getContext(), LanguageShowTabActivity.class);
        getContext().startActivity(intent);
      }
    });
    window.findViewById(R.id.cancel).setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View view) {
        message.dismiss();
      }
    });
  }
  
  /**
   * Shows a message with one button, and a touch outside does not close it. For DISAPPROVED or
   * TRANSCODE_FAIL, the button reads participate-again on a yellow background with white text and
   * opens the competition screen. For any other status, the button reads acknowledge and only
   * closes the dialog.
   */
  public void showResultDialog(String msg, final String status) {
    final AlertDialog message = new AlertDialog.Builder(getContext(), R.style.newdialgsss).create();
    message.setCanceledOnTouchOutside(false);
    message.show();
    Window window = message.getWindow();
    window.setContentView(R.layout.alertdialog_lan_activity);
    TextView text = (TextView) window.findViewById(R.id.alerdialg_text);
    text.setText(msg);
    
    if (status.equals("DISAPPROVED") || status.equals("TRANSCODE_FAIL")) {
      TextView btn_u = ((TextView) window.findViewById(R.id.queren));
      btn_u.setText(R.string.Participateagain);
      ((TextView) window.findViewById(R.id.queren)).setBackgroundResource(R.drawable.yellow_btn_bg);
      btn_u.setTextColor(getResources().getColor(R.color.white));
      
    } else {
      TextView btn_u = ((TextView) window.findViewById(R.id.queren));
      btn_u.setText(R.string.Knowthe);
      btn_u.setTextColor(getResources().getColor(R.color.text_color));
      
    }
    
    window.findViewById(R.id.queren).setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View view) {
        if (status.equals("DISAPPROVED") || status.equals("TRANSCODE_FAIL")) {
          Intent intent = new Intent(getActivity(), LSCompetitionActivity.class);
          try {
            intent.putExtra("contestId", contest.getString("id"));
            intent.putExtra("period", contest.getString("period"));
            intent.putExtra("languageId", contest.getString("languageId"));
            intent.putExtra("languageName", contest.getString("languageName"));
            startActivity(intent);
          } catch (JSONException e) {
            e.printStackTrace();
          }
        }
        // The dialog closes in every case, even when reading a contest key failed.
        message.dismiss();
      }
    });
  }
  
  /**
   * Fetches the video detail off the main thread and rebinds the given root view with the reply.
   * Both like callbacks use it to refresh after the server confirms.
   */
  public void loadVideoDetail(final View rootView) {
    new RxTask() {
      @Override
      public void work(final Subscriber subscriber) throws Throwable {
        SingletonCache.getInstance(MemberInteractor.class);
        Result r = MemberInteractor.getLangShowVideoDetail(videoId);
        subscriber.onNext(r);
      }
      
      @Override
      public void onResult(Object obj) {
        // The user may have left the screen before the answer came: nothing to rebind.
        if (!isAdded()) {
          return;
        }
        Result result = (Result) obj;
        if (result.success) {
          try {
            // The reply must hold contest, video and btnStatus. They are read in that order, so a
            // missing key leaves the earlier fields updated and skips the rebind.
            JSONObject resultJson = new JSONObject(result.data.toString());
            contest = resultJson.getJSONObject("contest");
            video = resultJson.getJSONObject("video");
            btnStatus = resultJson.getString("btnStatus");
            
            // The rebind attaches fresh listeners and builds a new popup over the same views.
            bindView(rootView);
            
            try {
              // A count that is not usable stays zero. For example, likeCount "12", shareCount ""
              // and commentCount "3" pass 12, 0 and 3.
              int like = 0;
              int share = 0;
              int comment = 0;
              if (isUsableString(video.getString("likeCount"))) {
                like = Integer.parseInt(video.getString("likeCount"));
              }
              if (isUsableString(video.getString("shareCount"))) {
                share = Integer.parseInt(video.getString("shareCount"));
              }
              if (isUsableString(video.getString("commentCount"))) {
                comment = Integer.parseInt(video.getString("commentCount"));
              }
              
              // Only LSDetailActivity shows the counts outside this page; NoticeLSDetailActivity
              // hosts it too.
              if (getContext() instanceof LSDetailActivity) {
                LSDetailActivity activity = ((LSDetailActivity) getContext());
                activity.updateLikeState(video.getBoolean("liked"), like, share, comment);
              }
            } catch (JSONException e) {
              e.printStackTrace();
            }
            
          } catch (JSONException e) {
            e.printStackTrace();
          }
        } else {
          ToastUtils.showLongToast(result.data.toString());
        }
      }
    }.execute();
  }
  
  /**
   * Pads the text with one space on each side and draws the bullet drawable at its intrinsic size
   * over the leading space, aligned to the baseline. For example, "Rule" becomes " Rule " of
   * length 6, with the icon over positions 0 to 1.
   */
  private void setBulletText(int viewId, String displayText, View rootView) {
    SpannableString spannableString = new SpannableString(" " + displayText + " ");
    spannableString.length();
    Drawable d2 = ContextCompat.getDrawable(getActivity(), R.drawable.yuandianssl);
    d2.setBounds(0, 0, d2.getIntrinsicWidth(), d2.getIntrinsicHeight());
    
    // Bullet icon drawn over the leading space
    ImageSpan span2 = new ImageSpan(d2, ImageSpan.ALIGN_BASELINE);
    spannableString.setSpan(span2, 0, 1, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
    
    ((TextView) (rootView.findViewById(viewId))).setText(spannableString);
  }
  
  /**
   * Pads the text with one space on each side and draws the translate drawable over the last
   * character. For example, " Hi " has length 4, so the icon covers positions 3 to 4. A tap passes
   * the unpadded text to the translation dialog.
   */
  private void setTranslatableText(int viewId, final String displayText, View rootView) {
    SpannableString spannableString = new SpannableString(" " + displayText + " ");
    int length = spannableString.length();
    Drawable d = ContextCompat.getDrawable(getActivity(), R.drawable.translationtnew);
    d.setBounds(0, 0, d.getIntrinsicWidth(), d.getIntrinsicHeight());
    
    // Translate icon drawn over the trailing space
    ImageSpan span1 = new ImageSpan(d, ImageSpan.ALIGN_BASELINE);
    spannableString.setSpan(span1, length - 1, length, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
    
    ((TextView) (rootView.findViewById(viewId))).setText(spannableString);
    
    rootView.findViewById(viewId).setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View view) {
        showTranslationDialog(false, displayText);
      }
    });
  }
}
