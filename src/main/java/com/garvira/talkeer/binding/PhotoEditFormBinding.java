/*
 * Abstract base for a photo editing form binding. It holds four views supplied by a subclass
 * constructor, and a PhotoEditingPresenter that subclasses store in setModel and read when
 * binding.
 */
package com.garvira.talkeer.binding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageView;

import com.garvira.framework.ui.widget.MyEditText;
import com.garvira.talkeer.presentation.d.a.g.recording.PhotoEditingPresenter;

public abstract class PhotoEditFormBinding extends ViewDataBinding {

    public final ImageView imageView;
    public final MyEditText editText;
    public final CheckBox checkBox;
    public final Button saveButton;

    protected PhotoEditingPresenter model;

    protected PhotoEditFormBinding(DataBindingComponent bindingComponent, View root, ImageView imageView,
                                   MyEditText editText, CheckBox checkBox, Button saveButton) {
        // The final 0 tells ViewDataBinding there are no observable fields to watch, so presenter
        // changes reach the views only through setModel.
        super(bindingComponent, root, 0);
        this.imageView = imageView;
        this.editText = editText;
        this.checkBox = checkBox;
        this.saveButton = saveButton;
    }

    public abstract void setModel(PhotoEditingPresenter model);

}
