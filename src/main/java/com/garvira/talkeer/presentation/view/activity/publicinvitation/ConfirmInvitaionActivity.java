/*
 * Confirms and publishes a public invitation. onCreate reads the draft (type, price, note, time
 * range, language) from intent extras, and refreshViews shows it and wires the Cancel and Publish
 * buttons. publish first asks MemberInteractor whether the range clashes with a scheduled session.
 * If there is no clash, a second background task publishes or republishes the invitation, and
 * showResultDialog maps the server's result code to a dialog whose buttons lead to other screens.
 * The fields are shared state that child-screen results overwrite before the next publish.
 */
package com.garvira.talkeer.presentation.view.activity.publicinvitation;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.garvira.framework.api.MemberInteractor;
import com.garvira.framework.api.SingletonCache;
import com.garvira.framework.model.Result;
import com.garvira.framework.util.MediaFiles;
import com.garvira.framework.util.RxTask;
import com.garvira.framework.util.StringUtil;
import com.garvira.talkeer.Application;
import com.garvira.talkeer.R;
import com.garvira.talkeer.presentation.view.activity.TranslationActivity;
import com.garvira.talkeer.presentation.view.activity.User.IntroductionActivity;
import com.garvira.talkeer.presentation.view.activity.timetab.ContractdetailsActivity;
import com.garvira.talkeer.presentation.view.activity.timetab.MyTimeTableActivity;
import com.garvira.talkeer.util.ToastUtils;
import com.umeng.analytics.MobclickAgent;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import rx.Subscriber;

/**
 * Holds the invitation draft in package-private string fields; refreshViews and publish always
 * read the current values rather than the original extras.
 */
public class ConfirmInvitaionActivity
  extends TranslationActivity
{
  String beginTime = "";
  String endTime = "";
  String landId = "";
  String landName = "";
  /**
   * Set by publish when the clash check finds a scheduled session, and cleared at the start of
   * every publish so an earlier clash never blocks a later attempt.
   */
  JSONObject matchedSession;
  String money = "";
  String remark = "";
  /**
   * Selects which label set refreshViews shows ("0", "1" or "2"); it is also sent with a new
   * invitation and passed on to the time picker.
   */
  String type = "";
  
  public ConfirmInvitaionActivity() {}
  
  @Override
  protected void onActivityResult(int requestCode, int resultCode, Intent data)
  {
    super.onActivityResult(requestCode, resultCode, data);
    // Branches on resultCode, not requestCode, so any child screen returning 1199, 199 or 987 is
    // handled the same way.
    if (resultCode == 1199)
    {
      String langId = data.getStringExtra("langId");
      String langName = data.getStringExtra("langName");
      // Only a usable language name replaces the current one; the id is copied along with it
      // without a check of its own.
      if (StringUtil.isUsableString(langName))
      {
        this.landName = langName;
        this.landId = langId;
        refreshViews();
      }
      return;
    }
    if (resultCode == 199)
    {
      String begin = data.getStringExtra("begin");
      String end = data.getStringExtra("end");
      // Both bounds must be usable; if either is missing the previous range stays, so begin and
      // end never come from two different picks.
      if ((StringUtil.isUsableString(begin)) && (StringUtil.isUsableString(end)))
      {
        this.beginTime = begin;
        this.endTime = end;
        refreshViews();
      }
      return;
    }
    // The time picker is started with request code 987 from showResultDialog; when a child reports
    // result 987, this screen passes the same code up to its caller and closes.
    if (resultCode == 987)
    {
      setResult(987, new Intent());
      finish();
    }
  }
  
  @Override
  protected void onCreate(Bundle savedInstanceState)
  {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_confirm_invitaion);
    // Every field is overwritten from the launching intent, so a missing extra leaves null rather
    // than the "" default; refreshViews calls type.equals, so the caller must supply type.
    this.type = getIntent().getStringExtra("type");
    this.money = getIntent().getStringExtra("money");
    // The note is read from the extra named "none", the same word as the text_none view it fills.
    this.remark = getIntent().getStringExtra("none");
    this.beginTime = getIntent().getStringExtra("begin");
    this.endTime = getIntent().getStringExtra("end");
    this.landId = getIntent().getStringExtra("land_id");
    this.landName = getIntent().getStringExtra("land_name");
    refreshViews();
  }
  
  @Override
  protected void onPause()
  {
    super.onPause();
    // Paired with onResume: page end and pause here match page start and resume there, under the
    // same page name.
    MobclickAgent.onPageEnd("ConfirmInvitaionActivity");
    MobclickAgent.onPause(this);
  }
  
  @Override
  protected void onResume()
  {
    super.onResume();
    MobclickAgent.onPageStart("ConfirmInvitaionActivity");
    MobclickAgent.onResume(this);
  }
  
  /**
   * Rebuilds every label from the fields. It is called from onCreate and after each accepted child
   * result, so it also re-registers both button listeners, each call replacing the previous ones.
   */
  private void refreshViews()
  {
    if (this.type.equals("0"))
    {
      ((TextView)findViewById(R.id.text_land)).setText(getString(R.string.Ilearn) + " " + this.landName);
      ((TextView)findViewById(R.id.text_money)).setText(getString(R.string.IwouldliketopayNote) + " " + this.money + " " + getString(R.string.RMB));
    }
    else if (this.type.equals("1"))
    {
      ((TextView)findViewById(R.id.text_money)).setText(getString(R.string.Icharge) + " " + this.money + " " + getString(R.string.RMB));
      ((TextView)findViewById(R.id.text_land)).setText(getString(R.string.ITutor) + " " + this.landName);
    }
    else if (this.type.equals("2"))
    {
      // Type "2" hides the money row; a type other than "0", "1" or "2" leaves both rows at their
      // layout text.
      findViewById(R.id.text_money).setVisibility(View.GONE);
      ((TextView)findViewById(R.id.text_land)).setText(getString(R.string.Practicetogethers) + " " + this.landName);
    }
    // Each bound goes through StringUtil.formatDateTime, and the two are joined on separate lines
    // as "<from label> <begin>" and "<to label> <end>".
    String timeText = getString(R.string.frosm) + " " + StringUtil.formatDateTime(this.beginTime) + "\n" + getString(R.string.reach) + " " + StringUtil.formatDateTime(this.endTime);
    ((TextView)findViewById(R.id.text_time)).setText(timeText);
    // An empty note leaves text_none with its layout text instead of clearing it.
    if (StringUtil.isUsableString(this.remark)) {
      ((TextView)findViewById(R.id.text_none)).setText(this.remark);
    }
    findViewById(R.id.cancel).setOnClickListener(new View.OnClickListener()
    {
      @Override
      public final void onClick(View view)
      {
        ConfirmInvitaionActivity.this.finish();
      }
    });
    findViewById(R.id.Publish).setOnClickListener(new View.OnClickListener()
    {
      @Override
      public final void onClick(View view)
      {
        // Publish always starts in mode "1" (new invitation) with an empty id; mode "2" is entered
        // only from the Republish button in showResultDialog.
        ConfirmInvitaionActivity.this.publish(ConfirmInvitaionActivity.this.beginTime, ConfirmInvitaionActivity.this.endTime, "1", "");
      }
    });
  }
  
  /**
   * Stores the range in the fields, then runs a two-stage chain. weAcceptAppointment returns the
   * member's sessions for the range, and only if none has status "4" does a second RxTask publish
   * (mode "1") or republish invitationId (mode "2"). Any other mode does nothing after the check.
   * Both stages handle their replies in onResult, where the dialogs are built.
   */
  public final void publish(final String begin, final String end, final String mode, final String invitationId)
  {
    // Cleared first so only sessions from this response can trigger the clash dialog.
    this.matchedSession = null;
    this.beginTime = begin;
    this.endTime = end;
    new RxTask()
    {
      @Override
      public final void work(Subscriber subscriber)
        throws Throwable
      {
        subscriber.onNext(SingletonCache.getInstance(MemberInteractor.class).weAcceptAppointment("", begin, end));
      }
      
      @Override
      public final void onResult(Object object)
      {
        Result result = (Result)object;
        // On failure the response data is shown as a long toast and nothing is published.
        if (!result.success)
        {
          ToastUtils.showLongToast(result.data.toString());
          return;
        }
        try
        {
          JSONObject json = new JSONObject(result.data.toString());
          if (json.has("sList"))
          {
            JSONArray sessions = json.getJSONArray("sList");
            // There is no break: if several sessions have status "4", the last one wins; for
            // example, statuses ["4","1","4"] select index 2.
            for (int i = 0; i < sessions.length(); i++)
            {
              JSONObject session = sessions.getJSONObject(i);
              // status 4: a lesson is already scheduled for this time unit
              if (session.getString("status").equals("4")) {
                ConfirmInvitaionActivity.this.matchedSession = session;
              }
            }
          }
          if (ConfirmInvitaionActivity.this.matchedSession != null)
          {
            try
            {
              // Id and avatar start from the s-side fields; the check below swaps to the r-side
              // when the s-side id is the logged-in member.
              String userId = ConfirmInvitaionActivity.this.matchedSession.getString("sid");
              String avatar = ConfirmInvitaionActivity.this.matchedSession.getString("sAvatar");
              // Show the other party of the session, not the current user
              if (userId.equals(Application.instance2.getMemberId()))
              {
                userId = ConfirmInvitaionActivity.this.matchedSession.getString("rid");
                avatar = ConfirmInvitaionActivity.this.matchedSession.getString("rAvatar");
              }
              // The click listeners capture these finals; sessionId reaches
              // ContractdetailsActivity as its "id" extra.
              final ConfirmInvitaionActivity activity = ConfirmInvitaionActivity.this;
              final String sessionId = ConfirmInvitaionActivity.this.matchedSession.getString("id");
              // show() runs before setContentView so the custom layout replaces the one the
              // AlertDialog installs when shown; touching outside cannot close it.
              final AlertDialog dialog = new AlertDialog.Builder(activity, R.style.newdialgsss).create();
              dialog.setCanceledOnTouchOutside(false);
              dialog.show();
              Window window = dialog.getWindow();
              window.setContentView(R.layout.user_alertdialog_activity);
              Integer.valueOf(100);
              Integer.valueOf(100);
              Integer.valueOf(100);
              String avatarUrl = MediaFiles.buildImageUrl(avatar);
              ((TextView)window.findViewById(R.id.Itsalreadyappointment)).setText(R.string.Forthistimeunityoualreadyhavealessonscheduled);
              ((TextView)window.findViewById(R.id.queren)).setText(R.string.Goandview);
              // The avatar is loaded only when buildImageUrl yields a usable string; tapping the
              // image opens that user's profile without closing the dialog.
              if (StringUtil.isUsableString(avatarUrl)) {
                Glide.with(activity).load(avatarUrl).into((ImageView)window.findViewById(R.id.user_alerd_images));
              }
              final String profileId = userId;
              window.findViewById(R.id.user_alerd_images).setOnClickListener(new View.OnClickListener()
              {
                @Override
                public final void onClick(View view)
                {
                  activity.startActivity(new Intent(activity, IntroductionActivity.class).putExtra("id", profileId));
                }
              });
              window.findViewById(R.id.queren).setOnClickListener(new View.OnClickListener()
              {
                @Override
                public final void onClick(View view)
                {
                  dialog.dismiss();
                  // "Go and view" closes the dialog, then opens the session; after a clash no
                  // publish call is made.
                  activity.startActivity(new Intent(activity, ContractdetailsActivity.class).putExtra("id", sessionId));
                }
              });
            }
            catch (JSONException e)
            {
              // A missing session field ends here silently, with no dialog and no publish.
              e.printStackTrace();
            }
          }
          else if (mode.equals("1"))
          {
            final ConfirmInvitaionActivity activity = ConfirmInvitaionActivity.this;
            // Copied into finals now, so the background task sends the values current at the
            // moment of the clash check.
            final String invitationType = "" + ConfirmInvitaionActivity.this.type;
            final String langId = ConfirmInvitaionActivity.this.landId;
            final String price = ConfirmInvitaionActivity.this.money;
            final String note = ConfirmInvitaionActivity.this.remark;
            new RxTask()
            {
              @Override
              public final void work(Subscriber subscriber)
                throws Throwable
              {
                SingletonCache.getInstance(MemberInteractor.class);
                // publishInvitation receives the range, type, language id, price and note, in that
                // order.
                subscriber.onNext(MemberInteractor.publishInvitation(begin, end, invitationType, langId, price, note));
              }
              
              @Override
              public final void onResult(Object object)
              {
                Result result = (Result)object;
                if (result.success)
                {
                  // "0000000" is the local code showResultDialog maps to the success button, whose
                  // click returns result 200 and closes this screen.
                  activity.showResultDialog(activity.getString(R.string.Publishedsuccessfullysssss) + "\n\n\n" + activity.getString(R.string.ThisPublicInvitationwillbeshowninPublicInvitaionarea), "0000000", "");
                  return;
                }
                // Each known failure code maps to a dialog; for 0006012 and 0006013, result.extra
                // is passed on as the invitation id used by the View and Republish buttons. Any
                // other code falls through to a toast of result.data.
                String code = result.code.toString();
                if (code.equals("0006012"))
                {
                  activity.showResultDialog(activity.getString(R.string.YoualreadypublishedanidenticalPublicInvitationAnditisstilllisted), "0006012", result.extra.toString());
                  return;
                }
                if (code.equals("0006013"))
                {
                  activity.showResultDialog(activity.getString(R.string.YoualreadypublishedanidenticalPublicInvitationButtwasalreadysuspended), "0006013", result.extra.toString());
                  return;
                }
                if (code.equals("0006014"))
                {
                  // For 0006014 the message is local and the id is empty; the dialog's main button
                  // opens the time picker.
                  activity.showResultDialog(activity.getString(R.string.ThestartingtimeofthePublicInvitationtimeunitmustbelongerthan0minutesawayromnow), code, "");
                  return;
                }
                if (result.code.equals("0006010"))
                {
                  activity.showResultDialog(activity.getString(R.string.Thistimeunitalreadyexpired), "0006010", "");
                  return;
                }
                if (code.equals("0006006"))
                {
                  activity.showResultDialog(activity.getString(R.string.Forthisimeunityouwillunavailableasyouset), "0006006", "");
                  return;
                }
                ToastUtils.showLongToast(result.data.toString());
              }
            }.execute();
          }
          else if (mode.equals("2"))
          {
            final ConfirmInvitaionActivity activity = ConfirmInvitaionActivity.this;
            new RxTask()
            {
              @Override
              public final void work(Subscriber subscriber)
                throws Throwable
              {
                SingletonCache.getInstance(MemberInteractor.class);
                // Republishing sends only the invitation id received from the earlier 0006013
                // result.
                subscriber.onNext(MemberInteractor.republishInvitation(invitationId));
              }
              
              @Override
              public final void onResult(Object object)
              {
                Result result = (Result)object;
                if (result.success)
                {
                  activity.showResultDialog(activity.getString(R.string.Publishedsuccessfullysssss) + "\n\n\n" + activity.getString(R.string.ThisPublicInvitationwillbeshowninPublicInvitaionarea), "0000000", "");
                  return;
                }
                String code = result.code.toString();
                if (code.equals("0006012"))
                {
                  activity.showResultDialog(activity.getString(R.string.YoualreadypublishedanidenticalPublicInvitationAnditisstilllisted), "0006012", result.extra.toString());
                  return;
                }
                if (code.equals("0006013"))
                {
                  // Unlike mode "1", the 0006013 message here also appends the republish prompt,
                  // which showResultDialog shows again in its secondary text line.
                  activity.showResultDialog(activity.getString(R.string.YoualreadypublishedanidenticalPublicInvitationButtwasalreadysuspended) + "\n\n" + activity.getString(R.string.Wanttorepublishit), "0006013", result.extra.toString());
                  return;
                }
                if (code.equals("0006014"))
                {
                  // In republish mode, 0006014 shows the server's own text from result.data
                  // instead of the local string.
                  activity.showResultDialog(result.data.toString(), code, "");
                  return;
                }
                if (result.code.equals("0006010"))
                {
                  activity.showResultDialog(activity.getString(R.string.Thistimeunitalreadyexpired), "0006010", "");
                  return;
                }
                if (code.equals("0006006"))
                {
                  activity.showResultDialog(activity.getString(R.string.Forthisimeunityouwillunavailableasyouset), "0006006", "");
                  return;
                }
                ToastUtils.showLongToast(result.data.toString());
              }
            }.execute();
          }
        }
        catch (JSONException e)
        {
          e.printStackTrace();
        }
      }
    }.execute();
  }
  
  /**
   * Shows a dialog whose labels and actions depend on code; the secondary button stays hidden
   * unless code is "0006013". invitationId is used only by the View actions and by republishing.
   */
  public final void showResultDialog(String message, final String code, final String invitationId)
  {
    final AlertDialog dialog = new AlertDialog.Builder(this, R.style.newdialgsss).create();
    dialog.setCanceledOnTouchOutside(false);
    dialog.show();
    Window window = dialog.getWindow();
    window.setContentView(R.layout.alertdialog_activity);
    ((TextView)window.findViewById(R.id.alerdialg_text)).setText(message);
    ((TextView)window.findViewById(R.id.queren)).setTextColor(getResources().getColor(R.color.text_color));
    window.findViewById(R.id.quxiaos).setVisibility(View.GONE);
    // Sets the main button's label per code; any unlisted code keeps the layout's label.
    if (code.equals("0006014"))
    {
      ((TextView)window.findViewById(R.id.queren)).setText(R.string.Changetime);
    }
    else if (code.equals("0006012"))
    {
      ((TextView)window.findViewById(R.id.queren)).setText(R.string.View);
    }
    else if (code.equals("0006010"))
    {
      ((TextView)window.findViewById(R.id.queren)).setText(R.string.Knowthe);
    }
    else if (code.equals("0006006"))
    {
      ((TextView)window.findViewById(R.id.queren)).setText(R.string.View);
    }
    else if (code.equals("0006013"))
    {
      // For 0006013 the secondary button becomes "View", which opens the invitation with request
      // code 5, and the main button becomes "Republish".
      window.findViewById(R.id.quxiaos).setVisibility(View.VISIBLE);
      ((TextView)window.findViewById(R.id.quxiaos)).setText(R.string.View);
      ((TextView)window.findViewById(R.id.quxiaos)).setTextColor(getResources().getColor(R.color.text_color));
      ((TextView)window.findViewById(R.id.quxiaos)).setBackgroundResource(R.drawable.edit_text_bgs);
      ((TextView)window.findViewById(R.id.quxiaos)).setOnClickListener(new View.OnClickListener()
      {
        @Override
        public final void onClick(View view)
        {
          Intent intent = new Intent(ConfirmInvitaionActivity.this, InvitaionDetailActivity.class);
          intent.putExtra("id", "" + invitationId);
          ConfirmInvitaionActivity.this.startActivityForResult(intent, 5);
          dialog.dismiss();
        }
      });
      ((TextView)window.findViewById(R.id.alerdialg_textsss)).setText(getString(R.string.Wanttorepublishit));
      ((TextView)window.findViewById(R.id.alerdialg_textsss)).setVisibility(View.VISIBLE);
      // With the extra prompt line visible, the divider is hidden and the main button gets the
      // yellow background and white text.
      window.findViewById(R.id.alerdialog_line).setVisibility(View.GONE);
      ((TextView)window.findViewById(R.id.queren)).setBackgroundResource(R.drawable.yellow_btn_bg);
      ((TextView)window.findViewById(R.id.queren)).setTextColor(getResources().getColor(R.color.white));
      ((TextView)window.findViewById(R.id.queren)).setText(R.string.Republish);
    }
    else if (code.equals("0000000"))
    {
      ((TextView)window.findViewById(R.id.queren)).setText(R.string.Knowthe);
    }
    // Runs the action chosen by code, then always dismisses; for 0006010 and any unlisted code it
    // only dismisses.
    window.findViewById(R.id.queren).setOnClickListener(new View.OnClickListener()
    {
      @Override
      public final void onClick(View view)
      {
        if (code.equals("0006014"))
        {
          Intent intent = new Intent(ConfirmInvitaionActivity.this, SelectTimeTabActivity.class);
          intent.putExtra("type", "" + ConfirmInvitaionActivity.this.type);
          // Started for result with 987; onActivityResult then forwards 987 and finishes this
          // screen.
          ConfirmInvitaionActivity.this.startActivityForResult(intent, 987);
        }
        else if (code.equals("0006012"))
        {
          Intent intent = new Intent(ConfirmInvitaionActivity.this, InvitaionDetailActivity.class);
          intent.putExtra("id", "" + invitationId);
          // The 0006012 invitation is still listed, so it is opened for viewing only, with no
          // result expected.
          ConfirmInvitaionActivity.this.startActivity(intent);
        }
        else if (code.equals("0006006"))
        {
          ConfirmInvitaionActivity.this.startActivity(new Intent(ConfirmInvitaionActivity.this, MyTimeTableActivity.class));
        }
        else if (code.equals("0006013"))
        {
          // Republishing reruns the full clash check with the stored range in mode "2", so a clash
          // found now still shows the scheduled-lesson dialog instead.
          ConfirmInvitaionActivity.this.publish(ConfirmInvitaionActivity.this.beginTime, ConfirmInvitaionActivity.this.endTime, "2", invitationId);
        }
        else if (code.equals("0000000"))
        {
          Intent intent = new Intent();
          // Result 200 tells the caller that publishing succeeded before this screen closes.
          ConfirmInvitaionActivity.this.setResult(200, intent);
          ConfirmInvitaionActivity.this.finish();
        }
        dialog.dismiss();
      }
    });
  }
}
