/*
 * Abstract data-binding base for the radio list layout. It extends the list-screen view set
 * (title, three images with a header layout, three texts with a footer layout, a load-more
 * recycler view and a swipe-refresh layout) with four label texts and a linear layout named
 * emptyLayout. It also keeps a protected RadioListPresenter view model. RadioListBinding locates
 * each view, passes them to the constructor in declared parameter order, and implements
 * setViewModel; the fields are final, so they are fixed once construction finishes.
 */
package com.garvira.talkeer.binding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.garvira.talkeer.presentation.view.widget.LoadMoreRecyclerView;

public abstract class RadioListBaseBinding extends ViewDataBinding {
    public final TextView titleText;
    public final ImageView firstImage;
    public final ImageView secondImage;
    public final ImageView thirdImage;
    public final LinearLayout headerLayout;
    public final TextView firstText;
    public final TextView secondText;
    public final TextView thirdText;
    public final LinearLayout footerLayout;
    public final LoadMoreRecyclerView recyclerView;
    public final SwipeRefreshLayout refreshLayout;
    public final TextView firstLabel;
    public final TextView secondLabel;
    public final TextView thirdLabel;
    public final TextView fourthLabel;
    public final LinearLayout emptyLayout;
    /**
     * Stays null until setViewModel; RadioListBinding reads its activity field when wiring click
     * listeners, and a null model leaves those listeners detached.
     */
    protected com.garvira.talkeer.presentation.radio.RadioListPresenter viewModel;

    protected RadioListBaseBinding(DataBindingComponent bindingComponent, View root
        , TextView titleText
        , ImageView firstImage
        , ImageView secondImage
        , ImageView thirdImage
        , LinearLayout headerLayout
        , TextView firstText
        , TextView secondText
        , TextView thirdText
        , LinearLayout footerLayout
        , LoadMoreRecyclerView recyclerView
        , SwipeRefreshLayout refreshLayout
        , TextView firstLabel
        , TextView secondLabel
        , TextView thirdLabel
        , TextView fourthLabel
        , LinearLayout emptyLayout
    ) {
        // A local field count of 0 means this base observes no fields itself.
        super(bindingComponent, root, 0);
        this.titleText = titleText;
        this.firstImage = firstImage;
        this.secondImage = secondImage;
        this.thirdImage = thirdImage;
        this.headerLayout = headerLayout;
        this.firstText = firstText;
        this.secondText = secondText;
        this.thirdText = thirdText;
        this.footerLayout = footerLayout;
        this.recyclerView = recyclerView;
        this.refreshLayout = refreshLayout;
        this.firstLabel = firstLabel;
        this.secondLabel = secondLabel;
        this.thirdLabel = thirdLabel;
        this.fourthLabel = fourthLabel;
        this.emptyLayout = emptyLayout;
    }

    /**
     * Implementations store the model, mark it dirty and request a rebind so the click listeners
     * are reattached.
     */
    public abstract void setViewModel(com.garvira.talkeer.presentation.radio.RadioListPresenter viewModel);

}
