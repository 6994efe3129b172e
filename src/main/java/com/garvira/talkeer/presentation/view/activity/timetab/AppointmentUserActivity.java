/*
 * Lets the user invite another member for a time slot, either to be taught in one of that member's
 * teaching languages for a fee or to practice a shared learning language for free, and passes the
 * choice to BookingOrderActivity. onCreate reads the slot and member from the intent and starts
 * background RxTask calls for the member's profile and the lowest allowed fee. Once the profile
 * has been parsed, onCreate also starts the language chain in loadCommonLanguages.
 * loadCommonLanguages loads the current user's learning languages first, then the member's, keeps
 * the languages both lists contain, and calls switchMode for the page type. switchMode refills the
 * parallel name and id lists behind the spinner, and the spinner's selection sets the chosen
 * language and, from teachLangs, the suggested price. The confirm button goes through
 * checkPhoneBinding before openBookingOrder checks the fee and opens the order screen.
 */
package com.garvira.talkeer.presentation.view.activity.timetab;

import android.app.AlertDialog;
import android.content.Intent;
import android.content.res.ColorStateList;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.content.ContextCompat;
import android.text.Editable;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextWatcher;
import android.text.style.ImageSpan;
import android.text.style.StyleSpan;
import android.text.style.TextAppearanceSpan;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import com.garvira.framework.api.MemberInteractor;
import com.garvira.framework.api.SingletonCache;
import com.garvira.framework.model.Result;
import com.garvira.talkeer.util.CommonUtils;
import com.garvira.framework.util.RxTask;
import com.garvira.talkeer.Application;
import com.garvira.talkeer.R;
import com.garvira.talkeer.presentation.view.activity.TalkeerBaseActivity;
import com.garvira.talkeer.util.LogUtil;
import com.garvira.talkeer.util.ToastUtils;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import rx.Subscriber;

public class AppointmentUserActivity
  extends TalkeerBaseActivity
  implements View.OnClickListener
{
  // Set to false elsewhere to close this page on its next resume.
  public static boolean stayOpen = true;
  /**
   * Slot and member data, copied from the intent extras name, begin, end and id in onCreate and
   * passed on to the order screen.
   */
  String userName = "";
  String beginTime = "";
  String endTime = "";
  String reservedText = "";
  String reservedNote = "";
  Spinner languageSpinner;
  /**
   * Teaching languages from the member's profile, set only when teachingState is "2"; otherwise it
   * stays null.
   */
  JSONArray teachLangs;
  /**
   * Parallel lists: index i of languageNames and of languageIds describe the same language. Both
   * are cleared and refilled together whenever the spinner's source changes, so a spinner position
   * indexes both.
   */
  List<String> languageNames = new ArrayList<>();
  List<String> languageIds = new ArrayList<>();
  String userId = "";
  /**
   * True for the paid learning mode and false for the free practice mode; switchMode sets it and
   * openBookingOrder reads it.
   */
  boolean isLearning = true;
  /**
   * Minimum fee from the teacher config; it stays empty until that request succeeds and the
   * response has the lowest_cost_per_lesson_price key.
   */
  String lowestPrice = "";
  String selectedLanguageName = "";
  String selectedLanguageId = "";
  /**
   * The current user's learning languages, appended to by each load with an empty member id.
   */
  List<JSONObject> myLearningLanguages = new ArrayList<>();
  /**
   * Entries from the member's list whose langId matches one of myLearningLanguages; practice mode
   * lists only these.
   */
  List<JSONObject> commonLanguages = new ArrayList<>();
  /**
   * Makes sure only the first own-language load chains the member's language load.
   */
  boolean firstLanguageLoad = true;
  /**
   * Intent extra ptype: "1" shows only the learning tab and "2" only the practice tab; it also
   * picks the mode after the languages load.
   */
  String pageType = "";
  String teachingState = "";
  /**
   * Mirrors the fee field into text_mny_typs as a USD approximation on every edit. A
   * NullPointerException during the update is dropped, and the previous text stays.
   */
  TextWatcher moneyWatcher = new TextWatcher()
  {
    @Override
    public final void afterTextChanged(Editable editable)
    {
      try
      {
        ((TextView)AppointmentUserActivity.this.findViewById(R.id.text_mny_typs)).setText(CommonUtils.formatUsdApprox(editable.toString()));
        return;
      }
      catch (NullPointerException e)
      {
        return;
      }
    }
    
    @Override
    public final void beforeTextChanged(CharSequence sequence, int start, int count, int after) {}
    
    @Override
    public final void onTextChanged(CharSequence sequence, int start, int before, int count) {}
  };
  /**
   * Shows the member's price for the selected teaching language; it is visible only in learning
   * mode.
   */
  TextView priceTagText;
  
  /**
   * Builds the order intent from the slot fields and the current mode. In learning mode it shows a
   * notice and stops when the fee is unusable or below lowestPrice. Example: with lowestPrice
   * "50", a fee of "40" shows the notice and starts nothing, while "50" passes because the check
   * is strictly less than.
   */
  private void openBookingOrder()
  {
    EditText moneyText = (EditText)findViewById(R.id.appnintem_money);
    Intent intent = new Intent(this, BookingOrderActivity.class);
    intent.putExtra("begin", this.beginTime);
    intent.putExtra("names", this.userName);
    intent.putExtra("end", this.endTime);
    intent.putExtra("user_id", this.userId);
    intent.putExtra("iflearning", this.isLearning);
    if (this.isLearning)
    {
      String money = moneyText.getText().toString();
      if (!CommonUtils.isUsableString(money))
      {
        showFeeNotice(getString(R.string.Thecoursefeeshalnotbelowerthans) + " " + this.lowestPrice + " " + getString(R.string.RMB));
        return;
      }
      // When lowestPrice has not loaded or fails the check, the floor is negative infinity, so any
      // parsed fee passes.
      float lowest = CommonUtils.isUsableString(this.lowestPrice) ? Float.parseFloat(this.lowestPrice) : Float.NEGATIVE_INFINITY;
      if (Float.parseFloat(money) < lowest)
      {
        showFeeNotice(getString(R.string.Thecoursefeeshalnotbelowerthans) + " " + this.lowestPrice + " " + getString(R.string.RMB));
        return;
      }
      intent.putExtra("strmoney", money);
    }
    else
    {
      // Practice is free, so in that mode the order receives a fee of "0".
      intent.putExtra("strmoney", "0");
    }
    // A reason that fails the check is sent as an empty string, so the order screen gets the
    // str_reason extra in both cases.
    String reason = ((EditText)findViewById(R.id.appointem_reason)).getText().toString();
    if (CommonUtils.isUsableString(reason)) {
      intent.putExtra("str_reason", reason);
    } else {
      intent.putExtra("str_reason", "");
    }
    // The selected language comes from the spinner listener, or from index 0 set after the profile
    // loads.
    intent.putExtra("str_lan", this.selectedLanguageName);
    intent.putExtra("str_lan_id", this.selectedLanguageId);
    startActivity(intent);
  }
  
  /**
   * One-button notice: the cancel button is hidden, the confirm button only dismisses, and
   * touching outside does not close it.
   */
  private void showFeeNotice(String message)
  {
    final AlertDialog dialog = new AlertDialog.Builder(this, R.style.newdialgsss).create();
    dialog.setCanceledOnTouchOutside(false);
    dialog.show();
    Window window = dialog.getWindow();
    // The content is replaced after show() because AlertDialog installs its own layout when it is
    // first shown, which would overwrite an earlier setContentView.
    window.setContentView(R.layout.alertdialog_activity);
    ((TextView)window.findViewById(R.id.alerdialg_text)).setText(message);
    window.findViewById(R.id.quxiaos).setVisibility(View.GONE);
    ((TextView)window.findViewById(R.id.queren)).setText(R.string.Knowthe);
    window.findViewById(R.id.queren).setOnClickListener(new View.OnClickListener()
    {
      @Override
      public final void onClick(View view)
      {
        dialog.dismiss();
      }
    });
  }
  
  // Fills the spinner with the user's teaching languages (learning) or the shared learning languages (practice).
  public final void switchMode(boolean learning)
  {
    // Colors the chosen tab yellow and the other plain. It then refills both parallel lists from
    // the mode's source and gives the spinner a new adapter.
    this.isLearning = learning;
    if (learning)
    {
      ((TextView)findViewById(R.id.learning_r_viev_xx)).setTextColor(getResources().getColor(R.color.yellow));
      findViewById(R.id.learning_r_viev_xxv).setBackgroundResource(R.color.yellow);
      this.priceTagText.setVisibility(View.VISIBLE);
      ((TextView)findViewById(R.id.learning_r_viev_jx)).setTextColor(getResources().getColor(R.color.text_color));
      findViewById(R.id.learning_r_viev_jxv).setBackgroundResource(R.color.white);
      findViewById(R.id.learning_r_viev_jy).setVisibility(View.VISIBLE);
      this.languageNames.clear();
      this.languageIds.clear();
      // A malformed entry is logged and the loop moves on to the next one.
      for (int i = 0; i < this.teachLangs.length(); i++)
      {
        try
        {
          JSONObject language = this.teachLangs.getJSONObject(i);
          this.languageNames.add(language.getString("langName"));
          this.languageIds.add(language.getString("langId"));
        }
        catch (JSONException e)
        {
          e.printStackTrace();
        }
      }
      // Hides the free-of-charge note, which only practice mode shows.
      findViewById(R.id.Costfreeofcharge).setVisibility(View.GONE);
      ArrayAdapter<String> adapter = new ArrayAdapter<>(this, R.layout.simple_spinner_item, this.languageNames);
      this.languageSpinner.setAdapter(adapter);
      return;
    }
    this.priceTagText.setVisibility(View.GONE);
    ((TextView)findViewById(R.id.learning_r_viev_xx)).setTextColor(getResources().getColor(R.color.text_color));
    findViewById(R.id.learning_r_viev_xxv).setBackgroundResource(R.color.white);
    ((TextView)findViewById(R.id.learning_r_viev_jx)).setTextColor(getResources().getColor(R.color.yellow));
    findViewById(R.id.learning_r_viev_jxv).setBackgroundResource(R.color.yellow);
    findViewById(R.id.learning_r_viev_jy).setVisibility(View.GONE);
    findViewById(R.id.Costfreeofcharge).setVisibility(View.VISIBLE);
    this.languageNames.clear();
    this.languageIds.clear();
    // commonLanguages has already been narrowed to shared languages by loadCommonLanguages, so
    // practice mode offers only those.
    for (int i = 0; i < this.commonLanguages.size(); i++)
    {
      JSONObject language = this.commonLanguages.get(i);
      try
      {
        this.languageNames.add(language.getString("langName"));
        this.languageIds.add(language.getString("langId"));
      }
      catch (JSONException e)
      {
        e.printStackTrace();
      }
    }
    ArrayAdapter<String> adapter = new ArrayAdapter<>(this, R.layout.simple_spinner_item, this.languageNames);
    this.languageSpinner.setAdapter(adapter);
  }
  
  // An empty id loads the own learning languages; a user id keeps the languages shared with them.
  public final void loadCommonLanguages(final String memberId)
  {
    // Both kinds of load use the same listLangLearn request; onResult picks its branch by whether
    // memberId passes isUsableString.
    new RxTask()
    {
      @Override
      public final void onResult(Object object)
      {
        Result result = (Result)object;
        if (result.success)
        {
          if (!CommonUtils.isUsableString(memberId))
          {
            // Only the first own-language load chains the member's load with userId, so each of
            // the two requests runs once instead of looping.
            if (AppointmentUserActivity.this.firstLanguageLoad)
            {
              AppointmentUserActivity.this.firstLanguageLoad = false;
              AppointmentUserActivity.this.loadCommonLanguages(AppointmentUserActivity.this.userId);
            }
            try
            {
              // Own languages are appended to myLearningLanguages, which the member branch
              // compares against.
              JSONArray array = new JSONArray(result.data.toString());
              for (int i = 0; i < array.length(); i++) {
                AppointmentUserActivity.this.myLearningLanguages.add(array.getJSONObject(i));
              }
            }
            catch (JSONException e)
            {
              e.printStackTrace();
            }
          }
          else
          {
            try
            {
              JSONArray array = new JSONArray(result.data.toString());
              // Cleared first, so a repeated member load replaces the shared list instead of
              // growing it.
              AppointmentUserActivity.this.commonLanguages.clear();
              for (int i = 0; i < array.length(); i++)
              {
                JSONObject language = array.getJSONObject(i);
                // Each member language is compared by langId with every own language. Example:
                // member [en, fr] and own [fr, de] leave commonLanguages = [fr]. A langId that
                // appears twice in myLearningLanguages adds the member entry once per match.
                if (AppointmentUserActivity.this.myLearningLanguages.size() > 0)
                {
                  for (int j = 0; j < AppointmentUserActivity.this.myLearningLanguages.size(); j++)
                  {
                    JSONObject myLanguage = AppointmentUserActivity.this.myLearningLanguages.get(j);
                    if (language.getString("langId").toString().equals(myLanguage.getString("langId").toString()))
                    {
                      AppointmentUserActivity.this.commonLanguages.add(language);
                      LogUtil.logError("______\u6211\u8ddf\u7528\u6237\u5171\u540c\u7684\u5b66\u4e60\u8bed\u8a00_________", language.toString());
                    }
                  }
                }
              }
            }
            catch (JSONException e)
            {
              e.printStackTrace();
            }
          }
          // Both the own load and the member load end here, so switchMode runs after each of them
          // for page types "1" and "2". Any other ptype leaves the mode unchanged.
          if (AppointmentUserActivity.this.pageType.equals("1"))
          {
            AppointmentUserActivity.this.switchMode(true);
            return;
          }
          if (AppointmentUserActivity.this.pageType.equals("2"))
          {
            AppointmentUserActivity.this.switchMode(false);
            return;
          }
        }
        else
        {
          // On failure, result.data is shown as a toast.
          ToastUtils.show(result.data.toString());
        }
      }
      
      @Override
      public final void work(Subscriber subscriber)
        throws Throwable
      {
        subscriber.onNext(SingletonCache.getInstance(MemberInteractor.class).listLangLearn(memberId));
      }
    }.execute();
  }
  
  @Override
  public void onClick(View view)
  {
    // Handles the three buttons registered in onCreate: confirm, the practice tab and the learning
    // tab.
    switch (view.getId())
    {
    case R.id.queren: 
      // checkPhoneBinding reports through this handler. Only message.what 100 continues; any other
      // code does nothing here.
      checkPhoneBinding(new Handler()
      {
        @Override
        public final void handleMessage(Message message)
        {
          super.handleMessage(message);
          if (message.what == 100)
          {
            // status, sid and yid are intent extras. The already-sent dialog appears only when
            // status and sid both pass isUsableString and sid equals the current member's id;
            // every other combination opens the order screen.
            String status = AppointmentUserActivity.this.getIntent().getStringExtra("status");
            String senderId = AppointmentUserActivity.this.getIntent().getStringExtra("sid");
            if (CommonUtils.isUsableString(status))
            {
              if (CommonUtils.isUsableString(senderId))
              {
                if (senderId.equals(Application.currentUser.getMemberId()))
                {
                  String text = AppointmentUserActivity.this.getString(R.string.Youalreadysendanlessoninvitationto) + " " + AppointmentUserActivity.this.userName + " " + AppointmentUserActivity.this.getString(R.string.forthistimeunitYoucouldnotsendinvitationoveragain);
                  final AlertDialog dialog = new AlertDialog.Builder(AppointmentUserActivity.this).create();
                  dialog.setCanceledOnTouchOutside(false);
                  dialog.show();
                  Window window = dialog.getWindow();
                  window.setContentView(R.layout.alertdialog_activity);
                  ((TextView)window.findViewById(R.id.alerdialg_text)).setText(text);
                  window.findViewById(R.id.quxiaos).setVisibility(View.GONE);
                  ((TextView)window.findViewById(R.id.queren)).setText(R.string.Goandview);
                  ((TextView)window.findViewById(R.id.queren)).setTextColor(AppointmentUserActivity.this.getResources().getColor(R.color.text_color));
                  window.findViewById(R.id.queren).setOnClickListener(new View.OnClickListener()
                  {
                    @Override
                    public final void onClick(View view)
                    {
                      dialog.dismiss();
                      // The page is finished before the contract details for the yid extra open,
                      // so going back does not return here.
                      AppointmentUserActivity.this.finish();
                      AppointmentUserActivity.this.startActivity(new Intent(AppointmentUserActivity.this, ContractdetailsActivity.class).putExtra("id", AppointmentUserActivity.this.getIntent().getStringExtra("yid")));
                    }
                  });
                  return;
                }
                AppointmentUserActivity.this.openBookingOrder();
                return;
              }
              AppointmentUserActivity.this.openBookingOrder();
              return;
            }
            AppointmentUserActivity.this.openBookingOrder();
          }
        }
      });
      return;
    case R.id.learning_r_view: 
      // Practice mode is offered only when at least one shared learning language exists; otherwise
      // a one-button dialog says there is none.
      if (this.commonLanguages.size() > 0)
      {
        switchMode(false);
        return;
      }
      String text = getString(R.string.Youand) + " " + this.userName + " " + getString(R.string.havenolearninglanguagesincommon);
      final AlertDialog dialog = new AlertDialog.Builder(this).create();
      dialog.setCanceledOnTouchOutside(false);
      dialog.show();
      Window window = dialog.getWindow();
      window.setContentView(R.layout.alertdialog_activity);
      ((TextView)window.findViewById(R.id.alerdialg_text)).setText(text);
      window.findViewById(R.id.quxiaos).setVisibility(View.GONE);
      ((TextView)window.findViewById(R.id.queren)).setText(R.string.Knowthe);
      ((TextView)window.findViewById(R.id.queren)).setTextColor(getResources().getColor(R.color.text_color));
      window.findViewById(R.id.queren).setOnClickListener(new View.OnClickListener()
      {
        @Override
        public final void onClick(View view)
        {
          dialog.dismiss();
        }
      });
      return;
    case R.id.learning_view: 
      // No check is made here because onCreate hides this tab when the member's teachingState is
      // not "2".
      switchMode(true);
      return;
    default: 
      return;
    }
  }
  
  @Override
  public void onCreate(Bundle savedInstanceState)
  {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_appointment_user);
    // Reads the slot and member from the intent; ptype is read at the end, after the views and
    // requests are set up.
    this.userName = getIntent().getStringExtra("name");
    this.beginTime = getIntent().getStringExtra("begin");
    this.endTime = getIntent().getStringExtra("end");
    this.userId = getIntent().getStringExtra("id");
    // Resets the static flag so that a false value left over from an earlier page does not finish
    // this one on its first resume.
    stayOpen = true;
    this.priceTagText = ((TextView)findViewById(R.id.appointment_text_bj));
    this.languageSpinner = ((Spinner)findViewById(R.id.field_item_spinner_content));
    // A selection sets the language from the parallel lists. When teachLangs is loaded, it also
    // puts the price at the same position into the fee field and the price tag.
    this.languageSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener()
    {
      @Override
      public final void onItemSelected(AdapterView<?> parent, View view, int position, long rowId)
      {
        AppointmentUserActivity.this.selectedLanguageName = AppointmentUserActivity.this.languageNames.get(position);
        AppointmentUserActivity.this.selectedLanguageId = AppointmentUserActivity.this.languageIds.get(position);
        try
        {
          if (AppointmentUserActivity.this.teachLangs != null)
          {
            JSONObject language = AppointmentUserActivity.this.teachLangs.getJSONObject(position);
            LogUtil.logError("_____getJSONObject______", AppointmentUserActivity.this.teachLangs.getJSONObject(position).toString() + "________________");
            // The price line joins the formatted price, the RMB label and its USD approximation.
            String priceText = AppointmentUserActivity.this.userName + " " + AppointmentUserActivity.this.getString(R.string.Pricetag) + " " + CommonUtils.formatMoney(language.getString("price")) + " " + AppointmentUserActivity.this.getString(R.string.RMB) + " " + CommonUtils.formatUsdApprox(CommonUtils.formatMoney(language.getString("price")));
            ((EditText)AppointmentUserActivity.this.findViewById(R.id.appnintem_money)).setText(CommonUtils.formatMoney(language.getString("price")));
            AppointmentUserActivity.this.priceTagText.setText(priceText);
          }
          return;
        }
        catch (JSONException e)
        {
          e.printStackTrace();
          return;
        }
      }
      
      @Override
      public final void onNothingSelected(AdapterView<?> parent) {}
    });
    ((TextView)findViewById(R.id.learning_r_viev_xx)).setText(getString(R.string.Invite) + " " + this.userName + " " + getString(R.string.Toteachyou));
    ((TextView)findViewById(R.id.learning_r_viev_jx)).setText(getString(R.string.practicewith) + " " + this.userName + " " + getString(R.string.Practicetogether));
    // The begin and end values from the intent go through CommonUtils.formatLocalizedDate for the
    // period text.
    String periodText = getString(R.string.Thisperiodoftime) + "\n\n" + getString(R.string.frosm) + " " + CommonUtils.formatLocalizedDate(this.beginTime) + "\n" + getString(R.string.reach) + " " + CommonUtils.formatLocalizedDate(this.endTime);
    ((TextView)findViewById(R.id.alerdialg_text)).setText(periodText);
    ((TextView)findViewById(R.id.alerdialg_textsss)).setText(this.userName + " " + getString(R.string.Availablesss));
    findViewById(R.id.learning_view).setOnClickListener(this);
    findViewById(R.id.learning_r_view).setOnClickListener(this);
    findViewById(R.id.queren).setOnClickListener(this);
    // Copied into a final local so the anonymous task can use it.
    final String memberId = this.userId;
    new RxTask()
    {
      @Override
      public final void onResult(Object object)
      {
        Result result = (Result)object;
        if (result.success)
        {
          String data = result.data.toString();
          try
          {
            JSONObject profile = new JSONObject(data);
            // Only teachingState "2" reads the teaching qualification; any other value hides the
            // learning tab and learning_r_viev_jy.
            AppointmentUserActivity.this.teachingState = profile.getString("teachingState");
            if (AppointmentUserActivity.this.teachingState.equals("2"))
            {
              AppointmentUserActivity.this.findViewById(R.id.learning_r_viev_jy).setVisibility(View.VISIBLE);
              JSONObject qualification = profile.getJSONObject("teachingQulification");
              AppointmentUserActivity.this.teachLangs = qualification.getJSONArray("teachLangs");
              AppointmentUserActivity.this.languageNames.clear();
              AppointmentUserActivity.this.languageIds.clear();
              for (int i = 0; i < AppointmentUserActivity.this.teachLangs.length(); i++)
              {
                JSONObject language = AppointmentUserActivity.this.teachLangs.getJSONObject(i);
                AppointmentUserActivity.this.languageNames.add(language.getString("langName"));
                AppointmentUserActivity.this.languageIds.add(language.getString("langId"));
                LogUtil.logError("____jsonArray_______", AppointmentUserActivity.this.teachLangs.getJSONObject(i).toString());
              }
              // Index 0 becomes the default selection before the adapter is set, so an order can
              // be placed without touching the spinner.
              AppointmentUserActivity.this.selectedLanguageName = AppointmentUserActivity.this.languageNames.get(0);
              AppointmentUserActivity.this.selectedLanguageId = AppointmentUserActivity.this.languageIds.get(0);
              ArrayAdapter<String> adapter = new ArrayAdapter<>(AppointmentUserActivity.this, R.layout.simple_spinner_item, AppointmentUserActivity.this.languageNames);
              AppointmentUserActivity.this.languageSpinner.setAdapter(adapter);
            }
            else
            {
              AppointmentUserActivity.this.findViewById(R.id.learning_view).setVisibility(View.GONE);
              AppointmentUserActivity.this.findViewById(R.id.learning_r_viev_jy).setVisibility(View.GONE);
            }
            // The language chain starts only after the profile has been parsed. So when
            // teachingState is "2", teachLangs is set before loadCommonLanguages calls switchMode.
            AppointmentUserActivity.this.loadCommonLanguages("");
            return;
          }
          catch (JSONException e)
          {
            // A parse failure ends here without loading any languages, so the spinner gets no
            // adapter.
            return;
          }
        }
      }
      
      @Override
      public final void work(Subscriber subscriber)
        throws Throwable
      {
        subscriber.onNext(SingletonCache.getInstance(MemberInteractor.class).getMemberProfile(memberId));
      }
    }.execute();
    // Builds the booking tip with both name mentions in bold gray, a dot icon at the start and a
    // translate icon at the end.
    findViewById(R.id.booking_tips_view).setVisibility(View.VISIBLE);
    final String tips = " " + getString(R.string.issf) + " " + this.userName + " " + getString(R.string.acceptsyourlessoninvitationwith) + " " + this.userName + " " + getString(R.string.icchatfeatureofTalkeerApp) + " ";
    ColorStateList nameColor = ColorStateList.valueOf(0xFF474747);
    // The text is not edited afterwards, so the span flags only matter at the span ends.
    StyleSpan lastBold = new StyleSpan(Typeface.BOLD);
    SpannableStringBuilder tipsBuilder = new SpannableStringBuilder(tips);
    StyleSpan firstBold = new StyleSpan(Typeface.BOLD);
    // The name is concatenated into tips twice, and indexOf and lastIndexOf find the two places.
    // Each span reaches one character past the name to take in the space after it. Example: the
    // name "Ann" at index 5 gives a span from 5 to 9.
    int firstStart = tips.indexOf(this.userName);
    int firstEnd = this.userName.length() + firstStart + 1;
    tipsBuilder.setSpan(new TextAppearanceSpan(null, 0, 0, nameColor, null), firstStart, firstEnd, Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
    tipsBuilder.setSpan(firstBold, firstStart, firstEnd, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
    int lastStart = tips.lastIndexOf(this.userName);
    int lastEnd = this.userName.length() + lastStart + 1;
    tipsBuilder.setSpan(new TextAppearanceSpan(null, 0, 0, nameColor, null), lastStart, lastEnd, Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
    tipsBuilder.setSpan(lastBold, lastStart, lastEnd, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
    // Bounds must be set before the drawable goes into an ImageSpan, because the span sizes and
    // draws the image from those bounds.
    Drawable translateIcon = ContextCompat.getDrawable(this, R.drawable.translationtnew);
    translateIcon.setBounds(0, 0, translateIcon.getIntrinsicWidth(), translateIcon.getIntrinsicHeight());
    ImageSpan translateSpan = new ImageSpan(translateIcon, ImageSpan.ALIGN_BASELINE);
    int tipsLength = tips.length();
    // tips begins and ends with a space. Those one-character slots carry the image spans: the
    // translate icon on the last one here and the dot on the first one below.
    tipsBuilder.setSpan(translateSpan, tipsLength - 1, tipsLength, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
    Drawable dotIcon = ContextCompat.getDrawable(this, R.drawable.yuandianssl);
    dotIcon.setBounds(0, 0, dotIcon.getIntrinsicWidth(), dotIcon.getIntrinsicHeight());
    tipsBuilder.setSpan(new ImageSpan(dotIcon, ImageSpan.ALIGN_BASELINE), 0, 1, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
    ((TextView)findViewById(R.id.booking_text_tips)).setText(tipsBuilder);
    // Tapping the tip passes its plain string, without spans, to showCopyTranslationDialog.
    findViewById(R.id.booking_text_tips).setOnClickListener(new View.OnClickListener()
    {
      @Override
      public final void onClick(View view)
      {
        AppointmentUserActivity.this.showCopyTranslationDialog(tips);
      }
    });
    ((EditText)findViewById(R.id.appnintem_money)).addTextChangedListener(this.moneyWatcher);
    ((TextView)findViewById(R.id.text_mny_typs)).setText(CommonUtils.formatUsdApprox("0"));
    // Builds the after-close tip in the same way, with a dot icon first and a translate icon last.
    findViewById(R.id.aftertheinvitationyou11r).setVisibility(View.VISIBLE);
    // Two spaces on each side: the icons take the outer characters, which leaves one plain space
    // between each icon and the text.
    final String closedTips = "  " + getString(R.string.iAftersclosed) + "  ";
    SpannableStringBuilder closedBuilder = new SpannableStringBuilder(closedTips);
    Drawable closedDot = ContextCompat.getDrawable(this, R.drawable.yuandianssl);
    closedDot.setBounds(0, 0, closedDot.getIntrinsicWidth(), closedDot.getIntrinsicHeight());
    closedBuilder.setSpan(new ImageSpan(closedDot, ImageSpan.ALIGN_BASELINE), 0, 1, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
    Drawable closedTranslate = ContextCompat.getDrawable(this, R.drawable.translationtnew);
    closedTranslate.setBounds(0, 0, closedTranslate.getIntrinsicWidth(), closedTranslate.getIntrinsicHeight());
    ImageSpan closedTranslateSpan = new ImageSpan(closedTranslate, ImageSpan.ALIGN_BASELINE);
    int closedLength = closedTips.length();
    closedBuilder.setSpan(closedTranslateSpan, closedLength - 1, closedLength, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
    ((TextView)findViewById(R.id.aftertheinvitationyou11r)).setText(closedBuilder);
    findViewById(R.id.aftertheinvitationyou11r).setOnClickListener(new View.OnClickListener()
    {
      @Override
      public final void onClick(View view)
      {
        AppointmentUserActivity.this.showCopyTranslationDialog(closedTips);
      }
    });
    // Loads the lowest lesson fee; until it arrives, lowestPrice stays empty and openBookingOrder
    // applies no floor.
    new RxTask()
    {
      @Override
      public final void onResult(Object object)
      {
        Result result = (Result)object;
        if (result.success)
        {
          try
          {
            JSONObject config = new JSONObject(result.data.toString());
            if (config.has("lowest_cost_per_lesson_price")) {
              AppointmentUserActivity.this.lowestPrice = config.getString("lowest_cost_per_lesson_price");
            }
            return;
          }
          catch (JSONException e)
          {
            e.printStackTrace();
            return;
          }
        }
      }
      
      @Override
      public final void work(Subscriber subscriber)
        throws Throwable
      {
        subscriber.onNext(SingletonCache.getInstance(MemberInteractor.class).getTeachersCfgLimit());
      }
    }.execute();
    // Hides the tab that the page type excludes: "1" keeps only learning and "2" only practice.
    this.pageType = getIntent().getStringExtra("ptype");
    if (this.pageType.equals("1"))
    {
      findViewById(R.id.learning_r_view).setVisibility(View.GONE);
      return;
    }
    if (this.pageType.equals("2")) {
      findViewById(R.id.learning_view).setVisibility(View.GONE);
    }
  }
  
  @Override
  public void onPause()
  {
    super.onPause();
    // onPageEnd here pairs with onPageStart in onResume under the same page name.
    MobclickAgent.onPageEnd("AppointmentUserActivity");
    MobclickAgent.onPause(this);
  }
  
  @Override
  public void onResume()
  {
    super.onResume();
    // The flag is reset before finish so that the next opening of this page is not closed as well;
    // the analytics calls below still run.
    if (!stayOpen)
    {
      stayOpen = true;
      finish();
    }
    MobclickAgent.onPageStart("AppointmentUserActivity");
    MobclickAgent.onResume(this);
  }
}
