/*
 * Click handler for one card in the home screen's horizontal strip. It opens
 * InvitaionDetailActivity from the home activity and passes the card's "id" as the "id" extra.
 */
package com.garvira.talkeer.presentation.teachingvideo.detail;

import android.content.Intent;
import android.view.View;

import com.garvira.talkeer.presentation.view.activity.publicinvitation.InvitaionDetailActivity;

import org.json.JSONException;
import org.json.JSONObject;

final class InvitationClickListener implements View.OnClickListener
{
	InvitationClickListener(TutorListLoader presenter, JSONObject invitation)
	{
		this.loader = presenter;
		this.item = invitation;
	}
	
	final TutorListLoader loader;
	final JSONObject item;
	
	@Override
	public final void onClick(View view)
	{
		try
		{
			loader.presenter.homeActivity
			    .startActivity(
			    		new Intent(
			    								this.loader.presenter.homeActivity, InvitaionDetailActivity.class)
			    		.putExtra("id", this.item.getString("id")));
		} catch (JSONException ex) {
			// A card JSON without "id" only logs the exception, and no activity opens.
			ex.printStackTrace();
		}
	}
}
