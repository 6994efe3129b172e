/*
 * Declares an abstract data binding for a form-like layout, made of a seek bar, three action
 * buttons, an edit text, a list, a scroll view and many icon, text and row views. A subclass
 * constructor resolves these views and hands them in once, and they are kept as public final
 * fields. A subclass also implements setViewModel to receive a DynamicCommentPresenter, and the
 * protected viewModel field is available to hold it.
 */
package com.garvira.talkeer.binding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.SeekBar;
import android.widget.TextView;

import com.garvira.framework.ui.widget.MyEditText;
import com.garvira.talkeer.presentation.tourist.interaction.DynamicCommentPresenter;
import com.garvira.talkeer.presentation.view.widget.MyListView;

public abstract class MatchFormBinding extends ViewDataBinding {

    /**
     * This class never assigns the field, so it stays null until a subclass sets it, and any
     * reader must allow for null.
     */
    protected DynamicCommentPresenter viewModel;
    /**
     * The field order here differs from the constructor's parameter order, so a subclass must pass
     * views in the constructor's order, not this list's.
     */
    public final TextView dateText;
    public final ImageView avatarImage;
    public final LinearLayout bottomRow;
    public final TextView countText;
    public final TextView footerText;
    public final Button firstButton;
    public final LinearLayout secondRow;
    public final TextView hintText;
    public final LinearLayout iconRow;
    public final ImageView iconOne;
    public final ImageView iconTwo;
    public final ImageView iconThree;
    public final ImageView iconFour;
    public final ImageView iconFive;
    public final ImageView iconSix;
    public final ImageView lastIcon;
    public final ImageView clearImage;
    public final TextView labelText;
    public final Button secondButton;
    public final LinearLayout lastRow;
    public final TextView lastText;
    public final LinearLayout buttonRow;
    public final TextView statusText;
    public final LinearLayout listContainer;
    public final MyListView listView;
    public final SeekBar seekBar;
    public final LinearLayout rowOne;
    public final LinearLayout rowTwo;
    public final LinearLayout rowThree;
    public final ScrollView scrollView;
    public final Button submitButton;
    public final TextView subtitleText;
    public final MyEditText inputText;
    public final Button thirdButton;
    public final TextView timeText;
    public final TextView titleText;
    public final TextView valueText;

    /**
     * Argument positions matter more than types here. Swapping two arguments of the same type,
     * such as titleText and subtitleText, still compiles but quietly binds the wrong view, so keep
     * positions aligned with the subclass's slot mapping.
     */
    protected MatchFormBinding(DataBindingComponent bindingComponent, View view, ImageView avatarImage, TextView titleText, TextView subtitleText, SeekBar seekBar, TextView countText, Button firstButton, Button secondButton, Button thirdButton, LinearLayout buttonRow, TextView labelText, TextView valueText, TextView hintText, LinearLayout rowOne, LinearLayout rowTwo, LinearLayout rowThree, MyEditText inputText, ImageView clearImage, LinearLayout listContainer, MyListView listView, Button submitButton, TextView statusText, ScrollView scrollView, TextView footerText, TextView dateText, ImageView iconOne, LinearLayout iconRow, ImageView iconTwo, ImageView iconThree, ImageView iconFour, ImageView iconFive, ImageView iconSix, TextView timeText, LinearLayout bottomRow, LinearLayout secondRow, ImageView lastIcon, LinearLayout lastRow, TextView lastText) {
        // No observable local fields are registered, so data changes reach the views only through
        // setViewModel or an explicit rebind.
        super(bindingComponent, view, 0);
        this.avatarImage = avatarImage;
        this.titleText = titleText;
        this.subtitleText = subtitleText;
        this.seekBar = seekBar;
        this.countText = countText;
        this.firstButton = firstButton;
        this.secondButton = secondButton;
        this.thirdButton = thirdButton;
        this.buttonRow = buttonRow;
        this.labelText = labelText;
        this.valueText = valueText;
        this.hintText = hintText;
        this.rowOne = rowOne;
        this.rowTwo = rowTwo;
        this.rowThree = rowThree;
        this.inputText = inputText;
        this.clearImage = clearImage;
        this.listContainer = listContainer;
        this.listView = listView;
        this.submitButton = submitButton;
        this.statusText = statusText;
        this.scrollView = scrollView;
        this.footerText = footerText;
        this.dateText = dateText;
        this.iconOne = iconOne;
        this.iconRow = iconRow;
        this.iconTwo = iconTwo;
        this.iconThree = iconThree;
        this.iconFour = iconFour;
        this.iconFive = iconFive;
        this.iconSix = iconSix;
        this.timeText = timeText;
        this.bottomRow = bottomRow;
        this.secondRow = secondRow;
        this.lastIcon = lastIcon;
        this.lastRow = lastRow;
        this.lastText = lastText;
    }

    /**
     * The concrete binding supplies this method as the single way to give the layout its
     * presenter.
     */
    public abstract void setViewModel(DynamicCommentPresenter viewModel);
}
