/*
 * Connects the welcome screen's login and registration views to a WelcomeActivity obtained from a
 * ThirdPartyLoginPresenter. setViewModel sets dirty bit 0x1 and invalidateAll sets 0x2.
 * executeBindings consumes the flags and, when the activity is present, points nine reused
 * listeners at it and attaches them to nineteen views; without an activity every handler is
 * cleared. Facebook, WeChat and QQ each get four views, Google gets two, and the five entry views
 * get one listener each.
 */
package com.garvira.talkeer.binding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.garvira.talkeer.R;
import com.garvira.talkeer.presentation.login.ThirdPartyLoginPresenter;
import com.garvira.talkeer.presentation.view.activity.WelcomeActivity;

/**
 * Welcome Binding.
 */
public final class WelcomeBinding extends WelcomeBindingBase {
    private static final ViewDataBinding.IncludedLayouts sIncludes =
            null;
    /**
     * Slots 20-26 are views found by id and slot 0 is the root. Slots 1-19 are views located
     * through binding tags: ten stay private here as mboundView fields, and nine are passed to the
     * base class.
     */
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();

    static {
        sViewsWithIds.put(R.id.freamelayout, 20);
        sViewsWithIds.put(R.id.imgaeview, 21);
        sViewsWithIds.put(R.id.imgaeview2, 22);
        sViewsWithIds.put(R.id.textView10, 23);
        sViewsWithIds.put(R.id.welcom_layout, 24);
        sViewsWithIds.put(R.id.welcome_view, 25);
        sViewsWithIds.put(R.id.AvaContinuingC, 26);
    }

    /**
     * All bits set only until the constructor's invalidateAll sets 0x2.
     */
    private long mDirtyFlags = -1L;
    private final RelativeLayout mRoot;
    /**
     * Each listener field is created on the first bind that has an activity, then reused with its
     * activity field overwritten on later binds.
     */
    private FacebookLoginListener mFacebookLoginListener;

    private RegisterClickListener mRegisterClickListener;

    private QqLoginListener mQqLoginListener;

    private LoginClickListener mLoginClickListener;

    private WechatLoginListener mWechatLoginListener;

    private GoogleLoginListener mGoogleLoginListener;

    private RegChineseListener mRegChineseListener;

    private RegEnglishListener mRegEnglishListener;

    private LoginTourListener mLoginTourListener;
    /**
     * Tag-located views that need click handlers but are not exposed; the number in each name is
     * the binding slot it came from.
     */
    private final ImageView mboundView10;
    private final TextView mboundView11;
    private final ImageView mboundView12;
    private final ImageView mboundView14;
    private final ImageView mboundView16;
    private final ImageView mboundView18;
    private final ImageView mboundView6;
    private final TextView mboundView7;
    private final ImageView mboundView8;
    private final TextView mboundView9;

    public WelcomeBinding(DataBindingComponent bindingComponent, View root) {
        // 27 is the size of the bindings array: the root plus slots 1 through 26.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 27, sIncludes, sViewsWithIds));
    }

    private WelcomeBinding(DataBindingComponent bindingComponent, View root,
                           Object[] bindings) {
        // Argument order follows WelcomeBindingBase's constructor, so slots are not ascending; for
        // example welcomLoginBtn is slot 3, welcomRegBtn slot 5 and welcomTourBtn slot 4. A layout
        // change must update both sViewsWithIds and these casts.
        super(bindingComponent, root, (TextView) bindings[26], (FrameLayout) bindings[20], (ImageView) bindings[21], (ImageView) bindings[22],
            (TextView) bindings[19], (TextView) bindings[23], (TextView) bindings[15],
                (TextView) bindings[17], (TextView) bindings[13], (LinearLayout) bindings[24], (TextView) bindings[1],
                (TextView) bindings[2], (LinearLayout) bindings[25], (Button) bindings[3], (Button) bindings[5],
                (Button) bindings[4]);
        this.mRoot = (RelativeLayout) bindings[0];
        this.mRoot.setTag(null);
        this.mboundView10 = (ImageView) bindings[10];
        this.mboundView10.setTag(null);
        this.mboundView11 = (TextView) bindings[11];
        this.mboundView11.setTag(null);
        this.mboundView12 = (ImageView) bindings[12];
        this.mboundView12.setTag(null);
        this.mboundView14 = (ImageView) bindings[14];
        this.mboundView14.setTag(null);
        this.mboundView16 = (ImageView) bindings[16];
        this.mboundView16.setTag(null);
        this.mboundView18 = (ImageView) bindings[18];
        this.mboundView18.setTag(null);
        this.mboundView6 = (ImageView) bindings[6];
        this.mboundView6.setTag(null);
        this.mboundView7 = (TextView) bindings[7];
        this.mboundView7.setTag(null);
        this.mboundView8 = (ImageView) bindings[8];
        this.mboundView8.setTag(null);
        this.mboundView9 = (TextView) bindings[9];
        this.mboundView9.setTag(null);
        // Tags are cleared on the base-class views that were located by tag as well.
        this.ggTopTitle.setTag(null);
        this.textView11.setTag(null);
        this.textView12.setTag(null);
        this.textView13.setTag(null);
        this.welcomLogin.setTag(null);
        this.welcomReg.setTag(null);
        this.welcomLoginBtn.setTag(null);
        this.welcomRegBtn.setTag(null);
        this.welcomTourBtn.setTag(null);
        setRootTag(root);
        // The first pass runs with 0x2, which attaches null handlers until a view model with an
        // activity arrives.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Assignment suffices because executeBindings tests both bits with one 0x3 mask.
            mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public void setViewModel(ThirdPartyLoginPresenter ViewModel) {
        this.mViewModel = ViewModel;
        synchronized (this) {
            // Bit 0x1 marks a view model change; ORed so a pending 0x2 remains.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(21);
        super.requestRebind();
    }

    @Override
    public void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            // Reading and resetting under the lock lets a concurrent setViewModel queue bits for
            // the next pass.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        ThirdPartyLoginPresenter ViewModel = mViewModel;
        FacebookLoginListener facebookLoginListener = null;
        RegisterClickListener registerClickListener = null;
        QqLoginListener qqLoginListener = null;
        LoginClickListener loginClickListener = null;
        WechatLoginListener wechatLoginListener = null;
        GoogleLoginListener googleLoginListener = null;
        RegChineseListener regChineseListener = null;
        RegEnglishListener regEnglishListener = null;
        LoginTourListener loginTourListener = null;
        // Passes for 0x1, 0x2 or 0x3, that is after a view model change or a full invalidation.
        if ((dirtyFlags & 0x3L) != 0) {
            WelcomeActivity activity = null;
            if (ViewModel != null) {
                activity = ViewModel.activity;
            }
            // A null view model or a null activity leaves every listener null, so the block
            // below clears all click handlers.
            if (activity != null) {
                // Each of the nine blocks below reuses the listener if it exists, otherwise
                // creates it, then retargets it to the current activity.
                if (mFacebookLoginListener == null) {
                    mFacebookLoginListener = new FacebookLoginListener();
                    facebookLoginListener = mFacebookLoginListener;
                } else {
                    facebookLoginListener = mFacebookLoginListener;
                }
                facebookLoginListener.activity = activity;

                if (mRegisterClickListener == null) {
                    mRegisterClickListener = new RegisterClickListener();
                    registerClickListener = mRegisterClickListener;
                } else {
                    registerClickListener = mRegisterClickListener;
                }
                registerClickListener.activity = activity;

                if (mQqLoginListener == null) {
                    mQqLoginListener = new QqLoginListener();
                    qqLoginListener = mQqLoginListener;
                } else {
                    qqLoginListener = mQqLoginListener;
                }
                qqLoginListener.activity = activity;

                if (mLoginClickListener == null) {
                    mLoginClickListener = new LoginClickListener();
                    loginClickListener = mLoginClickListener;
                } else {
                    loginClickListener = mLoginClickListener;
                }
                loginClickListener.activity = activity;

                if (mWechatLoginListener == null) {
                    mWechatLoginListener = new WechatLoginListener();
                    wechatLoginListener = mWechatLoginListener;
                } else {
                    wechatLoginListener = mWechatLoginListener;
                }
                wechatLoginListener.activity = activity;

                if (mGoogleLoginListener == null) {
                    mGoogleLoginListener = new GoogleLoginListener();
                    googleLoginListener = mGoogleLoginListener;
                } else {
                    googleLoginListener = mGoogleLoginListener;
                }
                googleLoginListener.activity = activity;

                if (mRegChineseListener == null) {
                    mRegChineseListener = new RegChineseListener();
                    regChineseListener = mRegChineseListener;
                } else {
                    regChineseListener = mRegChineseListener;
                }
                regChineseListener.activity = activity;

                if (mRegEnglishListener == null) {
                    mRegEnglishListener = new RegEnglishListener();
                    regEnglishListener = mRegEnglishListener;
                } else {
                    regEnglishListener = mRegEnglishListener;
                }
                regEnglishListener.activity = activity;

                if (mLoginTourListener == null) {
                    mLoginTourListener = new LoginTourListener();
                    loginTourListener = mLoginTourListener;
                } else {
                    loginTourListener = mLoginTourListener;
                }
                loginTourListener.activity = activity;
            }
        }
        // Same mask, so every view's handler is replaced, or set to null when no activity was
        // found.
        if ((dirtyFlags & 0x3L) != 0) {
            // Slots 10, 11, 14 and textView11 share the Facebook listener; the following lines
            // group WeChat, QQ and Google views the same way.
            this.mboundView10.setOnClickListener(facebookLoginListener);
            this.mboundView11.setOnClickListener(facebookLoginListener);
            this.mboundView12.setOnClickListener(wechatLoginListener);
            this.mboundView14.setOnClickListener(facebookLoginListener);
            this.mboundView16.setOnClickListener(qqLoginListener);
            this.mboundView18.setOnClickListener(googleLoginListener);
            this.mboundView6.setOnClickListener(wechatLoginListener);
            this.mboundView7.setOnClickListener(wechatLoginListener);
            this.mboundView8.setOnClickListener(qqLoginListener);
            this.mboundView9.setOnClickListener(qqLoginListener);
            // ggTopTitle triggers the Google login, together with slot 18.
            this.ggTopTitle.setOnClickListener(googleLoginListener);
            this.textView11.setOnClickListener(facebookLoginListener);
            this.textView12.setOnClickListener(qqLoginListener);
            this.textView13.setOnClickListener(wechatLoginListener);
            // The entry views map as follows: welcomLogin to onRegChinese, welcomReg to
            // onRegEnglish, welcomLoginBtn to onLoginTour, welcomRegBtn to onLoginClick and
            // welcomTourBtn to onRegClick.
            this.welcomLogin.setOnClickListener(regChineseListener);
            this.welcomReg.setOnClickListener(regEnglishListener);
            this.welcomLoginBtn.setOnClickListener(loginTourListener);
            this.welcomRegBtn.setOnClickListener(loginClickListener);
            this.welcomTourBtn.setOnClickListener(registerClickListener);
        }
    }

    /**
     * Forwards to activity.onLoginTour; activity is set in executeBindings before the listener is
     * attached to any view.
     */
    public static final class LoginTourListener implements android.view.View.OnClickListener {
        WelcomeActivity activity;
        @Override
        public void onClick(View arg0) {
            this.activity.onLoginTour(arg0);
        }
    }

    /**
     * Forwards to activity.onRegEnglish.
     */
    public static final class RegEnglishListener implements android.view.View.OnClickListener {
        WelcomeActivity activity;
        @Override
        public void onClick(View arg0) {
            this.activity.onRegEnglish(arg0);
        }
    }

    /**
     * Forwards to activity.onRegChinese.
     */
    public static final class RegChineseListener implements android.view.View.OnClickListener {
        WelcomeActivity activity;
        @Override
        public void onClick(View arg0) {
            this.activity.onRegChinese(arg0);
        }
    }

    /**
     * Forwards to activity.GoogleLogin.
     */
    public static final class GoogleLoginListener implements android.view.View.OnClickListener {
        WelcomeActivity activity;
        @Override
        public void onClick(View arg0) {
            this.activity.GoogleLogin(arg0);
        }
    }

    /**
     * Forwards to activity.WechatLogin.
     */
    public static final class WechatLoginListener implements android.view.View.OnClickListener {
        WelcomeActivity activity;
        @Override
        public void onClick(View arg0) {
            this.activity.WechatLogin(arg0);
        }
    }

    /**
     * Forwards to activity.onLoginClick.
     */
    public static final class LoginClickListener implements android.view.View.OnClickListener {
        WelcomeActivity activity;
        @Override
        public void onClick(View arg0) {
            this.activity.onLoginClick(arg0);
        }
    }

    /**
     * Forwards to activity.QQLogin.
     */
    public static final class QqLoginListener implements android.view.View.OnClickListener {
        WelcomeActivity activity;
        @Override
        public void onClick(View arg0) {
            this.activity.QQLogin(arg0);
        }
    }

    /**
     * Forwards to activity.onRegClick.
     */
    public static final class RegisterClickListener implements android.view.View.OnClickListener {
        WelcomeActivity activity;
        @Override
        public void onClick(View arg0) {
            this.activity.onRegClick(arg0);
        }
    }

    /**
     * Forwards to activity.FaceBookLogin.
     */
    public static final class FacebookLoginListener implements android.view.View.OnClickListener {
        WelcomeActivity activity;
        @Override
        public void onClick(View arg0) {
            this.activity.FaceBookLogin(arg0);
        }
    }
}
