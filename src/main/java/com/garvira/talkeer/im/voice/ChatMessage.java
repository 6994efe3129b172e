package com.garvira.talkeer.im.voice;

import android.content.Context;
import android.text.SpannableStringBuilder;
import android.view.View;
import android.widget.LinearLayout;

import com.garvira.talkeer.im.adapter.MessageAdapter;
import com.garvira.talkeer.util.TimeFormatter;
import com.tencent.imsdk.TIMCustomElem;
import com.tencent.imsdk.TIMElemType;
import com.tencent.imsdk.TIMMessage;

/**
 * One IM message as a row of MessageAdapter. It wraps the SDK message; each subclass draws its
 * own content in bindView and gives the one-line summary shown in conversation lists.
 */
public abstract class ChatMessage {

    protected TIMMessage message;
    /**
     * 0 for a message shown normally; any other value shows the send-error mark in bindFooter.
     */
    protected int status = 0;
    /**
     * The description of a custom element, or "" for other messages.
     */
    public String desc = "";
    private boolean hasTime = false;

    /**
     * The row for an SDK message, chosen by its first element; null for a null or empty message
     * and for element types no row exists for.
     */
    public static ChatMessage create(TIMMessage timMessage) {
        if (timMessage == null || timMessage.getElementCount() == 0) {
            return null;
        }
        switch (timMessage.getElement(0).getType()) {
            case Text:
            case Face:
                return new TextMessage(timMessage);
            case Image:
                return new FileMessage(timMessage);
            case Sound:
                return new VoiceMessage(timMessage);
            case Custom:
                NewTypeMessage custom = new NewTypeMessage(timMessage);
                custom.desc = ((TIMCustomElem) timMessage.getElement(0)).getDesc();
                return custom;
            default:
                return null;
        }
    }

    public TIMMessage getMessage() {
        return message;
    }

    public boolean isSelf() {
        return message.isSelf();
    }

    /**
     * The kind of the first element.
     */
    public TIMElemType getMessageType() {
        return message.getElement(0).getType();
    }

    /**
     * Deletes the message from the local store of its conversation.
     */
    public void remove() {
        message.remove();
    }

    /**
     * The time is shown above this row when there is no neighbouring message or it lies more than
     * five minutes away.
     */
    public void setHasTime(TIMMessage neighbour) {
        hasTime = neighbour == null || Math.abs(message.timestamp() - neighbour.timestamp()) > 300;
    }

    /**
     * Draws the row: the time line, then the content of the subclass.
     */
    public void render(MessageAdapter.ChatViewHolder holder, Context context) {
        holder.systemMessage.setVisibility(hasTime ? View.VISIBLE : View.GONE);
        holder.systemMessage.setText(TimeFormatter.formatTimestamp(message.timestamp()));
        bindView(holder, context);
    }

    public abstract void bindView(MessageAdapter.ChatViewHolder holder, Context context);

    public abstract String getSummary();

    public abstract SpannableStringBuilder buildSummary(float textSize);

    /**
     * Shows the bubble on the sender's side, hides the other side and the cards a reused row may
     * still show, and empties the bubble.
     */
    protected void bindCommon(MessageAdapter.ChatViewHolder holder) {
        holder.topicItemView.setVisibility(View.GONE);
        holder.shareItemView.setVisibility(View.GONE);
        holder.shareLeftItemView.setVisibility(View.GONE);
        holder.reservationCard.setVisibility(View.GONE);
        holder.commentsCard.setVisibility(View.GONE);
        holder.leftPanel.setVisibility(isSelf() ? View.GONE : View.VISIBLE);
        holder.rightPanel.setVisibility(isSelf() ? View.VISIBLE : View.GONE);
        getContentLayout(holder).removeAllViews();
    }

    /**
     * The bubble content of the sender's side.
     */
    protected LinearLayout getContentLayout(MessageAdapter.ChatViewHolder holder) {
        return isSelf() ? holder.messageLenaerLayout : holder.messageLayout;
    }

    /**
     * Shows the send-error mark of an own message whose status is not 0.
     */
    protected void bindFooter(MessageAdapter.ChatViewHolder holder) {
        holder.sendError.setVisibility(isSelf() && status != 0 ? View.VISIBLE : View.GONE);
    }
}
