/*
 * Binds a list of JSON objects to rows that each show a single text field, taking the text from
 * the "context" key. Rows are inflated once and then reused. If an object lacks that key, the
 * exception is only logged and the view's text is left as it was.
 */
package com.garvira.talkeer.presentation.view.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.garvira.talkeer.R;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public final class SimpleMessageAdapter extends BaseAdapter
{
    public Context context;
    /**
     * Kept by reference, so getCount and getView read the caller's list directly each time.
     */
    public List<JSONObject> messages;

    public SimpleMessageAdapter(Context context, List<JSONObject> messages)
    {
        this.context = context;
        this.messages = messages;
    }

    public final int getCount()
    {
        return this.messages.size();
    }

    public final Object getItem(int position)
    {
        return this.messages.get(position);
    }

    public final long getItemId(int position)
    {
        return position;
    }

    public final View getView(int position, View convertView, ViewGroup parent)
    {
        if (convertView == null)
            convertView = LayoutInflater.from(context).inflate(R.layout.customer_layout_item_layout, null);
        JSONObject object = this.messages.get(position);
        try
        {
            ((TextView) convertView.findViewById(R.id.text_send)).setText(object.getString("context"));
        }
        catch (JSONException e)
        {
            e.printStackTrace();
        }
      
        return convertView;
    }
}
