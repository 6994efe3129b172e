/*
 * Click handler for the resend entry of the share popup that ReadMeAdapter2 builds; a click
 * dismisses the PopupWindow it was created with.
 */
package com.garvira.talkeer.presentation.view.adapter;

import android.view.View;
import android.widget.PopupWindow;

/*转发*/
final class PopupResendListener implements View.OnClickListener {

    final ReadMeAdapter2 adapter;
    final PopupWindow window;

    PopupResendListener(ReadMeAdapter2 adapter, PopupWindow window) {
        this.adapter = adapter;
        this.window = window;
    }

    @Override
    public void onClick(View v) {
        window.dismiss();
    }
}
