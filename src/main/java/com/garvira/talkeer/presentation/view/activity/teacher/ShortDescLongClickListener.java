/*
 * A long press on the short description opens the translation dialog with the captured JSON's
 * "desc" value and reports the press as consumed, even when the key is missing.
 */
package com.garvira.talkeer.presentation.view.activity.teacher;

import android.view.View;

import org.json.JSONException;
import org.json.JSONObject;

final class ShortDescLongClickListener implements View.OnLongClickListener {
	final ProfileLoader loader;
	final JSONObject jsonObject;

	ShortDescLongClickListener(ProfileLoader loader, JSONObject jsonObject) {
		this.loader = loader;
		this.jsonObject = jsonObject;
	}

	@Override
	public boolean onLongClick(View v) {
		try {
			loader.fragment.showTranslationDialog(true, jsonObject.getString("desc"));
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return true;
	}
}
