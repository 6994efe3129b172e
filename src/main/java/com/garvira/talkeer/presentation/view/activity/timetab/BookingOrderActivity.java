/*
 * Shows a confirmation screen for a lesson invitation to another user over a time range taken from
 * intent extras, and sends the invitation when the user confirms. onCreate builds all texts and
 * starts background loads that fill maxFee, walletBalance and lowestPrice, which later steps read.
 * Confirm first asks the server for appointments already in the range. A status-4 entry opens a
 * conflict dialog; otherwise submitBooking checks the wallet for paid invitations and
 * sendBookingRequest creates the appointment, then fetches it and sends it to the invitee as a
 * chat notification. Server error codes map to dialogs built by showTipDialog, showConfirmDialog
 * or inline, and onResume keeps languageList current for the add-language dialog.
 */
package com.garvira.talkeer.presentation.view.activity.timetab;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.ColorStateList;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.ImageSpan;
import android.text.style.StyleSpan;
import android.text.style.TextAppearanceSpan;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.garvira.framework.api.MemberInteractor;
import com.garvira.framework.api.SingletonCache;
import com.garvira.framework.model.Result;
import com.garvira.talkeer.util.CommonUtils;
import com.garvira.framework.util.MediaFiles;
import com.garvira.framework.util.RxTask;
import com.garvira.talkeer.Application;
import com.garvira.talkeer.R;
import com.garvira.talkeer.im.activity.ChatActivity;
import com.garvira.talkeer.notification.NotificationSender;
import com.garvira.talkeer.presentation.view.activity.TranslationActivity;
import com.garvira.talkeer.presentation.view.activity.User.IntroductionActivity;
import com.garvira.talkeer.presentation.view.activity.pay.TopupActivity;
import com.garvira.talkeer.presentation.view.activity.pay.mylearning.MylearningLanActivity;
import com.garvira.talkeer.util.LogUtil;
import com.garvira.talkeer.util.ToastUtils;
import com.tencent.imsdk.TIMConversationType;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import rx.Subscriber;

public class BookingOrderActivity extends TranslationActivity {
  /**
   * Display name of the invited user from the names extra; it is shown in several texts and
   * located with indexOf in the tip text.
   */
  String userName = "";
  /**
   * Raw time strings from the begin and end extras; they go to the server unchanged and are
   * formatted only for display.
   */
  String beginTime = "";
  String endTime = "";
  /**
   * Id of the invited user: the appointment target, the reference for type-1 conflicts and the
   * chat identity after success.
   */
  String userId = "";
  String language = "";
  /**
   * Appointments returned by the conflict check for the chosen range; reset to null on each
   * confirm click so an earlier reply is never reused.
   */
  JSONArray listArray;
  /**
   * Set from the first entry of result.token when creation is rejected with 0006001, then passed
   * to ContractdetailsActivity.
   */
  String contractId = "";
  /**
   * Current learning languages, refilled by onResume; the add-language dialog sends these ids plus
   * the new one.
   */
  List<JSONObject> languageList = new ArrayList<>();

  /**
   * Minimum per-lesson price from getTeachersCfgLimit, only shown in the 0006020 dialog; stays
   * empty if that load fails or has not returned yet.
   */
  String lowestPrice = "";
  /**
   * Kept in hundredths, since it is compared with money×100; 0 until the freeze detail arrives or
   * when nothing is frozen.
   */
  int maxFee = 0;// 判断邀约金额是否可以小于冻结金额的最大金额

  /**
   * True for a paid invitation (also the default when the extra is absent), false for a
   * cooperative one; it picks the texts, the teaching type and whether a balance check happens.
   */
  boolean isLearning = true;

  /**
   * Offered fee as text in whole currency units from strmoney; only set when isLearning.
   */
  String money = "";
  int bookingType = 0; // 1表示接收的，2表示发出的

  /**
   * Formatted wallet balance; empty until getWalletInfo succeeds, and submitBooking does nothing
   * for paid invitations while it is empty.
   */
  String walletBalance = "";

  /**
   * Only when both this and invitationProposalId are usable does creation go through
   * createAppointmentWithInvitation.
   */
  public String publicInvitationId = "";
  public String invitationProposalId = "";


  /**
   * Reads the extras, builds every text on the screen, wires the buttons and starts up to three
   * background loads (freeze detail, wallet balance for paid invitations, minimum price) whose
   * results land in fields read later by submitBooking and sendBookingRequest.
   */
  @Override protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_booking_order);
    userName = getIntent().getStringExtra("names");
    beginTime = getIntent().getStringExtra("begin");
    endTime = getIntent().getStringExtra("end");
    userId = getIntent().getStringExtra("user_id");
    isLearning = getIntent().getBooleanExtra("iflearning", true);
    language = getIntent().getStringExtra("str_lan");

    publicInvitationId = getIntent().getStringExtra("publicInvitationId");
    invitationProposalId = getIntent().getStringExtra("invitationProposalId");
    // Effectively final copies of the times so the anonymous task below can capture them; the
    // reassignments leave the fields as they were.
    String str_startTime1 = beginTime;
    String str_endTime1 = endTime;
    beginTime = str_startTime1;
    endTime = str_endTime1;
    // 如果邀约金额大于课时冻结金额,则显示该信息
    new RxTask<Result<Object>>() {
      // Runs getFreezeDetail for the same range off the main thread and hands the result to
      // onResult.
      @Override public void work(Subscriber<? super Result<Object>> subscriber) throws Throwable {
        Result<Object> result =
            SingletonCache.getInstance(MemberInteractor.class).getFreezeDetail(str_startTime1, str_endTime1);
        subscriber.onNext(result);
      }

      // Only paid invitations with at least one frozen entry change the layout. Example: money
      // "80" gives money1 8000; frozen fees 3000 and 5000 give maxFee 5000; since 8000 > 5000 the
      // extra-frozen line shows formatMoney("3000") and the frozen-fund row becomes clickable.
      // With money "40" (4000 ≤ 5000) the freezing note is hidden instead, as nothing more would
      // be frozen.
      @Override public void onResult(Result<Object> result) {
        if (result.success) {
          try {
            JSONArray array = new JSONArray(result.data.toString());
            if (array.length() > 0 && isLearning) {
              //邀约金额
              float money1 = Float.parseFloat(money) * 100;
              for (int i = 0; i < array.length(); i++) {
                // Each fee arrives as a string; the largest across all entries is kept in maxFee
                // for submitBooking as well.
                int fee = Integer.parseInt(array.getJSONObject(i).getString("fee"));
                if (fee > maxFee) {
                  maxFee = fee;
                }
              }

              if (money1 <= maxFee) {
                // INVISIBLE keeps the row's space; this overrides the VISIBLE set further down in
                // onCreate.
                findViewById(R.id.aftertheinvitationyour_view).setVisibility(View.INVISIBLE);
              } else {
                TextView previousAppointment = (TextView) findViewById(R.id.aftertheinvitationyour);
                String tip = getString(R.string.Uptonowforthistimeunityoualreadyhave)
                    +" "  + CommonUtils.formatMoney("" + maxFee) +" " + getString(R.string.CNYfrozenfortutoringlessoninvitationsyousent);
                previousAppointment.setText(tip);

                findViewById(R.id.Frozenfund).setVisibility(View.VISIBLE);

                TextView tvfrozenfunds = (TextView) findViewById(R.id.Frozenfunds);
                // Math.round turns the float difference back into whole hundredths before
                // formatMoney.
                String frozenfunds = getString(R.string.Afterthisinvitationissentanextraamountof) +" "+ CommonUtils.formatMoney("" + Math.round(money1 - maxFee)) + " " +
                    getString(R.string.CNYofyourTalkeerwalletwillbefrozen);
                tvfrozenfunds.setText(frozenfunds);

                findViewById(R.id.Frozenfunds).setVisibility(View.VISIBLE);
                // The general tips block is hidden so the frozen-funds text takes its place.
                findViewById(R.id.booking_tips_view).setVisibility(View.GONE);
                findViewById(R.id.Frozenfund).setOnClickListener(new View.OnClickListener() {
                  @Override public void onClick(View v) {
                    // The raw freeze-detail array is handed over as JSON text under the jsar
                    // extra.
                    startActivity((new Intent(BookingOrderActivity.this, InvitationsActivity.class)).putExtra("jsar",
                        array.toString()));
                  }
                });
              }
            }
          } catch (JSONException e) {
            e.printStackTrace();
          }
        } else {
          // On failure result.data holds the message shown to the user.
          ToastUtils.showLongToast(result.data.toString());
        }
      }
    }.execute();

    // One color for both highlighted name occurrences.
    ColorStateList color = ColorStateList.valueOf(0xff474747);
    StyleSpan span = new StyleSpan(Typeface.BOLD);
    findViewById(R.id.booking_tips_view).setVisibility(View.VISIBLE);
    // The leading and trailing spaces are placeholders that the ImageSpans below replace with
    // icons. userName is inserted twice, so indexOf and lastIndexOf find the two places to
    // highlight.
    String str_text_tips =" "+ getString(R.string.issf) + " " + userName + " " + getString(R.string.acceptsyourlessoninvitationwith) +" "+ userName +" "+ getString(R.string.icchatfeatureofTalkeerApp)+" ";
    SpannableStringBuilder ssbuilder = new SpannableStringBuilder(str_text_tips);
    // A span object can be attached to a Spannable only once, since setting it again moves it, so
    // each name occurrence gets its own StyleSpan and TextAppearanceSpan.
    StyleSpan span_x = new StyleSpan(Typeface.BOLD);// 加粗

    // 设置指定位置文字的颜色
    int start = str_text_tips.indexOf(userName);
    // The range covers the name plus the space after it; a four-letter name at index 9 spans 9 to
    // 14, with index 13 being the space.
    ssbuilder.setSpan(new TextAppearanceSpan(null, 0, 0, color, null), start, userName.length()+start+1, Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
    ssbuilder.setSpan(span_x, start, userName.length()+start+1, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);

    // lastIndexOf picks the second inserted occurrence, so the two pairs of spans cover different
    // ranges.
    int end = str_text_tips.lastIndexOf(userName);
    ssbuilder.setSpan(new TextAppearanceSpan(null, 0, 0, color, null), end, userName.length()+end+1, Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
    ssbuilder.setSpan(span, end, userName.length()+end+1, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);

    //override img end
    Drawable drawable_x = ContextCompat.getDrawable(this, R.drawable.translationtnew);
    // ImageSpan draws with the drawable's bounds, so they are set to its intrinsic size first;
    // without bounds the icon would have no size.
    drawable_x.setBounds(0, 0, drawable_x.getIntrinsicWidth(), drawable_x.getIntrinsicHeight());
    ImageSpan imgSpan1 = new ImageSpan(drawable_x, ImageSpan.ALIGN_BASELINE);

    int end1 = str_text_tips.length();
    // Replaces the trailing placeholder space with the translationtnew icon.
    ssbuilder.setSpan(imgSpan1, end1 - 1, end1, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
    //override img end

    //override img start
    Drawable drawable_y = ContextCompat.getDrawable(this, R.drawable.yuandianssl);
    drawable_y.setBounds(0, 0, drawable_y.getIntrinsicWidth(), drawable_y.getIntrinsicHeight());
    ImageSpan imgSpan = new ImageSpan(drawable_y, ImageSpan.ALIGN_BASELINE);
    // Replaces the leading placeholder space with the yuandianssl icon.
    ssbuilder.setSpan(imgSpan, 0, 1, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
    //override img end
    ((TextView) findViewById(R.id.booking_text_tips)).setText(ssbuilder);
    findViewById(R.id.booking_text_tips).setOnClickListener(new View.OnClickListener() {
      @Override public void onClick(View v) {
        // The plain string is passed, placeholders included, not the styled builder.
        showTranslationDialog(str_text_tips);
      }
    });

    String name_xx = "";
    // The paid branch shows the fee with its freezing note and loads the wallet balance; the
    // cooperative branch shows neither.
    if (isLearning) {
      money = getIntent().getStringExtra("strmoney");
      Log.e("_____strmoney____", money);
      ((TextView) findViewById(R.id.booking_text_learning_type)).setText(R.string.Aninvitationtoteachingclass);
      // Summary text naming the invitee, the language and the fee with its approximate USD value;
      // the date range is appended after the branch.
      String str_zz = getString(R.string.Invite) + " " + userName + " " + getString(R.string.Toteachyou) + "\n" + language + "\n\n" +
          getString(R.string.Youarewillingtopay) + " " + money + " " + getString(R.string.RMB) + CommonUtils.formatUsdApprox(money) + "\n\n";
      name_xx = str_zz;

      // Made visible here; the freeze-detail result may later hide it again.
      findViewById(R.id.aftertheinvitationyour_view).setVisibility(View.VISIBLE);
      TextView aftertheinvitationyour_view = (TextView) findViewById(R.id.aftertheinvitationyour);
      String string5 =
          " " + getString(R.string.aftertheinvitationyourTalkeerwallet) + " " + money + " " + getString(R.string.Theyuanwillbefrozenuntiltheofferends);
      // Same placeholder scheme as the tip text: the leading space becomes the icon.
      SpannableStringBuilder ssbuilder_xx = new SpannableStringBuilder(string5);

      Drawable drawable3 = ContextCompat.getDrawable(this, R.drawable.yuandianssl);
      drawable3.setBounds(0, 0, drawable3.getIntrinsicWidth(), drawable3.getIntrinsicHeight());
      ImageSpan imgSpan3 = new ImageSpan(drawable3, ImageSpan.ALIGN_BASELINE);
      ssbuilder_xx.setSpan(imgSpan3, 0, 1, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);

      aftertheinvitationyour_view.setText(ssbuilder_xx);

      // A zero or negative fee freezes nothing, so the note is removed.
      if (Float.parseFloat(money) <= 0) {
        findViewById(R.id.aftertheinvitationyour_view).setVisibility(View.GONE);
      }

      new RxTask<String>() {
        @Override public void work(Subscriber<? super String> subscriber) throws Throwable {
          // A failed call passes null, which isUsableString rejects, leaving walletBalance empty.
          Result<JSONObject> result = SingletonCache.getInstance(MemberInteractor.class).getWalletInfo();
          String re = result.success ? result.data.toString() : null;
          subscriber.onNext(re);
        }

        @Override public void onResult(String s) {
          if (CommonUtils.isUsableString(s)) {
            try {
              JSONObject obj = new JSONObject(s);
              // amount is read as a whole number in the same hundredths unit that formatMoney
              // takes elsewhere here; submitBooking later parses the formatted text with
              // Float.parseFloat, so it must stay a plain decimal.
              int userBalance = Integer.parseInt(obj.getString("amount"));
              walletBalance = CommonUtils.formatMoney(String.valueOf(userBalance));
            } catch (JSONException e) {
              e.printStackTrace();
            }
          }
        }
      }.execute();
    } else {
      ((TextView) findViewById(R.id.booking_text_learning_type)).setText(R.string.Inviteyouforaclasshour);
      // Cooperative summary: invitee and language only, without any fee.
      String str_zz = getString(R.string.practicewith) + " " + userName + " " + getString(R.string.Studytogether) + "\n" + language + "\n\n";
      name_xx = str_zz;

      // Nothing is frozen for a cooperative invitation, so the note is removed.
      findViewById(R.id.aftertheinvitationyour_view).setVisibility(View.GONE);
    }

    findViewById(R.id.aftertheinvitationyou11r).setVisibility(View.VISIBLE);
    // Two spaces on each side: the outer ones become icons and the inner ones keep a gap between
    // the icons and the text.
    String string_a = "  " + getString(R.string.iAftersclosed) + "  " ;
    SpannableStringBuilder ssbuilder_a = new SpannableStringBuilder(string_a);

    Drawable drawable_y13 = ContextCompat.getDrawable(this, R.drawable.yuandianssl);
    drawable_y13.setBounds(0, 0, drawable_y13.getIntrinsicWidth(), drawable_y13.getIntrinsicHeight());
    ImageSpan imgSpan13 = new ImageSpan(drawable_y13, ImageSpan.ALIGN_BASELINE);
    ssbuilder_a.setSpan(imgSpan13, 0, 1, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);

    //override img end
    Drawable drawable_x13 = ContextCompat.getDrawable(this, R.drawable.translationtnew);
    drawable_x13.setBounds(0, 0, drawable_x13.getIntrinsicWidth(), drawable_x13.getIntrinsicHeight());
    ImageSpan imgSpan13_x = new ImageSpan(drawable_x13, ImageSpan.ALIGN_BASELINE);
    int end13 = string_a.length();
    // Replaces the last character with the translationtnew icon, as in the first tip.
    ssbuilder_a.setSpan(imgSpan13_x, end13 - 1, end13, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
    //override img end
    TextView imfferation = ((TextView) findViewById(R.id.aftertheinvitationyou11r));
    imfferation.setText(ssbuilder_a);

    findViewById(R.id.aftertheinvitationyou11r).setOnClickListener(new View.OnClickListener() {
      @Override public void onClick(View v) {
        showTranslationDialog(string_a);
      }
    });
    // The date range is appended to the summary from either branch with localized formatting,
    // while the raw strings stay in the fields for the server.
    String string = name_xx + getString(R.string.frosm)+" "
        + CommonUtils.formatLocalizedDate(beginTime) + "\n" + getString(R.string.reach)+" " + CommonUtils.formatLocalizedDate(endTime);
    ((TextView) findViewById(R.id.alerdialg_text)).setText(string);
    ((TextView) findViewById(R.id.alerdialg_textsss)).setText(getIntent().getStringExtra("str_reason"));

    // The back arrow and cancel both just close the screen; nothing has been sent at this point.
    findViewById(R.id.booling_back).setOnClickListener(new View.OnClickListener() {
      @Override public void onClick(View v) {
        finish();
      }
    });

    findViewById(R.id.quxiao).setOnClickListener(new View.OnClickListener() {
      @Override public void onClick(View v) {
        finish();
      }
    });

    // Confirm first asks weAcceptAppointment which appointments already cover the range, and only
    // when none has status "4" does it go on to submitBooking. An empty list, or a reply without
    // either list, also leads to submitBooking.
    findViewById(R.id.queren).setOnClickListener(new View.OnClickListener() {
      @Override public void onClick(View v) {

        String str_startTime = beginTime;
        String str_endTime = endTime;
        beginTime = str_startTime;
        endTime = str_endTime;
        // Cleared so a reply without either list, or one that fails to parse, counts as no
        // conflict instead of reusing the previous click's list.
        listArray = null;
        new RxTask<Result<Object>>() {
          @Override public void work(Subscriber<? super Result<Object>> subscriber) throws Throwable {
            Result<Object> result =  SingletonCache.getInstance(MemberInteractor.class).weAcceptAppointment(userId, str_startTime, str_endTime);
            subscriber.onNext(result);
          }

          @Override public void onResult(Result<Object> result) {
            // A failed check stops here, and no booking is attempted.
            if (!result.success) {
              ToastUtils.showLongToast(result.data.toString());
              return;
            }
            try {
              JSONObject jsonA = new JSONObject(result.data.toString());
              // rList sets bookingType 1 and sList sets 2; a reply with neither leaves listArray
              // null.
              if (jsonA.has("rList")) {
                listArray = jsonA.getJSONArray("rList");
                bookingType = 1;
              } else if (jsonA.has("sList")) {
                listArray = jsonA.getJSONArray("sList");
                bookingType = 2;
              } else {
                bookingType = 0;
              }
            } catch (JSONException e) {
              e.printStackTrace();
            }

            if (listArray != null) {
              if (listArray.length() > 0) {
                JSONObject object = null;
                boolean noConflict = true;
                // The loop does not stop at a match, so object ends up as the last status-4 entry;
                // a JSONException on one entry only skips that entry.
                for (int k = 0; k < listArray.length(); k++) {
                  try {
                    JSONObject obj = listArray.getJSONObject(k);
                    if (obj.getString("status").equals("4")) {
                      object = obj;
                      noConflict = false;
                    }
                  } catch (JSONException e) {
                    e.printStackTrace();
                  }
                }

                if (noConflict) {// 没有状态为4的课程时
                  submitBooking();
                } else {
                  // 该时段已有课程，弹框提示
                  try {
                    // bookingType is 1 or 2 here, since listArray is set only together with one of
                    // those values.
                    String otherId = "";
                    String imgicon = "";
                    String conflictId = "";
                    // For type 1 the other party is picked by comparing sid with the invited
                    // userId. For type 2 it is compared with the logged-in user's id. Either way,
                    // otherId and imgicon belong to the person who is not the reference user.
                    if (bookingType == 1) {
                      if (object.getString("sid").equals(userId)) {
                        otherId = object.getString("rid");
                        imgicon = object.getString("rAvatar");
                      } else {
                        otherId = object.getString("sid");
                        imgicon = object.getString("sAvatar");
                      }
                    } else if (bookingType == 2) {
                      // Only type 2 keeps the conflicting appointment's id, for the Goandview
                      // button below.
                      conflictId = object.getString("id");
                      if (object.getString("sid").equals(Application.instance2.getMemberId())) {
                        otherId = object.getString("rid");
                        imgicon = object.getString("rAvatar");
                      } else {
                        otherId = object.getString("sid");
                        imgicon = object.getString("sAvatar");
                      }
                    }

                    // show() comes before setContentView so the custom layout replaces the content
                    // AlertDialog installs when shown; outside touches do not close it.
                    final AlertDialog dialog = new AlertDialog.Builder(BookingOrderActivity.this, R.style.newdialgsss).create();
                    dialog.setCanceledOnTouchOutside(false);
                    dialog.show();
                    Window window = dialog.getWindow();
                    window.setContentView(R.layout.user_alertdialog_activity);
                    String avatarUrl = MediaFiles.getAvatarUrl(imgicon);
                    // Type 2 gets a scheduled-lesson text and a Goandview button, while type 1
                    // names the invitee and keeps the layout's default button label.
                    if (bookingType == 2) {
                      ((TextView) window.findViewById(R.id.Itsalreadyappointment)).setText(R.string.Forthistimeunityoualreadyhavealessonscheduled);
                      ((TextView) window.findViewById(R.id.queren)).setText(R.string.Goandview);
                    } else if (bookingType == 1) {
                      ((TextView) window.findViewById(R.id.Itsalreadyappointment))
                          .setText(getString(R.string.Forthistimeunit)+" " + userName + " " + getString(R.string.alreadyhasalessonscheduled));
                    }
                    // Without a usable avatar URL the image view keeps the layout's default.
                    if (CommonUtils.isUsableString(avatarUrl)) {
                      Glide.with(BookingOrderActivity.this).load(avatarUrl)
                          .into((ImageView) window.findViewById(R.id.user_alerd_images));
                    }

                    // Final copies so the click listeners can capture the chosen ids.
                    final String finalOtherId = otherId;
                    final String finalConflictId = conflictId;
                    window.findViewById(R.id.user_alerd_images).setOnClickListener(new View.OnClickListener() {
                      @Override public void onClick(View v) {
                        startActivity(new Intent(BookingOrderActivity.this, IntroductionActivity.class).putExtra("id", finalOtherId));
                      }
                    });

                    window.findViewById(R.id.queren).setOnClickListener(new View.OnClickListener() {
                      @Override public void onClick(View v) {
                        dialog.dismiss();
                        // Only a type-2 conflict opens its contract; for type 1 the button just
                        // closes the dialog.
                        if (bookingType == 2) {
                          startActivity((new Intent(BookingOrderActivity.this, ContractdetailsActivity.class)).putExtra("id", finalConflictId));
                        }
                      }
                    });
                  } catch (JSONException e) {
                    e.printStackTrace();
                    // The getString calls that can throw all run before the dialog is built, so a
                    // malformed entry skips the dialog and submits as if there were no conflict.
                    submitBooking();
                  }
                }
              } else {
                submitBooking();
              }
            } else {
              submitBooking();
            }
          }
        }.execute();
      }
    });

    // Loads the minimum lesson price, which is needed only if creation later fails with 0006020.
    new RxTask<Result<Object>>() {
      @Override public void work(Subscriber<? super Result<Object>> subscriber) throws Throwable {
        Result<Object> res = SingletonCache.getInstance(MemberInteractor.class).getTeachersCfgLimit();
        subscriber.onNext(res);
      }

      @Override public void onResult(Result<Object> result) {
        if (result.success) {
          try {
            JSONObject jsonA = new JSONObject(result.data.toString());
            LogUtil.logError("________jsonA________", jsonA.toString());
            if (jsonA.has("lowest_cost_per_lesson_price"))
              lowestPrice = jsonA.getString("lowest_cost_per_lesson_price");
          } catch (JSONException e) {
            e.printStackTrace();
          }
        }
      }
    }.execute();
  }

  /**
   * Called only from the conflict check. Cooperative invitations are sent at once with an empty
   * amount and no balance check; paid ones need the wallet balance loaded and large enough, or the
   * top-up dialog appears.
   */
  final void submitBooking() {
    if (!isLearning) {
      sendBookingRequest(beginTime, endTime, "COOPERATIVE_TEACHING", getIntent().getStringExtra("str_lan_id"), "",
          getIntent().getStringExtra("str_reason"), userId);
      return;
    }

    // While walletBalance is still empty, because it has not loaded or the load failed, a paid
    // submission does nothing.
    if (CommonUtils.isUsableString(walletBalance)) {
      // Example: strmoney "80" and maxFee 5000 give a threshold of 80 − 50 = 30, so a balance of
      // "30.00" passes and "29.99" opens the top-up dialog.
      float converted = Float.parseFloat(walletBalance);
      String moneyText = "0";
      String stringExtra = getIntent().getStringExtra("strmoney");
      if (CommonUtils.isUsableString(stringExtra)) {
        moneyText = stringExtra;
      }
      // The balance is compared with strmoney minus the largest fee already frozen (maxFee / 100).
      // strmoney falls back to "0" when the extra is absent, and in that case any loaded balance passes.
      if (converted >= Float.parseFloat(moneyText) - maxFee / 100f) {
        // isLearning is always true here because the cooperative case returned above, so the
        // PAYMENT_TEACHING call is the one that runs.
        if (isLearning) {
          sendBookingRequest(beginTime, endTime, "PAYMENT_TEACHING", getIntent().getStringExtra("str_lan_id"), stringExtra,
              getIntent().getStringExtra("str_reason"), userId);
        } else {
          sendBookingRequest(beginTime, endTime, "COOPERATIVE_TEACHING", getIntent().getStringExtra("str_lan_id"), stringExtra,
              getIntent().getStringExtra("str_reason"), userId);
        }
      } else {
        // The shortfall shown is money×100 minus maxFee, passed through formatMoney. For example,
        // money "80" with maxFee 5000 gives formatMoney("3000"). money may have decimals here,
        // so it is turned into hundredths first. When maxFee is 0, the full strmoney value is shown
        // instead.
        if (maxFee >0) {
          // 大于
          moneyText = CommonUtils.formatMoney("" + (Integer.parseInt(CommonUtils.formatAmount(money)) - maxFee));
        }
        // true selects the two-button form whose confirm button leads to TopupActivity.
        showConfirmDialog(true,
            getString(R.string.Sorryhefreeamountofyourwalletinotenough)+" " + moneyText + " " + getString(R.string.RMB));
      }
    }
  }

  /**
   * Creates the appointment. On success it shows the done dialog and, in a chain of background
   * tasks, fetches the new appointment and sends its JSON to the invitee as a chat notification.
   * On failure result.message selects a dialog, with a toast for any other code.
   */
  private void sendBookingRequest(String begin, String end, String teachingType, String langId, String amount, String reason,
      String targetUserId) {
    new RxTask<Result<Object>>() {
      @Override public void work(Subscriber<? super Result<Object>> subscriber) throws Throwable {
        Result<Object> result;

        // The invitation variant needs both ids; with either one missing, creation falls back to
        // createAppointment.
        if (CommonUtils.isUsableString(publicInvitationId)) {
          if (CommonUtils.isUsableString(invitationProposalId)) {
            result = SingletonCache.getInstance(MemberInteractor.class)
                .createAppointmentWithInvitation(begin, end, teachingType, langId, amount, reason, targetUserId, publicInvitationId, invitationProposalId);
          } else {
            result = SingletonCache.getInstance(MemberInteractor.class)
                .createAppointment(begin, end, teachingType, langId, amount, reason, targetUserId);
          }
        } else {
          result = SingletonCache.getInstance(MemberInteractor.class)
              .createAppointment(begin, end, teachingType, langId, amount, reason, targetUserId);
        }

        subscriber.onNext(result);
      }

      @Override public void onResult(Result<Object> result) {
        if (result.success) {
          // The dialog is shown before the follow-up tasks run; its button leaves for the chat
          // screen without waiting for the notification.
          showConfirmDialog(false, getString(R.string.Thedeliveryissuccessfulpleasewaitforacceptance));
          String data = result.data.toString();
          new RxTask<String>() {
            @Override public void work(Subscriber<? super String> subscriber) throws Throwable {
              // result.data from the creation call is passed as the key to getAppointment.
              Result<String> result2 = SingletonCache.getInstance(MemberInteractor.class).getAppointment(data);
              // If the fetch fails, null is passed on and no notification is sent.
              subscriber.onNext(result2.success ? result2.data.toString() : null);
            }

            @Override public void onResult(final String s) {
              // Last task in the chain; it only sends, and its onSuccess has nothing to do.
              new RxTask<Void>() {
                @Override public void work(Subscriber<? super Void> subscriber) throws Throwable {
                  if (s != null) SingletonCache.getInstance(NotificationSender.class).sendC2cConvention(targetUserId, s);
                }

                @Override public void onSuccess() {
                }
              }.execute();
            }
          }.execute();
        } else if (result.message.equals("0006006")) {
          // showTipDialog compares this exact text to pick a Goandview button that opens
          // MyTimeTableActivity.
          showTipDialog(getString(R.string.Forthistimeunityouwillbebusyasyouset));
        } else if (result.message.equals("0006009")) {
          showTipDialog(getString(R.string.Forthistimeunitss)+" " + userName + " " + getString(R.string.willbebusyasset));
        } else if (result.message.equals("0006010")) {
          showTipDialog(getString(R.string.Thistimeunitalreadyexpired));
        } else if (result.message.toString().equals("0006019")) {
          // Offers to add the invited language to the user's learning languages instead of sending
          // the invitation.
          final String str_msg = getString(R.string.YouhavenaddedChineseyet)+" " + language + " " + getString(R.string.isnoyoulearninglanguageyetWanttoadditasyourlearninglanguage);
          final BookingOrderActivity activity = BookingOrderActivity.this;
          final String stringExtra = getIntent().getStringExtra("str_lan_id");
          final AlertDialog dialog = new AlertDialog.Builder(activity, R.style.newdialgsss).create();
          dialog.setCanceledOnTouchOutside(false);
          dialog.show();
          Window window = dialog.getWindow();
          window.setContentView(R.layout.alertdialog_activity);
          ((TextView) window.findViewById(R.id.alerdialg_text)).setText(str_msg);
          ((TextView) window.findViewById(R.id.quxiaos)).setTextColor(activity.getResources().getColor(R.color.text_color));
          window.findViewById(R.id.quxiaos).setOnClickListener(new View.OnClickListener() {
            @Override public void onClick(View v) {
              dialog.dismiss();
            }
          });
          ((TextView) window.findViewById(R.id.queren)).setText(R.string.Add);
          ((TextView) window.findViewById(R.id.queren)).setTextColor(activity.getResources().getColor(R.color.text_color));
          window.findViewById(R.id.queren).setOnClickListener(new View.OnClickListener() {
            @Override public void onClick(View v) {
              // resetLearnLangs takes the whole list, so the current ids from languageList are
              // sent with str_lan_id appended, and an entry without langId is skipped. If
              // onResume's load has not filled languageList, only the new id is sent.
              final List<String> learnLangs = new ArrayList<>();
              for (int i = 0; i < languageList.size(); i++) {
                try {
                  learnLangs.add(languageList.get(i).getString("langId"));
                } catch (JSONException e) {
                  e.printStackTrace();
                }
              }
              learnLangs.add(stringExtra);
              new RxTask<Result<Object>>() {
                @Override public void work(Subscriber<? super Result<Object>> subscriber) throws Throwable {
                  Result<Object> result =
                      SingletonCache.getInstance(MemberInteractor.class).resetLearnLangs(learnLangs);
                  subscriber.onNext(result);
                }

                @Override public void onResult(Result<Object> result) {
                  if (result.success) {
                    ToastUtils.showLongToastFromResource(R.string.Addedsuccessfully);
                  } else if (result.message.toString().equals("0001013")) {
                    // This exact text makes showTipDialog show a button to MylearningLanActivity.
                    showTipDialog(getString(R.string.Sorryyoualreadyhavelearninglanguages));
                  } else {
                    ToastUtils.showLongToast(result.data.toString());
                  }
                }
              }.execute();

              // The dialog closes right away; the outcome appears as a toast or tip dialog when
              // the task finishes.
              dialog.dismiss();
            }
          });
        } else if (result.message.toString().equals("0006001")) {
          try {
            // The conflicting invitation comes in result.token as a JSON array; only its first
            // entry's id is used.
            JSONArray jsonA = new JSONArray(result.token.toString());
            JSONObject object = jsonA.getJSONObject(0);
            contractId = object.getString("id");
            BookingOrderActivity activity = BookingOrderActivity.this;
            // code is fixed to this branch's value, so only its arms in the two chains below
            // apply: the button reads View and, after this screen finishes, opens
            // ContractdetailsActivity for contractId.
            final String code = "0006001";
            String tipmsg = getString(R.string.Youalreadysentalessoninvitationto) +" "+ userName +" "+getString(R.string.forthistimeunitYoucouldnotsendinvitationonceagain);
            final AlertDialog dialog = new AlertDialog.Builder(activity, R.style.newdialgsss).create();
            dialog.setCanceledOnTouchOutside(false);
            dialog.show();
            Window window = dialog.getWindow();
            window.setContentView(R.layout.alertdialog_activity);
            ((TextView) window.findViewById(R.id.alerdialg_text)).setText(tipmsg);
            window.findViewById(R.id.quxiaos).setVisibility(View.GONE);
            if (code.equals("0000000")) {
              ((TextView) window.findViewById(R.id.queren)).setText(R.string.Knowthe);
            } else if (code.equals("0006006")) {
              ((TextView) window.findViewById(R.id.queren)).setText(R.string.View);
            } else if (code.equals("0006001")) {
              ((TextView) window.findViewById(R.id.queren)).setText(R.string.View);
            } else if (code.equals("0006010")) {
              ((TextView) window.findViewById(R.id.queren)).setText(R.string.Knowthe);
            }
            ((TextView) window.findViewById(R.id.queren)).setTextColor(activity.getResources().getColor(R.color.text_color));
            window.findViewById(R.id.queren).setOnClickListener(new View.OnClickListener() {
              @Override public void onClick(View v) {
                if (code.equals("0006006")) {
                  activity.finish();
                  activity.startActivity(new Intent(activity, MyTimeTableActivity.class));
                } else if (code.equals("0006001")) {
                  activity.finish();
                  activity.startActivity((new Intent(activity, ContractdetailsActivity.class)).putExtra("id", contractId));
                }
                dialog.dismiss();
              }
            });
          } catch (JSONException e) {
            e.printStackTrace();
          }
        } else if (result.message.equals("0006020")) {
          // lowestPrice is whatever getTeachersCfgLimit set, or empty if that load did not
          // succeed.
          String tipmsg =getString(R.string.Thecoursefeeshalnotbelowerthans)+" "+lowestPrice+" "+getString(R.string.RMB);
          BookingOrderActivity activity = BookingOrderActivity.this;
          final AlertDialog dialog = new AlertDialog.Builder(activity, R.style.newdialgsss).create();
          dialog.setCanceledOnTouchOutside(false);
          dialog.show();
          Window window = dialog.getWindow();
          window.setContentView(R.layout.alertdialog_activity);
          ((TextView) window.findViewById(R.id.alerdialg_text)).setText(tipmsg);
          window.findViewById(R.id.quxiaos).setVisibility(View.GONE);
          ((TextView) window.findViewById(R.id.queren)).setText(R.string.Knowthe);
          ((TextView) window.findViewById(R.id.queren)).setTextColor(activity.getResources().getColor(R.color.text_color));
          window.findViewById(R.id.queren).setOnClickListener(new View.OnClickListener() {
            @Override public void onClick(View v) {
              dialog.dismiss();
            }
          });
        } else {
          // Any other code shows result.data as a toast.
          ToastUtils.showLongToast(result.data.toString());
        }
      }
    }.execute();
  }

  /**
   * Single-button dialog for a message. The button's label and action are chosen by comparing
   * message with two string resources, so only those exact texts navigate, to MyTimeTableActivity
   * or MylearningLanActivity; any other message gets a Knowthe button that just closes.
   */
  public void showTipDialog(final String message) {
    final AlertDialog dialog = new AlertDialog.Builder(this).create();
    dialog.setCanceledOnTouchOutside(false);
    dialog.show();
    Window window = dialog.getWindow();
    window.setContentView(R.layout.alertdialog_activity);
    ((TextView) window.findViewById(R.id.alerdialg_text)).setText(message);
    window.findViewById(R.id.quxiaos).setVisibility(View.GONE);
    if (message.equals(getString(R.string.Forthistimeunityouwillbebusyasyouset))) {
      ((TextView) window.findViewById(R.id.queren)).setText(R.string.Goandview);
    } else if (message.equals(getString(R.string.Sorryyoualreadyhavelearninglanguages))) {
      ((TextView) window.findViewById(R.id.queren)).setText(R.string.Ilearningalanguage);
    } else {
      ((TextView) window.findViewById(R.id.queren)).setText(R.string.Knowthe);
    }

    ((TextView) window.findViewById(R.id.queren)).setTextColor(getResources().getColor(R.color.text_color));
    window.findViewById(R.id.queren).setOnClickListener(new View.OnClickListener() {
      @Override public void onClick(View v) {
        if (message.equals(getString(R.string.Forthistimeunityouwillbebusyasyouset))) {
          startActivity(new Intent(BookingOrderActivity.this, MyTimeTableActivity.class));
        } else if (message.equals(getString(R.string.Sorryyoualreadyhavelearninglanguages))) {
          startActivity(new Intent(BookingOrderActivity.this, MylearningLanActivity.class));
        }
        dialog.dismiss();
      }
    });
  }

  /**
   * isBlance true gives the insufficient-balance form with Back and AddMoney; false gives the
   * sent-successfully form whose single button leaves for the chat with the invitee.
   */
  public void showConfirmDialog(boolean isBlance, String msg) {
    final AlertDialog dialog = new AlertDialog.Builder(this).create();
    dialog.setCanceledOnTouchOutside(false);
    dialog.show();
    Window window = dialog.getWindow();
    window.setContentView(R.layout.alertdialog_activity);
    window.findViewById(R.id.alerdialog_line).setVisibility(View.GONE);
    ((TextView) window.findViewById(R.id.alerdialg_text)).setText(msg);

    if (isBlance) {
      window.findViewById(R.id.quxiaos).setOnClickListener(new View.OnClickListener() {
        @Override public void onClick(View v) {
          dialog.dismiss();
        }
      });
      window.findViewById(R.id.queren).setOnClickListener(new View.OnClickListener() {
        @Override public void onClick(View v) {
          // This screen finishes before TopupActivity opens, so returning from top-up does not
          // come back here.
          dialog.dismiss();
          finish();
          startActivity(new Intent(BookingOrderActivity.this, TopupActivity.class));
        }
      });

      ((TextView) window.findViewById(R.id.quxiaos)).setText(R.string.Back);
      ((TextView) window.findViewById(R.id.queren)).setText(R.string.AddMoney);
      window.findViewById(R.id.quxiaos).setBackgroundResource(R.drawable.gray_text_bg);
      window.findViewById(R.id.queren).setBackgroundResource(R.drawable.yellow_btn_bg);
      ((TextView) window.findViewById(R.id.queren)).setTextColor(getResources().getColor(R.color.white));
      ((TextView) window.findViewById(R.id.quxiaos)).setTextColor(getResources().getColor(R.color.text_color));
    } else {
      window.findViewById(R.id.quxiaos).setVisibility(View.GONE);
      window.findViewById(R.id.queren).setOnClickListener(new View.OnClickListener() {
        @Override public void onClick(View v) {
          // Static flags on the other screens are cleared before leaving; their effect lies in
          // those classes.
          AppointmentUserActivity.stayOpen = false;
          UserTableActivity.needsRefresh = false;
          dialog.dismiss();
          finish();
          Intent intent = new Intent(BookingOrderActivity.this, ChatActivity.class);
          // Opens a one-to-one conversation with the invited user.
          intent.putExtra("identify", userId);
          intent.putExtra("type", TIMConversationType.C2C);
          startActivity(intent);
        }
      });
      // Back presses with repeat count 0 are consumed and outside touches are ignored, so a normal
      // back press does not close this dialog.
      dialog.setOnKeyListener(new DialogInterface.OnKeyListener() {
        @Override public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
          if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
            return true;
          } else {
            return false;
          }
        }
      });
      ((TextView) window.findViewById(R.id.queren)).setText(R.string.Knowthe);
      ((TextView) window.findViewById(R.id.queren)).setTextColor(getResources().getColor(R.color.text_color));
    }
  }

  /**
   * Ends the analytics page started in onResume under the same name.
   */
  @Override protected void onPause() {
    super.onPause();
    MobclickAgent.onPageEnd("BookingOrderActivity");
    MobclickAgent.onPause(this);
  }

  @Override protected void onResume() {
    super.onResume();
    MobclickAgent.onPageStart("BookingOrderActivity");
    MobclickAgent.onResume(this);
    // Reloads the learning languages each time the screen comes forward, so the add-language
    // dialog works with the latest list.
    new RxTask<String>() {
      @Override public void work(Subscriber<? super String> subscriber) throws Throwable {
        Result<Object> result = SingletonCache.getInstance(MemberInteractor.class).listLangLearn("");
        // A failed call yields an empty string, which isUsableString rejects, so the previous list
        // is kept.
        subscriber.onNext(result.success ? result.data.toString() : "");
      }

      @Override public void onResult(String s) {
        if (CommonUtils.isUsableString(s)) {
          try {
            JSONArray array = new JSONArray(s);
            // Cleared only after the reply parses, so repeated resumes replace the list instead of
            // appending to it.
            languageList.clear();
            if (array.length() > 0) {
              for (int i = 0; i < array.length(); i++) {
                languageList.add(array.getJSONObject(i));
              }
            }
          } catch (JSONException e) {

          }
        }
        super.onResult(s);
      }
    }.execute();
  }
}
