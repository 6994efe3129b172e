/*
 * Shows the guest home feed. onCreate connects a load-more RecyclerView and a swipe-to-refresh
 * layout to the presenter's loadHomeList, and each listener adjusts page before it calls. It then
 * starts the first load and a UserLocationTask for the presenter. The handler carries the
 * adapter's audio and translate requests, and the popups and membership dialog hand their actions
 * to listener classes built with the presenter.
 */
package com.garvira.talkeer.presentation.view.activity.tourist;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.databinding.DataBindingUtil;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.garvira.talkeer.R;
import com.garvira.talkeer.binding.SwipeRecyclerBinding;
import com.garvira.talkeer.presentation.tourist.interaction.DismissDialogClickListener;
import com.garvira.talkeer.presentation.tourist.interaction.DismissPopupClickListener;
import com.garvira.talkeer.presentation.tourist.interaction.FeedBookClickListener;
import com.garvira.talkeer.presentation.tourist.interaction.FunctionDialogClickListener;
import com.garvira.talkeer.presentation.tourist.interaction.InviteFriendsClickListener;
import com.garvira.talkeer.presentation.tourist.interaction.PopupFilterClickListener;
import com.garvira.talkeer.presentation.tourist.interaction.PopupRefreshClickListener;
import com.garvira.talkeer.presentation.tourist.interaction.PopupReloadClickListener;
import com.garvira.talkeer.presentation.tourist.interaction.PopupSortClickListener;
import com.garvira.talkeer.presentation.tourist.interaction.PopupUpdateClickListener;
import com.garvira.talkeer.presentation.tourist.interaction.UserLocationTask;
import com.garvira.talkeer.presentation.tourist.interaction.TouristHomeListPresenter;
import com.garvira.talkeer.presentation.view.activity.TalkeerBaseActivity;
import com.garvira.talkeer.presentation.view.activity.misc.LoginActivity;
import com.garvira.talkeer.presentation.view.activity.tourist.match.TabMatchActivity;
import com.garvira.talkeer.presentation.view.adapter.DynamicAdapter2;
import com.garvira.talkeer.presentation.view.widget.LoadMoreRecyclerView;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public class TouristHomeListActivity extends
		TalkeerBaseActivity<TouristHomeListPresenter, SwipeRecyclerBinding> {

	public DynamicAdapter2 adapter;
	/**
	 * The adapter is built on this same list object, so changes to it show in the feed.
	 */
	public List<JSONObject> items = new ArrayList<>();

	public int page = 1;
	public int pageSize = 10;

	/**
	 * 创建
	 */
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		viewModel = new TouristHomeListPresenter(this);
		binding = DataBindingUtil.setContentView(this,
				R.layout.activity_tourist_home_list);
		getBinding().setModel(getViewModel());


		// handler is a field initialized when the object is constructed, so it is already set here
		// even though it is declared below onCreate.
		adapter = new DynamicAdapter2(TouristHomeListActivity.this,items,handler);
		getBinding().recyclerView.setLayoutManager(new LinearLayoutManager(this));
		getBinding().recyclerView.setAdapter(adapter);
		getBinding().recyclerView.setLoadMoreEnabled(true);

		getBinding().recyclerView.setLoadMoreListener(new LoadMoreRecyclerView.OnLoadMoreListener() {
			@Override
			public void onLoadMore() {
				// page is increased before the load, so after the first page the first scroll to
				// the end moves page to 2.
				page = page + 1;
				getViewModel().loadHomeList();
			}
		});
		getBinding().refreshLayout.setColorSchemeResources(
				R.color.yellow_off, R.color.yellow_on,
				R.color.yellow_off, R.color.yellow_on);
		getBinding().refreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
			@Override
			public void onRefresh() {
				// Refresh resets page to 1; setRefreshing(false) runs right after the load is
				// started, so the spinner stops without waiting for data.
				page = 1;
				getViewModel().loadHomeList();
				getBinding().refreshLayout.setRefreshing(false);
			}
		});

		getViewModel().loadHomeList();


		// The location task runs alongside the first feed load and gets the same presenter.
		TouristHomeListPresenter usr=getViewModel();
		new UserLocationTask(usr).execute();

	}

	Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			// The adapter's audio (98989899) and translate (3254435) requests. msg.obj must be
			// non-null.
			if (msg.what == 98989899) {
				startFloatWindow(msg.obj.toString());
				
			} else if (msg.what == 3254435) {
				showCopyTranslationDialog(msg.obj.toString());
			}
		}

	};


	/**
	 * Shows the "membership required" dialog, which a touch outside does not close; cancel
	 * dismisses it and confirm goes to FunctionDialogClickListener.
	 */
	public void StartLogin(View view){
		TouristHomeListPresenter usr=getViewModel();
		String message=getString(R.string.Mebershipisrequiredforthisfeature);
		AlertDialog dlg = new android.app.AlertDialog.Builder(usr.activity,R.style.newdialgsss).create();
		dlg.setCanceledOnTouchOutside(false);
		dlg.show();
		Window window = dlg.getWindow();
		//  设置窗口里面的内容
		window.setContentView(R.layout.alertdialog_activity);
		((TextView) window.findViewById(R.id.alerdialg_text)).setText(message);
		// 取消
		window.findViewById(R.id.quxiaos).setOnClickListener(new DismissDialogClickListener(usr, dlg));
		// 确认
		window.findViewById(R.id.queren).setOnClickListener(new FunctionDialogClickListener(usr, dlg));
	}


	/**
	 *匹配
	 * @param view
	 */
	public void onMatch(View view){
		Intent intent = new Intent(TouristHomeListActivity.this, TabMatchActivity.class);
		startActivity(intent);
	}

	// 弹home_new_dynamic_dialog_layout  添加动态
	public void ShowDialog(View view){
		TouristHomeListPresenter presenter=getViewModel();
		// The inflater and the popup's listeners come from the presenter's activity, and all five
		// menu entries receive the same PopupWindow so they can close it.
		LayoutInflater mLayoutInflater = (LayoutInflater)presenter.activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		View mPopContent = mLayoutInflater.inflate(R.layout.home_new_dynamic_dialog_layout, null);

		// 使用 popupWindows 

		final PopupWindow mPopupWindow = new PopupWindow(mPopContent, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
		// 创建一个PopuWidow对象
		mPopupWindow.setBackgroundDrawable(new BitmapDrawable());//这个是为了点击“返回Back”也能使其消失，并且并不会影响你的背景

		mPopContent.findViewById(R.id.mycontext_set).setOnClickListener(new PopupRefreshClickListener(presenter, mPopupWindow));
		mPopContent.findViewById(R.id.mycontext_feedback).setOnClickListener(new PopupReloadClickListener(presenter, mPopupWindow));

		mPopContent.findViewById(R.id.more_essay).setOnClickListener(new PopupSortClickListener(presenter, mPopupWindow));
		mPopContent.findViewById(R.id.more_essay_three).setOnClickListener(new PopupFilterClickListener(presenter, mPopupWindow));
		mPopContent.findViewById(R.id.more_essay_four).setOnClickListener(new PopupUpdateClickListener(presenter, mPopupWindow));

		// A focusable popup with a background drawable closes on back or on a touch outside; the
		// -500 y offset places it above the anchor view instead of below it.
		mPopupWindow.setFocusable(true);
		mPopupWindow.showAsDropDown(view, 0, -500);//这个是在某一个View的坐标基础上的xy轴偏移
	}

	public void onMore(View view) {
		TouristHomeListPresenter touristHomeListPresenter=getViewModel();
		LayoutInflater mLayoutInflater = (LayoutInflater)touristHomeListPresenter.activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		View mPopContent = mLayoutInflater.inflate(R.layout.home_dynamic_dialog_bg_layout, null);

		// 使用 popupWindows

		final PopupWindow mPopupWindow = new PopupWindow(mPopContent, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
		// 创建一个PopuWidow对象
		mPopupWindow.setBackgroundDrawable(new BitmapDrawable());//这个是为了点击“返回Back”也能使其消失，并且并不会影响你的背景
		// The layout's optional rows are revealed here and two of them are relabeled as feedback
		// and invite friends before their click listeners are set.
		mPopContent.findViewById(R.id.mycontext_serr).setVisibility(View.VISIBLE);
		mPopContent.findViewById(R.id.ckground_col).setVisibility(View.VISIBLE);
		mPopContent.findViewById(R.id.mycontext_feedback_shacr).setVisibility(View.VISIBLE);
		((TextView)mPopContent.findViewById(R.id.mycontext_feedback_shacr)).setText(R.string.Invitefriends);
		mPopContent.findViewById(R.id.ckground_col_chatr).setVisibility(View.VISIBLE);

		((TextView)mPopContent.findViewById(R.id.mycontext_serr)).setText(R.string.feedback);

		mPopContent.findViewById(R.id.mycontext_feedback_shacr).setOnClickListener(new InviteFriendsClickListener(touristHomeListPresenter, mPopupWindow));
		mPopContent.findViewById(R.id.mycontext_serr).setOnClickListener(new FeedBookClickListener(touristHomeListPresenter, mPopupWindow));

		// 关闭pop
		mPopContent.setOnClickListener(new DismissPopupClickListener(touristHomeListPresenter, mPopupWindow));

		mPopupWindow.setFocusable(true);
		mPopupWindow.showAsDropDown(view, 0, 26);//这个是在某一个View的坐标基础上的xy轴偏移
	}


	public final void openLogin() {
		Intent loginIntent = new Intent(TouristHomeListActivity.this, LoginActivity.class);
		startActivity(loginIntent);
	}


	@Override
	public void onResume() {
		super.onResume();
		// The page name must match the one passed to onPageEnd in onPause, so that the page start
		// and end are paired.
		MobclickAgent.onPageStart("TouristHomeListActivity"); //统计页面
		MobclickAgent.onResume(this);          //统计时长
	}

	@Override
	public void onPause() {
		super.onPause();
		MobclickAgent.onPageEnd("TouristHomeListActivity");
		MobclickAgent.onPause(this);
	}

}
