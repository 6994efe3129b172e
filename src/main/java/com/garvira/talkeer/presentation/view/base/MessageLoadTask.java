/*
 * Loads the stored chat history with the fragment's member and adds the usable messages to the
 * fragment's receivedMessages. work reads the history through loadMessages, and both work and
 * onResult pass a list through filterMessages. filterMessages keeps text, picture and convention
 * messages not marked send_failure or receive_failure, and records the pictures in
 * pictureMessages.
 */
package com.garvira.talkeer.presentation.view.base;

import com.garvira.framework.util.Constants;
import com.garvira.framework.util.RxTask;
import com.garvira.talkeer.presentation.view.adapter.ChatMessageAdapter;
import com.garvira.talkeer.util.LogUtil;

import java.util.List;

import rx.Subscriber;

public final class MessageLoadTask extends RxTask {
    final AudioCallFragment fragment;

    public MessageLoadTask(AudioCallFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void work(Subscriber subscriber) throws Throwable {
        // Reads the whole history with the member through loadMessages.
        List result = fragment.loadMessages();
        filterMessages(result);
    }

    @Override
    public void onResult(Object ob) {
        List result = (List) ob;
        filterMessages(result);
    }

    private void filterMessages(List<ChatMessageAdapter.ChatMessage> result) {
        // Messages of any other type are skipped; only the log line runs for them.
        for (int i = 0; i < result.size(); i++) {
            if (result.get(i).msgType.toString().equals(Constants.ContentType.text.name())) {
                if (!result.get(i).status.equals(Constants.SendState.send_failure.name()) &&
                        !result.get(i).status.equals(Constants.SendState.receive_failure.name())) {
                    // Added straight to the adapter's backing list; nothing here calls
                    // notifyDataSetChanged, so the rows show on the adapter's next refresh.
                    fragment.receivedMessages.add(result.get(i));
                    // addPictureToList acts only on picture messages, so for text and convention
                    // messages this call has no effect.
                    AudioCallFragment.addPictureToList(result.get(i));
                }
            } else if (result.get(i).msgType.toString().equals(Constants.ContentType.picture.name())) {
                if (!result.get(i).status.equals(Constants.SendState.send_failure.name()) &&
                        !result.get(i).status.equals(Constants.SendState.receive_failure.name())) {
                    fragment.receivedMessages.add(result.get(i));
                    AudioCallFragment.addPictureToList(result.get(i));
                }
            } else if (result.get(i).msgType.toString().equals(Constants.ContentType.convention.name())) {
                if (!result.get(i).status.equals(Constants.SendState.send_failure.name()) &&
                        !result.get(i).status.equals(Constants.SendState.receive_failure.name())) {
                    fragment.receivedMessages.add(result.get(i));
                    AudioCallFragment.addPictureToList(result.get(i));
                }
            }
            LogUtil.logError("_____datas_______size___", "________________" + result.get(i).msgType.toString() + "______" +
                    "________" + Constants.ContentType.text.name() + "_____________" +
                    Constants.ContentType.picture.name() + "__________");
        }
        // Passes the full, unfiltered list to the base class's onResult.
        super.onResult(result);
    }
}
