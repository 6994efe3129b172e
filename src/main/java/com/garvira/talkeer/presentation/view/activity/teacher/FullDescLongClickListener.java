/*
 * A long press on the full description opens the fragment's translation dialog with the "desc"
 * text of the profile JSON captured at construction. Returning true marks the press as consumed,
 * even when "desc" is missing and only a stack trace is printed.
 */
package com.garvira.talkeer.presentation.view.activity.teacher;

import android.view.View;

import org.json.JSONException;
import org.json.JSONObject;

final class FullDescLongClickListener implements View.OnLongClickListener {
	final ProfileLoader loader;
	final JSONObject jsonObject;

	FullDescLongClickListener(ProfileLoader loader, JSONObject jsonObject) {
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
