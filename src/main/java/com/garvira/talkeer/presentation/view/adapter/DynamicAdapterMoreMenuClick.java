package com.garvira.talkeer.presentation.view.adapter;

import android.view.View;

import com.garvira.talkeer.util.LogUtil;

import java.util.HashMap;

final class DynamicAdapterMoreMenuClick implements View.OnClickListener {
    final DynamicAdapter adapter;
    final HashMap map;
    final int position;

    DynamicAdapterMoreMenuClick(DynamicAdapter adapter, HashMap map, int position) {
        this.adapter = adapter;
        this.map = map;
        this.position = position;
    }

    @Override
    public final void onClick(View v) {
        // This marker tells this trigger apart from DynamicAdapterMoreMenuSecondClick. Both open the same menu for
        // the row at position.
        LogUtil.logError("____text_more___", "_____________1___________");
        this.adapter.showMoreMenu(v, this.map, this.position);
    }
}
