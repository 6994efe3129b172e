/*
 * Html.TagHandler that turns the text inside an <at> tag into a blue MentionSpan carrying
 * practiceId and mentionName, both of which must be set before Html.fromHtml parses. The opening
 * tag records the current output length as the start. The closing tag replaces the text from that
 * start to the end with a spanned copy of the same text.
 */
package com.garvira.talkeer.presentation.view.activity.match;

import android.graphics.Color;
import android.text.Editable;
import android.text.Html;
import android.text.Spannable;
import android.text.SpannableString;

import com.garvira.talkeer.util.MentionSpan;

import org.xml.sax.XMLReader;

final class MentionTagHandler implements Html.TagHandler {
	int spanStart=0;
	final MatchDetailContextActivity activity;

	String practiceId;
	String mentionName;

	MentionTagHandler(MatchDetailContextActivity activity) {
		this.activity = activity;
	}

    @Override
    public final void handleTag(boolean b, String tag, Editable editable, XMLReader xmlReader) {
        if ("at".equals(tag)) {// 处理at标签
            if (b) {
                spanStart = editable.length();
            } else {
                int end = editable.length();
                String subString = editable.subSequence(spanStart, end).toString();
                SpannableString spannableString = new SpannableString(subString);
                spannableString.setSpan(new MentionSpan(Color.BLUE, practiceId, mentionName), 0, subString.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                editable.replace(spanStart, end, spannableString);
            }
        }
    }
}
