/*
 * Links the birthday date wheel to its dialog. While the wheel scrolls, both dialog buttons are
 * disabled. Each selected date string is kept in the activity's birthday field for
 * AgeConfirmListener to save.
 */
package com.garvira.talkeer.presentation.view.activity.My.Myfragment;

import android.widget.Button;

final class BirthdayWheelListener extends com.aigestudio.wheelpicker.core.AbstractWheelPicker.SimpleWheelChangeListener {
    final EditInformationActivity activity;
    final Button cancelButton;
    final Button confirmButton;

    BirthdayWheelListener(EditInformationActivity activity, Button cancelButton, Button confirmButton) {
        this.activity = activity;
        this.cancelButton = cancelButton;
        this.confirmButton = confirmButton;
    }

    @Override
    public void onWheelScrollStateChanged(int state) {
        //滚动完毕
        if (state == 0) {

            cancelButton.setEnabled(true);
            confirmButton.setEnabled(true);

        } else {
            cancelButton.setEnabled(false);
            confirmButton.setEnabled(false);

        }
    }

    @Override
    public void onWheelSelected(int position, String date) {
        // Holds the date only; nothing is saved until confirm is pressed.
        activity.birthday = date;
    }
}
