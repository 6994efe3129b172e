/*
 * Holds references to the contract details screen's views: status and action texts, tip and
 * complaint sections, five images, a rating bar and several plain View dividers, plus a
 * ContractDetailsPresenter. The protected constructor takes 49 views in a fixed positional order
 * and only stores them. ContractDetailsBindingImpl supplies those views from its mapped bindings
 * array by index. It also implements the abstract setViewModel, which attaches the click handlers
 * and rebinds when the presenter changes.
 */
package com.garvira.talkeer.binding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.TextView;

import com.garvira.talkeer.presentation.booking.ContractDetailsPresenter;

/**
 * Abstract binding for the contract details screen.
 */
public abstract class ContractDetailsBinding extends ViewDataBinding {

    /**
     * Protected so ContractDetailsBindingImpl can read it in executeBindings. The constructor
     * never sets it, so it starts as null.
     */
    protected ContractDetailsPresenter viewModel;
    public final TextView completeView;
    public final TextView complaintsReasons;
    public final TextView costFreeOfCharge;
    public final TextView inviteToTeach;
    public final TextView willingToPay;
    public final TextView willingToPays;
    public final TextView acceptButton;
    public final TextView afterInvitationText;
    public final TextView begins;
    public final TextView bookingTextTips;
    public final LinearLayout bookingTipsView;
    public final TextView cancelButton;
    public final TextView cancelContractView;
    public final TextView commissionText;
    public final TextView complaintsView;
    public final LinearLayout complaintsLayout;
    public final LinearLayout complaintsViews;
    /**
     * Typed as a plain View and filled from the complaintsViews1 argument; it is a different view
     * from complaintsViews.
     */
    public final View complaintsDivider;
    public final LinearLayout congratulationsLayout;
    public final TextView contactText3;
    public final TextView contactText4;
    public final TextView contactText5;
    public final TextView contactText7;
    public final TextView contactText8;
    public final TextView contactText9;
    public final View contactView0;
    public final View contactView1;
    public final ImageView contractdImg1;
    public final ImageView contractdImg2;
    public final ImageView contractdImg3;
    public final ImageView contractdImg4;
    public final ImageView contractdImg5;
    public final View contractedView6;
    /**
     * A plain View filled from the contractedView8 argument, not from a parameter of the same
     * name.
     */
    public final View evaluationLayout;
    public final TextView end;
    public final TextView feeText;
    public final TextView langNameText;
    public final TextView makeTypeText;
    public final TextView noteText;
    public final RatingBar ratingBar;
    public final TextView receiveachatinvitation;
    public final ImageView received_iconss;
    public final TextView receivedNicknameText;
    public final TextView remarkText;
    public final TextView textTipsZero;
    public final TextView textTipsOne;
    public final TextView textTpissText;
    public final TextView textTpistsText;
    public final LinearLayout yuanyiPlayView;

    /**
     * Order matters: ContractDetailsBindingImpl passes bindings entries by position, so inserting
     * or reordering a parameter shifts every later view into the wrong field. Many neighbouring
     * parameters share the TextView type, so such a shift compiles without error.
     */
    protected ContractDetailsBinding(DataBindingComponent bindingComponent, View root, TextView complete, TextView Complaintsreasons, TextView Costfreeofcharge, TextView Inviteyoutoteach, TextView Willingtopay, TextView Willingtopays, TextView accept, TextView aftertheinvitationyou11r, TextView begins, TextView bookingTextTips, LinearLayout bookingTipsView, TextView cancel1, TextView cancelContract, TextView commission, TextView complaints, LinearLayout complaintView, LinearLayout complaintsViews, View complaintsViews1, LinearLayout congractedLayout, TextView contactText3, TextView contactText4, TextView contactText5, TextView contactText7, TextView contactText8, TextView contactText9, View contactView0, View contactView1, ImageView contractdImg1, ImageView contractdImg2, ImageView contractdImg3, ImageView contractdImg4, ImageView contractdImg5, View contractedView6, View contractedView8, TextView end, TextView fee, TextView langName, TextView maketype, TextView note, RatingBar ratingBar, TextView receiveachatinvitation, ImageView receivedIconss, TextView receivedNickname, TextView remark, TextView textTips0, TextView textTips1, TextView textTpiss, TextView textTpists, LinearLayout yuanyiPlayView) {
        // The 0 means no observable data fields are watched; the only input is the presenter
        // reference set through setViewModel.
        super(bindingComponent, root, 0);
        this.completeView = complete;
        this.complaintsReasons = Complaintsreasons;
        this.costFreeOfCharge = Costfreeofcharge;
        this.inviteToTeach = Inviteyoutoteach;
        this.willingToPay = Willingtopay;
        this.willingToPays = Willingtopays;
        this.acceptButton = accept;
        this.afterInvitationText = aftertheinvitationyou11r;
        this.begins = begins;
        this.bookingTextTips = bookingTextTips;
        this.bookingTipsView = bookingTipsView;
        // cancel1 fills cancelButton, which is a different view from cancelContractView. Only
        // cancelContractView gets a click listener in the implementation.
        this.cancelButton = cancel1;
        this.cancelContractView = cancelContract;
        this.commissionText = commission;
        this.complaintsView = complaints;
        // complaintView fills complaintsLayout and complaintsViews fills complaintsViews. These
        // are two separate LinearLayouts with similar names.
        this.complaintsLayout = complaintView;
        this.complaintsViews = complaintsViews;
        this.complaintsDivider = complaintsViews1;
        // The parameter spelled congractedLayout fills congratulationsLayout.
        this.congratulationsLayout = congractedLayout;
        this.contactText3 = contactText3;
        this.contactText4 = contactText4;
        this.contactText5 = contactText5;
        this.contactText7 = contactText7;
        this.contactText8 = contactText8;
        this.contactText9 = contactText9;
        this.contactView0 = contactView0;
        this.contactView1 = contactView1;
        this.contractdImg1 = contractdImg1;
        this.contractdImg2 = contractdImg2;
        this.contractdImg3 = contractdImg3;
        this.contractdImg4 = contractdImg4;
        this.contractdImg5 = contractdImg5;
        this.contractedView6 = contractedView6;
        this.evaluationLayout = contractedView8;
        this.end = end;
        this.feeText = fee;
        this.langNameText = langName;
        this.makeTypeText = maketype;
        this.noteText = note;
        this.ratingBar = ratingBar;
        this.receiveachatinvitation = receiveachatinvitation;
        this.received_iconss = receivedIconss;
        this.receivedNicknameText = receivedNickname;
        this.remarkText = remark;
        // The digit-suffixed parameters textTips0 and textTips1 become textTipsZero and
        // textTipsOne.
        this.textTipsZero = textTips0;
        this.textTipsOne = textTips1;
        this.textTpissText = textTpiss;
        this.textTpistsText = textTpists;
        this.yuanyiPlayView = yuanyiPlayView;
    }

    /**
     * Implemented in ContractDetailsBindingImpl, which stores the presenter, sets dirty bit 0x1
     * and requests a rebind.
     */
    public abstract void setViewModel(ContractDetailsPresenter viewModel);
}
