/*
 * Binds the login layout to the login activity held by the presenter. The constructor maps 32
 * slots and hands 22 views to the LoginBinding constructor. It keeps nine more views and the
 * included title binding as private fields, and clears the layout tags of the 22 tag-located
 * views. Each rebind reads presenter.loginActivity once, points 14 reusable click listener objects
 * at it, and attaches them to 21 views, so several views share one listener. Dirty bits 0x1
 * (setViewModel) and 0x2 (invalidateAll) gate that work, and the title binding is invalidated,
 * checked and executed along with this one.
 */
package com.garvira.talkeer.binding;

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
import com.garvira.talkeer.presentation.login.LoginPresenter;
import com.garvira.talkeer.presentation.view.activity.misc.LoginActivity;

public final class LoginBindingImpl extends LoginBinding {

    private static final ViewDataBinding.IncludedLayouts sIncludes;
    private static final SparseIntArray sViewsWithIds;
    static {
        // The include data puts the title layout inside the view at slot 1, which the constructor
        // stores as rootLayout, and gives its binding slot 22. The outer view at slot 0 is
        // therefore a different container, passed to the base class.
        sIncludes = new ViewDataBinding.IncludedLayouts(32);
        sIncludes.setIncludes(
            1
            , new String[] {"title_layout"}
            , new int[] {22}
            , new int[] {R.layout.title_layout});
        sViewsWithIds = new SparseIntArray();
        // Slots 23 to 31 are found by id. Every slot from 0 to 21 is found by layout tag, which is
        // why the constructor clears 22 tags, and slot 22 is the include.
        sViewsWithIds.put(R.id.login_img_image, 23);
        sViewsWithIds.put(R.id.phone_registered, 24);
        sViewsWithIds.put(R.id.image_phone_regis, 25);
        sViewsWithIds.put(R.id.mail__registered, 26);
        sViewsWithIds.put(R.id.image_mail_regis, 27);
        sViewsWithIds.put(R.id.city_code, 28);
        sViewsWithIds.put(R.id.login_phone, 29);
        sViewsWithIds.put(R.id.registerd_list_view, 30);
        sViewsWithIds.put(R.id.login_password, 31);
    }
    // views
    private final LinearLayout rootLayout;
    /**
     * Clickable views the base class does not expose; they are kept here so executeBindings can
     * set their listeners.
     */
    private final ImageView wechatImage;
    private final TitleLayoutBinding titleLayoutBinding;
    private final ImageView qqImage;
    private final ImageView facebookImage;
    private final ImageView googleImage;
    private final ImageView sinaImage;
    private final TextView phoneRegisterText;
    private final ImageView twitterImage;
    private final TextView mailRegisterText;
    // variables
    private LoginListener loginListener;
    private WechatLoginListener wechatLoginListener;
    private GoogleLoginListener googleLoginListener;
    private FisheListener fisheListener;
    private GotoRegListener gotoRegListener;
    private FacebookLoginListener facebookLoginListener;
    private RegChineseListener regChineseListener;
    private RegEnglishListener regEnglishListener;
    private ToursListener toursListener;
    private ForgetPwdListener forgetPwdListener;
    private SinaWeiboLoginListener sinaWeiboLoginListener;
    private SelectCodeListener selectCodeListener;
    private QQLoginListener qqLoginListener;
    private TwitterLoginListener twitterLoginListener;

    public LoginBindingImpl(android.databinding.DataBindingComponent bindingComponent, View root) {
        // 32 matches the IncludedLayouts size, covering slots 0 through 31.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 32, sIncludes, sViewsWithIds));
    }
    private LoginBindingImpl(android.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Argument order must follow the LoginBinding constructor's parameters. Slot 0 goes to the
        // base class as a LinearLayout, and the slots above 22 are the id-located views.
        super(bindingComponent, root,
            (TextView) bindings[28]
            , (ImageView) bindings[27]
            , (ImageView) bindings[25]
            , (Button) bindings[6]
            , (ImageView) bindings[23]
            , (TextView) bindings[9]
            , (EditText) bindings[31]
            , (EditText) bindings[29]
            , (LinearLayout) bindings[5]
            , (TextView) bindings[7]
            , (TextView) bindings[26]
            , (TextView) bindings[24]
            , (LinearLayout) bindings[0]
            , (ListView) bindings[30]
            , (TextView) bindings[17]
            , (TextView) bindings[19]
            , (TextView) bindings[21]
            , (TextView) bindings[15]
            , (TextView) bindings[13]
            , (TextView) bindings[11]
            , (TextView) bindings[3]
            , (TextView) bindings[4]
            );
        this.loginButton.setTag(null);
        this.guestLogin.setTag(null);
        this.selectCodeLayout.setTag(null);
        this.forgetPwdLayout.setTag(null);
        // rootLayout is slot 1, not slot 0, because it is the container that holds the included
        // title layout.
        this.rootLayout = (LinearLayout) bindings[1];
        this.rootLayout.setTag(null);
        this.wechatImage = (ImageView) bindings[10];
        this.wechatImage.setTag(null);
        this.titleLayoutBinding = (TitleLayoutBinding) bindings[22];
        // Links the title binding to this one as its container.
        setContainedBinding(this.titleLayoutBinding);
        this.qqImage = (ImageView) bindings[12];
        this.qqImage.setTag(null);
        this.facebookImage = (ImageView) bindings[14];
        this.facebookImage.setTag(null);
        this.googleImage = (ImageView) bindings[16];
        this.googleImage.setTag(null);
        this.sinaImage = (ImageView) bindings[18];
        this.sinaImage.setTag(null);
        this.phoneRegisterText = (TextView) bindings[2];
        this.phoneRegisterText.setTag(null);
        this.twitterImage = (ImageView) bindings[20];
        this.twitterImage.setTag(null);
        this.mailRegisterText = (TextView) bindings[8];
        this.mailRegisterText.setTag(null);
        this.fisheText.setTag(null);
        this.googleNickname.setTag(null);
        this.weiboNickname.setTag(null);
        this.twitterNickname.setTag(null);
        this.facebookNickname.setTag(null);
        this.qqNickname.setTag(null);
        this.wechatNickname.setTag(null);
        this.chineseButton.setTag(null);
        this.englishButton.setTag(null);
        setRootTag(root);
        // Leaves this binding and the title binding dirty, so the first pass sets all 21 click
        // listeners.
        invalidateAll();
    }

    // Marks every binding dirty, including the included title layout, and schedules a rebind.
    @Override
    public final void invalidateAll() {
        synchronized(this) {
                // Assigning 0x2 can replace a pending 0x1 bit with no effect on the outcome, since
                // the 0x3 mask in executeBindings treats both bits the same.
                mDirtyFlags = 0x2L;
        }
        // Passes the invalidation on so the title layout rebinds in the same pass.
        titleLayoutBinding.invalidateAll();
        requestRebind();
    }

    // Reports whether this binding or the included title layout still has pending changes.
    @Override
    public final boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        // The title's pending work counts, since executeBindings runs it at the end.
        if (titleLayoutBinding.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public final void setViewModel(LoginPresenter presenter) {
        this.presenter = presenter;
        synchronized(this) {
            // Bit 0x1 marks the presenter change, set under the lock that executeBindings also
            // takes.
            mDirtyFlags |= 0x1L;
        }
        // Fires a change for property id 21 before requesting the rebind.
        notifyPropertyChanged(21);
        super.requestRebind();
    }

    // Applies the pending bindings: wires all click listeners to the login activity.
    @Override
    public final void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            // Copy and clear in one locked step; a setViewModel call during the pass sets bit 0x1
            // again and schedules another pass.
            mDirtyFlags = 0;
        }
        // One read of the presenter per pass, so all 14 listeners target the same activity.
        LoginPresenter presenter = this.presenter;
        LoginListener presenterLoginActivityAppLogin = null;
        WechatLoginListener presenterLoginActivityAppWechatLogin = null;
        LoginActivity presenterLoginActivity = null;
        ToursListener presenterLoginActivityAppTours = null;
        SelectCodeListener presenterLoginActivityAppOnSelectCode = null;
        ForgetPwdListener presenterLoginActivityAppForgetPwd = null;
        FisheListener presenterLoginActivityAppOnFishe = null;
        GoogleLoginListener presenterLoginActivityAppGoogleLogin = null;
        SinaWeiboLoginListener presenterLoginActivityAppSinaweiboLogin = null;
        QQLoginListener presenterLoginActivityAppQQLogin = null;
        FacebookLoginListener presenterLoginActivityAppFaceBookLogin = null;
        GotoRegListener presenterLoginActivityAppGotoReg = null;
        TwitterLoginListener presenterLoginActivityAppTwitterboLogin = null;
        RegChineseListener presenterLoginActivityAppOnRegChinese = null;
        RegEnglishListener presenterLoginActivityAppOnRegEnglish = null;

        if ((dirtyFlags & 0x3L) != 0) {



                // With no presenter, the activity stays null and every listener local below stays
                // null.
                if (presenter != null) {
                    // read presenter.loginActivity
                    presenterLoginActivity = presenter.loginActivity;
                }


                // All 14 listeners are retargeted together. For example, after a presenter change,
                // the WechatLoginListener already on wechatImage and wechatNickname now calls
                // WechatLogin on the new activity without being reattached.
                if (presenterLoginActivity != null) {
                    // read presenter.loginActivity::login
                    loginListener = (loginListener == null) ? new LoginListener() : loginListener;
                    loginListener.value = presenterLoginActivity;


                    presenterLoginActivityAppLogin = loginListener;
                    // read presenter.loginActivity::WechatLogin
                    wechatLoginListener = (wechatLoginListener == null) ? new WechatLoginListener() : wechatLoginListener;
                    wechatLoginListener.value = presenterLoginActivity;


                    presenterLoginActivityAppWechatLogin = wechatLoginListener;
                    // read presenter.loginActivity::onFishe
                    fisheListener = (fisheListener == null) ? new FisheListener() : fisheListener;
                    fisheListener.value = presenterLoginActivity;


                    presenterLoginActivityAppOnFishe = fisheListener;
                    // read presenter.loginActivity::GoogleLogin
                    googleLoginListener = (googleLoginListener == null) ? new GoogleLoginListener() : googleLoginListener;
                    googleLoginListener.value = presenterLoginActivity;


                    presenterLoginActivityAppGoogleLogin = googleLoginListener;
                    // read presenter.loginActivity::gotoReg
                    gotoRegListener = (gotoRegListener == null) ? new GotoRegListener() : gotoRegListener;
                    gotoRegListener.value = presenterLoginActivity;


                    presenterLoginActivityAppGotoReg = gotoRegListener;
                    // read presenter.loginActivity::FaceBookLogin
                    facebookLoginListener = (facebookLoginListener == null) ? new FacebookLoginListener() : facebookLoginListener;
                    facebookLoginListener.value = presenterLoginActivity;


                    presenterLoginActivityAppFaceBookLogin = facebookLoginListener;
                    // read presenter.loginActivity::onRegChinese
                    regChineseListener = (regChineseListener == null) ? new RegChineseListener() : regChineseListener;
                    regChineseListener.value = presenterLoginActivity;


                    presenterLoginActivityAppOnRegChinese = regChineseListener;
                    // read presenter.loginActivity::onRegEnglish
                    regEnglishListener = (regEnglishListener == null) ? new RegEnglishListener() : regEnglishListener;
                    regEnglishListener.value = presenterLoginActivity;


                    presenterLoginActivityAppOnRegEnglish = regEnglishListener;
                    // read presenter.loginActivity::Tours
                    toursListener = (toursListener == null) ? new ToursListener() : toursListener;
                    toursListener.value = presenterLoginActivity;


                    presenterLoginActivityAppTours = toursListener;
                    // read presenter.loginActivity::onSelectCode
                    selectCodeListener = (selectCodeListener == null) ? new SelectCodeListener() : selectCodeListener;
                    selectCodeListener.value = presenterLoginActivity;


                    presenterLoginActivityAppOnSelectCode = selectCodeListener;
                    // read presenter.loginActivity::forgetPwd
                    forgetPwdListener = (forgetPwdListener == null) ? new ForgetPwdListener() : forgetPwdListener;
                    forgetPwdListener.value = presenterLoginActivity;


                    presenterLoginActivityAppForgetPwd = forgetPwdListener;
                    // read presenter.loginActivity::SinaweiboLogin
                    sinaWeiboLoginListener = (sinaWeiboLoginListener == null) ? new SinaWeiboLoginListener() : sinaWeiboLoginListener;
                    sinaWeiboLoginListener.value = presenterLoginActivity;


                    presenterLoginActivityAppSinaweiboLogin = sinaWeiboLoginListener;
                    // read presenter.loginActivity::QQLogin
                    qqLoginListener = (qqLoginListener == null) ? new QQLoginListener() : qqLoginListener;
                    qqLoginListener.value = presenterLoginActivity;


                    presenterLoginActivityAppQQLogin = qqLoginListener;
                    // read presenter.loginActivity::TwitterboLogin
                    twitterLoginListener = (twitterLoginListener == null) ? new TwitterLoginListener() : twitterLoginListener;
                    twitterLoginListener.value = presenterLoginActivity;


                    presenterLoginActivityAppTwitterboLogin = twitterLoginListener;
                }
        }
        // With a null activity, all 21 views get null here, which removes their click listeners;
        // otherwise each view gets the listener for its method.
        if ((dirtyFlags & 0x3L) != 0) {

            this.loginButton.setOnClickListener(presenterLoginActivityAppLogin);
            this.guestLogin.setOnClickListener(presenterLoginActivityAppTours);
            this.selectCodeLayout.setOnClickListener(presenterLoginActivityAppOnSelectCode);
            this.forgetPwdLayout.setOnClickListener(presenterLoginActivityAppForgetPwd);
            this.wechatImage.setOnClickListener(presenterLoginActivityAppWechatLogin);
            this.qqImage.setOnClickListener(presenterLoginActivityAppQQLogin);
            this.facebookImage.setOnClickListener(presenterLoginActivityAppFaceBookLogin);
            this.googleImage.setOnClickListener(presenterLoginActivityAppGoogleLogin);
            this.sinaImage.setOnClickListener(presenterLoginActivityAppSinaweiboLogin);
            // Shared with mailRegisterText below, so both registration texts call gotoReg.
            this.phoneRegisterText.setOnClickListener(presenterLoginActivityAppGotoReg);
            this.twitterImage.setOnClickListener(presenterLoginActivityAppTwitterboLogin);
            this.mailRegisterText.setOnClickListener(presenterLoginActivityAppGotoReg);
            this.fisheText.setOnClickListener(presenterLoginActivityAppOnFishe);
            // Each nickname text from here to wechatNickname reuses the listener of its matching
            // image above; weiboNickname pairs with sinaImage.
            this.googleNickname.setOnClickListener(presenterLoginActivityAppGoogleLogin);
            this.weiboNickname.setOnClickListener(presenterLoginActivityAppSinaweiboLogin);
            this.twitterNickname.setOnClickListener(presenterLoginActivityAppTwitterboLogin);
            this.facebookNickname.setOnClickListener(presenterLoginActivityAppFaceBookLogin);
            this.qqNickname.setOnClickListener(presenterLoginActivityAppQQLogin);
            this.wechatNickname.setOnClickListener(presenterLoginActivityAppWechatLogin);
            // The two language buttons have separate listeners, calling onRegChinese and
            // onRegEnglish.
            this.chineseButton.setOnClickListener(presenterLoginActivityAppOnRegChinese);
            this.englishButton.setOnClickListener(presenterLoginActivityAppOnRegEnglish);
        }
        // Runs the title layout's pending bindings after this layout's own, in the same pass.
        executeBindingsOn(titleLayoutBinding);
    }
    // Listener Stub Implementations
    public static final class LoginListener implements View.OnClickListener{
        /**
         * Set before this listener is attached to loginButton, and only to a non-null activity.
         */
        LoginActivity value;

        @Override
        public final void onClick(View view) {
            // Forwards the tapped view to the activity's login.
            this.value.login(view); 
        }
    }
    /**
     * Attached to both wechatImage and wechatNickname; WechatLogin receives whichever view was
     * tapped.
     */
    public static final class WechatLoginListener implements View.OnClickListener{
        LoginActivity value;

        @Override
        public final void onClick(View view) {
            this.value.WechatLogin(view); 
        }
    }
    /**
     * Attached only to fisheText and forwards to onFishe.
     */
    public static final class FisheListener implements View.OnClickListener{
        LoginActivity value;

        @Override
        public final void onClick(View view) {
            this.value.onFishe(view); 
        }
    }
    /**
     * Attached to googleImage and googleNickname, both calling GoogleLogin.
     */
    public static final class GoogleLoginListener implements View.OnClickListener{
        LoginActivity value;

        @Override
        public final void onClick(View view) {
            this.value.GoogleLogin(view); 
        }
    }
    /**
     * Attached to phoneRegisterText and mailRegisterText; gotoReg receives whichever text was
     * tapped.
     */
    public static final class GotoRegListener implements View.OnClickListener{
        LoginActivity value;

        @Override
        public final void onClick(View view) {
            this.value.gotoReg(view); 
        }
    }
    /**
     * Attached to facebookImage and facebookNickname, both calling FaceBookLogin.
     */
    public static final class FacebookLoginListener implements View.OnClickListener{
        LoginActivity value;

        @Override
        public final void onClick(View view) {
            this.value.FaceBookLogin(view); 
        }
    }
    /**
     * Attached only to chineseButton.
     */
    public static final class RegChineseListener implements View.OnClickListener{
        LoginActivity value;

        @Override
        public final void onClick(View view) {
            this.value.onRegChinese(view); 
        }
    }
    /**
     * Attached only to englishButton.
     */
    public static final class RegEnglishListener implements View.OnClickListener{
        LoginActivity value;

        @Override
        public final void onClick(View view) {
            this.value.onRegEnglish(view); 
        }
    }
    /**
     * Attached to guestLogin and calls the activity's Tours.
     */
    public static final class ToursListener implements View.OnClickListener{
        LoginActivity value;

        @Override
        public final void onClick(View view) {
            this.value.Tours(view); 
        }
    }
    /**
     * Attached to forgetPwdLayout and calls forgetPwd.
     */
    public static final class ForgetPwdListener implements View.OnClickListener{
        LoginActivity value;

        @Override
        public final void onClick(View view) {
            this.value.forgetPwd(view); 
        }
    }
    /**
     * Attached to sinaImage and weiboNickname, both calling SinaweiboLogin.
     */
    public static final class SinaWeiboLoginListener implements View.OnClickListener{
        LoginActivity value;

        @Override
        public final void onClick(View view) {
            this.value.SinaweiboLogin(view); 
        }
    }
    /**
     * Attached to selectCodeLayout and calls onSelectCode.
     */
    public static final class SelectCodeListener implements View.OnClickListener{
        LoginActivity value;

        @Override
        public final void onClick(View view) {
            this.value.onSelectCode(view); 
        }
    }
    /**
     * Attached to qqImage and qqNickname, both calling QQLogin.
     */
    public static final class QQLoginListener implements View.OnClickListener{
        LoginActivity value;

        @Override
        public final void onClick(View view) {
            this.value.QQLogin(view); 
        }
    }
    /**
     * Attached to twitterImage and twitterNickname, both calling TwitterboLogin.
     */
    public static final class TwitterLoginListener implements View.OnClickListener{
        LoginActivity value;

        @Override
        public final void onClick(View view) {
            // Like every listener here, it reads value at click time, so retargeting in
            // executeBindings takes effect on the next tap.
            this.value.TwitterboLogin(view); 
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
