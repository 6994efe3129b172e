/*
 * Shows JSON objects by their "name" string, with an icon per row that is hidden when the name
 * exactly equals an entry of excludedNames. Both lists are stored by reference and read again on
 * every getView, so changes appear at the next refresh.
 */
package com.garvira.talkeer.presentation.view.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.garvira.talkeer.R;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public final class JsonListAdapter extends BaseAdapter {
    // 数据
    private ArrayList<JSONObject> jsonItems;
    private ArrayList<String> excludedNames;

    private Context context;
    private LayoutInflater inflater = null;

    int selectedPosition = 0;

    private List<String> pendingNames = new ArrayList<String>();

    @Override
    public Object getItem(int position) {
        return jsonItems.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public int getCount() {
        return jsonItems.size();
    }

    public JsonListAdapter(ArrayList<JSONObject> items, ArrayList<String> excludedNames, Context context) {

        this.context = context;
        this.jsonItems = items;
        this.excludedNames = excludedNames;

        inflater = LayoutInflater.from(context);
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.fdsffyclerview_list_view_item, null);
        }
        TextView textView = (TextView) convertView.findViewById(R.id.item_tv);
        // item_cb is cast to ImageView here, so the layout must declare that id as an ImageView or
        // a subclass of it.
        ImageView iconView = (ImageView) convertView.findViewById(R.id.item_cb);

        JSONObject item = jsonItems.get(position);
        try {
            // If "name" is missing, getString throws JSONException. The stack trace is then
            // printed, and the row keeps the text and icon visibility of the recycled view.
            String name = item.getString("name");
            textView.setText(item.getString("name"));
            boolean visible = true;
            // The match is exact and case-sensitive. The loop does not stop at the first match, so
            // duplicates in excludedNames change nothing.
            for (int i = 0; i < excludedNames.size(); i++) {
                if (excludedNames.get(i).equals(name))
                    visible = false;
            }

            if (visible)
                iconView.setVisibility(View.VISIBLE);
            else
                iconView.setVisibility(View.GONE);
        } catch (JSONException e) {
            e.printStackTrace();
        }


        return convertView;
    }

}
