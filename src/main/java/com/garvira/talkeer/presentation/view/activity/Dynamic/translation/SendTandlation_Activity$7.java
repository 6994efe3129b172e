package com.garvira.talkeer.presentation.view.activity.Dynamic.translation;

import android.app.AlertDialog;
import android.content.Intent;
import android.view.View;

import com.garvira.framework.util.Constants;
import com.garvira.talkeer.presentation.view.activity.ShareActivity;

public final class SendTandlation_Activity$7 implements View.OnClickListener
{
    final String id;
    final String title;
    final String contexts;
    final SendTandlation_Activity activity;
    final AlertDialog dialog;
    
    /**
     * Holds the posted item's id, title and text for the share screen.
     */
    public SendTandlation_Activity$7(final SendTandlation_Activity activity, final String id, final String title, final String contexts, final AlertDialog dialog) {
        this.activity = activity;
        this.id = id;
        this.title = title;
        this.contexts = contexts;
        this.dialog = dialog;
    }
    
    @Override
    public final void onClick(final View view) {
        // This screen finishes first, so going back from sharing skips the editor.
        this.activity.finish();
        final Intent intent = new Intent(this.activity, ShareActivity.class);
        intent.putExtra("id", this.id);
        // The extra keys are strings read by ShareActivity; keep their spelling, including
        // "titile". img_url is always empty.
        intent.putExtra("type", Constants.FeedType.traslation.name());
        intent.putExtra("titile", this.title);
        intent.putExtra("contexts", this.contexts);
        intent.putExtra("img_url", "");
        intent.putExtra("inputtype", "SendQuestionActivity");
        this.activity.startActivity(intent);
        this.dialog.dismiss();
    }
}
