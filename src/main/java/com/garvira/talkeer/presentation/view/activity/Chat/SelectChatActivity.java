/*
 * Lets the user pick a chatroom filter and an optional subtitle, keeping the choice in static
 * fields of ChatHomeActivity instead of returning a result. onResume fills the label and edit text
 * from those fields, and the picker and the reset button change them. onSubmit writes them back,
 * clears isResumed and finishes.
 */
package com.garvira.talkeer.presentation.view.activity.Chat;

import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.garvira.framework.util.ParamMap;
import com.garvira.talkeer.R;
import com.garvira.talkeer.binding.DialogBindingBase;
import com.garvira.talkeer.presentation.chat.member.SelectChatPresenter;
import com.garvira.talkeer.presentation.model.ItemDto;
import com.garvira.talkeer.presentation.view.activity.TalkeerBaseActivity;
import com.umeng.analytics.MobclickAgent;

public class SelectChatActivity extends TalkeerBaseActivity<SelectChatPresenter, DialogBindingBase> {
	/**
	 * Label with id nolimit that shows the picked value; its text decides in onSubmit whether a
	 * filter is kept.
	 */
	TextView selectedLabel;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		viewModel = new SelectChatPresenter(this);
		binding = DataBindingUtil.setContentView(this, R.layout.activity_select_chat);
		getBinding().setDialogModel(getViewModel());
		setTitle(R.string.selectThechatroom);
		selectedLabel=(TextView)findViewById(R.id.nolimit);
	}

	/**
	 * Clears the title and keyword at once and shows the no-limit text, without waiting for
	 * submit.
	 */
	public void OnSelectResuts(View v) {

		ChatHomeActivity.titleName="";
		ChatHomeActivity.keyword="";
		getBinding().messageText.setText(R.string.nolimit);
		getBinding().dialogEditText.setText("");
	}
	@Override
	public void onPause() {
		super.onPause();
		MobclickAgent.onPageEnd("SelectChatActivity");
		MobclickAgent.onPause(this);
	}

	public void Onselet(View v) {
		showLanguagePicker(true, new ParamMap() {
			@Override
			public void reset() {
				ItemDto item = (ItemDto) get("data");
				// Picking the no-limit entry leaves keyword as it was, but the label still
				// changes, so onSubmit is where keyword gets cleared.
				if (!item.value.equals(getString(R.string.nolimit))) {
					ChatHomeActivity.keyword = item.key;
				}
				selectedLabel.setText(item.value);
			}
		});
	}

	public void onSubmit(View v) {
		// The label is compared with the localized no-limit string, so a label reading exactly
		// that counts as no filter.
		if(!selectedLabel.getText().toString().equals(this.getString(R.string.nolimit))){
			ChatHomeActivity.titleName=selectedLabel.getText().toString().trim();
			ChatHomeActivity.subtitleName=getBinding().dialogEditText.getText().toString().trim();
			ChatHomeActivity.isResumed=false;
		}else{
			ChatHomeActivity.titleName="";
			ChatHomeActivity.keyword="";
			ChatHomeActivity.isResumed=false;
		}

		finish();
	}

	@Override
	public void onResume() {
		super.onResume();
		MobclickAgent.onPageStart("SelectChatActivity");
		MobclickAgent.onResume(this);
		// An empty titleName left by a reset shows an empty label here, not the no-limit text.
		selectedLabel.setText(ChatHomeActivity.titleName);
		getBinding().dialogEditText.setText(ChatHomeActivity.subtitleName);
	}

}
