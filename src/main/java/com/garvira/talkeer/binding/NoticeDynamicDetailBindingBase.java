/*
 * Holds typed references to the 40 views of the notice detail screen, plus the presenter that the
 * subclass binds against. The constructor assigns every view field once, from arguments that
 * NoticeDynamicDetailBindingImpl takes out of its mapped slots. That subclass reads mItem during
 * its binding pass and implements setItem() to store a new presenter and request a rebind. Nothing
 * here observes data or wires clicks; all of that happens in the subclass.
 */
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

public abstract class NoticeDynamicDetailBindingBase extends ViewDataBinding {
    /**
     * Protected so the subclass's executeBindings() can read it. It is written only through
     * setItem() and is null until then, and while it is null the subclass attaches no click
     * listeners.
     */
    protected NoticeDetailPresenter mItem;
    /**
     * The view fields are final and are set once by the constructor from the subclass's bindings
     * array; nothing in these classes reassigns them.
     */
    public final CircleImageView avatar;
    public final TextView activityTpis;
    public final TextView commentCount;
    public final SeekBar itemSeekBar;
    public final TextView voiceLayout;
    public final Button praiseButton;
    public final Button deleteButton;
    public final Button commentButton;
    public final LinearLayout rootLayout;
    public final TextView moreText;
    public final TextView shareCount;
    public final TextView dateText;
    public final LinearLayout detailLayout;
    public final LinearLayout threeLayout;
    public final LinearLayout twoLayout;
    /**
     * The subclass gives this field and commentButton the same comments listener.
     */
    public final MyEditText inputEdit;
    public final ImageView imageView;
    public final LinearLayout praiseLayout;
    public final MyListView listView;
    public final Button submitButton;
    public final TextView contentText;
    public final ScrollView scrollView;
    public final TextView nickname;
    public final TextView titleText;
    public final ImageView huatiIconImg;
    public final LinearLayout moreLayout;
    public final IjkVideoView videoView;
    public final ImageView imageFive;
    public final ImageView imageFour;
    public final ImageView imageOne;
    public final ImageView imageThree;
    public final ImageView imageTwo;
    public final TextView praiseText;
    public final LinearLayout linksLayout;
    public final LinearLayout titleLayout;
    public final ImageView payImage;
    public final LinearLayout relayoutLayout;
    public final TextView translationssQa;
    public final TextView countText;
    public final Button shareButton;

    /**
     * The parameters are positional and their order differs from the field order, so a caller must
     * match this signature exactly. The assignments go by name, so the fields themselves stay
     * correct whatever the argument order.
     */
    protected NoticeDynamicDetailBindingBase(android.databinding.DataBindingComponent component, View view, CircleImageView avatar, TextView activityTpis, TextView commentCount, SeekBar itemSeekBar, TextView voiceLayout, Button praiseButton, Button deleteButton, Button commentButton, LinearLayout rootLayout, TextView moreText, TextView shareCount, TextView dateText, LinearLayout detailLayout, LinearLayout threeLayout, LinearLayout twoLayout, MyEditText inputEdit, ImageView imageView, LinearLayout praiseLayout, MyListView listView, Button submitButton, TextView contentText, ScrollView scrollView, TextView nickname, TextView titleText, ImageView huatiIconImg, LinearLayout moreLayout, IjkVideoView videoView, ImageView imageFive, ImageView imageFour, ImageView imageOne, ImageView imageThree, ImageView imageTwo, TextView praiseText, LinearLayout linksLayout, LinearLayout titleLayout, ImageView payImage, LinearLayout relayoutLayout, TextView translationssQa, TextView countText, Button shareButton) {
        // Passes zero as the count of observed local fields, so this binding registers no
        // observable for automatic change tracking.
        super(component, view, 0);
        this.avatar = avatar;
        this.activityTpis = activityTpis;
        this.commentCount = commentCount;
        this.itemSeekBar = itemSeekBar;
        this.voiceLayout = voiceLayout;
        this.praiseButton = praiseButton;
        this.deleteButton = deleteButton;
        this.commentButton = commentButton;
        this.rootLayout = rootLayout;
        this.moreText = moreText;
        this.shareCount = shareCount;
        this.dateText = dateText;
        this.detailLayout = detailLayout;
        this.threeLayout = threeLayout;
        this.twoLayout = twoLayout;
        this.inputEdit = inputEdit;
        this.imageView = imageView;
        this.praiseLayout = praiseLayout;
        this.listView = listView;
        this.submitButton = submitButton;
        this.contentText = contentText;
        this.scrollView = scrollView;
        this.nickname = nickname;
        this.titleText = titleText;
        this.huatiIconImg = huatiIconImg;
        this.moreLayout = moreLayout;
        this.videoView = videoView;
        this.imageFive = imageFive;
        this.imageFour = imageFour;
        this.imageOne = imageOne;
        this.imageThree = imageThree;
        this.imageTwo = imageTwo;
        this.praiseText = praiseText;
        this.linksLayout = linksLayout;
        this.titleLayout = titleLayout;
        this.payImage = payImage;
        this.relayoutLayout = relayoutLayout;
        this.translationssQa = translationssQa;
        this.countText = countText;
        this.shareButton = shareButton;
    }

    /**
     * NoticeDynamicDetailBindingImpl stores the presenter in mItem, raises dirty bit 1 and
     * requests a rebind. Null is accepted and makes the next pass clear every click listener.
     */
    public abstract void setItem(NoticeDetailPresenter noticeDetailPresenter);
}
