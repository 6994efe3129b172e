/*
 * Turns the text inside an <at> tag into a blue MentionSpan while Html.fromHtml parses. The caller
 * sets videoId and mentionName on the handler before parsing, and the span carries both. The
 * opening tag records where its text starts in the output. The closing tag reads from there to the
 * current end and swaps that stretch for a spanned copy.
 */
package com.garvira.talkeer.presentation.view.activity.Dynamic.teachingVideo;

import android.graphics.Color;
import android.text.Editable;
import android.text.Html;
import android.text.Spannable;
import android.text.SpannableString;

import com.garvira.talkeer.util.MentionSpan;

import org.xml.sax.XMLReader;

final class MentionTagHandler implements Html.TagHandler {
    private TeachViewCommesActivity activity;
    private int spanStart = 0;
    String videoId;
    String mentionName;
    MentionTagHandler(TeachViewCommesActivity activity) {
        this.activity = activity;
    }

    //此方法中处理不在Html预设中的HTML标签
    @Override
    public void handleTag(boolean opening, String tag,
                          Editable output, XMLReader xmlReader) {
        if ("at".equals(tag)) {
            if (opening) {
                // spanStart is kept between calls, so an <at> must close before another one opens,
                // or the first start position is overwritten.
                spanStart = output.length();//获取标签开始处的文本长度
            } else {
                int spanEnd = output.length();//获取标签结束处文本长度
                String mentionChar = output.subSequence(spanStart, spanEnd).toString();//获取@内的值
                SpannableString ss = new SpannableString(mentionChar);
                MentionSpan span = new MentionSpan(Color.BLUE,videoId,mentionName);
                ss.setSpan(span, 0, mentionChar.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                // 用带 MentionSpan 的文本替换 @ 标签内容
                output.replace(spanStart, spanEnd, ss);
            }
        }
    }
}
