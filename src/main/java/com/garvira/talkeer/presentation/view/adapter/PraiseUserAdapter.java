/*
 * Binds a list of JSON user entries to RecyclerView rows showing an avatar, a shortened nickname,
 * an optional amount with a 1-based rank and an optional vote count. Tapping the avatar opens
 * IntroductionActivity with the entry's memberId. If reading avatar or nickname throws, the later
 * steps for that row are skipped.
 */
package com.garvira.talkeer.presentation.view.adapter;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.garvira.framework.util.MediaFiles;
import com.garvira.talkeer.R;
import com.garvira.talkeer.presentation.view.activity.User.IntroductionActivity;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public final class PraiseUserAdapter extends RecyclerView.Adapter {
	Context context;
	List<JSONObject> dataList;

	public PraiseUserAdapter(Context context, List<JSONObject> dataList) {
		this.context = context;
		this.dataList = dataList;
	}

	@Override
	public int getItemCount() {
		return dataList.size();
	}

	@Override
	public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
		View itemView = LayoutInflater.from(parent.getContext()).inflate( R.layout.match_user_priser_layout, parent, false);
		PraiseUserViewHolder viewHolder = new PraiseUserViewHolder(itemView);
		return viewHolder;
	}

	@Override
	public final void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
		final PraiseUserViewHolder viewHolder = (PraiseUserViewHolder) holder;
		final JSONObject item = dataList.get(position);
		try {
			String avatar = item.getString("avatar");
			Integer.valueOf(75);
			Integer.valueOf(75);
			Integer.valueOf(98);
			String url = MediaFiles.buildImageUrl(avatar);
			Glide.with(context).load(url).into(viewHolder.userIcon);
			String nick = item.getString("nickname");
			// Names longer than 12 characters keep their first 11 plus "...". A 13-character name
			// becomes 11 characters plus "...", while a 12-character name is left whole.
			if (nick.length() > 12) {
				nick = nick.substring(0, 11) + "...";
			}
			viewHolder.nameText.setText(nick);
			viewHolder.userIcon.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View v) {
					try {
						context.startActivity(new Intent(context, IntroductionActivity.class).putExtra("id", item.getString("memberId").toString()));
					} catch (JSONException e) {
						e.printStackTrace();
					}
				}
			});
			// Logs each bound entry at error level.
			Log.e("______text_money______", item.toString());
			// Both the amount and the rank are written only when "money" exists; otherwise both
			// views are cleared. The rank is 1-based: position 0 shows "1  ".
			if (item.has("money")) {
				String money = "" + item.getString("money");
				Log.e("______text_money______", money);
				viewHolder.moneyText.setText("￥ " + money);
				viewHolder.indexText.setText((position + 1) + "  ");
			} else {
				viewHolder.moneyText.setText("");
				viewHolder.indexText.setText("");
			}

			// With no voteCount the view is GONE, so it takes no space in the row.
			if (item.has("voteCount")) {
				String count = "" + item.getString("voteCount");
				viewHolder.voteCountText.setVisibility(View.VISIBLE);
				viewHolder.voteCountText.setText(count);
			} else {
				viewHolder.voteCountText.setVisibility(View.GONE);
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	/**
	 * Caches the row's views when the holder is created, so onBindViewHolder only sets them.
	 */
	final class PraiseUserViewHolder extends RecyclerView.ViewHolder {
		ImageView userIcon;
		TextView nameText;
		TextView moneyText, indexText;
		LinearLayout voteLayout;
		TextView voteCountText;

		public PraiseUserViewHolder(View convertView) {
			super(convertView);
			voteLayout = (LinearLayout) convertView.findViewById(R.id.layout_voteCount);
			voteCountText = (TextView) convertView.findViewById(R.id.voteCount);
			nameText = (TextView) convertView.findViewById(R.id.match_user_name);
			userIcon = (ImageView) convertView.findViewById(R.id.match_user_icon);
			moneyText = (TextView) convertView.findViewById(R.id.text_money);
			indexText = (TextView) convertView.findViewById(R.id.text_indexs);
		}
	}

}
