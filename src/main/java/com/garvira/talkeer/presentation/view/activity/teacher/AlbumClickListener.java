/*
 * Opens UserXiangceActivity for the profile's user with the extras "id", "name" and "count",
 * reading userId and nickname from the fragment at click time.
 */
package com.garvira.talkeer.presentation.view.activity.teacher;

import android.content.Intent;
import android.view.View;

import com.garvira.talkeer.presentation.view.activity.My.list.UserXiangceActivity;

final class AlbumClickListener implements android.view.View.OnClickListener {
	final CountsLoader loader;
	final int photoCount;

	AlbumClickListener(CountsLoader loader, int photoCount) {
		this.loader = loader;
		this.photoCount = photoCount;
	}

	@Override
	public void onClick(View v) {
		Intent intent = new Intent(loader.fragment.getActivity(), UserXiangceActivity.class);
		intent.putExtra("id", loader.fragment.userId);
		intent.putExtra("name", loader.fragment.nickname);
		// The count travels as text, so 12 becomes "12".
		intent.putExtra("count", "" + photoCount);
		loader.fragment.startActivity(intent);
	}
}
