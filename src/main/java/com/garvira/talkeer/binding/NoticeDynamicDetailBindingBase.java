package com.garvira.talkeer.binding;

import android.databinding.ViewDataBinding;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.SeekBar;
import android.widget.TextView;

import com.garvira.framework.ui.widget.MyEditText;
import com.garvira.talkeer.presentation.teachingvideo.detail.NoticeDetailPresenter;
import com.garvira.talkeer.presentation.view.widget.CircleImageView;
import com.garvira.talkeer.presentation.view.widget.MyListView;
import com.garvira.talkeer.presentation.view.widget.controller.player.IjkVideoView;

/**
 * Holds the views of the notice detail screen and the presenter they are bound to. Each view is
 * final and set once here; subclasses supply them from their bindings array.
 */
public abstract class NoticeDynamicDetailBindingBase extends ViewDataBinding {
    /**
     * Written by setItem in NoticeDynamicDetailBindingImpl. Its listeners read this presenter's
     * activity, so a null presenter leaves the clickable views with no listeners.
     */
    protected NoticeDetailPresenter mItem;
    public final CircleImageView avatar;
    public final TextView activityTpis;
    public final TextView commentCount;
    public final SeekBar dinamicItemSeekbar;
    public final TextView dinamicLayoutVoidov;
    public final Button praiseButton;
    public final Button deleteButton;
    public final Button commentButton;
    public final LinearLayout rootLayout;
    public final TextView moreText;
    public final TextView dynamicDetailedSharecount;
    public final TextView dynamicDetailedTime;
    public final LinearLayout dynamicDetaileds;
    public final LinearLayout dynamicDetaliedThree;
    public final LinearLayout dynamicDetaliedTwo;
    public final MyEditText commentInput;
    public final ImageView image1;
    public final LinearLayout dynamicLinearIvewPl;
    public final MyListView dynamicMylistView;
    public final Button submitButton;
    public final TextView dynamicText;
    public final ScrollView dynaminScrollview;
    public final TextView nickname;
    public final TextView hataboutthis;
    public final ImageView huatiIconImg;
    public final LinearLayout huatiIconLayout;
    public final IjkVideoView ijkview;
    public final ImageView image6;
    public final ImageView image5;
    public final ImageView image2;
    public final ImageView image4;
    public final ImageView image3;
    public final TextView praiseText;
    public final LinearLayout linaerLayouts;
    public final LinearLayout linearLayoutTitleV;
    public final ImageView payImage;
    public final LinearLayout relayoutvieLayout;
    public final TextView translationssQa;

    /**
     * Arguments are positional. Subclasses pass views by slot, so reordering or inserting a
     * parameter shifts every later view and can cast the wrong view or throw ClassCastException.
     * The parameters follow the order of the field declarations.
     */
    protected NoticeDynamicDetailBindingBase(android.databinding.e component, View view, CircleImageView avatar, TextView activityTpis, TextView commentCount, SeekBar dinamicItemSeekbar, TextView dinamicLayoutVoidov, Button praiseButton, Button deleteButton, Button commentButton, LinearLayout rootLayout, TextView moreText, TextView dynamicDetailedSharecount, TextView dynamicDetailedTime, LinearLayout dynamicDetaileds, LinearLayout dynamicDetaliedThree, LinearLayout dynamicDetaliedTwo, MyEditText commentInput, ImageView image1, LinearLayout dynamicLinearIvewPl, MyListView dynamicMylistView, Button submitButton, TextView dynamicText, ScrollView dynaminScrollview, TextView nickname, TextView hataboutthis, ImageView huatiIconImg, LinearLayout huatiIconLayout, IjkVideoView ijkview, ImageView image6, ImageView image5, ImageView image2, ImageView image4, ImageView image3, TextView praiseText, LinearLayout linaerLayouts, LinearLayout linearLayoutTitleV, ImageView payImage, LinearLayout relayoutvieLayout, TextView translationssQa) {
        super(component, view, 0);
        this.avatar = avatar;
        this.activityTpis = activityTpis;
        this.commentCount = commentCount;
        this.dinamicItemSeekbar = dinamicItemSeekbar;
        this.dinamicLayoutVoidov = dinamicLayoutVoidov;
        this.praiseButton = praiseButton;
        this.deleteButton = deleteButton;
        this.commentButton = commentButton;
        this.rootLayout = rootLayout;
        this.moreText = moreText;
        this.dynamicDetailedSharecount = dynamicDetailedSharecount;
        this.dynamicDetailedTime = dynamicDetailedTime;
        this.dynamicDetaileds = dynamicDetaileds;
        this.dynamicDetaliedThree = dynamicDetaliedThree;
        this.dynamicDetaliedTwo = dynamicDetaliedTwo;
        this.commentInput = commentInput;
        this.image1 = image1;
        this.dynamicLinearIvewPl = dynamicLinearIvewPl;
        this.dynamicMylistView = dynamicMylistView;
        this.submitButton = submitButton;
        this.dynamicText = dynamicText;
        this.dynaminScrollview = dynaminScrollview;
        this.nickname = nickname;
        this.hataboutthis = hataboutthis;
        this.huatiIconImg = huatiIconImg;
        this.huatiIconLayout = huatiIconLayout;
        this.ijkview = ijkview;
        this.image6 = image6;
        this.image5 = image5;
        this.image2 = image2;
        this.image4 = image4;
        this.image3 = image3;
        this.praiseText = praiseText;
        this.linaerLayouts = linaerLayouts;
        this.linearLayoutTitleV = linearLayoutTitleV;
        this.payImage = payImage;
        this.relayoutvieLayout = relayoutvieLayout;
        this.translationssQa = translationssQa;
    }

    /**
     * Implementations store the presenter and mark it changed; listeners are rebuilt on the next
     * binding pass.
     */
    public abstract void setItem(NoticeDetailPresenter noticeDetailPresenter);
}
