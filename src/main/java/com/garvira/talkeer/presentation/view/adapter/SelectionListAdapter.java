/*
 * Shows strings with a checkbox per row and ticks each row whose text occurs inside any selected
 * entry. The box is hidden only for rows that exactly equal a selected entry. Each adapter keeps
 * its own position-keyed map, filled with false at construction, and also points the static
 * checkedStates at it, so getCheckStates returns the map of the latest adapter built.
 */
package com.garvira.talkeer.presentation.view.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.TextView;

import com.garvira.talkeer.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public final class SelectionListAdapter extends BaseAdapter {
    // 数据
    private ArrayList<String> dataItems;
    private ArrayList<String> selectedItems;

    private static HashMap<Integer, Boolean> checkedStates;
    /**
     * Per-instance state, so this adapter's getView is unaffected when a later adapter replaces
     * the static reference.
     */
    private final HashMap<Integer, Boolean> ownCheckStates;
    private Context context;
    private LayoutInflater inflater = null;

    int selectedPosition = 0;
    public List<String> items = new ArrayList<String>();

    @Override
    public Object getItem(int position) {
        return dataItems.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public int getCount() {
        return dataItems.size();
    }

    public SelectionListAdapter(ArrayList<String> dataItems, ArrayList<String> selectedItems, Context context) {

        this.context = context;
        this.dataItems = dataItems;
        this.selectedItems = selectedItems;

        inflater = LayoutInflater.from(context);
        ownCheckStates = new HashMap<Integer, Boolean>();
        checkedStates = ownCheckStates;
        initCheckStates();
    }

    private void initCheckStates() {
        // Only indices present now get an entry. getView unboxes the value, so dataItems must not
        // grow afterwards.
        for (int i = 0; i < dataItems.size(); i++)
            ownCheckStates.put(i, false);
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ListViewHolder holder = null;
        if (convertView == null) {
            holder = new ListViewHolder();
            convertView = inflater.inflate(R.layout.recyclerview_list_view_item, null);
            holder.titleText = (TextView) convertView.findViewById(R.id.item_tv);
            holder.checkBox = (CheckBox) convertView.findViewById(R.id.item_cb);
            convertView.setTag(holder);
        } else {
            holder = (ListViewHolder) convertView.getTag();
        }
        holder.titleText.setText(dataItems.get(position));

        for(int i = 0; i < selectedItems.size(); i++){
            // This is a substring test, as in CheckBoxListAdapter, and ticks are only ever set,
            // never cleared.
            if(selectedItems.get(i).indexOf(dataItems.get(position)) != -1) {
                ownCheckStates.put(position, true);
                selectedPosition = position;
            }
        }

        // A ticked box is made invisible here, but the exact-match pass below shows it again
        // unless the row equals a selected entry.
        if(ownCheckStates.get(position) == true){
            holder.checkBox.setVisibility(View.INVISIBLE);
            holder.checkBox.setChecked(ownCheckStates.get(position));
        }else {
            holder.checkBox.setVisibility(View.VISIBLE);
            holder.checkBox.setChecked(ownCheckStates.get(position));
        }

        // Example: the selected list is ["English (US)"]. Row "English" is a substring match, so
        // it is ticked and hidden; it has no exact match, so it becomes visible and checked. Row
        // "English (US)" matches exactly and stays hidden.
        boolean visible = true;
        for(int i = 0; i < selectedItems.size(); i++){
            if(dataItems.get(position).equals(selectedItems.get(i)))
                visible = false;
        }

        if(visible)
            holder.checkBox.setVisibility(View.VISIBLE);

        return convertView;
    }


    /**
     * Returns the map of the most recently constructed adapter, which is not necessarily the one
     * being displayed.
     */
    public static HashMap<Integer, Boolean> getCheckStates(){
        return checkedStates;
    }
}
