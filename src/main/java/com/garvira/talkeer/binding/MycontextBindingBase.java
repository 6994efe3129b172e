/*
 * Declares an abstract data binding base that keeps 45 views of one layout as public final fields:
 * buttons, two Chronometer timers, a ListView, an EditText and a range of image, text and
 * container views. A concrete subclass resolves those views and passes them to the protected
 * constructor, which stores each one unchanged in declaration order. The base binds nothing
 * itself. Its only state beyond the views is mData, and a subclass implements setViewModel to
 * receive a NewCallViewModel.
 */
package com.garvira.talkeer.binding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.view.View;
import android.widget.Button;
import android.widget.Chronometer;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.garvira.talkeer.im.newcall.NewCallViewModel;
import com.garvira.talkeer.presentation.view.widget.CircleImageView;

/**
 * Holds each view of its layout as a public final field, plus the NewCallViewModel given to
 * setViewModel. MycontextBinding does not extend this class; it extends ProfileHeaderBinding.
 */
public abstract class MycontextBindingBase extends ViewDataBinding {
    /**
     * The fields are final, so the set of views is fixed at construction. Callers reach the views
     * directly through these references instead of looking them up by id.
     */
    public final Button actionButton;
    public final TextView titleText;
    public final RelativeLayout headerLayout;
    public final LinearLayout slideLayoutOne;
    public final LinearLayout slideLayoutTwo;
    public final LinearLayout footerLayout;
    public final TextView subtitleText;
    public final ImageView coverImage;
    public final CircleImageView avatarImage;
    public final CircleImageView avatarOnlineImage;
    public final Button muteButton;
    public final Button fourthButton;
    public final LinearLayout leftLayout;
    public final LinearLayout rightLayout;
    public final ImageView leftIcon;
    public final ImageView rightIcon;
    /**
     * Chronometer is a TextView subclass that counts elapsed time once started; nothing in this
     * base starts or stops it.
     */
    public final Chronometer timerOne;
    public final Chronometer timerTwo;
    public final TextView nameText;
    public final TextView countText;
    public final ImageView badgeImage;
    public final LinearLayout tabOneLayout;
    public final LinearLayout tabTwoLayout;
    public final ListView listView;
    public final FrameLayout frameOne;
    public final ImageView iconOne;
    public final ImageView muteIconTwo;
    public final LinearLayout sectionOneLayout;
    public final LinearLayout sectionTwoLayout;
    public final TextView sectionText;
    public final FrameLayout frameTwo;
    public final ImageView iconThree;
    public final ImageView iconFour;
    public final ImageView iconFive;
    public final FrameLayout frameThree;
    public final FrameLayout frameFour;
    public final TextView summaryText;
    public final ImageView iconSix;
    public final ImageView iconSeven;
    public final TextView detailText;
    /**
     * The only editable view in the set.
     */
    public final EditText inputText;
    public final TextView hintText;
    public final LinearLayout bottomLayoutOne;
    public final LinearLayout bottomLayoutTwo;
    public final TextView footerText;
    /**
     * Subclasses assign this through setViewModel. Like any object field, it is null until then.
     */
    protected NewCallViewModel mData;

    /**
     * Each parameter is assigned to the field of the same name. A subclass that swaps two views of
     * the same type, such as titleText and subtitleText, still compiles, and each field then holds
     * the other view.
     */
    protected MycontextBindingBase(DataBindingComponent bindingComponent, View root, Button actionButton, TextView titleText, RelativeLayout headerLayout, LinearLayout slideLayoutOne, LinearLayout slideLayoutTwo, LinearLayout footerLayout, TextView subtitleText, ImageView coverImage, CircleImageView avatarImage, CircleImageView avatarOnlineImage, Button muteButton, Button fourthButton, LinearLayout leftLayout, LinearLayout rightLayout, ImageView leftIcon, ImageView rightIcon, Chronometer timerOne, Chronometer timerTwo, TextView nameText, TextView countText, ImageView badgeImage, LinearLayout tabOneLayout, LinearLayout tabTwoLayout, ListView listView, FrameLayout frameOne, ImageView iconOne, ImageView muteIconTwo, LinearLayout sectionOneLayout, LinearLayout sectionTwoLayout, TextView sectionText, FrameLayout frameTwo, ImageView iconThree, ImageView iconFour, ImageView iconFive, FrameLayout frameThree, FrameLayout frameFour, TextView summaryText, ImageView iconSix, ImageView iconSeven, TextView detailText, EditText inputText, TextView hintText, LinearLayout bottomLayoutOne, LinearLayout bottomLayoutTwo, TextView footerText) {
        // 0 is the local field count: this base registers no observable fields for change
        // tracking.
        super(bindingComponent, root, 0);
        this.actionButton = actionButton;
        this.titleText = titleText;
        this.headerLayout = headerLayout;
        this.slideLayoutOne = slideLayoutOne;
        this.slideLayoutTwo = slideLayoutTwo;
        this.footerLayout = footerLayout;
        this.subtitleText = subtitleText;
        this.coverImage = coverImage;
        this.avatarImage = avatarImage;
        this.avatarOnlineImage = avatarOnlineImage;
        this.muteButton = muteButton;
        this.fourthButton = fourthButton;
        this.leftLayout = leftLayout;
        this.rightLayout = rightLayout;
        this.leftIcon = leftIcon;
        this.rightIcon = rightIcon;
        this.timerOne = timerOne;
        this.timerTwo = timerTwo;
        this.nameText = nameText;
        this.countText = countText;
        this.badgeImage = badgeImage;
        this.tabOneLayout = tabOneLayout;
        this.tabTwoLayout = tabTwoLayout;
        this.listView = listView;
        this.frameOne = frameOne;
        this.iconOne = iconOne;
        this.muteIconTwo = muteIconTwo;
        this.sectionOneLayout = sectionOneLayout;
        this.sectionTwoLayout = sectionTwoLayout;
        this.sectionText = sectionText;
        this.frameTwo = frameTwo;
        this.iconThree = iconThree;
        this.iconFour = iconFour;
        this.iconFive = iconFive;
        this.frameThree = frameThree;
        this.frameFour = frameFour;
        this.summaryText = summaryText;
        this.iconSix = iconSix;
        this.iconSeven = iconSeven;
        this.detailText = detailText;
        this.inputText = inputText;
        this.hintText = hintText;
        this.bottomLayoutOne = bottomLayoutOne;
        this.bottomLayoutTwo = bottomLayoutTwo;
        this.footerText = footerText;
    }

    /**
     * Implementations decide how the model reaches mData and what rebind to request; the base
     * neither reads nor observes it.
     */
    public abstract void setViewModel(NewCallViewModel newCallViewModel);
}
