package com.garvira.talkeer.presentation.view.adapter;

import android.view.View;

import com.garvira.talkeer.util.LogUtil;

import java.util.HashMap;

final class DynamicAdapter3MoreMenuSecondClick implements android.view.View.OnClickListener {

    @Override
    public final void onClick(View view)
    {
        // Log marker 2 tells this path apart from DynamicAdapter3MoreMenuClick, which logs 1; both open the
        // same more menu.
        LogUtil.logError("____text_more___", "_____________2___________");
        adapter.showMoreMenu(view, item, position);
    }

    final DynamicAdapter3 adapter;
    final HashMap item;
    final int position;

    DynamicAdapter3MoreMenuSecondClick(DynamicAdapter3 outer, HashMap hashmap, int i)
    {
        adapter = outer;
        item = hashmap;
        position = i;
    }
}
