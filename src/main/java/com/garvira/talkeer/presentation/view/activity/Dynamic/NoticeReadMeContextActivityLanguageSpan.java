/*
 * Clickable span on the post's language label that stores that language as DynamicFragment's
 * selection and returns to MainActivity.
 */
package com.garvira.talkeer.presentation.view.activity.Dynamic;

import android.content.Intent;
import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.view.View;

import com.garvira.framework.util.Constants;
import com.garvira.talkeer.presentation.view.activity.MainActivity;

/**
 * Like NoticeReadMeContextActivityClearLanguageSpan, but it first copies this post's language into DynamicFragment's selection before
 * returning to MainActivity.
 */
final class NoticeReadMeContextActivityLanguageSpan extends ClickableSpan {
	final NoticeReadMeContextActivity activity;

    NoticeReadMeContextActivityLanguageSpan(NoticeReadMeContextActivity activity) {
		super();
		this.activity = activity;
	}

	@Override
	public void onClick(View paramView) {
        // If langId is present but langName is missing, selectedIds has already been changed when
        // the NullPointerException is thrown, and no navigation happens.
        DynamicFragment.selectedIds = activity.detail.get("langId").toString();
        DynamicFragment.selectedNames = activity.detail.get("langName").toString();
        DynamicFragment.needsReload = false;
        activity.startActivity(new Intent(activity, MainActivity.class)
                .setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
                .putExtra("starttype", Constants.ActivityName.ReadMeContextActivity.name()));

	}

	/**
	 * Keeps the link colour from super but drops the underline and shadow, matching the
	 * clear-filter span.
	 */
	@Override
	public void updateDrawState(TextPaint paramTextPaint) {
		super.updateDrawState(paramTextPaint);
		paramTextPaint.setUnderlineText(false);
		paramTextPaint.clearShadowLayer();
	}

}
