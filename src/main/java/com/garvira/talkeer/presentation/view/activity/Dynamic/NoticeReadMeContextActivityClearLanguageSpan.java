/*
 * Clickable text span that clears the language filter kept in DynamicFragment's static fields and
 * then returns to MainActivity.
 */
package com.garvira.talkeer.presentation.view.activity.Dynamic;

import android.content.Intent;
import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.view.View;

import com.garvira.framework.util.Constants;
import com.garvira.talkeer.presentation.view.activity.MainActivity;

final class NoticeReadMeContextActivityClearLanguageSpan extends ClickableSpan {
	final NoticeReadMeContextActivity activity;

    NoticeReadMeContextActivityClearLanguageSpan(NoticeReadMeContextActivity activity) {
		super();
		this.activity = activity;
	}

	@Override
	public void onClick(View paramView) {
        // Both selection fields are emptied and needsReload is set to false before the intent
        // starts.
        DynamicFragment.selectedIds = "";
        DynamicFragment.selectedNames = "";
        DynamicFragment.needsReload = false;
        // FLAG_ACTIVITY_CLEAR_TOP closes the activities above an existing MainActivity in the
        // task, and the starttype extra names ReadMeContextActivity as the sender.
        activity.startActivity(new Intent(activity, MainActivity.class)
                .setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
                .putExtra("starttype", Constants.ActivityName.ReadMeContextActivity.name()));
	}

	@Override
	public void updateDrawState(TextPaint paramTextPaint) {
		// super applies the link colour; turning off the underline and clearing the shadow leaves
		// the span looking like coloured plain text.
		super.updateDrawState(paramTextPaint);
		paramTextPaint.setUnderlineText(false);
		paramTextPaint.clearShadowLayer();
	}

}
