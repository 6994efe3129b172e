/*
 * Abstract binding base for the teacher video detail layout. It keeps final public references to
 * the screen's views, including texts, buttons, comment lists, a scroll view, an edit field and a
 * video view, plus a protected TeacherVideoDetailPresenter slot. A subclass finds the views,
 * passes them to the constructor in a fixed order and implements setViewModel. In
 * TeacherVideoDetailBinding2, setViewModel stores the presenter in mViewModel, marks a dirty bit
 * and requests a rebind.
 */
package com.garvira.talkeer.binding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.garvira.framework.ui.widget.MyEditText;
import com.garvira.talkeer.presentation.teachingvideo.detail.TeacherVideoDetailPresenter;
import com.garvira.talkeer.presentation.view.widget.CircleImageView;
import com.garvira.talkeer.presentation.view.widget.MyListView;
import com.garvira.talkeer.presentation.view.widget.MyScrollView;
import com.garvira.talkeer.presentation.view.widget.controller.player.IjkVideoView;

public abstract class VideoDetailBaseBinding extends ViewDataBinding {
    
    /**
     * All view fields are final and assigned once in the constructor, so a view cannot be replaced
     * on an existing binding.
     */
    public final TextView primaryText;
    public final TextView secondaryText;
    public final LinearLayout headerLayout;
    public final TextView timeText;
    public final TextView shareCountText;
    public final TextView commentCountText;
    /**
     * Typed only as View, so using anything beyond View methods requires a cast.
     */
    public final View divider;
    public final TextView contentText;
    public final CircleImageView avatarImage;
    public final TextView nameText;
    public final TextView followText;
    public final Button followButton;
    public final Button praiseButton;
    public final Button shareButton;
    public final LinearLayout actionLayout;
    public final TextView commentText;
    public final TextView likeCountText;
    public final LinearLayout commentListLayout;
    public final MyEditText inputEditText;
    public final LinearLayout bottomLayout;
    public final MyListView commentListView;
    public final MyListView moreListView;
    public final Button sendButton;
    public final TextView emptyText;
    public final MyScrollView scrollView;
    public final TextView subjectText;
    public final TextView locationText;
    public final ImageView coverImage;
    /**
     * Only the reference is kept here; nothing in this class drives playback.
     */
    public final IjkVideoView videoView;
    public final TextView headlineText;
    public final LinearLayout tagLayout;
    public final TextView viewCountText;
    public final TextView dateText;

    /**
     * Null until subclass code stores a presenter; this class never reads it.
     */
    protected TeacherVideoDetailPresenter mViewModel;
    
    /**
     * All 33 views are taken by position, and many share a type. Swapping two TextView, Button or
     * LinearLayout arguments still compiles but binds the wrong view to a field.
     */
    protected VideoDetailBaseBinding(DataBindingComponent bindingComponent, View root, TextView primaryText, TextView secondaryText, LinearLayout headerLayout, TextView timeText, TextView shareCountText, TextView commentCountText, View divider, TextView contentText, CircleImageView avatarImage, TextView nameText, TextView followText, Button followButton, Button praiseButton, Button shareButton, LinearLayout actionLayout, TextView commentText, TextView likeCountText, LinearLayout commentListLayout, MyEditText inputEditText, LinearLayout bottomLayout, MyListView commentListView, MyListView moreListView, Button sendButton, TextView emptyText, MyScrollView scrollView, TextView subjectText, TextView locationText, ImageView coverImage, IjkVideoView videoView, TextView headlineText, LinearLayout tagLayout, TextView viewCountText, TextView dateText) {
        // The 0 tells ViewDataBinding there are no observable local fields, so the binding
        // registers no property-change listeners of its own.
        super(bindingComponent, root, 0);
        this.primaryText = primaryText;
        this.secondaryText = secondaryText;
        this.headerLayout = headerLayout;
        this.timeText = timeText;
        this.shareCountText = shareCountText;
        this.commentCountText = commentCountText;
        this.divider = divider;
        this.contentText = contentText;
        this.avatarImage = avatarImage;
        this.nameText = nameText;
        this.followText = followText;
        this.followButton = followButton;
        this.praiseButton = praiseButton;
        this.shareButton = shareButton;
        this.actionLayout = actionLayout;
        this.commentText = commentText;
        this.likeCountText = likeCountText;
        this.commentListLayout = commentListLayout;
        this.inputEditText = inputEditText;
        this.bottomLayout = bottomLayout;
        this.commentListView = commentListView;
        this.moreListView = moreListView;
        this.sendButton = sendButton;
        this.emptyText = emptyText;
        this.scrollView = scrollView;
        this.subjectText = subjectText;
        this.locationText = locationText;
        this.coverImage = coverImage;
        this.videoView = videoView;
        this.headlineText = headlineText;
        this.tagLayout = tagLayout;
        this.viewCountText = viewCountText;
        this.dateText = dateText;
    }
    /**
     * TeacherVideoDetailBinding2's version stores the presenter, sets its 0x1 dirty bit and then
     * requests a rebind, in that order.
     */
    public abstract void setViewModel(TeacherVideoDetailPresenter viewModel);
}
