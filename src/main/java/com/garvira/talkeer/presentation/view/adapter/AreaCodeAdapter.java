/*
 * Binds a list of ShieldingItem entries into rows inflated from area_code_item, showing each
 * item's name and its avatar string as text. Items are expected to be grouped by the first letter
 * of catalog. A row shows its catalog as a header only when it is the first row with that
 * upper-cased first letter, which getPositionForSection finds by a linear scan. Row taps are not
 * handled here; they are posted to the public handler field, so the owner must assign handler
 * before any tap.
 */
package com.garvira.talkeer.presentation.view.adapter;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.garvira.framework.ui.adapter.ShieldingItem;
import com.garvira.talkeer.R;

import java.util.List;

/**
 * 竖线上的国际区号列表
 * 
 */
public final class AreaCodeAdapter extends
		RecyclerView.Adapter implements OnClickListener {


	private Context context;

	public AreaCodeAdapter(Context context, List<ShieldingItem> items) {
		this.context = context;
		this.items = items;
	}

	private List<ShieldingItem> items;

	@Override
	public final int getItemCount() {
		return items.size();
	}

	@Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
		View prayerLayoutView = LayoutInflater.from(parent.getContext()).inflate(R.layout.area_code_item, parent, false);
		return new AreaCodeViewHolder(prayerLayoutView);
    }

	final class AreaCodeViewHolder extends RecyclerView.ViewHolder {
		TextView titleText,catalogText,shareText;
		LinearLayout areaCodeLayout;
		public AreaCodeViewHolder(View v) {
			super(v);
			titleText = (TextView) v.findViewById(R.id.title);
			catalogText = (TextView) v.findViewById(R.id.catalog);
			areaCodeLayout = (LinearLayout) v.findViewById(R.id.area_code_viess);
			shareText = (TextView) v.findViewById(R.id.sharfendadpter_shar);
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
		// Each bind runs this scan, so a bind costs O(n). Every catalog must be non-empty because
		// charAt(0) is read. Example: for catalogs "a", "A", "b", c='A' returns 0 and c='Z'
		// returns -1.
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
		AreaCodeViewHolder hold = (AreaCodeViewHolder)holder;
		final ShieldingItem item = items.get(position);
		hold.titleText.setText(item.name);
		
		hold.shareText.setText(item.avatar);
		
		// The listener is set again on each bind so a recycled holder reports its current position
		// as arg1, with what 23.
		hold.areaCodeLayout.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				Message msg = new Message();
				msg.what = 23;
				msg.arg1 = position;
				handler.sendMessage(msg);
			}
		});
		
		int section = getPositionForSection(items.get(position).catalog.toUpperCase().charAt(0));
		// Both branches set visibility because holders are recycled. With catalogs "a", "A", "b",
		// rows 0 and 2 show "a" and "b", and row 1 hides its header.
		if (position == section) {
			hold.catalogText.setVisibility(View.VISIBLE);
			hold.catalogText.setText(item.catalog);
		} else {
			hold.catalogText.setVisibility(View.GONE);
		}
	}

	public Handler handler;

}
