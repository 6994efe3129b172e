package com.garvira.talkeer.binding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.garvira.talkeer.presentation.audit.AuditTeacherPresenter;
import com.garvira.talkeer.presentation.view.widget.CircleImageView;

public abstract class AuditTeacherBinding extends ViewDataBinding {
    public final TextView submitText;
    public final LinearLayout certificatesLayout;
    public final LinearLayout educationLayout;
    public final LinearLayout workLayout;
    public final ImageView videoCoverImage;
    public final RelativeLayout videoPreview;
    public final CircleImageView avatarImage;
    public final TextView educationLabel;
    public final TextView fromAreaText;
    public final TextView nativeLangText;
    public final TextView introductionText;
    public final TextView educationEmptyView;
    public final TextView workEmptyView;
    public final TextView certificatesEmptyView;
    public final TextView teachLanguagesText;
    public final TextView workLabel;
    public final TextView certificatesText;
    protected AuditTeacherPresenter viewModel;

    protected AuditTeacherBinding(DataBindingComponent _bindingComponent, View _root, TextView submitText, LinearLayout certificatesLayout, LinearLayout educationLayout, LinearLayout workLayout, ImageView videoCoverImage, RelativeLayout videoPreview, CircleImageView avatarImage, TextView educationLabel, TextView fromAreaText, TextView nativeLangText, TextView introductionText, TextView educationEmptyView, TextView workEmptyView, TextView certificatesEmptyView, TextView teachLanguagesText, TextView workLabel, TextView certificatesText) {
        super(_bindingComponent, _root, 0);
        this.submitText = submitText;
        this.certificatesLayout = certificatesLayout;
        this.educationLayout = educationLayout;
        this.workLayout = workLayout;
        this.videoCoverImage = videoCoverImage;
        this.videoPreview = videoPreview;
        this.avatarImage = avatarImage;
        this.educationLabel = educationLabel;
        this.fromAreaText = fromAreaText;
        this.nativeLangText = nativeLangText;
        this.introductionText = introductionText;
        this.educationEmptyView = educationEmptyView;
        this.workEmptyView = workEmptyView;
        this.certificatesEmptyView = certificatesEmptyView;
        this.teachLanguagesText = teachLanguagesText;
        this.workLabel = workLabel;
        this.certificatesText = certificatesText;
    }

    public abstract void setPresenter(AuditTeacherPresenter viewModel);
}
