/*
 * Shows work-history entries, each a HashMap with "id", "isLeave", "companyName" and "mainResp",
 * as rows with a styled title, a description, and delete and edit buttons. The buttons do not act
 * themselves: each sends a Message with the item's id as a string to the public handler field,
 * using 234523 for delete and 234555 for edit, so the owner must assign handler before any button
 * is tapped. The title puts one of two string resources, chosen by whether "isLeave" is "0", in
 * front of the company name and restyles the text after that prefix.
 */
package com.garvira.talkeer.presentation.view.adapter;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Typeface;
import android.os.Handler;
import android.os.Message;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.TextAppearanceSpan;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.garvira.talkeer.util.CommonUtils;
import com.garvira.framework.util.ScreenUtils;
import com.garvira.talkeer.R;

import java.util.HashMap;
import java.util.List;

public final class FlowWorkAdapter extends BaseAdapter {
    public Context context;
    List<HashMap<String, Object>> items;
    /**
     * Set by the owner after construction; a tap on delete or edit while it is null throws
     * NullPointerException.
     */
    public Handler handler;
    public FlowWorkAdapter(Context context, List<HashMap<String, Object>> items) {
        this.context = context;
        this.items = items;
    }

    @Override public final int getCount() {
        return items.size();
    }

    @Override
    public final Object getItem(int position) {
        return items.get(position);
    }

    @Override
    public final long getItemId(int position) {
        return position;
    }

    @Override public final View getView(int position, View view, ViewGroup viewGroup) {
        // Every key is read with toString, so each row's map must contain non-null "id",
        // "isLeave", "companyName" and "mainResp".
        final HashMap<String, Object> item = items.get(position);
        View convertView = view;
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.flow_work_item_view_layout, null);
        }
        // Listeners are set again on each bind so a recycled row reports the id of the item it now
        // shows.
        convertView.findViewById(R.id.flow_work_img_view_delete).setOnClickListener(new View.OnClickListener() {
            @Override public final void onClick(View view) {
                Message msg = handler.obtainMessage();
                msg.what = 234523;
                // obtainMessage ties the message to this handler, and sendMessage delivers it on
                // the handler's own thread.
                msg.obj = item.get("id").toString();
                handler.sendMessage(msg);
            }
        });
        convertView.findViewById(R.id.flow_work_img_view_edite).setOnClickListener(new View.OnClickListener() {
            @Override public final void onClick(View view) {
                Message msg = handler.obtainMessage();
                msg.what = 234555;
                msg.obj = item.get("id").toString();
                handler.sendMessage(msg);
            }
        });

        convertView.findViewById(R.id.flow_work_view_type_icons);

        TextView flowTitle = (TextView) convertView.findViewById(R.id.flow_work_view_title_);

        // TextAppearanceSpan takes its size in pixels, so the company name is drawn at one
        // twenty-fourth of the screen width, for example 45 px on a 1080 px wide screen.
        int px = ScreenUtils.getScreenWidth()/24;
        // Fully opaque dark grey used as the span's text color.
        ColorStateList colorStates = ColorStateList.valueOf(0xFF343434);
        String tit;
        // Only the exact string "0" selects the R.string.is prefix; any other value selects
        // R.string.Onceinthe.
        if(item.get("isLeave").toString().equals("0")){
            tit = context.getString(R.string.is) +" "+item.get("companyName").toString();
            SpannableStringBuilder builder = new SpannableStringBuilder(tit);
            Log.e("_______tit________",context.getString(R.string.is).length()+"_________________________"+tit.length());
            if (CommonUtils.isUsableString(tit)){
                // The span starts at the prefix length, so it covers the space and the company
                // name: with a 2-character prefix and "Acme", tit has length 7 and the span covers
                // 2 to 7.
                builder.setSpan(new TextAppearanceSpan(null,Typeface.NORMAL,px,colorStates,null),context.getString(R.string.is).length(),tit.length(),Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
            }
            flowTitle.setText(builder);
        }else {
            tit = context.getString(R.string.Onceinthe) +" "+item.get("companyName").toString();
            SpannableStringBuilder builder = new SpannableStringBuilder(tit);
            if (CommonUtils.isUsableString(tit)){
                builder.setSpan(new TextAppearanceSpan(null,Typeface.NORMAL,px,colorStates,null),context.getString(R.string.Onceinthe).length(),tit.length(),Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
            }
            flowTitle.setText(builder);
        }
        TextView flowDesc = (TextView) convertView.findViewById(R.id.text_view_layout_s);
        // The description is replaced on every bind, so a recycled row never keeps the previous
        // item's text.
        flowDesc.setText(item.get("mainResp").toString());

        return convertView;
    }


}
