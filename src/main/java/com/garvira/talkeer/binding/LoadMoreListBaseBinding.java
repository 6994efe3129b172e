/*
 * Abstract data-binding base for a list screen. It keeps final references to the layout's views: a
 * title text, three images inside a header layout, three texts inside a footer layout, a load-more
 * recycler view and a swipe-refresh layout. It also keeps a protected RadioListenedListPresenter
 * view model. A concrete subclass locates the views, passes them to the constructor in parameter
 * order, and implements setViewModel to store the model and schedule a rebind.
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

public abstract class LoadMoreListBaseBinding extends ViewDataBinding {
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
    /**
     * Null until the subclass's setViewModel stores a model; the subclass reads it during its own
     * binding pass.
     */
    protected com.garvira.talkeer.presentation.radio.RadioListenedListPresenter viewModel;

    protected LoadMoreListBaseBinding(DataBindingComponent bindingComponent, View root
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
    ) {
        // A local field count of 0 means this base registers no field observers, so the subclass's
        // own dirty flags decide when to rebind.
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
    }

    public abstract void setViewModel(com.garvira.talkeer.presentation.radio.RadioListenedListPresenter viewModel);

}
