/*
 * Long-press handler that shows the member's "desc" text in the fragment's translation dialog,
 * passing true as the first argument. Returning true consumes the press even when the desc key is
 * missing and nothing is shown.
 */
package com.garvira.talkeer.presentation.view.activity.teacher;

import android.view.View;

import org.json.JSONException;
import org.json.JSONObject;

final class TeacherHomeFragmentMoreDescLongClick
  implements View.OnLongClickListener
{
  final TeacherHomeFragment fragment;
  final JSONObject memberInfo;
  
  TeacherHomeFragmentMoreDescLongClick(TeacherHomeFragment fragment, JSONObject memberInfo)
  {
    this.fragment = fragment;
    this.memberInfo = memberInfo;
  }
  
  @Override
  public final boolean onLongClick(View paramView)
  {
    try
    {
      this.fragment.showTranslationDialog(true, this.memberInfo.getString("desc"));
    }
    catch (JSONException localJSONException)
    {
      localJSONException.printStackTrace();
    }
    return true;
  }
}
