/*
 * Fetches the per-section counts for userId and drives the lower part of the teacher home screen
 * from them. work emits the raw Result; onResult parses its data as one JSON object and walks
 * seven counters in fixed order: teaching videos, posts, friends, followers, gallery, likes and
 * chat rooms. A positive count starts the matching list loader. For every section except chat
 * rooms, it also installs a click handler that holds this loader to reach the fragment. The
 * fragment's views and nickname are the state shared between this loader and those handlers.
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

/**
 * Loads the section counts for userId. For each section, a positive count hides the empty
 * placeholder, shows "Title(n)", starts loading the items and sets a click handler. A zero count
 * shows the placeholder and "Title(0)".
 */
final class TeacherHomeFragmentCountsLoader extends RxTask
{
  /**
   * Click handlers created here reach the fragment through this field, e.g.
   * loader.fragment.nickname.
   */
  final TeacherHomeFragment fragment;
  /**
   * Member whose counts are requested; the click handlers send Application's member id, not this
   * value.
   */
  final String userId;
  
  TeacherHomeFragmentCountsLoader(TeacherHomeFragment fragment, String userId)
  {
    this.fragment = fragment;
    this.userId = userId;
  }
  
  @Override
  public final void onResult(Object paramObject)
  {
    Result localResult = (Result)paramObject;
    // A failed Result leaves every section as it was, with no label or placeholder touched.
    if (localResult.success)
    {
      LogUtil.logError("__Getnumber________", localResult.data.toString());
      try
      {
        // getInt throws JSONException when a key is missing or not convertible to int, which stops
        // the walk at that key, so that section and every later one keep their previous state.
        JSONObject localJSONObject = new JSONObject(localResult.data.toString());
        // When teachingState is "1", the teaching section is left untouched and teachingVideoCount
        // is never read.
        if (!this.fragment.teachingState.equals("1"))
        {
          int i = localJSONObject.getInt("teachingVideoCount");
          if (i > 0)
          {
            this.fragment.teachingSection.setVisibility(View.GONE);
            // With teachingVideoCount 4 the label reads the TeachingVideo string followed by
            // "(4)", and the handler later sends "4" as its count extra.
            this.fragment.teachingCountText.setText(this.fragment.getString(R.string.TeachingVideo) + "(" + i + ")");
            new LanguageListLoader(this.fragment).execute();
            // Listeners are set only in positive branches, so a zero count does not remove a
            // listener installed by an earlier run.
            this.fragment.teachingStateLayout.setOnClickListener(new TeacherHomeFragmentTeachingVideosClick(this, i));
          }
          else
          {
            this.fragment.teachingSection.setVisibility(View.VISIBLE);
            this.fragment.teachingCountText.setText(this.fragment.getString(R.string.TeachingVideo) + "(0)");
          }
        }
        int j = localJSONObject.getInt("dynamicCount");
        if (j > 0)
        {
          this.fragment.tieziSection.setVisibility(View.GONE);
          this.fragment.postCountText.setText(this.fragment.getString(R.string.POSTS) + "(" + j + ")");
          new DynamicListLoader(this.fragment).execute();
          // The posts handler is attached to courseSection, a different view from the one whose
          // visibility changes.
          this.fragment.courseSection.setOnClickListener(new TeacherHomeFragmentPostsClick(this, j));
        }
        else
        {
          this.fragment.tieziSection.setVisibility(View.VISIBLE);
          this.fragment.postCountText.setText(this.fragment.getString(R.string.POSTS) + "(0)");
        }
        int k = localJSONObject.getInt("friendCount");
        if (k > 0)
        {
          this.fragment.friendsSection.setVisibility(View.GONE);
          this.fragment.fansCountText.setText(this.fragment.getString(R.string.friends) + "(" + k + ")");
          // Only the friends and likes sections also toggle a RecyclerView, showing it for a
          // positive count and hiding it for zero.
          this.fragment.friendsRecyclerView.setVisibility(View.VISIBLE);
          new TeacherHomeFragmentFriendsLoader(this.fragment).execute();
          this.fragment.awardSection.setOnClickListener(new TeacherHomeFragmentFriendsClick(this, k));
        }
        else
        {
          this.fragment.friendsRecyclerView.setVisibility(View.GONE);
          this.fragment.friendsSection.setVisibility(View.VISIBLE);
          this.fragment.fansCountText.setText(this.fragment.getString(R.string.friends) + "(0)");
        }
        int m = localJSONObject.getInt("wholikeCount");
        if (m > 0)
        {
          this.fragment.fansBlockSection.setVisibility(View.GONE);
          this.fragment.fansCountTextTwo.setText(this.fragment.getString(R.string.FOLLOWERS) + "(" + m + ")");
          new TeacherHomeFragmentFollowersLoader(this.fragment).execute();
          // The followers grid view itself is not toggled here; only its placeholder and label
          // change.
          this.fragment.fansListSection.setOnClickListener(new TeacherHomeFragmentFollowersClick(this, m));
        }
        else
        {
          this.fragment.fansCountTextTwo.setText(this.fragment.getString(R.string.FOLLOWERS) + "(0)");
          this.fragment.fansBlockSection.setVisibility(View.VISIBLE);
        }
        int n = localJSONObject.getInt("galleryCount");
        if (n > 0)
        {
          this.fragment.followSection.setVisibility(View.GONE);
          // The gallery count drives followSection and courseCountText, and albumSection opens the
          // album screen.
          this.fragment.courseCountText.setText(this.fragment.getString(R.string.Photoalbum) + "(" + n + ")");
          new GridListLoader(this.fragment).execute();
          this.fragment.albumSection.setOnClickListener(new TeacherHomeFragmentAlbumClick(this, n));
        }
        else
        {
          this.fragment.followSection.setVisibility(View.VISIBLE);
          this.fragment.courseCountText.setText(this.fragment.getString(R.string.Photoalbum) + "(0)");
        }
        int i1 = localJSONObject.getInt("likeCount");
        if (i1 > 0)
        {
          this.fragment.followBlockSection.setVisibility(View.GONE);
          this.fragment.followCountText.setText(this.fragment.getString(R.string.Focuson) + "(" + i1 + ")");
          this.fragment.followRecyclerView.setVisibility(View.VISIBLE);
          // likeCount feeds followRecyclerView through TeacherHomeFragmentFollowingLoader.
          new TeacherHomeFragmentFollowingLoader(this.fragment).execute();
          this.fragment.followListSection.setOnClickListener(new TeacherHomeFragmentFollowingClick(this, i1));
        }
        else
        {
          this.fragment.followRecyclerView.setVisibility(View.GONE);
          this.fragment.followBlockSection.setVisibility(View.VISIBLE);
          this.fragment.followCountText.setText(this.fragment.getString(R.string.Focuson) + "(0)");
        }
        int i2 = localJSONObject.getInt("chattingRoomCount");
        if (i2 > 0)
        {
          // Chat rooms get a label and a TeacherListLoader but no click handler, and this is the
          // last section, so the method returns here.
          this.fragment.chatCountText.setText(this.fragment.getString(R.string.Thechatroom) + "(" + i2 + ")");
          this.fragment.fansChatLayout.setVisibility(View.GONE);
          new TeacherListLoader(this.fragment).execute();
          return;
        }
        this.fragment.chatCountText.setText(this.fragment.getString(R.string.Thechatroom) + "(0)");
        this.fragment.fansChatLayout.setVisibility(View.VISIBLE);
        return;
      }
      catch (JSONException localJSONException)
      {
        // A parse failure is only printed; sections updated before the failing key stay updated.
        localJSONException.printStackTrace();
        return;
      }
    }
  }
  
  @Override
  public final void work(Subscriber paramSubscriber)
    throws Throwable
  {
    // The Result is emitted unchanged; success and data are checked in onResult.
    paramSubscriber.onNext(SingletonCache.getInstance(MemberInteractor.class).getUserInfoCount(this.userId));
  }
}
