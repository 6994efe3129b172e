/*
 * Binds a RecyclerView list of pronunciation-practice posts into one shared card layout. Each post
 * is a HashMap supplied by the host activity. The first row also carries a header avatar, a
 * shortcut to posting, and a horizontal strip built from hotItems. Most taps either start another
 * activity with values from the row's map or send a Message to the public handler; the adapter
 * only sends those codes and leaves their meaning to the handler's owner. Likes work differently:
 * the click updates the map and views at once, and the server call runs in a background RxTask.
 * The list is held by reference, so the caller's maps are the ones this adapter reads and writes.
 */
package com.garvira.talkeer.presentation.view.adapter;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.BitmapDrawable;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.RecyclerView;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.text.style.StyleSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.Window;
import android.widget.Button;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.garvira.framework.api.MemberInteractor;
import com.garvira.framework.api.SingletonCache;
import com.garvira.framework.util.Constants;
import com.garvira.framework.util.MediaFiles;
import com.garvira.framework.util.PrefStore;
import com.garvira.framework.util.RxTask;
import com.garvira.framework.util.ScreenUtils;
import com.garvira.framework.util.StringUtil;
import com.garvira.talkeer.Application;
import com.garvira.talkeer.R;
import com.garvira.talkeer.presentation.view.activity.Dynamic.CreateReadMeComments;
import com.garvira.talkeer.presentation.view.activity.Dynamic.DynamicMainActivity;
import com.garvira.talkeer.presentation.view.activity.Dynamic.PronunciatioPnracticeListActivity;
import com.garvira.talkeer.presentation.view.activity.Dynamic.ReadMeContextActivity;
import com.garvira.talkeer.presentation.view.activity.Dynamic.SendReadActivity;
import com.garvira.talkeer.presentation.view.activity.Dynamic.readme.InvitereadmeActivity;
import com.garvira.talkeer.presentation.view.activity.MainActivity;
import com.garvira.talkeer.presentation.view.activity.My.Myfragment.Set.PhotoActivity;
import com.garvira.talkeer.presentation.view.activity.ShareActivity;
import com.garvira.talkeer.presentation.view.activity.User.IntroductionActivity;
import com.garvira.talkeer.presentation.view.activity.hot.HotFrmActivity;
import com.garvira.talkeer.presentation.view.activity.misc.DynamicReportActivity;
import com.garvira.talkeer.presentation.view.activity.misc.ImageActivity;
import com.garvira.talkeer.presentation.view.activity.top.TopicActivity;
import com.garvira.talkeer.presentation.view.widget.CircleImageView;
import com.garvira.talkeer.util.LogUtil;
import com.garvira.talkeer.util.NetworkUtil;
import com.garvira.talkeer.util.CommonUtils;
import com.garvira.talkeer.util.TimeFormatter;
import com.garvira.talkeer.util.ToastUtils;
import com.garvira.talkeer.util.audio.AudioPlayer;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import rx.Subscriber;

/**
 * Row views are recycled, so most visibility choices in onBindViewHolder are made in both
 * branches. A new conditional view needs both its show and hide halves, or content from an earlier
 * row will appear on a reused card.
 */
public final class ReadMeAdapter extends RecyclerView.Adapter<ReadMeAdapter.ViewHolder>
{
	/**
	 * Rows as key/value maps. Bind reads keys such as id, memberId, langName, subject, text,
	 * avatar, record, second, images (a JSONArray), likers and followers (Integers), liked (a
	 * Boolean), createTime, shareCount and lastComment. Calling toString on a missing key throws,
	 * so each map needs every key that bind reads.
	 */
	List<HashMap<String, Object>> items = new ArrayList<HashMap<String, Object>>();
	/**
	 * Host screen, used as the Context for Glide, intents and dialogs. Several clicks call
	 * getParent() on it to apply the slide transition, so it is expected to run inside a parent
	 * activity.
	 */
	Activity activity;
	/**
	 * Created once per adapter. In this class its only use is being stopped, if playing, when a
	 * row's detail screen is opened.
	 */
	public AudioPlayer audioPlayer;
	/**
	 * Receives every Message the rows send. It is assigned from outside after construction and is
	 * dereferenced directly, so it must be set before any row click that sends a message.
	 */
	public Handler handler;
	/**
	 * JSON objects drawn into the horizontal strip of row 0. Each needs images, subject, text and
	 * id, plus avatar when images is short. The strip is rebuilt from scratch on every bind of row
	 * 0.
	 */
	public List<JSONObject> hotItems = new ArrayList<JSONObject>();
	/**
	 * Header avatar for row 0. A null or unusable value falls back to the bundled icon.
	 */
	public String headerImageUrl;
	
	/**
	 * Keeps the caller's list itself rather than a copy, so any add or remove by the caller must
	 * be followed by a RecyclerView notify call before the next bind.
	 */
	public ReadMeAdapter(List<HashMap<String, Object>> items, Activity activity)
	{
		this.activity = activity;
		this.items = items;
		audioPlayer = new AudioPlayer();
	}
	
	@Override
	public final int getItemCount() 
	{
		return items.size();
	}

	@Override
	public final ViewHolder onCreateViewHolder(ViewGroup parent,int viewType)
	{
		// Only one view type exists. The header parts used by row 0 live in the same layout and
		// are shown or hidden during bind.
		View v=LayoutInflater.from(parent.getContext()).inflate(R.layout.read_me_adpter_layout,parent, false);
		return new ViewHolder(v);
	}

	@SuppressLint("ResourceAsColor") @Override
	public final void onBindViewHolder(final ViewHolder holder, final int position) 
	{
		// Every listener below captures this map and this position. Because bind sets the
		// listeners again each time, a reused holder acts on the item from its latest bind.
		final HashMap<String, Object> item = items.get(position);
		
		// Row 0 doubles as the list header: it gets the user avatar, a tappable title that opens
		// the posting screen, and an animated recording indicator.
		if(position == 0)
		{
			if(StringUtil.isUsableString(headerImageUrl))
			{
				Glide.with(activity).load(headerImageUrl).into(holder.headerIcon);
			}
			else
			{
				Glide.with(activity).load(R.drawable.chan_icons).into(holder.headerIcon);
			}
			
			holder.titleLayout.setVisibility(android.view.View.VISIBLE);
			holder.titleLayout.setOnClickListener(new OnClickListener() 
			{
				
				@Override
				public void onClick(View v)
				{
					activity.startActivity(new Intent(activity,SendReadActivity.class));
				}
			});
			holder.pronunciationLabel.setText(R.string.Pronunciationpracticesss);
			// The background resource is set before getBackground so the cast receives the
			// animation drawable. The animation is restarted on each bind of row 0.
			holder.recordingIndicator.setBackgroundResource(R.drawable.remote_recording_transition);
			AnimationDrawable drawable = (AnimationDrawable) holder.recordingIndicator.getBackground();
			drawable.start();
		}
		else
		{
			holder.titleLayout.setVisibility(View.GONE);
		}
		
		// Hot strip, also only on row 0. Its title row opens the full hot list.
		if(position == 0)
		{
			holder.horizontalScroll.setVisibility(View.VISIBLE);
			holder.questionTitleLayout.setOnClickListener(new OnClickListener() 
			{
				
				@Override
				public void onClick(View v) 
				{
					
					activity.startActivity(new Intent(activity,HotFrmActivity.class));
				}
			});
			
			// Removing the old children first stops the strip from growing each time row 0 is
			// rebound.
			holder.hotItemsContainer.removeAllViews();
			
			for(int i=0; i<hotItems.size(); i++)
			{
				// The title row is made visible only inside the loop, so with an empty hotItems
				// list nothing here shows it.
				holder.questionTitleLayout.setVisibility(View.VISIBLE);
				View view = LayoutInflater.from(activity).inflate(R.layout.new_dynamic_item_horcizong_view_layout, null);
				final JSONObject hotObject = hotItems.get(i);
				try 
				{
					// images arrives as JSON text. A length over 10 is taken to hold a real array,
					// and then its first URL is used. Shorter text, such as "[]" with 2
					// characters, uses the author's avatar instead.
					String inage = hotObject.getString("images").toString();
					if(inage.length() > 10)
					{
						JSONArray jsonArray = new JSONArray(inage);
						if(jsonArray.length() > 0)
						{
							String hotImageUrl = jsonArray.getString(0);
							hotImageUrl = MediaFiles.resolveImageUrl(hotImageUrl);
							Glide.with(activity).load(hotImageUrl).into((ImageView)view.findViewById(R.id.image_hot));
						}
					}
					else
					{
						String hotImageUrl = hotObject.getString("avatar");
						hotImageUrl = MediaFiles.resolveImageUrl(hotImageUrl);
						Glide.with(activity).load(hotImageUrl).into((ImageView)view.findViewById(R.id.image_hot));
					}
					((TextView)view.findViewById(R.id.hot_text_context)).setText(hotObject.getString("subject")+activity.getString(R.string.juhao)+hotObject.getString("text"));
					view.setOnClickListener(new OnClickListener() 
					{
						
						@Override
						public void onClick(View v)
						{
							Intent intent = new Intent(activity,ReadMeContextActivity.class);
							try 
							{
								intent.putExtra("id", hotObject.getString("id"));
							} 
							catch (JSONException e) 
							{
								e.printStackTrace();
							}
							activity.startActivity(intent);
						}
					});
					// The label on each card opens the same hot list as the strip's title row.
					view.findViewById(R.id.Lifte).setOnClickListener(new OnClickListener() 
					{
						
						@Override
						public void onClick(View v)
						{
							activity.startActivity(new Intent(activity,HotFrmActivity.class));
						}
					});
				}
				catch (JSONException e) 
				{
					e.printStackTrace();
				}
				// This runs after the try, so a card whose JSON failed part-way is still added
				// with this label and with its inner layout hidden.
				view.findViewById(R.id.newdynamic_realativer_layout).setVisibility(View.GONE);
				((TextView)view.findViewById(R.id.Lifte)).setText(R.string.Pronunciations);
				holder.hotItemsContainer.addView(view);
			}
		}
		else
		{
			holder.questionTitleLayout.setVisibility(View.GONE);
			holder.horizontalScroll.setVisibility(View.GONE);
		}
		
		// Builds "label ：language". The label and the language name each get their own bold span,
		// color span and click span.
		String confStr = activity.getString(R.string.Pronunciationpractice)+" ："+item.get("langName").toString();
		
		SpannableStringBuilder confsp = new SpannableStringBuilder(confStr);
		ClickableSpan htmlstr = new ClickableSpan()
		{	

			@Override
			public void onClick(View widget)
			{
				// Code 56534 is sent with no payload. The handler's owner decides what it does.
				handler.sendEmptyMessage(56534);
			}
			
			 @Override
			 public void updateDrawState(TextPaint ds)
			 {
			  super.updateDrawState(ds);
			  ds.setUnderlineText(false); // 去掉超链接的下划线
			  ds.clearShadowLayer();
			 }			
		};
		
		// ss is the index just past the two-character separator. Example: with a 7-character
		// label, " ：" starts at 7 and ss is 9, so the spans cover 0..7 (the label) and 9..end (the
		// language). The separator itself is left unstyled.
		int ss = confStr.indexOf(" ：")+2;
		//字体
		confsp.setSpan(new StyleSpan(android.graphics.Typeface.BOLD), 0, ss-2, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
		confsp.setSpan(htmlstr, 0, ss-2, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE); 
		confsp.setSpan(new ForegroundColorSpan(Color.parseColor("#363636")), 0, ss-2, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
		confsp.setSpan(new ClickableSpan()
		{

			@Override
			public void onClick(View widget)
			{
				 try 
				 {
					// Pauses the click thread for 300 ms before the message is built.
					Thread.sleep(300);
				 } 
				 catch (InterruptedException e1) {
					e1.printStackTrace();
				}
				// Sends the row's language name and language id under the keys names and ids, with
				// code 21234.
				Message msg = handler.obtainMessage();
				msg.what = 21234;
				try 
				{
					JSONObject object = new JSONObject();
					object.put("names", item.get("langName").toString());
					object.put("ids", item.get("langId").toString());
					msg.obj = object;
					handler.sendMessage(msg);
				} 
				catch (JSONException e)
				{
					e.printStackTrace();
				}
				
			}
			
			 @Override
			 public void updateDrawState(TextPaint ds)
			 {
			  super.updateDrawState(ds);
			  ds.setUnderlineText(false); // 去掉超链接的下划线
			  ds.clearShadowLayer();
			 }				
		}, ss, confStr.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE); 
		confsp.setSpan(new ForegroundColorSpan(Color.parseColor("#363636")), ss, confStr.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
		confsp.setSpan(new StyleSpan(android.graphics.Typeface.BOLD), ss, confStr.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);// 字体样式
		
		holder.learningText.setText(confsp);
		// LinkMovementMethod is what delivers taps to the ClickableSpans; without it the spans
		// would only draw. The highlight color replaces the default tint shown on a pressed link.
		holder.learningText.setMovementMethod(LinkMovementMethod.getInstance());
		holder.learningText.setHighlightColor(holder.learningText.getResources().getColor(R.color.background_colors));
		holder.subjectText.setText(item.get("subject").toString());
		holder.practiceCommentText.setText(R.string.Iwanttopracticecomments);
		holder.practiceCommentText.setOnClickListener(new OnClickListener() 
		{
			
			@Override
			public void onClick(View v)
			{
				// recordCount picks the destination. A positive count opens the list of existing
				// recordings with this post's data. Zero or an empty value opens the screen for
				// making the first one, with second "0" and an empty record. A non-empty value
				// that is not numeric makes parseInt throw.
				String counts = item.get("recordCount").toString();
				int count = 0;
				if(StringUtil.isUsableString(counts))
					count = Integer.parseInt(counts);
				
				LogUtil.logError("____counts________", "________________"+count);
				
				if(count > 0)
				{
					Intent intent = new Intent(activity, PronunciatioPnracticeListActivity.class);
					intent.putExtra("id", item.get("id").toString());
					intent.putExtra("langName", item.get("langName").toString());
					intent.putExtra("images", item.get("images").toString());
					intent.putExtra("second", item.get("second").toString());
					intent.putExtra("record", item.get("record").toString());
					intent.putExtra("text", item.get("text").toString());
					activity.startActivity(intent);
					// The transition is applied to the parent activity, which hosts this one.
					activity.getParent().overridePendingTransition(R.anim.base_slide_right_in, R.anim.base_slide_remain);
				}
				else
				{
					Intent intent2 = new Intent(activity, CreateReadMeComments.class);
					intent2.putExtra("id", item.get("id").toString());
					intent2.putExtra("langName", item.get("langName").toString());
					intent2.putExtra("images", item.get("images").toString());
					intent2.putExtra("second", "0");
					intent2.putExtra("record", "");
					intent2.putExtra("text", item.get("text").toString());
					activity.startActivity(intent2);
					activity.getParent().overridePendingTransition(R.anim.base_slide_right_in, R.anim.base_slide_remain);
				}
			}
		});
		holder.deleteIcon.setOnClickListener(new OnClickListener() 
		{
			
			@Override
			public void onClick(final View view) 
			{
			    // Builds a drop-down menu anchored to the tapped icon. The optional divider views
			    // are hidden first and shown again only where they apply.
			    final String id = item.get("id").toString();
			    final String memberId = item.get("memberId").toString();

		        LayoutInflater mInflater=(LayoutInflater) activity.getSystemService("layout_inflater");       
		        View vv=mInflater.inflate(R.layout.essayontextctivity_dialog_layout, null);
		       
		        // -2 is ViewGroup.LayoutParams.WRAP_CONTENT for both width and height. The
		        // background drawable, together with setFocusable(true) at the end, lets a touch
		        // outside the popup close it.
		        final PopupWindow popupWindow = new PopupWindow(vv,-2, -2);
				popupWindow.setBackgroundDrawable(new BitmapDrawable());
		        vv.findViewById(R.id.essayontextcivity_view_two).setVisibility(View.GONE);
		        vv.findViewById(R.id.essayontextcivity_view_three).setVisibility(View.GONE);
		        vv.findViewById(R.id.essayontextcivity_view_four).setVisibility(View.GONE);
		        
		        // Delete is offered only on the signed-in user's own posts. It sends code 23 with
		        // the post id as a String.
		        if(memberId.equals(Application.currentUser.getMemberId()))
		        {
		        	vv.findViewById(R.id.essayontextcivity_view_two).setVisibility(View.VISIBLE);
		        	((TextView)vv.findViewById(R.id.more_essay_three)).setText(R.string.delete);
		        	vv.findViewById(R.id.more_essay_three).setVisibility(View.VISIBLE);
		            vv.findViewById(R.id.more_essay_three).setOnClickListener(new View.OnClickListener() 
		            {
		                @Override
		                public void onClick(View v)
		                {
		                    Message msg = new Message();
		                    msg.what = 23;
		                    msg.obj = id + "";
		                    handler.sendMessage(msg);
		                    popupWindow.dismiss();
		                }
		            });		        	
		        }
		        
		        ((TextView)vv.findViewById(R.id.mycontext_set)).setText(R.string.Talkeershareittofriends);
		        ((TextView)vv.findViewById(R.id.mycontext_feedback)).setText(R.string.Pronunciationpractice);
		        ((TextView)vv.findViewById(R.id.more_essay)).setText(R.string.Toviewmorepronunciationpractice);
		        vv.findViewById(R.id.more_essay).setVisibility(View.GONE);
		        vv.findViewById(R.id.mycontext_set).setOnClickListener(new OnClickListener() 
		        {
		                @Override
		                public void onClick(View view) 
		                {		  
		                		// Invites others to this post by passing its id. The next entry
		                		// opens the posting screen instead.
		                		activity.startActivity(new Intent(activity,InvitereadmeActivity.class).putExtra("id", id));
		                		popupWindow.dismiss();	   
		                }
		         });
		        vv.findViewById(R.id.mycontext_feedback).setOnClickListener(new OnClickListener() 
		        {
		                @Override
		                public void onClick(View view) 
		                {		  
		                		activity.startActivity(new Intent(activity,SendReadActivity.class));
		                		popupWindow.dismiss();	   
		                }
		         });
		         vv.findViewById(R.id.more_essay).setOnClickListener(new OnClickListener() 
		         {
		                 @Override
		                 public void onClick(View view) 
		                 {		  
	                 		// Switches the main tab host and the dynamic pager, both through
	                 		// static fields on those activities.
	                 		MainActivity.tabHost.setCurrentTab(2);	
	                 		DynamicMainActivity.viewPager.setCurrentItem(2);
	                 		popupWindow.dismiss();	   
		                 }
		         });		      
		    	 // Report and hide are shown for every post, including the user's own.
		    	 vv.findViewById(R.id.more_essay_four_report).setVisibility(View.VISIBLE);
		         vv.findViewById(R.id.essayontextcivity_view_fousssr_report).setVisibility(View.VISIBLE);		        
		         vv.findViewById(R.id.more_essay_four_report).setOnClickListener(new OnClickListener()
		         {
		                 @Override
		                 public void onClick(View view) 
		                 {
		                		//举报	
		                	 	Intent intent =new Intent(activity, DynamicReportActivity.class);
		                		// The author is the report target and the post is firstId. The
		                		// remaining fields are sent as empty strings.
		                		intent.putExtra("toId",memberId);
		                		intent.putExtra("auditObjectType","30");
		                		intent.putExtra("firstId",id);
		                		intent.putExtra("secondId","");
		                		intent.putExtra("thirdId","");
		                		intent.putExtra("text","");
		                		intent.putExtra("imgUrl","");
		                		intent.putExtra("audioUrl","");
		                		activity.startActivity(intent);	
		                		popupWindow.dismiss();	 		        		
		                 }
		         });		        
		         vv.findViewById(R.id.more_essay_four_hied).setVisibility(View.VISIBLE);
		         vv.findViewById(R.id.essayontextc_heid).setVisibility(View.VISIBLE);		        
		         vv.findViewById(R.id.more_essay_four_hied).setOnClickListener(new OnClickListener()
		         {
		                 @Override
		                 public void onClick(View view) 
		                 {		  
		                		// Hide sends code 412545 with the adapter position in arg1 and the
		                		// post id in obj.
		                		Message msg = handler.obtainMessage();
								msg.what = 412545;
								msg.arg1 = position;
								msg.obj = item.get("id").toString();
								handler.sendMessage(msg); 
								popupWindow.dismiss();	 		        		
		                 }
		         });
		         
	        	// isFavorite is read each time the menu opens, and the click below decides from
	        	// that reading. Nothing here updates the map, so the label only changes once the
	        	// owner updates the map and the row is rebound.
	        	final boolean isFavorite = (boolean) item.get("isFavorite");
	        	if(isFavorite)
	         		((TextView)vv.findViewById(R.id.more_essay_foussssr)).setText(R.string.Unsave);
	         	else
	         		((TextView)vv.findViewById(R.id.more_essay_foussssr)).setText(R.string.collection);
	         		
	         	vv.findViewById(R.id.more_essay_foussssr).setOnClickListener(new View.OnClickListener() 
	         	{
		                @Override
		                public void onClick(View v) 
		                {
		                		if(isFavorite)
		                		{
		                			// For unsave, the message is built first and sent only when
		                			// the user confirms in the dialog. Cancel just closes the
		                			// dialog, and the message is never sent.
		                			final Message msg = handler.obtainMessage();
			                  		msg.what = 973534;
			                		JSONObject object = new JSONObject();
			                		try 
			                		{
										object.put("id", item.get("id").toString());
										object.put("index", position+"");
			                		}
			                		catch (JSONException e)
			                		{			
										e.printStackTrace();
							        }
			                		msg.obj = object;
			                		
		                			String message=activity.getString(R.string.Suretounsavethispost);
				                 	// setContentView is called after show, so the custom layout
				                 	// replaces the content the dialog installs when it is first
				                 	// shown.
				                 	final AlertDialog aldt=new AlertDialog.Builder(activity).create();
									 aldt.setCanceledOnTouchOutside(false);
									 aldt.show();
									 Window window = aldt.getWindow();
									 window.setContentView(R.layout.alertdialog_activity);
									 ((TextView)window.findViewById(R.id.alerdialg_text)).setText(message);
									 window.findViewById(R.id.quxiaos).setOnClickListener(new OnClickListener() 
									 {
										
										@Override
										public void onClick(View v)
										{
											aldt.dismiss();
			                		    }
									 });
									 window.findViewById(R.id.queren).setOnClickListener(new OnClickListener() 
									 {
										
										@Override
										public void onClick(View v)
										{										
									        handler.sendMessage(msg);  
											aldt.dismiss();
									 	}
									 });
		                		}
		                		else
		                		{
		                			// Saving needs no confirmation. Its payload also carries the
		                			// feed type along with the id and the position as text.
		                			Message msg = handler.obtainMessage();
			                  		msg.what = 97545665;
			                		JSONObject object = new JSONObject();
			                		try 
			                		{
										object.put("id", item.get("id").toString());
										object.put("type", Constants.FeedType.fmr.name());
										object.put("index", position+"");
			                		}
			                		catch (JSONException e)
			                		{			
										e.printStackTrace();
							        }
			                		msg.obj = object;
			        		        handler.sendMessage(msg);
		                		}
		                		
		                		// This runs in both branches, so the menu closes even while the
		                		// confirm dialog is still open.
		                		popupWindow.dismiss();	 		        		
		                }
	         	});

	            popupWindow.setFocusable(true);
	            // The popup drops down below the delete icon that was tapped.
	            popupWindow.showAsDropDown(view);
			}
		});
		
		// The button image reflects the liked flag at bind time. The click below keeps the image,
		// the count and the map in step.
		if((Boolean) item.get("liked"))
		{
			holder.likeButton.setBackgroundResource(R.drawable.praise_on);
		}
		else
		{
			holder.likeButton.setBackgroundResource(R.drawable.btn_praise_bg);
		}
		holder.likeButton.setOnClickListener(new OnClickListener() 
		{
			
			@Override
			public void onClick(View v)
			{
				// liked is read again from the map on each tap, and both branches write the new
				// count and flag back, so taps alternate between like and unlike. Example: likers
				// 1 with liked true; a tap calls unlike, stores 0 and false, and clears the count
				// text because 0 is not above 0.
				if((Boolean) item.get("liked"))
				{
					unlikeReadMe(item.get("id").toString());
					holder.likeButton.setBackgroundResource(R.drawable.btn_praise_bg);
					int likers = ((Integer) item.get("likers")).intValue() - 1;
					if(likers > 0)
						holder.likeCount.setText(String.valueOf(likers));
					else
						holder.likeCount.setText("");
					item.put("likers", likers);
					item.put("liked", Boolean.FALSE);
					return;
				}
				// The request starts before the views change. The UI updates at once without
				// waiting for the result.
				CommonUtils.showTip(v);
				likeReadMe(item.get("id").toString());
				holder.likeButton.setBackgroundResource(R.drawable.praise_on);
				int likers = ((Integer) item.get("likers")).intValue() + 1;
				if(likers > 0)
					holder.likeCount.setText(String.valueOf(likers));
				else
					holder.likeCount.setText("");
				item.put("liked", Boolean.TRUE);
				item.put("likers", likers);
			}
		});
		
		// imageUr keeps the raw avatar value for the full-screen viewer. The built URL goes to
		// Glide, with the bundled icon used when the URL is unusable.
		final String imageUr = item.get("avatar").toString();
		Integer avatarWidth = 170 / 2;
		Integer avatarHeight = 170 / 2;
		Integer avatarPx = 49 * 2;
		String imageUrl = MediaFiles.buildImageUrl(imageUr);
		if(StringUtil.isUsableString(imageUrl)) 
		{
			Glide.with(activity).load(imageUrl).into(holder.avatarImage);
		}
		else
		{
			Glide.with(activity).load(R.drawable.chan_icons).into(holder.avatarImage);
		}
		
		holder.nicknameText.setText(item.get("nickname").toString());
		String shareCounttt = item.get("shareCount").toString();
		// A shareCount of "0" shows blank rather than zero; any other text is shown as it is.
		if(shareCounttt != null)
		{
			if(!shareCounttt.equals("0"))
				holder.shareCount.setText(shareCounttt);
			else
				holder.shareCount.setText("");
		}
		
		// This opens the author's avatar full screen. When the post has images, the image loop
		// below replaces this listener through bindPhotoClick on the same view.
		holder.imageOne.setOnClickListener(new OnClickListener() 
		{
			
			@Override
			public void onClick(View v)
			{
	    		Intent intent = new Intent(activity, ImageActivity.class);
	    		intent.putExtra("key", "2");
	    		intent.putExtra("url", imageUr);
	    		activity.startActivity(intent);
			}
		});
		
		holder.shareLayout.setOnClickListener(new OnClickListener() 
		{
			
			@Override
			public void onClick(View v) 
			{
				// An avatar value of 6 characters or fewer counts as no image. imageUr then stays
				// empty and the share falls back to text only.
				String imageUr = "";
			    String content = item.get("avatar").toString();
		    	if(content.length() > 6)
		    	{
		    		Integer width = 200;
		    		Integer height = 200;
		    		Integer px = 49 * 2;
		    		imageUr=MediaFiles.buildImageUrl(content);
		    	}
		    	
		    	if(StringUtil.isUsableString(imageUr))
		    		shareWithImage(item.get("id").toString(), item.get("subject").toString(), item.get("text").toString(), imageUr, Constants.FeedType.fmr.name());
		    	else
		    		shareText(item.get("id").toString(), item.get("subject").toString(), item.get("text").toString(), Constants.FeedType.fmr.name());
			}
		});
		// Same share logic as the share row above, attached to the button.
		holder.shareButton.setOnClickListener(new OnClickListener() 
		{
			
			@Override
			public void onClick(View v) 
			{
				String imageUr = "";
			    String content = item.get("avatar").toString();
		    	if(content.length() > 6)
		    	{
		    		Integer width = 200;
		    		Integer height = 200;
		    		Integer px = 49 * 2;
		    		imageUr=MediaFiles.buildImageUrl(content);
		    	}
		    	
		    	if(StringUtil.isUsableString(imageUr))
		    		shareWithImage(item.get("id").toString(), item.get("subject").toString(), item.get("text").toString(), imageUr, Constants.FeedType.fmr.name());
		    	else
		    		shareText(item.get("id").toString(), item.get("subject").toString(), item.get("text").toString(), Constants.FeedType.fmr.name());
			}
		});
		
		// The avatar and the nickname both open the author's profile by memberId.
		holder.avatarImage.setOnClickListener(new OnClickListener() 
		{
			
			@Override
			public void onClick(View v) 
			{
				Intent intent = new Intent(activity,IntroductionActivity.class);
				intent.putExtra("id", item.get("memberId").toString());
				activity.startActivity(intent);
			}
		});
		holder.nicknameText.setOnClickListener(new OnClickListener() 
		{
			
			@Override
			public void onClick(View v) 
			{
				Intent intent = new Intent(activity,IntroductionActivity.class);
				intent.putExtra("id", item.get("memberId").toString());
				activity.startActivity(intent);
			}
		});
		
		// createTime must be a string holding a long. It is passed to the relative-time formatter.
		holder.timeText.setText(TimeFormatter.formatRelativeTime(Long.valueOf(Long.parseLong(item.get("createTime").toString()))));
		// The voice block needs both a positive second value and a usable record path. The length
		// text is set whenever second is positive, even if the block then stays hidden.
		if(Integer.parseInt(item.get("second").toString()) > 0)
		{
			holder.lengthText.setText(StringUtil.formatElapsedTime(item.get("second").toString()));
			if(StringUtil.isUsableString(item.get("record").toString()))
			{
				holder.voiceLayout.setVisibility(View.VISIBLE);
			}
			else
			{
				holder.voiceLayout.setVisibility(View.GONE);
			}
		}
		else
		{
			holder.voiceLayout.setVisibility(View.GONE);
		}
		
		// An unusable body hides the text view. The pre-draw check below is still registered
		// either way.
		String contextt = item.get("text").toString();
		if(StringUtil.isUsableString(contextt))
		{
			
			holder.contentText.setText(contextt);
			holder.contentText.setVisibility(View.VISIBLE);
		}
		else
		{
			holder.contentText.setVisibility(View.GONE);
		}
		holder.contentText.getViewTreeObserver().addOnPreDrawListener(new ViewTreeObserver.OnPreDrawListener() 
		{
					@Override
					public boolean onPreDraw()
					{
						// Line count is only known after layout, so the check runs once, before
						// the first draw after layout, rather than at bind time. It uses >= because
						// once setMaxLines(7) applies, getLineCount reports 7. With > instead, the
						// "more" label would hide again on a reused holder.
						holder.contentText.getViewTreeObserver().removeOnPreDrawListener(this);
						if(holder.contentText.getLineCount()>=7)
						{	
							holder.showMore.setVisibility(View.VISIBLE);
							holder.contentText.setMaxLines(7);
						}
						else
						{
							holder.showMore.setVisibility(View.INVISIBLE);
						}
						return true;
					}
		});
		// likers and followers are cast straight to int, so the map must hold Integer values for
		// them. A value of zero shows blank.
		int like = (int)item.get("likers");
		if(like > 0)
		{
			holder.likeCount.setText(String.valueOf(like));
			holder.likeCount.setTag(position);
		}
		else
			holder.likeCount.setText("");
		
		int followers = (int)item.get("followers");
		if(followers > 0)
		{
			holder.commentCount.setText(String.valueOf(followers));
			holder.commentCount.setTag(position);
		}
		else
			holder.commentCount.setText("");
		
		// In the row maps, images is a JSONArray object, unlike in the hot items, where it is JSON
		// text.
		JSONArray jsonArray = (JSONArray) item.get("images");
		

		// All image slots are reset before the loop so a reused holder shows no pictures from an
		// earlier post.
		holder.imageOne.setVisibility(View.INVISIBLE);
		holder.dynamicImageOne.setVisibility(View.INVISIBLE);
		holder.dynamicImageTwo.setVisibility(View.INVISIBLE);
		holder.dynamicImageThree.setVisibility(View.INVISIBLE);
		holder.dynamicImageFour.setVisibility(View.INVISIBLE);
		holder.dynamicImageFive.setVisibility(View.INVISIBLE);

		if(jsonArray.length() > 0)
		{
			final String path = item.get("id").toString();
		    final String memberId = item.get("memberId").toString();
			// Index 0 fills the large image and indexes 1 to 5 fill the five small slots. Entries
			// past index 5 are skipped.
			for(int i=0; i<jsonArray.length(); i++)
			{
				try
				{
					String content = jsonArray.getString(i);
					
					// Strips a leading [ and a trailing ] from each entry before the URL is built.
					// Example: "[a.jpg" becomes "a.jpg".
					if (content.startsWith("["))
						content = content.substring(1, content.length());
	                if (content.endsWith("]"))
	                    content = content.substring(0, content.length() - 1);	
	                
					if (i == 0) 
					{
						LinearLayout.LayoutParams para;
			            // The large image takes half the screen height. The cast assumes its
			            // parent is a LinearLayout.
			            para = (LinearLayout.LayoutParams) holder.imageOne.getLayoutParams();
			            para.height = ScreenUtils.getScreenHeight()/2;
			            holder.imageOne.setLayoutParams(para);
						
						Integer width = ScreenUtils.getScreenWidth();
						Integer height = ScreenUtils.getScreenHeight();
						Integer px = 100;
						imageUrl = MediaFiles.buildImageUrl(content);
						LogUtil.logError("__load__load______", imageUrl);
						holder.imageOne.setVisibility(android.view.View.VISIBLE);
						if(StringUtil.isUsableString(imageUrl))
							Glide.with(activity).load(imageUrl).into(holder.imageOne);
						bindPhotoClick(holder.imageOne, i,item.get("images").toString(),path,memberId);
				        // With a single image the small grid is hidden. With two or more, it is
				        // made visible when index 1 is reached.
				        if(jsonArray.length()==1)
				        {
				        	holder.imagesLayout.setVisibility(android.view.View.GONE);
				        }
					}
					
					if(i == 1)
					{
						holder.imagesLayout.setVisibility(android.view.View.VISIBLE);
						Integer width = 100;
						Integer height = 100;
						Integer px = 100;
						imageUrl = MediaFiles.buildImageUrl(content);
						// Each slot's click passes its own index and the whole array as text,
						// along with the post id and the author id.
						bindPhotoClick(holder.dynamicImageOne, i,item.get("images").toString(),path,memberId);
						holder.dynamicImageOne.setVisibility(android.view.View.VISIBLE);
						if(StringUtil.isUsableString(imageUrl))
							Glide.with(activity).load(imageUrl).into(holder.dynamicImageOne);
					}
					if(i == 2)
					{
						bindPhotoClick(holder.dynamicImageTwo, i,item.get("images").toString(),path,memberId);
						holder.dynamicImageTwo.setVisibility(android.view.View.VISIBLE);
						Integer width = 100;
						Integer height = 100;
						Integer px = 100;
						imageUrl = MediaFiles.buildImageUrl(content);
						if(StringUtil.isUsableString(imageUrl))
							Glide.with(activity).load(imageUrl).into(holder.dynamicImageTwo);	
					}
					
					if(i == 3)
					{					
						bindPhotoClick(holder.dynamicImageThree, i,item.get("images").toString(),path,memberId);
						holder.dynamicImageThree.setVisibility(android.view.View.VISIBLE);
						Integer width = 100;
						Integer heights = 100;
						Integer px = 100;
						imageUrl = MediaFiles.buildImageUrl(content);
						if(StringUtil.isUsableString(imageUrl))
							Glide.with(activity).load(imageUrl).into(holder.dynamicImageThree);	
					}	

					if(i == 4)
					{
						bindPhotoClick(holder.dynamicImageFour, i,item.get("images").toString(),path,memberId);
						holder.dynamicImageFour.setVisibility(android.view.View.VISIBLE);
						Integer width = 100;
						Integer heights = 100;
						Integer px = 100;
						imageUrl = MediaFiles.buildImageUrl(content);
						if(StringUtil.isUsableString(imageUrl))
							Glide.with(activity).load(imageUrl).into(holder.dynamicImageFour);	
					}
					
					if(i == 5)
					{
						bindPhotoClick(holder.dynamicImageFive, i,item.get("images").toString(),path,memberId);
						holder.dynamicImageFive.setVisibility(android.view.View.VISIBLE);
						Integer width = 100;
						Integer heights = 100;
						Integer px = 100;
						imageUrl = MediaFiles.buildImageUrl(content);
						if(StringUtil.isUsableString(imageUrl))
							Glide.with(activity).load(imageUrl).into(holder.dynamicImageFive);	
					}					
				}
				catch (JSONException e) 
				{
					e.printStackTrace();
				}
			}
		}
		else
		{
			// With no images, both the grid and the large image are removed from layout, not just
			// made invisible.
			holder.imagesLayout.setVisibility(View.GONE);
			holder.imageOne.setVisibility(View.GONE);
		}	
		
		holder.payImage.setOnClickListener(new OnClickListener() 
		{
			
			@Override
			public void onClick(View v)
			{		
				// When offline, playback is refused with a toast.
				if(!NetworkUtil.isNetworkAvailable())
				{
					ToastUtils.showLongToast(activity.getString(R.string.tip_network_offline));
					return;
				}
				
				String record = item.get("record").toString();
				if(StringUtil.isUsableString(record))
				{
					Message msg = handler.obtainMessage();
					JSONObject object = new JSONObject();
					try
					{
						// Sets the static ReadMeContextActivity.readMeId to this post before the
						// message is sent.
						ReadMeContextActivity.readMeId=item.get("id").toString();
						object.put("id", item.get("id").toString());
						object.put("type", "FOLLOWMEREAD");
						object.put("url", MediaFiles.toDownloadUrl(record));
					} 
					catch (JSONException e) 
					{
						e.printStackTrace();
					}
					// The payload is the JSON text rather than the JSONObject. Code 98989899 is
					// also sent by the comment voice reply below, with type READMEREPLY instead of
					// FOLLOWMEREAD.
					msg.obj = object.toString();
					msg.what = 98989899;
					handler.sendMessage(msg);
				}
				else 
				{
					ToastUtils.showLongToast(activity.getString(R.string.Norecordingfile));
				}
			}
		});
		
		holder.itemLayout.setOnClickListener(new OnClickListener() 
		{
			
			@Override
			public void onClick(View v) 
			{
				// The seek bar's max and progress are passed as strings to the detail screen. Any
				// playback here is stopped after that screen is started.
				int max = holder.progressSeek.getMax();
				int progress = holder.progressSeek.getProgress();
				
				Intent intent = new Intent(activity, ReadMeContextActivity.class);
				intent.putExtra("id", item.get("id").toString());
				intent.putExtra("max", String.valueOf(max));
				intent.putExtra("progress", String.valueOf(progress));
				activity.startActivity(intent);
				activity.getParent().overridePendingTransition(R.anim.base_slide_right_in, R.anim.base_slide_remain);
				if(audioPlayer.playing)
				{
					audioPlayer.stop();
				}
			}
		});
		holder.topicLink.setOnClickListener(new OnClickListener() 
		{
			@Override
			public void onClick(View v) 
			{
				// Opens the topic screen for this post with the fmr share type, the author's
				// nickname and avatar, and the post id.
				Intent intent = new Intent(activity, TopicActivity.class);
				intent.putExtra("type", Constants.ShareType.fmr.name());
				intent.putExtra("nickname", item.get("nickname").toString());
				intent.putExtra("avatar", item.get("avatar").toString());
				intent.putExtra("id", item.get("id").toString());
				activity.startActivity(intent);
			}
		});
		
		holder.topicIcon.setOnClickListener(new OnClickListener() 
		{
			
			@Override
			public void onClick(View v)
			{
				// Same as the topic link above, attached to the icon.
				Intent intent = new Intent(activity, TopicActivity.class);
				intent.putExtra("type", Constants.ShareType.fmr.name());
				intent.putExtra("nickname", item.get("nickname").toString());
				intent.putExtra("avatar", item.get("avatar").toString());
				intent.putExtra("id", item.get("id").toString());
				activity.startActivity(intent);
			}
		});
		
		// lastComment is JSON text describing one comment. An unusable value hides the whole
		// comment block.
		String dynamicComments = item.get("lastComment").toString();
		if(StringUtil.isUsableString(dynamicComments))
		{
			holder.commentLayout.setVisibility(android.view.View.VISIBLE);
			try
			{
				final JSONObject object = new JSONObject(dynamicComments);
				// getString throws when a key is missing. That jumps to the catch and skips the
				// rest of this block.
				if(StringUtil.isUsableString(object.getString("content")))
				{
					holder.commentText.setText(object.getString("content"));
					holder.commentText.setVisibility(android.view.View.VISIBLE);
				}
				else
				{
					holder.commentText.setVisibility(android.view.View.GONE);
				}
				
				// The voice-reply box is hidden first. It is shown only when the comment has a uri
				// and a second value that is neither empty nor "0".
				holder.relativeLayout.setVisibility(View.GONE);
				
				final String uri = object.getString("uri");
				if(StringUtil.isUsableString(uri))
				{
					if(StringUtil.isUsableString(object.getString("second")) && !object.getString("second").equals("0"))
					{
						holder.relativeLayout.setVisibility(android.view.View.VISIBLE);
					}
					holder.relativeLayout.setOnClickListener(new OnClickListener() 
					{
						
						@Override
						public void onClick(View v)
						{
							if(!NetworkUtil.isNetworkAvailable())
							{
								ToastUtils.showLongToast(activity.getString(R.string.tip_network_offline));
								return;
							}
							
								Message msg = handler.obtainMessage();
								JSONObject replyObject = new JSONObject();
								try
								{
									ReadMeContextActivity.readMeId=item.get("id").toString();
									// Plays the reply's own recording: the id sent is the
									// comment's recordId, not the post id.
									replyObject.put("id",object.getString("recordId").toString());
									replyObject.put("type", "READMEREPLY");
									replyObject.put("url", MediaFiles.toDownloadUrl(uri));
								} 
								catch (JSONException e) 
								{
									e.printStackTrace();
								}
								msg.obj = replyObject.toString();
								msg.what = 98989899;
								handler.sendMessage(msg);
							
						}
					});
					// The reply length is formatted from the same second value that decided
					// whether the box is visible.
					holder.commentVoiceLength.setText(StringUtil.formatElapsedTime(object.getString("second")));
				}
				
				// The commenter's avatar and nickname come from the nested member object. If it is
				// missing, the JSONException ends the block here, after the text and voice parts
				// were already set.
				JSONObject membObject = object.getJSONObject("member");
				String avatar = membObject.getString("avatar");
				Integer w = 150 / 2;
				Integer h = 150 / 2;
				Integer pxs = 49 * 2;
				avatar = MediaFiles.buildImageUrl(avatar);
				Glide.with(activity).load(avatar).into(holder.commentAvatar);
				holder.commentNickname.setText(membObject.getString("nickname"));
			}
			catch (JSONException e)
			{
				e.printStackTrace();
			}
		}
		else
		{
			holder.commentLayout.setVisibility(android.view.View.GONE);
		}
		
		holder.translationView.setOnClickListener(new OnClickListener() 
		{
			
			@Override
			public void onClick(View v)
			{
				// Sends the subject and body as currently displayed, joined by a newline, with
				// code 2454, rather than reading them from the map.
				String  contenttt = holder.subjectText.getText().toString()+"\n"+holder.contentText.getText().toString();
		    	Message msg = handler.obtainMessage();
		    	msg.what = 2454;
		    	msg.obj = contenttt;
				handler.sendMessage(msg);
			}
		});
		// The bottom avatar is the signed-in user's, read from the user_info preferences, so it is
		// the same on every row.
		String myavatar = PrefStore.open("user_info").get("avatar","").toString();
		Integer wid = 90 / 2;
		Integer hid = 90 / 2;
		Integer pxx = 49 * 2;
		myavatar=MediaFiles.buildImageUrl(myavatar);
		Glide.with(activity).load(myavatar).into(holder.myAvatar);
	}
	
	/**
	 * Runs the unlike call inside RxTask.work and then emits null. onResult ignores that value,
	 * because the click handler has already updated the row and the map.
	 */
	private void unlikeReadMe(final String id)
	{
		new RxTask()
		{
			@Override
			public void work(Subscriber subscriber) throws Throwable
			{
				SingletonCache.getInstance(MemberInteractor.class);
				MemberInteractor.unlikeFmread(id);
				subscriber.onNext(null);
			}

			@Override
			public void onResult(Object o)
			{
			}
		}.execute();
	}
	
	/**
	 * Mirror of unlikeReadMe for a like. The row was already updated before this task starts.
	 */
	private void likeReadMe(final String id)
	{
		new RxTask()
		{
			@Override
			public void work(Subscriber subscriber) throws Throwable
			{
				SingletonCache.getInstance(MemberInteractor.class);
				MemberInteractor.likeFmread(id);
				subscriber.onNext(null);
			}

			@Override
			public void onResult(Object o)
			{
			}
		}.execute();
	}
	
	 /**
	  * Sets PhotoActivity's static fields before startActivity so the viewer can read them when it
	  * launches. imagePath gets the post id, imageName the author id, and imageUrl the text
	  * FOLLOWMEREAD. Each tap overwrites these fields, so they describe only the most recently
	  * tapped post.
	  */
	 private void bindPhotoClick(ImageView imageView,final int index,final String images,final String path,final String memberId)
	{
		 imageView .setOnClickListener(new OnClickListener()
			{

				@Override
				public void onClick(View v) 
				{
					Intent intent = new Intent(activity,PhotoActivity.class);
					intent.putExtra("index", index+"");
					intent.putExtra("tag", "dynamic_list");
					intent.putExtra("images", images);
					PhotoActivity.imagePath = path;
					PhotoActivity.imageUrl = "FOLLOWMEREAD";
					PhotoActivity.imageName = memberId;
					PhotoActivity.isVisible=true;
					activity.startActivity(intent);
				}
			});
	}
	
	 
	/**
	 * Looks up every view once when the holder is created, so bind only sets content and
	 * listeners. The ids come from read_me_adpter_layout.
	 */
	final class ViewHolder extends RecyclerView.ViewHolder
	{
		View itemView;
		LinearLayout titleLayout,imagesLayout, shareLayout, commentLayout, imageGrid, mainLayout,voiceLayout;
		TextView translationView, learningText, subjectText, nicknameText, showMore, commentText, commentNickname, 
						likeCount, commentCount, timeText, lengthText,contentText,commentVoiceLength,shareCount,pronunciationLabel;
		Button likeButton, shareButton;
		ImageView deleteIcon,dynamicImageOne, dynamicImageTwo, dynamicImageThree, dynamicImageFour, dynamicImageFive,payImage,topicIcon;
		CircleImageView avatarImage,commentAvatar,myAvatar,headerIcon;
		ProgressBar progressBar;
		SeekBar progressSeek;
		LinearLayout itemLayout,questionTitleLayout;
		TextView practiceCommentText,topicLink;
		LinearLayout hotItemsContainer;
		HorizontalScrollView horizontalScroll;
		ImageView imageOne;
		RelativeLayout relativeLayout;
		View recordingIndicator;
		
		public ViewHolder(View itemView) 
		{
			super(itemView);
			this.itemView = itemView;
			relativeLayout = (RelativeLayout)itemView.findViewById(R.id.relayoutvie_layout);
			horizontalScroll = (HorizontalScrollView)itemView.findViewById(R.id.new_dynamic_view_horizontal_view);
			myAvatar = (CircleImageView)itemView.findViewById(R.id.newdynamic_view_my_icon);
			hotItemsContainer = (LinearLayout)itemView.findViewById(R.id.linear_new_dynamic_view);
			questionTitleLayout = (LinearLayout)itemView.findViewById(R.id.question_titie_view);
			commentAvatar = (CircleImageView)itemView.findViewById(R.id.newdynamic_user_icons);
			commentLayout = (LinearLayout)itemView.findViewById(R.id.new_dynamic_comments_views);
			commentText = (TextView)itemView.findViewById(R.id.new_dynamic_comments_textconte);
			commentNickname = (TextView)itemView.findViewById(R.id.newdynamic_user_name);
			commentVoiceLength = (TextView)itemView.findViewById(R.id.dinamic_layout_voidov);
			shareCount = (TextView)itemView.findViewById(R.id.read_me_item_sharecount);
			translationView = (TextView)itemView.findViewById(R.id.translationss);
			voiceLayout = (LinearLayout)itemView.findViewById(R.id.yuyinlianxi_layout);
			topicLink = (TextView)itemView.findViewById(R.id.hataboutthis);
			topicIcon = (ImageView)itemView.findViewById(R.id.huati_icon_img);
			recordingIndicator = itemView.findViewById(R.id.dynaimic_shat_item_view);
			pronunciationLabel = (TextView)itemView.findViewById(R.id.read_me_adpter_texts);
			learningText = (TextView)itemView.findViewById(R.id.read_me_adpter_learning);
			subjectText = (TextView)itemView.findViewById(R.id.read_me_adpter_title);
			headerIcon = (CircleImageView)itemView.findViewById(R.id.essay_item_icon);
			showMore = (TextView)itemView.findViewById(R.id.dinamic_show_more);
			imageOne = (ImageView)itemView.findViewById(R.id.readme_adpter_image_one);	
			nicknameText = (TextView)itemView.findViewById(R.id.read_me_adpter_name);
			likeCount = (TextView)itemView.findViewById(R.id.praise_count);
			commentCount = (TextView)itemView.findViewById(R.id.dinmic_layout_comments);
			progressSeek = (SeekBar)itemView.findViewById(R.id.read_me_adpter_seekbar);
			likeButton = (Button)itemView.findViewById(R.id.dinamic_praise);
			shareButton = (Button)itemView.findViewById(R.id.btn_shar);
			practiceCommentText = (TextView)itemView.findViewById(R.id.new_dynamic_edit_text_views);
			deleteIcon = (ImageView)itemView.findViewById(R.id.read_me_item_delete);
			progressBar = (ProgressBar)itemView.findViewById(R.id.read_me_adpter_progressbar);
			timeText = (TextView)itemView.findViewById(R.id.read_me_adpter_time);
			contentText = (TextView) itemView.findViewById(R.id.read_me_adpter_context);
			avatarImage = (CircleImageView)itemView.findViewById(R.id.read_me_layout_image_view);
			lengthText = (TextView)itemView.findViewById(R.id.read_me_adpter_lengs);
			itemLayout = (LinearLayout)itemView.findViewById(R.id.read_me_adpter_layout);
			imagesLayout = (LinearLayout)itemView.findViewById(R.id.dinamic_layout_images);
			titleLayout = (LinearLayout)itemView.findViewById(R.id.dynamic_shar_item_titless);
			shareLayout = (LinearLayout)itemView.findViewById(R.id.read_me_shat_view);
			imageGrid = (LinearLayout)itemView.findViewById(R.id.dinamic_layout_imagview);
			mainLayout = (LinearLayout)itemView.findViewById(R.id.dinamic_main_layout);
			dynamicImageOne = (ImageView)itemView.findViewById(R.id.dinamic_layout_image_one);
			dynamicImageTwo = (ImageView)itemView.findViewById(R.id.dinamic_layout_image_two);
			dynamicImageThree = (ImageView)itemView.findViewById(R.id.dinamic_layout_image_three);
			dynamicImageFour = (ImageView)itemView.findViewById(R.id.dinamic_layout_image_for);
			dynamicImageFive = (ImageView)itemView.findViewById(R.id.dinamic_layout_image_five);
			payImage	=(ImageView)itemView.findViewById(R.id.read_me_adpter_pay_image);
		}
		
	}
	
	/**
	 * Opens the share screen without a picture; img_url is sent as an empty string.
	 */
	public void shareText(String id, String title, String context, String type)
	{
		Intent intent = new Intent(activity, ShareActivity.class);
        intent.putExtra("id", id);
        intent.putExtra("title", title);
        intent.putExtra("context", context);
        intent.putExtra("type", type);
        intent.putExtra("img_url", "");
        activity.startActivity(intent);
	}
	
	/**
	 * Same extras as shareText, except that img_url carries the picture URL.
	 */
	public void shareWithImage(String id, String title, String context, String imageUrl, String type)
	{
		Intent intent = new Intent(activity, ShareActivity.class);
        intent.putExtra("id", id);
        intent.putExtra("title", title);
        intent.putExtra("context", context);
        intent.putExtra("type", type);
        intent.putExtra("img_url", imageUrl);
        activity.startActivity(intent);
	}
	
	
}
