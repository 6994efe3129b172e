/*
 * Shows the public invitations the current member published, one day at a time, behind five day
 * labels. onResume fetches per-day amounts for a window from today's midnight to tabLabels entry
 * 5. It writes each amount into a label, makes the labels clickable, then loads the window kept in
 * startTime and endTime. Clicking a label highlights it and calls loadInvitations for that day,
 * which stores the window and refills the invitations list the adapter shares. A button opens
 * SendInvitaionActivity to publish a new invitation.
 */
package com.garvira.talkeer.presentation.view.activity.publicinvitation;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.garvira.framework.api.MemberInteractor;
import com.garvira.framework.api.SingletonCache;
import com.garvira.framework.model.Result;
import com.garvira.framework.util.DateUtil;
import com.garvira.framework.util.RxTask;
import com.garvira.framework.util.StringUtil;
import com.garvira.talkeer.Application;
import com.garvira.talkeer.R;
import com.garvira.talkeer.presentation.view.activity.TalkeerBaseActivity;
import com.garvira.talkeer.presentation.view.adapter.InvitationAdapter;
import com.garvira.talkeer.presentation.view.widget.MyListView;
import com.garvira.talkeer.util.ToastUtils;
import com.umeng.analytics.MobclickAgent;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import rx.Subscriber;

/**
 * 我发布的所有公告
 * 
 */
public class MyAllInvitaionActivity extends TalkeerBaseActivity implements
		View.OnClickListener {

	/**
	 * Day-start values from DateUtil; entries i and i+1 bound day i, so onClick needs entries 0
	 * through 5.
	 */
	public List<String> tabLabels;

	TextView textOne;
	TextView textTwo;
	TextView textThree;
	TextView textFour;
	TextView textFive;
	public TextView[] textViews;

	MyListView listView;
	InvitationAdapter adapter;

	/**
	 * Current query window; it starts as the first day and is overwritten by each loadInvitations
	 * call, so onResume reloads the last selected day.
	 */
	String startTime = "";
	String endTime = "";
	/** 列表数据源 */
	public List<JSONObject> invitations = new ArrayList<>();

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_my_all_invitaion);
		setTitle(R.string.AllPublicInvitationIpublishedss);

		tabLabels = DateUtil.getNextFiveDayStartMillis();
		startTime = tabLabels.get(0);
		endTime = tabLabels.get(1);

		listView = (MyListView) findViewById(R.id.recycler_v);

		textOne = (TextView) findViewById(R.id.text_1);
		textTwo = (TextView) findViewById(R.id.text_2);
		textThree = (TextView) findViewById(R.id.text_3);
		textFour = (TextView) findViewById(R.id.text_4);
		textFive = (TextView) findViewById(R.id.text_5);

		// The adapter wraps the same invitations list that loadInvitations clears and refills.
		adapter = new InvitationAdapter(this, invitations);
		// Order matters: index i here pairs with element i of the amounts array and day label i in
		// onResume.
		textViews = new TextView[] { textOne, textTwo, textThree, textFour,
				textFive };

		findViewById(R.id.newalldynamic_S).setOnClickListener(
				new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						Intent intent = new Intent(MyAllInvitaionActivity.this,
								SendInvitaionActivity.class);
						startActivity(intent);
					}
				});
	}

	@Override
	public void onPause() {
		super.onPause();
		MobclickAgent.onPageEnd("MyAllInvitaionActivity");
		MobclickAgent.onPause(this);
	}

	@Override
	public void onResume() {
		super.onResume();
		MobclickAgent.onPageStart("MyAllInvitaionActivity");
		MobclickAgent.onResume(this);

		new RxTask<Result>() {

			@Override
			public void work(Subscriber<? super Result> subscriber)
					throws Throwable {
				// Today's date in the pattern "yyyy-M-dd" plus " 00:00:00" gives local midnight,
				// which DateUtil.parseToMillis turns into a millisecond string; if parsing fails,
				// now stays empty and the request is still sent.
				String now = "";
				Calendar calendar = Calendar.getInstance();
				SimpleDateFormat formatter = new SimpleDateFormat("yyyy-M-dd");
				String time = formatter.format(calendar.getTime());
				time = time + " 00:00:00";
				try {
					now = DateUtil.parseToMillis(time);
				} catch (ParseException e) {
					e.printStackTrace();
				}

				MemberInteractor interactor = SingletonCache
						.getInstance(MemberInteractor.class);
				subscriber.onNext(interactor.getPublicAmount(
						Application.instance2.getMemberId(), now, tabLabels.get(5)));

			}

			@Override
			public void onResult(Result result) {
				if (result.success) {
					if (StringUtil.isUsableString(result.data.toString())) {
						try {
							JSONArray object2 = new JSONArray(
									result.data.toString());

							List<String> list = DateUtil.getDayLabels();
							for (int i = 0; i < object2.length(); i++) {
								// Element i sets label i to its day label followed by the amount
								// in brackets, so an amount of 4 appends "(4)", and registers this
								// activity as the click handler.
								textViews[i].setText(list.get(i)
										+ "("
										+ object2.getJSONObject(i).getString(
												"amount") + ")");
								textViews[i]
										.setOnClickListener(MyAllInvitaionActivity.this);
							}

						} catch (JSONException e) {
							e.printStackTrace();
						}
					}

					// The list reloads after any successful count request, even when the data was
					// empty or malformed; a failed request shows its data as a toast and skips the
					// reload.
					loadInvitations(startTime, endTime);
				} else {
					ToastUtils.showLongToast(result.data.toString());
				}
			}
		}.execute();

	}

	
	/**
	 * 发布课程弹框
	 */
	public void showMoreMenu(View v) {
		// Same popup layout as the tab screen, here with only the publish row wired; a tap on the
		// root dismisses it, and it shows 26 pixels below v.
		LayoutInflater layoutInflater = (LayoutInflater) MyAllInvitaionActivity.this
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		final View view = layoutInflater.inflate(
				R.layout.home_dynamic_dialog_bg_layout, null);
		final PopupWindow popupWindow = new PopupWindow(view,
				LinearLayout.LayoutParams.WRAP_CONTENT,
				LinearLayout.LayoutParams.WRAP_CONTENT);
		popupWindow.setBackgroundDrawable(new BitmapDrawable());
		view.findViewById(R.id.home_shielding).setVisibility(View.GONE);
		view.findViewById(R.id.mycontext_feedback_shacr).setVisibility(
				View.VISIBLE);

		view.findViewById(R.id.home_dynamic_shielding).setVisibility(View.GONE);

		((TextView) view.findViewById(R.id.mycontext_feedback_shacr))
				.setText(R.string.PublishAPublicInvitation);
		((TextView) view.findViewById(R.id.mycontext_serr))
				.setText(R.string.AllPublicInvitationIpublished);

		view.findViewById(R.id.mycontext_feedback_shacr)
				.setOnClickListener(new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						// 发布邀请的页面
						Intent intent = new Intent(MyAllInvitaionActivity.this,
								SendInvitaionActivity.class);
						startActivity(intent);
						popupWindow.dismiss();
					}
				});

		view.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				popupWindow.dismiss();
			}
		});

		popupWindow.setFocusable(true);
		popupWindow.showAsDropDown(v, 0, 26);

	}

	/**
	 * 加载课程公告
	 * 
	 * @param startTime
	 * @param endTime
	 */
	public final void loadInvitations(final String startTime, final String endTime) {
		// The window is stored first so a later onResume reloads the same day.
		this.startTime = startTime;
		this.endTime = endTime;
		new RxTask<Result>() {
			@Override
			public void work(Subscriber<? super Result> subscriber)
					throws Throwable {
				MemberInteractor interactor = SingletonCache
						.getInstance(MemberInteractor.class);
				subscriber.onNext(interactor.getPublicTable(
						Application.instance2.getMemberId(), startTime, endTime));
			}

			@Override
			public void onResult(Result result) {
				if (result.success) {
					// Cleared only on success and before parsing, so a JSON error leaves the list
					// empty or partly filled.
					invitations.clear();
					try {
						JSONObject object = new JSONObject(
								result.data.toString());
						// Flattens listCards[].invitations[] in order: two cards holding 2 and 3
						// invitations yield 5 rows.
						JSONArray cards = object.getJSONArray("listCards");
						if (cards.length() > 0) {
							for (int i = 0; i < cards.length(); i++) {
								JSONArray array = cards.getJSONObject(i)
										.getJSONArray("invitations");
								for (int j = 0; j < array.length(); j++) {
									invitations.add(array.getJSONObject(j));
								}
							}
						}
					} catch (JSONException e) {
						e.printStackTrace();
					}
					// Setting the adapter again makes the list redraw from the refilled
					// invitations.
					listView.setAdapter(adapter);

				} else {
					ToastUtils.showLongToast(result.data.toString());
				}
			}

		}.execute();

	}

	@Override
	public void onClick(View v) {
		// Label N selects entries N-1 and N as the window, so text_3 loads tabLabels 2 to 3. Every
		// label is reset first, then only the tapped one is colored startblue_bg.
		switch (v.getId()) {
		case R.id.text_1:
			resetTabColors();
			textOne.setTextColor(getResources()
					.getColor(R.color.startblue_bg));
			loadInvitations(tabLabels.get(0), tabLabels.get(1));
			break;
		case R.id.text_2:
			resetTabColors();
			textTwo.setTextColor(getResources()
					.getColor(R.color.startblue_bg));
			loadInvitations(tabLabels.get(1), tabLabels.get(2));
			break;
		case R.id.text_3:
			resetTabColors();
			textThree.setTextColor(getResources().getColor(
					R.color.startblue_bg));
			loadInvitations(tabLabels.get(2), tabLabels.get(3));
			break;
		case R.id.text_4:
			resetTabColors();
			textFour.setTextColor(getResources().getColor(
					R.color.startblue_bg));
			loadInvitations(tabLabels.get(3), tabLabels.get(4));
			break;
		case R.id.text_5:
			resetTabColors();
			textFive.setTextColor(getResources().getColor(
					R.color.startblue_bg));
			loadInvitations(tabLabels.get(4), tabLabels.get(5));
			break;

		default:
			break;
		}
	}

	// 将所有日期标签恢复为默认颜色
	private void resetTabColors() {
		for (int i = 0; i < textViews.length; i++) {
			textViews[i].setTextColor(getResources().getColor(
					R.color.text_color));
		}
	}

}
