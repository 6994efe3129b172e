/*
 * Opens FendListActivity with the fragment's userId and nickname, read at click time, and the
 * friend count as the "id", "name" and "count" extras; the count is sent as text, so 25 becomes
 * "25".
 */
package com.garvira.talkeer.presentation.view.activity.teacher;

import android.content.Intent;
import android.view.View;

import com.garvira.talkeer.presentation.view.activity.My.list.FendListActivity;

final class FriendsClickListener implements android.view.View.OnClickListener {
	final CountsLoader loader;
	final int friendCount;

	FriendsClickListener(CountsLoader loader, int friendCount) {
		this.loader = loader;
		this.friendCount = friendCount;
	}

	@Override
	public void onClick(View v) {
		Intent intent = new Intent(loader.fragment.getActivity(), FendListActivity.class);
		intent.putExtra("id", loader.fragment.userId);
		intent.putExtra("name", loader.fragment.nickname);
		intent.putExtra("count", "" + friendCount);
		loader.fragment.startActivity(intent);
	}
}
