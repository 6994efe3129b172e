/*
 * Base adapter that places header views before the data items and footer views after them,
 * choosing each position's type from headerCount, data.size() and footerCount. Subclasses supply
 * createItemViewHolder and may override the header and footer factories, which return null unless
 * overridden. The public counts decide how many positions exist, so the caller must keep them in
 * step with the headers and footers lists.
 */
package com.garvira.talkeer.presentation.view.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import com.garvira.talkeer.util.LogUtil;

import java.util.ArrayList;
import java.util.List;

public abstract class HeaderFooterAdapter extends RecyclerView.Adapter{
    private final int typeContent=0x65;
    private final int typeHeader=0x66;
    private final int typeFooter=0x67;

    public List<View> headers;
    public int headerCount;
    public int headerIndex;
    public List<View> footers;
    public int footerIndex;
    public int footerCount;
    public List data;

    public HeaderFooterAdapter(final List data) {
        super();
        this.data=data;
        this.footers=new ArrayList<>();
        this.headers=new ArrayList<>();
    }

    @Override
    public final int getItemViewType(int position) {
        // With 2 headers, 3 data items and 1 footer, positions 0–1 are headers, 2–4 are content
        // and 5 is a footer, since 5 > 3 - 1 + 2.
        if (footerCount>0 && position>data.size()-1+headerCount){
            return typeFooter;
        }else if(headerCount>0 && position<headerCount) {
            return typeHeader;
        }
        return typeContent;
    }

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        getItemViewType(position);
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType==typeFooter){
            // footerIndex advances on each footer holder created, so the footers list is used up
            // in order, one view per holder.
            return createFooterViewHolder(footers.get(footerIndex++));
        }else if(viewType==typeHeader){
            LogUtil.logError("________TYPE_HEAD__________", headers.size()+"____________");
            // Each header holder created takes the first header view that has no parent.
            headerIndex++;
            int index=0;
            // The loop stops at the last header even if it already has a parent, so that view is
            // returned when all headers are attached.
            while (index<headers.size()-1 && headers.get(index).getParent()!=null)
                index++;
            return createHeaderViewHolder(headers.get(index));
        }else {
            return createItemViewHolder(parent);
        }
    }

    @Override
    public final int getItemCount() {
        // The counts, not the list sizes, set the number of extra positions.
        return data.size()+headerCount+footerCount;
    }

    public abstract RecyclerView.ViewHolder createItemViewHolder(ViewGroup parent);

    public RecyclerView.ViewHolder createFooterViewHolder(View footer){
        return null;
    }

    public RecyclerView.ViewHolder createHeaderViewHolder(View header){
        return null;
    }
}
