/*
 * Holds the widgets and the presenter for the saved-radio screen binding. A subclass passes each
 * widget into the constructor, which stores it in a public final field so callers can reach it
 * directly without a lookup. The subclass also implements setRadioItem to record the presenter and
 * schedule a rebind.
 */
package com.garvira.talkeer.binding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.garvira.talkeer.presentation.radio.RadioSavedPresenter;
import com.garvira.talkeer.presentation.view.widget.LoadMoreRecyclerView;

public abstract class RadioSavedBaseBinding extends ViewDataBinding {
    public final TextView noPostsText;
    public final ImageView collectImage;
    public final ImageView playImage;

    public final ImageView iconImage;
    public final LinearLayout playView;
    public final TextView radioNameText;
    public final TextView land1Text;
    public final TextView land2Text;
    public final LinearLayout loadingLayout;

    public final LoadMoreRecyclerView recyclerView;
    public final SwipeRefreshLayout refreshLayout;
    /**
     * Written only by setRadioItem; RadioSavedBinding reads it when rebinding click listeners, and
     * a null value leaves the views without listeners.
     */
    protected RadioSavedPresenter radioItem;

    protected RadioSavedBaseBinding(DataBindingComponent bindingComponent, View view, TextView noPostsText,
                                    ImageView collectImage, ImageView playImage, ImageView iconImage, LinearLayout playView,
                                    TextView radioNameText, TextView land1Text, TextView land2Text, LinearLayout loadingLayout,
                                    LoadMoreRecyclerView recyclerView,SwipeRefreshLayout refreshLayout) {

        // With 0 observed fields, views change only when a subclass setter or invalidateAll marks
        // the binding dirty.
        super(bindingComponent, view, 0);

        this.noPostsText = noPostsText;
        this.collectImage = collectImage;
        this.playImage = playImage;

        this.iconImage = iconImage;
        this.playView = playView;
        this.radioNameText = radioNameText;
        this.land1Text = land1Text;
        this.land2Text = land2Text;
        this.loadingLayout = loadingLayout;
        this.recyclerView = recyclerView;


        this.refreshLayout = refreshLayout;
    }

    public abstract void setRadioItem(RadioSavedPresenter presenter);
}
