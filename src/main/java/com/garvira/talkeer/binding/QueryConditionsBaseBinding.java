/*
 * Abstract data-binding base for the query-conditions layout. It holds final references to a root
 * linear layout, four text views, and the cancel and confirm buttons, plus a protected
 * QueryConditionsPresenter view model; QueryConditionsBinding supplies the views and implements
 * setViewModel.
 */
package com.garvira.talkeer.binding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

public abstract class QueryConditionsBaseBinding extends ViewDataBinding {
    public final LinearLayout rootLayout;
    public final TextView titleText;
    public final TextView subtitleText;
    public final TextView descriptionText;
    public final TextView footerText;
    public final Button cancelButton;
    public final Button confirmButton;
    /**
     * Null until setViewModel runs; QueryConditionsBinding reads its activity field to build click
     * listeners, and a null model leaves them detached.
     */
    protected com.garvira.talkeer.presentation.teachingvideo.detail.QueryConditionsPresenter viewModel;

    protected QueryConditionsBaseBinding(DataBindingComponent bindingComponent, View root
        , LinearLayout rootLayout
        , TextView titleText
        , TextView subtitleText
        , TextView descriptionText
        , TextView footerText
        , Button cancelButton
        , Button confirmButton
    ) {
        // A local field count of 0 registers no observables here; rebinds come from the subclass's
        // dirty flags.
        super(bindingComponent, root, 0);
        this.rootLayout = rootLayout;
        this.titleText = titleText;
        this.subtitleText = subtitleText;
        this.descriptionText = descriptionText;
        this.footerText = footerText;
        this.cancelButton = cancelButton;
        this.confirmButton = confirmButton;
    }

    public abstract void setViewModel(com.garvira.talkeer.presentation.teachingvideo.detail.QueryConditionsPresenter viewModel);

}
