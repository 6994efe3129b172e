/*
 * Holds typed references to the views of a teacher list screen, with its filter bar, title area
 * and swipe-to-refresh list, plus a TeacherListPresenter for a concrete subclass that supplies the
 * binding logic. The constructor only copies the views it is handed into public final fields, so
 * callers reach each view without a lookup. The presenter arrives through the abstract
 * setPresenter, and what it does to the views is left to that subclass.
 */
package com.garvira.talkeer.binding;

import android.databinding.ViewDataBinding;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.garvira.talkeer.presentation.presenter.teacher.TeacherListPresenter;
import com.garvira.talkeer.presentation.view.widget.LoadMoreRecyclerView;

public abstract class FriendsBinding extends ViewDataBinding {
    public final TextView applyText;
    public final RelativeLayout referView;
    public final TextView nameText;
    /**
     * These are plain references: this class attaches no adapter, scroll listener or refresh
     * listener to the list or the refresh layout.
     */
    public final LoadMoreRecyclerView teacherRecyclerView;
    public final SwipeRefreshLayout swipeRefreshLayout;
    public final ImageView deleteIcon;
    public final TextView motherTongueText;
    public final TextView emptyView;
    public final TextView filterAreaText;
    public final LinearLayout filterBar;
    public final TextView filterTitleText;
    public final LinearLayout titleLayout;
    /**
     * Named presenter rather than viewModel, so its setter is setPresenter instead of the
     * setViewModel used by the other bindings here.
     */
    protected TeacherListPresenter presenter;

    /**
     * Each argument is stored in the field of the same name, so a subclass must pass views in
     * exactly this parameter order. The 0 given to super registers no observable fields.
     */
    protected FriendsBinding(android.databinding.DataBindingComponent _bindingComponent, View _root
        , TextView applyText, RelativeLayout referView, TextView nameText
        , LoadMoreRecyclerView teacherRecyclerView, SwipeRefreshLayout swipeRefreshLayout, ImageView deleteIcon
        , TextView motherTongueText, TextView emptyView, TextView filterAreaText
        , LinearLayout filterBar, TextView filterTitleText, LinearLayout titleLayout) {
        super(_bindingComponent, _root, 0);
        this.applyText = applyText;
        this.referView = referView;
        this.nameText = nameText;
        this.teacherRecyclerView = teacherRecyclerView;
        this.swipeRefreshLayout = swipeRefreshLayout;
        this.deleteIcon = deleteIcon;
        this.motherTongueText = motherTongueText;
        this.emptyView = emptyView;
        this.filterAreaText = filterAreaText;
        this.filterBar = filterBar;
        this.filterTitleText = filterTitleText;
        this.titleLayout = titleLayout;
    }
    public abstract void setPresenter(TeacherListPresenter presenter);

}
