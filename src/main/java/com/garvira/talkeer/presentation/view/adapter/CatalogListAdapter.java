/*
 * Binds a list of ShieldingItem entries to RecyclerView rows that show an avatar, a name and an
 * optional group header. Each bind loads the avatar through Glide and wires two taps: the avatar
 * opens ImageActivity, and the name posts the row position to the shared handler. The catalog
 * header appears only on the first row whose catalog starts with the same upper-cased letter, as
 * found by positionForLetter. The owner must assign the handler field before any name is tapped.
 */
package com.garvira.talkeer.presentation.view.adapter;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.garvira.framework.ui.adapter.ShieldingItem;
import com.garvira.talkeer.util.CommonUtils;
import com.garvira.framework.util.MediaFiles;
import com.garvira.talkeer.R;
import com.garvira.talkeer.presentation.view.activity.misc.ImageActivity;

import java.util.List;

public final class CatalogListAdapter extends
		RecyclerView.Adapter implements
		View.OnClickListener {
	Context context;
	private List<ShieldingItem> items;
	public Handler handler;

	public CatalogListAdapter(Context context, List<ShieldingItem> items) {
		this.context = context;
		this.items = items;
	}

	public int getItemCount() {
		return items.size();
	}

	@Override
	public RecyclerView.ViewHolder onCreateViewHolder(
			ViewGroup parent, int viewType) {

		final View view = LayoutInflater
				.from(parent.getContext()).inflate(
						R.layout.item, parent, false);
		return new CatalogViewHolder(view);
	}

	@Override
	public void onBindViewHolder(
			final RecyclerView.ViewHolder viewHolder,
			final int position) {
		final CatalogViewHolder holder = (CatalogViewHolder) viewHolder;
		final ShieldingItem item = items.get(position);
		holder.titleView.setText(items.get(
				position).name);
		String avatar = item.avatar;
		Integer scaleWidth = 85;
		Integer scaleHeight = 85;
		Integer radius = 98;
		// The avatar is first expanded by MediaFiles.buildImageUrl. If the result fails
		// isUsableString, the bundled chan_icons drawable is loaded instead, so the holder still
		// gets an image on every bind.
		avatar = MediaFiles.buildImageUrl(avatar);
		if (CommonUtils.isUsableString(avatar)) {
			Glide.with(context).load(avatar)
					.into(holder.iconView);
		} else {
			// 加载资期图片
			Glide.with(context).load(
					R.drawable.chan_icons).into(
					holder.iconView);
		}
		holder.iconView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent=new Intent(context,
						ImageActivity.class);
				intent.putExtra("key", "2");
				// Passes the raw avatar value from the item, not the URL built above.
				intent.putExtra("url", item.avatar);
				context.startActivity(
						intent);
			}
		});
		holder.titleView
				.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						Message message =handler
								.obtainMessage();
						message.what = 9876;
						// The position is captured at bind time, so the message carries the index
						// the row had when it was last bound.
						message.obj = position;
						handler.sendMessage(message);

					}
				});
		// Example: catalogs "a", "A", "b" at positions 0, 1, 2 give positionForLetter('A') = 0.
		// Row 0 shows header "a", row 1 hides its header, and row 2 shows "b". Each catalog must
		// be non-empty for charAt(0).
		if (position == positionForLetter(items.get(position).catalog.toUpperCase().charAt(0))) {

			holder.catalogView.setVisibility(View.VISIBLE);
			holder.catalogView.setText(items.get(position).catalog);
		} else {
			holder.catalogView.setVisibility(View.GONE);
		}

	}

	/**
	 * Scans linearly from the top, comparing the upper-cased first character of each catalog with
	 * letter. Returns the first match, or -1 when no item starts with it.
	 */
	public int positionForLetter(int letter) {
		for (int i = 0; i < items.size(); i++) {
			if (items.get(i).catalog.toUpperCase()
					.charAt(0) == letter) {
				return i;
			}
		}
		return -1;
	}

	@Override
	public void onClick(View v) {

	}

	/**
	 * Holds the three child views, looked up once per inflated row so later binds reuse them.
	 */
	final class CatalogViewHolder extends RecyclerView.ViewHolder {
		TextView titleView;
		TextView catalogView;
		ImageView iconView;

		public CatalogViewHolder(View view) {
			super(view);

			titleView = (TextView) view
					.findViewById(R.id.title);
			catalogView = (TextView) view
					.findViewById(R.id.catalog);
			iconView = (ImageView) view
					.findViewById(R.id.item_icon);
		}
	}

}
