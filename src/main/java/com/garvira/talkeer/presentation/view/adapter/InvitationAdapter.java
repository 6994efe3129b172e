/*
 * Lists invitations grouped under start-time headers, one JSON object per row, showing the start
 * time, kind, language and fee, and opening a detail screen on tap. getView formats begin as
 * milliseconds into an hour and minute and maps the type code to a string resource. It shows a
 * row's header only when the previous item's begin differs, so rows sharing a start time sit under
 * one header when the list is ordered by begin. The tapped row's id is passed to the detail
 * activity as the "id" extra.
 */
package com.garvira.talkeer.presentation.view.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.garvira.talkeer.util.CommonUtils;
import com.garvira.talkeer.R;
import com.garvira.talkeer.presentation.view.activity.publicinvitation.InvitaionDetailActivity;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public final class InvitationAdapter
  extends BaseAdapter
{
  Context context;
  List<JSONObject> items;

  public InvitationAdapter(Context context, List<JSONObject> items)
  {
    this.context = context;
    this.items = items;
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
  public final View getView(final int position, View convertView, ViewGroup parent)
  {
    View localView = convertView;
    if (convertView == null)
      localView = LayoutInflater.from(this.context).inflate(R.layout.my_all_invitaion_item_layout, null);
    final JSONObject localJSONObject = this.items.get(position);
    // The pattern holds only hour and minute, so invitations on different days with the same clock
    // time show the same text.
    SimpleDateFormat format = new SimpleDateFormat("HH:mm");
    try
    {
      final String begin = localJSONObject.getString("begin");
      ((TextView)localView.findViewById(R.id.text_begin_time)).setText(format.format(new Date(Long.parseLong(begin))));
      String type = localJSONObject.getString("type");
      // A type outside these three writes nothing, so the text stays as the view already had it.
      if (type.equals("SEEK_A_TUTOR"))
        ((TextView)localView.findViewById(R.id.text_type)).setText(R.string.SeekATutor);
      else if (type.equals("I_TUTOR"))
        ((TextView)localView.findViewById(R.id.text_type)).setText(R.string.ITutor);
      else if (type.equals("PRACTICE_TOGETHER"))
        ((TextView)localView.findViewById(R.id.text_type)).setText(R.string.Practicetogethers);
      ((TextView)localView.findViewById(R.id.text_lan)).setText(localJSONObject.getString("language"));
      ((TextView)localView.findViewById(R.id.text_money)).setText(CommonUtils.formatMoney(localJSONObject.getString("fee")) + " " + this.context.getString(R.string.RMB));
      // The listener is set again on every bind so a reused view opens the item it now shows; the
      // row object is captured as final for the anonymous class.
      localView.setOnClickListener(new View.OnClickListener()
      {
        @Override
        public final void onClick(View view)
        {
          try
          {
            // The id is read at click time, not at bind time, so a missing id only shows up when
            // tapped and is printed instead of thrown.
            InvitationAdapter.this.context.startActivity(new Intent(InvitationAdapter.this.context, InvitaionDetailActivity.class).putExtra("id", localJSONObject.getString("id")));
          }
          catch (JSONException e)
          {
            e.printStackTrace();
          }
        }
      });
      // The time header is shown only for the first item of each start time
      if (position > 0)
      {
        try
        {
          // Raw begin strings are compared: with begin values "1000", "1000", "5000" the header
          // shows at positions 0 and 2 and is hidden at 1.
          if (this.items.get(position - 1).getString("begin").equals(begin))
            localView.findViewById(R.id.invatio_item_title).setVisibility(View.GONE);
          else
            localView.findViewById(R.id.invatio_item_title).setVisibility(View.VISIBLE);
        }
        catch (JSONException e)
        {
          e.printStackTrace();
        }
      }
      else
      {
        // The first row has no previous item, so its header is always shown.
        localView.findViewById(R.id.invatio_item_title).setVisibility(View.VISIBLE);
      }
    }
    catch (JSONException e)
    {
      // A missing key stops the binding early; the row view is still returned.
      e.printStackTrace();
    }
    return localView;
  }
}
