/*
 * Turns each <at>...</at> tag met by Html.fromHtml into text covered by a yellow MentionSpan,
 * which carries the handler's current id and name. The opening tag records where the mention
 * starts, and the closing tag replaces that range with a spanned copy of its text.
 */
package com.garvira.talkeer.presentation.view.activity.Chat;

import android.graphics.Color;
import android.text.Editable;
import android.text.Html;
import android.text.Spannable;
import android.text.SpannableString;

import com.garvira.talkeer.util.MentionSpan;

import org.xml.sax.XMLReader;

/**
 * Mention span support for {@link Html#fromHtml(String)}.
 */
public final class MentionTagHandler implements Html.TagHandler {

  public final GrpMsgActivity activity;
  /**
   * Output length at the last opening "at" tag. A single start is kept, so nested tags are not
   * tracked.
   */
  int mentionStart;
  /**
   * name and id should be set before parsing, since every mention in one parse gets these same
   * values.
   */
  public String name;
  public String id;

  public MentionTagHandler(GrpMsgActivity activity) {
    this.activity = activity;
    this.mentionStart = 0;
  }

  @Override
  public final void handleTag(boolean opening, String tag, Editable output, XMLReader xmlReader) {
    if ("at".equals(tag)) {
      if (opening) {
        mentionStart = output.length();
      } else {
        int mentionEnd = output.length();
        String string = output.subSequence(mentionStart, mentionEnd).toString();
        SpannableString mentionSpan = new SpannableString(string);
        // SPAN_EXCLUSIVE_EXCLUSIVE keeps text typed at either edge outside the mention.
        mentionSpan.setSpan(new MentionSpan(Color.YELLOW, id, name), 0, string.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        output.replace(mentionStart, mentionEnd, mentionSpan);
      }
    }
  }
}
