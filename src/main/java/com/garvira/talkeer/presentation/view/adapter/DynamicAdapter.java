/*
 * Binds a list of feed entries into the rows of a RecyclerView. Each entry is a HashMap keyed by
 * strings such as "dynamictype", "id" and "likeCount", and the entry's type decides which widgets
 * show and what they say: essay correction, plain post, teaching video, translation, language
 * show, read-along, Q&A or read-aloud contest. Row taps lead to TopicActivity through openTopic,
 * to the share screen through shareItem, and to a popup menu through showMoreMenu. Like taps call
 * likeDynamic or likeContent, which run a MemberInteractor request in an RxTask and then write the
 * new liked flag and count back into the same map. Deleting, saving, list refreshes and floating
 * playback are not done here; they are handed to the owner as Message codes on the Handler given
 * to the constructor.
 */
package com.garvira.talkeer.presentation.view.adapter;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.BitmapDrawable;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.RecyclerView;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.text.style.StyleSpan;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.garvira.framework.api.MemberInteractor;
import com.garvira.framework.api.SingletonCache;
import com.garvira.framework.model.Result;
import com.garvira.talkeer.util.CommonUtils;
import com.garvira.framework.util.Constants;
import com.garvira.framework.util.DateUtil;
import com.garvira.framework.util.MediaFiles;
import com.garvira.framework.util.RxTask;
import com.garvira.framework.util.ScreenUtils;
import com.garvira.framework.util.PrefStore;
import com.garvira.talkeer.Application;
import com.garvira.talkeer.R;
import com.garvira.talkeer.presentation.view.activity.Dynamic.EssayFeedFragment;
import com.garvira.talkeer.presentation.view.activity.Dynamic.InvitefriendsActivity;
import com.garvira.talkeer.presentation.view.activity.Dynamic.QueryConditionsActivity;
import com.garvira.talkeer.presentation.view.activity.Dynamic.SendReadActivity;
import com.garvira.talkeer.presentation.view.activity.Dynamic.Send_Essay_Activity;
import com.garvira.talkeer.presentation.view.activity.Dynamic.question.InvitedanswerActivity;
import com.garvira.talkeer.presentation.view.activity.Dynamic.question.QuestionFragment;
import com.garvira.talkeer.presentation.view.activity.Dynamic.question.SendQuestionActivity;
import com.garvira.talkeer.presentation.view.activity.Dynamic.readme.InvitereadmeActivity;
import com.garvira.talkeer.presentation.view.activity.Dynamic.teachingVideo.TeachingVideoListFragment;
import com.garvira.talkeer.presentation.view.activity.Dynamic.translation.InvitationTandlationActivity;
import com.garvira.talkeer.presentation.view.activity.Dynamic.translation.SendTandlation_Activity;
import com.garvira.talkeer.presentation.view.activity.Dynamic.translation.TranslationFragment;
import com.garvira.talkeer.presentation.view.activity.MainActivity;
import com.garvira.talkeer.presentation.view.activity.My.Myfragment.DynamicFragment;
import com.garvira.talkeer.presentation.view.activity.My.Myfragment.SendDynamicActivity;
import com.garvira.talkeer.presentation.view.activity.ShareActivity;
import com.garvira.talkeer.presentation.view.activity.languageshow.VideoController;
import com.garvira.talkeer.presentation.view.activity.languageshow.model.FeatureFlags;
import com.garvira.talkeer.presentation.view.activity.match.MatchFramentActivity;
import com.garvira.talkeer.presentation.view.activity.misc.DynamicReportActivity;
import com.garvira.talkeer.presentation.view.activity.top.TopicActivity;
import com.garvira.talkeer.presentation.view.widget.CircleImageView;
import com.garvira.talkeer.presentation.view.widget.controller.player.IjkVideoView;
import com.garvira.talkeer.presentation.view.widget.controller.player.PlayerConfig;
import com.garvira.talkeer.util.LogUtil;
import com.garvira.talkeer.util.TimeFormatter;
import com.garvira.talkeer.util.ToastUtils;
import com.garvira.talkeer.util.audio.AudioPlayer;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import rx.Subscriber;

/**
 * The adapter is also a View.OnClickListener whose onClick dispatches on view id. The rows bound
 * in onBindViewHolder get their own anonymous listeners, which are separate from that method.
 */
@SuppressWarnings("rawtypes")
public final class DynamicAdapter extends RecyclerView.Adapter implements View.OnClickListener {
   /**
    * This is the same list object the owner passed in, so the owner's removals and inserts and
    * this class's in-place writes to liked, likeCount and likeShip are seen by both. Positions
    * captured at bind time are later used as indices into this list.
    */
   List<HashMap<String, Object>> items;
   /**
    * Receives every request the adapter hands back to its owner, as Message.what codes. The codes
    * sent in this class are 1, 2, 3, 4, 555555, 973534, 97545665, 98989898 and 98989899.
    */
   Handler handler;
   /**
    * Used for Glide loads, string lookups, starting activities, and building AlertDialogs and the
    * PopupWindow, so it has to be a context that can show dialogs and start activities.
    */
   Context context;
   /**
    * Starts true and is flipped by each tap on a row's play image, in both the plain-post and the
    * read-along branches.
    */
   boolean enabled = true;
   /**
    * One player shared by all rows. Post audio, read-along recordings and last-comment voice clips
    * all go through its play call.
    */
   private AudioPlayer audioPlayer;
   
   /**
    * One holder is appended on every bind, including rebinds of a recycled holder. onClick reads
    * this list by adapter position.
    */
   List<DynamicAdapter.ViewHolder> viewHolders = new ArrayList<DynamicAdapter.ViewHolder>();

   @Override
   public final void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
      final ViewHolder viewHolder = (ViewHolder) holder;
      this.viewHolders.add(viewHolder);
      final HashMap item = this.items.get(position);
      // The tag under R.string.Aboutlearning mirrors the player's visibility as the string
      // "VISIBLE" or "GONE". It starts as "GONE" here, and the video branches set it to "VISIBLE"
      // together with the view itself.
      viewHolder.videoPlayer.setTag(R.string.Aboutlearning, "GONE");
      viewHolder.videoPlayer.setVisibility(View.GONE);
      viewHolder.itemContentText.setTag(position);
      // An empty map produces no binding at all. Nothing below runs, so the holder keeps whatever
      // the previous item left in it.
      if (item.size() > 0) {
         // Every key read below through get(...).toString() must be present and non-null, or the
         // bind throws NullPointerException. This type string selects the branch of the chain
         // further down.
         final String dynamictype = item.get("dynamictype").toString();
         // Replaces any listener left from an earlier bind with one that does nothing. The three
         // title-image listeners that follow work the same way.
         viewHolder.titleImageOne.setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View v) {
            }
         });
         viewHolder.titleImageTwo.setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View v) {
            }
         });
         viewHolder.titleImageThree.setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View v) {
            }
         });
         viewHolder.titleImageFour.setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View v) {
            }
         });
         // The prompt text, the avatar, the name, the about text, the topic icon, the full-screen
         // button and the content area (when no video shows) all lead to openTopic for this entry.
         viewHolder.editText.setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View v) {
               DynamicAdapter.this.openTopic(item);
            }
         });
         // Kept final because the row tap and the share button pass this raw avatar path to
         // shareItem, which builds its own image URL from it.
         final String avatarPath = item.get("avatar").toString();
         Integer width = Integer.valueOf(85);
         Integer height = Integer.valueOf(85);
         Integer quality = Integer.valueOf(98);
         String iconUrl = MediaFiles.buildImageUrl(avatarPath);
         // When the built URL is not usable, the bundled chan_icons drawable is loaded instead.
         // That way the recycled view still gets a new image load rather than keeping the last
         // author's picture.
         if (CommonUtils.isUsableString(iconUrl)) {
            Glide.with(this.context).load(iconUrl).into(viewHolder.iconAvatar);
         } else {
            Glide.with(this.context).load(Integer.valueOf(R.drawable.chan_icons)).into(viewHolder.iconAvatar);
         }

         viewHolder.iconAvatar.setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View v) {
               DynamicAdapter.this.openTopic(item);
            }
         });
         // A count of "0" shows as empty text rather than the digit. The like and comment counters
         // below follow the same rule.
         final String shareCount = item.get("shareCount").toString();
         if (shareCount != null) {
            if (!shareCount.equals("0")) {
               viewHolder.shareCountText.setText(shareCount);
            } else {
               viewHolder.shareCountText.setText("");
            }
         }

         // Correction widgets, learning label, follow button, progress bar, relative layout and
         // essay title are hidden first. The branches below turn back on only what their type
         // needs.
         viewHolder.correctionLayout.setVisibility(View.GONE);
         viewHolder.correctionView.setVisibility(View.GONE);
         viewHolder.nameText.setText(item.get("nickname").toString());
         viewHolder.nameText.setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View v) {
               DynamicAdapter.this.openTopic(item);
            }
         });
         // createTime must parse as a long. A non-numeric value throws NumberFormatException out
         // of the bind.
         viewHolder.timeText.setText(TimeFormatter.formatTime(Long.valueOf(Long.parseLong(item.get("createTime").toString()))));
         viewHolder.learningText.setVisibility(View.GONE);
         viewHolder.followText.setVisibility(View.GONE);
         // The whole item layout and the share button both open the share screen, passing the raw
         // avatar path as the image source.
         viewHolder.itemLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View v) {
               DynamicAdapter.this.shareItem(item, avatarPath);
            }
         });
         viewHolder.shareButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View v) {
               DynamicAdapter.this.shareItem(item, avatarPath);
            }
         });
         viewHolder.progressBarLayout.setVisibility(View.GONE);
         viewHolder.relativeLayout.setVisibility(View.GONE);
         viewHolder.essayTitleText.setVisibility(View.GONE);
         // The more image and the delete image open the same popup, anchored under whichever one
         // was tapped. Each type branch decides which of the two is visible.
         viewHolder.moreImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View v) {
               DynamicAdapter.this.showMoreMenu(viewHolder.moreImage, item, position);
            }
         });
         viewHolder.deleteImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View v) {
               DynamicAdapter.this.showMoreMenu(viewHolder.deleteImage, item, position);
            }
         });
         // The string form of "images" is used only for its length. The branch below then casts
         // the same stored value to JSONArray, so any value longer than three characters must be a
         // JSONArray object.
         String images = item.get("images").toString();
         // liked must be stored as a Boolean. The cast throws ClassCastException for any other
         // type, including the string "true".
         boolean liked = ((Boolean)item.get("liked")).booleanValue();
         if (liked) {
            viewHolder.praiseButton.setBackgroundResource(R.drawable.praise_on);
         } else {
            viewHolder.praiseButton.setBackgroundResource(R.drawable.btn_praise_bg);
         }

         // The like callbacks may have rewritten likeCount as an Integer; toString handles both
         // that and the original value. Zero and unusable values show no number: "0" gives empty
         // text, while "12" shows 12.
         String likeCount = item.get("likeCount").toString();
         LogUtil.debug("_____likeCount____likeCount______", likeCount);
         if (CommonUtils.isUsableString(likeCount)) {
            int count = Integer.parseInt(likeCount);
            if (count > 0) {
               viewHolder.praiseCountText.setText(String.valueOf(count));
               viewHolder.praiseCountText.setTag(position);
            } else {
               viewHolder.praiseCountText.setText("");
            }
         } else {
            viewHolder.praiseCountText.setText("");
         }

         JSONArray imagesarray;
         // A length above 3 filters out short values such as "" or "[]" before the cast. For
         // example "[]" has length 2 and goes to the branch that hides both image views.
         if (images.length() > 3) {
            imagesarray = (JSONArray)item.get("images");
            // All five image slots start invisible. Only dynamicImage is loaded below, and only
            // from index 0.
            viewHolder.dynamicImage.setVisibility( View.INVISIBLE);
            viewHolder.imageOne.setVisibility(View.INVISIBLE);
            viewHolder.imageTwo.setVisibility(View.INVISIBLE);
            viewHolder.imageThree.setVisibility(View.INVISIBLE);
            viewHolder.imageFour.setVisibility(View.INVISIBLE);
            viewHolder.imageFive.setVisibility(View.INVISIBLE);
            int i;
            if (imagesarray.length() > 0) {
               // A plain post that has a video hides the image slot, because the video player
               // takes that place in the row.
               if (dynamictype.equals("DYNAMIC") && CommonUtils.isUsableString(item.get("videoUri").toString())) {
                  viewHolder.dynamicImage.setVisibility( View.GONE);
               } else {
                  for(i = 0; i < imagesarray.length(); ++i) {
                     try {
                        String path = imagesarray.getString(i);
                        // A stored path may still carry the brackets of a serialized array, so a
                        // leading "[" and a trailing "]" are cut off. For example "[a/b.jpg]"
                        // becomes "a/b.jpg".
                        if (path.startsWith("[")) {
                           path = path.substring(1, path.length());
                        }

                        if (path.endsWith("]")) {
                           path = path.substring(0, path.length() - 1);
                        }

                        // Only the path at index 0 is resolved and loaded into dynamicImage.
                        if (i == 0) {
                           String imageUrl = MediaFiles.resolveImageUrl(path);
                           LogUtil.debug("__load__load___1___", imageUrl + "_________" + ScreenUtils.getScreenWidth() + "______" + ScreenUtils.getScreenHeight() / 2);
                           viewHolder.dynamicImage.setVisibility( View.VISIBLE);
                           // An unusable resolved URL loads the incon_bg drawable, so the recycled
                           // image view still receives a new load.
                           if (CommonUtils.isUsableString(imageUrl)) {
                              Glide.with(this.context).load(imageUrl).into(viewHolder.dynamicImage);
                           } else {
                              Glide.with(this.context).load(Integer.valueOf(R.drawable.incon_bg)).into(viewHolder.dynamicImage);
                           }

                           // With exactly one image, the images layout under the main image is
                           // hidden.
                           if (imagesarray.length() == 1) {
                              viewHolder.imagesLayout.setVisibility( View.GONE);
                           }
                        }
                     } catch (JSONException ex) {
                        ex.printStackTrace();
                     }
                  }
               }
            } else {
               viewHolder.imagesLayout.setVisibility( View.GONE);
               viewHolder.dynamicImage.setVisibility( View.GONE);
            }
         } else {
            viewHolder.imagesLayout.setVisibility( View.GONE);
            viewHolder.dynamicImage.setVisibility( View.GONE);
         }

         // The translation icon background, thank text and translate text are reset to their
         // defaults because the translation, teaching-video, read-aloud and language-show branches
         // change them.
         viewHolder.translationText.setBackgroundResource(R.drawable.btn_comments_bg);
         viewHolder.thankText.setVisibility( View.GONE);
         viewHolder.translateText.setVisibility( View.VISIBLE);
         // Essay correction shows the delete image instead of the more image, the essay title and
         // content, a "marking : language" label, and the revisers and comment counters.
         if (dynamictype.equals("ARTICLECORRECTION")) {
            viewHolder.editText.setText(R.string.Iwanttograde);
            viewHolder.correctionLayout.setVisibility( View.VISIBLE);
            viewHolder.deleteImage.setVisibility( View.VISIBLE);
            viewHolder.moreImage.setVisibility( View.GONE);
            viewHolder.essayTitleText.setVisibility( View.VISIBLE);
            viewHolder.learningText.setVisibility( View.VISIBLE);
            viewHolder.itemLayout.setVisibility( View.VISIBLE);
            // The label joins its two parts with a space and a full-width colon. setClickableText
            // looks for exactly " ：" to split the label into two links, so a different separator
            // leaves the label as plain text.
            viewHolder.learningText.setText(this.context.getString(R.string.Essaymarking) + " ：" + item.get("langName").toString());
            viewHolder.essayTitleText.setText(item.get("subject").toString());
            viewHolder.itemContentText.setText(item.get("content").toString());
            // revisers and comments must be numeric when usable, because Integer.parseInt throws
            // on anything else. Zero shows empty text.
            String revisers = item.get("revisers").toString();
            if (CommonUtils.isUsableString(revisers)) {
               if (Integer.parseInt(revisers) > 0) {
                  viewHolder.revisersText.setText(String.valueOf(revisers));
                  viewHolder.revisersText.setTag(position);
               } else {
                  viewHolder.revisersText.setText("");
               }
            } else {
               viewHolder.revisersText.setText("");
            }

            String comments = item.get("comments").toString();
            if (CommonUtils.isUsableString(comments)) {
               if (Integer.parseInt(comments) > 0) {
                  viewHolder.commentCountText.setText(String.valueOf(comments));
                  viewHolder.commentCountText.setTag(position);
               } else {
                  viewHolder.commentCountText.setText("");
               }
            } else {
               viewHolder.commentCountText.setText("");
            }
         } else if (dynamictype.equals("DYNAMIC")) {
            viewHolder.editText.setText(R.string.Saysomethingss);
            viewHolder.deleteImage.setVisibility( View.GONE);
            viewHolder.moreImage.setVisibility( View.VISIBLE);
            viewHolder.learningText.setVisibility( View.GONE);
            viewHolder.itemContentText.setText(item.get("text").toString());
            viewHolder.dynamicText.setText(item.get("text").toString());
            if (CommonUtils.isUsableString(item.get("audio").toString())) {
               viewHolder.progressBarLayout.setVisibility( View.VISIBLE);
            } else {
               viewHolder.progressBarLayout.setVisibility( View.GONE);
            }

            String commentCount = item.get("commentCount").toString();
            if (CommonUtils.isUsableString(commentCount)) {
               if (Integer.parseInt(commentCount) > 0) {
                  viewHolder.commentCountText.setText(String.valueOf(commentCount));
                  viewHolder.commentCountText.setTag(position);
               } else {
                  viewHolder.commentCountText.setText("");
               }
            } else {
               viewHolder.commentCountText.setText("");
            }

            // An audioSecond of "0" hides the voice icon and duration and removes the play
            // listener, so a recycled row cannot play the previous item's audio. Otherwise the
            // duration text is formatted from the seconds string.
            if (item.get("audioSecond").toString().equals("0")) {
               viewHolder.centerImage.setVisibility( View.GONE);
               viewHolder.voiceDurationText.setVisibility( View.GONE);
               viewHolder.payImage.setOnClickListener(null);
            } else {
               viewHolder.centerImage.setVisibility( View.VISIBLE);
               viewHolder.voiceDurationText.setVisibility( View.VISIBLE);
               viewHolder.audioLengthText.setText(CommonUtils.formatElapsedTime(item.get("audioSecond").toString()));
               viewHolder.payImage.setOnClickListener(new View.OnClickListener() {
                  @Override
                  public final void onClick(View v) {
                     // Plays this item's audio path through the shared player, then flips the
                     // adapter-wide enabled flag.
                     DynamicAdapter.this.audioPlayer.play(item.get("audio").toString());
                     if (DynamicAdapter.this.enabled) {
                        DynamicAdapter.this.enabled = false;
                     } else {
                        DynamicAdapter.this.enabled = true;
                     }

                  }
               });
            }

            // Video setup: the row's config and URL go to the player, the cover is loaded into the
            // controller's thumb, the voice icon is chosen, and the controller is attached. The
            // teaching-video and language-show branches repeat the same steps.
            if (CommonUtils.isUsableString(item.get("videoUri").toString())) {
               viewHolder.videoPlayer.setVisibility( View.VISIBLE);
               viewHolder.videoPlayer.setTag(R.string.Aboutlearning, "VISIBLE");
               viewHolder.videoPlayer.setPlayerConfig(viewHolder.playerConfig);
               viewHolder.videoPlayer.setUrl(item.get("videoUri").toString());
               String videoImage = item.get("videoImage").toString();
               Glide.with(this.context).load(MediaFiles.resolveImageUrl(videoImage)).into(viewHolder.videoControllerView.getThumb());
               // DynamicFragment.isFirstVisible is a static shared by all rows, and the controller
               // callback below writes it. Toggling the voice on one video therefore changes the
               // icon the next bound video starts with.
               if (DynamicFragment.isFirstVisible) {
                  viewHolder.videoControllerView.setVoiceIcon(R.drawable.voice_open);
               } else {
                  viewHolder.videoControllerView.setVoiceIcon(R.drawable.voice_close);
               }

               viewHolder.videoControllerView.setFullsetOncLiner(new VideoController.OnFullButtonOncliner() {
                  @Override
                  public final void OnfullSizeButton(boolean isSelect) {
                     if (isSelect) {
                        DynamicFragment.isFirstVisible = true;
                        viewHolder.videoControllerView.setVoiceIcon(R.drawable.voice_open);
                     } else {
                        DynamicFragment.isFirstVisible = false;
                        viewHolder.videoControllerView.setVoiceIcon(R.drawable.voice_close);
                     }

                  }
               });
               if (CommonUtils.isUsableString(item.get("videoUri").toString())) {
                  viewHolder.videoPlayer.setVideoController(viewHolder.videoControllerView);
               }

               // A click listener that does nothing replaces any earlier one on the controller.
               // The full-screen button opens the topic screen for this entry.
               viewHolder.videoControllerView.setOnClickListener(new View.OnClickListener() {
                  @Override
                  public void onClick(View view) {
                  }
               });
               viewHolder.videoControllerView.setOnfullScreenButtonOncliner(new View.OnClickListener() {
                  @Override
                  public void onClick(View view) {
                     DynamicAdapter.this.openTopic(item);
                  }
               });
            } else {
               viewHolder.videoPlayer.setVisibility( View.GONE);
               viewHolder.videoPlayer.setTag(R.string.Aboutlearning, "GONE");
            }
         } else if (dynamictype.equals("TEACHING_VIDEO")) {
            viewHolder.topicIcon.setVisibility( View.GONE);
            viewHolder.editText.setText(R.string.Saysomethingss);
            viewHolder.aboutThisText.setVisibility( View.GONE);
            viewHolder.thankText.setVisibility( View.VISIBLE);
            viewHolder.moreImage.setVisibility( View.GONE);
            viewHolder.thankText.setText(item.get("langName").toString());
            String teachingLabel = this.context.getString(R.string.TeachingVideo) + " ：" + item.get("langName").toString();
            viewHolder.deleteImage.setVisibility( View.GONE);
            viewHolder.essayTitleText.setVisibility( View.VISIBLE);
            viewHolder.essayTitleText.setText(item.get("subject").toString());
            viewHolder.itemContentText.setText(item.get("content").toString());
            viewHolder.dynamicText.setText(item.get("content").toString());
            viewHolder.videoPlayer.setVisibility( View.VISIBLE);
            this.setClickableText(viewHolder.learningText, item, dynamictype);
            LogUtil.debug("_____IntegerInteger______", item.get("likeShip").toString() + "_______________________");

            // Three cases by likeShip: -1 hides the follow button, 0 shows Follow on the green
            // background, and any other value shows Followed.
            final int likeShip = Integer.parseInt(this.items.get(position).get("likeShip").toString());
            if (likeShip == -1) {
               viewHolder.followText.setVisibility( View.GONE);
            } else if (likeShip == 0) {
               viewHolder.followText.setVisibility( View.VISIBLE);
               viewHolder.followText.setText(R.string.Follow);
               viewHolder.followText.setBackgroundResource(R.drawable.green_btn_on);
            } else {
               viewHolder.followText.setVisibility( View.VISIBLE);
               viewHolder.followText.setText(R.string.Followed);
               viewHolder.followText.setBackgroundResource(R.drawable.my_ctextc_text_name_bg);
            }

            // The click branches on the value stored in the item at tap time. It writes the new
            // state into the item, updates the button at once, and sends the request without
            // waiting for its result.
            viewHolder.followText.setOnClickListener(new View.OnClickListener() {
               @Override
               public final void onClick(View v) {
                  // Reads from items rather than the value captured at bind time, so a second tap
                  // sees what the first tap stored. For example 0 becomes 1 on the first tap and 0
                  // again on the second; -1 also becomes 1.
                  int likeShip = Integer.parseInt(DynamicAdapter.this.items.get(position).get("likeShip").toString());
                  if (likeShip == -1) {
                     DynamicAdapter.this.items.get(position).put("likeShip", Integer.valueOf(1));
                     DynamicAdapter.this.setFollowState(true, item.get("memberId").toString());
                     viewHolder.followText.setText(R.string.Followed);
                     viewHolder.followText.setBackgroundResource(R.drawable.my_ctextc_text_name_bg);
                  } else if (likeShip == 0) {
                     DynamicAdapter.this.items.get(position).put("likeShip", Integer.valueOf(1));
                     DynamicAdapter.this.setFollowState(true, item.get("memberId").toString());
                     viewHolder.followText.setText(R.string.Followed);
                     viewHolder.followText.setBackgroundResource(R.drawable.my_ctextc_text_name_bg);
                  } else if (likeShip == 1) {
                     DynamicAdapter.this.items.get(position).put("likeShip", Integer.valueOf(0));
                     DynamicAdapter.this.setFollowState(false, item.get("memberId").toString());
                     viewHolder.followText.setBackgroundResource(R.drawable.green_btn_on);
                     viewHolder.followText.setText(R.string.Follow);
                  }

               }
            });
            // answers must be numeric when usable. Zero shows empty text.
            String answers = item.get("answers").toString();
            if (CommonUtils.isUsableString(answers)) {
               int answerCount = Integer.parseInt(answers);
               if (answerCount > 0) {
                  viewHolder.commentCountText.setText(String.valueOf(answerCount));
                  viewHolder.commentCountText.setTag(position);
               } else {
                  viewHolder.commentCountText.setText("");
               }
            } else {
               viewHolder.commentCountText.setText("");
            }

            // Here the voice icon follows FeatureFlags.enabled, and the callback below only swaps
            // the icon without writing a shared flag, unlike the plain-post and language-show
            // branches.
            if (CommonUtils.isUsableString(item.get("videoUri").toString())) {
               viewHolder.dynamicImage.setVisibility( View.GONE);
               viewHolder.videoPlayer.setVisibility( View.VISIBLE);
               viewHolder.videoPlayer.setTag(R.string.Aboutlearning, "VISIBLE");
               viewHolder.videoPlayer.setPlayerConfig(viewHolder.playerConfig);
               viewHolder.videoPlayer.setUrl(item.get("videoUri").toString());
               String videoImage = item.get("videoImage").toString();
               Glide.with(this.context).load(MediaFiles.resolveImageUrl(videoImage)).into(viewHolder.videoControllerView.getThumb());
               if (FeatureFlags.enabled) {
                  viewHolder.videoControllerView.setVoiceIcon(R.drawable.voice_open);
               } else {
                  viewHolder.videoControllerView.setVoiceIcon(R.drawable.voice_close);
               }

               viewHolder.videoControllerView.setFullsetOncLiner(new VideoController.OnFullButtonOncliner() {
                  @Override
                  public final void OnfullSizeButton(boolean isSelect) {
                     if (isSelect) {
                        viewHolder.videoControllerView.setVoiceIcon(R.drawable.voice_open);
                     } else {
                        viewHolder.videoControllerView.setVoiceIcon(R.drawable.voice_close);
                     }

                  }
               });
               viewHolder.videoControllerView.setOnfullScreenButtonOncliner(new View.OnClickListener() {
                  @Override
                  public final void onClick(View v) {
                     DynamicAdapter.this.openTopic(item);
                  }
               });
               if (CommonUtils.isUsableString(item.get("videoUri").toString())) {
                  viewHolder.videoPlayer.setVideoController(viewHolder.videoControllerView);
               }

               viewHolder.videoControllerView.setOnClickListener(new View.OnClickListener() {
                  @Override
                  public void onClick(View view) {
                  }
               });
            } else {
               viewHolder.videoPlayer.setVisibility( View.GONE);
               viewHolder.videoPlayer.setTag(R.string.Aboutlearning, "GONE");
            }
         } else if (dynamictype.equals("TRANSLATION")) {
            viewHolder.editText.setText(R.string.Thenthetranslationandcommentary);
            viewHolder.deleteImage.setVisibility( View.VISIBLE);
            viewHolder.moreImage.setVisibility( View.GONE);
            viewHolder.essayTitleText.setVisibility( View.VISIBLE);
            viewHolder.essayTitleText.setText(item.get("subject").toString());
            viewHolder.itemContentText.setText(item.get("content").toString());
            viewHolder.dynamicText.setText(item.get("content").toString());
            viewHolder.learningText.setVisibility( View.VISIBLE);
            String langPair = item.get("sLangName").toString() + "-->" + item.get("tLangName").toString();
            String translationLabel = this.context.getString(R.string.translations) + " ：" + langPair;
            viewHolder.learningText.setText(translationLabel);
            // Swaps in the translation icon. The reset before the chain puts btn_comments_bg back
            // for other types.
            viewHolder.translationText.setBackgroundResource(R.drawable.fanyiicons);
            // trans must be numeric when usable and is shown in the comment counter. Zero shows
            // empty text.
            String trans = item.get("trans").toString();
            if (CommonUtils.isUsableString(trans)) {
               if (Integer.parseInt(trans) > 0) {
                  viewHolder.commentCountText.setText(String.valueOf(trans));
                  viewHolder.commentCountText.setTag(position);
               } else {
                  viewHolder.commentCountText.setText("");
               }
            } else {
               viewHolder.commentCountText.setText("");
            }
         } else if (dynamictype.equals("LANGUAGE_SHOW")) {
            viewHolder.learningText.setVisibility( View.GONE);
            TextView titleView = viewHolder.nameText;
            String nickname = item.get("nickname").toString();
            String showName = item.get("langName").toString() + " Language show";
            // The period gets a "# " prefix only when the stored language is usable and is not
            // "zh". For example period 12 reads "# 12" under "en", and "12" under "zh" or an unset
            // language.
            String language = PrefStore.open((String)null).get2("language", "").toString();
            String subject = item.get("subject").toString();
            String period;
            if (CommonUtils.isUsableString(language) && !language.equals("zh")) {
               period = "# " + item.get("period").toString();
            } else {
               period = item.get("period").toString();
            }

            // The format resource has to accept three string arguments in this order: nickname,
            // show name, period. The subject is appended after " ：", and each span range is then
            // found with indexOf on the inserted text within the result.
            String titleText = String.format(this.context.getString(R.string.IfyournativelanguageisEnglishyouarenodsdssdsdsdsdteligible), nickname, showName, period) + " ：" + subject;
            SpannableStringBuilder style = new SpannableStringBuilder(titleText);
            int nameStart = titleText.indexOf(nickname);
            int nameEnd = nameStart + nickname.length();
            style.setSpan(new StyleSpan(Typeface.BOLD), nameStart, nameEnd, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
            // updateDrawState turns off the underline. The LinkMovementMethod set on the view
            // below is what makes these spans respond to taps.
            style.setSpan(new ClickableSpan() {
               @Override
               public final void onClick(View widget) {
                  DynamicAdapter.this.openTopic(item);
               }

               @Override
               public final void updateDrawState(TextPaint ds) {
                  super.updateDrawState(ds);
                  ds.setUnderlineText(false);
               }
            }, nameStart, nameEnd, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            style.setSpan(new ForegroundColorSpan(Color.parseColor("#363636")), nameStart, nameEnd, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            int showStart = titleText.indexOf(showName);
            int showEnd = showStart + showName.length();
            style.setSpan(new StyleSpan(Typeface.BOLD), showStart, showEnd, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
            style.setSpan(new ClickableSpan() {
               @Override
               public final void onClick(View widget) {
                  DynamicAdapter.this.openTopic(item);
               }

               @Override
               public final void updateDrawState(TextPaint ds) {
                  super.updateDrawState(ds);
                  ds.setUnderlineText(false);
               }
            }, showStart, showEnd, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            style.setSpan(new ForegroundColorSpan(Color.parseColor("#363636")), showStart, showEnd, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            // period holds the possibly prefixed text, so when the prefix was added the bold and
            // link range also covers the "# ".
            int periodStart = titleText.indexOf(period);
            int periodEnd = periodStart + period.length();
            style.setSpan(new StyleSpan(Typeface.BOLD), periodStart, periodEnd, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
            style.setSpan(new ClickableSpan() {
               @Override
               public final void onClick(View widget) {
                  DynamicAdapter.this.openTopic(item);
               }

               @Override
               public final void updateDrawState(TextPaint ds) {
                  super.updateDrawState(ds);
                  ds.setUnderlineText(false);
               }
            }, periodStart, periodEnd, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            style.setSpan(new ForegroundColorSpan(Color.parseColor("#363636")), periodStart, periodEnd, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            int subjectStart = titleText.indexOf(subject);
            int subjectEnd = subjectStart + subject.length();
            style.setSpan(new StyleSpan(Typeface.BOLD), subjectStart, subjectEnd, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
            style.setSpan(new ClickableSpan() {
               @Override
               public final void onClick(View widget) {
                  DynamicAdapter.this.openTopic(item);
               }

               @Override
               public final void updateDrawState(TextPaint ds) {
                  super.updateDrawState(ds);
                  ds.setUnderlineText(false);
               }
            }, subjectStart, subjectEnd, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            style.setSpan(new ForegroundColorSpan(Color.parseColor("#363636")), subjectStart, subjectEnd, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            // The movement method is needed for ClickableSpan taps. The highlight colour replaces
            // the default tint shown while a link is pressed.
            titleView.setText(style);
            titleView.setMovementMethod(LinkMovementMethod.getInstance());
            titleView.setHighlightColor(titleView.getResources().getColor(R.color.background_colors));
            viewHolder.moreImage.setVisibility( View.GONE);
            viewHolder.topicIcon.setVisibility( View.GONE);
            viewHolder.aboutThisText.setVisibility( View.GONE);
            viewHolder.deleteImage.setVisibility( View.GONE);
            viewHolder.translateText.setVisibility( View.GONE);
            // Both content views are cleared, so the check at the end of the bind hides the
            // content text for this type.
            viewHolder.itemContentText.setText("");
            viewHolder.dynamicText.setText("");
            viewHolder.videoPlayer.setVisibility( View.VISIBLE);
            viewHolder.videoPlayer.setTag(R.string.Aboutlearning, "VISIBLE");
            viewHolder.videoPlayer.setPlayerConfig(viewHolder.playerConfig);
            LogUtil.debug("__video__________", item.get("videoUri").toString());
            viewHolder.videoPlayer.setUrl(item.get("videoUri").toString());
            // item.get("period") is concatenated without toString, so a missing key prints "null"
            // instead of throwing.
            viewHolder.videoPlayer.setTitle(item.get("period") + " " + item.get("langName").toString());
            String videoCover = item.get("videoCover").toString();
            // The cover URL is loaded exactly as stored, without passing through resolveImageUrl
            // as the other branches' thumbnails do.
            Glide.with(this.context).load(videoCover).into(viewHolder.videoControllerView.getThumb());
            if (DynamicFragment.isFirstVisible) {
               viewHolder.videoControllerView.setVoiceIcon(R.drawable.voice_open);
            } else {
               viewHolder.videoControllerView.setVoiceIcon(R.drawable.voice_close);
            }

            viewHolder.videoControllerView.setFullsetOncLiner(new VideoController.OnFullButtonOncliner() {
               @Override
               public final void OnfullSizeButton(boolean isSelect) {
                  if (isSelect) {
                     DynamicFragment.isFirstVisible = true;
                     viewHolder.videoControllerView.setVoiceIcon(R.drawable.voice_open);
                  } else {
                     DynamicFragment.isFirstVisible = false;
                     viewHolder.videoControllerView.setVoiceIcon(R.drawable.voice_close);
                  }

               }
            });
            if (CommonUtils.isUsableString(item.get("videoUri").toString())) {
               viewHolder.videoPlayer.setVideoController(viewHolder.videoControllerView);
            }

            viewHolder.videoControllerView.setOnClickListener(new View.OnClickListener() {
               @Override
               public void onClick(View view) {
               }
            });
            viewHolder.videoControllerView.setOnfullScreenButtonOncliner(new View.OnClickListener() {
               @Override
               public void onClick(View view) {
                  DynamicAdapter.this.openTopic(item);
               }
            });
            // commentCount must be numeric when usable. Zero shows empty text.
            String count = item.get("commentCount").toString();
            if (CommonUtils.isUsableString(count)) {
               if (Integer.parseInt(count) > 0) {
                  viewHolder.commentCountText.setText(String.valueOf(count));
                  viewHolder.commentCountText.setTag(position);
               } else {
                  viewHolder.commentCountText.setText("");
               }
            } else {
               viewHolder.commentCountText.setText("");
            }
         } else if (dynamictype.equals("FOLLOWMEREAD")) {
            viewHolder.editText.setText(R.string.Iwanttopracticecomments);
            viewHolder.deleteImage.setVisibility( View.VISIBLE);
            viewHolder.moreImage.setVisibility( View.GONE);
            viewHolder.essayTitleText.setVisibility( View.VISIBLE);
            viewHolder.essayTitleText.setText(item.get("subject").toString());
            viewHolder.itemContentText.setText(item.get("text").toString());
            viewHolder.dynamicText.setText(item.get("text").toString());
            viewHolder.learningText.setVisibility( View.VISIBLE);
            viewHolder.learningText.setText(this.context.getString(R.string.Pronunciationpractice) + " ：" + item.get("langName").toString());
            viewHolder.audioLengthText.setText(CommonUtils.formatElapsedTime(item.get("second").toString()));
            // second must be a number, or parseInt throws out of the bind.
            if (Integer.parseInt(item.get("second").toString()) > 0) {
               viewHolder.progressBarLayout.setVisibility( View.VISIBLE);
            } else {
               viewHolder.progressBarLayout.setVisibility( View.GONE);
            }

            String followers = item.get("followers").toString();
            if (CommonUtils.isUsableString(followers)) {
               if (Integer.parseInt(followers) > 0) {
                  viewHolder.commentCountText.setText(String.valueOf(followers));
                  viewHolder.commentCountText.setTag(position);
               } else {
                  viewHolder.commentCountText.setText("");
               }
            } else {
               viewHolder.commentCountText.setText("");
            }

            // Plays the recording stored under "record", not "audio", through the shared player,
            // then flips the enabled flag.
            viewHolder.payImage.setOnClickListener(new View.OnClickListener() {
               @Override
               public final void onClick(View v) {
                  DynamicAdapter.this.audioPlayer.play(item.get("record").toString());
                  if (DynamicAdapter.this.enabled) {
                     DynamicAdapter.this.enabled = false;
                  } else {
                     DynamicAdapter.this.enabled = true;
                  }

               }
            });
            if (CommonUtils.isUsableString(item.get("record").toString())) {
               viewHolder.progressBarLayout.setVisibility( View.VISIBLE);
            } else {
               viewHolder.progressBarLayout.setVisibility( View.GONE);
            }
         } else if (dynamictype.equals("QA")) {
            viewHolder.editText.setText(R.string.Theansweragain);
            viewHolder.deleteImage.setVisibility( View.VISIBLE);
            viewHolder.moreImage.setVisibility( View.GONE);
            viewHolder.itemContentText.setText(item.get("content").toString());
            viewHolder.dynamicText.setText(item.get("content").toString());
            String langNames = item.get("langNames").toString();
            // A length above 2 skips "", "[]" and similar short values. For example
            // ["English","French"] gives "English , French". A parse failure leaves an empty name
            // after the colon.
            if (langNames.length() > 2) {
               String langText = "";

               try {
                  JSONArray langArray = new JSONArray(langNames);
                  if (langArray.length() > 0) {
                     langText = langArray.getString(0);
                  }

                  if (langArray.length() >= 2) {
                     langText = langText + " , " + langArray.getString(1);
                  }
               } catch (JSONException ex) {
                  ex.printStackTrace();
               }

               viewHolder.learningText.setText(this.context.getString(R.string.questionandanswer) + " ：" + langText);
            } else {
               viewHolder.learningText.setText(this.context.getString(R.string.questionandanswer));
            }

            viewHolder.essayTitleText.setVisibility( View.VISIBLE);
            viewHolder.learningText.setVisibility( View.VISIBLE);
            viewHolder.essayTitleText.setText(item.get("subject").toString());
            viewHolder.itemContentText.setText(item.get("content").toString());
            viewHolder.dynamicText.setText(item.get("content").toString());
            String answers = item.get("answers").toString();
            if (CommonUtils.isUsableString(answers)) {
               int answerCount = Integer.parseInt(answers);
               if (answerCount > 0) {
                  viewHolder.commentCountText.setText(String.valueOf(answerCount));
                  viewHolder.commentCountText.setTag(position);
               } else {
                  viewHolder.commentCountText.setText("");
               }
            } else {
               viewHolder.commentCountText.setText("");
            }
         } else if (dynamictype.equals("READALOUD")) {
            viewHolder.moreImage.setVisibility( View.GONE);
            viewHolder.learningText.setVisibility( View.VISIBLE);
            String contestLabel = this.context.getString(R.string.ReadAloudContest) + " ：" + item.get("langName");
            viewHolder.learningText.setText(contestLabel);
            viewHolder.itemContentText.setText(item.get("content").toString());
            viewHolder.dynamicText.setText(item.get("content").toString());
            String time = DateUtil.formatTimeUntilDate(CommonUtils.formatFullDateTime(item.get("endTime").toString()));
            viewHolder.essayTitleText.setVisibility( View.VISIBLE);
            viewHolder.translationText.setBackgroundResource(R.drawable.volume_icon_cs);
            // An unusable remaining-time string switches the title to the ended text, so a contest
            // past its end shows no countdown.
            if (CommonUtils.isUsableString(time)) {
               viewHolder.essayTitleText.setText(this.context.getString(R.string.Timeremaining) + time);
            } else {
               viewHolder.essayTitleText.setText(this.context.getString(R.string.Hascometoanend));
            }

            String practiceAmount = item.get("practiceAmount").toString();
            if (practiceAmount != null) {
               if (!practiceAmount.equals("0")) {
                  viewHolder.revisersText.setText(practiceAmount);
               } else {
                  viewHolder.revisersText.setText("");
               }
            }
         }

         // The translate source is the subject or, when that is unusable, whatever text the branch
         // above put into itemContentText. This step therefore has to run after the type chain.
         String translateSource = item.get("subject").toString();
         if (!CommonUtils.isUsableString(translateSource)) {
            translateSource = "" + viewHolder.itemContentText.getText().toString();
         }

         Log.e("____________position___", translateSource + "__________" + position);
         // With source text present, the translate button gets a listener that does nothing. With
         // no source text, the button is hidden.
         if (CommonUtils.isUsableString(translateSource)) {
            viewHolder.translateText.setOnClickListener(new View.OnClickListener() {
               @Override
               public final void onClick(View v) {
               }
            });
         } else {
            viewHolder.translateText.setVisibility( View.GONE);
         }

         // Runs after the chain so it sees the label each branch wrote. Text with no " ：" after a
         // non-empty prefix is left plain.
         this.setClickableText(viewHolder.learningText, item, dynamictype);
         // Taps on the content area open the topic only when no video is showing, so taps on an
         // inline player stay with the player.
         viewHolder.contentLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View v) {
               if (viewHolder.videoPlayer.getVisibility() != View.VISIBLE) {
                  DynamicAdapter.this.openTopic(item);
               }

            }
         });
         // Reads liked from the item at tap time and requests the opposite. Essay correction,
         // plain post, language show and read-aloud go to likeContent; translation, read-along,
         // Q&A and teaching video go to likeDynamic. Any other type does nothing.
         viewHolder.praiseButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View v) {
               boolean isLiked = ((Boolean)item.get("liked")).booleanValue();
               if (!dynamictype.equals("ARTICLECORRECTION") && !dynamictype.equals("DYNAMIC")) {
                  if (dynamictype.equals("TRANSLATION")) {
                     DynamicAdapter.this.likeDynamic(!isLiked, item.get("id").toString(), position, viewHolder.praiseButton, viewHolder);
                  } else if (dynamictype.equals("FOLLOWMEREAD")) {
                     DynamicAdapter.this.likeDynamic(!isLiked, item.get("id").toString(), position, viewHolder.praiseButton, viewHolder);
                  } else if (dynamictype.equals("QA")) {
                     DynamicAdapter.this.likeDynamic(!isLiked, item.get("id").toString(), position, viewHolder.praiseButton, viewHolder);
                  } else if (dynamictype.equals("TEACHING_VIDEO")) {
                     DynamicAdapter.this.likeDynamic(!isLiked, item.get("id").toString(), position, viewHolder.praiseButton, viewHolder);
                  } else if (dynamictype.equals("LANGUAGE_SHOW")) {
                     DynamicAdapter.this.likeContent(!isLiked, item.get("id").toString(), position, viewHolder.praiseButton, viewHolder);
                  } else if (dynamictype.equals("READALOUD")) {
                     DynamicAdapter.this.likeContent(!isLiked, item.get("id").toString(), position, viewHolder.praiseButton, viewHolder);
                  }
               } else {
                  DynamicAdapter.this.likeContent(!isLiked, item.get("id").toString(), position, viewHolder.praiseButton, viewHolder);
               }

            }
         });
         // Line count is known only after layout, so the check waits for the next pre-draw. It
         // removes its own listener first so it runs once per bind. More than four lines clamps
         // the text to six lines and shows the toggle; for example 5 lines becomes a 6-line box.
         // Returning false cancels that frame so the view redraws with the new settings.
         viewHolder.itemContentText.getViewTreeObserver().addOnPreDrawListener(new ViewTreeObserver.OnPreDrawListener() {
            @Override
            public final boolean onPreDraw() {
               viewHolder.itemContentText.getViewTreeObserver().removeOnPreDrawListener(this);
               int lineCount = viewHolder.itemContentText.getLineCount();
               if (lineCount > 4) {
                  viewHolder.itemContentText.setLines(6);
                  viewHolder.showMoreText.setVisibility( View.VISIBLE);
                  viewHolder.itemContentText.setEllipsize(TextUtils.TruncateAt.END);
               } else {
                  viewHolder.showMoreText.setVisibility( View.GONE);
               }

               return false;
            }
         });
         // The toggle tells the states apart by maxLines. A value of 6 means clamped, so the text
         // expands to 10000 lines and shows the retract label; any other value clamps back to six
         // lines with the show-more label.
         viewHolder.showMoreText.setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View v) {
               if (viewHolder.itemContentText.getMaxLines() == 6) {
                  viewHolder.itemContentText.setMaxLines(10000);
                  viewHolder.showMoreText.setText(DynamicAdapter.this.context.getString(R.string.collectRetract));
                  viewHolder.showMoreText.setVisibility( View.VISIBLE);
                  viewHolder.itemContentText.setEllipsize(TextUtils.TruncateAt.END);
               } else {
                  viewHolder.itemContentText.setLines(6);
                  viewHolder.showMoreText.setText(DynamicAdapter.this.context.getString(R.string.Showmore));
                  viewHolder.showMoreText.setVisibility( View.VISIBLE);
                  viewHolder.itemContentText.setEllipsize(TextUtils.TruncateAt.END);
               }

            }
         });
         viewHolder.aboutThisText.setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View v) {
               DynamicAdapter.this.openTopic(item);
            }
         });
         viewHolder.topicIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View v) {
               DynamicAdapter.this.openTopic(item);
            }
         });
         // lastComment holds JSON object text with content, uri, second and a member object. A
         // missing key throws JSONException, which is caught after the parts already set, so the
         // rest of the comment row keeps what the previous bind left.
         String commentStr = item.get("lastComment").toString();
         if (CommonUtils.isUsableString(commentStr)) {
            viewHolder.commentsLayout.setVisibility( View.VISIBLE);

            try {
               final JSONObject comment = new JSONObject(commentStr);
               if (CommonUtils.isUsableString(comment.getString("content"))) {
                  viewHolder.lastCommentText.setText(comment.getString("content"));
                  viewHolder.lastCommentText.setVisibility( View.VISIBLE);
               } else {
                  viewHolder.lastCommentText.setVisibility( View.GONE);
               }

               final String uri = comment.getString("uri");
               if (CommonUtils.isUsableString(uri)) {
                  // A voice-clip row shows only when uri is usable and second parses to a number
                  // above zero. The clip plays through the shared player.
                  if (Integer.parseInt(comment.getString("second")) > 0) {
                     viewHolder.videoContainer.setVisibility( View.VISIBLE);
                     viewHolder.videoContainer.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public final void onClick(View v) {
                           DynamicAdapter.this.audioPlayer.play(uri);
                        }
                     });
                     viewHolder.audioDurationText.setText(CommonUtils.formatElapsedTime(comment.getString("second")));
                  } else {
                     viewHolder.videoContainer.setVisibility( View.GONE);
                  }
               } else {
                  viewHolder.videoContainer.setVisibility( View.GONE);
               }

               // The commenter's avatar and nickname come from the nested member object. A missing
               // member makes getJSONObject throw into the catch below.
               JSONObject member = comment.getJSONObject("member");
               String avatar = member.getString("avatar");
               Integer avatarWidth = Integer.valueOf(75);
               Integer avatarHeight = Integer.valueOf(75);
               Integer avatarQuality = Integer.valueOf(98);
               String avatarUrl = MediaFiles.buildImageUrl(avatar);
               Glide.with(this.context).load(avatarUrl).into(viewHolder.userAvatar);
               viewHolder.userNameText.setText(member.getString("nickname"));
            } catch (JSONException ex) {
               ex.printStackTrace();
            }
         } else {
            viewHolder.commentsLayout.setVisibility( View.GONE);
         }

         // The viewer's own avatar comes from the user_info preferences and is the same for every
         // row.
         String myAvatar = PrefStore.open("user_info").get2("avatar", "").toString();
         Integer withDP = Integer.valueOf(45);
         Integer heightDP = Integer.valueOf(45);
         Integer myQuality = Integer.valueOf(98);
         String myAvatarUrl = MediaFiles.buildImageUrl(myAvatar);
         Glide.with(this.context).load(myAvatarUrl).into(viewHolder.myAvatar);
         // Hides the content text when the branch left it empty, for example in the language-show
         // branch, which clears it.
         if (CommonUtils.isUsableString(viewHolder.itemContentText.getText().toString())) {
            viewHolder.itemContentText.setVisibility( View.VISIBLE);
         } else {
            viewHolder.itemContentText.setVisibility( View.GONE);
         }

         viewHolder.showMoreText.getVisibility();
         viewHolder.translateText.getVisibility();
      }
   }

   /**
    * Keeps the list and the handler by reference. Each adapter creates its own AudioPlayer, which
    * all of its rows share.
    */
   public DynamicAdapter(Context context, List<HashMap<String, Object>> items, Handler handler) {
      this.items = items;
      this.handler = handler;
      this.context = context;
      this.audioPlayer = new AudioPlayer();
   }

   /**
    * Sends like or unlike for a dynamic id through MemberInteractor inside an RxTask. On success
    * it updates the button, the count text and the stored map: the count goes up by one on like,
    * and on unlike goes down by one only while above 1. For example 5 becomes 4, while 1 or 0
    * becomes 0 with empty text. index must still point at the same entry when the result arrives.
    */
   public final void likeDynamic(final boolean liked, final String dynamicId, final int index, final View view, final ViewHolder viewHolder) {
      (new RxTask() {
         @Override
         public final void work(Subscriber subscriber) throws Throwable {
            Result result = liked ? SingletonCache.getInstance(MemberInteractor.class).likeDynamic(dynamicId) : SingletonCache.getInstance(MemberInteractor.class).unlikeDynamic(dynamicId);
            subscriber.onNext(result);
         }

         @Override
         public final void onResult(Object resultxx) {
            Result result = (Result)resultxx;
            if (result.success) {
               // The map is updated in place, then removed and re-added at the same index, which
               // leaves the list order unchanged.
               HashMap item = (HashMap)DynamicAdapter.this.items.get(index);
               int likeCount = Integer.parseInt(item.get("likeCount").toString());
               if (liked) {
                  CommonUtils.showTip(view);
                  view.setBackgroundResource(R.drawable.praise_on);
                  ++likeCount;
                  viewHolder.praiseCountText.setText(String.valueOf(likeCount));
                  item.put("liked", Boolean.TRUE);
                  item.put("likeCount", Integer.valueOf(likeCount));
               } else {
                  view.setBackgroundResource(R.drawable.btn_praise_bg);
                  if (likeCount > 1) {
                     --likeCount;
                     viewHolder.praiseCountText.setText(String.valueOf(likeCount));
                     item.put("likeCount", Integer.valueOf(likeCount));
                  } else {
                     item.put("likeCount", Integer.valueOf(0));
                     viewHolder.praiseCountText.setText("");
                  }

                  item.put("liked", Boolean.FALSE);
               }

               DynamicAdapter.this.items.remove(index);
               DynamicAdapter.this.items.add(index, item);
            } else if (result.message.equals("0006008")) {
               String text = DynamicAdapter.this.context.getString(R.string.Thiscontestalreadyclosed);
               final AlertDialog dialog = new AlertDialog.Builder(DynamicAdapter.this.context, R.style.newdialgsss).create();
               dialog.setCanceledOnTouchOutside(false);
               dialog.show();
               Window window = dialog.getWindow();
               window.setContentView(R.layout.alertdialog_activity);
               ((TextView)window.findViewById(R.id.alerdialg_text)).setText(text);
               // The cancel button is hidden and outside touches are off, which leaves the
               // relabelled confirm button to close the dialog.
               window.findViewById(R.id.quxiaos).setVisibility(View.GONE);
               ((TextView)window.findViewById(R.id.queren)).setText(R.string.Knowthe);
               ((TextView)window.findViewById(R.id.queren)).setTextColor(DynamicAdapter.this.context.getResources().getColor(R.color.text_color));
               window.findViewById(R.id.queren).setOnClickListener(new View.OnClickListener() {
                  @Override
                  public final void onClick(View v) {
                     dialog.dismiss();
                  }
               });
            } else {
               ToastUtils.showLongToast(result.data.toString());
            }

         }
      }).execute();
   }

   /**
    * Same flow as likeDynamic, but it calls likePost or unlikePost and treats every failure alike
    * by toasting result.data.
    */
   public final void likeContent(final boolean liked, final String contentId, final int index, final View view, final ViewHolder viewHolder) {
      (new RxTask() {
         @Override
         public final void work(Subscriber subscriber) throws Throwable {
            Result result = liked ? SingletonCache.getInstance(MemberInteractor.class).likePost(contentId) : SingletonCache.getInstance(MemberInteractor.class).unlikePost(contentId);
            subscriber.onNext(result);
         }

         @Override
         public final void onResult(Object resultxx) {
            Result result = (Result)resultxx;
            if (result.success) {
               HashMap item = (HashMap)DynamicAdapter.this.items.get(index);
               int likeCount = Integer.parseInt(item.get("likeCount").toString());
               if (liked) {
                  CommonUtils.showTip(view);
                  view.setBackgroundResource(R.drawable.praise_on);
                  ++likeCount;
                  viewHolder.praiseCountText.setText(String.valueOf(likeCount));
                  item.put("liked", Boolean.TRUE);
                  item.put("likeCount", Integer.valueOf(likeCount));
               } else {
                  view.setBackgroundResource(R.drawable.btn_praise_bg);
                  if (likeCount > 1) {
                     --likeCount;
                     viewHolder.praiseCountText.setText(String.valueOf(likeCount));
                     item.put("likeCount", Integer.valueOf(likeCount));
                  } else {
                     item.put("likeCount", Integer.valueOf(0));
                     viewHolder.praiseCountText.setText("");
                  }

                  item.put("liked", Boolean.FALSE);
               }

               DynamicAdapter.this.items.remove(index);
               DynamicAdapter.this.items.add(index, item);
            } else {
               ToastUtils.showLongToast(result.data.toString());
            }

         }
      }).execute();
   }

   @Override
   public final void onClick(View view) {
      switch(view.getId()) {
      case R.id.dinamic_delete:
         Message msgDelete = new Message();
         msgDelete.what = 4;
         msgDelete.obj = view.getTag();
         this.handler.sendMessage(msgDelete);
         break;
      case R.id.dinamic_praise:
         Button dynamicPraise = (Button)view;
         // The praise button's tag must be an Integer position. viewHolders.get(position) relies
         // on the list index matching that position.
         int position = (Integer)view.getTag();
         HashMap item = this.items.get(position);
         TextView textView = this.viewHolders.get(position).praiseCountText;
         boolean liked = ((Boolean)item.get("liked")).booleanValue();
         int likeCount = Integer.parseInt(item.get("likeCount").toString());
         // Only the displayed text changes here; the stored liked and likeCount values are not
         // written. For example liked with count 3 shows 2, liked with count 1 shows empty, and
         // not liked with count 3 shows 4.
         if (liked) {
            dynamicPraise.setBackgroundResource(R.drawable.btn_praise_bg);
            if (likeCount > 1) {
               textView.setText(likeCount - 1 + "");
            } else {
               textView.setText("");
            }
         } else {
            CommonUtils.showTip(view);
            dynamicPraise.setBackgroundResource(R.drawable.praise_on);
            textView.setText((likeCount + 1) + "");
         }

         Message msgPraise = new Message();
         msgPraise.what = 3;
         msgPraise.obj = view.getTag();
         this.handler.sendMessage(msgPraise);
         break;
      case R.id.praise_count:
         Message msgPraiseCount = new Message();
         msgPraiseCount.obj = view.getTag();
         msgPraiseCount.what = 2;
         this.handler.sendMessage(msgPraiseCount);
         break;
      default:
         Message msgDefault = new Message();
         msgDefault.what = 1;
         msgDefault.obj = view.getTag();
         this.handler.sendMessage(msgDefault);
         break;
      }

   }

   @Override
   public final int getItemCount() {
      // A null list counts as zero rows.
      return this.items == null?0:this.items.size();
   }

   @Override
   public final ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
      // Every entry inflates the same new_dinamic_layout_item layout, since view types are not
      // used. The binder hides whatever the entry's type does not need.
      View v = LayoutInflater.from(viewGroup.getContext()).inflate( R.layout.new_dinamic_layout_item, viewGroup, false);
      return new DynamicAdapter.ViewHolder(v);
   }

   @SuppressLint("ResourceAsColor")
   private void setClickableText(TextView view, final HashMap<String, Object> item, final String value) {
      String text = view.getText().toString();
      SpannableStringBuilder style = new SpannableStringBuilder(text);
      int separatorIndex = text.indexOf(" ：");
      // separatorIndex + 2 skips the space and the full-width colon. For example "Q&A ：English"
      // gives a first span 0..3 and a second span 5..12.
      if (separatorIndex > 0) {
         style.setSpan(new StyleSpan(Typeface.BOLD), 0, separatorIndex, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
         style.setSpan(new ClickableSpan() {
            @Override
            public final void onClick(View widget) {
               // READALOUD clears MatchFramentActivity's learning filters before starting it, so
               // the contest list opens without a language filter.
               if (value.equals("READALOUD")) {
                  MatchFramentActivity.learningIds = "";
                  MatchFramentActivity.learningNames = "";
                  Intent intent = new Intent(DynamicAdapter.this.context, MatchFramentActivity.class);
                  DynamicAdapter.this.context.startActivity(intent);
               } else if (value.equals("QA")) {
                  // The other types open MainActivity with CLEAR_TOP and a starttype extra naming
                  // the target screen. FOLLOWMEREAD also clears the selection fields of
                  // DynamicFragment in the Dynamic package before starting.
                  Intent intent = (new Intent(DynamicAdapter.this.context, MainActivity.class)).setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP).putExtra("starttype", Constants.ActivityName.QuestionContextActivity.name());
                  DynamicAdapter.this.context.startActivity(intent);
               } else if (value.equals("FOLLOWMEREAD")) {
                  com.garvira.talkeer.presentation.view.activity.Dynamic.DynamicFragment.selectedIds = "";
                  com.garvira.talkeer.presentation.view.activity.Dynamic.DynamicFragment.selectedNames = "";
                  com.garvira.talkeer.presentation.view.activity.Dynamic.DynamicFragment.needsReload = false;
                  Intent intent = (new Intent(DynamicAdapter.this.context, MainActivity.class)).setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP).putExtra("starttype", Constants.ActivityName.ReadMeContextActivity.name());
                  DynamicAdapter.this.context.startActivity(intent);
               } else if (value.equals("ARTICLECORRECTION")) {
                  Intent intent = (new Intent(DynamicAdapter.this.context, MainActivity.class)).setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP).putExtra("starttype", Constants.ActivityName.EssayContextActivity.name());
                  DynamicAdapter.this.context.startActivity(intent);
               } else if (value.equals("TRANSLATION")) {
                  Intent intent = (new Intent(DynamicAdapter.this.context, MainActivity.class)).setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP).putExtra("starttype", Constants.ActivityName.TranslationContextActivity.name());
                  DynamicAdapter.this.context.startActivity(intent);
               } else if (value.equals("TEACHING_VIDEO")) {
                  TeachingVideoListFragment.languageCode = "";
                  TeachingVideoListFragment.languageName = "";
                  TeachingVideoListFragment.needsRefresh = true;
                  DynamicAdapter.this.handler.sendEmptyMessage(555555);
               }

            }

            @Override
            public final void updateDrawState(TextPaint ds) {
               super.updateDrawState(ds);
               ds.setUnderlineText(false);
               // Removes underline and shadow so the links look like the surrounding bold text
               // apart from their colour.
               ds.clearShadowLayer();
            }
         }, 0, separatorIndex, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
         style.setSpan(new ForegroundColorSpan(Color.parseColor("#363636")), 0, separatorIndex, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
         // The second part runs from two characters past the separator to the end of the text.
         style.setSpan(new StyleSpan(Typeface.BOLD), separatorIndex + 2, text.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
         style.setSpan(new ClickableSpan() {
            @Override
            public final void onClick(View widget) {
               try {
                  // Pauses the tapping thread for 300 ms before acting. An interrupt skips the
                  // rest of the pause and the click still proceeds.
                  Thread.sleep(300L);
               } catch (InterruptedException ex) {
                  ex.printStackTrace();
               }

               if (value.equals("READALOUD")) {
                  Intent intent = new Intent(DynamicAdapter.this.context, MatchFramentActivity.class);
                  // The static filter fields are written before startActivity, so the target
                  // screens are filtered to this item's langId and langName.
                  MatchFramentActivity.learningIds = item.get("langId").toString();
                  MatchFramentActivity.learningNames = item.get("langName").toString();
                  MatchFramentActivity.needsReload = true;
                  DynamicAdapter.this.context.startActivity(intent);
               } else if (value.equals("QA")) {
                  // Q&A uses only the first element of langIds and langNames. A parse failure
                  // leaves the fragment's previous values in place and still opens the screen.
                  try {
                     QuestionFragment.lanId = new JSONArray(item.get("langIds").toString()).getString(0);
                     QuestionFragment.lanName = new JSONArray(item.get("langNames").toString()).getString(0);
                     QuestionFragment.needsReload = false;
                  } catch (JSONException ex) {
                     ex.printStackTrace();
                  }

                  Intent intent = (new Intent(DynamicAdapter.this.context, MainActivity.class)).setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP).putExtra("starttype", Constants.ActivityName.QuestionContextActivity.name());
                  DynamicAdapter.this.context.startActivity(intent);
               } else if (value.equals("FOLLOWMEREAD")) {
                  com.garvira.talkeer.presentation.view.activity.Dynamic.DynamicFragment.selectedIds = item.get("langId").toString();
                  com.garvira.talkeer.presentation.view.activity.Dynamic.DynamicFragment.selectedNames = item.get("langName").toString();
                  com.garvira.talkeer.presentation.view.activity.Dynamic.DynamicFragment.needsReload = false;
                  Intent intent = (new Intent(DynamicAdapter.this.context, MainActivity.class)).setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP).putExtra("starttype", Constants.ActivityName.ReadMeContextActivity.name());
                  DynamicAdapter.this.context.startActivity(intent);
               } else if (value.equals("ARTICLECORRECTION")) {
                  EssayFeedFragment.needReload = false;
                  EssayFeedFragment.langId = item.get("langId").toString();
                  EssayFeedFragment.langName = item.get("langName").toString();
                  Intent intent = (new Intent(DynamicAdapter.this.context, MainActivity.class)).setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP).putExtra("starttype", Constants.ActivityName.EssayContextActivity.name());
                  DynamicAdapter.this.context.startActivity(intent);
               } else if (value.equals("TRANSLATION")) {
                  // For a translation, the source language goes to QueryConditionsActivity and the
                  // target language to TranslationFragment.
                  QueryConditionsActivity.targetName = item.get("sLangName").toString();
                  QueryConditionsActivity.targetId = item.get("sLangId").toString();
                  TranslationFragment.targetLanguageId = item.get("tLangId").toString();
                  TranslationFragment.targetLanguageName = item.get("tLangName").toString();
                  TranslationFragment.shouldRefresh = false;
                  Intent intent = (new Intent(DynamicAdapter.this.context, MainActivity.class)).setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP).putExtra("starttype", Constants.ActivityName.TranslationContextActivity.name());
                  DynamicAdapter.this.context.startActivity(intent);
               } else if (value.equals("TEACHING_VIDEO")) {
                  TeachingVideoListFragment.languageCode = item.get("langId").toString();
                  TeachingVideoListFragment.languageName = item.get("langName").toString();
                  TeachingVideoListFragment.needsRefresh = true;
                  DynamicAdapter.this.handler.sendEmptyMessage(555555);
               }

            }

            @Override
            public final void updateDrawState(TextPaint ds) {
               super.updateDrawState(ds);
               ds.setUnderlineText(false);
               ds.clearShadowLayer();
            }
         }, separatorIndex + 2, text.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
         style.setSpan(new ForegroundColorSpan(Color.parseColor("#363636")), separatorIndex + 2, text.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
         view.setText(style);
         view.setMovementMethod(LinkMovementMethod.getInstance());
         view.setHighlightColor(view.getResources().getColor(R.color.background_colors));
         LogUtil.debug("_______beg_1beg_1beg_1______________", separatorIndex + "___________________________" + text + "__________" + style.toString());
      }

   }

   public final void openTopic(HashMap<String, Object> item) {
      // Opens TopicActivity with id, nickname, avatar and a type extra mapped from dynamictype.
      // LANGUAGE_SHOW and READALOUD get no type extra. Teaching video uses a FeedType name where
      // the other types use ShareType names.
      String type = item.get("dynamictype").toString();
      Intent intent = new Intent(this.context, TopicActivity.class);
      intent.putExtra("id", item.get("id").toString());
      intent.putExtra("nickname", item.get("nickname").toString());
      intent.putExtra("avatar", item.get("avatar").toString());
      if (type.equals("ARTICLECORRECTION")) {
         intent.putExtra("type", Constants.ShareType.article.name());
      } else if (type.equals("DYNAMIC")) {
         intent.putExtra("type", Constants.ShareType.dynamic.name());
      } else if (type.equals("TRANSLATION")) {
         intent.putExtra("type", Constants.ShareType.traslation.name());
      } else if (type.equals("FOLLOWMEREAD")) {
         intent.putExtra("type", Constants.ShareType.fmr.name());
      } else if (type.equals("QA")) {
         intent.putExtra("type", Constants.ShareType.qa.name());
      } else if (type.equals("TEACHING_VIDEO")) {
         intent.putExtra("type", Constants.FeedType.teachingVideo.name());
      }

      this.context.startActivity(intent);
   }

   public final void share(String id, String subject, String desc, String type) {
      // Opens ShareActivity with an empty image URL. shareWithImage does the same but passes an
      // image. The descriptive text goes under the extra key "context".
      Intent intent = new Intent(this.context, ShareActivity.class);
      intent.putExtra("id", id);
      intent.putExtra("title", subject);
      intent.putExtra("context", desc);
      intent.putExtra("type", type);
      intent.putExtra("img_url", "");
      this.context.startActivity(intent);
   }

   public final void shareWithImage(String id, String subject, String desc, String imageurl, String type) {
      Intent intent = new Intent(this.context, ShareActivity.class);
      intent.putExtra("id", id);
      intent.putExtra("title", subject);
      intent.putExtra("context", desc);
      intent.putExtra("type", type);
      intent.putExtra("img_url", imageurl);
      this.context.startActivity(intent);
   }

   /**
    * Inflates a new layout and PopupWindow on every call. The entries shown and their labels
    * depend on dynamictype and on whether the entry's memberId equals the signed-in member's id; a
    * match reveals the delete entry and its divider.
    */
   public final void showMoreMenu(View view, final HashMap<String, Object> item, final int index) {
      LayoutInflater inflater = (LayoutInflater)this.context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
      View v = inflater.inflate(R.layout.new_dynamic_adpter_dialog_layout, (ViewGroup)null);
      final PopupWindow popupWindow = new PopupWindow(v, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
      // Together with setFocusable below, a background drawable lets outside touches dismiss the
      // popup.
      popupWindow.setBackgroundDrawable(new BitmapDrawable());
      if(item.get("memberId").toString().equals(Application.instance2.getMemberId())){
    	  v.findViewById( R.id.more_essay_four).setVisibility( View.VISIBLE);
    	  v.findViewById( R.id.essayontextcivity_share_view_fousssr).setVisibility( View.VISIBLE);
      }
      String dynamictype = item.get("dynamictype").toString();
      // Each listed type relabels the invite and compose entries and hides the dividers it does
      // not use. Types outside the list keep the layout's own labels.
      if (dynamictype.equals("ARTICLECORRECTION")) {
         ((TextView)v.findViewById( R.id.more_essay)).setText(R.string.Invitefriendstograde);
         ((TextView)v.findViewById( R.id.more_essay_three)).setText(R.string.Topracticewriting);
         v.findViewById( R.id.essayontextcivity_view_four).setVisibility( View.GONE);
      } else if (dynamictype.equals("DYNAMIC")) {
         v.findViewById( R.id.more_essay).setVisibility( View.GONE);
         v.findViewById( R.id.essayontextcivity_view_three).setVisibility( View.GONE);
         v.findViewById( R.id.essayontextcivity_view_four).setVisibility( View.GONE);
         ((TextView)v.findViewById( R.id.more_essay_three)).setText(R.string.Releasethedynamic);
      } else if (dynamictype.equals("TRANSLATION")) {
         ((TextView)v.findViewById( R.id.more_essay)).setText(R.string.Invitefriendstotranslate);
         ((TextView)v.findViewById( R.id.more_essay_three)).setText(R.string.Writethenewseekingtranslation);
      } else if (dynamictype.equals("FOLLOWMEREAD")) {
         v.findViewById( R.id.essayontextcivity_view_three).setVisibility( View.GONE);
         v.findViewById( R.id.essayontextcivity_view_four).setVisibility( View.GONE);
         v.findViewById( R.id.essayontextcivity_view_three).setVisibility( View.GONE);
         v.findViewById( R.id.more_essay).setVisibility( View.GONE);
         ((TextView)v.findViewById( R.id.more_essay_three)).setText(R.string.Pronunciationpractice);
      } else if (dynamictype.equals("QA")) {
         ((TextView)v.findViewById( R.id.more_essay)).setText(R.string.Invitefriendstoanswer);
         v.findViewById( R.id.essayontextcivity_view_four).setVisibility( View.GONE);
         ((TextView)v.findViewById( R.id.more_essay_three)).setText(R.string.Ialsohaveaquestionthatneedtosolve);
      }
      // The report and share entries, with their divider, are shown for every type.
      v.findViewById( R.id.essayontextcivity_view_fousssr).setVisibility( View.VISIBLE);
      v.findViewById( R.id.essayontextcivity_view_fousssr_report).setVisibility( View.VISIBLE);
      v.findViewById( R.id.more_essay_four_report).setVisibility( View.VISIBLE);
      v.findViewById( R.id.more_essay_four_report).setOnClickListener(new View.OnClickListener() {
       @Override
       public void onClick(View v) {
          // Each listed type maps to an audit object type code passed to DynamicReportActivity.
          // Types not listed send an empty string. The secondary ids and media extras are sent
          // empty.
          String auditobjecttype = "";
          String type = item.get("dynamictype").toString();
          if (type.equals("ARTICLECORRECTION")) {
             auditobjecttype = "40";
 		} else if (type.equals("DYNAMIC")) {
 			auditobjecttype = "20";
 		} else if (type.equals("TRANSLATION")) {
 			auditobjecttype = "35";
 		} else if (type.equals("FOLLOWMEREAD")) {
 			auditobjecttype = "30";
 		} else if (type.equals("QA")) {
 			auditobjecttype = "25";
 		} 
      	Intent intent = new Intent(DynamicAdapter.this.context, DynamicReportActivity.class);
      	intent.putExtra("toId", item.get("memberId").toString());
      	intent.putExtra("auditObjectType", auditobjecttype);
      	intent.putExtra("firstId", item.get("id").toString());
      	intent.putExtra("secondId", "");
      	intent.putExtra("thirdId", "");
      	intent.putExtra("text","");
      	intent.putExtra("imgUrl", "");
      	intent.putExtra("audioUrl", "");
      	DynamicAdapter.this.context.startActivity(intent);
        popupWindow.dismiss();
       }
      });
      // The compose entry starts the matching new-post screen for the five listed types and closes
      // the popup. Other types start nothing and the popup stays open.
      v.findViewById( R.id.more_essay_three).setOnClickListener(new View.OnClickListener() {
         @Override
         public final void onClick(View v) {
            String type = item.get("dynamictype").toString();
            if (type.equals("ARTICLECORRECTION")) {
               DynamicAdapter.this.context.startActivity(new Intent(DynamicAdapter.this.context, Send_Essay_Activity.class));
               popupWindow.dismiss();
            } else if (type.equals("DYNAMIC")) {
               DynamicAdapter.this.context.startActivity(new Intent(DynamicAdapter.this.context, SendDynamicActivity.class));
               popupWindow.dismiss();
            } else if (type.equals("TRANSLATION")) {
               DynamicAdapter.this.context.startActivity(new Intent(DynamicAdapter.this.context, SendTandlation_Activity.class));
               popupWindow.dismiss();
            } else if (type.equals("FOLLOWMEREAD")) {
               DynamicAdapter.this.context.startActivity(new Intent(DynamicAdapter.this.context, SendReadActivity.class));
               popupWindow.dismiss();
            } else if (type.equals("QA")) {
               DynamicAdapter.this.context.startActivity(new Intent(DynamicAdapter.this.context, SendQuestionActivity.class));
               popupWindow.dismiss();
            }

         }
      });
      ((TextView)v.findViewById( R.id.more_essay_share_four_report)).setText(R.string.share);
      v.findViewById( R.id.essayontextcivity_view_fousssr).setVisibility( View.VISIBLE);
      v.findViewById( R.id.more_essay_share_four_report).setVisibility( View.VISIBLE);
      v.findViewById( R.id.more_essay_share_four_report).setOnClickListener(new View.OnClickListener() {
          @Override
          public void onClick(View v) {
         	  // Dismisses the popup first, then shares using the entry's own stored avatar path as
         	  // the image source.
         	  popupWindow.dismiss();
              DynamicAdapter.this.shareItem(item, item.get("avatar").toString());
          }
      });
      // The invite entry opens an invite screen carrying the entry id. Plain posts and unlisted
      // types do nothing, and the popup stays open.
      v.findViewById( R.id.more_essay).setOnClickListener(new View.OnClickListener() {
         @Override
         public final void onClick(View v) {
            String dynamictype = item.get("dynamictype").toString();
            if (dynamictype.equals("ARTICLECORRECTION")) {
               DynamicAdapter.this.context.startActivity((new Intent(DynamicAdapter.this.context, InvitefriendsActivity.class)).putExtra("id", item.get("id").toString()));
               popupWindow.dismiss();
            } else if (!dynamictype.equals("DYNAMIC")) {
               if (dynamictype.equals("TRANSLATION")) {
                  DynamicAdapter.this.context.startActivity((new Intent(DynamicAdapter.this.context, InvitationTandlationActivity.class)).putExtra("id", item.get("id").toString()));
                  popupWindow.dismiss();
               } else if (dynamictype.equals("FOLLOWMEREAD")) {
                  DynamicAdapter.this.context.startActivity((new Intent(DynamicAdapter.this.context, InvitereadmeActivity.class)).putExtra("id", item.get("id").toString()));
                  popupWindow.dismiss();
               } else if (dynamictype.equals("QA")) {
                  DynamicAdapter.this.context.startActivity((new Intent(DynamicAdapter.this.context, InvitedanswerActivity.class)).putExtra("id", item.get("id").toString()));
                  popupWindow.dismiss();
               }
            }

         }
      });
      // Delete asks for confirmation with a type-specific message. The popup closes right after,
      // whether or not a dialog was shown.
      v.findViewById( R.id.more_essay_four).setOnClickListener(new View.OnClickListener() {
         @Override
         public final void onClick(View v) {
            String type = item.get("dynamictype").toString();
            if (type.equals("ARTICLECORRECTION")) {
               DynamicAdapter.this.confirmDelete(DynamicAdapter.this.context.getString(R.string.Suretodeletethispassage), index);
            } else if (type.equals("DYNAMIC")) {
               DynamicAdapter.this.confirmDelete(DynamicAdapter.this.context.getString(R.string.suretodeletethisdnamic), index);
            } else if (type.equals("TRANSLATION")) {
               DynamicAdapter.this.confirmDelete(DynamicAdapter.this.context.getString(R.string.Suretodeletethisarticlefortranslation), index);
            } else if (type.equals("FOLLOWMEREAD")) {
               DynamicAdapter.this.confirmDelete(DynamicAdapter.this.context.getString(R.string.Sureyouwanttodeletethiscontact), index);
            } else if (type.equals("QA")) {
               DynamicAdapter.this.confirmDelete(DynamicAdapter.this.context.getString(R.string.Suretodelete), index);
            }

            popupWindow.dismiss();
         }
      });
      // isFavorite must be stored as a Boolean. It is read once when the menu opens, so the
      // entry's label and action reflect the state at that moment.
      final boolean isFavorite = ((Boolean)item.get("isFavorite")).booleanValue();
      if (isFavorite) {
         ((TextView)v.findViewById( R.id.more_essay_foussssr)).setText(R.string.Unsave);
      } else {
         ((TextView)v.findViewById( R.id.more_essay_foussssr)).setText(R.string.collection);
      }

      v.findViewById( R.id.essayontextcivity_view_four).setVisibility( View.VISIBLE);
      v.findViewById( R.id.more_essay_foussssr).setOnClickListener(new View.OnClickListener() {
         @Override
         public final void onClick(View v) {
            // Maps dynamictype to a FeedType name for the save payload. Unlisted types pass the
            // raw dynamictype string.
            String type = item.get("dynamictype").toString();
            if (type.equals("ARTICLECORRECTION")) {
               type = Constants.FeedType.article.name();
            } else if (type.equals("DYNAMIC")) {
               type = Constants.FeedType.dynamic.name();
            } else if (type.equals("TRANSLATION")) {
               type = Constants.FeedType.traslation.name();
            } else if (type.equals("FOLLOWMEREAD")) {
               type = Constants.FeedType.fmr.name();
            } else if (type.equals("QA")) {
               type = Constants.FeedType.qa.name();
            }

            // Unsaving needs confirmation: message 973534 with id and index is built now and sent
            // only when confirm is tapped. Saving sends 97545665 with id, type and index
            // immediately. In both payloads the index is a string.
            if (isFavorite) {
               final Message msg = DynamicAdapter.this.handler.obtainMessage();
               msg.what = 973534;
               JSONObject payload = new JSONObject();

               try {
                  payload.put("id", item.get("id").toString());
                  payload.put("index", "" + index);
               } catch (JSONException ex) {
                  ex.printStackTrace();
               }

               msg.obj = payload;
               String text = DynamicAdapter.this.context.getString(R.string.Suretounsavethispost);
               final AlertDialog dialog = new AlertDialog.Builder(DynamicAdapter.this.context, R.style.newdialgsss).create();
               dialog.setCanceledOnTouchOutside(false);
               dialog.show();
               Window window = dialog.getWindow();
               window.setContentView(R.layout.alertdialog_activity);
               ((TextView)window.findViewById(R.id.alerdialg_text)).setText(text);
               window.findViewById(R.id.quxiaos).setOnClickListener(new View.OnClickListener() {
                  @Override
                  public final void onClick(View view) {
                     dialog.dismiss();
                  }
               });
               window.findViewById(R.id.queren).setOnClickListener(new View.OnClickListener() {
                  @Override
                  public final void onClick(View view) {
                     DynamicAdapter.this.handler.sendMessage(msg);
                     dialog.dismiss();
                  }
               });
            } else {
               Message msg = DynamicAdapter.this.handler.obtainMessage();
               msg.what = 97545665;
               JSONObject payload = new JSONObject();

               try {
                  payload.put("id", item.get("id").toString());
                  payload.put("type", type);
                  payload.put("index", "" + index);
               } catch (JSONException ex) {
                  ex.printStackTrace();
               }

               msg.obj = payload;
               DynamicAdapter.this.handler.sendMessage(msg);
            }

            popupWindow.dismiss();
         }
      });
      // Shown directly under the tapped image with no offset.
      popupWindow.setFocusable(true);
      popupWindow.showAsDropDown(view, 0, 0);
   }

   /**
    * Shows a two-button confirmation dialog. Confirm dismisses it and sends message 98989898 with
    * the index as an Integer, leaving the removal to the handler's owner.
    */
   public final void confirmDelete( String message,final int index) {
      final AlertDialog dialog = new AlertDialog.Builder(this.context, R.style.newdialgsss).create();
      dialog.setCanceledOnTouchOutside(false);
      dialog.show();
      Window window = dialog.getWindow();
      window.setContentView(R.layout.alertdialog_activity);
      ((TextView)window.findViewById(R.id.alerdialg_text)).setText(message);
      window.findViewById(R.id.quxiaos).setOnClickListener(new View.OnClickListener() {
         @Override
         public final void onClick(View v) {
            dialog.dismiss();
         }
      });
      window.findViewById(R.id.queren).setOnClickListener(new View.OnClickListener() {
         @Override
         public final void onClick(View v) {
            dialog.dismiss();
            Message msg = new Message();
            msg.what = 98989898;
            msg.obj = index;
            DynamicAdapter.this.handler.sendMessage(msg);
         }
      });
   }

   /**
    * Calls createLiker or removeLiker for the given id and emits null. onResult does nothing, so
    * nothing on screen changes afterwards.
    */
   public final void setPublicState(final String dynamicId, final boolean isPublic) {
      (new RxTask() {
         @Override
         public final void work(Subscriber subscriber) throws Throwable {
            if (isPublic) {
               SingletonCache.getInstance(MemberInteractor.class).createLiker(dynamicId);
            } else {
               SingletonCache.getInstance(MemberInteractor.class).removeLiker(dynamicId);
            }

            subscriber.onNext((Object)null);
         }

         @Override
         public final void onResult(Object result) {
         }
      }).execute();
   }

   /**
    * Calls likeTeachingVideo or unlikeTeachingVideo for the id. Nothing is emitted to the
    * subscriber.
    */
   public final void setTopState(final String topicId, final boolean isTop) {
      (new RxTask<String>() {
         @Override
         public final void work(Subscriber<? super String> subscriber) throws Throwable {
            if (isTop) {
               SingletonCache.getInstance(MemberInteractor.class).likeTeachingVideo(topicId);
            } else {
               SingletonCache.getInstance(MemberInteractor.class).unlikeTeachingVideo(topicId);
            }
         }
      }).execute();
   }

   /**
    * Uses the same createLiker and removeLiker calls as setPublicState, here with a member id. The
    * follow button is updated by the caller before this request is sent, and nothing here reports
    * the outcome.
    */
   public final void setFollowState(final boolean isFollow, final String memberId) {
      (new RxTask<String>() {
         @Override
         public final void work(Subscriber<? super String> subscriber) throws Throwable {
            if (isFollow) {
               SingletonCache.getInstance(MemberInteractor.class).createLiker(memberId);
            } else {
               SingletonCache.getInstance(MemberInteractor.class).removeLiker(memberId);
            }

         }
      }).execute();
   }

   /**
    * Packs the id, the fixed type "DYNAMIC" and a download URL into JSON, then sends its string
    * form as message 98989899. Playback is left to the handler's owner.
    */
   public final void playInFloatWindow(String audioUrl, HashMap<String, Object> item) {
      Message msg = this.handler.obtainMessage();
      msg.what = 98989899;
      JSONObject payload = new JSONObject();

      try {
         payload.put("id", item.get("id").toString());
         payload.put("type", "DYNAMIC");
         payload.put("url", MediaFiles.toDownloadUrl(audioUrl));
      } catch (JSONException ex) {
         ex.printStackTrace();
      }

      msg.obj = payload.toString();
      this.handler.sendMessage(msg);
   }

   /**
    * Builds a share image URL from the given avatar path when the path is longer than 3
    * characters. It then picks title, text and FeedType by dynamictype, using shareWithImage when
    * the URL is usable and share otherwise. Plain posts and read-aloud share an empty title.
    */
   public final void shareItem(HashMap<String, Object> item, String iconUrl) {
      String dynamictype = item.get("dynamictype").toString();
      String imgUrl = "";
      if (iconUrl.length() > 3) {
         Integer width = Integer.valueOf(250);
         Integer height = Integer.valueOf(250);
         Integer quality = Integer.valueOf(98);
         imgUrl = MediaFiles.buildImageUrl(iconUrl);
      }

      if (dynamictype.equals("ARTICLECORRECTION")) {
         if (CommonUtils.isUsableString(imgUrl)) {
            this.shareWithImage(item.get("id").toString(), item.get("subject").toString(), item.get("content").toString(), imgUrl, Constants.FeedType.article.name());
         } else {
            this.share(item.get("id").toString(), item.get("subject").toString(), item.get("content").toString(), Constants.FeedType.article.name());
         }

      } else if (dynamictype.equals("DYNAMIC")) {
         if (CommonUtils.isUsableString(imgUrl)) {
            this.shareWithImage(item.get("id").toString(), "", item.get("text").toString(), imgUrl, Constants.FeedType.dynamic.name());
         } else {
            this.share(item.get("id").toString(), "", item.get("text").toString(), Constants.FeedType.dynamic.name());
         }

      } else if (dynamictype.equals("TRANSLATION")) {
         if (CommonUtils.isUsableString(imgUrl)) {
            this.shareWithImage(item.get("id").toString(), item.get("subject").toString(), item.get("content").toString(), imgUrl, Constants.FeedType.traslation.name());
         } else {
            this.share(item.get("id").toString(), item.get("subject").toString(), item.get("content").toString(), Constants.FeedType.traslation.name());
         }

      } else if (dynamictype.equals("FOLLOWMEREAD")) {
         if (CommonUtils.isUsableString(imgUrl)) {
            this.shareWithImage(item.get("id").toString(), item.get("subject").toString(), item.get("text").toString(), imgUrl, Constants.FeedType.fmr.name());
         } else {
            this.share(item.get("id").toString(), item.get("subject").toString(), item.get("text").toString(), Constants.FeedType.fmr.name());
         }

      } else if (dynamictype.equals("QA")) {
         if (CommonUtils.isUsableString(imgUrl)) {
            this.shareWithImage(item.get("id").toString(), item.get("subject").toString(), item.get("content").toString(), imgUrl, Constants.FeedType.qa.name());
         } else {
            this.share(item.get("id").toString(), item.get("subject").toString(), item.get("content").toString(), Constants.FeedType.qa.name());
         }

      } else if (dynamictype.equals("LANGUAGE_SHOW")) {
         // Language show shares the stored video cover as its image in both branches, whatever
         // imgUrl holds.
         if (CommonUtils.isUsableString(imgUrl)) {
            this.shareWithImage(item.get("id").toString(), item.get("subject").toString(), item.get("content").toString(), item.get("videoCover").toString(), Constants.FeedType.languageshow.name());
         } else {
            this.shareWithImage(item.get("id").toString(), item.get("subject").toString(), item.get("content").toString(), item.get("videoCover").toString(), Constants.FeedType.languageshow.name());
         }

      } else if (dynamictype.equals("READALOUD")) {
         if (CommonUtils.isUsableString(imgUrl)) {
            this.shareWithImage(item.get("id").toString(), "", item.get("content").toString(), imgUrl, Constants.FeedType.readAloud.name());
         } else {
            this.share(item.get("id").toString(), "", item.get("content").toString(), Constants.FeedType.readAloud.name());
         }

      }
   }


   /**
    * Finds the widgets of new_dinamic_layout_item once per holder. Each holder also builds its own
    * VideoController and PlayerConfig, so these are per row and are reused when the holder is
    * recycled.
    */
   final class ViewHolder extends RecyclerView.ViewHolder {
      CircleImageView iconAvatar;
      TextView essayTitleText;
      TextView nameText;
      TextView timeText;
      TextView dynamicText;
      TextView itemContentText;
      TextView thankText;
      TextView learningText;
      TextView aboutThisText;
      TextView followText;
      TextView showMoreText;
      TextView praiseCountText;
      TextView commentCountText;
      TextView audioLengthText;
      TextView audioDurationText;
      TextView voiceDurationText;
      TextView revisersText;
      TextView translateText;
      TextView editText;
      TextView shareCountText;
      TextView lastCommentText;
      TextView userNameText;
      ImageView imageOne;
      ImageView imageTwo;
      ImageView imageThree;
      ImageView imageFour;
      ImageView imageFive;
      View viewLayoutView;
      SeekBar itemSeekBar;
      ProgressBar progressBar;
      SeekBar readSeekBar;
      TextView translationText;
      ImageView payImage;
      ImageView deleteImage;
      LinearLayout imageViewLayout;
      LinearLayout correctionLayout;
      LinearLayout dynamicLayout;
      LinearLayout itemLayout;
      LinearLayout titleLayout;
      LinearLayout mainLayout;
      LinearLayout moreLayout;
      LinearLayout contentLayout;
      LinearLayout commentsLayout;
      LinearLayout imagesLayout;
      CircleImageView userAvatar;
      ImageView dynamicImage;
      RelativeLayout relativeLayout;
      LinearLayout progressBarLayout;
      RelativeLayout videoContainer;

      Button praiseButton;


      CircleImageView myAvatar;
      ImageView topicIcon;


      ImageView shareImageOne;
      ImageView shareImageTwo;
      ImageView shareImageThree;
      ImageView shareImageFour;
      ImageView shareImageFive;
      ImageView shareImageSix;
      ImageView shareImageSeven;
      ImageView shareImageEight;
      ImageView shareImageNine;
      Button shareButton;
      ImageView moreImage;
      LinearLayout shareImagesLayout;
      LinearLayout shareImageLayout;
      LinearLayout shareTitleLayout;
      LinearLayout moreUserLayout;
      View shareTitleView;
      View correctionView;
      View shareItemView;
      ImageView titleImageOne;
      ImageView titleImageTwo;
      ImageView titleImageThree;
      ImageView titleImageFour;
      ImageView shareImageView;
      CircleImageView shareAvatar;
      View rootView;
      /**
       * The binder mirrors this view's visibility in the tag it stores under
       * R.string.Aboutlearning.
       */
      IjkVideoView videoPlayer;
      ImageView centerImage;

      VideoController videoControllerView;
      PlayerConfig playerConfig;
      public ViewHolder(View itemView) {
         super(itemView);
         this.rootView = itemView;
         this.rootView = itemView;
         this.videoContainer = (RelativeLayout)itemView.findViewById(R.id.relayoutvie_layout);
         this.videoPlayer = ( IjkVideoView)itemView.findViewById(R.id.ijkview);
         this.dynamicLayout = (LinearLayout)itemView.findViewById(R.id.linear_new_dynamic_view);
         this.shareItemView = itemView.findViewById(R.id.dynaimic_shat_item_view);
         this.correctionView = itemView.findViewById(R.id.newdynamic_view_layout_view_pigai);
         this.dynamicText = (TextView)itemView.findViewById(R.id.dinamifsfsntext);
         this.shareTitleView = itemView.findViewById(R.id.dynamic_share_titile_view);
         this.followText = (TextView)itemView.findViewById(R.id.OnFollow);
         this.thankText = (TextView)itemView.findViewById(R.id.afafawthanhu);
         this.revisersText = (TextView)itemView.findViewById(R.id.dinmic_layout_pigai_pigai);
         this.moreImage = (ImageView)itemView.findViewById(R.id.dinamic_delete_mor);
         this.audioDurationText = (TextView)itemView.findViewById(R.id.dinamic_layout_voidovss);
         this.userNameText = (TextView)itemView.findViewById(R.id.newdynamic_user_name);
         this.translateText = (TextView)itemView.findViewById(R.id.translationss);
         this.lastCommentText = (TextView)itemView.findViewById(R.id.new_dynamic_comments_textconte);
         this.shareButton = (Button)itemView.findViewById(R.id.btn_shar);
         this.shareImagesLayout = (LinearLayout)itemView.findViewById(R.id.dynamic_shar_image_view_layouts);
         this.shareImageLayout = (LinearLayout)itemView.findViewById(R.id.dynamic_shar_image_view_layout);
         this.userAvatar = (CircleImageView)itemView.findViewById(R.id.newdynamic_user_icons);
         this.myAvatar = (CircleImageView)itemView.findViewById(R.id.newdynamic_view_my_icon);
         this.topicIcon = (ImageView)itemView.findViewById(R.id.huati_icon_img);
         this.shareImageOne = (ImageView)itemView.findViewById(R.id.dynamic_shar_item_img_one);
         this.shareImageTwo = (ImageView)itemView.findViewById(R.id.dynamic_shar_item_img_two);
         this.shareImageThree = (ImageView)itemView.findViewById(R.id.dynamic_shar_item_img_three);
         this.shareImageFour = (ImageView)itemView.findViewById(R.id.dynamic_shar_item_img_four);
         this.shareImageFive = (ImageView)itemView.findViewById(R.id.dynamic_shar_item_img_five);
         this.shareImageSix = (ImageView)itemView.findViewById(R.id.dynamic_shar_item_img_sex);
         this.shareImageSeven = (ImageView)itemView.findViewById(R.id.dynamic_shar_item_img_four1);
         this.shareImageEight = (ImageView)itemView.findViewById(R.id.dynamic_shar_item_img_five2);
         this.shareImageNine = (ImageView)itemView.findViewById(R.id.dynamic_shar_item_img_sex3);
         this.titleImageOne = (ImageView)itemView.findViewById(R.id.title_image_view_one);
         this.titleImageTwo = (ImageView)itemView.findViewById(R.id.title_image_view_two);
         this.titleImageThree = (ImageView)itemView.findViewById(R.id.title_image_view_three);
         this.titleImageFour = (ImageView)itemView.findViewById(R.id.title_image_view_four);
         this.shareAvatar = (CircleImageView)itemView.findViewById(R.id.dynamic_shar_image_view);
         this.audioLengthText = (TextView)itemView.findViewById(R.id.read_me_adpter_lengs);
         this.readSeekBar = (SeekBar)itemView.findViewById(R.id.read_me_adpter_seekbar);
         this.itemSeekBar = (SeekBar)itemView.findViewById(R.id.dinamic_item_seekbar);
         this.aboutThisText = (TextView)itemView.findViewById(R.id.hataboutthis);
         this.learningText = (TextView)itemView.findViewById(R.id.read_me_adpter_learning);
         this.viewLayoutView = itemView.findViewById(R.id.newdynamic_view_layout_view);
         this.essayTitleText = (TextView)itemView.findViewById(R.id.essay_item_text_title);
         this.progressBar = (ProgressBar)itemView.findViewById(R.id.read_me_adpter_progressbar);
         this.shareCountText = (TextView)itemView.findViewById(R.id.dinmic_layout_pigai);
         this.showMoreText = (TextView)itemView.findViewById(R.id.dinamic_show_more);
         this.dynamicImage = (ImageView)itemView.findViewById(R.id.dinamic_layout_image);
         this.nameText = (TextView)itemView.findViewById(R.id.fends_item_namess);
         this.praiseCountText = (TextView)itemView.findViewById(R.id.praise_count);
         this.commentCountText = (TextView)itemView.findViewById(R.id.dinmic_layout_comments);
         this.payImage = (ImageView)itemView.findViewById(R.id.read_me_adpter_pay_image);
         this.praiseButton = (Button)itemView.findViewById(R.id.dinamic_praise);
         this.deleteImage = (ImageView)itemView.findViewById(R.id.dinamic_delete);
         this.editText = (TextView)itemView.findViewById(R.id.new_dynamic_edit_text_views);
         this.timeText = (TextView)itemView.findViewById(R.id.dinamic_layout_time);
         this.itemContentText = (TextView)itemView.findViewById(R.id.dinamic_layout_item_context);
         this.iconAvatar = (CircleImageView)itemView.findViewById(R.id.dinammic_layout_icon);
         this.voiceDurationText = (TextView)itemView.findViewById(R.id.dinamic_layout_voidov);
         this.shareImageView = (ImageView)itemView.findViewById(R.id.dynamic_shar_image_view);
         this.titleLayout = (LinearLayout)itemView.findViewById(R.id.linear_layout_titie_view);
         this.moreLayout = (LinearLayout)itemView.findViewById(R.id.newdynamic_mor_layout);
         this.shareTitleLayout = (LinearLayout)itemView.findViewById(R.id.dynamic_shar_item_title);
         this.commentsLayout = (LinearLayout)itemView.findViewById(R.id.new_dynamic_comments_views);
         this.imagesLayout = (LinearLayout)itemView.findViewById(R.id.dinamic_layout_images);
         this.correctionLayout = (LinearLayout)itemView.findViewById(R.id.new_dynamic_layoutpigai);
         this.itemLayout = (LinearLayout)itemView.findViewById(R.id.new_dynamic_layout);
         this.translationText = (TextView)itemView.findViewById(R.id.tanslations_translationtranslation);
         this.moreUserLayout = (LinearLayout)itemView.findViewById(R.id.dynamic_item_more_user);
         this.contentLayout = (LinearLayout)itemView.findViewById(R.id.newdynamic_layoutss);
         this.relativeLayout = (RelativeLayout)itemView.findViewById(R.id.newdynamic_realativer_layout);
         this.progressBarLayout = (LinearLayout)itemView.findViewById(R.id.newdynamic_lienaer_porgressbar);
         this.imageViewLayout = (LinearLayout)itemView.findViewById(R.id.dinamic_layout_imagview);
         this.mainLayout = (LinearLayout)itemView.findViewById(R.id.dinamic_main_layout);
         this.imageOne = (ImageView)itemView.findViewById(R.id.dinamic_layout_image_one);
         this.imageTwo = (ImageView)itemView.findViewById(R.id.dinamic_layout_image_two);
         this.imageThree = (ImageView)itemView.findViewById(R.id.dinamic_layout_image_three);
         this.imageFour = (ImageView)itemView.findViewById(R.id.dinamic_layout_image_for);
         this.imageFive = (ImageView)itemView.findViewById(R.id.dinamic_layout_image_five);
         this.centerImage = (ImageView)itemView.findViewById(R.id.personal_center_image);
         // Created with the adapter's context. The binder attaches it to the player only in
         // branches where videoUri is usable.
         this.videoControllerView = new VideoController(DynamicAdapter.this.context);
         // Enables caching and progress saving, turns auto-rotate on and audio focus off. Built
         // once and passed to the player on each video bind.
         this.playerConfig = new PlayerConfig.PlayerConfigBuilder().enableCache().savingProgress().autoRotate().disableAudioFocus().build();
      }
   }
}
