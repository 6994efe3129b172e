/*
 * Shows a list of scheduled classes, one JSON object per row, inflating or reusing a row view and
 * filling it with the start time, partner nickname, avatar, language and a role line. The dates
 * for today and tomorrow are formatted once in the constructor, kept in fields and reused for
 * every row. getView checks each row's formatted start time against them to swap the date for a
 * Today or Tomorrow label. Each field is read with getString, so a missing key ends the filling of
 * that row.
 */
package com.garvira.talkeer.presentation.view.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.garvira.talkeer.util.CommonUtils;
import com.garvira.framework.util.MediaFiles;
import com.garvira.talkeer.R;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public final class ClassScheduleAdapter
  extends BaseAdapter
{
  Context context;
  List<JSONObject> items;
  /**
   * Hold date strings in the yyyy-M-dd pattern; they stay empty until the constructor sets them.
   */
  String today = "";
  String tomorrow = "";

  public ClassScheduleAdapter(Context context, List<JSONObject> items)
  {
    this.context = context;
    this.items = items;
    Calendar calendar = Calendar.getInstance();
    SimpleDateFormat format = new SimpleDateFormat("yyyy-M-dd");
    this.today = format.format(calendar.getTime());
    // Moving the same Calendar forward one day gives tomorrow's date, including across month and
    // year ends.
    calendar.add(Calendar.DATE, 1);
    this.tomorrow = format.format(calendar.getTime());
  }

  @Override
  public final int getCount()
  {
    return this.items.size();
  }

  @Override
  public final Object getItem(int position)
  {
    return this.items.get(position);
  }

  @Override
  public final long getItemId(int position)
  {
    return position;
  }

  @Override
  public final View getView(int position, View convertView, ViewGroup parent)
  {
    View view = convertView;
    // A recycled convertView keeps whatever the previous row set, so every field below is written
    // again on each call.
    if (convertView == null)
      view = LayoutInflater.from(this.context).inflate(R.layout.my_class_item_layout, null);
    JSONObject item = this.items.get(position);
    try
    {
      String time = CommonUtils.formatFullDateTime(item.getString("begin"));
      // The date is matched as a substring of the formatted time, so the label only appears when
      // formatFullDateTime writes the date in the same pattern as today and tomorrow; the matched
      // part is then removed, leaving the rest of the time after the label.
      if (time.indexOf(this.today) != -1)
        ((TextView)view.findViewById(R.id.my_calss_tiems)).setText(this.context.getString(R.string.Today) + " " + time.replace(this.today, ""));
      else if (time.indexOf(this.tomorrow) != -1)
        ((TextView)view.findViewById(R.id.my_calss_tiems)).setText(this.context.getString(R.string.Tomorrow) + " " + time.replace(this.tomorrow, ""));
      else
        ((TextView)view.findViewById(R.id.my_calss_tiems)).setText(time);
      ((TextView)view.findViewById(R.id.view_chat_itme_text)).setText(item.getString("nickname"));
      String avatar = item.getString("avatar");
      Integer.valueOf(85);
      Integer.valueOf(85);
      Integer.valueOf(98);
      String avatarUrl = MediaFiles.buildImageUrl(avatar);
      Glide.with(this.context).load(avatarUrl).into((ImageView)view.findViewById(R.id.view_chat_itme_left));
      String type = item.getString("type");
      // Reset to visible on each bind because a PRACTICE row hides it, and a reused view would
      // otherwise keep the language hidden.
      view.findViewById(R.id.view_chat_lan_text).setVisibility(View.VISIBLE);
      ((TextView)view.findViewById(R.id.view_chat_lan_text)).setText(item.getString("langName"));
      // A type other than the three checked below leaves the role line empty.
      String paramString = "";
      if (type.equals("LEARN"))
      {
        paramString = this.context.getString(R.string.Youlearn);
      }
      else if (type.equals("TEACH"))
      {
        paramString = this.context.getString(R.string.Yoututor);
      }
      else if (type.equals("PRACTICE"))
      {
        // For practice the language name goes into the sentence itself, so the separate language
        // label is hidden.
        view.findViewById(R.id.view_chat_lan_text).setVisibility(View.GONE);
        paramString = this.context.getString(R.string.PracticeS) + " " + item.getString("langName") + " " + this.context.getString(R.string.ogetherwithyou);
      }
      ((TextView)view.findViewById(R.id.Yourprofessor)).setText(paramString);
    }
    catch (JSONException e)
    {
      // A missing key throws before the later fields are set, and the partly filled view is still
      // returned.
      e.printStackTrace();
    }
    return view;
  }
}
