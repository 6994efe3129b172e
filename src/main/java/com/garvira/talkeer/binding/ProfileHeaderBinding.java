/*
 * Declares the abstract base of a profile-header data binding: it holds final references to the
 * header's views and a protected MyProfilePresenter slot. A subclass maps the inflated layout,
 * passes each view to the constructor, and implements setViewModel to accept the presenter.
 * Nothing here reads the presenter or the views; the class only keeps the references for
 * subclasses and for callers that reach the views through the public fields.
 */
package com.garvira.talkeer.binding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.design.widget.AppBarLayout;
import android.support.design.widget.CollapsingToolbarLayout;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.Button;
import android.widget.HorizontalScrollView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.garvira.talkeer.presentation.sharing.MyProfilePresenter;
import com.garvira.talkeer.presentation.view.widget.CircleImageViewOnline;

public abstract class ProfileHeaderBinding extends ViewDataBinding {

    /**
     * This class never assigns or reads it; filling it is left to the subclass's setViewModel.
     */
    protected MyProfilePresenter viewModel;
    /**
     * Every public view field is final and set once in the constructor, so callers use it directly
     * without any view lookup; none of them are null-checked here.
     */
    public final ImageView backgroundImage;
    public final ViewPager contentPager;
    public final AppBarLayout appBar;
    public final CollapsingToolbarLayout collapsingToolbar;
    public final Toolbar toolbar;
    public final TextView titleText;
    public final CircleImageViewOnline onlineAvatar;
    public final ImageButton moreButton;
    public final View subtitleDivider;
    public final TextView subtitleText;
    public final TextView bioText;
    public final TextView followersText;
    public final TextView followingText;
    public final TextView postsText;
    public final TextView likesText;
    public final LinearLayout tagContainer;
    public final HorizontalScrollView tagScroll;
    public final TabLayout tabLayout;
    public final ImageView coverImage;
    public final ImageView avatarImage;
    public final TextView levelText;
    public final Button followButton;
    public final TextView nicknameText;
    public final TextView scoreText;
    public final TextView rankText;
    public final TextView regionText;
    public final TextView signatureText;
    public final TextView locationText;
    public final TextView tagLabel;
    public final TextView collapsedTitle;
    /**
     * Filled from the constructor's parameter named divider, the only field whose name differs
     * from its parameter.
     */
    public final View titleDivider;
    public final View bioDivider;
    public final View statsDivider;
    public final View postsDivider;
    public final View tagDivider;
    public final View nicknameDivider;
    public final View headerDivider;
    public final ImageView genderIcon;
    public final ImageView verifiedIcon;
    /**
     * The four row containers come last among the fields but sit near the end of the parameter
     * list too, after the signature and location texts.
     */
    public final LinearLayout actionRow;
    public final LinearLayout infoRow;
    public final LinearLayout statsRow;
    public final LinearLayout footerRow;

    /**
     * Parameters come in a different order from the field declarations, so a subclass must pass
     * each view in exactly this positional order; many neighbouring parameters share a type
     * (TextView, View, LinearLayout), so a swap would still compile but would put views into the
     * wrong fields.
     */
    protected ProfileHeaderBinding(DataBindingComponent bindingComponent, View root,
                                   TextView titleText, View divider,
                                   TextView subtitleText, View subtitleDivider,
                                   TextView bioText, View bioDivider,
                                   TextView followersText, TextView followingText,
                                   View statsDivider, TextView postsText,
                                   View postsDivider, TextView likesText,
                                   HorizontalScrollView tagScroll, TextView tagLabel,
                                   LinearLayout tagContainer, View tagDivider,
                                   ImageView coverImage, ImageView avatarImage,
                                   TextView nicknameText, View nicknameDivider,
                                   CollapsingToolbarLayout collapsingToolbar,
                                   TextView collapsedTitle, View headerDivider,
                                   AppBarLayout appBar, Button followButton,
                                   TextView levelText, TextView scoreText,
                                   TextView rankText, TextView regionText,
                                   ImageView genderIcon, CircleImageViewOnline onlineAvatar,
                                   ImageButton moreButton, ImageView verifiedIcon,
                                   TextView signatureText, TextView locationText,
                                   LinearLayout actionRow, LinearLayout infoRow,
                                   LinearLayout statsRow, LinearLayout footerRow,
                                   TabLayout tabLayout, Toolbar toolbar,
                                   ImageView backgroundImage, ViewPager contentPager) {
        // The 0 tells ViewDataBinding that this binding tracks no observable local fields, so no
        // property-change listeners are registered on the presenter.
        super(bindingComponent, root, 0);
        this.titleText = titleText;
        this.titleDivider = divider;
        this.subtitleText = subtitleText;
        this.subtitleDivider = subtitleDivider;
        this.bioText = bioText;
        this.bioDivider = bioDivider;
        this.followersText = followersText;
        this.followingText = followingText;
        this.statsDivider = statsDivider;
        this.postsText = postsText;
        this.postsDivider = postsDivider;
        this.likesText = likesText;
        this.tagScroll = tagScroll;
        this.tagLabel = tagLabel;
        this.tagContainer = tagContainer;
        this.tagDivider = tagDivider;
        this.coverImage = coverImage;
        this.avatarImage = avatarImage;
        this.nicknameText = nicknameText;
        this.nicknameDivider = nicknameDivider;
        this.collapsingToolbar = collapsingToolbar;
        this.collapsedTitle = collapsedTitle;
        this.headerDivider = headerDivider;
        this.appBar = appBar;
        this.followButton = followButton;
        this.levelText = levelText;
        this.scoreText = scoreText;
        this.rankText = rankText;
        this.regionText = regionText;
        this.genderIcon = genderIcon;
        this.onlineAvatar = onlineAvatar;
        this.moreButton = moreButton;
        this.verifiedIcon = verifiedIcon;
        this.signatureText = signatureText;
        this.locationText = locationText;
        this.actionRow = actionRow;
        this.infoRow = infoRow;
        this.statsRow = statsRow;
        this.footerRow = footerRow;
        this.tabLayout = tabLayout;
        this.toolbar = toolbar;
        this.backgroundImage = backgroundImage;
        this.contentPager = contentPager;
    }

    /**
     * Implementations receive the presenter for this header; the base class declares the slot but
     * leaves assigning it to them.
     */
    public abstract void setViewModel(MyProfilePresenter viewModel);




}
