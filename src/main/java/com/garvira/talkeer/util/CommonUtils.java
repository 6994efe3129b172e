/*
 * Static helpers shared by many screens. Money strings are converted to USD text using the rate in
 * DynamicPresenter2.usdRate, rounded half-up to two places. Other helpers throttle vibration
 * through a time kept in the "user_info" preference store, strip HTML, show a floating "+1" tip
 * through one reused popup, and convert dp to pixels. Further helpers clear filter state held in
 * static fields of several screens, read row data from server replies, and load rounded images.
 * The rest start report, delete, hide or favourite, invite and share actions.
 */
package com.garvira.talkeer.util;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.support.v4.graphics.drawable.RoundedBitmapDrawable;
import android.support.v4.graphics.drawable.RoundedBitmapDrawableFactory;
import android.graphics.drawable.ColorDrawable;
import android.os.Vibrator;
import android.text.TextUtils;
import android.util.Log;
import android.util.TypedValue;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.BitmapImageViewTarget;
import com.garvira.framework.api.MemberInteractor;
import com.garvira.framework.api.SingletonCache;
import com.garvira.framework.http.RetCode;
import com.garvira.framework.http.RetrofitCallback;
import com.garvira.framework.http.ServerResponse;
import com.garvira.framework.model.Result;
import com.garvira.framework.util.Constants;
import com.garvira.framework.util.MediaFiles;
import com.garvira.framework.util.RxTask;

import com.garvira.framework.util.PrefStore;
import com.garvira.framework.util.StringUtil;
import com.garvira.talkeer.Application;
import com.garvira.talkeer.R;
import com.garvira.talkeer.presentation.teachingvideo.detail.DynamicPresenter2;
import com.garvira.talkeer.presentation.view.activity.Dynamic.DynamicFragment;
import com.garvira.talkeer.presentation.view.activity.Dynamic.EssayFeedFragment;
import com.garvira.talkeer.presentation.view.activity.Dynamic.QueryConditionsActivity;
import com.garvira.talkeer.presentation.view.activity.Dynamic.question.QuestionFragment;
import com.garvira.talkeer.presentation.view.activity.Dynamic.newdynamic.NewdynamicActivity;
import com.garvira.talkeer.presentation.view.activity.Dynamic.translation.TranslationFragment;
import com.garvira.talkeer.presentation.view.activity.User.TeacherListActivity;
import com.garvira.talkeer.presentation.view.activity.User.UserHomeActivity;
import com.garvira.talkeer.presentation.view.activity.misc.DynamicReportActivity;
import com.garvira.talkeer.presentation.view.activity.publicinvitation.InvitaionListActivity;
import com.garvira.talkeer.presentation.view.activity.radio.SelectRadioActivity;
import com.garvira.talkeer.presentation.view.widget.FadingTextPopup;

import java.math.BigDecimal;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.json.JSONArray;
import org.json.JSONObject;

import rx.Subscriber;

/**
 * Extends StringUtil so that helpers such as isUsableString can be called unqualified, as
 * shareLink does.
 */
public final class CommonUtils extends StringUtil {
   /**
    * Passed to getJsonArrayDataFromResponse when each row should also be copied into the list.
    */
   public static final boolean NEED_PARSE_DATA = true;
   /**
    * Filled on first use by getVibrator from the application context.
    */
   private static Vibrator vibrator;
   /**
    * One popup shared by every showTip call, created lazily with the application context.
    */
   private static FadingTextPopup popupWindow;
   private static final Map<String, Integer> cache = new HashMap<>();

   private static Vibrator getVibrator() {
      // Looked up once and then cached.
      return vibrator != null?vibrator:(vibrator = (Vibrator)Application.appContext.getSystemService(Context.VIBRATOR_SERVICE));
   }

   /**
    * Returns an empty string while the rate is exactly 0. Otherwise a positive amount is divided
    * by the rate: "70" at rate 7 gives "( 10.0 " plus the USD string resource and " )". Unusable
    * or non-positive input gives a zero amount in the same brackets.
    */
   public static String formatUsdWithParens(String nerals) {
      String result = "";
      if(DynamicPresenter2.usdRate != 0.0F) {
         if(StringUtil.isUsableString(nerals)) {
            // A usable string that is not a number makes parseFloat throw NumberFormatException,
            // which is not caught here.
            float value = Float.parseFloat(nerals);
            if(value > 0.0F) {
               // setScale(2, 4) rounds half-up to two places, but floatValue then drops trailing
               // zeros, so 10.00 prints as "10.0".
               result = "( " + (new BigDecimal((double)(value / DynamicPresenter2.usdRate))).setScale(
                     2, 4).floatValue() + " " + Application.appContext.getString(R.string.USD)
                     + " )";
            } else {
               result = "( 0 " + Application.appContext.getString(R.string.USD) + " )";
            }
         } else {
            result = "( 0 " + Application.appContext.getString(R.string.USD) + " )";
         }
      }

      return result;
   }

   /**
    * Nested ternaries: a positive amount with a positive rate gives the converted value after "≈".
    * A positive amount with no positive rate prints the input number itself, not converted.
    * Anything else gives "( 0.00 " plus the USD string and " )".
    */
   public static String formatUsdApprox(String nerals) {
      return StringUtil.isUsableString(nerals)?(Float.parseFloat(nerals)
           > 0.0F?(DynamicPresenter2.usdRate > 0.0F?"( \u2248" + (new BigDecimal((double)(Float.parseFloat(nerals) / DynamicPresenter2.usdRate))).setScale(
           2, 4).floatValue() + " " + Application.appContext.getString(R.string.USD) + " )":"( "
           + nerals + " " + Application.appContext.getString(R.string.USD) + " )"):"( 0.00 "
           + Application.appContext.getString(R.string.USD) + " )"):"( 0.00 "
           + Application.appContext.getString(R.string.USD) + " )";
   }

   /**
    * Example: "35" at rate 7 gives "5.0", since floatValue drops the second decimal zero.
    */
   public static String formatUsdNumber(String nerals) {
      // Returns only the rounded number, or "0.00" for unusable or non-positive input or when no
      // rate is loaded.
      return StringUtil.isUsableString(nerals)?(Float.parseFloat(nerals)
           > 0.0F && DynamicPresenter2.usdRate > 0.0F?String.valueOf((new BigDecimal((double)(Float.parseFloat(nerals) / DynamicPresenter2.usdRate))).setScale(
           2, 4).floatValue()):"0.00"):"0.00";
   }

   // vibrates at most once every 5 seconds
   public static void vibrateIfDue() {
      try {
         // The last vibration time is kept as seconds since 1970 under "Vibrationtime", with an
         // empty string as the default when nothing is stored yet.
         String lastTime = PrefStore.open("user_info").get2("Vibrationtime", "").toString();
         if(StringUtil.isUsableString(lastTime)) {
            long ttime = (new Date()).getTime() / 1000L;
            long ntime = Long.parseLong(lastTime);
            // Example: last time 100 and now 104 gives 4, so nothing happens. At 105 the device
            // vibrates for 300 ms and 105 is stored.
            if(ttime - ntime >= 5L) {
               Log.e("____震动__________当前时间___", ttime + "__________________上次时间___"
                     + ntime);
               PrefStore.open("user_info").put("Vibrationtime", Long.valueOf(ttime));
               getVibrator().vibrate(300L);
            }
         } else {
            // The first call ever stores the current second and vibrates at once.
            PrefStore.open("user_info").put("Vibrationtime", Long.valueOf((new Date()).getTime() / 1000L));
            getVibrator().vibrate(300L);
         }
      } catch (ClassCastException e) {
         // If reading or storing the time throws ClassCastException, the time is rewritten as a
         // string and no vibration happens on this call.
         PrefStore.open("user_info").put("Vibrationtime", "" + (new Date()).getTime() / 1000L);
      }

   }

   /**
    * Any exception, such as null content, is printed to standard error and yields an empty string.
    */
   public static String stripHtml(String content) {
      String textStr = "";

      try {
         // Script and style blocks are removed together with their contents before single tags are
         // handled. Flag 2 makes these patterns case-insensitive.
         String regEx_script = "<[\\s]*?script[^>]*?>[\\s\\S]*?<[\\s]*?\\/[\\s]*?script[\\s]*?>";
         String regEx_style = "<[\\s]*?style[^>]*?>[\\s\\S]*?<[\\s]*?\\/[\\s]*?style[\\s]*?>";
         String regEx_html = "<[^>]+>";
         Pattern p_script = Pattern.compile(regEx_script, 2);
         Matcher m_script = p_script.matcher(content);
         content = m_script.replaceAll("");
         Pattern p_style = Pattern.compile(regEx_style, 2);
         Matcher m_style = p_style.matcher(content);
         content = m_style.replaceAll("");

         // every tag is removed except <img> tags without an "http" link
         Matcher matcher = Pattern.compile(regEx_html, 2).matcher(content);
         while(matcher.find()) {
            System.out.println("找到索引位置:" + matcher.start() + "," + matcher.end());
            String tag = matcher.group();
            System.out.println("输出待处理字符串:" + tag);
            if(tag.indexOf("img") != -1 && tag.indexOf("http") == -1) {
               System.out.println("不处理");
               continue;
            }
            System.out.println("处理");
            // String.replace removes every occurrence of this exact tag text, not just the one
            // found.
            content = content.replace(tag, "");
         }

         textStr = content;
      } catch (Exception e) {
         System.err.println("Html2Text: " + e.getMessage());
      }

      return textStr;
   }

   // shows a floating "+1" above the anchor view
   public static void showTip(View anchor) {
      // Created once and reused, so its text, size and animation state carry over between calls.
      if(popupWindow == null) {
         popupWindow = new FadingTextPopup(Application.appContext);
      }

      if(TextUtils.isEmpty("+1")) {
         throw new IllegalArgumentException("text cannot be null.");
      }
      popupWindow.text = "+1";
      popupWindow.textView.setText("+1");
      popupWindow.textView.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
      // Width is the pixel width of "+1" in the view's current paint. Height is the popup's
      // offsetY plus the text's measured height.
      float width = popupWindow.textView.getPaint().measureText("+1");
      popupWindow.setWidth((int)width);
      int height = popupWindow.offsetY;
      TextView tv = popupWindow.textView;
      tv.measure(View.MeasureSpec.makeMeasureSpec((int)width, View.MeasureSpec.AT_MOST), View.MeasureSpec
         .makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
      height += tv.getMeasuredHeight();
      popupWindow.setHeight(height);
      popupWindow.textSize = 18;
      popupWindow.textView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 18.0F);
      // While the tip is still showing, another call only resizes it and shows nothing new.
      if(!popupWindow.isShowing()) {
         // showAsDropDown places the popup below the anchor, so subtracting both heights lifts it
         // above the anchor's top. Example: an anchor of 100 by 40 with a popup of 20 by 30 gives
         // xOffset 50 - 10 = 40 and yOffset -40 - 30 = -70.
         int yOffset = -anchor.getHeight() - popupWindow.getHeight();
         int xOffset = anchor.getWidth() / 2 - popupWindow.getWidth() / 2;
         popupWindow.showAsDropDown(anchor, xOffset, yOffset);

         // A new animation is built when there is none yet, or when the popup has marked the last
         // one as shown.
         if(popupWindow.animationSet == null || popupWindow.shown) {
            popupWindow.animationSet = popupWindow.createAnimation();
            popupWindow.shown = false;
         }

         popupWindow.textView.startAnimation(popupWindow.animationSet);
      }
   }

   /**
    * Adding 0.5 before the int cast rounds to the nearest pixel. At density 1.5, 3 dp gives 4.5 +
    * 0.5 = 5.
    */
   public static int dpToPx(float value) {
      float scale = Application.appContext.getResources().getDisplayMetrics().density;
      return (int)(value * scale + 0.5F);
   }

   /**
    * Clears the filter and selection values that several screens keep in static fields, so the
    * next visit starts unfiltered. The three lists are emptied in place, so code holding them sees
    * them empty.
    */
   public static void resetQueryConditions() {
      QueryConditionsActivity.targetName = "";
      QueryConditionsActivity.targetId = "";
      DynamicFragment.selectedIds = "";
      DynamicFragment.selectedNames = "";
      EssayFeedFragment.langId = "";
      EssayFeedFragment.langName = "";
      TranslationFragment.targetLanguageId = "";
      TranslationFragment.targetLanguageName = "";
      TeacherListActivity.filterGender = "";
      TeacherListActivity.filterLevel = "";
      TeacherListActivity.filterArea = "";
      TeacherListActivity.filterSummary = "";
      TeacherListActivity.motherTongueName = "";
      TeacherListActivity.motherTongueCode = "";
      TeacherListActivity.filterSubject = "";
      UserHomeActivity.sortOrder = "";
      UserHomeActivity.learnLanguage = "";
      UserHomeActivity.tutorLanguage = "";
      UserHomeActivity.motherTongue = "";
      UserHomeActivity.fromLocation = "";
      UserHomeActivity.homeCountry = "";
      UserHomeActivity.gender = "";
      UserHomeActivity.minAge = "";
      UserHomeActivity.maxAge = "";
      UserHomeActivity.onlineFilter = "";
      UserHomeActivity.level = "";
      UserHomeActivity.topics = "";
      UserHomeActivity.keyword = "";
      UserHomeActivity.interests = "";
      QuestionFragment.lanId = "";
      QuestionFragment.lanName = "";
      NewdynamicActivity.friendsList.clear();
      NewdynamicActivity.groupsList.clear();
      NewdynamicActivity.photoList.clear();
      SelectRadioActivity.selectedLanguageId = "";
      SelectRadioActivity.selectedLanguageName = "";
      SelectRadioActivity.selectedAreaId = "";
      SelectRadioActivity.selectedAreaName = "";
      SelectRadioActivity.keyword = "";
      SelectRadioActivity.submitted = false;
      InvitaionListActivity.filterKeyword = "";
      InvitaionListActivity.filterLabel = "";
      InvitaionListActivity.filterChanged = false;
   }

   /**
    * Same effect as showTip.
    */
   public static void animateClick(View anchor) {
      showTip(anchor);
   }

   /**
    * Delegates to the inherited formatFullDateTime.
    */
   public static String formatTime(String millis) {
      return formatFullDateTime(millis);
   }

   /**
    * Version names and whole numbers alike: "1.2.3" gives 123 and "0" gives 0.
    */
   public static int toInt(String number) {
      return parseVersionNumber(number);
   }

   /**
    * A null value gives the string "null".
    */
   public static String valueOf(Object value) {
      return String.valueOf(value);
   }

   // seconds since 1970, shown the way chat times are
   public static String doTime(int seconds) {
      // A zero time gives an empty string, as formatTimestamp does.
      return TimeFormatter.formatTimestamp((long)seconds);
   }

   /**
    * The reply's "Data" as rows: an array as it is, a single object as a one-row array, and
    * nothing as an empty array.
    */
   public static JSONArray getJsonArrayDataFromResponse(ServerResponse response) {
      // A missing key or a value of any other type, such as a string, ends as an empty array.
      Object data = response.opt("Data");
      if(data instanceof JSONArray) {
         return (JSONArray)data;
      }
      JSONArray rows = new JSONArray();
      if(data instanceof JSONObject) {
         rows.put(data);
      }
      return rows;
   }

   /**
    * Like the one-argument form, but a reply without rows keeps current. With parse set, list is
    * refilled with one map per row, holding the row's keys and values.
    */
   public static JSONArray getJsonArrayDataFromResponse(ServerResponse response, JSONArray current,
         List<HashMap<String, Object>> list, boolean parse) {
      JSONArray rows = getJsonArrayDataFromResponse(response);
      // Example: if the reply has no rows, current comes back unchanged and list is left as it
      // was.
      if(rows.length() == 0) {
         return current;
      }
      if(parse) {
         // The list is cleared only when new rows arrived. Rows that are not objects are skipped,
         // so the list can hold fewer entries than the array.
         list.clear();
         for(int i = 0; i < rows.length(); i++) {
            JSONObject row = rows.optJSONObject(i);
            if(row == null) {
               continue;
            }
            HashMap<String, Object> map = new HashMap<>();
            for(Iterator<String> keys = row.keys(); keys.hasNext(); ) {
               String key = keys.next();
               // Values stay as the JSON library holds them, so nested objects and arrays are not
               // converted to maps.
               map.put(key, row.opt(key));
            }
            list.add(map);
         }
      }
      return rows;
   }

   /**
    * Loads the image at url into view, width by height dp with corners rounded by radius dp.
    */
   public static void setRoundImage(final Context context, final ImageView view, String url, int width,
         int height, final int radius) {
      // The width and height are given in dp and converted to pixels before Glide decodes the
      // bitmap.
      Glide.with(context).load(MediaFiles.resolveImageUrl(url)).asBitmap()
         .override(dpToPx((float)width), dpToPx((float)height))
         .into(new BitmapImageViewTarget(view) {
            @Override
            protected void setResource(Bitmap resource) {
               // The corner radius is converted from dp to pixels the same way as the size.
               RoundedBitmapDrawable drawable = RoundedBitmapDrawableFactory.create(context.getResources(), resource);
               drawable.setCornerRadius((float)dpToPx((float)radius));
               view.setImageDrawable(drawable);
            }
         });
   }

   /**
    * Opens the report screen for one piece of content. auditObjectType is the server's code for
    * the kind of content, and the three ids locate it.
    */
   public static void Reportreason(Activity activity, String toId, String auditObjectType,
         String firstId, String secondId, String thirdId, String text, String imgUrl, String audioUrl) {
      Intent intent = new Intent(activity, DynamicReportActivity.class);
      intent.putExtra("toId", toId);
      intent.putExtra("auditObjectType", auditObjectType);
      intent.putExtra("firstId", firstId);
      intent.putExtra("secondId", secondId);
      intent.putExtra("thirdId", thirdId);
      intent.putExtra("text", text);
      intent.putExtra("imgUrl", imgUrl);
      intent.putExtra("audioUrl", audioUrl);
      activity.startActivity(intent);
   }

   /**
    * Deletes the resource on the server and then closes the activity showing it, whatever the
    * server answered.
    */
   public static void delete(final Activity activity, final String id,
         Constants.DeleteResourceType type) {
      // work hands an empty string on to onResult, which finishes the activity. The type argument
      // is not sent.
      new RxTask<String>() {
         @Override
         public void work(Subscriber<? super String> subscriber) throws Throwable {
            SingletonCache.getInstance(MemberInteractor.class).deleteQa(id);
            subscriber.onNext("");
         }

         @Override
         public void onResult(String s) {
            activity.finish();
         }
      }.execute();
   }

   /**
    * Hides or favours the resource on the server. callback gets RetCode.SUCCESS and the reply's
    * data when the server did it, RetCode.FAILURE otherwise.
    */
   public static void UpdateResource(Activity activity, final String id,
         final Constants.ResourceType type, final Constants.ResourceAction action,
         final RetrofitCallback<Object> callback) {
      new RxTask<Result>() {
         @Override
         public void work(Subscriber<? super Result> subscriber) throws Throwable {
            // Only the hide action calls hidePost. Every other action saves a favourite. Each
            // sends the enum constant's name as the type.
            if(action == Constants.ResourceAction.hide) {
               subscriber.onNext(MemberInteractor.hidePost(id, type.name()));
            } else {
               subscriber.onNext(SingletonCache.getInstance(MemberInteractor.class).saveFavorite(id, type.name()));
            }
         }

         @Override
         public void onResult(Result result) {
            // A null result counts as failure. Both outcomes arrive through onSuccess, and only
            // the RetCode tells them apart.
            if(result != null && result.success) {
               callback.onSuccess(RetCode.SUCCESS, result.data);
            } else {
               callback.onSuccess(RetCode.FAILURE, null);
            }
         }
      }.execute();
   }

   /** The link inviting a friend to the app: the invitation prefix followed by the member's id. */
   public static String buildInvitationLink() {
      // Built from the app config entry for the invitation prefix and the current member id, with
      // fixed text between and after them.
      return Application.instance2.getAppConfigValue(Constants.APPCONF_INVITATION_PREFIX)
            + "memberId:" + Application.instance2.getMemberId() + "-•--";
   }

   /**
    * Offers the apps that can send text. The text is subject followed by murl, or by link when
    * murl is empty; title is the message subject. media, an image url, is not attached.
    */
   public static void shareLink(Activity activity, String link, String murl, String title,
         String subject, String media) {
      Intent intent = new Intent(Intent.ACTION_SEND);
      intent.setType("text/plain");
      intent.putExtra(Intent.EXTRA_SUBJECT, title);
      // Example: subject "Hi" with an empty murl and link L gives "Hi", a newline, then L.
      intent.putExtra(Intent.EXTRA_TEXT, subject + "\n" + (isUsableString(murl) ? murl : link));
      activity.startActivity(Intent.createChooser(intent, title));
   }
}
