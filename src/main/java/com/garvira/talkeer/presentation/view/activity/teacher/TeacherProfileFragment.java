/*
 * Shows the profile of the user whose id arrives in the "id" argument. onCreateView binds the
 * layout's views into package-level fields, hides several sections, wires the follow and friend
 * buttons, and starts ProfileLoader and CountsLoader. CountsLoader then starts the per-section
 * loaders, which write straight into these fields. loadRelationship sets the flags isFollowing,
 * isFriend and invitationSent that the button handlers branch on, and the follow, unfollow and
 * remove-friend paths call it again when they complete. Scrolling broadcasts which section has
 * been reached, and an incoming broadcast scrolls to a requested section.
 */
package com.garvira.talkeer.presentation.view.activity.teacher;

import android.annotation.TargetApi;
import android.app.AlertDialog;
import android.graphics.Rect;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.widget.NestedScrollView;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.garvira.framework.api.MemberInteractor;
import com.garvira.framework.api.SingletonCache;
import com.garvira.framework.model.Result;
import com.garvira.framework.util.AppContext;
import com.garvira.framework.util.Constants;
import com.garvira.framework.util.MediaFiles;
import com.garvira.framework.util.RxTask;
import com.garvira.framework.util.StringUtil;
import com.garvira.talkeer.R;
import com.garvira.talkeer.presentation.view.activity.TalkeerBaseActivity;
import com.garvira.talkeer.presentation.view.adapter.GroupListAdapter;
import com.garvira.talkeer.presentation.view.base.BaseBindingFragment;
import com.garvira.talkeer.presentation.view.widget.LoadMoreRecyclerView;
import com.garvira.talkeer.util.LogUtil;

import java.io.Serializable;
import java.util.HashMap;

import org.apmem.tools.layouts.FlowLayout;
import org.json.JSONException;
import org.json.JSONObject;

import rx.Subscriber;

public final class TeacherProfileFragment extends BaseBindingFragment implements View.OnClickListener {

	/**
	 * Starts as "" and is replaced by the "id" argument; loaders and click handlers either read it
	 * from here or receive it as a constructor argument.
	 */
	String	userId                      = "";
	/**
	 * Played through startFloatWindow in onClick only when StringUtil.isUsableString accepts it.
	 */
	String audioUrl = "";
	/**
	 * Sent as the "name" extra by the section click listeners at click time.
	 */
	String nickname = "";
	
	//Relationship
	boolean                                       invitationSent;
	/**
	 * Relationship flags start false until loadRelationship fills them; the friend button checks
	 * isFriend before invitationSent, and the follow button reads isFollowing.
	 */
	boolean                                       isFriend;
	boolean                                       isFollowing;
	
	//Profile views
	TextView sexAgeText;
	TextView nativeLangText;
	TextView fromAreaText;
	TextView atAreaText;
	TextView descText;
	TextView fullDescText;
	TextView expandToggleText;

	TextView educationEmptyText;
	TextView workEmptyText;
	TextView teachingCountText;
	
	TextView postsCountText;
	TextView friendsCountText;
	TextView albumCountText;
	TextView audioSecondsText;
	TextView teachingCertificatesText;
	TextView certificateEmptyText;
	
	TextView chatCountText;
	TextView noChatRoomsText;
	
	TextView followText;
	TextView addFriendText;

	//Layouts
	LinearLayout             personalInfoLayout;
	LinearLayout teachingLayout;
	LinearLayout tutoringLayout;
	LinearLayout scoreLayout;
	LinearLayout interestsLayout;
	LinearLayout educationLayout;
	LinearLayout audioLayout;

	LinearLayout friendsEntry;
	LinearLayout friendsEntryLayout;
	LinearLayout postsEntry;
	LinearLayout postsEntryClick;
	LinearLayout albumEntry;
	LinearLayout albumEntryLayout;

	LinearLayout aboutLayout;
	LinearLayout ratingLayout;
	LinearLayout commentsHeaderLayout;
	
	LinearLayout chatSectionLayout;
	LinearLayout emptyChatLayout;
	LinearLayout scoreContainer;
	LinearLayout introLayout;
	LinearLayout commentsLayout;
	LinearLayout teachingEmptyLayout;
	
	FlowLayout workFlow;
	FlowLayout educationFlow;
	FlowLayout interestsFlow;
	FlowLayout learnLangsFlow;
	FlowLayout hobbyFlow;
	FlowLayout certificatesFlow;
	
	//Recyclers
	LoadMoreRecyclerView friendsRecycler, followersRecycler, fansRecycler;
	/**
	 * Filled by AlbumLoader and TeachingVideoLoader respectively once the counts call reports
	 * items.
	 */
	LoadMoreRecyclerView albumRecycler, teachingVideoRecycler;
	LoadMoreRecyclerView chatRoomRecycler;
	RecyclerView postsRecycler;
	/**
	 * Assigned by ChatRoomLoader and then written into by OwnChatRoomLoader; it stays null until
	 * the first chat room load succeeds.
	 */
	GroupListAdapter chatRoomAdapter;
	
	//Markers
	View chatMarkerView;
	/**
	 * These marker views are probed in the scroll listener to work out which section has been
	 * reached.
	 */
	View chatListMarkerView;
	View profileHeaderView;
	View albumMarkerView;
	View friendsMarkerView;
	View postsMarkerView;
	View teachingMarkerView;
	View teachingSectionView;
	View postsSectionView;
	NestedScrollView               profileScrollView;


	/**
	 * TargetApi quiets the API-level check for the scroll listener, which is still guarded by a
	 * runtime SDK test below.
	 */
	@TargetApi(Build.VERSION_CODES.M)
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		Bundle arguments = getArguments();
		// Without arguments userId keeps "", and Bundle.getString returns null when the "id" key
		// is absent.
		if (null != arguments) {
			userId = arguments.getString("id");
		}
		View rootView = inflater.inflate(R.layout.newuser_teacher_fragment, container, false);

		this.teachingSectionView  			= rootView.findViewById(R.id.fafafasfvuew);
		this.profileHeaderView         		= rootView.findViewById(R.id.newwetvsiew);
		this.commentsHeaderLayout         		= rootView.findViewById(R.id.newhomefensisaf);
		this.chatMarkerView         		= rootView.findViewById(R.id.sadfsdfaliaotshi);
		this.albumMarkerView 				= rootView.findViewById(R.id.asdfsdafsdfdxiangce);
		this.friendsMarkerView 				= rootView.findViewById(R.id.fsdafasdfsdhaiyou);
		this.postsMarkerView       			= rootView.findViewById(R.id.asdfdsavsvsiewtiezi);
		this.teachingMarkerView     		= rootView.findViewById(R.id.asdfsadfsdfsdafjiaoxue);
		
		this.profileScrollView     			= rootView.findViewById(R.id.nestescrollwow);


		personalInfoLayout = (LinearLayout) rootView.findViewById(R.id.lieanerarareview);
		postsEntry = (LinearLayout) rootView.findViewById(R.id.tieziviesdsdsw1);
		albumEntryLayout = (LinearLayout) rootView.findViewById(R.id.xiangcelisnerview);
		followText = (TextView) rootView.findViewById(R.id.guanzhutextvewe);
		postsEntryClick = (LinearLayout) rootView.findViewById(R.id.teafaefwafawfs);
		aboutLayout         		= rootView.findViewById(R.id.asfasvisdfiverw);
		friendsEntry = (LinearLayout) rootView.findViewById(R.id.haooutearevw1);
		ratingLayout         		= rootView.findViewById(R.id.asfasvierewifsdf);
		friendsEntryLayout = (LinearLayout) rootView.findViewById(R.id.lieanerviavahaiyou);
		atAreaText = (TextView) rootView.findViewById(R.id.teahtfdfdfdfform);
		addFriendText = (TextView) rootView.findViewById(R.id.haiyouhutextvewe);
		noChatRoomsText = (TextView) rootView.findViewById(R.id.Youhavenocnotyetjoinedanychatrooms);
		expandToggleText = (TextView) rootView.findViewById(R.id.unsdsdssdsdfold);
		workEmptyText = (TextView) rootView.findViewById(R.id.abinformationout_gognzuo);
		scoreLayout         		= rootView.findViewById(R.id.asdfsdfsdafsdf);
		scoreContainer	      		= rootView.findViewById(R.id.jiaoxuekeshivuew);
		friendsCountText = (TextView) rootView.findViewById(R.id.fdasfaasdffendis);
		certificateEmptyText = (TextView) rootView.findViewById(R.id.abinformationout_zizhi);
		descText = (TextView) rootView.findViewById(R.id.asdfadfgerenjieshao);
		fullDescText = (TextView) rootView.findViewById(R.id.asdfadfgerenjieshaomore);
		albumEntry = (LinearLayout) rootView.findViewById(R.id.zhapersefsfnul);
		albumCountText = (TextView) rootView.findViewById(R.id.textxicanwtewvount);
		chatCountText = (TextView) rootView.findViewById(R.id.fadsfawefewfensichat);
		chatSectionLayout         	= rootView.findViewById(R.id.newhomefensisafchat);
		teachingCountText = (TextView) rootView.findViewById(R.id.jiaoxueshipcount);
		tutoringLayout 			  = (LinearLayout) rootView.findViewById(R.id.asdfasdvasdftiezi);

		
		
		

		albumRecycler = (LoadMoreRecyclerView) rootView.findViewById(R.id.xiangcesRecylierview);
		fansRecycler = (LoadMoreRecyclerView) rootView.findViewById(R.id.fensissfRecylierview);
		chatRoomRecycler = (LoadMoreRecyclerView) rootView.findViewById(R.id.fensissfRecylierviewchat);
		teachingVideoRecycler = (LoadMoreRecyclerView) rootView.findViewById(R.id.jiaoxuelitiezffserview);

		friendsRecycler = (LoadMoreRecyclerView) rootView.findViewById(R.id.haiyoutRecylierview);
		postsRecycler = (RecyclerView) rootView.findViewById(R.id.tiezRecylitiezffserview);
		followersRecycler = (LoadMoreRecyclerView) rootView.findViewById(R.id.guanzhutRecylierview);

		teachingEmptyLayout = (LinearLayout) rootView.findViewById(R.id.jiaoxuesviewssvs1);
		teachingCertificatesText = (TextView) rootView.findViewById(R.id.TeachingCertificates);
		learnLangsFlow = (FlowLayout) rootView.findViewById(R.id.fasdfxuersf1);
		educationEmptyText = (TextView) rootView.findViewById(R.id.abinformationout_jiaoyu);
		introLayout 		= (LinearLayout) rootView.findViewById(R.id.asfsadcsafsdfsdf);

		
		
		postsSectionView 				= rootView.findViewById(R.id.asfasfsviewfsf);
		interestsLayout = (LinearLayout) rootView.findViewById(R.id.asdfsdafsdafsdffensi);
		fromAreaText = (TextView) rootView.findViewById(R.id.newtawetwtlaizi);
		educationFlow = (FlowLayout) rootView.findViewById(R.id.jiaoxuezhiaihaohuati);
		chatListMarkerView = rootView.findViewById(R.id.fenfsfsvifewchat);
		certificatesFlow = (FlowLayout) rootView.findViewById(R.id.asfafsdzizhi);
		audioSecondsText = (TextView) rootView.findViewById(R.id.persinsdsal_text_second);
		workFlow = (FlowLayout) rootView.findViewById(R.id.jiiaihaogongzuohuati);
		emptyChatLayout = (LinearLayout) rootView.findViewById(R.id.fensifsfsviewchat);
		commentsLayout = (LinearLayout) rootView.findViewById(R.id.sadfascascasdfs);
		teachingLayout = (LinearLayout) rootView.findViewById(R.id.jiaoxuershipf);
		LinearLayout guanzhuLiener = (LinearLayout) rootView.findViewById(R.id.guanzhulienafvvie);
		educationLayout 						= (LinearLayout) rootView.findViewById(R.id.fensifsfsview);
		// These sections are hidden as soon as the view is built, before any data arrives.
		commentsHeaderLayout.setVisibility(View.GONE);
		guanzhuLiener.setVisibility(View.GONE);
		rootView.findViewById(R.id.fenfsfsvifew).setVisibility(View.GONE);
		rootView.findViewById(R.id.fasdfafgguanzhu).setVisibility(View.GONE);


		audioLayout = (LinearLayout) rootView.findViewById(R.id.fragment_layouts);
		interestsFlow = (FlowLayout) rootView.findViewById(R.id.xingfuaihaohuati);
		sexAgeText = (TextView) rootView.findViewById(R.id.new_tehat_sexnannv);
		postsCountText = (TextView) rootView.findViewById(R.id.texttiezicounts);
		nativeLangText = (TextView) rootView.findViewById(R.id.teachLanmuyufgs);
		hobbyFlow = (FlowLayout) rootView.findViewById(R.id.zhiyehuatifalowlayout);

		rootView.findViewById(R.id.fasfewfapost).setVisibility(View.GONE);
		rootView.findViewById(R.id.yaourafsafhaoyouo).setVisibility(View.GONE);
		rootView.findViewById(R.id.fafafavararaavv).setVisibility(View.GONE);
		rootView.findViewById(R.id.fabusfsTeachwithvideo).setVisibility(View.GONE);

		// The fragment itself handles clicks on the audio layout, in onClick.
		audioLayout.setOnClickListener(this);
		
		followText.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {

				// When not yet following, the follow is sent at once; when already following, a
				// confirmation dialog comes first.
				if (!isFollowing) {
					followUser(userId);
				}else{
					String s = getString(R.string.Suretounfollow);

					// show() comes before setContentView because AlertDialog installs its own
					// content when first shown, which would replace a layout set earlier;
					// setCanceledOnTouchOutside(false) keeps the dialog open until one of its
					// buttons is pressed.
					AlertDialog dialog = new AlertDialog.Builder(getActivity(), R.style.newdialgsss).create();
					dialog.setCanceledOnTouchOutside(false);
					dialog.show();
					Window window = dialog.getWindow();
					window.setContentView(R.layout.alertdialog_activity);
					TextView textView = (TextView) window.findViewById(R.id.alerdialg_text);
					textView.setText(s);

					//取消
					window.findViewById(R.id.quxiaos).setOnClickListener(new CancelUnfollowDialogListener(TeacherProfileFragment.this,dialog));
					//确认
					window.findViewById(R.id.queren).setOnClickListener(new ConfirmUnfollowListener(TeacherProfileFragment.this,dialog));
					
					
				}
				
				
			}
		});
		
		addFriendText.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				if (isFriend) {
					
					String s = getString(R.string.Suretounfriend);

					// Built the same way as the unfollow dialog, with the remove-friend text and
					// listeners.
					AlertDialog dialog = new AlertDialog.Builder(getActivity(), R.style.newdialgsss).create();
					dialog.setCanceledOnTouchOutside(false);
					dialog.show();
					Window window = dialog.getWindow();
					window.setContentView(R.layout.alertdialog_activity);
					TextView textView = (TextView) window.findViewById(R.id.alerdialg_text);
					textView.setText(s);

					//取消
					window.findViewById(R.id.quxiaos).setOnClickListener(new CancelFriendDialogListener(TeacherProfileFragment.this,dialog));
					//确认
					window.findViewById(R.id.queren).setOnClickListener(new ConfirmDeleteFriendListener(TeacherProfileFragment.this,dialog));
				} else if (invitationSent) {
					
					String string = getString(R.string.Invitationalreadysend);

					// The invitation is already pending, so this dialog only informs and sends no
					// request.
					AlertDialog dialog = new AlertDialog.Builder(getActivity(), R.style.newdialgsss).create();
					dialog.setCanceledOnTouchOutside(false);
					dialog.show();
					Window window = dialog.getWindow();
					window.setContentView(R.layout.alertdialog_activity);
					TextView textView = (TextView) window.findViewById(R.id.alerdialg_text);
					textView.setText(string);

					// Only the confirm button remains, relabelled Knowthe, and it just closes the
					// dialog.
					window.findViewById(R.id.quxiaos).setVisibility(View.GONE);

					((TextView)window.findViewById(R.id.queren)).setText(R.string.Knowthe);
					window.findViewById(R.id.queren).setOnClickListener(new DismissDialogListener(TeacherProfileFragment.this,dialog));
				} else {
					// Neither friend nor invited: sends the invitation and also follows the user.
					// Both tasks reload the relationship, AddFriendTask only when an invitation id
					// comes back.
					new AddFriendTask(TeacherProfileFragment.this,userId).execute();
					followUser(userId);
				}
			}
		});
		
		// Both requests start together; CountsLoader reads teachingState when its result arrives,
		// so the teaching section depends on the value at that moment.
		new ProfileLoader(this,userId).execute();
		new CountsLoader(this,userId).execute();
		// View.OnScrollChangeListener exists only from API 23, so older devices send no section
		// events.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
			profileScrollView.setOnScrollChangeListener(new View.OnScrollChangeListener() {

				@Override
				public void onScrollChange(View view, int i, int i1, int i2, int i3) {

					// With teachingState "2" the teaching marker decides ids "0" and "1";
					// otherwise only the posts marker can send "0".
					if (teachingState.equals("2")) {
						Rect bounds = new Rect();
						if (teachingMarkerView.getLocalVisibleRect(bounds)) {
							// A visible marker counts when at most its first 10 px are on screen,
							// for example bounds.bottom 6 sends "0".
							if (bounds.bottom < 10) {
								HashMap<String, String> map = new HashMap<>();
								map.put("id", "0");
								TalkeerBaseActivity.broadcast(Constants.EventType.huagongahusr, map);
							}
						} else {
							// When the marker is fully clipped, only a negative bounds.bottom
							// sends "1".
							if (bounds.bottom < 0) {
								HashMap<String, String> map = new HashMap<>();
								map.put("id", "1");
								TalkeerBaseActivity.broadcast(Constants.EventType.huagongahusr, map);
							}
						}
					} else {
						Rect bounds = new Rect();
						if (postsMarkerView.getLocalVisibleRect(bounds)) {
							if (bounds.bottom < 10) {
								HashMap<String, String> map = new HashMap<>();
								map.put("id", "0");
								TalkeerBaseActivity.broadcast(Constants.EventType.huagongahusr, map);
							}
						}
					}
					// These checks run on every scroll event after the ones above, in the order
					// posts "2", friends "3", album "4", chat "5", so one event can broadcast
					// several ids.
					Rect bounds1 = new Rect();
					if (!postsMarkerView.getLocalVisibleRect(bounds1)) {

						if (bounds1.bottom < 0) {
							HashMap<String, String> map = new HashMap<>();
							map.put("id", "2");
							TalkeerBaseActivity.broadcast(Constants.EventType.huagongahusr, map);
						}
					}

					Rect bounds2 = new Rect();
					if (!friendsMarkerView.getLocalVisibleRect(bounds2)) {

						if (bounds2.bottom < 0) {
							HashMap<String, String> map = new HashMap<>();
							map.put("id", "3");
							TalkeerBaseActivity.broadcast(Constants.EventType.huagongahusr, map);
						}
					}

					Rect bounds3 = new Rect();
					if (!albumMarkerView.getLocalVisibleRect(bounds3)) {

						if (bounds3.bottom < 0) {
							HashMap<String, String> map = new HashMap<>();
							map.put("id", "4");
							TalkeerBaseActivity.broadcast(Constants.EventType.huagongahusr, map);
						}
					}

					Rect bounds4 = new Rect();
					if (!chatMarkerView.getLocalVisibleRect(bounds4)) {

						if (bounds4.bottom < 0) {
							HashMap<String, String> map = new HashMap<>();
							map.put("id", "5");
							TalkeerBaseActivity.broadcast(Constants.EventType.huagongahusr, map);
						}
					}
				}
			});
		}
		return rootView;
	}

/**
 * Fetches the follow, friend and invitation state for userId and restyles both buttons to match;
 * the flags it sets drive the click handlers in onCreateView.
 */
public void loadRelationship(String userId) {
	new RxTask<String>() {
		
		@Override
		public void work(final Subscriber<? super String> s) throws Throwable {
			final Result r = SingletonCache.getInstance(MemberInteractor.class).getPersonalRelationship(userId);
			s.onNext(r.success ? r.data.toString() : null);
		}

		@Override
		public void onResult(String values) {
			if (values == null) {
				return;
			}
			try {
				JSONObject jo=new JSONObject(values);
				// Keys are read in the order likeShip, friendShip, isSendFriendInvitation, and a
				// missing key throws, so every flag after it keeps its old value.
				isFollowing=jo.getBoolean("likeShip");
				if (isFollowing) {
					followText.setText(R.string.Following);
					followText.setText(R.string.Following);
					followText.setBackgroundResource(R.drawable.new_gresn_homes_bg);
					followText.setTextColor(getResources().getColor(R.color.text_color_huise));
				} else {
					followText.setText(R.string.Follow);
					followText.setText(R.string.Follow);
					followText.setBackgroundResource(R.drawable.new_bule_homes_bg);
					followText.setTextColor(getResources().getColor(R.color.yellow));
				}
				isFriend=jo.getBoolean("friendShip");
				if (isFriend) {
					addFriendText.setText(R.string.deletebuddy);
					addFriendText.setText(R.string.deletebuddy);
					addFriendText.setBackgroundResource(R.drawable.new_gresn_homes_bg);
					addFriendText.setTextColor(getResources().getColor(R.color.text_color_huise));
				} else {
					addFriendText.setText(R.string.Addbuddy);
					addFriendText.setText(R.string.Addbuddy);
					addFriendText.setBackgroundResource(R.drawable.new_bule_homes_bg);
					addFriendText.setTextColor(getResources().getColor(R.color.yellow));
				}
				invitationSent=jo.getBoolean("isSendFriendInvitation");
				// Checked last so that Requested overrides Addbuddy: friendShip false with
				// isSendFriendInvitation true gives the Requested text on the not-friend
				// background.
				if (invitationSent) {
					addFriendText.setText(R.string.Requested);
					addFriendText.setText(R.string.Requested);
				}
			} catch (JSONException e) {
			}
			// Logged even after a parse failure, but not for a null result, which returns early.
			LogUtil.logError("__rs___", values);
		}
	}.execute();
}

/**
 * Sends the follow without reading its result, then reloads the relationship so the button shows
 * whatever likeShip the server now reports.
 */
public void followUser(final String userId) {
	new RxTask<Void>() {
		
		@Override
		public void work(Subscriber<? super Void> s) throws Throwable {
			SingletonCache.getInstance(MemberInteractor.class).createLiker(userId);
			s.onNext(null);
		}

		@Override
		public void onResult(Void values) {
			//Start loading relationship info.
			loadRelationship(userId);
		}
	}.execute();
}

@Override
public void onClick(View v) {
	if (v.getId() == R.id.fragment_layouts) {
		if (StringUtil.isUsableString(audioUrl)) {
			JSONObject mssgJson=new JSONObject();
			try {
				mssgJson.put("id",""+ AppContext.instance.getMemberId());
				mssgJson.put("type", "USERHOME");
				mssgJson.put("url", MediaFiles.toDownloadUrl(audioUrl));
				startFloatWindow(mssgJson.toString());
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
	}
}

@Override
public void handleBroadcast(String type, Serializable data) {
	// The base class handles the broadcast first; this override adds scrolling for fsdfsdfdsfd
	// events.
	super.handleBroadcast(type, data);
	if (type.equals(Constants.EventType.fsdfsdfdsfd.name()))
	{
		HashMap<String, Serializable> map = (HashMap<String, Serializable>) data;
		String id = map.get("id").toString();
		if (id.equals("1")) {
			// Each id maps to a scroll target built from summed section heights. "1" goes to the
			// top, and "2" with aboutLayout at 300 px and ratingLayout at 200 px scrolls to 502.
			// Ids outside "1" to "6" do nothing.
			profileScrollView.fullScroll(View.FOCUS_UP);
		} else if (id.equals("2")) {
			profileScrollView.scrollTo(0,aboutLayout.getHeight()+ratingLayout.getHeight()+ 2);
		} else if (id.equals("3")) {
			profileScrollView.scrollTo(0,aboutLayout.getHeight()+ratingLayout.getHeight()+scoreLayout.getHeight()+ 2);
		} else if (id.equals("4")) {
			profileScrollView.scrollTo(0,aboutLayout.getHeight()+ratingLayout.getHeight()+scoreLayout.getHeight()+tutoringLayout.getHeight()+ 8);
		} else if (id.equals("5")) {
			// Ids "5" and "6" leave out scoreLayout and tutoringLayout and add commentsLayout;
			// heights are read when the event arrives, so they follow the current layout.
			profileScrollView.scrollTo(0,aboutLayout.getHeight()+ratingLayout.getHeight()+commentsLayout.getHeight());
		} else if (id.equals("6")) {
			profileScrollView.scrollTo(0,aboutLayout.getHeight()+ratingLayout.getHeight()+commentsLayout.getHeight()+interestsLayout.getHeight()+commentsHeaderLayout.getHeight()+educationLayout.getHeight()+fansRecycler.getHeight()+chatListMarkerView.getHeight()+6);
		}
	}
}



	/**
	 * Compared with "1" in CountsLoader and with "2" in the scroll listener; the default ""
	 * matches neither, so teaching content loads and the posts marker drives id "0".
	 */
	String teachingState = "";
	/**
	 * The no-argument Handler constructor binds it to the looper of the thread that creates the
	 * fragment; DynamicsLoader and TeachingVideoLoader pass it to their adapters.
	 */
	Handler messageHandler = new Handler() {

		public void handleMessage(Message msg) {
			switch(msg.what)
			{
				// what 3254435 logs the text and calls showTranslationDialog with false and that
				// text; 99999 is accepted and ignored, and any other value falls through.
				case 3254435:
					LogUtil.logError("___Copytranslation________",msg.obj.toString());
					showTranslationDialog(false, msg.obj.toString());
					break;
				case 99999:

					break;
			}

		}
	};
}
