package com.garvira.talkeer.presentation.view.widget;

import android.content.Context;
import android.text.Html;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.text.style.URLSpan;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Text view for comment text holding mentions, written as {@code <at mid='id'>name</at>}, and
 * links, written as {@code <a href='url'>text</a>}. Each shows as clickable text and a click tells
 * the OnHtmlTextClickListener the text, the member id or URL, and TYPE_MENTION or TYPE_LINK. For
 * the clicks to arrive, the caller sets a LinkMovementMethod. Text without such tags shows as
 * given.
 */
public class HtmlText extends TextView {

    public static final int TYPE_MENTION = 0;
    public static final int TYPE_LINK = 1;

    private static final Pattern MENTION = Pattern.compile("<at mid=['\"]([^'\"]*)['\"]>");
    private static final String MENTION_SCHEME = "mention:";

    /** The context the caller works in, for its click handling. */
    public Context context;
    private OnHtmlTextClickListener onHtmlTextClickListener;

    public HtmlText(Context context) {
        super(context);
        this.context = context;
    }

    public HtmlText(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
    }

    public HtmlText(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        this.context = context;
    }

    public void setOnHtmlTextClick(OnHtmlTextClickListener listener) {
        onHtmlTextClickListener = listener;
    }

    @Override
    public void setText(CharSequence text, BufferType type) {
        if (!(text instanceof String) || !(((String) text).contains("<at ") || ((String) text).contains("<a "))) {
            super.setText(text, type);
            return;
        }
        // Mentions become links with their own scheme, so Html gives both kinds as URLSpans.
        Matcher matcher = MENTION.matcher(((String) text).replace("\n", "<br>"));
        String html = matcher.replaceAll("<a href='" + MENTION_SCHEME + "$1'>").replace("</at>", "</a>");
        Spanned spanned = Html.fromHtml(html);
        SpannableStringBuilder builder = new SpannableStringBuilder(spanned);
        for (URLSpan span : builder.getSpans(0, builder.length(), URLSpan.class)) {
            int start = builder.getSpanStart(span);
            int end = builder.getSpanEnd(span);
            String url = span.getURL();
            final String label = builder.subSequence(start, end).toString();
            final boolean mention = url.startsWith(MENTION_SCHEME);
            final String id = mention ? url.substring(MENTION_SCHEME.length()) : url;
            builder.removeSpan(span);
            builder.setSpan(new ClickableSpan() {
                @Override
                public void onClick(View widget) {
                    if (onHtmlTextClickListener != null) {
                        onHtmlTextClickListener.onClick(label, id, mention ? TYPE_MENTION : TYPE_LINK);
                    }
                }

                @Override
                public void updateDrawState(TextPaint ds) {
                    ds.setColor(ds.linkColor);
                    ds.setUnderlineText(false);
                }
            }, start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        super.setText(builder, BufferType.SPANNABLE);
    }

    public interface OnHtmlTextClickListener {
        void onClick(String text, String id, int type);
    }
}
