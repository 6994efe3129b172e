/*
 * Opens the report screen for one practice entry from a dialog. It puts the entry's member id,
 * recording and id, the static contest id and a fixed auditObjectType of "80" into the intent,
 * sets thirdId, text and imgUrl to empty strings, starts DynamicReportActivity and closes the
 * dialog.
 */
package com.garvira.talkeer.presentation.d.a.match;

import android.app.AlertDialog;
import android.content.Intent;
import android.view.View;

import com.garvira.talkeer.presentation.view.activity.match.MatchDetailActivity;
import com.garvira.talkeer.presentation.view.activity.misc.DynamicReportActivity;

import org.json.JSONException;
import org.json.JSONObject;

public final class ReportClickListener implements View.OnClickListener{

    private final ReadAloudDetailPresenter presenter;
    private final JSONObject item;
    private final AlertDialog dialog;

    public ReportClickListener(ReadAloudDetailPresenter param1ParticipationDetailViewModel, JSONObject item, AlertDialog dlg) {
        this.presenter = param1ParticipationDetailViewModel;
        this.item = item;
        this.dialog = dlg;
    }

    @Override
    public void onClick(View param1View) {
        Intent intent1 = new Intent(this.presenter.matchDetailActivity, DynamicReportActivity.class);
        // If a key is missing, the remaining extras in this block are skipped, but the screen
        // still opens. For example, a missing "record" leaves toId, auditObjectType and firstId
        // set, but not audioUrl or secondId.
        try {
            intent1.putExtra("toId", this.item.getString("memberId"));
            intent1.putExtra("auditObjectType", "80");
            intent1.putExtra("firstId", MatchDetailActivity.contestId);
            intent1.putExtra("audioUrl", this.item.getString("record"));
            intent1.putExtra("secondId", this.item.getString("id"));
        } catch (JSONException e) {
            e.printStackTrace();
        }
        intent1.putExtra("thirdId", "");
        intent1.putExtra("text", "");
        intent1.putExtra("imgUrl", "");
        this.presenter.matchDetailActivity.startActivity(intent1);
        this.dialog.dismiss();
    }
}
