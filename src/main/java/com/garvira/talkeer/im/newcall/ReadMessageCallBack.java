/*
 * Callback passed to setReadMessage after each incoming message in NewCallViewModel.update; both
 * the success and the error outcome are ignored.
 */
package com.garvira.talkeer.im.newcall;

import com.tencent.imsdk.TIMCallBack;

/**
 * 标记消息已读的回调实现
 */
final class ReadMessageCallBack implements TIMCallBack {
    private final NewCallViewModel viewModel;

    ReadMessageCallBack(NewCallViewModel viewModel) {
        this.viewModel = viewModel;
    }

    @Override
    public void onError(int errorCode, String errorMessage) {
        // 标记已读失败，暂不处理
    }

    @Override
    public void onSuccess() {
        // 标记已读成功
    }
}
