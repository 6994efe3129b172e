/*
 * Sets up the public invitations screen without loading any data. It gives its adapter ten empty
 * JSON objects and labels five day tabs from DateUtil's day labels, with every tab's red point
 * switched on.
 */
package com.garvira.talkeer.presentation.view.activity.myinvitations;

import android.os.Bundle;

import com.garvira.framework.util.DateUtil;
import com.garvira.talkeer.R;
import com.garvira.talkeer.presentation.view.activity.TalkeerBaseActivity;
import com.garvira.talkeer.presentation.view.adapter.PublicInvitationAdapter;
import com.garvira.talkeer.presentation.view.widget.MyListView;
import com.garvira.talkeer.presentation.view.widget.TextViewWithPoint;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

/**
 * 公开的
 */
public class PublicinvitationActivity extends TalkeerBaseActivity {

	MyListView inviteList;
	List<JSONObject> items = new ArrayList<>();
	PublicInvitationAdapter adapter;
	public TextViewWithPoint[] tabPoints;
	public List<String> titles;
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_publicinvitation);
		titles = DateUtil.getDayLabels();
		// The adapter receives exactly ten empty JSON objects.
		for(int i = 0; i < 10; i++)
		{
			items.add(new JSONObject());
		}
		adapter = new PublicInvitationAdapter(this, items);
		initViews();

		
	}
	private void initViews() {


		 
		inviteList=(MyListView)findViewById(R.id.private_invita_list);
		inviteList.setAdapter(adapter);
		tabPoints = new TextViewWithPoint[]{
				(TextViewWithPoint)findViewById(R.id.text_1),
				(TextViewWithPoint)findViewById(R.id.text_2),
				(TextViewWithPoint)findViewById(R.id.text_3),
				(TextViewWithPoint)findViewById(R.id.text_4),
				(TextViewWithPoint)findViewById(R.id.text_5)};
		// The loop reads five titles and five tabPoints, so both must hold at least five entries.
		for(int i = 0; i < 5; i++)
		{
			tabPoints[i].setText(titles.get(i));
			tabPoints[i].setRedPoint(true);
		}
		
	}

}
