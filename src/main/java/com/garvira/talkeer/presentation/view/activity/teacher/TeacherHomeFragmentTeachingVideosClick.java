/*
 * Click handler for the teaching video section that opens UserTeachViewActivity for the current
 * member, passing the fragment's nickname and the video count captured by the counts loader.
 */
package com.garvira.talkeer.presentation.view.activity.teacher;

import android.content.Intent;
import android.view.View;

import com.garvira.talkeer.Application;
import com.garvira.talkeer.presentation.view.activity.My.list.UserTeachViewActivity;

final class TeacherHomeFragmentTeachingVideosClick implements View.OnClickListener
{
  final TeacherHomeFragmentCountsLoader loader;
  final int count;
  
  TeacherHomeFragmentTeachingVideosClick(TeacherHomeFragmentCountsLoader loader, int count)
  {
    this.loader = loader;
    this.count = count;
  }
  
  @Override
  public final void onClick(View paramView)
  {
    Intent intent = new Intent(this.loader.fragment.getActivity(), UserTeachViewActivity.class);
    // The id comes from Application.instance, not from the loader's userId.
    intent.putExtra("id", Application.instance.getMemberId());
    intent.putExtra("name", this.loader.fragment.nickname);
    // The count travels as text, e.g. 4 becomes "4".
    intent.putExtra("count", this.count + "");
    this.loader.fragment.startActivity(intent);
  }
}
