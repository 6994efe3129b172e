/*
 * Abstract data-binding base for a detail screen. It keeps final references to 42 views of the
 * layout and a DynamicDetailAdapter slot. Among the views are a video player, a seek bar, an edit
 * field, a list and a scroll container. A concrete subclass locates the views, passes them up
 * through the constructor and implements setDetailModel. This class only holds state and binds
 * nothing itself.
 */
package com.garvira.talkeer.binding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import com.garvira.framework.ui.widget.MyEditText;
import com.garvira.talkeer.presentation.teachingvideo.detail.DynamicDetailAdapter;
import com.garvira.talkeer.presentation.view.widget.CircleImageView;
import com.garvira.talkeer.presentation.view.widget.MyListView;
import com.garvira.talkeer.presentation.view.widget.MyScrollView;
import com.garvira.talkeer.presentation.view.widget.controller.player.IjkVideoView;

public abstract class DetailLayoutBinding extends ViewDataBinding
{
    /**
     * The view fields are public and final, so code holding the binding can use the views
     * directly. Each is assigned once in the constructor and never replaced.
     */
    public final TextView firstText;
    public final TextView secondText;
    public final TextView thirdText;
    /**
     * CircleImageView is a project widget and is kept with its own type so callers need no cast.
     */
    public final CircleImageView avatarImage;
    public final TextView fourthText;
    public final TextView fifthText;
    public final SeekBar progressSeekBar;
    public final TextView sixthText;
    public final Button primaryButton;
    public final Button secondaryButton;
    public final Button tertiaryButton;
    public final LinearLayout headerLayout;
    public final TextView seventhText;
    public final TextView eighthText;
    public final TextView ninthText;
    public final LinearLayout firstLayout;
    public final LinearLayout secondLayout;
    public final LinearLayout thirdLayout;
    /**
     * MyEditText comes from the framework package rather than android.widget, so it is typed
     * separately from the TextView fields.
     */
    public final MyEditText inputField;
    public final ImageView logoImage;
    public final LinearLayout fourthLayout;
    /**
     * MyListView and MyScrollView are project widgets, kept with their own types for the same
     * reason.
     */
    public final MyListView listPanel;
    public final Button actionButton;
    public final TextView titleLabel;
    public final MyScrollView scrollPanel;
    public final TextView tenthText;
    public final TextView eleventhText;
    public final ImageView badgeImage;
    public final LinearLayout fifthLayout;
    /**
     * The binding only holds the IjkVideoView reference and starts no playback here.
     */
    public final IjkVideoView videoPlayer;
    public final ImageView sixthImage;
    public final ImageView seventhImage;
    public final ImageView eighthImage;
    public final ImageView ninthImage;
    public final ImageView tenthImage;
    public final TextView twelfthText;
    public final LinearLayout sixthLayout;
    public final LinearLayout seventhLayout;
    public final LinearLayout eighthLayout;
    public final ImageView iconImage;
    public final LinearLayout ninthLayout;
    public final TextView thirteenthText;
    /**
     * Null until a subclass's setDetailModel stores an adapter. It is protected so the subclass's
     * binding pass can read it.
     */
    protected DynamicDetailAdapter model;
    
    /**
     * Takes the 42 views in the exact order of the fields. Many neighbouring parameters share a
     * type, so two TextViews passed in swapped order compile and bind the wrong views. Nulls are
     * stored without a check.
     */
    protected DetailLayoutBinding(final DataBindingComponent bindingComponent, final View view, final TextView firstText, final TextView secondText, final TextView thirdText, final CircleImageView avatarImage, final TextView fourthText, final TextView fifthText, final SeekBar progressSeekBar, final TextView sixthText, final Button primaryButton, final Button secondaryButton, final Button tertiaryButton, final LinearLayout headerLayout, final TextView seventhText, final TextView eighthText, final TextView ninthText, final LinearLayout firstLayout, final LinearLayout secondLayout, final LinearLayout thirdLayout, final MyEditText inputField, final ImageView logoImage, final LinearLayout fourthLayout, final MyListView listPanel, final Button actionButton, final TextView titleLabel, final MyScrollView scrollPanel, final TextView tenthText, final TextView eleventhText, final ImageView badgeImage, final LinearLayout fifthLayout, final IjkVideoView videoPlayer, final ImageView sixthImage, final ImageView seventhImage, final ImageView eighthImage, final ImageView ninthImage, final ImageView tenthImage, final TextView twelfthText, final LinearLayout sixthLayout, final LinearLayout seventhLayout, final LinearLayout eighthLayout, final ImageView iconImage, final LinearLayout ninthLayout, final TextView thirteenthText) {
        // Zero registers no observable fields, so views change only through explicit rebinds.
        super(bindingComponent, view, 0);
        this.firstText = firstText;
        this.secondText = secondText;
        this.thirdText = thirdText;
        this.avatarImage = avatarImage;
        this.fourthText = fourthText;
        this.fifthText = fifthText;
        this.progressSeekBar = progressSeekBar;
        this.sixthText = sixthText;
        this.primaryButton = primaryButton;
        this.secondaryButton = secondaryButton;
        this.tertiaryButton = tertiaryButton;
        this.headerLayout = headerLayout;
        this.seventhText = seventhText;
        this.eighthText = eighthText;
        this.ninthText = ninthText;
        this.firstLayout = firstLayout;
        this.secondLayout = secondLayout;
        this.thirdLayout = thirdLayout;
        this.inputField = inputField;
        this.logoImage = logoImage;
        this.fourthLayout = fourthLayout;
        this.listPanel = listPanel;
        this.actionButton = actionButton;
        this.titleLabel = titleLabel;
        this.scrollPanel = scrollPanel;
        this.tenthText = tenthText;
        this.eleventhText = eleventhText;
        this.badgeImage = badgeImage;
        this.fifthLayout = fifthLayout;
        this.videoPlayer = videoPlayer;
        this.sixthImage = sixthImage;
        this.seventhImage = seventhImage;
        this.eighthImage = eighthImage;
        this.ninthImage = ninthImage;
        this.tenthImage = tenthImage;
        this.twelfthText = twelfthText;
        this.sixthLayout = sixthLayout;
        this.seventhLayout = seventhLayout;
        this.eighthLayout = eighthLayout;
        this.iconImage = iconImage;
        this.ninthLayout = ninthLayout;
        this.thirteenthText = thirteenthText;
    }
    
    /**
     * Subclasses receive the adapter here; when and how it reaches the views is decided in the
     * subclass.
     */
    public abstract void setDetailModel(final DynamicDetailAdapter p0);
}
