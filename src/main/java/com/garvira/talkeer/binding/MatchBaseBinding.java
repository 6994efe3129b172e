package com.garvira.talkeer.binding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.garvira.talkeer.presentation.presenter.touristmatch.TouristMatchDetailPresenter;
import com.garvira.talkeer.presentation.view.widget.MyListView;

public abstract class MatchBaseBinding extends ViewDataBinding {
    public final TextView statusText;
    public final LinearLayout addInvite;
    public final TextView contentText;
    public final ImageView practiceAvatarImage;
    public final Button authenticationStatus;
    public final TextView createTimeText;
    public final LinearLayout detailFooter;
    public final Button cityName;
    public final TextView practiceCountText;
    public final TextView shareCountText;
    public final ScrollView scrollView;
    public final TextView remainingTimeText;
    public final ImageView winnerIcon10;
    public final ImageView winnerIcon1;
    public final ImageView winnerIcon2;
    public final ImageView winnerIcon3;
    public final ImageView winnerIcon4;
    public final ImageView winnerIcon5;
    public final ImageView winnerIcon6;
    public final ImageView winnerIcon7;
    public final ImageView winnerIcon8;
    public final ImageView winnerIcon9;
    public final TextView languageText;
    public final LinearLayout winnersLayout;
    public final LinearLayout cardsLayout;
    public final TextView showButton;
    public final MyListView cardsRecyclerView;
    public final LinearLayout ongoingLayout;
    public final View dividerView;
    public final LinearLayout title;
    public final View contentDivider;
    public final TextView titleText36;
    public final TextView likersText;
    public final TextView translationText;
    public final ImageView avatarImage;
    public final TextView nicknameText;
    public final TextView sortText;
    public final TextView participationText;
    protected TouristMatchDetailPresenter presenter;

    protected MatchBaseBinding(DataBindingComponent _bindingComponent, View _root, TextView statusText, LinearLayout addInvite, TextView contentText, ImageView practiceAvatarImage, Button authenticationStatus, TextView createTimeText, LinearLayout detailFooter, Button cityName, TextView practiceCountText, TextView shareCountText, ScrollView scrollView, TextView remainingTimeText, ImageView winnerIcon10, ImageView winnerIcon1, ImageView winnerIcon2, ImageView winnerIcon3, ImageView winnerIcon4, ImageView winnerIcon5, ImageView winnerIcon6, ImageView winnerIcon7, ImageView winnerIcon8, ImageView winnerIcon9, TextView languageText, LinearLayout winnersLayout, LinearLayout cardsLayout, TextView showButton, MyListView cardsRecyclerView, LinearLayout ongoingLayout, View dividerView, LinearLayout title, View contentDivider, TextView titleText36, TextView likersText, TextView translationText, ImageView avatarImage, TextView nicknameText, TextView sortText, TextView participationText) {
        super(_bindingComponent, _root, 0);
        this.statusText = statusText;
        this.addInvite = addInvite;
        this.contentText = contentText;
        this.practiceAvatarImage = practiceAvatarImage;
        this.authenticationStatus = authenticationStatus;
        this.createTimeText = createTimeText;
        this.detailFooter = detailFooter;
        this.cityName = cityName;
        this.practiceCountText = practiceCountText;
        this.shareCountText = shareCountText;
        this.scrollView = scrollView;
        this.remainingTimeText = remainingTimeText;
        this.winnerIcon10 = winnerIcon10;
        this.winnerIcon1 = winnerIcon1;
        this.winnerIcon2 = winnerIcon2;
        this.winnerIcon3 = winnerIcon3;
        this.winnerIcon4 = winnerIcon4;
        this.winnerIcon5 = winnerIcon5;
        this.winnerIcon6 = winnerIcon6;
        this.winnerIcon7 = winnerIcon7;
        this.winnerIcon8 = winnerIcon8;
        this.winnerIcon9 = winnerIcon9;
        this.languageText = languageText;
        this.winnersLayout = winnersLayout;
        this.cardsLayout = cardsLayout;
        this.showButton = showButton;
        this.cardsRecyclerView = cardsRecyclerView;
        this.ongoingLayout = ongoingLayout;
        this.dividerView = dividerView;
        this.title = title;
        this.contentDivider = contentDivider;
        this.titleText36 = titleText36;
        this.likersText = likersText;
        this.translationText = translationText;
        this.avatarImage = avatarImage;
        this.nicknameText = nicknameText;
        this.sortText = sortText;
        this.participationText = participationText;
    }

    public abstract void setPresenter(TouristMatchDetailPresenter presenter);
}
