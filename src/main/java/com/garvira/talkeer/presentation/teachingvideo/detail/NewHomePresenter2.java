/*
 * Presenter behind NewHomActivity2's home screen. Its constructor fires background requests for
 * the customer-service id, radio status, language version, read-aloud flags, USD rate and
 * active-limit time, and it fires a notification prompt when notifications are off. Each request
 * is an RxTask whose work calls MemberInteractor and whose onResult writes into this presenter's
 * fields, static fields of other classes such as DynamicPresenter2 and MsgCategoryPresenter, or
 * the activity's views. refreshList sets adapter.allTeachers from the public appointment cards,
 * and only then starts TutorListLoader, which reads that list. Language data lives in the
 * "lan_version" store, whose version is written only once the table has arrived.
 */
package com.garvira.talkeer.presentation.teachingvideo.detail;

import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.garvira.framework.api.MemberInteractor;
import com.garvira.framework.api.SingletonCache;
import com.garvira.framework.model.Result;
import com.garvira.framework.util.PrefStore;
import com.garvira.framework.util.RxTask;
import com.garvira.framework.util.StringUtil;
import com.garvira.talkeer.R;
import com.garvira.talkeer.presentation.base.ActivityPresenter;
import com.garvira.talkeer.presentation.contact.presenter.MsgCategoryPresenter;
import com.garvira.talkeer.presentation.view.activity.Dynamic.newdynamic.NewHomActivity2;
import com.garvira.talkeer.presentation.view.activity.Dynamic.newdynamic.NewdynamicActivity;
import com.garvira.talkeer.presentation.view.activity.My.MycontextActivity;
import com.garvira.talkeer.presentation.view.activity.teacher.AuditTeacherActivity;
import com.garvira.talkeer.util.LogUtil;
import com.garvira.talkeer.util.PermissionUtil;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import rx.Subscriber;

public final class NewHomePresenter2 extends ActivityPresenter
{
  /**
   * ProfileLoader replaces this with the profile's teachingState when present and also stores it
   * in "user_info". It holds "1" until then.
   */
  public static String teachingState;
  public NewHomActivity2 homeActivity;
  
  /**
   * showLanguageShow and showReadAloud are set by loadReadAloudConfig; radioOn is set by the
   * constructor and getRadio, and stays true until a reply says otherwise.
   */
  public boolean showLanguageShow = false;
  public boolean showReadAloud = false;
  public boolean radioOn = true;
  /**
   * Cleared by LanguageLoader2 once a learning language, or its fallback, has been picked.
   */
  boolean langPending = true;
  /**
   * Server language version that cacheLanguage records once the table is stored.
   */
  private String pendingLangVersion;

  static
  {
    teachingState = "1";
  }

  /**
   * Starts five request tasks and loadReadAloudConfig, plus the prompt task only when
   * notifications are disabled. No result is awaited here, so the fields fill in as the replies
   * arrive.
   */
  public NewHomePresenter2(NewHomActivity2 activity)
  {
	super(activity);
    homeActivity = activity;
    
    (new RxTask(){
		@Override
		public final void onResult(Object object) 
		{
			String file = (String)object;

			// A usable customer-service id is copied to three places: the activity's extraText,
			// MycontextActivity.customerId and NewdynamicActivity.customerServiceId. A failed
			// request leaves all three unchanged.
			if (StringUtil.isUsableString(file))
			{
				homeActivity.extraText = file;
				MycontextActivity.customerId = file;
				NewdynamicActivity.customerServiceId = file;
			}

		}
		
		@Override
		public final void work(Subscriber subscriber)
		throws Throwable
		{
		  Result result = SingletonCache.getInstance(MemberInteractor.class).getCustomerId();
		  subscriber.onNext(result.success ? result.data.toString() : null);
		}
	}).execute();
    
    
    (new RxTask(){
		@Override
		public final void onResult(Object object) 
		{
			Result res = (Result)object;
			// A failed request leaves radioOn at its current value.
			if (res.success)
			{
				try {
					JSONObject jsonObject = new JSONObject(res.data.toString());
					// Only the exact string "off" turns the radio off; any other value turns it
					// on. A missing radioStatus is logged and changes nothing.
					if (jsonObject.getString("radioStatus").equals("off"))
					{
						radioOn = false;
					}
					else
					{
						radioOn = true;
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}
		}
		
		@Override
		public final void work(Subscriber subscriber)
		throws Throwable
		{
		  Result result = SingletonCache.getInstance(MemberInteractor.class).getRadioStatus();
		  subscriber.onNext(result);
		}
	}).execute();
    

    (new RxTask(){
		@Override
		public final void onResult(Object object) 
		{
			Result res = (Result)object;
			// A failed version request neither refetches nor loads the stored table, so
			// DynamicPresenter2.languageConfig keeps what it held.
			if (res.success)
			{
				if (StringUtil.isUsableString(res.data.toString()))
				{
					// Kept so that cacheLanguage can store it beside the table once the table
					// arrives.
					pendingLangVersion = res.data.toString();
					String storedLangVersion = PrefStore.open("lan_version").get2("version", "").toString();
					if (StringUtil.isUsableString(storedLangVersion))
					{
						// Versions are compared as floats, and any difference, higher or lower,
						// triggers a refetch. For example, stored "1.2" against server "1.5"
						// refetches, while "1.5" against "1.5" reuses the cache.
						float local = Float.parseFloat(storedLangVersion);
						float server = Float.parseFloat(res.data.toString());
						if (local < server)
						{
							cacheLanguage();
						}
						else if (local == server)
						{
							// With equal versions the stored "value" becomes current without a
							// request. If nothing usable is stored, languageConfig stays as it
							// was.
							String storedLang = PrefStore.open("lan_version").get2("value", "").toString();
							if (StringUtil.isUsableString(storedLang))
							{
								try {
									DynamicPresenter2.languageConfig = new JSONObject(storedLang);
								} catch (JSONException e) {
									e.printStackTrace();
								}
							}
						}
						else
						{
							cacheLanguage();
						}
					}
					else
					{
						// There is no stored version yet, so the table is fetched.
						cacheLanguage();
					}
					
					// The version is recorded only by cacheLanguage, together with the table,
					// once it arrives.
				}
				else
				{
					// The server version was empty. The table is still fetched, but
					// pendingLangVersion was not set on this path, so no version is recorded with
					// it.
					cacheLanguage();
				}
			}
		}
		
		@Override
		public final void work(Subscriber subscriber)
		throws Throwable
		{
		  Result result = SingletonCache.getInstance(MemberInteractor.class).getLangVersion();
		  subscriber.onNext(result);
		}
	}).execute();
    
    loadReadAloudConfig();
    
    (new RxTask(){
		@Override
		public final void onResult(Object object) 
		{
			Result res = (Result)object;
			if (res.success)
			{
				try {
					JSONObject jsonObject = new JSONObject(res.data.toString());
					// USDRate arrives as a string and is parsed to a float. A missing key is
					// logged and the old rate stays.
					DynamicPresenter2.usdRate = Float.parseFloat(jsonObject.getString("USDRate"));
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}
		}
		
		@Override
		public final void work(Subscriber subscriber)
		throws Throwable
		{
		  Result result = SingletonCache.getInstance(MemberInteractor.class).getUsdRate();
		  subscriber.onNext(result);
		}
	}).execute();

    
    (new RxTask(){
		@Override
		public final void onResult(Object object) 
		{
			String s = (String)object;
			if (StringUtil.isUsableString(s))
			{
				// A fractional limit is truncated by the cast before StringUtil.toDays; for
				// example, "7.9" becomes 7.
				float limitDays = Float.parseFloat(s);
				int day = (int)limitDays;
				
				
				MsgCategoryPresenter.activeLimitTime = StringUtil.toDays((long) day);
			}
			
			
			LogUtil.logError("____checkActiveLimitTime___", s);
		}
		
		@Override
		public final void work(Subscriber subscriber)
		throws Throwable
		{
		  Result result = SingletonCache.getInstance(MemberInteractor.class).checkActiveLimitTime();
		  subscriber.onNext(result.success ? result.data.toString() : null);
		}
	}).execute();
    
    
	
	LogUtil.logError("___tongzhi____", PermissionUtil.areNotificationsEnabled(homeActivity) + "____通知权限____");
    
    // The prompt task below runs only when notifications are disabled.
    boolean bnt = PermissionUtil.areNotificationsEnabled(homeActivity);
    
    if (!bnt)
    {
        (new RxTask(){
    		@Override
    		public final void onResult(Object object) 
    		{
    			String s = (String)object;
    			if (StringUtil.isUsableString(s))
    			{
    				// minInterval is compared with a difference of Date.getTime() values, so it is
    				// treated as milliseconds.
    				long minInterval = Long.parseLong(s);
    				
    				
    				
    				
    				AlertDialog alertDialog = new AlertDialog.Builder(homeActivity).create();
    				alertDialog.setCanceledOnTouchOutside(false);
    				
    				
    				// "tongzhikuang" holds the epoch-millisecond time the prompt was last shown.
    				String tongzhikuangs = PrefStore.open("user_info").get2("tongzhikuang", "").toString();
    				
    				// Show the prompt again only after the server-given interval has passed
    				if (StringUtil.isUsableString(tongzhikuangs))
    				{
    					long nowTime = new Date().getTime();
    					
    					long times = Long.parseLong(tongzhikuangs);
    					
    				
    					LogUtil.logError("____tongzhikuang_______", times + "_______" + nowTime +"_______"+ minInterval);
    					
    					// For example, last shown at 1000, now 5000 and interval 3000 give 4000 >
    					// 3000, so the stored time is renewed and the prompt shows. An equal gap
    					// does not show it.
    					if(nowTime - times > minInterval)
    					{
    				        PrefStore.open("user_info").put("tongzhikuang", new Date().getTime()+"");
    				        alertDialog.show();
    					}
    				}
    				else
    				{
    			        // The prompt has never been shown, so it shows at once and now is
    			        // recorded.
    			        PrefStore.open("user_info").put("tongzhikuang", new Date().getTime()+"");
    			        alertDialog.show();
    				}
    				
    				
    				
    				
    				
    				// The layout and listeners are attached whether or not show() ran above.
    				Window window = alertDialog.getWindow();
    		        window.setContentView(R.layout.tongzhi_activity);
    		        // queren opens the notification settings; quxiaos only closes the prompt.
    		        window.findViewById(R.id.queren).setOnClickListener(new OpenNotificationSettingsListener(NewHomePresenter2.this,alertDialog));
    		        window.findViewById(R.id.quxiaos).setOnClickListener(new CancelDialogListener(NewHomePresenter2.this,alertDialog));
    				
    			}
    		}
    		
    		@Override
    		public final void work(Subscriber subscriber)
    		throws Throwable
    		{
    		  Result result = SingletonCache.getInstance(MemberInteractor.class).getPushNotiFreqDays();
    		  subscriber.onNext(result.success ? result.data.toString() : null);
    		}
    	}).execute();
    }
    
  }

  
  /**
   * Reads the teacher switch state: "0" turns adapter.showHeader off, and any other value turns it
   * on. A failed request leaves it unchanged.
   */
  private void loadSwitch()
  {
          
      (new RxTask()
      {
          @Override
          public final void onResult(Object object)
          {
              Result res = (Result)object;
    			if (res.success)
    			{
    				if (res.data.toString().equals("0"))
    				{
    					homeActivity.adapter.showHeader = false;
    				}
    				else
    				{
    					homeActivity.adapter.showHeader = true;
    				}
    			}
          }

          @Override
          public final void work(Subscriber subscriber)
          throws Throwable
          {
              Result result = SingletonCache.getInstance(MemberInteractor.class).getTeachersSwitchBtnStatus();
              subscriber.onNext(result);
          }
      }).execute();
  }

  
  /**
   * Checks whether this member has already applied to teach. A reply of "0", or a failed request,
   * opens AuditTeacherActivity; any other reply shows a notice that the application is under
   * review.
   */
  public final void checkTeacherAudit()
  {

	  (new RxTask(){
			@Override
			public final void onResult(Object object) 
			{
				Result res = (Result)object;
				if (res.success)
				{
					if (res.data.toString().equals("0"))
					{
						homeActivity.startActivity(new Intent(homeActivity, AuditTeacherActivity.class));
					}
					else
					{
						String content = homeActivity.getString(R.string.Youalreadysubmittedapplicationpossible);


						AlertDialog.Builder builder = new AlertDialog.Builder(homeActivity,R.style.newdialgsss);
				        
				        AlertDialog mAlertDialog = builder.create();
				        mAlertDialog.setCanceledOnTouchOutside(false );
				        
				        mAlertDialog.show();
				        
						
				        Window window = mAlertDialog.getWindow();
				        window.setContentView(R.layout.hider_alertdialog_activity);
				        
				        ((TextView)window.findViewById(R.id.alerdialg_title)).setText(R.string.bedsdsdsdreviewing);
				        
				        ((TextView)window.findViewById(R.id.alerdialg_text)).setText(content);
				        ((TextView)window.findViewById(R.id.queren)).setVisibility(View.GONE);
				        ((TextView)window.findViewById(R.id.quxiaos)).setText(R.string.Knowthe);
				        
				        window.findViewById(R.id.quxiaos).setOnClickListener(new DismissAuditDialogListener(NewHomePresenter2.this,mAlertDialog));
						
					}
				}
				else
				{
					// A failed check is handled as if no application exists.
					homeActivity.startActivity(new Intent(homeActivity, AuditTeacherActivity.class));
				}
			}
			
			@Override
			public final void work(Subscriber subscriber)
			throws Throwable
			{
			  Result result = SingletonCache.getInstance(MemberInteractor.class).hasSentTeachingApply();
			  subscriber.onNext(result);
			}
		}).execute();

	  
	  
  }

  /**
   * Fetches the language table, makes it current in DynamicPresenter2 and stores it under "value",
   * along with any pending server version. The
   * string is stored even when it fails to parse as JSON.
   */
  public final void cacheLanguage()
  {
    (new RxTask(){
		@Override
		public final void onResult(Object object) 
		{
			Result res = (Result)object;
			if (res.success)
			{
				String str = res.data.toString();
				if (StringUtil.isUsableString(str))
				{
					try {
						DynamicPresenter2.languageConfig = new JSONObject(str);
					} catch (JSONException e) {
						e.printStackTrace();
					}
					PrefStore.open("lan_version").put("value", str);
					// Without a usable pending version, only the table is replaced and the stored
					// version is left alone.
					if (StringUtil.isUsableString(pendingLangVersion))
					{
						PrefStore.open("lan_version").put("version", pendingLangVersion);
					}
					
				}
			}
		}
		
		@Override
		public final void work(Subscriber subscriber)
		throws Throwable
		{
		  Result result = SingletonCache.getInstance(MemberInteractor.class).getLangTable();
		  subscriber.onNext(result);
		}
	}).execute();

  }
  
  /**
   * Reads showReadAloud and then showLanguageShow from the join-info reply. A missing
   * showReadAloud stops parsing before showLanguageShow is set, while a missing showLanguageShow
   * still leaves showReadAloud updated.
   */
  public final void loadReadAloudConfig()
  {
      (new RxTask(){
	      @Override
	      public final void onResult(Object object) 
	      {
	          String s = (String)object;
	          if (StringUtil.isUsableString(s))
	          {
	        	  try {
					JSONObject jsonObject = new JSONObject(s);
					showReadAloud = jsonObject.getBoolean("showReadAloud");
					showLanguageShow = jsonObject.getBoolean("showLanguageShow");
				} catch (JSONException e) {
					e.printStackTrace();
				}
	          }
	      }
	      
	      @Override
	      public final void work(Subscriber subscriber)
	      throws Throwable
	      {
	    	Result res = SingletonCache.getInstance(MemberInteractor.class).getLangShowJoinInfo();
		    subscriber.onNext(res.success ? res.data.toString() : null);
	      }
      }).execute();
  }
  
  
  /**
   * refreshList calls this after setting adapter.allTeachers, which TutorListLoader reads for the card
   * strip.
   */
  public final void loadTutorList()
  {
	  
      (new TutorListLoader(this)).execute();
  }

  /**
   * Reloads the switch state, then fetches the public appointment cards. A usable reply replaces
   * adapter.allTeachers and no reply empties it, while a malformed reply leaves the previous list
   * in place. TutorListLoader starts in every case.
   */
  public final void refreshList() {

	  loadSwitch();
	  (new RxTask(){



	      @Override
	      public final void onResult(Object object) 
	      {
	      	String s = (String)object;

	          if (StringUtil.isUsableString(s))
	          {
	              try {

	              	final JSONArray jsonArray = new JSONArray(s);
	              	final List<JSONObject> mJSONArray = new ArrayList<JSONObject>();
	              	
	                  for (int i = 0; i < jsonArray.length(); i++)
	                  {
	                      // Copied into a List because adapter.allTeachers is a List<JSONObject>.
	                      mJSONArray.add(jsonArray.getJSONObject(i));
	                  }
	                  
	                  
      				homeActivity.adapter.allTeachers = mJSONArray;
      				// The adapter is rebound and notified before the tutor list itself arrives.
      				homeActivity.getBinding().recyclerView.setAdapter(homeActivity.adapter);
      				homeActivity.adapter.notifyDataSetChanged();

	              } catch (JSONException e1) {
	              
	              	
	                  e1.printStackTrace();
	                  loadTutorList();
	              }
	          }
	          else
	          {
	          	final List<JSONObject> mJSONArray = new ArrayList<JSONObject>();
	          	
	            
	            
				homeActivity.adapter.allTeachers = mJSONArray;
				homeActivity.getBinding().recyclerView.setAdapter(homeActivity.adapter);
				homeActivity.adapter.notifyDataSetChanged();
	          }

	          // Started only after allTeachers is set, because TutorListLoader builds the card
	          // strip from that list.
	          loadTutorList();
	      }

	      @Override
	      public final void work(Subscriber subscriber)
	      throws Throwable
	      {
	          Result result = SingletonCache.getInstance(MemberInteractor.class).getPublicAppointmentCard();
	          subscriber.onNext(result.success ? result.data.toString() : null);
	      }
	  }).execute();
  }

  public final void getLanguages()
  {
      (new LanguageLoader2(this)).execute();
  }

  /**
   * The profile, then the banner for the next lesson.
   */
  public final void loadUserInfo()
  {
      (new ProfileLoader(this)).execute();
      (new AppointmentReminderLoader(this)).execute();
  }

  /**
   * PointBadgeLoader can only make the badge visible; it never hides it.
   */
  public final void loadPointBadge()
  {
      (new PointBadgeLoader(this)).execute();
  }

  /**
   * Reloads radioOn: any radioStatus other than "off" turns the radio on.
   */
  public final void getRadio()
  {
      (new RxTask(){
          @Override
          public final void onResult(Object object)
          {
              Result res = (Result)object;
              if (res.success)
              {
                  try {
                      radioOn = !new JSONObject(res.data.toString()).getString("radioStatus").equals("off");
                  } catch (JSONException e) {
                      e.printStackTrace();
                  }
              }
          }

          @Override
          public final void work(Subscriber subscriber)
          throws Throwable
          {
              subscriber.onNext(SingletonCache.getInstance(MemberInteractor.class).getRadioStatus());
          }
      }).execute();
  }

  /**
   * Asks before hiding this member from the tutor list: confirming turns the teacher switch off.
   */
  public final void showHideDialog()
  {
      AlertDialog dialog = new AlertDialog.Builder(homeActivity, R.style.newdialgsss).create();
      dialog.setCanceledOnTouchOutside(false);
      // show() runs before the window's content view is replaced with the custom layout.
      dialog.show();
      Window window = dialog.getWindow();
      window.setContentView(R.layout.alertdialog_activity);
      // queren starts the switch-off request; quxiaos closes the dialog without one.
      window.findViewById(R.id.queren).setOnClickListener(new ResetSwitchClickListener(this, dialog));
      window.findViewById(R.id.quxiaos).setOnClickListener(new DismissNoticeDialogListener(this, dialog));
  }

  /**
   * The title bar's menu: radio, help, making money, why teach, customer service.
   */
  public final void Onmore(View anchor)
  {
      View menu = LayoutInflater.from(homeActivity).inflate(R.layout.my_context_diaologs_layout, null);
      PopupWindow window = new PopupWindow(menu, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
      // A background drawable is set so that PopupWindow, together with setFocusable, closes on
      // outside touches.
      window.setBackgroundDrawable(new BitmapDrawable());
      ((TextView) menu.findViewById(R.id.mycontext_feedback)).setText(R.string.help);
      ((TextView) menu.findViewById(R.id.more_share_collection)).setText(R.string.WhyteachonTalkeer);
      menu.findViewById(R.id.mycontext_set).setOnClickListener(new RadioClickListener2(this, window));
      menu.findViewById(R.id.mycontext_feedback).setOnClickListener(new HelpClickListener2(this, window));
      menu.findViewById(R.id.more_share).setOnClickListener(new MakeMoneyClickListener2(this, window));
      menu.findViewById(R.id.more_share_collection).setOnClickListener(new WhyTeachClickListener2(this, window));
      menu.findViewById(R.id.more_essay).setOnClickListener(new CustomerServiceClickListener2(this, window));
      menu.setOnClickListener(new DismissPopupListener2(this, window));
      window.setFocusable(true);
      window.showAsDropDown(anchor);
  }
}
