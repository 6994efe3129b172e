/*
 * Flips the view model's showClassTip flag each time the reminder row of the class-start dialog is
 * tapped, and swaps the row's image to match. ConfirmClickListener reads the flag when the dialog
 * is confirmed.
 */
package com.garvira.talkeer.im.newcall;

import android.view.View;
import android.view.Window;
import android.widget.ImageView;

import com.garvira.talkeer.R;

final class CheckboxToggleListener implements View.OnClickListener {
    private final NewCallViewModel viewModel;
    private final Window window;

    CheckboxToggleListener(NewCallViewModel viewModel, Window window) {
        this.viewModel = viewModel;
        this.window = window;
    }

    public final void onClick(View v) {
        if (viewModel.showClassTip) {
            viewModel.showClassTip = false;
            ((ImageView)window.findViewById(R.id.asdfasfimgaews)).setImageResource(R.drawable.yigouxuan);
        } else {
            viewModel.showClassTip = true;
            ((ImageView)window.findViewById(R.id.asdfasfimgaews)).setImageResource(R.drawable.weigouxuan);
        }

    }
}
