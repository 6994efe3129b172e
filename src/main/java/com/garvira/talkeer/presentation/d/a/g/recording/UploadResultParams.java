/*
 * Parameter map fed with an upload's status and uri; when reset runs with the status complete, it
 * starts a PhotoSubmitTask built from the screen's current inputs.
 */
package com.garvira.talkeer.presentation.d.a.g.recording;

import com.garvira.framework.util.ParamMap;

public final class UploadResultParams extends ParamMap {
	final PhotoEditingPresenter presenter;
	
	public UploadResultParams(PhotoEditingPresenter presenter){
		this.presenter=presenter;
	}
	
    // Once the upload is complete, submits the photo with its description and checkbox flag
    @Override
    public final void reset() {
        // The status entry must be present before reset runs, because equals is called on it; any
        // status other than complete submits nothing.
        if (((String) get("status")).equals("complete")) {
            String toolbarContent;
            // The checkbox is sent as the text 1 when checked and 0 when not.
            if (this.presenter.activity.getBinding().checkBox.isChecked()) {
                toolbarContent = "1";
            } else {
                toolbarContent = "0";
            }
            // The description is the trimmed text of the edit field at the moment reset runs, not
            // at the time the upload began.
            new PhotoSubmitTask(this.presenter,(String) get("uri"), this.presenter.activity.getBinding().editText.getText().toString().trim(), toolbarContent).execute();
        }
    }
   
}
