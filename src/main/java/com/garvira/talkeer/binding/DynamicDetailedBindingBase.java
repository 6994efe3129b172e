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
 * Abstract holder for a layout's views. Subclasses supply the views and implement
 * setDetailedModel.
 */
public abstract class DynamicDetailedBindingBase extends ViewDataBinding {
    /**
     * Parameters are positional and must match the order the subclass passes them in. Most share
     * the types TextView or LinearLayout, so a swapped argument still compiles and fails only in
     * behaviour.
     */
    protected DynamicDetailedBindingBase(android.databinding.e bindingComponent, View root,
            TextView dynamicDetailedName, TextView dynamicDetailedTextThree, TextView dynamicDetailedTitle,
            LinearLayout dynamicDetailedLayoutOne, TextView dynamicDetailedTextFour,
            LinearLayout dynamicDetailedLayoutTwo, TextView dynamicDetailedTextFive,
            LinearLayout dynamicDetailedLayoutThree, LinearLayout dynamicDetailedLayoutFour,
            FlowLayout dynamicDetailedFlowLayout, LinearLayout dynamicDetailedLayoutFive,
            TextView dynamicDetailedTextSix, LinearLayout dynamicDetailedLayoutSix,
            TextView dynamicDetailedTextSeven, TextView dynamicDetailedTextEight,
            LinearLayout dynamicDetailedLayoutSeven, TextView dynamicDetailedTextNine,
            LinearLayout dynamicDetailedLayoutEight, LinearLayout dynamicDetailedLayoutNine,
            LinearLayout dynamicDetailedLayoutTen, TextView dynamicDetailedTextTen,
            TextView dynamicDetailedTextEleven, TextView dynamicDetailedLabel,
            TextView dynamicDetailedTextTwelve, TextView dynamicDetailedTextThirteen,
            ImageView dynamicDetailedImage, TextView dynamicDetailedTextFourteen,
            FlowLayout dynamicDetailedFlowOne, FlowLayout dynamicDetailedFlowTwo,
            FlowLayout dynamicDetailedFlowThree, FlowLayout dynamicDetailedFlowFour,
            TextView dynamicDetailedTextFifteen, LinearLayout dynamicDetailedLayoutFourteen,
            ImageView dynamicDetailedImageTwo, RelativeLayout dynamicDetailedRelativeLayout,
            TextView dynamicDetailedTextSixteen, TextView dynamicDetailedTextSeventeen,
            ImageView dynamicDetailedImageThree, SeekBar dynamicDetailedSeekBar,
            ImageView dynamicDetailedImageFour, LinearLayout dynamicDetailedLayoutFifteen,
            RelativeLayout dynamicDetailedRelativeLayoutTwo, LinearLayout dynamicDetailedLayoutTwelve,
            TextView dynamicDetailedTextEighteen, LinearLayout dynamicDetailedLayoutThirteen) {
        super(bindingComponent, root, 0);
        // All view fields are final, so this constructor is the only place they are set. Every one
        // of them must be assigned here.
        this.dynamicDetailedName = dynamicDetailedName;
        this.dynamicDetailedTextThree = dynamicDetailedTextThree;
        this.dynamicDetailedTitle = dynamicDetailedTitle;
        this.dynamicDetailedLayoutOne = dynamicDetailedLayoutOne;
        this.dynamicDetailedTextFour = dynamicDetailedTextFour;
        this.dynamicDetailedLayoutTwo = dynamicDetailedLayoutTwo;
        this.dynamicDetailedTextFive = dynamicDetailedTextFive;
        this.dynamicDetailedLayoutThree = dynamicDetailedLayoutThree;
        this.dynamicDetailedLayoutFour = dynamicDetailedLayoutFour;
        this.dynamicDetailedFlowLayout = dynamicDetailedFlowLayout;
        this.dynamicDetailedLayoutFive = dynamicDetailedLayoutFive;
        this.dynamicDetailedTextSix = dynamicDetailedTextSix;
        this.dynamicDetailedLayoutSix = dynamicDetailedLayoutSix;
        this.dynamicDetailedTextSeven = dynamicDetailedTextSeven;
        this.dynamicDetailedTextEight = dynamicDetailedTextEight;
        this.dynamicDetailedLayoutSeven = dynamicDetailedLayoutSeven;
        this.dynamicDetailedTextNine = dynamicDetailedTextNine;
        this.dynamicDetailedLayoutEight = dynamicDetailedLayoutEight;
        this.dynamicDetailedLayoutNine = dynamicDetailedLayoutNine;
        this.dynamicDetailedLayoutTen = dynamicDetailedLayoutTen;
        this.dynamicDetailedTextTen = dynamicDetailedTextTen;
        this.dynamicDetailedTextEleven = dynamicDetailedTextEleven;
        this.dynamicDetailedLabel = dynamicDetailedLabel;
        this.dynamicDetailedTextTwelve = dynamicDetailedTextTwelve;
        this.dynamicDetailedTextThirteen = dynamicDetailedTextThirteen;
        this.dynamicDetailedImage = dynamicDetailedImage;
        this.dynamicDetailedTextFourteen = dynamicDetailedTextFourteen;
        this.dynamicDetailedFlowOne = dynamicDetailedFlowOne;
        this.dynamicDetailedFlowTwo = dynamicDetailedFlowTwo;
        this.dynamicDetailedFlowThree = dynamicDetailedFlowThree;
        this.dynamicDetailedFlowFour = dynamicDetailedFlowFour;
        this.dynamicDetailedTextFifteen = dynamicDetailedTextFifteen;
        this.dynamicDetailedLayoutFourteen = dynamicDetailedLayoutFourteen;
        this.dynamicDetailedImageTwo = dynamicDetailedImageTwo;
        this.dynamicDetailedRelativeLayout = dynamicDetailedRelativeLayout;
        this.dynamicDetailedTextSixteen = dynamicDetailedTextSixteen;
        this.dynamicDetailedTextSeventeen = dynamicDetailedTextSeventeen;
        this.dynamicDetailedImageThree = dynamicDetailedImageThree;
        this.dynamicDetailedSeekBar = dynamicDetailedSeekBar;
        this.dynamicDetailedImageFour = dynamicDetailedImageFour;
        this.dynamicDetailedLayoutFifteen = dynamicDetailedLayoutFifteen;
        this.dynamicDetailedRelativeLayoutTwo = dynamicDetailedRelativeLayoutTwo;
        this.dynamicDetailedLayoutTwelve = dynamicDetailedLayoutTwelve;
        this.dynamicDetailedTextEighteen = dynamicDetailedTextEighteen;
        this.dynamicDetailedLayoutThirteen = dynamicDetailedLayoutThirteen;
    }
    /**
     * Subclasses store the presenter here and apply it to the views.
     */
    public abstract void setDetailedModel(EditInformationPresenter detailedModel);

    /**
     * The presenter last given to setDetailedModel. It stays null until that is first called.
     */
    protected EditInformationPresenter detailedModel;
    // views
    public final TextView dynamicDetailedName;
    /**
     * Field order does not follow parameter order. dynamicDetailedTitle is the third parameter but
     * is declared last, and the constructor's assignments are what link each field to its view.
     */
    public final TextView dynamicDetailedTextThree;
    public final LinearLayout dynamicDetailedLayoutOne;
    public final TextView dynamicDetailedTextFour;
    public final LinearLayout dynamicDetailedLayoutTwo;
    public final TextView dynamicDetailedTextFive;
    public final LinearLayout dynamicDetailedLayoutThree;
    public final LinearLayout dynamicDetailedLayoutFour;
    public final FlowLayout dynamicDetailedFlowLayout;
    public final LinearLayout dynamicDetailedLayoutFive;
    public final TextView dynamicDetailedTextSix;
    public final LinearLayout dynamicDetailedLayoutSix;
    public final TextView dynamicDetailedTextSeven;
    public final TextView dynamicDetailedTextEight;
    public final LinearLayout dynamicDetailedLayoutSeven;
    public final TextView dynamicDetailedTextNine;
    public final LinearLayout dynamicDetailedLayoutEight;
    public final LinearLayout dynamicDetailedLayoutNine;
    public final LinearLayout dynamicDetailedLayoutTen;
    public final TextView dynamicDetailedTextTen;
    public final TextView dynamicDetailedTextEleven;
    public final TextView dynamicDetailedLabel;
    public final TextView dynamicDetailedTextTwelve;
    public final TextView dynamicDetailedTextThirteen;
    public final ImageView dynamicDetailedImage;
    public final TextView dynamicDetailedTextFourteen;
    public final FlowLayout dynamicDetailedFlowOne;
    public final FlowLayout dynamicDetailedFlowTwo;
    public final FlowLayout dynamicDetailedFlowThree;
    public final FlowLayout dynamicDetailedFlowFour;
    public final TextView dynamicDetailedTextFifteen;
    public final LinearLayout dynamicDetailedLayoutFourteen;
    public final ImageView dynamicDetailedImageTwo;
    public final RelativeLayout dynamicDetailedRelativeLayout;
    public final TextView dynamicDetailedTextSixteen;
    public final TextView dynamicDetailedTextSeventeen;
    public final ImageView dynamicDetailedImageThree;
    public final SeekBar dynamicDetailedSeekBar;
    public final ImageView dynamicDetailedImageFour;
    public final LinearLayout dynamicDetailedLayoutFifteen;
    public final RelativeLayout dynamicDetailedRelativeLayoutTwo;
    public final LinearLayout dynamicDetailedLayoutTwelve;
    public final TextView dynamicDetailedTextEighteen;

    public final LinearLayout dynamicDetailedLayoutThirteen;
    /**
     * This is the third constructor parameter. Passing views in field-declaration order would
     * shift it and every view after it.
     */
    public final TextView dynamicDetailedTitle;
}
