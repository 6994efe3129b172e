package com.garvira.talkeer.im.voice;

import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.ImageSpan;
import android.util.TypedValue;
import android.widget.TextView;

import com.garvira.framework.util.BitmapUtils;
import com.garvira.talkeer.R;
import com.garvira.talkeer.im.adapter.MessageAdapter;
import com.tencent.imsdk.TIMElem;
import com.tencent.imsdk.TIMFaceElem;
import com.tencent.imsdk.TIMMessage;
import com.tencent.imsdk.TIMTextElem;

/**
 * Text message. Emoticons typed from the emotion panel are ImageSpans over their index and go out
 * as face elements; the text around them goes out as text elements.
 */
public final class TextMessage extends ChatMessage {

    public TextMessage(TIMMessage timMessage) {
        message = timMessage;
    }

    /**
     * Throws NumberFormatException when an image span covers text that is not an emoticon index.
     */
    public TextMessage(CharSequence text) {
        message = new TIMMessage();
        Spanned spanned = text instanceof Spanned ? (Spanned) text : new SpannableStringBuilder(text);
        ImageSpan[] spans = spanned.getSpans(0, spanned.length(), ImageSpan.class);
        java.util.Arrays.sort(spans, (a, b) -> spanned.getSpanStart(a) - spanned.getSpanStart(b));
        int from = 0;
        for (ImageSpan span : spans) {
            int start = spanned.getSpanStart(span);
            int end = spanned.getSpanEnd(span);
            addText(spanned.subSequence(from, start));
            TIMFaceElem face = new TIMFaceElem();
            face.setIndex(Integer.parseInt(spanned.subSequence(start, end).toString()));
            message.addElement(face);
            from = end;
        }
        addText(spanned.subSequence(from, spanned.length()));
    }

    private void addText(CharSequence part) {
        if (part.length() > 0) {
            TIMTextElem elem = new TIMTextElem();
            elem.setText(part.toString());
            message.addElement(elem);
        }
    }

    @Override
    public void bindView(MessageAdapter.ChatViewHolder holder, Context context) {
        bindCommon(holder);
        TextView textView = new TextView(context);
        textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
        textView.setTextColor(context.getResources().getColor(isSelf() ? R.color.white : R.color.text_color));
        textView.setText(buildSummary(textView.getTextSize()));
        getContentLayout(holder).addView(textView);
        bindFooter(holder);
    }

    @Override
    public String getSummary() {
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < message.getElementCount(); i++) {
            TIMElem elem = message.getElement(i);
            if (elem instanceof TIMTextElem) {
                sb.append(((TIMTextElem) elem).getText());
            } else if (elem instanceof TIMFaceElem) {
                sb.append(((TIMFaceElem) elem).getIndex());
            }
        }
        return sb.toString();
    }

    /**
     * The text with each emoticon drawn as its picture, scaled to the text size.
     */
    @Override
    public SpannableStringBuilder buildSummary(float textSize) {
        SpannableStringBuilder ssb = new SpannableStringBuilder();
        for (int i = 0; i < message.getElementCount(); i++) {
            TIMElem elem = message.getElement(i);
            if (elem instanceof TIMTextElem) {
                ssb.append(((TIMTextElem) elem).getText());
            } else if (elem instanceof TIMFaceElem) {
                String index = String.valueOf(((TIMFaceElem) elem).getIndex());
                int start = ssb.length();
                ssb.append(index);
                BitmapDrawable drawable = BitmapUtils.loadAssetBitmapDrawable("emotion/" + index + ".png");
                if (drawable != null) {
                    drawable.setBounds(0, 0, (int) (textSize * 1.3), (int) (textSize * 1.3));
                    ssb.setSpan(new ImageSpan(drawable), start, ssb.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                }
            }
        }
        return ssb;
    }
}
