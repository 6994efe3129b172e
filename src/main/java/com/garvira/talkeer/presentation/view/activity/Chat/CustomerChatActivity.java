/*
 * Runs a customer-service chat screen. onCreate binds a CustomerChatPresenter to the data-bound
 * layout and builds one SimpleMessageAdapter over the messages list. oncSend reads the typed text,
 * appends it to that list as a JSON entry, points the list view at the adapter and hands the same
 * text to a CustomerChatLoader.
 */
package com.garvira.talkeer.presentation.view.activity.Chat;

import android.os.Bundle;
import android.view.View;

import com.garvira.talkeer.R;
import com.garvira.talkeer.binding.ChatLayoutBinding;
import com.garvira.talkeer.presentation.chat.member.CustomerChatLoader;
import com.garvira.talkeer.presentation.chat.member.CustomerChatPresenter;
import com.garvira.talkeer.presentation.view.activity.Dynamic.newdynamic.NewdynamicActivity;
import com.garvira.talkeer.presentation.view.activity.TalkeerBaseActivity;
import com.garvira.talkeer.presentation.view.adapter.SimpleMessageAdapter;
import com.garvira.talkeer.util.ToastUtils;
import com.garvira.talkeer.util.CommonUtils;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class CustomerChatActivity extends TalkeerBaseActivity<CustomerChatPresenter, ChatLayoutBinding>{
	
	/**
	 * Each entry holds the keys context, type and sendtype, all strings; this list is the one
	 * handed to the adapter in onCreate.
	 */
	List<JSONObject> messages = new ArrayList<JSONObject>();
	SimpleMessageAdapter adapter;
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
        viewModel=new CustomerChatPresenter(this);
        binding = android.databinding.DataBindingUtil.setContentView(this, R.layout.activity_customer_chat);
        getBinding().setChatModel(getViewModel());
        adapter=new SimpleMessageAdapter(this, messages);
	}
	
	
	public void oncSend(View v)
	{
		final String str = getBinding().messageInput.getText().toString();
		// Unusable input adds no entry and sends nothing, yet the toast at the end still shows the
		// raw text.
		if(CommonUtils.isUsableString(str)){
			JSONObject jsonObject = new JSONObject();
			try {
				jsonObject.put("context",str);
				jsonObject.put("type", "0");
				jsonObject.put("sendtype", "send");
			} catch (JSONException e) {
				e.printStackTrace();
			}
			
			messages.add(jsonObject);
			// The adapter is attached only here, so the list view shows nothing until the first
			// send; later sends set the same adapter again.
			getBinding().listView.setAdapter(adapter);

			// The message goes to the static NewdynamicActivity.customerServiceId, with the same "0" type
			// as the local entry.
			new CustomerChatLoader(getViewModel(), NewdynamicActivity.customerServiceId, str, "0").execute();
		}
		ToastUtils.showShortToast(str);
	}

}
