/*
 * Shows the user's language show entries, one JSON object per row, with creation time, a cover
 * image, subject and a status line chosen from the status code. The cover is the video cover when
 * it is usable, otherwise the avatar image, and several statuses load the avatar again whatever
 * the cover. Most fields come from optString, which gives an empty string for a missing key, so
 * only createTime can throw JSONException here. The like count and praise icon are cleared on
 * every bind and filled only for END_NO_RANK.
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

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public final class LanguageShowAdapter3
  extends BaseAdapter
{
  private Context context;
  List<JSONObject> items;

  public LanguageShowAdapter3(Context context, List<JSONObject> items)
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
  public final View getView(int position, View convertView, ViewGroup parent)
  {
    View view = convertView;
    if (convertView == null)
      view = LayoutInflater.from(this.context).inflate(R.layout.my_language_show_item_layout, null);
    JSONObject item = this.items.get(position);
    try
    {
      ((TextView)view.findViewById(R.id.my_language_time)).setText(CommonUtils.formatFullDateTime(item.getString("createTime")));
      String videoCover = item.optString("videoCover");
      // videoCover is loaded as a direct URL, while the avatar goes through
      // MediaFiles.resolveImageUrl first.
      if (CommonUtils.isUsableString(videoCover))
        Glide.with(this.context).load(videoCover).into((ImageView)view.findViewById(R.id.show_itemsss_icon));
      else
        Glide.with(this.context).load(MediaFiles.resolveImageUrl(item.optString("avatar"))).into((ImageView)view.findViewById(R.id.show_itemsss_icon));
      // Hidden here and the like text cleared below on every bind, because only END_NO_RANK shows
      // them and a reused view would otherwise keep them.
      view.findViewById(R.id.img_praise_off).setVisibility(View.GONE);
      ((TextView)view.findViewById(R.id.subject_textsss)).setText(item.optString("subject"));
      String status = item.optString("status");
      ((TextView)view.findViewById(R.id.text_slike)).setText("");
      TextView statusView = (TextView)view.findViewById(R.id.text_status);
      // Status strings are compared exactly; a status outside this chain leaves the status text as
      // the reused view had it.
      if (status.equals("STILL_RUNNING"))
      {
        statusView.setText(R.string.Stillrunnings);
      }
      else if (status.equals("BEING_TRANSCODE"))
      {
        statusView.setText(R.string.Beingtranscoded);
        // Loading into the same ImageView again replaces the earlier video cover request, so
        // entries still transcoding show the avatar.
        Glide.with(this.context).load(MediaFiles.resolveImageUrl(item.optString("avatar"))).into((ImageView)view.findViewById(R.id.show_itemsss_icon));
      }
      else if (status.equals("TRANSCODE_FAIL"))
      {
        // contestStatus "running" picks the message for an open contest; any other value,
        // including a missing one, picks the closed message.
        if (item.optString("contestStatus").equals("running"))
          statusView.setText(R.string.Transcodingfailure);
        else
          statusView.setText(R.string.Transcodingfailurealreadyclosed);
        Glide.with(this.context).load(MediaFiles.resolveImageUrl(item.optString("avatar"))).into((ImageView)view.findViewById(R.id.show_itemsss_icon));
      }
      else if (status.equals("PENDING"))
      {
        statusView.setText(R.string.Tobereviewed);
        Glide.with(this.context).load(MediaFiles.resolveImageUrl(item.optString("avatar"))).into((ImageView)view.findViewById(R.id.show_itemsss_icon));
      }
      else if (status.equals("DISAPPROVED"))
      {
        if (item.optString("contestStatus").equals("running"))
          statusView.setText(R.string.Disapproved);
        else
          statusView.setText(R.string.Disapprovedandclosed);
        Glide.with(this.context).load(MediaFiles.resolveImageUrl(item.optString("avatar"))).into((ImageView)view.findViewById(R.id.show_itemsss_icon));
      }
      else if (status.equals("END_RANK"))
      {
        // Ranks is a format string filled with the rank text; a missing rank puts an empty string
        // in its place.
        statusView.setText(String.format(this.context.getString(R.string.Ranks), item.optString("rank")));
      }
      else if (status.equals("END_NO_RANK"))
      {
        // For an entry that ended without a rank, the status line is blank and the like count is
        // shown next to the praise icon.
        statusView.setText("");
        ((TextView)view.findViewById(R.id.text_slike)).setText(item.optString("likeCount"));
        view.findViewById(R.id.img_praise_off).setVisibility(View.VISIBLE);
      }
      else if (status.equals("END_NO_RESULT"))
      {
        statusView.setText(R.string.Notreviewedyetbutalreadyclosed);
      }
    }
    catch (JSONException e)
    {
      // The exception is printed and the partly filled view is still returned.
      e.printStackTrace();
    }
    return view;
  }
}
