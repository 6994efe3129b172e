/*
 * Opens UserDynamicActivity with the fragment's userId and nickname, read at click time, and the
 * posts count from CountsLoader as the "id", "name" and "count" extras.
 */
package com.garvira.talkeer.presentation.view.activity.teacher;

import android.content.Intent;
import android.view.View;

import com.garvira.talkeer.presentation.view.activity.My.list.UserDynamicActivity;

final class DynamicsClickListener implements android.view.View.OnClickListener {
	final CountsLoader loader;
	final int postsCount;

	DynamicsClickListener(CountsLoader loader, int postsCount) {
		this.loader = loader;
		this.postsCount = postsCount;
	}

	@Override
	public void onClick(View v) {
		Intent intent = new Intent(loader.fragment.getActivity(), UserDynamicActivity.class);
		intent.putExtra("id", loader.fragment.userId);
		intent.putExtra("name", loader.fragment.nickname);
		// Sent as text, so 7 becomes "7".
		intent.putExtra("count", "" + postsCount);
		loader.fragment.startActivity(intent);
	}
}
