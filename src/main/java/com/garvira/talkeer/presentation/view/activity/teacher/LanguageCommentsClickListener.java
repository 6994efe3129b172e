/*
 * Click handler for one language score card built by ProfileLoader. It opens the language comments
 * screen for the loader's member, using the card's langId and langName and the nickname the
 * fragment stored.
 */
package com.garvira.talkeer.presentation.view.activity.teacher;

import android.content.Intent;
import android.view.View;

import org.json.JSONException;
import org.json.JSONObject;

final class LanguageCommentsClickListener implements View.OnClickListener {
	final ProfileLoader loader;
	final JSONObject jsonObject;

	LanguageCommentsClickListener(ProfileLoader loader, JSONObject jsonObject) {
		this.loader = loader;
		this.jsonObject = jsonObject;
	}

	@Override
	public void onClick(View v) {
		Intent intent = new Intent(loader.fragment.getActivity(), LanguageCommentsActivity.class);
		// memberId is put before the JSON reads, so it is always sent. If langId or langName is
		// missing, the error is printed and the screen still opens, without the remaining extras.
		try {
			intent.putExtra("memberId", loader.userId);
			intent.putExtra("langId", jsonObject.getString("langId"));
			intent.putExtra("langName", jsonObject.getString("langName"));
			intent.putExtra("nickname", loader.fragment.nickname);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		loader.fragment.startActivity(intent);
	}
}
