/*
 * Decides, when the save entry of the popup is tapped, whether to save the question or to ask
 * before unsaving it. Saving starts QuestionContextActivitySaveTask at once. Unsaving opens a
 * custom dialog whose confirm button runs QuestionContextActivityUnsaveTask through
 * QuestionContextActivityUnsaveConfirmListener.
 */
package com.garvira.talkeer.presentation.view.activity.Dynamic.question;

import android.app.AlertDialog;
import android.view.View;
import android.view.Window;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.garvira.framework.util.Constants;
import com.garvira.talkeer.R;

import org.json.JSONException;

/**
 * Save/unsave menu entry. The choice follows the cached "isFavorite" flag in detailJson, which
 * QuestionContextActivitySaveTask and QuestionContextActivityUnsaveTask update on success.
 */
final class QuestionContextActivityMenuSaveListener implements View.OnClickListener {
    final QuestionContextActivity activity;
    final PopupWindow pop;

    QuestionContextActivityMenuSaveListener(QuestionContextActivity activity, PopupWindow pop) {
        this.activity = activity;
        this.pop = pop;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View v) {
        // Without an "isFavorite" key no request is sent, and only the popup is dismissed.
        if (this.activity.detailJson.has("isFavorite")) {
            try {
                // getBoolean accepts a boolean or the strings "true" and "false" in any case. Any
                // other value throws JSONException, which is printed, and no request is sent.
                if (this.activity.detailJson.getBoolean("isFavorite")) {
                    QuestionContextActivity context = this.activity;
                    String mainfr = this.activity.getString(R.string.Suretounsavethispost);
                    final AlertDialog dialog = new AlertDialog.Builder(context).create();
                    dialog.setCanceledOnTouchOutside(false);
                    // show() comes before setContentView because AlertDialog sets up its own
                    // content when it is first shown.
                    dialog.show();
                    Window window = dialog.getWindow();
                    window.setContentView(R.layout.alertdialog_activity);
                    TextView timInfoText = (TextView) window.findViewById(R.id.alerdialg_text);
                    timInfoText.setText(mainfr);
                    // The cancel listener only dismisses the dialog.
                    window.findViewById(R.id.quxiaos).setOnClickListener(new QuestionContextActivityUnsaveCancelListener(context, dialog));
                    window.findViewById(R.id.queren).setOnClickListener(new QuestionContextActivityUnsaveConfirmListener(context, dialog));
                } else {
                    // Saving needs no confirmation and passes the qa feed type name, as hiding
                    // does.
                    new QuestionContextActivitySaveTask(this.activity, this.activity.questionId, Constants.FeedType.qa.name()).execute();
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        // This runs on every path, including a missing key or a JSON error.
        this.pop.dismiss();
    }
}
