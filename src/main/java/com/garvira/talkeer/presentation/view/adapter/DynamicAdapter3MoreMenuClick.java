package com.garvira.talkeer.presentation.view.adapter;

import android.view.View;

import com.garvira.talkeer.util.LogUtil;

import java.util.HashMap;

final class DynamicAdapter3MoreMenuClick implements android.view.View.OnClickListener {

    @Override
    public final void onClick(View view)
    {
        // Log marker 1 tells this path apart from DynamicAdapter3MoreMenuSecondClick, which logs 2; both open the
        // same more menu.
        LogUtil.logError("____text_more___", "_____________1___________");
        adapter.showMoreMenu(view, item, position);
    }

    final DynamicAdapter3 adapter;
    final HashMap item;
    final int position;

    DynamicAdapter3MoreMenuClick(DynamicAdapter3 outer, HashMap hashmap, int i)
    {
        adapter = outer;
        item = hashmap;
        position = i;
    }
}
