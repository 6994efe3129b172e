/*
 * Declares the registration screen's public view fields and the presenter slot that
 * RegisteredBinding fills. The constructor only stores the views it receives, and the subclass
 * decides which bindings slot feeds each parameter.
 */
package com.garvira.talkeer.binding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.garvira.talkeer.presentation.login.RegisterPresenter;

public abstract class RegisteredBindingBase extends ViewDataBinding {
    public final View asdfasvirew;
    public final TextView cityCode;
    public final TextView mailLabel;
    public final TextView facebookText;
    public final TextView qqText;
    public final ImageView mailIcon;
    public final Button validCodeButton;
    public final ImageView phoneIcon;
    public final EditText codeEdit;
    public final TextView registeredEhalf;
    public final EditText registeredEmall;
    public final LinearLayout countryCodeLayout;
    public final EditText phoneEdit;
    public final TextView googleText;
    public final TextView phoneLabel;
    public final Button nextButton;
    public final ListView phoneListView;
    public final TextView wechatText;
    public final LinearLayout registeredLayout;
    /**
     * Read by RegisteredBinding.executeBindings to reach the activity, and written by its
     * setRegisteredPresenter.
     */
    protected RegisterPresenter mRegisteredPresenter;

    /**
     * Parameter names do not always match the fields they fill: rootLayout is stored as
     * countryCodeLayout, imageMailRegis as mailIcon, imagePhoneRegis as phoneIcon, emailPanelText
     * as mailLabel, phonePanelText as phoneLabel and registeredPhones as phoneEdit.
     */
    protected RegisteredBindingBase(DataBindingComponent _bindingComponent, View _root, View asdfasvirew, TextView cityCode, ImageView imageMailRegis, ImageView imagePhoneRegis, TextView emailPanelText, TextView phonePanelText, Button nextButton, LinearLayout rootLayout, ListView registerdListView, Button validCodeButton, EditText registeredCode, TextView registeredEhalf, EditText registeredEmall, LinearLayout registeredLayout, EditText registeredPhones, TextView googleText, TextView facebookText, TextView qqText, TextView wechatText) {
        // The final 0 tells ViewDataBinding that this binding observes no local fields, so no
        // observable callbacks are registered.
        super(_bindingComponent, _root, 0);
        this.asdfasvirew = asdfasvirew;
        this.cityCode = cityCode;
        this.mailIcon = imageMailRegis;
        this.phoneIcon = imagePhoneRegis;
        this.mailLabel = emailPanelText;
        this.phoneLabel = phonePanelText;
        this.nextButton = nextButton;
        this.countryCodeLayout = rootLayout;
        this.phoneListView = registerdListView;
        this.validCodeButton = validCodeButton;
        this.codeEdit = registeredCode;
        this.registeredEhalf = registeredEhalf;
        this.registeredEmall = registeredEmall;
        this.registeredLayout = registeredLayout;
        this.phoneEdit = registeredPhones;
        this.googleText = googleText;
        this.facebookText = facebookText;
        this.qqText = qqText;
        this.wechatText = wechatText;
    }

    /**
     * Implementations store the presenter, mark it dirty and schedule a rebind.
     */
    public abstract void setRegisteredPresenter(RegisterPresenter presenter);
}
