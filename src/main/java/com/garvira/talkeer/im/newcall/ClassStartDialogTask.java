/*
 * Asks the server for the class reminder setting in work. When onResult receives the string "0"
 * and NewCallActivity.isAlive is set, it shows a dialog announcing the class start that an outside
 * touch cannot cancel. The dialog's reminder row toggles showClassTip through
 * CheckboxToggleListener. Its confirm button goes through ConfirmClickListener, which sends
 * NotifyTask to disable the reminder if the flag ended up false.
 */
package com.garvira.talkeer.im.newcall;

import android.app.AlertDialog;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import com.garvira.framework.api.MemberInteractor;
import com.garvira.framework.api.SingletonCache;
import com.garvira.framework.model.Result;
import com.garvira.talkeer.util.CommonUtils;
import com.garvira.framework.util.RxTask;
import com.garvira.talkeer.R;
import com.garvira.talkeer.im.activity.NewCallActivity;

import rx.Subscriber;

public final class ClassStartDialogTask extends RxTask {
    final NewCallViewModel viewModel;

    public ClassStartDialogTask(NewCallViewModel viewModel) {
        this.viewModel = viewModel;
    }

    public final void onResult(Object data) {
        String message = (String) data;

        // A failed request arrives as null, and any value other than "0" also shows nothing.
        if (CommonUtils.isUsableString(message) && message.equals("0")) {
            String title = this.viewModel.callActivity.getString(R.string.Theclassoundsoundsisabouttobegin);
            String titleText = this.viewModel.callActivity.getString(R.string.Theclassisabddsssouttobegin);
            if (NewCallActivity.isAlive) {
                AlertDialog dialog = (new android.app.AlertDialog.Builder(this.viewModel.callActivity, R.style.newdialgsss)).create();
                dialog.setCanceledOnTouchOutside(false);
                dialog.show();
                Window window = dialog.getWindow();
                window.setContentView(R.layout.dialog_know_activity);
                TextView tv = window.findViewById(R.id.dialogknow_context);
                tv.setText(title);
                if (CommonUtils.isUsableString(titleText)) {
                    TextView tv2 = window.findViewById(R.id.dialogknow_titile);
                    tv2.setText(titleText);
                    window.findViewById(R.id.dialogknow_titile).setVisibility(View.VISIBLE);
                } else {
                    window.findViewById(R.id.dialogknow_titile).setVisibility(View.GONE);
                }

                View ln = window.findViewById(R.id.knowviewrsasr);
                ln.setVisibility(View.VISIBLE);
                // showClassTip is reset to true for each dialog, so confirming without tapping the
                // row sends no NotifyTask. Here an empty title is hidden with GONE, while
                // showDialog in the view model uses INVISIBLE.
                viewModel.showClassTip = true;
                ln.setOnClickListener(new CheckboxToggleListener(viewModel, window));
                window.findViewById(R.id.queren).setOnClickListener(new ConfirmClickListener(viewModel, dialog));
            }

        }
    }

    public final void work(Subscriber subscriber) throws Throwable {
        Result r = SingletonCache
                .getInstance(MemberInteractor.class).getClassReminderSetting();
        subscriber.onNext(r.success ? r.data.toString() : null);
    }
}
