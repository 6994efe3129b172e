/*
 * Single-method callback that reports a boolean state value.
 */
package com.garvira.talkeer.presentation.view.widget;

public interface StateListener
{
	public void onChanged(boolean state);
}
