/*
 * Turns each run of text between <at> and </at> that Html.fromHtml parses into the same text with
 * a blue MentionSpan built from the handler's translatedId and mention. Both fields must be set
 * before parsing starts.
 */
package com.garvira.talkeer.presentation.view.activity.Dynamic.translation;

import android.graphics.Color;
import android.text.Editable;
import android.text.Html;
import android.text.SpannableString;
import android.text.Spanned;

import com.garvira.talkeer.util.MentionSpan;

import org.xml.sax.XMLReader;

final class TagHandler implements Html.TagHandler {
    String translatedId;
    String mention;
    final TranslationcriticismActivity activity;
    int spanStart;

    TagHandler(TranslationcriticismActivity activity) {
        this.activity = activity;

        spanStart = 0;
    }

    @Override
    public void handleTag(boolean b, String s, Editable editable, XMLReader xmlReader) {
        if ("at".equals(s)) {
            if (b) {
                spanStart = editable.length();
            } else {
                int len = editable.length();
                // The opening tag stored the length in spanStart, so spanStart..len is just the
                // inner text, e.g. 0..4 for "@Ann".
                CharSequence text = editable.subSequence(spanStart, len);

                SpannableString tp = new SpannableString(text.toString());

                MentionSpan span = new MentionSpan(Color.BLUE, translatedId, mention);

                tp.setSpan(span, 0, text.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

                editable.replace(spanStart, len, tp);
            }
        }
    }
}
