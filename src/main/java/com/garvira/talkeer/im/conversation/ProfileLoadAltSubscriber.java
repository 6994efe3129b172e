/*
 * Background task that loads the member summary for a conversation's peer and paints it into one
 * conversation row. work fetches the summary for the logged-in member and the peer and emits it to
 * the subscriber. onResult then reads it as a Message2, taking sender as the avatar location and
 * content as the display name.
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

public final class ProfileLoadAltSubscriber extends RxTask {

    final ConversationItem conversationItem;
    final ConversationAdapter.ViewHolder holder;

    public ProfileLoadAltSubscriber(final ConversationItem item, final ConversationAdapter.ViewHolder viewHolder) {
        super();
        this.conversationItem = item;
        holder = viewHolder;
    }

    @Override
    public void onResult(Object result) {
        Message2 message2 = (Message2) result;
        // The cast comes first, so a result that is not a Message2 throws before the base class
        // sees it.
        super.onResult(result);
        final Message2 message;

        message = message2;

        String url = message.sender;

        // sender must be non-null; a value not starting with "http" is treated as a media key and
        // expanded into a full image URL.
        if (!url.startsWith("http")){
            String sender = message.sender;
            Integer.valueOf(85);
            Integer.valueOf(85);
            Integer.valueOf(98);
            url = MediaFiles.buildImageUrl(sender);
        }

        // Glide loads the avatar asynchronously into the holder given at construction, using the
        // row view's context.
        Glide.with(holder.itemView.getContext()).load(url).into(holder.avatar);

        holder.name.setText(message.content);

    }

    @Override
    public void work(Subscriber subscriber) throws Throwable {
        SingletonCache.getInstance(MemberInteractor.class);
        Object profileSummayWithRelation = MemberInteractor.getMemberSummary(Application.instance.getMemberId(), conversationItem.conversation.getPeer(), false);
        subscriber.onNext(profileSummayWithRelation);
    }
}
