/*
 * Binds ShieldingItem contacts into rows of the item layout, grouped by the first letter of
 * catalog. A letter header appears only on the first row of each letter, as found by
 * getPositionForSection. Each bind loads the avatar through Glide and sets an online indicator
 * from the item's extra field. It also attaches fresh click listeners that capture the bound item:
 * the avatar opens ImageActivity and the name opens IntroductionActivity with the item's id. All
 * image loads and navigation use the Context passed to the constructor, so it must stay valid
 * while the list is shown.
 */
package com.garvira.talkeer.presentation.view.adapter;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.garvira.framework.ui.adapter.ShieldingItem;
import com.garvira.framework.util.MediaFiles;
import com.garvira.framework.util.StringUtil;
import com.garvira.talkeer.R;
import com.garvira.talkeer.presentation.view.activity.misc.ImageActivity;
import com.garvira.talkeer.presentation.view.activity.User.IntroductionActivity;
import com.garvira.talkeer.presentation.view.widget.CircleImageViewOnline;

import java.util.List;

/**
 * 竖线上的联系人列表
 * 
 */
public final class ContactListAdapter extends
		RecyclerView.Adapter implements OnClickListener {

	private List<ShieldingItem> items;

	Context context;

	public ContactListAdapter(Context context, List<ShieldingItem> items) {
		this.context = context;
		this.items = items;
	}

	@Override
	public final int getItemCount() {
		return items.size();
	}

	@Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
		View prayerLayoutView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item, parent, false);
		return new ContactViewHolder(prayerLayoutView);
    }

	final class ContactViewHolder extends RecyclerView.ViewHolder {
		TextView titleText,catalogText;
		CircleImageViewOnline avatar;

		public ContactViewHolder(View v) {
			super(v);
			titleText = (TextView) v.findViewById(R.id.title);
			catalogText = (TextView) v.findViewById(R.id.catalog);
			avatar = (CircleImageViewOnline) v.findViewById(R.id.item_icon);
		}
	}


	/**
	 * 返回首字母为c的第一项的位置
	 * 
	 * @param c
	 *            字母
	 * @return 位置，没有则返回-1
	 */
	public final int getPositionForSection(int c) {
		// Returns the first index whose catalog, upper-cased, starts with c, or -1 if none does.
		// Each catalog must be non-empty since charAt(0) is read. A rising cost per bind follows
		// from this linear walk over the whole list.
		for (int i = 0; i < items.size(); i++) {
			char sortStr = items.get(i).catalog.toUpperCase().charAt(0);
			if (sortStr == c) {
				return i;
			}
		}
		return -1;
	}

	@Override
	public void onClick(View v) {
		
	}

	@Override
    public final void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
		ContactViewHolder hold = (ContactViewHolder)holder;
		final ShieldingItem item = items.get(position);
		hold.titleText.setText(item.name);
		
		String iconUrl = item.avatar;
		Integer width = 85;
		Integer height = 85;
		Integer mode = 98;
		String thumbnailUrl = MediaFiles.buildImageUrl(iconUrl);
		// When StringUtil.isUsableString rejects the built URL, the bundled chan_icons drawable is
		// loaded instead. Both branches load into the same view, so a recycled row's previous
		// picture is replaced either way.
		if(StringUtil.isUsableString(thumbnailUrl)) {
			Glide.with(context).load(thumbnailUrl).into(hold.avatar);
		} else {
			Glide.with(context).load(Integer.valueOf(R.drawable.chan_icons)).into(hold.avatar);
		}
		
		// Listeners are reassigned on every bind so a recycled holder acts on its current item.
		// The url extra is item.avatar as stored, not the thumbnail URL built above, and key is
		// always "2" here.
		hold.avatar.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent intent = new Intent(context, ImageActivity.class);
				intent.putExtra("key", "2");
				intent.putExtra("url", item.avatar);
				context.startActivity(intent);
			}
		});
		
		hold.titleText.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				Intent intent =new Intent(context, IntroductionActivity.class);
				intent.putExtra("id", item.id);
				context.startActivity(intent);
			}
		});
		
		// A usable extra turns the indicator on and marks the contact online only when it is
		// exactly "1"; any other usable value shows offline. An unusable extra hides the
		// indicator, and every branch sets it because holders are reused.
		if(StringUtil.isUsableString(item.extra)) {
			hold.avatar.setIfshow_online(true);
			if(item.extra.equals("1")) {
				hold.avatar.setIfonline(true);
			}else {
				hold.avatar.setIfonline(false);
			}
		} else {
			hold.avatar.setIfshow_online(false);
		}

		// Shows the header only on the first row of its letter. For catalogs "b", "B", "c", rows 0
		// and 2 show "b" and "c". The shown text is catalog as stored, not upper-cased.
		int section = getPositionForSection(items.get(position).catalog.toUpperCase().charAt(0));
		if (position == section) {
			hold.catalogText.setVisibility(View.VISIBLE);
			hold.catalogText.setText(item.catalog);
		} else {
			hold.catalogText.setVisibility(View.GONE);
		}
	}

}
