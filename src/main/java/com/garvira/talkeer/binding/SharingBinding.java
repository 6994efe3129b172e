/*
 * Declares the views of a sharing screen, among them a scroll view, a list view and several text
 * views, and a slot for a SharePresenter, leaving rebinding to SharingBindingImpl.
 */
package com.garvira.talkeer.binding;

import android.databinding.ViewDataBinding;
import android.view.View;
import android.widget.ScrollView;
import android.widget.TextView;

import com.garvira.talkeer.presentation.sharing.SharePresenter;
import com.garvira.talkeer.presentation.view.widget.MyListView;

public abstract class SharingBinding extends ViewDataBinding {
    public final TextView Recently;
    public final View Recently1;
    public final View Recently2;
    public final ScrollView sharingScroll;
    public final TextView hooseachatroom;
    public final TextView hooseafriend;
    public final MyListView sharingListView;
    public final TextView ytimeline;
    protected SharePresenter mViewModel;

    /**
     * Two parameters are renamed on storage: activitySharingScroll goes to sharingScroll and
     * sharingListview to sharingListView. SharingBindingImpl passes slots 6, 7, 9, 2, 5, 4, 8 and
     * 3 in this parameter order.
     */
    protected SharingBinding(android.databinding.DataBindingComponent _bindingComponent, View _root
        , TextView Recently, View Recently1, View Recently2, ScrollView activitySharingScroll
        , TextView hooseachatroom, TextView hooseafriend, MyListView sharingListview
        , TextView ytimeline) {
        super(_bindingComponent, _root, 0);
        this.Recently = Recently;
        this.Recently1 = Recently1;
        this.Recently2 = Recently2;
        this.sharingScroll = activitySharingScroll;
        this.hooseachatroom = hooseachatroom;
        this.hooseafriend = hooseafriend;
        this.sharingListView = sharingListview;
        this.ytimeline = ytimeline;
    }
    public abstract void setViewModel(SharePresenter viewModel);

}
