/*
 * Opens UserTeachViewActivity with the fragment's userId and nickname, read at click time, and the
 * teaching video count from CountsLoader as the "id", "name" and "count" extras; the count is sent
 * as text, so 3 becomes "3".
 */
package com.garvira.talkeer.presentation.view.activity.teacher;

import android.content.Intent;
import android.view.View;

import com.garvira.talkeer.presentation.view.activity.My.list.UserTeachViewActivity;

final class TeachingVideoClickListener implements View.OnClickListener {
	final CountsLoader loader;
	final int teahingCount;

	TeachingVideoClickListener(CountsLoader loader, int teahingCount) {
		this.loader = loader;
		this.teahingCount = teahingCount;
	}

	@Override
	public void onClick(View v) {
		Intent intent = new Intent(loader.fragment.getActivity(), UserTeachViewActivity.class);
		intent.putExtra("id", loader.fragment.userId);
		intent.putExtra("name", loader.fragment.nickname);
		intent.putExtra("count", "" + teahingCount);
		loader.fragment.startActivity(intent);
	}
}
