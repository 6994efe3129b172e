/*
 * Background task that fetches a conversation peer's member summary and shows it in a conversation
 * row. work asks for the summary as seen by the logged-in member and passes it to the subscriber.
 * onResult reads the result as a Message2 and uses its sender as the avatar and its content as the
 * name.
 */
package com.garvira.talkeer.im.conversation;

import com.bumptech.glide.Glide;
import com.garvira.framework.api.MemberInteractor;
import com.garvira.framework.api.SingletonCache;
import com.garvira.framework.api.bean.Message2;
import com.garvira.framework.util.MediaFiles;
import com.garvira.framework.util.RxTask;
import com.garvira.talkeer.Application;
import com.garvira.talkeer.im.adapter.ConversationAdapter;

import rx.Subscriber;

public final class ProfileLoadSubscriber extends RxTask {

    final ConversationItem conversationItem;
    final ConversationAdapter.ViewHolder holder;

    public ProfileLoadSubscriber(final ConversationItem item, final ConversationAdapter.ViewHolder viewHolder) {
        super();
        this.conversationItem = item;
        holder = viewHolder;
    }

    @Override
    public void onResult(Object result) {
        Message2 message2 = (Message2) result;
        // A result of any other type fails at this cast before the base class handles it.
        super.onResult(result);
        final Message2 message;

            message = message2;

        String url = message.sender;

        // Only senders lacking an "http" prefix go through MediaFiles.buildImageUrl; full URLs are
        // loaded unchanged. sender may not be null.
        if (!url.startsWith("http")){
            String sender = message.sender;
            Integer.valueOf(85);
            Integer.valueOf(85);
            Integer.valueOf(98);
            url = MediaFiles.buildImageUrl(sender);
        }

        Glide.with(holder.itemView.getContext()).load(url).into(holder.avatar);

        // The name text is set right away, while the avatar image arrives whenever Glide finishes.
        holder.name.setText(message.content);

    }

    @Override
    public void work(Subscriber subscriber) throws Throwable {
        SingletonCache.getInstance(MemberInteractor.class);
        Object profileSummayWithRelation = MemberInteractor.getMemberSummary(Application.instance.getMemberId(), conversationItem.conversation.getPeer(), false);
        subscriber.onNext(profileSummayWithRelation);
    }
}
