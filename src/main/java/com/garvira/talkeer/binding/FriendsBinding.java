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

/**
 * Holds the teacher list screen's views. Every public field is final and is set once by the
 * constructor.
 */
public abstract class FriendsBinding extends ViewDataBinding {
    public final TextView adddata;
    public final RelativeLayout allintrearll;
    public final TextView forumdreture;
    public final LoadMoreRecyclerView recyclerView;
    public final SwipeRefreshLayout refreshLayout;
    public final ImageView specieshomeheIocn;
    public final TextView newcountry;
    public final TextView nameTelIocn;
    public final TextView homerv;
    public final LinearLayout newcountrys;
    public final TextView winMainTitle;
    public final LinearLayout friendrv;
    /**
     * Named mPresenter rather than mViewModel, so its setter is setPresenter instead of the
     * setViewModel used by the other bindings here.
     */
    protected TeacherListPresenter mPresenter;

    /**
     * Subclasses pass views by position, so this parameter order must match their casts exactly.
     */
    protected FriendsBinding(android.databinding.e _bindingComponent, View _root
        , TextView adddata, RelativeLayout allintrearll, TextView forumdreture
        , LoadMoreRecyclerView recyclerView, SwipeRefreshLayout refreshLayout, ImageView specieshomeheIocn
        , TextView newcountry, TextView nameTelIocn, TextView homerv
        , LinearLayout newcountrys, TextView winMainTitle, LinearLayout friendrv) {
        // The trailing 0 says this binding tracks no observable local fields.
        super(_bindingComponent, _root, 0);
        this.adddata = adddata;
        this.allintrearll = allintrearll;
        this.forumdreture = forumdreture;
        this.recyclerView = recyclerView;
        this.refreshLayout = refreshLayout;
        this.specieshomeheIocn = specieshomeheIocn;
        this.newcountry = newcountry;
        this.nameTelIocn = nameTelIocn;
        this.homerv = homerv;
        this.newcountrys = newcountrys;
        this.winMainTitle = winMainTitle;
        this.friendrv = friendrv;
    }
    /**
     * Subclasses decide whether setting the presenter also marks anything for rebinding.
     */
    public abstract void setPresenter(TeacherListPresenter presenter);

}
