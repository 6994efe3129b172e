/*
 * Connects the registration screen's inflated views to a RegisterPresenter. The constructor
 * resolves 29 view slots through mapBindings, and executeBindings later attaches click listeners
 * that pass each tap on to the RegisteredActivity held by the presenter. setRegisteredPresenter
 * and invalidateAll set bits in dirtyFlags and request a rebind. executeBindings takes and clears
 * those bits under the object's lock and, when either bit is set, creates or reuses the cached
 * listener objects and reattaches them. The included title bar is a child binding that is
 * invalidated, polled and executed together with this one.
 */
package com.garvira.talkeer.binding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.garvira.talkeer.R;
import com.garvira.talkeer.presentation.login.RegisterPresenter;
import com.garvira.talkeer.presentation.view.activity.misc.RegisteredActivity;

public final class RegisteredBinding extends RegisteredBindingBase {
    /**
     * Describes the title_layout include built in the static block; it is handed to mapBindings
     * together with viewIds.
     */
    private static final ViewDataBinding.IncludedLayouts includes;
    /**
     * Maps the ids of views found by id rather than by binding tag to their slot in the bindings
     * array, slots 19 to 28.
     */
    private static final SparseIntArray viewIds;
    /**
     * Child binding for the included title bar in slot 18, registered with setContainedBinding in
     * the constructor.
     */
    private final TitleLayoutBinding titleBinding;
    private final ImageView qqImage;
    private final ImageView facebookImage;
    private final ImageView secondQqImage;
    private final TextView secondQqText;
    private final ImageView googleImage;
    private final LinearLayout selectQuLayout;
    private final TextView serviceText;
    private final TextView privacyText;
    private final ImageView wechatImage;
    /**
     * Each listener object is created the first time it is needed and then kept; later rebinds
     * only replace its activity field, so a view keeps the same listener instance across presenter
     * changes.
     */
    private RegisteredBinding.PhonePanelClickListener phonePanelListener;
    private RegisteredBinding.WechatClickListener wechatListener;
    private RegisteredBinding.FacebookClickListener facebookListener;
    private RegisteredBinding.GoogleClickListener googleListener;
    private RegisteredBinding.NextClickListener nextListener;
    private RegisteredBinding.ValidCodeClickListener validCodeListener;
    private RegisteredBinding.ServiceClickListener serviceListener;
    private RegisteredBinding.PrivacyClickListener privacyListener;
    private RegisteredBinding.SelectQuClickListener selectQuListener;
    private RegisteredBinding.QQClickListener qqListener;
    private RegisteredBinding.EmailClickListener emailListener;
    // bit 0: presenter changed, bit 1: everything invalidated
    private long dirtyFlags;

    public RegisteredBinding(DataBindingComponent bindingComponent, View root) {
        // mapBindings fills an array of 29 entries, one per slot index 0 to 28, from the root
        // view's binding tags, the include description and viewIds; the private constructor then
        // casts each slot to its view type.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 29, includes, viewIds));
    }

    private RegisteredBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slot order matters here: bindings[0], the root LinearLayout, becomes countryCodeLayout
        // in the base class, and bindings[2] and bindings[1] become mailLabel and phoneLabel. If
        // the layout's slot numbering changes, these indices must change with it.
        super(bindingComponent, root, (View)bindings[23], (TextView)bindings[22], (ImageView)bindings[20], (ImageView)bindings[19], (TextView)bindings[2], (TextView)bindings[1], (Button)bindings[5], (LinearLayout)bindings[0], (ListView)bindings[26], (Button)bindings[4], (EditText)bindings[27], (TextView)bindings[28], (EditText)bindings[25], (LinearLayout)bindings[21], (EditText)bindings[24], (TextView)bindings[17], (TextView)bindings[13], (TextView)bindings[11], (TextView)bindings[9]);
        // All bits are set until invalidateAll at the end of the constructor replaces the value
        // with 2.
        this.dirtyFlags = -1L;
        // Clears the binding tag that located this view during mapping; each tagged view below is
        // cleared the same way.
        this.mailLabel.setTag((Object)null);
        this.titleBinding = (TitleLayoutBinding)bindings[18];
        // Makes the title binding a child of this one, alongside the explicit invalidate, poll and
        // execute calls on it in the methods below.
        this.setContainedBinding(this.titleBinding);
        this.qqImage = (ImageView)bindings[10];
        this.qqImage.setTag((Object)null);
        this.facebookImage = (ImageView)bindings[12];
        this.facebookImage.setTag((Object)null);
        this.secondQqImage = (ImageView)bindings[14];
        this.secondQqImage.setTag((Object)null);
        this.secondQqText = (TextView)bindings[15];
        this.secondQqText.setTag((Object)null);
        this.googleImage = (ImageView)bindings[16];
        this.googleImage.setTag((Object)null);
        this.selectQuLayout = (LinearLayout)bindings[3];
        this.selectQuLayout.setTag((Object)null);
        this.serviceText = (TextView)bindings[6];
        this.serviceText.setTag((Object)null);
        this.privacyText = (TextView)bindings[7];
        this.privacyText.setTag((Object)null);
        this.wechatImage = (ImageView)bindings[8];
        this.wechatImage.setTag((Object)null);
        this.phoneLabel.setTag((Object)null);
        this.nextButton.setTag((Object)null);
        this.countryCodeLayout.setTag((Object)null);
        this.validCodeButton.setTag((Object)null);
        this.googleText.setTag((Object)null);
        this.facebookText.setTag((Object)null);
        this.qqText.setTag((Object)null);
        this.wechatText.setTag((Object)null);
        // Stores this binding on the root view so it can be looked up from the view later.
        this.setRootTag(root);
        // Schedules the first executeBindings; with no presenter set yet, that pass sets every
        // listener to null.
        this.invalidateAll();
    }

    @Override
    public final void invalidateAll() {
        synchronized(this) {
            // The value is overwritten rather than ORed. Bit 1 alone is enough because
            // executeBindings tests bits 0 and 1 together.
            this.dirtyFlags = 2L;
        }

        // Invalidating the child as well makes its next executeBindingsOn call rebind it.
        this.titleBinding.invalidateAll();
        this.requestRebind();
    }

    @Override
    public final boolean hasPendingBindings() {
        synchronized(this) {
            // This binding's own bits are read under the lock; the child binding is asked
            // afterwards, outside the lock.
            if (this.dirtyFlags != 0L) {
                return true;
            }
        }

        if (this.titleBinding.hasPendingBindings()) {
            return true;
        } else {
            return false;
        }
    }

    @Override
    public final void setRegisteredPresenter(RegisterPresenter RegisteredPresenter) {
        // The presenter is stored before bit 0 is raised under the lock, so any executeBindings
        // that picks up that bit also sees the new presenter.
        this.mRegisteredPresenter = RegisteredPresenter;
        synchronized(this) {
            this.dirtyFlags |= 1L;
        }

        // Reports the presenter property change to observers of this binding, then schedules a
        // rebind.
        this.notifyPropertyChanged(21);
        super.requestRebind();
    }

    @Override
    public final void executeBindings() {
        long dirtyFlags;
        // Copying and clearing the bits in one locked step means a change that arrives during the
        // rebind sets fresh bits and causes another pass instead of being lost.
        synchronized(this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0L;
        }

        RegisterPresenter registeredPresenter = this.mRegisteredPresenter;
        // Every listener local starts as null. A local stays null unless both the presenter and
        // its activity are present, and the later setOnClickListener calls then remove any
        // listener attached earlier.
        RegisteredActivity activity = null;
        RegisteredBinding.PhonePanelClickListener phonePanelClickListener = null;
        RegisteredBinding.WechatClickListener wechatClickListener = null;
        RegisteredBinding.FacebookClickListener facebookClickListener = null;
        RegisteredBinding.GoogleClickListener googleClickListener = null;
        RegisteredBinding.NextClickListener nextClickListener = null;
        RegisteredBinding.ValidCodeClickListener validCodeClickListener = null;
        RegisteredBinding.ServiceClickListener serviceClickListener = null;
        RegisteredBinding.PrivacyClickListener privacyClickListener = null;
        RegisteredBinding.SelectQuClickListener selectQuClickListener = null;
        RegisteredBinding.QQClickListener qqClickListener = null;
        RegisteredBinding.EmailClickListener emailClickListener = null;
        // The mask 3 covers bit 0 and bit 1. For example, after only setRegisteredPresenter,
        // dirtyFlags is 1 and 1 & 3 = 1, so the listeners are rebuilt; on a pass with no change, 0
        // & 3 = 0 and the views are left as they are.
        if ((dirtyFlags & 3L) != 0L) {
            if (registeredPresenter != null) {
                // The activity comes from the presenter's registeredActivity field; a null
                // presenter or a null field leaves every listener null.
                activity = registeredPresenter.registeredActivity;
            }

            if (activity != null) {
                // All eleven listeners follow the same steps: create the listener once, point its
                // activity at the current activity, and keep it in the local so it can be attached
                // below.
                if (this.phonePanelListener == null) {
                    this.phonePanelListener = new RegisteredBinding.PhonePanelClickListener();
                    phonePanelClickListener = this.phonePanelListener;
                } else {
                    phonePanelClickListener = this.phonePanelListener;
                }

                phonePanelClickListener.activity = activity;
                phonePanelClickListener = activity == null ? null : phonePanelClickListener;
                if (this.wechatListener == null) {
                    this.wechatListener = new RegisteredBinding.WechatClickListener();
                    wechatClickListener = this.wechatListener;
                } else {
                    wechatClickListener = this.wechatListener;
                }

                wechatClickListener.activity = activity;
                wechatClickListener = activity == null ? null : wechatClickListener;
                if (this.facebookListener == null) {
                    this.facebookListener = new RegisteredBinding.FacebookClickListener();
                    facebookClickListener = this.facebookListener;
                } else {
                    facebookClickListener = this.facebookListener;
                }

                facebookClickListener.activity = activity;
                facebookClickListener = activity == null ? null : facebookClickListener;
                if (this.googleListener == null) {
                    this.googleListener = new RegisteredBinding.GoogleClickListener();
                    googleClickListener = this.googleListener;
                } else {
                    googleClickListener = this.googleListener;
                }

                googleClickListener.activity = activity;
                googleClickListener = activity == null ? null : googleClickListener;
                if (this.nextListener == null) {
                    this.nextListener = new RegisteredBinding.NextClickListener();
                    nextClickListener = this.nextListener;
                } else {
                    nextClickListener = this.nextListener;
                }

                nextClickListener.activity = activity;
                nextClickListener = activity == null ? null : nextClickListener;
                if (this.validCodeListener == null) {
                    this.validCodeListener = new RegisteredBinding.ValidCodeClickListener();
                    validCodeClickListener = this.validCodeListener;
                } else {
                    validCodeClickListener = this.validCodeListener;
                }

                validCodeClickListener.activity = activity;
                validCodeClickListener = activity == null ? null : validCodeClickListener;
                if (this.serviceListener == null) {
                    this.serviceListener = new RegisteredBinding.ServiceClickListener();
                    serviceClickListener = this.serviceListener;
                } else {
                    serviceClickListener = this.serviceListener;
                }

                serviceClickListener.activity = activity;
                serviceClickListener = activity == null ? null : serviceClickListener;
                if (this.privacyListener == null) {
                    this.privacyListener = new RegisteredBinding.PrivacyClickListener();
                    privacyClickListener = this.privacyListener;
                } else {
                    privacyClickListener = this.privacyListener;
                }

                privacyClickListener.activity = activity;
                privacyClickListener = activity == null ? null : privacyClickListener;
                if (this.selectQuListener == null) {
                    this.selectQuListener = new RegisteredBinding.SelectQuClickListener();
                    selectQuClickListener = this.selectQuListener;
                } else {
                    selectQuClickListener = this.selectQuListener;
                }

                selectQuClickListener.activity = activity;
                selectQuClickListener = activity == null ? null : selectQuClickListener;
                if (this.qqListener == null) {
                    this.qqListener = new RegisteredBinding.QQClickListener();
                    qqClickListener = this.qqListener;
                } else {
                    qqClickListener = this.qqListener;
                }

                qqClickListener.activity = activity;
                qqClickListener = activity == null ? null : qqClickListener;
                if (this.emailListener == null) {
                    this.emailListener = new RegisteredBinding.EmailClickListener();
                    emailClickListener = this.emailListener;
                } else {
                    emailClickListener = this.emailListener;
                }

                emailClickListener.activity = activity;
                emailClickListener = activity == null ? null : emailClickListener;
            }
        }

        // Views that share an action share one listener instance. qqClickListener goes to qqImage,
        // secondQqImage, secondQqText and qqText, while the Google, Facebook and WeChat listeners
        // each go to both an image and a text view.
        if ((dirtyFlags & 3L) != 0L) {
            this.mailLabel.setOnClickListener(emailClickListener);
            this.qqImage.setOnClickListener(qqClickListener);
            this.facebookImage.setOnClickListener(facebookClickListener);
            this.secondQqImage.setOnClickListener(qqClickListener);
            this.secondQqText.setOnClickListener(qqClickListener);
            this.googleImage.setOnClickListener(googleClickListener);
            this.selectQuLayout.setOnClickListener(selectQuClickListener);
            this.serviceText.setOnClickListener(serviceClickListener);
            this.privacyText.setOnClickListener(privacyClickListener);
            this.wechatImage.setOnClickListener(wechatClickListener);
            this.phoneLabel.setOnClickListener(phonePanelClickListener);
            this.nextButton.setOnClickListener(nextClickListener);
            this.validCodeButton.setOnClickListener(validCodeClickListener);
            this.googleText.setOnClickListener(googleClickListener);
            this.facebookText.setOnClickListener(facebookClickListener);
            this.qqText.setOnClickListener(qqClickListener);
            this.wechatText.setOnClickListener(wechatClickListener);
        }

        // The title binding is executed on every pass, even when this binding had no pending bits.
        executeBindingsOn(this.titleBinding);
    }

    static {
        // The 29 matches the slot count passed to mapBindings.
        includes = new ViewDataBinding.IncludedLayouts(29);
        // Root slot 0 includes title_layout, and that include's binding is placed in slot 18.
        includes.setIncludes(0, new String[]{"title_layout"}, new int[]{18}, new int[]{R.layout.title_layout});
        viewIds = new SparseIntArray();
        // Views without binding tags are found by these ids; their slots, 19 to 28, follow slots 0
        // to 18.
        viewIds.put(R.id.image_phone_regis, 19);
        viewIds.put(R.id.image_mail_regis, 20);
        viewIds.put(R.id.registered_layout, 21);
        viewIds.put(R.id.city_code, 22);
        viewIds.put(R.id.asdfasvirew, 23);
        viewIds.put(R.id.registered_phones, 24);
        viewIds.put(R.id.registered_emall, 25);
        viewIds.put(R.id.registerd_list_view, 26);
        viewIds.put(R.id.registered_code, 27);
        viewIds.put(R.id.registered_ehalf, 28);
    }

    /**
     * Each nested listener holds the activity set by executeBindings and passes the clicked view
     * to one activity method. It is attached to a view only after its activity field has been set
     * to a non-null activity.
     */
    public static final class QQClickListener implements View.OnClickListener {
        RegisteredActivity activity;

        @Override
        public final void onClick(View view) {
            this.activity.QQLogin(view);
        }
    }

    public static final class WechatClickListener implements View.OnClickListener {
        RegisteredActivity activity;

        @Override
        public final void onClick(View view) {
            this.activity.WechatLogin(view);
        }
    }

    public static final class GoogleClickListener implements View.OnClickListener {
        RegisteredActivity activity;

        @Override
        public final void onClick(View view) {
            this.activity.GoogleLogin(view);
        }
    }

    public static final class SelectQuClickListener implements View.OnClickListener {
        RegisteredActivity activity;

        @Override
        public final void onClick(View view) {
            this.activity.onSelectQU(view);
        }
    }

    public static final class PrivacyClickListener implements View.OnClickListener {
        RegisteredActivity activity;

        @Override
        public final void onClick(View view) {
            this.activity.onPrivayPolicyClick(view);
        }
    }

    public static final class FacebookClickListener implements View.OnClickListener {
        RegisteredActivity activity;

        @Override
        public final void onClick(View view) {
            this.activity.FaceBookLogin(view);
        }
    }

    public static final class ServiceClickListener implements View.OnClickListener {
        RegisteredActivity activity;

        @Override
        public final void onClick(View view) {
            this.activity.onServiceClick(view);
        }
    }

    public static final class NextClickListener implements View.OnClickListener {
        RegisteredActivity activity;

        @Override
        public final void onClick(View view) {
            this.activity.onNextClick(view);
        }
    }

    public static final class EmailClickListener implements View.OnClickListener {
        RegisteredActivity activity;

        @Override
        public final void onClick(View view) {
            this.activity.onEmailPanelClick(view);
        }
    }

    public static final class ValidCodeClickListener implements View.OnClickListener {
        RegisteredActivity activity;

        @Override
        public final void onClick(View view) {
            this.activity.onValidcodeClick(view);
        }
    }

    public static final class PhonePanelClickListener implements View.OnClickListener {
        RegisteredActivity activity;

        @Override
        public final void onClick(View view) {
            this.activity.onPhonePanelClick(view);
        }
    }
}
