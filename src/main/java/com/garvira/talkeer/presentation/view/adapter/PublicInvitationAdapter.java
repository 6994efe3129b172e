/*
 * Inflates the same fixed layout for every public invitation row and binds no item data to it, so
 * only the list size affects what appears.
 */
package com.garvira.talkeer.presentation.view.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.garvira.talkeer.R;

import java.util.List;

import org.json.JSONObject;

/**
 * 公开邀请列表的适配器，只填充布局
 */
public final class PublicInvitationAdapter extends BaseAdapter {

	/**上下文对象*/
	Context context;
	/**LISTVIEW数组源*/
	List<JSONObject> invitations;
	
	public PublicInvitationAdapter(Context context , 
			List<JSONObject> invitations) {
		this.context = context;
		this.invitations = invitations; 
	}

	@Override
	public final int getCount() {
		return invitations.size();
	}

	@Override
	public final Object getItem(int position) {
		return invitations.get(position);
	}

	@Override
	public final long getItemId(int position) {
		// The position doubles as the id.
		return position;
	}

	@Override
	public final View getView(final int position, View convertView, ViewGroup parent) {
		// A recycled row is returned unchanged because nothing in it depends on the item.
		if (convertView == null)
			convertView = LayoutInflater.from(this.context).inflate(R.layout.publicinvitat_layout, null);

		return convertView;
	}

}
