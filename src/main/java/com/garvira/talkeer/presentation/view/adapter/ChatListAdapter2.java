/*
 * Binds chat entries into rows of R.layout.chat_list_itemlayout, where each entry is a HashMap
 * read by the keys "count", "name" and "avatar". The caller's list is stored by reference, so its
 * later changes appear at the next refresh. getView reuses convertView when one is given and fills
 * the row's count, name and avatar.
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
import com.garvira.talkeer.presentation.base.MainPresenter;

import java.util.HashMap;
import java.util.List;

public final class ChatListAdapter2 extends BaseAdapter {

    Context context;
    List<HashMap<String, Object>> data;

    public ChatListAdapter2(Context context, List<HashMap<String, Object>> data) {
        super();
        this.context = context;
        this.data = data;
    }

    public int getCount() {
        return data.size();
    }

    public Object getItem(int position) {
        return data.get(position);
    }

    public long getItemId(int position) {
        return position;
    }

    public View getView(int position, View convertView, ViewGroup parent) {
        View view = convertView;
        if (convertView == null) {
            LayoutInflater layoutInflater = LayoutInflater.from(context);
            view = layoutInflater.inflate(R.layout.chat_list_itemlayout, null);
        }
        ImageView img = (ImageView) view.findViewById(R.id.chat_list_itemicon);
        // The default icon is loaded on every bind so that a recycled row does not keep the
        // previous row's avatar. A usable avatar below replaces it.
        Glide.with(context).load(Integer.valueOf(R.drawable.chan_icons)).into(img);
        HashMap<String, Object> info = data.get(position);
        // Entries with one key or none get only the default icon and keep whatever text the
        // recycled view already showed.
        if (info.size() > 1) {
            // count is read through toString and parsed, so it must be a decimal integer or
            // parseInt throws NumberFormatException. A count equal to maxGroupCount already counts
            // as full and hides the member icon.
            if (Integer.parseInt(info.get("count").toString()) >= MainPresenter.maxGroupCount) {
                ((TextView) view.findViewById(R.id.chat_listitem_count)).setText(R.string.Fullllll);
                view.findViewById(R.id.img_member_icon).setVisibility(View.GONE);
            } else {
                ((TextView) view.findViewById(R.id.chat_listitem_count)).setText(info.get("count").toString());
                view.findViewById(R.id.img_member_icon).setVisibility(View.VISIBLE);
            }
            ((TextView) view.findViewById(R.id.chat_listitem_name)).setText(info.get("name").toString());
            ImageView image = (ImageView) view.findViewById(R.id.chat_list_itemicon);
            // The stored avatar is resolved to a loadable url. When the result is not usable, the
            // default icon loaded above stays.
            String avatar = MediaFiles.resolveImageUrl(info.get("avatar").toString());
            if (CommonUtils.isUsableString(avatar)) {
                Glide.with(context).load(avatar).into(image);
            }
        }
        return view;

    }

}
