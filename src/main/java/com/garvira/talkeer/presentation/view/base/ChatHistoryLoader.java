/*
 * Loads the stored chat history for a VoIPCallFragment and fills its message list. work calls
 * fragment.loadMessages() and emits that list. onResult keeps only text, picture and convention
 * items whose status is neither send_failure nor receive_failure, appending each to
 * fragment.messageList and passing it to VoIPCallFragment.addPicture.
 */
package com.garvira.talkeer.presentation.view.base;

import com.garvira.framework.util.Constants;
import com.garvira.framework.util.RxTask;
import com.garvira.talkeer.presentation.view.adapter.VideoListAdapter.VideoItem;

import java.util.List;

import rx.Subscriber;

public final class ChatHistoryLoader extends RxTask<List<VideoItem>> {


    final VoIPCallFragment fragment;


    public ChatHistoryLoader(VoIPCallFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void work(Subscriber<? super List<VideoItem>> subscriber) throws Throwable {
        List<VideoItem> messages = fragment.loadMessages();
        subscriber.onNext(messages);
    }

    @Override
    public void onResult(List<VideoItem> result) {
        addValidMessages(result);
    }

    /**
     * The three type branches apply the same status test, and an item of any other type is
     * dropped. The type is compared through toString() against the ContentType names, and the
     * status directly against the SendState names. The adapter is not notified here.
     */
    private void addValidMessages(List<VideoItem> messages) {
        for(int i=0; i<messages.size(); i++) {
            VideoItem item = messages.get(i);
            if (item.type.toString().equals(Constants.ContentType.text.name())) {
                if (!item.status.equals(Constants.SendState.send_failure.name()) && !item.status.equals(Constants.SendState.receive_failure.name())) {
                    fragment.messageList.add(messages.get(i));
                    VoIPCallFragment.addPicture(messages.get(i));
                }
            } else if (item.type.toString().equals(Constants.ContentType.picture.name())) {
                if (!item.status.equals(Constants.SendState.send_failure.name()) && !item.status.equals(Constants.SendState.receive_failure.name())) {
                    fragment.messageList.add(messages.get(i));
                    VoIPCallFragment.addPicture(messages.get(i));
                }
            } else if (item.type.toString().equals(Constants.ContentType.convention.name())) {
                if (!item.status.equals(Constants.SendState.send_failure.name()) && !item.status.equals(Constants.SendState.receive_failure.name())) {
                    fragment.messageList.add(messages.get(i));
                    VoIPCallFragment.addPicture(messages.get(i));
                }
            }
        }
        // The base class receives the whole unfiltered list, including failed items and items of
        // other types.
        super.onResult(messages);
    }


}
