package com.garvira.talkeer.presentation.chat;

/**
 * Presenter for a VoiceRecordFragment; view4 keeps the reference with its concrete type.
 */
public final class ChatViewPresenter extends ChatPresenter {
    public com.garvira.talkeer.presentation.view.base.VoiceRecordFragment view4;

    public ChatViewPresenter(com.garvira.talkeer.presentation.view.base.VoiceRecordFragment view) {
        super(view);
        this.view4 = view;
    }


}
