/*
 * Declares typed references to twenty-one views and a SendReadPresenter slot, built on
 * ViewDataBinding. SendReadBindingImpl maps the inflated layout into a 23-slot array and hands the
 * views to the protected constructor in this parameter order. It also implements setSendRead,
 * which stores the presenter and schedules a rebind. The root LinearLayout itself is exposed as
 * the public rootLayout field alongside its child views.
 */
package com.garvira.talkeer.binding;

import android.view.View;

import com.garvira.talkeer.presentation.teachingvideo.detail.SendReadPresenter;

public abstract class SendReadBinding extends android.databinding.ViewDataBinding {
    public final android.widget.LinearLayout linearLayout1;
    public final android.widget.LinearLayout linearLayout2;
    public final android.widget.TextView addPhotoVoiceText;
    public final android.widget.ImageView imageIcon;
    /**
     * SendReadBindingImpl attaches the Onrecording listener both here and on recordIcon.
     */
    public final android.widget.LinearLayout recordingLayout;
    /**
     * SendReadBindingImpl attaches the OnrecorImg listener here and on its own private sendLayout.
     */
    public final android.widget.ImageView recordImage;
    public final android.widget.TextView readMeLengthText;
    /**
     * SendReadBindingImpl attaches the Pays listener to this icon.
     */
    public final android.widget.ImageView payIcon;
    public final android.widget.SeekBar readMeSeekBar;
    public final android.widget.LinearLayout recordingPayLayout;
    public final android.widget.TextView screeningLearningText;
    public final android.widget.TextView chooseText;
    public final com.garvira.talkeer.presentation.view.widget.MyGridView dynamicGridView;
    /**
     * SendReadBindingImpl attaches the InputReadMe listener to this edit.
     */
    public final com.garvira.framework.ui.widget.MyEditText readMeEdit;
    /**
     * SendReadBindingImpl attaches the Delete listener to this icon.
     */
    public final android.widget.ImageView deleteIcon;
    public final android.widget.TextView sendReadTextPhoto;
    public final android.widget.TextView sendReadTextVoice;
    public final com.garvira.talkeer.presentation.view.widget.MyTitleEditText titleEdit;
    /**
     * The root view of the layout, which SendReadBindingImpl takes from slot 0.
     */
    public final android.widget.LinearLayout rootLayout;
    public final android.widget.ImageView recordIcon;
    public final android.widget.TextView nameText;
    /**
     * Set through setSendRead; its activity supplies the targets of seven click listeners.
     */
    protected SendReadPresenter viewModel;
    protected SendReadBinding(android.databinding.DataBindingComponent bindingComponent, View root_
        , android.widget.LinearLayout linearLayout1
        , android.widget.LinearLayout linearLayout2
        , android.widget.TextView addPhotoVoiceText
        , android.widget.ImageView imageIcon
        , android.widget.LinearLayout recordingLayout
        , android.widget.ImageView recordImage
        , android.widget.TextView readMeLengthText
        , android.widget.ImageView payIcon
        , android.widget.SeekBar readMeSeekBar
        , android.widget.LinearLayout recordingPayLayout
        , android.widget.TextView screeningLearningText
        , android.widget.TextView chooseText
        , com.garvira.talkeer.presentation.view.widget.MyGridView dynamicGridView
        , com.garvira.framework.ui.widget.MyEditText readMeEdit
        , android.widget.ImageView deleteIcon
        , android.widget.TextView sendReadTextPhoto
        , android.widget.TextView sendReadTextVoice
        , com.garvira.talkeer.presentation.view.widget.MyTitleEditText titleEdit
        , android.widget.LinearLayout rootLayout
        , android.widget.ImageView recordIcon
        , android.widget.TextView nameText
    ) {
        // No watched fields: updates arrive only through setSendRead.
        super(bindingComponent, root_, 0);
        this.linearLayout1 = linearLayout1;
        this.linearLayout2 = linearLayout2;
        this.addPhotoVoiceText = addPhotoVoiceText;
        this.imageIcon = imageIcon;
        this.recordingLayout = recordingLayout;
        this.recordImage = recordImage;
        this.readMeLengthText = readMeLengthText;
        this.payIcon = payIcon;
        this.readMeSeekBar = readMeSeekBar;
        this.recordingPayLayout = recordingPayLayout;
        this.screeningLearningText = screeningLearningText;
        this.chooseText = chooseText;
        this.dynamicGridView = dynamicGridView;
        this.readMeEdit = readMeEdit;
        this.deleteIcon = deleteIcon;
        this.sendReadTextPhoto = sendReadTextPhoto;
        this.sendReadTextVoice = sendReadTextVoice;
        this.titleEdit = titleEdit;
        this.rootLayout = rootLayout;
        this.recordIcon = recordIcon;
        this.nameText = nameText;
    }
    /**
     * SendReadBindingImpl implements this by flagging the change and requesting a rebind rather
     * than updating views at once.
     */
    public abstract void setSendRead(SendReadPresenter sendRead);
}
