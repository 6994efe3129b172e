/*
 * Declares a binding type whose view model is a ReadAloudDetailPresenter. It holds final
 * references to 45 views and to the included title layout's binding. A subclass maps the layout
 * and passes every view to the constructor in one fixed positional order. The constructor stores
 * each view and registers the title binding as a contained child. Setting the presenter is left to
 * the subclass through setViewModel.
 */
package com.garvira.talkeer.binding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.garvira.talkeer.presentation.d.a.match.ReadAloudDetailPresenter;
import com.garvira.talkeer.presentation.view.widget.MyListView;
import com.garvira.talkeer.presentation.view.widget.MyScrollView;

public abstract class ProfileBinding extends ViewDataBinding {
    public final TextView titleText;
    /**
     * Typed as a plain View, like separatorView, footerDivider and bottomDivider, so only View
     * methods are available on them without a cast.
     */
    public final View divider;
    public final TextView nameText;
    public final TextView subtitleText;
    public final LinearLayout headerLayout;
    public final TextView countText;
    public final ImageView avatarImage;
    public final Button actionButton1;
    public final TextView statusText;
    public final LinearLayout bottomLayout;
    public final Button actionButton2;
    public final TextView priceText;
    public final TextView dateText;
    /**
     * MyScrollView, and MyListView in topListView and bottomListView, are the app's own widget
     * types, so a subclass's casts from the mapped array must produce exactly these types.
     */
    public final MyScrollView contentScroll;
    public final TextView remarkText;
    public final ImageView iconImage1;
    public final ImageView iconImage2;
    public final ImageView iconImage3;
    public final ImageView iconImage4;
    public final ImageView iconImage5;
    public final ImageView iconImage6;
    public final ImageView iconImage7;
    public final ImageView iconImage8;
    public final ImageView iconImage9;
    public final ImageView iconImage10;
    public final TextView labelText;
    public final View separatorView;
    public final LinearLayout leftLayout;
    public final LinearLayout rightLayout;
    public final TextView detailText;
    /**
     * Binding of the included title layout, kept as a field so it can be registered as a child of
     * this binding.
     */
    public final TitleLayoutBinding includedTitle;
    public final TextView infoText;
    public final TextView noteText;
    public final MyListView topListView;
    public final MyListView bottomListView;
    public final LinearLayout listContainer;
    public final View footerDivider;
    public final LinearLayout footerLayout;
    public final View bottomDivider;
    public final TextView totalText;
    /**
     * Filled from the constructor's ratingText parameter, which comes right after totalText, so
     * callers passing views by position must put that view there.
     */
    public final TextView likersText;
    public final TextView feeText;
    public final ImageView photoImage;
    public final TextView timeText;
    public final TextView replyText;
    public final TextView reportText;
    /**
     * Null until a subclass's setViewModel stores a presenter.
     */
    protected ReadAloudDetailPresenter mViewModel;

    /**
     * The arguments are positional and many share a type, so swapping two TextViews or two
     * ImageViews still compiles but binds the wrong fields.
     */
    protected ProfileBinding(final DataBindingComponent bindingComponent, final View view, final TextView titleText, final View divider, final TextView nameText, final TextView subtitleText, final LinearLayout headerLayout, final TextView countText, final ImageView avatarImage, final Button actionButton1, final TextView statusText, final LinearLayout bottomLayout, final Button actionButton2, final TextView priceText, final TextView dateText, final MyScrollView contentScroll, final TextView remarkText, final ImageView iconImage1, final ImageView iconImage2, final ImageView iconImage3, final ImageView iconImage4, final ImageView iconImage5, final ImageView iconImage6, final ImageView iconImage7, final ImageView iconImage8, final ImageView iconImage9, final ImageView iconImage10, final TextView labelText, final View separatorView, final LinearLayout leftLayout, final LinearLayout rightLayout, final TextView detailText, final TitleLayoutBinding includedTitle, final TextView infoText, final TextView noteText, final MyListView topListView, final MyListView bottomListView, final LinearLayout listContainer, final View footerDivider, final LinearLayout footerLayout, final View bottomDivider, final TextView totalText, final TextView ratingText, final TextView feeText, final ImageView photoImage, final TextView timeText, final TextView replyText, final TextView reportText) {
        // The 1 is the number of local observable fields that ViewDataBinding tracks for this
        // binding.
        super(bindingComponent, view, 1);
        this.titleText = titleText;
        this.divider = divider;
        this.nameText = nameText;
        this.subtitleText = subtitleText;
        this.headerLayout = headerLayout;
        this.countText = countText;
        this.avatarImage = avatarImage;
        this.actionButton1 = actionButton1;
        this.statusText = statusText;
        this.bottomLayout = bottomLayout;
        this.actionButton2 = actionButton2;
        this.priceText = priceText;
        this.dateText = dateText;
        this.contentScroll = contentScroll;
        this.remarkText = remarkText;
        this.iconImage1 = iconImage1;
        this.iconImage2 = iconImage2;
        this.iconImage3 = iconImage3;
        this.iconImage4 = iconImage4;
        this.iconImage5 = iconImage5;
        this.iconImage6 = iconImage6;
        this.iconImage7 = iconImage7;
        this.iconImage8 = iconImage8;
        this.iconImage9 = iconImage9;
        this.iconImage10 = iconImage10;
        this.labelText = labelText;
        this.separatorView = separatorView;
        this.leftLayout = leftLayout;
        this.rightLayout = rightLayout;
        this.detailText = detailText;
        this.includedTitle = includedTitle;
        // This must follow the assignment above, because it registers the field's current value as
        // a child of this binding.
        this.setContainedBinding(this.includedTitle);
        this.infoText = infoText;
        this.noteText = noteText;
        this.topListView = topListView;
        this.bottomListView = bottomListView;
        this.listContainer = listContainer;
        this.footerDivider = footerDivider;
        this.footerLayout = footerLayout;
        this.bottomDivider = bottomDivider;
        this.totalText = totalText;
        this.likersText = ratingText;
        this.feeText = feeText;
        this.photoImage = photoImage;
        this.timeText = timeText;
        this.replyText = replyText;
        this.reportText = reportText;
    }

    public abstract void setViewModel(final ReadAloudDetailPresenter p0);
}
