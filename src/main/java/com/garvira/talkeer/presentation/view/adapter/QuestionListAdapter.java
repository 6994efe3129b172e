/*
 * Binds question-and-answer feed entries, each a HashMap of server fields, into rows of
 * question_item_layout. getView fills the text, the poster's avatar, up to six image slots, a
 * tappable language line and the newest comment, and it wires the clicks in each row. A click
 * either starts another activity directly or posts a numbered Message to the public handler, which
 * the owning screen must assign first. Liking updates the row and the item map right away, while a
 * background RxTask sends the like to MemberInteractor.
 */
package com.garvira.talkeer.presentation.view.adapter;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.BitmapDrawable;
import android.os.Handler;
import android.os.Message;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.text.style.StyleSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.garvira.framework.api.MemberInteractor;
import com.garvira.framework.api.SingletonCache;
import com.garvira.framework.util.Constants;
import com.garvira.talkeer.util.CommonUtils;
import com.garvira.framework.util.MediaFiles;
import com.garvira.framework.util.PrefStore;
import com.garvira.framework.util.RxTask;
import com.garvira.framework.util.ScreenUtils;
import com.garvira.talkeer.Application;
import com.garvira.talkeer.R;
import com.garvira.talkeer.presentation.view.activity.Dynamic.DynamicMainActivity;
import com.garvira.talkeer.presentation.view.activity.Dynamic.question.AnswerActivity;
import com.garvira.talkeer.presentation.view.activity.Dynamic.question.InvitedanswerActivity;
import com.garvira.talkeer.presentation.view.activity.Dynamic.question.QuestionContextActivity;
import com.garvira.talkeer.presentation.view.activity.Dynamic.question.QuestionFragment;
import com.garvira.talkeer.presentation.view.activity.Dynamic.question.SendQuestionActivity;
import com.garvira.talkeer.presentation.view.activity.MainActivity;
import com.garvira.talkeer.presentation.view.activity.My.Myfragment.Set.PhotoActivity;
import com.garvira.talkeer.presentation.view.activity.ShareActivity;
import com.garvira.talkeer.presentation.view.activity.User.IntroductionActivity;
import com.garvira.talkeer.presentation.view.activity.misc.DynamicReportActivity;
import com.garvira.talkeer.presentation.view.activity.top.TopicActivity;
import com.garvira.talkeer.presentation.view.widget.CircleImageView;
import com.garvira.talkeer.util.LogUtil;
import com.garvira.talkeer.util.TimeFormatter;

import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import rx.Subscriber;

/**
 * Adapter over a list the caller owns; getView writes like state back into the item maps, so the
 * caller's list sees those changes.
 */
public final class QuestionListAdapter extends BaseAdapter {
  /**
   * Receives the Message codes for delete, hide, favorite and translate; the owner must assign it
   * before any of those clicks can post.
   */
  public Handler handler;
  Context context;
  /**
   * Each map is one feed entry, keyed by server field names such as id, mid, subject, content,
   * images, liked and likers.
   */
  List<HashMap<String, Object>> items;

  public QuestionListAdapter(Context context, List<HashMap<String, Object>> items) {
    this.context = context;
    this.items = items;
  }

  @Override
  public final int getCount() {
    // Counts straight from the shared list, so adding or removing maps and then refreshing the
    // adapter changes the row count.
    return this.items.size();
  }

  @Override
  public final Object getItem(int position) {
    return this.items.get(position);
  }

  @Override
  public final long getItemId(int position) {
    // Row ids are just positions, so an id does not follow an entry if the list is reordered.
    return position;
  }

  @Override
  public final View getView(int position, View convertView, ViewGroup parent) {
    // Inflates only when there is no recycled row; every branch below sets each view state itself
    // so nothing from the previous entry is left behind.
    if (convertView == null) {
      convertView = LayoutInflater.from(this.context).inflate(R.layout.question_item_layout, null);
    }
    convertView.findViewById(R.id.linear_new_dynamic_view);
    convertView.findViewById(R.id.question_titie_view);
    CircleImageView newdynamic_view_my_icon = convertView.findViewById(R.id.newdynamic_view_my_icon);
    convertView.findViewById(R.id.new_dynamic_view_horizontal_view);
    CircleImageView newdynamic_user_icon = convertView.findViewById(R.id.newdynamic_user_icons);
    LinearLayout new_dynamic_comments_view = convertView.findViewById(R.id.new_dynamic_comments_views);
    TextView new_dynamic_comments_textconte = convertView.findViewById(R.id.new_dynamic_comments_textconte);
    TextView newdynamic_user_name = convertView.findViewById(R.id.newdynamic_user_name);
    TextView shar_count = convertView.findViewById(R.id.question_item_shar_count);
    TextView tringtranslationss = convertView.findViewById(R.id.tringtranslationss);
    convertView.findViewById(R.id.dynaimic_shat_item_view);
    LinearLayout question_shar_view = convertView.findViewById(R.id.question_shar_view);
    Button dinamic_praise = convertView.findViewById(R.id.dinamic_praise);
    Button dinamic_shar = convertView.findViewById(R.id.btn_shar);
    convertView.findViewById(R.id.essay_item_icon);
    TextView new_dynamic_edit_text_views = convertView.findViewById(R.id.new_dynamic_edit_text_views);
    LinearLayout dynamic_shar_item_titless = convertView.findViewById(R.id.dynamic_shar_item_titless);
    LinearLayout read_me_adpter_layout = convertView.findViewById(R.id.read_me_adpter_layout);
    TextView read_me_adpter_title = convertView.findViewById(R.id.read_me_adpter_title);
    TextView hataboutthis = convertView.findViewById(R.id.hataboutthis);
    convertView.findViewById(R.id.questions_item_qu);
    ImageView read_me_item_delete = convertView.findViewById(R.id.read_me_item_delete);
    TextView read_me_adpter_name = convertView.findViewById(R.id.read_me_adpter_name);
    TextView read_me_adpter_time = convertView.findViewById(R.id.read_me_adpter_time);
    TextView read_me_adpter_context = convertView.findViewById(R.id.read_me_adpter_context);
    convertView.findViewById(R.id.dinamic_show_more);
    CircleImageView read_me_layout_image_view = convertView.findViewById(R.id.read_me_layout_image_view);
    ImageView readme_adpter_image_one = convertView.findViewById(R.id.readme_adpter_image_one);
    ImageView huati_icon_img = convertView.findViewById(R.id.huati_icon_img);
    convertView.findViewById(R.id.dinamic_layout_imagview);
    convertView.findViewById(R.id.dinamic_main_layout);
    ImageView dinamic_layout_image_one = convertView.findViewById(R.id.dinamic_layout_image_one);
    ImageView dinamic_layout_image_two = convertView.findViewById(R.id.dinamic_layout_image_two);
    ImageView dinamic_layout_image_three = convertView.findViewById(R.id.dinamic_layout_image_three);
    ImageView dinamic_layout_image_for = convertView.findViewById(R.id.dinamic_layout_image_for);
    ImageView dinamic_layout_image_five = convertView.findViewById(R.id.dinamic_layout_image_five);
    LinearLayout dinamic_layout_images = convertView.findViewById(R.id.dinamic_layout_images);
    TextView praise_count = convertView.findViewById(R.id.praise_count);
    TextView dinmic_layout_comments = convertView.findViewById(R.id.dinmic_layout_comments);
    TextView read_me_adpter_learning = convertView.findViewById(R.id.read_me_adpter_learning);
    // Final so the click listeners below can use the entry; they read the map when clicked, not
    // when the row is bound.
    final HashMap<String, Object> item = this.items.get(position);
    // Tapping the body block opens the question detail screen for this entry's id.
    read_me_adpter_layout.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        Intent intent = new Intent(context, QuestionContextActivity.class);
        intent.putExtra("id", item.get("id").toString());
        context.startActivity(intent);
      }
    });
    LogUtil.logError("______ponsionponsion____", "________________________" + position);
    // The share-title strip is hidden for every question row.
    dynamic_shar_item_titless.setVisibility(View.GONE);

    // langNames holds JSON array text; a value of two characters or fewer, such as "[]", falls
    // through to the empty line.
    String getLangname = item.get("langNames").toString();
    if (getLangname.length() > 2) {
      String langNanes = "";
      try {
        // Only the first two language names are shown, joined by " , "; a parse failure leaves the
        // name part empty but still builds the label.
        JSONArray jsonArray = new JSONArray(getLangname);
        if (jsonArray.length() > 0) {
          langNanes = jsonArray.getString(0);
        }
        if (jsonArray.length() >= 2) {
          langNanes = langNanes + " , " + jsonArray.getString(1);
        }
      } catch (JSONException e) {
        e.printStackTrace();
      }
      // The line is the localized label, then " ： " (space, full-width colon, space), then the
      // names, and the span offsets below depend on exactly this separator.
      String time = context.getString(R.string.questionandanswer) + " ： " + langNanes;
      SpannableStringBuilder style = new SpannableStringBuilder(time);
      // Worked example: a label of length 3 gives "Q&A ： English , French"; indexOf finds the
      // separator at 3, so lastindex is 6, the label spans 0 to 3 and the names span 6 to the end.
      int lastindex = time.indexOf(" ：") + 3;
      // Tapping the label clears the language filter held in QuestionFragment's static fields and
      // brings MainActivity back with CLEAR_TOP, so the question list reloads unfiltered.
      ClickableSpan clickableSpan1 = new ClickableSpan() {
        @Override
        public void onClick(View widget) {
          QuestionFragment.lanName = "";
          QuestionFragment.lanId = "";
          context.startActivity(new Intent(context, MainActivity.class).setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP).putExtra("starttype", Constants.ActivityName.QuestionContextActivity.name()));
        }

        // Removes the default link underline and shadow, so the clickable text looks like plain
        // bold text.
        @Override
        public void updateDrawState(TextPaint ds) {
          super.updateDrawState(ds);
          ds.setUnderlineText(false);
          ds.clearShadowLayer();
        }
      };
      // The label gets bold, click and color spans over the same range, 0 to lastindex minus 3,
      // which stops just before the separator.
      style.setSpan(new StyleSpan(Typeface.BOLD),
              0, lastindex - 3,
              Spanned.SPAN_INCLUSIVE_EXCLUSIVE);

      style.setSpan(clickableSpan1,
              0,
              lastindex - 3,
              Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
      style.setSpan(
              new ForegroundColorSpan(Color.parseColor("#363636")),
              0,
              lastindex - 3,
              Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
      // Tapping the names filters by the first language only: its name and id go into
      // QuestionFragment's static fields before MainActivity is restarted.
      ClickableSpan clickableSpan2 = new ClickableSpan() {
        @Override
        public void onClick(View widget) {
          try {
            // langNames and langIds are parsed separately, so a parse failure can leave lanName
            // set while lanId keeps its old value.
            QuestionFragment.lanName = new JSONArray(item.get("langNames").toString()).getString(0);
            QuestionFragment.lanId = new JSONArray(item.get("langIds").toString()).getString(0);
          } catch (JSONException e) {
            e.printStackTrace();
          }
          context.startActivity(new Intent(context, MainActivity.class).setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP).putExtra("starttype", Constants.ActivityName.QuestionContextActivity.name()));
        }

        @Override
        public void updateDrawState(TextPaint ds) {
          super.updateDrawState(ds);
          ds.setUnderlineText(false);
          ds.clearShadowLayer();
        }
      };
      // The names span runs from the first character after the separator to the end, so both names
      // become one click target.
      style.setSpan(clickableSpan2,
              lastindex,
              time.length(),
              Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
      style.setSpan(
              new ForegroundColorSpan(Color.parseColor("#363636")),
              lastindex,
              time.length(),
              Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
      style.setSpan(new StyleSpan(Typeface.BOLD), lastindex, time.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
      read_me_adpter_learning.setText(style);
      // Without LinkMovementMethod the ClickableSpans would draw but never receive taps.
      read_me_adpter_learning.setMovementMethod(LinkMovementMethod.getInstance());
      // Sets the tap highlight on the spans to the background_colors resource.
      read_me_adpter_learning.setHighlightColor(context.getResources().getColor(R.color.background_colors));
    } else {
      read_me_adpter_learning.setText("");
    }
    String getsuject = item.get("subject").toString();
    read_me_adpter_title.setText(getsuject);

    String getNickname = item.get("nickname").toString();
    read_me_adpter_name.setText(getNickname);

    // A share count of "0" shows as blank instead of a zero.
    String getSharcount = item.get("shareCount").toString();

    if (getSharcount != null) {
      if (!getSharcount.equals("0")) {
        shar_count.setText(getSharcount);
      } else {
        shar_count.setText("");
      }
    }
    String getTime = item.get("createTime").toString();
    // createTime must be numeric text, milliseconds or whatever TimeFormatter expects; any other
    // text makes parseLong throw and the row fails to bind.
    Long ctime = Long.parseLong(getTime);
    String dateTime = TimeFormatter.formatRelativeTime(ctime);
    read_me_adpter_time.setText(dateTime);
    String getContext = item.get("content").toString();
    read_me_adpter_context.setText(getContext);

    new_dynamic_edit_text_views.setText(R.string.Theansweragain);
    // The answer prompt opens AnswerActivity for this question id.
    new_dynamic_edit_text_views.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        Intent intent = new Intent(context, AnswerActivity.class);
        intent.putExtra("id", item.get("id").toString());
        context.startActivity(intent);
      }
    });
    read_me_adpter_context.getViewTreeObserver();

    String getAvater = item.get("avatar").toString();
    // size values, computed but unused
    Integer.valueOf(85);
    Integer.valueOf(85);
    Integer.valueOf(98);
    // The avatar is turned into a full URL; when the result isn't usable, the bundled chan_icons
    // drawable is loaded so a recycled row never keeps another user's face.
    String imageUrl = MediaFiles.buildImageUrl(getAvater);

    if (CommonUtils.isUsableString(imageUrl)) {
      Glide.with(context).load(imageUrl).into(read_me_layout_image_view);
    } else {
      Glide.with(context).load(R.drawable.chan_icons).into(read_me_layout_image_view);
    }
    // The avatar and the nickname both open the poster's profile, keyed by mid, the member id, not
    // by the question id.
    read_me_layout_image_view.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        Intent intent = new Intent(context, IntroductionActivity.class);
        intent.putExtra("id", item.get("mid").toString());
        context.startActivity(intent);

      }
    });
    // The share strip and the share button do the same thing: they share the question id, subject
    // and body, with the poster's avatar as the image when there is one.
    question_shar_view.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        String content = "";
        String getSharAvater = item.get("avatar").toString();
        // An avatar value of six characters or fewer is treated as missing, which leads to the
        // text-only share.
        if (getSharAvater.length() > 6) {
          Integer.valueOf(200);
          Integer.valueOf(200);
          Integer.valueOf(98);
          content = MediaFiles.buildImageUrl(getSharAvater);
        }
        if (CommonUtils.isUsableString(content)) {
          shareWithImage(item.get("id").toString(), item.get("subject").toString(), item.get("content").toString(), content, Constants.FeedType.qa.name());
        } else {
          shareText(item.get("id").toString(), item.get("subject").toString(), item.get("content").toString(), Constants.FeedType.qa.name());
        }
      }
    });
    // Same logic as the share strip, repeated for the share button.
    dinamic_shar.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        String content = "";
        String getSharAvater = item.get("avatar").toString();
        if (getSharAvater.length() > 6) {
          Integer.valueOf(200);
          Integer.valueOf(200);
          Integer.valueOf(98);
          content = MediaFiles.buildImageUrl(getSharAvater);
        }
        if (CommonUtils.isUsableString(content)) {
          shareWithImage(item.get("id").toString(), item.get("subject").toString(), item.get("content").toString(), content, Constants.FeedType.qa.name());
        } else {
          shareText(item.get("id").toString(), item.get("subject").toString(), item.get("content").toString(), Constants.FeedType.qa.name());
        }
      }
    });

    read_me_adpter_name.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        Intent intent = new Intent(context, IntroductionActivity.class);
        intent.putExtra("id", item.get("mid").toString());
        context.startActivity(intent);
      }
    });
    LogUtil.logError("__load__load____112__", "_________________________");

    // The length test works on the text form of the images value; "[]" or an empty string hides
    // both image areas.
    String getImages = item.get("images").toString();

    if (getImages.length() > 3) {
      // Past the length check, the value must really be a JSONArray object, not its text, or this
      // cast throws.
      JSONArray getimages = (JSONArray) item.get("images");
      // All six image views are reset to INVISIBLE first, so slots filled for an earlier entry in
      // a recycled row stay blank when this entry has fewer images.
      readme_adpter_image_one.setVisibility(View.INVISIBLE);
      dinamic_layout_image_one.setVisibility(View.INVISIBLE);
      dinamic_layout_image_two.setVisibility(View.INVISIBLE);
      dinamic_layout_image_three.setVisibility(View.INVISIBLE);
      dinamic_layout_image_for.setVisibility(View.INVISIBLE);
      dinamic_layout_image_five.setVisibility(View.INVISIBLE);
      if (getimages.length() > 0) {
        String getId = item.get("id").toString();
        String getMid = item.get("mid").toString();
        // The loop runs over every entry, but only indices 0 to 5 have views; a seventh image or
        // later is skipped, though it still reaches PhotoActivity through the full images string.
        for (int i = 0; i < getimages.length(); i++) {
          try {
            String url = getimages.getString(i);
            // Removes a stray leading "[" or trailing "]" from each entry before it is turned into
            // a URL.
            if (url.startsWith("[")) {
              url = url.substring(1, url.length());
            }
            if (url.endsWith("]")) {
              url = url.substring(0, url.length() - 1);
            }
            String getUrl = url;
            // The first image goes into the large view, whose height is set to half the screen;
            // the rest fill the row of small thumbnails.
            if (i == 0) {
              LinearLayout.LayoutParams linearParams = (LinearLayout.LayoutParams) readme_adpter_image_one.getLayoutParams();
              linearParams.height = ScreenUtils.getScreenHeight() / 2;
              readme_adpter_image_one.setLayoutParams(linearParams);
              Integer.valueOf(ScreenUtils.getScreenHeight() / 2);
              Integer.valueOf(ScreenUtils.getScreenHeight());
              Integer.valueOf(90);
              String getImage = MediaFiles.buildImageUrl(getUrl);
              LogUtil.logError("__load__load____112__", getImage);
              readme_adpter_image_one.setVisibility(View.VISIBLE);
              if (CommonUtils.isUsableString(getImage))
                Glide.with(context).load(getImage).into(readme_adpter_image_one);
              // With exactly one image the thumbnail row is hidden; with two or more, the index 1
              // branch below shows it again.
              if (getimages.length() == 1) {
                dinamic_layout_images.setVisibility(View.GONE);
              }
              // Each image view opens the photo viewer at its own index and passes the full images
              // JSON text, so the viewer can page through all of them.
              openPhoto(readme_adpter_image_one, 0, getImages, getId, getMid);
            }
            // Index 1 is the first thumbnail and the only branch that makes the thumbnail row
            // visible.
            if (i == 1) {
              dinamic_layout_images.setVisibility(View.VISIBLE);
              Integer.valueOf(100);
              Integer.valueOf(100);
              Integer.valueOf(100);
              String getImage = MediaFiles.buildImageUrl(getUrl);
              openPhoto(dinamic_layout_image_one, 1, getImages, getId, getMid);
              dinamic_layout_image_one.setVisibility(View.VISIBLE);
              if (CommonUtils.isUsableString(getImage)) {
                Glide.with(context).load(getImage).into(dinamic_layout_image_one);
              }
            }
            if (i == 2) {
              openPhoto(dinamic_layout_image_two, 2, getImages, getId, getMid);
              dinamic_layout_image_two.setVisibility(View.VISIBLE);
              Integer.valueOf(100);
              Integer.valueOf(100);
              Integer.valueOf(100);
              String getImage = MediaFiles.buildImageUrl(getUrl);
              if (CommonUtils.isUsableString(getImage))
                Glide.with(context).load(getImage).into(dinamic_layout_image_two);
            }
            if (i == 3) {
              openPhoto(dinamic_layout_image_three, 3, getImages, getId, getMid);
              dinamic_layout_image_three.setVisibility(View.VISIBLE);

              Integer.valueOf(100);
              Integer.valueOf(100);
              Integer.valueOf(100);
              String getImage = MediaFiles.buildImageUrl(getUrl);
              if (CommonUtils.isUsableString(getImage))
                Glide.with(context).load(getImage).into(dinamic_layout_image_three);
            }
            if (i == 4) {
              openPhoto(dinamic_layout_image_for, 4, getImages, getId, getMid);
              dinamic_layout_image_for.setVisibility(View.VISIBLE);
              Integer.valueOf(100);
              Integer.valueOf(100);
              Integer.valueOf(100);
              String getImage = MediaFiles.buildImageUrl(getUrl);
              if (CommonUtils.isUsableString(getImage))
                Glide.with(context).load(getImage).into(dinamic_layout_image_for);
            }

            // Index 5 is the last slot with a view.
            if (i == 5) {
              openPhoto(dinamic_layout_image_five, 5, getImages, getId, getMid);
              dinamic_layout_image_five.setVisibility(View.VISIBLE);
              Integer.valueOf(100);
              Integer.valueOf(100);
              Integer.valueOf(100);
              String getImage = MediaFiles.buildImageUrl(getUrl);
              if (CommonUtils.isUsableString(getImage))
                Glide.with(context).load(getImage).into(dinamic_layout_image_five);
            }
          } catch (JSONException e) {
            e.printStackTrace();
          }

        }
      } else {
        // Reached when the JSONArray is empty even though its text passed the length check.
        dinamic_layout_images.setVisibility(View.GONE);
        readme_adpter_image_one.setVisibility(View.GONE);
      }
    } else {
      dinamic_layout_images.setVisibility(View.GONE);
      readme_adpter_image_one.setVisibility(View.GONE);
    }

    // liked must be a Boolean and likers an Integer in the map; these casts throw for other types.
    if ((Boolean) item.get("liked")) {
      dinamic_praise.setBackgroundResource(R.drawable.praise_on);
    } else {
      dinamic_praise.setBackgroundResource(R.drawable.btn_praise_bg);
    }

    //点赞总数
    int likers = (int) item.get("likers");
    // Counts of zero show as blank; the position tag is set only when a count is shown.
    if (likers > 0) {
      praise_count.setText(String.valueOf(likers));
      praise_count.setTag(position);
    } else {
      praise_count.setText("");
    }
    // answers is shown the same way as likers.
    int answers = (int) item.get("answers");
    if (answers > 0) {
      dinmic_layout_comments.setText(String.valueOf(answers));
      dinmic_layout_comments.setTag(position);
    } else {
      dinmic_layout_comments.setText("");
    }

    // Final copies so the like listener can change this row's button and count.
    final Button praise = dinamic_praise;
    final TextView likenum = praise_count;
    // Optimistic toggle: the server call runs in the background with its result ignored, while the
    // icon, the count and the map change at once, so a rebound row shows the new state.
    dinamic_praise.setOnClickListener(new View.OnClickListener() {

      public void onClick(View v) {
        // The current state is read from the map when clicked, so repeated taps alternate
        // correctly even without a rebind.
        if ((Boolean) item.get("liked")) {
          String id = item.get("id").toString();
          // Unlike path: unlikeQa runs inside RxTask, so the UI thread doesn't wait for it.
          new RxTask<String>() {
            @Override
            public void work(Subscriber<? super String> subscriber) throws Throwable {
              SingletonCache.getInstance(MemberInteractor.class).unlikeQa(id);
            }
          }.execute();
          // Example: with likers 1 and liked true, a tap sets the plain icon and computes 0, which
          // blanks the count and stores likers 0 and liked false.
          praise.setBackgroundResource(R.drawable.btn_praise_bg);
          int newLikers = (int) item.get("likers");
          newLikers = newLikers - 1;
          if (newLikers > 0) {
            likenum.setText(String.valueOf(newLikers));
          } else {
            likenum.setText("");
          }
          // Writing back into the shared map keeps the new count and state after the row is
          // recycled and bound again.
          item.put("likers", newLikers);
          item.put("liked", false);
        } else {
          // Like path: shows the tip animation on the button, sends likeQa in the background and
          // adds one to the stored count.
          CommonUtils.showTip(v);
          String id = item.get("id").toString();
          new RxTask<String>() {
            @Override
            public void work(Subscriber<? super String> subscriber) throws Throwable {
              SingletonCache.getInstance(MemberInteractor.class).likeQa(id);
            }
          }.execute();
          praise.setBackgroundResource(R.drawable.praise_on);
          int newLikers = (int) item.get("likers");
          newLikers = newLikers + 1;
          if (newLikers > 0) {
            likenum.setText(String.valueOf(newLikers));
          } else {
            likenum.setText("");
          }
          item.put("likers", newLikers);
          item.put("liked", true);
        }


      }
    });
    // The menu trigger is hidden for every row, but its listener is still attached.
    read_me_item_delete.setVisibility(View.GONE);
    // Builds a fresh popup menu on each tap: invite, ask, report, hide and favorite, plus delete
    // when the viewer wrote the question.
    read_me_item_delete.setOnClickListener(new View.OnClickListener() {
      public void onClick(final View v) {
        String id = item.get("id").toString();
        String mid = item.get("mid").toString();
        // The position is captured so the hide and favorite messages can tell the handler which
        // list row to change.
        final int index = position;
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View contentView;
        contentView = inflater.inflate(R.layout.essayontextctivity_dialog_layout, null);
        // The menu sizes to its content; a background drawable together with focusable, set below,
        // lets an outside tap or back press close it.
        final PopupWindow popupWindow = new PopupWindow(contentView, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        popupWindow.setBackgroundDrawable(new BitmapDrawable());
        contentView.findViewById(R.id.essayontextcivity_view_two).setVisibility(View.GONE);
        contentView.findViewById(R.id.essayontextcivity_view_three).setVisibility(View.GONE);
        contentView.findViewById(R.id.essayontextcivity_view_four).setVisibility(View.GONE);

        // Delete appears only when the question's member id matches the signed-in member's id in
        // Application.session.
        if (mid.equals(Application.session.getMemberId())) {
          contentView.findViewById(R.id.essayontextcivity_view_two).setVisibility(View.VISIBLE);
          ((TextView) contentView.findViewById(R.id.more_essay_three)).setText(R.string.delete);
          contentView.findViewById(R.id.more_essay_three).setVisibility(View.VISIBLE);
          contentView.findViewById(R.id.more_essay_three).setOnClickListener(new View.OnClickListener() {
            public void onClick(final View v) {
              // Delete asks for confirmation in a custom dialog; only the confirm button posts
              // message 99999 with the question id, and the adapter leaves removing the row to the
              // handler.
              final String stringText = context.getString(R.string.Suretodelete);
              final String fristid = id;
              // The handler reference is read when delete is tapped, so the one in use then
              // receives the confirmation.
              final Handler mhandler = handler;
              final AlertDialog alertDialog = new AlertDialog.Builder(context, R.style.newdialgsss).create();
              alertDialog.show();
              Window window = alertDialog.getWindow();
              window.setContentView(R.layout.alertdialog_activity);
              TextView alerdialg_text = window.findViewById(R.id.alerdialg_text);
              alerdialg_text.setText(stringText);
              window.findViewById(R.id.quxiaos).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                  alertDialog.dismiss();
                }
              });
              // Confirm closes the dialog before posting; cancel only closes it, and the popup
              // itself was already closed when the dialog opened.
              window.findViewById(R.id.queren).setOnClickListener(new View.OnClickListener() {
                public void onClick(View view) {
                  alertDialog.dismiss();
                  final Message m = new Message();
                  m.what = 99999;
                  m.obj = "" + fristid;
                  mhandler.sendMessage(m);
                }
              });
              popupWindow.dismiss();

            }
          });
        }

        ((TextView) contentView.findViewById(R.id.mycontext_set)).setText(R.string.Invitefriendstoanswer);
        ((TextView) contentView.findViewById(R.id.mycontext_feedback)).setText(R.string.Ialsohaveaquestionthatneedtosolve);
        // The view-more entry is hidden here, although its text and listener are still set below.
        contentView.findViewById(R.id.more_essay).setVisibility(View.GONE);
        ((TextView) contentView.findViewById(R.id.more_essay)).setText(R.string.Toviewmorequestionandanswer);
        // Invite opens InvitedanswerActivity for this question; ask opens an empty
        // SendQuestionActivity.
        contentView.findViewById(R.id.mycontext_set).setOnClickListener(new View.OnClickListener() {
          public void onClick(View v) {
            context.startActivity(new Intent(context, InvitedanswerActivity.class).putExtra("id", id));
            popupWindow.dismiss();
          }
        });
        contentView.findViewById(R.id.mycontext_feedback).setOnClickListener(new View.OnClickListener() {
          public void onClick(View v) {
            context.startActivity(new Intent(context, SendQuestionActivity.class));
            popupWindow.dismiss();
          }
        });

        //举报
        contentView.findViewById(R.id.more_essay_four_report).setVisibility(View.VISIBLE);
        contentView.findViewById(R.id.essayontextcivity_view_fousssr_report).setVisibility(View.VISIBLE);
        // Report opens DynamicReportActivity with the author as toId, the question as firstId, the
        // fixed object type "25" and empty strings for the other fields.
        contentView.findViewById(R.id.more_essay_four_report).setOnClickListener(new View.OnClickListener() {
          public void onClick(View v) {
            Intent intent = new Intent(context, DynamicReportActivity.class);
            intent.putExtra("toId", mid);
            intent.putExtra("auditObjectType", "25");
            intent.putExtra("firstId", id);
            intent.putExtra("secondId", "");
            intent.putExtra("thirdId", "");
            intent.putExtra("text", "");
            intent.putExtra("imgUrl", "");
            intent.putExtra("audioUrl", "");
            context.startActivity(intent);
            popupWindow.dismiss();
          }
        });

        //屏蔽
        contentView.findViewById(R.id.more_essay_four_hied).setVisibility(View.VISIBLE);
        contentView.findViewById(R.id.essayontextc_heid).setVisibility(View.VISIBLE);
        // Hide sends message 412545 with the row index in arg1 and the question id in obj; the
        // owner does the actual hiding.
        contentView.findViewById(R.id.more_essay_four_hied).setOnClickListener(new View.OnClickListener() {
          public void onClick(View v) {
            final Message m = handler.obtainMessage();
            m.what = 412545;
            m.arg1 = index;
            m.obj = item.get("id").toString();
            handler.sendMessage(m);
            popupWindow.dismiss();
          }
        });
        // Switches MainActivity's static tabHost to tab 2 and DynamicMainActivity's static
        // viewPager to page 3, both of which must already exist.
        contentView.findViewById(R.id.more_essay).setOnClickListener(new View.OnClickListener() {
          public void onClick(View v) {
            MainActivity.tabHost.setCurrentTab(2);
            DynamicMainActivity.viewPager.setCurrentItem(3);
            popupWindow.dismiss();
          }
        });

        // The favorite state is read once, when the menu opens, and sets both the label and which
        // branch a tap takes.
        boolean collects = (boolean) item.get("isFavorite");
        if (collects) {
          ((TextView) contentView.findViewById(R.id.more_essay_foussssr)).setText(R.string.Unsave);
        } else {
          ((TextView) contentView.findViewById(R.id.more_essay_foussssr)).setText(R.string.collection);
        }
        contentView.findViewById(R.id.essayontextcivity_view_fousssr).setVisibility(View.GONE);
        contentView.findViewById(R.id.essayontextcivity_view_four).setVisibility(View.VISIBLE);
        // Unsave needs confirmation and save does not; in both cases the JSON payload carries the
        // id and the row index as a string, and the adapter itself never changes isFavorite.
        contentView.findViewById(R.id.more_essay_foussssr).setOnClickListener(new View.OnClickListener() {
          public void onClick(View v) {
            // The unsave message, 973534, is built before the dialog but is sent only from the
            // confirm button, so cancel posts nothing.
            if (collects) {
              final Message m = handler.obtainMessage();
              m.what = 973534;
              JSONObject object = new JSONObject();
              try {
                object.put("id", item.get("id").toString());
                object.put("index", "" + index);
              } catch (JSONException e) {
                e.printStackTrace();
              }
              m.obj = object;
              String text = context.getString(R.string.Suretounsavethispost);
              // Touching outside does not cancel this dialog, so the user must pick one of its two
              // buttons.
              final AlertDialog alertDialog = new AlertDialog.Builder(context, R.style.newdialgsss).create();
              alertDialog.setCanceledOnTouchOutside(false);
              alertDialog.show();
              Window window = alertDialog.getWindow();
              window.setContentView(R.layout.alertdialog_activity);
              TextView alerdialg_text = window.findViewById(R.id.alerdialg_text);
              alerdialg_text.setText(text);
              window.findViewById(R.id.quxiaos).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                  alertDialog.dismiss();
                }
              });
              window.findViewById(R.id.queren).setOnClickListener(new View.OnClickListener() {
                public void onClick(View view) {
                  handler.sendMessage(m);
                  alertDialog.dismiss();
                }
              });
            } else {
              // The save message, 97545665, also carries the type qa and is posted right away.
              final Message m = handler.obtainMessage();
              m.what = 97545665;
              JSONObject object = new JSONObject();
              try {
                object.put("id", item.get("id").toString());
                object.put("type", Constants.FeedType.qa.name());
                object.put("index", "" + index);
              } catch (JSONException e) {
                e.printStackTrace();
              }
              m.obj = object;
              handler.sendMessage(m);
            }
            popupWindow.dismiss();
          }
        });
        // Focusable lets the popup take back and outside touches; it drops below the tapped view.
        popupWindow.setFocusable(true);
        popupWindow.showAsDropDown(v);
      }
    });

    // The label and the topic icon both open TopicActivity with the qa share type and the poster's
    // nickname and avatar.
    hataboutthis.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        Intent intent = new Intent(context, TopicActivity.class);
        intent.putExtra("type", Constants.ShareType.qa.name());
        intent.putExtra("nickname", item.get("nickname").toString());
        intent.putExtra("avatar", item.get("avatar").toString());
        intent.putExtra("id", item.get("id").toString());
        context.startActivity(intent);
      }
    });

    huati_icon_img.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        Intent intent = new Intent(context, TopicActivity.class);
        intent.putExtra("type", Constants.ShareType.qa.name());
        intent.putExtra("id", item.get("id").toString());
        intent.putExtra("nickname", item.get("nickname").toString());
        intent.putExtra("avatar", item.get("avatar").toString());
        context.startActivity(intent);
      }
    });

    // lastComment is JSON text holding the comment content and a member object with avatar and
    // nickname; an unusable value hides the whole comment strip.
    String lastComment = item.get("lastComment").toString();
    if (CommonUtils.isUsableString(lastComment)) {
      new_dynamic_comments_view.setVisibility(View.VISIBLE);
      try {
        // A parse error stops partway, so fields set before it stay filled and later ones keep
        // what the recycled row last showed.
        JSONObject jsonObject = new JSONObject(lastComment);
        new_dynamic_comments_textconte.setText(jsonObject.getString("content"));
        JSONObject jsonObject2 = jsonObject.getJSONObject("member");
        String avater = jsonObject2.getString("avatar");
        Integer.valueOf(75);
        Integer.valueOf(75);
        Integer.valueOf(98);
        String commentAvatarUrl = MediaFiles.buildImageUrl(avater);
        // The commenter's avatar URL is loaded without a usable-string check, unlike the poster's
        // avatar.
        Glide.with(context).load(commentAvatarUrl).into(newdynamic_user_icon);
        newdynamic_user_name.setText(jsonObject2.getString("nickname"));
      } catch (JSONException e) {
        e.printStackTrace();
      }
    } else {
      new_dynamic_comments_view.setVisibility(View.GONE);
    }

    // Despite their names, title holds the body view and tit holds the subject view.
    final TextView title = read_me_adpter_context;
    final TextView tit = read_me_adpter_title;
    tringtranslationss.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        // Sends the body, a newline and then the subject as message 3434, using the text on screen
        // when tapped.
        String strings = title.getText().toString() + "\n" + tit.getText().toString();
        final Message m = handler.obtainMessage();
        m.what = 3434;
        m.obj = strings;
        handler.sendMessage(m);
      }
    });

    // The signed-in user's avatar comes from the user_info preferences and is loaded again on
    // every bind.
    PrefStore prefStore = PrefStore.open("user_info");
    String avatar = prefStore.getValue("avatar", "").toString();
    Integer.valueOf(45);
    Integer.valueOf(45);
    Integer.valueOf(98);
    String imageUrl2 = MediaFiles.buildImageUrl(avatar);
    Glide.with(context).load(imageUrl2).into(newdynamic_view_my_icon);
    return convertView;
  }

  /**
   * Sets the click on an image view to open PhotoActivity; because the id, the author and the mode
   * tag go through PhotoActivity's static fields, the latest tap decides what the viewer reads.
   */
  private void openPhoto(ImageView readme_adpter_image_one, final int index, final String images, final String id, final String mid) {
    readme_adpter_image_one.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        Intent intent = new Intent(context, PhotoActivity.class);
        intent.putExtra("index", "" + index);
        intent.putExtra("tag", "dynamic_list");
        intent.putExtra("images", images);
        // These static fields are set right before startActivity, so the viewer reads the values
        // from the tap that opened it.
        PhotoActivity.imagePath = id;
        PhotoActivity.imageUrl = "QA";
        PhotoActivity.imageName = mid;
        context.startActivity(intent);
      }
    });
  }

  /**
   * The parameter named context is the body text and hides the field, so the field is reached
   * through this.context.
   */
  public final void shareWithImage(String id, String title, String context, String imgUrl, String type) {
    Intent intent = new Intent(this.context, ShareActivity.class);
    intent.putExtra("id", id);
    intent.putExtra("title", title);
    intent.putExtra("context", context);
    intent.putExtra("type", type);
    intent.putExtra("img_url", imgUrl);
    this.context.startActivity(intent);
  }

  /**
   * Same as shareWithImage, but with an empty img_url so ShareActivity gets no image.
   */
  public final void shareText(String id, String title, String context, String type) {
    Intent intent = new Intent(this.context, ShareActivity.class);
    intent.putExtra("id", id);
    intent.putExtra("title", title);
    intent.putExtra("context", context);
    intent.putExtra("type", type);
    intent.putExtra("img_url", "");
    this.context.startActivity(intent);
  }

}
