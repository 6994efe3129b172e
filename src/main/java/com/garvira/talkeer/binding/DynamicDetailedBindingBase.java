/*
 * Holds the views of a detail layout as public final fields and leaves the handling of its model
 * to subclasses. A concrete subclass looks the views up and passes them to the protected
 * constructor, which only stores each one in its field. Callers then reach the views directly
 * through those fields. The model is kept in the protected detailedModel field of type
 * EditInformationPresenter. setDetailedModel is abstract, so each concrete binding decides what
 * setting the model does.
 */
package com.garvira.talkeer.binding;

import android.databinding.ViewDataBinding;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import com.garvira.talkeer.presentation.d.a.g.recording.EditInformationPresenter;

import org.apmem.tools.layouts.FlowLayout;

/**
 * Abstract, so it is never built on its own. A subclass must supply every view and implement
 * setDetailedModel.
 */
public abstract class DynamicDetailedBindingBase extends ViewDataBinding {
    /**
     * Parameters are matched by position, and many share a type such as TextView, LinearLayout or
     * FlowLayout. Two swapped arguments of one type would compile and put the wrong view in a
     * field, so the subclass call must keep this exact order.
     */
    protected DynamicDetailedBindingBase(android.databinding.DataBindingComponent bindingComponent, View root,
            TextView dynamicDetailedName, TextView dynamicDetailedTextThree, TextView dynamicDetailedTitle,
            LinearLayout dynamicDetailedLayoutOne, TextView dynamicDetailedTextFour,
            LinearLayout lodeTtvLayout, TextView dynamicDetailedTextFive,
            LinearLayout addWorkButton, LinearLayout edutcationLayout,
            FlowLayout dynamicDetailedFlowLayout, LinearLayout professorTabLayout,
            TextView atAreaText, LinearLayout functionalLayout,
            TextView fromAreaText, TextView birthdayText,
            LinearLayout fromButton, TextView nativeLangText,
            LinearLayout motherTongueButton, LinearLayout describeButton,
            LinearLayout professorsButton, TextView learnLangsText,
            TextView teachLangsText, TextView dynamicDetailedTextZ,
            TextView womanButton, TextView manButton,
            ImageView dynamicDetailedImage, TextView img1,
            FlowLayout dynamicDetailedFlowOne, FlowLayout dynamicDetailedFlowTwo,
            FlowLayout professorButton, FlowLayout dynamicDetailedFlowFour,
            TextView dynamicDetailedTextFifteen, LinearLayout workExperienceLayout,
            ImageView dynamicDetailedImageTwo, RelativeLayout occupationLayout,
            TextView dynamicDetailedTextSixteen, TextView audioSecondsText,
            ImageView dynamicDetailedImageThree, SeekBar dynamicDetailedSeekBar,
            ImageView pencilCilck, LinearLayout audioLayout,
            RelativeLayout dynamicDetailedRelativeLayoutTwo, LinearLayout lifeTagListnar,
            TextView dynamicDetailedTextEighteen, LinearLayout hobbyListnar) {
        // The 0 is the local field count for ViewDataBinding, so this base class tracks no
        // observable fields of its own.
        super(bindingComponent, root, 0);
        // Each parameter goes into the field of the same name, once. Since the fields are final,
        // the set of views stays fixed for the life of the binding.
        this.dynamicDetailedName = dynamicDetailedName;
        this.dynamicDetailedTextThree = dynamicDetailedTextThree;
        this.dynamicDetailedTitle = dynamicDetailedTitle;
        this.dynamicDetailedLayoutOne = dynamicDetailedLayoutOne;
        this.dynamicDetailedTextFour = dynamicDetailedTextFour;
        this.lodeTtvLayout = lodeTtvLayout;
        this.dynamicDetailedTextFive = dynamicDetailedTextFive;
        this.addWorkButton = addWorkButton;
        this.edutcationLayout = edutcationLayout;
        this.dynamicDetailedFlowLayout = dynamicDetailedFlowLayout;
        this.professorTabLayout = professorTabLayout;
        this.atAreaText = atAreaText;
        this.functionalLayout = functionalLayout;
        this.fromAreaText = fromAreaText;
        this.birthdayText = birthdayText;
        this.fromButton = fromButton;
        this.nativeLangText = nativeLangText;
        this.motherTongueButton = motherTongueButton;
        this.describeButton = describeButton;
        this.professorsButton = professorsButton;
        this.learnLangsText = learnLangsText;
        this.teachLangsText = teachLangsText;
        this.dynamicDetailedTextZ = dynamicDetailedTextZ;
        this.womanButton = womanButton;
        this.manButton = manButton;
        this.dynamicDetailedImage = dynamicDetailedImage;
        this.img1 = img1;
        this.dynamicDetailedFlowOne = dynamicDetailedFlowOne;
        this.dynamicDetailedFlowTwo = dynamicDetailedFlowTwo;
        this.professorButton = professorButton;
        this.dynamicDetailedFlowFour = dynamicDetailedFlowFour;
        this.dynamicDetailedTextFifteen = dynamicDetailedTextFifteen;
        this.workExperienceLayout = workExperienceLayout;
        this.dynamicDetailedImageTwo = dynamicDetailedImageTwo;
        this.occupationLayout = occupationLayout;
        this.dynamicDetailedTextSixteen = dynamicDetailedTextSixteen;
        this.audioSecondsText = audioSecondsText;
        this.dynamicDetailedImageThree = dynamicDetailedImageThree;
        this.dynamicDetailedSeekBar = dynamicDetailedSeekBar;
        this.pencilCilck = pencilCilck;
        this.audioLayout = audioLayout;
        this.dynamicDetailedRelativeLayoutTwo = dynamicDetailedRelativeLayoutTwo;
        this.lifeTagListnar = lifeTagListnar;
        this.dynamicDetailedTextEighteen = dynamicDetailedTextEighteen;
        this.hobbyListnar = hobbyListnar;
    }
    /**
     * The subclass decides how a new model is stored and when views refresh. The protected field
     * below is where it can keep the model.
     */
    public abstract void setDetailedModel(EditInformationPresenter detailedModel);

    /**
     * Stays null until a subclass assigns it, so code reading it must handle null.
     */
    protected EditInformationPresenter detailedModel;
    // views
    public final TextView dynamicDetailedName;
    public final TextView dynamicDetailedTextThree;
    public final LinearLayout dynamicDetailedLayoutOne;
    public final TextView dynamicDetailedTextFour;
    public final LinearLayout lodeTtvLayout;
    public final TextView dynamicDetailedTextFive;
    public final LinearLayout addWorkButton;
    public final LinearLayout edutcationLayout;
    public final FlowLayout dynamicDetailedFlowLayout;
    public final LinearLayout professorTabLayout;
    public final TextView atAreaText;
    public final LinearLayout functionalLayout;
    public final TextView fromAreaText;
    public final TextView birthdayText;
    public final LinearLayout fromButton;
    public final TextView nativeLangText;
    public final LinearLayout motherTongueButton;
    public final LinearLayout describeButton;
    public final LinearLayout professorsButton;
    public final TextView learnLangsText;
    public final TextView teachLangsText;
    public final TextView dynamicDetailedTextZ;
    public final TextView womanButton;
    public final TextView manButton;
    public final ImageView dynamicDetailedImage;
    /**
     * img1 is declared as a TextView, and its type follows the constructor parameter rather than
     * its name.
     */
    public final TextView img1;
    public final FlowLayout dynamicDetailedFlowOne;
    public final FlowLayout dynamicDetailedFlowTwo;
    public final FlowLayout professorButton;
    public final FlowLayout dynamicDetailedFlowFour;
    public final TextView dynamicDetailedTextFifteen;
    public final LinearLayout workExperienceLayout;
    public final ImageView dynamicDetailedImageTwo;
    public final RelativeLayout occupationLayout;
    public final TextView dynamicDetailedTextSixteen;
    public final TextView audioSecondsText;
    public final ImageView dynamicDetailedImageThree;
    /**
     * dynamicDetailedSeekBar is the only SeekBar among these fields.
     */
    public final SeekBar dynamicDetailedSeekBar;
    public final ImageView pencilCilck;
    public final LinearLayout audioLayout;
    public final RelativeLayout dynamicDetailedRelativeLayoutTwo;
    public final LinearLayout lifeTagListnar;
    public final TextView dynamicDetailedTextEighteen;

    /**
     * hobbyListnar and dynamicDetailedTitle are declared after the other fields. Declaration order
     * has no effect, since only the constructor's parameter order decides which view lands where.
     */
    public final LinearLayout hobbyListnar;
    public final TextView dynamicDetailedTitle;
}
