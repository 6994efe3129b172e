/*
 * Html.fromHtml tag handler that turns the text inside an <at> tag into one MentionSpan. The span
 * carries the follow id and mention name set on the handler's fields before parsing.
 */
package com.garvira.talkeer.presentation.view.activity.Dynamic;

import android.graphics.Color;
import android.text.Editable;
import android.text.Html;
import android.text.SpannableString;
import android.text.Spanned;

import com.garvira.talkeer.util.MentionSpan;

import org.xml.sax.XMLReader;

final class ReadMeCommentsMentionTagHandler implements Html.TagHandler {
    /**
     * Where the current <at> text begins; set on the opening tag.
     */
    int spanStart;
    String followId;
    String mentionName;
    final ReadMeComments comments;

    ReadMeCommentsMentionTagHandler(final ReadMeComments comments) {
        this.comments = comments;
        this.spanStart = 0;
    }

    @Override
    public final void handleTag(final boolean opening, final String s, final Editable editable, final XMLReader xmlReader) {
        if ("at".equals(s)) {
            if (opening) {
                this.spanStart = editable.length();
            }
            else {
                // On the closing tag, the text since spanStart is swapped for a copy covered by a
                // blue MentionSpan. For "@Ann" starting at 0, length is 4, so the span covers 0 to
                // 4.
                final int length = editable.length();
                final SpannableString spannableString = new SpannableString(editable.subSequence(this.spanStart, length).toString());
                // EXCLUSIVE_EXCLUSIVE keeps text typed at either edge outside the span.
                spannableString.setSpan(new MentionSpan(Color.BLUE, this.followId, this.mentionName), 0, spannableString.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                editable.replace(this.spanStart, length, (CharSequence)spannableString);
            }
        }
    }
}
