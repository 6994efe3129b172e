package com.garvira.talkeer.presentation.view.activity.misc;

final class ImageAcquireTask implements Runnable {
    final ScreenCapture screenCapture;

    ImageAcquireTask(ScreenCapture screenCapture) {
        this.screenCapture = screenCapture;
    }

    @Override
    public final void run() {
        // Returns null when no frame is queued. Older queued frames are discarded in favour of the
        // newest.
        screenCapture.imageReader.acquireLatestImage();
    }
}
