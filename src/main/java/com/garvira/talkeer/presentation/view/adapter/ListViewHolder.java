/*
 * Plain holder of one list row's icon, title, subtitle, status and checkbox views, filled and read
 * by callers.
 */
package com.garvira.talkeer.presentation.view.adapter;

import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

public final class ListViewHolder {
    public ImageView iconImage;
    public TextView titleText;
    public TextView subtitleText;
    public TextView statusText;
    public CheckBox checkBox;
}
