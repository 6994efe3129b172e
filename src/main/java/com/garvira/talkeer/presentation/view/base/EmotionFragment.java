/*
 * Shows emotions as a seven-column grid in a RecyclerView built in code, without inflating or
 * assigning a binding, and passes a chosen emotion to listener. EmotionAdapter receives this
 * fragment, which implements ResponseCallback. onResult acts only on the request id emotionClick
 * and reads the emotion string under index.
 */
package com.garvira.talkeer.presentation.view.base;

import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.garvira.framework.util.ResponseCallback;
import com.garvira.talkeer.binding.EmotionBinding;
import com.garvira.talkeer.im.adapter.EmotionAdapter;
import com.garvira.talkeer.presentation.chat.ChatPresenter;

import java.util.Map;

public final class EmotionFragment extends BaseBindingFragment<ChatPresenter,EmotionBinding> implements ResponseCallback {
    /**
     * callback
     */
    public OnEmotionClickListener listener;

    @Override
    public final View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle savedInstanceState) {
        RecyclerView recyclerView = new RecyclerView(viewGroup.getContext());
        recyclerView.setLayoutParams(new RecyclerView.LayoutParams(RecyclerView.LayoutParams.MATCH_PARENT, RecyclerView.LayoutParams.MATCH_PARENT));
        recyclerView.setLayoutManager(new GridLayoutManager(viewGroup.getContext(), 7));
        recyclerView.setAdapter(new EmotionAdapter(this));
        return recyclerView;
    }

    @Override
    public final void onResult(String requestId, Map arguments) {
        // Without a listener the click is dropped, and other ids, such as picture from the base
        // picker, are ignored.
        if ("emotionClick".equals(requestId) && listener!=null) {
            // A non-String value under index throws ClassCastException, and an empty or missing
            // one is skipped.
            String emotion = (String) arguments.get("index");
            if (!TextUtils.isEmpty(emotion)) {
                listener.onEmotionSelected(emotion);
            }
        }
    }

    public interface OnEmotionClickListener {
        void onEmotionSelected(String emotion);
    }
}
