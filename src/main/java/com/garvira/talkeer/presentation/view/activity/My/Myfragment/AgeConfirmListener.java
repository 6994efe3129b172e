/*
 * Saves the birthday chosen in the date wheel: it stores the string in the user_info preferences,
 * passes it to saveUser as milliseconds, shows it and closes the dialog.
 */
package com.garvira.talkeer.presentation.view.activity.My.Myfragment;

import android.view.View;

import com.garvira.framework.util.PrefStore;
import com.garvira.talkeer.util.TimeFormatter;

final class AgeConfirmListener implements View.OnClickListener {
    final EditInformationActivity activity;

    AgeConfirmListener(EditInformationActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        PrefStore.open("user_info").put("birthday", activity.birthday);

        EditInformationActivity.setJsonText(activity.getBinding().birthdayText, "birthday", activity.userInfo);
        activity.saveUser("birthday", TimeFormatter.parseDateToMillis(activity.birthday));
        // Runs after setJsonText so the text ends up showing the picked date rather than the
        // profile's stored value.
        activity.getBinding().birthdayText.setText(activity.birthday);
        activity.ageDialog.dismiss();
    }
}
