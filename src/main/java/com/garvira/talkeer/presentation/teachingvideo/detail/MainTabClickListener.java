/*
 * Click handler for the strip's 21st card. It switches MainActivity's static tabHost to the tab at
 * index 1 and opens no invitation.
 */
package com.garvira.talkeer.presentation.teachingvideo.detail;

import android.view.View;

import com.garvira.talkeer.presentation.view.activity.MainActivity;

final class MainTabClickListener
  implements View.OnClickListener
{
	MainTabClickListener(TutorListLoader loader)
	{
		this.loader = loader;
	}
	
	final TutorListLoader loader;

	@Override
	public final void onClick(View view)
	{
		MainActivity.tabHost.setCurrentTab(1);
	}
}
