/*
 * Binds a list of comment maps to rows of a ListView adapter. Each row shows the author, time,
 * text, avatar, like and reply counts, and a preview of the latest reply when one exists. What a
 * tap opens depends on the session: with a member id it opens the signed-in comment screen or the
 * profile, otherwise the tourist comment screen or login. A long press posts the row position to
 * the public handler. A like toggle starts a background task and rewrites "likers" and "liked" in
 * the shared map, so a later rebind shows the new state. The owner assigns handler and mainId
 * before rows are tapped.
 */
package com.garvira.talkeer.presentation.view.adapter;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.garvira.talkeer.util.CommonUtils;
import com.garvira.framework.util.MediaFiles;
import com.garvira.talkeer.Application;
import com.garvira.talkeer.R;
import com.garvira.talkeer.presentation.view.activity.Dynamic.translation.TranslationcriticismActivity;
import com.garvira.talkeer.presentation.view.activity.User.IntroductionActivity;
import com.garvira.talkeer.presentation.view.activity.misc.LoginActivity;
import com.garvira.talkeer.presentation.view.activity.tourist.trans.TouriTranslationcriticismActivity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public final class CommentListAdapter extends BaseAdapter {
   Context context;
   /**
    * Each map needs nickname, createTime, content, avatar, memberId and id, plus likers and
    * comments as Integer and liked as Boolean; lastSecComment is optional. A missing required key
    * makes getView throw, because toString or a cast runs on the value. The list is kept by
    * reference, so caller edits show after notifyDataSetChanged.
    */
   List<HashMap<String, Object>> data;
   public Handler handler;
   public String mainId;
   /**
    * getView appends one entry on every call, rebinds of recycled rows included. Each entry is the
    * row's measured height at that moment, which is 0 for a freshly inflated row that has not been
    * measured yet.
    */
   public List<Integer> measuredHeights = new ArrayList<>();

   public CommentListAdapter(Context context, List<HashMap<String, Object>> data) {
      this.context = context;
      this.data = data;
   }

   @Override
   public final int getCount() {
      return this.data.size();
   }

   @Override
   public final Object getItem(int position) {
      return this.data.get(position);
   }

   @Override
   public final long getItemId(int position) {
      // The position is the id, so ids move when items are inserted or removed.
      return (long)position;
   }

   @Override
   public final View getView(final int position, View convertView, ViewGroup parent) {
      View itemView;
      // Recycled rows keep whatever the previous item set, which is why every visibility, text and
      // image below is written on both branches of each check.
      if(convertView == null) {
         itemView = LayoutInflater.from(this.context).inflate(R.layout.ssayontext_layout, null);
      } else {
         itemView = convertView;
      }

      final HashMap<String, Object> item = this.data.get(position);
      // The correction label is hidden for every comment row.
      itemView.findViewById(R.id.ssayontext_correcting).setVisibility(View.GONE);
      TextView nameText = (TextView)itemView.findViewById(R.id.read_me_context_item_name);
      String nickname = item.get("nickname").toString();
      nameText.setText(nickname);
      ((TextView)itemView.findViewById(R.id.read_me_context_time)).setText(CommonUtils.formatFullDateTime(item.get("createTime").toString()));
      ((TextView)itemView.findViewById(R.id.read_me_text_item_context)).setText(item.get("content").toString());
      itemView.findViewById(R.id.read_me_text_item_context).setOnLongClickListener(new View.OnLongClickListener() {
         @Override
         public final boolean onLongClick(View view) {
            // The handler is dereferenced here, so it must be assigned before any long press; obj
            // carries the row position as a boxed Integer.
            Message message = CommentListAdapter.this.handler.obtainMessage();
            message.what = 234324;
            message.obj = position;
            CommentListAdapter.this.handler.sendMessage(message);
            // Returning true consumes the long press, so the tap does not also open the comment.
            return true;
         }
      });
      String avatar = item.get("avatar").toString();
      Integer.valueOf(85);
      Integer.valueOf(85);
      Integer.valueOf(98);
      // An unusable URL loads the default drawable instead, so a recycled row never keeps the
      // previous author's picture.
      String avatarUrl = MediaFiles.buildImageUrl(avatar);
      if(CommonUtils.isUsableString(avatarUrl)) {
         Glide.with(this.context).load(avatarUrl).into((ImageView)itemView.findViewById(R.id.read_me_context_item_icon));
      } else {
         Glide.with(this.context).load(Integer.valueOf(R.drawable.chan_icons)).into((ImageView)itemView.findViewById(R.id.read_me_context_item_icon));
      }

      ImageView iconView = (ImageView)itemView.findViewById(R.id.read_me_context_item_icon);
      // Opening a profile needs a signed-in session; without a member id the tap goes to the login
      // screen.
      final View.OnClickListener iconClick = new View.OnClickListener() {
         @Override
         public final void onClick(View view) {
            if(CommonUtils.isUsableString(Application.Session.getMemberId())) {
               Intent intent = new Intent(CommentListAdapter.this.context, IntroductionActivity.class);
               String memberId = item.get("memberId").toString();
               intent.putExtra("id", memberId);
               CommentListAdapter.this.context.startActivity(intent);
            } else {
               Intent intent = new Intent(CommentListAdapter.this.context, LoginActivity.class);
               CommentListAdapter.this.context.startActivity(intent);
            }

         }
      };
      iconView.setOnClickListener(iconClick);
      final TextView praiseCount = (TextView)itemView.findViewById(R.id.praise_count);
      final Button praiseButton = (Button)itemView.findViewById(R.id.dinamic_praise);
      // A zero or negative count shows empty text rather than "0"; the position tag is set only
      // when the count is positive.
      int count = ((Integer)item.get("likers")).intValue();
      if(count > 0) {
         praiseCount.setText(String.valueOf(count));
         praiseCount.setTag(Integer.valueOf(position));
      } else {
         praiseCount.setText("");
      }

      TextView commentsText = (TextView)itemView.findViewById(R.id.dinmic_layout_comments);
      count = ((Integer)item.get("comments")).intValue();
      if(count > 0) {
         commentsText.setText(String.valueOf(count));
         commentsText.setTag(Integer.valueOf(position));
      } else {
         commentsText.setText("");
      }

      if(((Boolean)item.get("liked")).booleanValue()) {
         praiseButton.setBackgroundResource(R.drawable.praise_on);
      } else {
         praiseButton.setBackgroundResource(R.drawable.btn_praise_bg);
      }

      // The update is optimistic: the button, the count text and the map change at once, without
      // waiting for the task's result. For example, with likers 3 and liked true, a tap starts the
      // unlike task, shows 2, and stores 2 and false. With likers 1 it shows empty text and stores
      // 0.
      praiseButton.setOnClickListener(new View.OnClickListener() {
         @Override
         public final void onClick(View view) {
            if(CommonUtils.isUsableString(Application.Session.getMemberId())) {
               if(((Boolean)item.get("liked")).booleanValue()) {
                  new UnlikeCommentTask(CommentListAdapter.this, item.get("id").toString()).execute();
                  praiseButton.setBackgroundResource(R.drawable.btn_praise_bg);
                  int newCount = ((Integer)item.get("likers")).intValue() - 1;
                  if(newCount > 0) {
                     praiseCount.setText(String.valueOf(newCount));
                  } else {
                     praiseCount.setText("");
                  }
                  item.put("likers", Integer.valueOf(newCount));
                  item.put("liked", Boolean.FALSE);
               } else {
                  // The tip is shown only when liking, not when unliking.
                  CommonUtils.showTip(view);
                  new LikeCommentTask(CommentListAdapter.this, item.get("id").toString()).execute();
                  praiseButton.setBackgroundResource(R.drawable.praise_on);
                  int newCount = ((Integer)item.get("likers")).intValue() + 1;
                  if(newCount > 0) {
                     praiseCount.setText(String.valueOf(newCount));
                  } else {
                     praiseCount.setText("");
                  }
                  item.put("likers", Integer.valueOf(newCount));
                  item.put("liked", Boolean.TRUE);
               }
            } else {
               Intent intent = new Intent(CommentListAdapter.this.context, LoginActivity.class);
               CommentListAdapter.this.context.startActivity(intent);
            }

         }
      });
      // The text view handles long presses itself, so it also takes the taps; it therefore gets
      // the same open-comment handling as the surrounding layout. mainId goes along as "mainid".
      itemView.findViewById(R.id.read_me_text_item_context).setOnClickListener(new View.OnClickListener() {
         @Override
         public final void onClick(View view) {
            if(CommonUtils.isUsableString(Application.Session.getMemberId())) {
               CommentListAdapter.this.context.startActivity((new Intent(CommentListAdapter.this.context, TranslationcriticismActivity.class)).putExtra("id", item.get("id").toString()).putExtra("mainid", CommentListAdapter.this.mainId));
            } else {
               CommentListAdapter.this.context.startActivity((new Intent(CommentListAdapter.this.context, TouriTranslationcriticismActivity.class)).putExtra("id", item.get("id").toString()).putExtra("mainid", CommentListAdapter.this.mainId));
            }

         }
      });
      itemView.findViewById(R.id.read_me_context_layout).setOnClickListener(new View.OnClickListener() {
         @Override
         public final void onClick(View view) {
            if(CommonUtils.isUsableString(Application.Session.getMemberId())) {
               CommentListAdapter.this.context.startActivity((new Intent(CommentListAdapter.this.context, TranslationcriticismActivity.class)).putExtra("id", item.get("id").toString()).putExtra("mainid", CommentListAdapter.this.mainId));
            } else {
               CommentListAdapter.this.context.startActivity((new Intent(CommentListAdapter.this.context, TouriTranslationcriticismActivity.class)).putExtra("id", item.get("id").toString()).putExtra("mainid", CommentListAdapter.this.mainId));
            }

         }
      });
      // The preview is hidden first so a recycled row shows no stale reply when this item has
      // none.
      itemView.findViewById(R.id.read_me_context_adpter_layout_one).setVisibility(View.GONE);
      if(item.get("lastSecComment") != null) {
         try {
            // lastSecComment must be JSON object text with nickname, createTime, comment and
            // avatar. The preview becomes visible as soon as it parses, so a missing key later
            // leaves it visible with only the fields set before the failure.
            JSONObject lastComment = new JSONObject(item.get("lastSecComment").toString());
            itemView.findViewById(R.id.read_me_context_adpter_layout_one).setVisibility(View.VISIBLE);
            TextView lastNameText = (TextView)itemView.findViewById(R.id.read_me_context_adpter_layout_one_name);
            String lastNickname = lastComment.getString("nickname").toString();
            lastNameText.setText(lastNickname);
            ((TextView)itemView.findViewById(R.id.read_me_context_adpter_layout_one_time)).setText(CommonUtils.formatFullDateTime(lastComment.getString("createTime").toString()));
            ((TextView)itemView.findViewById(R.id.read_me_context_adpter_layout_one_context)).setText(lastComment.getString("comment").toString());
            avatar = lastComment.getString("avatar").toString();
            Integer.valueOf(85);
            Integer.valueOf(85);
            Integer.valueOf(98);
            avatarUrl = MediaFiles.buildImageUrl(avatar);
            if(CommonUtils.isUsableString(avatarUrl)) {
               Glide.with(this.context).load(avatarUrl).into((ImageView)itemView.findViewById(R.id.read_me_context_adpter_layout_one_icon));
            } else {
               Glide.with(this.context).load(Integer.valueOf(R.drawable.chan_icons)).into((ImageView)itemView.findViewById(R.id.read_me_context_adpter_layout_one_icon));
            }
         } catch (JSONException e) {
            e.printStackTrace();
         }
      } else {
         itemView.findViewById(R.id.read_me_context_adpter_layout_one).setVisibility(View.GONE);
      }

      // getMeasuredHeight is read before the list lays out this bind, so it reflects the view's
      // last measure, not this item's content.
      this.measuredHeights.add(Integer.valueOf(itemView.getMeasuredHeight()));
      return itemView;
   }
}
