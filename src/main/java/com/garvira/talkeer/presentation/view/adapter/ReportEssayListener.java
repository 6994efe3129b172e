/*
 * Report item of the essay popup menu. It opens DynamicReportActivity about the selected essay and
 * then closes the popup.
 */
package com.garvira.talkeer.presentation.view.adapter;

import android.content.Intent;
import android.view.View;
import android.widget.PopupWindow;

import com.garvira.talkeer.presentation.view.activity.misc.DynamicReportActivity;

final class ReportEssayListener implements View.OnClickListener {
    final EssayListAdapter adapter;
    final String memberId;
    final String essayId;
    final PopupWindow popup;

    ReportEssayListener(EssayListAdapter adapter, String memberId, String essayId, PopupWindow popup) {
        this.adapter = adapter;
        this.memberId = memberId;
        this.essayId = essayId;
        this.popup = popup;
    }

    @Override
    public final void onClick(View view) {
        // toId carries the author's member id and firstId the essay id. auditObjectType is always
        // the string "40", and secondId, thirdId, text, imgUrl and audioUrl are sent as empty
        // strings.
        adapter.activity.startActivity(new Intent(adapter.activity, DynamicReportActivity.class).putExtra("toId", memberId).putExtra("auditObjectType", "40").putExtra("firstId", essayId).putExtra("secondId", "").putExtra("thirdId", "").putExtra("text", "").putExtra("imgUrl", "").putExtra("audioUrl", ""));
        popup.dismiss();
    }
}
