package com.garvira.talkeer.util;

import android.graphics.drawable.ColorDrawable;
import android.os.Vibrator;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.TextView;

import com.garvira.framework.util.PrefStore;
import com.garvira.framework.util.StringUtils;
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
import com.garvira.talkeer.presentation.view.activity.publicinvitation.InvitaionListActivity;
import com.garvira.talkeer.presentation.view.activity.radio.SelectRadioActivity;
import com.garvira.talkeer.presentation.view.widget.FadingTextPopup;

import java.math.BigDecimal;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public final class CommonUtils {
   private static Vibrator vibrator;
   private static FadingTextPopup popupWindow;
   private static final Map<String, Integer> cache = new HashMap<>();

   private static Vibrator getVibrator() {
      // Looked up once and then cached; "vibrator" is Context.VIBRATOR_SERVICE.
      return vibrator != null?vibrator:(vibrator = (Vibrator)Application.appContext.getSystemService("vibrator"));
   }

   public static String formatUsdWithParens(String nerals) {
      String result = "";
      // A rate of 0 gives an empty string.
      if(DynamicPresenter2.usdRate != 0.0F) {
         if(StringUtils.isUsableString(nerals)) {
            // A usable but non-numeric string throws NumberFormatException.
            float value = Float.parseFloat(nerals);
            if(value > 0.0F) {
               // Rounding mode 4 is ROUND_HALF_UP. For example, 100 at rate 6.5 is 15.3846, which
               // becomes 15.38. Through float a trailing zero is dropped, so 15.30 prints as
               // "15.3".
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

   public static String formatUsdApprox(String nerals) {
      // Same conversion and rounding as formatUsdWithParens, with an approximate sign. Empty or
      // non-positive input gives "( 0.00 USD )".
      return StringUtils.isUsableString(nerals)?(Float.parseFloat(nerals)
           > 0.0F?(DynamicPresenter2.usdRate > 0.0F?"( \u2248" + (new BigDecimal((double)(Float.parseFloat(nerals) / DynamicPresenter2.usdRate))).setScale(
           2, 4).floatValue() + " " + Application.appContext.getString(R.string.USD) + " )":"( "
           + nerals + " " + Application.appContext.getString(R.string.USD) + " )"):"( 0.00 "
           + Application.appContext.getString(R.string.USD) + " )"):"( 0.00 "
           + Application.appContext.getString(R.string.USD) + " )";
   }

   public static String formatUsdNumber(String nerals) {
      // Returns only the rounded number, or "0.00" for unusable or non-positive input.
      return StringUtils.isUsableString(nerals)?(Float.parseFloat(nerals)
           > 0.0F?String.valueOf((new BigDecimal((double)(Float.parseFloat(nerals) / DynamicPresenter2.usdRate))).setScale(
           2, 4).floatValue()):"0.00"):"0.00";
   }

   // vibrates at most once every 5 seconds
   public static void vibrateIfDue() {
      try {
         // The last time is stored in seconds.
         String lastTime = PrefStore.open("user_info").get2("Vibrationtime", "").toString();
         if(StringUtils.isUsableString(lastTime)) {
            long ttime = (new Date()).getTime() / 1000L;
            // A stored value that is not a number throws NumberFormatException, which is not
            // caught here.
            long ntime = Long.parseLong(lastTime);
            // For example, last 100 and now 105 vibrates, while now 104 does not.
            if(ttime - ntime >= 5L) {
               Log.e("____震动__________当前时间___", ttime + "__________________上次时间___"
                     + ntime);
               PrefStore.open("user_info").put("Vibrationtime", Long.valueOf(ttime));
               getVibrator().vibrate(300L);
            }
         } else {
            // The first call, with no stored time, always vibrates.
            PrefStore.open("user_info").put("Vibrationtime", Long.valueOf((new Date()).getTime() / 1000L));
            getVibrator().vibrate(300L);
         }
      } catch (ClassCastException e) {
         // The time is rewritten as a string and this call does not vibrate.
         PrefStore.open("user_info").put("Vibrationtime", "" + (new Date()).getTime() / 1000L);
      }

   }

   public static String stripHtml(String content) {
      String textStr = "";

      try {
         String regEx_script = "<[\\s]*?script[^>]*?>[\\s\\S]*?<[\\s]*?\\/[\\s]*?script[\\s]*?>";
         String regEx_style = "<[\\s]*?style[^>]*?>[\\s\\S]*?<[\\s]*?\\/[\\s]*?style[\\s]*?>";
         String regEx_html = "<[^>]+>";
         // Flag 2 is CASE_INSENSITIVE. Script and style blocks are removed together with their
         // content before the general tag pass.
         Pattern p_script = Pattern.compile(regEx_script, 2);
         Matcher m_script = p_script.matcher(content);
         content = m_script.replaceAll("");
         Pattern p_style = Pattern.compile(regEx_style, 2);
         Matcher m_style = p_style.matcher(content);
         content = m_style.replaceAll("");

         // every tag is removed except <img> tags without an "http" link
         Matcher matcher = Pattern.compile(regEx_html, 2).matcher(content);
         // The matcher scans the string as it was before the loop. replace() removes every copy of
         // a tag, so repeated tags are gone after the first match.
         while(matcher.find()) {
            System.out.println("找到索引位置:" + matcher.start() + "," + matcher.end());
            String tag = matcher.group();
            System.out.println("输出待处理字符串:" + tag);
            if(tag.indexOf("img") != -1 && tag.indexOf("http") == -1) {
               System.out.println("不处理");
               continue;
            }
            System.out.println("处理");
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
      // One popup is shared by all calls and built on the application context.
      if(popupWindow == null) {
         popupWindow = new FadingTextPopup(Application.appContext);
      }

      if(TextUtils.isEmpty("+1")) {
         throw new IllegalArgumentException("text cannot be null.");
      }
      popupWindow.text = "+1";
      popupWindow.textView.setText("+1");
      popupWindow.textView.setBackgroundDrawable(new ColorDrawable(0));
      float width = popupWindow.textView.getPaint().measureText("+1");
      popupWindow.setWidth((int)width);
      int height = popupWindow.offsetY;
      TextView tv = popupWindow.textView;
      // The width is at most the text width and the height is unconstrained. The popup height is
      // offsetY plus the measured text height.
      tv.measure(View.MeasureSpec.makeMeasureSpec((int)width, Integer.MIN_VALUE), View.MeasureSpec
         .makeMeasureSpec(0, 0));
      height += tv.getMeasuredHeight();
      popupWindow.setHeight(height);
      popupWindow.textSize = 18;
      popupWindow.textView.setTextSize(1, 18.0F);
      // While the popup is already showing, only its size is updated.
      if(!popupWindow.isShowing()) {
         // showAsDropDown places the popup below the anchor. Subtracting both heights lifts it
         // above the anchor, and xOffset centres it.
         int yOffset = -anchor.getHeight() - popupWindow.getHeight();
         int xOffset = anchor.getWidth() / 2 - popupWindow.getWidth() / 2;
         popupWindow.showAsDropDown(anchor, xOffset, yOffset);

         // The animation is rebuilt when missing or once the shown flag is set.
         if(popupWindow.animationSet == null || popupWindow.shown) {
            popupWindow.animationSet = popupWindow.createAnimation();
            popupWindow.shown = false;
         }

         popupWindow.textView.startAnimation(popupWindow.animationSet);
      }
   }

   public static int dpToPx(float value) {
      float scale = Application.appContext.getResources().getDisplayMetrics().density;
      // Adding 0.5 rounds to the nearest pixel. For example, 3 dp at density 1.5 is 4.5, which
      // becomes 5.
      return (int)(value * scale + 0.5F);
   }

   /**
    * Static filter state shared across screens lives here. Any new static filter field needs a
    * reset here, or it survives into the next session.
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
      NewdynamicActivity.selectedItems.clear();
      NewdynamicActivity.selectedIds.clear();
      NewdynamicActivity.selectedNames.clear();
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
}
