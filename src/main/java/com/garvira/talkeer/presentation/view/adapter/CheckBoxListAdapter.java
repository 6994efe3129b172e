/*
 * Shows strings with a checkbox per row and ticks each row whose text occurs inside any entry of
 * the selected list. Check states live in a map keyed by position, which is filled with false for
 * every index at construction. Because that field is static, each new adapter replaces it, and
 * getCheckStates returns the latest adapter's map. Drawing a ticked row also writes its position
 * into selectedPosition here and into three activity classes.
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
import com.garvira.talkeer.presentation.view.activity.My.Myfragment.LiveActivity;
import com.garvira.talkeer.presentation.view.activity.My.Myfragment.Set.EditFormActivity;
import com.garvira.talkeer.presentation.view.activity.My.Myfragment.Set.MotherTongueActivity;

import java.util.ArrayList;
import java.util.HashMap;

public final class CheckBoxListAdapter extends BaseAdapter {
    // 数据
    private ArrayList<String> items;
    private ArrayList<String> selectedItems;

    /**
     * Static, so all instances share it, and each constructor call replaces it with a fresh map.
     */
    private static HashMap<Integer, Boolean> checkedStates;
    private Context context;
    private LayoutInflater inflater = null;

    int selectedPosition = 0;

    @Override
    public Object getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public int getCount() {
        return items.size();
    }

    public CheckBoxListAdapter(ArrayList<String> items, ArrayList<String> selectedItems, Context context) {

        this.context = context;
        this.items = items;
        this.selectedItems = selectedItems;

        inflater = LayoutInflater.from(context);
        checkedStates = new HashMap<Integer, Boolean>();
        initCheckStates();
    }

    private void initCheckStates() {
        // Only indices present at construction get an entry. getView unboxes
        // checkedStates.get(position), so items must not grow afterwards.
        for (int i = 0; i < items.size(); i++)
            checkedStates.put(i, false);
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
        holder.titleText.setText(items.get(position));

        // mark the item as checked when it occurs in the selected list
        for(int i = 0; i < selectedItems.size(); i++){
            // This is a substring match, not equality: a selected entry "English (US)" ticks the
            // item "English". States are only set to true here, never back to false. When several
            // rows match, the positions end at whichever ticked row was drawn last.
            if(selectedItems.get(i).indexOf(items.get(position)) != -1) {
                checkedStates.put(position, true);
                selectedPosition = position;

                EditFormActivity.selectedPosition = position;
                MotherTongueActivity.selectedPosition = position;
                LiveActivity.checkedPosition = position;
            }
        }

        // The row whose text equals the localized "other" string never shows a checkbox.
        if(items.get(position).equals(context.getString(R.string.other))){
            holder.checkBox.setVisibility(View.INVISIBLE);
        }else{
            holder.checkBox.setVisibility(View.VISIBLE);
            holder.checkBox.setChecked(checkedStates.get(position));
        }
        return convertView;
    }


    /**
     * Returns the map of the most recently constructed adapter, keyed by position.
     */
    public static HashMap<Integer, Boolean> getCheckStates(){
        return checkedStates;
    }
}
