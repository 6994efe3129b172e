package com.garvira.talkeer.presentation.chat;

/**
 * Presenter for a VoiceRecordFragment; recordFragment keeps the reference with its concrete type.
 */
public final class ChatViewPresenter extends ChatPresenter {
    public com.garvira.talkeer.presentation.view.base.VoiceRecordFragment recordFragment;

    public ChatViewPresenter(com.garvira.talkeer.presentation.view.base.VoiceRecordFragment view) {
        super(view);
        this.recordFragment = view;
    }


}
