/*
 * Binds a list of member JSONObjects to RecyclerView rows that show an avatar and a nickname.
 * Fields are read with optString, so missing keys give defaults instead of exceptions. A row tap
 * posts the member id to the handler assigned by the owner.
 */
package com.garvira.talkeer.presentation.view.adapter;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.garvira.talkeer.util.CommonUtils;
import com.garvira.framework.util.MediaFiles;
import com.garvira.talkeer.R;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public final class ThumbListAdapter extends
		RecyclerView.Adapter {
	List<JSONObject> items;
	Context context;
	public Handler handler;
	
	public ThumbListAdapter(Activity context, List<JSONObject> items){
		this.items=items;
		this.context=context;
	}

	@Override
	public int getItemCount() {
		return items.size();
	}

	@Override
	public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
		final View layout = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.thumblist_item_layout, viewGroup, false);
		return new ThumbViewHolder(layout);
	}

	@Override
	public void onBindViewHolder(final RecyclerView.ViewHolder viewHolder, int position) {
		ThumbViewHolder holder = (ThumbViewHolder) viewHolder;
		final JSONObject item = items.get(position);
		try {
			String avatar = item.optString("avatar").toString();
			Integer scaleWidth = 85;
			Integer scaleHeight = 85;
			Integer radius = 98;
			// buildImageUrl is applied only when the avatar key exists. Otherwise the raw
			// optString result goes straight to isUsableString, which chooses between the network
			// avatar and the bundled chan_icons drawable.
			avatar = item.has("avatar") ? MediaFiles.buildImageUrl(avatar) : avatar;
			if (CommonUtils.isUsableString(avatar)) {
				Glide.with(context).load
						(avatar).into(holder.iconView);
			} else {
				// 加载资期图片
				Glide.with(context).load(R.drawable.chan_icons).into(holder.iconView);
			}
			holder.nameView.setText(item.optString("nickname"));
			holder.rowView.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View view) {
					// A fresh Message is created rather than one obtained from the handler. If
					// memberId is missing, the exception is only logged and the message still goes
					// out with what 0 and a null obj.
					Message message = new Message();
					try {
						message.obj = item.getString("memberId");
						message.what = 565;
					} catch (JSONException e) {
						e.printStackTrace();
					}
					handler.sendMessage(message);
				}
			});
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	 final class ThumbViewHolder extends RecyclerView.ViewHolder {
		 ImageView iconView;
		 TextView nameView;
		 View rowView;

		public ThumbViewHolder(View view) {
			super(view);

			iconView = (ImageView) view.findViewById(R.id.thumblist_item_view_icon);
			// The whole row is the tap target for the member message.
			rowView=view;
			nameView=(TextView)view.findViewById(R.id.thumblist_item_view_name);
		}

		
	}
}
