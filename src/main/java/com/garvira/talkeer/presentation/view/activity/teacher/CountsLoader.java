/*
 * Loads the user's per-section counts and lays out each profile section from them. A positive
 * count hides that section's empty view, writes the count into its title, starts the loader that
 * fills the section and wires the click that opens the full list with that count. A zero count
 * shows the empty view with "(0)". This is where TeachingVideoLoader, DynamicsLoader,
 * FriendsLoader, AlbumLoader and ChatRoomLoader get started; a failed result is ignored.
 */
package com.garvira.talkeer.presentation.view.activity.teacher;

import android.view.View;

import com.garvira.framework.api.MemberInteractor;
import com.garvira.framework.api.SingletonCache;
import com.garvira.framework.model.Result;
import com.garvira.framework.util.RxTask;
import com.garvira.talkeer.R;
import com.garvira.talkeer.util.LogUtil;

import org.json.JSONException;
import org.json.JSONObject;

import rx.Subscriber;

final class CountsLoader extends RxTask<Result> {
	final TeacherProfileFragment fragment;
	final String userId;

	CountsLoader(TeacherProfileFragment fragment, String userId) {
		this.fragment = fragment;
		this.userId = userId;
	}

	@Override
	public void onResult(Result r) {
		// The whole Result is passed through from work, so success is checked here instead.
		if (r.success) {
			LogUtil.logError("__Getnumber________", r.data.toString());
			try {
				JSONObject jsonObject = new JSONObject(r.data.toString());
				// The teaching section is filled only when teachingState is not "1", read at the
				// moment the counts arrive; the default "" lets it through.
				if (!fragment.teachingState.equals("1")) {
					int teahingCount = jsonObject.getInt("teachingVideoCount");
					if (teahingCount > 0) {
						fragment.teachingEmptyLayout.setVisibility(View.GONE);
						// Example: teachingVideoCount 4 gives the label text followed by "(4)" and
						// a click listener carrying 4.
						fragment.teachingCountText.setText(fragment.getString(R.string.TeachingViddfdfdfeo) + "(" + teahingCount + ")");
						new TeachingVideoLoader(fragment).execute();
						fragment.teachingLayout.setOnClickListener(new TeachingVideoClickListener(this, teahingCount));
					} else {
						fragment.teachingEmptyLayout.setVisibility(View.VISIBLE);
						fragment.teachingCountText.setText(fragment.getString(R.string.TeachingViddfdfdfeo) + "(0)");
					}
				}
				// getInt throws JSONException for a missing or non-numeric key, and the catch
				// wraps every section, so a missing "dynamicCount" leaves the posts, friends,
				// album and chat sections as they were.
				int postsCount = jsonObject.getInt("dynamicCount");
				if (postsCount > 0) {
					fragment.postsEntry.setVisibility(View.GONE);
					fragment.postsCountText.setText(fragment.getString(R.string.POSTS) + "(" + postsCount + ")");
					new DynamicsLoader(fragment).execute();
					fragment.postsEntryClick.setOnClickListener(new DynamicsClickListener(this, postsCount));
				} else {
					fragment.postsEntry.setVisibility(View.VISIBLE);
					fragment.postsCountText.setText(fragment.getString(R.string.POSTS) + "(0)");
				}
				int friendCount = jsonObject.getInt("friendCount");
				if (friendCount > 0) {
					fragment.friendsEntry.setVisibility(View.GONE);
					fragment.friendsCountText.setText(fragment.getString(R.string.friends) + "(" + friendCount + ")");
					new FriendsLoader(fragment).execute();
					fragment.friendsEntryLayout.setOnClickListener(new FriendsClickListener(this, friendCount));
				} else {
					fragment.friendsEntry.setVisibility(View.VISIBLE);
					fragment.friendsCountText.setText(fragment.getString(R.string.friends) + "(0)");
				}
				int photoCount = jsonObject.getInt("galleryCount");
				if (photoCount > 0) {
					fragment.albumEntry.setVisibility(View.GONE);
					fragment.albumCountText.setText(fragment.getString(R.string.Photoalbum) + "(" + photoCount + ")");
					new AlbumLoader(fragment).execute();
					fragment.albumEntryLayout.setOnClickListener(new AlbumClickListener(this, photoCount));
				} else {
					fragment.albumEntry.setVisibility(View.VISIBLE);
					fragment.albumCountText.setText(fragment.getString(R.string.Photoalbum) + "(0)");
				}
				// Chat rooms get a count and a loader but no click listener, and the empty case
				// also sets the Noanychatrooms text.
				int chatRoomCount = jsonObject.getInt("chattingRoomCount");
				if (chatRoomCount > 0) {
					fragment.chatCountText.setText(fragment.getString(R.string.Thechatroom) + "(" + chatRoomCount + ")");
					fragment.emptyChatLayout.setVisibility(View.GONE);
					new ChatRoomLoader(fragment).execute();
				} else {
					fragment.chatCountText.setText(fragment.getString(R.string.Thechatroom) + "(0)");
					fragment.emptyChatLayout.setVisibility(View.VISIBLE);
					fragment.noChatRoomsText.setText(R.string.Noanychatrooms);
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
	}

	@Override
	public void work(Subscriber<? super Result> s) throws Throwable {
		Result result = SingletonCache.getInstance(MemberInteractor.class).getUserInfoCount(userId);
		s.onNext(result);
	}

}
