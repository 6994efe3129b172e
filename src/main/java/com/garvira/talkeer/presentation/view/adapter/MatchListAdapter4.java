/*
 * RecyclerView adapter that renders match entries from JSONObject items. A row shows the content
 * with show-more detection, the time left until endTime, share, like and practice counts, the
 * current user's avatar, and a preview of the latest comment with an optional voice clip.
 * onBindViewHolder reads fields in order inside one try. A JSONException or NumberFormatException
 * stops binding at that field and leaves later views as an earlier bind set them. The four
 * row-level listeners after the try are attached every time. Clicks go to small listener classes
 * that hold this adapter and the item; some post Messages to the public handler, which the owner
 * assigns, and the share ones call startShareActivity.
 */
package com.garvira.talkeer.presentation.view.adapter;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.garvira.talkeer.util.CommonUtils;
import com.garvira.framework.util.DateUtil;
import com.garvira.framework.util.MediaFiles;
import com.garvira.framework.util.PrefStore;
import com.garvira.talkeer.R;
import com.garvira.talkeer.presentation.view.activity.ShareActivity;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public final class MatchListAdapter4 extends RecyclerView.Adapter {
   Context context;
   public Handler handler;
   List<JSONObject> items;
   boolean expanded = false;

   public MatchListAdapter4(Context context, List<JSONObject> items) {
      this.context = context;
      this.items = items;
   }

   @Override
   public final int getItemCount() {
      return this.items.size();
   }

   @Override
   public final void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
      ViewHolder holder = (ViewHolder) viewHolder;
      JSONObject item = this.items.get(position);

      try {
         holder.contentText.setText(item.getString("content"));
         // A fresh pre-draw listener is added on every bind and removes itself on its first call.
         // This way the line count is read once, after the new text has been laid out.
         holder.contentText.getViewTreeObserver().addOnPreDrawListener(new ShowMoreOnPreDraw(this, holder));
         // endTime is formatted, then turned into a remaining-time string. A usable result is
         // appended to the "time remaining" label; an unusable one selects the "has come to an
         // end" label.
         String endTime = item.getString("endTime");
         endTime = CommonUtils.formatFullDateTime(endTime);
         String remaining = DateUtil.formatTimeUntilDate(endTime);
         if(CommonUtils.isUsableString(remaining)) {
            holder.stateText.setText(this.context.getString(R.string.Timeremaining) + remaining);
         } else {
            holder.stateText.setText(this.context.getString(R.string.Hascometoanend));
         }

         // A share count of "0" shows empty text; any other value is shown as given.
         String shareCount = item.getString("shareCount").toString();
         if(shareCount != null) {
            if(shareCount.equals("0")) {
               holder.reviewText.setText("");
            } else {
               holder.reviewText.setText(shareCount);
            }
         }

         holder.translation.setOnClickListener(new SendContentOnClick(this, item));
         // The like button always routes to login here, whatever the session state.
         holder.praiseButton.setOnClickListener(new LoginOnClick(this));
         String likers = item.getString("likers").toString();
         // likers arrives as text and is parsed. "5" shows 5 and tags the view with the position,
         // while "0" or an empty value shows empty text.
         if(!CommonUtils.isUsableString(likers)) {
            holder.praiseCount.setText("");
         } else {
            // Integer.parseInt throws NumberFormatException on non-numeric text, which is caught
            // below next to the JSONException catch.
            int count = Integer.parseInt(likers);
            if(count > 0) {
               holder.praiseCount.setText(String.valueOf(count));
               holder.praiseCount.setTag(Integer.valueOf(position));
            } else {
               holder.praiseCount.setText("");
            }
         }

         String practiceAmount = item.getString("practiceAmount").toString();
         if(!CommonUtils.isUsableString(practiceAmount)) {
            holder.commentCount.setText("");
         } else {
            int count = Integer.parseInt(practiceAmount);
            if(count > 0) {
               holder.commentCount.setText(String.valueOf(count));
               holder.commentCount.setTag(Integer.valueOf(position));
            } else {
               holder.commentCount.setText("");
            }
         }

         // The current user's avatar comes from the "user_info" preferences, defaulting to an
         // empty path, and the same picture is drawn in every row.
         String myAvatar = PrefStore.open("user_info").get("avatar", "").toString();
         Integer.valueOf(45);
         Integer.valueOf(45);
         Integer.valueOf(98);
         String myAvatarUrl = MediaFiles.buildImageUrl(myAvatar);
         Glide.with(this.context).load(myAvatarUrl).into(holder.myIcon);
         // lastComment holds JSON text. The inner try means a malformed comment only cuts the
         // preview short; the outer bind carries on.
         String lastComment = item.getString("lastComment").toString();
         if(CommonUtils.isUsableString(lastComment)) {
            holder.commentsLayout.setVisibility(View.VISIBLE);

            try {
               JSONObject comment = new JSONObject(lastComment);
               String record = comment.getString("record");
               if(CommonUtils.isUsableString(record)) {
                  holder.recordLayout.setVisibility(View.VISIBLE);
                  // The listener receives the parsed comment and its record path, so playback uses
                  // this row's clip even after the holder is rebound.
                  holder.recordLayout.setOnClickListener(new RecordPlayOnClick(this, comment, record));
                  // The duration is the "second" value followed by a closing quotation mark, e.g.
                  // "12" shows as 12”.
                  holder.voiceDuration.setText(comment.getString("second") + "“");
               } else {
                  holder.recordLayout.setVisibility(View.GONE);
               }

               JSONObject member = comment.getJSONObject("member");
               String memberAvatar = member.getString("avatar");
               Integer.valueOf(75);
               Integer.valueOf(75);
               Integer.valueOf(98);
               String memberAvatarUrl = MediaFiles.buildImageUrl(memberAvatar);
               Glide.with(this.context).load(memberAvatarUrl).into(holder.userIcon);
               holder.userName.setText(member.getString("nickname"));
            } catch (JSONException e) {
               e.printStackTrace();
            }
         } else {
            holder.commentsLayout.setVisibility(View.GONE);
         }
      } catch (JSONException e) {
         e.printStackTrace();
      } catch (NumberFormatException e) {
         e.printStackTrace();
      }

      // These listeners sit outside the try, so even a row whose fields failed to parse replaces
      // the previous item's listeners on a recycled holder.
      holder.matchLayout.setOnClickListener(new MatchDetailOnClick(this, item));
      holder.dynamicLayout.setOnClickListener(new ShareMatchOnClick(this, item));
      holder.shareButton.setOnClickListener(new ShareMatchRowOnClick(this, item));
      holder.aboutThis.setOnClickListener(new LoginRedirectOnClick(this));
   }

   @Override
   public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
      // Inflating against the parent with attachToRoot false applies the parent's layout params
      // and leaves attaching to the RecyclerView.
      View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.match_list_item_layout, parent, false);
      // The adapter does not override getItemViewType, so the tag is always 0.
      view.setTag(Integer.valueOf(viewType));
      return new ViewHolder(view);
   }

   /**
    * Opens the share screen with the given fields as extras; the content goes under the key
    * "context" and the image under "img_url".
    */
   public final void startShareActivity(String id, String title, String content, String type, String imageUrl) {
      Intent intent = new Intent(this.context, ShareActivity.class);
      intent.putExtra("id", id);
      intent.putExtra("title", title);
      intent.putExtra("context", content);
      intent.putExtra("type", type);
      intent.putExtra("img_url", imageUrl);
      this.context.startActivity(intent);
   }

   /**
    * Looks up each row view once per inflated layout, so binds reuse the references instead of
    * searching the tree again.
    */
   final class ViewHolder extends RecyclerView.ViewHolder {
      RelativeLayout recordLayout;
      TextView userName;
      TextView aboutThis;
      TextView translation;
      TextView showMore;
      ImageView myIcon;
      ImageView userIcon;
      LinearLayout commentsLayout;
      TextView voiceDuration;
      LinearLayout matchLayout;
      TextView contentText;
      TextView stateText;
      TextView reviewText;
      TextView commentCount;
      TextView commentsText;
      Button praiseButton;
      Button shareButton;
      TextView praiseCount;
      LinearLayout dynamicLayout;

      public ViewHolder(View view) {
         super(view);
         recordLayout = (RelativeLayout) view.findViewById(R.id.relayoutvie_layout);
         userName = (TextView) view.findViewById(R.id.newdynamic_user_name);
         aboutThis = (TextView) view.findViewById(R.id.hataboutthis);
         translation = (TextView) view.findViewById(R.id.translationss);
         showMore = (TextView) view.findViewById(R.id.dinamic_show_more);
         myIcon = (ImageView) view.findViewById(R.id.newdynamic_view_my_icon);
         userIcon = (ImageView) view.findViewById(R.id.newdynamic_user_icons);
         commentsLayout = (LinearLayout) view.findViewById(R.id.new_dynamic_comments_views);
         voiceDuration = (TextView) view.findViewById(R.id.dinamic_layout_voidovss);
         matchLayout = (LinearLayout) view.findViewById(R.id.match_list_views);
         contentText = (TextView) view.findViewById(R.id.match_list_text_content);
         stateText = (TextView) view.findViewById(R.id.text_game_state);
         reviewText = (TextView) view.findViewById(R.id.dinmic_layout_pigai);
         commentCount = (TextView) view.findViewById(R.id.dinmic_layout_comments);
         commentsText = (TextView) view.findViewById(R.id.new_dynamic_comments_textconte);
         praiseButton = (Button) view.findViewById(R.id.dinamic_praise);
         shareButton = (Button) view.findViewById(R.id.btn_shar);
         praiseCount = (TextView) view.findViewById(R.id.praise_count);
         dynamicLayout = (LinearLayout) view.findViewById(R.id.new_dynamic_layout);
      }
   }
}
