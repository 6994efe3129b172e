/*
 * Turns an Android layout resource id plus an inflated root view into the matching ViewDataBinding
 * object for the data binding library. A static SparseIntArray first translates each R.layout id
 * into a local number from 1 to 90. getDataBinder then switches on that number, checks that the
 * root view carries the tag string expected for that layout, and constructs the paired binding
 * class around the view. Layout ids missing from the table fall through to a null result.
 * collectDependencies reports one further mapper from the library's base adapters package. The
 * table is filled once in a static initializer, which class loading runs before any method here
 * can be called.
 */
package com.garvira.talkeer;

import android.databinding.DataBinderMapper;
import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.util.SparseIntArray;
import android.view.View;

import com.garvira.talkeer.binding.ChangePasswordBinding;
import com.garvira.talkeer.binding.ChatBindingImpl;
import com.garvira.talkeer.binding.ChatHomeBinding;
import com.garvira.talkeer.binding.TabsViewPagerBinding;
import com.garvira.talkeer.binding.ContractDetailsBindingImpl;
import com.garvira.talkeer.binding.CreateChatBindingImpl;
import com.garvira.talkeer.binding.CreateReadMeCommentsBinding;
import com.garvira.talkeer.binding.CustomerChatBinding;
import com.garvira.talkeer.binding.CustomerImBinding;
import com.garvira.talkeer.binding.RecyclerRefreshBinding2;
import com.garvira.talkeer.binding.DynamicDetailedActivityBinding;
import com.garvira.talkeer.binding.EditInformationBinding;
import com.garvira.talkeer.binding.TouristMatchListBindingImpl;
import com.garvira.talkeer.binding.SavedListBindingImpl;
import com.garvira.talkeer.binding.GroupInfoBindingImpl;
import com.garvira.talkeer.binding.GroupChatBindingImpl;
import com.garvira.talkeer.binding.GroupListBindingImpl;
import com.garvira.talkeer.binding.ActivityIntroductionBindingImpl;
import com.garvira.talkeer.binding.ActivityInvitationListBindingImpl;
import com.garvira.talkeer.binding.JoinMatchBindingImpl;
import com.garvira.talkeer.binding.M2mMsgBindingImpl;
import com.garvira.talkeer.binding.MatchDetailBinding;
import com.garvira.talkeer.binding.EndMatchListBinding;
import com.garvira.talkeer.binding.MatchListBinding;
import com.garvira.talkeer.binding.ModifyEmailBinding;
import com.garvira.talkeer.binding.AuditTeacherBinding2;
import com.garvira.talkeer.binding.ModifyPhoneBinding;
import com.garvira.talkeer.binding.SwipeListBinding;
import com.garvira.talkeer.binding.MyRecordingBinding;
import com.garvira.talkeer.binding.MyTeacherContextBinding;
import com.garvira.talkeer.binding.TimetableBinding;
import com.garvira.talkeer.binding.MyVideoBinding;
import com.garvira.talkeer.binding.MycontextBinding;
import com.garvira.talkeer.binding.NewCallBinding;
import com.garvira.talkeer.binding.DynamicHomeBinding;
import com.garvira.talkeer.binding.ActivityNewHomeBindingImpl;
import com.garvira.talkeer.binding.ActivityNewdynamicBindingImpl;
import com.garvira.talkeer.binding.FragmentUserRecycleBindingImpl;
import com.garvira.talkeer.binding.TeacherVideoDetailBinding;
import com.garvira.talkeer.binding.PhotoActivityBinding;
import com.garvira.talkeer.binding.PhotoEditingActivityBinding;
import com.garvira.talkeer.binding.PublicInvitationTabBinding2;
import com.garvira.talkeer.binding.QueryConditionsBinding;
import com.garvira.talkeer.binding.RadioListBinding;
import com.garvira.talkeer.binding.RadioListenedListBinding;
import com.garvira.talkeer.binding.RadioSavedBinding;
import com.garvira.talkeer.binding.ReadAfterMeBinding;
import com.garvira.talkeer.binding.RecordingVidioBinding;
import com.garvira.talkeer.binding.ScreeningActivityBinding;
import com.garvira.talkeer.binding.ScreeningTeacherBinding;
import com.garvira.talkeer.binding.SelectChatBinding;
import com.garvira.talkeer.binding.TitleListBinding;
import com.garvira.talkeer.binding.SendEssayBindingImpl;
import com.garvira.talkeer.binding.SendDynamicBinding2;
import com.garvira.talkeer.binding.SendRecordingBinding;
import com.garvira.talkeer.binding.SendMatchBindingImpl;
import com.garvira.talkeer.binding.SendReadBindingImpl;
import com.garvira.talkeer.binding.SendTranslationBinding;
import com.garvira.talkeer.binding.SendTeachingVideoBinding;
import com.garvira.talkeer.binding.SetBinding;
import com.garvira.talkeer.binding.TranslationListBinding;
import com.garvira.talkeer.binding.SharingBindingImpl;
import com.garvira.talkeer.binding.TeacherHomeBindingImpl;
import com.garvira.talkeer.binding.TeacherListBinding;
import com.garvira.talkeer.binding.TeacherVideoDetailBinding2;
import com.garvira.talkeer.binding.TouriMatchDetailBinding;
import com.garvira.talkeer.binding.TouriMatchListBinding;
import com.garvira.talkeer.binding.TouristDynamicDetailedBinding;
import com.garvira.talkeer.binding.TouristHomeListBinding;
import com.garvira.talkeer.binding.UserHomeBinding;
import com.garvira.talkeer.binding.LocalTimezoneBinding;
import com.garvira.talkeer.binding.CallInterfaceBindingImpl;
import com.garvira.talkeer.binding.DatePickerBindingImpl;
import com.garvira.talkeer.binding.EmotionBindingImpl;
import com.garvira.talkeer.binding.ForgetPwdBindingImpl;
import com.garvira.talkeer.binding.ForgetPwdValidationBindingImpl;
import com.garvira.talkeer.binding.IntroduceBindingImpl;
import com.garvira.talkeer.binding.LoginBindingImpl;
import com.garvira.talkeer.binding.ConversationItemBinding;
import com.garvira.talkeer.binding.NoticeDynamicDetailBindingImpl;
import com.garvira.talkeer.binding.NoticeItemBindingImpl;
import com.garvira.talkeer.binding.UserInfoBinding;
import com.garvira.talkeer.binding.RegisteredBinding;
import com.garvira.talkeer.binding.ResetPasswordBinding;
import com.garvira.talkeer.binding.SetPasswordBinding;
import com.garvira.talkeer.binding.TitleLayoutBindingImpl;
import com.garvira.talkeer.binding.VideoCallBindingImpl;
import com.garvira.talkeer.binding.AudioRecordBinding;
import com.garvira.talkeer.binding.WelcomeBinding;
import com.garvira.talkeer.binding.WheelBinding;

import java.util.ArrayList;
import java.util.List;

/**
 * DataBinderMapper subclass with one lookup table and three overrides. The single-view
 * getDataBinder does all the real construction work. The View[] overload only validates the first
 * view's tag and then yields null. collectDependencies supplies the extra mapper that sits
 * alongside this one. Nothing here keeps per-instance state, so every instance behaves identically
 * and relies only on the static layoutIds table.
 */
public class DataBinderMapperImpl extends DataBinderMapper {
  /**
   * Keys are R.layout resource ids and values are the local LAYOUT_ numbers below. The initial
   * capacity of 90 equals the number of put calls in the static block, so the array is sized for
   * every entry at once. SparseIntArray.get returns 0 for a key that was never put, and both
   * getDataBinder overloads treat that 0 as "layout not handled here".
   */
  private static final SparseIntArray layoutIds = new SparseIntArray(90);

  /**
   * Local numbers start at 1 so that the 0 returned for an unknown key never collides with a real
   * layout. Each constant appears exactly once in a put call and once as a case label. Adding a
   * layout therefore needs a new unique number, a put in the static block, and a case in whichever
   * switch covers that number's range.
   */
  private static final int LAYOUT_ACTIVITYAUDITTEACHER = 1;

  private static final int LAYOUT_ACTIVITYCHANGEPASSWORD = 2;

  private static final int LAYOUT_ACTIVITYCHAT = 3;

  private static final int LAYOUT_ACTIVITYCHATHOME = 4;

  private static final int LAYOUT_ACTIVITYCONTACTFENDS = 5;

  private static final int LAYOUT_ACTIVITYCONTRACTDETAILS = 6;

  private static final int LAYOUT_ACTIVITYCREATECHATS = 7;

  private static final int LAYOUT_ACTIVITYCREATEREADMECOMMTES = 8;

  private static final int LAYOUT_ACTIVITYCUSTOMERCHAT = 9;

  private static final int LAYOUT_ACTIVITYCUSTOMERIM = 10;

  private static final int LAYOUT_ACTIVITYDYNAMIC = 11;

  private static final int LAYOUT_ACTIVITYDYNAMICDETAILED = 12;

  private static final int LAYOUT_ACTIVITYEDITINFORMATION = 13;

  private static final int LAYOUT_ACTIVITYENDTOURIMATCHLIST = 14;

  private static final int LAYOUT_ACTIVITYFAVORITES = 15;

  private static final int LAYOUT_ACTIVITYGROUPDATA = 16;

  private static final int LAYOUT_ACTIVITYGRPMSG = 17;

  private static final int LAYOUT_ACTIVITYHIDDENBYYOU = 18;

  private static final int LAYOUT_ACTIVITYINTRODUCTION = 19;

  private static final int LAYOUT_ACTIVITYINVITAIONLIST = 20;

  private static final int LAYOUT_ACTIVITYJOINMATCH = 21;

  private static final int LAYOUT_ACTIVITYM2MMSG = 22;

  private static final int LAYOUT_ACTIVITYMATCHDETAIL = 23;

  private static final int LAYOUT_ACTIVITYMATCHENDLIST = 24;

  private static final int LAYOUT_ACTIVITYMATCHLIST = 25;

  private static final int LAYOUT_ACTIVITYMODIFYEMAIL = 26;

  private static final int LAYOUT_ACTIVITYMODIFYPHONE = 27;

  private static final int LAYOUT_ACTIVITYMSGCATEGORY = 28;

  private static final int LAYOUT_ACTIVITYMYRECORDING = 29;

  private static final int LAYOUT_ACTIVITYMYTEACHERCONTEXT = 30;

  private static final int LAYOUT_ACTIVITYMYTIMETABLE = 31;

  private static final int LAYOUT_ACTIVITYMYVIDEO = 32;

  private static final int LAYOUT_ACTIVITYMYCONTEXT = 33;

  private static final int LAYOUT_ACTIVITYNEWCALL = 34;

  private static final int LAYOUT_ACTIVITYNEWHOM2 = 35;

  private static final int LAYOUT_ACTIVITYNEWHOME = 36;

  private static final int LAYOUT_ACTIVITYNEWDYNAMIC = 37;

  private static final int LAYOUT_ACTIVITYNOTICE = 38;

  private static final int LAYOUT_ACTIVITYNOTIETEACHERVIDEODETAIL = 39;

  private static final int LAYOUT_ACTIVITYPHOTO = 40;

  private static final int LAYOUT_ACTIVITYPHOTOEDITING = 41;

  private static final int LAYOUT_ACTIVITYPUBLICINVITATIONTAB = 42;

  private static final int LAYOUT_ACTIVITYQUERYCONDITIONS = 43;

  private static final int LAYOUT_ACTIVITYRADIOLIST = 44;

  private static final int LAYOUT_ACTIVITYRADIOLISTENEDLIST = 45;

  private static final int LAYOUT_ACTIVITYRADIOSAVED = 46;

  private static final int LAYOUT_ACTIVITYREADAFTERME = 47;

  private static final int LAYOUT_ACTIVITYRECORDINGVIDIO = 48;

  private static final int LAYOUT_ACTIVITYSCREENING = 49;

  /**
   * Highest number handled by the first switch in getDataBinder. The second block's entry
   * condition compares against this constant by name. Renumbering the constants, or inserting one
   * below it, moves layouts between the two switches, and each affected case must then be moved to
   * match.
   */
  private static final int LAYOUT_ACTIVITYSCREENINGTEACHER = 50;

  /**
   * First number handled by the second switch. Numbers 51 to 90 never match a case in the first
   * switch. They still pass its tag null check before control reaches the second block.
   */
  private static final int LAYOUT_ACTIVITYSELECTCHAT = 51;

  private static final int LAYOUT_ACTIVITYSELECTTIMETAB = 52;

  private static final int LAYOUT_ACTIVITYSEND_ESSAY_ = 53;

  private static final int LAYOUT_ACTIVITYSENDDYNAMIC = 54;

  private static final int LAYOUT_ACTIVITYSENDDYNAMINCRECORDING = 55;

  private static final int LAYOUT_ACTIVITYSENDMATCH = 56;

  private static final int LAYOUT_ACTIVITYSENDREAD = 57;

  private static final int LAYOUT_ACTIVITYSENDTANDLATION_ = 58;

  private static final int LAYOUT_ACTIVITYSENDTEACHINGVIDEO = 59;

  private static final int LAYOUT_ACTIVITYSET = 60;

  private static final int LAYOUT_ACTIVITYSETMYTIME = 61;

  private static final int LAYOUT_ACTIVITYSHARINGCHANNELS = 62;

  private static final int LAYOUT_ACTIVITYTEACHERHOME = 63;

  private static final int LAYOUT_ACTIVITYTEACHERLIST = 64;

  private static final int LAYOUT_ACTIVITYTEACHERVIDEODETAIL = 65;

  private static final int LAYOUT_ACTIVITYTOURIMATCHDETAIL = 66;

  private static final int LAYOUT_ACTIVITYTOURIMATCHLIST = 67;

  private static final int LAYOUT_ACTIVITYTOURISTDYNAMICDETAILED = 68;

  private static final int LAYOUT_ACTIVITYTOURISTHOMELIST = 69;

  private static final int LAYOUT_ACTIVITYUSERHOME = 70;

  private static final int LAYOUT_ACTIVITYUSERTABLE = 71;

  private static final int LAYOUT_AUDIO = 72;

  private static final int LAYOUT_DATAWHEELVIEW = 73;

  private static final int LAYOUT_EMOTION = 74;

  private static final int LAYOUT_FORGETPWD = 75;

  private static final int LAYOUT_FORGETPWDVALIDATION = 76;

  private static final int LAYOUT_INTRODUCE = 77;

  private static final int LAYOUT_LOGIN = 78;

  private static final int LAYOUT_MSGCATEGORYITEM = 79;

  private static final int LAYOUT_NOTICEACTIVITYDYNAMICDETAILED = 80;

  private static final int LAYOUT_NOTICELISTITEMLAYOUT = 81;

  private static final int LAYOUT_REGUSEINFO = 82;

  private static final int LAYOUT_REGISTERED = 83;

  private static final int LAYOUT_RESETPWD = 84;

  private static final int LAYOUT_SETPAAWORD = 85;

  private static final int LAYOUT_TITLELAYOUT = 86;

  private static final int LAYOUT_VIDEO = 87;

  private static final int LAYOUT_VOICE = 88;

  private static final int LAYOUT_WELCOME = 89;

  /**
   * Highest local number. The table holds exactly 90 entries, numbered 1 through 90 with no gaps,
   * which is why the SparseIntArray capacity above is 90.
   */
  private static final int LAYOUT_WHEELVIEW = 90;
  static {
    // Runs once when the class is loaded, before getDataBinder can read layoutIds.
    // SparseIntArray.put replaces any earlier value for the same key. Two puts with the same
    // R.layout id would therefore leave only the later local number, and the earlier layout's case
    // would become unreachable. Layout names are used exactly as the resources spell them.
    layoutIds.put(R.layout.activity_audit_teacher, LAYOUT_ACTIVITYAUDITTEACHER);
    layoutIds.put(R.layout.activity_change_password, LAYOUT_ACTIVITYCHANGEPASSWORD);
    layoutIds.put(R.layout.activity_chat, LAYOUT_ACTIVITYCHAT);
    layoutIds.put(R.layout.activity_chat_home, LAYOUT_ACTIVITYCHATHOME);
    layoutIds.put(R.layout.activity_contact_fends, LAYOUT_ACTIVITYCONTACTFENDS);
    layoutIds.put(R.layout.activity_contractdetails, LAYOUT_ACTIVITYCONTRACTDETAILS);
    layoutIds.put(R.layout.activity_create_chats, LAYOUT_ACTIVITYCREATECHATS);
    layoutIds.put(R.layout.activity_create_read_me_commtes, LAYOUT_ACTIVITYCREATEREADMECOMMTES);
    layoutIds.put(R.layout.activity_customer_chat, LAYOUT_ACTIVITYCUSTOMERCHAT);
    layoutIds.put(R.layout.activity_customer_im, LAYOUT_ACTIVITYCUSTOMERIM);
    layoutIds.put(R.layout.activity_dynamic, LAYOUT_ACTIVITYDYNAMIC);
    layoutIds.put(R.layout.activity_dynamic_detailed, LAYOUT_ACTIVITYDYNAMICDETAILED);
    layoutIds.put(R.layout.activity_edit_information, LAYOUT_ACTIVITYEDITINFORMATION);
    layoutIds.put(R.layout.activity_end_touri_match_list, LAYOUT_ACTIVITYENDTOURIMATCHLIST);
    layoutIds.put(R.layout.activity_favorites, LAYOUT_ACTIVITYFAVORITES);
    layoutIds.put(R.layout.activity_group_data, LAYOUT_ACTIVITYGROUPDATA);
    layoutIds.put(R.layout.activity_grp_msg, LAYOUT_ACTIVITYGRPMSG);
    layoutIds.put(R.layout.activity_hiddenbyyou, LAYOUT_ACTIVITYHIDDENBYYOU);
    layoutIds.put(R.layout.activity_introduction, LAYOUT_ACTIVITYINTRODUCTION);
    layoutIds.put(R.layout.activity_invitaion_list, LAYOUT_ACTIVITYINVITAIONLIST);
    layoutIds.put(R.layout.activity_join_match, LAYOUT_ACTIVITYJOINMATCH);
    layoutIds.put(R.layout.activity_m2m_msg, LAYOUT_ACTIVITYM2MMSG);
    layoutIds.put(R.layout.activity_match_detail, LAYOUT_ACTIVITYMATCHDETAIL);
    layoutIds.put(R.layout.activity_match_end_list, LAYOUT_ACTIVITYMATCHENDLIST);
    layoutIds.put(R.layout.activity_match_list, LAYOUT_ACTIVITYMATCHLIST);
    layoutIds.put(R.layout.activity_modify_email, LAYOUT_ACTIVITYMODIFYEMAIL);
    layoutIds.put(R.layout.activity_modify_phone, LAYOUT_ACTIVITYMODIFYPHONE);
    layoutIds.put(R.layout.activity_msg_category, LAYOUT_ACTIVITYMSGCATEGORY);
    layoutIds.put(R.layout.activity_my_recording, LAYOUT_ACTIVITYMYRECORDING);
    layoutIds.put(R.layout.activity_my_teacher_context, LAYOUT_ACTIVITYMYTEACHERCONTEXT);
    layoutIds.put(R.layout.activity_my_time_table, LAYOUT_ACTIVITYMYTIMETABLE);
    layoutIds.put(R.layout.activity_my_video, LAYOUT_ACTIVITYMYVIDEO);
    layoutIds.put(R.layout.activity_mycontext, LAYOUT_ACTIVITYMYCONTEXT);
    layoutIds.put(R.layout.activity_new_call, LAYOUT_ACTIVITYNEWCALL);
    layoutIds.put(R.layout.activity_new_hom2, LAYOUT_ACTIVITYNEWHOM2);
    layoutIds.put(R.layout.activity_new_home, LAYOUT_ACTIVITYNEWHOME);
    layoutIds.put(R.layout.activity_newdynamic, LAYOUT_ACTIVITYNEWDYNAMIC);
    layoutIds.put(R.layout.activity_notice, LAYOUT_ACTIVITYNOTICE);
    layoutIds.put(R.layout.activity_notie_teacher_video_detail, LAYOUT_ACTIVITYNOTIETEACHERVIDEODETAIL);
    layoutIds.put(R.layout.activity_photo, LAYOUT_ACTIVITYPHOTO);
    layoutIds.put(R.layout.activity_photo_editing, LAYOUT_ACTIVITYPHOTOEDITING);
    layoutIds.put(R.layout.activity_publicinvitation_tab, LAYOUT_ACTIVITYPUBLICINVITATIONTAB);
    layoutIds.put(R.layout.activity_query_conditions, LAYOUT_ACTIVITYQUERYCONDITIONS);
    layoutIds.put(R.layout.activity_radio_list, LAYOUT_ACTIVITYRADIOLIST);
    layoutIds.put(R.layout.activity_radio_listened_list, LAYOUT_ACTIVITYRADIOLISTENEDLIST);
    layoutIds.put(R.layout.activity_radio_saved, LAYOUT_ACTIVITYRADIOSAVED);
    layoutIds.put(R.layout.activity_read_after_me, LAYOUT_ACTIVITYREADAFTERME);
    layoutIds.put(R.layout.activity_recording_vidio, LAYOUT_ACTIVITYRECORDINGVIDIO);
    layoutIds.put(R.layout.activity_screening, LAYOUT_ACTIVITYSCREENING);
    layoutIds.put(R.layout.activity_screening_teacher, LAYOUT_ACTIVITYSCREENINGTEACHER);
    layoutIds.put(R.layout.activity_select_chat, LAYOUT_ACTIVITYSELECTCHAT);
    layoutIds.put(R.layout.activity_select_time_tab, LAYOUT_ACTIVITYSELECTTIMETAB);
    // This resource name has a doubled underscore and a trailing underscore. The tag later
    // required for it is the name with "_0" appended, giving "layout/activity_send__essay__0" with
    // two underscores before the 0.
    layoutIds.put(R.layout.activity_send__essay_, LAYOUT_ACTIVITYSEND_ESSAY_);
    layoutIds.put(R.layout.activity_send_dynamic, LAYOUT_ACTIVITYSENDDYNAMIC);
    layoutIds.put(R.layout.activity_send_dynaminc_recording, LAYOUT_ACTIVITYSENDDYNAMINCRECORDING);
    layoutIds.put(R.layout.activity_send_match, LAYOUT_ACTIVITYSENDMATCH);
    layoutIds.put(R.layout.activity_send_read, LAYOUT_ACTIVITYSENDREAD);
    // Trailing underscore again, so the expected tag becomes "layout/activity_send_tandlation__0".
    // A tag carrying only one underscore before the 0 would be rejected with
    // IllegalArgumentException.
    layoutIds.put(R.layout.activity_send_tandlation_, LAYOUT_ACTIVITYSENDTANDLATION_);
    layoutIds.put(R.layout.activity_send_teaching_video, LAYOUT_ACTIVITYSENDTEACHINGVIDEO);
    layoutIds.put(R.layout.activity_set, LAYOUT_ACTIVITYSET);
    layoutIds.put(R.layout.activity_set_my_time, LAYOUT_ACTIVITYSETMYTIME);
    layoutIds.put(R.layout.activity_sharing_channels, LAYOUT_ACTIVITYSHARINGCHANNELS);
    layoutIds.put(R.layout.activity_teacher_home, LAYOUT_ACTIVITYTEACHERHOME);
    layoutIds.put(R.layout.activity_teacher_list, LAYOUT_ACTIVITYTEACHERLIST);
    layoutIds.put(R.layout.activity_teacher_video_detail, LAYOUT_ACTIVITYTEACHERVIDEODETAIL);
    layoutIds.put(R.layout.activity_touri_match_detail, LAYOUT_ACTIVITYTOURIMATCHDETAIL);
    layoutIds.put(R.layout.activity_touri_match_list, LAYOUT_ACTIVITYTOURIMATCHLIST);
    layoutIds.put(R.layout.activity_tourist_dynamic_detailed, LAYOUT_ACTIVITYTOURISTDYNAMICDETAILED);
    layoutIds.put(R.layout.activity_tourist_home_list, LAYOUT_ACTIVITYTOURISTHOMELIST);
    layoutIds.put(R.layout.activity_user_home, LAYOUT_ACTIVITYUSERHOME);
    layoutIds.put(R.layout.activity_user_table, LAYOUT_ACTIVITYUSERTABLE);
    // From this entry on, the layout names lack the "activity_" prefix. They are numbered 72 to
    // 90, above 50, so every one of them is served by the second switch.
    layoutIds.put(R.layout.audio, LAYOUT_AUDIO);
    layoutIds.put(R.layout.data_wheel_view, LAYOUT_DATAWHEELVIEW);
    layoutIds.put(R.layout.emotion, LAYOUT_EMOTION);
    layoutIds.put(R.layout.forget_pwd, LAYOUT_FORGETPWD);
    layoutIds.put(R.layout.forget_pwd_validation, LAYOUT_FORGETPWDVALIDATION);
    layoutIds.put(R.layout.introduce, LAYOUT_INTRODUCE);
    layoutIds.put(R.layout.login, LAYOUT_LOGIN);
    layoutIds.put(R.layout.msg_category_item, LAYOUT_MSGCATEGORYITEM);
    layoutIds.put(R.layout.notice_activity_dynamic_detailed, LAYOUT_NOTICEACTIVITYDYNAMICDETAILED);
    layoutIds.put(R.layout.notice_list_item_layout, LAYOUT_NOTICELISTITEMLAYOUT);
    layoutIds.put(R.layout.reg_use_info, LAYOUT_REGUSEINFO);
    layoutIds.put(R.layout.registered, LAYOUT_REGISTERED);
    layoutIds.put(R.layout.reset_pwd, LAYOUT_RESETPWD);
    layoutIds.put(R.layout.set_paaword, LAYOUT_SETPAAWORD);
    layoutIds.put(R.layout.title_layout, LAYOUT_TITLELAYOUT);
    layoutIds.put(R.layout.video, LAYOUT_VIDEO);
    layoutIds.put(R.layout.voice, LAYOUT_VOICE);
    layoutIds.put(R.layout.welcome, LAYOUT_WELCOME);
    layoutIds.put(R.layout.wheel_view, LAYOUT_WHEELVIEW);
  }

  /**
   * Worked trace: R.layout.login maps to 78. Since 78 > 0 the root tag is read and null-checked,
   * and the first switch finds no case. Because 78 > 50 the second block reads the tag again and
   * matches LAYOUT_LOGIN. It returns a new LoginBindingImpl if the tag equals "layout/login_0". An
   * unlisted layoutId maps to 0 and skips both blocks, so the call returns null.
   */
  @Override
  public final ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View view, int layoutId) {
    // Converts the resource id into the local 1–90 number. Unknown ids come back as 0, the
    // SparseIntArray default, and are never matched by any case.
    int localizedLayoutId = layoutIds.get(layoutId);
    // Every listed layout passes this test, including 51–90. The switch inside has no default and
    // covers only 1–50. For higher numbers it therefore does nothing beyond the tag null check.
    if(localizedLayoutId > 0) {
      // The root view's tag is expected to identify the layout that produced it, as "layout/" plus
      // the layout name plus "_0". The switch compares it against that expected string.
      final Object tag = view.getTag();
      // A missing tag stops the lookup before any switch. Because this block runs for every number
      // from 1 to 90, a null tag on any listed layout raises this RuntimeException here rather
      // than in the second block.
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      // Each case below either returns a new binding or throws. For numbers 1–50, control
      // therefore never leaves this switch normally.
      switch(localizedLayoutId) {
        case  LAYOUT_ACTIVITYAUDITTEACHER: {
          // The literal is the receiver of equals, so any Object tag can be compared. A non-String
          // tag, or a string naming some other layout, simply compares false and leads to the
          // throw below.
          if ("layout/activity_audit_teacher_0".equals(tag)) {
            return new AuditTeacherBinding2(bindingComponent, view);
          }
          // A mismatched tag is reported with the received value instead of returning null. A view
          // whose tag names a different layout is thus rejected even though its layout id was
          // found in the table.
          throw new IllegalArgumentException("The tag for activity_audit_teacher is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYCHANGEPASSWORD: {
          if ("layout/activity_change_password_0".equals(tag)) {
            return new ChangePasswordBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for activity_change_password is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYCHAT: {
          if ("layout/activity_chat_0".equals(tag)) {
            return new ChatBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for activity_chat is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYCHATHOME: {
          if ("layout/activity_chat_home_0".equals(tag)) {
            return new ChatHomeBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for activity_chat_home is invalid. Received: " + tag);
        }
        // The layout name and the binding class share no common stem here. The pairing of
        // activity_contact_fends with TabsViewPagerBinding exists only in this case, so renaming
        // either the layout or the class requires editing this return.
        case  LAYOUT_ACTIVITYCONTACTFENDS: {
          if ("layout/activity_contact_fends_0".equals(tag)) {
            return new TabsViewPagerBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for activity_contact_fends is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYCONTRACTDETAILS: {
          if ("layout/activity_contractdetails_0".equals(tag)) {
            return new ContractDetailsBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for activity_contractdetails is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYCREATECHATS: {
          if ("layout/activity_create_chats_0".equals(tag)) {
            return new CreateChatBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for activity_create_chats is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYCREATEREADMECOMMTES: {
          if ("layout/activity_create_read_me_commtes_0".equals(tag)) {
            return new CreateReadMeCommentsBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for activity_create_read_me_commtes is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYCUSTOMERCHAT: {
          if ("layout/activity_customer_chat_0".equals(tag)) {
            return new CustomerChatBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for activity_customer_chat is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYCUSTOMERIM: {
          if ("layout/activity_customer_im_0".equals(tag)) {
            return new CustomerImBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for activity_customer_im is invalid. Received: " + tag);
        }
        // activity_dynamic is paired with RecyclerRefreshBinding2, a name unrelated to the layout.
        // Only this case ties the two together.
        case  LAYOUT_ACTIVITYDYNAMIC: {
          if ("layout/activity_dynamic_0".equals(tag)) {
            return new RecyclerRefreshBinding2(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for activity_dynamic is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYDYNAMICDETAILED: {
          if ("layout/activity_dynamic_detailed_0".equals(tag)) {
            return new DynamicDetailedActivityBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for activity_dynamic_detailed is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYEDITINFORMATION: {
          if ("layout/activity_edit_information_0".equals(tag)) {
            return new EditInformationBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for activity_edit_information is invalid. Received: " + tag);
        }
        // activity_end_touri_match_list builds TouristMatchListBindingImpl.
        // activity_touri_match_list (number 67) builds TouriMatchListBinding instead, so the two
        // similar layouts use different binding classes.
        case  LAYOUT_ACTIVITYENDTOURIMATCHLIST: {
          if ("layout/activity_end_touri_match_list_0".equals(tag)) {
            return new TouristMatchListBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for activity_end_touri_match_list is invalid. Received: " + tag);
        }
        // activity_favorites is paired with SavedListBindingImpl. As elsewhere in this switch, the
        // class is chosen per case and not derived from the layout name.
        case  LAYOUT_ACTIVITYFAVORITES: {
          if ("layout/activity_favorites_0".equals(tag)) {
            return new SavedListBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for activity_favorites is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYGROUPDATA: {
          if ("layout/activity_group_data_0".equals(tag)) {
            return new GroupInfoBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for activity_group_data is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYGRPMSG: {
          if ("layout/activity_grp_msg_0".equals(tag)) {
            return new GroupChatBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for activity_grp_msg is invalid. Received: " + tag);
        }
        // activity_hiddenbyyou is served by GroupListBindingImpl, not by a class named after the
        // layout.
        case  LAYOUT_ACTIVITYHIDDENBYYOU: {
          if ("layout/activity_hiddenbyyou_0".equals(tag)) {
            return new GroupListBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for activity_hiddenbyyou is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYINTRODUCTION: {
          if ("layout/activity_introduction_0".equals(tag)) {
            return new ActivityIntroductionBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for activity_introduction is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYINVITAIONLIST: {
          if ("layout/activity_invitaion_list_0".equals(tag)) {
            return new ActivityInvitationListBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for activity_invitaion_list is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYJOINMATCH: {
          if ("layout/activity_join_match_0".equals(tag)) {
            return new JoinMatchBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for activity_join_match is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYM2MMSG: {
          if ("layout/activity_m2m_msg_0".equals(tag)) {
            return new M2mMsgBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for activity_m2m_msg is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYMATCHDETAIL: {
          if ("layout/activity_match_detail_0".equals(tag)) {
            return new MatchDetailBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for activity_match_detail is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYMATCHENDLIST: {
          if ("layout/activity_match_end_list_0".equals(tag)) {
            return new EndMatchListBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for activity_match_end_list is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYMATCHLIST: {
          if ("layout/activity_match_list_0".equals(tag)) {
            return new MatchListBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for activity_match_list is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYMODIFYEMAIL: {
          if ("layout/activity_modify_email_0".equals(tag)) {
            return new ModifyEmailBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for activity_modify_email is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYMODIFYPHONE: {
          if ("layout/activity_modify_phone_0".equals(tag)) {
            return new ModifyPhoneBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for activity_modify_phone is invalid. Received: " + tag);
        }
        // activity_msg_category yields SwipeListBinding. The related msg_category_item layout
        // (number 79) yields ConversationItemBinding in the second switch.
        case  LAYOUT_ACTIVITYMSGCATEGORY: {
          if ("layout/activity_msg_category_0".equals(tag)) {
            return new SwipeListBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for activity_msg_category is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYMYRECORDING: {
          if ("layout/activity_my_recording_0".equals(tag)) {
            return new MyRecordingBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for activity_my_recording is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYMYTEACHERCONTEXT: {
          if ("layout/activity_my_teacher_context_0".equals(tag)) {
            return new MyTeacherContextBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for activity_my_teacher_context is invalid. Received: " + tag);
        }
        // activity_my_time_table is paired with TimetableBinding. The tag must still use the full
        // layout name, "layout/activity_my_time_table_0".
        case  LAYOUT_ACTIVITYMYTIMETABLE: {
          if ("layout/activity_my_time_table_0".equals(tag)) {
            return new TimetableBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for activity_my_time_table is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYMYVIDEO: {
          if ("layout/activity_my_video_0".equals(tag)) {
            return new MyVideoBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for activity_my_video is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYMYCONTEXT: {
          if ("layout/activity_mycontext_0".equals(tag)) {
            return new MycontextBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for activity_mycontext is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYNEWCALL: {
          if ("layout/activity_new_call_0".equals(tag)) {
            return new NewCallBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for activity_new_call is invalid. Received: " + tag);
        }
        // activity_new_hom2 (35) and activity_new_home (36) are separate entries with separate
        // tags. They build DynamicHomeBinding and ActivityNewHomeBindingImpl respectively.
        case  LAYOUT_ACTIVITYNEWHOM2: {
          if ("layout/activity_new_hom2_0".equals(tag)) {
            return new DynamicHomeBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for activity_new_hom2 is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYNEWHOME: {
          if ("layout/activity_new_home_0".equals(tag)) {
            return new ActivityNewHomeBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for activity_new_home is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYNEWDYNAMIC: {
          if ("layout/activity_newdynamic_0".equals(tag)) {
            return new ActivityNewdynamicBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for activity_newdynamic is invalid. Received: " + tag);
        }
        // activity_notice builds FragmentUserRecycleBindingImpl.
        case  LAYOUT_ACTIVITYNOTICE: {
          if ("layout/activity_notice_0".equals(tag)) {
            return new FragmentUserRecycleBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for activity_notice is invalid. Received: " + tag);
        }
        // activity_notie_teacher_video_detail builds TeacherVideoDetailBinding.
        // activity_teacher_video_detail (number 65) builds TeacherVideoDetailBinding2, so the two
        // classes differ only by the trailing 2.
        case  LAYOUT_ACTIVITYNOTIETEACHERVIDEODETAIL: {
          if ("layout/activity_notie_teacher_video_detail_0".equals(tag)) {
            return new TeacherVideoDetailBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for activity_notie_teacher_video_detail is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYPHOTO: {
          if ("layout/activity_photo_0".equals(tag)) {
            return new PhotoActivityBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for activity_photo is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYPHOTOEDITING: {
          if ("layout/activity_photo_editing_0".equals(tag)) {
            return new PhotoEditingActivityBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for activity_photo_editing is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYPUBLICINVITATIONTAB: {
          if ("layout/activity_publicinvitation_tab_0".equals(tag)) {
            return new PublicInvitationTabBinding2(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for activity_publicinvitation_tab is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYQUERYCONDITIONS: {
          if ("layout/activity_query_conditions_0".equals(tag)) {
            return new QueryConditionsBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for activity_query_conditions is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYRADIOLIST: {
          if ("layout/activity_radio_list_0".equals(tag)) {
            return new RadioListBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for activity_radio_list is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYRADIOLISTENEDLIST: {
          if ("layout/activity_radio_listened_list_0".equals(tag)) {
            return new RadioListenedListBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for activity_radio_listened_list is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYRADIOSAVED: {
          if ("layout/activity_radio_saved_0".equals(tag)) {
            return new RadioSavedBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for activity_radio_saved is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYREADAFTERME: {
          if ("layout/activity_read_after_me_0".equals(tag)) {
            return new ReadAfterMeBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for activity_read_after_me is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYRECORDINGVIDIO: {
          if ("layout/activity_recording_vidio_0".equals(tag)) {
            return new RecordingVidioBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for activity_recording_vidio is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYSCREENING: {
          if ("layout/activity_screening_0".equals(tag)) {
            return new ScreeningActivityBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for activity_screening is invalid. Received: " + tag);
        }
        // Last case of the first switch. Number 50 is also the boundary constant that the next
        // block tests against.
        case  LAYOUT_ACTIVITYSCREENINGTEACHER: {
          if ("layout/activity_screening_teacher_0".equals(tag)) {
            return new ScreeningTeacherBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for activity_screening_teacher is invalid. Received: " + tag);
        }
      }
    }
    // Reached only for numbers 51–90 or for 0. Cases 1–50 have already returned or thrown. A 0
    // fails this test as well and drops to the final null.
    if(localizedLayoutId > LAYOUT_ACTIVITYSCREENINGTEACHER) {
      // The tag is fetched again for this block. The same "layout/<name>_0" comparison rule
      // applies to every case below.
      final Object tag = view.getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      switch(localizedLayoutId) {
        case  LAYOUT_ACTIVITYSELECTCHAT: {
          if ("layout/activity_select_chat_0".equals(tag)) {
            return new SelectChatBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for activity_select_chat is invalid. Received: " + tag);
        }
        // activity_select_time_tab is paired with TitleListBinding.
        case  LAYOUT_ACTIVITYSELECTTIMETAB: {
          if ("layout/activity_select_time_tab_0".equals(tag)) {
            return new TitleListBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for activity_select_time_tab is invalid. Received: " + tag);
        }
        // Expected tag is "layout/activity_send__essay__0": the resource name
        // activity_send__essay_ followed by "_0".
        case  LAYOUT_ACTIVITYSEND_ESSAY_: {
          if ("layout/activity_send__essay__0".equals(tag)) {
            return new SendEssayBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for activity_send__essay_ is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYSENDDYNAMIC: {
          if ("layout/activity_send_dynamic_0".equals(tag)) {
            return new SendDynamicBinding2(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for activity_send_dynamic is invalid. Received: " + tag);
        }
        // The resource is activity_send_dynaminc_recording, spelled that way in R.layout and in
        // the tag. It builds SendRecordingBinding.
        case  LAYOUT_ACTIVITYSENDDYNAMINCRECORDING: {
          if ("layout/activity_send_dynaminc_recording_0".equals(tag)) {
            return new SendRecordingBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for activity_send_dynaminc_recording is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYSENDMATCH: {
          if ("layout/activity_send_match_0".equals(tag)) {
            return new SendMatchBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for activity_send_match is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYSENDREAD: {
          if ("layout/activity_send_read_0".equals(tag)) {
            return new SendReadBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for activity_send_read is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYSENDTANDLATION_: {
          if ("layout/activity_send_tandlation__0".equals(tag)) {
            return new SendTranslationBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for activity_send_tandlation_ is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYSENDTEACHINGVIDEO: {
          if ("layout/activity_send_teaching_video_0".equals(tag)) {
            return new SendTeachingVideoBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for activity_send_teaching_video is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYSET: {
          if ("layout/activity_set_0".equals(tag)) {
            return new SetBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for activity_set is invalid. Received: " + tag);
        }
        // activity_set_my_time builds TranslationListBinding.
        case  LAYOUT_ACTIVITYSETMYTIME: {
          if ("layout/activity_set_my_time_0".equals(tag)) {
            return new TranslationListBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for activity_set_my_time is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYSHARINGCHANNELS: {
          if ("layout/activity_sharing_channels_0".equals(tag)) {
            return new SharingBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for activity_sharing_channels is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYTEACHERHOME: {
          if ("layout/activity_teacher_home_0".equals(tag)) {
            return new TeacherHomeBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for activity_teacher_home is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYTEACHERLIST: {
          if ("layout/activity_teacher_list_0".equals(tag)) {
            return new TeacherListBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for activity_teacher_list is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYTEACHERVIDEODETAIL: {
          if ("layout/activity_teacher_video_detail_0".equals(tag)) {
            return new TeacherVideoDetailBinding2(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for activity_teacher_video_detail is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYTOURIMATCHDETAIL: {
          if ("layout/activity_touri_match_detail_0".equals(tag)) {
            return new TouriMatchDetailBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for activity_touri_match_detail is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYTOURIMATCHLIST: {
          if ("layout/activity_touri_match_list_0".equals(tag)) {
            return new TouriMatchListBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for activity_touri_match_list is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYTOURISTDYNAMICDETAILED: {
          if ("layout/activity_tourist_dynamic_detailed_0".equals(tag)) {
            return new TouristDynamicDetailedBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for activity_tourist_dynamic_detailed is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYTOURISTHOMELIST: {
          if ("layout/activity_tourist_home_list_0".equals(tag)) {
            return new TouristHomeListBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for activity_tourist_home_list is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYUSERHOME: {
          if ("layout/activity_user_home_0".equals(tag)) {
            return new UserHomeBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for activity_user_home is invalid. Received: " + tag);
        }
        // activity_user_table builds LocalTimezoneBinding.
        case  LAYOUT_ACTIVITYUSERTABLE: {
          if ("layout/activity_user_table_0".equals(tag)) {
            return new LocalTimezoneBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for activity_user_table is invalid. Received: " + tag);
        }
        // The audio layout builds CallInterfaceBindingImpl. The separate voice layout (88) builds
        // AudioRecordBinding, and video (87) builds VideoCallBindingImpl.
        case  LAYOUT_AUDIO: {
          if ("layout/audio_0".equals(tag)) {
            return new CallInterfaceBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for audio is invalid. Received: " + tag);
        }
        // data_wheel_view builds DatePickerBindingImpl. wheel_view (90) builds WheelBinding, so
        // the two wheel layouts use different classes.
        case  LAYOUT_DATAWHEELVIEW: {
          if ("layout/data_wheel_view_0".equals(tag)) {
            return new DatePickerBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for data_wheel_view is invalid. Received: " + tag);
        }
        case  LAYOUT_EMOTION: {
          if ("layout/emotion_0".equals(tag)) {
            return new EmotionBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for emotion is invalid. Received: " + tag);
        }
        case  LAYOUT_FORGETPWD: {
          if ("layout/forget_pwd_0".equals(tag)) {
            return new ForgetPwdBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for forget_pwd is invalid. Received: " + tag);
        }
        case  LAYOUT_FORGETPWDVALIDATION: {
          if ("layout/forget_pwd_validation_0".equals(tag)) {
            return new ForgetPwdValidationBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for forget_pwd_validation is invalid. Received: " + tag);
        }
        case  LAYOUT_INTRODUCE: {
          if ("layout/introduce_0".equals(tag)) {
            return new IntroduceBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for introduce is invalid. Received: " + tag);
        }
        // Traced example: a root tagged "layout/login_0" under R.layout.login returns a new
        // LoginBindingImpl. The same layout with a tag such as "layout/login_1" throws
        // IllegalArgumentException naming that tag.
        case  LAYOUT_LOGIN: {
          if ("layout/login_0".equals(tag)) {
            return new LoginBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for login is invalid. Received: " + tag);
        }
        // msg_category_item builds ConversationItemBinding.
        case  LAYOUT_MSGCATEGORYITEM: {
          if ("layout/msg_category_item_0".equals(tag)) {
            return new ConversationItemBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for msg_category_item is invalid. Received: " + tag);
        }
        case  LAYOUT_NOTICEACTIVITYDYNAMICDETAILED: {
          if ("layout/notice_activity_dynamic_detailed_0".equals(tag)) {
            return new NoticeDynamicDetailBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for notice_activity_dynamic_detailed is invalid. Received: " + tag);
        }
        case  LAYOUT_NOTICELISTITEMLAYOUT: {
          if ("layout/notice_list_item_layout_0".equals(tag)) {
            return new NoticeItemBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for notice_list_item_layout is invalid. Received: " + tag);
        }
        // reg_use_info builds UserInfoBinding.
        case  LAYOUT_REGUSEINFO: {
          if ("layout/reg_use_info_0".equals(tag)) {
            return new UserInfoBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for reg_use_info is invalid. Received: " + tag);
        }
        case  LAYOUT_REGISTERED: {
          if ("layout/registered_0".equals(tag)) {
            return new RegisteredBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for registered is invalid. Received: " + tag);
        }
        case  LAYOUT_RESETPWD: {
          if ("layout/reset_pwd_0".equals(tag)) {
            return new ResetPasswordBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for reset_pwd is invalid. Received: " + tag);
        }
        // The resource is named set_paaword, and its tag must be "layout/set_paaword_0". It builds
        // SetPasswordBinding.
        case  LAYOUT_SETPAAWORD: {
          if ("layout/set_paaword_0".equals(tag)) {
            return new SetPasswordBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for set_paaword is invalid. Received: " + tag);
        }
        case  LAYOUT_TITLELAYOUT: {
          if ("layout/title_layout_0".equals(tag)) {
            return new TitleLayoutBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for title_layout is invalid. Received: " + tag);
        }
        case  LAYOUT_VIDEO: {
          if ("layout/video_0".equals(tag)) {
            return new VideoCallBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for video is invalid. Received: " + tag);
        }
        case  LAYOUT_VOICE: {
          if ("layout/voice_0".equals(tag)) {
            return new AudioRecordBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for voice is invalid. Received: " + tag);
        }
        case  LAYOUT_WELCOME: {
          if ("layout/welcome_0".equals(tag)) {
            return new WelcomeBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for welcome is invalid. Received: " + tag);
        }
        // Last case of the second switch. Numbers 51–90 each have exactly one case, so a listed
        // layout never falls out of this switch without returning or throwing.
        case  LAYOUT_WHEELVIEW: {
          if ("layout/wheel_view_0".equals(tag)) {
            return new WheelBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for wheel_view is invalid. Received: " + tag);
        }
      }
    }
    // Only a layoutId absent from layoutIds arrives here. Its local number is 0, which fails both
    // block conditions, so callers receive null for layouts this table does not list.
    return null;
  }

  /**
   * Multi-view overload. A null or empty array returns null. For a listed layout it throws if the
   * first view has no tag. Every path that does not throw returns null, since no case here
   * constructs a binding from several views.
   */
  @Override
  public final ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View[] views, int layoutId) {
    // Checked before views[0] is read, so an empty array gives null instead of
    // ArrayIndexOutOfBoundsException.
    if(views == null || views.length == 0) {
      return null;
    }
    // Uses the same table as the single-view overload. Unknown ids yield 0 and skip the tag check
    // entirely.
    int localizedLayoutId = layoutIds.get(layoutId);
    if(localizedLayoutId > 0) {
      // Only the first view's tag is inspected. Tags on the remaining views are never read.
      final Object tag = views[0].getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
    }
    // Reached both for unknown layouts and for listed layouts whose first view has a tag. The
    // outcome is null either way.
    return null;
  }

  /**
   * Builds a fresh list on every call holding one newly constructed mapper from the library's base
   * adapters package. The initial capacity of 1 matches that single element.
   */
  @Override
  public final List<DataBinderMapper> collectDependencies() {
    ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(1);
    // Written fully qualified because that class has the same simple name, DataBinderMapperImpl,
    // as this one. An import would clash with the declaring class.
    result.add(new com.android.databinding.library.baseAdapters.DataBinderMapperImpl());
    return result;
  }
}
